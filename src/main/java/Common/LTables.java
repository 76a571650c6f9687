package Common;

public class LTables {

    public static String Data() {
        TableModel.ListTableModel t = new database.DataSet().Listar("select data::text from v_tablas");
        return t.getRowCount() > 0 ? String.valueOf(t.getValueAt(0, 0)) : "{}";
    }
}
