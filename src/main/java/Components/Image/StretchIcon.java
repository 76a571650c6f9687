package Components.Image;

import java.net.URL;
import javax.swing.ImageIcon;

public class StretchIcon extends ImageIcon {

    public StretchIcon() {
    }

    public StretchIcon(byte[] p0, String p1) {
    }

    public StretchIcon(URL p0) {
    }
}
