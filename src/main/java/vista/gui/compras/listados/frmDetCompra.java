/*
 * A modal dialog lists, read-only, the lines of one purchase. The constructor reads the purchase
 * id from data[0], queries v_detcompras for it in item order and formats quantity, price and
 * amount as money.
 */
package vista.gui.compras.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;
import util.Gutil;

/** The lines of the purchase whose id (id__compra) is data[0], for the purchases book. */
public class frmDetCompra extends JDialog {

    private final Gutil format = new Gutil();
    ModelClass ModelDetalle = new ModelClass();
    JTable tblDetalle = new JTable(ModelDetalle);

    /**
     * Builds no columns and loads no rows; only the three-argument constructor fills the table.
     */
    public frmDetCompra() {
    }

    public frmDetCompra(Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        setTitle("Detalle de la compra");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        for (String c : new String[]{"Código", "Descripción", "Unidad", "Cantidad", "Precio", "Total"}) {
            ModelDetalle.addColumn(c);
        }
        IdCompra IdC = new IdCompra();
        // The id is trimmed and parsed as a long, so padded text is accepted and non-numeric text
        // throws before any query; only digits reach the condition.
        IdC.setCondicion(" where id__compra = " + Long.parseLong(String.valueOf(data.get(0)).trim()) + " order by item");
        ListTableModel t = new LogCompra(format.paramsDatabase()).v_detcompras(IdC);
        for (int i = 0; i < t.getRowCount(); i++) {
            // v_detcompras: 1 quantity, 2 price, 3 product, 12 amount, 22 name, 23 unit
            ModelDetalle.addRow(new Object[]{t.getValueAt(i, 3), t.getValueAt(i, 22), t.getValueAt(i, 23),
                format.FormatMoney(t.getValueAt(i, 1).toString()), format.FormatMoney(t.getValueAt(i, 2).toString()),
                format.FormatMoney(t.getValueAt(i, 12).toString())});
        }
        getContentPane().add(new JScrollPane(tblDetalle), BorderLayout.CENTER);
        setSize(700, 300);
    }
}
