/*
 * Shows a trial balance in a Swing internal frame and exports it to an Excel sheet. The user picks
 * a process, a month range, an opening-balance option and an account level. Listar sends these to
 * LAsiento__Contable.list_balancecomprobancion on a SwingWorker and, back on the event thread,
 * copies each returned row into the grid model, sums the eight amount columns and appends totals
 * and closing rows. The export path, write, builds the same rows again from a fresh query with
 * JExcelApi: createLabel sets cell formats and headings, setExportExcel writes data and totals,
 * then LeerArchivo reopens the file with Apache POI to add an autofilter and save a second copy
 * that llama_excel_det opens. The grid model Model is shared by Cabecera, Add and the worker, and
 * each grid row the worker fills is first appended blank by Add.
 */
package vista.gui.Contabilidad.Reportes;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.TableHeader.ColumnGroup;
import Components.TableHeader.GroupableTableHeader;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LProceso__Contable;

import Reportes.ventas.frmRegistroventas;

import TableModel.ListTableModel;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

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

import util.Gutil;

public class frmBalanceComprobacion extends javax.swing.JInternalFrame {

    /**
     * Shared helper used here for table styling, money formatting, the database parameters and the
     * company id and name.
     */
    Gutil format = new Gutil();
    private ComboBoxModel cboMesIni;
    private ComboBoxModel cboMesFin;
    private ComboBoxModel cboAuxiliar;
    private ComboBoxModel cboProceso;
    /**
     * Grid table model, installed by Cabecera; Listar's worker clears and refills it, and Add
     * appends blank rows to it.
     */
    private ModelClass Model;
    /**
     * Grid column indexes 0 to 9 in header order, each one more than the previous, so CUENTA is 0
     * and GANANCIA is 9; the hidden id column 10 has no constant. They must stay aligned with the
     * order of names in Cabecera.
     */
    private static int COLUM_CUENTA = 0;
    private static int COLUM_NOMCUENTA = COLUM_CUENTA + 1;
    private static int COLUM_DEBE = COLUM_NOMCUENTA + 1;
    private static int COLUM_HABER = COLUM_DEBE + 1;
    private static int COLUM_DEUDOR = COLUM_HABER + 1;
    private static int COLUM_ACREEDOR = COLUM_DEUDOR + 1;
    private static int COLUM_ACTIVO = COLUM_ACREEDOR + 1;
    private static int COLUM_PASIVO = COLUM_ACTIVO + 1;
    private static int COLUM_PERDIDA = COLUM_PASIVO + 1;
    private static int COLUM_GANANCIA = COLUM_PERDIDA + 1;
    /**
     * Created in the constructor after initComponents, with a header override that the column
     * grouping depends on.
     */
    private final RTable tblGrid;
    /**
     * Centred, wrapped, borderless format for the merged sheet title, built in createLabel.
     */
    private WritableCellFormat timesTitle;
    private javax.swing.JRadioButton Rb2;
    private javax.swing.JRadioButton Rb3;
    private javax.swing.JRadioButton RbAnalitico;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JComboBox cmbMesFin;
    private javax.swing.JComboBox cmbMesIni;
    private javax.swing.JComboBox cmbProceso;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollGrid;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbApertura;
    private javax.swing.JRadioButton rdbSinApertura;
    private javax.swing.JLabel txtTipoCambio;

