/*
 * Modal Swing dialog that creates or edits one commission record: name, percentage, date range,
 * amount range, and the Tipo.Venta and Estado selections. Both constructors first build the
 * widgets and then run Init, which loads the two combo models, the current user and today's dates.
 * The four-argument constructor then copies one row of a ListTableModel into the fields and sets
 * op to 2. The Grabar button runs ValidateForm, asks for confirmation and calls Grabar, which
 * packs the fields into an IdComision and passes it to LogMantComision. On success the form is
 * cleared and op goes back to 1, and the dialog stays open for another entry.
 */
package vista.gui.mantenimiento;

import Common.LEstado;
import Common.LTventa;

import Components.ComboBox.ComboBoxModel;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import sysgrif.ident.mantenimiento.IdComision;
import sysgrif.logic.mantenimiento.LogMantComision;

import util.Gutil;

public class frmNewComisionventas extends javax.swing.JDialog {

    private IdComision IdCm;
    /**
     * Commission id sent to the save call; it stays 0 for a new record and takes column 0 of the
     * chosen row when editing.
     */
    private int IDTIPOCOMISION;
    /**
     * Operation code passed to IdComision.setOp: 1 by default and after Limpiar, 2 once Editar has
     * loaded a row.
     */
    private int op = 1;
    /**
     * Shared helper for number, money and date formatting, company id and database parameters;
     * every method of the dialog reaches it through this one instance.
     */
    Gutil format = new Gutil();
    /**
     * Model behind cmbTipoventa, installed by TipoVenta; Editar writes its selection and Grabar
     * reads it back as an integer id.
     */
    private ComboBoxModel cboTipventa;
    /**
     * User taken in Init; Grabar stamps its id on the record.
     */
    private EUsuario ListUsuario;
    private LogMantComision LogCm;
    private ComboBoxModel cboEstado;

