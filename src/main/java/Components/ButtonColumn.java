package Components;

import javax.swing.Action;
import javax.swing.JTable;

public class ButtonColumn {

    private int mnemonic;

    public ButtonColumn() {
    }

    public ButtonColumn(JTable p0, Action p1, int p2) {
    }

    public void setMnemonic(int p0) {
        this.mnemonic = p0;
    }
}
