package Component01s.demos;

import java.awt.Frame;
import vista.gui.mantenimiento.frmNewTipoCambio;

/** The exchange-rate dialog under the name that the cashier and journal-entry screens open. */
public class NewJDialog1 extends frmNewTipoCambio {

    public NewJDialog1(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
