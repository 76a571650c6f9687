package vista.gui.listados;

import java.awt.Frame;
import java.util.Map;
import javax.swing.JDialog;

public class frmListadoProductos extends JDialog {

    public boolean escoge = false;
    public int id_inventario = 0;
    private String[] datos;

    public frmListadoProductos() {
    }

    public frmListadoProductos(Frame p0, boolean p1, Map<String,Object> p2) {
        super(p0, p1);
    }

    public frmListadoProductos(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public String[] getDatos() {
        return datos;
    }
}
