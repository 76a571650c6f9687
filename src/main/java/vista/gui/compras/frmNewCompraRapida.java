/*
 * Builds a purchase from a short grid of product lines and saves it as a full purchase through
 * LogCompra.Grabar. Lines enter through AgregarProducto, and quantity and IGV-inclusive unit price
 * are the editable cells. A model listener reruns Totales on each such edit to rewrite the line
 * amount and the total. Grabar checks the header and commits any edit in progress, then Lineas
 * expands each line into the 37-column layout, splitting the IGV out of the amount, and the header
 * totals are summed from those rows. id__compra and Id_Proveedor are protected so a subclass that
 * loads a saved purchase can fill them, which turns the save into an Update.
 */
package vista.gui.compras;

import Common.LComprobantes;
import Common.LIgv;
import Common.LMoneda;
import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.compras.LogCompra;
import util.Gutil;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarProveedores;

/**
 * Fast purchase: supplier, voucher, date, currency and the product lines (quantity and price with
 * IGV). Grabar saves it with LogCompra.Grabar in frmNewCompra's line layout, so its stock enters
 * the user's warehouse. frmCompras opens a saved purchase in it to edit it.
 */
public class frmNewCompraRapida extends JDialog {

    protected final Gutil format = new Gutil();
    /**
     * Empty until a supplier is picked or found by document; Grabar refuses to save while it is
     * empty.
     */
    protected String Id_Proveedor = "";
    /**
     * 0 means a new purchase sent as Insert; a positive id makes Grabar send Update for that
     * purchase.
     */
    protected long id__compra = 0;
    protected final ComboBoxModel cboComprobante = LComprobantes.CboComprobantes();
    protected final ComboBoxModel cboMoneda = LMoneda.CboMoneda();
    JTextField txtDocProveedor = new JTextField(11);
    JTextField txtProveedor = new JTextField(30);
    JButton btnProveedor = new JButton("...");
    JComboBox cmbComprobante = new JComboBox(cboComprobante);
    JTextField txtSerie = new JTextField(5);
    JTextField txtNumero = new JTextField(10);
    JDateChooser txtFecha = new JDateChooser(new java.util.Date());
    JComboBox cmbMoneda = new JComboBox(cboMoneda);
    ModelClass ModelDetalle = new ModelClass();
    JTable tblDetalle = new JTable(ModelDetalle);
    JButton btnAgregar = new JButton("Agregar");
    JButton btnQuitar = new JButton("Quitar");
    JButton btnGrabar = new JButton("Grabar");
    JLabel lblTotal = new JLabel("0.00");

    public frmNewCompraRapida() {
        this(null, true);
    }

