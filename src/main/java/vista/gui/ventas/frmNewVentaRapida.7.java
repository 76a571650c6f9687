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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Swing internal frame for entering a quick sale: a toolbar, a header row, a product entry row, a
 * detail area with a totals panel, and a tabbed side panel of tables. This part holds only the
 * fields and the component layout; the event handlers it names are defined elsewhere in the class.
 */
public class frmNewVentaRapida extends JInternalFrame {

  private JCheckBox Cotizacion;
  private JScrollPane ScrollDetalle;
  private ButtonGroup buttonGroup1;
  private JCheckBox chkAfectoIgv;
  private JCheckBox chkBloquea;
  private JCheckBox chkBoleta;
  private JCheckBox chkCotizacion;
  private JCheckBox chkFactura;
  private JComboBox cmbFP;
  private JComboBox cmbLista;
  private JComboBox cmbMoneda;
  private JComboBox cmbUnidad;
  private JComboBox cmbVendedor;
  private JButton jButton1;
  private JButton jButton2;
  private JButton jButton3;
  private JButton jButton4;
  private JButton jButton6;
  private JButton jButton7;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel14;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel19;
  private JLabel jLabel20;
  private JLabel jLabel22;
  private JLabel jLabel23;
  private JLabel jLabel24;
  private JLabel jLabel25;
  private JLabel jLabel26;
  private JLabel jLabel27;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JMenuItem jMenuItem1;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JPopupMenu jPopupMenu1;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane3;
  private JTabbedPane jTabbedPane1;
  private JToolBar jToolBar1;
  private JLabel lblMensaje;
  private JLabel lblMercado;
  private JLabel lblVenta;
  private JPanel pnlBuesqueda;
  private JPanel pnlDatos;
  private JPanel pnlTotales;
  private JTable tblGridAlmacen;
  private JTable tblRetazos;
  private JTextField txtCantidad;
  private JLabel txtCompra;
  private JTextField txtEstado;
  private JDateChooser txtFecha;
  private JTextField txtImpPagar;
  private JTextField txtImpPercepcion;
  private JTextField txtImporte;
  private JTextField txtImporteBruto;
  private JTextField txtPrecio;
  private JTextField txtProducto;
  private JTextField txtSubTotal;
  private JTextField txtTotal;
  private JTextField txtTotdscto;
  private JTextField txtTotdscto2;
  private JTextField txtvaligv;

