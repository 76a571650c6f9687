/*
 * Builds and saves a production order in a dialog that lays itself out with helpers inherited from
 * DlgProduccion (fila, detalle, lookupCliente, producto, colaboradores). The two-argument
 * constructor places the fields, wires the customer and product lookups, fills the plan and
 * responsible combos and previews the next number through Numero. The row constructor runs it
 * first, then loads an existing order and its detail rows and sets op to 2. OpGrabar validates,
 * packs the form and ModelDet into an IdProduccion for LogProduccion.Grabar, and on success Nuevo
 * returns the dialog to a blank new order.
 */
package vista.gui.produccion;

import Components.ComboBox.ComboBoxModel;
import Produccion.IdProduccion;
import Produccion.LogProduccion;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import database.DataSet;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import sistema.ModelClass;
import util.Gutil;

/**
 * A production order: the product to make, how many, for which customer and plan, between which
 * dates and under whom, with the materials it takes. New, or opened on a row of
 * frmListOrdenproduccion's list (v_ordenproduccion) to change it while it is registered.
 */
public class frmNewOrdenProduccion extends DlgProduccion {

    /** The measured pieces of the order, kept by frmCalculararea. */
    public static ModelClass ModelMedidas;

    /**
     * Document type id, used both to look up the numbering series and as id_comprobante of the
     * saved order.
     */
    private static final int ORDEN = 19;
    private final JTextField txtNumero = new JTextField();
    private final JComboBox cmbPlan = new JComboBox();
    private final JTextField txtDocCliente = new JTextField();
    private final JTextField txtCliente = new JTextField();
    private final JTextField txtIdProducto = new JTextField();
    private final JTextField txtProducto = new JTextField();
    private final JTextField txtCantidad = new JTextField();
    private final JTextField txtMedida = new JTextField();
    private final JTextField txtPrecio = new JTextField();
    private final JDateChooser txtFecInicio = new JDateChooser();
    private final JDateChooser txtFecFin = new JDateChooser();
    private final JComboBox cmbResponsable = new JComboBox();
    private final JTextField txtGlosa = new JTextField();
    private ComboBoxModel cboPlan;
    private ComboBoxModel cboResponsable;
    /**
     * Filled by the customer lookup callback; it stays empty when no customer was chosen, and that
     * empty string is what gets saved.
     */
    private String Id_Cliente = "";
    /**
     * The last product lookup result, read by index: 0 id, 1 name, 3 sale unit, 4 list, 5 price.
     * It is null until a product is picked.
     */
    private String[] producto;
    /**
     * Series read by Numero; it is sent with the order and used in the success message, and it
     * stays empty when no active series is configured.
     */
    private String serie = "";
    /**
     * Saved as IdProduccion.op: 1 while the dialog holds a new order, 2 once the row constructor
     * has loaded an existing one.
     */
    private int op = 1;
    /**
     * Id of the loaded order, or 0 for a new one.
     */
    private long ID_ORDEN = 0;
    /**
     * Warehouse of a loaded order; it is null for a new one, so OpGrabar falls back to the login's
     * warehouse.
     */
    private Integer ID_ALMACEN;

    public frmNewOrdenProduccion() {
        this(null, true);
    }

