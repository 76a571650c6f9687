/*
 * Customer pick list over frmBusquedaLista: consultar asks LogCliente.V_CLIENTE for at most 200
 * active rows matching document, name or trade name, and seleccionar keeps the id, name and
 * document.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import sysgrif.logic.mantenimiento.LogCliente;

/** Pick list of the customers and suppliers (V_CLIENTE): the picked one's id, name and document. */
public class frmListarClientes extends frmBusquedaLista {

    public String Id_Cliente;
    public String cliente;
    public String doc_cliente;

    public frmListarClientes(Frame parent, boolean modal) {
        super(parent, modal, "Listado de clientes", "CODIGO", "DNI / RUC", "RAZON SOCIAL", "NOMBRE COMERCIAL");
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        listar("");
    }

    @Override
    protected ListTableModel consultar(String filtro) {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion("where id_estado = 1 and doc_persona || nombre_razon || razon_comercial ilike '%" + filtro
                + "%' order by nombre_razon limit 200");
        return new LogCliente(format.paramsDatabase()).V_CLIENTE(IdS);
    }

    @Override
    protected Object[] fila(ListTableModel datos, int row) {
        // The grid order 0, 3, 1, 2 puts the document from column 3 second, after the code.
        return new Object[]{datos.getValueAt(row, 0), datos.getValueAt(row, 3), datos.getValueAt(row, 1), datos.getValueAt(row, 2)};
    }

    @Override
    protected void seleccionar(ListTableModel datos, int row) {
        Id_Cliente = datos.getValueAt(row, 0).toString();
        // cliente and doc_cliente come from columns 1 and 3, the grid's RAZON SOCIAL and DNI / RUC
        // cells.
        cliente = datos.getValueAt(row, 1).toString();
        doc_cliente = datos.getValueAt(row, 3).toString();
    }
}
