package vista.gui.compras;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;
import sistema.ModelClass;

public class frmCanjecreditosCompras extends JDialog {

    public ArrayList CabCreditos;
    public static ModelClass ModeDocs;
    public ModelClass modelcreditos;
    public int op_ok = 0;

    public frmCanjecreditosCompras() {
    }

    public frmCanjecreditosCompras(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
