package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;

import BelmeRa.Facturacion;

import Persona.ETurnoColaborador;
import Security.EUsuario;
import Security.frmLogin;

import TableModel.ComboBoxDataModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

/**
 * Internal frame for quick direct invoicing. It gathers the invoice header, an optional cash
 * movement and an optional credit schedule, then hands all three to LogFacturacion in a single
 * call.
 */
public class frmNewFacturacionRapidaDirecta extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    private String Id_Cliente;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;
    private int Id_igv;
    private String Plantilla;
    private String impresora;
    boolean Imp_Directa;
    private int op = 1;
    private long Id_cotizapreventa = 0;
    private ComboBoxModel cboVendedor;
    private Integer Id_Sucursalprev = 0;
    private ComboBoxModel cboComprobante;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    private IdCreditos IdCred;
    private ArrayList Datos;
    private Date fechaFac;
    private String Id_facturacion = "0";
    private String IMP_ANTICIPO = "0.00";
    private double IMP_PENDIENTE;
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;
    private int op_fac_vales;
    private String idVales;
    private int op_ordenprod;
    private String ID_ORDENPRODUCCION = "0";
    private int op_facturacion;
    private String Id_facturacioncanje;
    private String Id_sucursal;
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboSeries;
    public static ModelClass ModelSeries;
    private BigDecimal IMPBASEPERCEPCION;
    boolean Plantilla_Generica;
    private ModelClass ModelAnticipo;
    private ModelClass ModelDatosAdicionales;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkFactura;
    private JCheckBox chkMovCaja;
    private JCheckBox chkPendiente;
    private JLabel lblVenta;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JDateChooser txtFecha;
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

     /**
      * Collects the sale data for the payment dialogs: amount to pay, currency, client, address,
      * exchange rate, pending amount, voucher, series, number and op.
      */
     private void SelectPayments() {
        // Pending amount is the total minus the advance, for example 150.00 minus 50.00 gives
        // 100.00. IMP_ANTICIPO starts at "0.00", so by default the whole total stays pending.
        IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText()))
                - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));

        Map map = new HashMap();
        map.put("ImpPagar", txtImpPagar.getText());
        map.put("Moneda", cboMoneda.getSelectedValue());
        map.put("IdCliente", Id_Cliente);
        map.put("IdDireccion", cboDireccion.getSelectedValue());
        map.put("IdTipocambio", Id_Tipocambio);

        map.put("TipoCambio", lblVenta.getText().toString());
        map.put("ImpPendiente", IMP_PENDIENTE);

        map.put("Cliente", txtCliente.getText().toString());
        map.put("DocCliente", txtDoccliente.getText().toString());
        map.put("NameComprobante", cboComprobante.getSelectedItem());
        map.put("Serie", cboSeries.getSelectedItem());
        map.put("Numero", txtNumero.getText().toString());
        map.put("Op", op);
    }

    // Builds the invoice, cash and credit records, saves them and then prints or sends the receipt
    private void grabar() {
        try {

            DateTime fecha = new DateTime(txtFecha.getDate());

            format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());

            // Nothing is built or saved unless the user has an opened shift for the chosen date.
            // The same lookup is repeated later to take the shift, liquidation id and liquidation
            // date from its first entry.
            if (format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate()).size() > 0) {

                getConfiguracionPlantilla(1);

                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdCaj = new IdCaja();
                IdCred = new IdCreditos();
                Datos = new ArrayList();
                IdFac.setOp(op);
                IdFac.setNumdoc_facturacion(txtNumero.getText());
                // Id_facturacion starts at "0" and must always hold an integer string, or this
                // line throws.
                IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
                IdFac.setId_detatencion("");
                IdFac.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
                IdFac.setId_tipocambio(Id_Tipocambio);
                IdFac.setId_igv(Id_igv);
                IdFac.setId_vendedor(cboVendedor.getSelectedValue().toString());
                IdFac.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
                IdFac.setId_pedido(null);
                IdFac.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
                IdFac.setId_tranzaccion("20");
                IdFac.setSerie_facturacion(cboSeries.getSelectedItem().toString());
                // The sale date is sent as the text of a JDBC Timestamp, in the form yyyy-mm-dd
                // hh:mm:ss.fffffffff.
                IdFac.setFecha_venta(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
                IdFac.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
                IdFac.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
                IdFac.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtImpPagar.getText())));
                IdFac.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
                IdFac.setImp_redondeo(new BigDecimal("0.00"));
                IdFac.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
                IdFac.setTasa_persepcion(new BigDecimal("0.00"));
                IdFac.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
                IdFac.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
                IdFac.setId_estado(1);
                IdFac.setId_cliente(Id_Cliente);

                //DETALLE IMPUESTO
                if (chkAfectoIgv.isSelected()) {
                    IdFac.setId_operacion(1);
                } else {
                    IdFac.setId_operacion(2);
                }
                // When op is 1 the sale is inserted at the current store. Any other op updates it,
                // using the branch kept in Id_sucursal.
                if (op == 1) {
                    IdFac.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                } else {
                    IdFac.setId_sucursal(Integer.valueOf(Id_sucursal));
                }
                IdFac.setOp(op);
                IdFac.setModelo(ModelDetalle);
                if (op == 1) {
                    IdFac.setAccion("Insert");
                } else {
                    IdFac.setAccion("Update");
                }
                IdFac.setTabla("almacen.tbl_familia");
                IdFac.setId_usuario(ListUsuario.getId_usuario());
                // The sale type label is split on "->" and only the first part is tested. The
                // pattern must match that whole part, ignoring case, so "Credito->30 dias" takes
                // the credit path but "CREDITO 30->x" does not.
                String[] ob = cboTipventa.getSelectedItem().toString().split("->");
                System.out.println("Object :" + ob[0]);

                Pattern email = Pattern.compile("CREDITO", Pattern.CASE_INSENSITIVE);
                String CadenaObtenida = ob[0];
                Matcher fit = email.matcher(CadenaObtenida);

                if (fit.matches()) {

                    Seleccionapagos();
                    fechaFac = txtFecha.getDate();
                    frmVisorCredito v = new frmVisorCredito(null, true, fechaFac, Datos);
                    v.pack();
                    v.setLocationRelativeTo(this);
                    v.setVisible(true);
                    // An op_ok value other than 1 means the credit dialog was not accepted. The
                    // save stops here with nothing written.
                    if (v.op_ok == 1) {
                        ObtenerCabCreditos(v.CabCreditos);
                        CuotasCreditos(v.ModelCreditos);

                        // A cash movement is only prepared when the credit dialog returns payment
                        // rows, for example a down payment. A credit with no payment rows saves
                        // only the invoice and the credit.
                        if (v.ModelPag.getRowCount() > 0) {
                            IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                            IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                            IdCaj.setId_vendedor(cboVendedor.getSelectedValue().toString());
                            IdCaj.setDescargo(false);
                            IdCaj.setImp_mora(new BigDecimal("0.00"));
                            IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                            IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                            IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                            IdCaj.setGlosa("");
                            IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                            IdCaj.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
                            IdCaj.setId_tipocambio(Id_Tipocambio);
                            IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                            IdCaj.setId_usuario(ListUsuario.getId_usuario());
                            IdCaj.setDoc_referencia("");
                            IdCaj.setId_estado(1);
                            IdCaj.setOp(op);
                            //Asignamos el modelo del detalle de los pagos
                            IdCaj.setModelMov(v.ModelPag);
                            IdCaj.setGenMov(true);
                            IdCaj.setOp_contado(1);
                            IdCaj.setPuntos(new BigDecimal("0.00"));
                            // This first sets the shift from the user id. The shift found for the
                            // date replaces it a few lines below, and if no shift is found the
                            // save is aborted.
                            IdCaj.setId_turno(Integer.valueOf(ListUsuario.getId_usuario()));
                            IdCaj.setId_tranzaccion("32");
                            IdCaj.setSerie(v.Datos.get(8).toString());
                            IdCaj.setNumero(v.Datos.get(9).toString());
                            IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));

                            List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());
                            if (colaboradors.size() > 0) {
                                IdCaj.setId_turno(colaboradors.get(0).getId_turno());
                                IdCaj.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                                IdCaj.setFecha_liquidacion(colaboradors.get(0).getFecha());
                            } else {
                                JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturada", "Viso", JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                        // A credit sale needs at least one generated installment. Otherwise the
                        // save stops, even after payment data was prepared.
                        if (v.ModelCreditos.getRowCount() == 0) {
                            JOptionPane.showMessageDialog(rootPane, "Verifique que las cuotas del credito este generado correctamente", "Viso", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturada", "Viso", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                } else {
                    // Clearing the rows here lets the later row count check send Op_cred 0 for
                    // every non-credit sale, even when this frame was reused after a credit sale.
                    ModelCreditos.removeAllRows();

                    if (chkMovCaja.isSelected() == true) {

                        Seleccionapagos();
                        frmVisorFacMultiples v = new frmVisorFacMultiples(null, true, Datos);
                        v.pack();
                        v.setLocationRelativeTo(this);
                        v.setVisible(true);

                        // A v.op value other than 1 means the payment dialog was closed without
                        // confirming. The method returns without saving or showing a message.
                        if (v.op == 1) {
                            IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                            IdCaj.setId_vendedor(cboVendedor.getSelectedValue().toString());
                            IdCaj.setDescargo(false);
                            IdCaj.setImp_mora(new BigDecimal("0.00"));
                            IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                            IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                            IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                            IdCaj.setGlosa("");
                            IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                            IdCaj.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
                            IdCaj.setId_tipocambio(Id_Tipocambio);
                            if (op == 1) {
                                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                            } else {
                                IdCaj.setId_sucursal_mov(Integer.valueOf(Id_sucursal));
                            }
                            IdCaj.setId_usuario(ListUsuario.getId_usuario());
                            IdCaj.setDoc_referencia("");
                            IdCaj.setId_estado(1);
                            IdCaj.setOp(op);
                            //Asignamos el modelo del detalle de los pagos
                            IdCaj.setModelMov(v.ModelPag);
                            IdCaj.setGenMov(true);
                            IdCaj.setOp_contado(1);
                            IdCaj.setPuntos(new BigDecimal("0.00"));
                            // Positions 12 and 13 of the dialog data hold the bank account and the
                            // concept. Only this cash path reads them, so position 12 must be
                            // numeric.
                            IdCaj.setId_cuentabanco(Integer.valueOf(v.Datos.get(12).toString()));
                            IdCaj.setId_concepto(v.Datos.get(13).toString());

                            IdCaj.setDni_cliente(txtDoccliente.getText());
                            IdCaj.setNomape_cliente(txtCliente.getText());
                            IdCaj.setId_personaingdiv(Id_Cliente);

                            List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());

                            if (colaboradors.size() > 0) {
                                System.err.println(":: Id_turno: " + colaboradors.get(0).getId_turno());
                                IdCaj.setId_turno(colaboradors.get(0).getId_turno());
                                IdCaj.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                                IdCaj.setFecha_liquidacion(colaboradors.get(0).getFecha());
                            } else {
                                return;
                            }

                        } else {
                            return;
                        }

                    }
                }

                // This runs after both branches, so the cash record always ends up with the
                // invoice's series, number and voucher type. It replaces the values read from
                // positions 7, 8 and 9 of the dialog data above.
                IdCaj.setSerie(cboSeries.getSelectedItem().toString());
                IdCaj.setNumero(txtNumero.getText());
                IdCaj.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));

                if (ModelCreditos.getRowCount() > 0) {

                    IdCred.setOp(1);
                    // A blank credit id is stored as 0. The grace days field below also treats
                    // blank as 0. Every other header position must already be numeric, or parsing
                    // throws.
                    IdCred.setId_credito((CabCreditos.get(16).toString().length() == 0) ? 0 : Integer.parseInt(CabCreditos.get(16).toString()));
                    IdCred.setFec_emision(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
                    IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(0).toString())));
                    // The number of installments is the row count of the schedule, not a value
                    // from the credit header.
                    IdCred.setNro_cuotas(ModelCreditos.getRowCount());
                    IdCred.setImp_recargo(new BigDecimal(BigInteger.ONE));
                    IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(14).toString())));
                    System.err.println("**** " + CabCreditos.get(15).toString());
                    IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(15).toString())));
                    IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(1).toString())));
                    IdCred.setIntervalo_cuota(Integer.parseInt(CabCreditos.get(6).toString()));
                    IdCred.setNro_cuotas_pago_interes(Integer.parseInt(CabCreditos.get(7).toString()));
                    IdCred.setDias_gracia(Integer.parseInt((CabCreditos.get(17).toString().length() == 0) ? "0" : CabCreditos.get(17).toString()));
                    if (op == 1) {
                        IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                    } else {
                        IdCred.setId_sucursal(Integer.valueOf(Id_sucursal));
                    }
                    IdCred.setId_estado(1);
                    IdCred.setId_Prodcreditos(0);
                    IdCred.setOp_cred(1);

                    List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());

                    if (colaboradors.size() > 0) {
                        System.err.println(":: Id_turno: " + colaboradors.get(0).getId_turno());
                        IdCred.setId_turno(colaboradors.get(0).getId_turno());
                        IdCred.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                        IdCred.setFecha_liquidacion(colaboradors.get(0).getFecha());
                    } else {
                        return;
                    }
                } else {
                    IdCred.setOp_cred(0);
                }

                // The credit model is always attached. When it is empty, Op_cred 0 tells the save
                // call to skip the credit.
                IdCred.setCreditos(ModelCreditos);
                IdFac.setPendiente(chkPendiente.isSelected());

                IdFac.setOp_vale(op_fac_vales);
                IdFac.setId_vales(idVales);
                System.err.println("Turno seleccionado :" + frmLogin.Id_Turno);
                IdFac.setId_cotizapreventa(Id_cotizapreventa);
                IdFac.setId_sucursalpreventa(Id_Sucursalprev);
                IdFac.setOp_ordenproduccion(op_ordenprod);
                // ID_ORDENPRODUCCION defaults to "0" and must stay numeric for Long.valueOf.
                IdFac.setId_ordenproduccion(Long.valueOf(ID_ORDENPRODUCCION));
                IdFac.setIdCanjedocumentos(Id_facturacioncanje);
                IdFac.setOp_canjedocumentos(op_facturacion);

                IdFac.setDNI_CLIENTE(txtDoccliente.getText());
                IdFac.setNOMAPE_CLIENTE(txtCliente.getText());
                IdFac.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
                IdFac.setModelMedidas(ModelMedidas);

                // The document type is "F" when the invoice checkbox is ticked and "B" otherwise.
                IdFac.setTipo_documento((chkFactura.isSelected()) ? "F" : "B");
                // This field and txtICBPER are parsed without QuitarFormatNumer. They must hold a
                // plain decimal, or new BigDecimal throws and the outer catch only logs the error.
                IdFac.setImp_percepcion(new BigDecimal(txtImpPercepcion.getText()));

                IdFac.setModelSeries(ModelSeries);

                IdFac.setImpBasePersepcion(IMPBASEPERCEPCION);
                IdFac.setImp_icper(new BigDecimal(txtICBPER.getText()));
                IdFac.setTipoFactura("0101");

                IdFac.setAnticipo(false);
                IdFac.setModelAnticipo(ModelAnticipo);
                IdFac.setCon_Anticipo(false);
                IdFac.setModelDatosAdicionales(ModelDatosAdicionales);

                IdFac.setFlagNoDsctaStock(noDsctaSctok());

                // A result whose first element is "Ok" carries the new invoice id in the second
                // element and the branch id in the third. Both are joined as one key, so id 125 at
                // branch 3 becomes "1253".
                Object[] obj = LogFac.GrabarFacturacionDirecta(IdFac, IdCaj, IdCred);

                if (obj[0].equals("Ok")) {

                    ArrayList data = new ArrayList();
                    data.add(obj[1].toString());
                    data.add(obj[2].toString());

                    // The confirm dialog returns 0 for YES. NO, CANCEL or closing the dialog skips
                    // printing, but the form is still cleared below.
                    int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
                    if (opo == 0) {

                        Map<String, String> MapParam = new HashMap();
                        MapParam.put("IdFacturacion", obj[1].toString());
                        MapParam.put("IdSucursal", obj[2].toString());
                        MapParam.put("Plantilla", cboSeries.getSelectedValue().toString());
                        // For a concesionaria, only the local documents are produced. No
                        // electronic sending is attempted.
                        if (isConcesionaria() == true) {
                            Documentos(MapParam);
                        } else {
                            // The template is loaded again before sending, so Plantilla, impresora
                            // and the print flags match the current configuration.
                            getConfiguracionPlantilla(1);
                            txtProducto.requestFocusInWindow();
                            if (format.isEmisorElectronico()) {
                                // An electronic issuer sends every voucher type through
                                // sendInvoice except the type with id 32. That type is only
                                // validated and printed locally.
                                if (Integer.valueOf(cboComprobante.getSelectedValue().toString()) != 32) {
                                    Facturacion fac = new Facturacion();
                                    fac.sendInvoice(obj[1].toString() + obj[2].toString(), Plantilla, impresora, Imp_Directa, 0, Plantilla_Generica);
                                    if (ImpresionDocumentos()) {
                                        Documentos(MapParam);
                                    }
                                } else {
                                    try {
                                        ValidaImprecion(obj[1].toString() + obj[2].toString());
                                        if (ImpresionDocumentos()) {
                                            Documentos(MapParam);
                                        }

                                    } catch (JRException ex) {
                                        Logger.getLogger(frmNewFacturacionRapidaDirecta.class.getName()).log(Level.SEVERE, null, ex);
                                    } 
                                }
                            } else {
                                try {
                                    ValidaImprecion(obj[1].toString() + obj[2].toString());
                                    if (ImpresionDocumentos()) {
                                        Documentos(MapParam);
                                    }

                                } catch (JRException ex) {
                                    Logger.getLogger(frmNewFacturacionRapidaDirecta.class.getName()).log(Level.SEVERE, null, ex);
                                } 
                            }
                        }
                    } else {
                        getConfiguracionPlantilla(1);
                        txtProducto.requestFocusInWindow();

                    }
                    // The form is cleared only after a successful save, whether or not anything
                    // was printed.
                    Limpiar();

                } else {
                    // On failure the whole result array is shown, and the entered data stays in
                    // the form for a retry.
                    JOptionPane.showMessageDialog(rootPane, obj, "Aviso", 0);
                }

            } else {
                // The message includes the DateTime object as it is rendered by its own toString.
                JOptionPane.showMessageDialog(rootPane, "Verifique su turno ha ya sido aperturado en la fecha :" + fecha, "Aviso", 0);
            }

        } catch (Exception ex) {
            Logger.getLogger(frmNewFacturacionRapidaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
