/*
 * A small dialog that annuls one warehouse note. It takes the movement id from column 9 of the row
 * it was given, requires a reason, and sends both to `LogNotaSalida.AnularNota`. Annulling is
 * disabled when the row's column 7 holds 3, the same rule `DlgNotaAlmacen` uses to make a note
 * read-only.
 */
package vista.gui.almacen.anulaciones;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.logic.almacen.LogNotaSalida;
import util.Gutil;

/** Annuls the warehouse note of the given row of a V_NOTAINGRESO / V_NOTASALIDA list, with a reason. */
public class frmAnularNotaIngreso extends JDialog {

    private final Gutil format = new Gutil();
    private long idMovimiento;
    JTextField txtNota = new JTextField();
    JTextField txtMotivo = new JTextField();
    JButton btnAnular = new JButton("Anular");
    JButton btnSalir = new JButton("Salir");

    public frmAnularNotaIngreso() {
        // With row -1 and no data the header stays empty, `idMovimiento` stays 0 and the button
        // stays enabled.
        this(null, true, -1, null);
    }

    public frmAnularNotaIngreso(JFrame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        setTitle("Anular Nota de Almacén");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        txtNota.setEditable(false);
        JPanel cab = new JPanel(new GridLayout(0, 2, 6, 4));
        cab.add(new JLabel("Nota"));
        cab.add(txtNota);
        cab.add(new JLabel("Motivo de anulación (*)"));
        cab.add(txtMotivo);
        JPanel botones = new JPanel();
        botones.add(btnAnular);
        botones.add(btnSalir);
        getContentPane().add(cab, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAnular.addActionListener(e -> Anular());
        btnSalir.addActionListener(e -> dispose());
        // The note is shown only for a valid row of a given model.
        if (data != null && row >= 0) {
            idMovimiento = Long.parseLong(data.getValueAt(row, 9).toString());
            // Shows column 0 and column 2 of the row, separated by two spaces.
            txtNota.setText(data.getValueAt(row, 0) + "  " + data.getValueAt(row, 2));
            btnAnular.setEnabled(Integer.parseInt(data.getValueAt(row, 7).toString()) != 3);
        }
        setSize(460, 150);
    }

    private void Anular() {
        // The reason is required. A blank or whitespace-only reason stops here.
        if (txtMotivo.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Ingrese el motivo de la anulación", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        IdNotaSalida IdNs = new IdNotaSalida();
        IdNs.setId_movimientoMov(idMovimiento);
        // Only the movement id and the reason, carried as glosa, are set on the request.
        IdNs.setGlosa(txtMotivo.getText().trim());
        Object[] obj = new LogNotaSalida(format.paramsDatabase()).AnularNota(IdNs);
        // "Ok" in `obj[0]`, in any case, closes the dialog. Any other value is shown as the error,
        // and the dialog stays open.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Nota anulada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
