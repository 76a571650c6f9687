/*
 * Reads the bank accounts of the person whose id is given, once, when the dialog is built, and
 * lists them ordered by account id. Aceptar with a row selected stores that account and hides the
 * dialog. Aceptar with nothing selected does nothing. Salir hides the dialog and leaves both
 * fields as they were, null if nothing was picked before.
 */
package vista.gui.creditos.listados;

import TableModel.ListTableModel;
import database.DataSet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.ModelClass;
import util.Gutil;

/**
 * Picks one of a supplier's bank accounts (where his bills of exchange are paid): id_cuenta and
 * cuenta (bank and number) of the chosen one, null when none is chosen.
 */
public class frmListCuentaBancariaProveedor extends JDialog {

    public String cuenta;
    public Object id_cuenta;

    public frmListCuentaBancariaProveedor() {
        this(null, true, "");
    }

    public frmListCuentaBancariaProveedor(Frame parent, boolean modal, String idProveedor) {
        super(parent, modal);
        setTitle("Cuentas bancarias del proveedor");
        ListTableModel t = new DataSet(new Gutil().paramsDatabase()).Listar(
                "select id_cuenta, banco, nro_cuenta, moneda from v_cuenta_bancaria_persona where id_persona = ? order by id_cuenta", idProveedor);
        ModelClass model = new ModelClass();
        for (String c : new String[]{"Código", "Banco", "Nro. Cuenta", "M"}) {
            model.addColumn(c);
        }
        // The grid is filled from t in the same order, so a selected grid row indexes t directly
        // when Aceptar reads it.
        for (int i = 0; i < t.getRowCount(); i++) {
            model.addRow(new Object[]{t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 2), t.getValueAt(i, 3)});
        }
        JTable grid = new JTable(model);
        JButton btnAceptar = new JButton("Aceptar");
        JButton btnSalir = new JButton("Salir");
        btnAceptar.addActionListener(e -> {
            int row = grid.getSelectedRow();
            if (row >= 0) {
                // Kept as the Object the query returned, with no conversion, and cuenta joins bank
                // and number with a space, e.g. BANCO and 001-2 give "BANCO 001-2".
                id_cuenta = t.getValueAt(row, 0);
                cuenta = t.getValueAt(row, 1) + " " + t.getValueAt(row, 2);
                setVisible(false);
            }
        });
        btnSalir.addActionListener(e -> setVisible(false));
        JPanel sur = new JPanel();
        sur.add(btnAceptar);
        sur.add(btnSalir);
        getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        getContentPane().add(sur, BorderLayout.SOUTH);
        setPreferredSize(new Dimension(520, 260));
        pack();
    }
}
