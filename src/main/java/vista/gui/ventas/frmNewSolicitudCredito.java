/*
 * Collects the term and instalments of a credit request tied to one pending pre-sale and saves
 * them through LogSolicitudCredito. Buscar resolves the typed pre-sale number to its id and
 * branch, held in Id_pedido and Id_sucursalpedido. Grabar sends those with the typed values, the
 * current store's branch and the user. The row constructor fills the same fields from an existing
 * request, keeps its id in Id and locks the pre-sale field, so only the terms can change.
 */
package vista.gui.ventas;

import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import sistema.IdSistema;
import sysgrif.ident.ventas.IdSolicitudCredito;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogSolicitudCredito;
import util.Gutil;

/**
 * A credit request for a pre-sale: the pre-sale's number (series-number) is looked up in
 * V_CABPREVENTA, then the term in days, the instalments and a note; Grabar registers it. Opened
 * with a row of v_solicitud_credito it changes that request while it is pending.
 */
public class frmNewSolicitudCredito extends JDialog {

    Gutil format = new Gutil();
    public int ok = 0;
    /**
     * 0 for a new request; the request id when the dialog is opened from a row.
     */
    int Id = 0;
    /**
     * 0 means no pre-sale is selected, and Grabar refuses in that case.
     */
    int Id_pedido = 0;
    int Id_sucursalpedido = 0;
    final JTextField txtPreventa = new JTextField(12);
    final JButton btnBuscar = new JButton("Buscar");
    final JLabel lblCliente = new JLabel(" ");
    final JTextField txtPlazo = new JTextField("30", 4);
    final JTextField txtCuotas = new JTextField("1", 3);
    final JTextField txtObservacion = new JTextField(24);
    final JButton btnGrabar = new JButton("Grabar");
    final JButton btnSalir = new JButton("Salir");

    public frmNewSolicitudCredito() {
        this(null, true, true, 1);
    }

    public frmNewSolicitudCredito(Frame parent, boolean modal, boolean sinUso, int op) {
        super(parent, modal);
        setTitle("Solicitud de crédito");
        getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));
        getContentPane().add(new JLabel("Preventa:"));
        getContentPane().add(txtPreventa);
        getContentPane().add(btnBuscar);
        getContentPane().add(lblCliente);
        getContentPane().add(new JLabel("Plazo (días):"));
        getContentPane().add(txtPlazo);
        getContentPane().add(new JLabel("Cuotas:"));
        getContentPane().add(txtCuotas);
        getContentPane().add(new JLabel("Observación:"));
        getContentPane().add(txtObservacion);
        getContentPane().add(btnGrabar);
        getContentPane().add(btnSalir);
        btnBuscar.addActionListener(e -> Buscar());
        txtPreventa.addActionListener(e -> Buscar());
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        setSize(620, 150);
    }

    public frmNewSolicitudCredito(Frame parent, boolean modal, boolean sinUso, ListTableModel data, int row) {
        this(parent, modal, sinUso, 2);
        Id = Integer.parseInt(data.getValueAt(row, 0).toString());
        // Columns 46 and 47 of the request row hold the pre-sale id and branch. Column 17 holds
        // its number, 6 the customer, 10 the days, 11 the instalments and 8 the note.
        Id_pedido = Integer.parseInt(data.getValueAt(row, 46).toString());
        Id_sucursalpedido = Integer.parseInt(data.getValueAt(row, 47).toString());
        txtPreventa.setText(String.valueOf(data.getValueAt(row, 17)));
        txtPreventa.setEditable(false);
        btnBuscar.setEnabled(false);
        lblCliente.setText(String.valueOf(data.getValueAt(row, 6)));
        txtPlazo.setText(String.valueOf(data.getValueAt(row, 10)));
        txtCuotas.setText(String.valueOf(data.getValueAt(row, 11)));
        txtObservacion.setText(String.valueOf(data.getValueAt(row, 8)));
    }

    private void Buscar() {
        IdSistema IdS = new IdSistema();
        // Only pre-sales with id_estado = 1 match. Quotes in the typed number are doubled so the
        // text stays inside the SQL literal.
        IdS.setCondicion(" where documento='" + txtPreventa.getText().trim().replace("'", "''") + "' and id_estado=1");
        ListTableModel t = new LogCotizacion(format.paramsDatabase()).V_CABPREVENTA(IdS);
        if (t.getRowCount() > 0) {
            // Columns 26 and 27 give the pre-sale id and branch; the label shows columns 3 and 4
            // and the amount in column 10.
            Id_pedido = Integer.parseInt(t.getValueAt(0, 26).toString());
            Id_sucursalpedido = Integer.parseInt(t.getValueAt(0, 27).toString());
            lblCliente.setText(t.getValueAt(0, 3) + "  " + t.getValueAt(0, 4) + " " + format.FormatMoney(t.getValueAt(0, 10).toString()));
        } else {
            // A failed search clears the selection so the previous pre-sale is not saved. The
            // branch field keeps its last value, but Grabar returns before sending it while
            // Id_pedido is 0.
            Id_pedido = 0;
            lblCliente.setText(" ");
            JOptionPane.showMessageDialog(rootPane, "No se encontró la preventa", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void Grabar() {
        if (Id_pedido == 0) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione una preventa pendiente de facturar", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        IdSolicitudCredito IdS = new IdSolicitudCredito();
        IdS.setId(Id);
        IdS.setId_sucursal(Integer.parseInt(format.getIdTienda()));
        IdS.setId_pedido(Id_pedido);
        IdS.setId_sucursalpedido(Id_sucursalpedido);
        // A blank term or instalment count is sent as 0; any other text must be an integer for
        // parseInt.
        IdS.setPlazo_dias(Gutil.isNotBlank(txtPlazo.getText()) ? Integer.parseInt(txtPlazo.getText().trim()) : 0);
        IdS.setNro_cuotas(Gutil.isNotBlank(txtCuotas.getText()) ? Integer.parseInt(txtCuotas.getText().trim()) : 0);
        IdS.setObservacion(txtObservacion.getText().trim());
        IdS.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogSolicitudCredito(format.paramsDatabase()).GrabarSolicitud(IdS);
        // Element 0 is "Ok" on success and otherwise the error shown; element 2 is the request
        // number put in the confirmation. Setting ok = 1 tells the caller the request was saved.
        if ("Ok".equals(obj[0])) {
            ok = 1;
            JOptionPane.showMessageDialog(rootPane, "Solicitud " + obj[2] + " grabada con exito");
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
