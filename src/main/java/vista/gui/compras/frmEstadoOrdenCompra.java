/*
 * Lets the user pick a new state for one purchase order and saves it through
 * LogOrdenCompra.ActualizarEstado. The constructor reads the order id from column 0 of the given
 * row and fills the combo from the estado_orden table. It preselects the state held in column 9
 * and labels the dialog with columns 1 and 4. Grabar sends the id and the chosen state id, and
 * closes the dialog only when the first element of the reply reads Ok, ignoring case.
 */
package vista.gui.compras;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import sysgrif.ident.compras.IdOrdenCompra;
import sysgrif.logic.compras.LogOrdenCompra;
import util.Gutil;

/** Changes the state of the purchase order at the given row of the orders list's rows (V_ORDENCOMPRA). */
public class frmEstadoOrdenCompra extends JDialog {

    private final Gutil format = new Gutil();
    private int id_cotizaorden;
    final ComboBoxModel cboEstado = new ComboBoxModel();
    JComboBox cmbEstado = new JComboBox(cboEstado);
    JButton btnGrabar = new JButton("Grabar");

    public frmEstadoOrdenCompra() {
    }

    public frmEstadoOrdenCompra(JFrame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        setTitle("Estado de la orden de compra");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The order id comes from column 0 of the list row; a non-numeric value there throws
        // NumberFormatException before the dialog is built.
        id_cotizaorden = Integer.parseInt(data.getValueAt(row, 0).toString());
        // The states are read again each time the dialog opens, ordered by id, so the combo
        // follows the table's current contents.
        ListTableModel t = new DataSet(format.paramsDatabase()).Listar("select id_estado, descripcion from estado_orden order by id_estado");
        for (int i = 0; i < t.getRowCount(); i++) {
            cboEstado.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        // The combo opens on the order's current state, taken from column 9 of the same row.
        cboEstado.setSelectedValue(data.getValueAt(row, 9));
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(new JLabel("Orden " + data.getValueAt(row, 1) + " - " + data.getValueAt(row, 4) + "   Estado"));
        getContentPane().add(cmbEstado);
        getContentPane().add(btnGrabar);
        btnGrabar.addActionListener(e -> Grabar());
        pack();
    }

    void Grabar() {
        IdOrdenCompra IdOc = new IdOrdenCompra();
        IdOc.setId_cotizaorden(id_cotizaorden);
        // With nothing selected the state sent is 0; otherwise the selected value must parse as an
        // int.
        IdOc.setId_estado(cboEstado.getSelectedValue() == null ? 0 : Integer.parseInt(cboEstado.getSelectedValue().toString()));
        Object[] obj = new LogOrdenCompra(format.paramsDatabase()).ActualizarEstado(IdOc);
        // Any reply other than Ok is shown as the error text, and the dialog stays open so the
        // user can try again.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
