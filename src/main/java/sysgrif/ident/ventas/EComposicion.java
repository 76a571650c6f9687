package sysgrif.ident.ventas;

public class EComposicion {

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String p0) {
        this.descripcion = p0;
    }
}
