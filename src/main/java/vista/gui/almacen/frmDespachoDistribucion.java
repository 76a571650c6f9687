/*
 * Lists warehouse distribution dispatches in a grid and starts reports or dialogs for a chosen
 * dispatch. The query button runs a background worker that filters either by year and month or by
 * one date, loads rows through LogFacturacion and copies them into the grid model. The raw result
 * is kept in tblData so later clicks can read values the grid does not show. Clicks on icon
 * columns 5, 6 and 8 print the pre-load sheet, generate the final load document, or open a dialog
 * to add invoices. Each report method opens its own connection, passes parameters and a ResultSet
 * to Export, shows the viewer and then closes that connection.
 */
package vista.gui.almacen;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.os.Export;

import Contabilidad.LProceso__Contable;

import Reportes.ventas.frmVentasXporducto;

import Security.frmLogin;

import TableModel.ListTableModel;
import TableModel.ModelClass;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

public class frmDespachoDistribucion extends javax.swing.JInternalFrame {

    /**
     * Model behind tblGrid. Its rows are rebuilt from tblData in the same order on every query, so
     * row i here matches row i of tblData; the column 8 click depends on that.
     */
    private ModelClass Model;
    Gutil format = new Gutil();
    /**
     * Month and year combo models. They are created after initComponents and then installed on
     * cmbMes and cmbAnio, replacing the placeholder items. Listar reads the selection from these
     * models rather than from the combo boxes.
     */
    private final ComboBoxModel cboMes;
    private final ComboBoxModel cboProceso;
    /**
     * Reassigned on each call to a getResult method, so they carry nothing from one report to the
     * next.
     */
    private IdCotizacion IdC;
    private LogCotizacion LogC;
    private IdFacturacion IdF;
    private LogFacturacion LogF;
    /**
     * Last query result from LogFacturacion. It keeps column 5, the seller id, which is not copied
     * into the grid and is read back when column 8 is clicked.
     */
    private ListTableModel tblData;

