package sysgrif.logic.ventas;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.json.JSONObject;

/**
 * A bean's fields as one JSON object (keys in lower case), for the saving functions that take a
 * bean whose getters its module has not written yet (read in plpgsql with p->>'field').
 */
public final class BeanJson {

    private BeanJson() {
    }

    public static String of(Object bean) {
        JSONObject o = new JSONObject();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || javax.swing.table.TableModel.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(bean);
                    if (v != null && !o.has(f.getName().toLowerCase())) {
                        o.put(f.getName().toLowerCase(), v.toString());
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return o.toString();
    }

    /** The value of a bean's field (a grid or list the JSON leaves out). */
    public static Object value(Object bean, String field) {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // the superclass may have it
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
