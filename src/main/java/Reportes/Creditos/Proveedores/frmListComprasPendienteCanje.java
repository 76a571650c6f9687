/*
 * Shows purchases returned by LogCompra.v_compras_sin_canje in an internal frame. They are
 * filtered by company, by either a year and month or a date range, and by free text matched
 * against the purchase document and the supplier's name and document. The constructor builds the
 * grid columns and the combo models, then runs a first query. The Consultar button and every
 * insertion or removal in the search field run it again. Each query is built and executed on a
 * SwingWorker thread, its done step rebuilds ModelCab's rows, and a shared sequence counter lets
 * only the most recent query replace the grid.
 */
package Reportes.Creditos.Proveedores;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import Contabilidad.LProceso__Contable;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.gui.compras.frmListCompras;

public class frmListComprasPendienteCanje extends javax.swing.JInternalFrame {
    Gutil format = new Gutil();
    /**
     * Model shown by tblGrid; its 15 columns are defined in cargarCabecera, and their order must
     * match the 15 values each row receives in listar's done step.
     */
    private ModelClass ModelCab;
    /**
     * Date-criterion options built by FiltroFechas; listar reads the selected id to decide which
     * date column the range is applied to.
     */
    private ComboBoxDataModel cboFechas;
    /**
     * This and cboMes are final and assigned once in the constructor; listar's worker reads their
     * selections for the year/month condition, so both must be assigned before the first listar
     * call.
     */
    private final ComboBoxModel cboProceso;
    private final ComboBoxModel cboMes;
    private javax.swing.JCheckBox chkEntreFechas;
    private javax.swing.JComboBox cmbFiltroFecha;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbProceso;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    /**
     * Incremented by every listar call and compared in each worker's done step, so only the worker
     * holding the latest value updates the grid.
     */
    private int listarSeq;
    
