/*
 * Turns a sale total into a credit schedule, plus the header, payment and voucher data the caller
 * needs to register it. The constructor reads the total and other sale values from the entrada
 * list, and Generar validates the typed terms and fills ModelCreditos. Aceptar regenerates the
 * schedule, then builds CabCreditos, the down-payment row of ModelPag and Datos, using Comprobante
 * and Serie to choose the voucher and series. Closing the window or pressing Cancelar leaves op_ok
 * at 0 and the public results empty.
 */
package vista.gui.ventas;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import Security.ESeriesUsuario;
import Security.LSeriesUsuario;
import Security.frmLogin;
import sistema.ModelClass;
import util.Gutil;

/**
 * Credit terms of a sale: down payment, number of instalments, days between them and grace days
 * give the schedule (ModelCreditos: Cuota, Fecha, Capital, Intereses, Monto Couta, Pagos, Saldo,
 * Dias, id_estado, id_cuota, dias_gracia, op). Accepted, it leaves op_ok = 1, the credit header
 * in CabCreditos (0 credit amount, 1 down payment, 2 instalments, 4 issue date, 6 days between
 * instalments, 7 interest instalments, 14 capital per instalment, 15 instalment amount, 16 credit
 * id, 17 grace days), when there is a down payment its cash payment in ModelPag, and in Datos
 * (0 customer, 1 currency, 2 amount, 3 change, 4 received, 6 cash box, 7 document: the sale's voucher,
 * 8 series, 9 number) with the sale's voucher (13), the user's default series of it (14) and its template (11).
 */
public class frmVisorCredito extends JDialog {

    public ArrayList CabCreditos = new ArrayList();
    public List Datos = new ArrayList();
    public ModelClass ModelCreditos = new ModelClass();
    public ModelClass ModelPag = new ModelClass();
    public int op_ok = 0;

    private final Gutil format = new Gutil();
    private final Date fecha;
    /**
     * The sale values passed in: 0 is the total, 1 the currency, 2 the customer, 10 the document
     * type, and 11 and 12 the series and number. Missing positions fall back to defaults.
     */
    private final List entrada;
    private BigDecimal total = BigDecimal.ZERO;
    private final JTextField txtInicial = new JTextField("0.00", 8);
    private final JTextField txtCuotas = new JTextField("1", 4);
    private final JTextField txtIntervalo = new JTextField("30", 4);
    private final JTextField txtGracia = new JTextField("0", 4);

    public frmVisorCredito() {
        // With no data the total is 0, so Generar rejects every schedule and Aceptar never
        // succeeds.
        this(null, true, new Date(), new ArrayList());
    }

    public frmVisorCredito(Frame parent, boolean modal, Date fechaVenta, ArrayList data) {
        super(parent, modal);
        fecha = fechaVenta == null ? new Date() : fechaVenta;
        entrada = data == null ? new ArrayList() : data;
        if (!entrada.isEmpty()) {
            // Element 0 is the sale total, stripped of number formatting before parsing.
            total = new BigDecimal(format.QuitarFormatNumer(String.valueOf(entrada.get(0))));
        }
        setTitle("Venta al crédito");
        for (String c : new String[]{"Cuota", "Fecha", "Capital", "Intereses", "Monto Couta", "Pagos", "Saldo", "Dias",
            "id_estado", "id_cuota", "dias_gracia", "op"}) {
            ModelCreditos.addColumn(c);
        }
        for (String c : new String[]{"Forma pago", "Importe", "Referencia", "IdFormaPago"}) {
            ModelPag.addColumn(c);
        }
        txtInicial.setName("txtInicial");
        txtCuotas.setName("txtCuotas");
        txtIntervalo.setName("txtIntervalo");
        JPanel datos = new JPanel(new GridLayout(0, 2, 6, 6));
        datos.add(new JLabel("Total: " + format.FormatMoney(total.toPlainString())));
        datos.add(new JLabel());
        datos.add(new JLabel("Inicial"));
        datos.add(txtInicial);
        datos.add(new JLabel("Nro. de cuotas"));
        datos.add(txtCuotas);
        datos.add(new JLabel("Días entre cuotas"));
        datos.add(txtIntervalo);
        datos.add(new JLabel("Días de gracia"));
        datos.add(txtGracia);
        JButton btnGenerar = new JButton("Generar");
        btnGenerar.setName("btnGenerar");
        JButton btnAceptar = new JButton("Aceptar");
        btnAceptar.setName("btnAceptar");
        JButton btnCancelar = new JButton("Cancelar");
        JPanel botones = new JPanel();
        botones.add(btnGenerar);
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(datos, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(ModelCreditos)), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnGenerar.addActionListener(e -> Generar());
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
    }

    /**
     * Accepts digits only: a blank, negative or decimal entry gives -1, which Generar rejects.
     */
    private int entero(JTextField t) {
        String s = t.getText().trim();
        return s.matches("\\d+") ? Integer.parseInt(s) : -1;
    }

