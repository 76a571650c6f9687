/*
 * A text area that copies line wrap, word wrap, rows and columns from an optional template, then
 * hands the icon and hint to a HintSupport whose paint runs after the area's own painting.
 */
package Components;

import java.awt.Graphics;
import javax.swing.JTextArea;

/** A text area that shows a grey hint while it is empty (see JTextFieldHint). */
public class JTextAreaHint extends JTextArea {

    private HintSupport support;

    public JTextAreaHint() {
        this(null, "", "");
    }

    public JTextAreaHint(JTextArea template, String icon, String hint) {
        if (template != null) {
            setLineWrap(template.getLineWrap());
            setWrapStyleWord(template.getWrapStyleWord());
            setRows(template.getRows());
            setColumns(template.getColumns());
        }
        // The last argument is always false here, unlike JTextFieldHint, which passes true for
        // mode 1.
        support = new HintSupport(this, template, icon, hint, false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The field is set only at the end of the constructor, so a paint that arrives before then
        // skips the hint.
        if (support != null) {
            support.paint(g);
        }
    }
}
