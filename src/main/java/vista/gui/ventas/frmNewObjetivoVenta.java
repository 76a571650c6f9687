/*
 * A modal Swing dialog that records a sales objective, meaning an amount for one salesperson,
 * month, objective type, sale type and period. It saves the objective through LogFacturacion. The
 * constructors build the widgets, load the combo models from the shared lookup classes and, for an
 * edit, fill the form from one row of a caller's table. The salesperson is chosen from the id
 * field: F1 or Enter on a blank id opens a picker dialog, and Enter with an id runs a background
 * lookup. Grabar sends the form to the logic layer and Limpiar resets it. The fields op,
 * id_objetivo and Id_vendedor carry state between these steps, so loading, picking and saving must
 * happen in that order.
 */
package vista.gui.ventas;

import Common.LMes;
import Common.LTipoObjetivo;
import Common.LTventa;

import Components.ComboBox.ComboBoxModel;

import Contabilidad.LProceso__Contable;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.UnsupportedLookAndFeelException;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.mantenimiento.listado.frmListadoVendedores;

/**
 * Only the single amount field txtImporte and the four combo selections reach the saved record.
 * The other eleven amount fields are laid out but are not read by Grabar.
 */
public class frmNewObjetivoVenta extends javax.swing.JDialog {

    /**
     * Models built in InitTables. Grabar reads their getSelectedValue() as integer ids, so each
     * selected value's toString() must parse as an int.
     */
    private ComboBoxModel cboTipoVenta;
    private ComboBoxModel cboMes;
    private ComboBoxModel cboObjetivo;
    /**
     * Salesperson key sent on save. It is set by Editar and by the picker, and Limpiar clears it
     * to an empty string.
     */
    private String Id_vendedor;

    private LogFacturacion LogFact;
    private IdFacturacion IdFac;
    /**
     * Save mode passed to IdFacturacion.setOp: 1 for a new objective, 2 once Editar has loaded an
     * existing row. Limpiar sets it back to 1.
     */
    private int op = 1;
    /**
     * Key of the objective being edited. It keeps its default of 0 unless Editar has run.
     */
    private long id_objetivo;
    /**
     * First user returned by LUsuario.Usuario(). Its id is stamped on every save.
     */
    private EUsuario ListUsuario;
    Gutil format = new Gutil();
    private ComboBoxModel cboProceso;
    /**
     * Current month, 1 to 12, computed in InitTables.
     */
    int id_mes;

    /**
     * The widgets must exist before InitTables installs models into them.
     */
    public frmNewObjetivoVenta(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        InitTables();
    }

    /**
     * Opens the dialog in edit mode for row index of data, showing the amount for month mes.
     * Editar runs last because it selects entries in the models that InitTables creates.
     */
    public frmNewObjetivoVenta(java.awt.Frame parent, boolean modal, int mes, int index, ListTableModel data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        InitTables();
        Editar(mes, index, data);
    }

    /**
     * Reads a fixed column layout from the caller's table: 0 objective id, 1 salesperson name, 15
     * period, 16 salesperson id, 17 objective type, and 3 to 14 the monthly amounts. Setting op to
     * 2 makes the next Grabar save as an edit of id_objetivo.
     */
    private void Editar(int mes, int index, ListTableModel data) {
        op = 2;
        id_objetivo = Long.valueOf(data.getValueAt(index, 0).toString());
        cboMes.setSelectedValue(mes);
        txtIdVendedor.setText(data.getValueAt(index, 16).toString());
        Id_vendedor=data.getValueAt(index, 16).toString();
        txtNompersonal.setText(data.getValueAt(index, 1).toString());
        // The objective type is selected by its integer id, parsed from the cell text.
        cboObjetivo.setSelectedValue(Integer.valueOf(data.getValueAt(index, 17).toString()));
        // The period is selected by item text, not by id value, so the cell text must equal an
        // item in the period model.
        cboProceso.setSelectedItem(data.getValueAt(index, 15).toString());
        txtImporte.setText(getAmount(mes, index, data));
    }

