package vista.gui.mantenimiento;
import Components.JTextAreaHint;
import Components.JTextFieldHint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class frmNewProducto extends JDialog {
    private JButton btnGrabar;
    private JButton btnImpuestos;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JCheckBox chkActivoFijo;
    private JCheckBox chkDevEmbase;
    private JCheckBox chkGenCorrel;
    private JCheckBox chkInventariado;
    private JCheckBox chkPedCompra;
    private JCheckBox chkPerecible;
    private JCheckBox chkPred;
    private JCheckBox chkRetaceo;
    private JCheckBox chkServendido;
    private JCheckBox chkSolicitaSerie;
    private JCheckBox chkSujPersepcion;
    private JCheckBox chkTratamientoLotes;
    private JCheckBox chkUndInvn;
    private JCheckBox chkVendePack;
    private JComboBox cmUnidad;
    private JComboBox cmbAfectacionIgv;
    private JComboBox cmbAlmorigen;
    private JComboBox cmbAttributes;
    private JComboBox cmbAttributesValues;
    private JComboBox cmbAuxiliar;
    private JComboBox cmbColor;
    private JComboBox cmbEstado;
    private JComboBox cmbFamilia;
    private JComboBox cmbImpuesto;
    private JComboBox cmbInventario;
    private JComboBox cmbLista;
    private JComboBox cmbMarca;
    private JComboBox cmbModelo;
    private JComboBox cmbTipoProducto;
    private JComboBox cmbTv;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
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
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel47;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPopupMenu jPopupMenu1;
    private JPopupMenu jPopupMenu2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPaneDet;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JLabel lblAncho;
    private JLabel lblCodigoEAN13;
    private JLabel lblEspesor;
    private JLabel lblFoto;
    private JLabel lblImageproducto;
    private JLabel lblLargo;
    private JLabel lblMarca;
    private JLabel lbl_producto;
    /**
     * mnuPrecios is built with "Activar" and "Desactivar" items, but it is not attached to any
     * component in this method.
     */
    private JPopupMenu mnuPrecios;
    private JPanel pnlCabContabilidad;
    private JPanel pnlDatos;
    private JPanel pnlInformacion;
    private JPanel pnlPrecios;
    private JTable tblAttribute;
    private JTable tblGridCompras;
    private JTable tblGridCuentas;

    // Builds the dialog's widgets, tabs and layout.
    private void initComponents() {
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jPopupMenu2 = new JPopupMenu();
        jMenuItem2 = new JMenuItem();
        mnuPrecios = new JPopupMenu();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel5 = new JPanel();
        pnlInformacion = new JPanel();
        jLabel4 = new JLabel();
        cmbTipoProducto = new JComboBox<>();
        chkSujPersepcion = new JCheckBox();
        chkVendePack = new JCheckBox();
        chkPerecible = new JCheckBox();
        chkDevEmbase = new JCheckBox();
        jLabel5 = new JLabel();
        cmbEstado = new JComboBox<>();
        // txtImpuesto, txtCaracteristicas, txtNombre, txtCodBar and txtFiltroVentas are built as
        // hint wrappers around a plain Swing field. The third argument is the placeholder text
        // shown while the field is empty.
        txtImpuesto = new JTextFieldHint(new JTextField(), "", "%Persepcion");
        jLabel7 = new JLabel();
        chkSolicitaSerie = new JCheckBox();
        chkRetaceo = new JCheckBox();
        cmbImpuesto = new JComboBox<>();
        chkInventariado = new JCheckBox();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        txtPorMenor = new JTextField();
        jLabel28 = new JLabel();
        jLabel47 = new JLabel();
        txtPorMayor = new JTextField();
        chkActivoFijo = new JCheckBox();
        chkTratamientoLotes = new JCheckBox();
        jLabel22 = new JLabel();
        cmbAfectacionIgv = new JComboBox<>();
        jPanel10 = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtCaracteristicas = new JTextAreaHint(new JTextArea(), "",
                "Describe de manera detallada las caracteristicas del producto...!!!");
        jPanel4 = new JPanel();
        pnlPrecios = new JPanel();
        jLabel8 = new JLabel();
        cmbLista = new JComboBox<>();
        cmUnidad = new JComboBox<>();
        jLabel9 = new JLabel();
        txtCosto = new JTextField();
        txtValunidad = new JTextField();
        jLabel11 = new JLabel();
        txtValMin = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        txtPeso = new JTextField();
        txtFlete = new JTextField();
        jLabel14 = new JLabel();
        txtCoste = new JTextField();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        chkPred = new JCheckBox();
        chkUndInvn = new JCheckBox();
        jLabel6 = new JLabel();
        cmbTv = new JComboBox<>();
        chkPedCompra = new JCheckBox();
        jPanel12 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jScrollPaneDet = new JScrollPane();
        jPanel6 = new JPanel();
        jPanel14 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblGridCuentas = new JTable();
        jToolBar3 = new JToolBar();
        jButton9 = new JButton();
        jButton10 = new JButton();
        pnlCabContabilidad = new JPanel();
        jLabel25 = new JLabel();
        cmbAuxiliar = new JComboBox<>();
        txtNroCuentaDebe = new JTextField();
        txtNombreCuentaDebe = new JTextField();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        txtNroCuentaHaber = new JTextField();
        txtNombreCuentaHaber = new JTextField();
        btnImpuestos = new JButton();
        jPanel8 = new JPanel();
        jPanel7 = new JPanel();
        jLabel18 = new JLabel();
        cmbInventario = new JComboBox<>();
        cmbAlmorigen = new JComboBox<>();
        jLabel21 = new JLabel();
        jPanel11 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridInventario = new JTable();
        jToolBar2 = new JToolBar();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton8 = new JButton();
        jPanel2 = new JPanel();
        jPanel16 = new JPanel();
        jScrollPane4 = new JScrollPane();
        tblAttribute = new JTable();
        jPanel17 = new JPanel();
        jLabel19 = new JLabel();
        cmbAttributes = new JComboBox<>();
        jLabel30 = new JLabel();
        cmbAttributesValues = new JComboBox<>();
        jButton12 = new JButton();
        jButton15 = new JButton();
        jButton17 = new JButton();
        jPanel13 = new JPanel();
        lblFoto = new JLabel();
        jCheckBox2 = new JCheckBox();
        jButton5 = new JButton();
        jPanel9 = new JPanel();
        jScrollPane5 = new JScrollPane();
        tblGridVentas = new JTable();
        jToolBar4 = new JToolBar();
        jButton18 = new JButton();
        jButton19 = new JButton();
        txtFiltroVentas = new JTextFieldHint(new JTextField(), "search", "Criterios de b\u00fasqueda..!!", 1);
        jPanel18 = new JPanel();
        jScrollPane6 = new JScrollPane();
        tblGridCompras = new JTable();
        jPanel15 = new JPanel();
        jPanel3 = new JPanel();
        btnNuevo = new JButton();
        btnGrabar = new JButton();
        btnSalir = new JButton();
        pnlDatos = new JPanel();
        txtNombre = new JTextFieldHint(new JTextField(), "",
                "Nombre detallado del producto,para la busqueda en los diferentess procesos");
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cmbFamilia = new JComboBox<>();
        jLabel3 = new JLabel();
        cmbMarca = new JComboBox<>();
        chkServendido = new JCheckBox();
        lblImageproducto = new JLabel();
        jLabel17 = new JLabel();
        txtCodigo = new JTextField();
        lbl_producto = new JLabel();
        lblMarca = new JLabel();
        jLabel20 = new JLabel();
        chkGenCorrel = new JCheckBox();
        jLabel29 = new JLabel();
        cmbModelo = new JComboBox<>();
        jLabel24 = new JLabel();
        cmbColor = new JComboBox<>();
        jButton6 = new JButton();
        jButton7 = new JButton();
        txtCodigo1 = new JTextField();
        jLabel23 = new JLabel();
        jLabel10 = new JLabel();
        txtNombrecorto = new JTextField();
        lblCodigoEAN13 = new JLabel();
        txtCodBar = new JTextFieldHint(new JTextField(), "", "e.g. 5901234123457");
        jButton11 = new JButton();
        txtEspesor = new JTextField();
        txtLargo = new JTextField();
        txtAnchoGen = new JTextField();
        lblLargo = new JLabel();
        lblAncho = new JLabel();
        lblEspesor = new JLabel();
        jButton13 = new JButton();
        jButton14 = new JButton();
        jButton16 = new JButton();

        // getResource returns null when the icon path is not on the classpath. The ImageIcon
        // constructor then throws, and initComponents stops partway. The same holds for every icon
        // load in this method.
        jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Brush.png")));
        jMenuItem1.setText("Editar");
        jPopupMenu1.add(jMenuItem1);

        jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/accept.png")));
        jMenuItem2.setText("Activar");
        jMenuItem2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jPopupMenu2.add(jMenuItem2);

        jMenuItem3.setText("Activar");
        jMenuItem3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        mnuPrecios.add(jMenuItem3);

        jMenuItem4.setText("Desactivar");
        jMenuItem4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        mnuPrecios.add(jMenuItem4);

        // DISPOSE_ON_CLOSE frees the dialog's window resources when it is closed, so this instance
        // cannot be shown again afterwards.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Padron de productos");
        setPreferredSize(new Dimension(1024, 600));
        getContentPane().setLayout(new BorderLayout());

        jPanel1.setLayout(new BorderLayout());

        // The tabbed pane asks for 850x550, but the dialog's 1024x600 preferred size limits the
        // final height, so pack() gives the tabs only what the header and button bar leave.
        jTabbedPane1.setPreferredSize(new Dimension(850, 550));
        // The listener uses mousePressed, not a change listener, so it fires on any press on the
        // tab strip, even a press on the tab that is already selected.
        jTabbedPane1.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                jTabbedPane1MousePressed(evt);
            }
        });

        jPanel5.setLayout(new BorderLayout());

        pnlInformacion.setPreferredSize(new Dimension(260, 150));
        // This panel has a null layout, so every child shows only at the bounds set right after it
        // is added. A child added without setBounds has a 0x0 size and does not appear.
        pnlInformacion.setLayout(null);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Tipo de Producto :");
        pnlInformacion.add(jLabel4);
        jLabel4.setBounds(0, 10, 110, 30);

        // The product types are fixed at "Producto" and "Servicio", in that order. Index 0 is
        // Producto.
        cmbTipoProducto.setModel(new DefaultComboBoxModel<>(new String[]{"Producto", "Servicio"}));
        pnlInformacion.add(cmbTipoProducto);
        cmbTipoProducto.setBounds(120, 10, 220, 30);

        chkSujPersepcion.setText("Sujeto a percepci\u00f3n");
        pnlInformacion.add(chkSujPersepcion);
        chkSujPersepcion.setBounds(540, 35, 150, 22);

        chkVendePack.setText("Venta en Pack");
        pnlInformacion.add(chkVendePack);
        chkVendePack.setBounds(540, 10, 120, 22);

        chkPerecible.setText("Perecible");
        pnlInformacion.add(chkPerecible);
        chkPerecible.setBounds(350, 10, 140, 22);

        chkDevEmbase.setText("Devoluci\u00f3n de envase");
        pnlInformacion.add(chkDevEmbase);
        chkDevEmbase.setBounds(350, 35, 150, 22);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Estado :");
        pnlInformacion.add(jLabel5);
        jLabel5.setBounds(10, 45, 100, 30);

        pnlInformacion.add(cmbEstado);
        cmbEstado.setBounds(120, 45, 220, 30);

        // The field starts at "0" so that a numeric read has a value before the user types. That
        // text also means the "%Persepcion" hint does not show at the start.
        txtImpuesto.setText("0");
        txtImpuesto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtImpuestoKeyTyped(evt);
            }
        });
        pnlInformacion.add(txtImpuesto);
        txtImpuesto.setBounds(280, 80, 60, 30);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Impuesto :");
        pnlInformacion.add(jLabel7);
        jLabel7.setBounds(40, 80, 70, 30);

        chkSolicitaSerie.setText("Solicita Nro de Serie");
        pnlInformacion.add(chkSolicitaSerie);
        chkSolicitaSerie.setBounds(350, 60, 150, 22);

        chkRetaceo.setText("Venta por retazeo");
        pnlInformacion.add(chkRetaceo);
        chkRetaceo.setBounds(540, 60, 200, 22);

        pnlInformacion.add(cmbImpuesto);
        cmbImpuesto.setBounds(120, 80, 160, 30);

        chkInventariado.setText("Inventariado");
        pnlInformacion.add(chkInventariado);
        chkInventariado.setBounds(350, 83, 140, 22);

        jCheckBox3.setText("Calcula comisiones");
        pnlInformacion.add(jCheckBox3);
        jCheckBox3.setBounds(540, 83, 140, 22);

        jCheckBox4.setText("Calcula comisiones por Ventas");
        pnlInformacion.add(jCheckBox4);
        jCheckBox4.setBounds(350, 107, 190, 20);

        txtPorMenor.setToolTipText("");
        pnlInformacion.add(txtPorMenor);
        txtPorMenor.setBounds(770, 10, 50, 22);

        jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel28.setText("Por Menor %:");
        pnlInformacion.add(jLabel28);
        jLabel28.setBounds(680, 10, 80, 22);

        jLabel47.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel47.setText("Por Mayor %:");
        pnlInformacion.add(jLabel47);
        jLabel47.setBounds(820, 10, 80, 22);

        txtPorMayor.setToolTipText("");
        pnlInformacion.add(txtPorMayor);
        txtPorMayor.setBounds(910, 10, 50, 22);

        chkActivoFijo.setText("Activo fijo");
        pnlInformacion.add(chkActivoFijo);
        chkActivoFijo.setBounds(350, 130, 110, 20);

        chkTratamientoLotes.setText("Tratamiento por lotes");
        pnlInformacion.add(chkTratamientoLotes);
        chkTratamientoLotes.setBounds(540, 107, 210, 20);

        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setText("Afectaci\u00f3n del IGV :");
        pnlInformacion.add(jLabel22);
        jLabel22.setBounds(0, 116, 110, 30);

        pnlInformacion.add(cmbAfectacionIgv);
        cmbAfectacionIgv.setBounds(120, 116, 220, 30);

        jPanel5.add(pnlInformacion, BorderLayout.CENTER);

        jPanel10.setBorder(BorderFactory.createTitledBorder("Caracteristicas del producto"));
        jPanel10.setPreferredSize(new Dimension(771, 140));
        jPanel10.setLayout(new BorderLayout());

        txtCaracteristicas.setColumns(20);
        txtCaracteristicas.setRows(5);
        jScrollPane1.setViewportView(txtCaracteristicas);

        jPanel10.add(jScrollPane1, BorderLayout.CENTER);

        jPanel5.add(jPanel10, BorderLayout.PAGE_END);

        jTabbedPane1.addTab("Informaci\u00f3n", jPanel5);

        jPanel4.setLayout(new BorderLayout());

        // An empty titled border adds the frame and insets of a titled border without any caption.
        pnlPrecios.setBorder(BorderFactory.createTitledBorder(""));
        pnlPrecios.setPreferredSize(new Dimension(190, 100));
        pnlPrecios.setLayout(null);

        jLabel8.setText("Lista de precios");
        pnlPrecios.add(jLabel8);
        jLabel8.setBounds(10, 10, 110, 22);

        pnlPrecios.add(cmbLista);
        cmbLista.setBounds(10, 30, 110, 30);

        pnlPrecios.add(cmUnidad);
        cmUnidad.setBounds(130, 30, 100, 30);

        jLabel9.setText("Unidad");
        pnlPrecios.add(jLabel9);
        jLabel9.setBounds(130, 10, 80, 22);

        // Starting values follow the same rule. Costo starts at "0.00", Val. Unidad and Val.
        // Minimo start at "1", and Peso, Flete and Coste Compra start at "0", so none of these
        // fields begins empty.
        txtCosto.setText("0.00");
        txtCosto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCostoKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtCosto);
        txtCosto.setBounds(240, 30, 80, 30);

        // A unit value of 1 makes a new price row count one base unit per sale unit until the user
        // changes it.
        txtValunidad.setText("1");
        txtValunidad.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtValunidadKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtValunidad);
        txtValunidad.setBounds(330, 30, 60, 30);

        jLabel11.setText("Val. Unidad");
        pnlPrecios.add(jLabel11);
        jLabel11.setBounds(330, 10, 80, 22);

        txtValMin.setText("1");
        txtValMin.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtValMinKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtValMin);
        txtValMin.setBounds(400, 30, 70, 30);

        jLabel12.setText("Val. MInimo");
        pnlPrecios.add(jLabel12);
        jLabel12.setBounds(400, 10, 70, 22);

        jLabel13.setText("Peso");
        pnlPrecios.add(jLabel13);
        jLabel13.setBounds(480, 10, 60, 22);

        txtPeso.setText("0");
        txtPeso.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtPesoKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtPeso);
        txtPeso.setBounds(480, 30, 60, 30);

        txtFlete.setText("0");
        txtFlete.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtFleteKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtFlete);
        txtFlete.setBounds(550, 30, 70, 30);

        jLabel14.setText("Flete");
        pnlPrecios.add(jLabel14);
        jLabel14.setBounds(550, 10, 70, 22);

        txtCoste.setText("0");
        // keyPressed sees physical keys such as Enter or arrows by key code. keyTyped sees only
        // the characters that are produced. Both are registered so that txtCoste can react to
        // navigation keys and filter typed characters separately.
        txtCoste.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCosteKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                txtCosteKeyTyped(evt);
            }
        });
        pnlPrecios.add(txtCoste);
        txtCoste.setBounds(630, 30, 80, 30);

        jLabel15.setText("Coste Compra");
        pnlPrecios.add(jLabel15);
        jLabel15.setBounds(630, 10, 90, 22);

        jLabel16.setText("Costo");
        pnlPrecios.add(jLabel16);
        jLabel16.setBounds(240, 10, 80, 22);

        chkPred.setText("Unidad de venta Predeterminado");
        pnlPrecios.add(chkPred);
        chkPred.setBounds(570, 70, 210, 23);

        chkUndInvn.setText("Und.Inventario");
        pnlPrecios.add(chkUndInvn);
        chkUndInvn.setBounds(720, 34, 120, 23);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("TIPO DE VENTA(TV)");
        pnlPrecios.add(jLabel6);
        jLabel6.setBounds(10, 65, 110, 28);

        // The TV options are fixed strings that carry their own code as a prefix: "1-" for whole
        // and decimal quantities, "2-" for whole numbers only. Code that reads the selection by
        // index gets 0 or 1, not the printed code.
        cmbTv.setModel(new DefaultComboBoxModel<>(new String[]{"1-Enteros y Decimales", "2-Solo enteros"}));
        pnlPrecios.add(cmbTv);
        cmbTv.setBounds(130, 65, 190, 28);

        chkPedCompra.setText("Unidad de compra predeterminada");
        pnlPrecios.add(chkPedCompra);
        chkPedCompra.setBounds(330, 70, 220, 23);

        jPanel4.add(pnlPrecios, BorderLayout.PAGE_START);

        jPanel12.setLayout(new BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Create.png")));
        jButton1.setText("Agregar  ");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png")));
        jButton2.setText("Quitar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel12.add(jToolBar1, BorderLayout.PAGE_START);
        jPanel12.add(jScrollPaneDet, BorderLayout.CENTER);

        jPanel4.add(jPanel12, BorderLayout.CENTER);

        jTabbedPane1.addTab("Precios", jPanel4);

        jPanel6.setLayout(new BorderLayout());

        jPanel14.setLayout(new BorderLayout());

        // The four "Title" columns and four null rows are a placeholder model. Code that fills the
        // grid is expected to replace the whole model, not edit these cells. The same applies to
        // the inventory, attribute, sales and purchase grids.
        tblGridCuentas.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        tblGridCuentas.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblGridCuentasMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tblGridCuentas);

        jPanel14.add(jScrollPane3, BorderLayout.CENTER);

        jToolBar3.setFloatable(false);
        jToolBar3.setBorderPainted(false);

        jButton9.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton9.setText("Agregar  ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton9);

        jButton10.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png")));
        jButton10.setText("Quitar");
        jButton10.setFocusable(false);
        jButton10.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton10.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton10);

        jPanel14.add(jToolBar3, BorderLayout.PAGE_START);

        jPanel6.add(jPanel14, BorderLayout.CENTER);

        pnlCabContabilidad.setPreferredSize(new Dimension(845, 101));
        pnlCabContabilidad.setLayout(null);

        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Auxiliar :");
        pnlCabContabilidad.add(jLabel25);
        jLabel25.setBounds(20, 10, 70, 26);

        // The auxiliary combo's action handler fires on every selection change, including changes
        // made from code through setSelectedItem.
        cmbAuxiliar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbAuxiliarActionPerformed(evt);
            }
        });
        pnlCabContabilidad.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(90, 10, 230, 26);

        // Only keyPressed is watched on the account number fields, so the handlers see key codes,
        // such as Enter for a lookup, and not the typed characters.
        txtNroCuentaDebe.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNroCuentaDebeKeyPressed(evt);
            }
        });
        pnlCabContabilidad.add(txtNroCuentaDebe);
        txtNroCuentaDebe.setBounds(90, 42, 100, 26);
        pnlCabContabilidad.add(txtNombreCuentaDebe);
        txtNombreCuentaDebe.setBounds(190, 42, 630, 26);

        jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel26.setText("Cuenta Debe :");
        pnlCabContabilidad.add(jLabel26);
        jLabel26.setBounds(0, 42, 90, 26);

        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Cuenta Haber :");
        pnlCabContabilidad.add(jLabel27);
        jLabel27.setBounds(0, 71, 90, 26);

        txtNroCuentaHaber.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNroCuentaHaberKeyPressed(evt);
            }
        });
        pnlCabContabilidad.add(txtNroCuentaHaber);
        txtNroCuentaHaber.setBounds(90, 71, 100, 26);
        pnlCabContabilidad.add(txtNombreCuentaHaber);
        txtNombreCuentaHaber.setBounds(190, 71, 630, 26);

        btnImpuestos.setText("Cuentas de impuestos");
        btnImpuestos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnImpuestosActionPerformed(evt);
            }
        });
        pnlCabContabilidad.add(btnImpuestos);
        btnImpuestos.setBounds(350, 10, 170, 30);

        jPanel6.add(pnlCabContabilidad, BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Contabilidad", jPanel6);

        jPanel8.setLayout(new BorderLayout());

        // A preferred width of 0 is safe here, because BorderLayout.PAGE_START stretches the panel
        // to full width. Only the 50-pixel height matters.
        jPanel7.setPreferredSize(new Dimension(0, 50));
        jPanel7.setLayout(null);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Inventario :");
        jPanel7.add(jLabel18);
        jLabel18.setBounds(10, 10, 80, 27);

        // "Item 1" to "Item 4" are designer placeholders. Any code that loads real inventories,
        // warehouses, attributes or colors must set a new model first, or these entries stay
        // selectable.
        cmbInventario.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbInventario.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbInventarioActionPerformed(evt);
            }
        });
        jPanel7.add(cmbInventario);
        cmbInventario.setBounds(100, 10, 160, 27);

        cmbAlmorigen.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel7.add(cmbAlmorigen);
        cmbAlmorigen.setBounds(350, 10, 180, 27);

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Almacen :");
        jPanel7.add(jLabel21);
        jLabel21.setBounds(270, 10, 70, 27);

        jPanel8.add(jPanel7, BorderLayout.PAGE_START);

        jPanel11.setLayout(new BorderLayout());

        tblGridInventario.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null},
                {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // setComponentPopupMenu makes Swing open jPopupMenu2, with its single "Activar" item, on
        // the platform's popup trigger over the inventory grid. No mouse listener is needed for
        // that.
        tblGridInventario.setComponentPopupMenu(jPopupMenu2);
        jScrollPane2.setViewportView(tblGridInventario);

        jPanel11.add(jScrollPane2, BorderLayout.CENTER);

        jToolBar2.setFloatable(false);
        jToolBar2.setBorderPainted(false);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton3.setText("Agregar  ");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton3);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png")));
        jButton4.setText("Quitar");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton4);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png")));
        jButton8.setText("Eliminar");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton8);

        jPanel11.add(jToolBar2, BorderLayout.PAGE_START);

        jPanel8.add(jPanel11, BorderLayout.CENTER);

        jTabbedPane1.addTab("Inventario", jPanel8);

        jPanel2.setLayout(new BorderLayout());

        jPanel16.setLayout(new BorderLayout());

        tblAttribute.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane4.setViewportView(tblAttribute);

        jPanel16.add(jScrollPane4, BorderLayout.CENTER);

        jPanel2.add(jPanel16, BorderLayout.CENTER);

        jPanel17.setPreferredSize(new Dimension(995, 60));
        jPanel17.setLayout(null);

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Tipo de caracteristia :");
        jPanel17.add(jLabel19);
        jLabel19.setBounds(0, 20, 130, 30);

        cmbAttributes.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbAttributes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbAttributesActionPerformed(evt);
            }
        });
        jPanel17.add(cmbAttributes);
        cmbAttributes.setBounds(140, 20, 200, 30);

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("Valor de la caracteristica:");
        jPanel17.add(jLabel30);
        jLabel30.setBounds(410, 20, 170, 30);

        cmbAttributesValues.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel17.add(cmbAttributesValues);
        cmbAttributesValues.setBounds(600, 20, 180, 30);

        jButton12.setText("Agregar");
        jButton12.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        jPanel17.add(jButton12);
        jButton12.setBounds(830, 20, 71, 30);

        jButton15.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton15.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });
        jPanel17.add(jButton15);
        jButton15.setBounds(780, 20, 50, 30);

        jButton17.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton17.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });
        jPanel17.add(jButton17);
        jButton17.setBounds(340, 20, 50, 30);

        jPanel2.add(jPanel17, BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Caracteristicas", jPanel2);

        jPanel13.setLayout(null);

        // An empty titled border only draws a frame around the 390x270 photo area. The label has
        // no icon until one is set.
        lblFoto.setBorder(BorderFactory.createTitledBorder(""));
        jPanel13.add(lblFoto);
        lblFoto.setBounds(5, 5, 390, 270);

        jCheckBox2.setText("Predeterminado");
        jPanel13.add(jCheckBox2);
        jCheckBox2.setBounds(400, 10, 140, 23);

        jButton5.setText("Seleccionar");
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel13.add(jButton5);
        jButton5.setBounds(400, 40, 110, 30);

        jTabbedPane1.addTab("Imagenes", jPanel13);

        jPanel9.setLayout(new BorderLayout());

        tblGridVentas.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane5.setViewportView(tblGridVentas);

        jPanel9.add(jScrollPane5, BorderLayout.CENTER);

        jToolBar4.setFloatable(false);
        jToolBar4.setBorderPainted(false);

        jButton18.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png")));
        jButton18.setText("Vista previa");
        jButton18.setFocusable(false);
        jButton18.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton18.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });
        jToolBar4.add(jButton18);

        jButton19.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png")));
        jButton19.setText("Exportar excel");
        jButton19.setFocusable(false);
        jButton19.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton19.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });
        jToolBar4.add(jButton19);
        // Adding the filter field directly to the toolbar puts it after the two buttons. It takes
        // whatever width the toolbar leaves.
        jToolBar4.add(txtFiltroVentas);

        jPanel9.add(jToolBar4, BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Ventas", jPanel9);

        jPanel18.setLayout(new BorderLayout());

        tblGridCompras.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
                {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane6.setViewportView(tblGridCompras);

        jPanel18.add(jScrollPane6, BorderLayout.CENTER);

        jTabbedPane1.addTab("Compras", jPanel18);

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        // The Notas tab is an empty GroupLayout panel. Gaps of 995x317 that can grow up to
        // Short.MAX_VALUE let it fill the tab without adding any size of its own.
        jPanel15Layout.setHorizontalGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 995, Short.MAX_VALUE));
        jPanel15Layout.setVerticalGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 317, Short.MAX_VALUE));

        jTabbedPane1.addTab("Notas", jPanel15);

        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);

        // The bottom bar is 40 pixels tall, and each button is placed at y=1 with a height of 38,
        // so the buttons fit inside the bar. The three buttons are 120 pixels wide and sit side by
        // side at x=0, 120 and 240.
        jPanel3.setPreferredSize(new Dimension(617, 40));
        jPanel3.setLayout(null);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_to_folder.png")));
        // The F2, F5 and Esc labels are only text on the buttons. No key bindings are set in this
        // method.
        btnNuevo.setText("Nuevo->F2");
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel3.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 120, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnGrabar.setText("Grabar->F5");
        btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGrabar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel3.add(btnGrabar);
        btnGrabar.setBounds(120, 1, 120, 38);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        btnSalir.setText("Salir->Esc");
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel3.add(btnSalir);
        btnSalir.setBounds(240, 1, 120, 38);

        jPanel1.add(jPanel3, BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pnlDatos.setPreferredSize(new Dimension(621, 185));
        // This panel uses a null layout like pnlInformacion, so each child needs its own
        // setBounds. The 185-pixel preferred height is the only thing that keeps this header strip
        // tall enough under BorderLayout.PAGE_START.
        pnlDatos.setLayout(null);

        // txtNombre uses the same split: keyPressed handles key codes and keyTyped handles the
        // characters entered.
        txtNombre.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNombreKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                txtNombreKeyTyped(evt);
            }
        });
        pnlDatos.add(txtNombre);
        txtNombre.setBounds(100, 30, 440, 30);

        jLabel1.setText("Nombre del producto");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(100, 5, 140, 22);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Familia :");
        jLabel2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(20, 113, 70, 30);

        cmbFamilia.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                cmbFamiliaMouseClicked(evt);
            }
        });
        // cmbFamilia has mouse, action and key listeners at once. A keyboard selection can trigger
        // both the key-released handler and the action handler for the same change.
        cmbFamilia.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbFamiliaActionPerformed(evt);
            }
        });
        cmbFamilia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                cmbFamiliaKeyReleased(evt);
            }
        });
        pnlDatos.add(cmbFamilia);
        cmbFamilia.setBounds(100, 113, 210, 30);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Marca :");
        jLabel3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(400, 113, 60, 30);

        // An ItemListener gets two events per selection change, one for the item deselected and
        // one for the item selected. The ActionListener below also fires, so a single pick in
        // cmbMarca reaches three handlers. A handler should check evt.getStateChange() if it must
        // act only once.
        cmbMarca.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cmbMarcaItemStateChanged(evt);
            }
        });
        cmbMarca.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbMarcaActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbMarca);
        cmbMarca.setBounds(470, 113, 180, 30);

        // "Puede ser vendido" starts checked, so a new product is saleable unless the user clears
        // it.
        chkServendido.setSelected(true);
        chkServendido.setText("Puede ser vendido");
        pnlDatos.add(chkServendido);
        chkServendido.setBounds(350, 146, 170, 30);

        // The placeholder image fills the 80x80 label at the top left. lblImageproducto is added
        // before jLabel17, which covers part of the same area. In a null layout the child added
        // first is painted on top.
        lblImageproducto.setIcon(new ImageIcon(getClass().getResource("/res/avatares/placeholder.png")));
        lblImageproducto.setToolTipText("<html><h1>Seleccione una imagen</h1></html>");
        lblImageproducto.setBorder(BorderFactory.createEtchedBorder());
        // The "Editar" popup opens on right-click over the product image in the same way.
        lblImageproducto.setComponentPopupMenu(jPopupMenu1);
        lblImageproducto.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        pnlDatos.add(lblImageproducto);
        lblImageproducto.setBounds(10, 10, 80, 80);

        jLabel17.setText("jLabel17");
        pnlDatos.add(jLabel17);
        jLabel17.setBounds(30, 30, 40, 14);

        txtCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCodigoKeyTyped(evt);
            }
        });
        pnlDatos.add(txtCodigo);
        txtCodigo.setBounds(760, 30, 100, 30);

        // The two red bold-italic labels have no text here. They are 20 pixels wide, which fits a
        // short marker set at runtime next to the barcode field and the brand combo.
        lbl_producto.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14));
        lbl_producto.setForeground(new Color(204, 0, 0));
        pnlDatos.add(lbl_producto);
        lbl_producto.setBounds(570, 30, 20, 30);

        lblMarca.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 14));
        lblMarca.setForeground(new Color(204, 0, 0));
        pnlDatos.add(lblMarca);
        lblMarca.setBounds(560, 130, 20, 30);

        jLabel20.setText("Codigo.venta");
        // The sale code and purchase code labels take mouse clicks like the Familia and Marca
        // labels. They act as clickable triggers, not only as captions.
        jLabel20.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel20MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel20);
        jLabel20.setBounds(760, 5, 100, 22);

        chkGenCorrel.setText("Gen.correlativo");
        pnlDatos.add(chkGenCorrel);
        chkGenCorrel.setBounds(520, 150, 130, 30);

        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText("Modelo :");
        pnlDatos.add(jLabel29);
        jLabel29.setBounds(730, 110, 50, 30);

        pnlDatos.add(cmbModelo);
        cmbModelo.setBounds(790, 110, 160, 30);

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Color :");
        pnlDatos.add(jLabel24);
        jLabel24.setBounds(10, 146, 80, 30);

        cmbColor.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlDatos.add(cmbColor);
        cmbColor.setBounds(100, 146, 210, 30);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton6);
        jButton6.setBounds(350, 113, 40, 30);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton7);
        jButton7.setBounds(310, 146, 40, 30);

        txtCodigo1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCodigo1KeyTyped(evt);
            }
        });
        pnlDatos.add(txtCodigo1);
        txtCodigo1.setBounds(870, 30, 100, 30);

        jLabel23.setText("Codigo.compra");
        jLabel23.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel23MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel23);
        jLabel23.setBounds(870, 5, 100, 22);

        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setText("Descripci\u00f3n Larga");
        pnlDatos.add(jLabel10);
        jLabel10.setBounds(100, 60, 290, 20);

        txtNombrecorto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtNombrecortoKeyTyped(evt);
            }
        });
        pnlDatos.add(txtNombrecorto);
        txtNombrecorto.setBounds(100, 80, 870, 30);

        lblCodigoEAN13.setHorizontalAlignment(SwingConstants.LEFT);
        lblCodigoEAN13.setText("Codigo EAN13");
        pnlDatos.add(lblCodigoEAN13);
        lblCodigoEAN13.setBounds(550, 5, 190, 22);

        txtCodBar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtCodBarKeyTyped(evt);
            }
        });
        pnlDatos.add(txtCodBar);
        // txtCodBar sits between the EAN13 label and jButton14, at x=550 to 700. jButton14 and
        // jButton16 follow at x=700 and 730, before the sale code field at 760.
        txtCodBar.setBounds(550, 30, 150, 30);

        jButton11.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png")));
        jButton11.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton11);
        jButton11.setBounds(310, 113, 40, 30);

        // The Largo, Ancho and Espesor fields are placed in the order Largo at 700, Espesor at 830
        // and Ancho at 920. The labels at 660, 780 and 910 do not sit directly before the field
        // whose value they name.
        pnlDatos.add(txtEspesor);
        txtEspesor.setBounds(830, 150, 70, 30);
        pnlDatos.add(txtLargo);
        txtLargo.setBounds(700, 150, 70, 30);
        pnlDatos.add(txtAnchoGen);
        txtAnchoGen.setBounds(920, 150, 59, 30);

        lblLargo.setText("Largo");
        pnlDatos.add(lblLargo);
        lblLargo.setBounds(660, 150, 60, 20);

        lblAncho.setText("Ancho");
        pnlDatos.add(lblAncho);
        lblAncho.setBounds(780, 150, 30, 30);

        lblEspesor.setText("Espesor");
        pnlDatos.add(lblEspesor);
        lblEspesor.setBounds(910, 140, 70, 14);

        jButton13.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton13.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton13);
        jButton13.setBounds(650, 113, 40, 30);

        jButton14.setText("jButton14");
        jButton14.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton14);
        jButton14.setBounds(700, 30, 30, 30);

        jButton16.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png")));
        pnlDatos.add(jButton16);
        jButton16.setBounds(730, 30, 30, 30);

        // pnlDatos sits above jPanel1, which holds the tabs and the bottom button bar.
        // BorderLayout gives the header its preferred height and gives the tabs whatever is left.
        getContentPane().add(pnlDatos, BorderLayout.PAGE_START);

        // pack() sizes the dialog from the preferred sizes set above, so it opens at about
        // 1024x600. Any widget changed after this call will not resize the window until pack()
        // runs again.
        pack();
    }
}
