/*
 * Registers a count sheet for one inventory. The inventory and warehouse ids come from columns 4
 * and 5 of the given row, and the user enters a description and a date. `Grabar` packs those into
 * a parameter list and calls `LogAlmacen.GrabarDocumentoInventario`.
 */
package vista.gui.almacen;

import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import util.Gutil;

/**
 * A new count sheet (toma de inventario) of the inventory at the given row of the inventories' rows
 * (v_inventario: 1 description, 2 warehouse, 4 id, 5 warehouse id); op is the caller's mode.
 */
public class frmNewDocinventario extends JDialog {

    private final Gutil format = new Gutil();
    private int id_inventario;
    private int id_almacen;
    JTextField txtDescripcion = new JTextField(30);
    JDateChooser txtFecha = new JDateChooser(new java.util.Date());
    JButton btnGrabar = new JButton("Grabar");

    /**
     * Builds no form, and both ids stay 0.
     */
    public frmNewDocinventario() {
    }

    public frmNewDocinventario(Frame parent, boolean modal, int row, ListTableModel data, int op) {
        super(parent, modal);
        setTitle("Toma de inventario");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Columns 4 and 5 must hold numeric text, or `parseInt` throws.
        id_inventario = Integer.parseInt(String.valueOf(data.getValueAt(row, 4)));
        id_almacen = Integer.parseInt(String.valueOf(data.getValueAt(row, 5)));
        JPanel p = new JPanel(new GridLayout(4, 1));
        JPanel f0 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The header shows columns 1 and 2 of the row, joined by " - ".
        f0.add(new JLabel(data.getValueAt(row, 1) + " - " + data.getValueAt(row, 2)));
        JPanel f1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f1.add(new JLabel("Descripción"));
        f1.add(txtDescripcion);
        JPanel f2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f2.add(new JLabel("Fecha"));
        txtFecha.setPreferredSize(new java.awt.Dimension(120, 22));
        f2.add(txtFecha);
        JPanel f3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        f3.add(btnGrabar);
        p.add(f0);
        p.add(f1);
        p.add(f2);
        p.add(f3);
        getContentPane().add(p);
        btnGrabar.addActionListener(e -> Grabar());
        pack();
    }

    void Grabar() {
        IdAlmacen IdAlm = new IdAlmacen();
        IdAlm.setId_inventario(id_inventario);
        IdAlm.setId_almacen(id_almacen);
        // The order matters: the date comes first, then the description.
        ArrayList params = new ArrayList();
        // The date is formatted as `yyyy-MM-dd HH:mm:ss`, or sent as an empty string when cleared.
        params.add(txtFecha.getDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(txtFecha.getDate()));
        // The description is sent untrimmed and may be empty.
        params.add(txtDescripcion.getText());
        IdAlm.setParams(params);
        IdAlm.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogAlmacen(format.paramsDatabase()).GrabarDocumentoInventario(IdAlm);
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            // Shows `obj[1]` and `obj[2]` joined by a dash.
            JOptionPane.showMessageDialog(this, "Toma de inventario " + obj[1] + "-" + obj[2] + " registrada");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
