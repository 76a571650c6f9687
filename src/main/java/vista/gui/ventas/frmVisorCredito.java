package vista.gui.ventas;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.JDialog;
import sistema.ModelClass;

public class frmVisorCredito extends JDialog {

    public ArrayList CabCreditos;
    public List Datos;
    public ModelClass ModelCreditos;
    public ModelClass ModelPag;
    public int op_ok = 0;

    public frmVisorCredito() {
    }

    public frmVisorCredito(Frame p0, boolean p1, Date p2, ArrayList p3) {
        super(p0, p1);
    }
}
