/*
 * Sector pick list over frmBusquedaLista: consultar lists active zone sectors matching the typed
 * text, of one district when a code was given. The grid and seleccionar both take column 4 as the
 * zone-sector name.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import sysgrif.logic.mantenimiento.LogSector;

/** Pick list of the sectors (routes) of the zones (v_zona_sector), of one district when given. */
public class frmListadoZonaSector extends frmBusquedaLista {

    public Object IdSector;
    public String ZonaSector;
    private final String idUbigeo;

    public frmListadoZonaSector(Frame parent, boolean modal, String ubigeo) {
        super(parent, modal, "Listado de zonas y sectores", "CODIGO", "ZONA - SECTOR", "UBICACION");
        // A null or blank code becomes empty, so the district condition is left out and sectors of
        // all districts are listed.
        idUbigeo = ubigeo == null ? "" : ubigeo.trim();
        // Called after idUbigeo is assigned, since consultar builds its condition from it.
        listar("");
    }

    @Override
    protected ListTableModel consultar(String filtro) {
        IdSistema IdS = new IdSistema();
        // Zone-sector name and location are joined before matching, so text from either one finds
        // the row.
        IdS.setCondicion("where id_estado = 1" + (idUbigeo.isEmpty() ? "" : " and id_distrito = '" + idUbigeo.replace("'", "''") + "'")
                + " and zona_sector || nombre_ubigeo ilike '%" + filtro + "%' order by zona_sector");
        return new LogSector(format.paramsDatabase()).v_zona_sector(IdS);
    }

    @Override
    protected Object[] fila(ListTableModel datos, int row) {
        return new Object[]{datos.getValueAt(row, 0), datos.getValueAt(row, 4), datos.getValueAt(row, 6)};
    }

    @Override
    protected void seleccionar(ListTableModel datos, int row) {
        IdSector = datos.getValueAt(row, 0);
        ZonaSector = datos.getValueAt(row, 4).toString();
    }
}
