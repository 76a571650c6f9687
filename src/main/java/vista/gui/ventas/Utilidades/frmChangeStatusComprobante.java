/*
 * Shows a dialog that changes the status and the glosa text of a billing record. CargarEstado
 * fills the status combo from LEstado.Estado(), keeping only ids 1, 3 and 7. The map constructor
 * also preloads the current glosa and selects the current status. Grabar sends the caller-set
 * ID_FACTURACION and ID_SUCURSAL, the chosen status and the glosa through
 * LogFacturacion.ChangeStatusFacturacion. It then shows either a success notice or the returned
 * array.
 */
package vista.gui.ventas.Utilidades;

import Common.EEstado;
import Common.LEstado;

import Components.ComboBox.ComboBoxModel;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import sistema.IdSistema;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

public class frmChangeStatusComprobante extends javax.swing.JDialog {

    Gutil format = new Gutil();
    private IdSistema IdS;
    private LogCliente LogCli;
    private ListTableModel tblCli;
    private String Id_Cliente;

    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;

    

    /**
     * The caller sets these before Grabar runs; they identify the billing record and default to 0.
     */
    public int ID_FACTURACION;
    public int ID_SUCURSAL;
    /**
     * Built by CargarEstado, which pairs each status id with its description; Grabar reads the
     * selected id back from it.
     */
    ComboBoxModel cboEstado;

    public frmChangeStatusComprobante(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        // Has to follow initComponents, because it installs its model on cmbEstado, which is
        // created there.
        CargarEstado();
    }

    /**
     * items must hold non-null values under "Glosa" and "IdEstado"; the IdEstado value's text is
     * parsed, so "3" selects status 3.
     */
    public frmChangeStatusComprobante(Frame parent, boolean modal, Map<String,Object> items) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // Runs before setSelectedValue below, since cboEstado is null until CargarEstado creates
        // it.
        CargarEstado();
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtGlosa.setText(items.get("Glosa").toString());
        cboEstado.setSelectedValue(Integer.valueOf(items.get("IdEstado").toString()));
    }

    private void Grabar() {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        IdFac.setId_facturacion(ID_FACTURACION);
        IdFac.setId_sucursal(ID_SUCURSAL);
        // The selected id is converted through its text to an Integer before being stored on the
        // request.
        IdFac.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdFac.setGlosa(txtGlosa.getText());
        // Uses the same result rule as elsewhere: a first element of "Ok" means success, and any
        // other result is shown whole.
        Object[] obj = LogFac.ChangeStatusFacturacion(IdFac);

        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(this, "Proceso realizado con exito", "Aviso", JOptionPane.INFORMATION_MESSAGE);

        } else {
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void CargarEstado() {
        cboEstado = new ComboBoxModel();
        // Filters the full status list with the predicate below, so the combo offers only that
        // subset.
        List<EEstado> search = UtilsClass.Filter(LEstado.Estado(), new Predicate<EEstado>() {
            @Override
            public boolean CompareObject(EEstado o) {
                // Only statuses 1, 3 and 7 are offered; to allow another status, add its id to
                // this test.
                return (o.getId_estado() == 1 || o.getId_estado() == 3 || o.getId_estado() == 7);
            }
        });
        // Adds each kept status as an id and description pair, in the order the filter returned
        // them.
        search.forEach(eDocumento -> cboEstado.Add(eDocumento.getId_estado(), eDocumento.getDes_estado()));
        cmbEstado.setModel(cboEstado);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlCab = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        cmbEstado = new JComboBox<>();
        txtGlosa = new JTextField();
        pnlBotones = new JPanel();
        jPanel9 = new JPanel();
        btnSalir = new JButton();
        btnAceptar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(501, 150));

        pnlCab.setPreferredSize(new java.awt.Dimension(0, 500));
        pnlCab.setLayout(null);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Glosa :");
        jLabel3.setToolTipText("");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(10, 10, 70, 26);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Estado:");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(20, 40, 60, 26);

        // Placeholder items; the constructors replace them through CargarEstado.
        cmbEstado.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmbEstado);
        cmbEstado.setBounds(90, 40, 390, 26);

        txtGlosa.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtGlosa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtGlosaKeyPressed(evt);
            }
        });
        pnlCab.add(txtGlosa);
        txtGlosa.setBounds(90, 10, 390, 26);

        getContentPane().add(pnlCab, BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(1024, 40));
        pnlBotones.setLayout(new BoxLayout(pnlBotones, BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(e -> btnSalirActionPerformed(e));
        jPanel9.add(btnSalir);
        btnSalir.setBounds(110, 0, 100, 38);

        btnAceptar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnAceptar.addActionListener(e -> btnAceptarActionPerformed(e));
        jPanel9.add(btnAceptar);
        btnAceptar.setBounds(10, 0, 100, 38);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);

        pack();
    }

    private void txtGlosaKeyPressed(KeyEvent evt) {

    }

    private void btnSalirActionPerformed(ActionEvent evt) {
        // Only hides the dialog, which returns control to a caller blocked on a modal setVisible.
        this.setVisible(false);
    }

    private void btnAceptarActionPerformed(ActionEvent evt) {
        Grabar();
    }

    /**
     * Standalone launcher: it uses Nimbus when installed, opens with the plain constructor so no
     * glosa is preloaded, and ends the JVM when the window closes.
     */
    public static void main(String args[]) {

        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmChangeStatusComprobante.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmChangeStatusComprobante.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmChangeStatusComprobante.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmChangeStatusComprobante.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmChangeStatusComprobante dialog = new frmChangeStatusComprobante(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private JButton btnAceptar;
    private JButton btnSalir;
    private JComboBox cmbEstado;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel9;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JTextField txtGlosa;

}
