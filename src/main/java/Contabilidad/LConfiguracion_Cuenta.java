package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

public class LConfiguracion_Cuenta {

    private DatabaseEntity db;

    public LConfiguracion_Cuenta() {
    }

    public LConfiguracion_Cuenta(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves the accounts of a tax type (id_igv) in a sub-journal; a second save of it updates them. */
    public Object[] Grabar(EConfiguracion_Cuenta configuracionCuenta) {
        // fn_grabar_auxiliar_impuesto takes the accounts before id_igv and the sub-journal, and
        // the company after them. This differs from GrabarRubro's order, so the two argument lists
        // are not interchangeable.
        return new DataSet(db).Ejecutar("fn_grabar_auxiliar_impuesto", configuracionCuenta.getOp(), configuracionCuenta.getId_configuracicon(), configuracionCuenta.getId_cuentadebe(),
                configuracionCuenta.getId_cuentahaber(), configuracionCuenta.getId_igv(), configuracionCuenta.getSubdiarioId(), configuracionCuenta.getId_empresa(), configuracionCuenta.getId_estado(),
                configuracionCuenta.getId_usuario(), configuracionCuenta.getObservaciones());
    }

    /** Saves the accounts of a concept (rubro, id_producto) in a sub-journal (op 1 new, 2 edit). */
    public Object[] GrabarRubro(EConfiguracion_Cuenta configuracionCuenta) {
        // Here the company and sub-journal come before the product and the accounts, and there are
        // no observations.
        return new DataSet(db).Ejecutar("fn_grabar_configuracion_cuenta", configuracionCuenta.getOp(), configuracionCuenta.getId_configuracicon(), configuracionCuenta.getId_empresa(),
                configuracionCuenta.getSubdiarioId(), configuracionCuenta.getId_producto(), configuracionCuenta.getId_cuentadebe(), configuracionCuenta.getId_cuentahaber(), configuracionCuenta.getId_estado(),
                configuracionCuenta.getId_usuario());
    }

    /** The tax accounts of the auxiliary given as id_auxillar. */
    public ListTableModel list_auxiliarimpuesto(EConfiguracion_Cuenta configuracionCuenta) {
        // The company comes first and the auxiliary second, the reverse of
        // LAuxiliar__Documento.list_documentosAuxiliar.
        return new DataSet(db).Listar("select * from fn_list_auxiliarimpuesto(?, ?)", configuracionCuenta.getId_empresa(), configuracionCuenta.getId_auxillar());
    }

    /** The accounts a product posts to (v_producto_cuenta, in the columns of its accounts grid). */
    public ListTableModel list_configuracioncuenta(EConfiguracion_Cuenta configuracionCuenta) {
        // Only id_producto filters, so the entity's company and sub-journal play no part, and rows
        // come in the view's id order.
        return new DataSet(db).Listar("select * from v_producto_cuenta where id_producto = ? order by id", configuracionCuenta.getId_producto());
    }
}
