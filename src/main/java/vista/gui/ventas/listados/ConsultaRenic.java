package vista.gui.ventas.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class ConsultaRenic extends JDialog {

    public String dni;
    public String nombres;
    public int op = 0;

    public ConsultaRenic() {
    }

    public ConsultaRenic(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
