/*
 * Dialog that fills in and saves a cheque for a bank movement. Init starts a chain of loaders:
 * CargarMoneda, CargarComprobante, ListarTipocambio, ListarBanco (which loads the accounts of the
 * first bank) and then LlenarSerieComprobante. That last step picks the user's default series and
 * starts a SwingWorker that proposes the next seven-digit cheque number. The edit constructor runs
 * the same chain and then overwrites the form from a table row, setting op_edit to 2 so the worker
 * keeps the row's number. F1 on several fields opens lookup dialogs that store ids in fields
 * shared with Grabar. Saving goes through ValidateForm, a confirmation, and then Grabar, which
 * packs everything into an IdCaja for LogCaja.RegistrarCheque.
 */
package vista.gui.caja;

import Caja.EcuentaBanco;
import Caja.LCuentaBancaria;

import Common.EDocumento;
import Common.ESeries;
import Common.IdSeries;
import Common.LBanco;
import Common.LComprobantes;
import Common.LMoneda;
import Common.LSeries;
import Common.LTcambio;

import Components.ComboBox.ComboBoxModel;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.ident.caja.IdCaja;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.Contabilidad.configuracion.listados.frmSearchCentrocostos;
import vista.gui.creditos.listados.frmListCuentasPorPagar;
import vista.gui.listados.frmListconceptos;

/**
 * Permite generar el cheque que da origen a una transaccion bancaria
 *
 */
public class frmNewChequebancario extends javax.swing.JDialog {

    /**
     * Combo models whose selected value is an id (currency, document type) and whose shown text is
     * its label; Grabar reads ids from them, not from the JComboBox.
     */
    private ComboBoxModel cboMoneda, cboComprobante;
    /**
     * Exchange-rate table taken from LTcambio; only its first row is used, with column 0 as the id
     * and column 1 as the rate.
     */
    private ListTableModel tblTipocambio;
    Gutil format = new Gutil();
    /**
     * Id of the exchange rate sent with the movement: row 0 of tblTipocambio, or 1 when that table
     * has no rows.
     */
    private int Id_Tipocambio;
    /**
     * cboCuenta is rebuilt from cboBanco's selection each time the bank changes, so it holds only
     * the accounts of one bank in the current branch.
     */
    private ComboBoxModel cboBanco, cboCuenta;
    /**
     * Concept id, set by the concept picker, by an Enter lookup or by Editar; ValidateForm accepts
     * it in place of the text box.
     */
    private String Id_Concepto;
    /**
     * Cost-centre id; 0 until the picker or Editar sets it, and ValidateForm treats 0 plus an
     * empty text box as missing.
     */
    private int Id_Centrocostos;
    /**
     * Amount of the payable chosen in the F1 lookup, parsed from position 1 of its data list.
     */
    private Double IMPORTE_COBRAR;
    /**
     * Payee id sent to Grabar as id_personaingdiv; it comes from position 5 of the payable lookup
     * or column 18 of an edited row.
     */
    private String ID_PROVEEDOR;
    /**
     * Series model whose key is the template name and whose label is the series text; Grabar sends
     * the label as the series.
     */
    private ComboBoxModel cboSeries;
    /**
     * Logged-in user: the first element of LUsuario.Usuario(). Its person id goes into the
     * movement, and its user id picks the default series.
     */
    private EUsuario ListUsuario;
    /**
     * Template and printer from the series configuration; the worker in getConfiguracionPlantilla
     * sets both, or sets both to null when no configuration row exists.
     */
    private String Plantilla;
    private String impresora;
    /**
     * 1 for a new cheque and 2 when Editar loaded a row; it is passed as the operation code and
     * decides the numbering and which branch id is sent.
     */
    private int op_edit = 1;
    /**
     * Cheque number of the edited row, kept so the template worker does not replace it with a new
     * correlative.
     */
    private String NUMERO;
    /**
     * Both are rebuilt on every Grabar call, so nothing carries over between saves.
     */
    private IdCaja IdC;
    private LogCaja LogC;
    /**
     * Instalment ids split from the payable lookup; Editar does not set it, so it keeps whatever
     * the last lookup left, or null.
     */
    private String[] Id_Cuotas;
    /**
     * Movement id of the edited row; it stays 0 for a new cheque, and Grabar always sends it.
     */
    private int ID_MOVIMEINTO;
    /**
     * Branch of the edited row, used by Grabar in place of the current store when op_edit is 2.
     */
    private int ID_SUCURSAL;
    /**
     * Credit flag sent as op_cred: 0 by default, or column 24 of the edited row.
     */
    private int op_cuotas = 0;

