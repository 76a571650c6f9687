package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

/** The accounts of each voucher in a sub-journal (auxiliar_documento). */
public class LAuxiliar__Documento {

    /**
     * With the no-argument constructor, db stays null and is passed to DataSet as it is.
     */
    private DatabaseEntity db;

    public LAuxiliar__Documento() {
    }

    public LAuxiliar__Documento(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a voucher's accounts (op 1 new, 2 edit of id_auxiliarDocumento). */
    public Object[] Grabar(EAsiento__Contable asientoContable) {
        // The arguments follow the parameter order of fn_grabar_auxiliar_documento, so reordering
        // them here means changing the function too.
        return new DataSet(db).Ejecutar("fn_grabar_auxiliar_documento", asientoContable.getOp(), asientoContable.getId_auxiliarDocumento(), asientoContable.getId_empresa(),
                asientoContable.getId_comprobante(), asientoContable.getSubddiarioId(), asientoContable.getId_cuentadebe(), asientoContable.getId_cuentahaber(), asientoContable.getId_motivo(),
                asientoContable.getId_estado(), asientoContable.getObservaciones());
    }

    /** The vouchers of the sub-journal given as id_auxillar. */
    public ListTableModel list_documentosAuxiliar(EAsiento__Contable asientoContable) {
        // The auxiliary comes first and the company second, the reverse of list_auxiliarimpuesto.
        return new DataSet(db).Listar("select * from fn_list_documentosauxiliar(?, ?)", asientoContable.getId_auxillar(), asientoContable.getId_empresa());
    }
}
