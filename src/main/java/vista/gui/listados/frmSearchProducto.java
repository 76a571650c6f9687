package vista.gui.listados;

import java.awt.Frame;

/** Product search that hands back the chosen product's id and name (op 1 when one was chosen). */
public class frmSearchProducto extends frmListadoProductos {

    public String id_producto;
    public int op = 0;
    public String producto;

    public frmSearchProducto() {
        this(null, true);
    }

    public frmSearchProducto(Frame parent, boolean modal) {
        super(parent, modal);
    }

    @Override
    protected void seleccionado() {
        id_producto = getDatos()[0];
        producto = getDatos()[1];
        op = 1;
    }
}
