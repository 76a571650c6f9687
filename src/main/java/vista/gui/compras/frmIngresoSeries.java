/*
 * Collects one serial number per unit of a product line and writes them into the caller's shared
 * series grid. The constructor rounds the quantity at data index 2 and copies up to that many rows
 * of the grid whose product column (6) matches data index 0. It then pads with blank rows numbered
 * on from there. Aceptar requires every series to be non-blank and unique ignoring case. It then
 * removes all of the product's rows from the shared grid and appends the dialog's rows in their
 * place, so reopening the dialog for the same product shows what was last accepted.
 */
package vista.gui.compras;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.ModelClass;
import vista.gui.almacen.frmNewIngItemsinventario;

/**
 * The serial numbers of the units of one product line. data: 0 product, 1 description, 2 quantity,
 * 3 unit, 4 warehouse, 5 who asks (3 the purchase, frmNewCompra; 4 the inventory items,
 * frmNewIngItemsinventario). One row per unit, filled from and written back to the caller's
 * shared series grid (ModelSeries: index, series, chassis, model year, make year, id, product,
 * unit, state, warehouse, op).
 */
public class frmIngresoSeries extends JDialog {

    private ArrayList data;
    ModelClass ModelDetalle = new ModelClass();
    JTable tblDetalle = new JTable(ModelDetalle);
    JButton btnAceptar = new JButton("Aceptar");

    public frmIngresoSeries() {
    }

    public frmIngresoSeries(Frame parent, boolean modal, ArrayList dat) {
        super(parent, modal);
        data = dat;
        setTitle("Series de " + dat.get(1));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        for (String c : new String[]{"Item", "Nro.Serie", "Nro.Chasis", "Año./Modelo", "Año./Fabricación"}) {
            ModelDetalle.addColumn(c);
        }
        // Columns 1 to 4 (series, chassis, model year, make year) are editable; the item number in
        // column 0 is not.
        for (int c = 1; c <= 4; c++) {
            ModelDetalle.setEditable(c);
        }
        // Thousands commas are dropped before parsing and the result is rounded: "1,200.00" gives
        // 1200 rows, and 2.5 gives 3 through Math.round.
        int cantidad = (int) Math.round(Double.parseDouble(String.valueOf(dat.get(2)).replace(",", "").trim()));
        ModelClass series = series();
        int n = 0;
        // Stops once cantidad rows are taken, so when the quantity has dropped below the stored
        // series only the first matches in grid order are kept; a null grid yields blank rows
        // only.
        for (int i = 0; series != null && i < series.getRowCount() && n < cantidad; i++) {
            if (String.valueOf(dat.get(0)).equals(String.valueOf(series.getValueAt(i, 6)))) {
                ModelDetalle.addRow(new Object[]{++n, series.getValueAt(i, 1), series.getValueAt(i, 2), series.getValueAt(i, 3),
                    series.getValueAt(i, 4)});
            }
        }
        // Pads to exactly one row per unit: with quantity 3 and one stored series, rows 2 and 3
        // come out blank.
        while (n < cantidad) {
            ModelDetalle.addRow(new Object[]{++n, "", "", "", ""});
        }
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(new JLabel(dat.get(0) + " - " + dat.get(1) + "   Cantidad " + cantidad));
        pie.add(btnAceptar);
        getContentPane().add(new JScrollPane(tblDetalle), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> Aceptar());
        setSize(620, 360);
    }

    /** The caller's shared series grid. */
    private ModelClass series() {
        // Selector 4 picks the inventory items form's grid; any other value, 3 included, picks
        // frmNewCompra's grid.
        return "4".equals(String.valueOf(data.get(5))) ? frmNewIngItemsinventario.ModelSeries : frmNewCompra.ModelSeries;
    }

    void Aceptar() {
        // Commits a cell still being typed, otherwise its text would not yet be in the model when
        // the checks below read it.
        if (tblDetalle.isEditing()) {
            tblDetalle.getCellEditor().stopCellEditing();
        }
        Set<String> vistas = new HashSet<>();
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            String s = String.valueOf(ModelDetalle.getValueAt(i, 1)).trim();
            if (s.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Ingrese el número de serie del item " + (i + 1), "Aviso", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Series are compared after trimming and upper-casing, so "ab1" and " AB1" count as
            // the same and the save stops.
            if (!vistas.add(s.toUpperCase())) {
                JOptionPane.showMessageDialog(this, "La serie " + s + " está repetida", "Aviso", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        ModelClass series = series();
        if (series == null) {
            dispose();
            return;
        }
        // Walks backward so that removing a row does not shift the indexes still to be visited.
        for (int i = series.getRowCount() - 1; i >= 0; i--) {
            if (String.valueOf(data.get(0)).equals(String.valueOf(series.getValueAt(i, 6)))) {
                series.removeRow(i);
            }
        }
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // The index continues after the rows left for other products: with 5 left, the first
            // appended row gets 6. Each row gets id 0, state 1 and op 1, plus the product, unit
            // and warehouse from data indexes 0, 3 and 4.
            series.addRow(new Object[]{series.getRowCount() + 1, String.valueOf(ModelDetalle.getValueAt(i, 1)).trim(),
                ModelDetalle.getValueAt(i, 2), ModelDetalle.getValueAt(i, 3), ModelDetalle.getValueAt(i, 4), 0, data.get(0),
                data.get(3), 1, data.get(4), 1});
        }
        dispose();
    }
}
