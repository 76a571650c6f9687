package sysgrif.ident.compras;

public class IdOrdenCompra {

    private String condicion;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }
}