    public frmNewCompraRapida(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Compra rápida");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        for (String c : new String[]{"Código", "Descripción", "Unidad", "Cantidad", "P. Unit. (inc. IGV)", "Importe", "id_unimed"}) {
            ModelDetalle.addColumn(c);
        }
        // Only quantity (3) and unit price (4) are editable; the amount in column 5 is always
        // computed from them.
        ModelDetalle.setEditable(3);
        ModelDetalle.setEditable(4);
        // Column 6 keeps the unit id that Lineas sends, but stays hidden from the user.
        Gutil.setOcultarColumnasJTable(tblDetalle, new int[]{6});
        // Reacts only to quantity and price edits; Totales writes column 5, whose event is ignored
        // here, so the recomputation does not call itself again.
        ModelDetalle.addTableModelListener(e -> {
            if (e.getColumn() == 3 || e.getColumn() == 4) {
                Totales();
            }
        });
        // Voucher type 3 is preselected for a new purchase.
        cboComprobante.setSelectedValue(3);
        txtProveedor.setEditable(false);
        JPanel cab = new JPanel(new GridLayout(3, 1));
        JPanel f1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f1.add(new JLabel("Proveedor"));
        f1.add(txtDocProveedor);
        f1.add(btnProveedor);
        f1.add(txtProveedor);
        JPanel f2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f2.add(new JLabel("Comprobante"));
        f2.add(cmbComprobante);
        f2.add(new JLabel("Serie"));
        f2.add(txtSerie);
        f2.add(new JLabel("Número"));
        f2.add(txtNumero);
        JPanel f3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f3.add(new JLabel("Fecha"));
        txtFecha.setPreferredSize(new java.awt.Dimension(120, 22));
        f3.add(txtFecha);
        f3.add(new JLabel("Moneda"));
        f3.add(cmbMoneda);
        f3.add(btnAgregar);
        f3.add(btnQuitar);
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
        txtDocProveedor.addActionListener(e -> ProveedorPorDocumento());
        btnAgregar.addActionListener(e -> AgregarProducto());
        btnQuitar.addActionListener(e -> {
            if (tblDetalle.getSelectedRow() >= 0) {
                ModelDetalle.removeRow(tblDetalle.getSelectedRow());
                Totales();
            }
        });
        btnGrabar.addActionListener(e -> Grabar());
        setSize(820, 460);
    }

    void BuscarProveedor() {
        frmListarProveedores v = new frmListarProveedores(null, true);
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // A null id means the picker closed without a choice, so the current supplier is kept.
        if (v.Id_Proveedor != null) {
            Id_Proveedor = v.Id_Proveedor;
            txtDocProveedor.setText(v.doc_proveedor);
            txtProveedor.setText(v.Proveedor);
        }
    }

    /** The supplier whose document was typed, or the picker when there is none. */
    void ProveedorPorDocumento() {
        // Pressing Enter in the document field looks the document up first and falls back to the
        // picker when there is no single match.
        String[] p = Proveedor(txtDocProveedor.getText());
        if (p == null) {
            BuscarProveedor();
        } else {
            Id_Proveedor = p[0];
            txtProveedor.setText(p[1]);
        }
    }

    /** The id and name of the active supplier with that document, or null. */
    static String[] Proveedor(String documento) {
        IdCompra IdC = new IdCompra();
        // Only suppliers in state 1 match; the document is trimmed and its quotes are doubled
        // before going into the condition.
        IdC.setCondicion(" where id_estado = 1 and documento = '" + documento.trim().replace("'", "''") + "'");
        ListTableModel t = new LogCompra(new Gutil().paramsDatabase()).v_proveedores(IdC);
        // Zero matches or a document shared by several suppliers both return null.
        return t.getRowCount() == 1 ? new String[]{t.getValueAt(0, 0).toString(), t.getValueAt(0, 2).toString()} : null;
    }

    void AgregarProducto() {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        if (v.escoge) {
            String[] d = v.getDatos();
            // v_listado_productos: 0 id, 1 name, 2 unit, 5 unit id, 8 cost
            ModelDetalle.addRow(new Object[]{d[0], d[1], d[2], "1", format.FormatMoney(d[8]), format.FormatMoney(d[8]), d[5]});
            Totales();
        }
    }

    /** A grid amount as a number: thousands commas dropped, blank as 0 (also the purchase order and supplier note dialogs'). */
    static double num(Object v) {
        // "1,234.50" becomes 1234.5, and a null or blank cell becomes 0; any other non-numeric
        // text throws NumberFormatException.
        String s = v == null ? "" : v.toString().replace(",", "").trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    void Totales() {
        double total = 0;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            double imp = num(ModelDetalle.getValueAt(i, 3)) * num(ModelDetalle.getValueAt(i, 4));
            // Column 5 is written only when it is off by more than 0.001, so correct amounts fire
            // no extra table events; with 3 at 10.50, a stale 10.50 is replaced by 31.50.
            if (Math.abs(num(ModelDetalle.getValueAt(i, 5)) - imp) > 0.001) {
                ModelDetalle.setValueAt(format.FormatMoney(imp), i, 5);
            }
            total += imp;
        }
        lblTotal.setText(format.FormatMoney(total));
    }

    /** The lines in the 37 columns of frmNewCompra's detail grid, as fn_grabar_compra reads them. */
    ModelClass Lineas(double igv) {
        // Each line becomes a 37-column row in which every column not set below stays null.
        ModelClass det = new ModelClass();
        for (int c = 0; c < 37; c++) {
            det.addColumn("c" + c);
        }
        // Lines enter the login's warehouse, or warehouse 1 when the login has none.
        String almacen = frmLogin.ID_ALMACEN == null ? "1" : frmLogin.ID_ALMACEN;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            double cant = num(ModelDetalle.getValueAt(i, 3));
            double importe = cant * num(ModelDetalle.getValueAt(i, 4));
            // The entered price includes IGV, so the net value is the amount divided by 1 +
            // rate/100. With IGV 18, quantity 2 at 59 gives amount 118, value 100, tax 18 and a
            // net unit price of 50.
            double valor = importe / (1 + igv / 100);
            // A zero quantity gives a zero unit price instead of a division by zero.
            double precio = cant == 0 ? 0 : valor / cant;
            Object[] r = new Object[37];
            r[0] = ModelDetalle.getValueAt(i, 0);
            r[1] = almacen;
            r[2] = "-";
            r[3] = ModelDetalle.getValueAt(i, 1);
            r[4] = ModelDetalle.getValueAt(i, 2);
            r[5] = "0";
            r[6] = String.valueOf(cant);
            r[7] = String.valueOf(igv);
            // Columns 9 and 10 hold the amount with and without IGV; Grabar sums exactly these two
            // for the header.
            r[9] = String.valueOf(importe);
            r[10] = String.valueOf(valor);
            r[11] = "0";
            r[12] = String.valueOf(valor);
            r[14] = String.valueOf(importe - valor);
            r[15] = String.valueOf(precio);
            r[16] = "0";
            r[17] = String.valueOf(precio);
            r[18] = "0";
            r[19] = almacen;
            r[20] = ModelDetalle.getValueAt(i, 6);
            // Item numbers run from 1 in grid order.
            r[22] = i + 1;
            r[26] = "1";
            r[35] = false;
            r[36] = false;
            det.addRow(r);
        }
        return det;
    }

    void Grabar() {
        if (Id_Proveedor.isEmpty() || txtSerie.getText().trim().isEmpty() || txtNumero.getText().trim().isEmpty()
                || txtFecha.getDate() == null) {
            JOptionPane.showMessageDialog(this, "Ingrese el proveedor, la serie, el número y la fecha del comprobante", "Aviso",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Commits the cell being edited so the value just typed is counted.
        if (tblDetalle.isEditing()) {
            tblDetalle.getCellEditor().stopCellEditing();
        }
        // Brings each line amount and the total label in line with the committed edit before
        // saving.
        Totales();
        // The IGV rate is column 1 of the first row of LIgv's table, or 18 when that table has no
        // rows.
        double igv = LIgv.getIgv.getRowCount() > 0 ? num(LIgv.getIgv.getValueAt(0, 1)) : 18;
        ModelClass det = Lineas(igv);
        double total = 0, valor = 0;
        for (int i = 0; i < det.getRowCount(); i++) {
            total += num(det.getValueAt(i, 9));
            valor += num(det.getValueAt(i, 10));
        }
        // Year and month are taken from the voucher date; Calendar months count from 0, so 1 is
        // added below.
        Calendar cal = Calendar.getInstance();
        cal.setTime(txtFecha.getDate());
        String fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(txtFecha.getDate());
        IdCompra c = new IdCompra();
        c.setAccion(id__compra > 0 ? "Update" : "Insert");
        c.setId__compra(id__compra);
        c.setId_sucursal(Integer.parseInt(format.getIdTienda()));
        c.setId_proveedor(Id_Proveedor);
        c.setId_comprobante(Integer.parseInt(String.valueOf(cboComprobante.getSelectedValue())));
        c.setSerie_facturacion(txtSerie.getText().trim().toUpperCase());
        c.setNro_doc_compra(txtNumero.getText().trim());
        c.setFec_compra(fecha);
        // The warehouse entry date is set to the voucher date.
        c.setFec_ingalmacen(fecha);
        c.setAnio(cal.get(Calendar.YEAR));
        c.setId_mes(cal.get(Calendar.MONTH) + 1);
        c.setId_moneda(cboMoneda.getSelectedValue() == null ? 1 : Integer.parseInt(cboMoneda.getSelectedValue().toString()));
        c.setId_estado(1);
        // Gross amount, sale value and taxable amount all receive the net value, and the IGV is
        // the total minus it: 118 and 100 give 18.
        c.setImp_bruto(BigDecimal.valueOf(valor));
        c.setValor_venta(BigDecimal.valueOf(valor));
        c.setImp_afecto(BigDecimal.valueOf(valor));
        c.setImp_igv(BigDecimal.valueOf(total - valor));
        c.setImp_total(BigDecimal.valueOf(total));
        c.setActualiza_stock(true);
        c.setId_usuario(frmLogin.Id_Usuario);
        c.setId_responsable(frmLogin.Id_Persona);
        c.setModelo(det);
        Object[] obj = new LogCompra(format.paramsDatabase()).Grabar(c, new IdCreditos());
        // On Ok the dialog closes; any other reply is shown and the entries stay for correction.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
