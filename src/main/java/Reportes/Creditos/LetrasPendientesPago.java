/*
 * Internal Swing window that shows credit rows in a grid and prints or exports rows from the
 * v_letras_pendientes_x_cobrar views, filtered by branch, by date range or client, and by a
 * credit-state code. Consultar runs CargarCreditos, which builds a SQL where text from the radio
 * buttons and combos, fetches rows through LogCreditos on a SwingWorker and copies them into the
 * grid. Vista preliminar builds a similar where text in getResult and filtroReport, then hands the
 * rows and header parameters to a report template through Export. Exportar excel runs write, which
 * uses createLabel and setExportExcel to fill a JExcel workbook; LeerArchivo then reopens that
 * workbook with Apache POI, adds an autofilter and saves it under a second name, and
 * llama_excel_det asks Windows to open that copy. The query builders share IdS, LogCred,
 * ID_CLIENTE and condicion_report, and createLabel must build the cell formats before any add
 * helper writes cells.
 */
package Reportes.Creditos;

import Common.ESucursal;
import Common.LSucursal;

import Components.ComboBox.ComboBoxModel;
import Components.ILicenceInformation;
import Components.JTableRender.RenderTelefono;
import Components.LicenceManager;
import Components.os.Export;

import Reportes.Creditos.Proveedores.frmCuentasPorPagarAgrupado;
import Reportes.ventas.frmRegistroventas;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.DataSet;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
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

import sysgrif.logic.creditos.LogCreditos;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.listados.frmListarClientes;
import vista.gui.ventas.frmListPreventa;
import vista.gui.ventas.frmNewFacturacion;

public class LetrasPendientesPago extends javax.swing.JInternalFrame {

    /**
     * Shared helper for button and table styling, money formatting, the current company id, name
     * and RUC, and database parameters; every query builder and the report code read through it.
     */
    Gutil format = new Gutil();
    /**
     * Grid model created by Cabecera; CargarCreditos clears and refills it in its done() step on
     * the event thread.
     */
    private ModelClass Model;
    /**
     * Branch combo model built by Sucursal; its selected value is the branch id, and every query
     * builder treats 0 as all branches.
     */
    private ComboBoxModel cboSucursal;
    /**
     * Credit-state combo model from CondicionCredito; its selected code, 01 to 05, picks the extra
     * where condition in each query builder.
     */
    private ComboBoxModel cboCondicion;
    private ComboBoxModel cboFiltro;
    /**
     * Client id used by the per-client filters. cargarCliente or SeleccionarCliente set it; until
     * then it is empty, so a per-client query compares id_cliente with an empty string.
     */
    String ID_CLIENTE = "";
    /**
     * Query criteria object; each query builder replaces it with a new instance before setting its
     * where text, and CargarCreditos does so from its worker thread.
     */
    private IdSistema IdS;
    private LogCreditos LogCred;
    /**
     * Text description of the active filter, rewritten by getResult, filtroReport and
     * setExportExcel; the value that filtroReport returns is the one the printed report receives.
     */
    String condicion_report;
    /**
     * Connection settings copied from the licence in ValidaImprecion; if the licence cannot be
     * read they keep their previous values, which are null before the first successful read.
     */
    private String pUrl;
    private String pDriver;
    private String pUsuario;
    private String pPassword;
    private javax.swing.JButton btnConsultar;
    private javax.swing.JButton btnDetalle;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnExportar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cmbCondicion;
    private javax.swing.JComboBox cmbSucursal;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JRadioButton rdbPorCliente;
    private javax.swing.JRadioButton rdbPorFechas;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltro;
    private javax.swing.JTextField txtNombre;
    /**
     * Cell formats built by createLabel on each export and read by the add helpers; a helper that
     * runs before createLabel in the current export sees these fields unset or left over from the
     * previous export.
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
     * Target path of the JExcel workbook, set by setOutputFile and read by write.
     */
    private String inputFile;
    private WritableCellFormat timesCaption;
    private WritableCellFormat dateFormat;
    private WritableCellFormat totHeder;

    /**
     * Creates new form LetrasPendientesPago
     */
    public LetrasPendientesPago() {
        // initComponents must run first, because the calls below install models on the combos and
        // on the table that it creates.
        initComponents();
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        this.format.FlatButton(this.btnConsultar, "", "");

        // Both pickers start at today's date, so a date-range query run without changing them
        // covers only records dated today.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // The combo models must exist before any button can start a query, since every query
        // builder calls getSelectedValue on cboSucursal and cboCondicion.
        CondicionCredito();
        Cabecera();
        Sucursal();
        format.MetroTableUI(this.tblGrid, jScrollPane2);
    }

