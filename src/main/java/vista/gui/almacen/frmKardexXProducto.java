/*
 * Shows an internal window where the user picks an inventory and a warehouse, searches that
 * warehouse's products, and, for one product, either closes its inventory or builds and shows a
 * kardex report. On open, a background load of the company's inventories fills the inventory
 * combo, and its completion loads the warehouses for the selected inventory. Choosing a warehouse
 * or typing in the search box lists matching products into the grid. Clicking column 8 of a row
 * closes that product's inventory, and column 9 fills modelKardex, runs a stock update and opens
 * the report. The tables and combo models that the workers store in fields are read later by the
 * event handlers, so those handlers expect the loads to have finished.
 */
package vista.gui.almacen;

import Components.os.Export;

import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;
import util.OperacionesFecha;

/**
 * Internal frame for one screen. All of its state lives in the fields below, and those fields are
 * shared between the background workers' done() callbacks and the Swing event handlers.
 */
public class frmKardexXProducto extends javax.swing.JInternalFrame {

    /**
     * Model of the visible product grid, created with 10 columns in CabModel. Columns 8 and 9 only
     * ever hold empty strings, so the cell renderers show just their icons.
     */
    private sistema.ModelClass Model;
    /**
     * Helper that provides the database parameters, the company id, name and tax number, today's
     * date and the table styling used throughout the form.
     */
    Gutil format = new Gutil();
    /**
     * IdS and LogAlm are reassigned by Inventario, Almacen, procesarKardexPorItem and
     * ProcesarKardex, each time just before use. No method relies on a value left in them by
     * another method.
     */
    private sistema.IdSistema IdS;
    private sysgrif.logic.almacen.LogAlmacen LogAlm;
    /**
     * Last product list loaded by ListarInventario. Grid rows are copied from it in the same
     * order, so a grid row index is used directly as a row index here, for example for the product
     * id in column 0 and the unit id in column 10.
     */
    private TableModel.ListTableModel tblInv;
    /**
     * Most recently started listing worker. Each worker's done() compares itself with this field,
     * so only the newest search result reaches the grid.
     */
    private SwingWorker ultimoListado;
    /**
     * Inventory rows for the company. Column 0 is read as the inventory date and column 5 as the
     * warehouse id. The code looks rows up by cmbInventario's selected index, so it relies on the
     * combo listing the rows in the same order.
     */
    private TableModel.ListTableModel tblInventario;
    /**
     * Combo model built from columns 1 and 4 of tblInventario. Its selected value is used as the
     * inventory id when closing a product.
     */
    private TableModel.ComboBoxDataModel cboInventario;
    private TableModel.ListTableModel tblAlmOrigen;
    /**
     * Warehouse combo model. Its first entry, with value "0", is a placeholder, so a warehouse id
     * of 0 is passed on whenever nothing real is selected. Its selected value is parsed as the
     * warehouse id by every method below.
     */
    private TableModel.ComboBoxDataModel cboAlmacen;
    /**
     * Kardex rows for the report, with 26 named columns. It is recreated empty by cabceraKardex
     * before each build.
     */
    private sistema.ModelClass modelKardex;
    private sysgrif.logic.mantenimiento.LogProducto LoProd;
    /**
     * Stock rows for one product in the selected warehouse. procesarKardexPorItem queries the
     * kardex once per row of this table.
     */
    private TableModel.ListTableModel TblProd;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JComboBox cmbInventario;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecha_Hasta;
    private javax.swing.JTextField txtFiltrar;