    /**
     * Picks the amount column for the month as column Mes + 2. For example, Mes 1 reads column 3
     * and Mes 12 reads column 14. A month outside 1 to 12 matches no case, so the method returns
     * "0.00".
     */
    private String getAmount(int Mes, int index, ListTableModel data) {
        String Importe="0.00";
        switch (Mes) {
            case 1:
                Importe = data.getValueAt(index, 3).toString();
                break;
            case 2:
                Importe = data.getValueAt(index, 4).toString();
                break;
            case 3:
                Importe = data.getValueAt(index, 5).toString();
                break;
            case 4:
                Importe = data.getValueAt(index, 6).toString();
                break;
            case 5:
                Importe = data.getValueAt(index, 7).toString();
                break;
            case 6:
                Importe = data.getValueAt(index, 8).toString();
                break;
            case 7:
                Importe = data.getValueAt(index, 9).toString();
                break;
            case 8:
                Importe = data.getValueAt(index, 10).toString();
                break;
            case 9:
                Importe = data.getValueAt(index, 11).toString();
                break;
            case 10:
                Importe = data.getValueAt(index, 12).toString();
                break;
            case 11:
                Importe = data.getValueAt(index, 13).toString();
                break;
            case 12:
                Importe = data.getValueAt(index, 14).toString();
                break;
        }
        return Importe;
    }

    /**
     * Loads every combo model from its lookup class and replaces the placeholder "Item 1..4"
     * models that initComponents installed. The objective combo is assigned last.
     */
    private void InitTables() {
        // iterator().next() throws NoSuchElementException if the user collection is empty, so the
        // dialog cannot be built without a current user.
        ListUsuario = LUsuario.Usuario().iterator().next();
        cboTipoVenta = LTventa.CboMoneda();
        cboMes = LMes.CboMes();
        cboObjetivo = LTipoObjetivo.CboTipoObjetivo();
        cmbMes.setModel(cboMes);
        cmbTipoVenta.setModel(cboTipoVenta);
        GregorianCalendar calendar = new GregorianCalendar();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January and 12 for December, the
        // same numbering getAmount uses.
        id_mes=calendar.get(Calendar.MONTH)+1;
        cboProceso = LProceso__Contable.cboProceso();
        cmbPeriodo.setModel(cboProceso);
        // Preselects the period whose item equals the current year as text. Editar may later
        // override this choice.
        cmbPeriodo.setSelectedItem(String.valueOf(calendar.get(Calendar.YEAR)));
        cmbObjetivo.setModel(cboObjetivo);
    }

