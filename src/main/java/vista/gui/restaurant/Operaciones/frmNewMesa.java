/*
 * Provides a dialog for entering a new restaurant table or editing an existing one, then saving it
 * through LMesa. Each constructor builds the generated widgets first, then fills the salon and
 * status combo models, wires Enter and arrow-key navigation across the header panel, and restricts
 * the chair and position fields through Gutil. The four-argument constructor also loads one row of
 * a ListTableModel and switches the shared op field to 2. Saving, reached by the Grabar button or
 * F5, runs Validate and only then OpGrabar, which copies the fields into a fresh EMesa and shows
 * what LMesa.GrabarMesa reports. Nuevo or F2 resets op to 1 and clears the text fields, while
 * Salir or Escape hides the dialog.
 */
package vista.gui.restaurant.Operaciones;

import Common.LEstado;

import Components.ComboBox.ComboBoxModel;

import Restaurant.EMesa;
import Restaurant.LMesa;
import Restaurant.LSalon;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import sistema.IdSistema;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewMesa extends javax.swing.JDialog {

    /**
     * Save mode passed to EMesa.setOp: 1 for a new table (the field default, and set again by
     * Limpiar), 2 for editing (set by the row-loading constructor and by Editar).
     */
    int op = 1;
    private IdSistema IdS;
    private LogSector LogS;
    private ListTableModel tblZona;
    private LogCommon LogC;
    private String TituloDireccion;
    private String TituloReferencia;
    private boolean cliente_proveedor = true;

    private IdPersona IdPer;
    private String Id_Persona;
    private long Id_direccion;
    private LogPersona LogPer;
    /**
     * Shared Gutil instance used for the numeric-only fields, the button-bar styling and the
     * database parameters handed to LMesa.
     */
    Gutil format = new Gutil();
    private EMesa IdM;
    /**
     * Models installed by InitTables; OpGrabar and Editar read and set selections through these
     * references, so they must remain the combo boxes' models.
     */
    private ComboBoxModel cboEstado;
    private ComboBoxModel cboSalon;
    /**
     * Id of the table being saved; it stays 0 unless Editar loads a row, so a new record is sent
     * with id 0 together with op 1.
     */
    private int ID_MESA;
    private int OP = 1;
    private LMesa LogM;

    /**
     * Opens the dialog for a new table: op keeps its default of 1 and ID_MESA its default of 0.
     */
    public frmNewMesa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first because every later call here reaches widgets it creates,
        // and those fields are null until it returns.
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
                new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
                new Color(153, 153, 153)));
        desplazamientos();
        InitTables();
        // Only the chair count and the position get this treatment; they are the two text fields
        // OpGrabar parses with Integer.valueOf.
        format.soloNumber(txtNroSillas);
        format.soloNumber(txtUbicacion);
    }

    /**
     * Also opens in new-table mode (op 1). The first element of data is kept as Id_Persona, so an
     * empty list makes get(0) throw IndexOutOfBoundsException, and a null first element makes
     * toString throw.
     */
    public frmNewMesa(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);

        if (cliente_proveedor) {
            cliente_proveedor = true;
            TituloDireccion = "Direccion del cliente..!!";
            TituloReferencia = "Referencias del cliente de como llegar a la direccion proporcionada";
        } else {
            cliente_proveedor = false;
            TituloDireccion = "Direccion del Proveedor..!!";
            TituloReferencia = "Referencias del Prooveedor de como llegar a la direccion proporcionada";
        }
        initComponents();
        InitTables();

        desplazamientos();

        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op = 1;
        Id_Persona = data.get(0).toString();

        format.soloNumber(txtNroSillas);
        format.soloNumber(txtUbicacion);

    }

    /**
     * Edit mode: row indexes into data, whose columns Editar copies into the form, and op becomes
     * 2 so OpGrabar sends the record with op 2.
     */
    public frmNewMesa(java.awt.Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);

        if (cliente_proveedor) {
            cliente_proveedor = true;
            TituloDireccion = "Direccion del cliente..!!";
            TituloReferencia = "Referencias del cliente de como llegar a la direccion proporcionada";
        } else {
            cliente_proveedor = false;
            TituloDireccion = "Direccion del Proveedor..!!";
            TituloReferencia = "Referencias del Prooveedor de como llegar a la direccion proporcionada";
        }

        initComponents();

        format.soloNumber(txtNroSillas);
        format.soloNumber(txtUbicacion);
        InitTables();

        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
                new Color(153, 153, 153)));
        desplazamientos();
        op = 2;
        // Editar selects values in the combo models, so it must come after InitTables has
        // installed them.
        Editar(row, data);
    }

    /**
     * Replaces the placeholder "Item" models set by initComponents with models built by LEstado
     * and LSalon, and keeps references so selections can be set and read by id.
     */
    private void InitTables() {
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
        cboSalon = LSalon.cboSalon();
        cmbSalon.setModel(cboSalon);
    }

    /**
     * Copies one row into the form by fixed column index: 0 id, 1 table number, 2 chair count, 8
     * salon id, 9 status id. For a row whose column 0 holds "5", ID_MESA becomes 5 and txtId shows
     * "5". Columns 0, 8 and 9 must hold integer text or Integer.valueOf throws
     * NumberFormatException, and a null cell makes toString throw.
     */
    private void Editar(int row, ListTableModel data) {
        ID_MESA = Integer.valueOf(data.getValueAt(row, 0).toString());
        txtId.setText(ID_MESA + "");
        txtNroMesa.setText(data.getValueAt(row, 1).toString());
        txtNroSillas.setText(data.getValueAt(row, 2).toString());
        cboSalon.setSelectedValue(Integer.valueOf(data.getValueAt(row, 8).toString()));
        cboEstado.setSelectedValue(Integer.valueOf(data.getValueAt(row, 9).toString()));

        // The position is not taken from the row; it is set to "0" so that Validate's non-blank
        // check passes, and OpGrabar parses 0 unless the user types another value.
        txtUbicacion.setText("0");
        
        op = 2;
    }

    /**
     * Styles the button bar through Gutil, then attaches one key listener to each direct child of
     * pnlCab so that Teclas sees key presses from every header field; components nested inside
     * those children get no listener.
     */
    private void desplazamientos() {
        format.MetroButton(jPanel2);
        Component[] componentes = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Moves focus along a fixed chain: Enter or Down goes txtNroMesa, txtNroSillas, txtUbicacion,
     * cmbSalon, txtNotas, and Up walks it backwards. Each event source matches at most one branch,
     * so one press moves one step. txtId and cmbEstado are outside the chain, and Enter or Down in
     * txtNotas, or Up in txtNroMesa, does nothing.
     */
    private void Teclas(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtNroMesa) {
                // Selecting all the text after focusing lets the next typed value replace the old
                // one instead of being appended to it.
                txtNroSillas.requestFocus();
                txtNroSillas.selectAll();
            }
            if (evt.getSource() == txtNroSillas) {
                txtUbicacion.requestFocus();
                txtUbicacion.selectAll();
            }
            if (evt.getSource() == txtUbicacion) {
                cmbSalon.requestFocus();
            }
            if (evt.getSource() == cmbSalon) {
                txtNotas.requestFocus();
                txtNotas.selectAll();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtNroSillas) {
                txtNroMesa.requestFocus();
                txtNroMesa.selectAll();
            }
            if (evt.getSource() == txtUbicacion) {
                txtNroSillas.requestFocus();
                txtNroSillas.selectAll();
            }
            if (evt.getSource() == cmbSalon) {
                txtUbicacion.requestFocus();
                txtUbicacion.selectAll();
            }
            if (evt.getSource() == txtNotas) {
                cmbSalon.requestFocus();
            }

        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, so at most one error
     * dialog appears per call. It returns true only when all five checks pass, and it tests
     * presence only, not whether the numbers fit in an int.
     */
    private boolean Validate() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtNroMesa.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el Nro de mesa", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtNroSillas.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el Nro de sillas", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtUbicacion.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el orden y/o Ubicacion de la mes", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbSalon)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el salon", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.ValidarCombo(cmbEstado)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione un estado", "Aviso", JOptionPane.ERROR_MESSAGE);

        }

        return res;
    }

    /**
     * Builds a fresh EMesa and LMesa on every save, so no entity state carries over between saves.
     * Callers run Validate first because the Integer.valueOf calls below throw
     * NumberFormatException on blank text.
     */
    private void OpGrabar() {
        //Grabacion del registro
        IdM = new EMesa();
        LogM = new LMesa(format.paramsDatabase());
        IdM.setOp(op);
        IdM.setId_mesa(ID_MESA);
        IdM.setNro_mesa(txtNroMesa.getText());
        IdM.setNro_sillas(Integer.valueOf(txtNroSillas.getText()));
        // Salon and status ids come from the selected values of the InitTables models, turned into
        // text and then parsed; a null selection makes toString throw here.
        IdM.setId_salon(Integer.valueOf(cboSalon.getSelectedValue().toString()));
        IdM.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        // X and Y are sent as 1 on every save, while the position number comes from txtUbicacion.
        IdM.setX(1);
        IdM.setY(1);
        IdM.setPosicion(Integer.valueOf(txtUbicacion.getText()));

        // Success is recognised only when the first element of the returned array equals "Ok"; any
        // other first element takes the error branch.
        Object[] obj = LogM.GrabarMesa(IdM);

        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro procesado con exito");
        } else {
            // Passing the whole array as the message makes JOptionPane show each element on its
            // own line, so the user sees every item GrabarMesa returned.
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Puts the form back into new-record mode: op returns to 1, Gutil clears the text fields in
     * pnlCab, and the id box shows "0".
     */
    private void Limpiar() {
        op = 1;
        Gutil.limpiartxt(pnlCab);
        txtId.setText("0");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        txtNroMesa = new javax.swing.JTextField();
        txtId = new javax.swing.JTextField();
        txtNotas = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        lblIdUbigeo = new javax.swing.JLabel();
        lblIdRuta = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        cmbEstado = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        txtNroSillas = new javax.swing.JTextField();
        txtUbicacion = new javax.swing.JTextField();
        cmbSalon = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtUbicacion1 = new javax.swing.JTextField();
        txtUbicacion2 = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtUbicacion3 = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtUbicacion4 = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // pack at the end sizes the dialog from preferred sizes, including this 600 by 250.
        setPreferredSize(new java.awt.Dimension(600, 250));

        // With a null layout, each component below is placed only by its own setBounds call, so
        // moving or resizing a field means editing those coordinates.
        pnlCab.setLayout(null);

        jLabel8.setForeground(new java.awt.Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Id :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 10, 80, 26);
        pnlCab.add(txtNroMesa);
        txtNroMesa.setBounds(90, 35, 480, 23);

        txtId.setEditable(false);
        txtId.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIdFocusLost(evt);
            }
        });
        txtId.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtIdKeyReleased(evt);
            }
        });
        pnlCab.add(txtId);
        txtId.setBounds(90, 10, 60, 23);

        txtNotas.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNotasFocusLost(evt);
            }
        });
        txtNotas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNotasKeyReleased(evt);
            }
        });
        pnlCab.add(txtNotas);
        txtNotas.setBounds(90, 112, 480, 23);

        jLabel12.setForeground(new java.awt.Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Salon :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 86, 80, 23);

        lblIdUbigeo.setForeground(new java.awt.Color(255, 0, 51));
        pnlCab.add(lblIdUbigeo);
        lblIdUbigeo.setBounds(150, 40, 10, 20);

        lblIdRuta.setForeground(new java.awt.Color(255, 0, 51));
        pnlCab.add(lblIdRuta);
        lblIdRuta.setBounds(150, 100, 10, 23);

        jLabel1.setForeground(new java.awt.Color(83, 83, 98));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Nro. Mesa :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(14, 35, 70, 23);

        jLabel2.setForeground(new java.awt.Color(83, 83, 98));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Estado :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 138, 80, 23);

        jLabel3.setForeground(new java.awt.Color(83, 83, 98));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Notas :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 112, 80, 23);

        // These are placeholder items only; InitTables replaces this model as soon as
        // initComponents returns.
        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbEstado);
        cmbEstado.setBounds(90, 138, 150, 23);

        jLabel4.setForeground(new java.awt.Color(83, 83, 98));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Nro. Sillas  :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(10, 60, 70, 23);
        pnlCab.add(txtNroSillas);
        txtNroSillas.setBounds(90, 60, 40, 23);
        pnlCab.add(txtUbicacion);
        txtUbicacion.setBounds(210, 60, 40, 23);

        cmbSalon.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbSalon);
        cmbSalon.setBounds(90, 86, 480, 23);

        jLabel6.setForeground(new java.awt.Color(83, 83, 98));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Ubicación :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(130, 60, 70, 23);

        jLabel7.setForeground(new java.awt.Color(83, 83, 98));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("X :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(250, 60, 30, 23);
        pnlCab.add(txtUbicacion1);
        txtUbicacion1.setBounds(290, 60, 40, 23);
        pnlCab.add(txtUbicacion2);
        txtUbicacion2.setBounds(370, 60, 40, 23);

        jLabel9.setForeground(new java.awt.Color(83, 83, 98));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Y :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(330, 60, 30, 23);
        pnlCab.add(txtUbicacion3);
        txtUbicacion3.setBounds(450, 60, 40, 23);

        jLabel10.setForeground(new java.awt.Color(83, 83, 98));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("H: ");
        pnlCab.add(jLabel10);
        jLabel10.setBounds(410, 60, 30, 23);

        jLabel11.setForeground(new java.awt.Color(83, 83, 98));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("W :");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(490, 60, 30, 23);
        pnlCab.add(txtUbicacion4);
        txtUbicacion4.setBounds(530, 60, 40, 23);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 40));
        jPanel2.setLayout(null);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Limpiar();
            }
        });
        jPanel2.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel2.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel2.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the dialog rather than disposing it, the same as Escape; for a modal caller,
     * setVisible(true) returns at this point.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * Upper-cases the id text when focus leaves and the box is not empty; txtId is not editable,
     * so only text set by code reaches this handler.
     */
    private void txtIdFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtIdFocusLost
        if (txtId.getText().length() >= 1) {
            txtId.setText(txtId.getText().toUpperCase());
        }
    }//GEN-LAST:event_txtIdFocusLost

    private void txtIdKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdKeyReleased
    }//GEN-LAST:event_txtIdKeyReleased

    /**
     * Applies the same upper-casing to the notes when focus leaves a non-empty box.
     */
    private void txtNotasFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNotasFocusLost
        if (txtNotas.getText().length() >= 1) {
            txtNotas.setText(txtNotas.getText().toUpperCase());
        }
    }//GEN-LAST:event_txtNotasFocusLost

    private void txtNotasKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNotasKeyReleased
    }//GEN-LAST:event_txtNotasKeyReleased

    /**
     * Follows the same validate-then-save path as the F5 key bound in createRootPane.
     */
    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        if (Validate()) {
            OpGrabar();
        }
    }//GEN-LAST:event_btnAceptarActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus if it is installed; each of the four caught exceptions is logged at
            // SEVERE, and the default look and feel stays in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewMesa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewMesa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewMesa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewMesa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone run: opens a modal dialog in new-record mode under a throwaway
                // JFrame. Closing it through the window exits the JVM, while Salir or Escape only
                // hide it.
                frmNewMesa dialog = new frmNewMesa(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * JDialog's constructor calls createRootPane before this class's field initialisers run, so
     * the listeners only call Validate, OpGrabar and Limpiar when a key is pressed, never here.
     * Escape hides, F5 saves after validation and F2 clears; WHEN_IN_FOCUSED_WINDOW makes these
     * keys fire whichever child holds focus.
     */
    @Override
    protected JRootPane createRootPane() {

        //ESCAPE
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        //GRABAR
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (Validate()) {
                    OpGrabar();
                }
            }
        };
        //LIMPIAR
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);

        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * Declared as a raw JComboBox; its working model is the ComboBoxModel set in InitTables.
     */
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbSalon;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel lblIdRuta;
    private javax.swing.JLabel lblIdUbigeo;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtNotas;
    private javax.swing.JTextField txtNroMesa;
    private javax.swing.JTextField txtNroSillas;
    private javax.swing.JTextField txtUbicacion;
    private javax.swing.JTextField txtUbicacion1;
    private javax.swing.JTextField txtUbicacion2;
    private javax.swing.JTextField txtUbicacion3;
    private javax.swing.JTextField txtUbicacion4;
    // End of variables declaration//GEN-END:variables
}
