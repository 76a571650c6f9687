/*
 * Builds an absolute-layout form for a person, plus an address panel that only an edit shows. The
 * two constructor paths share initComponents and Init, and the edit path then loads the v_persona
 * row. Saving runs ValidateForm and then Grabar, reached from the button or F5. Grabar builds an
 * IdPersona, stores it through LogPersona, copies the returned id, document and name into the
 * public fields, and checks for an active credit line. Address listing and district lookup run in
 * SwingWorkers, and their done methods update the form on the event thread.
 */
package vista.gui.mantenimiento;

import Components.ComboBox.ComboBoxModel;
import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LLineaCredito;
import util.Gutil;
import vista.gui.listados.frmListadoUbigeos;

/**
 * Registers or edits a customer (or a supplier): identity document, names or company name,
 * fiscal address and its district, phones, and, when editing, the person's delivery addresses.
 * The boolean of the constructors says whether the person is a customer (true) or a supplier
 * (false); modo 2 is the quick registration that the sales screens open. After saving, result is 1
 * and ID_PERSONA, DOC_PERSONA, RAZON_SOCIAL and Identificacion (the kind of document: 1 DNI,
 * 2 carnet de extranjeria, 3 pasaporte, 4 RUC) hold the saved person, GESTIONA_LINEA_CREDITO
 * whether it has a credit line in force.
 */
public class frmNewPersona extends JDialog {

    /**
     * The public fields below are filled only by a successful Grabar; result stays 0 when the
     * dialog is closed any other way.
     */
    public String DOC_PERSONA;
    public String ID_PERSONA;
    public String RAZON_SOCIAL;
    public int Identificacion;
    /**
     * True when V_LINEACREDITO has at least one active row for the saved person.
     */
    public boolean GESTIONA_LINEA_CREDITO;
    public int result = 0;

    Gutil format = new Gutil();
    /**
     * 1 inserts and 2 updates; only Editar sets 2.
     */
    private int op = 1;
    /**
     * Decides the defaults and titles; the Cliente and Proveedor check boxes can still be changed
     * independently.
     */
    private boolean cliente = true;
    private ComboBoxModel cboTipoDoc;
    private ModelClass ModelDir;
    /**
     * The last address listing. It is null until the first ListarDirecciones completes, and grid
     * row i is its row i.
     */
    private ListTableModel tblDir;
    /**
     * Both are created anew on every save.
     */
    private IdPersona IdPer;
    private LogPersona LogPer;

    private JPanel pnlCab;
    private JPanel pnlDirecciones;
    private JPanel pnlBotones;
    private JComboBox cmbTipoDoc;
    private JTextField txtNroDoc;
    private JTextField txtApePaterno;
    private JTextField txtApeMaterno;
    private JTextField txtNombres;
    private JTextField txtRazonSocial;
    private JTextField txtRazonComercial;
    private JTextField txtDireccion;
    private JTextField txtIdUbigeo;
    private JTextField txtUbigeo;
    private JTextField txtTelefono;
    private JTextField txtCelular;
    private JTextField txtEmail;
    private JTextField txtObservacion;
    private JCheckBox chkCliente;
    private JCheckBox chkProveedor;
    private JCheckBox chkConfidencial;
    private JCheckBox chkNoApto;
    private JCheckBox chkActivo;
    private JTable tblDirecciones;
    private JButton btnNuevaDireccion;
    private JButton btnEditarDireccion;
    private JButton btnGrabar;
    private JButton btnSalir;

    /** New customer (esCliente true) or supplier (false); modo 2 is the quick registration. */
    public frmNewPersona(Frame parent, boolean modal, boolean esCliente, int modo) {
        super(parent, modal);
        cliente = esCliente;
        // initComponents must run first because Init configures the components it creates.
        initComponents();
        Init();
        // Init has already set the normal title; quick mode only replaces it.
        if (modo == 2) {
            setTitle(cliente ? "Registro rápido de cliente" : "Registro rápido de proveedor");
        }
    }

