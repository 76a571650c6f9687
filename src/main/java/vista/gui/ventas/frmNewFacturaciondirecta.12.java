package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;

import BelmeRa.Facturacion;

import Persona.ETurnoColaborador;
import Security.EUsuario;
import Security.frmLogin;

import TableModel.ComboBoxDataModel;

import Utils.DateTime;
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
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmNewFacturaciondirecta extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);

    Gutil format = new Gutil();
    private ModelClass ModelDetalle; // Modelo del detalle *****
    private EUsuario ListUsuario;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    private String Id_Cliente; // Id cliente elegido
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;

    private int Id_igv;
    private String Plantilla;
    private String impresora;
    boolean Imp_Directa;
    private int op = 1;
    private long Id_cotizapreventa = 0; // id de la cotizacion de preventa
    private ComboBoxModel cboVendedor;
    private Integer Id_Sucursalprev = 0; // sucursal de la cotizacion de preventa
    private ComboBoxModel cboComprobante;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    private IdCreditos IdCred;
    private ArrayList Datos;
    private Date fechaFac;
    private String Id_facturacion = "0";
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;
    private ModelClass ModelAnticipo;
    private int op_fac_vales; // variable que indica que esta facturando vales
    private String idVales; // Id_vales que referencia una factura vales
    private int op_ordenprod;
    private String ID_ORDENPRODUCCION = "0";
    private int op_facturacion;
    private String Id_facturacioncanje;
    private String Id_sucursal; // Id local de edicion                 
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboSeries;
    public static ModelClass ModelSeries;
    private BigDecimal IMPBASEPERCEPCION;
    boolean Plantilla_Generica;
    private String ID_CTA_X_COBRAR = "0";
    private String ID_CUOTA = "0";
    private String ID_SUCURSAL_CREDITO = "0";
    private String ID_FACTURACION_CREDITO = "0";
    private ModelClass ModelDatosAdicionales;
    private javax.swing.JCheckBox chkAfectoIgv;
    private javax.swing.JCheckBox chkFactura;
    private javax.swing.JCheckBox chkGenAnticipo;
    private javax.swing.JCheckBox chkMovCaja;
    private javax.swing.JCheckBox chkPendiente;
    private javax.swing.JCheckBox chkTieneAnticipo;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextArea txtGlosa;
    private javax.swing.JTextField txtICBPER;
    private javax.swing.JTextField txtImpPagar;
    private javax.swing.JTextField txtImpPercepcion;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtNroOrden;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtSubTotal;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotdscto;
    private javax.swing.JTextField txtvaligv;

    // Graba la facturacion directa con su movimiento de caja o credito y ofrece imprimir el comprobante
    private void grabar() {
        try {
            DateTime f_fecha = new DateTime(txtFecha.getDate());
            String fecha = f_fecha.getDate();
            // Totals are recalculated before any text field is read, so that bruto, descuento,
            // IGV, neto and total come from the current detail and not from stale values.
            calcularTotales();
            format.TurnoColaborador(ListUsuario.getId_persona(), fecha);
            // TurnoColaborador is called again here and the result of the call above is discarded;
            // the sale goes ahead only when the user has at least one open shift on the chosen
            // date, otherwise the turno message below is shown.
            if (format.TurnoColaborador(ListUsuario.getId_persona(), fecha).size() > 0) {
                getConfiguracionPlantilla(1);
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdCaj = new IdCaja();
                IdCred = new IdCreditos();
                Datos = new ArrayList();
                /* Capturar datos de cabecera facturacion */
                IdFac.setOp(this.op);
                // Id_facturacion stays "0" for a new sale; Integer.valueOf throws on an empty or
                // non-numeric value and the catch at the end only logs it.
                IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
                IdFac.setId_detatencion("");
                IdFac.setId_tipoventa(Integer.valueOf(this.cboTipventa.getSelectedValue().toString()));
                IdFac.setId_tipocambio(Id_Tipocambio);
                IdFac.setId_igv(this.Id_igv);
                IdFac.setId_vendedor(this.cboVendedor.getSelectedValue().toString());
                IdFac.setId_direccion(Long.valueOf(this.cboDireccion.getSelectedValue().toString()));
                IdFac.setId_pedido(null);
                IdFac.setId_comprobante(Integer.valueOf(this.cboComprobante.getSelectedValue().toString()));
                IdFac.setId_tranzaccion("20");
                IdFac.setSerie_facturacion(this.cboSeries.getSelectedItem().toString());
                // The date picker value is stored as a Timestamp string, e.g. 2024-03-05
                // 00:00:00.0; a null date makes the DateTime constructor the first point of
                // failure.
                IdFac.setFecha_venta(new Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
                // Amounts are shown formatted in the text fields; QuitarFormatNumer has to strip
                // that format before BigDecimal parses them, or the constructor throws
                // NumberFormatException.
                IdFac.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(this.txtImporteBruto.getText())));
                IdFac.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(this.txtTotdscto.getText())));
                IdFac.setImp_neto(new BigDecimal(format.QuitarFormatNumer(this.txtImpPagar.getText())));
                IdFac.setImp_igv(new BigDecimal(format.QuitarFormatNumer(this.txtvaligv.getText())));
                IdFac.setImp_redondeo(new BigDecimal("0.00"));
                IdFac.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
                IdFac.setTasa_persepcion(new BigDecimal("0.00"));
                IdFac.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
                IdFac.setId_moneda(Integer.valueOf(this.cboMoneda.getSelectedValue().toString()));
                IdFac.setId_estado(1);
                IdFac.setId_cliente(Id_Cliente);
                // Operacion 1 marks a sale subject to IGV and 2 one that is not, following the
                // checkbox.
                if (this.chkAfectoIgv.isSelected()) {
                    IdFac.setId_operacion(1);
                } else {
                    IdFac.setId_operacion(2);
                }
                // op 1 means a new record, which is filed under the current store; any other op
                // edits a record that keeps the sucursal it was loaded with.
                if (this.op == 1) {
                    IdFac.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                } else {
                    IdFac.setId_sucursal(Integer.valueOf(this.Id_sucursal));
                }
                IdFac.setOp(this.op);
                IdFac.setModelo(this.ModelDetalle);
                if (this.op == 1) {
                    IdFac.setAccion("Insert");
                } else {
                    IdFac.setAccion("Update");
                }
                IdFac.setTabla("almacen.tbl_facturacion");
                IdFac.setId_usuario(ListUsuario.getId_usuario());
                // Capturar datos de cabecera credito *****************                
                String[] ob = cboTipventa.getSelectedItem().toString().split("->");
                System.out.println("Object :" + ob[0]);
                // The tipo de venta label is split on "->" and only the part before it is tested;
                // matches() needs the whole part to be "CREDITO", ignoring case, so a label like
                // "CREDITO 30 DIAS" takes the cash path.
                Pattern email;
                email = Pattern.compile("CREDITO", Pattern.CASE_INSENSITIVE);
                String CadenaObtenida = ob[0];
                Matcher fit = email.matcher(CadenaObtenida);
                if (fit.matches()) {
                    // Credit path: the credit viewer is modal, so setVisible blocks until it
                    // closes, and its results are read after that.
                    Seleccionapagos();
                    fechaFac = this.txtFecha.getDate();
                    frmVisorCredito v = new frmVisorCredito(null, true, fechaFac, Datos);
                    v.pack();
                    v.setLocationRelativeTo(this);
                    v.setVisible(true);
                    // Any close other than op_ok == 1 cancels the whole save before anything is
                    // sent to LogFacturacion.
                    if (v.op_ok != 1) {
                        JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturada", "Viso", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    getConfiguracionPlantilla(1);
                    ObtenerCabCreditos(v.CabCreditos);
                    CuotasCreditos(v.ModelCreditos);
                    // The cash movement is filled in only when the viewer collected an initial
                    // payment. Its Datos list is read by position: 2 is movement amount, 3 change,
                    // 4 amount received, 6 destination cash box, 7 receipt type, 8 series and 9
                    // number.
                    if (v.ModelPag.getRowCount() > 0) {
                        IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                        IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                        IdCaj.setId_vendedor(ListUsuario.getId_persona());
                        IdCaj.setDescargo(false);
                        IdCaj.setImp_mora(new BigDecimal("0.00"));
                        IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                        IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                        IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                        IdCaj.setGlosa("");
                        IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                        IdCaj.setId_moneda(Integer.valueOf(this.cboMoneda.getSelectedValue().toString()));
                        IdCaj.setId_tipocambio(Id_Tipocambio);
                        IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                        IdCaj.setId_usuario(ListUsuario.getId_usuario());
                        IdCaj.setDoc_referencia("");
                        IdCaj.setId_estado(1);
                        IdCaj.setOp(this.op);
                        IdCaj.setModelMov(v.ModelPag);
                        IdCaj.setGenMov(true);
                        IdCaj.setOp_contado(1);
                        IdCaj.setPuntos(new BigDecimal("0.00"));
                        IdCaj.setId_tranzaccion("32");
                        IdCaj.setSerie(v.Datos.get(8).toString());
                        IdCaj.setNumero(v.Datos.get(9).toString());
                        IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));

                        List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha);
                        // The shift is checked again right before use, and its first entry
                        // supplies turno, liquidacion and fecha for the movement.
                        if (colaboradors.size() <= 0) {
                            JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturada", "Viso", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        IdCaj.setId_turno(colaboradors.get(0).getId_turno());
                        IdCaj.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                        IdCaj.setFecha_liquidacion(colaboradors.get(0).getFecha());
                    }

                    // A credit with no instalment rows is refused, since the credit header built
                    // below depends on ModelCreditos having rows.
                    if (v.ModelCreditos.getRowCount() == 0) {
                        JOptionPane.showMessageDialog(rootPane, "Verifique que las cuotas del credito este generado correctamente", "Viso", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                } else {
                    // Non-credit path: the instalment table is cleared first, so that left-over
                    // rows from an earlier credit attempt cannot send this sale down the credit
                    // branch below.
                    this.ModelCreditos.removeAllRows();
                    if (this.chkMovCaja.isSelected()) {
                        Seleccionapagos();
                        frmVisorFacMultiples v = new frmVisorFacMultiples(null, true, Datos);
                        v.pack();
                        v.setLocationRelativeTo(this);
                        v.setVisible(true);
                        // The cash window returns op 1 on accept. In this path Datos also carries
                        // the bank account at 12 and the concept at 13.
                        if (v.op == 1) {
                            getConfiguracionPlantilla(1);
                            IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                            IdCaj.setId_vendedor(frmLogin.Id_Persona);
                            IdCaj.setDescargo(false);
                            IdCaj.setImp_mora(new BigDecimal("0.00"));
                            IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                            IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                            IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                            IdCaj.setGlosa("");
                            IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                            IdCaj.setId_moneda(Integer.valueOf(this.cboMoneda.getSelectedValue().toString()));
                            IdCaj.setId_tipocambio(Id_Tipocambio);
                            if (this.op == 1) {
                                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                            } else {
                                IdCaj.setId_sucursal_mov(Integer.valueOf(this.Id_sucursal));
                            }
                            IdCaj.setId_usuario(ListUsuario.getId_usuario());
                            IdCaj.setDoc_referencia("");
                            IdCaj.setId_estado(1);
                            IdCaj.setOp(this.op);
                            IdCaj.setModelMov(v.ModelPag);
                            IdCaj.setGenMov(true);
                            IdCaj.setOp_contado(1);
                            IdCaj.setPuntos(new BigDecimal("0.00"));
                            IdCaj.setId_cuentabanco(Integer.valueOf(v.Datos.get(12).toString()));
                            IdCaj.setId_concepto(v.Datos.get(13).toString());
                            IdCaj.setDni_cliente(txtDoccliente.getText());
                            IdCaj.setNomape_cliente(txtCliente.getText());
                            IdCaj.setId_personaingdiv(Id_Cliente);

                            // With no open shift the method returns without any message.
                            List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha);
                            if (colaboradors.size() <= 0) {
                                return;
                            }
                            System.err.println(":: Id_turno: " + colaboradors.get(0).getId_turno());
                            IdCaj.setId_turno(colaboradors.get(0).getId_turno());
                            IdCaj.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                            IdCaj.setFecha_liquidacion(colaboradors.get(0).getFecha());
                        }
                        // Closing the cash window without accepting cancels the save; when
                        // accepted, the movement takes the series, number and comprobante of the
                        // invoice itself.
                        if (v.op != 1) {
                            return;
                        }
                        IdCaj.setSerie(this.cboSeries.getSelectedItem().toString());
                        IdCaj.setNumero(this.txtNumero.getText());
                        IdCaj.setId_comprobante_caja(Integer.valueOf(this.cboComprobante.getSelectedValue().toString()));
                    }
                }

                // Rows in ModelCreditos mean a new credit, built from CabCreditos by position: 0
                // credit amount, 1 amortization, 6 instalment interval, 7 interest instalments, 14
                // capital per instalment, 15 instalment amount, 16 credit id and 17 grace days.
                if (this.ModelCreditos.getRowCount() > 0) {
                    IdCred.setOp(1);
                    System.err.println("CabCreditos.get(16) : " + CabCreditos.get(16));
                    // An empty credit id is taken as 0 and an empty grace period as 0 days; any
                    // other non-numeric text throws.
                    IdCred.setId_credito(CabCreditos.get(16).toString().length() == 0 ? 0 : Integer.parseInt(CabCreditos.get(16).toString()));
                    IdCred.setFec_emision(new Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
                    IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(0).toString())));
                    // The instalment count always equals the number of rows in the instalment
                    // table.
                    IdCred.setNro_cuotas(this.ModelCreditos.getRowCount());
                    IdCred.setImp_recargo(new BigDecimal(BigInteger.ONE));
                    IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(14).toString())));
                    System.err.println("**** " + CabCreditos.get(15).toString());
                    IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(15).toString())));
                    IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(1).toString())));
                    IdCred.setIntervalo_cuota(Integer.parseInt(CabCreditos.get(6).toString()));
                    IdCred.setNro_cuotas_pago_interes(Integer.parseInt(CabCreditos.get(7).toString()));
                    IdCred.setDias_gracia(Integer.parseInt(
                            CabCreditos.get(17).toString().length() == 0 ? "0"
                            : CabCreditos.get(17).toString()));
                    if (this.op == 1) {
                        IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                    } else {
                        IdCred.setId_sucursal(Integer.valueOf(this.Id_sucursal));
                    }
                    IdCred.setId_estado(1);
                    IdCred.setId_Prodcreditos(0);
                    IdCred.setOp_cred(1);
                    List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha);
                    if (colaboradors.size() <= 0) {
                        return;
                    }
                    System.err.println(":: Id_turno: " + colaboradors.get(0).getId_turno());
                    IdCred.setId_turno(colaboradors.get(0).getId_turno());
                    IdCred.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                    IdCred.setFecha_liquidacion(colaboradors.get(0).getFecha());
                } else {
                    // With no new credit, op_cred 0 carries the stored account, cuota and sucursal
                    // ids, all "0" unless they were set elsewhere in the class.
                    IdCred.setOp_cred(0);
                    IdCred.setId_credito(Integer.valueOf(ID_CTA_X_COBRAR));
                    IdCred.setId_sucursal_credito(Integer.valueOf(ID_SUCURSAL_CREDITO));
                    IdCred.setId_cuotas(Integer.valueOf(ID_CUOTA));
                }

                IdFac.setNumdoc_facturacion(txtNumero.getText());
                IdCred.setCreditos(this.ModelCreditos);
                IdFac.setPendiente(this.chkPendiente.isSelected());
                IdFac.setOp_vale(this.op_fac_vales);
                IdFac.setId_vales(this.idVales);
                System.err.println("Turno seleccionado :" + frmLogin.Id_Turno);
                IdFac.setId_cotizapreventa(Id_cotizapreventa);
                IdFac.setId_sucursalpreventa(Id_Sucursalprev);
                IdFac.setOp_ordenproduccion(op_ordenprod);
                IdFac.setId_ordenproduccion(Long.valueOf(ID_ORDENPRODUCCION));
                IdFac.setIdCanjedocumentos(this.Id_facturacioncanje);
                IdFac.setOp_canjedocumentos(this.op_facturacion);
                IdFac.setDNI_CLIENTE(this.txtDoccliente.getText());
                IdFac.setNOMAPE_CLIENTE(this.txtCliente.getText());
                IdFac.setDIRECCION_CLIENTE(this.cboDireccion.getSelectedItem().toString());
                IdFac.setModelMedidas(ModelMedidas);
                // The document type is "F" when the factura box is checked and "B" otherwise.
                IdFac.setTipo_documento(this.chkFactura.isSelected() == true ? "F" : "B");
                // Percepcion and ICBPER are parsed straight from their fields without
                // QuitarFormatNumer, so those fields must hold plain numbers such as 0.00.
                IdFac.setImp_percepcion(new BigDecimal(txtImpPercepcion.getText()));
                IdFac.setModelSeries(ModelSeries);
                IdFac.setImpBasePersepcion(IMPBASEPERCEPCION);
                IdFac.setPendiente_despacho(this.chkPendiente.isSelected());
                IdFac.setId_facturacionref(Integer.valueOf(ID_FACTURACION_CREDITO));
                IdFac.setId_sucursalref(Integer.valueOf(ID_SUCURSAL_CREDITO));
                IdFac.setGlosa(this.txtGlosa.getText());
                IdFac.setOrdenCompra(this.txtNroOrden.getText());
                IdFac.setImp_icper(new BigDecimal(this.txtICBPER.getText()));

                /* GENERACION DE ANTICIPO */
                IdFac.setAnticipo(this.chkGenAnticipo.isSelected());
                IdFac.setModelAnticipo(ModelAnticipo);
                /* FIN DE GENERACION DE ANTICIPO */
                /* CONSUMO DE ANTICIPO */
                IdFac.setCon_Anticipo(this.chkTieneAnticipo.isSelected());
                /* CONSUMO DE ANTICIPO */
                if (this.chkGenAnticipo.isSelected()) {
                    IdFac.setTipoFactura("0101");
                } else {
                    IdFac.setTipoFactura("0101");
                }
                IdFac.setModelDatosAdicionales(ModelDatosAdicionales);
                // The header, cash movement and credit are handed over together in one call.
                // obj[0] equal to "Ok" means success; obj[1] is then the facturacion id and obj[2]
                // the sucursal id.
                Object[] obj = LogFac.GrabarFacturacionDirecta(IdFac, IdCaj, IdCred);

                if (obj[0].equals("Ok")) {
                    ArrayList data = new ArrayList();
                    data.add(obj[1].toString());
                    data.add(obj[2].toString());
                    // showConfirmDialog returns 0 for the Yes option; any other answer skips
                    // printing, but the form is still cleared.
                    int opo = JOptionPane.showConfirmDialog(
                            new JInternalFrame().getRootPane(), "<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
                    if (opo == 0) {
                        Map<String, String> MapParam = new HashMap<>();
                        MapParam.put("IdFacturacion", obj[1].toString());
                        MapParam.put("IdSucursal", obj[2].toString());
                        MapParam.put("Plantilla", cboSeries.getSelectedValue().toString());

                        // Concesionaria stores print their documents straight away and skip both
                        // electronic sending and local printing.
                        if (this.isConcesionaria()) {
                            Documentos(MapParam);
                        } else {
                            getConfiguracionPlantilla(1);
                            txtProducto.requestFocusInWindow();
                            System.err.println("Emissor electronico : " + format.isEmisorElectronico());
                            if (format.isEmisorElectronico()) {
                                // Comprobante 32 is not sent as an electronic document and is
                                // printed locally; every other comprobante goes through
                                // sendInvoice when the store is an electronic issuer.
                                if (Integer.valueOf(cboComprobante.getSelectedValue().toString()).intValue() != 32) {
                                    // EMISOR ELECTRONICO
                                    Facturacion fac = new Facturacion(); // Instanciamos la clase Facturacion
                                    // The document key is the facturacion id with the sucursal id
                                    // appended, e.g. 1520 and 3 give "15203".
                                    fac.sendInvoice(obj[1].toString() + obj[2].toString(), Plantilla, impresora, Imp_Directa, 0, Plantilla_Generica);
                                    // Extra documents are printed only when ImpresionDocumentos
                                    // returns true.
                                    if (ImpresionDocumentos() == true) {
                                        Documentos(MapParam);
                                    }
                                } else {
                                    try {
                                        ValidaImprecion(obj[1].toString() + obj[2].toString());
                                        if (ImpresionDocumentos() == true) {
                                            Documentos(MapParam);
                                        }
                                    } catch (JRException ex) {
                                        Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            } else {
                                try {
                                    ValidaImprecion(obj[1].toString() + obj[2].toString());
                                    if (ImpresionDocumentos() == true) {
                                        Documentos(MapParam);
                                    }
                                } catch (JRException ex) {
                                    Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    } else {
                        this.getConfiguracionPlantilla(1);
                        this.txtProducto.requestFocusInWindow();
                    }
                    // LIMPIAR CONTROLES
                    Limpiar();
                } else {
                    // The whole result array is passed as the message, so the dialog lists every
                    // element returned by the save call.
                    JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Verifique su turno ha ya sido aperturado en la fecha :" + fecha, "Aviso", JOptionPane.ERROR_MESSAGE);

            }
        } catch (Exception ex) {
            // Any runtime failure, such as a parse error or a missing combo selection, is only
            // logged, with no message to the user.
            Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
