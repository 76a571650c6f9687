package Common;

public class EParametros {

    private Object id_sucursal;
    private int idflagconfig;
    private Object nombre;
    private boolean operacion;
    private Object value;

    public Object getId_sucursal() {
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

    public void setIdflagconfig(int p0) {
        this.idflagconfig = p0;
    }

    public void setNombre(Object p0) {
        this.nombre = p0;
    }

    public void setOperacion(boolean p0) {
        this.operacion = p0;
    }

    public void setValue(Object p0) {
        this.value = p0;
    }
}
