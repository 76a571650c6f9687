package Almacen;

import TableModel.ListTableModel;

public class LInventario {

    public static ListTableModel Inventario() {
        return /*GEN*/ null;
    }
}
