package Common;

public class EUsuarioDocumento {

    private Object comprobante;
    private int id_comprobante;
    private int id_proceso;
    private int id_sucursal;
    private String id_usuario;

    public Object getComprobante() {
        return comprobante;
    }

    public int getId_comprobante() {
        return id_comprobante;
    }

    public int getId_proceso() {
        return id_proceso;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public String getId_usuario() {
        return id_usuario;
    }
}
