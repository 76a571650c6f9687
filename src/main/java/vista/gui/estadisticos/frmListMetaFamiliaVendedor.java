/*
 * Takes the id of a seller's goal from the data map, lists the family goals stored under it,
 * ordered by family, and lets the user change the Meta column. Grabar sends the whole grid model,
 * including the hidden Id column of each row, to MetaFamiliaVendedor. On "Ok" it reloads the grid
 * from the database. The map also supplies the seller and period shown in the header label.
 */
package vista.gui.estadisticos;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.ModelClass;
import sysgrif.ident.ventas.EMetasVenta;
import sysgrif.logic.facturacion.LogMetaVenta;
import util.Gutil;

/**
 * A seller's sales goal split by family, from frmMetasVentas: data holds the year ("año"), month,
 * seller and the id of the seller's goal ("IdMetaVendedor"). The goal of each family is typed in
 * the grid and saved; a goal of 0 takes the family out of the split.
 */
public class frmListMetaFamiliaVendedor extends JDialog {

    Gutil format = new Gutil();
    private final ModelClass Model = new ModelClass();
    /**
     * 0 when the map has no usable id, and Listar then queries the goals of id_metavendedor = 0.
     */
    private long IdMetaVendedor;
    JTable tblGrid = new JTable();
    JButton btnGrabar = new JButton("Grabar");
    JButton btnSalir = new JButton("Salir");

    public frmListMetaFamiliaVendedor() {
        this(null, true, new HashMap<>());
    }

    public frmListMetaFamiliaVendedor(Frame parent, boolean modal, Map<String, Object> data) {
        super(parent, modal);
        Object id = data.get("IdMetaVendedor");
        // Surrounding spaces are trimmed, so " 42 " gives 42. Text that is not a whole number
        // throws NumberFormatException while the dialog is being built.
        IdMetaVendedor = id == null || id.toString().trim().isEmpty() ? 0 : Long.parseLong(id.toString().trim());
        setTitle("Metas del Vendedor por Familia");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JLabel lblCabecera = new JLabel("<html><b>Vendedor:</b> " + data.get("id_vendedor") + "&nbsp;&nbsp;&nbsp;<b>Periodo:</b> "
                + data.get("mes") + "/" + data.get("año") + "</html>");
        lblCabecera.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        Model.addColumn("Código");
        Model.addColumn("Familia");
        Model.addColumn("Meta");
        Model.addColumn("Venta");
        Model.addColumn("Id");
        // Column 2 is Meta, the only value the user is meant to type.
        Model.setEditable(2);
        tblGrid.setModel(Model);
        JScrollPane scroll = new JScrollPane(tblGrid);
        scroll.setPreferredSize(new Dimension(560, 260));
        JPanel sur = new JPanel();
        sur.add(btnGrabar);
        sur.add(btnSalir);
        getContentPane().add(lblCabecera, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(sur, BorderLayout.SOUTH);
        format.MetroTableUI(tblGrid, scroll);
        // Column 4 (Id) is hidden from the grid but stays in Model, so each row's key still
        // travels to the save.
        format.setOcultarColumnasJTable(tblGrid, new int[]{4});
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        Listar();
        pack();
    }

    private void Listar() {
        EMetasVenta IdM = new EMetasVenta();
        IdM.setCondicion("where id_metavendedor = " + IdMetaVendedor + " order by familia");
        ListTableModel t = new LogMetaVenta(format.paramsDatabase()).v_metafamiliavendedor(IdM);
        // The rows are cleared first so a reload after saving does not duplicate them.
        Model.removeAllRows();
        for (int i = 0; i < t.getRowCount(); i++) {
            // The five view columns fill the five model columns in the same order: code, family,
            // goal, sales, id.
            Model.addRow(new Object[]{t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 2), t.getValueAt(i, 3), t.getValueAt(i, 4)});
        }
    }

    private void Grabar() {
        // Ends an edit still open so the value being typed reaches the model before it is read.
        // Without this, the last edited cell would be saved with its old value.
        if (tblGrid.isEditing()) {
            tblGrid.getCellEditor().stopCellEditing();
        }
        EMetasVenta IdM = new EMetasVenta();
        IdM.setIdMeta(IdMetaVendedor);
        // The whole model is passed, untouched rows included, together with the goal id set above.
        IdM.setModelFamilia(Model);
        Object[] obj = new LogMetaVenta(format.paramsDatabase()).MetaFamiliaVendedor(IdM);
        // The first element "Ok" means the save worked, and reloading then shows what was stored.
        // Any other answer is shown whole as an error, and the grid keeps the user's edits.
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(getRootPane(), "Registro procesado", "Aviso", JOptionPane.INFORMATION_MESSAGE);
            Listar();
        } else {
            JOptionPane.showMessageDialog(getRootPane(), obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
