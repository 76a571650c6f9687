/*
 * Saves field information and lists it with three lookup views, building a new DataSet from the
 * held DatabaseEntity on every call. Grabar sends IdInfochacra's values as positional arguments,
 * so their order must match fn_grabar_infochacra; each listing appends IdSistema's condition
 * verbatim after its view name.
 */
package rice.logic.molino;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import rice.ident.molino.IdInfochacra;
import sistema.IdSistema;

public class LogInfochacra {

    /**
     * Null when built with the no-arg constructor, and then passed as such to DataSet.
     */
    private DatabaseEntity db;

    public LogInfochacra() {
    }

    public LogInfochacra(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves the field information (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] the id. */
    public Object[] Grabar(IdInfochacra idInfochacra) {
        // Argument order follows the function, not the field declarations: op and the id lead, and
        // id_tipsiembra goes before id_tipocosecha.
        return new DataSet(db).Ejecutar("fn_grabar_infochacra", idInfochacra.getOp(), idInfochacra.getId_infochacra(), idInfochacra.getId_sucursal(),
                idInfochacra.getId_proveedor(), idInfochacra.getId_dirproveedor(), idInfochacra.getId_rrecorredor(), idInfochacra.getId_campana(), idInfochacra.getId_zona(),
                idInfochacra.getUbicacion(), idInfochacra.getFecha_visita(), idInfochacra.getFecha_siembra(), idInfochacra.getFecha_cosecha(), idInfochacra.getId_tipsiembra(),
                idInfochacra.getId_tipocosecha(), idInfochacra.getId_variedad(), idInfochacra.getNum_hectarias(), idInfochacra.getToneladas_xhectaria(),
                idInfochacra.isSemilla_certificada(), idInfochacra.getId_calificacion(), idInfochacra.getEdad_cultivo(), idInfochacra.getObservaciones(),
                idInfochacra.getId_estado(), idInfochacra.getId_usuario());
    }

    /**
     * Same query shape as v_infochacra; only the view name differs, and a null condition becomes
     * the word null.
     */
    public ListTableModel v_campana(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_campana " + idSistema.getCondicion());
    }

    public ListTableModel v_infochacra(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_infochacra " + idSistema.getCondicion());
    }

    public ListTableModel v_tipocosecha(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_tipocosecha " + idSistema.getCondicion());
    }

    public ListTableModel v_tiposiembra(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_tiposiembra " + idSistema.getCondicion());
    }
}
