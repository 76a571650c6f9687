package Contabilidad;

public class ECentro__Costos {

    private String descripcion_corta;
    private String descripcion_larga;
    private int id_centrocostos;
    private int id_estado;
    private Object id_usuario;
    private int op;

    public void setDescripcion_corta(String p0) {
        this.descripcion_corta = p0;
    }

    public void setDescripcion_larga(String p0) {
        this.descripcion_larga = p0;
    }

    public void setId_centrocostos(int p0) {
        this.id_centrocostos = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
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
