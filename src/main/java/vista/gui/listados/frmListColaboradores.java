/*
 * Collaborator pick list over DlgListado: cargar searches active collaborators by document and
 * name, and elegir copies the picked row into the public fields.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import database.DataSet;
import java.awt.Frame;

/** Picks a collaborator: op becomes 1 and the id, document and names are set. */
public class frmListColaboradores extends DlgListado {

    public String ApeNombres;
    public String Id_Colaborador;
    public String NroDocumento;
    /**
     * Only elegir sets it here, to 1; it stays 0 when the list closes without a pick.
     */
    public int op = 0;

    public frmListColaboradores() {
        this(null, true);
    }

    public frmListColaboradores(Frame parent, boolean modal) {
        super(parent, modal, "Colaboradores", new String[]{"Código", "Documento", "Apellidos y Nombres"}, new int[]{0, 1, 2});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        // Doubled quotes are turned back into single ones and the text is wrapped in %, so
        // O''Brien is searched as %O'Brien% through the ilike placeholder.
        return new DataSet(format.paramsDatabase()).Listar("select id_persona, documento, nombres from persona"
                + " where es_colaborador and id_estado = 1 and documento || nombres ilike ? order by nombres", "%" + filtro.replace("''", "'") + "%");
    }

    @Override
    protected void elegir(int row) {
        Id_Colaborador = String.valueOf(tblData.getValueAt(row, 0));
        NroDocumento = String.valueOf(tblData.getValueAt(row, 1));
        ApeNombres = String.valueOf(tblData.getValueAt(row, 2));
        op = 1;
    }
}
