/*
 * A base dialog for entering or editing one warehouse note. It builds a header form and an
 * editable product grid, and subclasses choose entry or exit mode through the `salida` flag.
 * Typing a code in the grid triggers a product lookup through a table-model listener. `Editar`
 * optionally preloads a saved note, and `Grabar` then sends the header and the whole grid model to
 * `LogNotaSalida` in one call. `idMovimiento` and `idClientprov` are the state the methods share:
 * `Editar` and `BuscarPersona` fill them, and `Grabar` reads them. An `idMovimiento` of 0 means a
 * new note.
 */
package vista.gui.almacen;

import Common.EDocumento;
import Common.LComprobantes;
import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.sql.Timestamp;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.almacen.IdNotaIngreso;
import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.almacen.LogNotaIngreso;
import sysgrif.logic.almacen.LogNotaSalida;
import sysgrif.logic.mantenimiento.LogProducto;
import util.Gutil;
import vista.gui.listados.frmListarProveedores;

/**
 * Entry or exit note of a warehouse (frmNewNotaIngreso, frmNotaSalida): warehouse, date, supplier
 * or customer, reference document, reason and the product lines; an exit with a destination
 * warehouse is a transfer. Opened with a row of V_NOTAINGRESO / V_NOTASALIDA it edits that note.
 */
abstract class DlgNotaAlmacen extends JDialog {

    /**
     * Model column indexes for the detail grid. They must match the order of the `addColumn` calls
     * in `initComponents`, because every read and write of a detail cell goes through them.
     */
    static final int COL_CODIGO = 0, COL_DESCRIPCION = 1, COL_UNIDAD = 2, COL_CANTIDAD = 3, COL_COSTO = 4, COL_LOTE = 5;

    final Gutil format = new Gutil();
    /**
     * Fixed at construction. It picks the title and the person label, decides whether the
     * destination row is shown, and decides whether a destination id is sent on save.
     */
    final boolean salida;
    /**
     * Stays 0 for a new note. `Editar` sets it from column 9 of the saved row, and `Grabar` always
     * passes it as the movement id.
     */
    long idMovimiento = 0;
    /**
     * Supplier or customer id. It stays empty until `BuscarPersona` picks one or `Editar` loads
     * one, and `Grabar` sends it as is, even when empty.
     */
    String idClientprov = "";
    ModelClass ModelDetalle;
    ComboBoxModel cboAlmacen;
    ComboBoxModel cboAlmacenDestino;
    /**
     * Built here, unlike the two warehouse models, which `almacenes` creates inside
     * `initComponents`.
     */
    ComboBoxModel cboComprobanteRef = new ComboBoxModel();

    JComboBox cmbAlmacen = new JComboBox();
    JComboBox cmbAlmacenDestino = new JComboBox();
    JComboBox cmbComprobanteRef = new JComboBox();
    JDateChooser txtFecha = new JDateChooser();
    JTextField txtDocPersona = new JTextField();
    JTextField txtPersona = new JTextField();
    JTextField txtSerie = new JTextField();
    JTextField txtNumero = new JTextField();
    JTextField txtMotivo = new JTextField();
    JTextField txtObservacion = new JTextField();
    JTable tblDetalle = new JTable();
    JButton btnBuscarPersona = new JButton("...");
    JButton btnAgregar = new JButton("Agregar");
    JButton btnQuitar = new JButton("Quitar");
    JButton btnGrabar = new JButton("Grabar");
    JButton btnSalir = new JButton("Salir");

    DlgNotaAlmacen(Frame parent, boolean modal, boolean salida) {
        super(parent, modal);
        this.salida = salida;
        initComponents();
    }

