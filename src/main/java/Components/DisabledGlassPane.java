/*
 * Shows a glass pane that paints translucent grey over the window and, optionally, a centred
 * message label. Its empty mouse and key listeners take all input, so the components beneath get
 * no events. activate and deactivate may be called from any thread: off the event thread they
 * queue the change with invokeLater.
 */
package Components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A glass pane that greys the window it is set on, swallows the mouse and keyboard and shows a
 * message while a long task runs: activate(message) shows it, deactivate() hides it.
 */
public class DisabledGlassPane extends JComponent {

    private final JLabel message = new JLabel();

    public DisabledGlassPane() {
        // Left non-opaque because the grey is translucent; paintComponent fills it by hand so the
        // window stays visible beneath.
        setOpaque(false);
        setBackground(new Color(128, 128, 128, 96));
        setLayout(new GridBagLayout());
        message.setOpaque(true);
        message.setBackground(new Color(255, 255, 255, 230));
        message.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(153, 153, 153)),
                BorderFactory.createEmptyBorder(10, 20, 10, 20)));
        message.setFont(message.getFont().deriveFont(Font.BOLD, 14f));
        add(message);
        // Empty listeners are enough: once a component has mouse listeners, the events go to it
        // and not to the components below.
        addMouseListener(new MouseAdapter() {
        });
        addMouseMotionListener(new MouseAdapter() {
        });
        addKeyListener(new KeyAdapter() {
        });
        // Lets Tab reach the pane as a key event instead of moving focus to the controls
        // underneath.
        setFocusTraversalKeysEnabled(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    public void activate(String text) {
        Runnable show = () -> {
            message.setText(text);
            // A null or blank text hides the label and leaves only the grey overlay.
            message.setVisible(text != null && text.trim().length() > 0);
            setVisible(true);
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Taking focus lets the key listener swallow keystrokes while the pane is shown.
            requestFocusInWindow();
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }

    public void deactivate() {
        Runnable hide = () -> {
            setCursor(null);
            setVisible(false);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            hide.run();
        } else {
            SwingUtilities.invokeLater(hide);
        }
    }
}
