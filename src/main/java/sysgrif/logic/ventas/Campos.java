package sysgrif.logic.ventas;

import java.lang.reflect.Field;

/**
 * Reads a field of a bean that other modules own and that has a setter but no getter yet
 * (IdCaja, IdCreditos, IdProducto), so the sales functions can pass its value to PostgreSQL.
 */
public final class Campos {

    private Campos() {
    }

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
}
