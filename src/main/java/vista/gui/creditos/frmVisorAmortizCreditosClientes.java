/*
 * Collects the payment of one or more credit instalments (cuotas) of a client in a modal Swing
 * dialog that records a cash receipt. The data constructor reads the totals, mora, instalment ids,
 * serie and client from its list argument. It then starts a chain of combo loads: cash box,
 * receipt type, payment form, and a background lookup of the receipt numbering that loads the
 * currency, bank and card lists when it finishes. The user enters payments one at a time, and
 * Enter in the received amount validates the payment, appends it to the grid model, and lets
 * totales sum all rows in soles using the exchange rate. Document listeners on the amount,
 * received and mora fields keep shared amount fields current, and Grabar copies totals, grid rows
 * and instalment ids into an IdCaja for LogCaja.Amortizarcuotas.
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

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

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
 * Most state lives in instance fields that several listeners read and write, so the order in which
 * the constructor fills fields and attaches listeners matters. Cancel, Escape and a successful
 * save only hide the dialog; it is disposed only when closed through the window.
 */
public class frmVisorAmortizCreditosClientes extends javax.swing.JDialog {

    /**
     * Shared helper used throughout for money formatting and unformatting, the current company and
     * store ids, database parameters and the cashier shift lookup.
     */
    Gutil format = new Gutil();
    //<editor-fold desc="Modelos COMBOSBOX Y TABLAS" defaultstate="collapsed">
    /**
     * Modelos de los COMBOSBOX
     */
    private ComboBoxModel
            cboCaja,
            cboCuenta,
            cboComprobante,
            cboFPago,
            cboMoneda,
            cboBanco,
            cboTarjeta;
    /**
     * Exchange-rate table read by ListarTipocambio; only row 0 is used, with the rate in column 2
     * and its id in column 0.
     */
    private ListTableModel tblTipocambio;
    /**
     * Exchange-rate id sent with the movement in Grabar; it falls back to 1 when the exchange-rate
     * table has no rows.
     */
    private Integer Id_Tipocambio;
    /**
     * Payment-form code written by HabilitarEstadoCredito. validaPagos reads it: codes 1, 2 and 4
     * must carry an operation number, while any other code is checked for a positive MONTO_VUELTO
     * instead.
     */
    private int op_fp;
    //</editor-fold>

    //<editor-fold desc="Modelos ECONDE E IEFECTIS" defaultstate="collapsed">
    /**
     * Modelos de los Entity Class y interface Efectis  entidad y de Bussines
     */
    private ModelClass Model;
    /**
     * Amount to pay minus amount received, set by txtChanged in the currency typed. A positive
     * value means too little was handed over and blocks adding a row; change owed to the client is
     * negative, so 80 to pay with 100 received gives -20.
     */
    private double MONTO_VUELTO;
    /**
     * Logged-in user; its person id selects the cashier shift in Grabar, both for the initial
     * check and for the shift, settlement id and settlement date sent with the movement.
     */
    private EUsuario ListUsuario;
    /**
     * Rebuilt on every Grabar call; IdC carries every value of the payment to LogCaja.
     */
    private IdCaja IdC;
    private LogCaja LogC;
    /**
     * Mora summed from grid column 16 by totales and converted to soles; Grabar sends this value,
     * not the text of txtMora, as the movement's mora.
     */
    private double TOTAL_MORA;
    /**
     * Total taken from data index 0. validacionescajas refuses every row while it is zero, and
     * txtChanged_amortizacion and CalcularMora use it as the base of the amount owed.
     */
    private double MONTO_TOTAL;
    /**
     * Soles value of the amount currently typed in txtImporteCobrar, recomputed by
     * txtChanged_amortizacion; AddDatos stores it in grid column 7.
     */
    private double EQUIVALE_SOLES;
    /**
     * Instalment ids split from data index 4; Grabar passes the array to IdCaja unchanged.
     */
    private String[] Id_Cuotas;
    /**
     * Mora forgiven by the user: the original mora minus the edited mora. quitarMora sets it and
     * txtChanged_amortizacion subtracts it from the amount owed.
     */
    private double IMP_DSCTO_MORA;
    //</editor-fold>

    //<editor-fold desc="DECLARACIONES" defaultstate="collapsed">
    /**
     * Declaracion del Variables
     */
    private Double MONTO_RECIBIDO;
    /**
     * Amount to pay, parsed from txtImporteCobrar each time the received amount changes.
     */
    private double MONTO_PAGAR;
    /**
     * User id returned by the authorization dialog that unlocks the mora field. It stays null
     * unless authorization succeeds, and Grabar sends it trimmed or null.
     */
    private String ID_USSAUTORIZA;
    /**
     * Current amount owed after mora and discount. It is a boxed Double, rebuilt by
     * txtChanged_amortizacion and quitarMora and compared with TOT_EQUIVALE_SOLES.
     */
    private Double IMPORTE_COBRAR;
    //</editor-fold>

    private String Id_Concepto;
    /**
     * Instalments passed in by the caller. CalcularMora writes each recomputed mora back into
     * these same objects.
     */
    private List<Ecuota> listCuotas;
    /**
     * Recreated for every instalment inside CalcularMora, together with LogCr.
     */
    private IdCreditos IdCr;
    private LogCreditos LogCr;
    /**
     * Grid total plus the typed amount, both in soles. It is compared with IMPORTE_COBRAR to warn
     * about an overpayment.
     */
    private double TOT_EQUIVALE_SOLES;
    /**
     * Amount to collect before any mora discount. quitarMora always starts from it, and
     * CalcularMora resets it to MONTO_TOTAL plus the newly computed mora.
     */
    private double IMPORTE_TOTAL_COBRAR;
    /**
     * Mora currently applied, first from data index 2 and later from CalcularMora;
     * txtChanged_amortizacion adds it to MONTO_TOTAL.
     */
    private double IMPORTE_MORA;
    /**
     * Client id, RUC and name from data indexes 7 to 9; Grabar copies them into the movement.
     */
    private String ID_CLIENTE;
    private String RUC;
    private String PROVEEDOR;

    /**
     * Passed to IdCaja.setListCuotas by Grabar.
     */
    private List<Ecuota> listCuotasAdd;

