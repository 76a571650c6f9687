/*
 * Offers a searchable list of cost centres. All of them are loaded on each search and filtered in
 * memory. The caller reads IdCentro, Descripcion and op once the dialog closes.
 */
package vista.gui.Contabilidad.configuracion.listados;

import Contabilidad.LCentro__Costos;
import TableModel.ListTableModel;
import java.awt.Frame;
import vista.gui.listados.DlgListado;

/** Picks a cost centre: op 1 with its id and description. */
public class frmSearchCentrocostos extends DlgListado {

    public String Descripcion;
    public String IdCentro;
    public int op = 0;

    public frmSearchCentrocostos() {
        this(null, true);
    }

    public frmSearchCentrocostos(Frame parent, boolean modal) {
        super(parent, modal, "Centros de Costos", new String[]{"Código", "Descripción", "Abreviatura"}, new int[]{0, 1, 2});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        ListTableModel all = LCentro__Costos.LCentro__Costos(format.paramsDatabase());
        ListTableModel t = new ListTableModel();
        // Doubled quotes are undone because matching is in memory; upper-casing both sides makes
        // it case-insensitive.
        String f = filtro.replace("''", "'").toUpperCase();
        for (int i = 0; i < all.getRowCount(); i++) {
            // Only description and abbreviation are searched, not the code: "adm" keeps
            // "Administración" or an abbreviation "ADM".
            if ((all.getValueAt(i, 1) + " " + all.getValueAt(i, 2)).toUpperCase().contains(f)) {
                t.add(all.get(i));
            }
        }
        return t;
    }

    @Override
    protected void elegir(int row) {
        // Both values are kept as text; op 1 tells the caller a row was chosen.
        IdCentro = String.valueOf(tblData.getValueAt(row, 0));
        Descripcion = String.valueOf(tblData.getValueAt(row, 1));
        op = 1;
    }
}
