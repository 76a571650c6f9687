/*
 * Reads a collaborator's open shifts and returns the raw table. It also keeps the same rows as
 * ETurnoColaborador objects in a static list that List exposes.
 */
package Planilla;

import Persona.ETurnoColaborador;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/** The shifts of a collaborator that are still open (not yet settled), oldest first. */
public class LTurnoColaborador {

    private static final List<ETurnoColaborador> TURNOS = new ArrayList<>();

    public static ListTableModel LColaborador(String id_colaborador, DatabaseEntity db) {
        // A null id is sent as an empty string, and any other id is trimmed before it is bound to
        // the placeholder.
        ListTableModel t = new DataSet(db == null ? new Gutil().paramsDatabase() : db).Listar(
                "select id_turno, turno, id_colaborador, fecha::text, liquidacion_id from v_turno_colaborador"
                + " where id_colaborador = ? and not cerrado order by fecha, id_turno", id_colaborador == null ? "" : id_colaborador.trim());
        List<ETurnoColaborador> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            ETurnoColaborador e = new ETurnoColaborador();
            e.setId_turno(((Number) t.getValueAt(i, 0)).intValue());
            e.setTurno(String.valueOf(t.getValueAt(i, 1)));
            e.setId_colaborador(t.getValueAt(i, 2));
            e.setFecha(String.valueOf(t.getValueAt(i, 3)));
            e.setLiquidacionId(t.getValueAt(i, 4));
            out.add(e);
        }
        // The list is built first and then swapped in under the lock, so a reader that locks on
        // TURNOS never sees it half filled.
        synchronized (TURNOS) {
            TURNOS.clear();
            TURNOS.addAll(out);
        }
        return t;
    }

    /**
     * Returns the shared list itself, which the next LColaborador call clears and refills.
     */
    public static List<ETurnoColaborador> List() {
        return TURNOS;
    }
}
