/*
 * Collects payments against the installments handed in by the caller, letting the user split the
 * amount across payment forms and currencies as rows of a grid, then posts everything in one
 * LogCaja.Amortizarcuotas call. The data constructor seeds the amounts and starts a loading chain:
 * cash boxes, receipt type, payment forms, a background series lookup, then currencies, banks and
 * cards. Document listeners on the amount, received and mora fields keep the amount due, the
 * pending balance and the change in step. Enter on the received field validates, appends a row,
 * spreads the kept mora over the installments and recomputes the totals that Grabar saves.
 */
package vista.gui.creditos;

import Caja.ETarjetaCuenta;
import Caja.EcuentaBanco;
import Caja.LCuentaBancaria;
import Caja.LTarjetaCuenta;

import Common.ECaja;
import Common.EDocumento;
import Common.EMoneda;
import Common.IdSeries;
import Common.LBanco;
import Common.LCaja;
import Common.LComprobantes;
import Common.LFpago;
import Common.LMoneda;
import Common.LTarjeta;
import Common.LTcambio;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTextFieldHint;

import Creditos.Ecuota;

import Persona.ETurnoColaborador;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;
import Security.frmLoginAutorice;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.creditos.LogCreditos;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListconceptos;
import vista.gui.mantenimiento.listado.frmListadoVendedores;

/**
 * Modal dialog; only the constructor that takes data and ecuotas wires the amount listeners, key
 * navigation and the grid header.
 */
public class frmVisorAmortizCuotas extends javax.swing.JDialog {

    private ModelClass Model;
    private IdSistema IdS;
    private LogCommon LogCom;
    private ListTableModel tblComprobante;
    private ComboBoxModel cboComprobante;
    private ListTableModel tblFPago;
    private ListTableModel tblMoneda;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblCaja;
    private ComboBoxModel cboBanco;
    private ListTableModel tblTarjeta;
    private ComboBoxModel cboTarjeta;
    /**
     * Payment-form code set by HabilitarEstadoCredito from the selected form's text: 1 cheque, 2
     * deposit or bank, 3 cash, 4 card, 5 any other; validaPagos reads it to decide whether an
     * operation number is required.
     */
    private int op_fp;
    Gutil format = new Gutil();
    /**
     * Mora amount received from the caller (data index 2) and replaced by CalcularMora;
     * txtChanged_amortizacion adds it to MONTO_TOTAL to rebuild the amount due.
     */
    double IMPORTE_MORA;
    double PORCENT_MORA;
    double IMP_INTERES;
    /**
     * Amount currently due, in soles: starts at data index 1, is set by quitarMora to
     * IMPORTE_TOTAL_COBRAR minus the mora discount, and by txtChanged_amortizacion to MONTO_TOTAL
     * plus IMPORTE_MORA minus that discount; the overpayment checks compare against it.
     */
    private double IMPORTE_COBRAR;
    /**
     * Amount due before any mora discount; quitarMora subtracts from this base, and CalcularMora
     * resets it to MONTO_TOTAL plus the newly computed mora.
     */
    private double IMPORTE_TOTAL_COBRAR;
    /**
     * Installment total without mora (data index 0); a value of zero stops validacionescajas from
     * accepting a row.
     */
    private double MONTO_TOTAL;
    ArrayList DataIdcuota;
    /**
     * Soles value of the amount being typed: the amount itself, or the amount times the exchange
     * rate when USD is selected; AddDatos stores it in column 7.
     */
    private double EQUIVALE_SOLES;
    /**
     * Soles already in the grid plus EQUIVALE_SOLES; txtChanged compares it with IMPORTE_COBRAR.
     */
    private double TOT_EQUIVALE_SOLES;
    private java.lang.Double MONTO_RECIBIDO;
    private double MONTO_PAGAR;
    /**
     * Amount to pay minus amount received, so change owed is negative: paying 150.00 with 200.00
     * gives -50.00. A positive value means too little was received, and validaPagos and
     * validacionescajas refuse the row.
     */
    private double MONTO_VUELTO;
    private IdCaja IdC;
    private LogCaja LogC;
    /**
     * Installment ids split from the comma-separated text at data index 4; Grabar passes the array
     * as-is to IdC.setId_cuotas.
     */
    String[] Id_Cuotas;
    private ComboBoxModel cboCaja;
    private ComboBoxModel cboFPago;
    private ComboBoxModel cboCuenta;
    /**
     * Concept id sent with the movement; starts at the same value as txtIdconcepto's default text
     * and changes when a concept is picked or looked up.
     */
    private String Id_Concepto;
    /**
     * ID_CLIENTE, RUC and PROVEEDOR come from data indexes 7, 8 and 9 and are copied into the
     * movement by Grabar.
     */
    private String ID_CLIENTE;
    private String RUC;
    private String PROVEEDOR;
    /**
     * Mora discount: computed mora (txtPorcent_mora) minus the mora the user keeps (txtMora), set
     * by quitarMora and subtracted from the amount due by both recalculations.
     */
    private double IMP_DSCTO_MORA;
    /**
     * First user returned by LUsuario.Usuario(); Grabar uses its person id to look up the open
     * cash turn.
     */
    private EUsuario ListUsuario;
    /**
     * Mora summed from grid column 16 by totales, with USD rows converted; Grabar saves it as the
     * movement's mora.
     */
    double TOTAL_MORA = 0;
    /**
     * Installments from the caller; CalcularMora overwrites their mora in place, while
     * validateCuota only reads them to build new copies.
     */
    List<Ecuota> listCuotas = new ArrayList<Ecuota>();
    /**
     * Id of the user who authorized editing the mora; stays "0" unless the authorization dialog
     * succeeds, and is sent trimmed with the movement.
     */
    String ID_USSAUTORIZA = "0";
    private IdCreditos IdCr;
    private LogCreditos LogCr;
    private ListTableModel tblTipocambio;
    /**
     * Exchange-rate id saved with the movement; 1 when no rate row exists.
     */
    private Integer Id_Tipocambio;
    /**
     * Installment copies with the mora spread by validateCuota, rebuilt each time a payment row is
     * added; Grabar sends this list, so it is null until at least one row has been added.
     */
    private List<Ecuota> listCuotasAdd;

