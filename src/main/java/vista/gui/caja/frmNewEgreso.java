/*
 * Collects and saves an expense document. The header holds the accounting period, supplier,
 * document number, operation type, currency and responsible person, and a detail grid holds
 * concept lines whose tax and totals are recomputed as cells are edited. Init builds the grid
 * model, wires its listener and cell editors, then loads every combo through a chain of loaders
 * that ends in the tax and status setup. Cell edits set op_det from the editors' focus and typing,
 * and op_det steers CalcularPrecios and Calcular_Total, which write line and header amounts.
 * Guardar validates, drops lines without a code, compares the typed total with the computed one
 * and passes everything, plus any credit data, to LogCompra.GrabarEgresos. The second constructor
 * switches op to 2 and fills the form from a list row, then loads the addresses and after them the
 * stored lines.
 */
package vista.gui.caja;

import Common.EDocumento;
import Common.EParametros;
import Common.LComprobantes;
import Common.LEstado;
import Common.LIgv;
import Common.LMes;
import Common.LMoneda;
import Common.LParametros;
import Common.LTOperacion;
import Common.LTcambio;
import Common.LTventa;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import Contabilidad.LProceso__Contable;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.mantenimiento.LogCliente;
import sysgrif.logic.planillas.LogPersona;

import util.GuiUtils;
import util.Gutil;

import vista.gui.compras.frmCanjecreditosCompras;
import vista.gui.compras.frmCompras;
import vista.gui.listados.frmListarProveedores;
import vista.gui.listados.frmListconceptos;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.mantenimiento.listado.frmListadoVendedores;

/**
 * All form state lives in instance fields shared by the event handlers and by the SwingWorker done
 * callbacks, which run on the Swing event thread; op and op_det are the two switches most methods
 * read.
 */
public class frmNewEgreso extends javax.swing.JDialog {

    /**
     * Currency list; its selected value is saved as id_moneda and passed to the credit dialog as
     * element 5 of data.
     */
    private ComboBoxModel cboMoneda;
    /**
     * Exchange-rate rows from LTcambio; ListarTipocambio reads only row 0, using column 0 as the
     * id and column 1 as the rate.
     */
    private ListTableModel tblTipocambio;
    /**
     * Shared helper used for money formatting, for turning displayed amounts back into parseable
     * text, for grid key handling and for the database parameters every logic object is built
     * with.
     */
    Gutil format = new Gutil();
    /**
     * Id of the exchange rate sent on save; set to 1 when the rate list has no rows.
     */
    private Integer Id_Tipocambio;
    /**
     * Mode switch: 1 for a new entry, 2 when editing a row. It decides Insert or Update on save,
     * which source supplies the branch office, whether a month change requests a new number,
     * whether a supplier lookup overwrites the document and id, and whether loading addresses also
     * reloads the stored lines. Limpiar puts it back to 1.
     */
    private int op = 1;
    /**
     * Tax-rate rows from LIgv; ListarIgv reads row 0, column 0 as id and column 1 as percentage,
     * so the list needs a row whenever the operation value is 1.
     */
    private ListTableModel tblIgv;
    /**
     * Tax id sent on save: the first tax row's id when the operation value is 1, otherwise 1.
     */
    private Integer Id_igv;
    /**
     * Operation-type list; ListarIgv treats the value 1 as the one that applies the tax rate to
     * the lines.
     */
    private ComboBoxModel cboOperacion;
    private ComboBoxModel cboComprobante;
    /**
     * Purchase-type list; isCredito reads its display text and its value is saved as
     * id_tipocompra.
     */
    private ComboBoxModel cboTipventa;
    private IdPersona IdP;
    private LogPersona LogP;
    /**
     * Result of the supplier query, written by listarProveedor's background step and read in its
     * done callback.
     */
    private ListTableModel tblP;
    /**
     * Supplier id set by a document lookup, the picker dialog or the edited row; it selects the
     * addresses, is saved with the entry and appears twice in the credit data.
     */
    private String Id_proveedor;
    private GregorianCalendar fecha;
    /**
     * Month number from 1 to 12 used by GenCodCompra; it is taken from the calendar with one
     * added, and cmbMes replaces it with the chosen month in new mode.
     */
    private int id_mes;
    private ComboBoxModel cboMes;
    private RTable tblGridDetalle;
    /**
     * Detail-line model with the fourteen columns named by the COLUM_ constants; Cabecera creates
     * it once and Limpiar empties it rather than replacing it, so the listener added in Init stays
     * attached.
     */
    private ModelClass ModelCab;
    /**
     * Column positions in ModelCab; Cabecera adds its columns in exactly this order, and the row
     * arrays built in AgregandoLineas and EditarDetalle follow it too.
     */
    public final static int COLUM_ITEM = 0;
    public final static int COLUM_CODIGO = 1;
    public final static int COLUM_DESCRIPCION = 2;
    public final static int COLUM_CANTIDAD = 3;
    public final static int COLUM_IMPORTE = 4;
    public final static int COLUM_TOTAL = 5;
    public final static int COLUM_AGREGAR = 6;
    public final static int COLUM_AFECTO = 7;
    public final static int COLUM_VALORVENTA = 8;
    public final static int COLUM_IMPIGV = 9;
    public final static int COLUM_PORCENTIGV = 10;
    public final static int COLUM_OP = 11;
    public final static int COLUM_ESTADO = 12;
    public final static int COLUM_IDETEGRESO = 13;
    /**
     * Running number for the next line AgregandoLineas adds; each added line takes the current
     * value and then increments it.
     */
    private int item = 1;
    /**
     * Request and logic objects for compras; GenCodCompra, EditarDetalle's worker and grabarCompra
     * each replace them with fresh instances before use.
     */
    private IdCompra IdC;
    private LogCompra LogC;
    /**
     * Credit header passed on save; grabarCompra creates a new one on each save and fills it only
     * when the credit dialog returned instalment rows.
     */
    private IdCreditos IdCred;
    private IdSistema IdS;
    private LogCliente LogCli;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    /**
     * Branch office of the edited row; saved in edit mode and used with id__compra to load the
     * stored lines.
     */
    private int id_sucursal;
    /**
     * Purchase data handed to the credit dialog; OperacionesCreditos fills fifteen entries, or
     * leaves it empty when its checks fail.
     */
    private ArrayList data;
    private Date fechac;
    private double monto;
    /**
     * Credit header copied from the credit dialog by ObtenerCabCreditos; grabarCompra reads its
     * entries by position into IdCred.
     */
    private ArrayList CabCreditos;
    /**
     * Instalment rows copied from the credit dialog; a non-empty model is what makes grabarCompra
     * fill IdCred.
     */
    private ModelClass ModelCreditos;
    /**
     * Credit document rows, recreated with eight columns by Cabecera_Docs and filled by
     * ObtenerCabDocumentos.
     */
    private ModelClass ModelDoc;
    /**
     * Responsible person's id, set by the staff lookup or picker and from the edited row; Limpiar
     * clears it to null.
     */
    private String Id_responsable;
    private ComboBoxModel cboEstado;
    /**
     * Records which grid column drove the last edit: the cell editors set 1 for quantity, 2 for
     * price or sale value, 3 for total, 4 for tax percent and 6 for status, and ListarIgv sets 1.
     * CalcularPrecios picks its formula from it and does nothing for a value without a branch,
     * such as 4 or 6.
     */
    private int op_det;
    /**
     * Database id of the edited entry, taken from the row in Editar and reset to 0 by Limpiar; it
     * is sent on save and filters the stored lines.
     */
    private long id__compra;
    /**
     * Entry number shown in txtNroCompra; it comes from GenCodCompra or the edited row and must be
     * integer text, since grabarCompra parses it.
     */
    String NroCompra = "0";
    /**
     * Accounting-year list shared with cmbAnio; its selected item is parsed as the year for
     * numbering and saving.
     */
    private ComboBoxModel cboProceso;



    /**
     * Opens the dialog for a new entry; op keeps its initial value 1.
     */
    public frmNewEgreso(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();
    }

    /**
     * Opens the dialog to edit one row of data. op is switched to 2 before Init so handlers that
     * check it, like the month combo's, already see edit mode while Init loads the combos; Editar
     * then overwrites Init's defaults, including the number Init requested.
     */
    public frmNewEgreso(java.awt.Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        initComponents();
        op = 2;
        Init();
        Editar(row, data);
    }

