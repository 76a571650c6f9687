/*
 * Requeries v_listado_productos for the session's company on every edit of the filter box and
 * shows five columns of each row. On a pick, Seleccionar copies every column of the row as text,
 * then calls the seleccionado hook, then disposes the dialog. Subclasses can act on the pick
 * through that hook.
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
import java.util.Map;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.ModelClass;
import util.Gutil;

/**
 * Product picker: the active products with their default unit of sale and prices
 * (v_listado_productos). A double click or Enter picks the row: escoge is set and getDatos() holds
 * the row's columns (0 id, 1 name, 4 price list, 5 unit, 7 unit value, 10 price 1, 14 code,
 * 19 handles series, 21 barcode).
 */
public class frmListadoProductos extends JDialog {

    /**
     * A dialog closed without a pick leaves this false and getDatos() null.
     */
    public boolean escoge = false;
    public int id_inventario = 0;
    private String[] datos;
    private final JTextField txtFiltro = new JTextField();
    private final JTable tblGrid = new JTable();
    private ModelClass Model;
    /**
     * Rows behind the grid from the last query; grid row i was built from row i here.
     */
    private ListTableModel tblProd;
    Gutil format = new Gutil();

    public frmListadoProductos() {
        this(null, true);
    }

    public frmListadoProductos(Frame parent, boolean modal, Map<String, Object> params) {
        this(parent, modal);
    }

    public frmListadoProductos(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Listado de productos");
        setPreferredSize(new Dimension(760, 420));
        getContentPane().add(txtFiltro, BorderLayout.PAGE_START);
        JScrollPane sp = new JScrollPane(tblGrid);
        getContentPane().add(sp, BorderLayout.CENTER);
        Model = new ModelClass();
        for (String c : new String[]{"Codigo", "Producto", "Unidad", "Marca", "Precio"}) {
            Model.addColumn(c);
        }
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(320);
        format.MetroTableUI(tblGrid, sp);
        txtFiltro.getDocument().addDocumentListener(new DocumentListener() {
            // Each insert or removal in the box runs a new query at once on the event thread.
            public void insertUpdate(DocumentEvent e) { Listar(); }
            public void removeUpdate(DocumentEvent e) { Listar(); }
            public void changedUpdate(DocumentEvent e) { }
        });
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    Seleccionar();
                }
            }
        });
        KeyAdapter enter = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consuming Enter stops JTable's own Enter binding, which would move the
                    // selection to the next row, so the highlighted row is the one picked.
                    evt.consume();
                    Seleccionar();
                }
            }
        };
        tblGrid.addKeyListener(enter);
        Listar();
        pack();
    }

    private void Listar() {
        // The company id text goes through Integer.valueOf, which throws NumberFormatException for
        // non-numeric text. The filter is wrapped in % and matched against id, name, code and
        // barcode, so a % or _ typed by the user acts as a wildcard.
        tblProd = new DataSet(format.paramsDatabase()).Listar("select * from v_listado_productos where id_estado = 1 "
                + "and id_empresa = ? and id_producto || producto || codigo || cod_barra ilike ? order by producto",
                Integer.valueOf(format.getIdEmpresa()), "%" + txtFiltro.getText() + "%");
        Model.removeAllRows();
        for (int i = 0; i < tblProd.getRowCount(); i++) {
            // The grid shows columns 14, 1, 2, 25 and 10, the last as money; Seleccionar keeps the
            // whole row.
            Model.addRow(new Object[]{tblProd.getValueAt(i, 14), tblProd.getValueAt(i, 1), tblProd.getValueAt(i, 2),
                tblProd.getValueAt(i, 25), format.FormatMoney(String.valueOf(tblProd.getValueAt(i, 10)))});
        }
        // The first match starts selected, so Enter on the grid picks it without moving.
        if (tblProd.getRowCount() > 0) {
            tblGrid.setRowSelectionInterval(0, 0);
        }
    }

    private void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        if (row > -1) {
            // Every column is copied, not only the shown ones; String.valueOf makes a null value
            // the text null.
            datos = new String[tblProd.getColumnCount()];
            for (int c = 0; c < datos.length; c++) {
                datos[c] = String.valueOf(tblProd.getValueAt(row, c));
            }
            escoge = true;
            // Runs before dispose, so a subclass sees datos and escoge already set.
            seleccionado();
            setVisible(false);
            dispose();
        }
    }

    /** Called when a row has been picked, before the dialog closes. */
    protected void seleccionado() {
    }

    public String[] getDatos() {
        return datos;
    }
}
