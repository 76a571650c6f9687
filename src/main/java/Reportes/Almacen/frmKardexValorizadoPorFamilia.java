/*
 * Swing internal frame where the user picks product families and previews a valued kardex report
 * for them. The constructor loads the warehouses whose branch id equals format.getIdTienda() and
 * starts an unfiltered family search. Each edit of the filter field starts a new background
 * search, and only the newest worker may refill the left grid. Agregar moves checked families to
 * the right-hand grid, rejecting duplicates and marking them, and Quitar takes them out again.
 * Vista previa gathers the products of the selected families and fetches one kardex per product
 * into modelKardex. It then passes that model to USP_ACTUALIZAR_STOCK and shows the compiled
 * report fed from the same model.
 */
package Reportes.Almacen;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Components.ComboBox.ComboBoxModel;
import Components.JTextFieldHint;
import Components.os.Export;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

/**
 * Two table models share the selection state. ModelFam backs the search grid tblGridF and
 * ModelFams backs the selection grid tblGridselec. Column 1 holds the family code in both, and
 * every duplicate check and the id_familia list read it from there.
 */
public class frmKardexValorizadoPorFamilia extends javax.swing.JInternalFrame {

    private ComboBoxModel cboAlmacen;
    private ComboBoxModel cboMoneda;
    private ModelClass ModelFam;
    /**
     * Latest worker started by listar. The assignment and the check in done both run on the event
     * thread, so an older search that finishes after a newer one is dropped instead of overwriting
     * the newer results.
     */
    private SwingWorker listarActual;
    private ModelClass ModelFams;
    /**
     * Helper used for table styling, today's date, database parameters and the company and store
     * ids read below.
     */
    Gutil format = new Gutil();
    private ModelClass ModelReport;
    private EUsuario ListUsuario;
    /**
     * Rebuilt by cabceraKardex on every preview. It holds the concatenated kardex rows of all
     * products in the 26-column order that both the report and USP_ACTUALIZAR_STOCK receive.
     */
    private ModelClass modelKardex;
    /**
     * IdAlm and LogAlm are replaced for every product in procesarKardex and again in
     * ProcesarKardex; only the last pair stays in these fields.
     */
    private IdAlmacen IdAlm;
    private LogAlmacen LogAlm;
    private IdSistema IdS;
    private LogProducto LoProd;
    private ListTableModel TblProd;

