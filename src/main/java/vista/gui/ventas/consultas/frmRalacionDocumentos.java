/*
 * Lists, in a read-only table, the sales headers that LogFacturacion.v_listar_cabecera_facturacion
 * returns for one customer and company, and adds up their amounts in a label. All the work happens
 * in the two-argument constructor, which builds the dialog, runs the query once and fills the
 * grid. The no-argument constructor leaves an empty dialog with no rows.
 */
package vista.gui.ventas.consultas;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import util.Gutil;

/** The sales documents issued to a customer (idCliente) in a company (idEmpresa), newest first, with their total. */
public class frmRalacionDocumentos extends JDialog {

    Gutil format = new Gutil();
    /**
     * Every cell reports non-editable, so the grid only displays data; rows reach it only through
     * the constructor's loop.
     */
    final DefaultTableModel model = new DefaultTableModel(new Object[]{"Documento", "Fecha", "Tipo venta", "M", "Importe", "Estado"}, 0) {
        @Override
        public boolean isCellEditable(int r, int c) {
            return false;
        }
    };
    final JTable tblGrid = new JTable(model);
    final JLabel lblTotal = new JLabel("0.00");
    ListTableModel tblFac = new ListTableModel();

    public frmRalacionDocumentos() {
    }

    public frmRalacionDocumentos(String idCliente, Object idEmpresa) {
        setTitle("Documentos emitidos al cliente");
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("Total (no anulados):"));
        bottom.add(lblTotal);
        JButton btnSalir = new JButton("Salir");
        bottom.add(btnSalir);
        btnSalir.addActionListener(e -> dispose());
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(720, 360);
        IdFacturacion IdF = new IdFacturacion();
        // Single quotes in the customer id are doubled before it goes inside the quoted literal.
        // The company is parsed as an int, so a non-numeric idEmpresa throws NumberFormatException
        // before any query runs.
        IdF.setCondicion(" where id_cliente='" + String.valueOf(idCliente).replace("'", "''") + "' and id_empresa=" + Integer.parseInt(String.valueOf(idEmpresa))
                + " order by fecha_venta desc");
        tblFac = new LogFacturacion(format.paramsDatabase()).v_listar_cabecera_facturacion(IdF);
        double total = 0;
        for (int i = 0; i < tblFac.getRowCount(); i++) {
            model.addRow(new Object[]{tblFac.getValueAt(i, 2), tblFac.getValueAt(i, 1), tblFac.getValueAt(i, 12), tblFac.getValueAt(i, 3),
                format.FormatMoney(String.valueOf(tblFac.getValueAt(i, 4))), tblFac.getValueAt(i, 15)});
            // Rows whose column 8 reads "3" are still listed but left out of the total. The sum
            // parses the raw column 4 value, not the formatted text; for example, amounts 100 and
            // 50, with the second in state 3, give 100.00.
            if (!"3".equals(String.valueOf(tblFac.getValueAt(i, 8)))) {
                total += Double.parseDouble(String.valueOf(tblFac.getValueAt(i, 4)));
            }
        }
        lblTotal.setText(format.FormatMoney(String.valueOf(total)));
    }
}