    /**
     * Prepares the grid and all combos. Cabecera must install ModelCab before the table listener
     * and cell editors are attached, because setting a model normally rebuilds the columns, and
     * before CargarMes, whose chain ends in ListarIgv reading ModelCab.
     */
    private void Init() {

         getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));

        FortmatosJtextField();

        // Attaches the popup listener to the comprobante combo, which is laid out only 70 pixels
        // wide.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbComprobante.addPopupMenuListener(listener);
        // The year is selected as text, so the items of the LProceso__Contable list must be year
        // strings for the current year to be picked.
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);

        fecha = new GregorianCalendar();
        // Calendar months start at 0, so April gives 3 and id_mes becomes 4.
        id_mes = fecha.get(GregorianCalendar.MONTH) + 1;
        cboProceso.setSelectedItem(String.valueOf(fecha.get(GregorianCalendar.YEAR)));

        // The accounting, payment and due dates start at today; the document date is not set here
        // and validar requires it.
        txtFecha.setDate(format.getDateOfDay());
        txtFechaPago.setDate(format.getDateOfDay());
        txtFechaVencimiento.setDate(format.getDateOfDay());


        // Only the description and tax amount cells are read-only; the description comes from the
        // concept lookup and the tax from CalcularPrecios.
        tblGridDetalle = new RTable() {

            @Override
            public boolean isCellEditable(int row, int column) {
                return (column != COLUM_DESCRIPCION && column != COLUM_IMPIGV);
            }
        };
        // Auto-resize is off so the preferred widths set in Cabecera hold and the grid scrolls
        // sideways instead.
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);

        // The credit and document models start empty; CargarMes starts the loader chain that fills
        // every combo, and GenCodCompra then relies on the year selected above.
        Cabecera();
        CabeceraModelCreditos();
        Cabecera_Docs();
        CargarMes();
        NroCompra = GenCodCompra();
        // The listener and editors are attached only after Cabecera, so they bind to the final
        // model and columns.
        CalcularTotales_tableChang();
        RendererPrefs();
        format.MetroTableUI(tblGridDetalle,jScrollDetalle);

        // Key navigation is wired last, once every panel child exists.
        desplazamientos();
    }

    /**
     * Copies one row of the caller's list into the form by fixed column positions, which must
     * match the model the caller passes. Dates are parsed with Timestamp.valueOf, so those columns
     * need JDBC yyyy-mm-dd hh:mm:ss text, and only the due and payment date columns are checked
     * for null. Combos are selected by value, not by index.
     */
    private void Editar(int row, ListTableModel data) {
        txtDocProveedor.setText(data.getValueAt(row, 41).toString());
        txtNombre.setText(data.getValueAt(row, 42).toString());
        cboProceso.setSelectedItem(data.getValueAt(row, 6).toString());
        NroCompra = data.getValueAt(row, 7).toString();
        txtFechaCompra.setDate(Timestamp.valueOf(data.getValueAt(row, 1).toString()));
        txtFecha.setDate(Timestamp.valueOf(data.getValueAt(row, 8).toString()));
        txtSerie.setText(data.getValueAt(row, 17).toString());
        // Header amounts are shown as stored rather than recomputed, because the rows
        // EditarDetalle adds later are insert events, which the table listener ignores.
        txtNumero.setText(data.getValueAt(row, 0).toString());
        txtTotalCompra.setText(format.FormatMoney(data.getValueAt(row, 24).toString()));
        txtIdVendedor.setText(data.getValueAt(row, 52).toString());
        txtResponsable.setText(data.getValueAt(row, 53).toString());
        txtGlosa.setText(data.getValueAt(row, 54).toString());
        Id_proveedor = data.getValueAt(row, 40).toString();
        id_sucursal = Integer.valueOf(data.getValueAt(row, 16).toString());
        // The id column is parsed as an int and widened into the long field.
        id__compra = Integer.valueOf(data.getValueAt(row, 55).toString());
        Id_responsable = data.getValueAt(row, 52).toString();
        txtValorBruto.setText(format.FormatMoney(data.getValueAt(row, 23).toString()));
        txtMontoDscto.setText(data.getValueAt(row, 10).toString());
        txtPorcDscto.setText(data.getValueAt(row, 11).toString());
        txtValorVentaAfecto.setText(format.FormatMoney(data.getValueAt(row, 9).toString()));
        txtIgv.setText(format.FormatMoney(data.getValueAt(row, 12).toString()));
        txtTotal.setText(format.FormatMoney(data.getValueAt(row, 24).toString()));

        // Each combo is set through its model by value, so the stored ids must exist in the lists
        // Init loaded.
        cboTipventa.setSelectedValue(Integer.valueOf(data.getValueAt(row, 45).toString()));
        cboComprobante.setSelectedValue(Integer.valueOf(data.getValueAt(row, 3).toString()));
        cboMes.setSelectedValue(Integer.valueOf(data.getValueAt(row, 31).toString()));
        cboOperacion.setSelectedValue(Integer.valueOf(data.getValueAt(row, 26).toString()));
        cboEstado.setSelectedValue(Integer.valueOf(data.getValueAt(row, 47).toString()));
        chkGenereLetras.setSelected(Boolean.valueOf(data.getValueAt(row, 28).toString()));
                
        txtFechaCompra.setDate(Timestamp.valueOf(data.getValueAt(row, 1).toString()));
        // When the column is null the due date keeps today's default from Init.
        if (data.getValueAt(row, 56) != null) {
        txtFechaVencimiento.setDate(Timestamp.valueOf(data.getValueAt(row, 56).toString()));        
        }
        
        chkAfectoDetraccion.setSelected(Boolean.valueOf(data.getValueAt(row, 57).toString()));        
        chkMovilidad.setSelected(Boolean.valueOf(data.getValueAt(row, 61).toString()));        
        txtNroOperacion.setText(data.getValueAt(row, 58).toString());

        // A null payment date likewise keeps Init's default.
        if (data.getValueAt(row, 60) != null) {
            txtFechaPago.setDate(Timestamp.valueOf(data.getValueAt(row, 60).toString()));
        }

        // Loads the supplier's addresses; since op is 2, that loader then calls EditarDetalle, so
        // the stored lines arrive only after the address combo is built.
        CargarDireccion(Id_proveedor);

    }

    /**
     * Adds the Teclas key handler to every direct child of the supplier and document panels;
     * Teclas then picks the next focus target from the event source.
     */
    private void desplazamientos() {
        //LISTENER DE TECLAS DE DESPLAZAMIENTOS
        Component[] componente_1 = pnlDatosProveedor.getComponents();
        for (int i = 0; i < componente_1.length; i++) {

            componente_1[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] componente_2 = pnlDatosCompra.getComponents();
        for (int i = 0; i < componente_2.length; i++) {

            componente_2[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

    }

    /**
     * Moves focus between header fields. Enter counts as forward in both the Enter/Down group for
     * text fields and the Enter/Right group for combos; each component appears in only one of
     * those groups, so one Enter moves it once. Up and Left step back along the same path.
     */
    private void Teclas(KeyEvent evt) {

//******************************************************************************
// desplazamientos hacia adelante
//******************************************************************************
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {

            // Enter here also runs txtDocProveedorKeyPressed's supplier lookup, so focus reaches
            // the address combo while that query may still be running.
            if (evt.getSource() == txtDocProveedor) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtSerie) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtFechaCompra.getDateEditor().getUiComponent().requestFocus();
            }
            if (evt.getSource() == txtFechaCompra.getDateEditor().getUiComponent()) {
                cmbOperacion.requestFocus();
            }
            if (evt.getSource() == txtTotalCompra) {
                cmbTipoventa.requestFocus();
            }
            if (evt.getSource() == txtIdVendedor) {
                txtGlosa.requestFocus();
            }
            // Leaving the glosa enters the grid only when no line lacks a code; IsImpituIdProd is
            // true for an empty grid, which then gets its first blank line and starts editing the
            // code column.
            if (evt.getSource() == txtGlosa && IsImpituIdProd()) {
                if (ModelCab.getRowCount() == 0) {
                    AgregandoLineas(1, null);
                    tblGridDetalle.requestFocus();
                    tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, -1, false, false);
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(),1);
                } else {
                    // With existing lines, focus goes to the first column of the last row without
                    // starting an edit.
                    tblGridDetalle.requestFocus();
                    tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, 0, false, false);
                }
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {

            if (evt.getSource() == cmbDireccion) {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == cmbComprobante) {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == cmbOperacion) {
                txtTotalCompra.requestFocus();
            }
            if (evt.getSource() == cmbTipoventa) {
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                txtIdVendedor.requestFocus();
            }

        }
//******************************************************************************
// desplazamientos hacia atras
//******************************************************************************
        if (evt.getKeyCode() == KeyEvent.VK_UP) {

            if (evt.getSource() == txtSerie) {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == txtFechaCompra.getDateEditor().getUiComponent()) {
                txtNumero.requestFocus();
            }

            if (evt.getSource() == txtTotalCompra) {
                cmbOperacion.requestFocus();
            }
            if (evt.getSource() == txtIdVendedor) {
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == txtGlosa) {
                txtIdVendedor.requestFocus();
            }
            if (evt.getSource() == txtGlosa) {
                cmbMoneda.requestFocus();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {

            if (evt.getSource() == cmbDireccion) {
                txtDocProveedor.requestFocus();
            }
            if (evt.getSource() == cmbComprobante) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == cmbOperacion) {
                txtFechaCompra.getDateEditor().getUiComponent().requestFocus();
            }
            if (evt.getSource() == cmbTipoventa) {
                txtTotalCompra.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                cmbTipoventa.requestFocus();
            }

        }

    }

    /**
     * Looks up a concept code off the event thread and fills the line's description. The code is
     * trimmed and its single quotes are doubled before it is placed in the condition, which also
     * trims the stored code. If no concept matches, the picker opens so the user can choose one.
     */
    private void Listarconcepto(final String id_concepto, final int row) {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            private ListTableModel tblConcep;
            private LogCommon LogC;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" where trim(id_concepto) = '" + id_concepto.trim().replace("'", "''") + "'");
                tblConcep = LogC.V_CONCEPTO(IdS);
                return tblConcep;
            }

            // done runs on the event thread, so the model can be updated here; writing the
            // description fires an update for that column, which only refreshes the header totals.
            protected void done() {
                if (tblConcep.getRowCount() > 0) {
                    ModelCab.setValueAt(tblConcep.getValueAt(0, 1).toString(), row, COLUM_DESCRIPCION);
                } else {
                    SeleccionarConcepto(row);
                }
            }
        };
        work.execute();
    }

    /**
     * Shows the concept picker modally; after it closes, data holds the code at 0 and the
     * description at 1, or nothing when cancelled. Writing the code fires the table listener,
     * which runs Listarconcepto again for that code.
     */
    private void SeleccionarConcepto(int row) {
        frmListconceptos f = new frmListconceptos(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0) {
            ModelCab.setValueAt(f.data.get(0).toString(), row, COLUM_CODIGO);
            ModelCab.setValueAt(f.data.get(1).toString(), row, COLUM_DESCRIPCION);

        }

    }

    /**
     * Registers the listener that drives all grid recalculation. It acts only on UPDATE events:
     * rows added with addRow fire INSERT and are ignored, while fireTableDataChanged counts as an
     * update of every column and so refreshes the totals.
     */
    private void CalcularTotales_tableChang() {
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();

                if (e.getType() == TableModelEvent.UPDATE) {

                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    // Entering a code starts the concept lookup. The code is read from the table's
                    // selected row, while the description is written to the event's first row.
                    if (column == COLUM_CODIGO) {
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();

                        if (Gutil.isNotEmpty(codProd)) {
                            Listarconcepto(codProd, row);
                        }


                    }

                    // Line amounts are recomputed only for a price edit under op_det 2 or a
                    // quantity edit under op_det 1; edits to total, sale value or tax percent
                    // reach only Calcular_Total. CalcularPrecios replaces a blank price or
                    // quantity with 0.00, which can fire this branch once more; on that pass the
                    // cell is no longer blank.
                    if (column == COLUM_IMPORTE && op_det == 2) {

                        CalcularPrecios();

                    }

                    if (column == COLUM_CANTIDAD && op_det == 1) {
                        CalcularPrecios();
                    }

                    // Editing the "+" column adds a line when this row has a code, no line lacks
                    // one and the quantity is above zero; otherwise the column selection moves to
                    // the quantity or the code so the user fills that first. The quantity text is
                    // parsed as a plain number.
                    if (column == COLUM_AGREGAR) {
                        IsImpituIdProd();
                        if (Gutil.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString())) {

                            if (IsImpituIdProd()) {
                                double val_cant = Double.parseDouble(model.getValueAt(row, COLUM_CANTIDAD).toString());
                                if (val_cant > 0) {
                                    AgregandoLineas(1, null);
                                } else {
                                    tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
                                }
                            }
                        } else {
                            tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);

                        }

                    }

                    // Runs after every update, including each one CalcularPrecios fires through
                    // its own writes.
                    Calcular_Total();
                }
            }
        });
    }

    /**
     * Sums the lines into the header fields, skipping lines whose status is "3", the mark
     * QuitarItem puts on stored lines instead of removing them. Example: two lines with totals
     * 118.00 and 59.00, tax 18.00 and 9.00 and sale values 100.00 and 50.00 give valor bruto
     * 177.0, tax 27.0, sale value 150.0 and a total of 177 through FormatMoney. The discount
     * fields are written as zero.
     */
    private void Calcular_Total() {
        Gdinero x = new Gdinero();


        double total = 0.00;

        double peso = 0.00;
        double bruto = 0.00;
        double monDscto = 0.00;
        double porDscto = 0.00;
        double monto_igv = 0.00;
        double igv = 0.00;
        double val_venta_afecto = 0.00;
        double val_venta_exo = 0.00;

        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            if (!ModelCab.getValueAt(i, COLUM_ESTADO).toString().equals("3")) {

                igv = 0.00;
                // Valor bruto and the total both come from this sum of the line totals; only the
                // total is shown through FormatMoney.
                total += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()));
                igv = Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPIGV).toString()));
                monto_igv += igv;
                val_venta_afecto += Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_VALORVENTA).toString()));
            }
        }

        txtValorVentaAfecto.setText(String.valueOf(x.redondear(val_venta_afecto, 2)));
        txtValorBruto.setText(String.valueOf(x.redondear(total, 2)));
        txtMontoDscto.setText(String.valueOf(x.redondear(monDscto, 2)));
        txtPorcDscto.setText(String.valueOf(x.redondear(porDscto, 2)));
        txtIgv.setText(String.valueOf(x.redondear(monto_igv, 2)));
        txtTotal.setText(format.FormatMoney(String.valueOf(total)));


    }

    /**
     * Recomputes every line, including lines marked "3", with the formula op_det selects. Blank
     * cells are first replaced by 0.00 in the model. Quantity goes through x.redondear with 3 and
     * the price with 2, and a zero quantity leaves the per-unit price at 0 instead of dividing.
     */
    private void CalcularPrecios() {

        Gdinero x = new Gdinero();
        for (int row = 0; row < tblGridDetalle.getRowCount(); row++) {

            if (op_det == 1) {

                String val_importe_string = "0.00";
                val_importe_string = ModelCab.getValueAt(row, COLUM_IMPORTE).toString();
                if (Gutil.isBlank(val_importe_string)) {

                    ModelCab.setValueAt(0.00, row, COLUM_IMPORTE);
                    val_importe_string = "0.00";
                }

                String val_porc_igv_String = "0.00";
                val_porc_igv_String = format.QuitarFormatNumer(ModelCab.getValueAt(row, COLUM_PORCENTIGV).toString());
                if (Gutil.isBlank(val_porc_igv_String)) {

                    ModelCab.setValueAt(0.00, row, COLUM_PORCENTIGV);
                    val_porc_igv_String = "0.00";
                }


                String val_canti_String = "0.00";

                val_canti_String = format.QuitarFormatNumer(ModelCab.getValueAt(row, COLUM_CANTIDAD).toString());
                if (Gutil.isBlank(val_canti_String)) {

                    ModelCab.setValueAt(0.00, row, COLUM_CANTIDAD);
                    val_canti_String = "0.00";
                }

                // The price is per unit and includes tax. Example with price 59.00, quantity 2 and
                // 18 percent: included amount 118.00, sale value 118 / 1.18 = 100.00 and tax
                // 18.00, and these three are written to the tax, sale value and total cells.
                double val_importe = x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_importe_string)), 2);//precio por unidad

                double imp_incluido = val_importe * Double.valueOf(val_canti_String);//importe incluido igv por cantidad

                // calculando el valor de venta en bruto afecto
                double val_venta = x.redondear((imp_incluido) / (((Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String))) / 100) + 1), 2);

                double imp_dsct = 0.00;

                double imp_igv = ((val_venta * Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String))) / 100);

                double cantid = x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_canti_String)), 3);
                double peso = 0.00;
                double factorflete = 0.00;
                double costoFinal = 0.00;
                double precio = 0.00;

                if (cantid > 0) {
                    precio = (val_venta - imp_dsct + imp_igv) / cantid;
                }

                ModelCab.setValueAt(format.FormatMoney(String.valueOf(imp_igv)), row, COLUM_IMPIGV);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(val_venta)), row, COLUM_VALORVENTA);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(imp_incluido)), row, COLUM_TOTAL);


            }


            // Price edits use the same formulas as the quantity branch; only the trigger differs.
            if (op_det == 2) {
                String val_importe_string = "0.0";
                val_importe_string = format.QuitarFormatNumer(ModelCab.getValueAt(row, COLUM_IMPORTE).toString());
                if (Gutil.isBlank(val_importe_string)) {

                    ModelCab.setValueAt(0.00, row, COLUM_IMPORTE);
                    val_importe_string = "0.00";
                }

                String val_porc_igv_String = "0.00";
                val_porc_igv_String = format.QuitarFormatNumer(ModelCab.getValueAt(row, COLUM_PORCENTIGV).toString());
                if (Gutil.isBlank(val_porc_igv_String)) {

                    ModelCab.setValueAt(0.00, row, COLUM_PORCENTIGV);
                    val_porc_igv_String = "0.00";
                }


                String val_canti_String = "0.00";

                val_canti_String = format.QuitarFormatNumer(ModelCab.getValueAt(row, COLUM_CANTIDAD).toString());
                if (Gutil.isBlank(val_canti_String)) {

                    ModelCab.setValueAt(0.00, row, COLUM_CANTIDAD);
                    val_canti_String = "0.00";
                }

                double val_importe = x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_importe_string)), 2);//precio por unidad

                double imp_incluido = val_importe * Double.valueOf(val_canti_String);//importe incluido igv por cantidad

