/*
 * Asks for a free-text line and a sale unit, leaving the result in public fields for the caller to
 * read after the modal dialog closes. The unit combo is filled once from the active rows of the
 * unidad table. Aceptar validates the text and copies it, with the selected unit, into those
 * fields.
 */
package vista.gui.ventas;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import util.Gutil;

/**
 * A free-text line of a document: the text (texto to start with) and its unit. Aceptar sets ok = 1
 * with texto, the unit (id_unidad, unidad) and codigo, which stays empty: the line is no product.
 */
public class frmNewTexto extends JDialog {

    public Object codigo;
    public Object id_unidad;
    /**
     * Stays 0 when the window is simply closed, so the other public fields are meaningful only
     * after ok = 1.
     */
    public int ok = 0;
    public Object texto;
    public Object unidad;
    final ComboBoxModel cboUnidad = new ComboBoxModel();
    JTextArea txtTexto = new JTextArea(6, 40);
    JComboBox cmbUnidad = new JComboBox(cboUnidad);
    JButton btnAceptar = new JButton("Aceptar");

    public frmNewTexto() {
    }

    public frmNewTexto(Frame parent, boolean modal, java.util.ArrayList data) {
        // The first element of the list must be a String or null; it becomes the starting text.
        this(parent, modal, (String) data.get(0));
    }

    public frmNewTexto(Frame parent, boolean modal, String texto) {
        super(parent, modal);
        setTitle("Texto");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        txtTexto.setLineWrap(true);
        txtTexto.setText(texto == null ? "" : texto);
        // Loads active units in id order, with the id as the value and the short description as
        // the text.
        ListTableModel u = new DataSet(new Gutil().paramsDatabase())
                .Listar("select id_unidadventa, desc_corta from unidad where id_estado = 1 order by id_unidadventa");
        for (int i = 0; i < u.getRowCount(); i++) {
            cboUnidad.Add(u.getValueAt(i, 0), u.getValueAt(i, 1));
        }
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(new JLabel("Unidad"));
        pie.add(cmbUnidad);
        pie.add(btnAceptar);
        getContentPane().add(new JScrollPane(txtTexto), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> Aceptar());
        pack();
    }

    void Aceptar() {
        // Blank or whitespace-only text is refused and the dialog stays open.
        if (txtTexto.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Ingrese el texto", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        texto = txtTexto.getText().trim();
        codigo = "";
        // The unit's id and its displayed text both come from the combo model's current selection.
        id_unidad = cboUnidad.getSelectedValue();
        unidad = cboUnidad.getSelectedItem();
        ok = 1;
        dispose();
    }
}
