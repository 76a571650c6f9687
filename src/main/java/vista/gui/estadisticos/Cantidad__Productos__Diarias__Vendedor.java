/*
 * Shows, for a chosen month, how much of each product was sold on each day (columns 1 to 31 plus a
 * total), either for all sellers or for one picked seller, and can export the same figures to an
 * .xls file. The constructor builds empty grid models and loads the month list on a SwingWorker,
 * which fills cboMeses when it finishes. "Consultar" runs listar, which queries on a worker
 * thread, then fills ModelCab and the one-row totals model on the event thread. The export path is
 * jButton3 → write() (jxl builds two sheets and re-runs the query) → LeerArchivo (POI adds an
 * autofilter and saves under a second name) → llama_excel_det opens that second file. The Swing
 * fields ID_VENDDOR, cboMeses, tblFac and the jxl cell formats are shared state across these
 * steps, so their call order matters.
 */
package vista.gui.estadisticos;

import Components.JTableRender.RenderVentasDiarias;

import Reportes.ventas.frmRegistroventas;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import TableModel.ModelClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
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

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.compras.frmCompras;
import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;

public class Cantidad__Productos__Diarias__Vendedor extends javax.swing.JInternalFrame {

    
    /**
     * Model behind tblGrid. CabModel replaces it with a new instance, so code that keeps an older
     * reference keeps writing to a model the table no longer shows.
     */
    private ModelClass ModelCab;
    
    /**
     * Helper used for database parameters, company id, name and RUC, the rounding of grid values,
     * and the table look.
     */
    Gutil format=new Gutil();
    /**
     * Month list from the background query in llenarMeses. It is set on the worker thread and read
     * in done(), so it is only valid once that worker has finished.
     */
    private ListTableModel tblMeses;
    /**
     * Combo model for the months. It stays null until llenarMeses' done() runs, and listar,
     * setExportExcel and createLabel all dereference it.
     */
    private ComboBoxDataModel cboMeses;
    private TableRowSorter<DefaultTableModel> sorter;
    /**
     * Rebuilt from the filter text on each call to FiltroDocumento.
     */
    private RowFilter<Object, Object> filtroModelo;
    /**
     * New sorter over the grid model, created on each call to FiltroDocumento. It receives
     * filtroModelo.
     */
    private TableRowSorter<TableModel> modeloOrdenado;
    /**
     * Single-row model behind tblGridTotal. Its column layout matches ModelCab, so column i of the
     * totals lines up under column i of the grid.
     */
    private ModelClass ModelTotales;
    /**
     * Parameter holder for the sales query. listar and setExportExcel both recreate it before each
     * query.
     */
    private IdFacturacion IdFac;
    /**
     * Query object rebuilt with fresh database parameters from format on every query, both in
     * listar and in setExportExcel.
     */
    private LogFacturacion LogFac;
    /**
     * Last query result. listar writes it on the worker thread and reads it in done();
     * setExportExcel overwrites it when exporting.
     */
    private ListTableModel tblFac;
    /**
     * Seller id passed unchanged as the fifth query parameter. Only SeccionarVendedor assigns it,
     * from the selection dialog, so it stays null until a seller is picked there. The Enter lookup
     * in ListarVendedor fills the name field only.
     */
    private String ID_VENDDOR;

