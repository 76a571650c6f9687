/*
 * Creates or edits a supplier credit note against one purchase and saves it with
 * LogCompra.GrabarNotaCredito. Choosing the purchase in BuscarCompra loads its lines as the note's
 * lines and drops any instalments chosen before. Cuotas picks which of that purchase's instalments
 * the note pays. Totales keeps the line amounts, the note total and the sum applied to instalments
 * current after each change. The editing constructor instead loads the note's own lines and its
 * current instalment links, and locks the purchase choice; Grabar sends the lines and the
 * instalment grid, which may be null.
 */
package vista.gui.compras;

import static vista.gui.compras.frmNewCompraRapida.num;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;
import util.Gutil;
import vista.gui.compras.listados.frmListCuotasAfectoNC;
import vista.gui.compras.listados.frmSearchCompras;

/**
 * Supplier credit note: the purchase it refers to (picked with frmSearchCompras), its series,
 * number, date and reason, the products returned or discounted (the purchase's lines, with
 * quantity and price editable) and the purchase's instalments it pays (frmListCuotasAfectoNC).
 * Opened empty from the credit notes' list, or with the list's rows and the index of one to edit.
 */
public class frmNewNotacreditoProveedor extends JDialog {

    private final Gutil format = new Gutil();
    /**
     * 0 for a new note; when editing, the note's own id taken from the list row.
     */
    long id__compra = 0;
    /**
     * The purchase the note refers to; it is 0 until one is chosen, and Cuotas will not open while
     * it is 0.
     */
    long id_compra_ref = 0;
    String Id_Proveedor = "";
    /**
     * The instalments the note pays: null when none were chosen, replaced whole by Cuotas, and set
     * back to null by BuscarCompra because they belong to the previous purchase.
     */
    ModelClass ModelCuotas;
    JTextField txtCompra = new JTextField(16);
    JButton btnCompra = new JButton("...");
    JTextField txtProveedor = new JTextField(30);
    JTextField txtSerie = new JTextField(5);
    JTextField txtNumero = new JTextField(10);
    JDateChooser txtFecha = new JDateChooser(new java.util.Date());
    JTextField txtMotivo = new JTextField(40);
    ModelClass ModelDetalle = new ModelClass();
    JTable tblDetalle = new JTable(ModelDetalle);
    JButton btnQuitar = new JButton("Quitar");
    JButton btnCuotas = new JButton("Cuotas");
    JButton btnGrabar = new JButton("Grabar");
    JLabel lblTotal = new JLabel("0.00");
    JLabel lblCuotas = new JLabel("0.00");

    public frmNewNotacreditoProveedor() {
        this(null, true);
    }

