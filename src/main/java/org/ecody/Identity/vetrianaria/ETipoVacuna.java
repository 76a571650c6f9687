/*
 * Mutable record of a vaccine type; LTipoVacuna.GrabarTipoVacuna sends its op, id, nombre,
 * dias_expiracion, apuntes and id_estado in that order.
 */
package org.ecody.Identity.vetrianaria;

/** A vaccine type: its name, the days until it expires (the next dose), notes and state. */
public class ETipoVacuna {

    /**
     * Save mode read by GrabarTipoVacuna, 1 new or 2 change; it reads 0 until set.
     */
    private int op;
    private int id;
    private String nombre;
    /**
     * Primitive, so an unset value is sent as 0, never null.
     */
    private int dias_expiracion;
    private String apuntes;
    /**
     * Boxed, so the save function can receive null here.
     */
    private Integer id_estado;

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getDias_expiracion() {
        return dias_expiracion;
    }

    public void setDias_expiracion(int dias_expiracion) {
        this.dias_expiracion = dias_expiracion;
    }

    public String getApuntes() {
        return apuntes;
    }

    public void setApuntes(String apuntes) {
        this.apuntes = apuntes;
    }

    public Integer getId_estado() {
        return id_estado;
    }

    public void setId_estado(Integer id_estado) {
        this.id_estado = id_estado;
    }
}
