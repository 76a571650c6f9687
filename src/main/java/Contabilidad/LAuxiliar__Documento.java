package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

/** The accounts of each voucher in a sub-journal (auxiliar_documento). */
public class LAuxiliar__Documento {

    private DatabaseEntity db;

    public LAuxiliar__Documento() {
    }

    public LAuxiliar__Documento(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a voucher's accounts (op 1 new, 2 edit of id_auxiliarDocumento). */
    public Object[] Grabar(EAsiento__Contable p0) {
        return new DataSet(db).Ejecutar("fn_grabar_auxiliar_documento", p0.getOp(), p0.getId_auxiliarDocumento(), p0.getId_empresa(),
                p0.getId_comprobante(), p0.getSubddiarioId(), p0.getId_cuentadebe(), p0.getId_cuentahaber(), p0.getId_motivo(),
                p0.getId_estado(), p0.getObservaciones());
    }

    /** The vouchers of the sub-journal given as id_auxillar. */
    public ListTableModel list_documentosAuxiliar(EAsiento__Contable p0) {
        return new DataSet(db).Listar("select * from fn_list_documentosauxiliar(?, ?)", p0.getId_auxillar(), p0.getId_empresa());
    }
}