    /**
     * Creates new form frmNewChequebancario
     *
     * @param parent
     * @param modal
     */
    public frmNewChequebancario(java.awt.Frame parent, boolean modal) {
        // Builds the controls first, because Init and its chain set models on combos that
        // initComponents creates.
        super(parent, modal);
        initComponents();
        Init();
    }

    /**
     * Edit constructor: Init must run before Editar so the combo models exist when Editar selects
     * values in them.
     */
    public frmNewChequebancario(java.awt.Frame parent, boolean modal, int index, ListTableModel data) {
        super(parent, modal);
        initComponents();
        Init();
        Editar(index, data);
    }

    /**
     * Copies one row of the caller's table into the form by fixed column positions, for example
     * column 23 as the movement id, 15 as the number and 12 as the branch; a null in any column
     * except 22 throws on toString.
     */
    private void Editar(int index, ListTableModel data) {
        // Set before anything else so the pending template worker, once done, writes NUMERO rather
        // than a new correlative.
        op_edit = 2;
        ID_MOVIMEINTO = Integer.valueOf(data.getValueAt(index, 23).toString());
        ID_SUCURSAL = Integer.valueOf(data.getValueAt(index, 12).toString());
        txtNumero.setText(data.getValueAt(index, 15).toString());
        NUMERO = data.getValueAt(index, 15).toString();
        // Selects by the series text, which replaces the default series chosen during Init.
        cboSeries.setSelectedItem(data.getValueAt(index, 14).toString());
        // Bank, account and currency are chosen by id value, not by the label shown.
        cboBanco.setSelectedValue(Integer.valueOf(data.getValueAt(index, 16).toString()));
        cboCuenta.setSelectedValue(Integer.valueOf(data.getValueAt(index, 17).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(data.getValueAt(index, 21).toString()));
        txtDocProveedor.setText(data.getValueAt(index, 13).toString());
        txtProveedor.setText(data.getValueAt(index, 2).toString());
        ID_PROVEEDOR = data.getValueAt(index, 18).toString();

        op_cuotas = Integer.valueOf(data.getValueAt(index, 24).toString());

        txtIdCentroCostos.setText(data.getValueAt(index, 19).toString());
        txtCentroCostos.setText(data.getValueAt(index, 7).toString());
        Id_Centrocostos = Integer.valueOf(data.getValueAt(index, 19).toString());
        Id_Concepto = data.getValueAt(index, 20).toString();
        txtIdconcepto.setText(data.getValueAt(index, 20).toString());
        txtConcepto.setText(data.getValueAt(index, 8).toString());
        txtDocReferencia.setText(data.getValueAt(index, 9).toString());
        // A null endorsed flag counts as not endorsed; any other value goes through
        // Boolean.valueOf, so only "true" (in any case) ticks the box.
        chkEndosado.setSelected(data.getValueAt(index, 22) == null ? false : Boolean.valueOf(data.getValueAt(index, 22).toString()));
        txtImporte.setText(data.getValueAt(index, 4).toString());
        txtGlosa.setText(data.getValueAt(index, 25).toString());

        // Amount, reference and payee are locked because they come from the movement being edited.
        txtImporte.setEditable(false);
        txtDocReferencia.setEditable(false);
        txtDocProveedor.setEditable(false);
        txtProveedor.setEditable(false);

        // Timestamp.valueOf needs text of the form yyyy-mm-dd hh:mm:ss[.fffffffff] and throws
        // IllegalArgumentException otherwise.
        txtFechCheque.setDate(Timestamp.valueOf(data.getValueAt(index, 1).toString()));
    }

    /**
     * Loads the user before the loader chain, because DefaultSerie, which runs at the end of that
     * chain, reads ListUsuario.
     */
    private void Init() {
        // iterator().next() throws NoSuchElementException if Usuario() returns an empty
        // collection.
        ListUsuario = LUsuario.Usuario().iterator().next();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        FortmatosJtextField();
        CargarMoneda();
        // The movement date defaults to today; the cheque date is left for the user or for Editar.
        txtFecha.setDate(format.getDateOfDay());
    }

    /**
     * First step of the chain; each loader calls the next one, so the order of these calls fixes
     * when each combo is ready.
     */
    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        CargarComprobante();
    }

