/*
 * A Swing internal frame for load vouchers, with two panes side by side: the left one holds a
 * voucher header (series, number, date, carrier data) above an editable detail grid, and the right
 * one holds filters above a grid of documents. The constructor builds the designer layout first
 * and then restyles it, installs both column models and starts a background query that fills the
 * right grid. The carrier lookups (Enter for an exact match, F1 for a search dialog) share
 * `Id_Transportista` and the two carrier text fields. Each database call runs in a `SwingWorker`'s
 * `doInBackground`, and the table models and fields are written only in `done`, on the event
 * dispatch thread.
 */
package vista.gui.almacen.listado;

import Components.RTable;
import Components.TextBox.JTextBoxfocus;

import TableModel.ListTableModel;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.mantenimiento.LogTransportista;

import util.Gutil;

import vista.gui.almacen.frmNewValeCarga;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.listados.frmSearchTransportista;

/**
 * Internal frame whose title bar is hidden in `Init`, so it is meant to sit inside a container
 * rather than be dragged around.
 */
public class frmListValesCarga extends javax.swing.JInternalFrame {
    /**
     * Shared helper that supplies table styling, database parameters and the current company id to
     * every method here.
     */
    Gutil format = new Gutil();
    /**
     * Built fresh on each double-click of the "Nro.Vale" label and handed to the correlatives
     * dialog; it is not read anywhere else.
     */
    private Vector DatCorel;
    /**
     * Created in `Init`, not in `initComponents`, so it is null until `Init` runs, and `Cabecera`
     * depends on it.
     */
    private RTable tblGridDetalle;
    /**
     * Detail-grid model, replaced each time `Cabecera` runs.
     */
    private ModelClass Model;
    /**
     * Right-grid model; `Listar`'s `done` clears and refills it, so `CabeceraGuias` must have run
     * before any `Listar` result arrives.
     */
    private ModelClass ModelGuia;
    /**
     * Carrier id set by both lookup paths: row column 0 in `ListarTransportista`, and entry 0 of
     * the dialog data in `SeleccionarTransportista`.
     */
    private String Id_Transportista;

    /**
     * Creates new form frmListValesCarga
     */
    public frmListValesCarga() {
        // The designer components must exist first, because `Init` uses `jScrollPaneDet`,
        // `tblGridList` and the panels.
        initComponents();
        Init();
    }

