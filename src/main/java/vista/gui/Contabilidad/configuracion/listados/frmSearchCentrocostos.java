package vista.gui.Contabilidad.configuracion.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchCentrocostos extends JDialog {

    public String Descripcion;
    public String IdCentro;
    public int op = 0;

    public frmSearchCentrocostos() {
    }

    public frmSearchCentrocostos(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
