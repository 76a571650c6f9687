package vista.gui.ventas;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JDialog;
import sistema.ModelClass;

public class frmVisorFacMultiples extends JDialog {

    public List Datos;
    public ModelClass ModelPag;
    public int op = 0;
    public Map parameters;

    public frmVisorFacMultiples() {
    }

    public frmVisorFacMultiples(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
