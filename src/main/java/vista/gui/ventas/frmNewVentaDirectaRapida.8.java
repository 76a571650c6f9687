package vista.gui.ventas;
import Common.LSeries;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Components.os.Export;

import BelmeRa.Facturacion;
import Reportes.ventas.frmVentasXporducto;
import Security.EUsuario;
import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import database.Conexion;
import database.DataSet;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

public class frmNewVentaDirectaRapida extends javax.swing.JInternalFrame {

    private int op = 1;
    private int item = 1;
    Gutil format = new Gutil();
    private final RTable tblGridDetalle;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;
    private ComboBoxModel cboSeries;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboVendedor;
    private EUsuario ListUsuario;
    private int Id_Tipocambio;
    private String Id_Cliente;
    private ModelClass ModelDetalle;
    private LogPreventa LogPrev;
    private long Id_cotizapreventa = 0;
    private Integer Id_igv;
    private Integer Id_Sucursalprev = 0;
    private IdSistema IdS;
    public static ModelClass ModelMedidas;
    public static ModelClass ModelSeries;
    private String Plantilla;
    boolean Imp_Directa;
    private String impresora;
    boolean Plantilla_Generica;
    private String Id_facturacion = "0";
    private String Id_sucursal;

    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    private IdCreditos IdCred;

    private ArrayList Datos;
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;
    private Date fechaFac;
    private String idVales;
    private int op_fac_vales;
    private BigDecimal IMPBASEPERCEPCION;
    private int op_ordenprod;
    private String ID_ORDENPRODUCCION = "0";
    private int op_facturacion;
    private String Id_facturacioncanje;
    JRootPane rootPane = SwingUtilities.getRootPane(this);

    private JCheckBox chkAfectoIgv;
    private JCheckBox chkFactura;
    private JCheckBox chkMovCaja;
    private JCheckBox chkPendiente;
    private JComboBox cmbDireccion;
    private JPanel pnlTotales;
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

