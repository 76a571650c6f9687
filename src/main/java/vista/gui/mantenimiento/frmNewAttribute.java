/*
 * Shows a one-field form whose Grabar button saves the typed name through LAttribute.Grabar. On
 * success it reports it and clears the field so another name can be typed; otherwise it shows the
 * returned array as the error. The dialog stays open until Salir.
 */
package vista.gui.mantenimiento;

import Almacen.LAttribute;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import util.Gutil;

/** Registers a product attribute (a kind of characteristic, e.g. size). */
public class frmNewAttribute extends JDialog {

    private final JTextField txtNombre = new JTextField(20);
    private final JButton btnGrabar = new JButton("Grabar");
    private final JButton btnSalir = new JButton("Salir");
    Gutil format = new Gutil();

    public frmNewAttribute(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Tipo de característica");
        getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));
        getContentPane().add(new JLabel("Nombre :"));
        getContentPane().add(txtNombre);
        getContentPane().add(btnGrabar);
        getContentPane().add(btnSalir);
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        pack();
    }

    private void Grabar() {
        // Blank names are rejected before any database call is made.
        if (!Gutil.isNotBlank(txtNombre.getText())) {
            JOptionPane.showMessageDialog(this, "Ingrese el nombre de la característica", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        Object[] obj = new LAttribute(format.paramsDatabase()).Grabar(txtNombre.getText());
        // Success is an "Ok" in obj[0], compared without regard to case.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            txtNombre.setText("");
        } else {
            // JOptionPane shows each element of the array on its own line, so the whole reply is
            // visible.
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
