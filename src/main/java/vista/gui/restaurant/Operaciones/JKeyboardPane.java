/*
 * Touch keyboard that types into either a text field or a number spinner, depending on which
 * constructor built it. Each key button made by tecla calls pulsar with its key string. pulsar
 * reads the current text, applies delete, clear or append, and writes the result back. In spinner
 * mode the typed digits are kept in numero, and the spinner is never read back, so a value set on
 * the spinner elsewhere is not seen by the next key press.
 */
package vista.gui.restaurant.Operaciones;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * The touch keyboard of a text field (letters, digits, space, delete, clear) or of a number
 * spinner (digits, delete, clear), typing into it.
 */
public class JKeyboardPane extends JPanel {

    private static final String[] FILAS = {"1234567890", "QWERTYUIOP", "ASDFGHJKLÑ", "ZXCVBNM.,-"};
    private JTextField field;
    private JSpinner spinner;
    /**
     * Digits typed so far in spinner mode. It stays empty and unused when a text field is set.
     */
    private String numero = "";

    public JKeyboardPane() {
        // Builds the full letter layout around a new, empty text field.
        this(new JTextField());
    }

    /** Digits for a number spinner; op is the step of the caller's spinner and is not needed here. */
    public JKeyboardPane(JSpinner spinner, int op) {
        this.spinner = spinner;
        // Zero rows means as many rows as needed, four keys per row. The twelve keys (ten digits,
        // delete, clear) fill three rows.
        setLayout(new GridLayout(0, 4, 2, 2));
        for (char c : "7894561230".toCharArray()) {
            add(tecla(String.valueOf(c)));
        }
        add(tecla("←"));
        add(tecla("C"));
    }

    public JKeyboardPane(JTextField field) {
        this.field = field;
        setLayout(new BorderLayout());
        // Five rows of ten. The forty keys of FILAS fill the first four rows, and delete and clear
        // start the fifth.
        JPanel teclas = new JPanel(new GridLayout(FILAS.length + 1, 10, 2, 2));
        for (String fila : FILAS) {
            for (char c : fila.toCharArray()) {
                teclas.add(tecla(String.valueOf(c)));
            }
        }
        teclas.add(tecla("←"));
        teclas.add(tecla("C"));
        add(teclas, BorderLayout.CENTER);
        add(tecla(" "), BorderLayout.SOUTH);
    }

    private JButton tecla(final String k) {
        JButton b = new JButton(k.equals(" ") ? "ESPACIO" : k);
        // Not focusable, so clicking a key leaves the keyboard focus and caret in the edited
        // component.
        b.setFocusable(false);
        b.setFont(new Font("Tahoma", Font.BOLD, 14));
        b.addActionListener((ActionEvent e) -> pulsar(k));
        return b;
    }

    private void pulsar(String k) {
        String t = field != null ? field.getText() : numero;
        if (k.equals("←")) {
            // Delete on empty text leaves it empty rather than calling substring with a negative
            // end.
            t = t.isEmpty() ? t : t.substring(0, t.length() - 1);
        } else if (k.equals("C")) {
            t = "";
        } else {
            t = t + k;
        }
        if (field != null) {
            field.setText(t);
        } else {
            numero = t;
            // Empty text sets the spinner to 0. Otherwise the digits are parsed, so keys 0, 4, 2
            // give numero "042" and spinner value 42.
            spinner.setValue(t.isEmpty() ? 0 : Integer.valueOf(t));
        }
    }
}
