/*
 * Asks for the lot number, expiry date, state and note of one purchase line and hands them back
 * through public fields. The caller builds the dialog with the line's data, shows it modally, then
 * reads OP. OP stays 0 on Cancel or close, and becomes 1 only after Aceptar has validated the
 * input and filled NRO__LOTE, FECHA, ID__ESTADO and OBS.
 */
package vista.gui.compras;

import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Lot of a purchase line: number, expiry date (dd/MM/yyyy), state and note. data holds the line's
 * code, description, quantity, current lot and unit id. OP is 1 when accepted.
 */
public class frmNewLoteCompras extends JDialog {

    /**
     * Expiry date as dd/MM/yyyy text; null until the dialog is accepted.
     */
    public String FECHA;
    public String ID__ESTADO;
    public String NRO__LOTE;
    public String OBS;
    /**
     * Stays 0 unless Aceptar succeeds, so the caller must check it before reading the other public
     * fields.
     */
    public int OP = 0;
    JTextField txtProducto = new JTextField();
    JTextField txtLote = new JTextField();
    JDateChooser txtFechaVence = new JDateChooser();
    JComboBox<String> cmbEstado = new JComboBox<>(new String[]{"1 - ACTIVO", "2 - CUARENTENA"});
    JTextField txtObs = new JTextField();
    JButton btnAceptar = new JButton("Aceptar");
    JButton btnCancelar = new JButton("Cancelar");

    public frmNewLoteCompras() {
        // With an empty list, neither the product nor the lot field is filled.
        this(null, true, new ArrayList());
    }

    public frmNewLoteCompras(Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        setTitle("Lote del producto");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        txtProducto.setEditable(false);
        // Code and description show only when both are present, and the quantity only when index 2
        // exists.
        if (data.size() > 1) {
            txtProducto.setText(data.get(0) + " " + data.get(1) + (data.size() > 2 ? "  Cant.: " + data.get(2) : ""));
        }
        // A current lot of "-", a null one or a missing one leaves the field blank, so a lot has
        // to be typed before Aceptar passes.
        if (data.size() > 3 && data.get(3) != null && !"-".equals(data.get(3).toString())) {
            txtLote.setText(data.get(3).toString());
        }
        JPanel cab = new JPanel(new GridLayout(0, 2, 6, 4));
        cab.add(new JLabel("Producto"));
        cab.add(txtProducto);
        cab.add(new JLabel("Nro. Lote (*)"));
        cab.add(txtLote);
        cab.add(new JLabel("Fecha vencimiento (*)"));
        cab.add(txtFechaVence);
        cab.add(new JLabel("Estado"));
        cab.add(cmbEstado);
        cab.add(new JLabel("Observación"));
        cab.add(txtObs);
        JPanel botones = new JPanel();
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(cab, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
        setSize(480, 220);
    }

    void Aceptar() {
        if (txtLote.getText().trim().isEmpty() || txtFechaVence.getDate() == null) {
            JOptionPane.showMessageDialog(this, "Ingrese el número de lote y la fecha de vencimiento", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        NRO__LOTE = txtLote.getText().trim();
        FECHA = new SimpleDateFormat("dd/MM/yyyy").format(txtFechaVence.getDate());
        // The state id is the first character of the selected item, so it is 1 or 2.
        ID__ESTADO = cmbEstado.getSelectedItem().toString().substring(0, 1);
        OBS = txtObs.getText().trim();
        OP = 1;
        dispose();
    }
}
