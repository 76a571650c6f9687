/*
 * Holds one row of v_almacen as LAlmacen.Almacen maps it: the warehouse description, the warehouse
 * id, the company id and the branch id, all read-only.
 */
package Almacen;

public class EAlmacen {

    private Object descalmacen;
    private Object id_almacen;
    private Object id_empresa;
    private int id_sucursal;

    public Object getDescalmacen() {
        return descalmacen;
    }

    public Object getId_almacen() {
        return id_almacen;
    }

    public Object getId_empresa() {
        return id_empresa;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }
}
