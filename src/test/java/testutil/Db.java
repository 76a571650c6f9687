package testutil;

import TableModel.ListTableModel;
import config.SConfig;
import database.DataSet;
import java.sql.Connection;
import java.sql.Statement;

/** Test helper: reads what a test left in the database. */
public final class Db {

    private Db() {
    }

    public static ListTableModel query(String sql, Object... values) {
        return new DataSet().Listar(sql, values);
    }

    /** The first column of the first row, or null. */
    public static Object value(String sql, Object... values) {
        ListTableModel t = query(sql, values);
        return t.getRowCount() == 0 ? null : t.getValueAt(0, 0);
    }

    public static int count(String sql, Object... values) {
        Object v = value(sql, values);
        return v == null ? 0 : Integer.parseInt(v.toString());
    }

    /** Starts an action whose reads of the view answer 2 s late, and waits until it waits; later reads are at once. */
    public static void lento(String vista, Runnable accion) throws Exception {
        try (Connection cn = new DataSet().getConecion(); Statement st = cn.createStatement()) {
            st.execute("create schema if not exists lento; create or replace view lento." + vista
                    + " as select * from public." + vista + " where (select 1 from pg_sleep(2)) = 1");
        }
        System.setProperty("db.url", SConfig.getInstance().getUrl() + "&currentSchema=lento,public");
        try {
            accion.run();
            if (!Ui.waitFor(() -> count("select count(*) from pg_stat_activity where datname = current_database()"
                    + " and wait_event = 'PgSleep'") > 0, 5000)) {
                throw new AssertionError("the read of " + vista + " did not start");
            }
        } finally {
            System.clearProperty("db.url");
        }
    }
}