    /**
     * Builds the dialog without payment data; main uses it. Only the payment-form list and its
     * layout are prepared here. No grid model, totals or document listeners are set up.
     */
    public frmVisorAmortizCreditosClientes(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Takes the first user of the session collection; an empty collection makes
        // iterator().next() throw NoSuchElementException and the dialog is not built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        pnlTotales.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        // llenarFormaPago assigns cboFPago synchronously before it starts the numbering worker, so
        // the check below finds a model.
        llenarFormaPago();
        if (cboFPago != null) {
            HabilitarEstadoCredito();
        }
        FortmatosJtextField();
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Builds the dialog for a payment on the given instalments. The statements are ordered so that
     * fields read by the numbering query and by the document listeners hold their values before
     * those are started or attached.
     */
    public frmVisorAmortizCreditosClientes(java.awt.Frame parent, boolean modal, ArrayList data,List<Ecuota> ecuotas) {
        super(parent, modal);
        initComponents();
        ListUsuario = LUsuario.Usuario().iterator().next();
        listCuotas = ecuotas;
        // The data list is read by position, as for frmVisorAmortizCuotas: 0 the total, 1 the
        // amount to collect, 2 the mora, 4 the comma-separated cuota ids, 5 the serie, 6 the
        // numero, 7 the client id, 8 the RUC and 9 the name. The serie is set before
        // Cargarusuariocaja, whose chain looks up its numbering.
        txtSerie.setText(data.get(5).toString());
        // The numero from the list is shown first; the numbering worker overwrites it with the
        // next correlative when it finds a numbering row.
        txtNumero.setText(data.get(6).toString());
        ID_CLIENTE = data.get(7).toString();
        RUC = data.get(8).toString();
        PROVEEDOR = data.get(9).toString();
        MONTO_TOTAL = Double.valueOf(data.get(0).toString());
        // IMPORTE_COBRAR is recalculated by the listeners, while IMPORTE_TOTAL_COBRAR keeps this
        // starting value as the base from which quitarMora subtracts the mora discount.
        IMPORTE_COBRAR = Double.valueOf(data.get(1).toString());
        IMPORTE_TOTAL_COBRAR = Double.valueOf(data.get(1).toString());
        IMPORTE_MORA = Double.valueOf(data.get(2).toString());
        // String.split drops trailing empty pieces, so a value such as 7,8, yields the two ids 7
        // and 8.
        Id_Cuotas = data.get(4).toString().trim().split(",");
        // Both mora fields start equal. quitarMora treats txtPorcent_mora as the original mora and
        // txtMora as the mora to charge, so equal values mean no discount.
        txtMora.setText(format.FormatMoney(String.valueOf(IMPORTE_MORA)));
        txtPorcent_mora.setText(format.FormatMoney(String.valueOf(IMPORTE_MORA)));
        lblImporteCobrar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR)));
        txtSaldoPagar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR)));
        txtImporteCobrar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR)));
        // Shows the number of split pieces minus one through FormatMoney; for the two pieces 7 and
        // 8 the value 1 is formatted.
        txtNroCuotas.setText(format.FormatMoney(String.valueOf(Id_Cuotas.length - 1)));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlTotales.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        // Starts the load chain Cargarusuariocaja, CargarComprobante, llenarFormaPago and
        // getConfiguracionPlantilla. The last step runs in a worker and loads the currency, bank
        // and card models only when it finishes, so cboMoneda exists only after that.
        Cargarusuariocaja();
        if (cboFPago != null) {
            // Lays out the payment panel for whatever payment form the freshly loaded model
            // selects.
            HabilitarEstadoCredito();
        }
        // ObtenerTeclas only reaches components already inside pnCabDocumentos, which
        // initComponents has added by this point.
        ObtenerTeclas();
        // Cabecera creates Model. It must run before the amount listener is attached, because
        // txtChanged_amortizacion sums Model's rows.
        Cabecera();
        // The listeners are attached after the amount and mora fields were filled above, so those
        // initial setText calls do not run the recalculations.
        setJTexFieldChanged_Amortiza(txtImporteCobrar);
        setJTexFieldChanged_vuelto(txtImporteRecibido);
        setJTexFieldChanged_mora(txtMora);
        // The movement date defaults to today; Grabar uses it for the shift check and the sale
        // date, and CalcularMora computes the mora as of this date.
        txtFecMovimiento.setDate(format.getDateOfDay());
        // Adds the zero-padding focus handlers for serie and numero.
        FortmatosJtextField();
        format.MetroTableUI(tblGrid, jScrollPane1);
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbCuenta.addPopupMenuListener(listener);
        // Until this runs txtTipoCambio is empty; totales and txtChanged_amortizacion parse it on
        // every calculation.
        ListarTipocambio();
    }

    /**
     * Uses the first row of the shared exchange-rate table. With no rows the rate becomes 0.00, so
     * any USD amount converts to zero soles in totales and in txtChanged_amortizacion.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            // FormatMoney followed by QuitarFormatNumer leaves a plain decimal string, which
            // totales can parse with Double.valueOf directly.
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            // Fallback id and rate used when no exchange rate is available.
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }
    }

    /**
     * Returns the id of the currency flagged as default. If several are flagged, the loop keeps
     * the last one; if none is, the result is 1.
     */
    private int MonedaPredeterminada() {
        int res = 1;
        List<EMoneda> search = UtilsClass.Filter(LMoneda.Moneda(), new Predicate<EMoneda>() {
            @Override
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
     * Shows serie and numero bare while they are being edited and zero-padded otherwise: numero to
     * 7 digits and serie to 4. The key-typed handlers limit both fields to those lengths.
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtNumero.getText())) {
                    // Integer.parseInt strips leading zeros, so 0000042 becomes 42 on focus; text
                    // that is not a number throws NumberFormatException out of the listener.
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtNumero.getText();
                // Left-pads with zeros, so 42 becomes 0000042 and an empty field becomes seven
                // zeros; longer text is left unchanged.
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
                String codigo = txtSerie.getText();
                // Same padding for the serie, to four characters: 12 becomes 0012.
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
     * Rearranges the payment panel for the selected payment form. It also sets op_fp: 1 cheque, 2
     * deposit or bank, 3 cash, 4 card, 5 anything else. Matching uses matches(), so the combo text
     * must equal the word exactly, ignoring case; a longer label falls through to the default
     * branch. Fields that do not apply are not hidden. They are moved to y 600, 800 or 2000,
     * outside the visible panel. Teclas, AddDatos and ValidaSelects decide whether a field is in
     * use by comparing its y coordinate with 86, 95 or 120. Changing any bounds here therefore also
     * changes keyboard navigation and validation.
     */
    private void HabilitarEstadoCredito() {
        // The CHEQUE layout keeps the bank combo and the operation number on row y 95, so
        // ValidaSelects requires a bank, and it moves the card and account controls off the panel.
        Pattern cheque = Pattern.compile("CHEQUE", Pattern.CASE_INSENSITIVE);
        String cadcheque = cboFPago.getSelectedItem().toString();
        Matcher fitcheque = cheque.matcher(cadcheque);
        if (fitcheque.matches()) {
            op_fp = 1;
            cmbBanco.setBounds(106, 95, 230, 26);
            lblBanco.setText("Banco :");
            lblBanco.setBounds(3, 95, 90, 26);
            cmbTarjeta.setBounds(106, 600, 280, 26);
            txtNroOperacion.setBounds(450, 95, 150, 26);
            cmbCuenta.setBounds(340, 2000, 140, 26);
            lblCuenta.setBounds(250, 2000, 90, 26);
            txtImporteCobrar.setBounds(106, 125, 120, 30);
            txtImporteRecibido.setBounds(250, 125, 120, 30);
            lblImporte.setBounds(3, 125, 90, 30);
            lblVuelto.setBounds(410, 125, 60, 30);
            txtMontoVuelto.setBounds(480, 125, 120, 30);
            ListarBanco();
            // Reads cboBanco right after ListarBanco replaced it, so the accounts loaded belong to
            // the new model's initial selection.
            CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
        } else {
            Pattern deposito = Pattern.compile("DEPOSITO", Pattern.CASE_INSENSITIVE);
            String caddeposito = cboFPago.getSelectedItem().toString();
            Matcher fitdeposito = deposito.matcher(caddeposito);
            if (fitdeposito.matches()) {
                // The deposit layout uses the same bank row as CHEQUE, with the account combo
                // placed at y 95 between bank and operation number.
                jPanel2.setPreferredSize(new Dimension(603, 195));
                op_fp = 2;
                cmbBanco.setBounds(106, 95, 140, 26);
                lblBanco.setBounds(3, 95, 90, 26);
                cmbTarjeta.setBounds(106, 600, 280, 26);
                txtNroOperacion.setBounds(500, 95, 100, 26);
                cmbCuenta.setBounds(340, 95, 140, 26);
                lblCuenta.setBounds(250, 95, 90, 26);
                txtImporteCobrar.setBounds(106, 125, 120, 30);
                txtImporteRecibido.setBounds(250, 125, 120, 30);
                lblImporte.setBounds(3, 125, 90, 30);
                lblBanco.setText("Banco :");
                lblVuelto.setBounds(410, 125, 60, 30);
                txtMontoVuelto.setBounds(480, 125, 120, 30);
                ListarBanco();
                CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
            } else {
                // Cash moves bank, card, operation number and account off the panel and lifts the
                // amount row to y 95, where ValidaSelects finds txtImporteRecibido and accepts the
                // row.
                Pattern efectivo = Pattern.compile("EFECTIVO", Pattern.CASE_INSENSITIVE);
                String cadefectivo = cboFPago.getSelectedItem().toString();
                Matcher fitefectivo = efectivo.matcher(cadefectivo);
                if (fitefectivo.matches()) {
                    op_fp = 3;
                    cmbBanco.setBounds(106, 600, 140, 26);
                    lblBanco.setBounds(3, 600, 90, 26);
                    cmbTarjeta.setBounds(106, 600, 280, 26);
                    txtNroOperacion.setBounds(500, 600, 100, 26);
                    txtImporteCobrar.setBounds(106, 95, 120, 30);
                    lblImporte.setBounds(3, 95, 90, 30);
                    txtImporteRecibido.setBounds(250, 95, 120, 30);
                    lblVuelto.setBounds(410, 100, 60, 30);
                    txtMontoVuelto.setBounds(480, 95, 120, 30);
                    cmbCuenta.setBounds(340, 800, 140, 26);
                    lblCuenta.setBounds(250, 800, 90, 26);
                    jPanel2.setPreferredSize(new Dimension(603, 195));
                    // The bank and card models are reloaded even though their combos are hidden,
                    // because AddDatos reads cboBanco and cboTarjeta for every row.
                    ListarBanco();
                    jPanel2.setPreferredSize(new Dimension(603, 195));
                } else {
                    // The bank combo goes off the panel, but its label stays at y 95 and is
                    // relabelled for the card combo at the same height; ValidaSelects therefore
                    // checks the card selection rather than the bank.
                    Pattern tarjeta = Pattern.compile("TARJETA", Pattern.CASE_INSENSITIVE);
                    String cadtarjeta = cboFPago.getSelectedItem().toString();
                    Matcher fittarjeta = tarjeta.matcher(cadtarjeta);
                    if (fittarjeta.matches()) {
                        op_fp = 4;
                        jPanel2.setPreferredSize(new Dimension(603, 195));
                        cmbBanco.setBounds(106, 600, 140, 26);
                        lblBanco.setBounds(3, 95, 90, 26);
                        lblBanco.setText("Tarjeta :");
                        txtNroOperacion.setBounds(500, 95, 100, 26);
                        cmbTarjeta.setBounds(106, 95, 140, 26);
                        cmbCuenta.setBounds(340, 95, 140, 26);
                        lblCuenta.setBounds(250, 95, 90, 26);
                        txtImporteCobrar.setBounds(106, 125, 120, 30);
                        txtImporteRecibido.setBounds(250, 125, 120, 30);
                        lblImporte.setBounds(3, 125, 90, 30);
                        lblVuelto.setBounds(410, 125, 60, 30);
                        txtMontoVuelto.setBounds(480, 125, 120, 30);
                        ListarBanco();
                        CargarCuentaTarjeta(Integer.valueOf(cboTarjeta.getSelectedValue().toString()));
                        jPanel2.setPreferredSize(new Dimension(603, 195));
                    } else {
                        // The BANCO layout uses a lower row, y 120 for bank and account and y 150
                        // for the amounts, with the operation number at y 87 on the row above.
                        Pattern banco = Pattern.compile("BANCO", Pattern.CASE_INSENSITIVE);
                        String caddebanco = cboFPago.getSelectedItem().toString();
                        Matcher fitbanco = banco.matcher(caddebanco);
                        if (fitbanco.matches()) {
                            jPanel2.setPreferredSize(new Dimension(603, 195));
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
                            jPanel2.setPreferredSize(new Dimension(603, 195));
                        } else {
                            // Any other payment form hides bank, card, operation number and
                            // account and places the amounts at y 120; ValidaSelects then accepts
                            // the row through txtImporteRecibido.
                            op_fp = 5;
                            jPanel2.setPreferredSize(new Dimension(603, 195));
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
                            jPanel2.setPreferredSize(new Dimension(603, 195));
                        }
                    }
                }
            }
        }
        // Under a null layout, changing bounds does not resize anything by itself. validate,
        // repaint and pack make the dialog adopt the new preferred sizes.
        pnCabDocumentos.setPreferredSize(new Dimension(603, 220));
        jPanel2.validate();
        jPanel2.repaint();
        jPanel2.updateUI();
        this.validate();
        this.repaint();
        this.pack();
    }

    /**
     * Fills the cash-box combo with the boxes of the current company, mapping id to name, and
     * continues the load chain with CargarComprobante.
     */
    private void Cargarusuariocaja() {
        cboCaja = new ComboBoxModel();
         List<ECaja> search = UtilsClass.Filter(LCaja.Caja(), new Predicate<ECaja>() {
            @Override
            public boolean CompareObject(ECaja o) {
                return o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        search.forEach((eDocumento) -> {
            cboCaja.Add(eDocumento.getId_cajabanco(), eDocumento.getCaja());
        });
        cmbCaja.setModel(cboCaja);
        CargarComprobante();
    }

    /**
     * Lists the accounts of the given bank that belong to the current store and company. A new
     * model replaces cboCuenta on every call, so the account selection resets whenever the bank or
     * the payment form changes.
     */
    private void CargarCuentaBancaria(int id_banco) {
        cboCuenta = new ComboBoxModel();
        List<EcuentaBanco> search = UtilsClass.Filter(LCuentaBancaria.Cuenta(), (EcuentaBanco o) -> {
            return o.getId_sucursal() == Integer.valueOf(format.getIdTienda()) && o.getId_cajabanco() == id_banco
                    && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
        });
        for (EcuentaBanco e : search) {
            cboCuenta.Add(e.getId_cuenta(), e.getCuenta());
        }
        cmbCuenta.setModel(cboCuenta);
    }

    /**
     * Lists the accounts linked to the given card, showing their account numbers. Unlike the bank
     * list, this list is filtered only by card id.
     */
    private void CargarCuentaTarjeta(int id_tarjeta) {
        System.err.println("Cargando tarjeta");
        cboCuenta = new ComboBoxModel();
        System.err.println("id_tarjeta: " + id_tarjeta);
        List<ETarjetaCuenta> search = UtilsClass.Filter(LTarjetaCuenta.Cuenta(), new Predicate<ETarjetaCuenta>() {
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
     * Offers only receipt types whose short description is RBO, ignoring case. The selected id
     * filters the numbering query and is saved as the movement's receipt type.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("RBO");
            }
        });
        search.forEach((eDocumento) -> {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        });
        cmbComprobante.setModel(cboComprobante);
        this.llenarFormaPago();
    }

    /**
     * Replaces the payment-form model and then starts the numbering lookup, so cboFPago is set
     * before any worker runs.
     */
    private void llenarFormaPago() {
        cboFPago = LFpago.CboFormaPago();
        cmbFPago.setModel(cboFPago);
        getConfiguracionPlantilla();
    }

    /**
     * Called from the numbering worker's done(), on the event thread. It selects the default
     * currency and then sets the payment form first to 03 and then to 01; the second call decides
     * the final selection.
     */
    private void llenarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        cboFPago.setSelectedValue("03");
        cboFPago.setSelectedValue("01");
        this.ListarBanco();
    }

    /**
     * Reloads the bank model and then the card model. Each call creates new models, so earlier
     * selections are dropped.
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
     * Looks up the active numbering for the receipt in a worker, filtered by store, transaction
     * 32, the serie in txtSerie and the selected receipt type. done() runs on the event thread and
     * always ends by calling llenarMoneda, whether or not a row was found.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblPlantilla;
            private String Plantilla;
            private String Impresora;
            private IdSeries IdSer;
            private LogCommon LogCom;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // Single quotes in the serie are doubled, so the text stays inside its SQL string
                // literal.
                IdSer.setCondicion("where id_sucursal=" + format.getIdTienda() + "  "
                        + "and id_tranzaccion='32' and serie='" + txtSerie.getText().replace("'", "''") + "'"
                        + " and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                ind++;
                System.err.println("Secuds :" + System.currentTimeMillis() + "::: " + ind);
                // Column 4 holds the template and column 3 the printer; both are kept only inside
                // this worker.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    Impresora = tblPlantilla.getValueAt(0, 3).toString();
                    System.err.println("Plantillas :" + Plantilla);
                    // Column 2 holds the last correlative; the next number is one more,
                    // zero-padded to 7 digits, so 41 gives 0000042.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl = correl + 1;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    txtNumero.setText(String.valueOf(codigo));
                } else {
                    // With no numbering row the serie is cleared, which the serie checks in
                    // validacionescajas and Validaciones then report.
                    txtSerie.setText(null);
                    Plantilla = null;
                    Impresora = null;
                }
                // The currency, bank and card models are created here, after the lookup, in both
                // branches.
                llenarMoneda();
            }
        };
        work.execute();
    }
    /**
     * Counter shared by every instance of the dialog; each done() increments it and prints it with
     * the current time to standard error.
     */
    static int ind = 1;

    /**
     * Adds Teclas to every direct child of the header panel, alongside any key listeners those
     * components already have.
     */
    private void ObtenerTeclas() {
        Component[] componentes = pnCabDocumentos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Moves focus around the header by key. Enter or Down steps forward through the document
     * fields, Enter or Right steps across the payment row, and Up and Left step back. Enter
     * belongs to both forward groups, so a component listed in both runs both branches in turn.
     * Some targets are chosen by the y coordinate 86 rather than by payment form.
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
            // Enter in the operation number and then in the amount lead to txtImporteRecibido,
            // whose own key handler adds the row on Enter.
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
            // From the mora field, focus goes to whichever of bank, card or amount sits at y 86,
            // checked in that order; if none does, focus stays where it is.
            if (evt.getSource() == txtMora) {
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
            // Up from the amount returns to the operation number only when it sits at y 86;
            // otherwise focus goes back to the currency combo.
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
     * Creates the grid model with 18 columns. Their positions are a contract: AddDatos writes all
     * 18 in this order, totales and txtChanged_amortizacion read columns 4, 5, 6, 8 and 16, and
     * Grabar hands the whole model to IdCaja.setModelMov.
     */
    private void Cabecera() {
        //<editor-fold desc="Modelo de la tabla" defaultstate="collapsed">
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
        // Hides bank, card, operation number and the columns from idMoneda to op, 9 through 14;
        // their data stays in the model and is still sent on save.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{1, 2, 3, 9, 10, 11, 12, 13, 14});
    }

    //</editor-fold> 

    private void SeccionarVendedor() {
        // The list dialog is modal, so setVisible blocks until it closes; its public fields then
        // hold the chosen collector's id and name.
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        //Asignamos los datos del cobrador
        txtIdPersonal.setText(v.idcopersonal);
        txtNompersonal.setText(v.nom_personal);
    }

    /**
     * Looks up the collector by id in a worker. done() fills the name from column 2, or opens the
     * selection list when no person matches.
     */
    private void ListarVendedor(String idpersona) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                // Single quotes in the id are doubled before it goes into the SQL condition.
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
                    Logger.getLogger(frmVisorAmortizCreditosClientes.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    /**
     * Checks the payment-form specifics before a row is added. Cheque, deposit or bank and card
     * need an operation number; only deposit or bank and card also write a prompt to lblMensaje,
     * which a success clears. Cash and other forms are refused while MONTO_VUELTO is positive.
     */
    private boolean validaPagos() {
        boolean res = false;
        if (op_fp == 1) {
            if (!Gutil.isNotBlank(txtNroOperacion.getText())) {
                res = false;
                txtNroOperacion.requestFocus();
            } else {
                res = true;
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
        } else if (MONTO_VUELTO > 0) {
            JOptionPane.showMessageDialog(null, "el valor del vuelto no pude ser mayor a cero, \nverifique este corretamente ingresado  el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);
            res = false;
        } else {
            res = true;
        }
        return res;
    }

    /**
     * Runs the general checks in order and stops at the first failure with a warning: serie,
     * numero, amount, change field, a non-zero total, no shortfall, and both amounts above zero.
     * The amounts are parsed after QuitarFormatNumer removes the display format.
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
        } else if (Double.valueOf(format.QuitarFormatNumer(txtImporteCobrar.getText().toString())) <= 0.0) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe a cobrar", "Información", JOptionPane.WARNING_MESSAGE);
        } else if (txtImporteRecibido.getText().length() == 0) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe a recibido", "Información", JOptionPane.WARNING_MESSAGE);
        } else if (Double.valueOf(format.QuitarFormatNumer(txtImporteRecibido.getText().toString())) <= 0.0) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);
        } else {
            res = true;
        }
        return res;
    }

    /**
     * A field counts as in use only when it sits at y 95 or 120. A bank id of 0 or a card value of
     * "00000" means nothing was chosen. If neither bank, card nor received amount is at y 95 or
     * 120, the row is refused.
     */
    private boolean ValidaSelects() {
        boolean res = false;
        if (cmbBanco.getLocation().y == 95 || cmbBanco.getLocation().y == 120) {
            if (Integer.valueOf(cboBanco.getSelectedValue().toString()) == 0) {
                res = false;
                JOptionPane.showMessageDialog(this, "NO HA SELECCIONADO NINGUN BANCO\nPARA REALIZAR ESTA OPERACION", "Información", JOptionPane.WARNING_MESSAGE);
                cmbBanco.requestFocus();
            } else {
                res = true;
            }
        } else if (cmbTarjeta.getLocation().y == 95 || cmbTarjeta.getLocation().y == 120) {
            if (cboTarjeta.getSelectedValue().toString().equalsIgnoreCase("00000")) {
                res = false;
                JOptionPane.showMessageDialog(this, "NO HA SELECCIONADO\nNINGUNA TARJETA DE PAGO", "Información", JOptionPane.WARNING_MESSAGE);
                cmbTarjeta.requestFocus();
            } else {
                res = true;
            }
        } else if (txtImporteRecibido.getLocation().y == 95 || txtImporteRecibido.getLocation().y == 120) {
            res = true;
        } else {
            res = false;
        }
        return res;
    }

    /**
     * Appends one payment to the grid from the current entry fields. The entry fields keep their
     * values after the row is added.
     */
    private void AddDatos() {
        double vuelto = Double.valueOf(format.QuitarFormatNumer(txtMontoVuelto.getText()));
        String val_vuelto = txtMora.getText();
        String val_importe_cobrar = txtImporteCobrar.getText();
        double imp_cuota = 0.0;
        String val_mora = "0.00";
        // Only a negative MONTO_VUELTO, meaning change owed to the client, is stored in the change
        // column; otherwise 0.00 is stored.
        if (vuelto < 0) {
            val_vuelto = txtMontoVuelto.getText();
        } else {
            val_vuelto = "0.00";
        }
        String banco = "";
        // The bank and card names are copied only when their combos sit at y 86; otherwise the row
        // gets an empty bank and card 0. The ids in columns 11 and 12 are always copied from the
        // models.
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
        // The literals 01, 04 and 05 are octal in Java but equal 1, 4 and 5. Those payment-form
        // ids store account 0, and any other id takes the selected account from cboCuenta.
        if (Integer.valueOf(cboFPago.getSelectedValue().toString()) == 01
                || Integer.valueOf(cboFPago.getSelectedValue().toString()) == 04
                || Integer.valueOf(cboFPago.getSelectedValue().toString()) == 05) {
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
        // The number format is removed from the amount to charge before it is parsed.
        imp_cuota = Double.valueOf(format.QuitarFormatNumer(val_importe_cobrar)) - Double.valueOf(val_mora);

        // Column 16 carries the mora only on the first row, so totales counts it once. Columns 13
        // and 14 get the fixed values 0 and 1, and column 7 holds EQUIVALE_SOLES from the last
        // change of the amount.
        Model.addRow(new Object[]{(cboFPago.getSelectedItem()), banco,
                    tarjeta, txtNroOperacion.getText(), (cboMoneda.getSelectedItem()),
                    format.FormatMoney(txtImporteCobrar.getText()), format.FormatMoney(txtImporteRecibido.getText()), format.FormatMoney(String.valueOf(EQUIVALE_SOLES)), val_vuelto,
                    cboMoneda.getSelectedValue(), cboFPago.getSelectedValue(), cboBanco.getSelectedValue(), cboTarjeta.getSelectedValue(), 0, 1, cuanta, (Model.getRowCount() == 0 ? txtMora.getText() : "0.00"), txtImpDscto.getText()});

    }

    /**
     * Sums the grid by currency. Rows whose column 4 text is USD are multiplied by the exchange
     * rate, and all other rows are taken as soles. At a rate of 3.80, a 50.00 soles row and a
     * 10.00 USD row give a total of 50 + 38 = 88. The results go into the totals fields that
     * Grabar reads.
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
            // The currency is matched by the display text stored in column 4, the same cboMoneda
            // item that txtChanged_amortizacion compares with USD.
            if (Model.getValueAt(i, 4).toString().equalsIgnoreCase("USD")) {
                imp_recibido_d = imp_recibido_d + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 6).toString()));
                importe_d = importe_d + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                imp_vuelto_d = imp_vuelto_d + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 8).toString()));
                total_mora_d = total_mora_d + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 16).toString()));
            } else {
                imp_recibido_s = imp_recibido_s + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 6).toString()));
                importe_s = importe_s + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                imp_vuelto_s = imp_vuelto_s + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 8).toString()));
                total_mora_s = total_mora_s + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 16).toString()));
            }
        }
        // txtTipoCambio is parsed without QuitarFormatNumer, so it must hold a plain number, as
        // ListarTipocambio writes it.
        IMPORTE_TOTAL_RECIBIDO = imp_recibido_s + imp_recibido_d * Double.valueOf(txtTipoCambio.getText());
        IMPORTE_TOTAL_VUELTO = imp_vuelto_s + imp_vuelto_d * Double.valueOf(txtTipoCambio.getText());
        IMPORTE_TOTAL = importe_s + importe_d * Double.valueOf(txtTipoCambio.getText());
        // TOTAL_MORA is converted the same way and kept for Grabar; received amounts in both
        // currencies end up in txtImpRecibido_s, and txtImpRecibido_d is not written.
        TOTAL_MORA = total_mora_s + total_mora_d * Double.valueOf(txtTipoCambio.getText());
        txtTotImporte.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL)));
        txtImpRecibido_s.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_RECIBIDO)));
        txtTotalVuelto.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_VUELTO)));
    }

    /**
     * Saves the payment. It first requires a cashier shift for the user's person on the movement
     * date, then fills IdCaja from the totals fields, the grid model and the instalment ids, and
     * calls LogCaja.Amortizarcuotas. Any exception is logged and reported without hiding the
     * dialog.
     */
    private void Grabar() {
        try {
            DateTime fecha = new DateTime(txtFecMovimiento.getDate());
                // Without a shift on the chosen date nothing is built or saved; the else branch at
                // the end reports the date.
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

            IdC.setFecha_venta(new Timestamp(new DateTime(txtFecMovimiento.getDate()).GetDate().getTime()).toString());
            IdC.setDescargo(false);

            // TOTAL_MORA comes from the last totales run, so the mora saved follows the grid rows
            // rather than the current text of txtMora.
            IdC.setImp_mora(new BigDecimal(String.valueOf(TOTAL_MORA)));
            // The movement, received and change amounts are read from the totals fields with their
            // display format removed.
            IdC.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
            IdC.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(txtImpRecibido_s.getText())));
            IdC.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(txtTotalVuelto.getText())));
            IdC.setGlosa("Movimiento de caja ");
            IdC.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
            IdC.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
            IdC.setId_tipocambio(Id_Tipocambio);  // **TASA DE CAMBIO
            IdC.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
            IdC.setId_usuario(frmLogin.Id_Usuario);
            IdC.setDoc_referencia(txtRboRef.getText());
            IdC.setId_estado(1);

            IdC.setModelMov(Model);
            IdC.setId_cuotas(Id_Cuotas);
            IdC.setId_tranzaccion("32");
            // This login shift id is replaced below by the one returned by the shift lookup.
            IdC.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
            // A cash payment loads no account list and is saved with none (0).
            IdC.setId_cuentabanco(cboCuenta == null || cboCuenta.getSelectedValue() == null ? 0 : Integer.valueOf(cboCuenta.getSelectedValue().toString()));

            // Id_Concepto is set only when a concept is picked from the list or found by
            // Listarconcepto; the preset text of txtIdconcepto does not set it.
            IdC.setId_concepto(Id_Concepto);
            IdC.setId_centrocostos(0);

            // Client document, name and id come from the data list read by the constructor.
            IdC.setDni_cliente(RUC);
            IdC.setNomape_cliente(PROVEEDOR);

            IdC.setId_personaingdiv(ID_CLIENTE);
            
            IdC.setListCuotas(listCuotasAdd);
            IdC.setOp_cred(1);
            IdC.setId_UsuarioAutoriza(ID_USSAUTORIZA == null ? null : ID_USSAUTORIZA.trim());
            // The shift is looked up a second time; its turn, settlement id and settlement date
            // are sent with the movement.
            List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(), fecha.getDate());
            if (colaboradors.size() > 0) {
               ETurnoColaborador turnoColaborador = colaboradors.get(0);
               IdC.setId_turno(turnoColaborador.getId_turno());
               IdC.setLiquidacionId(turnoColaborador.getLiquidacionId());
               IdC.setFecha_liquidacion(turnoColaborador.getFecha());
            } else {
                JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturado corectamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Amortizarcuotas returns an array whose first element is the status; only Ok counts
            // as success and hides the dialog.
            Object[] obj = LogC.Amortizarcuotas(IdC);
            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
                setVisible(false);
            } else {
                // Any other result is shown as the message; JOptionPane lays out the elements of
                // an Object array one below the other.
                JOptionPane.showMessageDialog(rootPane, obj);
            }
         }else {
                JOptionPane.showMessageDialog(rootPane, "Verifique su turno ha ya sido aperturado en la fecha :" + fecha, "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            Logger.getLogger(frmVisorAmortizCreditosClientes.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(rootPane, "No se pudo registrar el pago:\n" + ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Removes the selected payment row after confirmation and recomputes the totals. Only an
     * explicit No cancels, so closing the prompt goes ahead. With no row selected nothing is
     * removed, but the totals are still refreshed.
     */
    private void QuitarItem() {
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar el item de pago.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.CLOSED_OPTION);
        if (res == javax.swing.JOptionPane.NO_OPTION) {
            return;
        }
        // Removing the first row also removes the only mora value in column 16, because AddDatos
        // writes 0.00 there for every later row, so TOTAL_MORA drops to zero.
        if (tblGrid.getRowCount() > 0) {
            int selectedRow = tblGrid.getSelectedRow();
            if (selectedRow > -1) {
                Model.removeRow(selectedRow);
            }
        }
        Model.fireTableDataChanged();
        totales();
    }

    //VALIDAR DATOS PARA GRABAR
    private boolean Validaciones() {
        // Checks run before saving, stopping at the first failure: serie, numero, amount label, a
        // non-zero grid total, the received total and the collector id.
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
     * Returns true, so opGrabar always goes on to the confirmation prompt.
     */
    private boolean ValidaImportes() {
        return true;
    }

    /**
     * Asks for confirmation before Grabar. Only an explicit Yes saves; No or closing the prompt
     * cancels.
     */
    private void opGrabar() {
        if (Validaciones()) {
            if (ValidaImportes()) {
                // The prompt quotes the amount field, while Grabar saves the grid totals.
                int res = JOptionPane.showConfirmDialog(this, "Está a punto de confirmar  el pago de  " + txtImporteCobrar.getText() + " \n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION);
                if (res != javax.swing.JOptionPane.YES_OPTION) {
                    return;
                } else {
                    Grabar();
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Inporte Total a cobrar es mayor que el Importe cancelado\n"
                        + " << <b>Importe a cobrar :" + lblImporteCobrar.getText() + " , Importe cancelado :" + txtTotImporte.getText() + "</b>>>",
                        "Aviso", JOptionPane.WARNING_MESSAGE);
                txtImporteCobrar.requestFocus();
            }
        }
    }

    /**
     * Opens the modal concept list. When a row was chosen, element 0 is the concept id and element
     * 1 its description. An empty selection leaves Id_Concepto and both fields unchanged.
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
     * Finds the concept by exact id in a worker, with single quotes doubled. A match sets
     * Id_Concepto and both text fields; no match opens the selection list.
     */
    private void Listarconcepto(String id_concepto) {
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
     * Asks the credit logic for each instalment's mora as of the movement date and adds up the
     * results. Instalments whose call does not return Ok add nothing to the total.
     */
    private void CalcularMora() {
        double imp_mora = 0;
        for (Ecuota e : listCuotas) {
            IdCr = new IdCreditos();
            LogCr = new LogCreditos(format.paramsDatabase());
            DateTime fecnac = new DateTime(txtFecMovimiento.getDate());
            IdCr.setFecha(new Timestamp(fecnac.GetDate().getTime()).toString());
            IdCr.setId_cuotas(e.getCuotaId());
            // The result array holds the status in element 0 and the mora amount in element 1.
            Object[] obj = LogCr.CalcularMora(IdCr);
            if (obj[0].equals("Ok")) {
                imp_mora = imp_mora + Double.valueOf(obj[1].toString());
                // Writes the mora into every listed instalment with the same cuota, credit and
                // branch ids as the one just computed.
                for (int i = 0; i < listCuotas.size(); i++) {
                    if (e.getCuotaId() == listCuotas.get(i).getCuotaId() && e.getCreditoId() == listCuotas.get(i).getCreditoId()
                            && e.getSucursalId() == listCuotas.get(i).getSucursalId()) {
                        listCuotas.get(i).setImpMora(new BigDecimal(format.FormatMoney(obj[1].toString())));
                    }
                }
            }
        }
        System.err.println("<imp_mora> : " + imp_mora);
        // The total passes through FormatMoney before parsing. With MONTO_TOTAL 500 and a summed
        // mora of 12.5, IMPORTE_TOTAL_COBRAR becomes 512.5.
        IMPORTE_MORA = Double.valueOf(format.FormatMoney(String.valueOf(imp_mora)));
        IMPORTE_TOTAL_COBRAR = Double.valueOf(format.QuitarFormatNumer(format.FormatMoney(String.valueOf(MONTO_TOTAL + IMPORTE_MORA))));
        // txtPorcent_mora is written first, so when txtMora's listener runs quitarMora it compares
        // against the new mora. The remove event sees an empty mora and the insert event then
        // brings the discount back to zero, leaving the amount owed at IMPORTE_TOTAL_COBRAR.
        txtPorcent_mora.setText(IMPORTE_MORA + "");
        txtMora.setText(IMPORTE_MORA + "");

    }

    /**
     * Builds the widgets. The header and totals panels use a null layout, so setBounds alone
     * positions their children, and HabilitarEstadoCredito later overrides several of these
     * bounds. The Item placeholder models and the grid's placeholder model are replaced once the
     * real data loads.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        pnCabDocumentos = new JPanel();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        cmbMoneda = new JComboBox<>();
        lblBanco = new JLabel();
        cmbBanco = new JComboBox<>();
        txtNroOperacion = new JTextFieldHint(new JTextField(), "", "Nro Op/Cheque");
        cmbTarjeta = new JComboBox<>();
        lblImporte = new JLabel();
        txtImporteCobrar = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        lblVuelto = new JLabel();
        txtMontoVuelto = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        txtImporteRecibido = new JTextFieldHint(new JTextField(), "", "Monto Recibido");
        txtRboRef = new JTextFieldHint(new JTextField(), "", "Nro.Rbo/Referencia");
        lblVendedor = new JLabel();
        txtIdPersonal = new JTextField();
        txtNompersonal = new JTextField();
        chkGeneraMora = new JCheckBox();
        txtMora = new JTextField();
        txtPorcent_mora = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        cmbComprobante = new JComboBox<>();
        txtSerie = new JTextField();
        txtNumero = new JTextField();
        jLabel1 = new JLabel();
        cmbCaja = new JComboBox<>();
        lblCuenta = new JLabel();
        cmbCuenta = new JComboBox<>();
        cmbFPago = new JComboBox<>();
        lblImpDscto = new JLabel();
        txtImpDscto = new JTextField();
        jLabel8 = new JLabel();
        txtSaldoPagar = new JTextField();
        jLabel7 = new JLabel();
        txtTipoCambio = new JTextField();
        jButton1 = new JButton();
        txtFecMovimiento = new JDateChooser();
        jLabel2 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jPanel4 = new JPanel();
        jLabel5 = new JLabel();
        lblImporteCobrar = new JLabel();
        lblCuotas = new JLabel();
        txtNroCuotas = new JLabel();
        lblImpMora = new JLabel();
        jLabel11 = new JLabel();
        jLabel14 = new JLabel();
        lblImpMora1 = new JLabel();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        pnlTotales = new JPanel();
        txtTotalVuelto = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        txtTotImporte = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        txtImpRecibido_s = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        txtImpRecibido_d = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        lblImporte4 = new JLabel();
        lblImporte3 = new JLabel();
        lblImporte2 = new JLabel();
        lblImporte5 = new JLabel();
        pblButton = new JPanel();
        btnGrabar = new JButton();
        btnSalir = new JButton();
        txtIdconcepto = new JTextField();
        txtConcepto = new JTextField();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jToolBar1 = new JToolBar();
        jButton3 = new JButton();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jButton6 = new JButton();
        lblMensaje = new JLabel();

        // Closing through the window frame disposes the dialog, while Cancel, Escape and a
        // successful save call setVisible(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("VISOR DE AMORTIZACIONES DE CUOTAS");
        setPreferredSize(new Dimension(900, 500));

        jPanel2.setPreferredSize(new Dimension(603, 220));
        jPanel2.setLayout(new BorderLayout());

        pnCabDocumentos.setBorder(BorderFactory.createTitledBorder(""));
        pnCabDocumentos.setLayout(null);

        jLabel6.setFont(new Font("Calibri", Font.BOLD, 12));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Forma de Pago :");
        pnCabDocumentos.add(jLabel6);
        jLabel6.setBounds(0, 60, 100, 26);

        jLabel3.setFont(new Font("Calibri", Font.BOLD, 14));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Moneda :");
        pnCabDocumentos.add(jLabel3);
        jLabel3.setBounds(490, 5, 70, 24);

        cmbMoneda.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnCabDocumentos.add(cmbMoneda);
        cmbMoneda.setBounds(570, 5, 80, 24);

        lblBanco.setFont(new Font("Calibri", Font.BOLD, 12));
        lblBanco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBanco.setText("Banco :");
        pnCabDocumentos.add(lblBanco);
        lblBanco.setBounds(0, 90, 90, 26);

        cmbBanco.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbBanco.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cmbBancoItemStateChanged(evt);
            }
        });
        cmbBanco.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbBancoActionPerformed(evt);
            }
        });
        pnCabDocumentos.add(cmbBanco);
        cmbBanco.setBounds(110, 90, 140, 26);
        pnCabDocumentos.add(txtNroOperacion);
        txtNroOperacion.setBounds(500, 90, 100, 26);

        cmbTarjeta.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTarjeta.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbTarjetaActionPerformed(evt);
            }
        });
        pnCabDocumentos.add(cmbTarjeta);
        cmbTarjeta.setBounds(10, 120, 90, 26);

        lblImporte.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImporte.setText("Importe :");
        pnCabDocumentos.add(lblImporte);
        lblImporte.setBounds(230, 120, 60, 30);

        txtImporteCobrar.setFont(new Font("Tahoma", Font.BOLD, 11));
        txtImporteCobrar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        pnCabDocumentos.add(txtImporteCobrar);
        txtImporteCobrar.setBounds(110, 120, 110, 30);

        lblVuelto.setFont(new Font("Tahoma", Font.BOLD, 12));
        lblVuelto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVuelto.setText("Vuelto :");
        pnCabDocumentos.add(lblVuelto);
        lblVuelto.setBounds(410, 120, 60, 30);

        txtMontoVuelto.setEditable(false);
        txtMontoVuelto.setFont(new Font("Tahoma", Font.BOLD, 18));
        txtMontoVuelto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtMontoVuelto.setText("0.00");
        pnCabDocumentos.add(txtMontoVuelto);
        txtMontoVuelto.setBounds(480, 120, 120, 30);

        txtImporteRecibido.setFont(new Font("Tahoma", Font.BOLD, 11));
        txtImporteRecibido.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImporteRecibido.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtImporteRecibidoKeyPressed(evt);
            }
        });
        pnCabDocumentos.add(txtImporteRecibido);
        txtImporteRecibido.setBounds(300, 120, 110, 30);
        pnCabDocumentos.add(txtRboRef);
        txtRboRef.setBounds(500, 31, 120, 26);

        lblVendedor.setFont(new Font("Calibri", Font.BOLD, 12));
        lblVendedor.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor.setText("Cobrador :");
        pnCabDocumentos.add(lblVendedor);
        lblVendedor.setBounds(10, 31, 90, 26);

        txtIdPersonal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtIdPersonalKeyPressed(evt);
            }
        });
        pnCabDocumentos.add(txtIdPersonal);
        txtIdPersonal.setBounds(110, 31, 50, 26);
        pnCabDocumentos.add(txtNompersonal);
        txtNompersonal.setBounds(160, 31, 330, 26);

        chkGeneraMora.setSelected(true);
        chkGeneraMora.setText("Cobrar Mora");
        pnCabDocumentos.add(chkGeneraMora);
        chkGeneraMora.setBounds(770, 60, 100, 26);

        // The mora field starts read-only; a double click on it or on the Fecha label asks for
        // authorization and unlocks it.
        txtMora.setEditable(false);
        txtMora.setFont(new Font("Tahoma", Font.BOLD, 12));
        txtMora.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtMora.setText("0.00");
        txtMora.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                txtMoraMouseClicked(evt);
            }
        });
        txtMora.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtMoraKeyPressed(evt);
            }
        });
        pnCabDocumentos.add(txtMora);
        txtMora.setBounds(340, 60, 70, 26);

        // txtPorcent_mora keeps the original mora as the reference for quitarMora and stays
        // read-only.
        txtPorcent_mora.setEditable(false);
        txtPorcent_mora.setFont(new Font("Tahoma", Font.BOLD, 12));
        txtPorcent_mora.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtPorcent_mora.setText("0.00");
        pnCabDocumentos.add(txtPorcent_mora);
        txtPorcent_mora.setBounds(270, 60, 70, 26);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Mora :");
        pnCabDocumentos.add(jLabel12);
        jLabel12.setBounds(220, 60, 40, 26);

        jLabel13.setFont(new Font("Calibri", Font.BOLD, 14));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Comprob :");
        pnCabDocumentos.add(jLabel13);
        jLabel13.setBounds(30, 5, 70, 24);

        cmbComprobante.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnCabDocumentos.add(cmbComprobante);
        cmbComprobante.setBounds(110, 5, 70, 24);

        txtSerie.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        pnCabDocumentos.add(txtSerie);
        txtSerie.setBounds(180, 5, 50, 24);

        txtNumero.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnCabDocumentos.add(txtNumero);
        txtNumero.setBounds(230, 5, 70, 24);

        jLabel1.setFont(new Font("Calibri", Font.BOLD, 12));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Caja :");
        pnCabDocumentos.add(jLabel1);
        jLabel1.setBounds(650, 5, 50, 24);
        pnCabDocumentos.add(cmbCaja);
        cmbCaja.setBounds(710, 5, 160, 24);

        lblCuenta.setFont(new Font("Calibri", Font.BOLD, 12));
        lblCuenta.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCuenta.setText("Nro.Cuenta :");
        pnCabDocumentos.add(lblCuenta);
        lblCuenta.setBounds(250, 90, 80, 26);

        cmbCuenta.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbCuenta.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cmbCuentaItemStateChanged(evt);
            }
        });
        cmbCuenta.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbCuentaActionPerformed(evt);
            }
        });
        pnCabDocumentos.add(cmbCuenta);
        cmbCuenta.setBounds(340, 90, 150, 26);

        cmbFPago.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbFPago.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbFPagoActionPerformed(evt);
            }
        });
        pnCabDocumentos.add(cmbFPago);
        cmbFPago.setBounds(110, 60, 110, 26);

        lblImpDscto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImpDscto.setText("Imp.Dscto :");
        pnCabDocumentos.add(lblImpDscto);
        lblImpDscto.setBounds(460, 60, 80, 26);

        txtImpDscto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpDscto.setText("0.00");
        pnCabDocumentos.add(txtImpDscto);
        txtImpDscto.setBounds(540, 60, 70, 26);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Saldo :");
        pnCabDocumentos.add(jLabel8);
        jLabel8.setBounds(610, 60, 50, 26);

        // Read-only; quitarMora writes the amount owed here after any mora discount.
        txtSaldoPagar.setEditable(false);
        pnCabDocumentos.add(txtSaldoPagar);
        txtSaldoPagar.setBounds(660, 60, 100, 26);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("T/CAMBIO :");
        pnCabDocumentos.add(jLabel7);
        jLabel7.setBounds(620, 30, 80, 24);
        // The rate field is editable, and totales and the amount listener read it on every
        // calculation, so an edited rate applies to all later computations.
        pnCabDocumentos.add(txtTipoCambio);
        txtTipoCambio.setBounds(710, 30, 60, 24);

        jButton1.setText(":::");
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setPreferredSize(new Dimension(21, 26));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnCabDocumentos.add(jButton1);
        // The ::: button recomputes the mora through CalcularMora.
        jButton1.setBounds(410, 60, 40, 26);
        pnCabDocumentos.add(txtFecMovimiento);
        txtFecMovimiento.setBounds(370, 5, 120, 24);

        jLabel2.setFont(new Font("Calibri", Font.BOLD, 14));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jLabel2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
        });
        pnCabDocumentos.add(jLabel2);
        jLabel2.setBounds(300, 5, 70, 24);

        jCheckBox1.setText("Pronto pago");
        pnCabDocumentos.add(jCheckBox1);
        jCheckBox1.setBounds(770, 30, 100, 23);

        jPanel2.add(pnCabDocumentos, BorderLayout.CENTER);

        jPanel4.setBackground(new Color(0, 120, 53));
        jPanel4.setBorder(BorderFactory.createTitledBorder(""));
        jPanel4.setForeground(new Color(255, 255, 255));
        jPanel4.setPreferredSize(new Dimension(80, 30));
        jPanel4.setLayout(null);

        jLabel5.setFont(new Font("Tahoma", Font.BOLD, 16));
        jLabel5.setForeground(new Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Importe :");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(0, 2, 110, 26);

        lblImporteCobrar.setFont(new Font("Digital-7", Font.BOLD, 16));
        lblImporteCobrar.setForeground(new Color(255, 255, 255));
        lblImporteCobrar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImporteCobrar.setText("0.00");
        jPanel4.add(lblImporteCobrar);
        lblImporteCobrar.setBounds(120, 2, 90, 26);

        lblCuotas.setFont(new Font("Digital-7", Font.BOLD, 16));
        lblCuotas.setForeground(new Color(255, 255, 255));
        lblCuotas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCuotas.setText("Cuotas  :");
        jPanel4.add(lblCuotas);
        lblCuotas.setBounds(710, 2, 90, 26);

        txtNroCuotas.setFont(new Font("Digital-7", Font.BOLD, 16));
        txtNroCuotas.setForeground(new Color(255, 255, 255));
        txtNroCuotas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtNroCuotas.setText("0.00");
        jPanel4.add(txtNroCuotas);
        txtNroCuotas.setBounds(810, 2, 60, 26);

        lblImpMora.setFont(new Font("Digital-7", Font.BOLD, 16));
        lblImpMora.setForeground(new Color(255, 255, 255));
        lblImpMora.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImpMora.setText("0.00");
        jPanel4.add(lblImpMora);
        lblImpMora.setBounds(300, 2, 80, 26);

        jLabel11.setFont(new Font("Tahoma", Font.BOLD, 16));
        jLabel11.setForeground(new Color(255, 255, 255));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Mora: ");
        jPanel4.add(jLabel11);
        jLabel11.setBounds(210, 2, 80, 26);

        jLabel14.setFont(new Font("Tahoma", Font.BOLD, 16));
        jLabel14.setForeground(new Color(255, 255, 255));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Total a Pagar: ");
        jPanel4.add(jLabel14);
        jLabel14.setBounds(410, 2, 160, 26);

        lblImpMora1.setFont(new Font("Digital-7", Font.BOLD, 16));
        lblImpMora1.setForeground(new Color(255, 255, 255));
        lblImpMora1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImpMora1.setText("0.00");
        jPanel4.add(lblImpMora1);
        lblImpMora1.setBounds(580, 2, 130, 26);

        jPanel2.add(jPanel4, BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel3.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(800, 100));
        jPanel5.setLayout(new BorderLayout());

        pnlTotales.setLayout(null);

        txtTotalVuelto.setEditable(false);
        txtTotalVuelto.setFont(new Font("Tahoma", Font.BOLD, 13));
        txtTotalVuelto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalVuelto.setText("0.00");
        pnlTotales.add(txtTotalVuelto);
        txtTotalVuelto.setBounds(670, 20, 120, 30);

        txtTotImporte.setEditable(false);
        txtTotImporte.setFont(new Font("Tahoma", Font.BOLD, 13));
        txtTotImporte.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotImporte.setText("0.00");
        pnlTotales.add(txtTotImporte);
        txtTotImporte.setBounds(200, 20, 130, 30);

        txtImpRecibido_s.setEditable(false);
        txtImpRecibido_s.setFont(new Font("Tahoma", Font.BOLD, 13));
        txtImpRecibido_s.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpRecibido_s.setText("0.00");
        pnlTotales.add(txtImpRecibido_s);
        txtImpRecibido_s.setBounds(360, 20, 130, 30);

        txtImpRecibido_d.setEditable(false);
        txtImpRecibido_d.setFont(new Font("Tahoma", Font.BOLD, 13));
        txtImpRecibido_d.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpRecibido_d.setText("0.00");
        pnlTotales.add(txtImpRecibido_d);
        txtImpRecibido_d.setBounds(520, 20, 130, 30);

        lblImporte4.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblImporte4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte4.setText("IMPORTE");
        pnlTotales.add(lblImporte4);
        lblImporte4.setBounds(200, 0, 130, 20);

        lblImporte3.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblImporte3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte3.setText("IMP.RECIBIDO S/.");
        pnlTotales.add(lblImporte3);
        lblImporte3.setBounds(360, 0, 130, 20);

        lblImporte2.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblImporte2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte2.setText("VUELTO");
        pnlTotales.add(lblImporte2);
        lblImporte2.setBounds(670, 0, 120, 20);

        lblImporte5.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblImporte5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte5.setText("IMP.RECIBIDO $");
        pnlTotales.add(lblImporte5);
        lblImporte5.setBounds(520, 0, 130, 20);

        jPanel5.add(pnlTotales, BorderLayout.CENTER);

        pblButton.setPreferredSize(new Dimension(0, 40));
        pblButton.setLayout(null);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.setLabel("Grabar");
        btnGrabar.setMargin(new Insets(0, 0, 0, 0));
        btnGrabar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pblButton.add(btnGrabar);
        btnGrabar.setBounds(0, 1, 100, 38);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        btnSalir.setText("Cancelar");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.setMargin(new Insets(0, 0, 0, 0));
        btnSalir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pblButton.add(btnSalir);
        btnSalir.setBounds(100, 1, 100, 38);

        // The concept field is read-only but still focusable, so F1 and Enter reach its key
        // handler; the id and description are preset.
        txtIdconcepto.setEditable(false);
        txtIdconcepto.setText("6607");
        txtIdconcepto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtIdconceptoKeyPressed(evt);
            }
        });
        pblButton.add(txtIdconcepto);
        txtIdconcepto.setBounds(250, 3, 40, 26);

        txtConcepto.setEditable(false);
        txtConcepto.setText("COBRO DE CUENTAS DE COBRANZA DUDOSA VENTAS AL CREDITO");
        pblButton.add(txtConcepto);
        txtConcepto.setBounds(290, 3, 380, 26);

        jPanel5.add(pblButton, BorderLayout.PAGE_END);

        jPanel3.add(jPanel5, BorderLayout.PAGE_END);

        jPanel1.setPreferredSize(new Dimension(300, 150));
        jPanel1.setLayout(new BorderLayout());

        // Placeholder model, replaced by the grid model in Cabecera.
        tblGrid.setModel(new DefaultTableModel(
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

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(317, 28));

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton3.setText("Grabar");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jLabel9.setText("    ");
        jToolBar1.add(jLabel9);

        jLabel10.setText("    ");
        jToolBar1.add(jLabel10);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png")));
        jButton6.setText("Quitar");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        lblMensaje.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblMensaje.setText("..........");
        jToolBar1.add(lblMensaje);

        jPanel1.add(jToolBar1, BorderLayout.PAGE_START);

        jPanel3.add(jPanel1, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        pack();
    }

    // Variables declaration - do not modify                     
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
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblBanco;
    private javax.swing.JLabel lblCuenta;
    private javax.swing.JLabel lblCuotas;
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
    private javax.swing.JLabel lblVuelto;
    private javax.swing.JPanel pblButton;
    private javax.swing.JPanel pnCabDocumentos;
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
    // End of variables declaration                   

    private void cmbBancoItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Changing the bank reloads the account list for the newly selected bank.
     */
    private void cmbBancoActionPerformed(java.awt.event.ActionEvent evt) {
        CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
    }

    /**
     * F1 always opens the collector list. Enter looks the typed id up, or opens the list when the
     * field is blank; Teclas also handles Enter here and moves focus to txtRboRef.
     */
    private void txtIdPersonalKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_F1) {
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

    /**
     * Enter here is the only path that adds a payment row. The payment-form check, a non-blank
     * amount, the general checks and the control selection must all pass, in that order, before
     * AddDatos and totales run.
     */
    private void txtImporteRecibidoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (validaPagos()) {
                if (Gutil.isNotBlank(txtImporteCobrar.getText().trim())) {
                    if (validacionescajas()) {
                        if (ValidaSelects()) {
                            AddDatos();
                            totales();
                        }
                    }
                } else {
                    lblMensaje.setText("INGRESE EL IMPORTE A COBRAR");
                }
            }
        }
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        opGrabar();
    }

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Consumes every typed character once four are present, so typing over a selection is blocked
     * at that length too.
     */
    private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {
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
        HabilitarEstadoCredito();
    }

    /**
     * Changing the card reloads the accounts linked to the selected card.
     */
    private void cmbTarjetaActionPerformed(java.awt.event.ActionEvent evt) {
        CargarCuentaTarjeta(Integer.valueOf(cboTarjeta.getSelectedValue().toString()));
    }

    /**
     * F1 opens the concept list. Enter looks up whatever id is typed, because both branches call
     * Listarconcepto.
     */
    private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_F1) {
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

    /**
     * Enter on the mora field jumps straight to the received amount with its text selected.
     */
    private void txtMoraKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtImporteRecibido.selectAll();
            txtImporteRecibido.requestFocus();
        }
    }

    /**
     * A double click asks for authorization. Only op 1 from that dialog unlocks the mora field and
     * records who authorized it, which Grabar sends with the movement.
     */
    private void txtMoraMouseClicked(java.awt.event.MouseEvent evt) {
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

    /**
     * The Fecha label offers the same authorization as a double click on the mora field.
     */
    private void jLabel2MouseClicked(java.awt.event.MouseEvent evt) {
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
        CalcularMora();
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Runs the dialog on its own with Nimbus when that look and feel is installed, using the
     * constructor without payment data; closing the window ends the JVM.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmVisorAmortizCreditosClientes.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmVisorAmortizCreditosClientes.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmVisorAmortizCreditosClientes.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmVisorAmortizCreditosClientes.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frmVisorAmortizCreditosClientes dialog = new frmVisorAmortizCreditosClientes(new javax.swing.JFrame(), true);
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

//<editor-fold desc="ACCIONARCULAR ESCAPE Y/O F5" defaultstate="collapsed"> 
    /**
     * @return el panel raiz con las teclas Escape, F5 y F2 registradas
     */
    @Override
    protected JRootPane createRootPane() {
        // JDialog's constructor calls this override before this class's fields are initialized, so
        // the actions touch fields only when a key is pressed. Escape hides the dialog, F5 runs
        // opGrabar, and F2 has an empty action.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                opGrabar();
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes these keys work from whichever component in the dialog has
        // focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    //</editor-fold> 

    private void setJTexFieldChanged_Amortiza(JTextField txt) {
        // Recomputes the pending amount and checks for overpayment on every insert or remove in
        // the given field; printItAmortiza ignores attribute-only CHANGE events.
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {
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
     * Amount typed in txtImporteCobrar, parsed after removing its display format.
     */
    double MONTO_AMORTIZA;
    /**
     * Amount owed minus what the grid and the typed amount already cover, in soles; a negative
     * value means overpayment.
     */
    double IMPORTE_PENDIENTE;
    /**
     * Sum of the grid's amount column in soles, with USD rows converted at the exchange rate.
     */
    double TOTAL_LISTA = 0;
    double IMP_MORA = 0;

    /**
     * setText on a field fires a remove followed by an insert, so a programmatic update runs the
     * recalculation twice, the first time with the field empty.
     */
    private void printItAmortiza(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
            txtChanged_amortizacion();
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
            txtChanged_amortizacion();
        }
    }

    /**
     * Rebuilds the amount owed, compares it with what the grid and the typed amount cover, and
     * shows the remainder in lblMensaje. An empty amount or mora counts as 0.0. The overpayment
     * warning does not reject the value; it only selects the text.
     */
    private void txtChanged_amortizacion() {
        String val_amotiza = null;
        val_amotiza = format.QuitarFormatNumer(txtImporteCobrar.getText());
        String val_mora = null;
        val_mora = format.QuitarFormatNumer(txtMora.getText());
        if (!Gutil.isNotBlank(val_amotiza)) {
            val_amotiza = "0.0";
        }
        if (!Gutil.isNotBlank(val_mora)) {
            val_mora = "0.0";
        }
        System.err.println("  MONTO_TOTAL=>: " + MONTO_TOTAL);
        System.err.println("  <<IMPORTE_COBRAR>>=>: " + IMPORTE_COBRAR);
        System.err.println("IMP_DSCTO_MORA : " + IMP_DSCTO_MORA);
        // The amount owed is MONTO_TOTAL + IMPORTE_MORA - IMP_DSCTO_MORA, rounded through
        // FormatMoney; for example 500 + 20 - 5 gives 515.
        IMPORTE_COBRAR = MONTO_TOTAL + IMPORTE_MORA;
        MONTO_AMORTIZA = Double.parseDouble(val_amotiza);
        IMPORTE_COBRAR = Double.valueOf(format.QuitarFormatNumer(format.FormatMoney(String.valueOf(IMPORTE_COBRAR - IMP_DSCTO_MORA))));
        System.err.println("  IMPORTE_COBRAR=>: " + IMPORTE_COBRAR);
        System.err.println("  IMPORTE_MORA=>: " + IMPORTE_MORA);

        double total_s = 0;
        double total_d = 0;
        // Grid rows are summed by currency as in totales.
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Model.getValueAt(i, 4).toString().equalsIgnoreCase("USD")) {
                total_d = total_d + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
            } else {
                total_s = total_s + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
            }
        }
        // Here the rate passes through QuitarFormatNumer before parsing, unlike in totales.
        TOTAL_LISTA = total_s + total_d * (Double.valueOf(format.QuitarFormatNumer(txtTipoCambio.getText())));
        // cboMoneda is compared by its display item, the same text AddDatos stores in column 4.
        // The model exists only after the numbering worker has finished.
        if (cboMoneda.getSelectedItem().equals("USD")) {
            // At a rate of 3.70, 100 USD typed with a 200 soles row gives 370 + 200 = 570; against
            // 515 owed the pending amount is -55 and the warning appears.
            EQUIVALE_SOLES = MONTO_AMORTIZA * Double.valueOf(format.QuitarFormatNumer(txtTipoCambio.getText()));
            TOT_EQUIVALE_SOLES = TOTAL_LISTA + EQUIVALE_SOLES;
            System.err.println("TOTAL EQUIVALENTE  :" + TOT_EQUIVALE_SOLES + "  TOTAL LISTA : " + TOTAL_LISTA);
            IMPORTE_PENDIENTE = IMPORTE_COBRAR - (EQUIVALE_SOLES + TOTAL_LISTA);
            if (TOT_EQUIVALE_SOLES > IMPORTE_COBRAR) {
                txtImporteCobrar.selectAll();
                JOptionPane.showMessageDialog(this, "EL MONTO AMORTIZADO\nNO PUEDE SER MAYOR QUE EL \nIMPORTE A TOTAL PAGAR |||||||||||", "Información", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            // Soles count as typed: with 515 owed, a 200 row and 300 typed, the pending amount is
            // 15.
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
        // The pending amount is shown in the status label, which validaPagos also uses for its
        // prompts.
        lblMensaje.setText("PENDIENTE : " + (format.FormatMoney(String.valueOf(IMPORTE_PENDIENTE))));
    }

    /**
     * Recomputes the change on every insert or remove in the received-amount field.
     */
    private void setJTexFieldChanged_vuelto(JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {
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
     * Same event filter as printItAmortiza: CHANGE is ignored, and insert and remove run
     * txtChanged.
     */
    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    /**
     * Turns each edit of the mora field into a new discount through quitarMora.
     */
    private void setJTexFieldChanged_mora(JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {
            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Same event filter as printItAmortiza, calling quitarMora.
     */
    private void printItQuitarMora(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
            quitarMora();
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
            quitarMora();
        }
    }

    /**
     * Turns an edited mora into a discount and rewrites the amount owed. Writing txtImporteCobrar
     * at the end runs txtChanged_amortizacion through its listener.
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
        // The discount is the original mora minus the edited one. Both texts are parsed with
        // Double.valueOf, without QuitarFormatNumer, so they must be plain numbers.
        IMP_DSCTO_MORA = (Double.valueOf(val_imp_mora) - Double.valueOf(val_mora));
        System.err.println("val_imp_mora: " + val_imp_mora);
        System.err.println("val_mora: " + val_mora);
        System.err.println("IMP_DSCTO_MORA: " + IMP_DSCTO_MORA);
        // The amount owed restarts from IMPORTE_TOTAL_COBRAR: 512.50 with a mora of 12.50 edited
        // to 2.50 gives a discount of 10 and 502.50 owed.
        IMPORTE_COBRAR = (IMPORTE_TOTAL_COBRAR);
        IMPORTE_COBRAR = IMPORTE_COBRAR - IMP_DSCTO_MORA;
        txtSaldoPagar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR), 2));
        txtImporteCobrar.setText(format.FormatMoney(String.valueOf(IMPORTE_COBRAR), 2));

    }

    /**
     * Recomputes the change whenever the received amount changes. Blank input does nothing, and
     * text that does not parse shows a warning and returns focus to the field.
     */
    private void txtChanged() {
        try {
            if (!Gutil.isNotBlank(txtImporteRecibido.getText())) {
            } else {
                // The received amount is parsed as typed, while the amount to pay is parsed after
                // its display format is removed.
                MONTO_RECIBIDO = (Double.valueOf(txtImporteRecibido.getText()));
                MONTO_PAGAR = (Double.parseDouble(format.QuitarFormatNumer(txtImporteCobrar.getText())));
                if (MONTO_PAGAR > 0) {
                    // When the grid plus the typed amount already exceed the amount owed, the
                    // amount field is reset to 0.00, which runs txtChanged_amortizacion again; the
                    // change below still uses the MONTO_PAGAR read before the reset.
                    if (TOT_EQUIVALE_SOLES > IMPORTE_COBRAR) {
                        JOptionPane.showMessageDialog(null, "EL MONTO AMORTIZADO\nNO PUEDE SER MAYOR QUE EL \nIMPORTE A TOTAL PAGAR |||||||||||", "Información", JOptionPane.WARNING_MESSAGE);
                        txtImporteCobrar.setText("0.00");
                    }
                    if (cboMoneda.getSelectedItem().equals("USD")) {

                        // Both currency branches compute the same difference, amount to pay minus
                        // amount received, in the currency typed; 80 to pay with 100 received
                        // shows -20.
                        MONTO_VUELTO = (MONTO_PAGAR - MONTO_RECIBIDO);
                    } else {
                        MONTO_VUELTO = (MONTO_PAGAR - MONTO_RECIBIDO);
                    }
                    txtMontoVuelto.setText(format.FormatMoney(String.valueOf(MONTO_VUELTO)));

                } else {
                    // An amount to pay of zero or less shows this error on every change of the
                    // received field.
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
