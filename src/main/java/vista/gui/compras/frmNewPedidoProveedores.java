/*
 * A modal dialog edits a purchase order to a supplier. It has header fields and a detail table
 * whose quantity, unit price and discount columns are editable. Editing one of those cells, adding
 * a line or removing a line runs Totales, which rebuilds each line's total and the footer total.
 * The second constructor first builds the empty form through this(). It then fills the header from
 * the chosen row of the orders list and the lines from V_ORDENCOMPRARPT_TBL for that order. Grabar
 * copies the lines into a five-column model and passes it with the header to
 * LogOrdenCompra.Grabar.
 */
package vista.gui.compras;

import static vista.gui.compras.frmNewCompraRapida.num;
import Common.LMoneda;
import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.ModelClass;
import sysgrif.ident.compras.IdOrdenCompra;
import sysgrif.logic.compras.LogOrdenCompra;
import util.Gutil;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarProveedores;

/**
 * Purchase order to a supplier: supplier, delivery date, currency, note and the products with
 * quantity, price and discount. Opened empty from the orders list, or with the list's rows
 * (V_ORDENCOMPRA) and the index of the one to edit.
 */
public class frmNewPedidoProveedores extends JDialog {

    private final Gutil format = new Gutil();
    /**
     * Stays 0 when the dialog is opened empty; the editing constructor sets it from column 0 of
     * the list row, and Grabar sends it as it is.
     */
    private int id_cotizaorden = 0;
    /**
     * Set by BuscarProveedor, by Enter in txtDocProveedor, or from column 10 of the list row;
     * empty until one of these runs.
     */
    String Id_Proveedor = "";
    final ComboBoxModel cboMoneda = LMoneda.CboMoneda();
    JTextField txtOrden = new JTextField(9);
    JTextField txtDocProveedor = new JTextField(11);
    JTextField txtProveedor = new JTextField(30);
    JButton btnProveedor = new JButton("...");
    JDateChooser txtFechaEntrega = new JDateChooser(new java.util.Date());
    JComboBox cmbMoneda = new JComboBox(cboMoneda);
    JTextField txtObservacion = new JTextField(40);
    ModelClass ModelDetalle = new ModelClass();
    JTable tblDetalle = new JTable(ModelDetalle);
    JButton btnAgregar = new JButton("Agregar");
    JButton btnQuitar = new JButton("Quitar");
    JButton btnGrabar = new JButton("Grabar");
    JLabel lblTotal = new JLabel("0.00");

