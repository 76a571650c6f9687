/*
 * Lets the user pick one chart-of-accounts entry, list its journal lines over a month range or a
 * date range, and export them to an .xls file. Typing an account number and pressing Enter tries
 * an exact lookup and falls back to a search dialog, while F1 opens the dialog directly; each path
 * stores the chosen id in ID_CUENTA for the query. Consultar runs the query on a SwingWorker and
 * copies the rows into Model. Exportar names a file, calls setOutputFile, then write, which lays
 * out formats and headers in createLabel, re-runs the query in setExportExcel, reopens the file
 * with Apache POI in LeerArchivo and opens it with llama_excel_det.
 */
package vista.gui.Contabilidad.Reportes;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LPlanCuentas;
import Contabilidad.LProceso__Contable;

import Reportes.ventas.frmRegistroventas;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Formula;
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

import sistema.IdSistema;
import sistema.ModelClass;

import util.Gutil;

import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;

/**
 * Internal frame whose grid, filters and export all share the same selection state: the combo
 * models, the radio buttons, the date choosers and ID_CUENTA.
 */
public class frmAnalsisPorCuentaContable extends javax.swing.JInternalFrame {
    /**
     * Shared helper used here for database parameters, the company id, name and RUC, today's date
     * and the table styling.
     */
    Gutil format=new Gutil();

    /**
     * Models are kept in fields because Listar, setExportExcel and createLabel read the selections
     * from the models rather than from the combo boxes; each selected value is parsed with
     * Integer.valueOf, so a non-numeric value throws NumberFormatException.
     */
    private ComboBoxModel cboMesIni;
    private ComboBoxModel cboMesFin;
    private ComboBoxModel cboAuxiliar;
    private ComboBoxModel cboProceso;
    
    private ModelClass Model;
    private static int COLUM_CUENTA              =   0;
    private static int COLUM_NOMCUENTA           =   COLUM_CUENTA  + 1;
    private static int COLUM_DEBE                =   COLUM_NOMCUENTA   + 1;
    private static int COLUM_HABER               =   COLUM_DEBE  + 1;
    private static int COLUM_DEUDOR              =   COLUM_HABER  + 1;
    private static int COLUM_ACREEDOR            =   COLUM_DEUDOR  + 1;
    private static int COLUM_ACTIVO              =   COLUM_ACREEDOR  + 1;
    private static int COLUM_PASIVO              =   COLUM_ACTIVO  + 1;
    private static int COLUM_PERDIDA             =   COLUM_PASIVO  + 1;
    private static int COLUM_GANANCIA            =   COLUM_PERDIDA  + 1;
    /**
     * Plan-account id of the chosen account; it starts at 0 and is set by the exact lookup in
     * PCGE, by the search dialog in ListarPCGE and by the F1 handler, and both queries read it.
     */
    private long ID_CUENTA=0;
    /**
     * Base file name without folder or extension, set by the Exportar handler; LeerArchivo and
     * llama_excel_det rebuild the path as C:\TEMP\ plus this name plus .xls, so it must name the
     * same file that write created.
     */
    private String name_file;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cmbMesFin;
    private javax.swing.JComboBox cmbMesIni;
    private javax.swing.JComboBox cmbProceso;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbFecha;
    private javax.swing.JRadioButton rdbMes;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtNombreCuenta;
    private javax.swing.JTextField txtNroCuenta;
    private javax.swing.JLabel txtTipoCambio;
    // end of variables declaration//GEN-END:variables
 
    private String inputFile;
    /**
     * Cell formats that are all built in createLabel and stay null until then, so the add* helpers
     * must only run after createLabel has been called on the current export.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    private WritableCellFormat timesCaption;
    private WritableCellFormat totales;
    private WritableCellFormat totCab;
    private WritableCellFormat totCabfecha;
    private WritableCellFormat totHeder;
    private WritableCellFormat timesTable;
        
    /**
     * The order matters: initComponents creates the widgets, Cabecera then replaces the
     * placeholder table model, and Combos binds the real combo models before any query can read
     * them.
     */
    public frmAnalsisPorCuentaContable() {
        initComponents();
        
        javax.swing.plaf.basic.BasicInternalFrameUI ui = (javax.swing.plaf.basic.BasicInternalFrameUI) getUI();
        // A zero-size north pane hides the internal frame's title bar, so the frame is closed
        // through the Salir button.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        Cabecera();

        // With auto-resize off, the table keeps the preferred widths set in Cabecera and scrolls
        // horizontally instead of squeezing the columns.
        tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        format.MetroTableUI(tblGrid,jScrollPane1);
        Combos();
        tblGrid.setShowHorizontalLines(false);
        // Both date choosers start on today's date, so a date-range query with no changes covers a
        // single day.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
    }

