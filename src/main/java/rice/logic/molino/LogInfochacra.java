package rice.logic.molino;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import rice.ident.molino.IdInfochacra;
import sistema.IdSistema;

public class LogInfochacra {

    private DatabaseEntity db;

    public LogInfochacra() {
    }

    public LogInfochacra(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves the field information (op 1 new, 2 change): obj[0] "Ok" or the message, obj[1] the id. */
    public Object[] Grabar(IdInfochacra p0) {
        return new DataSet(db).Ejecutar("fn_grabar_infochacra", p0.getOp(), p0.getId_infochacra(), p0.getId_sucursal(),
                p0.getId_proveedor(), p0.getId_dirproveedor(), p0.getId_rrecorredor(), p0.getId_campana(), p0.getId_zona(),
                p0.getUbicacion(), p0.getFecha_visita(), p0.getFecha_siembra(), p0.getFecha_cosecha(), p0.getId_tipsiembra(),
                p0.getId_tipocosecha(), p0.getId_variedad(), p0.getNum_hectarias(), p0.getToneladas_xhectaria(),
                p0.isSemilla_certificada(), p0.getId_calificacion(), p0.getEdad_cultivo(), p0.getObservaciones(),
                p0.getId_estado(), p0.getId_usuario());
    }

    public ListTableModel v_campana(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_campana " + p0.getCondicion());
    }

    public ListTableModel v_infochacra(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_infochacra " + p0.getCondicion());
    }

    public ListTableModel v_tipocosecha(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tipocosecha " + p0.getCondicion());
    }

    public ListTableModel v_tiposiembra(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tiposiembra " + p0.getCondicion());
    }
}
