/*
 * Creates or edits a requirement of materials tied optionally to a production order. The
 * two-argument constructor lays out the header and detail table, fills the applicant combo and an
 * order combo of the company's orders, and previews the next number with Numero. The row
 * constructor runs it first, then loads the requirement and its material lines through
 * LogRequerimiento and sets op to 2. OpGrabar requires an applicant and at least one material
 * line, then sends an IdRequerimiento to LogRequerimiento.GrabarRequerimientoProduccion, resetting
 * to a new requirement on success.
 */
package vista.gui.produccion;

import Components.ComboBox.ComboBoxModel;
import Produccion.IdProduccion;
import Produccion.LogProduccion;
import Security.frmLogin;
import TableModel.ListTableModel;
import database.DataSet;
import java.awt.Frame;
import java.math.BigDecimal;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import sysgrif.ident.compras.IdRequerimiento;
import sysgrif.logic.compras.LogRequerimiento;
import util.Gutil;

/**
 * A requirement of materials for production: who asks, from which area, for which order, and the
 * materials. New, or opened on a row of frmLisRequerimientoproduccion's list
 * (V_REQUERIMIENTOPRODUCCION: 14 id, 0 number, 9 applicant, 2 area, 12 order, 7 note).
 */
public class frmNewRequerimientoproduccion extends DlgProduccion {

    /**
     * Document type id, used for the series lookup and as id_comprobante of the saved requirement.
     */
    private static final int REQUERIMIENTO = 45;
    private final JTextField txtNumero = new JTextField();
    private final JComboBox cmbSolicitante = new JComboBox();
    private final JTextField txtArea = new JTextField();
    private final JComboBox cmbOrden = new JComboBox();
    private final JTextField txtGlosa = new JTextField();
    private ComboBoxModel cboSolicitante;
    private ComboBoxModel cboOrden;
    /**
     * Series from Numero; it stays empty when the branch has no active series for this document
     * type.
     */
    private String serie = "";
    /**
     * 1 for a new requirement, 2 once one is loaded. It goes to IdRequerimiento.op.
     */
    private int op = 1;
    /**
     * Id of the loaded requirement, 0 for a new one.
     */
    private long ID_REQUERIMIENTO = 0;

    public frmNewRequerimientoproduccion() {
        this(null, true);
    }

    public frmNewRequerimientoproduccion(Frame parent, boolean modal) {
        super(parent, modal, "Requerimiento de producción", 420);
        fila("Número :", txtNumero, 0, 10, 120);
        fila("Solicitante :", cmbSolicitante, 0, 38, 300);
        fila("Area :", txtArea, 0, 66, 300);
        fila("Orden Prod. :", cmbOrden, 0, 94, 400);
        fila("Glosa :", txtGlosa, 0, 122, 570);
        detalle(158);
        txtNumero.setEditable(false);
        cboSolicitante = colaboradores();
        cmbSolicitante.setModel(cboSolicitante);
        cboOrden = new ComboBoxModel();
        // Value 0 means no order, and OpGrabar then sends 0. Orders of the company whose id_estado
        // is not 7 follow, newest first, keyed by column 14 and labelled number plus product.
        cboOrden.Add(0, "(NINGUNA)");
        IdProduccion IdProd = new IdProduccion();
        IdProd.setCondicion("where id_estado <> 7 and id_empresa = " + format.getIdEmpresa() + " order by id_ordeproduccion desc");
        ListTableModel ordenes = new LogProduccion(format.paramsDatabase()).v_ordenproduccion(IdProd);
        for (int i = 0; i < ordenes.getRowCount(); i++) {
            cboOrden.Add(ordenes.getValueAt(i, 14), ordenes.getValueAt(i, 0) + " " + ordenes.getValueAt(i, 2));
        }
        cmbOrden.setModel(cboOrden);
        Numero();
        pack();
    }

