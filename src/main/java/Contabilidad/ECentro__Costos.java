/*
 * Mutable holder for a cost centre's short and long descriptions, id, state, user and op; the
 * setters store values without checks.
 */
package Contabilidad;

public class ECentro__Costos {

    private String descripcion_corta;
    private String descripcion_larga;
    /**
     * id_centrocostos, id_estado and op are ints and read 0 until set.
     */
    private int id_centrocostos;
    private int id_estado;
    /**
     * id_usuario is typed Object, so it accepts any value, such as an Integer or a String, and
     * callers must cast what getId_usuario returns back to the type they stored.
     */
    private Object id_usuario;
    private int op;

    public void setDescripcion_corta(String descripcion_corta) {
        this.descripcion_corta = descripcion_corta;
    }

    public void setDescripcion_larga(String descripcion_larga) {
        this.descripcion_larga = descripcion_larga;
    }

    public void setId_centrocostos(int id_centrocostos) {
        this.id_centrocostos = id_centrocostos;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public String getDescripcion_corta() {
        return descripcion_corta;
    }

    public String getDescripcion_larga() {
        return descripcion_larga;
    }

    public int getId_centrocostos() {
        return id_centrocostos;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public int getOp() {
        return op;
    }
}
