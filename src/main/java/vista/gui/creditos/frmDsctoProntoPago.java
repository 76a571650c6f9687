/*
 * Records a prompt-payment discount on a client's credit installments as one cash movement, shown
 * in a modal dialog. The data constructor takes the client, the amount and the installment ids
 * from a row list. It then starts a load chain that runs in a fixed order: receipt types limited
 * to "NBO", payment forms, series, cash desks, and a background lookup of the series template.
 * When that lookup finishes, it fills in the next receipt number, the currency and the exchange
 * rate. Each Agregar click or Enter adds a payment row to the grid, and totales turns the rows
 * into soles totals. Saving, from the button or F5, validates, asks for confirmation, and hands
 * the header, rows and installments to LogCaja.Amortizarcuotas.
 */
package vista.gui.creditos;

import Common.ECaja;
import Common.EDocumento;
import Common.EMoneda;
import Common.IdSeries;
import Common.LCaja;
import Common.LComprobantes;
import Common.LFpago;
import Common.LMoneda;
import Common.LTcambio;

import Components.ComboBox.ComboBoxModel;
import Components.JTextFieldHint;

import Creditos.Ecuota;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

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
 * State is shared through fields. The constructor fills the client fields, the load chain fills
 * the combo models, and the grid model collects the payment rows; Grabar reads all of it back. The
 * three workers only query in doInBackground and touch components in done, which Swing runs on the
 * event thread.
 */
public class frmDsctoProntoPago extends javax.swing.JDialog {

    /**
     * Shared helper used here for money formatting and unformatting, today's date, the current
     * store and company ids, database parameters, and button and table styling.
     */
    Gutil format = new Gutil();

    /**
     * Receipt types whose short description is "NBO", keyed by receipt id. The selected id drives
     * both series filters, the template query and the receipt type that is saved.
     */
    private ComboBoxModel cboComprobante;
    /**
     * Payment forms from LFpago. llenarMoneda leaves "01" selected, and AddDatos copies the
     * selected item and its id into each row.
     */
    private ComboBoxModel cboFPago;
    /**
     * Currencies. It is assigned only in llenarMoneda, which runs after the template worker
     * finishes, so AddDatos needs that worker to have completed first.
     */
    private ComboBoxModel cboMoneda;

    /**
     * First user returned by LUsuario.Usuario(). Its id filters the series and, in the data
     * constructor, becomes the authorizing user. An empty collection makes iterator().next() throw
     * NoSuchElementException.
     */
    private EUsuario ListUsuario;
    /**
     * Process id compared against each series' process in CargarSeries and DefaultSerie.
     */
    int PROCESO = 17;
    /**
     * Series for the current user. The value of each entry is its template and the shown item is
     * the series text; the template query and Grabar read the shown item back.
     */
    private ComboBoxModel cboSeries;
    /**
     * Concept id sent by Grabar. It is set only by the concept lookup or the picker, not by typing
     * into txtIdconcepto.
     */
    private String Id_Concepto;
    /**
     * Grid model built by Cabecera. totales reads its columns by position, and Grabar sends the
     * whole model.
     */
    private ModelClass Model;

    /**
     * Client id, document number and name, taken from positions 7, 8 and 9 of the constructor's
     * data list. Grabar sends them as the person id, the client document and the client name.
     */
    private String ID_CLIENTE;
    private String RUC;
    private String CLIENTE;
    /**
     * Amount to charge, from position 10 of the data list. It is shown in the green header and
     * pre-filled into the amount field.
     */
    private Double IMP_INTERES;
    private ArrayList DataIdcuota;
    /**
     * Installment ids from position 4 of the data list, split on commas. String.split drops
     * trailing empty pieces, so "5,6," yields two ids.
     */
    String[] Id_Cuotas;
    /**
     * Cash desks of the current company. The selected id becomes the destination desk on save.
     */
    private ComboBoxModel cboCaja;
    /**
     * Request and logic objects, rebuilt on each Grabar call.
     */
    private IdCaja IdC;
    private LogCaja LogC;

    /**
     * Installment entities. The list stays empty until the data constructor replaces it with the
     * one passed in; Grabar hands it on together with Id_Cuotas.
     */
    List<Ecuota> listCuotas = new ArrayList<>();

    /**
     * Sent as the authorizing user id on save; the data constructor fills it with the user of the
     * session, who grants the discount in this dialog.
     */
    private String ID_USSAUTORIZA;

