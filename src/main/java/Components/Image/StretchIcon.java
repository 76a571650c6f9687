package Components.Image;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.ImageObserver;
import java.net.URL;
import javax.swing.ImageIcon;

/**
 * An image icon that stretches to the size of the component that paints it (a label showing a
 * product photo), keeping the image's proportions and centring it.
 */
public class StretchIcon extends ImageIcon {

    public StretchIcon() {
    }

    public StretchIcon(byte[] imageData, String description) {
        // Null data becomes an empty array: the icon then has no valid size, so paintIcon draws
        // nothing.
        super(imageData == null ? new byte[0] : imageData, description);
    }

    public StretchIcon(URL location) {
        super(location);
    }

    public StretchIcon(String filename) {
        super(filename);
    }

    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
        Image image = getImage();
        // super's getters give the real image size; this class's own getters return 0.
        if (image == null || super.getIconWidth() <= 0 || super.getIconHeight() <= 0) {
            return;
        }
        // The cast holds for any Swing component, since each is a Container.
        Insets insets = ((Container) c).getInsets();
        int w = c.getWidth() - insets.left - insets.right;
        int h = c.getHeight() - insets.top - insets.bottom;
        int iw = super.getIconWidth();
        int ih = super.getIconHeight();
        // Compares aspect ratios without dividing. A narrower image fills the height and is
        // centred across: 100x200 in 300x300 is drawn 150 wide at x offset 75.
        if (iw * h < ih * w) {
            int nw = iw * h / ih;
            x = insets.left + (w - nw) / 2;
            y = insets.top;
            w = nw;
        } else {
            int nh = ih * w / iw;
            x = insets.left;
            y = insets.top + (h - nh) / 2;
            h = nh;
        }
        ImageObserver io = getImageObserver();
        g.drawImage(image, x, y, w, h, io == null ? c : io);
    }

    /** Reports no size of its own, so that the component's layout decides it. */
    @Override
    public int getIconWidth() {
        return 0;
    }

    @Override
    public int getIconHeight() {
        return 0;
    }
}
