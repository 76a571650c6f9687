/*
 * Wraps a single String, condicion, with a plain getter and setter.
 */
package sysgrif.ident.almacen;

public class IdNotaIngreso {

    private String condicion;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }
}
