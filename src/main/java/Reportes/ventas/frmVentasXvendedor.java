/*
 * Builds a Swing internal frame that lists sellers in a checkbox grid and produces sales-by-seller
 * reports for the checked ones, either as a Jasper report preview or as an Excel workbook. The
 * constructor fills the grid in the background, and getIdFamilia turns the checked seller codes
 * into a quoted SQL list that the queries behind both outputs embed. The Detallado/Resumido radio
 * pair chooses per-product rows or per-document totals, and the two date choosers bound the
 * queries. Export runs setOutputFile, then write (createLabel builds formats and headings before
 * the rows are filled, then LeerArchivo reopens the file to add an autofilter), then
 * llama_excel_det opens the file. The WritableCellFormat fields are shared state that createLabel
 * must fill before any add* helper reads them.
 */
package Reportes.ventas;

import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmVentasXvendedor extends javax.swing.JInternalFrame {

    /**
     * Shared helper used for button and table styling, today's date, database parameters, company
     * name, RUC and company id, and for parsing date text in the export loops.
     */
    Gutil format = new Gutil();
    /**
     * Model behind tblGridVendedor. Column 0 holds the checked flag and column 1 the seller code
     * that getIdFamilia reads. CabVendedor creates it and listar's done() refills its rows.
     */
    private ModelClass ModelVend;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private String fecha;
    private IdSistema IdC;
    private LogFacturacion LogC;
    /**
     * Rebuilt by CabModelResumen or CabModelResumenVentas on every call, so its columns depend on
     * which summary was built last.
     */
    private ModelClass ModelResumen;
    /**
     * Base file name with no folder or extension. btnExportarActionPerformed sets it, and
     * LeerArchivo and llama_excel_det rebuild the full path from it, so it must be set before they
     * run.
     */
    String name_file = "";
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnSalir;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JRadioButton rdbDetallado;
    private javax.swing.JRadioButton rdbEntreFechas;
    private javax.swing.JRadioButton rdbResumido;
    private javax.swing.JTable tblGridVendedor;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;

    /**
     * The order matters: initComponents creates the widgets everything else touches, and
     * CabVendedor must install ModelVend before listar's done() writes rows into it. Both date
     * choosers start at today, so the default range is a single day.
     */
    public frmVentasXvendedor() {
        initComponents();
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        format.FlatButton(btnPreview, "", "");
        format.FlatButton(btnExportar, "", "");
        format.FlatButton(btnSalir, "", "");
        CabVendedor();
        format.MetroTableUI(tblGridVendedor, jScrollPane1);
        // An empty filter gives the pattern '%%', so the grid starts with the whole seller list
        // the query returns.
        listar("");
    }

    /**
     * Installs a five-column model: a blank-headed checkbox column, then code, DNI/RUC, name and
     * state. setEditable is given index 0, the checkbox column. Columns 2 and 1 are hidden only in
     * the view, so the code stays in the model where getIdFamilia reads it.
     */
    private void CabVendedor() {
        ModelVend = new ModelClass();
        ModelVend.addColumn("");
        ModelVend.addColumn("CODIGO");
        ModelVend.addColumn("DNI / RUC");
        ModelVend.addColumn("EMPLEADO");
        ModelVend.addColumn("ESTADO");
        ModelVend.setEditable(0);
        tblGridVendedor.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridVendedor.setModel(ModelVend);
        // Widths are set by view index before hiding, while columns 1 and 3 still sit at those
        // positions.
        tblGridVendedor.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblGridVendedor.getColumnModel().getColumn(3).setPreferredWidth(300);
        Gutil.setOcultarColumnasJTable(tblGridVendedor, new int[]{2, 1});
    }

    /**
     * Runs the seller query off the event thread in doInBackground, then copies the rows into
     * ModelVend in done(), which Swing runs on the event thread. The grid therefore fills some
     * time after this method returns.
     */
    private void listar(String condicion) {
        SwingWorker<Object, Object> work = new SwingWorker<Object, Object>() {
            private IdPersona IdP;
            private LogPersona LogP;
            private ListTableModel tblP;

            @Override
            protected Object doInBackground() throws Exception {
                
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                // The text is matched with ilike against the joined id, DNI and name, so a hit in
                // any of the three fields counts, regardless of case. For example, condicion "ana"
                // becomes '%ana%'. Results come back ordered by name.
                IdP.setCondicion("where  id_vendedor || dni || vendedor ilike '%" + condicion + "%' order by vendedor");
                tblP = LogP.v_vendedores(IdP);
                return tblP;
            }

            @Override
            protected void done() {
                // Clearing first makes a repeat call replace the rows rather than append to them.
                ModelVend.removeAllRows();
                for (int i = 0; i < tblP.getRowCount(); i++) {
                    // Source columns 0 to 3 shift right by one into model columns 1 to 4, and
                    // false is put in front so every seller starts unchecked.
                    ModelVend.addRow(new Object[]{false, tblP.getValueAt(i, 0), tblP.getValueAt(i, 1),
                        tblP.getValueAt(i, 2), tblP.getValueAt(i, 3)});
                }
            }
        };
        // execute returns at once and the grid fills later, so code that runs right after the
        // constructor sees an empty grid.
        work.execute();
    }

    @SuppressWarnings("empty-statement")
    private String getIdFamilia() {
        // The result starts with a quote so each code ends up quoted. Example: codes 5 and 12
        // checked give '5','12'; with nothing checked the result is null, which matches no row.
        String cadena = "'";
        // The indices of checked rows are gathered first so the loop below knows which code is
        // last and closes it with a single quote instead of the separator.
        ArrayList dat = new ArrayList();
        int totalItem = 0;
        for (int i = 0; i < ModelVend.getRowCount(); i++) {

            // Boolean.valueOf on the cell's text is true only for "true" in any case, so anything
            // else in column 0 counts as unchecked.
            if (Boolean.valueOf(ModelVend.getValueAt(i, 0).toString())) {
                dat.add(i);
            }
        }
        totalItem = dat.size();
        if (totalItem == 0) {
            cadena = "null";
        }

        // Each code except the last gets "','" appended and the last gets "'", so after the
        // leading quote three checked codes 3, 7, 9 build '3','7','9'.
        for (int i = 0; i < totalItem; i++) {
            if (i < totalItem - 1) {
                cadena += ModelVend.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim() + "','";
            } else {
                cadena += ModelVend.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim() + "'";
            }

        }
        // Prints the built list to standard error on every call, once per query that uses it.
        System.err.println("Cadena : " + cadena);
        return cadena;
    }

    /**
     * Builds the layout. jPanel3, jPanel4 and jPanel6 have null layouts, so their children are
     * placed only by the setBounds calls, and moving a widget means editing those numbers.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        btnSalir = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jRadioButton3 = new javax.swing.JRadioButton();
        rdbEntreFechas = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jTextField1 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        rdbResumido = new javax.swing.JRadioButton();
        rdbDetallado = new javax.swing.JRadioButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridVendedor = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        btnPreview = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });

        setTitle("Ventas por vendedor");
        setPreferredSize(new java.awt.Dimension(565, 500));

        jPanel1.setBackground(new java.awt.Color(0, 120, 215));
        jPanel1.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Ventas por vendedor");
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(549, 110));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel3.setPreferredSize(new java.awt.Dimension(510, 70));
        jPanel3.setLayout(null);

        jRadioButton3.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(jRadioButton3);
        jRadioButton3.setText("Todos");
        jPanel3.add(jRadioButton3);
        jRadioButton3.setBounds(10, 10, 90, 23);

        rdbEntreFechas.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbEntreFechas);
        rdbEntreFechas.setSelected(true);
        rdbEntreFechas.setText("Entre fechas");
        jPanel3.add(rdbEntreFechas);
        rdbEntreFechas.setBounds(10, 40, 150, 23);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Desde :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(160, 30, 50, 30);

        jPanel3.add(txtFecDesde);
        txtFecDesde.setBounds(210, 30, 120, 30);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Hasta :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(330, 30, 50, 30);

        jPanel3.add(txtFecHasta);
        txtFecHasta.setBounds(380, 30, 110, 30);
        jPanel3.add(jTextField1);
        jTextField1.setBounds(210, 5, 280, 20);

        jLabel4.setText("Documentos validos");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(104, 10, 100, 14);

        jPanel7.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setLayout(null);

        rdbResumido.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbResumido);
        rdbResumido.setText("Resumido");
        jPanel4.add(rdbResumido);
        rdbResumido.setBounds(150, 10, 130, 23);

        rdbDetallado.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbDetallado);
        // Detallado is the default, so write, createLabel and ValidaImprecion take the detailed
        // path unless Resumido is chosen.
        rdbDetallado.setSelected(true);
        rdbDetallado.setText("Detallado");
        jPanel4.add(rdbDetallado);
        rdbDetallado.setBounds(10, 10, 120, 23);

        jPanel7.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel5.setLayout(new java.awt.BorderLayout());

        // Placeholder model that CabVendedor replaces in the constructor.
        tblGridVendedor.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGridVendedor);

        jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(549, 50));
        jPanel6.setLayout(null);

        btnPreview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Preview_32x32.png"))); // NOI18N
        btnPreview.setText("Vista Previa");
        btnPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreviewActionPerformed(evt);
            }
        });
        jPanel6.add(btnPreview);
        btnPreview.setBounds(20, 5, 130, 40);

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Excel32.png"))); // NOI18N
        btnExportar.setText("Exportar");
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });
        jPanel6.add(btnExportar);
        btnExportar.setBounds(160, 5, 120, 40);

        jPanel5.add(jPanel6, java.awt.BorderLayout.PAGE_END);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes set above, starting with 565 by 500.
        pack();
    }

    /**
     * Export flow: a time-seeded random number from 0 to 9999 names the file, and the file is
     * written and then opened. For example, 4821 gives c:/temp/RegistroCompras_4821.xls.
     * LeerArchivo and llama_excel_det rebuild this path as C:\TEMP\..., which names the same
     * folder because Windows paths ignore case.
     */
    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            Random aleatorio = new Random(System.currentTimeMillis());
            int intAletorio = aleatorio.nextInt(10000);
            name_file = "RegistroCompras_" + intAletorio;
            setOutputFile("c:/temp/" + name_file + ".xls");
            // If write throws, llama_excel_det is skipped and the exception is only logged below,
            // with no message to the user.
            write();
            llama_excel_det();
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(frmVentasXvendedor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            java.util.logging.Logger.getLogger(frmVentasXvendedor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(frmVentasXvendedor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

    }

    private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {
        // The preview path is handled entirely by ValidaImprecion.
        ValidaImprecion();
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // A listener may veto closing. The veto is logged below and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(ventasxfamilia.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Reopens the workbook that write just closed, this time with POI, and puts an autofilter on
     * A1:N1 of the sheet at index 1 ("TOTAL-VENTAS"). The input stream is closed before the same
     * path is reopened for output, since POI has already read the whole workbook into memory.
     * Missing files and other IO errors are only logged.
     */
    private void LeerArchivo() {
        try {

            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\" + name_file + ".xls"));
            try {
                //Creamos el libro de trabajo de Excel formato POI para trabajar con el archivo excel
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                //Obtenemos la segunda pestaña indicando el indice y le aplicamos el autofiltro
                HSSFSheet sheet = workbook.getSheetAt(1);
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\" + name_file + ".xls"));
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
     * Cell formats shared by the add* helpers, all created in createLabel. times is used for text
     * cells, timesNumber for numbers, totHeder for right-aligned captions, totCab for left-aligned
     * header values and timesTable for column headings.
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
     * Creates every shared format, sets column views, writes the title block in rows 0 to 3
     * (captions in merged B:C, values in merged D:J) and writes the column headings in row 6. The
     * export loops then start data at row 7, just below the headings.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {
        // Create an arial font
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        DateFormat customDateFormat = new DateFormat("d/m/yy h:mm");
        // This dateFormat is replaced by addFecha each time a date cell is written.
        dateFormat = new WritableCellFormat(customDateFormat);

        // Define the cell format
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        // Create a bold font
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        // Pattern with thousands grouping and two decimals, so 1234567.5 is shown as 1,234,567.50.
        // timesBoldTot and timesNumber are built from this format to share its number pattern.
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));

        timesBoldTot = new WritableCellFormat(numberFormat);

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

        // Number format for data cells: the grouped two-decimal pattern plus a 9-point Arial font
        // and thin borders, used by addNumber.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);

        // Bold 9-point Cambria, left-aligned, used through addLabelLeft for the values in the
        // title block.
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        // Same font but right-aligned, used through addLabelRight for the title captions and as
        // the format of the autosized column views.
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        // Centred, wrapped and bordered, used through addLabelHeader so long headings wrap inside
        // their cell.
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

        // Autosize makes jxl widen the listed columns to fit their content. Columns not listed
        // keep the default width.
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        sheet.setColumnView(1, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(4, cvheader);
        sheet.setColumnView(5, cvheader);
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);
        sheet.setColumnView(13, cvheader);
        sheet.setColumnView(18, cvheader);

        // mergeCells takes column and row of the first cell, then column and row of the last. Here
        // (1,0,2,0) joins B1:C1, and the text goes into the top-left cell, which is why the label
        // is written at (1,0) and the value at (3,0) for D1:J1.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "REPORTE");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "VENTAS POR VENDEDOR DETALLADO");

        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        addLabelLeft(sheet, 3, 1, "2019");

        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        // The company name and RUC come from the shared helper rather than from the query results.
        addLabelLeft(sheet, 3, 2, format.getEmpresa());

        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());

        // The headings follow the same radio that write uses to pick the data method, so the
        // columns line up: detailed data fills columns 1 to 18 and the summary fills 1 to 15.
        if (rdbDetallado.isSelected()) {
            sheet.mergeCells(1, 6, 1, 6);
            addLabelHeader(sheet, 1, 6, "FECHA");
            sheet.mergeCells(2, 6, 2, 6);
            addLabelHeader(sheet, 2, 6, "DOCUMENTO");
            sheet.mergeCells(3, 6, 3, 6);
            addLabelHeader(sheet, 3, 6, "RUC/DNI");
            sheet.mergeCells(4, 6, 4, 6);
            addLabelHeader(sheet, 4, 6, "CLIENTE");
            sheet.mergeCells(5, 6, 5, 6);
            addLabelHeader(sheet, 5, 6, "DIRECCION");
            sheet.mergeCells(6, 8, 6, 8);
            addLabelHeader(sheet, 6, 6, "DISTRITO");
            sheet.mergeCells(7, 8, 7, 8);
            addLabelHeader(sheet, 7, 6, "ZONA");
            sheet.mergeCells(8, 8, 8, 8);
            addLabelHeader(sheet, 8, 6, "SECTOR");
            sheet.mergeCells(9, 8, 9, 8);
            addLabelHeader(sheet, 9, 6, "TIPO/VENTA");
            sheet.mergeCells(10, 7, 10, 7);
            addLabelHeader(sheet, 10, 6, "MONEDA");

            sheet.mergeCells(11, 6, 11, 6);
            addLabelHeader(sheet, 11, 6, "CODIGO");
            sheet.mergeCells(12, 6, 12, 6);
            addLabelHeader(sheet, 12, 6, "FAMILIA");
            sheet.mergeCells(13, 6, 13, 6);
            addLabelHeader(sheet, 13, 6, "PRODUCTO");
            sheet.mergeCells(14, 6, 14, 6);
            addLabelHeader(sheet, 14, 6, "UNIDAD");
            sheet.mergeCells(15, 6, 15, 6);
            addLabelHeader(sheet, 15, 6, "CANTIDAD");
            sheet.mergeCells(16, 6, 16, 6);
            addLabelHeader(sheet, 16, 6, "PRECIO");
            sheet.mergeCells(17, 6, 17, 6);
            addLabelHeader(sheet, 17, 6, "TOTAL");
            sheet.mergeCells(18, 6, 18, 6);
            addLabelHeader(sheet, 18, 6, "VENDEDOR");

        } else {

            sheet.mergeCells(1, 6, 1, 6);
            addLabelHeader(sheet, 1, 6, "FECHA");
            sheet.mergeCells(2, 6, 2, 6);
            addLabelHeader(sheet, 2, 6, "DOCUMENTO");
            sheet.mergeCells(3, 6, 3, 6);
            addLabelHeader(sheet, 3, 6, "RUC/DNI");
            sheet.mergeCells(4, 6, 4, 6);
            addLabelHeader(sheet, 4, 6, "CLIENTE");
            sheet.mergeCells(5, 6, 5, 6);
            addLabelHeader(sheet, 5, 6, "DIRECCION");
            sheet.mergeCells(6, 8, 6, 8);
            addLabelHeader(sheet, 6, 6, "DISTRITO");
            sheet.mergeCells(7, 8, 7, 8);
            addLabelHeader(sheet, 7, 6, "ZONA");
            sheet.mergeCells(8, 8, 8, 8);
            addLabelHeader(sheet, 8, 6, "SECTOR");
            sheet.mergeCells(9, 8, 9, 8);
            addLabelHeader(sheet, 9, 6, "TIPO/VENTA");
            sheet.mergeCells(10, 7, 10, 7);
            addLabelHeader(sheet, 10, 6, "MONEDA");
            sheet.mergeCells(11, 6, 11, 6);
            addLabelHeader(sheet, 11, 6, "DOC./VENDEDOR");
            sheet.mergeCells(12, 6, 12, 6);
            addLabelHeader(sheet, 12, 6, "VENDEDOR");
            sheet.mergeCells(13, 6, 13, 6);
            addLabelHeader(sheet, 13, 6, "IMP.VENTA");
            sheet.mergeCells(14, 6, 14, 6);
            addLabelHeader(sheet, 14, 6, "IMP.PAGOS");
            sheet.mergeCells(15, 6, 15, 6);
            addLabelHeader(sheet, 15, 6, "IMP.SALDO");

        }
    }
    private WritableCellFormat dateFormat;
    private WritableCellFormat timesCaption;
    private WritableCellFormat totHeder;

    /**
     * Detailed export: queries product-level sales for this company where fecha_venta, cast to a
     * date, falls inclusively between the two chooser dates, the seller is checked and id_estado
     * is 1, ordered by id_familia. Each result row becomes one sheet row.
     */
    private void setExportExcel(WritableSheet sheet) throws Exception {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
        fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
        System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
        // With no seller checked the list is null, so "in (null)" matches no row and the sheet
        // ends up with headings only.
        IdFac.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and fecha_venta::date>='" + fec_desde.getDate()
                + "' and fecha_venta::date<='" + fec_hasta.getDate() + "' and id_vendedor::integer in (" + getIdFamilia() + ") and id_estado=1  order by id_familia");
        ListTableModel data = LogFac.v_ventasxproducto(IdFac);
        // k is the sheet row, kept apart from i, so result row i lands on sheet row i+7.
        int k = 7;
        for (int i = 0; i < data.getRowCount(); i++) {

            // The date text in result column 41 is parsed into a Date by the helper before
            // addFecha writes it as a real date cell.
            addFecha(sheet, 1, k, format.getDateStr(data.getValueAt(i, 41).toString())); // FECHA
            addLabel(sheet, 2, k, data.getValueAt(i, 10).toString());//DOCUMENTO
            addLabel(sheet, 3, k,  data.getValueAt(i, 6).toString());//RUC CLIENTE
            addLabel(sheet, 4, k, data.getValueAt(i, 7).toString());//CLIENTE
            addLabel(sheet, 5, k, data.getValueAt(i, 8).toString()); //direccion
            addLabel(sheet, 6, k, data.getValueAt(i, 40).toString());//DISTRITO
            addLabel(sheet, 7, k, data.getValueAt(i, 44).toString());//ZONA
            addLabel(sheet, 8, k, data.getValueAt(i, 45).toString());//SECTOR
            addLabel(sheet, 9, k, data.getValueAt(i, 39).toString());//TIPO VENTA
            addLabel(sheet, 10, k, data.getValueAt(i, 19).toString());//MONEDA
            addLabel(sheet, 11, k, data.getValueAt(i, 43).toString());//CODIGO
            addLabel(sheet, 12, k, data.getValueAt(i, 35).toString());//FAMILIA
            addLabel(sheet, 13, k, data.getValueAt(i, 16).toString());//PRODUCTO
            addLabel(sheet, 14, k, data.getValueAt(i, 18).toString());//UNIDAD
            // Amounts arrive as text and are parsed with Double.valueOf, so "12.50" becomes 12.5.
            // Text that does not parse, or a null cell at toString, ends the export, and the
            // exception reaches btnExportarActionPerformed, which logs it.
            addNumber(sheet, 15, k, Double.valueOf(data.getValueAt(i, 14).toString()));//CANTIDAD
            addNumber(sheet, 16, k, Double.valueOf(data.getValueAt(i, 15).toString()));//PRECIO
            addNumber(sheet, 17, k, Double.valueOf(data.getValueAt(i, 17).toString()));//TOTAL
            addLabel(sheet, 18, k, data.getValueAt(i, 42).toString());//VENDEDOR

            k++;
        }
    }

    /**
     * Summary export: filters by fecha_giro rather than fecha_venta, with no id_estado filter and
     * no ORDER BY, and writes one row per document with its sale, payment and balance amounts.
     */
    private void setExportExcelResumido(WritableSheet sheet) throws Exception {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
        fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
        System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
        IdFac.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and fecha_giro::date>='" + fec_desde.getDate()
                + "' and fecha_giro::date<='" + fec_hasta.getDate() + "' and id_vendedor::integer in (" + getIdFamilia() + ") ");
        ListTableModel data = LogFac.v_ventas_x_vendedor_resumido(IdFac);

        int k = 7;
        for (int i = 0; i < data.getRowCount(); i++) {

            addFecha(sheet, 1, k, format.getDateStr(data.getValueAt(i, 16).toString())); // FECHA
            // The document text joins result columns 13, 14 and 15, so values 01, F001 and 45 give
            // "01/F001-45".
            addLabel(sheet, 2, k, data.getValueAt(i, 13).toString() + "/" + data.getValueAt(i, 14).toString() + "-" + data.getValueAt(i, 15).toString());//DOCUMENTO
            addLabel(sheet, 3, k, data.getValueAt(i, 2).toString());//RUC CLIENTE
            addLabel(sheet, 4, k, data.getValueAt(i, 3).toString());//CLIENTE
            addLabel(sheet, 5, k, data.getValueAt(i, 4).toString()); //direccion
            addLabel(sheet, 6, k, data.getValueAt(i, 7).toString());//DISTRITO
            addLabel(sheet, 7, k, data.getValueAt(i, 8).toString());//ZONA
            addLabel(sheet, 8, k, data.getValueAt(i, 9).toString());//SECTOR
            addLabel(sheet, 9, k, data.getValueAt(i, 1).toString());//TIPO VENTA
            addLabel(sheet, 10, k, data.getValueAt(i, 18).toString());//MONEDA
            addLabel(sheet, 11, k, data.getValueAt(i, 11).toString());//DOC. VENDEDOR
            addLabel(sheet, 12, k, data.getValueAt(i, 12).toString());//VENDEDOR
            // Result columns 19, 22 and 23 feed the sale, payments and balance columns, in that
            // order.
            addNumber(sheet, 13, k, Double.valueOf(data.getValueAt(i, 19).toString()));//IMP. VENTA
            addNumber(sheet, 14, k, Double.valueOf(data.getValueAt(i, 22).toString()));//IMP. PAGOS
            addNumber(sheet, 15, k, Double.valueOf(data.getValueAt(i, 23).toString()));//IMP. SALDO

            k++;
        }
    }
    /**
     * Path that write creates. If it is never set, new File(null) throws a NullPointerException.
     */
    private String inputFile;

    // sets the path of the file that write() creates
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    // creates the excel file and fills its first sheet with the report
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);        // get the file path of the file we set
        // WorkbookSettings is used to set the language to writable workbook which is English
        WorkbookSettings wbSettings = new WorkbookSettings();
        // Lets the jxl workbook keep autofilter records, which the later POI step adds.
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);   // create the writable workbook to the indicated file
        // Only sheet 0 is filled here. Sheet 1 stays empty apart from the autofilter that
        // LeerArchivo adds.
        workbook.createSheet("DETALLE-VENTAS", 0);   // add sheets
        workbook.createSheet("TOTAL-VENTAS", 1);

        WritableSheet excelSheet = workbook.getSheet(0);    // get the first sheet
        // Must run before either fill method, because it creates the formats the add* helpers
        // read.
        createLabel(excelSheet);            // create the header labels of the sheet
        if (rdbDetallado.isSelected()) {
            setExportExcel(excelSheet);
        } else {
            setExportExcelResumido(excelSheet);
        }

        // The contents reach the file only on write(), and close() must follow before LeerArchivo
        // can reopen the file with POI.
        workbook.write();                   // write the contents to file
        workbook.close();                   // close the workbook
        LeerArchivo();

    }

    /**
     * Asks Windows, through rundll32's FileProtocolHandler, to open the file with the program
     * registered for .xls. exec returns without waiting, and only a failure to start the process
     * is caught.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\" + name_file + ".xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a text cell using timesCaption, which exists only after createLabel has run.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * The double parameter holds the amount despite its name. A write error is logged and that
     * cell is skipped, while the rest of the export continues.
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
     * Plain text cell in the bordered 9-point format. A write error only loses this one cell.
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
     * Each call builds a new dd/MM/yyyy format with GMT set on its Java formatter and stores it in
     * dateFormat, so that field always holds the format of the last date written.
     */
    private void addFecha(WritableSheet sheet, int column, int row, Date s) {
        try {
            // Create a date format and set the timezone
            DateFormat df = new DateFormat("dd/MM/yyyy");
            df.getDateFormat().setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormat = new WritableCellFormat(df);

            // Define the cell format
            dateFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            dateFormat.setBackground(Colour.WHITE);
            dateFormat.getBorderLine(Border.ALL);
            jxl.write.DateTime dateCell;
            dateCell = new jxl.write.DateTime(column, row, s, dateFormat);
            sheet.addCell(dateCell);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Caption cell in the right-aligned totHeder format, used for the title-block captions.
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
     * Value cell in the left-aligned totCab format, used for the title-block values.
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
     * Column heading cell in the centred, wrapping timesTable format, used for row 6.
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
     * Fifteen columns, in the same order as the fifteen values VentasResumido copies from each
     * row, so both lists must change together.
     */
    private void CabModelResumen() {
        ModelResumen = new ModelClass();
        ModelResumen.addColumn("id_sucursal");
        ModelResumen.addColumn("id_vendedor");
        ModelResumen.addColumn("sucursal");
        ModelResumen.addColumn("vendedor");
        ModelResumen.addColumn("facturas");
        ModelResumen.addColumn("boletas");
        ModelResumen.addColumn("nota_credito");
        ModelResumen.addColumn("nota_debito");
        ModelResumen.addColumn("otros");
        ModelResumen.addColumn("total_documentos");
        ModelResumen.addColumn("num_clientes");
        ModelResumen.addColumn("valor_venta");
        ModelResumen.addColumn("imp_igv");
        ModelResumen.addColumn("imp_total");
        ModelResumen.addColumn("porcent");

    }

    /**
     * Ten columns, matching the ten values VentasResumidoVendedor copies from each row, in the
     * same order.
     */
    private void CabModelResumenVentas() {
        ModelResumen = new ModelClass();
        ModelResumen.addColumn("vendedor_id");
        ModelResumen.addColumn("vendedor");
        ModelResumen.addColumn("familia_id");
        ModelResumen.addColumn("familia");
        ModelResumen.addColumn("codigo");
        ModelResumen.addColumn("producto");
        ModelResumen.addColumn("unidad");
        ModelResumen.addColumn("cantidad");
        ModelResumen.addColumn("importe");
        ModelResumen.addColumn("covertura");

    }

    private ModelClass VentasResumidoVendedor() {
        CabModelResumenVentas();
        try {
            IdC = new IdSistema();
            LogC = new LogFacturacion(format.paramsDatabase());

            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
            // Operation code 1 is passed through to the summary query together with the two date
            // bounds.
            IdC.setOp(1);
            IdC.setFecha_ini(fec_desde.getDate());
            IdC.setFecha_fin(fec_hasta.getDate());
            IdC.setCondicion(" where vendedor_id::integer in(" + getIdFamilia() + ")");

            ListTableModel tblData = LogC.list_ventas_vendedor_resumen(IdC);
            for (int i = 0; i < tblData.getRowCount(); i++) {
                ModelResumen.addRow(new Object[]{tblData.getValueAt(i, 0), tblData.getValueAt(i, 1),
                    tblData.getValueAt(i, 2), tblData.getValueAt(i, 3),
                    tblData.getValueAt(i, 4), tblData.getValueAt(i, 5),
                    tblData.getValueAt(i, 6), tblData.getValueAt(i, 7),
                    tblData.getValueAt(i, 8), tblData.getValueAt(i, 9)
                });

            }

        } catch (Exception ex) {
            Logger.getLogger(frmVentasXvendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ModelResumen;
    }

    /**
     * Same pattern as VentasResumidoVendedor, but the empty condition applies no seller filter, so
     * every seller the statistics function returns is included.
     */
    private ModelClass VentasResumido() {
        CabModelResumen();
        try {
            IdC = new IdSistema();
            LogC = new LogFacturacion(format.paramsDatabase());

            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
            IdC.setOp(1);
            IdC.setFecha_ini(fec_desde.getDate());
            IdC.setFecha_fin(fec_hasta.getDate());
            IdC.setCondicion("");
            ListTableModel tblData = LogC.fn_list_estadistica_desenpenio_vendedor(IdC);
            for (int i = 0; i < tblData.getRowCount(); i++) {
                ModelResumen.addRow(new Object[]{tblData.getValueAt(i, 0), tblData.getValueAt(i, 1),
                    tblData.getValueAt(i, 2), tblData.getValueAt(i, 3),
                    tblData.getValueAt(i, 4), tblData.getValueAt(i, 5),
                    tblData.getValueAt(i, 6), tblData.getValueAt(i, 7),
                    tblData.getValueAt(i, 8), tblData.getValueAt(i, 9),
                    tblData.getValueAt(i, 10), tblData.getValueAt(i, 11),
                    tblData.getValueAt(i, 12), tblData.getValueAt(i, 13),
                    tblData.getValueAt(i, 14)
                });

            }

        } catch (Exception ex) {
            Logger.getLogger(frmVentasXvendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ModelResumen;
    }

    /**
     * Builds the condition for the detailed preview. "Entre fechas" adds inclusive bounds on
     * fecha_venta, and otherwise only the checked sellers and the company are filtered. Any
     * exception is logged and null is returned, which leaves the report without data.
     */
    private ResultSet getResult() {
        ResultSet rs = null;

        try {
            IdFac = new IdFacturacion();
            LogFac = new LogFacturacion(format.paramsDatabase());

            if (rdbEntreFechas.isSelected()) {

                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                IdFac.setCondicion(" where id_vendedor in (" + getIdFamilia() + ") and  id_empresa=" + format.getIdEmpresa()
                        + " and fecha_venta::date>= '" + fec_desde.getDate() + "' and  fecha_venta::date<='" + fec_hasta.getDate() + "'");
            } else {
                IdFac.setCondicion(" where id_vendedor in (" + getIdFamilia() + ") and id_empresa=" + format.getIdEmpresa());
            }
            rs = LogFac.v_ventasxvendedor(IdFac);
            return rs;
        } catch (Exception ex) {
            rs = null;
            java.util.logging.Logger.getLogger(frmVentasXporducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Opens a database connection, builds the report parameters, and picks the template and data
     * source by the Detallado radio. Detailed mode passes the ResultSet from getResult, and
     * summary mode passes the table model from VentasResumidoVendedor. The connection is closed
     * once the viewer call returns.
     */
    private void ValidaImprecion() {
        String filtro = "";
        if (rdbEntreFechas.isSelected()) {
            try {
                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                filtro = "Desde " + fec_desde.getDate() + " al " + fec_hasta.getDate();
            } catch (Exception ex) {
                Logger.getLogger(frmVentasXvendedor.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        // REPORT_CONNECTION and REPORT_LOCALE are JasperReports' built-in parameter names, so the
        // template sees this connection and the en-US locale without declaring its own parameters.
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("condicion", filtro);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());

         if (rdbDetallado.isSelected()) {
             report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\DocumentosVendedor.jasper");
         }else{
             report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\REPORTES\\ResumenVentasVendedorCovertura.jasper");
         }
       
        report.setParameters(parametro);
        if (rdbDetallado.isSelected()) {
            // The data source must be set before loadReport, and the viewer call below must match
            // it: getReporView for the ResultSet, getReporViewModel for the model.
            report.setResult(getResult());
        }else{
              report.setModeldata(VentasResumidoVendedor());
        }
        
        report.loadReport();
        if (rdbDetallado.isSelected()) {
          report.getReporView(this);
        }else{
             report.getReporViewModel(this);
        }     
        con.CerrarConexion();
    }
}
