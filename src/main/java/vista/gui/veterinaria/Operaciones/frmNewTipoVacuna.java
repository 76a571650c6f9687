/*
 * Builds a fixed-pixel form for one vaccine type and saves it through LTipoVacuna. initComponents
 * lays out five label-and-field rows with fila and the button bar, and binds Esc, F5 and F2 to the
 * same actions as Salir, Grabar and Nuevo. CargarEstado then fills the state list. The editing
 * constructor fills the fields from the row and switches op to 2 with the row's id. OpGrabar saves
 * only after ValidateForm passes, and a successful save calls Nuevo, so the dialog stays open in
 * new mode for the next entry.
 */
package vista.gui.veterinaria.Operaciones;

import Common.EEstado;
import Common.LEstado;
import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import org.ecody.Identity.vetrianaria.ETipoVacuna;
import org.ecody.logic.vetrianaria.LTipoVacuna;
import util.Gutil;

/**
 * Dialog that creates or edits one vaccine type (name, days until it expires, notes and state)
 * and sends it to LTipoVacuna.GrabarTipoVacuna; opened by frmListTipoVacuna, for a new type or
 * on a row of its list (0 id, 1 name, 2 days, 3 notes, 5 state id).
 */
public class frmNewTipoVacuna extends JDialog {

    private final JPanel pnlCab = new JPanel(null);
    private final JTextField txtId = new JTextField();
    private final JTextField txtNombre = new JTextField();
    private final JTextField txtDiasExpiracion = new JTextField();
    private final JTextField txtApuntes = new JTextField();
    private final JComboBox cmbEstado = new JComboBox();
    private final JButton btnNuevo = new JButton("Nuevo");
    private final JButton btnGrabar = new JButton("Grabar");
    private final JButton btnSalir = new JButton("Salir");
    private ComboBoxModel cboEstado;
    /**
     * op and ID_TIPO go together into the saved entity: 1 with id 0 for a new type, or 2 with the
     * row's id after Editar.
     */
    private int op = 1;
    private int ID_TIPO = 0;
    Gutil format = new Gutil();

    public frmNewTipoVacuna() {
        this(null, true);
    }

    public frmNewTipoVacuna(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        CargarEstado();
    }

    public frmNewTipoVacuna(Frame parent, boolean modal, ListTableModel data, int row) {
        // The full form, including cboEstado, is built first; without it Editar would find a null
        // model.
        this(parent, modal);
        Editar(data, row);
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Tipo de Vacuna");
        // The window's size comes from this preferred size; the panels inside place their
        // components at fixed pixel bounds.
        setPreferredSize(new Dimension(556, 230));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        fila("Codigo :", txtId, 10, 150);
        fila("Nombre :", txtNombre, 34, 370);
        fila("Dias Expiración :", txtDiasExpiracion, 60, 100);
        fila("Apuntes :", txtApuntes, 87, 370);
        fila("Estado :", cmbEstado, 120, 200);
        txtId.setEditable(false);
        JPanel pnlBotones = new JPanel(null);
        // Only the 40-pixel height counts at PAGE_END, since BorderLayout stretches the width to
        // the window.
        pnlBotones.setPreferredSize(new Dimension(800, 40));
        JButton[] botones = {btnNuevo, btnGrabar, btnSalir};
        for (int i = 0; i < botones.length; i++) {
            pnlBotones.add(botones[i]);
            // The buttons sit side by side at x 0, 100 and 200, each 100 by 38 pixels.
            botones[i].setBounds(i * 100, 1, 100, 38);
        }
        btnNuevo.addActionListener(e -> Nuevo());
        btnGrabar.addActionListener(e -> OpGrabar());
        btnSalir.addActionListener(e -> dispose());
        // WHEN_IN_FOCUSED_WINDOW makes these keys work from whichever field has focus.
        getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(e -> OpGrabar(), KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(e -> Nuevo(), KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        getContentPane().add(pnlCab, BorderLayout.CENTER);
        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);
        pack();
    }

    /**
     * Places a right-aligned label in the first 140 pixels and the field from x 150 with the given
     * width, both 22 pixels high at row y; the Nombre field, for example, spans x 150 to 520 at y
     * 34.
     */
    private void fila(String etiqueta, JComponent campo, int y, int ancho) {
        JLabel lbl = new JLabel(etiqueta, SwingConstants.RIGHT);
        pnlCab.add(lbl);
        lbl.setBounds(0, y, 140, 22);
        pnlCab.add(campo);
        campo.setBounds(150, y, ancho, 22);
    }

    /** The states a type can take: active (1) and inactive (2). */
    private void CargarEstado() {
        // A new model is built on each call, so Nuevo also drops the previous selection.
        cboEstado = new ComboBoxModel();
        for (EEstado e : LEstado.Estado()) {
            if (e.getId_estado() == 1 || e.getId_estado() == 2) {
                cboEstado.Add(e.getId_estado(), e.getDes_estado());
            }
        }
        cmbEstado.setModel(cboEstado);
    }

    private void Editar(ListTableModel data, int row) {
        txtId.setText(data.getValueAt(row, 0).toString());
        ID_TIPO = Integer.valueOf(data.getValueAt(row, 0).toString());
        txtNombre.setText(data.getValueAt(row, 1).toString());
        txtDiasExpiracion.setText(data.getValueAt(row, 2).toString());
        txtApuntes.setText(data.getValueAt(row, 3).toString());
        // The state is selected by its id from column 5; the model holds only ids 1 and 2.
        cboEstado.setSelectedValue(Integer.valueOf(data.getValueAt(row, 5).toString()));
        op = 2;
    }

    private boolean ValidateForm() {
        boolean res = true;
        // The checks run in order and only the first failure is reported, so each try shows at
        // most one message.
        if (!Gutil.isNotBlank(txtNombre.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el Nombre", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!txtDiasExpiracion.getText().trim().matches("[0-9]+")) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese los días de expiración", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbEstado)) {
            res = false;
            JOptionPane.showMessageDialog(this, "Seleccione el estado", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }

    private void Grabar() {
        ETipoVacuna e = new ETipoVacuna();
        e.setOp(op);
        e.setId(ID_TIPO);
        // Validation checks the trimmed name, but the text is saved as typed.
        e.setNombre(txtNombre.getText());
        e.setDias_expiracion(Integer.parseInt(txtDiasExpiracion.getText().trim()));
        e.setApuntes(txtApuntes.getText());
        e.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        Object[] obj = new LTipoVacuna(format.paramsDatabase()).GrabarTipoVacuna(e);
        // On "Ok" the form resets through Nuevo for the next entry; the dialog is not closed.
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(this, "Registro procesado");
            Nuevo();
        } else {
            // The whole returned array is the message, and JOptionPane shows each element on its
            // own line.
            JOptionPane.showMessageDialog(this, obj, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void Nuevo() {
        // Returns to new mode before clearing, so a later save cannot reuse the edited id.
        op = 1;
        ID_TIPO = 0;
        Gutil.limpiartxt(pnlCab);
        CargarEstado();
    }

    /**
     * Shared by the Grabar button and F5, so both paths validate before saving.
     */
    private void OpGrabar() {
        if (ValidateForm()) {
            Grabar();
        }
    }
}
