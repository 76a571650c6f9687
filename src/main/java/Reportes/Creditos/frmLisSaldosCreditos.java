/*
 * Builds a grid of the customer's credits with saldo above zero, earliest fec_credito first, and a
 * label with the sum of their saldo. Each row copies columns 0, 1, 3 and 4 of v_creditos_x_cobrar
 * and formats columns 5 to 7 as money.
 */
package Reportes.Creditos;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.creditos.LogCreditos;
import util.Gutil;

/**
 * The pending credits of a customer, shown before selling him on credit: op is 1 when the user
 * goes on ("Continuar"), 0 when he does not.
 */
public class frmLisSaldosCreditos extends JDialog {

    public int op = 0;
    public boolean select;
    public java.util.Map<String, Object> data = new java.util.HashMap<>();
    Gutil format = new Gutil();
    private final ModelClass model = new ModelClass();

    public frmLisSaldosCreditos() {
        // The no-argument form has no parent and an empty customer id, so the query asks for
        // id_cliente=''.
        this(null, true, "");
    }

    public frmLisSaldosCreditos(Frame parent, boolean modal, String idCliente) {
        super(parent, modal);
        setTitle("Saldos pendientes del cliente");
        for (String c : new String[]{"Documento", "Fecha", "Vencimiento", "M", "Crédito", "Pagos", "Saldo"}) {
            model.addColumn(c);
        }
        JTable grid = new JTable(model);
        IdSistema IdS = new IdSistema();
        // String.valueOf turns a null id into the text null, and each quote is doubled, so an id
        // such as a'b becomes 'a''b' inside the literal.
        IdS.setCondicion("where id_cliente='" + String.valueOf(idCliente).replace("'", "''") + "' and saldo>0 order by fec_credito");
        ListTableModel t = new LogCreditos(format.paramsDatabase()).v_creditos_x_cobrar(IdS);
        double total = 0;
        for (int i = 0; i < t.getRowCount(); i++) {
            model.addRow(new Object[]{t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 3), t.getValueAt(i, 4),
                format.FormatMoney(String.valueOf(t.getValueAt(i, 5))), format.FormatMoney(String.valueOf(t.getValueAt(i, 6))),
                format.FormatMoney(String.valueOf(t.getValueAt(i, 7)))});
            // The total adds the raw saldo text of column 7, parsed as a double, before any
            // formatting; the saldo>0 condition keeps rows with a null saldo out of the result.
            // For example, saldos of 120.50 and 79.50 give 200.0, which is then shown formatted.
            total += Double.parseDouble(String.valueOf(t.getValueAt(i, 7)));
        }
        JButton btnContinuar = new JButton("Continuar");
        JButton btnCancelar = new JButton("Cancelar");
        btnContinuar.addActionListener(e -> {
            op = 1;
            // Hiding the dialog instead of disposing it lets a modal show return while the dialog
            // and op stay readable by the caller.
            setVisible(false);
        });
        btnCancelar.addActionListener(e -> {
            op = 0;
            setVisible(false);
        });
        JPanel sur = new JPanel();
        sur.add(new JLabel("Saldo total: " + format.FormatMoney(total)));
        sur.add(btnContinuar);
        sur.add(btnCancelar);
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        getContentPane().add(sur, BorderLayout.SOUTH);
        setPreferredSize(new Dimension(650, 300));
        pack();
    }
}