    /**
     * Builds the dialog without client data. The client fields, installment ids and authorizing
     * user stay null, and only the load chain and the grid setup run.
     */
    public frmDsctoProntoPago(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        ListUsuario = LUsuario.Usuario().iterator().next();
        CargarComprobante();
        Cabecera();
    }

    /**
     * Expects data to hold at least eleven entries and reads positions 4 and 7 to 10. Each entry
     * is converted with toString, so a null entry throws NullPointerException, and a non-numeric
     * amount at position 10 throws NumberFormatException. initComponents must run first because
     * every later step writes into its components.
     */
    public frmDsctoProntoPago(java.awt.Frame parent, boolean modal, ArrayList data,List<Ecuota> ecuotas) {
        super(parent, modal);
        initComponents();
        listCuotas=ecuotas;
        ListUsuario = LUsuario.Usuario().iterator().next();
        ID_CLIENTE = data.get(7).toString();
        RUC = data.get(8).toString();
        CLIENTE = data.get(9).toString();
        IMP_INTERES = Double.valueOf(data.get(10).toString());
        ID_USSAUTORIZA = ListUsuario.getId_usuario();
        lblImporteCobrar.setText(format.FormatMoney(String.valueOf(IMP_INTERES)));
        DataIdcuota = new ArrayList<>();
        // Example: "10,11,12" gives three ids, and the installment label then shows 3 - 1 = 2,
        // passed through FormatMoney.
        Id_Cuotas = data.get(4).toString().trim().split(",");
        txtNroCuotas.setText(format.FormatMoney(String.valueOf(Id_Cuotas.length - 1)));
        txtImporteCobrar.setText(format.FormatMoney(String.valueOf(IMP_INTERES)));
        // The movement date defaults to the helper's date of the day.
        txtFecMovimiento.setDate(format.getDateOfDay());
        // Draws thin grey borders around the dialog and under the totals panel.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlTotales.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        // Starts the load chain. CargarComprobante calls llenarFormaPago, which loads the series
        // and cash desks and then starts the template worker.
        CargarComprobante();
        // Replaces the placeholder table model with the 18-column payment grid. Rows can only be
        // added after this point.
        Cabecera();
    }

    /**
     * Fills the cash desk combo with the desks whose company id equals the helper's company id,
     * keyed by desk id. It is called by llenarFormaPago after the series are loaded.
     */
    private void Cargarusuariocaja() {
        cboCaja = new ComboBoxModel();
        List<ECaja> search = UtilsClass.Filter(LCaja.Caja(), new Predicate<ECaja>() {
            @Override
            public boolean CompareObject(ECaja o) {
                return o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (ECaja eDocumento : search) {
            cboCaja.Add(eDocumento.getId_cajabanco(), eDocumento.getCaja());
        }
        cmbCaja.setModel(cboCaja);
    }

    /**
     * Defines the payment grid with fixed column positions. Column 4 holds the currency text, 5
     * the amount, 6 the amount received and 8 the change; totales reads them by index, so
     * reordering columns changes the totals. The hidden id columns travel with the model that
     * Grabar hands to Amortizarcuotas.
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
        Model.addColumn("Mora");
        Model.addColumn("Imp.Dscto");
        tblGrid.setModel(Model);
        // Widths are set only for the first eight columns. The others keep the table defaults or
        // are hidden below.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(120);
        format.FlatButton(btnGrabar, "", "");
        format.FlatButton(btnSalir, "", "");
        format.MetroTableUI(tblGrid, jScrollPane1);
        format.FlatButton(btnAgregar, "", "");
        // After this call only columns 0, 4 to 8 and 15 stay visible.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{1, 2, 3, 9, 10, 11, 12, 13, 14, 16, 17});
    }

    /**
     * Keeps only documents whose short description equals "NBO", ignoring case, keyed by receipt
     * id. It must run before the series are loaded, because both series filters and the template
     * query parse the selected receipt id. It then continues the chain through llenarFormaPago.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), o -> o.getDescripcionCorta().equalsIgnoreCase("NBO"));
        search.forEach(eDocumento -> cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta()));
        cmbComprobante.setModel(cboComprobante);
        llenarFormaPago();
    }

    /**
     * Loads the payment forms, then the series, then the cash desks, and last starts the template
     * worker. The series must be in place before that worker starts, because its query uses the
     * selected series.
     */
    private void llenarFormaPago() {
        cboFPago = LFpago.CboFormaPago();
        cmbFPago.setModel(cboFPago);
        CargarSeries();
        Cargarusuariocaja();
        getConfiguracionPlantilla();
    }

    /**
     * Runs from the template worker's done method, whether or not a template was found. Until then
     * the currency combo is unset and the rate label still shows its initial text. It selects the
     * default currency by id.
     */
    private void llenarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        // The day's rate (column 2 of LTcambio, as in frmVisorAmortizCuotas) converts the dollar
        // rows in totales; with no rate the label keeps its 0.0.
        if (LTcambio.getTCambio.getRowCount() > 0) {
            txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(LTcambio.getTCambio.getValueAt(0, 2).toString())));
        }
        cboFPago.setSelectedValue("03");
        cboFPago.setSelectedValue("01");
    }

