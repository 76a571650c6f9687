package Component01s.demos;

import java.awt.Frame;
import javax.swing.JDialog;

public class NewJDialog1 extends JDialog {

    public NewJDialog1() {
    }

    public NewJDialog1(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
