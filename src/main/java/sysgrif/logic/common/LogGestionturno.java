/*
 * Saves and lists cash-shift records through the database. GrabarTurno passes the bean's values in
 * a fixed order to the function fn_grabar_gestionturno, and v_gestionturnos reads the view
 * v_gestionturnos filtered by the bean's condition text. Both use the DatabaseEntity given to the
 * constructor.
 */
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

    public Object[] GrabarTurno(IdGestionturno idGestionturno) {
        String f = idGestionturno.getFecha();
        // Only the first ten characters of the trimmed text are parsed, and they must be in
        // yyyy-mm-dd form or valueOf throws IllegalArgumentException. A null value, or text
        // shorter than ten characters, sends a null date.
        java.sql.Date fecha = f == null || f.trim().length() < 10 ? null : java.sql.Date.valueOf(f.trim().substring(0, 10));
        // The arguments are positional, so their order must match the function's parameter list.
        // The user id is sent as text, or as null when unset.
        return new DataSet(db).Ejecutar("fn_grabar_gestionturno", idGestionturno.getOp(), idGestionturno.getId_turno(), idGestionturno.getItem(), fecha,
                idGestionturno.getId_usuario() == null ? null : idGestionturno.getId_usuario().toString(), idGestionturno.getId_estado(), idGestionturno.getId_colaborador(),
                idGestionturno.getObservacion(), idGestionturno.isAsistio(), idGestionturno.isTurno_cerrado(), idGestionturno.getId_sucursal(), idGestionturno.getId_Isla(), idGestionturno.getId_caja());
    }

    public ListTableModel v_gestionturnos(IdGestionturno idGestionturno) {
        // The condition text is appended after a space, so it must be empty or a complete SQL
        // clause.
        return new DataSet(db).Listar("select * from v_gestionturnos " + idGestionturno.getCondicion());
    }
}
