/*
 * JDialog subclass with no members of its own, so it behaves as a plain empty dialog.
 */
package vista.gui.mantenimiento;

import javax.swing.JDialog;

public class frmNewProductoModal extends JDialog {

}
