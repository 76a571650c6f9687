/*
 * Edits the material rows of one quote line, which are the rows of the caller's composition model
 * whose column 11 equals the line's product id. The constructor copies those rows into a local
 * Model with the same columns. Agregar and Quitar change only that local copy. Aceptar writes it
 * back by deleting the line's rows from the composition model and appending the local ones, then
 * sets op to 1. Salir disposes without touching the composition model, so callers read op after
 * the modal dialog closes to tell the two apart.
 */
package vista.gui.ventas;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.math.BigDecimal;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;
import util.Gutil;

/**
 * The materials of one quote line (data: code, price list, price, unit, description and item of the
 * line): the rows of the quote's composition grid (composicion) whose parent product is the line's are
 * edited here; Aceptar puts them back (op = 1).
 */
public class frmNewItemCotizacion extends JDialog {

    /**
     * Used for the database parameters of the product lookup and to strip number formatting from
     * the typed quantity.
     */
    Gutil format = new Gutil();
    /**
     * Stays 0 unless Aceptar runs.
     */
    public int op = 0;
    /**
     * The caller's model, kept by reference; only Aceptar changes it.
     */
    ModelClass ModelComposicion;
    /**
     * Held as a string and compared with String.valueOf of column 11, so an id stored as 25
     * matches "25".
     */
    String Id_producto;
    Object Id_unidad;
    Object Id_lista;
    final ModelClass Model = new ModelClass();
    final JTable tblGrid = new JTable(Model);
    final JTextField txtProducto = new JTextField(8);
    final JTextField txtCantidad = new JTextField("1", 5);
    final JButton btnAgregar = new JButton("Agregar");
    final JButton btnQuitar = new JButton("Quitar");
    final JButton btnAceptar = new JButton("Aceptar");
    final JButton btnSalir = new JButton("Salir");

    public frmNewItemCotizacion() {
    }

    /**
     * Reads data index 0 as the product id, 1 as the list id, 3 as the unit id and 4 as the title
     * text.
     */
    public frmNewItemCotizacion(Frame parent, boolean modal, ArrayList data, ModelClass composicion) {
        super(parent, modal);
        ModelComposicion = composicion;
        Id_producto = String.valueOf(data.get(0));
        Id_lista = data.get(1);
        Id_unidad = data.get(3);
        setTitle("Composición de " + data.get(4));
        // The local model takes every column name of composicion, so rows copy across index for
        // index in both directions.
        for (int c = 0; c < composicion.getColumnCount(); c++) {
            Model.addColumn(composicion.getColumnName(c));
        }
        // Removes view columns from the last down to index 5, so each removal leaves the lower
        // indexes in place; with 15 columns it removes 14 through 5 and shows 0 to 4, while the
        // model keeps all columns for Aceptar.
        for (int c = composicion.getColumnCount() - 1; c > 4; c--) {
            tblGrid.removeColumn(tblGrid.getColumnModel().getColumn(c));
        }
        // Column 3 is where Agregar puts the quantity.
        Model.setEditable(3);
        for (int i = 0; i < composicion.getRowCount(); i++) {
            if (Id_producto.equals(String.valueOf(composicion.getValueAt(i, 11)))) {
                Object[] fila = new Object[composicion.getColumnCount()];
                for (int c = 0; c < fila.length; c++) {
                    fila[c] = composicion.getValueAt(i, c);
                }
                Model.addRow(fila);
            }
        }
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Material:"));
        top.add(txtProducto);
        top.add(new JLabel("Cant.:"));
        top.add(txtCantidad);
        top.add(btnAgregar);
        top.add(btnQuitar);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(btnAceptar);
        bottom.add(btnSalir);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        btnAgregar.addActionListener(e -> Agregar());
        btnQuitar.addActionListener(e -> {
            if (tblGrid.getSelectedRow() >= 0) {
                Model.removeRow(tblGrid.getSelectedRow());
            }
        });
        btnAceptar.addActionListener(e -> Aceptar());
        btnSalir.addActionListener(e -> dispose());
        setSize(620, 320);
    }

    private void Agregar() {
        IdSistema IdS = new IdSistema();
        // Single quotes in the typed code are doubled before it is embedded in the where clause as
        // a text literal.
        IdS.setCondicion(" where id_producto='" + txtProducto.getText().trim().replace("'", "''") + "'");
        ListTableModel p = new LogProducto(format.paramsDatabase()).v_producto_stock(IdS);
        // With no matching product a warning is shown and no row is added.
        if (p.getRowCount() == 0) {
            JOptionPane.showMessageDialog(rootPane, "No se encontró el producto", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The row is sized to the model but indexes 0 to 14 are written, so composicion needs at
        // least 15 columns.
        Object[] fila = new Object[Model.getColumnCount()];
        // The item number is the row count plus one, so with 3 rows the new one gets 4.
        fila[0] = Model.getRowCount() + 1;
        fila[1] = p.getValueAt(0, 0);
        fila[2] = p.getValueAt(0, 1);
        // If the stripped text is not a number, BigDecimal's constructor throws and no row is
        // added.
        fila[3] = new BigDecimal(format.QuitarFormatNumer(txtCantidad.getText()));
        fila[4] = p.getValueAt(0, 9);
        fila[5] = "+";
        fila[6] = p.getValueAt(0, 0);
        fila[7] = p.getValueAt(0, 7);
        fila[8] = 1;
        fila[9] = "A";
        fila[10] = 1;
        // Columns 11 to 13 tie the row to this line's product, unit and list; column 11 is the key
        // that the constructor and Aceptar filter on.
        fila[11] = Id_producto;
        fila[12] = Id_unidad;
        fila[13] = Id_lista;
        fila[14] = 0;
        Model.addRow(fila);
        // Only the code field is cleared; the quantity stays for the next material.
        txtProducto.setText("");
    }

    private void Aceptar() {
        // Runs backwards so that removing a row does not shift the indexes still to be visited.
        for (int i = ModelComposicion.getRowCount() - 1; i >= 0; i--) {
            if (Id_producto.equals(String.valueOf(ModelComposicion.getValueAt(i, 11)))) {
                ModelComposicion.removeRow(i);
            }
        }
        // The edited rows are appended at the end of composicion, so this line's materials move
        // after all the others.
        for (int i = 0; i < Model.getRowCount(); i++) {
            Object[] fila = new Object[Model.getColumnCount()];
            for (int c = 0; c < fila.length; c++) {
                fila[c] = Model.getValueAt(i, c);
            }
            ModelComposicion.addRow(fila);
        }
        op = 1;
        dispose();
    }
}
