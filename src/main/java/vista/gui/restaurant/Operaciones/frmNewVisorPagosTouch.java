/*
 * Payment dialog that collects a voucher, series, customer, cash box, currency and payment lines
 * for a given amount. The constructor builds the UI, parses the amount, sets up the four-column
 * payments model, then loads the vouchers (which in turn load the series and the next number) and
 * finally the boxes, currencies and payment forms. Payment lines added by AgregarPago update the
 * paid and change labels through Totales. Aceptar validates in this order: voucher and series,
 * customer (looked up again if the document changed), cash box, and payments covering the amount.
 * Only then does it fill data and set Ok. idCliente and docCliente remember the last customer
 * lookup between these steps.
 */
package vista.gui.restaurant.Operaciones;

import Common.ECaja;
import Common.EFpago;
import Common.EUsuarioDocumento;
import Common.IdSeries;
import Common.LCaja;
import Common.LFpago;
import Common.LMoneda;
import Common.LUsuarioDocumento;
import Components.ComboBox.ComboBoxModel;
import Security.ESeriesUsuario;
import Security.LSeriesUsuario;
import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.ModelClass;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;
import util.Gutil;

/**
 * The touch payment dialog of the points of sale: the amount to collect comes in ("Importe", and
 * optionally "documentType", the voucher to issue); the user picks the voucher and series of the
 * point of sale (process 2), the customer by document, the cash box, the currency and the
 * payments. Aceptar leaves Ok = 1, the data of the sale in getData() and the payments in
 * getModelPayments().
 */
public class frmNewVisorPagosTouch extends JDialog {

    /**
     * Process id compared with both voucher and series records, so only point-of-sale entries are
     * offered.
     */
    private static final int PROCESO = 2; // punto de venta
    /**
     * Stays 0 when the dialog is cancelled or closed. It becomes 1 only after every check in
     * Aceptar passes.
     */
    public int Ok = 0;
    /**
     * Null until Aceptar succeeds.
     */
    private Map<String,Object> data;
    private ModelClass modelPayments;
    Gutil format = new Gutil();
    /**
     * cboSeries is replaced each time the voucher changes. The others are built once.
     */
    private ComboBoxModel cboComprobante, cboSeries, cboCaja, cboMoneda, cboFPago;
    /**
     * The defaults match the preset "00000000" document and the "CLIENTES VARIOS" name in
     * initComponents. Accepting without touching the document therefore needs no lookup.
     */
    private String idCliente = "000";
    private String docCliente = "00000000";
    private BigDecimal importe;

    public frmNewVisorPagosTouch() {
        this(null, true, new HashMap<String, Object>());
    }

    public frmNewVisorPagosTouch(Frame parent, boolean modal, Map<String,Object> params) {
        super(parent, modal);
        // Must run first, since every later step writes into components it creates.
        initComponents();
        // The amount passes through QuitarFormatNumer before parsing. A missing "Importe" gives 0.
        importe = new BigDecimal(format.QuitarFormatNumer(String.valueOf(params.getOrDefault("Importe", "0"))));
        txtImporte.setText(format.FormatMoney(importe.toString()));
        // The received field starts at the full amount, so Aceptar with no payment lines adds one
        // line that covers it.
        txtRecibido.setText(importe.toString());
        modelPayments = new ModelClass();
        modelPayments.addColumn("Forma Pago");
        modelPayments.addColumn("Importe");
        modelPayments.addColumn("Referencia");
        // Keeps the payment form id beside its description for whoever reads getModelPayments.
        modelPayments.addColumn("IdFormaPago");
        tblPagos.setModel(modelPayments);
        CargarComprobante(params.get("documentType"));
        CargarCajas();
    }