    /**
     * The picker is modal, so setVisible(true) blocks until it closes. Only after that are its
     * public fields idcopersonal and nom_personal read into the form and Id_vendedor.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        Id_vendedor = v.idcopersonal;
        txtIdVendedor.setText(v.idcopersonal);
        txtNompersonal.setText(v.nom_personal);
    }

    /**
     * Looks up one salesperson by id off the event thread, then updates the form on the event
     * thread. If no row matches, it falls back to the picker.
     */
    private void ListarVendedor(final String idpersona) {
        SwingWorker worker = new SwingWorker() {
            /**
             * Propiedades
             */
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                // A new IdPersona and LogPersona are created per lookup, so no query state is
                // shared between calls.
                IdPer = new IdPersona();
                // escape single quotes so the id cannot break out of the literal
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            // done() runs on the event thread after doInBackground finishes, which makes touching
            // the text fields here legal. It reads the tblPer field directly instead of calling
            // get().
            @Override
            protected void done() {
                if (tblPer.getRowCount() > 0) {
                    // Column 2 of the person view is shown as the name. Only the name field
                    // changes here.
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                } else {
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Builds an IdFacturacion from the form and the stored state, then hands it to GrabarObejtivo.
     * The first element of the returned array decides the outcome. On "Ok" the form is cleared and
     * a confirmation is shown, and otherwise the whole array is shown as the message.
     */
    private void Grabar() {
        IdFac = new IdFacturacion();
        LogFact = new LogFacturacion(format.paramsDatabase());
        IdFac.setOp(op);
        IdFac.setId_objetivo(id_objetivo);
        // new BigDecimal throws NumberFormatException when the text is not a plain decimal. For
        // example, "1500.50" is accepted, while an empty field or "1,500.50" is rejected before
        // anything is sent.
        IdFac.setImporte_obj(new BigDecimal(txtImporte.getText()));
        // The period, objective type, sale type and month are passed as integers parsed from each
        // model's selected value, so a non-numeric value throws NumberFormatException here.
        IdFac.setId_periodo(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        IdFac.setId_tipoobjetivo(Integer.valueOf(cboObjetivo.getSelectedValue().toString()));
        IdFac.setId_tipoventa(Integer.valueOf(cboTipoVenta.getSelectedValue().toString()));
        IdFac.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
        // Every saved objective gets status 1, whether it is new or edited.
        IdFac.setId_estado(1);
        IdFac.setId_vendedor(Id_vendedor);
        IdFac.setId_usuario(ListUsuario.getId_usuario());
        Object[] obj = LogFact.GrabarObejtivo(IdFac);
        if (obj[0].equals("Ok")) {
            Limpiar();
            JOptionPane.showMessageDialog(rootPane, "Objetivo registrado");
        } else {
            // JOptionPane lays out each element of an Object[] message on its own line, so the
            // whole result array is displayed.
            JOptionPane.showMessageDialog(rootPane, obj);
        }
    }

    /**
     * Returns to new-entry mode and empties the salesperson and amount fields. The combo
     * selections are kept, so several objectives for the same month and types can be entered in a
     * row.
     */
    private void Limpiar() {
        op = 1;
        Id_vendedor = "";
        txtIdVendedor.setText("");
        txtNompersonal.setText("");
        txtImporte.setText("0.00");
    }


    /**
     * Uses absolute positioning (null layout) with fixed bounds, so moving or adding a control
     * means editing its setBounds coordinates by hand.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        txtIdVendedor = new JTextField();
        txtNompersonal = new JTextField();
        cmbTipoVenta = new JComboBox<>();
        cmbPeriodo = new JComboBox<>();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        cmbObjetivo = new JComboBox<>();
        txtImporte = new JTextField();
        jLabel5 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jTextField4 = new JTextField();
        jLabel6 = new JLabel();
        cmbMes = new JComboBox<>();
        jLabel7 = new JLabel();
        txtImporte1 = new JTextField();
        jLabel8 = new JLabel();
        txtImporte2 = new JTextField();
        jLabel9 = new JLabel();
        txtImporte3 = new JTextField();
        jLabel10 = new JLabel();
        txtImporte4 = new JTextField();
        jLabel11 = new JLabel();
        txtImporte5 = new JTextField();
        jLabel12 = new JLabel();
        txtImporte6 = new JTextField();
        jLabel13 = new JLabel();
        txtImporte7 = new JTextField();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        txtImporte8 = new JTextField();
        txtImporte9 = new JTextField();
        jLabel16 = new JLabel();
        txtImporte10 = new JTextField();
        jLabel17 = new JLabel();
        txtImporte11 = new JTextField();
        jPanel9 = new JPanel();
        btnSalir = new JButton();
        btnAceptar = new JButton();
        btnNuevo = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(703, 366));

        jPanel1.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(8, 11, 90, 24);

        txtIdVendedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
        });
        jPanel1.add(txtIdVendedor);
        txtIdVendedor.setBounds(110, 10, 60, 24);
        jPanel1.add(txtNompersonal);
        txtNompersonal.setBounds(170, 10, 500, 24);

        // Placeholder items, replaced by the real model in InitTables.
        cmbTipoVenta.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel1.add(cmbTipoVenta);
        cmbTipoVenta.setBounds(490, 40, 170, 24);

        cmbPeriodo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel1.add(cmbPeriodo);
        cmbPeriodo.setBounds(110, 70, 230, 24);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("T./Objetivo :");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(10, 40, 90, 24);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Año :");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(40, 70, 60, 24);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Tipo de Venta :");
        jLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel1.add(jLabel4);
        jLabel4.setBounds(390, 40, 90, 24);

        cmbObjetivo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel1.add(cmbObjetivo);
        cmbObjetivo.setBounds(110, 40, 230, 24);
        // txtImporte sits beside the "Enero :" label. Editar fills it with the amount for
        // whichever month is being edited.
        jPanel1.add(txtImporte);
        txtImporte.setBounds(110, 100, 70, 24);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Enero :");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(0, 100, 100, 24);

        jCheckBox1.setText("Aplicar a todos los vendedores");
        jPanel1.add(jCheckBox1);
        jCheckBox1.setBounds(490, 100, 190, 20);
        // jTextField4 is placed at the same x and y as txtNompersonal, with a narrower width.
        jPanel1.add(jTextField4);
        jTextField4.setBounds(170, 10, 350, 24);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Mes :");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(420, 70, 60, 24);

        cmbMes.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel1.add(cmbMes);
        cmbMes.setBounds(490, 70, 170, 24);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Febrero :");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(0, 130, 100, 24);
        jPanel1.add(txtImporte1);
        txtImporte1.setBounds(110, 130, 70, 24);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Marzo :");
        jPanel1.add(jLabel8);
        jLabel8.setBounds(0, 160, 100, 24);
        jPanel1.add(txtImporte2);
        txtImporte2.setBounds(110, 160, 70, 24);

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Abril :");
        jPanel1.add(jLabel9);
        jLabel9.setBounds(0, 190, 100, 24);
        jPanel1.add(txtImporte3);
        txtImporte3.setBounds(110, 190, 70, 24);

        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Mayo :");
        jPanel1.add(jLabel10);
        jLabel10.setBounds(0, 220, 100, 24);
        jPanel1.add(txtImporte4);
        txtImporte4.setBounds(110, 220, 70, 24);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Junio :");
        jPanel1.add(jLabel11);
        jLabel11.setBounds(0, 250, 100, 24);
        jPanel1.add(txtImporte5);
        txtImporte5.setBounds(110, 250, 70, 24);

        // The right column runs July to December from y 100 down to y 250. The field names do not
        // follow month order: July is txtImporte10, August 6, September 7, October 9, November 8
        // and December 11.
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Agosto :");
        jPanel1.add(jLabel12);
        jLabel12.setBounds(180, 130, 80, 24);
        jPanel1.add(txtImporte6);
        txtImporte6.setBounds(270, 130, 70, 24);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Septiembre :");
        jPanel1.add(jLabel13);
        jLabel13.setBounds(180, 160, 80, 24);
        jPanel1.add(txtImporte7);
        txtImporte7.setBounds(270, 160, 70, 24);

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Octubre :");
        jPanel1.add(jLabel14);
        jLabel14.setBounds(180, 190, 80, 24);

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Nombiembre :");
        jPanel1.add(jLabel15);
        jLabel15.setBounds(180, 220, 80, 24);
        // txtImporte8 sits at y 220 beside November, and txtImporte9 at y 190 beside October.
        jPanel1.add(txtImporte8);
        txtImporte8.setBounds(270, 220, 70, 24);
        jPanel1.add(txtImporte9);
        txtImporte9.setBounds(270, 190, 70, 24);

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Julio :");
        jPanel1.add(jLabel16);
        jLabel16.setBounds(180, 100, 80, 24);
        jPanel1.add(txtImporte10);
        txtImporte10.setBounds(270, 100, 70, 24);

        jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel17.setText("Diciembre :");
        jPanel1.add(jLabel17);
        jLabel17.setBounds(180, 250, 80, 24);
        jPanel1.add(txtImporte11);
        txtImporte11.setBounds(270, 250, 70, 24);

        // The form panel fills the centre of the dialog and the button bar is fixed at the bottom
        // edge.
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // The three buttons sit at x 0, 100 and 200 in the order Nuevo, Grabar, Salir, each 100
        // wide.
        jPanel9.setPreferredSize(new Dimension(190, 40));
        jPanel9.setLayout(null);

        // getResource returns null when the icon is not on the classpath, and ImageIcon then fails
        // while the dialog is being built.
        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        btnAceptar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel9.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        // No action listener is attached to Nuevo, so pressing it does nothing.
        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        getContentPane().add(jPanel9, BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Hides the dialog instead of disposing it. Because it is modal, this returns control to the
     * caller that opened it, and the dialog can be shown again with its current state.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {

        setVisible(false);
    }

    /**
     * F1 always opens the picker. Enter runs the background lookup when Gutil.isNotBlank accepts
     * the id text, and otherwise opens the picker.
     */
    private void txtIdVendedorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtIdVendedor.getText())) {
                ListarVendedor(txtIdVendedor.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }

    private void btnAceptarActionPerformed(ActionEvent evt) {
        Grabar();
    }

    /**
     * Standalone launcher. It uses the Nimbus look and feel when it is installed and otherwise
     * keeps the default, with each look-and-feel failure only logged.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewObjetivoVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewObjetivoVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewObjetivoVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewObjetivoVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The dialog is built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewObjetivoVenta dialog = new frmNewObjetivoVenta(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // Closing the window ends the process, because this launcher has no other
                    // window to return to.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Widget fields assigned in initComponents. InitTables, Editar and the handlers read them, so
     * none of them may be used before the constructor has run initComponents.
     */
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbObjetivo;
    private javax.swing.JComboBox cmbPeriodo;
    private javax.swing.JComboBox cmbTipoVenta;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtImporte;
    private javax.swing.JTextField txtImporte1;
    private javax.swing.JTextField txtImporte10;
    private javax.swing.JTextField txtImporte11;
    private javax.swing.JTextField txtImporte2;
    private javax.swing.JTextField txtImporte3;
    private javax.swing.JTextField txtImporte4;
    private javax.swing.JTextField txtImporte5;
    private javax.swing.JTextField txtImporte6;
    private javax.swing.JTextField txtImporte7;
    private javax.swing.JTextField txtImporte8;
    private javax.swing.JTextField txtImporte9;
    private javax.swing.JTextField txtNompersonal;
}
