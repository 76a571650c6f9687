/*
 * Builds a credit note from the lines of a sale. Buscar opens the modal sales picker, and
 * CargarDetalle loads the chosen sale's lines into ModelDet. A table listener recomputes a line's
 * total whenever its quantity or price is edited, and refreshes the total label. Grabar checks
 * that a sale is picked and that the supporting text is filled in, fills an IdFacturacion, and
 * passes it with ModelDet to the GrabarNota hook, setting ok to 1 on success. Subclasses change
 * the title, motive and save through titulo, conMotivo and GrabarNota.
 */
package vista.gui.ventas;

import Common.LMotivoNCR;
import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.math.BigDecimal;
import java.math.RoundingMode;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogNotaCredito;
import util.Gutil;
import vista.gui.listados.frmVentasSinNotaredito;

/**
 * A credit note against a sale: Buscar picks the sale (frmVentasSinNotaredito), its lines come in
 * with their quantities to return (editable), the motive and the text; Grabar issues the note.
 * Opened with a row of the notes list (v_listar_cabecera_nota_credito) it shows that note.
 */
public class frmNewNotacredito extends JDialog {

    Gutil format = new Gutil();
    /**
     * Stays 0 until a save returns "Ok".
     */
    public int ok = 0;
    /**
     * Set, along with Id_sucursal, only when lines come from a picked sale; while it is null,
     * Grabar refuses to save.
     */
    Integer Id_facturacion;
    Integer Id_sucursal;
    final JTextField txtDocumento = new JTextField(14);
    final JButton btnBuscar = new JButton("Buscar");
    final JLabel lblMotivo = new JLabel("Motivo:");
    final JComboBox cmbMotivo = new JComboBox();
    /**
     * Stays null when conMotivo returns false.
     */
    ComboBoxModel cboMotivo;
    final JTextField txtGlosa = new JTextField(28);
    final JLabel lblTotal = new JLabel("0.00");
    final ModelClass ModelDet = new ModelClass();
    final JTable tblDetalle = new JTable(ModelDet);
    final JButton btnGrabar = new JButton("Grabar");
    final JButton btnSalir = new JButton("Salir");

    public frmNewNotacredito() {
        this(null, true);
    }

    public frmNewNotacredito(Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents runs inside the constructor, so the overridable titulo and conMotivo are
        // called before any subclass constructor body runs.
        initComponents();
    }

    /** Shows the note of the given row of the notes list data. */
    public frmNewNotacredito(Frame parent, boolean modal, ListTableModel data, int row) {
        this(parent, modal);
        // Shows columns 2 and 61 of the notes list, joined by " / ".
        txtDocumento.setText(data.getValueAt(row, 2) + " / " + data.getValueAt(row, 61));
        txtGlosa.setText(String.valueOf(data.getValueAt(row, 58)));
        if (cboMotivo != null && Gutil.isNotBlank(String.valueOf(data.getValueAt(row, 57)))) {
            cboMotivo.setSelectedValue(data.getValueAt(row, 57));
        }
        // Loads the lines with venta false, so Id_facturacion stays null.
        CargarDetalle(Integer.valueOf(data.getValueAt(row, 0).toString()), Integer.valueOf(data.getValueAt(row, 16).toString()), false);
        btnBuscar.setEnabled(false);
        btnGrabar.setEnabled(false);
    }

    protected String titulo() {
        return "Nota de crédito";
    }

    /** The motive list of credit notes; a debit note has none. */
    protected boolean conMotivo() {
        return true;
    }

