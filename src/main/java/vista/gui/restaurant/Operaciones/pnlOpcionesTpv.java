package vista.gui.restaurant.Operaciones;

import java.awt.Font;
import java.awt.GridLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The options of the table point of sale: change the table, join tables, close. The screen that
 * shows it wires each button by its name.
 */
public class pnlOpcionesTpv extends JPanel {

    /**
     * The names set on the buttons are how the screen that shows this panel finds them, so a
     * renamed button is no longer wired.
     */
    public pnlOpcionesTpv() {
        setLayout(new GridLayout(3, 1, 4, 4));
        add(boton("btnCambiaMesa", "Cambiar Mesa"));
        add(boton("btnJuntarMesas", "Juntar Mesas"));
        add(boton("btnExit", "Salir"));
    }

    private JButton boton(String name, String text) {
        JButton b = new JButton(text);
        // The name, not the visible text, identifies the button; keep it in step with the screen
        // that wires it.
        b.setName(name);
        b.setFont(new Font("Tahoma", Font.BOLD, 14));
        return b;
    }
}
