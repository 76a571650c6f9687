/*
 * Builds a Swing internal frame for recording a direct purchase: a header with a toolbar, document
 * data and reference fields, a middle area with two scroll panes, and a totals strip. The
 * constructor runs initComponents once. initComponents first instantiates the components, then
 * configures and nests them using BorderLayout, BoxLayout and absolute (null) layouts, and finally
 * packs the frame. Key and action listeners forward events to private handlers. Only the serie and
 * numero key-typed handlers act, and they cap how many characters typing can add. No data is
 * loaded here, so the combo boxes keep their fixed or empty models.
 */
package vista.gui.compras;

/**
 * A JInternalFrame, so it is meant to be shown inside a JDesktopPane rather than as a top-level
 * window; all fields are private and are reached only through this class's own code.
 */
public class frmCompraDirecta extends javax.swing.JInternalFrame {
    
    /**
     * Leaves the frame fully built and packed but not visible; the caller is responsible for
     * adding it to a desktop and showing it.
     */
    public frmCompraDirecta() {
        // Must run before anything reads the component fields, because they stay null until
        // initComponents assigns them.
        initComponents();
        
    }
    
    /**
     * The layout tree is as follows. The content pane gets jPanel2 at PAGE_START, which holds the
     * toolbar, pnlDatos and pnlBuesqueda. It gets jPanel1 at CENTER, which holds jPanel6 at the
     * top (product scroll pane plus message label) and jPanel5 → jPanel7 in the middle (detail
     * scroll pane above pnlTotales).
     */
    private void initComponents() {
        // All components are created before any is configured, so each listener body below can
        // already refer to any field by the time an event arrives.
        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        pnlDatos = new javax.swing.JPanel();
        pnlInfo = new javax.swing.JPanel();
        cmbMes = new javax.swing.JComboBox<>();
        cmbAnio = new javax.swing.JComboBox<String>();
        txtNumCompra = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtFecha1 = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        txtFechaCompra = new com.toedter.calendar.JDateChooser();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jLabel31 = new javax.swing.JLabel();
        cmbFP = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        txtDiasCredito = new javax.swing.JTextField();
        jPanel9 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbVendedor = new javax.swing.JComboBox();
        jLabel24 = new javax.swing.JLabel();
        cmbOperacion = new javax.swing.JComboBox();
        jLabel16 = new javax.swing.JLabel();
        txtPorcentigv = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtFecIngAlmacen = new com.toedter.calendar.JDateChooser();
        pnlBuesqueda = new javax.swing.JPanel();
        txtProducto = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        txtGuiaProveedor = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtOrdenCompra = new javax.swing.JTextField();
        jLabel34 = new javax.swing.JLabel();
        txtNotaIngreso = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtReferencia = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        pnlTotales = new javax.swing.JPanel();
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
        jLabel9 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JTextField();
        txtImpPercepcion = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtTotdscto2 = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtImpPagar = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtGlosa = new javax.swing.JTextArea();
        jPanel10 = new javax.swing.JPanel();
        ScrollDetalle = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        ScrollPaneProducto = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        lblMensaje = new javax.swing.JLabel();

        // The pack call at the end uses this preferred size for the frame, so 1100x533 becomes its
        // initial size.
        setPreferredSize(new java.awt.Dimension(1100, 533));

        // Under BorderLayout, a PAGE_START child is stretched to the container width, so only the
        // height of 200 matters; the 0 width is ignored.
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 200));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // The toolbar is fixed in place and drawn without a border; its 40 px height leaves room
        // for the 32x32 icons.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 40));

        // The icon path is resolved from the classpath root; getResource returns null if the image
        // is absent, and building the ImageIcon from that null fails, so the frame cannot open
        // without these images.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Action_Save_32x32.png"))); // NOI18N
        jButton2.setText("Grabar");
        jButton2.setToolTipText("");
        // Non-focusable toolbar buttons do not pull keyboard focus away from the field being
        // edited when clicked.
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton2);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Open_32x32.png"))); // NOI18N
        jButton4.setText("Consulta");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton4);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Team_32x32.png"))); // NOI18N
        jButton6.setText("Proveedores");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton6);

        // This button shows only its icon; it has no text.
        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salida.png"))); // NOI18N
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton7);

        // These labels contain only blanks and act as spacers after the last button.
        jLabel10.setText("  ");
        jToolBar1.add(jLabel10);

        jLabel20.setText("   ");
        jToolBar1.add(jLabel20);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // The heights work out as follows. jPanel2 is 200 high; the toolbar takes 40 at the top
        // and pnlBuesqueda takes 55 at the bottom, so pnlDatos in CENTER actually gets 105. Of
        // that, pnlInfo takes 60 and jPanel9 receives the remaining 45.
        pnlDatos.setPreferredSize(new java.awt.Dimension(0, 75));
        pnlDatos.setLayout(new java.awt.BorderLayout());

        pnlInfo.setPreferredSize(new java.awt.Dimension(0, 60));
        // With a null layout, each child is drawn only at its setBounds rectangle, so a component
        // added without bounds has zero size and is invisible.
        pnlInfo.setLayout(null);

        // The combo keeps this fixed four-string model, because nothing in this class replaces it.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfo.add(cmbMes);
        // The row geometry is: labels at y=0 with height 20, inputs at y=25 with height 26.
        // Columns run left to right as Año 10–60, Mes 60–140, Numero 140–190, Fec/contable
        // 200–300, Tipo 310–380, Serie 380–430, Numero 430–500, Fec/Documento 510–610, Moneda
        // 616–696, T.Compra 710–810, and the unlabeled days field 810–860.
        cmbMes.setBounds(60, 25, 80, 26);

        // cmbAnio is given no model items, so it starts empty.
        pnlInfo.add(cmbAnio);
        cmbAnio.setBounds(10, 25, 50, 26);

        // The purchase number is read-only, so only code can set it.
        txtNumCompra.setEditable(false);
        pnlInfo.add(txtNumCompra);
        txtNumCompra.setBounds(140, 25, 50, 26);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("Numero");
        pnlInfo.add(jLabel7);
        jLabel7.setBounds(140, 0, 50, 20);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Fec/contable");
        pnlInfo.add(jLabel2);
        jLabel2.setBounds(200, 0, 100, 20);

        // The handler this forwards to has an empty body, so the key event continues unchanged.
        txtFecha1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecha1KeyPressed(evt);
            }
        });
        pnlInfo.add(txtFecha1);
        txtFecha1.setBounds(200, 25, 100, 26);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Moneda");
        pnlInfo.add(jLabel4);
        jLabel4.setBounds(616, 0, 80, 20);

        txtFechaCompra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaCompraKeyPressed(evt);
            }
        });
        pnlInfo.add(txtFechaCompra);
        txtFechaCompra.setBounds(510, 25, 100, 26);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("Año");
        pnlInfo.add(jLabel14);
        jLabel14.setBounds(10, 0, 50, 20);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("Mes");
        pnlInfo.add(jLabel15);
        jLabel15.setBounds(60, 0, 80, 20);

        // An action event fires when the selection changes; the handler is currently empty, so
        // choosing a document type triggers nothing else.
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlInfo.add(cmbComprobante);
        cmbComprobante.setBounds(310, 25, 70, 26);

        // Both key-pressed and key-typed events are hooked. Only the key-typed path does anything,
        // limiting the series to four typed characters.
        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSerieKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlInfo.add(txtSerie);
        txtSerie.setBounds(380, 25, 50, 26);

        // Key-typed events here go to a handler that blocks typing once the field holds seven
        // characters.
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlInfo.add(txtNumero);
        txtNumero.setBounds(430, 25, 70, 26);

        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel28.setText("Tipo");
        pnlInfo.add(jLabel28);
        jLabel28.setBounds(310, 0, 70, 20);

        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel29.setText("Serie");
        pnlInfo.add(jLabel29);
        jLabel29.setBounds(380, 0, 50, 20);

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel30.setText("Numero");
        pnlInfo.add(jLabel30);
        jLabel30.setBounds(430, 0, 70, 20);

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfo.add(jComboBox1);
        jComboBox1.setBounds(616, 25, 80, 26);

        jLabel31.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel31.setText("Fec/Documento");
        pnlInfo.add(jLabel31);
        jLabel31.setBounds(510, 0, 100, 20);

        cmbFP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfo.add(cmbFP);
        cmbFP.setBounds(710, 25, 100, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("T.Compra ");
        pnlInfo.add(jLabel3);
        jLabel3.setBounds(710, 0, 100, 20);
        // txtDiasCredito has no label of its own and sits directly to the right of the T.Compra
        // combo.
        pnlInfo.add(txtDiasCredito);
        txtDiasCredito.setBounds(810, 25, 50, 26);

        pnlDatos.add(pnlInfo, java.awt.BorderLayout.PAGE_START);

        // This panel is also absolutely positioned. Its controls lie between y=4 and y=42, which
        // fits in the 45 px this panel receives.
        jPanel9.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Responsable :");
        jPanel9.add(jLabel1);
        jLabel1.setBounds(0, 5, 70, 24);

        // Clicking the combo does not request focus, but focus can still reach it by keyboard
        // traversal.
        cmbVendedor.setRequestFocusEnabled(false);
        jPanel9.add(cmbVendedor);
        cmbVendedor.setBounds(80, 5, 140, 24);

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("T.Ope :");
        jPanel9.add(jLabel24);
        jLabel24.setBounds(450, 4, 60, 22);

        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel9.add(cmbOperacion);
        cmbOperacion.setBounds(520, 4, 100, 22);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("IGV :");
        jPanel9.add(jLabel16);
        jLabel16.setBounds(620, 4, 40, 22);

        // The IGV percentage is shown read-only.
        txtPorcentigv.setEditable(false);
        jPanel9.add(txtPorcentigv);
        txtPorcentigv.setBounds(660, 4, 50, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("T.Cambio ");
        jPanel9.add(jLabel5);
        // T.Cambio and Fecha.Ing/Almacen sit on a second line at y=20, below the y=4 line that
        // holds Responsable, T.Ope and IGV.
        jLabel5.setBounds(730, 20, 60, 22);
        jPanel9.add(txtTipoCambio);
        txtTipoCambio.setBounds(790, 20, 100, 22);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Fecha.Ing/Almacen");
        jPanel9.add(jLabel21);
        jLabel21.setBounds(880, 20, 110, 22);

        txtFecIngAlmacen.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecIngAlmacenKeyPressed(evt);
            }
        });
        jPanel9.add(txtFecIngAlmacen);
        // This chooser spans x 1000–1100, so at the default 1100 px width it touches the right
        // edge and is clipped if the frame gets narrower.
        txtFecIngAlmacen.setBounds(1000, 20, 100, 22);

        pnlDatos.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel2.add(pnlDatos, java.awt.BorderLayout.CENTER);

        // As a PAGE_END child of a BorderLayout, the 738 width is ignored and only the 55 px
        // height is used.
        pnlBuesqueda.setPreferredSize(new java.awt.Dimension(738, 55));
        pnlBuesqueda.setLayout(null);
        pnlBuesqueda.add(txtProducto);
        // The description field spans x 10–590. The reference fields at x 617–1030 are arranged as
        // two rows of two label/field pairs, at y=5 and y=30.
        txtProducto.setBounds(10, 25, 580, 24);

        jLabel12.setText("Descripción");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(12, 2, 100, 14);

        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel33.setText("Guia.Proveedor:");
        pnlBuesqueda.add(jLabel33);
        jLabel33.setBounds(617, 5, 90, 22);
        pnlBuesqueda.add(txtGuiaProveedor);
        txtGuiaProveedor.setBounds(720, 5, 100, 22);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("O/Compra :");
        pnlBuesqueda.add(jLabel8);
        jLabel8.setBounds(827, 5, 90, 22);
        pnlBuesqueda.add(txtOrdenCompra);
        txtOrdenCompra.setBounds(930, 5, 100, 22);

        jLabel34.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel34.setText("Nota.Ingreso :");
        pnlBuesqueda.add(jLabel34);
        jLabel34.setBounds(617, 30, 90, 22);
        pnlBuesqueda.add(txtNotaIngreso);
        txtNotaIngreso.setBounds(720, 30, 100, 22);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Doc/Referencia :");
        pnlBuesqueda.add(jLabel13);
        jLabel13.setBounds(827, 30, 90, 22);
        pnlBuesqueda.add(txtReferencia);
        txtReferencia.setBounds(930, 30, 100, 22);

        jPanel2.add(pnlBuesqueda, java.awt.BorderLayout.PAGE_END);

        // A JInternalFrame's content pane uses BorderLayout by default, so this header is pinned
        // to the top and jPanel1 fills the rest.
        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        // The box runs along the line axis but holds only jPanel7, so it simply hosts that one
        // panel.
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new java.awt.Dimension(650, 100));
        jPanel7.setLayout(new java.awt.BorderLayout());

        // pnlTotales is 100 high at the bottom of jPanel7, so the detail scroll pane in CENTER
        // gets whatever height is left.
        pnlTotales.setPreferredSize(new java.awt.Dimension(100, 100));
        pnlTotales.setLayout(null);

        // The totals row places its labels at y=0 and amounts at y=20. From left to right:
        // Imp.Bruto (240), Imp.Dscto (350), %Percep (440), Imp.Percep. (510), Valor.Venta (590). A
        // right-hand column at x=760 shows I.G.V (y=5), Total (y=33) and Imp.Pagar (y=60).
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel17.setText("Imp.Dscto");
        pnlTotales.add(jLabel17);
        jLabel17.setBounds(350, 0, 80, 20);

        // In the Font constructor, style value 1 is Font.BOLD.
        txtTotdscto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Unlike the other amount fields in this panel, txtTotdscto is never made read-only, so
        // the user can type a discount here.
        txtTotdscto.setText("0.00");
        pnlTotales.add(txtTotdscto);
        txtTotdscto.setBounds(350, 20, 80, 24);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Imp.Total :");
        pnlTotales.add(jLabel18);
        jLabel18.setBounds(680, 33, 70, 20);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Im.I.G.V :");
        pnlTotales.add(jLabel19);
        jLabel19.setBounds(680, 5, 70, 20);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel22.setText("Imp.Bruto");
        pnlTotales.add(jLabel22);
        jLabel22.setBounds(240, 0, 100, 20);

        txtSubTotal.setEditable(false);
        txtSubTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtSubTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtSubTotal.setText("0.00");
        pnlTotales.add(txtSubTotal);
        txtSubTotal.setBounds(590, 20, 90, 24);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Valor.Venta ");
        pnlTotales.add(jLabel23);
        jLabel23.setBounds(590, 0, 90, 20);

        txtTotal.setEditable(false);
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotal.setText("0.00");
        pnlTotales.add(txtTotal);
        txtTotal.setBounds(760, 33, 90, 24);

        txtvaligv.setEditable(false);
        txtvaligv.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtvaligv.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtvaligv.setText("0.00");
        pnlTotales.add(txtvaligv);
        txtvaligv.setBounds(760, 5, 90, 24);

        txtImporteBruto.setEditable(false);
        txtImporteBruto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImporteBruto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImporteBruto.setText("0.00");
        pnlTotales.add(txtImporteBruto);
        txtImporteBruto.setBounds(240, 20, 100, 24);
        // The date chooser at the bottom left gets only its bounds, with no listener or initial
        // date.
        pnlTotales.add(txtFecha);
        txtFecha.setBounds(10, 20, 120, 20);

        jLabel6.setText("Fecha");
        pnlTotales.add(jLabel6);
        jLabel6.setBounds(10, 5, 50, 14);

        jLabel9.setText("Estado");
        pnlTotales.add(jLabel9);
        jLabel9.setBounds(140, 5, 70, 14);

        txtEstado.setEditable(false);
        pnlTotales.add(txtEstado);
        txtEstado.setBounds(140, 20, 90, 20);

        txtImpPercepcion.setEditable(false);
        txtImpPercepcion.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImpPercepcion.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpPercepcion.setText("0.00");
        pnlTotales.add(txtImpPercepcion);
        txtImpPercepcion.setBounds(510, 20, 70, 24);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel25.setText("Imp.Percep.");
        pnlTotales.add(jLabel25);
        jLabel25.setBounds(510, 0, 70, 20);

        txtTotdscto2.setEditable(false);
        txtTotdscto2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotdscto2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotdscto2.setText("0.00");
        pnlTotales.add(txtTotdscto2);
        txtTotdscto2.setBounds(440, 20, 60, 24);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel26.setText("%Percep");
        pnlTotales.add(jLabel26);
        jLabel26.setBounds(440, 0, 60, 20);

        jLabel27.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Imp.Pagar :");
        pnlTotales.add(jLabel27);
        jLabel27.setBounds(640, 60, 110, 24);

        txtImpPagar.setEditable(false);
        txtImpPagar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImpPagar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpPagar.setText("0.00");
        pnlTotales.add(txtImpPagar);
        txtImpPagar.setBounds(760, 60, 90, 24);

        // The 20 columns and 5 rows only set the text area's preferred size; the scroll pane's
        // fixed bounds of 640x50 decide what is visible, and scrollbars appear for anything beyond
        // that.
        txtGlosa.setColumns(20);
        txtGlosa.setRows(5);
        jScrollPane2.setViewportView(txtGlosa);

        pnlTotales.add(jScrollPane2);
        jScrollPane2.setBounds(10, 46, 640, 50);

        jPanel7.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        jPanel10.setLayout(new java.awt.BorderLayout());

        // The detail scroll pane is given no viewport view here, so it starts empty.
        jPanel10.add(ScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);

        // jPanel6 sits at PAGE_START of jPanel1, so only its 200 px height applies. It stacks the
        // product scroll pane over a 22 px message strip.
        jPanel6.setPreferredSize(new java.awt.Dimension(1008, 200));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel6.add(ScrollPaneProducto, java.awt.BorderLayout.CENTER);

        // The strip is a fixed 22 px high. The 18-point label inside can be cut off vertically if
        // its text is larger than that.
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 22));
        jPanel3.setLayout(new java.awt.BorderLayout());

        lblMensaje.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // The RGB value 255,0,0 is pure red, and the label starts with no text.
        lblMensaje.setForeground(new java.awt.Color(255, 0, 0));
        jPanel3.add(lblMensaje, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack lays out the whole tree from the preferred sizes set above, so the frame comes out
        // at 1100x533.
        pack();
    }

    /**
     * The listener is registered but this body is empty, so key presses in this chooser have no
     * extra effect.
     */
    private void txtFecha1KeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * This handler is also empty; key presses in the warehouse-entry date chooser pass through
     * untouched.
     */
    private void txtFecIngAlmacenKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * This handler is also empty; key presses in the document-date chooser pass through untouched.
     */
    private void txtFechaCompraKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Empty action handler: changing the document type updates nothing else on the form.
     */
    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Empty; all series input control happens in the key-typed handler below.
     */
    private void txtSerieKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * The check sees the text as it was before the typed character is inserted. Consuming the
     * event stops that insertion, so typing cannot grow the series beyond 4 characters.
     */
    private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {
        // For example, with "F001" (length 4), typing "2" is consumed and the text stays "F001".
        // With "F00" (length 3), the character goes through. The test uses ==, so text already
        // longer than 4 (set by code) is not blocked. Also, at length 4, typing over a selection
        // is consumed too.
        if (txtSerie.getText().length() == 4) {
            evt.consume();
        }
    }

    /**
     * This is the same rule as the series field but with a limit of 7. The test sees the length
     * before insertion, so typing stops once the field holds seven characters.
     */
    private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {
        // For example, "0001234" (length 7) rejects any further typed character, while "000123"
        // (length 6) accepts one more. Only an exact length of 7 triggers the block.
        if (txtNumero.getText().length() == 7) {
            evt.consume();
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JScrollPane ScrollDetalle;
    /**
     * The product scroll pane is never given a viewport view in this class, so it starts empty.
     */
    private javax.swing.JScrollPane ScrollPaneProducto;
    /**
     * This is the only combo typed as String whose model is never set, so it starts with no items.
     */
    private javax.swing.JComboBox<String> cmbAnio;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbFP;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbOperacion;
    private javax.swing.JComboBox cmbVendedor;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JComboBox<String> jComboBox1;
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
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    /**
     * The message label is red, bold and 18 points, and it starts empty.
     */
    private javax.swing.JLabel lblMensaje;
    private javax.swing.JPanel pnlBuesqueda;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlInfo;
    private javax.swing.JPanel pnlTotales;
    /**
     * Holds the credit days count as free text; nothing here parses or validates it.
     */
    private javax.swing.JTextField txtDiasCredito;
    private javax.swing.JTextField txtEstado;
    private com.toedter.calendar.JDateChooser txtFecIngAlmacen;
    private com.toedter.calendar.JDateChooser txtFecha;
    private com.toedter.calendar.JDateChooser txtFecha1;
    private com.toedter.calendar.JDateChooser txtFechaCompra;
    private javax.swing.JTextArea txtGlosa;
    private javax.swing.JTextField txtGuiaProveedor;
    private javax.swing.JTextField txtImpPagar;
    private javax.swing.JTextField txtImpPercepcion;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtNotaIngreso;
    private javax.swing.JTextField txtNumCompra;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtOrdenCompra;
    /**
     * A read-only field showing the IGV percentage; nothing in this class fills it.
     */
    private javax.swing.JTextField txtPorcentigv;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtReferencia;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtSubTotal;
    private javax.swing.JTextField txtTipoCambio;
    private javax.swing.JTextField txtTotal;
    /**
     * This is the only editable amount field in the totals strip; it starts at "0.00".
     */
    private javax.swing.JTextField txtTotdscto;
    private javax.swing.JTextField txtTotdscto2;
    private javax.swing.JTextField txtvaligv;
}
