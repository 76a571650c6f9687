package vista.gui.ventas;

import Common.EParametros;
import Common.LParametros;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;

import com.toedter.calendar.JDateChooser;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import sistema.ModelClass;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.listados.frmImprimirDocumentos;

/**
 * Internal frame for quick direct invoicing: it loads a sale from a listing row to edit it, checks
 * credit, price, cost and customer rules, and then saves the sale after the user confirms.
 */
public class frmNewFacturacionRapidaDirecta extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    /**
     * These column indexes are each defined as one past another column constant, so the detail
     * grid's layout depends on those constants staying in order.
     */
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_TG = COLUM_CTRLSTOCK + 1;
    private String Id_Cliente;
    private Object Id_Direccion;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboMoneda;
    private int op = 1;
    private ComboBoxModel cboVendedor;
    private ComboBoxModel cboComprobante;
    /**
     * A value of "0" means no invoice has been loaded for editing yet, and Editar replaces it with
     * the id from the listing row.
     */
    private String Id_facturacion = "0";
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;
    private String Id_sucursal;
    private String Id_vendedor;
    private ComboBoxModel cboSeries;
    private boolean CLIENTE__NOAPTO;
    private boolean GESTIONA_LINEA_CREDITO;
    private JCheckBox chkAfectoIgv;
    private JLabel lblVenta;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JDateChooser txtFecha;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtNumero;
    private JTextField txtSaldo;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    /**
     * Returns true when any configuration parameter with flag id 23 has its operation enabled. If
     * no parameter has that flag, it returns false.
     */
    private boolean isConcesionaria() {

        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = (o.getIdflagconfig() == 23);
                return returnValue;
            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;

            }
        }
        return res;
    }

    /**
     * Returns true when any configuration parameter with flag id 28 (document printing) has its
     * operation enabled. If there is no match, it returns false.
     */
    private boolean ImpresionDocumentos() {

        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = (o.getIdflagconfig() == 28); //IMPRESION DE DOCUMENTOS
                return returnValue;
            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;

            }
        }
        return res;

    }

    /**
     * Covers the main window with a "Procesando" glass pane while the print dialog is shown. The
     * dialog is built with modal set to true, so the pane is removed only after the dialog closes.
     */
    private void Documentos(Map<String, String> map) {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmImprimirDocumentos f = new frmImprimirDocumentos(null, true, map);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();

    }

    /**
     * Rebuilds the instalment model from scratch on every call, with 12 columns. Only columns 2, 3
     * and 7 (capital, interest and days) are made editable.
     */
    private void CabeceraModelCreditos() {

        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn("Cuota");
        ModelCreditos.addColumn("Fecha");
        ModelCreditos.addColumn("Capital");
        ModelCreditos.addColumn("Intereses");
        ModelCreditos.addColumn("Monto Couta");
        ModelCreditos.addColumn("Pagos");
        ModelCreditos.addColumn("Saldo");
        ModelCreditos.addColumn("Dias");
        ModelCreditos.addColumn("id_estado");
        ModelCreditos.addColumn("id_cuota");
        ModelCreditos.addColumn("dias_gracia");
        ModelCreditos.addColumn("op");
        ModelCreditos.setEditable(2);
        ModelCreditos.setEditable(3);
        ModelCreditos.setEditable(7);

    }

    /**
     * Copies the first 12 columns of each source row, so the source model must have at least 12
     * columns. Any earlier instalment rows are discarded.
     */
    private void CuotasCreditos(ModelClass Model) {
        CabeceraModelCreditos();
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4), Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8), Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)});

        }
    }

    /**
     * Keeps only the first 18 header values. A list with fewer than 18 entries throws
     * IndexOutOfBoundsException.
     */
    private void ObtenerCabCreditos(ArrayList dat) {
        CabCreditos = new ArrayList();
        CabCreditos.add(dat.get(0));
        CabCreditos.add(dat.get(1));
        CabCreditos.add(dat.get(2));
        CabCreditos.add(dat.get(3));
        CabCreditos.add(dat.get(4));
        CabCreditos.add(dat.get(5));
        CabCreditos.add(dat.get(6));
        CabCreditos.add(dat.get(7));
        CabCreditos.add(dat.get(8));
        CabCreditos.add(dat.get(9));
        CabCreditos.add(dat.get(10));
        CabCreditos.add(dat.get(11));
        CabCreditos.add(dat.get(12));
        CabCreditos.add(dat.get(13));
        CabCreditos.add(dat.get(14));
        CabCreditos.add(dat.get(15));
        CabCreditos.add(dat.get(16));
        CabCreditos.add(dat.get(17));
    }

    /**
     * Returns false as soon as any detail row has an empty product code. A null code cell throws
     * NullPointerException.
     */
    private boolean IsImpituIdProd() {
        boolean res = true;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().equals("")) {
                System.out.println("codigosss . " + ModelDetalle.getValueAt(i, COLUM_CODIGO));
                res = false;
                break;
            }
        }
        return res;
    }

    // Removes detail rows that have no product code and a quantity of zero or less
    private void QuitarItemT() {
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                // A row is removed only if its code is blank and the grid holds at least one
                // code-less row.
                if (!Gutil.isNotEmpty(ModelDetalle.getValueAt(i, COLUM_CODIGO).toString()) && (!IsImpituIdProd())) {
                    double val_cant = Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
                    if (val_cant <= 0) {
                        dat.add(i);
                    }
                }
            }

            // Rows are deleted from the highest index down, so deleting one row does not shift the
            // indexes still waiting to be removed.
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) this.tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }

    }

    /**
     * Blocks saving when a row's price is below its warehouse cost, unless that row's TG column is
     * "true". Blank price or cost values count as 0, so a blank price passes only if the cost is
     * also 0 or blank.
     */
    private boolean ValidaCosto() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            String val_precio_string = null;
            val_precio_string = format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString());
            String val_costo_string = null;
            val_costo_string = format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_COSTOALMACEN).toString());
            if (Gutil.isBlank(val_costo_string)) {
                val_costo_string = "0.0";
            }
            if (Gutil.isBlank(val_precio_string)) {
                val_precio_string = "0.0";
            }
            if (!Boolean.valueOf(ModelDetalle.getValueAt(i, COLUM_TG).toString())) {
                if (Double.valueOf(val_precio_string) < Double.valueOf(val_costo_string)) {
                    JOptionPane.showMessageDialog(rootPane, "El precio del Producto " + ModelDetalle.getValueAt(i, COLUM_PRODUCTO) + " es menor al costo", title, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Runs checks in order and stops at the first failure. The grid is edited and totals are
     * recalculated first, so the credit-line and DNI checks see the current totals.
     */
    private void OpGrabar() {

        QuitarEdicion();
        QuitarItemT();
        calcularTotales();

        // Sale type 2 is treated as credit. For a customer marked not eligible, the form is reset
        // to the generic customer ("000" / "00000000") and the save stops.
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2) {
            if (CLIENTE__NOAPTO) {
                JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
                txtCliente.setText("");
                txtCliente.requestFocus();
                Id_Cliente = "000";
                txtDoccliente.setText("00000000");
                return;
            }
        }
        System.err.println("GESTIONA_LINEA_CREDITO: " + GESTIONA_LINEA_CREDITO);
        if (GESTIONA_LINEA_CREDITO) {
            // Example: with a balance of 500.00 and an amount to pay of 520.00, the difference is
            // -20, so the save is refused.
            if ((Double.valueOf(format.QuitarFormatNumer(txtSaldo.getText())) - Double.valueOf(format.QuitarFormatNumer(txtImpPagar.getText()))) < 0) {

                JOptionPane.showMessageDialog(rootPane, "Ha sobrepasado su linea de crédito", "Aviso", JOptionPane.ERROR_MESSAGE);
                txtCliente.requestFocus();
                return;

            }
        }

        // An invoice (FAC) cannot be issued to the generic customer. The document number and the
        // customer id are each checked for "000".
        if (txtDoccliente.getText().equalsIgnoreCase("000") && cboComprobante.getSelectedItem().equals("FAC")) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCliente.requestFocus();
            return;
        }

        if (Id_Cliente.equalsIgnoreCase("000") && cboComprobante.getSelectedItem().equals("FAC")) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCliente.requestFocus();
            return;
        }

        if (ValidaCosto() == false) {
            return;
        }

        // A total of 750 or more requires a document of at least 8 characters. For example, a
        // total of 750.00 with the document "000" is rejected.
        if (txtDoccliente.getText().length() < 8 && (Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) >= 750)) {
            JOptionPane.showMessageDialog(this, "Es obligatorio poner el DNI a partir de \n 750.00  soles", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
            return;
        }

        // The generic customer "000" gets an extra confirmation naming CLIENTES VARIOS. Otherwise
        // both branches follow the same flow: validate, warn about zero prices, confirm, then
        // save.
        if (txtDoccliente.getText().equalsIgnoreCase("000")) {

            if (ValidateForm()) {
                boolean validatePrice = validatePrice();
                if (validatePrice) {
                    int op_price = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>Existe productos con precios '0' ¿Está seguro que desea continuar?\n confirmación requerida");
                    if (op_price != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar la venta con<b> CLIENTES VARIOS </b>?\n confirmación requerida");
                if (opo == JOptionPane.YES_OPTION) {
                    grabar();
                }
            }
        } else {
            if (ValidateForm()) {
                boolean validatePrice = validatePrice();
                if (validatePrice) {
                    int op_price = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>Existe productos con precios '0' ¿Está seguro que desea continuar?\n confirmación requerida");
                    if (op_price != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea de generar la venta ..?\n confirmación requerida");
                if (opo == JOptionPane.YES_OPTION) {
                    grabar();
                }
            }

        }
    }

    /**
     * Fills the form from a listing row and switches to edit mode (op = 2). The listing must have
     * at least 43 columns in the fixed positions used below. Any null or non-numeric cell that is
     * parsed throws.
     */
    private void Editar(ListTableModel tblFacturacion,int row_edita) {

        op = 2;
        cboSeries.setSelectedItem(tblFacturacion.getValueAt(row_edita, 13).toString());
        txtNumero.setText(tblFacturacion.getValueAt(row_edita, 14).toString());
        txtDoccliente.setText(tblFacturacion.getValueAt(row_edita, 9).toString());
        txtCliente.setText(tblFacturacion.getValueAt(row_edita, 10).toString());

        // Column 1 must be in JDBC timestamp format (yyyy-mm-dd hh:mm:ss[.f...]). Otherwise
        // Timestamp.valueOf throws IllegalArgumentException.
        txtFecha.setDate(Timestamp.valueOf(tblFacturacion.getValueAt(row_edita, 1).toString()));

        cboTipventa.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 21).toString()));
        cboComprobante.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 11).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 22).toString()));
        if (Integer.valueOf(tblFacturacion.getValueAt(row_edita, 33).toString()) == 1) {
            chkAfectoIgv.setSelected(true);
        } else {
            chkAfectoIgv.setSelected(false);
        }

        Id_vendedor = tblFacturacion.getValueAt(row_edita, 25).toString();
        Id_Cliente = tblFacturacion.getValueAt(row_edita, 6).toString();
        Id_Direccion = tblFacturacion.getValueAt(row_edita, 7).toString();
        txtImporteBruto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 26).toString()));
        txtTotdscto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 27).toString()));
        txtSubTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 28).toString()));
        txtvaligv.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 30).toString()));
        txtTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 4).toString()));
        Id_Tipocambio = Integer.valueOf(tblFacturacion.getValueAt(row_edita, 34).toString());
        lblVenta.setText(tblFacturacion.getValueAt(row_edita, 35).toString());
        txtImpPagar.setText(tblFacturacion.getValueAt(row_edita, 29).toString());

        txtImpPercepcion.setText(tblFacturacion.getValueAt(row_edita, 42).toString());
        Id_facturacion = tblFacturacion.getValueAt(row_edita, 0).toString();
        Id_sucursal = tblFacturacion.getValueAt(row_edita, 16).toString();
        // Runs after Id_Cliente is set, so the customer's addresses load for the edited customer.
        CargarDireccion(Id_Cliente);
        // Column 25 is read unguarded a few lines above, so a null there throws before this check
        // is reached.
        if (tblFacturacion.getValueAt(row_edita, 25) != null) {
            cboVendedor.setSelectedValue(tblFacturacion.getValueAt(row_edita, 25).toString().trim());
        }

    }
}
