/*
 * Offers a searchable list of active document fields, queried again for each filter. The caller
 * reads IdCampo, Campo and op once the dialog closes.
 */
package vista.gui.Contabilidad.configuracion.listados;

import Contabilidad.LAuxiliar;
import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import vista.gui.listados.DlgListado;

/** Picks a field of the documents (the amount an interface line posts): op 1 with its id and name. */
public class frmSerachCampos extends DlgListado {

    public String Campo;
    public String IdCampo;
    public int op = 0;

    public frmSerachCampos() {
        this(null, true);
    }

    public frmSerachCampos(Frame parent, boolean modal) {
        super(parent, modal, "Campos", new String[]{"Código", "Campo"}, new int[]{0, 1});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        IdSistema IdS = new IdSistema();
        // Only the field name is searched, case-insensitively, and results are ordered by id.
        IdS.setCondicion("where id_estado = 1 and campo ilike '%" + filtro + "%' order by id_campo");
        // Unlike the other pickers, LAuxiliar is built without the connection parameters.
        return new LAuxiliar().v__campoconfig(IdS);
    }

    @Override
    protected void elegir(int row) {
        // Values come from grid columns 0 and 1 as text.
        IdCampo = String.valueOf(tblData.getValueAt(row, 0));
        Campo = String.valueOf(tblData.getValueAt(row, 1));
        op = 1;
    }
}
