/*
 * Swing internal frame that maps each operation of an accounting auxiliary to debit and credit
 * accounts, a tax and a formula for each field. Choosing an auxiliary fills the operation combo,
 * and choosing an operation reloads the grid on a background worker. In the grid, entering an
 * account number or a field id starts a background lookup that fills the hidden id and name
 * columns, or opens a modal search dialog when nothing matches. Lines added here are marked new
 * and can be removed outright, while lines already loaded are only flagged for deletion. Saving
 * validates the combos and the grid, then passes the whole table model to the save logic.
 */
package vista.gui.Contabilidad.configuracion;

import Common.LIgv;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import Contabilidad.EAuxiliar__Comprobante;
import Contabilidad.EInterface__Cuentas__Auxillar;
import Contabilidad.LAuxiliar;
import Contabilidad.LAuxiliar__Comprobante;
import Contabilidad.LInterface__Cuentas__Auxillar;
import Contabilidad.LPlanCuentas;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import sistema.IdSistema;
import sistema.ModelClass;

import util.Gutil;

import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;
import vista.gui.Contabilidad.configuracion.listados.frmSerachCampos;

public class frmNewDefinicionInterface extends JInternalFrame {

    /**
     * Shared helper for table styling, digit-only input, database parameters and combo validation.
     */
    Gutil format = new Gutil();
    /**
     * Backing model for the grid; Grabar passes it whole to the save logic.
     */
    private ModelClass Model;
    /**
     * Fourteen column indexes, 0 to 13, each one more than the last; for example, COLUM_IDIMPUESTO
     * is 13. They serve both as model indexes and as table column indexes, so the grid's columns
     * must stay in model order. The header in Cabecera, the default row in AddLine and the copy
     * loop in ListarInterfaces must also follow this order.
     */
    private static int COLUM_IDCAMPO = 0, COLUM_CAMPO = COLUM_IDCAMPO + 1, COLUM_DEBE = COLUM_CAMPO + 1, COLUM_HABER = COLUM_DEBE + 1, COLUM_IMPUESTO = COLUM_HABER + 1, COLUM_FORMULA = COLUM_IMPUESTO + 1, COLUM_IDDEBE = COLUM_FORMULA + 1, COLUM_IDHABER = COLUM_IDDEBE + 1, COLUM_OP = COLUM_IDHABER + 1, COLUM_ESTADO = COLUM_OP + 1, COLUM_IDCONIG = COLUM_ESTADO + 1, COLUM_NDEBE = COLUM_IDCONIG + 1, COLUM_NHABER = COLUM_NDEBE + 1, COLUM_IDIMPUESTO = COLUM_NHABER + 1;
    /**
     * cboOperacion is replaced with a fresh model each time the auxiliary changes, so it only
     * holds that auxiliary's operations.
     */
    private ComboBoxModel cboAuxiliar, cboOperacion;
    private final RTable tblGridDetalle;
    /**
     * Set to 1 by the debit account editor and 2 by the credit one when they gain focus or their
     * text changes.
     */
    private int op_det;
    private EInterface__Cuentas__Auxillar IdItf;
    /**
     * Shared by ListarInterfaces and Grabar; each creates a new instance with the current database
     * parameters before using it.
     */
    private LInterface__Cuentas__Auxillar LogItf;
    /**
     * Tax choices shown by the combo editor of the Impuesto column.
     */
    private final ComboBoxModel cboImpuesto;

    private JScrollPane ScrollDetalle;
    private JButton btnAgregar;
    private JButton btnGrabar;
    private JButton btnNuevo;
    private JButton btnQuitar;
    private JButton btnSalir;
    private JComboBox cmbAuxiliar;
    private JComboBox cmbOperacion;
    private JLabel jLabel1, jLabel15, jLabel2, jLabel3, jLabel4;
    private JPanel jPanel1, jPanel2, jPanel3, jPanel4, jPanel5;
    private JToolBar jToolBar2;

