package vista.gui.listados;

import TableModel.ListTableModel;
import database.DataSet;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a warehouse of the session's company for a line (the caller passes the line's product
 * code): data holds the warehouse id, or stays empty.
 */
public class frmListarAlmacen extends DlgListado {

    /**
     * Holds only the chosen warehouse id, so an empty list means nothing was chosen.
     */
    public List data = new ArrayList();

    public frmListarAlmacen() {
        this(null, true, new ArrayList());
    }

    public frmListarAlmacen(Frame parent, boolean modal, ArrayList dat) {
        super(parent, modal, "Almacenes", new String[]{"Código", "Almacén", "Sucursal"}, new int[]{0, 1, 3});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        // Only active warehouses of the session's company. The filter is matched against
        // description and branch joined together, so one term can match across both.
        return new DataSet(format.paramsDatabase()).Listar("select * from v_almacen where id_estado = 1 and id_empresa = ?"
                + " and descripcion || sucursal ilike ? order by id_almacen", Integer.valueOf(format.getIdEmpresa()),
                "%" + filtro.replace("''", "'") + "%");
    }

    @Override
    protected void elegir(int row) {
        // Takes the warehouse id from column 0. Each call appends, so callers read data.get(0).
        data.add(tblData.getValueAt(row, 0));
    }
}
