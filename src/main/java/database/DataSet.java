package database;

import TableModel.ListTableModel;
import config.SConfig;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.swing.table.TableModel;

/**
 * A connection to the database and the two ways the logic classes use it: a query that fills a
 * ListTableModel, and a call to a saving function whose first row comes back as Object[]
 * ("Ok" or the message to show, then what the function hands back).
 */
public class DataSet {

    private Connection conecion;
    private String usuario;
    private String clave;
    private String url;
    private String driver;

    public DataSet() {
        this(new DatabaseEntity(SConfig.getInstance().getUrl(), SConfig.getInstance().getUsuario(),
                SConfig.getInstance().getClave(), SConfig.getInstance().getDriver()));
    }

    public DataSet(DatabaseEntity db) {
        setDatos(db.getUser(), db.getPassword(), db.getUrl(), db.getDriver());
    }

    public void setDatos(String usuario, String clave, String url, String driver) {
        this.usuario = usuario;
        this.clave = clave;
        this.url = url;
        this.driver = driver;
    }

    /**
     * A failure is only printed. conecion keeps its previous value, null on a first attempt, so
     * getConecion can return null.
     */
    public void Conectarse() {
        try {
            // With no driver class name, DriverManager has to find a registered driver for the url
            // by itself.
            if (driver != null) {
                Class.forName(driver);
            }
            conecion = DriverManager.getConnection(url, usuario, clave);
        } catch (ClassNotFoundException | SQLException e) {
            System.err.println("DataSet.Conectarse: " + e.getMessage());
        }
    }

    /**
     * Opens lazily and then reuses the one connection. Listar, Resultado and Ejecutar never use
     * it, since each opens its own.
     */
    public Connection getConecion() {
        if (conecion == null) {
            Conectarse();
        }
        return conecion;
    }

    public void CerrarConexion() {
        try {
            if (conecion != null) {
                conecion.close();
            }
        } catch (SQLException e) {
            System.err.println("DataSet.CerrarConexion: " + e.getMessage());
        }
        // Cleared even when close fails, so the next getConecion opens a fresh connection.
        conecion = null;
    }

    /** Runs a query; the values take the place of the ? marks. An error gives an empty model. */
    public ListTableModel Listar(String sql, Object... values) {
        // A connection of its own per call. The model is built while the result set is open, and
        // everything is closed when this returns.
        try (Connection cn = DriverManager.getConnection(url, usuario, clave);
                PreparedStatement ps = cn.prepareStatement(sql)) {
            bind(ps, values);
            try (ResultSet rs = ps.executeQuery()) {
                return new ListTableModel(rs);
            }
        } catch (SQLException e) {
            System.err.println("DataSet.Listar: " + e.getMessage() + "\n" + sql);
            return new ListTableModel();
        }
    }

    /**
     * Runs a query for a report, which reads the rows after this returns: the connection stays
     * open until the result set is closed.
     */
    public ResultSet Resultado(String sql, Object... values) {
        try {
            Connection cn = DriverManager.getConnection(url, usuario, clave);
            PreparedStatement ps = cn.prepareStatement(sql);
            bind(ps, values);
            // The statement closes together with the result set, and the proxy closes the
            // connection. The caller only has to close the result set.
            ps.closeOnCompletion();
            return closingConnection(ps.executeQuery(), cn);
        } catch (SQLException e) {
            System.err.println("DataSet.Resultado: " + e.getMessage() + "\n" + sql);
            return null;
        }
    }

    /**
     * Calls a saving function: select * from function(?, ?, ...). Its first row is returned
     * (first column "Ok" or the message). A database error returns the error's message.
     */
    public Object[] Ejecutar(String function, Object... values) {
        // The function name is pasted into the SQL text; only the values are bound. Two values
        // give "select * from f(?, ?)", and none give "select * from f()".
        StringBuilder sql = new StringBuilder("select * from ").append(function).append('(');
        for (int i = 0; i < values.length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        sql.append(')');
        try (Connection cn = DriverManager.getConnection(url, usuario, clave);
                PreparedStatement ps = cn.prepareStatement(sql.toString())) {
            bind(ps, values);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    Object[] row = new Object[rs.getMetaData().getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    return row;
                }
                // A function that returns no row counts as success.
                return new Object[]{"Ok"};
            }
        } catch (SQLException e) {
            System.err.println("DataSet.Ejecutar: " + e.getMessage());
            String msg = e.getMessage();
            // Keeps the text after "ERROR: " (7 characters) up to the first newline followed by
            // two spaces. "ERROR: duplicate key\n  Detail: x" becomes "duplicate key".
            int i = msg.indexOf("ERROR: ");
            if (i >= 0) {
                msg = msg.substring(i + 7);
                int w = msg.indexOf("\n  ");
                msg = w > 0 ? msg.substring(0, w) : msg;
            }
            return new Object[]{msg};
        }
    }

    /**
     * Every call is forwarded to the real result set. Only the no-argument close() also closes the
     * connection, in finally, so the connection closes even if closing the result set throws.
     */
    private static ResultSet closingConnection(ResultSet rs, Connection cn) {
        return (ResultSet) Proxy.newProxyInstance(DataSet.class.getClassLoader(),
                new Class<?>[]{ResultSet.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(rs, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper, so callers see the SQLException itself.
                        throw e.getCause();
                    } finally {
                        if ("close".equals(method.getName()) && (args == null || args.length == 0)) {
                            cn.close();
                        }
                    }
                });
    }

    private static void bind(PreparedStatement ps, Object[] values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            // The order matters. java.sql.Date and Timestamp extend java.util.Date, so they must
            // be tested before Date or they would be turned into a Timestamp.
            if (v instanceof TableModel) {
                v = toJson((TableModel) v);
            } else if (v instanceof java.sql.Date || v instanceof java.sql.Timestamp) {
                // stays as it is
            } else if (v instanceof Date) {
                // Keeps the time of day, which a java.sql.Date would drop.
                v = new java.sql.Timestamp(((Date) v).getTime());
            } else if (v instanceof Double || v instanceof Float) {
                // valueOf uses the double's shortest text: 0.1 binds as 0.1, not its binary
                // expansion. A Float is widened first, so 0.1f binds as 0.10000000149011612.
                v = BigDecimal.valueOf(((Number) v).doubleValue());
            }
            // JDBC parameters start at 1.
            ps.setObject(i + 1, v);
        }
    }

    /** The rows of a grid as a JSON array of arrays, for the functions that save document lines. */
    public static String toJson(TableModel model) {
        // Rows and columns keep the grid's order, since the receiving functions read by position.
        // An empty grid gives "[]", and [[1,"a"],[2,null]] is the shape for two rows of two.
        StringBuilder sb = new StringBuilder("[");
        for (int r = 0; r < model.getRowCount(); r++) {
            sb.append(r == 0 ? "[" : ",[");
            for (int c = 0; c < model.getColumnCount(); c++) {
                if (c > 0) {
                    sb.append(',');
                }
                Object v = model.getValueAt(r, c);
                if (v == null) {
                    sb.append("null");
                } else if (v instanceof Number || v instanceof Boolean) {
                    sb.append(v);
                } else {
                    sb.append(org.json.JSONObject.quote(v.toString()));
                }
            }
            sb.append(']');
        }
        return sb.append(']').toString();
    }

}
