/*
 * Edits the lines and customer of a pre-sale and saves them through
 * LogCotizacion.GrabarCotizacion. The grid model ModelCab has 28 columns, of which only the first
 * ten are visible. Its lines come from v_detcotizaprevente when the dialog opens from a quote or a
 * pre-sale, or are added one at a time from v_producto_stock by product code. Every change to the
 * lines goes through Totales, which sums the Total column into the label, and Grabar derives the
 * header amounts from that same sum. The customer must be found by BuscarCliente, or taken from
 * the source row, before saving.
 */
package vista.gui.ventas;

import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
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
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.mantenimiento.LogCliente;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.ventas.LogCotizacion;
import util.Gutil;

/**
 * A pre-sale: new (4-argument constructor), generated from a quote (tipo 1: the rows of
 * V_CABCOTIZACION, ids in columns 29 and 30) or edited (tipo 2: the rows of V_CABPREVENTA, ids in
 * columns 26 and 27). The lines keep the quote grid's column order, as fn_grabar_cotizacion reads
 * them; Grabar saves it as a pre-sale (from the quote when there is one).
 */
public class frmNewPreventa extends JDialog {

    Gutil format = new Gutil();
    public int ok = 0;
    /**
     * 1 for a new pre-sale and 2 when an existing one is edited; it is sent as the operation
     * together with Id_cotizapreventa.
     */
    int op = 1;
    int tipo = 0;
    /**
     * 0 while the pre-sale is new; it is set from the row only in edit mode (tipo 2).
     */
    Integer Id_cotizapreventa = 0;
    /**
     * The current store's branch by default, replaced by the pre-sale's own branch when editing.
     */
    Integer Id_sucursal;
    /**
     * Source quote id and branch; they stay 0 unless the dialog was opened from a quote.
     */
    int Id_cotizacion = 0;
    int Id_sucursalcotizacion = 0;
    /**
     * Null until a customer is found or read from the row; Grabar refuses while it is blank.
     */
    String Id_cliente;
    final JTextField txtDoccliente = new JTextField(11);
    final JTextField txtNombre = new JTextField(28);
    final JTextField txtProducto = new JTextField(8);
    final JTextField txtCantidad = new JTextField("1", 5);
    final JLabel lblTotal = new JLabel("0.00");
    final ModelClass ModelCab = new ModelClass();
    final JTable tblGridDetalle = new JTable(ModelCab);
    final JButton btnAgregar = new JButton("Agregar");
    final JButton btnQuitar = new JButton("Quitar");
    final JButton btnGrabar = new JButton("Grabar");
    final JButton btnSalir = new JButton("Salir");

    public frmNewPreventa() {
        this(null, true, null, null);
    }

    public frmNewPreventa(Frame parent, boolean modal, Object operacion, Object doc) {
        super(parent, modal);
        initComponents();
        Id_sucursal = Integer.valueOf(format.getIdTienda());
    }

    public frmNewPreventa(Frame parent, boolean modal, Object operacion, Object doc, int index, ListTableModel data, int tipo, int opcion) {
        this(parent, modal, operacion, doc);
        this.tipo = tipo;
        // The id, branch and customer columns depend on the source grid: tipo 1 reads columns 29,
        // 30 and 21, and any other tipo reads 26, 27 and 18.
        int cId = tipo == 1 ? 29 : 26;
        int cSuc = tipo == 1 ? 30 : 27;
        int cCli = tipo == 1 ? 21 : 18;
        Id_cliente = String.valueOf(data.getValueAt(index, cCli));
        txtDoccliente.setText(String.valueOf(data.getValueAt(index, 2)));
        txtNombre.setText(String.valueOf(data.getValueAt(index, 3)));
        int id = Integer.parseInt(data.getValueAt(index, cId).toString());
        int suc = Integer.parseInt(data.getValueAt(index, cSuc).toString());
        if (tipo == 1) {
            Id_cotizacion = id;
            Id_sucursalcotizacion = suc;
        } else {
            op = 2;
            Id_cotizapreventa = id;
            Id_sucursal = suc;
        }
        IdCotizacion IdC = new IdCotizacion();
        // Both cases read the detail by the source document's id and branch, so a quote's lines
        // are copied into the new pre-sale in item order.
        IdC.setCondicion(" where id_cotizapreventa=" + id + " and  id_sucursal=" + suc + " order by item asc");
        ListTableModel det = new LogCotizacion(format.paramsDatabase()).v_detcotizaprevente(IdC);
        for (int i = 0; i < det.getRowCount(); i++) {
            // Copies the first 28 columns of each detail row into the same positions, so
            // v_detcotizaprevente must list them in ModelCab's order.
            Object[] fila = new Object[ModelCab.getColumnCount()];
            for (int c = 0; c < fila.length; c++) {
                fila[c] = det.getValueAt(i, c);
            }
            ModelCab.addRow(fila);
        }
        Totales();
    }

