package Security;

import java.awt.Frame;

/** Supervisor confirmation at the points of sale: the same dialog as frmLoginAutorice. */
public class frmLoginConfirm extends frmLoginAutorice {

    public frmLoginConfirm(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