    public frmNewOrdenProduccion(Frame parent, boolean modal) {
        super(parent, modal, "Orden de producción", 520);
        fila("Número :", txtNumero, 0, 10, 120);
        fila("Plan :", cmbPlan, 250, 10, 320);
        fila("Cliente :", txtDocCliente, 0, 38, 110);
        pnlCab.add(txtCliente);
        txtCliente.setBounds(240, 38, 445, 24);
        fila("Producto :", txtIdProducto, 0, 66, 110);
        pnlCab.add(txtProducto);
        txtProducto.setBounds(240, 66, 445, 24);
        fila("Cantidad :", txtCantidad, 0, 94, 80);
        fila("Medida :", txtMedida, 200, 94, 110);
        fila("Precio :", txtPrecio, 430, 94, 80);
        fila("Fec. Inicio :", txtFecInicio, 0, 122, 120);
        fila("Fec. Fin :", txtFecFin, 250, 122, 120);
        fila("Responsable :", cmbResponsable, 0, 150, 300);
        fila("Glosa :", txtGlosa, 0, 178, 570);
        detalle(214);
        txtNumero.setEditable(false);
        txtCliente.setEditable(false);
        txtProducto.setEditable(false);
        // The callback stores the customer id found for the document typed in txtDocCliente.
        lookupCliente(txtDocCliente, txtCliente, id -> Id_Cliente = id);
        // Enter or F1 in the product id runs the product lookup, and F1 passes true as its second
        // argument. A null result leaves the earlier product, name and price untouched.
        txtIdProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_F1) {
                    String[] p = producto(txtIdProducto, evt.getKeyCode() == KeyEvent.VK_F1);
                    if (p != null) {
                        producto = p;
                        txtIdProducto.setText(p[0]);
                        txtProducto.setText(p[1]);
                        txtPrecio.setText(p[5]);
                        txtCantidad.requestFocus();
                    }
                }
            }
        });
        cboPlan = new ComboBoxModel();
        // Value 0 is the "no plan" entry, so OpGrabar sends plan 0 when it is selected. Active
        // plans of the company follow, newest first, keyed by column 8 and labelled by column 2.
        cboPlan.Add(0, "(SIN PLAN)");
        ListTableModel planes = new LogProduccion(format.paramsDatabase()).v_planproducciom(condicion(
                "where id_estado = 1 and id_empresa = " + format.getIdEmpresa() + " order by id_planproduccion desc"));
        for (int i = 0; i < planes.getRowCount(); i++) {
            cboPlan.Add(planes.getValueAt(i, 8), planes.getValueAt(i, 2));
        }
        cmbPlan.setModel(cboPlan);
        cboResponsable = colaboradores();
        cmbResponsable.setModel(cboResponsable);
        // The preview number is set only after the combos exist, because Numero writes into
        // txtNumero.
        Numero();
        pack();
    }

    public frmNewOrdenProduccion(Frame parent, boolean modal, int row, ListTableModel data) {
        // Running the new-order constructor first builds the widgets and combos; the number it
        // previews is then overwritten with the stored one.
        this(parent, modal);
        ID_ORDEN = Long.parseLong(data.getValueAt(row, 14).toString());
        txtNumero.setText(texto(data.getValueAt(row, 0)));
        // A row without a plan selects the value-0 entry, so saving again keeps the order with no
        // plan.
        cboPlan.setSelectedValue(data.getValueAt(row, 22) == null ? 0 : data.getValueAt(row, 22));
        Id_Cliente = texto(data.getValueAt(row, 17));
        txtDocCliente.setText(texto(data.getValueAt(row, 29)));
        txtCliente.setText(texto(data.getValueAt(row, 30)));
        // Rebuilt in the same index layout the product lookup returns, so ValidateForm and
        // OpGrabar treat a loaded order like a freshly picked product.
        producto = new String[]{texto(data.getValueAt(row, 9)), texto(data.getValueAt(row, 2)), texto(data.getValueAt(row, 4)),
            texto(data.getValueAt(row, 10)), texto(data.getValueAt(row, 11)), texto(data.getValueAt(row, 12))};
        txtIdProducto.setText(producto[0]);
        txtProducto.setText(producto[1]);
        // stripTrailingZeros with toPlainString shows "12.500" as "12.5" and "100.000" as "100"
        // rather than "1E+2".
        txtCantidad.setText(new BigDecimal(texto(data.getValueAt(row, 3))).stripTrailingZeros().toPlainString());
        txtMedida.setText(texto(data.getValueAt(row, 34)));
        txtPrecio.setText(texto(data.getValueAt(row, 12)));
        txtFecInicio.setDate(format.getDatesql(texto(data.getValueAt(row, 5))));
        txtFecFin.setDate(format.getDatesql(texto(data.getValueAt(row, 6))));
        cboResponsable.setSelectedValue(texto(data.getValueAt(row, 18)));
        txtGlosa.setText(texto(data.getValueAt(row, 19)));
        ID_ALMACEN = Integer.valueOf(texto(data.getValueAt(row, 28)));
        // Each stored detail line becomes a six-cell row of ModelDet in item order. The numeric
        // value from column 7 is trimmed the same way as the quantity.
        ListTableModel det = new LogProduccion(format.paramsDatabase()).V_DETPRODUCCION(condicion(
                "where id_ordeproduccion = " + ID_ORDEN + " order by item"));
        for (int i = 0; i < det.getRowCount(); i++) {
            ModelDet.addRow(new Object[]{det.getValueAt(i, 2), det.getValueAt(i, 4),
                new BigDecimal(texto(det.getValueAt(i, 7))).stripTrailingZeros().toPlainString(), det.getValueAt(i, 5),
                det.getValueAt(i, 28), det.getValueAt(i, 3)});
        }
        // Set last so that everything loaded above belongs to an order that will be saved as a
        // change, not as a new one.
        op = 2;
    }

    /**
     * Wraps a raw SQL where/order clause in an IdProduccion, which is how the LogProduccion views
     * take their filter.
     */
    private IdProduccion condicion(String condicion) {
        IdProduccion IdProd = new IdProduccion();
        IdProd.setCondicion(condicion);
        return IdProd;
    }

    /** The series of the production orders of this branch and the number the next one takes. */
    private void Numero() {
        // Only the first active series of this branch, in series order, is used.
        ListTableModel t = new DataSet(format.paramsDatabase()).Listar("select serie, numero from v_configseries "
                + "where id_comprobante = ? and id_sucursal = ? and id_estado = 1 order by serie", ORDEN,
                Integer.valueOf(format.getIdTienda()));
        if (t.getRowCount() > 0) {
            serie = t.getValueAt(0, 0).toString();
            // With series "OP01" and stored number 41 the field shows "OP01-0000042". Nothing
            // changes when no row is found.
            txtNumero.setText(serie + "-" + String.format("%07d", Integer.parseInt(t.getValueAt(0, 1).toString()) + 1));
        }
    }

    @Override
    protected void Nuevo() {
        // Clearing op, ids and producto makes the next save insert a new order. The date choosers
        // and combos are reset separately, and the detail rows are removed before the next number
        // is fetched.
        op = 1;
        ID_ORDEN = 0;
        ID_ALMACEN = null;
        Id_Cliente = "";
        producto = null;
        Gutil.limpiartxt(pnlCab);
        txtFecInicio.setDate(null);
        txtFecFin.setDate(null);
        cmbPlan.setSelectedIndex(0);
        cmbResponsable.setSelectedIndex(0);
        ModelDet.removeAllRows();
        Numero();
    }

    private boolean ValidateForm() {
        String mensaje = null;
        // The product must have been looked up and its id must still match the typed id, ignoring
        // case and surrounding spaces. Editing the id without pressing Enter or F1 fails here.
        // Only the first failing check is reported.
        if (producto == null || !producto[0].equalsIgnoreCase(txtIdProducto.getText().trim())) {
            mensaje = "Seleccione el producto a fabricar";
        } else if (numero(txtCantidad.getText()) <= 0) {
            mensaje = "Ingrese la cantidad a producir";
        } else if (txtFecInicio.getDate() == null || txtFecFin.getDate() == null) {
            mensaje = "Ingrese las fechas de inicio y fin";
        }
        if (mensaje != null) {
            JOptionPane.showMessageDialog(this, mensaje, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        return mensaje == null;
    }

    @Override
    protected void OpGrabar() {
        if (!ValidateForm()) {
            return;
        }
        // An open cell editor is stopped so its pending value reaches ModelDet before the model is
        // handed to the save.
        if (tblDetalle.isEditing()) {
            tblDetalle.getCellEditor().stopCellEditing();
        }
        IdProduccion IdProd = new IdProduccion();
        IdProd.setOp(op);
        IdProd.setId_ordeproduccion(ID_ORDEN);
        IdProd.setId_comprobante(ORDEN);
        IdProd.setSerie(serie);
        IdProd.setId_planproduccion(Integer.valueOf(texto(cboPlan.getSelectedValue())));
        IdProd.setId_cliente(Id_Cliente);
        IdProd.setId_producto(producto[0]);
        IdProd.setCantidad(new BigDecimal(txtCantidad.getText().trim()));
        // Unit and list are sent as null when the product carries none.
        IdProd.setId_unidadventa(Gutil.isNotBlank(producto[3]) ? Integer.valueOf(producto[3]) : null);
        IdProd.setId_lista(Gutil.isNotBlank(producto[4]) ? Integer.valueOf(producto[4]) : null);
        // The price goes through numero, while the quantity above is parsed straight from the
        // trimmed text.
        IdProd.setPrecio(new BigDecimal(numero(txtPrecio.getText())));
        IdProd.setMedida(txtMedida.getText());
        IdProd.setFec_inicio(fecha(txtFecInicio));
        IdProd.setFec_fin(fecha(txtFecFin));
        IdProd.setId_responsable(texto(cboResponsable.getSelectedValue()));
        // Warehouse order: the loaded order's own, then the login's, then 1 when neither is set.
        IdProd.setId_almacen(ID_ALMACEN != null ? ID_ALMACEN : Integer.valueOf(frmLogin.ID_ALMACEN == null ? "1" : frmLogin.ID_ALMACEN));
        IdProd.setGlosa(txtGlosa.getText());
        IdProd.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdProd.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdProd.setId_usuario(frmLogin.Id_Usuario);
        IdProd.setModelo(ModelDet);
        Object[] obj = new LogProduccion(format.paramsDatabase()).Grabar(IdProd);
        // The result array holds a status text in element 0 and, on success, the saved number in
        // element 2. That number, not the previewed one, is shown before the reset. On failure the
        // whole array is shown.
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(this, "La orden de producción " + serie + "-" + obj[2] + " ha sido registrada");
            Nuevo();
        } else {
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