    public frmNewPedidoProveedores() {
        super((Frame) null, true);
        setTitle("Orden de compra");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        for (String c : new String[]{"Código", "Descripción", "Und", "Alm", "Cantidad", "P. Unit", "Imp.Dscto", "Total"}) {
            ModelDetalle.addColumn(c);
        }
        // Columns 4 (Cantidad), 5 (P. Unit) and 6 (Imp.Dscto) are marked editable; they are the
        // only inputs of Totales.
        ModelDetalle.setEditable(4);
        ModelDetalle.setEditable(5);
        ModelDetalle.setEditable(6);
        ModelDetalle.addTableModelListener(e -> {
            // Only edits to columns 4 to 6 recompute, so Totales writing column 7 does not call
            // itself again through this listener; the add and remove paths call Totales
            // themselves.
            if (e.getColumn() >= 4 && e.getColumn() <= 6) {
                Totales();
            }
        });
        // The order number comes only from the list row, and the supplier name only from a lookup,
        // so neither is typed.
        txtOrden.setEditable(false);
        txtProveedor.setEditable(false);
        JPanel cab = new JPanel(new GridLayout(3, 1));
        JPanel f1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f1.add(new JLabel("Nro. Orden"));
        f1.add(txtOrden);
        f1.add(new JLabel("Proveedor"));
        f1.add(txtDocProveedor);
        f1.add(btnProveedor);
        f1.add(txtProveedor);
        JPanel f2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f2.add(new JLabel("F. Entrega"));
        txtFechaEntrega.setPreferredSize(new java.awt.Dimension(120, 22));
        f2.add(txtFechaEntrega);
        f2.add(new JLabel("Moneda"));
        f2.add(cmbMoneda);
        f2.add(btnAgregar);
        f2.add(btnQuitar);
        JPanel f3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f3.add(new JLabel("Observación"));
        f3.add(txtObservacion);
        cab.add(f1);
        cab.add(f2);
        cab.add(f3);
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(new JLabel("Total"));
        pie.add(lblTotal);
        pie.add(btnGrabar);
        getContentPane().add(cab, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblDetalle), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        btnProveedor.addActionListener(e -> BuscarProveedor());
        txtDocProveedor.addActionListener(e -> {
            // Enter looks the supplier up by document; a null result opens the picker instead,
            // otherwise p[0] is the id and p[1] the name.
            String[] p = frmNewCompraRapida.Proveedor(txtDocProveedor.getText());
            if (p == null) {
                BuscarProveedor();
            } else {
                Id_Proveedor = p[0];
                txtProveedor.setText(p[1]);
            }
        });
        btnAgregar.addActionListener(e -> AgregarProducto());
        btnQuitar.addActionListener(e -> {
            // Nothing happens when no row is selected (-1).
            if (tblDetalle.getSelectedRow() >= 0) {
                ModelDetalle.removeRow(tblDetalle.getSelectedRow());
                Totales();
            }
        });
        btnGrabar.addActionListener(e -> Grabar());
        setSize(820, 460);
    }

    /** The order at the given row of the list's rows (V_ORDENCOMPRA), with its lines, to edit. */
    public frmNewPedidoProveedores(int row, ListTableModel data) {
        // this() builds the columns, layout and listeners first, so the rows added below land in a
        // ready model.
        this();
        // Column 0 of the list row must hold a numeric order id, or parseInt throws before
        // anything else is filled.
        id_cotizaorden = Integer.parseInt(data.getValueAt(row, 0).toString());
        txtOrden.setText(String.valueOf(data.getValueAt(row, 1)));
        txtDocProveedor.setText(String.valueOf(data.getValueAt(row, 3)));
        txtProveedor.setText(String.valueOf(data.getValueAt(row, 4)));
        // With no delivery date in the row, the chooser keeps the current date it was created
        // with.
        if (data.getValueAt(row, 5) != null) {
            txtFechaEntrega.setDate(format.getDate(data.getValueAt(row, 5).toString()));
        }
        Id_Proveedor = String.valueOf(data.getValueAt(row, 10));
        cboMoneda.setSelectedValue(data.getValueAt(row, 11));
        txtObservacion.setText(String.valueOf(data.getValueAt(row, 12)));
        IdOrdenCompra IdOc = new IdOrdenCompra();
        // The condition is plain SQL text; only the int id goes into it, and ordering by item
        // keeps the lines in item order.
        IdOc.setCondicion(" where id_cotizaorden = " + id_cotizaorden + " order by item");
        ListTableModel t = new LogOrdenCompra(format.paramsDatabase()).V_ORDENCOMPRARPT_TBL(IdOc);
        for (int i = 0; i < t.getRowCount(); i++) {
            // Report columns 32 code, 33 description, 34 unit, 38 warehouse, 35 quantity, 36
            // price, 37 discount and 40 total map to the eight table columns in order.
            ModelDetalle.addRow(new Object[]{t.getValueAt(i, 32), t.getValueAt(i, 33), t.getValueAt(i, 34), t.getValueAt(i, 38),
                format.FormatMoney(t.getValueAt(i, 35).toString()), format.FormatMoney(t.getValueAt(i, 36).toString()),
                format.FormatMoney(t.getValueAt(i, 37).toString()), format.FormatMoney(t.getValueAt(i, 40).toString())});
        }
        // Recomputes every line from quantity, price and discount, replacing a loaded total that
        // differs by more than 0.001, and fills lblTotal.
        Totales();
    }

