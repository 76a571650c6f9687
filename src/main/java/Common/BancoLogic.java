/*
 * Saves banks through the stored function fn_grabar_banco and lists them from v_bancos, each call
 * on a fresh DataSet over the connection given to the constructor.
 */
package Common;

import database.DataSet;
import database.DatabaseEntity;

import TableModel.ListTableModel;
import sistema.IdSistema;

public class BancoLogic {

    private DatabaseEntity db;

    public BancoLogic() {
    }

    public BancoLogic(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a bank (op 1 new, 2 edit): "Ok", or "1" when the company already has that bank. */
    public Object[] Add(EBanco banco) {
        // The arguments follow EBanco's getters in a fixed order, which must match the function's
        // parameters.
        return new DataSet(db).Ejecutar("fn_grabar_banco", banco.getOp(), banco.getId_Banco(), banco.getId_Empresa(),
                banco.getNombreBanco(), banco.getNombreCortoBanco(), banco.getId_estado(), banco.getId_Usuario(), banco.getEquipoUss());
    }

    public ListTableModel v_bancos(IdSistema idSistema) {
        // The condition is appended as given, so it must include its own "where".
        return new DataSet(db).Listar("select * from v_bancos " + idSistema.getCondicion());
    }
}
