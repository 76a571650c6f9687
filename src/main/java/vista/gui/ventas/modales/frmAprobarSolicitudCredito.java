/*
 * Records the approval or rejection of one credit request. The constructor takes the id and branch
 * from columns 0 and 1 of the row and shows columns 2, 3, 6, 9, 10 and 11 as the title and
 * summary. Both action buttons go to Grabar, which changes only the flag it sends. That flag
 * travels with the trimmed observation and the logged-in user to
 * LogSolicitudCredito.AprobarSolicitud.
 */
package vista.gui.ventas.modales;

import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import sysgrif.ident.ventas.IdSolicitudCredito;
import sysgrif.logic.ventas.LogSolicitudCredito;
import util.Gutil;

/** Approval or rejection (with its reason) of the credit request in the given row of v_solicitud_credito. */
public class frmAprobarSolicitudCredito extends JDialog {

    Gutil format = new Gutil();
    /**
     * Public result flag: 0 until a save returns "Ok", then 1; closing with Salir or the window
     * leaves it at 0.
     */
    public int ok = 0;
    int Id;
    int Id_sucursal;
    final JTextField txtObservacion = new JTextField(28);
    final JButton btnAprobar = new JButton("Aprobar");
    final JButton btnRechazar = new JButton("Rechazar");
    final JButton btnSalir = new JButton("Salir");

    public frmAprobarSolicitudCredito() {
    }

    public frmAprobarSolicitudCredito(Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        // The cells are parsed from their text, so a null cell or non-numeric text throws before
        // the dialog is built.
        Id = Integer.parseInt(data.getValueAt(row, 0).toString());
        Id_sucursal = Integer.parseInt(data.getValueAt(row, 1).toString());
        setTitle("Solicitud " + data.getValueAt(row, 2) + "-" + data.getValueAt(row, 3) + "  " + data.getValueAt(row, 6));
        getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));
        getContentPane().add(new JLabel("Importe: " + format.FormatMoney(String.valueOf(data.getValueAt(row, 9)))
                + "   Plazo: " + data.getValueAt(row, 10) + " días   Cuotas: " + data.getValueAt(row, 11)));
        getContentPane().add(new JLabel("Observación:"));
        getContentPane().add(txtObservacion);
        getContentPane().add(btnAprobar);
        getContentPane().add(btnRechazar);
        getContentPane().add(btnSalir);
        btnAprobar.addActionListener(e -> Grabar(true));
        btnRechazar.addActionListener(e -> Grabar(false));
        btnSalir.addActionListener(e -> dispose());
        setSize(520, 140);
    }

    private void Grabar(boolean aprobar) {
        IdSolicitudCredito IdS = new IdSolicitudCredito();
        IdS.setId(Id);
        IdS.setId_sucursal(Id_sucursal);
        IdS.setAprobar(aprobar);
        IdS.setObservacion(txtObservacion.getText().trim());
        // The user id comes from the static Id_Usuario field of frmLogin.
        IdS.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogSolicitudCredito(format.paramsDatabase()).AprobarSolicitud(IdS);
        // Comparing from the literal also treats a null first element as a failure.
        if ("Ok".equals(obj[0])) {
            ok = 1;
            JOptionPane.showMessageDialog(rootPane, aprobar ? "Solicitud aprobada" : "Solicitud rechazada");
            dispose();
        } else {
            // On failure the returned text is shown and the dialog stays open for another try.
            JOptionPane.showMessageDialog(rootPane, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
