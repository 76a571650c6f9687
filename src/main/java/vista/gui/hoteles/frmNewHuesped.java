/*
 * Modal Swing dialog for entering a guest's personal data and saving it as a customer record.
 * initComponents builds a header panel (document number, surnames, names, address and location
 * fields) and a tabbed detail area with general, payroll, sales-group and commission tabs, then
 * wires key and focus listeners. Those listeners cap field lengths, restrict some fields to
 * digits, and uppercase text when a field loses focus. Grabar copies the header fields and the
 * e-mail into an IdPersona marked as a customer and passes it to LogPersona.Grabar, which returns
 * an array whose first element decides between a success and an error dialog. Nuevo hands the
 * header panel to Gutil.limpiartxt, and Salir hides and disposes the dialog.
 */
package vista.gui.hoteles;

import com.toedter.calendar.JDateChooser;
import javax.swing.JOptionPane;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.planillas.LogPersona;
import util.Gutil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Every component is a private field created and placed in initComponents; the behaviour sits in
 * the private handler methods that the anonymous listeners built there forward to.
 */
public class frmNewHuesped extends JDialog {

    /**
     * The parent and modal flag go straight to JDialog; with modal true, setVisible(true) blocks
     * the caller until the dialog is hidden or disposed. initComponents must run here, before any
     * handler can fire, because every handler reads the component fields it assigns.
     */
    public frmNewHuesped(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * The unchecked suppression covers the raw JComboBox fields receiving generic combo models.
     * Components are all created first and configured afterwards, so any listener body can refer
     * to any field. Most panels use a null layout, so each component's setBounds call alone fixes
     * its position and size.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlCab = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtApePaterno = new JTextField();
        txtApeMaterno = new JTextField();
        jLabel6 = new JLabel();
        txtNroDoc = new JTextField();
        jLabel8 = new JLabel();
        txtUbigeo = new JTextField();
        txtIdUbigeo = new JTextField();
        txtDireccion = new JTextField();
        txtReferencias = new JTextField();
        jLabel12 = new JLabel();
        txtIdRuta = new JTextField();
        jLabel13 = new JLabel();
        jLabel4 = new JLabel();
        txtNombres = new JTextField();
        jLabel9 = new JLabel();
        jLabel20 = new JLabel();
        jLabel15 = new JLabel();
        pnlDet = new JPanel();
        pnlTab = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        pnlDatos = new JPanel();
        jLabel18 = new JLabel();
        txtEmail = new JTextField();
        txtWeb = new JTextField();
        jLabel19 = new JLabel();
        jLabel26 = new JLabel();
        cmbSexo = new JComboBox<>();
        cmbEstdCivCli = new JComboBox<>();
        jLabel14 = new JLabel();
        lblFechaNac = new JLabel();
        pnlEmpleado = new JPanel();
        txtFecCes = new JDateChooser();
        jLabel29 = new JLabel();
        cmbSpp = new JComboBox<>();
        jLabel36 = new JLabel();
        txtCarnetEssalud = new JTextField();
        jLabel37 = new JLabel();
        txtCarnetAfp = new JTextField();
        jLabel38 = new JLabel();
        txtNroHijos = new JTextField();
        jLabel40 = new JLabel();
        jLabel41 = new JLabel();
        txtCargaFamiliar = new JTextField();
        jLabel34 = new JLabel();
        txtCtaBanco = new JTextField();
        cmbCentroCostos = new JComboBox<>();
        jLabel33 = new JLabel();
        jLabel27 = new JLabel();
        txtFecIng = new JDateChooser();
        txtFecReing = new JDateChooser();
        jLabel43 = new JLabel();
        ChkSituacion = new JCheckBox();
        lblFechaIng = new JLabel();
        lblFechaCese = new JLabel();
        lblFechaReingr = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        txtCVContado = new JTextField();
        jLabel5 = new JLabel();
        txtCCobranzas = new JTextField();
        jLabel7 = new JLabel();
        txtCVCredito = new JTextField();
        jPanel3 = new JPanel();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jRadioButton3 = new JRadioButton();
        jRadioButton4 = new JRadioButton();
        jRadioButton5 = new JRadioButton();
        jRadioButton6 = new JRadioButton();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGridComisioes = new JTable();
        jPanel6 = new JPanel();
        jLabel11 = new JLabel();
        cmbComision = new JComboBox<>();
        jButton1 = new JButton();
        pnlBotones = new JPanel();
        jButton3 = new JButton();
        btnGrabar = new JButton();
        BtnNuevo = new JButton();

        // Closing the window disposes the dialog rather than only hiding it, which releases its
        // native resources; main adds its own closing listener on top of this.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // A null-layout panel cannot compute its own preferred size, so this fixed 695x220 is what
        // pack and the BorderLayout of the content pane use to give the header its room.
        pnlCab.setPreferredSize(new Dimension(695, 220));
        pnlCab.setLayout(null);

        jLabel2.setForeground(new Color(83, 83, 98));
        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel2.setText("Apellido Paterno :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(100, 60, 170, 22);

        jLabel3.setForeground(new Color(83, 83, 98));
        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Apellido Materno :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(270, 60, 110, 22);

        // Font style 0 is Font.PLAIN; the four main name and document fields use a larger 13-point
        // font than the rest of the form.
        txtApePaterno.setFont(new Font("Tahoma", 0, 13));
        // Losing focus uppercases the paternal surname; typed keys are checked against a
        // 100-character limit in txtApePaternoKeyTyped.
        txtApePaterno.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtApePaternoFocusLost(evt);
            }
        });
        txtApePaterno.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtApePaternoKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtApePaternoKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtApePaternoKeyTyped(evt);
            }
        });
        pnlCab.add(txtApePaterno);
        txtApePaterno.setBounds(100, 80, 170, 30);

        txtApeMaterno.setFont(new Font("Tahoma", 0, 13));
        txtApeMaterno.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtApeMaternoFocusLost(evt);
            }
        });
        txtApeMaterno.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtApeMaternoKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtApeMaternoKeyTyped(evt);
            }
        });
        pnlCab.add(txtApeMaterno);
        txtApeMaterno.setBounds(270, 80, 150, 30);

        jLabel6.setForeground(new Color(83, 83, 98));
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("D.N.I  ");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(100, 10, 70, 22);

        // The document field accepts only digits and at most 11 of them; its length also decides
        // the document type code set when saving.
        txtNroDoc.setFont(new Font("Tahoma", 0, 13));
        txtNroDoc.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtNroDocFocusLost(evt);
            }
        });
        txtNroDoc.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtNroDocKeyTyped(evt);
            }
        });
        pnlCab.add(txtNroDoc);
        txtNroDoc.setBounds(100, 30, 170, 30);

        jLabel8.setForeground(new Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Provincia :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(300, 137, 110, 26);

        // This location field is read-only to the user, and no method of this class sets its text.
        txtUbigeo.setEditable(false);
        pnlCab.add(txtUbigeo);
        txtUbigeo.setBounds(420, 137, 160, 23);

        // The location id field takes up to 6 digits; its trimmed text is saved as the id_ubigeo
        // of the person.
        txtIdUbigeo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(100, 137, 170, 23);

        // Address text is uppercased on focus loss and saved as the person's address.
        txtDireccion.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDireccionFocusLost(evt);
            }
        });
        txtDireccion.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtDireccionKeyReleased(evt);
            }
        });
        pnlCab.add(txtDireccion);
        txtDireccion.setBounds(100, 112, 480, 23);

        // Reference text is uppercased on focus loss but is not read by btnGrabarActionPerformed,
        // so it is not part of the saved record.
        txtReferencias.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtReferenciasFocusLost(evt);
            }
        });
        txtReferencias.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtReferenciasKeyReleased(evt);
            }
        });
        pnlCab.add(txtReferencias);
        txtReferencias.setBounds(100, 188, 480, 23);

        jLabel12.setForeground(new Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Direcci\u00F3n :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 188, 90, 23);

        // The route id field takes digits only, up to 18 of them; like the references field, its
        // value is not saved by Grabar.
        txtIdRuta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdRutaKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtIdRutaKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdRuta);
        txtIdRuta.setBounds(100, 162, 480, 23);

        // The image must exist on the classpath at this path; getResource would return null
        // otherwise and creating the ImageIcon would fail, so the dialog could not be built.
        jLabel13.setIcon(new ImageIcon(getClass().getResource("/res/avatares/placeholder.png"))); // NOI18N
        jLabel13.setToolTipText("<html><h1>Seleccione una imagen</h1></html>");
        jLabel13.setBorder(BorderFactory.createTitledBorder(""));
        jLabel13.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        pnlCab.add(jLabel13);
        jLabel13.setBounds(5, 5, 80, 80);

        jLabel4.setForeground(new Color(83, 83, 98));
        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setText("Nombres :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(420, 60, 160, 22);

        txtNombres.setFont(new Font("Tahoma", 0, 13));
        txtNombres.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtNombresFocusLost(evt);
            }
        });
        txtNombres.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtNombresKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtNombresKeyTyped(evt);
            }
        });
        pnlCab.add(txtNombres);
        txtNombres.setBounds(420, 80, 160, 30);

        jLabel9.setForeground(new Color(83, 83, 98));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Pais :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 112, 90, 26);

        jLabel20.setForeground(new Color(83, 83, 98));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Localidad :");
        pnlCab.add(jLabel20);
        jLabel20.setBounds(0, 162, 90, 23);

        jLabel15.setForeground(new Color(83, 83, 98));
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Departamento :");
        pnlCab.add(jLabel15);
        jLabel15.setBounds(0, 137, 90, 26);

        // The header sits at the top of the content pane, and everything else goes in pnlDet,
        // which fills the center.
        getContentPane().add(pnlCab, BorderLayout.PAGE_START);

        pnlDet.setLayout(new BorderLayout());

        // The tab area asks for 160 pixels of height; its width of 95 is smaller than the
        // header's, so in practice the header's 695 decides the dialog width.
        pnlTab.setPreferredSize(new Dimension(95, 160));
        pnlTab.setLayout(new BorderLayout());

        // A press anywhere on the tab strip calls jTabbedPane1MousePressed, which currently does
        // nothing.
        jTabbedPane1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTabbedPane1MousePressed(evt);
            }
        });

        // Width 0 lets BorderLayout stretch this tab to the available width, while 140 reserves
        // height for its three rows of null-layout fields.
        pnlDatos.setPreferredSize(new Dimension(0, 140));
        pnlDatos.setLayout(null);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("E-Mail :");
        pnlDatos.add(jLabel18);
        jLabel18.setBounds(10, 40, 110, 25);

        // The e-mail field is limited to 100 characters by txtEmailKeyTyped and is the only tab
        // field that Grabar saves.
        txtEmail.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtEmailKeyTyped(evt);
            }
        });
        pnlDatos.add(txtEmail);
        txtEmail.setBounds(130, 40, 440, 25);
        // The field next to the phone label has no listener, so its length and content are not
        // restricted and it is not saved.
        pnlDatos.add(txtWeb);
        txtWeb.setBounds(130, 70, 440, 25);

        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Telfono");
        pnlDatos.add(jLabel19);
        jLabel19.setBounds(10, 70, 110, 25);

        jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel26.setText("SEXO :");
        pnlDatos.add(jLabel26);
        jLabel26.setBounds(300, 10, 90, 23);

        // Sex is chosen from these two fixed entries; the selection is not read when saving.
        cmbSexo.setModel(new DefaultComboBoxModel<>(new String[] { "MASCULINO", "FEMENINO" }));
        pnlDatos.add(cmbSexo);
        cmbSexo.setBounds(390, 10, 180, 23);
        // The civil-status combo gets no model here, so it stays empty unless other code fills it.
        pnlDatos.add(cmbEstdCivCli);
        cmbEstdCivCli.setBounds(130, 10, 170, 23);

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Estado Civil :");
        pnlDatos.add(jLabel14);
        jLabel14.setBounds(40, 10, 80, 23);

        // Font style 1 is Font.BOLD. This red label and the three below it start with no text and
        // are 10 pixels wide, sitting at the right edge of their fields; no method of this class
        // sets their text.
        lblFechaNac.setFont(new Font("Tahoma", 1, 11));
        lblFechaNac.setForeground(new Color(255, 0, 0));
        pnlDatos.add(lblFechaNac);
        lblFechaNac.setBounds(300, 36, 10, 20);

        jTabbedPane1.addTab("Datos Generales", pnlDatos);

        // The payroll tab holds three JDateChooser date fields and text fields, none of which
        // Grabar reads.
        pnlEmpleado.setLayout(null);

        pnlEmpleado.add(txtFecCes);
        txtFecCes.setBounds(140, 130, 160, 23);

        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText("FEC/CESE :");
        pnlEmpleado.add(jLabel29);
        jLabel29.setBounds(20, 130, 110, 23);
        pnlEmpleado.add(cmbSpp);
        cmbSpp.setBounds(140, 100, 160, 23);

        jLabel36.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel36.setText("CARNET ESSALUD :");
        pnlEmpleado.add(jLabel36);
        jLabel36.setBounds(310, 130, 100, 23);

        // The keyTyped handlers attached to the payroll text fields are all empty, so these fields
        // accept any text of any length.
        txtCarnetEssalud.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtCarnetEssaludKeyTyped(evt);
            }
        });
        pnlEmpleado.add(txtCarnetEssalud);
        txtCarnetEssalud.setBounds(410, 130, 140, 23);

        jLabel37.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel37.setText("CARNET AFP / SNP:");
        pnlEmpleado.add(jLabel37);
        jLabel37.setBounds(300, 100, 110, 23);

        txtCarnetAfp.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtCarnetAfpKeyTyped(evt);
            }
        });
        pnlEmpleado.add(txtCarnetAfp);
        txtCarnetAfp.setBounds(410, 100, 140, 23);

        jLabel38.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel38.setText("NOMBRE AFP / SNP:");
        pnlEmpleado.add(jLabel38);
        jLabel38.setBounds(20, 100, 110, 23);

        txtNroHijos.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtNroHijosKeyTyped(evt);
            }
        });
        pnlEmpleado.add(txtNroHijos);
        txtNroHijos.setBounds(140, 40, 60, 23);

        jLabel40.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel40.setText("NUMERO DE HIJOS :");
        pnlEmpleado.add(jLabel40);
        jLabel40.setBounds(10, 40, 120, 23);

        jLabel41.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel41.setText("CARGA FAMILIAR :");
        pnlEmpleado.add(jLabel41);
        jLabel41.setBounds(210, 40, 100, 23);

        txtCargaFamiliar.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtCargaFamiliarKeyTyped(evt);
            }
        });
        pnlEmpleado.add(txtCargaFamiliar);
        txtCargaFamiliar.setBounds(310, 40, 240, 23);

        jLabel34.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel34.setText("CUENTA BANCARIA :");
        pnlEmpleado.add(jLabel34);
        jLabel34.setBounds(290, 70, 120, 23);

        txtCtaBanco.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtCtaBancoKeyTyped(evt);
            }
        });
        pnlEmpleado.add(txtCtaBanco);
        txtCtaBanco.setBounds(410, 70, 140, 23);
        pnlEmpleado.add(cmbCentroCostos);
        cmbCentroCostos.setBounds(140, 70, 160, 23);

        jLabel33.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel33.setText("CENTRO DE COSTO :");
        pnlEmpleado.add(jLabel33);
        jLabel33.setBounds(10, 70, 120, 23);

        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("FEC/ING :");
        pnlEmpleado.add(jLabel27);
        jLabel27.setBounds(60, 10, 70, 23);

        pnlEmpleado.add(txtFecIng);
        txtFecIng.setBounds(140, 10, 160, 23);
        pnlEmpleado.add(txtFecReing);
        txtFecReing.setBounds(410, 10, 140, 23);

        jLabel43.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel43.setText("FEC/REING :");
        pnlEmpleado.add(jLabel43);
        jLabel43.setBounds(310, 10, 100, 23);

        // Toggling the work-situation checkbox calls an empty handler, so it changes nothing else
        // on the form.
        ChkSituacion.setText("Situaci\u00F3n Laboral");
        ChkSituacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ChkSituacionActionPerformed(evt);
            }
        });
        pnlEmpleado.add(ChkSituacion);
        ChkSituacion.setBounds(560, 10, 150, 23);

        lblFechaIng.setFont(new Font("Tahoma", 1, 11));
        lblFechaIng.setForeground(new Color(255, 0, 0));
        pnlEmpleado.add(lblFechaIng);
        lblFechaIng.setBounds(300, 10, 10, 20);

        lblFechaCese.setFont(new Font("Tahoma", 1, 11));
        lblFechaCese.setForeground(new Color(255, 0, 0));
        pnlEmpleado.add(lblFechaCese);
        lblFechaCese.setBounds(300, 130, 10, 20);

        lblFechaReingr.setFont(new Font("Tahoma", 1, 11));
        lblFechaReingr.setForeground(new Color(255, 0, 0));
        pnlEmpleado.add(lblFechaReingr);
        lblFechaReingr.setBounds(550, 10, 10, 20);

        jTabbedPane1.addTab("Datos de Planilla", pnlEmpleado);

        jPanel1.setLayout(null);

        // The commission panel has its own null layout inside jPanel1 and is placed at x 530, to
        // the right of the group panel.
        jPanel2.setBorder(BorderFactory.createTitledBorder("Comisi\u00F3n por :"));
        jPanel2.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("%Ventas al Contado :");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(20, 20, 120, 25);

        // The three commission percentage fields start at "0.00" and are right-aligned as numbers;
        // nothing in this class parses or validates them.
        txtCVContado.setHorizontalAlignment(SwingConstants.RIGHT);
        txtCVContado.setText("0.00");
        jPanel2.add(txtCVContado);
        txtCVContado.setBounds(150, 20, 90, 25);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("%Cobranzas :");
        jPanel2.add(jLabel5);
        jLabel5.setBounds(20, 80, 120, 25);

        txtCCobranzas.setHorizontalAlignment(SwingConstants.RIGHT);
        txtCCobranzas.setText("0.00");
        jPanel2.add(txtCCobranzas);
        txtCCobranzas.setBounds(150, 80, 90, 25);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("%Ventas al Credito :");
        jPanel2.add(jLabel7);
        jLabel7.setBounds(20, 50, 120, 25);

        txtCVCredito.setHorizontalAlignment(SwingConstants.RIGHT);
        txtCVCredito.setText("0.00");
        jPanel2.add(txtCVCredito);
        txtCVCredito.setBounds(150, 50, 90, 25);

        jPanel1.add(jPanel2);
        jPanel2.setBounds(530, 10, 260, 140);

        // None of the six radio buttons is added to a ButtonGroup, so each one toggles on its own
        // and several can be selected at the same time.
        jPanel3.setBorder(BorderFactory.createTitledBorder("Pertenece al Grupo"));
        jPanel3.setLayout(null);

        // Only the Ventas radio button has an action listener, and its handler is empty.
        jRadioButton1.setText("Ventas");
        jRadioButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jRadioButton1);
        jRadioButton1.setBounds(20, 30, 59, 23);

        jRadioButton2.setText("Cobranzas");
        jPanel3.add(jRadioButton2);
        jRadioButton2.setBounds(20, 60, 93, 23);

        jRadioButton3.setText("Mensajeria(Envio de documentos)");
        jPanel3.add(jRadioButton3);
        jRadioButton3.setBounds(20, 90, 190, 23);

        jRadioButton4.setText("Mensajeria(Recepcion de documentos)");
        jPanel3.add(jRadioButton4);
        jRadioButton4.setBounds(260, 20, 240, 23);

        jRadioButton5.setText("Logistica-Compras");
        jPanel3.add(jRadioButton5);
        jRadioButton5.setBounds(260, 50, 220, 23);

        jRadioButton6.setText("Repartidor");
        jPanel3.add(jRadioButton6);
        jRadioButton6.setBounds(260, 80, 150, 23);

        jPanel1.add(jPanel3);
        jPanel3.setBounds(10, 10, 520, 140);

        jTabbedPane1.addTab("Datos de ventas", jPanel1);

        jPanel4.setLayout(new BorderLayout());

        jPanel5.setLayout(new BorderLayout());

        // The commission grid starts with four empty rows under four generic column titles; a
        // DefaultTableModel lets the user edit every cell.
        tblGridComisioes.setModel(new DefaultTableModel(
            new Object [][] {
                { null,  null,  null,  null},
                { null,  null,  null,  null},
                { null,  null,  null,  null},
                { null,  null,  null,  null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tblGridComisioes);

        jPanel5.add(jScrollPane1, BorderLayout.CENTER);

        jPanel4.add(jPanel5, BorderLayout.CENTER);

        // The fixed 40-pixel height keeps the commission type selector and Agregar button in a
        // strip above the grid, which takes the remaining space.
        jPanel6.setPreferredSize(new Dimension(100, 40));
        jPanel6.setLayout(null);

        jLabel11.setText("Tipo de Comisi\u00F3n :");
        jPanel6.add(jLabel11);
        jLabel11.setBounds(20, 5, 90, 25);

        // Commission types are these four fixed entries, and pressing Agregar calls an empty
        // handler, so the grid is not changed by it.
        cmbComision.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbComision);
        cmbComision.setBounds(120, 5, 270, 25);

        jButton1.setText("Agregar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel6.add(jButton1);
        jButton1.setBounds(400, 5, 90, 26);

        jPanel4.add(jPanel6, BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Comisiones", jPanel4);

        pnlTab.add(jTabbedPane1, BorderLayout.CENTER);

        pnlDet.add(pnlTab, BorderLayout.CENTER);

        // The button bar keeps a fixed 40-pixel height at the bottom of pnlDet; its three buttons
        // are placed side by side from x 0 to 320.
        pnlBotones.setPreferredSize(new Dimension(800, 40));
        pnlBotones.setLayout(null);

        // Like the avatar image, each button icon must be on the classpath or the dialog
        // construction fails.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        pnlBotones.add(jButton3);
        jButton3.setBounds(210, 1, 110, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGrabar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 100, 38);

        // Nuevo is placed first at x 0, then Grabar at 110 and Salir at 210, so the visual order
        // is Nuevo, Grabar, Salir.
        BtnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        BtnNuevo.setText("Nuevo");
        BtnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        BtnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BtnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(BtnNuevo);
        BtnNuevo.setBounds(0, 1, 110, 38);

        pnlDet.add(pnlBotones, BorderLayout.PAGE_END);

        getContentPane().add(pnlDet, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes set above, which is why the null-layout
        // panels were given explicit preferred sizes.
        pack();
    }

    /**
     * The length check skips empty text so an untouched field is not rewritten; toUpperCase uses
     * the default locale.
     */
    private void txtApePaternoFocusLost(FocusEvent evt) {
        if(txtApePaterno.getText().length()>=1)
            txtApePaterno.setText(txtApePaterno.getText().toUpperCase());
    }

    private void txtApePaternoKeyPressed(KeyEvent evt) {
    }

    private void txtApePaternoKeyReleased(KeyEvent evt) {
    }

    /**
     * The check runs before the typed character is inserted, so at 99 characters one more is
     * accepted and at 100 every further typed character is dropped.
     */
    private void txtApePaternoKeyTyped(KeyEvent evt) {
        if(txtApePaterno.getText().length()==100){
            evt.consume();
        }
    }

    /**
     * Same focus-loss uppercasing as the paternal surname, applied to the maternal surname.
     */
    private void txtApeMaternoFocusLost(FocusEvent evt) {
        if(txtApeMaterno.getText().length()>=1)
            txtApeMaterno.setText(txtApeMaterno.getText().toUpperCase());
    }

    private void txtApeMaternoKeyReleased(KeyEvent evt) {
    }

    /**
     * Caps the maternal surname at 100 typed characters, counted before the new key is inserted.
     */
    private void txtApeMaternoKeyTyped(KeyEvent evt) {
         if(txtApeMaterno.getText().length()==100){
            evt.consume();
        }
    }

    private void txtNroDocFocusLost(FocusEvent evt) {
    }

    /**
     * A key is dropped once the field holds 11 characters, or when its character code is outside
     * 48 to 57, the codes of '0' to '9'. For example, after typing 10 digits the 11th is accepted
     * (length 10), and a 12th key is consumed because the length is now 11.
     */
    private void txtNroDocKeyTyped(KeyEvent evt) {
        if(txtNroDoc.getText().length()==11)
            evt.consume();
         else{
             int k = (int)evt.getKeyChar();
             if(k<48 || k>57)
                 evt.consume();
         }
    }

    private void txtIdUbigeoKeyPressed(KeyEvent evt) {
    }

    /**
     * Same digit filter as the document field, with a 6-character cap: typing "1501011" keeps only
     * "150101".
     */
    private void txtIdUbigeoKeyTyped(KeyEvent evt) {
        if(txtIdUbigeo.getText().length()==6)
            evt.consume();
         else{
             int k = (int)evt.getKeyChar();
             if(k<48 || k>57)
                 evt.consume();
         }
    }

    /**
     * Uppercases the address on focus loss so it is saved in capitals.
     */
    private void txtDireccionFocusLost(FocusEvent evt) {
        if(txtDireccion.getText().length()>=1)
            txtDireccion.setText(txtDireccion.getText().toUpperCase());
    }

    private void txtDireccionKeyReleased(KeyEvent evt) {
    }

    /**
     * Uppercases the references text on focus loss, using the same empty-text guard.
     */
    private void txtReferenciasFocusLost(FocusEvent evt) {
        if(txtReferencias.getText().length()>=1)
            txtReferencias.setText(txtReferencias.getText().toUpperCase());
    }

    private void txtReferenciasKeyReleased(KeyEvent evt) {
    }

    private void txtIdRutaKeyPressed(KeyEvent evt) {
    }

    /**
     * Accepts only the digits '0' to '9', up to 18 of them; any other typed character is consumed.
     */
    private void txtIdRutaKeyTyped(KeyEvent evt) {
        
         if(txtIdRuta.getText().length()==18)
            evt.consume();
         else{
            int k = (int)evt.getKeyChar();
            if(k<48 || k>57)
                evt.consume();
         }
    }

    /**
     * Uppercases the given names; unlike the surnames, typing here has no length cap because
     * txtNombresKeyTyped is empty.
     */
    private void txtNombresFocusLost(FocusEvent evt) {
        if(txtNombres.getText().length()>=1)
            txtNombres.setText(txtNombres.getText().toUpperCase());
    }

    private void txtNombresKeyReleased(KeyEvent evt) {
    }

    private void txtNombresKeyTyped(KeyEvent evt) {
        
    }

    /**
     * Caps the e-mail at 100 typed characters; its format is not checked anywhere in this class.
     */
    private void txtEmailKeyTyped(KeyEvent evt) {
        if(txtEmail.getText().length()==100){
            evt.consume();
        }
    }

    private void txtCarnetEssaludKeyTyped(KeyEvent evt) {
    }

    private void txtCarnetAfpKeyTyped(KeyEvent evt) {
    }

    private void txtNroHijosKeyTyped(KeyEvent evt) {
    }

    private void txtCargaFamiliarKeyTyped(KeyEvent evt) {
    }

    private void txtCtaBancoKeyTyped(KeyEvent evt) {
    }

    private void ChkSituacionActionPerformed(ActionEvent evt) {
    }

    private void jRadioButton1ActionPerformed(ActionEvent evt) {
    }

    private void jButton1ActionPerformed(ActionEvent evt) {               
        
    }
    private void jTabbedPane1MousePressed(MouseEvent evt) {
    
    }

    /**
     * Hiding first and then disposing closes the dialog and frees its resources; a modal caller
     * blocked in setVisible(true) resumes at this point.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Registers the guest as a customer: document, surnames and names, address, place and e-mail.
     * The function refuses a blank document or name and a document already registered.
     */
    private void btnGrabarActionPerformed(ActionEvent evt) {
        // The full name joins paternal surname, maternal surname and names with spaces, trims the
        // result and collapses runs of whitespace. With "ABC", an empty maternal surname and
        // "XYZ", the joined "ABC  XYZ" becomes "ABC XYZ".
        String nombres = (txtApePaterno.getText() + " " + txtApeMaterno.getText() + " " + txtNombres.getText()).trim().replaceAll("\\s+", " ");
        IdPersona IdPer = new IdPersona();
        // Operation code 1 is passed as is to LogPersona.Grabar, which interprets it.
        IdPer.setOp(1);
        // An 11-character trimmed document gets type code "6" and every other length gets "1". For
        // example, "20123456789" gives "6", and "45678912" (8 digits) or an empty field gives "1".
        IdPer.setTipo_documento(txtNroDoc.getText().trim().length() == 11 ? "6" : "1");
        IdPer.setDocumento(txtNroDoc.getText().trim());
        IdPer.setNombres(nombres);
        IdPer.setApe_paterno(txtApePaterno.getText().trim());
        IdPer.setApe_materno(txtApeMaterno.getText().trim());
        IdPer.setPnombres(txtNombres.getText().trim());
        IdPer.setDireccion(txtDireccion.getText().trim());
        // The location comes from the digit-only id field, not from the read-only location text
        // field.
        IdPer.setId_ubigeo(txtIdUbigeo.getText().trim());
        IdPer.setEmail(txtEmail.getText().trim());
        // The record is flagged as a customer with state 1, and its user id is read from the
        // static field Security.frmLogin.Id_Usuario.
        IdPer.setEs_cliente(true);
        IdPer.setIdEstado(1);
        IdPer.setId_usuario(Security.frmLogin.Id_Usuario);
        // The database parameters come from a new Gutil each time, and the result array's first
        // element is compared with "Ok"; the call to equals fails if that element is null.
        Object[] obj = new LogPersona(new Gutil().paramsDatabase()).Grabar(IdPer);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro procesado con exito");
        } else {
            // On any result other than "Ok", the whole array is passed as the message, so
            // JOptionPane shows each of its elements on its own line.
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Only the header panel is passed to Gutil.limpiartxt, so the tab fields, combos and
     * commission grid are not given to it.
     */
    private void BtnNuevoActionPerformed(ActionEvent evt) {
        Gutil.limpiartxt(pnlCab);
    }

    /**
     * Standalone launcher: it tries to switch to the Nimbus look and feel and then shows the
     * dialog on the event dispatch thread.
     */
    public static void main(String args[]) {

        try {
            // The loop stops at the first installed look and feel named Nimbus; if none is found,
            // the default look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure to set the look and feel is only logged at SEVERE, and the dialog still
            // opens with the default look.
            java.util.logging.Logger.getLogger(frmNewHuesped.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewHuesped.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewHuesped.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewHuesped.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A new JFrame that is never shown serves as the owner, and modal true makes
                // setVisible block inside this Runnable until the dialog closes.
                frmNewHuesped dialog = new frmNewHuesped(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // Closing the window with the title-bar button ends the whole JVM, because
                    // nothing else keeps the launcher running.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Every field below is assigned once in initComponents during construction; the handlers and
     * btnGrabarActionPerformed read them afterwards, so none of them is null once the constructor
     * has returned.
     */
    private JButton BtnNuevo;
    private JCheckBox ChkSituacion;
    private JButton btnGrabar;
    private JComboBox cmbCentroCostos;
    private JComboBox cmbComision;
    private JComboBox cmbEstdCivCli;
    private JComboBox cmbSexo;
    private JComboBox cmbSpp;
    private JButton jButton1;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel43;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JRadioButton jRadioButton4;
    private JRadioButton jRadioButton5;
    private JRadioButton jRadioButton6;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel lblFechaCese;
    private JLabel lblFechaIng;
    private JLabel lblFechaNac;
    private JLabel lblFechaReingr;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JPanel pnlDatos;
    private JPanel pnlDet;
    private JPanel pnlEmpleado;
    private JPanel pnlTab;
    private JTable tblGridComisioes;
    private JTextField txtApeMaterno;
    private JTextField txtApePaterno;
    private JTextField txtCCobranzas;
    private JTextField txtCVContado;
    private JTextField txtCVCredito;
    private JTextField txtCargaFamiliar;
    private JTextField txtCarnetAfp;
    private JTextField txtCarnetEssalud;
    private JTextField txtCtaBanco;
    private JTextField txtDireccion;
    private JTextField txtEmail;
    private JDateChooser txtFecCes;
    private JDateChooser txtFecIng;
    private JDateChooser txtFecReing;
    private JTextField txtIdRuta;
    private JTextField txtIdUbigeo;
    private JTextField txtNombres;
    private JTextField txtNroDoc;
    private JTextField txtNroHijos;
    private JTextField txtReferencias;
    private JTextField txtUbigeo;
    private JTextField txtWeb;
}