    private void Sucursal() {
        // An id-0 entry is appended to the branch list, and the query builders read id 0 as "no
        // branch restriction".
        List<ESucursal> listData = LSucursal.Sucursal();
        ESucursal e = new ESucursal();
        e.setId_sucursal(0);
        e.setNombre("****TODOS****");
        listData.add(e);
        cboSucursal = new ComboBoxModel();
        // Sorts ascending by branch id: the comparator returns 1 when o1's id is larger, -1 when
        // it is smaller and 0 when they are equal. With ids 2, 0 and 1 the combo ends up as 0, 1,
        // 2, so the all-branches entry comes before any branch with a positive id.
        Collections.sort(listData, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                int i = 0;
                ESucursal p1 = (ESucursal) o1;
                ESucursal p2 = (ESucursal) o2;
                if (p2.getId_sucursal() < p1.getId_sucursal()) {
                    i = 1;
                }
                if (p2.getId_sucursal() > p1.getId_sucursal()) {
                    i = -1;
                }
                return i;
            }
        });
        List<ESucursal> items = listData;
        // Each entry uses its id as the value and its name as the display text, so
        // getSelectedValue later yields the branch id.
        for (ESucursal eM : items) {
            cboSucursal.Add(eM.getId_sucursal(), eM.getNombre());
        }
        cmbSucursal.setModel(cboSucursal);

    }

    private void Cabecera() {
        this.Model = new ModelClass();
        this.Model = new ModelClass();
        // Thirteen columns. done() in CargarCreditos fills them by position, so adding or
        // reordering a column here needs the same change in that row array.
        Model.addColumn("T");
        Model.addColumn("Documuento");
        Model.addColumn("Fecha");
        Model.addColumn("Cliente");
        Model.addColumn("Vencimiento");
        Model.addColumn("M");
        Model.addColumn("Credito");
        Model.addColumn("Pagos");
        Model.addColumn("Saldo");
        Model.addColumn("Tot/Fac");
        Model.addColumn("Financiera");
        Model.addColumn("IDCLIE");
        Model.addColumn("IDCLIE");
        Model.setEditable(0);
        this.tblGrid.setModel(this.Model);
        this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);
        this.tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(5).setPreferredWidth(50);
        this.tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(9).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(10).setPreferredWidth(130);
        // The renderer is given index 12, the last column, which done() fills with 1 for every
        // row.
        this.tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(12));
        // Columns 0, 11 and 12 stay in the model but are hidden; done() puts false, the source
        // row's column 12 and the constant 1 into them.
        Gutil.setOcultarColumnasJTable(this.tblGrid, new int[]{0, 11, 12});
        // With auto-resize off, the preferred widths set above are kept, and the scroll pane
        // scrolls horizontally when the columns are wider than the view.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * filtro is matched case-insensitively anywhere in the cliente column through ilike '%…%'.
     * btnConsultar passes an empty string, which gives '%%' and so matches every row whose cliente
     * is not null.
     */
    private void CargarCreditos(String filtro) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblCred;

            @Override
            protected ListTableModel doInBackground() {
                // Runs off the event thread. It reads the radio buttons, combos and date pickers
                // directly and replaces the shared IdS and LogCred fields.
                IdS = new IdSistema();
                LogCred = new LogCreditos(format.paramsDatabase());
                String CodicionSucursal = "";
                if (Integer.valueOf(cboSucursal.getSelectedValue().toString()) == 0) {
                    if (rdbTodos.isSelected()) {
                        CodicionSucursal = "id_empresa=" + format.getIdEmpresa();
                    } else if (rdbPorFechas.isSelected()) {
                        // If the pickers cannot be turned into DateTime values, the exception is
                        // logged and CodicionSucursal stays empty in this branch.
                        try {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            CodicionSucursal = "id_empresa=" + format.getIdEmpresa() + " and fec_credito::Date between  '" +
                                    fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'";
                        } catch (Exception ex) {
                            Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    } else {
                        CodicionSucursal = "id_empresa=" + format.getIdEmpresa() + " and id_cliente='" + ID_CLIENTE + "'";
                    }

                } else {
                    CodicionSucursal = "id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa();
                    if (rdbPorFechas.isSelected()) {
                        // On a date error this branch keeps only the branch-and-company clause
                        // built just above.
                        try {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            CodicionSucursal = CodicionSucursal + " and fec_credito::Date between  '" +
                                    fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'";
                        } catch (Exception ex) {
                            Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else if (!rdbTodos.isSelected()) {
                        CodicionSucursal = CodicionSucursal + " and id_cliente='" + ID_CLIENTE + "'";
                    }
                }


                // The codes come from CondicionCredito: 01 adds no saldo test, 02 saldo>0, 03
                // saldo=0, 04 saldo>0 with pagos>0, 05 mora>0. Example: branch 3, Por fechas, code
                // 02 and an empty filter give "where id_sucursal=3 and id_empresa=E and
                // fec_credito::Date between 'd1' and 'd2' and saldo>0 and cliente ilike '%%'". Any
                // other code leaves the new IdS with no condition.
                if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
                    IdS.setCondicion("where " + CodicionSucursal + " and  cliente ilike '%" + filtro + "%'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
                    IdS.setCondicion("where " + CodicionSucursal + " and saldo>0 and  cliente ilike '%" + filtro + "%'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
                    IdS.setCondicion("where saldo=0 and " + CodicionSucursal + " and  cliente ilike '%" + filtro + "%'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
                    IdS.setCondicion("where (saldo>0 and pagos>0) and " + CodicionSucursal + " and  cliente ilike '%" + filtro + "%'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("05")) {
                    IdS.setCondicion("where mora>0 and " + CodicionSucursal + " and  cliente ilike '%" + filtro + "%'");
                }


                // The result is kept in the worker's own field, so done() reads it there without
                // calling get().
                tblCred = LogCred.v_creditos_x_cobrar(IdS);

                return tblCred;
            }

            @Override
            protected void done() {

                // done() runs on the event thread, so the grid is changed there; rows from the
                // previous query are removed before the new ones are added.
                Model.removeAllRows();

                // Source columns 0 to 4 go to grid columns 1 to 5. Columns 5 to 8 pass through
                // FormatMoney into Credito, Pagos, Saldo and Tot/Fac, and column 9 goes to
                // Financiera. Source column 12 goes to hidden column 11, and false and 1 fill
                // hidden columns 0 and 12.
                for (int i = 0; i < tblCred.getRowCount(); i++) {
                    Model.addRow(new Object[]{false, tblCred.getValueAt(i, 0), tblCred.getValueAt(i, 1), tblCred.getValueAt(i, 2),
                                tblCred.getValueAt(i, 3),
                                tblCred.getValueAt(i, 4),
                                format.FormatMoney(tblCred.getValueAt(i, 5).toString()),
                                format.FormatMoney(tblCred.getValueAt(i, 6).toString()),
                                format.FormatMoney(tblCred.getValueAt(i, 7).toString()),
                                format.FormatMoney(tblCred.getValueAt(i, 8).toString()),
                                tblCred.getValueAt(i, 9),
                                tblCred.getValueAt(i, 12), 1});
                }

            }
        };
        // execute returns at once; the grid changes only when done() runs after the background
        // query.
        worker.execute();
    }

    void filtro() {
    }

    /**
     * Builds the where text for the printed report and returns the rows from
     * v_letras_pendientes_x_cobrar. It filters on fecha_giro, imp_saldo and imp_pago, not on the
     * fec_credito, saldo and pagos used by CargarCreditos, and it also stores a text description
     * of the filter in condicion_report. Example: all branches, Por fechas and code 03 give "where
     * imp_saldo=0 and  fecha_giro::Date between 'd1' and 'd2'".
     */
    private ResultSet getResult() throws Exception {
        IdS = new IdSistema();
        LogCred = new LogCreditos(format.paramsDatabase());
        String CodicionSucursal = "";
        if (Integer.valueOf(cboSucursal.getSelectedValue().toString()) == 0) {
            if (rdbTodos.isSelected()) {
                CodicionSucursal = " id_estado=1";
                condicion_report = "Todas las sucursales ";
                // The numbered prints to standard error mark which branch of the filter logic was
                // taken.
                System.err.println("1");
            } else if (rdbPorFechas.isSelected()) {
                try {
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    condicion_report = "Todas las sucursales  Desde " + fec_desde.getDate() + " hasta " + fec_hasta.getDate();
                    CodicionSucursal = " fecha_giro::Date between  '" +
                            fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'";
                    System.err.println("2");
                } catch (Exception ex) {
                    Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
                }

            } else {
                System.err.println("3");
                condicion_report = "Todas las sucursales -Por cliente ";
                CodicionSucursal = " id_cliente='" + ID_CLIENTE + "'";
            }

        } else {
            if (rdbTodos.isSelected()) {
                System.err.println("4");
                CodicionSucursal = " id_sucursal= " + cboSucursal.getSelectedValue();
                condicion_report = " id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa();
                System.err.println("  condicion_report :  " + condicion_report);
            } else if (rdbPorFechas.isSelected()) {
                try {
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    condicion_report = "Sucursal " + cboSucursal.getSelectedItem() + " - Entre fechas " + fec_desde.getDate() + " hasta " + fec_hasta.getDate();
                    CodicionSucursal = " id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and fecha_giro::Date between  '" +
                            fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'";
                    System.err.println("5");
                } catch (Exception ex) {
                    Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
                }

            } else {
                condicion_report = "Sucursal " + cboSucursal.getSelectedItem() + "-Por cliente ";
                CodicionSucursal = " id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and id_cliente='" + ID_CLIENTE + "'";
                System.err.println("6");
            }
        }


        // The same five codes as in CargarCreditos, applied to imp_saldo and imp_pago, with no
        // cliente ilike term.
        if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
            IdS.setCondicion("where " + CodicionSucursal);
            System.err.println("8" + IdS.getCondicion());
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
            IdS.setCondicion("where " + CodicionSucursal + " and imp_saldo>0");
            System.err.println("9");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
            IdS.setCondicion("where imp_saldo=0 and " + CodicionSucursal);
            System.err.println("10");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
            IdS.setCondicion("where (imp_saldo>0 and imp_pago>0) and " + CodicionSucursal);
            System.err.println("11");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("05")) {
            IdS.setCondicion("where mora>0 and " + CodicionSucursal);
            System.err.println("11");
        }


        // The company id goes in its own field of IdS, in addition to any id_empresa term in the
        // where text.
        IdS.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        return LogCred.v_letras_pendientes_x_cobrar(IdS);

    }

    private String filtroReport() {
        IdS = new IdSistema();
        LogCred = new LogCreditos(format.paramsDatabase());
        String CodicionSucursal = "";
        if (Integer.valueOf(cboSucursal.getSelectedValue().toString()) == 0) {
            if (rdbTodos.isSelected()) {
                CodicionSucursal = " id_estado=1";
                condicion_report = "Todas las sucursales ";
                System.err.println("1");
            } else if (rdbPorFechas.isSelected()) {
                try {
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    condicion_report = "Todas las sucursales  Desde " + fec_desde.getDate() + " hasta " + fec_hasta.getDate();
                    CodicionSucursal = " fecha_giro::Date between  '" +
                            fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'";
                    System.err.println("2");
                } catch (Exception ex) {
                    Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                System.err.println("3");
                condicion_report = "Todas las sucursales -Por cliente ";
                CodicionSucursal = " id_cliente='" + ID_CLIENTE + "'";
            }

        } else {
            if (rdbTodos.isSelected()) {
                System.err.println("4");
                CodicionSucursal = " id_sucursal= " + cboSucursal.getSelectedValue();
                // The selected item's text becomes the description, so the header names the branch
                // rather than showing its id.
                condicion_report = cboSucursal.getSelectedItem().toString();
                System.err.println("  condicion_report :  " + condicion_report);
            } else if (rdbPorFechas.isSelected()) {
                try {
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    condicion_report = "Sucursal " + cboSucursal.getSelectedItem() + " - Entre fechas " + fec_desde.getDate() + " hasta " + fec_hasta.getDate();
                    CodicionSucursal = " id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and fecha_giro::Date between  '" +
                            fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'";
                    System.err.println("5");
                } catch (Exception ex) {
                    Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
                }

            } else {
                condicion_report = "Sucursal " + cboSucursal.getSelectedItem() + "-Por cliente ";
                CodicionSucursal = " id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and id_cliente='" + ID_CLIENTE + "'";
                System.err.println("6");
            }
        }


        if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
            IdS.setCondicion("where " + CodicionSucursal);
            System.err.println("8" + IdS.getCondicion());
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
            IdS.setCondicion("where " + CodicionSucursal + " and imp_saldo>0");
            System.err.println("9");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
            IdS.setCondicion("where imp_saldo=0 and " + CodicionSucursal);
            System.err.println("10");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
            IdS.setCondicion("where (imp_saldo>0 and imp_pago>0) and " + CodicionSucursal);
            System.err.println("11");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("05")) {
            IdS.setCondicion("where mora>0 and " + CodicionSucursal);
            System.err.println("12");
        }
        // The caller uses only this returned description; the where text left in IdS plays no
        // further part in printing.
        return condicion_report;
    }

    /**
     * Opens the report preview. It loads connection settings from the licence, connects a DataSet,
     * fetches rows through getResult, collects the header parameters, and shows the report from a
     * fixed template path in a viewer attached to this frame.
     */
    private void ValidaImprecion() {
        try {
            ILicenceInformation informacion = null;
            DataSet con = new DataSet();
            if (informacion == null) {
                try {
                    // A failure to read the licence is logged, and the connection fields keep
                    // whatever they held before.
                    informacion = LicenceManager.GetLicence();
                } catch (Exception ex) {
                    Logger.getLogger(frmListPreventa.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (informacion != null) {
                pUrl = informacion.getUrl();
                pDriver = informacion.getDriver();
                pUsuario = informacion.getUsuario();
                pPassword = informacion.getClave();
            }
            // The DataSet connection goes both into REPORT_CONNECTION and through setConnection,
            // and it is closed once getReporView returns.
            con.setDatos(pUsuario, pPassword, pUrl, pDriver);
            con.Conectarse();
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            Export report = new Export();
            // getResult runs before filtroReport. Both rebuild IdS, but the rows are already
            // fetched by then, so the description stored under condicion_report comes from
            // filtroReport.
            report.setResult(getResult());
            parametro.put("condicion_report", filtroReport());
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("sede", format.getTienda());
            // frmLogin.USUARIO is a static field read at print time, so the report shows the user
            // logged in at that moment.
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("REPORT_CONNECTION", con);
            // The en_US locale object is passed to the report under REPORT_LOCALE.
            parametro.put("REPORT_LOCALE", locale);
            report.setConnection(con.getConecion());
            report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\creditos\\CuentasporCobrar\\Letras_pendientes_pago.jasper");
            report.setParameters(parametro);
            report.loadReport();
            report.getReporView(this, true);
            con.CerrarConexion();
        } catch (Exception ex) {
            Logger.getLogger(frmEstadoCuentaXCliente.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Looks up a client by document number on a worker thread and, if no row matches, falls back
     * to the client picker.
     */
    private void cargarCliente(String condicion) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCliente LogCli;
            private ListTableModel tblCli;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                // the document number is typed by the user; quotes are doubled so it stays a literal
                String documento = condicion == null ? null : condicion.replace("'", "''");
                IdS.setCondicion(" where doc_persona='" + documento + "'");
                LogCli = new LogCliente(format.paramsDatabase());
                // V_CLIENTE returns the rows whose doc_persona equals the typed text; done() reads
                // columns 0, 1 and 3 of the first row.
                tblCli = LogCli.V_CLIENTE(IdS);
                return tblCli;
            }

            @Override
            protected void done() {
                // Only the first row is used when several rows share the document. Column 0
                // becomes ID_CLIENTE, column 1 the shown name and column 3 the shown document.
                if (tblCli.getRowCount() > 0) {
                    txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                    txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
                    ID_CLIENTE = tblCli.getValueAt(0, 0).toString();
                } else {
                    // With no match the picker opens here, on the event thread, because done()
                    // runs there.
                    SeleccionarCliente();
                }
            }
        };
        work.execute();
    }

    /**
     * Shows frmListarClientes centred on this frame, then copies its doc_cliente, cliente and
     * Id_Cliente fields into the two text boxes and ID_CLIENTE. Whatever the dialog holds after
     * setVisible returns replaces the current client selection used by the per-client filters.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtNombre.setText(f.cliente);
        ID_CLIENTE = f.Id_Cliente;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // buttonGroup1 makes the three scope radio buttons mutually exclusive; the query builders
        // test rdbTodos and rdbPorFechas and treat anything else as Por cliente.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton9 = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        btnDetalle = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        cmbSucursal = new javax.swing.JComboBox<>();
        txtNombre = new javax.swing.JTextField();
        rdbPorFechas = new javax.swing.JRadioButton();
        rdbPorCliente = new javax.swing.JRadioButton();
        txtDoccliente = new javax.swing.JTextField();
        btnConsultar = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        cmbCondicion = new javax.swing.JComboBox<>();
        rdbTodos = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar2 = new javax.swing.JToolBar();
        jLabel1 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JTextField();

        setTitle("Letras pendientes de pago");
        setToolTipText("");

        jPanel1.setMinimumSize(new java.awt.Dimension(581, 350));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 34));

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista preliminar");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Excel32.png"))); // NOI18N
        btnExportar.setText("Exportar excel");
        btnExportar.setFocusable(false);
        btnExportar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnExportar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnExportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnExportar);

        btnDetalle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/detailSerie32.png"))); // NOI18N
        btnDetalle.setText("Detalle");
        btnDetalle.setFocusable(false);
        btnDetalle.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(btnDetalle);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/verificar32.png"))); // NOI18N
        btnEditar2.setText("Actualizar");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnEditar2);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/candado32.png"))); // NOI18N
        jButton1.setText("Desactivar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton1);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 170));
        // Null layout: each control added to this panel is placed with setBounds in absolute
        // pixels.
        jPanel2.setLayout(null);

        jPanel5.setLayout(new java.awt.BorderLayout());
        jPanel2.add(jPanel5);
        jPanel5.setBounds(0, 0, 582, 0);

        // Placeholder items; the constructor replaces this model through Sucursal.
        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel2.add(cmbSucursal);
        cmbSucursal.setBounds(200, 20, 170, 26);
        jPanel2.add(txtNombre);
        txtNombre.setBounds(170, 130, 370, 24);

        rdbPorFechas.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbPorFechas);
        rdbPorFechas.setText("Entre fechas emisión");
        rdbPorFechas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorFechasActionPerformed(evt);
            }
        });
        jPanel2.add(rdbPorFechas);
        rdbPorFechas.setBounds(20, 50, 160, 24);

        rdbPorCliente.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbPorCliente);
        rdbPorCliente.setText("Por cliente");
        rdbPorCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbPorClienteActionPerformed(evt);
            }
        });
        jPanel2.add(rdbPorCliente);
        rdbPorCliente.setBounds(20, 100, 120, 24);

        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        jPanel2.add(txtDoccliente);
        txtDoccliente.setBounds(40, 130, 130, 24);

        btnConsultar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Preview_32x32.png"))); // NOI18N
        btnConsultar.setText("Consultar");
        btnConsultar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });
        jPanel2.add(btnConsultar);
        btnConsultar.setBounds(550, 120, 120, 40);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Estado del Credito : ");
        jPanel2.add(jLabel4);
        jLabel4.setBounds(390, 20, 140, 26);

        // Placeholder items; the constructor replaces this model through CondicionCredito.
        cmbCondicion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbCondicion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbCondicionActionPerformed(evt);
            }
        });
        jPanel2.add(cmbCondicion);
        cmbCondicion.setBounds(540, 20, 120, 26);

        rdbTodos.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        rdbTodos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTodosActionPerformed(evt);
            }
        });
        jPanel2.add(rdbTodos);
        rdbTodos.setBounds(20, 20, 80, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Sucursal :");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(100, 20, 80, 20);
        jPanel2.add(txtFecHasta);
        txtFecHasta.setBounds(170, 75, 120, 23);
        jPanel2.add(txtFecDesde);
        txtFecDesde.setBounds(40, 75, 110, 23);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("-");
        jPanel2.add(jLabel5);
        jLabel5.setBounds(150, 75, 20, 20);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel3.setMinimumSize(new java.awt.Dimension(10, 300));
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 200));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model; Cabecera replaces it with ModelClass and its thirteen columns.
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
        jScrollPane2.setViewportView(tblGrid);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jToolBar2.setRollover(true);

        jLabel1.setText("Ingrese Nro. Serie : ");
        jToolBar2.add(jLabel1);
        jToolBar2.add(txtFiltro);

        jPanel3.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void rdbPorFechasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbPorFechasActionPerformed
    }//GEN-LAST:event_rdbPorFechasActionPerformed

    private void rdbPorClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbPorClienteActionPerformed
    }//GEN-LAST:event_rdbPorClienteActionPerformed

    private void cmbCondicionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbCondicionActionPerformed
    }//GEN-LAST:event_cmbCondicionActionPerformed

    private void btnConsultarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConsultarActionPerformed
        // Runs the grid query with an empty name filter.
        this.CargarCreditos("");
    }//GEN-LAST:event_btnConsultarActionPerformed

    private void rdbTodosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbTodosActionPerformed
    }//GEN-LAST:event_rdbTodosActionPerformed

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter looks up the typed document, whether or not the box is empty; F1 opens the picker
        // directly.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (txtDoccliente.getText().length() <= 0) {
                    cargarCliente(txtDoccliente.getText());
                } else {
                    cargarCliente(txtDoccliente.getText());
                }

            } catch (Exception ex) {
                Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }
    }//GEN-LAST:event_txtDocclienteKeyPressed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // Opens the report preview for the current filter settings.
        this.ValidaImprecion();
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            // A registered vetoable listener can refuse the close; the veto is then logged and the
            // frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    private void btnExportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportarActionPerformed
        try {
            // The path given here has to be the same file LeerArchivo reads back, because
            // LeerArchivo opens its own fixed path rather than inputFile.
            this.setOutputFile("c:/temp/LETRAS.xls");
            write();
            // Opens the copy that LeerArchivo saved, not the file that write produced.
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmCuentasPorPagarAgrupado.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmCuentasPorPagarAgrupado.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(frmCuentasPorPagarAgrupado.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnExportarActionPerformed

    /**
     * Codes 01 to 05 are the keys the query builders compare with equalsIgnoreCase; the labels are
     * display text only. A new code needs a matching branch in CargarCreditos, getResult,
     * filtroReport and setExportExcel, otherwise selecting it sets no condition.
     */
    void CondicionCredito() {
        cboCondicion = new ComboBoxModel();
        cboCondicion.Add("01", "Todos");
        cboCondicion.Add("02", "Pendientes");
        cboCondicion.Add("03", "Sin de deuda");
        cboCondicion.Add("04", "Deudas con Saldo");
        cboCondicion.Add("05", "Con mora");
        cmbCondicion.setModel(cboCondicion);
    }

    /**
     * Second export step. It reopens the JExcel output with Apache POI, sets an autofilter on
     * cells A1 to N1 of the sheet at index 1, and saves the workbook under a new name that
     * llama_excel_det opens. IO errors are logged and rethrown to write.
     */
    private void LeerArchivo() throws IOException {
        FileInputStream file;
        try {
            file = new FileInputStream(new File("C:\\TEMP\\LETRAS.xls"));
            HSSFWorkbook workbook;
            try {
                workbook = new HSSFWorkbook(file);
                // Index 1 is the second sheet that write creates, TOTAL-VENTAS, not the data sheet
                // at index 0.
                HSSFSheet sheet = workbook.getSheetAt(1);
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));

                // The input stream is closed before the workbook is written to the new file.
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\LETRAS_EXPORTADOS.xls"));
                workbook.write(out);
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }

        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

    }

    /**
     * Builds every cell format that the add helpers use, then writes the title block and the
     * column headers of the data sheet. It must run before setExportExcel, because addLabel and
     * addNumber read times and timesNumber.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        DateFormat customDateFormat = new DateFormat("d/m/yy h:mm");
        dateFormat = new WritableCellFormat(customDateFormat);
        times = new WritableCellFormat(times10pt);
        // Define the cell format
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        //TABLA NOMBRES DE COLUMNAS
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        //TABLA FORMAT NUMERO DE LOS TOTALES
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        // timesBoldTot is built from numberFormat; further down it gets the double-underlined grey
        // font, a background and a double bottom border.
        timesBoldTot = new WritableCellFormat(numberFormat);


        //TABLA NOMBRES DE COLUMNAS CABECERA
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);

        //TABLA NOMBRES DE TOTALES
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));

        //CUERPO DE LA TABLA IMPORTE
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);


        //nombre de las cabeceras General.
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

        //nombre de del header grupo
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);

        //nombre de los totales
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);

        numberFormat.setBackground(Colour.YELLOW);

        CellView cv = new CellView();

        //nombre del titulo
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

        // cvheader is the view actually applied to the sheet: the listed column indexes are
        // autosized and carry the right-aligned bold header format.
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

        // Rows 0 to 3 form the title block. In each row, columns 1 to 2 are merged for a
        // right-aligned caption and columns 3 to 9 for its left-aligned value.
        sheet.mergeCells(1, 0, 2, 0);
        // Write a few headers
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
        // Company name and RUC come from the shared helper at export time.
        addLabelLeft(sheet, 3, 2, format.getEmpresa());


        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        //DATOS DEL RUC
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());


        // Row 6 holds the headers for columns 1 to 14, and setExportExcel starts the data at row 7
        // in the same columns.
        sheet.mergeCells(1, 6, 1, 6);
        addLabelHeader(sheet, 1, 6, "TIPO");
        sheet.mergeCells(2, 6, 2, 6);
        addLabelHeader(sheet, 2, 6, "SERIE");
        sheet.mergeCells(3, 6, 3, 6);
        addLabelHeader(sheet, 3, 6, "NUMERO");
        sheet.mergeCells(4, 6, 4, 6);
        addLabelHeader(sheet, 4, 6, "F./VENTA");
        sheet.mergeCells(5, 6, 5, 6);
        addLabelHeader(sheet, 5, 6, "F./MOVIMIENTO");


        sheet.mergeCells(6, 8, 6, 8);
        addLabelHeader(sheet, 6, 6, "RUC/DN");
        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 6, "CLIENTE");
        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 6, "MONEDA");
        sheet.mergeCells(9, 8, 9, 8);
        addLabelHeader(sheet, 9, 6, "IMP.VENTA");
        sheet.mergeCells(10, 7, 10, 7);
        addLabelHeader(sheet, 10, 6, "IMP. CUOTA");
        sheet.mergeCells(11, 6, 11, 6);
        addLabelHeader(sheet, 11, 6, "IMP.PAGO");
        sheet.mergeCells(12, 6, 12, 6);
        addLabelHeader(sheet, 12, 6, "IMP.DSCTO");
        sheet.mergeCells(13, 6, 13, 6);
        addLabelHeader(sheet, 13, 6, "IMP. SALDO");
        sheet.mergeCells(14, 6, 14, 6);
        addLabelHeader(sheet, 14, 6, "Nro.CUOTA");

    }

    /**
     * Builds the same where text as getResult, on fecha_giro, imp_saldo and imp_pago, reads the
     * rows from v_letras_pendientes_x_cobrar_t, and writes one sheet row per record under the
     * headers from createLabel. It also rewrites condicion_report, as getResult does.
     */
    private void setExportExcel(WritableSheet sheet) throws Exception {

        IdS = new IdSistema();
        LogCred = new LogCreditos(format.paramsDatabase());
        String CodicionSucursal = "";
        if (Integer.valueOf(cboSucursal.getSelectedValue().toString()) == 0) {
            if (rdbTodos.isSelected()) {
                CodicionSucursal = " id_estado=1";
                condicion_report = "Todas las sucursales ";
                System.err.println("1");
            } else if (rdbPorFechas.isSelected()) {
                try {
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    condicion_report = "Todas las sucursales  Desde " + fec_desde.getDate() + " hasta " + fec_hasta.getDate();
                    CodicionSucursal = " fecha_giro::Date between  '" +
                            fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'";
                    System.err.println("2");
                } catch (Exception ex) {
                    Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
                }

            } else {
                System.err.println("3");
                condicion_report = "Todas las sucursales -Por cliente ";
                CodicionSucursal = " id_cliente='" + ID_CLIENTE + "'";
            }

        } else {
            if (rdbTodos.isSelected()) {
                System.err.println("4");
                CodicionSucursal = " id_sucursal= " + cboSucursal.getSelectedValue();
                condicion_report = " id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa();
                System.err.println("  condicion_report :  " + condicion_report);
            } else if (rdbPorFechas.isSelected()) {
                try {
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    condicion_report = "Sucursal " + cboSucursal.getSelectedItem() + " - Entre fechas " + fec_desde.getDate() + " hasta " + fec_hasta.getDate();
                    CodicionSucursal = " id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and fecha_giro::Date between  '" +
                            fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'";
                    System.err.println("5");
                } catch (Exception ex) {
                    Logger.getLogger(LetrasPendientesPago.class.getName()).log(Level.SEVERE, null, ex);
                }

            } else {
                condicion_report = "Sucursal " + cboSucursal.getSelectedItem() + "-Por cliente ";
                CodicionSucursal = " id_sucursal=" + cboSucursal.getSelectedValue() + " and id_empresa=" + format.getIdEmpresa() + " and id_cliente='" + ID_CLIENTE + "'";
                System.err.println("6");
            }
        }


        if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
            IdS.setCondicion("where " + CodicionSucursal);
            System.err.println("8" + IdS.getCondicion());
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
            IdS.setCondicion("where " + CodicionSucursal + " and imp_saldo>0");
            System.err.println("9");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
            IdS.setCondicion("where imp_saldo=0 and " + CodicionSucursal);
            System.err.println("10");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
            IdS.setCondicion("where (imp_saldo>0 and imp_pago>0) and " + CodicionSucursal);
            System.err.println("11");
        } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("05")) {
            IdS.setCondicion("where mora>0 and " + CodicionSucursal);
            System.err.println("11");
        }
        IdS.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        // Each row must have at least 32 columns, since index 31 is read below.
        ListTableModel data = LogCred.v_letras_pendientes_x_cobrar_t(IdS);

        // k is the sheet row, so the first record lands on row 7 and the second on row 8, directly
        // below the header row 6.
        int k = 7;
        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm:ss a");
        for (int i = 0; i < data.getRowCount(); i++) {
            // Sheet columns 1 to 14 follow the headers TIPO to Nro.CUOTA. Data columns 8, 9, 10,
            // 11, 31, 0, 1 and 13 feed text cells, and columns 14, 17, 18, 30 and 20 feed number
            // cells. Column 21 feeds the final text cell.
            addLabel(sheet, 1, k, data.getValueAt(i, 8).toString());
            addLabel(sheet, 2, k, data.getValueAt(i, 9).toString());
            addLabel(sheet, 3, k, data.getValueAt(i, 10).toString());
            addLabel(sheet, 4, k, data.getValueAt(i, 11).toString());
            // Column 31 may be null; the F./MOVIMIENTO cell then gets a label with null text
            // instead of a toString call on null.
            if (data.getValueAt(i, 31) != null) {
                addLabel(sheet, 5, k, data.getValueAt(i, 31).toString());
            } else {
                addLabel(sheet, 5, k, null);
            }
            addLabel(sheet, 6, k, data.getValueAt(i, 0).toString());
            addLabel(sheet, 7, k, data.getValueAt(i, 1).toString());
            addLabel(sheet, 8, k, data.getValueAt(i, 13).toString());
            // Number columns are parsed from their text. A non-numeric value throws
            // NumberFormatException, and a null throws NullPointerException; either leaves write,
            // is logged by btnExportarActionPerformed, and the spreadsheet is not opened.
            addNumber(sheet, 9, k, Double.valueOf(data.getValueAt(i, 14).toString()));
            addNumber(sheet, 10, k, Double.valueOf(data.getValueAt(i, 17).toString()));
            addNumber(sheet, 11, k, Double.valueOf(data.getValueAt(i, 18).toString()));
            addNumber(sheet, 12, k, Double.valueOf(data.getValueAt(i, 30).toString()));
            addNumber(sheet, 13, k, Double.valueOf(data.getValueAt(i, 20).toString()));
            addLabel(sheet, 14, k, data.getValueAt(i, 21).toString());
            k++;
        }

    }

    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Creates the workbook at inputFile with two sheets and fills only sheet 0, first through
     * createLabel and then through setExportExcel. It writes and closes the workbook and only then
     * calls LeerArchivo, which reads the finished file from disk.
     */
    public void write() throws IOException, WriteException, Exception {
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // Autofilter support stays enabled in the settings; LeerArchivo adds the filter itself
        // later with POI.
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);

        // Sheet 1 is left empty here; LeerArchivo later sets the autofilter on it.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);

        WritableSheet excelSheet = workbook.getSheet(0);
        createLabel(excelSheet);
        setExportExcel(excelSheet);
        workbook.write();
        workbook.close();
        LeerArchivo();
    }

    /**
     * Passes the POI copy to the Windows shell through rundll32's FileProtocolHandler, which opens
     * it with the program registered for .xls files. If the process cannot be started, only a
     * stack trace is printed.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\LETRAS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a caption cell in the white-on-coloured caption format; unlike the other helpers, it
     * passes write errors to the caller instead of logging them.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);

        sheet.addCell(label);
    }

    /**
     * Writes a numeric cell in timesNumber; the parameter named integer carries the double value.
     * A write error is logged and that cell is skipped.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row, double integer) {
        jxl.write.Number number;
        try {
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes a text cell in the bordered 9pt format; s is passed to the Label unchanged, including
     * null from the column-31 case.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes a date cell shown as dd/MM/yyyy. On each call it builds a new format whose Java date
     * formatter uses GMT, and that format replaces the shared dateFormat field.
     */
    private void addFecha(WritableSheet sheet, int column, int row, Date s) {
        jxl.write.DateTime dateCell;
        try {
            DateFormat df = new DateFormat("dd/MM/yyyy");
            df.getDateFormat().setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormat = new WritableCellFormat(df);
            dateFormat.getBorderLine(Border.ALL);
            dateCell = new jxl.write.DateTime(column, row, s, dateFormat);
            sheet.addCell(dateCell);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

    /**
     * Right-aligned bold Cambria format, used for the captions in the title block.
     */
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Left-aligned bold Cambria format, used for the values in the title block.
     */
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Centred, wrapped, bordered format, used for the column headers in row 6.
     */
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
