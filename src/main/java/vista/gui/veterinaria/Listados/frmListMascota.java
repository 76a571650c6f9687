/*
 * Internal frame with no members beyond those of JInternalFrame.
 */
package vista.gui.veterinaria.Listados;

import javax.swing.JInternalFrame;

public class frmListMascota extends JInternalFrame {

}
