package vista.gui.ventas;
import Components.RTable;
import Security.EUsuario;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.ModelClass;

import util.Gutil;
import vista.gui.listados.frmSearchUnimedventa;

public class frmNewVentaDirectaRapida extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;

    private final JTable tblGridProducto;
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;
    private static int COLUM_VALUNIDAD = frmNewVentaDirectaRapida.COLUM_ESTADO + 1;
    private static int COLUM_IDUNIDADVENTA = frmNewVentaDirectaRapida.COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;

    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    private static int COLUM_TV = COLUM_DESCALTERNA + 1;
    private static int COLUM_RETACEO = frmNewVentaDirectaRapida.COLUM_GESTIONASERIES + 1;
    private static int COLUM_CTRLSTOCK = frmNewVentaDirectaRapida.COLUM_IDRETAZO + 1;
    private static int COLUM_ICBPER = frmNewVentaDirectaRapida.COLUM_TG + 1;

    private int op_det;
    private final RTable tblGridDetalle;
    private int op = 1;
    private JScrollPane ScrollPaneProducto;
    private JTextField txtTotdscto;

    /**
     * Installs the key handling and the per-column cell editors of tblGridDetalle. Each editor
     * that reports a change stores a code in op_det: 1 quantity, 3 total, 4 the add column, 5
     * price, 8 the COLUM_ICBPER check box, 9 discount. The table's listeners read op_det to know
     * which field was edited last.
     */
    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Arrow keys and Enter open the editor on the cell that is now selected, so the
                // user can type at once without clicking. Consuming the event keeps the table's
                // own key handling from acting on it as well.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }
                // Leaving the COLUM_AGREGA column moves editing to the code column of the row
                // index getRowCount(). That index is one past the last row, so the call only takes
                // effect if the table accepts a row at that position.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    if (tblGridDetalle.getSelectedColumn() == COLUM_AGREGA) {
                        tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                        e.consume();
                    }
                }

            }

            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });
        // Each column index gets its own editor, and the checks below match it against the COLUM_
        // constants. A column the loop does not match keeps the table's default editor.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
            if (idx == COLUM_CODIGO) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // A click count of 1 starts editing on a single click instead of the default
                // double click.
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_ICBPER) {
                JCheckBox txtValTotal = new JCheckBox();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Code 8 marks the COLUM_ICBPER check box as the last edited field.
                        op_det = 8;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_LP) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_ALMACEN) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_PRODUCTO) {
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            int row = tblGridDetalle.getSelectedRow();
                            // Only rows whose code is "TXT-01" may have their description edited.
                            // Any other row gets COLUM_DESCALTERNA written back into the editor
                            // and a warning is shown.
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
                                txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
                                format.Message(rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                // Selection and editing move to row - 1, column 3, of
                                // tblGridProducto, not of the detail table. For row 0 this is -1.
                                tblGridProducto.changeSelection(row - 1, 3, true, true);
                                tblGridProducto.editCellAt(row - 1, 3);

                            }
                        }
                    }

                });
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_UND) {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        // A double click opens the sale-unit search for the product in the
                        // selected row. The dialog is modal, so f.op and f.data are read only
                        // after it closes.
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            if (f.op == 1) {
                                int row = tblGridDetalle.getSelectedRow();
                                txtCod.setText(f.data.get(1).toString());
                                // The chosen unit id goes to both COLUM_UNIDAD and
                                // COLUM_IDUNIDADVENTA. Indexes 0, 1, 2, 3, 6 and 8 of f.data go to
                                // the unit id, unit name, unit value, price, COLUM_TV and
                                // COLUM_CTRLSTOCK.
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
                                ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                                ModelDetalle.setValueAt(f.data.get(6), row, COLUM_TV);
                                ModelDetalle.setValueAt(f.data.get(8), row, COLUM_CTRLSTOCK);
                                // Code 5, the price code, is set before CalcularPrecios() so the
                                // recalculation treats this as a price change.
                                op_det = 5;
                                CalcularPrecios();
                            }
                        }
                    }

                });
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_CANTIDAD) {
                JTextField txtCant = new JTextField();
                txtCant.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        // Keystrokes in the quantity editor are filtered by Gutil.JustNumber.
                        format.JustNumber(txtCant);
                    }
                });
                txtCant.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        // A double click on the quantity field opens a dialog that depends on the
                        // row. A retaceo product opens frmNewIntemsRetasos. A row with COLUM_TV
                        // equal to 1 opens the area calculator. Any other row gets an error
                        // message.
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            int row = tblGridDetalle.getSelectedRow();
                            int index = tblGridDetalle.getSelectedRow();
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_LISTA).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRECIO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_UNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
                            data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
                            data.add(ModelDetalle.getValueAt(row, COLUM_LP));
                            // The list given to the dialogs is positional, and this constant 1
                            // sits at index 7. The dialogs read the entries by position, so the
                            // order must not change.
                            data.add(1);
                            data.add(ModelDetalle.getValueAt(row, COLUM_VALUNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_ALMACEN));
                            /*Verifica si el producto es retaceo*/

                            if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_RETACEO).toString())) {
                                frmNewIntemsRetasos f = new frmNewIntemsRetasos(null, true, data);
                                f.pack();
                                f.setLocationRelativeTo(rootPane);
                                f.setVisible(true);
                            } else if (Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_TV).toString()) == 1) {
                                // The description is split on commas before the dialog opens. Only
                                // the part before the first comma is kept, and the new
                                // measurements are added after it. So calculating the area again
                                // replaces the old measurements instead of appending to them. For
                                // example, "Plancha , 2x3" becomes "Plancha , " followed by the
                                // new measurements.
                                String[] PRODUCTO = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                                /*Calculos por area*/
                                frmCalculararea f = new frmCalculararea(null, true, data);
                                f.pack();
                                f.setLocationRelativeTo(rootPane);
                                f.setVisible(true);
                                // The row is updated only when the dialog was accepted (acepta ==
                                // 1). The quantity goes into the editor text, while the total,
                                // width, length and price are written straight into the model.
                                if (f.acepta == 1) {
                                    txtCant.setText(f.CANTIDAD);
                                    /*Modifica el nombre del producto*/
                                    String descripcion = PRODUCTO[0] + " , " + f.MEDIDAS_SELECT;
                                    ModelDetalle.setValueAt(descripcion, row, COLUM_PRODUCTO);
                                    /*Modifica el toal*/
                                    ModelDetalle.setValueAt(f.IMP_TOTAL, row, COLUM_TOTAL);
                                    ModelDetalle.setValueAt(f.ANCHO, row, COLUM_ANCHO);
                                    ModelDetalle.setValueAt(f.LARGO, row, COLUM_LARGO);
                                    ModelDetalle.setValueAt(f.PRECIO, row, COLUM_PRECIO);

                                }
                            } else {
                                JOptionPane.showMessageDialog(rootPane, "La unidad de medida no esta configurada para ventas por fracción", "Aviso", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);
                txtCant.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Code 1 marks the quantity as the last edited field. The document
                        // listener below sets it again whenever the text changes.
                        op_det = 1;
                    }
                });
                txtCant.getDocument().addDocumentListener(new DocumentListener() {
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
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }
            if (idx == COLUM_PDSCTO) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Users without permission to give discounts can see the discount cell and the
                // txtTotdscto total but cannot edit them. Both are also filtered to numbers only.
                if (!ListUsuario.isOtorga_descuentos()) {
                    txtValTotal.setEditable(false);
                    txtTotdscto.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 9;
                    }
                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_TOTAL) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // The total and the price are read-only for users without permission to change
                // prices.
                if (!ListUsuario.isModifica_precio()) {
                    txtValTotal.setEditable(false);

                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Code 3 marks the total as the last edited field.
                        op_det = 3;
                    }
                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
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
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_PRECIO) {
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                if (!ListUsuario.isModifica_precio()) {
                    txtValTotal.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Code 5 marks the price as the last edited field.
                        op_det = 5;
                    }
                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_AGREGA) {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Code 4 marks the COLUM_AGREGA column as the last edited field.
                        op_det = 4;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }
    }

    /**
     * Records which field's text was last changed by storing the op code that field's listener
     * passes in. Inserts and removals set op_det. Attribute-only CHANGE events leave it as it is.
     */
    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                this.op_det = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                this.op_det = op;
            }
        }
    }

}
