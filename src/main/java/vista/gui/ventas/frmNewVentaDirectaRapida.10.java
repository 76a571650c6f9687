package vista.gui.ventas;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Internal frame for a quick direct sale. It holds a toolbar, seller and payment data, a product
 * and client search row, a totals panel with a price table, and a product list area. This part
 * builds the layout only; the handlers it wires to are referenced by name here.
 */
public class frmNewVentaDirectaRapida extends javax.swing.JInternalFrame {

    private JCheckBox Cotizacion;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private javax.swing.ButtonGroup buttonGroup1;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBoleta;
    private JCheckBox chkFactura;
    private JCheckBox chkMovCaja;
    private JCheckBox chkPendiente;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbSerie;
    private JComboBox cmbVendedor;
    private JButton jButton2;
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
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private JLabel lblMensaje;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JPanel pnlPrecios;
    private JPanel pnlTotal;
    private JPanel pnlTotales;
    private JTable tblPrecios;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtDoccliente;
    private JDateChooser txtFecha;
    private JTextArea txtGlosa;
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtTotdscto2;
    private JTextField txtvaligv;


    /**
     * Builds and lays out every component, then packs the frame. Components are created before any
     * of them is configured, because later steps add one component to another and register
     * listeners that call the handler methods. If a component were used before its constructor
     * line ran, it would be null.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jPanel2 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton2 = new JButton();
        jButton4 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        chkFactura = new JCheckBox();
        chkBoleta = new JCheckBox();
        Cotizacion = new JCheckBox();
        chkMovCaja = new JCheckBox();
        chkPendiente = new JCheckBox();
        jLabel4 = new JLabel();
        txtCompra = new JLabel();
        jLabel10 = new JLabel();
        jLabel7 = new JLabel();
        lblVenta = new JLabel();
        jLabel11 = new JLabel();
        jLabel8 = new JLabel();
        lblMercado = new JLabel();
        jLabel24 = new JLabel();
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
        txtCliente = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        cmbDireccion = new JComboBox<>();
        jLabel15 = new JLabel();
        txtDoccliente = new JTextField();
        cmbComprobante = new JComboBox<>();
        cmbSerie = new JComboBox<>();
        txtNumero = new JTextField();
        jLabel16 = new JLabel();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jPanel7 = new JPanel();
        pnlTotales = new JPanel();
        jSplitPane1 = new JSplitPane();
        pnlTotal = new JPanel();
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
        txtFecha = new JDateChooser();
        jLabel6 = new JLabel();
        txtImpPercepcion = new JTextField();
        jLabel25 = new JLabel();
        txtTotdscto2 = new JTextField();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        txtImpPagar = new JTextField();
        jScrollPane2 = new JScrollPane();
        txtGlosa = new JTextArea();
        txtICBPER = new JTextField();
        jLabel30 = new JLabel();
        pnlPrecios = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblPrecios = new JTable();
        jPanel10 = new JPanel();
        ScrollDetalle = new JScrollPane();
        jPanel6 = new JPanel();
        ScrollPaneProducto = new JScrollPane();
        jPanel3 = new JPanel();
        lblMensaje = new JLabel();

        jMenuItem1.setText("Procesar Kardezx valorizado");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setNextFocusableComponent(txtProducto);
        setPreferredSize(new java.awt.Dimension(1024, 700));

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 110));
        jPanel2.setLayout(new BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 27));

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/grabar.png")));
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search_page.png")));
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Boss.png")));
        jButton6.setText("Clientes");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png")));
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        // chkFactura, chkBoleta and Cotizacion share buttonGroup1. Although they are checkboxes,
        // at most one can be selected at a time. Selecting one through the group clears the other
        // two.
        buttonGroup1.add(chkFactura);
        chkFactura.setText("Factura    ");
        chkFactura.setFocusable(false);
        chkFactura.setHorizontalAlignment(SwingConstants.RIGHT);
        chkFactura.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkFactura.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkFactura.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkFacturaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkFactura);

        buttonGroup1.add(chkBoleta);
        // Boleta starts selected, so the form opens with that document type chosen inside the
        // group.
        chkBoleta.setSelected(true);
        chkBoleta.setText("Boleta   ");
        chkBoleta.setFocusable(false);
        chkBoleta.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkBoleta.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkBoleta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkBoletaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkBoleta);

        buttonGroup1.add(Cotizacion);
        Cotizacion.setText("Cotizacion");
        Cotizacion.setFocusable(false);
        Cotizacion.setHorizontalTextPosition(SwingConstants.RIGHT);
        Cotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        Cotizacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CotizacionActionPerformed(evt);
            }
        });
        jToolBar1.add(Cotizacion);

        // chkMovCaja and chkPendiente are not in buttonGroup1, so each toggles independently of
        // the document type and of each other.
        chkMovCaja.setSelected(true);
        chkMovCaja.setText("Mov.Caja    ");
        chkMovCaja.setFocusable(false);
        chkMovCaja.setHorizontalAlignment(SwingConstants.RIGHT);
        chkMovCaja.setHorizontalTextPosition(SwingConstants.RIGHT);
        jToolBar1.add(chkMovCaja);

        chkPendiente.setText("Pendiente de despacho");
        chkPendiente.setFocusable(false);
        chkPendiente.setHorizontalTextPosition(SwingConstants.RIGHT);
        jToolBar1.add(chkPendiente);

        jLabel4.setBackground(new Color(204, 204, 204));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("   Compra :");
        jToolBar1.add(jLabel4);

        // The Font style argument 1 equals Font.BOLD. The three rate labels Compra, Venta and
        // Mercado start at "0.00" until something updates them.
        txtCompra.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        txtCompra.setText("0.00");
        jToolBar1.add(txtCompra);

        // Labels made of blank spaces act as horizontal spacers between the toolbar figures.
        // Removing them runs the values together.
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

        jPanel2.add(jToolBar1, BorderLayout.PAGE_START);

        // A null layout means every child must get explicit bounds through setBounds. A component
        // added without bounds has zero size and does not show.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(0, 4, 70, 24);

        // The "Item n" entries are design-time placeholders. Each combo shows them until its model
        // is replaced.
        cmbVendedor.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // cmbVendedor does not take focus when clicked, but it can still be reached by keyboard
        // traversal.
        cmbVendedor.setRequestFocusEnabled(false);
        pnlDatos.add(cmbVendedor);
        cmbVendedor.setBounds(80, 4, 140, 24);

        cmbFP.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbFP);
        cmbFP.setBounds(290, 4, 100, 24);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("T.Venta :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(220, 4, 60, 24);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        pnlDatos.add(jLabel5);
        // Moneda and its combo sit at y=3 while the rest of the row uses y=4, so they are one
        // pixel higher.
        jLabel5.setBounds(390, 3, 70, 24);

        cmbMoneda.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbMoneda);
        cmbMoneda.setBounds(470, 3, 60, 24);

        chkAfectoIgv.setSelected(true);
        chkAfectoIgv.setText("Afecto IGV");
        pnlDatos.add(chkAfectoIgv);
        chkAfectoIgv.setBounds(540, 4, 100, 23);

        jPanel2.add(pnlDatos, BorderLayout.CENTER);

        // pnlBuesqueda also uses absolute positions. Its search row spans from x=10 to x=1090
        // (txtNumero at 1010 with width 80), which is wider than its 738 preferred width. The
        // controls at the right edge can be clipped if the frame is narrow.
        pnlBuesqueda.setPreferredSize(new java.awt.Dimension(738, 50));
        pnlBuesqueda.setLayout(null);

        // txtProducto has both an action listener (Enter) and a keyPressed listener. The key
        // handler receives every key press, including Enter, alongside the action event.
        txtProducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtProductoActionPerformed(evt);
            }
        });
        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(10, 20, 300, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(12, 2, 300, 14);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtCliente);
        txtCliente.setBounds(310, 20, 290, 24);

        jLabel13.setText("Seleccionar Cliente(Nombre/ruc/DNI)");
        pnlBuesqueda.add(jLabel13);
        jLabel13.setBounds(312, 2, 280, 14);

        jLabel14.setText("Dirección");
        pnlBuesqueda.add(jLabel14);
        jLabel14.setBounds(682, 2, 210, 14);

        cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlBuesqueda.add(cmbDireccion);
        cmbDireccion.setBounds(680, 20, 210, 24);

        jLabel15.setText("RUC/DNI");
        pnlBuesqueda.add(jLabel15);
        jLabel15.setBounds(602, 2, 80, 14);

        // "99999999999" is the initial content of the document field. It stays in place until a
        // client is chosen or the field is edited.
        txtDoccliente.setText("99999999999");
        // The disabled text color is black, so the value stays readable if the field is later
        // disabled.
        txtDoccliente.setDisabledTextColor(new Color(0, 0, 0));
        // The keyPressed and keyTyped handlers both run for the same keystroke, pressed first. Any
        // input filtering belongs in keyTyped, because only that event carries the typed
        // character.
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtDocclienteKeyTyped(evt);
            }
        });
        pnlBuesqueda.add(txtDoccliente);
        txtDoccliente.setBounds(600, 20, 80, 24);

        cmbComprobante.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbComprobante);
        cmbComprobante.setBounds(890, 20, 60, 24);

        cmbSerie.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbSerie);
        cmbSerie.setBounds(950, 20, 60, 24);

        // txtNumero is not editable, so the user cannot type a number. Its text is set by code,
        // starting at "9999999". The action and key listeners can still fire while it has focus.
        txtNumero.setEditable(false);
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new Color(0, 0, 0));
        txtNumero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNumeroActionPerformed(evt);
            }
        });
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtNumero);
        txtNumero.setBounds(1010, 20, 80, 24);

        jLabel16.setText("DOCUMENTO");
        // A mouse click on the DOCUMENTO caption triggers a handler. The label looks like plain
        // text but acts as a hidden control.
        jLabel16.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel16MouseClicked(evt);
            }
        });
        pnlBuesqueda.add(jLabel16);
        jLabel16.setBounds(892, 2, 110, 14);

        jPanel2.add(pnlBuesqueda, BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel1.setLayout(new BorderLayout());

        // In BoxLayout, axis constant 2 is BoxLayout.LINE_AXIS, so jPanel5 arranges its children
        // along the text line.
        jPanel5.setLayout(new BoxLayout(jPanel5, 2));

        jPanel7.setPreferredSize(new java.awt.Dimension(600, 100));
        jPanel7.setLayout(new BorderLayout());

        pnlTotales.setPreferredSize(new java.awt.Dimension(100, 100));
        pnlTotales.setLayout(new BorderLayout());

        jSplitPane1.setPreferredSize(new java.awt.Dimension(600, 202));

        // pnlTotal has a minimum width of 850, because its absolutely placed fields reach x=850
        // (txtTotal and txtImpPagar at 760 plus 90). The split pane cannot shrink it below that
        // without cutting those fields off.
        pnlTotal.setMaximumSize(new java.awt.Dimension(1100, 32767));
        pnlTotal.setMinimumSize(new java.awt.Dimension(850, 0));
        pnlTotal.setPreferredSize(new java.awt.Dimension(1100, 0));
        pnlTotal.setLayout(null);

        jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel17.setText("Imp.Dscto");
        pnlTotal.add(jLabel17);
        jLabel17.setBounds(250, 0, 80, 20);

        txtTotdscto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        // Horizontal alignment 4 is SwingConstants.RIGHT, so amounts line up on their right edge.
        // txtTotdscto is the only total field left editable, so the discount amount can be typed.
        txtTotdscto.setHorizontalAlignment(4);
        txtTotdscto.setText("0.00");
        pnlTotal.add(txtTotdscto);
        txtTotdscto.setBounds(250, 20, 80, 24);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Imp.Total :");
        pnlTotal.add(jLabel18);
        // The right column stacks ICBPER at y=5, Imp.Total at y=33 and Imp.Pagar at y=60 under a
        // shared label column at x=680 to 750. Moving one of them requires re-checking the overlap
        // with the others.
        jLabel18.setBounds(680, 33, 70, 20);

        jLabel19.setHorizontalAlignment(4);
        jLabel19.setText("Im.I.G.V ");
        pnlTotal.add(jLabel19);
        jLabel19.setBounds(600, 0, 80, 20);

        jLabel22.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel22.setText("Imp.Bruto");
        pnlTotal.add(jLabel22);
        jLabel22.setBounds(140, 0, 100, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtSubTotal.setHorizontalAlignment(4);
        txtSubTotal.setText("0.00");
        pnlTotal.add(txtSubTotal);
        txtSubTotal.setBounds(490, 20, 90, 24);

        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Valor.Venta ");
        pnlTotal.add(jLabel23);
        jLabel23.setBounds(490, 0, 90, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(4);
        txtTotal.setText("0.00");
        pnlTotal.add(txtTotal);
        txtTotal.setBounds(760, 33, 90, 24);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtvaligv.setHorizontalAlignment(4);
        txtvaligv.setText("0.00");
        pnlTotal.add(txtvaligv);
        txtvaligv.setBounds(590, 20, 90, 24);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImporteBruto.setHorizontalAlignment(4);
        txtImporteBruto.setText("0.00");
        pnlTotal.add(txtImporteBruto);
        txtImporteBruto.setBounds(140, 20, 100, 24);

        // The date chooser sits in the totals panel at x=10, left of the amount fields, with its
        // caption above it at y=5.
        pnlTotal.add(txtFecha);
        txtFecha.setBounds(10, 20, 120, 20);

        jLabel6.setText("Fecha");
        pnlTotal.add(jLabel6);
        jLabel6.setBounds(10, 5, 50, 14);

        txtImpPercepcion.setEditable(false);
        txtImpPercepcion.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpPercepcion.setHorizontalAlignment(4);
        txtImpPercepcion.setText("0.00");
        pnlTotal.add(txtImpPercepcion);
        txtImpPercepcion.setBounds(410, 20, 70, 24);

        jLabel25.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel25.setText("Imp.Percep.");
        pnlTotal.add(jLabel25);
        jLabel25.setBounds(410, 0, 70, 20);

        txtTotdscto2.setEditable(false);
        txtTotdscto2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto2.setHorizontalAlignment(4);
        txtTotdscto2.setText("0.00");
        pnlTotal.add(txtTotdscto2);
        txtTotdscto2.setBounds(340, 20, 60, 24);

        jLabel26.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel26.setText("%Percep");
        pnlTotal.add(jLabel26);
        jLabel26.setBounds(340, 0, 60, 20);

        jLabel27.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Imp.Pagar :");
        pnlTotal.add(jLabel27);
        jLabel27.setBounds(640, 60, 110, 24);

        txtImpPagar.setEditable(false);
        txtImpPagar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpPagar.setHorizontalAlignment(4);
        txtImpPagar.setText("0.00");
        pnlTotal.add(txtImpPagar);
        txtImpPagar.setBounds(760, 60, 90, 24);

        txtGlosa.setColumns(20);
        txtGlosa.setRows(5);
        jScrollPane2.setViewportView(txtGlosa);

        pnlTotal.add(jScrollPane2);
        // The glosa area spans x=10 to 650 at y=46 to 96. This stays clear of the right column,
        // whose labels start at x=640 for Imp.Pagar only at y=60. Widening it past 640 would
        // overlap that label.
        jScrollPane2.setBounds(10, 46, 640, 50);

        txtICBPER.setEditable(false);
        txtICBPER.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtICBPER.setHorizontalAlignment(4);
        txtICBPER.setText("0.00");
        pnlTotal.add(txtICBPER);
        txtICBPER.setBounds(760, 5, 90, 24);

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("ICBPER :");
        pnlTotal.add(jLabel30);
        jLabel30.setBounds(680, 5, 70, 20);

        jSplitPane1.setLeftComponent(pnlTotal);

        // pnlPrecios is capped at 200 wide and may collapse to zero width. This lets the split
        // pane give all extra width to the totals panel.
        pnlPrecios.setMaximumSize(new java.awt.Dimension(200, Integer.MAX_VALUE));
        pnlPrecios.setMinimumSize(new java.awt.Dimension(0, 0));
        pnlPrecios.setPreferredSize(new java.awt.Dimension(200, 0));
        pnlPrecios.setLayout(new BorderLayout());

        jScrollPane1.setPreferredSize(new java.awt.Dimension(200, 402));

        // These are four placeholder rows and column titles. The model is expected to be replaced
        // before real prices show.
        tblPrecios.setModel(new DefaultTableModel(
                new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null },
                        { null, null, null, null } },
                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // With auto-resize off, the columns keep their own widths, and the table scrolls
        // horizontally inside the 200-wide panel instead of being squeezed.
        tblPrecios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tblPrecios);

        pnlPrecios.add(jScrollPane1, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(pnlPrecios);

        pnlTotales.add(jSplitPane1, BorderLayout.CENTER);

        jPanel7.add(pnlTotales, BorderLayout.PAGE_END);

        jPanel10.setLayout(new BorderLayout());
        // ScrollDetalle is added with no view set here. The detail grid must be placed into its
        // viewport elsewhere or the area stays empty.
        jPanel10.add(ScrollDetalle, BorderLayout.CENTER);

        jPanel7.add(jPanel10, BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(1008, 200));
        jPanel6.setLayout(new BorderLayout());

        // The click listener is on the scroll pane itself, not on its view. It fires only for
        // clicks on the pane's own area, not on a component shown inside the viewport.
        ScrollPaneProducto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                ScrollPaneProductoMouseClicked(evt);
            }
        });
        jPanel6.add(ScrollPaneProducto, BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(10, 22));
        jPanel3.setLayout(new BorderLayout());

        // lblMensaje uses large bold red text for status messages. It sits in a 22-pixel-high
        // strip below the product list.
        lblMensaje.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblMensaje.setForeground(new Color(255, 0, 0));
        jPanel3.add(lblMensaje, BorderLayout.CENTER);

        jPanel6.add(jPanel3, BorderLayout.PAGE_END);

        jPanel1.add(jPanel6, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // pack() sizes the frame from the preferred sizes set above, including 1024x700 for the
        // frame. It must run after all components are added, or the late ones are not measured.
        pack();
    }//GEN-END:initComponents

}