    void BuscarProveedor() {
        frmListarProveedores v = new frmListarProveedores(null, true);
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // A null id means the picker closed with no choice; the current supplier is kept.
        if (v.Id_Proveedor != null) {
            Id_Proveedor = v.Id_Proveedor;
            txtDocProveedor.setText(v.doc_proveedor);
            txtProveedor.setText(v.Proveedor);
        }
    }

    void AgregarProducto() {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // escoge is true only when a product was chosen; from getDatos, index 0 is the code, 1 the
        // description, 2 the unit and 8 the price.
        if (v.escoge) {
            String[] d = v.getDatos();
            // A new line takes the login's warehouse, or "1" when none is set, with quantity 1 and
            // discount 0.00, so its total equals the price.
            ModelDetalle.addRow(new Object[]{d[0], d[1], d[2], frmLogin.ID_ALMACEN == null ? "1" : frmLogin.ID_ALMACEN, "1",
                format.FormatMoney(d[8]), "0.00", format.FormatMoney(d[8])});
            Totales();
        }
    }

    void Totales() {
        double total = 0;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // Line total is quantity × price − discount; for example 3 × 10.00 − 2.00 = 28.00.
            double t = num(ModelDetalle.getValueAt(i, 4)) * num(ModelDetalle.getValueAt(i, 5)) - num(ModelDetalle.getValueAt(i, 6));
            // Column 7 is written only when it is off by more than 0.001, so unchanged lines fire
            // no extra update events.
            if (Math.abs(num(ModelDetalle.getValueAt(i, 7)) - t) > 0.001) {
                ModelDetalle.setValueAt(format.FormatMoney(t), i, 7);
            }
            // The footer sums the computed t values, not the text in column 7.
            total += t;
        }
        lblTotal.setText(format.FormatMoney(total));
    }

    void Grabar() {
        // Commits a value still being typed in a cell; without this the last edit would be missing
        // from the copy below.
        if (tblDetalle.isEditing()) {
            tblDetalle.getCellEditor().stopCellEditing();
        }
        ModelClass det = new ModelClass();
        // Only code, warehouse, quantity, price and discount are sent; the line total is not.
        for (String c : new String[]{"id_producto", "id_almacen", "cantidad", "precio", "dscto"}) {
            det.addColumn(c);
        }
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            det.addRow(new Object[]{ModelDetalle.getValueAt(i, 0), ModelDetalle.getValueAt(i, 3), ModelDetalle.getValueAt(i, 4),
                ModelDetalle.getValueAt(i, 5), ModelDetalle.getValueAt(i, 6)});
        }
        IdOrdenCompra IdOc = new IdOrdenCompra();
        IdOc.setId_cotizaorden(id_cotizaorden);
        IdOc.setId_proveedor(Id_Proveedor);
        // The date is sent as yyyy-MM-dd, or as an empty string when none is chosen.
        IdOc.setFecha_entrega(txtFechaEntrega.getDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(txtFechaEntrega.getDate()));
        // Currency 1 is used when nothing is selected.
        IdOc.setId_moneda(cboMoneda.getSelectedValue() == null ? 1 : Integer.parseInt(cboMoneda.getSelectedValue().toString()));
        IdOc.setObservacion(txtObservacion.getText());
        // The branch comes from Gutil.getIdTienda and must parse as an int.
        IdOc.setId_sucursal(Integer.parseInt(format.getIdTienda()));
        IdOc.setDetalle(det);
        Object[] obj = new LogOrdenCompra(format.paramsDatabase()).Grabar(IdOc);
        // An obj[0] of "Ok", in any case, closes the dialog; any other value is shown as an error
        // and the dialog stays open with its data.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
