/*
 * Empty panel: it adds no members to what JPanel gives.
 */
package vista.gui.ventas;

import javax.swing.JPanel;

public class pnlVisoPagos extends JPanel {

}
