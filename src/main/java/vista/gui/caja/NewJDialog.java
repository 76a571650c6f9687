package vista.gui.caja;

import java.awt.Frame;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * An empty dialog form as NetBeans makes it (400 x 300, no components): the cash liquidation
 * (frmLiquidacionvtacontado) opens it only from a trial button that it keeps hidden.
 */
public class NewJDialog extends JDialog {

    public NewJDialog() {
        this(null, true);
    }

    public NewJDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A 400-point gap that can grow to Short.MAX_VALUE, so pack gives the initial size and the
        // dialog stays resizable. The vertical gap works the same way with 300.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));
        pack();
    }
}
