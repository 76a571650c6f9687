package Almacen;

import database.DatabaseEntity;

public class LKitProducto {

    private DatabaseEntity db;

    public LKitProducto() {
    }

    public LKitProducto(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Assembles kits: the components of the grid (modelo: 9 product, 10 unit, 5 quantity, 6 cost)
     * leave the warehouse on an exit note and the kits (id_producto, cantidad at precio) enter it
     * on an entry note: ("Ok", id of the kit document) or the message.
     */
    public Object[] GrabarKit(EKitProducto p0) {
        return new database.DataSet(db).Ejecutar("fn_grabar_kit", p0.getId_sucursal(), p0.getId_almacen(), p0.getId_producto(),
                p0.getId_unidadventa(), p0.getCantidad(), p0.getPrecio(), p0.getId_concepto(), p0.getId__comprobante__kit(),
                p0.getSerie__kit(), p0.getNumero__kit(), p0.getID__COMPROBANTE__NI(), p0.getSERIE__NI(), p0.getNUMERO__NI(),
                p0.getID__COMPROBANTE__NS(), p0.getSERIE__NS(), p0.getNUMERO__NS(), p0.getFecha(), p0.getGlosa(),
                p0.getId_usuario() == null ? null : p0.getId_usuario().toString(),
                p0.getModelo() == null ? "[]" : database.DataSet.toJson(p0.getModelo()));
    }
}