    private void initComponents() {
        setTitle(salida ? "Nota de Salida de Almacén" : "Nota de Ingreso a Almacén");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The origin list has no blank entry, so its first warehouse starts selected. The
        // destination list starts with a 0 entry for "no transfer".
        cboAlmacen = almacenes(false);
        cmbAlmacen.setModel(cboAlmacen);
        cboAlmacenDestino = almacenes(true);
        cmbAlmacenDestino.setModel(cboAlmacenDestino);
        // Value 0 stands for no reference document, and `Grabar` sends that 0 unchanged.
        cboComprobanteRef.Add(0, "-- Ninguno --");
        for (EDocumento d : LComprobantes.Documentos()) {
            cboComprobanteRef.Add(d.getIdComprobante(), d.getDescripcionCorta());
        }
        cmbComprobanteRef.setModel(cboComprobanteRef);
        txtFecha.setDate(new Date());
        txtPersona.setEditable(false);
        // The grid has four columns and as many rows as needed, so cells fill left to right in the
        // order of the `add` calls. The blank label at the end of the person row pads that row to
        // four cells, which keeps the reference row aligned.
        JPanel cab = new JPanel(new GridLayout(0, 4, 6, 4));
        cab.add(new JLabel("Almacén (*)"));
        cab.add(cmbAlmacen);
        cab.add(new JLabel("Fecha (*)"));
        cab.add(txtFecha);
        cab.add(new JLabel(salida ? "Cliente / Destinatario" : "Proveedor"));
        JPanel per = new JPanel(new BorderLayout());
        per.add(txtDocPersona, BorderLayout.CENTER);
        per.add(btnBuscarPersona, BorderLayout.EAST);
        cab.add(per);
        cab.add(txtPersona);
        cab.add(new JLabel(""));
        cab.add(new JLabel("Doc. Referencia Tipo / Serie / Número"));
        cab.add(cmbComprobanteRef);
        cab.add(txtSerie);
        cab.add(txtNumero);
        cab.add(new JLabel("Motivo"));
        cab.add(txtMotivo);
        cab.add(new JLabel("Observación"));
        cab.add(txtObservacion);
        // Only exits show the destination combo. For entries the combo still exists, but `Grabar`
        // ignores it and sends 0.
        if (salida) {
            cab.add(new JLabel("Almacén destino (traslado)"));
            cab.add(cmbAlmacenDestino);
        }
        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("Código");
        ModelDetalle.addColumn("Descripción");
        ModelDetalle.addColumn("Id_Unidad");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("Costo");
        ModelDetalle.addColumn("Lote");
        // Code, quantity, cost and lot are the columns set as editable here. Description and unit
        // are written by `BuscarProducto` instead.
        ModelDetalle.setEditable(COL_CODIGO);
        ModelDetalle.setEditable(COL_CANTIDAD);
        ModelDetalle.setEditable(COL_COSTO);
        ModelDetalle.setEditable(COL_LOTE);
        tblDetalle.setModel(ModelDetalle);
        // Reacts only to changes in the code column, so the description and unit writes made by
        // `BuscarProducto` do not start another lookup. The row check skips events whose first row
        // is not a current row.
        ModelDetalle.addTableModelListener(e -> {
            if (e.getColumn() == COL_CODIGO && e.getFirstRow() >= 0 && e.getFirstRow() < ModelDetalle.getRowCount()) {
                BuscarProducto(e.getFirstRow());
            }
        });
        JPanel botones = new JPanel();
        botones.add(btnAgregar);
        botones.add(btnQuitar);
        botones.add(btnGrabar);
        botones.add(btnSalir);
        getContentPane().setLayout(new BorderLayout(4, 4));
        getContentPane().add(cab, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblDetalle), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        // A new line starts with an empty code, unit "1", quantity and cost "0.00" and lot "-".
        // `Grabar` drops the line if no code is typed into it.
        btnAgregar.addActionListener(e -> ModelDetalle.addRow(new Object[]{"", "", "1", "0.00", "0.00", "-"}));
        // Removes the first selected row. It does nothing when no row is selected.
        btnQuitar.addActionListener(e -> {
            if (tblDetalle.getSelectedRow() >= 0) {
                ModelDetalle.removeRow(tblDetalle.getSelectedRow());
            }
        });
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        btnBuscarPersona.addActionListener(e -> BuscarPersona());
        setSize(820, 480);
    }

