/*
 * Edits one product series: its number, state and warehouse. The series id, number and current
 * choices come from the data map. The state list is loaded from the common state view, the
 * warehouse list from `Almacen.LAlmacen.cboALmacen`, and `Grabar` sends the id and the three
 * values to `Almacen.LSerieProducto.Editar`.
 */
package vista.gui.almacen;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import sistema.IdSistema;
import util.Gutil;

/** Edits a product's series (data: SerieId, NroSerie, EstadoId, AlmacenId): its number, state and warehouse. */
public class frmEditarSeriesProductos extends JDialog {

    private final Gutil format = new Gutil();
    private long id_serie;
    /**
     * Field initializers run in both constructors, so even the no-argument one loads the warehouse
     * list.
     */
    final ComboBoxModel cboAlmacen = Almacen.LAlmacen.cboALmacen();
    final ComboBoxModel cboEstado = new ComboBoxModel();
    JTextField txtSerie = new JTextField(20);
    JComboBox cmbAlmacen = new JComboBox(cboAlmacen);
    JComboBox cmbEstado = new JComboBox(cboEstado);
    JButton btnGrabar = new JButton("Grabar");

    /**
     * Builds no form and leaves `id_serie` at 0.
     */
    public frmEditarSeriesProductos() {
    }

    public frmEditarSeriesProductos(Frame parent, boolean modal, Map<String,Object> data) {
        super(parent, modal);
        setTitle("Serie del producto");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // A missing `SerieId` becomes the text "null", which makes `parseLong` throw.
        id_serie = Long.parseLong(String.valueOf(data.get("SerieId")));
        IdSistema IdS = new IdSistema();
        // Only states 1, 2 and 3 are offered, in id order. Column 0 of the result is the value and
        // column 1 is the label.
        IdS.setCondicion(" where id_estado in (1, 2, 3) order by id_estado");
        ListTableModel e = new sysgrif.logic.common.LogCommon(format.paramsDatabase()).v_listar_estado(IdS);
        for (int i = 0; i < e.getRowCount(); i++) {
            cboEstado.Add(e.getValueAt(i, 0), e.getValueAt(i, 1));
        }
        txtSerie.setText(String.valueOf(data.get("NroSerie")));
        // Preselects the current state and warehouse from the map values.
        cboEstado.setSelectedValue(data.get("EstadoId"));
        cboAlmacen.setSelectedValue(data.get("AlmacenId"));
        // Four rows, one each for number, state, warehouse and the button.
        JPanel p = new JPanel(new GridLayout(4, 1));
        JPanel f1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f1.add(new JLabel("Nro. Serie"));
        f1.add(txtSerie);
        JPanel f2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f2.add(new JLabel("Estado"));
        f2.add(cmbEstado);
        JPanel f3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f3.add(new JLabel("Almacén"));
        f3.add(cmbAlmacen);
        JPanel f4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        f4.add(btnGrabar);
        p.add(f1);
        p.add(f2);
        p.add(f3);
        p.add(f4);
        getContentPane().add(p);
        btnGrabar.addActionListener(ev -> Grabar());
        pack();
    }

    void Grabar() {
        // The series text is sent untrimmed. State and warehouse are sent as `Integer`, or null
        // when nothing is selected, and their values must be numeric text or `Integer.valueOf`
        // throws.
        Object[] obj = new Almacen.LSerieProducto(format.paramsDatabase()).Editar(id_serie, txtSerie.getText(),
                cboEstado.getSelectedValue() == null ? null : Integer.valueOf(cboEstado.getSelectedValue().toString()),
                cboAlmacen.getSelectedValue() == null ? null : Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        // Success closes the dialog. On failure `obj[0]` is shown as the error and the dialog
        // stays open.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
