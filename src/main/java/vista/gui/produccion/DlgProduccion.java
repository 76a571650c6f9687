/*
 * Base for the production dialogs: it builds the frame, the foot buttons and the Esc and F5 keys.
 * It also gives subclasses helpers to lay out the null-layout header, look up customers and
 * products, and read dates and numbers. Subclasses supply Nuevo and OpGrabar, which the buttons
 * and F5 call, and place their fields with fila. Calling detalle adds the materials row and grid.
 * A material looked up there waits in a private field until AgregarMaterial turns it, with the
 * typed quantity, into a grid row and clears it.
 */
package vista.gui.produccion;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import database.DataSet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Timestamp;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogCliente;
import util.Gutil;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarClientes;

/**
 * What the production dialogs share: a header panel of labelled fields, the buttons at the foot,
 * the customer and product look-ups (Enter looks the code up, F1 opens the list) and the grid of
 * materials (code, description, quantity, unit, unit id, warehouse).
 */
abstract class DlgProduccion extends JDialog {

    protected final Gutil format = new Gutil();
    /**
     * Null layout, so every component added here needs explicit bounds, which fila and detalle
     * set.
     */
    protected final JPanel pnlCab = new JPanel(null);
    protected final JPanel pnlBotones = new JPanel(null);
    protected final JButton btnNuevo = new JButton("Nuevo");
    protected final JButton btnGrabar = new JButton("Grabar");
    protected final JButton btnSalir = new JButton("Salir");
    protected ModelClass ModelDet;
    protected JTable tblDetalle;
    protected final JTextField txtCodMaterial = new JTextField();
    protected final JTextField txtMaterial = new JTextField();
    protected final JTextField txtCantMaterial = new JTextField();
    protected final JButton btnAgregar = new JButton("Agregar");
    protected final JButton btnQuitar = new JButton("Quitar");
    /**
     * Last product found for the material row, in the six-entry form producto returns; null until
     * a lookup succeeds and again after each add.
     */
    private String[] material;

    DlgProduccion(Frame parent, boolean modal, String titulo, int alto) {
        super(parent, modal);
        setTitle(titulo);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Width is fixed at 720; each subclass passes the height its header needs.
        setPreferredSize(new Dimension(720, alto));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlBotones.setPreferredSize(new Dimension(700, 40));
        JButton[] botones = {btnNuevo, btnGrabar, btnSalir};
        for (int i = 0; i < botones.length; i++) {
            pnlBotones.add(botones[i]);
            // Buttons sit side by side at x 0, 100 and 200, each 100 wide.
            botones[i].setBounds(i * 100, 1, 100, 38);
        }
        btnNuevo.addActionListener(e -> Nuevo());
        btnGrabar.addActionListener(e -> OpGrabar());
        btnSalir.addActionListener(e -> dispose());
        getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // F5 saves from anywhere in the window, the same as the Grabar button.
        getRootPane().registerKeyboardAction(e -> OpGrabar(), KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        getContentPane().add(pnlCab, BorderLayout.CENTER);
        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);
    }

    protected abstract void Nuevo();

    protected abstract void OpGrabar();

    /** A label and its field in the header panel. */
    protected void fila(String etiqueta, JComponent campo, int x, int y, int ancho) {
        JLabel lbl = new JLabel(etiqueta, SwingConstants.RIGHT);
        pnlCab.add(lbl);
        // Labels are 110 wide and fields start 5 px after them: fila("Material :", field, 0, y,
        // 90) puts the label at 0 to 110 and the field at 115 to 205.
        lbl.setBounds(x, y, 110, 24);
        pnlCab.add(campo);
        campo.setBounds(x + 115, y, ancho, 24);
    }

    /** The date of a chooser as the functions take it, or null when it is empty. */
    protected String fecha(JDateChooser chooser) {
        Date d = chooser.getDate();
        // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.f form, with the fraction always
        // present.
        return d == null ? null : new Timestamp(d.getTime()).toString();
    }

