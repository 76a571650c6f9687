/*
 * Builds the payment rows of a sale and, from them, the cash movement the caller saves. Each
 * Agregar adds a row with the chosen form and a two-decimal amount, then pre-fills the amount
 * field with what is still unpaid and refreshes the change. The change counts only rows whose form
 * text contains EFECTIVO, set against the cash typed in Efectivo recibido, and pressing Enter
 * there recalculates it. Aceptar first requires the rows to cover the total, and only then fills
 * Datos and sets op to 1. Cancelar just closes, leaving op at 0 and Datos null.
 */
package vista.gui.ventas;

import Common.LFpago;
import Components.ComboBox.ComboBoxModel;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.ModelClass;
import util.Gutil;

/**
 * Collects the payment of a cash sale: one or more payment forms (cash, card, ...) with their
 * amounts, the cash received and the change. It gets the sale's data (0 amount to pay, 1 currency,
 * 7 pending amount, 10 document, 11 series, 12 number) and, accepted, leaves op = 1, the payment
 * rows in ModelPag (Forma pago, Importe, Referencia, IdFormaPago) and in Datos the cash movement:
 * 2 amount, 3 change, 4 received, 6 cash box, 7 document, 8 series, 9 number, 12 bank account,
 * 13 concept.
 */
public class frmVisorFacMultiples extends JDialog {

    /**
     * Null until Aceptar succeeds; the caller reads it by position after the dialog closes.
     */
    public List Datos;
    public ModelClass ModelPag = new ModelClass();
    public int op = 0;
    public Map parameters;