//				calculando el valor de venta en bruto afecto
                double val_venta = x.redondear((imp_incluido) / (((Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String))) / 100) + 1), 2);

                double imp_dsct = 0.00;

                double imp_igv = ((val_venta * Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String))) / 100);

                double cantid = x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_canti_String)), 3);
                double peso = 0.00;
                double factorflete = 0.00;
                double costoFinal = 0.00;
                double precio = 0.00;

                if (cantid > 0) {
                    precio = (val_venta - imp_dsct + imp_igv) / cantid;
                }

                ModelCab.setValueAt(format.FormatMoney(String.valueOf(imp_igv)), row, COLUM_IMPIGV);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(val_venta)), row, COLUM_VALORVENTA);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(imp_incluido)), row, COLUM_TOTAL);

            }

            // Starts from the sale value column: tax is its percentage, the per-unit price is
            // value plus tax over quantity at four decimals, and the total column receives the
            // sale value. Example: value 100.00, 18 percent and quantity 4 give tax 18.00, price
            // 29.5 and total 100.00.
            if (op_det == 3) {
                String val_venta_string = null;

                val_venta_string = format.QuitarFormatNumer(ModelCab.getValueAt(row, COLUM_VALORVENTA).toString());
                if (Gutil.isBlank(val_venta_string)) {
                    ModelCab.setValueAt(0.0, row, COLUM_VALORVENTA);
                    val_venta_string = "0.00";
                }

                String val_porc_igv_String = null;

                val_porc_igv_String = format.QuitarFormatNumer(ModelCab.getValueAt(row, COLUM_PORCENTIGV).toString());
                if (Gutil.isBlank(val_porc_igv_String)) {
                    ModelCab.setValueAt(0.0, row, COLUM_PORCENTIGV);
                    val_porc_igv_String = "0.00";
                }

                String val_canti_String = null;

                val_canti_String = format.QuitarFormatNumer(ModelCab.getValueAt(row, COLUM_CANTIDAD).toString());
                if (Gutil.isBlank(val_canti_String)) {
                    ModelCab.setValueAt(0.0, row, COLUM_CANTIDAD);
                    val_canti_String = "0.00";
                }

                double cantid = x.redondear(Double.parseDouble(val_canti_String), 3);
                double imp_dsct = 0.00;
                double val_venta = Double.parseDouble(format.QuitarFormatNumer(val_venta_string));

                double imp_igv = ((val_venta - imp_dsct) * Double.parseDouble(val_porc_igv_String)) / 100;

                double precio = 0.00;

                double porcenDscto = 0.00;
                if (val_venta != 0) {
                    porcenDscto = (imp_dsct / val_venta) * 100;
                }

                double costoFinal = 0.00;

                if (cantid > 0) {
                    precio = (val_venta - imp_dsct + imp_igv) / cantid;
                }

                if (cantid > 0) {
                    precio = (val_venta - imp_dsct + imp_igv) / cantid;
                }

                ModelCab.setValueAt(String.valueOf(x.redondear(precio, 4)), row, COLUM_IMPORTE);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(val_venta)), row, COLUM_TOTAL);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(imp_igv)), row, COLUM_IMPIGV);
            }

            // Starts from the total column as a tax-inclusive amount and splits it. Example: total
            // 118.00 at 18 percent with quantity 2 gives sale value 100.00, tax 18.00 and price
            // 59.0, and the total column is then set to the sale value.
            if (op_det == 9) {

                String val_porc_igv_String = null;
                val_porc_igv_String = ModelCab.getValueAt(row, COLUM_PORCENTIGV).toString();
                if (Gutil.isBlank(val_porc_igv_String)) {
                    ModelCab.setValueAt(0.0, row, COLUM_PORCENTIGV);
                    val_porc_igv_String = "0.00";
                }

                String val_incluido_String = null;
                val_incluido_String = ModelCab.getValueAt(row, COLUM_TOTAL).toString();
                if (Gutil.isBlank(val_incluido_String)) {
                    ModelCab.setValueAt(0.0, row, COLUM_TOTAL);
                    val_incluido_String = "0.00";
                }

                String val_canti_String = null;

                val_canti_String = ModelCab.getValueAt(row, COLUM_CANTIDAD).toString();

                if (Gutil.isBlank(val_canti_String)) {
                    ModelCab.setValueAt(0.0, row, COLUM_CANTIDAD);
                    val_canti_String = "0.00";
                }

                double imp_porc_igv = Double.parseDouble(val_porc_igv_String);
                double val_inclui = Double.parseDouble(format.QuitarFormatNumer(val_incluido_String));
                double val_venta = x.redondear(val_inclui / ((imp_porc_igv / 100) + 1), 2);
                double imp_igv = (val_venta * imp_porc_igv) / 100;
                double cantid = x.redondear(Double.parseDouble(val_canti_String), 3);
                double costoFinal = 0.00;
                double precio = 0.00;

                if (cantid > 0) {
                    precio = (val_venta + imp_igv) / cantid;
                }

                ModelCab.setValueAt(format.FormatMoney(String.valueOf(imp_igv)), row, COLUM_IMPIGV);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(val_venta)), row, COLUM_VALORVENTA);
                ModelCab.setValueAt(String.valueOf(x.redondear(precio, 4)), row, COLUM_IMPORTE);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(val_venta)), row, COLUM_TOTAL);


            }

            // Starts from the sale value with a zero discount and writes the tax-inclusive
            // per-unit price and the sale value into the total column. Example: value 50.00 at 18
            // percent with quantity 2 gives tax 9.00 and price 29.5.
            if (op_det == 10) {
                String val_venta_string = null;

                val_venta_string = ModelCab.getValueAt(row, COLUM_VALORVENTA).toString();
                if (Gutil.isBlank(val_venta_string)) {
                    ModelCab.setValueAt(0.0, row, COLUM_VALORVENTA);
                    val_venta_string = "0.00";
                }

                String val_canti_String = null;

                val_canti_String = ModelCab.getValueAt(row, COLUM_CANTIDAD).toString();
                if (Gutil.isBlank(val_canti_String)) {
                    ModelCab.setValueAt(0.0, row, COLUM_CANTIDAD);
                    val_canti_String = "0.00";
                }

                String val_porc_igv_String = null;

                val_porc_igv_String = ModelCab.getValueAt(row, COLUM_PORCENTIGV).toString();
                if (Gutil.isBlank(val_porc_igv_String)) {
                    ModelCab.setValueAt(0.0, row, COLUM_PORCENTIGV);
                    val_porc_igv_String = "0.00";
                }

                double imp_porc_igv = Double.parseDouble(val_porc_igv_String);

                double cantid = x.redondear(Double.parseDouble(val_canti_String), 3);
                double imp_por_dsct = 0.00;
                double val_venta = Double.parseDouble(format.QuitarFormatNumer(val_venta_string));
                double imp_dscto = (imp_por_dsct / 100) * val_venta;
                double imp_igv = (val_venta * imp_porc_igv) / 100;
                double costoFinal = 0.00;
                double precio = 0.00;

                if (cantid > 0) {
                    precio = (val_venta - imp_dscto + imp_igv) / cantid;
                }

                ModelCab.setValueAt(String.valueOf(x.redondear(precio, 4)), row, COLUM_IMPORTE);
                ModelCab.setValueAt(format.FormatMoney(String.valueOf(val_venta - imp_dscto)), row, COLUM_TOTAL);


            }
        }


    }

    /**
     * Adds grid key handling and a one-click text editor for each editable amount column. Each
     * editor sets op_det when it gains focus and again on each insertion or removal in its text,
     * so the table listener knows which column the user changed. The loop uses view column
     * indices, which match the COLUM_ constants only while no column before them has been moved or
     * removed.
     */
    private void RendererPrefs() {

        tblGridDetalle.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Arrow keys and Enter open the newly selected cell for editing, so the user can
                // type straight after moving.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                }
                //DESPLAZAMIENTOS EN LA TABLA PRINCIPAL
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    // When the selection reaches the status column's index, the last row is
                    // scrolled into view; editCellAt with column -1 starts no edit.
                    if (tblGridDetalle.getSelectedColumn() == COLUM_ESTADO) {
                        GuiUtils.mostrarFilaTabla(tblGridDetalle, tblGridDetalle.getRowCount() - 1);
                        tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), -1);

                    }
                }

            }

            //quitar items
            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete removes or marks the selected line after a confirmation.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }

            }
        });

        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
            // The code editor only needs a single-click start; the lookup runs from the table
            // listener once the value is committed.
            if (idx == COLUM_CODIGO) {
                final JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);

            }

            // The sale value editor reports op_det 2 like the price editor, but committing it
            // updates a column the price trigger does not watch, so only the totals are refreshed.
            if (idx == COLUM_VALORVENTA) {
                final JTextField txtDscto = new JTextField();
                DefaultCellEditor cellDscto = new DefaultCellEditor(txtDscto);
                cellDscto.setClickCountToStart(1);
                txtDscto.addFocusListener(new FocusAdapter() {

                    public void focusGained(FocusEvent e) {
                        op_det = 2;
                    }
                });

                txtDscto.getDocument().addDocumentListener(
                        new DocumentListener() {

                            @Override
                            public void insertUpdate(DocumentEvent e) {
                                printIt(e, 2);
                            }

                            @Override
                            public void removeUpdate(DocumentEvent e) {
                                printIt(e, 2);
                            }

                            @Override
                            public void changedUpdate(DocumentEvent e) {
                                printIt(e, 2);
                            }
                        }
                );

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellDscto);


            }

            // The status editor sets op_det 6, which has no branch in CalcularPrecios.
            if (idx == COLUM_ESTADO) {
                final JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter() {

                    public void focusGained(FocusEvent e) {
                        op_det = 6;
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);

            }

            // Quantity editor: op_det 1 selects the quantity trigger and formula.
            if (idx == COLUM_CANTIDAD) {
                final JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {

                    public void focusGained(FocusEvent e) {
                        op_det = 1;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(
                        new DocumentListener() {

                            @Override
                            public void insertUpdate(DocumentEvent e) {
                                printIt(e, 1);
                            }

                            @Override
                            public void removeUpdate(DocumentEvent e) {
                                printIt(e, 1);
                            }

                            @Override
                            public void changedUpdate(DocumentEvent e) {
                                printIt(e, 1);
                            }
                        }
                );
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }


            // Price editor: op_det 2 selects the price trigger.
            if (idx == COLUM_IMPORTE) {
                final JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {

                    public void focusGained(FocusEvent e) {
                        op_det = 2;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(
                        new DocumentListener() {

                            @Override
                            public void insertUpdate(DocumentEvent e) {
                                printIt(e, 2);
                            }

                            @Override
                            public void removeUpdate(DocumentEvent e) {
                                printIt(e, 2);
                            }

                            @Override
                            public void changedUpdate(DocumentEvent e) {
                                printIt(e, 2);
                            }
                        }
                );
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

            // Total editor: op_det 3; committing a total refreshes only the header totals, since
            // no trigger in the table listener watches this column.
            if (idx == COLUM_TOTAL) {
                final JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {

                    public void focusGained(FocusEvent e) {
                        op_det = 3;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(
                        new DocumentListener() {

                            @Override
                            public void insertUpdate(DocumentEvent e) {
                                printIt(e, 3);
                            }

                            @Override
                            public void removeUpdate(DocumentEvent e) {
                                printIt(e, 3);
                            }

                            @Override
                            public void changedUpdate(DocumentEvent e) {
                                printIt(e, 3);
                            }
                        }
                );
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

            // Tax-percent editor: op_det 4.
            if (idx == COLUM_PORCENTIGV) {
                final JTextField textfield = new JTextField();
                DefaultCellEditor cellEditor = new DefaultCellEditor(textfield);
                cellEditor.setClickCountToStart(1);
                textfield.addFocusListener(new FocusAdapter() {

                    public void focusGained(FocusEvent e) {
                        op_det = 4;
                    }
                });

                textfield.getDocument().addDocumentListener(
                        new DocumentListener() {

                            @Override
                            public void insertUpdate(DocumentEvent e) {
                                printIt(e, 4);
                            }

                            @Override
                            public void removeUpdate(DocumentEvent e) {
                                printIt(e, 4);
                            }

                            @Override
                            public void changedUpdate(DocumentEvent e) {
                                printIt(e, 4);
                            }
                        }
                );
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellEditor);
            }

        }
    }

    /**
     * Sets op_det to the editor's code for text insertions and removals; CHANGE events, which
     * report attribute changes rather than text edits, leave it as it is.
     */
    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            op_det = op;
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            op_det = op;
        }
    }

    /**
     * Returns false as soon as one line has an empty code, after printing it to standard output,
     * and true otherwise, including for an empty grid.
     */
    private boolean IsImpituIdProd() {
        boolean res = true;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            if (ModelCab.getValueAt(i, COLUM_CODIGO).toString().equals("")) {
                System.out.println("codigosss . " + ModelCab.getValueAt(i, COLUM_CODIGO));
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Builds ModelCab, installs it on the grid, sets column widths and hides the op, status and
     * detail-id columns. The renderer receives 12, the COLUM_ESTADO index.
     */
    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("item");//0
        ModelCab.addColumn("Codigo");//1
        ModelCab.addColumn("Descripción");//2
        ModelCab.addColumn("Cantidad");//3
        ModelCab.addColumn("Importe");//4
        ModelCab.addColumn("Total");//5
        ModelCab.addColumn("+");//6
        ModelCab.addColumn("Afecto");//7
        ModelCab.addColumn("Valor.venta");//8
        ModelCab.addColumn("Imp.Igv");//9
        ModelCab.addColumn("%Igv");//10
        ModelCab.addColumn("op");//11
        ModelCab.addColumn("id_estado");//12
        ModelCab.addColumn("id_detegreso");//13


        // setModel normally rebuilds the grid's columns, which is why widths, hidden columns and
        // editors are applied after this call.
        tblGridDetalle.setModel(ModelCab);

        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(100);//CANTIDAD


        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(100);//IMPORTE
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(100);//TOTAL
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(70);//+
        tblGridDetalle.getColumnModel().getColumn(7).setPreferredWidth(70);//afecto
        tblGridDetalle.getColumnModel().getColumn(8).setPreferredWidth(70);//valor_venta
        tblGridDetalle.getColumnModel().getColumn(9).setPreferredWidth(70);//IGV

        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{13, 12, 11});

        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(12));

    }

    /**
     * Loads the stored lines for id__compra and the branch office in item order off the event
     * thread, then replaces the grid rows in done. Amount columns go through FormatMoney; the
     * rest, including op, status and detail id, are copied as returned, so QuitarItem's choice
     * between removing and marking depends on the stored op value.
     */
    private void EditarDetalle() {


        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblDet;

            @Override
            protected Object doInBackground() {
                IdC = new IdCompra();
                LogC = new LogCompra(format.paramsDatabase());
                IdC.setCondicion(" where id__compra = " + id__compra + " and id_sucursalcompra = " + id_sucursal + " order by item");
                tblDet = LogC.V__DET__EGRESOS(IdC);
                return tblDet;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first keeps a second call, made when the address list is reloaded in
                // edit mode, from doubling the lines.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblDet.getRowCount(); i++) {
//                      {0"item","1Codigo","2Descripción","3Cantidad","4Importe","5Total","6+"
//                          7Afecto","8Valor.venta","9Imp.Igv","10%Igv","11op","12id_estado","13id_detegreso"};
                    ModelCab.addRow(new Object[]{tblDet.getValueAt(i, 0),
                                tblDet.getValueAt(i, 1),
                                tblDet.getValueAt(i, 2),
                                format.FormatMoney(tblDet.getValueAt(i, 3).toString()),
                                format.FormatMoney(tblDet.getValueAt(i, 4).toString()),
                                format.FormatMoney(tblDet.getValueAt(i, 5).toString()),
                                tblDet.getValueAt(i, 6),
                                tblDet.getValueAt(i, 7),
                                format.FormatMoney(tblDet.getValueAt(i, 8).toString()),
                                format.FormatMoney(tblDet.getValueAt(i, 9).toString()),
                                format.FormatMoney(tblDet.getValueAt(i, 10).toString()),
                                tblDet.getValueAt(i, 11),
                                tblDet.getValueAt(i, 12),
                                tblDet.getValueAt(i, 13)});

                }

            }
        };

        worker.execute();

    }

    /**
     * Pads the document number to seven digits and the series to four when they lose focus, and
     * strips the padding again on focus so the user edits the bare number. Example: "1234" becomes
     * "0001234" on exit and "1234" again on entry. Empty text becomes all zeros; text that is not
     * an int makes Integer.parseInt throw on the next focus.
     */
    private void FortmatosJtextField() {

        txtNumero.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {

                if (Gutil.isNotBlank(txtNumero)) {
                    int codigo = Integer.parseInt(txtNumero.getText());

                    txtNumero.setText(codigo + "");

                }
            }

            @Override
            public void focusLost(FocusEvent e) {

                String codigo = txtNumero.getText();


                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }

                txtNumero.setText(codigo);
            }
        });

        txtSerie.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {

                if (Gutil.isNotBlank(txtSerie)) {
                    int codigo = Integer.parseInt(txtSerie.getText());

                    txtSerie.setText(codigo + "");

                }
            }

            @Override
            public void focusLost(FocusEvent e) {

                String codigo = txtSerie.getText();


                while (codigo.length() < 4) {
                    codigo = "0" + codigo;
                }

                txtSerie.setText(codigo);
            }
        });
    }

    /**
     * Returns the default operation id from the parameter whose flag is 20. The value text has '.'
     * turned into ',' and keeps what comes before the first comma, so "1.00" gives 1. With several
     * matches the last one wins; with none the result is 0.
     */
    private int OperacionIgvdefault() {

        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {

//verifica impuesto de venta
                return (o.getIdflagconfig() == 20);
            }
        });

        String cadena = "0";
        for (EParametros o : search) {
            cadena = o.getValue().toString().replace('.', ',');
        }

        Object[] line = cadena.split(",");
        return Integer.valueOf(line[0].toString());

    }

    /**
     * First link of a loader chain: month, currency, purchase type, operation, comprobante,
     * exchange rate, tax and status each load and then call the next, so calling any loader
     * re-runs everything after it.
     */
    private void CargarMes() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);

        System.err.println("Mes :" + id_mes);
        CargarMoneda();
    }

    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        // The month is selected here, after CargarMes has installed the month model.
        cboMes.setSelectedValue(id_mes);
        CargarTipoventa();

    }

    private void CargarTipoventa() {
        cboTipventa = LTventa.CboMoneda();
        cmbTipoventa.setModel(cboTipventa);
        CargarOperacion();

    }

    private void CargarOperacion() {
        // Loads the operation types; the default taken from the parameters is selected before the
        // chain reaches ListarIgv, which reads this selection.
        cboOperacion = LTOperacion.TOperacion();
        cmbOperacion.setModel(cboOperacion);
        //se coloca valor iva x defecto
        cboOperacion.setSelectedValue(OperacionIgvdefault());
        CargarComprobante();

    }

    private void CargarComprobante() {

        cboComprobante = new ComboBoxModel();
        // The predicate accepts every document, so all comprobantes are listed with their id and
        // description.
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {

            @Override
            public boolean CompareObject(EDocumento o) {

                return true;
            }
        });

        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcion());

        }

        cmbComprobante.setModel(cboComprobante);
        ListarTipocambio();


    }

    private void ListarTipocambio() {
        // getTCambio is read as a field, not called; the rate goes through FormatMoney and back so
        // the field shows it as formatted plain number text.
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }

        ListarIgv(1);

    }

    /**
     * Sets the header tax percentage from the operation type, pushes it to every line and
     * recomputes the lines with op_det 1, the quantity formula. Example: switching from a taxed
     * operation at 18 percent to another type, a line with price 59.00 and quantity 2 goes from
     * sale value 100.00 and tax 18.00 to sale value 118.00 and tax 0. It ends by rebuilding the
     * status list.
     */
    private void ListarIgv(int op_i) {
        tblIgv = LIgv.getIgv;
        /*
         * si el valor seleccionado del combo cboOperacion es 1 (grava
         * impuesto) entonces se lista el impuesto
         */
        if (Integer.valueOf(cboOperacion.getSelectedValue().toString()) == 1) {
            // Row 0 of the tax list is read unconditionally here, so that list must not be empty
            // when the operation value is 1.
            txtPorcentigv.setText(format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString())));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());

        } else {

            /*
             * si es <> 1 entonces los items quedan exentos de impuestos
             */
            Id_igv = 1;
            txtPorcentigv.setText("0.00");
        }
