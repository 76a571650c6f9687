package vista.gui.ventas;

/**
 * Internal frame for direct invoicing: toolbar, header data panel, search panel,
 * totals panel and price table.
 */
public class frmNewFacturaciondirecta extends javax.swing.JInternalFrame {

    /**
     * Creates the form's components, lays them out and wires their listeners.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        chkFactura = new javax.swing.JCheckBox();
        chkBoleta = new javax.swing.JCheckBox();
        Cotizacion = new javax.swing.JCheckBox();
        chkMovCaja = new javax.swing.JCheckBox();
        chkPendiente = new javax.swing.JCheckBox();
        jLabel10 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        chkGenAnticipo = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        pnlDatos = new javax.swing.JPanel();
        pnlInfo = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        txtCompra = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        lblVenta = new javax.swing.JLabel();
        chkAfectoIgv = new javax.swing.JCheckBox();
        jLabel29 = new javax.swing.JLabel();
        txtNroOrden = new javax.swing.JTextField();
        chkTieneAnticipo = new javax.swing.JCheckBox();
        jPanel9 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbVendedor = new javax.swing.JComboBox<>();
        cmbFP = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        txtIdCtacobrar = new javax.swing.JTextField();
        txtImporte = new javax.swing.JTextField();
        lblAnticipo = new javax.swing.JLabel();
        txtDocumentoSaldo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtLineaCredito = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtSaldo = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        txtUtilizado = new javax.swing.JTextField();
        pnlBuesqueda = new javax.swing.JPanel();
        txtProducto = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        jLabel15 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        cmbComprobante = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        chkCodigoBarra = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        pnlTotales = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        pnlTotal = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        txtTotdscto = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        txtSubTotal = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txtTotal = new javax.swing.JTextField();
        txtvaligv = new javax.swing.JTextField();
        txtImporteBruto = new javax.swing.JTextField();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        txtImpPercepcion = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtTotdscto2 = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtImpPagar = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtGlosa = new javax.swing.JTextArea();
        txtICBPER = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        pnlPrecios = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblPrecios = new javax.swing.JTable();
        jPanel10 = new javax.swing.JPanel();
        ScrollDetalle = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        ScrollPaneProducto = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        lblMensaje = new javax.swing.JLabel();

        // When keyboard traversal leaves the frame itself, focus goes to the product field.
        setNextFocusableComponent(txtProducto);
        setPreferredSize(new java.awt.Dimension(1024, 700));

        // The header height is fixed at 160. BorderLayout gives the 40-pixel toolbar and the
        // 55-pixel search panel their preferred heights first, so pnlDatos gets 160 - 40 - 55 = 65
        // rather than its preferred 75. Of that, pnlInfo takes 32, leaving 33 for jPanel9.
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 160));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 40));

        // Each icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and the ImageIcon constructor throws, so the form fails to build. The same holds
        // for the other toolbar icons.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Action_Save_32x32.png")));
        jButton2.setText("Grabar");
        jButton2.setToolTipText("");
        // Toolbar buttons and check boxes are not focusable, so clicking them leaves keyboard
        // focus in the field being typed into.
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Open_32x32.png")));
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Team_32x32.png")));
        jButton6.setText("Clientes");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salida.png")));
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        // Factura, Boleta and Cotización share buttonGroup1, so at most one of the three is
        // selected at a time. Mov.Caja, Pendiente and the advance-payment box are outside the
        // group and toggle on their own.
        buttonGroup1.add(chkFactura);
        chkFactura.setText("Factura");
        chkFactura.setFocusable(false);
        chkFactura.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        chkFactura.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkFactura.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        chkFactura.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkFacturaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkFactura);

        buttonGroup1.add(chkBoleta);
        // Boleta is the only pre-selected choice in the group, so a new form starts with it
        // selected.
        chkBoleta.setSelected(true);
        chkBoleta.setText("Boleta");
        chkBoleta.setFocusable(false);
        chkBoleta.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkBoleta.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        chkBoleta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkBoletaActionPerformed(evt);
            }
        });
        jToolBar1.add(chkBoleta);

        buttonGroup1.add(Cotizacion);
        Cotizacion.setText("Cotización");
        Cotizacion.setFocusable(false);
        Cotizacion.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        Cotizacion.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        Cotizacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CotizacionActionPerformed(evt);
            }
        });
        jToolBar1.add(Cotizacion);

        chkMovCaja.setSelected(true);
        chkMovCaja.setText("Mov.Caja    ");
        chkMovCaja.setFocusable(false);
        chkMovCaja.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        chkMovCaja.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkMovCaja.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(chkMovCaja);

        chkPendiente.setText("Pendiente de despacho");
        chkPendiente.setFocusable(false);
        chkPendiente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkPendiente.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        chkPendiente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkPendienteActionPerformed(evt);
            }
        });
        jToolBar1.add(chkPendiente);

        jLabel10.setText("  ");
        jToolBar1.add(jLabel10);

        jLabel20.setText("   ");
        jToolBar1.add(jLabel20);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        chkGenAnticipo.setText("Indique si la Factura se emite por un Pago Anticipado");
        chkGenAnticipo.setFocusable(false);
        chkGenAnticipo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        chkGenAnticipo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkGenAnticipoActionPerformed(evt);
            }
        });
        jToolBar1.add(chkGenAnticipo);

        jButton1.setText("-------");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlDatos.setPreferredSize(new java.awt.Dimension(0, 75));
        pnlDatos.setLayout(new java.awt.BorderLayout());

        pnlInfo.setPreferredSize(new java.awt.Dimension(0, 32));
        // This panel and jPanel9, pnlBuesqueda and pnlTotal use a null layout. Every child is
        // placed by its setBounds call and does not move when the window is resized. Changing one
        // x or width means shifting the neighbours by hand.
        pnlInfo.setLayout(null);

        jLabel4.setBackground(new java.awt.Color(204, 204, 204));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("   Compra :");
        pnlInfo.add(jLabel4);
        jLabel4.setBounds(240, 5, 60, 25);

        txtCompra.setFont(new java.awt.Font("Tahoma", 1, 11));
        txtCompra.setText("0.00");
        pnlInfo.add(txtCompra);
        txtCompra.setBounds(320, 5, 40, 25);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Venta :");
        pnlInfo.add(jLabel7);
        jLabel7.setBounds(360, 5, 50, 25);

        lblVenta.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblVenta.setText("0.00");
        pnlInfo.add(lblVenta);
        lblVenta.setBounds(420, 5, 30, 25);

        chkAfectoIgv.setSelected(true);
        chkAfectoIgv.setText("Afecto IGV");
        chkAfectoIgv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAfectoIgvActionPerformed(evt);
            }
        });
        pnlInfo.add(chkAfectoIgv);
        chkAfectoIgv.setBounds(480, 5, 100, 23);

        jLabel29.setText("Nro.Orden :");
        pnlInfo.add(jLabel29);
        jLabel29.setBounds(10, 5, 70, 24);

        txtNroOrden.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroOrdenKeyPressed(evt);
            }
        });
        pnlInfo.add(txtNroOrden);
        txtNroOrden.setBounds(80, 5, 160, 24);

        chkTieneAnticipo.setText("Indique si la Factura tiene Descuentos o Deduce Anticipos\t");
        chkTieneAnticipo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkTieneAnticipoActionPerformed(evt);
            }
        });
        pnlInfo.add(chkTieneAnticipo);
        chkTieneAnticipo.setBounds(620, 5, 360, 23);

        pnlDatos.add(pnlInfo, java.awt.BorderLayout.PAGE_START);

        jPanel9.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        jPanel9.add(jLabel1);
        jLabel1.setBounds(0, 5, 70, 24);

        cmbVendedor.setRequestFocusEnabled(false);
        jPanel9.add(cmbVendedor);
        cmbVendedor.setBounds(80, 5, 140, 24);

        // These four items are placeholders that show until another model is set. The same applies
        // to cmbDireccion.
        cmbFP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel9.add(cmbFP);
        cmbFP.setBounds(290, 5, 90, 24);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("T.Venta :");
        jPanel9.add(jLabel3);
        jLabel3.setBounds(220, 5, 60, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Moneda :");
        jPanel9.add(jLabel5);
        jLabel5.setBounds(380, 5, 70, 24);

        jPanel9.add(cmbMoneda);
        cmbMoneda.setBounds(450, 5, 60, 24);

        txtIdCtacobrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdCtacobrarKeyPressed(evt);
            }
        });
        jPanel9.add(txtIdCtacobrar);
        txtIdCtacobrar.setBounds(600, 5, 50, 24);

        txtImporte.setEditable(false);
        jPanel9.add(txtImporte);
        txtImporte.setBounds(650, 5, 110, 24);

        lblAnticipo.setText("Credito :");
        jPanel9.add(lblAnticipo);
        lblAnticipo.setBounds(540, 5, 60, 24);

        txtDocumentoSaldo.setEditable(false);
        jPanel9.add(txtDocumentoSaldo);
        txtDocumentoSaldo.setBounds(760, 5, 130, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("L.Credito :");
        jPanel9.add(jLabel2);
        jLabel2.setBounds(890, 5, 60, 24);

        txtLineaCredito.setFont(new java.awt.Font("Tahoma", 1, 10));
        txtLineaCredito.setText("0.00");
        // These figures are disabled so they cannot be edited. The dark disabled colour keeps them
        // readable instead of greyed out. The same applies to the balance and used fields below.
        txtLineaCredito.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtLineaCredito.setEnabled(false);
        jPanel9.add(txtLineaCredito);
        txtLineaCredito.setBounds(960, 5, 50, 24);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Libre :");
        jPanel9.add(jLabel21);
        jLabel21.setBounds(1020, 5, 30, 24);

        txtSaldo.setFont(new java.awt.Font("Tahoma", 1, 10));
        txtSaldo.setText("0.00");
        txtSaldo.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtSaldo.setEnabled(false);
        jPanel9.add(txtSaldo);
        txtSaldo.setBounds(1060, 5, 50, 24);

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Utiliz. :");
        jPanel9.add(jLabel24);
        jLabel24.setBounds(1120, 5, 40, 24);

        txtUtilizado.setFont(new java.awt.Font("Tahoma", 1, 10));
        txtUtilizado.setText("0.00");
        txtUtilizado.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtUtilizado.setEnabled(false);
        jPanel9.add(txtUtilizado);
        txtUtilizado.setBounds(1170, 5, 60, 24);

        pnlDatos.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel2.add(pnlDatos, java.awt.BorderLayout.CENTER);

        pnlBuesqueda.setPreferredSize(new java.awt.Dimension(738, 55));
        pnlBuesqueda.setLayout(null);

        txtProducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtProductoActionPerformed(evt);
            }
        });
        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(10, 25, 310, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(12, 2, 100, 14);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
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

        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlBuesqueda.add(cmbDireccion);
        cmbDireccion.setBounds(620, 25, 210, 24);

        jLabel15.setText("RUC/DNI");
        pnlBuesqueda.add(jLabel15);
        jLabel15.setBounds(542, 2, 80, 14);

        txtDoccliente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // The document field listens to both keyPressed and keyTyped, so one keystroke reaches
        // both handlers, in that order.
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyTyped(evt);
            }
        });
        pnlBuesqueda.add(txtDoccliente);
        txtDoccliente.setBounds(540, 25, 80, 24);

        jLabel16.setText("DOCUMENTO");
        jLabel16.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel16MouseClicked(evt);
            }
        });
        pnlBuesqueda.add(jLabel16);
        jLabel16.setBounds(832, 2, 170, 14);

        // The document number field starts with this fixed text and cannot be typed into.
        txtNumero.setEditable(false);
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNumero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNumeroActionPerformed(evt);
            }
        });
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtNumero);
        txtNumero.setBounds(940, 25, 70, 24);

        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbComprobante);
        cmbComprobante.setBounds(830, 25, 60, 24);

        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(cmbSerie);
        cmbSerie.setBounds(890, 25, 50, 24);

        // The barcode box sits in the label row above the product field, to the right of its
        // "Descripción" label.
        chkCodigoBarra.setText("Busqueda por codigo de barra");
        pnlBuesqueda.add(chkCodigoBarra);
        chkCodigoBarra.setBounds(110, 4, 210, 20);

        jPanel2.add(pnlBuesqueda, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        // jPanel5 holds a single child. The horizontal BoxLayout stretches jPanel7 up to its
        // maximum size.
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new java.awt.Dimension(650, 100));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlTotales.setPreferredSize(new java.awt.Dimension(100, 100));
        pnlTotales.setLayout(new java.awt.BorderLayout());

        jSplitPane1.setPreferredSize(new java.awt.Dimension(600, 202));

        pnlTotal.setMaximumSize(new java.awt.Dimension(1100, 32767));
        // In the split pane, the totals side cannot be dragged narrower than 850 pixels. The
        // prices side has a minimum of 0, so the divider can hide that side completely.
        pnlTotal.setMinimumSize(new java.awt.Dimension(850, 0));
        pnlTotal.setPreferredSize(new java.awt.Dimension(1100, 0));
        pnlTotal.setLayout(null);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel17.setText("Imp.Dscto");
        pnlTotal.add(jLabel17);
        jLabel17.setBounds(250, 0, 80, 20);

        txtTotdscto.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtTotdscto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotdscto.setText("0.00");
        pnlTotal.add(txtTotdscto);
        txtTotdscto.setBounds(250, 20, 80, 24);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Imp.Total :");
        pnlTotal.add(jLabel18);
        jLabel18.setBounds(680, 33, 70, 20);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Im.I.G.V ");
        pnlTotal.add(jLabel19);
        jLabel19.setBounds(600, 0, 80, 20);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel22.setText("Imp.Bruto");
        pnlTotal.add(jLabel22);
        jLabel22.setBounds(140, 0, 100, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtSubTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtSubTotal.setText("0.00");
        pnlTotal.add(txtSubTotal);
        txtSubTotal.setBounds(490, 20, 90, 24);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Valor.Venta ");
        pnlTotal.add(jLabel23);
        jLabel23.setBounds(490, 0, 90, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotal.setText("0.00");
        pnlTotal.add(txtTotal);
        txtTotal.setBounds(760, 33, 90, 24);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtvaligv.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtvaligv.setText("0.00");
        pnlTotal.add(txtvaligv);
        txtvaligv.setBounds(590, 20, 90, 24);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtImporteBruto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImporteBruto.setText("0.00");
        pnlTotal.add(txtImporteBruto);
        txtImporteBruto.setBounds(140, 20, 100, 24);

        pnlTotal.add(txtFecha);
        txtFecha.setBounds(10, 20, 120, 20);

        jLabel6.setText("Fecha");
        pnlTotal.add(jLabel6);
        jLabel6.setBounds(10, 5, 50, 14);

        txtImpPercepcion.setEditable(false);
        txtImpPercepcion.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtImpPercepcion.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpPercepcion.setText("0.00");
        pnlTotal.add(txtImpPercepcion);
        txtImpPercepcion.setBounds(410, 20, 70, 24);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel25.setText("Imp.Percep.");
        pnlTotal.add(jLabel25);
        jLabel25.setBounds(410, 0, 70, 20);

        txtTotdscto2.setEditable(false);
        txtTotdscto2.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtTotdscto2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotdscto2.setText("0.00");
        pnlTotal.add(txtTotdscto2);
        txtTotdscto2.setBounds(340, 20, 60, 24);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel26.setText("%Percep");
        pnlTotal.add(jLabel26);
        jLabel26.setBounds(340, 0, 60, 20);

        jLabel27.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Imp.Pagar :");
        pnlTotal.add(jLabel27);
        jLabel27.setBounds(640, 60, 110, 24);

        txtImpPagar.setEditable(false);
        txtImpPagar.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtImpPagar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpPagar.setText("0.00");
        pnlTotal.add(txtImpPagar);
        txtImpPagar.setBounds(760, 60, 90, 24);

        txtGlosa.setColumns(20);
        txtGlosa.setRows(5);
        jScrollPane2.setViewportView(txtGlosa);
        pnlTotal.add(jScrollPane2);
        jScrollPane2.setBounds(10, 46, 640, 50);

        txtICBPER.setEditable(false);
        txtICBPER.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtICBPER.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtICBPER.setText("0.00");
        pnlTotal.add(txtICBPER);
        txtICBPER.setBounds(760, 5, 90, 24);

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel30.setText("ICBPER :");
        pnlTotal.add(jLabel30);
        jLabel30.setBounds(680, 5, 70, 20);

        jSplitPane1.setLeftComponent(pnlTotal);

        // The maximum height is Integer.MAX_VALUE, so only the width is capped, at 200.
        pnlPrecios.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        pnlPrecios.setMinimumSize(new java.awt.Dimension(0, 0));
        pnlPrecios.setPreferredSize(new java.awt.Dimension(200, 0));
        pnlPrecios.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setPreferredSize(new java.awt.Dimension(200, 402));

        // This model is four empty rows under generic titles, and it shows until another model is
        // installed.
        tblPrecios.setModel(new javax.swing.table.DefaultTableModel(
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
        // With auto-resize off, the columns keep their own widths. If they add up to more than the
        // 200-pixel panel, the scroll pane shows a horizontal scrollbar instead of squeezing them.
        tblPrecios.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tblPrecios);

        pnlPrecios.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(pnlPrecios);

        pnlTotales.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jPanel7.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        jPanel10.setLayout(new java.awt.BorderLayout());
        // ScrollDetalle and ScrollPaneProducto get no viewport here, so they stay empty until a
        // view is set on them.
        jPanel10.add(ScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(1008, 200));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(ScrollPaneProducto, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(10, 22));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Messages appear in large bold red text in a 22-pixel strip below the product area.
        lblMensaje.setFont(new java.awt.Font("Tahoma", 1, 18));
        lblMensaje.setForeground(new java.awt.Color(255, 0, 0));
        jPanel3.add(lblMensaje, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes set above, including the 1024x700
        // preference for the frame itself.
        pack();
    }

    private javax.swing.JCheckBox Cotizacion;
    private javax.swing.JScrollPane ScrollDetalle;
    private javax.swing.JScrollPane ScrollPaneProducto;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkAfectoIgv;
    private javax.swing.JCheckBox chkBoleta;
    private javax.swing.JCheckBox chkCodigoBarra;
    private javax.swing.JCheckBox chkFactura;
    private javax.swing.JCheckBox chkGenAnticipo;
    private javax.swing.JCheckBox chkMovCaja;
    private javax.swing.JCheckBox chkPendiente;
    private javax.swing.JCheckBox chkTieneAnticipo;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbFP;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JComboBox cmbVendedor;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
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
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblAnticipo;
    private javax.swing.JLabel lblMensaje;
    private javax.swing.JLabel lblVenta;
    private javax.swing.JPanel pnlBuesqueda;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlInfo;
    private javax.swing.JPanel pnlPrecios;
    private javax.swing.JPanel pnlTotal;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTable tblPrecios;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JLabel txtCompra;
    private javax.swing.JTextField txtDoccliente;
    private javax.swing.JTextField txtDocumentoSaldo;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextArea txtGlosa;
    private javax.swing.JTextField txtICBPER;
    private javax.swing.JTextField txtIdCtacobrar;
    private javax.swing.JTextField txtImpPagar;
    private javax.swing.JTextField txtImpPercepcion;
    private javax.swing.JTextField txtImporte;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtLineaCredito;
    private javax.swing.JTextField txtNroOrden;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtSaldo;
    private javax.swing.JTextField txtSubTotal;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotdscto;
    private javax.swing.JTextField txtTotdscto2;
    private javax.swing.JTextField txtUtilizado;
    private javax.swing.JTextField txtvaligv;
}