    /**
     * Standalone constructor used by main: loads payment forms and styles the grid, but seeds no
     * amounts and attaches no listeners, key navigation or grid columns.
     */
    public frmVisorAmortizCuotas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Takes the first user of the list; an empty list throws NoSuchElementException here.
        ListUsuario = LUsuario.Usuario().iterator().next();
        pnlTotales.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        llenarFormaPago();
        // llenarFormaPago assigns cboFPago synchronously, so this guard only skips the layout when
        // that call left it null.
        if (cboFPago != null) {
            HabilitarEstadoCredito();
        }
        FortmatosJtextField();
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Main constructor. data is positional: 0 installment total, 1 amount due, 2 mora, 3 mora
     * percent, 4 comma-separated installment ids, 5 series, 6 number, 7 ID_CLIENTE, 8 RUC, 9
     * PROVEEDOR, 10 interest; every entry is read with toString, so a null entry throws.
     */
    public frmVisorAmortizCuotas(java.awt.Frame parent, boolean modal, ArrayList data, List<Ecuota> ecuotas) {
        super(parent, modal);
        initComponents();
        listCuotas = ecuotas;
        ListUsuario = LUsuario.Usuario().iterator().next();
        // The discount field stays hidden; the discount is derived in quitarMora from the two mora
        // fields rather than typed, though AddDatos still copies this field's text into column 17.
        lblImpDscto.setVisible(false);
        txtImpDscto.setVisible(false);
        // Series and number from the caller are shown first; getConfiguracionPlantilla, started
        // inside Cargarusuariocaja, later replaces the number with the next correlative or clears
        // the series when no configuration matches.
        txtSerie.setText(data.get(5).toString());
        txtNumero.setText(data.get(6).toString());
        ID_CLIENTE = data.get(7).toString();
        RUC = data.get(8).toString();
        PROVEEDOR = data.get(9).toString();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlTotales.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        // Starts the combo chain: cash boxes, receipt types, payment forms, then the background
        // series lookup, whose completion loads currencies, banks and cards.
        Cargarusuariocaja();
        if (cboFPago != null) {
            HabilitarEstadoCredito();
        }
        MONTO_TOTAL = Double.valueOf(data.get(0).toString());
        IMPORTE_COBRAR = Double.valueOf(data.get(1).toString());
        IMPORTE_TOTAL_COBRAR = Double.valueOf(data.get(1).toString());
        IMPORTE_MORA = Double.valueOf(data.get(2).toString());
        PORCENT_MORA = Double.valueOf(data.get(3).toString());
        IMP_INTERES = Double.valueOf(data.get(10).toString());
        System.err.println("MONTO_TOTAL: " + MONTO_TOTAL);
        System.err.println("MONTO_TOTAL: " + IMPORTE_COBRAR);
        // txtMora and txtPorcent_mora both start with the mora amount, so quitarMora computes a
        // zero discount until the user edits txtMora.
        txtMora.setText(format.FormatMoney(String.valueOf(IMPORTE_MORA)));
        txtPorcent_mora.setText(format.FormatMoney(String.valueOf(IMPORTE_MORA)));
        lblImporteCobrar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR)));
        txtSaldoPagar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR)));
        txtImporteCobrar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR)));
        // Default concept id; it equals the text initComponents puts in txtIdconcepto.
        Id_Concepto = "6607";
        // Key navigation is attached after initComponents so every child of pnlCabdatos already
        // exists.
        ObtenerTeclas();
        // Cabecera replaces the initial model; totales, AddDatos and txtChanged_amortizacion
        // depend on this model's column positions.
        Cabecera();
        DataIdcuota = new ArrayList();
        // Splitting "12,13,14" gives three ids; trim applies to the whole string, not to each id.
        Id_Cuotas = data.get(4).toString().trim().split(",");
        for (int i = 0; i < Id_Cuotas.length; i++) {
            System.err.println("Id_cuota :" + Id_Cuotas[i]);
        }
        txtNroCuotas.setText(format.FormatMoney(String.valueOf(Id_Cuotas.length - 1)));
        System.err.println("");
        // Listeners are attached only after the initial setText calls above, so seeding the fields
        // runs no recalculation; from here on any text change in these three fields does.
        setJTexFieldChanged_Amortiza(txtImporteCobrar);
        setJTexFieldChanged_vuelto(txtImporteRecibido);
        setJTexFieldChanged_mora(txtMora);
        // The movement date drives both the turn lookup in Grabar and the mora calculation in
        // CalcularMora.
        txtFecMovimiento.setDate(format.getDateOfDay());
        FortmatosJtextField();
        format.MetroTableUI(tblGrid, jScrollPane1);
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbCuenta.addPopupMenuListener(listener);
        ListarTipocambio();
    }

    /**
     * Builds new Ecuota copies whose mora is the amount typed in txtMora spread over the
     * installments in list order, earlier ones filled first; the saldo of each copy drops by the
     * mora it no longer carries.
     */
    private List<Ecuota> validateCuota() {
        List<Ecuota> ecuotas = listCuotas;
        List<Ecuota> newCuotas = new ArrayList<>();
        String val_imp_mora = txtMora.getText();
        // A blank mora field counts as zero; otherwise the raw text goes to the BigDecimal
        // constructor, which throws NumberFormatException on text that is not a plain decimal.
        if (!Gutil.isNotBlank(val_imp_mora)) {
            val_imp_mora = "0.0";
        }
        BigDecimal imp_cuota = new BigDecimal("0.00");
        BigDecimal mora = new BigDecimal(val_imp_mora);
        for (Ecuota e : ecuotas) {
            Ecuota eNew = new Ecuota();
            // With zero mora kept, every copy gets mora 0 and its saldo minus its original mora,
            // e.g. saldo 110.00 with mora 10.00 becomes 100.00.
            if (Double.valueOf(val_imp_mora) == 0) {
                eNew.setCreditoId(e.getCreditoId());
                eNew.setCuotaId(e.getCuotaId());
                eNew.setSucursalId(e.getSucursalId());
                eNew.setImpAbono(e.getImpAbono());
                eNew.setImpCapital(e.getImpCapital());
                eNew.setImpCuota(e.getImpCuota());
                eNew.setImpDscto(e.getImpDscto());
                eNew.setImpInteres(e.getImpInteres());
                eNew.setImpMora(new BigDecimal("0"));
                eNew.setImpNotaCredito(e.getImpNotaCredito());
                eNew.setImpSaldo(e.getImpSaldo().subtract(e.getImpMora()));
                eNew.setNroCuota(e.getNroCuota());
            } else {

                // Remaining mora larger than this installment's mora: it keeps all of it and the
                // remainder moves on. Example with 15.00 typed over moras 10.00, 8.00, 4.00: the
                // first keeps 10.00 and 5.00 remains.
                if (mora.doubleValue() > e.getImpMora().doubleValue()) {
                    eNew.setImpSaldo(e.getImpSaldo());
                    eNew.setImpMora(e.getImpMora());
                    mora = mora.subtract(e.getImpMora());

                } else {
                    // Partial fill: the installment gets what is left and its saldo drops by the
                    // shortfall; in the example the second gets 5.00, its saldo falls by 3.00 and
                    // the remainder becomes -3.00. An exact match also lands here and leaves the
                    // saldo unchanged.
                    if (mora.doubleValue() > 0) {
                        eNew.setImpSaldo(e.getImpSaldo().subtract(e.getImpMora()).add(mora));
                        eNew.setImpMora(mora);
                        mora = mora.subtract(e.getImpMora());
                    } else {
                        // Nothing left: mora 0, saldo reduced by the full original mora, remainder
                        // reset to 0; the third installment in the example loses its 4.00.
                        eNew.setImpSaldo(e.getImpSaldo().subtract(e.getImpMora()));
                        eNew.setImpMora(new BigDecimal("0.00"));
                        mora = new BigDecimal("0.00");
                    }

                }
                // The original mora is kept in the total-mora field only on this branch.
                eNew.setImpTotalMora(e.getImpMora());
                eNew.setCreditoId(e.getCreditoId());
                eNew.setCuotaId(e.getCuotaId());
                eNew.setSucursalId(e.getSucursalId());
                eNew.setImpAbono(e.getImpAbono());
                eNew.setImpCapital(e.getImpCapital());
                eNew.setImpCuota(e.getImpCuota());
                eNew.setImpDscto(e.getImpDscto());
                eNew.setImpInteres(e.getImpInteres());
                eNew.setImpNotaCredito(e.getImpNotaCredito());
                eNew.setNroCuota(e.getNroCuota());
            }
            newCuotas.add(eNew);

        }
        return newCuotas;
    }

    /**
     * Takes the first row of the shared LTcambio.getTCambio model: column 2 is the rate shown,
     * column 0 its id. With no rows the rate text becomes 0.00, so USD amounts convert to zero
     * soles in totales and txtChanged_amortizacion.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }
    }

    /**
     * Returns the id of the default currency; if several are flagged the last one wins, and with
     * none it returns 1.
     */
    private int MonedaPredeterminada() {
        int res = 1;
        List<EMoneda> search = UtilsClass.Filter(LMoneda.Moneda(), new Predicate<EMoneda>() {

            public boolean CompareObject(EMoneda o) {
                return o.isPredeterminado();
            }
        });
        for (EMoneda o : search) {
            if (o.isPredeterminado()) {
                res = o.getId_moneda();
            }
        }

        return res;
    }

    /**
     * On focus the series and number show without leading zeros for editing, and on leaving they
     * are left-padded with zeros: number "42" becomes "0000042", series "1" becomes "0001"; a
     * blank field becomes all zeros.
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new java.awt.event.FocusListener() {

            public void focusGained(FocusEvent e) {

                if (Gutil.isNotBlank(txtNumero.getText())) {
                    // Integer.parseInt strips the padding, so "0000042" shows as "42".
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }
            }

            public void focusLost(FocusEvent e) {
                String codigo = txtNumero.getText();
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo.toString());
            }
        });
        txtSerie.addFocusListener(new java.awt.event.FocusListener() {

            public void focusGained(FocusEvent e) {

                if (Gutil.isNotBlank(txtSerie.getText())) {
                    int codigo = Integer.parseInt(txtSerie.getText());
                    txtSerie.setText(codigo + "");
                }
            }

            public void focusLost(FocusEvent e) {
                String codigo = txtSerie.getText();
                while (codigo.length() < 4) {
                    codigo = "0" + codigo;
                }
                txtSerie.setText(codigo.toString());
            }
        });
    }

    private void ListarCaja() {
    }

    /**
     * Lays out the payment row for the selected form and sets op_fp. Each pattern must match the
     * whole item text ignoring case, so "Cheque" matches but "CHEQUE 2" falls to the last branch.
     * Controls a form does not use are moved to y 600, 800 or 2000, below the 190-pixel-high
     * pnlCabdatos, out of view; ValidaSelects and Teclas later infer the active controls from
     * these positions.
     */
    private void HabilitarEstadoCredito() {
        Pattern cheque = Pattern.compile("CHEQUE", Pattern.CASE_INSENSITIVE);
        String cadcheque = cboFPago.getSelectedItem().toString();
        Matcher fitcheque = cheque.matcher(cadcheque);
        if (fitcheque.matches()) {
            op_fp = 1;
            cmbBanco.setBounds(106, 120, 230, 26);
            lblBanco.setText("Banco :");
            lblBanco.setBounds(3, 120, 90, 26);
            cmbTarjeta.setBounds(106, 600, 280, 26);
            txtNroOperacion.setBounds(450, 120, 150, 26);
            cmbCuenta.setBounds(340, 2000, 140, 26);
            lblCuenta.setBounds(250, 2000, 90, 26);
            txtImporteCobrar.setBounds(106, 150, 120, 30);
            txtImporteRecibido.setBounds(250, 150, 120, 30);
            lblImporte.setBounds(3, 150, 90, 30);
            lblVuelto.setBounds(410, 150, 60, 30);
            txtMontoVuelto.setBounds(480, 150, 120, 30);
            // ListarBanco installs a new bank model first, so the account list is loaded for the
            // bank that model now selects.
            ListarBanco();
            CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
        } else {
            Pattern deposito = Pattern.compile("DEPOSITO", Pattern.CASE_INSENSITIVE);
            String caddeposito = cboFPago.getSelectedItem().toString();
            Matcher fitdeposito = deposito.matcher(caddeposito);
            if (fitdeposito.matches()) {
                // Deposit and the plain BANCO form share op_fp 2 and the same layout, except that
                // BANCO places the operation number at y 87.
                op_fp = 2;
                cmbBanco.setBounds(106, 120, 140, 26);
                lblBanco.setBounds(3, 120, 90, 26);
                cmbTarjeta.setBounds(106, 600, 280, 26);
                txtNroOperacion.setBounds(500, 120, 100, 26);
                cmbCuenta.setBounds(340, 120, 140, 26);
                lblCuenta.setBounds(250, 120, 90, 26);
                txtImporteCobrar.setBounds(106, 150, 120, 30);
                txtImporteRecibido.setBounds(250, 150, 120, 30);
                lblImporte.setBounds(3, 150, 90, 30);
                lblBanco.setText("Banco :");
                lblVuelto.setBounds(410, 150, 60, 30);
                txtMontoVuelto.setBounds(480, 150, 120, 30);
                ListarBanco();
                CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
            } else {
                Pattern efectivo = Pattern.compile("EFECTIVO", Pattern.CASE_INSENSITIVE);
                String cadefectivo = cboFPago.getSelectedItem().toString();
                Matcher fitefectivo = efectivo.matcher(cadefectivo);
                if (fitefectivo.matches()) {
                    // Cash shows only the amount fields, moved up to y 120, and does not reload
                    // the account combo.
                    op_fp = 3;
                    cmbBanco.setBounds(106, 600, 140, 26);
                    lblBanco.setBounds(3, 600, 90, 26);
                    cmbTarjeta.setBounds(106, 600, 280, 26);
                    txtNroOperacion.setBounds(500, 600, 100, 26);
                    txtImporteCobrar.setBounds(106, 120, 120, 30);
                    lblImporte.setBounds(3, 120, 90, 30);
                    txtImporteRecibido.setBounds(250, 120, 120, 30);
                    lblVuelto.setBounds(410, 120, 60, 30);
                    txtMontoVuelto.setBounds(480, 120, 120, 30);
                    cmbCuenta.setBounds(340, 800, 140, 26);
                    lblCuenta.setBounds(250, 800, 90, 26);
                    jPanel2.setPreferredSize(new Dimension(603, 220));
                    ListarBanco();
                    jPanel2.setPreferredSize(new Dimension(603, 220));
                } else {
                    Pattern tarjeta = Pattern.compile("TARJETA", Pattern.CASE_INSENSITIVE);
                    String cadtarjeta = cboFPago.getSelectedItem().toString();
                    Matcher fittarjeta = tarjeta.matcher(cadtarjeta);
                    if (fittarjeta.matches()) {
                        // Card form: the bank label is relabeled and the card combo takes the bank
                        // combo's place; accounts come from the selected card instead of a bank.
                        op_fp = 4;
                        cmbBanco.setBounds(106, 600, 140, 26);
                        lblBanco.setBounds(3, 120, 90, 26);
                        lblBanco.setText("Tarjeta :");
                        txtNroOperacion.setBounds(500, 120, 100, 26);
                        cmbTarjeta.setBounds(106, 120, 140, 26);
                        cmbCuenta.setBounds(340, 120, 140, 26);
                        lblCuenta.setBounds(250, 120, 90, 26);
                        txtImporteCobrar.setBounds(106, 150, 120, 30);
                        txtImporteRecibido.setBounds(250, 150, 120, 30);
                        lblImporte.setBounds(3, 150, 90, 30);
                        lblVuelto.setBounds(410, 150, 60, 30);
                        txtMontoVuelto.setBounds(480, 150, 120, 30);
                        ListarBanco();
                        CargarCuentaTarjeta(Integer.valueOf(cboTarjeta.getSelectedValue().toString()));
                    } else {
                        Pattern banco = Pattern.compile("BANCO", Pattern.CASE_INSENSITIVE);
                        String caddebanco = cboFPago.getSelectedItem().toString();
                        Matcher fitbanco = banco.matcher(caddebanco);
                        if (fitbanco.matches()) {
                            op_fp = 2;
                            cmbBanco.setBounds(106, 120, 140, 26);
                            lblBanco.setBounds(3, 120, 90, 26);
                            cmbTarjeta.setBounds(106, 600, 280, 26);
                            txtNroOperacion.setBounds(500, 87, 100, 26);
                            cmbCuenta.setBounds(340, 120, 140, 26);
                            lblCuenta.setBounds(250, 120, 90, 26);
                            txtImporteCobrar.setBounds(106, 150, 120, 30);
                            txtImporteRecibido.setBounds(250, 150, 120, 30);
                            lblImporte.setBounds(3, 150, 90, 30);
                            lblBanco.setText("Banco :");
                            lblVuelto.setBounds(410, 150, 60, 30);
                            txtMontoVuelto.setBounds(480, 150, 120, 30);
                            ListarBanco();
                            CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
                        } else {

                            // Any other form gets the cash layout and, in validaPagos, the cash
                            // rule (op_fp 5).
                            op_fp = 5;
                            cmbBanco.setBounds(106, 600, 140, 26);
                            lblBanco.setBounds(5, 600, 70, 26);
                            cmbTarjeta.setBounds(106, 600, 280, 26);
                            txtNroOperacion.setBounds(500, 600, 100, 26);
                            cmbCuenta.setBounds(340, 800, 140, 26);
                            lblCuenta.setBounds(250, 800, 90, 26);
                            txtImporteCobrar.setBounds(106, 120, 120, 30);
                            lblImporte.setBounds(3, 120, 90, 30);
                            txtImporteRecibido.setBounds(250, 120, 120, 30);
                            lblVuelto.setBounds(410, 120, 60, 30);
                            txtMontoVuelto.setBounds(480, 120, 120, 30);
                            ListarBanco();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the cash-box combo with the boxes of the current company, then continues the load
     * chain through CargarComprobante.
     */
    private void Cargarusuariocaja() {
        cboCaja = new ComboBoxModel();
        List<ECaja> search = UtilsClass.Filter(LCaja.Caja(), new Predicate<ECaja>() {

            public boolean CompareObject(ECaja o) {
                return o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });

        for (ECaja eCaja : search) {
            cboCaja.Add(eCaja.getId_cajabanco(), eCaja.getCaja());
        }
        cmbCaja.setModel(cboCaja);
        CargarComprobante();
    }

    /**
     * Lists accounts of the given bank that belong to the current store and company; a bank with
     * no such accounts leaves the combo empty.
     */
    private void CargarCuentaBancaria(final int id_banco) {
        cboCuenta = new ComboBoxModel();
        List<EcuentaBanco> search = UtilsClass.Filter(LCuentaBancaria.Cuenta(), new Predicate<EcuentaBanco>() {

            public boolean CompareObject(EcuentaBanco o) {
                return o.getId_sucursal() == Integer.valueOf(format.getIdTienda()) && o.getId_cajabanco() == id_banco && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (EcuentaBanco e : search) {
            cboCuenta.Add(e.getId_cuenta(), e.getCuenta());
        }
        cmbCuenta.setModel(cboCuenta);
    }

    /**
     * Lists the accounts tied to the given card id, showing the account number as the item text.
     */
    private void CargarCuentaTarjeta(final int id_tarjeta) {
        System.err.println("Cargando tarjeta");
        cboCuenta = new ComboBoxModel();
        System.err.println("id_tarjeta: " + id_tarjeta);
        List<ETarjetaCuenta> search = UtilsClass.Filter(LTarjetaCuenta.Cuenta(), new Predicate<ETarjetaCuenta>() {

            public boolean CompareObject(ETarjetaCuenta o) {
                return o.getId_tarjeta() == id_tarjeta;
            }
        });
        for (ETarjetaCuenta e : search) {
            cboCuenta.Add(e.getId_cuenta(), e.getNro_cuenta());
        }
        cmbCuenta.setModel(cboCuenta);
    }

    /**
     * Offers only documents whose short description is "RBO" in any case, then loads the payment
     * forms; the series lookup started there reads the comprobante selected here.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();

        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("RBO");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);

        llenarFormaPago();
    }

    /**
     * Replaces the payment-form model and starts the series configuration lookup, whose query
     * reads cboComprobante and txtSerie.
     */
    private void llenarFormaPago() {
        cboFPago = LFpago.CboFormaPago();
        cmbFPago.setModel(cboFPago);
        getConfiguracionPlantilla();
    }

    /**
     * Runs from the series lookup's completion: selects the default currency, selects payment-form
     * value "03" and then "01", leaving "01" selected, and reloads banks and cards.
     */
    private void llenarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        cboFPago.setSelectedValue("03");
        cboFPago.setSelectedValue("01");
        ListarBanco();
    }

    /**
     * Each call installs new bank and card models, so any earlier bank or card choice is replaced
     * along with the model.
     */
    private void ListarBanco() {
        cboBanco = LBanco.CboBanco();
        cmbBanco.setModel(cboBanco);
        Listartarjetas();
    }

    private void Listartarjetas() {
        cboTarjeta = LTarjeta.CboTarjeta();
        cmbTarjeta.setModel(cboTarjeta);
    }
    /**
     * Counts completed series lookups across all instances of the dialog; it is only printed.
     */
    static int ind = 1;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkGeneraMora;
    private javax.swing.JComboBox cmbBanco;
    private javax.swing.JComboBox cmbCaja;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbCuenta;
    private javax.swing.JComboBox cmbFPago;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbTarjeta;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton6;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblBanco;
    private javax.swing.JLabel lblCuenta;
    private javax.swing.JLabel lblCuotas;
    private javax.swing.JTextPane lblEquiVale;
    private javax.swing.JLabel lblImpDscto;
    private javax.swing.JLabel lblImpMora;
    private javax.swing.JLabel lblImpMora1;
    private javax.swing.JLabel lblImporte;
    private javax.swing.JLabel lblImporte2;
    private javax.swing.JLabel lblImporte3;
    private javax.swing.JLabel lblImporte4;
    private javax.swing.JLabel lblImporte5;
    private javax.swing.JLabel lblImporteCobrar;
    private javax.swing.JLabel lblMensaje;
    private javax.swing.JLabel lblVendedor;
    private javax.swing.JLabel lblVendedor1;
    private javax.swing.JLabel lblVuelto;
    private javax.swing.JPanel pblButton;
    private javax.swing.JPanel pnCabDocumentos;
    private javax.swing.JPanel pnlCabdatos;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtConcepto;
    private com.toedter.calendar.JDateChooser txtFecMovimiento;
    private javax.swing.JTextField txtIdPersonal;
    private javax.swing.JTextField txtIdconcepto;
    private javax.swing.JTextField txtImpDscto;
    private javax.swing.JTextField txtImpRecibido_d;
    private javax.swing.JTextField txtImpRecibido_s;
    private javax.swing.JTextField txtImporteCobrar;
    private javax.swing.JTextField txtImporteRecibido;
    private javax.swing.JTextField txtMontoVuelto;
    private javax.swing.JTextField txtMora;
    private javax.swing.JTextField txtNompersonal;
    private javax.swing.JLabel txtNroCuotas;
    private javax.swing.JTextField txtNroOperacion;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtPorcent_mora;
    private javax.swing.JTextField txtRboRef;
    private javax.swing.JTextField txtSaldoPagar;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtTipoCambio;
    private javax.swing.JTextField txtTotImporte;
    private javax.swing.JTextField txtTotalVuelto;
    /**
     * Amount typed in txtImporteCobrar as parsed by txtChanged_amortizacion, in the selected
     * currency.
     */
    double MONTO_AMORTIZA;
    /**
     * Amount due minus the soles in the grid and in the field; negative means the entries exceed
     * what is due. Shown in lblMensaje.
     */
    double IMPORTE_PENDIENTE;

    /**
     * Looks up the active series configuration off the event thread and, on completion, fills the
     * next receipt number and continues the load chain with llenarMoneda.
     */
    private void getConfiguracionPlantilla() {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {

            private ListTableModel tblPlantilla;
            private String Plantilla;
            private String Impresora;
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // Single quotes in the series are doubled before the text enters the SQL
                // condition; the store id and comprobante value are inserted as they are.
                IdSer.setCondicion("where id_sucursal=" + format.getIdTienda() + "  and id_tranzaccion='32' and serie='" + txtSerie.getText().replace("'", "''") + "' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;

            }

            protected void done() {

                ind++;
                System.err.println("Secuds :" + System.currentTimeMillis() + "::: " + ind);

                // Column 2 holds the last correlative: 41 becomes "0000042". Without a matching
                // row the series is cleared, which makes validacionescajas and Validaciones stop
                // at the series check.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    Impresora = tblPlantilla.getValueAt(0, 3).toString();

                    System.err.println("Plantillas :" + Plantilla);
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl = correl + 1;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    txtNumero.setText(String.valueOf(codigo));
                } else {
                    txtSerie.setText(null);

                    Plantilla = null;
                    Impresora = null;
                }
                // Called on both outcomes, so currencies and banks load even when no configuration
                // exists.
                llenarMoneda();

            }
        };
        work.execute();
    }

    /**
     * Registers Teclas on every direct child of pnlCabdatos; controls in other panels, such as the
     * concept field and the date chooser, get no navigation from it.
     */
    private void ObtenerTeclas() {
        Component[] componentes = pnlCabdatos.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Moves focus between header controls. Enter belongs to both the Enter/Down and Enter/Right
     * groups and each source is tested separately, so one key press can request focus twice, as
     * with chkGeneraMora.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {

            if (evt.getSource() == cmbComprobante) {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == txtSerie) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtIdPersonal.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtIdPersonal.requestFocus();
            }
            if (evt.getSource() == txtIdPersonal) {
                txtRboRef.requestFocus();
            }
            if (evt.getSource() == txtRboRef) {
                txtIdconcepto.requestFocus();
            }
            if (evt.getSource() == txtIdconcepto) {
                cmbFPago.requestFocus();
            }
            if (evt.getSource() == txtNroOperacion) {
                txtImporteCobrar.requestFocus();
                txtImporteCobrar.selectAll();
            }
            if (evt.getSource() == txtImporteCobrar) {
                txtImporteRecibido.requestFocus();
                txtImporteRecibido.selectAll();
            }
            if (evt.getSource() == chkGeneraMora) {
                chkGeneraMora.requestFocus();
            }
            if (evt.getSource() == chkGeneraMora) {
                txtMora.requestFocus();
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbFPago) {
                cmbMoneda.requestFocus();
            }

            if (evt.getSource() == cmbMoneda) {
                chkGeneraMora.requestFocus();
            }
            if (evt.getSource() == txtMora) {
                // Payment-row controls are chosen by their current y, which HabilitarEstadoCredito
                // sets per payment form.
                if (cmbBanco.getLocation().y == 86) {
                    cmbBanco.requestFocus();
                } else if (cmbTarjeta.getLocation().y == 86) {
                    cmbTarjeta.requestFocus();
                } else if (txtImporteCobrar.getLocation().y == 86) {
                    txtImporteCobrar.requestFocus();
                    txtImporteCobrar.selectAll();
                }
            }

            if (evt.getSource() == cmbBanco) {
                txtNroOperacion.requestFocus();
                txtNroOperacion.selectAll();
            }

            if (evt.getSource() == cmbTarjeta) {
                txtNroOperacion.requestFocus();
                txtNroOperacion.selectAll();

            }

        }

        // Up walks the chain backwards; from the amount field it goes to the operation number when
        // that sits at y 86, otherwise to the currency combo.
        if (evt.getKeyCode() == KeyEvent.VK_UP) {

            if (evt.getSource() == txtSerie) {
                cmbComprobante.requestFocus();
            }

            if (evt.getSource() == txtNumero) {
                txtSerie.requestFocus();
                txtSerie.selectAll();
            }
            if (evt.getSource() == txtIdPersonal) {
                txtNumero.requestFocus();
                txtNumero.selectAll();
            }
            if (evt.getSource() == txtNroOperacion) {
                if (cmbTarjeta.getLocation().y == 86) {
                    cmbTarjeta.requestFocus();
                } else if (cmbBanco.getLocation().y == 86) {
                    cmbBanco.requestFocus();
                }
            }
            if (evt.getSource() == txtImporteCobrar) {

                if (txtNroOperacion.getLocation().y == 86) {
                    txtNroOperacion.requestFocus();
                    txtNroOperacion.selectAll();

                } else {
                    cmbMoneda.requestFocus();
                }

            }
            if (evt.getSource() == txtImporteRecibido) {
                txtImporteCobrar.requestFocus();
                txtImporteCobrar.selectAll();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {

            if (evt.getSource() == cmbFPago) {
                txtIdPersonal.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                cmbFPago.requestFocus();
            }
            if (evt.getSource() == cmbBanco) {
                if (cmbBanco.getLocation().y == 86) {
                    cmbMoneda.requestFocus();
                }
            }
            if (evt.getSource() == cmbTarjeta) {
                if (cmbTarjeta.getLocation().y == 86) {
                    cmbMoneda.requestFocus();
                }
            }
        }
    }

    /**
     * Defines the 18 grid columns whose positions AddDatos writes and totales and
     * txtChanged_amortizacion read: 4 currency text, 5 amount, 6 received, 7 soles equivalent, 8
     * change, 16 mora. Columns 1 to 3 and 9 to 14 are hidden; Grabar hands this model to the save
     * call, so reordering columns changes what is saved.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("F/Pago");
        Model.addColumn("Banco");
        Model.addColumn("Tarjeta");
        Model.addColumn("Nro/Operación");
        Model.addColumn("M");
        Model.addColumn("Importe(S/ | $)");//5

        Model.addColumn("Imp.Recibido(S/.| $ )");
        Model.addColumn("Equivale(S/.)");
        Model.addColumn("Vuelto(S/.| $)");//8

        Model.addColumn("idMoneda");
        Model.addColumn("idFormaPago");
        Model.addColumn("idBanco");
        Model.addColumn("idTarjeta");
        Model.addColumn("iddetmov");
        Model.addColumn("op");
        Model.addColumn("id_cuenta");
        Model.addColumn("Mora");
        Model.addColumn("Imp.Dscto");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(120);
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{1, 2, 3, 9, 10, 11, 12, 13, 14});
    }

    /**
     * The list dialog is modal, so its fields are read only after it closes; closing it without a
     * pick copies whatever its fields hold.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtIdPersonal.setText(v.idcopersonal);
        txtNompersonal.setText(v.nom_personal);
    }

    /**
     * Looks up the collector by id in the background, doubling single quotes in the condition; on
     * no match it opens the picker instead.
     */
    private void ListarVendedor(final String idpersona) {
        javax.swing.SwingWorker worker = new javax.swing.SwingWorker() {

            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            protected void done() {
                if (tblPer.getRowCount() > 0) {
                    // Column 2 of the person row is shown as the collector's name.
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                } else {
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmVisorAmortizCuotas.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Cheque, deposit or bank, and card payments need an operation number, reported in lblMensaje;
     * any other op_fp needs received money at least equal to the amount, i.e. MONTO_VUELTO not
     * above zero, reported in a dialog.
     */
    private boolean validaPagos() {
        boolean res = false;
        if (op_fp == 1) {
            if (!Gutil.isNotBlank(txtNroOperacion.getText())) {
                res = false;
                txtNroOperacion.requestFocus();
                lblMensaje.setText("INGRESE EL NRO DE CHEQUE");
            } else {
                res = true;
                lblMensaje.setText("");
            }
        } else if (op_fp == 2) {
            if (!Gutil.isNotBlank(txtNroOperacion.getText())) {
                res = false;
                txtNroOperacion.requestFocus();
                lblMensaje.setText("INGRESE EL NRO DE OPERACIÓN");
            } else {
                res = true;
                lblMensaje.setText("");
            }
        } else if (op_fp == 4) {
            if (!Gutil.isNotBlank(txtNroOperacion.getText())) {
                res = false;
                txtNroOperacion.requestFocus();
                lblMensaje.setText("INGRESE EL NRO DE OPERACIÓN");
            } else {
                res = true;
                lblMensaje.setText("");
            }
        } else {
            if (MONTO_VUELTO > 0) {
                JOptionPane.showMessageDialog(null, "el valor del vuelto no pude ser mayor a cero, \nverifique este corretamente ingresado  el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);
                res = false;
            } else {
                res = true;
            }
        }

        return res;
    }

    /**
     * Checks run in order and stop at the first failure with one message: series, number, amount
     * and change filled, MONTO_TOTAL not zero, no shortfall, then amount and received both
     * positive.
     */
    private boolean validacionescajas() {
        boolean res = false;
        if (!Gutil.isNotBlank(txtSerie)) {
            JOptionPane.showMessageDialog(this, "La serie del comprobante no ha sido generada  ", "Información", JOptionPane.WARNING_MESSAGE);
            res = false;
        } else if (!Gutil.isNotBlank(txtNumero)) {
            JOptionPane.showMessageDialog(this, "Nro de comprobante no ha sido generado  ", "Información", JOptionPane.WARNING_MESSAGE);
            res = false;
        } else if (!Gutil.isNotBlank(txtImporteCobrar)) {
            res = false;
            JOptionPane.showMessageDialog(this, "El importe a cobrar esta vacio  ", "Información", JOptionPane.WARNING_MESSAGE);
        } else if (!Gutil.isNotBlank(txtMontoVuelto)) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el monto recibido ", "Información", JOptionPane.WARNING_MESSAGE);
            txtImporteRecibido.requestFocus();
        } else if (MONTO_TOTAL == 0) {
            res = false;
            JOptionPane.showMessageDialog(this, "No se puede realizar esta operacion\n el monto total de la venta es cero", "Información", JOptionPane.WARNING_MESSAGE);

        } else if (MONTO_VUELTO > 0) {
            JOptionPane.showMessageDialog(this, "el valor del vuelto no pude ser mayor a cero, \nverifique este corretamente ingresado  el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);
            res = false;

        } else if (txtImporteCobrar.getText().length() == 0) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe a cobrar", "Información", JOptionPane.WARNING_MESSAGE);
        } else if (Double.valueOf(format.QuitarFormatNumer(txtImporteCobrar.getText().toString())) <= 0) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe a cobrar", "Información", JOptionPane.WARNING_MESSAGE);

        } else if (txtImporteRecibido.getText().length() == 0) {
            res = false;

            JOptionPane.showMessageDialog(this, "Ingrese el importe a recibido", "Información", JOptionPane.WARNING_MESSAGE);
        } else if (Double.valueOf(format.QuitarFormatNumer(txtImporteRecibido.getText().toString())) <= 0) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);

        } else {
            res = true;
        }

        return res;
    }

    /**
     * Decides which selector is active from its y position: at 120 a bank must be chosen (value
     * not 0) and a card must not be "00000"; when neither is at 120 but the received field is, as
     * for cash, nothing is needed. Anything else returns false without a message.
     */
    private boolean ValidaSelects() {
        boolean res = false;
        if (cmbBanco.getLocation().y == 120) {
            if (Integer.valueOf(cboBanco.getSelectedValue().toString()) == 0) {
                res = false;
                JOptionPane.showMessageDialog(this, "NO HA SELECCIONADO NINGUN BANCO\nPARA REALIZAR ESTA OPERACION", "Información", JOptionPane.WARNING_MESSAGE);
                cmbBanco.requestFocus();
            } else {
                res = true;
            }
        } else if (cmbTarjeta.getLocation().y == 120) {
            if (cboTarjeta.getSelectedValue().toString().equalsIgnoreCase("00000")) {
                res = false;
                JOptionPane.showMessageDialog(this, "NO HA SELECCIONADO\nNINGUNA TARJETA DE PAGO", "Información", JOptionPane.WARNING_MESSAGE);
                cmbTarjeta.requestFocus();
            } else {
                res = true;
            }
        } else if (txtImporteRecibido.getLocation().y == 120) {
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    /**
     * Appends one grid row from the entry fields, so it must run before the caller clears them;
     * amounts are stored as formatted text that totales parses back.
     */
    private void AddDatos() {
        double vuelto = Double.valueOf(format.QuitarFormatNumer(txtMontoVuelto.getText()));
        String val_vuelto = txtMora.getText();
        String val_importe_cobrar = format.QuitarFormatNumer(txtImporteCobrar.getText());
        double imp_cuota = 0;
        String val_mora = "0.00";
        // Only a negative change, money to hand back, is stored as typed, e.g. -50.00; otherwise
        // the row gets 0.00.
        if (vuelto < 0) {
            val_vuelto = txtMontoVuelto.getText();
        } else {
            val_vuelto = "0.00";
        }
        String banco = "";
        // Bank and card names are captured only when the combo sits at y 86; at other positions
        // the row gets an empty bank and card "0".
        if (cmbBanco.getLocation().y == 86) {
            banco = cboBanco.getSelectedItem().toString();
        } else {
            banco = "";
        }
        String tarjeta = "";
        if (cmbTarjeta.getLocation().y == 86) {
            tarjeta = cboTarjeta.getSelectedItem().toString();
        } else {
            tarjeta = "0";
        }
        String cuanta = "";
        // Payment-form values 1, 4 and 5 carry account 0; every other form takes the selected
        // account id, so it needs an account selected.
        if (Integer.valueOf(cboFPago.getSelectedValue().toString()) == 1 || Integer.valueOf(cboFPago.getSelectedValue().toString()) == 4 || Integer.valueOf(cboFPago.getSelectedValue().toString()) == 5) {
            cuanta = "0";
        } else {
            cuanta = cboCuenta.getSelectedValue().toString();
        }

        if (val_mora.trim().length() < 0) {
            val_mora = "0.00";
        }
        if (val_importe_cobrar.trim().length() < 0) {
            val_importe_cobrar = "0.00";
        }

        imp_cuota = Double.valueOf(val_importe_cobrar) - Double.valueOf(val_mora);

        // Column 16 gets the kept mora only on the first row, so totales counts the mora once
        // however many rows are added; columns 13 and 14 are fixed at 0 and 1.
        Model.addRow(new Object[]{
            cboFPago.getSelectedItem(),
            banco,
            tarjeta,
            txtNroOperacion.getText(),
            cboMoneda.getSelectedItem(),
            format.FormatMoney(txtImporteCobrar.getText()),
            format.FormatMoney(txtImporteRecibido.getText()),
            format.FormatMoney(String.valueOf(EQUIVALE_SOLES)),
            val_vuelto,
            cboMoneda.getSelectedValue(),
            cboFPago.getSelectedValue(),
            cboBanco.getSelectedValue(),
            cboTarjeta.getSelectedValue(),
            0,
            1,
            cuanta,
            (Model.getRowCount() == 0 ? txtMora.getText() : "0.00"),
            txtImpDscto.getText()});

    }

    /**
     * Sums the grid by currency and converts dollar sums with the exchange rate: one soles row of
     * 100.00 and one USD row of 20.00 at 3.70 give 100 + 74 = 174.00. It writes the amount,
     * received and change totals and TOTAL_MORA, which Grabar saves.
     */
    private void totales() {
        double importe_s = 0;
        double importe_d = 0;
        double imp_recibido_s = 0;
        double imp_recibido_d = 0;
        double imp_vuelto_s = 0;
        double imp_vuelto_d = 0;
        double IMPORTE_TOTAL = 0;
        double IMPORTE_TOTAL_VUELTO = 0;
        double IMPORTE_TOTAL_RECIBIDO = 0;
        double total_mora_s = 0;
        double total_mora_d = 0;
        for (int i = 0; i < Model.getRowCount(); i++) {
            // Rows are classed by the currency text in column 4; anything not equal to USD,
            // ignoring case, counts as soles.
            if (Model.getValueAt(i, 4).toString().equalsIgnoreCase("USD")) {
                imp_recibido_d += Double.valueOf(format.QuitarFormatNumer((Model.getValueAt(i, 6).toString())));
                importe_d += Double.valueOf(format.QuitarFormatNumer((Model.getValueAt(i, 5).toString())));
                imp_vuelto_d += Double.valueOf((format.QuitarFormatNumer(Model.getValueAt(i, 8).toString())));
                total_mora_d += Double.valueOf((format.QuitarFormatNumer(Model.getValueAt(i, 16).toString())));
            } else {
                imp_recibido_s += Double.valueOf(format.QuitarFormatNumer((Model.getValueAt(i, 6).toString())));
                importe_s += Double.valueOf(format.QuitarFormatNumer((Model.getValueAt(i, 5).toString())));
                imp_vuelto_s += Double.valueOf((format.QuitarFormatNumer(Model.getValueAt(i, 8).toString())));
                total_mora_s += Double.valueOf((format.QuitarFormatNumer(Model.getValueAt(i, 16).toString())));
            }
        }
        // txtTipoCambio is parsed here without QuitarFormatNumer, so it has to hold a plain
        // number.
        IMPORTE_TOTAL_RECIBIDO = imp_recibido_s + (imp_recibido_d * Double.valueOf(txtTipoCambio.getText()));
        IMPORTE_TOTAL_VUELTO = imp_vuelto_s + (imp_vuelto_d * Double.valueOf(txtTipoCambio.getText()));
        IMPORTE_TOTAL = importe_s + (importe_d * Double.valueOf(txtTipoCambio.getText()));
        TOTAL_MORA = total_mora_s + (total_mora_d * Double.valueOf(txtTipoCambio.getText()));

        txtTotImporte.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL)));
        txtImpRecibido_s.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_RECIBIDO)));
        txtTotalVuelto.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_VUELTO)));
    }

    /**
     * Saves the movement only if the user has an open turn on the movement date. Amounts come from
     * the totals fields filled by totales, not from the entry fields, and the installments from
     * listCuotasAdd; on "Ok" the dialog hides, otherwise the returned array is shown.
     */
    private void Grabar() {

        try {
            DateTime fecha = new DateTime(txtFecMovimiento.getDate());
            if (format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate()).size() > 0) {

                IdC = new IdCaja();
                LogC = new LogCaja(format.paramsDatabase());

                IdC.setOp(1);
                IdC.setId_movcaja(0);
                IdC.setId_caja_origen(0);
                IdC.setId_caja_destino(Integer.valueOf(cboCaja.getSelectedValue().toString()));
                IdC.setId_vendedor(txtIdPersonal.getText());
                IdC.setId_sucursal(0);
                IdC.setId_facturacion(0);
                IdC.setSerie(txtSerie.getText());
                IdC.setNumero(txtNumero.getText());
                // The chooser's date is converted to a Timestamp string for the sale date.
                IdC.setFecha_venta(new java.sql.Timestamp(new DateTime(txtFecMovimiento.getDate()).GetDate().getTime()).toString());
                IdC.setDescargo(false);
                IdC.setImp_mora(new BigDecimal(String.valueOf(TOTAL_MORA)));
                IdC.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
                IdC.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(txtImpRecibido_s.getText())));
                IdC.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(txtTotalVuelto.getText())));
                IdC.setGlosa("Movimiento de caja ");

                IdC.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
                IdC.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
                IdC.setId_tipocambio(Id_Tipocambio);
                IdC.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                IdC.setId_usuario(frmLogin.Id_Usuario);
                IdC.setDoc_referencia(txtRboRef.getText());
                IdC.setId_estado(1);
                IdC.setModelMov(Model);

                IdC.setId_cuotas(Id_Cuotas);
                IdC.setId_tranzaccion("32");//TRANSACION

                // This turn from the login is replaced below by the turn found for the movement
                // date.
                IdC.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
                // A cash payment has no account: 0.
                IdC.setId_cuentabanco(cboCuenta == null || cboCuenta.getSelectedValue() == null ? 0 : Integer.valueOf(cboCuenta.getSelectedValue().toString()));
                IdC.setId_concepto(Id_Concepto);

                IdC.setId_centrocostos(0);

                IdC.setDni_cliente(RUC);
                IdC.setNomape_cliente(PROVEEDOR);
                IdC.setId_personaingdiv(ID_CLIENTE);
                IdC.setListCuotas(listCuotasAdd);
                IdC.setOp_cred(1);
                IdC.setId_UsuarioAutoriza(ID_USSAUTORIZA.trim());

                // The turn list is read again to take its first entry's turn, settlement id and
                // date; the empty check repeats the outer guard with a different message.
                List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());
                if (colaboradors.size() <= 0) {
                    JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturado corectamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                IdC.setId_turno(colaboradors.get(0).getId_turno());
                IdC.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                IdC.setFecha_liquidacion(colaboradors.get(0).getFecha());
                Object[] obj = LogC.Amortizarcuotas(IdC);
                // Any first element other than "Ok" leaves the dialog open so the user can retry.
                if (obj[0].equals("Ok")) {
                    JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
                    this.setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(rootPane, obj);
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Verifique su turno ha ya sido aperturado en la fecha :" + fecha, "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            // Any exception, including bad number text in the totals, ends here; the grid and
            // fields stay as they were.
            Logger.getLogger(frmVisorAmortizCuotas.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(rootPane, "No se pudo completar el registro del pago:\n" + ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Only Yes goes ahead; closing the dialog cancels the removal. With no
     * row selected, only the totals are recomputed.
     */
    private void QuitarItem() {
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar el item de pago.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }

        if (tblGrid.getRowCount() > 0) {
            int selectedRow = tblGrid.getSelectedRow();
            if (selectedRow > -1) {
                Model.removeRow(selectedRow);
            }
        }
        // Only the first added row carries the kept mora in column 16, so removing it drops that
        // mora from TOTAL_MORA; listCuotasAdd is not rebuilt here.
        Model.fireTableDataChanged();
        totales();
    }

    /**
     * Save-time checks, first failure wins: series, number, amount label, non-zero total, total
     * and received filled, collector chosen. A total of 0.00 means no rows were added.
     */
    private boolean Validaciones() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtSerie)) {
            res = false;
            JOptionPane.showMessageDialog(this, "Genere la serie del comprobante", "INFORMACION DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
        } else if (!Gutil.isNotBlank(txtNumero.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "El Correlativo del comprobante\n No ha sido generado", "INFORMACION DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
        } else if (!Gutil.isNotBlank(lblImporteCobrar.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el Monto de\n amortizacion de la cuota", "INFORMACION DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
        } else if (Double.parseDouble(format.QuitarFormatNumer(txtTotImporte.getText())) == 0) {
            res = false;
            JOptionPane.showMessageDialog(this, "No se puede registrar\n un pago con monto amortizable '0'", "INFORMACION DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtTotImporte)) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el Monto de\n amortizacion de la cuota", "INFORMACION DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
            txtImporteCobrar.requestFocus();
            txtImporteCobrar.selectAll();
        } else if (!Gutil.isNotBlank(txtImpRecibido_s)) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el Importe de\n Recibido", "INFORMACION DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
            txtImporteRecibido.requestFocus();
            txtImporteRecibido.selectAll();
        } else if (!Gutil.isNotBlank(txtIdPersonal.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Seleccione el cobrador", "INFORMACION DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
            txtIdPersonal.requestFocus();
            txtIdPersonal.selectAll();
        }
        return res;
    }

    /**
     * Returns true as written, so opGrabar always goes on to the confirmation once Validaciones
     * passes.
     */
    private boolean ValidaImportes() {
        return true;
    }

    /**
     * Shared by the Grabar button and F5: validates, asks for Yes, then calls Grabar; any other
     * answer, including closing the prompt, cancels.
     */
    private void opGrabar() {
        if (Validaciones()) {
            if (ValidaImportes()) {
                int res = JOptionPane.showConfirmDialog(this, "Está a punto de confirmar  el pago de  " + txtImporteCobrar.getText() + " \n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION);
                if (res != JOptionPane.YES_OPTION) {
                    return;
                }
                Grabar();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Inporte Total a cobrar es mayor que el Importe cancelado\n << <b>Importe a cobrar :" + lblImporteCobrar.getText() + " , Importe cancelado :" + txtTotImporte.getText() + "</b>>>", "Aviso", JOptionPane.WARNING_MESSAGE);
                txtImporteCobrar.requestFocus();
            }
        }

    }

    /**
     * Opens the concept list modally; only when it returns at least one value are the id (index 0)
     * and name (index 1) taken.
     */
    private void SeleccionarConcepto() {
        frmListconceptos f = new frmListconceptos(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.data.size() > 0) {
            Id_Concepto = f.data.get(0).toString();
            txtIdconcepto.setText(f.data.get(0).toString());
            txtConcepto.setText(f.data.get(1).toString());

        }
    }

    /**
     * Finds the concept by id in the background, doubling single quotes in the condition; a miss
     * opens the concept list instead.
     */
    private void Listarconcepto(final String id_concepto) {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {

            private LogCommon LogC;
            private ListTableModel tblConcep;
            private String Id_motivo;
            private IdSistema IdS;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" where id_concepto = '" + id_concepto.replace("'", "''") + "'");
                tblConcep = LogC.V_CONCEPTO(IdS);
                return tblConcep;

            }

            protected void done() {

                if (tblConcep.getRowCount() > 0) {
                    Id_Concepto = tblConcep.getValueAt(0, 0).toString();
                    txtIdconcepto.setText(tblConcep.getValueAt(0, 0).toString());
                    txtConcepto.setText(tblConcep.getValueAt(0, 1).toString());

                } else {
                    SeleccionarConcepto();
                }
            }
        };
        work.execute();
    }

    /**
     * Asks LogCreditos for each installment's mora as of the movement date, sums the successful
     * answers and writes each onto the matching installment; calls that do not return "Ok" add
     * nothing. Example: moras 12.50 and 7.50 on a total of 500.00 give IMPORTE_MORA 20.00 and
     * IMPORTE_TOTAL_COBRAR 520.00.
     */
    private void CalcularMora() {
        double imp_mora = 0;
        for (Ecuota e : listCuotas) {
            IdCr = new IdCreditos();
            LogCr = new LogCreditos(format.paramsDatabase());
            DateTime fecnac = new DateTime(txtFecMovimiento.getDate());
            IdCr.setFecha(new java.sql.Timestamp(fecnac.GetDate().getTime()).toString());
            IdCr.setId_cuotas(e.getCuotaId());
            Object[] obj = LogCr.CalcularMora(IdCr);
            if (obj[0].equals("Ok")) {
                imp_mora += Double.valueOf(obj[1].toString());
                for (int i = 0; i < listCuotas.size(); i++) {
                    // The match is by cuota, credit and branch id, so the mora lands on the same
                    // entry being iterated.
                    if (e.getCuotaId() == listCuotas.get(i).getCuotaId()
                            && e.getCreditoId() == listCuotas.get(i).getCreditoId()
                            && e.getSucursalId() == listCuotas.get(i).getSucursalId()) {
                        listCuotas.get(i).setImpMora(new BigDecimal(format.FormatMoney(obj[1].toString())));
                    }

                }
            }
        }
        System.err.println("<imp_mora> : " + imp_mora);
        IMPORTE_MORA = Double.valueOf(format.FormatMoney(String.valueOf(imp_mora)));
        // IMPORTE_TOTAL_COBRAR must be updated before the fields below, because setting txtMora
        // fires quitarMora, which rebuilds the amount due from it.
        IMPORTE_TOTAL_COBRAR = Double.valueOf(format.QuitarFormatNumer(format.FormatMoney(String.valueOf(MONTO_TOTAL + IMPORTE_MORA))));

        // Both mora fields get the same value, so the discount returns to zero; while txtMora's
        // text is replaced it is briefly empty, and quitarMora briefly treats the full mora as
        // discount until the insert restores it.
        txtPorcent_mora.setText(IMPORTE_MORA + "");
        txtMora.setText(IMPORTE_MORA + "");
    }

    /**
     * Builds the layout with null layouts and absolute bounds; HabilitarEstadoCredito later moves
     * most payment-row controls, so these positions are only the initial ones.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        pnCabDocumentos = new javax.swing.JPanel();
        pnlCabdatos = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        lblBanco = new javax.swing.JLabel();
        cmbBanco = new javax.swing.JComboBox<>();
        txtNroOperacion = new JTextFieldHint(new javax.swing.JTextField(), "", "Nro Op/Cheque");
        cmbTarjeta = new javax.swing.JComboBox<>();
        lblImporte = new javax.swing.JLabel();
        txtImporteCobrar = new JTextFieldHint(new javax.swing.JTextField(), "","Importe a cobrar");
        lblVuelto = new javax.swing.JLabel();
        txtMontoVuelto = new JTextFieldHint(new javax.swing.JTextField(), "","Importe a cobrar");
        txtImporteRecibido = new JTextFieldHint(new javax.swing.JTextField(), "","Monto Recibido");
        txtRboRef = new JTextFieldHint(new javax.swing.JTextField(), "", "Nro.Rbo/Referencia");
        lblVendedor = new javax.swing.JLabel();
        txtIdPersonal = new javax.swing.JTextField();
        txtNompersonal = new javax.swing.JTextField();
        chkGeneraMora = new javax.swing.JCheckBox();
        txtMora = new javax.swing.JTextField();
        txtPorcent_mora = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox<>();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        cmbCaja = new javax.swing.JComboBox<>();
        lblCuenta = new javax.swing.JLabel();
        cmbCuenta = new javax.swing.JComboBox<>();
        cmbFPago = new javax.swing.JComboBox<>();
        lblImpDscto = new javax.swing.JLabel();
        txtImpDscto = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtSaldoPagar = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtFecMovimiento = new com.toedter.calendar.JDateChooser();
        jCheckBox1 = new javax.swing.JCheckBox();
        lblMensaje = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        lblEquiVale = new javax.swing.JTextPane();
        lblVendedor1 = new javax.swing.JLabel();
        txtIdconcepto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        lblImporteCobrar = new javax.swing.JLabel();
        lblCuotas = new javax.swing.JLabel();
        txtNroCuotas = new javax.swing.JLabel();
        lblImpMora = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        lblImpMora1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        pnlTotales = new javax.swing.JPanel();
        txtTotalVuelto = new JTextFieldHint(new javax.swing.JTextField(), "","Importe a cobrar");
        txtTotImporte = new JTextFieldHint(new javax.swing.JTextField(), "","Importe a cobrar");
        txtImpRecibido_s = new JTextFieldHint(new javax.swing.JTextField(), "","Importe a cobrar");
        txtImpRecibido_d =  new JTextFieldHint(new javax.swing.JTextField(), "","Importe a cobrar");
        lblImporte4 = new javax.swing.JLabel();
        lblImporte3 = new javax.swing.JLabel();
        lblImporte2 = new javax.swing.JLabel();
        lblImporte5 = new javax.swing.JLabel();
        pblButton = new javax.swing.JPanel();
        btnGrabar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jButton6 = new javax.swing.JButton();

        // The window's close button disposes the dialog, while Cancel, Escape and a successful
        // save only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("VISOR DE AMORTIZACIONES DE CUOTAS");
        setPreferredSize(new java.awt.Dimension(900, 550));

        jPanel2.setPreferredSize(new java.awt.Dimension(603, 220));
        jPanel2.setLayout(new java.awt.BorderLayout());

        pnCabDocumentos.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnCabDocumentos.setLayout(null);

        pnlCabdatos.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlCabdatos.setLayout(null);

        jLabel6.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Forma de Pago :");
        pnlCabdatos.add(jLabel6);
        jLabel6.setBounds(0, 60, 100, 26);

        jLabel3.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Moneda :");
        pnlCabdatos.add(jLabel3);
        jLabel3.setBounds(210, 60, 70, 26);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCabdatos.add(cmbMoneda);
        cmbMoneda.setBounds(290, 60, 50, 26);

        lblBanco.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblBanco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBanco.setText("Banco :");
        pnlCabdatos.add(lblBanco);
        lblBanco.setBounds(0, 120, 90, 26);

        cmbBanco.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbBanco.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbBancoItemStateChanged(evt);
            }
        });
        cmbBanco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbBancoActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbBanco);
        cmbBanco.setBounds(110, 120, 140, 26);
        pnlCabdatos.add(txtNroOperacion);
        txtNroOperacion.setBounds(500, 120, 100, 26);

        cmbTarjeta.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbTarjeta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTarjetaActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbTarjeta);
        cmbTarjeta.setBounds(10, 150, 90, 26);

        lblImporte.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImporte.setText("Importe :");
        pnlCabdatos.add(lblImporte);
        lblImporte.setBounds(230, 150, 60, 30);

        txtImporteCobrar.setFont(new java.awt.Font("Tahoma", 1, 11));
        txtImporteCobrar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pnlCabdatos.add(txtImporteCobrar);
        txtImporteCobrar.setBounds(110, 150, 110, 30);

        lblVuelto.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblVuelto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVuelto.setText("Vuelto :");
        pnlCabdatos.add(lblVuelto);
        lblVuelto.setBounds(410, 150, 60, 30);

        txtMontoVuelto.setEditable(false);
        txtMontoVuelto.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtMontoVuelto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtMontoVuelto.setText("0.00");
        pnlCabdatos.add(txtMontoVuelto);
        txtMontoVuelto.setBounds(480, 150, 120, 30);

        txtImporteRecibido.setFont(new java.awt.Font("Tahoma", 1, 11));
        txtImporteRecibido.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImporteRecibido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImporteRecibidoKeyPressed(evt);
            }
        });
        pnlCabdatos.add(txtImporteRecibido);
        txtImporteRecibido.setBounds(300, 150, 110, 30);
        pnlCabdatos.add(txtRboRef);
        txtRboRef.setBounds(460, 31, 140, 26);

        lblVendedor.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblVendedor.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor.setText("Cobrador :");
        pnlCabdatos.add(lblVendedor);
        lblVendedor.setBounds(10, 31, 90, 26);

        txtIdPersonal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdPersonalKeyPressed(evt);
            }
        });
        pnlCabdatos.add(txtIdPersonal);
        txtIdPersonal.setBounds(110, 31, 50, 26);
        pnlCabdatos.add(txtNompersonal);
        txtNompersonal.setBounds(160, 31, 300, 26);

        chkGeneraMora.setSelected(true);
        chkGeneraMora.setText("Cobrar Mora");
        pnlCabdatos.add(chkGeneraMora);
        chkGeneraMora.setBounds(340, 60, 100, 26);

        // The mora field starts read-only; a successful authorization from a double-click on it or
        // on the date label makes it editable.
        txtMora.setEditable(false);
        txtMora.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtMora.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtMora.setText("0.00");
        txtMora.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtMoraMouseClicked(evt);
            }
        });
        txtMora.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMoraKeyPressed(evt);
            }
        });
        pnlCabdatos.add(txtMora);
        txtMora.setBounds(180, 90, 70, 26);

        txtPorcent_mora.setEditable(false);
        txtPorcent_mora.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtPorcent_mora.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtPorcent_mora.setText("0.00");
        pnlCabdatos.add(txtPorcent_mora);
        txtPorcent_mora.setBounds(110, 90, 70, 26);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Mora :");
        pnlCabdatos.add(jLabel12);
        jLabel12.setBounds(60, 90, 40, 26);

        jLabel13.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Comprob :");
        pnlCabdatos.add(jLabel13);
        jLabel13.setBounds(30, 5, 80, 24);

        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbComprobante);
        cmbComprobante.setBounds(110, 5, 70, 24);

        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlCabdatos.add(txtSerie);
        txtSerie.setBounds(180, 5, 50, 24);

        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlCabdatos.add(txtNumero);
        txtNumero.setBounds(230, 5, 100, 24);

        jLabel1.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Caja :");
        pnlCabdatos.add(jLabel1);
        jLabel1.setBounds(330, 5, 90, 24);

        cmbCaja.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCabdatos.add(cmbCaja);
        cmbCaja.setBounds(430, 5, 170, 24);

        lblCuenta.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblCuenta.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCuenta.setText("Nro.Cuenta :");
        pnlCabdatos.add(lblCuenta);
        lblCuenta.setBounds(250, 120, 80, 26);

        cmbCuenta.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbCuenta.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbCuentaItemStateChanged(evt);
            }
        });
        cmbCuenta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbCuentaActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbCuenta);
        cmbCuenta.setBounds(340, 120, 150, 26);

        cmbFPago.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbFPago.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFPagoActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbFPago);
        cmbFPago.setBounds(110, 60, 110, 26);

        lblImpDscto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImpDscto.setText("Imp.Dscto :");
        pnlCabdatos.add(lblImpDscto);
        lblImpDscto.setBounds(300, 90, 80, 26);

        txtImpDscto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpDscto.setText("0.00");
        pnlCabdatos.add(txtImpDscto);
        txtImpDscto.setBounds(380, 90, 70, 26);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Saldo :");
        pnlCabdatos.add(jLabel8);
        jLabel8.setBounds(450, 90, 50, 26);

        txtSaldoPagar.setEditable(false);
        pnlCabdatos.add(txtSaldoPagar);
        txtSaldoPagar.setBounds(500, 90, 100, 26);

        jLabel7.setText("T/CAMBIO :");
        pnlCabdatos.add(jLabel7);
        jLabel7.setBounds(450, 60, 70, 24);
        pnlCabdatos.add(txtTipoCambio);
        txtTipoCambio.setBounds(520, 60, 80, 24);

        jButton1.setText(":::");
        jButton1.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton1.setPreferredSize(new java.awt.Dimension(21, 26));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnlCabdatos.add(jButton1);
        jButton1.setBounds(250, 90, 40, 26);

        pnCabDocumentos.add(pnlCabdatos);
        // pnlCabdatos is 190 pixels high; controls moved to y 600 or more by
        // HabilitarEstadoCredito fall outside it.
        pnlCabdatos.setBounds(0, 0, 610, 190);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel6.setLayout(null);

        jLabel2.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jLabel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
        });
        jPanel6.add(jLabel2);
        jLabel2.setBounds(0, 10, 110, 26);
        jPanel6.add(txtFecMovimiento);
        txtFecMovimiento.setBounds(110, 10, 130, 26);

        jCheckBox1.setText("Pronto pago");
        jPanel6.add(jCheckBox1);
        jCheckBox1.setBounds(100, 40, 140, 23);

        pnCabDocumentos.add(jPanel6);
        jPanel6.setBounds(620, 0, 260, 70);

        lblMensaje.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblMensaje.setText("..........");
        pnCabDocumentos.add(lblMensaje);
        lblMensaje.setBounds(620, 70, 170, 24);

        lblEquiVale.setEditable(false);
        lblEquiVale.setFont(new java.awt.Font("Tahoma", 1, 11));
        jScrollPane2.setViewportView(lblEquiVale);

        pnCabDocumentos.add(jScrollPane2);
        jScrollPane2.setBounds(620, 96, 260, 40);

        lblVendedor1.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblVendedor1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor1.setText("Concepto :");
        pnCabDocumentos.add(lblVendedor1);
        lblVendedor1.setBounds(620, 150, 70, 26);

        txtIdconcepto.setEditable(false);
        // Default concept id, matching Id_Concepto set by the main constructor.
        txtIdconcepto.setText("6607");
        txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdconceptoKeyPressed(evt);
            }
        });
        pnCabDocumentos.add(txtIdconcepto);
        txtIdconcepto.setBounds(700, 150, 50, 26);

        txtConcepto.setEditable(false);
        txtConcepto.setText("COBRO DE CUENTAS DE COBRANZA DUDOSA VENTAS AL CREDITO");
        pnCabDocumentos.add(txtConcepto);
        txtConcepto.setBounds(750, 150, 130, 26);

        jPanel2.add(pnCabDocumentos, java.awt.BorderLayout.CENTER);

        jPanel4.setBackground(new java.awt.Color(0, 120, 53));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setForeground(new java.awt.Color(255, 255, 255));
        jPanel4.setPreferredSize(new java.awt.Dimension(80, 30));
        jPanel4.setLayout(null);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Importe :");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(0, 2, 110, 26);

        lblImporteCobrar.setFont(new java.awt.Font("Digital-7", 1, 16));
        lblImporteCobrar.setForeground(new java.awt.Color(255, 255, 255));
        lblImporteCobrar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImporteCobrar.setText("0.00");
        jPanel4.add(lblImporteCobrar);
        lblImporteCobrar.setBounds(120, 2, 90, 26);

        lblCuotas.setFont(new java.awt.Font("Digital-7", 1, 16));
        lblCuotas.setForeground(new java.awt.Color(255, 255, 255));
        lblCuotas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCuotas.setText("Cuotas  :");
        jPanel4.add(lblCuotas);
        lblCuotas.setBounds(710, 2, 90, 26);

        txtNroCuotas.setFont(new java.awt.Font("Digital-7", 1, 16));
        txtNroCuotas.setForeground(new java.awt.Color(255, 255, 255));
        txtNroCuotas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtNroCuotas.setText("0.00");
        jPanel4.add(txtNroCuotas);
        txtNroCuotas.setBounds(810, 2, 60, 26);

        lblImpMora.setFont(new java.awt.Font("Digital-7", 1, 16));
        lblImpMora.setForeground(new java.awt.Color(255, 255, 255));
        lblImpMora.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImpMora.setText("0.00");
        jPanel4.add(lblImpMora);
        lblImpMora.setBounds(300, 2, 80, 26);

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Mora: ");
        jPanel4.add(jLabel11);
        jLabel11.setBounds(210, 2, 80, 26);

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jLabel14.setForeground(new java.awt.Color(255, 255, 255));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Total a Pagar: ");
        jPanel4.add(jLabel14);
        jLabel14.setBounds(410, 2, 160, 26);

        lblImpMora1.setFont(new java.awt.Font("Digital-7", 1, 16));
        lblImpMora1.setForeground(new java.awt.Color(255, 255, 255));
        lblImpMora1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImpMora1.setText("0.00");
        jPanel4.add(lblImpMora1);
        lblImpMora1.setBounds(580, 2, 130, 26);

        jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(800, 100));
        jPanel5.setLayout(new java.awt.BorderLayout());

        pnlTotales.setLayout(null);

        txtTotalVuelto.setEditable(false);
        txtTotalVuelto.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtTotalVuelto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotalVuelto.setText("0.00");
        pnlTotales.add(txtTotalVuelto);
        txtTotalVuelto.setBounds(670, 20, 120, 30);

        txtTotImporte.setEditable(false);
        txtTotImporte.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtTotImporte.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTotImporte.setText("0.00");
        pnlTotales.add(txtTotImporte);
        txtTotImporte.setBounds(200, 20, 130, 30);

        txtImpRecibido_s.setEditable(false);
        txtImpRecibido_s.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtImpRecibido_s.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpRecibido_s.setText("0.00");
        pnlTotales.add(txtImpRecibido_s);
        txtImpRecibido_s.setBounds(360, 20, 130, 30);

        txtImpRecibido_d.setEditable(false);
        txtImpRecibido_d.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtImpRecibido_d.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtImpRecibido_d.setText("0.00");
        pnlTotales.add(txtImpRecibido_d);
        txtImpRecibido_d.setBounds(520, 20, 130, 30);

        lblImporte4.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblImporte4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte4.setText("IMPORTE");
        pnlTotales.add(lblImporte4);
        lblImporte4.setBounds(200, 0, 130, 20);

        lblImporte3.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblImporte3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte3.setText("IMP.RECIBIDO S/.");
        pnlTotales.add(lblImporte3);
        lblImporte3.setBounds(360, 0, 130, 20);

        lblImporte2.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblImporte2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte2.setText("VUELTO");
        pnlTotales.add(lblImporte2);
        lblImporte2.setBounds(670, 0, 120, 20);

        lblImporte5.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblImporte5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte5.setText("IMP.RECIBIDO $");
        pnlTotales.add(lblImporte5);
        lblImporte5.setBounds(520, 0, 130, 20);

        jPanel5.add(pnlTotales, java.awt.BorderLayout.CENTER);

        pblButton.setPreferredSize(new java.awt.Dimension(0, 40));
        pblButton.setLayout(null);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.setLabel("Grabar");
        btnGrabar.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pblButton.add(btnGrabar);
        btnGrabar.setBounds(0, 1, 100, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Cancelar");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pblButton.add(btnSalir);
        btnSalir.setBounds(100, 1, 100, 38);

        jPanel5.add(pblButton, java.awt.BorderLayout.PAGE_END);

        jPanel3.add(jPanel5, java.awt.BorderLayout.PAGE_END);

        jPanel1.setPreferredSize(new java.awt.Dimension(300, 150));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // Cabecera replaces this four-column model in the main constructor.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(317, 28));

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton3.setText("Grabar");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jLabel9.setText("    ");
        jToolBar1.add(jLabel9);

        jLabel10.setText("    ");
        jToolBar1.add(jLabel10);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png"))); // NOI18N
        jButton6.setText("Quitar");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void cmbBancoItemStateChanged(java.awt.event.ItemEvent evt) {

    }

    /**
     * Reloads the accounts for the chosen bank; the combo's value is parsed as an integer id.
     */
    private void cmbBancoActionPerformed(java.awt.event.ActionEvent evt) {
        CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
    }

    /**
     * F1 opens the collector list; Enter looks the typed id up, or opens the list when the field
     * is blank.
     */
    private void txtIdPersonalKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtIdPersonal.getText())) {
                ListarVendedor(txtIdPersonal.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }

    private void txtImporteRecibidoKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter here adds a payment row; validaPagos runs only for Enter because of the
        // short-circuit, then the amount must be filled and both validation groups pass.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && validaPagos()) {
            if (Gutil.isNotBlank(txtImporteCobrar.getText().trim())) {

                if (validacionescajas() && ValidaSelects()) {
                    // AddDatos reads the entry fields, so it runs before they are cleared below.
                    AddDatos();

                    // The spread is recomputed from listCuotas on each added row, so listCuotasAdd
                    // reflects the mora kept when the latest row was added.
                    List<Ecuota> ec = validateCuota();
                    listCuotasAdd = new ArrayList<>();
                    ec.forEach(e -> {
                        listCuotasAdd.add(e);

                    });

                    // Clearing the amount fires txtChanged_amortizacion with 0 and refreshes the
                    // pending amount; clearing the received field fires txtChanged, which does
                    // nothing on blank text.
                    txtImporteCobrar.setText("");
                    txtImporteRecibido.setText("");
                    totales();
                    double vuelto = Double.valueOf(format.QuitarFormatNumer(txtMontoVuelto.getText()));
                    // Focus returns to the payment form for another row while an amount is still
                    // due.
                    if (IMPORTE_COBRAR > 0) {
                        cmbFPago.requestFocus();
                    }

                }
            } else {
                lblMensaje.setText("INGRESE EL IMPORTE A COBRAR");
            }
        }
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        opGrabar();
    }

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {
        // Typing stops once the series has 4 characters; the number field below stops at 7.
        if (txtSerie.getText().length() == 4) {
            evt.consume();
        }

    }

    private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtNumero.getText().length() == 7) {
            evt.consume();
        }

    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        QuitarItem();
    }

    private void cmbCuentaItemStateChanged(java.awt.event.ItemEvent evt) {

    }

    private void cmbCuentaActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void cmbFPagoActionPerformed(java.awt.event.ActionEvent evt) {
        // Changing the payment form re-lays out the payment row and reloads the dependent combos.
        HabilitarEstadoCredito();
    }

    private void cmbTarjetaActionPerformed(java.awt.event.ActionEvent evt) {
        // Reloads the accounts tied to the selected card.
        CargarCuentaTarjeta(Integer.valueOf(cboTarjeta.getSelectedValue().toString()));
    }

    /**
     * F1 opens the concept list; Enter looks up the typed id, with the same call on both branches.
     */
    private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarConcepto();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdconcepto.getText().length() <= 0) {
                Listarconcepto(txtIdconcepto.getText());
            } else {
                Listarconcepto(txtIdconcepto.getText());
            }

        }
    }

    private void txtMoraKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter on the mora field jumps to the received amount.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtImporteRecibido.selectAll();
            txtImporteRecibido.requestFocus();
        }
    }

    private void txtMoraMouseClicked(java.awt.event.MouseEvent evt) {

        // A double-click opens the authorization login; only when it reports op 1 does the mora
        // field become editable and the authorizing user's id get kept for the save.
        if (evt.getClickCount() == 2) {
            frmLoginAutorice f = new frmLoginAutorice(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                txtMora.setEditable(true);
                ID_USSAUTORIZA = f.ID_USSAUTORIZA;
            }
        }
    }

    private void jLabel2MouseClicked(java.awt.event.MouseEvent evt) {
        // The date label offers the same authorization path as the mora field.
        if (evt.getClickCount() == 2) {
            frmLoginAutorice f = new frmLoginAutorice(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                txtMora.setEditable(true);
                ID_USSAUTORIZA = f.ID_USSAUTORIZA;
            }
        }
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {

        // Recomputes the mora from the server for the current movement date.
        CalcularMora();
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    }



    /**
     * Standalone launch: prefers the Nimbus look and feel when installed, opens the dialog built
     * by the no-data constructor, and exits the JVM when its window closes.
     */
    public static void main(String[] args) {

        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmVisorAmortizCuotas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmVisorAmortizCuotas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmVisorAmortizCuotas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmVisorAmortizCuotas.class.getName()).log(Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {

                frmVisorAmortizCuotas dialog = new frmVisorAmortizCuotas(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * JDialog builds its root pane through this method during construction, before initComponents,
     * so these bindings hold for the dialog's whole life: Escape hides it, F5 runs opGrabar, and
     * F2 is bound to an empty action.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {

                setVisible(false);


            }
        };

        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                opGrabar();
            }
        };

        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW fires the keys from whichever component inside the dialog has
        // focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Routes every edit of the amount field to txtChanged_amortizacion through printItAmortiza.
     */
    private void setJTexFieldChanged_Amortiza(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printItAmortiza(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printItAmortiza(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printItAmortiza(documentEvent);
            }
        };

        txt.getDocument()
                .addDocumentListener(documentListener);
    }

    /**
     * Attribute-only CHANGE events are ignored; inserts and removes both recalculate, so a setText
     * on the field recalculates twice, once with empty text.
     */
    private void printItAmortiza(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged_amortizacion();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged_amortizacion();
            }
        }
    }

    /**
     * Soles value of the amounts already in the grid, as last computed by txtChanged_amortizacion.
     */
    double TOTAL_LISTA = 0;
    double IMP_MORA = 0;

    /**
     * Rebuilds the amount due as MONTO_TOTAL + IMPORTE_MORA - IMP_DSCTO_MORA, converts the typed
     * amount to soles and warns when grid plus typed amount exceed it. Example: 500.00 + 30.00 -
     * 10.00 = 520.00 due; with 200.00 in the grid and 100.00 typed in USD at 3.50, the equivalent
     * is 350.00, the total 550.00 triggers the warning, and pending shows -30.00.
     */
    private void txtChanged_amortizacion() {

        String val_amotiza = null;
        val_amotiza = format.QuitarFormatNumer(txtImporteCobrar.getText());
        String val_mora = null;
        val_mora = format.QuitarFormatNumer(txtMora.getText());

        // Blank text counts as zero, so clearing the field leaves the pending amount equal to what
        // is due minus the grid.
        if (!Gutil.isNotBlank(val_amotiza)) {
            val_amotiza = "0.0";
        }
        if (!Gutil.isNotBlank(val_mora)) {
            val_mora = "0.0";
        }

        System.err.println("  MONTO_TOTAL=>: " + MONTO_TOTAL);

        System.err.println("  <<IMPORTE_COBRAR>>=>: " + IMPORTE_COBRAR);
        System.err.println("IMP_DSCTO_MORA : " + IMP_DSCTO_MORA);
        IMPORTE_COBRAR = MONTO_TOTAL + IMPORTE_MORA;
        MONTO_AMORTIZA = Double.parseDouble(val_amotiza);
        IMPORTE_COBRAR = Double.valueOf(format.QuitarFormatNumer(format.FormatMoney(String.valueOf(IMPORTE_COBRAR - IMP_DSCTO_MORA))));

        System.err.println("  IMPORTE_COBRAR=>: " + IMPORTE_COBRAR);

        System.err.println("  IMPORTE_MORA=>: " + IMPORTE_MORA);

        double total_s = 0;
        double total_d = 0;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Model.getValueAt(i, 4).toString().equalsIgnoreCase("USD")) {
                total_d += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
            } else {
                total_s += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
            }
        }
        TOTAL_LISTA = total_s + (total_d * Double.valueOf(format.QuitarFormatNumer(txtTipoCambio.getText())));
        // The currency is compared with the exact text "USD"; any other selection is treated as
        // soles with no conversion.
        if (cboMoneda.getSelectedItem().equals("USD")) {
            EQUIVALE_SOLES = MONTO_AMORTIZA * Double.valueOf(format.QuitarFormatNumer(txtTipoCambio.getText()));
            TOT_EQUIVALE_SOLES = TOTAL_LISTA + EQUIVALE_SOLES;
            System.err.println("TOTAL EQUIVALENTE  :" + TOT_EQUIVALE_SOLES + "  TOTAL LISTA : " + TOTAL_LISTA);
            IMPORTE_PENDIENTE = IMPORTE_COBRAR - (EQUIVALE_SOLES + TOTAL_LISTA);
            if (TOT_EQUIVALE_SOLES > IMPORTE_COBRAR) {
                // The warning only selects the text; the typed amount stays in place.
                txtImporteCobrar.selectAll();
                JOptionPane.showMessageDialog(this, "EL MONTO AMORTIZADO\nNO PUEDE SER MAYOR QUE EL \nIMPORTE A TOTAL PAGAR |||||||||||", "Información", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            EQUIVALE_SOLES = MONTO_AMORTIZA;
            IMPORTE_PENDIENTE = IMPORTE_COBRAR - (EQUIVALE_SOLES + TOTAL_LISTA);
            TOT_EQUIVALE_SOLES = TOTAL_LISTA + EQUIVALE_SOLES;
            System.err.println("TOT_EQUIVALE_SOLES:: " + TOT_EQUIVALE_SOLES);
            System.err.println("IMPORTE_COBRAR:: " + IMPORTE_COBRAR);

            if (TOT_EQUIVALE_SOLES > IMPORTE_COBRAR) {
                txtImporteCobrar.selectAll();
                JOptionPane.showMessageDialog(this, "EL MONTO AMORTIZADO\nNO PUEDE SER MAYOR QUE EL \nIMPORTE A TOTAL PAGAR *****************!!!", "Información", JOptionPane.WARNING_MESSAGE);
            }

        }

        lblMensaje.setText("PENDIENTE : " + format.FormatMoney(String.valueOf(IMPORTE_PENDIENTE)));
        lblEquiVale.setText(cboMoneda.getSelectedItem() + " " + txtImporteCobrar.getText() + "  ||  Equivale en S/. : " + format.FormatMoney(String.valueOf(EQUIVALE_SOLES)));
    }

    /**
     * Routes edits of the received field to txtChanged, which recomputes the change.
     */
    private void setJTexFieldChanged_vuelto(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };

        txt.getDocument().addDocumentListener(documentListener);
    }

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Routes edits of the mora field to quitarMora, so lowering the kept mora lowers the amount
     * due.
     */
    private void setJTexFieldChanged_mora(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }
        };

        txt.getDocument().addDocumentListener(documentListener);
    }

    private void printItQuitarMora(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                quitarMora();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                quitarMora();
            }
        }
    }

    /**
     * Turns the difference between computed and kept mora into IMP_DSCTO_MORA and rewrites the
     * amount due from IMPORTE_TOTAL_COBRAR. Example: computed 30.00, kept 20.00, total 530.00 give
     * a discount of 10.00 and 520.00 in the saldo and amount fields.
     */
    private void quitarMora() {
        String val_mora = txtMora.getText();
        if (!Gutil.isNotBlank(val_mora)) {
            val_mora = "0.0";
        }
        String val_imp_mora = txtPorcent_mora.getText();
        if (!Gutil.isNotBlank(val_imp_mora)) {
            val_imp_mora = "0.0";
        }
        String val_amotiza = null;
        val_amotiza = format.QuitarFormatNumer(txtImporteCobrar.getText());
        if (!Gutil.isNotBlank(val_amotiza)) {
            val_amotiza = "0.0";
        }

        // A kept mora above the computed one gives a negative discount, which raises the amount
        // due.
        IMP_DSCTO_MORA = Double.valueOf(val_imp_mora) - Double.valueOf(val_mora);
        System.err.println("val_imp_mora: " + val_imp_mora);
        System.err.println("val_mora: " + val_mora);
        System.err.println("IMP_DSCTO_MORA: " + IMP_DSCTO_MORA);
        // Starting from IMPORTE_TOTAL_COBRAR on every edit keeps repeated edits from stacking
        // discounts.
        IMPORTE_COBRAR = IMPORTE_TOTAL_COBRAR;
        IMPORTE_COBRAR -= IMP_DSCTO_MORA;
        txtSaldoPagar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR), 2));
        // Setting the amount field fires txtChanged_amortizacion, which reads IMP_DSCTO_MORA, so
        // the discount is stored before this line.
        txtImporteCobrar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR), 2));
    }

    /**
     * Recomputes the change when the received field changes: amount to pay minus received, so
     * 150.00 due and 200.00 received shows -50.00. The received text is parsed raw while the
     * amount goes through QuitarFormatNumer; bad number text lands in the catch, which warns and
     * reselects the received field.
     */
    private void txtChanged() {
        try {
            if (Gutil.isNotBlank(txtImporteRecibido.getText())) {
                MONTO_RECIBIDO = Double.valueOf((txtImporteRecibido.getText()));
                MONTO_PAGAR = Double.parseDouble(format.QuitarFormatNumer(txtImporteCobrar.getText()));
                
                if (MONTO_PAGAR > 0) {
                    // If grid plus typed amount already exceed the amount due, the amount is reset
                    // to 0.00, which reruns txtChanged_amortizacion through its listener.
                    if (TOT_EQUIVALE_SOLES > IMPORTE_COBRAR) {
                        JOptionPane.showMessageDialog(null, "EL MONTO AMORTIZADO\nNO PUEDE SER MAYOR QUE EL \nIMPORTE A TOTAL PAGAR |||||||||||", "Información", JOptionPane.WARNING_MESSAGE);
                        txtImporteCobrar.setText("0.00");
                    }
                    // Both currencies use the same formula, so the change is in the currency of
                    // the row being entered.
                    if (cboMoneda.getSelectedItem().equals("USD")) {
                        MONTO_VUELTO = MONTO_PAGAR - MONTO_RECIBIDO;
                    } else {
                        MONTO_VUELTO = MONTO_PAGAR - MONTO_RECIBIDO;
                    }
                    txtMontoVuelto.setText(format.FormatMoney(String.valueOf(MONTO_VUELTO)));

                } else {
                    // Received money with no positive amount to pay gets an error dialog instead
                    // of a change value.
                    JOptionPane.showMessageDialog(this, "Ingrese el Monto del Importe a pagar", "Alerta", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Dato ingresado es incorrecto \n o no a imgresado el importe a cobrar ", "Información", JOptionPane.WARNING_MESSAGE);
            txtImporteRecibido.requestFocus();
            txtImporteRecibido.selectAll();
            System.out.println(e.getMessage());
        }
    }


}
