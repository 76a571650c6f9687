/*
 * Creates or edits a production plan: a description, an optional customer, start and end dates, a
 * seller and a note. The two-argument constructor lays out the fields and fills the seller combo.
 * The row constructor runs it first, loads the chosen plan and sets op to 2. OpGrabar checks the
 * description and dates, sends an EPlanProduccion to LogProduccion.GrabarPlan and on success
 * resets to a new plan.
 */
package vista.gui.produccion;

import Components.ComboBox.ComboBoxModel;
import Produccion.EPlanProduccion;
import Produccion.LogProduccion;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.Frame;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import util.Gutil;

/**
 * A production plan, new or opened on a row of frmListPlanproduccion's list (v_planproducciom: 8
 * id, 2 plan, 9 customer's document, 3 customer, 10 customer id, 4 start, 5 end, 11 seller, 12 note).
 */
public class frmNewPlanProduccion extends DlgProduccion {

    private final JTextField txtId = new JTextField();
    private final JTextField txtDescripcion = new JTextField();
    private final JTextField txtDocCliente = new JTextField();
    private final JTextField txtCliente = new JTextField();
    private final JDateChooser txtFecInicio = new JDateChooser();
    private final JDateChooser txtFecFin = new JDateChooser();
    private final JComboBox cmbVendedor = new JComboBox();
    private final JTextField txtGlosa = new JTextField();
    private ComboBoxModel cboVendedor;
    /**
     * Set by the customer lookup callback. No check requires it, so a plan saves with an empty
     * customer id when none was looked up.
     */
    private String Id_Cliente = "";
    /**
     * 1 for a new plan, 2 after the row constructor loads one. It goes to EPlanProduccion.op.
     */
    private int op = 1;
    /**
     * Id of the loaded plan, 0 for a new one.
     */
    private int ID_PLAN = 0;

    public frmNewPlanProduccion() {
        this(null, true);
    }

    public frmNewPlanProduccion(Frame parent, boolean modal) {
        super(parent, modal, "Plan de producción", 290);
        fila("Código :", txtId, 0, 10, 120);
        fila("Plan :", txtDescripcion, 0, 38, 540);
        fila("Cliente :", txtDocCliente, 0, 66, 110);
        pnlCab.add(txtCliente);
        txtCliente.setBounds(240, 66, 415, 24);
        fila("Fec. Inicio :", txtFecInicio, 0, 94, 120);
        fila("Fec. Fin :", txtFecFin, 250, 94, 120);
        fila("Vendedor :", cmbVendedor, 0, 122, 300);
        fila("Glosa :", txtGlosa, 0, 150, 540);
        // The code is shown only and the customer name comes from the lookup, so both stay
        // read-only.
        txtId.setEditable(false);
        txtCliente.setEditable(false);
        lookupCliente(txtDocCliente, txtCliente, id -> Id_Cliente = id);
        cboVendedor = colaboradores();
        cmbVendedor.setModel(cboVendedor);
        pack();
    }

    public frmNewPlanProduccion(Frame parent, boolean modal, int row, ListTableModel data) {
        // Builds the widgets and the seller combo before the row's values are put into them.
        this(parent, modal);
        ID_PLAN = Integer.parseInt(data.getValueAt(row, 8).toString());
        txtId.setText(data.getValueAt(row, 0).toString());
        txtDescripcion.setText(texto(data.getValueAt(row, 2)));
        txtDocCliente.setText(texto(data.getValueAt(row, 9)));
        txtCliente.setText(texto(data.getValueAt(row, 3)));
        Id_Cliente = texto(data.getValueAt(row, 10));
        txtFecInicio.setDate(format.getDatesql(texto(data.getValueAt(row, 4))));
        txtFecFin.setDate(format.getDatesql(texto(data.getValueAt(row, 5))));
        cboVendedor.setSelectedValue(texto(data.getValueAt(row, 11)));
        txtGlosa.setText(texto(data.getValueAt(row, 12)));
        // Set after loading, so the next save updates this plan.
        op = 2;
    }

    @Override
    protected void Nuevo() {
        // After this, a save makes a new plan. The dates and seller are reset apart from the text
        // fields.
        op = 1;
        ID_PLAN = 0;
        Id_Cliente = "";
        Gutil.limpiartxt(pnlCab);
        txtFecInicio.setDate(null);
        txtFecFin.setDate(null);
        cmbVendedor.setSelectedIndex(0);
    }

    private boolean ValidateForm() {
        // Only the description and both dates are required. The first missing one is reported and
        // the save stops.
        if (!Gutil.isNotBlank(txtDescripcion.getText())) {
            JOptionPane.showMessageDialog(this, "Ingrese la descripción del plan", "Aviso", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (txtFecInicio.getDate() == null || txtFecFin.getDate() == null) {
            JOptionPane.showMessageDialog(this, "Ingrese las fechas de inicio y fin", "Aviso", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Unlike orders and requirements, plans have no numbering series, and the success message
     * names no number.
     */
    @Override
    protected void OpGrabar() {
        if (!ValidateForm()) {
            return;
        }
        EPlanProduccion e = new EPlanProduccion();
        e.setOp(op);
        e.setId_planproduccion(ID_PLAN);
        e.setDescripcion(txtDescripcion.getText());
        e.setId_cliente(Id_Cliente);
        e.setFec_inicio(fecha(txtFecInicio));
        e.setFec_fin(fecha(txtFecFin));
        e.setId_vendedor(texto(cboVendedor.getSelectedValue()));
        e.setGlosa(txtGlosa.getText());
        e.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        e.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        e.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogProduccion(format.paramsDatabase()).GrabarPlan(e);
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(this, "El plan de producción ha sido registrado");
            Nuevo();
        } else {
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
