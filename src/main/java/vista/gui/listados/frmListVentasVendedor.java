/*
 * Seller sales pick list over DlgListado for one year and month: cargar asks LogMetaVenta for the
 * month's sales by seller whose name holds the typed text, and elegir copies the picked row.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import sysgrif.ident.ventas.EMetasVenta;
import sysgrif.logic.facturacion.LogMetaVenta;

/** Picks a seller with what he sold in the month: datos holds his id, name and amount sold. */
public class frmListVentasVendedor extends DlgListado {

    public ArrayList datos = new ArrayList();
    public boolean op = false;
    private Integer anio;
    private Integer mes;

    public frmListVentasVendedor() {
        // The no-argument form takes the year and month of today's date from the system clock.
        this(null, true, java.time.LocalDate.now().getYear(), java.time.LocalDate.now().getMonthValue());
    }

    public frmListVentasVendedor(Frame parent, boolean modal, Integer anio, Integer mes) {
        super(parent, modal, "Ventas por Vendedor", new String[]{"Código", "Vendedor", "Venta del mes"}, new int[]{0, 1, 2});
        // Stored before listar, because cargar builds its query from them.
        this.anio = anio;
        this.mes = mes;
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        EMetasVenta IdM = new EMetasVenta();
        IdM.setId_Año(anio);
        IdM.setId_mes(mes);
        // Only the seller name is matched, with the typed text placed between % signs in the
        // quoted pattern.
        IdM.setCondicion("where vendedor ilike '%" + filtro + "%'");
        return new LogMetaVenta(format.paramsDatabase()).listvendedorventa(IdM);
    }

    @Override
    protected void elegir(int row) {
        // Each pick builds a new list from columns 0, 1 and 2 of the row and sets op to true.
        datos = new ArrayList();
        for (int c = 0; c < 3; c++) {
            datos.add(tblData.getValueAt(row, c));
        }
        op = true;
    }
}
