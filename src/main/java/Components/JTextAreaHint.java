package Components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JTextArea;

/** A text area that shows a grey hint while it is empty. */
public class JTextAreaHint extends JTextArea {

    private final String hint;

    public JTextAreaHint(JTextArea p0, String p1, String p2) {
        this.hint = p2;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (getText().isEmpty() && hint != null) {
            Insets in = getInsets();
            g.setColor(Color.GRAY);
            g.drawString(hint, in.left + 2, in.top + g.getFontMetrics().getAscent());
        }
    }
}
