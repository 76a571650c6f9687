/*
 * Shows a sales-by-family report screen inside an internal frame. A background search fills a grid
 * of product families, and each keystroke in the filter box starts a new search. The checked rows,
 * the two date pickers and the Detallado/Resumido choice together decide what is reported. Vista
 * Previa feeds a Jasper template through Export: detailed mode passes a ResultSet of sale lines,
 * and summary mode passes an in-memory model of per-seller totals. Exportar writes an .xls with
 * JExcel, reopens it with POI to add an autofilter, saves a copy and opens that copy with the
 * desktop's associated program. getIdFamilia turns the grid's check marks into the IN-list shared
 * by every query.
 */
package Reportes.ventas;

import Components.JTextFieldHint;
import Components.os.Export;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogFamilia;

import util.Gutil;

/**
 * Internal frame that hosts the whole report screen; its title bar is hidden by the constructor,
 * so the blue jPanel2 banner acts as the visible heading and the Salir button is the way to close
 * it.
 */
public class ventasxfamilia extends javax.swing.JInternalFrame {
    /**
     * Grid model built by cargarCabecera; column 0 holds the Boolean check mark and column 1 the
     * family code, both read back by getIdFamilia.
     */
    private ModelClass ModelFam;
    /**
     * Worker most recently started by listar; each worker's done() compares itself against this
     * field, so results from an older, slower search are dropped.
     */
    private SwingWorker listarActual;
    Gutil format = new Gutil();
    /**
     * Query key and logic object for detailed sales, recreated by every call to getResult and
     * setExportExcel.
     */
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * Text of the form "Desde :<from> Hasta:<to>", rebuilt whenever a detailed query is prepared.
     */
    private String fecha;
    /**
     * First user returned by LUsuario.Usuario(); its name is passed to the report as parameter
     * "usuario".
     */
    private EUsuario ListUsuario;
    /**
     * Summary rows rebuilt by VentasResumidoVendedor for each summary preview.
     */
    private ModelClass ModelResumen;
    /**
     * Query key and logic object for the per-seller summary, shared by preview and export in
     * summary mode.
     */
    private IdSistema IdC;
    private LogFacturacion LogC;

