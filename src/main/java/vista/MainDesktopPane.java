/*
 * Plain JDesktopPane under its own name; adds no behaviour.
 */
package vista;

import javax.swing.JDesktopPane;

public class MainDesktopPane extends JDesktopPane {

}