    public frmNewRequerimientoproduccion(Frame parent, boolean modal, int row, ListTableModel data) {
        this(parent, modal);
        // Runs after the new-requirement constructor, so the previewed number is replaced by the
        // stored one.
        ID_REQUERIMIENTO = Long.parseLong(data.getValueAt(row, 14).toString());
        txtNumero.setText(texto(data.getValueAt(row, 0)));
        cboSolicitante.setSelectedValue(texto(data.getValueAt(row, 9)));
        txtArea.setText(texto(data.getValueAt(row, 2)));
        // A requirement without an order keeps the "(NINGUNA)" entry selected.
        if (data.getValueAt(row, 12) != null) {
            cboOrden.setSelectedValue(data.getValueAt(row, 12));
        }
        txtGlosa.setText(texto(data.getValueAt(row, 7)));
        IdRequerimiento IdReq = new IdRequerimiento();
        // The lines are filtered on id_requecompra, the id the requirement is stored under.
        IdReq.setCondicion("where id_requecompra = " + ID_REQUERIMIENTO + " order by item");
        ListTableModel det = new LogRequerimiento(format.paramsDatabase()).v_requerimientoproduccion_det(IdReq);
        for (int i = 0; i < det.getRowCount(); i++) {
            // Each line becomes a six-cell row whose third cell is trimmed of trailing zeros (e.g.
            // "3.000" to "3") and whose last cell is empty.
            ModelDet.addRow(new Object[]{det.getValueAt(i, 2), det.getValueAt(i, 3),
                new BigDecimal(texto(det.getValueAt(i, 4))).stripTrailingZeros().toPlainString(), det.getValueAt(i, 6),
                det.getValueAt(i, 5), ""});
        }
        op = 2;
    }

    /** The series of the requirements of this branch and the number the next one takes. */
    private void Numero() {
        ListTableModel t = new DataSet(format.paramsDatabase()).Listar("select serie, numero from v_configseries "
                + "where id_comprobante = ? and id_sucursal = ? and id_estado = 1 order by serie", REQUERIMIENTO,
                Integer.valueOf(format.getIdTienda()));
        // With series "RQ01" and stored number 9 the field shows "RQ01-0000010". With no row the
        // number field is left as it is.
        if (t.getRowCount() > 0) {
            serie = t.getValueAt(0, 0).toString();
            txtNumero.setText(serie + "-" + String.format("%07d", Integer.parseInt(t.getValueAt(0, 1).toString()) + 1));
        }
    }

    @Override
    protected void Nuevo() {
        // Resetting op and the id makes the next save a new requirement. The combos go back to
        // their first entries and the lines are cleared before the next number is fetched.
        op = 1;
        ID_REQUERIMIENTO = 0;
        Gutil.limpiartxt(pnlCab);
        cmbSolicitante.setSelectedIndex(0);
        cmbOrden.setSelectedIndex(0);
        ModelDet.removeAllRows();
        Numero();
    }

    @Override
    protected void OpGrabar() {
        // The applicant's selected value must not be blank. The area, order and note are optional.
        if (!Gutil.isNotBlank(texto(cboSolicitante.getSelectedValue()))) {
            JOptionPane.showMessageDialog(this, "Seleccione el solicitante", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The count is checked before any open cell edit is stopped, so a row being typed counts
        // if it already exists in the model.
        if (ModelDet.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Agregue los materiales requeridos", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Commits the cell being edited into ModelDet before the model is handed to the save.
        if (tblDetalle.isEditing()) {
            tblDetalle.getCellEditor().stopCellEditing();
        }
        IdRequerimiento IdReq = new IdRequerimiento();
        IdReq.setOp(op);
        IdReq.setId_requecompra(ID_REQUERIMIENTO);
        IdReq.setId_comprobante(REQUERIMIENTO);
        IdReq.setSerie(serie);
        IdReq.setId_solicitante(texto(cboSolicitante.getSelectedValue()));
        IdReq.setArea(txtArea.getText());
        // "(NINGUNA)" has value 0, so a requirement without an order is saved with order id 0.
        IdReq.setId_ordeproduccion(Long.valueOf(texto(cboOrden.getSelectedValue())));
        IdReq.setGlosa(txtGlosa.getText());
        IdReq.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdReq.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdReq.setId_usuario(frmLogin.Id_Usuario);
        IdReq.setModelo(ModelDet);
        Object[] obj = new LogRequerimiento(format.paramsDatabase()).GrabarRequerimientoProduccion(IdReq);
        // Element 0 carries the status and element 2 the number assigned on save, which the
        // message shows. Any other result is shown whole.
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(this, "El requerimiento " + serie + "-" + obj[2] + " ha sido registrado");
            Nuevo();
        } else {
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
