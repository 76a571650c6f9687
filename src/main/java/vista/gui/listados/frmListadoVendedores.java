/*
 * Seller pick list over frmBusquedaLista: consultar asks LogPersona.v_vendedores for active rows
 * whose id, document or name holds the typed text, and seleccionar copies columns 0, 1 and 2.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.planillas.LogPersona;

/** Pick list of the collaborators (v_vendedores): the picked one's id, document and name. */
public class frmListadoVendedores extends frmBusquedaLista {

    public String doc_personal;
    public String idcopersonal;
    public String nom_personal;

    public frmListadoVendedores(Frame parent, boolean modal) {
        super(parent, modal, "Listado de vendedores", "CODIGO", "DNI", "VENDEDOR", "ESTADO");
        // Widens the seller name column; this runs after super, so the grid model already has its
        // four columns.
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        listar("");
    }

    @Override
    protected ListTableModel consultar(String filtro) {
        IdPersona IdP = new IdPersona();
        // The text arrives with quotes doubled by listar and sits between % signs inside the
        // quoted pattern.
        IdP.setCondicion("where id_estado = 1 and id_vendedor || dni || vendedor ilike '%" + filtro + "%' order by vendedor");
        return new LogPersona(format.paramsDatabase()).v_vendedores(IdP);
    }

    @Override
    protected Object[] fila(ListTableModel datos, int row) {
        return new Object[]{datos.getValueAt(row, 0), datos.getValueAt(row, 1), datos.getValueAt(row, 2), datos.getValueAt(row, 3)};
    }

    @Override
    protected void seleccionar(ListTableModel datos, int row) {
        idcopersonal = datos.getValueAt(row, 0).toString();
        doc_personal = datos.getValueAt(row, 1).toString();
        nom_personal = datos.getValueAt(row, 2).toString();
    }
}
