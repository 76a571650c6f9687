/*
 * Mutable holder for an auxiliary's abbreviation, description, id, state and op value. The setters
 * store values unchecked, the int fields read 0 until set and the String fields read null.
 */
package Contabilidad;

public class EAuxiliar {

    private String abreviatura;
    private String descripcion;
    private int id_auxiliar;
    private int id_estado;
    /**
     * op is stored without any range check; this class gives its values no meaning.
     */
    private int op;

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setId_auxiliar(int id_auxiliar) {
        this.id_auxiliar = id_auxiliar;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setOp(int op) {
        this.op = op;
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
