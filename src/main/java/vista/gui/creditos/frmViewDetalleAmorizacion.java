/*
 * Shows the given instalments as a six-column grid with a close button below it. The rows are
 * built once, in the constructor, from the values each entry holds at that moment. Later changes
 * to the list or its entries do not reach the grid.
 */
package vista.gui.creditos;

import Creditos.CuotaListEntity;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.ModelClass;
import util.Gutil;

/** How a touch-screen payment is spread over the instalments: their balance, mora and payment. */
public class frmViewDetalleAmorizacion extends JDialog {

    public frmViewDetalleAmorizacion() {
        // An empty list gives a grid with its six headers and no rows, with no parent frame and
        // modal set.
        this(null, true, java.util.Collections.emptyList());
    }

    public frmViewDetalleAmorizacion(Frame parent, boolean modal, List<CuotaListEntity> cuotas) {
        super(parent, modal);
        setTitle("Detalle de la amortización");
        Gutil format = new Gutil();
        ModelClass model = new ModelClass();
        for (String c : new String[]{"Cuota", "Saldo cuota", "Mora pendiente", "Saldo total", "Pago cuota", "Pago mora"}) {
            model.addColumn(c);
        }
        // Each instalment becomes one row, in list order. Each of the five amounts is turned into
        // text with String.valueOf before FormatMoney formats it.
        for (CuotaListEntity e : cuotas) {
            model.addRow(new Object[]{e.getNroCuota(), format.FormatMoney(String.valueOf(e.getImpSaldoCuota())),
                format.FormatMoney(String.valueOf(e.getImpMoraPendiente())), format.FormatMoney(String.valueOf(e.getImpSaldoPendiente())),
                format.FormatMoney(String.valueOf(e.getImpPagoCuota())), format.FormatMoney(String.valueOf(e.getImpMoraAmortizada()))});
        }
        JButton btnCerrar = new JButton("Cerrar");
        // Closing only hides the dialog, so the caller still holds it and decides whether to show
        // it again or dispose it.
        btnCerrar.addActionListener(e -> setVisible(false));
        getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        getContentPane().add(btnCerrar, BorderLayout.SOUTH);
        // The size is set before pack so that pack lays the dialog out at 600 by 280.
        setPreferredSize(new Dimension(600, 280));
        pack();
    }
}
