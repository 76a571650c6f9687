/*
 * Builds an internal frame where the user picks a year and month, narrows product families by
 * typing a name, ticks families, and exports a sales-quota report to Excel. The constructor fills
 * the year and month combos, sets up the family grid and attaches the filter listener. Changing
 * the month or editing the filter reloads the grid on a SwingWorker, and the consulta counter
 * drops results from older queries. Export runs write(), which creates a JXL workbook with one
 * sheet per ticked family (createSheet, then createLabel, then setExportExcel). It then reopens
 * that file with POI to add an autofilter, saves a second copy, and llama_excel_det opens that
 * copy. The cell formats are fields that createLabel builds, and the add* helpers read them, so
 * createLabel must run on a sheet before its data cells are written.
 */
package vista.gui.estadisticos;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.JTextFieldHint;

import Contabilidad.LProceso__Contable;

import Reportes.ventas.frmRegistroventas;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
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
import jxl.write.DateFormat;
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

import sysgrif.ident.ventas.EMetasVenta;
import sysgrif.logic.facturacion.LogMetaVenta;

import util.Gutil;

/**
 * An undecorated internal frame. The constructor hides its title bar and border, so the frame can
 * only be closed through btnSalir.
 */
public class frmEstadisticoMetasVentas extends javax.swing.JInternalFrame {
    /**
     * Current date at construction time. It is read only in the constructor, to choose the default
     * year and month.
     */
    private Calendar fecha;
    /**
     * Month number from 1 to 12. Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
     */
    private int id_mes;
    /**
     * Year model from LProceso__Contable. It is set once, and both Listar and setExportExcel read
     * the chosen year from it instead of from cmbAnio.
     */
    private final ComboBoxModel cboProceso;
    private ComboBoxModel cboMes;
    /**
     * Grid model. Column 0 is the Boolean tick, 1 is the family code (hidden in the view), 2 is
     * the family name and 3 is a status letter. getIdFamilia and createSheet read rows by these
     * indexes.
     */
    private ModelClass ModelFam;
    
    Gutil format= new Gutil();

