/*
 * An internal frame with no fields or methods of its own.
 */
package vista.gui.tpv;

import javax.swing.JInternalFrame;

public class frmTpvProductos extends JInternalFrame {

}
