package org.ecody.Identity.vetrianaria;

public class ETipoDiagnostico {

    private String apuntes;
    private String codigo_estandarint;
    private int id;
    private Integer id_estado;
    private String nombre;
    private int op;

    public void setApuntes(String p0) {
        this.apuntes = p0;
    }

    public void setCodigo_estandarint(String p0) {
        this.codigo_estandarint = p0;
    }

    public void setId(int p0) {
        this.id = p0;
    }

    public void setId_estado(Integer p0) {
        this.id_estado = p0;
    }

    public void setNombre(String p0) {
        this.nombre = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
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
