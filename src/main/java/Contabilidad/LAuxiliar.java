package Contabilidad;

import database.DatabaseEntity;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import sistema.IdSistema;

public class LAuxiliar {

    private DatabaseEntity db = new util.Gutil().paramsDatabase();

    public static Components.ComboBox.ComboBoxModel CboAuxiliar() {
        return /*GEN*/ null;
    }

    public Object[] Grabar(EAuxiliar p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v__campoconfig(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__campoconfig " + p0.getCondicion());
    }
}
