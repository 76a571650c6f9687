package Components.Image;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.ImageObserver;
import java.net.URL;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/** An icon that fills the component that paints it, keeping the image's proportions. */
public class StretchIcon extends ImageIcon {

    public StretchIcon() {
    }

    public StretchIcon(byte[] p0, String p1) {
        super(p0, p1);
    }

    public StretchIcon(URL p0) {
        super(p0);
    }

    public StretchIcon(String p0) {
        super(p0);
    }

    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
        Image image = getImage();
        if (image == null || getIconWidth() <= 0 || getIconHeight() <= 0) {
            return;
        }
        Insets in = c instanceof JComponent ? ((JComponent) c).getInsets() : new Insets(0, 0, 0, 0);
        int w = c.getWidth() - in.left - in.right;
        int h = c.getHeight() - in.top - in.bottom;
        double scale = Math.min((double) w / getIconWidth(), (double) h / getIconHeight());
        int iw = (int) (getIconWidth() * scale);
        int ih = (int) (getIconHeight() * scale);
        ImageObserver io = getImageObserver() == null ? c : getImageObserver();
        g.drawImage(image, in.left + (w - iw) / 2, in.top + (h - ih) / 2, iw, ih, io);
    }
}
