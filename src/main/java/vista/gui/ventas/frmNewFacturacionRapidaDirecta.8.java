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

/**
 * Quick direct invoicing window.
 */
public class frmNewFacturacionRapidaDirecta extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();

    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;

    private final JTable tblGridProducto;
    /**
     * Column indexes of the detail grid, each one past the previous, so the order of these
     * declarations is the column order of the model; inserting a column shifts every index after
     * it.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_IDUNIDAD = COLUM_TOTAL + 1;
    private static int COLUM_LISTA = COLUM_IDUNIDAD + 1;
    /**
     * These indexes build on constants declared elsewhere in the class, so their values depend on
     * where those columns fall in the chain.
     */
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    private static int COLUM_ICBPER = COLUM_TG + 1;
    private static int COLUM_FRACCION = COLUM_ANTICIPO + 1;

    private int op_det;

    private final RTable tblGridDetalle;
    private int op = 1;
    private int acepta;

    private void RendererDetalle() {
        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Enter and the arrow keys reopen the editor on the cell now selected, so moving
                // through the grid keeps the user typing without an extra click.
                if ((e.getKeyCode() == KeyEvent.VK_ENTER)
                        || (e.getKeyCode() == KeyEvent.VK_LEFT)
                        || (e.getKeyCode() == KeyEvent.VK_RIGHT)
                        || (e.getKeyCode() == KeyEvent.VK_UP)
                        || (e.getKeyCode() == KeyEvent.VK_DOWN)) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }
                
                // Enter, left, right and Tab then try to start editing in the code column of the
                // row one past the last, which is the entry point for a new product line;
                // editCellAt returns false there when no such row exists, so this has no effect
                // unless the model allows it.
                if ((e.getKeyCode() == KeyEvent.VK_ENTER)
                        || (e.getKeyCode() == KeyEvent.VK_LEFT)
                        || (e.getKeyCode() == KeyEvent.VK_RIGHT)
                        || (e.getKeyCode() == KeyEvent.VK_TAB)) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                    e.consume();
                }

            }

            // A Delete key press removes the selected detail row through QuitarItem; it acts on
            // keyPressed so it fires once per press rather than on release.
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });

        // Installs one editor per editable column; columns not matched below keep the table's
        // default editor.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) { // Pasamos por cada columna de la tabla
         if (idx == COLUM_CODIGO) { // Consultamos en que columna esta ubicado el COD PRODUCTO
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // A single click starts editing, instead of the default double click for text
                // editors.
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_LP) { // Consultamos en que columna esta ubicada la LISTA DE PRECIOS
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_PRODUCTO) { // Consultamos en que columna esta ubicada la DESCRIPCION PRODUCTO
                JTextField txtCod = new JTextField();
                //agregar evento a la desc alterna.
                txtCod.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        // On Enter in the description editor, any product whose code is not TXT-01
                        // has its text put back to the alternate description, so only that item
                        // keeps a typed description.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            int row = tblGridDetalle.getSelectedRow();
                            //solo el articulo TXT-01 puede modificar su descripcion
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
                                //cargar la desc alterna en la desc.
                                txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
                                //mensaje de alerta 
                                format.Message(rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                //cambiar de foco
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                // Focus moves to the product grid one row above the current detail
                                // row, at column 3; when the detail row is 0 this targets row -1.
                                tblGridProducto.changeSelection(row - 1, 3, true, true);
                                tblGridProducto.editCellAt(row - 1, 3);
                            }
                        }
                    }
                });
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_UND) { // Consultamos en que columna esta ubicada la UNIDAD
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        // A double click opens the sales unit picker for the row's product; the
                        // dialog is modal, so the code after setVisible runs only once it closes.
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            // op 1 means a unit was chosen. The picker's data list is read by
                            // position: 0 unit id, 1 unit name, 2 unit value, 3 price, 7 warehouse
                            // cost. Both the unit and sales-unit columns get the same id and value
                            // so they stay in step.
                            if (f.op == 1) {
                                int row = tblGridDetalle.getSelectedRow();
                                txtCod.setText(f.data.get(1).toString());
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDAD);
                                ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
                                ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDAD);
                                ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                                ModelDetalle.setValueAt(f.data.get(7), row, COLUM_COSTOALMACEN);
                            }
                        }
                    }
                });
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_CANTIDAD) { // Consultamos en que columna esta ubicada la CANTIDAD
                JTextField txtCant = new JTextField();
                txtCant.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtCant);
                    }
                });

                txtCant.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        // A double click on quantity opens the area calculator, passing the row's
                        // product id, list, price, unit, description, selection flag, price list
                        // and a mode value of 2.
                        if (evt.getClickCount() == 2) {
                            ArrayList data = new ArrayList();
                            int row = tblGridDetalle.getSelectedRow();
                            int index = tblGridDetalle.getSelectedRow();
                            // The description is split on commas so only the text before the first
                            // comma is kept; the new measurements are appended after " , ". For
                            // "Panel , 2x3" with new measures 4x5 the result is "Panel , 4x5".
                            String PRODUCTO[] = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                            for (int i = 0; i < PRODUCTO.length; i++) {
                                System.err.println("**** : " + PRODUCTO[i]);
                            }
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_LISTA).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRECIO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDUNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
                            data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
                            data.add(ModelDetalle.getValueAt(row, COLUM_LP));
                            data.add(2);
                            frmCalculararea f = new frmCalculararea(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            // acepta 1 means the calculator was confirmed; quantity, description,
                            // total, width, length and price are then all overwritten from it.
                            if (f.acepta == 1) {
                                txtCant.setText(f.CANTIDAD);
                                String descripcion = PRODUCTO[0] + " , " + f.MEDIDAS_SELECT;
                                System.err.println(": " + descripcion);
                                ModelDetalle.setValueAt(descripcion, row, COLUM_PRODUCTO);
                                ModelDetalle.setValueAt(f.IMP_TOTAL, row, COLUM_TOTAL);
                                ModelDetalle.setValueAt(f.ANCHO, row, COLUM_ANCHO);
                                ModelDetalle.setValueAt(f.LARGO, row, COLUM_LARGO);
                                ModelDetalle.setValueAt(f.PRECIO, row, COLUM_PRECIO);
                            }
                        }
                    }
                });
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);
                txtCant.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Focus alone marks quantity as the field being edited, before any text is
                        // typed.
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
            if (idx == COLUM_TOTAL) { // Consultamos en que columna esta ubicado el TOTAL PRODUCTO
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                        int index = tblGridDetalle.getSelectedRow();
                        // The fraction flag is read through toString, so a null cell in that
                        // column throws here.
                        boolean fraccion = Boolean.valueOf(ModelDetalle.getValueAt(index, COLUM_FRACCION).toString());
                        System.err.println("Click Fraccion Key: " + fraccion);
                    }
                });
                txtValTotal.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        super.mouseClicked(e);
                        if (e.getClickCount() == 1) {
                            int index = tblGridDetalle.getSelectedRow();
                            boolean fraccion = Boolean.valueOf(ModelDetalle.getValueAt(index, COLUM_FRACCION).toString());
                            System.err.println("Click Fraccion : " + fraccion);
                        }
                    }
                });
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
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
            if (idx == COLUM_PDSCTO) { // Consultamos en que columna esta ubicado el DESCUENTO PRODUCTO
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Without the discount permission both the line discount editor and the overall
                // discount field become read-only; the editor is still installed, so the cell can
                // be opened but not typed into.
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
            if (idx == COLUM_PRECIO) { // Consultamos en que columna esta ubicado el PRECIO PRODUCTO
                JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Without the price permission the price editor is read-only.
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

            // ICBPER is edited with a check box, so the column holds a boolean; focusing it sets
            // op_det to 8, which no document listener ever does.
            if (idx == COLUM_ICBPER) { // Consultamos en que columna esta ubicado el ICBPER
                JCheckBox txtValTotal = new JCheckBox();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);

                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 8;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

            if (idx == COLUM_ALMACEN) { // Consultamos en que columna esta ubicado el ALMACEN
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }
    }

    /**
     * Records which detail editor last changed its text, so later logic can tell which field the
     * user edited: 1 quantity, 3 total, 5 price, 9 discount.
     */
    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events report attribute changes, not text edits, so they never update op_det;
        // only inserts and removals do.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                op_det = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                op_det = op;
            }
        }
    }

    private JScrollPane ScrollPaneProducto; 
    private JTextField txtTotdscto;
}
