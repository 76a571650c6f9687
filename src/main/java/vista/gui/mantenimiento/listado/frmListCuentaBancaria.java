/*
 * Shows the current company's bank accounts in an internal frame, with a search box, add and edit
 * dialogs, a report preview and close. The constructor builds the components, installs the
 * six-column grid model, starts an unfiltered load, and then attaches a listener so each insert or
 * removal in the search box starts a new background load. Each load result is kept in tblG, and
 * its rows are copied into the grid in the same order, so the selected grid index can be passed
 * with tblG to the edit dialog. The preview opens its own database connection from the licence
 * data, passes it to a compiled report with company parameters, and closes it after the viewer
 * call returns.
 */
package vista.gui.mantenimiento.listado;

import Components.ILicenceInformation;
import Components.JTextFieldHint;
import Components.LicenceManager;
import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import database.DataSet;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogCuentaBancaria;

import util.Gutil;

import vista.gui.mantenimiento.frmNewCuentaBancaria;
import vista.gui.ventas.frmListPreventa;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListCuentaBancaria extends javax.swing.JInternalFrame {

    /**
     * Grid model created by cargarCabecera. It must exist before any worker's done() runs, which
     * is why the constructor builds it before the first listar call.
     */
    private ModelClass ModelCab;
    /**
     * Rows from the last successful load. Modificar uses it with the grid's selected row index,
     * which works because done() copies its rows in order without reordering.
     */
    private ListTableModel tblG;
    /**
     * Shared helper for table styling, database parameters and company data such as the id, name,
     * tax number and address.
     */
    Gutil format = new Gutil();  
    private IdSistema IdC;
    private LogCuentaBancaria LogC;    
    /**
     * Worker started by the most recent listar call. Any other worker compares itself to this
     * field in done() and drops its result.
     */
    private SwingWorker workActual;
    
    //CONEXION
    private IdSistema IdS;
    private String pUrl;
    private String pDriver;
    private String pUsuario;
    private String pPassword;
    
    /**
     * Order matters here: initComponents creates tblGrid and txtFiltrar, cargarCabecera replaces
     * the placeholder model, and only then does listar("") load every account of the company.
     */
    public frmListCuentaBancaria() {
        initComponents();
        
        setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));
        
        format.MetroTableUI(tblGrid, jScrollPane1);
        
        cargarCabecera();
        listar("");
        
        setJTexFieldChanged_filtrar( txtFiltrar);
    }
    
    
    /**
     * Runs the query on a SwingWorker thread and fills the grid in done(), which Swing runs on the
     * event thread. Each call queries with its own objects, and only the latest call replaces tblG.
     */
    private void listar(final String condicion){
        SwingWorker  work = new SwingWorker(){
            private ListTableModel resultado;
            @Override
            protected Object doInBackground() throws Exception {
                IdSistema id=new IdSistema();
                LogCuentaBancaria log=new LogCuentaBancaria(format.paramsDatabase());
                // comillas y barras invertidas duplicadas para no romper el literal SQL
                id.setCondicion("where id_empresa="+format.getIdEmpresa()+" and banco || cuenta || nro_cuenta ilike  E'%"+condicion.replace("\\", "\\\\").replace("'", "''")+"%'");                                                                  
                resultado=log.V_CUENTAS_BANCARIAS(id);                    
                return resultado;
            }

            @Override
            protected void done() {
                // Typing fast starts several workers. If an earlier query finishes after a later
                // one, this check stops the older rows from overwriting the newer filter's result.
                if (this != workActual) {
                    return;
                }
                // resultado stays null when the query throws, because done() still runs. The grid
                // is then rebuilt from the previous tblG.
                if (resultado != null) {
                    tblG=resultado;
                }
                // The grid is cleared and refilled. Indices 0 to 5 must match the six columns
                // added in cargarCabecera.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblG.getRowCount(); i++) {                                                                                                                                                                         
                    ModelCab.addRow(new Object[]{                      
                         tblG.getValueAt(i,0),//cod
                         tblG.getValueAt(i,1),//banco   
                         tblG.getValueAt(i,2),//nro cuenta
                         tblG.getValueAt(i,3),//moneda
                         tblG.getValueAt(i,4),//cuenta contable
                         tblG.getValueAt(i,5)//estado
                    });
                }
            }  
        };
        workActual = work;
        work.execute();
    }
    
    /**
     * The header is defined here, and tblGrid gets a fresh ModelClass. Changing the column count
     * also requires changing the addRow array in listar.
     */
    private void cargarCabecera(){
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Banco");
        ModelCab.addColumn("Nro.Cuenta Bancaria");
        ModelCab.addColumn("Moneda");
        ModelCab.addColumn("Cuenta contable");
        ModelCab.addColumn("Estado");
        
        tblGrid.setModel(ModelCab);
        
        // With AUTO_RESIZE_ALL_COLUMNS, the preferred widths below act as proportions of the
        // available width rather than fixed pixel sizes.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(45);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(60);
        
    }
    
    /**
     * Does nothing when the grid is empty and warns when no row is selected. Otherwise it opens
     * the edit dialog with the selected index and tblG, then reloads with the current search text
     * once setVisible returns.
     */
    private void Modificar(){
        if(tblGrid.getRowCount()>0){
            if (tblGrid.getSelectedRowCount()>0){
                 ArrayList fila=new ArrayList();                                                                                                                                                                                               
                 fila.add(tblGrid.getSelectedRow());
                 frmNewCuentaBancaria v=new frmNewCuentaBancaria(null,true,tblGrid.getSelectedRow(), tblG);
                 v.pack();
                 v.setLocationRelativeTo(this);
                 v.setVisible(true);
                 listar(txtFiltrar.getText());
            }else{
                 JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro",title,JOptionPane.WARNING_MESSAGE );
            }
        }
    }
    
    /**
     * Opens the blank dialog. After setVisible returns, it reloads every account of the company
     * with an empty condition, whatever the search box holds.
     */
    private void Nuevo(){
       frmNewCuentaBancaria v=new frmNewCuentaBancaria(null,true);
       v.pack();
       v.setLocationRelativeTo(this);
       v.setVisible(true);
       listar("");
    }
    
    
    /**
     * Runs a second query for the report, limited only by company id, so the printed list ignores
     * the search text. The query objects are stored in IdS and LogC. Any exception is logged, and
     * null is returned.
     */
    private ResultSet getResult(){                    
        ResultSet rs =null;
        try {
            IdS=new IdSistema();
            LogC=new LogCuentaBancaria(format.paramsDatabase());
            IdS.setCondicion("where id_empresa="+format.getIdEmpresa()+" ");                                          
            rs =LogC.V_CUENTAS_BANCARIAS_R(IdS);
            return rs;
        } catch (Exception ex) {
            rs=null;
            Logger.getLogger(frmListCuentaBancaria.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }
 
    /**
     * Builds and shows the bank account report. Connection data comes from the licence, and report
     * parameters come from the company data and the logged-in user.
     */
    private void ValidaImpresion()
    {
        ILicenceInformation informacion = null;
        DataSet con = new DataSet();
        if (informacion == null) {
            try {
                informacion = LicenceManager.GetLicence();
            } catch (Exception ex) {
                Logger.getLogger(frmListPreventa.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (informacion != null) {
            pUrl = informacion.getUrl();
            pDriver = informacion.getDriver();
            pUsuario = informacion.getUsuario();
            pPassword = informacion.getClave();
        }
        // This connection belongs to the report alone, separate from the query connections built
        // from format.paramsDatabase().
        con.setDatos(pUsuario, pPassword,pUrl, pDriver);
        con.Conectarse();
        //Se declaran los parámetros
        Map parametro = new HashMap();
        //Locale para los separadores de coma y punto
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());  
        parametro.put("ruc", format.getRuc()); 
        parametro.put("direccion", format.getDireccion()); 
        
        parametro.put("usuario", frmLogin.USUARIO);
        // The same connection is passed both as the REPORT_CONNECTION parameter and to the
        // exporter, so queries inside the report use it too.
        parametro.put("REPORT_CONNECTION", con.getConecion());
        // An en_US locale makes the report use a dot for decimals and a comma for thousands.
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\reportesvarios\\ReporteCuentasBancarias.jasper");
        report.setParameters(parametro);        
        // The report's data rows come from getResult, a query separate from the grid's data.
        report.setResult(getResult());        
        report.loadReport();
        report.setTitle("Listado de cuentas bancarias");
        report.getReporView(this);
        // The connection is closed once getReporView returns.
        con.CerrarConexion();
    }
    
    
    
    
    
    
 

    /**
     * Layout and listener wiring for the toolbar, search box and grid. Each button and event
     * delegates to the handler methods further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        // txtFiltrar is a JTextFieldHint that wraps a new JTextField and shows the given
        // placeholder text. It is stored as a JTextField, which setJTexFieldChanged_filtrar
        // accepts.
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill","Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setClosable(true);
        setIconifiable(true);
        setTitle("Mantenimiento de cuentas bancarias");
        setPreferredSize(new java.awt.Dimension(742, 450));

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

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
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

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());

        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // This four-column placeholder model is replaced in the constructor by the ModelCab that
        // cargarCabecera builds.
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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double-click goes through Modificar, so the same empty-grid and no-selection checks apply.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        
        if (evt.getClickCount()==2){
           Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    /**
     * Enter or the down arrow moves focus from the search box into the grid and selects its first
     * cell, so the user can browse results with the keyboard.
     */
    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        if((evt.getKeyCode()==KeyEvent.VK_ENTER) || (evt.getKeyCode()==KeyEvent.VK_DOWN)){
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0,0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    /**
     * Closes the frame through setClosed. If a listener vetoes the close, the exception is logged
     * and the frame stays open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * The preview button runs the whole report path in ValidaImpresion on the event thread.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        ValidaImpresion();
    }//GEN-LAST:event_jButton8ActionPerformed

    
    /**
     * Every text change in the given field leads to txtChanged, which starts a new query. For
     * example, replacing the text in one step fires a removal and then an insertion, so two
     * workers start and only the second is applied.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {         
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
             }
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
    
    /**
     * CHANGE events report attribute changes rather than text edits, so they are ignored. Only
     * inserts and removals reload the grid.
     */
    private void printIt(DocumentEvent documentEvent) {
            DocumentEvent.EventType type = documentEvent.getType();
            if (type.equals(DocumentEvent.EventType.CHANGE)) {
                
            } else if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {               
                txtChanged();
            }
    }
    
    /**
     * Passes the current box text as the filter. Escaping of quotes and backslashes happens inside
     * listar.
     */
    private void txtChanged(){        
        listar(txtFiltrar.getText());        
    }
    
    
    /**
     * Replaces the frame's root pane with one that binds Escape, F5 and F2, matching the shortcut
     * labels on the toolbar buttons.
     */
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the frame with setVisible(false), unlike the Salir button,
                // which closes it through setClosed.
                setVisible(false);
            }
        };
        
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {                
                 Modificar();
            }
        };
        
         ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();                 
            }
        };
        
        
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        
        // Each binding uses WHEN_IN_FOCUSED_WINDOW, so the keys work while focus is on the search
        // box or the grid, not only on the root pane itself.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        
        return rootPane;
    }
    
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    /**
     * The row a user selects here is used as a direct index into tblG by Modificar, so the grid
     * must show tblG's rows unsorted and in the same order.
     */
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
