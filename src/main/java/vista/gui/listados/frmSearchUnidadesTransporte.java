/*
 * Lists active transport units whose model, brand or plate contains the typed text, ordered by
 * plate. The grid shows result columns 1 to 5 and hides the id in column 0. A pick stores the id,
 * the plate and a one-line summary.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import sysgrif.logic.mantenimiento.LogUnidadTransporte;

/** Pick list of the transport units (v__unidad__transporte): id, plate and a summary of the unit. */
public class frmSearchUnidadesTransporte extends frmBusquedaLista {

    public String Datos;
    public String ID_UNIDAD;
    public String PLACA;

    public frmSearchUnidadesTransporte(Frame parent, boolean modal) {
        super(parent, modal, "Unidades de transporte", "MODELO", "MARCA", "PLACA", "CAPACIDAD", "COLOR");
        listar("");
    }

    @Override
    protected ListTableModel consultar(String filtro) {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion("where id_estado = 1 and modelo || marca || placa ilike '%" + filtro + "%' order by placa");
        return new LogUnidadTransporte(format.paramsDatabase()).v__unidad__transporte(IdS);
    }

    @Override
    protected Object[] fila(ListTableModel datos, int row) {
        // Grid column n is result column n+1.
        return new Object[]{datos.getValueAt(row, 1), datos.getValueAt(row, 2), datos.getValueAt(row, 3),
            datos.getValueAt(row, 4), datos.getValueAt(row, 5)};
    }

    @Override
    protected void seleccionar(ListTableModel datos, int row) {
        ID_UNIDAD = datos.getValueAt(row, 0).toString();
        PLACA = datos.getValueAt(row, 3).toString();
        // For example, model M1, brand B1 and plate P-1 give "Modelo->M1 Marca->B1 Placa->P-1".
        Datos = "Modelo->" + datos.getValueAt(row, 1) + " Marca->" + datos.getValueAt(row, 2) + " Placa->" + datos.getValueAt(row, 3);
    }
}
