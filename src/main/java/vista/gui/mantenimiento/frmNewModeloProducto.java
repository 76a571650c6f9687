/*
 * Registers or edits a brand's product model in a small form with code, description, abbreviation,
 * brand and state. Brands and states are loaded into the combos when the dialog is built. The
 * constructor that takes a row fills the form and switches op to 2. Grabar sends an
 * EModeloProducto carrying op through LModeloProducto.Grabar. After a successful save an edit
 * closes the dialog, while a new entry resets the form for the next model.
 */
package vista.gui.mantenimiento;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.sql.SQLException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import sistema.IdSistema;
import sysgrif.ident.mantenimiento.EModeloProducto;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LModeloProducto;
import sysgrif.logic.mantenimiento.LogMarca;
import util.Gutil;

/**
 * Registers (op 1) or edits (op 2, from row index of frmListModelos' v_modelo result) a product model
 * of a brand.
 */
public class frmNewModeloProducto extends JDialog {

    /**
     * 1 inserts and 2 updates; it is sent with every save and decides whether a successful save
     * closes or resets the form.
     */
    private int op = 1;
    /**
     * "0" is the id sent for a new model; the field cannot be edited, so the only other value it
     * holds is the code loaded for an edit.
     */
    private final JTextField txtId = new JTextField("0", 6);
    private final JTextField txtDescCompleta = new JTextField(28);
    private final JTextField txtDescCorta = new JTextField(12);
    private final JComboBox cmbMarca = new JComboBox();
    private final JComboBox cmbEstado = new JComboBox();
    /**
     * Shows, in red, which required fields are missing; it is cleared once validation passes.
     */
    private final JLabel lblError = new JLabel();
    private final JButton btnNuevo = new JButton("Nuevo");
    private final JButton btnGrabar = new JButton("Grabar");
    private final JButton btnSalir = new JButton("Salir");
    private final ComboBoxModel cboMarca = new ComboBoxModel();
    private final ComboBoxModel cboEstado = new ComboBoxModel();
    Gutil format = new Gutil();

    public frmNewModeloProducto() {
        this(null, true);
    }

    public frmNewModeloProducto(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public frmNewModeloProducto(Frame parent, boolean modal, int index, ListTableModel data) {
        super(parent, modal);
        initComponents();
        // Out-of-range or missing data leaves an empty new-model form. For example, index 3 with
        // only 2 rows keeps op at 1.
        if (data != null && index > -1 && index < data.getRowCount()) {
            op = 2;
            // Columns 0 to 2 are the code, description and abbreviation; columns 5 and 6 are the
            // values selected in the brand and state combos.
            txtId.setText(data.getValueAt(index, 0).toString());
            txtDescCompleta.setText(data.getValueAt(index, 1).toString());
            txtDescCorta.setText(data.getValueAt(index, 2).toString());
            cboMarca.setSelectedValue(data.getValueAt(index, 5));
            cboEstado.setSelectedValue(data.getValueAt(index, 6));
        }
    }

    private void initComponents() {
        setTitle("Modelo de producto");
        // The dialog is disposed on close, so a caller must read anything it needs before the
        // dialog closes.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        txtId.setEditable(false);
        lblError.setForeground(Color.RED);
        IdSistema IdS = new IdSistema();
        // Only active brands are offered, sorted by their long description.
        IdS.setCondicion(" where id_estado = 1 order by descripcion_larga");
        ListTableModel tblM = new LogMarca(format.paramsDatabase()).Listado(IdS);
        IdSistema IdE = new IdSistema();
        // The state combo offers only states 1 and 2.
        IdE.setCondicion(" where id_estado in (1,2)");
        ListTableModel tblE = new LogCommon(format.paramsDatabase()).v_listar_estado(IdE);
        // If loading fails, the error is shown and the dialog is still built, possibly with empty
        // combos.
        try {
            cboMarca.CargarDatosProcedure(1, 0, tblM);
            cboEstado.CargarDatosProcedure(1, 0, tblE);
        } catch (SQLException | ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        cmbMarca.setModel(cboMarca);
        cmbEstado.setModel(cboEstado);
        // Two columns with any number of rows give label and field pairs; the trailing lblError
        // takes a cell of its own.
        JPanel pnlDatos = new JPanel(new java.awt.GridLayout(0, 2, 6, 6));
        pnlDatos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pnlDatos.add(new JLabel("Codigo :"));
        pnlDatos.add(txtId);
        pnlDatos.add(new JLabel("Descripción :"));
        pnlDatos.add(txtDescCompleta);
        pnlDatos.add(new JLabel("Abreviatura :"));
        pnlDatos.add(txtDescCorta);
        pnlDatos.add(new JLabel("Marca :"));
        pnlDatos.add(cmbMarca);
        pnlDatos.add(new JLabel("Estado :"));
        pnlDatos.add(cmbEstado);
        pnlDatos.add(lblError);
        getContentPane().add(pnlDatos, BorderLayout.CENTER);
        JPanel pnlBotones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlBotones.add(btnNuevo);
        pnlBotones.add(btnGrabar);
        pnlBotones.add(btnSalir);
        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);
        btnNuevo.addActionListener(e -> Nuevo());
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        setPreferredSize(new Dimension(460, 280));
        pack();
    }

    private void Nuevo() {
        // Back to insert mode. The brand is not reset, so consecutive models can share it; the
        // state goes back to 1.
        op = 1;
        txtId.setText("0");
        txtDescCompleta.setText("");
        txtDescCorta.setText("");
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }

    private void Grabar() {
        // A description and a brand are required; a missing one shows both the red label and a
        // message box.
        if (!Gutil.isNotBlank(txtDescCompleta.getText()) || cboMarca.getSelectedValue() == null) {
            lblError.setText("* Ingrese la descripción y la marca");
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!",
                    "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            return;
        }
        lblError.setText("");
        EModeloProducto IdM = new EModeloProducto();
        IdM.setOp(op);
        // New models send id 0; edits send the loaded code.
        IdM.setId_modelo(Integer.parseInt(txtId.getText()));
        IdM.setId_marca(cboMarca.getSelectedValue().toString());
        IdM.setDescripcion_larga(txtDescCompleta.getText());
        IdM.setDescripcion_corta(txtDescCorta.getText());
        IdM.setId_estado(Integer.parseInt(cboEstado.getSelectedValue().toString()));
        Object[] obj = new LModeloProducto(format.paramsDatabase()).Grabar(IdM);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // Runs only after a successful save.
            Almacen.LModeloProducto.LModeloProducto(format.paramsDatabase());
            // An edit is finished once saved; a new entry clears the form for the next model.
            if (op == 2) {
                dispose();
            } else {
                Nuevo();
            }
        } else {
            JOptionPane.showMessageDialog(this, obj, "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Lets the dialog run on its own, for example during development; it starts on the event
     * thread and exits the JVM when the dialog closes.
     */
    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(() -> {
            frmNewModeloProducto dialog = new frmNewModeloProducto(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosed(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        });
    }
}
