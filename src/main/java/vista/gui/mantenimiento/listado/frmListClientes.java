/*
 * Lists customer records (rows with cliente_proveedor true) in a searchable grid, opens dialogs to
 * create, edit or grant a credit line to the selected record, exports customer data to a
 * spreadsheet, and can push one customer to a remote service. Each change to the search text or
 * the status radio buttons calls listar, whose SwingWorker queries in the background and then
 * copies chosen columns into ModelCab. The raw result stays in tblP, which the edit, credit and
 * sync handlers index with the grid's selected row. createLabel must run before the add* helpers,
 * because it creates the cell formats they read from fields.
 */
package vista.gui.mantenimiento.listado;

import Components.DisabledGlassPane;
import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTextFieldHint;

import Planillas.CustomerLogic;

import Reportes.ventas.frmRegistroventas;

import Security.frmLoginAutorice;

import Services.SynckCustomers;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.mantenimiento.frmNewLineaCredito;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.ventas.frmNewVentaDirecta;

/**
 * Internal frame whose title bar is collapsed in the constructor; closing goes through the Salir
 * button, and Escape only hides it through the keys bound in createRootPane.
 */
public class frmListClientes extends javax.swing.JInternalFrame {

    /**
     * Grid model with eight columns built in cargarCabecera; every applied listing clears it and
     * refills it from tblP in the same order, so grid row i always matches tblP row i.
     */
    private ModelClass ModelCab;
    IdPersona IdP;
    LogPersona LogP;
    /**
     * Full result of the last applied listing; Modificar, the credit-line handler and the sync
     * click read whole rows from it by the grid's selected index, so its row order must stay
     * aligned with ModelCab.
     */
    private ListTableModel tblP;
    /**
     * Most recently started listing worker; done() of any older worker compares itself against
     * this and discards its result.
     */
    private SwingWorker listarWorker;
    private JFrame self;
    /**
     * Supplies the database parameters, company name, RUC and the genMobil company parameter used
     * across the class.
     */
    Gutil format;
    private IdSistema Ids;
    private JButton btnEditar1;
    private JButton btnNuevo1;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton4;
    private JButton jButton8;
    private JLabel jLabel1;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JRadioButton rdbActivo;
    private JRadioButton rdbInactivos;
    private JRadioButton rdbTodos;
    private JTable tblGrid;
    private JTextField txtFiltrar;

    /**
     * Cell formats are created by createLabel and read by the add* helpers; they stay null until
     * createLabel has run for the sheet being written.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat totales;
    private WritableCellFormat timesNumber;
    private WritableCellFormat totCab;
    private WritableCellFormat timesTable;
    private WritableCellFormat totCabfecha;
    /**
     * Output path set by setOutputFile and read by write when it creates the workbook.
     */
    private String inputFile;
    private WritableCellFormat timesCaption;
    private WritableCellFormat dateFormat;
    private WritableCellFormat totHeder;
    