    /**
     * Builds the frame in a fixed order. The table is created after initComponents because the
     * scroll pane must exist to host it. Cabecera must set the model before RendererDetalle loops
     * over the columns and before CalcularTotales_tableChang attaches its listener to that model.
     * The tax combo editor is installed last, so it replaces the text editor that RendererDetalle
     * put on the Impuesto column.
     */
    public frmNewDefinicionInterface() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // Giving the title pane a zero preferred size hides the internal frame's title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        jPanel2.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        jPanel3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        tblGridDetalle = new RTable() {
            // Campo is filled only by lookups and Estado only by QuitarItem, so the user cannot
            // type into either column.
            public boolean isCellEditable(int row, int column) {
                return column != COLUM_CAMPO && column != COLUM_ESTADO;
            }

            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                // Selecting all text when editing starts means the first key typed replaces the
                // old value instead of being appended to it.
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        // Keystrokes go straight to the cell editor component, so typing on a selected cell starts
        // editing with focus already in the field.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        ScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        format.MetroButton(jPanel4);
        Cabecera();
        LLenarCombos();
        RendererDetalle();

        CalcularTotales_tableChang();

        cboImpuesto = LIgv.CboImpuestos();
        JComboBox cmbImpuesto = new JComboBox<>(cboImpuesto);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(cmbImpuesto);
        // This combo editor is installed after RendererDetalle, so it overrides the plain text
        // editor set there for the same column.
        tblGridDetalle.getColumnModel().getColumn(COLUM_IMPUESTO).setCellEditor(defaultCellEditor);

