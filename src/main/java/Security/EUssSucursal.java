/*
 * A branch row filled by LUssSucursal; id_empresa keeps its raw column value.
 */
package Security;

public class EUssSucursal {

    private Object id_empresa;
    private int id_sucursal;

    public Object getId_empresa() {
        return id_empresa;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }
}
