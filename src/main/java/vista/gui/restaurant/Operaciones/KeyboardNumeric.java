/*
 * Numeric keypad that edits a given text field directly. Each button from tecla forwards its key
 * to pulsar, which reads the field's text and deletes the last character, clears it or appends the
 * key. The OK key leaves the text alone and passes the caller's listener a new event whose source
 * is the field and whose command is "OK".
 */
package vista.gui.restaurant.Operaciones;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The touch keypad of a number field: digits, the extra keys the caller names (".", ","), delete,
 * clear and OK. OK runs the caller's action, when there is one.
 */
public class KeyboardNumeric extends JPanel {

    private JTextField field;
    private ActionListener action;

    public KeyboardNumeric() {
        // No extra keys and no action, so OK does nothing here.
        this(new JTextField(), new String[0], null);
    }

    public KeyboardNumeric(JTextField field, String[] extras, ActionListener action) {
        this.field = field;
        this.action = action;
        setLayout(new GridLayout(0, 4, 2, 2));
        for (String k : new String[]{"7", "8", "9", "4", "5", "6", "1", "2", "3", "0"}) {
            add(tecla(k));
        }
        // A null extras array counts as none. Extra keys come after "0" and before delete, clear
        // and OK.
        for (String k : extras == null ? new String[0] : extras) {
            add(tecla(k));
        }
        add(tecla("←"));
        add(tecla("C"));
        add(tecla("OK"));
    }

    public KeyboardNumeric(JTextField field, String[] extras) {
        this(field, extras, null);
    }

    private JButton tecla(final String k) {
        JButton b = new JButton(k);
        // Each button is named after its key, for example "tecla7" or "teclaOK".
        b.setName("tecla" + k);
        b.setFocusable(false);
        b.setFont(new Font("Tahoma", Font.BOLD, 16));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pulsar(k, e);
            }
        });
        return b;
    }

    private void pulsar(String k, ActionEvent e) {
        String t = field.getText();
        switch (k) {
            case "←":
                // Delete on an empty field keeps it empty instead of failing in substring.
                field.setText(t.isEmpty() ? t : t.substring(0, t.length() - 1));
                break;
            case "C":
                field.setText("");
                break;
            case "OK":
                if (action != null) {
                    // The event is built afresh with the field as its source, not the button, so
                    // the listener sees which field was confirmed.
                    action.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "OK"));
                }
                break;
            default:
                field.setText(t + k);
        }
    }
}
