/*
 * Builds a combo box UI whose arrow button has no filled content area and an empty border, and
 * stores that button on the ComboCellRenderer passed to the constructor.
 */
package vista.gui.ventas;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

class ComboCellRendererClosure extends BasicComboBoxUI {

	ComboCellRendererClosure(final ComboCellRenderer renderer) {
		this.renderer = renderer;
	}

	// Flat arrow button without border, kept on the renderer
	@Override
	protected JButton createArrowButton() {

		// The new button is stored before styling, and each later step reads it back through
		// _access$000, so the returned button is the same stored one.
		ComboCellRenderer._access$002(renderer, super.createArrowButton());
		ComboCellRenderer._access$000(renderer).setContentAreaFilled(false);
		ComboCellRenderer._access$000(renderer).setBorder(BorderFactory.createEmptyBorder());
		return ComboCellRenderer._access$000(renderer);
	}

	final ComboCellRenderer renderer;
}
