package Almacen;

public class EMarca {

    private Object descripcionLarga;
    private Object idMarca;
    private String id_familia;

    public Object getDescripcionLarga() {
        return descripcionLarga;
    }

    public Object getIdMarca() {
        return idMarca;
    }

    public String getId_familia() {
        return id_familia;
    }
}
