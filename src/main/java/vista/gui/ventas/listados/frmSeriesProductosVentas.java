package vista.gui.ventas.listados;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmSeriesProductosVentas extends JDialog {

    public frmSeriesProductosVentas() {
    }

    public frmSeriesProductosVentas(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
