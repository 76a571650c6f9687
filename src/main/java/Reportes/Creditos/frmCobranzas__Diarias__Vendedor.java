/*
 * An internal frame with no fields or methods beyond those of JInternalFrame.
 */
package Reportes.Creditos;

import javax.swing.JInternalFrame;

public class frmCobranzas__Diarias__Vendedor extends JInternalFrame {

}
