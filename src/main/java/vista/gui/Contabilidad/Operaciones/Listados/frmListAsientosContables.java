/*
 * Offers a searchable list of the journal entries of the first process returned by
 * LProceso__Contable. All entries are fetched on each search and filtered in memory. The caller
 * reads ID_ASIENTO and op once the dialog closes.
 */
package vista.gui.Contabilidad.Operaciones.Listados;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LProceso__Contable;
import TableModel.ListTableModel;
import java.awt.Frame;
import vista.gui.listados.DlgListado;

/** Picks a journal entry of the current period to edit: op 1 with its id. Annulled ones are left out. */
public class frmListAsientosContables extends DlgListado {

    /**
     * Read by the caller after the dialog closes; op stays 0 when nothing was chosen.
     */
    public int ID_ASIENTO = 0;
    public int op = 0;

    public frmListAsientosContables() {
        this(null, true);
    }

    public frmListAsientosContables(Frame parent, boolean modal) {
        super(parent, modal, "Asientos Contables", new String[]{"Código", "Auxiliar", "Sub diario", "Mes", "Nro.Vaucher", "Fecha", "Glosa", "Debe", "Haber"},
                new int[]{0, 1, 14, 3, 4, 5, 6, 7, 8});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        EConfiguracion_Cuenta IdEc = new EConfiguracion_Cuenta();
        // Only the first process is used, and iterator().next() throws when there is none.
        IdEc.setId_proceso(Integer.valueOf(LProceso__Contable.Proceso().iterator().next().getId_proceso().toString()));
        IdEc.setId_auxillar(0);
        ListTableModel all = new LAsiento__Contable(format.paramsDatabase()).list_consultarAsientos(IdEc);
        ListTableModel t = new ListTableModel();
        // Doubled quotes are turned back into single ones because matching happens in memory and
        // not in SQL; both sides are upper-cased, so case does not matter.
        String f = filtro.replace("''", "'").toUpperCase();
        for (int i = 0; i < all.getRowCount(); i++) {
            // Rows whose column 13 reads "3" are dropped. The rest match on voucher number, gloss
            // and auxiliary joined with spaces: "venta" keeps a gloss "Venta enero", and an empty
            // filter keeps every remaining row.
            if (!"3".equals(String.valueOf(all.getValueAt(i, 13)))
                    && (all.getValueAt(i, 4) + " " + all.getValueAt(i, 6) + " " + all.getValueAt(i, 1)).toUpperCase().contains(f)) {
                t.add(all.get(i));
            }
        }
        return t;
    }

    @Override
    protected void elegir(int row) {
        // Column 0 of the grid must hold a numeric id, or parseInt throws.
        ID_ASIENTO = Integer.parseInt(tblData.getValueAt(row, 0).toString());
        op = 1;
    }
}
