/*
 * Holds one branch parameter row from v_parametro_sucursal as LParametros copies it: the flag id
 * and branch that key it, its name, the operacion flag and an untyped value.
 */
package Common;

public class EParametros {

    private int idflagconfig;
    private int id_sucursal;
    private String nombre;
    private boolean operacion;
    /**
     * Typed Object because LParametros stores the fifth column exactly as the table model returns
     * it, with no conversion. Callers must cast or convert it themselves.
     */
    private Object value;

    public int getIdflagconfig() {
        return idflagconfig;
    }

    public void setIdflagconfig(int idflagconfig) {
        this.idflagconfig = idflagconfig;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isOperacion() {
        return operacion;
    }

    public void setOperacion(boolean operacion) {
        this.operacion = operacion;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
