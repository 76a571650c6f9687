package vista.gui.ventas;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

public class frmNewVentaDirectarestaurante extends javax.swing.JInternalFrame {
   private javax.swing.JCheckBox Cotizacion;
   private javax.swing.JScrollPane ScrollDetalle;
   private javax.swing.JScrollPane ScrollPaneProducto;
   private javax.swing.ButtonGroup buttonGroup1;

   private javax.swing.JCheckBox chkAfectoIgv;
   private javax.swing.JCheckBox chkBloquea;
   private javax.swing.JCheckBox chkBoleta;
   private javax.swing.JCheckBox chkCotizacion;
   private javax.swing.JCheckBox chkFactura;
   private javax.swing.JComboBox cmbDireccion;
   private javax.swing.JComboBox cmbFP;
   private javax.swing.JComboBox cmbMoneda;
   private javax.swing.JComboBox cmbVendedor;
   private javax.swing.JButton jButton1;
   private javax.swing.JButton jButton2;
   private javax.swing.JButton jButton3;
   private javax.swing.JButton jButton4;
   private javax.swing.JButton jButton6;
   private javax.swing.JButton jButton7;
   private javax.swing.JComboBox jComboBox1;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel10;
   private javax.swing.JLabel jLabel11;
   private javax.swing.JLabel jLabel12;
   private javax.swing.JLabel jLabel13;
   private javax.swing.JLabel jLabel14;
   private javax.swing.JLabel jLabel15;
   private javax.swing.JLabel jLabel16;
   private javax.swing.JLabel jLabel17;
   private javax.swing.JLabel jLabel18;
   private javax.swing.JLabel jLabel19;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel22;
   private javax.swing.JLabel jLabel23;
   private javax.swing.JLabel jLabel24;
   private javax.swing.JLabel jLabel25;
   private javax.swing.JLabel jLabel26;
   private javax.swing.JLabel jLabel27;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JLabel jLabel4;
   private javax.swing.JLabel jLabel5;
   private javax.swing.JLabel jLabel6;
   private javax.swing.JLabel jLabel7;
   private javax.swing.JLabel jLabel8;
   private javax.swing.JLabel jLabel9;
   private javax.swing.JMenuItem jMenuItem1;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel jPanel10;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JPanel jPanel3;
   private javax.swing.JPanel jPanel4;
   private javax.swing.JPanel jPanel5;
   private javax.swing.JPanel jPanel6;
   private javax.swing.JPanel jPanel7;
   private javax.swing.JPanel jPanel8;
   private javax.swing.JPanel jPanel9;
   private javax.swing.JPopupMenu jPopupMenu1;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JScrollPane jScrollPane3;
   private javax.swing.JTabbedPane jTabbedPane1;
   private javax.swing.JToolBar jToolBar1;
   private javax.swing.JLabel lblMensaje;
   private javax.swing.JLabel lblMercado;
   private javax.swing.JLabel lblVenta;
   private javax.swing.JPanel pnlBuesqueda;
   private javax.swing.JPanel pnlDatos;
   private javax.swing.JPanel pnlTotales;
   private javax.swing.JTable tblGridAlmacen;
   private javax.swing.JTable tblRetazos;
   private javax.swing.JTextField txtCliente;
   private javax.swing.JLabel txtCompra;
   private javax.swing.JTextField txtDoccliente;
   private javax.swing.JTextField txtEstado;
   private com.toedter.calendar.JDateChooser txtFecha;
   private javax.swing.JTextField txtImpPagar;
   private javax.swing.JTextField txtImpPercepcion;
   private javax.swing.JTextField txtImporteBruto;
   private javax.swing.JTextField txtNumero;
   private javax.swing.JTextField txtProducto;
   private javax.swing.JTextField txtSerie;
   private javax.swing.JTextField txtSubTotal;
   private javax.swing.JTextField txtTotal;
   private javax.swing.JTextField txtTotdscto;
   private javax.swing.JTextField txtTotdscto2;
   private javax.swing.JTextField txtvaligv;

