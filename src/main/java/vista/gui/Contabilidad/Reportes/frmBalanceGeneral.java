/*
 * Builds and shows a balance sheet inside a Swing internal frame from an accounting process and a
 * start and end month chosen by the user. The Consultar button calls Balance, which runs five
 * list__balance__general queries on a SwingWorker thread, one for each level from 1 to 5. The
 * worker's done method then clears the shared table model and writes the results as stacked
 * sections. The current and non-current sections put assets in columns 1 to 3 and liabilities in
 * columns 5 to 7 on the same rows. An equity section, a Utilidad balancing line and grand totals
 * follow. The constructor must run AddColumn and InitTables first, because Balance reads Model and
 * the combo-box models that those two methods create.
 */
package vista.gui.Contabilidad.Reportes;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LProceso__Contable;

import TableModel.ListTableModel;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import util.Gutil;

/**
 * Internal frame whose grid is rebuilt from scratch by every successful query; only the rows left
 * in Model carry over between runs.
 */
public class frmBalanceGeneral extends javax.swing.JInternalFrame {

    /**
     * Nine-column table model shared by AddColumn, Add and the worker's done method; done clears
     * it and refills it on each successful query, so it holds only the latest balance.
     */
    private ModelClass Model;
    /**
     * Helper used here for table styling, hiding columns, database connection parameters and the
     * company id passed to every query filter.
     */
    Gutil format=new Gutil();      
    /**
     * Model behind cmbProcesoContable; the worker reads its selected value and parses it as an
     * integer process id.
     */
    private ComboBoxModel cboProceso;
    /**
     * Separate models for the start and end month combos; their selected values are parsed as
     * integers and passed as F_inicio and F_fin.
     */
    private ComboBoxModel cboMesIni;
    private ComboBoxModel cboMesFin;
    private static int COLUM_1 = 0;
    private static int COLUM_2 = COLUM_1 + 1;
    private static int COLUM_3 = COLUM_2 + 1;
    private static int COLUM_4 = COLUM_3 + 1;

