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
    public Object[] Grabar(IdContometro p0) {
        return new DataSet(db).Ejecutar("fn_grabar_leccontometro", p0.getOp(), p0.getId_turno(), p0.getId_isla(), p0.getId_lado(),
                p0.getFecha(), p0.getId_producto(), p0.getId_unimed(), p0.getId_listaprecios(), p0.getPrecio_lista(),
                p0.getLecInicial(), p0.getLecFinal(), p0.getResult_gal(), p0.getResult_imp(), p0.getGal_entrada(),
                p0.getGal_salida(), p0.getImp_entrada(), p0.getImp_salida(), p0.isLiquidar(), p0.getId_sucursal(),
                p0.getId_estado(), p0.getId_usuario() == null ? null : p0.getId_usuario().toString());
    }

    public ListTableModel V_liqturnoislas(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_liqturnoislas " + p0.getCondicion());
    }
}
