package sysgrif.logic.ventas;

import java.lang.reflect.Field;
import sysgrif.logic.facturacion.Lineas;

/**
 * Beans for the saving functions that take a bean whose getters its module has not written: the
 * bean as one JSON object of its fields (the sales module's Lineas.bean; read in plpgsql with
 * p->>'field'), and the value of one field (a grid or list).
 */
public final class BeanJson {

    private BeanJson() {
    }

    /**
     * The JSON keys are whatever Lineas.bean produces.
     */
    public static String of(Object bean) {
        return Lineas.bean(bean);
    }

    /** The value of a bean's field (a grid or list the JSON leaves out). */
    public static Object value(Object bean, String field) {
        // Walks up from the runtime class and stops before Object. An inherited field is found,
        // and the first class that declares the name wins.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // the superclass may have it
            } catch (IllegalAccessException e) {
                // Turned unchecked so callers need no try block.
                throw new IllegalStateException(e);
            }
        }
        // Null both when no class declares the field and when the field holds null.
        return null;
    }
}
