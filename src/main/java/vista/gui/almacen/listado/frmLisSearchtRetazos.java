/*
 * Lists the offcuts stored for one product in one warehouse, smallest area first, and lets the
 * caller read back the one chosen. The constructor queries LRetazos.v_retazos and copies each row
 * into the grid in the same order, so a grid row index is also an index into tblRetazos.
 * Seleccionar is reached by Aceptar or a double click; it fills data and sets op to 1 before
 * disposing, and a caller that finds op still 0 knows nothing was chosen.
 */
package vista.gui.almacen.listado;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.ModelClass;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LRetazos;
import util.Gutil;

/**
 * The offcuts of a product in a warehouse (map: id_almacen, id_producto). Choosing one sets op = 1
 * and data (id_retazo, ancho, alto, cantidad).
 */
public class frmLisSearchtRetazos extends JDialog {

    public Map<String,String> data;
    public int op = 0;
    private final Gutil format = new Gutil();
    private ListTableModel tblRetazos = new ListTableModel();
    ModelClass Model = new ModelClass();
    JTable tblGrid = new JTable(Model);
    JButton btnAceptar = new JButton("Aceptar");

    public frmLisSearchtRetazos() {
    }

    public frmLisSearchtRetazos(Frame parent, boolean modal, Map<String,String> map) {
        super(parent, modal);
        setTitle("Retazos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        for (String c : new String[]{"Id", "Ancho", "Largo", "Cantidad", "Area"}) {
            Model.addColumn(c);
        }
        IdAlmacen IdAl = new IdAlmacen();
        // id_almacen must parse as an integer after trimming, or the constructor throws. The
        // product id is quoted with its single quotes doubled.
        IdAl.setCondicion(" where id_almacen = " + Integer.parseInt(String.valueOf(map.get("id_almacen")).trim())
                + " and id_producto = '" + String.valueOf(map.get("id_producto")).replace("'", "''") + "' order by area");
        tblRetazos = new LRetazos(format.paramsDatabase()).v_retazos(IdAl);
        for (int i = 0; i < tblRetazos.getRowCount(); i++) {
            Model.addRow(new Object[]{tblRetazos.getValueAt(i, 0), tblRetazos.getValueAt(i, 1), tblRetazos.getValueAt(i, 2),
                tblRetazos.getValueAt(i, 3), tblRetazos.getValueAt(i, 4)});
        }
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(btnAceptar);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> Seleccionar());
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a double click picks a row; a single click just selects it.
                if (e.getClickCount() == 2) {
                    Seleccionar();
                }
            }
        });
        setSize(420, 300);
    }

    void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        // With no row selected nothing is set, and the dialog stays open.
        if (row < 0) {
            return;
        }
        data = new HashMap<>();
        data.put("id_retazo", String.valueOf(tblRetazos.getValueAt(row, 0)));
        data.put("ancho", String.valueOf(tblRetazos.getValueAt(row, 1)));
        // The key alto takes column 2, which the grid shows under Largo.
        data.put("alto", String.valueOf(tblRetazos.getValueAt(row, 2)));
        data.put("cantidad", String.valueOf(tblRetazos.getValueAt(row, 3)));
        op = 1;
        dispose();
    }
}
