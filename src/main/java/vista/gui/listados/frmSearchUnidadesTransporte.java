package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchUnidadesTransporte extends JDialog {

    public String Datos;
    public String ID_UNIDAD;
    public String PLACA;
    public int op = 0;

    public frmSearchUnidadesTransporte() {
    }

    public frmSearchUnidadesTransporte(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
