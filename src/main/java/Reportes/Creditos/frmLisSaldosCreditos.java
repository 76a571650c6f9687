package Reportes.Creditos;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmLisSaldosCreditos extends JDialog {

    public int op = 0;
    public boolean select;
    public java.util.Map<String, Object> data = new java.util.HashMap<>();

    public frmLisSaldosCreditos() {
    }

    public frmLisSaldosCreditos(Frame p0, boolean p1, String p2) {
        super(p0, p1);
    }
}
