/*
 * Lists up to 200 purchases of the current company, newest first and without credit notes, and
 * runs edit and annul on the selected one. Listar keeps the full v_compras rows in tblCompras and
 * shows a few of their columns in the grid, one grid row per result row in the same order. Because
 * of that, the grid's selected index is used directly as a row of tblCompras by Editar and Anular.
 * Editar copies that row into a list, with nulls as empty strings, for frmNewCompra. Anular asks
 * for confirmation, sends the purchase id and user, and reloads with the current filter on
 * success.
 */
package vista.gui.compras;

import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;
import util.Gutil;

/**
 * List of purchases (v_compras): search by document or supplier; New opens frmNewCompra, Edit
 * opens it with the selected row, Annul annuls the purchase and reverses its stock.
 */
public class frmListCompras extends JInternalFrame {

    private final Gutil format = new Gutil();
    /**
     * Holds the whole result of the last search; it must stay aligned row for row with Model for a
     * selected grid row to point at the right purchase.
     */
    private ListTableModel tblCompras = new ListTableModel();
    private final ModelClass Model = new ModelClass();
    JTextField txtFiltrar = new JTextField(30);
    JTable tblGrid = new JTable();
    JButton btnBuscar = new JButton("Buscar");
    JButton btnNuevo = new JButton("Nuevo");
    JButton btnEditar = new JButton("Editar");
    JButton btnAnular = new JButton("Anular");

    public frmListCompras() {
        super("Compras", true, true, true, true);
        for (String c : new String[]{"Nro.Compra", "Documento", "F./Compra", "R.U.C", "Proveedor", "M", "Total", "Estado"}) {
            Model.addColumn(c);
        }
        tblGrid.setModel(Model);
        JPanel top = new JPanel();
        top.add(new JLabel("Buscar"));
        top.add(txtFiltrar);
        top.add(btnBuscar);
        top.add(btnNuevo);
        top.add(btnEditar);
        top.add(btnAnular);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        btnBuscar.addActionListener(e -> Listar(txtFiltrar.getText()));
        txtFiltrar.addActionListener(e -> Listar(txtFiltrar.getText()));
        btnNuevo.addActionListener(e -> new frmNewCompra().setVisible(true));
        btnEditar.addActionListener(e -> Editar());
        btnAnular.addActionListener(e -> Anular());
        setSize(900, 450);
        // Loads the list at once with an empty filter so the window opens already filled.
        Listar("");
    }

    void Listar(String filtro) {
        IdCompra IdC = new IdCompra();
        // The filter is matched anywhere in the joined document, supplier name and supplier
        // document, without regard to case through ilike. Single quotes are doubled so the text
        // stays inside the SQL literal.
        IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and not nota_credito and DOC_COMPRA || nom_proveedor || doc_proveedor ilike '%"
                + filtro.replace("'", "''") + "%' order by fec_ingsistema desc limit 200");
        tblCompras = new LogCompra(format.paramsDatabase()).v_compras(IdC);
        // Clears the grid before refilling so rows from the previous search do not remain under
        // the new ones.
        Model.setRowCount(0);
        for (int i = 0; i < tblCompras.getRowCount(); i++) {
            // The number shown joins columns 6, 31 and 7 with dashes, and the date column keeps
            // only the first 10 characters of column 1.
            Model.addRow(new Object[]{tblCompras.getValueAt(i, 6) + "-" + tblCompras.getValueAt(i, 31) + "-" + tblCompras.getValueAt(i, 7),
                tblCompras.getValueAt(i, 50), tblCompras.getValueAt(i, 1).toString().substring(0, 10), tblCompras.getValueAt(i, 41),
                tblCompras.getValueAt(i, 42), tblCompras.getValueAt(i, 44), format.FormatMoney(tblCompras.getValueAt(i, 24).toString()),
                tblCompras.getValueAt(i, 48)});
        }
    }

    void Editar() {
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione un registro para realizar este proceso", "Alerta", JOptionPane.ERROR_MESSAGE);
            return;
        }
        ArrayList data = new ArrayList();
        for (int i = 0; i < tblCompras.getColumnCount(); i++) {
            // Null cells become empty strings so the form that reads the list by index receives no
            // nulls.
            data.add(tblCompras.getValueAt(row, i) == null ? "" : tblCompras.getValueAt(row, i));
        }
        new frmNewCompra(data).setVisible(true);
    }

    void Anular() {
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione un registro para realizar este proceso", "Alerta", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Anything but Yes, including closing the question, cancels the annulment.
        if (JOptionPane.showConfirmDialog(this, "¿Anular la compra " + tblCompras.getValueAt(row, 50) + "?", "Anular",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        IdCompra IdC = new IdCompra();
        // Column 56 holds the purchase id that AnularCompra needs.
        IdC.setId__compra(Long.parseLong(tblCompras.getValueAt(row, 56).toString()));
        IdC.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogCompra(format.paramsDatabase()).AnularCompra(IdC);
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "El documento de compra ha sido anulado...!!");
            // Reloads with the filter still in the box so the annulled row shows its new state.
            Listar(txtFiltrar.getText());
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
