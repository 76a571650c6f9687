/*
 * Offers a searchable list of active concepts, queried again through V_CONCEPTO for each filter.
 * The caller reads codigo, descripcion and op once the dialog closes.
 */
package vista.gui.Contabilidad.configuracion.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import sysgrif.logic.common.LogCommon;
import vista.gui.listados.DlgListado;

/** Picks a concept (rubro) that accounts are configured for: op 1 with its code and description. */
public class frmListRubros extends DlgListado {

    public String codigo;
    public String descripcion;
    public int op = 0;

    public frmListRubros() {
        this(null, true);
    }

    public frmListRubros(Frame parent, boolean modal) {
        super(parent, modal, "Rubros", new String[]{"Código", "Rubro"}, new int[]{0, 1});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The filter is matched case-insensitively with ilike against code and long description
        // joined together, and results are ordered by description.
        IdS.setCondicion("where id_estado = 1 and id_concepto || descripcion_larga ilike '%" + filtro + "%' order by descripcion_larga");
        return new LogCommon(format.paramsDatabase()).V_CONCEPTO(IdS);
    }

    @Override
    protected void elegir(int row) {
        // Values are taken from grid columns 0 and 1 as text.
        codigo = String.valueOf(tblData.getValueAt(row, 0));
        descripcion = String.valueOf(tblData.getValueAt(row, 1));
        op = 1;
    }
}
