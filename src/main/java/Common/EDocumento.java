package Common;

public class EDocumento {

    private Object descripcion;
    private String descripcionCorta;
    private Object idComprobante;

    public Object getDescripcion() {
        return descripcion;
    }

    public String getDescripcionCorta() {
        return descripcionCorta;
    }

    public Object getIdComprobante() {
        return idComprobante;
    }
}
