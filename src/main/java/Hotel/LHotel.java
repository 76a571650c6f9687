package Hotel;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LHotel {

    private DatabaseEntity db;

    public LHotel() {
    }

    public LHotel(DatabaseEntity db) {
        this.db = db;
    }

    public ListTableModel v_habitacion(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_habitacion " + p0.getCondicion());
    }

    /** Saves a check-in (op 1 new, 2 edit) with its pre-sale; returns {"Ok", id, sucursal, numero} or {message}. */
    public Object[] GrabarCheckIn(ECheckIn p0) {
        return new DataSet(db).Ejecutar("fn_grabar_checkin", p0.getOp(), p0.getId_pedido(), p0.getId_sucursal(),
                p0.getId_habitacion(), p0.getId_cliente(), p0.getFecha_ingreso(), p0.getFecha_salida(), p0.getHuespedes(),
                p0.getPrecio(), p0.getObservaciones(), p0.getId_usuario(), p0.getId_vendedor());
    }
}
