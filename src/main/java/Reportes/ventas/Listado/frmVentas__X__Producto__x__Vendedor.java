/*
 * Shows sales lines by product and vendor in an internal frame, loaded through LogFacturacion with
 * a WHERE clause built from the selected radio button (all, date range or month), the company id
 * and the text in txtFiltrar. Each query runs in a SwingWorker, and only the most recently started
 * worker may write to the grid. Its done() rebuilds ModelCab: it copies each result row, inserts
 * an HTML-styled subtotal row each time the value in result column 13 changes, and appends a final
 * subtotal and a grand total. The row cursor j and the running sums are instance fields shared by
 * these steps and reset at the start of every fill. A query starts when the frame is built, on
 * each insert or removal in the filter field, and from the Consultar button.
 */
package Reportes.ventas.Listado;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import jxl.write.WritableCellFormat;

import net.sf.jasperreports.engine.JasperPrint;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmVentas__X__Producto__x__Vendedor extends JInternalFrame {

    /**
     * Grid model whose column order must match the COLUM_* indexes. Cabcera creates it and each
     * done() fills it.
     */
    private ModelClass ModelCab;

    private String Plantilla;
    /**
     * The worker declares its own local IdF and LogFac, so these fields are left untouched by
     * Listar.
     */
    private IdFacturacion IdF;
    private LogFacturacion LogFac;
    /**
     * Result of the most recent completed query. done() assigns it and SumTotales reads it, so
     * SumTotales needs a finished Listar first.
     */
    private ListTableModel tblFact;
    private ResultSet rsgFac;
    private JasperPrint jasperPrint;
    private IdSistema IdS;
    private LogCommon LogCom;
    private ListTableModel tblMeses;
    private WritableCellFormat totHeder;
    /**
     * Shared helper used for number formatting, database parameters, the company id and table
     * styling.
     */
    Gutil format = new Gutil();
    private WritableCellFormat timesTable;
    private GregorianCalendar fecha;
    /**
     * Current month as 1–12: Calendar.MONTH is zero-based, so March gives 2 + 1 = 3. CargarMeses
     * preselects it in the month combo.
     */
    private int id_mes;
    /**
     * Month combo model. Its selected value goes into the month filter and its selected item into
     * the grand total label.
     */
    private ComboBoxModel cboMes;
    /**
     * The latest worker started by Listar. done() compares itself with this field so results from
     * a superseded query are dropped.
     */
    private SwingWorker<ListTableModel, Void> workerListar;

    /**
     * Grid column indexes 0–11, each one more than the previous. They must follow the order of
     * addColumn calls in Cabcera, or widths, hiding and data land in the wrong columns.
     */
    private static int COLUM_TDOC = 0;
    private static int COLUM_SERIE = COLUM_TDOC + 1;
    private static int COLUM_NUMERO = COLUM_SERIE + 1;
    private static int COLUM_FECHA = COLUM_NUMERO + 1;
    private static int COLUM_RUC = COLUM_FECHA + 1;
    private static int COLUM_RS = COLUM_RUC + 1;
    private static int COLUM_CODIGO = COLUM_RS + 1;
    private static int COLUM_PRODUCTO = COLUM_CODIGO + 1;
    private static int COLUM_CANTIDAD = COLUM_PRODUCTO + 1;
    private static int COLUM_PRECIO = COLUM_CANTIDAD + 1;
    private static int COLUM_TOTAL = COLUM_PRECIO + 1;
    private static int COLUM_IDESTADO = COLUM_TOTAL + 1;

    /**
     * Builds the form, groups the three filter radios, picks the current month and starts the
     * first query.
     */
    public frmVentas__X__Producto__x__Vendedor() {

        // Shrinking the internal frame's north pane to 0×0 hides its title bar, and the zero-width
        // border removes the frame edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));

        initComponents();
        ButtonGroup grupoFiltro = new ButtonGroup();
        grupoFiltro.add(rdbTodos);
        grupoFiltro.add(rdbEntrefechas);
        grupoFiltro.add(rdbMes);
        jPanel3.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153, 153, 153)));
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        fecha = new GregorianCalendar();
        id_mes = fecha.get(Calendar.MONTH) + 1;
        // CargarMeses also calls Listar(""). That call only starts a background worker, whose
        // done() writes into ModelCab, which Cabcera assigns on the next line of the constructor.
        CargarMeses();
        Cabcera();
        // From here on, every text insert or removal in txtFiltrar starts a new query.
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Installs the month model on cmbMes, replacing the designer placeholder items, selects the
     * current month, and runs an unfiltered query with empty filter text.
     */
    private void CargarMeses() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboMes.setSelectedValue(id_mes);
        Listar("");
    }

    /**
     * Builds a fresh 12-column model, binds it to tblGrid and sets preferred widths for the first
     * ten columns; TOTAL keeps the default width.
     */
    private void Cabcera() {
        ModelCab = new ModelClass();

        ModelCab.addColumn("T.DOC");
        ModelCab.addColumn("SERIE");
        ModelCab.addColumn("NUMERO");
        ModelCab.addColumn("FECHA");
        ModelCab.addColumn("R.U.C");
        ModelCab.addColumn("RAZON SOCIAL");
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("Precio");
        ModelCab.addColumn("TOTAL");
        ModelCab.addColumn("ID_ESTADO");

        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(COLUM_TDOC).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(COLUM_SERIE).setPreferredWidth(55);
        tblGrid.getColumnModel().getColumn(COLUM_NUMERO).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(COLUM_FECHA).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(COLUM_RUC).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(COLUM_RS).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(100);

        // ID_ESTADO is hidden from view but still holds a value per row. RenderTelefono receives
        // that column index as the default renderer for every Object cell.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{COLUM_IDESTADO});
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_IDESTADO));
    }

    /**
     * cantidad, precio and total hold the running sums of the current group and are zeroed after
     * each subtotal row. The t_ fields accumulate over every result row for the grand total.
     */
    double cantidad = 0, precio = 0, total = 0, t_cantidad = 0, t_precio = 0, t_total = 0;
    /**
     * j is the index of the next grid row to write during a fill.
     */
    int j, k;

    /**
     * Starts a background query whose WHERE clause depends on the selected radio. Its done() then
     * rebuilds the grid with group subtotals and a grand total.
     */
    private void Listar(final String condicion) {
        // escape backslashes and single quotes so the filter text stays inside the E'' SQL literal
        final String filtro = condicion == null ? null : condicion.replace("\\", "\\\\").replace("'", "''");
        SwingWorker<ListTableModel, Void> worker = new SwingWorker<ListTableModel, Void>() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                // Each run creates its own IdFacturacion and LogFacturacion, so concurrent workers
                // never share a condition object.
                IdFacturacion IdF = new IdFacturacion();
                LogFacturacion LogFac = new LogFacturacion(format.paramsDatabase());
                if (rdbTodos.isSelected()) {
                    // The ilike runs against the five columns joined with no separator, so the
                    // filter text can match across a column boundary. For example, "0012" matches
                    // series "001" followed by a number starting with "2".
                    IdF.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike E'%" + filtro + "%'");
                } else if (rdbEntrefechas.isSelected()) {
                    DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
                    // Both dates are rendered through Timestamp.toString and parsed with the
                    // 'YYYY-MM-DD' pattern. Issue dates are compared as dates, with both bounds
                    // inclusive.
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  (fecha_emision::date >= to_timestamp('" + new Timestamp(fec_desde.GetDate().getTime()).toString() + "','YYYY-MM-DD')   and fecha_emision::date <= to_timestamp('" + new Timestamp(fec_hasta.GetDate().getTime()).toString() + "','YYYY-MM-DD'))  and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike E'%" + filtro + "%'");
                } else if (rdbMes.isSelected()) {
                    // Matches only the month number of fecha_emision from the combo's selected
                    // value, together with the same company and text filters.
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  date_part('month'::text, fecha_emision::date)=" + cboMes.getSelectedValue() + " and tipo_documento || nro_serie || nro_comprobante || doc_cliente || cliente ilike E'%" + filtro + "%'");
                }
                // The returned rows are read by index in done(): 0–7 are copied, 8–10 are parsed
                // as numbers, 11 is the state and 13 is the grouping key.
                return LogFac.V__VENTAS_X_VENDEDOR_X_PRODUCTO(IdF);
            }

            @Override
            protected void done() {
                super.done();
                // Several workers can be in flight while the user types. Only the one stored last
                // in workerListar fills the grid, so an older, slower query cannot overwrite newer
                // results.
                if (this != workerListar) {
                    return;
                }
                // Clearing happens before get(), so a failed or empty query leaves an empty grid
                // rather than the previous results.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                try {
                    // If doInBackground threw, get() rethrows it wrapped. The trace is printed and
                    // the fill stops with the grid already cleared.
                    tblFact = get();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (tblFact.getRowCount() == 0) {
                    return;
                }
                // Grouping key of the first row. A subtotal row is emitted each time a later row's
                // column 13 differs from it.
                String cFecha = tblFact.getValueAt(0, 13).toString();

                // Trace for keys A, A, B gives rows A1, A2, subtotal A, B1, subtotal B and TOTAL
                // GENERAL: six grid rows, with j ending at 6.
                j = 0;
                k = 0;
                // The grand totals and the group sums are reset at the start of every fill because
                // they are instance fields shared across runs.
                cantidad = 0;
                precio = 0;
                total = 0;
                t_cantidad = 0;
                t_precio = 0;
                t_total = 0;
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style>";
                for (int i = 0; i < tblFact.getRowCount(); i++) {
                    // A blank row is added for every result row before anything is written. If the
                    // key changed, that row becomes the subtotal, and another blank row is added
                    // for the data.
                    Add();
                    double imp_total = 0;
                    if (i < tblFact.getRowCount() && !tblFact.getValueAt(i, 13).toString().equals(cFecha)) {
                        // Logs the key of the group being closed to standard error.
                        System.err.println("  FECHA : " + cFecha);

                        // The subtotal label text comes from cFecha, the key of the group being
                        // closed. The amounts come from the running group
                        // sums.
                        String texto_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>Total del Día: " + cFecha + "<span/></html>";
                        String cantidad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(cantidad))+ "<span/></html>";
                        String precio_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(precio))+ "<span/></html>";
                        String total_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(total))+ "<span/></html>";

                        // Row j is the blank row just added, so the subtotal sits after the last
                        // row of the old group and before the first row of the new one.
                        ModelCab.setValueAt(texto_css, j, COLUM_RS);
                        ModelCab.setValueAt(cantidad_css, j, COLUM_CANTIDAD);
                        ModelCab.setValueAt(precio_css, j, COLUM_PRECIO);
                        ModelCab.setValueAt(total_css, j, COLUM_TOTAL);
                        // Moves past the subtotal, zeros the group sums for the new group and adds
                        // the row that will receive the current data.
                        j++;
                        cantidad = 0;
                        precio = 0;
                        total = 0;
                        Add();

                        // The new key is taken only after the old group's subtotal is written,
                        // since the label uses cFecha.
                        cFecha = tblFact.getValueAt(i, 13).toString();
                    }
                    // Columns 8–10 must parse as doubles. A null or non-numeric value throws out
                    // of done() and leaves the grid partly filled.
                    cantidad = cantidad + Double.valueOf(tblFact.getValueAt(i, 8).toString());
                    precio = precio + Double.valueOf(tblFact.getValueAt(i, 9).toString());
                    total = total + Double.valueOf(tblFact.getValueAt(i, 10).toString());
                    // Grand totals add the same values but are never reset inside the loop.
                    t_precio = t_precio + Double.valueOf(tblFact.getValueAt(i, 9).toString());
                    t_cantidad = t_cantidad + Double.valueOf(tblFact.getValueAt(i, 8).toString());
                    t_total = t_total + Double.valueOf(tblFact.getValueAt(i, 10).toString());
                    

                    ModelCab.setValueAt(tblFact.getValueAt(i, 0), j, COLUM_TDOC);
                    ModelCab.setValueAt(tblFact.getValueAt(i, 1), j, COLUM_SERIE);
                    ModelCab.setValueAt(tblFact.getValueAt(i, 2), j, COLUM_NUMERO);
                    ModelCab.setValueAt(tblFact.getValueAt(i, 3), j, COLUM_FECHA);
                    ModelCab.setValueAt(tblFact.getValueAt(i, 4), j, COLUM_RUC);
                    ModelCab.setValueAt(tblFact.getValueAt(i, 5), j, COLUM_RS);
                    // Código and Producto are stored as their toString text. The other copied
                    // columns keep their source objects.
                    ModelCab.setValueAt(tblFact.getValueAt(i, 6).toString(), j, COLUM_CODIGO);
                    ModelCab.setValueAt(tblFact.getValueAt(i, 7).toString(), j, COLUM_PRODUCTO);
                    // Amount cells hold FormatMoney text, not numbers, so the grid sorts and edits
                    // them as strings.
                    ModelCab.setValueAt(format.FormatMoney(String.valueOf(tblFact.getValueAt(i, 8).toString())), j, COLUM_CANTIDAD);
                    ModelCab.setValueAt(format.FormatMoney(String.valueOf(tblFact.getValueAt(i, 9).toString())), j, COLUM_PRECIO);                    
                    ModelCab.setValueAt(format.FormatMoney(String.valueOf(tblFact.getValueAt(i, 10).toString())), j, COLUM_TOTAL);
                    // Data rows take their state from result column 11, replacing the "1" that Add
                    // put there.
                    ModelCab.setValueAt(tblFact.getValueAt(i, 11), j, COLUM_IDESTADO);    
                    j++;
                }

                // After the loop, the last group has not been closed yet, so one more row is added
                // for its subtotal and written at j - 1.
                Add();                
                j++;
                // The last group's subtotal uses cFecha as its label, like the other subtotals.
                String texto_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>Total del Día: " + cFecha + "<span/></html>";
                String cantidad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(cantidad))+ "<span/></html>";
                String precio_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(precio))+ "<span/></html>";
                String total_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(total))+ "<span/></html>";

                ModelCab.setValueAt(texto_css, j - 1, COLUM_RS);
                ModelCab.setValueAt(cantidad_css, j - 1, COLUM_CANTIDAD);
                ModelCab.setValueAt(precio_css, j - 1, COLUM_PRECIO);
                ModelCab.setValueAt(total_css, j - 1, COLUM_TOTAL);
                // A further row carries the grand total. Its label appends the month combo's
                // selected item, whichever filter mode produced the data.
                Add();
                j++;
                String texttotal_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>TOTAL GENERAL  " + cboMes.getSelectedItem()+ "<span/></html>";
                String t_cantidad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(t_cantidad))+ "<span/></html>";
                String t_precio_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(t_precio))+ "<span/></html>";
                String t_total_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:11px;font-weight: bold}</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(t_total))+ "<span/></html>";

                ModelCab.setValueAt(texttotal_css, j - 1, COLUM_RS);
                ModelCab.setValueAt(t_precio_css, j - 1, COLUM_PRECIO);
                ModelCab.setValueAt(t_cantidad_css, j - 1, COLUM_CANTIDAD);
                ModelCab.setValueAt(t_total_css, j - 1, COLUM_TOTAL);
            }
        };
        workerListar = worker;
        worker.execute();
    }

    /**
     * Appends an empty row with "1" in the hidden ID_ESTADO column. Subtotal and total rows keep
     * that "1" because only data rows overwrite it.
     */
    private void Add() {
        ModelCab.addRow(new Object[]{"", "", "", "", "", "", "", "", "", "", "", "1"});
    }

    /**
     * Totals tblFact by sign of result column 33. Positive rows add columns 9, 8, 10, 32 and 33 to
     * taxed, untaxed, IGV, percepción and total. Negative rows add to the credit-note sum, and
     * zero rows count in neither. The displayed total is total plus credit notes; for example,
     * rows of 100 and -20 show 80. Rows must have at least 34 columns.
     */
    private void SumTotales() {
        double t_afecto = 0, t_inafecto = 0, t_igv = 0, t_percep = 0, t_notacred = 0, t_total = 0;
        for (int i = 0; i < tblFact.getRowCount(); i++) {
            if (Double.valueOf(tblFact.getValueAt(i, 33).toString()) > 0) {
                t_afecto = t_afecto + Double.valueOf(tblFact.getValueAt(i, 9).toString());
                t_inafecto = t_inafecto + Double.valueOf(tblFact.getValueAt(i, 8).toString());
                t_igv = t_igv + Double.valueOf(tblFact.getValueAt(i, 10).toString());
                t_percep = t_percep + Double.valueOf(tblFact.getValueAt(i, 32).toString());
                t_total = t_total + Double.valueOf(tblFact.getValueAt(i, 33).toString());
            }
            if (Double.valueOf(tblFact.getValueAt(i, 33).toString()) < 0) {
                t_notacred = t_notacred + Double.valueOf(tblFact.getValueAt(i, 33).toString());
            }
        }
        txtTNc.setText(format.FormatMoney(String.valueOf(t_notacred)));

        txtOpGravada.setText(format.FormatMoney(String.valueOf(t_afecto)));
        txtTNc.setText(format.FormatMoney(String.valueOf(t_notacred)));
        txtOpNogravadas.setText(format.FormatMoney(String.valueOf(t_inafecto)));
        txtImpIgv.setText(format.FormatMoney(String.valueOf(t_igv)));
        txtpercep.setText(format.FormatMoney(String.valueOf(t_percep)));
        txtTotal.setText(format.FormatMoney(String.valueOf(t_total + t_notacred)));

        // The count is of result rows, not grid rows, so subtotal and total rows are not included.
        lblNroReg.setText("Cantidad de registros : " + tblFact.getRowCount());
    }

    /**
     * Applies a header renderer, colors and a CellRenderer to tblGrid. If run after Cabcera, it
     * would replace the RenderTelefono default renderer installed there.
     */
    void MetroTableUI() {
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        final JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        tblGrid.setBackground(new java.awt.Color(255, 255, 255));
        tblGrid.setSelectionBackground(new java.awt.Color(231, 247, 252));
        tblGrid.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tblGrid.setGridColor(new java.awt.Color(221, 221, 221));
        tblGrid.setDefaultRenderer(Object.class, new CellRenderer());
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        txtFiltrar = new JTextField();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        txtOpGravada = new JTextField();
        jLabel3 = new JLabel();
        txtTNc = new JTextField();
        jLabel4 = new JLabel();
        txtTotal = new JTextField();
        lblNroReg = new JLabel();
        txtOpNogravadas = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtImpIgv = new JTextField();
        jLabel8 = new JLabel();
        txtpercep = new JTextField();
        jPanel2 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jPanel3 = new JPanel();
        rdbTodos = new JRadioButton();
        rdbEntrefechas = new JRadioButton();
        jTextField1 = new JTextField();
        txtFechaHasta = new JDateChooser();
        txtFechaDesde = new JDateChooser();
        jLabel1 = new JLabel();
        rdbMes = new JRadioButton();
        cmbMes = new JComboBox<String>();
        txtAnio = new JTextField();
        jButton4 = new JButton();

        jPanel1.setPreferredSize(new Dimension(862, 300));
        jPanel1.setLayout(new BorderLayout());

        // Placeholder four-column model that Cabcera replaces during construction.
        tblGrid.setModel(new DefaultTableModel(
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

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        txtFiltrar.setPreferredSize(new Dimension(6, 24));
        jPanel1.add(txtFiltrar, BorderLayout.PAGE_START);

        jPanel4.setPreferredSize(new Dimension(10, 70));
        // Null layout: each label and total field is placed by its setBounds call, so moving one
        // means editing coordinates by hand.
        jPanel4.setLayout(null);

        jLabel2.setText("Operacion Gravada");
        jPanel4.add(jLabel2);
        jLabel2.setBounds(0, 10, 120, 25);

        txtOpGravada.setEditable(false);
        txtOpGravada.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtOpGravada.setHorizontalAlignment(JTextField.RIGHT);
        txtOpGravada.setDisabledTextColor(new Color(0, 102, 204));
        jPanel4.add(txtOpGravada);
        txtOpGravada.setBounds(0, 40, 110, 25);

        jLabel3.setText("Nota de Credito ");
        jPanel4.add(jLabel3);
        jLabel3.setBounds(480, 10, 100, 25);

        txtTNc.setEditable(false);
        txtTNc.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTNc.setHorizontalAlignment(JTextField.RIGHT);
        txtTNc.setDisabledTextColor(new Color(0, 102, 204));
        jPanel4.add(txtTNc);
        txtTNc.setBounds(480, 40, 110, 25);

        jLabel4.setText("Imp.Total");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(620, 10, 110, 25);

        txtTotal.setEditable(false);
        txtTotal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setHorizontalAlignment(JTextField.RIGHT);
        txtTotal.setDisabledTextColor(new Color(0, 102, 204));
        jPanel4.add(txtTotal);
        txtTotal.setBounds(610, 40, 120, 25);

        lblNroReg.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lblNroReg.setText("Cantidad de registros :");
        jPanel4.add(lblNroReg);
        lblNroReg.setBounds(740, 40, 210, 24);

        txtOpNogravadas.setEditable(false);
        txtOpNogravadas.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtOpNogravadas.setHorizontalAlignment(JTextField.RIGHT);
        txtOpNogravadas.setDisabledTextColor(new Color(0, 102, 204));
        jPanel4.add(txtOpNogravadas);
        txtOpNogravadas.setBounds(120, 40, 110, 25);

        jLabel6.setText("Operacion no Gravada");
        jPanel4.add(jLabel6);
        jLabel6.setBounds(120, 10, 120, 25);

        jLabel7.setText("Imp.IGV");
        jPanel4.add(jLabel7);
        jLabel7.setBounds(250, 10, 80, 25);

        txtImpIgv.setEditable(false);
        txtImpIgv.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpIgv.setHorizontalAlignment(JTextField.RIGHT);
        txtImpIgv.setDisabledTextColor(new Color(0, 102, 204));
        jPanel4.add(txtImpIgv);
        txtImpIgv.setBounds(250, 40, 80, 25);

        jLabel8.setText("Imp.Percepcion");
        jPanel4.add(jLabel8);
        jLabel8.setBounds(340, 10, 80, 25);

        txtpercep.setEditable(false);
        txtpercep.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtpercep.setHorizontalAlignment(JTextField.RIGHT);
        txtpercep.setDisabledTextColor(new Color(0, 102, 204));
        jPanel4.add(txtpercep);
        txtpercep.setBounds(340, 40, 80, 25);

        jPanel1.add(jPanel4, BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(862, 73));
        jPanel2.setLayout(new BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton5.setText("Imprimir   ");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(JButton.RIGHT);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton6.setText("Generar Libro");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(JButton.RIGHT);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/SaveAs.png"))); // NOI18N
        jButton1.setText("Exportar Ple");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(JButton.RIGHT);
        jToolBar1.add(jButton1);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jPanel2.add(jToolBar1, BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new Dimension(100, 30));
        jPanel3.setLayout(null);

        rdbTodos.setText("Todo");
        jPanel3.add(rdbTodos);
        rdbTodos.setBounds(10, 10, 70, 27);

        rdbEntrefechas.setText("Entre fechas");
        jPanel3.add(rdbEntrefechas);
        rdbEntrefechas.setBounds(180, 10, 87, 27);

        jTextField1.setText("2015");
        jPanel3.add(jTextField1);
        jTextField1.setBounds(90, 10, 70, 27);
        jPanel3.add(txtFechaHasta);
        txtFechaHasta.setBounds(410, 10, 110, 27);
        jPanel3.add(txtFechaDesde);
        txtFechaDesde.setBounds(280, 10, 110, 27);

        jLabel1.setHorizontalAlignment(JLabel.CENTER);
        jLabel1.setText("-");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(390, 10, 20, 27);

        // Por mes starts selected, so the first query from the constructor filters by the current
        // month.
        rdbMes.setSelected(true);
        rdbMes.setText("Por mes");
        jPanel3.add(rdbMes);
        rdbMes.setBounds(540, 10, 90, 27);

        // Placeholder items. CargarMeses installs the month model after initComponents returns.
        cmbMes.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMes);
        cmbMes.setBounds(640, 10, 120, 27);

        txtAnio.setText("2015");
        jPanel3.add(txtAnio);
        txtAnio.setBounds(760, 10, 50, 27);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton4.setText("Consultar");
        jButton4.setHorizontalTextPosition(JButton.RIGHT);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton4);
        jButton4.setBounds(820, 10, 110, 30);

        jPanel2.add(jPanel3, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed

    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Hides the frame without disposing it, so showing it again shows the same instance and grid.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        setVisible(false);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Changing the radio choice, dates or month does not start a query by itself. This button
     * reruns Listar with the current filter text.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        Listar(txtFiltrar.getText());
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Each edit of the field runs a full query, so fast typing starts several workers. Only the
     * last one's results are shown.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {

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
     * Attribute CHANGE events are ignored. Inserts and removals rerun the query, so replacing the
     * text with setText can fire two queries, one per event.
     */
    private void printIt(DocumentEvent documentEvent) {

        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {

        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    private void txtChanged() {
        Listar(txtFiltrar.getText());
    }

    // Variables declaration//GEN-BEGIN:variables
    private JComboBox cmbMes;
    private JButton jButton1;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JTextField jTextField1;
    private JToolBar jToolBar1;
    private JLabel lblNroReg;
    private JRadioButton rdbEntrefechas;
    private JRadioButton rdbMes;
    private JRadioButton rdbTodos;
    private JTable tblGrid;
    private JTextField txtAnio;
    private JDateChooser txtFechaDesde;
    private JDateChooser txtFechaHasta;
    private JTextField txtFiltrar;
    private JTextField txtImpIgv;
    private JTextField txtOpGravada;
    private JTextField txtOpNogravadas;
    private JTextField txtTNc;
    private JTextField txtTotal;
    private JTextField txtpercep;
    // End of variables declaration//GEN-END:variables
}