    /**
     * initComponents must run first because every widget used below is created there. CabModel and
     * ModelTotales then install the real 33-column models in place of the designer placeholders.
     * llenarMeses returns at once, so the month combo is filled some time after the constructor
     * ends.
     */
    public Cantidad__Productos__Diarias__Vendedor() {
       initComponents();
       // The cast assumes the look and feel supplies a BasicInternalFrameUI. Giving the north pane
       // a zero preferred size hides the frame's title bar.
       BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
       ui.getNorthPane().setPreferredSize(new Dimension(0,0));
       setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153,153,153)));
       jPanel5.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153,153,153)));
       // Auto-resize is off so that the 33 columns keep their preferred widths (200 for the name,
       // 60 per day). A horizontal scrollbar appears instead of squeezing the columns.
       tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
       tblGridTotal.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
       // Any argument other than 2 leaves the new grid with no rows.
       CabModel(0);
       llenarMeses();
       setJTexFieldChanged_filtrar(txtFiltrar);
       ModelTotales();
       // Styling is applied after the final models are set on both tables.
       format.MetroTableUI(tblGrid, jScrollPane1);
       format.MetroTableUI(tblGridTotal, jScrollPane3);
    }
    
    /**
     * Builds 33 columns: a label column, one column per day 1 to 31, and TOTAL. The loops set
     * widths only for columns 0 to 31, so TOTAL keeps the default width.
     */
    private void ModelTotales(){
        ModelTotales=new ModelClass();
        ModelTotales.addColumn("TOTALES");
        for (int i = 1; i < 32; i++) {
            ModelTotales.addColumn(""+i);
        }
        ModelTotales.addColumn("TOTAL");
        tblGridTotal.setModel(ModelTotales);
        tblGridTotal.getColumnModel().getColumn(0).setPreferredWidth(200);
        for (int i = 1; i < 32; i++) {
            tblGridTotal.getColumnModel().getColumn(i).setPreferredWidth(60);
        } 
    }
    /**
     * Adds up columns 1 to 32 over every row of the query result passed in, not over the grid
     * cells. It then replaces the totals model's content with a single row. For example, rows
     * holding 3 and 4.5 in column 1 give 7.5 under day 1. A null tbl leaves the previous totals in
     * place.
     */
    private void getTotales(ListTableModel tbl){
        
        if(tbl!=null){
                double t1=0.00,t2=0.00,t3=0.00,t4=0.00,t5=0.00,
                t6=0.00,t7=0.00,t8=0.00,t9=0.00,t10=0.00,
                t11=0.00,t12=0.00,t13=0.00,t14=0.00,t15=0.00,
                t16=0.00,t17=0.00,t18=0.00,t19=0.00,t20=0.00,
                t21=0.00,t22=0.00,t23=0.00,t24=0.00,t25=0.00,
                t26=0.00,t27=0.00,t28=0.00,t29=0.00,t30=0.00,t31=0.00,tot=0.00;
            
                // A null cell throws NullPointerException and a non-numeric one throws
                // NumberFormatException. Either way the loop stops and the totals row is not
                // replaced.
                for (int i = 0; i < tbl.getRowCount(); i++) {
                    t1+=Double.parseDouble(tbl.getValueAt(i, 1).toString());
                    t2+=Double.parseDouble(tbl.getValueAt(i, 2).toString());
                    t3+=Double.parseDouble(tbl.getValueAt(i, 3).toString());
                    t4+=Double.parseDouble(tbl.getValueAt(i, 4).toString());
                    t5+=Double.parseDouble(tbl.getValueAt(i, 5).toString());
                    
                    t6+=Double.parseDouble(tbl.getValueAt(i, 6).toString());
                    t7+=Double.parseDouble(tbl.getValueAt(i, 7).toString());
                    t8+=Double.parseDouble(tbl.getValueAt(i, 8).toString());
                    t9+=Double.parseDouble(tbl.getValueAt(i, 9).toString());
                    t10+=Double.parseDouble(tbl.getValueAt(i, 10).toString());
                    
                    t11+=Double.parseDouble(tbl.getValueAt(i, 11).toString());
                    t12+=Double.parseDouble(tbl.getValueAt(i, 12).toString());
                    t13+=Double.parseDouble(tbl.getValueAt(i, 13).toString());
                    t14+=Double.parseDouble(tbl.getValueAt(i, 14).toString());
                    t15+=Double.parseDouble(tbl.getValueAt(i, 15).toString());
                    
                    t16+=Double.parseDouble(tbl.getValueAt(i, 16).toString());
                    t17+=Double.parseDouble(tbl.getValueAt(i, 17).toString());
                    t18+=Double.parseDouble(tbl.getValueAt(i, 18).toString());
                    t19+=Double.parseDouble(tbl.getValueAt(i, 19).toString());
                    t20+=Double.parseDouble(tbl.getValueAt(i, 20).toString());
                    
                    t21+=Double.parseDouble(tbl.getValueAt(i, 21).toString());
                    t22+=Double.parseDouble(tbl.getValueAt(i, 22).toString());
                    t23+=Double.parseDouble(tbl.getValueAt(i, 23).toString());
                    t24+=Double.parseDouble(tbl.getValueAt(i, 24).toString());
                    t25+=Double.parseDouble(tbl.getValueAt(i, 25).toString());
                    
                    t26+=Double.parseDouble(tbl.getValueAt(i, 26).toString());
                    t27+=Double.parseDouble(tbl.getValueAt(i, 27).toString());
                    t28+=Double.parseDouble(tbl.getValueAt(i, 28).toString());
                    t29+=Double.parseDouble(tbl.getValueAt(i, 29).toString());
                    t30+=Double.parseDouble(tbl.getValueAt(i, 30).toString());
                    t31+=Double.parseDouble(tbl.getValueAt(i, 31).toString());
                    tot+=Double.parseDouble(tbl.getValueAt(i, 32).toString());
                }//for--------
                // Clearing before adding keeps exactly one totals row, however many queries have
                // run.
                ModelTotales.removeAllRows();
                ModelTotales.addRow(new Object[]{"Totales",
                                                 t1,t2,t3,t4,t5,
                                                 t6,t7,t8,t9,t10,
                                                 t11,t12,t13,t14,t15,
                                                 t16,t17,t18,t19,t20,
                                                 t21,t22,t23,t24,t25,
                                                 t26,t27,t28,t29,t30,t31,
                                                 tot
                });
        }//if-----
    }
    
    /**
     * Conf. Montamos el Modelo con cabecera-1
     */
    private void CabModel(int ind){
        // Each call creates and installs a fresh model, dropping all grid rows. With ind equal to
        // 2 it adds one placeholder row: an empty product name followed by 32 zeros, one for each
        // day column and the TOTAL column.
        ModelCab=new ModelClass();
        ModelCab.addColumn("Producto");
        for (int i = 1; i < 32; i++) {
            ModelCab.addColumn(""+i);
        }
        ModelCab.addColumn("TOTAL");
           tblGrid.setModel(ModelCab);
           tblGrid.getColumnModel().getColumn(0).setPreferredWidth(200);
           for (int i = 1; i < 32; i++) {
            tblGrid.getColumnModel().getColumn(i).setPreferredWidth(60);
           } 
     //vacio
     if(ind==2){
         ModelCab.addRow(new Object[]{"",
             0,0,0,0,0,0,
             0,0,0,0,0,0,0,
             0,0,0,0,0,0,
             0,0,0,0,0,0,
             0,0,0,0,0,0, 0
         });
     }
      //Propiedades itemTable:
      for (int i = 2; i < 33 ; i++) {
         // Each setDefaultRenderer call for Object.class replaces the previous one. After this
         // loop and the next statement, the renderer in effect is RenderVentasDiarias(32).
         tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(i));
     }//for-----
      //AttributoRenderer Modelo:
      tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(32));
    }
    
   
    /**
     * Loads the months off the event thread and builds the combo model in done() on the event
     * thread. If CargarDatosProcedure throws, the error is logged: cboMeses is already assigned
     * but cmbMes keeps the designer's placeholder items.
     */
    private void llenarMeses(){
        
        SwingWorker work=new SwingWorker() { 
            private IdSistema IdS;
            private LogCommon LogCom;
            
            @Override
            protected Object doInBackground() {
                
                IdS=new IdSistema();
                LogCom=new LogCommon(format.paramsDatabase());
                // The sort clause is passed as the condition so that months reach the combo
                // ordered by id_mes.
                IdS.setCondicion(" order by id_mes asc");
                tblMeses=LogCom.lista_Meses(IdS);
                
                // done() reads the tblMeses field directly; the value returned here is not fetched
                // with get().
                return tblMeses;
            }

            @Override
            protected void done() {
                try {
                    cboMeses=new ComboBoxDataModel();
                    // cboMeses is assigned before loading, so it is non-null even when loading
                    // fails.
                    cboMeses.CargarDatosProcedure(1, 0, tblMeses);
                    cmbMes.setModel(cboMeses);
                } catch (SQLException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }             
            }
        };//--SwingWorker---
        // execute() returns at once, so code that runs right after the constructor cannot rely on
        // cboMeses yet.
        work.execute();
    }
    
    /**
     * Runs the sales query in the background and then fills the grid. In done(), op refers to this
     * method's parameter, because the op declared in doInBackground is local to that method. An
     * argument of 1 clears the existing model; any other value rebuilds it with CabModel(2), which
     * adds the zero placeholder row before the results.
     */
    private void listar(final int op){
        
        SwingWorker work=new SwingWorker() { 
            
            @Override
            protected ListTableModel doInBackground() {
                IdFac=new IdFacturacion();
                LogFac=new LogFacturacion(format.paramsDatabase());
                ArrayList data=new ArrayList();
                int op;
                // Mode 1 when "Por Vendedor" is selected, otherwise 2. The mode, together with
                // ID_VENDDOR, selects a single seller or all sellers.
                if(rdbPorVendedor.isSelected()){//vendedor
                    op=1;
                }else{//Todos-----
                    op=2;
                }
                // Parameter order is cursor name, mode, selected month value, company id, seller
                // id. setExportExcel builds the same list in the same order, so a change here must
                // be made there too, or the export will differ from the grid.
                data.add("otrocursor");//Procedure
                data.add(op);
                data.add(cboMeses.getSelectedValue());
                
                //ID_EMPRESA
                data.add(format.getIdEmpresa());
                data.add(ID_VENDDOR);
                // Writes the company id to standard error on every query.
                System.err.println("Id_empresa :"+format.getIdEmpresa());
                
                IdFac.setParams(data);
                tblFac=LogFac.cur_cantidad_productos_diarias(IdFac);
                return tblFac;
            }
            @Override
            protected void done() {
               // jButton4 passes 1, so a query from the button clears the rows but keeps the
               // current model.
               if(op==1){
                ModelCab.removeAllRows();
               }else{//todos
                CabModel(2);//con empty
               }
               // When the query returns no rows, the grid stays empty and getTotales is not
               // called, so the totals row keeps the previous query's values.
               if(tblFac.getRowCount()>0){//Existe infor---
                   for (int i = 0; i < tblFac.getRowCount(); i++) {
                      // Column 0 is copied as it is. Columns 1 to 32 are parsed as doubles, passed
                      // through format.redondear with 0 as the second argument, and stored as
                      // Strings, so the grid cells hold text rather than numbers. A null or
                      // non-numeric cell throws here, on the event thread, and stops the fill.
                      ModelCab.addRow(new Object[]{
                          tblFac.getValueAt(i, 0),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 1).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 2).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 3).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 4).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 5).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 6).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 7).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 8).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 9).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 10).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 11).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 12).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 13).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 14).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 15).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 16).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 17).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 18).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 19).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 20).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 21).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 22).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 23).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 24).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 25).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 26).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 27).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 28).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 29).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 30).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 31).toString()), 0)),
                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 32).toString()), 0))
                
                      });
                   }//for-----
                   
                  // Totals are taken from tblFac itself rather than from the strings just placed
                  // in the grid.
                  getTotales(tblFac);
              }
            }
        };
        work.execute();//iniciamos sub-procesos
    }
    
    
    /**
     * rundll32 with url.dll's FileProtocolHandler asks Windows to open the file with its
     * associated program. An IOException is swallowed with no log.
     */
    public void llama_excel(){        
        try {                          
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler D:\\DATOS_EXPORTADOS.xls");
        } catch (IOException ex) {
        }
    }
    
        /**
         * The dialog is created modal, so setVisible blocks until it closes. The three values are
         * read only after that, and the id goes into ID_VENDDOR for later queries.
         */
        private void SeccionarVendedor() {
        frmListadoVendedores v=new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        
        ID_VENDDOR=v.idcopersonal;
        txtDocVendedor.setText(v.doc_personal);
        txtNompersonal.setText(v.nom_personal);
    }

    /**
     * Looks up a person by the typed document on a worker thread. If found, the name from column 2
     * of the first row fills txtNompersonal. If not, the selection dialog opens instead.
     */
    private void ListarVendedor(final String idpersona){
        SwingWorker worker=new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;
            
            @Override
            protected ListTableModel doInBackground() {
                IdPer=new IdPersona();
                // Doubling single quotes keeps a quote inside the SQL literal. For example, O'Neil
                // becomes O''Neil.
                IdPer.setCondicion(" where doc_persona='"+idpersona.replace("'", "''")+"' order by id_persona");
                LogPer=new LogPersona(format.paramsDatabase());
                tblPer= LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                
                // This runs on the event thread, so it is safe to update the text field and open
                // the modal dialog here.
                if(tblPer.getRowCount()>0){
                    txtNompersonal.setText(tblPer.getValueAt(0,2).toString());
                }else{
                    SeccionarVendedor();
                }
                 try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };//----Swing---Worker( )
        worker.execute();//Iniciamos la búsqueda del vendedor en segundo plano.
    }
    
    /**
     * Target path read by write(). jButton3 sets it before calling write().
     */
    private String inputFile;
    /**
     * Must be called before write(); with a null path, new File throws NullPointerException.
     */
    public void setOutputFile(String inputFile) {
         this.inputFile = inputFile;
    }
  
    /**
     * jxl cell formats built in createLabel. The add* helpers and addCaption use them, so
     * createLabel must run before any of those helpers; otherwise they pass null formats.
     */
    private WritableCellFormat times,timesBoldUnderline,timesBold,timesBoldTot,
                       totales,timesNumber,totCab,totHeder,timesTable,
                       totCabfecha;
    
    /** write(): Mandar imprimir al excel----*/
    public void write() throws IOException, WriteException {
             // mkdirs creates missing parent folders, for example c:/temp, so that creating the
             // workbook does not fail on a missing directory.
             File file = new File(inputFile);
             file.getAbsoluteFile().getParentFile().mkdirs();
             WorkbookSettings wbSettings = new WorkbookSettings();
 
              // Passing false turns automatic filtering on in the workbook settings. The locale is
              // fixed to English.
              wbSettings.setAutoFilterDisabled(false);
              wbSettings.setLocale(new Locale("en", "EN"));
             WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
 
             // Sheet 0 receives the title block, the header and the data rows. Sheet 1 receives
             // one header row, which LeerArchivo later filters.
             workbook.createSheet("DETALLE-VENTAS", 0);
             workbook.createSheet("TOTAL-VENTAS", 1);
             WritableSheet excelSheet = workbook.getSheet(0);
             WritableSheet TotalSheet = workbook.getSheet(1);
             // createLabel must come before createLabelCabecera because it also creates
             // timesCaption, which createLabelCabecera uses through addCaption.
             createLabel(excelSheet);//Cabecera-Excel
             createLabelCabecera(TotalSheet);
             // Re-runs the sales query synchronously on the calling thread, which is the event
             // thread when called from the Export button.
             setExportExcel(excelSheet);
 
             // The workbook must be written and closed before LeerArchivo reopens the same file
             // from disk with POI.
             workbook.write();
             workbook.close();
             // LeerArchivo reads a fixed path, C:\TEMP\ventas.xls, so this step only finds the
             // file when inputFile points there, as jButton3 arranges.
             LeerArchivo();            
     }//-----write()
    
     
     //llamar imprimir
     
    public void llama_excel_det(){
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException ex) {
         ex.printStackTrace();
        }
    }//---llama_Excel()
       
    /**
     * Bold white header format used by addCaption for the TOTAL-VENTAS sheet. It stays null until
     * createLabel runs.
     */
    private WritableCellFormat timesCaption;

    
    

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor code; the constructor replaces several of the values set here.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        txtFiltrar = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel4 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        txtDocVendedor = new javax.swing.JTextField();
        txtNompersonal = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbPorVendedor = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblGridTotal = new javax.swing.JTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setTitle("Reporte de Ventas Diarias");
        setPreferredSize(new java.awt.Dimension(1024, 600));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(882, 30));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // The field is not editable, so its document listener fires only when code changes the
        // text.
        txtFiltrar.setEditable(false);
        jPanel2.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // Placeholder model, replaced by CabModel in the constructor.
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

        jPanel4.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setRollover(true);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Excel_metro.png"))); // NOI18N
        jButton3.setText("Exportar");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
        jButton2.setText("Salir");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel4.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel5.setPreferredSize(new java.awt.Dimension(10, 120));
        // A null layout means every control in this panel is placed with explicit setBounds
        // values.
        jPanel5.setLayout(null);

        jLabel2.setText("Mes :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(40, 10, 50, 28);

        // Placeholder items, replaced once llenarMeses' worker finishes.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbMes);
        cmbMes.setBounds(100, 10, 130, 28);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/folder_with_exchange.png"))); // NOI18N
        jButton4.setText("Consultar");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton4);
        jButton4.setBounds(570, 70, 110, 38);

        txtDocVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocVendedorKeyPressed(evt);
            }
        });
        jPanel5.add(txtDocVendedor);
        txtDocVendedor.setBounds(230, 80, 90, 26);
        jPanel5.add(txtNompersonal);
        txtNompersonal.setBounds(320, 80, 230, 26);

        jLabel1.setText("Vendedor :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(160, 80, 70, 26);

        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        jPanel5.add(rdbTodos);
        rdbTodos.setBounds(40, 50, 55, 23);

        buttonGroup1.add(rdbPorVendedor);
        rdbPorVendedor.setText("Por Vendedor");
        jPanel5.add(rdbPorVendedor);
        rdbPorVendedor.setBounds(40, 80, 93, 23);

        jPanel4.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new java.awt.Dimension(452, 100));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by the totals model in the constructor.
        tblGridTotal.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane3.setViewportView(tblGridTotal);

        jPanel3.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    
    /**
     * Writes c:/temp/ventas.xls, post-processes it into DATOS_EXPORTADOS.xls, then opens the
     * result. If write throws, the error is logged and the file is not opened. The whole export,
     * including the database query, runs on the event thread.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
       try {
        //Creamos el Libro de trabajo Excel.
        setOutputFile("c:/temp/"+"ventas"+".xls");
        write();
        llama_excel_det();
       } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
       } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
       }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Passing 1 makes done() clear the current rows rather than rebuild the model.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
       listar(1);
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * F1 always opens the selection dialog. Enter looks the typed document up when it is not
     * blank, and opens the dialog when it is blank.
     */
    private void txtDocVendedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocVendedorKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_F1){
           SeccionarVendedor();
        }
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
           if (Gutil.isNotBlank(txtDocVendedor.getText())) {
                ListarVendedor(txtDocVendedor.getText());
            }else{
                SeccionarVendedor();
            }
        }
    }//GEN-LAST:event_txtDocVendedorKeyPressed

    /**
     * A vetoed close is logged and the frame stays open.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(Cantidad__Productos__Diarias__Vendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * All three document event kinds go to printIt, which decides which ones trigger filtering.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt){
        DocumentListener documentListener = new DocumentListener() {
         public void changedUpdate(DocumentEvent documentEvent) {printIt(documentEvent);  }
         public void insertUpdate(DocumentEvent documentEvent)  {printIt(documentEvent);  }
         public void removeUpdate(DocumentEvent documentEvent)  {printIt(documentEvent);  }
      };
      txt.getDocument().addDocumentListener(documentListener);
    }
    
    /** printIt(DocumentEvent) */
    private void printIt(DocumentEvent documentEvent)
    {
            // CHANGE events report attribute changes, not text changes, so they are ignored. Both
            // insert and remove re-run the filter.
            DocumentEvent.EventType type = documentEvent.getType();
            if(!type.equals(DocumentEvent.EventType.CHANGE))
            {
                if(type.equals(DocumentEvent.EventType.INSERT))
                {
                    txtChanged();
                }
                else if(type.equals(DocumentEvent.EventType.REMOVE))
                {
                     txtChanged();
                }
            } 
    }//-----printit(
      
    /** Conf. Aplicamos el filtro de texto al Sorter General */ 
     private void FiltroEvento(JTextField busqueda)
     {
        // regexFilter on index 0 matches the pattern only against the product name column, and it
        // uses find, so a partial match keeps a row. For example, "LECHE" keeps "LECHE ENTERA".
        RowFilter<DefaultTableModel, Object> filtro = null;
        //Si el texto no es valido
        try
        {
            filtro = RowFilter.regexFilter(busqueda.getText(),0);
        }
        catch (java.util.regex.PatternSyntaxException e)
        {
            // An invalid pattern such as "[" throws PatternSyntaxException. Returning here leaves
            // whatever filter was set before.
            return;
        }
        sorter.setRowFilter(filtro);
     }//-----FiltroEvento(
     
    /** Conf. Montamos el Sorter General de las Cabeceras-1   */
    private void FiltroDocumento(JTable tbl,ModelClass mod,JTextField busqueda)
     {
            //Obtengo el Modelo
            modeloOrdenado = new TableRowSorter <TableModel> (mod);
            //Si el texto no es valido
            try
            {
                // Builds the same column-0 regex filter from the current text. An invalid pattern
                // returns before anything is installed on the table.
                filtroModelo = RowFilter.regexFilter(busqueda.getText(),0);
            }
            catch (java.util.regex.PatternSyntaxException e)
            {
                return;
            }
            // The table receives the sorter field, while the filter just built is set on
            // modeloOrdenado.
            tbl.setRowSorter(sorter);
            modeloOrdenado.setRowFilter(filtroModelo);
     }//----FiltroDocumento
    
        /** txtChanged(): Comienza   */
    private void txtChanged()
    {
        // Passes the current grid model, so filtering follows whichever model CabModel last
        // installed.
        FiltroDocumento(tblGrid,ModelCab,txtFiltrar);
    }//txtChanged 
    
        /**
         * Unlike the other cell helpers, this one throws instead of logging, so the caller decides
         * what a failure stops.
         */
        private void addCaption(WritableSheet sheet, int column, int row, String s)
                        throws RowsExceededException, WriteException {
                Label label;
                label = new Label(column, row, s, timesCaption);
                sheet.addCell(label);
        }
    
    /**
     * Header row 0 of the totals sheet: PRODUCTO in column 0, day numbers 1 to 31 in columns 1 to
     * 31, and TOTAL in column 32. This is the same layout as the grid's model.
     */
    private void createLabelCabecera(WritableSheet sheet) {
         
        try {
            addCaption(sheet, 0, 0, "PRODUCTO");
            addCaption(sheet, 1, 0, "1");
            addCaption(sheet, 2, 0, "2");
            addCaption(sheet, 3, 0, "3");
            addCaption(sheet, 4, 0, "4");
            addCaption(sheet, 5, 0, "5");
            addCaption(sheet, 6, 0, "6");
            addCaption(sheet, 7, 0, "7");
            addCaption(sheet, 8, 0, "8");
            addCaption(sheet, 9, 0, "9");
            
            addCaption(sheet, 10, 0, "10");
            addCaption(sheet, 11, 0, "11");
            addCaption(sheet, 12, 0, "12");
            addCaption(sheet, 13, 0, "13");
            addCaption(sheet, 14, 0, "14");
            addCaption(sheet, 15, 0, "15");
            addCaption(sheet, 16, 0, "16");
            addCaption(sheet, 17, 0, "17");
            addCaption(sheet, 18, 0, "18");
            
            addCaption(sheet, 19, 0, "19");
            addCaption(sheet, 20, 0, "20");
            addCaption(sheet, 21, 0, "21");
            addCaption(sheet, 22, 0, "22");
            addCaption(sheet, 23, 0, "23");
            addCaption(sheet, 24, 0, "24");
            addCaption(sheet, 25, 0, "25");
            addCaption(sheet, 26, 0, "26");
            addCaption(sheet, 27, 0, "27");
            
            addCaption(sheet, 28, 0, "28");
            addCaption(sheet, 29, 0, "29");
            addCaption(sheet, 30, 0, "30");
            addCaption(sheet, 31, 0, "31");
            addCaption(sheet, 32, 0, "TOTAL");
            
            
        } catch (RowsExceededException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
     
    }
   
    /**
     * Reopens the freshly written workbook with POI and puts an autofilter on sheet index 1
     * (TOTAL-VENTAS). It then saves the result as a separate file, leaving ventas.xls as jxl wrote
     * it. A missing input file is logged and no output is written.
     */
    private void LeerArchivo() {//Activamos filtro de Busqueda---------
         FileInputStream  file;
                   try {
                         file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
                         try {
                               HSSFWorkbook workbook = new HSSFWorkbook(file);
                               HSSFSheet     sheet = workbook.getSheetAt(1);// hoja TOTAL-VENTAS: ubicación del filtro
                               // A1:N1 spans columns 0 to 13 of row 0, that is PRODUCTO plus the
                               // day headers 1 to 13.
                               sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));//filtro de A1-N1
                               // HSSFWorkbook has read the whole stream at this point, so the
                               // input can be closed before the new file is written.
                               file.close();
                               
                               //Actualizamos Excel:
                               FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                               workbook.write(out);
                               out.close();
                      } catch (IOException ex) {
                               Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                      }
                }catch (FileNotFoundException ex) {
                     Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                 }
    }
     