    /**
     * A blank down payment counts as 0.
     */
    private BigDecimal inicial() {
        String s = format.QuitarFormatNumer(txtInicial.getText().trim());
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    /** The schedule: the amount less the down payment in equal instalments, the last one rounding. */
    private boolean Generar() {
        // Rows are cleared first, so rejected input leaves an empty schedule.
        ModelCreditos.removeAllRows();
        int n = entero(txtCuotas), dias = entero(txtIntervalo), gracia = entero(txtGracia);
        BigDecimal credito = total.subtract(inicial());
        // Grace days may be 0 but not negative, and the down payment must leave a positive credit.
        if (n <= 0 || dias <= 0 || gracia < 0 || credito.signum() <= 0) {
            JOptionPane.showMessageDialog(this, "Ingrese el número de cuotas, los días entre cuotas y una inicial menor al total",
                    "Aviso", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Example: 1000.00 in 7 instalments gives 142.86 for each of the first six (857.16 in all)
        // and 142.84 for the last. The last takes the remaining balance, so the schedule adds up
        // exactly.
        BigDecimal cuota = credito.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
        BigDecimal saldo = credito;
        Calendar c = Calendar.getInstance();
        c.setTime(fecha);
        // Grace days shift the start once; each instalment then falls dias after the previous one,
        // so instalment i is due at fecha + gracia + i × dias.
        c.add(Calendar.DAY_OF_MONTH, gracia);
        for (int i = 1; i <= n; i++) {
            c.add(Calendar.DAY_OF_MONTH, dias);
            BigDecimal monto = i == n ? saldo : cuota;
            saldo = saldo.subtract(monto);
            // Interest and payments are 0.00. The balance column holds what remains after this
            // instalment and reaches 0.00 on the last one.
            ModelCreditos.addRow(new Object[]{i, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), monto.toPlainString(),
                "0.00", monto.toPlainString(), "0.00", saldo.toPlainString(), dias, 1, 0, gracia, 1});
        }
        return true;
    }

    private void Aceptar() {
        // Regenerates from the current inputs, so edits made after Generar are used; invalid input
        // stops here.
        if (!Generar()) {
            return;
        }
        BigDecimal inicial = inicial();
        BigDecimal credito = total.subtract(inicial);
        CabCreditos = new ArrayList();
        // Row 0 always exists after a successful Generar, and its capital and amount equal the
        // regular instalment. entrada[1] supplies the currency at index 5, with 1 as the default.
        Object[] cab = {credito.toPlainString(), inicial.toPlainString(), ModelCreditos.getRowCount(), "0.00",
            new SimpleDateFormat("yyyy-MM-dd").format(fecha), entrada.size() > 1 ? entrada.get(1) : 1, txtIntervalo.getText().trim(),
            "0", "", "", "", "", "", "", ModelCreditos.getValueAt(0, 2), ModelCreditos.getValueAt(0, 4), "", txtGracia.getText().trim()};
        for (Object o : cab) {
            CabCreditos.add(o);
        }
        // A positive down payment is recorded as a single cash payment.
        if (inicial.signum() > 0) {
            ModelPag.addRow(new Object[]{"EFECTIVO", inicial.toPlainString(), "", "01"});
        }
        // The voucher is chosen first because the series search filters on it.
        int comprobante = Comprobante();
        ESeriesUsuario serie = Serie(comprobante);
        Datos = new ArrayList();
        // The amount and the received value both take the down payment, with change 0.00. With no
        // matching series, the series and template are empty.
        Object[] d = {entrada.size() > 2 ? entrada.get(2) : "", entrada.size() > 1 ? entrada.get(1) : 1, inicial.toPlainString(),
            "0.00", inicial.toPlainString(), "", 1, comprobante, entrada.size() > 11 ? entrada.get(11) : "",
            entrada.size() > 12 ? entrada.get(12) : "", "", serie == null ? "" : serie.getPlantilla(), 0, comprobante,
            serie == null ? "" : serie.getSerie(), ""};
        for (Object o : d) {
            Datos.add(o);
        }
        op_ok = 1;
        dispose();
    }

    /** The sale's voucher: 3 invoice for a document type F, FA, FAC or FAV, else 2 receipt. */
    private int Comprobante() {
        // Example: "fac " becomes "FAC" and gives 3, while "B" or a missing element gives 2.
        String tipo = entrada.size() > 10 ? String.valueOf(entrada.get(10)).trim().toUpperCase() : "";
        return tipo.matches("F|FA|FAC|FAV") ? 3 : 2;
    }

    /** The user's default series of the voucher in the branch, or null. */
    private ESeriesUsuario Serie(int comprobante) {
        // Returns the first series that matches the voucher, the default flag, the current store's
        // branch and the logged user, with user ids compared trimmed and case-insensitively.
        for (ESeriesUsuario o : LSeriesUsuario.Series()) {
            if (o.getId_comprobante() == comprobante && o.isPredeterminado() && o.getId_sucursal() == Integer.parseInt(format.getIdTienda())
                    && o.getId_usuario().trim().equalsIgnoreCase(String.valueOf(frmLogin.Id_Usuario).trim())) {
                return o;
            }
        }
        return null;
    }
}