    public frmNewPersona(Frame parent, boolean modal, boolean esCliente) {
        // Mode 1 is the normal registration.
        this(parent, modal, esCliente, 1);
    }

    /** Edits the person whose row of v_persona (all its columns, in order) is in data. */
    public frmNewPersona(Frame parent, boolean modal, ArrayList data, boolean esCliente) {
        super(parent, modal);
        cliente = esCliente;
        // Editar runs after Init, so the loaded values replace Init's defaults.
        initComponents();
        Init();
        Editar(data);
    }

    private void Init() {
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroButton(pnlBotones);
        cboTipoDoc = new ComboBoxModel();
        // Keys are the document type codes; RUC is listed second but keeps key 4.
        cboTipoDoc.Add(1, "DNI");
        cboTipoDoc.Add(4, "RUC");
        cboTipoDoc.Add(2, "CARNET DE EXTRANJERIA");
        cboTipoDoc.Add(3, "PASAPORTE");
        cmbTipoDoc.setModel(cboTipoDoc);
        // A new customer starts with DNI and a new supplier with RUC.
        cboTipoDoc.setSelectedValue(cliente ? 1 : 4);
        chkCliente.setSelected(cliente);
        chkProveedor.setSelected(!cliente);
        chkActivo.setSelected(true);
        setTitle(cliente ? "Registro de cliente" : "Registro de proveedor");
        ModelDir = new ModelClass();
        ModelDir.addColumn("Codigo");
        ModelDir.addColumn("Dirección");
        ModelDir.addColumn("Zona - Sector");
        ModelDir.addColumn("Ubigeo");
        tblDirecciones.setModel(ModelDir);
        tblDirecciones.getColumnModel().getColumn(1).setPreferredWidth(260);
        // Hidden for a new person, because the address actions send ID_PERSONA, which only Editar
        // or a save sets.
        pnlDirecciones.setVisible(false);
        desplazamientos();
    }

    /** Column order of v_persona: see its view in 04_clientes.sql. */
    private void Editar(ArrayList data) {
        // Switches to update, so Grabar sends op 2 with this id.
        op = 2;
        ID_PERSONA = data.get(0).toString();
        txtNroDoc.setText(texto(data.get(1)));
        txtRazonSocial.setText(texto(data.get(2)));
        txtRazonComercial.setText(texto(data.get(3)));
        // An empty document type falls back to 1, DNI; a non-numeric one throws
        // NumberFormatException.
        cboTipoDoc.setSelectedValue(Integer.valueOf(texto(data.get(4)).isEmpty() ? "1" : texto(data.get(4))));
        // Repaints the combo so it shows the value just set on its model.
        cmbTipoDoc.repaint();
        txtDireccion.setText(texto(data.get(5)));
        txtTelefono.setText(texto(data.get(6)));
        txtCelular.setText(texto(data.get(7)));
        txtEmail.setText(texto(data.get(8)));
        txtIdUbigeo.setText(texto(data.get(9)));
        // Boolean.TRUE.equals treats a null or a non-Boolean value as unchecked.
        chkConfidencial.setSelected(Boolean.TRUE.equals(data.get(10)));
        chkNoApto.setSelected(Boolean.TRUE.equals(data.get(11)));
        txtApePaterno.setText(texto(data.get(12)));
        txtApeMaterno.setText(texto(data.get(13)));
        txtObservacion.setText(texto(data.get(14)));
        txtNombres.setText(texto(data.get(15)));
        txtUbigeo.setText(texto(data.get(16)));
        // The person counts as active only when column 17 reads "1".
        chkActivo.setSelected("1".equals(texto(data.get(17))));
        // The customer and supplier flags come from the row, not from the constructor's esCliente.
        chkCliente.setSelected(Boolean.TRUE.equals(data.get(20)));
        chkProveedor.setSelected(Boolean.TRUE.equals(data.get(21)));
        setTitle("Modificar " + (cliente ? "cliente" : "proveedor") + " " + ID_PERSONA);
        pnlDirecciones.setVisible(true);
        // Loaded in the background; tblDir stays null until it finishes.
        ListarDirecciones();
    }