    /** The user's vouchers of the point of sale; the one the caller names is selected. */
    private void CargarComprobante(Object documentType) {
        cboComprobante = new ComboBoxModel();
        for (EUsuarioDocumento d : LUsuarioDocumento.Documentos()) {
            // Keeps the current user's point-of-sale vouchers, comparing user ids trimmed and
            // case-insensitively. A voucher name already in the combo is skipped.
            if (d.getId_proceso() == PROCESO && d.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim())
                    && cboComprobante.getIndexOf(d.getComprobante()) < 0) {
                cboComprobante.Add(d.getId_comprobante(), d.getComprobante());
            }
        }
        cmbComprobante.setModel(cboComprobante);
        // The caller's voucher is selected before the listener below is added, so the explicit
        // CargarSeries call is the only load at start.
        if (documentType != null) {
            cboComprobante.setSelectedValue(documentType);
        }
        cmbComprobante.addActionListener(e -> CargarSeries());
        CargarSeries();
    }

    /** The series of the voucher for the user and branch (value: the series' template). */
    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        Object comp = cboComprobante.getSelectedValue();
        String defecto = null;
        for (ESeriesUsuario s : LSeriesUsuario.Series()) {
            // A series qualifies only if there is a selected voucher and the series matches that
            // voucher's id as text, the process, the user and the current store's branch.
            if (comp != null && s.getId_proceso() == PROCESO && String.valueOf(s.getId_comprobante()).equals(comp.toString())
                    && s.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim())
                    && s.getId_sucursal() == Integer.valueOf(format.getIdTienda())) {
                // The value is the series' template and the item is the series text, which Aceptar
                // later puts under "Plantilla" and "Serie".
                cboSeries.Add(s.getPlantilla(), s.getSerie());
                // When several series are marked as default, the last one found is selected.
                if (s.isPredeterminado()) {
                    defecto = s.getSerie();
                }
            }
        }
        cmbSerie.setModel(cboSeries);
        if (defecto != null) {
            cboSeries.setSelectedItem(defecto);
        }
        Numero();
    }

    /** The next number of the series, shown only: the sale takes its number when it is saved. */
    private void Numero() {
        // Cleared first, so the field stays empty when no voucher or series is chosen or no
        // configuration row exists.
        txtNumero.setText("");
        if (cboComprobante.getSelectedValue() == null || cboSeries.getSelectedItem() == null) {
            return;
        }
        IdSeries IdSer = new IdSeries();
        // Quotes in the series are doubled before it is placed in the condition, which filters on
        // transaction '20', state 1 and the current company.
        IdSer.setCondicion("where id_tranzaccion='20' and id_comprobante ='" + cboComprobante.getSelectedValue()
                + "' and serie='" + cboSeries.getSelectedItem().toString().replace("'", "''") + "' and id_estado =1 and id_empresa="
                + format.getIdEmpresa());
        ListTableModel t = new LogCommon(format.paramsDatabase()).V_CONFIGSERIES(IdSer);
        if (t.getRowCount() > 0) {
            // Column 2 holds the last number used. Adding one and left-padding to seven digits
            // turns 41 into "0000042"; a number already seven digits or longer is not padded.
            String n = String.valueOf(Integer.valueOf(t.getValueAt(0, 2).toString()) + 1);
            while (n.length() < 7) {
                n = "0" + n;
            }
            txtNumero.setText(n);
        }
    }

    private void CargarCajas() {
        cboCaja = new ComboBoxModel();
        for (ECaja c : LCaja.Caja()) {
            // Only cash boxes of the current company are offered.
            if (c.getId_empresa() == Integer.valueOf(format.getIdEmpresa())) {
                cboCaja.Add(c.getId_cajabanco(), c.getCaja());
            }
        }
        cmbCaja.setModel(cboCaja);
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboFPago = new ComboBoxModel();
        for (EFpago f : LFpago.FPago()) {
            if (!f.getId_formapago().equals("03")) { // al contado: el crédito no se cobra aquí
                cboFPago.Add(f.getId_formapago(), f.getDescripcion());
            }
        }
        cmbFPago.setModel(cboFPago);
    }

    /** Looks the customer up by document number; an unknown one is refused. */
    private void BuscarCliente() {
        String doc = txtDocCliente.getText().trim();
        IdPersona IdPer = new IdPersona();
        // Quotes in the document are doubled, and only persons with id_estado 1 match.
        IdPer.setCondicion(" where doc_persona = '" + doc.replace("'", "''") + "' and id_estado = 1");
        ListTableModel t = new LogPersona(format.paramsDatabase()).v_persona(IdPer);
        if (t.getRowCount() > 0) {
            // Columns 0, 2 and 5 of the person view give the id, name and address.
            idCliente = t.getValueAt(0, 0).toString();
            // Remembering the document lets Aceptar skip a second lookup for the same number.
            docCliente = doc;
            txtCliente.setText(t.getValueAt(0, 2).toString());
            txtDireccion.setText(t.getValueAt(0, 5).toString());
        } else {
            idCliente = "000";
            // Null never equals the typed text, so the next Aceptar looks the customer up again.
            // With the name now empty, it refuses to continue.
            docCliente = null;
            txtCliente.setText("");
            txtDireccion.setText("");
            JOptionPane.showMessageDialog(rootPane, "El cliente no está registrado", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDocCliente.selectAll();
        }
    }

    private void AgregarPago() {
        BigDecimal monto = new BigDecimal(format.QuitarFormatNumer(txtRecibido.getText()));
        // A zero or negative amount, or no payment form selected, adds nothing.
        if (monto.signum() <= 0 || cboFPago.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese el importe recibido", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The amount is rounded half-up to two decimals and stored as text, so 12.345 becomes
        // "12.35". The four values follow the model's column order.
        modelPayments.addRow(new Object[]{cboFPago.getSelectedItem(), monto.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
            txtReferencia.getText().trim(), cboFPago.getSelectedValue()});
        // Resets the received amount so a later Aceptar does not add the same payment again.
        txtRecibido.setText("0.00");
        txtReferencia.setText("");
        Totales();
    }

    /**
     * Sums the amount column as text parsed back to BigDecimal. An empty table gives 0.
     */
    private BigDecimal Pagado() {
        BigDecimal s = BigDecimal.ZERO;
        for (int i = 0; i < modelPayments.getRowCount(); i++) {
            s = s.add(new BigDecimal(modelPayments.getValueAt(i, 1).toString()));
        }
        return s;
    }

    private void Totales() {
        lblPagos.setText(format.FormatMoney(Pagado().toString()));
        // The change is never negative. Paid 50.00 on 42.50 shows 7.50; paid 40.00 shows 0.
        lblVuelto.setText(format.FormatMoney(Pagado().subtract(importe).max(BigDecimal.ZERO).toString()));
    }

    private void Aceptar() {
        if (cboComprobante.getSelectedValue() == null || cboSeries.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione el comprobante y la serie", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A document different from the last one looked up triggers a lookup. A failed lookup
        // empties the name, which the next check rejects.
        if (!txtDocCliente.getText().trim().equals(docCliente)) {
            BuscarCliente();
        }
        if (txtCliente.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese el cliente", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (cboCaja.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione la caja", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The row count before any automatic line is kept so that line can be removed if the total
        // falls short.
        int filas = modelPayments.getRowCount();
        // With no lines yet, a positive received amount becomes the single payment. By default
        // that amount is the whole sum to collect.
        if (filas == 0 && new BigDecimal(format.QuitarFormatNumer(txtRecibido.getText())).signum() > 0) {
            AgregarPago();
        }
        // For example, 42.50 to collect with 40.00 received: the automatic line is dropped and the
        // dialog stays open.
        if (Pagado().compareTo(importe) < 0) {
            modelPayments.setRowCount(filas); // a refused amount is no payment line
            Totales();
            JOptionPane.showMessageDialog(rootPane, "El importe recibido es menor al importe a cobrar", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        data = new HashMap<>();
        data.put("ComprobanteId", cboComprobante.getSelectedValue());
        data.put("Serie", cboSeries.getSelectedItem());
        data.put("Numero", txtNumero.getText());
        data.put("Plantilla", String.valueOf(cboSeries.getSelectedValue()));
        data.put("ClienteId", idCliente);
        data.put("NroDocIndetidad", txtDocCliente.getText().trim());
        data.put("Cliente", txtCliente.getText().trim());
        data.put("Direccion", txtDireccion.getText().trim());
        data.put("DireccionId", "0");
        data.put("CajaId", cboCaja.getSelectedValue());
        // Falls back to currency id 1 when no currency is selected.
        data.put("MonedaId", cboMoneda.getSelectedValue() == null ? 1 : cboMoneda.getSelectedValue());
        data.put("ImpCobrar", importe.toString());
        data.put("ImpPagos", Pagado().toString());
        // The same change rule as Totales, so the stored value matches the label.
        data.put("ImpVuelto", Pagado().subtract(importe).max(BigDecimal.ZERO).toString());
        Ok = 1;
        dispose();
    }

    private void initComponents() {
        setTitle("Cobrar");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        txtImporte = campo(false);
        txtImporte.setFont(new Font("Tahoma", Font.BOLD, 20));
        cmbComprobante = new JComboBox();
        cmbSerie = new JComboBox();
        // cboSeries is null until CargarSeries first runs, so selection events fired before that
        // are ignored.
        cmbSerie.addActionListener(e -> {
            if (cboSeries != null) {
                Numero();
            }
        });
        txtNumero = campo(false);
        txtDocCliente = campo(true);
        // These presets match the defaults of idCliente and docCliente.
        txtDocCliente.setText("00000000");
        txtDocCliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter runs the lookup at once. Otherwise it happens in Aceptar when the document
                // has changed.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    BuscarCliente();
                }
            }
        });
        txtCliente = campo(false);
        txtCliente.setText("CLIENTES VARIOS");
        txtDireccion = campo(false);
        txtDireccion.setText("-");
        cmbCaja = new JComboBox();
        cmbMoneda = new JComboBox();
        cmbFPago = new JComboBox();
        txtRecibido = campo(true);
        txtReferencia = campo(true);
        // Two columns of label and component pairs, with as many rows as fila calls.
        JPanel cab = new JPanel(new GridLayout(0, 2, 6, 4));
        cab.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        fila(cab, "Importe a cobrar :", txtImporte);
        fila(cab, "Comprobante :", cmbComprobante);
        fila(cab, "Serie :", cmbSerie);
        fila(cab, "Número :", txtNumero);
        fila(cab, "Doc. cliente (Enter) :", txtDocCliente);
        fila(cab, "Cliente :", txtCliente);
        fila(cab, "Dirección :", txtDireccion);
        fila(cab, "Caja :", cmbCaja);
        fila(cab, "Moneda :", cmbMoneda);
        fila(cab, "Forma de pago :", cmbFPago);
        fila(cab, "Importe recibido :", txtRecibido);
        fila(cab, "Referencia :", txtReferencia);
        btnAgregar = new JButton("Agregar pago");
        btnAgregar.addActionListener(e -> AgregarPago());
        lblPagos = new JLabel("0.00");
        lblVuelto = new JLabel("0.00");
        lblVuelto.setFont(new Font("Tahoma", Font.BOLD, 18));
        // The empty label keeps the button in the right-hand column.
        fila(cab, "", btnAgregar);
        tblPagos = new JTable();
        tblPagos.setRowHeight(26);
        JScrollPane scroll = new JScrollPane(tblPagos);
        scroll.setPreferredSize(new Dimension(420, 110));
        JPanel tot = new JPanel(new GridLayout(0, 2, 6, 4));
        fila(tot, "Total pagado :", lblPagos);
        fila(tot, "Vuelto :", lblVuelto);
        btnAceptar = new JButton("Aceptar");
        btnCancelar = new JButton("Cancelar");
        btnAceptar.setPreferredSize(new Dimension(120, 40));
        btnCancelar.setPreferredSize(new Dimension(120, 40));
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        JPanel sur = new JPanel(new BorderLayout());
        sur.add(scroll, BorderLayout.NORTH);
        sur.add(tot, BorderLayout.CENTER);
        sur.add(botones, BorderLayout.SOUTH);
        getContentPane().add(cab, BorderLayout.CENTER);
        getContentPane().add(sur, BorderLayout.SOUTH);
        pack();
    }

    private static JTextField campo(boolean editable) {
        JTextField t = new JTextField();
        t.setEditable(editable);
        t.setPreferredSize(new Dimension(220, 26));
        return t;
    }

    /**
     * Adds a label and its component as one row of a two-column grid.
     */
    private static void fila(JPanel p, String etiqueta, java.awt.Component c) {
        p.add(new JLabel(etiqueta));
        p.add(c);
    }

    /**
     * Null unless Aceptar completed, that is unless Ok is 1.
     */
    public Map<String,Object> getData() {
        return data;
    }

    public ModelClass getModelPayments() {
        return modelPayments;
    }

    private JTextField txtImporte, txtNumero, txtDocCliente, txtCliente, txtDireccion, txtRecibido, txtReferencia;
    private JComboBox cmbComprobante, cmbSerie, cmbCaja, cmbMoneda, cmbFPago;
    private JButton btnAgregar, btnAceptar, btnCancelar;
    private JTable tblPagos;
    private JLabel lblPagos, lblVuelto;
}
