/*
 * Lets a user pick a period, a month range, a target month and a percentage, then loads per-seller
 * sales targets from LogFacturacion into a grid, saves them, or exports them to Excel. The
 * constructor builds the widgets, installs the combo models kept in fields and the six-column grid
 * model. Consultar fills that grid in a SwingWorker, Grabar sends the grid model to
 * GrabarMetaVentas, and the Export button drives write. write builds a jxl workbook whose formats
 * are created in createLabel, then LeerArchivo reopens the file with POI to add an autofilter and
 * saves a copy that llama_excel_det opens.
 */
package vista.gui.ventas;

import Common.LMes;
import Common.LPeriodo;

import Components.ComboBox.ComboBoxModel;

import Reportes.ventas.frmRegistroventas;

import TableModel.ListTableModel;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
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

public class frmGenerarmetasVentas extends javax.swing.JInternalFrame {

 /**
  * Models shared between the combos and the query code: Consultar, Grabar, setExportExcel and
  * createLabel read the selection from these fields rather than from the JComboBox widgets.
  */
 private ComboBoxModel cboMesIni;
 private ComboBoxModel cboMesFin;
 private ComboBoxModel cboMesObj;
 /**
  * Six-column grid model; it is both what the table shows and what Grabar hands to
  * GrabarMetaVentas, so what is saved is whatever the last Consultar put here.
  */
 private sistema.ModelClass Model;
 Gutil format = new Gutil();
 private IdFacturacion IdFac;
 private LogFacturacion LogFac;
 /**
  * Last result of REC_OBJETIVOS__VENTAS, written by Consultar's worker and by setExportExcel, and
  * read by done() to fill the grid.
  */
 private ListTableModel tblObj;
 private ComboBoxModel cboPeriodo;

 public frmGenerarmetasVentas() {
  // initComponents must come first because tablas and cabecera replace the placeholder models on
  // the widgets it creates.
  initComponents();
  BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();

  this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
  tablas();
  cabecera();
  format.MetroTableUI(tblGrid, jScrollPane1);
 }

