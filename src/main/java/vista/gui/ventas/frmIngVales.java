/*
 * Builds and saves a consumption voucher from a customer found by document number, a concept, an
 * optional number and a grid of product lines. Every change to the lines (Agregar, Quitar, loading
 * an existing voucher) ends in Totales, which sums column 6 into the total label. Grabar requires
 * Id_cliente, then passes the header and the whole line model to LogValeConsumo.GrabarValeConsumo.
 * On "Ok" it sets ok to 1 and closes, so a caller can read ok once the modal dialog returns.
 */
package vista.gui.ventas;

import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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
import sysgrif.ident.ventas.IdValeConsumo;
import sysgrif.logic.mantenimiento.LogCliente;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.ventas.LogValeConsumo;
import util.Gutil;

/**
 * A consumption voucher: the customer, the concept, the voucher's number (blank takes the next of
 * series V001) and the products taken; Grabar saves it. Opened with a row of v_valesconsumo (the
 * values of its columns in data) it edits that voucher.
 */
public class frmIngVales extends JDialog {

    Gutil format = new Gutil();
    /**
     * Only a successful Grabar sets this to 1; closing the dialog any other way leaves it 0.
     */
    public int ok = 0;
    /**
     * This is 0 for a new voucher; the editing constructor sets it from data 0, and Grabar passes
     * it on either way.
     */
    int Id_vale = 0;
    /**
     * Null until BuscarCliente finds a customer or the editing constructor sets it; Grabar refuses
     * to save while it is blank.
     */
    String Id_cliente;
    final JTextField txtDocCliente = new JTextField(11);
    final JTextField txtCliente = new JTextField(22);
    final JTextField txtNroVale = new JTextField(8);
    final JTextField txtConcepto = new JTextField(22);
    final JTextField txtProducto = new JTextField(8);
    final JTextField txtCantidad = new JTextField("1", 5);
    final JLabel lblTotal = new JLabel("0.00");
    final ModelClass ModelDet = new ModelClass();
    final JTable tblDetalle = new JTable(ModelDet);
    final JButton btnAgregar = new JButton("Agregar");
    final JButton btnQuitar = new JButton("Quitar");
    final JButton btnGrabar = new JButton("Grabar");
    final JButton btnSalir = new JButton("Salir");

    public frmIngVales() {
        this(null, true);
    }