    /**
     * Keeps only documents whose short description is "CHQ" (any case), keyed by comprobante id.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {

            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("CHQ");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
        // Next step of the chain: exchange rate, then banks, then series.
        ListarTipocambio();
    }

    /**
     * Series must match the selected document, transaction "33" and the current company; the same
     * transaction code appears in the template query and in Grabar.
     */
    private void LlenarSerieComprobante() {
        cboSeries = new ComboBoxModel();
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {

            @Override
            public boolean CompareObject(ESeries o) {
                // The int getters are compared with unboxed Integers, so this compares values
                // rather than references.
                return o.getId_comprobante() == Integer.valueOf(cboComprobante.getSelectedValue().toString())
                        && o.getId_tranzaccion().equalsIgnoreCase("33")
                        && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (ESeries eDocumento : search) {
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }

        cmbSerie.setModel(cboSeries);
        // Selects the user's default series; when DefaultSerie finds none it passes an empty
        // string.
        cboSeries.setSelectedItem(DefaultSerie());
        // Started after the series is selected because the worker reads the selected series for
        // its query.
        getConfiguracionPlantilla();
    }

    /**
     * Returns the series marked as default for this user, process 1 and the selected document;
     * user ids are trimmed and compared ignoring case. With several matches the last one wins, for
     * example "C001" then "C002" gives "C002". With no match it returns "".
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == 1
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.isPredeterminado()
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        System.err.println("Serie :" + serie);
        return serie;
    }

    /**
     * Shows the rate from row 0 of the shared table, formatted as money and then stripped back to
     * a plain number.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            // With no rates loaded, id 1 and a rate of "0.00" are used, so the save still has a
            // rate id.
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }
        ListarBanco();
    }

    /**
     * Accounts are loaded for the bank selected after setModel, before the series step runs.
     */
    private void ListarBanco() {
        cboBanco = LBanco.CboBanco();
        cmbBanco.setModel(cboBanco);
        CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
        LlenarSerieComprobante();
    }

    /**
     * Accounts must belong to the current store's branch and to the given bank; each entry is
     * keyed by account id and labelled with the account number.
     */
    private void CargarCuentaBancaria(int id_banco) {
        cboCuenta = new ComboBoxModel();
        List<EcuentaBanco> search = UtilsClass.Filter(LCuentaBancaria.Cuenta(), new Predicate<EcuentaBanco>() {

            @Override
            public boolean CompareObject(EcuentaBanco o) {
                return o.getId_sucursal() == Integer.valueOf(format.getIdTienda())
                        && o.getId_cajabanco() == id_banco;
            }
        });

        for (EcuentaBanco e : search) {
            cboCuenta.Add(e.getId_cuenta(), e.getNro_cuenta());
        }
        // Replacing the model drops the previous bank's accounts.
        cmbCuenta.setModel(cboCuenta);
    }

    /**
     * Looks up the series configuration off the UI thread. done() then stores the template and
     * printer and proposes the next cheque number, or clears both when nothing is configured.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {

            private IdSeries IdSer;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // The filter is built from the selected series, company, transaction "33", the
                // selected document and active state 1.
                IdSer.setCondicion("where serie='" + cmbSerie.getSelectedItem().toString().trim()
                        + "' and  id_empresa=" + format.getIdEmpresa()
                        + " and id_tranzaccion='33' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    // The configuration row holds the template in column 4, the printer in column
                    // 3 and the last number used in column 2.
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    System.err.println("Plantillas :" + Plantilla);
                    // The proposal is the last number plus one, left-padded to seven digits: 41
                    // becomes 42, then "0000042". Numbers of seven or more digits are left as they
                    // are.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl = correl + 1;

                    // Numero correlativo con ceros a la izquierda hasta 7 digitos
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    // Only a new cheque takes the proposal; in edit mode the row's number in
                    // NUMERO is written back.
                    if (op_edit == 1) {
                        txtNumero.setText(String.valueOf(codigo));
                    } else {
                        txtNumero.setText(NUMERO);
                    }
                } else {
                    // Both are cleared so a previous series' template is not reused.
                    Plantilla = null;
                    impresora = null;
                }
            }
        };
        work.execute();
    }

    /**
     * While txtNumero has focus it shows the bare number, and on leaving it is padded to seven
     * digits: "0000042" becomes "42", then "0000042" again.
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtNumero)) {
                    // parseInt drops leading zeros; text that is not an integer within int range
                    // throws NumberFormatException here.
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtNumero.getText();
                // Padding works on whatever text is present, so an empty field becomes "0000000".
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo);
            }
        });
    }

    /**
     * The concept list is modal, so this waits until it closes. data holds the id at index 0 and
     * the description at index 1; an empty data keeps the previous concept.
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
     * Looks up the typed concept id in the background; when no row matches, done() opens the
     * concept picker instead.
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
                // Single quotes in the id are doubled so the id stays one SQL string literal.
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
     * The cost-centre search is modal; op == 1 marks a selection, and only then are the id and
     * description copied.
     */
    private void ListarCentroCostos() {
        frmSearchCentrocostos f = new frmSearchCentrocostos(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            // IdCentro comes back as text and is parsed, so the text box and Id_Centrocostos hold
            // the same value.
            Id_Centrocostos = Integer.valueOf(f.IdCentro);
            txtCentroCostos.setText(f.Descripcion);
            txtIdCentroCostos.setText(f.IdCentro);
        }
    }

    /**
     * Fills the payee, amount, reference and instalments from a payable row by list position: 1
     * amount, 4 instalment ids, 5 payee id, 6 document, 7 name, 8 reference and 10 the text inside
     * the gloss.
     */
    private void getcargos(ArrayList data) {
        IMPORTE_COBRAR = Double.valueOf(data.get(1).toString());
        ID_PROVEEDOR = data.get(5).toString();
        txtDocProveedor.setText(data.get(6).toString());
        txtProveedor.setText(data.get(7).toString());
        txtImporte.setText(format.FormatMoney(data.get(1).toString()));
        txtDocReferencia.setText(data.get(8).toString());
        txtGlosa.setText("LETRAS AFECTAS EN LA OPERACIÓN (" + data.get(10).toString() + ")");
        // Trim applies to the whole string only, so "12, 15" splits into "12" and " 15" with the
        // space kept.
        Id_Cuotas = data.get(4).toString().trim().split(",");
    }

    /**
     * Packs the form and the stored ids into an IdCaja and sends it to RegistrarCheque; a first
     * result element of "Ok" hides the dialog, and any other result is shown to the user.
     */
    private void Grabar() {
        IdC = new IdCaja();
        LogC = new LogCaja(format.paramsDatabase());

        // The same op_edit value tells the save call whether to insert or update ID_MOVIMEINTO.
        IdC.setOp(op_edit);
        IdC.setId_movcaja(ID_MOVIMEINTO);
        // Fixed values for a cheque: source cash 0, destination 1, branch and billing 0, no
        // discharge and zero late fee, received and change amounts.
        IdC.setId_caja_origen(0);
        IdC.setId_caja_destino(1);
        IdC.setId_vendedor(ListUsuario.getId_persona());
        IdC.setId_sucursal(0);
        IdC.setId_facturacion(0);
        IdC.setSerie(cboSeries.getSelectedItem().toString());
        IdC.setNumero(txtNumero.getText());
        // The chosen date goes through DateTime and Timestamp, so it is sent as text such as
        // "yyyy-mm-dd hh:mm:ss.f".
        IdC.setFecha_venta(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdC.setDescargo(false);
        IdC.setImp_mora(new BigDecimal("0.00"));
        // Money formatting is removed before parsing; text that is still not numeric makes new
        // BigDecimal throw NumberFormatException.
        IdC.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(txtImporte.getText())));
        IdC.setImp_recibido(new BigDecimal(format.QuitarFormatNumer("0.00")));
        IdC.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer("0.00")));
        IdC.setGlosa(txtGlosa.getText());
        IdC.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdC.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdC.setId_tipocambio(Id_Tipocambio);
        // A new cheque uses the current store as its branch; an edit keeps the branch of the
        // original row.
        if (op_edit == 1) {
            IdC.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
        } else {
            IdC.setId_sucursal_mov(ID_SUCURSAL);
        }
        // User and shift ids come from static fields on frmLogin, set at login.
        IdC.setId_usuario(frmLogin.Id_Usuario);
        IdC.setDoc_referencia(txtDocReferencia.getText());
        IdC.setId_estado(1);
        IdC.setId_cuotas(Id_Cuotas);
        IdC.setId_tranzaccion("33");
        IdC.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
        // Account and currency are read from the model's selected value, so they are ids and not
        // labels.
        IdC.setId_cuentabanco(Integer.valueOf(cboCuenta.getSelectedValue().toString()));
        IdC.setEndosado(chkEndosado.isSelected());
        IdC.setDni_cliente(txtDocProveedor.getText());
        IdC.setNomape_cliente(txtProveedor.getText());
        IdC.setId_personaingdiv(ID_PROVEEDOR);
        IdC.setId_centrocostos(Id_Centrocostos);
        IdC.setId_concepto(Id_Concepto);
        IdC.setCheque(true);
        IdC.setOp_cred(op_cuotas);