    /**
     * Widgets must exist before cargarCabecera installs ModelCab, and ModelCab must be installed
     * before the per-column renderers, because setModel regenerates the column objects and would
     * drop renderers set earlier.
     */
    public frmListClientes() {
        this.self = new javax.swing.JFrame();
        this.format = new Gutil();
        initComponents();
        javax.swing.plaf.basic.BasicInternalFrameUI ui = (javax.swing.plaf.basic.BasicInternalFrameUI) this.getUI();
        // A 0x0 preferred size on the north pane hides the internal frame's title bar and its
        // close buttons.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        Color color = new java.awt.Color(153, 153, 153);
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, color));
        cargarCabecera();
        
        
        // Icon renderer for column 0; the cells hold empty strings, so each row shows only the
        // sync icon.
        DefaultTableCellRenderer sync=new DefaultTableCellRenderer();
        sync.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/sync.png")));
        this.tblGrid.getColumnModel().getColumn(0).setCellRenderer(sync);
        
        
        // Same icon-only treatment for column 1, whose cells are also filled with empty strings by
        // listar.
        DefaultTableCellRenderer detalle=new DefaultTableCellRenderer();
        detalle.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/docsemitidos.png")));
        this.tblGrid.getColumnModel().getColumn(1).setCellRenderer(detalle);
        
        // Overrides the AUTO_RESIZE_ALL_COLUMNS set in cargarCabecera, so the preferred widths
        // become real widths; they total 1280 px against a 742 px frame, so the scroll pane
        // scrolls horizontally.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MouseMotionAdapter btns = new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                // Hand cursor only over the two icon columns, hinting that they react to clicks.
                if(tblGrid.columnAtPoint(p)==0||tblGrid.columnAtPoint(p)==1){
                     tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));     
                }else{
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               }              
            }                   
        };   
        this.tblGrid.addMouseMotionListener(btns);
        
        
        // Second click listener next to the one added in initComponents; a single click in column
        // 0 starts a sync, and a double click there also opens the editor through
        // tblGridMouseClicked.
        this.tblGrid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
            Point p = evt.getPoint();
                if(tblGrid.columnAtPoint(p)==0){
                     // The row comes from the selection the click has just made, and the id is
                     // read from column 0 of tblP rather than from the grid, relying on the
                     // aligned row order.
                     int row=tblGrid.getSelectedRow();
                     String Id_cliente=tblP.getValueAt(row, 0).toString();
                     // The id must parse as a long; a non-numeric id throws NumberFormatException
                     // here, before the genMobil check and before any sync starts.
                     Long val=Long.valueOf(tblP.getValueAt(row, 0).toString());
                     // Syncs only when the genMobil parameter's text is "true" in any letter case,
                     // since Boolean.valueOf returns false for every other string.
                     if(Boolean.valueOf(format.paramsEmpresa().get("genMobil").toString())==true){
                        SyncAddCustomer(Id_cliente);
                     }
                }
            }
        });
        
        
        listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
        MetroTableUI();
    }

    
    /**
     * Fetches one customer's data in the background through CustomerLogic.listCustomers, then in
     * done() turns the list of maps into a JSON array and hands it to SynckCustomers with the path
     * common/add/customer; failures are only logged, no message is shown.
     */
    void SyncAddCustomer(String customerId){
        SwingWorker<String, String> worker = new SwingWorker(){

             @Override
             protected List<Map<String, Object>> doInBackground() throws Exception {
                
                // A new CustomerLogic is built per call with the current database parameters, so
                // nothing is shared with other workers.
                CustomerLogic LAlm = new CustomerLogic(format.paramsDatabase());
                      IdPersona IdS = new IdPersona();
                      // Op 1 together with the person id is the request passed to listCustomers,
                      // selecting the record by that id.
                      IdS.setOp(1);
                      IdS.setId_persona(customerId);
               return LAlm.listCustomers(IdS);
             }
             
            
             
             protected void done() {
                 try {
                     // get() returns what doInBackground produced; an exception thrown there
                     // arrives here wrapped in ExecutionException and is logged.
                     List<Map<String, Object>> data = (List<Map<String, Object>>) get();
                     // Each map in the list becomes one JSON object of the array; the arguments 1,
                     // the customer id and 0L are passed as they stand.
                     new SynckCustomers(1,customerId,0L,new JSONArray(data),"common/add/customer").run();
                     
                     
                 } catch (InterruptedException | ExecutionException ex) {
                     Logger.getLogger(SynckCustomers.class.getName()).log(Level.SEVERE, null, ex);
                 }
                 
             }
        };
        worker.execute();
            
    }

    /**
     * Same flow as SyncAddCustomer, but it loads the customer's addresses through addressCustomers
     * and posts them under common/add/address/customer.
     */
    void SyncAddressCustomers(String customerId){
        SwingWorker<String, String> worker = new SwingWorker(){

             @Override
             protected List<Map<String, Object>> doInBackground() throws Exception {
                
                CustomerLogic LAlm = new CustomerLogic(format.paramsDatabase());
                      IdPersona IdS = new IdPersona();
                      IdS.setOp(1);
                      IdS.setId_persona(customerId);
               return LAlm.addressCustomers(IdS);
             }
             
            
             
             protected void done() {
                 try {
                     List<Map<String, Object>> data = (List<Map<String, Object>>) get();
                     new SynckCustomers(1,customerId,0L,new JSONArray(data),"common/add/address/customer").run();
                     
                     
                 } catch (InterruptedException | ExecutionException ex) {
                     Logger.getLogger(SynckCustomers.class.getName()).log(Level.SEVERE, null, ex);
                 }
                 
             }
        };
        worker.execute();
            
    }
    
    /**
     * Styling applied last in the constructor, after the columns exist.
     */
    void MetroTableUI(){
        this.tblGrid.setAutoCreateColumnsFromModel(true);
        this.tblGrid.setAutoscrolls(true);
        this.tblGrid.setVisible(true);
        
        JTableHeader jtableHeader = this.tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        this.tblGrid.setTableHeader(jtableHeader);
        this.tblGrid.setBackground(new Color(255, 255, 255));
        this.tblGrid.setSelectionBackground(new Color(231,247,252));
        this.tblGrid.setSelectionForeground(new Color(0, 0, 0));
        this.tblGrid.setGridColor(new Color(221,221,221));
        // The default renderer for Object.class only applies to columns without their own
        // renderer, so columns 0 and 1 keep the icon renderers set in the constructor.
        this.tblGrid.setDefaultRenderer(Object.class, new CellRenderer());
        this.jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    }
    /**
     * Builds a WHERE clause from the selected radio button and the escaped filter text, runs
     * LogP.v_persona off the event thread, and refills the grid in done() only if this worker is
     * still the latest one.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {

                // Local IdP shadows the field of the same name; each call builds its own request
                // object.
                IdPersona IdP = new IdPersona();
                // The shared LogP field is reassigned from the worker thread on every call;
                // setExportExcel also reassigns it.
                LogP = new LogPersona(format.paramsDatabase());

                // backslashes and quotes are doubled so the search text stays inside the E'' SQL literal
                String filtro = condicion == null ? null : condicion.replace("\\", "\\\\").replace("'", "''");

                if (rdbTodos.isSelected()) {
                    IdP.setCondicion("where cliente_proveedor is true and id_persona || doc_persona || nombre_razon ilike E'%" + filtro + "%' order by TRIM(id_persona) desc");
                } else if (rdbActivo.isSelected()) {
                    IdP.setCondicion("where id_estado=1 and cliente_proveedor is true and id_persona || doc_persona || nombre_razon ilike E'%" + filtro + "%' order by TRIM(id_persona) desc");
                } else if (rdbInactivos.isSelected()) {
                    IdP.setCondicion("where id_estado<>1 and cliente_proveedor is true and id_persona || doc_persona || nombre_razon ilike E'%" + filtro + "%' order by TRIM(id_persona) desc");
                }
                return LogP.v_persona(IdP);
            }

            protected void done() {
                // Typing starts one worker per keystroke and they can finish out of order; any
                // worker that is no longer the latest returns here, so an older query never
                // overwrites newer results.
                if (this != listarWorker) {
                    return;
                }
                try {
                    // tblP is replaced only on success; on failure the grid keeps its previous
                    // rows and tblP still matches them.
                    tblP = (ListTableModel) get();
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.getLogger(frmListClientes.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                // Clears the grid before the refill, so rows from the previous listing never mix
                // with the new ones.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblP.getRowCount(); i++) {
                    // Two empty strings fill the icon columns; source columns 0 to 3 go to grid
                    // columns 2 to 5, source column 18 to ESTADO and source column 14 to Obs.
                    ModelCab.addRow(new Object[]{
                            "",
                            "",
                            tblP.getValueAt(i, 0),
                            tblP.getValueAt(i, 1),
                            tblP.getValueAt(i, 2),
                            tblP.getValueAt(i, 3),
                            tblP.getValueAt(i, 18), 
                            tblP.getValueAt(i, 14)
                    });
                }
            }
        };
        listarWorker = work;
        work.execute();
    }

    /**
     * setModel replaces the 4x4 placeholder model from initComponents; because columns are
     * regenerated from the new model, the widths below must be set after it.
     */
    private void cargarCabecera() {
      ModelCab = new ModelClass();
      ModelCab.addColumn("Sync");
      ModelCab.addColumn("Det");
      ModelCab.addColumn("CODIGO");
      ModelCab.addColumn("DNI / RUC");
      ModelCab.addColumn("RAZON SOCIAL");
      ModelCab.addColumn("NOMBRE COMERCIAL");
      ModelCab.addColumn("ESTADO");
      ModelCab.addColumn("Obs");
      tblGrid.setModel(ModelCab);
      tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      tblGrid.getColumnModel().getColumn(0).setPreferredWidth(40);
      tblGrid.getColumnModel().getColumn(1).setPreferredWidth(40);      
      tblGrid.getColumnModel().getColumn(2).setPreferredWidth(50);
      tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
      tblGrid.getColumnModel().getColumn(4).setPreferredWidth(430);
      tblGrid.getColumnModel().getColumn(5).setPreferredWidth(200);
      tblGrid.getColumnModel().getColumn(6).setPreferredWidth(120);
      tblGrid.getColumnModel().getColumn(7).setPreferredWidth(300);
    }

    /**
     * Covers the main window with a glass pane while the new-person dialog is shown, then reloads
     * the list with an empty filter, whatever text is still in txtFiltrar.
     */
    private void Nuevo(){
      final DisabledGlassPane glassPane = new DisabledGlassPane();
      JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
      rootPane.setGlassPane(glassPane);
      glassPane.activate("Procesando....!!");
      // The arguments null, true, true are passed as they stand; this constructor takes no row
      // data, unlike the one Modificar uses.
      frmNewPersona v = new frmNewPersona(null,true,true);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            listar("");
      glassPane.deactivate();
    }
    
     /**
      * Needs at least one row and a selection; with rows but no selection it shows a warning, and
      * with no rows at all it does nothing. It copies every column of the selected tblP row into a
      * list for the editor, then reloads with the current filter text.
      */
     private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                // A view row index used directly on tblP; this holds because the grid has no row
                // sorter and its rows are added in tblP order.
                int index = tblGrid.getSelectedRow();
                for (int i = 0; i < tblP.getColumnCount(); i++) {
                    data.add(tblP.getValueAt(index, i));
                }
                final DisabledGlassPane glassPane = new DisabledGlassPane();
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Procesando....!!");

                frmNewPersona v = new frmNewPersona(null,true,data, true);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);

                glassPane.deactivate();
                listar(txtFiltrar.getText());
            } else {
                // Uses the internal-dialog variant with this frame's title as the dialog title.
                JOptionPane.showInternalMessageDialog(this.rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }
        }
    }
    
     

    /**
     * Builds and lays out the widgets; the table model set here is a placeholder that
     * cargarCabecera replaces.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint( new JTextField(), "Search_fill","Ingrese el Criterio de Búsqueda...");
        jLabel1 = new javax.swing.JLabel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbActivo = new javax.swing.JRadioButton();
        rdbInactivos = new javax.swing.JRadioButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Listado de Clientes");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 70));
        // Null layout: each child below is placed by its own setBounds call.
        jPanel5.setLayout(null);

        // This key listener only handles navigation keys; the filtering itself is driven by the
        // document listener from setJTexFieldChanged_filtrar.
        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(90, 40, 560, 25);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Buscar :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(0, 40, 80, 25);

        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        rdbTodos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodosActionPerformed(evt);
            }
        });
        jPanel5.add(rdbTodos);
        rdbTodos.setBounds(40, 10, 80, 25);

        buttonGroup1.add(rdbActivo);
        rdbActivo.setText("Activos");
        rdbActivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbActivoActionPerformed(evt);
            }
        });
        jPanel5.add(rdbActivo);
        rdbActivo.setBounds(130, 10, 80, 23);

        buttonGroup1.add(rdbInactivos);
        rdbInactivos.setText("Inactivos");
        rdbInactivos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbInactivosActionPerformed(evt);
            }
        });
        jPanel5.add(rdbInactivos);
        rdbInactivos.setBounds(240, 10, 180, 23);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model, discarded when cargarCabecera installs ModelCab.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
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
        // Double-click edit handler; the click listener added in the constructor runs alongside
        // it.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/chart.png"))); // NOI18N
        jButton1.setText("Linea.Credito");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton2.setText("Exportar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The first click of a double click has already selected the row, so Modificar finds a
     * selection.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    /**
     * Enter or Down moves focus into the table and selects the first cell, so arrow keys carry on
     * from the list without using the mouse.
     */
    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    /**
     * setClosed(true) disposes the internal frame; a veto is only logged and the frame stays open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Asks for authorization first and continues only when the dialog's op field is 1; then it
     * copies the selected tblP row as Modificar does. Unlike Modificar, it does not reload the
     * list afterwards.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                frmLoginAutorice login = new frmLoginAutorice(null, true);
                login.pack();
                login.setLocationRelativeTo(this);
                login.setVisible(true);
                // Any op value other than 1 leaves without opening the credit-line dialog and
                // without a message.
                if (login.op == 1) {
                    ArrayList data = new ArrayList();
                    int index = tblGrid.getSelectedRow();
                    for (int i = 0; i < tblP.getColumnCount(); i++) {
                        data.add(tblP.getValueAt(index, i));
                    }
                    final DisabledGlassPane glassPane = new DisabledGlassPane();
                    JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                    rootPane.setGlassPane(glassPane);
                    glassPane.activate("Procesando....!!");

                    frmNewLineaCredito v = new frmNewLineaCredito(null, true, data);
                    v.pack();
                    v.setLocationRelativeTo(this);
                    v.setVisible(true);
                    glassPane.deactivate();
                }

            } else {
                JOptionPane.showMessageDialog(this.rootPane, "Seleccione el registo para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "verefique que exista registros", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Each status radio reloads with the current filter text, so switching status keeps the
     * search.
     */
    private void rdbActivoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbActivoActionPerformed
        listar(txtFiltrar.getText());
    }//GEN-LAST:event_rdbActivoActionPerformed

    private void rdbInactivosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbInactivosActionPerformed
        listar(txtFiltrar.getText());
    }//GEN-LAST:event_rdbInactivosActionPerformed

    private void rdbTodosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbTodosActionPerformed
        listar(txtFiltrar.getText());
    }//GEN-LAST:event_rdbTodosActionPerformed

    /**
     * Writes to a fixed path, post-processes it and opens the result; every failure is only
     * logged, so the user sees nothing when the export fails.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
         try {           
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmListClientes.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmListClientes.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmListClientes.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * A document listener, unlike a key listener, also catches pasted text and programmatic
     * changes, so those reload the list as well.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {

            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events (attribute-only changes) are ignored; each insert or remove starts one
     * listing, so typing abc starts three queries and only the one for abc is applied.
     */
    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
            if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        listar(txtFiltrar.getText());
    }

    /**
     * JInternalFrame calls this while its own constructor runs, before this class's fields are
     * set; the listeners only call methods once a key is pressed, so that order is fine.
     */
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the frame, while the Salir button closes it through setClosed.
                setVisible(false);
            }
        };

        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }
        };
      
      ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
      };


        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
      KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW fires these keys wherever focus sits inside this frame, including
        // the text field and the table.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
      rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Reopens the workbook written by write with Apache POI, sets an auto filter over A1:N1 on the
     * sheet at index 1, and saves the result as DATOS_EXPORTADOS.xls, leaving ventas.xls
     * unchanged.
     */
    private void LeerArchivo(){
         try {
             FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));

        try {
            //Get the workbook instance for XLS file 
            HSSFWorkbook workbook = new HSSFWorkbook(file);
            //Get second sheet from the workbook
            HSSFSheet sheet = workbook.getSheetAt(1);
            
            // The range A1:N1 covers row 1, columns A to N, as a filter header.
            sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));

            // The input can be closed here because HSSFWorkbook has already read the whole file in
            // its constructor.
            file.close();
            FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
            workbook.write(out);
            out.close();

        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
     /**
      * Creates every cell format field, then writes the title block and the header row. Labels sit
      * right-aligned in column 1 and values in merged columns 2 to 7 on rows 0 to 3; headers are
      * on row 6 in columns 1 to 8, and setExportExcel writes data from row 7.
      */
     private void createLabel(WritableSheet sheet)
            throws WriteException {
        // Arial 9pt base font
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        
        // Define the cell format
         DateFormat customDateFormat = new DateFormat ("d/m/yy h:mm");
         // This dateFormat is later replaced by addFecha, which builds its own dd/MM/yyyy format.
         dateFormat = new WritableCellFormat (customDateFormat);
        
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        // Bold 12pt font
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12,
                WritableFont.BOLD, false);
      
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10,
                WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
      
      // With this pattern 1234.5 shows as 1,234.50 and 0 as 0.00; the zeros force the integer
      // digit and two decimals.
      WritableCellFormat fcFloat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
      timesBoldTot= new WritableCellFormat (fcFloat);
      
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12,
                WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12,
                WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));

      
        // Built from fcFloat so it keeps the number pattern, then set to Arial 9 with thin
        // borders; addNumber uses it.
        timesNumber = new WritableCellFormat(fcFloat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        

        // Bold Times cells get white borders on a 25 percent gray background.
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        
        
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        
        
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        
        
         // Shares the Cambria bold font with totHeder but is centred and wraps, which suits the
         // column headers written by addLabelHeader.
         timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);
                
         WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10,
                WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
         timesTot.setColour(Colour.GREY_80_PERCENT);
         timesBoldTot.setBackground(Colour.getInternalColour(14540253));
         timesBoldTot.setFont(timesTot);
         timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
         
         fcFloat.setBackground(Colour.YELLOW);
        
        
         CellView cv = new CellView();
         
        // Crear el formato de la celda centrado
        WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14,
                WritableFont.NO_BOLD, false);
        timesfeha.setColour(Colour.GREY_25_PERCENT);
        totCabfecha = new WritableCellFormat(timesfeha);
        totCabfecha.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCabfecha.setAlignment(Alignment.CENTRE);
        totCabfecha.setBackground(Colour.WHITE);
        
        
        cv.setFormat(times);
        cv.setFormat(timesBoldUnderline);
        cv.setFormat(timesBold);
        cv.setFormat(timesBoldTot);
        cv.setFormat(timesNumber);
        cv.setFormat(totCabfecha);
        cv.setFormat(totCab);
        cv.setFormat(totHeder);
        cv.setAutosize(true);
        
        // Autosized view using totHeder for the listed columns, so their widths follow their
        // content.
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        
        sheet.setColumnView(1, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(4, cvheader);
        sheet.setColumnView(5, cvheader);
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);
        sheet.setColumnView(13, cvheader);
        sheet.setColumnView(18, cvheader);
        
        
        
        // A merge whose start and end are the same cell covers just that cell; the 2 to 7 merges
        // let each value span the title block.
        sheet.mergeCells(1, 0, 1, 0);
        addLabelRight(sheet, 1, 0, "REPORTE");
        sheet.mergeCells(2, 0, 7, 0);
        addLabelLeft(sheet, 2, 0, "LISTADO DE CLIENTES");
        sheet.mergeCells(1, 1, 1, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(2, 1, 7, 1);
        // The period text is written exactly as given.
        addLabelLeft(sheet, 2, 1, "2019");
        
        sheet.mergeCells(1, 2, 1, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(2, 2, 7, 2);
        // Company name and RUC come from format, so they change with the active company
        // configuration.
        addLabelLeft(sheet, 2, 2, format.getEmpresa());

        sheet.mergeCells(1, 3, 1, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(2, 3, 7, 3);
        addLabelLeft(sheet, 2, 3, format.getRuc());

        
      
        // Headers follow the column order setExportExcel writes: document, name, address,
        // department, province, district, zone, route.
        sheet.mergeCells(1, 6, 1, 6);
        addLabelHeader(sheet, 1, 6, "RUC/DNI");
        sheet.mergeCells(2, 6, 2, 6);
        addLabelHeader(sheet, 2, 6, "CLIENTE");        
        sheet.mergeCells(3, 6, 3, 6);
        addLabelHeader(sheet, 3, 6, "DIRECCION");
        sheet.mergeCells(4, 6, 4, 6);
        addLabelHeader(sheet, 4, 6, "DEPARTAMENTO");   
        sheet.mergeCells(5, 6, 5, 6);
        addLabelHeader(sheet, 5, 6, "PROVINCIA");
        sheet.mergeCells(6, 8, 6, 8);
        addLabelHeader(sheet, 6, 6, "DISTRITO");      
        sheet.mergeCells(7, 6, 7, 6);
        addLabelHeader(sheet, 7, 6, "ZONA");  
        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 6, "RUTA");  
    }
    
    /**
     * Loads all clients through v_clientes with an empty condition, so the export ignores the
     * on-screen filter and status radio. Columns 0 to 7 of each row go to sheet columns 1 to 8,
     * starting at row 7.
     */
    private void setExportExcel(WritableSheet sheet) throws Exception {
        Ids = new IdSistema();
        LogP = new LogPersona(format.paramsDatabase());
        Ids.setCondicion("");
        // The shared Ids and LogP fields are reassigned here and reused by no later step.
        ListTableModel data = LogP.v_clientes(Ids);
        int k = 7;
        for (int i = 0; i < data.getRowCount(); i++) {
            // toString is called on each of the eight cells, so every one of them must be non-null
            // in every row.
            String ruc_dni = data.getValueAt(i, 0).toString();
            String delivery_name = data.getValueAt(i, 1).toString();
            String delivery_address = data.getValueAt(i, 2).toString();
            String unid_depar = data.getValueAt(i, 3).toString();
            String unid_provin = data.getValueAt(i, 4).toString();
            String unid_distr = data.getValueAt(i, 5).toString();
            String unid_zona = data.getValueAt(i, 6).toString();
            String unid_ruta = data.getValueAt(i, 7).toString();

            // Example: the third client (i = 2) lands on zero-based row 9, which is Excel row 10.
            addLabel(sheet, 1, k, ruc_dni);
            addLabel(sheet, 2, k, delivery_name);
            addLabel(sheet, 3, k, delivery_address);
            addLabel(sheet, 4, k, unid_depar);
            addLabel(sheet, 5, k, unid_provin);
            addLabel(sheet, 6, k, unid_distr);
            addLabel(sheet, 7, k, unid_zona);
            addLabel(sheet, 8, k, unid_ruta);
            
            k++;
        }
    }

    
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Creates the workbook with two sheets, fills only sheet 0, writes and closes it, then hands
     * the file to LeerArchivo. The close must come before LeerArchivo, which rereads the file from
     * disk.
     */
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();

        // Locale en_EN and enabled auto filters are workbook-wide settings passed to
        // createWorkbook.
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);

        // podemos  usar excel_sheet para  renombrar o  acceder  a la  hoja
        WritableSheet excelSheet = workbook.getSheet(0);
        // createLabel must come first, since it creates the formats that the addLabel calls in
        // setExportExcel use.
        createLabel(excelSheet);
        setExportExcel(excelSheet);
        workbook.write();
        workbook.close();
        // LeerArchivo always reads C:\TEMP\ventas.xls, which is the file just written only when
        // inputFile points there, as jButton2ActionPerformed sets it.
        LeerArchivo();
    }

    
    /**
     * rundll32 with url.dll FileProtocolHandler asks Windows to open the file in its associated
     * application; exec returns without waiting for it.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Unlike the other helpers, this one passes write errors on to the caller instead of logging
     * them.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }
    
    /**
     * Writes a numeric cell with timesNumber; on a write error the cell is skipped and the error
     * logged.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row, double integer) {
        jxl.write.Number number;
        try {
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Every data cell goes through here with the times format; a failed cell is logged and
     * skipped, and the export carries on.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
   
    /**
     * Builds a fresh dd/MM/yyyy format on each call and stores it in the dateFormat field,
     * replacing the one from createLabel.
     */
    private void addFecha(WritableSheet sheet, int column, int row, Date s) {
       DateTime dateCell ;
        try {
            DateFormat df=new DateFormat("dd/MM/yyyy");            
            dateFormat= new WritableCellFormat(df);            
            dateCell = new DateTime(column,row,s,dateFormat);           
            sheet.addCell(dateCell);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
     /**
      * Right-aligned Cambria bold label (totHeder), used for the title-block captions.
      */
     private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     
         /**
          * Left-aligned label with totCab, used for the title-block values.
          */
         private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     
         /**
          * Header cell with timesTable: centred, bordered and wrapped.
          */
         private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
     /**
      * Creates a TrayIcon, adds it to the system tray and shows an INFO balloon with the given
      * title and message; each call adds its own icon.
      */
     void NotyfiIcon(String title,String message){
        try {
            // getSystemTray throws UnsupportedOperationException where the platform has no tray;
            // the catch below prints it and no notice appears.
            SystemTray tray = SystemTray.getSystemTray();
            TrayIcon trayIcon = new TrayIcon(new ImageIcon(getClass().getResource("/res/avatares/sword.png")).getImage(),"Generado desde el aplicativo mobil");
            trayIcon.setImageAutoSize(true);
            trayIcon.setToolTip("System tray icon demo");
            tray.add(trayIcon);
            trayIcon.displayMessage(title, message, TrayIcon.MessageType.INFO);

        } catch (Exception ex) {
            System.err.print(ex);
        }
  }
}