    /**
     * The order of steps matters: widgets must exist before cargarCabecera installs ModelFam, and
     * ModelFam must exist before listar's worker reaches done() and adds rows to it.
     */
    public ventasxfamilia() {
        initComponents();
        // Giving the north pane a zero preferred size collapses the internal frame's title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        cargarCabecera();
        // Takes the first element without a check, so it needs at least one user; an empty
        // collection makes next() throw NoSuchElementException and the frame is never built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // An empty filter makes the ilike pattern '%%', so the first load lists every family.
        listar("");
        format.MetroTableUI(tblGridF, PaneT);
        // Both pickers start at today, so the first report covers a single day.
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());
        // Hooks the filter box so that inserting or removing text reruns listar with the box's
        // full text.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Builds the detailed-sales condition from the pickers and the checked families, runs it and
     * returns the ResultSet for the Jasper report; on any exception it logs and returns null.
     */
    private ResultSet getResult() {
        java.sql.ResultSet rs = null;
        try {
            IdFac = new IdFacturacion();
            LogFac = new LogFacturacion(format.paramsDatabase());
            // DateTime wraps each picker's Date; its getDate() text is placed inside quoted SQL
            // date literals below.
            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
            if (rdbDetallado.isSelected()) {
                this.fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
                System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
                // Both date bounds are inclusive on the date part of fecha_venta. Example: with
                // families 3 and 7 checked, the clause reads id_familia::integer in ('3','7');
                // with none checked it reads in (NULL), which matches no row. Only rows with
                // id_estado=1 are kept.
                IdFac.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and fecha_venta::date>='" + fec_desde.getDate() + "' and fecha_venta::date<='" + fec_hasta.getDate() + "' and id_familia::integer in (" + getIdFamilia() + ") and id_estado=1 ");
            } else {
                this.fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
                System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
                IdFac.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and fecha_venta::date>='" + fec_desde.getDate() + "' and fecha_venta::date<='" + fec_hasta.getDate() + "' and id_familia::integer in (" + getIdFamilia() + ") and id_estado=1 ");
            }
            // The ResultSet is handed to Export.setResult by ValidaImprecion, which reads it while
            // the report loads.
            rs = LogFac.v_ventasxproducto_r(IdFac);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Opens a connection from the Conexion constants, fills the report parameters, picks the
     * compiled template for the selected mode, then loads and shows the viewer; any exception is
     * logged and no report appears.
     */
    private void ValidaImprecion() {
        try {
            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
            // This range text is passed under both "filtro" and "condicion", so either template
            // parameter shows the same dates.
            String filtro = "Desde : " + fec_desde.getDate() + " -  Hasta : " + fec_hasta.getDate();
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            Map parametro = new HashMap<String, Object>();
            // Passed as REPORT_LOCALE, so the template formats numbers and dates in US English.
            Locale locale = new Locale("en", "US");
            Export report = new Export();
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("usuario", ListUsuario.getUsuario());
            // The DataSet object itself goes in as REPORT_CONNECTION, while setConnection below
            // receives its underlying JDBC connection from getConecion().
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("filtro", filtro);
            parametro.put("condicion", filtro);
            parametro.put("REPORT_LOCALE", locale);
            report.setConnection(con.getConecion());
            // Detallado uses the per-family template; Resumido uses the per-seller coverage
            // template.
            if (rdbDetallado.isSelected()) {
                report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\VentasPorFamilia.jasper");
            } else {
                report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\REPORTES\\ResumenVentasVendedorCovertura.jasper");
            }
            report.setParameters(parametro);
            // The two modes feed data differently: detailed mode passes a live ResultSet and opens
            // getReporView, while summary mode passes a filled ModelClass and opens
            // getReporViewModel.
            if (rdbDetallado.isSelected()) {
                report.setResult(this.getResult());
                report.loadReport();
                report.getReporView(this);
                // The connection is closed only after the viewer has been built, because the
                // template may still query through it while loading.
                con.CerrarConexion();
            } else {
                report.setModeldata(this.VentasResumidoVendedor());
                report.loadReport();
                report.getReporViewModel(this);
                con.CerrarConexion();
            }

        } catch (Exception ex) {
            Logger.getLogger(ventasxfamilia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Works in two passes. The first collects the indexes of rows whose column 0 parses as true,
     * using Boolean.valueOf so that any casing of "true" counts. The second joins their trimmed
     * column 1 codes into a quoted, comma-separated list. Example: checked rows with codes " 5"
     * and "12" give '5','12'. It reads the model rather than the table, so it still sees the
     * Codigo column that the table hides.
     */
    private String getIdFamilia() {
        // Starts with the opening quote of the first code; each later code gets its opening quote
        // from the "','" separator.
        String cadena = "'";
        ArrayList dat = new ArrayList();
        int totalItem = 0;
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                dat.add(i);
            }
        }
        totalItem = dat.size();
        // With nothing checked, the result is the bare word NULL, and the loop below does not run
        // because totalItem is 0.
        if (totalItem == 0) {
            cadena = "NULL";
        }

        for (int i = 0; i < totalItem; i++) {
            // Every code but the last is followed by "','"; the last gets only its closing quote.
            if (i < totalItem - 1) {
                cadena = cadena + ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim() + "','";
            } else {
                cadena = cadena + ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim() + "'";
            }
        }
        System.err.println("Cadena : " + cadena);
        return cadena;
    }

    /**
     * Replaces the placeholder model from initComponents with five columns: check mark, code,
     * family, group and status.
     */
    private void cargarCabecera() {
        ModelFam = new ModelClass();
        ModelFam.addColumn("S");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Familia");
        ModelFam.addColumn("Grupo");
        ModelFam.addColumn("Estado");
        ModelFam.setEditable(0);
        tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridF.getColumnModel().getColumn(3).setPreferredWidth(250);
        // Hides column 1 (Codigo) from view only; the value stays in ModelFam, where getIdFamilia
        // reads it.
        Gutil.setOcultarColumnasJTable(tblGridF, new int[]{1});
    }

    /**
     * Runs LogFamilia.Listado off the event thread, then rebuilds the grid in done(), which Swing
     * runs back on the event thread.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdF;
            private LogFamilia LogF;
            private ListTableModel tblM;

            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                // escape quotes so the filter text stays inside the SQL literal
                IdF.setCondicion("where  descripcion_larga || descripcion_corta || grupo || id_familia ilike '%" + String.valueOf(condicion).replace("'", "''") + "%'");
                tblM = LogF.Listado(IdF);
                return tblM;
            }

            @Override
            protected void done() {
                // Only the most recently started query may fill the grid.
                if (listarActual != this) {
                    return;
                }
                // The grid is cleared before refilling, so check marks made before a new search
                // are lost and must be set again.
                Gutil.limpiarDatos(tblGridF, ModelFam);
                for (int i = 0; i < tblM.getRowCount(); i++) {
                    // Source columns 0, 1 and 6 become Codigo, Familia and Grupo. Each row starts
                    // unchecked and its Estado is the constant "A".
                    ModelFam.addRow(new Object[]{false, tblM.getValueAt(i, 0),
                        tblM.getValueAt(i, 1),
                        tblM.getValueAt(i, 6),
                        "A"});
                }
            }
        };
        // Set before execute(), and both steps run on the event thread, so this worker is already
        // the current one when its done() runs.
        listarActual = work;
        work.execute();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jRadioButton3 = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        jPanel5 = new javax.swing.JPanel();
        rdbResumido = new javax.swing.JRadioButton();
        rdbDetallado = new javax.swing.JRadioButton();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        btnPreview = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        PaneT = new javax.swing.JScrollPane();
        tblGridF = new javax.swing.JTable();
        // Filter box with hint text; its document is the one the constructor's listener watches.
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar","Ingrese el nombre la familia del producto...!!",1);

        setTitle("VENTAS POR FAMILIA");
        setPreferredSize(new java.awt.Dimension(565, 500));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel1.add(jPanel6, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setBackground(new java.awt.Color(0, 120, 215));
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Ventas por Familia");
        jPanel2.add(jLabel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel9.setPreferredSize(new java.awt.Dimension(549, 110));
        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setPreferredSize(new java.awt.Dimension(510, 70));
        // Null layout, so every child below is placed by its setBounds call.
        jPanel4.setLayout(null);

        jRadioButton3.setBackground(new java.awt.Color(255, 255, 255));
        jRadioButton3.setText("Todos");
        jPanel4.add(jRadioButton3);
        jRadioButton3.setBounds(10, 10, 90, 23);

        jRadioButton4.setBackground(new java.awt.Color(255, 255, 255));
        jRadioButton4.setSelected(true);
        jRadioButton4.setText("Entre fechas");
        jPanel4.add(jRadioButton4);
        jRadioButton4.setBounds(10, 40, 150, 23);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Desde :");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(160, 30, 50, 30);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Hasta :");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(330, 30, 50, 30);
        jPanel4.add(jTextField1);
        jTextField1.setBounds(210, 5, 280, 20);

        jLabel6.setText("Documentos validos");
        jPanel4.add(jLabel6);
        jLabel6.setBounds(104, 10, 100, 14);
        jPanel4.add(txtFechaDesde);
        txtFechaDesde.setBounds(220, 30, 110, 25);
        jPanel4.add(txtFechaHasta);
        txtFechaHasta.setBounds(400, 30, 110, 25);

        jPanel9.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.setLayout(null);

        rdbResumido.setBackground(new java.awt.Color(255, 255, 255));
        // Both mode buttons share buttonGroup1, and Detallado starts selected, so exactly one mode
        // is always active.
        buttonGroup1.add(rdbResumido);
        rdbResumido.setText("Resumido");
        jPanel5.add(rdbResumido);
        rdbResumido.setBounds(150, 10, 130, 23);

        rdbDetallado.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbDetallado);
        rdbDetallado.setSelected(true);
        rdbDetallado.setText("Detallado");
        jPanel5.add(rdbDetallado);
        rdbDetallado.setBounds(10, 10, 120, 23);

        jPanel9.add(jPanel5, java.awt.BorderLayout.CENTER);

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

        // Placeholder model only; cargarCabecera replaces it right after initComponents returns.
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Continues only when the grid holds at least one row; it does not count checked rows, so with
     * none checked the queries get IN (NULL).
     */
    private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreviewActionPerformed
        if (tblGridF.getRowCount() > 0) {
            SimpleDateFormat formath = new SimpleDateFormat("dd/MM/yyyy");
            // SimpleDateFormat.format throws NullPointerException when either picker is empty,
            // which ends the handler before ValidaImprecion runs any query.
            formath.format(txtFechaDesde.getDate());
            formath.format(txtFechaHasta.getDate());
            ValidaImprecion();
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione al menos un registro para realizar este proceso!", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnPreviewActionPerformed

    /**
     * Closing can be vetoed by a listener; a veto is only logged, and the frame stays open.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(ventasxfamilia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * Runs three steps in a fixed order: set the path, build and post-process the workbook, then
     * open the processed copy. An exception in write() jumps to the catch blocks, so Excel is not
     * launched on a failed export.
     */
    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportarActionPerformed
        try {
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(ventasxfamilia.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(ventasxfamilia.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(ventasxfamilia.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnExportarActionPerformed

    /**
     * Reopens the workbook written by write() with POI, sets an autofilter over A1:N1 on the sheet
     * at index 1 (the one created as TOTAL-VENTAS), and saves the result as DATOS_EXPORTADOS.xls,
     * the file llama_excel_det opens. Windows paths ignore case, so C:\TEMP\ventas.xls is the same
     * file as c:/temp/ventas.xls.
     */
    private void LeerArchivo() throws IOException {
        try {
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
//creando el autofiltro
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(1);
//SETEAR AUTOFILTROS
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                // The input stream is closed once HSSFWorkbook has read it, before the new copy is
                // written.
                file.close();
                FileOutputStream out = new FileOutputStream(
                        new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                workbook.write(out);
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                // Rethrown after logging so that btnExportarActionPerformed stops before launching
                // Excel.
                throw ex;
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Cell formats are built by createLabel and used by the add* helpers; createLabel must
     * therefore run before any cell is written, as write() ensures.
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
     * Path set by setOutputFile and read by write(); a null value makes new File throw
     * NullPointerException.
     */
    private String inputFile;
    private WritableCellFormat timesCaption;
    /**
     * Replaced on every addFecha call with a fresh dd/MM/yyyy format.
     */
    private WritableCellFormat dateFormat;
    private WritableCellFormat totHeder;

    /**
     * Builds every cell format, sets column widths, and writes the fixed header block in rows 0 to
     * 3. It then writes the column titles on row 6 for the selected mode; the exporters start data
     * on row 7, directly below.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {

        // Arial 9 is the body font for the times and timesNumber formats.
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        DateFormat customDateFormat = new DateFormat("d/m/yy h:mm");
        dateFormat = new WritableCellFormat(customDateFormat);
// Define the cell format
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        // The pattern ###,###,##0.00 groups thousands and keeps two decimals; for example, 1234.5
        // shows as 1,234.50.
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
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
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
        // A column view with autosize and the totHeder format, applied only to the columns listed
        // below; all other columns keep the default width.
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

        // In JExcel, mergeCells takes column and row of the top-left cell, then column and row of
        // the bottom-right cell; here B1:C1 is merged and the label is written into the top-left
        // cell B1.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "REPORTE");
        // Columns 3 to 9 of row 0 (D1:J1) hold the report name, left-aligned.
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "VENTAS POR PRODUCTO");
        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        addLabelLeft(sheet, 3, 1, "2019");
        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        // Company name and RUC come from Gutil and fill rows 2 and 3.
        addLabelLeft(sheet, 3, 2, format.getEmpresa());
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());
        //Listado de los campos para impresion detallado o resumido
        if (rdbDetallado.isSelected()) {

            sheet.mergeCells(1, 6, 1, 6);
            // Detailed titles run from column 1 to column 18 and line up with the columns
            // setExportExcel writes.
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
            // Summary titles run from column 1 to column 8 and line up with the columns
            // setExportExcelResumido writes.
            addLabelHeader(sheet, 1, 6, "Vendedor");

            sheet.mergeCells(2, 6, 2, 6);
            addLabelHeader(sheet, 2, 6, "Familia");

            sheet.mergeCells(3, 6, 3, 6);
            addLabelHeader(sheet, 3, 6, "Codigo");

            sheet.mergeCells(4, 6, 4, 6);
            addLabelHeader(sheet, 4, 6, "Producto");

            sheet.mergeCells(5, 6, 5, 6);
            addLabelHeader(sheet, 5, 6, "Unidad");

            sheet.mergeCells(6, 8, 6, 8);
            addLabelHeader(sheet, 6, 6, "Cantidad");

            sheet.mergeCells(7, 8, 7, 8);
            addLabelHeader(sheet, 7, 6, "Cobertura");

            sheet.mergeCells(8, 8, 8, 8);
            addLabelHeader(sheet, 8, 6, "Importe");

        }

    }

    /**
     * Runs the same condition as getResult, but v_ventasxproducto returns a ListTableModel, and
     * writes one spreadsheet row per sale line. Example: the third record (i=2) lands on k=9, the
     * tenth spreadsheet row. A null cell makes toString throw, and a non-numeric value makes
     * Double.valueOf throw; either aborts the export before the workbook is written.
     */
    private void setExportExcel(WritableSheet sheet) throws Exception {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
        this.fecha = "Desde :" + fec_desde.getDate() + " Hasta:" + fec_hasta.getDate();
        System.err.println("Fecha hasta" + fec_hasta.getDate() + "-- :" + fec_hasta.GetDate());
        IdFac.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and fecha_venta::date>='" + fec_desde.getDate() + "' and fecha_venta::date<='" + fec_hasta.getDate() + "' and id_familia::integer in (" + getIdFamilia() + ") and id_estado=1  ");
        ListTableModel data = LogFac.v_ventasxproducto(IdFac);
        // Row 7 is the first row under the titles placed on row 6 by createLabel.
        int k = 7;
        for (int i = 0; i < data.getRowCount(); i++) {
            addLabel(sheet, 1, k, data.getValueAt(i, 41).toString());       // Fecha            
            addLabel(sheet, 2, k, data.getValueAt(i, 10).toString());       // Documento            
            addLabel(sheet, 3, k, data.getValueAt(i, 6).toString());        // RUC/DNI            
            addLabel(sheet, 4, k, data.getValueAt(i, 7).toString());        // CLIENTE                        
            addLabel(sheet, 5, k, data.getValueAt(i, 8).toString());        // DIRECCION              
            addLabel(sheet, 6, k, data.getValueAt(i, 40).toString());       // DISTRITO 
            addLabel(sheet, 7, k, data.getValueAt(i, 44).toString());       // ZONA 
            addLabel(sheet, 8, k, data.getValueAt(i, 45).toString());       // SECTOR                       
            addLabel(sheet, 9, k, data.getValueAt(i, 39).toString());       // TIPO/VENTA              
            addLabel(sheet, 10, k, data.getValueAt(i, 19).toString());      //  MONEDA                    
            addLabel(sheet, 11, k, data.getValueAt(i, 43).toString());      // CODIGO                
            addLabel(sheet, 12, k, data.getValueAt(i, 35).toString());      // FAMILIA            
            addLabel(sheet, 13, k, data.getValueAt(i, 16).toString());      //  PRODUCTO            
            addLabel(sheet, 14, k, data.getValueAt(i, 18).toString());      // UNIDAD                    
            addNumber(sheet, 15, k, Double.valueOf(data.getValueAt(i, 14).toString()));     //  CANTIDAD            
            addNumber(sheet, 16, k, Double.valueOf(data.getValueAt(i, 15).toString()));    // PRECIO            
            addNumber(sheet, 17, k, Double.valueOf(data.getValueAt(i, 17).toString()));   //  TOTAL            
            addLabel(sheet, 18, k, data.getValueAt(i, 42).toString());     // VENDEDOR                        
            k++;
        }
    }

    /**
     * Runs the per-seller summary: op 1, date bounds passed through setFecha_ini/setFecha_fin, and
     * a condition that filters only on the checked families. It is the same query
     * VentasResumidoVendedor runs for the preview.
     */
    private void setExportExcelResumido(WritableSheet sheet) throws Exception {
        IdC = new IdSistema();
        LogC = new LogFacturacion(format.paramsDatabase());
        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
        IdC.setOp(1);
        IdC.setFecha_ini(fec_desde.getDate());
        IdC.setFecha_fin(fec_hasta.getDate());
        IdC.setCondicion(" where familia_id::integer in(" + getIdFamilia() + ")");
        ListTableModel data = LogC.list_ventas_vendedor_resumen(IdC);
        int k = 7;
        for (int i = 0; i < data.getRowCount(); i++) {
            addLabel(sheet, 1, k, data.getValueAt(i, 1).toString());       // vendedor            
            addLabel(sheet, 2, k, data.getValueAt(i, 3).toString());       // familia            
            addLabel(sheet, 3, k, data.getValueAt(i, 4).toString());        // codigo         
            addLabel(sheet, 4, k, data.getValueAt(i, 5).toString());        // producto                                    
            addLabel(sheet, 5, k, data.getValueAt(i, 6).toString());        // unidad              
            addNumber(sheet, 6, k, Double.valueOf(data.getValueAt(i, 7).toString()));       // cantidad            
            // Source column 9 (coverage) goes to sheet column 7 and source column 8 (amount) to
            // sheet column 8, matching the title order Cobertura then Importe.
            addNumber(sheet, 7, k, Double.valueOf(data.getValueAt(i, 9).toString()));       // cobertura 
            addNumber(sheet, 8, k, Double.valueOf(data.getValueAt(i, 8).toString()));       // importe                    
            k++;
        }
    }

    /**
     * Only stores the path; no file is touched until write() runs.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Creates the workbook at inputFile with two sheets, formats and fills sheet 0 for the
     * selected mode, writes and closes it, then hands the file to LeerArchivo.
     */
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);
        // Creates the parent folder when it is missing; the boolean result is not checked, so a
        // failure surfaces when the workbook is created.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // Sheet 0, DETALLE-VENTAS, receives all header and data cells; sheet 1, TOTAL-VENTAS, is
        // only created here.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        createLabel(excelSheet);
        if (rdbDetallado.isSelected()) {
            setExportExcel(excelSheet);
        } else {
            setExportExcelResumido(excelSheet);
        }
        // write() followed by close() puts the data on disk; LeerArchivo must come after close()
        // because it reads the finished file.
        workbook.write();
        workbook.close();
        LeerArchivo();
    }

    /**
     * Asks Windows, through rundll32's FileProtocolHandler, to open the processed copy with its
     * associated program. exec() returns without waiting, and a launch failure is only printed.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + "C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three document callbacks go through printIt, which decides whether a search is needed.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute-only CHANGE events are ignored. Insert and remove events trigger a new search, so
     * every keystroke starts a query, and listarActual discards the results of superseded ones.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Sends the box's whole current text, not just the edited part, to listar.
     */
    private void txtChanged() {
        listar(txtFiltrar.getText());
    }

    /**
     * Writes a label using the white-on-dark timesCaption format; unlike the other helpers, it
     * lets WriteException propagate to the caller.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes a numeric cell in timesNumber (thousands separators, two decimals, thin border). The
     * parameter named integer carries the double value; a WriteException is logged and only that
     * cell is skipped.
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
     * Writes a text cell in the times format (Arial 9, thin border, white background). A
     * WriteException is logged, that cell is skipped, and the export continues.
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
     * Builds a new dd/MM/yyyy format on each call and stores it in dateFormat before writing a
     * date cell.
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
     * Right-aligned bold Cambria 9 label, used for the captions in column 1 of the header block.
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
     * Left-aligned bold Cambria 9 label, used for the values beside the header captions.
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
     * Centred, wrapped, bordered label used for the column titles on row 6.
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
     * Creates a fresh model on each call, so repeated previews do not pile up rows; the column
     * order mirrors the source positions 0 to 9.
     */
    private void CabModelResumenVentas() {
        ModelResumen = new ModelClass();
        ModelResumen.addColumn("vendedor_id"); //0
        ModelResumen.addColumn("vendedor"); //1
        ModelResumen.addColumn("familia_id");//2
        ModelResumen.addColumn("familia");//3        
        ModelResumen.addColumn("codigo");//4
        ModelResumen.addColumn("producto");//5
        ModelResumen.addColumn("unidad");//6
        ModelResumen.addColumn("cantidad");//7
        ModelResumen.addColumn("importe");//8
        ModelResumen.addColumn("covertura");//9
    }

    /**
     * Runs the summary query and copies all ten source columns verbatim into ModelResumen for the
     * summary template. On an exception it logs and still returns the model, holding whatever rows
     * were added before the failure.
     */
    private ModelClass VentasResumidoVendedor() {
        CabModelResumenVentas();
        try {
            IdC = new IdSistema();
            LogC = new LogFacturacion(format.paramsDatabase());
            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
            IdC.setOp(1);
            IdC.setFecha_ini(fec_desde.getDate());
            IdC.setFecha_fin(fec_hasta.getDate());
            // Only the family filter goes into the condition; the date range travels separately
            // through setFecha_ini and setFecha_fin.
            IdC.setCondicion(" where familia_id::integer in(" + getIdFamilia() + ")");
            ListTableModel tblData = LogC.list_ventas_vendedor_resumen(IdC);
            for (int i = 0; i < tblData.getRowCount(); i++) {
                ModelResumen.addRow(new Object[]{tblData.getValueAt(i, 0),
                    tblData.getValueAt(i, 1),
                    tblData.getValueAt(i, 2),
                    tblData.getValueAt(i, 3),
                    tblData.getValueAt(i, 4),
                    tblData.getValueAt(i, 5),
                    tblData.getValueAt(i, 6),
                    tblData.getValueAt(i, 7),
                    tblData.getValueAt(i, 8),
                    tblData.getValueAt(i, 9)});
            }

        } catch (Exception ex) {
            Logger.getLogger(frmVentasXvendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ModelResumen;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane PaneT;
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnSalir;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JTextField jTextField1;
    /**
     * Read by getResult, ValidaImprecion, createLabel and write() to switch between the detailed
     * and summary paths.
     */
    private javax.swing.JRadioButton rdbDetallado;
    private javax.swing.JRadioButton rdbResumido;
    private javax.swing.JTable tblGridF;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables

}
