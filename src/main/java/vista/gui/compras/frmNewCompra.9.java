package vista.gui.compras;
import Components.JTextFieldHint;

import javax.swing.JTextField;

/**
 * Purchase-entry window. The content pane uses its default BorderLayout: the header panel jPanel2
 * sits at PAGE_START, the detail and totals panel jPanel1 at CENTER, and the button bar pnlBotones
 * at PAGE_END. Inside these panels nearly every container uses a null layout, so each child is
 * placed only by its setBounds call.
 */
public class frmNewCompra extends javax.swing.JFrame {

    /**
     * Creates, configures and places every component of the window. Every field below stays null
     * until this runs, so no handler or helper may touch a component before it.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        pnlCalculos = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        txtValorBruto = new javax.swing.JTextField();
        txtMontoDscto = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtPorcDscto = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtValorVentaAfecto = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        txtValorVentaExoner = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtIgv = new javax.swing.JTextField();
        txtRetencion = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        txtPercepcion = new javax.swing.JTextField();
        jCheckBox5 = new javax.swing.JCheckBox();
        jCheckBox6 = new javax.swing.JCheckBox();
        chkReintegro = new javax.swing.JCheckBox();
        jLabel27 = new javax.swing.JLabel();
        txtTotal = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        rbPeso = new javax.swing.JRadioButton();
        jLabel29 = new javax.swing.JLabel();
        txtMontoFlete = new javax.swing.JTextField();
        txtFactor = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        rbVolumen = new javax.swing.JRadioButton();
        jLabel32 = new javax.swing.JLabel();
        txtPeso = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        chkVentaIgv = new javax.swing.JCheckBox();
        jLabel13 = new javax.swing.JLabel();
        cmbEstado = new javax.swing.JComboBox<>();
        chkAplicaDsctoTotal = new javax.swing.JCheckBox();
        jLabel34 = new javax.swing.JLabel();
        txtIsc = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jScrollDetalle = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jToolBar1 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        btnQuitar = new javax.swing.JButton();
        lblTablaDetalle = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        cmbMes = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        txtNumCompra = new javax.swing.JTextField();
        cmbAnio = new javax.swing.JComboBox<>();
        pnlDatosProveedor = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox();
        jLabel8 = new javax.swing.JLabel();
        txtDocProveedor = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        btnNewProveedor = new javax.swing.JButton();
        pnlDatosCompra = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        cmbTipoventa = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        txtFechaCompra = new com.toedter.calendar.JDateChooser();
        jLabel18 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox();
        jLabel10 = new javax.swing.JLabel();
        txtFecIngAlmacen = new com.toedter.calendar.JDateChooser();
        jLabel17 = new javax.swing.JLabel();
        cmbOperacion = new javax.swing.JComboBox();
        jLabel16 = new javax.swing.JLabel();
        txtPorcentigv = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtTotalCompra = new javax.swing.JTextField();
        lblFechaIngAlmacen = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtIdVendedor = new javax.swing.JTextField();
        txtResponsable = new javax.swing.JTextField();
        // The hinted field wraps its own new JTextField and is stored in a field declared as plain
        // JTextField. Code elsewhere sees only the JTextField API, and the hint text is the third
        // constructor argument.
        txtDiasCredito = new JTextFieldHint(new JTextField(), "", "Dias cr\u00e9dito");
        jPanel8 = new javax.swing.JPanel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        pnlOpciones = new javax.swing.JPanel();
        chkActualizaCosto = new javax.swing.JCheckBox();
        chkActualizaStock = new javax.swing.JCheckBox();
        chkMercaderiaTransito = new javax.swing.JCheckBox();
        chkGenereLetras = new javax.swing.JCheckBox();
        pnlDocReferencia = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        txtNotaIngreso = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtOrdenCompra = new javax.swing.JTextField();
        jLabel33 = new javax.swing.JLabel();
        txtGuiaProveedor = new javax.swing.JTextField();
        txtReferencia = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        btnAnular = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        // Window.pack() sizes the frame to its preferred size, and that size is fixed here. The
        // frame opens at 1024 x 650 whatever the children ask for.
        setPreferredSize(new java.awt.Dimension(1024, 650));

        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlCalculos.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlCalculos.setPreferredSize(new java.awt.Dimension(796, 120));
        // With a null layout the panel computes no preferred size from its children, so the 120
        // set here is the height BorderLayout gives this strip at PAGE_END. Children must stay
        // within 0..120 vertically or they are clipped. The widest row ends at x 1000 (900 + 100),
        // and it shows only because BorderLayout stretches the strip to the frame width.
        pnlCalculos.setLayout(null);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Valor Bruto:");
        pnlCalculos.add(jLabel19);
        jLabel19.setBounds(430, 0, 100, 20);

        txtValorBruto.setEditable(false);
        // The light green background marks amount fields. Most of them are also non-editable and
        // are filled from code. txtMontoDscto, txtPercepcion and txtIsc share the color but stay
        // editable, so the color alone does not tell whether a field accepts input.
        txtValorBruto.setBackground(new java.awt.Color(204, 255, 204));
        txtValorBruto.setText("0.00");
        pnlCalculos.add(txtValorBruto);
        txtValorBruto.setBounds(430, 20, 100, 22);

        txtMontoDscto.setBackground(new java.awt.Color(204, 255, 204));
        txtMontoDscto.setText("0.00");
        // Enter in this field goes to txtMontoDsctoActionPerformed. Every other key press goes to
        // txtMontoDsctoKeyPressed, so both handlers can react to the same Enter.
        txtMontoDscto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtMontoDsctoActionPerformed(evt);
            }
        });
        txtMontoDscto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMontoDsctoKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtMontoDscto);
        txtMontoDscto.setBounds(530, 20, 80, 22);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Monto Dscto:");
        pnlCalculos.add(jLabel20);
        jLabel20.setBounds(530, 0, 80, 20);

        // The percentage is read-only while the amount beside it is editable. The percentage can
        // only be filled from code, not typed.
        txtPorcDscto.setEditable(false);
        txtPorcDscto.setBackground(new java.awt.Color(204, 255, 204));
        txtPorcDscto.setText("0.00");
        pnlCalculos.add(txtPorcDscto);
        txtPorcDscto.setBounds(610, 20, 60, 22);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("% Dscto:");
        pnlCalculos.add(jLabel21);
        // The label spans x 620..670, so its right edge lines up with the field below it (610 + 60
        // = 670) even though the label is narrower.
        jLabel21.setBounds(620, 0, 50, 20);

        txtValorVentaAfecto.setEditable(false);
        txtValorVentaAfecto.setBackground(new java.awt.Color(204, 255, 204));
        txtValorVentaAfecto.setText("0.00");
        pnlCalculos.add(txtValorVentaAfecto);
        txtValorVentaAfecto.setBounds(900, 3, 100, 22);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Valor venta Afecto:");
        pnlCalculos.add(jLabel22);
        jLabel22.setBounds(780, 3, 110, 20);

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Valor venta Exo:");
        pnlCalculos.add(jLabel24);
        jLabel24.setBounds(780, 27, 110, 20);

        txtValorVentaExoner.setEditable(false);
        txtValorVentaExoner.setBackground(new java.awt.Color(204, 255, 204));
        txtValorVentaExoner.setText("0.00");
        pnlCalculos.add(txtValorVentaExoner);
        txtValorVentaExoner.setBounds(900, 27, 100, 22);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel25.setText("I.G.V:");
        pnlCalculos.add(jLabel25);
        jLabel25.setBounds(840, 50, 50, 20);

        txtIgv.setEditable(false);
        txtIgv.setBackground(new java.awt.Color(204, 255, 204));
        txtIgv.setText("0.00");
        pnlCalculos.add(txtIgv);
        txtIgv.setBounds(900, 50, 100, 22);

        // Not editable and, unlike its neighbours, left with the default background. Its value can
        // only come from code.
        txtRetencion.setEditable(false);
        txtRetencion.setText("0.00");
        pnlCalculos.add(txtRetencion);
        txtRetencion.setBounds(350, 80, 120, 22);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel26.setText("R.T.");
        pnlCalculos.add(jLabel26);
        jLabel26.setBounds(300, 80, 40, 22);

        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel28.setText("Percepci\u00f3n :");
        pnlCalculos.add(jLabel28);
        jLabel28.setBounds(630, 80, 110, 20);

        txtPercepcion.setBackground(new java.awt.Color(204, 255, 204));
        txtPercepcion.setText("0.00");
        // Only keyPressed is hooked, so whatever this handler does with the typed value runs on
        // key events and not when focus leaves the field.
        txtPercepcion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPercepcionKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtPercepcion);
        txtPercepcion.setBounds(750, 80, 90, 22);

        jCheckBox5.setText("Mercaderia en transito");
        pnlCalculos.add(jCheckBox5);
        jCheckBox5.setBounds(820, 140, 140, 23);

        jCheckBox6.setText("Mercaderia en transito");
        pnlCalculos.add(jCheckBox6);
        jCheckBox6.setBounds(820, 140, 140, 23);

        // The check box is only created and placed here. Any effect on the totals lives in code
        // that reads its state.
        chkReintegro.setText("Reintegro Tributario");
        pnlCalculos.add(chkReintegro);
        chkReintegro.setBounds(480, 80, 130, 22);

        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Total:");
        pnlCalculos.add(jLabel27);
        jLabel27.setBounds(780, 80, 110, 30);

        txtTotal.setEditable(false);
        txtTotal.setBackground(new java.awt.Color(204, 255, 204));
        // A bold 14 pt font, with a 30 px height to fit it (y 80 + 30 = 110, inside the 120 px
        // strip).
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setText("0.00");
        pnlCalculos.add(txtTotal);
        txtTotal.setBounds(900, 80, 100, 30);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Colculo de flete"));
        jPanel3.setLayout(null);

        // The button group makes Peso and Volumen mutually exclusive. Peso starts selected.
        // setSelected fires no ActionEvent, so rbPesoActionPerformed does not run for this initial
        // state.
        buttonGroup1.add(rbPeso);
        rbPeso.setSelected(true);
        rbPeso.setText("Peso");
        rbPeso.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPesoActionPerformed(evt);
            }
        });
        jPanel3.add(rbPeso);
        rbPeso.setBounds(10, 50, 70, 23);

        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel29.setText("Monto Flete :");
        jPanel3.add(jLabel29);
        jLabel29.setBounds(80, 50, 80, 22);

        txtMontoFlete.setText("0.00");
        // The freight amount is handled both when focus leaves and on key presses. A value typed
        // and then tabbed away from still reaches txtMontoFleteFocusLost.
        txtMontoFlete.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMontoFleteFocusLost(evt);
            }
        });
        txtMontoFlete.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMontoFleteKeyPressed(evt);
            }
        });
        jPanel3.add(txtMontoFlete);
        txtMontoFlete.setBounds(160, 50, 90, 22);

        txtFactor.setText("0.00");
        // Same pair of listeners as the freight amount, so the factor is processed on focus loss
        // as well as on keys.
        txtFactor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtFactorFocusLost(evt);
            }
        });
        txtFactor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFactorKeyPressed(evt);
            }
        });
        jPanel3.add(txtFactor);
        txtFactor.setBounds(160, 80, 90, 22);

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel30.setText("Factor :");
        jPanel3.add(jLabel30);
        jLabel30.setBounds(90, 80, 70, 22);

        // Joins the same group as rbPeso. Selecting one clears the other, and each has its own
        // action handler.
        buttonGroup1.add(rbVolumen);
        rbVolumen.setText("Volumen");
        rbVolumen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbVolumenActionPerformed(evt);
            }
        });
        jPanel3.add(rbVolumen);
        rbVolumen.setBounds(10, 80, 80, 23);

        jLabel32.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel32.setText("Peso Total :");
        jPanel3.add(jLabel32);
        jLabel32.setBounds(10, 20, 70, 22);

        // Total weight is display-only. It uses the same bold 14 pt font as the grand total and is
        // labelled in Kg by jLabel31.
        txtPeso.setEditable(false);
        txtPeso.setBackground(new java.awt.Color(204, 255, 204));
        txtPeso.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtPeso.setText("0.00");
        jPanel3.add(txtPeso);
        txtPeso.setBounds(80, 20, 120, 22);

        jLabel31.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel31.setText("Kg.");
        jPanel3.add(jLabel31);
        jLabel31.setBounds(200, 20, 30, 22);

        pnlCalculos.add(jPanel3);
        // The freight box spans y 5..115, inside the 120 px calculation strip.
        jPanel3.setBounds(0, 5, 270, 110);

        // Placed only. The check box has no listener here, so its state matters only where other
        // code reads it.
        chkVentaIgv.setText("Destinar a venta con IGV");
        pnlCalculos.add(chkVentaIgv);
        chkVentaIgv.setBounds(270, 20, 170, 23);

        jLabel13.setText("Estado :");
        pnlCalculos.add(jLabel13);
        jLabel13.setBounds(290, 50, 60, 25);

        // As built here the model holds only these four literal strings. cmbMes, cmbTipoventa and
        // cmbOperacion start with the same list.
        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCalculos.add(cmbEstado);
        cmbEstado.setBounds(350, 50, 120, 25);

        // No listener is attached, so toggling it by itself triggers no recalculation.
        chkAplicaDsctoTotal.setText("Aplica Dscto al total");
        pnlCalculos.add(chkAplicaDsctoTotal);
        chkAplicaDsctoTotal.setBounds(530, 43, 140, 20);

        jLabel34.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel34.setText("I.S.C :");
        pnlCalculos.add(jLabel34);
        jLabel34.setBounds(650, 50, 90, 20);

        txtIsc.setBackground(new java.awt.Color(204, 255, 204));
        txtIsc.setText("0.00");
        // Only keyPressed is hooked for the I.S.C amount, the same pattern as Percepción.
        txtIsc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIscKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtIsc);
        txtIsc.setBounds(750, 50, 90, 22);

        // The calculation strip sits at the bottom of jPanel1, and the product detail fills its
        // center.
        jPanel1.add(pnlCalculos, java.awt.BorderLayout.PAGE_END);

        jPanel4.setLayout(new java.awt.BorderLayout());

        // jPanel6 has a null layout, so the scroll pane sees only the 10 x 24 preferred size set
        // here and never the bounds of the label and text field inside it. Rows added beyond that
        // size do not make the pane scroll unless this size grows with them.
        jPanel6.setPreferredSize(new java.awt.Dimension(10, 24));
        jPanel6.setLayout(null);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Producto :");
        jPanel6.add(jLabel23);
        jLabel23.setBounds(0, 2, 70, 20);

        jPanel6.add(jTextField1);
        jTextField1.setBounds(80, 2, 280, 20);

        // jPanel6 becomes the scrolled view. The scroll pane then fills the center of jPanel4.
        jScrollDetalle.setViewportView(jPanel6);

        jPanel4.add(jScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        // Fixed, borderless toolbar at the top of jPanel1, above the detail area.
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        // getResource returns null when the icon is not on the classpath, and new ImageIcon(null
        // URL) then throws. A missing image aborts initComponents and the window is never built.
        // The same applies to every icon path below.
        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnAgregar.setText("Agregar");
        // Not focusable, so clicking Agregar or Quitar leaves focus in the field being edited. The
        // focusLost handlers on txtMontoFlete, txtFactor, txtDocProveedor and txtIdVendedor
        // therefore do not fire from these clicks.
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAgregar);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png"))); // NOI18N
        btnQuitar.setText("Quitar");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuitar);

        // Starts with no text. Only its light red color is set here, so it shows nothing until
        // code assigns a message.
        lblTablaDetalle.setForeground(new java.awt.Color(255, 159, 159));
        jToolBar1.add(lblTablaDetalle);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // The header's height is this 200. The lowest block, pnlDatosCompra, runs from y 76 to 76
        // + 124 = 200 and fills it exactly. Anything placed lower is cut off.
        jPanel2.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanel2.setLayout(null);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("PERIODO CONTABLE"));
        jPanel5.setLayout(null);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Changing the month goes to cmbMesActionPerformed. JComboBox fires this both on user
        // selection and when code changes the selection.
        cmbMes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMesActionPerformed(evt);
            }
        });
        jPanel5.add(cmbMes);
        cmbMes.setBounds(10, 20, 90, 22);

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel7.setText("Nro.Reg ");
        jLabel7.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.add(jLabel7);
        jLabel7.setBounds(10, 44, 90, 22);

        // The record number is display-only and can only be filled from code.
        txtNumCompra.setEditable(false);
        jPanel5.add(txtNumCompra);
        txtNumCompra.setBounds(100, 44, 90, 22);
        // cmbAnio gets no model here, so it starts empty until items are added.
        jPanel5.add(cmbAnio);
        cmbAnio.setBounds(100, 20, 90, 22);

        jPanel2.add(jPanel5);
        jPanel5.setBounds(5, 0, 200, 74);

        pnlDatosProveedor.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del proveedor"));
        pnlDatosProveedor.setLayout(null);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Direccion :");
        pnlDatosProveedor.add(jLabel9);
        jLabel9.setBounds(0, 44, 70, 22);

        // The only entry is a fixed placeholder string, shown until the model is replaced.
        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "<Direcci\u00f3n del Cliente>" }));
        pnlDatosProveedor.add(cmbDireccion);
        cmbDireccion.setBounds(80, 44, 450, 22);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Proveedor :");
        pnlDatosProveedor.add(jLabel8);
        jLabel8.setBounds(0, 20, 70, 22);

        // The supplier document is handled on focus loss and on both keyPressed and keyTyped.
        // keyTyped is the event where a character can still be consumed before it is inserted.
        txtDocProveedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDocProveedorFocusLost(evt);
            }
        });
        txtDocProveedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocProveedorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDocProveedorKeyTyped(evt);
            }
        });
        pnlDatosProveedor.add(txtDocProveedor);
        txtDocProveedor.setBounds(80, 20, 90, 22);

        // The name is not editable and is shown next to the document field, so it is filled from
        // code.
        txtNombre.setEditable(false);
        pnlDatosProveedor.add(txtNombre);
        txtNombre.setBounds(170, 20, 330, 22);

        btnNewProveedor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnNewProveedor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewProveedorActionPerformed(evt);
            }
        });
        pnlDatosProveedor.add(btnNewProveedor);
        btnNewProveedor.setBounds(500, 20, 30, 22);

        jPanel2.add(pnlDatosProveedor);
        pnlDatosProveedor.setBounds(210, 0, 555, 74);

        pnlDatosCompra.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos de la compra"));
        pnlDatosCompra.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Documento :");
        pnlDatosCompra.add(jLabel6);
        jLabel6.setBounds(10, 20, 70, 22);

        // No model is set, so the document-type combo starts empty. Its action handler fires only
        // once items exist and the selection changes.
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDatosCompra.add(cmbComprobante);
        cmbComprobante.setBounds(90, 20, 70, 22);

        // Series input has both keyPressed and keyTyped handlers. The number field below has only
        // keyTyped.
        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSerieKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtSerie);
        txtSerie.setBounds(160, 20, 50, 22);

        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtNumero);
        txtNumero.setBounds(210, 20, 70, 22);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("T.Compra :");
        pnlDatosCompra.add(jLabel15);
        jLabel15.setBounds(10, 44, 70, 22);

        // The preferred size is ignored under the parent's null layout. The setBounds below (100 x
        // 22) decides the actual size.
        cmbTipoventa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTipoventa.setPreferredSize(new java.awt.Dimension(137, 20));
        cmbTipoventa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTipoventaActionPerformed(evt);
            }
        });
        pnlDatosCompra.add(cmbTipoventa);
        cmbTipoventa.setBounds(90, 44, 100, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Fec/Documento: ");
        pnlDatosCompra.add(jLabel4);
        jLabel4.setBounds(280, 20, 120, 22);

        // Key listeners on a JDateChooser attach to the chooser component itself. The keys reach
        // them only when that component, rather than its inner editor, has focus.
        txtFechaCompra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaCompraKeyPressed(evt);
            }
        });
        pnlDatosCompra.add(txtFechaCompra);
        txtFechaCompra.setBounds(400, 20, 100, 22);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Moneda : ");
        pnlDatosCompra.add(jLabel18);
        jLabel18.setBounds(500, 20, 60, 22);

        pnlDatosCompra.add(cmbMoneda);
        cmbMoneda.setBounds(560, 20, 50, 22);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Fecha.Ing/Almacen");
        pnlDatosCompra.add(jLabel10);
        jLabel10.setBounds(280, 44, 110, 22);

        txtFecIngAlmacen.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecIngAlmacenKeyPressed(evt);
            }
        });
        pnlDatosCompra.add(txtFecIngAlmacen);
        txtFecIngAlmacen.setBounds(400, 44, 100, 22);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("T.Ope :");
        pnlDatosCompra.add(jLabel17);
        jLabel17.setBounds(20, 68, 60, 22);

        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbOperacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbOperacionActionPerformed(evt);
            }
        });
        pnlDatosCompra.add(cmbOperacion);
        cmbOperacion.setBounds(90, 68, 100, 22);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("IGV :");
        pnlDatosCompra.add(jLabel16);
        jLabel16.setBounds(190, 68, 40, 22);

        // The IGV rate is read-only and can only be set from code.
        txtPorcentigv.setEditable(false);
        pnlDatosCompra.add(txtPorcentigv);
        txtPorcentigv.setBounds(230, 68, 50, 22);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Total Compra");
        pnlDatosCompra.add(jLabel1);
        jLabel1.setBounds(280, 68, 110, 22);

        // Starts at 0.00 and, unlike the computed totals, is editable with the default background,
        // so the user can type it.
        txtTotalCompra.setText("0.00");
        pnlDatosCompra.add(txtTotalCompra);
        txtTotalCompra.setBounds(400, 68, 100, 22);

        // No text is set, only a bold dark red font. It is a 20 x 20 slot beside the warehouse
        // date for a marker set by code.
        lblFechaIngAlmacen.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblFechaIngAlmacen.setForeground(new java.awt.Color(153, 0, 0));
        pnlDatosCompra.add(lblFechaIngAlmacen);
        lblFechaIngAlmacen.setBounds(530, 44, 20, 20);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Responsable :");
        pnlDatosCompra.add(jLabel11);
        jLabel11.setBounds(0, 93, 80, 22);

        // Starts at 0. Focus loss and both key events route to handlers, so the responsible person
        // can be resolved on Tab as well as on keys.
        txtIdVendedor.setText("0");
        txtIdVendedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIdVendedorFocusLost(evt);
            }
        });
        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtIdVendedor);
        txtIdVendedor.setBounds(90, 93, 90, 22);

        // Display-only, filled from code.
        txtResponsable.setEditable(false);
        pnlDatosCompra.add(txtResponsable);
        txtResponsable.setBounds(180, 93, 430, 22);

        // The starting text is set to 0 after construction.
        txtDiasCredito.setText("0");
        pnlDatosCompra.add(txtDiasCredito);
        // Sits between the T.Compra combo (ending at x 190) and the document-date label (starting
        // at x 280).
        txtDiasCredito.setBounds(190, 44, 90, 22);

        jPanel2.add(pnlDatosCompra);
        // Spans y 76..200, which is the bottom of the 200 px header.
        pnlDatosCompra.setBounds(5, 76, 620, 124);

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del sistema"));
        jPanel8.setLayout(null);

        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        jPanel8.add(txtFecha);
        txtFecha.setBounds(120, 20, 100, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fec/contable: ");
        jPanel8.add(jLabel2);
        jLabel2.setBounds(20, 20, 100, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("T.Cambio ");
        jPanel8.add(jLabel3);
        jLabel3.setBounds(60, 44, 60, 22);
        jPanel8.add(txtTipoCambio);
        txtTipoCambio.setBounds(120, 44, 100, 22);

        jPanel2.add(jPanel8);
        jPanel8.setBounds(770, 0, 240, 74);

        pnlOpciones.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones de la compra"));
        // The preferred size has no effect because jPanel2 uses a null layout. The bounds set
        // below (150 x 110) decide the size.
        pnlOpciones.setPreferredSize(new java.awt.Dimension(225, 110));
        pnlOpciones.setLayout(null);

        chkActualizaCosto.setText("Actualiza costos");
        pnlOpciones.add(chkActualizaCosto);
        chkActualizaCosto.setBounds(5, 40, 140, 22);

        // Stock update is the only option that starts checked. The other three start cleared.
        chkActualizaStock.setSelected(true);
        chkActualizaStock.setText("Actualizar stock");
        pnlOpciones.add(chkActualizaStock);
        chkActualizaStock.setBounds(5, 20, 140, 22);

        chkMercaderiaTransito.setText("Mercaderia en transito");
        pnlOpciones.add(chkMercaderiaTransito);
        chkMercaderiaTransito.setBounds(5, 60, 140, 22);

        chkGenereLetras.setText("Genera Letras");
        pnlOpciones.add(chkGenereLetras);
        chkGenereLetras.setBounds(5, 80, 140, 22);

        jPanel2.add(pnlOpciones);
        // Options box at x 860..1010 and docs box at x 630..850, side by side under the
        // system-data box.
        pnlOpciones.setBounds(860, 80, 150, 110);

        pnlDocReferencia.setBorder(javax.swing.BorderFactory.createTitledBorder("Documentos de referencia"));
        pnlDocReferencia.setLayout(null);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Nota.Ingreso :");
        pnlDocReferencia.add(jLabel14);
        jLabel14.setBounds(0, 44, 97, 22);

        // Of the reference fields, only the entry note has a key handler. The order, guide and
        // reference fields are plain inputs.
        txtNotaIngreso.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNotaIngresoKeyPressed(evt);
            }
        });
        pnlDocReferencia.add(txtNotaIngreso);
        txtNotaIngreso.setBounds(100, 44, 110, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("O/Compra");
        pnlDocReferencia.add(jLabel5);
        jLabel5.setBounds(0, 70, 97, 22);
        pnlDocReferencia.add(txtOrdenCompra);
        txtOrdenCompra.setBounds(100, 68, 110, 22);

        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel33.setText("Guia.Proveedor:");
        pnlDocReferencia.add(jLabel33);
        jLabel33.setBounds(0, 20, 97, 22);
        pnlDocReferencia.add(txtGuiaProveedor);
        txtGuiaProveedor.setBounds(100, 20, 110, 22);
        pnlDocReferencia.add(txtReferencia);
        txtReferencia.setBounds(100, 93, 110, 22);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Doc/Referencia :");
        pnlDocReferencia.add(jLabel12);
        jLabel12.setBounds(0, 90, 97, 22);

        jPanel2.add(pnlDocReferencia);
        pnlDocReferencia.setBounds(630, 80, 220, 120);

        // The header panel takes the top of the window, 200 px high as its preferred size says.
        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // The preferred size is ignored under the null layout of pnlBotones. Each button is 110 x
        // 38 from its bounds and fits the 40 px bar starting at y 1.
        btnAnular.setPreferredSize(new java.awt.Dimension(65, 60));
        btnAnular.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });
        pnlBotones.add(btnAnular);
        btnAnular.setBounds(220, 1, 110, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.setPreferredSize(new java.awt.Dimension(65, 60));
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 110, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/new_page.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setPreferredSize(new java.awt.Dimension(65, 60));
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        // The left-to-right order comes from the x positions, not from the add order: Nuevo 0,
        // Grabar 110, Anular 220, Salir 330.
        btnNuevo.setBounds(0, 1, 110, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.setPreferredSize(new java.awt.Dimension(65, 60));
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(330, 1, 110, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        // Lays out the frame at the preferred size fixed at the top of this method.
        pack();
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnAnular;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNewProveedor;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkActualizaCosto;
    private javax.swing.JCheckBox chkActualizaStock;
    private javax.swing.JCheckBox chkAplicaDsctoTotal;
    private javax.swing.JCheckBox chkGenereLetras;
    private javax.swing.JCheckBox chkMercaderiaTransito;
    private javax.swing.JCheckBox chkReintegro;
    private javax.swing.JCheckBox chkVentaIgv;
    /**
     * This is the only combo declared with a String type parameter. The others are raw JComboBox,
     * so their items are read as Object.
     */
    private javax.swing.JComboBox<String> cmbAnio;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbOperacion;
    private javax.swing.JComboBox cmbTipoventa;
    private javax.swing.JCheckBox jCheckBox5;
    private javax.swing.JCheckBox jCheckBox6;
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
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollDetalle;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblFechaIngAlmacen;
    private javax.swing.JLabel lblTablaDetalle;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCalculos;
    private javax.swing.JPanel pnlDatosCompra;
    private javax.swing.JPanel pnlDatosProveedor;
    private javax.swing.JPanel pnlDocReferencia;
    private javax.swing.JPanel pnlOpciones;
    private javax.swing.JRadioButton rbPeso;
    private javax.swing.JRadioButton rbVolumen;
    /**
     * Holds the JTextFieldHint created in initComponents, under its JTextField supertype.
     */
    private javax.swing.JTextField txtDiasCredito;
    private javax.swing.JTextField txtDocProveedor;
    private javax.swing.JTextField txtFactor;
    private com.toedter.calendar.JDateChooser txtFecIngAlmacen;
    private com.toedter.calendar.JDateChooser txtFecha;
    private com.toedter.calendar.JDateChooser txtFechaCompra;
    private javax.swing.JTextField txtGuiaProveedor;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtIgv;
    private javax.swing.JTextField txtIsc;
    private javax.swing.JTextField txtMontoDscto;
    private javax.swing.JTextField txtMontoFlete;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNotaIngreso;
    private javax.swing.JTextField txtNumCompra;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtOrdenCompra;
    private javax.swing.JTextField txtPercepcion;
    private javax.swing.JTextField txtPeso;
    private javax.swing.JTextField txtPorcDscto;
    private javax.swing.JTextField txtPorcentigv;
    private javax.swing.JTextField txtReferencia;
    private javax.swing.JTextField txtResponsable;
    private javax.swing.JTextField txtRetencion;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtTipoCambio;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotalCompra;
    private javax.swing.JTextField txtValorBruto;
    private javax.swing.JTextField txtValorVentaAfecto;
    private javax.swing.JTextField txtValorVentaExoner;
}
