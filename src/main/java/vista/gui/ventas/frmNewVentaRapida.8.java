package vista.gui.ventas;
import Almacen.LPrecios;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Security.EUsuario;
import TableModel.ListTableModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LRetazos;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.frmNewConverUnits;
import vista.gui.listados.frmSearchPreventa;

public class frmNewVentaRapida extends javax.swing.JInternalFrame {

    /**
     * Captured while the field initializers run, before the frame sits in any hierarchy. Dialogs
     * shown with it may therefore have no parent pane.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private static int COLUM_SELECT = 0;
    /**
     * COLUM_UNIDAD is one column to the right of COLUM_AGREGA. Moving either column in the detail
     * grid means both must stay adjacent.
     */
    private static int COLUM_UNIDAD = frmNewVentaRapida.COLUM_AGREGA + 1;
    /**
     * Static constants chained off other COLUM_ constants keep their textual initialization order,
     * so each one's value depends on whether the constant it references was already set. A
     * constant that refers to one declared later reads 0 at that moment.
     */
    private static int COLUM_ESTADO = frmNewVentaRapida.COLUM_COSTOALMACEN + 1;
    /**
     * COLUM_OP sits right after COLUM_IMPDSCTO. QuitarItem reads it to decide between deleting a
     * row and marking it.
     */
    private static int COLUM_OP = frmNewVentaRapida.COLUM_IMPDSCTO + 1;
    /**
     * COLUM_IDPRODUCTO follows COLUM_VALUNIDADVENTA. QuitarItem matches it against column 8 of
     * ModelMedidas.
     */
    private static int COLUM_IDPRODUCTO = frmNewVentaRapida.COLUM_VALUNIDADVENTA + 1;
    private ListTableModel tblStockAlmacen;
    private JTable tblGridDetalle;
    ListTableModel TBL_PREVENTA;
    /**
     * Static, so every instance of this form shares and replaces the same measurements model
     * whenever Medidas() runs.
     */
    public static ModelClass ModelMedidas;
    private ModelClass Retazos;
    private ModelClass ModelCreditos;
    private ArrayList CabCreditos;
    private JCheckBox chkCotizacion;
    private JTable tblGridAlmacen;
    private JTable tblRetazos;
    private JTextField txtCantidad;
    private JTextField txtPrecio;
    private JTextField txtProducto;

    private void txtCantidadKeyPressed(KeyEvent evt) {
    }

    private void txtPrecioKeyPressed(KeyEvent evt) {
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        Nuevo();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        OpGrabar();
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaRapida.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
        if (ListUsuario.isEditar_pedidos()) {
            QuitarEdicion();
            frmSearchPreventa f = new frmSearchPreventa(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                TBL_PREVENTA = f.tblPreventa;
                getPreventa(f.rowIndex, f.tblPreventa);
            }

        } else {
            JOptionPane.showInternalMessageDialog(rootPane, "Operación no permitida", "Información del sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void txtImporteKeyPressed(KeyEvent evt) {
    }

    private void chkCotizacionActionPerformed(ActionEvent evt) {
        if (chkCotizacion.isSelected()) {
            ComprobantesCotizacion();
        } else {
            ComprobantesPre();
        }
    }

    private void chkFacturaActionPerformed(ActionEvent evt) {
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
    }

    private void txtPrecioKeyTyped(KeyEvent evt) {
        // Caps the price field at 11 characters by dropping any further key once the length
        // reaches 11.
        if (txtPrecio.getText().length() == 11) {
            evt.consume();
        } else {
            // Only ASCII digits 48..57 ('0'..'9') pass, so decimal points and minus signs are
            // rejected. Control keys such as backspace are also consumed here, though deletion is
            // handled through key presses and not typed characters.
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }

    private void tblGridAlmacenMouseClicked(MouseEvent evt) {
        // capturando evento
        java.awt.Point p = evt.getPoint();
        // Column 8 of the stock grid opens the unit conversion dialog. The glass pane blocks the
        // main window until the modal dialog closes.
        if (this.tblGridAlmacen.columnAtPoint(p) == 8) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate(".");
            // The selected row is taken from the view and used directly as a model index. That
            // only holds while the stock grid is not sorted or filtered. A click with no selection
            // gives -1 and throws.
            int row = this.tblGridAlmacen.getSelectedRow();
            String Id_producto = tblStockAlmacen.getValueAt(row, 2).toString();
            String Descripcion = tblStockAlmacen.getValueAt(row, 3).toString();
            String id_almacen = tblStockAlmacen.getValueAt(row, 0).toString();
            String id_unidad = tblStockAlmacen.getValueAt(row, 5).toString();
            String Stock = tblStockAlmacen.getValueAt(row, 7).toString();
            // The list order must match what frmNewConverUnits reads: product id, description,
            // warehouse id, unit id, stock.
            ArrayList data = new ArrayList<String>();
            data.add(Id_producto);
            data.add(Descripcion);
            data.add(id_almacen);
            data.add(id_unidad);
            data.add(Stock);
            frmNewConverUnits f = new frmNewConverUnits(null, true, data);
            f.pack();
            f.setLocationRelativeTo(VentanaPrincipal.pnlRootPane);
            f.setVisible(true);
            glassPane.deactivate();
        }
        // capturando evento
        if (evt.getClickCount() == 1) {
            int row = this.tblGridAlmacen.getSelectedRow();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id_almacen", tblStockAlmacen.getValueAt(row, 0).toString());
            map.put("id_producto", tblStockAlmacen.getValueAt(row, 2).toString());
            ListarRetazos(map);
        }
    }

    private void txtProductoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ListarProductos(txtProducto.getText());
        }

    }