    private final Gutil format = new Gutil();
    private final List entrada;
    /**
     * Amount to pay, read from entrada index 0; it stays zero when the caller passes an empty
     * list.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private final ComboBoxModel cboFPago;
    private final JComboBox cmbFPago = new JComboBox();
    private final JTextField txtImporte = new JTextField(10);
    private final JTextField txtReferencia = new JTextField(10);
    private final JTextField txtRecibido = new JTextField(10);
    private final JLabel lblTotal = new JLabel();
    private final JLabel lblVuelto = new JLabel("0.00");
    private final JButton btnAgregar = new JButton("Agregar");
    private final JButton btnAceptar = new JButton("Aceptar");

    public frmVisorFacMultiples() {
        this(null, true, new ArrayList());
    }

    public frmVisorFacMultiples(Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        // A null list is replaced by an empty one so the size checks here and in Aceptar still
        // work.
        entrada = data == null ? new ArrayList() : data;
        setTitle("Formas de pago");
        if (!entrada.isEmpty()) {
            total = new BigDecimal(format.QuitarFormatNumer(String.valueOf(entrada.get(0))));
        }
        for (String c : new String[]{"Forma pago", "Importe", "Referencia", "IdFormaPago"}) {
            ModelPag.addColumn(c);
        }
        cboFPago = LFpago.CboFormaPago();
        cmbFPago.setModel(cboFPago);
        txtImporte.setName("txtImporte");
        txtRecibido.setName("txtRecibido");
        btnAgregar.setName("btnAgregar");
        btnAceptar.setName("btnAceptar");
        lblTotal.setText("Total a pagar: " + format.FormatMoney(total.toPlainString()));
        // The full total is offered as the first amount, so a payment in one form needs only
        // Agregar or Aceptar.
        txtImporte.setText(total.toPlainString());
        JPanel datos = new JPanel(new GridLayout(0, 2, 6, 6));
        datos.add(lblTotal);
        datos.add(new JLabel());
        datos.add(new JLabel("Forma de pago"));
        datos.add(cmbFPago);
        datos.add(new JLabel("Importe"));
        datos.add(txtImporte);
        datos.add(new JLabel("Nro. operación / referencia"));
        datos.add(txtReferencia);
        datos.add(new JLabel());
        datos.add(btnAgregar);
        datos.add(new JLabel("Efectivo recibido"));
        datos.add(txtRecibido);
        datos.add(new JLabel("Vuelto"));
        datos.add(lblVuelto);
        JPanel botones = new JPanel();
        JButton btnCancelar = new JButton("Cancelar");
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(datos, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(ModelPag)), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAgregar.addActionListener(e -> Agregar());
        txtRecibido.addActionListener(e -> Vuelto());
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
    }

    /**
     * Null or blank text, or text that QuitarFormatNumer turns into an empty string, counts as
     * zero; any other result goes to new BigDecimal, which throws NumberFormatException on
     * non-numeric text.
     */
    private BigDecimal num(String s) {
        String v = format.QuitarFormatNumer(s == null ? "" : s.trim());
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /**
     * Sum of the Importe column over the rows of every form, cash or not.
     */
    private BigDecimal pagado() {
        BigDecimal s = BigDecimal.ZERO;
        for (int i = 0; i < ModelPag.getRowCount(); i++) {
            s = s.add(num(String.valueOf(ModelPag.getValueAt(i, 1))));
        }
        return s;
    }

    /**
     * Matches on the item's text, case-insensitively, so any form whose label contains EFECTIVO
     * counts as cash.
     */
    private boolean efectivo(Object forma) {
        return String.valueOf(forma).toUpperCase().contains("EFECTIVO");
    }

    private void Agregar() {
        BigDecimal importe = num(txtImporte.getText());
        // A zero, negative or blank amount, or no selected form, adds nothing.
        if (importe.signum() <= 0 || cmbFPago.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Ingrese la forma de pago y el importe", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Column 0 keeps the combo item itself and column 3 the combo model's selected value; the
        // amount is rounded half-up to two places, so 12.345 becomes 12.35.
        ModelPag.addRow(new Object[]{cmbFPago.getSelectedItem(), importe.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
            txtReferencia.getText(), cboFPago.getSelectedValue()});
        // Example: total 100 and rows of 60.00 leave 40.00 in the field; once the rows reach or
        // pass the total it shows 0.00.
        BigDecimal resta = total.subtract(pagado());
        txtImporte.setText(resta.signum() > 0 ? resta.toPlainString() : "0.00");
        txtReferencia.setText("");
        Vuelto();
    }

    /** The change: the cash received less the part of the sale paid in cash. */
    private BigDecimal Vuelto() {
        BigDecimal enEfectivo = BigDecimal.ZERO;
        for (int i = 0; i < ModelPag.getRowCount(); i++) {
            if (efectivo(ModelPag.getValueAt(i, 0))) {
                enEfectivo = enEfectivo.add(num(String.valueOf(ModelPag.getValueAt(i, 1))));
            }
        }
        // With the field blank, received equals the cash part and the change is 0; cash rows of
        // 30.00 with 50 typed give 20.00, and typing less than 30 gives 0, never a negative.
        BigDecimal recibido = txtRecibido.getText().trim().isEmpty() ? enEfectivo : num(txtRecibido.getText());
        BigDecimal vuelto = recibido.subtract(enEfectivo).max(BigDecimal.ZERO);
        lblVuelto.setText(format.FormatMoney(vuelto.toPlainString()));
        return vuelto;
    }

    private void Aceptar() {
        // With no rows, the pre-filled amount is added under the selected form first; if Agregar
        // refuses it, the shortfall check below warns too, and with a total of zero the check
        // passes with no rows.
        if (ModelPag.getRowCount() == 0) {
            Agregar();
        }
        if (pagado().compareTo(total) < 0) {
            JOptionPane.showMessageDialog(this, "El importe pagado es menor al total", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        BigDecimal vuelto = Vuelto();
        // Received is paid plus change, not the typed figure: 60 cash plus 40 card on a total of
        // 100, with 80 typed, gives change 20 and received 120.
        BigDecimal recibido = pagado().add(vuelto);
        Datos = new ArrayList();
        // Datos 0 and 1 copy the sale's entries 1 and 2, defaulting to 1 and "" when the list is
        // shorter.
        Datos.add(entrada.size() > 1 ? entrada.get(1) : 1);
        Datos.add(entrada.size() > 2 ? entrada.get(2) : "");
        Datos.add(pagado().toPlainString());
        Datos.add(vuelto.toPlainString());
        Datos.add(recibido.toPlainString());
        Datos.add(entrada.size() > 8 ? entrada.get(8) : "");
        Datos.add(1);
        // 3 when the sale's entry 10, trimmed and upper-cased, is exactly F, FA, FAC or FAV; 2 for
        // any other text or when the entry is missing.
        Datos.add(entrada.size() > 10 && String.valueOf(entrada.get(10)).trim().toUpperCase().matches("F|FA|FAC|FAV") ? 3 : 2);
        Datos.add(entrada.size() > 11 ? entrada.get(11) : "");
        Datos.add(entrada.size() > 12 ? entrada.get(12) : "");
        Datos.add("");
        Datos.add("");
        Datos.add(0);
        Datos.add("VENTA");
        // op is set only here, after Datos is complete.
        op = 1;
        dispose();
    }
}
