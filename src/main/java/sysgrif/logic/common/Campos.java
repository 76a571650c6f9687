package sysgrif.logic.common;

import java.lang.reflect.Field;

/**
 * Reads a value that a screen set on a shared bean (IdSistema, IdCaja, IdPersona, ...) by the
 * name of its field, for the beans that carry setters only.
 */
public final class Campos {

    private Campos() {
    }

    public static Object get(Object bean, String name) {
        // Walks from the bean's own class up to Object. The nearest declaration of the name wins,
        // so a subclass field hides a superclass field of the same name.
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new IllegalArgumentException(bean.getClass().getName() + " has no field " + name);
    }
}
