/*
 * Sends pump meter readings to the database function fn_grabar_leccontometro and lists island
 * shift settlement rows from the V_liqturnoislas view. Each call builds a new DataSet on db, which
 * stays null when the no-argument constructor is used.
 */
package sysgrif.logic.grifo;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.grifo.IdContometro;

public class LogContometro {

    private DatabaseEntity db;

    public LogContometro() {
    }

    public LogContometro(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a pump meter reading (op 1 new, 2 change): obj[0] "Ok" or the message to show. */
    public Object[] Grabar(IdContometro idContometro) {
        // Arguments go by position: op, shift, island, side, date, product, unit, price list and
        // price, then the readings, results and in/out amounts, the settle flag, branch, status
        // and user. The user id is sent as its text form, or as null when unset.
        return new DataSet(db).Ejecutar("fn_grabar_leccontometro", idContometro.getOp(), idContometro.getId_turno(), idContometro.getId_isla(), idContometro.getId_lado(),
                idContometro.getFecha(), idContometro.getId_producto(), idContometro.getId_unimed(), idContometro.getId_listaprecios(), idContometro.getPrecio_lista(),
                idContometro.getLecInicial(), idContometro.getLecFinal(), idContometro.getResult_gal(), idContometro.getResult_imp(), idContometro.getGal_entrada(),
                idContometro.getGal_salida(), idContometro.getImp_entrada(), idContometro.getImp_salida(), idContometro.isLiquidar(), idContometro.getId_sucursal(),
                idContometro.getId_estado(), idContometro.getId_usuario() == null ? null : idContometro.getId_usuario().toString());
    }

    /**
     * The getCondicion text is appended straight after the view name, so it has to carry its own
     * where or order by clause.
     */
    public ListTableModel V_liqturnoislas(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_liqturnoislas " + idSistema.getCondicion());
    }
}
