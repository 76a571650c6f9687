/*
 * Swing internal frame for entering one manual accounting entry: a header (period, auxiliary,
 * sub-journal, voucher, client, dates, currency, concept) and a grid of debit and credit lines.
 * Lines are added from the account, debit and credit fields above the grid (AddCuenta) or by
 * editing grid cells. Each debit or credit edit reruns Totales, which writes the sums into the
 * read-only total fields. Accounts and clients are looked up in SwingWorkers whose done step
 * writes back on the event thread, opening a modal search dialog when nothing matches. The fields
 * op and ID_ASIENTO tell a new entry (1, 0) from one loaded by getAsiento (2, its id), and Grabar
 * sends the header with the whole grid model to LAsiento__Contable.
 */
package vista.gui.Contabilidad.Operaciones;

import Common.EDocumento;
import Common.EParametros;
import Common.LComprobantes;
import Common.LIgv;
import Common.LMes;
import Common.LMoneda;
import Common.LParametros;
import Common.LTOperacion;
import Common.LTcambio;

import vista.gui.mantenimiento.frmNewTipoCambio;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import Contabilidad.EAsiento__Contable;
import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.EInterfaces__Contables;
import Contabilidad.ESubDiario;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LCentro__Costos;
import Contabilidad.LInterfaces__Contables;
import Contabilidad.LPlanCuentas;
import Contabilidad.LProceso__Contable;
import Contabilidad.LSubDiario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.json.JSONArray;
import org.json.JSONObject;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.Contabilidad.Operaciones.Listados.frmListAsientosContables;
import vista.gui.Contabilidad.configuracion.listados.frmListRubros;
import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;
import vista.gui.listados.frmListarClientes;
import vista.gui.listados.frmSearchTipoCambio;
import vista.gui.mantenimiento.frmNewConcepto;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.ventas.frmNewFacturacion;