    private void Grabar() {
        getConfiguracionPlantilla(1);
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        IdCaj = new IdCaja();
        IdCred = new IdCreditos();
        Datos = new ArrayList();
        IdFac.setOp(op);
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
        if (chkAfectoIgv.isSelected()) {
            IdFac.setId_operacion(1);
        } else {
            IdFac.setId_operacion(2);
        }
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
        // Only the text before the first "->" of the selected sale type decides the credit path.
        // matches() needs the whole part to equal "CREDITO", ignoring case, so "Credito" takes
        // this path but "CREDITO 30" does not.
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
            // If the credit dialog is closed without confirming, the method returns before
            // anything is saved, and the form keeps its data.
            if (v.op_ok != 1) {
                return;
            }
            // The template setup runs again after the modal dialog and before the save.
            getConfiguracionPlantilla(1);
            ObtenerCabCreditos(v.CabCreditos);
            CuotasCreditos(v.ModelCreditos);
            // A cash movement is filled in only when the credit dialog has payment rows, such as
            // an initial payment. Otherwise IdCaj keeps its default values.
            if (v.ModelPag.getRowCount() > 0) {
                // The indexes into v.Datos follow the dialog's order: 2 amount, 3 change, 4
                // received, 6 destination box, 7 receipt type, 8 series, 9 number.
                IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                IdCaj.setId_vendedor(frmLogin.Id_Persona);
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
                IdCaj.setId_usuario(frmLogin.Id_Usuario);
                IdCaj.setDoc_referencia("");
                IdCaj.setId_estado(1);
                IdCaj.setOp(op);
                IdCaj.setModelMov(v.ModelPag);
                IdCaj.setGenMov(true);
                IdCaj.setOp_contado(1);
                IdCaj.setPuntos(new BigDecimal("0.00"));
                IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
                IdCaj.setId_tranzaccion("32");
                IdCaj.setSerie(v.Datos.get(8).toString());
                IdCaj.setNumero(v.Datos.get(9).toString());
                IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
            }
        } else {
            // Any credit rows left from an earlier attempt are cleared, so the non-credit path
            // reaches the check below with zero rows and sends op_cred 0.
            ModelCreditos.removeAllRows();
            if (chkMovCaja.isSelected()) {
                Seleccionapagos();
                frmVisorFacMultiples v = new frmVisorFacMultiples(null, true, Datos);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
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
                    IdCaj.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
                    IdCaj.setId_tipocambio(Id_Tipocambio);
                    if (op == 1) {
                        IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                    } else {
                        IdCaj.setId_sucursal_mov(Integer.valueOf(Id_sucursal));
                    }
                    // This path sends a fixed user id for the cash movement, while the credit path
                    // sends the logged-in user.
                    IdCaj.setId_usuario("0001");
                    IdCaj.setDoc_referencia("");
                    IdCaj.setId_estado(1);
                    IdCaj.setOp(op);
                    IdCaj.setModelMov(v.ModelPag);
                    IdCaj.setGenMov(true);
                    IdCaj.setOp_contado(1);
                    IdCaj.setPuntos(new BigDecimal("0.00"));
                    IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
                    // Indexes 12 and 13 of v.Datos must hold a numeric bank account id and a
                    // concept id, or Integer.valueOf throws before the save.
                    IdCaj.setId_cuentabanco(Integer.valueOf(v.Datos.get(12).toString()));
                    IdCaj.setId_concepto(v.Datos.get(13).toString());
                    IdCaj.setDni_cliente(txtDoccliente.getText());
                    IdCaj.setNomape_cliente(txtCliente.getText());
                    IdCaj.setId_personaingdiv(Id_Cliente);
                }
                // Without confirmation in the payment dialog, nothing is saved.
                if (v.op != 1) {
                    return;
                }

                // The cash movement takes the sale's own series, number and receipt type,
                // replacing whatever the dialog set.
                IdCaj.setSerie(cboSeries.getSelectedItem().toString());
                IdCaj.setNumero(txtNumero.getText());
                IdCaj.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
            }
        }
        // Credit data is sent only when the installment model has rows, which happens only on the
        // credit path.
        if (ModelCreditos.getRowCount() > 0) {
            IdCred.setOp(1);
            // A blank credit id in header slot 16 becomes 0.
            IdCred.setId_credito(CabCreditos.get(16).toString().length() == 0 ? 0 : Integer.parseInt(CabCreditos.get(16).toString()));
            IdCred.setFec_emision(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
            IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(0).toString())));
            IdCred.setNro_cuotas(ModelCreditos.getRowCount());
            // The surcharge is always sent as 1.
            IdCred.setImp_recargo(new BigDecimal(BigInteger.ONE));
            IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(14).toString())));
            System.err.println("**** " + CabCreditos.get(15).toString());
            IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(15).toString())));
            IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(1).toString())));
            IdCred.setIntervalo_cuota(Integer.parseInt(CabCreditos.get(6).toString()));
            IdCred.setNro_cuotas_pago_interes(Integer.parseInt(CabCreditos.get(7).toString()));
            // A blank grace-days value in slot 17 becomes 0 instead of failing to parse.
            IdCred.setDias_gracia(Integer.parseInt(CabCreditos.get(17).toString().length() == 0 ? "0" : CabCreditos.get(17).toString()));
            // A new sale (op 1) uses the current store. An edit keeps the branch it was loaded
            // with.
            if (op == 1) {
                IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
            } else {
                IdCred.setId_sucursal(Integer.valueOf(Id_sucursal));
            }

            IdCred.setId_estado(1);
            IdCred.setId_Prodcreditos(0);
            IdCred.setOp_cred(1);
        } else {
            IdCred.setOp_cred(0);
        }

        // The number is sent exactly as typed or generated in txtNumero.
        IdFac.setNumdoc_facturacion(txtNumero.getText());
        IdCred.setCreditos(ModelCreditos);
        IdFac.setPendiente(chkPendiente.isSelected());
        IdFac.setOp_vale(op_fac_vales);
        IdFac.setId_vales(idVales);
        System.err.println("Turno seleccionado :" + frmLogin.Id_Turno);
        IdFac.setId_cotizapreventa(Id_cotizapreventa);
        IdFac.setId_sucursalpreventa(Id_Sucursalprev);
        IdFac.setOp_ordenproduccion(op_ordenprod);
        IdFac.setId_ordenproduccion(Long.valueOf(ID_ORDENPRODUCCION));
        IdFac.setIdCanjedocumentos(Id_facturacioncanje);
        IdFac.setOp_canjedocumentos(op_facturacion);
        IdFac.setDNI_CLIENTE(txtDoccliente.getText());
        
        IdFac.setNOMAPE_CLIENTE(txtCliente.getText());
        IdFac.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        IdFac.setModelMedidas(ModelMedidas);
        // "F" when the invoice box is checked, otherwise "B".
        IdFac.setTipo_documento(chkFactura.isSelected()?"F":"B");
        // This field and txtICBPER are parsed without QuitarFormatNumer, so they must hold a plain
        // number with no thousands separators, or BigDecimal throws.
        IdFac.setImp_percepcion(new BigDecimal(txtImpPercepcion.getText()));
        IdFac.setModelSeries(ModelSeries);
        IdFac.setImpBasePersepcion(IMPBASEPERCEPCION);
        IdFac.setImp_icper(new BigDecimal(txtICBPER.getText()));
        // One call saves the sale, the cash movement and the credit together. The result starts
        // with "Ok" on success, followed by the new sale id and branch id.
        Object[] obj = LogFac.GrabarFacturacionDirectaRapida(IdFac, IdCaj, IdCred);
        // Any other first element is treated as an error, and the whole array is shown in the
        // message box.
        if (obj[0].equals("Ok")) {
            ArrayList data = new ArrayList();
            data.add(obj[1].toString());
            data.add(obj[2].toString());
            // A return value of 0 means the user chose Yes. No, Cancel or closing the dialog all
            // skip printing.
            int opo=JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(),"<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
            if (opo==0) {
                Map<String,String> MapParam=new HashMap<>();
                MapParam.put("IdFacturacion", obj[1].toString());
                MapParam.put("IdSucursal", obj[2].toString());
                // The selected series' value is passed as the template for the document reports.
                MapParam.put("Plantilla",cboSeries.getSelectedValue().toString());
                if (isConcesionaria()) {
                    Documentos(MapParam);
                } else {
                    getConfiguracionPlantilla(1);
                    txtProducto.requestFocusInWindow();
                    // For electronic issuers, every receipt type except 32 is sent through
                    // sendInvoice. Type 32 and non-electronic issuers print from the local report
                    // instead.
                    if (format.isEmisorElectronico()) {
                        if (Integer.valueOf(cboComprobante.getSelectedValue().toString()) != 32) {
                            Facturacion fac = new Facturacion();
                            // The document key is the sale id followed by the branch id as text.
                            // For example, sale 15 in branch 3 gives "153".
                            fac.sendInvoice(obj[1].toString() + obj[2].toString(), Plantilla, this.impresora, Imp_Directa, 0, Plantilla_Generica);
                            if (ImpresionDocumentos()) {
                                Documentos(MapParam);
                            }
                        } else {
                            ValidaImprecion(obj[1].toString() + obj[2].toString());
                            if (ImpresionDocumentos()) {
                                Documentos(MapParam);
                            }
                        }
                    } else {
                        ValidaImprecion(obj[1].toString() + obj[2].toString());
                        if (ImpresionDocumentos()) {
                            Documentos(MapParam);
                        }

                    }
                }
            } else {
                getConfiguracionPlantilla(1);
                txtProducto.requestFocusInWindow();
            }
            
            // The form is reset only after a successful save, whether or not the user printed.
            // After an error, the entered data stays for a retry.
            Limpiar();
        } else {
            System.err.println("Prubea obj: ");
            System.err.println(obj);
            javax.swing.JOptionPane.showMessageDialog(rootPane, obj, "Aviso", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds and shows the sale report for the given id-plus-branch key. It opens its own
     * connection and closes it once the viewer has been shown.
     */
    private void ValidaImprecion(String obj) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // An en-US locale fixes the report's number and date formatting, whatever the machine's
        // default is.
        Locale locale = new java.util.Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        // Plantilla must already be set by getConfiguracionPlantilla before this is called.
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(obj));
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Fetches the printable sale rows whose id and branch, joined as text, equal the key. It
     * returns null if the query throws.
     */
    private ResultSet getResult(String obj) {
        ResultSet rs=null;
        try {
            // This replaces the IdFac and LogFac fields. It runs only after the save, so the data
            // already sent is not affected.
            IdFac=new IdFacturacion();
            LogFac=new LogFacturacion(format.paramsDatabase());
            // The key goes straight into the condition text. It has to be the joined id and branch
            // produced by the save.
            IdFac.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + obj + "' ");
            rs = LogFac.v_impdocventas_r(IdFac);
            return rs;
        } catch (Exception ex) {
            rs=null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Resets the form for the next sale. op goes back to 1 so the next save is an insert, and the
     * customer returns to the generic "000" / "CLIENTES VARIOS".
     */
    private void Limpiar() {
        op = 1;
        item = 1;
        QuitarEdicionProd();
        QuitarEdicion();
        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(this.pnlTotales);
        // A new direction model holding only the placeholder 0 "---" replaces the previous
        // customer's addresses.
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        Id_Cliente = "000";
        txtDoccliente.setText("000");
        txtCliente.setText("CLIENTES VARIOS");
        txtProducto.requestFocusInWindow();
        cboVendedor.setSelectedValue(ListUsuario.getId_persona());
        Medidas();
        // Measures from the last sale are cleared after Medidas() runs.
        ModelMedidas.removeAllRows();
        // Series are reloaded and a new number is requested so the next sale does not reuse the
        // saved one.
        LSeries.LSeries(format.getIdEmpresa(), format.paramsDatabase());
        NumeroNI();

    }

    /**
     * Loads the items of the current pre-sale (Id_cotizapreventa) off the event thread and then
     * refills ModelMedidas with them.
     */
    private void ListarItems() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblItems;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogPrev = new LogPreventa(format.paramsDatabase());
                // Id_cotizapreventa is a long, so it goes into the condition as a plain number.
                IdS.setCondicion("where id_cotizapreventa=" + Id_cotizapreventa + "");
                tblItems = LogPrev.v_items(IdS);
                return tblItems;
            }

            @Override
            protected void done() {
                super.done();
                // Old rows are cleared first, so reloading replaces the list instead of adding to
                // it.
                ModelMedidas.removeAllRows();
                for (int i = 0; i < tblItems.getRowCount(); i++) {
                    // Columns 8, 10 and 11 are shown as money. The thirteenth cell is always the
                    // constant 2. The other cells are copied in the order the target model
                    // expects.
                    ModelMedidas.addRow(new Object[]{tblItems.getValueAt(i, 12),
                        format.FormatMoney(tblItems.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 10).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 11).toString()),
                        tblItems.getValueAt(i, 13),
                        tblItems.getValueAt(i, 9),
                        tblItems.getValueAt(i, 15),
                        tblItems.getValueAt(i, 2),
                        tblItems.getValueAt(i, 1),
                        tblItems.getValueAt(i, 4),
                        tblItems.getValueAt(i, 3),
                        tblItems.getValueAt(i, 14),
                        2,
                        tblItems.getValueAt(i, 6),
                        tblItems.getValueAt(i, 5),
                        tblItems.getValueAt(i, 19)
                    });
                }
            }

        };
        worker.execute();
    }
}
