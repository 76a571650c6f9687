/*
 * Shows supplier payable credits in a Swing internal window, filtered by a date interval and a
 * credit-condition code, and can print them through a compiled Jasper report or export them to an
 * Excel workbook. The grid (Listar), the report (getResult) and the sheet (setExportExcel) each
 * build their own SQL where clause on a fresh IdSistema and fetch rows through LogCreditos. Export
 * runs in a fixed order: setOutputFile, then write, which formats, fills and saves a jxl workbook
 * and calls LeerArchivo to reopen it with Apache POI, add an autofilter and save a copy, and
 * finally llama_excel_det opens that copy.
 */
package Reportes.Creditos.Proveedores;

import Components.ComboBox.ComboBoxModel;
import Components.os.Export;

import Reportes.Creditos.frmCreditosPorVendedor;
import Reportes.Creditos.frmEstadoCuentaXCliente;
import Reportes.ventas.frmRegistroventas;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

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

import sysgrif.logic.creditos.LogCreditos;

import util.Gutil;

/**
 * Each query path builds a new IdSistema and LogCreditos, so no filter from one query carries into
 * the next. Only the grid model, the combo model and the Excel cell formats persist between calls.
 */
public class frmCuentasPorPagarAgrupado extends JInternalFrame {
    private IdSistema IdS;
    private LogCreditos LogCred;
    /**
     * Model behind cmbCondicion with codes 01 to 04. The three filter builders compare the
     * selected value with these same literals, so a code changed here must also be changed there.
     */
    private ComboBoxModel cboCondicion;
    Gutil format = new Gutil();
    private String id_proveedor;
    /**
     * Grid model created by Cabecera. The done step of Listar clears and refills it, so it has to
     * exist before the first query returns.
     */
    private ModelClass ModelCab;
    
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JComboBox cmbCondicion;
    /**
     * Shares buttonGroup1 with fecVencimiento, so at most one of the two is checked, and neither
     * is checked when the window opens. The filters test only this box: when it is unchecked, the
     * due-date column is used.
     */
    private JCheckBox fecEmision;
    private JCheckBox fecVencimiento;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar3;
    private JTable tblGridCreditos;
    /**
     * Upper bound of the interval. Every filter reads it as a DateTime string, and the report's
     * filter text also includes it.
     */
    private JDateChooser txtFechaFin;
    private JDateChooser txtFechaIni;
    
    /**
     * Order matters: initComponents must create the widgets before the table styling, the combo
     * model, the dates and the grid columns are applied to them.
     */
    public frmCuentasPorPagarAgrupado() {
        initComponents();
        format.MetroTableUI(tblGridCreditos, jScrollPane1);
        // All four matte insets are zero, so no border strip is painted and the colour never
        // shows.
        this.setBorder(BorderFactory.createMatteBorder(00, 0, 0, 0, new Color(153, 153, 153)));
        // Replaces the placeholder items that initComponents put in the combo with the coded
        // condition model.
        CondicionCredito();
        // Both ends start at today, so a query run without changing them covers a single day.
        txtFechaFin.setDate(format.getDateOfDay());
        txtFechaIni.setDate(format.getDateOfDay());
        // Runs last because it swaps out the empty generated table model for the real column set.
        Cabecera();
    }
    
    /**
     * Defines the ten grid columns in display order. The widths below are set by index, so adding,
     * removing or reordering a column means shifting those indexes. Listar's done step also fills
     * each row in this same order.
     */
    private void Cabecera(){
        ModelCab = new ModelClass();
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Letra");
        ModelCab.addColumn("Emisión");
        ModelCab.addColumn("Dias");
        ModelCab.addColumn("Vencimiento");
        ModelCab.addColumn("M");
        ModelCab.addColumn("Cargo");
        ModelCab.addColumn("Abono");
        ModelCab.addColumn("Saldo");
        ModelCab.addColumn("Banco");
        tblGridCreditos.setModel(ModelCab);
        tblGridCreditos.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCreditos.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridCreditos.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblGridCreditos.getColumnModel().getColumn(4).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(5).setPreferredWidth(50);
        tblGridCreditos.getColumnModel().getColumn(6).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(7).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(8).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(9).setPreferredWidth(120);
    }
    
