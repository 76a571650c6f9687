/*
 * Queries the current company's credits of kind "Anticipo" whose customer, customer document or
 * document contains the filter text, newest first, and shows them in a grid. The list is loaded
 * once with an empty filter, and again whenever Enter is pressed in the filter box. Aceptar copies
 * the chosen row's values from the last query result into the public fields, sets acepta and hides
 * the dialog. The caller reads those fields after the modal dialog returns, checking acepta first.
 */
package vista.gui.creditos.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.creditos.LogCreditos;
import util.Gutil;

/**
 * Picks a customer's advance (a credit of kind "Anticipo") to pay more into it: acepta is 1 and the
 * customer and advance are handed back. The sales screens' picker of the same name
 * (vista.gui.ventas.listados.frmListAnticipos) applies an advance to an invoice instead.
 */
public class frmListAnticipos extends JDialog {

    public String CLIENTE;
    public String DNI;
    public String DOCUMENTO;
    public String IDCREDITO;
    public String ID_CLIENTE;
    public String ID_SUCCREDITO;
    /**
     * Stays 0 when the dialog is closed with Salir or the window, and then the public fields above
     * keep their earlier values.
     */
    public int acepta = 0;

    Gutil format = new Gutil();
    /**
     * Last query result, read by Aceptar with the grid's row index. That index matches because
     * Listar rebuilds the grid from this model row for row, in the same order.
     */
    private ListTableModel tblCred;
    private final ModelClass model = new ModelClass();
    private final JTextField txtFiltro = new JTextField();
    private final JTable tblGrid = new JTable();

    public frmListAnticipos() {
        this(null, true);
    }

    public frmListAnticipos(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Anticipos de clientes");
        for (String c : new String[]{"Documento", "Fecha", "Cliente", "M", "Anticipo", "Saldo"}) {
            model.addColumn(c);
        }
        tblGrid.setModel(model);
        JButton btnAceptar = new JButton("Aceptar");
        JButton btnSalir = new JButton("Salir");
        JPanel botones = new JPanel();
        botones.add(btnAceptar);
        botones.add(btnSalir);
        getContentPane().add(txtFiltro, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setPreferredSize(new Dimension(700, 350));
        txtFiltro.addActionListener(e -> Listar(txtFiltro.getText()));
        btnAceptar.addActionListener(e -> Aceptar());
        btnSalir.addActionListener(e -> setVisible(false));
        Listar("");
        pack();
    }

    private void Listar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The three columns are joined so one text can match any of them, and ilike ignores case.
        // Single quotes are doubled so the filter stays inside the string literal, e.g. O'Brien
        // becomes O''Brien. An empty filter gives '%%', which lists every advance.
        IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and tipo_venta='Anticipo' and cliente || doc_cliente || documento ilike '%"
                + filtro.replace("'", "''") + "%' order by fec_credito desc");
        // Replaces the previous result before the grid is cleared and refilled, so tblCred and the
        // grid always hold the same rows.
        tblCred = new LogCreditos(format.paramsDatabase()).v_creditos_x_cobrar(IdS);
        model.removeAllRows();
        for (int i = 0; i < tblCred.getRowCount(); i++) {
            // Only view columns 0, 1, 2, 4, 5 and 7 are shown; the ids Aceptar needs stay in
            // tblCred alone.
            model.addRow(new Object[]{tblCred.getValueAt(i, 0), tblCred.getValueAt(i, 1), tblCred.getValueAt(i, 2), tblCred.getValueAt(i, 4),
                format.FormatMoney(String.valueOf(tblCred.getValueAt(i, 5))), format.FormatMoney(String.valueOf(tblCred.getValueAt(i, 7)))});
        }
    }

    private void Aceptar() {
        // -1 when no row is selected. No sorter is set on the grid, so the selected view row is
        // also the row of tblCred.
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione el anticipo", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        DOCUMENTO = String.valueOf(tblCred.getValueAt(row, 0));
        CLIENTE = String.valueOf(tblCred.getValueAt(row, 2));
        // Columns 12, 14, 15 and 19 of the view are never shown but hold the customer id, credit
        // id, credit branch id and DNI.
        ID_CLIENTE = String.valueOf(tblCred.getValueAt(row, 12));
        IDCREDITO = String.valueOf(tblCred.getValueAt(row, 14));
        ID_SUCCREDITO = String.valueOf(tblCred.getValueAt(row, 15));
        DNI = String.valueOf(tblCred.getValueAt(row, 19));
        acepta = 1;
        // Hidden rather than disposed, so the caller can still read the fields once the modal call
        // returns.
        setVisible(false);
    }
}
