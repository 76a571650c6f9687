package Components;

import javax.swing.JComponent;

public class DisabledGlassPane extends JComponent {

    public void activate(String p0) {
        /*GEN*/
    }

    public void deactivate() {
        /*GEN*/
    }
}