    /**
     * Returns the id of the currency flagged as default. If several are flagged, the last one in
     * list order wins; if none is flagged, the result stays 1.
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
     * Appends one payment row for the typed amount in the selected form and currency. Amount,
     * received and equivalent all take the same formatted text; change is "0.00", bank is empty,
     * and card, bank and account ids are "0". op is 1, and mora and discount are 0. Each call adds
     * a new row, so pressing Enter twice charges the amount twice unless a row is removed.
     */
    private void AddDatos() {
        String val_vuelto = "0.00";
        val_vuelto = "0.00";
        String banco = "";
        banco = "";
        String tarjeta = "";
        tarjeta = "0";

        String cuanta = "";
        // The selected payment-form value is parsed as an integer, so a non-numeric id throws
        // NumberFormatException. Forms 1, 4 and 5 give account "0", and so does every other form.
        if (Integer.valueOf(cboFPago.getSelectedValue().toString()) == 1 || Integer.valueOf(cboFPago.getSelectedValue().toString()) == 4 || Integer.valueOf(cboFPago.getSelectedValue().toString()) == 5) {
            cuanta = "0";
        } else {
            cuanta = "0";
        }
        Model.addRow(new Object[]{
            cboFPago.getSelectedItem(),
            banco, tarjeta,
            "-",
            cboMoneda.getSelectedItem(),
            format.FormatMoney(txtImporteCobrar.getText()),
            format.FormatMoney(txtImporteCobrar.getText()),
            format.FormatMoney(String.valueOf(txtImporteCobrar.getText())),
            val_vuelto,
            cboMoneda.getSelectedValue(),
            cboFPago.getSelectedValue(),
            "0",
            "0",
            0,
            1,
            cuanta,
            0,
            0
        });
    }