        IdC.setDoc_referencia(txtDocReferencia.getText());

        Object obj[] = LogC.RegistrarCheque(IdC);
        // equals is called on obj[0], so the result array must have at least one non-null element.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
            setVisible(false);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj);
        }
    }

    /**
     * Checks the fields in display order and shows only the first problem, so one click reports at
     * most one error.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.ValidarCombo(cmbComprobante)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Configure el comprobante", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbSerie)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Configure la serie del comprobante", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbBanco)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione un banco", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbCuenta)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el numero de cuenta bancaria", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbMoneda)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione la moneda", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtNumero.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el Numero de cheque girado", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtDocProveedor.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione en favor va ha ser emitido el chque", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtImporte.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el importe", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtIdCentroCostos.getText()) && Id_Centrocostos == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el centro de costos", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtIdconcepto.getText()) && !Gutil.isNotBlank(Id_Concepto)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el concepto que da origen al movimiento ", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtGlosa.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese una glosa descriptiva", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The form layout uses absolute bounds (null layout), so moving a field means changing its
        // setBounds numbers.
        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbSerie = new javax.swing.JComboBox<>();
        txtDocReferencia = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        txtFechCheque = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        txtDocProveedor = new javax.swing.JTextField();
        txtProveedor = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtImporte = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtGlosa = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtIdCentroCostos = new javax.swing.JTextField();
        txtCentroCostos = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtIdconcepto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        cmbBanco = new javax.swing.JComboBox<>();
        cmbCuenta = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox<>();
        chkEndosado = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(580, 330));

        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Documento :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(10, 10, 90, 24);

        // Placeholder items only; the loader chain in Init replaces every combo model except the
        // bank's listener.
        cmbSerie.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmbSerie);
        cmbSerie.setBounds(180, 10, 70, 24);

        txtDocReferencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocReferenciaKeyPressed(evt);
            }
        });
        pnlCab.add(txtDocReferencia);
        txtDocReferencia.setBounds(440, 10, 120, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(370, 62, 60, 20);

        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        pnlCab.add(txtFecha);
        txtFecha.setBounds(430, 62, 130, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Fecha Cheque :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 62, 100, 20);

        txtFechCheque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechChequeKeyPressed(evt);
            }
        });
        pnlCab.add(txtFechCheque);
        txtFechCheque.setBounds(110, 62, 150, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Moneda :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(220, 115, 60, 24);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmbMoneda);
        cmbMoneda.setBounds(290, 115, 90, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("En Favor de  :");
        jLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlCab.add(jLabel5);
        jLabel5.setBounds(20, 87, 80, 24);
        pnlCab.add(txtDocProveedor);
        txtDocProveedor.setBounds(110, 87, 110, 24);
        pnlCab.add(txtProveedor);
        txtProveedor.setBounds(220, 87, 340, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Importe :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(30, 115, 70, 24);
        pnlCab.add(txtImporte);
        txtImporte.setBounds(110, 115, 110, 24);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Tipo de cambio :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(360, 115, 110, 24);

        txtTipoCambio.setEditable(false);
        pnlCab.add(txtTipoCambio);
        txtTipoCambio.setBounds(470, 115, 90, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Glosa :");
        jLabel8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlCab.add(jLabel8);
        jLabel8.setBounds(10, 195, 90, 24);
        pnlCab.add(txtGlosa);
        txtGlosa.setBounds(110, 195, 450, 24);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Centro de costos :");
        jLabel9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 142, 100, 24);

        txtIdCentroCostos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdCentroCostosKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdCentroCostos);
        txtIdCentroCostos.setBounds(110, 142, 60, 24);
        pnlCab.add(txtCentroCostos);
        txtCentroCostos.setBounds(170, 142, 390, 24);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Concepto :");
        jLabel10.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlCab.add(jLabel10);
        jLabel10.setBounds(0, 168, 100, 24);

        txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdconceptoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdconcepto);
        txtIdconcepto.setBounds(110, 168, 60, 24);
        pnlCab.add(txtConcepto);
        txtConcepto.setBounds(170, 168, 390, 24);
        pnlCab.add(txtNumero);
        txtNumero.setBounds(250, 10, 80, 24);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Doc./Referencia:");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(330, 10, 100, 20);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Banco :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(10, 35, 90, 24);

        cmbBanco.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Choosing another bank reloads the account combo through cmbBancoActionPerformed.
        cmbBanco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbBancoActionPerformed(evt);
            }
        });
        pnlCab.add(cmbBanco);
        cmbBanco.setBounds(110, 35, 150, 24);

        cmbCuenta.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmbCuenta);
        cmbCuenta.setBounds(350, 35, 210, 24);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Nro.Cuenta :");
        pnlCab.add(jLabel13);
        jLabel13.setBounds(260, 35, 80, 24);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmbComprobante);
        cmbComprobante.setBounds(110, 10, 70, 24);

        chkEndosado.setText("Endosado");
        pnlCab.add(chkEndosado);
        chkEndosado.setBounds(110, 222, 90, 23);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(288, 40));
        jPanel2.setLayout(null);

        // Nuevo has no action listener; only Grabar is wired to a handler.
        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/new_page.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setPreferredSize(new java.awt.Dimension(65, 60));
        jPanel2.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 110, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.setPreferredSize(new java.awt.Dimension(65, 60));
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel2.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 110, 38);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaKeyPressed
        //GEN-LAST:event_txtFechaKeyPressed
    }

    private void txtFechChequeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechChequeKeyPressed
        //GEN-LAST:event_txtFechChequeKeyPressed
    }

    /**
     * Rebuilds the account list for the newly selected bank id.
     */
    private void cmbBancoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbBancoActionPerformed
        //GEN-LAST:event_cmbBancoActionPerformed
        CargarCuentaBancaria(Integer.valueOf(cboBanco.getSelectedValue().toString()));
    }

    /**
     * F1 opens the concept picker; Enter looks up whatever id is typed, and either branch calls
     * Listarconcepto with the same text.
     */
    private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdconceptoKeyPressed
        //GEN-LAST:event_txtIdconceptoKeyPressed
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

    /**
     * F1 opens the cost-centre search; other keys do nothing.
     */
    private void txtIdCentroCostosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCentroCostosKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            ListarCentroCostos();
        }
    }

    /**
     * F1 opens the payables list, and a confirmed choice (op == 1) fills the payee, amount,
     * reference and instalments through getcargos.
     */
    private void txtDocReferenciaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocReferenciaKeyPressed
        //GEN-LAST:event_txtDocReferenciaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmListCuentasPorPagar f = new frmListCuentasPorPagar(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                getcargos(f.data);
            }
        }
    }

    /**
     * Saves only when validation passes and the user confirms the dialog.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        //GEN-LAST:event_btnGrabarActionPerformed
        if (ValidateForm()) {
            // showConfirmDialog with no option type offers Yes, No and Cancel.
            int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar el cheque que da origen a un movimiento bancario </b>?\n confirmación requerida");
            // Only Yes saves. No, Cancel or closing the dialog does nothing.
            if (opo == JOptionPane.YES_OPTION) {
                Grabar();
            }
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Picks Nimbus when installed; otherwise the default look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewChequebancario.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewChequebancario.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewChequebancario.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewChequebancario.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a throwaway frame; it still needs the logged-in user and
                // loaders that Init uses.
                frmNewChequebancario dialog = new frmNewChequebancario(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // Closing the dialog ends the JVM, which only makes sense for this standalone
                    // run.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    /**
     * Endorsed flag sent with the cheque; Editar sets it from column 22.
     */
    private javax.swing.JCheckBox chkEndosado;
    /**
     * Combos that hold the ComboBoxModel fields above once Init has run.
     */
    private javax.swing.JComboBox cmbBanco;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbCuenta;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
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
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCentroCostos;
    private javax.swing.JTextField txtConcepto;
    private javax.swing.JTextField txtDocProveedor;
    private javax.swing.JTextField txtDocReferencia;
    /**
     * Movement date sent by Grabar; Init sets it to today.
     */
    private com.toedter.calendar.JDateChooser txtFecha;
    /**
     * Cheque date; Editar fills it from column 1 of the row.
     */
    private com.toedter.calendar.JDateChooser txtFechCheque;
    private javax.swing.JTextField txtGlosa;
    private javax.swing.JTextField txtIdCentroCostos;
    private javax.swing.JTextField txtIdconcepto;
    private javax.swing.JTextField txtImporte;
    /**
     * Cheque number, proposed by the template worker and padded by the focus listener.
     */
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtProveedor;
    private javax.swing.JTextField txtTipoCambio;
    // End of variables declaration//GEN-END:variables
}
