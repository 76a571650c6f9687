package vista.gui.Contabilidad.configuracion.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListRubros extends JDialog {

    public String codigo;
    public String descripcion;
    public int op = 0;

    public frmListRubros() {
    }

    public frmListRubros(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
