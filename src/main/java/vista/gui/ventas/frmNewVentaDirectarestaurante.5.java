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

public class frmNewVentaDirectarestaurante extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private static int COLUM_SELECT = 0;//check
    private static int COLUM_CODIGO = COLUM_SELECT + 1;//codigo producto
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;//nombre almacen
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;//nombre porodcuto
    private static int COLUM_UND = COLUM_PRODUCTO + 1;//unidad  
    private static int COLUM_CANTIDAD = COLUM_UND + 1;//cantidad
    private static int COLUM_LP = COLUM_CANTIDAD + 1;//list precio
    private static int COLUM_PRECIO = COLUM_LP + 1;//precio
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;//porcentaje de descuento
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;// Cantidad * Precio
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;//Agregar
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;//id_unidad
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;//id_lista precio
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;//cantidad por unidad de venta
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;//UNIDAD EQUIVALENTE PARA VENDER
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;//PRECIO DE LA UNIDAD EQUIVALENTE 
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;//id_producto
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;//ancho
    private static int COLUM_LARGO = COLUM_ANCHO + 1;//largo
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;//alterno producto para recordar el original
    private static int COLUM_TV = COLUM_DESCALTERNA + 1;// 1 si el producto se vende por medidas
    private static int COLUM_RETACEO = COLUM_GESTIONASERIES + 1;//tipo Retazo
    private static int COLUM_CTRLSTOCK = COLUM_IDRETAZO + 1;
    private int op_det;
    private final RTable tblGridDetalle;
    private int op = 1;
    private JScrollPane ScrollPaneProducto;
    private javax.swing.JTextField txtTotdscto;

    // Configura la navegacion por teclado y los editores de cada columna del detalle
    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_UP
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {

                    // Starts editing the selected cell as soon as navigation keys are released, so
                    // typing goes straight into the editor.
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();

                }
                // This runs after the arrow and Enter handling above. On the add column, the
                // listed keys, and also Tab, start editing the code cell at the row index equal to
                // the row count, meaning one past the last row.
                if ((e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT
                        || e.getKeyCode() == java.awt.event.KeyEvent.VK_TAB)
                        && tblGridDetalle.getSelectedColumn() == COLUM_AGREGA) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                    e.consume();
                }

            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete removes an item on key press. This is separate from the key-release
                // navigation above.
                if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });

        // Each column that needs special behaviour gets its own JTextField editor. Columns not
        // matched here keep the table's default editor.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
             if (idx == COLUM_CODIGO) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // A single click opens the editor instead of the default double click. The same
                // applies to the other columns that set this.
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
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
                        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                            int row = tblGridDetalle.getSelectedRow();
                            // solo los items de texto libre (TXT-01) admiten cambiar la descripcion
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
                                txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
                                format.Message(rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                // Selects and edits the row above the current detail row in the
                                // product grid, at its fourth column. With row 0 this passes -1.
                                tblGridProducto.changeSelection(row - 1, 3, true, true);
                                tblGridProducto.editCellAt(row - 1, 3);
                            }

                        }
                    }
                });

                // No click count is set here, so the product column keeps DefaultCellEditor's
                // default click count.
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_UND) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            // The search is filtered by the product id of the selected row. A
                            // double click with no row selected passes -1 to getValueAt.
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            // Only op == 1 from the unit search applies the choice. The same id
                            // goes into both COLUM_UNIDAD and COLUM_IDUNIDADVENTA. op_det is set
                            // to 5 so CalcularPrecios treats the change like a price edit.
                            if (f.op == 1) {
                                int row = tblGridDetalle.getSelectedRow();
                                // data positions 0, 1, 2, 3, 6 and 8 map to unit id, unit name,
                                // unit value, price, sells-by-measure flag and stock control. Any
                                // change to the search result's order must be matched here.
                                txtCod.setText(f.data.get(1).toString());
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
                                ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                                ModelDetalle.setValueAt(f.data.get(6), row, COLUM_TV);
                                ModelDetalle.setValueAt(f.data.get(8), row, COLUM_CTRLSTOCK);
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
                        // Typed keys are passed to JustNumber for numeric-only entry in the
                        // quantity field.
                        format.JustNumber(txtCant);
                    }
                });
                txtCant.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent evt) {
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
                            // Fixed 1 in the eighth slot. The dialogs read the list by position,
                            // so the order of these adds must not change.
                            data.add(1);
                            data.add(ModelDetalle.getValueAt(row, COLUM_VALUNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_ALMACEN));

                            // The retacero flag is parsed with Boolean.valueOf, so any text other
                            // than "true", in any case, counts as false. When the flag is false,
                            // COLUM_TV must hold an integer string, or Integer.valueOf throws
                            // NumberFormatException.
                            if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_RETACEO).toString())) {
                                frmNewIntemsRetasos f = new frmNewIntemsRetasos(null, true, data);
                                f.pack();
                                f.setLocationRelativeTo(rootPane);
                                f.setVisible(true);
                            } else if (Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_TV).toString())==1) {

                                // The product name is split before the dialog runs, so the first
                                // comma-separated part survives. Example: "Vidrio, 2x3" followed
                                // by a new selection of "1x1" becomes "Vidrio , 1x1".
                                String[] PRODUCTO = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                                frmCalculararea f = new frmCalculararea(null, true, data);
                                f.pack();
                                f.setLocationRelativeTo(rootPane);
                                f.setVisible(true);

                                if (f.acepta == 1) {

                                    // The area dialog supplies quantity, total, width, length and
                                    // price. Only acepta == 1 writes them back; cancelling leaves
                                    // the row unchanged.
                                    txtCant.setText(f.CANTIDAD);
                                    String descripcion = PRODUCTO[0] + " , " + f.MEDIDAS_SELECT;
                                    ModelDetalle.setValueAt(descripcion, row, COLUM_PRODUCTO);
                                    ModelDetalle.setValueAt(f.IMP_TOTAL, row, COLUM_TOTAL);
                                    ModelDetalle.setValueAt(f.ANCHO, row, COLUM_ANCHO);
                                    ModelDetalle.setValueAt(f.LARGO, row, COLUM_LARGO);
                                    ModelDetalle.setValueAt(f.PRECIO, row, COLUM_PRECIO);
                                }

                            } else {

                                // Reached when the row is neither a retazo nor sold by measure
                                // (COLUM_TV other than 1).
                                JOptionPane.showMessageDialog(rootPane,
                                        "La unidad de medida no esta configurada para ventas por fracción", "Aviso", JOptionPane.ERROR_MESSAGE);

                            }
                        }
                    }

                });
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);

                txtCant.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Each editor records which field the user last focused in op_det, through
                        // its focusGained listener. Codes used: 1 quantity, 9 discount percent, 3
                        // total, 5 price, 4 add.
                        op_det = 1;
                    }

                });
                txtCant.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        // Every document change, including each single keystroke and each removal,
                        // calls printIt with this field's code. The recalculation therefore
                        // follows the text live.
                        printIt(e, 1);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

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
                // Users who may not grant discounts cannot edit either the per-line discount or
                // the txtTotdscto field. This check is made once, when the editors are built.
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
                    public void insertUpdate(DocumentEvent e) {
                        // Code 9 identifies the discount percent column to printIt.
                        printIt(e, 9);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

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
                // The total and the price share the isModifica_precio permission. If it is
                // missing, both editors are read-only, but they still take focus and set op_det.
                if (!ListUsuario.isModifica_precio()) {
                    txtValTotal.setEditable(false);
                }

                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);

                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 3;
                    }

                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        // Code 3 identifies the total column, so printIt can derive other values
                        // from an edited total.
                        printIt(e, 3);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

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
                        op_det = 5;
                    }

                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        // Code 5 matches the op_det value set after a unit change. Price edits and
                        // unit changes therefore share one path.
                        printIt(e, 5);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 5);
                    }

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
                        // The add column only sets op_det to 4. It has no document listener, so
                        // typing here triggers no recalculation.
                        op_det = 4;
                    }

                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);

            }

        }

    }

}
