package Common;

import TableModel.ListTableModel;

/** The sale types (1 cash, 2 credit, ...). The screens ask for them as CboMoneda or CboTventa. */
public class LTventa {

    private static ListTableModel data;

    /**
     * Same list as CboTventa: both names lead to the one cached tipo_venta query.
     */
    public static Components.ComboBox.ComboBoxModel CboMoneda() {
        return CboTventa();
    }

    public static Components.ComboBox.ComboBoxModel CboTventa() {
        if (data == null || data.getRowCount() == 0) {
            data = Cache.list(null, "select id_tipoventa, descripcion_larga from tipo_venta where id_estado = 1 order by id_tipoventa");
        }
        return Cache.combo(data, 0, 1);
    }
}
