package vista.gui.listados;

import java.awt.Font;
import java.awt.Frame;

/**
 * The customers' pick list of the touch points of sale: frmListarClientes (its picked customer's
 * Id_Cliente, cliente and doc_cliente) with rows and text large enough for a finger.
 */
public class frmSearchClientesTouch extends frmListarClientes {

    public frmSearchClientesTouch() {
        this(null, true);
    }

    public frmSearchClientesTouch(Frame parent, boolean modal) {
        super(parent, modal);
        // Set after super() has built and filled the list: 18-point text and 40-pixel rows so a
        // finger can hit a row.
        Font letra = new Font("Tahoma", Font.PLAIN, 18);
        txtFiltrar.setFont(letra);
        tblGrid.setFont(letra);
        tblGrid.setRowHeight(40);
    }
}