//se recorre el Modelo y se aplica el mismo % del IGV a cada item
        if (ModelCab.getRowCount() > 0) {
            for (int i = 0; i < ModelCab.getRowCount(); i++) {

                // Afecto follows the percentage: true above zero, false otherwise.
                ModelCab.setValueAt(txtPorcentigv.getText(), i, COLUM_PORCENTIGV);

                if (Double.valueOf(ModelCab.getValueAt(i, COLUM_PORCENTIGV).toString()) > 0.00) {
                    ModelCab.setValueAt(true, i, COLUM_AFECTO);
                } else {
                    ModelCab.setValueAt(false, i, COLUM_AFECTO);
                }

            }

            op_det = 1;
            CalcularPrecios();
        }

        // The status combo gets a fresh model on every call, including each change of operation
        // type.
        LlenarEstado();

    }

    private void LlenarEstado() {
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);

    }

    /**
     * permite Listar proveedor por su documento
     */
    private void listarProveedor(final String condicion) {
        // Looks up a supplier by document off the event thread; the filter excludes rows flagged
        // as clients and doubles single quotes in the document. In new mode a hit fills name,
        // document and id; in edit mode only the name, keeping the edited row's supplier id.
        // Either way the addresses load next, which in edit mode also reloads the stored lines. No
        // hit opens the supplier picker.
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {


            @Override
            protected ListTableModel doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                IdP.setCondicion("where cliente_proveedor is false and doc_persona = '" + condicion.replace("'", "''") + "'");
                tblP = LogP.v_persona(IdP);
                return tblP;


            }

            protected void done() {
                if (tblP.getRowCount() > 0) {

                    if (op == 1) {
                        txtNombre.setText(tblP.getValueAt(0, 2).toString());
                        txtDocProveedor.setText(tblP.getValueAt(0, 1).toString());
                        Id_proveedor = tblP.getValueAt(0, 0).toString();
                    } else {
                        txtNombre.setText(tblP.getValueAt(0, 2).toString());
                    }

                    CargarDireccion(Id_proveedor);
                } else {
                    SeleccionarProveedor();
                }
            }
        };
        work.execute();
    }

    /**
     * Loads the given supplier's addresses off the event thread and installs them as a new combo
     * model in done; grabarCompra later parses this model's selected value as a long. A null id
     * becomes the text "null" through String.valueOf. Errors while building the model are logged,
     * not shown.
     */
    private void CargarDireccion(final String condicion) {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCli = new LogCliente(format.paramsDatabase());
                IdS.setCondicion("where id_persona='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblDireccion = LogCli.V_DIRECCION(IdS);
                return tblDireccion;

            }

            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    if (op == 2) {
                        EditarDetalle();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    /**
     * Shows the supplier picker modally, copies its public document, name and id fields into the
     * form as they are when it closes, then loads that supplier's addresses.
     */
    private void SeleccionarProveedor() {
        frmListarProveedores f = new frmListarProveedores(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        txtDocProveedor.setText(f.doc_proveedor);
        txtNombre.setText(f.Proveedor);
        Id_proveedor = f.Id_Proveedor;

        CargarDireccion(Id_proveedor);

    }

    /**
     * Opens the person form to register a supplier; nothing is read back, so the user then types
     * the new document to look it up.
     */
    private void NuevoProveedor() {

        frmNewPersona v = new frmNewPersona(null, true,false);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }

    /**
     * Adds a line: option 1 adds a blank line with placeholder text, and any other option adds the
     * given code and description, or nothing when dat is null. New lines have zero amounts, the
     * header tax percent, op "1" so QuitarItem deletes them outright, status "1" and detail id
     * "0". The code cell of the new last row is then selected; addRow fires an insert, so the
     * lookup and totals listener does not run.
     */
    private void AgregandoLineas(int opcion, String[] dat) {

        // Clears the empty-grid warning that validar may have set.
        if (!lblTablaDetalle.getText().equalsIgnoreCase("")) {

            lblTablaDetalle.setText("");
        }

        if (opcion == 1) {
            ModelCab.addRow(new Object[]{item, "", "Descripcion del producto ...", "0.00", "0.00", "0.00", "+", false, "0.00", "0.00", txtPorcentigv.getText(), "1", "1", "0"});
            item = item + 1;

            tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        } else {

            if (dat != null) {
                ModelCab.addRow(new Object[]{item, dat[0].trim(), dat[1].trim(), "0.00", "0.00", "0.00", "+", false, "0.00", "0.00", txtPorcentigv.getText(), "1", "1", "0"});
                item = item + 1;
                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);

            }

        }
    }

    /**
     * Stops any active cell edit so its value is committed to the model before a line is removed
     * or marked.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0) {
            if (tblGridDetalle.isEditing()) {
                TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    /**
     * After confirmation, removes the selected line if its op is 1, or sets its status to "3" if
     * its op is 2, so a stored line stays in the model and is sent with that status while
     * Calcular_Total skips it. Other op values change nothing. The final fireTableDataChanged
     * counts as an update and refreshes the totals.
     */
    private void QuitarItem() {

        QuitarEdicion();

        int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?",
                "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }

        if (tblGridDetalle.getRowCount() > 0) {

            int selectedRow = tblGridDetalle.getSelectedRow();

            if (selectedRow > -1) {
                int op_del = Integer.valueOf(ModelCab.getValueAt(selectedRow, COLUM_OP).toString());

                if (op_del == 1) {
                    ModelCab.removeRow(selectedRow);
                } else {
                    if (op_del == 2) {
                        ModelCab.setValueAt("3", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                    }
                }
            }
        }
        ModelCab.fireTableDataChanged();
    }

    /**
     * Fills IdCompra from the form and ModelCab, adds credit data when needed and calls
     * GrabarEgresos. cboDireccion must already hold a model from CargarDireccion. Dates go through
     * DateTime and Timestamp.toString, which gives JDBC timestamp text. The call returns an array
     * whose first element is "Ok" on success; the form is then cleared, otherwise the whole array
     * is shown as an error.
     */
    void grabarCompra() {

        IdC = new IdCompra();
        LogC = new LogCompra(format.paramsDatabase());
        IdCred = new IdCreditos();
        IdC.setOp(op);
        IdC.setNro_doc_compra(txtNumero.getText().trim());
        IdC.setFec_compra(new Timestamp(new DateTime(txtFechaCompra.getDate()).GetDate().getTime()).toString());
        IdC.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdC.setId_comprobante(Integer.parseInt(cboComprobante.getSelectedValue().toString()));
        IdC.setId_tranzaccion("10");
        IdC.setId_igv(Id_igv);
        IdC.setAnio(Integer.parseInt(cboProceso.getSelectedItem().toString()));
        IdC.setId_compra(Integer.parseInt(NroCompra));
        IdC.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
        IdC.setFec_ingsistema(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        double impBruto = Double.parseDouble(format.QuitarFormatNumer(txtValorBruto.getText()));
        double impIgv = Double.parseDouble(format.QuitarFormatNumer(txtIgv.getText()));
        IdC.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtValorVentaAfecto.getText())));
        IdC.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtMontoDscto.getText())));
        IdC.setPorcent_dcsto(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtPorcDscto.getText()))));
        IdC.setImp_igv(new BigDecimal(impIgv));
        // A new entry takes the current store id; an edited one keeps its original branch office.
        if (op == 1) {
            IdC.setId_sucursal(Integer.parseInt(format.getIdTienda()));
        } else {
            IdC.setId_sucursal(id_sucursal);
        }
        IdC.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));

        IdC.setId_proveedor(Id_proveedor);
        IdC.setSerie_facturacion(txtSerie.getText());
        IdC.setId_tipocambio(Id_Tipocambio);
        IdC.setId_tipocompra(Integer.parseInt(cboTipventa.getSelectedValue().toString()));
        IdC.setImp_bruto(new BigDecimal(impBruto));
        IdC.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdC.setImp_exonerado(new BigDecimal("0.00"));
        IdC.setId_operacion(Integer.parseInt(cboOperacion.getSelectedValue().toString()));
        IdC.setGenera_letra(chkGenereLetras.isSelected());
        IdC.setFec_ingalmacen(new Timestamp(new DateTime(new Date()).GetDate().getTime()).toString());
        IdC.setId_moneda(Integer.parseInt(cboMoneda.getSelectedValue().toString()));
        IdC.setImp_afecto(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtValorVentaAfecto.getText()))));
        // The whole detail model is passed, including lines marked "3" and their hidden op, status
        // and detail-id columns.
        IdC.setModelo(ModelCab);
        IdC.setId_usuario("1");
        if (op == 1) {
            IdC.setAccion("Insert");
        } else {
            IdC.setAccion("Update");
        }

        IdC.setTabla("compras.tbl_compras");
        IdC.setEje_x("1");
        IdC.setEje_y("1");
        IdC.setPcnombre(null);

        // Credit data is gathered only for a credit purchase type with letters requested; the
        // credit dialog receives the list OperacionesCreditos builds.
        if (isCredito() == true) {// Se verifica si es a Credito

            if (chkGenereLetras.isSelected()) {

                IdC.setCredito(true);
                OperacionesCreditos();
                frmCanjecreditosCompras f = new frmCanjecreditosCompras(null, true, data);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);

                // SE GENERA LETRA
                if (f.op_ok == 1) {
                    // On confirmation the dialog's header, instalments and shared document model
                    // are copied into this dialog's own models.
                    ObtenerCabCreditos(f.CabCreditos);
                    CuotasCreditos(f.modelcreditos);
                    ObtenerCabDocumentos(frmCanjecreditosCompras.ModeDocs);

                }

                // SALE SIN GRABAR COMPRA
                if (f.op_ok != 1) {
                    // Closing the credit dialog without confirming leaves without saving anything.
                    return;
                }

// SE GENERA CREDITOS UTILIZANDO MODELO DE DATOS
                if (ModelCreditos.getRowCount() > 0) {

//          CAB Datos del CREDITOS
                    IdCred.setOp(Integer.valueOf(CabCreditos.get(0).toString()));// op
                    // IdCred is filled by position from CabCreditos; the trailing comments name
                    // each slot. Recharge and grace days go as zero, status and credit product as
                    // 1.
                    IdCred.setId_credito(Integer.valueOf(CabCreditos.get(1).toString()));// id_credito
                    IdCred.setFec_emision(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());// fec_emision
                    IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(7).toString())));// imp_credito
                    IdCred.setNro_cuotas(Integer.valueOf(CabCreditos.get(4).toString()));// nro_cuotas
                    IdCred.setImp_recargo(new BigDecimal("0"));// imp_recargo
                    IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(9).toString())));// imp_cuotacapital
                    IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(10).toString())));// imp_cuota
                    IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(3).toString())));// imp_amortizacion
                    IdCred.setIntervalo_cuota(Integer.valueOf(CabCreditos.get(6).toString()));// intervalo_cuota
                    IdCred.setNro_cuotas_pago_interes(Integer.valueOf(CabCreditos.get(8).toString()));// nro_cuotas_pago_interes
                    IdCred.setDias_gracia(0);// dias_gracia
                    IdCred.setId_sucursal(Integer.valueOf(CabCreditos.get(2).toString()));// id_sucursal
                    IdCred.setId_estado(1);// id_estado
                    IdCred.setId_Prodcreditos(1);
                }

                // The document and instalment models are attached even when they are empty.
                IdC.setModelDoc(ModelDoc);
                IdC.setModelCuotas(ModelCreditos);

            } else {// si no genera letra es credito pero no graba las letras

                // A credit purchase without letters is saved with the credit flag off.
                IdC.setCredito(false);

            }
        } else {// si no es credito entonces es pago al CONTADO
            IdC.setCredito(false);

        }

        IdC.setId_responsable(Id_responsable);
        IdC.setEgreso(true);
        IdC.setGlosa(txtGlosa.getText());
        IdC.setId__compra(id__compra);

        IdC.setFecha_vecimiento(new Timestamp(new DateTime(txtFechaVencimiento.getDate()).GetDate().getTime()).toString());
        IdC.setAfecto_detraccion(chkAfectoDetraccion.isSelected());
        IdC.setNroOperacion_detraccion(txtNroOperacion.getText());
        IdC.setImp_detraccion(new BigDecimal("0.0"));
        IdC.setFecha_pago(new Timestamp(new DateTime(txtFechaPago.getDate()).GetDate().getTime()).toString());
        IdC.setEgresoMovilidad(chkMovilidad.isSelected());

        // IdCred is passed on every save; for cash, or credit without letters, it is a fresh,
        // unfilled object.
        Object[] obj = LogC.GrabarEgresos(IdC, IdCred);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {

            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            Limpiar();

        } else {
            JOptionPane.showMessageDialog(this, obj, "", JOptionPane.ERROR_MESSAGE);

        }

    }

    /**
     * Creates an empty eight-column model for the credit documents; ObtenerCabDocumentos relies on
     * this column order.
     */
    private void Cabecera_Docs() {
        ModelDoc = new ModelClass();
        ModelDoc.addColumn("anio");
        ModelDoc.addColumn("idmes");
        ModelDoc.addColumn("idcompra");
        ModelDoc.addColumn("id_sucursal");
        ModelDoc.addColumn("op_inic");
        ModelDoc.addColumn("importe");
        ModelDoc.addColumn("id_creditocompra");
        ModelDoc.addColumn("op");

    }

    /**
     * Rebuilds ModelDoc and copies each row of the dialog's model with columns reordered: source
     * 3, 4 and 5 become year, month and entry id, the branch office is fixed at 1, then source 6,
     * 2, 8 and 7 fill op_inic, amount, credit id and op. Rebuilding first drops rows left from an
     * earlier save.
     */
    private void ObtenerCabDocumentos(ModelClass model) {
        Cabecera_Docs();
        for (int i = 0; i < model.getRowCount(); i++) {

            ModelDoc.addRow(new Object[]{model.getValueAt(i, 3), // ANIO
                        model.getValueAt(i, 4), // IDMES
                        model.getValueAt(i, 5), // IDCOMPRA
                        1, // ID_SUCURSAL
                        model.getValueAt(i, 6), // OP_INIC
                        model.getValueAt(i, 2), // IMPORTE
                        model.getValueAt(i, 8), // ID_CREDITOCOMPRA
                        model.getValueAt(i, 7) // OP

                    });

        }

    }

    /**
     * Checks the purchase type's display text: the part before the first "->" must equal CREDITO
     * in any letter case. Example: "credito->x" counts as credit, while text whose first part is
     * another word does not.
     */
    private boolean isCredito() {

        boolean result = false;

        Object[] obj = cboTipventa.getSelectedItem().toString().split("->");
        if (obj[0].toString().equalsIgnoreCase("CREDITO")) {
            result = true;
        }

        return result;
    }

    /**
     * Builds data for the credit dialog only when the total and document number are filled and the
     * total is above zero; otherwise it warns and data stays empty. Entry 10 joins the
     * comprobante, series and number with no separator between the last two, for example
     * "X/00010001234" for series "0001" and number "0001234".
     */
    private void OperacionesCreditos() {

        data = new ArrayList();
        if (Gutil.isNotBlank(txtTotal)) {
            if (Gutil.isNotBlank(txtNumero)) {
                if (Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText())) > 0) {

                    // fechac and monto keep the document date and total that go into the credit
                    // data.
                    fechac = txtFechaCompra.getDate(); // FECHA DE GENERACION DE COMPRA
                    DateTime fec_ing = new DateTime(fechac);
                    monto = Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText()));
                    data.add(Id_proveedor); // ADD[0]
                    data.add(monto); // [1]
                    data.add(cboProceso.getSelectedItem()); // [2]
                    data.add(cboMes.getSelectedValue().toString()); // [3]
                    data.add(String.valueOf(new Timestamp(fec_ing.GetDate().getTime())).toString()); // [4]
                    data.add(cboMoneda.getSelectedValue()); // [5]
                    data.add(frmLogin.Id_Usuario);// [6]
                    data.add(txtNombre.getText());// [7] Proveedor
                    data.add(txtDocProveedor.getText());// [8] Documento del Proveedor
                    data.add(txtNumero.getText());// [9] Nro de Documento
                    data.add(cboComprobante.getSelectedItem() + "/" + txtSerie.getText() + "" + txtNumero.getText());// [10] Comprobante/Serie y Numero
                    data.add(Id_proveedor);// [11] id_persona
                    data.add(op);// [12] op Insert o Update
                    data.add(id_sucursal);// [13] sucursal
                    data.add(NroCompra);// [14] Nro de compra

                } else {
                    JOptionPane.showMessageDialog(this, "Para generar las Cuotas de pago\n el importe total de la compra no puede ser '0'", "Advertencia", JOptionPane.INFORMATION_MESSAGE);

                }

            } else {
                JOptionPane.showMessageDialog(this, "Genere el Nro de Compra", "Información", JOptionPane.WARNING_MESSAGE);
                txtNumero.requestFocus();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Debe de ingresar el monto total de la compra", "Información", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Copies the first eleven entries of the dialog's header in the same order; dat must hold at
     * least eleven entries.
     */
    private void ObtenerCabCreditos(ArrayList dat) {
//  CAB DATOS DE CREDITOS
        CabCreditos = new ArrayList();
        CabCreditos.add(dat.get(0)); // 0  OP
        CabCreditos.add(dat.get(1)); // 1  ID_CREDITO
        CabCreditos.add(dat.get(2)); // 2  ID_SUCURSAL
        CabCreditos.add(dat.get(3)); // 3  IMPORTE AMORTIZACION
        CabCreditos.add(dat.get(4)); // 4  NRO_CUOTAS
        CabCreditos.add(dat.get(5)); // 5  DIAS DE GRACIA
        CabCreditos.add(dat.get(6)); // 6  INTERVALO DE CUOTA
        CabCreditos.add(dat.get(7)); // 7  IMPORTE CREDITO
        CabCreditos.add(dat.get(8)); // 8  NRO CUOTAS PARA PAGO DE INTERES
        CabCreditos.add(dat.get(9)); // 9  VALOR DE CAPITAL
        CabCreditos.add(dat.get(10)); // 10  MONTO DE CUOTA
    }

    /**
     * Rebuilds ModelCreditos and copies the instalment rows into it. The 12 columns must
     * match the order set in CabeceraModelCreditos.
     */
    private void CuotasCreditos(ModelClass Model) {
        CabeceraModelCreditos();
        for (int i = 0; i < Model.getRowCount(); i++) {

            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0),
                        Model.getValueAt(i, 1),
                        Model.getValueAt(i, 2),
                        Model.getValueAt(i, 3),
                        Model.getValueAt(i, 4),
                        Model.getValueAt(i, 5),
                        Model.getValueAt(i, 6),
                        Model.getValueAt(i, 7),
                        Model.getValueAt(i, 8),
                        Model.getValueAt(i, 9),
                        Model.getValueAt(i, 10),
                        Model.getValueAt(i, 11)
                    });

        }
    }

    /**
     * Creates an empty twelve-column instalment model; CuotasCreditos copies columns 0 to 11 in
     * this order.
     */
    private void CabeceraModelCreditos() {

        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn("Cuota");//0
        ModelCreditos.addColumn("letra");//1
        ModelCreditos.addColumn("Fecha");//2
        ModelCreditos.addColumn("Capital");//3
        ModelCreditos.addColumn("Intereses");//4
        ModelCreditos.addColumn("Monto Couta");//5
        ModelCreditos.addColumn("Pagos");//6
        ModelCreditos.addColumn("Saldo");//7
        ModelCreditos.addColumn("Dias");//8
        ModelCreditos.addColumn("estado");//9
        ModelCreditos.addColumn("idCuota");//10
        ModelCreditos.addColumn("op");//11
        

    }
    /**
     * Looks up the responsible person by id off the event thread, doubling single quotes; a hit
     * sets Id_responsable and shows column 2 as the name, and no hit opens the staff picker.
     */
    private void ListarVendedor(final String idpersona) {

        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                if (tblPer.getRowCount() > 0) {
                    Id_responsable = tblPer.getValueAt(0, 0).toString();
                    txtResponsable.setText(tblPer.getValueAt(0, 2).toString());
                } else {
                    SeccionarVendedor();

                }


                try {
                    this.finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        worker.execute();

    }

    /**
     * Shows the staff picker modally and uses its id for both the responsible id and the id field,
     * and its name for the display field.
     */
    private void SeccionarVendedor() {

        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        Id_responsable = v.idcopersonal;
        txtIdVendedor.setText(v.idcopersonal);
        txtResponsable.setText(v.nom_personal);

    }

    /**
     * Runs every check without returning early, so the warning label and supplier field styling
     * are refreshed on each call. Requires an entry number, series, number, typed total, a
     * supplier name, at least one grid row and a document date; SimpleDateFormat.format throws
     * NullPointerException for a missing date, which is caught as a failed check.
     */
    boolean validar() {
        boolean conforme = true;

        if (!Gutil.isNotBlank(NroCompra)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtNumero)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtSerie)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtTotalCompra)) {
            conforme = false;
        }

        if (Gutil.isBlank(txtNombre.getText())) {
            conforme = false;
            Gutil.PintarTxt(txtDocProveedor);
        } else {
            Gutil.PintarTxt(txtDocProveedor);
        }


        if (tblGridDetalle.getRowCount() <= 0) {
            conforme = false;
            lblTablaDetalle.setText(" **** Agregue Productos al detalle **** ");
        } else {
            lblTablaDetalle.setText("");
        }


        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            sdf.format(txtFechaCompra.getDate());
        } catch (NullPointerException ex) {
            conforme = false;
        }

        return conforme;
    }

    /**
     * Removes lines whose code is empty. Indices are collected first and removed from last to
     * first so earlier ones stay valid: with rows 1 and 3 empty, row 3 goes before row 1.
     */
    private void QuitarItemVacios() {
        boolean detalleConforme = true;
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelCab.getRowCount(); i++) {
                if (!Gutil.isNotEmpty(ModelCab.getValueAt(i, COLUM_CODIGO).toString())) {
                    dat.add(i);
                    detalleConforme = false;
                }
            }

            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }
    }

    /**
     * Saves only when validar passes and the typed total equals the computed total as doubles.
     * Example: typed "177" and computed "177.00" both parse to 177.0 and match; a typed "176.99"
     * is highlighted and refocused instead. Blank-code lines are removed before the comparison.
     */
    private void Guardar() {

        if (validar()) {
            QuitarItemVacios();

            if (Double.parseDouble(format.QuitarFormatNumer(txtTotalCompra.getText())) != Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText()))) {
                txtTotalCompra.setForeground(new Color(7, 7, 61));
                txtTotalCompra.setBackground(new Color(255, 159, 159));
                JOptionPane.showMessageDialog(this, "MONTO DE LA COMPRA INGRESADO NO COINCIDE CON TOTAL DE COMPRA CALCULADO \n"
                        + "VERIFIQUE EL MONTO QUE HA INGRESADO POR FAVOR !!!!! ",
                        "INFORMACIÓN DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);

                txtTotalCompra.requestFocus();
            } else {
                grabarCompra();
            }

        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!",
                    "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Asks LogCompra for the next entry number for the selected year and id_mes. On "Ok" the
     * second element is the number; otherwise the error array is shown and the number is empty,
     * which validar then rejects.
     */
    private String GenCodCompra() {
        String CodigoCompra = "";
        IdC = new IdCompra();
        LogC = new LogCompra(format.paramsDatabase());
        IdC.setAnio(Integer.parseInt(cboProceso.getSelectedItem().toString()));
        IdC.setId_mes(id_mes);
        Object[] obj = LogC.GenCorrelCompra(IdC);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            CodigoCompra = obj[1].toString();
        } else {
            JOptionPane.showMessageDialog(this, obj, "", JOptionPane.ERROR_MESSAGE);
        }

        txtNroCompra.setText(CodigoCompra);
        return CodigoCompra;
    }

    /**
     * Resets the form for a new entry: op back to 1 and id__compra to 0 so the next save inserts,
     * fresh credit and document models, today's dates, the current year and month and a new entry
     * number. ModelCab is emptied, not replaced, so its listener stays attached. Resetting combos
     * to index 0 fires their handlers, such as cmbOperacion's, which re-runs ListarIgv.
     */
    private void Limpiar() {
        
        Gutil.limpiartxt(pnlDatosProveedor);
        Gutil.limpiartxt(pnlDatosCompra);
        Gutil.limpiartxtDecimales(pnlCalculos);
        ModelCab.removeAllRows();
        txtFecha.setDate(new Date());
        txtFechaCompra.setDate(new Date());
        op = 1;
        Id_responsable = null;
        id__compra = 0;
        CabeceraModelCreditos();
        Cabecera_Docs();

        fecha = new GregorianCalendar();
        id_mes = fecha.get(GregorianCalendar.MONTH) + 1;
        cboProceso.setSelectedItem(String.valueOf(fecha.get(GregorianCalendar.YEAR)));
        cmbComprobante.setSelectedIndex(0);
        cboMes.setSelectedValue(id_mes);
        NroCompra = GenCodCompra();
        cmbMoneda.setSelectedIndex(0);
        cmbOperacion.setSelectedIndex(0);
        cmbTipoventa.setSelectedIndex(0);
        // The address combo gets a placeholder model; cboDireccion is replaced only when a
        // supplier's addresses are loaded again.
        cmbDireccion.setModel(new DefaultComboBoxModel(new String[]{"<Dirección del Cliente>"}));
        lblTablaDetalle.setText("");
        txtDocProveedor.requestFocus();
    }

    /**
     * Builds the widgets with absolute positions inside null-layout panels and connects each event
     * to its handler method below; the placeholder combo items are replaced by the models Init
     * installs.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        Flete = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        pnlCalculos = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        txtValorBruto = new javax.swing.JTextField();
        txtMontoDscto = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtPorcDscto = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtValorVentaAfecto = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        txtIgv = new javax.swing.JTextField();
        jCheckBox5 = new javax.swing.JCheckBox();
        jCheckBox6 = new javax.swing.JCheckBox();
        jLabel27 = new javax.swing.JLabel();
        txtTotal = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        cmbEstado = new javax.swing.JComboBox<>();
        jPanel4 = new javax.swing.JPanel();
        jScrollDetalle = new javax.swing.JScrollPane();
        jToolBar1 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        btnQuitar = new javax.swing.JButton();
        lblTablaDetalle = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        cmbMes = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        cmbAnio = new javax.swing.JComboBox<>();
        txtNroCompra = new javax.swing.JTextField();
        pnlDatosProveedor = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        txtDocProveedor = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        btnNewProveedor = new javax.swing.JButton();
        pnlDatosCompra = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox<>();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        cmbTipoventa = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        txtFechaCompra = new com.toedter.calendar.JDateChooser();
        jLabel18 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        cmbOperacion = new javax.swing.JComboBox<>();
        jLabel16 = new javax.swing.JLabel();
        txtPorcentigv = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtTotalCompra = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtIdVendedor = new javax.swing.JTextField();
        txtResponsable = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtGlosa = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtIdVendedor1 = new javax.swing.JTextField();
        txtResponsable1 = new javax.swing.JTextField();
        txtFechaVencimiento = new com.toedter.calendar.JDateChooser();
        chkGenereLetras = new javax.swing.JCheckBox();
        chkAfectoDetraccion = new javax.swing.JCheckBox();
        txtNroOperacion = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        txtFechaPago = new com.toedter.calendar.JDateChooser();
        chkMovilidad = new javax.swing.JCheckBox();
        pnlBotones = new javax.swing.JPanel();
        btnAnular = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        // Closing disposes the dialog; main adds its own exit handler when the dialog runs on its
        // own.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DETALLADO DE EGRESOS");
        setPreferredSize(new java.awt.Dimension(980, 550));

        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlCalculos.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlCalculos.setPreferredSize(new java.awt.Dimension(796, 60));
        pnlCalculos.setLayout(null);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Valor Bruto");
        pnlCalculos.add(jLabel19);
        jLabel19.setBounds(210, 10, 100, 20);

        // Computed totals are read-only; Calcular_Total and Editar write them.
        txtValorBruto.setEditable(false);
        txtValorBruto.setBackground(new java.awt.Color(204, 255, 204));
        txtValorBruto.setText("0.00");
        pnlCalculos.add(txtValorBruto);
        txtValorBruto.setBounds(210, 30, 100, 25);

        // The discount field is editable, but Calcular_Total writes zero into it on every grid
        // update.
        txtMontoDscto.setBackground(new java.awt.Color(204, 255, 204));
        txtMontoDscto.setText("0.00");
        txtMontoDscto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtMontoDsctoActionPerformed(evt);
            }
        });
        txtMontoDscto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMontoDsctoKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtMontoDscto);
        txtMontoDscto.setBounds(310, 30, 80, 25);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Monto Dscto");
        pnlCalculos.add(jLabel20);
        jLabel20.setBounds(310, 10, 80, 20);

        txtPorcDscto.setEditable(false);
        txtPorcDscto.setBackground(new java.awt.Color(204, 255, 204));
        txtPorcDscto.setText("0.00");
        pnlCalculos.add(txtPorcDscto);
        txtPorcDscto.setBounds(390, 30, 60, 25);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("% Dscto");
        pnlCalculos.add(jLabel21);
        jLabel21.setBounds(400, 10, 50, 20);

        txtValorVentaAfecto.setEditable(false);
        txtValorVentaAfecto.setBackground(new java.awt.Color(204, 255, 204));
        txtValorVentaAfecto.setText("0.00");
        txtValorVentaAfecto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtValorVentaAfectoActionPerformed(evt);
            }
        });
        pnlCalculos.add(txtValorVentaAfecto);
        txtValorVentaAfecto.setBounds(470, 30, 100, 25);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Valor venta ");
        pnlCalculos.add(jLabel22);
        jLabel22.setBounds(470, 10, 100, 20);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel25.setText("I.G.V");
        pnlCalculos.add(jLabel25);
        jLabel25.setBounds(610, 10, 100, 20);

        txtIgv.setEditable(false);
        txtIgv.setBackground(new java.awt.Color(204, 255, 204));
        txtIgv.setText("0.00");
        pnlCalculos.add(txtIgv);
        txtIgv.setBounds(610, 30, 100, 25);

        jCheckBox5.setText("Mercaderia en transito");
        pnlCalculos.add(jCheckBox5);
        jCheckBox5.setBounds(820, 140, 140, 23);

        jCheckBox6.setText("Mercaderia en transito");
        pnlCalculos.add(jCheckBox6);
        jCheckBox6.setBounds(820, 140, 140, 23);

        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel27.setText("Total");
        pnlCalculos.add(jLabel27);
        jLabel27.setBounds(740, 10, 100, 20);

        txtTotal.setEditable(false);
        txtTotal.setBackground(new java.awt.Color(204, 255, 204));
        txtTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotal.setText("0.00");
        pnlCalculos.add(txtTotal);
        txtTotal.setBounds(740, 30, 100, 25);

        jLabel5.setText("Estado");
        pnlCalculos.add(jLabel5);
        jLabel5.setBounds(30, 10, 100, 20);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCalculos.add(cmbEstado);
        cmbEstado.setBounds(20, 30, 130, 25);

        jPanel1.add(pnlCalculos, java.awt.BorderLayout.PAGE_END);

        jPanel4.setLayout(new java.awt.BorderLayout());
        jPanel4.add(jScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnAgregar.setText("Agregar");
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAgregar);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png"))); // NOI18N
        btnQuitar.setText("Quitar");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuitar);

        lblTablaDetalle.setForeground(new java.awt.Color(255, 159, 159));
        jToolBar1.add(lblTablaDetalle);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(800, 220));
        jPanel2.setLayout(null);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("PERIODO CONTABLE"));
        jPanel5.setLayout(null);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbMes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMesActionPerformed(evt);
            }
        });
        jPanel5.add(cmbMes);
        cmbMes.setBounds(90, 20, 80, 20);

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Fecha Contable");
        jPanel5.add(jLabel7);
        jLabel7.setBounds(10, 42, 100, 20);

        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        jPanel5.add(txtFecha);
        txtFecha.setBounds(120, 42, 120, 20);

        cmbAnio.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbAnio);
        cmbAnio.setBounds(10, 20, 80, 20);
        jPanel5.add(txtNroCompra);
        txtNroCompra.setBounds(170, 20, 70, 20);

        jPanel2.add(jPanel5);
        jPanel5.setBounds(10, 0, 250, 70);

        pnlDatosProveedor.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del proveedor"));
        pnlDatosProveedor.setLayout(null);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Direccion :");
        pnlDatosProveedor.add(jLabel9);
        jLabel9.setBounds(0, 42, 90, 20);

        // Same placeholder text that Limpiar restores.
        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "<Dirección del Cliente>" }));
        pnlDatosProveedor.add(cmbDireccion);
        cmbDireccion.setBounds(100, 42, 590, 20);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Proveedor :");
        pnlDatosProveedor.add(jLabel8);
        jLabel8.setBounds(0, 20, 90, 20);

        txtDocProveedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocProveedorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDocProveedorKeyTyped(evt);
            }
        });
        pnlDatosProveedor.add(txtDocProveedor);
        txtDocProveedor.setBounds(100, 20, 90, 20);

        txtNombre.setEditable(false);
        pnlDatosProveedor.add(txtNombre);
        txtNombre.setBounds(190, 20, 450, 20);

        btnNewProveedor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnNewProveedor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewProveedorActionPerformed(evt);
            }
        });
        pnlDatosProveedor.add(btnNewProveedor);
        btnNewProveedor.setBounds(641, 20, 49, 20);

        jPanel2.add(pnlDatosProveedor);
        pnlDatosProveedor.setBounds(264, 0, 700, 70);

        pnlDatosCompra.setBorder(javax.swing.BorderFactory.createTitledBorder("Datos del Documento"));
        pnlDatosCompra.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Documento :");
        pnlDatosCompra.add(jLabel6);
        jLabel6.setBounds(10, 20, 70, 22);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDatosCompra.add(cmbComprobante);
        cmbComprobante.setBounds(90, 20, 70, 22);
        pnlDatosCompra.add(txtSerie);
        txtSerie.setBounds(160, 20, 50, 22);
        pnlDatosCompra.add(txtNumero);
        txtNumero.setBounds(210, 20, 90, 22);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("T.Compra :");
        pnlDatosCompra.add(jLabel15);
        jLabel15.setBounds(510, 20, 80, 22);

        cmbTipoventa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTipoventa.setPreferredSize(new java.awt.Dimension(137, 20));
        pnlDatosCompra.add(cmbTipoventa);
        cmbTipoventa.setBounds(610, 20, 130, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Fec/Documento: ");
        pnlDatosCompra.add(jLabel4);
        jLabel4.setBounds(300, 20, 110, 22);

        txtFechaCompra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaCompraKeyPressed(evt);
            }
        });
        pnlDatosCompra.add(txtFechaCompra);
        txtFechaCompra.setBounds(420, 20, 90, 22);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Moneda : ");
        pnlDatosCompra.add(jLabel18);
        jLabel18.setBounds(540, 45, 60, 22);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatosCompra.add(cmbMoneda);
        cmbMoneda.setBounds(610, 45, 60, 22);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("T.Ope :");
        pnlDatosCompra.add(jLabel17);
        jLabel17.setBounds(20, 45, 60, 22);

        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbOperacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbOperacionActionPerformed(evt);
            }
        });
        pnlDatosCompra.add(cmbOperacion);
        cmbOperacion.setBounds(90, 45, 110, 22);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("IGV :");
        pnlDatosCompra.add(jLabel16);
        jLabel16.setBounds(200, 45, 40, 22);

        // Read-only; ListarIgv sets it and new lines copy it as their tax percent.
        txtPorcentigv.setEditable(false);
        pnlDatosCompra.add(txtPorcentigv);
        txtPorcentigv.setBounds(250, 45, 50, 22);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Total Compra");
        pnlDatosCompra.add(jLabel1);
        jLabel1.setBounds(310, 45, 100, 22);
        // The typed total that Guardar compares with the computed total.
        pnlDatosCompra.add(txtTotalCompra);
        txtTotalCompra.setBounds(420, 45, 90, 22);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Responsable :");
        pnlDatosCompra.add(jLabel11);
        jLabel11.setBounds(0, 70, 80, 22);

        txtIdVendedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIdVendedorFocusLost(evt);
            }
        });
        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtIdVendedor);
        txtIdVendedor.setBounds(90, 70, 50, 22);

        txtResponsable.setEditable(false);
        pnlDatosCompra.add(txtResponsable);
        txtResponsable.setBounds(140, 70, 300, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fec/Vencimiento : ");
        pnlDatosCompra.add(jLabel2);
        jLabel2.setBounds(740, 20, 100, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("T.Cambio ");
        pnlDatosCompra.add(jLabel3);
        jLabel3.setBounds(770, 45, 70, 22);

        // Read-only; ListarTipocambio fills it.
        txtTipoCambio.setEditable(false);
        pnlDatosCompra.add(txtTipoCambio);
        txtTipoCambio.setBounds(850, 45, 100, 22);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Glosa :");
        pnlDatosCompra.add(jLabel12);
        jLabel12.setBounds(0, 120, 70, 22);

        txtGlosa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtGlosaFocusLost(evt);
            }
        });
        txtGlosa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGlosaKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtGlosaKeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtGlosa);
        txtGlosa.setBounds(90, 120, 570, 22);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("C./Costos :");
        pnlDatosCompra.add(jLabel13);
        jLabel13.setBounds(440, 70, 90, 22);

        txtIdVendedor1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIdVendedor1FocusLost(evt);
            }
        });
        txtIdVendedor1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedor1KeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdVendedor1KeyTyped(evt);
            }
        });
        pnlDatosCompra.add(txtIdVendedor1);
        txtIdVendedor1.setBounds(540, 70, 60, 22);

        txtResponsable1.setEditable(false);
        pnlDatosCompra.add(txtResponsable1);
        txtResponsable1.setBounds(600, 70, 350, 22);

        txtFechaVencimiento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaVencimientoKeyPressed(evt);
            }
        });
        pnlDatosCompra.add(txtFechaVencimiento);
        txtFechaVencimiento.setBounds(850, 20, 100, 22);

        // Letters are generated only when this is checked and the purchase type is credit.
        chkGenereLetras.setText("Generar letras");
        pnlDatosCompra.add(chkGenereLetras);
        chkGenereLetras.setBounds(670, 95, 130, 22);

        chkAfectoDetraccion.setText("Afecto a detracción");
        pnlDatosCompra.add(chkAfectoDetraccion);
        chkAfectoDetraccion.setBounds(90, 95, 120, 22);
        pnlDatosCompra.add(txtNroOperacion);
        txtNroOperacion.setBounds(340, 95, 100, 22);

        jLabel10.setText("Nro.Operación");
        pnlDatosCompra.add(jLabel10);
        jLabel10.setBounds(260, 95, 80, 22);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Fec/Pago : ");
        pnlDatosCompra.add(jLabel14);
        jLabel14.setBounds(440, 95, 90, 22);

        txtFechaPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaPagoKeyPressed(evt);
            }
        });
        pnlDatosCompra.add(txtFechaPago);
        txtFechaPago.setBounds(540, 95, 120, 22);

        chkMovilidad.setText("Gasto por movilidad");
        pnlDatosCompra.add(chkMovilidad);
        chkMovilidad.setBounds(810, 95, 140, 23);

        jPanel2.add(pnlDatosCompra);
        pnlDatosCompra.setBounds(5, 70, 960, 150);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAnular.setPreferredSize(new java.awt.Dimension(65, 60));
        btnAnular.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });
        pnlBotones.add(btnAnular);
        btnAnular.setBounds(220, 1, 110, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.setPreferredSize(new java.awt.Dimension(65, 60));
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 110, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/new_page.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setPreferredSize(new java.awt.Dimension(65, 60));
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 110, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.setPreferredSize(new java.awt.Dimension(65, 60));
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(330, 1, 110, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnAnularActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnularActionPerformed
    }//GEN-LAST:event_btnAnularActionPerformed

    /**
     * Grabar runs the full validate-and-save path.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        Guardar();

    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Nuevo clears the form without asking.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Limpiar();
    }//GEN-LAST:event_btnNuevoActionPerformed

    /**
     * Hides and releases the dialog; anything not yet saved is lost.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void cmbMesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbMesActionPerformed
        // Only new entries are renumbered when the month changes; the null check covers selection
        // events while models are being swapped.
        if (op == 1 && cboMes.getSelectedValue() != null) {

            id_mes = Integer.parseInt(cboMes.getSelectedValue().toString());
            NroCompra = GenCodCompra();

        }
    }//GEN-LAST:event_cmbMesActionPerformed

    /**
     * Enter with text looks the document up; Enter on an empty field, or F1, opens the picker.
     */
    private void txtDocProveedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocProveedorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

                if (txtDocProveedor.getText().length() > 0) {
                    listarProveedor(txtDocProveedor.getText());
                } else {
                    SeleccionarProveedor();
                }
            }

        } else {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                SeleccionarProveedor();
            }
        }
    }//GEN-LAST:event_txtDocProveedorKeyPressed

    private void txtDocProveedorKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocProveedorKeyTyped
    }//GEN-LAST:event_txtDocProveedorKeyTyped

    private void btnNewProveedorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewProveedorActionPerformed
        NuevoProveedor();
    }//GEN-LAST:event_btnNewProveedorActionPerformed

    /**
     * Recomputes the tax percentage and all lines for the newly chosen operation type.
     */
    private void cmbOperacionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbOperacionActionPerformed
        ListarIgv(2);

    }//GEN-LAST:event_cmbOperacionActionPerformed

    private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaKeyPressed
    }//GEN-LAST:event_txtFechaKeyPressed

    private void txtFechaCompraKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaCompraKeyPressed
    }//GEN-LAST:event_txtFechaCompraKeyPressed

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    /**
     * Adds a line for the picked concept; addRow fires an insert, so no lookup runs and the
     * description comes straight from the picker.
     */
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed

        frmListconceptos f = new frmListconceptos(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0) {
            String[] datos = new String[2];
            datos[0] = f.data.get(0).toString();
            datos[1] = f.data.get(1).toString();

            AgregandoLineas(2, datos);

        }

    }//GEN-LAST:event_btnAgregarActionPerformed

    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnQuitarActionPerformed

        QuitarItem();
    }//GEN-LAST:event_btnQuitarActionPerformed

    private void txtMontoDsctoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtMontoDsctoActionPerformed
    }//GEN-LAST:event_txtMontoDsctoActionPerformed

    private void txtMontoDsctoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtMontoDsctoKeyPressed
    }//GEN-LAST:event_txtMontoDsctoKeyPressed

    private void txtIdVendedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtIdVendedorFocusLost
    }//GEN-LAST:event_txtIdVendedorFocusLost

    private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedorKeyPressed
        // F1 opens the staff picker; Enter looks up the typed id, or opens the picker when the
        // field is blank.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (Gutil.isNotBlank(txtIdVendedor.getText())) {

                ListarVendedor(txtIdVendedor.getText());

            } else {
                SeccionarVendedor();
            }

        }

    }//GEN-LAST:event_txtIdVendedorKeyPressed

    private void txtIdVendedorKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedorKeyTyped
    }//GEN-LAST:event_txtIdVendedorKeyTyped

    private void txtValorVentaAfectoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtValorVentaAfectoActionPerformed
    }//GEN-LAST:event_txtValorVentaAfectoActionPerformed

    private void txtGlosaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtGlosaFocusLost
    }//GEN-LAST:event_txtGlosaFocusLost

    private void txtGlosaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtGlosaKeyPressed
    }//GEN-LAST:event_txtGlosaKeyPressed

    private void txtGlosaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtGlosaKeyTyped
    }//GEN-LAST:event_txtGlosaKeyTyped

    private void txtIdVendedor1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtIdVendedor1FocusLost
    }//GEN-LAST:event_txtIdVendedor1FocusLost

    private void txtIdVendedor1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedor1KeyPressed

    }//GEN-LAST:event_txtIdVendedor1KeyPressed

    private void txtIdVendedor1KeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedor1KeyTyped
    }//GEN-LAST:event_txtIdVendedor1KeyTyped

    private void txtFechaVencimientoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaVencimientoKeyPressed
    }//GEN-LAST:event_txtFechaVencimientoKeyPressed

    private void txtFechaPagoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaPagoKeyPressed
    }//GEN-LAST:event_txtFechaPagoKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus when it is installed; otherwise the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewEgreso.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewEgreso.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewEgreso.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewEgreso.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs the dialog on its own with an unshown parent frame and ends the process
                // when it is closed.
                frmNewEgreso dialog = new frmNewEgreso(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup Flete;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnAnular;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNewProveedor;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkAfectoDetraccion;
    private javax.swing.JCheckBox chkGenereLetras;
    private javax.swing.JCheckBox chkMovilidad;
    private javax.swing.JComboBox<String> cmbAnio;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbOperacion;
    private javax.swing.JComboBox cmbTipoventa;
    private javax.swing.JCheckBox jCheckBox5;
    private javax.swing.JCheckBox jCheckBox6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollDetalle;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblTablaDetalle;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCalculos;
    private javax.swing.JPanel pnlDatosCompra;
    private javax.swing.JPanel pnlDatosProveedor;
    private javax.swing.JTextField txtDocProveedor;
    /**
     * Accounting date: saved as the system entry date and as the credit's issue date.
     */
    private com.toedter.calendar.JDateChooser txtFecha;
    /**
     * Document date: required by validar, saved as the purchase date and passed to the credit
     * dialog.
     */
    private com.toedter.calendar.JDateChooser txtFechaCompra;
    /**
     * Saved as the payment date; starts at today.
     */
    private com.toedter.calendar.JDateChooser txtFechaPago;
    /**
     * Saved as the due date; starts at today.
     */
    private com.toedter.calendar.JDateChooser txtFechaVencimiento;
    private javax.swing.JTextField txtGlosa;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtIdVendedor1;
    private javax.swing.JTextField txtIgv;
    private javax.swing.JTextField txtMontoDscto;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNroCompra;
    private javax.swing.JTextField txtNroOperacion;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtPorcDscto;
    private javax.swing.JTextField txtPorcentigv;
    private javax.swing.JTextField txtResponsable;
    private javax.swing.JTextField txtResponsable1;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtTipoCambio;
    /**
     * Computed total written by Calcular_Total and compared with the typed total on save.
     */
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotalCompra;
    private javax.swing.JTextField txtValorBruto;
    private javax.swing.JTextField txtValorVentaAfecto;
    // End of variables declaration//GEN-END:variables
}
