/*
 * Dialog that searches products by code or name and returns the one picked for a discount rule.
 * Buscar runs the query, keeps the full result in tblProd and copies three of its columns into the
 * grid. Aceptar takes the selected grid row as an index into tblProd, which works because both are
 * filled row for row in the same loop and the grid has no sorter. The results go into the public
 * fields, and op is set to 1 before the dialog closes.
 */
package vista.gui.ventas.Reglasdescuentos;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import sistema.IdSistema;
import sysgrif.logic.mantenimiento.LogProducto;
import util.Gutil;

/**
 * Picks the product (and its unit) that a discount rule applies to: products found by code or name;
 * Aceptar leaves op = 1 and the chosen product, unit and their ids.
 */
public class frmNewCondicionGrupo extends JDialog {

    Gutil format = new Gutil();
    /**
     * The public results are read by the caller after the modal dialog returns. They stay null
     * unless Aceptar completes.
     */
    public Object id_producto;
    public Object id_unidad;
    /**
     * 0 means the dialog was cancelled or closed; 1 means a product was chosen.
     */
    public int op = 0;
    public Object producto;
    public Object unidad;
    /**
     * The last search result, including columns not shown in the grid. It is empty before the
     * first search.
     */
    ListTableModel tblProd = new ListTableModel();
    final JTextField txtBuscar = new JTextField(20);
    /**
     * Cells are read-only, so a double click selects a row instead of starting an edit.
     */
    final DefaultTableModel model = new DefaultTableModel(new Object[]{"Código", "Producto", "Unidad"}, 0) {
        @Override
        public boolean isCellEditable(int r, int c) {
            return false;
        }
    };
    final JTable tblGrid = new JTable(model);
    final JButton btnBuscar = new JButton("Buscar");
    final JButton btnAceptar = new JButton("Aceptar");
    final JButton btnCancelar = new JButton("Cancelar");

    public frmNewCondicionGrupo() {
        this(null, true);
    }

    public frmNewCondicionGrupo(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Productos de la regla");
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Producto:"));
        top.add(txtBuscar);
        top.add(btnBuscar);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(btnAceptar);
        bottom.add(btnCancelar);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        btnBuscar.addActionListener(e -> Buscar());
        // Enter in the search field runs the same search as the button.
        txtBuscar.addActionListener(e -> Buscar());
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
        setSize(560, 320);
    }

    private void Buscar() {
        IdSistema IdS = new IdSistema();
        // Quotes are doubled before the text goes into the condition.
        String t = txtBuscar.getText().trim().replace("'", "''");
        // Matches the text anywhere in the code and full name joined by a space,
        // case-insensitively. Results are ordered by name and capped at 200 rows. Empty text
        // matches every product, up to that cap.
        IdS.setCondicion(" where id_producto || ' ' || nombrecompleto ilike '%" + t + "%' order by nombrecompleto limit 200");
        tblProd = new LogProducto(format.paramsDatabase()).v_producto_stock(IdS);
        // Clears the previous results before adding the new ones.
        model.setRowCount(0);
        for (int i = 0; i < tblProd.getRowCount(); i++) {
            // Shows columns 0, 1 and 5. Column 7, the unit id, stays only in tblProd.
            model.addRow(new Object[]{tblProd.getValueAt(i, 0), tblProd.getValueAt(i, 1), tblProd.getValueAt(i, 5)});
        }
    }

    private void Aceptar() {
        int r = tblGrid.getSelectedRow();
        if (r < 0) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un producto", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Reads tblProd at the grid row. Column 7 supplies the unit id that the grid does not
        // display.
        id_producto = tblProd.getValueAt(r, 0);
        producto = tblProd.getValueAt(r, 1);
        unidad = tblProd.getValueAt(r, 5);
        id_unidad = tblProd.getValueAt(r, 7);
        op = 1;
        dispose();
    }
}