    /**
     * Builds the where clause for the printed report and returns the raw rows from
     * v_estado_cuenta_proveedor_r, which ValidaImprecion hands to the Jasper export. The condition
     * code picks a balance rule and fecEmision picks the date column. For example, code 02 with
     * fecEmision checked and both dates on the same day yields credits issued that day whose saldo
     * is above zero. If the selected value matched none of the four codes, no condition would be
     * set on IdS.
     */
    private ResultSet getResult() throws Exception {
        // Fresh instances on every call, so a condition left from an earlier query is never
        // reused.
        IdS = new IdSistema();
        LogCred = new LogCreditos(format.paramsDatabase());
            
        // getDate on these wrappers supplies the text placed between single quotes in the SQL
        // below.
        DateTime fechaIni = new DateTime(txtFechaIni.getDate());
        DateTime  fechaFin = new DateTime(txtFechaFin.getDate());

        // Se realiza el filtro segun los daros del usuario:
        if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")){
            if(fecEmision.isSelected()){// Si es emision
                // Code 01 applies only the date range. Both bounds are inclusive and the ::date
                // cast drops the time of day, so a credit stamped late on the end date still
                // matches.
                IdS.setCondicion("where fec_credito::date>='"+fechaIni.getDate()+"'  and fec_credito::date<='"+fechaFin.getDate()+"'");
            }else{
                // Reached when fecVencimiento is checked and also when neither box is checked, so
                // the due date is the default column.
                IdS.setCondicion("where fec_vencimiento::date>='"+fechaIni.getDate()+"'  and fec_vencimiento::date<='"+fechaFin.getDate()+"'");
            }
        }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")){
            if(fecEmision.isSelected()){
                // Code 02 adds saldo>0, keeping credits with something still owed.
                IdS.setCondicion("where fec_credito::date>='"+fechaIni.getDate()+"'  and fec_credito::date<='"+fechaFin.getDate()+"' and saldo>0");
            }else{
                IdS.setCondicion("where fec_vencimiento::date>='"+fechaIni.getDate()+"'  and fec_vencimiento::date<='"+fechaFin.getDate()+"' and saldo>0");
            }
        }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")){
            if(fecEmision.isSelected()){
                // Code 03 keeps credits that are fully paid, where saldo is exactly zero.
                IdS.setCondicion("where saldo=0 and fec_credito::date>='"+fechaIni.getDate()+"'  and fec_credito::date<='"+fechaFin.getDate()+"' ");
            }else{
                IdS.setCondicion("where saldo=0 and fec_vencimiento::date>='"+fechaIni.getDate()+"'  and fec_vencimiento::date<='"+fechaFin.getDate()+"' ");
            }
        }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")){
            if(fecEmision.isSelected()){
                // Code 04 keeps partly paid credits: some abono recorded and some saldo left. For
                // example, a credit with abono 40 and saldo 60 passes, while one with saldo 100
                // and no abono yet does not.
                IdS.setCondicion("where (saldo>0 and abono>0) and fec_credito::date>='"+fechaIni.getDate()+"'  and fec_credito::date<='"+fechaFin.getDate()+"'  ");
            }else{
                IdS.setCondicion("where (saldo>0 and abono>0) and fec_vencimiento::date>='"+fechaIni.getDate()+"'  and fec_vencimiento::date<='"+fechaFin.getDate()+"'  ");
            }
        }
        
        // Returns a ResultSet rather than a table model, because the report exporter receives it
        // through setResult.
        return LogCred.v_estado_cuenta_proveedor_r(IdS);
    }
    
    // Listado
    private void Listar(){
      // Runs the query off the event thread and fills the grid afterwards. The Consultar button
      // returns at once, and the grid changes only when done runs.
      SwingWorker worker = new SwingWorker(){
            // Written by doInBackground and read by done. SwingWorker calls done only after
            // doInBackground has finished, so the value is set by then on the success path.
            private ListTableModel tblCuenta;
            
            @Override
            protected Object doInBackground() throws Exception{
                // These shared fields are reassigned here on the worker thread; getResult and
                // setExportExcel assign them as well.
                IdS = new IdSistema();
                LogCred = new LogCreditos(format.paramsDatabase());
                    
                DateTime fechaIni = new DateTime(txtFechaIni.getDate());
                DateTime  fechaFin = new DateTime(txtFechaFin.getDate());

                // Se realiza el filtro segun los daros del usuario:
                if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")){
                    // The grid filter always uses fec_credito and does not read the date-column
                    // checkboxes. The four codes add the same balance rules as getResult.
                    IdS.setCondicion("where fec_credito::date>='"+fechaIni.getDate()+" ' and fec_credito::date<='"+fechaFin.getDate()+"'");
                }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")){
                    IdS.setCondicion("where fec_credito::date>='"+fechaIni.getDate()+"'  and fec_credito::date<='"+fechaFin.getDate()+"' and saldo>0");
                }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")){
                    IdS.setCondicion("where saldo=0 and fec_credito::date>='"+fechaIni.getDate()+"'  and fec_credito::date<='"+fechaFin.getDate()+"' ");
                }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")){
                    IdS.setCondicion("where (saldo>0 and abono>0) and fec_credito::date>='"+fechaIni.getDate()+"'  and fec_credito::date<='"+fechaFin.getDate()+"'  ");
                }
                // Returns a column-indexed table model, and done reads its columns by position.
                tblCuenta=LogCred.v_estado_cuenta_proveedor(IdS);
                return tblCuenta;
            }
            
            @Override
            protected void done(){
                // done runs on the event dispatch thread, where Swing models may be changed.
                super.done();
                // Clears earlier results so repeated queries do not stack rows.
                ModelCab.removeAllRows();
                for(int i=0; i<tblCuenta.getRowCount(); i++){
                    // Source columns are reordered into the grid layout: 1 becomes Documento, 0
                    // Letra, 2 Emisión, 3 Dias, 6 Vencimiento, 4 M, and 24 Banco. Columns 7, 8 and
                    // 9 become Cargo, Abono and Saldo after passing through FormatMoney. Those
                    // three call toString, so a null in any of them throws here.
                    ModelCab.addRow(new Object[]{tblCuenta.getValueAt(i,1),tblCuenta.getValueAt(i,0),tblCuenta.getValueAt(i,2),tblCuenta.getValueAt(i,3),
                    tblCuenta.getValueAt(i,6),tblCuenta.getValueAt(i,4),format.FormatMoney(tblCuenta.getValueAt(i,7).toString()),format.FormatMoney(tblCuenta.getValueAt(i,8).toString()),
                    format.FormatMoney(tblCuenta.getValueAt(i,9).toString()),tblCuenta.getValueAt(i,24)});
                }
            }
        };
        // Starts the worker; this method returns before any rows are loaded.
        worker.execute(); 
    }
    
    
    // Imprecion general
    private void ValidaImprecion() {
        // Prints the report. It opens its own database connection, fills the Jasper parameters,
        // loads the compiled template with the rows from getResult, and shows the viewer inside
        // this window. Any failure along the way is only logged at SEVERE.
        try {
            DataSet con = new DataSet(format.paramsDatabase());
            // Credentials come from Conexion's static values and must be set before Conectarse
            // opens the link.
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();

            Map parametro = new HashMap();
            // Passed as REPORT_LOCALE, so the report formats its numbers and dates with US English
            // conventions.
            Locale locale = new Locale("en", "US");

            Export report = new Export();
            DateTime fechaIni = new DateTime(txtFechaIni.getDate());
            DateTime  fechaFin = new DateTime(txtFechaFin.getDate());
            // Interval text such as "del" start "al" end, shown by the report. The separate fecha
            // parameter holds only the start date.
            String filtro =  "del  "+fechaIni.getDate()+" al "+fechaFin.getDate();

            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("sede", format.getTienda());
            parametro.put("fecha", fechaIni.getDate());
            parametro.put("filtro", filtro);
            parametro.put("usuario", format.getUsuario());

            // REPORT_CONNECTION and REPORT_LOCALE are the JasperReports built-in parameter names
            // for the connection and the locale.
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);

            // The exporter receives both the connection and the ResultSet, so the template can
            // draw on either.
            report.setConnection(con.getConecion());
            // getResult runs its query here, after the parameters have been gathered.
            report.setResult(getResult());
            report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\creditos\\CuentasporPagar\\CuentasPorPagarAgrupado.jasper");
            report.setParameters(parametro);
            // loadReport must come after the template, data and parameters are set. getReporView
            // then shows the filled report with this frame as its parent.
            report.loadReport();
            report.getReporView(this);
            // Reached only on the success path; if an earlier step throws, the catch logs the
            // error and this line is skipped.
            con.CerrarConexion();
        } catch (Exception ex) {
            Logger.getLogger(frmEstadoCuentaXCliente.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Generated layout: a results table fills the centre. At the top, a toolbar holds Imprimir,
     * Exportar and Salir, above a panel whose filter controls are placed at absolute positions.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGridCreditos = new JTable();
        jPanel2 = new JPanel();
        jToolBar3 = new JToolBar();
        jButton2 = new JButton();
        jLabel7 = new JLabel();
        jButton4 = new JButton();
        jLabel3 = new JLabel();
        jButton3 = new JButton();
        jPanel3 = new JPanel();
        jButton1 = new JButton();
        jLabel4 = new JLabel();
        cmbCondicion = new JComboBox<>();
        txtFechaFin = new JDateChooser();
        txtFechaIni = new JDateChooser();
        jLabel1 = new JLabel();
        fecEmision = new JCheckBox();
        fecVencimiento = new JCheckBox();

        setTitle("Cuentas por pagar a la Fecha");

        jPanel1.setPreferredSize(new Dimension(767, 220));
        jPanel1.setLayout(new BorderLayout());

        // Empty placeholder model; Cabecera replaces it right after construction.
        tblGridCreditos.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tblGridCreditos);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(767, 100));
        jPanel2.setLayout(new BorderLayout());

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setBorderPainted(false);
        jToolBar3.setPreferredSize(new Dimension(85, 32));

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search_page.png"))); // NOI18N
        jButton2.setText("Imprimir");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton2);

        jLabel7.setText("     ");
        jToolBar3.add(jLabel7);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton4.setText("Exportar");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton4);

        jLabel3.setText("    ");
        jToolBar3.add(jLabel3);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton3);

        jPanel2.add(jToolBar3, BorderLayout.PAGE_START);

        // Null layout: every child below is placed with setBounds, so any new control needs
        // explicit coordinates.
        jPanel3.setLayout(null);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.setToolTipText("");
        jButton1.setMargin(new Insets(2, 0, 2, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(580, 30, 110, 30);

        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setText("Cond/Credito");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(400, 5, 170, 26);

        // Placeholder items; the constructor's call to CondicionCredito swaps in the coded model.
        cmbCondicion.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbCondicion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbCondicionActionPerformed(evt);
            }
        });
        jPanel3.add(cmbCondicion);
        cmbCondicion.setBounds(400, 30, 170, 26);
        jPanel3.add(txtFechaFin);
        txtFechaFin.setBounds(240, 30, 120, 26);
        jPanel3.add(txtFechaIni);
        txtFechaIni.setBounds(110, 30, 120, 26);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Intervalo de :");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(10, 30, 90, 30);

        // Adding both boxes to one ButtonGroup makes them mutually exclusive even though they are
        // checkboxes.
        buttonGroup1.add(fecEmision);
        fecEmision.setText("F./Emision");
        jPanel3.add(fecEmision);
        fecEmision.setBounds(110, 5, 75, 23);

        buttonGroup1.add(fecVencimiento);
        fecVencimiento.setText("F./Vencimiento");
        jPanel3.add(fecVencimiento);
        fecVencimiento.setBounds(200, 5, 130, 23);

        jPanel2.add(jPanel3, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>

    /**
     * Imprimir: builds and shows the Jasper report with the current filters.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        ValidaImprecion();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        try {
            // A listener may veto closing. The veto is only logged, and the window stays open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmCreditosPorVendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Consultar: refreshes the grid in the background.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Listar();
    }

    private void cmbCondicionActionPerformed(ActionEvent evt) {
    }

    /**
     * Exportar runs the whole Excel chain in sequence. An exception from any step skips the
     * remaining ones, so the file is opened only after the autofiltered copy has been saved.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        try {
            // Must come before write, which builds its File from inputFile.
            setOutputFile("c:/temp/LETRAS.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmCuentasPorPagarAgrupado.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmCuentasPorPagarAgrupado.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmCuentasPorPagarAgrupado.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Registers the four condition codes with their labels and installs the model on the combo.
     * The filter builders test for these exact codes.
     */
    void CondicionCredito(){
        cboCondicion = new ComboBoxModel();
        cboCondicion.Add("01", "Todos");
        cboCondicion.Add("02", "Pendientes");
        cboCondicion.Add("03", "Sin de deuda");
        cboCondicion.Add("04", "Deudas con Saldo");
        cmbCondicion.setModel(cboCondicion);
    }
    
    
        // Format de hoja excel...
    private WritableCellFormat times;
    /**
     * The cell formats below are created by createLabel and read by the add helpers, so each stays
     * null until createLabel has run.
     */
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot; // celdas de total 
    private WritableCellFormat totales;
    private WritableCellFormat timesNumber;
    private WritableCellFormat totCab;
    private WritableCellFormat timesTable;
    private WritableCellFormat totCabfecha;
    /**
     * Target path for write, set by setOutputFile.
     */
    private String inputFile;
    private WritableCellFormat timesCaption;
    /**
     * Assigned in createLabel and replaced on every addFecha call.
     */
    private WritableCellFormat dateFormat;
    /**
     * Right-aligned caption style, used by addLabelRight and as the style of the autosized
     * columns.
     */
    private WritableCellFormat totHeder;
    
        // Aplica el autofiltro y guarda la copia exportada del libro
    private void LeerArchivo() throws IOException{
        // Reopens the workbook that write has just produced with Apache POI, adds an autofilter
        // over A1:N1 of the sheet at index 1, and saves the result as a separate copy that
        // llama_excel_det opens. It reads its own fixed path instead of inputFile, so it depends
        // on the export having targeted that same file.
        FileInputStream file;
        try {
            file = new FileInputStream(new File("C:\\TEMP\\LETRAS.xls"));
            //Creando el objeto que nos permitirá abrir la hoja...
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                // Index 1 is the second sheet that write creates; write fills only sheet 0.
                HSSFSheet sheet = workbook.getSheetAt(1);
                // The filter covers the first row, across columns A to N.
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                // The input stream is closed before writing, and the copy goes to a different file
                // name than the source.
                file.close();
                FileOutputStream out =
                new FileOutputStream(new File("C:\\TEMP\\LETRAS_EXPORTADOS.xls"));
                workbook.write(out);
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                // Errors are logged and rethrown, so write and the export button see the failure
                // and skip opening the file.
                throw ex;
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    // format del libro excel y los modelos de las hojas..
    
    
    private void createLabel(WritableSheet sheet) throws WriteException {
        // Builds every shared cell format, sizes the chosen columns, and writes the title block
        // and table header of the sheet; setExportExcel then writes data from row 7. Because
        // addLabel and the other helpers use the formats assigned here, this method has to run
        // before any data is written.
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);

        // Default date style kept in dateFormat; addFecha later builds its own.
        DateFormat customDateFormat = new DateFormat("d/m/yy h:mm");
        dateFormat = new WritableCellFormat(customDateFormat);

        // Default data-cell style used by addLabel: Arial 9, thin borders all round, on a white
        // background.
        times = new WritableCellFormat(times10pt);//data de formato de las celdas
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        // Define el formato de la fila del total data de tabla    
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        // The pattern ###,###,##0.00 groups thousands and always shows two decimals, so 1234.5
        // appears as 1,234.50. Both the total and detail number styles start from it.
        timesBoldTot = new WritableCellFormat(numberFormat);// Fila de total. marco

        // Caption
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        // Define el formato totales
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));

        // modelo para al tabla
        timesNumber = new WritableCellFormat(numberFormat);// Fila de detalle
        // Detail number style used by addNumber: the two-decimal pattern in Arial 9 with thin
        // borders.
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);

        //Formato de cabecera
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        // Left-aligned Cambria 9 bold style, used by addLabelLeft for the title values.
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        
        //Formato de cabecera
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        // Right-aligned counterpart of totCab, used by addLabelRight for the title captions.
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        
        
        // Table Header de detalle
        timesTable = new WritableCellFormat(timesformat);
        // Column header style for addLabelHeader: centred both ways, bordered, and wrapping long
        // text inside the cell.
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);

        // Formato de columnas
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        numberFormat.setBackground(Colour.YELLOW);

        // Define autosizer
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
        cv.setFormat(timesNumber);// numero con 0.00
        cv.setFormat(totCabfecha);
        cv.setFormat(totCab);// totcbecera izq
        cv.setFormat(totHeder);// totaceera der
        cv.setAutosize(true);

        // para alinear el titulo
        CellView cvheader = new CellView();
        // Autosize lets jxl widen each listed column to fit its content when the sheet is written.
        // Column indexes are zero-based, so 1 is column B.
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        
        sheet.setColumnView(1, cvheader);// derecha
        sheet.setColumnView(3, cvheader);// derecha
        sheet.setColumnView(4, cvheader);// derecha
        sheet.setColumnView(5, cvheader);// derecha
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);
        sheet.setColumnView(13, cvheader);
        sheet.setColumnView(18, cvheader);
        
        // ##################### Cabecera ######################
        
        sheet.mergeCells(1, 0, 2, 0);
        // Title block in rows 0 to 3: each caption sits right-aligned in merged columns B to C,
        // and its value sits left-aligned in merged columns D to J. mergeCells takes column, row,
        // column, row, so (1,0,2,0) spans B1:C1.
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
        // Company name and tax id come from the session helper at export time.
        addLabelLeft(sheet, 3, 2,format.getEmpresa() );
        
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3,format.getRuc() );
        
        // ##################### Table Header ######################
        
        sheet.mergeCells(1, 6, 1, 6);
        // Table header on row 6, with one label per column from B to I; data rows begin just below
        // it at row 7.
        addLabelHeader(sheet, 1, 6, "Documento");
        
        sheet.mergeCells(2, 6, 2, 6);
        addLabelHeader(sheet, 2, 6, "Fecha");
        
        sheet.mergeCells(3, 6, 3, 6);
        addLabelHeader(sheet, 3, 6, "Moneda");

        sheet.mergeCells(4,  6, 4, 6);
        addLabelHeader(sheet, 4, 6, "Ruc");
        
        sheet.mergeCells(5, 6, 5, 6);
        addLabelHeader(sheet, 5, 6, "Proveedor");

        sheet.mergeCells(6, 8, 6, 8);
        addLabelHeader(sheet, 6, 6, "Cargo");
        
        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 6, "Abono");
        
        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 6, "Saldo");
    }

    
    // @ Export la data en el fichero de excel... con la data de creditos
    private void setExportExcel(WritableSheet sheet) throws Exception {
        // Builds its own filter, sets the date range on IdS, queries fn_estado_cuenta_proveedor,
        // and writes each row as text into columns B to I. This path filters on fec_documento when
        // fecEmision is checked and on fec_vencimiento otherwise, with the same four balance rules
        // as getResult.
        IdS = new IdSistema();
        LogCred = new LogCreditos(format.paramsDatabase());
            
        DateTime fechaIni = new DateTime(txtFechaIni.getDate());
        DateTime  fechaFin = new DateTime(txtFechaFin.getDate());

        // Se realiza el filtro segun los daros del usuario:
        if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")){
            if(fecEmision.isSelected()){
                IdS.setCondicion("where fec_documento::date>='"+fechaIni.getDate()+" ' and fec_documento::date<='"+fechaFin.getDate()+"'");
            }else{
                IdS.setCondicion("where fec_vencimiento::date>='"+fechaIni.getDate()+" ' and fec_vencimiento::date<='"+fechaFin.getDate()+"'");
            }
        }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")){
            if(fecEmision.isSelected()){
                IdS.setCondicion("where fec_documento::date>='"+fechaIni.getDate()+"'  and fec_documento::date<='"+fechaFin.getDate()+"' and saldo>0");
            }else{
                IdS.setCondicion("where fec_vencimiento::date>='"+fechaIni.getDate()+"'  and fec_vencimiento::date<='"+fechaFin.getDate()+"' and saldo>0");
            }
        }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")){
            if(fecEmision.isSelected()){
                IdS.setCondicion("where saldo=0 and fec_documento::date>='"+fechaIni.getDate()+"'  and fec_documento::date<='"+fechaFin.getDate()+"' ");
            }else{
                IdS.setCondicion("where saldo=0 and fec_vencimiento::date>='"+fechaIni.getDate()+"'  and fec_vencimiento::date<='"+fechaFin.getDate()+"' ");
            }
        }else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")){
            if(fecEmision.isSelected()){
                IdS.setCondicion("where (saldo>0 and abono>0) and fec_documento::date>='"+fechaIni.getDate()+"'  and fec_documento::date<='"+fechaFin.getDate()+"'  ");
            }else{
                IdS.setCondicion("where (saldo>0 and abono>0) and fec_vencimiento::date>='"+fechaIni.getDate()+"'  and fec_vencimiento::date<='"+fechaFin.getDate()+"'  ");
            }
        }
        
        
        DateTime fec_desde = new DateTime(txtFechaIni.getDate());
        DateTime  fec_hasta = new DateTime(txtFechaFin.getDate());
        // The start and end dates are passed to IdS as separate fields as well as inside the where
        // clause.
        IdS.setFecha_ini(fec_desde.getDate());
        IdS.setFecha_fin(fec_hasta.getDate());
        ListTableModel data = LogCred.fn_estado_cuenta_proveedor(IdS);
        
        // The header sits on row 6, so data row i is written to row 7+i; the first record lands on
        // sheet row 8 as Excel counts rows.
        int k = 7;// Numero de fila que empeiza
        SimpleDateFormat simpleDate = new SimpleDateFormat("h:mm:ss a");
        

        // Each value is written with toString, so a null in any column read here throws an
        // exception that reaches the export button's catch and stops the export.
        for(int i =0;i<data.getRowCount() ;i++){
            
            // Source column 1 goes to Documento in B, 2 to Fecha, 4 to Moneda, 21 to Ruc and 5 to
            // Proveedor. Columns 7 to 9 go to Cargo, Abono and Saldo in G to I. All are written as
            // text through addLabel, so the amounts are not numeric cells.
            addLabel(sheet, 1, k, data.getValueAt(i, 1).toString());
            addLabel(sheet, 2, k, data.getValueAt(i, 2).toString());
            addLabel(sheet, 3, k, data.getValueAt(i, 4).toString());
            addLabel(sheet, 4, k, data.getValueAt(i, 21).toString());
            addLabel(sheet, 5, k, data.getValueAt(i, 5).toString());
            addLabel(sheet, 6, k, data.getValueAt(i, 7).toString());
            addLabel(sheet, 7, k, data.getValueAt(i, 8).toString());
            addLabel(sheet, 8, k, data.getValueAt(i, 9).toString());
            k++;
            
        }
    }
    
    // define el nom,bre del archivo de excel
    public void setOutputFile(String inputFile) {
        // Only stores the path; nothing is created until write runs.
        this.inputFile = inputFile;
    }

    // preparametro de la exportacion del fichero de excel.
    public void write() throws IOException, WriteException, Exception {
        // Creates the jxl workbook at inputFile and adds two sheets, of which only the first is
        // formatted and filled. It then saves and closes the workbook and hands over to
        // LeerArchivo.
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // Leaves autofilter support switched on in the written file.
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);

        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        
        // createLabel must run before setExportExcel, because the data writer relies on the
        // formats and header rows that the first call sets up.
        WritableSheet excelSheet = workbook.getSheet(0);
        createLabel(excelSheet);
        setExportExcel(excelSheet);

        // write and close flush the file to disk. LeerArchivo reads it from disk afterwards, so it
        // must follow close.
        workbook.write();
        workbook.close();
        LeerArchivo();
    }
    
    // Abre el fichero de excel exportado
    public void llama_excel_det() {
        try {
            // rundll32 with url.dll's FileProtocolHandler hands the file to whatever program
            // Windows associates with .xls; exec returns without waiting for that program.
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\LETRAS_EXPORTADOS.xls");
        } catch (IOException e) {
            // A failure to launch is only printed, because the file has already been saved by this
            // point.
            e.printStackTrace();
        }

    }
    //iniciacion de las celdas para ser rellenadas con data de la base de datos
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        // Writes a caption cell in the bold white-text timesCaption style.
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes a numeric cell in the two-decimal timesNumber style. Write errors are logged rather
     * than thrown, so the export keeps going.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row,
            double integer) {
            try {
                jxl.write.Number number
                = new jxl.write.Number(column, row, integer, timesNumber);
                sheet.addCell(number);
            } catch (WriteException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
    }

    /**
     * Writes a text cell in the bordered times style. Like the other add helpers, it logs
     * WriteException instead of throwing, so one failed cell does not stop the export.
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
     * Writes a true date cell shown as day/month/year. The format's Java date formatter is set to
     * GMT, and a new format is built and stored in dateFormat on every call.
     */
    private void addFecha(WritableSheet sheet, int column, int row, Date s) {
        try {
            final DateFormat df = new DateFormat("dd/MM/yyyy");
            df.getDateFormat().setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormat = new WritableCellFormat(df);


            dateFormat.getBorderLine(Border.ALL);
            jxl.write.DateTime dateCell = new jxl.write.DateTime(column, row, s, dateFormat);
            sheet.addCell(dateCell);

        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    
    
    
        /**
         * Writes a right-aligned caption with totHeder, as used for the title labels.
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
     * Writes a left-aligned value with totCab, as used for the title values.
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
     * Writes a centred header cell that wraps long text, using timesTable.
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
