/*
 * Builds a small modal form for an inventory's description, date and warehouse, and saves it
 * through LogAlmacen.GrabarInventario. The list-row constructors build the form through the
 * two-argument one first, and only then does cargar fill the fields and the inventory id. Grabar
 * packs that id, the chosen warehouse, the description, the date and the logged-in user into an
 * IdAlmacen. id_inventario is the only state passed from cargar to Grabar, and it stays 0 when the
 * form opens empty.
 */
package vista.gui.almacen;

import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import util.Gutil;

/**
 * An inventory of a warehouse: description, start date and warehouse. Opened empty from the
 * inventories' list, or with the list's rows (v_inventario: 0 date, 1 description, 4 id, 5
 * warehouse) and the index of the one to edit.
 */
public class frmNewInventario extends JDialog {

    protected final Gutil format = new Gutil();
    protected int id_inventario = 0;
    /**
     * The combo box and both methods share this one model, so cargar selects the warehouse through
     * it and Grabar reads the choice back from it.
     */
    final ComboBoxModel cboAlmacen = Almacen.LAlmacen.cboALmacen();
    JTextField txtDescripcion = new JTextField(30);
    JDateChooser txtFecha = new JDateChooser(new java.util.Date());
    JComboBox cmbAlmacen = new JComboBox(cboAlmacen);
    JButton btnGrabar = new JButton("Grabar");

    public frmNewInventario() {
        this(null, true);
    }

    public frmNewInventario(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Inventario");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel p = new JPanel(new GridLayout(4, 1));
        JPanel f1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f1.add(new JLabel("Descripción"));
        f1.add(txtDescripcion);
        JPanel f2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f2.add(new JLabel("Fecha"));
        txtFecha.setPreferredSize(new java.awt.Dimension(120, 22));
        f2.add(txtFecha);
        JPanel f3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f3.add(new JLabel("Almacén"));
        f3.add(cmbAlmacen);
        JPanel f4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        f4.add(btnGrabar);
        p.add(f1);
        p.add(f2);
        p.add(f3);
        p.add(f4);
        getContentPane().add(p);
        btnGrabar.addActionListener(e -> Grabar());
        pack();
    }

    public frmNewInventario(Frame parent, boolean modal, int row, ListTableModel data) {
        this(parent, modal);
        // The arguments are taken out of column order: id from column 4, description from 1, date
        // from 0 and warehouse from 5.
        cargar(data.getValueAt(row, 4), data.getValueAt(row, 1), data.getValueAt(row, 0), data.getValueAt(row, 5));
    }

    /** Shows a saved inventory to edit it. */
    protected final void cargar(Object id, Object descripcion, Object fecha, Object almacen) {
        id_inventario = Integer.parseInt(String.valueOf(id));
        txtDescripcion.setText(String.valueOf(descripcion));
        // A Date cell is used as it is, and any other non-null value goes to format.getDate as
        // text. A null date leaves the chooser at the current date it was created with.
        if (fecha instanceof java.util.Date) {
            txtFecha.setDate((java.util.Date) fecha);
        } else if (fecha != null) {
            txtFecha.setDate(format.getDate(fecha.toString()));
        }
        cboAlmacen.setSelectedValue(almacen);
    }

    void Grabar() {
        IdAlmacen IdAlm = new IdAlmacen();
        IdAlm.setId_inventario(id_inventario);
        // With nothing selected the warehouse id is sent as null; a selected value must read as an
        // integer or Integer.valueOf throws.
        IdAlm.setId_almacen(cboAlmacen.getSelectedValue() == null ? null : Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        ArrayList params = new ArrayList();
        params.add(txtDescripcion.getText());
        // The date follows the description as yyyy-MM-dd text, or as an empty string when the
        // chooser holds no date.
        params.add(txtFecha.getDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(txtFecha.getDate()));
        IdAlm.setParams(params);
        IdAlm.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogAlmacen(format.paramsDatabase()).GrabarInventario(IdAlm);
        // Only a first element that reads Ok, in any letter case, counts as success and closes the
        // form. Any other value is shown as the error, and the form stays open so the user can
        // correct it.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