    /**
     * Creates new form frmBalanceComprobacion
     */
    public frmBalanceComprobacion() {
        // Must run first: it creates jScrollGrid, the radio buttons and the combo boxes that the
        // rest of the constructor uses.
        initComponents();

        // Shrinking the north pane to zero size hides the internal frame's title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // A zero-width matte border removes the frame's outline.
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        // The override makes the table build a GroupableTableHeader; the cast further down relies
        // on it and would throw ClassCastException with the default header.
        tblGrid = new RTable() {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
        };
        // Auto-resize off keeps the preferred widths from Cabecera, 1,020 pixels for columns 0 to
        // 5 alone, and lets the scroll pane scroll sideways.
        tblGrid.setAutoResizeMode(tblGrid.AUTO_RESIZE_OFF);
        tblGrid.setSelectAllForEdit(true);
        tblGrid.setSelectAllForKeyEvent(true);
        // Cabecera installs the model, so the columns fetched by index below exist only after this
        // call.
        Cabecera();
        TableColumnModel cm = tblGrid.getColumnModel();
        // Pairs columns under five group captions that mirror the sheet headings written by
        // createLabel: 0–1, 2–3, 4–5, 6–7 and 8–9; column 10, the hidden id, is in no group.
        ColumnGroup g_name = new ColumnGroup("CUENTA CONTABLE");
        g_name.add(cm.getColumn(0));
        g_name.add(cm.getColumn(1));
        ColumnGroup s_mayor = new ColumnGroup("SUMAS DEL MAYOR");
        s_mayor.add(cm.getColumn(2));
        s_mayor.add(cm.getColumn(3));
        ColumnGroup s_saldos = new ColumnGroup("SALDOS");
        s_saldos.add(cm.getColumn(4));
        s_saldos.add(cm.getColumn(5));
        ColumnGroup s_inventarios = new ColumnGroup("INVENTARIOS");
        s_inventarios.add(cm.getColumn(6));
        s_inventarios.add(cm.getColumn(7));

        ColumnGroup s_resultados = new ColumnGroup("RESULTADOS");
        s_resultados.add(cm.getColumn(8));
        s_resultados.add(cm.getColumn(9));

        // The groups only appear once registered with the header.
        GroupableTableHeader header = (GroupableTableHeader) tblGrid.getTableHeader();
        header.addColumnGroup(g_name);

        header.addColumnGroup(s_mayor);

        header.addColumnGroup(s_saldos);

        header.addColumnGroup(s_inventarios);

        header.addColumnGroup(s_resultados);

        jScrollGrid.setViewportView(tblGrid);
        tblGrid.setShowHorizontalLines(false);
        format.MetroTableUI(tblGrid, jScrollGrid);

        // Replaces the placeholder items from initComponents with the month and process models.
        Combos();

        format.MetroTableUI(tblGrid, jScrollGrid);
        // One right-aligned renderer for the amount columns 2 to 9; a column's own renderer takes
        // precedence over the table-wide default set in Cabecera, so these columns no longer use
        // that one.
        DefaultTableCellRenderer render = new DefaultTableCellRenderer();
        render.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        tblGrid.getColumnModel().getColumn(2).setCellRenderer(render);
        tblGrid.getColumnModel().getColumn(3).setCellRenderer(render);
        tblGrid.getColumnModel().getColumn(4).setCellRenderer(render);
        tblGrid.getColumnModel().getColumn(5).setCellRenderer(render);
        tblGrid.getColumnModel().getColumn(6).setCellRenderer(render);
        tblGrid.getColumnModel().getColumn(7).setCellRenderer(render);
        tblGrid.getColumnModel().getColumn(8).setCellRenderer(render);
        tblGrid.getColumnModel().getColumn(9).setCellRenderer(render);

    }

    /**
     * CABECERA DEL GRID
     */
    private void Cabecera() {
        // Eleven headings; the last, id, holds the value Add puts in each row and is hidden below,
        // so the visible grid has ten columns matching the COLUM_ constants.
        String cabFactura[] = {"CUENTA", "NOMBRE CUENTA", "DEBE", "HABER", "DEUDOR", "ACREEDOR", "ACTIVO", "PASIVO", "PERDIDA", "GANANCIA", "id"};
        this.Model = new ModelClass();
        Model.addColumn(cabFactura[0]);
        Model.addColumn(cabFactura[1]);
        Model.addColumn(cabFactura[2]);
        Model.addColumn(cabFactura[3]);
        Model.addColumn(cabFactura[4]);
        Model.addColumn(cabFactura[5]);
        Model.addColumn(cabFactura[6]);
        Model.addColumn(cabFactura[7]);
        Model.addColumn(cabFactura[8]);
        Model.addColumn(cabFactura[9]);
        Model.addColumn(cabFactura[10]);
        // Setting the model rebuilds the column model, which is why widths and renderers are
        // applied after it.
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(150);//cuenta
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(450);

        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(105);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(105);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(105);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(105);

        // Table-wide renderer for every Object column, unless a column renderer overrides it as
        // the constructor does for columns 2 to 9.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(10));
        // Hides index 10, the id column, from view while its data stays in the model.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{10});

    }

    //===============================SCARGAR COMBOS
    private void Combos() {
        // Separate models for the start and end months so each combo keeps its own selection.
        cboMesIni = LMes.CboMes();
        cboMesFin = LMes.CboMes();
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        // Listar and setExportExcel read the selected values of these models rather than the
        // combos and parse them with Integer.valueOf, so each selected value must be integer text.
        cboProceso = LProceso__Contable.cboProceso();
        this.cmbMesIni.setModel(cboMesIni);
        this.cmbMesFin.setModel(cboMesFin);
        this.cmbProceso.setModel(cboProceso);
    }

