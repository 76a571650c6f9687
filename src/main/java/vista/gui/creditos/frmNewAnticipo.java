/*
 * Records a customer advance as a cash movement: a document whose short description is RBO takes
 * its series and next number from a background query, a person and a concept come from type-ahead
 * popups, and payment lines gathered in a grid are totalled in soles at the loaded exchange rate.
 * Construction runs initComponents and then init, whose loaders fill the combos in a fixed chain.
 * Control positions set by HabilitarEstadoCredito double as state, since Teclas and ValidaSelects
 * test the y of the bank and card combos. Grabar sends the totals, grid and chosen ids to LogCaja
 * through Adelantos or, once an advance is picked with F1, through AdelantoCuota.
 */
package vista.gui.creditos;

import Common.EDocumento;
import Common.IdSeries;
import Common.LBanco;
import Common.LCaja;
import Common.LComprobantes;
import Common.LFpago;
import Common.LMoneda;
import Common.LTarjeta;
import Common.LTcambio;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTextFieldHint;
import Components.RTable;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.seguridad.LogSeguridad;

import util.Gutil;

import vista.gui.creditos.listados.frmListAnticipos;

/**
 * Modal dialog whose fields carry the state shared between the combo loaders, the two suggestion
 * popups, the payment grid and the save; most are filled by init's chain and read again in Grabar.
 */
public class frmNewAnticipo extends javax.swing.JDialog {

    private IdSeguridad IdSeg;
    private LogSeguridad LogSeg;
    private ListTableModel tblUsscaja;
    private ComboBoxModel cboCaja;
    private sistema.IdSistema IdS;
    private sysgrif.logic.common.LogCommon LogCom;
    private ListTableModel tblComprobante;
    private ComboBoxModel cboComprobante;
    private ListTableModel tblFPago;
    private ComboBoxModel cboFPago;
    private ListTableModel tblMoneda;
    private ComboBoxModel cboMoneda;
    /**
     * Payment kind set by HabilitarEstadoCredito: 1 cheque, 2 deposit, 3 cash, 4 card, 5 any other
     * text. It stays 0 until that method first runs, and validaPagos handles 0 the same way as 3
     * and 5.
     */
    private int op_fp;
    private ListTableModel tblPlantilla;
    /**
     * Template and printer come from row 0 of the series configuration in
     * getConfiguracionPlantilla; both become null when the document has no configuration row.
     */
    private String Plantilla;
    private String impresora;

    /**
     * Becomes 1 once a client or concept popup is shown and 0 after a row is picked. While it is
     * 1, Enter or Down in the client or concept field goes into the popup grid, and Teclas does
     * not move focus on from those fields.
     */
    private int op_show;
    //clientes    
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private ModelClass ModelCli;
    /**
     * Popup holding jScrollCliente and tblGridCliente; it is built in iniCliente and hidden by
     * Seleccionar.
     */
    JPopupMenu menucliente;
    //conceptos
    JPopupMenu menuConcepto;
    /**
     * Person id sent as id_personaingdiv; set by Seleccionar from column 0 of the search result or
     * by the F1 advance list, and null until one of them runs.
     */
    private String Id_Cliente;
    private String Id_Direccion;
    private Integer id_unidad;
    private Integer id_lista;
    private String impuesto;
    private Boolean ctrl_stock;
    private String costo_alm;
    private String val_unidad;
    private String val_minimo;
    private RTable tblGridConcepto;
    private JScrollPane jScrollConcepto;
    private ModelClass ModelConcepto;
    /**
     * Concept code from column 0 of the concept result, set by SeleccionarConcepto and sent by
     * Grabar; null until a concept is picked.
     */
    private String Id_Concepto;
    private sysgrif.logic.common.LogCommon LogC;
    private ListTableModel tblConcep;
    /**
     * Most recently started concept search; any finishing worker that is not this one discards its
     * result.
     */
    private SwingWorker ultimoListadoConcepto;

    /**
     * Payment grid model; its column order, fixed by CabeceraPagos, is what AddDatos writes,
     * totales reads and IdCaja.setModelMov receives.
     */
    private ModelClass ModelPag;
    Gutil format = new Gutil();
    private ListTableModel tblTarjeta;
    private ComboBoxModel cboTarjeta;
    private ListTableModel tblCaja;
    private ComboBoxModel cboBanco;
    private IdCaja IdCaj;
    /**
     * Operation code passed unchanged as setOp to both IdCaja and IdCreditos.
     */
    private int op = 1;
    private LogCaja LogCaj;
    private String Id_movimiento;
    private IdCaja IdC;
    private ListTableModel tblMov;
    /**
     * Kept as strings and parsed with Integer.valueOf in Grabar, so they must stay numeric text.
     */
    private String Id_movcaja = "0";
    private String Id_sucursal = "0";
    private sysgrif.ident.creditos.IdCreditos IdCred;
    /**
     * Credit, instalment and credit-branch ids sent in the IdCreditos part of Grabar; as int
     * fields they start at 0.
     */
    private int ID_CREDITO;
    private int ID_CUOTA;
    private int ID_SUCURSALCREDITO;
    /**
     * "0" means no base advance was chosen. The F1 list in txtAnticipoKeyPressed replaces both
     * with the picked credit and its branch, which makes Grabar flag the movement as not a base
     * advance and call AdelantoCuota instead of Adelantos.
     */
    private String ID_CREDITOBASE = "0";
    private String ID_SUCCREDITO = "0";
    private ListTableModel tblTipocambio;
    /**
     * Exchange-rate id from row 0 of the rate table, or 1 when that table is empty; sent as the
     * movement's rate id.
     */
    private int Id_Tipocambio;

