/*
 * Shows, for one month and one seller, a grid with one row per "Producto" and one column per day 1
 * to 31 plus TOTAL, with a one-row totals table under it, and can export the grid to an .xls file.
 * The month combo is filled by a background query during construction, and the seller comes from a
 * document lookup or from a selection dialog that sets ID_VENDDOR. Consultar and Exportar both
 * call listar. Its SwingWorker runs the query off the event thread and stores the result in
 * tblFac, then done() refills ModelCab and recomputes the totals from tblFac through getTotales.
 * cboMeses must already hold the loaded months before any query starts, because the background
 * step reads its selected value.
 */
package vista.gui.estadisticos;

import Components.JTableRender.RenderVentasDiarias;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import TableModel.ModelClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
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

import sistema.IdSistema;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;
import util.toExportXls;

import vista.gui.compras.frmCompras;
import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;

public class Improte__Vendido__Diario__Productos____Vendedor extends javax.swing.JInternalFrame {
    /*DEFINICION DE VARIABLES*/
    private ModelClass  ModelCab;
    Gutil format = new Gutil(); 
    private ListTableModel tblMeses;
    /**
     * Null until the done() of llenarMeses runs; listar reads its selected value as the month
     * parameter.
     */
    private ComboBoxDataModel cboMeses;  
    /**
     * Read by FiltroEvento and FiltroDocumento but never assigned in the code shown here.
     */
    private TableRowSorter<DefaultTableModel> sorter;
    private RowFilter<Object, Object> filtroModelo;
    private TableRowSorter<TableModel> modeloOrdenado;
    /**
     * Model of the single-row totals table under the grid; getTotales replaces its row.
     */
    private ModelClass ModelTotales;
    /*DEFINICION DE OBJETOS*/
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * Result of the last daily-amount query. It is written in the background thread and read in
     * done(), which SwingWorker runs after doInBackground has finished.
     */
    private ListTableModel tblFac;
    /**
     * Seller id sent as the last query parameter. Only SeccionarVendedor sets it, so it stays null
     * until the selection dialog has been used.
     */
    private String ID_VENDDOR;
    /**
     * Creates new form Improte__Vendido__Diario__Productos____Vendedor
     */
    public Improte__Vendido__Diario__Productos____Vendedor() {
        // Hides the internal frame's title bar by giving its north pane a zero size, leaving only
        // a one-pixel grey border on the left.
        initComponents();
        BasicInternalFrameUI bi = (BasicInternalFrameUI)this.getUI();
        bi.getNorthPane().setPreferredSize(new Dimension(0,0)); 
        this.setBorder(BorderFactory.createMatteBorder(0,1,0,0, new Color(153,153,153)));
        jPanel5.setBorder(BorderFactory.createMatteBorder(0,0,1,0, new Color(153,153,153)));
        // Auto-resize is turned off so the 200 and 60 pixel widths set in CabModel and
        // ModelTotales are kept and the 33 columns scroll horizontally instead of being squeezed.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridTotal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Builds the empty grid model first (ind 0 adds no placeholder row), so ModelCab is never
        // null when Consultar calls removeAllRows on it.
        CabModel(0);
        // Starts the month query asynchronously; the combo still shows its designer items until
        // that worker's done() runs.
        llenarMeses();
        setJTexFieldChanged_filtrar(txtFiltrar);
        ModelTotales();
        format.MetroTableUI(tblGrid, jScrollPane1);
        format.MetroTableUI(tblGridTotal, jScrollPane3);

        
    }
    
    /**
     * Builds the totals table with the same column layout as the grid: column 0 holds the label,
     * columns 1 to 31 the days, column 32 TOTAL. This keeps each total under its day column.
     */
    private void ModelTotales() {
        ModelTotales = new ModelClass();
        ModelTotales.addColumn("TOTALES");
        // i runs from 1 to 31, adding headers "1" to "31", so together with the first and last
        // columns the model has 33 columns.
        for (int i = 1; i < 32; i++) {
            ModelTotales.addColumn("" + i);

        }

        ModelTotales.addColumn("TOTAL");
        tblGridTotal.setModel(ModelTotales);
        tblGridTotal.getColumnModel().getColumn(0).setPreferredWidth(200);
        // Only columns 0 to 31 get explicit widths; the TOTAL column keeps the table's default
        // width.
        for (int i = 1; i < 32; i++) {
            tblGridTotal.getColumnModel().getColumn(i).setPreferredWidth(60);

        }
        
    }
    