    /**
     * The order matters: initComponents creates tblGrid, and Cabecera must install the nine-column
     * model before the renderers below. The renderers address columns 5 to 8, which the
     * four-column placeholder model does not have.
     */
    public frmDespachoDistribucion() {
        initComponents();
        Cabecera();
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
        // The date chooser starts on the current day, and rdbFecha is preselected, so the first
        // query lists that day's dispatches.
        txtFecha.setDate(format.getDateOfDay());
//Imprimir hoja de despacho
        DefaultTableCellRenderer detalle = new DefaultTableCellRenderer();
        detalle.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documents.png")));
        tblGrid.getColumnModel().getColumn(5).setCellRenderer(detalle);
//Generar Documento de Carga
        DefaultTableCellRenderer perecarga = new DefaultTableCellRenderer();
        perecarga.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/despacho.png")));
        tblGrid.getColumnModel().getColumn(6).setCellRenderer(perecarga);

        DefaultTableCellRenderer despacho = new DefaultTableCellRenderer();
        despacho.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Table.png")));
        tblGrid.getColumnModel().getColumn(7).setCellRenderer(despacho);
//Agregar Documentos

        DefaultTableCellRenderer add = new DefaultTableCellRenderer();
        add.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_document.png")));
        tblGrid.getColumnModel().getColumn(8).setCellRenderer(add);

        format.MetroTableUI(tblGrid, jScrollPane1);

        // Shows a hand cursor over the four action columns so they read as buttons; every other
        // column gets the default cursor.
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 5 || tblGrid.columnAtPoint(p) == 6 || tblGrid.columnAtPoint(p) == 7 || tblGrid.columnAtPoint(p) == 8) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };

        tblGrid.addMouseMotionListener(mserie);

        // The click handler chooses its action by the column under the pointer. The row comes from
        // the table selection, which the click has already set.
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();

                if (tblGrid.columnAtPoint(p) == 5) {
                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea imprimir la hoja de despacho?\n confirmación requerida");
                    // Only an explicit Yes prints; No, Cancel or closing the dialog do nothing.
                    if (op_g == JOptionPane.YES_OPTION) {
                        int row = tblGrid.getSelectedRow();
                        // Column 0 holds the dispatch number that the report query filters on.
                        String despacho_id = Model.getValueAt(row, 0).toString();
                        ValidaImprecion(despacho_id);
                    }

                }
                // Same confirmation flow as column 5, but it produces the final load document
                // through fn_despacho_almacen_definitivo_r.
                if (tblGrid.columnAtPoint(p) == 6) {
                    int row = tblGrid.getSelectedRow();
                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea generar el documento de carga ?\n confirmación requerida");
                    if (op_g == JOptionPane.YES_OPTION) {
                        String despacho_id = Model.getValueAt(row, 0).toString();
                        ValidaImprecionDespacho(despacho_id);
                    }
                }
                if (tblGrid.columnAtPoint(p) == 7) {
                    int row = tblGrid.getSelectedRow();
                    String despacho_id = Model.getValueAt(row, 0).toString();
                }
                // Gathers the seller id and dispatch id for the add-documents dialog.
                if (tblGrid.columnAtPoint(p) == 8) {
                    int row = tblGrid.getSelectedRow();
                    // The seller id is read from tblData at the grid row index, which works
                    // because Listar copies rows in order without sorting or filtering.
                    String vendedor_id = tblData.getValueAt(row, 5).toString();
                    String despacho_id = Model.getValueAt(row, 0).toString();
                    // These two keys are the contract with frmAddFacturaDespacho, which receives
                    // the map as built here.
                    Map<String, Object> data = new HashMap<>();
                    data.put("vendedorId", vendedor_id);
                    data.put("despachoId", despacho_id);
                    addDocuments(data);
                }
            }

        });
    }

    /**
     * Builds the invoice dialog from the map, sizes it with pack, centres it over this frame and
     * shows it.
     */
    private void addDocuments(Map<String, Object> data) {
        frmAddFacturaDespacho f = new frmAddFacturaDespacho(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * Prints the pre-load sheet for one dispatch. It opens a fresh connection, sets company, tax
     * id, user and locale parameters, and fills the report from getResult.
     */
    private void ValidaImprecion(String id_despacho) {
        DataSet con = new DataSet(format.paramsDatabase());
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // A fixed en_US locale goes to the report as REPORT_LOCALE, so numbers and dates format
        // the same on every machine.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        // The report gets the DataSet wrapper as a parameter and the underlying connection through
        // setConnection.
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\almacen\\Reportes\\PreOrderCarja.jasper");

        report.setParameters(parametro);
        report.setResult(getResult(id_despacho));
        report.loadReport();
        report.getReporView(this);
        // The connection is closed right after the viewer call returns.
        con.CerrarConexion();
    }

    /**
     * Prints the seller-grouped report. Its argument is only passed on to getResultVendedor, which
     * does not use it; the date chooser decides the rows.
     */
    private void ValidaImprecionVendedor(String id_despacho) {
        DataSet con = new DataSet(format.paramsDatabase());
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\almacen\\Reportes\\VentasAgrupadasxVendedor.jasper");

        report.setParameters(parametro);
        report.setResult(getResultVendedor(id_despacho));
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Queries v_pre_orden_carga for one dispatch. For id 15 the condition is " where
     * id_despacho='15'". Any exception is logged and the method returns null, which is what the
     * report then receives.
     */
    private ResultSet getResult(String id_despacho) {
        ResultSet rs = null;
        try {
            IdC = new IdCotizacion();
            LogC = new LogCotizacion(format.paramsDatabase());
            IdC.setCondicion(" where id_despacho='" + id_despacho + "'");
            rs = LogC.v_pre_orden_carga(IdC);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;

    }

    /**
     * Uses the same view as getResult but filters by the sale date cast to a date, matching it to
     * the date in txtFecha. Errors are logged and give null.
     */
    private ResultSet getResultVendedor(String id_despacho) {
        ResultSet rs = null;
        try {
            IdC = new IdCotizacion();
            LogC = new LogCotizacion(format.paramsDatabase());
            DateTime fecha = new DateTime(txtFecha.getDate());
            IdC.setCondicion(" where fecha_venta::date='" + fecha.getDate() + "'");
            rs = LogC.v_pre_orden_carga(IdC);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;

    }

    /**
     * Prints the final load document. It follows the same steps as ValidaImprecion, but builds
     * DataSet with the no-argument constructor.
     */
    private void ValidaImprecionDespacho(String IdDespacho) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\almacen\\Reportes\\orden_carga_definitiva.jasper");

        report.setParameters(parametro);
        report.setResult(getResultDespacho(IdDespacho));
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * The dispatch id must parse as a long: "12" becomes 12L. A non-numeric value throws
     * NumberFormatException, which the catch logs, and null is returned.
     */
    private ResultSet getResultDespacho(String IdDespacho) {
        ResultSet rs = null;
        try {
            IdC = new IdCotizacion();
            LogC = new LogCotizacion(format.paramsDatabase());
            IdC.setIdDespacho(Long.valueOf(IdDespacho));
            rs = LogC.fn_despacho_almacen_definitivo_r(IdC);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;

    }

    /**
     * Defines the nine grid columns. Columns 0 to 4 hold data and columns 5 to 8 are blank action
     * columns. Widths are set for columns 0 to 7, so column 8 keeps the default width.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Nro.Despacho");
        Model.addColumn("Fecha");
        Model.addColumn("Vendedor");
        Model.addColumn("Nro.Documentos");
        Model.addColumn("Usuario");
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");
        Model.addColumn("");

        Model.setEditable(2);
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(60);

    }

    /**
     * Loads dispatches on a SwingWorker so the database query does not block the UI. The result is
     * written to tblData and then copied into Model in done.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdFacturacion();
                LogF = new LogFacturacion(format.paramsDatabase());
                // Period mode compares year and month parts of fecha with the combo selections; a
                // month value of 3, for example, appends "::integer=3". Date mode compares fecha
                // cast to a date with the chooser's date.
                if (rdbPeriodo.isSelected()) {
                    IdF.setCondicion(" where date_part('year',fecha::timestamp)=" + cboProceso.getSelectedItem() + " "
                            + "and date_part('month',fecha::timestamp)::integer=" + cboMes.getSelectedValue() + "");
                } else if (rdbFecha.isSelected()) {
                    DateTime fecha = new DateTime(txtFecha.getDate());
                    IdF.setCondicion("where fecha::Date='" + fecha.getDate() + "'");
                }
                // Runs on the worker thread; only the field assignment happens here, and the grid
                // is not touched until done.
                tblData = LogF.v_despacho_dsitribucion(IdF);
                return tblData;
            }

            @Override
            protected void done() {
                super.done();
                Model.removeAllRows();
                for (int i = 0; i < tblData.getRowCount(); i++) {
                    // Source columns are reordered: grid column 3 (document count) takes tblData
                    // column 4, and grid column 4 (user) takes tblData column 3.
                    Model.addRow(new Object[]{
                        tblData.getValueAt(i, 0),
                        tblData.getValueAt(i, 1),
                        tblData.getValueAt(i, 2),
                        tblData.getValueAt(i, 4),
                        tblData.getValueAt(i, 3),
                        "",
                        "",
                        "",
                        ""
                    });
                }
            }

        };
        worker.execute();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        rdbPeriodo = new javax.swing.JRadioButton();
        rdbFecha = new javax.swing.JRadioButton();
        jButton1 = new javax.swing.JButton();
        txtFecha = new com.toedter.calendar.JDateChooser();
        cmbMes = new javax.swing.JComboBox<>();
        cmbAnio = new javax.swing.JComboBox<>();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        setTitle("Despacho distribucion");
        setPreferredSize(new java.awt.Dimension(700, 350));
        setRequestFocusEnabled(false);

        jPanel1.setLayout(new java.awt.BorderLayout());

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

        jPanel2.setPreferredSize(new java.awt.Dimension(523, 100));
        jPanel2.setLayout(null);

        buttonGroup1.add(rdbPeriodo);
        rdbPeriodo.setText("Por periodo");
        jPanel2.add(rdbPeriodo);
        rdbPeriodo.setBounds(20, 10, 81, 26);

        buttonGroup1.add(rdbFecha);
        rdbFecha.setSelected(true);
        rdbFecha.setText("Por fecha ");
        jPanel2.add(rdbFecha);
        rdbFecha.setBounds(20, 50, 75, 23);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);
        jButton1.setBounds(290, 50, 120, 36);
        jPanel2.add(txtFecha);
        txtFecha.setBounds(130, 50, 140, 26);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(cmbMes);
        cmbMes.setBounds(270, 10, 140, 26);

        cmbAnio.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(cmbAnio);
        cmbAnio.setBounds(130, 10, 140, 26);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/new_page.png"))); // NOI18N
        jButton2.setText("Nuevo");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);
        jButton2.setBounds(410, 50, 120, 36);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/printing_une.png"))); // NOI18N
        jButton3.setText("Imprimir");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3);
        jButton3.setBounds(530, 50, 120, 36);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>                        

    /**
     * Runs the query with the current filter mode.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         

        Listar();
    }                                        

    /**
     * Opens the new-dispatch dialog centred on this frame. The grid is not reloaded here, so new
     * dispatches appear only after the next query.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        frmNewDespacho f = new frmNewDespacho(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }                                        

    /**
     * Prints the seller-grouped report with an empty id; the rows depend only on the date in
     * txtFecha.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        ValidaImprecionVendedor("");
    }                                        

    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cmbAnio;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton rdbFecha;
    private javax.swing.JRadioButton rdbPeriodo;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecha;
    // End of variables declaration                   
}