    /**
     * initComponents must come first because init configures, fills and moves the components it
     * creates.
     */
    public frmNewAnticipo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        init();

    }

    /**
     * Order matters: the combo chain runs before anything reads the combo models, the popup grids
     * and scroll panes are created before iniCliente and iniConcepto configure them, and
     * desplazamientos runs after all components are already in pnlCab so each of them receives the
     * key listener.
     */
    private void init() {
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        Cargarusuariocaja();
        this.tblGridCliente = new RTable();
        this.jScrollCliente = new JScrollPane();
        this.tblGridConcepto = new RTable();
        this.jScrollConcepto = new JScrollPane();
        // Styles the payment grid; CabeceraPagos then replaces its placeholder model.
        format.MetroTableUI(tblGrid, jScrollPane1);
        iniCliente();
        iniConcepto();
        CabeceraPagos();
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Every edit of the received amount recomputes the change through txtChanged.
        setJTexFieldChanged_vuelto(txtImporteRecibido);
        desplazamientos();
        // Defaults the movement date to today; Grabar uses this one date for the emission, due and
        // registration dates alike.
        txtFecha_Hasta.setDate(format.getDateOfDay());

    }

    /**
     * First link of the loading chain: each loader sets its combo model and then calls the next,
     * ending in ListarTipocambio, so calling any link reloads everything after it. The cash combo
     * receives the model returned by LCaja.CboBanco.
     */
    private void Cargarusuariocaja() {

        this.cboCaja = LCaja.CboBanco();
        this.cmbCaja.setModel(cboCaja);
        CargarComprobante();

    }

    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();

        // Keeps only documents whose short description is RBO in any letter case, so "rbo"
        // qualifies and "RBO2" does not; when none qualify the combo is left empty.
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("RBO");
            }
        });
        for (EDocumento eDocumento : search) {
            // Each entry pairs the document id, read back as the selected value by the series
            // query and by Grabar, with its short description as the shown text.
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
        llenarFormaPago();
    }

    private void llenarFormaPago() {
        // Payment methods; their item text is what HabilitarEstadoCredito matches against the four
        // fixed words.
        cboFPago = LFpago.CboFormaPago();
        cmbFPago.setModel(cboFPago);
        llenarMoneda();
    }

    private void llenarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        // Selects payment value "03" and then "01", so "01" is the selection in effect when the
        // bank and card combos load.
        cboFPago.setSelectedValue("03");
        cboFPago.setSelectedValue("01");
        ListarBanco();

    }

    private void ListarBanco() {
        // Bank model; its selected value must parse as an integer for ValidaSelects and is stored
        // in the grid's bank id column.
        cboBanco = LBanco.CboBanco();
        cmbBanco.setModel(cboBanco);
        Listartarjetas();
    }

    private void Listartarjetas() {
        cboTarjeta = LTarjeta.CboTarjeta();
        cmbTarjeta.setModel(cboTarjeta);
        // Selects payment value "01" again once the card model is in place, just before the rate
        // is loaded.
        cboFPago.setSelectedValue("01");
        ListarTipocambio();
        if (op == 2) {

        }

    }

    /**
     * Takes the current rate from the static table LTcambio.getTCambio: row 0 gives the id in
     * column 0 and the rate in column 1. The rate is formatted as money and then stripped of its
     * number formatting so totales can parse the label with Double.valueOf. With no rows the id
     * falls back to 1 and the rate to "0.00", and dollar lines then add nothing to the soles
     * totals.
     */
    private void ListarTipocambio() {

        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }

        // Clears the shared system and common-logic references; getConfiguracionPlantilla creates
        // a fresh LogCommon each time it runs.
        IdS = null;
        LogCom = null;
    }

    // Places the payment controls for the selected payment method; unused ones are moved to y=600, outside the panel
    private void HabilitarEstadoCredito() {

        // matches() compares the whole item text, ignoring case: "Cheque" enters this branch while
        // "CHEQUE DIFERIDO" would fall through to the next test. Each branch sets op_fp for
        // validaPagos, and the y it leaves on the bank and card combos is what Teclas and
        // ValidaSelects test against 139.
        Pattern cheque = Pattern.compile("CHEQUE", Pattern.CASE_INSENSITIVE);
        String cadcheque = cboFPago.getSelectedItem().toString();
        Matcher fitcheque = cheque.matcher(cadcheque);
        if (fitcheque.matches()) {
            op_fp = 1;
            // Cheque and deposit share one layout: bank combo and operation number on row 139,
            // then amount, received and change on row 166.
            cmbBanco.setBounds(100, 139, 280, 26);
            lblBanco.setText("Banco :");
            lblBanco.setBounds(0, 139, 97, 26);
            cmbTarjeta.setBounds(100, 600, 280, 26);
            txtNroOperacion.setBounds(400, 139, 150, 26);
            txtImporteCobrar.setBounds(100, 166, 120, 30);
            txtImporteRecibido.setBounds(250, 166, 120, 30);
            lblImporte.setBounds(0, 166, 97, 30);
            txtMontoVuelto.setBounds(450, 166, 100, 30);
            lblVuelto.setBounds(320, 166, 100, 30);
        } else {
            Pattern deposito = Pattern.compile("DEPOSITO", Pattern.CASE_INSENSITIVE);
            String caddeposito = cboFPago.getSelectedItem().toString();
            Matcher fitdeposito = deposito.matcher(caddeposito);
            if (fitdeposito.matches()) {
                op_fp = 2;
                cmbBanco.setBounds(100, 139, 280, 26);
                lblBanco.setBounds(0, 139, 97, 26);
                cmbTarjeta.setBounds(100, 600, 280, 26);
                txtNroOperacion.setBounds(400, 139, 150, 26);
                txtImporteCobrar.setBounds(100, 166, 120, 30);
                txtImporteRecibido.setBounds(250, 166, 120, 30);
                lblImporte.setBounds(0, 166, 97, 30);
                txtMontoVuelto.setBounds(450, 166, 100, 30);
                lblVuelto.setBounds(320, 166, 100, 30);
                lblBanco.setText("Banco :");
            } else {
                Pattern efectivo = Pattern.compile("EFECTIVO", Pattern.CASE_INSENSITIVE);
                String cadefectivo = cboFPago.getSelectedItem().toString();
                Matcher fitefectivo = efectivo.matcher(cadefectivo);
                if (fitefectivo.matches()) {
                    op_fp = 3;
                    // Cash lifts the amount, received and change fields to row 139, so Teclas
                    // reaches the amount straight from the currency combo.
                    cmbBanco.setBounds(106, 600, 280, 26);
                    lblBanco.setBounds(0, 600, 97, 26);
                    cmbTarjeta.setBounds(100, 600, 280, 26);
                    txtNroOperacion.setBounds(390, 600, 160, 26);
                    txtImporteCobrar.setBounds(100, 139, 120, 30);
                    lblImporte.setBounds(0, 139, 97, 30);
                    txtImporteRecibido.setBounds(250, 139, 120, 30);
                    txtMontoVuelto.setBounds(450, 139, 100, 30);
                    lblVuelto.setBounds(320, 139, 100, 30);

                } else {
                    Pattern tarjeta = Pattern.compile("TARJETA", Pattern.CASE_INSENSITIVE);
                    String cadtarjeta = cboFPago.getSelectedItem().toString();
                    Matcher fittarjeta = tarjeta.matcher(cadtarjeta);
                    if (fittarjeta.matches()) {
                        op_fp = 4;
                        // Card keeps the bank combo out of view but puts its label on row 139
                        // renamed "Tarjeta :", where it captions the card combo; choosing cheque
                        // or deposit afterwards sets the text back to "Banco :".
                        cmbBanco.setBounds(90, 600, 280, 26);
                        lblBanco.setBounds(0, 139, 97, 26);
                        lblBanco.setText("Tarjeta :");
                        txtNroOperacion.setBounds(400, 139, 150, 26);
                        cmbTarjeta.setBounds(100, 139, 280, 26);
                        txtImporteCobrar.setBounds(100, 166, 120, 30);
                        txtImporteRecibido.setBounds(250, 166, 120, 30);
                        lblImporte.setBounds(0, 166, 97, 30);
                        txtMontoVuelto.setBounds(450, 166, 100, 30);
                        lblVuelto.setBounds(320, 166, 100, 30);
                    } else {
                        // Any other payment text gets the cash layout with op_fp 5, which
                        // validaPagos checks the same way as cash.
                        op_fp = 5;
                        cmbBanco.setBounds(106, 600, 280, 26);
                        lblBanco.setBounds(0, 600, 97, 26);
                        cmbTarjeta.setBounds(100, 600, 280, 26);
                        txtNroOperacion.setBounds(390, 600, 160, 26);
                        txtImporteCobrar.setBounds(100, 139, 120, 30);
                        lblImporte.setBounds(0, 139, 97, 30);
                        txtImporteRecibido.setBounds(250, 139, 120, 30);
                        txtMontoVuelto.setBounds(450, 139, 100, 30);
                        lblVuelto.setBounds(320, 139, 100, 30);
                    }
                }
            }
        }
    }

    /**
     * Defines 15 columns. totales reads 4 (currency symbol), 5 (amount), 6 (received) and 8
     * (change); columns 9 to 14 carry the currency, payment, bank and card ids plus a detail id
     * and an op flag for the saved movement. Hidden columns 1, 2, 3 and 9 to 14 stay in the model,
     * so only the method, currency, amount, received, soles equivalent and change are shown.
     */
    private void CabeceraPagos() {
        this.ModelPag = new ModelClass();
        ModelPag.addColumn("F/Pago");
        ModelPag.addColumn("Banco");
        ModelPag.addColumn("Tarjeta");
        ModelPag.addColumn("Nro/Operación");
        ModelPag.addColumn("M");
        ModelPag.addColumn("Importe(S/ | $)");
        ModelPag.addColumn("Imp.Recibido(S/.| $ )");
        ModelPag.addColumn("Equivale(S/.)");
        ModelPag.addColumn("Vuelto(S/.| $)");
        ModelPag.addColumn("idMoneda");
        ModelPag.addColumn("idFormaPago");
        ModelPag.addColumn("idBanco");
        ModelPag.addColumn("idTarjeta");
        ModelPag.addColumn("iddetmov");
        ModelPag.addColumn("op");

        this.tblGrid.setModel(ModelPag);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(140);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(140);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(140);
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{1, 2, 3, 9, 10, 11, 12, 13, 14});
    }

    /**
     * Appends one payment line built from the current inputs; the value order must follow the
     * columns of CabeceraPagos, and it must run before the caller clears the input fields.
     */
    private void AddDatos() {
        // The change text is amount minus received. Only a negative change, meaning more was
        // received, is kept: received 150 against 100 gives -50.00, stored as is, while a positive
        // 20.00 would be stored as 0.00. Non-numeric text makes Double.valueOf throw here.
        double vuelto = Double.valueOf(format.QuitarFormatNumer(txtMontoVuelto.getText()));
        String val_vuelto = "0.00";
        if (vuelto < 0) {
            val_vuelto = txtMontoVuelto.getText();
        } else {
            val_vuelto = "0.00";
        }
        String banco = "0";
        // The bank and card name columns take the combo text only when that combo sits at y 58;
        // otherwise the bank column is empty and the card column "0". The id columns further on
        // take the selected values whatever the layout.
        if (cmbBanco.getLocation().y == 58) {
            banco = cboBanco.getSelectedItem().toString();
        } else {
            banco = "";
        }

        String tarjeta = "0";
        if (cmbTarjeta.getLocation().y == 58) {
            tarjeta = cboTarjeta.getSelectedItem().toString();
        } else {
            tarjeta = "0";

        }


        // The last two values put 0 in the detail id column and 1 in the op column.
        ModelPag.addRow(new Object[]{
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
            1
        });
    }

    // Keyboard navigation between the header fields
    private void desplazamientos() {
        // Only the direct children of pnlCab get the listener; the popup grids live in the
        // JPopupMenus and are not reached by it.
        Component[] componentes = pnlCab.getComponents();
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
     * Moves focus through the header in a fixed order: Enter or Down goes forward down the form,
     * Enter or Right forward along the payment row, Up and Left back. Each test compares the event
     * source, which does not change when focus moves, so one key press moves at most one step even
     * where Enter belongs to two groups. These listeners are added after those from
     * initComponents, so a field's own keyPressed handler runs first.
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
                txtRboRef.requestFocus();
            }
            if (evt.getSource() == txtRboRef) {
                txtCliente.requestFocus();
            }
            // While a suggestion popup is open (op_show 1), Enter or Down stays on the field so
            // its own key handler can move focus into the popup grid instead.
            if (evt.getSource() == txtCliente && op_show != 1) {
                txtConcepto.requestFocus();
            }
            if (evt.getSource() == txtConcepto && op_show != 1) {
                txtGlosa.requestFocus();
            }

            if (evt.getSource() == txtGlosa) {

                cmbFPago.requestFocus();

            }

            // The operation number leads to the amount, and the amount to the received field, each
            // with its text selected so typing replaces it.
            if (evt.getSource() == txtNroOperacion) {

                txtImporteCobrar.requestFocus();
                txtImporteCobrar.selectAll();

            }

            if (evt.getSource() == txtImporteCobrar) {
                txtImporteRecibido.requestFocus();
                txtImporteRecibido.selectAll();
            }

        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbFPago) {
                cmbMoneda.requestFocus();
            }

            if (evt.getSource() == cmbMoneda) {
                // The next stop depends on the current layout: the bank combo for cheque or
                // deposit, the card combo for card, or the amount field for cash and others, each
                // recognised by sitting at y 139.
                if (cmbBanco.getLocation().y == 139) {
                    cmbBanco.requestFocus();
                } else if (cmbTarjeta.getLocation().y == 139) {
                    cmbTarjeta.requestFocus();
                } else if (txtImporteCobrar.getLocation().y == 139) {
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
            if (evt.getSource() == cmbComprobante) {
                cmbCaja.requestFocus();
            }

            if (evt.getSource() == txtSerie) {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtSerie.requestFocus();
            }

            if (evt.getSource() == txtCliente && op_show != 1) {
                txtDoccliente.requestFocus();
            }

            if (evt.getSource() == txtConcepto) {
                txtCliente.requestFocus();
            }
            if (evt.getSource() == txtGlosa) {
                txtConcepto.requestFocus();
            }

            if (evt.getSource() == cmbFPago) {

                txtGlosa.requestFocus();
            }
            if (evt.getSource() == txtNroOperacion) {

                if (cmbTarjeta.getLocation().y == 139) {
                    cmbTarjeta.requestFocus();
                } else if (cmbBanco.getLocation().y == 139) {
                    cmbBanco.requestFocus();
                }

            }

            // Back from the amount goes to the operation number when it is on row 139, otherwise
            // straight to the currency combo, mirroring the forward path.
            if (evt.getSource() == txtImporteCobrar) {
                if (txtNroOperacion.getLocation().y == 139) {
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

        // Left from the bank or card combo returns to the currency combo only when that combo is
        // the one on row 139.
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmbFPago) {
                txtGlosa.requestFocus();
            }

            if (evt.getSource() == cmbMoneda) {
                cmbFPago.requestFocus();
            }
            if (evt.getSource() == cmbBanco) {

                if (cmbBanco.getLocation().y == 139) {
                    cmbMoneda.requestFocus();
                }

            }

            if (evt.getSource() == cmbTarjeta) {
                if (cmbTarjeta.getLocation().y == 139) {
                    cmbMoneda.requestFocus();
                }

            }
        }
    }

    /**
     * Checks the current line against op_fp. Cheque, deposit and card need a non-blank operation
     * number; cash, other and the initial 0 instead refuse a positive MONTO_VUELTO, that is, less
     * received than the amount. Example: amount 100 and received 80 give change 20, so the line is
     * refused; received 120 gives -20 and passes. A failing number check also moves focus to the
     * number field.
     */
    private boolean validaPagos() {
        boolean res = true;
        System.err.println("OpFac : " + op_fp);
        if (op_fp == 1) {
            if (!Gutil.isNotBlank(txtNroOperacion.getText())) {
                res = false;
                txtNroOperacion.requestFocus();
                JOptionPane.showMessageDialog(this, "INGRESE EL NRO DE CHEQUE", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else if (op_fp == 2) {
            if (!Gutil.isNotBlank(txtNroOperacion.getText())) {
                res = false;
                txtNroOperacion.requestFocus();
                JOptionPane.showMessageDialog(this, "INGRESE EL NRO DE OPERACIÓN", "Aviso", JOptionPane.ERROR_MESSAGE);

            }

        } else if (op_fp == 4) {
            if (!Gutil.isNotBlank(txtNroOperacion.getText())) {
                res = false;
                JOptionPane.showMessageDialog(null, "Ingrese el nro de operacion", "Información", JOptionPane.WARNING_MESSAGE);
                txtNroOperacion.requestFocus();
                JOptionPane.showMessageDialog(this, "Aviso", "INGRESE EL NRO DE OPERACIÓN", JOptionPane.ERROR_MESSAGE);

            }
        } else {
            if (MONTO_VUELTO > 0) {
                JOptionPane.showMessageDialog(null, "el valor del vuelto no pude ser mayor a cero, \nverifique este corretamente ingresado  el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);
                res = false;
            }

        }

        return res;

    }

    /**
     * Runs its checks in order and stops at the first failure: series, number, amount, change
     * text, then a positive MONTO_VUELTO. A document without a configuration row has its series
     * cleared by getConfiguracionPlantilla and fails the first check. Only the change-text case
     * moves focus, to the received field.
     */
    private boolean validacionescajas() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtSerie.getText())) {
            JOptionPane.showMessageDialog(this, "La serie del comprobante no ha sido generada  ", "Información", JOptionPane.WARNING_MESSAGE);
            res = false;
        } else {
            if (!Gutil.isNotBlank(txtNumero.getText())) {
                JOptionPane.showMessageDialog(this, "Nro de comprobante no ha sido generado  ", "Información", JOptionPane.WARNING_MESSAGE);
                res = false;
            } else if (!Gutil.isNotBlank(txtImporteCobrar.getText())) {
                res = false;
                JOptionPane.showMessageDialog(this, "El importe a cobrar esta vacio  ", "Información", JOptionPane.WARNING_MESSAGE);
            } else if (!Gutil.isNotBlank(txtMontoVuelto.getText())) {
                res = false;
                JOptionPane.showMessageDialog(this, "Ingrese el monto recibido ", "Información", JOptionPane.WARNING_MESSAGE);
                txtImporteRecibido.requestFocus();
            } else {
                if (MONTO_VUELTO > 0) {
                    JOptionPane.showMessageDialog(this, "el valor del vuelto no pude ser mayor a cero, \nverifique este corretamente ingresado  el importe recibido", "Información", JOptionPane.WARNING_MESSAGE);
                    res = false;
                }
            }
        }
        return res;
    }

    /**
     * Checks only the selector in use, found by which control sits at y 139: the bank's selected
     * value must parse to a non-zero integer, and the card's must differ from "00000" ignoring
     * case. The cash layout, and any layout with none of the three at y 139, passes.
     */
    private boolean ValidaSelects() {
        boolean res = true;
        System.err.println("Loation : " + cmbBanco.getLocation().y);
        System.err.println("Loation : " + cmbTarjeta.getLocation().y);

        if (cmbBanco.getLocation().y == 139) {
            if (Integer.valueOf(cboBanco.getSelectedValue().toString()) == 0) {
                res = false;
                JOptionPane.showMessageDialog(this, "NO HA SELECCIONADO NINGUN BANCO\nPARA REALIZAR ESTA OPERACION", "Información", JOptionPane.WARNING_MESSAGE);
                cmbBanco.requestFocus();
            }
        } else if (cmbTarjeta.getLocation().y == 139) {
            if ((cboTarjeta.getSelectedValue().toString()).equalsIgnoreCase("00000")) {
                res = false;
                JOptionPane.showMessageDialog(this, "NO HA SELECCIONADO\nNINGUNA TARJETA DE PAGO", "Información", JOptionPane.WARNING_MESSAGE);
                cmbTarjeta.requestFocus();
            }

        }else if(txtImporteRecibido.getLocation().y == 139){
          res = true;  
        }
        return res;

    }
    /**
     * Recomputes the three footer totals from every grid row rather than adding the newest line,
     * so the result depends only on the rows present. Rows whose currency column is "$" are summed
     * separately; all others count as soles. Example: a soles row of 100.00 and a dollar row of
     * 50.00 at rate 3.50 give an amount total of 100 + 50 × 3.50 = 275.00.
     */
    private void totales() {
        double importe_s = 0.0;
        double importe_d = 0.0;
        double imp_recibido_s = 0.0;
        double imp_recibido_d = 0.0;
        double imp_vuelto_s = 0.0;
        double imp_vuelto_d = 0.0;
        double IMPORTE_TOTAL = 0;
        double IMPORTE_TOTAL_VUELTO = 0;
        double IMPORTE_TOTAL_RECIBIDO = 0;

        for (int i = 0; i < ModelPag.getRowCount(); i++) {

            // The "$" test ignores case and must equal the whole currency text that AddDatos took
            // from the currency combo.
            if (ModelPag.getValueAt(i, 4).toString().equalsIgnoreCase("$")) {
                imp_recibido_d = imp_recibido_d + Double.valueOf(format.QuitarFormatNumer(ModelPag.getValueAt(i, 6).toString()));
                importe_d = importe_d + Double.valueOf(format.QuitarFormatNumer(ModelPag.getValueAt(i, 5).toString()));
                imp_vuelto_d = imp_vuelto_d + Double.valueOf(format.QuitarFormatNumer(ModelPag.getValueAt(i, 8).toString()));

            } else {
                imp_recibido_s = imp_recibido_s + Double.valueOf(format.QuitarFormatNumer(ModelPag.getValueAt(i, 6).toString()));
                importe_s = importe_s + Double.valueOf(format.QuitarFormatNumer(ModelPag.getValueAt(i, 5).toString()));
                imp_vuelto_s = imp_vuelto_s + Double.valueOf(format.QuitarFormatNumer(ModelPag.getValueAt(i, 8).toString()));

            }
        }
        // Dollar sums are multiplied by the rate label's value, which must be plain numeric text
        // or Double.valueOf throws; soles sums are added as they are.
        IMPORTE_TOTAL_RECIBIDO = imp_recibido_s + (imp_recibido_d * Double.valueOf(txtTipoCambio.getText()));
        IMPORTE_TOTAL_VUELTO = imp_vuelto_s + (imp_vuelto_d * Double.valueOf(txtTipoCambio.getText()));
        IMPORTE_TOTAL = importe_s + (importe_d * Double.valueOf(txtTipoCambio.getText()));

        // Grabar later strips the formatting from these three fields to build the movement and
        // credit amounts.
        txtTotImporte.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL)));
        txtImpRecibido_s.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_RECIBIDO)));
        txtTotalVuelto.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_VUELTO)));

    }

    /**
     * Looks up the series configuration on a worker thread for the current store, transaction
     * '32', the selected document and state 1, then fills series, next number, template and
     * printer in done() on the event thread. It runs whenever the document combo fires an action
     * or receives Enter.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new sysgrif.logic.common.LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_sucursal=" + format.getIdTienda() + " and id_tranzaccion='32' "
                        + "and id_comprobante ='" + cboComprobante.getSelectedValue()
                        + "' and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    // Row 0 columns: 1 series, 2 last number used, 3 printer, 4 template.
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    txtSerie.setText(tblPlantilla.getValueAt(0, 1).toString());
                    System.err.println("Plantillas :" + Plantilla);
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    // The next number is the stored one plus one, left-padded with zeros to seven
                    // digits: 41 becomes "0000042". Longer numbers keep their length, and a
                    // non-numeric column 2 makes Integer.valueOf throw inside done().
                    correl = correl + 1;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    txtNumero.setText(String.valueOf(codigo));
                } else {
                    // Without a configuration row the series is cleared, which makes
                    // validacionescajas refuse the line; the number keeps its previous text.
                    txtSerie.setText(null);
                    Plantilla = null;
                    impresora = null;
                }
            }
        };
        work.execute();
    }

    /**
     * Builds two request objects from the form and the shared fields: IdCaja for the cash
     * movement, with the payment grid as its detail, and IdCreditos for a one-instalment credit
     * whose capital, instalment, amortisation and total all equal the footer amount. It runs on
     * the event thread, so the dialog waits for LogCaja to return. The first element of the
     * returned array decides: "Ok" shows a success message and hides the dialog, anything else
     * shows the whole array as an error.
     */
    private void Grabar() {
        IdCaj = new IdCaja();
        LogCaj = new LogCaja(format.paramsDatabase());
        IdCred = new sysgrif.ident.creditos.IdCreditos();
        IdCaj.setOp(op);
        IdCaj.setId_movcaja(Integer.valueOf(Id_movcaja));
        IdCaj.setId_caja_origen(0);
        // The destination cash box is the selected cash combo value; the origin is fixed at 0.
        IdCaj.setId_caja_destino(Integer.valueOf(cboCaja.getSelectedValue().toString()));
        IdCaj.setId_vendedor(frmLogin.Id_Persona);
        IdCaj.setId_sucursal(Integer.valueOf(Id_sucursal));
        IdCaj.setId_facturacion(0);
        IdCaj.setSerie(txtSerie.getText());
        IdCaj.setNumero(txtNumero.getText());
        // The chosen date goes through DateTime into a java.sql.Timestamp string of the form
        // yyyy-mm-dd hh:mm:ss.f; the same conversion is repeated for the credit's emission, due
        // and registration dates.
        IdCaj.setFecha_venta(new java.sql.Timestamp(new DateTime(txtFecha_Hasta.getDate()).GetDate().getTime()).toString());
        IdCaj.setDescargo(false);
        IdCaj.setImp_mora(new BigDecimal("0.00"));
        // Amounts come from the footer totals, not from the input fields; BigDecimal throws
        // NumberFormatException if a stripped total is not plain numeric text.
        IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(txtImpRecibido_s.getText())));
        IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(txtTotalVuelto.getText())));
        IdCaj.setGlosa(txtGlosa.getText());
        IdCaj.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdCaj.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdCaj.setId_tipocambio(Id_Tipocambio);
        IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
        IdCaj.setId_usuario(frmLogin.Id_Usuario);
        IdCaj.setDoc_referencia(txtRboRef.getText());
        IdCaj.setId_estado(1);
        IdCaj.setId_tranzaccion("32");
        IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
        IdCaj.setId_concepto(Id_Concepto);
        IdCaj.setSigno(1);
        // The whole payment grid, hidden id columns included, travels as the movement detail.
        IdCaj.setModelMov(ModelPag);
        IdCaj.setId_personaingdiv(Id_Cliente);
        
        // Both link fields stay 0 until an advance is picked with F1.
        IdCaj.setId_credito(Integer.valueOf(ID_CREDITOBASE));
        IdCaj.setId_sucursal_credito(Integer.valueOf(ID_SUCCREDITO));
        IdCred.setOp(op);
        IdCred.setId_credito(ID_CREDITO);
        IdCred.setFec_emision(new java.sql.Timestamp(new DateTime(txtFecha_Hasta.getDate()).GetDate().getTime()).toString());
        IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdCred.setNro_cuotas(1);
        IdCred.setImp_recargo(new BigDecimal("0"));
        IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdCred.setIntervalo_cuota(0);
        IdCred.setNro_cuotas_pago_interes(1);
        IdCred.setDias_gracia(0);
        IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdCred.setId_estado(1);
        IdCred.setId_Prodcreditos(1);
        
        // This second block fills the instalment values on the same IdCreditos object, calling
        // setOp, setId_credito, setImp_cuota, setDias_gracia and setId_estado again; setId_credito
        // now receives the base advance id instead of ID_CREDITO.
        IdCred.setOp(op);
        IdCred.setId_cuotas(ID_CUOTA);
        IdCred.setId_credito(Integer.valueOf(ID_CREDITOBASE));
        IdCred.setId_sucursal_credito(ID_SUCURSALCREDITO);
        IdCred.setNro_letra("");
        IdCred.setNro_cuota(0);
        IdCred.setFec_vencimiento(new java.sql.Timestamp(new DateTime(txtFecha_Hasta.getDate()).GetDate().getTime()).toString());
        IdCred.setImp_capital(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdCred.setImp_interes(new BigDecimal("0.00"));
        IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdCred.setImp_adicional(new BigDecimal("0.00"));
        IdCred.setImp_mora(new BigDecimal("0.00"));
        IdCred.setIntervalo_dias(0);
        IdCred.setDias_gracia(0);
        IdCred.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdCred.setFec_registro(new java.sql.Timestamp(new DateTime(txtFecha_Hasta.getDate()).GetDate().getTime()).toString());
        IdCred.setGenera_mora(true);
        IdCred.setId_estado(1);
        
        // With no base advance ("0") the movement is flagged as a base advance and saved through
        // Adelantos; otherwise it is flagged false and saved through AdelantoCuota against the
        // picked credit.
        if(ID_CREDITOBASE.equalsIgnoreCase("0")){
          IdCaj.setAnticipo_base(true);  
        }else{
            IdCaj.setAnticipo_base(false);
        }
        
        
        Object[] obj = null;
        if(ID_CREDITOBASE.equalsIgnoreCase("0")){
             obj = LogCaj.Adelantos(IdCaj,IdCred);
        }else{
            obj = LogCaj.AdelantoCuota(IdCaj,IdCred);
        }
        
        // A new glass pane replaces the one OpGrabar installed; on success it is shown behind the
        // message and removed after it.
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        rootPane.setGlassPane(glassPane);
        if (obj[0].equals("Ok")) {
            glassPane.activate("Procesando....!!");
            JOptionPane.showMessageDialog(rootPane, "Movimiento de caja efectuado con exito", "Aviso", JOptionPane.INFORMATION_MESSAGE);
            glassPane.deactivate();
            this.setVisible(false);
        } else {
            glassPane.deactivate();
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Dims the dialog and asks for confirmation, showing the series and number in bold. On OK it
     * saves through Grabar, which installs its own glass pane; on cancel the dimming is removed
     * here.
     */
    private void OpGrabar() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....!!");
        int result = format.Confirm(this, "Aviso!", "Grabar e imprimir DOCUMENTO N° <b>" + txtSerie.getText() + "-" + txtNumero.getText() + "</b>");
        if (result == JOptionPane.OK_OPTION) {
            Grabar();

        } else {
            glassPane.deactivate();
 
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        lblImporte2 = new javax.swing.JLabel();
        // JTextFieldHint wraps a new JTextField with the given hint text; the footer totals built
        // this way are read-only and start at "0.00".
        txtTotalVuelto = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        lblImporte3 = new javax.swing.JLabel();
        txtImpRecibido_s = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        txtTotImporte = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        lblImporte4 = new javax.swing.JLabel();
        txtImpRecibido_d = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        jLabel8 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        jButton6 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        txtRboRef =  new JTextFieldHint(new JTextField(),"","Nro.Rbo/Referencia");
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        cmbCaja = new javax.swing.JComboBox();
        lblVendedor = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        txtCliente = new javax.swing.JTextField();
        lblVendedor1 = new javax.swing.JLabel();
        txtCodProducto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        lblVendedor2 = new javax.swing.JLabel();
        txtGlosa = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        cmbFPago = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox();
        lblBanco = new javax.swing.JLabel();
        cmbBanco = new javax.swing.JComboBox();
        txtNroOperacion = new JTextFieldHint(new JTextField(),"","Nro Opercion/Cheque");
        cmbTarjeta = new javax.swing.JComboBox();
        lblImporte = new javax.swing.JLabel();
        txtImporteCobrar = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        lblVuelto = new javax.swing.JLabel();
        txtMontoVuelto = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        txtImporteRecibido = new JTextFieldHint(new JTextField(),"","Monto Recibido");
        jLabel5 = new javax.swing.JLabel();
        txtFecha_Hasta = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        txtAnticipo = new JTextFieldHint(new JTextField(),"","Nro.Anticipo(F1)");
        jToolBar2 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registro de anticipos de clientes");
        setPreferredSize(new java.awt.Dimension(680, 500));

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder model; CabeceraPagos installs the payment model during init.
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

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.setPreferredSize(new java.awt.Dimension(800, 50));
        // Absolute layout: every footer component is placed with setBounds.
        jPanel5.setLayout(null);

        lblImporte2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblImporte2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte2.setText("VUELTO");
        jPanel5.add(lblImporte2);
        lblImporte2.setBounds(450, 0, 140, 20);

        txtTotalVuelto.setEditable(false);
        txtTotalVuelto.setBackground(new java.awt.Color(204, 255, 204));
        txtTotalVuelto.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtTotalVuelto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalVuelto.setText("0.00");
        jPanel5.add(txtTotalVuelto);
        txtTotalVuelto.setBounds(450, 20, 140, 25);

        lblImporte3.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblImporte3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte3.setText("IMP.RECIBIDO");
        jPanel5.add(lblImporte3);
        lblImporte3.setBounds(170, 0, 120, 20);

        txtImpRecibido_s.setEditable(false);
        txtImpRecibido_s.setBackground(new java.awt.Color(204, 255, 204));
        txtImpRecibido_s.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtImpRecibido_s.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpRecibido_s.setText("0.00");
        jPanel5.add(txtImpRecibido_s);
        txtImpRecibido_s.setBounds(170, 20, 120, 25);

        txtTotImporte.setEditable(false);
        txtTotImporte.setBackground(new java.awt.Color(204, 255, 204));
        txtTotImporte.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtTotImporte.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotImporte.setText("0.00");
        jPanel5.add(txtTotImporte);
        txtTotImporte.setBounds(10, 20, 120, 25);

        lblImporte4.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblImporte4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte4.setText("IMPORTE");
        jPanel5.add(lblImporte4);
        lblImporte4.setBounds(10, 0, 120, 20);

        txtImpRecibido_d.setEditable(false);
        txtImpRecibido_d.setBackground(new java.awt.Color(204, 255, 204));
        txtImpRecibido_d.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        txtImpRecibido_d.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpRecibido_d.setText("0.00");
        jPanel5.add(txtImpRecibido_d);
        txtImpRecibido_d.setBounds(330, 20, 120, 25);

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("$ :");
        jPanel5.add(jLabel8);
        jLabel8.setBounds(290, 20, 40, 25);

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("S/.");
        jPanel5.add(jLabel11);
        jLabel11.setBounds(130, 20, 40, 25);

        jPanel1.add(jPanel5, java.awt.BorderLayout.PAGE_END);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(323, 27));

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

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/delete_folder.png"))); // NOI18N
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

        txtTipoCambio.setText("0.00");
        jToolBar1.add(txtTipoCambio);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel3.setLayout(new java.awt.BorderLayout());

        pnlCab.setPreferredSize(new java.awt.Dimension(0, 200));
        // pnlCab has no layout manager, which is what lets HabilitarEstadoCredito hide and show
        // controls by changing their bounds; a layout manager would reposition them.
        pnlCab.setLayout(null);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Referencia :");
        jLabel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
        });
        pnlCab.add(jLabel2);
        jLabel2.setBounds(250, 5, 80, 24);

        // Any action on the document combo reloads series and number through
        // getConfiguracionPlantilla.
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        cmbComprobante.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbComprobanteKeyPressed(evt);
            }
        });
        pnlCab.add(cmbComprobante);
        cmbComprobante.setBounds(100, 5, 50, 24);

        // Default series and number, replaced once getConfiguracionPlantilla finds a configuration
        // row.
        txtSerie.setText("0001");
        txtSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSerieKeyPressed(evt);
            }
        });
        pnlCab.add(txtSerie);
        txtSerie.setBounds(150, 5, 40, 24);

        txtNumero.setText("9999999");
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlCab.add(txtNumero);
        txtNumero.setBounds(190, 5, 60, 24);
        pnlCab.add(txtRboRef);
        txtRboRef.setBounds(330, 5, 100, 24);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Documento :");
        jLabel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }
        });
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 5, 97, 24);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Caja :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(430, 5, 70, 24);

        // Placeholder items, replaced by the cash model in Cargarusuariocaja.
        cmbCaja.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbCaja);
        cmbCaja.setBounds(510, 5, 140, 24);

        lblVendedor.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor.setText("Recibi de :");
        pnlCab.add(lblVendedor);
        lblVendedor.setBounds(0, 32, 97, 24);

        txtDoccliente.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtDocclienteMouseClicked(evt);
            }
        });
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlCab.add(txtDoccliente);
        txtDoccliente.setBounds(330, 32, 100, 24);

        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtClienteKeyTyped(evt);
            }
        });
        pnlCab.add(txtCliente);
        txtCliente.setBounds(100, 32, 230, 24);

        lblVendedor1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor1.setText("Por Concepto de :");
        pnlCab.add(lblVendedor1);
        lblVendedor1.setBounds(0, 59, 97, 24);

        txtCodProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodProductoKeyPressed(evt);
            }
        });
        pnlCab.add(txtCodProducto);
        txtCodProducto.setBounds(550, 59, 100, 24);

        txtConcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtConceptoKeyPressed(evt);
            }
        });
        pnlCab.add(txtConcepto);
        txtConcepto.setBounds(100, 59, 450, 24);

        lblVendedor2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor2.setText("Glosa :");
        pnlCab.add(lblVendedor2);
        lblVendedor2.setBounds(0, 85, 97, 24);
        pnlCab.add(txtGlosa);
        txtGlosa.setBounds(100, 85, 550, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Forma de Pago :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 112, 97, 24);

        cmbFPago.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Changing the payment method re-lays out the payment row and resets op_fp.
        cmbFPago.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFPagoActionPerformed(evt);
            }
        });
        pnlCab.add(cmbFPago);
        cmbFPago.setBounds(100, 112, 100, 24);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Moneda :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(210, 112, 70, 24);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbMoneda);
        cmbMoneda.setBounds(280, 112, 50, 24);

        lblBanco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBanco.setText("Banco :");
        pnlCab.add(lblBanco);
        lblBanco.setBounds(0, 150, 97, 24);

        cmbBanco.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbBanco);
        // These starting positions hold until the first HabilitarEstadoCredito call; meanwhile the
        // bank combo at y 139 is what Teclas and ValidaSelects treat as the selector in use.
        cmbBanco.setBounds(100, 139, 230, 24);
        pnlCab.add(txtNroOperacion);
        txtNroOperacion.setBounds(330, 140, 140, 24);

        cmbTarjeta.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbTarjeta);
        cmbTarjeta.setBounds(10, 170, 90, 24);

        lblImporte.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImporte.setText("Importe :");
        pnlCab.add(lblImporte);
        lblImporte.setBounds(210, 160, 60, 24);

        txtImporteCobrar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImporteCobrar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        pnlCab.add(txtImporteCobrar);
        txtImporteCobrar.setBounds(100, 166, 110, 24);

        lblVuelto.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblVuelto.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVuelto.setText("Vuelto :");
        pnlCab.add(lblVuelto);
        lblVuelto.setBounds(410, 170, 60, 24);

        txtMontoVuelto.setEditable(false);
        txtMontoVuelto.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtMontoVuelto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtMontoVuelto.setText("0.00");
        pnlCab.add(txtMontoVuelto);
        txtMontoVuelto.setBounds(480, 170, 120, 24);

        txtImporteRecibido.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImporteRecibido.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Enter here validates and adds the payment line; the released handler is empty because
        // the change is recomputed by the document listener attached in init.
        txtImporteRecibido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImporteRecibidoKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtImporteRecibidoKeyReleased(evt);
            }
        });
        pnlCab.add(txtImporteRecibido);
        txtImporteRecibido.setBounds(280, 160, 110, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Fecha :");
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlCab.add(jLabel5);
        jLabel5.setBounds(350, 112, 70, 24);
        pnlCab.add(txtFecha_Hasta);
        txtFecha_Hasta.setBounds(430, 112, 110, 24);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Anticipo base :");
        jLabel10.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel10MouseClicked(evt);
            }
        });
        pnlCab.add(jLabel10);
        jLabel10.setBounds(430, 32, 80, 24);

        // F1 in the advance field opens the advance list.
        txtAnticipo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAnticipoKeyPressed(evt);
            }
        });
        pnlCab.add(txtAnticipo);
        txtAnticipo.setBounds(510, 32, 140, 24);

        jPanel3.add(pnlCab, java.awt.BorderLayout.CENTER);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setBorderPainted(false);
        jToolBar2.setPreferredSize(new java.awt.Dimension(60, 27));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        jButton1.setText("Grabar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton2.setText("Salir");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton2);

        jPanel3.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jLabel2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel2MouseClicked
    }//GEN-LAST:event_jLabel2MouseClicked

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        getConfiguracionPlantilla();
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    private void txtSerieKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSerieKeyPressed
    }//GEN-LAST:event_txtSerieKeyPressed

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed
    }//GEN-LAST:event_txtNumeroKeyPressed

    private void jLabel3MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel3MouseClicked
    }//GEN-LAST:event_jLabel3MouseClicked

    private void txtDocclienteMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtDocclienteMouseClicked
    }//GEN-LAST:event_txtDocclienteMouseClicked

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
    }//GEN-LAST:event_txtDocclienteKeyPressed

    /**
     * Any key other than Enter or Down shows the popup when the grid holds rows. keyPressed fires
     * before the typed character reaches the document, so the popup first shows the previous
     * search's rows; the search for the new text starts from the document listener and refills the
     * grid when it finishes.
     */
    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyPressed
        if (!(evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (tblGridCliente.getRowCount() > 0) {
                showPopupsearch(evt, txtCliente);
            }
        }
        // With the popup open, Enter or Down moves focus into the grid and selects its first row,
        // where Enter then calls Seleccionar.
        if (op_show == 1) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
                if (tblGridCliente.getRowCount() > 0) {
                    jScrollCliente.requestFocus();
                    tblGridCliente.requestFocus();
                    tblGridCliente.changeSelection(0, 0, false, false);
                }
            }
        }
    }//GEN-LAST:event_txtClienteKeyPressed

    private void txtClienteKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyTyped
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            evt.consume();
        }
    }//GEN-LAST:event_txtClienteKeyTyped

    private void txtCodProductoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodProductoKeyPressed
    }//GEN-LAST:event_txtCodProductoKeyPressed

    /**
     * Same pattern as the client field, for the concept popup; Enter in the concept grid calls
     * SeleccionarConcepto.
     */
    private void txtConceptoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtConceptoKeyPressed
        if (!(evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (tblGridConcepto.getRowCount() > 0) {
                showPopupConcepto(evt, txtConcepto);
            }
        }
        if (op_show == 1) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
                if (tblGridConcepto.getRowCount() > 0) {
                    jScrollConcepto.requestFocus();
                    tblGridConcepto.requestFocus();
                    tblGridConcepto.changeSelection(0, 0, false, false);
                }
            }
        }
    }//GEN-LAST:event_txtConceptoKeyPressed

    private void cmbFPagoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbFPagoActionPerformed
        HabilitarEstadoCredito();
    }//GEN-LAST:event_cmbFPagoActionPerformed

    /**
     * Enter runs the checks in order (payment kind, non-blank amount, cash checks, selector) and
     * only when all pass appends the line, clears both inputs and recomputes totals. Clearing the
     * received field fires the change listener, which returns early on blank text. Focus goes back
     * to the payment method only when IMPORTE_COBRAR is positive.
     */
    private void txtImporteRecibidoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImporteRecibidoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (validaPagos()) {
                if (Gutil.isNotBlank(txtImporteCobrar.getText().trim())) {
                    if (validacionescajas()) {
                        if (ValidaSelects()) {
                            AddDatos();
                            txtImporteCobrar.setText("");
                            txtImporteRecibido.setText("");
                            totales();
                            double vuelto = Double.valueOf(format.QuitarFormatNumer(txtMontoVuelto.getText()));
                            if (IMPORTE_COBRAR > 0) {
                                cmbFPago.requestFocus();
                            }
                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "INGRESE EL IMPORTE A COBRAR", "Información", JOptionPane.WARNING_MESSAGE);
                }

            }

        }
    }//GEN-LAST:event_txtImporteRecibidoKeyPressed

    private void txtImporteRecibidoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImporteRecibidoKeyReleased
    }//GEN-LAST:event_txtImporteRecibidoKeyReleased

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Saving goes through the confirmation in OpGrabar.
        OpGrabar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Hides rather than disposes, so the dialog object and its state remain after it closes.
        this.setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jLabel10MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel10MouseClicked
    }//GEN-LAST:event_jLabel10MouseClicked

    /**
     * F1 opens the advance list modally; setVisible(true) blocks until it closes, with this dialog
     * dimmed meanwhile. When the list reports acepta 1, its public fields fill the client,
     * document and advance fields and set ID_CREDITOBASE and ID_SUCCREDITO, switching the save to
     * AdelantoCuota; setting the client name also starts a client search through the document
     * listener. Otherwise nothing changes.
     */
    private void txtAnticipoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAnticipoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(this);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Procesando....!!");
            frmListAnticipos f = new frmListAnticipos(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            glassPane.deactivate();

            if (f.acepta == 1) {
                Id_Cliente = f.ID_CLIENTE;
                txtCliente.setText(f.CLIENTE);
                txtDoccliente.setText(f.DNI);
                txtAnticipo.setText(f.DOCUMENTO);
                ID_CREDITOBASE = f.IDCREDITO;
                ID_SUCCREDITO = f.ID_SUCCREDITO;
            }
        }
    }//GEN-LAST:event_txtAnticipoKeyPressed

    /**
     * Enter on the document combo reloads series and number, as an action on the combo does.
     */
    private void cmbComprobanteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cmbComprobanteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            getConfiguracionPlantilla();
        }
    }//GEN-LAST:event_cmbComprobanteKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to Nimbus when it is installed; any failure is logged and the default look
            // and feel remains.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewAnticipo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewAnticipo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewAnticipo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewAnticipo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>


        /*
         * Create and display the form
         */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs the dialog on its own with a throwaway parent frame, ending the process
                // when the window closes.
                frmNewAnticipo dialog = new frmNewAnticipo(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    
    /**
     * Builds the client suggestion popup: the grid inside jScrollCliente inside menucliente,
     * styled like the payment grid. It relies on init having created the grid and scroll pane
     * first, and hooks the client field's document listener so each edit starts a search.
     */
    private void iniCliente(){
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(550,250));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        Cabecera();
        setJTexFieldChanged_cliente(txtCliente);

        // Enter on a grid row copies that person back to the form.
        tblGridCliente.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }
        });
    } 
    /**
     * Seven columns, matching the seven values CargarCliete copies per row from result columns 0,
     * 1, 2, 3, 10, 11 and 18.
     */
    private void Cabecera() {
        ModelCli = new ModelClass();

        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("ESTADO");
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);

    }
    private IdPersona IdP;
    private LogPersona LogP;
    private ListTableModel tblPer;
    private SwingWorker ultimoListadoCliente;
    double MONTO_AMORTIZA;
    double IMPORTE_PENDIENTE;

    /**
     * Searches people whose document, name or trade name contains the text, ignoring case. It runs
     * on every edit, so several workers can overlap, and only the latest one fills the
     * table. Columns 0-3, 10, 11 and 18 of the result are shown.
     */
    private void CargarCliete(final String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                // Document, name and trade name are joined before matching, so a term may span two
                // of them: document 12345678 followed by name PEREZ matches "78PE". The text is
                // upper-cased, escaped by literal and wrapped in % wildcards, so an empty field
                // gives '%%', which matches any non-null joined text.
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike E'%" + literal(condi.toUpperCase()) + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                // A worker that is no longer the latest drops its result, so a slow search for
                // older text cannot overwrite a grid already filled for newer text.
                if (this != ultimoListadoCliente) {
                    return;
                }
                tblPer = resultado;
                try {
                    // The grid is cleared before rows are copied; if the result is null, the
                    // NullPointerException is swallowed after the clear, leaving the grid empty.
                    Gutil.limpiarDatos(tblGridCliente, ModelCli);

                    // Only some result columns are shown, but Seleccionar reads the full result
                    // row through tblPer rather than the grid.
                    for (int i = 0; i < tblPer.getRowCount(); i++) {
                        ModelCli.addRow(new Object[]{
                            tblPer.getValueAt(i, 0),
                            tblPer.getValueAt(i, 1),
                            tblPer.getValueAt(i, 2),
                            tblPer.getValueAt(i, 3),
                            tblPer.getValueAt(i, 10),
                            tblPer.getValueAt(i, 11),
                            tblPer.getValueAt(i, 18)

                        });
                    }

                } catch (NullPointerException e) {
                }
            }
        };
        // Recorded before execute on the event thread, where done() also runs, so the comparison
        // in done() sees the latest assignment.
        ultimoListadoCliente = work;
        work.execute();
    }
    
    /**
     * Copies the highlighted row's id, name and document from tblPer, indexing it with the grid's
     * row number, so grid rows must stay in the order done() added them. Setting the name fires
     * the document listener, so one more search runs for the chosen name while the popup is
     * already hidden. Resets op_show and moves on to the concept field.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        menucliente.setVisible(false);
        op_show = 0;
        txtConcepto.requestFocus();

    }
     /**
      * Every insert or remove on the field starts a CargarCliete search; setText on a non-empty
      * field produces a remove and then an insert, so two searches start and only the second fills
      * the grid.
      */
     private void setJTexFieldChanged_cliente(JTextField txt) {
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

    /**
     * CHANGE events, which report attribute changes rather than text, are ignored; inserts and
     * removes both start a search.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }
        }
    }

    /**
     * A NullPointerException while starting the search is swallowed, leaving the previous
     * suggestions in place.
     */
    private void ChangedCliente() {
        try {
            CargarCliete(txtCliente.getText());
        } catch (NullPointerException e) {
        }
    }
    
       /**
     * *
     * Muestra las sugerencias del auto complentado
     *
     * @param ae KeyEvent
     * @param c Component 0
     */
    private void showPopupsearch(KeyEvent ae, java.awt.Component c) {
        Point p = c.getLocationOnScreen();
        // The popup is first shown at the dialog's origin and then moved 25 pixels below the
        // field's screen position; focus returns to the field so typing continues, and op_show
        // becomes 1.
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
    }
       /**
        * Same structure as iniCliente for concepts: grid, scroll pane and popup, a document
        * listener on the concept field, and Enter in the grid calling SeleccionarConcepto.
        */
       private void iniConcepto(){
        tblGridConcepto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridConcepto.setSelectAllForEdit(true);
        tblGridConcepto.setSelectAllForKeyEvent(true);
        tblGridConcepto.setBorder(BorderFactory.createEmptyBorder());
        jScrollConcepto.setViewportView(tblGridConcepto);
        jScrollConcepto.setBorder(BorderFactory.createEmptyBorder());
        jScrollConcepto.setPreferredSize(new java.awt.Dimension(550,250));
        format.MetroTableUI(tblGridConcepto, jScrollConcepto);
        menuConcepto = new JPopupMenu();
        menuConcepto.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menuConcepto.add(jScrollConcepto);
        jScrollConcepto.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        CabeceraConcepto();
        setJTexFieldChanged_concepto(txtConcepto);

        tblGridConcepto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    SeleccionarConcepto();
                }
            }
        });
    } 
       
       /**
        * Uses column 0 both as the concept id sent by Grabar and as the code shown in the code
        * field, and column 1 as the text. As with clients, setting the text starts one more
        * concept search.
        */
       private void SeleccionarConcepto(){
           int row = tblGridConcepto.getSelectedRow();
        Id_Concepto = tblConcep.getValueAt(row, 0).toString();
        txtConcepto.setText(tblConcep.getValueAt(row, 1).toString());
        txtCodProducto.setText(tblConcep.getValueAt(row, 0).toString());
        menuConcepto.setVisible(false);
        op_show = 0;
        txtGlosa.requestFocus();
       }
         /**
          * Three columns, matching the three result columns ListarConepto copies per row.
          */
         private void CabeceraConcepto() {
        ModelConcepto = new ModelClass();
        ModelConcepto.addColumn("Codigo");
        ModelConcepto.addColumn("Concepto");
        ModelConcepto.addColumn("ESTADO");
        tblGridConcepto.setModel(ModelConcepto);
        tblGridConcepto.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridConcepto.getColumnModel().getColumn(1).setPreferredWidth(250);
        tblGridConcepto.getColumnModel().getColumn(2).setPreferredWidth(100);
    }
         
      private void ListarConepto(final String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                sysgrif.logic.common.LogCommon LogC = new sysgrif.logic.common.LogCommon(format.paramsDatabase());
                // Matches the escaped text anywhere in DESCRIPCION_LARGA, case-insensitively
                // through ilike; unlike the client search, the text is not upper-cased first.
                IdS.setCondicion(" where DESCRIPCION_LARGA ilike E'%" + literal(condi) + "%'");
                resultado = LogC.V_CONCEPTO(IdS);
                return resultado;
            }

            @Override
            protected void done() {
                // Stale workers drop their results, as in CargarCliete.
                if (this != ultimoListadoConcepto) {
                    return;
                }
                tblConcep = resultado;
                Gutil.limpiarDatos(tblGridConcepto, ModelConcepto);
                for (int i = 0; i < tblConcep.getRowCount(); i++) {
                    ModelConcepto.addRow(new Object[]{
                        tblConcep.getValueAt(i, 0),
                        tblConcep.getValueAt(i, 1),
                        tblConcep.getValueAt(i, 2),});
                }
            }
        };
        // Recorded before execute so the done() check above can tell the latest worker apart.
        ultimoListadoConcepto = work;
        work.execute();
    }  
      private void setJTexFieldChanged_concepto(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printItConcepto(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printItConcepto(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printItConcepto(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Same filtering as printIt: inserts and removes start a concept search, CHANGE events are
     * ignored.
     */
    private void printItConcepto(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedConcepto();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedConcepto();
            }
        }
    }
    private void ChangedConcepto() {

        ListarConepto(txtConcepto.getText());

    }

    // Escapes text for use inside an E'...' string literal
    private static String literal(String text) {
        // Example: O'Brien becomes O''Brien and a\b becomes a\\b, so the whole text stays inside
        // one literal.
        return text.replace("\\", "\\\\").replace("'", "''");
    }
    
    private void showPopupConcepto(KeyEvent ae, java.awt.Component c) {
        Point p = c.getLocationOnScreen();
        // Shown like the client popup, 25 pixels below the concept field, with focus returned to
        // the field and op_show set to 1.
        menuConcepto.show(this, 0, 0);
        menuConcepto.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
    }
    
    
    double TOTAL_LISTA = 0.00;
    double MONTO_PAGAR;
    /**
     * Formatted into the soles-equivalent column of each line by AddDatos; it starts at 0.00.
     */
    double EQUIVALE_SOLES = 0.00;
    /**
     * Compared with IMPORTE_COBRAR in txtChanged; when it is larger, the amount field is reset to
     * 0.00.
     */
    double TOT_EQUIVALE_SOLES = 0.00;
    private double MONTO_RECIBIDO;
    /**
     * Integer field compared in txtChanged and in the Enter handler of the received field; focus
     * returns to the payment method only while it is positive.
     */
    private int IMPORTE_COBRAR;

    /**
     * Signed change set by txtChanged as amount minus received: negative when more was received,
     * positive when less. validaPagos and validacionescajas refuse a positive value.
     */
    private double MONTO_VUELTO;
    
      /**
       * Listens on the received field; each insert or remove recomputes the change through
       * txtChanged.
       */
      private void setJTexFieldChanged_vuelto(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printItVuelto(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printItVuelto(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printItVuelto(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Inserts and removes recompute the change; CHANGE events are ignored.
     */
    private void printItVuelto(DocumentEvent documentEvent) {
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
      * Recomputes the change on every edit of the received field; blank text returns at once. The
      * received text is parsed as is while the amount is first stripped of formatting, so "1,000"
      * typed as received fails with NumberFormatException, shows a warning and selects the field.
      * Example: amount 100.00 and received 150 give MONTO_VUELTO -50, shown as -50.00. A zero or
      * negative amount shows an alert on each keystroke instead.
      */
     private void txtChanged() {
        try {
            if (!Gutil.isNotBlank(txtImporteRecibido.getText())) {
                return;
            } else {
                MONTO_RECIBIDO = Double.valueOf(txtImporteRecibido.getText());
                MONTO_PAGAR = Double.parseDouble(format.QuitarFormatNumer(txtImporteCobrar.getText()));
            }
            if (MONTO_PAGAR > 0) {
                if (TOT_EQUIVALE_SOLES > IMPORTE_COBRAR) {
                    JOptionPane.showMessageDialog(null, "EL MONTO AMORTIZADO\nNO PUEDE SER MAYOR QUE EL \nIMPORTE A TOTAL PAGAR |||||||||||", "Información", JOptionPane.WARNING_MESSAGE);
                    txtImporteCobrar.setText("0.00");
                }
                // Both currency branches take the same difference, so the change is expressed in
                // the currency of the entered amounts.
                if (cboMoneda.getSelectedItem().equals("$")) {

                    MONTO_VUELTO = MONTO_PAGAR - ( MONTO_RECIBIDO);

                } else {

                    MONTO_VUELTO = MONTO_PAGAR - MONTO_RECIBIDO;
                }
                txtMontoVuelto.setText(format.FormatMoney(String.valueOf(MONTO_VUELTO)));
            } else {
                JOptionPane.showMessageDialog(this, "Ingrese el Monto del Importe a pagar", "Alerta", JOptionPane.ERROR_MESSAGE);
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Dato ingresado es incorrecto \n o no a imgresado el importe a cobrar ", "Información", JOptionPane.WARNING_MESSAGE);
            txtImporteRecibido.requestFocus();
            txtImporteRecibido.selectAll();
            System.out.println(e.getMessage());
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JComboBox cmbBanco;
    private javax.swing.JComboBox cmbCaja;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbFPago;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbTarjeta;
    private javax.swing.JLabel lblBanco;
    private javax.swing.JLabel lblImporte;
    private javax.swing.JLabel lblImporte2;
    private javax.swing.JLabel lblImporte3;
    private javax.swing.JLabel lblImporte4;
    private javax.swing.JLabel lblVendedor;
    private javax.swing.JLabel lblVendedor1;
    private javax.swing.JLabel lblVendedor2;
    private javax.swing.JLabel lblVuelto;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtAnticipo;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtCodProducto;
    private javax.swing.JTextField txtConcepto;
    private javax.swing.JTextField txtDoccliente;
    /**
     * Source of every date Grabar sends; init sets it to today.
     */
    private com.toedter.calendar.JDateChooser txtFecha_Hasta;
    private javax.swing.JTextField txtGlosa;
    private javax.swing.JTextField txtImpRecibido_d;
    private javax.swing.JTextField txtImpRecibido_s;
    /**
     * Amount of the line being entered; cleared after each added line.
     */
    private javax.swing.JTextField txtImporteCobrar;
    private javax.swing.JTextField txtImporteRecibido;
    /**
     * Read-only; written by txtChanged and read back by AddDatos and validacionescajas.
     */
    private javax.swing.JTextField txtMontoVuelto;
    private javax.swing.JTextField txtNroOperacion;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtRboRef;
    private javax.swing.JTextField txtSerie;
    /**
     * A label, not a text field, holding the plain rate text that totales parses.
     */
    private javax.swing.JLabel txtTipoCambio;
    /**
     * Footer totals written by totales and read by Grabar for the movement and credit amounts.
     */
    private javax.swing.JTextField txtTotImporte;
    private javax.swing.JTextField txtTotalVuelto;
    // End of variables declaration//GEN-END:variables
}
