/*
 * Mutable record of a diagnosis type; LTipoDiagnostico.GrabarTipoDiagnostico reads its op, id,
 * nombre, codigo_estandarint, apuntes and id_estado in that order for the save function.
 */
package org.ecody.Identity.vetrianaria;

public class ETipoDiagnostico {

    private String apuntes;
    private String codigo_estandarint;
    private int id;
    /**
     * Boxed, so it can be sent as null; id and op are primitives and read 0 until set.
     */
    private Integer id_estado;
    private String nombre;
    /**
     * Save mode, 1 new or 2 change, as stated at LTipoDiagnostico's save method.
     */
    private int op;

    public void setApuntes(String apuntes) {
        this.apuntes = apuntes;
    }

    public void setCodigo_estandarint(String codigo_estandarint) {
        this.codigo_estandarint = codigo_estandarint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_estado(Integer id_estado) {
        this.id_estado = id_estado;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public String getApuntes() {
        return apuntes;
    }

    public String getCodigo_estandarint() {
        return codigo_estandarint;
    }

    public int getId() {
        return id;
    }

    public Integer getId_estado() {
        return id_estado;
    }

    public String getNombre() {
        return nombre;
    }

    public int getOp() {
        return op;
    }
}
