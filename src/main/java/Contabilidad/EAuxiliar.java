package Contabilidad;

public class EAuxiliar {

    private String abreviatura;
    private String descripcion;
    private int id_auxiliar;
    private int id_estado;
    private int op;

    public void setAbreviatura(String p0) {
        this.abreviatura = p0;
    }

    public void setDescripcion(String p0) {
        this.descripcion = p0;
    }

    public void setId_auxiliar(int p0) {
        this.id_auxiliar = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getId_auxiliar() {
        return id_auxiliar;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getOp() {
        return op;
    }
}