    public frmNewNotacreditoProveedor(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Nota de crédito de proveedor");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        for (String c : new String[]{"Código", "Descripción", "Alm", "Cantidad", "P. Unit", "Importe"}) {
            ModelDetalle.addColumn(c);
        }
        // Only quantity and unit price are editable; the amount in column 5 is derived by Totales.
        ModelDetalle.setEditable(3);
        ModelDetalle.setEditable(4);
        // Reacts only to quantity and price edits; the amounts Totales writes into column 5 fire
        // events this listener ignores, so it does not call itself again.
        ModelDetalle.addTableModelListener(e -> {
            if (e.getColumn() == 3 || e.getColumn() == 4) {
                Totales();
            }
        });
        txtCompra.setEditable(false);
        txtProveedor.setEditable(false);
        JPanel cab = new JPanel(new GridLayout(3, 1));
        JPanel f1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f1.add(new JLabel("Compra"));
        f1.add(txtCompra);
        f1.add(btnCompra);
        f1.add(txtProveedor);
        JPanel f2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f2.add(new JLabel("Serie"));
        f2.add(txtSerie);
        f2.add(new JLabel("Número"));
        f2.add(txtNumero);
        f2.add(new JLabel("Fecha"));
        txtFecha.setPreferredSize(new java.awt.Dimension(120, 22));
        f2.add(txtFecha);
        JPanel f3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f3.add(new JLabel("Motivo"));
        f3.add(txtMotivo);
        f3.add(btnQuitar);
        f3.add(btnCuotas);
        cab.add(f1);
        cab.add(f2);
        cab.add(f3);
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(new JLabel("Aplicado a cuotas"));
        pie.add(lblCuotas);
        pie.add(new JLabel("Total"));
        pie.add(lblTotal);
        pie.add(btnGrabar);
        getContentPane().add(cab, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblDetalle), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        btnCompra.addActionListener(e -> BuscarCompra());
        btnQuitar.addActionListener(e -> {
            if (tblDetalle.getSelectedRow() >= 0) {
                ModelDetalle.removeRow(tblDetalle.getSelectedRow());
                Totales();
            }
        });
        btnCuotas.addActionListener(e -> Cuotas());
        btnGrabar.addActionListener(e -> Grabar());
        setSize(820, 460);
    }

    /** The note at the given row of the credit notes' list (v__nota__credito__proveedores), to edit. */
    public frmNewNotacreditoProveedor(Frame parent, boolean modal, ListTableModel data, int row) {
        // Builds the empty dialog first, then fills it from the chosen row.
        this(parent, modal);
        id__compra = Long.parseLong(data.getValueAt(row, 56).toString());
        // Column 56 of the notes list holds the note's own id and column 67 the id of the purchase
        // it refers to.
        id_compra_ref = Long.parseLong(data.getValueAt(row, 67).toString());
        Id_Proveedor = String.valueOf(data.getValueAt(row, 40));
        txtCompra.setText(String.valueOf(data.getValueAt(row, 54)));
        txtProveedor.setText(String.valueOf(data.getValueAt(row, 42)));
        txtSerie.setText(String.valueOf(data.getValueAt(row, 17)));
        txtNumero.setText(String.valueOf(data.getValueAt(row, 0)));
        txtFecha.setDate(format.getDate(data.getValueAt(row, 1).toString().substring(0, 10)));
        txtMotivo.setText(String.valueOf(data.getValueAt(row, 64)));
        // The purchase picker is disabled, so BuscarCompra cannot replace the lines and
        // instalments loaded here.
        btnCompra.setEnabled(false);
        IdCompra IdC = new IdCompra();
        IdC.setCondicion(" where id__compra = " + id__compra + " order by item");
        LogCompra LogC = new LogCompra(format.paramsDatabase());
        ListTableModel t = LogC.v_detalle_compra_apllica_nota_Credito(IdC);
        for (int i = 0; i < t.getRowCount(); i++) {
            // Each line starts with amount 0; the Totales call below computes it from quantity and
            // price.
            ModelDetalle.addRow(new Object[]{t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 3),
                format.FormatMoney(t.getValueAt(i, 7).toString()), format.FormatMoney(t.getValueAt(i, 8).toString()), "0"});
        }
        // the instalment amounts it already pays stay unless the instalments are chosen again
        IdC.setCondicion(" where id__nota = " + id__compra);
        ListTableModel q = LogC.v_nc_cuota_compra(IdC);
        ModelCuotas = new ModelClass();
        // The grid is rebuilt in the six columns that Totales and the save read, with the amount
        // in column 3; every loaded row gets estado 1 and op 2.
        for (String c : new String[]{"IdCuota", "IdCredito", "IdSucursal", "Importe", "estado", "op"}) {
            ModelCuotas.addColumn(c);
        }
        for (int i = 0; i < q.getRowCount(); i++) {
            ModelCuotas.addRow(new Object[]{q.getValueAt(i, 0), q.getValueAt(i, 1), q.getValueAt(i, 2), q.getValueAt(i, 3), "1", "2"});
        }
        Totales();
        // A note in state 3 can still be viewed, but Grabar is disabled so it cannot be saved.
        boolean anulada = "3".equals(String.valueOf(data.getValueAt(row, 47)));
        btnGrabar.setEnabled(!anulada);
    }

    void BuscarCompra() {
        frmSearchCompras v = new frmSearchCompras(null, true);
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // Acts only when the search closed with a choice and a valid row index.
        if (v.op == 1 && v.index >= 0) {
            ListTableModel c = v.tblCompras;
            id_compra_ref = Long.parseLong(c.getValueAt(v.index, 56).toString());
            Id_Proveedor = String.valueOf(c.getValueAt(v.index, 40));
            txtCompra.setText(String.valueOf(c.getValueAt(v.index, 50)));
            txtProveedor.setText(String.valueOf(c.getValueAt(v.index, 42)));
            // Drops the instalments and lines of any previously chosen purchase before loading the
            // new one.
            ModelCuotas = null;
            ModelDetalle.setRowCount(0);
            IdCompra IdC = new IdCompra();
            // Lines of the purchase in state 3 are left out.
            IdC.setCondicion(" where id__compra = " + id_compra_ref + " and id_estado <> 3 order by item");
            ListTableModel t = new LogCompra(format.paramsDatabase()).v_detcompras(IdC);
            for (int i = 0; i < t.getRowCount(); i++) {
                // v_detcompras: 1 quantity, 3 product, 5 warehouse, 12 amount with IGV, 22 name
                double cant = num(t.getValueAt(i, 1));
                // The unit price is the line's IGV-inclusive amount over its quantity, or 0 for a
                // zero quantity: 118 over 2 gives 59. The warehouse in column 5 is carried to the
                // note line.
                ModelDetalle.addRow(new Object[]{t.getValueAt(i, 3), t.getValueAt(i, 22), t.getValueAt(i, 5),
                    format.FormatMoney(String.valueOf(cant)), format.FormatMoney(cant == 0 ? 0 : num(t.getValueAt(i, 12)) / cant), "0"});
            }
            Totales();
        }
    }

    void Cuotas() {
        // Instalments belong to a purchase, so one must be chosen before they can be listed.
        if (id_compra_ref == 0) {
            JOptionPane.showMessageDialog(this, "Seleccione la compra que afecta la nota de crédito", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        ArrayList data = new ArrayList();
        data.add(id_compra_ref);
        data.add("");
        // Passes the purchase id, an empty second item and the note total as currently shown in
        // its formatted form.
        data.add(lblTotal.getText());
        frmListCuotasAfectoNC f = new frmListCuotasAfectoNC(null, true, data);
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Only an accepted choice replaces the instalments; cancelling keeps the earlier ones.
        if (f.op == 1) {
            ModelCuotas = f.ModelS;
            Totales();
        }
    }

    void Totales() {
        double total = 0;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            double imp = num(ModelDetalle.getValueAt(i, 3)) * num(ModelDetalle.getValueAt(i, 4));
            // As in the purchase dialog, only a change above 0.001 is written back, and that write
            // fires a column 5 event the listener ignores.
            if (Math.abs(num(ModelDetalle.getValueAt(i, 5)) - imp) > 0.001) {
                ModelDetalle.setValueAt(format.FormatMoney(imp), i, 5);
            }
            total += imp;
        }
        lblTotal.setText(format.FormatMoney(total));
        double cuotas = 0;
        // With no instalments chosen, the applied sum is 0.00.
        for (int i = 0; ModelCuotas != null && i < ModelCuotas.getRowCount(); i++) {
            cuotas += num(ModelCuotas.getValueAt(i, 3));
        }
        lblCuotas.setText(format.FormatMoney(cuotas));
    }

    void Grabar() {
        // Commits an edit in progress so the value just typed is the one sent.
        if (tblDetalle.isEditing()) {
            tblDetalle.getCellEditor().stopCellEditing();
        }
        ModelClass det = new ModelClass();
        for (String c : new String[]{"id_producto", "descripcion", "id_almacen", "cantidad", "precio"}) {
            det.addColumn(c);
        }
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // Quantity and price go as the grid shows them, as formatted text, and the amount
            // column is not sent.
            det.addRow(new Object[]{ModelDetalle.getValueAt(i, 0), ModelDetalle.getValueAt(i, 1), ModelDetalle.getValueAt(i, 2),
                ModelDetalle.getValueAt(i, 3), ModelDetalle.getValueAt(i, 4)});
        }
        IdCompra c = new IdCompra();
        c.setId__compra(id__compra);
        c.setId_compra_ref(id_compra_ref);
        c.setId_sucursal(Integer.parseInt(format.getIdTienda()));
        c.setId_proveedor(Id_Proveedor);
        c.setSerie_facturacion(txtSerie.getText().trim().toUpperCase());
        c.setNro_doc_compra(txtNumero.getText().trim());
        // A cleared date is sent as an empty string instead of stopping the save.
        c.setFec_compra(txtFecha.getDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(txtFecha.getDate()));
        c.setGlosa(txtMotivo.getText().trim());
        c.setId_usuario(frmLogin.Id_Usuario);
        c.setModelo(det);
        // This grid is null when no instalments were chosen.
        c.setModelCuotas(ModelCuotas);
        Object[] obj = new LogCompra(format.paramsDatabase()).GrabarNotaCredito(c);
        // Closes only on Ok; any other reply is shown and the entries stay for correction.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
