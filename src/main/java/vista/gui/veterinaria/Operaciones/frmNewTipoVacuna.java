package vista.gui.veterinaria.Operaciones;

import TableModel.ListTableModel;
import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewTipoVacuna extends JDialog {

    public frmNewTipoVacuna() {
    }

    public frmNewTipoVacuna(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewTipoVacuna(Frame p0, boolean p1, ListTableModel p2, int p3) {
        super(p0, p1);
    }
}