/**
 * Creates every cell format field, sets column views, then writes the detail sheet's title block
 * in rows 0 to 3 and its header in row 6. The header starts at column 1, so day d sits in column
 * d+1 and TOTAL in column 33. setExportExcel writes data from row 7 using the same offsets: for
 * example, tblFac column 6 goes under the "6" header in sheet column 7.
 */
private void createLabel(WritableSheet sheet) throws WriteException {
     // Create an arial font
    
     WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
     // Define the cell format
     times = new WritableCellFormat(times10pt);
     // Arial 9 with thin borders on all sides; addLabel uses it for the product names.
     times.setBorder(Border.ALL, BorderLineStyle.THIN);
     times.setBackground(Colour.WHITE);
     
     // Create a bold font
     WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
    
     
     timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
     // create a bold font
     WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
     timesBold = new WritableCellFormat(times10ptBold);
     
     //FormatoNumerico
     WritableCellFormat numberFormat = new  WritableCellFormat(new NumberFormat("###,###,##0.00"));
     
     //FormatoTotales
     timesBoldTot = new WritableCellFormat(numberFormat);
     
     
     
     WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
     times10ptCaption.setColour(Colour.WHITE);
     timesCaption = new WritableCellFormat(times10ptCaption);
     timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
     timesCaption.setBackground(Colour.getInternalColour(0));
     timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
    
    
     //Totales:
     WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
     times10ptTotales.setColour(Colour.WHITE);
     totales = new WritableCellFormat(times10ptTotales);
     totales.setBackground(Colour.getInternalColour(0));
     
     // addNumber uses this format for every data cell.
     timesNumber = new WritableCellFormat(numberFormat);
     timesNumber.setFont(times10pt );
     timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
    
     
     timesBold.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.WHITE);
     timesBold.setBackground(Colour.GRAY_25);
     
     //Elementos Cabeza
      WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"),9, WritableFont.BOLD, false);
      times10Cab.setColour(Colour.BLACK);
      totCab = new WritableCellFormat(times10Cab);
      totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
      totCab.setAlignment(Alignment.LEFT);
      totCab.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.WHITE);
     
      //HEADER:
      WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"),9, WritableFont.BOLD, false);
      timesformat.setColour(Colour.BLACK);
      // Right-aligned bold Cambria 9; addLabelRight uses it for the title-block captions.
      totHeder = new WritableCellFormat(timesformat);
      totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
      totHeder.setAlignment(Alignment.RIGHT);
      totCab.setBorder(Border.ALL, BorderLineStyle.THIN,Colour.WHITE);
      // Centred, wrapped and bordered; addLabelHeader uses it for the row-6 column headers.
      timesTable = new WritableCellFormat(timesformat);
      timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
      timesTable.setAlignment(Alignment.CENTRE);
      timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
      timesTable.setWrap(true);

     WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,UnderlineStyle.DOUBLE);
     timesTot.setColour(Colour.GREY_80_PERCENT);
      timesBoldTot.setBackground(Colour.getInternalColour(14540253));
     timesBoldTot.setFont(timesTot);
     timesBoldTot.setBorder(Border.BOTTOM,BorderLineStyle.DOUBLE);
     
     numberFormat.setBackground(Colour.YELLOW);
     
     CellView cv = new CellView();
     
     //FECHAS
     WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);     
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
    
     // AutoSize ColumnasSingle.
     CellView cvheader = new CellView();
     cvheader.setFormat(totHeder);
     cvheader.setAutosize(true);
     
     //Propiedades Columnas.
     sheet.setColumnView(9, cvheader);
     sheet.setColumnView(3, cvheader);
     sheet.setColumnView(7, cvheader);
     sheet.setColumnView(10, cvheader);
     sheet.setColumnView(12, cvheader);
  
     
     //add. Rows(Cabecera:)
     
     
        sheet.mergeCells(1,0,2,0);
        addLabelRight(sheet,1,0,"REPORTE");
        
        sheet.mergeCells(3,0,9,0);
        addLabelLeft(sheet,3,0,"PRODUCTOS DIARIOS POR VENDEDOR");
        
        sheet.mergeCells(1,1,2,1);
        addLabelRight(sheet,1,1,"PERIODO:");
        sheet.mergeCells(3,1,9,1);
        // Throws NullPointerException when no month is selected, which aborts write() before the
        // workbook is written.
        addLabelLeft(sheet,3,1,cboMeses.getSelectedItem().toString());
        
        sheet.mergeCells(1,2,2,2);
        addLabelRight(sheet,1,2,"RAZON SOCIAL:");
        sheet.mergeCells(3,2,9,2);
        addLabelLeft(sheet,3,2,format.getEmpresa());
        
        sheet.mergeCells(1,3,2,3);
        addLabelRight(sheet,1,3,"RUC:");
        sheet.mergeCells(3,3,9,3);
        addLabelLeft(sheet,3,3,format.getRuc());
       
        //add. Cabecera-General Ventas
       int Row=6;
       int col=1;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"PRODUCTO");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"1");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"2");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"3");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"4");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"5");
       col++;
       sheet.mergeCells(col,Row+2,col,Row+2);
       addLabelHeader(sheet, col,Row,"6");
       col++;
       sheet.mergeCells(col,Row+2,col,Row+2);
       addLabelHeader(sheet, col,Row,"7");
       col++;
       sheet.mergeCells(col,Row+1,col,Row+1);
       addLabelHeader(sheet, col,Row,"8");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"9");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"10");
       col++;
       sheet.mergeCells(col,Row+1,col,Row+1);
       addLabelHeader(sheet, col,Row,"11");
       col++;
       sheet.mergeCells(col,Row+1,col,Row+1);
       addLabelHeader(sheet, col,Row,"12");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"13");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"14");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"15");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"16");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"17");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"18");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"19");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"20");
       col++;
        sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"21");
       col++;
        sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"22");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"23");
       col++;
        sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"24");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"25");
       col++;
        sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"26");
       col++;
        sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"27");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"28");
       col++;
        sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"29");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"30");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"31");
       col++;
       sheet.mergeCells(col,Row,col,Row);
       addLabelHeader(sheet, col,Row,"TOTAL");
    }
    
    /**setExportExcel()*/
    private void setExportExcel(WritableSheet sheet) {
        
        // Repeats listar's query on the calling thread with the same parameter list, so the file
        // reflects the database at export time rather than what the grid currently shows.
        IdFac=new IdFacturacion();
        LogFac=new LogFacturacion(format.paramsDatabase());
        ArrayList data=new ArrayList();
        int op;
        if(rdbPorVendedor.isSelected()){//vendedor
            op=1;
        }else{//Todos-----
            op=2;
        }
        data.add("otrocursor");//Procedure
        data.add(op);
        data.add(cboMeses.getSelectedValue());
        
        //ID_EMPRESA
        data.add(format.getIdEmpresa());
        data.add(ID_VENDDOR);
        System.err.println("Id_empresa :"+format.getIdEmpresa());
        
        IdFac.setParams(data);
        tblFac=LogFac.cur_cantidad_productos_diarias(IdFac);
      
       // Data starts at row 7, directly under the row-6 header written by createLabel, and moves
       // down one row per result row.
       int k=7;
       for (int i = 0; i < tblFac.getRowCount(); i++) {//Nro. Filas
            
            //1.PRODUCTO------
            addLabel(sheet, 1, k,tblFac.getValueAt(i, 0).toString());
            //2.1
            addNumber(sheet,2, k,Double.valueOf(tblFac.getValueAt(i, 1).toString()));
            //3.2
            addNumber(sheet,3, k,Double.valueOf(tblFac.getValueAt(i, 2).toString()));
            //4.3
            addNumber(sheet,4, k,Double.valueOf(tblFac.getValueAt(i, 3).toString()));
            //5.4
            addNumber(sheet,5, k, Double.valueOf(tblFac.getValueAt(i, 4).toString()));
            //6.5
            addNumber(sheet,6, k, Double.valueOf(tblFac.getValueAt(i, 5).toString()));
            // Day columns keep the offset of one: tblFac column n is written to sheet column n+1.
            addNumber(sheet,7, k, Double.valueOf(tblFac.getValueAt(i, 6).toString()));
            addNumber(sheet,8, k, Double.valueOf(tblFac.getValueAt(i, 7).toString()));
            addNumber(sheet,9, k, Double.valueOf(tblFac.getValueAt(i, 8).toString()));
            addNumber(sheet,10, k, Double.valueOf(tblFac.getValueAt(i, 9).toString()));
            addNumber(sheet,11, k, Double.valueOf(tblFac.getValueAt(i, 10).toString()));
            addNumber(sheet,12, k, Double.valueOf(tblFac.getValueAt(i, 11).toString()));
            
            addNumber(sheet,13, k, Double.valueOf(tblFac.getValueAt(i, 12).toString()));
            addNumber(sheet,14, k, Double.valueOf(tblFac.getValueAt(i, 13).toString()));
            addNumber(sheet,15, k, Double.valueOf(tblFac.getValueAt(i, 14).toString()));
            addNumber(sheet,16, k, Double.valueOf(tblFac.getValueAt(i, 15).toString()));
            addNumber(sheet,17, k, Double.valueOf(tblFac.getValueAt(i, 16).toString()));
            addNumber(sheet,18, k, Double.valueOf(tblFac.getValueAt(i, 17).toString()));
            addNumber(sheet,19, k, Double.valueOf(tblFac.getValueAt(i, 18).toString()));
            addNumber(sheet,20, k, Double.valueOf(tblFac.getValueAt(i, 19).toString()));
            addNumber(sheet,21, k, Double.valueOf(tblFac.getValueAt(i, 20).toString()));
            addNumber(sheet,22, k, Double.valueOf(tblFac.getValueAt(i, 21).toString()));
            addNumber(sheet,23, k, Double.valueOf(tblFac.getValueAt(i, 22).toString()));
            addNumber(sheet,24, k, Double.valueOf(tblFac.getValueAt(i, 23).toString()));
            
             addNumber(sheet,25, k, Double.valueOf(tblFac.getValueAt(i, 24).toString()));
            addNumber(sheet,26, k, Double.valueOf(tblFac.getValueAt(i, 25).toString()));
            addNumber(sheet,27, k, Double.valueOf(tblFac.getValueAt(i, 26).toString()));
            addNumber(sheet,28, k, Double.valueOf(tblFac.getValueAt(i, 27).toString()));
            addNumber(sheet,29, k, Double.valueOf(tblFac.getValueAt(i, 28).toString()));
            addNumber(sheet,30, k, Double.valueOf(tblFac.getValueAt(i, 29).toString()));
            addNumber(sheet,31, k, Double.valueOf(tblFac.getValueAt(i, 30).toString()));
            addNumber(sheet,32, k, Double.valueOf(tblFac.getValueAt(i, 31).toString()));
            // Sheet column 33 receives the TOTAL value from tblFac column 32. Values are written
            // unrounded as numbers, unlike the grid's strings. A null or non-numeric cell throws a
            // runtime exception that jButton3 does not catch, so the export stops before the
            // workbook is written.
            addNumber(sheet,33, k, Double.valueOf(tblFac.getValueAt(i, 32).toString()));
                      
            k++;//Move siguiente fila
        }//----for
    }//setExportExcel()
    
    /**
     * Writes a numeric cell using timesNumber. A WriteException is logged and that cell is
     * skipped, while later cells are still written.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row,
                    double integer) {
            jxl.write.Number number;
            try {
                    number = new jxl.write.Number(column, row, integer, timesNumber);
                    sheet.addCell(number);
            } catch (WriteException ex) {
                 Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    
        /**
         * Text cell in the times format. A failure is logged and only this cell is lost.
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
     * Right-aligned caption cell using totHeder.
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
     * Left-aligned value cell using totCab.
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
     * Centred, wrapped header cell using timesTable.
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
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Raw-typed combo whose model llenarMeses replaces with cboMeses; queries read the selection
     * through cboMeses.
     */
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Its selection state picks query mode 1; otherwise mode 2 is sent.
     */
    private javax.swing.JRadioButton rdbPorVendedor;
    private javax.swing.JRadioButton rdbTodos;
    /**
     * Main grid; its model is ModelCab, which CabModel may replace.
     */
    private javax.swing.JTable tblGrid;
    /**
     * Totals grid showing the single row from getTotales.
     */
    private javax.swing.JTable tblGridTotal;
    /**
     * F1 and Enter on this field drive seller selection and lookup.
     */
    private javax.swing.JTextField txtDocVendedor;
    /**
     * Its text changes trigger the filtering path through printIt and txtChanged.
     */
    private javax.swing.JTextField txtFiltrar;
    private javax.swing.JTextField txtNompersonal;
    // End of variables declaration//GEN-END:variables

    
}
