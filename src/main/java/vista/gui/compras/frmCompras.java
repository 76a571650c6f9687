package vista.gui.compras;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

/**
 * A saved purchase opened from its list row (v_compras: 0 number, 1 date, 3 voucher, 17 series,
 * 40 supplier id, 41 its document, 42 its name, 43 currency, 47 state, 56 id__compra) in the fast
 * purchase dialog, to edit it; an annulled one only shows.
 */
public class frmCompras extends frmNewCompraRapida {

    public frmCompras() {
    }

    public frmCompras(Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        setTitle("Compra " + data.get(17) + "-" + data.get(0));
        // A non-zero id__compra makes the inherited Grabar send Update instead of Insert.
        id__compra = Long.parseLong(data.get(56).toString());
        Id_Proveedor = data.get(40).toString();
        txtDocProveedor.setText(String.valueOf(data.get(41)));
        txtProveedor.setText(String.valueOf(data.get(42)));
        cboComprobante.setSelectedValue(data.get(3));
        txtSerie.setText(String.valueOf(data.get(17)));
        txtNumero.setText(String.valueOf(data.get(0)));
        // Only the first 10 characters, the date part, are parsed; the time is dropped.
        txtFecha.setDate(format.getDate(data.get(1).toString().substring(0, 10)));
        cboMoneda.setSelectedValue(data.get(43));
        IdCompra IdC = new IdCompra();
        // Lines with id_estado 3 are not loaded.
        IdC.setCondicion(" where id__compra = " + id__compra + " and id_estado <> 3 order by item");
        ListTableModel t = new LogCompra(format.paramsDatabase()).v_detcompras(IdC);
        for (int i = 0; i < t.getRowCount(); i++) {
            // v_detcompras: 1 quantity, 3 product, 4 unit id, 12 amount with IGV, 22 name, 23 unit
            double cant = num(t.getValueAt(i, 1));
            double imp = num(t.getValueAt(i, 12));
            // The unit price is worked back as amount / quantity; quantity 0 gives 0 instead of
            // dividing by zero.
            ModelDetalle.addRow(new Object[]{t.getValueAt(i, 3), t.getValueAt(i, 22), t.getValueAt(i, 23),
                format.FormatMoney(String.valueOf(cant)), format.FormatMoney(cant == 0 ? 0 : imp / cant), format.FormatMoney(imp),
                t.getValueAt(i, 4)});
        }
        Totales();
        // State 3 means annulled: the purchase only shows, so saving and changing lines are
        // disabled.
        boolean anulada = "3".equals(String.valueOf(data.get(47)));
        btnGrabar.setEnabled(!anulada);
        btnAgregar.setEnabled(!anulada);
        btnQuitar.setEnabled(!anulada);
    }
}
