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
    public Object[] Add(EBanco p0) {
        return new DataSet(db).Ejecutar("fn_grabar_banco", p0.getOp(), p0.getId_Banco(), p0.getId_Empresa(),
                p0.getNombreBanco(), p0.getNombreCortoBanco(), p0.getId_estado(), p0.getId_Usuario(), p0.getEquipoUss());
    }

    public ListTableModel v_bancos(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_bancos " + p0.getCondicion());
    }
}