    private void initComponents() {
        setTitle(titulo());
        // Columns 6 and 7 hold the unit and warehouse ids and stay in the model for saving.
        for (String c : new String[]{"Item", "Código", "Descripción", "Cantidad", "Precio", "Total", "IdUnidad", "IdAlmacen"}) {
            ModelDet.addColumn(c);
        }
        ModelDet.setEditable(3);
        ModelDet.setEditable(4);
        // Removes view columns 7 and then 6, highest first, so index 6 still points at IdUnidad
        // when it is removed.
        for (int c = 7; c > 5; c--) {
            tblDetalle.removeColumn(tblDetalle.getColumnModel().getColumn(c));
        }
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Documento:"));
        txtDocumento.setEditable(false);
        top.add(txtDocumento);
        top.add(btnBuscar);
        if (conMotivo()) {
            cboMotivo = LMotivoNCR.CboNotaCredito();
            cmbMotivo.setModel(cboMotivo);
            top.add(lblMotivo);
            top.add(cmbMotivo);
        }
        top.add(new JLabel("Sustento:"));
        top.add(txtGlosa);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("Total:"));
        bottom.add(lblTotal);
        bottom.add(btnGrabar);
        bottom.add(btnSalir);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblDetalle), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        // Only UPDATE events on quantity or price trigger a recompute, so the write to column 5
        // does not loop back, and rows added by CargarDetalle keep the sale's own totals; for
        // example, 3 × 12.345 gives 37.035, stored as "37.04".
        ModelDet.addTableModelListener(e -> {
            if (e.getType() == TableModelEvent.UPDATE && (e.getColumn() == 3 || e.getColumn() == 4)) {
                int r = e.getFirstRow();
                BigDecimal t = num(ModelDet.getValueAt(r, 3)).multiply(num(ModelDet.getValueAt(r, 4))).setScale(2, RoundingMode.HALF_UP);
                ModelDet.setValueAt(t.toString(), r, 5);
                Totales();
            }
        });
        btnBuscar.addActionListener(e -> Buscar());
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        setSize(860, 400);
    }

    /**
     * Null or blank values count as zero; other text is stripped of formatting and parsed, and a
     * non-numeric result makes BigDecimal throw.
     */
    private BigDecimal num(Object v) {
        String s = v == null ? "" : format.QuitarFormatNumer(v.toString()).trim();
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private void Buscar() {
        // The picker is modal, so setVisible blocks until it closes; its fields are read only when
        // its op is 1.
        frmVentasSinNotaredito f = new frmVentasSinNotaredito(null, true);
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            txtDocumento.setText(f.SERIE + "-" + f.NUMERO);
            CargarDetalle(Integer.valueOf(f.Id_facturacion), Integer.valueOf(f.id_sucursal), true);
        }
    }

    /** The lines of a sale (to correct) or of a note (to show). */
    void CargarDetalle(int id, int sucursal, boolean venta) {
        // Only a picked sale sets the ids that Grabar saves against; viewing a note leaves them as
        // they were.
        if (venta) {
            Id_facturacion = id;
            Id_sucursal = sucursal;
        }
        IdFacturacion IdF = new IdFacturacion();
        IdF.setCondicion("where id_sucursal=" + sucursal + " and id_facturacion=" + id + " order by item");
        ListTableModel t = new LogFacturacion(format.paramsDatabase()).v_detfacturacion(IdF);
        // Earlier rows are cleared first, so picking another sale replaces the lines instead of
        // adding to them.
        ModelDet.removeAllRows();
        for (int i = 0; i < t.getRowCount(); i++) {
            // Maps detail columns 0, 2, 5, 4, 6, 7, 3 and 1 to Item, Código, Descripción,
            // Cantidad, Precio, Total, IdUnidad and IdAlmacen.
            ModelDet.addRow(new Object[]{t.getValueAt(i, 0), t.getValueAt(i, 2), t.getValueAt(i, 5), t.getValueAt(i, 4),
                t.getValueAt(i, 6), t.getValueAt(i, 7), t.getValueAt(i, 3), t.getValueAt(i, 1)});
        }
        Totales();
    }

    /**
     * Sums column 5 and returns the raw sum while the label shows it formatted; for example, 37.04
     * and 10.00 give 47.04.
     */
    private BigDecimal Totales() {
        BigDecimal t = BigDecimal.ZERO;
        for (int i = 0; i < ModelDet.getRowCount(); i++) {
            t = t.add(num(ModelDet.getValueAt(i, 5)));
        }
        lblTotal.setText(format.FormatMoney(t.toString()));
        return t;
    }

    protected Object[] GrabarNota(IdFacturacion IdF) {
        return new LogNotaCredito(format.paramsDatabase()).GrabarNotaCredito(IdF, ModelDet);
    }

    private void Grabar() {
        // Commits a cell still being edited, so the listener updates that line's total before it
        // is read.
        if (tblDetalle.isEditing()) {
            tblDetalle.getCellEditor().stopCellEditing();
        }
        if (Id_facturacion == null) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione el documento de venta", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!Gutil.isNotBlank(txtGlosa.getText())) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese el sustento de la nota", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtGlosa.requestFocus();
            return;
        }
        IdFacturacion IdF = new IdFacturacion();
        IdF.setId_facturacion(Id_facturacion);
        IdF.setId_sucursal(Id_sucursal);
        // An empty code is sent when there is no motive list or nothing is selected in it.
        IdF.setCode(cboMotivo == null || cboMotivo.getSelectedValue() == null ? "" : cboMotivo.getSelectedValue().toString());
        IdF.setGlosa(txtGlosa.getText().trim());
        // Recomputed from column 5 at save time, so the saved total matches the lines being sent.
        IdF.setImp_total(Totales());
        IdF.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = GrabarNota(IdF);
        // "Ok" at index 0 means success, and index 3 goes into the message; any other value at
        // index 0 is shown as the error, and the dialog stays open.
        if ("Ok".equals(obj[0])) {
            ok = 1;
            JOptionPane.showMessageDialog(rootPane, titulo() + " " + obj[3] + " emitida con exito");
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