    /** The number a field holds, 0 when it holds none. */
    protected double numero(String valor) {
        try {
            // Commas are dropped as thousands separators, so "1,250.50" gives 1250.5; a null value
            // or text like "abc" throws and is caught, giving 0.
            return Double.parseDouble(valor.trim().replace(",", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    protected String texto(Object valor) {
        return valor == null ? "" : valor.toString().trim();
    }

    /** The collaborators (value the person, text the name), the first item empty. */
    protected ComboBoxModel colaboradores() {
        ComboBoxModel cbo = new ComboBoxModel();
        // The empty first entry lets the combo start with no collaborator chosen.
        cbo.Add("", "");
        ComboBoxModel todos = Security.LUsuario.Colaboradores();
        for (int i = 0; i < todos.getSize(); i++) {
            // Each collaborator keeps its value and display text from the full list.
            cbo.Add(todos.getValueAt(i), todos.getElementAt(i));
        }
        return cbo;
    }

    /** The customer of a document typed (Enter) or picked from the list (F1): {id, document, name}. */
    protected void lookupCliente(JTextField doc, JTextField nombre, java.util.function.Consumer<String> id) {
        doc.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    IdSistema IdS = new IdSistema();
                    // Matches the document exactly, with quotes doubled to keep the typed text
                    // inside the literal.
                    IdS.setCondicion(" where doc_persona='" + doc.getText().trim().replace("'", "''") + "'");
                    ListTableModel t = new LogCliente(format.paramsDatabase()).V_CLIENTE(IdS);
                    // A match fills the name and id from columns 1 and 0 and returns, so the list
                    // is not opened.
                    if (t.getRowCount() > 0) {
                        nombre.setText(t.getValueAt(0, 1).toString());
                        id.accept(t.getValueAt(0, 0).toString());
                        return;
                    }
                }
                // Enter with no match falls through to here, so an unknown document opens the
                // customer list just as F1 does.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_F1) {
                    frmListarClientes f = new frmListarClientes(null, true);
                    f.pack();
                    f.setLocationRelativeTo(DlgProduccion.this);
                    f.setVisible(true);
                    // A null Id_Cliente means the list was closed without a choice, and the fields
                    // are left as they were.
                    if (f.Id_Cliente != null) {
                        doc.setText(f.doc_cliente);
                        nombre.setText(f.cliente);
                        id.accept(f.Id_Cliente);
                    }
                }
            }
        });
    }

    /**
     * The product of a code typed (Enter) or picked from the list (F1), with its default unit and
     * price list: {id, name, unit, id unit, id list, price}; null when none is found or picked.
     */
    protected String[] producto(JTextField codigo, boolean lista) {
        if (!lista) {
            // The typed text is tried both as the product id and as its code, among active
            // products only.
            ListTableModel t = new DataSet(format.paramsDatabase()).Listar("select id_producto, producto, unidad, id_unidadventa, id_lista, "
                    + "precio1 from v_listado_productos where id_estado = 1 and (id_producto = ? or codigo = ?)",
                    codigo.getText().trim(), codigo.getText().trim());
            if (t.getRowCount() > 0) {
                String[] r = new String[6];
                for (int c = 0; c < 6; c++) {
                    // texto turns null cells into empty strings, so no entry of the array is null.
                    r[c] = texto(t.getValueAt(0, c));
                }
                return r;
            }
        }
        // Reached on F1, or when the typed code found nothing, so a miss falls back to the list.
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        if (!v.escoge) {
            return null;
        }
        String[] d = v.getDatos();
        // Takes list columns 0, 1, 2, 5, 4 and 10, in the same six-entry order the query above
        // returns.
        return new String[]{d[0].trim(), d[1].trim(), d[2], d[5], d[4], d[10]};
    }

    /** The grid of materials under the header, from the given height on. */
    protected void detalle(int y) {
        ModelDet = new ModelClass();
        for (String c : new String[]{"Código", "Material", "Cantidad", "Unidad", "id_unidadventa", "id_almacen"}) {
            ModelDet.addColumn(c);
        }
        ModelDet.setEditable(2);
        tblDetalle = new JTable(ModelDet);
        JScrollPane sp = new JScrollPane(tblDetalle);
        format.MetroTableUI(tblDetalle, sp);
        tblDetalle.getColumnModel().getColumn(1).setPreferredWidth(320);
        fila("Material :", txtCodMaterial, 0, y, 90);
        pnlCab.add(txtMaterial);
        // The product name sits right of the code field and is read-only, filled only by a lookup.
        txtMaterial.setBounds(210, y, 250, 24);
        txtMaterial.setEditable(false);
        JLabel lbl = new JLabel("Cant. :", SwingConstants.RIGHT);
        pnlCab.add(lbl);
        lbl.setBounds(460, y, 50, 24);
        pnlCab.add(txtCantMaterial);
        txtCantMaterial.setBounds(515, y, 60, 24);
        pnlCab.add(btnAgregar);
        btnAgregar.setBounds(580, y, 80, 24);
        pnlCab.add(btnQuitar);
        btnQuitar.setBounds(580, y + 26, 80, 24);
        pnlCab.add(sp);
        // The grid starts 52 px under the material row and is 130 tall, so the header needs about
        // y + 182 px of room.
        sp.setBounds(10, y + 52, 680, 130);
        txtCodMaterial.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_F1) {
                    // Enter looks the typed code up first, falling back to the list; F1 goes
                    // straight to the list.
                    material = producto(txtCodMaterial, evt.getKeyCode() == KeyEvent.VK_F1);
                    if (material != null) {
                        // The field is rewritten with the product id, which AgregarMaterial
                        // compares against to tell whether the code was edited since.
                        txtCodMaterial.setText(material[0]);
                        txtMaterial.setText(material[1]);
                        txtCantMaterial.requestFocus();
                    }
                }
            }
        });
        btnAgregar.addActionListener(e -> AgregarMaterial());
        btnQuitar.addActionListener(e -> {
            int row = tblDetalle.getSelectedRow();
            if (row >= 0) {
                // With no row selected, Quitar does nothing.
                ModelDet.removeRow(row);
            }
        });
    }

    /** Adds the material typed, with its quantity, to the grid (its warehouse the session's). */
    protected void AgregarMaterial() {
        // Looks the code up again when nothing was found yet or the code was edited after the
        // lookup, so a code typed without Enter can still be added.
        if (material == null || !material[0].equalsIgnoreCase(txtCodMaterial.getText().trim())) {
            material = producto(txtCodMaterial, false);
        }
        // The quantity must parse to a positive number; an empty field or 0 shows the warning and
        // adds nothing.
        if (material == null || numero(txtCantMaterial.getText()) <= 0) {
            javax.swing.JOptionPane.showMessageDialog(this, "Ingrese el material y su cantidad", "Aviso",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        ModelDet.addRow(new Object[]{material[0], material[1], txtCantMaterial.getText().trim(), material[2], material[3],
            Security.frmLogin.ID_ALMACEN == null ? "1" : Security.frmLogin.ID_ALMACEN});
        // Clearing the found material forces a fresh lookup for the next row.
        material = null;
        txtCodMaterial.setText("");
        txtMaterial.setText("");
        txtCantMaterial.setText("");
    }
}
