/*
 * Lists active concepts whose id and long description together contain the typed text, sorted by
 * that description, and shows four of the result's columns. Picking a row appends its first two
 * grid values, the code and the concept, to data.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import sistema.IdSistema;
import sysgrif.logic.common.LogCommon;

/** Picks a concept (of cash, banks, ...): data holds its id and description, or stays empty. */
public class frmListconceptos extends DlgListado {

    public List data = new ArrayList();

    public frmListconceptos() {
        this(null, true);
    }

    public frmListconceptos(Frame parent, boolean modal) {
        super(parent, modal, "Conceptos", new String[]{"Código", "Concepto", "Tipo", "Origen"}, new int[]{0, 1, 3, 11});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        IdSistema IdS = new IdSistema();
        // ilike matches the text regardless of case, and the filter can sit anywhere in the joined
        // id and description.
        IdS.setCondicion("where id_estado = 1 and id_concepto || descripcion_larga ilike '%" + filtro + "%' order by descripcion_larga");
        return new LogCommon(format.paramsDatabase()).V_CONCEPTO(IdS);
    }

    @Override
    protected void elegir(int row) {
        data.add(tblData.getValueAt(row, 0));
        data.add(tblData.getValueAt(row, 1));
    }
}
