/*
 * Installs itself as both renderer and editor of one table column: cells are painted with a shared
 * render button and edited with a live edit button. A click on the edit button reads the model
 * row, stops editing and calls the given Action with that row as the command. A mouse listener on
 * the table ends editing on release when the press began in this column's editor, so the cell goes
 * back to its painted form.
 */
package Components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Shows the cells of one column as buttons. Pressing one (mouse, or space on the cell) runs the
 * action with an ActionEvent whose source is the table and whose command is the model row.
 */
public class ButtonColumn extends AbstractCellEditor
        implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener {

    private final JTable table;
    private final Action action;
    private int mnemonic;
    /**
     * Two buttons are needed: the renderer's is only stamped for painting, while the editor's is a
     * real component that receives the click.
     */
    private final JButton renderButton = new JButton();
    private final JButton editButton = new JButton();
    private Object editorValue;
    /**
     * Set on a mouse press inside this editor and cleared on every release.
     */
    private boolean isButtonColumnEditor;

    public ButtonColumn(JTable table, Action action, int column) {
        this.table = table;
        this.action = action;
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
        table.addMouseListener(this);
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;
        // Both buttons get the mnemonic so that painted and edited cells look alike.
        renderButton.setMnemonic(mnemonic);
        editButton.setMnemonic(mnemonic);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editButton.setText(value == null ? "" : value.toString());
        // Kept so getCellEditorValue hands back the cell's own value; pressing the button changes
        // nothing in the model.
        editorValue = value;
        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return editorValue;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            renderButton.setForeground(table.getSelectionForeground());
            renderButton.setBackground(table.getSelectionBackground());
        } else {
            renderButton.setForeground(table.getForeground());
            // Unselected cells use the look and feel's button colour rather than the table's
            // background.
            renderButton.setBackground(UIManager.getColor("Button.background"));
        }
        renderButton.setText(value == null ? "" : value.toString());
        return renderButton;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The row is read before fireEditingStopped because ending the edit leaves no editing row;
        // with sorting, view row 0 may be model row 5, which is sent as the command "5".
        int row = table.convertRowIndexToModel(table.getEditingRow());
        fireEditingStopped();
        ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
        action.actionPerformed(event);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (table.isEditing() && table.getCellEditor() == this) {
            isButtonColumnEditor = true;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (isButtonColumnEditor && table.isEditing()) {
            // Ends the edit this press started, so the pressed editor button does not stay on
            // screen after the mouse is released.
            table.getCellEditor().stopCellEditing();
        }
        isButtonColumnEditor = false;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
