/*
 * Listar fills a grid with every row of v_anticiposfacturas, since the empty condition applies no
 * filter, and gives each row an unticked box. Aceptar copies each ticked row to ModelSelect and
 * sums their amounts. When at least one row is ticked it closes with OP 1; with none ticked the
 * dialog stays open. OP is static, so callers read it through the class, and building a dialog
 * resets it to 0.
 */
package vista.gui.ventas.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.facturacion.LogFacturacion;
import util.Gutil;

/**
 * Advance invoices not yet applied (v_anticiposfacturas): the user ticks the ones the new invoice
 * consumes. On Aceptar, OP = 1, ModelSelect holds the ticked rows in the caller's advance columns
 * ("", Fecha, Documento, Cliente, Moneda, Importe, IdAnticipo, IdSucursal, Op, IdEstado), and
 * IdAnticipo / IdSucursalAnticipo / ImprteAnticipo describe them (ids of the last, sum of amounts).
 */
public class frmListAnticiposFacturas extends JDialog {

    /**
     * Shared by all instances: it holds the value left by the last dialog built, 0 unless that
     * dialog's Aceptar succeeded.
     */
    public static int OP = 0;
    public String IdAnticipo = "";
    public String IdSucursalAnticipo = "";
    /**
     * The FormatMoney text of the summed amounts; "0.00" until acceptance.
     */
    public String ImprteAnticipo = "0.00";
    public ModelClass ModelAnticipo;
    public ModelClass ModelSelect = new ModelClass();

    private final Gutil format = new Gutil();
    private final ModelClass ModelLista = new ModelClass();
    private final JTable tblGrid = new JTable(ModelLista);

    public frmListAnticiposFacturas(Frame parent, boolean modal, ModelClass modelAnticipo) {
        super(parent, modal);
        this.ModelAnticipo = modelAnticipo;
        // Reset here so an acceptance in an earlier dialog isn't read as one in this dialog.
        OP = 0;
        setTitle("Anticipos por aplicar");
        for (String c : new String[]{"", "Fecha", "Documento", "Cliente", "Moneda", "Importe", "IdAnticipo", "IdSucursal", "Op", "IdEstado"}) {
            ModelLista.addColumn(c);
            ModelSelect.addColumn(c);
        }
        ModelLista.setEditable(0);
        JPanel botones = new JPanel();
        JButton btnAceptar = new JButton("Aceptar");
        btnAceptar.setName("btnAceptar");
        JButton btnCancelar = new JButton("Cancelar");
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
        Listar();
    }

    private void Listar() {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion("");
        ListTableModel t = new LogFacturacion(format.paramsDatabase()).v_anticiposfacturas(IdS);
        for (int i = 0; i < t.getRowCount(); i++) {
            // View columns 0 to 6 go to grid columns 1 to 7, and view column 7 to IdEstado (column
            // 9); column 0 starts as an unticked false and Op is always "1".
            ModelLista.addRow(new Object[]{false, t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 2),
                t.getValueAt(i, 3), t.getValueAt(i, 4), t.getValueAt(i, 5), t.getValueAt(i, 6), "1", t.getValueAt(i, 7)});
        }
    }

    private void Aceptar() {
        BigDecimal suma = BigDecimal.ZERO;
        for (int i = 0; i < ModelLista.getRowCount(); i++) {
            // Boolean.TRUE.equals counts a null or non-Boolean cell as unticked.
            if (Boolean.TRUE.equals(ModelLista.getValueAt(i, 0))) {
                Object[] fila = new Object[10];
                for (int c = 0; c < 10; c++) {
                    fila[c] = ModelLista.getValueAt(i, c);
                }
                // The tick is replaced by "" to match the caller's blank first column.
                fila[0] = "";
                ModelSelect.addRow(fila);
                // Example: ticked rows of 100.00 and 50.50 sum to 150.50 before formatting.
                suma = suma.add(new BigDecimal(format.QuitarFormatNumer(String.valueOf(fila[5]))));
                // Overwritten for each ticked row, so these end with the ids of the last ticked
                // row in grid order.
                IdAnticipo = String.valueOf(fila[6]);
                IdSucursalAnticipo = String.valueOf(fila[7]);
            }
        }
        // With nothing ticked it returns with OP still 0 and the dialog stays open.
        if (ModelSelect.getRowCount() == 0) {
            return;
        }
        ImprteAnticipo = format.FormatMoney(suma.toPlainString());
        OP = 1;
        dispose();
    }
}