    /**
     * Reassigned on every setExportExcel call. The worker in Listar declares its own fields with
     * the same names, so the two never share state.
     */
    private EMetasVenta IdM;
    private LogMetaVenta LogM;
    private javax.swing.JScrollPane PaneT;
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbAnio;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JTable tblGridF;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtFiltrar;
    /**
     * Shared cell formats. Each is null until createLabel runs and is rebuilt on every call, so
     * each exported sheet gets fresh format objects before its data cells are added.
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
     * Target path for write(). setOutputFile must set it first, because File(null) throws.
     */
    private String inputFile;
    private WritableCellFormat timesCaption;
    private WritableCellFormat dateFormat;
    private WritableCellFormat totHeder;
    /**
     * Query generation counter. Listar increments it and done() compares against it; both run on
     * the event thread, so no locking is needed.
     */
    private int consulta;
    
    
    /**
     * The order matters. initComponents must create the widgets before the UI tweaks, and
     * cargarCabecera replaces the placeholder table model that initComponents installed.
     */
    public frmEstadisticoMetasVentas() {
        initComponents();
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        // Giving the north pane a preferred size of 0x0 collapses the title bar without removing
        // the frame decoration object.
        bi.getNorthPane().setPreferredSize(new Dimension(0,0));        
        this.setBorder(BorderFactory.createMatteBorder(0,0,0,0,new java.awt.Color(153,153,153)));
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
        fecha = new GregorianCalendar();
        id_mes = fecha.get(Calendar.MONTH)+1;
        
        // The selection is a string, so it matches only if the year model holds the year as text.
        cmbAnio.setSelectedItem(String.valueOf(fecha.get(Calendar.YEAR)));
        // The month combo gets its model after cmbAnio, because any grid load reads both models.
        CargarMeses();
        cargarCabecera();
        // Attached last, so filter edits made after construction trigger reloads.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }
    
    private void CargarMeses(){
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        // Preselects the current month. A report then starts on this month unless the user changes
        // it.
        cboMes.setSelectedValue(id_mes);
               
    }
    
    /**
     * Installs the real grid model and column widths. Column 1 is hidden only in the view: it
     * stays in the model, so the family code is still readable by index 1.
     */
    private void cargarCabecera(){
        ModelFam = new ModelClass();
        ModelFam.addColumn("S");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Familia");
        ModelFam.addColumn("estado");
        ModelFam.setEditable(0);

        tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGridF.getColumnModel().getColumn(3).setPreferredWidth(40);
        Gutil.setOcultarColumnasJTable(tblGridF, new int[]{1});
        format.MetroTableUI(tblGridF, PaneT);  
    }
    
    /**
     * Reloads the grid off the event thread. n captures this call's generation so the UI can tell
     * whether a newer query has started meanwhile.
     */
    private void Listar(){
            final int n = ++consulta;
            SwingWorker worker = new SwingWorker() {
            
            private EMetasVenta IdM;
            private LogMetaVenta LogM;
            private ListTableModel data;
            @Override
            protected Object doInBackground() throws Exception {
                
                IdM = new EMetasVenta();
                LogM = new LogMetaVenta(format.paramsDatabase());
                
                // Swing models are read inside doInBackground, so the year and month are those
                // selected when the worker runs, not when Listar was called.
                IdM.setId_Año(Integer.valueOf(cboProceso.getSelectedItem().toString()));
                IdM.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
                // quotes are doubled so the filter text stays inside the SQL literal
                IdM.setCondicion("where familia ilike '%"+ txtFiltrar.getText().replace("'", "''") +"%'");
                data = LogM.listfamiliaventa(IdM);
                return data;
            }

            @Override
            protected void done() {    
                super.done(); 
                // Drops stale results. Typing "ab" quickly starts queries 1 and 2; when query 1
                // finishes, consulta is already 2, so its rows are discarded and only query 2
                // fills the grid.
                if (n != consulta) {
                    return;
                }
                // The grid is cleared and refilled, so any ticks made before the reload are lost.
                // Every new row starts unticked with status "A".
                ModelFam.removeAllRows();
                
                for (int i = 0; i < data.getRowCount(); i++) {
                    ModelFam.addRow(new Object[]{
                        false,
                        data.getValueAt(i, 0).toString(),
                        data.getValueAt(i, 1).toString(),
                        "A",
                    });  
                }  

            }


        };
       worker.execute();
        
    }   
     
    /**
     * Joins the codes of ticked rows into a quoted, comma-separated list. Example: ticked codes 01
     * and 05 give '01','05'. With no row ticked the result is just the opening quote.
     */
    private String getIdFamilia(){        
        String cadena = "'";
        ArrayList dat = new ArrayList();
        int totalItem = 0;
        // The first pass collects the indexes of ticked rows. The second pass needs the total
        // count to know which code is last and gets the closing quote instead of a separator.
        for(int i=0; i < ModelFam.getRowCount(); i++){   
            if(Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())){
                dat.add(i);
               
            }
        }   
        totalItem = dat.size();
        for(int i=0; i < totalItem; i++){
            if(i < totalItem-1){
            cadena = cadena + ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim() + "','";
            }else{
            cadena = cadena + ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim() + "'";
            }
        }    
        // Writes the built list to standard error each time.
        System.err.println("Cadena : " + cadena);
        return cadena;
    }
    
    
   
    /**
     * Builds the widget tree. jPanel4 and jPanel11 use a null layout, so their children are placed
     * by the setBounds coordinates below and will not reflow when the frame is resized.
     */
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        // The date chooser supplies the cut-off date that setExportExcel sends with the report
        // query.
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        cmbAnio = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        btnPreview = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        PaneT = new javax.swing.JScrollPane();
        tblGridF = new javax.swing.JTable();
        // The hint wrapper is the field whose document setJTexFieldChanged_filtrar listens to.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el nombre la familia del producto...!!", 1);
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();

