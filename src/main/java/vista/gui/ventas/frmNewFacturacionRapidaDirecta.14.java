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
import java.util.Date;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Internal frame for direct quick invoicing: a toolbar and header fields on top, the product area
 * and a detail/totals area below. initComponents builds the whole component tree and must run
 * before any field is read, since every field starts null.
 */
public class frmNewFacturacionRapidaDirecta extends JInternalFrame {

    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBoleta;
    private JCheckBox chkCodigoBarra;
    private JCheckBox chkCotizacion;
    private JCheckBox chkFactura;
    private JCheckBox chkMovCaja;
    private JCheckBox chkOrdenBusqueda;
    private JCheckBox chkPendiente;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbSerie;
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
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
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
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JTextField jTextField1;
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
    private JTextField txtLineaCredito;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSaldo;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtTotdscto2;
    private JTextField txtUtilizado;
    private JTextField txtvaligv;
    /**
     * Builds and lays out every component. The order matters at three points: components are
     * created before they are configured, each absolutely placed component is added before
     * setBounds, and pack() comes last so it measures the finished tree.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel2 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        chkFactura = new JCheckBox();
        chkBoleta = new JCheckBox();
        chkCotizacion = new JCheckBox();
        chkMovCaja = new JCheckBox();
        chkPendiente = new JCheckBox();
        jLabel4 = new JLabel();
        txtCompra = new JLabel();
        jLabel10 = new JLabel();
        jLabel7 = new JLabel();
        lblVenta = new JLabel();
        jLabel20 = new JLabel();
        jLabel8 = new JLabel();
        jLabel11 = new JLabel();
        lblMercado = new JLabel();
        jButton1 = new JButton();
        pnlDatos = new JPanel();
        jLabel1 = new JLabel();
        cmbVendedor = new JComboBox<>();
        cmbFP = new JComboBox<>();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        cmbMoneda = new JComboBox<>();
        chkAfectoIgv = new JCheckBox();
        jLabel2 = new JLabel();
        txtLineaCredito = new JTextField();
        jLabel21 = new JLabel();
        txtSaldo = new JTextField();
        jLabel24 = new JLabel();
        txtUtilizado = new JTextField();
        pnlBuesqueda = new JPanel();
        txtProducto = new JTextField();
        jLabel12 = new JLabel();
        txtCliente = new JTextField();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        cmbDireccion = new JComboBox<>();
        jLabel15 = new JLabel();
        txtDoccliente = new JTextField();
        jLabel16 = new JLabel();
        txtNumero = new JTextField();
        cmbComprobante = new JComboBox<>();
        cmbSerie = new JComboBox<>();
        chkCodigoBarra = new JCheckBox();
        chkOrdenBusqueda = new JCheckBox();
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
        jTextField1 = new JTextField();
        pnlPrecios = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblPrecios = new JTable();
        jPanel10 = new JPanel();
        ScrollDetalle = new JScrollPane();
        jPanel6 = new JPanel();
        ScrollPaneProducto = new JScrollPane();
        jPanel3 = new JPanel();
        lblMensaje = new JLabel();

        // Points focus traversal at the product search field, so typing after the frame gets focus
        // lands in product search.
        setNextFocusableComponent(txtProducto);
        setPreferredSize(new Dimension(1024, 700));

        // Fixed height of 120 for the header strip: the 40-pixel toolbar at the top, the 50-pixel
        // search panel at the bottom, and the remaining 30 for the seller/currency/credit row in
        // the centre. Growing any of the three without raising this clips pnlDatos, which uses no
        // layout manager.
        jPanel2.setPreferredSize(new Dimension(0, 120));
        jPanel2.setLayout(new BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(100, 40));

        // getResource returns null when the icon is missing from the classpath, and new
        // ImageIcon(null URL) then throws, so a renamed icon file stops the frame from being
        // built. The same holds for every toolbar icon below.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/Action_Save_32x32.png"))); // NOI18N
        jButton2.setText("Grabar");
        // Toolbar buttons and check boxes are non-focusable so that clicking them leaves keyboard
        // focus in the field being typed in, such as product or client search.
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/NewContact_32x32.png"))); // NOI18N
        jButton3.setText("Reniec");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/Open_32x32.png"))); // NOI18N
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/Team_32x32.png"))); // NOI18N
        jButton6.setText("Clientes");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/salida.png"))); // NOI18N
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        // Factura, Boleta and Cotización share buttonGroup1, so selecting one deselects the others
        // even though they are check boxes. At most one document type is active at a time, and
        // Boleta starts selected.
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
        chkBoleta.setSelected(true);
        chkBoleta.setText("Boleta   ");
        chkBoleta.setFocusable(false);
        chkBoleta.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkBoleta.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkBoleta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkBoletaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkBoleta);

        buttonGroup1.add(chkCotizacion);
        chkCotizacion.setText("Cotización    ");
        chkCotizacion.setFocusable(false);
        chkCotizacion.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkCotizacion.setVerticalTextPosition(SwingConstants.BOTTOM);
        chkCotizacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkCotizacionActionPerformed(evt);
            }
        });
        jToolBar1.add(chkCotizacion);

        // Mov.Caja and Pendiente de despacho are not in buttonGroup1. They toggle independently of
        // the document type and of each other. Mov.Caja starts checked.
        chkMovCaja.setSelected(true);
        chkMovCaja.setText("Mov.Caja    ");
        chkMovCaja.setFocusable(false);
        chkMovCaja.setHorizontalAlignment(SwingConstants.RIGHT);
        chkMovCaja.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkMovCaja.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(chkMovCaja);

        chkPendiente.setText("Pendiente de despacho");
        chkPendiente.setFocusable(false);
        chkPendiente.setHorizontalTextPosition(SwingConstants.RIGHT);
        chkPendiente.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(chkPendiente);

        jLabel4.setBackground(new Color(204, 204, 204));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("   Compra :");
        jToolBar1.add(jLabel4);

        // Font style 1 is Font.BOLD, and the same holds for every Font(..., 1, size) in this
        // method. The three rate labels start at "0.00" until something else sets them.
        txtCompra.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        txtCompra.setText("0.00");
        jToolBar1.add(txtCompra);

        jLabel10.setText("  ");
        jToolBar1.add(jLabel10);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Venta :");
        jToolBar1.add(jLabel7);

        lblVenta.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblVenta.setText("0.00");
        jToolBar1.add(lblVenta);

        jLabel20.setText("   ");
        jToolBar1.add(jLabel20);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Mercado :");
        jToolBar1.add(jLabel8);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        lblMercado.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblMercado.setText("0.00");
        jToolBar1.add(lblMercado);

        jButton1.setText("jButton1");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jPanel2.add(jToolBar1, BorderLayout.PAGE_START);

        // pnlDatos has a null layout, so each child shows only at the bounds set right after it is
        // added. All fields share one row about 24 pixels high, with x positions packed edge to
        // edge. Widening one control means shifting every control to its right.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(0, 4, 70, 24);

        // The seller combo does not take focus when clicked, which keeps focus where it was.
        cmbVendedor.setRequestFocusEnabled(false);
        pnlDatos.add(cmbVendedor);
        cmbVendedor.setBounds(80, 4, 140, 24);

        // The "Item n" entries are only the initial model contents. The same goes for
        // cmbDireccion, cmbComprobante and cmbSerie below.
        cmbFP.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlDatos.add(cmbFP);
        cmbFP.setBounds(290, 4, 90, 24);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("T.Venta :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(220, 4, 60, 24);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(380, 3, 70, 24);

        pnlDatos.add(cmbMoneda);
        cmbMoneda.setBounds(450, 3, 60, 24);

        chkAfectoIgv.setSelected(true);
        chkAfectoIgv.setText("Afecto IGV");
        chkAfectoIgv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkAfectoIgvActionPerformed(evt);
            }
        });
        pnlDatos.add(chkAfectoIgv);
        // At x 910 and 90 wide, the IGV check box ends at 1000. That fits inside the 1024
        // preferred frame width but leaves no room to its right.
        chkAfectoIgv.setBounds(910, 4, 90, 23);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("L.Credito :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(550, 3, 70, 24);

        // Line of credit, free balance and used amount are disabled, so the user cannot edit them.
        // The disabled text colour is set so their values stay dark and readable instead of the
        // look-and-feel's grey.
        txtLineaCredito.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        txtLineaCredito.setText("0.00");
        txtLineaCredito.setDisabledTextColor(new Color(51, 51, 51));
        txtLineaCredito.setEnabled(false);
        pnlDatos.add(txtLineaCredito);
        txtLineaCredito.setBounds(620, 3, 60, 24);

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Libre :");
        pnlDatos.add(jLabel21);
        jLabel21.setBounds(680, 3, 40, 24);

        txtSaldo.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        txtSaldo.setText("0.00");
        txtSaldo.setDisabledTextColor(new Color(51, 51, 51));
        txtSaldo.setEnabled(false);
        pnlDatos.add(txtSaldo);
        txtSaldo.setBounds(722, 3, 60, 24);

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Utiliz. :");
        pnlDatos.add(jLabel24);
        jLabel24.setBounds(780, 3, 50, 24);

        txtUtilizado.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        txtUtilizado.setText("0.00");
        txtUtilizado.setDisabledTextColor(new Color(51, 51, 51));
        txtUtilizado.setEnabled(false);
        pnlDatos.add(txtUtilizado);
        txtUtilizado.setBounds(832, 3, 70, 24);

        jPanel2.add(pnlDatos, BorderLayout.CENTER);

        // The search panel also uses absolute positions, with captions at y 2 and input fields at
        // y 25. Its preferred height of 50 is what jPanel2 reserves for it at the bottom. Fields
        // sit next to each other with no gaps: product 25–320, client 320–540, RUC/DNI 540–620,
        // address 620–830, voucher 830–890, series 890–940, number 940–1010.
        pnlBuesqueda.setPreferredSize(new Dimension(738, 50));
        pnlBuesqueda.setLayout(null);

        // Product search reacts both to Enter, through the action event, and to every key press,
        // so navigation keys can be handled separately from submitting the text.
        txtProducto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtProductoActionPerformed(evt);
            }
        });
        txtProducto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(25, 25, 295, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(12, 2, 100, 14);

        txtCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtCliente);
        txtCliente.setBounds(320, 25, 220, 24);

        jLabel13.setText("Seleccionar Cliente(Nombre/ruc/DNI)");
        pnlBuesqueda.add(jLabel13);
        jLabel13.setBounds(322, 2, 230, 14);

        jLabel14.setText("Dirección");
        pnlBuesqueda.add(jLabel14);
        jLabel14.setBounds(622, 2, 210, 14);

        cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlBuesqueda.add(cmbDireccion);
        cmbDireccion.setBounds(620, 25, 210, 24);

        jLabel15.setText("RUC/DNI");
        pnlBuesqueda.add(jLabel15);
        jLabel15.setBounds(542, 2, 80, 14);

        txtDoccliente.setDisabledTextColor(new Color(0, 0, 0));
        // Document number handling is split: keyPressed sees key codes such as Enter and arrows,
        // while keyTyped sees the typed character before it is inserted.
        txtDoccliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtDocclienteKeyTyped(evt);
            }
        });
        pnlBuesqueda.add(txtDoccliente);
        txtDoccliente.setBounds(540, 25, 80, 24);

        jLabel16.setText("DOCUMENTO");
        // The DOCUMENTO caption responds to mouse clicks, not just display.
        jLabel16.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel16MouseClicked(evt);
            }
        });
        pnlBuesqueda.add(jLabel16);
        jLabel16.setBounds(832, 2, 170, 14);

        // The voucher number is read-only for typing but still fires action and key events.
        // "9999999" is only its initial text.
        txtNumero.setEditable(false);
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new Color(0, 0, 0));
        txtNumero.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNumeroActionPerformed(evt);
            }
        });
        txtNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtNumero);
        txtNumero.setBounds(940, 25, 70, 24);

        cmbComprobante.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbComprobante.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbComprobante);
        cmbComprobante.setBounds(830, 25, 60, 24);

        cmbSerie.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbSerie.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbSerie);
        cmbSerie.setBounds(890, 25, 50, 24);

        chkCodigoBarra.setText("Busqueda por codigo de barra");
        pnlBuesqueda.add(chkCodigoBarra);
        chkCodigoBarra.setBounds(110, 4, 210, 20);

        chkOrdenBusqueda.setToolTipText("Precione F7 para activar o desactivar");
        pnlBuesqueda.add(chkOrdenBusqueda);
        // The unlabeled 20-pixel check box at the start of the product row relies on its tooltip
        // for meaning.
        chkOrdenBusqueda.setBounds(0, 25, 20, 24);

        jPanel2.add(pnlBuesqueda, BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel1.setLayout(new BorderLayout());

        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new Dimension(650, 100));
        jPanel7.setLayout(new BorderLayout());

        pnlTotales.setPreferredSize(new Dimension(100, 100));
        pnlTotales.setLayout(new BorderLayout());

        jSplitPane1.setPreferredSize(new Dimension(600, 202));

        //<editor-fold defaultstate="collapsed" desc=" Grupo del Total Factura">
        pnlTotal.setMaximumSize(new Dimension(1100, 32767));
        // pnlTotal uses absolute positions up to x 850 (ICBPER, total and amount-to-pay fields end
        // at 760+90). Its minimum width of 850 keeps the split pane divider from hiding them. Its
        // preferred height is 0, so its height comes from the split pane, whose preferred height
        // is 202.
        pnlTotal.setMinimumSize(new Dimension(850, 0));
        pnlTotal.setPreferredSize(new Dimension(1100, 0));
        pnlTotal.setLayout(null);

        jLabel17.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel17.setText("Imp.Dscto");
        pnlTotal.add(jLabel17);
        // Totals row: each caption at y 0 sits above its field at y 20, from left to right: date,
        // gross amount, discount, % perception, perception amount, sale value and IGV. Total,
        // ICBPER and amount to pay are stacked in the right-hand column instead.
        jLabel17.setBounds(250, 0, 80, 20);

        txtTotdscto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto.setHorizontalAlignment(SwingConstants.RIGHT);
        // The discount amount is the only total here that stays editable. The other amount fields
        // are set read-only.
        txtTotdscto.setText("0.00");
        pnlTotal.add(txtTotdscto);
        txtTotdscto.setBounds(250, 20, 80, 24);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Imp.Total :");
        pnlTotal.add(jLabel18);
        jLabel18.setBounds(680, 33, 70, 20);

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Im.I.G.V ");
        pnlTotal.add(jLabel19);
        jLabel19.setBounds(600, 0, 80, 20);

        jLabel22.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel22.setText("Imp.Bruto");
        pnlTotal.add(jLabel22);
        jLabel22.setBounds(140, 0, 100, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtSubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtSubTotal.setText("0.00");
        pnlTotal.add(txtSubTotal);
        txtSubTotal.setBounds(490, 20, 90, 24);

        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Valor.Venta ");
        pnlTotal.add(jLabel23);
        jLabel23.setBounds(490, 0, 90, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTotal.setText("0.00");
        pnlTotal.add(txtTotal);
        txtTotal.setBounds(760, 33, 90, 24);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtvaligv.setHorizontalAlignment(SwingConstants.RIGHT);
        txtvaligv.setText("0.00");
        pnlTotal.add(txtvaligv);
        txtvaligv.setBounds(590, 20, 90, 24);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImporteBruto.setHorizontalAlignment(SwingConstants.RIGHT);
        txtImporteBruto.setText("0.00");
        pnlTotal.add(txtImporteBruto);
        txtImporteBruto.setBounds(140, 20, 100, 24);

        // Limits the range of dates the chooser accepts. The values are milliseconds since the
        // epoch.
        txtFecha.setMaxSelectableDate(new Date(253370786484000L));
        txtFecha.setMinSelectableDate(new Date(-62135747916000L));
        pnlTotal.add(txtFecha);
        txtFecha.setBounds(10, 20, 120, 20);

        jLabel6.setText("Fecha");
        pnlTotal.add(jLabel6);
        jLabel6.setBounds(10, 5, 50, 14);

        txtImpPercepcion.setEditable(false);
        txtImpPercepcion.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpPercepcion.setHorizontalAlignment(SwingConstants.RIGHT);
        txtImpPercepcion.setText("0.00");
        pnlTotal.add(txtImpPercepcion);
        txtImpPercepcion.setBounds(410, 20, 70, 24);

        jLabel25.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel25.setText("Imp.Percep.");
        pnlTotal.add(jLabel25);
        jLabel25.setBounds(410, 0, 70, 20);

        txtTotdscto2.setEditable(false);
        txtTotdscto2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto2.setHorizontalAlignment(SwingConstants.RIGHT);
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
        jLabel27.setBounds(580, 60, 100, 24);

        txtImpPagar.setEditable(false);
        txtImpPagar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpPagar.setHorizontalAlignment(SwingConstants.RIGHT);
        txtImpPagar.setText("0.00");
        pnlTotal.add(txtImpPagar);
        txtImpPagar.setBounds(760, 60, 90, 24);

        txtGlosa.setColumns(20);
        txtGlosa.setRows(5);
        jScrollPane2.setViewportView(txtGlosa);

        pnlTotal.add(jScrollPane2);
        // The remarks area spans 570 pixels under the date-to-sale-value fields and scrolls past
        // 50 pixels of height.
        jScrollPane2.setBounds(10, 46, 570, 50);

        txtICBPER.setEditable(false);
        txtICBPER.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtICBPER.setHorizontalAlignment(SwingConstants.RIGHT);
        txtICBPER.setText("0.00");
        pnlTotal.add(txtICBPER);
        txtICBPER.setBounds(760, 5, 90, 24);

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("ICBPER :");
        pnlTotal.add(jLabel30);
        jLabel30.setBounds(680, 5, 70, 20);

        jTextField1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField1.setText("0.00");
        pnlTotal.add(jTextField1);
        // Sits between the amount-to-pay caption (ends at 680) and its field (starts at 760),
        // occupying 690–760.
        jTextField1.setBounds(690, 60, 70, 24);

        //</editor-fold>
        jSplitPane1.setLeftComponent(pnlTotal);
        //Grupo de Precios

        pnlPrecios.setMaximumSize(new Dimension(200, Integer.MAX_VALUE));
        // A zero minimum size lets the split pane divider collapse the price panel completely. The
        // maximum width of 200 keeps it from taking width away from the totals.
        pnlPrecios.setMinimumSize(new Dimension(0, 0));
        pnlPrecios.setPreferredSize(new Dimension(200, 0));
        pnlPrecios.setLayout(new BorderLayout());

        jScrollPane1.setPreferredSize(new Dimension(200, 402));

        // A 4×4 model with empty cells and generic titles is only the initial content of the price
        // table.
        tblPrecios.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // With auto-resize off, columns keep their own widths and the table scrolls horizontally
        // inside jScrollPane1 instead of squeezing into 200 pixels.
        tblPrecios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tblPrecios);

        pnlPrecios.add(jScrollPane1, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(pnlPrecios);

        pnlTotales.add(jSplitPane1, BorderLayout.CENTER);

        // Totals are pinned to the bottom of jPanel7 and the detail scroll pane fills the rest, so
        // extra height goes to the detail rows.
        jPanel7.add(pnlTotales, BorderLayout.PAGE_END);

        jPanel10.setLayout(new BorderLayout());
        jPanel10.add(ScrollDetalle, BorderLayout.CENTER);

        jPanel7.add(jPanel10, BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        // The product area is at the top of jPanel1 with a preferred height of 200. The red
        // 18-point bold message line of 22 pixels is docked under the product list.
        jPanel6.setPreferredSize(new Dimension(1008, 200));
        jPanel6.setLayout(new BorderLayout());
        jPanel6.add(ScrollPaneProducto, BorderLayout.CENTER);

        jPanel3.setPreferredSize(new Dimension(10, 22));
        jPanel3.setLayout(new BorderLayout());

        lblMensaje.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblMensaje.setForeground(new Color(255, 0, 0));
        jPanel3.add(lblMensaje, BorderLayout.CENTER);

        jPanel6.add(jPanel3, BorderLayout.PAGE_END);

        jPanel1.add(jPanel6, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // pack() sizes the frame from the preferred sizes set above, starting from 1024×700. It
        // must stay after every add so that the late components are counted.
        pack();
    }

}
