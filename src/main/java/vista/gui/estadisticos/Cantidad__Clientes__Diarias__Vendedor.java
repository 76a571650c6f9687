/*
 * Shows one month's figures per seller for days 1 to 31 plus a row total in an internal frame,
 * with a one-row table of column sums below, and exports the same data to an .xls workbook. The
 * constructor builds empty 33-column models and loads the month list in a SwingWorker. The
 * Consultar button calls listar, whose worker queries LogFacturacion off the event thread; its
 * done() then fills ModelCab and the totals. Exportar calls setOutputFile, write and
 * llama_excel_det. write builds the cell formats in createLabel first, runs the query again, and
 * LeerArchivo saves a filtered copy for the shell to open. The month selected in cboMeses drives
 * both paths, and tblFac holds the result of whichever query ran last.
 */
package vista.gui.estadisticos;

import Components.JTableRender.RenderVentasDiarias;

import Reportes.ventas.frmRegistroventas;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import TableModel.ModelClass;

import java.awt.Color;
import java.awt.Dimension;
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

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.gui.compras.frmCompras;

public class Cantidad__Clientes__Diarias__Vendedor extends javax.swing.JInternalFrame {

    /**
     * Model behind tblGrid. CabModel replaces it with a new instance on every call, so code that
     * needs the grid's current model must read this field at that moment instead of keeping a
     * reference.
     */
    private ModelClass ModelCab;
    /**
     * Shared helper used here for database parameters, company id, name and RUC, the redondear
     * step and table styling.
     */
    Gutil format = new Gutil();
    private ListTableModel tblMeses;
    /**
     * Month combo model. It is null until the llenarMeses worker reaches done(), and both listar
     * and the export read its selected value, so neither may run before the months have loaded.
     */
    private ComboBoxDataModel cboMeses; 
    private TableRowSorter<DefaultTableModel> sorter; 
    /**
     * filtroModelo and modeloOrdenado are rebuilt by FiltroDocumento on every insert into or
     * removal from txtFiltrar.
     */
    private RowFilter<Object, Object> filtroModelo; 
    private TableRowSorter<TableModel> modeloOrdenado; 
      /**
       * Model of tblGridTotal. Once a query returns rows, getTotales leaves it holding exactly one
       * row.
       */
      private ModelClass ModelTotales;
     /**
      * Query parameter holder and logic object. Both listar's worker and setExportExcel recreate
      * them on every query.
      */
     private IdFacturacion IdFac;
     private LogFacturacion LogFac;
       
     /**
      * Result of the most recent query. listar's worker or setExportExcel writes it, whichever ran
      * last; listar's done() and getTotales read it.
      */
     private ListTableModel tblFac;
  
    /**
     * Cell formats for the export. All of them are null until createLabel runs, and write calls
     * createLabel before any cell helper uses them.
     */
    private WritableCellFormat times;   
    private WritableCellFormat timesBoldUnderline;    
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat totales;
    private WritableCellFormat timesNumber;
    private WritableCellFormat totCab;
    private WritableCellFormat totHeder;
    private WritableCellFormat timesTable;
    private WritableCellFormat totCabfecha;

   
    /**
     * Target path of write(), set through setOutputFile. It must be non-null before write runs,
     * because new File(null) throws a NullPointerException.
     */
    private String inputFile;
    /**
     * Header format of the TOTAL-VENTAS sheet. createLabel builds it and addCaption uses it.
     */
    private WritableCellFormat timesCaption;
    

