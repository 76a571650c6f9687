/*
 * Resets the stock of one chosen warehouse to its registered initial inventory. It asks for
 * confirmation and then sends only the warehouse id to `LogAlmacen.ActualizarSaldosIniciales`.
 */
package vista.gui.almacen;

import Components.ComboBox.ComboBoxModel;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import util.Gutil;

/** Sets the stock of a warehouse to its registered initial inventory (the counts marked initial). */
public class frmNewActualizaSaldosIniciales extends JDialog {

    private final Gutil format = new Gutil();
    final ComboBoxModel cboAlmacen = Almacen.LAlmacen.cboALmacen();
    JComboBox cmbAlmacen = new JComboBox(cboAlmacen);
    JButton btnActualizar = new JButton("Actualizar saldos");

    public frmNewActualizaSaldosIniciales() {
        this(null, true);
    }

    public frmNewActualizaSaldosIniciales(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Actualizar saldos iniciales");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(new JLabel("Almacén"));
        getContentPane().add(cmbAlmacen);
        getContentPane().add(btnActualizar);
        btnActualizar.addActionListener(e -> Actualizar());
        pack();
    }

    void Actualizar() {
        // The prompt names the selected warehouse. Any answer other than Yes, including closing
        // the prompt, cancels.
        if (JOptionPane.showConfirmDialog(this, "¿Actualizar el stock del almacén " + cmbAlmacen.getSelectedItem()
                + " con su inventario inicial?", "Confirmación", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        IdAlmacen IdAlm = new IdAlmacen();
        // Null is passed on when no warehouse is selected.
        IdAlm.setId_almacen(cboAlmacen.getSelectedValue() == null ? null : Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        Object[] obj = new LogAlmacen(format.paramsDatabase()).ActualizarSaldosIniciales(IdAlm);
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            // `obj[1]` is reported as the number of products updated.
            JOptionPane.showMessageDialog(this, obj[1] + " productos actualizados");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
