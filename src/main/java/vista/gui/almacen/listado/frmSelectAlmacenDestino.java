/*
 * Offers the company's active warehouses other than the origin one and reports which one is
 * picked. The constructor loads them from LogAlmacen.V_ALMACEN into tblAlmacen and shows each
 * row's name and branch. Aceptar maps the selected grid row back to tblAlmacen by index and
 * returns that row's id and name.
 */
package vista.gui.almacen.listado;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.almacen.LogAlmacen;
import util.Gutil;

/**
 * Picks the destination warehouse of a transfer among the company's others than map's id_almacen;
 * succes and mapAlmacen (id_almacen, almacen) tell the choice.
 */
public class frmSelectAlmacenDestino extends JDialog {

    public Map<String,String> mapAlmacen;
    /**
     * If the dialog is closed without Aceptar, this stays false and mapAlmacen stays null.
     */
    public boolean succes = false;
    private final Gutil format = new Gutil();
    private ListTableModel tblAlmacen = new ListTableModel();
    ModelClass Model = new ModelClass();
    JTable tblGrid = new JTable(Model);
    JButton btnAceptar = new JButton("Aceptar");

    public frmSelectAlmacenDestino() {
    }

    public frmSelectAlmacenDestino(Frame parent, boolean modal, Map<String,String> map) {
        super(parent, modal);
        setTitle("Almacén de destino");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        Model.addColumn("Almacén");
        Model.addColumn("Sucursal");
        IdSistema IdS = new IdSistema();
        // With no map or no id_almacen the origin is taken as 0, so the condition still has a
        // number to compare. An id that is not numeric makes Integer.parseInt throw.
        String origen = map == null || map.get("id_almacen") == null ? "0" : map.get("id_almacen").trim();
        IdS.setCondicion(" where id_estado = 1 and id_empresa = " + format.getIdEmpresa() + " and id_almacen <> "
                + Integer.parseInt(origen) + " order by id_almacen");
        tblAlmacen = new LogAlmacen(format.paramsDatabase()).V_ALMACEN(IdS);
        for (int i = 0; i < tblAlmacen.getRowCount(); i++) {
            // V_ALMACEN: 0 id, 1 name, 5 branch
            Model.addRow(new Object[]{tblAlmacen.getValueAt(i, 1), tblAlmacen.getValueAt(i, 5)});
        }
        if (Model.getRowCount() > 0) {
            // Preselecting the first row lets Aceptar succeed at once. With no rows nothing is
            // selected, and Aceptar returns without doing anything.
            tblGrid.setRowSelectionInterval(0, 0);
        }
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(btnAceptar);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> Aceptar());
        setSize(400, 260);
    }

    void Aceptar() {
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            return;
        }
        mapAlmacen = new HashMap<>();
        // The id and name come from V_ALMACEN columns 0 and 1, not from the branch column shown
        // beside them.
        mapAlmacen.put("id_almacen", String.valueOf(tblAlmacen.getValueAt(row, 0)));
        mapAlmacen.put("almacen", String.valueOf(tblAlmacen.getValueAt(row, 1)));
        succes = true;
        dispose();
    }
}