 private void cabecera() {

  // Column order must match the result: done() copies columns 0 to 5 of each fetched row by
  // position into these columns.
  Model = new ModelClass();
  Model.addColumn("Idvendedor");
  Model.addColumn("Vendedor");
  Model.addColumn("Cantidad");
  Model.addColumn("%Parcipacion");
  Model.addColumn("Cuota");
  Model.addColumn("Mes");
  tblGrid.setModel(Model);
  tblGrid.getColumnModel().getColumn(0).setPreferredWidth(60);
  tblGrid.getColumnModel().getColumn(1).setPreferredWidth(300);
  tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
  tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
  tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
  tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);

 }

 private void tablas() {

  // Each month combo gets the model from its own CboMes call; the fields keep these models so
  // later code can call getSelectedValue on them.
  cboMesIni = LMes.CboMes();
  cboMesFin = LMes.CboMes();
  cboMesObj = LMes.CboMes();

  cboPeriodo = LPeriodo.Cboperido();

  cmbMesIni.setModel(cboMesIni);
  cmbMesfin.setModel(cboMesFin);
  cmbMesObj.setModel(cboMesObj);

  cmbPeriodo.setModel(cboPeriodo);

 }

 private void Consultar() {

  // doInBackground runs off the event thread and stores its result in tblObj; done() runs on the
  // event thread afterwards and reads that field.
  SwingWorker worker = new SwingWorker() {

   @Override
   protected Object doInBackground() throws Exception {

    // A new IdFacturacion and LogFacturacion are built on each call, so nothing from an earlier
    // query or save is reused.
    IdFac = new IdFacturacion();
    LogFac = new LogFacturacion(format.paramsDatabase());

    ArrayList data = new ArrayList();

    // Parameters go by position: the literal "refcursor", start month, end month, target month,
    // then the increment text as typed, e.g. "10" with the default field.
    data.add("refcursor");
    data.add(cboMesIni.getSelectedValue());
    data.add(cboMesFin.getSelectedValue());
    data.add(cboMesObj.getSelectedValue());
    data.add(txtIncremento.getText());

    IdFac.setParams(data);

    tblObj = LogFac.REC_OBJETIVOS__VENTAS(IdFac);
    return tblObj;
   }

   @Override
   protected void done() {
    super.done();
    // Clearing first makes each query replace the grid instead of appending to earlier rows.
    Model.removeAllRows();

    for (int i = 0; i < tblObj.getRowCount(); i++) {
     Model.addRow(new Object[]{
      tblObj.getValueAt(i, 0),
      tblObj.getValueAt(i, 1),
      tblObj.getValueAt(i, 2),
      tblObj.getValueAt(i, 3),
      tblObj.getValueAt(i, 4),
      tblObj.getValueAt(i, 5)
     });
    }

   }

  };
  // execute returns at once; the grid changes only when done() runs.
  worker.execute();

 }

 private void Grabar() {

  // Runs on the event thread, so the window waits until GrabarMetaVentas returns.
  IdFac = new IdFacturacion();

  LogFac = new LogFacturacion(format.paramsDatabase());

  IdFac.setOp(1);

  // Integer.valueOf needs each selected value to be numeric text; anything else throws
  // NumberFormatException before anything is sent.
  IdFac.setId_periodo(Integer.valueOf(cboPeriodo.getSelectedValue().toString()));
  IdFac.setId_mes(Integer.valueOf(cboMesObj.getSelectedValue().toString()));
  IdFac.setId_mesinicial(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
  IdFac.setId_mesfinal(Integer.valueOf(cboMesFin.getSelectedValue().toString()));

  // The whole grid model is sent, so the saved rows come from the last Consultar, not from a fresh
  // query.
  IdFac.setModelo(Model);

  Object[] obj = LogFac.GrabarMetaVentas(IdFac);

  // Only a first element equal to "Ok" counts as success; otherwise the full returned array is the
  // message, and the option pane shows each element on its own line.
  if (obj[0].equals("Ok")) {
   JOptionPane.showMessageDialog(rootPane, "Metas Generadas", "Aviso", JOptionPane.INFORMATION_MESSAGE);
  } else {
   JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
  }

 }

 public void llama_excel() {

  // Hands the file to Windows through rundll32 url.dll,FileProtocolHandler, which opens it with
  // the program registered for .xls; an IOException from exec is only printed.
  Runtime rt = Runtime.getRuntime();
  String executableName = "rundll32 url.dll,FileProtocolHandler D:\\DATOS_EXPORTADOS.xls";
  try {
   rt.exec(executableName);
  } catch (java.io.IOException e) {
   e.printStackTrace();
  }
 }

 /**
  * Excel
  */
 private String inputFile;

 /**
  * Stores the path write() creates; LeerArchivo always reads C:\TEMP\ventas.xls, so the two only
  * line up when this is that path, as the Export button sets it.
  */
 public void setOutputFile(String inputFile) {
  this.inputFile = inputFile;
 }

 /**
  * Order matters: createLabel builds every cell format and the detail header, so
  * createLabelCabecera and setExportExcel, which use those formats, must follow it; the workbook
  * must be written and closed before LeerArchivo reopens the same file.
  */
 public void write() throws IOException, WriteException {
  File file = new File(inputFile);
  WorkbookSettings wbSettings = new WorkbookSettings();

  // Leaves autofilter support on and sets the workbook locale to English instead of the JVM
  // default.
  wbSettings.setAutoFilterDisabled(false);
  wbSettings.setLocale(new Locale("en", "EN"));

  WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
  // Sheet 0 gets the per-seller detail; sheet 1 only gets the header row from createLabelCabecera
  // and is the sheet LeerArchivo puts the filter on.
  workbook.createSheet("DETALLE-VENTAS", 0);
  workbook.createSheet("TOTAL-VENTAS", 1);
  WritableSheet excelSheet = workbook.getSheet(0);
  WritableSheet TotalSheet = workbook.getSheet(1);

  createLabel(excelSheet);
  createLabelCabecera(TotalSheet);
  setExportExcel(excelSheet);
  workbook.write();
  workbook.close();
  // LeerArchivo works on the closed file; its IOException reaches the Export handler, which shows
  // the message.
  LeerArchivo();
 }

 public void llama_excel_det() {

  Runtime rt = Runtime.getRuntime();
  // Opens the copy that LeerArchivo writes, through the same rundll32 handler as llama_excel.
  String executableName = "rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls";
  try {
   rt.exec(executableName);
  } catch (java.io.IOException e) {
   e.printStackTrace();
  }
 }

 @SuppressWarnings("unchecked")
 // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
 private void initComponents() {

  jPanel1 = new javax.swing.JPanel();
  jScrollPane1 = new javax.swing.JScrollPane();
  tblGrid = new javax.swing.JTable();
  jPanel2 = new javax.swing.JPanel();
  jLabel1 = new javax.swing.JLabel();
  jLabel2 = new javax.swing.JLabel();
  cmbPeriodo = new javax.swing.JComboBox<>();
  cmbMesIni = new javax.swing.JComboBox<>();
  cmbMesfin = new javax.swing.JComboBox<>();
  jLabel3 = new javax.swing.JLabel();
  jLabel4 = new javax.swing.JLabel();
  cmbMesObj = new javax.swing.JComboBox<>();
  jButton1 = new javax.swing.JButton();
  jButton2 = new javax.swing.JButton();
  txtIncremento = new javax.swing.JTextField();
  jLabel5 = new javax.swing.JLabel();
  jButton3 = new javax.swing.JButton();

  setClosable(true);
  setTitle("Generar mestas vendedores");
  setToolTipText("");
  setPreferredSize(new java.awt.Dimension(773, 356));

  jPanel1.setLayout(new java.awt.BorderLayout());

  // Placeholder model; cabecera() replaces it with the six-column grid model in the constructor.
  tblGrid.setModel(new javax.swing.table.DefaultTableModel(
          new Object[][]{
           {null, null, null, null},
           {null, null, null, null},
           {null, null, null, null},
           {null, null, null, null}
          },
          new String[]{
           "Title 1", "Title 2", "Title 3", "Title 4"
          }
  ));
  jScrollPane1.setViewportView(tblGrid);

  jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

  getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

  jPanel2.setPreferredSize(new java.awt.Dimension(410, 80));
  // Null layout: every control in this top panel is placed only by its setBounds call.
  jPanel2.setLayout(null);

  jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
  jLabel1.setText("Periordo :");
  jPanel2.add(jLabel1);
  jLabel1.setBounds(0, 10, 100, 24);

  jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
  jLabel2.setText("Desde :");
  jPanel2.add(jLabel2);
  jLabel2.setBounds(220, 10, 60, 24);

  // These items are replaced by the LPeriodo model in tablas(); the month lists below are likewise
  // replaced with LMes models.
  cmbPeriodo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"2015", "2014", "2013", "2012"}));
  jPanel2.add(cmbPeriodo);
  cmbPeriodo.setBounds(110, 10, 90, 24);

  cmbMesIni.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
  jPanel2.add(cmbMesIni);
  cmbMesIni.setBounds(290, 10, 120, 24);

  cmbMesfin.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
  jPanel2.add(cmbMesfin);
  cmbMesfin.setBounds(490, 10, 120, 24);

  jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
  jLabel3.setText("Hasta");
  jPanel2.add(jLabel3);
  jLabel3.setBounds(420, 10, 60, 24);

  jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
  jLabel4.setText("Mes objetivo :");
  jPanel2.add(jLabel4);
  jLabel4.setBounds(200, 40, 80, 24);

  cmbMesObj.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
  jPanel2.add(cmbMesObj);
  cmbMesObj.setBounds(290, 40, 120, 24);

  jButton1.setText("Consultar");
  jButton1.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton1ActionPerformed(evt);
   }
  });
  jPanel2.add(jButton1);
  jButton1.setBounds(420, 40, 90, 30);

  jButton2.setText("Generar");
  jButton2.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton2ActionPerformed(evt);
   }
  });
  jPanel2.add(jButton2);
  jButton2.setBounds(520, 40, 90, 30);

  // Default increment; the text is sent as typed to the query and printed under %Factor in the
  // export.
  txtIncremento.setText("10");
  jPanel2.add(txtIncremento);
  txtIncremento.setBounds(110, 40, 90, 24);

  jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
  jLabel5.setText("%Incremento :");
  jPanel2.add(jLabel5);
  jLabel5.setBounds(0, 40, 100, 24);

  jButton3.setText("Exportar");
  jButton3.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton3ActionPerformed(evt);
   }
  });
  jPanel2.add(jButton3);
  jButton3.setBounds(630, 40, 90, 30);

  getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

  pack();
 }// </editor-fold>//GEN-END:initComponents

 private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
  Consultar();
 }//GEN-LAST:event_jButton1ActionPerformed

 private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
  Grabar();
 }//GEN-LAST:event_jButton2ActionPerformed

 /**
  * Export runs in three steps: write ventas.xls, add the filter into DATOS_EXPORTADOS.xls, then
  * open that file. IO errors are logged and shown to the user; write errors are only logged.
  */
 private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
  try {
   // This must resolve to C:\TEMP\ventas.xls, because LeerArchivo reopens that fixed path; Windows
   // paths ignore case and accept forward slashes, so c:/temp/ventas.xls matches.
   setOutputFile("c:/temp/ventas.xls");
   write();
   llama_excel_det();
  } catch (IOException ex) {
   // Logged under frmRegistroventas's logger name, as in every handler in this class.
   Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
   JOptionPane.showMessageDialog(rootPane, ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
  } catch (WriteException ex) {
   Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
  }
 }//GEN-LAST:event_jButton3ActionPerformed

 // Variables declaration - do not modify//GEN-BEGIN:variables
 private javax.swing.JComboBox cmbMesIni;
 private javax.swing.JComboBox cmbMesObj;
 private javax.swing.JComboBox cmbMesfin;
 private javax.swing.JComboBox cmbPeriodo;
 private javax.swing.JButton jButton1;
 private javax.swing.JButton jButton2;
 private javax.swing.JButton jButton3;
 private javax.swing.JLabel jLabel1;
 private javax.swing.JLabel jLabel2;
 private javax.swing.JLabel jLabel3;
 private javax.swing.JLabel jLabel4;
 private javax.swing.JLabel jLabel5;
 private javax.swing.JPanel jPanel1;
 private javax.swing.JPanel jPanel2;
 private javax.swing.JScrollPane jScrollPane1;
 private javax.swing.JTable tblGrid;
 private javax.swing.JTextField txtIncremento;
 // End of variables declaration//GEN-END:variables

 private WritableCellFormat times;
 private WritableCellFormat timesBoldUnderline;
 private WritableCellFormat timesBold;
 private WritableCellFormat timesBoldTot;
 private WritableCellFormat totales;

 /**
  * Uses timesCaption, which exists only after createLabel has run; write() calls createLabel
  * before createLabelCabecera so it is set. Unlike the other helpers, it passes write errors to
  * its caller.
  */
 private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
  Label label;
  label = new Label(column, row, s, timesCaption);
  sheet.addCell(label);
 }

 private WritableCellFormat timesNumber;

 /**
  * Writes the header row of the totals sheet on row 0: "VENDEDOR" in column 0, the captions of
  * days 1 to 31 in columns 1 to 31, then "TOTAL" in column 32.
  */
 private void createLabelCabecera(WritableSheet sheet) {

  try {
   // Write a few headers

   addCaption(sheet, 0, 0, "VENDEDOR");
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

 private WritableCellFormat timesCaption;

 /**
  * Reads sheet index 1, TOTAL-VENTAS, with POI, puts an autofilter on A1:N1, which covers columns
  * 0 to 13 of its header row, and saves the whole workbook as DATOS_EXPORTADOS.xls, leaving
  * ventas.xls unchanged.
  */
 private void LeerArchivo() throws IOException {
  try {
   //Temporal
   FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
   try {
    // Create Workbook instance holding reference to .xls file
    HSSFWorkbook workbook = new HSSFWorkbook(file);
    HSSFSheet sheet = workbook.getSheetAt(1);
    sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));

    // The input stream is closed once the workbook is loaded, before the new file is opened for
    // writing.
    file.close();
    FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
    workbook.write(out);
    out.close();

   } catch (IOException ex) {
    // Logs and rethrows so the Export button can show the message; a FileNotFoundException from
    // opening the output file is caught here and again by the outer handler, so it is logged
    // twice.
    Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
    throw ex;
   }

  } catch (FileNotFoundException ex) {
   // Reached when ventas.xls cannot be opened, since that stream is created outside the inner try.
   Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
   throw ex;
  }

 }

 private WritableCellFormat totCab;
 private WritableCellFormat totHeder;

 private WritableCellFormat timesTable;
 private WritableCellFormat totCabfecha;

 /**
  * Builds every WritableCellFormat into the fields, sets column views, and writes the detail
  * sheet's fixed layout: title on row 0, filter captions and values on rows 2 and 3, table header
  * on row 6, leaving row 7 onward for setExportExcel.
  */
 private void createLabel(WritableSheet sheet) throws WriteException {

  /**
   * Texto cabecera datos
   */
  WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
  times = new WritableCellFormat(times10pt);
  times.setBorder(Border.ALL, BorderLineStyle.THIN);
  times.setBackground(Colour.WHITE);

  /**
   * Texto rango fechas
   */
  WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
  timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

  // Define the cell format
  WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
  timesBold = new WritableCellFormat(times10ptBold);
  /**
   * Formato columnas numericas
   */
  NumberFormat ff = new NumberFormat("###,###,##0.00");
  WritableCellFormat numberFormat = new WritableCellFormat(ff);

  // timesBoldTot and timesNumber both start from numberFormat, so they carry its number pattern.
  timesBoldTot = new WritableCellFormat(numberFormat);
  /**
   * Estilo cabecera de tabla
   */
  WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
  times10ptCaption.setColour(Colour.WHITE);
  timesCaption = new WritableCellFormat(times10ptCaption);
  timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
  timesCaption.setBackground(Colour.getInternalColour(0));
  timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

  /**
   * Estilo totales
   */
  WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
  times10ptTotales.setColour(Colour.WHITE);
  totales = new WritableCellFormat(times10ptTotales);
  totales.setBackground(Colour.getInternalColour(0));
  /**
   * estilo numeros valor
   */

  timesNumber = new WritableCellFormat(numberFormat);
  // Number cells use the same 9-point Arial font and thin border as the text format times, so data
  // rows look alike.
  timesNumber.setFont(times10pt);
  timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

  // Define the cell format
  timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
  // Background color defined here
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

  // Define the cell format
  CellView cv = new CellView();

  // Definir cabecera fecha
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


  // Write a few headers
  CellView cvheader = new CellView();
  // Only the columns listed below get this autosized view; every other column keeps the default
  // width.
  cvheader.setFormat(totHeder);
  cvheader.setAutosize(true);

  sheet.setColumnView(9, cvheader);
  sheet.setColumnView(3, cvheader);
  sheet.setColumnView(7, cvheader);
  sheet.setColumnView(10, cvheader);
  sheet.setColumnView(12, cvheader);

  /**
   * cabecera generico
   */
  sheet.mergeCells(1, 0, 9, 0);
  addLabelRight(sheet, 1, 0, "METAS DE VENTAS POR VENDEDOR");

  /**
   * Cabecera con filtro
   */
  sheet.mergeCells(1, 2, 1, 2);
  addLabelHeader(sheet, 1, 2, "Perido");

  sheet.mergeCells(2, 2, 2, 2);
  // The sheet shows getSelectedItem, the combo's displayed item, while the query and Grabar use
  // getSelectedValue; the period appears here but is not one of the query parameters.
  addLabelHeader(sheet, 2, 2, cboPeriodo.getSelectedItem().toString());

  sheet.mergeCells(3, 2, 3, 2);
  addLabelHeader(sheet, 3, 2, "Mes Inicial");

  sheet.mergeCells(4, 2, 4, 2);
  addLabelHeader(sheet, 4, 2, cboMesIni.getSelectedItem().toString());

  sheet.mergeCells(5, 2, 5, 2);
  addLabelHeader(sheet, 5, 2, "Mes final");

  sheet.mergeCells(6, 2, 6, 2);
  addLabelHeader(sheet, 6, 2, cboMesFin.getSelectedItem().toString());

  sheet.mergeCells(1, 3, 1, 3);
  addLabelHeader(sheet, 1, 3, "%Factor");

  sheet.mergeCells(2, 3, 2, 3);
  addLabelHeader(sheet, 2, 3, txtIncremento.getText());

  sheet.mergeCells(3, 3, 3, 3);
  addLabelHeader(sheet, 3, 3, "Mes Objetivo");

  sheet.mergeCells(4, 3, 4, 3);
  addLabelHeader(sheet, 4, 3, cboMesObj.getSelectedItem().toString());

  /**
   * Cabecera de tabla de datos
   */
  sheet.mergeCells(1, 6, 1, 6);
  addLabelHeader(sheet, 1, 6, "Codigo");

  sheet.mergeCells(2, 6, 2, 6);
  addLabelHeader(sheet, 2, 6, "Vendedor");

  sheet.mergeCells(3, 6, 3, 6);
  addLabelHeader(sheet, 3, 6, "Cantidad Acumulada");

  sheet.mergeCells(4, 6, 4, 6);
  addLabelHeader(sheet, 4, 6, "%Participacion");

  sheet.mergeCells(5, 6, 5, 6);
  addLabelHeader(sheet, 5, 6, "Meta del mes");

  sheet.mergeCells(6, 6, 6, 6);
  addLabelHeader(sheet, 6, 6, "Mes Objetivo");

 }

 /**
  * Runs the same query as Consultar with the current selections instead of reading the grid, so
  * the export follows the controls at export time even if the grid shows an older query.
  */
 private void setExportExcel(WritableSheet sheet) {
  IdFac = new IdFacturacion();
  LogFac = new LogFacturacion(format.paramsDatabase());

  ArrayList data = new ArrayList();

  data.add("refcursor");
  data.add(cboMesIni.getSelectedValue());
  data.add(cboMesFin.getSelectedValue());
  data.add(cboMesObj.getSelectedValue());
  data.add(txtIncremento.getText());

  IdFac.setParams(data);

  tblObj = LogFac.REC_OBJETIVOS__VENTAS(IdFac);

  // Row 7 is the first free row under the header on row 6; result row i lands on sheet row 7 + i,
  // e.g. the third row (i = 2) on row 9.
  int k = 7;
  for (int i = 0; i < tblObj.getRowCount(); i++) {
   addLabel(sheet, 1, k, tblObj.getValueAt(i, 0).toString());
   addLabel(sheet, 2, k, tblObj.getValueAt(i, 1).toString());
   // Result columns 2 to 4 are parsed from their text; a non-numeric value throws
   // NumberFormatException and a null value a NullPointerException, and neither is caught here or
   // in write(), so the workbook is not written.
   addNumber(sheet, 3, k, Double.valueOf(tblObj.getValueAt(i, 2).toString()));
   addNumber(sheet, 4, k, Double.valueOf(tblObj.getValueAt(i, 3).toString()));
   addNumber(sheet, 5, k, Double.valueOf(tblObj.getValueAt(i, 4).toString()));
   // The target month text is repeated on every row rather than taken from result column 5.
   addLabel(sheet, 6, k, cboMesObj.getSelectedItem().toString());
   k++;
  }
 }

 /**
  * Writes a numeric cell in timesNumber; a WriteException is logged and only that cell is left
  * out, so the rest of the row is still written.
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
  * Plain data text in times; failures are logged and the cell skipped, as in the other add
  * helpers.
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
  * Right-aligned bold Cambria through totHeder; used for the detail sheet's title.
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
  * Left-aligned counterpart that writes with totCab.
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
  * Centered, wrapped, bordered cells in timesTable; used for every filter caption, filter value
  * and table header on the detail sheet.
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



}