    private void Init(){
        // The detail table is built here and placed into the designer's scroll pane, replacing
        // whatever view it held.
        tblGridDetalle = new RTable();
        // With auto-resize off, the preferred widths set in `Cabecera` are kept, and the scroll
        // pane shows a horizontal bar when they exceed the view.
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Starting an edit or typing into a cell selects its whole content, so the typed value
        // replaces it instead of appending to it.
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollPaneDet.setViewportView(tblGridDetalle);

        // Hide the internal frame's title bar
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // The cast requires a look-and-feel whose internal-frame UI extends
        // `BasicInternalFrameUI`; a zero preferred size collapses the north pane, which hides the
        // title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // Matte insets are top, left, bottom, right: all zero removes the frame border, while the
        // next two lines draw a 1-px right edge on the left pane and a 1-px bottom edge under the
        // header.
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        pnlValeCarga.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(153, 153, 153)));    
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153))); 
        format.MetroTableUI(tblGridList, jScrollPane1);  
        format.MetroTableUI(tblGridDetalle, jScrollPaneDet);  
        // Both models are installed before `Listar` starts, because its `done` writes into
        // `ModelGuia`.
        Cabecera();
        CabeceraGuias();
        // An empty filter becomes the pattern `'%%'`, which matches any row whose concatenated
        // text is not null, so the first load shows up to 100 documents of the company.
        Listar("",0);
       
    }
    
    /**
     * The widths are set by column index, so they must follow the order of the `addColumn` calls;
     * 40+100+300+80+100 = 620 px, wider than the left pane's 503-px preferred width, so the grid
     * scrolls sideways.
     */
    private void Cabecera(){
        Model = new ModelClass();
        Model.addColumn("Item");
        Model.addColumn("Codigo");
        Model.addColumn("Producto");
        Model.addColumn("Cantidad");  
        Model.addColumn("Documento");
        // The model is set before the widths are read, because the column model is rebuilt from
        // the table model when it changes.
        tblGridDetalle.setModel(Model);  
        
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(300); 
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(80);   
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(100);
        
    }
        
    /**
     * Column 0 ("Sel") receives a Boolean `false` for each row in `Listar`. The widths add up to
     * 30+120+70+300 = 520 px.
     */
    private void CabeceraGuias(){
        ModelGuia = new ModelClass();
        ModelGuia.addColumn("Sel");
        ModelGuia.addColumn("Nro.Documento");
        ModelGuia.addColumn("Fecha");
        ModelGuia.addColumn("Cliente");
        // This replaces the 4×4 placeholder model that `initComponents` installed on
        // `tblGridList`.
        tblGridList.setModel(ModelGuia);  
        
        tblGridList.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridList.getColumnModel().getColumn(1).setPreferredWidth(120);
        tblGridList.getColumnModel().getColumn(2).setPreferredWidth(70);
        tblGridList.getColumnModel().getColumn(3).setPreferredWidth(300);
         
    }
    
    /**
     * Builds a SQL condition from `condicion`, runs the query off the event dispatch thread and
     * then repopulates the right grid. Single quotes are doubled inside the literal: for example,
     * `O'Hara` becomes `'%O''Hara%'`.
     */
    private void Listar(String condicion,int op){
        SwingWorker work = new SwingWorker(){
            private LogGuiaventas LogG;
            private IdSistema IdS;
            private ListTableModel tblGuia;
            
            @Override
            protected Object doInBackground() {
                // A new logic object is created on each call, built from the connection parameters
                // of `format`.
                LogG = new LogGuiaventas(format.paramsDatabase() );
                IdS = new IdSistema();
                // Filters by the current company and matches `condicion` case-insensitively
                // (`ilike`) anywhere inside the three concatenated columns, capped at 100 rows.
                // For example, `condicion` "20" yields `... ilike '%20%' limit 100`.
                IdS.setCondicion(" where id_empresa="+format.getIdEmpresa() + " and doc_dictinatario||distinatario||documento ilike '%" + condicion.replace("'", "''")+"%' limit 100");              
                // The result is kept in a field so that `done` can read it without calling
                // `get()`.
                tblGuia=LogG.v__vales__Carga( IdS);
               
                return tblGuia;
            }

            @Override
            protected void done() { 
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{color:rgb(255,0,0);"+
                        "text-decoration:underline;"+
                        "}"
                        + "</style>";
                // The grid is cleared before it is refilled, so repeated calls replace rows
                // instead of adding duplicates.
                ModelGuia.removeAllRows();
                for (int i = 0; i < tblGuia.getRowCount(); i++) {  
                    // Result columns 0 to 2 go into grid columns 1 to 3 (document, date,
                    // customer), and grid column 0 starts unchecked.
                    ModelGuia.addRow(new Object[]{false,(tblGuia.getValueAt(i, 0)),(tblGuia.getValueAt(i, 1)),(tblGuia.getValueAt(i, 2))});
                }
            }
        };
        // `execute` returns at once; the grid is filled later, when `done` runs.
        work.execute();
    }
    
    /**
     * Opens the new-voucher dialog centred on this frame. `pack` runs before
     * `setLocationRelativeTo` so that the size is known when the dialog is centred.
     */
    private void Nuevo() { 
        frmNewValeCarga f = new frmNewValeCarga(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }
    private void SeleccionarTransportista(){ 
        frmSearchTransportista f = new frmSearchTransportista(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Read after `setVisible` returns, entries 0, 1 and 2 of `f.data` are used as id, document
        // number and name, the same order that `ListarTransportista` reads from its result
        // columns.
        this.Id_Transportista = f.data.get(0).toString();
        txtDoctransportista.setText(f.data.get(1).toString());
        txtTransportista.setText(f.data.get(2).toString());
        

    }
    /**
     * Looks up a carrier by exact document number, doubling any single quotes. If a row comes
     * back, the first one fills the id and both fields; if none does, the search dialog opens
     * instead. For example, an unmatched "2045" leads to `SeleccionarTransportista`.
     */
    private void ListarTransportista(final String doc_transportista){
        SwingWorker worker = new SwingWorker() {          
            private LogTransportista LogT;
            private ListTableModel tblTrasn;
            private IdSistema IdS;
                      
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogT = new LogTransportista(format.paramsDatabase());
                // Unlike `Listar`, this condition has no company filter and no `limit`.
                IdS.setCondicion("where nro_documento='"+doc_transportista.replace("'", "''") +"'");
                tblTrasn = LogT.v_transportista(IdS);
                return tblTrasn;
            }

            @Override
            protected void done() {
                // Only row 0 is used when several carriers share the document number.
                if (tblTrasn.getRowCount()>0) {
                    Id_Transportista = tblTrasn.getValueAt(0, 0).toString();
                    txtDoctransportista.setText(tblTrasn.getValueAt(0, 1).toString());
                    txtTransportista.setText(tblTrasn.getValueAt(0, 2).toString());
                } else {
                    // Because this call is made from `done`, the search dialog is opened on the
                    // event dispatch thread.
                    SeleccionarTransportista();
                }
            }
        };
        worker.execute();
    }
        
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        pnlValeCarga = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jTextField1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        pnlDocumento = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        txtSerie = new JTextBoxfocus();
        txtNumero = new JTextBoxfocus();
        jLabel9 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox<>();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jToolBar2 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        btnQuitar = new javax.swing.JButton();
        jScrollPaneDet = new javax.swing.JScrollPane();
        pnlListVale = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        txtDoctransportista = new javax.swing.JTextField();
        txtTransportista = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridList = new javax.swing.JTable();

        // 1024×524 is the preferred size of the whole frame, and `pack` at the end uses it.
        setPreferredSize(new java.awt.Dimension(1024, 524));
        // A horizontal `BoxLayout` places `pnlValeCarga` and `pnlListVale` side by side, in the
        // order they are added.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        pnlValeCarga.setPreferredSize(new java.awt.Dimension(503, 535));
        pnlValeCarga.setLayout(new java.awt.BorderLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(430, 160));
        jPanel4.setLayout(new java.awt.BorderLayout());

        pnlCab.setPreferredSize(new java.awt.Dimension(450, 190));
        // With a null layout, every child is positioned only by its `setBounds` call.
        pnlCab.setLayout(null);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del transportista"));
        jPanel1.setLayout(null);
        jPanel1.add(jTextField1);
        jTextField1.setBounds(99, 20, 170, 23);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Vehiculo :");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(20, 20, 70, 23);
        jPanel1.add(jTextField2);
        jTextField2.setBounds(100, 45, 360, 23);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Chofer :");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(20, 45, 70, 23);

        pnlCab.add(jPanel1);
        jPanel1.setBounds(10, 70, 530, 80);

        pnlDocumento.setBorder(javax.swing.BorderFactory.createTitledBorder("Nro.Vale de carga"));
        pnlDocumento.setLayout(null);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Fecha :");
        pnlDocumento.add(jLabel5);
        jLabel5.setBounds(290, 23, 70, 24);

        txtSerie.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlDocumento.add(txtSerie);
        txtSerie.setBounds(140, 23, 50, 24);

        txtNumero.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlDocumento.add(txtNumero);
        txtNumero.setBounds(190, 23, 80, 24);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Nro.Vale :");
        jLabel9.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel9MouseClicked(evt);
            }
        });
        pnlDocumento.add(jLabel9);
        jLabel9.setBounds(10, 23, 70, 24);

        // Placeholder items from the form editor, shown until a model is set from code.
        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDocumento.add(cmbComprobante);
        cmbComprobante.setBounds(90, 23, 50, 24);
        pnlDocumento.add(txtFecha);
        txtFecha.setBounds(370, 23, 110, 24);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Copy.png"))); // NOI18N
        pnlDocumento.add(jLabel1);
        jLabel1.setBounds(270, 23, 24, 24);

        pnlCab.add(pnlDocumento);
        pnlDocumento.setBounds(10, 10, 530, 60);

        jPanel4.add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlValeCarga.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        jPanel5.setLayout(new java.awt.BorderLayout());

        pnlBotones.setPreferredSize(new java.awt.Dimension(1024, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlBotones.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);
        // "Nuevo" is wired with a lambda that calls `Nuevo()`; "Grabar", "Agregar" and "Quitar"
        // have no listener attached here.
        btnNuevo.addActionListener(evt -> Nuevo());

        jPanel5.add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setPreferredSize(new java.awt.Dimension(100, 28));

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/folder_new.gif"))); // NOI18N
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setLabel("Agregar   ");
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar2.add(btnAgregar);

        jLabel15.setText("   |   ");
        jToolBar2.add(jLabel15);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/gem_remove.png"))); // NOI18N
        btnQuitar.setText("Quitar ");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar2.add(btnQuitar);

        jPanel5.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        jPanel5.add(jScrollPaneDet, java.awt.BorderLayout.CENTER);

        pnlValeCarga.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlValeCarga);

        pnlListVale.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 100));
        jPanel3.setLayout(null);
        jPanel3.add(txtFecDesde);
        txtFecDesde.setBounds(150, 70, 110, 25);
        jPanel3.add(txtFecHasta);
        txtFecHasta.setBounds(260, 70, 100, 25);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(360, 70, 100, 30);

        // Adding the three radio buttons to one `ButtonGroup` makes them mutually exclusive. None
        // of them starts selected.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setText("Todos");
        jPanel3.add(jRadioButton1);
        jRadioButton1.setBounds(10, 10, 55, 23);

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("Por Transportista");
        jPanel3.add(jRadioButton2);
        jRadioButton2.setBounds(10, 40, 130, 23);

        buttonGroup1.add(jRadioButton3);
        jRadioButton3.setText("Por Fecha");
        jPanel3.add(jRadioButton3);
        jRadioButton3.setBounds(10, 70, 130, 23);

        txtDoctransportista.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDoctransportistaKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDoctransportistaKeyTyped(evt);
            }
        });
        jPanel3.add(txtDoctransportista);
        txtDoctransportista.setBounds(150, 40, 80, 22);
        jPanel3.add(txtTransportista);
        txtTransportista.setBounds(230, 40, 280, 22);

        pnlListVale.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        // Placeholder model that `CabeceraGuias` replaces during `Init`.
        tblGridList.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGridList);

        pnlListVale.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlListVale);

        // `pack` sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
    }                                        

    // Only digits are accepted
    private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {                                  
        // Key chars are compared with `VK_0`..`VK_9` (48..57, the same codes as '0'..'9'), and
        // anything else is consumed so it is not inserted. For example, 'a' (97) is dropped and
        // '5' (53) passes. Backspace still deletes, because deletion is bound to the key press,
        // not to the typed char.
        int k = (int) evt.getKeyChar();
        if (k < KeyEvent.VK_0 || k > KeyEvent.VK_9) {
            evt.consume();
        }
    }                                 

    /**
     * Same digit-only filter as `txtSerieKeyTyped`, applied to the voucher number.
     */
    private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {                                   
        int k = (int) evt.getKeyChar();
        if (k < KeyEvent.VK_0 || k > KeyEvent.VK_9) {
            evt.consume();
        }
    }                                  

    private void jLabel9MouseClicked(java.awt.event.MouseEvent evt) {                                     
       // Only a double-click reacts. The dialog gets a three-entry vector: the fixed "20", then
       // the current series text, then the current number text.
       if (evt.getClickCount() == 2) {
            DatCorel = new Vector();
            DatCorel.add("20");
            DatCorel.add(txtSerie.getText());
            DatCorel.add(txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op_select == 1) {
            }
        }
    }                                    

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {                                               
    }                                              

    /**
     * `setClosed(true)` can be vetoed by a registered `VetoableChangeListener`; in that case the
     * exception is logged and the frame stays open.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
           setClosed(true); 
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListValesCarga.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    // F1 opens the carrier search; Enter looks up the typed document number
    private void txtDoctransportistaKeyPressed(java.awt.event.KeyEvent evt) {                                               
      // F1 is handled in `keyPressed` because function keys produce no typed char, so the digit
      // filter in `keyTyped` does not block it.
      if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarTransportista();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Both branches pass the text unchanged, so an empty field queries for an empty
            // document number and, when nothing matches, falls through to the search dialog.
            if (txtDoctransportista.getText().length() <= 0) {
                ListarTransportista(txtDoctransportista.getText());
            } else {
                ListarTransportista(txtDoctransportista.getText());
            }

        }
    }                                              

    private void txtDoctransportistaKeyTyped(java.awt.event.KeyEvent evt) {                                             
       // The same digit filter again. Enter and F1 are unaffected, since they are handled in
       // `keyPressed`.
       int k = (int) evt.getKeyChar();
        if (k < KeyEvent.VK_0 || k > KeyEvent.VK_9) {
            evt.consume();
        }
    }                                            

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAceptar;
    /**
     * Toolbar button "Agregar" above the detail grid.
     */
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Series combo in the voucher header; its action handler is empty, so changing it has no
     * effect yet.
     */
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneDet;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JPanel pnlDocumento;
    private javax.swing.JPanel pnlListVale;
    private javax.swing.JPanel pnlValeCarga;
    /**
     * Right-side document grid; after `Init` its model is `ModelGuia`.
     */
    private javax.swing.JTable tblGridList;
    /**
     * Carrier document number: `keyTyped` accepts only digits, and `keyPressed` starts the
     * lookups.
     */
    private javax.swing.JTextField txtDoctransportista;
    /**
     * Start and end dates of the date filter in the right pane.
     */
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private com.toedter.calendar.JDateChooser txtFecha;
    /**
     * Voucher number, digits only; it is sent with the series to the correlatives dialog on a
     * double-click of "Nro.Vale".
     */
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtSerie;
    /**
     * Carrier name, written by both lookup paths together with `Id_Transportista`.
     */
    private javax.swing.JTextField txtTransportista;
    // End of variables declaration                   
}