        cmbImpuesto.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // ItemEvent also fires for the item being deselected, and that event is ignored.
                // On each new selection, the chosen tax's value is copied into the IdImpuesto
                // column of the selected row.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    int row = tblGridDetalle.getSelectedRow();
                    tblGridDetalle.setValueAt(cboImpuesto.getSelectedValue().toString(), row, COLUM_IDIMPUESTO);
                }
            }
        });

    }

    /**
     * Loads every auxiliary into the first combo; picking one fires cmbAuxiliarActionPerformed,
     * which rebuilds the operation list.
     */
    private void LLenarCombos() {
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cmbAuxiliar.setModel(cboAuxiliar);
    }

    /**
     * Reloads the grid with the stored configuration of one operation. The query runs in
     * doInBackground, off the event thread. done runs on the event thread, clears the grid and
     * copies columns 0 to 13 of each result row in order, so the query must return its columns in
     * the grid's column order. The filter is the operation id read from the combo, placed as is
     * into the where clause.
     */
    private void ListarInterfaces(final String filtro) {
        SwingWorker worker = new SwingWorker() {
            private IdSistema IdS;
            private ListTableModel tblItf;

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogItf = new LInterface__Cuentas__Auxillar(format.paramsDatabase());
                IdS.setCondicion("where id_operacion=" + filtro + "");
                tblItf = LogItf.V__INTERFACE__AXILLAR__CUENTA(IdS);
                return tblItf;
            }

            protected void done() {
                super.done();
                // Existing rows, including unsaved ones, are dropped before the loaded rows are
                // added.
                Model.removeAllRows();
                for (int i = 0; i < tblItf.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblItf.getValueAt(i, 0),
                        tblItf.getValueAt(i, 1),
                        tblItf.getValueAt(i, 2),
                        tblItf.getValueAt(i, 3),
                        tblItf.getValueAt(i, 4),
                        tblItf.getValueAt(i, 5),
                        tblItf.getValueAt(i, 6),
                        tblItf.getValueAt(i, 7),
                        tblItf.getValueAt(i, 8),
                        tblItf.getValueAt(i, 9),
                        tblItf.getValueAt(i, 10),
                        tblItf.getValueAt(i, 11),
                        tblItf.getValueAt(i, 12),
                        tblItf.getValueAt(i, 13)});
                }
            }
        };
        worker.execute();
    }

    /**
     * Rebuilds the operation combo from every auxiliary operation, keeping those whose auxiliary
     * id equals the selected auxiliary. For example, with auxiliary 3 selected, an operation of
     * auxiliary 4 is skipped. Each kept entry stores the operation id as its value and the
     * description as its text; cmbOperacionActionPerformed and Grabar later read that value back.
     */
    private void LlenarOperacion() {
        cboOperacion = new ComboBoxModel();
        List<EAuxiliar__Comprobante> search = UtilsClass.Filter(LAuxiliar__Comprobante.LOperacion(), new Predicate<EAuxiliar__Comprobante>() {
            @Override
            public boolean CompareObject(EAuxiliar__Comprobante o) {
                return o.getId_auxiliar() == Integer.valueOf(cboAuxiliar.getSelectedValue().toString());
            }
        });
        for (EAuxiliar__Comprobante eDocumento : search) {
            cboOperacion.Add(eDocumento.getId_operacion(), eDocumento.getDescripcion());
        }
        cmbOperacion.setModel(cboOperacion);
    }

    /**
     * Creates the grid model with fourteen columns in the same order as the COLUM_ constants, then
     * sets widths for the wider visible ones.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("IdCampo");
        Model.addColumn("Campo");
        Model.addColumn("Cta.Debe");
        Model.addColumn("Cta.Haber");
        Model.addColumn("Impuesto");
        Model.addColumn("Formula");
        Model.addColumn("IdCuentaDebe");
        Model.addColumn("IdCuentaHaber");
        Model.addColumn("Op");
        Model.addColumn("Estado");
        Model.addColumn("IdConfiguracion");
        Model.addColumn("N.Debe");
        Model.addColumn("N.Haber");
        Model.addColumn("IdImpuesto");

        tblGridDetalle.setModel(Model);
        tblGridDetalle.getColumnModel().getColumn(COLUM_IDCAMPO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CAMPO).setPreferredWidth(130);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DEBE).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_HABER).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_FORMULA).setPreferredWidth(150);
        tblGridDetalle.getColumnModel().getColumn(COLUM_NDEBE).setPreferredWidth(250);
        tblGridDetalle.getColumnModel().getColumn(COLUM_NHABER).setPreferredWidth(250);
        // One renderer covers every Object cell and is given the Estado column index, so it can
        // read each row's state flag.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
        // The account ids, the Op flag, the configuration id and Estado are hidden from view, but
        // code still reads and writes them through Model at the same indexes.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_IDDEBE, COLUM_IDHABER, COLUM_OP, COLUM_IDCONIG, COLUM_ESTADO});

    }

    private boolean IsImpituIdProd() {
        boolean res = true;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Model.getValueAt(i, COLUM_IDCAMPO).toString().equals("")) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Watches the model for edits to the IdCampo column and resolves the typed id through Listar.
     * Only UPDATE events for exactly that column qualify. Events that report all columns at once,
     * as fireTableDataChanged does in the standard table models, start no lookup, and neither do
     * writes to other columns such as Campo.
     */
    private void CalcularTotales_tableChang() {
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    if (column == COLUM_IDCAMPO) {
                        // The id is read from the selected row, while the lookup result goes to
                        // the row reported by the event; the two match when the user edits the
                        // selected cell.
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDCAMPO).toString();
                        // An empty id, as in a freshly added blank line, skips the lookup.
                        if (!model.getValueAt(row, COLUM_IDCAMPO).toString().equals("") && (model.getValueAt(row, COLUM_IDCAMPO) != null)) {
                            if ((!codProd.equals("") || codProd != null)) {
                                Listar(codProd, row);
                            }
                        }
                    }

                }

            }
        });
    }

    private void Limpiar() {
        Model.removeAllRows();
    }

    /**
     * Opens the modal chart-of-accounts search and waits for it to close; f.op equal to 1 means an
     * account was chosen. The chosen id goes to the hidden id column and the account number to the
     * visible column, debit for op 1 and credit for op 2. Both are always written to the currently
     * selected row.
     */
    private void ListarPCGE(int op) {
        frmSearchPCGE f = new frmSearchPCGE(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            int row = tblGridDetalle.getSelectedRow();
            if (op == 1) {
                Model.setValueAt(f.IdPlan, row, COLUM_IDDEBE);
                Model.setValueAt(f.Cuenta, row, COLUM_DEBE);
            }
            if (op == 2) {
                Model.setValueAt(f.IdPlan, row, COLUM_IDHABER);
                Model.setValueAt(f.Cuenta, row, COLUM_HABER);
            }
        }
    }

    /**
     * Looks up an account number in the chart of accounts in the background. In done, the first
     * match's id (column 0) and name (column 2) fill the hidden id and the name column on the
     * debit side for op 1, or the credit side for any other op. They go to the row captured when
     * Enter was pressed. With an empty or null result, the search dialog opens instead so the user
     * can pick an account.
     */
    private void PCGE(final String filtro, final int row, final int op) {
        SwingWorker worker = new SwingWorker() {
            private IdSistema IdS;
            private LPlanCuentas LogPc;
            private ListTableModel tblPlanC;

            @Override
            protected Object doInBackground() {
                // Rows with id_plancuenta 0 are excluded, and ascending id order makes done use
                // the lowest matching id when an account number appears more than once.
                IdS = new IdSistema();
                // quotes are doubled so the account number stays inside the SQL literal
                IdS.setCondicion(" WHERE  nro_cuenta=  '" + filtro.replace("'", "''") + "' and id_plancuenta<>0 ORDER BY id_plancuenta ASC");
                LogPc = new LPlanCuentas(format.paramsDatabase());
                tblPlanC = LogPc.v_plancuenta(IdS);

                return tblPlanC;
            }

            protected void done() {
                super.done();
                if (tblPlanC != null) {
                    if (tblPlanC.getRowCount() > 0) {
                        if (op == 1) {
                            Model.setValueAt(tblPlanC.getValueAt(0, 0), row, COLUM_IDDEBE);
                            Model.setValueAt(tblPlanC.getValueAt(0, 2), row, COLUM_NDEBE);
                        } else {
                            Model.setValueAt(tblPlanC.getValueAt(0, 0), row, COLUM_IDHABER);
                            Model.setValueAt(tblPlanC.getValueAt(0, 2), row, COLUM_NHABER);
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

    /**
     * Wires keyboard handling on the grid and installs one editor for each editable column. It
     * must run after Cabecera, since the loop only sees columns the model already has.
     */
    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // When Enter or an arrow key is released, the cell that now holds the selection
                // opens for editing, so moving through the grid keeps the user editing.
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                        || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }
            }

            public void keyPressed(KeyEvent evt) {
                // Delete asks to remove the selected line through QuitarItem.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });

        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
            // Debit account editor: only digits are accepted. Enter with text looks the account up
            // through PCGE with op 1; Enter on an empty field clears the debit account id and
            // name.
            if (idx == COLUM_DEBE) {
                final JTextField txtCod = new JTextField();
                final DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addKeyListener(new KeyAdapter() {
                    public void keyTyped(KeyEvent evt) {
                        format.soloNumber(txtCod);
                    }

                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            int row = tblGridDetalle.getSelectedRow();
                            if (txtCod.getText().trim().length() > 0) {
                                PCGE(txtCod.getText(), row, 1);
                            } else {
                                Model.setValueAt("", row, COLUM_IDDEBE);
                                Model.setValueAt("", row, COLUM_NDEBE);
                            }
                        }
                    }
                });
                // A single click starts editing instead of the default double click.
                cellCod.setClickCountToStart(1);
                txtCod.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 1;
                    }

                });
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
            // Credit account editor, mirroring the debit one but with op 2, so its lookups and
            // clearing affect the credit id and name columns.
            if (idx == COLUM_HABER) {
                final JTextField txtCod = new JTextField();
                final DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addKeyListener(new KeyAdapter() {
                    public void keyTyped(KeyEvent evt) {
                        format.soloNumber(txtCod);
                    }

                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            int row = tblGridDetalle.getSelectedRow();
                            if (txtCod.getText().trim().length() > 0) {
                                PCGE(txtCod.getText(), row, 2);
                            } else {
                                Model.setValueAt("", row, COLUM_IDHABER);
                                Model.setValueAt("", row, COLUM_NHABER);
                            }
                        }
                    }
                });
                cellCod.setClickCountToStart(1);
                txtCod.addFocusListener(new FocusAdapter() {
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

            // Field id editor: digits only, and a double click opens the field search. A pick puts
            // the id into the editor's text, so it reaches the IdCampo cell when editing stops and
            // then passes through the listener in CalcularTotales_tableChang. The field name is
            // written to Campo at once.
            if (idx == COLUM_IDCAMPO) {
                final JTextField txtCod = new JTextField();
                final DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addKeyListener(new KeyAdapter() {
                    public void keyTyped(KeyEvent evt) {
                        format.soloNumber(txtCod);
                    }
                });

                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            frmSerachCampos f = new frmSerachCampos(null, true);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.toFront();
                            f.setVisible(true);
                            // The dialog is modal, so this check runs only after the user closes
                            // it.
                            if (f.op == 1) {
                                int row = tblGridDetalle.getSelectedRow();
                                txtCod.setText(f.IdCampo.toString());
                                Model.setValueAt(f.Campo, row, COLUM_CAMPO);
                            }
                        }
                    }
                });

                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            // Plain text editor for Impuesto; the constructor later replaces it with the tax combo
            // editor.
            if (idx == COLUM_IMPUESTO) {
                JTextField txtAgre = new JTextField();
                final DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
            // Formula is free text; the legend built in initComponents lists the tokens PI, PP, VB
            // and IT for use in it.
            if (idx == COLUM_FORMULA) {
                JTextField txtAgre = new JTextField();
                final DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }

        }
    }

    /**
     * Resolves a field id to its name in the background. The id is trimmed and parsed as a long
     * before any query. A non-numeric value returns null without querying and, like an empty
     * result, makes done open the field search dialog. For example, " 15 " becomes 15 and the
     * condition where id_campo= 15; a match writes column 1 of the first result row into Campo of
     * the given row.
     */
    private void Listar(final String filtro, final int row) {
        SwingWorker worker = new SwingWorker() {
            private IdSistema IdS;
            private LAuxiliar LogAux;
            private ListTableModel tblCompo;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogAux = new LAuxiliar();
                long idCampo;
                try {
                    idCampo = Long.parseLong(filtro.trim());
                } catch (NumberFormatException ex) {
                    return null;
                }
                IdS.setCondicion("where id_campo= " + idCampo + "");
                tblCompo = LogAux.v__campoconfig(IdS);
                return tblCompo;
            }

            protected void done() {
                super.done();

                if (tblCompo != null) {
                    if (tblCompo.getRowCount() > 0) {
                        Model.setValueAt(tblCompo.getValueAt(0, 1), row, COLUM_CAMPO);
                    } else {
                        ListarCampos();
                    }
                } else {
                    ListarCampos();
                }
            }
        };
        worker.execute();
    }

    /**
     * Opens the modal field search; when a field is chosen (f.op equal to 1), its id and name are
     * written into the currently selected row.
     */
    private void ListarCampos() {
        frmSerachCampos f = new frmSerachCampos(null, true);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.toFront();
        f.setVisible(true);
        if (f.op == 1) {
            int row = tblGridDetalle.getSelectedRow();
            Model.setValueAt(f.IdCampo, row, COLUM_IDCAMPO);
            Model.setValueAt(f.Campo, row, COLUM_CAMPO);
        }
    }

    /**
     * Stops any open cell edit so the typed value is committed to the model before rows are
     * removed or read; stopCellEditing is only called while an edit is in progress.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Removes the selected line after a yes answer to the confirmation. The hidden Op column
     * decides how. A value of 1 removes the row from the model. A value of 2 keeps the row and
     * sets Estado to 7, so it is still sent on save. Any other Op value leaves the row unchanged,
     * and with no selection only the final refresh runs.
     */
    private void QuitarItem() {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        if (tblGridDetalle.getRowCount() > 0) {
            int selectedRow = tblGridDetalle.getSelectedRow();
            if (selectedRow > -1) {
                // new lines (op 1) are removed; stored lines (op 2) are flagged with estado 7
                int op_i = Integer.valueOf(Model.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_i == 1) {
                    Model.removeRow(selectedRow);
                } else if (op_i == 2) {
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                }
            }
        }
        // Refreshes the whole grid after a removal or a flag change.
        Model.fireTableDataChanged();
    }


    /**
     * Records which account column's editor changed text: insertions and removals store op in
     * op_det, and attribute changes leave it unchanged.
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
     * Appends a line and selects its IdCampo cell, so the next keystroke or Enter edits it. op 1
     * adds a blank line, and op 2 fills IdCampo and Campo from dat[0] and dat[1]. Both give
     * Impuesto 0, Op 1 (a new line that QuitarItem removes outright), Estado 1 and configuration
     * id 0. Any other op adds nothing.
     */
    private void AddLine(int op, String[] dat) {
        if (op == 1) {
            Model.addRow(new Object[]{"", "", "", "", "0", "", "", "", "1", "1", "0", "", "", ""});
            tblGridDetalle.setColumnSelectionInterval(COLUM_IDCAMPO, COLUM_IDCAMPO);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        }
        if (op == 2) {
            Model.addRow(new Object[]{dat[0], dat[1], "", "", "0", "", "", "", "1", "1", "0", "", "", ""});
            tblGridDetalle.setColumnSelectionInterval(COLUM_IDCAMPO, COLUM_IDCAMPO);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        }

    }

    /**
     * Saves the operation's configuration: the selected operation id and the entire grid model,
     * deletion-flagged rows included, go to the save logic. "Ok" in element 0 of the result means
     * success, which shows a notice and empties the grid. Any other result shows the whole array
     * as the error message and keeps the rows for another attempt.
     */
    private void Grabar() {
        IdItf = new EInterface__Cuentas__Auxillar();
        LogItf = new LInterface__Cuentas__Auxillar(format.paramsDatabase());
        IdItf.setId_operacion(Integer.valueOf(cboOperacion.getSelectedValue().toString()));
        System.err.println("Operacion A :" + cboOperacion.getSelectedValue().toString());
        IdItf.setModelo(Model);
        Object[] obj = LogItf.Grabar(IdItf);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Proceso registrado", "Aviso", JOptionPane.INFORMATION_MESSAGE);
            Model.removeAllRows();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Checks the auxiliary combo, then the operation combo, then that the grid has at least one
     * row. It stops at the first failure, so only one message is shown. A grid whose rows are all
     * flagged with Estado 7 still passes.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!(Gutil.ValidarCombo(cmbAuxiliar))) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione un Auxillar", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!(Gutil.ValidarCombo(cmbOperacion))) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione la Operación", "Aviso", JOptionPane.ERROR_MESSAGE);
            res = false;
        } else if (Model.getRowCount() == 0) {
            JOptionPane.showMessageDialog(rootPane, "No existe ningun registro de configuración", "Aviso", JOptionPane.ERROR_MESSAGE);
            res = false;
        }
        return res;
    }

    /**
     * Builds the layout: the title at the top, then a panel with the selection combos and formula
     * legend, the toolbar and grid in the center, and the Nuevo, Grabar and Salir buttons at the
     * bottom. The inner panels use null layouts, so each child is placed by its own setBounds
     * call.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        cmbAuxiliar = new JComboBox<>();
        jLabel3 = new JLabel();
        cmbOperacion = new JComboBox<>();
        jLabel4 = new JLabel();
        jPanel4 = new JPanel();
        btnNuevo = new JButton();
        btnGrabar = new JButton();
        btnSalir = new JButton();
        jPanel5 = new JPanel();
        jToolBar2 = new JToolBar();
        btnAgregar = new JButton();
        jLabel15 = new JLabel();
        btnQuitar = new JButton();
        ScrollDetalle = new JScrollPane();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();

        setPreferredSize(new Dimension(620, 427));

        jPanel1.setLayout(new BorderLayout());

        jPanel3.setPreferredSize(new Dimension(578, 100));
        jPanel3.setLayout(null);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Auxiliar :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(20, 5, 130, 26);

        // Changing the auxiliary rebuilds the operation list.
        cmbAuxiliar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbAuxiliarActionPerformed(evt);
            }
        });
        jPanel3.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(160, 5, 340, 26);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Tipo de Operacion :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(20, 40, 130, 26);

        // Choosing an operation reloads its stored configuration into the grid.
        cmbOperacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbOperacionActionPerformed(evt);
            }
        });
        jPanel3.add(cmbOperacion);
        cmbOperacion.setBounds(160, 40, 340, 26);

        jLabel4.setText("<html>Al momento de definir la formula utilizar: <br/>\n<b>PI</b>:porcenta del igv<br>\n<b>PP</b>:Porcentaje de percepcion<br>\n<b>VB:</b>Valor venta.<br>\n<b>IT</b>:Imp.Total<br>\n</html>");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(530, 2, 350, 80);

        jPanel1.add(jPanel3, BorderLayout.PAGE_START);

        jPanel4.setPreferredSize(new Dimension(617, 40));
        jPanel4.setLayout(null);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_to_folder.png"))); // NOI18N
        btnNuevo.setText("Nuevo->F2");
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel4.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 120, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar->F5");
        btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGrabar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel4.add(btnGrabar);
        btnGrabar.setBounds(120, 1, 120, 38);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir->Esc");
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel4.add(btnSalir);
        btnSalir.setBounds(240, 1, 120, 38);

        jPanel1.add(jPanel4, BorderLayout.PAGE_END);

        jPanel5.setLayout(new BorderLayout());

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setPreferredSize(new Dimension(100, 28));

        btnAgregar.setIcon(new ImageIcon(getClass().getResource("/resources/folder_new.gif"))); // NOI18N
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnAgregar.setLabel("Agregar   ");
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar2.add(btnAgregar);

        jLabel15.setText("   |   ");
        jToolBar2.add(jLabel15);

        btnQuitar.setIcon(new ImageIcon(getClass().getResource("/resources/gem_remove.png"))); // NOI18N
        btnQuitar.setText("Quitar ");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar2.add(btnQuitar);

        jPanel5.add(jToolBar2, BorderLayout.PAGE_START);
        jPanel5.add(ScrollDetalle, BorderLayout.CENTER);

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(578, 40));
        jPanel2.setLayout(null);

        jLabel1.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel1.setText("Definicion de Interfaces Contables");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(10, 0, 670, 40);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        pack();
    }

    /**
     * Hides the frame and then releases its resources.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    private void cmbAuxiliarActionPerformed(ActionEvent evt) {
        LlenarOperacion();
    }

    /**
     * Opens the modal field search and, once it closes, appends a new line prefilled with the
     * returned field id and name.
     */
    private void btnAgregarActionPerformed(ActionEvent evt) {
        frmSerachCampos v = new frmSerachCampos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        String[] data = {v.IdCampo, v.Campo};
        AddLine(2, data);
    }

    private void btnQuitarActionPerformed(ActionEvent evt) {
        QuitarItem();
    }

    /**
     * Grabar runs only when ValidateForm returns true.
     */
    private void btnGrabarActionPerformed(ActionEvent evt) {
        if (ValidateForm()) {
            Grabar();
        }
    }

    /**
     * Passes the selected operation id to ListarInterfaces, which replaces the current grid rows
     * once the load completes.
     */
    private void cmbOperacionActionPerformed(ActionEvent evt) {
        ListarInterfaces(cboOperacion.getSelectedValue().toString());
    }
}
