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

/** Changes the state of the purchase order at row p2 of the orders list's rows (V_ORDENCOMPRA). */
public class frmEstadoOrdenCompra extends JDialog {

    private final Gutil format = new Gutil();
    private int id_cotizaorden;
    final ComboBoxModel cboEstado = new ComboBoxModel();
    JComboBox cmbEstado = new JComboBox(cboEstado);
    JButton btnGrabar = new JButton("Grabar");

    public frmEstadoOrdenCompra() {
    }

    public frmEstadoOrdenCompra(JFrame p0, boolean p1, int p2, ListTableModel p3) {
        super(p0, p1);
        setTitle("Estado de la orden de compra");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        id_cotizaorden = Integer.parseInt(p3.getValueAt(p2, 0).toString());
        ListTableModel t = new DataSet(format.paramsDatabase()).Listar("select id_estado, descripcion from estado_orden order by id_estado");
        for (int i = 0; i < t.getRowCount(); i++) {
            cboEstado.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        cboEstado.setSelectedValue(p3.getValueAt(p2, 9));
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(new JLabel("Orden " + p3.getValueAt(p2, 1) + " - " + p3.getValueAt(p2, 4) + "   Estado"));
        getContentPane().add(cmbEstado);
        getContentPane().add(btnGrabar);
        btnGrabar.addActionListener(e -> Grabar());
        pack();
    }

    void Grabar() {
        IdOrdenCompra IdOc = new IdOrdenCompra();
        IdOc.setId_cotizaorden(id_cotizaorden);
        IdOc.setId_estado(cboEstado.getSelectedValue() == null ? 0 : Integer.parseInt(cboEstado.getSelectedValue().toString()));
        Object[] obj = new LogOrdenCompra(format.paramsDatabase()).ActualizarEstado(IdOc);
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