    private static String texto(Object o) {
        return o == null ? "" : o.toString();
    }

    private boolean esRuc() {
        // Compares text, so the check holds whether the combo returns 4 as a number or as a
        // string.
        return "4".equals(String.valueOf(cboTipoDoc.getSelectedValue()));
    }

    /**
     * Checks run in order and stop at the first failure, which gets one message and, for the first
     * two checks, the focus.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtNroDoc.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el número de documento", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtNroDoc.requestFocus();
        } else if (!Gutil.isNotBlank(nombreRazon())) {
            res = false;
            JOptionPane.showMessageDialog(this, esRuc() ? "Ingrese la razón social" : "Ingrese los apellidos y nombres",
                    "Aviso", JOptionPane.WARNING_MESSAGE);
            (esRuc() ? txtRazonSocial : txtApePaterno).requestFocus();
        } else if (!chkCliente.isSelected() && !chkProveedor.isSelected()) {
            res = false;
            JOptionPane.showMessageDialog(this, "Marque si es cliente o proveedor", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
        return res;
    }

    /** The company name, or for a natural person "SURNAMES, NAMES" when no name is typed. */
    private String nombreRazon() {
        // A typed company name always wins. With RUC, nothing is built from the name fields, so an
        // empty company name fails validation. Example: surnames X and Y with names Z give "X Y,
        // Z"; only surnames X give "X".
        String nombre = txtRazonSocial.getText().trim();
        if (nombre.isEmpty() && !esRuc()) {
            String ape = (txtApePaterno.getText().trim() + " " + txtApeMaterno.getText().trim()).trim();
            String nom = txtNombres.getText().trim();
            nombre = ape.isEmpty() ? nom : (nom.isEmpty() ? ape : ape + ", " + nom);
        }
        return nombre.toUpperCase();
    }