    public frmKardexXProducto() {
        // Builds the components first, because everything below configures them.
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        // Only the left edge gets a 1-pixel grey border, because the insets are top 0, left 1,
        // bottom 0, right 0.
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // CabModel must run before the renderers are set. Setting a model rebuilds the column
        // model, so renderers assigned earlier would be dropped. Also, the 4-column designer model
        // has no columns 8 or 9.
        CabModel();
        // Starts an asynchronous load. The combos are filled only when that worker finishes, after
        // the constructor has returned.
        Inventario();
        // The end date defaults to the value of format.getDateOfDay().
        txtFecha_Hasta.setDate(format.getDateOfDay());

        // The cells hold "", so the renderer shows the icon alone, which makes the column act as a
        // button.
        DefaultTableCellRenderer inv = new DefaultTableCellRenderer();
        inv.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Apply.png")));
        tblGrid.getColumnModel().getColumn(8).setCellRenderer(inv);

        DefaultTableCellRenderer kdx = new DefaultTableCellRenderer();
        kdx.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Table.png")));
        tblGrid.getColumnModel().getColumn(9).setCellRenderer(kdx);

        // Hooks the search box so that every insertion or removal of text starts a new product
        // listing.
        setJTexFieldChanged_cliente(txtFiltrar);
        
        // Shows a hand cursor over the two icon columns to signal that they are clickable.
        MouseMotionAdapter Detalle = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 8 || tblGrid.columnAtPoint(p) == 9) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGrid.addMouseMotionListener(Detalle);
        // This listener acts only on clicks in column 8. The listener below acts only on column 9.
        // Both receive every click.
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGrid.columnAtPoint(p) == 8) {
                    int op_g = JOptionPane.showConfirmDialog(
                            new JInternalFrame(),
                            "<HTML>¿Está seguro de cerrar el inventario del producto seleccionado?\n confirmación requerida");
                    if (op_g == JOptionPane.YES_OPTION) {
                        // The row comes from the table's selection, which a mouse press has
                        // normally set before mouseClicked fires, rather than from the clicked
                        // point.
                        int row = tblGrid.getSelectedRow();
                        String Id_producto = tblInv.getValueAt(row, 0).toString();
                        // The unit id in column 10 is parsed as an int. A non-numeric value would
                        // throw NumberFormatException here.
                        int Id_unidad = Integer.valueOf(tblInv.getValueAt(row, 10).toString());
                        Grabar(Id_producto, Id_unidad);
                    }
                }
            }
        });

        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGrid.columnAtPoint(p) == 9) {
                    int op_g = JOptionPane.showConfirmDialog(
                            new JInternalFrame(),
                            "<HTML>¿Está seguro de Generar el kardex del Producto seleccionado?\n confirmación requerida");
                    if (op_g == JOptionPane.YES_OPTION) {
                        try {
                            int row = tblGrid.getSelectedRow();
                            String Id_producto = tblInv.getValueAt(row, 0).toString();
                            // Runs the whole kardex build and the report on the event thread, so
                            // the window waits until it finishes. A bad inventory date surfaces as
                            // the ParseException logged below.
                            procesarKardexPorItem(Id_producto);

                        } catch (ParseException ex) {
                            Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }
                }
            }
        });

        // Ensures modelKardex exists before any kardex build, although procesarKardexPorItem
        // recreates it anyway.
        cabceraKardex();

    }

    /**
     * Loads the company's inventories off the event thread, then in done() fills the inventory
     * combo and chains into Almacen for the selected inventory's warehouse id.
     */
    private void Inventario() {
        SwingWorker worker = new SwingWorker<ListTableModel, Object[]>() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // The company id is concatenated into the WHERE clause that LogAlmacen receives
                // through IdSistema.
                IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + "");
                tblInventario = LogAlm.v_inventario(IdS);

                return tblInventario;
            }

            @Override
            protected void done() {
                try {

                    cboInventario = new ComboBoxDataModel();
                    cboInventario.CargarDatosProcedure(1, 4, tblInventario);
                    cmbInventario.setModel(cboInventario);
            
                    // Column 5 of the selected inventory row becomes the warehouse filter for the
                    // next load. This is the same lookup cmbInventarioActionPerformed performs.
                    Almacen(tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 5).toString());
                } catch (SQLException ex) {
                    Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        worker.execute();
    }

    /**
     * Loads the warehouses matching the given id in the background, then rebuilds the warehouse
     * combo on the event thread.
     */
    private void Almacen(final String Condicion) {
        SwingWorker worker = new SwingWorker<ListTableModel, Object[]>() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // Condicion is inserted unquoted, so it must be numeric text such as "3", which
                // gives " where id_almacen=3".
                IdS.setCondicion(" where id_almacen=" + Condicion + "");
                tblAlmOrigen = LogAlm.v_inven_almacen(IdS);

                return tblAlmOrigen;
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    cboAlmacen = new ComboBoxDataModel();
                    // The placeholder is added before the loaded rows so that it becomes the first
                    // and default entry.
                    cboAlmacen.Add("0", "-----Seleccione-----");
                    cboAlmacen.CargarDatosProcedure(0, 2, tblAlmOrigen);
                    cmbAlmacen.setModel(cboAlmacen);
                } catch (SQLException ex) {
                    Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        worker.execute();
    }

    /**
     * Defines the 10 grid columns and their widths. Indices 8 and 9 are narrow because they only
     * show icons.
     */
    private void CabModel() {
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Codigo");
        Model.addColumn("Descripciòn");
        Model.addColumn("Unidad");
        Model.addColumn("Cant.Invent");
        Model.addColumn("Costo");
        Model.addColumn("Imp.Total");
        Model.addColumn("Stock Actual");
        Model.addColumn("Inv");
        Model.addColumn("Kdx");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(30);
    }

    /**
     * Lists the products of the given warehouse that match the search text, in the background, and
     * copies them into the grid when done.
     */
    private void ListarInventario(final String Condicion) {
        SwingWorker work = new SwingWorker<Object, Object[]>() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // These locals shadow the fields of the same names, so concurrent listing workers
                // do not overwrite the shared IdS and LogAlm.
                IdSistema IdS = new IdSistema();
                LogAlmacen LogAlm = new LogAlmacen(format.paramsDatabase());
                // The trimmed, upper-cased code and name are joined before the ilike match, so the
                // text can match either one or span the boundary. Single quotes are doubled, so
                // O'B becomes '%O''B%'. The filter text is read on the worker thread at the moment
                // it runs.
                IdS.setCondicion(" where upper(trim(codigo)) || upper(trim(producto)) ilike  '%"
                        + txtFiltrar.getText().replace("'", "''")
                        + "%' and  id_almacen=" + Condicion
                        + "");
                resultado = LogAlm.V_LISTAR_PRODUCTO_KARDEX_INV(IdS);

                return resultado;
            }

            @Override
            protected void done() {
                // A worker whose result arrives after a newer search has started is discarded. For
                // example, when "a" and then "ab" are typed, only the "ab" worker updates the
                // grid.
                if (this != ultimoListado) {
                    return;
                }
                tblInv = resultado;
                Model.removeAllRows();
                // Grid columns 0 to 6 take source columns 0 to 6, and grid column 7, "Stock
                // Actual", takes source column 13. The two icon columns get empty strings.
                for (int i = 0; i < tblInv.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblInv.getValueAt(i, 0),
                        tblInv.getValueAt(i, 1),
                        tblInv.getValueAt(i, 2),
                        tblInv.getValueAt(i, 3),
                        tblInv.getValueAt(i, 4),
                        tblInv.getValueAt(i, 5),
                        tblInv.getValueAt(i, 6),
                        tblInv.getValueAt(i, 13),
                        "",
                        ""
                    });
                }
            }
        };

        ultimoListado = work;
        work.execute();
    }

    /**
     * Closes the inventory of one product and unit, using the inventory and warehouse currently
     * selected in the combos. It runs synchronously on the event thread.
     */
    private void Grabar(String id_producto, int id_unidad) {
        IdAlmacen IdAlm = new IdAlmacen();
        LogAlmacen LogAlm = new LogAlmacen(format.paramsDatabase());
        // With the placeholder selected, the warehouse id sent here is 0.
        IdAlm.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        IdAlm.setId_inventario(Integer.valueOf(cboInventario.getSelectedValue().toString()));
        IdAlm.setId_producto(id_producto);
        IdAlm.setId_unidadventa(id_unidad);
        Object obj[] = LogAlm.CerraInventarioProducto(IdAlm);
        // The dialog appears only when the first element of the result is "Ok", and it shows the
        // whole array. For any other result, no message is shown.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Builds the kardex rows for one product in the selected warehouse and then shows the report.
     * The period starts from the selected inventory's date and ends at the chosen end date.
     */
    private void procesarKardexPorItem(String Id_Producto) throws ParseException {
        // Starts from an empty kardex model, so rows from an earlier product do not carry over.
        cabceraKardex();
        IdS = new IdSistema();
        LogAlm = new LogAlmacen(format.paramsDatabase());
        ArrayList data = new ArrayList();

        SimpleDateFormat formatf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat format01 = new SimpleDateFormat("yyyy-MM-dd");

        OperacionesFecha operacionesFecha = new OperacionesFecha();
        // The inventory date in column 0 must be text in yyyy-MM-dd form. Otherwise parse throws,
        // and the ParseException goes to the click handler.
        Date FechaIni = format01.parse(tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 0).toString());
        // The start of the period is what AumentardDias returns for the inventory date and -2.
        Date fechaNew = operacionesFecha.AumentardDias(FechaIni, -2);

        System.err.println("Fec:inv: " + tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 0).toString());
        System.err.println("fechaNew: " + formatf.format(fechaNew));

        // Both bounds are passed to the logic layer as dd/MM/yyyy strings.
        String fec_desde_p = formatf.format(fechaNew);
        String fec_hasta_p = formatf.format(txtFecha_Hasta.getDate());

        IdS.setFecha_ini(fec_desde_p);
        IdS.setFecha_fin(fec_hasta_p);
        IdS.setCodigo("09");
        IdS.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));

        LoProd = new LogProducto(format.paramsDatabase());

        // Fetches the stock rows for this product in the selected warehouse. The product id has
        // its quotes doubled because it is quoted in the condition.
        IdS.setCondicion(" where id_producto='" + Id_Producto.replace("'", "''") + "' and id_almacen=" + Integer.valueOf(cboAlmacen.getSelectedValue().toString()) + "");
        TblProd = LoProd.v_producto_stock_unidad(IdS);

        // Queries the kardex once for each stock row, using that row's product id and its unit
        // from column 11. The rows of each result are appended in turn to the same model.
        for (int i = 0; i < TblProd.getRowCount(); i++) {

            IdS.setCondicion(" where  id_almacen=" + Integer.valueOf(cboAlmacen.getSelectedValue().toString()) + "  and id_empresa=" + format.getIdEmpresa() + " and  id_producto = '" + TblProd.getValueAt(i, 0).toString().replace("'", "''") + "'  and idunimed=" + TblProd.getValueAt(i, 11) + "");
            // The same empty list is passed as params on every query.
            IdS.setParams(data);
            IdS.setOp(1);
            ListTableModel tbl = LogAlm.KardexSunat(IdS);
            // Copies source columns 0 to 23 into kardex columns 0 to 23, whose names are listed in
            // cabceraKardex.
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
                    tbl.getValueAt(j, 23)
                });
            }
        }

        // Hands the filled model to the report step. The argument is not read there.
        ValidaImprecion("");
    }

    /**
     * Recreates the kardex model with 26 columns. The trailing numbers are the indices that the
     * copy loop in procesarKardexPorItem relies on.
     */
    private void cabceraKardex() {
        modelKardex = new ModelClass();
        modelKardex.addColumn("codarti");//0
        modelKardex.addColumn("descrip");//1
        modelKardex.addColumn("grupo");//2
        modelKardex.addColumn("linea");//3
        modelKardex.addColumn("unidmed");//4
        modelKardex.addColumn("contenido");//5
        modelKardex.addColumn("fecha");//6
        modelKardex.addColumn("tipodoc");//7
        modelKardex.addColumn("documento");//8
        modelKardex.addColumn("cliprov");//9
        modelKardex.addColumn("ruc");//10
        modelKardex.addColumn("cant1");//11
        modelKardex.addColumn("c_unid1");//12
        modelKardex.addColumn("total1");//13
        modelKardex.addColumn("cant2");//14
        modelKardex.addColumn("c_unid2");//15
        modelKardex.addColumn("total2");//16
        modelKardex.addColumn("cant3");//17
        modelKardex.addColumn("c_unid3");//18
        modelKardex.addColumn("total3");//19
        modelKardex.addColumn("movi");//20
        modelKardex.addColumn("fila");//21
        modelKardex.addColumn("idunimed");//22
        modelKardex.addColumn("idalmacen");//23
        modelKardex.addColumn("tot_cant");//24
        modelKardex.addColumn("tot_saldo");//25
    }

    /**
     * Opens a connection with the static settings in Conexion, builds the report parameters, runs
     * the stock update on the same rows and then loads and displays the report with modelKardex as
     * its data.
     */
    private void ValidaImprecion(String nroMovimiento) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        SimpleDateFormat formatf = new SimpleDateFormat("dd/MM/yyyy");
        // The inventory value is formatted directly, so this call accepts it only if it is a Date
        // or a Number. SimpleDateFormat.format(Object) rejects other types.
        String fec_desde_p = formatf.format(tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 0));
        String fec_hasta_p = formatf.format(txtFecha_Hasta.getDate());

        Map parametro = new HashMap();
        // The en-US locale is passed as the report's locale parameter alongside the open
        // connection.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("desde", fec_desde_p);
        parametro.put("hasta", fec_hasta_p);
        // The selected warehouse item is passed itself, not its id.
        parametro.put("almacen", cboAlmacen.getSelectedItem());
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);

        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\plantillas\\almacen\\rptKardexValorizadoPromedioUnidades.jasper");
        report.setParameters(parametro);
        report.setModeldata(modelKardex);
        // The stock update runs before the report is loaded, so both see the same kardex rows.
        ProcesarKardex();
        report.loadReport();
        report.getReporViewModel(this);
        // The connection is closed once the viewer call has returned.
        con.CerrarConexion();
    }

    /**
     * Sends the whole kardex model, together with the selected warehouse id and the company id, to
     * the USP_ACTUALIZAR_STOCK logic call. Its result is not read.
     */
    private void ProcesarKardex() {
        IdAlmacen IdAl = new IdAlmacen();
        LogAlm = new LogAlmacen(format.paramsDatabase());
        IdAl.setModelo(modelKardex);
        IdAl.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        IdAl.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        LogAlm.USP_ACTUALIZAR_STOCK(IdAl);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        jButton8 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cmbAlmacen = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        cmbInventario = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        txtFiltrar = new javax.swing.JTextField();
        txtFecha_Hasta = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setTitle("Kardex por Producto Inventariado");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(jButton8);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        btnEditar1.setText("Exportar Excel");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnEditar1);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(550, 65));
        // A null layout means each control below is placed by its explicit setBounds values.
        jPanel2.setLayout(null);

        jLabel2.setText("Almacen :");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(280, 5, 70, 26);

        // Designer placeholder items. Almacen replaces them with the loaded warehouses.
        cmbAlmacen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbAlmacen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbAlmacenActionPerformed(evt);
            }
        });
        jPanel2.add(cmbAlmacen);
        cmbAlmacen.setBounds(350, 5, 130, 26);

        jLabel3.setText("Inventario :");
        jPanel2.add(jLabel3);
        jLabel3.setBounds(20, 5, 70, 26);

        // Designer placeholder items. Inventario replaces them with the loaded inventories.
        cmbInventario.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbInventario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbInventarioActionPerformed(evt);
            }
        });
        jPanel2.add(cmbInventario);
        cmbInventario.setBounds(90, 5, 180, 26);

        jLabel4.setText("Buscar :");
        jPanel2.add(jLabel4);
        jLabel4.setBounds(10, 35, 60, 24);
        jPanel2.add(txtFiltrar);
        txtFiltrar.setBounds(90, 35, 390, 24);
        jPanel2.add(txtFecha_Hasta);
        txtFecha_Hasta.setBounds(610, 5, 130, 24);

        jLabel1.setText("Fecha :");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(530, 5, 80, 24);

        jPanel1.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setLayout(new java.awt.BorderLayout());

        // Designer placeholder model. The constructor replaces it in CabModel.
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

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * When the inventory changes, the grid is cleared and the warehouse combo is reloaded for the
     * new inventory's warehouse id in column 5.
     */
    private void cmbInventarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbInventarioActionPerformed
        Model.removeAllRows();
        Almacen(tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 5).toString());
    }//GEN-LAST:event_cmbInventarioActionPerformed

    private void cmbAlmacenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbAlmacenActionPerformed
        // Lists the products of the newly selected warehouse using the current search text. The
        // placeholder lists with warehouse id "0".
        ListarInventario(cboAlmacen.getSelectedValue().toString());
    }//GEN-LAST:event_cmbAlmacenActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // The close can be vetoed by a listener, in which case the exception is only logged
            // and the frame stays open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmKardexXProducto.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Sends every kind of document event from the given field to printIt.
     */
    private void setJTexFieldChanged_cliente(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute CHANGE events are ignored. Insertions and removals each start a new listing, and
     * ultimoListado keeps only the last result.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {

        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            ChangedCliente();

        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            ChangedCliente();
        }
    }

    /**
     * Re-lists the products for the selected warehouse. It is called once for each edit of the
     * search text.
     */
    private void ChangedCliente() {
        ListarInventario(cboAlmacen.getSelectedValue().toString());
    }
}
