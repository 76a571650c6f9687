package Components;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * A table whose cell editor selects its whole text when editing starts, so that what the user
 * types replaces the value: on any start of editing (setSelectAllForEdit) or only when editing
 * starts from a key typed on the cell (setSelectAllForKeyEvent).
 */
public class RTable extends JTable {

    /**
     * Each flag covers one way editing can start; setSelectAllForKeyEvent changes only the key
     * flag.
     */
    private boolean selectAllForMouseEvent;
    private boolean selectAllForActionEvent;
    private boolean selectAllForKeyEvent;

    public RTable() {
    }

    public RTable(TableModel model) {
        super(model);
    }

    public void setSelectAllForEdit(boolean selectAll) {
        selectAllForMouseEvent = selectAll;
        selectAllForActionEvent = selectAll;
        selectAllForKeyEvent = selectAll;
    }

    public void setSelectAllForKeyEvent(boolean selectAll) {
        selectAllForKeyEvent = selectAll;
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        boolean result = super.editCellAt(row, column, e);
        if (result) {
            selectAll(e);
        }
        return result;
    }

    private void selectAll(EventObject e) {
        Component editor = getEditorComponent();
        // An editor that is not a text component is left as it is.
        if (!(editor instanceof JTextComponent)) {
            return;
        }
        final JTextComponent text = (JTextComponent) editor;
        // A null event means editing started from code; the whole text is then selected whatever
        // the flags.
        if (e == null || (e instanceof ActionEvent && selectAllForActionEvent)) {
            text.selectAll();
        } else if (e instanceof KeyEvent && selectAllForKeyEvent) {
            text.selectAll();
        } else if (e instanceof MouseEvent && selectAllForMouseEvent) {
            // Deferred because the click that started editing reaches the editor afterwards and
            // would place the caret, clearing the selection.
            SwingUtilities.invokeLater(text::selectAll);
        }
    }
}
