/*
 * A text field that, on gaining focus, saves its current background, shows a light fill and
 * selects its whole text. It puts the saved background back when the focus goes.
 */
package Components.TextBox;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** A text field that selects its whole text and lights up while it has the focus. */
public class JTextBoxfocus extends JTextField {

    private static final Color FOCUSED = new Color(255, 255, 204);

    public JTextBoxfocus() {
        addFocusListener(new FocusAdapter() {
            private Color normal;

            @Override
            public void focusGained(FocusEvent e) {
                normal = getBackground();
                setBackground(FOCUSED);
                // The selection is deferred until after the events queued with the focus change,
                // so that handling such as a mouse press placing the caret runs first and does not
                // undo it.
                SwingUtilities.invokeLater(JTextBoxfocus.this::selectAll);
            }

            @Override
            public void focusLost(FocusEvent e) {
                // normal is null only if the focus is lost before it was ever gained.
                if (normal != null) {
                    setBackground(normal);
                }
            }
        });
    }
}
