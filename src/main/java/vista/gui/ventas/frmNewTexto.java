package vista.gui.ventas;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewTexto extends JDialog {

    public Object codigo;
    public Object id_unidad;
    public int ok = 0;
    public Object texto;
    public Object unidad;

    public frmNewTexto() {
    }

    public frmNewTexto(Frame p0, boolean p1, java.util.ArrayList p2) {
        this(p0, p1, (String) p2.get(0));
    }

    public frmNewTexto(Frame p0, boolean p1, String p2) {
        super(p0, p1);
    }
}
