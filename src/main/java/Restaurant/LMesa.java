package Restaurant;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LMesa {

    private DatabaseEntity db;

    public LMesa() {
    }

    public LMesa(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a table (op 1 new, 2 edit); returns {"Ok", id_mesa} or {message}. */
    public Object[] GrabarMesa(EMesa mesa) {
        // The arguments follow the order fn_grabar_mesa takes them, not the field order of EMesa.
        return new DataSet(db).Ejecutar("fn_grabar_mesa", mesa.getOp(), mesa.getId_mesa(), mesa.getNro_mesa(),
                mesa.getNro_sillas(), mesa.getId_salon(), mesa.getPosicion(), mesa.getX(), mesa.getY(), mesa.getId_estado());
    }

    public ListTableModel v_mesa(IdSistema idSistema) {
        // getCondicion is appended as it is, so it must be empty or start with a clause such as
        // where or order by.
        return new DataSet(db).Listar("select * from v_mesa " + idSistema.getCondicion());
    }

    public ListTableModel v_mesacomanda(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_mesacomanda " + idSistema.getCondicion());
    }

    /** Moves the comanda of a table (its mesa_comanda row) to a free table; returns {"Ok"} or {message}. */
    public Object[] CambiarMesa(long idMesaComanda, int idMesa) {
        // Ejecutar receives the id as int, so it must fit in an int.
        return new DataSet(db).Ejecutar("fn_cambiar_mesa", (int) idMesaComanda, idMesa);
    }

    /** Joins the free tables to the comanda of a table; returns {"Ok"} or {message}. */
    public Object[] JuntarMesas(long idMesaComanda, String idMesero, java.util.List<Integer> mesas) {
        // The tables go as one JSON array text, e.g. [3,5,7]; an empty list gives [].
        return new DataSet(db).Ejecutar("fn_juntar_mesas", (int) idMesaComanda, idMesero,
                new org.json.JSONArray(mesas).toString());
    }
}
