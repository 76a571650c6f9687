/*
 * Shows one day's sales per seller in a grid and exports them to an Excel workbook, using the date
 * picked in txtFechaDesde. Consultar calls Listar, which runs the query on a SwingWorker and
 * refills the table model when the worker finishes. Generar Excel sets the output path and calls
 * write, which builds two sheets with jxl. createLabel fills the detail sheet grouped by seller,
 * then Combinar merges repeated client cells and three summary writers add per-family totals
 * beside the detail. LeerArchivo then reopens the saved file with POI, adds an autofilter and
 * saves a copy, which llama_excel_det opens. The cell-format fields are shared state: createLabel
 * creates them, and every add helper reads them, so createLabel has to run before any cell is
 * written.
 */
package Reportes.ventas;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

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

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmReportaDiario extends javax.swing.JInternalFrame {
    /**
     * Backs tblGrid. Cabecera creates it with eight columns, and each finished Listar clears it
     * and refills it.
     */
    private ModelClass Model;
    /**
     * Supplies the database parameters for every query and applies the table styling in the
     * constructor.
     */
    Gutil format = new Gutil();
    /**
     * IdF and LogF are rebuilt by each query method before use, so no filter value carries over
     * from one query to the next.
     */
    private IdFacturacion IdF;
    private LogFacturacion LogF;
    /**
     * Written in doInBackground and read in done. Reading it in done is only valid after get() has
     * returned without error, because that confirms the background query finished.
     */
    private ListTableModel tblList;
    /**
     * Bold black number format, assigned in createLabel and used by addNumberBlack for quantities
     * and summary figures.
     */
    private WritableCellFormat timesNumberBlack;
    /**
     * Creates new form frmReportaDiario
     */
    public frmReportaDiario() {
        // Must come first because it creates tblGrid and jScrollPane1, which the later calls use.
        initComponents();
        // Collapses the title bar by giving the north pane a zero preferred size. The cast assumes
        // the frame uses a basic internal-frame UI.
        BasicInternalFrameUI ui = (BasicInternalFrameUI)getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // All four border widths are zero, so no border is drawn whatever the colour.
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        // Replaces the placeholder model from initComponents before the grid is styled.
        Cabecera();
        format.MetroTableUI(tblGrid,jScrollPane1);
    }
     /**
      * The column order has to match the array that Listar's done builds: a row index first, then
      * result columns 0 to 6.
      */
     private void Cabecera(){
        Model=new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Cliente");
        Model.addColumn("Condición");
        Model.addColumn("Cantidad");
        Model.addColumn("Producto");
        Model.addColumn("Precio");
        Model.addColumn("Total");
        Model.addColumn("Tipo Venta");
        tblGrid.setModel(Model);
       
    }
    /**
     * Runs the query off the event thread, so a slow database does not freeze the form. done runs
     * back on the event thread, where touching the Swing model is allowed.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdF=new IdFacturacion();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF.setCondicion(""); //Todos
                // Only the "desde" date filters the query; the other filter controls on the form
                // are not read here.
                DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
                IdF.setFecha(fec_desde.getDate());
               // Kept in a field rather than only returned, because done reads the rows from
               // tblList.
               tblList=LogF.FN_VENTAS_DIARIAS_VENDEDOR(IdF);
               return tblList;
            }
            @Override
            protected void done() {
                // get() rethrows any exception from doInBackground, wrapped in an
                // ExecutionException. The catch logs it and returns, so a failed query leaves the
                // previous rows in the grid.
                super.done();
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                // Clears the earlier result first, so pressing Consultar twice does not stack two
                // copies of the rows.
                Model.removeAllRows();
                
                // The first cell is the loop index starting at 0, not a value from the result. For
                // example, the third result row shows 2 in the Id column. Result columns beyond 6
                // are not shown in the grid.
                for (int i = 0; i < tblList.getRowCount(); i++) {
                      Model.addRow(new Object[] {
                            i,
                            tblList.getValueAt(i, 0),
                            tblList.getValueAt(i, 1),
                            tblList.getValueAt(i, 2),
                            tblList.getValueAt(i, 3),
                            tblList.getValueAt(i, 4),
                            tblList.getValueAt(i, 5),
                            tblList.getValueAt(i, 6)
                          });
                }
            }
        };
         worker.execute();
    }  
     
    /**
     * Asks Windows to open the file with whatever program is registered for .xls. It opens the
     * copy written by LeerArchivo, not the file jxl wrote. exec returns without waiting, and if
     * the process cannot start, the stack trace is printed.
     */
    public void llama_excel_det(){         
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + "C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
  

    /**
     * Builds the form. The grid and the filter text field sit in jPanel1 in the centre, and the
     * toolbar plus the filter bar sit in jPanel2 at the top. Listeners are attached to Generar
     * Excel, Salir and Consultar.
     */
    @SuppressWarnings("unchecked")
    
    
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        txtFiltrar = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbEntrefechas = new javax.swing.JRadioButton();
        jTextField1 = new javax.swing.JTextField();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        rdbMes = new javax.swing.JRadioButton();
        cmbMes = new javax.swing.JComboBox<>();
        txtAnio = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();

        jPanel1.setPreferredSize(new java.awt.Dimension(862, 300));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder four-column model; the constructor replaces it through Cabecera.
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

        txtFiltrar.setPreferredSize(new java.awt.Dimension(6, 24));
        jPanel1.add(txtFiltrar, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(862, 73));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton5.setText("Imprimir   ");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton5);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton6.setText("Generar Excel");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 30));
        // With a null layout, each control below is placed by its setBounds pixel rectangle and
        // does not move when the frame is resized.
        jPanel3.setLayout(null);

        rdbTodos.setText("Todo");
        jPanel3.add(rdbTodos);
        rdbTodos.setBounds(10, 10, 70, 27);

        rdbEntrefechas.setText("Entre fechas");
        jPanel3.add(rdbEntrefechas);
        rdbEntrefechas.setBounds(180, 10, 87, 27);

        jTextField1.setText("2015");
        jPanel3.add(jTextField1);
        jTextField1.setBounds(90, 10, 70, 27);
        jPanel3.add(txtFechaHasta);
        txtFechaHasta.setBounds(410, 10, 110, 27);
        jPanel3.add(txtFechaDesde);
        txtFechaDesde.setBounds(280, 10, 110, 27);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("-");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(390, 10, 20, 27);

        rdbMes.setSelected(true);
        rdbMes.setText("Por mes");
        jPanel3.add(rdbMes);
        rdbMes.setBounds(540, 10, 90, 27);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMes);
        cmbMes.setBounds(640, 10, 120, 27);

        txtAnio.setText("2015");
        jPanel3.add(txtAnio);
        txtAnio.setBounds(760, 10, 50, 27);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton4.setText("Consultar");
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton4);
        jButton4.setBounds(820, 10, 110, 30);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }

    /**
     * setClosed(true) closes this internal frame. If a listener vetoes the close, the
     * PropertyVetoException is logged and the frame stays open.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
      try {
          this.setClosed(true);
       } catch (PropertyVetoException ex) {
           Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
       }
    }                                        

    /**
     * Re-runs the query for the currently chosen date and reloads the grid.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Listar();
    }                                        

    /**
     * The order matters: the path must be set before write uses it. write also produces the copy,
     * and only then can the copy be opened. An IOException, including a copy failure that write
     * rethrows, skips the open step.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {                                         

            try {
                // This must name the same file that LeerArchivo reopens. Windows paths ignore case
                // and accept forward slashes, so this path and that one resolve to the same file.
                this.setOutputFile("c:/temp/ventas.xls");
                write();
                llama_excel_det();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            } catch (WriteException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
        

    }                                        

    // Variables declaration - do not modify                     
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbEntrefechas;
    private javax.swing.JRadioButton rdbMes;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtAnio;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtFiltrar;
    /**
     * Destination of the jxl workbook, set through setOutputFile. write builds a File from it, so
     * it must be set before write is called.
     */
    private String inputFile;
    /**
     * Holds the IOException from the last LeerArchivo run. It is reset to null at the start of
     * each copy, and write throws it once the copy step returns.
     */
    private IOException errorCopia;
    

    // End of variables declaration    
    /////////// GENERAR EXCEL //////
    private WritableCellFormat times;
    /**
     * These formats, together with times and timesNumberBlack, stay null until createLabel assigns
     * them. Because every add helper reads one of them, write calls createLabel before
     * createLabelTotalVentas, which needs timesCaption.
     */
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    /**
     * White bold text with thin borders, used by addCaption for the header row of the second
     * sheet.
     */
    private WritableCellFormat timesCaption;
    private WritableCellFormat totales;
    private WritableCellFormat totCab;
    private WritableCellFormat totCabfecha;
    private WritableCellFormat totHeder;
    private WritableCellFormat timesTable;
    private WritableCellFormat timesTableTitle;
    /**
     * Seller banner format. It is built on the same bold Arial 12 font as the title, with a pink
     * background.
     */
    private WritableCellFormat timesTableVendedor;
    /**
     * Yellow, centred, wrapped format that HeaderTable uses for the column titles.
     */
    private WritableCellFormat timesTableDetalle;
    /**
     * Format for the client, client condition and total cells that Combinar later merges down over
     * a client's rows.
     */
    private WritableCellFormat HederCombina;

    /**
     * Must be called before write; the Generar Excel handler does so with a fixed path.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }
   /**
    * Unlike the other add helpers, this one lets write errors propagate, so its caller decides how
    * to handle them.
    */
   private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
    Label label;
    label = new Label(column, row, s, timesCaption);
    sheet.addCell(label);
    }
     /**
      * Writes only the header row, columns 0 to 9, of the second sheet. LeerArchivo later places
      * an autofilter on this row. If one caption fails, the error is logged and the remaining
      * captions are skipped.
      */
     private void createLabelTotalVentas(WritableSheet sheet) {
        try {
            // Write a few headers
            addCaption(sheet, 0, 0, "T.DOC.");
            addCaption(sheet, 1, 0, "SERIE");
            addCaption(sheet, 2, 0, "NUMERO");
            addCaption(sheet, 3, 0, "FECHA");
            addCaption(sheet, 4, 0, "R.U.C");
            addCaption(sheet, 5, 0, "RAZON SOCIAL");
            addCaption(sheet, 6, 0, "VALOR EXONERADO");
            addCaption(sheet, 7, 0, "VALOR AFECTO");
            addCaption(sheet, 8, 0, "I.G.V");
            addCaption(sheet, 9, 0, "TOTAL");
        } catch (RowsExceededException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     
     /**
      * Writes eight column titles across columns 0 to 7 of row k. createLabel calls it for row 2
      * and again under each new seller banner.
      */
     private void HeaderTable(WritableSheet sheet,int k) {
        try {
            // Write a few headers
               sheet.mergeCells(0, k, 0, k);
              addLabelDetalle(sheet, 0, k, "N°");
              sheet.mergeCells(1, k, 1, k);
              addLabelDetalle(sheet, 1, k, "Cliente");
              sheet.mergeCells(2, k, 2, k);
              addLabelDetalle(sheet, 2, k, "Condición Cliente");
              sheet.mergeCells(3, k, 3, k);
              addLabelDetalle(sheet, 3, k, "Cantidad");
              sheet.mergeCells(4, k, 4, k);
              addLabelDetalle(sheet, 4, k, "Producto"); 
              sheet.mergeCells(5, k, 5, k);
              addLabelDetalle(sheet, 5, k, "Precio"); 
              sheet.mergeCells(6, k, 6, k);
              addLabelDetalle(sheet, 6, k, "Total");
              sheet.mergeCells(7, k, 7, k);
              addLabelDetalle(sheet, 7, k, "Condición");
        } catch (WriteException ex) {
            Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * Builds every cell format, queries the day's sales and writes the whole detail sheet. It then
     * calls Combinar and the summary writers, which read the cells written here. Any exception is
     * logged by the final catch, so the sheet keeps whatever was written up to that point, and
     * write still saves the workbook.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {
     try {   
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // Pattern with thousands separators and two decimals; for example, 1234.5 is shown as
        // 1,234.50.
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(numberFormat);

        // Borde y Color del Titulo de las Columnas
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));

        WritableFont timesStyleNumber = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesStyleNumber.setColour(Colour.RED);

        WritableCellFormat _numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesNumber = new WritableCellFormat(_numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesNumber.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesNumber.setAlignment(Alignment.RIGHT);
        // This second setFont replaces the Arial font set just above, so numbers written with
        // addNumber appear in bold red Times 10, right-aligned with thin borders.
        timesNumber.setFont(timesStyleNumber);

        WritableFont timesStyleBlack = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesStyleBlack.setColour(Colour.BLACK);

        WritableCellFormat _numberFormatBlack = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesNumberBlack = new WritableCellFormat(_numberFormatBlack);
        timesNumberBlack.setFont(times10pt);
        timesNumberBlack.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesNumberBlack.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesNumberBlack.setAlignment(Alignment.RIGHT);
        // Likewise replaces the Arial font, so addNumberBlack cells are bold black Times 10.
        timesNumberBlack.setFont(timesStyleBlack);
        
        
        timesBold.setBorder(
                Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);

        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        
        totCab.setBorder(
                Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        
        WritableFont timesCombina = new WritableFont(WritableFont.ARIAL, 9);
        timesCombina.setColour(Colour.BLACK);
        HederCombina = new WritableCellFormat(timesCombina);
        HederCombina.setVerticalAlignment(VerticalAlignment.CENTRE);
        HederCombina.setAlignment(Alignment.LEFT);
        HederCombina.setBorder(
                Border.ALL, BorderLineStyle.THIN);
        
        totCab.setBorder(
                Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
       
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);
        
       
        
        new Colour(10000,"1",203,12,232) {};
         WritableFont timesformatTitle = new WritableFont(WritableFont.createFont("Arial"), 12, WritableFont.BOLD, false);
        timesformatTitle.setColour(Colour.BLACK);   
        timesTableTitle = new WritableCellFormat(timesformatTitle);
        timesTableTitle.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTableTitle.setAlignment(Alignment.CENTRE);
        timesTableTitle.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTableTitle.setBackground(Colour.LAVENDER);
        timesTableTitle.setWrap(true);
        
        WritableFont timesformatVendedor = new WritableFont(WritableFont.createFont("Arial"), 12, WritableFont.BOLD, false);
        timesformatVendedor.setColour(Colour.BLACK);   
        timesTableVendedor = new WritableCellFormat(timesformatTitle);
        timesTableVendedor.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTableVendedor.setAlignment(Alignment.CENTRE);
        timesTableVendedor.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTableVendedor.setBackground(Colour.PINK);
        timesTableVendedor.setWrap(true);
        
         WritableFont timesformatDetalle = new WritableFont(WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false);
        timesformatVendedor.setColour(Colour.BLACK);   
        timesTableDetalle = new WritableCellFormat(timesformatDetalle);
        timesTableDetalle.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTableDetalle.setAlignment(Alignment.CENTRE);
        timesTableDetalle.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTableDetalle.setBackground(Colour.YELLOW);
        timesTableDetalle.setWrap(true);
        
      
        
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);       
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        numberFormat.setBackground(Colour.YELLOW);
        
        CellView cv = new CellView();
      
        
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
       
        // Autosized column view that is applied to columns 3, 7, 9, 10 and 12, which hold
        // quantities, sale conditions, seller totals, the marker column and the family summary
        // names.
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);
        
        // The title spans columns 0 to 9 of row 0 as a single merged cell.
        sheet.mergeCells(0, 0, 9, 0);
        addLabelHeaderTitle(sheet, 0, 0, "PEDIDOS MIERCOLES 07 DE SETIEMBRE (REPARTO JUEVES 08  DE SETIEMBRE)");
        // The export runs its own query for the "desde" date and does not reuse the grid's
        // tblList.
        IdF=new IdFacturacion();
        LogF = new LogFacturacion(format.paramsDatabase());
        DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
        IdF.setFecha(fec_desde.getDate());
        
        // As used below, result column 7 feeds the seller banners, column 9 the first sheet
        // column, columns 0, 1, 5 and 6 the client block, and columns 2, 3 and 4 the quantity,
        // product and price.
        ListTableModel List=LogF.FN_VENTAS_DIARIAS_VENDEDOR(IdF);
         sheet.mergeCells(0, 1, 9, 1);
         // The first banner, on row 1, takes the seller of the first result row. Reading row 0
         // assumes the result is not empty; if that read throws, the outer catch stops the sheet
         // after the title.
         addLabelHeaderVendedor(sheet, 0, 1, List.getValueAt(0, 7).toString());
        
        // Cabecera ....
        HeaderTable(sheet, 2);
        
        // k is the next sheet row to write. Data starts at row 3, below the title, the first
        // banner and the header row.
        int k=3;
        // Holds the client whose cells were last written. Client columns are written only when
        // this changes, which leaves blanks that Combinar turns into merged cells.
        String cliente=List.getValueAt(0, 0).toString().trim();
        
        // Prefills the first data row's client cells. The loop skips them for i = 0, because its
        // client equals cliente.
        addLabelCombina(sheet, 0, k, List.getValueAt(0, 9).toString());
        addLabelCombina(sheet, 1, k, List.getValueAt(0, 0).toString());
        addLabelCombina(sheet, 2, k, List.getValueAt(0, 1).toString());
        // The value must parse as a number. A NumberFormatException here, or in the loop, ends the
        // sheet through the outer catch.
        addNumber(sheet, 6, k, Double.valueOf(List.getValueAt(0, 5).toString()));
        addLabelCombina(sheet, 7, k, List.getValueAt(0, 6).toString());
        
        // Each row writes its seller into column 10 as a hidden marker. A later row compares its
        // seller with the marker on the row just above (k-1). When they differ, a new merged
        // seller banner and a fresh column header are inserted, and k moves down two rows. The
        // check only starts at i>0, so the first row never opens a new block. Column 10 of the
        // header row receives the seller through addBreak, which keeps the comparison working on
        // the next row.
        for (int i = 0; i < List.getRowCount(); i++) {
            
            
            
            //(i,7) VENDEDOR
            if (i>0 && sheet.getCell(10, k-1).getContents().length()>0 && !List.getValueAt(i, 7).toString().trim().equalsIgnoreCase(sheet.getCell(10, k-1).getContents().trim())){ // IF VENDEDOR
                // Example: sellers X, X, Y. i=0 writes row 3 and k becomes 4. i=1 matches X on row
                // 3, writes row 4, and k becomes 5. i=2 finds Y, so the banner goes to row 5, the
                // header to row 6, and the data to row 7.
                sheet.mergeCells(0, k, 9, k);
                addLabelHeaderVendedor(sheet, 0, k, List.getValueAt(i, 7).toString());
                k++;
                HeaderTable(sheet, k);
                addBreak(sheet, 10, k, List.getValueAt(i, 7).toString());
                k++;
            }
            
            // For i = 0 this replaces the row 3 cell that the prefill wrote, now in the plain
            // times format.
            addLabel(sheet, 0, k, List.getValueAt(i, 9).toString()); // NUMERO
            // Quantity is written in black and price in red, through the two number helpers.
            addNumberBlack(sheet, 3, k,Double.valueOf(List.getValueAt(i, 2).toString())); // CANTIDAD 
            addLabel(sheet, 4, k,List.getValueAt(i, 3).toString()); // PRODUCTO
            addNumber(sheet, 5, k,Double.valueOf(List.getValueAt(i, 4).toString())); // PRECIO
            String _cliente=List.getValueAt(i, 0).toString();
            // Example: clients A, A, B on consecutive rows. Client cells are written on the first
            // A row and on the B row only. The second A row keeps blank client cells, which
            // Combinar detects.
            if (!cliente.trim().equalsIgnoreCase(_cliente.trim())){ // IF CLIENTE
              addLabelCombina(sheet, 1, k, List.getValueAt(i, 0).toString());
              addLabelCombina(sheet, 2, k, List.getValueAt(i, 1).toString());
              addNumber(sheet, 6, k, Double.valueOf(List.getValueAt(i, 5).toString()));
              addLabelCombina(sheet, 7, k, List.getValueAt(i, 6).toString());
              cliente=List.getValueAt(i, 0).toString().trim();
            }
            
            addLabel(sheet, 10, k,List.getValueAt(i, 7).toString()); // Vendedor
            k++;
        }

        
        // sheet.getRows() counts the rows written so far, so every row from 0 to the last gets an
        // empty column 10. This includes the header rows that addBreak filled.
        for (int i = 0; i < sheet.getRows(); i++) {
           addLabel(sheet, 10, i,""); 
        }
        
        // These steps run after the detail rows because they read cells written above. Combinar
        // reads columns 0 and 1, and the seller summary reads column 0.
        Combinar(sheet);
        GetCantidadFamiliaVendedor(sheet);
        GetCantidadFamilia(sheet);
        
       
        
    } catch (Exception ex) {
            Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
     }

    }
    
    /**
     * Merges each client's cells downward. A row with a non-empty column 1 closes the previous
     * group and starts a new one. Example: client A on row 3, blank client on rows 4 and 5 with
     * the same column 0 text, then client B on row 6. At row 6 countFin is 2, so rows 3 to 5 are
     * merged in columns 1, 2, 6 and 7.
     */
    private void Combinar(WritableSheet sheet){
        
        int init=0;
        int countFin=0;
        // Starts as the title text and afterwards always holds the previous row's column 0 text,
        // so each comparison is with the row directly above.
        String Value=sheet.getCell(0,0).getContents();
        ArrayList Count=new ArrayList();
        
        for (int i = 0; i < sheet.getRows(); i++) {
            // Rows 0 to 2 hold the title, the first banner and the header, so grouping starts at
            // row 3.
            if (i>=3){
                 String _value=sheet.getCell(0,i).getContents().trim();
                 String _Cliente=sheet.getCell(1,i).getContents().trim();
                if (_Cliente.length()>0){ // CLIENTE
                         // A group with no continuation rows has countFin 0 and is not merged,
                         // because there is nothing to join.
                         if (countFin>0) try {
                             sheet.mergeCells(1, init, 1, init+countFin);
                             sheet.mergeCells(2, init, 2, init+countFin);
                             sheet.mergeCells(6, init, 6, init+countFin);
                             sheet.mergeCells(7, init, 7, init+countFin);
                         } catch (WriteException ex) {
                             Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
                         }
                        init=i;
                        countFin=0;
            }
                
                // Only a blank client with the same column 0 text as the row above extends the
                // group; a different number stops the count from growing.
                if (_Cliente.length()==0 && _value
                          .equalsIgnoreCase(Value.trim())){
                        countFin=countFin+1;
                       
                  }
                
                Value=sheet.getCell(0,i).getContents();
            }
        }
        
       
        //// Combinar ACEITE
         
        String producto;
        for (int i = 0; i < sheet.getRows(); i++) {
            producto=sheet.getCell(4,i).getContents();
           
            if (producto.toUpperCase().contains("ACEITE")){
               
            }
            
        }
    }
    
    
    /**
     * For each sheet row from 1 onward whose column 0 text equals a seller in the family query,
     * this writes that seller's family quantities in columns 8 and 9 beneath that row, followed by
     * a TOTAL line. In the layout createLabel writes, seller banners carry the seller name in
     * column 0.
     */
    private void GetCantidadFamiliaVendedor(WritableSheet sheet){
        try {
            IdF=new IdFacturacion();
            LogF = new LogFacturacion(format.paramsDatabase());
            DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
            IdF.setFecha(fec_desde.getDate());
     
             // Result column 0 is matched against sheet column 0, column 1 is the quantity that is
             // summed, and column 2 is the family name that is written.
             ListTableModel List=LogF.FN_VENTAS_DIARIAS_FAMILIA(IdF);
             for (int i = 1; i < sheet.getRows(); i++) {
               String vendedor=sheet.getCell(0,i).getContents().trim();
               int k=i+1;
               // Prints every column 0 value to standard error while scanning.
               System.err.println("Vendedor : " + vendedor);
               double cantidad=0;
               boolean flag = false;
               for (int j = 0; j < List.getRowCount(); j++) {
                   // Families named OFERTAS, in any case, are neither listed nor counted in the
                   // total.
                   if (!List.getValueAt(j, 2).toString().trim().equalsIgnoreCase("OFERTAS")){
                        String _vendedor=List.getValueAt(j, 0).toString().trim();
                        if (vendedor.equalsIgnoreCase(_vendedor)) {
                          addLabel(sheet, 8, k, List.getValueAt(j, 2).toString());
                          addNumberBlack(sheet, 9, k, Double.valueOf(List.getValueAt(j, 1).toString()));
                          cantidad=cantidad + Double.valueOf(List.getValueAt(j, 1).toString());
                          k=k+1;
                          flag = true;
                        } 
                   } 
                 
               }
               
               // The TOTAL line appears only when at least one family matched. Example: a banner
               // on row 5 with families summing 5 and 3 puts them on rows 6 and 7, and TOTAL with
               // 8 on row 8.
               if (flag){
                   addLabel(sheet, 8, k,"TOTAL");
                   addNumber(sheet, 9, k, cantidad);
               }
               
            }
        } catch (Exception ex) {
            Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
     }
    }
    
    /**
     * Lists family product quantities in columns 12 (name) and 13 (quantity) from row 3, in the
     * order the query returns them. Two blank rows separate each change of result column 1.
     * Example: family F on two rows, then G on one row, fills rows 3 and 4, then row 7, and passes
     * 8 on to GetCantidadFamiliaTV.
     */
    private void GetCantidadFamilia(WritableSheet sheet){
      try {
           IdF=new IdFacturacion();
           LogF = new LogFacturacion(format.paramsDatabase());
           DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
           IdF.setFecha(fec_desde.getDate());
           ListTableModel List=LogF.FN_VENTAS_DIARIAS_FAMILIA_PRODUCTO(IdF);
           // Reading row 0 assumes the result is not empty. If that read throws, the catch logs it
           // and the TV section is not written either.
           String familia=List.getValueAt(0, 1).toString();
           int k=3;
           for (int j = 0; j < List.getRowCount(); j++) {
                String _familia=List.getValueAt(j, 1).toString();
                if (!familia.trim().equalsIgnoreCase(_familia.trim())){
                     familia=List.getValueAt(j, 1).toString().trim();
                     k=k+1;
                     k=k+1;
                }
              addLabel(sheet, 12, k, List.getValueAt(j, 2).toString());
              addNumberBlack(sheet, 13, k, Double.valueOf(List.getValueAt(j, 0).toString()));
                k=k+1; 
            } 
            GetCantidadFamiliaTV(sheet,k);
          } catch (Exception ex) {
             Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
     }
    }
    
    /**
     * Continues the column 12 and 13 listing two rows below where the product list ended. It uses
     * the same two-row gap per group, and each label joins result columns 1 and 2 with a space.
     * With k = 8 passed in, the first line lands on row 10.
     */
    private void GetCantidadFamiliaTV(WritableSheet sheet,int k){
      try {
           IdF=new IdFacturacion();
           LogF = new LogFacturacion(format.paramsDatabase());
           DateTime fec_desde=new DateTime(txtFechaDesde.getDate());
           IdF.setFecha(fec_desde.getDate());
           ListTableModel List=LogF.FN_VENTAS_DIARIAS_FAMILIA_TV(IdF);
           String familia=List.getValueAt(0, 1).toString();
           
           
           
           k=k+2;
            for (int j = 0; j < List.getRowCount(); j++) {
                String _familia=List.getValueAt(j, 1).toString();
                if (!familia.trim().equalsIgnoreCase(_familia.trim())){
                     familia=List.getValueAt(j, 1).toString().trim();
                     k=k+1;
                     k=k+1;
                }
              addLabel(sheet, 12, k, List.getValueAt(j, 1).toString() + " " +List.getValueAt(j, 2).toString());
              addNumberBlack(sheet, 13, k, Double.valueOf(List.getValueAt(j, 0).toString()));
                k=k+1; 
            } 
            
          } catch (Exception ex) {
             Logger.getLogger(frmReportaDiario.class.getName()).log(Level.SEVERE, null, ex);
     }
    }
    
    private int Index(ArrayList Values,int z){
        int x=0;
        String[] Dato=Values.get(z-1).toString().split(":");
          x=Integer.valueOf(Dato[1]);
        return x;
    }
    
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        // Creates any missing parent folders, so that createWorkbook can open the file.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // Sheet 0 holds the detail and sheet 1 the totals. LeerArchivo relies on index 1 to find
        // the totals sheet.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet TotalSheet = workbook.getSheet(1);
        
        
        createLabel(excelSheet);
        createLabelTotalVentas(TotalSheet);
        // The workbook must be written and closed before LeerArchivo reads the same file back.
        workbook.write();
        workbook.close();
        // Copy errors are recorded rather than thrown inside LeerArchivo, and are rethrown here so
        // that the caller skips opening the file.
        LeerArchivo();
        if (errorCopia != null) {
            throw errorCopia;
        }
    }
     /**
      * Reads the fixed path, not inputFile. It sets an autofilter on A1:N1 of the second sheet and
      * saves the result as a separate file, leaving the jxl output unchanged. Any IOException is
      * logged and stored in errorCopia.
      */
     private void LeerArchivo(){
         errorCopia = null;
         try
        {
         
           FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));

            try {
              // Reopen the .xls with POI to add an autofilter to the second sheet
              HSSFWorkbook workbook = new HSSFWorkbook(file);
              HSSFSheet sheet = workbook.getSheetAt(1);
              sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
              // The POI workbook constructor has already read the whole stream, so the input can
              // be closed before the copy is written.
              file.close(); 
              FileOutputStream out = new  FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
              workbook.write(out);
              out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                errorCopia = ex;
            }
         
        } catch (FileNotFoundException ex)
        {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            errorCopia = ex;
        }
    }
     /**
      * Bold gray text with white borders. It is used only to put the seller into column 10 of the
      * header rows, which createLabel blanks afterwards.
      */
     private void addBreak(WritableSheet sheet,int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesBold);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Writes a numeric cell in the red timesNumber format. A write error is logged and not thrown,
     * so that cell stays empty and the sheet continues.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row, double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Same as addNumber, but with the black number format.
     */
    private void addNumberBlack(WritableSheet sheet, Integer column, int row, double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumberBlack);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Plain Arial 9 text with thin borders. It is used for most detail cells, the family summaries
     * and the blank marker cells.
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
     * Writes text in the format used for the cells Combinar merges.
     */
    private void addLabelCombina(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, HederCombina);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes a yellow column-title cell for HeaderTable.
     */
    private void addLabelDetalle(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTableDetalle);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes the seller banner text into the merged banner row.
     */
    private void addLabelHeaderVendedor(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTableVendedor);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes the sheet title into the merged title row.
     */
    private void addLabelHeaderTitle(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTableTitle);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