    /**
     * Sums each numeric column of the raw query result, not of the grid, so totals use the values
     * before redondear. Example: two rows with 10.4 and 5.6 in column 1 give t1 = 16.0, while the
     * grid cells show the two values after redondear(…, 0). A null cell throws
     * NullPointerException from toString, and a non-numeric one throws NumberFormatException. A
     * null tbl leaves the totals row untouched.
     */
    private void getTotales(ListTableModel tbl) {
        if (tbl != null) {
            double t1 = 0;
            double t2 = 0;
            double t3 = 0;
            double t4 = 0;
            double t5 = 0;
            double t6 = 0;
            double t7 = 0;
            double t8 = 0;
            double t9 = 0;
            double t10 = 0;
            double t11 = 0;
            double t12 = 0;
            double t13 = 0;
            double t14 = 0;
            double t15 = 0;
            double t16 = 0;
            double t17 = 0;
            double t18 = 0;
            double t19 = 0;
            double t20 = 0;
            double t21 = 0;
            double t22 = 0;
            double t23 = 0;
            double t24 = 0;
            double t25 = 0;
            double t26 = 0;
            double t27 = 0;
            double t28 = 0;
            double t29 = 0;
            double t30 = 0;
            double t31 = 0;
            double tot = 0;

            // Columns 1 to 31 go into t1 to t31 and column 32 into tot. The query result must
            // therefore have at least 33 columns, or getValueAt fails on the first row.
            for (int i = 0; i < tbl.getRowCount(); i++) {
                t1 += Double.parseDouble(tbl.getValueAt(i, 1).toString());
                t2 += Double.parseDouble(tbl.getValueAt(i, 2).toString());
                t3 += Double.parseDouble(tbl.getValueAt(i, 3).toString());
                t4 += Double.parseDouble(tbl.getValueAt(i, 4).toString());
                t5 += Double.parseDouble(tbl.getValueAt(i, 5).toString());
                t6 += Double.parseDouble(tbl.getValueAt(i, 6).toString());
                t7 += Double.parseDouble(tbl.getValueAt(i, 7).toString());
                t8 += Double.parseDouble(tbl.getValueAt(i, 8).toString());
                t9 += Double.parseDouble(tbl.getValueAt(i, 9).toString());
                t10 += Double.parseDouble(tbl.getValueAt(i, 10).toString());
                t11 += Double.parseDouble(tbl.getValueAt(i, 11).toString());
                t12 += Double.parseDouble(tbl.getValueAt(i, 12).toString());
                t13 += Double.parseDouble(tbl.getValueAt(i, 13).toString());
                t14 += Double.parseDouble(tbl.getValueAt(i, 14).toString());
                t15 += Double.parseDouble(tbl.getValueAt(i, 15).toString());
                t16 += Double.parseDouble(tbl.getValueAt(i, 16).toString());
                t17 += Double.parseDouble(tbl.getValueAt(i, 17).toString());
                t18 += Double.parseDouble(tbl.getValueAt(i, 18).toString());
                t19 += Double.parseDouble(tbl.getValueAt(i, 19).toString());
                t20 += Double.parseDouble(tbl.getValueAt(i, 20).toString());
                t21 += Double.parseDouble(tbl.getValueAt(i, 21).toString());
                t22 += Double.parseDouble(tbl.getValueAt(i, 22).toString());
                t23 += Double.parseDouble(tbl.getValueAt(i, 23).toString());
                t24 += Double.parseDouble(tbl.getValueAt(i, 24).toString());
                t25 += Double.parseDouble(tbl.getValueAt(i, 25).toString());
                t26 += Double.parseDouble(tbl.getValueAt(i, 26).toString());
                t27 += Double.parseDouble(tbl.getValueAt(i, 27).toString());
                t28 += Double.parseDouble(tbl.getValueAt(i, 28).toString());
                t29 += Double.parseDouble(tbl.getValueAt(i, 29).toString());
                t30 += Double.parseDouble(tbl.getValueAt(i, 30).toString());
                t31 += Double.parseDouble(tbl.getValueAt(i, 31).toString());
                tot += Double.parseDouble(tbl.getValueAt(i, 32).toString());

            }
            // Clears the previous row before adding the new one, so the totals table always holds
            // at most one row.
            ModelTotales.removeAllRows();
            ModelTotales.addRow(new Object[]{"Totales", t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t25, t26, t27, t28, t29, t30, t31, tot});

        }
        
    }
    
    
    /*  #0 METODO PRICIPAL DE CREACION DE LA TABLA*/
    private void CabModel( int ind) {
        // Rebuilds the grid model from scratch with the same 33-column layout as ModelTotales and
        // installs it on tblGrid, which drops any earlier rows and column widths.
        ModelCab = new ModelClass();
        ModelCab.addColumn("Producto");
        for (int i = 1; i < 32; i++) {
            ModelCab.addColumn("" + i);

        }

        ModelCab.addColumn("TOTAL");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(200);
        for (int i = 1; i < 32; i++) {
            tblGrid.getColumnModel().getColumn(i).setPreferredWidth(60);

        }
        // Only ind 2, used by the export path, adds a row with an empty product and zeros. It is
        // the first row of the rebuilt grid, so the exported sheet starts with it; ind 0 leaves
        // the grid empty.
        if(ind==2){
        ModelCab.addRow(new Object[]{"",0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0});

        }
        

        // Each call replaces the renderer registered for Object.class, so once this loop and the
        // next line have run, the renderer in effect is the one built with 32.
        for (int i = 2; i < 33; i++) {
            tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(i));
        }

        tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(32));

    }
   
    
   // metodo de llenado de los meses 
   private void llenarMeses() {
        // Loads the month list in the background, ordered by id_mes ascending, and builds the
        // combo model in done() on the event thread, where Swing components may be changed.
        SwingWorker work = new SwingWorker() {
        private IdSistema IdS;
        private LogCommon LogCom;
            @Override
            protected Object doInBackground() {     
                IdS = new IdSistema();
                // A new LogCommon is built with the connection parameters from Gutil on every
                // call.
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" order by id_mes asc");
                tblMeses = LogCom.lista_Meses(IdS);
                return tblMeses;
            }

            @Override
            protected void done() {
                try {
                      // A new combo model replaces the designer's placeholder items; any exception
                      // from loading it is logged and the combo keeps its old model.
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
 * Runs the daily-amount query in the background, then fills the grid on the event thread. With op
 * 1 it only clears rows and keeps the current model. With any other value it rebuilds the grid
 * through CabModel(2), which also adds the zero placeholder row, and with 2 it then exports the
 * grid. done reads the tblFac field that doInBackground assigned.
 */
private void listar(int op) {
   SwingWorker work = new SwingWorker<ListTableModel, Integer>() {

        @Override
        protected void done() {
            // Consultar (op 1) keeps the current model and only empties it. Every other op
            // rebuilds the model, which also resets column widths and adds the zero placeholder
            // row.
            if(op==1){
            ModelCab.removeAllRows(); 
            }else{
            CabModel(2);   
            }
            // Rows and totals are refreshed only when the query returned rows, so an empty result
            // leaves the grid cleared but keeps the previous totals row.
            if(tblFac.getRowCount()>0){
           for (int i = 0; i < tblFac.getRowCount(); i++)   { 
            // Column 0, the product, is copied as is. Each of columns 1 to 32 is parsed as a
            // double, passed through format.redondear with 0, and stored as a String.
            ModelCab.addRow(new Object[]{ tblFac.getValueAt(i, 0),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 1).toString()),0)), 
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 2).toString()),0)), 
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 3).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 4).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 5).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 6).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 7).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 8).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 9).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 10).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 11).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 12).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 13).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 14).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 15).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 16).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 17).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 18).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 19).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 20).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 21).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 22).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 23).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 24).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 25).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 26).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 27).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 28).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 29).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 30).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 31).toString()),0)),
                                          String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 32).toString()),0))
                      });
            }
            // Totals are computed from tblFac, the unrounded query result, and not from the
            // strings just put in the grid.
            getTotales(tblFac);
            }
            // Exportar (op 2) writes the grid just filled.
            if(op==2){
                try {
                    List<ModelClass> tb = new ArrayList<ModelClass>();
                    tb.add(ModelCab);
                    // The file is written to a fixed path on drive D:, which llama_excel opens
                    // right after.
                    toExportXls excelExporter = new toExportXls(tb, new File("D:\\DATOS_EXPORTADOS.xls"));

                    if (excelExporter.export()) {
                        JOptionPane.showMessageDialog(null, "DATOS EXPORTADOS CON EXITO!");
                    }
                    // llama_excel runs even when export() returns false; only the success message
                    // depends on it.
                    llama_excel();
                } catch (Exception ex) {
                    Logger.getLogger(Improte__Vendido__Diario__Productos____Vendedor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
        }
        @Override
        protected ListTableModel doInBackground() {
            // Fresh parameter and logic objects are built on each query, so nothing from an
            // earlier run is reused.
            IdFac = new IdFacturacion();
            LogFac = new LogFacturacion(format.paramsDatabase());
            // Parameters are positional: the cursor name, the selected month value, the company id
            // and ID_VENDDOR. A seller who was never selected is passed as null.
            ArrayList data = new ArrayList();
            data.add("otrocursor");
            data.add(cboMeses.getSelectedValue());
            data.add(format.getIdEmpresa());
            data.add(ID_VENDDOR);
            System.err.println("Id_empresa :"+format.getIdEmpresa());
            IdFac.setParams(data);
            // The result is kept in the shared tblFac field because done() reads it from there and
            // never calls get().
            tblFac = LogFac.cur_importes_diaris_x_producto_x_vendedor(IdFac);
            return tblFac; 
        }

        };
        work.execute();
  }


