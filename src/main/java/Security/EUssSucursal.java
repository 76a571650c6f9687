package Security;

public class EUssSucursal {

    private Object id_empresa;
    private Object id_sucursal;

    public Object getId_empresa() {
        return id_empresa;
    }

    public Object getId_sucursal() {
        return id_sucursal;
    }
}