  /**
   * Builds and lays out every component, then packs the frame. It must run once, before the frame
   * is shown, because every field is null until this method assigns it. Several panels use
   * absolute positioning, so the pixel bounds below are the only thing keeping fields and their
   * labels aligned.
   */
  private void initComponents() {

    buttonGroup1 = new ButtonGroup();
    jPopupMenu1 = new JPopupMenu();
    jMenuItem1 = new JMenuItem();
    jPanel2 = new JPanel();
    jToolBar1 = new JToolBar();
    jButton1 = new JButton();
    jButton2 = new JButton();
    jButton3 = new JButton();
    jButton4 = new JButton();
    jButton6 = new JButton();
    jButton7 = new JButton();
    chkFactura = new JCheckBox();
    chkBoleta = new JCheckBox();
    Cotizacion = new JCheckBox();
    chkBloquea = new JCheckBox();
    jLabel4 = new JLabel();
    txtCompra = new JLabel();
    jLabel10 = new JLabel();
    jLabel7 = new JLabel();
    lblVenta = new JLabel();
    jLabel11 = new JLabel();
    jLabel8 = new JLabel();
    lblMercado = new JLabel();
    jLabel24 = new JLabel();
    chkCotizacion = new JCheckBox();
    pnlDatos = new JPanel();
    jLabel1 = new JLabel();
    cmbVendedor = new JComboBox<>();
    cmbFP = new JComboBox<>();
    jLabel3 = new JLabel();
    jLabel5 = new JLabel();
    cmbMoneda = new JComboBox<>();
    chkAfectoIgv = new JCheckBox();
    pnlBuesqueda = new JPanel();
    txtProducto = new JTextField();
    jLabel12 = new JLabel();
    txtCantidad = new JTextField();
    jLabel13 = new JLabel();
    jLabel14 = new JLabel();
    cmbUnidad = new JComboBox<>();
    jLabel15 = new JLabel();
    txtPrecio = new JTextField();
    jLabel16 = new JLabel();
    txtImporte = new JTextField();
    jLabel20 = new JLabel();
    cmbLista = new JComboBox<>();
    lblMensaje = new JLabel();
    jPanel1 = new JPanel();
    jPanel5 = new JPanel();
    jPanel7 = new JPanel();
    pnlTotales = new JPanel();
    txtFecha = new JDateChooser();
    jLabel6 = new JLabel();
    jLabel17 = new JLabel();
    txtTotdscto = new JTextField();
    jLabel18 = new JLabel();
    jLabel19 = new JLabel();
    jLabel22 = new JLabel();
    txtSubTotal = new JTextField();
    jLabel23 = new JLabel();
    txtTotal = new JTextField();
    txtvaligv = new JTextField();
    txtImporteBruto = new JTextField();
    jLabel9 = new JLabel();
    txtEstado = new JTextField();
    txtImpPercepcion = new JTextField();
    jLabel25 = new JLabel();
    txtTotdscto2 = new JTextField();
    jLabel26 = new JLabel();
    jLabel27 = new JLabel();
    txtImpPagar = new JTextField();
    jPanel10 = new JPanel();
    ScrollDetalle = new JScrollPane();
    jPanel8 = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    jPanel4 = new JPanel();
    jScrollPane3 = new JScrollPane();
    tblGridAlmacen = new JTable();
    jPanel9 = new JPanel();
    jScrollPane1 = new JScrollPane();
    tblRetazos = new JTable();

    // The menu item is only added to jPopupMenu1 here; nothing in this method attaches that popup
    // to a component, so the item shows only if the popup is installed somewhere else.
    jMenuItem1.setText("Procesar Kardezx valorizado");
    jMenuItem1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jMenuItem1ActionPerformed(evt);
      }
    });
    jPopupMenu1.add(jMenuItem1);

    // Sets txtProducto as the component that receives focus after this frame in traversal order.
    setNextFocusableComponent(txtProducto);
    // The preferred size of 1024 by 700 is what pack() at the end sizes the frame to, as long as
    // the children do not need more room.
    setPreferredSize(new Dimension(1024, 700));

    // A preferred width of 0 is harmless because jPanel2 goes in the PAGE_START region of a
    // BorderLayout, which stretches it to full width. The height of 110 must fit the toolbar (27),
    // the header row, and pnlBuesqueda (50).
    jPanel2.setPreferredSize(new Dimension(0, 110));
    jPanel2.setLayout(new BorderLayout());

    jToolBar1.setBorder(null);
    // A non-floatable toolbar cannot be dragged out of jPanel2, so the toolbar layout stays fixed.
    jToolBar1.setFloatable(false);
    jToolBar1.setBorderPainted(false);
    jToolBar1.setPreferredSize(new Dimension(100, 27));

    jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
    // Toolbar buttons and check boxes are made non-focusable so that clicking them does not take
    // keyboard focus away from the product entry fields.
    jButton1.setFocusable(false);
    jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jToolBar1.add(jButton1);

    jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/grabar.png"))); // NOI18N
    jButton2.setFocusable(false);
    jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton2);

    jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/mailinfo.png"))); // NOI18N
    jButton3.setText("Enviar Dscto");
    jButton3.setFocusable(false);
    jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton3);

    jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search_page.png"))); // NOI18N
    jButton4.setText("Consulta");
    jButton4.setFocusable(false);
    jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton4ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton4);

    jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Boss.png"))); // NOI18N
    jButton6.setText("Clientes");
    jButton6.setFocusable(false);
    jButton6.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton6.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton6ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton6);

    jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
    jButton7.setText("Salir");
    jButton7.setFocusable(false);
    jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton7.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton7ActionPerformed(evt);
      }
    });
    jToolBar1.add(jButton7);

    // chkFactura, chkBoleta and Cotizacion share buttonGroup1, so at most one can be selected at a
    // time, even though they are check boxes. chkBloquea and chkCotizacion are outside the group
    // and toggle on their own.
    buttonGroup1.add(chkFactura);
    chkFactura.setText("Factura    ");
    chkFactura.setFocusable(false);
    chkFactura.setHorizontalAlignment(SwingConstants.RIGHT);
    chkFactura.setHorizontalTextPosition(SwingConstants.RIGHT);
    chkFactura.setVerticalTextPosition(SwingConstants.BOTTOM);
    chkFactura.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chkFacturaActionPerformed(evt);
      }
    });
    jToolBar1.add(chkFactura);

    buttonGroup1.add(chkBoleta);
    // Boleta is the document type selected by default. Because the three boxes share a group,
    // selecting another one clears this.
    chkBoleta.setSelected(true);
    chkBoleta.setText("Boleta   ");
    chkBoleta.setFocusable(false);
    chkBoleta.setHorizontalTextPosition(SwingConstants.RIGHT);
    chkBoleta.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(chkBoleta);

    buttonGroup1.add(Cotizacion);
    // This box's field name is Cotizacion but its label reads "Tiket". The separate chkCotizacion
    // further down carries the "Cotización" label.
    Cotizacion.setText("Tiket    ");
    Cotizacion.setFocusable(false);
    Cotizacion.setHorizontalTextPosition(SwingConstants.RIGHT);
    Cotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(Cotizacion);

    chkBloquea.setText("Bloquear en caja");
    chkBloquea.setFocusable(false);
    chkBloquea.setHorizontalAlignment(SwingConstants.RIGHT);
    chkBloquea.setHorizontalTextPosition(SwingConstants.RIGHT);
    chkBloquea.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(chkBloquea);

    jLabel4.setBackground(new Color(204, 204, 204));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("   Compra :");
    jToolBar1.add(jLabel4);

    txtCompra.setFont(new Font("Tahoma", 1, 11)); // NOI18N
    // The Compra, Venta and Mercado labels start at "0.00" and show that text until some other
    // code replaces it.
    txtCompra.setText("0.00");

    jToolBar1.add(txtCompra);

    // These blank labels are only spacers between the groups of values on the toolbar.
    jLabel10.setText("  ");
    jToolBar1.add(jLabel10);

    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setText("Venta :");
    jToolBar1.add(jLabel7);

    lblVenta.setFont(new Font("Tahoma", 1, 11)); // NOI18N
    lblVenta.setText("0.00");

    jToolBar1.add(lblVenta);

    jLabel11.setText("  ");
    jToolBar1.add(jLabel11);

    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setText("Mercado :");
    jToolBar1.add(jLabel8);

    lblMercado.setFont(new Font("Tahoma", 1, 11)); // NOI18N
    lblMercado.setText("0.00");

    jToolBar1.add(lblMercado);

    jLabel24.setText("   ");
    jToolBar1.add(jLabel24);

    chkCotizacion.setText("Cotización");
    chkCotizacion.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chkCotizacionActionPerformed(evt);
      }
    });
    jToolBar1.add(chkCotizacion);

    jPanel2.add(jToolBar1, BorderLayout.PAGE_START);

    // A null layout means each child is placed only by its setBounds call. A child added without
    // bounds would have zero size and would not appear.
    pnlDatos.setLayout(null);

    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Vendedor :");
    pnlDatos.add(jLabel1);
    jLabel1.setBounds(0, 4, 70, 24);

    // The "Item n" entries are placeholder models. They stay in the combo boxes until the models
    // are replaced, which does not happen in this method.
    cmbVendedor.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    cmbVendedor.setRequestFocusEnabled(false);
    pnlDatos.add(cmbVendedor);
    cmbVendedor.setBounds(80, 4, 250, 24);

    cmbFP.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlDatos.add(cmbFP);
    cmbFP.setBounds(420, 4, 100, 24);

    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("T.Venta :");
    pnlDatos.add(jLabel3);
    jLabel3.setBounds(350, 4, 60, 24);

    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("Moneda :");
    pnlDatos.add(jLabel5);
    jLabel5.setBounds(520, 3, 70, 24);

    cmbMoneda.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlDatos.add(cmbMoneda);
    cmbMoneda.setBounds(600, 3, 80, 24);

    chkAfectoIgv.setSelected(true);
    chkAfectoIgv.setText("Afecto IGV");
    pnlDatos.add(chkAfectoIgv);
    chkAfectoIgv.setBounds(720, 4, 100, 23);

    jPanel2.add(pnlDatos, BorderLayout.CENTER);

    // pnlBuesqueda has a preferred height of 50 to fit a 14-pixel label row at y=2 and a 24-pixel
    // field row at y=20, for a bottom edge at 44.
    pnlBuesqueda.setPreferredSize(new Dimension(738, 50));
    pnlBuesqueda.setLayout(null);

    txtProducto.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtProductoKeyPressed(evt);
      }
    });
    pnlBuesqueda.add(txtProducto);
    // The entry row reads left to right, with each field starting where the previous one ends:
    // producto 10–520, cantidad 520–610, unidad 610–680, lista 680–750, precio 750–830, importe
    // 830–920. Widening one field means shifting every field after it.
    txtProducto.setBounds(10, 20, 510, 24);

    jLabel12.setText("Descripción");
    pnlBuesqueda.add(jLabel12);
    jLabel12.setBounds(12, 2, 300, 14);

    // The quantity starts at "1", so a product can be entered without typing a quantity.
    txtCantidad.setText("1");
    txtCantidad.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtCantidadKeyPressed(evt);
      }
    });
    pnlBuesqueda.add(txtCantidad);
    txtCantidad.setBounds(520, 20, 90, 24);

    jLabel13.setText("Cantidad");
    pnlBuesqueda.add(jLabel13);
    jLabel13.setBounds(520, 2, 90, 14);

    jLabel14.setText("Und.");
    pnlBuesqueda.add(jLabel14);
    jLabel14.setBounds(612, 2, 70, 14);

    cmbUnidad.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlBuesqueda.add(cmbUnidad);
    cmbUnidad.setBounds(610, 20, 70, 24);

    jLabel15.setText("Precio");
    pnlBuesqueda.add(jLabel15);
    jLabel15.setBounds(752, 2, 80, 14);

    txtPrecio.setText("0.00");
    // A disabled text field normally draws grey text. Black disabled text keeps the value readable
    // if the field is disabled.
    txtPrecio.setDisabledTextColor(new Color(0, 0, 0));
    txtPrecio.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtPrecioKeyPressed(evt);
      }
      // txtPrecio has both a keyTyped and a keyPressed handler. keyTyped runs for character input
      // and keyPressed runs for every key, including Enter and the arrow keys.
      public void keyTyped(KeyEvent evt) {
        txtPrecioKeyTyped(evt);
      }
    });
    pnlBuesqueda.add(txtPrecio);
    txtPrecio.setBounds(750, 20, 80, 24);

    jLabel16.setText("Importe");
    pnlBuesqueda.add(jLabel16);
    jLabel16.setBounds(832, 2, 90, 14);

    // txtImporte cannot be edited, so its value can only be set by code. It still has a key
    // listener because a non-editable field can still hold focus and receive key presses.
    txtImporte.setEditable(false);
    txtImporte.setDisabledTextColor(new Color(0, 0, 0));
    txtImporte.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtImporteKeyPressed(evt);
      }
    });
    pnlBuesqueda.add(txtImporte);
    txtImporte.setBounds(830, 20, 90, 24);

    jLabel20.setText("Lista ");
    pnlBuesqueda.add(jLabel20);
    jLabel20.setBounds(690, 2, 50, 14);

    cmbLista.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    pnlBuesqueda.add(cmbLista);
    cmbLista.setBounds(680, 20, 70, 24);

    lblMensaje.setText("jLabel2");
    pnlBuesqueda.add(lblMensaje);
    // lblMensaje starts at x=920, to the right of txtImporte. It is 320 pixels wide, so it needs
    // the frame to be at least about 1240 pixels wide to show in full.
    lblMensaje.setBounds(920, 20, 320, 20);

    jPanel2.add(pnlBuesqueda, BorderLayout.PAGE_END);

    getContentPane().add(jPanel2, BorderLayout.PAGE_START);

    jPanel1.setLayout(new BorderLayout());

    // A LINE_AXIS BoxLayout puts the detail column (jPanel7) and the side panel (jPanel8) side by
    // side. The space between them depends on their preferred and maximum sizes.
    jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

    jPanel7.setPreferredSize(new Dimension(600, 100));
    jPanel7.setLayout(new BorderLayout());

    // pnlTotales sits at PAGE_END, so its preferred height of 100 is what counts. The lowest
    // fields end at y=94 (70+24), which fits within that height.
    pnlTotales.setPreferredSize(new Dimension(100, 100));
    pnlTotales.setLayout(null);
    pnlTotales.add(txtFecha);
    txtFecha.setBounds(10, 20, 90, 20);

    jLabel6.setText("Fecha");
    pnlTotales.add(jLabel6);
    jLabel6.setBounds(10, 5, 50, 14);

    jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel17.setText("Imp.Dscto");
    pnlTotales.add(jLabel17);
    // The totals columns from left to right are: Fecha at 10, Estado at 140, Imp.Bruto at 240,
    // Imp.Dscto at 350, %Percep and Imp.Percep at 440, Valor.Venta at 520, and the IGV, Total and
    // Pagar values at 690.
    jLabel17.setBounds(350, 0, 80, 20);

    txtTotdscto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtTotdscto.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotdscto.setText("0.00");
    // txtTotdscto is the only totals field left editable. All other amount fields are set to
    // read-only in this method.
    pnlTotales.add(txtTotdscto);
    txtTotdscto.setBounds(350, 20, 80, 24);

    jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel18.setText("Imp.Total :");
    pnlTotales.add(jLabel18);
    jLabel18.setBounds(610, 33, 70, 20);

    jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel19.setText("Im.I.G.V :");
    pnlTotales.add(jLabel19);
    jLabel19.setBounds(610, 5, 70, 20);

    jLabel22.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel22.setText("Imp.Bruto");
    pnlTotales.add(jLabel22);
    jLabel22.setBounds(240, 0, 100, 20);

    txtSubTotal.setEditable(false);
    txtSubTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtSubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    txtSubTotal.setText("0.00");
    pnlTotales.add(txtSubTotal);
    txtSubTotal.setBounds(520, 20, 90, 24);

    jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel23.setText("Valor.Venta ");
    pnlTotales.add(jLabel23);
    jLabel23.setBounds(520, 0, 90, 20);

    txtTotal.setEditable(false);
    txtTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotal.setText("0.00");
    pnlTotales.add(txtTotal);
    txtTotal.setBounds(690, 33, 90, 24);

    txtvaligv.setEditable(false);
    txtvaligv.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtvaligv.setHorizontalAlignment(SwingConstants.RIGHT);
    txtvaligv.setText("0.00");
    pnlTotales.add(txtvaligv);
    txtvaligv.setBounds(690, 5, 90, 24);

    txtImporteBruto.setEditable(false);
    txtImporteBruto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtImporteBruto.setHorizontalAlignment(SwingConstants.RIGHT);
    txtImporteBruto.setText("0.00");
    pnlTotales.add(txtImporteBruto);
    txtImporteBruto.setBounds(240, 20, 100, 24);

    jLabel9.setText("Estado");
    pnlTotales.add(jLabel9);
    jLabel9.setBounds(140, 5, 70, 14);

    txtEstado.setEditable(false);
    pnlTotales.add(txtEstado);
    txtEstado.setBounds(140, 20, 90, 20);

    txtImpPercepcion.setEditable(false);
    txtImpPercepcion.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtImpPercepcion.setHorizontalAlignment(SwingConstants.RIGHT);
    txtImpPercepcion.setText("0.00");
    pnlTotales.add(txtImpPercepcion);
    txtImpPercepcion.setBounds(440, 70, 70, 24);

    jLabel25.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel25.setText("Imp.Percep.");
    pnlTotales.add(jLabel25);
    jLabel25.setBounds(440, 50, 70, 20);

    txtTotdscto2.setEditable(false);
    txtTotdscto2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtTotdscto2.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotdscto2.setText("0.00");
    pnlTotales.add(txtTotdscto2);
    txtTotdscto2.setBounds(440, 20, 60, 24);

    jLabel26.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel26.setText("%Percep");
    pnlTotales.add(jLabel26);
    jLabel26.setBounds(440, 0, 60, 20);

    jLabel27.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel27.setText("Imp.Pagar :");
    pnlTotales.add(jLabel27);
    jLabel27.setBounds(570, 60, 110, 24);

    txtImpPagar.setEditable(false);
    txtImpPagar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
    txtImpPagar.setHorizontalAlignment(SwingConstants.RIGHT);
    txtImpPagar.setText("0.00");
    pnlTotales.add(txtImpPagar);
    txtImpPagar.setBounds(690, 60, 90, 24);

    jPanel7.add(pnlTotales, BorderLayout.PAGE_END);

    jPanel10.setLayout(new BorderLayout());
    // ScrollDetalle has no viewport view set here. The detail table has to be placed into it
    // before the area shows anything.
    jPanel10.add(ScrollDetalle, BorderLayout.CENTER);

    jPanel7.add(jPanel10, BorderLayout.CENTER);

    jPanel5.add(jPanel7);

    jPanel8.setMinimumSize(new Dimension(200, 27));
    // jPanel8 has a preferred width of 1 and a minimum width of 200. This makes BoxLayout give
    // most of the horizontal space to jPanel7 while keeping the side panel visible.
    jPanel8.setPreferredSize(new Dimension(1, 250));
    jPanel8.setLayout(new BorderLayout());

    jPanel4.setLayout(new BorderLayout());

    // The tables start with 4-by-4 placeholder models of null cells. These stay until code
    // elsewhere replaces the models.
    tblGridAlmacen.setModel(new DefaultTableModel(
      new Object [][] {
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}
      },
      new String [] {
        "Title 1", "Title 2", "Title 3", "Title 4"
      }
    ));
    // A click on the stock table is forwarded to tblGridAlmacenMouseClicked. tblRetazos has no
    // listener, so clicking it only selects a row.
    tblGridAlmacen.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        tblGridAlmacenMouseClicked(evt);
      }
    });
    jScrollPane3.setViewportView(tblGridAlmacen);

    jPanel4.add(jScrollPane3, BorderLayout.CENTER);

    jTabbedPane1.addTab("Stock", jPanel4);

    jPanel9.setLayout(new BorderLayout());

    tblRetazos.setModel(new DefaultTableModel(
      new Object [][] {
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}
      },
      new String [] {
        "Title 1", "Title 2", "Title 3", "Title 4"
      }
    ));
    jScrollPane1.setViewportView(tblRetazos);

    jPanel9.add(jScrollPane1, BorderLayout.CENTER);

    jTabbedPane1.addTab("Retazos", jPanel9);

    // The tabbed pane goes in PAGE_START, so it takes only its preferred height and the rest of
    // jPanel8 below it stays empty.
    jPanel8.add(jTabbedPane1, BorderLayout.PAGE_START);

    jPanel5.add(jPanel8);

    jPanel1.add(jPanel5, BorderLayout.CENTER);

    getContentPane().add(jPanel1, BorderLayout.CENTER);

    // pack() sizes the frame from the preferred sizes set above. It must come after all components
    // are added, or the frame would be sized without them.
    pack();
  }

}
