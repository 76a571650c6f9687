/*
 * A modal Swing dialog that creates or edits a salon record and saves it through LSalon. The edit
 * constructor copies one table row into the fields and sets op to 2; the other constructors leave
 * op at 1. Saving runs from Grabar or F5: OpGrabar checks the three required fields, builds an
 * ESalon and passes it to GrabarSalon, then reports the result. Nuevo or F2 clears the panel and
 * sets op back to 1, and Escape or Salir hides the dialog. Enter and arrow keys move focus between
 * fields through listeners that desplazamientos adds.
 */
package vista.gui.restaurant.Operaciones;

import Common.LEstado;
import Components.ComboBox.ComboBoxModel;
import Restaurant.ESalon;
import Restaurant.LSalon;
import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import sistema.IdSistema;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewSalon extends JDialog {

    /**
     * Operation code copied into ESalon by OpGrabar: 1 from the field initializer, the ArrayList
     * constructor and Limpiar, 2 from the edit constructor.
     */
    int op = 1;
    private IdSistema IdS;
    private LogSector LogS;
    private ListTableModel tblZona;

    private LogCommon LogC;
    private String TituloDireccion, TituloReferencia;
    private boolean cliente_proveedor = true;
    private IdPersona IdPer;
    private String Id_Persona;
    private long Id_direccion;
    private LogPersona LogPer;
    private ComboBoxModel cboEstado;

    /**
     * Shared helper used to style the button bar in desplazamientos and to supply database
     * parameters in OpGrabar.
     */
    Gutil format = new Gutil();

    /**
     * Used by main. It sets up the state model and borders but does not call desplazamientos, so
     * the button styling and the Enter/arrow focus moves are not installed on this path.
     */
    public frmNewSalon(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Replaces the placeholder items from initComponents. It must run after initComponents,
        // because cmbEstado is created there.
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
    }

    /**
     * Only the first element of data is read, through toString. An empty list throws
     * IndexOutOfBoundsException and a null first element throws NullPointerException.
     */
    public frmNewSalon(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        // The field initializer has already set cliente_proveedor to true before this body runs,
        // so the client titles are the ones assigned here.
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
        desplazamientos();
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op = 1;
        // Any value works here, because toString turns it into text. For example, an Integer 15 is
        // stored as "15".
        Id_Persona = data.get(0).toString();
    }

    /**
     * row indexes data. op is set to 2 before Editar fills the fields, so a later save sends 2
     * unless Nuevo or F2 resets it.
     */
    public frmNewSalon(java.awt.Frame parent, boolean modal, int row, ListTableModel data) {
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
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        desplazamientos();
        // This must come before Editar, which calls setSelectedValue on cboEstado. Without it,
        // that call would hit a null model field.
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
        op = 2;
        Editar(row, data);
    }

    /**
     * Fills the form from row row of v_salon: 0 id, 1 name, 2 notes, 3 state id, 4 branch id,
     * 5 branch.
     */
    private void Editar(int row, ListTableModel data) {
        // Every cell is converted with toString, so a null cell throws NullPointerException.
        // Column 3 must hold integer text: for example, "1" becomes Integer 1 and is passed to
        // setSelectedValue.
        txtId.setText(data.getValueAt(row, 0).toString());
        txtNombre.setText(data.getValueAt(row, 1).toString());
        txtNotas.setText(data.getValueAt(row, 2).toString());
        cboEstado.setSelectedValue(Integer.valueOf(data.getValueAt(row, 3).toString()));
        txtIdSucursal.setText(data.getValueAt(row, 4).toString());
        txtSucursal.setText(data.getValueAt(row, 5).toString());
    }

    /**
     * Adds one key listener to each component that is in pnlCab when this runs, including the
     * labels and the combo. It must follow initComponents, or the array would be empty.
     */
    private void desplazamientos() {
        format.MetroButton(jPanel2);
        Component[] componentes = this.pnlCab.getComponents();

        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Enter or Down moves focus forward through txtId, txtNombre, txtIdSucursal and txtNotas. Up
     * moves it back along the same chain. For example, Enter in txtNombre lands on txtIdSucursal
     * and skips the read-only txtSucursal. A key from any other source changes nothing: Enter in
     * txtNotas, Up in txtId, or any key in the combo.
     */
    private void Teclas(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == this.txtId) {
                txtNombre.requestFocus();
            }
            if (evt.getSource() == this.txtNombre) {
                txtIdSucursal.requestFocus();
            }
            if (evt.getSource() == this.txtIdSucursal) {
                txtNotas.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == this.txtNombre) {
                txtId.requestFocus();
            }
            if (evt.getSource() == this.txtIdSucursal) {
                txtNombre.requestFocus();
            }
            if (evt.getSource() == this.txtNotas) {
                txtIdSucursal.requestFocus();
            }
        }

    }

    /**
     * The checks run in order (id, name, branch id) and stop at the first blank field, so the user
     * sees only one warning per save. Notes and state are never checked. The method returns true
     * only when all three fields pass Gutil.isNotBlank.
     */
    private boolean validateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtId.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la dirección del cliente", "Aviso", JOptionPane.WARNING_MESSAGE);
        } else if (!Gutil.isNotBlank(txtNombre.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el ubigeo", "Aviso", JOptionPane.WARNING_MESSAGE);
        } else if (!Gutil.isNotBlank(txtIdSucursal.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione la ruta o sector a la que pertece la dirección", "Aviso", JOptionPane.WARNING_MESSAGE);
        }

        return res;
    }

    private void OpGrabar() {
        
        if (validateForm()) {
            ESalon IdSal = new ESalon();
            IdSal.setOp(op);
            // Integer.valueOf parses the trimmed text. txtId has no digit filter, so an entry such
            // as "A1" throws NumberFormatException here, after validation has already passed.
            IdSal.setId_salon(Integer.valueOf(txtId.getText().trim()));
            IdSal.setNombre(txtNombre.getText().trim());
            IdSal.setNotas(txtNotas.getText().trim());
            // The key filter allows up to 18 digits, but Integer.valueOf accepts only values up to
            // 2147483647. So "9999999999" (10 digits) throws NumberFormatException.
            IdSal.setId_sucursal(Integer.valueOf(txtIdSucursal.getText().trim()));
            // The model's selected value is read as text and parsed, so the state model must hold
            // values whose toString is an integer.
            IdSal.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
            // GrabarSalon returns an Object array. A first element equal to "Ok" means success;
            // otherwise the whole array is shown as the error message. The dialog stays open
            // either way, and op and the fields are unchanged.
            Object[] obj = new LSalon(format.paramsDatabase()).GrabarSalon(IdSal);
            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(rootPane, "Registro procesado con exito");
            } else {
                JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Setting op to 1 makes the next save send 1 even if the dialog was opened for editing.
     * limpiartxt receives the whole header panel.
     */
    private void Limpiar() {
        op = 1;
        Gutil.limpiartxt(pnlCab);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new JPanel();
        jLabel8 = new JLabel();
        txtNombre = new JTextField();
        txtId = new JTextField();
        txtNotas = new JTextField();
        jLabel12 = new JLabel();
        txtIdSucursal = new JTextField();
        txtSucursal = new JTextField();
        jButton7 = new JButton();
        lblIdUbigeo = new JLabel();
        lblIdRuta = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        cmbEstado = new JComboBox<>();
        jPanel2 = new JPanel();
        btnNuevo = new JButton();
        btnAceptar = new JButton();
        btnSalir = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(600, 220));

        // Null layout: every component is placed only by its setBounds call, so moving or resizing
        // a field means editing those coordinates.
        pnlCab.setLayout(null);

        jLabel8.setForeground(new Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Id :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 10, 80, 26);
        pnlCab.add(txtNombre);
        txtNombre.setBounds(90, 35, 440, 23);

        txtId.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtIdFocusLost(evt);
            }
        });
        txtId.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtIdKeyReleased(evt);
            }
        });
        pnlCab.add(txtId);
        txtId.setBounds(90, 10, 60, 23);

        txtNotas.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtNotasFocusLost(evt);
            }
        });
        txtNotas.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtNotasKeyReleased(evt);
            }
        });
        pnlCab.add(txtNotas);
        txtNotas.setBounds(90, 85, 440, 23);

        jLabel12.setForeground(new Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Sucursal :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 60, 80, 23);

        txtIdSucursal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdSucursalKeyPressed(evt);
            }

            public void keyTyped(KeyEvent evt) {
                txtIdSucursalKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdSucursal);
        txtIdSucursal.setBounds(90, 60, 60, 23);

        // Read-only: only Editar writes to this field. Typing a branch id does not update it.
        txtSucursal.setEditable(false);
        pnlCab.add(txtSucursal);
        txtSucursal.setBounds(160, 60, 330, 23);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Create.png"))); // NOI18N
        pnlCab.add(jButton7);
        jButton7.setBounds(490, 60, 40, 23);

        lblIdUbigeo.setForeground(new Color(255, 0, 51));
        pnlCab.add(lblIdUbigeo);
        lblIdUbigeo.setBounds(150, 40, 10, 20);

        lblIdRuta.setForeground(new Color(255, 0, 51));
        pnlCab.add(lblIdRuta);
        lblIdRuta.setBounds(150, 60, 10, 23);

        jLabel1.setForeground(new Color(83, 83, 98));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Nombre :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(14, 35, 70, 23);

        jLabel2.setForeground(new Color(83, 83, 98));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Estado :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(4, 112, 80, 23);

        jLabel3.setForeground(new Color(83, 83, 98));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Notas :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(4, 85, 80, 23);

        // Placeholder items. Every constructor replaces this model with LEstado.CboEstado right
        // after initComponents returns.
        cmbEstado.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmbEstado);
        cmbEstado.setBounds(90, 112, 150, 23);

        // The field panel goes in the center and the button bar at the page end. pack then sizes
        // the dialog from the 600x220 preferred size.
        getContentPane().add(pnlCab, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(100, 40));
        jPanel2.setLayout(null);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Limpiar();
            }
        });
        jPanel2.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        btnAceptar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel2.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel2.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        getContentPane().add(jPanel2, BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnSalirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        // The dialog is hidden, not disposed, so the instance keeps its field values and op.
        // Calling setVisible(true) again shows them as they were.
        this.setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtIdFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtIdFocusLost
        // Uppercases the text when focus leaves the field. An empty field is skipped. A lowercase
        // id therefore reaches OpGrabar uppercased, but it still has to be numeric to parse.
        if (txtId.getText().length() >= 1) {
            txtId.setText(txtId.getText().toUpperCase());
        }
    }//GEN-LAST:event_txtIdFocusLost

    private void txtIdKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtIdKeyReleased
    }//GEN-LAST:event_txtIdKeyReleased

    private void txtNotasFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNotasFocusLost
        // Same rule as txtId: notes are stored uppercased once the field loses focus, and empty
        // text is left alone.
        if (txtNotas.getText().length() >= 1) {
            txtNotas.setText(txtNotas.getText().toUpperCase());
        }

    }//GEN-LAST:event_txtNotasFocusLost

    private void txtNotasKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtNotasKeyReleased
    }//GEN-LAST:event_txtNotasKeyReleased

    private void txtIdSucursalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIdSucursalKeyPressed
        // Enter is excluded here so that it can reach Teclas, which handles it through its own
        // listener. F1 has an empty branch, so it has no effect.
        if (evt.getKeyCode() != KeyEvent.VK_ENTER) {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
            }
        }
    }//GEN-LAST:event_txtIdSucursalKeyPressed

    private void txtIdSucursalKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtIdSucursalKeyTyped
        // Once the text is 18 characters long, every typed key is consumed. Below that, only
        // characters with codes 48 to 57 ('0' to '9') are let through. For example, 'a' (code 97)
        // is dropped and '7' (code 55) is accepted.
        if (txtIdSucursal.getText().length() == 18) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) { //NUMEROS DE 0 al 9 
                evt.consume(); // IGNORAR EL EVENTO DE TECLADO 
            }
        }
    }//GEN-LAST:event_txtIdSucursalKeyTyped

    private void btnAceptarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        OpGrabar();
    }//GEN-LAST:event_btnAceptarActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks the first installed look and feel named Nimbus. If none matches, the loop ends
            // without changes and the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each of the four failure types is only logged, and the dialog is still created below
            // with whatever look and feel is active.
            java.util.logging.Logger.getLogger(frmNewSalon.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewSalon.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewSalon.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewSalon.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the two-argument constructor, so op stays 1 and the Enter/arrow navigation
                // is not installed.
                frmNewSalon dialog = new frmNewSalon(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        // Only this launcher exits the JVM when the window closes. Dialogs opened
                        // from other code rely on DISPOSE_ON_CLOSE or on being hidden.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // <editor-fold defaultstate="collapsed" desc="Los objectos del ventana"> 
    private JButton btnAceptar;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JComboBox cmbEstado;
    private JButton jButton7;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel8;
    private JPanel jPanel2;
    private JLabel lblIdRuta;
    private JLabel lblIdUbigeo;
    private JPanel pnlCab;
    private JTextField txtId;
    private JTextField txtIdSucursal;
    private JTextField txtNombre;
    private JTextField txtNotas;
    private JTextField txtSucursal;

    // </editor-fold> 
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                frmNewSalon.this.setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 fire whichever child has focus. Escape
        // hides the dialog just as Salir does, F5 saves just as Grabar does, and F2 clears just as
        // Nuevo does.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
