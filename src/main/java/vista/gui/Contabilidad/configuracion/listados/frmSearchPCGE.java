package vista.gui.Contabilidad.configuracion.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchPCGE extends JDialog {

    public String Cuenta;
    public String IdPlan;
    public String NombreCuenta;
    public int op = 0;

    public frmSearchPCGE() {
    }

    public frmSearchPCGE(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
