/*
 * Lists the sales documents of one seller that are not yet tied to a delivery run and lets the
 * user tick some to add to the run `despachoId`. Both ids come from the data map at construction.
 * `Listar` fills a grid whose two hidden columns carry the document and branch ids. `Agregar`
 * copies the ticked rows' ids into a separate two-column model and sends it with the run id to
 * `AgregarFacturasDespacho`, then relists on success.
 */
package vista.gui.almacen;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import util.Gutil;

/**
 * Adds sales documents to a delivery run: the live sales of the run's seller (data vendedorId)
 * that no run carries yet; the checked ones join the run data despachoId.
 */
public class frmAddFacturaDespacho extends JDialog {

    private final Gutil format = new Gutil();
    private final String vendedorId;
    private final long despachoId;
    private final ModelClass ModelCab = new ModelClass();
    private final JTable tblGrid = new JTable(ModelCab);
    private final JButton btnAgregar = new JButton("Agregar al despacho");
    private final JButton btnSalir = new JButton("Salir");

    public frmAddFacturaDespacho() {
        // With an empty map, `vendedorId` becomes the text "null" and `despachoId` becomes 0.
        this(null, true, new java.util.HashMap<>());
    }

    public frmAddFacturaDespacho(Frame parent, boolean modal, Map<String, Object> data) {
        super(parent, modal);
        vendedorId = String.valueOf(data.get("vendedorId"));
        // A missing run id defaults to "0". A non-numeric value makes `parseLong` throw.
        despachoId = Long.parseLong(String.valueOf(data.getOrDefault("despachoId", "0")).trim());
        setTitle("Documentos del despacho N° " + despachoId);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Column 0 holds the tick box. Columns 6 and 7 keep the document and branch ids that
        // `Agregar` reads.
        for (String c : new String[]{"S", "Documento", "Fecha", "Cliente", "M", "Importe", "id_facturacion", "id_sucursal"}) {
            ModelCab.addColumn(c);
        }
        ModelCab.setEditable(0);
        // The id columns are hidden from view but stay in the model.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{6, 7});
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(260);
        JScrollPane scroll = new JScrollPane(tblGrid);
        scroll.setPreferredSize(new Dimension(640, 300));
        JPanel botones = new JPanel();
        botones.add(btnAgregar);
        botones.add(btnSalir);
        getContentPane().add(new JLabel(" Documentos del vendedor que aún no están en un despacho"), BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAgregar.addActionListener(e -> Agregar());
        btnSalir.addActionListener(e -> dispose());
        Listar();
        pack();
    }

    /**
     * The filter keeps the seller's documents whose state is not 3 and whose run id is null,
     * newest first, up to 500 rows. Result column 0 is `id_facturacion`, column 1 is
     * `id_sucursal`, columns 2 to 5 are shown as read, and column 6 is the amount, formatted as
     * money.
     */
    private void Listar() {
        IdFacturacion IdF = new IdFacturacion();
        IdF.setCondicion("where id_vendedor='" + vendedorId.replace("'", "''") + "' and id_estado <> 3 and id_despacho is null"
                + " order by fecha desc, documento limit 500");
        ListTableModel t = new LogFacturacion(format.paramsDatabase()).v_facturas_despacho(IdF);
        // The grid is cleared first, so calling `Listar` again after adding replaces the list
        // rather than appending to it.
        ModelCab.removeAllRows();
        for (int i = 0; i < t.getRowCount(); i++) {
            // Each row starts unticked with a `Boolean` false, which is what `Agregar` tests for.
            ModelCab.addRow(new Object[]{false, t.getValueAt(i, 2), t.getValueAt(i, 3), t.getValueAt(i, 4), t.getValueAt(i, 5),
                format.FormatMoney(String.valueOf(t.getValueAt(i, 6))), t.getValueAt(i, 0), t.getValueAt(i, 1)});
        }
    }

    private void Agregar() {
        // Commits a tick box still being edited, so the last click is counted.
        if (tblGrid.isEditing()) {
            tblGrid.getCellEditor().stopCellEditing();
        }
        ModelClass docs = new ModelClass();
        docs.addColumn("id_facturacion");
        docs.addColumn("id_sucursal");
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            // `Boolean.TRUE.equals` counts only ticked rows, and is false for null.
            if (Boolean.TRUE.equals(ModelCab.getValueAt(i, 0))) {
                docs.addRow(new Object[]{ModelCab.getValueAt(i, 6), ModelCab.getValueAt(i, 7)});
            }
        }
        // No check is made for an empty selection; a `docs` model with zero rows is sent as is.
        IdFacturacion IdF = new IdFacturacion();
        IdF.setIdDespacho(despachoId);
        IdF.setModelo(docs);
        Object[] obj = new LogFacturacion(format.paramsDatabase()).AgregarFacturasDespacho(IdF);
        // This comparison is exact and case-sensitive. `obj[1]` is the count shown, and success
        // relists with the same filter.
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(this, "Se agregaron " + obj[1] + " documentos al despacho", "Información del sistema",
                    JOptionPane.INFORMATION_MESSAGE);
            Listar();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }
}
