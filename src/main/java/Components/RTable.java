package Components;

import javax.swing.JTable;

public class RTable extends JTable {

    private boolean selectAllForEdit;
    private boolean selectAllForKeyEvent;

    public void setSelectAllForEdit(boolean p0) {
        this.selectAllForEdit = p0;
    }

    public void setSelectAllForKeyEvent(boolean p0) {
        this.selectAllForKeyEvent = p0;
    }
}
