/*
 * Queries LogCompra.v_proveedores for at most 200 active suppliers whose document or name holds
 * the typed text, and rebuilds a four-column grid from the result. The query runs once at start
 * and again on every key release in the box. Seleccionar reads that same result at the chosen grid
 * row, fills the three public fields and disposes the dialog.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;
import util.Gutil;

/** Supplier picker: filter by document or name; a double click or Enter chooses the row. */
public class frmListarProveedores extends JDialog {

    /**
     * These stay null until a pick, so a null Id_Proveedor after the dialog returns means nothing
     * was chosen.
     */
    public String Id_Proveedor;
    public String Proveedor;
    public String doc_proveedor;
    private final Gutil format = new Gutil();
    /**
     * Result of the last query; grid row i shows row i of it.
     */
    private ListTableModel tblProveedores = new ListTableModel();
    private final ModelClass Model = new ModelClass();
    JTextField txtFiltrar = new JTextField(30);
    JTable tblGrid = new JTable();
    JButton btnAceptar = new JButton("Aceptar");

    public frmListarProveedores() {
        this(null, true);
    }

    public frmListarProveedores(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Proveedores");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        Model.addColumn("Código");
        Model.addColumn("R.U.C / D.N.I");
        Model.addColumn("Proveedor");
        Model.addColumn("Dirección");
        tblGrid.setModel(Model);
        JPanel top = new JPanel();
        top.add(new JLabel("Buscar"));
        top.add(txtFiltrar);
        JPanel bottom = new JPanel();
        bottom.add(btnAceptar);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        txtFiltrar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Any released key, arrows and Shift included, runs a new query with the current
                // text.
                Listar(txtFiltrar.getText());
            }
        });
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    Seleccionar();
                }
            }
        });
        btnAceptar.addActionListener(e -> Seleccionar());
        Listar("");
        setSize(640, 400);
    }

    void Listar(String filtro) {
        IdCompra IdC = new IdCompra();
        // Quotes are doubled, so O'Brien becomes O''Brien inside the quoted pattern.
        IdC.setCondicion(" where id_estado = 1 and documento || nombres ilike '%" + filtro.replace("'", "''") + "%' order by nombres limit 200");
        tblProveedores = new LogCompra(format.paramsDatabase()).v_proveedores(IdC);
        Model.setRowCount(0);
        for (int i = 0; i < tblProveedores.getRowCount(); i++) {
            Model.addRow(new Object[]{tblProveedores.getValueAt(i, 0), tblProveedores.getValueAt(i, 1),
                tblProveedores.getValueAt(i, 2), tblProveedores.getValueAt(i, 3)});
        }
    }

    void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        // With no selection and a single match, that match is taken, so Aceptar works right after
        // filtering down to one supplier.
        if (row < 0 && tblProveedores.getRowCount() == 1) {
            row = 0;
        }
        // With no selection and several rows nothing happens and the dialog stays open.
        if (row >= 0) {
            Id_Proveedor = tblProveedores.getValueAt(row, 0).toString();
            doc_proveedor = tblProveedores.getValueAt(row, 1).toString();
            Proveedor = tblProveedores.getValueAt(row, 2).toString();
            // dispose alone closes the dialog and returns control to a modal caller.
            dispose();
        }
    }
}
