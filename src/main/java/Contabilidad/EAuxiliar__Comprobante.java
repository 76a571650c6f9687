/*
 * Pairs an auxiliary id with an operation id and a description through plain getters and setters;
 * both ids are primitive ints, so an unset one reads as 0 rather than null.
 */
package Contabilidad;

/** An operation that an auxiliary posts (the accounting interfaces are defined per operation). */
public class EAuxiliar__Comprobante {

    private String descripcion;
    private int id_auxiliar;
    private int id_operacion;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getId_auxiliar() {
        return id_auxiliar;
    }

    public void setId_auxiliar(int id_auxiliar) {
        this.id_auxiliar = id_auxiliar;
    }

    public int getId_operacion() {
        return id_operacion;
    }

    public void setId_operacion(int id_operacion) {
        this.id_operacion = id_operacion;
    }
}
