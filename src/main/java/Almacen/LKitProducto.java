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
    public Object[] GrabarKit(EKitProducto kit) {
        // Arguments are positional and must match fn_grabar_kit. Fecha goes as text, the user as
        // its toString(), and a null grid as the empty JSON array "[]".
        return new database.DataSet(db).Ejecutar("fn_grabar_kit", kit.getId_sucursal(), kit.getId_almacen(), kit.getId_producto(),
                kit.getId_unidadventa(), kit.getCantidad(), kit.getPrecio(), kit.getId_concepto(), kit.getId__comprobante__kit(),
                kit.getSerie__kit(), kit.getNumero__kit(), kit.getID__COMPROBANTE__NI(), kit.getSERIE__NI(), kit.getNUMERO__NI(),
                kit.getID__COMPROBANTE__NS(), kit.getSERIE__NS(), kit.getNUMERO__NS(), kit.getFecha(), kit.getGlosa(),
                kit.getId_usuario() == null ? null : kit.getId_usuario().toString(),
                kit.getModelo() == null ? "[]" : database.DataSet.toJson(kit.getModelo()));
    }
}
