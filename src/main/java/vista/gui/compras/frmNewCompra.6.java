package vista.gui.compras;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;
import Security.frmLogin;

import TableModel.ComboBoxDataModel;

import Utils.DateTime;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.compras.LogCompra;
import util.Gutil;

public class frmNewCompra extends javax.swing.JFrame {

    private ComboBoxModel cboEstado;
    private ComboBoxModel cboMes;
    private ComboBoxModel cboComprobante;
    public static ModelClass ModelSeries;
    private ComboBoxModel cboProceso;

    /**
     * Builds one IdCompra from the form and saves it through LogCompra.Grabar together with an
     * IdCreditos. Any blank or non-numeric amount field makes Double.parseDouble or new BigDecimal
     * throw before anything is saved, so the calculation fields must hold numbers. Only an "Ok"
     * result clears the form; any other result is shown as an error and the entered data stays.
     */
    void grabarCompra() {
        IdC = new IdCompra();
        LogC = new LogCompra(format.paramsDatabase());
        IdCred = new IdCreditos();
        IdC.setOp(op);
        IdC.setNro_doc_compra(txtNumero.getText().trim());
        IdC.setFec_compra(new Timestamp(new DateTime(txtFechaCompra.getDate()).GetDate().getTime()).toString());
        IdC.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdC.setId_comprobante(Integer.parseInt(cboComprobante.getSelectedValue().toString()));
        IdC.setId_tranzaccion("10");
        IdC.setId_igv(Id_igv);
        IdC.setAnio(Integer.parseInt(cboProceso.getSelectedItem().toString()));
        IdC.setId_compra(Integer.parseInt(txtNumCompra.getText().trim()));
        IdC.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
        IdC.setFec_ingsistema(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        double impBruto = Double.parseDouble(format.QuitarFormatNumer(txtValorBruto.getText()));
        double impIgv = Double.parseDouble(format.QuitarFormatNumer(txtIgv.getText()));
        // Valor venta is the gross amount minus IGV, rounded to 4 decimals. With a gross amount of
        // 118.00 and IGV of 18.00 it stores 100.0000.
        IdC.setValor_venta(new BigDecimal(x.redondear(impBruto - impIgv, 4)));
        IdC.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtMontoDscto.getText())));
        IdC.setPorcent_dcsto(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtPorcDscto.getText()))));
        IdC.setImp_igv(new BigDecimal(impIgv));
        // Both the reintegro percentage and the reintegro amount take the raw text of
        // txtRetencion, and it is parsed without QuitarFormatNumer, so a formatted value such as
        // "1,000.00" throws here.
        IdC.setPorcent_reintegro(new BigDecimal(Double.parseDouble(txtRetencion.getText())));
        IdC.setImp_reintegro(new BigDecimal(Double.parseDouble(txtRetencion.getText())));
        // Perception applies whenever the perception rate is non-zero; the same field is stored as
        // the rate further down.
        IdC.setSujeto_percepcion(Double.parseDouble(txtPercepcion.getText()) != 0);
        IdC.setId_sucursal(id_sucursal);
        IdC.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdC.setId_proveedor(Id_proveedor);
        IdC.setSerie_facturacion(txtSerie.getText());
        IdC.setId_tipocambio(Id_Tipocambio);
        IdC.setMercaderia_transito(chkMercaderiaTransito.isSelected());
        IdC.setActualizar_precios(chkActualizaCosto.isSelected());
        IdC.setId_tipocompra(Integer.parseInt(cboTipventa.getSelectedValue().toString()));
        // Freight is flagged as paid whenever the freight amount is non-zero.
        IdC.setPaga_flete(Double.parseDouble(format.QuitarFormatNumer(txtMontoFlete.getText())) != 0);
        IdC.setDoc_referencia(txtNotaIngreso.getText());
        IdC.setREFERENCIA_NCR(txtReferencia.getText());
        IdC.setImp_bruto(new BigDecimal(impBruto));
        IdC.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdC.setImp_exonerado(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtValorVentaExoner.getText()))));
        IdC.setId_operacion(Integer.parseInt(cboOperacion.getSelectedValue().toString()));
        IdC.setTasa_persepcion(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtPercepcion.getText()))));
        IdC.setGenera_letra(chkGenereLetras.isSelected());
        IdC.setReintegro_tributario(chkReintegro.isSelected());
        IdC.setFec_ingalmacen(new Timestamp(new DateTime(txtFecIngAlmacen.getDate()).GetDate().getTime()).toString());
        IdC.setId_moneda(Integer.parseInt(cboMoneda.getSelectedValue().toString()));
        IdC.setImp_flete(new BigDecimal(format.QuitarFormatNumer(txtMontoFlete.getText())));
        IdC.setImp_factor(new BigDecimal(txtFactor.getText()));
        // An empty purchase order field is stored as order 0 instead of failing the parse.
        IdC.setId_orden(txtOrdenCompra.getText().length() == 0 ? 0 : Integer.parseInt(txtOrdenCompra.getText()));
        IdC.setId_sucursalorden(idSucursalOrden);
        IdC.setPeso(new BigDecimal(format.QuitarFormatNumer(format.QuitarFormatNumer(txtPeso.getText()))));
        IdC.setImp_afecto(new BigDecimal(Double.parseDouble(format.QuitarFormatNumer(txtValorVentaAfecto.getText()))));
        IdC.setActualiza_stock(chkActualizaStock.isSelected());
        IdC.setPesovolumen(rbPeso.isSelected());
        IdC.setModelo(ModelDetalle);
        IdC.setId_usuario("1");
        // op is 1 for a new purchase and any other value for an update; Limpiar sets it back to 1.
        if (op == 1) {
            IdC.setAccion("Insert");
        } else {
            IdC.setAccion("Update");
        }
        IdC.setTabla("compras.tbl_compras");
        IdC.setEje_x("1");
        IdC.setEje_y("1");
        IdC.setPcnombre(null);
        IdC.setDestinarventaconigv(chkVentaIgv.isSelected());
        // Credit data is sent only when the sale type is CREDITO and letters are requested; in
        // every other case the purchase is saved as not credit.
        if (isCredito()) {
            if (chkGenereLetras.isSelected()) {
                IdC.setCredito(true);
                // OperacionesCreditos fills data, which the dialog below receives. When its checks
                // fail it only warns, and the dialog still opens with an empty list.
                OperacionesCreditos();
                frmCanjecreditosCompras f = new frmCanjecreditosCompras(null, true, data);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                // A confirmed dialog (op_ok == 1) copies its header, installments and documents.
                // Cancelling returns before saving, so nothing is stored for the purchase at all.
                if (f.op_ok == 1) {
                    ObtenerCabCreditos(f.CabCreditos);
                    // Rows are appended to ModelCreditos, not replacing earlier ones, so the model
                    // must be recreated (CabeceraModelCreditos) between saves.
                    CuotasCreditos(f.modelcreditos);
                    GetAllCabDocumentos(frmCanjecreditosCompras.ModeDocs);
                }
                if (f.op_ok != 1) {
                    return;
                }
                // The credit header is filled only when there are installments. It reads
                // CabCreditos by position, so the order set by ObtenerCabCreditos must match the
                // dialog's list.
                if (ModelCreditos.getRowCount() > 0) {
                    IdCred.setOp(Integer.valueOf(CabCreditos.get(0).toString()));
                    IdCred.setId_credito(Integer.valueOf(CabCreditos.get(1).toString()));
                    IdCred.setFec_emision(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
                    IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(7).toString())));
                    IdCred.setNro_cuotas(Integer.valueOf(CabCreditos.get(4).toString()));
                    // Surcharge and grace days are always zero, the status is always 1 and the
                    // credit product is always 1.
                    IdCred.setImp_recargo(new BigDecimal("0"));
                    IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(9).toString())));
                    IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(10).toString())));
                    IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(3).toString())));
                    IdCred.setIntervalo_cuota(Integer.valueOf(CabCreditos.get(6).toString()));
                    IdCred.setNro_cuotas_pago_interes(Integer.valueOf(CabCreditos.get(8).toString()));
                    IdCred.setDias_gracia(0);
                    IdCred.setId_sucursal(Integer.valueOf(CabCreditos.get(2).toString()));
                    IdCred.setId_estado(1);
                    IdCred.setId_Prodcreditos(1);
                }
                IdC.setModelDoc(ModelDoc);
                IdC.setModelCuotas(ModelCreditos);
            } else {
                IdC.setCredito(false);
            }
        } else {
            IdC.setCredito(false);
        }
        IdC.setId_responsable(Id_responsable);
        IdC.setActualizaStock(chkActualizaStock.isSelected());
        IdC.setId_movimientoNi(CondicionNI);
        IdC.setId__compra(ID__COMPRA);
        IdC.setAfecta_stock(chkActualizaStock.isSelected());
        IdC.setModelSeries(ModelSeries);
        IdC.setTipo_cambio(new BigDecimal(txtTipoCambio.getText()));
        IdC.setAplicaDsctoTotal(chkAplicaDsctoTotal.isSelected());
        IdC.setReferenicia_guia(txtGuiaProveedor.getText());
        // An empty credit-days field is stored as 0.
        IdC.setDias_credito(Integer.valueOf(txtDiasCredito.getText().trim().length() == 0 ? "0" : txtDiasCredito.getText()));
        IdC.setImp_Isc(new BigDecimal(txtIsc.getText()));
        Object[] obj = LogC.Grabar(IdC, IdCred);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(this, obj, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Copies the first 11 entries of the dialog's credit header. It throws if the list has fewer
     * than 11, and any entries beyond that are dropped.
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
    }

    /**
     * Copies the first 12 columns of each installment row, in order, into ModelCreditos. The
     * source model needs at least 12 columns.
     */
    private void CuotasCreditos(ModelClass Model) {
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4), Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8), Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)
            });
        }
    }

    /**
     * Column order here must match the 12 values copied in CuotasCreditos.
     */
    private void CabeceraModelCreditos() {
        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn("Cuota");
        ModelCreditos.addColumn("letra");
        ModelCreditos.addColumn("Fecha");
        ModelCreditos.addColumn("Capital");
        ModelCreditos.addColumn("Intereses");
        ModelCreditos.addColumn("Monto Couta");
        ModelCreditos.addColumn("Pagos");
        ModelCreditos.addColumn("Saldo");
        ModelCreditos.addColumn("Dias");
        ModelCreditos.addColumn("estado");
        ModelCreditos.addColumn("idCuota");
        ModelCreditos.addColumn("op");
    }

    /**
     * The sale type item text is expected as "TYPE->..."; only the part before the first "->" is
     * compared, case-insensitively, with CREDITO.
     */
    private boolean isCredito() {
        boolean result = false;
        Object[] obj = cboTipventa.getSelectedItem().toString().split("->");
        if (obj[0].toString().equalsIgnoreCase("CREDITO")) {
            result = true;
        }
        return result;
    }

    /**
     * Builds the positional list that frmCanjecreditosCompras reads. It requires a non-blank total
     * and number and a total greater than 0. Each failure shows a warning and leaves data empty.
     */
    private void OperacionesCreditos() {
        data = new ArrayList();
        if (Gutil.isNotBlank(txtTotal)) {
            if (Gutil.isNotBlank(txtNumero)) {
                if (Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText())) > 0) {
                    try {
                        fechac = txtFechaCompra.getDate();
                        DateTime fec_ing = new DateTime(fechac);
                        monto = Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText()));
                        // The provider id is added at both position 0 and position 11; the dialog
                        // reads the list by index, so neither can be removed without shifting the
                        // others.
                        data.add(Id_proveedor);                        
                        data.add(monto);
                        data.add(cboProceso.getSelectedItem());
                        data.add(cboMes.getSelectedValue().toString());
                        data.add(String.valueOf(new Timestamp(fec_ing.GetDate().getTime()).toString()));
                        data.add(cboMoneda.getSelectedValue());
                        data.add(frmLogin.Id_Usuario);
                        data.add(txtNombre.getText());
                        data.add(txtDocProveedor.getText());                        
                        data.add(txtNumero.getText());
                        // Document reference in the form "<comprobante>/<serie><numero>", with no
                        // separator between series and number.
                        data.add(cboComprobante.getSelectedItem() + "/" + txtSerie.getText() + "" + txtNumero.getText());
                        data.add(Id_proveedor);
                        data.add(op);
                        data.add(id_sucursal);
                        data.add(txtNumCompra.getText());
                        data.add(fec_ing.getDate());
                        
                    } catch (Exception ex) {
                        Logger.getLogger(frmNewCompra.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    // The glass pane blocks the frame while the modal warning is shown.
                    glassPane.activate("Procesando..!!");
                    JOptionPane.showMessageDialog(this, "Para generar las Cuotas de pago\n el importe total de la compra no puede ser '0'", "Advertencia", JOptionPane.INFORMATION_MESSAGE);
                    glassPane.deactivate();
                }
            } else {
                glassPane.activate("Procesando..!!");
                JOptionPane.showMessageDialog(this, "Genere el Nro de Compra", "Información", JOptionPane.WARNING_MESSAGE);
                txtNumero.requestFocus();
                glassPane.deactivate();
            }
        } else {
            glassPane.activate("Procesando..!!");
            JOptionPane.showMessageDialog(this, "Debe de ingresar el monto total de la compra", "Información", JOptionPane.WARNING_MESSAGE);
            glassPane.deactivate();
        }
    }

    /**
     * Resets the form for a new purchase. It sets today's dates, the current year and month, a new
     * purchase code and Insert mode.
     */
    private void Limpiar() {
        Gutil.limpiartxt(pnlDatosProveedor);
        Gutil.limpiartxt(pnlDocReferencia);
        format.limpiartxt(pnlDatosCompra);
        format.limpiartxtDecimales(pnlCalculos);
        format.LimpiarChekBoxs(pnlOpciones);
        format.limpiarDatos(tblGridDetalle, ModelDetalle);
        chkActualizaStock.setSelected(true);
        chkActualizaStock.setSelected(true);
        chkMercaderiaTransito.setSelected(false);
        chkMercaderiaTransito.setSelected(false);
        txtFecha.setDate(new java.util.Date());
        txtFechaCompra.setDate(new java.util.Date());
        op = 1;
        fecha = new GregorianCalendar();
        // Calendar.MONTH is zero-based, so January becomes 1.
        id_mes = (fecha.get(Calendar.MONTH) + 1);
        cboProceso.setSelectedItem(String.valueOf(fecha.get(Calendar.YEAR)));
        cmbComprobante.setSelectedIndex(0);
        cboMes.setSelectedValue(id_mes);
        // The purchase number is regenerated after the form is cleared, so the next save is a new
        // compra.
        txtNumCompra.setText(GenCodCompra());
        cmbMoneda.setSelectedIndex(0);
        cmbOperacion.setSelectedIndex(0);
        cmbTipoventa.setSelectedIndex(0);
        cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[]{"<Dirección del Cliente>"}));
        chkReintegro.setSelected(false);
        modifico = false;
        lblTablaDetalle.setText("");
        txtDocProveedor.requestFocus();
        txtDiasCredito.setText("0");
        ModelSeries();
    }

    private IdCompra IdC;
    private LogCompra LogC;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboOperacion;
    private ComboBoxModel cboMoneda;
    private ModelClass ModelDetalle;
    private int Id_igv;
    private int Id_Tipocambio;
    private int op = 1;
    private int id_mes;
    private int idSucursalOrden = 0;
    private int id_sucursal;
    private String Id_proveedor;
    private RTable tblGridDetalle;
    private Gdinero x = new Gdinero();
    private Calendar fecha;
    Gutil format = new Gutil();
    private boolean modifico = false;
    private ArrayList data;
    DisabledGlassPane glassPane = new DisabledGlassPane();
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;
    private ModelClass ModelDoc;
    private IdCreditos IdCred;
    private String Id_responsable = "";
    private String CondicionNI;
    private long ID__COMPRA;
    Date fechac;
    double monto;

    private JCheckBox chkActualizaCosto;

    private JCheckBox chkActualizaStock;

    private JCheckBox chkAplicaDsctoTotal;

    private JCheckBox chkGenereLetras;

    private JCheckBox chkMercaderiaTransito;

    private JCheckBox chkReintegro;

    private JCheckBox chkVentaIgv;

    private JComboBox cmbComprobante;

    private JComboBox cmbDireccion;

    private JComboBox cmbMoneda;

    private JComboBox cmbOperacion;

    private JComboBox cmbTipoventa;

    private JLabel lblTablaDetalle;

    private JPanel pnlCalculos;

    private JPanel pnlDatosCompra;

    private JPanel pnlDatosProveedor;

    private JPanel pnlDocReferencia;

    private JPanel pnlOpciones;

    private JRadioButton rbPeso;

    private JTextField txtDiasCredito;

    private JTextField txtDocProveedor;

    private JTextField txtFactor;

    private JDateChooser txtFecIngAlmacen;

    private JDateChooser txtFecha;

    private JDateChooser txtFechaCompra;

    private JTextField txtGuiaProveedor;

    private JTextField txtIgv;

    private JTextField txtIsc;

    private JTextField txtMontoDscto;

    private JTextField txtMontoFlete;

    private JTextField txtNombre;

    private JTextField txtNotaIngreso;

    private JTextField txtNumCompra;

    private JTextField txtNumero;

    private JTextField txtOrdenCompra;

    private JTextField txtPercepcion;

    private JTextField txtPeso;

    private JTextField txtPorcDscto;

    private JTextField txtReferencia;

    private JTextField txtRetencion;

    private JTextField txtSerie;

    private JTextField txtTipoCambio;

    private JTextField txtTotal;

    private JTextField txtValorBruto;

    private JTextField txtValorVentaAfecto;

    private JTextField txtValorVentaExoner;
}
