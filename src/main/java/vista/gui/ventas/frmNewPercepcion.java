/*
 * Builds a perception receipt from a grid of sales and passes it to LogPercepcion. Cargar fills
 * the grid model ModelDoc from V__PERCEPCION__X__VENTA through LogFacturacion, either for the sale
 * passed in or for the customer document typed and loaded, and replaces every row each time.
 * Quitar drops the selected row, and Grabar sends the remaining rows with the branch, note and
 * user. The constructor that takes a row of V__PERCEPCIONES reads that receipt's lines through
 * v__imp___percepcion and disables loading, removal and saving, so that dialog only displays.
 */
package vista.gui.ventas;

import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdPercepcion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogPercepcion;
import util.Gutil;

/**
 * A perception receipt: the sales of one customer that charged a perception (V__PERCEPCION__X__VENTA),
 * given by the caller (id and branch of a sale) or loaded by the customer's document; Grabar issues
 * the receipt. Opened with a row of V__PERCEPCIONES it shows that receipt's sales.
 */
public class frmNewPercepcion extends JDialog {

    Gutil format = new Gutil();
    /**
     * Set to 1 only after a successful Grabar, so the caller can tell an issued receipt from a
     * plain close.
     */
    public int ok = 0;
    final JTextField txtDocCliente = new JTextField(12);
    final JButton btnCargar = new JButton("Cargar");
    final JTextField txtGlosa = new JTextField(25);
    final ModelClass ModelDoc = new ModelClass();
    final JTable tblGrid = new JTable(ModelDoc);
    final JButton btnQuitar = new JButton("Quitar");
    final JButton btnGrabar = new JButton("Grabar");
    final JButton btnSalir = new JButton("Salir");

    public frmNewPercepcion() {
        this(null, true);
    }

    public frmNewPercepcion(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Comprobante de percepción");
        for (String c : new String[]{"IdFacturacion", "IdSucursal", "Documento", "Fecha", "Cliente", "Imp.Venta", "%Percep", "Imp.Percep"}) {
            ModelDoc.addColumn(c);
        }
        // The id and branch columns stay in ModelDoc for Grabar but leave the view. Column 1 goes
        // first, because removing column 0 first would shift the branch column to index 0.
        tblGrid.removeColumn(tblGrid.getColumnModel().getColumn(1));
        tblGrid.removeColumn(tblGrid.getColumnModel().getColumn(0));
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("RUC/DNI cliente:"));
        top.add(txtDocCliente);
        top.add(btnCargar);
        top.add(new JLabel("Glosa:"));
        top.add(txtGlosa);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(btnQuitar);
        bottom.add(btnGrabar);
        bottom.add(btnSalir);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        // Single quotes in the typed document are doubled so the text stays inside the SQL string
        // literal of the condition.
        btnCargar.addActionListener(e -> Cargar(" where doc_cliente='" + txtDocCliente.getText().trim().replace("'", "''") + "'"));
        txtDocCliente.addActionListener(e -> btnCargar.doClick());
        btnQuitar.addActionListener(e -> {
            if (tblGrid.getSelectedRow() >= 0) {
                ModelDoc.removeRow(tblGrid.getSelectedRow());
            }
        });
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        setSize(760, 360);
    }

    /** For the sale data = [id_facturacion, id_sucursal]. */
    public frmNewPercepcion(Frame parent, boolean modal, ArrayList data) {
        this(parent, modal);
        Cargar(" where id_facturacion=" + Integer.parseInt(data.get(0).toString()) + " and id_sucursal=" + Integer.parseInt(data.get(1).toString()));
    }

    /** Shows the receipt of the given row of V__PERCEPCIONES. */
    public frmNewPercepcion(Frame parent, boolean modal, int row, ListTableModel data) {
        this(parent, modal);
        // Columns 9 and 17 of the V__PERCEPCIONES row hold the customer document and the note;
        // columns 6 and 7 give the receipt id and branch used in the condition.
        txtDocCliente.setText(String.valueOf(data.getValueAt(row, 9)));
        txtGlosa.setText(String.valueOf(data.getValueAt(row, 17)));
        IdPercepcion IdP = new IdPercepcion();
        IdP.setCondicion(" where id_percepcion=" + data.getValueAt(row, 6) + " and id_sucursal=" + data.getValueAt(row, 7));
        // try-with-resources closes the result set, and the loop also tolerates a null one. These
        // rows carry null ids because they are only shown.
        try (java.sql.ResultSet rs = new LogPercepcion(format.paramsDatabase()).v__imp___percepcion(IdP)) {
            while (rs != null && rs.next()) {
                ModelDoc.addRow(new Object[]{null, null, rs.getString("documento_venta"), rs.getObject("fecha_venta"), rs.getString("cliente"),
                    rs.getBigDecimal("imp_venta"), rs.getBigDecimal("tasa"), rs.getBigDecimal("imp_percepcion")});
            }
        } catch (java.sql.SQLException ex) {
            JOptionPane.showMessageDialog(rootPane, ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        btnCargar.setEnabled(false);
        btnQuitar.setEnabled(false);
        btnGrabar.setEnabled(false);
    }

    private void Cargar(String condicion) {
        IdSistema IdS = new IdSistema();
        IdS.setCondicion(condicion + " order by fecha_venta");
        ListTableModel t = new LogFacturacion(format.paramsDatabase()).V__PERCEPCION__X__VENTA(IdS);
        // Every call replaces the grid, so a load that finds nothing leaves it empty and Grabar
        // then refuses.
        ModelDoc.removeAllRows();
        for (int i = 0; i < t.getRowCount(); i++) {
            // Maps the view's columns into grid order: 9 and 10 are the sale id and branch, 0 the
            // document, 19 the date, 2 the customer, 4 the sale amount, 6 the rate and 7 the
            // perception amount.
            ModelDoc.addRow(new Object[]{t.getValueAt(i, 9), t.getValueAt(i, 10), t.getValueAt(i, 0), t.getValueAt(i, 19), t.getValueAt(i, 2),
                t.getValueAt(i, 4), t.getValueAt(i, 6), t.getValueAt(i, 7)});
        }
        if (t.getRowCount() > 0) {
            // Column 12 of the first sale fills the customer document, so a load by sale id also
            // shows whose sales these are.
            txtDocCliente.setText(String.valueOf(t.getValueAt(0, 12)));
        }
    }

    private void Grabar() {
        if (ModelDoc.getRowCount() == 0) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione los documentos de venta", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        IdPercepcion IdP = new IdPercepcion();
        // The receipt is issued in the current store's branch, which may differ from the sales'
        // branch.
        IdP.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdP.setGlosa(txtGlosa.getText().trim());
        IdP.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogPercepcion(format.paramsDatabase()).GrabarPercepcion(IdP, ModelDoc);
        // GrabarPercepcion answers with an array whose element 0 is "Ok" on success and otherwise
        // the message to show; element 3 is the receipt number put in the confirmation.
        if ("Ok".equals(obj[0])) {
            ok = 1;
            JOptionPane.showMessageDialog(rootPane, "Percepción " + obj[3] + " emitida con exito");
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
