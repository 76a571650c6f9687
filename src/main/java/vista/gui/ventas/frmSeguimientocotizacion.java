/*
 * Lists and adds follow-up entries for one quote. The constructor reads the quote's id and branch
 * from its grid row, then Listar fetches the matching rows of v_seguimientocotizacion. Grabar
 * saves a new entry through LogCotizacion.GrabarSeguimiento; on success it clears the inputs and
 * calls Listar again, so the grid shows the new entry.
 */
package vista.gui.ventas;

import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import util.Gutil;

/**
 * Follow-up of a quote (the row of V_CABCOTIZACION; id in column 29, branch in 30): the contacts
 * made with the customer, and a new one saved with Grabar.
 */
public class frmSeguimientocotizacion extends JDialog {

    Gutil format = new Gutil();
    long Id_cotizapreventa;
    int Id_sucursal;
    final JTextField txtTema = new JTextField(20);
    final JTextField txtConcepto = new JTextField(25);
    final JTextField txtFecProxima = new JTextField(9);
    final DefaultTableModel model = new DefaultTableModel(new Object[]{"Fecha", "Tema", "Detalle", "Próxima cita", "Usuario"}, 0);
    final JTable tblGrid = new JTable(model);
    final JButton btnGrabar = new JButton("Grabar");

    public frmSeguimientocotizacion() {
    }

    public frmSeguimientocotizacion(Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        // Column 0 of the quote row goes into the title.
        setTitle("Seguimiento de la cotización " + data.getValueAt(row, 0));
        Id_cotizapreventa = Long.parseLong(data.getValueAt(row, 29).toString());
        Id_sucursal = Integer.parseInt(data.getValueAt(row, 30).toString());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Tema:"));
        top.add(txtTema);
        top.add(new JLabel("Detalle:"));
        top.add(txtConcepto);
        top.add(new JLabel("Próxima cita (aaaa-mm-dd):"));
        top.add(txtFecProxima);
        top.add(btnGrabar);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        btnGrabar.addActionListener(e -> Grabar());
        setSize(900, 360);
        Listar();
    }

    private void Listar() {
        IdCotizacion IdC = new IdCotizacion();
        // Selects the entries of this quote and branch, oldest first.
        IdC.setCondicion(" where id_cotizapreventa=" + Id_cotizapreventa + " and id_sucursal=" + Id_sucursal + " order by fecha");
        ListTableModel t = new LogCotizacion(format.paramsDatabase()).v_seguimientocotizacion(IdC);
        // Clears the grid before refilling so that repeated calls do not duplicate rows. View
        // columns 1, 2, 3, 4 and 6 map to date, topic, detail, next date and user.
        model.setRowCount(0);
        for (int i = 0; i < t.getRowCount(); i++) {
            model.addRow(new Object[]{t.getValueAt(i, 1), t.getValueAt(i, 2), t.getValueAt(i, 3), t.getValueAt(i, 4), t.getValueAt(i, 6)});
        }
    }

    /**
     * Sends the typed topic, detail and next date, with the current user, for this quote.
     */
    private void Grabar() {
        IdCotizacion IdC = new IdCotizacion();
        IdC.setId_cotizapreventa((int) Id_cotizapreventa);
        IdC.setId_sucursal(Id_sucursal);
        IdC.setTema(txtTema.getText().trim());
        IdC.setConcepto(txtConcepto.getText().trim());
        // The next-meeting date is sent as typed text, in the year-month-day form the label asks
        // for; no check is made here.
        IdC.setFec_proximacita(txtFecProxima.getText().trim());
        IdC.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogCotizacion(format.paramsDatabase()).GrabarSeguimiento(IdC);
        // On failure the inputs are kept so the entry can be corrected and saved again; element 0
        // holds the error shown.
        if ("Ok".equals(obj[0])) {
            txtTema.setText("");
            txtConcepto.setText("");
            txtFecProxima.setText("");
            Listar();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
