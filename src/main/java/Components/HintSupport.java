/*
 * Adds an optional 16x16 icon and a painted hint to a text component. The constructor widens the
 * left border and repaints on focus changes, and the owning field must call paint from its
 * paintComponent after drawing itself. The hint shows only while the document is empty and, unless
 * whileFocused is set, only while the field lacks focus.
 */
package Components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.URL;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.text.JTextComponent;

/**
 * What the hint fields share: the icon named by its file under /res/iconos/var/16x16 drawn at the
 * left, and the hint drawn in grey while the text is empty. The hint is only painted, so getText()
 * never returns it.
 */
final class HintSupport {

    private static final Color HINT = new Color(160, 160, 160);
    private final JTextComponent field;
    private final ImageIcon icon;
    private final String hint;
    private final boolean whileFocused;

    HintSupport(JTextComponent field, JTextComponent template, String icon, String hint, boolean whileFocused) {
        this.field = field;
        // A null hint becomes empty, which turns off both the painted hint and the tooltip.
        this.hint = hint == null ? "" : hint;
        this.whileFocused = whileFocused;
        this.icon = load(icon);
        if (template != null) {
            field.setFont(template.getFont());
        }
        if (this.icon != null) {
            // The empty border sits inside the existing one, so the text starts after the icon; a
            // 16 px icon adds 20 px on the left.
            field.setBorder(BorderFactory.createCompoundBorder(field.getBorder(),
                    BorderFactory.createEmptyBorder(0, this.icon.getIconWidth() + 4, 0, 0)));
        }
        // Repainting on focus changes makes the hint appear or vanish when whileFocused is false.
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                field.repaint();
            }

            @Override
            public void focusLost(FocusEvent e) {
                field.repaint();
            }
        });
        field.setToolTipText(this.hint.isEmpty() ? null : this.hint);
    }

    private static ImageIcon load(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        URL url = HintSupport.class.getResource("/res/iconos/var/16x16/" + name + ".png");
        // A missing resource gives no icon and no extra border instead of an error.
        return url == null ? null : new ImageIcon(url);
    }

    void paint(Graphics g) {
        Insets in = field.getInsets();
        if (icon != null) {
            // The icon is drawn in the gap left by the extra border, 2 px before the text start
            // and centred vertically.
            icon.paintIcon(field, g, in.left - icon.getIconWidth() - 2, (field.getHeight() - icon.getIconHeight()) / 2);
        }
        if (field.getDocument().getLength() == 0 && (whileFocused || !field.hasFocus()) && !hint.isEmpty()) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setColor(HINT);
            g2.setFont(field.getFont().deriveFont(java.awt.Font.ITALIC));
            // A text area puts the hint on its first line; other fields centre the baseline.
            // Example: height 24, ascent 12 and descent 3 give y = 16.
            int y = field instanceof javax.swing.JTextArea
                    ? in.top + g2.getFontMetrics().getAscent()
                    : (field.getHeight() + g2.getFontMetrics().getAscent() - g2.getFontMetrics().getDescent()) / 2;
            g2.drawString(hint, in.left, y);
            // Painting on a copy keeps the italic font and grey colour out of the field's own
            // graphics.
            g2.dispose();
        }
    }
}