    /**
     * Defines the 14 grid columns in the same order as the 14 values that Listar copies from each
     * result row (indices 0 to 13). Widths are set for the first 12 columns only, and columns 1
     * and 2, the account number and account name, are hidden.
     */
    private void Cabecera(){
        Model=new ModelClass();
        Model.addColumn("ID");
        Model.addColumn("CUENTA");
        Model.addColumn("NOMBRE CUENTA");
        Model.addColumn("AUXILIAR");
        Model.addColumn("MES");
        Model.addColumn("NR°.ASIENTO");
        Model.addColumn("CENTRO DE COSTOS");
        Model.addColumn("RESPONSABLE");
        Model.addColumn("GLOSA");
        Model.addColumn("CONCEPTO");
        Model.addColumn("DOCUMENTO");
        Model.addColumn("FECHA");
        Model.addColumn("DEBE");
        Model.addColumn("HABER");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100); 
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250); 
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(105); 
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(105);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(300); 
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(200); 
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(250); 
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(120);
        Gutil.setOcultarColumnasJTable(tblGrid,new int[]{1,2});
        
    }

    /**
     * Builds the EConfiguracion_Cuenta filter from the current process, company, month range,
     * account id and dates, then fetches the matching lines in the background and refills Model on
     * the event thread in done.
     */
    private void Listar(){
        final SwingWorker worker = new SwingWorker() {
            private EConfiguracion_Cuenta IdEc; 
            private LAsiento__Contable LogAc;
            private ListTableModel tblAnalisis; 
            @Override
            protected Object doInBackground() throws Exception {
                IdEc = new EConfiguracion_Cuenta();
                LogAc=new LAsiento__Contable(format.paramsDatabase());
                
                // Each combo's selected value is converted to a String and parsed as an int; a
                // missing selection or a non-numeric value throws, and the worker keeps that
                // exception.
                IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString())); 
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdEc.setId_mesinicial(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdEc.setId_mesfinal(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
                IdEc.setId_plancuenta(ID_CUENTA);
                DateTime fec_desde=new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta=new DateTime(txtFecHasta.getDate());
                IdEc.setFec_desde(fec_desde.getDate());
                IdEc.setFec_hasta(fec_hasta.getDate());
                
                // The radio choice is passed as op: 1 when Por Mes is selected and 2 otherwise.
                // Both month ids and both dates are set in either case, so the query itself
                // decides which pair to use from op.
                if (rdbMes.isSelected()) {
                    IdEc.setOp(1);
                }else{
                    IdEc.setOp(2);
                }
                
                tblAnalisis=LogAc.list_analisis_cuenta(IdEc);
                return tblAnalisis;
            }

            @Override
            protected void done() {
                // done runs on the event thread, so it may touch Model. An exception in
                // doInBackground is never surfaced, because get() is not called here; tblAnalisis
                // then stays null.
                super.done();
                // The rows are cleared before the null check, so a failed query leaves an empty
                // grid rather than the previous results.
                Model.removeAllRows();
                if (tblAnalisis == null) {
                    return;
                }
                // Copies columns 0 to 13 by position, so the result must have at least 14 columns
                // in Cabecera's order.
                for (int i = 0; i < tblAnalisis.getRowCount(); i++) {
                    Model.addRow(new Object[]{tblAnalisis.getValueAt(i, 0),
                        tblAnalisis.getValueAt(i, 1),
                        tblAnalisis.getValueAt(i, 2),
                        tblAnalisis.getValueAt(i, 3),
                        tblAnalisis.getValueAt(i, 4),
                        tblAnalisis.getValueAt(i, 5),
                        tblAnalisis.getValueAt(i, 6),
                        tblAnalisis.getValueAt(i, 7),
                        tblAnalisis.getValueAt(i, 8),
                        tblAnalisis.getValueAt(i, 9),
                        tblAnalisis.getValueAt(i, 10),
                        tblAnalisis.getValueAt(i, 11),
                        tblAnalisis.getValueAt(i, 12),
                        tblAnalisis.getValueAt(i, 13),
                    });
                }
            }
        };
        worker.execute();
    
    }
        
    /**
     * Loads the month, auxiliary and process models and binds the month and process ones to their
     * combo boxes.
     */
    private void Combos(){
        cboMesIni=LMes.CboMes();
        cboMesFin=LMes.CboMes();
        cboAuxiliar=LAuxiliar.CboAuxiliar();
        cboProceso=LProceso__Contable.cboProceso();
        
        cmbMesIni.setModel(cboMesIni);
        cmbMesFin.setModel(cboMesFin);
        cmbProceso.setModel(cboProceso);
        
    }
    
    private void Add(){
        Model.addRow(new Object[]{"","","","","","","","","","","1"});
    }
    
    /**
     * Looks up the plan account whose trimmed number equals filtro, ignoring id 0 and ordering by
     * id so that row 0 is the lowest matching id. When a row is found, done copies its id and
     * name; when none is found or the result is null, it opens the search dialog instead.
     */
    private void PCGE(final String filtro,final int _op){
        final SwingWorker worker = new SwingWorker() {  
            private IdSistema IdS;
            private LPlanCuentas LogPc;
            private ListTableModel tblPlanC;
                    
            @Override
            protected Object doInBackground()  {
                IdS = new IdSistema();
                // quotes are doubled so the account text cannot break out of the SQL literal
                IdS.setCondicion(" WHERE  trim(nro_cuenta)=  '" + filtro.trim().replace("'", "''") + "'"+" and id_plancuenta<>0 ORDER BY id_plancuenta ASC");      
                LogPc = new LPlanCuentas(format.paramsDatabase());
                tblPlanC = LogPc.v_plancuenta(IdS);
                return tblPlanC;
            }

            @Override
            protected void done() {
                super.done();
                if (tblPlanC != null) {
                if (tblPlanC.getRowCount() > 0) {
                    if (_op==1){
                    // Column 0 holds the plan-account id and column 2 its name; Long.valueOf
                    // throws on the event thread if the id is not numeric. The number field is
                    // left as the user typed it.
                    ID_CUENTA=Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                    txtNombreCuenta.setText(tblPlanC.getValueAt(0, 2).toString());
                    }
                    if (_op==2){
                    ID_CUENTA=Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                    txtNombreCuenta.setText(tblPlanC.getValueAt(0, 2).toString());      
                    }  
                }else{
                    // No exact match, so the user picks the account from the search dialog.
                    ListarPCGE(_op);
                }
                }else{
                    ListarPCGE(_op);
                }

            }
    };
    worker.execute();
}
    
    /**
     * Opens the account search dialog and, when it reports op 1 as a chosen account, copies its
     * IdPlan, Cuenta and NombreCuenta into ID_CUENTA and the two text fields.
     */
    private void ListarPCGE(int _op){
            frmSearchPCGE f=new frmSearchPCGE(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            // The fields are read only after setVisible returns, so they reflect the user's choice
            // only when the dialog blocks until it closes.
            f.setVisible(true);
            if (f.op==1){
            if (_op==1){
            ID_CUENTA=Long.valueOf(f.IdPlan);
            txtNroCuenta.setText(f.Cuenta);
            txtNombreCuenta.setText(f.NombreCuenta);
            }
            if (_op==1){
            ID_CUENTA=Long.valueOf(f.IdPlan);
            txtNroCuenta.setText(f.Cuenta);
            txtNombreCuenta.setText(f.NombreCuenta);
            }  
            
            }
    }
    
    /**
     * Shows the month combos and their labels for Por Mes and the date choosers and their labels
     * otherwise; both radio handlers call it after each change.
     */
    private void ValidateVisible(){
        
        if (rdbMes.isSelected()) {
            cmbMesFin.setVisible(true);
            cmbMesIni.setVisible(true);
            jLabel3.setVisible(true);
            jLabel4.setVisible(true);
            txtFecDesde.setVisible(false);
            txtFecHasta.setVisible(false);
            jLabel6.setVisible(false);
            jLabel7.setVisible(false);
        }else{
            cmbMesFin.setVisible(false);
            cmbMesIni.setVisible(false);
            jLabel3.setVisible(false);
            jLabel4.setVisible(false);
            txtFecDesde.setVisible(true);
            txtFecHasta.setVisible(true);
            jLabel6.setVisible(true);
            jLabel7.setVisible(true);
        }
       
    }   
    
    /**
     * Writes the export with JExcelAPI: two sheets are created, createLabel styles sheet 0 and
     * writes its header block, and setExportExcel fills the data rows and totals. createLabel must
     * run first because it builds the formats that setExportExcel's cells use.
     */
    public void write() throws IOException, WriteException   {
          File file = new File(inputFile);
          // Creating the parent folders first lets createWorkbook succeed when the target folder
          // does not exist yet.
          file.getAbsoluteFile().getParentFile().mkdirs();
              WorkbookSettings wbSettings = new WorkbookSettings();

              wbSettings.setAutoFilterDisabled(false);
              
              // Fixes the workbook locale to English instead of the JVM default.
              wbSettings.setLocale(new Locale("en", "EN"));

              WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
              // Sheet 0 receives all the content; sheet 1 is created but left empty by this
              // method.
              workbook.createSheet("DETALLE-VENTAS", 0);
              workbook.createSheet("TOTAL-VENTAS", 1);
              WritableSheet excelSheet = workbook.getSheet(0);
              workbook.getSheet(1);
              
              createLabel(excelSheet);
              setExportExcel(excelSheet);

              // The file must be written and closed before LeerArchivo can reopen it with Apache
              // POI.
              workbook.write();
              workbook.close();
              
              LeerArchivo();
    
          }
          
    /**
     * Hands the exported file to the Windows rundll32 URL handler, which opens it in the
     * application associated with .xls; exec returns at once, and an IOException is only printed.
     */
    public void llama_excel_det(){
        
           try{
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\"+name_file+".xls");
            } catch (IOException e) {
            e.printStackTrace();
            } 
    } 
  
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        cmbProceso = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbMesIni = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        cmbMesFin = new javax.swing.JComboBox<>();
        jButton6 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        txtNombreCuenta = new javax.swing.JTextField();
        rdbMes = new javax.swing.JRadioButton();
        rdbFecha = new javax.swing.JRadioButton();
        txtNroCuenta = new javax.swing.JTextField();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JLabel();

        // Preferred size of the internal frame; pack() below sizes it from this and the panels'
        // preferred sizes.
        setPreferredSize(new java.awt.Dimension(1024, 427));

        jPanel1.setLayout(new java.awt.BorderLayout());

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

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 130));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/ple-1.png"))); // NOI18N
        jPanel2.add(jLabel5, java.awt.BorderLayout.LINE_END);

        // A null layout places every filter control at the absolute bounds set below, so moving a
        // control means editing its setBounds call.
        jPanel3.setLayout(null);

        cmbProceso.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbProceso);
        cmbProceso.setBounds(70, 10, 80, 28);

        jLabel2.setText("Proceso :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(10, 10, 50, 28);

        cmbMesIni.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMesIni);
        cmbMesIni.setBounds(290, 40, 100, 28);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Mes Inicial :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(210, 40, 70, 28);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Mes final :");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(400, 40, 80, 28);

        cmbMesFin.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMesFin);
        cmbMesFin.setBounds(490, 40, 100, 28);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/1430004776_file_search.png"))); // NOI18N
        jButton6.setText("Consultar");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton6);
        jButton6.setBounds(700, 50, 130, 40);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Cuenta Contable :");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(170, 10, 120, 28);
        jPanel3.add(txtNombreCuenta);
        txtNombreCuenta.setBounds(380, 10, 320, 28);

        // Both radios share buttonGroup1, so exactly one of them is selected and Por Mes starts
        // selected.
        buttonGroup1.add(rdbMes);
        rdbMes.setSelected(true);
        rdbMes.setText("Por Mes");
        rdbMes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbMesActionPerformed(evt);
            }
        });
        jPanel3.add(rdbMes);
        rdbMes.setBounds(20, 40, 120, 23);

        buttonGroup1.add(rdbFecha);
        rdbFecha.setText("Rando de fechas");
        rdbFecha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbFechaActionPerformed(evt);
            }
        });
        jPanel3.add(rdbFecha);
        rdbFecha.setBounds(20, 70, 150, 23);

        txtNroCuenta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroCuentaKeyPressed(evt);
            }
        });
        jPanel3.add(txtNroCuenta);
        txtNroCuenta.setBounds(290, 10, 90, 28);

        txtFecHasta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecHastaKeyPressed(evt);
            }
        });
        jPanel3.add(txtFecHasta);
        txtFecHasta.setBounds(490, 70, 100, 26);

        txtFecDesde.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecDesdeKeyPressed(evt);
            }
        });
        jPanel3.add(txtFecDesde);
        txtFecDesde.setBounds(290, 70, 100, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Fecha Inicial :");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(190, 70, 90, 28);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Fecha  final :");
        jPanel3.add(jLabel7);
        jLabel7.setBounds(400, 70, 80, 28);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 30));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/text_page.png"))); // NOI18N
        jButton1.setText("Informe");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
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

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/ple.png"))); // NOI18N
        jButton4.setText("Exportar PLE");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton4);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jLabel11.setText("T.cambio :");
        jToolBar1.add(jLabel11);

        txtTipoCambio.setText("0.00");
        jToolBar1.add(txtTipoCambio);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes the frame; a vetoed close is logged and the frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
      try {
          this.setClosed(true);
      } catch (PropertyVetoException ex) {
          Logger.getLogger(frmAnalsisPorCuentaContable.class.getName()).log(Level.SEVERE, null, ex);
      }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Consultar button: runs the background query with the current filters.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void txtFecHastaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFecHastaKeyPressed
    }//GEN-LAST:event_txtFecHastaKeyPressed

    private void txtFecDesdeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFecDesdeKeyPressed
    }//GEN-LAST:event_txtFecDesdeKeyPressed

    /**
     * F1 opens the search dialog directly and copies the chosen account; Enter, detected through
     * the key char '\n', runs the exact lookup on the typed number with mode 1.
     */
    private void txtNroCuentaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNroCuentaKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_F1){
            frmSearchPCGE f=new frmSearchPCGE(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op==1){
            ID_CUENTA=Long.valueOf(f.IdPlan);
            txtNroCuenta.setText(f.Cuenta);
            txtNombreCuenta.setText(f.NombreCuenta);
            }    
        }
 
        if (evt.getKeyChar() == '\n') {
            PCGE(txtNroCuenta.getText(),1);
        }   
        
    }//GEN-LAST:event_txtNroCuentaKeyPressed

    /**
     * Both radio handlers only refresh which filter controls are visible.
     */
    private void rdbMesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbMesActionPerformed
       ValidateVisible();
    }//GEN-LAST:event_rdbMesActionPerformed

    private void rdbFechaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbFechaActionPerformed
        ValidateVisible();
    }//GEN-LAST:event_rdbFechaActionPerformed

    /**
     * Exportar button: builds a random file name, writes the workbook and opens it. The
     * IllegalStateException catch receives the rethrown query or cell errors from setExportExcel.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        try {
           // nextInt(10000) gives 0 to 9999, so a draw of 4821 gives
           // c:/temp/RegistroCompras_4821.xls; a repeated draw reuses an existing name and
           // overwrites that file.
           Random aleatorio = new Random(System.currentTimeMillis());
           int intAletorio = aleatorio.nextInt(10000);
           name_file="RegistroCompras_"+intAletorio;
           String file="c:/temp/"+name_file+".xls";
           setOutputFile(file);
           write();
           llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalStateException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

     /**
      * Builds every cell format, sets automatic widths on some columns, and writes the title block
      * in rows 0 to 3 and the column headers in row 6 of the sheet.
      */
     private void createLabel(WritableSheet sheet)
          throws WriteException
          {
              // Body text format used by addLabel: Arial 9 with thin borders on all sides and a
              // white background.
              WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
              times = new WritableCellFormat(times10pt);
              
              times.setBorder(Border.ALL, BorderLineStyle.THIN);
              times.setBackground(Colour.WHITE);

              WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12,
                  WritableFont.BOLD, false);
              timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
              
              WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10,
                  WritableFont.BOLD, false);
              timesBold = new WritableCellFormat(times10ptBold);
              
              // The number pattern groups thousands and keeps two decimals, so 1234567.5 is shown
              // as 1,234,567.50.
              WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
              // timesBoldTot, the format of the two total formulas, starts from the number format
              // and later gets bold double-underlined Times 10 and a double bottom border.
              timesBoldTot = new WritableCellFormat(numberFormat);
              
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
              
              // Format used by addNumber for the debit and credit cells: the same number pattern
              // in Arial 9 with thin borders.
              timesNumber = new WritableCellFormat(numberFormat);
              timesNumber.setFont(times10pt);
              timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
              
              timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE); 
              timesBold.setBackground(Colour.GRAY_25);
              
              // Bold Cambria 9, left-aligned, used by addLabelLeft for the values in the title
              // block.
              WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9,
                  WritableFont.BOLD, false);
              times10Cab.setColour(Colour.BLACK);
              totCab = new WritableCellFormat(times10Cab);
              totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
              totCab.setAlignment(Alignment.LEFT);
              totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
              

              // Bold Cambria 9, right-aligned, used by addLabelRight for the captions of the title
              // block and by the autosized column views.
              WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9,
                  WritableFont.BOLD, false);
              timesformat.setColour(Colour.BLACK);
              totHeder = new WritableCellFormat(timesformat);
              totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
              totHeder.setAlignment(Alignment.RIGHT);
              totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
              
              // Header-row format used by addLabelHeader: centred horizontally and vertically,
              // with thin borders, and wrapped so that long headers break onto several lines.
              timesTable = new WritableCellFormat(timesformat);
              timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
              timesTable.setAlignment(Alignment.CENTRE);
              timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
              timesTable.setWrap(true);

              
              WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10,
                  WritableFont.BOLD, false,UnderlineStyle.DOUBLE);
              timesTot.setColour( Colour.GREY_80_PERCENT);
              timesBoldTot.setBackground(Colour.getInternalColour(14540253));
              
              timesBoldTot.setFont(timesTot);
              timesBoldTot.setBorder(Border.BOTTOM,BorderLineStyle.DOUBLE);
              numberFormat.setBackground(Colour.YELLOW);

              CellView cv = new CellView();
              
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
              
              // Columns 3, 7, 9, 10 and 12 take their widths from their content through this
              // autosized view.
              CellView cvheader = new CellView();
              cvheader.setFormat(totHeder);
              cvheader.setAutosize(true);
              
              sheet.setColumnView(9,cvheader);
              sheet.setColumnView(3,cvheader);
              sheet.setColumnView(7,cvheader);
              sheet.setColumnView(10,cvheader);
              sheet.setColumnView(12,cvheader);

             // JExcelAPI's mergeCells takes column, row, column, row, so this merges columns 1 and
             // 2 of row 0; the text is written into the top-left cell, with the caption on the
             // right and its value merged across columns 3 to 9.
             sheet.mergeCells(1, 0, 2, 0);
             addLabelRight(sheet, 1, 0, "FORMATO 8.1:");
             sheet.mergeCells(3, 0, 9, 0);
             addLabelLeft(sheet, 3, 0, "ANALISIS DE CUENTAS");
             
             sheet.mergeCells(1, 1, 2, 1);
             addLabelRight(sheet, 1, 1, "PERIODO:");
             sheet.mergeCells(3, 1, 9, 1);
             // The period text is built from the month and process combos whatever the radio
             // choice, in the form first month-last month DEL process.
             addLabelLeft(sheet, 3, 1, cboMesIni.getSelectedItem()+"-"+ cboMesFin.getSelectedItem()+" DEL "+cboProceso.getSelectedItem());
             
             sheet.mergeCells(1, 2, 2, 2);
             addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
             sheet.mergeCells(3, 2, 9, 2);
             addLabelLeft(sheet, 3, 2, format.getEmpresa());
             
             sheet.mergeCells(1, 3, 2, 3);
             addLabelRight(sheet, 1, 3, "RUC:");
             sheet.mergeCells(3, 3, 9, 3);
             addLabelLeft(sheet, 3, 3, format.getRuc());
      
             // Row 6 holds the nine column headers in columns 1 to 9; each merge names a single
             // cell, so no cells are joined. The data starts in row 7.
             sheet.mergeCells(1, 6, 1, 6);
             addLabelHeader(sheet, 1, 6,"Nº REG. OP.");
             
             sheet.mergeCells(2, 6, 2, 6);
             addLabelHeader(sheet, 2, 6,"AUXILIAR");

             sheet.mergeCells(3, 6, 3, 6);
             addLabelHeader(sheet, 3, 6,"Nro.ASIENTO");
             
             sheet.mergeCells(4, 6, 4, 6);
             addLabelHeader(sheet, 4, 6,"MES");
             
             sheet.mergeCells(5, 6, 5, 6);
             addLabelHeader(sheet, 5, 6,"RESPONSABLE");
           
             sheet.mergeCells(6, 6, 6, 6);
             addLabelHeader(sheet, 6, 6,"DOCUMENTO");

             sheet.mergeCells(7, 6, 7, 6);
             addLabelHeader(sheet, 7, 6,"FECHA");

             sheet.mergeCells(8, 6, 8, 6);
             addLabelHeader(sheet, 8, 6,"DEBE");
             
             sheet.mergeCells(9, 6, 9, 6);
             addLabelHeader(sheet, 9, 6,"HABER");
             
        }
    
    
    /**
     * Runs the same query as Listar, but synchronously on the calling thread, so the export
     * follows the current filter widgets rather than the rows shown in the grid. Any exception is
     * logged and rethrown as IllegalStateException, which ends the export before the workbook is
     * written.
     */
    private void setExportExcel( WritableSheet sheet){
      
            
            
            try {
            EConfiguracion_Cuenta IdEc; 
            LAsiento__Contable LogAc;
            IdEc = new EConfiguracion_Cuenta();
            LogAc=new LAsiento__Contable(format.paramsDatabase());
            
            IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString())); 
            IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
            IdEc.setId_mesinicial(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
            IdEc.setId_mesfinal(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
            IdEc.setId_plancuenta(ID_CUENTA);
            DateTime fec_desde=new DateTime(txtFecDesde.getDate());
            DateTime fec_hasta=new DateTime(txtFecHasta.getDate());
            IdEc.setFec_desde(fec_desde.getDate());
            IdEc.setFec_hasta(fec_hasta.getDate());
            
            if (rdbMes.isSelected()) {
                IdEc.setOp(1);
            }else{
                IdEc.setOp(2);
            }
        
            ListTableModel   tblAnalisis=LogAc.list_analisis_cuenta(IdEc);
                // k is the 0-based sheet row of the next data line (7, right under the headers);
                // ini is the first data row in Excel's 1-based numbering, which is 8.
                int k=7;
                int ini=8;
                for (int i = 0; i < tblAnalisis.getRowCount(); i++) {
                    // Column 1 holds a running number zero-padded to four digits starting from i,
                    // so the first line reads 0000 and the eleventh reads 0010.
                    addLabel(sheet, 1, k, String.format("%04d", i));                    
                    addLabel(sheet, 2, k, tblAnalisis.getValueAt(i, 3).toString());
                    addLabel(sheet, 3, k, tblAnalisis.getValueAt(i, 4).toString());
                    addLabel(sheet, 4, k, tblAnalisis.getValueAt(i, 5).toString());
                    addLabel(sheet, 5, k, tblAnalisis.getValueAt(i, 7).toString());
                    addLabel(sheet, 6, k, tblAnalisis.getValueAt(i, 11).toString());
                    addLabel(sheet, 7, k, tblAnalisis.getValueAt(i, 10).toString());
                    // The debit and credit values are parsed from their text with Double.valueOf;
                    // non-numeric text throws and reaches the catch below.
                    addNumber(sheet, 8, k, Double.valueOf(tblAnalisis.getValueAt(i, 12).toString()));
                    addNumber(sheet, 9, k, Double.valueOf(tblAnalisis.getValueAt(i, 13).toString()));
                    k++;
                    }
            StringBuffer val_exo = new StringBuffer();
            // After n rows k equals 7+n, which is the 1-based Excel row of the last data line, so
            // the sum covers exactly the data; with n=3 the lines sit in Excel rows 8 to 10 and
            // the formula is SUM(I8:I10). With n=0 it reads SUM(I8:I7), which covers the header
            // text and the empty row below it and sums to 0.
            val_exo.append("SUM(I"+ini+":I"+k+")");
            
            Formula debe=new Formula(8,k+1,val_exo.toString(),timesBoldTot);
                
            StringBuffer val_afecto = new StringBuffer();
            val_afecto.append("SUM(J"+ini+":J"+k+")");
            
            Formula haber=new Formula(9,k+1,val_afecto.toString(),timesBoldTot);
            
            sheet.addCell(debe);
            sheet.addCell(haber);
 
        } catch (Exception ex) {
            Logger.getLogger(frmAnalsisPorCuentaContable.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
        
    }    

    /**
     * Must be called before write, which reads inputFile.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }
     private void addCaption(WritableSheet sheet, int column, int row, String s)
    throws RowsExceededException, WriteException {
    Label label;
    label = new Label(column, row, s, timesCaption);
    sheet.addCell(label);
  }
     
    /**
     * Reopens the written file with Apache POI, sets an auto-filter over A1:N1 of the sheet at
     * index 1, which write leaves empty, and writes the whole workbook back over the same path.
     */
    private void LeerArchivo(){
       
       try{
        FileInputStream file = new FileInputStream(new File("C:\\TEMP\\"+name_file+".xls"));
        try { 
            // The HSSFWorkbook constructor reads the whole file, so the input stream can be closed
            // before the same path is opened again for writing.
            HSSFWorkbook workbook = new HSSFWorkbook(file);
            HSSFSheet sheet = workbook.getSheetAt(1); 
            sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
            file.close();
                 
                 
                 //Generar el nuevo documento
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\"+name_file+".xls"));
                workbook.write(out);
                out.close();
        
            
          } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            } 
            
        }catch (FileNotFoundException ex) {
             Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            } 
           
            
        }
    private void addBreak(WritableSheet sheet, int column, int row, String s) {
           try {
               Label label;
               label = new Label(column, row, s, timesBold);
               sheet.addCell(label);
               
           } catch (WriteException ex) {
               Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
           }
           
      }
      /**
       * Writes a numeric cell in timesNumber; a WriteException is logged and not rethrown, so one
       * failed cell does not stop the row loop.
       */
      private void addNumber(WritableSheet sheet, Integer column, int row, double integer)
      {
          try {
              jxl.write.Number number;
              number = new jxl.write.Number(column, row, integer, timesNumber);
              sheet.addCell(number);
          } catch (WriteException ex) {
              Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
          }
        
      }
      /**
       * Writes a text cell in the bordered body format; write errors are logged and the export
       * goes on.
       */
      private void addLabel(WritableSheet sheet, int column, int row, String s)
      {
          try {
            Label label;
            label = new Label(column, row, s, times);
            sheet.addCell(label);
          } catch (WriteException ex) {
              Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
          }
       
 
      }
        /**
         * Writes a right-aligned bold caption such as the "PERIODO:" label.
         */
        private void addLabelRight(WritableSheet sheet, int column, int row, String s)
      {
          try {
            Label label;
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
          } catch (WriteException ex) {
              Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
          }
       
 
      }
      /**
       * Writes a left-aligned bold value next to its caption in the title block.
       */
      private void addLabelLeft(WritableSheet sheet, int column, int row, String s)
      {
          try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
          } catch (WriteException ex) {
              Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
          }
       
 
      }
      /**
       * Writes a centred, wrapped column header in row 6.
       */
      private void addLabelHeader(WritableSheet sheet, int column, int row, String s)
      {
          try {
            Label label;
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
          } catch (WriteException ex) {
              Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
          }
      }

}
