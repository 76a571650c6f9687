package Common;

public class EParametros {

    private int id_sucursal;
    private int idflagconfig;
    private Object nombre;
    private boolean operacion;
    private Object value;

    public int getId_sucursal() {
        return id_sucursal;
    }

    public int getIdflagconfig() {
        return idflagconfig;
    }

    public Object getNombre() {
        return nombre;
    }

    public Object getValue() {
        return value;
    }

    public boolean isOperacion() {
        return operacion;
    }
}
