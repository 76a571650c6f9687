/*
 * Declares an internal frame with no members of its own.
 */
package vista.gui.ventas;

import javax.swing.JInternalFrame;

public class frmTpvProductos extends JInternalFrame {

}
