package Security;

import database.DataSet;
import database.DatabaseEntity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/** The menu bar of a user (the other main window, frmPrincipal), read from v_listar_roles. */
public class DataMenuManager {

    private DatabaseEntity db;

    public DataMenuManager() {
    }

    public DataMenuManager(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Type 1: one row with the number of menu rows of the user. Type 2: the rows, each with its
     * index (1), title (2), code (3), whether it is a group (4), its position in its group (5),
     * the index of its group (6, null for a group of the bar), class (7), maximised (8), icon (9)
     * and whether the user may open it (10). The result can be read again (beforeFirst).
     */
    public ResultSet GetMenuByRoles(Object idUsuario, int tipo) {
        // row_number is 1-based, so subtracting 1 makes ind and pos start at 0. Bar groups, with
        // null fk_codmenu, get the lowest ind. The self join gives each row its group's ind, and
        // null where there is no group.
        String sql = tipo == 1
                ? "select count(*) from v_listar_roles where id_usuario = ?"
                : "with m as (select r.*, row_number() over (order by fk_codmenu nulls first, item_orden nulls first, codmenu) - 1 as ind,"
                + " row_number() over (partition by fk_codmenu order by item_orden nulls first, codmenu) - 1 as pos"
                + " from v_listar_roles r where id_usuario = ?)"
                + " select m.ind, m.menu, m.codmenu, m.menu_item, m.pos, p.ind, m.evento, m.maximised, m.icono, m.rol"
                + " from m left join m p on p.codmenu = m.fk_codmenu order by m.ind";
        DataSet ds = new DataSet(db);
        try (Connection cn = ds.getConecion(); PreparedStatement ps = cn.prepareStatement(sql)) {
            // The id is bound as its trimmed text, so an Integer id or one with spaces compares as
            // text.
            ps.setObject(1, String.valueOf(idUsuario).trim());
            try (ResultSet rs = ps.executeQuery()) {
                // The rows are copied because the connection and result set close when the try
                // ends. The copy stays readable afterwards.
                CachedRowSet filas = RowSetProvider.newFactory().createCachedRowSet();
                filas.populate(rs);
                return filas;
            }
        } catch (SQLException e) {
            // On a database error the result is null, so callers must check for it.
            System.err.println("DataMenuManager.GetMenuByRoles: " + e.getMessage());
            return null;
        }
    }
}
