package sysgrif.logic.ventas;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a field of a bean that other modules own and that has a setter but no getter yet
 * (IdCaja, IdCreditos, IdProducto), so the sales functions can pass its value to PostgreSQL; and
 * fills the cache beans of other modules (which have getters only) from a view, column by field
 * name, for the caches that the sales screens read.
 */
public final class Campos {

    private Campos() {
    }

    /**
     * Null for a null bean or for a name no class declares. Unlike LLineaCredito.valor,
     * superclasses are searched too.
     */
    public static Object v(Object bean, String field) {
        if (bean == null) {
            return null;
        }
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The rows of a query as beans: each column goes to the field of the same name. */
    public static <E> List<E> lista(Class<E> type, String sql, Object... values) {
        List<E> out = new ArrayList<>();
        // Built with no DatabaseEntity, unlike the Log classes.
        ListTableModel t = new DataSet().Listar(sql, values);
        // A null table gives an empty list, not an error.
        if (t == null) {
            return out;
        }
        try {
            for (int r = 0; r < t.getRowCount(); r++) {
                // The type needs a no-argument constructor; it runs once per row.
                E e = type.getDeclaredConstructor().newInstance();
                for (Field f : type.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    int c = col(t, f.getName());
                    // A missing column or an SQL null leaves the field at its default, e.g. 0 for
                    // an int.
                    if (c >= 0 && t.getValueAt(r, c) != null) {
                        f.setAccessible(true);
                        f.set(e, convert(t.getValueAt(r, c), f.getType()));
                    }
                }
                out.add(e);
            }
        } catch (ReflectiveOperationException ex) {
            // Covers a missing constructor as well as a failed field write.
            throw new IllegalStateException(ex);
        }
        return out;
    }

    /** A combo of a query's rows: value from the first column, text from the second. */
    public static ComboBoxModel combo(String sql, Object... values) {
        ComboBoxModel m = new ComboBoxModel();
        ListTableModel t = new DataSet().Listar(sql, values);
        // A null table gives an empty combo.
        for (int r = 0; t != null && r < t.getRowCount(); r++) {
            m.Add(t.getValueAt(r, 0), t.getValueAt(r, 1));
        }
        return m;
    }

    private static int col(ListTableModel t, String field) {
        // Underscores and case are ignored on both sides, so field id_cliente matches column
        // IdCliente or ID_CLIENTE. The first matching column wins.
        String k = field.replace("_", "");
        for (int c = 0; c < t.getColumnCount(); c++) {
            if (t.getColumnName(c).replace("_", "").equalsIgnoreCase(k)) {
                return c;
            }
        }
        return -1;
    }

    private static Object convert(Object v, Class<?> type) {
        // Converts through the text form. A column value 12 becomes Integer.valueOf("12"), while
        // "12.5" throws NumberFormatException for an int field.
        String s = v.toString();
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(s);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(s);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(s);
        } else if (type == boolean.class || type == Boolean.class) {
            // Besides a Boolean, "t" (PostgreSQL's text form), "true" in any case and "1" read as
            // true. Anything else is false.
            return v instanceof Boolean ? v : ("t".equals(s) || Boolean.parseBoolean(s) || "1".equals(s));
        } else if (type == BigDecimal.class) {
            return new BigDecimal(s);
        } else if (type == String.class) {
            return s;
        }
        // Other types get the value unchanged, so field and column types must agree, or f.set
        // throws IllegalArgumentException.
        return v;
    }
}
