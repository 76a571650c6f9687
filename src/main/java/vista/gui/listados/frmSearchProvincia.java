/*
 * Lists active provinces whose code and ubigeo contain the typed text, sorted by ubigeo, in a
 * three-column grid. Picking a row stores its code in IdSector. It stores column 4 of the result,
 * which the grid does not show, in ZonaSector.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import sysgrif.logic.mantenimiento.LogSector;

/** Pick list of the provinces (v_provincia): the picked one's code and "department - province". */
public class frmSearchProvincia extends frmBusquedaLista {

    public String IdSector;
    public String ZonaSector;

    public frmSearchProvincia(Frame parent, boolean modal) {
        super(parent, modal, "Listado de provincias", "CODIGO", "PROVINCIA", "DEPARTAMENTO");
        listar("");
    }

    @Override
    protected ListTableModel consultar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The space keeps code and ubigeo apart in the joined text, and ilike ignores case.
        IdS.setCondicion("where id_estado = 1 and id_provincia || ' ' || ubigeo ilike '%" + filtro + "%' order by ubigeo");
        return new LogSector(format.paramsDatabase()).v_provincia(IdS);
    }

    @Override
    protected Object[] fila(ListTableModel datos, int row) {
        return new Object[]{datos.getValueAt(row, 0), datos.getValueAt(row, 1), datos.getValueAt(row, 2)};
    }

    @Override
    protected void seleccionar(ListTableModel datos, int row) {
        IdSector = datos.getValueAt(row, 0).toString();
        ZonaSector = datos.getValueAt(row, 4).toString();
    }
}
