package vista.gui.mantenimiento;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderIteminventario;
import Components.RTable;
import java.awt.event.KeyEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.ModelClass;

import util.Gutil;

public class frmNewProducto extends javax.swing.JDialog {

    private ModelClass Model;
    /**
     * Column indexes chain from COLUMNA_COSTE, which is not defined here, so the five percent
     * columns, five P columns and five U columns must stay contiguous and in this order; inserting
     * a column into the grid means shifting this chain.
     */
    private static int COLUMNA_PORCEN1 = frmNewProducto.COLUMNA_COSTE + 1;
    private static int COLUMNA_PORCEN2 = COLUMNA_PORCEN1 + 1;
    private static int COLUMNA_PORCEN3 = COLUMNA_PORCEN2 + 1;
    private static int COLUMNA_PORCEN4 = COLUMNA_PORCEN3 + 1;
    private static int COLUMNA_PORCEN5 = COLUMNA_PORCEN4 + 1;
    private static int COLUMNA_P1 = COLUMNA_PORCEN5 + 1;
    private static int COLUMNA_P2 = COLUMNA_P1 + 1;
    private static int COLUMNA_P3 = COLUMNA_P2 + 1;
    private static int COLUMNA_P4 = COLUMNA_P3 + 1;
    private static int COLUMNA_P5 = COLUMNA_P4 + 1;
    private static int COLUMNA_U1 = COLUMNA_P5 + 1;
    private static int COLUMNA_U2 = COLUMNA_U1 + 1;
    private static int COLUMNA_U3 = COLUMNA_U2 + 1;
    private static int COLUMNA_U4 = COLUMNA_U3 + 1;
    private static int COLUMNA_U5 = COLUMNA_U4 + 1;
    /**
     * The barcode column index is chained from COLUMNA_CTLSTOCK rather than from the U columns, so
     * its position is independent of the price block above.
     */
    private static int COLUMNA_CODIGO_BARRA = frmNewProducto.COLUMNA_CTLSTOCK + 1;
    private RTable tblGridPrecios;
    private int op_util;
    private ModelClass ModeInvent;
    private ComboBoxModel cboFamilia;
    private ComboBoxModel cboMarca;
    private javax.swing.JComboBox cmbFamilia;
    private javax.swing.JComboBox cmbMarca;
    private javax.swing.JLabel lblMarca;
    private javax.swing.JLabel lbl_producto;
    private javax.swing.JTable tblGridInventario;
    private javax.swing.JTextField txtNombre;

