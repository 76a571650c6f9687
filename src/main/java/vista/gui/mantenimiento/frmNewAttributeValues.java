/*
 * Lets the user choose an attribute from a combo and type a value for it. Grabar saves the pair
 * through LAttrubuteValues.Grabar and reports the result. On success only the value is cleared, so
 * several values of one attribute can be entered in a row.
 */
package vista.gui.mantenimiento;

import Almacen.LAttribute;
import Almacen.LAttrubuteValues;
import Components.ComboBox.ComboBoxModel;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import util.Gutil;

/** Registers a value of a product attribute (e.g. size M). */
public class frmNewAttributeValues extends JDialog {

    private final JComboBox cmbAttribute = new JComboBox();
    private final JTextField txtNombre = new JTextField(20);
    private final JButton btnGrabar = new JButton("Grabar");
    private final JButton btnSalir = new JButton("Salir");
    private final ComboBoxModel cboAttribute;
    Gutil format = new Gutil();

    public frmNewAttributeValues(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Valor de la característica");
        getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));
        // The attribute list is loaded once, when the dialog is built.
        cboAttribute = LAttribute.CboAttribute();
        cmbAttribute.setModel(cboAttribute);
        getContentPane().add(new JLabel("Característica :"));
        getContentPane().add(cmbAttribute);
        getContentPane().add(new JLabel("Valor :"));
        getContentPane().add(txtNombre);
        getContentPane().add(btnGrabar);
        getContentPane().add(btnSalir);
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        pack();
    }

    private void Grabar() {
        // Both an attribute and a non-blank value are required before anything is sent.
        if (cboAttribute.getSelectedValue() == null || !Gutil.isNotBlank(txtNombre.getText())) {
            JOptionPane.showMessageDialog(this, "Seleccione la característica e ingrese su valor", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The selected value of the combo model is parsed as a long and passed as the attribute's
        // key; a value that is not numeric throws NumberFormatException.
        Object[] obj = new LAttrubuteValues(format.paramsDatabase(), 1)
                .Grabar(Long.parseLong(cboAttribute.getSelectedValue().toString()), txtNombre.getText());
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // The attribute stays selected, so the next value goes to the same attribute.
            txtNombre.setText("");
        } else {
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