/**
 * The raw JComboBox and ComboBoxModel types used throughout are why unchecked and raw-type
 * warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class frmNewAsiento extends javax.swing.JInternalFrame {

    // Model for the auxiliary combo; LLenarAuxiliar replaces it each time it runs, so Limpiar
    // reads its selected id before rebuilding.
    private ComboBoxModel cboAuxiliar;
    // Built by CargarComprobante from the comprobante list; its selected value is the document
    // type id copied into each new grid row and into the saved entry.
    private ComboBoxModel cboComprobante;
    // Table taken from LTcambio.getTCambio; ListarTipocambio reads only its first row (column 0
    // id, column 1 rate).
    private ListTableModel tblTipocambio;
    Gutil format = new Gutil();
    // Exchange-rate id sent with Grabar; ListarTipocambio sets it from the first rate row or to 1
    // when there is none, and the F1 search on txtTipoCambio can replace it.
    private Integer Id_Tipocambio;
    // 1 while the form holds a new entry, 2 once getAsiento has loaded a stored one; Grabar passes
    // it to the save call and Limpiar sets it back to 1.
    private int op = 1;
    private ListTableModel tblIgv;
    // IGV id chosen by ListarIgv: the first IGV row's id when operation type 1 is selected,
    // otherwise 0.
    private Integer Id_igv;
    private ComboBoxModel cboOperacion;
    private ComboBoxModel cboMoneda;
    private ComboBoxModel cboTipventa;
    // Data model behind tblGridDetalle; its column order is fixed by Cabecera and addressed
    // through the COLUM_ constants, and Grabar hands the whole model to the save call.
    private ModelClass Model;
    // Grid subclass created in the constructor: every column except the account name is editable,
    // and starting an edit selects the cell's text so typing replaces it.
    private final RTable tblGridDetalle;
    // Column indexes into Model; each must equal the position of the matching addColumn call in
    // Cabecera, so adding or reordering a column means changing both.
    private final static int COLUM_CUENTA = 0;
    private final static int COLUM_DESCRIPCION = 1;
    private final static int COLUM_TDOC = 2;
    private final static int COLUM_NRODOC = 3;
    private final static int COLUM_CCOSTOS = 4;
    private final static int COLUM_TM = 5;
    private final static int COLUM_DEBE = 6;
    private final static int COLUM_HABER = 7;
    private final static int COLUM_RESPONSABLE = 8;
    private final static int COLUM_AGREGAR = 9;
    private final static int COLUM_IDCUENTA = 10;
    private final static int COLUM_IDDETASIENTO = 11;
    private final static int COLUM_CONCEPTO = 12;
    private final static int COLUM_DEBEHABER = 13;
    private final static int COLUM_TIPODAS = 14;
    private final static int COLUM_IDESTADO = 15;
    private final static int COLUM_IDMOVASIENTO = 16;
    private final static int COLUM_OP = 17;
    private final static int COLUM_IDTABLAMOV = 18;
    private final static int COLUM_NRORUC = 19;
    private final static int COLUM_IDPERSONA = 20;
    private final static int COLUM_IDCONCEPTO = 21;
    private final static int COLUM_OPERACION = 22;
    private final static int COLUM_GLOSA = 23;
    // Shared by cargarCliente and getNumeroCuenta, whose background steps overwrite it with a
    // fresh filter object on each call.
    private IdSistema IdS;
    private LogCliente LogCli;
    private ListTableModel tblCli;
    // Id of the chosen client, filled from a lookup, the client list or the new-person dialog;
    // empty until one is picked and reset to empty by Limpiar.
    private String Id_cliente = "";
    private int Id_Centrocostos = 0;
    private EAsiento__Contable IdA;
    // Id of the loaded entry; 0 means a new one. getAsiento sets it, Limpiar resets it, Grabar
    // sends it.
    private long ID_ASIENTO = 0;
    private LAsiento__Contable LogA;
    // Set to 1 by the account column editor and to 2 by amount edits through printIt; records
    // which kind of grid cell was typed into last.
    private int op_det;
    private ComboBoxModel cboMes;
    private ComboBoxModel cboProceso;
    private ComboBoxModel cboCeco;
    // Concept code from the rubro list, copied into each new grid row's concept-code column.
    private String Id_Rubro;
    // Plan-of-accounts id for the account in txtCuenta. Any edit of txtCuenta resets it to 0, so
    // Validate refuses the line until a lookup or the search dialog sets it again.
    private Long Id_plancuentapadre;
    // Calendar taken once at construction; id_mes and anio derived from it preselect the period
    // combos.
    private final GregorianCalendar fecha;
    private final int id_mes;
    private final int anio;
    // Sub-journal model, built only by LlenarSubDiario when the auxiliary combo fires; Grabar
    // reads its selection, so an auxiliary must have been chosen before saving.
    private ComboBoxModel cboSubDiaario;

    /**
     * Creates new form frmNewAsiento
     */
    public frmNewAsiento() {
        // Builds the generated widgets first; everything below uses fields that initComponents
        // creates.
        initComponents();
        fecha = new GregorianCalendar();
        // Calendar months run from 0, so one is added: a March date gives 2, stored as 3.
        id_mes = fecha.get(GregorianCalendar.MONTH) + 1;
        anio = fecha.get(GregorianCalendar.YEAR);

        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        // The grid is created here, after initComponents, and placed into the scroll pane by hand
        // instead of by the generated code.
        tblGridDetalle = new RTable() {
            @Override
            public boolean isCellEditable(final int row, final int column) {
                return column != COLUM_DESCRIPCION;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                final Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        // With these settings a key typed on a selected cell starts editing it with its text
        // selected, so the first keystroke replaces the old value.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollPaneDet.setViewportView(tblGridDetalle);
        // Gutil helpers apply Enter-key movement and the shared table and button look; their exact
        // behaviour lives in Gutil.
        format.EnterGrid(tblGridDetalle);
        format.MetroTableUI(tblGridDetalle, jScrollPaneDet);
        format.MetroButton(jPanel9);
        // Starts the chain that fills the auxiliary, cost-centre, currency, operation and voucher
        // combos and then loads the exchange rate and IGV.
        LLenarAuxiliar();
        // Cabecera must run before CalcularTotales_tableChang: the listener is added to whatever
        // model the grid has at that moment, and only after Cabecera is that Model.
        Cabecera();
        FortmatosJtextField();

        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbComprobante.addPopupMenuListener(listener);
        cmbMoneda.addPopupMenuListener(listener);
        cmbAuxiliar.addPopupMenuListener(listener);
        // Registers Teclas on each direct child of pnlDatos for arrow and Enter focus movement.
        desplazamientos();
        txtFecha.setDate(format.getDateOfDay());
        txtFechaContable.setDate(format.getDateOfDay());
        format.JustNumber(txtHaber);
        format.JustNumber(txtDebe);
        format.soloNumber(txtCuenta);
        // Any insert or removal in the account field clears the resolved account id, so an id can
        // never go with an account number that was edited later.
        txtCuenta.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                Id_plancuentapadre = 0L;
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                Id_plancuentapadre = 0L;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        // Grid key handling and column editors come next, then the validation and totals listener
        // that depends on the model set by Cabecera.
        this.RendererDetalle();
        this.CalcularTotales_tableChang();
        // Period combos are filled last; the two selections below need these models to exist.
        LlenarTablas();

        // Enter on each date chooser moves focus on to the given component; the third argument is
        // also passed to Gutil, whose use of it is defined there.
        format.EnterChosser(txtFecha, txtFechaContable.getDateEditor().getUiComponent(), txtNumero);
        format.EnterChosser(txtFechaContable, cmbCentroCostos, txtFecha.getDateEditor().getUiComponent());
        // Preselects the current month by id and the current year by its text, e.g. "2024" for a
        // year of 2024.
        cboMes.setSelectedValue(id_mes);
        cboProceso.setSelectedItem(anio + "");
    }

    // Loads the month and year combo models; the constructor relies on both being set before it
    // selects values.
    private void LlenarTablas() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
    }

    // Adds the listener that validates cell edits: a new account number triggers a lookup, a debit
    // or credit amount is rejected when the other side of that row already holds one, and editing
    // the "+" column adds a line.
    private void CalcularTotales_tableChang() {
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(final TableModelEvent e) {
                final TableModel model = (TableModel) e.getSource();
                // Only UPDATE events are handled; row inserts and deletes pass through without
                // validation or totals.
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    final int column = e.getColumn();

                    // A changed account number is resolved by PCGE, which fills the hidden id and
                    // the name, or opens the search dialog when the number is unknown.
                    if (column == COLUM_CUENTA) {
                        final String NUMERO_CUENTA = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CUENTA).toString();
                        if (Gutil.isNotBlank(NUMERO_CUENTA)) {
                            PCGE(NUMERO_CUENTA.trim(), row, 1);
                        }
                    }
                    // Debit and credit are exclusive per row: with credit 50 already set, typing
                    // debit 20 shows the warning and writes "0" back, and that write raises
                    // another UPDATE which finds debit 0 and just recomputes totals.
                    if (column == COLUM_DEBE) {
                        double debe = Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(row, COLUM_DEBE).toString()));
                        if (debe > 0) {
                            double haber = Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(row, COLUM_HABER).toString()));
                            if (haber > 0) {
                                JOptionPane.showMessageDialog(rootPane, "Operacion incorrecta \n ya existe un importe en el haber", "Aviso", JOptionPane.ERROR_MESSAGE);
                                Model.setValueAt("0", row, COLUM_DEBE);
                                jScrollPaneDet.requestFocus();
                                tblGridDetalle.requestFocus();
                                // Puts the selection back on the rejected cell so the user can
                                // retype it.
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        }
                        // Runs for every debit edit, accepted or not, so the totals always match
                        // the grid.
                        Totales();
                    }
                    // Mirror of the debit rule: a credit is zeroed when the row already has a
                    // debit.
                    if (column == COLUM_HABER) {
                        double haber = Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(row, COLUM_HABER).toString()));
                        if (haber > 0) {
                            double debe = Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(row, COLUM_DEBE).toString()));
                            if (debe > 0) {
                                JOptionPane.showMessageDialog(rootPane, "Operacion incorrecta \n ya existe un importe en el debe", "Aviso", JOptionPane.ERROR_MESSAGE);
                                Model.setValueAt("0", row, COLUM_HABER);
                                jScrollPaneDet.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        }
                        Totales();
                    }
                    // Editing the "+" column adds a line when the row has an account and some
                    // amount; AddCuenta builds that line from the entry fields above the grid, not
                    // from this row.
                    if (column == COLUM_AGREGAR) {
                        if (Gutil.isNotEmpty(model.getValueAt(row, COLUM_CUENTA).toString())) {
                            final double val_debe = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_DEBE).toString()));
                            final double val_haber = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_HABER).toString()));
                            if (val_debe + val_haber > 0) {
                                AddCuenta();
                            } else {
                                // With a zero amount the selection moves to the debit column; with
                                // no account it moves to the account column.
                                tblGridDetalle.setColumnSelectionInterval(COLUM_DEBE, COLUM_DEBE);
                            }
                        } else {
                            tblGridDetalle.setColumnSelectionInterval(COLUM_CUENTA, COLUM_CUENTA);
                        }
                    }
                }
            }
        });
    }

    // Ends an active cell edit so the typed value is committed to Model before it is read or rows
    // change.
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0) {
            if (tblGridDetalle.isEditing()) {
                TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }

    }

    // Asks for confirmation, then drops the selected line: rows with op 1 (added in this session)
    // are removed outright, rows with op 2 (loaded from storage) stay with estado "7".
    private void QuitarItem() {
        // The pending edit is committed first so the row and values read below are current.
        this.QuitarEdicion();
        final int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);

        // Closing the dialog returns -1, which does not match, so the
        // removal goes ahead.
        if (res == JOptionPane.NO_OPTION) {
            return;
        }
        if (tblGridDetalle.getRowCount() > 0) {
            final int selectedRow = tblGridDetalle.getSelectedRow();
            if (selectedRow > -1) {
                // Column op holds "1" for rows added by AddCuenta and "2" for rows from
                // getAsiento.
                final int op_i = Integer.valueOf(Model.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_i == 1) {
                    Model.removeRow(selectedRow);
                } else if (op_i == 2) {
                    // Loaded rows stay in the model that Grabar sends; estado "7" is what Totales
                    // uses to leave them out of the sums.
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_IDESTADO);
                }
            }
        }
        // Totales is also called directly, so the totals fields update even if no column-level
        // event reaches the listener.
        Model.fireTableDataChanged();
        Totales();
    }

    // Adds keyboard behaviour to the grid and installs text-field editors, started by a single
    // click, on the account, debit and credit columns.
    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                super.keyReleased(e);
                // Enter and the arrow keys open the newly selected cell for editing, so keyboard
                // movement lands directly in edit mode.
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                        || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }

                if ((e.getKeyCode() == KeyEvent.VK_ENTER
                        || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) && tblGridDetalle.getSelectedColumn() == COLUM_AGREGAR) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CUENTA);
                    e.consume();

                }

            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete goes through QuitarItem, which still asks for confirmation before any row
                // changes.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }

            }
        });
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); ++idx) {

            // Account editor: digits only through format.soloNumber; gaining focus marks op_det as
            // 1.
            if (idx == COLUM_CUENTA) {
                final JTextField txtCod = new JTextField();
                final DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);

                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.soloNumber(txtCod);
                    }

                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            tblGridDetalle.getSelectedRow();
                        }
                    }
                });
                // One click starts editing, instead of the usual double click.
                cellCod.setClickCountToStart(1);
                txtCod.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 1;
                    }
                });
                // Each text change in the editor is reported to printIt with code 1 for the
                // account column.
                txtCod.getDocument().addDocumentListener(new DocumentListener() {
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
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            // Debit editor: numbers only through format.JustNumber; its text changes reach printIt
            // with code 2.
            if (idx == COLUM_DEBE) {
                final JTextField txtCod = new JTextField();
                final DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);

                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtCod);
                    }

                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                        }
                    }
                });
                cellCod.setClickCountToStart(1);
                txtCod.addFocusListener(new FocusAdapter() {
                    private int op_det;

                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 2;
                    }
                });
                txtCod.getDocument().addDocumentListener(new DocumentListener() {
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
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            // Credit editor, set up like the debit editor, with code 2 for printIt.
            if (idx == COLUM_HABER) {
                final JTextField txtCod = new JTextField();
                final DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);

                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtCod);
                    }

                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                    }
                });
                cellCod.setClickCountToStart(1);
                txtCod.addFocusListener(new FocusAdapter() {
                    private int op_det;

                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 2;
                    }
                });
                txtCod.getDocument().addDocumentListener(new DocumentListener() {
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
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

        }
    }

    // Copies the caller's code into op_det for insert and remove events; attribute-change events
    // leave op_det as it is.
    private void printIt(DocumentEvent documentEvent, int op) {
        final DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                op_det = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                op_det = op;
            }
        }
    }

    // Only direct children of pnlDatos get the listener; components nested inside them, such as a
    // date chooser's text field, are not reached this way.
    private void desplazamientos() {
        Component[] componentes = pnlDatos.getComponents();

        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

    }

    // Opens the modal account search and, when a row was picked (f.op 1) and op is 1, writes its
    // id, number and name into the selected grid row.
    private void ListarPCGE(int op) {
        frmSearchPCGE f = new frmSearchPCGE(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            // The dialog is modal, so the grid selection read here is the one current when it
            // closes.
            int row = tblGridDetalle.getSelectedRow();
            if (op == 1) {
                Model.setValueAt(f.IdPlan, row, COLUM_IDCUENTA);
                Model.setValueAt(f.Cuenta, row, COLUM_CUENTA);
                Model.setValueAt(f.NombreCuenta, row, COLUM_DESCRIPCION);
            }
        }
    }

    // Resolves an account number typed in the grid. The query runs in the background; done, on the
    // event thread, fills the id and name of the given row from the first match, or opens the
    // search dialog when the result is null or empty.
    private void PCGE(final String filtro, final int row, final int op) {
        SwingWorker worker = new SwingWorker() {
            private IdSistema IdS;
            private LPlanCuentas LogPc;
            private ListTableModel tblPlanC;

            @Override
            protected Object doInBackground() {
                IdS = new sistema.IdSistema();
                // Single quotes are doubled so a quote in the typed number stays inside the SQL
                // string; id 0 is excluded and rows come in ascending id order, so the first row
                // has the lowest id.
                IdS.setCondicion(" WHERE  nro_cuenta=  '" + filtro.replace("'", "''") + "' and id_plancuenta<>0 ORDER BY id_plancuenta ASC");
                LogPc = new LPlanCuentas(format.paramsDatabase());
                tblPlanC = LogPc.v_plancuenta(IdS);
                return tblPlanC;
            }

            @Override
            protected void done() {
                super.done();
                if (tblPlanC != null) {
                    if (tblPlanC.getRowCount() > 0) {
                        if (op == 1) {
                            // Column 0 of the result is the plan id and column 2 the account name;
                            // the number itself is already in the cell.
                            Model.setValueAt(tblPlanC.getValueAt(0, 0), row, COLUM_IDCUENTA);
                            Model.setValueAt(tblPlanC.getValueAt(0, 2), row, COLUM_DESCRIPCION);
                        }
                    } else {
                        ListarPCGE(op);
                    }
                } else {
                    ListarPCGE(op);
                }

            }
        };
        worker.execute();
    }

    // Focus map for the header fields. Enter or Down moves forward through the text fields, Enter
    // or Right through the combos, Up backward through text fields, and Left backward through
    // combos; a source with no entry keeps focus.
    private void Teclas(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtDoccliente) {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == txtSerie) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();
            }
            if (evt.getSource() == txtFecha.getDateEditor().getUiComponent()) {
                txtFechaContable.getDateEditor().getUiComponent().requestFocus();
            }
            if (evt.getSource() == txtFechaContable.getDateEditor().getUiComponent()) {
                cmbCentroCostos.requestFocus();
            }

            if (evt.getSource() == cmbCentroCostos) {
                txtCodRubro.requestFocus();
            }
            if (evt.getSource() == txtCodRubro) {
                txtGlosa.requestFocus();
            }
            if (evt.getSource() == txtGlosa) {
                txtCuenta.requestFocus();
            }
            // From the debit field focus goes to credit with its text selected, so a typed amount
            // replaces the old one.
            if (evt.getSource() == txtDebe) {
                txtHaber.requestFocus();
                txtHaber.selectAll();
            }
            // Both focus requests target the add button; requestFocusInWindow alone may not move
            // focus when the window is inactive, so requestFocus follows.
            if (evt.getSource() == txtHaber) {
                btnAgregar.requestFocusInWindow();
                btnAgregar.requestFocus();
            }
        }
        // Combos use Enter and Right, since Up and Down already move through their items.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbAuxiliar) {
                cmbAnio.requestFocus();
            }
            if (evt.getSource() == cmbAnio) {
                cmbMes.requestFocus();
            }
            if (evt.getSource() == cmbMes) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == cmbComprobante) {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                cmbCentroCostos.requestFocus();
            }
            if (evt.getSource() == cmbCentroCostos) {
                txtCodRubro.requestFocusInWindow();
            }
            if (evt.getSource() == cmbOperacion) {
                cmbCentroCostos.requestFocus();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtDoccliente) {
                cmbMes.requestFocus();
            }
            if (evt.getSource() == txtSerie) {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == txtFecha) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtFechaContable.getDateEditor().getUiComponent()) {
                txtFecha.getDateEditor().getUiComponent().requestFocus();
            }
            if (evt.getSource() == cmbCentroCostos) {
                txtFechaContable.getDateEditor().getUiComponent().requestFocus();
            }
            if (evt.getSource() == txtCuenta) {
                txtGlosa.requestFocus();
            }
            if (evt.getSource() == txtDebe) {
                txtCuenta.requestFocus();
            }
            if (evt.getSource() == txtHaber) {
                txtDebe.requestFocus();
            }
            if (evt.getSource() == txtGlosa) {
                txtHaber.requestFocus();
            }
            if (evt.getSource() == btnAgregar) {

                txtHaber.requestFocus();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmbAnio) {
                cmbAuxiliar.requestFocus();
            }
            if (evt.getSource() == cmbMes) {
                cmbAnio.requestFocus();
            }

            if (evt.getSource() == cmbComprobante) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                txtDoccliente.requestFocusInWindow();
            }
            if (evt.getSource() == cmbCentroCostos) {
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == cmbOperacion) {
                txtFechaContable.requestFocus();
            }

        }

    }

    // Zero-pads the serie and number on focus loss and strips the padding on focus gain, so the
    // user edits the bare number and the form shows the fixed width.
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtNumero.getText())) {
                    // Integer.parseInt drops the zeros: "0000045" becomes "45". A non-numeric text
                    // would make parseInt throw here.
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtNumero.getText();
                // Left-pads to 7 characters: "45" becomes "0000045". An empty field becomes
                // "0000000", which ValidateForm then counts as filled.
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo);
            }
        });
        txtSerie.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtSerie.getText())) {
                    int codigo = Integer.parseInt(txtSerie.getText());
                    txtSerie.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtSerie.getText();
                // Same rule at width 4: "1" becomes "0001".
                while (codigo.length() < 4) {
                    codigo = "0" + codigo;
                }
                txtSerie.setText(codigo);
            }
        });

    }

    // Creates Model with its 24 columns, in the order the COLUM_ constants index, installs it on
    // the grid, sets widths and hides the id and bookkeeping columns.
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Nro.Cuenta");
        Model.addColumn("Nombre Cuenta");
        Model.addColumn("T.Doc");
        Model.addColumn("Nro./Documento");
        Model.addColumn("C.Costos");
        Model.addColumn("Tm");
        Model.addColumn("Debe");
        Model.addColumn("Haber");
        Model.addColumn("Responsable");
        Model.addColumn("+");
        Model.addColumn("id_cuenta");
        Model.addColumn("id_detalleasiento");
        Model.addColumn("concepto_das");
        Model.addColumn("debehaber");
        Model.addColumn("tipo_das");
        Model.addColumn("id_estado");
        Model.addColumn("id_movasientos");
        Model.addColumn("op");
        Model.addColumn("id_tablamov");
        Model.addColumn("DNI/RUC");
        Model.addColumn("IdPersona");
        Model.addColumn("Codigo Concepto");
        Model.addColumn("Nro.Operacion");
        Model.addColumn("Glosa");
        tblGridDetalle.setModel(Model);

        tblGridDetalle.getColumnModel().getColumn(COLUM_CUENTA).setPreferredWidth(100);// NRO CUENTA
        tblGridDetalle.getColumnModel().getColumn(COLUM_DESCRIPCION).setPreferredWidth(250);// DESCRIPCION
        tblGridDetalle.getColumnModel().getColumn(COLUM_CCOSTOS).setPreferredWidth(100);// C.COSTOS
        tblGridDetalle.getColumnModel().getColumn(COLUM_TM).setPreferredWidth(60);//TM

        tblGridDetalle.getColumnModel().getColumn(COLUM_DEBE).setPreferredWidth(90);// DEBE
        tblGridDetalle.getColumnModel().getColumn(COLUM_HABER).setPreferredWidth(90);// HABER
        tblGridDetalle.getColumnModel().getColumn(COLUM_RESPONSABLE).setPreferredWidth(250);//NOMBRE COLABORADOR
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGAR).setPreferredWidth(30);// +
        tblGridDetalle.getColumnModel().getColumn(COLUM_NRORUC).setPreferredWidth(110);//DNI/RUC

        tblGridDetalle.getColumnModel().getColumn(COLUM_TDOC).setPreferredWidth(40);// T.DOC
        tblGridDetalle.getColumnModel().getColumn(COLUM_NRODOC).setPreferredWidth(100);//NRO DOCUMENTO
        tblGridDetalle.getColumnModel().getColumn(COLUM_IDCONCEPTO).setPreferredWidth(100);//CODIGO CONCEPTO
        tblGridDetalle.getColumnModel().getColumn(COLUM_CONCEPTO).setPreferredWidth(250);//DESCRIPCION CONCEPTO
        tblGridDetalle.getColumnModel().getColumn(COLUM_GLOSA).setPreferredWidth(250);//DESCRIPCION GLOSA DETALLE

        // One renderer for every Object cell; its argument is interpreted by RenderTelefono.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(15));
        // Hidden columns stay in the model and are still read and written by index; only their
        // display is removed.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{
            COLUM_OP, // op
            COLUM_IDCUENTA, // id_cuenta
            COLUM_IDESTADO, // id_estado
            COLUM_IDDETASIENTO, //id_detalleasiento
            COLUM_IDMOVASIENTO, //id_movasientos
            COLUM_IDTABLAMOV, //id_tablamov
            COLUM_TIPODAS, // tipo_das
            COLUM_IDPERSONA, //id_persona
            COLUM_DEBEHABER, //DebeHaber
            COLUM_TM // Tm
        });

        // Auto-resize is off so the preferred widths above hold and the grid scrolls sideways when
        // the columns exceed the viewport.
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

    }

    // First link of the loading chain: auxiliary, then cost centres, currency, operation type,
    // vouchers, exchange rate and IGV, each method calling the next.
    private void LLenarAuxiliar() {
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cmbAuxiliar.setModel(cboAuxiliar);
        LlenarCentroCostos();
    }

    // Rebuilds the sub-journal combo with only the sub-journals whose auxiliary id equals
    // auxiliarId; an auxiliary with none leaves the combo empty.
    private void LlenarSubDiario(final int auxiliarId) {
        this.cboSubDiaario = new ComboBoxModel();
        List<ESubDiario> search = UtilsClass.Filter(LSubDiario.findAll(), new Predicate<ESubDiario>() {
            @Override
            public boolean CompareObject(ESubDiario o) {
                return (o.getAuxiliarId() == auxiliarId);
            }
        });
        search.forEach((eDocumento) -> {
            cboSubDiaario.Add(eDocumento.getId(), eDocumento.getName());
        });
        cmbSubDiario.setModel(cboSubDiaario);
    }

    private void LlenarCentroCostos() {
        cboCeco = LCentro__Costos.cboCentroCostos();
        cmbCentroCostos.setModel(cboCeco);
        CargarMoneda();
    }

    // Reads the default operation type from the parameter with flag 20. The last matching value
    // wins; '.' is turned into ',' and the text before the first ',' is parsed, so "1.00" gives 1
    // and no match gives 0.
    private int OperacionIgvdefault() {
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return (o.getIdflagconfig() == 20);
            }
        });
        String cadena = "0";
        for (final EParametros o : search) {
            cadena = (o.getValue().toString().replace('.', ','));
        }
        // A value without '.' or ',' is returned whole by split, e.g. "3" gives 3; a non-numeric
        // value would make Integer.valueOf throw.
        Object[] line = cadena.split(",");
        return Integer.valueOf(line[0].toString());

    }

    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        CargarOperacion();
    }

    // Loads operation types and preselects the parameter default; the IGV field is filled later in
    // the chain by ListarIgv.
    private void CargarOperacion() {
        cboOperacion = LTOperacion.TOperacion();
        cmbOperacion.setModel(cboOperacion);
        cboOperacion.setSelectedValue(OperacionIgvdefault());
        CargarComprobante();
    }

    // Fills the voucher combo from the document list; only documents whose short description is
    // not "GRM", ignoring case, end up in it.
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return !o.getDescripcionCorta().equalsIgnoreCase("GRM") || o.getDescripcionCorta().equalsIgnoreCase("BVL") || o.getDescripcionCorta().equalsIgnoreCase("BVL");
            }
        });
        search.forEach((eDocumento) -> {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcion());
        });
        cmbComprobante.setModel(cboComprobante);
        ListarTipocambio();

    }

    // Shows the rate from the first row of the cached exchange-rate table and keeps its id; with
    // no rows the id becomes 1 and the field shows "0.00".
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            // The rate goes through FormatMoney and then QuitarFormatNumer, so the field holds it
            // in FormatMoney's rounding without the grouping marks that format adds.
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }
        this.ListarIgv(1);
    }

    // With operation type 1 selected, the IGV percentage and id come from the first IGV row; any
    // other type gives id 0 and "0.00". The argument is not read.
    private void ListarIgv(final int op_i) {
        tblIgv = LIgv.getIgv;
        if (Integer.valueOf(cboOperacion.getSelectedValue().toString()) == 1) {
            txtPorcentigv.setText(format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString())));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        } else {
            Id_igv = 0;
            txtPorcentigv.setText("0.00");
        }
    }

    // Opens the modal concept list; on a pick (op 1) it fills the code, the description and
    // Id_Rubro.
    private void SelectRubro() {
        frmListRubros f = new frmListRubros(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            txtCodRubro.setText(f.codigo);
            txtRubro.setText(f.descripcion);
            Id_Rubro = f.codigo;
        }
    }

    // Builds grid rows from the accounting interfaces that match the selected auxiliary and
    // voucher and have estado 1, one row per interface, with the amount taken from its formula.
    private void GenerarAsientos() {

        List<EInterfaces__Contables> search = UtilsClass.Filter(LInterfaces__Contables.Interface(), new Predicate<EInterfaces__Contables>() {
            @Override
            public boolean CompareObject(EInterfaces__Contables o) {
                return o.getId_auxillar() == Integer.valueOf(cboAuxiliar.getSelectedValue().toString())
                        && o.getId_comprobante() == Integer.valueOf(cboComprobante.getSelectedValue().toString())
                        && o.getId_estado() == 1;
            }
        });
        search.forEach((e) -> {
            Object imp_Debe = "0";
            Object imp_haber = 0;
            // Tokens in the formula are replaced by text: IT by the credit field, PI by the IGV
            // percentage ("0" when it reads "0.00"), PP by the interface's tax. With credit 100,
            // IGV 18.00 and formula "IT*PI/100", ResultFormula gets "100*18.00/100".
            Object ValVenta = e.getFormula().toString().replace("IT", txtHaber.getText()).
                    replace("PI", (txtPorcentigv.getText().equalsIgnoreCase("0.00") ? "0" : txtPorcentigv.getText())).
                    replace("PP", e.getImpuesto().toString());
            // The same evaluated formula fills whichever side names an account; a side without an
            // account keeps 0.
            if (e.getCuenta_Debe().trim().length() > 0) {
                System.err.println("Fromula Debe : " + ValVenta);
                imp_Debe = format.ResultFormula(ValVenta.toString());
            }
            if (e.getCuenta_haber().trim().length() > 0) {
                System.err.println("Fromula Haber : " + ValVenta);
                imp_haber = format.ResultFormula(ValVenta.toString());
            }

            // Interfaces with a debit account put that account and name in the row, otherwise the
            // credit account and name.
            this.Model.addRow(new Object[]{
                e.getCuenta_Debe().length() > 0 ? e.getCuenta_Debe() : e.getCuenta_haber(), //nro cuenta
                e.getNdebe().length() > 0 ? e.getNdebe() : e.getNhaber(), // nombre
                this.cboCeco.getSelectedItem(), // c, costo
                this.cboComprobante.getSelectedValue(), // tdoc
                txtSerie.getText() + "-" + txtNumero.getText(),//nro documento       
                this.cboCeco.getSelectedItem(),
                "",
                format.FormatMoney(imp_Debe.toString()),
                format.FormatMoney(imp_haber.toString()),
                txtNombre.getText(), //Responsable
                "+", // +
                e.getCuenta_Debe().length() > 0 ? e.getId_cuenta_debe() : e.getId_cuentahaber(), //Id cuenta
                "0",
                txtRubro.getText(), //Descripcion
                txtHaber.getText(),
                "0",
                "1",
                "0",
                "1",
                "0",
                txtDoccliente.getText(), // Dni
                Id_cliente, // id_cliente
                Id_Rubro
            });

        });
    }

    // Opens the modal client list and copies its document, name and id into the form; no check on
    // the result is made, so the fields take whatever the dialog holds when it closes.
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtNombre.setText(f.cliente);
        Id_cliente = f.Id_Cliente;
    }

    // Looks a client up by exact document number. The query runs in the background and done fills
    // name (column 1), document (column 3) and id (column 0) from the first row, or opens the
    // client list when nothing matches.
    private void cargarCliente(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new sistema.IdSistema();
                // Single quotes in the typed document are doubled so they stay inside the SQL
                // string literal.
                IdS.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "'");
                LogCli = new sysgrif.logic.mantenimiento.LogCliente(format.paramsDatabase());
                tblCli = LogCli.V_CLIENTE(IdS);
                return tblCli;
            }

            @Override
            protected void done() {
                if (tblCli.getRowCount() > 0) {
                    txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                    txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
                    Id_cliente = tblCli.getValueAt(0, 0).toString();
                    IdS = null;
                    LogCli = null;
                } else {
                    SeleccionarCliente();
                }
            }
        };
        work.execute();
    }

    // Copies the header fields and the grid model into an EAsiento__Contable and saves it with
    // LAsiento__Contable; "Ok" in the first result slot clears the form, anything else is shown in
    // an error dialog.
    private void Grabar() {
        IdA = new EAsiento__Contable();
        LogA = new LAsiento__Contable(format.paramsDatabase());
        // op and ID_ASIENTO tell the save call whether this is a new entry (1, 0) or one loaded by
        // getAsiento (2, its id).
        IdA.setOp(this.op);
        IdA.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
        IdA.setId_sucursal(Integer.parseInt(format.getIdTienda()));
        // Needs cboSubDiaario, which exists only after the auxiliary combo has fired; every combo
        // read here must also have a selection, or toString or the parse fails.
        IdA.setSubddiarioId(Integer.parseInt(cboSubDiaario.getSelectedValue().toString()));

        IdA.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        // Dates are sent as Timestamp text in JDBC escape form, yyyy-mm-dd hh:mm:ss.fffffffff.
        IdA.setFechadoc_das(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdA.setFecha_contable(new Timestamp(new DateTime(txtFechaContable.getDate()).GetDate().getTime()).toString());
        IdA.setSerie(txtSerie.getText());
        IdA.setNumero(txtNumero.getText());
        IdA.setResponsable(txtNombre.getText());
        IdA.setId_centrocostos(Integer.parseInt(cboCeco.getSelectedValue().toString()));
        IdA.setId_comprobante(Integer.parseInt(cboComprobante.getSelectedValue().toString()));
        IdA.setId_asiento(this.ID_ASIENTO);
        IdA.setModelo(this.Model);
        IdA.setConcepto_das(txtGlosa.getText());
        IdA.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdA.setId_concepto(this.txtCodRubro.getText());
        IdA.setId_tipocambio(Id_Tipocambio);
        IdA.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        // The grid totals come back from their display format through QuitarFormatNumer before
        // becoming BigDecimal.
        IdA.setDebe_asi(new BigDecimal(format.QuitarFormatNumer(txtImpDebe.getText())));
        IdA.setHaber_asi(new BigDecimal(format.QuitarFormatNumer(txtImpHaber.getText())));
        IdA.setId_estado(1);
        // The rate field is parsed as typed; text that BigDecimal cannot read makes the
        // constructor throw.
        IdA.setTipo_cambio(new BigDecimal(txtTipoCambio.getText()));
        IdA.setNro_Operacion(txtNroOperacion.getText());
        Object[] obj = LogA.Grabar(IdA);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Asiento generado");
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    // Header checks run in order and stop at the first failure, which is the only message shown;
    // true means every check passed.
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtNumero.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el numero del comprobante", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtSerie.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el numero de serie del comprobante", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtNombre.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el cliente/proveedor/colaborador \nsegún sea el origen del movimiento contable", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtGlosa.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese una glosa para el movimiento contable", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtHaber.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el numero del comprobante", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbComprobante)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el comprobante", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbAuxiliar)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el Auxiliar", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }

    // Sums debit and credit over the grid after stripping display formatting: rows of 100.00 debit
    // and 100.00 credit plus a removed row of 50.00 debit give 100.00 and 100.00.
    private void Totales() {
        double debe = 0.0;
        double haber = 0.0;
        // Rows flagged as removed (estado "7") stay in the model but are left out of these sums.
        for (int i = 0; i < Model.getRowCount(); i++) {
            if ("7".equals(String.valueOf(Model.getValueAt(i, COLUM_IDESTADO)))) {
                continue;
            }
            // Every counted row must hold a numeric amount in both columns; an empty cell makes
            // parseDouble throw.
            debe += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_DEBE).toString()));
            haber += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_HABER).toString()));
        }

        txtImpDebe.setText(format.FormatMoney(String.valueOf(debe)));
        txtImpHaber.setText(format.FormatMoney(String.valueOf(haber)));
    }

    // Validates the header, asks for confirmation, and saves only on Yes; No, Cancel or closing
    // the dialog do nothing.
    private void OpGrabar() {
        if (ValidateForm()) {
            final int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar el Asiento contable </b>?\n confirmación requerida");
            if (opo == JOptionPane.YES_OPTION) {
                Grabar();
            }
        }
    }

    // Adds one grid line from the entry fields above the grid, then selects that line, clears the
    // entry fields and recomputes totals.
    private void AddCuenta() {
        double debe = 0.0;
        double haber = 0.0;
        // With a currency id other than 1 the locals debe and haber are the amounts times the rate
        // (100 at 3.75 gives 375.0); with id 1 they are the amounts as parsed.
        if (Integer.valueOf(cboMoneda.getSelectedValue().toString()) != 1) {
            debe = Double.valueOf(txtDebe.getText()) * Double.valueOf(txtTipoCambio.getText());
            haber = Double.valueOf(txtHaber.getText()) * Double.valueOf(txtTipoCambio.getText());
        } else {
            debe = Double.valueOf(txtDebe.getText());
            haber = Double.valueOf(txtHaber.getText());
        }

        // Values follow the column order of Cabecera; op "1" marks a line added in this session,
        // so QuitarItem deletes it outright, and estado "1" keeps it in the totals.
        this.Model.addRow(new Object[]{
            txtCuenta.getText(),//nro cuenta
            txtNomCuentaPadre.getText(),// nombre 
            cboComprobante.getSelectedValue(), // tdoc
            txtSerie.getText() + "-" + txtNumero.getText(),//nro documento              
            cboCeco.getSelectedItem(), // c. costos
            "", // tm
            txtDebe.getText(),// debe
            txtHaber.getText(),// haber
            txtNombre.getText(), //Responsable
            "+", // +
            Id_plancuentapadre, //Id cuenta
            "0", // Id Detalle Asiento
            txtRubro.getText(),// Descripcion
            "0", // debehaber
            "0",// tipo das
            "1",// id estado
            "0", //Id Movasientos
            "1",// op
            "0",// id tabla mov
            txtDoccliente.getText(),
            Id_cliente, //id_cliente
            Id_Rubro,
            txtNroOperacion.getText(), // nro de operacion
            txtGlosa.getText()
        });
        // Selects the new last row at the account column, ready for the next line.
        tblGridDetalle.setColumnSelectionInterval(COLUM_CUENTA, COLUM_CUENTA);
        int rowToSelect = tblGridDetalle.getRowCount() - 1;
        tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);

        // The entry fields are cleared before Totales; the totals only read the grid.
        LimpiarCuenta();
        Totales();
    }

    // Resets the form for a new entry while keeping the chosen auxiliary: its id is read before
    // LLenarAuxiliar replaces the model and is reselected after.
    private void Limpiar() {
        final int id_aux = Integer.valueOf(cboAuxiliar.getSelectedValue().toString());
        Model.removeAllRows();
        Gutil.limpiartxt(pnlDatos);
        Gutil.limpiartxtDecimales(pnlTotales);
        // op 1 with id 0 makes the next Grabar create a new entry instead of updating the loaded
        // one.
        this.ID_ASIENTO = 0;
        this.op = 1;
        this.txtNroOperacion.setText("-");
        this.Id_cliente="";
        this.txtDebe.setText("0");
        this.txtHaber.setText("0");
        // Rebuilding the chain also reloads cost centres, currency, operation type, vouchers,
        // exchange rate and IGV.
        LLenarAuxiliar();
        cboAuxiliar.setSelectedValue(id_aux);
        txtDoccliente.requestFocus();
    }

    // Resolves the account typed in txtCuenta by exact number; a match fills number, name and id
    // and moves to the debit field, no match opens the search dialog.
    private void getNumeroCuenta(final String cuenta) {
        SwingWorker worker = new SwingWorker() {
            private LPlanCuentas LogPc;
            private ListTableModel tblPlanC;
            private String Cuenta;
            private String NombreCuenta;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new sistema.IdSistema();
                // The typed number is trimmed and its single quotes doubled before it goes into
                // the SQL string.
                IdS.setCondicion("where nro_cuenta='" + cuenta.trim().replace("'", "''") + "'");
                LogPc = new LPlanCuentas(format.paramsDatabase());
                tblPlanC = LogPc.v_plancuenta(IdS);
                return tblPlanC;
            }

            @Override
            protected void done() {
                super.done();
                if (tblPlanC.getRowCount() > 0) {
                    this.Cuenta = tblPlanC.getValueAt(0, 1).toString();
                    this.NombreCuenta = tblPlanC.getValueAt(0, 2).toString();
                    // The text is set before the id: setText fires the txtCuenta listener, which
                    // resets Id_plancuentapadre to 0, so the reverse order would lose the id.
                    txtCuenta.setText(this.Cuenta);
                    Id_plancuentapadre = Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                    txtNomCuentaPadre.setText(this.NombreCuenta);
                    txtDebe.requestFocus();
                    txtDebe.selectAll();
                } else {
                    ListarCuenta();
                }

            }
        };
        worker.execute();
    }

    // Opens the modal account search; on a pick it fills the account field, then the id, then the
    // name, and moves to the debit field with its text selected.
    private void ListarCuenta() {
        frmSearchPCGE f = new frmSearchPCGE(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            // As in getNumeroCuenta, the text goes first because changing it resets
            // Id_plancuentapadre through the txtCuenta listener.
            txtCuenta.setText(f.Cuenta);
            Id_plancuentapadre = Long.valueOf(f.IdPlan);
            txtNomCuentaPadre.setText(f.NombreCuenta);
            txtDebe.requestFocus();
            txtDebe.selectAll();
        }
    }

    // Checks the entry fields before AddCuenta in order and stops at the first failure; every
    // failure sends focus to the responsible field.
    private boolean Validate() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtNombre.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "No se ha especificado el responsable", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        } else if (!Gutil.isNotBlank(txtRubro.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "No se ha especificado el Concepto", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        } else if (cmbCentroCostos.getSelectedIndex() == -1) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione Centro de Costos", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        } else if (cmbComprobante.getSelectedIndex() == -1) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione Tipo de Documento", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        } else if (!Gutil.isNotBlank(txtCuenta.getText()) || Id_plancuentapadre == null || Id_plancuentapadre == 0L) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "No se ha especificado la cta Contable", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        } else if (!Gutil.isNumber(txtDebe.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "El valor proporcionado para el Debe No es válido", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        } else if (!Gutil.isNotBlank(txtHaber.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "El valor proporcionado para el Haber No es válido", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        } else if (Double.valueOf(txtDebe.getText()) != 0 && Double.valueOf(txtHaber.getText()) != 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Solo se debe ingresar Debe o Haber pero no ambos", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        }
        return res;
    }

    // Clears the account and amounts; Id_plancuentapadre is reset directly as well as through the
    // txtCuenta listener.
    private void LimpiarCuenta() {
        this.txtDebe.setText("0.00");
        this.txtHaber.setText("0.00");
        this.Id_plancuentapadre = 0L;
        this.txtCuenta.setText("");
        this.txtNomCuentaPadre.setText("");

    }

    // Opens the person dialog; on result 1 the new person's name, document and id become the
    // form's client.
    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        if (v.result == 1) {
            if (v.result == 1) {
                System.err.println("Cliente " + v.RAZON_SOCIAL);
                txtNombre.setText(v.RAZON_SOCIAL);
                txtDoccliente.setText(v.DOC_PERSONA);
                Id_cliente = v.ID_PERSONA;
            }
        }
    }

    // Opens the concept dialog; nothing it returns is read here.
    private void NuevoConcepto() {
        frmNewConcepto v = new frmNewConcepto(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }

    // Loads a stored entry by id. The background step gets one text value holding a JSON array;
    // done fills the header from each object, sets op to 2 and ID_ASIENTO, and replaces the grid
    // with the object's detail lines.
    private void getAsiento(final int id_asiento) {
        SwingWorker worker = new SwingWorker() {
            private LAsiento__Contable LAc;
            private EConfiguracion_Cuenta IdEc;
            private ListTableModel tblAsiento;

            @Override
            protected Object doInBackground() throws Exception {
                LAc = new LAsiento__Contable(format.paramsDatabase());
                IdEc = new EConfiguracion_Cuenta();
                IdEc.setId_asiento(id_asiento);
                tblAsiento = LAc.fn_get_asiento_contable(IdEc);
                return tblAsiento;
            }

            @Override
            protected void done() {
                if (tblAsiento.getRowCount() > 0) {
                    final String data = tblAsiento.getValueAt(0, 0).toString();
                    System.err.println("data: " + data);
                    // org.json throws JSONException for text that is not a JSON array or for a
                    // missing key read by the getters below.
                    JSONArray asiento = new JSONArray(data);
                    for (int i = 0; i < asiento.length(); i++) {
                        JSONObject obj = asiento.getJSONObject(i);
                        cboProceso.setSelectedValue(obj.getInt("id_proceso"));
                        cboAuxiliar.setSelectedValue(obj.getInt("id_auxiliar"));
                        cboSubDiaario.setSelectedValue(obj.getInt("subdiario_id"));
                        cboMes.setSelectedValue(obj.getInt("mes_asi"));
                        txtImpDebe.setText(obj.getBigDecimal("debe_asi").toString());
                        txtImpHaber.setText(obj.getBigDecimal("haber_asi").toString());
                        txtGlosa.setText(obj.getString("glosa_asi"));
                        txtNroOperacion.setText(obj.getString("nro_operacion"));
                        txtFechaContable.setDate(format.getDate(obj.getString("fecha_asi")));
                        ID_ASIENTO = obj.getLong("id_asiento");
                        // From here Grabar sends op 2 with this id for the loaded entry.
                        op = 2;

                        String detalle_asi = obj.getString("detalle");
                        JSONArray det_asiento = new JSONArray(detalle_asi);
                        // The grid is emptied before the detail lines are added, so lines from an
                        // earlier entry never mix in.
                        Model.removeAllRows();
                        for (int j = 0; j < det_asiento.length(); j++) {
                            JSONObject obj_det = det_asiento.getJSONObject(j);                            
                            // Loaded rows carry op "2", so QuitarItem flags them with estado 7
                            // instead of removing them; id_detalleasiento fills both the detail-id
                            // and movement-id columns.
                            Model.addRow(new Object[]{
                                obj_det.getString("nro_cuenta"),
                                obj_det.getString("nombre_cuenta"),
                                obj_det.getInt("id_comprobante"),
                                obj_det.getString("serie") + "-" + obj_det.getString("numero"),
                                obj_det.getString("serie"),
                                "",
                                obj_det.getBigDecimal("debe_das"),
                                obj_det.getBigDecimal("haber_das"),
                                obj_det.getString("responsable"),
                                "+",
                                obj_det.getInt("id_plancuenta"),
                                obj_det.getLong("id_detalleasiento"),
                                obj_det.getString("concepto_das"),
                                "0",
                                obj_det.getString("tipo_das"),
                                obj_det.getInt("id_estado"),
                                obj_det.getLong("id_detalleasiento"),
                                "2",
                                "0",                                 
                                obj_det.getString("doc__persona"),// dni/ruc
                                obj_det.getString("id__persona"),//id_cliente
                                obj_det.getString("id_producto"),
                                obj_det.getString("nro_operacion"),// nro de operacion
                                obj_det.getString("glosa")
                            });
                            // Voucher, dates and client come from the detail lines, each line
                            // overwriting the last, so the header ends with the values of the last
                            // line.
                            txtFecha.setDate(format.getDate(obj_det.getString("fechadoc_das")));
                            cboComprobante.setSelectedValue(obj_det.getInt("id_comprobante"));
                            txtSerie.setText(obj_det.getString("serie"));
                            txtNumero.setText(obj_det.getString("numero"));
                            txtDoccliente.setText(obj_det.getString("doc__persona"));
                            txtNombre.setText(obj_det.getString("responsable"));
                            Id_cliente=obj_det.getString("id__persona");
                        }
                        String s = "";
                    }
                    String s = "";
                }
            }
        };
        worker.execute();
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form layout: pnlDatos and pnlTotales use absolute bounds, so each widget's
        // position is fixed by its setBounds call.
        jPanel3 = new javax.swing.JPanel();
        pnlDetalle = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        btnQuitar = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        jScrollPaneDet = new javax.swing.JScrollPane();
        pnlTotales = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        txtImpHaber = new javax.swing.JTextField();
        txtImpDebe = new javax.swing.JTextField();
        pnlDatos = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox<>();
        txtSerie = new javax.swing.JTextField();
        txtTipoCambio = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel11 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtFechaContable = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        cmbOperacion = new javax.swing.JComboBox<>();
        txtPorcentigv = new javax.swing.JTextField();
        txtHaber = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        cmbAnio = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        txtGlosa = new javax.swing.JTextField();
        txtRubro = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtCodRubro = new javax.swing.JTextField();
        cmbCentroCostos = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        txtNomCuentaPadre = new javax.swing.JTextField();
        txtCuenta = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtDebe = new javax.swing.JTextField();
        btnAgregar = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        cmbAuxiliar = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        cmbSubDiario = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        jLabel26 = new javax.swing.JLabel();
        txtNroOperacion = new javax.swing.JTextField();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // The frame can be closed by the user; btnSalir closes it through setClosed.
        setClosable(true);
        setTitle("Generar Asientos conbles Manuales");

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 500));
        jPanel3.setLayout(new java.awt.BorderLayout());

        pnlDetalle.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlDetalle.setLayout(new java.awt.BorderLayout());

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setPreferredSize(new java.awt.Dimension(100, 28));

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/gem_remove.png"))); // NOI18N
        btnQuitar.setText("Quitar ");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar2.add(btnQuitar);

        jLabel16.setText("   |   ");
        jToolBar2.add(jLabel16);

        pnlDetalle.add(jToolBar2, java.awt.BorderLayout.PAGE_START);
        pnlDetalle.add(jScrollPaneDet, java.awt.BorderLayout.CENTER);

        jPanel3.add(pnlDetalle, java.awt.BorderLayout.CENTER);

        pnlTotales.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlTotales.setPreferredSize(new java.awt.Dimension(0, 60));
        // Null layout: the total labels and fields sit at fixed x positions 800 and 910.
        pnlTotales.setLayout(null);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Imp.Haber");
        pnlTotales.add(jLabel18);
        jLabel18.setBounds(910, 0, 100, 20);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Imp.Debe");
        pnlTotales.add(jLabel19);
        jLabel19.setBounds(800, 0, 100, 20);

        txtImpHaber.setEditable(false);
        txtImpHaber.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImpHaber.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpHaber.setText("0.00");
        pnlTotales.add(txtImpHaber);
        txtImpHaber.setBounds(910, 20, 100, 27);

        txtImpDebe.setEditable(false);
        txtImpDebe.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImpDebe.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpDebe.setText("0.00");
        pnlTotales.add(txtImpDebe);
        txtImpDebe.setBounds(800, 20, 100, 27);

        jPanel3.add(pnlTotales, java.awt.BorderLayout.PAGE_END);

        pnlDatos.setPreferredSize(new java.awt.Dimension(100, 170));
        // Header panel with null layout; its 170-pixel preferred height must fit the row at y 140.
        pnlDatos.setLayout(null);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Cliente  :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(10, 31, 80, 24);

        // Enter and F1 on the document field go to txtDocclienteKeyPressed for lookup or the
        // client list.
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlDatos.add(txtDoccliente);
        txtDoccliente.setBounds(100, 31, 80, 24);
        pnlDatos.add(txtNombre);
        txtNombre.setBounds(180, 31, 460, 24);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton1);
        jButton1.setBounds(640, 30, 49, 24);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Documento :");
        jLabel9.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel9MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel9);
        jLabel9.setBounds(10, 58, 80, 24);

        // The placeholder items are replaced by CargarComprobante.
        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbComprobante);
        cmbComprobante.setBounds(100, 58, 50, 24);

        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlDatos.add(txtSerie);
        txtSerie.setBounds(150, 58, 50, 24);

        txtTipoCambio.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtTipoCambio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoCambioKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTipoCambioKeyTyped(evt);
            }
        });
        pnlDatos.add(txtTipoCambio);
        txtTipoCambio.setBounds(890, 30, 60, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Fec-Documen :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(280, 58, 100, 24);
        pnlDatos.add(txtFecha);
        txtFecha.setBounds(390, 58, 110, 24);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Moneda :");
        pnlDatos.add(jLabel10);
        jLabel10.setBounds(690, 30, 70, 24);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbMoneda);
        cmbMoneda.setBounds(770, 30, 70, 24);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("T/C :");
        pnlDatos.add(jLabel11);
        jLabel11.setBounds(840, 30, 50, 24);

        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlDatos.add(txtNumero);
        txtNumero.setBounds(200, 58, 80, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("F./Contable :");
        pnlDatos.add(jLabel6);
        jLabel6.setBounds(500, 58, 90, 24);
        pnlDatos.add(txtFechaContable);
        txtFechaContable.setBounds(600, 58, 110, 24);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Operacion :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(710, 58, 70, 24);

        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbOperacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbOperacionActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbOperacion);
        cmbOperacion.setBounds(790, 58, 130, 24);

        txtPorcentigv.setEditable(false);
        txtPorcentigv.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtPorcentigv.setForeground(new java.awt.Color(204, 0, 0));
        pnlDatos.add(txtPorcentigv);
        txtPorcentigv.setBounds(920, 58, 80, 24);

        txtHaber.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtHaber.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Credit and debit start as "0.00" so the amount checks always find a number.
        txtHaber.setText("0.00");
        txtHaber.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtHaberKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtHaberKeyTyped(evt);
            }
        });
        pnlDatos.add(txtHaber);
        txtHaber.setBounds(820, 140, 80, 24);

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel24.setText("Haber :");
        pnlDatos.add(jLabel24);
        jLabel24.setBounds(720, 140, 70, 24);

        cmbAnio.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbAnio);
        cmbAnio.setBounds(100, 5, 70, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Proceso Cont.");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(10, 5, 80, 24);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbMes);
        cmbMes.setBounds(280, 5, 100, 24);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Mes :");
        pnlDatos.add(jLabel7);
        jLabel7.setBounds(230, 5, 50, 24);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("C.Costos :");
        pnlDatos.add(jLabel12);
        jLabel12.setBounds(20, 85, 70, 24);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Glosa :");
        pnlDatos.add(jLabel13);
        jLabel13.setBounds(20, 112, 70, 24);
        pnlDatos.add(txtGlosa);
        txtGlosa.setBounds(100, 112, 660, 24);
        pnlDatos.add(txtRubro);
        txtRubro.setBounds(700, 85, 250, 24);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Concepto :");
        pnlDatos.add(jLabel14);
        jLabel14.setBounds(500, 85, 90, 24);

        txtCodRubro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodRubroKeyPressed(evt);
            }
        });
        pnlDatos.add(txtCodRubro);
        txtCodRubro.setBounds(600, 85, 100, 24);

        cmbCentroCostos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbCentroCostos);
        cmbCentroCostos.setBounds(100, 85, 400, 24);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Cuenta :");
        pnlDatos.add(jLabel17);
        jLabel17.setBounds(20, 140, 70, 24);
        pnlDatos.add(txtNomCuentaPadre);
        txtNomCuentaPadre.setBounds(210, 140, 360, 24);

        txtCuenta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCuentaKeyPressed(evt);
            }
        });
        pnlDatos.add(txtCuenta);
        txtCuenta.setBounds(100, 140, 110, 24);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel25.setText("Debe :");
        pnlDatos.add(jLabel25);
        jLabel25.setBounds(570, 140, 60, 24);

        txtDebe.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDebe.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDebe.setText("0.00");
        txtDebe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDebeKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDebeKeyTyped(evt);
            }
        });
        pnlDatos.add(txtDebe);
        txtDebe.setBounds(640, 140, 80, 24);

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/folder_new.gif"))); // NOI18N
        // Not focusable, so a mouse click leaves focus in the entry fields.
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setLabel("Agregar   ");
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        pnlDatos.add(btnAgregar);
        btnAgregar.setBounds(900, 140, 100, 25);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton2);
        jButton2.setBounds(950, 85, 49, 24);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/avatares/sunat.png"))); // NOI18N
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton3);
        jButton3.setBounds(950, 30, 57, 24);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Auxiiar :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(380, 5, 60, 24);

        cmbAuxiliar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbAuxiliar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbAuxiliarActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(450, 5, 190, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Sub-Diario :");
        pnlDatos.add(jLabel8);
        jLabel8.setBounds(640, 5, 120, 24);

        cmbSubDiario.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbSubDiario);
        cmbSubDiario.setBounds(770, 5, 230, 24);

        jButton4.setText("Buscar");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton4);
        jButton4.setBounds(170, 5, 65, 24);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel26.setText("Nro. Operacion :");
        pnlDatos.add(jLabel26);
        jLabel26.setBounds(760, 112, 130, 24);

        txtNroOperacion.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNroOperacion.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        // Starts as "-", the same value Limpiar restores.
        txtNroOperacion.setText("-");
        txtNroOperacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroOperacionKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNroOperacionKeyTyped(evt);
            }
        });
        pnlDatos.add(txtNroOperacion);
        txtNroOperacion.setBounds(900, 112, 100, 24);

        jPanel3.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(1024, 40));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        // Null layout: Nuevo, Grabar and Salir sit at x 0, 100 and 200.
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel9.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Closing can be vetoed by a listener; the veto is only logged and the frame stays open.
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewAsiento.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
        // Enter looks the typed document up, and F1 opens the client list; both branches of the
        // length test make the same call.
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

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        this.Nuevo();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSerieKeyTyped
        // Only '0' to '9' (codes 48 to 57) reach the serie field; any other typed character is
        // consumed.
        final int k = (int) evt.getKeyChar();
        if (k < 48 || k > 57) {
            evt.consume();
        }
    }//GEN-LAST:event_txtSerieKeyTyped

    // Same digit filter, but '.' (code 46) is also let through so a decimal rate can be typed.
    private void txtTipoCambioKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTipoCambioKeyTyped
        final int k = (int) evt.getKeyChar();
        if ((k < 48 || k > 57) && k != 46) {
            evt.consume();
        }
    }//GEN-LAST:event_txtTipoCambioKeyTyped

    private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyTyped
    }//GEN-LAST:event_txtNumeroKeyTyped

    // Re-reads the IGV id and percentage for the newly selected operation type.
    private void cmbOperacionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbOperacionActionPerformed
        this.ListarIgv(1);
    }//GEN-LAST:event_cmbOperacionActionPerformed

    private void jLabel9MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel9MouseClicked
    }//GEN-LAST:event_jLabel9MouseClicked

    // Enter on the credit field adds the line when Validate passes and returns focus to the
    // account field for the next line.
    private void txtHaberKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtHaberKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Validate()) {
                AddCuenta();
                txtCuenta.requestFocus();
            }
        }
    }//GEN-LAST:event_txtHaberKeyPressed

    // Same as Enter on the credit field: validate, add, refocus the account field.
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        if (Validate()) {
            AddCuenta();
            txtCuenta.requestFocus();
        }
    }//GEN-LAST:event_btnAgregarActionPerformed

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        OpGrabar();
    }//GEN-LAST:event_btnAceptarActionPerformed

    private void txtHaberKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtHaberKeyTyped
    }//GEN-LAST:event_txtHaberKeyTyped

    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnQuitarActionPerformed
        QuitarItem();
    }//GEN-LAST:event_btnQuitarActionPerformed

    // Clears the form for a new entry; the auxiliary choice is kept.
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Limpiar();
    }//GEN-LAST:event_btnNuevoActionPerformed

    // F1 opens the concept list.
    private void txtCodRubroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodRubroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SelectRubro();
        }
    }//GEN-LAST:event_txtCodRubroKeyPressed

    private void txtDebeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDebeKeyPressed
    }//GEN-LAST:event_txtDebeKeyPressed

    private void txtDebeKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDebeKeyTyped
    }//GEN-LAST:event_txtDebeKeyTyped

    // F1 opens the account search; Enter looks the typed number up and falls back to that search
    // when it is unknown.
    private void txtCuentaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCuentaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            ListarCuenta();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            getNumeroCuenta(txtCuenta.getText());
        }
    }//GEN-LAST:event_txtCuentaKeyPressed

   
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        this.NuevoConcepto();
    }//GEN-LAST:event_jButton2ActionPerformed

    // After the rate dialog closes, the cached rate is reloaded as the latest active one (estado
    // 1, newest date first, one row), and ListarTipocambio shows it.
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        frmNewTipoCambio f = new frmNewTipoCambio(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        LTcambio.TipoCambio("where id_estado =1  order by fecha desc limit 1", format.paramsDatabase());
        ListarTipocambio();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void txtTipoCambioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTipoCambioKeyPressed
        // F1 opens the rate search for the selected year and month; a pick replaces both the rate
        // id and the rate text.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmSearchTipoCambio f = new frmSearchTipoCambio(null, true, 
                    Integer.valueOf(cboProceso.getSelectedValue().toString()), 
                    Integer.valueOf(cboMes.getSelectedValue().toString())
            );
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                Id_Tipocambio = Integer.valueOf(f.id_tipocambio);
                txtTipoCambio.setText(f.imp_venta);
            }
        }
    }//GEN-LAST:event_txtTipoCambioKeyPressed

    // Each change of auxiliary rebuilds the sub-journal combo for it; this is the only place
    // cboSubDiaario is built.
    private void cmbAuxiliarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbAuxiliarActionPerformed
        this.LlenarSubDiario(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
    }//GEN-LAST:event_cmbAuxiliarActionPerformed

    // Opens the entry list and, when one is picked (op 1), loads it into the form through
    // getAsiento.
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        frmListAsientosContables f = new frmListAsientosContables(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            getAsiento(f.ID_ASIENTO);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtNroOperacionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNroOperacionKeyPressed
    }//GEN-LAST:event_txtNroOperacionKeyPressed

    private void txtNroOperacionKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNroOperacionKeyTyped
    }//GEN-LAST:event_txtNroOperacionKeyTyped

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbAnio;
    private javax.swing.JComboBox cmbAuxiliar;
    private javax.swing.JComboBox cmbCentroCostos;
    private javax.swing.JComboBox<String> cmbComprobante;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox<String> cmbMoneda;
    private javax.swing.JComboBox<String> cmbOperacion;
    private javax.swing.JComboBox cmbSubDiario;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPaneDet;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlDetalle;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTextField txtCodRubro;
    private javax.swing.JTextField txtCuenta;
    private javax.swing.JTextField txtDebe;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private com.toedter.calendar.JDateChooser txtFechaContable;
    private javax.swing.JTextField txtGlosa;
    private javax.swing.JTextField txtHaber;
    private javax.swing.JTextField txtImpDebe;
    private javax.swing.JTextField txtImpHaber;
    private javax.swing.JTextField txtNomCuentaPadre;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNroOperacion;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtPorcentigv;
    private javax.swing.JTextField txtRubro;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtTipoCambio;
    // End of variables declaration//GEN-END:variables
}