    /**
     * Installs one listener on the price grid's model; a cell UPDATE in a percent column, a P
     * column or a U column triggers the matching recalculation for that row. Calling this more
     * than once adds duplicate listeners and runs each recalculation repeatedly.
     */
    private void CalcularTotales_tableChang() {
        tblGridPrecios.getModel().addTableModelListener(new javax.swing.event.TableModelListener() {

            public void tableChanged(javax.swing.event.TableModelEvent e) {
                javax.swing.table.TableModel model = (javax.swing.table.TableModel) e.getSource();
                // Only UPDATE events are handled, so row inserts and deletes never trigger a
                // recalculation.
                if (e.getType() == javax.swing.event.TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    // getColumn() is TableModelEvent.ALL_COLUMNS (-1) for whole-row updates, which
                    // matches none of the indexes below, so such updates are ignored.
                    int column = e.getColumn();
                    if (column == frmNewProducto.COLUMNA_PORCEN1) {
                        // All five percent columns share the same handler; it receives only the
                        // model and row, so it cannot tell which of the five columns changed by
                        // itself.
                        txtChanged_Util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_PORCEN2) {
                        txtChanged_Util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_PORCEN3) {
                        txtChanged_Util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_PORCEN4) {
                        txtChanged_Util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_PORCEN5) {
                        txtChanged_Util(model, row);
                    }
                    //% utilidad P
                    if (column == frmNewProducto.COLUMNA_P1) {
                        // Editing a P column recomputes from that row; as with the percent
                        // columns, the column that changed is not passed on.
                        getPorcent_util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_P2) {
                        getPorcent_util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_P3) {
                        getPorcent_util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_P4) {
                        getPorcent_util(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_P5) {
                        getPorcent_util(model, row);
                    }

                    //% utilidad U
                    if (column == frmNewProducto.COLUMNA_U1) {
                        // The U columns use getPorcentUtil, a different method from the
                        // getPorcent_util used for the P columns.
                        getPorcentUtil(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_U2) {
                        getPorcentUtil(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_U3) {
                        getPorcentUtil(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_U4) {
                        getPorcentUtil(model, row);
                    }
                    if (column == frmNewProducto.COLUMNA_U5) {
                        getPorcentUtil(model, row);
                    }

                }
            }
        });

    }

    /**
     * Makes the price grid enter edit mode on a single click or after keyboard navigation, and
     * gives each percent, P, U and barcode column its own text-field editor whose typing records a
     * code in op_util through printIt.
     */
    private void RendererPrefs() {
        tblGridPrecios.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 1) {
                    // With no selection getSelectedRow() returns -1, and editCellAt then returns
                    // false without starting an edit.
                    tblGridPrecios.editCellAt(tblGridPrecios.getSelectedRow(), tblGridPrecios.getSelectedColumn());
                }
            }
        });
        tblGridPrecios.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                }
            }

            // keyReleased is used so the selection has already moved when the edit starts; on
            // keyPressed the cell being left would be edited instead.
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                        || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridPrecios.editCellAt(tblGridPrecios.getSelectedRow(), tblGridPrecios.getSelectedColumn());
                }
            }
        });
        // The loop visits every column, but only the columns matched below get a custom editor;
        // all others keep the table's default editor.
        for (int idx = 0; idx < tblGridPrecios.getColumnCount(); idx++) {

            if (idx == frmNewProducto.COLUMNA_PORCEN1) {
                final JTextField txtPorcen1 = new JTextField();
                // Every column gets a fresh JTextField and editor, because the document listener
                // has to report a different code for each column.
                final DefaultCellEditor cellPorcen1 = new DefaultCellEditor(txtPorcen1);
                txtPorcen1.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        // Codes are fixed per column: 1 to 5 for the percent columns, 6 to 10 for
                        // P1 to P5, 11 to 15 for U1 to U5, and 16 for the barcode. Changing this
                        // mapping changes what op_util means wherever it is read.
                        printIt(e, 1);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }
                });

                // A single click starts editing, so it agrees with the mouse listener above.
                cellPorcen1.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen1);
            }
            if (idx == frmNewProducto.COLUMNA_PORCEN2) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_PORCEN3) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_PORCEN4) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 4);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 4);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 4);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_PORCEN5) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_P1) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 6);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 6);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 6);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_P2) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 7);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 7);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 7);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_P3) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 8);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 8);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 8);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_P4) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_P5) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }

            if (idx == frmNewProducto.COLUMNA_U1) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_U2) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 12);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 12);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 12);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_U3) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 13);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 13);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 13);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_U4) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 14);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 14);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 14);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            if (idx == frmNewProducto.COLUMNA_U5) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 15);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 15);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 15);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
            // The barcode column gets a tracked editor too, even though the table listener runs no
            // recalculation for it.
            if (idx == frmNewProducto.COLUMNA_CODIGO_BARRA) {
                final JTextField txtPorcen = new JTextField();
                final DefaultCellEditor cellPorcen = new DefaultCellEditor(txtPorcen);
                txtPorcen.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 16);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 16);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 16);
                    }
                });

                cellPorcen.setClickCountToStart(1);
                tblGridPrecios.getColumnModel().getColumn(idx).setCellEditor(cellPorcen);
            }
        }
    }

    // Remembers which price-grid editor was last typed into
    private void printIt(DocumentEvent documentEvent, int op) {
        // CHANGE events come from attribute changes, not from text changes, so they leave op_util
        // alone. Both INSERT and REMOVE store the same code, which means op_util holds the last
        // column whose text was edited, whatever the kind of edit.
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                op_util = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                op_util = op;
            }
        }
    }

    /**
     * Checks every field before returning, rather than stopping at the first failure, so each
     * invalid field's "*" marker is refreshed in a single pass. Returns true only if all checks
     * pass.
     */
    private boolean validateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtNombre.getText())) {
            res = false;
            lbl_producto.setText("*");
        } else {
            lbl_producto.setText("");
        }

        // A family combo that fails ValidarCombo, or whose selected value trims to "0", fails the
        // form; unlike the brand combo, no marker label is set for it.
        if (Gutil.ValidarCombo(cmbFamilia)) {
            // A selected value of "0" is treated as no choice made. getSelectedValue() must not
            // return null here, or toString() throws.
            if (cboFamilia.getSelectedValue().toString().trim().equalsIgnoreCase("0")) {
                res = false;
            }
        } else {
            res = false;
        }

        if (Gutil.ValidarCombo(cmbMarca)) {
            if (cboMarca.getSelectedValue().toString().trim().equalsIgnoreCase("0")) {
                res = false;
                lblMarca.setText("*");
            } else {
                lblMarca.setText("");
            }
        } else {
            res = false;
            lblMarca.setText("*");
        }
        // Model has to hold at least one row, meaning a unit of measure added on the prices tab;
        // otherwise the form is rejected and an error dialog is shown.
        if (Model.getRowCount() == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "No ha seleccionado ninguna unidad de medida para este producto\nen la la pestaña precios", "Informacion del sistema", JOptionPane.ERROR_MESSAGE);
        }

        return res;
    }

    /**
     * Creates a fresh inventory model each time it is called and attaches it to the table,
     * dropping any rows that were shown before.
     */
    private void CabInventario() {

        ModeInvent = new ModelClass();

        ModeInvent.addColumn("Id");
        ModeInvent.addColumn("Inventario");
        ModeInvent.addColumn("Fecha");
        ModeInvent.addColumn("Almacen");
        ModeInvent.addColumn("Stock");
        ModeInvent.addColumn("Stock Min");
        ModeInvent.addColumn("Stock Max");
        ModeInvent.addColumn("Idalmacen");
        ModeInvent.addColumn("IdUnidad");
        ModeInvent.addColumn("IdEstado");
        ModeInvent.addColumn("Und");
        ModeInvent.addColumn("Ctrl. Stock");
        ModeInvent.addColumn("Und.Invent");
        // Only Ctrl. Stock (11), Und.Invent (12), Stock Min (5) and Stock Max (6) can be edited;
        // these numbers are positions in the addColumn order above, so reordering the columns
        // breaks them.
        ModeInvent.setEditable(11);
        ModeInvent.setEditable(12);
        ModeInvent.setEditable(5);
        ModeInvent.setEditable(6);
        tblGridInventario.setModel(ModeInvent);
        // Widths are set by column position right after setModel, before hiding, so indexes 0 to 4
        // still line up with the model columns.
        tblGridInventario.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGridInventario.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGridInventario.getColumnModel().getColumn(2).setPreferredWidth(70);
        tblGridInventario.getColumnModel().getColumn(3).setPreferredWidth(150);
        tblGridInventario.getColumnModel().getColumn(4).setPreferredWidth(80);
        // The renderer is built with index 9, the IdEstado column, so that column has to stay at
        // position 9.
        tblGridInventario.setDefaultRenderer(Object.class, new RenderIteminventario(9));
        // Id, Idalmacen, IdUnidad and IdEstado are hidden in the view but kept in the model, so
        // code that reads them by model index still works.
        Gutil.setOcultarColumnasJTable(tblGridInventario, new int[]{0, 7, 8, 9});
    }
}
