/*
 * Records the payment of one or more installments of a payable. The dialog takes the movement data
 * as a positional list and lets the user add payment lines to a grid. It totals those lines in the
 * movement's currency and submits header plus grid through LogCaja.AmortizarcuotasPagos. The
 * constructor fills the combos through one call chain that ends in a background lookup of the
 * receipt number. The form of payment sets the layout by moving controls on an absolute-layout
 * panel, and y = 120 then marks the visible selector row. Listeners recompute the pending balance
 * and change as the user types; Enter adds a row, and save or F5 validates and saves.
 */
package vista.gui.creditos;

import Caja.ETarjetaCuenta;
import Caja.EcuentaBanco;
import Caja.LCuentaBancaria;
import Caja.LTarjetaCuenta;

import Common.ECaja;
import Common.EDocumento;
import Common.EFpago;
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

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListconceptos;
import vista.gui.mantenimiento.listado.frmListadoVendedores;

/**
 * Modal dialog that collects payment lines for the installments handed to its second constructor
 * and saves them as a single movement. Its fields hold both the caller's movement data and the
 * running amounts derived from what the user types, and several methods read and write the same
 * fields in a fixed order.
 */
public class frmVisorAmortizarCtasPagar extends javax.swing.JDialog {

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
     * Form-of-payment code set by HabilitarEstadoCredito from the selected description: 1 for
     * "CHEQUE", 2 "TRANSFERENCIA", 3 "EFECTIVO", 4 "TARJETA", 5 "DEPOSITO" and 6 for any other
     * description. validaPagos reads it to decide whether an operation number is required or
     * whether the change is checked instead.
     */
    private int op_fp;
    /**
     * Helper behind every FormatMoney and QuitarFormatNumer conversion of amounts shown or read in
     * this dialog. It also supplies the branch, company and database parameters that the lookups
     * and the save call are built with.
     */
    Gutil format = new Gutil();
    /**
     * Filled from data positions 2 and 3 in the second constructor.
     */
    double IMPORTE_MORA;
    double PORCENT_MORA;
    /**
     * Amount to pay in the movement's own currency, taken from data position 1. NetoCobrar
     * converts it for display when another payment currency is chosen. After each added row, a
     * positive value sends focus back to the form-of-payment combo.
     */
    private double IMPORTE_COBRAR;
    /**
     * Display value of IMPORTE_COBRAR in the currency chosen in cmbMoneda; NetoCobrar is the only
     * method that assigns it.
     */
    private double IMP_NETO_COBRAR;
    /**
     * Total taken from data position 0. validacionescajas refuses to add any payment line while
     * this total is exactly zero.
     */
    private double MONTO_TOTAL;
    ArrayList DataIdcuota;
    private double EQUIVALE_SOLES;
    private double TOT_EQUIVALE_SOLES;
    private Double MONTO_RECIBIDO;
    private double MONTO_PAGAR;
    /**
     * Change for the line being typed, computed as amount to pay minus amount received, so a
     * negative value means the payer handed over more. Any positive value blocks adding the row in
     * both validaPagos and validacionescajas.
     */
    private double MONTO_VUELTO;
    private IdCaja IdC;
    private LogCaja LogC;
    /**
     * Installment ids split from data position 4. They are sent unchanged with the save request.
     */
    String[] Id_Cuotas;
    private ComboBoxModel cboCaja;
    private ComboBoxModel cboFPago;
    /**
     * Account model read by AddDatos and Grabar. CargarCuentaBancaria and CargarCuentaTarjeta
     * replace it together with cmbCuenta's model.
     */
    private ComboBoxModel cboCuenta;
    private String Id_Concepto;
    private EUsuario ListUsuario;
    String ID_PROVEEDOR;
    String RUC;
    String PROVEEDOR;
    private ListTableModel tblTipocambio;
    /**
     * Exchange-rate row id sent on save. ListarTipocambio sets it and falls back to 1 when no rate
     * row exists.
     */
    private Integer Id_Tipocambio;
    /**
     * Movement currency id as text, taken from data position 10. totales, txtChanged_amortizacion
     * and NetoCobrar compare it as a string with "1" or "2". llenarMoneda parses it, so it must be
     * assigned before the combo chain runs.
     */
    private String ID_MONEDA;
    /**
     * Second copy of data position 1. It is the starting point from which txtChanged_amortizacion
     * subtracts the grid total and the typed amount.
     */
    private double IMPORTE_MO = 0.0;
    /**
     * Static, so the counter that the series lookup prints keeps counting across every dialog
     * instance in the process.
     */
    static int ind = 1;

