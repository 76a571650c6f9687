package vista.gui.ventas;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;
import sistema.ModelClass;

public class frmNewItemCotizacion extends JDialog {

    public int op = 0;

    public frmNewItemCotizacion() {
    }

    public frmNewItemCotizacion(Frame p0, boolean p1, ArrayList p2, ModelClass p3) {
        super(p0, p1);
    }
}
