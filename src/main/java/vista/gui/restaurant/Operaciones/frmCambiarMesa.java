package vista.gui.restaurant.Operaciones;

import java.awt.Frame;
import java.util.HashMap;
import javax.swing.JDialog;

public class frmCambiarMesa extends JDialog {

    public boolean flag = false;

    public frmCambiarMesa() {
    }

    public frmCambiarMesa(Frame p0, boolean p1, HashMap<String,String> p2) {
        super(p0, p1);
    }
}