    private void initComponents() {
        setTitle("Preventa");
        String[] cols = {"Item", "Tipo", "Código", "Descripción", "U.M", "Cantidad", "L.P", "Precio", "%Dscto", "Total", "Agrega",
            "IdUnidad", "IdLista", "Subtotal", "%IGV", "Imp.bruto", "Edita", "Ctl.stock", "Costo", "E", "Val.unidad", "Val.min",
            "Imp.IGV", "Imp.dscto", "Op", "IdOld", "IdUnidadVenta", "ValUnidadVenta"};
        for (String c : cols) {
            ModelCab.addColumn(c);
        }
        // Removes view columns from the last one down to index 10, leaving Item through Total
        // visible. Going backwards keeps each index valid, and the hidden values stay in ModelCab.
        for (int c = cols.length - 1; c > 9; c--) {
            tblGridDetalle.removeColumn(tblGridDetalle.getColumnModel().getColumn(c));
        }
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("RUC/DNI:"));
        top.add(txtDoccliente);
        top.add(txtNombre);
        top.add(new JLabel("Producto:"));
        top.add(txtProducto);
        top.add(new JLabel("Cant.:"));
        top.add(txtCantidad);
        top.add(btnAgregar);
        top.add(btnQuitar);
        txtNombre.setEditable(false);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("Total:"));
        bottom.add(lblTotal);
        bottom.add(btnGrabar);
        bottom.add(btnSalir);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGridDetalle), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        txtDoccliente.addActionListener(e -> BuscarCliente());
        btnAgregar.addActionListener(e -> AgregarProducto());
        btnQuitar.addActionListener(e -> {
            if (tblGridDetalle.getSelectedRow() >= 0) {
                ModelCab.removeRow(tblGridDetalle.getSelectedRow());
                Totales();
            }
        });
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        setSize(900, 420);
    }

    private void BuscarCliente() {
        IdSistema IdS = new IdSistema();
        // Looks the customer up by document, doubling quotes to keep the text within the SQL
        // literal. Column 0 of the result is taken as the customer id and column 1 as the name.
        IdS.setCondicion(" where doc_persona='" + txtDoccliente.getText().trim().replace("'", "''") + "'");
        ListTableModel cli = new LogCliente(format.paramsDatabase()).V_CLIENTE(IdS);
        if (cli.getRowCount() > 0) {
            Id_cliente = cli.getValueAt(0, 0).toString();
            txtNombre.setText(cli.getValueAt(0, 1).toString());
        } else {
            Id_cliente = null;
            txtNombre.setText("");
            JOptionPane.showMessageDialog(rootPane, "No se encontró el cliente", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void AgregarProducto() {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion(" where id_producto='" + txtProducto.getText().trim().replace("'", "''") + "'");
        ListTableModel p = new LogProducto(format.paramsDatabase()).v_producto_stock(IdS);
        if (p.getRowCount() == 0) {
            JOptionPane.showMessageDialog(rootPane, "No se encontró el producto", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The quantity text is stripped of number formatting before BigDecimal parses it. A null
        // price in column 10 counts as 0.
        BigDecimal cant = new BigDecimal(format.QuitarFormatNumer(txtCantidad.getText()));
        BigDecimal precio = new BigDecimal(String.valueOf(p.getValueAt(0, 10) == null ? "0" : p.getValueAt(0, 10)));
        // The price includes IGV: the total is rounded to cents and the base is total / 1.18. For
        // 3 × 10.50, the total is 31.50, the base 26.69 and the IGV 4.81.
        BigDecimal total = cant.multiply(precio).setScale(2, RoundingMode.HALF_UP);
        BigDecimal sub = total.divide(new BigDecimal("1.18"), 2, RoundingMode.HALF_UP);
        // Item is the row count plus one. The unit from column 7 fills both IdUnidad and
        // IdUnidadVenta, column 9 supplies the cost, and %IGV is fixed at 18.
        ModelCab.addRow(new Object[]{ModelCab.getRowCount() + 1, "Regular", p.getValueAt(0, 0), p.getValueAt(0, 1), p.getValueAt(0, 5),
            cant, "", precio, 0, total, false, p.getValueAt(0, 7), 1, sub, 18, total, true, true, p.getValueAt(0, 9), "1", 1, 0,
            total.subtract(sub), 0, 1, 0, p.getValueAt(0, 7), 1});
        txtProducto.setText("");
        Totales();
    }

    /**
     * Sums column 9 of every row after stripping its formatting, shows the sum on lblTotal and
     * returns it; with no rows the sum is 0.
     */
    private BigDecimal Totales() {
        BigDecimal t = BigDecimal.ZERO;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            t = t.add(new BigDecimal(format.QuitarFormatNumer(String.valueOf(ModelCab.getValueAt(i, 9)))));
        }
        lblTotal.setText(format.FormatMoney(t.toString()));
        return t;
    }

    private void Grabar() {
        if (!Gutil.isNotBlank(Id_cliente)) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese datos del cliente", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (ModelCab.getRowCount() == 0) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese al menos un producto", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Header amounts come from the grid sum, not from each line's stored base. A total of
        // 118.00 gives a value of 100.00 and IGV of 18.00, while the line bases summed separately
        // can differ from this by rounding.
        BigDecimal total = Totales();
        BigDecimal sub = total.divide(new BigDecimal("1.18"), 2, RoundingMode.HALF_UP);
        IdCotizacion IdC = new IdCotizacion();
        IdC.setOp(op);
        IdC.setId_cotizapreventa(Id_cotizapreventa);
        IdC.setId_sucursal(Id_sucursal);
        IdC.setId_comprobante(13);
        IdC.setSerie("0001");
        // The document date is the moment of saving, as Timestamp text.
        IdC.setFecha(new Timestamp(System.currentTimeMillis()).toString());
        IdC.setId_cliente(Id_cliente);
        IdC.setId_vendedor(frmLogin.Id_Persona);
        IdC.setId_usuario(frmLogin.Id_Usuario);
        IdC.setId_moneda(1);
        IdC.setId_tipoventa(1);
        IdC.setId_operacion(1);
        IdC.setImp_bruto(total);
        IdC.setImp_dscto(BigDecimal.ZERO);
        IdC.setValor_venta(sub);
        IdC.setImp_igv(total.subtract(sub));
        IdC.setImp_total(total);
        // Marks the record as a pre-sale rather than a quote; the quote ids link it to its source
        // when there is one.
        IdC.setCotizacion(false);
        IdC.setPreventa(true);
        IdC.setId_cotizacion(Id_cotizacion);
        IdC.setId_sucursalcotizacion(Id_sucursalcotizacion);
        IdC.setId_tranzaccion("20");
        IdC.setModelo(ModelCab);
        Object[] obj = new LogCotizacion(format.paramsDatabase()).GrabarCotizacion(IdC);
        // Element 0 is "Ok" on success and otherwise the error text; element 3 is the number shown
        // in the confirmation. Setting ok = 1 tells the caller the pre-sale was saved.
        if ("Ok".equals(obj[0])) {
            ok = 1;
            JOptionPane.showMessageDialog(rootPane, "Preventa " + obj[3] + " grabada con exito");
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