    public frmKardexValorizadoPorFamilia() {
        initComponents();
        // Only the two warehouse radios are grouped here; initComponents groups the date radios in
        // buttonGroup1. rdbPorAlmacen starts selected and the shown code never clears the group,
        // so exactly one warehouse option is on when procesarKardex builds its where clause.
        javax.swing.ButtonGroup grupoAlmacen = new javax.swing.ButtonGroup();
        grupoAlmacen.add(rdbTodosAlmacenes);
        grupoAlmacen.add(rdbPorAlmacen);
        /*PERSONALIZANDO*/
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        // Takes the first user returned; if the collection is empty, next() throws
        // NoSuchElementException and the constructor fails.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // Order matters: the combo and both grid models must exist before listar starts, because
        // the worker's done fills ModelFam.
        Tablas();
        cargarCabecera();
        cargarCabeceraselect();
        listar("");
        format.MetroTableUI(tblGridF, PaneT);
        format.MetroTableUI(tblGridselec, jScrollPane2);
        // Both dates default to today, so a preview without edits sends a one-day range to KARDEX.
        txtFecha_Desde.setDate(format.getDateOfDay());
        txtFecha_Hasta.setDate(format.getDateOfDay());
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    private void Tablas() {
        cboAlmacen = CargarAlamcen();
        cmbAlmacen.setModel(cboAlmacen);
    }
    //  Carga Las almacenes ;

    private ComboBoxModel CargarAlamcen() {
        ComboBoxModel cbo = new ComboBoxModel();
        // Keeps only the warehouses whose id_sucursal equals the numeric value of
        // format.getIdTienda(). If that string is not numeric, Integer.valueOf throws
        // NumberFormatException inside the filter.
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {
            @Override
            public boolean CompareObject(EAlmacen o) {
                return o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (EAlmacen eDocumento : search) {
            // The warehouse id is the key and the description is the label. procesarKardex and
            // ProcesarKardex read the key back with getSelectedValue, and the report parameter
            // takes getSelectedItem.
            cbo.Add(eDocumento.getId_almacen(), eDocumento.getDescalmacen());
        }
        return cbo;
    }

    private String getIdFamilia() {
        // Builds the body of an SQL IN list from the code column of the selection grid: codes 01
        // and A'B become '01','A''B', with no comma after the last one. With no rows it returns an
        // empty string, but jButton3ActionPerformed reaches procesarKardex only when the selection
        // grid has rows.
        String cadena = "";
        int totalItem = ModelFams.getRowCount();
        for (int i = 0; i < totalItem; i++) {
            if (i < (totalItem - 1)) {
                cadena = cadena + "'" + escaparLiteral(ModelFams.getValueAt(i, 1).toString().trim()) + "',";
            } else {
                cadena = cadena + "'" + escaparLiteral(ModelFams.getValueAt(i, 1).toString().trim()) + "'";
            }
        }
        System.err.println("cadena : " + cadena);
        return cadena;
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal, e.g. A'B
     * becomes A''B.
     */
    private static String escaparLiteral(String valor) {
        return valor.replace("'", "''");
    }

    /* PRESENTACION DE DATOS */
    private void cargarCabecera() {
        // Column 0 is the check flag, read with Boolean.valueOf(toString()), so only text equal to
        // true in any case counts as checked. Column 1 is the family code, and column 4 is the A/I
        // status mark that validarTrabajos and QuitarItemT write.
        ModelFam = new ModelClass();
        ModelFam.addColumn("S");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Familia");
        ModelFam.addColumn("Grupo");
        ModelFam.addColumn("estado");
        ModelFam.setEditable(0);
        tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridF.getColumnModel().getColumn(3).setPreferredWidth(250);
        // Passes column index 1, the code, to Gutil.setOcultarColumnasJTable. The code stays in
        // the model, which is where every lookup reads it.
        Gutil.setOcultarColumnasJTable(tblGridF, 1);

    }

    private void cargarCabeceraselect() {
        // Same layout as the search grid without the status column. getIdFamilia, validarTrabajos
        // and QuitarItemT all read this model.
        ModelFams = new ModelClass();
        ModelFams.addColumn("S");
        ModelFams.addColumn("Codigo");
        ModelFams.addColumn("Familia");
        ModelFams.addColumn("Grupo");
        ModelFams.setEditable(0);
        tblGridselec.setModel(ModelFams);
        tblGridselec.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridselec.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridselec.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridselec.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridselec.getColumnModel().getColumn(3).setPreferredWidth(250);
        Gutil.setOcultarColumnasJTable(tblGridselec, 1);
    }

    private void listar(String condicion) {
        // Runs the family query off the event thread. The filter text reaches doInBackground
        // through the captured condition argument.
        SwingWorker work = new SwingWorker() {
            private IdSistema IdF;
            private LogFamilia LogF;
            private ListTableModel tblM;

            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                // In PostgreSQL, || binds tighter than ilike, so the four concatenated columns are
                // matched as one string, case-insensitively. Typing ace gives ilike '%ace%', and
                // an empty filter gives '%%'. Quotes in the filter are doubled so they stay inside
                // the literal.
                IdF.setCondicion("where  descripcion_larga || descripcion_corta || grupo || id_familia ilike '%" + condicion.replace("'", "''") + "%'");
                tblM = LogF.Listado(IdF);
                return tblM;
            }

            @Override
            protected void done() {
                // Only the most recently started query may fill the grid.
                if (listarActual != this) {
                    return;
                }
                // done runs on the event dispatch thread, so the family grid is cleared and
                // refilled there. Each keystroke starts a new worker; only the latest one fills
                // the grid.
                Gutil.limpiarDatos(tblGridF, ModelFam);
                // Result columns 0, 1 and 6 fill code, family and group. Every refilled row starts
                // unchecked with status A.
                for (int i = 0; i < tblM.getRowCount(); i++) {
                    ModelFam.addRow(new Object[]{false,
                        tblM.getValueAt(i, 0),
                        tblM.getValueAt(i, 1),
                        tblM.getValueAt(i, 6),
                        "A"});
                }
            }
        };
        // Recorded before execute, so when this worker's done runs it finds itself as the latest
        // unless a newer search has started since.
        listarActual = work;
        work.execute();
    }

    private void AddSelect() {
        // Copies every checked search row (code, family, group) into the selection grid,
        // unchecked, and does no duplicate check of its own; jButton1ActionPerformed runs
        // validarTrabajos first for that.
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                ModelFams.addRow(new Object[]{false, ModelFam.getValueAt(i, 1), ModelFam.getValueAt(i, 2), ModelFam.getValueAt(i, 3)});
            }
        }
        // Clearing every check after copying means a second Agregar click without new checks adds
        // nothing.
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            ModelFam.setValueAt(false, j, 0);
        }
    }

