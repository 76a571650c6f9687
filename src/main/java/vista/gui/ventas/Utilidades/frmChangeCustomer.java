/*
 * Shows a dialog that changes the customer and delivery address on an existing billing record. The
 * user types a document number and presses Enter, or presses F1 to browse. cargarCliente looks the
 * customer up on a SwingWorker; on a match it fills the name, document and Id_Cliente, then
 * CargarDireccion loads that customer's addresses into the combo. With no match it opens the
 * customer picker instead, and the picker's choice feeds the same address load. Grabar combines
 * the caller-set ID_FACTURACION and ID_SUCURSAL with the chosen customer and address and sends
 * them through LogFacturacion.ActualizarClienteVenta. The lookup fields IdS and LogCli are shared,
 * and each worker overwrites them.
 */
package vista.gui.ventas.Utilidades;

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
import java.sql.SQLException;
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
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import sistema.IdSistema;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.listados.frmListarClientes;
import vista.gui.ventas.frmTpvProductos;

public class frmChangeCustomer extends javax.swing.JDialog {

    /**
     * Supplies the database parameters passed to every logic object this dialog creates.
     */
    Gutil format = new Gutil();
    private IdSistema IdS;
    private LogCliente LogCli;
    private ListTableModel tblCli;
    /**
     * Id of the chosen customer, taken from column 0 of the lookup result or from the picker;
     * Grabar sends it as the new customer.
     */
    private String Id_Cliente;

    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private ListTableModel tblDireccion;
    /**
     * Remains null until the done() of the first CargarDireccion has run, and Grabar reads both
     * its selected value and its selected item.
     */
    private ComboBoxDataModel cboDireccion;


    /**
     * The caller sets these before showing the dialog; they identify the billing record Grabar
     * updates and default to 0.
     */
    public int ID_FACTURACION;
    public int ID_SUCURSAL;

    public frmChangeCustomer(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
    }

    // Duplica las comillas simples para poder usar el valor dentro de un literal SQL
    private static String escaparComillas(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * The query runs in doInBackground, off the event thread; done() then updates the fields on
     * the event thread.
     */
    private void cargarCliente(String condicion) {

        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                // Filters on doc_persona with the escaped value quoted, so O'Neil becomes
                // 'O''Neil' inside the condition.
                IdS.setCondicion(" where doc_persona='" + escaparComillas(condicion) + "'");
                LogCli = new LogCliente(format.paramsDatabase());
                tblCli = LogCli.V_CLIENTE(IdS);
                return tblCli;
            }

            @Override
            protected void done() {
                // Only the first row is read: column 0 is the id, 1 the name and 3 the document,
                // so several customers with the same document resolve to whichever row comes
                // first.
                if (tblCli.getRowCount() > 0) {
                    txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                    txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
                    Id_Cliente = tblCli.getValueAt(0, 0).toString();

                    // Drops the shared lookup objects; CargarDireccion builds fresh ones in its
                    // own worker.
                    IdS = null;
                    LogCli = null;
                    CargarDireccion(tblCli.getValueAt(0, 0).toString());
                } else {
                    // done() runs on the event thread, so the modal picker opened here blocks
                    // there until it closes.
                    SeleccionarCliente();
                }
            }
        };
        work.execute();
    }

    /**
     * Loads the addresses whose id_persona equals the given customer id, then replaces the combo
     * model on the event thread.
     */
    private void CargarDireccion(String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCli = new LogCliente(format.paramsDatabase());
                IdS.setCondicion("where id_persona='"+escaparComillas(condicion)+"'");
                tblDireccion =LogCli.V_DIRECCION(IdS);
                return tblDireccion;
            }
            @Override
            protected void done() {
                try {
                    // Builds a new model on each call, so addresses from an earlier customer never
                    // remain in the combo after a successful load.
                    cboDireccion= new ComboBoxDataModel();
                    // Arguments 1 and 0 pick columns of tblDireccion; Grabar later parses the
                    // selected value as a Long address id and uses the selected item's text as the
                    // address.
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                } catch (SQLException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    /**
     * The picker is modal, so setVisible returns only after it closes; its public fields are then
     * copied into this dialog and drive the address reload.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtNombre.setText(f.cliente);
        Id_Cliente = f.Id_Cliente;
        CargarDireccion(f.Id_Cliente);
    }

    /**
     * An address must be loaded and selected first, because cboDireccion is read directly and its
     * selected value must parse as a Long.
     */
    private void Grabar() {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        IdFac.setId_facturacion(ID_FACTURACION);
        IdFac.setId_sucursal(ID_SUCURSAL);
        IdFac.setId_cliente(Id_Cliente);
        IdFac.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdFac.setDNI_CLIENTE(txtDoccliente.getText());
        IdFac.setNOMAPE_CLIENTE(txtNombre.getText());
        IdFac.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        // Returns an array whose first element is "Ok" on success; otherwise the whole array is
        // passed to the message dialog, which shows each element.
        Object[] obj = LogFac.ActualizarClienteVenta(IdFac);

        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(this, "Proceso realizado con exito", "Aviso", JOptionPane.INFORMATION_MESSAGE);

        } else {
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlCab = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        cmbDireccion = new JComboBox<>();
        txtDoccliente = new JTextField();
        txtNombre = new JTextField();
        pnlBotones = new JPanel();
        jPanel9 = new JPanel();
        btnSalir = new JButton();
        btnAceptar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The panels use absolute bounds, so the dialog relies on this fixed preferred size.
        setPreferredSize(new java.awt.Dimension(501, 150));

        pnlCab.setPreferredSize(new java.awt.Dimension(0, 500));
        pnlCab.setLayout(null);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Cliente  :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(10, 10, 70, 26);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Dirección :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(20, 40, 60, 26);

        // Placeholder items, replaced once an address load completes.
        cmbDireccion.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmbDireccion);
        cmbDireccion.setBounds(90, 40, 390, 26);

        txtDoccliente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDoccliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlCab.add(txtDoccliente);
        txtDoccliente.setBounds(90, 10, 80, 26);

        txtNombre.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Disabled so that the name comes only from a lookup; the black disabled text colour keeps
        // it readable.
        txtNombre.setEnabled(false);
        pnlCab.add(txtNombre);
        txtNombre.setBounds(180, 10, 300, 26);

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

    private void txtDocclienteKeyPressed(KeyEvent evt) {
        // Enter looks up whatever has been typed; F1 skips the lookup and opens the picker
        // directly.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (txtDoccliente.getText().length() <= 0) {
                    cargarCliente(txtDoccliente.getText());
                } else {
                    cargarCliente(txtDoccliente.getText());
                }
            } catch (Exception ex) {
                Logger.getLogger(frmChangeCustomer.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }

    }

    private void btnSalirActionPerformed(ActionEvent evt) {
        // Only hides the dialog, which returns control to a caller blocked on a modal setVisible.
        this.setVisible(false);
    }

    private void btnAceptarActionPerformed(ActionEvent evt) {
        Grabar();
    }

    /**
     * Standalone launcher: it uses Nimbus when installed, otherwise the default look and feel
     * remains; closing the window ends the JVM, and the id fields stay at 0.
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
            Logger.getLogger(frmChangeCustomer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmChangeCustomer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmChangeCustomer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmChangeCustomer.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmChangeCustomer dialog = new frmChangeCustomer(new JFrame(), true);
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
    private JComboBox cmbDireccion;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel9;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JTextField txtDoccliente;
    private JTextField txtNombre;

}
