/*
 * Runs the hotel's queries and saves against the DatabaseEntity given at construction, creating a
 * new DataSet for each call.
 */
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

    public ListTableModel v_habitacion(IdSistema idSistema) {
        // The condition from IdSistema is appended verbatim after the view name, so it must be a
        // complete SQL tail such as a where or order by clause.
        return new DataSet(db).Listar("select * from v_habitacion " + idSistema.getCondicion());
    }

    /** Saves a check-in (op 1 new, 2 edit) with its pre-sale; returns {"Ok", id, sucursal, numero} or {message}. */
    public Object[] GrabarCheckIn(ECheckIn checkIn) {
        return new DataSet(db).Ejecutar("fn_grabar_checkin", checkIn.getOp(), checkIn.getId_pedido(), checkIn.getId_sucursal(),
                checkIn.getId_habitacion(), checkIn.getId_cliente(), checkIn.getFecha_ingreso(), checkIn.getFecha_salida(), checkIn.getHuespedes(),
                checkIn.getPrecio(), checkIn.getObservaciones(), checkIn.getId_usuario(), checkIn.getId_vendedor());
    }
}
