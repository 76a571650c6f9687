/*
 * Field-record pick list over DlgListado: cargar asks LogInfochacra.v_infochacra for active
 * records whose document, supplier, campaign or location holds the typed text, highest id first,
 * and elegir appends columns 0 and 1 of the picked row to data.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import rice.logic.molino.LogInfochacra;
import sistema.IdSistema;

/** Picks a farmer's field (the field information): data holds its id and branch, or stays empty. */
public class frmListCultivos extends DlgListado {

    public List data = new ArrayList();

    public frmListCultivos() {
        this(null, true);
    }

    public frmListCultivos(Frame parent, boolean modal) {
        super(parent, modal, "Cultivos", new String[]{"Nro.", "Beneficiario", "Campaña", "Variedad", "Hectáreas", "Ubicación"},
                new int[]{0, 3, 9, 8, 12, 10});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The typed text is placed between % signs inside the quoted pattern.
        IdS.setCondicion("where id_estado = 1 and doc_proveedor || proveedor || campana || ubicacion ilike '%" + filtro
                + "%' order by id_infochacra desc");
        return new LogInfochacra(format.paramsDatabase()).v_infochacra(IdS);
    }

    @Override
    protected void elegir(int row) {
        // data starts empty, so after one pick it holds these two values in this order.
        data.add(tblData.getValueAt(row, 0));
        data.add(tblData.getValueAt(row, 1));
    }
}
