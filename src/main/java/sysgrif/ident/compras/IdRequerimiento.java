package sysgrif.ident.compras;

public class IdRequerimiento {

    private String condicion;
    private String glosa;
    private int id_estado;
    private long id_requecompra;
    private Object id_usuario;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_requecompra(long p0) {
        this.id_requecompra = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }
}