        setPreferredSize(new java.awt.Dimension(612, 471));

        jPanel2.setBackground(new java.awt.Color(0, 120, 215));
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Estadistico de metas de ventas");
        jPanel2.add(jLabel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel9.setPreferredSize(new java.awt.Dimension(549, 100));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setPreferredSize(new java.awt.Dimension(510, 70));
        jPanel4.setLayout(null);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Hasta :");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(190, 40, 50, 30);
        jPanel4.add(txtFechaHasta);
        txtFechaHasta.setBounds(250, 40, 110, 25);

        jPanel4.add(cmbAnio);
        cmbAnio.setBounds(70, 10, 120, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Periodo :");
        jPanel4.add(jLabel2);
        jLabel2.setBounds(1, 40, 65, 30);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Año :");
        jPanel4.add(jLabel1);
        jLabel1.setBounds(1, 10, 65, 30);

        // Only the month combo has a listener. Changing the year alone does not reload the grid;
        // the new year is picked up at the next reload or export.
        cmbMes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMesActionPerformed(evt);
            }
        });
        jPanel4.add(cmbMes);
        cmbMes.setBounds(70, 40, 120, 26);

        jPanel9.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel9, java.awt.BorderLayout.PAGE_START);

        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel11.setPreferredSize(new java.awt.Dimension(549, 50));
        jPanel11.setLayout(null);

        btnPreview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Preview_32x32.png"))); // NOI18N
        btnPreview.setText("Vista Previa");
        btnPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreviewActionPerformed(evt);
            }
        });
        jPanel11.add(btnPreview);
        btnPreview.setBounds(20, 5, 130, 40);

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Excel32.png"))); // NOI18N
        btnExportar.setText("Exportar");
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });
        jPanel11.add(btnExportar);
        btnExportar.setBounds(160, 5, 120, 40);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel11.add(btnSalir);
        btnSalir.setBounds(290, 5, 130, 40);

        jPanel10.add(jPanel11, java.awt.BorderLayout.PAGE_END);

        // Placeholder model with four empty rows. cargarCabecera replaces it right after
        // initComponents returns.
        tblGridF.setModel(new javax.swing.table.DefaultTableModel(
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
        PaneT.setViewportView(tblGridF);

        jPanel10.add(PaneT, java.awt.BorderLayout.CENTER);

        txtFiltrar.setPreferredSize(new java.awt.Dimension(6, 30));
        jPanel10.add(txtFiltrar, java.awt.BorderLayout.PAGE_START);

        jPanel3.add(jPanel10, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel1.add(jPanel6, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {                                           
        
              
        
    }                                          

    /**
     * Sets the output path, writes and post-processes the workbook, then opens the copy. Any
     * exception is only logged, and an exception from write() skips opening the file.
     */
    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        try {
            // This is the same file LeerArchivo reads back as C:\TEMP\ventas.xls, because Windows
            // paths ignore case and accept either slash.
            this.setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmEstadisticoMetasVentas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmEstadisticoMetasVentas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmEstadisticoMetasVentas.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        
    }                                           

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            // A registered VetoableChangeListener can refuse the close. The veto is logged and the
            // frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmEstadisticoMetasVentas.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }                                        

    private void cmbMesActionPerformed(java.awt.event.ActionEvent evt) {                                       
        // Every action event from the month combo starts a new grid query.
        Listar();
    }                                      
    
     /**
      * Reopens the JXL output with POI, adds an autofilter, and saves the result as a separate
      * file, leaving ventas.xls unchanged. Errors are logged and never rethrown, so write()
      * continues as if the step succeeded.
      */
     private void LeerArchivo(){
        try{
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
            //Create Workbook instance holding reference to .xls file 
            HSSFWorkbook workbook;
            try {
                workbook = new HSSFWorkbook(file);
                
                // Picks the second sheet when there are two or more, otherwise the first. With one
                // ticked family the workbook has one sheet, so min(1, 0) gives index 0.
                HSSFSheet sheet = workbook.getSheetAt(Math.min(1, workbook.getNumberOfSheets() - 1));
                // The filter covers row 1 of the sheet, columns A through N.
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));   
                // The input stream is closed once POI has read it and before the output file is
                // written.
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                workbook.write(out);
		out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
          
        } catch (java.io.FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Builds the shared formats, sets column widths, and writes the fixed title block and the
     * two-row column header. Data rows from setExportExcel start at row 8, just below the header
     * rows 6 and 7.
     */
    private void createLabel(WritableSheet sheet)throws WriteException{
        
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL ,9);
        
        // This date format is replaced by addNumberColor, addLabelColor and addFecha, which all
        // reassign the same field.
        DateFormat customDateFormat = new DateFormat ("d/m/yy h:mm");
        dateFormat = new WritableCellFormat (customDateFormat);
        
        // Arial 9 with thin borders on a white background. addLabel uses it for seller names and
        // the footer captions.
        times = new jxl.write.WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
         
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new jxl.write.WritableCellFormat(times10ptBoldUnderline); 
        
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new jxl.write.WritableCellFormat(times10ptBold);
        
        // Pattern with thousands grouping and two decimals. For example, 1234567.891 is shown as
        // 1,234,567.89.
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new jxl.write.WritableCellFormat(numberFormat);
       
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new jxl.write.WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN); 
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
           
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new jxl.write.WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));
       
        // The number format that addNumber uses for every plain numeric cell.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN,  Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        // Bold, left-aligned Cambria. addLabelLeft uses it for the title values.
        totCab = new jxl.write.WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN,  Colour.WHITE);
        
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        // Bold, right-aligned Cambria. addLabelRight uses it for the title captions, and cvheader
        // uses it for column widths.
        totHeder = new jxl.write.WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN,  Colour.WHITE);
        
        // Centered, wrapping header format. Only the four-argument addLabelHeader uses it; the
        // header below uses the coloured overload.
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);

        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        
        numberFormat.setBackground(Colour.YELLOW);
              
        CellView cv = new CellView();
        WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);
        timesfeha.setColour(Colour.GREY_25_PERCENT);
        totCabfecha = new jxl.write.WritableCellFormat(timesfeha);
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
        
        // Columns 1 to 12 are auto-sized. Column 0 is never written, so it stays at the default
        // width as a left margin.
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        
        sheet.setColumnView(1, cvheader);
        sheet.setColumnView(2, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(4, cvheader);
        sheet.setColumnView(5, cvheader);
        sheet.setColumnView(6, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(8, cvheader);
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(11, cvheader);
        sheet.setColumnView(12, cvheader);
        
        // Each title row merges columns 1 to 2 for the caption and columns 3 to 9 for the value.
        // Only the top-left cell of a merged range receives a label.
        sheet.mergeCells(1, 0, 2, 0); 
        addLabelRight(sheet, 1, 0, "REPORTE"); 
        sheet.mergeCells(3, 0, 9, 0); 
        addLabelLeft(sheet, 3, 0, "VENTAS POR PRODUCTO"); 
        
        sheet.mergeCells(1, 1, 2, 1); 
        addLabelRight(sheet, 1, 1, "PERIODO:"); 
        sheet.mergeCells(3, 1, 9, 1); 
        addLabelLeft(sheet, 3, 1, "2019"); 
        
        sheet.mergeCells(1, 2, 2, 2); 
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:"); 
        sheet.mergeCells(3, 2, 9, 2); 
        // The company name and tax id come from Gutil, so every sheet carries the same values.
        addLabelLeft(sheet, 3, 2, format.getEmpresa()); 
        
        sheet.mergeCells(1, 3, 2, 3); 
        addLabelRight(sheet, 1, 3, "RUC:"); 
        sheet.mergeCells(3, 3, 9, 3); 
        addLabelLeft(sheet, 3, 3, format.getRuc());
        
        
        //HEADER 
        sheet.mergeCells(1, 6, 1, 7); 
        addLabelHeader(sheet, 1, 6, "VENDEDORES", Colour.GRAY_25, Colour.BLACK); 
        sheet.mergeCells(2, 6, 5, 6); 
        addLabelHeader(sheet, 2, 6, "CUOTA SOLES", Colour.GRAY_25, Colour.BLACK);
        sheet.mergeCells(2, 7, 2, 7); 
        addLabelHeader(sheet, 2, 7, "DIARIA", Colour.GRAY_50, Colour.BLACK);
        sheet.mergeCells(3, 7, 3, 7); 
        addLabelHeader(sheet, 3, 7, "SEMANAL", Colour.GRAY_50, Colour.BLACK);
        sheet.mergeCells(4, 7, 4, 7); 
        addLabelHeader(sheet, 4, 7, "MES", Colour.GRAY_50, Colour.BLACK);
        sheet.mergeCells(5, 7, 5, 7); 
        addLabelHeader(sheet, 5, 7, "A LA FECHA", Colour.GRAY_50, Colour.BLACK);
        sheet.mergeCells(6, 6, 7, 6); 
        addLabelHeader(sheet, 6, 6, "AVANCE", Colour.GRAY_25, Colour.BLACK);
        sheet.mergeCells(6, 7, 6, 7); 
        addLabelHeader(sheet, 6, 7, "Venta/Actual", Colour.GRAY_50, Colour.BLACK);
        sheet.mergeCells(7, 7, 7, 7); 
        addLabelHeader(sheet, 7, 7, "%", Colour.GRAY_50, Colour.BLACK); 
        sheet.mergeCells(8, 6, 8, 7); 
        addLabelHeader(sheet, 8, 6, "PROMEDIO", Colour.GREEN, Colour.BLACK); 
        sheet.mergeCells(9, 6, 9, 7); 
        addLabelHeader(sheet, 9, 6, "DIFERENCIA", Colour.GRAY_25, Colour.BLACK);
         sheet.mergeCells(10, 6, 10, 6); 
        addLabelHeader(sheet, 10, 6, "SITUACIÓN", Colour.GRAY_25, Colour.BLACK);
        sheet.mergeCells(10, 7, 10, 7); 
        addLabelHeader(sheet, 10, 7, "+/-", Colour.GRAY_50, Colour.BLACK); 
        sheet.mergeCells(11, 6, 12, 6); 
        addLabelHeader(sheet, 11, 6, "PROYECION\t", Colour.GRAY_25, Colour.BLACK);
        sheet.mergeCells(11, 7, 11, 7); 
        addLabelHeader(sheet, 11, 7, "AVANCE", Colour.GRAY_25, Colour.BLACK); 
        sheet.mergeCells(12, 7, 12, 7); 
        addLabelHeader(sheet, 12, 7, "%", Colour.GRAY_25, Colour.BLACK); 
        
    }
    
    /**
     * Adds one sheet per ticked grid row, named after the family. row counts only sheets that
     * finished without an exception and serves as the insertion index.
     */
    private void createSheet(WritableWorkbook workbook){
        int row = 0;
        for(int i=0; i < ModelFam.getRowCount(); i++){   
            if(Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())){
                try {
                    // If a sheet fails after being created, row is not advanced, so the next sheet
                    // is inserted at the same index ahead of it. Example: ticks A and B; A fails
                    // at index 0, so B also goes in at 0 and ends up first.
                    workbook.createSheet(ModelFam.getValueAt(i, 2).toString(), row);
                    WritableSheet excelSheet = workbook.getSheet(row);
                    createLabel(excelSheet);
                    // The trimmed family code from the hidden column selects the rows for this
                    // sheet.
                    setExportExcel(excelSheet, ModelFam.getValueAt(i, 1).toString().trim());
                    row++;
                } catch (WriteException ex) {
                    Logger.getLogger(frmEstadisticoMetasVentas.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(frmEstadisticoMetasVentas.class.getName()).log(Level.SEVERE, null, ex);
                }
               
            }
        }  
    }
    
    /**
     * Queries the report rows for one family, writes one sheet row per seller starting at row 8,
     * and then adds a totals row and three summary rows. Columns 4 to 18 of the result map onto
     * the header that createLabel draws.
     */
    private void setExportExcel(WritableSheet sheet, String id_familia) throws Exception{
        IdM = new EMetasVenta();
        LogM = new LogMetaVenta(format.paramsDatabase());
        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());

        
        IdM.setOp(1);
        IdM.setId_Año(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        IdM.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
        IdM.setFecha(fec_hasta.getDate());
        // Single quotes in the code are doubled. For example, AB'C becomes where
        // id_familia='AB''C'.
        IdM.setCondicion("where id_familia='"+ id_familia.replace("'", "''") +"'");
        ListTableModel data = LogM.list_report_metas_ventas(IdM);
        
        String t_dias = "0"; 
        String dias_t = "0";
        String porcent_req = "0";
        
        double tot_diaria = 0;
        double tot_semanal = 0;
        double tot_mes = 0;
        double tot_alafecha = 0;
        double tot_vatAvance = 0;
        double tot_promedio = 0;
        double tot_diff = 0;
        int k = 8;
        for(int i=0; i < data.getRowCount(); i++){   
            
            // Result columns 5 to 9 go to sheet columns 2 to 6, under the four CUOTA SOLES headers
            // and Venta/Actual.
            addLabel(sheet, 1, k, data.getValueAt(i, 4).toString()); 
            addNumber(sheet, 2, k, Double.valueOf(data.getValueAt(i, 5).toString())); 
            addNumber(sheet, 3, k, Double.valueOf(data.getValueAt(i, 6).toString())); 
            addNumber(sheet, 4, k, Double.valueOf(data.getValueAt(i, 7).toString())); 
            addNumber(sheet, 5, k, Double.valueOf(data.getValueAt(i, 8).toString())); 
            addNumber(sheet, 6, k, Double.valueOf(data.getValueAt(i, 9).toString()));
            
            // Compares the row's percentage (column 10) with the value kept as % Req. (column 18).
            // Example: 45.0 < 50.0 paints the cell red with white text; 50.0 or more paints it
            // blue.
            if(Double.valueOf(data.getValueAt(i, 10).toString()) <  Double.valueOf(data.getValueAt(i, 18).toString())){
                addNumberColor(sheet, 7, k, Double.valueOf(data.getValueAt(i, 10).toString()), Colour.RED, Colour.WHITE); 
            }else{
                addNumberColor(sheet, 7, k, Double.valueOf(data.getValueAt(i, 10).toString()), Colour.BLUE, Colour.WHITE); 
            }
            addNumber(sheet, 8, k, Double.valueOf(data.getValueAt(i, 11).toString())); 
            addNumber(sheet, 9, k, Double.valueOf(data.getValueAt(i, 12).toString()));
            
            // The match ignores case. Any other text, including an empty one, is written in red on
            // white instead of blue.
            if(data.getValueAt(i, 13).toString().equalsIgnoreCase("POSITIVO")){
                addLabelColor(sheet, 10, k, data.getValueAt(i, 13).toString(), Colour.WHITE, Colour.BLUE); 
            }else {
                addLabelColor(sheet, 10, k, data.getValueAt(i, 13).toString(), Colour.WHITE, Colour.RED);    
            }
            addNumber(sheet, 11, k, Double.valueOf(data.getValueAt(i, 14).toString())); 
            addNumber(sheet, 12, k, Double.valueOf(data.getValueAt(i, 15).toString()));
            
            // Overwritten on every row, so the summary shows the last row's values. With no rows
            // the defaults "0" are used.
            t_dias = data.getValueAt(i, 16).toString(); 
            dias_t = data.getValueAt(i, 17).toString();
            porcent_req = data.getValueAt(i, 18).toString();
            
            tot_diaria += Double.valueOf(data.getValueAt(i, 5).toString());
            tot_semanal += Double.valueOf(data.getValueAt(i, 6).toString()); 
            tot_mes += Double.valueOf(data.getValueAt(i, 7).toString());
            tot_alafecha += Double.valueOf(data.getValueAt(i, 8).toString());
            tot_vatAvance += Double.valueOf(data.getValueAt(i, 9).toString());
             tot_promedio += Double.valueOf(data.getValueAt(i, 11).toString());
            tot_diff += Double.valueOf(data.getValueAt(i, 11).toString());
            k++;
        } 
        
        addLabel(sheet, 1, k, "TOTAL"); 
        addNumber(sheet, 2, k, tot_diaria); 
        addNumber(sheet, 3, k, tot_semanal); 
        addNumber(sheet, 4, k, tot_mes); 
        addNumber(sheet, 5, k, tot_alafecha); 
        addNumber(sheet, 6, k, tot_vatAvance); 
        // Guarded against division by zero. Example: avance 7,500 against mes 10,000 gives 75.0;
        // with no rows every total is 0 and so is this cell.
        addNumber(sheet, 7, k, tot_mes>0?(tot_vatAvance/tot_mes)*100:0);
        addNumber(sheet, 8, k, tot_promedio);
        // Example: avance 7,500 minus a-la-fecha 8,000 writes -500.
        addNumber(sheet, 9, k, tot_vatAvance - tot_alafecha);
        
        // Leaves one blank row after the totals, then writes the three summary rows one after
        // another.
        k+=2;
        addLabel(sheet, 1, k, "TOTAL DIAS"); 
        // Integer.valueOf accepts only a whole-number string such as "22". Text like "22.0"
        // throws, which aborts this sheet inside createSheet's catch.
        addNumber(sheet, 2, k,  Integer.valueOf(t_dias)); 
        
        k++;
        addLabel(sheet, 1, k, "DIAS TRAB."); 
        addNumber(sheet, 2, k,  Integer.valueOf(dias_t)); 
        
        k++;
        addLabel(sheet, 1, k, "% Req."); 
        addNumber(sheet, 2, k,  Double.valueOf(porcent_req)); 
           
    }
    
    /**
     * Must be called before write(), which reads inputFile.
     */
    public void setOutputFile(String inputFile) { 
        this.inputFile = inputFile; 
    }
    
    /**
     * Creates the output folder if it is missing, writes every ticked family through createSheet,
     * and closes the workbook. The close must finish before LeerArchivo reopens the same file with
     * POI.
     */
    public void write() throws IOException, WriteException, Exception { 
        File file = new File(inputFile);
        // getAbsoluteFile ensures a relative path still has a parent folder to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        createSheet(workbook);
        workbook.write();
        workbook.close();
            LeerArchivo();
        
        
        
    } 
  
    /**
     * Uses the Windows rundll32 URL handler to open the post-processed copy in the program
     * associated with .xls files. A launch failure is only printed.
     */
    public void llama_excel_det(){
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Reloads the grid on each insertion or removal in the filter text. Typing five characters
     * starts five queries, and only the last one reaches the grid because of the consulta check.
     */
    private void setJTexFieldChanged_filtrar(final JTextField txt){        
        DocumentListener documentListener= new  DocumentListener() {
            @Override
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
                // CHANGE events report attribute changes, not text changes, so they are ignored. A
                // setText that replaces existing text fires a removal and an insertion, which
                // gives two reloads.
                if (type.equals(DocumentEvent.EventType.CHANGE)) {
                } else if (type.equals(DocumentEvent.EventType.INSERT)) {
                    txtChanged();
                } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    txtChanged();
                }
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
    
    /**
     * Single entry point for filter-driven reloads.
     */
    private void txtChanged(){

        Listar();
        

    }
    
    /**
     * Depends on timesCaption, so createLabel must have run earlier for this workbook.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }
    
    /**
     * Writes a numeric cell with the shared grouping format. A write error is logged and that cell
     * is skipped, so the rest of the sheet is still produced.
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
     * Builds a new font and format for each call so that each cell can carry its own colours. The
     * format is created from the font only, so it does not include the two-decimal pattern that
     * addNumber uses.
     */
    private void addNumberColor(WritableSheet sheet, Integer column, int row, double integer, Colour colourBack, Colour colourFont) { 
        try {
            
            WritableFont times10pt = new WritableFont(WritableFont.ARIAL ,9);
            WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
            dateFormat = new WritableCellFormat (numberFormat);
            times10pt.setColour(colourFont);
            


            WritableCellFormat timesColor = new jxl.write.WritableCellFormat(times10pt);
            
            timesColor.setBorder(Border.ALL, BorderLineStyle.THIN);
            
            timesColor.setBackground(colourBack);
                       
            jxl.write.Number number; 
            number = new jxl.write.Number(column, row, integer, timesColor); 
            sheet.addCell(number); 
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
    
    /**
     * Text version of addNumberColor with a fresh coloured format per call. setExportExcel passes
     * a white background and a blue or red font.
     */
    private void addLabelColor(WritableSheet sheet, int column, int row, String s, Colour colourBack, Colour colourFont) { 
        try {
            
            WritableFont times10pt = new WritableFont(WritableFont.ARIAL ,9);
            DateFormat customDateFormat = new DateFormat ("d/m/yy h:mm");
            dateFormat = new WritableCellFormat (customDateFormat);

            times10pt.setColour(colourFont);


            WritableCellFormat timesColor = new jxl.write.WritableCellFormat(times10pt);
            
            timesColor.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesColor.setBackground(colourBack);
                       
            Label label; 
            label = new Label(column, row, s, timesColor); 
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    } 

    /**
     * Plain bordered text cell using the shared times format.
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
     * Writes a date shown as day/month/four-digit year. The shared dateFormat field is replaced on
     * every call.
     */
    private void addFecha(WritableSheet sheet, int column, int row, Date s) { 
        try {
            
            DateFormat df = new DateFormat("dd/MM/yyyy");
            dateFormat = new WritableCellFormat(df);
            
            jxl.write.DateTime dateCell = new jxl.write.DateTime(column, row, s, dateFormat);

            sheet.addCell(dateCell);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } 
    } 
    
    /**
     * Right-aligned bold caption, used for the title captions in columns 1 to 2.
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
     * Left-aligned bold value, used for the merged title values in columns 3 to 9.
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
     * Uses the shared timesTable format, so createLabel must have run earlier for this workbook.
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
    
    /**
     * Builds a centered, wrapping, bordered Cambria 9 bold format with the given background and
     * font colours. Each call gets its own format, so the header cells can differ in colour.
     */
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s,Colour colourBack, Colour colourFont) { 
        try {
            WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
            timesformat.setColour(colourFont);            
            WritableCellFormat timesTableColor = new WritableCellFormat(timesformat);
            timesTableColor.setVerticalAlignment(VerticalAlignment.CENTRE);
            timesTableColor.setAlignment(Alignment.CENTRE);
            timesTableColor.setBorder(Border.ALL, BorderLineStyle.THIN);
            timesTableColor.setWrap(true); 
            timesTableColor.setBackground(colourBack);       
            Label label; 
            label = new Label(column, row, s, timesTableColor); 
            sheet.addCell(label);            
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
}
