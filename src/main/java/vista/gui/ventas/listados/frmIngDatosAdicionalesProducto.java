/*
 * The dialog edits a copy: the constructor puts into ModelLinea the Dato/Valor pairs of the Model
 * rows whose Item text equals this line's item, and the user edits or adds pairs there. Aceptar
 * rewrites Model for this item only, removing its old rows and adding back each pair that has a
 * non-blank Dato, together with the item and product id. Cancelar leaves Model as it was. When the
 * caller passes no model, a new four-column one is made and handed back through Data.
 */
package vista.gui.ventas.listados;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.ModelClass;

/**
 * Additional data of one sale line (e.g. plate, engine or chassis number): rows Item, IdProducto,
 * Dato, Valor of the model the caller passes in Data.get("Model"). The user edits the Dato/Valor
 * pairs of this line; Aceptar leaves OP = 1 and the updated model in Data.get("Model").
 */
public class frmIngDatosAdicionalesProducto extends JDialog {

    public int OP = 0;
    public Map<String, Object> Data;

    private final ModelClass ModelLinea = new ModelClass();
    private final ModelClass Model;
    private final Object item;
    private final Object idProducto;

    public frmIngDatosAdicionalesProducto(Frame parent, boolean modal, Map<String, Object> data) {
        super(parent, modal);
        // A null map is replaced by a new one so the Data.get calls below work and the result
        // still has somewhere to go.
        this.Data = data == null ? new HashMap<>() : data;
        item = Data.get("Item");
        idProducto = Data.get("IdProducto");
        ModelClass m = (ModelClass) Data.get("Model");
        if (m == null) {
            m = new ModelClass();
            for (String c : new String[]{"Item", "IdProducto", "Dato", "Valor"}) {
                m.addColumn(c);
            }
        }
        Model = m;
        setTitle("Datos adicionales: " + Data.get("Producto"));
        ModelLinea.addColumn("Dato");
        ModelLinea.addColumn("Valor");
        ModelLinea.setEditable(0);
        ModelLinea.setEditable(1);
        for (int i = 0; i < Model.getRowCount(); i++) {
            // Compared as text, so an Integer item 1 matches "1"; a missing item matches rows
            // whose Item is null or the text "null".
            if (String.valueOf(Model.getValueAt(i, 0)).equals(String.valueOf(item))) {
                ModelLinea.addRow(new Object[]{Model.getValueAt(i, 2), Model.getValueAt(i, 3)});
            }
        }
        JPanel botones = new JPanel();
        JButton btnAgregar = new JButton("Agregar");
        JButton btnAceptar = new JButton("Aceptar");
        btnAceptar.setName("btnAceptar");
        JButton btnCancelar = new JButton("Cancelar");
        botones.add(btnAgregar);
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(new JLabel(" " + Data.get("Producto")), BorderLayout.NORTH);
        JTable tabla = new JTable(ModelLinea);
        getContentPane().add(new JScrollPane(tabla), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        // A new blank pair; if it is left blank, Aceptar drops it.
        btnAgregar.addActionListener(e -> ModelLinea.addRow(new Object[]{"", ""}));
        btnAceptar.addActionListener(e -> {
            // A cell still being edited holds its text in the editor; stopping the edit writes
            // that text to ModelLinea before Aceptar reads it.
            if (tabla.isEditing()) {
                tabla.getCellEditor().stopCellEditing();
            }
            Aceptar();
        });
        btnCancelar.addActionListener(e -> dispose());
    }

    private void Aceptar() {
        // Runs backwards so removing a row doesn't shift the rows not yet checked.
        for (int i = Model.getRowCount() - 1; i >= 0; i--) {
            if (String.valueOf(Model.getValueAt(i, 0)).equals(String.valueOf(item))) {
                Model.removeRow(i);
            }
        }
        for (int i = 0; i < ModelLinea.getRowCount(); i++) {
            Object dato = ModelLinea.getValueAt(i, 0);
            // Pairs with a null or blank Dato are skipped, while Valor may be blank.
            if (dato != null && !dato.toString().trim().isEmpty()) {
                Model.addRow(new Object[]{item, idProducto, dato, ModelLinea.getValueAt(i, 1)});
            }
        }
        Data.put("Model", Model);
        OP = 1;
        dispose();
    }
}
