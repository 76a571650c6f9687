/*
 * District pick list over frmBusquedaLista: consultar matches the typed text against code and
 * name, fila shows columns 0 to 3, and seleccionar keeps the code and column 4, a column the grid
 * does not show.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import sysgrif.logic.common.LogCommon;

/** Pick list of the districts (v_ubigeo): the picked one's code and its full name. */
public class frmListadoUbigeos extends frmBusquedaLista {

    public String Ubigeo;
    public String idUbigeo;

    public frmListadoUbigeos(Frame parent, boolean modal) {
        super(parent, modal, "Listado de ubigeos", "UBIGEO", "DEPARTAMENTO", "PROVINCIA", "DISTRITO");
        listar("");
    }

    @Override
    protected ListTableModel consultar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The text arrives with quotes already doubled by listar and is matched against the code,
        // a space and the name joined together.
        IdS.setCondicion("where id_estado = 1 and id_ubigeo || ' ' || ubigeo ilike '%" + filtro + "%' order by ubigeo");
        return new LogCommon(format.paramsDatabase()).v_ubigeo(IdS);
    }

    @Override
    protected Object[] fila(ListTableModel datos, int row) {
        return new Object[]{datos.getValueAt(row, 0), datos.getValueAt(row, 1), datos.getValueAt(row, 2), datos.getValueAt(row, 3)};
    }

    @Override
    protected void seleccionar(ListTableModel datos, int row) {
        idUbigeo = datos.getValueAt(row, 0).toString();
        Ubigeo = datos.getValueAt(row, 4).toString();
    }
}
