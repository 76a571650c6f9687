/*
 * Splits the amount of a credit purchase into instalments and packages them for the purchase form.
 * The constructor labels the form from data and enables the buttons only when data has more than
 * ten entries. Generar fills modelcreditos from the instalment count and the day interval. Aceptar
 * generates first if the grid is empty, then builds CabCreditos and the one-row ModeDocs from data
 * and the first instalment, sets op_ok to 1 and closes.
 */
package vista.gui.compras;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import javax.swing.JButton;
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
 * The instalments of a purchase on credit, for frmNewCompra. data (frmNewCompra.OperacionesCreditos):
 * 0 supplier, 1 amount, 2 year, 3 month, 4 date, 5 currency, 6 user, 7 supplier's name, 8 its
 * document, 9 number, 10 document reference, 11 supplier, 12 op, 13 branch, 14 purchase number,
 * 15 date. Generar splits the amount into equal instalments every so many days; Aceptar hands back
 * op_ok = 1, the credit header (CabCreditos: 0 op, 1 credit id, 2 branch, 3 amortisation, 4
 * instalments, 5 issue date, 6 interval, 7 amount, 8 interest-only instalments, 9 capital per
 * instalment, 10 instalment), the instalments (modelcreditos) and the exchanged document (ModeDocs).
 */
public class frmCanjecreditosCompras extends JDialog {

    public ArrayList CabCreditos;
    /**
     * This field is static, so every instance shares it, and it holds the document of the most
     * recently accepted dialog.
     */
    public static ModelClass ModeDocs;
    public ModelClass modelcreditos;
    public int op_ok = 0;
    private final Gutil format = new Gutil();
    private ArrayList data;
    JTextField txtNroCuotas = new JTextField("1", 4);
    JTextField txtIntervalo = new JTextField("30", 4);
    JTable tblCuotas = new JTable();
    JButton btnGenerar = new JButton("Generar");
    JButton btnAceptar = new JButton("Aceptar");

    public frmCanjecreditosCompras() {
    }

    public frmCanjecreditosCompras(Frame parent, boolean modal, ArrayList dat) {
        super(parent, modal);
        data = dat;
        setTitle("Cuotas de la compra");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        modelcreditos = new ModelClass();
        for (String c : new String[]{"Cuota", "letra", "Fecha", "Capital", "Intereses", "Monto Cuota", "Pagos", "Saldo", "Dias",
            "estado", "idCuota", "op"}) {
            modelcreditos.addColumn(c);
        }
        tblCuotas.setModel(modelcreditos);
        // The indices given here are letra, Intereses, Pagos, estado, idCuota and op; Generar
        // still fills those columns.
        Gutil.setOcultarColumnasJTable(tblCuotas, new int[]{1, 4, 6, 9, 10, 11});
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // With fewer than eleven entries the header label is empty and both buttons stay disabled.
        boolean hay = dat != null && dat.size() > 10;
        top.add(new JLabel(hay ? dat.get(7) + "  " + dat.get(10) + "  Importe " + format.FormatMoney(String.valueOf(dat.get(1))) : ""));
        top.add(new JLabel("Nro. cuotas"));
        top.add(txtNroCuotas);
        top.add(new JLabel("Cada (días)"));
        top.add(txtIntervalo);
        top.add(btnGenerar);
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(btnAceptar);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblCuotas), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        btnGenerar.addActionListener(e -> Generar());
        btnAceptar.addActionListener(e -> Aceptar());
        btnGenerar.setEnabled(hay);
        btnAceptar.setEnabled(hay);
        setSize(700, 380);
    }

    /**
     * Blank or non-numeric text reads as 0, which Generar rejects.
     */
    private int entero(JTextField t) {
        try {
            return Integer.parseInt(t.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Equal instalments; the last one takes the cents left over. */
    void Generar() {
        int n = entero(txtNroCuotas), dias = entero(txtIntervalo);
        if (n <= 0 || dias <= 0) {
            JOptionPane.showMessageDialog(this, "Ingrese el número de cuotas y los días entre cuotas", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        double monto = Double.parseDouble(format.QuitarFormatNumer(String.valueOf(data.get(1))));
        // Each instalment is the amount divided evenly and cut down to the cent; 100.00 in 3 gives
        // 33.33.
        double cuota = Math.floor(monto / n * 100) / 100;
        Calendar cal = Calendar.getInstance();
        java.util.Date fecha = format.getDate(String.valueOf(data.get(4)));
        // Without a parsable purchase date, the schedule starts from today.
        if (fecha != null) {
            cal.setTime(fecha);
        }
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        modelcreditos.setRowCount(0);
        double saldo = monto;
        for (int i = 1; i <= n; i++) {
            // The calendar is never reset, so instalment i falls dias*i days after the start, and
            // that is also its Dias value; an interval of 30 gives 30, 60 and 90.
            cal.add(Calendar.DATE, dias);
            // The last instalment takes the rounded remainder so that the instalments add up to
            // the amount. In the example, 100.00 in 3 gives 33.33, 33.33 and 33.34.
            double m = i == n ? Math.round(saldo * 100) / 100.0 : cuota;
            saldo -= m;
            modelcreditos.addRow(new Object[]{i, "", f.format(cal.getTime()), format.FormatMoney(m), "0.00", format.FormatMoney(m),
                "0.00", format.FormatMoney(m), dias * i, 1, 0, 1});
        }
    }

    void Aceptar() {
        if (modelcreditos.getRowCount() == 0) {
            Generar();
            // If the inputs were invalid, Generar added no rows, so op_ok stays 0 and the dialog
            // stays open.
            if (modelcreditos.getRowCount() == 0) {
                return;
            }
        }
        double monto = Double.parseDouble(format.QuitarFormatNumer(String.valueOf(data.get(1))));
        int n = modelcreditos.getRowCount();
        CabCreditos = new ArrayList();
        CabCreditos.add(1);
        CabCreditos.add(0);
        CabCreditos.add(data.get(13));
        CabCreditos.add("0");
        CabCreditos.add(n);
        CabCreditos.add(data.get(4));
        CabCreditos.add(entero(txtIntervalo));
        CabCreditos.add(format.FormatMoney(monto));
        CabCreditos.add(0);
        // Capital and instalment amount come from the first row. In the 100.00 example that is
        // 33.33, even though the last instalment is 33.34.
        CabCreditos.add(modelcreditos.getValueAt(0, 3));
        CabCreditos.add(modelcreditos.getValueAt(0, 5));
        ModeDocs = new ModelClass();
        for (String c : new String[]{"documento", "proveedor", "importe", "anio", "mes", "compra", "op_inic", "op", "id_creditocompra"}) {
            ModeDocs.addColumn(c);
        }
        // This single row describes the document being exchanged and carries the full amount as an
        // unformatted double.
        ModeDocs.addRow(new Object[]{data.get(10), data.get(7), monto, data.get(2), data.get(3), data.get(14), 1, 1, 0});
        op_ok = 1;
        dispose();
    }
}
