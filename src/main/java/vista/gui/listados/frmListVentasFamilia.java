/*
 * Family sales pick list over DlgListado for one year and month: cargar asks LogMetaVenta for the
 * month's sales by family whose name holds the typed text, and elegir copies the picked row.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import sysgrif.ident.ventas.EMetasVenta;
import sysgrif.logic.facturacion.LogMetaVenta;

/** Picks a family with what was sold of it in the month: datos holds its id, name and amount sold. */
public class frmListVentasFamilia extends DlgListado {

    public List datos = new ArrayList();
    public boolean op = false;
    private Integer anio;
    private Integer mes;

    public frmListVentasFamilia() {
        // With no arguments the list covers the current year and month of the system clock.
        this(null, true, java.time.LocalDate.now().getYear(), java.time.LocalDate.now().getMonthValue());
    }

    public frmListVentasFamilia(Frame parent, boolean modal, Integer anio, Integer mes) {
        super(parent, modal, "Ventas por Familia", new String[]{"Código", "Familia", "Venta del mes"}, new int[]{0, 1, 2});
        // Year and month are stored before listar runs, since cargar reads them.
        this.anio = anio;
        this.mes = mes;
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        EMetasVenta IdM = new EMetasVenta();
        IdM.setId_Año(anio);
        IdM.setId_mes(mes);
        // The typed text sits between % signs inside the quoted pattern; only the family name is
        // matched.
        IdM.setCondicion("where familia ilike '%" + filtro + "%'");
        return new LogMetaVenta(format.paramsDatabase()).listfamiliaventa(IdM);
    }

    @Override
    protected void elegir(int row) {
        // A fresh list per pick holds columns 0, 1 and 2 of the row, replacing any earlier pick,
        // and op turns true.
        datos = new ArrayList();
        for (int c = 0; c < 3; c++) {
            datos.add(tblData.getValueAt(row, c));
        }
        op = true;
    }
}
