/*
 * Combo used as a table cell renderer. For each cell it clears its items, adds the cell value as
 * the only item, and colours the editor and arrow button by selection and row parity. updateUI
 * reinstalls the empty borders, the custom UI and the read-only editor every time the look and
 * feel is updated. The two static accessors read and write the button field from outside the
 * class.
 */
package vista.gui.ventas;

import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * Combo shown as a table cell renderer: flat arrow button (installed by ComboCellRendererClosure)
 * and a read-only editor painted with the row's stripe colour.
 */
public class ComboCellRenderer extends JComboBox implements TableCellRenderer {

    private JTextField editor;
    private JButton button;
    /**
     * Even rows get this light stripe. Odd rows use the table's own background.
     */
    private final Color evenColor = new Color(240, 240, 250);

    public ComboCellRenderer() {
        super();
        // Editable, so the value is drawn by the editor text field. updateUI then makes that field
        // non-editable.
        this.setEditable(true);
    }

    /** The arrow button kept for colouring per row. */
    static JButton _access$000(ComboCellRenderer r) {
        return r.button;
    }

    /**
     * Returns the button it stored, so the assignment can be used as an expression.
     */
    static JButton _access$002(ComboCellRenderer r, JButton b) {
        r.button = b;
        return b;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        this.setBorder(BorderFactory.createEmptyBorder());
        this.setUI(new ComboCellRendererClosure(this));
        // editor is refreshed here because a new UI brings a new editor component.
        this.editor = (JTextField) this.getEditor().getEditorComponent();
        this.editor.setBorder(BorderFactory.createEmptyBorder());
        this.editor.setOpaque(true);
        this.editor.setEditable(false);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // One item per render: the previous cell's value is removed before the new one is added.
        this.removeAllItems();
        if (isSelected) {
            this.editor.setForeground(table.getSelectionForeground());
            this.editor.setBackground(table.getSelectionBackground());
            this.button.setBackground(table.getSelectionBackground());
        } else {
            this.editor.setForeground(table.getForeground());
            // Rows 0, 2, 4 and so on get evenColor.
            Color bg = (row % 2 == 0 ? evenColor : table.getBackground());
            this.editor.setBackground(bg);
            this.button.setBackground(bg);
        }
        // A null cell shows as an empty string.
        this.addItem((value == null) ? "" : value.toString());
        return this;
    }
}
