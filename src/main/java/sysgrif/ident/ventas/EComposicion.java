/*
 * Holds one descripcion string, stored and returned unchanged, which stays null until set.
 */
package sysgrif.ident.ventas;

public class EComposicion {

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
