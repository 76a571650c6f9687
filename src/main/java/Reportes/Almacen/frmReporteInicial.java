/*
 * Lists, prints and exports a valued inventory for a chosen scope: all warehouses or one,
 * optionally one product family, and optionally only negative or non-positive stock. Each query
 * method turns the current widget state into SQL where-clause text on a fresh IdSistema and passes
 * it to a LogAlmacen call. Consultar fills the grid from a SwingWorker. Imprimir hands a ResultSet
 * or a ModelClass to the report exporter. Exportar excel writes an .xls with JExcelAPI and reopens
 * it with Apache POI, and Reporte de stock writes an .xlsx with POI. A popup under the product
 * field reruns a product search as the user types.
 */
package Reportes.Almacen;

import Almacen.EAlmacen;
import Almacen.LAlmacen;
import Almacen.LFamilia;

import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Components.os.Export;

import Reportes.ventas.frmRegistroventas;
import Reportes.ventas.frmVentasXporducto;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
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
import jxl.write.DateTime;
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
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmReporteInicial extends javax.swing.JInternalFrame {

    /**
     * Shared helper used throughout. Its session getters (company id, store id, company name, RUC)
     * and its database parameters feed every query and report header below. It also formats money
     * for the grid and styles the grid.
     */
    Gutil format = new Gutil();
    private ModelClass modelKardex;
    private IdAlmacen IdAlm;
    /**
     * Rebuilt, together with IdS, at the start of every query method from format.paramsDatabase().
     * Listar assigns both from its worker thread, so they only hold whatever the most recent query
     * set.
     */
    private LogAlmacen LogAlm;
    private String codigos;
    private IdSistema IdS;
    private LogProducto LoProd;
    private ListTableModel TblProd;
    int numero_registros;
    private ComboBoxModel cboAlmacen;
    private LogCommon LogCom;
    private ListTableModel tblMeses;
    private ComboBoxDataModel cboMes;
    private ModelClass ModelCli;
    private RTable tblGridProducto;
    private JScrollPane jScrollCliente;
    private JPopupMenu menucliente;
    /**
     * Set to 1 by showPopupsearch and back to 0 by Seleccionar. txtProductoKeyPressed only moves
     * focus into the result table while it is 1.
     */
    private int op_show;
    private LogProducto LogP;
    /**
     * Result of the latest accepted product search. Its rows line up one-to-one with ModelCli's
     * rows, which lets Seleccionar read columns that are not displayed by using the selected row
     * index.
     */
    private ListTableModel tblPer;
    /**
     * The most recently started product-search worker. A worker whose done() finds another worker
     * here drops its result.
     */
    private SwingWorker ultimoListado;
    /**
     * Product id taken from column 1 of tblPer when Seleccionar confirms a row in the popup.
     */
    private String Id_Producto;
    /**
     * Six-column model behind tblGrid, built by Cabecera and refilled by each Listar run.
     */
    private ModelClass Model;
    private final ComboBoxModel cboFamilia;
    /**
     * Eleven-column model that getResultResumen fills for the summary report.
     */
    private ModelClass ModelResumen;
    /**
     * Base file name, without folder or extension, shared between the export methods and the
     * methods that open the result. It must be set before either of them runs.
     */
    private String name_file;

    /**
     * initComponents must run first because every later line uses the widgets it creates.
     * ValidateForm needs the default radio selections, and ModelResumen must exist before a
     * summary print reads it.
     */
    public frmReporteInicial() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size on the north pane collapses the internal frame's title bar, so the
        // form shows only its toolbar and panels.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // Replaces the "Item 1".."Item 4" placeholder items set in initComponents with the
        // warehouses of the current store.
        cboAlmacen = CargarAlamcen();
        cmbAlmacen.setModel(cboAlmacen);
        cboFamilia = LFamilia.cboFamilia();
        cmbFamilia.setModel(cboFamilia);
        tblGridProducto = new RTable();
        jScrollCliente = new JScrollPane();
        // Needs tblGridProducto and jScrollCliente from the two previous lines, because it puts
        // the table into the scroll pane and the scroll pane into the popup.
        iniProducto();
        // With the initial selections (all warehouses, all products), the form starts with the
        // warehouse combo and the product field disabled.
        ValidateForm();
        Cabecera();
        format.MetroTableUI(tblGrid, jScrollPane1);
        ModelResumen();
    }

    /**
     * The column order must match the first eleven columns FN_STOK_REAL returns, because
     * getResultResumen copies them by position, index 0 to 10.
     */
    private void ModelResumen() {
        ModelResumen = new ModelClass();
        ModelResumen.addColumn("product_id");
        ModelResumen.addColumn("code");
        ModelResumen.addColumn("id_familia");
        ModelResumen.addColumn("familia");
        ModelResumen.addColumn("producto");
        ModelResumen.addColumn("stock_text");
        ModelResumen.addColumn("unidades");
        ModelResumen.addColumn("costo_unitario");
        ModelResumen.addColumn("total_valorizado");
        ModelResumen.addColumn("id_almacen");
        ModelResumen.addColumn("id_empresa");
    }

    /**
     * Replaces the four-column placeholder model from initComponents. Listar fills these six
     * columns from result columns 0, 2, 3, 4, 5 and 6, and the widths below follow that position
     * order.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("CODIGO");
        Model.addColumn("DESCRIPCIÓN");
        Model.addColumn("UNIDAD");
        Model.addColumn("STOCK");
        Model.addColumn("COSTO");
        Model.addColumn("IMP.TOTAL");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(400);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
    }

    /**
     * Keeps only warehouses whose branch id equals the logged-in store id. Each one is added with
     * its id as the value and its description as the label, so cboAlmacen.getSelectedValue() later
     * yields the id placed into the id_almacen condition. If no warehouse matches, the combo stays
     * empty.
     */
    private ComboBoxModel CargarAlamcen() {
        ComboBoxModel cbo = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {
            @Override
            public boolean CompareObject(EAlmacen o) {
                // Compares the warehouse's branch id with the store id parsed from
                // format.getIdTienda().
                return o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (EAlmacen eDocumento : search) {
            cbo.Add(eDocumento.getId_almacen(), eDocumento.getDescalmacen());
        }
        return cbo;
    }

    /**
     * Disables the controls that the chosen radio options make irrelevant: the warehouse combo
     * when all warehouses is chosen, and the product field when all products is chosen. It runs
     * from the constructor and from three radio listeners.
     */
    private void ValidateForm() {
        if (rdbTodosAlmacenes.isSelected()) {
            cmbAlmacen.setEnabled(false);
        } else {
            cmbAlmacen.setEnabled(true);
        }
        if (rdbTodosProductos.isSelected()) {
            txtProducto.setEnabled(false);
        } else {
            txtProducto.setEnabled(true);
        }
    }

    /**
     * Runs the detailed listing off the event thread and repaints the grid when it finishes. The
     * where text comes from a decision table: scope first (all warehouses, or the combo's
     * id_almacen), then chkNegativos before chkStockCero, so with both ticked only stock_inicial<0
     * is used, then an optional quoted id_familia. Example: warehouse 3, company 1, no checks and
     * no family give " where id_almacen =3  and id_empresa=1".
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblData;

            @Override
            protected Object doInBackground() throws Exception {
                // Fresh objects on every run, so each query uses the current database parameters.
                // They are assigned on the worker thread.
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                if (rdbTodosAlmacenes.isSelected()) {
                    if (chkNegativos.isSelected()) {
                        if (rdbFamilia.isSelected()) {
                            // Numeric ids are concatenated bare, while the family id is wrapped in
                            // single quotes.
                            IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<0  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                        } else {
                            IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<0 ");
                        }
                    } else if (chkStockCero.isSelected()) {
                        if (rdbFamilia.isSelected()) {
                            IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<=0  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                        } else {
                            IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<=0 ");
                        }
                    } else if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " ");
                    }
                } else {
                    if (chkNegativos.isSelected()) {
                        if (rdbFamilia.isSelected()) {
                            IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                        } else {
                            IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<0 and id_empresa=" + format.getIdEmpresa());
                        }
                    } else if (chkStockCero.isSelected()) {
                        if (rdbFamilia.isSelected()) {
                            IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<=0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                        } else {
                            IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<=0 and id_empresa=" + format.getIdEmpresa());
                        }
                    } else if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + "  and id_empresa=" + format.getIdEmpresa() + "  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + "  and id_empresa=" + format.getIdEmpresa());
                    }
                }
                // Kept in the worker's own field so done() can read it on the event thread.
                tblData = LogAlm.V_INVENTARIOVALORCIADOINICIAL_(IdS);
                return tblData;
            }

            @Override
            protected void done() {
                // done() runs on the event thread, where touching the table model is allowed. Rows
                // from the previous run are removed first so repeated queries do not pile up.
                super.done();
                Model.removeAllRows();
                for (int i = 0; i < tblData.getRowCount(); i++) {
                    // Result column 1 is not shown. Columns 4 to 6 are turned into text and passed
                    // through FormatMoney before display.
                    Model.addRow(new Object[]{
                        tblData.getValueAt(i, 0),
                        tblData.getValueAt(i, 2),
                        tblData.getValueAt(i, 3),
                        format.FormatMoney(tblData.getValueAt(i, 4).toString()),
                        format.FormatMoney(tblData.getValueAt(i, 5).toString()),
                        format.FormatMoney(tblData.getValueAt(i, 6).toString()),});
                }
            }
        };
        worker.execute();
    }

    /**
     * Builds the same condition as Listar but runs FN_STOK_REAL synchronously on the calling
     * thread, which is the event thread when Imprimir triggers it. It copies the first eleven
     * result columns into ModelResumen. Any exception is logged and the method still returns
     * ModelResumen, holding whatever rows it had at that moment: an earlier run's rows if the
     * query failed, or a partial set if copying failed.
     */
    private ModelClass getResultResumen() {
        ListTableModel rs = null;
        try {
            IdS = new IdSistema();
            LogAlm = new LogAlmacen(format.paramsDatabase());
            if (rdbTodosAlmacenes.isSelected()) {
                if (chkNegativos.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<0  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<0 ");
                    }
                } else if (chkStockCero.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<=0  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<=0 ");
                    }
                } else if (rdbFamilia.isSelected()) {
                    IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                } else {
                    IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " ");
                }
            } else {
                if (chkNegativos.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<0 and id_empresa=" + format.getIdEmpresa());
                    }
                } else if (chkStockCero.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<=0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<=0 and id_empresa=" + format.getIdEmpresa());
                    }
                } else if (rdbFamilia.isSelected()) {
                    IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + "  and id_empresa=" + format.getIdEmpresa() + "  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                } else {
                    IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + "  and id_empresa=" + format.getIdEmpresa());
                }
            }
            IdS.setId_producto("");
            rs = LogAlm.FN_STOK_REAL(IdS);
            // Clearing right before the refill keeps consecutive prints from adding to the rows of
            // earlier ones.
            ModelResumen.removeAllRows();
            for (int i = 0; i < rs.getRowCount(); i++) {
                ModelResumen.addRow(new Object[]{
                    rs.getValueAt(i, 0),
                    rs.getValueAt(i, 1),
                    rs.getValueAt(i, 2),
                    rs.getValueAt(i, 3),
                    rs.getValueAt(i, 4),
                    rs.getValueAt(i, 5),
                    rs.getValueAt(i, 6),
                    rs.getValueAt(i, 7),
                    rs.getValueAt(i, 8),
                    rs.getValueAt(i, 9),
                    rs.getValueAt(i, 10)
                });
            }
            return ModelResumen;
        } catch (Exception ex) {
            rs = null;
            System.err.println("Ex: " + ex.getMessage());
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ModelResumen;
    }

    /**
     * Uses the same condition rules as Listar but returns the query as a live ResultSet from
     * V_INVENTARIOVALORCIADOINICIAL for the detailed report. On any exception it logs and returns
     * null, which ValidaImprecion passes on unchanged.
     */
    private ResultSet getResult() {
        ResultSet rs = null;
        try {
            IdS = new IdSistema();
            LogAlm = new LogAlmacen(format.paramsDatabase());
            if (rdbTodosAlmacenes.isSelected()) {
                if (chkNegativos.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<0  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<0 ");
                    }
                } else if (chkStockCero.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<=0  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and stock_inicial<=0 ");
                    }
                } else if (rdbFamilia.isSelected()) {
                    IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                } else {
                    IdS.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " ");
                }
            } else {
                if (chkNegativos.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<0 and id_empresa=" + format.getIdEmpresa());
                    }
                } else if (chkStockCero.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<=0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock_inicial<=0 and id_empresa=" + format.getIdEmpresa());
                    }
                } else if (rdbFamilia.isSelected()) {
                    IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + "  and id_empresa=" + format.getIdEmpresa() + "  and id_familia='" + cboFamilia.getSelectedValue() + "'");
                } else {
                    IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + "  and id_empresa=" + format.getIdEmpresa());
                }
            }
            rs = LogAlm.V_INVENTARIOVALORCIADOINICIAL(IdS);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Opens a DataSet connection from the Conexion constants and builds the report parameters
     * (company, RUC, user, connection, en-US locale). It points the exporter at the detailed
     * template file, gives it getResult() and shows the viewer with this frame as owner. The
     * connection is opened before getConecion() is read and closed only after the viewer call
     * returns. The ResultSet comes from its own LogAlmacen built on format.paramsDatabase(), not
     * from the DataSet opened here.
     */
    private void ValidaImprecion() {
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
        // Absolute template path on the local disk; the report loads only where that file exists.
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\inventario\\rptInventarioInicial.jasper");
        report.setParameters(parametro);
        report.setResult(getResult());
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Same flow as ValidaImprecion with a different template. The rows come as the ModelClass from
     * getResultResumen and are shown through getReporViewModel instead of as a ResultSet.
     */
    private void ValidaImprecionResumen() {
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
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\inventario\\rptStockFisicol.jasper");
        report.setParameters(parametro);
        report.setModeldata(getResultResumen());
        report.loadReport();
        report.getReporViewModel(this);
        con.CerrarConexion();
    }

    /**
     * Builds the layout. Panels with a null layout place every control with setBounds. Three
     * button groups make the warehouse, product and detail/summary options each mutually
     * exclusive. Listeners only forward to the handler methods further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        rdbTodosAlmacenes = new javax.swing.JRadioButton();
        rdbPorAlmacen = new javax.swing.JRadioButton();
        cmbAlmacen = new javax.swing.JComboBox<>();
        jPanel6 = new javax.swing.JPanel();
        rdbPorproducto = new javax.swing.JRadioButton();
        txtProducto = new javax.swing.JTextField();
        rdbTodosProductos = new javax.swing.JRadioButton();
        rdbFamilia = new javax.swing.JRadioButton();
        cmbFamilia = new javax.swing.JComboBox<>();
        txtProc = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        chkNegativos = new javax.swing.JCheckBox();
        rdbDetallado = new javax.swing.JRadioButton();
        rdbResumido = new javax.swing.JRadioButton();
        chkStockCero = new javax.swing.JCheckBox();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder model; Cabecera swaps in the real six-column model in the constructor.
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

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 160));
        // With a null layout, the setBounds calls below are the only positioning, so moving a
        // control means editing its bounds.
        jPanel3.setLayout(null);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones de Almacen"));
        jPanel4.setLayout(null);

        buttonGroup1.add(rdbTodosAlmacenes);
        // Selected at start, which ValidateForm reads to disable cmbAlmacen when the form opens.
        rdbTodosAlmacenes.setSelected(true);
        rdbTodosAlmacenes.setText("Todos los almacenes");
        rdbTodosAlmacenes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodosAlmacenesActionPerformed(evt);
            }
        });
        jPanel4.add(rdbTodosAlmacenes);
        rdbTodosAlmacenes.setBounds(10, 20, 160, 25);

        buttonGroup1.add(rdbPorAlmacen);
        rdbPorAlmacen.setText("Por Almacen");
        rdbPorAlmacen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorAlmacenActionPerformed(evt);
            }
        });
        jPanel4.add(rdbPorAlmacen);
        rdbPorAlmacen.setBounds(10, 50, 110, 25);

        cmbAlmacen.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbAlmacen);
        cmbAlmacen.setBounds(120, 50, 130, 25);

        jPanel3.add(jPanel4);
        jPanel4.setBounds(10, 40, 280, 90);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Opciones de productos"));
        jPanel6.setLayout(null);

        buttonGroup2.add(rdbPorproducto);
        rdbPorproducto.setText("Por Producto");
        rdbPorproducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorproductoActionPerformed(evt);
            }
        });
        jPanel6.add(rdbPorproducto);
        rdbPorproducto.setBounds(20, 80, 120, 25);

        // Handles keys only. Text changes reach the product search through the DocumentListener
        // that iniProducto adds.
        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        jPanel6.add(txtProducto);
        txtProducto.setBounds(150, 80, 210, 25);

        buttonGroup2.add(rdbTodosProductos);
        rdbTodosProductos.setSelected(true);
        rdbTodosProductos.setText("Todos los productos");
        rdbTodosProductos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodosProductosActionPerformed(evt);
            }
        });
        jPanel6.add(rdbTodosProductos);
        rdbTodosProductos.setBounds(20, 20, 220, 23);

        // Familia has no listener, so picking it does not call ValidateForm. Its state is only
        // read when a query condition is built.
        buttonGroup2.add(rdbFamilia);
        rdbFamilia.setText("Familia");
        jPanel6.add(rdbFamilia);
        rdbFamilia.setBounds(20, 50, 110, 24);

        cmbFamilia.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbFamilia);
        cmbFamilia.setBounds(150, 50, 170, 24);

        jPanel3.add(jPanel6);
        jPanel6.setBounds(290, 8, 370, 120);

        txtProc.setText("Procesando ...");
        jPanel3.add(txtProc);
        txtProc.setBounds(10, 130, 180, 20);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton3.setText("Consultar");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton3);
        jButton3.setBounds(673, 50, 110, 40);

        // chkNegativos and chkStockCero are independent checkboxes, not grouped. Listar, getResult
        // and getResultResumen test chkNegativos first, and the Excel exports look only at
        // chkNegativos.
        chkNegativos.setText("Solo Negativos");
        jPanel3.add(chkNegativos);
        chkNegativos.setBounds(680, 20, 140, 23);

        // rdbDetallado and rdbResumido decide which report Imprimir shows and which layout
        // Exportar excel writes.
        buttonGroup3.add(rdbDetallado);
        rdbDetallado.setSelected(true);
        rdbDetallado.setText("Detallado");
        jPanel3.add(rdbDetallado);
        rdbDetallado.setBounds(10, 10, 71, 23);

        buttonGroup3.add(rdbResumido);
        rdbResumido.setText("Resumido");
        jPanel3.add(rdbResumido);
        rdbResumido.setBounds(120, 10, 71, 23);

        chkStockCero.setText("Stock<=0");
        jPanel3.add(chkStockCero);
        chkStockCero.setBounds(820, 20, 170, 23);

        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton1.setText("Imprimir");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton2.setText("Exportar excel");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/icons8_Available_Updates_24px.png"))); // NOI18N
        jButton5.setText("Reporte de stock");
        jButton5.setFocusable(false);
        jButton5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>                        

    /**
     * All three radio listeners only re-run ValidateForm.
     */
    private void rdbTodosAlmacenesActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        ValidateForm();
    }                                                 

    private void rdbPorAlmacenActionPerformed(java.awt.event.ActionEvent evt) {                                              
        ValidateForm();
    }                                             

    private void rdbPorproductoActionPerformed(java.awt.event.ActionEvent evt) {                                               
        ValidateForm();
    }                                              

    /**
     * Shows the popup while the search table has rows. Once the popup is up, Enter or Down moves
     * focus into the result table and selects its first row, so a further Enter there runs
     * Seleccionar.
     */
    private void txtProductoKeyPressed(java.awt.event.KeyEvent evt) {                                       
        if ((evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) && tblGridProducto.getRowCount() > 0) {
            showPopupsearch(evt, txtProducto);
        }
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && tblGridProducto.getRowCount() > 0) {
            jScrollCliente.requestFocus();
            tblGridProducto.requestFocus();
            // Selecting cell 0,0 gives Seleccionar a row to read when Enter is pressed next.
            tblGridProducto.changeSelection(0, 0, false, false);
        }
    }                                      

    private void rdbTodosProductosActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        ValidateForm();
    }                                                 

    /**
     * The detailed report reads a ResultSet, while the summary report reads ModelResumen.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if (rdbDetallado.isSelected()) {
            ValidaImprecion();
        } else {
            ValidaImprecionResumen();
        }
    }                                        

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Listar();
    }                                        

    /**
     * setClosed can be vetoed by a VetoableChangeListener; a veto is only logged and the frame
     * stays open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmReporteInicial.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    /**
     * Path where write() creates the .xls; setOutputFile sets it before each export.
     */
    private String inputFile;
    /**
     * JExcelAPI formats rebuilt by createLabel or createLabelDetallado at the start of each .xls
     * export. addLabel and its siblings read them, so those writers only work after one of the two
     * has run for the current sheet.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat totales, timesNumber;
    private WritableCellFormat totCab, timesTable, totCabfecha, totHeder, timesCaption;
    private WritableCellFormat dateFormat;
    /**
     * Names the file Stock_Valorizacion plus a random number from 0 to 9999 seeded by the clock,
     * writes it, then asks the system to open it. write() uses the forward-slash c:/temp path,
     * while LeerArchivo and llama_excel_det use C:\TEMP\. Windows paths are case-insensitive and
     * accept either separator, so both name the same file. The suffix range is small, so a name
     * can repeat across exports.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            Random aleatorio = new Random(System.currentTimeMillis());
            int intAletorio = aleatorio.nextInt(10000);
            name_file = "Stock_Valorizacion" + intAletorio;
            setOutputFile("c:/temp/" + name_file + ".xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmReporteInicial.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmReporteInicial.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmReporteInicial.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    /**
     * The name set here is replaced by exportarReporteStock, which draws its own random suffix
     * before writing. llama_excel_det_xlsx runs afterwards and reads name_file at that point, so
     * it opens the file that was actually written.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Random aleatorio = new Random(System.currentTimeMillis());
        int intAletorio = aleatorio.nextInt(10000);
        name_file = "stock_" + intAletorio;
        setOutputFile("c:/temp/" + name_file + ".xlsx");
        exportarReporteStock();
        llama_excel_det_xlsx();
    }                                        

    // variables declaration - do not modify                     
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.JCheckBox chkNegativos;
    private javax.swing.JCheckBox chkStockCero;
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JComboBox<String> cmbFamilia;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbDetallado;
    private javax.swing.JRadioButton rdbFamilia;
    private javax.swing.JRadioButton rdbPorAlmacen;
    private javax.swing.JRadioButton rdbPorproducto;
    private javax.swing.JRadioButton rdbResumido;
    private javax.swing.JRadioButton rdbTodosAlmacenes;
    private javax.swing.JRadioButton rdbTodosProductos;
    private javax.swing.JTable tblGrid;
    private javax.swing.JLabel txtProc;
    private javax.swing.JTextField txtProducto;
    // End of variables declaration                   

    private void iniProducto() {
        // Sets up the search popup: the product table sits in jScrollCliente, which is the only
        // item of menucliente. With auto-resize off, the CabeceraProd widths (70+350+250+130 = 800
        // pixels) are kept, and the 550 by 250 scroll pane scrolls horizontally to show them.
        tblGridProducto.setAutoResizeMode(RTable.AUTO_RESIZE_OFF);
        tblGridProducto.setSelectAllForEdit(true);
        tblGridProducto.setSelectAllForKeyEvent(true);
        tblGridProducto.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridProducto);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(550, 250));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        CabeceraProd();
        // From here on, every insert or removal in txtProducto starts a new product search.
        setJTexFieldChanged_cliente(txtProducto);
        // Enter in the result table confirms the highlighted product.
        tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }

        });
        tblGridProducto.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
            }
        });
    }

    /**
     * Four visible columns. CargarProducto fills them from columns 1, 3, 4 and 5 of the search
     * result.
     */
    private void CabeceraProd() {
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("Descripcion");
        ModelCli.addColumn("Familia");
        ModelCli.addColumn("Marca");
        tblGridProducto.setModel(ModelCli);
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(130);
    }

    /**
     * Reads tblPer with the view's selected row index. This matches because ModelCli was filled
     * from tblPer in the same order, as long as view and model order agree. Putting the
     * description into txtProducto fires the document listener, so a new search for that text
     * starts even though the popup is hidden here. If nothing is selected, getSelectedRow returns
     * -1.
     */
    private void Seleccionar() {
        int row = tblGridProducto.getSelectedRow();
        Id_Producto = tblPer.getValueAt(row, 1).toString();
        txtProducto.setText(tblPer.getValueAt(row, 3).toString());
        menucliente.setVisible(false);
        op_show = 0;
    }

    /**
     * Runs the product search off the event thread. The text is upper-cased and each single quote
     * doubled before it goes inside the ilike pattern, so input PAN'S becomes '%PAN''S%', matched
     * against producto concatenated with familia.
     */
    private void CargarProducto(String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogProducto LogP = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" where  upper(producto || familia) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                resultado = LogP.v_detproducto(IdS);
                return resultado;
            }

            @Override
            protected void done() {
                // Only the latest search may update the list. CargarProducto is called from the
                // document listener on the event thread and ultimoListado is set before execute(),
                // so an older worker that finishes after a newer one has started drops its rows.
                // Typing "a" then "ab" quickly keeps only the "ab" result.
                if (this != ultimoListado) {
                    return;
                }
                // tblPer is replaced together with the visible rows, keeping the index alignment
                // Seleccionar depends on.
                tblPer = resultado;
                Gutil.limpiarDatos(tblGridProducto, ModelCli);
                // Result columns 1, 3, 4 and 5 are shown. Seleccionar later reads columns 1 and 3
                // from tblPer for the same row.
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{
                        tblPer.getValueAt(i, 1),
                        tblPer.getValueAt(i, 3),
                        tblPer.getValueAt(i, 4),
                        tblPer.getValueAt(i, 5)
                    });
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Shows the popup at the frame's origin, then moves it to screen coordinates 25 pixels below
     * the field's top-left corner, just under the 25-pixel-high field. Focus goes back to the
     * field so typing can continue, and op_show = 1 lets the key handler move into the results.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        java.awt.Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
    }

    /**
     * Sends every document event of the given field to printItcli.
     */
    private void setJTexFieldChanged_cliente(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute-only CHANGE events are ignored; inserts and removals rerun the search. Replacing
     * non-empty text with setText produces a removal and then an insertion, which starts two
     * searches; the ultimoListado check keeps only the second.
     */
    private void printItcli(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {

        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            ChangedCliente();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            ChangedCliente();
        }
    }

    /**
     * Reloads the product search list with the text typed in the product field.
     */
    private void ChangedCliente() {
        // A NullPointerException from starting the search is swallowed, leaving the current list
        // unchanged.
        try {
            CargarProducto(txtProducto.getText());
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Builds the summary .xls header. It creates the JExcelAPI formats into the shared fields and
     * sets auto-sized column views. It writes four title rows, each with a label merged over
     * columns 1 to 2 and a value merged over 3 to 9. It then puts the column titles on row 6, so
     * setExportExcelResumido starts its data at row 7. Titles sit in columns 1 to 7: family, code,
     * product, stock, units, cost and amount.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {
        // Define the cell format
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        // The dateFormat set here is replaced by addFecha on each of its calls.
        DateFormat customDateFormat = new DateFormat("d/m/yy h:mm");
        dateFormat = new WritableCellFormat(customDateFormat);
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        // Two decimals with thousands separators, so 1234.5 displays as 1,234.50. The formats
        // built from numberFormat below reuse this pattern.
        NumberFormat customFormat = new NumberFormat("###,###,##0.00");
        WritableCellFormat numberFormat = new WritableCellFormat(customFormat);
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

        // timesBold gets white borders on a light grey background.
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

        // Table headers use the same bold 9-point Cambria font as totHeder, centred, with thin
        // borders. Wrapping lets long titles break inside the cell.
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

        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);

        // Each listed column gets an auto-sized view, so its width follows the content written
        // later.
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
        // Merged ranges are column-first: mergeCells(1, 0, 2, 0) joins columns 1 and 2 of row 0.
        // The label goes into the first cell of each merge.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "REPORTE");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "REPORTE DE STOCK PRODUCTOS");

        sheet.mergeCells(1, 1, 2, 1); //Periodo
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        // The period cell holds fixed literal text rather than a value computed from the data.
        addLabelLeft(sheet, 3, 1, "2019");

        sheet.mergeCells(1, 2, 2, 2); //Razon Social
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());

        sheet.mergeCells(1, 3, 2, 3); //Ruc
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());

        // Column titles are written on row 6, each with the centred, wrapped timesTable format.
        sheet.mergeCells(1, 6, 1, 6);
        addLabelHeader(sheet, 1, 6, "FAMILIA");
        sheet.mergeCells(2, 6, 2, 6);
        addLabelHeader(sheet, 2, 6, "CODIGO");
        sheet.mergeCells(3, 6, 3, 6);
        addLabelHeader(sheet, 3, 6, "PRODUCTO");
        sheet.mergeCells(4, 6, 4, 6);
        addLabelHeader(sheet, 4, 6, "STOCK");
        sheet.mergeCells(5, 6, 5, 6);
        addLabelHeader(sheet, 5, 6, "UNIDADES");

        sheet.mergeCells(6, 8, 6, 8);
        addLabelHeader(sheet, 6, 6, "COSTO");
        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 6, "IMPORTE");

    }

    /**
     * Same formats, column views and title rows as createLabel; only the column titles differ.
     * Family, code, product, stock, cost and amount go in columns 1 to 6, which is where
     * setExportExcelDetallado writes each row.
     */
    private void createLabelDetallado(WritableSheet sheet)
            throws WriteException {
        // Define the cell format
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        DateFormat customDateFormat = new DateFormat("d/m/yy h:mm");
        dateFormat = new WritableCellFormat(customDateFormat);
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        NumberFormat customFormat = new NumberFormat("###,###,##0.00");
        WritableCellFormat numberFormat = new WritableCellFormat(customFormat);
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
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "REPORTE");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "REPORTE DE STOCK PRODUCTOS");

        sheet.mergeCells(1, 1, 2, 1); //Periodo
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        addLabelLeft(sheet, 3, 1, "2019");

        sheet.mergeCells(1, 2, 2, 2); //Razon Social
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());

        sheet.mergeCells(1, 3, 2, 3); //Ruc
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());

        // Six titles here against seven in createLabel; there is no units column.
        sheet.mergeCells(1, 6, 1, 6);
        addLabelHeader(sheet, 1, 6, "FAMILIA");
        sheet.mergeCells(2, 6, 2, 6);
        addLabelHeader(sheet, 2, 6, "CODIGO");
        sheet.mergeCells(3, 6, 3, 6);
        addLabelHeader(sheet, 3, 6, "PRODUCTO");
        sheet.mergeCells(4, 6, 4, 6);
        addLabelHeader(sheet, 4, 6, "STOCK");

        sheet.mergeCells(5, 8, 5, 8);
        addLabelHeader(sheet, 5, 6, "COSTO");
        sheet.mergeCells(6, 8, 6, 8);
        addLabelHeader(sheet, 6, 6, "IMPORTE");

    }

    /**
     * Only stores the path; write() reads it when it creates the workbook.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Hands the file to Windows through rundll32's FileProtocolHandler, so it opens in the program
     * associated with .xls. exec returns without waiting for that program, and a launch failure is
     * only printed.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\" + name_file + ".xls");
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Same as llama_excel_det, for the .xlsx file.
     */
    public void llama_excel_det_xlsx() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\" + name_file + ".xlsx");
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates a two-sheet JExcelAPI workbook at inputFile and fills only the first sheet, using
     * the header and data pair chosen by the Resumido option. It writes and closes the workbook
     * before LeerArchivo reopens the same file with POI. The close has to come first so the file
     * on disk is complete when POI reads it.
     */
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // Both sheets are created, but only sheet 0 is filled here; LeerArchivo later adds the
        // auto-filter to sheet 1.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        // Header and data writers come in pairs because both agree on row 6 for titles and row 7
        // onwards for data.
        if (rdbResumido.isSelected()) {
            createLabel(excelSheet);
            setExportExcelResumido(excelSheet);
        } else {
            createLabelDetallado(excelSheet);
            setExportExcelDetallado(excelSheet);
        }

        workbook.write();
        workbook.close();
        LeerArchivo();
    }

    /**
     * Writes the summary rows for the .xls. Unlike the print path it has no stock-zero branch, it
     * filters negatives on unidades rather than stock_inicial, and it trims the family id.
     * FN_STOK_REAL columns are placed by position, matching ModelResumen's names. Family (3), code
     * (1), product (4), stock text (5), units (6), unit cost (7) and total (8) go to sheet columns
     * 1 to 7, all as text labels. On an exception, the rows written so far stay and write() still
     * saves the file.
     */
    private void setExportExcelResumido(WritableSheet sheet) {
        ListTableModel rs = null;
        try {
            IdS = new IdSistema();
            LogAlm = new LogAlmacen(format.paramsDatabase());
            if (rdbTodosAlmacenes.isSelected()) {
                if (chkNegativos.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and unidades<0 and  id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                    } else {
                        IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and unidades<0 ");
                    }
                } else {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                    } else {
                        IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + "");
                    }
                }
            } else {
                if (chkNegativos.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and unidades<0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and unidades<0 and id_empresa=" + format.getIdEmpresa());
                    }
                } else {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa());
                    }
                }
            }
            IdS.setId_producto("");
            ListTableModel data = LogAlm.FN_STOK_REAL(IdS);
            ModelResumen.removeAllRows();
            // Data starts on row 7, right under the titles on row 6; three records fill rows 7, 8
            // and 9.
            int k = 7;
            for (int i = 0; i < data.getRowCount(); i++) {
                addLabel(sheet, 1, k, data.getValueAt(i, 3).toString());
                addLabel(sheet, 2, k, data.getValueAt(i, 1).toString());
                addLabel(sheet, 3, k, data.getValueAt(i, 4).toString());
                addLabel(sheet, 4, k, data.getValueAt(i, 5).toString());
                addLabel(sheet, 5, k, data.getValueAt(i, 6).toString());
                addLabel(sheet, 6, k, data.getValueAt(i, 7).toString());
                addLabel(sheet, 7, k, data.getValueAt(i, 8).toString());
                k++;
            }
        } catch (Exception ex) {
            rs = null;
            System.err.println("Ex: " + ex.getMessage());
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes the detailed rows for the .xls from the same V_INVENTARIOVALORCIADOINICIAL_ call as
     * Listar, but with the export's condition rules: no stock-zero branch, and unidades<0 for
     * negatives. Result column 1 goes to sheet column 1 under FAMILIA and column 0 to code. Column
     * 2 goes to product, and columns 4, 5 and 6 to stock, cost and amount. Column 3, shown as
     * UNIDAD in the grid, is left out. A failure is logged and the partly written sheet is still
     * saved.
     */
    private void setExportExcelDetallado(WritableSheet sheet) {
        try {
            IdS = new IdSistema();
            LogAlm = new LogAlmacen(format.paramsDatabase());
            if (rdbTodosAlmacenes.isSelected()) {
                if (chkNegativos.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and unidades<0 and  id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                    } else {
                        IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and unidades<0 ");
                    }
                } else {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                    } else {
                        IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + "");
                    }
                }
            } else {
                if (chkNegativos.isSelected()) {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and unidades<0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and unidades<0 and id_empresa=" + format.getIdEmpresa());
                    }
                } else {
                    if (rdbFamilia.isSelected()) {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                    } else {
                        IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa());
                    }
                }
            }
            IdS.setId_producto("");
            ListTableModel data = LogAlm.V_INVENTARIOVALORCIADOINICIAL_(IdS);
            ModelResumen.removeAllRows();
            int k = 7;
            for (int i = 0; i < data.getRowCount(); i++) {
                addLabel(sheet, 1, k, data.getValueAt(i, 1).toString());
                addLabel(sheet, 2, k, data.getValueAt(i, 0).toString());
                addLabel(sheet, 3, k, data.getValueAt(i, 2).toString());
                addLabel(sheet, 4, k, data.getValueAt(i, 4).toString());
                addLabel(sheet, 5, k, data.getValueAt(i, 5).toString());
                addLabel(sheet, 6, k, data.getValueAt(i, 6).toString());
                k++;
            }
        } catch (Exception ex) {
            System.err.println("Ex: " + ex.getMessage());
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reopens the .xls just written with POI's HSSF reader, sets an auto-filter over A1:N1 of the
     * second sheet, TOTAL-VENTAS, and writes the workbook back to the same path. The input stream
     * is closed before the output stream opens the same file, so the file is not held open while
     * being overwritten.
     */
    private void LeerArchivo() {
        try {
            // The path is rebuilt from name_file, so name_file must still hold the value used to
            // build inputFile.
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\" + name_file + ".xls"));
            HSSFWorkbook workbook;
            try {
                workbook = new HSSFWorkbook(file);
                //Obtener la hoja que se leera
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
     * Writes text with the white bold caption format. Like the other JExcelAPI writers, it needs
     * the formats from createLabel or createLabelDetallado.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes a numeric cell with the two-decimal bordered timesNumber format. On a WriteException
     * the error is logged and the cell is skipped.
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
     * The writer both .xls data methods use. Every value is stored as text in the bordered 9-point
     * Arial times format, so numbers arrive in the sheet as strings.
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
     * Builds a new dd/MM/yyyy format on each call and overwrites the shared dateFormat field. The
     * format's time zone is set to GMT before the cell is created.
     */
    private void addFecha(WritableSheet sheet, int column, int row, Date s) {
        try {
            DateFormat df = new DateFormat("dd/MM/yyyy");
            df.getDateFormat().setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormat = new WritableCellFormat(df);
            DateTime dateCell = new DateTime(column, row, s, dateFormat);
            sheet.addCell(dateCell);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Right-aligned bold text, used for the labels of the title rows.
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
     * Left-aligned bold text with white borders, used for the values of the title rows.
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
     * Centred, wrapped, bordered text for column titles.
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
     * Builds the .xlsx stock report in memory: title merged over columns 0 to 7 on row 0, company
     * on row 3 with its name merged over columns 2 to 7, and RUC on row 4. Twenty column titles go
     * on row 7 and the data from row 8, then the file is written. File errors are logged and
     * nothing is written. Other exceptions, such as a failed number parse in
     * ProcesarExcelPlanoPoi, are not caught here.
     */
    private void exportarReporteStock() {
        Random aleatorio = new Random(System.currentTimeMillis());
        int intAletorio = aleatorio.nextInt(10000);
        name_file = "stock_" + intAletorio;
        File file = null;
        // name_file and inputFile are set again here, replacing what the caller set.
        setOutputFile("c:/temp/" + name_file + ".xlsx");
        try {
            // XSSFWorkbook produces the .xlsx format, unlike the HSSF and JExcelAPI .xls path of
            // Exportar excel.
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet sheet = wb.createSheet("stock");
            CellStyle titleCellStyle = TitleCellStyle(wb);
            CellStyle titleHeaderCellStyle = createTitleCellStyle(wb);
            createHeadCellStyle(wb);
            createCellStyle(wb);

            int rowNum = 0;
            Row row1 = sheet.createRow(rowNum++);
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 7));
            // Row height is in twentieths of a point, so 400 gives a 20-point title row.
            row1.setHeight((short) 400);
            String title = "INVENTARIO  VALORIZADO ";
            Cell c1 = row1.createCell(0);
            c1.setCellValue(title);
            // The title cell gets its own new centred style instead of titleHeaderCellStyle.
            // LabelTitle forces left alignment on every style passed to it, so the column titles
            // below end up left-aligned while this cell stays centred.
            c1.setCellStyle(createTitleCellStyle(wb));
            LabelTitle(sheet, titleCellStyle, 3, 1, "Compañia : ");
            LabelTitle(sheet, titleCellStyle, 3, 2, format.getEmpresa());
            sheet.addMergedRegion(new CellRangeAddress(3, 3, 2, 7));
            LabelTitle(sheet, titleCellStyle, 4, 1, "R.U.C : ");
            LabelTitle(sheet, titleCellStyle, 4, 2, format.getRuc());
            //TITULOS 
            LabelTitle(sheet, titleHeaderCellStyle, 7, 0, "Código Grupo");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 1, "Nombre Grupo");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 2, "Código Familia");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 3, "Nombre Familia");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 4, "Nombre Almacén");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 5, "Código Artículo");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 6, "Código Barra");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 7, "IMP.Nombre Artículo");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 8, "Marca Artículo");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 9, "Unidad Venta");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 10, "Stock Inicial");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 11, "Costo Inicial S/");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 12, "Valor Inicial S/");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 13, "Precio Venta01");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 14, "Precio Venta02");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 15, "Precio Venta03");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 16, "Precio Venta04");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 17, "Precio Venta05");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 18, "Costo Flete");
            LabelTitle(sheet, titleHeaderCellStyle, 7, 19, "Margen");

            ProcesarExcelPlanoPoi(sheet, wb);

            System.err.println("fin");
            // Written only after all rows are in place; the stream is closed to flush it to disk.
            FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\" + name_file + ".xlsx"));
            wb.write(out);
            out.close(); 
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmReporteInicial.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(frmReporteInicial.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Fills the data rows from v_inventario_valorizado, starting at row 8 under the titles on row
     * 7. It returns the next free row index: five records fill rows 8 to 12 and return 13. The
     * condition follows the export rules and filters negatives on stock. Columns 0 to 9 are copied
     * as text. Columns 10 to 19 are parsed with Double.valueOf, so a value whose text is not a
     * number throws NumberFormatException out of this method.
     */
    private int ProcesarExcelPlanoPoi(XSSFSheet sheet, XSSFWorkbook wb) {
        int row = 8;
        double Cant1 = 0, Cant2 = 0, Cant3 = 0, Importe1 = 0, Importe2 = 0, Importe3 = 0, Costo = 0, SalInicial = 0, Compra = 0, Devolucion = 0, Venta = 0, Saldo = 0;
        CellStyle headCellStyle = createCellStyle(wb);

        createDateStyle(wb);

        CellStyle numericStyle = createNumericStyle(wb);
        IdS = new IdSistema();
        LogAlm = new LogAlmacen(format.paramsDatabase());
        if (rdbTodosAlmacenes.isSelected()) {
            if (chkNegativos.isSelected()) {
                if (rdbFamilia.isSelected()) {
                    IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and stock<0 and  id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                } else {
                    IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and stock<0 ");
                }
            } else {
                if (rdbFamilia.isSelected()) {
                    IdS.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                } else {
                    IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + "");
                }
            }
        } else {
            if (chkNegativos.isSelected()) {
                if (rdbFamilia.isSelected()) {
                    IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock<0 and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                } else {
                    IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and stock<0 and id_empresa=" + format.getIdEmpresa());
                }
            } else {
                if (rdbFamilia.isSelected()) {
                    IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and id_familia='" + cboFamilia.getSelectedValue().toString().trim() + "'");
                } else {
                    IdS.setCondicion(" where id_almacen =" + cboAlmacen.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa());
                }
            }
        }

        // Rows are read by position, so the twenty columns must match the titles written on row 7.
        ListTableModel ModelData = LogAlm.v_inventario_valorizado(IdS);

        for (int j = 0; j < ModelData.getRowCount(); j++) {
            LabelTitle(sheet, headCellStyle, row, 0, ModelData.getValueAt(j, 0).toString());
            LabelTitle(sheet, headCellStyle, row, 1, ModelData.getValueAt(j, 1).toString());
            LabelTitle(sheet, headCellStyle, row, 2, ModelData.getValueAt(j, 2).toString());
            LabelTitle(sheet, headCellStyle, row, 3, ModelData.getValueAt(j, 3).toString());
            LabelTitle(sheet, headCellStyle, row, 4, ModelData.getValueAt(j, 4).toString());
            LabelTitle(sheet, headCellStyle, row, 5, ModelData.getValueAt(j, 5).toString());
            LabelTitle(sheet, headCellStyle, row, 6, ModelData.getValueAt(j, 6).toString());
            LabelTitle(sheet, headCellStyle, row, 7, ModelData.getValueAt(j, 7).toString());
            LabelTitle(sheet, headCellStyle, row, 8, ModelData.getValueAt(j, 8).toString());
            LabelTitle(sheet, headCellStyle, row, 9, ModelData.getValueAt(j, 9).toString());
            // Columns 10 and 11 use the six-decimal numeric style. Columns 12 to 19 use the plain
            // bordered style, which sets no number format.
            addLabelNumber(sheet, numericStyle, row, 10, Double.valueOf(ModelData.getValueAt(j, 10).toString()));
            addLabelNumber(sheet, numericStyle, row, 11, Double.valueOf(ModelData.getValueAt(j, 11).toString()));
            addLabelNumber(sheet, headCellStyle, row, 12, Double.valueOf(ModelData.getValueAt(j, 12).toString()));
            addLabelNumber(sheet, headCellStyle, row, 13, Double.valueOf(ModelData.getValueAt(j, 13).toString()));
            addLabelNumber(sheet, headCellStyle, row, 14, Double.valueOf(ModelData.getValueAt(j, 14).toString()));
            addLabelNumber(sheet, headCellStyle, row, 15, Double.valueOf(ModelData.getValueAt(j, 15).toString()));
            addLabelNumber(sheet, headCellStyle, row, 16, Double.valueOf(ModelData.getValueAt(j, 16).toString()));
            addLabelNumber(sheet, headCellStyle, row, 17, Double.valueOf(ModelData.getValueAt(j, 17).toString()));
            addLabelNumber(sheet, headCellStyle, row, 18, Double.valueOf(ModelData.getValueAt(j, 18).toString()));
            addLabelNumber(sheet, headCellStyle, row, 19, Double.valueOf(ModelData.getValueAt(j, 19).toString()));
            row++;
        }

        return row;
    }

    /**
     * Gets or creates the row, then creates the cell, which replaces any cell already in that
     * column. Setting the alignment changes the shared style object, so every cell using it,
     * including ones written earlier, shows left-aligned.
     */
    private void LabelTitle(XSSFSheet sheet, CellStyle style, int r, int c, String value) {
        Row row = null;
        if (sheet.getRow(r) == null) {
            row = sheet.createRow(r);
        } else {
            row = sheet.getRow(r);
        }
        style.setAlignment(HorizontalAlignment.LEFT);
        Cell cell = row.createCell(c);
        cell.setCellValue(value);
        cell.setCellStyle(style);
    }

    /**
     * Same row handling as LabelTitle, for a Date value; the style is applied as given.
     */
    private void addLabelDate(XSSFSheet sheet, CellStyle style, int r, int c, Date value) {
        Row row = null;
        if (sheet.getRow(r) == null) {
            row = sheet.createRow(r);
        } else {
            row = sheet.getRow(r);
        }
        Cell cell = row.createCell(c);
        cell.setCellValue(value);
        cell.setCellStyle(style);

    }

    /**
     * Same row handling, for a numeric value; how the cell displays depends entirely on the style
     * passed in.
     */
    private void addLabelNumber(XSSFSheet sheet, CellStyle style, int r, int c, double value) {
        Row row = null;
        if (sheet.getRow(r) == null) {
            row = sheet.createRow(r);
        } else {
            row = sheet.getRow(r);
        }
        Cell cell = row.createCell(c);
        cell.setCellValue(value);
        cell.setCellStyle(style);
    }

    /**
     * Left-aligned, vertically centred and without borders; used for the company and RUC lines.
     */
    private CellStyle TitleCellStyle(org.apache.poi.ss.usermodel.Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.LEFT);
        cellStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.CENTER);
        return cellStyle;
    }

    /**
     * Bold and centred, with thin black borders on all sides and a solid white fill. Each call
     * adds a new style and a new font to the workbook.
     */
    private static CellStyle createTitleCellStyle(org.apache.poi.ss.usermodel.Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        Font fontBold = workbook.createFont();
        fontBold.setBold(true);
        cellStyle.setFont(fontBold);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.CENTER);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setRightBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setTopBorderColor(IndexedColors.BLACK.index);
        cellStyle.setFillForegroundColor(IndexedColors.WHITE.index);
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        return cellStyle;
    }

    /**
     * Centred, with thin black borders and a solid 25% grey fill.
     */
    private static CellStyle createHeadCellStyle(org.apache.poi.ss.usermodel.Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setRightBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setTopBorderColor(IndexedColors.BLACK.index);
        cellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.index);
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        return cellStyle;
    }

    /**
     * Centred, with thin black borders and no fill. ProcesarExcelPlanoPoi uses it for the text
     * columns and for columns 12 to 19.
     */
    private static CellStyle createCellStyle(org.apache.poi.ss.usermodel.Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setRightBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setTopBorderColor(IndexedColors.BLACK.index);

        return cellStyle;
    }

    /**
     * Centred, bordered style using POI built-in data format 14. The localized date-time pattern
     * computed first is only printed to standard output.
     */
    private static CellStyle createDateStyle(org.apache.poi.ss.usermodel.Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();

        String pattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, FormatStyle.SHORT,
                Chronology.ofLocale(Locale.getDefault()), Locale.getDefault());

        System.out.println(pattern);

        cellStyle.setDataFormat((short) 14);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setRightBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setTopBorderColor(IndexedColors.BLACK.index);
        return cellStyle;
    }

    /**
     * Right-aligned and bordered, showing six decimals: 12.5 is displayed as 12.500000.
     */
    private static CellStyle createNumericStyle(org.apache.poi.ss.usermodel.Workbook workbook) {
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setDataFormat(workbook.createDataFormat().getFormat("0.000000"));
        cellStyle.setAlignment(HorizontalAlignment.RIGHT);
        cellStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setRightBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setTopBorderColor(IndexedColors.BLACK.index);
        return cellStyle;
    }
}
