/*
 * Lists every carrier whose document, name or plate contains the typed text, ordered by name, with
 * no state filter. The grid shows five columns. Picking a row copies every column of that result
 * row into a fresh data list.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import sistema.IdSistema;
import sysgrif.logic.mantenimiento.LogTransportista;

/**
 * Pick list of the carriers (v_transportista). data holds the picked row: id, document, name,
 * licence, registration certificate, plate, model, brand.
 */
public class frmSearchTransportista extends frmBusquedaLista {

    public List data;

    public frmSearchTransportista(Frame parent, boolean modal) {
        super(parent, modal, "Listado de transportistas", "CODIGO", "DNI", "TRANSPORTISTA", "LICENCIA", "PLACA");
        // Grid column 2 holds the carrier's name, the longest text shown.
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        listar("");
    }

    @Override
    protected ListTableModel consultar(String filtro) {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion("where nro_documento || transportista || placa ilike '%" + filtro + "%' order by transportista");
        return new LogTransportista(format.paramsDatabase()).v_transportista(IdS);
    }

    @Override
    protected Object[] fila(ListTableModel datos, int row) {
        // Result column 4 is left out of the grid here, but it still reaches data on a pick.
        return new Object[]{datos.getValueAt(row, 0), datos.getValueAt(row, 1), datos.getValueAt(row, 2),
            datos.getValueAt(row, 3), datos.getValueAt(row, 5)};
    }

    @Override
    protected void seleccionar(ListTableModel datos, int row) {
        data = new ArrayList();
        for (int c = 0; c < datos.getColumnCount(); c++) {
            data.add(datos.getValueAt(row, c));
        }
    }
}
