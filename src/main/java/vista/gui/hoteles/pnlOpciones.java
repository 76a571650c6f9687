package vista.gui.hoteles;

import java.awt.Font;
import java.awt.GridLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** The options of a room in the planning: check in (or open its stay), close. Wired by name. */
public class pnlOpciones extends JPanel {

    public pnlOpciones() {
        setLayout(new GridLayout(2, 1, 4, 4));
        add(boton("btnCheckIn", "Check In"));
        add(boton("btnExit", "Salir"));
    }

    private JButton boton(String name, String text) {
        JButton b = new JButton(text);
        // The planning looks these buttons up by name to wire their actions, so keep the names
        // btnCheckIn and btnExit as they are.
        b.setName(name);
        b.setFont(new Font("Tahoma", Font.BOLD, 14));
        return b;
    }
}
