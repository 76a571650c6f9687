/*
 * Makes a combo box whose JCheckBox items are painted as check boxes and toggled each time one is
 * chosen; getCheckedItems collects the ticked ones. Items of other types are shown as text in a
 * shared blank check box and are never toggled.
 */
package Components.JComboCheckBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** A combo box whose items are check boxes: choosing an item ticks or unticks it. */
public class JComboCheckBox extends JComboBox {

    public JComboCheckBox() {
        init();
    }

    public JComboCheckBox(Vector items) {
        super(items);
        init();
    }

    private void init() {
        setRenderer(new CheckBoxRenderer());
        // Every action event flips the selected item, so choosing the same item again unticks it.
        addActionListener((ActionEvent e) -> {
            Object item = getSelectedItem();
            if (item instanceof JCheckBox) {
                JCheckBox box = (JCheckBox) item;
                box.setSelected(!box.isSelected());
            }
        });
    }

    /** The check boxes that are ticked. */
    public Vector<JCheckBox> getCheckedItems() {
        Vector<JCheckBox> checked = new Vector<>();
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            // Items that are not check boxes are skipped, so the result may be empty but is never
            // null.
            if (item instanceof JCheckBox && ((JCheckBox) item).isSelected()) {
                checked.add((JCheckBox) item);
            }
        }
        return checked;
    }

    private static class CheckBoxRenderer implements ListCellRenderer {

        private final JCheckBox blank = new JCheckBox();

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JCheckBox box = value instanceof JCheckBox ? (JCheckBox) value : blank;
            if (!(value instanceof JCheckBox)) {
                // The blank box is never ticked, so plain items show an empty box beside their
                // text.
                blank.setText(value == null ? "" : value.toString());
            }
            box.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            box.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            return box;
        }
    }
}