    public frmIngVales(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Vale de consumo");
        for (String c : new String[]{"Item", "Código", "Producto", "Unidad", "Cantidad", "Precio", "Total", "IdUnidad"}) {
            ModelDet.addColumn(c);
        }
        // The IdUnidad column is removed only from the view. It stays in ModelDet, whose model
        // index 7 is still filled for every line and goes to GrabarValeConsumo with the rest of
        // the model.
        tblDetalle.removeColumn(tblDetalle.getColumnModel().getColumn(7));
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("RUC/DNI:"));
        top.add(txtDocCliente);
        txtCliente.setEditable(false);
        top.add(txtCliente);
        top.add(new JLabel("N° vale:"));
        top.add(txtNroVale);
        top.add(new JLabel("Concepto:"));
        top.add(txtConcepto);
        top.add(new JLabel("Producto:"));
        top.add(txtProducto);
        top.add(new JLabel("Cant.:"));
        top.add(txtCantidad);
        top.add(btnAgregar);
        top.add(btnQuitar);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("Total:"));
        bottom.add(lblTotal);
        bottom.add(btnGrabar);
        bottom.add(btnSalir);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblDetalle), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        txtDocCliente.addActionListener(e -> BuscarCliente());
        btnAgregar.addActionListener(e -> Agregar());
        // The remaining rows are renumbered from 1 in column 0 so item numbers stay contiguous;
        // removing item 2 of 3 leaves items 1 and 2. Totales then reflects the removed line.
        btnQuitar.addActionListener(e -> {
            if (tblDetalle.getSelectedRow() >= 0) {
                ModelDet.removeRow(tblDetalle.getSelectedRow());
                for (int i = 0; i < ModelDet.getRowCount(); i++) {
                    ModelDet.setValueAt(i + 1, i, 0);
                }
                Totales();
            }
        });
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        setSize(980, 380);
    }

    /** Edits the voucher whose v_valesconsumo columns are data. */
    public frmIngVales(Frame parent, boolean modal, ArrayList data) {
        this(parent, modal);
        // Throws if data 0 is not an integer. The number field is locked because an existing
        // voucher keeps its number.
        Id_vale = Integer.parseInt(data.get(0).toString());
        txtConcepto.setText(String.valueOf(data.get(2)));
        txtNroVale.setText(String.valueOf(data.get(7)));
        txtNroVale.setEditable(false);
        Id_cliente = String.valueOf(data.get(27));
        txtDocCliente.setText(String.valueOf(data.get(29)));
        txtCliente.setText(String.valueOf(data.get(30)));
        IdValeConsumo IdV = new IdValeConsumo();
        // The lines are read back in item order, limited to this voucher and the branch in data
        // 16.
        IdV.setCondicion(" where id_vale = " + Id_vale + " and id_sucrusal_vale = " + data.get(16) + " order by item");
        ListTableModel t = new LogValeConsumo(format.paramsDatabase()).v_detvalesconsumo_saldos(IdV);
        // Detail columns 0–4 map straight across; column 6 becomes the price, 8 the line total and
        // 9 the hidden unit id.
        for (int i = 0; i < t.getRowCount(); i++) {
            ModelDet.addRow(new Object[]{t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 2), t.getValueAt(i, 3), t.getValueAt(i, 4),
                t.getValueAt(i, 6), t.getValueAt(i, 8), t.getValueAt(i, 9)});
        }
        Totales();
    }

    private void BuscarCliente() {
        IdSistema IdS = new IdSistema();
        // Quotes are doubled and the match is on the exact trimmed document. On a miss, both
        // Id_cliente and the name are cleared, so an earlier customer cannot be saved by mistake.
        IdS.setCondicion(" where doc_persona='" + txtDocCliente.getText().trim().replace("'", "''") + "'");
        ListTableModel cli = new LogCliente(format.paramsDatabase()).V_CLIENTE(IdS);
        if (cli.getRowCount() > 0) {
            Id_cliente = cli.getValueAt(0, 0).toString();
            txtCliente.setText(cli.getValueAt(0, 1).toString());
        } else {
            Id_cliente = null;
            txtCliente.setText("");
            JOptionPane.showMessageDialog(rootPane, "No se encontró el cliente", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void Agregar() {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion(" where id_producto='" + txtProducto.getText().trim().replace("'", "''") + "'");
        // Only the first product row is used; its columns 0, 1, 5 and 7 fill the code, name, unit
        // and hidden unit id.
        ListTableModel p = new LogProducto(format.paramsDatabase()).v_producto_stock(IdS);
        if (p.getRowCount() == 0) {
            JOptionPane.showMessageDialog(rootPane, "No se encontró el producto", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        BigDecimal cant = new BigDecimal(format.QuitarFormatNumer(txtCantidad.getText()));
        // A null price in column 10 becomes 0, so the line is added with a zero total rather than
        // failing.
        BigDecimal precio = new BigDecimal(String.valueOf(p.getValueAt(0, 10) == null ? "0" : p.getValueAt(0, 10)));
        // The item number is the row count plus one, matching Quitar's renumbering. The line total
        // is quantity × price rounded to 2 places half up; for example, 3 × 1.335 = 4.005 becomes
        // 4.01.
        ModelDet.addRow(new Object[]{ModelDet.getRowCount() + 1, p.getValueAt(0, 0), p.getValueAt(0, 1), p.getValueAt(0, 5), cant, precio,
            cant.multiply(precio).setScale(2, RoundingMode.HALF_UP), p.getValueAt(0, 7)});
        txtProducto.setText("");
        Totales();
    }

    /**
     * Column 6 of each line is stripped of formatting before parsing, so the sum works both for
     * BigDecimals added by Agregar and for values loaded from the database. The sum is returned as
     * well as shown.
     */
    private BigDecimal Totales() {
        BigDecimal t = BigDecimal.ZERO;
        for (int i = 0; i < ModelDet.getRowCount(); i++) {
            t = t.add(new BigDecimal(format.QuitarFormatNumer(String.valueOf(ModelDet.getValueAt(i, 6)))));
        }
        lblTotal.setText(format.FormatMoney(t.toString()));
        return t;
    }

    private void Grabar() {
        if (!Gutil.isNotBlank(Id_cliente)) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione el cliente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtDocCliente.requestFocus();
            return;
        }
        IdValeConsumo IdV = new IdValeConsumo();
        IdV.setId_vale(Id_vale);
        // The branch is always the current store's, including when an existing voucher is edited.
        IdV.setId_sucursal(Integer.parseInt(format.getIdTienda()));
        IdV.setId_cliente(Id_cliente);
        IdV.setSerie("V001");
        IdV.setNro_vale(txtNroVale.getText().trim());
        IdV.setConcepto(txtConcepto.getText().trim());
        IdV.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogValeConsumo(format.paramsDatabase()).GrabarValeConsumo(IdV, ModelDet);
        // obj[0] is either "Ok" or the error text shown to the user; on success, obj[2] holds the
        // voucher number in the message.
        if ("Ok".equals(obj[0])) {
            ok = 1;
            JOptionPane.showMessageDialog(rootPane, "Vale " + obj[2] + " grabado con exito");
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
