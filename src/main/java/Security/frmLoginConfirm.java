package Security;

import java.awt.Frame;
import TableModel.ListTableModel;
import database.DataSet;

/**
 * Supervisor confirmation at the points of sale: the same dialog as frmLoginAutorice. When the
 * supervisor's key is accepted (op = 1) it also tells who confirmed (Id_Usuario, Id_Persona,
 * Usuario), which the points of sale put in the salesperson combo.
 */
public class frmLoginConfirm extends frmLoginAutorice {

    public frmLoginConfirm(Frame parent, boolean modal) {
        super(parent, modal);
    }

    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (!b && op == 1 && ID_USSAUTORIZA != null) {
            ListTableModel t = new DataSet().Listar("select id_usuario, id_persona, usuario from usuario where id_usuario = ?", ID_USSAUTORIZA);
            if (t.getRowCount() > 0) {
                Id_Usuario = String.valueOf(t.getValueAt(0, 0));
                Id_Persona = String.valueOf(t.getValueAt(0, 1));
                Usuario = String.valueOf(t.getValueAt(0, 2));
            }
        }
    }
}
