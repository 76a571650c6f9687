/*
 * Lists the active units of sale of one product with the unit value and the first three prices. A
 * double click or Enter copies the chosen row's first eleven columns of v_unidades_venta into
 * data, sets op to 1 and closes the dialog. Grid rows are added in the same order as tblUnd rows,
 * so a selected grid row indexes tblUnd directly.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import database.DataSet;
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
import sistema.ModelClass;
import util.Gutil;

/**
 * The units of sale of a product (dat.get(0) is its id). Picking one sets op 1 and data, the
 * columns of v_unidades_venta: 0 unit id, 1 unit, 2 unit value, 3-5 prices 1-3, 6 sale type,
 * 7 cost, 8 stock control, 9-10 prices 4-5.
 */
public class frmSearchUnimedventa extends JDialog {

    /**
     * Null until a unit is picked; each pick builds a new list.
     */
    public List data;
    public int op = 0;
    private final JTable tblGrid = new JTable();
    private ListTableModel tblUnd;
    Gutil format = new Gutil();

    public frmSearchUnimedventa() {
        this(null, true, new ArrayList());
    }

    public frmSearchUnimedventa(Frame parent, boolean modal, ArrayList dat) {
        super(parent, modal);
        setTitle("Unidades de venta");
        setPreferredSize(new Dimension(520, 260));
        JScrollPane sp = new JScrollPane(tblGrid);
        getContentPane().add(sp, BorderLayout.CENTER);
        ModelClass Model = new ModelClass();
        for (String c : new String[]{"Unidad", "Val.Und", "P1", "P2", "P3"}) {
            Model.addColumn(c);
        }
        tblGrid.setModel(Model);
        format.MetroTableUI(tblGrid, sp);
        // The first element of dat is taken as the product id; a null or empty list gives an empty
        // string instead of throwing.
        String producto = dat == null || dat.isEmpty() ? "" : String.valueOf(dat.get(0));
        // The product id goes in as a bound parameter. Rows are sorted by predeterminado
        // descending, then by list and unit id, and that order decides which row is preselected
        // below.
        tblUnd = new DataSet(format.paramsDatabase()).Listar("select * from v_unidades_venta where id_estado = 1 "
                + "and id_producto = ? order by predeterminado desc, id_lista, id_unidadventa", producto);
        for (int i = 0; i < tblUnd.getRowCount(); i++) {
            Model.addRow(new Object[]{tblUnd.getValueAt(i, 1), format.FormatMoney(String.valueOf(tblUnd.getValueAt(i, 2))),
                format.FormatMoney(String.valueOf(tblUnd.getValueAt(i, 3))),
                format.FormatMoney(String.valueOf(tblUnd.getValueAt(i, 4))),
                format.FormatMoney(String.valueOf(tblUnd.getValueAt(i, 5)))});
        }
        // Guarded because setRowSelectionInterval throws IllegalArgumentException on a table with
        // no rows.
        if (tblUnd.getRowCount() > 0) {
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
                    // Consuming the event keeps JTable's own Enter binding from moving the
                    // selection down a row. Swing runs key listeners before key bindings and skips
                    // the bindings for a consumed event.
                    evt.consume();
                    Seleccionar();
                }
            }
        });
        pack();
    }

    private void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        // With no selected row nothing happens, and op stays 0.
        if (row > -1) {
            data = new ArrayList();
            // Reads columns 0 to 10 of tblUnd, so the view must return at least eleven columns.
            for (int c = 0; c < 11; c++) {
                data.add(tblUnd.getValueAt(row, c));
            }
            op = 1;
            setVisible(false);
            dispose();
        }
    }
}