    /**
     * Lists the active warehouses of the current company by id, with column 0 as the value and
     * column 1 as the label. When `conVacio` is true, a 0 "Ninguno" entry comes first. The first
     * element is preselected, so `getSelectedValue` is non-null whenever the list has any entry.
     * With no warehouses and no blank entry, nothing is selected and `Grabar` refuses to save.
     */
    private ComboBoxModel almacenes(boolean conVacio) {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion(" where id_estado = 1 and id_empresa = " + format.getIdEmpresa() + " order by id_almacen");
        ComboBoxModel m = new ComboBoxModel();
        if (conVacio) {
            m.Add(0, "-- Ninguno --");
        }
        ListTableModel t = new LogAlmacen(format.paramsDatabase()).V_ALMACEN(IdS);
        for (int i = 0; i < t.getRowCount(); i++) {
            m.Add(t.getValueAt(i, 0), t.getValueAt(i, 1));
        }
        if (m.getSize() > 0) {
            m.setSelectedItem(m.getElementAt(0));
        }
        return m;
    }

    /** Fills the description and unit of a line from the product code typed in it. */
    void BuscarProducto(int row) {
        String codigo = String.valueOf(ModelDetalle.getValueAt(row, COL_CODIGO)).trim();
        if (codigo.isEmpty()) {
            return;
        }
        IdSistema IdS = new IdSistema();
        // Single quotes in the code are doubled to keep it inside one SQL string literal. For
        // example, `AB'1` becomes `'AB''1'`.
        IdS.setCondicion(" WHERE id_producto = '" + codigo.replace("'", "''") + "'");
        ListTableModel t = new LogProducto(format.paramsDatabase()).v_producto_stock(IdS);
        if (t != null && t.getRowCount() > 0) {
            // The description joins result columns 1 and 3 with a space, and the unit comes from
            // column 7 of the first matching row.
            ModelDetalle.setValueAt(t.getValueAt(0, 1) + " " + t.getValueAt(0, 3), row, COL_DESCRIPCION);
            ModelDetalle.setValueAt(String.valueOf(t.getValueAt(0, 7)), row, COL_UNIDAD);
        } else {
            // An unknown code only clears the description; the unit keeps its previous value. The
            // line is still saved because its code is not blank.
            ModelDetalle.setValueAt("", row, COL_DESCRIPCION);
        }
    }

    /**
     * The list dialog is modal, so `setVisible` blocks until it closes. Cancelling leaves
     * `Id_Proveedor` null, which keeps the earlier person.
     */
    void BuscarPersona() {
        frmListarProveedores f = new frmListarProveedores(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.Id_Proveedor != null) {
            idClientprov = f.Id_Proveedor;
            txtDocPersona.setText(f.doc_proveedor);
            txtPersona.setText(f.Proveedor);
        }
    }

    /** Loads a saved note (a row of V_NOTAINGRESO / V_NOTASALIDA) for editing. */
    void Editar(int row, ListTableModel tbl) {
        // A non-zero id here turns the next `Grabar` into a save of this existing note.
        idMovimiento = Long.parseLong(tbl.getValueAt(row, 9).toString());
        cboAlmacen.setSelectedValue(tbl.getValueAt(row, 8));
        // A null column 20 leaves the destination on its default "Ninguno" entry.
        if (tbl.getValueAt(row, 20) != null) {
            cboAlmacenDestino.setSelectedValue(tbl.getValueAt(row, 20));
        }
        // The cast requires column 1 to hold a `java.util.Date` or a subclass such as `Timestamp`.
        txtFecha.setDate((Date) tbl.getValueAt(row, 1));
        idClientprov = String.valueOf(tbl.getValueAt(row, 23));
        txtDocPersona.setText(String.valueOf(tbl.getValueAt(row, 27)));
        txtPersona.setText(String.valueOf(tbl.getValueAt(row, 2)));
        txtMotivo.setText(String.valueOf(tbl.getValueAt(row, 15)));
        txtObservacion.setText(String.valueOf(tbl.getValueAt(row, 17)));
        // These three columns are located by name, while the others are read by position.
        cboComprobanteRef.setSelectedValue(tbl.getValueAt(row, tbl.findColumn("id_comprobanteref")));
        txtSerie.setText(String.valueOf(tbl.getValueAt(row, tbl.findColumn("serie_comprobante"))));
        txtNumero.setText(String.valueOf(tbl.getValueAt(row, tbl.findColumn("numero_comprobante"))));
        IdNotaIngreso IdNi = new IdNotaIngreso();
        IdNi.setCondicion(" where id_movimiento = " + idMovimiento + " and id_estado = 1 order by item");
        ListTableModel det = new LogNotaIngreso(format.paramsDatabase()).V_DETNOTAINGRESO(IdNi);
        // The grid is emptied first, so only the note's active lines appear, in item order.
        ModelDetalle.setRowCount(0);
        for (int i = 0; i < det.getRowCount(); i++) {
            // Maps detail columns 2, 3, 15, 5, 19 and 17 to code, description, unit, quantity,
            // cost and lot.
            ModelDetalle.addRow(new Object[]{det.getValueAt(i, 2), det.getValueAt(i, 3), String.valueOf(det.getValueAt(i, 15)),
                String.valueOf(det.getValueAt(i, 5)), String.valueOf(det.getValueAt(i, 19)), det.getValueAt(i, 17)});
        }
        // A note with 3 in column 7 opens read-only, with saving disabled. `frmAnularNotaIngreso`
        // applies the same test to its annul button.
        if (Integer.parseInt(tbl.getValueAt(row, 7).toString()) == 3) {
            btnGrabar.setEnabled(false);
        }
    }

