package Common;

public class EFpago {

    private Object descripcion;
    private String id_formapago;

    public Object getDescripcion() {
        return descripcion;
    }

    public String getId_formapago() {
        return id_formapago;
    }
}
