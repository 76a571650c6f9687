package vista.gui.ventas.Reglasdescuentos;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewCondicionGrupo extends JDialog {

    public Object id_producto;
    public Object id_unidad;
    public int op = 0;
    public Object producto;
    public Object unidad;

    public frmNewCondicionGrupo() {
    }

    public frmNewCondicionGrupo(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