    private void Grabar() {
        IdPer = new IdPersona();
        LogPer = new LogPersona(format.paramsDatabase());
        IdPer.setOp(op);
        // Null for a new person; the saved id comes back in obj[1].
        IdPer.setId_persona(ID_PERSONA);
        IdPer.setTipo_documento(String.valueOf(cboTipoDoc.getSelectedValue()));
        IdPer.setDocumento(txtNroDoc.getText().trim());
        // The saved name is the same text that ValidateForm checked.
        IdPer.setNombres(nombreRazon());
        IdPer.setRazon_comercial(txtRazonComercial.getText().trim().toUpperCase());
        IdPer.setApe_paterno(txtApePaterno.getText().trim().toUpperCase());
        IdPer.setApe_materno(txtApeMaterno.getText().trim().toUpperCase());
        IdPer.setPnombres(txtNombres.getText().trim().toUpperCase());
        IdPer.setDireccion(txtDireccion.getText().trim().toUpperCase());
        IdPer.setId_ubigeo(txtIdUbigeo.getText().trim());
        IdPer.setTelefono(txtTelefono.getText().trim());
        IdPer.setCelular(txtCelular.getText().trim());
        IdPer.setEmail(txtEmail.getText().trim());
        IdPer.setObservacion(txtObservacion.getText().trim());
        IdPer.setEs_cliente(chkCliente.isSelected());
        IdPer.setEs_proveedor(chkProveedor.isSelected());
        IdPer.setConfidencial(chkConfidencial.isSelected());
        IdPer.setNo_apto(chkNoApto.isSelected());
        // Active is state 1 and inactive is state 2.
        IdPer.setIdEstado(chkActivo.isSelected() ? 1 : 2);
        IdPer.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = LogPer.Grabar(IdPer);
        // On "Ok", obj[1] to obj[3] carry the saved id, document and name.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            ID_PERSONA = obj[1].toString();
            DOC_PERSONA = obj[2].toString();
            RAZON_SOCIAL = obj[3].toString();
            // Taken from the combo, so its codes are 1 DNI, 2, 3 and 4 RUC.
            Identificacion = Integer.valueOf(String.valueOf(cboTipoDoc.getSelectedValue()));
            IdFacturacion IdFa = new IdFacturacion();
            // Single quotes in the id are doubled before it goes into the quoted condition.
            IdFa.setCondicion("where id_cliente = '" + ID_PERSONA.replace("'", "''") + "' and id_estado = 1");
            GESTIONA_LINEA_CREDITO = new LLineaCredito(format.paramsDatabase()).V_LINEACREDITO(IdFa).getRowCount() > 0;
            result = 1;
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            setVisible(false);
            dispose();
        } else {
            // Only the first element of the reply is shown.
            JOptionPane.showMessageDialog(this, obj[0], "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void OpGrabar() {
        // Both the Grabar button and F5 come through here, so a save always passes validation.
        if (ValidateForm()) {
            Grabar();
        }
    }

    /** Looks the typed district code up; with none or no match the district list opens. */
    private void CargaUbigeo() {
        final String id = txtIdUbigeo.getText().trim();
        // With an empty code there is nothing to look up, so the district list opens directly.
        if (id.isEmpty()) {
            seleccionarUbigeo();
            return;
        }
        // The query runs off the event thread. done() runs back on it, where it may open a modal
        // dialog.
        SwingWorker<ListTableModel, Object> work = new SwingWorker<ListTableModel, Object>() {
            @Override
            protected ListTableModel doInBackground() {
                IdSistema IdS = new IdSistema();
                IdS.setCondicion("where id_ubigeo = '" + id.replace("'", "''") + "'");
                return new LogCommon(format.paramsDatabase()).v_ubigeo(IdS);
            }

            @Override
            protected void done() {
                try {
                    ListTableModel t = get();
                    if (t.getRowCount() == 0) {
                        seleccionarUbigeo();
                    } else {
                        // Column 4 of v_ubigeo holds the text shown next to the code.
                        txtUbigeo.setText(t.getValueAt(0, 4).toString());
                    }
                } catch (Exception ex) {
                    // Any failure of the lookup falls back to choosing from the list.
                    seleccionarUbigeo();
                }
            }
        };
        work.execute();
    }

    private void seleccionarUbigeo() {
        frmListadoUbigeos v = new frmListadoUbigeos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        // Modal, so this call blocks until the list closes; the fields change only when it returns
        // op 1.
        v.setVisible(true);
        if (v.op == 1) {
            txtIdUbigeo.setText(v.idUbigeo);
            txtUbigeo.setText(v.Ubigeo);
        }
    }

    private void ListarDirecciones() {
        SwingWorker<ListTableModel, Object> work = new SwingWorker<ListTableModel, Object>() {
            @Override
            protected ListTableModel doInBackground() {
                IdPersona IdP = new IdPersona();
                // Principal addresses come first, then by address id.
                IdP.setCondicion("where id_persona = '" + ID_PERSONA.replace("'", "''") + "' order by principal desc, id_direccion");
                return new LogPersona(format.paramsDatabase()).V_DIRECCION(IdP);
            }

            @Override
            protected void done() {
                try {
                    tblDir = get();
                } catch (Exception ex) {
                    // On failure an empty model is used, so the loop below and EditarDireccion
                    // still work.
                    tblDir = new ListTableModel();
                }
                // Cleared first, so repeated listings do not pile up rows.
                ModelDir.removeAllRows();
                for (int i = 0; i < tblDir.getRowCount(); i++) {
                    // A blank column 7 leaves the cell empty; otherwise columns 7 and 9 are
                    // joined, as in "A - B".
                    String zonaSector = tblDir.getValueAt(i, 7).toString().isEmpty() ? ""
                            : tblDir.getValueAt(i, 7) + " - " + tblDir.getValueAt(i, 9);
                    ModelDir.addRow(new Object[]{tblDir.getValueAt(i, 0), tblDir.getValueAt(i, 1), zonaSector, tblDir.getValueAt(i, 8)});
                }
            }
        };
        work.execute();
    }

    private void NuevaDireccion() {
        ArrayList data = new ArrayList();
        // The person's id is the only element passed to the new-address dialog.
        data.add(ID_PERSONA);
        frmNewDireccion v = new frmNewDireccion(null, true, data);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // The dialog is modal, so this refresh runs after it closes, whether or not anything was
        // saved.
        ListarDirecciones();
    }

    private void EditarDireccion() {
        int row = tblDirecciones.getSelectedRow();
        // tblDir can still be null if the first listing has not finished.
        if (row < 0 || tblDir == null) {
            JOptionPane.showMessageDialog(this, "Seleccione la dirección", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The grid has no sorter, so the view row indexes tblDir.
        frmNewDireccion v = new frmNewDireccion(null, true, row, tblDir);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        ListarDirecciones();
    }

    /** Enter or Down moves to the next field of the form. */
    private void desplazamientos() {
        // The order used for keyboard moves, top to bottom of the form.
        final Component[] orden = {txtNroDoc, txtApePaterno, txtApeMaterno, txtNombres, txtRazonSocial,
            txtRazonComercial, txtDireccion, txtIdUbigeo, txtTelefono, txtCelular, txtEmail, txtObservacion};
        for (int i = 0; i < orden.length; i++) {
            final int k = i;
            orden[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    // In the ubigeo field, F1 always opens the list and Enter looks up the typed
                    // code.
                    if (evt.getSource() == txtIdUbigeo && (evt.getKeyCode() == KeyEvent.VK_F1
                            || evt.getKeyCode() == KeyEvent.VK_ENTER)) {
                        if (evt.getKeyCode() == KeyEvent.VK_F1) {
                            seleccionarUbigeo();
                        } else {
                            CargaUbigeo();
                        }
                    }
                    // Enter in the ubigeo field both starts the lookup and moves focus to
                    // txtTelefono. Down in txtObservacion (k = 11) and Up in txtNroDoc (k = 0) do
                    // nothing.
                    if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && k + 1 < orden.length) {
                        orden[k + 1].requestFocus();
                    } else if (evt.getKeyCode() == KeyEvent.VK_UP && k > 0) {
                        orden[k - 1].requestFocus();
                    }
                }
            });
        }
    }