    //Validar Los trabajos repetidos;
    private boolean validarTrabajos() {
        // Returns true when any checked search row is already in the selection grid. As a side
        // effect it rewrites the status column.
        boolean res = false;
        // First pass: each checked duplicate moves focus and the table selection to its row, so
        // with several duplicates the last one found stays selected. String.equals is compared
        // against the raw cell object, so it matches only when that cell holds an equal String.
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            if (Boolean.valueOf(ModelFam.getValueAt(j, 0).toString())) {
                for (int i = 0; i < ModelFams.getRowCount(); i++) {
                    if (ModelFam.getValueAt(j, 1).toString().equals(ModelFams.getValueAt(i, 1))) {
                        res = true;
                        PaneT.requestFocus();
                        tblGridF.requestFocus();
                        tblGridF.changeSelection(j, 0, false, false);
                    }
                }
            }
        }

        ArrayList dat = new ArrayList();
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            for (int i = 0; i < ModelFams.getRowCount(); i++) {
                if (ModelFam.getValueAt(j, 1).toString().trim().equals(ModelFams.getValueAt(i, 1).toString().trim())) {
                    dat.add(j);
                }
            }
        }
        for (int i = dat.size() - 1; i >= 0; i--) {
            ((ModelClass) tblGridF.getModel()).setValueAt("I", Integer.valueOf(dat.get(i).toString()), 4);
        }
        return res;
    }

    private void QuitarItemT() {
        // Removes the checked rows of the selection grid, then rebuilds the status column of the
        // search grid.
        if (tblGridselec.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < (ModelFams.getRowCount()); i++) {
                if (Boolean.valueOf(ModelFams.getValueAt(i, 0).toString())) {
                    dat.add(i);
                }
            }
            // Removes from the highest index down so earlier removals don't shift the rows still
            // to go. With rows 1 and 3 checked, removing 1 first would move the old row 4 to index
            // 3, and that row would be deleted instead.
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) tblGridselec.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }

            ModelFams.fireTableDataChanged();
            for (int j = 0; j < ModelFam.getRowCount(); j++) {
                ((ModelClass) tblGridF.getModel()).setValueAt("A", j, 4);
            }
        }
        // Also runs when the selection grid was empty, in which case it finds and marks nothing.
        // It can still move focus to a checked search row that duplicates a family that is still
        // selected.
        validarTrabajos();
    }

    private void cabceraKardex() {
        // A new model on every preview, so no rows from an earlier run are kept. Its 26 columns
        // follow the order of the KARDEX result columns 0 to 25 copied in procesarKardex.
        modelKardex = new ModelClass();
        modelKardex.addColumn("codarti");
        modelKardex.addColumn("descrip");
        modelKardex.addColumn("grupo");
        modelKardex.addColumn("linea");
        modelKardex.addColumn("unidmed");
        modelKardex.addColumn("contenido");
        modelKardex.addColumn("fecha");
        modelKardex.addColumn("tipodoc");
        modelKardex.addColumn("documento");
        modelKardex.addColumn("cliprov");
        modelKardex.addColumn("ruc");
        modelKardex.addColumn("cant1");
        modelKardex.addColumn("c_unid1");
        modelKardex.addColumn("total1");
        modelKardex.addColumn("cant2");
        modelKardex.addColumn("c_unid2");
        modelKardex.addColumn("total2");
        modelKardex.addColumn("cant3");
        modelKardex.addColumn("c_unid3");
        modelKardex.addColumn("total3");
        modelKardex.addColumn("movi");
        modelKardex.addColumn("fila");
        modelKardex.addColumn("idunimed");
        modelKardex.addColumn("idalmacen");
        modelKardex.addColumn("tot_cant");
        modelKardex.addColumn("tot_saldo");

    }

    /**
     * Called from the Vista previa button, so it runs entirely on the event thread: one product
     * query, one KARDEX call per product, then the report. The window does not respond until all
     * of them return.
     */
    private void procesarKardex() {
        cabceraKardex();
        IdS = new IdSistema();
        LoProd = new LogProducto(format.paramsDatabase());
        // Restricts the products to the selected family codes, e.g. where id_familia in
        // ('01','02').
        IdS.setCondicion(" where id_familia in (" + getIdFamilia() + ")");
        TblProd = LoProd.v_producto_stock(IdS);

        for (int i = 0; i < TblProd.getRowCount(); i++) {
            IdAlm = new IdAlmacen();
            LogAlm = new LogAlmacen(format.paramsDatabase());
            ArrayList data = new ArrayList();
            data.add(txtFecha_Desde.getDate());
            data.add(txtFecha_Hasta.getDate());
            data.add("09");
            data.add("1");
            // The clause wraps the id in doubled-quote pairs, so each quoting level gets its own
            // escape pass: A'B becomes A''B and then A''''B.
            String idProducto = escaparLiteral(escaparLiteral(TblProd.getValueAt(i, 0).toString()));
            // The period radios do not change the clause; both branches build the same text. Only
            // the warehouse option changes it, adding id_almacen from the combo's selected key.
            if (rdbTodasFechas.isSelected()) {
                if (rdbTodosAlmacenes.isSelected()) {
                    data.add(" where id_empresa=" + format.getIdEmpresa() + " and  id_producto = ''" + idProducto + "''");

                } else if (rdbPorAlmacen.isSelected()) {
                    data.add(" where id_empresa=" + format.getIdEmpresa() + " and id_almacen=" + cboAlmacen.getSelectedValue() + " and id_producto = ''" + idProducto + "''");
                }
            } else if (rdbTodosAlmacenes.isSelected()) {
                data.add(" where  id_empresa=" + format.getIdEmpresa() + " and  id_producto = ''" + idProducto + "''");
            } else if (rdbPorAlmacen.isSelected()) {
                data.add(" where id_empresa=" + format.getIdEmpresa() + " and id_almacen=" + cboAlmacen.getSelectedValue() + " and id_producto = ''" + idProducto + "''");
            }
            IdAlm.setParams(data);
            // Rows are appended in the order KARDEX returns them, so products follow the order of
            // v_producto_stock. A product with no result rows adds nothing.
            ListTableModel tbl = LogAlm.KARDEX(IdAlm);
            for (int j = 0; j < tbl.getRowCount(); j++) {
                modelKardex.addRow(new Object[]{
                    tbl.getValueAt(j, 0),
                    tbl.getValueAt(j, 1),
                    tbl.getValueAt(j, 2),
                    tbl.getValueAt(j, 3),
                    tbl.getValueAt(j, 4),
                    tbl.getValueAt(j, 5),
                    tbl.getValueAt(j, 6),
                    tbl.getValueAt(j, 7),
                    tbl.getValueAt(j, 8),
                    tbl.getValueAt(j, 9),
                    tbl.getValueAt(j, 10),
                    tbl.getValueAt(j, 11),
                    tbl.getValueAt(j, 12),
                    tbl.getValueAt(j, 13),
                    tbl.getValueAt(j, 14),
                    tbl.getValueAt(j, 15),
                    tbl.getValueAt(j, 16),
                    tbl.getValueAt(j, 17),
                    tbl.getValueAt(j, 18),
                    tbl.getValueAt(j, 19),
                    tbl.getValueAt(j, 20),
                    tbl.getValueAt(j, 21),
                    tbl.getValueAt(j, 22),
                    tbl.getValueAt(j, 23),
                    tbl.getValueAt(j, 24),
                    tbl.getValueAt(j, 25)});
            }
        }
        ValidaImprecion("");
    }

    private void ValidaImprecion(String nroMovimiento) {
        // Opens a DataSet connection from the Conexion constants, fills the report parameters and
        // points the viewer at the fixed .jasper file with modelKardex as data. It then runs
        // ProcesarKardex, loads and shows the report, and closes the connection.
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO,
                Conexion.PASWORD,
                Conexion.URL,
                Conexion.DRIVER);
        con.Conectarse();
        // Both dates go to the report as text in day/month/four-digit-year form, whatever period
        // option is chosen.
        SimpleDateFormat formatf = new SimpleDateFormat("dd/MM/yyyy");
        String fec_desde_p = formatf.format(txtFecha_Desde.getDate());
        String fec_hasta_p = formatf.format(txtFecha_Hasta.getDate());
        Map parametro = new HashMap();
        // REPORT_CONNECTION and REPORT_LOCALE are JasperReports built-in parameter names. en_US
        // fixes the report's number and date formatting regardless of the machine's default
        // locale.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("desde", fec_desde_p);
        parametro.put("hasta", fec_hasta_p);
        parametro.put("almacen", cboAlmacen.getSelectedItem());
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        // Absolute Windows path; the compiled template must exist at that location on the client
        // machine.
        report.setInput("D:\\Sistemas\\grifo\\platillas\\almacen\\rptKardexValorizadoPromedio.jasper");
        report.setParameters(parametro);
        report.setModeldata(modelKardex);
        // Runs after the model is attached and before loadReport, so USP_ACTUALIZAR_STOCK receives
        // the same rows the report prints. Note the capital P: this is a different method from
        // procesarKardex, which started this chain.
        ProcesarKardex();
        report.loadReport();
        report.getReporViewModel(this);
        // Released once the viewer has been built from the loaded report.
        con.CerrarConexion();
    }

    private void ProcesarKardex() {
        // Sends the whole kardex model, the combo's warehouse id and the company id to
        // USP_ACTUALIZAR_STOCK. The warehouse id comes from the combo whichever warehouse radio is
        // on. Integer.valueOf throws NumberFormatException if either value is not numeric.
        IdAlm = new IdAlmacen();
        LogAlm = new LogAlmacen(format.paramsDatabase());
        IdAlm.setModelo(modelKardex);
        IdAlm.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        IdAlm.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        LogAlm.USP_ACTUALIZAR_STOCK(IdAlm);
    }
    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Layout: the top strip jPanel7 holds the toolbar and pnlCab with the period and warehouse
        // options. The centre jPanel1 places, side by side, the search grid with its filter and
        // Seleccionar button, a column with Agregar and Quitar, and the selection grid. Null
        // layouts position components by setBounds.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        PaneT = new javax.swing.JScrollPane();
        tblGridF = new javax.swing.JTable();
        jPanel8 = new javax.swing.JPanel();
        // Filter field; the document listener the constructor adds reruns listar on every
        // insertion or removal.
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(),"buscar","Ingrese el nombre la familia del producto...!!",1);
        jButton4 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridselec = new javax.swing.JTable();
        jPanel7 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        rdbTodasFechas = new javax.swing.JRadioButton();
        rdbEntrefechas = new javax.swing.JRadioButton();
        txtFecha_Desde = new com.toedter.calendar.JDateChooser();
        txtFecha_Hasta = new com.toedter.calendar.JDateChooser();
        jPanel10 = new javax.swing.JPanel();
        rdbTodosAlmacenes = new javax.swing.JRadioButton();
        rdbPorAlmacen = new javax.swing.JRadioButton();
        cmbAlmacen = new javax.swing.JComboBox<>();
        jToolBar1 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();

        setTitle("KARDEX VALORZADO POR FAMILIA");

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model; cargarCabecera replaces it in the constructor.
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

        jPanel3.add(PaneT, java.awt.BorderLayout.CENTER);

        jPanel8.setPreferredSize(new java.awt.Dimension(448, 30));
        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.LINE_AXIS));

        txtFiltrar.setPreferredSize(new java.awt.Dimension(6, 30));
        jPanel8.add(txtFiltrar);

        jButton4.setText("Seleccionar");
        jButton4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton4MouseClicked(evt);
            }
        });
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton4);

        jPanel3.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(jPanel3);

        jPanel4.setPreferredSize(new java.awt.Dimension(170, 263));
        jPanel4.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png"))); // NOI18N
        jButton1.setText("Agregar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(10, 80, 120, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete_folder.png"))); // NOI18N
        jButton2.setText("Quitar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton2);
        jButton2.setBounds(10, 120, 120, 30);

        jPanel1.add(jPanel4);

        jPanel5.setLayout(new java.awt.BorderLayout());

        // Placeholder model; cargarCabeceraselect replaces it in the constructor.
        tblGridselec.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridselec);

        jPanel5.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel5);

        jPanel2.add(jPanel1);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel7.setPreferredSize(new java.awt.Dimension(295, 130));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlCab.setPreferredSize(new java.awt.Dimension(100, 120));
        pnlCab.setLayout(null);

        jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones del Reporte"));
        jPanel9.setLayout(null);

        buttonGroup1.add(rdbTodasFechas);
        rdbTodasFechas.setSelected(true);
        rdbTodasFechas.setText("Todos");
        rdbTodasFechas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodasFechasActionPerformed(evt);
            }
        });
        jPanel9.add(rdbTodasFechas);
        rdbTodasFechas.setBounds(20, 20, 55, 25);

        buttonGroup1.add(rdbEntrefechas);
        rdbEntrefechas.setText("Entre fechas");
        rdbEntrefechas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEntrefechasActionPerformed(evt);
            }
        });
        jPanel9.add(rdbEntrefechas);
        rdbEntrefechas.setBounds(20, 50, 110, 25);
        jPanel9.add(txtFecha_Desde);
        txtFecha_Desde.setBounds(130, 50, 100, 25);
        jPanel9.add(txtFecha_Hasta);
        txtFecha_Hasta.setBounds(240, 50, 100, 25);

        pnlCab.add(jPanel9);
        jPanel9.setBounds(10, 10, 360, 90);

        jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones de Almacen"));
        jPanel10.setLayout(null);

        rdbTodosAlmacenes.setText("Todos los almacenes");
        rdbTodosAlmacenes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodosAlmacenesActionPerformed(evt);
            }
        });
        jPanel10.add(rdbTodosAlmacenes);
        rdbTodosAlmacenes.setBounds(10, 20, 160, 25);

        rdbPorAlmacen.setSelected(true);
        rdbPorAlmacen.setText("Por Almacen");
        rdbPorAlmacen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorAlmacenActionPerformed(evt);
            }
        });
        jPanel10.add(rdbPorAlmacen);
        rdbPorAlmacen.setBounds(10, 50, 110, 25);

        // Placeholder items; Tablas installs the warehouse model in the constructor.
        cmbAlmacen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel10.add(cmbAlmacen);
        cmbAlmacen.setBounds(120, 50, 130, 25);

        pnlCab.add(jPanel10);
        jPanel10.setBounds(370, 10, 270, 90);

        jPanel7.add(pnlCab, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton3.setText("Vista previa");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
        jButton6.setText("Salir                    ");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jPanel7.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel7, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton4MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButton4MouseClicked
        // The button fires its action on each mouse release, and mouseClicked arrives after the
        // second release. A double click therefore checks all rows twice and then ends with none
        // checked.
        if (evt.getClickCount() == 2) {
            for (int i = 0; i < ModelFam.getRowCount(); i++) {
                ModelFam.setValueAt(false, i, 0);
            }
        }
    }//GEN-LAST:event_jButton4MouseClicked

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Checks every search row; together with the double-click handler above, a single click
        // selects all.
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            ModelFam.setValueAt(true, i, 0);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Adds the checked families only when none of them is already selected; a single duplicate
        // rejects the whole batch and leaves the checks in place. The second call marks the newly
        // added codes with I.
        if (!validarTrabajos()) {
            AddSelect();
        }
        validarTrabajos();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        QuitarItemT();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // The row check keeps getIdFamilia from returning an empty IN list.
        if (tblGridselec.getRowCount() > 0) {
            procesarKardex();
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione al menos un registro para realizar este proceso!", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // A listener can veto setClosed(true); the veto is logged and the frame stays open.
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmInventarioValorizado.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * The radio handlers do nothing; radio state is read only when the report runs.
     */
    private void rdbTodasFechasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbTodasFechasActionPerformed
    }//GEN-LAST:event_rdbTodasFechasActionPerformed

    private void rdbEntrefechasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbEntrefechasActionPerformed
    }//GEN-LAST:event_rdbEntrefechasActionPerformed

    private void rdbTodosAlmacenesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbTodosAlmacenesActionPerformed
    }//GEN-LAST:event_rdbTodosAlmacenesActionPerformed

    private void rdbPorAlmacenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbPorAlmacenActionPerformed
    }//GEN-LAST:event_rdbPorAlmacenActionPerformed

    private void setJTexFieldChanged_filtrar(JTextField txt) {
        // Routes all three DocumentListener callbacks to printIt, which decides which of them
        // refresh the list.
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

    private void printIt(DocumentEvent documentEvent) {
        // Only insertions and removals refilter; CHANGE events, which report attribute changes,
        // are ignored. Replacing selected text by typing fires a remove and then an insert,
        // starting two searches, of which only the second fills the grid.
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else {
                if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    //Cuando borran texto
                    txtChanged();
                }
            }
        }

    }

    //Vuelve a listar las familias con el texto del filtro
    private void txtChanged() {
        // Each call starts a new worker and makes it the latest in listarActual.
        listar(txtFiltrar.getText());
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane PaneT;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JRadioButton rdbEntrefechas;
    private javax.swing.JRadioButton rdbPorAlmacen;
    private javax.swing.JRadioButton rdbTodasFechas;
    private javax.swing.JRadioButton rdbTodosAlmacenes;
    /**
     * tblGridF shows ModelFam search results, and tblGridselec shows the ModelFams selection.
     */
    private javax.swing.JTable tblGridF;
    private javax.swing.JTable tblGridselec;
    private com.toedter.calendar.JDateChooser txtFecha_Desde;
    private com.toedter.calendar.JDateChooser txtFecha_Hasta;
    /**
     * Declared as JTextField; initComponents assigns a JTextFieldHint to it.
     */
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