/**
 * Asks Windows, through rundll32 and the url.dll FileProtocolHandler, to open the exported file
 * with the application associated with .xls. An IOException from exec is caught and ignored, so a
 * failed launch gives no message.
 */
public void llama_excel() {
        try {
         Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler"
                + " D:\\DATOS_EXPORTADOS.xls");
          } catch (IOException e) {}
  }


 /**
  * Opens the seller list dialog. Once setVisible returns, it copies the dialog's idcopersonal,
  * doc_personal and nom_personal into ID_VENDDOR, the document field and the name field. If
  * nothing was chosen, whatever those dialog fields hold is copied as they are.
  */
 private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null,true);
        v.pack();
         v.setLocationRelativeTo(this);
        v.setVisible(true); 
        ID_VENDDOR=v.idcopersonal;
        txtDocVendedor.setText(v.doc_personal);
        txtNompersonal.setText(v.nom_personal);

    }

    /**
     * Looks up persons whose doc_persona equals the typed document. A match fills the name field
     * from column 2 of the first row, and no match falls back to the selection dialog. ID_VENDDOR
     * is set only through SeccionarVendedor.
     */
    private void ListarVendedor(String idpersona) {
        SwingWorker worker = new SwingWorker<ListTableModel, Integer>() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                // Each single quote in the document is doubled so the value stays inside the
                // quoted SQL literal; for example O'NEIL becomes O''NEIL.
                IdPer.setCondicion(" where doc_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);

                return tblPer;

            }

            @Override
            protected void done() {
                // With several matching rows, only the first one in id_persona order is used.
                if (tblPer.getRowCount() > 0) {
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                } else {
                    SeccionarVendedor();
                }

                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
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
        txtDocVendedor = new javax.swing.JTextField();
        txtNompersonal = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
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

        // The filter field is not editable, so its document listener fires only when code changes
        // the text.
        txtFiltrar.setEditable(false);
        jPanel2.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.PAGE_START);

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

        jPanel5.setPreferredSize(new java.awt.Dimension(10, 100));
        // Null layout: the label, combo, button and fields in this panel are placed by their
        // setBounds calls.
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
        jButton4.setBounds(460, 30, 110, 38);

        // Key handling for the seller document field is in txtDocVendedorKeyPressed: F1 opens the
        // list and Enter looks up the document.
        txtDocVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocVendedorKeyPressed(evt);
            }
        });
        jPanel5.add(txtDocVendedor);
        txtDocVendedor.setBounds(100, 50, 90, 26);
        jPanel5.add(txtNompersonal);
        txtNompersonal.setBounds(190, 50, 230, 26);

        jLabel1.setText("Vendedor :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(24, 50, 70, 26);

        jPanel4.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new java.awt.Dimension(452, 100));
        jPanel3.setLayout(new java.awt.BorderLayout());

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
     * listar runs asynchronously, so the export is done in its done(), on the grid it rebuilt.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // listar works asynchronously, so this method returns before any rows are loaded or
        // written to the file.
        listar(2);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Consultar refreshes the grid for the selected month and seller without adding the
     * placeholder row.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        listar(1);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtDocVendedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocVendedorKeyPressed
        // F1 always opens the seller list, whatever the field holds.
        if(evt.getKeyCode()==KeyEvent.VK_F1){
         SeccionarVendedor();   
        }
          // With Enter, a non-blank document is looked up; a blank one opens the list directly.
          if(evt.getKeyCode()==KeyEvent.VK_ENTER){
         if(Gutil.isNotBlank(txtDocVendedor.getText())){
          ListarVendedor(txtDocVendedor.getText());  
         }else{
         SeccionarVendedor();  
         }
         
        }
    }//GEN-LAST:event_txtDocVendedorKeyPressed

    /**
     * Closes this internal frame; if a listener vetoes the close, the exception is logged and the
     * frame stays open.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        try {
            this.setClosed(true);    
        } catch (PropertyVetoException ex) {
           Logger.getLogger(Improte__Vendido__Diario__Productos____Vendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton2ActionPerformed
    
    


    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private javax.swing.JTable tblGrid;
    private javax.swing.JTable tblGridTotal;
    private javax.swing.JTextField txtDocVendedor;
    private javax.swing.JTextField txtFiltrar;
    private javax.swing.JTextField txtNompersonal;
    // End of variables declaration//GEN-END:variables
  


    private void setJTexFieldChanged_filtrar(JTextField txt){
    // Insert and remove events on the filter field reapply the grid filter; CHANGE events, which
    // report attribute changes rather than text edits, are ignored.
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

      private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        
        if(type.equals(DocumentEvent.EventType.CHANGE)){
          
        }else if(type.equals(DocumentEvent.EventType.INSERT)){
            
        txtChanged();   
        }else if(type.equals(DocumentEvent.EventType.REMOVE)){
        txtChanged();
        }
      }
       
    };
    txt.getDocument().addDocumentListener(documentListener);  
}



   /**
    * Builds a regex filter on column 0 from the field text and sets it on the sorter field. An
    * invalid pattern such as "(" throws PatternSyntaxException, and the method returns without
    * touching the current filter.
    */
   private void FiltroEvento(JTextField busqueda) {
    RowFilter<DefaultTableModel,Object> filtro= null;
    try {
        filtro=RowFilter.regexFilter(busqueda.getText(),0);
    } catch (PatternSyntaxException e) {
        return;
    }
    sorter.setRowFilter(filtro);
}
    

    /**
     * Creates a new TableRowSorter over the given model on every call, then builds a regex filter
     * on column 0. RowFilter.regexFilter matches anywhere in the cell, so the text ARROZ keeps any
     * product whose name contains ARROZ. An invalid pattern returns before the table is changed.
     */
    private void FiltroDocumento(JTable tbl,ModelClass mod,JTextField busqueda) {
    modeloOrdenado=new TableRowSorter<TableModel>(mod);
    try {
         filtroModelo=RowFilter.regexFilter(busqueda.getText(),0);
    } catch (PatternSyntaxException e) {
        return;
    }
    // The table receives the sorter field, while the filter just built goes to modeloOrdenado.
    tbl.setRowSorter(sorter);
    modeloOrdenado.setRowFilter(filtroModelo);
    
}
    
    /**
     * Called on every text insert or removal, so the filter is rebuilt against the current
     * ModelCab, which CabModel may have replaced since the last call.
     */
    private void txtChanged(){
 FiltroDocumento(tblGrid,ModelCab,txtFiltrar);
    
    }
    
   
   
}
