/*
 * Lists active exchange rates matching the typed text on date and currency, newest id first. The
 * list is optionally limited to a year and month given at construction. Picking a row stores its
 * code and the value under Venta, and sets op to 1.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import sysgrif.logic.common.LogCommon;

/**
 * Picks an exchange rate of a year and month: op becomes 1 with the rate's id and its selling
 * value.
 */
public class frmSearchTipoCambio extends DlgListado {

    public String id_tipocambio;
    public String imp_venta;
    public int op = 0;
    private final Integer anio;
    private final Integer mes;

    public frmSearchTipoCambio() {
        this(null, true, null, null);
    }

    public frmSearchTipoCambio(Frame parent, boolean modal, Integer anio, Integer mes) {
        super(parent, modal, "Tipos de Cambio", new String[]{"Código", "Fecha", "Compra", "Venta", "Moneda"}, new int[]{0, 1, 2, 3, 6});
        this.anio = anio;
        this.mes = mes;
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The year is taken from characters 7-10 of fecha as text and the month from characters
        // 4-5, as in a dd/mm/yyyy layout. The month is cast to integer, so '03' equals 3. A null
        // anio or mes drops that test, as the no-argument constructor does for both.
        String periodo = (anio == null ? "" : " and substr(fecha, 7, 4) = '" + anio + "'")
                + (mes == null ? "" : " and substr(fecha, 4, 2)::integer = " + mes);
        IdS.setCondicion("where id_estado = 1" + periodo + " and fecha || moneda ilike '%" + filtro + "%' order by id_tipocambio desc");
        return new LogCommon(format.paramsDatabase()).v_ListaTipoCambio(IdS);
    }

    @Override
    protected void elegir(int row) {
        id_tipocambio = String.valueOf(tblData.getValueAt(row, 0));
        imp_venta = String.valueOf(tblData.getValueAt(row, 3));
        op = 1;
    }
}
