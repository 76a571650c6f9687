/*
 * A DlgListado dialog lists the config_sistema parameters. cargar returns the rows for a filter
 * text, and elegir stores the chosen row's id and name and sets op to 1. A caller reads op, id and
 * nombre after the dialog closes.
 */
package vista.gui.configuracion;

import TableModel.ListTableModel;
import java.awt.Frame;
import logic.data.configuracion.LogConfiguracion;
import sistema.IdSistema;
import vista.gui.listados.DlgListado;

/** Picks one of the system's parameters (config_sistema): op becomes 1 with its id and name. */
public class frmSearchParametros extends DlgListado {

    public int id = 0;
    public String nombre;
    public int op = 0;

    public frmSearchParametros() {
        this(null, true);
    }

    public frmSearchParametros(Frame parent, boolean modal) {
        super(parent, modal, "Parámetros del sistema", new String[]{"Código", "Parámetro"}, new int[]{0, 1});
        // An empty filter gives the pattern '%%', which matches every parameter.
        listar("");
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(420);
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The id is cast to text and joined to the name, so the case-insensitive ilike matches
        // text found in either one.
        IdS.setCondicion("where idflagconfig::text || nombre ilike '%" + filtro + "%' order by idflagconfig");
        return new LogConfiguracion(format.paramsDatabase()).v_config_sistema(IdS);
    }

    @Override
    protected void elegir(int row) {
        id = Integer.parseInt(String.valueOf(tblData.getValueAt(row, 0)));
        nombre = String.valueOf(tblData.getValueAt(row, 1));
        op = 1;
    }
}