    /**
     * Constructor without movement data. It loads the user, the form-of-payment chain and the
     * layout, but leaves ID_MONEDA, the amounts and the installment ids at their defaults.
     */
    public frmVisorAmortizarCtasPagar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The first user returned by LUsuario.Usuario() becomes the responsible person shown in
        // the header. iterator().next() throws when that collection is empty, so a user must
        // already be loaded when the dialog is built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        txtIdPersonal.setText(ListUsuario.getId_persona());
        txtNompersonal.setText(ListUsuario.getColaborador());
        pnlTotales.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        llenarFormaPago();
        if (cboFPago != null) {
            HabilitarEstadoCredito();
        }
        FortmatosJtextField();
        format.MetroTableUI(tblGrid, jScrollPane1);
        VisibleCheque();
        cboCuenta = new ComboBoxModel();
    }

    /**
     * Constructor used with a payable's data. The order of its steps matters because later steps
     * read fields and combo models that earlier steps set.
     */
    public frmVisorAmortizarCtasPagar(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        ListUsuario = LUsuario.Usuario().iterator().next();
        txtIdPersonal.setText(ListUsuario.getId_persona());
        txtNompersonal.setText(ListUsuario.getColaborador());
        // data is positional: 0 total, 1 amount to pay, 2 and 3 mora values, 4 comma-separated
        // installment ids, 5 series, 6 number, 7 provider id, 8 RUC, 9 provider name and 10
        // currency id. toString is called on each of these, so none may be null.
        txtSerie.setText(data.get(5).toString());
        txtNumero.setText(data.get(6).toString());
        ID_PROVEEDOR = data.get(7).toString();
        RUC = data.get(8).toString();
        PROVEEDOR = data.get(9).toString();
        ID_MONEDA = data.get(10).toString();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlTotales.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        // Starts the chain cajas, receipt types, forms of payment, currencies, banks, cards and
        // then the background series lookup. llenarMoneda inside the chain parses ID_MONEDA, which
        // is why that field is assigned above, and cboFPago exists only after the chain has run.
        Cargarusuariocaja();
        // Lays out the controls for the form of payment the chain left selected, and loads that
        // form's banks or accounts.
        if (cboFPago != null) {
            HabilitarEstadoCredito();
        }
        //Definimos los datos Generales del movimiento
        IMPORTE_MO = Double.valueOf(data.get(1).toString());
        // Amounts are parsed with Double.valueOf on the raw text, so these positions must hold
        // plain numbers such as "1250.50", without grouping separators.
        MONTO_TOTAL = Double.valueOf(data.get(0).toString());
        IMPORTE_COBRAR = Double.valueOf(data.get(1).toString());
        IMPORTE_MORA = Double.valueOf(data.get(2).toString());
        PORCENT_MORA = Double.valueOf(data.get(3).toString());
        lblImporteCobrar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR)));
        // Registers Teclas on every current child of pnlCabdatos. It has to follow initComponents,
        // because it walks the children that exist when it runs.
        ObtenerTeclas();
        // Cabecera builds the grid model that the amount listeners and totales read. It runs
        // before those listeners are attached, so they never see a null model.
        Cabecera();
        DataIdcuota = new ArrayList();
        // The text is trimmed and then split on commas. split drops trailing empty strings, so
        // "15,16," yields two ids, while blanks inside the list are kept.
        Id_Cuotas = data.get(4).toString().trim().split(",");
        for (String Id_Cuota : Id_Cuotas) {
            System.err.println("Id_cuota :" + Id_Cuota);
        }
        // Shows the id count minus one, so "15,16,17" splits into three ids and displays
        // FormatMoney of 2. ValidaImportes later parses this label back as a number.
        txtNroCuotas.setText(format.FormatMoney(String.valueOf(Id_Cuotas.length - 1)));
        System.err.println("");
        // From here on, every edit of the amount field reruns the pending-balance check, and every
        // edit of the received field recomputes the change.
        setJTexFieldChanged_Amortiza(txtImporteCobrar);
        setJTexFieldChanged_vuelto(txtImporteRecibido);
        // Movement date defaults to today. Grabar reads it back through DateTime when building the
        // request.
        txtFecMovimiento.setDate(format.getDateOfDay());
        FortmatosJtextField();
        format.MetroTableUI(tblGrid, jScrollPane1);
        BoundsPopupMenuListener listener
                = new BoundsPopupMenuListener(true, false);
        cmbCuenta.addPopupMenuListener(listener);

        VisibleCheque();
        cboCuenta = new ComboBoxModel();
        //cargamos el tipo de cambio
        ListarTipocambio();
        // Must follow ListarTipocambio, because NetoCobrar multiplies or divides by the rate text
        // that ListarTipocambio writes into txtTipoCambio.
        NetoCobrar();
        // Labels the movement total in the footer as S/. for currency 1 and as US$. for any other
        // id.
        if (Integer.valueOf(ID_MONEDA) == 1) {
            lblImporteMov.setText("IMPORTE S/.");
        } else {
            lblImporteMov.setText("IMPORTE US$.");
        }

    }

    /**
     * Reads the rate table already held by LTcambio.getTCambio. Row 0 supplies the id in column 0
     * and the rate in column 1.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            // The rate goes through FormatMoney and back through QuitarFormatNumer, so the field
            // holds plain numeric text. totales, NetoCobrar and txtChanged_amortizacion parse that
            // text with Double.valueOf directly.
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            // With no rate row, the id falls back to 1 and the rate text to "0.00".
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }
        // Clears both fields. getConfiguracionPlantilla assigns LogCom again inside its own worker
        // before using it.
        IdS = null;
        LogCom = null;
    }

    /**
     * Adds focus handling so that series and number are edited without leading zeros but are
     * stored zero-padded once focus leaves.
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Parsing to int strips the padding, so "0000123" shows as "123" while editing. A
                // blank field is left as it is.
                if (Gutil.isNotBlank(txtNumero.getText())) {
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }

            }

            @Override
            public void focusLost(FocusEvent e) {
                // Left-pads with zeros to seven characters, so "123" becomes "0000123" and an
                // empty field becomes "0000000". Longer text is left unchanged, and
                // txtNumeroKeyTyped stops typing at seven characters.
                String codigo = txtNumero.getText();
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo.toString());
            }
        });
        txtSerie.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtSerie.getText())) {
                    int codigo = Integer.parseInt(txtSerie.getText());
                    txtSerie.setText(codigo + "");
                }

            }

            @Override
            public void focusLost(FocusEvent e) {
                // Same padding for the series at four characters, so "1" becomes "0001".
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

    // Los controles que no aplican a la forma de pago se desplazan fuera del área visible
    private void HabilitarEstadoCredito() {
        // Each branch tests the whole description case-insensitively with matches(). A description
        // of "cheque" therefore qualifies, but "CHEQUE DIFERIDO" falls through to the next test.
        // Only the final else catches descriptions that none of the five patterns equals.
        Pattern cheque = Pattern.compile("CHEQUE", Pattern.CASE_INSENSITIVE);
        String cadcheque = cboFPago.getSelectedItem().toString();
        Matcher fitcheque = cheque.matcher(cadcheque);
        if (fitcheque.matches()) {
            // Cheque layout: bank, account and operation number sit on row 120, the amounts sit on
            // row 150, and the card combo is parked at y 600.
            op_fp = 1;
            cmbBanco.setBounds(106, 120, 140, 26);
            lblBanco.setText("Banco :");
            lblBanco.setBounds(3, 120, 90, 26);
            cmbTarjeta.setBounds(106, 600, 280, 26);
            txtNroOperacion.setBounds(500, 120, 130, 26);
            cmbCuenta.setBounds(340, 120, 140, 26);
            lblCuenta.setBounds(250, 120, 90, 26);
            txtImporteCobrar.setBounds(106, 150, 120, 30);
            txtImporteRecibido.setBounds(250, 150, 120, 30);
            lblImporte.setBounds(3, 150, 90, 30);
            lblVuelto.setBounds(410, 150, 60, 30);
            txtMontoVuelto.setBounds(480, 150, 120, 30);
            jPanel2.setPreferredSize(new Dimension(603, 230));

            // The bank list is reloaded before the accounts, so the account filter uses the bank
            // selected in the fresh model. ListarBanco also reloads cards and runs the series
            // lookup again.
            ListarBanco();
            CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));

        } else {
            Pattern deposito = Pattern.compile("TRANSFERENCIA", Pattern.CASE_INSENSITIVE);
            String caddeposito = cboFPago.getSelectedItem().toString();
            Matcher fitdeposito = deposito.matcher(caddeposito);
            if (fitdeposito.matches()) {
                // Same layout as cheque, with the label kept as "Banco :".
                op_fp = 2;
                cmbBanco.setBounds(106, 120, 140, 26);
                lblBanco.setBounds(3, 120, 90, 26);
                cmbTarjeta.setBounds(106, 600, 280, 26);
                txtNroOperacion.setBounds(500, 120, 130, 26);
                cmbCuenta.setBounds(340, 120, 140, 26);
                lblCuenta.setBounds(250, 120, 90, 26);
                txtImporteCobrar.setBounds(106, 150, 120, 30);
                txtImporteRecibido.setBounds(250, 150, 120, 30);
                lblImporte.setBounds(3, 150, 90, 30);
                lblBanco.setText("Banco :");
                lblVuelto.setBounds(410, 150, 60, 30);
                txtMontoVuelto.setBounds(480, 150, 150, 30);
                jPanel2.setPreferredSize(new Dimension(603, 230));
                ListarBanco();
                CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
            } else {
                Pattern efectivo = Pattern.compile("EFECTIVO", Pattern.CASE_INSENSITIVE);
                String cadefectivo = cboFPago.getSelectedItem().toString();
                Matcher fitefectivo = efectivo.matcher(cadefectivo);
                if (fitefectivo.matches()) {
                    // Cash layout: bank, card and account leave the visible area and the amounts
                    // move up to row 120. Teclas and ValidaSelects read that position as the cash
                    // case.
                    op_fp = 3;
                    cmbBanco.setBounds(106, 600, 140, 26);
                    lblBanco.setBounds(3, 600, 90, 26);
                    cmbTarjeta.setBounds(106, 600, 280, 26);
                    txtNroOperacion.setBounds(500, 600, 100, 26);
                    txtImporteCobrar.setBounds(106, 120, 120, 30);
                    lblImporte.setBounds(3, 120, 90, 30);
                    txtImporteRecibido.setBounds(250, 120, 120, 30);
                    lblVuelto.setBounds(410, 120, 60, 30);
                    txtMontoVuelto.setBounds(480, 120, 150, 30);
                    cmbCuenta.setBounds(340, 800, 140, 26);
                    lblCuenta.setBounds(250, 800, 90, 26);
                    jPanel2.setPreferredSize(new Dimension(603, 230));
                    ListarBanco();
                } else {
                    Pattern tarjeta = Pattern.compile("TARJETA", Pattern.CASE_INSENSITIVE);
                    String cadtarjeta = cboFPago.getSelectedItem().toString();
                    Matcher fittarjeta = tarjeta.matcher(cadtarjeta);
                    if (fittarjeta.matches()) {
                        // Card layout: the card combo takes the bank combo's place on row 120 and
                        // the shared label is renamed "Tarjeta :". The label keeps that text until
                        // the "CHEQUE", "TRANSFERENCIA" or "DEPOSITO" branch sets it back.
                        op_fp = 4;
                        cmbBanco.setBounds(106, 600, 140, 26);
                        lblBanco.setBounds(3, 120, 90, 26);
                        lblBanco.setText("Tarjeta :");
                        txtNroOperacion.setBounds(500, 120, 130, 26);
                        cmbTarjeta.setBounds(106, 120, 140, 26);
                        cmbCuenta.setBounds(340, 120, 140, 26);
                        lblCuenta.setBounds(250, 120, 90, 26);
                        txtImporteCobrar.setBounds(106, 150, 120, 30);
                        txtImporteRecibido.setBounds(250, 150, 120, 30);
                        lblImporte.setBounds(3, 150, 90, 30);
                        lblVuelto.setBounds(410, 150, 60, 30);
                        txtMontoVuelto.setBounds(480, 150, 150, 30);
                        jPanel2.setPreferredSize(new Dimension(603, 230));

                        ListarBanco();
                        // Accounts are loaded for the selected card instead of for a bank.
                        CargarCuentaTarjeta(Integer.valueOf(cboTarjeta.getSelectedValue().toString()));
                    } else {
                        Pattern banco = Pattern.compile("DEPOSITO", Pattern.CASE_INSENSITIVE);
                        String caddebanco = cboFPago.getSelectedItem().toString();
                        Matcher fitbanco = banco.matcher(caddebanco);
                        if (fitbanco.matches()) {
                            // Deposit layout also resizes the whole dialog through
                            // DmiensionesVent. Unlike the other branches, it reloads neither banks
                            // nor accounts, so the previous models stay in place.
                            op_fp = 5;
                            cmbBanco.setBounds(106, 120, 140, 26);
                            lblBanco.setBounds(3, 120, 90, 26);
                            cmbTarjeta.setBounds(106, 600, 280, 26);
                            txtNroOperacion.setBounds(500, 120, 130, 26);
                            cmbCuenta.setBounds(340, 120, 140, 26);
                            lblCuenta.setBounds(250, 120, 90, 26);
                            txtImporteCobrar.setBounds(106, 150, 120, 30);
                            txtImporteRecibido.setBounds(250, 150, 120, 30);
                            lblImporte.setBounds(3, 150, 90, 30);
                            lblBanco.setText("Banco :");
                            lblVuelto.setBounds(410, 150, 60, 30);
                            txtMontoVuelto.setBounds(480, 150, 150, 30);
                            DmiensionesVent(1);
                            jPanel2.setPreferredSize(new Dimension(603, 230));
                            pnCabDocumentos.setPreferredSize(new Dimension(603, 230));
                        } else {
                            // Any other form of payment parks every selector off-screen and places
                            // the amounts on row 87. As a result, none of the y = 120 checks in
                            // Teclas, ValidaSelects or AddDatos match this layout.
                            op_fp = 6;
                            cmbBanco.setBounds(106, 600, 140, 26);
                            lblBanco.setBounds(5, 600, 70, 26);
                            cmbTarjeta.setBounds(106, 600, 280, 26);
                            txtNroOperacion.setBounds(500, 600, 100, 26);
                            cmbCuenta.setBounds(340, 800, 140, 26);
                            lblCuenta.setBounds(250, 800, 90, 26);
                            txtImporteCobrar.setBounds(106, 87, 120, 30);
                            lblImporte.setBounds(3, 87, 90, 30);
                            txtImporteRecibido.setBounds(250, 87, 120, 30);
                            lblVuelto.setBounds(410, 86, 60, 30);
                            txtMontoVuelto.setBounds(480, 87, 150, 30);
                            jPanel2.setPreferredSize(new Dimension(603, 180));
                            ListarBanco();
                        }
                    }
                }
            }
        }

    }

    /**
     * Fixes the dialog at one size: op 1 gives 850 by 550, and any other op leaves the Dimension
     * at 0 by 0. The dialog title is replaced in every case. It is only called with 1.
     */
    private void DmiensionesVent(int op) {
        Dimension d = new Dimension();
        if (op == 1) {
            d.height = 550;
            d.width = 850;
        }
        System.err.println("index 0");
        this.setTitle("PANEL GENERAR CUTAS-CTAS POR PAGAR");
        this.setPreferredSize(d);
        this.setMinimumSize(d);
        this.setSize(d);
        this.setMaximumSize(d);
        // pack recomputes the dialog size from the preferred size set just above, after the
        // minimum, maximum and current sizes have been fixed to the same value.
        pack();
        setLocationRelativeTo(this);

    }

    /**
     * Fills the caja combo with the cajas of the current company, then starts the rest of the
     * combo chain through CargarComprobante.
     */
    private void Cargarusuariocaja() {
        cboCaja = new ComboBoxModel();
        // Keeps only cajas whose company id equals format.getIdEmpresa(). Grabar later sends the
        // selected id as the destination caja.
        List<ECaja> search = UtilsClass.Filter(LCaja.Caja(), (ECaja o) -> o.getId_empresa() == Integer.valueOf(format.getIdEmpresa()));
        search.forEach((ECaja eDocumento) -> {
            cboCaja.Add(eDocumento.getId_cajabanco(), eDocumento.getCaja());
        });
        cmbCaja.setModel(cboCaja);
        CargarComprobante();
    }

    /**
     * Replaces cboCuenta with the accounts of the current branch that belong to the given bank id.
     * It runs on layout changes and whenever cmbBanco fires an action.
     */
    private void CargarCuentaBancaria(final int id_banco) {
        cboCuenta = new ComboBoxModel();
        // The branch id comes from format.getIdTienda() and is parsed on every comparison.
        List<EcuentaBanco> search = UtilsClass.Filter(LCuentaBancaria.Cuenta(), (EcuentaBanco o) -> (o.getId_sucursal() == Integer.valueOf(format.getIdTienda()) && o.getId_cajabanco() == id_banco));
        search.forEach((e) -> {
            cboCuenta.Add(e.getId_cuenta(), e.getCuenta());
        });
        cmbCuenta.setModel(cboCuenta);
    }

    /**
     * Works like CargarCuentaBancaria but for cards, and applies no branch filter. Each entry
     * shows the account number as its label.
     */
    private void CargarCuentaTarjeta(final int id_tarjeta) {
        System.err.println("Cargando tarjeta");
        cboCuenta = new ComboBoxModel();
        System.err.println("id_tarjeta: " + id_tarjeta);
        List<ETarjetaCuenta> search = UtilsClass.Filter(LTarjetaCuenta.Cuenta(),
                new Predicate<ETarjetaCuenta>() {
            @Override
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
     * Offers only the receipt types whose short description is "RBO" or "CHQ" in any case, then
     * continues the chain with the forms of payment. VisibleCheque relies on the "CHQ" text to
     * show the cheque controls.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(),
                new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("RBO")
                        || o.getDescripcionCorta().equalsIgnoreCase("CHQ");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
        llenarFormaPago();
    }

    /**
     * Offers only the forms of payment with ids "01", "02", "03", "04" and "06", then continues
     * the chain with the currencies.
     */
    private void llenarFormaPago() {
        cboFPago = new ComboBoxModel();
        List<EFpago> search = UtilsClass.Filter(LFpago.FPago(),
                new Predicate<EFpago>() {
            @Override
            public boolean CompareObject(EFpago o) {
                return o.getId_formapago().equalsIgnoreCase("01")
                        || o.getId_formapago().equalsIgnoreCase("02")
                        || o.getId_formapago().equalsIgnoreCase("03")
                        || o.getId_formapago().equalsIgnoreCase("04")
                        || o.getId_formapago().equalsIgnoreCase("06");
            }
        });

        for (EFpago eDocumento : search) {
            cboFPago.Add(eDocumento.getId_formapago(), eDocumento.getDescripcion());
        }
        cmbFPago.setModel(cboFPago);
        llenarMoneda();
    }

    /**
     * Loads the currency combo and sets the starting selections, then continues the chain with the
     * banks.
     */
    private void llenarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        // Two selections are made in a row; the later one, "01", is the form of payment the dialog
        // opens with, provided the model holds that id.
        cboFPago.setSelectedValue("03");
        cboFPago.setSelectedValue("01");
        // The payment currency starts equal to the movement currency, so NetoCobrar first shows
        // the amount unconverted.
        cboMoneda.setSelectedValue(Integer.valueOf(ID_MONEDA));
        ListarBanco();
    }

    /**
     * Reloads the banks and then, through Listartarjetas, the cards and the receipt number. Each
     * call from HabilitarEstadoCredito therefore starts a new series lookup that overwrites
     * txtNumero when it finishes.
     */
    private void ListarBanco() {
        cboBanco = LBanco.CboBanco();
        cmbBanco.setModel(cboBanco);
        Listartarjetas();

    }

    private void Listartarjetas() {
        cboTarjeta = LTarjeta.CboTarjeta();
        cmbTarjeta.setModel(cboTarjeta);
        getConfiguracionPlantilla();
    }

    /**
     * Looks up the series configuration in a SwingWorker and writes the next receipt number into
     * txtNumero. The query runs in doInBackground, and done() applies the result on the event
     * thread.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblPlantilla;
            private String Plantilla;
            private String Impresora;
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // Filters by branch, transaction '33', the typed series, the selected receipt type
                // and state 1. Single quotes in the series are doubled before the text is placed
                // inside the quoted literal.
                IdSer.setCondicion("where id_sucursal=" + format.getIdTienda() + "  and id_tranzaccion='33' and serie='" + txtSerie.getText().replace("'", "''") + "' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // The counter is shared by all instances through the static field, and it is only
                // printed.
                ind++;
                System.err.println("Secuds :" + System.currentTimeMillis() + "::: " + ind);
                if (tblPlantilla.getRowCount() > 0) {
                    // Column 4 gives the template and column 3 the printer; both are kept only in
                    // the worker's own fields.
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    Impresora = tblPlantilla.getValueAt(0, 3).toString();
                    System.err.println("Plantillas :" + Plantilla);
                    // Column 2 holds the last number used. The next number is that value plus one,
                    // padded to seven digits, so 41 becomes "0000042".
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    txtNumero.setText(String.valueOf(codigo));
                } else {
                    // With no matching configuration, the series field is emptied, so the series
                    // checks in validacionescajas and Validaciones see a blank field.
                    txtSerie.setText(null);
                    Plantilla = null;
                    Impresora = null;
                }
            }

        };
        work.execute();
    }

    /**
     * Attaches Teclas to each direct child of pnlCabdatos. Fields that already have their own key
     * listeners from initComponents, such as txtIdPersonal and txtImporteRecibido, then get both.
     */
    private void ObtenerTeclas() {
        Component componentes[] = pnlCabdatos.getComponents();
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
     * Moves focus between the header controls by key, based on which control raised the event.
     * Enter matches both the first and the second block below, so each source is handled by
     * whichever block names it.
     */
    private void Teclas(KeyEvent evt) {

        // Enter or Down walks the header from top to bottom: receipt type, series, number,
        // responsible, reference, concept and then form of payment. From the operation number it
        // jumps to the amount, and from the amount to the received field with its text selected.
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
            if (evt.getSource() == txtNompersonal) {
                txtRboRef.requestFocus();
            }
            if (evt.getSource() == txtRboRef) {
                txtIdconcepto.requestFocus();
            }
            if (evt.getSource() == txtConcepto) {
                cmbFPago.requestFocus();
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
            // The two chkGeneraMora tests run in order, so the second focus request wins and focus
            // lands on txtMora.
            if (evt.getSource() == chkGeneraMora) {
                chkGeneraMora.requestFocus();
            }
            if (evt.getSource() == chkGeneraMora) {
                txtMora.requestFocus();
            }
            
        }

        // Enter or Right crosses the payment row: form of payment, currency, mora check and then,
        // from txtMora, the first visible control of the bank row.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbFPago) {
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                chkGeneraMora.requestFocus();
            }
            if (evt.getSource() == txtMora) {
                // The target depends on the current layout; the first control found at y 120 is
                // the visible one. In the row-87 layout nothing matches, so focus stays where it
                // is.
                if (cmbBanco.getLocation().y == 120) {
                    cmbBanco.requestFocus();
                } else if (cmbTarjeta.getLocation().y == 120) {
                    cmbTarjeta.requestFocus();
                } else if (txtImporteCobrar.getLocation().y == 120) {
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
        // Up retraces the header. On the amount row it goes back to whichever selector or field is
        // visible above.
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
                if (cmbTarjeta.getLocation().y == 120) {
                    cmbTarjeta.requestFocus();
                } else if (cmbBanco.getLocation().y == 120) {
                    cmbBanco.requestFocus();
                }
            }
            // Goes back to the operation number when that field is on the visible row, and
            // otherwise to the currency combo.
            if (evt.getSource() == txtImporteCobrar) {
                if (txtNroOperacion.getLocation().y == 120) {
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
        // Left from the payment row returns to the responsible field or to the previous combo. The
        // bank and card combos only react when they are on the visible row.
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmbFPago) {
                txtIdPersonal.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {
                cmbFPago.requestFocus();
            }
            if (evt.getSource() == cmbBanco) {
                if (cmbBanco.getLocation().y == 120) {
                    cmbMoneda.requestFocus();
                }
            }
            if (evt.getSource() == cmbTarjeta) {
                if (cmbTarjeta.getLocation().y == 120) {
                    cmbMoneda.requestFocus();
                }
            }

        }

    }

    /**
     * Builds the 16-column payment grid. AddDatos fills the columns in this order, totales and
     * txtChanged_amortizacion read columns 4, 5, 6, 8 and 9 by position, and Grabar passes the
     * same model to IdC, so changing the column order changes all of them.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("F/Pago");
        Model.addColumn("Banco");
        Model.addColumn("Tarjeta");
        Model.addColumn("Nro/Operación");
        Model.addColumn("M");
        Model.addColumn("Importe(S/ | $)");
        Model.addColumn("Imp.Recibido(S/.| $ )");
        Model.addColumn("Equivale(S/.)");
        Model.addColumn("Vuelto(S/.| $)");
        Model.addColumn("idMoneda");
        Model.addColumn("idFormaPago");
        Model.addColumn("idBanco");
        Model.addColumn("idTarjeta");
        Model.addColumn("iddetmov");
        Model.addColumn("op");
        Model.addColumn("id_cuenta");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(120);
        // Hides bank, card, operation number and the id columns 9 to 14; columns 0, 4 to 8 and 15
        // stay visible.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{1, 2, 3, 9, 10, 11, 12, 13, 14});
    }

    /**
     * Opens the staff picker. Because the picker is modal, setVisible blocks until it closes, and
     * its idcopersonal and nom_personal values are then copied into the responsible fields.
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
     * Looks up the typed person id in the background. If a row is found, column 2 of the first row
     * becomes the name; otherwise the picker opens so the user can choose.
     */
    private void ListarVendedor(final String idpersona) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                // Single quotes in the id are doubled before the text is placed inside the quoted
                // literal.
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                if (tblPer.getRowCount() > 0) {
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                } else {
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmVisorAmortizarCtasPagar.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Checks the line being added against its form of payment. Codes 1, 2 and 4 need an operation
     * number and report through lblMensaje; every other code instead rejects a positive change
     * with a dialog.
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
        } else {
            if (op_fp == 2) {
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
            } else if (MONTO_VUELTO > 0) {
                // The change is amount minus received, so paying 100 with 80 received gives 20 and
                // is refused, while 120 received gives -20 and passes.
                JOptionPane.showMessageDialog(null, "el valor del vuelto no pude ser mayor a cero, \n"
                        + "verifique este corretamente ingresado  el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);
                res = false;
            } else {
                res = true;
            }
        }
        return res;
    }

    /**
     * Runs its checks in order and shows only the first failure. The empty-text tests come before
     * the numeric parses, so the Double.valueOf calls at the end only see non-empty text.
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
            JOptionPane.showMessageDialog(this, "No se puede realizar esta operacion\n"
                    + " el monto total de la venta es cero", "Información", JOptionPane.WARNING_MESSAGE);
        } else if (MONTO_VUELTO > 0) {
            JOptionPane.showMessageDialog(this, "el valor del vuelto no pude ser mayor a cero, \n"
                    + "verifique este corretamente ingresado  el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);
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
     * Validates whichever selector the current layout shows, using y 120 as the visible marker. A
     * bank id of 0 or a card value of "00000" means nothing was chosen. The row-87 layout matches
     * none of the tests and returns false without any message.
     */
    private boolean ValidaSelects() {
        boolean res = false;
        if (cmbBanco.getLocation().y == 120) {
            if (Integer.valueOf(cboBanco.getSelectedValue().toString()) == 0) {
                res = false;
                JOptionPane.showMessageDialog(this, "NO HA SELECCIONADO NINGUN BANCO\n"
                        + "PARA REALIZAR ESTA OPERACION", "Información", JOptionPane.WARNING_MESSAGE);
                cmbBanco.requestFocus();
            } else {
                res = true;
            }
        } else if (cmbTarjeta.getLocation().y == 120) {
            if (cboTarjeta.getSelectedValue().toString().equalsIgnoreCase("00000")) {
                res = false;
                JOptionPane.showMessageDialog(this, "NO HA SELECCIONADO\n"
                        + "NINGUNA TARJETA DE PAGO", "Información", JOptionPane.WARNING_MESSAGE);
                cmbTarjeta.requestFocus();
            } else {
                res = true;
            }
        } else if (txtImporteRecibido.getLocation().y == 120) {
            // Cash layout: the received field sits on row 120, so no selector is required.
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    /**
     * Appends the current line to the grid in Cabecera's column order. It reads the amount and
     * received fields, so it must run before the caller clears them.
     */
    private void AddDatos() {
        // Only a negative change, meaning the payer handed over more than the amount, is stored;
        // otherwise the column gets "0.00".
        double vuelto = Double.valueOf(format.QuitarFormatNumer(txtMontoVuelto.getText()));
        String val_vuelto = "0.00";
        if (vuelto < 0) {
            val_vuelto = txtMontoVuelto.getText();
        } else {
            val_vuelto = "0.00";
        }
        String banco = "";
        // Bank and card names are taken only from selectors on the visible row; a hidden card is
        // stored as "0".
        if (cmbBanco.getLocation().y == 120) {
            banco = cboBanco.getSelectedItem().toString();
        } else {
            banco = "";
        }
        String tarjeta = "";
        if (cmbTarjeta.getLocation().y == 120) {
            tarjeta = cboTarjeta.getSelectedItem().toString();
        } else {
            tarjeta = "0";
        }
        String cuanta = "";
        // The account id is stored unless the form-of-payment id parses to 1, 3 or 5.
        // Integer.valueOf turns "04" into 4, so ids with leading zeros are compared as numbers.
        if (Integer.valueOf(cboFPago.getSelectedValue().toString()) != 1
                && Integer.valueOf(cboFPago.getSelectedValue().toString()) != 3
                && Integer.valueOf(cboFPago.getSelectedValue().toString()) != 5) {
            cuanta = cboCuenta.getSelectedValue().toString();
        } else {
            cuanta = "0";
        }

        // The id columns receive the selected value of every combo, visible or not. iddetmov is 0
        // and op is 1 for each new row.
        Model.addRow(new Object[]{((cboFPago.getSelectedItem())),
            (banco),
            (tarjeta),
            (txtNroOperacion.getText()),
            ((cboMoneda.getSelectedItem())),
            (format.FormatMoney(txtImporteCobrar.getText())),
            (format.FormatMoney((txtImporteRecibido.getText()))),
            (format.FormatMoney(String.valueOf(EQUIVALE_SOLES))),
            (val_vuelto),
            (cboMoneda.getSelectedValue()),
            (cboFPago.getSelectedValue()),
            (cboBanco.getSelectedValue()),
            (cboTarjeta.getSelectedValue()),
            (0),
            (1),
            (cuanta)});

    }

    /**
     * Recomputes the footer from every grid row. It produces one total in the movement currency
     * plus separate soles and dollar sums, and the dollar sums are converted to soles at the rate.
     */
    private void totales() {
        double importe_s = 0.0, importe_d = 0.0, imp_recibido_s = 0.0, imp_recibido_d = 0.0, imp_vuelto_s = 0.0, imp_vuelto_d = 0.0,
                IMPORTE_TOTAL = 0.0, IMPORTE_TOTAL_VUELTO = 0.0, IMPORTE_TOTAL_RECIBIDO = 0.0, importe = 0.00;
        for (int i = 0; i < Model.getRowCount(); i++) {
            // Rows in the other currency are converted into the movement currency: movement "1"
            // multiplies by the rate and any other movement divides. At 3.50, a row of 100 becomes
            // 350 in the first case, and a row of 350 becomes 100 in the second.
            if (ID_MONEDA.equalsIgnoreCase("1")) {
                if (ID_MONEDA.equalsIgnoreCase(Model.getValueAt(i, 9).toString())) {

                    importe += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                } else {
                    importe += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString())) * Double.valueOf(txtTipoCambio.getText());
                }
            }
            if (!ID_MONEDA.equalsIgnoreCase("1")) {
                if (ID_MONEDA.equalsIgnoreCase(Model.getValueAt(i, 9).toString())) {
                    importe += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                } else {
                    importe += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString())) / Double.valueOf(txtTipoCambio.getText());
                }
            }
            // The split by currency uses column 4's display text: rows showing "$" go to the
            // dollar sums, and all other rows go to the soles sums.
            if (Model.getValueAt(i, 4).toString().equalsIgnoreCase("$")) {
                imp_recibido_d += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 6).toString()));
                importe_d += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                imp_vuelto_d += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 8).toString()));
            } else {
                imp_recibido_s += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 6).toString()));
                importe_s += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                imp_vuelto_s += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 8).toString()));
            }
        }
        // Dollar sums are converted at the rate, so a S/ 50 row plus a $ 20 row at 3.50 give 50 +
        // 70 = 120 as the soles total.
        IMPORTE_TOTAL_RECIBIDO = imp_recibido_s + (imp_recibido_d * Double.valueOf(txtTipoCambio.getText()));
        IMPORTE_TOTAL_VUELTO = imp_vuelto_s + (imp_vuelto_d * Double.valueOf(txtTipoCambio.getText()));
        IMPORTE_TOTAL = importe_s + (importe_d * Double.valueOf(txtTipoCambio.getText()));
        txtTotImporte.setText(format.FormatMoney(String.valueOf(importe)));
        txtImpMN.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL)));
        txtImpRecibido_s.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_RECIBIDO)));
        txtImpRecibido_d.setText(format.FormatMoney(String.valueOf(imp_recibido_d)));
        txtTotalVuelto.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_VUELTO)));
    }

    /**
     * Builds the IdCaja request from the form, the grid model and the caller's data, and sends it
     * in one call. It is only reached through opGrabar, after validation and the user's
     * confirmation.
     */
    private void Grabar() {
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
        // The chosen date is sent as Timestamp text.
        IdC.setFecha_venta(new Timestamp(new DateTime(txtFecMovimiento.getDate()).GetDate().getTime()).toString());
        IdC.setDescargo(false);
        // Amounts come from the footer fields and are turned back into plain text by
        // QuitarFormatNumer, so that BigDecimal can parse them.
        IdC.setImp_mora(new BigDecimal(format.QuitarFormatNumer(txtMora.getText())));
        IdC.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdC.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(txtImpRecibido_s.getText())));
        IdC.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(txtTotalVuelto.getText())));

        IdC.setGlosa("Movimiento de caja ");
        IdC.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdC.setId_moneda(Integer.valueOf(ID_MONEDA));
        IdC.setId_tipocambio(Id_Tipocambio);
        IdC.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
        IdC.setId_usuario(ListUsuario.getId_usuario());
        IdC.setDoc_referencia(txtRboRef.getText());
        IdC.setId_estado(1);
        // The grid model and the installment ids travel with the header, so the rows become the
        // payment lines of this single movement.
        IdC.setModelMov(Model);
        IdC.setId_cuotas(Id_Cuotas);
        IdC.setId_tranzaccion("33");
        IdC.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
        // An account id is set only when cboCuenta has a selection. A null cboCuenta sends 0, and
        // a model without a selection leaves the id unset.
        if (cboCuenta != null) {
            if (cboCuenta.getSelectedValue() != null) {
                IdC.setId_cuentabanco(Integer.valueOf(cboCuenta.getSelectedValue().toString()));
            }
        } else {
            IdC.setId_cuentabanco(0);
        }
        IdC.setId_concepto(txtIdconcepto.getText());
        IdC.setId_centrocostos(1);
        IdC.setCheque(true);
        IdC.setId_tipocheque(1);
        IdC.setId_personaingdiv(ID_PROVEEDOR);
        IdC.setDni_cliente(RUC);
        IdC.setNomape_cliente(PROVEEDOR);
        IdC.setImporte_mn(new BigDecimal(format.QuitarFormatNumer(txtImpMN.getText())));
        IdC.setImporte_tc(new BigDecimal(txtTipoCambio.getText()));
        // Success is signalled by "Ok" in the first element of the returned array; in any other
        // case the whole array is shown to the user.
        Object[] obj = LogC.AmortizarcuotasPagos(IdC);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
            this.setVisible(false);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj);
        }
    }

    /**
     * Runs the header checks before saving, in order, and stops at the first failure: series,
     * number, amount label, a nonzero total, the total and received fields, and the responsible
     * person.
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
            // A total that parses to zero means no payment line has been added yet, since totales
            // is the method that writes this field.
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
     * When the installment label reads more than 1, the added lines must cover at least the amount
     * shown to pay; a single installment may be paid in part. For example, a label of 500, a total
     * of 300 and 2 installments return false.
     */
    private boolean ValidaImportes() {
        boolean res = true;
        if (Double.valueOf(txtNroCuotas.getText()) > 1) {
            if (Double.valueOf(format.QuitarFormatNumer(lblImporteCobrar.getText())) > Double.valueOf(format.QuitarFormatNumer(txtTotImporte.getText()))) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Save entry point for both the button and F5. It runs the header checks, then the amount
     * rule, then a yes/no confirmation, and only a yes reaches Grabar.
     */
    private void opGrabar() {
        if (Validaciones()) {
            if (ValidaImportes()) {
                int res = JOptionPane.showConfirmDialog(this, "Está a punto de confirmar  el pago de  " + txtImporteCobrar.getText() + " \n¿Desea continuar?",
                        "Confirmación requerida", JOptionPane.YES_NO_OPTION);
                if (res != JOptionPane.YES_OPTION) {
                    return;
                }
                Grabar();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Inporte Total a cobrar es mayor que el Importe cancelado\n"
                        + " << <b>Importe a cobrar :" + lblImporteCobrar.getText() + " , Importe cancelado :" + txtTotImporte.getText() + "</b>>>", "Aviso", JOptionPane.WARNING_MESSAGE);
                txtImporteCobrar.requestFocus();
            }
        }
    }

    /**
     * For receipt type "CHQ", shows the cheque-type controls and selects form of payment "04";
     * every other type hides them.
     */
    private void VisibleCheque() {
        if (cboComprobante.getSelectedItem().toString().equalsIgnoreCase("CHQ")) {
            cmbTipoCheque.setVisible(true);
            lblTipocheque.setVisible(true);
            cboFPago.setSelectedValue("04");
        } else {
            cmbTipoCheque.setVisible(false);
            lblTipocheque.setVisible(false);
        }
    }

    /**
     * Opens the concept picker modally. Its data list gives the id at position 0 and the
     * description at position 1; an empty list leaves the fields unchanged.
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
     * Looks up the concept id in the background. A hit fills the id and description from columns 0
     * and 1, and a miss opens the picker.
     */
    private void Listarconcepto(final String id_concepto) {
        SwingWorker work = new SwingWorker() {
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

            @Override
            protected void done() {
                if (tblConcep.getRowCount() > 0) {
                    Id_motivo = tblConcep.getValueAt(0, 0).toString();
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
     * Builds the widget tree and wires each control's events to the handler methods further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        pnCabDocumentos = new javax.swing.JPanel();
        pnlCabdatos = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        lblBanco = new javax.swing.JLabel();
        cmbBanco = new javax.swing.JComboBox<>();
        txtNroOperacion = new JTextFieldHint(new JTextField(),"","Nro Op/Cheque");
        cmbTarjeta = new javax.swing.JComboBox<>();
        lblImporte = new javax.swing.JLabel();
        txtImporteCobrar = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        lblVuelto = new javax.swing.JLabel();
        txtMontoVuelto = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        txtImporteRecibido = new JTextFieldHint(new JTextField(),"","Monto Recibido");
        txtRboRef = new JTextFieldHint(new JTextField(),"","Nro.Rbo/Referencia");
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
        lblVendedor1 = new javax.swing.JLabel();
        txtIdconcepto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        lblTipocheque = new javax.swing.JLabel();
        cmbTipoCheque = new javax.swing.JComboBox<>();
        jPanel6 = new javax.swing.JPanel();
        lblMensaje = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        lblEquiVale = new javax.swing.JTextPane();
        jLabel2 = new javax.swing.JLabel();
        txtFecMovimiento = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        lblImporteCobrar = new javax.swing.JLabel();
        lblCuotas = new javax.swing.JLabel();
        txtNroCuotas = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jButton6 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        pnlTotales = new javax.swing.JPanel();
        txtTotalVuelto = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        txtTotImporte = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        txtImpRecibido_s = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        txtImpRecibido_d = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        lblImporteMov = new javax.swing.JLabel();
        lblImporte3 = new javax.swing.JLabel();
        lblImporte2 = new javax.swing.JLabel();
        lblImporte5 = new javax.swing.JLabel();
        lblImporte6 = new javax.swing.JLabel();
        txtImpMN = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        pblButton = new javax.swing.JPanel();
        btnGrabar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        // Closing with the window button disposes the dialog, while Cancel and Escape only hide
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("VISOR DE AMORTIZACIONES DE CUOTAS");
        setPreferredSize(new java.awt.Dimension(850, 550));

        jPanel2.setPreferredSize(new java.awt.Dimension(603, 220));
        jPanel2.setLayout(new java.awt.BorderLayout());

        pnCabDocumentos.setBorder(BorderFactory.createTitledBorder(""));
        pnCabDocumentos.setPreferredSize(new java.awt.Dimension(490, 200));
        pnCabDocumentos.setLayout(new javax.swing.BoxLayout(pnCabDocumentos, javax.swing.BoxLayout.LINE_AXIS));

        pnlCabdatos.setBorder(BorderFactory.createTitledBorder(""));
        pnlCabdatos.setPreferredSize(new java.awt.Dimension(450, 0));
        // A null layout makes every child sit exactly at its setBounds position. That is what lets
        // HabilitarEstadoCredito park controls at y 600 or 800 and lets other methods treat y 120
        // as the visible row.
        pnlCabdatos.setLayout(null);

        jLabel6.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Forma de Pago :");
        pnlCabdatos.add(jLabel6);
        jLabel6.setBounds(0, 90, 100, 26);

        jLabel3.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Moneda :");
        pnlCabdatos.add(jLabel3);
        jLabel3.setBounds(210, 90, 70, 26);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbMoneda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMonedaActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbMoneda);
        cmbMoneda.setBounds(290, 90, 60, 26);

        lblBanco.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblBanco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBanco.setText("Banco :");
        pnlCabdatos.add(lblBanco);
        lblBanco.setBounds(0, 120, 100, 26);

        cmbBanco.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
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
        txtNroOperacion.setBounds(500, 120, 130, 26);

        cmbTarjeta.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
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

        txtImporteCobrar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImporteCobrar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        pnlCabdatos.add(txtImporteCobrar);
        txtImporteCobrar.setBounds(110, 150, 110, 30);

        lblVuelto.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblVuelto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVuelto.setText("Vuelto :");
        pnlCabdatos.add(lblVuelto);
        lblVuelto.setBounds(410, 150, 60, 30);

        // The change is computed, not typed; txtChanged writes it.
        txtMontoVuelto.setEditable(false);
        txtMontoVuelto.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtMontoVuelto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtMontoVuelto.setText("0.00");
        pnlCabdatos.add(txtMontoVuelto);
        txtMontoVuelto.setBounds(480, 150, 150, 30);

        txtImporteRecibido.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImporteRecibido.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Enter here adds the current line. ObtenerTeclas also attaches Teclas to this field, so
        // both listeners see the key.
        txtImporteRecibido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImporteRecibidoKeyPressed(evt);
            }
        });
        pnlCabdatos.add(txtImporteRecibido);
        txtImporteRecibido.setBounds(300, 150, 110, 30);
        pnlCabdatos.add(txtRboRef);
        txtRboRef.setBounds(500, 31, 130, 26);

        lblVendedor.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblVendedor.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor.setText("Responsable :");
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
        txtNompersonal.setBounds(160, 31, 340, 26);

        chkGeneraMora.setSelected(true);
        chkGeneraMora.setText("Cobrar Mora");
        pnlCabdatos.add(chkGeneraMora);
        chkGeneraMora.setBounds(360, 90, 100, 26);

        txtMora.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtMora.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtMora.setText("0.00");
        pnlCabdatos.add(txtMora);
        txtMora.setBounds(560, 90, 70, 26);

        txtPorcent_mora.setEditable(false);
        txtPorcent_mora.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtPorcent_mora.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtPorcent_mora.setText("0.00");
        pnlCabdatos.add(txtPorcent_mora);
        txtPorcent_mora.setBounds(520, 90, 40, 26);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Mora :");
        pnlCabdatos.add(jLabel12);
        jLabel12.setBounds(460, 90, 50, 26);

        jLabel13.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Comprob :");
        pnlCabdatos.add(jLabel13);
        jLabel13.setBounds(10, 5, 90, 24);

        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbComprobante);
        cmbComprobante.setBounds(110, 5, 50, 24);

        // Placeholder values. The second constructor overwrites both with the caller's series and
        // number, and the series lookup then replaces the number.
        txtSerie.setText("9999");
        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnlCabdatos.add(txtSerie);
        txtSerie.setBounds(160, 5, 39, 24);

        txtNumero.setText("9999999");
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlCabdatos.add(txtNumero);
        txtNumero.setBounds(200, 5, 60, 24);

        jLabel1.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Caja :");
        pnlCabdatos.add(jLabel1);
        jLabel1.setBounds(440, 5, 50, 24);

        cmbCaja.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbCaja.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbCajaActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbCaja);
        cmbCaja.setBounds(500, 5, 130, 24);

        lblCuenta.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblCuenta.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCuenta.setText("Nro.Cuenta :");
        pnlCabdatos.add(lblCuenta);
        lblCuenta.setBounds(250, 120, 80, 26);

        cmbCuenta.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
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

        cmbFPago.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbFPago.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFPagoActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbFPago);
        cmbFPago.setBounds(110, 90, 110, 26);

        lblVendedor1.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblVendedor1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor1.setText("Concepto :");
        pnlCabdatos.add(lblVendedor1);
        lblVendedor1.setBounds(10, 60, 90, 26);

        txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdconceptoKeyPressed(evt);
            }
        });
        pnlCabdatos.add(txtIdconcepto);
        txtIdconcepto.setBounds(110, 60, 50, 26);
        pnlCabdatos.add(txtConcepto);
        txtConcepto.setBounds(160, 60, 470, 26);

        lblTipocheque.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTipocheque.setText("Tipo Cheque :");
        pnlCabdatos.add(lblTipocheque);
        lblTipocheque.setBounds(260, 5, 80, 25);

        // Two fixed cheque types, shown only when VisibleCheque finds "CHQ" selected.
        cmbTipoCheque.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Normal", "Diferido" }));
        pnlCabdatos.add(cmbTipoCheque);
        cmbTipoCheque.setBounds(350, 5, 90, 24);

        pnCabDocumentos.add(pnlCabdatos);

        jPanel6.setBorder(BorderFactory.createTitledBorder(""));
        jPanel6.setLayout(null);

        lblMensaje.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblMensaje.setText("..........****");
        jPanel6.add(lblMensaje);
        lblMensaje.setBounds(5, 44, 170, 30);

        lblEquiVale.setEditable(false);
        lblEquiVale.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jScrollPane2.setViewportView(lblEquiVale);

        jPanel6.add(jScrollPane2);
        jScrollPane2.setBounds(5, 76, 170, 50);

        jLabel2.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jPanel6.add(jLabel2);
        jLabel2.setBounds(0, 10, 60, 26);
        jPanel6.add(txtFecMovimiento);
        txtFecMovimiento.setBounds(60, 10, 110, 26);

        jLabel4.setText("Centro Costos");
        jPanel6.add(jLabel4);
        jLabel4.setBounds(10, 130, 130, 14);

        jTextField1.setEditable(false);
        jPanel6.add(jTextField1);
        jTextField1.setBounds(10, 150, 180, 20);

        pnCabDocumentos.add(jPanel6);

        jPanel2.add(pnCabDocumentos, java.awt.BorderLayout.CENTER);

        jPanel4.setBackground(new java.awt.Color(0, 120, 53));
        jPanel4.setBorder(BorderFactory.createTitledBorder(""));
        jPanel4.setPreferredSize(new java.awt.Dimension(80, 30));
        jPanel4.setLayout(null);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Importe a pagar :");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(0, 2, 280, 26);

        lblImporteCobrar.setFont(new java.awt.Font("Digital-7", 1, 16)); // NOI18N
        lblImporteCobrar.setForeground(new java.awt.Color(255, 255, 255));
        lblImporteCobrar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImporteCobrar.setText("0.00");
        jPanel4.add(lblImporteCobrar);
        lblImporteCobrar.setBounds(280, 2, 130, 26);

        lblCuotas.setFont(new java.awt.Font("Digital-7", 1, 16)); // NOI18N
        lblCuotas.setForeground(new java.awt.Color(255, 255, 255));
        lblCuotas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCuotas.setText("Nr° de Cuotas a cancelar :");
        jPanel4.add(lblCuotas);
        lblCuotas.setBounds(460, 0, 240, 26);

        txtNroCuotas.setFont(new java.awt.Font("Digital-7", 1, 16)); // NOI18N
        txtNroCuotas.setForeground(new java.awt.Color(255, 255, 255));
        txtNroCuotas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtNroCuotas.setText("0.00");
        jPanel4.add(txtNroCuotas);
        txtNroCuotas.setBounds(710, 2, 70, 26);

        jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setPreferredSize(new java.awt.Dimension(300, 180));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder model, which Cabecera replaces with the 16-column model.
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

        jLabel7.setText("                                    T/CAMBIO :");
        jToolBar1.add(jLabel7);

        txtTipoCambio.setToolTipText("");
        // The rate field is editable, and every conversion parses its current text, so an edited
        // rate applies from the next recomputation on.
        jToolBar1.add(txtTipoCambio);

        jLabel8.setPreferredSize(new java.awt.Dimension(480, 14));
        jToolBar1.add(jLabel8);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel5.setPreferredSize(new java.awt.Dimension(800, 100));
        jPanel5.setLayout(new java.awt.BorderLayout());

        pnlTotales.setLayout(null);

        // The footer fields are read-only and written by totales; Validaciones and Grabar read
        // them back when saving.
        txtTotalVuelto.setEditable(false);
        txtTotalVuelto.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtTotalVuelto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalVuelto.setText("0.00");
        pnlTotales.add(txtTotalVuelto);
        txtTotalVuelto.setBounds(670, 20, 120, 30);

        txtTotImporte.setEditable(false);
        txtTotImporte.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtTotImporte.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotImporte.setText("0.00");
        pnlTotales.add(txtTotImporte);
        txtTotImporte.setBounds(200, 20, 130, 30);

        txtImpRecibido_s.setEditable(false);
        txtImpRecibido_s.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtImpRecibido_s.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpRecibido_s.setText("0.00");
        pnlTotales.add(txtImpRecibido_s);
        txtImpRecibido_s.setBounds(360, 20, 130, 30);

        txtImpRecibido_d.setEditable(false);
        txtImpRecibido_d.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtImpRecibido_d.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpRecibido_d.setText("0.00");
        pnlTotales.add(txtImpRecibido_d);
        txtImpRecibido_d.setBounds(520, 20, 130, 30);

        lblImporteMov.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblImporteMov.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporteMov.setText("IMPORTE S/.");
        pnlTotales.add(lblImporteMov);
        lblImporteMov.setBounds(200, 0, 130, 20);

        lblImporte3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblImporte3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte3.setText("IMP.RECIBIDO S/.");
        pnlTotales.add(lblImporte3);
        lblImporte3.setBounds(360, 0, 130, 20);

        lblImporte2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblImporte2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte2.setText("VUELTO");
        pnlTotales.add(lblImporte2);
        lblImporte2.setBounds(670, 0, 120, 20);

        lblImporte5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblImporte5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte5.setText("IMP.RECIBIDO $");
        pnlTotales.add(lblImporte5);
        lblImporte5.setBounds(520, 0, 130, 20);

        lblImporte6.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblImporte6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte6.setText("IMPORTE S/.");
        pnlTotales.add(lblImporte6);
        lblImporte6.setBounds(60, 0, 130, 20);

        txtImpMN.setEditable(false);
        txtImpMN.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtImpMN.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpMN.setText("0.00");
        pnlTotales.add(txtImpMN);
        txtImpMN.setBounds(60, 20, 130, 30);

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

        getContentPane().add(jPanel5, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmbBancoItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbBancoItemStateChanged
    }//GEN-LAST:event_cmbBancoItemStateChanged

    /**
     * Reloads the accounts for the newly chosen bank.
     */
    private void cmbBancoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbBancoActionPerformed
        CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
    }//GEN-LAST:event_cmbBancoActionPerformed

    /**
     * F1 opens the picker. Enter looks up the typed id, or opens the picker when the field is
     * blank.
     */
    private void txtIdPersonalKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdPersonalKeyPressed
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
    }//GEN-LAST:event_txtIdPersonalKeyPressed

    /**
     * Enter adds the current line when the form-of-payment, amount, field and selector checks all
     * pass and the last pending-balance check did not flag an overshoot.
     */
    private void txtImporteRecibidoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImporteRecibidoKeyPressed
        if (KeyEvent.VK_ENTER == evt.getKeyCode() && validaPagos()) {
            if (Gutil.isNotBlank(txtImporteCobrar.getText().trim())) {
                if (validacionescajas() && ValidaSelects()) {
                    // incorrecto is set by txtChanged_amortizacion whenever the typed amount
                    // exceeds the pending balance by more than 0.01.
                    if (incorrecto != true) {
                        AddDatos();
                        // Clearing the amount fires its document listener, which recomputes the
                        // pending balance against the grid that now holds the new row. Clearing
                        // the received field makes txtChanged return early, because the text is
                        // blank.
                        txtImporteCobrar.setText("");
                        txtImporteRecibido.setText("");
                        // totales runs after the row is in the grid, so the footer includes the
                        // new line.
                        totales();
                        double vuelto = Double.valueOf(format.QuitarFormatNumer(txtMontoVuelto.getText()));
                        // IMPORTE_COBRAR is the caller's amount and no added row reduces it, so
                        // with any positive amount focus returns to the form of payment for
                        // another line.
                        if (IMPORTE_COBRAR > 0) {
                            cmbFPago.requestFocus();
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "EL MONTO AMORTIZADO\n"
                                + "NO PUEDE SER MAYOR QUE EL \n"
                                + "IMPORTE A TOTAL PAGAR...", "Información", JOptionPane.WARNING_MESSAGE);
                        txtImporteRecibido.setText("0");
                        incorrecto = true;
                    }
                }
            } else {
                lblMensaje.setText("INGRESE EL IMPORTE A COBRAR");
            }
        }
    }//GEN-LAST:event_txtImporteRecibidoKeyPressed

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        opGrabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Changing the receipt type runs the series lookup again for the new type and updates the
     * cheque-type visibility.
     */
    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        getConfiguracionPlantilla();
        VisibleCheque();
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    /**
     * Consumes further keystrokes once four characters are present; together with the focus
     * padding, this keeps the series at four characters.
     */
    private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSerieKeyTyped
        if (txtSerie.getText().length() == 4) {
            evt.consume();
        }
    }//GEN-LAST:event_txtSerieKeyTyped

    /**
     * Same limit for the number, at seven characters.
     */
    private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyTyped
        if (txtNumero.getText().length() == 7) {
            evt.consume();
        }


    }//GEN-LAST:event_txtNumeroKeyTyped

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed

    }//GEN-LAST:event_jButton6ActionPerformed

    private void cmbCuentaItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbCuentaItemStateChanged

    }//GEN-LAST:event_cmbCuentaItemStateChanged

    private void cmbCuentaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbCuentaActionPerformed
    }//GEN-LAST:event_cmbCuentaActionPerformed

    /**
     * Every change of form of payment rebuilds the layout. In every branch except "DEPOSITO", it
     * also reloads banks, cards and the receipt number through ListarBanco.
     */
    private void cmbFPagoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbFPagoActionPerformed
        HabilitarEstadoCredito();
    }//GEN-LAST:event_cmbFPagoActionPerformed

    /**
     * Reloads the accounts for the chosen card.
     */
    private void cmbTarjetaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbTarjetaActionPerformed
        CargarCuentaTarjeta(Integer.valueOf(cboTarjeta.getSelectedValue().toString()));

    }//GEN-LAST:event_cmbTarjetaActionPerformed

    /**
     * F1 opens the concept picker. Enter looks up the typed id whether or not the field is blank.
     */
    private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdconceptoKeyPressed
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
    }//GEN-LAST:event_txtIdconceptoKeyPressed

    private void cmbCajaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbCajaActionPerformed
    }//GEN-LAST:event_cmbCajaActionPerformed

    /**
     * A new payment currency reconverts the amount shown to pay.
     */
    private void cmbMonedaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbMonedaActionPerformed
        NetoCobrar();

    }//GEN-LAST:event_cmbMonedaActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Switches to the Nimbus look and feel when it is installed; the catch blocks below
            // only log failures.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmVisorAmortizarCtasPagar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmVisorAmortizarCtasPagar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmVisorAmortizarCtasPagar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmVisorAmortizarCtasPagar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the constructor without movement data, and closing the window ends the JVM
                // through System.exit.
                frmVisorAmortizarCtasPagar dialog = new frmVisorAmortizarCtasPagar(new javax.swing.JFrame(), true);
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
     * Installs the dialog shortcuts on the root pane: Escape hides the dialog, F5 runs opGrabar
     * and F2 does nothing. WHEN_IN_FOCUSED_WINDOW makes them fire from whichever control in the
     * dialog has focus.
     */
    @Override
    protected javax.swing.JRootPane createRootPane() {
        java.awt.event.ActionListener actionListener = new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        java.awt.event.ActionListener F5 = new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                opGrabar();
            }
        };

        java.awt.event.ActionListener F2 = new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
            }
        };
        javax.swing.JRootPane rootPane = new javax.swing.JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Routes every insert and remove in the given field to the pending-balance check.
     */
    private void setJTexFieldChanged_Amortiza(JTextField txt) {
        DocumentListener documentListener;
        documentListener = new javax.swing.event.DocumentListener() {
            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printItAmortiza(documentEvent);
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printItAmortiza(documentEvent);
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printItAmortiza(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute-only CHANGE events are ignored, while both insert and remove rerun the check. A
     * setText that replaces non-empty text fires a remove and then an insert, so the check can run
     * twice for one programmatic update.
     */
    private void printItAmortiza(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
            if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
                txtChanged_amortizacion();

            } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
                txtChanged_amortizacion();
            }
        }
    }

    /**
     * Checks the typed amount against what is still pending. Starting from IMPORTE_MO, it
     * subtracts the grid total (converted and rounded through FormatMoney) and the typed amount,
     * converting to the payment currency when the two currencies differ. The result shows on
     * lblMensaje and sets incorrecto.
     */
    private void txtChanged_amortizacion() {
        // Reset on every edit, so only the latest value decides whether the Enter handler may add
        // the row.
        incorrecto = false;
        try {
            String val_amotiza = null;

            val_amotiza = txtImporteCobrar.getText();
            // A blank field counts as 0, so an emptied field shows the full pending balance.
            if (!Gutil.isNotBlank(val_amotiza)) {
                val_amotiza = "0.0";
            }
            MONTO_AMORTIZA = Double.parseDouble(val_amotiza);
            double total_s = 0.0, total_d = 0.0, importe = 0.0;
            // Same conversion as in totales: rows in the other currency are multiplied by the rate
            // for movement "1" and divided otherwise.
            for (int i = 0; i < Model.getRowCount(); i++) {
                if (ID_MONEDA.equalsIgnoreCase("1")) {
                    if (ID_MONEDA.equalsIgnoreCase(Model.getValueAt(i, 9).toString())) {

                        importe += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                    } else {
                        importe += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString())) * Double.valueOf(txtTipoCambio.getText());
                    }
                }
                if (!ID_MONEDA.equalsIgnoreCase("1")) {
                    if (ID_MONEDA.equalsIgnoreCase(Model.getValueAt(i, 9).toString())) {
                        importe += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                    } else {
                        importe += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString())) / Double.valueOf(txtTipoCambio.getText());
                    }
                }
            }
            System.err.println("Importe : " + importe);
            // Same-currency example: IMPORTE_MO 500, rows totalling 300 and 150 typed leave 50
            // pending.
            double saldo = IMPORTE_MO - Double.valueOf(format.QuitarFormatNumer(format.FormatMoney(String.valueOf(importe)))) - MONTO_AMORTIZA;
            double importe_tc = 0.0;
            if (ID_MONEDA.equalsIgnoreCase("1")) {
                if (ID_MONEDA.equalsIgnoreCase(cboMoneda.getSelectedValue().toString())) {
                    // The 0.01 margin absorbs rounding, so a saldo of -0.005 passes while -0.02 is
                    // flagged.
                    if ((saldo) + 0.01 < 0) {
                        txtImporteCobrar.selectAll();
                        JOptionPane.showMessageDialog(this, "EL MONTO AMORTIZADO\n"
                                + "NO PUEDE SER MAYOR QUE EL \n"
                                + "IMPORTE A TOTAL PAGAR...", "Información", JOptionPane.WARNING_MESSAGE);
                        incorrecto = true;
                    }
                } else {
                    // When the movement is in currency 1 and the payment is in the other currency,
                    // saldo is recomputed in the payment currency, with the movement amount and the
                    // grid total both divided by the rate. Example: IMPORTE_MO 350 at rate 3.50 is
                    // 100, minus typed 110, gives -10.00.
                    saldo = (IMPORTE_MO / Double.valueOf(txtTipoCambio.getText()))
                            - Double.valueOf(format.QuitarFormatNumer(format.FormatMoney(String.valueOf(importe / Double.valueOf(txtTipoCambio.getText())))))
                            - MONTO_AMORTIZA;
                    if ((saldo) + 0.01 < 0) {
                        txtImporteCobrar.selectAll();
                        JOptionPane.showMessageDialog(this, "EL MONTO AMORTIZADO\n"
                                + "NO PUEDE SER MAYOR QUE EL \n"
                                + "IMPORTE A TOTAL PAGAR...", "Información", JOptionPane.WARNING_MESSAGE);
                        incorrecto = true;

                    }
                }
            }
            // Movement in the other currency paid in that same currency keeps the saldo computed
            // above.
            if (!ID_MONEDA.equalsIgnoreCase("1")) {
                if (ID_MONEDA.equalsIgnoreCase(cboMoneda.getSelectedValue().toString())) {
                    if ((saldo) + 0.01 < 0) {
                        txtImporteRecibido.selectAll();
                        JOptionPane.showMessageDialog(this, "EL MONTO AMORTIZADO\n"
                                + "NO PUEDE SER MAYOR QUE EL \n"
                                + "IMPORTE A TOTAL PAGAR...", "Información", JOptionPane.WARNING_MESSAGE);
                        incorrecto = true;
                    }
                } else {
                    // Movement in the other currency paid in currency 1: amounts are converted by
                    // multiplying. For example, IMPORTE_MO 100 at 3.50 is 350, and typing 360
                    // gives -10, which is flagged.
                    saldo = (IMPORTE_MO * Double.valueOf(txtTipoCambio.getText()))
                            - Double.valueOf(format.QuitarFormatNumer(format.FormatMoney(String.valueOf(importe * Double.valueOf(txtTipoCambio.getText())))))
                            - MONTO_AMORTIZA;
                    if ((saldo) + 0.01 < 0) {
                        txtImporteCobrar.selectAll();
                        JOptionPane.showMessageDialog(this, "EL MONTO AMORTIZADO\n"
                                + "NO PUEDE SER MAYOR QUE EL \n"
                                + "IMPORTE A TOTAL PAGAR...", "Información", JOptionPane.WARNING_MESSAGE);
                        incorrecto = true;

                    }
                    System.err.println("Impt Tc : " + importe_tc);
                }
            }
            // For same-currency cases the figure is in the movement currency; for the converted
            // cases it is in the payment currency.
            lblMensaje.setText("PENDIENTE : " + format.FormatMoney(String.valueOf(saldo)));
        } catch (IllegalStateException e) {
            Logger.getLogger(frmVisorAmortizarCtasPagar.class.getName()).log(Level.SEVERE, null, e);
        }
        System.err.println("incorrecto: " + incorrecto);
    }

    /**
     * Converts IMPORTE_COBRAR into the selected payment currency for the label. Movement "2" paid
     * in 1 multiplies by the rate, movement "1" paid in 2 divides, and matching ids show the
     * amount unchanged. A pair matching none of these leaves the label as it was.
     */
    private void NetoCobrar() {

        if (ID_MONEDA.equalsIgnoreCase("2")) {
            System.err.println("Ventas en dolares y pago en soles-1");
            if (Integer.valueOf(cboMoneda.getSelectedValue().toString()) == 1) {
                // At 3.50, 100 becomes 350.
                IMP_NETO_COBRAR = IMPORTE_COBRAR * Double.valueOf(txtTipoCambio.getText());
                lblImporteCobrar.setText(format.FormatMoney(String.valueOf(IMP_NETO_COBRAR)));
            }
        }

        if (ID_MONEDA.equalsIgnoreCase("1")) {
            System.err.println("Ventas en dolares y pago en soles-1");
            if (Integer.valueOf(cboMoneda.getSelectedValue().toString()) == 2) {
                // At 3.50, 350 becomes 100.
                IMP_NETO_COBRAR = IMPORTE_COBRAR / Double.valueOf(txtTipoCambio.getText());
                lblImporteCobrar.setText(format.FormatMoney(String.valueOf(IMP_NETO_COBRAR)));
            }
        }
        // Compares parsed ids, so any equal pair is caught, not only "1" and "2".
        if (Integer.valueOf(ID_MONEDA) == Integer.valueOf(cboMoneda.getSelectedValue().toString())) {
            IMP_NETO_COBRAR = IMPORTE_COBRAR;
            lblImporteCobrar.setText(format.FormatMoney(String.valueOf(IMP_NETO_COBRAR)));
        }
    }

    /**
     * Routes every insert and remove in the received field to txtChanged.
     */
    private void setJTexFieldChanged_vuelto(JTextField txt) {
        DocumentListener documentListener = new javax.swing.event.DocumentListener() {
            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Insert and remove both recompute the change; attribute-only CHANGE events are skipped.
     */
    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
            if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Recomputes the change when the received amount is edited. A blank received field returns
     * without touching the change, and an amount to pay that is not positive shows a warning
     * instead.
     */
    private void txtChanged() {
        try {
            if (Gutil.isNotBlank(txtImporteRecibido.getText())) {
                // Parsed as a plain number, so formatted text such as "1,200.00" ends in the
                // NumberFormatException branch below.
                MONTO_RECIBIDO = Double.valueOf(txtImporteRecibido.getText());
            } else {
                return;
            }
            MONTO_PAGAR = Double.parseDouble(format.QuitarFormatNumer(txtImporteCobrar.getText()));
            if (MONTO_PAGAR > 0) {
                if (TOT_EQUIVALE_SOLES > IMPORTE_COBRAR) {
                    JOptionPane.showMessageDialog(null, "EL MONTO AMORTIZADO\n"
                            + "NO PUEDE SER MAYOR QUE EL \n"
                            + "IMPORTE A TOTAL PAGAR |||||||||||", "Información", JOptionPane.WARNING_MESSAGE);
                    txtImporteCobrar.setText("0.00");

                }

                if (cboMoneda.getSelectedItem().equals("$")) {
                    MONTO_VUELTO = MONTO_PAGAR - MONTO_RECIBIDO;
                } else {
                    MONTO_VUELTO = MONTO_PAGAR - MONTO_RECIBIDO;
                }

                // With 100 to pay and 120 received, this shows -20, the overpaid amount that
                // AddDatos later stores as the change.
                txtMontoVuelto.setText(format.FormatMoney(String.valueOf(MONTO_VUELTO)));
            } else {

                JOptionPane.showMessageDialog(this, "Ingrese el Monto del Importe a pagar", "Alerta", JOptionPane.WARNING_MESSAGE);
                return;
            }
        } catch (NumberFormatException e) {
            // Text that does not parse in either amount field lands here; focus returns to the
            // received field with its text selected.
            JOptionPane.showMessageDialog(null, "Dato ingresado es incorrecto \n"
                    + " o no a imgresado el importe a cobrar ", "Información", JOptionPane.WARNING_MESSAGE);
            txtImporteRecibido.requestFocus();
            txtImporteRecibido.selectAll();
            Logger.getLogger(frmVisorAmortizarCtasPagar.class.getName()).log(Level.SEVERE, null, e);
            System.out.println(e.getMessage());
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private javax.swing.JComboBox cmbTipoCheque;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblBanco;
    private javax.swing.JLabel lblCuenta;
    private javax.swing.JLabel lblCuotas;
    private javax.swing.JTextPane lblEquiVale;
    private javax.swing.JLabel lblImporte;
    private javax.swing.JLabel lblImporte2;
    private javax.swing.JLabel lblImporte3;
    private javax.swing.JLabel lblImporte5;
    private javax.swing.JLabel lblImporte6;
    private javax.swing.JLabel lblImporteCobrar;
    private javax.swing.JLabel lblImporteMov;
    private javax.swing.JLabel lblMensaje;
    private javax.swing.JLabel lblTipocheque;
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
    private javax.swing.JTextField txtImpMN;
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
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtTipoCambio;
    private javax.swing.JTextField txtTotImporte;
    private javax.swing.JTextField txtTotalVuelto;
    // End of variables declaration//GEN-END:variables

    double MONTO_AMORTIZA;
    double IMPORTE_PENDIENTE;
    /**
     * Flag left by the latest pending-balance check; while it is true,
     * txtImporteRecibidoKeyPressed refuses to add a row.
     */
    boolean incorrecto;
    double TOTAL_LISTA = 0;

}