    /**
     * Order matters here: initComponents must create tblGrid and tblGridTotal before CabModel and
     * ModelTotales install their real models, and MetroTableUI styles the tables only after those
     * models are set.
     */
    public Cantidad__Clientes__Diarias__Vendedor() {
        initComponents();
            // Setting the north pane to zero height hides the internal frame's title bar. The cast
            // assumes the look and feel provides a BasicInternalFrameUI; any other UI class throws
            // a ClassCastException here.
            BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
                ui.getNorthPane().setPreferredSize(new Dimension(0, 0)); 
                
       // Draws one-pixel grey lines on the frame's left edge and along the bottom of the month
       // panel.
       this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,new Color(153,153,153)));
       jPanel5.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,new Color(153,153,153)));
        // With auto-resize off, the 33 columns keep their preferred widths (200 for the name
        // column, 60 for each day) and scroll horizontally instead of being squeezed into the
        // viewport.
        tblGrid.setAutoResizeMode(tblGrid.AUTO_RESIZE_OFF);
        tblGridTotal.setAutoResizeMode(tblGridTotal.AUTO_RESIZE_OFF);
        
        CabModel(0);
        // Starts the month load asynchronously and returns at once, so cmbMes still shows the
        // designer's placeholder items at this point.
        llenarMeses();
        // The listener is attached once to the text field's document, so it keeps working after
        // CabModel swaps the grid model.
        setJTexFieldChanged_filtrar(txtFiltrar);
        ModelTotales();
        
         format.MetroTableUI(tblGrid, jScrollPane1);
        format.MetroTableUI(tblGridTotal, jScrollPane3);
    }
    
    /**
     * Builds the 33-column model of tblGridTotal with the same layout as the main grid, so their
     * columns line up: a label column, days 1 to 31 at indexes 1 to 31, and TOTAL at index 32.
     * Only columns 0 to 31 get a preferred width; TOTAL keeps the default width.
     */
    private void ModelTotales() {
        ModelTotales = new ModelClass();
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
     * Sums every day column and the TOTAL column of the raw query result over all rows and shows
     * the sums as the only row of ModelTotales. It reads tbl, not the strings listar puts in
     * ModelCab. Example: two rows with 3 and 4 in column 1 give t1 = 7.0. Every cell read must be
     * non-null numeric text; otherwise toString or parseDouble throws before the old totals are
     * cleared. A null tbl leaves the previous totals on screen.
     */
    private void getTotales(ListTableModel tbl) {
        if (tbl != null) {
            double t1 = 0.0;
            double t2 = 0.0;
            double t3 = 0.0;
            double t4 = 0.0;
            double t5 = 0.0;
            double t6 = 0.0;
            double t7 = 0.0;
            double t8 = 0.0;
            double t9 = 0.0;
            double t10 = 0.0;
            double t11 = 0.0;
            double t12 = 0.0;
            double t13 = 0.0;
            double t14 = 0.0;
            double t15 = 0.0;
            double t16 = 0.0;
            double t17 = 0.0;
            double t18 = 0.0; double t19 = 0.0; double t20 = 0.0; double t21 = 0.0;
            double t22 = 0.0; double t23 = 0.0; double t24 = 0.0; double t25 = 0.0;
            double t26 = 0.0; double t27 = 0.0; double t28 = 0.0; double t29 = 0.0;
            double t30 = 0.0; double t31 = 0.0;
            
            double tot = 0.0;
            
            // Columns 1 to 31 hold days and column 32 holds the row total, so tbl must have at
            // least 33 columns.
            for (int i = 0; i < tbl.getRowCount(); i++) {
                 t1 += Double.parseDouble(tbl.getValueAt(i,1).toString());
                 t2 +=  Double.parseDouble(tbl.getValueAt(i,2).toString());
                 t3 +=  Double.parseDouble(tbl.getValueAt(i,3).toString());
                 t4 +=  Double.parseDouble(tbl.getValueAt(i,4).toString());
                 t5 +=  Double.parseDouble(tbl.getValueAt(i,5).toString());
                 t6 +=  Double.parseDouble(tbl.getValueAt(i,6).toString());
                 t7 +=  Double.parseDouble(tbl.getValueAt(i,7).toString());
                 t8 +=  Double.parseDouble(tbl.getValueAt(i,8).toString());
                 t9 +=  Double.parseDouble(tbl.getValueAt(i,9).toString());
                 t10 +=  Double.parseDouble(tbl.getValueAt(i,10).toString());
                 t11 +=  Double.parseDouble(tbl.getValueAt(i,11).toString());
                 t12 +=  Double.parseDouble(tbl.getValueAt(i,12).toString());
                 t13 +=  Double.parseDouble(tbl.getValueAt(i,13).toString());
                 t14 +=  Double.parseDouble(tbl.getValueAt(i,14).toString());
                 t15 +=  Double.parseDouble(tbl.getValueAt(i,15).toString());
                 t16 +=  Double.parseDouble(tbl.getValueAt(i,16).toString());
                 t17 +=  Double.parseDouble(tbl.getValueAt(i,17).toString());
                t18 +=  Double.parseDouble(tbl.getValueAt(i,18).toString());
                t19 +=  Double.parseDouble(tbl.getValueAt(i,19).toString());
                t20 +=  Double.parseDouble(tbl.getValueAt(i,20).toString());
                t21 +=  Double.parseDouble(tbl.getValueAt(i,21).toString());
                t22 +=  Double.parseDouble(tbl.getValueAt(i,22).toString());
                t23 +=  Double.parseDouble(tbl.getValueAt(i,23).toString());
                t24 +=  Double.parseDouble(tbl.getValueAt(i,24).toString());
                t25 +=  Double.parseDouble(tbl.getValueAt(i,25).toString());
                t26 +=  Double.parseDouble(tbl.getValueAt(i,26).toString());
                t27 +=  Double.parseDouble(tbl.getValueAt(i,27).toString());
                t28 +=  Double.parseDouble(tbl.getValueAt(i,28).toString());
                t29 +=  Double.parseDouble(tbl.getValueAt(i,29).toString());
                t30 +=  Double.parseDouble(tbl.getValueAt(i,30).toString());
                t31 +=  Double.parseDouble(tbl.getValueAt(i,31).toString());
         
                tot +=  Double.parseDouble(tbl.getValueAt(i,32).toString());
                
            }
            // Clearing before adding keeps exactly one row in the totals table. The sums go in as
            // Double values, whereas the main grid holds Strings.
            ModelTotales.removeAllRows();
            ModelTotales.addRow(new Object[]{"Totales",t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14,t15,t16,t17,t18,t19,t20,t21,t22,t23,t24,t25,t26,
            t27,t28,t29,t30,t31,tot});
        }
    }
    
    /**
     * Replaces tblGrid's model with a fresh 33-column model: Vendedores, days 1 to 31 and TOTAL.
     * When ind is 2 it also adds one placeholder row; any other value leaves the model empty.
     */
    private void CabModel(int ind) {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Vendedores"); 
        
        for (int i = 1; i < 32; i++) {
            ModelCab.addColumn(""+i);
        }
        ModelCab.addColumn("TOTAL");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(200);
        for (int i = 1; i < 32; i++) {
            tblGrid.getColumnModel().getColumn(i).setPreferredWidth(60);
        }
         // The placeholder row has 33 cells, a blank name plus 32 zeros for days 1 to 31 and
         // TOTAL, matching the column count exactly.
         if (ind == 2) {
           ModelCab.addRow(new Object[]{"",
               0,0,0,0,0,0,0,0,0,0,
               0,0,0,0,0,0,0,0,0,0,
               0,0,0,0,0,0,0,0,0,0,
               0,0});
        }

        
 // Each setDefaultRenderer call replaces the renderer registered for Object.class. After this loop
 // and the next line, only the RenderVentasDiarias built with 32 remains installed.
 for (int i = 2; i < 33; i++) {
                tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(i));
        }
           tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(32));
    
    }
    
    /**
     * Loads the month list on a worker thread, ordered by id_mes ascending, then builds the combo
     * model and installs it in cmbMes inside done(), which runs on the event thread.
     */
    private void llenarMeses() {
        
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCommon LogCom;
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" order by id_mes asc");
                tblMeses = LogCom.lista_Meses(IdS);
                return tblMeses;
            }

            @Override
            protected void done() {
                try {
                    // cboMeses is assigned before it is loaded. If CargarDatosProcedure throws,
                    // the field keeps a model that cmbMes never receives, and the error is only
                    // logged.
                    cboMeses = new ComboBoxDataModel();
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

        };
        work.execute();

    }
    
    
    /**
     * Runs the query for the selected month and company in a SwingWorker, then fills the grid and
     * the totals in done() on the event thread. An op of 1 keeps the current model and only
     * removes its rows. Any other op rebuilds the model through CabModel(2), whose zero row then
     * sits above the query rows. The Consultar button passes 1.
     */
    private void listar(int op) {

        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                // IdFac and LogFac are fields, so this background thread writes state that
                // setExportExcel also assigns on the event thread.
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                // The parameter order is fixed: the literal otrocursor, then the selected month
                // value, then the company id. If cboMeses is still null, getSelectedValue throws a
                // NullPointerException here.
                ArrayList data = new ArrayList();
                data.add("otrocursor");
                data.add(cboMeses.getSelectedValue());
                 data.add(format.getIdEmpresa());
                 System.err.println("Id_empresa :"+format.getIdEmpresa());
                IdFac.setParams(data);

                // The database call runs on the worker thread, so the frame keeps repainting while
                // it runs.
                tblFac = LogFac.cur_cantidad_clientes_diarias_x_vendedor(IdFac);

                return tblFac;
            }

            @Override
            protected void done() {
                
                  // With op 1 the same ModelCab instance is reused, so the column widths and the
                  // renderer set in CabModel stay as they were.
                  if (op == 1) {
                    ModelCab.removeAllRows();
                    } else {
                        CabModel(2);
                    }
                  
                  
                // getTotales runs only inside this branch, so an empty result leaves the grid
                // empty and the totals table still showing the previous query's sums.
                if (tblFac.getRowCount() > 0) {
                    
 // Each result row becomes one grid row. Column 0 is copied as it is; columns 1 to 32 are parsed,
 // passed through format.redondear with 0 and turned into Strings. The grid therefore holds text,
 // while the totals use the raw values.
 for (int i = 0; i < tblFac.getRowCount(); i++) {
                        ModelCab.addRow(new Object[]{tblFac.getValueAt(i,0),
                                    format.redondear(Double.parseDouble(tblFac.getValueAt(i,1).toString()),0)+""
                                    , format.redondear(Double.parseDouble(tblFac.getValueAt(i,2).toString()),0)+""
                                     , format.redondear(Double.parseDouble(tblFac.getValueAt(i,3).toString()),0)+""
                                      , format.redondear(Double.parseDouble(tblFac.getValueAt(i,4).toString()),0)+""
                                       , format.redondear(Double.parseDouble(tblFac.getValueAt(i,5).toString()),0)+""
                                        , format.redondear(Double.parseDouble(tblFac.getValueAt(i,6).toString()),0)+""
                                         , format.redondear(Double.parseDouble(tblFac.getValueAt(i,7).toString()),0)+""
                                          , format.redondear(Double.parseDouble(tblFac.getValueAt(i,8).toString()),0)+""
                                           , format.redondear(Double.parseDouble(tblFac.getValueAt(i,9).toString()),0)+""
                                            , format.redondear(Double.parseDouble(tblFac.getValueAt(i,10).toString()),0)+""
                                            , format.redondear(Double.parseDouble(tblFac.getValueAt(i,11).toString()),0)+""
                                    ,format.redondear(Double.parseDouble(tblFac.getValueAt(i,12).toString()),0)+""
                                    , format.redondear(Double.parseDouble(tblFac.getValueAt(i,13).toString()),0)+""
                                     , format.redondear(Double.parseDouble(tblFac.getValueAt(i,14).toString()),0)+""
                                      , format.redondear(Double.parseDouble(tblFac.getValueAt(i,15).toString()),0)+""
                                       , format.redondear(Double.parseDouble(tblFac.getValueAt(i,16).toString()),0)+""
                                        , format.redondear(Double.parseDouble(tblFac.getValueAt(i,17).toString()),0)+""
                                         , format.redondear(Double.parseDouble(tblFac.getValueAt(i,18).toString()),0)+""
                                          , format.redondear(Double.parseDouble(tblFac.getValueAt(i,19).toString()),0)+""
                                           , format.redondear(Double.parseDouble(tblFac.getValueAt(i,20).toString()),0)+""
                                            , format.redondear(Double.parseDouble(tblFac.getValueAt(i,21).toString()),0)+""
                                            , format.redondear(Double.parseDouble(tblFac.getValueAt(i,22).toString()),0)+""
                                    ,format.redondear(Double.parseDouble(tblFac.getValueAt(i,23).toString()),0)+"" , format.redondear(Double.parseDouble(tblFac.getValueAt(i,24).toString()),0)+"", format.redondear(Double.parseDouble(tblFac.getValueAt(i,25).toString()),0)+"", 
                                    format.redondear(Double.parseDouble(tblFac.getValueAt(i,26).toString()),0)+"", format.redondear(Double.parseDouble(tblFac.getValueAt(i,27).toString()),0)+"", format.redondear(Double.parseDouble(tblFac.getValueAt(i,28).toString()),0)+"",
                                    format.redondear(Double.parseDouble(tblFac.getValueAt(i,29).toString()),0)+"", format.redondear(Double.parseDouble(tblFac.getValueAt(i,30).toString()),0)+"", format.redondear(Double.parseDouble(tblFac.getValueAt(i,31).toString()),0)+""
                                    , format.redondear(Double.parseDouble(tblFac.getValueAt(i,32).toString()),0)+""});
                    }
                   // The totals come from tblFac, not from the strings just added to ModelCab.
                   getTotales(tblFac);
                }
            }
        };
        work.execute();
    }
    
     /**
      * Asks Windows, through rundll32 and url.dll's FileProtocolHandler, to open
      * D:\DATOS_EXPORTADOS.xls with the program associated with .xls. Runtime.exec returns once
      * the process starts, and an IOException is only printed.
      */
     public void llama_excel() {
        String comando = "rundll32 url.dll,FileProtocolHandler D:\\DATOS_EXPORTADOS.xls";

        try {
            Runtime.getRuntime().exec(comando);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Must be called before write(). LeerArchivo reads a fixed path, so only a target that
     * resolves to C:\TEMP\ventas.xls feeds the filtered copy.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Writes a two-sheet workbook to inputFile. Sheet 0, DETALLE-VENTAS, gets the title block, the
     * headers and the rows of a fresh query; sheet 1, TOTAL-VENTAS, gets only a header row.
     * createLabel must run first because it builds every format the other helpers use; on a first
     * export, running the other two earlier would hand them null formats.
     */
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        // mkdirs creates any missing parent folders, so the target folder does not need to exist
        // beforehand.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // Sheet indexes matter: LeerArchivo adds its filter to index 1, which is TOTAL-VENTAS.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
       
        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet TotalSheet = workbook.getSheet(1);
        createLabel(excelSheet);
        createLabelCabecera(TotalSheet);
        setExportExcel(excelSheet);
        // Nothing reaches disk until workbook.write(). close() then releases the file so
        // LeerArchivo can open it.
        workbook.write();
        workbook.close();

        // Runs only when writing and closing succeeded, and it reads its own fixed path, not
        // inputFile.
        LeerArchivo();

    }
    
    /**
     * Opens C:\TEMP\DATOS_EXPORTADOS.xls, the copy LeerArchivo writes, with the program Windows
     * associates with .xls. It does not wait for that program to finish.
     */
    public void llama_excel_det() {

        String comando = "rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls";
        try {
            Runtime.getRuntime().exec(comando);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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

        // txtFiltrar is read-only, so its document changes only through code such as setText, and
        // the filter listener reacts only to those changes.
        txtFiltrar.setEditable(false);
        jPanel2.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // Placeholder four-column model; CabModel replaces it in the constructor.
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

        jPanel5.setPreferredSize(new java.awt.Dimension(10, 50));
        // Null layout: jLabel2, cmbMes and jButton4 are placed by the absolute bounds set below.
        jPanel5.setLayout(null);

        jLabel2.setText("Mes :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(40, 10, 50, 28);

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
        jButton4.setBounds(340, 5, 110, 38);

        jPanel4.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new java.awt.Dimension(452, 100));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model; ModelTotales replaces it in the constructor.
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

        // The totals table sits at the bottom with a preferred height of 100 pixels, below the
        // scrolling grid in the centre.
        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Export handler: writes C:/temp/ventas.xls, builds the filtered copy and opens it. An
     * IOException or WriteException from write() is logged and skips llama_excel_det, so nothing
     * opens. The query inside write runs on the event thread, so the frame does not repaint until
     * it finishes.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

        try {
            // This path is the one LeerArchivo reads, because Windows paths ignore case and accept
            // forward slashes.
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Reruns the query for the selected month, reusing the current grid model (op 1).
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed

        listar(1);

    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Closes the frame. A vetoed close is logged and the frame stays open.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(Cantidad__Ventas__Diarias__Vendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton2ActionPerformed
 
  /**
   * Forwards inserts, removals and attribute changes of the field's document to printIt, which
   * filters only on the first two.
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
        };
        txt.getDocument().addDocumentListener(documentListener);

    }

    /**
     * CHANGE events report attribute changes, not text changes, so they are ignored. INSERT and
     * REMOVE both run the filter again.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE))
        {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }

    }
    
    /**
     * Reads the field's text as a regular expression matched against column 0. An invalid pattern
     * returns before setRowFilter, so the earlier filter stays in place.
     */
    private void FiltroEvento(JTextField busqueda) {
        RowFilter<DefaultTableModel, Object> filtro = null;
        try {
            filtro = RowFilter.regexFilter(busqueda.getText(), 0);
        } catch (java.util.regex.PatternSyntaxException e) {
            return;
        }
        sorter.setRowFilter(filtro);

    }

    /**
     * Builds a new TableRowSorter over mod and a regex RowFilter on column 0 from the field's
     * text. The regex matches anywhere in the cell and is case-sensitive: typing AR keeps rows
     * whose seller cell contains AR. An invalid pattern, such as a lone [, returns before the
     * table is touched.
     */
    private void FiltroDocumento(JTable tbl, ModelClass mod, JTextField busqueda) {
        modeloOrdenado = new TableRowSorter<TableModel>(mod);
        try {
            filtroModelo = RowFilter.regexFilter(busqueda.getText(), 0);
        } catch (java.util.regex.PatternSyntaxException e) {
            return;
        }
        tbl.setRowSorter(sorter);
        modeloOrdenado.setRowFilter(filtroModelo);
    }

    /**
     * Passes the current ModelCab field on every call, so filtering follows the model that
     * CabModel installed most recently.
     */
    private void txtChanged() {
        FiltroDocumento(tblGrid, ModelCab, txtFiltrar);
    }
    
     /**
      * Writes a text cell in timesCaption, which stays null until createLabel has run. Unlike the
      * other cell helpers, it lets WriteException propagate to its caller.
      */
     private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);

    }
     
     /**
      * Fills row 0 of the TOTAL-VENTAS sheet: VENDEDOR in column A, days 1 to 31 in columns B to
      * AF (column c holds day c), and TOTAL in AG. One try block covers all 33 calls, so the first
      * failure is logged and every later caption is skipped.
      */
     private void createLabelCabecera(WritableSheet sheet) {

         try {
                   
            addCaption(sheet, 0, 0, "VENDEDOR");         
            addCaption(sheet, 1, 0,"1");          
            addCaption(sheet, 2, 0, "2");  
            addCaption(sheet, 3, 0, "3");  
            addCaption(sheet, 4, 0,"4");          
            addCaption(sheet, 5, 0,"5");          
            addCaption(sheet, 6, 0, "6");  
            addCaption(sheet, 7, 0, "7");  
            addCaption(sheet, 8, 0,  "8");          
            addCaption(sheet, 9, 0,  "9");          
            addCaption(sheet, 10, 0, "10");  
            addCaption(sheet, 11, 0, "11");           
            addCaption(sheet, 12, 0,  "12");          
            addCaption(sheet, 13, 0,  "13");          
            addCaption(sheet, 14, 0, "14");  
            addCaption(sheet, 15, 0, "15"); 
            addCaption(sheet, 16, 0,  "16");          
            addCaption(sheet, 17, 0,  "17");          
            addCaption(sheet, 18, 0, "18");  
            addCaption(sheet, 19, 0, "19");  
            addCaption(sheet, 20, 0,  "20");          
            addCaption(sheet, 21, 0,  "21");          
            addCaption(sheet, 22, 0, "22");  
            addCaption(sheet, 23, 0, "23");  
            addCaption(sheet, 24, 0,  "24");          
            addCaption(sheet, 25, 0,  "25");          
            addCaption(sheet, 26, 0, "26");  
            addCaption(sheet, 27, 0, "27");           
            addCaption(sheet, 28, 0,  "28");          
            addCaption(sheet, 29, 0,  "29");          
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
     * Reopens the just-written C:\TEMP\ventas.xls with Apache POI, adds an autofilter to the
     * header row of sheet 1 (TOTAL-VENTAS) and saves the whole workbook as
     * C:\TEMP\DATOS_EXPORTADOS.xls. A1:N1 covers columns 0 to 13 of row 0: VENDEDOR and days 1 to
     * 13. If the input is missing or unreadable, the error is logged, no copy is written and any
     * older copy stays in place.
     */
    private void LeerArchivo() {
        FileInputStream file;
        try {
            file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
            try {
                //Crear el Libro de Trabajo
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(1);
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                // The input stream is closed once HSSFWorkbook has read it, before the output file
                // is created.
                file.close();

                //Crear el archivo 
                FileOutputStream out
                        = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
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
  * Builds every cell format in the fields, then writes the title block and the header row of the
  * detail sheet. It runs on every export, so the formats are rebuilt each time. The title block
  * uses rows 0 to 3, with captions merged over columns 1 and 2 and values merged over columns 3 to
  * 9.
  */
 private void createLabel(WritableSheet sheet)
            throws WriteException {
        // The times format uses 9-point Arial with thin borders on a white background; addLabel
        // uses it for seller names.
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        // Define the cell format
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE); 
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES,
                12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10,
                WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // Two-decimal pattern with thousands separators: 1234.5 shows as 1,234.50 and 7 shows as
        // 7.00.
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(numberFormat);
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12,
                WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(jxl.format.Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12,
                WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(jxl.format.Colour.getInternalColour(0));
        // timesNumber, which addNumber uses for every data cell, combines this number pattern with
        // the 9-point Arial font and thin borders.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN,
                Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9,
                WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN,
                Colour.WHITE);
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9,
                WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN,
                Colour.WHITE);
        // timesTable uses the same font as totHeder but is centred, fully bordered and wraps text;
        // addLabelHeader uses it for row 6.
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);

         WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10,
                WritableFont.BOLD, false,
                UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);

        timesBoldTot.setBackground(jxl.format.Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        numberFormat.setBackground(Colour.YELLOW);

        CellView cv = new CellView();

        WritableFont timesfeha = new WritableFont(WritableFont.TIMES,
                14, WritableFont.NO_BOLD, false);
        timesfeha.setColour(Colour.GREY_25_PERCENT);
        totCabfecha = new WritableCellFormat(timesfeha);
        totCabfecha.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCabfecha.setAlignment(Alignment.CENTRE);
        totCabfecha.setBackground(jxl.format.Colour.WHITE);
        cv.setFormat(times);
        cv.setFormat(timesBoldUnderline);
        cv.setFormat(timesBold);
        cv.setFormat(timesBoldTot);
        cv.setFormat(timesNumber);
        cv.setFormat(totCabfecha);
        cv.setFormat(totCab);
        cv.setFormat(totHeder);
        cv.setAutosize(true);
        // Set the column width
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        // Only columns 3, 7, 9, 10 and 12 get autosized views; every other column keeps the
        // default width.
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);
         // CABECERA
        sheet.mergeCells(1, 0, 2, 0);
        // Each pair of rows in this block works the same way: a right-aligned caption merged over
        // columns 1 and 2, then a left-aligned value merged over columns 3 to 9.
        addLabelRight(sheet, 1, 0, "REPORTE");
        
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "CLIENTES DIARIOS POR VENDEDOR");
        
        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        
        sheet.mergeCells(3, 1, 9, 1);
        // A month must be selected here. A null cboMeses or a null selected item throws a
        // NullPointerException, which escapes write's declared exceptions and stops the export
        // before anything is saved.
        addLabelLeft(sheet, 3, 1, cboMeses.getSelectedItem().toString());
        
        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        
        sheet.mergeCells(3, 2, 9, 2);
        // Company name and RUC come from format at export time.
        addLabelLeft(sheet, 3, 2, format.getEmpresa());
        
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());
        
        //Headers
        sheet.mergeCells(1, 6, 1, 6);
        // Row 6 holds the column headers: Vendedor in column 1, day d in column d + 1 (day 1 in
        // column 2, day 31 in column 32) and TOTAL in column 33. These match the columns where
        // setExportExcel writes each query column.
        addLabelHeader(sheet, 1, 6, "Vendedor");
        sheet.mergeCells(2, 6, 2, 6);
        addLabelHeader(sheet, 2, 6, "1");
        
        sheet.mergeCells(3, 6, 3, 6);
        addLabelHeader(sheet, 3, 6, "2");
        sheet.mergeCells(4, 6, 4, 6);
        addLabelHeader(sheet, 4, 6, "3");
        sheet.mergeCells(5, 6, 5, 6);
        addLabelHeader(sheet, 5, 6, "4");
        sheet.mergeCells(6, 6, 6, 6);
        addLabelHeader(sheet, 6, 6, "5");
        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 6, "6");
        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 6, "7");
        sheet.mergeCells(9, 7, 9, 7);
        addLabelHeader(sheet, 9, 6, "8");
        sheet.mergeCells(10, 6, 10, 6);
        addLabelHeader(sheet, 10, 6, "9");
        sheet.mergeCells(11, 6, 11, 6);
        addLabelHeader(sheet, 11, 6, "10");
        sheet.mergeCells(12, 7, 12, 7);
        addLabelHeader(sheet, 12, 6, "11");
        sheet.mergeCells(13, 7, 13, 7);
        addLabelHeader(sheet, 13, 6, "12");
        sheet.mergeCells(14, 6, 14, 6);
        addLabelHeader(sheet, 14, 6, "13");
        sheet.mergeCells(15, 6, 15, 6);
        addLabelHeader(sheet, 15, 6, "14");
        sheet.mergeCells(16, 6, 16, 6);
        addLabelHeader(sheet, 16, 6, "15");
        sheet.mergeCells(17, 6, 17, 6);
        addLabelHeader(sheet, 17, 6, "16");
        sheet.mergeCells(18, 6, 18, 6);
        addLabelHeader(sheet, 18, 6, "17");
        sheet.mergeCells(19, 6, 19, 6);
        addLabelHeader(sheet, 19, 6, "18");
        sheet.mergeCells(20, 6, 20, 6);
        addLabelHeader(sheet, 20, 6, "19");
        sheet.mergeCells(21, 6, 21, 6);
        addLabelHeader(sheet, 21, 6, "20");
        sheet.mergeCells(22, 6, 22, 6);
        addLabelHeader(sheet, 22, 6, "21");
        sheet.mergeCells(23, 6, 23, 6);
        addLabelHeader(sheet, 23, 6, "22");
        sheet.mergeCells(24, 6, 24, 6);
        addLabelHeader(sheet, 24, 6, "23");
        sheet.mergeCells(25, 6, 25, 6);
        addLabelHeader(sheet, 25, 6, "24");
        sheet.mergeCells(26, 6, 26, 6);
        addLabelHeader(sheet, 26, 6, "25");
        sheet.mergeCells(27, 6, 27, 6);
        addLabelHeader(sheet, 27, 6, "26");
        sheet.mergeCells(28, 6, 28, 6);
        addLabelHeader(sheet, 28, 6, "27");
        sheet.mergeCells(29, 6, 29, 6);
        addLabelHeader(sheet, 29, 6, "28");
        sheet.mergeCells(30, 6, 30, 6);
        addLabelHeader(sheet, 30, 6, "29");
        sheet.mergeCells(31, 6, 31, 6);
        addLabelHeader(sheet, 31, 6, "30");
        sheet.mergeCells(32, 6, 32, 6);
        addLabelHeader(sheet, 32, 6, "31");
        sheet.mergeCells(33, 6, 33, 6);
        addLabelHeader(sheet, 33, 6, "TOTAL");
       
    }

  
    /**
     * Runs the same query as listar, but synchronously on the calling thread, and writes one sheet
     * row per result row, starting at row 7 directly below the headers. Query column j goes to
     * sheet column j + 1: the name as text in column 1, and query columns 1 to 32 as numbers in
     * sheet columns 2 to 33. Values are written as parsed, without the redondear step the grid
     * uses, and timesNumber shows them with two decimals.
     */
    private void setExportExcel(WritableSheet sheet) {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        ArrayList data = new ArrayList();
        data.add("otrocursor");
        // The month is read from cboMeses at export time, so it may differ from the month last
        // shown in the grid.
        data.add(cboMeses.getSelectedValue());
         data.add(format.getIdEmpresa());
         System.err.println("Id_empresa :"+format.getIdEmpresa());
        IdFac.setParams(data);

        tblFac = LogFac.cur_cantidad_clientes_diarias_x_vendedor(IdFac);
        // k tracks the sheet row: result row 0 lands on row 7 and result row 2 on row 9.
        int k = 7;
        for (int i = 0; i < tblFac.getRowCount(); i++) {
                    addLabel(sheet, 1, k, tblFac.getValueAt(i,0).toString());
                    addNumber(sheet, 2, k, (Double.valueOf(tblFac.getValueAt(i,1).toString())));
                    addNumber(sheet, 3, k, (Double.valueOf(tblFac.getValueAt(i,2).toString())));
                    addNumber(sheet, 4, k, (Double.valueOf(tblFac.getValueAt(i,3).toString())));
                    addNumber(sheet, 5, k, (Double.valueOf(tblFac.getValueAt(i,4).toString())));
                    addNumber(sheet, 6, k, (Double.valueOf(tblFac.getValueAt(i,5).toString())));
                    addNumber(sheet, 7, k, (Double.valueOf(tblFac.getValueAt(i,6).toString())));
                    addNumber(sheet, 8, k, (Double.valueOf(tblFac.getValueAt(i,7).toString())));
                    addNumber(sheet, 9, k, (Double.valueOf(tblFac.getValueAt(i,8).toString())));
                    addNumber(sheet, 10, k, (Double.valueOf(tblFac.getValueAt(i,9).toString())));
                    addNumber(sheet, 11, k, (Double.valueOf(tblFac.getValueAt(i,10).toString())));
                    addNumber(sheet, 12, k, (Double.valueOf(tblFac.getValueAt(i,11).toString())));
                    addNumber(sheet, 13, k, (Double.valueOf(tblFac.getValueAt(i,12).toString())));
                    addNumber(sheet, 14, k, (Double.valueOf(tblFac.getValueAt(i,13).toString())));
                    addNumber(sheet, 15, k, (Double.valueOf(tblFac.getValueAt(i,14).toString())));
                    addNumber(sheet, 16, k, (Double.valueOf(tblFac.getValueAt(i,15).toString())));
                    addNumber(sheet, 17, k, (Double.valueOf(tblFac.getValueAt(i,16).toString())));
                    addNumber(sheet, 18, k, (Double.valueOf(tblFac.getValueAt(i,17).toString())));
                    addNumber(sheet, 19, k, (Double.valueOf(tblFac.getValueAt(i,18).toString())));
                    addNumber(sheet, 20, k, (Double.valueOf(tblFac.getValueAt(i,19).toString())));
                    addNumber(sheet, 21, k, (Double.valueOf(tblFac.getValueAt(i,20).toString())));
                    addNumber(sheet, 22, k, (Double.valueOf(tblFac.getValueAt(i,21).toString())));
                    addNumber(sheet, 23, k, (Double.valueOf(tblFac.getValueAt(i,22).toString())));
                    addNumber(sheet, 24, k, (Double.valueOf(tblFac.getValueAt(i,23).toString())));
                    addNumber(sheet, 25, k, (Double.valueOf(tblFac.getValueAt(i,24).toString())));
                    addNumber(sheet, 26, k, (Double.valueOf(tblFac.getValueAt(i,25).toString())));
                    addNumber(sheet, 27, k, (Double.valueOf(tblFac.getValueAt(i,26).toString())));
                    addNumber(sheet, 28, k, (Double.valueOf(tblFac.getValueAt(i,27).toString())));
                    addNumber(sheet, 29, k, (Double.valueOf(tblFac.getValueAt(i,28).toString())));
                    addNumber(sheet, 30, k, (Double.valueOf(tblFac.getValueAt(i,29).toString())));
                    addNumber(sheet, 31, k, (Double.valueOf(tblFac.getValueAt(i,30).toString())));
                    addNumber(sheet, 32, k, (Double.valueOf(tblFac.getValueAt(i,31).toString())));
                    addNumber(sheet, 33, k, (Double.valueOf(tblFac.getValueAt(i,32).toString())));
             
            k++;
        }
    }
    
      /**
       * Writes a numeric cell in timesNumber. A WriteException is logged, that cell is left empty
       * and the export continues.
       */
      private void addNumber(WritableSheet sheet, Integer column, int row,
            double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes a text cell in the times format; write errors are logged and the cell is skipped.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes a right-aligned bold caption in totHeder for the title block; write errors are
     * logged.
     */
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes a left-aligned bold value in totCab for the title block; write errors are logged.
     */
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    /**
     * Writes a header cell in timesTable (centred, wrapped, thin borders) for row 6; write errors
     * are logged.
     */
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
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
     * Main grid; its model is ModelCab, which CabModel replaces.
     */
    private javax.swing.JTable tblGrid;
    /**
     * One-row totals grid bound to ModelTotales.
     */
    private javax.swing.JTable tblGridTotal;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