    void Grabar() {
        // Commits the cell still being typed into, so its value reaches the model before the grid
        // is read. Without this, the last edit would be lost.
        if (tblDetalle.isEditing()) {
            tblDetalle.getCellEditor().stopCellEditing();
        }
        // Walks backwards so that removing a blank-code row does not shift the rows still to be
        // checked.
        for (int i = ModelDetalle.getRowCount() - 1; i >= 0; i--) {
            if (String.valueOf(ModelDetalle.getValueAt(i, COL_CODIGO)).trim().isEmpty()) {
                ModelDetalle.removeRow(i);
            }
        }
        // Warehouse, date and at least one line with a code are required.
        if (cboAlmacen.getSelectedValue() == null || txtFecha.getDate() == null || ModelDetalle.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*) y agregue productos al detalle",
                    "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            return;
        }
        IdNotaSalida IdNs = new IdNotaSalida();
        IdNs.setId_movimientoMov(idMovimiento);
        IdNs.setSalida(salida);
        IdNs.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdNs.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        Object destino = cboAlmacenDestino.getSelectedValue();
        // A destination is sent only for exits. "Ninguno" has the value 0, so an exit without a
        // transfer also sends 0.
        IdNs.setId_almdestino(salida && destino != null ? Integer.parseInt(destino.toString()) : 0);
        IdNs.setId_proveedor(idClientprov);
        // `Timestamp.toString` gives the `yyyy-mm-dd hh:mm:ss.fffffffff` form.
        IdNs.setFecha(new Timestamp(txtFecha.getDate().getTime()).toString());
        Object comprobanteRef = cboComprobanteRef.getSelectedValue();
        // 0 when "Ninguno" is chosen or nothing is selected.
        IdNs.setId_comprobanteref(comprobanteRef != null ? Integer.parseInt(comprobanteRef.toString()) : 0);
        IdNs.setSerie(txtSerie.getText().trim());
        IdNs.setNumero(txtNumero.getText().trim());
        IdNs.setMotivo(txtMotivo.getText().trim());
        IdNs.setGlosa(txtObservacion.getText().trim());
        IdNs.setId_usuario(frmLogin.Id_Usuario);
        // The whole grid model is passed, with its columns in the `COL_*` order.
        IdNs.setModelo(ModelDetalle);
        Object[] obj = new LogNotaSalida(format.paramsDatabase()).GrabarNotaIngreso(IdNs);
        // `obj[0]` equal to "Ok", in any case, means success, and `obj[2]` holds the number shown
        // to the user. On failure `obj[0]` is the message, and the dialog stays open so the note
        // can be corrected.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!! Nro. " + obj[2]);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }
}