    /**
     * Recomputes the three totals from scratch over every row. It is called after each add or
     * removal because nothing watches the grid for changes. Rows are split by the currency text in
     * column 4: "USD" in any case counts as dollars, and anything else counts as soles.
     */
    private void totales() {
        double importe_s = 0, importe_d = 0.00;
        double imp_recibido_s = 0, imp_recibido_d = 0.00;
        double imp_vuelto_s = 0, imp_vuelto_d = 0.00;
        double IMPORTE_TOTAL = 0.00, IMPORTE_TOTAL_VUELTO = 0.00, IMPORTE_TOTAL_RECIBIDO = 0.00;

        // Each cell is stripped of its money format before parsing. A cell that cannot be parsed
        // throws NumberFormatException and leaves the totals as they were.
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Model.getValueAt(i, 4).toString().equalsIgnoreCase("USD")) {
                imp_recibido_d += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 6).toString()));
                importe_d += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                imp_vuelto_d += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 8).toString()));
            } else {
                imp_recibido_s += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 6).toString()));
                importe_s += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 5).toString()));
                imp_vuelto_s += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 8).toString()));
            }
        }
        // Example: one row of 100.00 soles and one of 10.00 USD at rate 3.80 give 100 + 10 × 3.80
        // = 138.00. The rate label starts at "0.0" and llenarMoneda sets the day's rate; a blank
        // or non-numeric label throws NumberFormatException.
        IMPORTE_TOTAL_RECIBIDO = imp_recibido_s + (imp_recibido_d * Double.valueOf(txtTipoCambio.getText()));
        IMPORTE_TOTAL_VUELTO = imp_vuelto_s + (imp_vuelto_d * Double.valueOf(txtTipoCambio.getText()));
        IMPORTE_TOTAL = importe_s + (importe_d * Double.valueOf(txtTipoCambio.getText()));
        // The results are written back as formatted money. Validaciones and Grabar later parse
        // these fields, not the grid.
        txtTotImporte.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL)));
        txtImpRecibido_s.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_RECIBIDO)));
        txtTotalVuelto.setText(format.FormatMoney(String.valueOf(IMPORTE_TOTAL_VUELTO)));
    }

    /**
     * Lists the series the user may issue: process 17, the selected receipt id, the session user
     * (trimmed, any case), the current store and transaction "32". DefaultSerie then supplies the
     * entry to select. The selection feeds the template query that llenarFormaPago starts right
     * after.
     */
    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        // Writes the filter inputs to standard error.
        System.err.println("Proceso : " + PROCESO);
        System.err.println("Comprobante : " + cboComprobante.getSelectedValue().toString());
        System.err.println("Usuario : " + ListUsuario.getId_usuario().trim());
        System.err.println("Tienda : " + format.getIdTienda());

        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                // The receipt and store ids are parsed inside the predicate, once per series. A
                // non-numeric value throws NumberFormatException.
                return o.getId_proceso() == PROCESO
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda())
                        && o.getId_tranzaccion().equalsIgnoreCase("32");
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        cmbSerie.setModel(cboSeries);
        cboSeries.setSelectedItem(DefaultSerie());
    }

    /**
     * Finds the series marked as default for the same process, receipt, user and store; unlike
     * CargarSeries, it does not check the transaction. With several matches the last one wins, and
     * with none it returns an empty string.
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == PROCESO
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.isPredeterminado()
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Looks up the active configuration of the selected series in the background. On completion it
     * shows the next receipt number and then calls llenarMoneda. execute returns at once, so the
     * constructor finishes before done runs.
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
                // The filter names the current store, transaction "32", the selected series text,
                // the selected receipt id and state 1. The series and receipt id come from the
                // combos filled just before this call.
                IdSer.setCondicion("where id_sucursal=" + format.getIdTienda() + "  and id_tranzaccion='32' and serie='" + cboSeries.getSelectedItem() + "' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                frmVisorAmortizCuotas.ind++;
                System.err.println("Secuds :" + System.currentTimeMillis() + "::: " + frmVisorAmortizCuotas.ind);
                // Row 0 supplies the last correlative in column 2, the printer in column 3 and the
                // template in column 4.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    Impresora = tblPlantilla.getValueAt(0, 3).toString();
                    System.err.println("Plantillas :" + Plantilla);
                    // Example: a stored correlative of 41 becomes 42 and is padded to "0000042". A
                    // number that already has seven or more digits is kept as is.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl = correl + 1;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    txtNumero.setText(String.valueOf(codigo));
                } else {
                    // With no active configuration, the number field keeps its text, which is
                    // empty on a new dialog, and Validaciones then refuses to save.
                    Plantilla = null;
                    Impresora = null;
                }
                // Runs after both branches, so the currency and the rate load even without a
                // template.
                llenarMoneda();
            }
        };
        work.execute();
    }

    /**
     * Opens the staff picker modally. setVisible blocks until the picker closes, and then its id
     * and name fields are copied into the form.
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
     * Looks up the typed person id in the background, doubling single quotes before the id goes
     * into the filter text. If a row comes back, its name fills txtNompersonal; otherwise the
     * picker opens so a person can be chosen.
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
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                // Column 2 of the first row is the name.
                if (tblPer.getRowCount() > 0) {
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
     * Opens the concept picker modally. Only when it returns data does it take the id from
     * position 0 and the name from position 1. The id goes both to the field and to Id_Concepto,
     * which Grabar sends.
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
     * Looks up a concept by id in the background, doubling quotes in the filter. A match fills
     * Id_Concepto and both fields from columns 0 and 1; no match opens the picker.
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
     * Builds one cash movement from the form and sends it, with the grid rows and both installment
     * collections, to Amortizarcuotas. Amounts come from the formatted total fields, not the grid,
     * and mora is fixed at zero. The movement user is frmLogin.Id_Usuario, while the authorizing
     * user is the session user read in the constructor.
     */
    private void Grabar() {
        IdC = new IdCaja();
        LogC = new LogCaja(format.paramsDatabase());
        IdC.setOp(1);
        IdC.setId_movcaja(0);
        IdC.setId_caja_origen(0);
        // The selected desk, receipt and currency values are parsed as integers. A non-numeric
        // value throws NumberFormatException before anything is sent.
        IdC.setId_caja_destino(Integer.valueOf(cboCaja.getSelectedValue().toString()));
        IdC.setId_vendedor(txtIdPersonal.getText());
        IdC.setId_sucursal(0);
        IdC.setId_facturacion(0);
        IdC.setSerie(cboSeries.getSelectedItem().toString());
        IdC.setNumero(txtNumero.getText());
        // The chosen date is wrapped in DateTime and sent as the text form of java.sql.Timestamp,
        // which looks like yyyy-mm-dd hh:mm:ss.f.
        IdC.setFecha_venta(new Timestamp(new DateTime(txtFecMovimiento.getDate()).GetDate().getTime()).toString());
        IdC.setDescargo(false);
        IdC.setImp_mora(new BigDecimal(format.QuitarFormatNumer("0.00")));
        // Each total is stripped of its money format and parsed as a BigDecimal, which throws
        // NumberFormatException on text it cannot read.
        IdC.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(txtTotImporte.getText())));
        IdC.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(txtImpRecibido_s.getText())));
        IdC.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(txtTotalVuelto.getText())));
        IdC.setGlosa("Movimiento de caja ");
        IdC.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdC.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdC.setId_tipocambio(1);
        IdC.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
        IdC.setId_usuario(frmLogin.Id_Usuario);
        IdC.setDoc_referencia(txtRboRef.getText());
        IdC.setId_estado(1);
        IdC.setModelMov(Model);
        IdC.setId_cuotas(Id_Cuotas);
        // Transaction "32" is the same one that CargarSeries and the template query filter on.
        IdC.setId_tranzaccion("32");
        IdC.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
        IdC.setId_cuentabanco(0);
        IdC.setId_concepto(Id_Concepto);
        IdC.setId_centrocostos(0);
        IdC.setDni_cliente(RUC);
        IdC.setNomape_cliente(CLIENTE);
        IdC.setId_personaingdiv(ID_CLIENTE);
        IdC.setPronto_pago(chkProntoPago.isSelected());
        IdC.setListCuotas(listCuotas);
        IdC.setId_UsuarioAutoriza(ID_USSAUTORIZA);
        IdC.setOp_cred(2);
        Object[] obj = LogC.Amortizarcuotas(IdC);
        // The reply's first element is compared with "Ok". On success the dialog hides; otherwise
        // the whole reply array is shown, and JOptionPane lays out one element per line.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
            setVisible(false);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj);
        }
    }

    /**
     * Checks in order and stops at the first failure, showing one message: a series chosen, a
     * receipt number, the header amount, a nonzero total, a nonblank total, a responsible person
     * and a concept id. Example: with no payment rows the total field still holds "0.00", so the
     * zero-amount check rejects the save before the person and concept are examined.
     */
    private boolean Validaciones() {
        boolean res = true;
        if (!Gutil.ValidarCombo(cmbSerie)) {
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
            JOptionPane.showMessageDialog(this, "Ingrese el Monto de\n amortizacion de la cuota", "INFORMACION DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            txtImporteCobrar.requestFocus();
            txtImporteCobrar.selectAll();
        } else if (!Gutil.isNotBlank(txtIdPersonal.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Seleccione el Responsable", "INFORMACION DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            txtIdPersonal.requestFocus();
            txtIdPersonal.selectAll();
        } else if (!Gutil.isNotBlank(txtIdconcepto.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Seleccione el concepto de la operación", "INFORMACION DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            txtIdconcepto.requestFocus();
            txtIdconcepto.selectAll();
        }

        return res;

    }

    private boolean ValidaImportes() {
        boolean res = true;
        System.err.println(" ::::: Res: " + res);
        return res;
    }

    /**
     * Asks for confirmation, and only an explicit No cancels; Yes or closing the box goes on. It
     * removes the selected grid row if there is one and then refreshes the table. The caller
     * recomputes the totals.
     */
    private void QuitarItem() {
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar el item de pago.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res == JOptionPane.NO_OPTION) {
            return;
        }
        if (tblGrid.getRowCount() > 0) {
            int selectedRow = tblGrid.getSelectedRow();
            if (selectedRow > -1) {
                Model.removeRow(selectedRow);
            }
        }
        Model.fireTableDataChanged();
    }

    /**
     * Save path shared by the Grabar button and F5. It validates first, then asks a Yes/No
     * question that shows the typed amount, then calls Grabar.
     */
    private void opGrabar() {
        if (Validaciones()) {
            if (ValidaImportes()) {
                int res = JOptionPane.showConfirmDialog(this, "Está a punto de confirmar  el pago de  " + txtImporteCobrar.getText() + " \n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION);
                // Only "Yes" proceeds to save; "No" or closing the confirmation cancels.
                if (res != JOptionPane.YES_OPTION) {
                    return;
                }
                Grabar();

            } else {
                JOptionPane.showMessageDialog(rootPane, "Inporte Total a cobrar es mayor que el Importe cancelado\n << <b>Importe a cobrar :" + lblImporteCobrar.getText() + " , Importe cancelado :" + txtTotImporte.getText() + "</b>>>", "Aviso", javax.swing.JOptionPane.WARNING_MESSAGE);
                txtImporteCobrar.requestFocus();
            }
        }
    }

    /**
     * Builds the layout with absolute positions on null-layout panels. The combo and table models
     * set here are placeholders that the load chain and Cabecera replace. The listeners wire keys
     * and buttons to the handlers below.
     */
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        pnCabDocumentos = new javax.swing.JPanel();
        pnlCabdatos = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        lblImporte = new javax.swing.JLabel();
        txtImporteCobrar = new javax.swing.JTextField();
        // Reference field. Grabar sends its text as the reference document.
        txtRboRef = new JTextFieldHint(new JTextField(), "", "Nro.Rbo/Referencia");
        lblVendedor = new javax.swing.JLabel();
        txtIdPersonal = new javax.swing.JTextField();
        txtNompersonal = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        cmbCaja = new javax.swing.JComboBox<>();
        cmbFPago = new javax.swing.JComboBox<>();
        lblVendedor1 = new javax.swing.JLabel();
        txtIdconcepto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        chkProntoPago = new javax.swing.JCheckBox();
        cmbSerie = new javax.swing.JComboBox<>();
        cmbComprobante = new javax.swing.JComboBox<>();
        btnAgregar = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtFecMovimiento = new com.toedter.calendar.JDateChooser();
        jPanel4 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        lblImporteCobrar = new javax.swing.JLabel();
        lblCuotas = new javax.swing.JLabel();
        txtNroCuotas = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        pnlTotales = new javax.swing.JPanel();
        txtTotalVuelto = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        txtTotImporte = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        txtImpRecibido_s = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
        txtImpRecibido_d = new JTextFieldHint(new JTextField(), "", "Importe a cobrar");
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
        jLabel9 = new javax.swing.JLabel();
        jButton6 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JLabel();

        // Closing the window disposes the dialog, while Cancelar, Escape and a successful save
        // only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Descuento por pronto Pago");

        jPanel2.setPreferredSize(new java.awt.Dimension(603, 200));
        jPanel2.setLayout(new java.awt.BorderLayout());

        pnCabDocumentos.setBackground(new java.awt.Color(255, 255, 255));
        pnCabDocumentos.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnCabDocumentos.setLayout(null);

        pnlCabdatos.setBackground(new java.awt.Color(255, 255, 255));
        pnlCabdatos.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlCabdatos.setLayout(null);

        jLabel6.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Forma de Pago :");
        pnlCabdatos.add(jLabel6);
        jLabel6.setBounds(0, 90, 90, 26);

        jLabel3.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Moneda :");
        pnlCabdatos.add(jLabel3);
        jLabel3.setBounds(230, 90, 80, 26);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCabdatos.add(cmbMoneda);
        cmbMoneda.setBounds(320, 90, 90, 26);

        lblImporte.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImporte.setText("Importe :");
        pnlCabdatos.add(lblImporte);
        lblImporte.setBounds(40, 120, 60, 30);

        txtImporteCobrar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        txtImporteCobrar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImporteCobrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImporteCobrarKeyPressed(evt);
            }
        });
        pnlCabdatos.add(txtImporteCobrar);
        txtImporteCobrar.setBounds(110, 120, 110, 30);
        pnlCabdatos.add(txtRboRef);
        txtRboRef.setBounds(460, 31, 140, 26);

        lblVendedor.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lblVendedor.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVendedor.setText("Autorizado por :");
        pnlCabdatos.add(lblVendedor);
        lblVendedor.setBounds(0, 31, 100, 26);

        txtIdPersonal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdPersonalKeyPressed(evt);
            }
        });
        pnlCabdatos.add(txtIdPersonal);
        txtIdPersonal.setBounds(110, 31, 50, 26);
        pnlCabdatos.add(txtNompersonal);
        txtNompersonal.setBounds(160, 31, 300, 26);

        jLabel13.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Comprob :");
        pnlCabdatos.add(jLabel13);
        jLabel13.setBounds(10, 5, 90, 24);

        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        pnlCabdatos.add(txtNumero);
        txtNumero.setBounds(250, 5, 100, 24);

        jLabel1.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Caja :");
        pnlCabdatos.add(jLabel1);
        jLabel1.setBounds(330, 5, 90, 24);

        cmbCaja.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCabdatos.add(cmbCaja);
        cmbCaja.setBounds(430, 5, 170, 24);

        cmbFPago.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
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
        txtConcepto.setBounds(160, 60, 440, 26);

        chkProntoPago.setBackground(new java.awt.Color(255, 255, 255));
        // Starts checked. Grabar sends its state as the prompt-payment flag.
        chkProntoPago.setSelected(true);
        chkProntoPago.setText("Pronto pago");
        pnlCabdatos.add(chkProntoPago);
        chkProntoPago.setBounds(490, 90, 110, 23);

        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlCabdatos.add(cmbSerie);
        cmbSerie.setBounds(180, 5, 70, 24);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCabdatos.add(cmbComprobante);
        cmbComprobante.setBounds(110, 5, 70, 24);

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        btnAgregar.setText("Agregar");
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setMargin(new java.awt.Insets(0, 0, 0, 0));
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        pnlCabdatos.add(btnAgregar);
        btnAgregar.setBounds(220, 120, 80, 30);

        pnCabDocumentos.add(pnlCabdatos);
        pnlCabdatos.setBounds(0, 0, 610, 190);

        jPanel6.setBackground(new java.awt.Color(255, 255, 255));
        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel6.setLayout(null);

        jLabel2.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jPanel6.add(jLabel2);
        jLabel2.setBounds(0, 10, 60, 26);
        jPanel6.add(txtFecMovimiento);
        txtFecMovimiento.setBounds(60, 10, 110, 26);

        pnCabDocumentos.add(jPanel6);
        jPanel6.setBounds(620, 0, 180, 170);

        jPanel2.add(pnCabDocumentos, java.awt.BorderLayout.CENTER);

        jPanel4.setBackground(new java.awt.Color(0, 120, 53));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setForeground(new java.awt.Color(255, 255, 255));
        jPanel4.setPreferredSize(new java.awt.Dimension(80, 30));
        jPanel4.setLayout(null);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Importe a pagar :");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(0, 2, 190, 26);

        lblImporteCobrar.setFont(new java.awt.Font("Digital-7", 1, 16)); // NOI18N
        lblImporteCobrar.setForeground(new java.awt.Color(255, 255, 255));
        lblImporteCobrar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblImporteCobrar.setText("0.00");
        jPanel4.add(lblImporteCobrar);
        lblImporteCobrar.setBounds(200, 2, 110, 26);

        lblCuotas.setFont(new java.awt.Font("Digital-7", 1, 16)); // NOI18N
        lblCuotas.setForeground(new java.awt.Color(255, 255, 255));
        lblCuotas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCuotas.setText("Nr° de Cuotas  :");
        jPanel4.add(lblCuotas);
        lblCuotas.setBounds(550, 0, 150, 26);

        txtNroCuotas.setFont(new java.awt.Font("Digital-7", 1, 16)); // NOI18N
        txtNroCuotas.setForeground(new java.awt.Color(255, 255, 255));
        txtNroCuotas.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The data constructor replaces this text with the installment count.
        txtNroCuotas.setText("0.00");
        jPanel4.add(txtNroCuotas);
        txtNroCuotas.setBounds(710, 2, 70, 26);

        jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(800, 100));
        jPanel5.setLayout(new java.awt.BorderLayout());

        pnlTotales.setBackground(new java.awt.Color(255, 255, 255));
        pnlTotales.setLayout(null);

        // The totals fields are read-only, so the first three get their values only from totales.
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

        lblImporte4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblImporte4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblImporte4.setText("IMPORTE");
        pnlTotales.add(lblImporte4);
        lblImporte4.setBounds(200, 0, 130, 20);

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

        jPanel5.add(pnlTotales, java.awt.BorderLayout.CENTER);

        pblButton.setBackground(new java.awt.Color(255, 255, 255));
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

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 150));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(317, 28));

        jLabel9.setText("    ");
        jToolBar1.add(jLabel9);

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

        txtTipoCambio.setText("0.0");
        jToolBar1.add(txtTipoCambio);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel3.add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter in the amount field adds a row and refreshes the totals, the same as Agregar.
     */
    private void txtImporteCobrarKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            AddDatos();
            totales();
        }
    }

    /**
     * F1 always opens the staff picker. Enter looks up the typed id, or opens the picker when the
     * field is blank.
     */
    private void txtIdPersonalKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtIdPersonal.getText())) {
                ListarVendedor(txtIdPersonal.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }

    /**
     * Swallows typed characters once the field already holds seven, the width used for generated
     * numbers. Text pasted or set in code is not limited by this check.
     */
    private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtNumero.getText().length() == 7) {
            evt.consume();
        }
    }

    private void cmbFPagoActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * F1 opens the concept picker. Enter looks up whatever is typed, even an empty id, and a
     * lookup with no match opens the picker.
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

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        opGrabar();

    }

    /**
     * Hides the dialog rather than disposing it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Removes the selected row, then recomputes the totals, since QuitarItem does not do so.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        QuitarItem();
        totales();
    }

    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Adds a payment row from the amount field and recomputes the totals.
     */
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {
        AddDatos();
        totales();
    }

    /**
     * Standalone launcher. It sets Nimbus when that look and feel is installed and logs any
     * failure to set it. It then opens the dialog through the data-free constructor on the event
     * thread, and closing the window ends the process.
     */
    public static void main(String args[]) {

        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmDsctoProntoPago.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmDsctoProntoPago.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmDsctoProntoPago.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmDsctoProntoPago.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frmDsctoProntoPago dialog = new frmDsctoProntoPago(new javax.swing.JFrame(), true);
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

    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkProntoPago;
    private javax.swing.JComboBox<String> cmbCaja;
    private javax.swing.JComboBox<String> cmbComprobante;
    private javax.swing.JComboBox<String> cmbFPago;
    private javax.swing.JComboBox<String> cmbMoneda;
    private javax.swing.JComboBox<String> cmbSerie;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblCuotas;
    private javax.swing.JLabel lblImporte;
    private javax.swing.JLabel lblImporte2;
    private javax.swing.JLabel lblImporte3;
    private javax.swing.JLabel lblImporte4;
    private javax.swing.JLabel lblImporte5;
    private javax.swing.JLabel lblImporteCobrar;
    private javax.swing.JLabel lblVendedor;
    private javax.swing.JLabel lblVendedor1;
    private javax.swing.JPanel pblButton;
    private javax.swing.JPanel pnCabDocumentos;
    private javax.swing.JPanel pnlCabdatos;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtConcepto;
    private com.toedter.calendar.JDateChooser txtFecMovimiento;
    private javax.swing.JTextField txtIdPersonal;
    private javax.swing.JTextField txtIdconcepto;
    private javax.swing.JTextField txtImpRecibido_d;
    private javax.swing.JTextField txtImpRecibido_s;
    private javax.swing.JTextField txtImporteCobrar;
    private javax.swing.JTextField txtNompersonal;
    private javax.swing.JLabel txtNroCuotas;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtRboRef;
    private javax.swing.JLabel txtTipoCambio;
    private javax.swing.JTextField txtTotImporte;
    private javax.swing.JTextField txtTotalVuelto;
    // End of variables declaration

    @Override
    protected JRootPane createRootPane() {
        // JDialog asks for its root pane while it is being constructed, so these bindings exist
        // before initComponents runs. The listeners only reach the dialog when a key is pressed.
        // Escape hides the dialog, and F5 runs the same save path as the Grabar button.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frmDsctoProntoPago.this.setVisible(false);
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

        // WHEN_IN_FOCUSED_WINDOW makes each key work whichever component in the dialog has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
