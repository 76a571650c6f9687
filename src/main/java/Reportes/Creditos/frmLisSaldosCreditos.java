package Reportes.Creditos;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmLisSaldosCreditos extends JDialog {

    public int op = 0;

    public frmLisSaldosCreditos() {
    }

    public frmLisSaldosCreditos(Frame p0, boolean p1, String p2) {
        super(p0, p1);
    }
}
