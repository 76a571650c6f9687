package sysgrif.logic.common;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdGestionturno;

public class LogGestionturno {

    private DatabaseEntity db;

    public LogGestionturno() {
    }

    public LogGestionturno(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarTurno(IdGestionturno p0) {
        String f = p0.getFecha();
        java.sql.Date fecha = f == null || f.trim().length() < 10 ? null : java.sql.Date.valueOf(f.trim().substring(0, 10));
        return new DataSet(db).Ejecutar("fn_grabar_gestionturno", p0.getOp(), p0.getId_turno(), p0.getItem(), fecha,
                p0.getId_usuario() == null ? null : p0.getId_usuario().toString(), p0.getId_estado(), p0.getId_colaborador(),
                p0.getObservacion(), p0.isAsistio(), p0.isTurno_cerrado(), p0.getId_sucursal(), p0.getId_Isla(), p0.getId_caja());
    }

    public ListTableModel v_gestionturnos(IdGestionturno p0) {
        return new DataSet(db).Listar("select * from v_gestionturnos " + p0.getCondicion());
    }
}
