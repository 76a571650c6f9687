/*
 * Zone pick list over frmBusquedaLista: consultar lists active zones matching the typed text,
 * limited to one district when a district code was given, and seleccionar keeps the zone id object
 * and its name.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import sysgrif.logic.mantenimiento.LogSector;

/** Pick list of the sales zones (v_zona), of one district when its code is given. */
public class frmListadoZona extends frmBusquedaLista {

    public Object IdZona;
    public String ZonaSector;
    private final String idUbigeo;

    public frmListadoZona(Frame parent, boolean modal, String ubigeo) {
        super(parent, modal, "Listado de zonas", "CODIGO", "ZONA", "UBICACION");
        // A null or blank code becomes empty, which drops the district condition and lists zones
        // of every district.
        idUbigeo = ubigeo == null ? "" : ubigeo.trim();
        // listar runs only after idUbigeo is set, because consultar reads it.
        listar("");
    }

    @Override
    protected ListTableModel consultar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The district code has its quotes doubled here; the typed text already had them doubled
        // by listar.
        IdS.setCondicion("where id_estado = 1" + (idUbigeo.isEmpty() ? "" : " and id_distrito = '" + idUbigeo.replace("'", "''") + "'")
                + " and zona || nombre_ubigeo ilike '%" + filtro + "%' order by zona");
        return new LogSector(format.paramsDatabase()).v_zona(IdS);
    }

    @Override
    protected Object[] fila(ListTableModel datos, int row) {
        return new Object[]{datos.getValueAt(row, 0), datos.getValueAt(row, 1), datos.getValueAt(row, 6)};
    }

    @Override
    protected void seleccionar(ListTableModel datos, int row) {
        IdZona = datos.getValueAt(row, 0);
        ZonaSector = datos.getValueAt(row, 1).toString();
    }
}