    public frmListComprasPendienteCanje() {
        initComponents();
        // Setting the title pane's preferred size to zero hides the internal frame's title bar,
        // and the matte border leaves only a one-pixel gray line on the left edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        cargarCabecera();
        // Both date choosers start at the date returned by Gutil.getDateOfDay, so enabling the
        // date-range checkbox without editing them queries a single day.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        FiltroFechas();
        GregorianCalendar calendar = new GregorianCalendar();
        // GregorianCalendar.MONTH is zero-based, so one is added: for the third month MONTH is 2
        // and id_mes becomes 3, the value then selected in the month combo.
        int id_mes = calendar.get(GregorianCalendar.MONTH) + 1;
        cboProceso = LProceso__Contable.cboProceso();
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboMes.setSelectedValue(id_mes);
        cmbProceso.setModel(cboProceso);
        // The year combo is matched against the current year as text, while the month combo is
        // selected by its numeric value.
        cboProceso.setSelectedItem(String.valueOf(calendar.get(GregorianCalendar.YEAR)));
        // Runs only after both combo models are installed, because the worker reads their
        // selections; the empty filter produces ilike E'%%', which matches every row.
        this.listar("", 3);
        format.MetroTableUI(tblGrid, jScrollPane1);
         setJTexFieldChanged_filtrar(txtFiltrar);
        // Overrides the AUTO_RESIZE_ALL_COLUMNS set in cargarCabecera, so the preferred widths are
        // kept and the grid scrolls horizontally when wider than its view.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    
    /**
     * Replaces the designer's placeholder model with ModelCab and sets preferred widths for every
     * column except 12 and 13.
     */
    private void cargarCabecera(){
        ModelCab = new ModelClass();
        ModelCab.addColumn("EJERCICIO");
        ModelCab.addColumn("DOCUMENTO");
        ModelCab.addColumn("FEC/DOCUMENTO");
        ModelCab.addColumn("FEC/REGISTRO");
        ModelCab.addColumn("DNI / RUC");
        ModelCab.addColumn("PROVEEDOR");
        ModelCab.addColumn("M");
        ModelCab.addColumn("T.C");
        ModelCab.addColumn("V. VENTA EXONER");
        ModelCab.addColumn("IGV");
        ModelCab.addColumn("TOTAL");
        ModelCab.addColumn("TIPO COMPRA");
        ModelCab.addColumn("ESTADO");
        ModelCab.addColumn("Operaciones");
        ModelCab.addColumn("Vistas");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(14).setPreferredWidth(120);
        
        // Columns 0, 8, 9 and 12 are passed to Gutil.setOcultarColumnasJTable; listar still fills
        // values for them, so the model keeps all 15 columns.
        Gutil.setOcultarColumnasJTable(tblGrid,new int []{8,9,0,12});        
        // One renderer, built with the index of the ESTADO column, is used for every cell whose
        // class resolves to Object.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(12));
        tblGrid.setRowHeight(18);
    }
    
    /**
     * Builds a SQL condition from the current controls and the given filter text, runs the query
     * on a background thread and reloads the grid with the result.
     */
    private void listar(String Filtro,int op){
        // the filter text is embedded in an escape-string SQL literal (E'...'), so backslashes and quotes are escaped
        final String filtro = Filtro == null ? null : Filtro.replace("\\", "\\\\").replace("'", "''");
        // Example: typing "ab" calls listar twice with seq 1 and 2; if the first query finishes
        // last, its done step sees 1 != 2 and discards its rows.
        final int seq = ++listarSeq;
        SwingWorker work = new SwingWorker() {
            private IdCompra IdC;
            private LogCompra LogC;
            private ListTableModel tblCompras;
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCompra();
                LogC = new LogCompra(format.paramsDatabase());
                // With the checkbox set, the range applies to the date column chosen in
                // cmbFiltroFecha and no ordering or row limit is added; otherwise the selected
                // year and month are used.
                if (chkEntreFechas.isSelected() ){
                    try {
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // Id 1 ("Fecha contable") compares fec_ingsistema and any other id
                        // compares fec_documento; both columns are cast to date, and BETWEEN
                        // includes both bounds.
                        if (Integer.valueOf(cboFechas.getSelectedValue().toString()) == 1){
                            IdC.setCondicion(" where egreso=false and  id_empresa=" + format.getIdEmpresa() +
                                             "   and fec_ingsistema::date between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' and DOC_COMPRA || nom_proveedor || doc_proveedor ilike E'%" + filtro + "%' ");                                                                        
                        }else{
                            IdC.setCondicion(" where egreso=false and  id_empresa=" + format.getIdEmpresa() +
                                             "   and fec_documento::date between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' and DOC_COMPRA || nom_proveedor || doc_proveedor ilike E'%" + filtro + "%' ");
                        } 
                    } catch (Exception ex) {
                        // A failure while reading the dates is logged and execution continues to
                        // the query below with whatever condition IdC already holds.
                        Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }else{
                    // Month mode orders by registration time, then year, month and purchase id,
                    // and returns at most 100 rows; because the three fields are concatenated, a
                    // filter can also match text spanning the boundary between two of them.
                    IdC.setCondicion(" where egreso=false and id_empresa=" + format.getIdEmpresa() + " and anio=" + cboProceso.getSelectedItem() + " and id_mes=" + cboMes.getSelectedValue() + " and DOC_COMPRA || nom_proveedor || doc_proveedor ilike E'%"+ filtro +"%' order by fec_ingsistema,anio, id_mes, id_compra limit 100");
                }
                // The result is kept in a worker field, and done reads that field directly instead
                // of calling get().
                tblCompras = LogC.v_compras_sin_canje(IdC);
                return tblCompras;
            }
            @Override
            protected void done() {
                // A result whose sequence number is no longer current is dropped, so a slow
                // earlier query cannot overwrite a newer one.
                if (seq != listarSeq) {
                    return;
                }
                // Rows are cleared before the new ones are added, so each query fully replaces the
                // grid.
                ModelCab.removeAllRows();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                // HTML label placed in the Operaciones column of every row, drawn as a bold red
                // underlined "Nota Ingreso"; the Vistas column always gets "-".
                String Ni = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>Nota Ingreso<span/></html>";
                for(int i=0;i < tblCompras.getRowCount();i++){
                    // The first cell joins source columns 6, 31 and 7 with hyphens (values A, B, C
                    // give "A-B-C"). FEC/DOCUMENTO keeps the first ten characters of source column
                    // 1 and throws if that text is shorter. Source columns 57, 25, 12 and 24 pass
                    // through FormatMoney.
                    ModelCab.addRow(new Object[]{tblCompras.getValueAt(i,6)+"-"+tblCompras.getValueAt(i,31)+"-"+tblCompras.getValueAt(i,7),
                                                 tblCompras.getValueAt(i,50).toString().trim(),
                                                 tblCompras.getValueAt(i,1).toString().substring(0,10).trim(),
                                                 tblCompras.getValueAt(i,8),
                                                 tblCompras.getValueAt(i,41),
                                                 tblCompras.getValueAt(i,42).toString().trim(),
                                                 tblCompras.getValueAt(i,44),
                                                 format.FormatMoney(tblCompras.getValueAt(i,57).toString()),
                                                 format.FormatMoney(tblCompras.getValueAt(i,25).toString()),
                                                 format.FormatMoney(tblCompras.getValueAt(i,12).toString()),
                                                 format.FormatMoney(tblCompras.getValueAt(i,24).toString()),//total
                                                 tblCompras.getValueAt(i,46),
                                                 tblCompras.getValueAt(i,47),
                                                 Ni,"-"
                    });
                }
            }  
        };
        work.execute();
    }
    
    
    
    
    /**
     * Creates and lays out all controls. The filter panel uses absolute bounds under a null
     * layout, so moving a control means editing its setBounds call. The table and combo models set
     * here are placeholders replaced in the constructor.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        // JTextFieldHint is held in a JTextField field; setJTexFieldChanged_filtrar later attaches
        // the search listener to its document.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        jLabel1 = new javax.swing.JLabel();
        cmbProceso = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        chkEntreFechas = new javax.swing.JCheckBox();
        cmbFiltroFecha = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 80));
        jPanel5.setLayout(null);
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(100, 40, 450, 30);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Año :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(20, 10, 70, 26);

        cmbProceso.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbProceso);
        cmbProceso.setBounds(100, 10, 100, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Periodo : ");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(210, 10, 80, 26);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbMes);
        cmbMes.setBounds(300, 10, 130, 26);
        jPanel5.add(txtFecDesde);
        // The date choosers sit at x 810 and 930, beyond the panel's preferred width of 738, so
        // they are fully visible only when the frame is wider.
        txtFecDesde.setBounds(810, 10, 110, 26);
        jPanel5.add(txtFecHasta);
        txtFecHasta.setBounds(930, 10, 100, 26);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton1);
        jButton1.setBounds(580, 40, 100, 30);

        chkEntreFechas.setText("Entre fechas");
        jPanel5.add(chkEntreFechas);
        chkEntreFechas.setBounds(450, 10, 110, 26);
        jPanel5.add(cmbFiltroFecha);
        cmbFiltroFecha.setBounds(580, 10, 170, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Buscar :");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(10, 40, 90, 30);

        // The filter panel goes at the top of jPanel2, above the scrolling grid, while the toolbar
        // goes at the top of the content pane.
        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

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
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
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

        pack();
    }

    /**
     * Consultar reruns the query with the field's current text, the same query that typing already
     * triggers.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.listar(txtFiltrar.getText(), 3);
    }
    /**
     * If a listener vetoes the close, the PropertyVetoException is logged and the frame stays
     * open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Each insertion or removal in the field's document reruns listar with the field's full text,
     * including text set from code; typing "abc" starts three queries, and only the last one fills
     * the grid.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
            private void printIt(DocumentEvent documentEvent) {
                DocumentEvent.EventType type = documentEvent.getType();
                // CHANGE events report only attribute changes, so they are ignored; INSERT and
                // REMOVE both lead to txtChanged.
                if (!type.equals(DocumentEvent.EventType.CHANGE)) {
                    if (type.equals(DocumentEvent.EventType.INSERT)) {
                        txtChanged();
                    } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                        txtChanged();
                    }
                }
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void txtChanged() {
        this.listar(txtFiltrar.getText(), 1);
    }
     /**
      * Ids 1 and 2 are the values listar compares when choosing the date column; this runs in the
      * constructor before the first query reads cboFechas.
      */
     void FiltroFechas() {
        cboFechas = new ComboBoxDataModel();
        cboFechas.Add(1, "Fecha contable");
        cboFechas.Add(2, "Fecha documento");
        cmbFiltroFecha.setModel(cboFechas);
    }
    
}
