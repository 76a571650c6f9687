/*
 * Loads the active prices of one product from LogProducto.v_precios once, in the constructor,
 * ordered by list and unit of sale, and shows them in a grid. A double click or Enter on a row
 * copies four of its columns into datos and closes the dialog. Nothing reloads afterwards.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;
import util.Gutil;

/**
 * The units of sale of one product with their price. Picking one sets Selecciono and datos:
 * 0 price list, 1 unit of sale, 2 unit, 3 price 1.
 */
public class frmListaUnidades extends JDialog {

    /**
     * True only after a pick; closing the window leaves it false and datos null.
     */
    public boolean Selecciono = false;
    public List datos;
    private final JTable tblGrid = new JTable();
    /**
     * Price rows behind the grid; grid row i was built from row i here.
     */
    private ListTableModel tblPre;
    Gutil format = new Gutil();

    public frmListaUnidades() {
        this(null, true, "");
    }

    public frmListaUnidades(Frame parent, boolean modal, String idProducto) {
        super(parent, modal);
        setTitle("Unidades de venta");
        setPreferredSize(new Dimension(480, 260));
        JScrollPane sp = new JScrollPane(tblGrid);
        getContentPane().add(sp, BorderLayout.CENTER);
        ModelClass Model = new ModelClass();
        for (String c : new String[]{"Lista", "Unidad", "Val.Und", "Precio"}) {
            Model.addColumn(c);
        }
        tblGrid.setModel(Model);
        format.MetroTableUI(tblGrid, sp);
        IdSistema IdS = new IdSistema();
        // String.valueOf turns a null id into the text null, and quotes are doubled, so an id such
        // as A'1 becomes A''1 inside the condition.
        IdS.setCondicion(" WHERE id_estado = 1 and id_producto = '" + String.valueOf(idProducto).replace("'", "''")
                + "' order by id_lista, id_unidadventa");
        tblPre = new LogProducto(format.paramsDatabase()).v_precios(IdS);
        for (int i = 0; i < tblPre.getRowCount(); i++) {
            // Grid cells come from columns 21, 2, 3 and 7, the last two formatted as money.
            Model.addRow(new Object[]{tblPre.getValueAt(i, 21), tblPre.getValueAt(i, 2),
                format.FormatMoney(String.valueOf(tblPre.getValueAt(i, 3))),
                format.FormatMoney(String.valueOf(tblPre.getValueAt(i, 7)))});
        }
        // The first row starts selected, so an Enter on the grid picks it at once.
        if (tblPre.getRowCount() > 0) {
            tblGrid.setRowSelectionInterval(0, 0);
        }
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    Seleccionar();
                }
            }
        });
        tblGrid.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consuming Enter stops JTable's own Enter binding, which would move the
                    // selection down a row.
                    evt.consume();
                    Seleccionar();
                }
            }
        });
        pack();
    }

    private void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        if (row > -1) {
            datos = new ArrayList();
            // datos takes columns 0, 1, 2 and 7 of the price row; column 7 is also what the grid
            // shows as Precio.
            datos.add(tblPre.getValueAt(row, 0));
            datos.add(tblPre.getValueAt(row, 1));
            datos.add(tblPre.getValueAt(row, 2));
            datos.add(tblPre.getValueAt(row, 7));
            Selecciono = true;
            setVisible(false);
            dispose();
        }
    }
}