    public frmBalanceGeneral() {
        initComponents();

       
        // Shrinking the internal frame's north pane to zero size hides its title bar, and the
        // zero-width matte border removes the frame edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        // Order matters here: the table is styled first, AddColumn then installs Model, and
        // InitTables creates the combo models; Balance needs both Model and those combo models to
        // be set.
        format.MetroTableUI(tblGrid, jScrollPane1);//METODO PARA DAR FORMATO A LA TABLA
        AddColumn();//AGREGANDO COLUMNAS AL JTABLE
        InitTables();//ITEM DE PROCESO
        //OCULTANDO LINEAS HORIZONTALES Y VERTICALES DE LA GRILLA
        tblGrid.setShowVerticalLines(false);
        tblGrid.setShowHorizontalLines(false);
        // With AUTO_RESIZE_OFF the preferred widths set in AddColumn are kept and wide
        // rows scroll horizontally instead of being squeezed.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Keeps the combo-box models in fields as well as installing them, because the worker reads
     * selections through these models rather than through the combos.
     */
    private void InitTables() {
        // llena el combo box de procesos contables
        cboProceso = LProceso__Contable.cboProceso();
        // asigna los datos en el combo box
        cmbProcesoContable.setModel(cboProceso);

        // llena los combo box de meses
        this.cboMesIni = LMes.CboMes();
        // Each month combo gets the result of its own call, since two combos sharing one model
        // would also share one selection.
        this.cboMesFin = LMes.CboMes();
       
        cmbMesIni.setModel(cboMesIni);
        cmbMesFin.setModel(cboMesFin);
       
    }

  /**
   * Replaces the designer's placeholder model with nine columns: 0 holds a '-' marker, 1 to 3 hold
   * the asset account, concept and amount, 4 is a spacer, 5 to 7 hold the liability or equity
   * side, and 8 is hidden.
   */
  private void AddColumn() {
        Model = new ModelClass();
        // Columns are untitled, so the table header shows no names; the 'Cuenta', 'Concepto' and
        // 'Importe' headings are written by the worker as ordinary data rows instead.
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");

        tblGrid.setModel(Model);
        // Widths favour the two concept columns, 2 and 6, at 350 each, while column 0 only needs
        // room for the marker.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        // The renderer is constructed with 8, the hidden column that Add fills with 1 on every
        // row.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(8));
        // Column 8 is hidden from view but stays in the model, so the value each row carries there
        // is still available.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{8});
    } 
  
  /**
   * Appends one blank row with 1 in hidden column 8; callers advance pos_fila after each call so
   * that it keeps pointing at the newest row.
   */
  private void Add() {
        Model.addRow(new Object[]{"", "", "", "", "", "", "", "", 1});
    }
  
  
  /**
   * Runs the five database queries off the event thread and builds the grid in done, which Swing
   * runs on the event thread. Each call creates a new worker, so pos_fila restarts at -1 and all
   * totals restart at 0 for every query.
   */
  private void Balance() {

        SwingWorker worker = new SwingWorker() {

            private LAsiento__Contable LogA;
            private EConfiguracion_Cuenta IdAct;
           
            private ListTableModel Act_Corriente;
            private ListTableModel Pas_Corriente;
           
            private ListTableModel Act_NoCorriente;
            private ListTableModel Pas_NoCorriente;
           
            private ListTableModel Patrimonio;
           
            // Row counts for the two side-by-side sections; done sets each one to the larger row
            // count of its asset and liability pair.
            int Num_corriente=0;
            int Num_NoCorriente=0;
            // pos_fila is the index of the last row added, starting at -1 so that the first Add
            // plus increment lands on row 0. pos_columna stays at 1, and every cell is addressed
            // as an offset from it, from -1 (column 0) to +6 (column 7).
            int pos_fila=-1;
            int pos_columna=1;
            
            // Running sums built while rows are written; done reuses them for the section totals,
            // Utilidad and the grand totals.
            double Total_Activo_Corriente=0;
            double Total_Pasivo_Corriente=0;
            
            double Total_Activo_NoCorriente=0;
            double Total_Pasivo_NoCorriente=0;
            
            double Total_Patrimonio=0;
            
            double Utilidad=0;

            private EConfiguracion_Cuenta IdAct1;
            private EConfiguracion_Cuenta IdAct3;
            private EConfiguracion_Cuenta IdAct2;
            private EConfiguracion_Cuenta IdAct4;
            private EConfiguracion_Cuenta IdAct5;
           

            @Override
            protected Object doInBackground() throws Exception {
                // The logic object is created inside doInBackground, so the database work runs on
                // the worker thread.
                LogA=new LAsiento__Contable(format.paramsDatabase());
                // Five filters get the same process, company and month range and differ only in
                // nivel, which selects the list that each query returns.
                IdAct1=new EConfiguracion_Cuenta();
                IdAct3=new EConfiguracion_Cuenta();
                IdAct2=new EConfiguracion_Cuenta();
                IdAct4=new EConfiguracion_Cuenta();
                IdAct5=new EConfiguracion_Cuenta();
                
                //Activo Corriente
                IdAct1.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdAct1.setNivel(1);
                IdAct1.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                // If a selected value is null or not numeric, this throws, doInBackground stops,
                // and done reports the failure through get() before touching the table.
                IdAct1.setF_inicio(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdAct1.setF_fin(Integer.valueOf(cboMesFin.getSelectedValue().toString()));                                
                           
                      //Pasivo Corriente
                IdAct3.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdAct3.setNivel(3);
                IdAct3.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdAct3.setF_inicio(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdAct3.setF_fin(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
                                  
                       //Activo No Corriente
                IdAct2.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdAct2.setNivel(2);
                IdAct2.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdAct2.setF_inicio(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdAct2.setF_fin(Integer.valueOf(cboMesFin.getSelectedValue().toString()));                    
                               
                     //Pasivo No Corriente
                IdAct4.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdAct4.setNivel(4);
                IdAct4.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdAct4.setF_inicio(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdAct4.setF_fin(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
                
                    //Patrimonio
                IdAct5.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdAct5.setNivel(5);
                IdAct5.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdAct5.setF_inicio(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdAct5.setF_fin(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
                

                // Results are kept in worker fields and read only in done, after doInBackground
                // returns. In each result row, column 0 is the account, column 1 the concept, and
                // columns 6 and 7 the two amounts combined below.
                Act_Corriente = LogA.list__balance__general(IdAct1);
                Pas_Corriente=LogA.list__balance__general(IdAct3);
                Act_NoCorriente=LogA.list__balance__general(IdAct2);
                Pas_NoCorriente=LogA.list__balance__general(IdAct4);
                Patrimonio=LogA.list__balance__general(IdAct5);
               
                
                // The return value is not used; done calls get() only to surface any exception.
                return null;

            }

            @Override
            protected void done() {
                super.done();
                // get() rethrows anything doInBackground threw, wrapped in ExecutionException. On
                // failure the error is logged, a dialog is shown and the method returns before
                // removeAllRows, so the previous grid stays visible.
                try {
                    get();
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(frmBalanceGeneral.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getRootPane(), "No se pudo consultar el balance general.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                
                // Style block placed inside every HTML title string; its link_hover class makes
                // titles bold, 10px and right-aligned.
                String css="<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"                         
                        + ".link_hover{color:#2E2E2E;  font-size:10px;font-weight: bold;float:right;text-align: right;}"
                        + "</style>";

                // Clears the previous query's rows; pos_fila is already -1 for this worker, so row
                // indexes restart at 0.
                Model.removeAllRows();
                
                // The section needs as many rows as its longer side. With 3 current assets and 5
                // current liabilities, Num_corriente is 5, and rows 3 and 4 leave the asset
                // columns empty.
                if (Act_Corriente.getRowCount()>=Pas_Corriente.getRowCount()) {
                    Num_corriente=Act_Corriente.getRowCount();
                }else{
                    Num_corriente=Pas_Corriente.getRowCount();
                }
                
                // Same rule for the non-current section, comparing non-current assets with
                // non-current liabilities.
                if (Act_NoCorriente.getRowCount()>=Pas_NoCorriente.getRowCount()) {
                    Num_NoCorriente=Act_NoCorriente.getRowCount();
                }else{
                    Num_NoCorriente=Pas_NoCorriente.getRowCount();
                }
                
               
                // Row 0 of the section holds the titles over each side's concept column, with the
                // '-' marker in column 0.
                Add();
                pos_fila++;                                               
                
                  title = "<html>" + css + "<span class='link_hover'>ACTIVO CORRIENTE<span/></html>";
                  Model.setValueAt(title, pos_fila, pos_columna+1);
                  title = "<html>" + css + "<span class='link_hover'>PASIVO CORRIENTE<span/></html>";
                  Model.setValueAt(title, pos_fila,pos_columna+5);
                  // The '-' in column 0 marks title and heading rows and some total rows; plain
                  // data rows leave it empty.
                  Model.setValueAt("-", pos_fila, pos_columna-1);
                 
                // Next row: column headings for both sides, with column 4 left empty as a gap
                // between them.
                Add();
                pos_fila++;
                Model.setValueAt("Cuenta", pos_fila, pos_columna);
                Model.setValueAt("Concepto", pos_fila, pos_columna+1);
                Model.setValueAt("Importe", pos_fila, pos_columna+2);
                
                Model.setValueAt("Cuenta", pos_fila, pos_columna+4);
                Model.setValueAt("Concepto", pos_fila, pos_columna+5);
                Model.setValueAt("Importe", pos_fila, pos_columna+6);
                Model.setValueAt("-", pos_fila, pos_columna-1);

                // Row i of the section holds asset i and liability i side by side; the bounds
                // checks leave a side blank once its list runs out.
                for (int i = 0; i < Num_corriente; i++) {
                    Add();
                    pos_fila++;
                   
                    if (i<Act_Corriente.getRowCount()) {
                        Model.setValueAt(Act_Corriente.getValueAt(i, 0), pos_fila, pos_columna);
                        Model.setValueAt(Act_Corriente.getValueAt(i, 1), pos_fila, pos_columna+1);
                        // Asset amounts are column 6 minus column 7, and the same difference goes
                        // into the total: 1000 and 250 show 750, and Total_Activo_Corriente grows
                        // by 750.
                        Model.setValueAt(Double.valueOf(Act_Corriente.getValueAt(i, 6).toString())-Double.valueOf(Act_Corriente.getValueAt(i, 7).toString()), pos_fila, pos_columna+2);
                        Total_Activo_Corriente=Total_Activo_Corriente+Double.valueOf(Act_Corriente.getValueAt(i, 6).toString())-Double.valueOf(Act_Corriente.getValueAt(i, 7).toString());
                    }
                    
                    if (Pas_Corriente.getRowCount()>0&& i<Pas_Corriente.getRowCount() ) {
                        
                        Model.setValueAt(Pas_Corriente.getValueAt(i, 0), pos_fila, pos_columna+4);
                        Model.setValueAt(Pas_Corriente.getValueAt(i, 1), pos_fila, pos_columna+5);
                        // The liability cell shows column 6 plus column 7, and the total adds the
                        // same. For example, 400 and 100 show 500, and Total_Pasivo_Corriente grows
                        // by 500.
                        Model.setValueAt(Double.valueOf(Pas_Corriente.getValueAt(i, 6).toString())+Double.valueOf(Pas_Corriente.getValueAt(i, 7).toString()), pos_fila, pos_columna+6);
                        Total_Pasivo_Corriente+=Double.valueOf(Pas_Corriente.getValueAt(i, 6).toString())+Double.valueOf(Pas_Corriente.getValueAt(i, 7).toString());
                        
                     
                    }
                   
                }
                
                // Totals row for the current section, placed under each side's Importe column;
                // unlike the non-current totals row it gets no '-' marker.
                Add();
                pos_fila++;
                 title = "<html>" + css + "<span class='link_hover'>TOTAL ACTIVO CORRIENTE<span/></html>";
                Model.setValueAt(title, pos_fila, pos_columna+1);
                Model.setValueAt(Total_Activo_Corriente, pos_fila, pos_columna+2);
                title = "<html>" + css + "<span class='link_hover'>TOTAL PASIVO CORRIENTE<span/></html>";
                Model.setValueAt(title, pos_fila, pos_columna+5);
                Model.setValueAt(Total_Pasivo_Corriente, pos_fila, pos_columna+6);
                
                // Two blank rows separate the sections; pos_fila moves by 2 so that it stays on
                // the last row.
                Add();
                Add();
                pos_fila+=2;
                 //SEGUNDO BALANCE
                Add();
                // The non-current section starts with the same title row and heading row as the
                // current one.
                pos_fila++;
                 title = "<html>" + css + "<span class='link_hover'>ACTIVO NO CORRIENTE<span/></html>";
                Model.setValueAt(title, pos_fila, pos_columna+1);
                title = "<html>" + css + "<span class='link_hover'>PASIVO NO CORRIENTE<span/></html>";
                Model.setValueAt(title, pos_fila, pos_columna+5);                
                Model.setValueAt("-", pos_fila, pos_columna-1);

                Add();
                pos_fila++;
                Model.setValueAt("Cuenta", pos_fila, pos_columna);
                Model.setValueAt("Concepto", pos_fila, pos_columna+1);
                Model.setValueAt("Importe", pos_fila, pos_columna+2);

                Model.setValueAt("Cuenta", pos_fila, pos_columna+4);
                Model.setValueAt("Concepto", pos_fila, pos_columna+5);
                Model.setValueAt("Importe", pos_fila, pos_columna+6);
                 
                 Model.setValueAt("-", pos_fila, pos_columna-1);
                
                // The same side-by-side fill is repeated for non-current accounts. Here the asset
                // side also displays and totals 6 + 7.
                for (int i = 0; i < Num_NoCorriente; i++) {
                     
                    // Each iteration appends one row; the asset block and the liability block fill
                    // it independently.
                    Add();
                    pos_fila++;
                   
                    // This bound is the same as i < count; asset i exists only while i is below
                    // the list's row count.
                    if (i<=Act_NoCorriente.getRowCount()-1) {
                        Model.setValueAt(Act_NoCorriente.getValueAt(i, 0), pos_fila, pos_columna);
                        Model.setValueAt(Act_NoCorriente.getValueAt(i, 1), pos_fila, pos_columna+1);
                        Model.setValueAt(Double.valueOf(Act_NoCorriente.getValueAt(i, 6).toString())+Double.valueOf(Act_NoCorriente.getValueAt(i, 7).toString()), pos_fila, pos_columna+2);
                        Total_Activo_NoCorriente+=Double.valueOf(Act_NoCorriente.getValueAt(i, 6).toString())+Double.valueOf(Act_NoCorriente.getValueAt(i, 7).toString());
                       
                        
                    }
                    
                    // Liabilities fill columns 5 to 7 of the same row as asset i.
                    if (i<Pas_NoCorriente.getRowCount()) {
                        Model.setValueAt(Pas_NoCorriente.getValueAt(i, 0), pos_fila, pos_columna+4);
                        Model.setValueAt(Pas_NoCorriente.getValueAt(i, 1), pos_fila, pos_columna+5);
                        Model.setValueAt(Double.valueOf(Pas_NoCorriente.getValueAt(i, 6).toString())+Double.valueOf(Pas_NoCorriente.getValueAt(i, 7).toString()), pos_fila, pos_columna+6);
                        Total_Pasivo_NoCorriente+=Double.valueOf(Pas_NoCorriente.getValueAt(i, 6).toString())+Double.valueOf(Pas_NoCorriente.getValueAt(i, 7).toString());
                    }
                   
                }
                
                // Non-current totals row; unlike the current totals row, it also carries the '-'
                // marker in column 0.
                Add();
                pos_fila++;
                title = "<html>" + css + "<span class='link_hover'>TOTAL  ACTIVO NO CORRIENTE<span/></html>";
                Model.setValueAt(title, pos_fila, pos_columna+1);
                Model.setValueAt(Total_Activo_NoCorriente, pos_fila, pos_columna+2);
                title = "<html>" + css + "<span class='link_hover'>TOTAL  PASIVO NO CORRIENTE<span/></html>";
                Model.setValueAt(title, pos_fila, pos_columna+5);
                Model.setValueAt(Total_Pasivo_NoCorriente, pos_fila, pos_columna+6);
                Model.setValueAt("-", pos_fila, pos_columna-1);
                               
                
                Add();
                Add();
                pos_fila+=2;
                
                 //TERCER BALANCE --- PATRIMONIO
                Add();
                // The equity section uses only the right-hand columns 5 to 7; the asset side of
                // its rows stays empty.
                pos_fila++;
                title = "<html>" + css + "<span class='link_hover'>PATRIMONIO<span/></html>";              
                Model.setValueAt(title, pos_fila, pos_columna+5);                
                Model.setValueAt("-", pos_fila, pos_columna-1);
                
                Add();
                pos_fila++;
                
                // Equity headings are written only on the right; columns 1 to 3 of this row stay
                // blank.
                Model.setValueAt("Cuenta", pos_fila, pos_columna+4);
                Model.setValueAt("Concepto", pos_fila, pos_columna+5);
                Model.setValueAt("Importe", pos_fila, pos_columna+6);
                               
                Model.setValueAt("-", pos_fila, pos_columna-1);
              
                // One row for each equity account, each shown and totalled as column 6 plus column
                // 7.
                for (int i = 0; i < Patrimonio.getRowCount(); i++) {
                    
                    Add();
                    pos_fila++;
                   
                     if (i<Patrimonio.getRowCount()) {
                        Model.setValueAt(Patrimonio.getValueAt(i, 0), pos_fila, pos_columna+4);
                        Model.setValueAt(Patrimonio.getValueAt(i, 1), pos_fila, pos_columna+5);
                        Model.setValueAt(Double.valueOf(Patrimonio.getValueAt(i, 6).toString())+Double.valueOf(Patrimonio.getValueAt(i, 7).toString()), pos_fila, pos_columna+6);
                        Total_Patrimonio+=Double.valueOf(Patrimonio.getValueAt(i, 6).toString())+Double.valueOf(Patrimonio.getValueAt(i, 7).toString());
                        
                    }
                    
                }
                
                 Add();
                pos_fila++;
                // Utilidad is the balancing figure: total assets minus liabilities and equity. For
                // example, assets 750 + 2000 = 2750, liabilities 500 + 300 = 800 and equity 1500
                // give a Utilidad of 450.
                Utilidad=(Total_Activo_Corriente+Total_Activo_NoCorriente)-(Total_Pasivo_Corriente+Total_Pasivo_NoCorriente+Total_Patrimonio);
                
                 title = "<html>" + css + "<span class='link_hover'>UTILIDAD<span/></html>";                
                Model.setValueAt(title, pos_fila, pos_columna+5);              
                // Utilidad gets its own line right after the equity accounts, ahead of the equity
                // total.
                Model.setValueAt(Utilidad, pos_fila, pos_columna+6);
                
                
                 Add();
                pos_fila++;
                 title = "<html>" + css + "<span class='link_hover'>TOTAL PATRIMONIO<span/></html>";
                 Model.setValueAt(title, pos_fila, pos_columna+5); 
                 
                 // Equity including Utilidad; with the example numbers above, this row shows 1950.
                 Model.setValueAt(Total_Patrimonio+Utilidad, pos_fila, pos_columna+6);                
                 Model.setValueAt("-", pos_fila, pos_columna-1);
                 
                 // Two blank rows are added before the grand totals.
                 Add();
                 Add();
                 pos_fila+=2;
                 
                // The grand totals go on the second of the two rows just added, so only one blank
                // row separates them from TOTAL PATRIMONIO.
                title = "<html>" + css + "<span class='link_hover'>TOTAL  ACTIVO<span/></html>";
                Model.setValueAt(title, pos_fila, pos_columna+1);
                Model.setValueAt(Total_Activo_Corriente+Total_Activo_NoCorriente, pos_fila, pos_columna+2);
                title = "<html>" + css + "<span class='link_hover'>TOTAL  PASIVO<span/></html>";
                Model.setValueAt(title, pos_fila, pos_columna+5);
                // Because Utilidad is defined as the difference, this sum equals total assets up
                // to floating-point rounding; with the example, both sides show 2750.
                Model.setValueAt(Total_Pasivo_Corriente+Total_Pasivo_NoCorriente+Total_Patrimonio+Utilidad, pos_fila, pos_columna+6);
                Model.setValueAt("-", pos_fila, pos_columna-1);
                
                 // Two trailing blank rows end the grid.
                 Add();
                 Add();
                 pos_fila+=2;

            }

        };
        // execute schedules doInBackground on a worker thread and returns at once; the grid is
        // rebuilt only later, in done.
        worker.execute();

    }

    /**
     * Designer-built layout: the table fills the centre, and a top panel holds a green title bar
     * above a control strip laid out with absolute bounds.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        rbdPorMes = new javax.swing.JRadioButton();
        rdbFecha = new javax.swing.JRadioButton();
        jLabel6 = new javax.swing.JLabel();
        cmbMesIni = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        cmbProcesoContable = new javax.swing.JComboBox<>();
        jButton9 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        cmbMesFin = new javax.swing.JComboBox<>();
        jPanel8 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();

        setPreferredSize(new java.awt.Dimension(1024, 427));

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder model; the constructor replaces it through AddColumn.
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

        jPanel6.setPreferredSize(new java.awt.Dimension(512, 120));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(902, 80));
        jPanel7.setLayout(null);

        rbdPorMes.setText("Con Apertura ");
        rbdPorMes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbdPorMesActionPerformed(evt);
            }
        });
        jPanel7.add(rbdPorMes);
        rbdPorMes.setBounds(10, 5, 120, 24);

        // Sin apertura starts selected; Balance does not read either radio button.
        rdbFecha.setSelected(true);
        rdbFecha.setText("Sin apertura");
        rdbFecha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbFechaActionPerformed(evt);
            }
        });
        jPanel7.add(rdbFecha);
        rdbFecha.setBounds(140, 5, 120, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Mes Inicial:");
        jPanel7.add(jLabel6);
        jLabel6.setBounds(20, 40, 80, 24);

        // Placeholder items; InitTables installs the real month and process models.
        cmbMesIni.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbMesIni);
        cmbMesIni.setBounds(110, 40, 110, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Proceso Contable :");
        jPanel7.add(jLabel8);
        jLabel8.setBounds(490, 5, 110, 24);

        cmbProcesoContable.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbProcesoContable);
        cmbProcesoContable.setBounds(620, 5, 70, 24);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Excel-icon-1.png")));
        jButton9.setText("Exportar");
        jButton9.setMargin(new java.awt.Insets(2, 5, 2, 14));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton9);
        jButton9.setBounds(690, 40, 120, 34);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/List.png")));
        jButton4.setText("Informe");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton4);
        jButton4.setBounds(580, 40, 110, 34);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png")));
        jButton2.setText("Consultar");
        jButton2.setMargin(new java.awt.Insets(2, 0, 2, 14));
        // Consultar starts the query through jButton2ActionPerformed.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2);
        jButton2.setBounds(480, 40, 100, 34);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Mes Final :");
        jPanel7.add(jLabel7);
        jLabel7.setBounds(240, 40, 70, 24);

        cmbMesFin.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbMesFin);
        cmbMesFin.setBounds(320, 40, 100, 24);

        jPanel6.add(jPanel7, java.awt.BorderLayout.PAGE_END);

        jPanel8.setBackground(new java.awt.Color(0, 120, 53));
        jPanel8.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel8.setLayout(null);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Consultar Balance General");
        jPanel8.add(jLabel9);
        jLabel9.setBounds(10, 10, 310, 20);

        jPanel6.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel6, java.awt.BorderLayout.PAGE_START);

        // pack sizes the frame from the preferred sizes set above, including the 1024 by 427 frame
        // size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void rbdPorMesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbdPorMesActionPerformed
     
    }//GEN-LAST:event_rbdPorMesActionPerformed

    private void rdbFechaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbFechaActionPerformed
   
    }//GEN-LAST:event_rdbFechaActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
       
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
     
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Each click starts a new worker through Balance; the grid is rebuilt when that worker's done
     * method runs.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
      Balance();
    }//GEN-LAST:event_jButton2ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    /**
     * The three combos get their models replaced in InitTables, and Balance reads the selections
     * through those models.
     */
    private javax.swing.JComboBox cmbMesFin;
    private javax.swing.JComboBox cmbMesIni;
    private javax.swing.JComboBox cmbProcesoContable;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton rbdPorMes;
    private javax.swing.JRadioButton rdbFecha;
    /**
     * Shown through jScrollPane1; its model becomes Model in AddColumn.
     */
    private javax.swing.JTable tblGrid;
    // End of variables declaration//GEN-END:variables
}