    /** Creates new form frmNewComisionventas */
    public frmNewComisionventas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();
    }

    /**
     * Init must run before Editar, because Editar sets selections on cboTipventa and cboEstado,
     * and those stay null until Init builds them.
     */
    public frmNewComisionventas(java.awt.Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        initComponents();
        Init();
        Editar(row, data);
    }

    /**
     * Reads the row by fixed column positions: 0 id, 2 name, 3 percentage, 4 and 5 dates, 7
     * status, 9 sale type, 14 and 15 amount limits. A null cell makes toString throw
     * NullPointerException, and a non-integer id makes Integer.valueOf throw
     * NumberFormatException; either way the constructor fails.
     */
    private void Editar(int row, ListTableModel data) {
        op = 2;
        // The id is kept both in the field used for saving and in the read-only txtId box, which
        // is only for display.
        IDTIPOCOMISION = Integer.valueOf(data.getValueAt(row, 0).toString());
        txtId.setText(data.getValueAt(row, 0).toString());
        txtNombre.setText(data.getValueAt(row, 2).toString());
        txtPorcentaje.setText(data.getValueAt(row, 3).toString());
        cboTipventa.setSelectedValue(Integer.valueOf(data.getValueAt(row, 9).toString()));
        cboEstado.setSelectedValue(Integer.valueOf(data.getValueAt(row, 7).toString()));
        // Timestamp.valueOf accepts only text in the JDBC form yyyy-mm-dd hh:mm:ss with optional
        // fraction, for example 2020-03-01 00:00:00.0, and throws IllegalArgumentException on
        // anything else.
        txtFechaDesde.setDate(Timestamp.valueOf(data.getValueAt(row, 4).toString()));
        txtFechaHasta.setDate(Timestamp.valueOf(data.getValueAt(row, 5).toString()));
        txtImpDesde.setText(format.FormatMoney(data.getValueAt(row, 14).toString()));
        txtImpHasta.setText(format.FormatMoney(data.getValueAt(row, 15).toString()));
    }

    /**
     * Setup shared by both constructors; it runs after initComponents and replaces the placeholder
     * combo contents and dates that initComponents sets.
     */
    private void Init() {
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        TipoVenta();
        // Takes the first element of the user collection; Iterator.next throws
        // NoSuchElementException if that collection is empty, so the dialog cannot open without a
        // user.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // Both dates start at today; Editar overwrites them afterwards when a row is loaded.
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());
        format.JustNumber(txtPorcentaje);
    }

    /**
     * The combos are built with placeholder Item 1 to Item 4 models in initComponents; these two
     * lines swap in the real models so that getSelectedValue and setSelectedValue work.
     */
    private void TipoVenta() {
        cboTipventa = LTventa.CboMoneda();
        cmbTipoventa.setModel(cboTipventa);
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
    }

    private boolean ValidateFecha() {
        boolean res = true;
        SimpleDateFormat formath = new SimpleDateFormat("dd/MM/yyyy");
        formath.format(txtFechaDesde.getDate());
        formath.format(txtFechaHasta.getDate());
        return res;
    }

    /**
     * Checks run in order and stop at the first failure. Each failure shows one error message and
     * moves focus to the field at fault. Only name and percentage are tested for blankness here;
     * the amount fields are not checked.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtNombre.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese un nombre", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtNombre.requestFocus();
        } else if (!Gutil.isNotBlank(txtPorcentaje.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el porcentaje de la comisión %", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtPorcentaje.requestFocus();
        } else if (!ValidateFecha()) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "La Fecha de Fin No Puede ser Mayor a la Fecha de Inicio!", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtFechaDesde.requestFocus();
        }
        return res;
    }

    /**
     * Every field is converted inside one try block, so the first bad value (a non-numeric amount,
     * an empty combo selection, a null date) stops the save before LogCm.Grabar is reached, and
     * the catch reports it.
     */
    private void Grabar() {
        try {
            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
            IdCm = new IdComision();
            // A new logic object is created for each save from the current database parameters, so
            // nothing of a previous save carries over through LogCm.
            LogCm = new LogMantComision(format.paramsDatabase());
            IdCm.setOp(op);
            IdCm.setId_tipocomision(IDTIPOCOMISION);
            IdCm.setFecha_inicio(fec_desde.getDate());
            IdCm.setFecha_fin(fec_hasta.getDate());
            // getIdEmpresa is parsed with Integer.valueOf, so a non-integer company id ends in the
            // catch block.
            IdCm.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
            IdCm.setDescripcion(txtNombre.getText());
            // BigDecimal rejects blank or non-numeric text with NumberFormatException.
            // ValidateForm only checks that the box is not blank, so text such as "1,5" fails at
            // this point. The catch below logs it and shows a message to the user.
            IdCm.setPorcentaje(new BigDecimal(txtPorcentaje.getText()));
            // The selected value of each combo model is turned into text and parsed, so the models
            // must hold integer ids as values.
            IdCm.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
            IdCm.setId_usuario(ListUsuario.getId_usuario());
            IdCm.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
            // The amount text goes through QuitarFormatNumer before BigDecimal parses it, because
            // Editar fills these boxes with FormatMoney output.
            IdCm.setImp_desde(new BigDecimal(format.QuitarFormatNumer(txtImpDesde.getText())));
            IdCm.setImp_hasta(new BigDecimal(format.QuitarFormatNumer(txtImpHasta.getText())));

            Object[] obj = LogCm.Grabar(IdCm);
            // Success is signalled only by the exact string Ok in the first slot of the returned
            // array; anything else counts as an error.
            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito", "Aviso", JOptionPane.INFORMATION_MESSAGE);
                Limpiar();
            } else {
                // Passing the whole array as the message makes JOptionPane show each element on
                // its own line, so all details returned by the save are visible.
                JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            Logger.getLogger(frmNewComisionventas.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(rootPane, "No se pudo grabar: " + ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * After a successful save this puts the dialog back into new-record mode. txtId is set after
     * the panel-wide clear, so it ends at 0 whatever that clear writes into it.
     */
    private void Limpiar() {
        op = 1;
        Gutil.limpiartxt(pnlCab);
        txtId.setText("0");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        cmbTipoventa = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtNombre = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtPorcentaje = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        cmbEstado = new javax.swing.JComboBox();
        jLabel8 = new javax.swing.JLabel();
        txtImpHasta = new javax.swing.JTextField();
        txtImpDesde = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(530, 280));

        // Both panels use a null layout, so every child sits at the absolute bounds set just after
        // it is added. Resizing the dialog does not reflow them; moving a field means editing its
        // setBounds numbers.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Codigo :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(10, 10, 80, 25);

        txtId.setEditable(false);
        txtId.setText("0");
        pnlCab.add(txtId);
        txtId.setBounds(100, 10, 60, 25);

        cmbTipoventa.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbTipoventa);
        cmbTipoventa.setBounds(100, 130, 410, 25);

        jLabel2.setText("Tipo.Venta :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(20, 130, 70, 25);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Nombre :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(10, 40, 80, 25);
        pnlCab.add(txtNombre);
        txtNombre.setBounds(100, 40, 410, 25);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Porcentaj(%) :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(10, 70, 80, 25);

        txtPorcentaje.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPorcentajeKeyPressed(evt);
            }
        });
        pnlCab.add(txtPorcentaje);
        txtPorcentaje.setBounds(100, 70, 110, 25);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Fec.Desde :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(5, 100, 90, 25);
        pnlCab.add(txtFechaDesde);
        txtFechaDesde.setBounds(100, 100, 110, 25);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Fec.Hasta :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(230, 100, 100, 25);
        pnlCab.add(txtFechaHasta);
        txtFechaHasta.setBounds(340, 100, 170, 25);

        jLabel7.setText("Estado :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(20, 160, 70, 25);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbEstado);
        cmbEstado.setBounds(100, 160, 410, 25);

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("-");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(410, 70, 30, 25);

        // Both amount boxes start at 0.00, so a new record saved without touching them gets zero
        // limits.
        txtImpHasta.setText("0.00");
        pnlCab.add(txtImpHasta);
        txtImpHasta.setBounds(440, 70, 70, 25);

        txtImpDesde.setText("0.00");
        pnlCab.add(txtImpDesde);
        txtImpDesde.setBounds(340, 70, 70, 25);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Objectivo  desde :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(210, 70, 120, 25);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // The button bar is 40 pixels tall and sits at PAGE_END, below pnlCab, which fills the
        // centre of the 530 by 280 dialog.
        pnlBotones.setPreferredSize(new java.awt.Dimension(190, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>

    /**
     * Only hides the dialog; unlike the window close button, which uses DISPOSE_ON_CLOSE, this
     * keeps the window and its state alive.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        if (ValidateForm()) {
            // A single-message showConfirmDialog offers Yes, No and Cancel. The dialog is parented
            // to the root pane of a new, never-shown internal frame, not to this dialog.
            int opo = JOptionPane.showConfirmDialog(new javax.swing.JInternalFrame().getRootPane(), "<HTML>¿Está seguro de registrar?\n confirmación requerida");
            // No, Cancel and closing the dialog all skip the save.
            if (opo == JOptionPane.YES_OPTION) {
                Grabar();
            }
        }
    }

    private void txtPorcentajeKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Uses Nimbus if it is installed, otherwise keeps the default look and feel; each failure
        // is only logged, and startup goes on.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewComisionventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewComisionventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewComisionventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewComisionventas.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The dialog is built on the event dispatch thread, as Swing requires. Closing its window
        // ends the whole JVM, because in this standalone run no other window owns it.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Init still runs here, so standalone startup needs the user lookup and the combo
                // sources to be available.
                frmNewComisionventas dialog = new frmNewComisionventas(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });

    }
    // Variables declaration - do not modify
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbTipoventa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtImpDesde;
    private javax.swing.JTextField txtImpHasta;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtPorcentaje;
    // End of variables declaration
}