   private void initComponents() {
      this.buttonGroup1 = new ButtonGroup();
      this.jPopupMenu1 = new JPopupMenu();
      this.jMenuItem1 = new JMenuItem();
      this.jPanel2 = new JPanel();
      this.jToolBar1 = new JToolBar();
      this.jButton1 = new JButton();
      this.jButton2 = new JButton();
      this.jButton3 = new JButton();
      this.jButton4 = new JButton();
      this.jButton6 = new JButton();
      this.jButton7 = new JButton();
      this.chkFactura = new JCheckBox();
      this.chkBoleta = new JCheckBox();
      this.Cotizacion = new JCheckBox();
      this.chkBloquea = new JCheckBox();
      this.jLabel4 = new JLabel();
      this.txtCompra = new JLabel();
      this.jLabel10 = new JLabel();
      this.jLabel7 = new JLabel();
      this.lblVenta = new JLabel();
      this.jLabel11 = new JLabel();
      this.jLabel8 = new JLabel();
      this.lblMercado = new JLabel();
      this.jLabel24 = new JLabel();
      this.chkCotizacion = new JCheckBox();
      this.pnlDatos = new JPanel();
      this.jLabel1 = new JLabel();
      this.cmbVendedor = new JComboBox<>();
      this.cmbFP = new JComboBox<>();
      this.jLabel3 = new JLabel();
      this.jLabel5 = new JLabel();
      this.cmbMoneda = new JComboBox<>();
      this.chkAfectoIgv = new JCheckBox();
      this.jComboBox1 = new JComboBox<>();
      this.jLabel2 = new JLabel();
      this.pnlBuesqueda = new JPanel();
      this.txtProducto = new JTextField();
      this.jLabel12 = new JLabel();
      this.txtCliente = new JTextField();
      this.jLabel13 = new JLabel();
      this.jLabel14 = new JLabel();
      this.cmbDireccion = new JComboBox<>();
      this.jLabel15 = new JLabel();
      this.txtDoccliente = new JTextField();
      this.jLabel16 = new JLabel();
      this.txtSerie = new JTextField();
      this.txtNumero = new JTextField();
      this.jPanel1 = new JPanel();
      this.jPanel5 = new JPanel();
      this.jPanel7 = new JPanel();
      this.pnlTotales = new JPanel();
      this.txtFecha = new JDateChooser();
      this.jLabel6 = new JLabel();
      this.jLabel17 = new JLabel();
      this.txtTotdscto = new JTextField();
      this.jLabel18 = new JLabel();
      this.jLabel19 = new JLabel();
      this.jLabel22 = new JLabel();
      this.txtSubTotal = new JTextField();
      this.jLabel23 = new JLabel();
      this.txtTotal = new JTextField();
      this.txtvaligv = new JTextField();
      this.txtImporteBruto = new JTextField();
      this.jLabel9 = new JLabel();
      this.txtEstado = new JTextField();
      this.txtImpPercepcion = new JTextField();
      this.jLabel25 = new JLabel();
      this.txtTotdscto2 = new JTextField();
      this.jLabel26 = new JLabel();
      this.jLabel27 = new JLabel();
      this.txtImpPagar = new JTextField();
      this.jPanel10 = new JPanel();
      this.ScrollDetalle = new JScrollPane();
      this.jPanel8 = new JPanel();
      this.jTabbedPane1 = new JTabbedPane();
      this.jPanel4 = new JPanel();
      this.jScrollPane3 = new JScrollPane();
      this.tblGridAlmacen = new JTable();
      this.jPanel9 = new JPanel();
      this.jScrollPane1 = new JScrollPane();
      this.tblRetazos = new JTable();
      this.jPanel6 = new JPanel();
      this.ScrollPaneProducto = new JScrollPane();
      this.jPanel3 = new JPanel();
      this.lblMensaje = new JLabel();
      this.jMenuItem1.setText("Procesar Kardezx valorizado");
      // Each listener only forwards to a named handler method, so behavior changes belong in those
      // methods, not here.
      this.jMenuItem1.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jMenuItem1ActionPerformed(evt);
         }
      });
      // The popup menu is built here but not attached to any component in this method.
      this.jPopupMenu1.add(this.jMenuItem1);
      // When focus leaves the frame itself, it moves to the product search field.
      this.setNextFocusableComponent(this.txtProducto);
      this.setPreferredSize(new Dimension(1024, 700));
      // Width 0 lets BorderLayout stretch this header across the frame. Height 110 has to cover
      // the toolbar (27), the data row and the 50-pixel search strip, since the null-layout
      // children do not report a size of their own.
      this.jPanel2.setPreferredSize(new Dimension(0, 110));
      this.jPanel2.setLayout(new BorderLayout());
      this.jToolBar1.setBorder(null);
      this.jToolBar1.setFloatable(false);
      this.jToolBar1.setBorderPainted(false);
      this.jToolBar1.setPreferredSize(new Dimension(100, 27));
      // getResource returns null when the icon is not on the classpath, and the ImageIcon
      // constructor then throws. A missing file stops initComponents at this point, before the
      // rest of the form is built.
      this.jButton1.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/foldergreen.png")));
      // Toolbar buttons and check boxes are non-focusable, so the Tab key moves only between the
      // input fields.
      this.jButton1.setFocusable(false);
      // The value 4 is SwingConstants.RIGHT, which puts the text to the right of the icon. The
      // other toolbar buttons repeat this so all of them line up the same way.
      this.jButton1.setHorizontalTextPosition(4);
      this.jToolBar1.add(this.jButton1);
      this.jButton2.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/grabar.png")));
      this.jButton2.setFocusable(false);
      this.jButton2.setHorizontalTextPosition(4);
      this.jButton2.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton2ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton2);
      this.jButton3.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/mailinfo.png")));
      this.jButton3.setText("Enviar Dscto");
      this.jButton3.setFocusable(false);
      this.jButton3.setHorizontalTextPosition(4);
      this.jButton3.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton3ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton3);
      this.jButton4.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/search_page.png")));
      this.jButton4.setText("Consulta");
      this.jButton4.setFocusable(false);
      this.jButton4.setHorizontalTextPosition(4);
      this.jButton4.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton4ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton4);
      this.jButton6.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/Boss.png")));
      this.jButton6.setText("Clientes");
      this.jButton6.setFocusable(false);
      this.jButton6.setHorizontalTextPosition(4);
      this.jButton6.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton6ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton6);
      this.jButton7.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/16x16/salir.png")));
      this.jButton7.setText("Salir");
      this.jButton7.setFocusable(false);
      this.jButton7.setHorizontalTextPosition(4);
      this.jButton7.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.jButton7ActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.jButton7);
      // All three document-type check boxes join buttonGroup1, so picking one clears the others
      // and at most one is ever selected. chkBloquea and chkCotizacion are left out of the group,
      // so each toggles independently.
      this.buttonGroup1.add(this.chkFactura);
      this.chkFactura.setText("Factura    ");
      this.chkFactura.setFocusable(false);
      this.chkFactura.setHorizontalAlignment(4);
      this.chkFactura.setHorizontalTextPosition(4);
      // The value 3 is SwingConstants.BOTTOM for the vertical text position. The horizontal value
      // 4 again means RIGHT.
      this.chkFactura.setVerticalTextPosition(3);
      this.chkFactura.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.chkFacturaActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.chkFactura);
      this.buttonGroup1.add(this.chkBoleta);
      // Boleta is the only grouped box preselected, so the form opens with exactly one document
      // type chosen.
      this.chkBoleta.setSelected(true);
      this.chkBoleta.setText("Boleta   ");
      this.chkBoleta.setFocusable(false);
      this.chkBoleta.setHorizontalTextPosition(4);
      this.chkBoleta.setVerticalTextPosition(3);
      this.jToolBar1.add(this.chkBoleta);
      this.buttonGroup1.add(this.Cotizacion);
      this.Cotizacion.setText("Tiket    ");
      this.Cotizacion.setFocusable(false);
      this.Cotizacion.setHorizontalTextPosition(4);
      this.Cotizacion.setVerticalTextPosition(3);
      this.jToolBar1.add(this.Cotizacion);
      this.chkBloquea.setText("Bloquear en caja");
      this.chkBloquea.setFocusable(false);
      this.chkBloquea.setHorizontalAlignment(4);
      this.chkBloquea.setHorizontalTextPosition(4);
      this.chkBloquea.setVerticalTextPosition(3);
      this.jToolBar1.add(this.chkBloquea);
      this.jLabel4.setBackground(new Color(204, 204, 204));
      this.jLabel4.setHorizontalAlignment(4);
      this.jLabel4.setText("   Compra :");
      this.jToolBar1.add(this.jLabel4);
      // Font style 1 is Font.BOLD. The rate labels use size 11, and the total fields further down
      // use size 14.
      this.txtCompra.setFont(new Font("Tahoma", 1, 11));
      // The exchange-rate labels start at the text "0.00". Code that parses them must expect that
      // text until real values are set.
      this.txtCompra.setText("0.00");
      this.jToolBar1.add(this.txtCompra);
      this.jLabel10.setText("  ");
      this.jToolBar1.add(this.jLabel10);
      this.jLabel7.setHorizontalAlignment(4);
      this.jLabel7.setText("Venta :");
      this.jToolBar1.add(this.jLabel7);
      this.lblVenta.setFont(new Font("Tahoma", 1, 11));
      this.lblVenta.setText("0.00");
      this.jToolBar1.add(this.lblVenta);
      this.jLabel11.setText("  ");
      this.jToolBar1.add(this.jLabel11);
      this.jLabel8.setHorizontalAlignment(4);
      this.jLabel8.setText("Mercado :");
      this.jToolBar1.add(this.jLabel8);
      this.lblMercado.setFont(new Font("Tahoma", 1, 11));
      this.lblMercado.setText("0.00");
      this.jToolBar1.add(this.lblMercado);
      this.jLabel24.setText("   ");
      this.jToolBar1.add(this.jLabel24);
      this.chkCotizacion.setText("Cotización");
      this.chkCotizacion.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.chkCotizacionActionPerformed(evt);
         }
      });
      this.jToolBar1.add(this.chkCotizacion);
      // The "First" and "Last" strings are the BorderLayout PAGE_START and PAGE_END constraints.
      // Here the toolbar goes on top, pnlDatos fills the middle (added at 382), and the search
      // strip goes at the bottom (added at 473).
      this.jPanel2.add(this.jToolBar1, "First");
      // A null layout means every child below keeps the fixed bounds it is given and does not
      // reflow when the frame is resized. Moving or widening one field means adjusting its
      // neighbours' x values by hand.
      this.pnlDatos.setLayout(null);
      this.jLabel1.setHorizontalAlignment(4);
      this.jLabel1.setText("Vendedor :");
      this.pnlDatos.add(this.jLabel1);
      this.jLabel1.setBounds(0, 4, 70, 24);
      // These placeholder combo models are filled in by form code outside this method. Other code
      // must replace them before the values are read.
      this.cmbVendedor.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      // With request-focus disabled, clicking the vendor combo does not take keyboard focus away
      // from the field the user was typing in.
      this.cmbVendedor.setRequestFocusEnabled(false);
      this.pnlDatos.add(this.cmbVendedor);
      this.cmbVendedor.setBounds(80, 4, 250, 24);
      this.cmbFP.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.pnlDatos.add(this.cmbFP);
      this.cmbFP.setBounds(420, 4, 100, 24);
      this.jLabel3.setHorizontalAlignment(4);
      this.jLabel3.setText("T.Venta :");
      this.pnlDatos.add(this.jLabel3);
      this.jLabel3.setBounds(350, 4, 60, 24);
      this.jLabel5.setHorizontalAlignment(4);
      this.jLabel5.setText("Moneda :");
      this.pnlDatos.add(this.jLabel5);
      this.jLabel5.setBounds(520, 3, 70, 24);
      this.cmbMoneda.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.pnlDatos.add(this.cmbMoneda);
      this.cmbMoneda.setBounds(600, 3, 80, 24);
      this.chkAfectoIgv.setSelected(true);
      this.chkAfectoIgv.setText("Afecto IGV");
      this.pnlDatos.add(this.chkAfectoIgv);
      this.chkAfectoIgv.setBounds(720, 4, 100, 23);
      // jComboBox1 sits at x 910, to the right of its label at x 830. The two are added in reverse
      // visual order, which has no effect because positions are absolute.
      this.jComboBox1.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.pnlDatos.add(this.jComboBox1);
      this.jComboBox1.setBounds(910, 4, 130, 22);
      this.jLabel2.setText("Tipo de Pedido :");
      this.pnlDatos.add(this.jLabel2);
      this.jLabel2.setBounds(830, 4, 80, 22);
      this.jPanel2.add(this.pnlDatos, "Center");
      // pnlBuesqueda uses a null layout, so this preferred size is the only height BorderLayout
      // sees. Controls placed below y of about 50 would be clipped.
      this.pnlBuesqueda.setPreferredSize(new Dimension(738, 50));
      this.pnlBuesqueda.setLayout(null);
      this.txtProducto.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.txtProductoActionPerformed(evt);
         }
      });
      this.txtProducto.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtProductoKeyPressed(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtProducto);
      this.txtProducto.setBounds(10, 20, 300, 24);
      this.jLabel12.setText("Descripción");
      this.pnlBuesqueda.add(this.jLabel12);
      this.jLabel12.setBounds(12, 2, 300, 14);
      this.txtCliente.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtClienteKeyPressed(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtCliente);
      this.txtCliente.setBounds(310, 20, 290, 24);
      this.jLabel13.setText("Seleccionar Cliente(Nombre/ruc/DNI)");
      this.pnlBuesqueda.add(this.jLabel13);
      this.jLabel13.setBounds(312, 2, 280, 14);
      this.jLabel14.setText("Dirección");
      this.pnlBuesqueda.add(this.jLabel14);
      this.jLabel14.setBounds(682, 2, 210, 14);
      this.cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.pnlBuesqueda.add(this.cmbDireccion);
      this.cmbDireccion.setBounds(680, 20, 210, 24);
      this.jLabel15.setText("RUC/DNI");
      this.pnlBuesqueda.add(this.jLabel15);
      this.jLabel15.setBounds(602, 2, 80, 14);
      // The client document field opens prefilled rather than empty. Handlers that read it must
      // cope with this starting value as well as typed input. It is wired for both keyPressed and
      // keyTyped, so one keystroke reaches two handlers.
      this.txtDoccliente.setText("99999999999");
      this.txtDoccliente.setDisabledTextColor(new Color(0, 0, 0));
      this.txtDoccliente.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtDocclienteKeyPressed(evt);
         }

         @Override
         public void keyTyped(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtDocclienteKeyTyped(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtDoccliente);
      this.txtDoccliente.setBounds(600, 20, 80, 24);
      this.jLabel16.setText("Preventa");
      // The Preventa label reacts to mouse clicks, although it has no button styling to show this.
      this.jLabel16.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            frmNewVentaDirectarestaurante.this.jLabel16MouseClicked(evt);
         }
      });
      this.pnlBuesqueda.add(this.jLabel16);
      this.jLabel16.setBounds(892, 2, 110, 14);
      // Serie and Numero are not editable, yet they still receive key and action listeners. Those
      // handlers only fire if focus can reach the fields.
      this.txtSerie.setEditable(false);
      // The disabled text color only takes effect if the field is later disabled with
      // setEnabled(false). setEditable(false) alone keeps the normal color.
      this.txtSerie.setDisabledTextColor(new Color(0, 0, 0));
      this.txtSerie.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtSerieKeyPressed(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtSerie);
      this.txtSerie.setBounds(890, 20, 50, 24);
      this.txtNumero.setEditable(false);
      this.txtNumero.setText("9999999");
      this.txtNumero.setDisabledTextColor(new Color(0, 0, 0));
      this.txtNumero.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            frmNewVentaDirectarestaurante.this.txtNumeroActionPerformed(evt);
         }
      });
      this.txtNumero.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent evt) {
            frmNewVentaDirectarestaurante.this.txtNumeroKeyPressed(evt);
         }
      });
      this.pnlBuesqueda.add(this.txtNumero);
      this.txtNumero.setBounds(940, 20, 70, 24);
      this.jPanel2.add(this.pnlBuesqueda, "Last");
      this.getContentPane().add(this.jPanel2, "First");
      this.jPanel1.setLayout(new BorderLayout());
      // The axis constant 2 is BoxLayout.LINE_AXIS, so the two children added later (jPanel7, then
      // jPanel8) sit side by side in the reading direction rather than stacked. That order fixes
      // which one comes first on screen.
      this.jPanel5.setLayout(new BoxLayout(this.jPanel5, 2));
      this.jPanel7.setPreferredSize(new Dimension(600, 100));
      this.jPanel7.setLayout(new BorderLayout());
      // pnlTotales has absolute children reaching y = 94 (txtImpPercepcion at 70 plus 24), so a
      // height of 100 just fits them. Lowering this cuts off the perception and to-pay rows.
      this.pnlTotales.setPreferredSize(new Dimension(100, 100));
      this.pnlTotales.setLayout(null);
      this.pnlTotales.add(this.txtFecha);
      this.txtFecha.setBounds(10, 20, 90, 20);
      this.jLabel6.setText("Fecha");
      this.pnlTotales.add(this.jLabel6);
      this.jLabel6.setBounds(10, 5, 50, 14);
      // The value 2 is SwingConstants.LEFT for the labels above each total field. The value 4
      // right-aligns the side labels and the numeric fields.
      this.jLabel17.setHorizontalAlignment(2);
      this.jLabel17.setText("Imp.Dscto");
      this.pnlTotales.add(this.jLabel17);
      this.jLabel17.setBounds(350, 0, 80, 20);
      this.txtTotdscto.setFont(new Font("Tahoma", 1, 14));
      this.txtTotdscto.setHorizontalAlignment(4);
      this.txtTotdscto.setText("0.00");
      this.pnlTotales.add(this.txtTotdscto);
      this.txtTotdscto.setBounds(350, 20, 80, 24);
      this.jLabel18.setHorizontalAlignment(4);
      this.jLabel18.setText("Imp.Total :");
      this.pnlTotales.add(this.jLabel18);
      this.jLabel18.setBounds(610, 33, 70, 20);
      this.jLabel19.setHorizontalAlignment(4);
      this.jLabel19.setText("Im.I.G.V :");
      this.pnlTotales.add(this.jLabel19);
      this.jLabel19.setBounds(610, 5, 70, 20);
      this.jLabel22.setHorizontalAlignment(2);
      this.jLabel22.setText("Imp.Bruto");
      this.pnlTotales.add(this.jLabel22);
      this.jLabel22.setBounds(240, 0, 100, 20);
      // Valor.Venta, I.G.V, Total, Bruto, percentage and to-pay are display-only and cannot be
      // edited. txtTotdscto (the discount) stays editable, so it is the only total a user can type
      // into.
      this.txtSubTotal.setEditable(false);
      this.txtSubTotal.setFont(new Font("Tahoma", 1, 14));
      this.txtSubTotal.setHorizontalAlignment(4);
      this.txtSubTotal.setText("0.00");
      this.pnlTotales.add(this.txtSubTotal);
      this.txtSubTotal.setBounds(520, 20, 90, 24);
      this.jLabel23.setHorizontalAlignment(4);
      this.jLabel23.setText("Valor.Venta ");
      this.pnlTotales.add(this.jLabel23);
      this.jLabel23.setBounds(520, 0, 90, 20);
      this.txtTotal.setEditable(false);
      this.txtTotal.setFont(new Font("Tahoma", 1, 14));
      this.txtTotal.setHorizontalAlignment(4);
      this.txtTotal.setText("0.00");
      this.pnlTotales.add(this.txtTotal);
      this.txtTotal.setBounds(690, 33, 90, 24);
      this.txtvaligv.setEditable(false);
      this.txtvaligv.setFont(new Font("Tahoma", 1, 14));
      this.txtvaligv.setHorizontalAlignment(4);
      this.txtvaligv.setText("0.00");
      this.pnlTotales.add(this.txtvaligv);
      this.txtvaligv.setBounds(690, 5, 90, 24);
      this.txtImporteBruto.setEditable(false);
      this.txtImporteBruto.setFont(new Font("Tahoma", 1, 14));
      this.txtImporteBruto.setHorizontalAlignment(4);
      this.txtImporteBruto.setText("0.00");
      this.pnlTotales.add(this.txtImporteBruto);
      this.txtImporteBruto.setBounds(240, 20, 100, 24);
      this.jLabel9.setText("Estado");
      this.pnlTotales.add(this.jLabel9);
      this.jLabel9.setBounds(140, 5, 70, 14);
      this.txtEstado.setEditable(false);
      this.pnlTotales.add(this.txtEstado);
      this.txtEstado.setBounds(140, 20, 90, 20);
      this.txtImpPercepcion.setEditable(false);
      this.txtImpPercepcion.setFont(new Font("Tahoma", 1, 14));
      this.txtImpPercepcion.setHorizontalAlignment(4);
      this.txtImpPercepcion.setText("0.00");
      this.pnlTotales.add(this.txtImpPercepcion);
      this.txtImpPercepcion.setBounds(440, 70, 70, 24);
      this.jLabel25.setHorizontalAlignment(2);
      this.jLabel25.setText("Imp.Percep.");
      this.pnlTotales.add(this.jLabel25);
      this.jLabel25.setBounds(440, 50, 70, 20);
      this.txtTotdscto2.setEditable(false);
      this.txtTotdscto2.setFont(new Font("Tahoma", 1, 14));
      this.txtTotdscto2.setHorizontalAlignment(4);
      this.txtTotdscto2.setText("0.00");
      this.pnlTotales.add(this.txtTotdscto2);
      this.txtTotdscto2.setBounds(440, 20, 60, 24);
      this.jLabel26.setHorizontalAlignment(2);
      this.jLabel26.setText("%Percep");
      this.pnlTotales.add(this.jLabel26);
      this.jLabel26.setBounds(440, 0, 60, 20);
      this.jLabel27.setFont(new Font("Tahoma", 1, 14));
      this.jLabel27.setHorizontalAlignment(4);
      this.jLabel27.setText("Imp.Pagar :");
      this.pnlTotales.add(this.jLabel27);
      this.jLabel27.setBounds(570, 60, 110, 24);
      this.txtImpPagar.setEditable(false);
      this.txtImpPagar.setFont(new Font("Tahoma", 1, 14));
      this.txtImpPagar.setHorizontalAlignment(4);
      this.txtImpPagar.setText("0.00");
      this.pnlTotales.add(this.txtImpPagar);
      this.txtImpPagar.setBounds(690, 60, 90, 24);
      this.jPanel7.add(this.pnlTotales, "Last");
      // The detail scroll pane fills the center of jPanel7 above the totals panel, so it absorbs
      // any extra height.
      this.jPanel10.setLayout(new BorderLayout());
      this.jPanel10.add(this.ScrollDetalle, "Center");
      this.jPanel7.add(this.jPanel10, "Center");
      this.jPanel5.add(this.jPanel7);
      // jPanel8 keeps at least 200 pixels in the line layout even though its preferred width is 1.
      // This lets the stock and remnant tabs shrink but never vanish.
      this.jPanel8.setMinimumSize(new Dimension(200, 27));
      this.jPanel8.setPreferredSize(new Dimension(1, 250));
      this.jPanel8.setLayout(new BorderLayout());
      this.jPanel4.setLayout(new BorderLayout());
      // Both tables start with a 4x4 model of null cells and generic titles. Code that loads data
      // is expected to install a real model, so a cell read before that returns null.
      this.tblGridAlmacen.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
              {null, null, null, null}, {null, null, null, null}},
              new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
      this.tblGridAlmacen.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            frmNewVentaDirectarestaurante.this.tblGridAlmacenMouseClicked(evt);
         }
      });
      this.jScrollPane3.setViewportView(this.tblGridAlmacen);
      this.jPanel4.add(this.jScrollPane3, "Center");
      this.jTabbedPane1.addTab("Stock", this.jPanel4);
      this.jPanel9.setLayout(new BorderLayout());
      this.tblRetazos.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
              {null, null, null, null}, {null, null, null, null}},
              new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
      this.jScrollPane1.setViewportView(this.tblRetazos);
      this.jPanel9.add(this.jScrollPane1, "Center");
      // The tab order is fixed by insertion: Stock is index 0 and Retazos is index 1. Code that
      // selects tabs by index depends on this.
      this.jTabbedPane1.addTab("Retazos", this.jPanel9);
      this.jPanel8.add(this.jTabbedPane1, "First");
      this.jPanel5.add(this.jPanel8);
      this.jPanel1.add(this.jPanel5, "Center");
      // The product area asks for a height of 200 at the top of jPanel1. The message strip below
      // it is fixed at 22 pixels high.
      this.jPanel6.setPreferredSize(new Dimension(1008, 200));
      this.jPanel6.setLayout(new BorderLayout());
      // The listener is attached to the scroll pane, not to a table inside it, so clicks on the
      // viewport's child component do not reach this handler.
      this.ScrollPaneProducto.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            frmNewVentaDirectarestaurante.this.ScrollPaneProductoMouseClicked(evt);
         }
      });
      this.jPanel6.add(this.ScrollPaneProducto, "Center");
      this.jPanel3.setPreferredSize(new Dimension(10, 22));
      this.jPanel3.setLayout(new BorderLayout());
      this.lblMensaje.setFont(new Font("Tahoma", 1, 18));
      // lblMensaje is bold 18-point red text with no initial message. Until code sets text, the
      // strip is blank.
      this.lblMensaje.setForeground(new Color(255, 0, 0));
      this.jPanel3.add(this.lblMensaje, "Center");
      this.jPanel6.add(this.jPanel3, "Last");
      this.jPanel1.add(this.jPanel6, "First");
      this.getContentPane().add(this.jPanel1, "Center");
      // pack() sizes the frame from the preferred sizes above. The 1024x700 preferred size set on
      // the frame is therefore what determines its opening size.
      this.pack();
   }
}
