/*
 * Holds a single id_proceso of any type, null until set.
 */
package Contabilidad;

public class EProceso__Contable {

    private Object id_proceso;

    public Object getId_proceso() {
        return id_proceso;
    }

    public void setId_proceso(Object id_proceso) {
        this.id_proceso = id_proceso;
    }
}
