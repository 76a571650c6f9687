/*
 * Creates a delivery run for a date and a seller. The form offers a date, defaulting to today, and
 * a seller list from `LPersonal.CboColaborador`. `Grabar` requires a seller, fills an
 * `IdFacturacion` request with op 1, run id 0, the date, the seller, the current user and the
 * branch, and shows the run number that `GenerarDespacho` returns.
 */
package vista.gui.almacen;

import Common.LPersonal;
import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import Utils.DateTime;
import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import util.Gutil;

/**
 * Opens a delivery run (despacho) for a date and a seller, to which frmDespachoDistribucion then
 * adds the seller's sales documents (LogFacturacion.GenerarDespacho).
 */
public class frmNewDespacho extends JDialog {

    private final Gutil format = new Gutil();
    /**
     * Starts on the current date.
     */
    private final JDateChooser txtFecha = new JDateChooser(new java.util.Date());
    private final JComboBox cmbVendedor = new JComboBox();
    private final ComboBoxModel cboVendedor;
    private final JButton btnGrabar = new JButton("Grabar");
    private final JButton btnSalir = new JButton("Salir");

    public frmNewDespacho() {
        this(null, true);
    }

    public frmNewDespacho(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Nuevo despacho");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        cboVendedor = LPersonal.CboColaborador();
        cmbVendedor.setModel(cboVendedor);
        JPanel datos = new JPanel(new GridLayout(0, 2, 6, 6));
        datos.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        datos.add(new JLabel("Fecha de reparto"));
        datos.add(txtFecha);
        datos.add(new JLabel("Vendedor"));
        datos.add(cmbVendedor);
        JPanel botones = new JPanel();
        botones.add(btnGrabar);
        botones.add(btnSalir);
        getContentPane().add(datos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        pack();
    }

    private void Grabar() {
        // A seller is required. The date is not checked because a cleared date falls back to now.
        if (cboVendedor.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(this, "Seleccione el vendedor", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        IdFacturacion IdF = new IdFacturacion();
        // A new run is always requested with op 1 and run id 0.
        IdF.setOp(1);
        IdF.setIdDespacho(0L);
        // A cleared date chooser is replaced by the current date before conversion.
        IdF.setFechaDespacho(new DateTime(txtFecha.getDate() == null ? new java.util.Date() : txtFecha.getDate()).getDate());
        IdF.setId_vendedor(cboVendedor.getSelectedValue().toString());
        IdF.setId_usuario(frmLogin.Id_Usuario);
        // The branch comes from `Gutil`, and non-numeric text would make `Integer.valueOf` throw.
        IdF.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        Object[] obj = new LogFacturacion(format.paramsDatabase()).GenerarDespacho(IdF);
        // This comparison is exact and case-sensitive. `obj[1]` is shown as the run number, and on
        // failure `obj[0]` is the warning text.
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(this, "Se generó el despacho N° " + obj[1], "Información del sistema",
                    JOptionPane.INFORMATION_MESSAGE);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }
}
