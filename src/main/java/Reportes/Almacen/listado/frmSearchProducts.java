package Reportes.Almacen.listado;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchProducts extends JDialog {

    public String Producto;
    public String codigo;
    public int op = 0;

    public frmSearchProducts() {
    }

    public frmSearchProducts(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