    /**
     * Queries the trial balance off the event thread and rebuilds the grid when the result
     * arrives. doInBackground turns the radio buttons and combos into an EConfiguracion_Cuenta and
     * keeps the query result in tblMayor; done, on the event thread, first calls get so that any
     * exception from the query ends in a logged error and a dialog before Model is touched.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            // State kept by the worker between doInBackground and done.
            private EConfiguracion_Cuenta IdEc;
            private LAsiento__Contable LogAc;
            private ListTableModel tblDiario;
            private ListTableModel tblMayor;

            @Override
            protected Object doInBackground() throws Exception {
                // Account level: 2 or 3 for the digit options, otherwise 1, which is the Analitico
                // option selected by default.
                int intniv = 0;
                if (Rb2.isSelected()) {
                    intniv = 2;
                } else {
                    if (Rb3.isSelected()) {
                        intniv = 3;
                    } else {
                        intniv = 1;
                    }
                }
                IdEc = new EConfiguracion_Cuenta();
                LogAc = new LAsiento__Contable(format.paramsDatabase());
                IdEc.setOp(1);
                // With opening balances sends CA, without sends SA.
                if (rdbApertura.isSelected()) {
                    IdEc.setTipo_das("CA");
                } else {
                    IdEc.setTipo_das("SA");
                }

                IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdEc.setNivel(intniv);//DIGITOS
                // getIdEmpresa is also parsed with Integer.valueOf, so it must be integer text.
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdEc.setId_mesinicial(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdEc.setId_mesfinal(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
                // The result is kept in the worker field as well as returned, and done reads the
                // field.
                tblMayor = LogAc.list_balancecomprobancion(IdEc);
                return tblMayor;

            }

            @Override
            protected void done() {
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmBalanceComprobacion.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getRootPane(), "No se pudo consultar el balance de comprobación.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Running totals of the eight amount columns, summed from the raw query values
                // rather than from the formatted strings.
                double dblDebe = 0;
                double dblHaber = 0;
                double dblSalDeudor = 0;
                double dblSalAcree = 0;
                double dblActInv = 0;
                double dblActPas = 0;
                double dblPer = 0;
                double dblGana = 0;

                //CUENTAS---------------------------------------
                int Fila = 0;
                // Style block prepended to each summary cell; link_hover gives the bold,
                // underlined, right-floated text of the totals and closing rows.
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{"
                        + "color:#2E2E2E;"
                        + "text-decoration:underline; "
                        + "font-size:10px;"
                        + "font-weight: bold;"
                        + "float:right;"
                        + "text-align: right;"
                        + "}"
                        + "</style>";
                // Clearing first makes row 0 the banner row, so Fila always equals the index of
                // the last row Add appended.
                Model.removeAllRows();
                Add();
                Model.setValueAt("=========== BALANCE DE COMPROBACIÓN ===============================", Fila, COLUM_NOMCUENTA);
                // Query row i goes to grid row i + 1. Source column 0 is the account, column 2 the
                // name, and columns 3 to 10 the eight amounts, in the same order as grid columns 2
                // to 9.
                for (int i = 0; i < tblMayor.getRowCount(); i++) {
                    Fila = Fila + 1;
                    Add();
                    Model.setValueAt(tblMayor.getValueAt(i, 0), Fila, COLUM_CUENTA);
                    Model.setValueAt(tblMayor.getValueAt(i, 2), Fila, COLUM_NOMCUENTA);

                    // FormatMoney builds the display string from the amount text; the totals below
                    // parse the same text separately.
                    Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 3).toString())), Fila, COLUM_DEBE);
                    Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 4).toString())), Fila, COLUM_HABER);

                    Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 5).toString())), Fila, COLUM_DEUDOR);
                    Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 6).toString())), Fila, COLUM_ACREEDOR);

                    Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 7).toString())), Fila, COLUM_ACTIVO);
                    Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 8).toString())), Fila, COLUM_PASIVO);

                    Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 9).toString())), Fila, COLUM_PERDIDA);
                    Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 10).toString())), Fila, COLUM_GANANCIA);

                    // Each amount must be numeric text; Double.valueOf throws
                    // NumberFormatException otherwise, and a null cell throws
                    // NullPointerException.
                    dblDebe = dblDebe + Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                    dblHaber = dblHaber + Double.valueOf(tblMayor.getValueAt(i, 4).toString());

                    dblSalDeudor = dblSalDeudor + Double.valueOf(tblMayor.getValueAt(i, 5).toString());
                    dblSalAcree = dblSalAcree + Double.valueOf(tblMayor.getValueAt(i, 6).toString());

                    dblActInv = dblActInv + Double.valueOf(tblMayor.getValueAt(i, 7).toString());
                    dblActPas = dblActPas + Double.valueOf(tblMayor.getValueAt(i, 8).toString());

                    dblPer = dblPer + Double.valueOf(tblMayor.getValueAt(i, 9).toString());
                    dblGana = dblGana + Double.valueOf(tblMayor.getValueAt(i, 10).toString());

                }
                // The banner row keeps the count above zero, so the totals row is always appended,
                // even when the query returned no rows.
                if (Model.getRowCount() > 0) {
                    Fila = Fila + 1;
                    Add();

                    //TOTALES
                    title = "<html>" + css + "<span class='link_hover'>TOTALES==========><span/></html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);

                    // Each total is formatted and wrapped in the same styled span as its caption.
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblDebe)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_DEBE);
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblHaber)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_HABER);

                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblSalDeudor)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_DEUDOR);
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblSalAcree)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_ACREEDOR);

                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblActInv)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_ACTIVO);
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblActPas)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_PASIVO);

                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblPer)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_PERDIDA);
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblGana)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_GANANCIA);
                }
                // Closing row of the result section: a gain larger than the loss shows UTILIDAD
                // with the difference under PERDIDA, otherwise PÉRDIDA with the difference under
                // GANANCIA, so both columns balance. Example: gains 500 and losses 300 put 200
                // under PERDIDA; equal amounts take the else branch and show 0 under GANANCIA.
                if (dblGana > dblPer) {
                    //UTILIDAD
                    Fila = Fila + 1;
                    Add();
                    title = "<html>" + css + "<span class='link_hover'>UTILIDAD==========><span/></html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblGana - dblPer)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_PERDIDA);
                } else {
                    //PERDIDA
                    Fila = Fila + 1;
                    Add();
                    title = "<html>" + css + "<span class='link_hover'>PÉRDIDA==========><span/></html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblPer - dblGana)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_GANANCIA);
                }
                // On that same closing row the smaller inventory side receives the difference,
                // then a final row repeats the larger total under both ACTIVO and PASIVO. Example:
                // activo 1,000 and pasivo 800 put 200 under PASIVO, then 1,000 in both columns of
                // the next row.
                if (dblActPas > dblActInv) {
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblActPas - dblActInv)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_ACTIVO);

                    Fila = Fila + 1;
                    Add();
                    Model.setValueAt(dblActPas, Fila, COLUM_ACTIVO);
                    Model.setValueAt(dblActPas, Fila, COLUM_PASIVO);

                } else {
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblActInv - dblActPas)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_PASIVO);

                    Fila = Fila + 1;
                    Add();
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblActInv)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_ACTIVO);
                    Model.setValueAt(title, Fila, COLUM_PASIVO);
                }
                // Fills the result columns of that final row with the larger of gains and losses,
                // 500 in both for gains 500 and losses 300, so the last row shows matching totals
                // for both sections.
                if (dblGana > dblPer) {
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblGana)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_PERDIDA);
                    Model.setValueAt(title, Fila, COLUM_GANANCIA);
                } else {
                    title = "<html>" + css + "<span class='link_hover'>" + format.FormatMoney(String.valueOf(dblPer)) + "<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_PERDIDA);
                    Model.setValueAt(title, Fila, COLUM_GANANCIA);
                }

            }
        };
        // execute returns at once; the grid changes only when done later runs on the event thread.
        worker.execute();
    }

    /**
     * Writes the trial balance rows to the sheet for the Excel export. It runs its own query with
     * the same parameters as Listar instead of reading the grid. Cells go in columns 1 to 10, B to
     * K, starting at row 8, just below the heading rows 6 and 7 that createLabel wrote.
     */
    private void setExportExcel(WritableSheet sheet) {
        int intniv = 0;
        if (Rb2.isSelected()) {
            intniv = 2;
        } else {
            if (Rb3.isSelected()) {
                intniv = 3;
            } else {
                intniv = 1;
            }
        }

        EConfiguracion_Cuenta IdEc = new EConfiguracion_Cuenta();
        LAsiento__Contable LogAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc.setOp(1);
        if (rdbApertura.isSelected()) {
            IdEc.setTipo_das("CA");
        } else {
            IdEc.setTipo_das("SA");
        }

        IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        IdEc.setNivel(intniv);//DIGITOS
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdEc.setId_mesinicial(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
        IdEc.setId_mesfinal(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
        ListTableModel tbldata = LogAc.list_balancecomprobancion(IdEc);

        double dblDebe = 0;
        double dblHaber = 0;
        double dblSalDeudor = 0;
        double dblSalAcree = 0;
        double dblActInv = 0;
        double dblActPas = 0;
        double dblPer = 0;
        double dblGana = 0;

        //CUENTAS---------------------------------------
        int Fila = 0;
        String css = "<style type='text/css'>"
                + ".link {"
                + "text-decoration: none;"
                + "font-weight: bold;"
                + "color:#000000;"
                + "}"
                + ".link_hover{"
                + "color:#2E2E2E;"
                + "text-decoration:underline; "
                + "font-size:10px;"
                + "font-weight: bold;"
                + "float:right;"
                + "text-align: right;"
                + "}"
                + "</style>";

        // Add appends a blank row to the on-screen grid model, not to the sheet.
        Add();
        // k is the sheet row; it is raised before each write, so the first query row lands at row
        // 8, right under the leaf headings at row 7.
        int k = 7;
        for (int i = 0; i < tbldata.getRowCount(); i++) {
            k = k + 1;
            // Same source columns as Listar: 0 for account, 2 for name, 3 to 10 for amounts, which
            // go into sheet columns 3 to 10 as numeric cells.
            addLabel(sheet, 1, k, tbldata.getValueAt(i, 0).toString());
            addLabel(sheet, 2, k, tbldata.getValueAt(i, 2).toString());
            addNumber(sheet, 3, k, Double.valueOf(tbldata.getValueAt(i, 3).toString()));
            addNumber(sheet, 4, k, Double.valueOf(tbldata.getValueAt(i, 4).toString()));

            addNumber(sheet, 5, k, Double.valueOf(tbldata.getValueAt(i, 5).toString()));
            addNumber(sheet, 6, k, Double.valueOf(tbldata.getValueAt(i, 6).toString()));

            addNumber(sheet, 7, k, Double.valueOf(tbldata.getValueAt(i, 7).toString()));
            addNumber(sheet, 8, k, Double.valueOf(tbldata.getValueAt(i, 8).toString()));

            addNumber(sheet, 9, k, Double.valueOf(tbldata.getValueAt(i, 9).toString()));
            addNumber(sheet, 10, k, Double.valueOf(tbldata.getValueAt(i, 10).toString()));
            dblDebe = dblDebe + Double.valueOf(tbldata.getValueAt(i, 3).toString());
            dblHaber = dblHaber + Double.valueOf(tbldata.getValueAt(i, 4).toString());

            dblSalDeudor = dblSalDeudor + Double.valueOf(tbldata.getValueAt(i, 5).toString());
            dblSalAcree = dblSalAcree + Double.valueOf(tbldata.getValueAt(i, 6).toString());

            dblActInv = dblActInv + Double.valueOf(tbldata.getValueAt(i, 7).toString());
            dblActPas = dblActPas + Double.valueOf(tbldata.getValueAt(i, 8).toString());

            dblPer = dblPer + Double.valueOf(tbldata.getValueAt(i, 9).toString());
            dblGana = dblGana + Double.valueOf(tbldata.getValueAt(i, 10).toString());
        }
        // createLabel has already written rows 0 to 7 before write calls this method, so the sheet
        // has at least 8 rows and the totals row is always written.
        if (sheet.getRows() > 0) {
            k = k + 1;

            addLabel(sheet, 2, k, "TOTALES==========>");
            addNumber(sheet, 3, k, dblDebe);
            addNumber(sheet, 4, k, dblHaber);
            addNumber(sheet, 5, k, dblSalDeudor);
            addNumber(sheet, 6, k, dblSalAcree);
            addNumber(sheet, 7, k, dblActInv);
            addNumber(sheet, 8, k, dblActPas);
            addNumber(sheet, 9, k, dblPer);
            addNumber(sheet, 10, k, dblGana);
        }
        // Same closing rules as Listar: the gain or loss difference goes on the next row, in
        // column 9 for a gain and column 10 for a loss.
        if (dblGana > dblPer) {
            k = k + 1;
            addLabel(sheet, 2, k, "UTILIDAD==========>");
            addNumber(sheet, 9, k, dblGana - dblPer);
        } else {
            //PERDIDA
            k = k + 1;
            addLabel(sheet, 2, k, "PÉRDIDA==========>");
            addNumber(sheet, 10, k, dblPer - dblGana);
        }
        // The inventory difference shares that row; k then moves to a final row where columns 7
        // and 8, and then 9 and 10, each receive the larger total of their pair.
        if (dblActPas > dblActInv) {
            addNumber(sheet, 7, k, dblActPas - dblActInv);
            k = k + 1;
            addNumber(sheet, 7, k, dblActPas);
            addNumber(sheet, 8, k, dblActPas);
        } else {
            addNumber(sheet, 8, k, dblActInv - dblActPas);
            k = k + 1;
            addNumber(sheet, 7, k, dblActInv);
            addNumber(sheet, 8, k, dblActInv);
        }
        if (dblGana > dblPer) {
            addNumber(sheet, 9, k, dblGana);
            addNumber(sheet, 10, k, dblGana);
        } else {
            addNumber(sheet, 9, k, dblPer);
            addNumber(sheet, 10, k, dblPer);
        }

    }

    /**
     * Agrega una fila vacía al modelo de la tabla
     */
    private void Add() {
        // Eleven empty values matching Cabecera's columns; the hidden id column gets "1".
        Model.addRow(new Object[]{"", "", "", "", "", "", "", "", "", "", "1"});
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollGrid = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        cmbProceso = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbMesIni = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        cmbMesFin = new javax.swing.JComboBox<>();
        jButton6 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        rdbApertura = new javax.swing.JRadioButton();
        rdbSinApertura = new javax.swing.JRadioButton();
        RbAnalitico = new javax.swing.JRadioButton();
        Rb3 = new javax.swing.JRadioButton();
        Rb2 = new javax.swing.JRadioButton();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JLabel();

        setPreferredSize(new java.awt.Dimension(1024, 427));

        jPanel1.setLayout(new java.awt.BorderLayout());
        jPanel1.add(jScrollGrid, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // Fixed 120-pixel-high top area holding the toolbar and the filter panel.
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 120));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/ple-1.png"))); // NOI18N
        jPanel2.add(jLabel5, java.awt.BorderLayout.LINE_END);

        // Null layout: each control in this panel is placed by the setBounds call that follows it.
        jPanel3.setLayout(null);

        // Placeholder items, replaced in the constructor by the models from Combos.
        cmbProceso.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbProceso);
        cmbProceso.setBounds(70, 10, 80, 28);

        jLabel2.setText("Proceso :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(10, 10, 50, 28);

        cmbMesIni.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMesIni);
        cmbMesIni.setBounds(240, 10, 100, 28);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Mes Inicial :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(160, 10, 70, 28);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Mes final :");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(340, 10, 80, 28);

        cmbMesFin.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMesFin);
        cmbMesFin.setBounds(430, 10, 100, 28);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/1430004776_file_search.png"))); // NOI18N
        jButton6.setText("Consultar");
        // Consultar runs Listar.
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton6);
        jButton6.setBounds(630, 20, 120, 40);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setLayout(null);

        // buttonGroup2 makes the two opening options exclusive; Con apertura starts selected, so a
        // first query sends CA.
        buttonGroup2.add(rdbApertura);
        rdbApertura.setSelected(true);
        rdbApertura.setText("Con apertura");
        jPanel4.add(rdbApertura);
        rdbApertura.setBounds(20, 10, 110, 23);

        buttonGroup2.add(rdbSinApertura);
        rdbSinApertura.setText("Sin apertura");
        jPanel4.add(rdbSinApertura);
        rdbSinApertura.setBounds(140, 10, 85, 23);

        jPanel3.add(jPanel4);
        jPanel4.setBounds(70, 40, 300, 40);

        // buttonGroup1 holds the three level options; Analitico starts selected, which gives level
        // 1.
        buttonGroup1.add(RbAnalitico);
        RbAnalitico.setSelected(true);
        RbAnalitico.setText("Analitico");
        jPanel3.add(RbAnalitico);
        RbAnalitico.setBounds(540, 50, 80, 22);

        buttonGroup1.add(Rb3);
        Rb3.setText("3 dígitos");
        jPanel3.add(Rb3);
        Rb3.setBounds(540, 30, 80, 22);

        buttonGroup1.add(Rb2);
        Rb2.setText("2 dígitos");
        Rb2.setToolTipText("");
        jPanel3.add(Rb2);
        Rb2.setBounds(540, 10, 80, 22);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 30));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/text_page.png"))); // NOI18N
        jButton1.setText("Informe");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton2.setText("Exportar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // Exportar writes the Excel file and opens the copy.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/ple.png"))); // NOI18N
        jButton4.setText("Exportar PLE");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton4);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // Salir closes the frame.
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jLabel11.setText("T.cambio :");
        jToolBar1.add(jLabel11);

        txtTipoCambio.setText("0.00");
        jToolBar1.add(txtTipoCambio);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>                        

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            // A listener can veto setClosed; the PropertyVetoException is then logged and the
            // frame stays open.
            this.setClosed(true);
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(frmBalanceComprobacion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Listar();
    }                                        

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            // The workbook is created at this path, and LeerArchivo later reads a fixed path
            // naming the same file on Windows; if this argument changes, the two no longer refer
            // to the same file.
            this.setOutputFile("c:/temp/ventas.xls");
            this.write();

            // Reached only when write finished without an exception, since any exception jumps to
            // the catch blocks.
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    /**
     * Asks Windows, through rundll32 and the FileProtocolHandler entry of url.dll, to open the
     * copy saved by LeerArchivo with its associated program. exec does not wait for that process,
     * so this returns as soon as it has started.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Path of the workbook that write creates, set by setOutputFile; it must be set before write,
     * since new File with a null String throws NullPointerException.
     */
    private String inputFile;

    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }
    /**
     * Cell formats built by createLabel and used by the add helpers; they are null until
     * createLabel has run.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    private WritableCellFormat timesCaption;
    private WritableCellFormat totales;
    private WritableCellFormat totCab;
    private WritableCellFormat totCabfecha;
    private WritableCellFormat totHeder;
    private WritableCellFormat timesTable;

    /**
     * Writes a text cell in the white bold caption format.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Builds the cell formats and writes the fixed part of the sheet: a title merged over columns
     * 1 to 10 and rows 0 to 4, and two heading rows, group captions at row 6 each merged over two
     * columns and leaf captions at row 7. The leaf row is where LeerArchivo puts the autofilter,
     * and data rows start at 8.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {
        // Lets create an arial font
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        // Define the cell format
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        // Create create a bold font 
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);

        // Two-decimal number pattern with thousands separators, shared by timesBoldTot and
        // timesNumber; timesNumber is the format addNumber uses.
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(numberFormat);
        // Create create a bold font 
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN); //ROW  
        timesCaption.setBackground(Colour.getInternalColour(0x0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0x0));
        // timesNumber adds the 9-point Arial font and thin borders to the number pattern.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN); //ROW
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE); //ROW
        timesBold.setBackground(Colour.GRAY_25);
        //==============================FORMATO LETRAS CABEZA.
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);

        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE); //ROW

        //FORMATO LETRA SUBTOTALES
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);

        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE); //ROW |        
        // Write a few headers
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN); //ROW |        
        //aumatico
        timesTable.setWrap(true);
        timesTitle = new WritableCellFormat(timesformat);
        timesTitle.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTitle.setAlignment(Alignment.CENTRE);
        timesTitle.setBorder(Border.NONE, BorderLineStyle.NONE); //ROW |        
        //aumatico
        timesTitle.setWrap(true);
        //FORMATO TOTALES
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(0xdddddd));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        numberFormat.setBackground(Colour.YELLOW);
        CellView cv = new CellView();

        //color de letra 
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

        //FORMATOS DE TITULOS
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        // Autosized column views for columns 8 and 3.
        sheet.setColumnView(8, cvheader);

        sheet.setColumnView(3, cvheader);
        // mergeCells takes first column, first row, last column and last row, all zero-based, so
        // this spans B1 to K5.
        sheet.mergeCells(1, 0, 10, 4);//COLUM-ROW  
        // Company name, a newline and the report name; timesTitle wraps, so the text shows on two
        // lines.
        addLabelTitle(sheet, 1, 0, format.getEmpresa() + "\n Balance de Comprobación (Análitico con Apertura)");

        sheet.mergeCells(1, 6, 2, 6);//COLUM-ROW  
        addLabelHeader(sheet, 1, 6, "CUENTA CONTABLE");
        sheet.mergeCells(1, 7, 1, 7);//COLUM-ROW  
        addLabelHeader(sheet, 1, 7, "CUENTA");//START
        sheet.mergeCells(2, 7, 2, 7);//COLUM-ROW  
        addLabelHeader(sheet, 2, 7, "NOMBRE CUENTA");//STOP

        sheet.mergeCells(3, 6, 4, 6);//COLUM-ROW  
        addLabelHeader(sheet, 3, 6, "SUMAS DEL MAYOR");
        sheet.mergeCells(3, 7, 3, 7);//COLUM-ROW  
        addLabelHeader(sheet, 3, 7, "DEBE");//START
        sheet.mergeCells(4, 7, 4, 7);//COLUM-ROW  
        addLabelHeader(sheet, 4, 7, "HABER");//STOP

        sheet.mergeCells(5, 6, 6, 6);//COLUM-ROW  
        addLabelHeader(sheet, 5, 6, "SALDOS");
        sheet.mergeCells(5, 7, 5, 7);//COLUM-ROW  
        addLabelHeader(sheet, 5, 7, "DEUDOR ");//START
        sheet.mergeCells(6, 7, 6, 7);//COLUM-ROW  
        addLabelHeader(sheet, 6, 7, "ACREEDOR");//STOP

        sheet.mergeCells(7, 6, 8, 6);//COLUM-ROW  
        addLabelHeader(sheet, 7, 6, "INVENTARIOS");
        sheet.mergeCells(7, 7, 7, 7);//COLUM-ROW  
        addLabelHeader(sheet, 7, 7, "ACTIVO");//START
        sheet.mergeCells(8, 7, 8, 7);//COLUM-ROW  
        addLabelHeader(sheet, 8, 7, "PASIVO");//STOP
        sheet.mergeCells(9, 6, 10, 6);//COLUM-ROW  
        addLabelHeader(sheet, 9, 6, "RESULTADOS");
        sheet.mergeCells(9, 7, 9, 7);//COLUM-ROW  
        addLabelHeader(sheet, 9, 7, "PERDIDA");//START
        sheet.mergeCells(10, 7, 10, 7);//COLUM-ROW  
        addLabelHeader(sheet, 10, 7, "GANANCIA");//STOP

    }

    /**
     * Creates the workbook file, fills its single sheet and hands the file to LeerArchivo. Order
     * matters: createLabel must run before setExportExcel so the formats exist, and the workbook
     * must be written and closed before LeerArchivo reads the file from disk.
     */
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        // Creates missing parent folders so createWorkbook can create the file.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // The sheet is created at index 0 and then fetched back by that index.
        workbook.createSheet("DETALLE-VENTAS", 0);
        WritableSheet excelSheet = workbook.getSheet(0);

        createLabel(excelSheet);
        setExportExcel(excelSheet);

        workbook.write();
        workbook.close();
        LeerArchivo();

    }

    /**
     * Reopens the exported file with Apache POI, adds an autofilter over B8:K8, which is sheet row
     * 7, columns 1 to 10, the leaf headings, and saves the result as a second file for
     * llama_excel_det. Both paths are fixed. A missing input file or a failed read or write is
     * logged and the method returns.
     */
    private void LeerArchivo() {

        try {
            //Se carga el libro de trabajo en un InpuStream
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));

            //Creo el libro de trabajo desde el inputStream
            //Este inputStream es el que modificaremos
            HSSFWorkbook workbook = null;
            try {
                // HSSFWorkbook reads the whole stream here, which is why the input stream can be
                // closed before the copy is written.
                workbook = new HSSFWorkbook(file);
                //Me situo en la Primera hoja
                HSSFSheet sheet = workbook.getSheetAt(0);
                sheet.setAutoFilter(CellRangeAddress.valueOf("B8:K8"));

                //Cierro el libro de trabajo desde el inputStream
                //Ya no usaremos más el inputStream
                file.close();
                //Ahora abro el libro desde un outStream
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                //Escribo los cambios en el libro
                workbook.write(out);
                //Cierro el libro de trabajo desde el outStream
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Each add helper writes one cell in a fixed format; a WriteException from jxl is logged and
     * that cell is skipped, so the export carries on without it.
     */
    private void addBreak(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesBold);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * column is an Integer unboxed for jxl, so a null column would throw NullPointerException.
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
     * Plain text in the bordered 9-point Arial format, used for account codes, names and the
     * summary captions.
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
     * Right-aligned bold Cambria text.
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
     * Left-aligned bold Cambria text.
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
     * Centred, wrapped, bordered heading text, used for the two heading rows.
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

    /**
     * Centred, wrapped title text without borders, written into the first cell of the merged title
     * range.
     */
    private void addLabelTitle(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesTitle);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