    /**
     * pnlCab has no layout manager, so every label and field gets explicit bounds. The field
     * starts 10 px after its label. For example, "Ubigeo :" at x 0 with a 120 px label puts a 70
     * px field at 130 to 200, just before txtUbigeo at 205.
     */
    private JTextField campo(String etiqueta, int x, int y, int ancho, int anchoEtiqueta) {
        JLabel l = new JLabel(etiqueta);
        l.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        l.setForeground(new Color(83, 83, 98));
        pnlCab.add(l);
        l.setBounds(x, y, anchoEtiqueta, 24);
        JTextField t = new JTextField();
        pnlCab.add(t);
        t.setBounds(x + anchoEtiqueta + 10, y, ancho, 24);
        return t;
    }

    private JCheckBox check(String texto, int x, int y) {
        JCheckBox c = new JCheckBox(texto);
        pnlCab.add(c);
        // Boxes are placed 120 px apart (20, 140, 260, 380, 500) to match this width.
        c.setBounds(x, y, 120, 24);
        return c;
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With no layout manager, pack relies on the preferred size set here.
        pnlCab = new JPanel(null);
        pnlCab.setPreferredSize(new Dimension(640, 330));

        JLabel jLabel1 = new JLabel("Tipo Doc. :");
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setForeground(new Color(83, 83, 98));
        pnlCab.add(jLabel1);
        jLabel1.setBounds(0, 10, 120, 24);
        cmbTipoDoc = new JComboBox();
        pnlCab.add(cmbTipoDoc);
        cmbTipoDoc.setBounds(130, 10, 180, 24);
        txtNroDoc = campo("Nro. Doc. :", 310, 10, 200, 100);
        txtApePaterno = campo("Ape. Paterno :", 0, 40, 180, 120);
        txtApeMaterno = campo("Ape. Materno :", 310, 40, 200, 100);
        txtNombres = campo("Nombres :", 0, 70, 490, 120);
        txtRazonSocial = campo("Razón Social :", 0, 100, 490, 120);
        txtRazonComercial = campo("Nom. Comercial :", 0, 130, 490, 120);
        txtDireccion = campo("Dirección :", 0, 160, 490, 120);
        txtIdUbigeo = campo("Ubigeo :", 0, 190, 70, 120);
        txtIdUbigeo.setToolTipText("F1 para seleccionar el distrito");
        txtUbigeo = new JTextField();
        txtUbigeo.setEditable(false);
        pnlCab.add(txtUbigeo);
        txtUbigeo.setBounds(205, 190, 415, 24);
        txtTelefono = campo("Teléfono :", 0, 220, 180, 120);
        txtCelular = campo("Celular :", 310, 220, 200, 100);
        txtEmail = campo("Email :", 0, 250, 490, 120);
        txtObservacion = campo("Observación :", 0, 280, 490, 120);
        chkCliente = check("Cliente", 20, 305);
        chkProveedor = check("Proveedor", 140, 305);
        chkConfidencial = check("Confidencial", 260, 305);
        chkNoApto = check("No apto", 380, 305);
        chkActivo = check("Activo", 500, 305);
        // The check boxes end at y 329 (305 + 24), so the panel gets 335 px of height.
        pnlCab.setPreferredSize(new Dimension(640, 335));

        pnlDirecciones = new JPanel(new BorderLayout());
        pnlDirecciones.setBorder(BorderFactory.createTitledBorder("Direcciones de entrega"));
        tblDirecciones = new JTable();
        tblDirecciones.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    EditarDireccion();
                }
            }
        });
        JScrollPane jScrollPane1 = new JScrollPane(tblDirecciones);
        jScrollPane1.setPreferredSize(new Dimension(620, 110));
        pnlDirecciones.add(jScrollPane1, BorderLayout.CENTER);
        JPanel pnlDirBotones = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        btnNuevaDireccion = new JButton("Nueva dirección");
        btnNuevaDireccion.addActionListener(e -> NuevaDireccion());
        btnEditarDireccion = new JButton("Modificar dirección");
        btnEditarDireccion.addActionListener(e -> EditarDireccion());
        pnlDirBotones.add(btnNuevaDireccion);
        pnlDirBotones.add(btnEditarDireccion);
        pnlDirecciones.add(pnlDirBotones, BorderLayout.PAGE_START);

        JPanel pnlCentro = new JPanel(new BorderLayout());
        pnlCentro.add(pnlCab, BorderLayout.PAGE_START);
        pnlCentro.add(pnlDirecciones, BorderLayout.CENTER);
        getContentPane().add(pnlCentro, BorderLayout.CENTER);

        pnlBotones = new JPanel(null);
        // 40 px of height holds the 38 px buttons placed at y 1.
        pnlBotones.setPreferredSize(new Dimension(640, 40));
        btnGrabar = new JButton("Grabar");
        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(e -> OpGrabar());
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(0, 1, 110, 38);
        btnSalir = new JButton("Salir");
        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(e -> {
            // Closing without saving leaves result at 0.
            setVisible(false);
            dispose();
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(110, 1, 110, 38);
        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);
        // Sizes the dialog from the panels' preferred sizes.
        pack();
    }

    /** F5 saves and Esc closes, from any field. */
    @Override
    protected JRootPane createRootPane() {
        // JDialog calls this while it is being constructed, so the bindings exist before any field
        // is created.
        JRootPane rootPane = new JRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes the keys work whichever component has focus. Esc only hides
        // the dialog, which ends a modal setVisible, and leaves result at 0.
        rootPane.registerKeyboardAction((ActionEvent e) -> setVisible(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction((ActionEvent e) -> OpGrabar(),
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