    /**
     * Replaces the default root pane so these shortcuts work from any component in the window.
     */
    @Override
    /**
     * registra los atajos de teclado del formulario
     */
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        ActionListener CTRL_ENTER = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                txtCantidad.requestFocusInWindow();
                txtCantidad.selectAll();
            }
        };
        ActionListener F9 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };
        ActionListener NEWLINE = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AddNewLine(1, null);
            }
        };

        ActionListener BuscarItem = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };
        ActionListener f6 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                LPrecios.LPrecios(format.paramsDatabase());
            }
        };
        JRootPane rootPane = new JRootPane();
        // Escape is bound to an empty listener, which swallows the key and keeps it from reaching
        // other handlers.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyEvent.CTRL_DOWN_MASK);
        // F3 triggers the listener named F9, which clears the form.
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        // The numeric keypad plus with no modifier jumps to the product search box. With Ctrl held
        // it adds a new detail line instead.
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(CTRL_ENTER, stroke_CTRL_ENTER, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F9, stroke_F3, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(NEWLINE, stroke_CTRL_MAS, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(BuscarItem, stroke_barra, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(f6, stroke_F6, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    private void Medidas() {
        ModelMedidas = new ModelClass();
        ModelMedidas.addColumn("MEDIDA");
        ModelMedidas.addColumn("Cantidad");
        ModelMedidas.addColumn("Ancho");
        ModelMedidas.addColumn("Largo");
        ModelMedidas.addColumn("Area");
        ModelMedidas.addColumn("Precio");
        ModelMedidas.addColumn("Total");
        ModelMedidas.addColumn("IDMEDIDA");
        ModelMedidas.addColumn("idproducto");
        ModelMedidas.addColumn("idlista");
        ModelMedidas.addColumn("id_unidaditem");
        ModelMedidas.addColumn("estado");
        ModelMedidas.addColumn("op");
        ModelMedidas.addColumn("items");
        ModelMedidas.addColumn("item_det");
        ModelMedidas.addColumn("id_retazo");
    }

    private void QuitarEdicion() {
        // Any edit in progress is committed before rows are read or removed. Otherwise the value
        // being typed would be lost or written to the wrong row.
        if (this.tblGridDetalle.getRowCount() > 0) {
            if (this.tblGridDetalle.isEditing()) {
                TableCellEditor cellEditor = this.tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    private void QuitarItem() {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Only "No" (1) aborts. Closing the dialog returns -1 and the removal still goes ahead.
        if (res == 1) {
            return;
        }
        // quitando...
        if (this.tblGridDetalle.getRowCount() > 0) {
            int selectedRow = this.tblGridDetalle.getSelectedRow();
            // Reading the model at selectedRow runs before the -1 check below. With no selection
            // it fails here first.
            String COL_CODIGO = this.ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
            String COL_ITEM = this.ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
            String COL_UNIDAD = this.ModelDetalle.getValueAt(selectedRow, COLUM_UNIDAD).toString();
            // The loop runs backwards so removeRow does not shift rows that have not been checked
            // yet. A measurement row is dropped only when both the product id (column 8) and the
            // item number (column 14) match the detail line.
            for (int i = ModelMedidas.getRowCount() - 1; i >= 0; i--) {
                if (COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString())) {
                    if (Integer.parseInt(COL_ITEM) == Integer.parseInt(ModelMedidas.getValueAt(i, 14).toString())) {
                        ModelMedidas.removeRow(i);
                    }
                }
            }

            if (!(selectedRow <= -1)) {
                int op_i = Integer.valueOf(this.ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
                // op 1 appears to mark a line not yet saved, which is removed outright. op 2 lines
                // stay in the table with state "7" so the removal can be persisted. Any other op
                // leaves the row untouched.
                if (op_i == 1) {
                    this.ModelDetalle.removeRow(selectedRow);
                } else {
                    if (op_i == 2) {
                        this.tblGridDetalle.setValueAt("7", this.tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                    }
                }
            }
        }
        CalcularPrecios();
        this.ModelDetalle.fireTableDataChanged();
    }

    private JComboBox CreameCombo() {
        ComboBoxModel cboLp = new ComboBoxModel();
        // The combo offers only list values 1, 2 and 3, each stored as both key and display.
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        JComboBox combo = new JComboBox(cboLp) {

            public void updateUI() {
                super.updateUI();
                super.setBorder(BorderFactory.createEmptyBorder());
                setUI(new BasicComboBoxUI() {

                    protected JButton createArrowButton() {
                        JButton button = super.createArrowButton();
                        button.setContentAreaFilled(false);
                        button.setBorder(BorderFactory.createEmptyBorder());
                        return button;
                    }
                });
            }
        };
        return combo;
    }

    /**
     * Renders a combo-like look in a cell. It is refilled with the single current value on every
     * paint, and the arrow button is only decorative.
     */
    class ComboCellRenderer extends JComboBox implements TableCellRenderer {

        private Color evenColor = new Color(240, 240, 250);
        private JTextField editor;
        private JButton button;

        public ComboCellRenderer() {
            setEditable(true);
        }

        @Override
        public void updateUI() {
            super.updateUI();
            super.setBorder(BorderFactory.createEmptyBorder());
            setUI(new BasicComboBoxUI() {

                @Override
                protected JButton createArrowButton() {
                    button = super.createArrowButton();
                    button.setContentAreaFilled(false);
                    button.setBorder(BorderFactory.createEmptyBorder());
                    return button;
                }
            });
            // Editor and button are captured after setUI, because updateUI rebuilds them and the
            // renderer colours them on each paint.
            editor = (JTextField) getEditor().getEditorComponent();
            editor.setBorder(BorderFactory.createEmptyBorder());
            editor.setOpaque(true);
            editor.setEditable(false);
        }

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row, int column) {
            this.removeAllItems();
            if (isSelected) {
                editor.setForeground(table.getSelectionForeground());
                editor.setBackground(table.getSelectionBackground());
                button.setBackground(table.getSelectionBackground());
            } else {
                editor.setForeground(table.getForeground());
                Color bg = row % 2 == 0 ? evenColor : table.getBackground();
                editor.setBackground(bg);
                button.setBackground(bg);
            }
            this.addItem(value == null ? "" : value.toString());
            return this;
        }

        @Override
        public boolean isOpaque() {
            Color back = getBackground();
            Component p = getParent();
            if (p != null) {
                p = p.getParent();
            }
            // p should now be the JTable.
            boolean colorMatch = (back != null) && (p != null)
                    && back.equals(p.getBackground())
                    && p.isOpaque();
            return !colorMatch && super.isOpaque();
        }

        /**
         * These overrides are empty no-ops, as in DefaultTableCellRenderer, so painting the
         * renderer never triggers repaint or relayout cascades.
         */
        @Override
        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        @Override
        public void repaint(long tm, int x, int y, int width, int height) {
        }

        @Override
        public void repaint(Rectangle r) {
        }

        @Override
        public void repaint() {
        }

        @Override
        public void revalidate() {
        }
    }

    private void ModeloRetazos() {
        Retazos = new ModelClass();
        Retazos.addColumn("Ancho");
        Retazos.addColumn("Largo");
        Retazos.addColumn("Area");
        Retazos.addColumn("Cant.");
        Retazos.addColumn("Unidad");
        tblRetazos.setModel(Retazos);
    }

    private void ListarRetazos(final Map map) {
        SwingWorker work = new SwingWorker() {

            private IdAlmacen IdAl;
            private LRetazos LogR;
            private ListTableModel tblListRetazos;

            @Override
            protected Object doInBackground() throws Exception {
                IdAl = new IdAlmacen();
                LogR = new LRetazos(format.paramsDatabase());
                // The product id has single quotes doubled before being placed in the SQL text.
                // The warehouse id goes in unquoted and unescaped, so it must be numeric.
                IdAl.setCondicion(" where id_almacen=" + map.get("id_almacen") + " and id_producto='" + String.valueOf(map.get("id_producto")).replace("'", "''") + "'");
                tblListRetazos = LogR.v_retazos(IdAl);
                return tblListRetazos;
            }

            @Override
            protected void done() {
                super.done();
                // Runs on the event thread. If doInBackground threw, tblListRetazos is null and
                // the loop fails after the rows have already been cleared.
                Retazos.removeAllRows();
                // Only the first five columns of the result are copied, matching Ancho, Largo,
                // Area, Cant. and Unidad.
                for (int i = 0; i <= tblListRetazos.getRowCount() - 1; i++) {
                    Retazos.addRow(new Object[]{
                        tblListRetazos.getValueAt(i, 0),
                        tblListRetazos.getValueAt(i, 1),
                        tblListRetazos.getValueAt(i, 2),
                        tblListRetazos.getValueAt(i, 3),
                        tblListRetazos.getValueAt(i, 4),});
                }
            }
        };
        work.execute();
    }

    /**
     * **** DEFINICION DE CONSTRUCTOR DE TABLA DE CREDITO ******
     */
    private void CabeceraModelCreditos() {
        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn("Cuota");
        ModelCreditos.addColumn("Fecha");
        ModelCreditos.addColumn("Capital");
        ModelCreditos.addColumn("Intereses");
        ModelCreditos.addColumn("Monto Couta");
        ModelCreditos.addColumn("Pagos");
        ModelCreditos.addColumn("Saldo");
        ModelCreditos.addColumn("Dias");
        ModelCreditos.addColumn("id_estado");
        ModelCreditos.addColumn("id_cuota");
        ModelCreditos.addColumn("dias_gracia");
        ModelCreditos.addColumn("op");
        // Only Capital (2), Intereses (3) and Dias (7) are editable in the credit schedule.
        ModelCreditos.setEditable(2);
        ModelCreditos.setEditable(3);
        ModelCreditos.setEditable(7);
    }

    /**
     * Rebuilds the credit model from scratch and copies the 12 columns in order. The source must
     * have at least 12 columns.
     */
    private void CuotasCreditos(ModelClass Model) {
        this.CabeceraModelCreditos();
        for (int i = 0; i <= Model.getRowCount() - 1; i++) {
            ModelCreditos.addRow(new Object[]{
                Model.getValueAt(i, 0),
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
                Model.getValueAt(i, 11)});
        }
    }

    /**
     * Copies exactly the first 18 entries. A shorter list throws IndexOutOfBoundsException, and
     * extra entries are ignored.
     */
    private void ObtenerCabCreditos(ArrayList dat) {
        CabCreditos = new ArrayList<String>();
        CabCreditos.add(dat.get(0));
        CabCreditos.add(dat.get(1));
        CabCreditos.add(dat.get(2));
        CabCreditos.add(dat.get(3));
        CabCreditos.add(dat.get(4));
        CabCreditos.add(dat.get(5));
        CabCreditos.add(dat.get(6));
        CabCreditos.add(dat.get(7));
        CabCreditos.add(dat.get(8));
        CabCreditos.add(dat.get(9));
        CabCreditos.add(dat.get(10));
        CabCreditos.add(dat.get(11));
        CabCreditos.add(dat.get(12));
        CabCreditos.add(dat.get(13));
        CabCreditos.add(dat.get(14));
        CabCreditos.add(dat.get(15));
        CabCreditos.add(dat.get(16));
        CabCreditos.add(dat.get(17));
    }
}
