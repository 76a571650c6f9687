/*
 * A modal dialog that shows one installment row taken from a ListTableModel, lets the user change
 * the letter number, due date, capital and interest, and saves the result through LogCreditos. The
 * four-argument constructor attaches document listeners to the capital and interest fields and
 * then calls Editar, which fills every field and stores the credit, installment and branch ids.
 * From then on, each insert or remove in either listened field recomputes the installment amount
 * as capital plus interest. The Grabar button asks for confirmation before Grabar builds an
 * IdCreditos from the stored ids and the current field values and sends it to
 * ActualizarCuotaCobranza.
 */
package vista.gui.creditos;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.creditos.LogCreditos;

import util.Gutil;

/**
 * The class can be opened two ways. The two-argument form builds an empty layout with no sum
 * listeners. The four-argument form loads a table row and keeps the installment field equal to
 * capital plus interest.
 */
public class frmEditarCuota extends javax.swing.JDialog {

    /**
     * These ids are copied as text from model columns 13, 12 and 14 in Editar. Grabar parses them
     * with Integer.valueOf, so Editar must have run first and the cells must hold integer text.
     */
    private String id_credito;
    private String id_cuota;
    private String id_sucursal;
    /**
     * Grabar creates both objects anew on every call, so nothing is kept between two saves.
     */
    private IdCreditos IdC;
    private LogCreditos LogC;
    /**
     * This one Gutil instance formats money on load, strips formatting before BigDecimal parsing,
     * and supplies the database parameters for LogCreditos.
     */
    Gutil format = new Gutil();

    /**
     * This constructor adds only the layout and the outer grey border. It attaches no document
     * listeners and sets no ids, so the installment field is not recomputed. In the shown code
     * only main uses it.
     */
    public frmEditarCuota(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();      
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
    }

    /**
     * The order of steps matters. initComponents must create the fields before listeners can be
     * attached. The listeners are attached before Editar, so loading capital and interest already
     * triggers txtChanged.
     */
    public frmEditarCuota(java.awt.Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        initComponents();
        setJTexFieldChanged_filtrar(txtImpCapital);
        setJTexFieldChanged_filtrar(txtImpInteres);        
        pnlCab.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        getRootPane().setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // Loads the chosen row last, once the listeners are in place.
        Editar(row, data);
    }

    /**
     * Reads the row by fixed column indexes: 0 installment number, 1 due date, 2 capital, 3
     * interest, 4 installment, 9 balance, 12 installment id, 13 credit id, 14 branch id, 17 total,
     * 18 letter. A null cell in any of these makes toString throw a NullPointerException.
     */
    private void Editar(int row, ListTableModel data) {
        txtNroCuota.setText(data.getValueAt(row, 0).toString());
        // This value from column 4 stays only briefly. Setting capital and interest below
        // overwrites it through the listener, so Grabar saves the sum and not the original column
        // 4 amount.
        txtImpCuota.setText(format.FormatMoney(data.getValueAt(row, 4).toString()));
        txtTotalCuota.setText(format.FormatMoney(data.getValueAt(row, 17).toString()));
        txtSaldo.setText(format.FormatMoney(data.getValueAt(row, 9).toString()));
        txtNroLetra.setText(data.getValueAt(row, 18).toString());
        // setText runs a remove and then an insert on the document, so txtChanged runs twice here.
        // For example, with capital 100.00 and interest still 0.00, the cuota field ends up as
        // "100.00".
        txtImpCapital.setText(format.FormatMoney(data.getValueAt(row, 2).toString()));
        // After this line the cuota field holds the unformatted decimal sum. For example, 100.00 +
        // 12.50 shows as "112.50".
        txtImpInteres.setText(format.FormatMoney(data.getValueAt(row, 3).toString()));
        id_credito = data.getValueAt(row, 13).toString();
        id_cuota = data.getValueAt(row, 12).toString();
        id_sucursal = data.getValueAt(row, 14).toString();
        // Timestamp.valueOf accepts only text in the form yyyy-mm-dd hh:mm:ss with optional
        // fractional seconds. Any other text in column 1 throws IllegalArgumentException.
        txtFecVencimiento.setDate(java.sql.Timestamp.valueOf(data.getValueAt(row, 1).toString()));
    }

    /**
     * Grabar copies the stored ids and the current field values into IdCreditos. It strips the
     * formatting from each money field before parsing it as BigDecimal, so a field with text
     * BigDecimal cannot parse throws a NumberFormatException before anything is sent. Total and
     * balance are shown but never sent.
     */
    private void Grabar() {
        IdC = new IdCreditos();
        LogC = new LogCreditos(format.paramsDatabase());
        IdC.setId_cuotas(Integer.valueOf(id_cuota));
        IdC.setId_credito(Integer.valueOf(id_credito));
        IdC.setId_sucursal_credito(Integer.valueOf(id_sucursal));
        IdC.setNro_letra(txtNroLetra.getText());
        // The chooser's date goes through DateTime and its millisecond time into a Timestamp. The
        // Timestamp's toString gives the yyyy-mm-dd hh:mm:ss.f text that IdCreditos stores as the
        // due date.
        IdC.setFec_vencimiento(new java.sql.Timestamp(new DateTime(txtFecVencimiento.getDate()).GetDate().getTime()).toString());
        // txtImpCuota normally holds the plain decimal written by txtChanged, for example
        // "112.50", and not money-formatted text.
        IdC.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(txtImpCuota.getText())));
        IdC.setImp_interes(new BigDecimal(format.QuitarFormatNumer(txtImpInteres.getText())));
        IdC.setImp_capital(new BigDecimal(format.QuitarFormatNumer(txtImpCapital.getText())));
        // Success is signalled only by a first element equal to "Ok".
        Object[] Obj = LogC.ActualizarCuotaCobranza(IdC);
        
        // equals is called on Obj[0], so the logic layer must return a non-empty array whose first
        // element is not null.
        if (Obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro Actualizado");
            // This only hides the dialog. The DISPOSE_ON_CLOSE setting applies only when the
            // window's close control is used.
            setVisible(false);
        } else {
            // Passing the whole array as the message makes JOptionPane show each element on its
            // own line under the title "Aviso".
            JOptionPane.showMessageDialog(this.rootPane, Obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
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
        txtNroLetra = new javax.swing.JTextField();
        txtNroCuota = new javax.swing.JTextField();
        txtImpCuota = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        lblIdUbigeo = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtFecVencimiento = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        txtTotalCuota = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtSaldo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtImpInteres = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtImpCapital = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(240, 290));

        // pnlCab uses no layout manager, so each component is placed only by its setBounds call.
        // Moving or adding a field means choosing new coordinates by hand, keeping the 25-pixel
        // row spacing.
        pnlCab.setLayout(null);
        pnlCab.add(txtNroLetra);
        txtNroLetra.setBounds(90, 35, 100, 23);

        // The installment number is read-only. Its two key handlers are empty.
        txtNroCuota.setEditable(false);
        txtNroCuota.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroCuotaKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNroCuotaKeyTyped(evt);
            }
        });
        pnlCab.add(txtNroCuota);
        txtNroCuota.setBounds(90, 10, 100, 23);

        // The user cannot type here. Editar and txtChanged set this field's text.
        txtImpCuota.setEditable(false);
        txtImpCuota.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtImpCuotaFocusLost(evt);
            }
        });
        txtImpCuota.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtImpCuotaKeyReleased(evt);
            }
        });
        pnlCab.add(txtImpCuota);
        txtImpCuota.setBounds(90, 135, 100, 23);

        jLabel12.setForeground(new java.awt.Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Fecha  Vence :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 60, 80, 23);

        lblIdUbigeo.setForeground(new java.awt.Color(255, 0, 51));
        pnlCab.add(lblIdUbigeo);
        lblIdUbigeo.setBounds(150, 40, 10, 20);

        jLabel1.setForeground(new java.awt.Color(83, 83, 98));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Letra :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(0, 35, 80, 23);

        jLabel2.setForeground(new java.awt.Color(83, 83, 98));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Imp.Cuota :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 135, 80, 23);

        jLabel3.setForeground(new java.awt.Color(83, 83, 98));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Nro.Cuota :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(20, 10, 70, 23);
        pnlCab.add(txtFecVencimiento);
        txtFecVencimiento.setBounds(90, 60, 100, 23);

        jLabel6.setForeground(new java.awt.Color(83, 83, 98));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Total  Cuota :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 160, 80, 23);

        // Total and balance are shown read-only from columns 17 and 9. Their listeners do nothing.
        txtTotalCuota.setEditable(false);
        txtTotalCuota.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTotalCuotaFocusLost(evt);
            }
        });
        txtTotalCuota.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtTotalCuotaKeyReleased(evt);
            }
        });
        pnlCab.add(txtTotalCuota);
        txtTotalCuota.setBounds(90, 160, 100, 23);

        jLabel11.setForeground(new java.awt.Color(83, 83, 98));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Saldo :");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(0, 185, 80, 23);

        txtSaldo.setEditable(false);
        txtSaldo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSaldoFocusLost(evt);
            }
        });
        txtSaldo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSaldoKeyReleased(evt);
            }
        });
        pnlCab.add(txtSaldo);
        txtSaldo.setBounds(90, 185, 100, 23);

        jLabel4.setForeground(new java.awt.Color(83, 83, 98));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Imp.Interes :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 110, 80, 23);

        // "0.00" is the starting text. Editar replaces it. With the two-argument constructor it
        // stays, and no listener turns it into a sum.
        txtImpInteres.setText("0.00");
        txtImpInteres.setToolTipText("");
        txtImpInteres.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtImpInteresFocusLost(evt);
            }
        });
        txtImpInteres.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtImpInteresKeyReleased(evt);
            }
        });
        pnlCab.add(txtImpInteres);
        txtImpInteres.setBounds(90, 110, 100, 23);

        jLabel5.setForeground(new java.awt.Color(83, 83, 98));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Imp.Capital :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(0, 85, 80, 23);

        // Like the interest field, this field has a document listener from
        // setJTexFieldChanged_filtrar. Each keystroke here recomputes the installment amount.
        txtImpCapital.setText("0.00");
        txtImpCapital.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtImpCapitalFocusLost(evt);
            }
        });
        txtImpCapital.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtImpCapitalKeyReleased(evt);
            }
        });
        pnlCab.add(txtImpCapital);
        txtImpCapital.setBounds(90, 85, 100, 23);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 40));
        jPanel2.setLayout(null);

        // getResource returns null if the icon is missing from the classpath, and ImageIcon then
        // throws a NullPointerException. Both icons must ship under /res/iconos/var/24x24.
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
        btnAceptar.setBounds(10, 0, 100, 38);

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
        btnSalir.setBounds(110, 0, 100, 38);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Several of the handlers below are empty. They remain because the generated listeners in
     * initComponents call them.
     */
    private void txtNroCuotaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNroCuotaKeyPressed
    }//GEN-LAST:event_txtNroCuotaKeyPressed

    private void txtNroCuotaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNroCuotaKeyTyped
    }//GEN-LAST:event_txtNroCuotaKeyTyped

    private void txtImpCuotaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtImpCuotaFocusLost
        // Upper-casing only changes letters. Digits, dot and comma stay as they are, so a value
        // such as "112.50" comes back the same. The field is read-only, so this runs only when it
        // has taken focus and then loses it.
        if (txtImpCuota.getText().length() >= 1) {
            txtImpCuota.setText(txtImpCuota.getText().toUpperCase());
        }
    }//GEN-LAST:event_txtImpCuotaFocusLost

    private void txtImpCuotaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImpCuotaKeyReleased
    }//GEN-LAST:event_txtImpCuotaKeyReleased

    /**
     * Salir hides the dialog without saving, and any edits are dropped.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtTotalCuotaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtTotalCuotaFocusLost
    }//GEN-LAST:event_txtTotalCuotaFocusLost

    private void txtTotalCuotaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTotalCuotaKeyReleased
    }//GEN-LAST:event_txtTotalCuotaKeyReleased

    private void txtSaldoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSaldoFocusLost
    }//GEN-LAST:event_txtSaldoFocusLost

    private void txtSaldoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSaldoKeyReleased
    }//GEN-LAST:event_txtSaldoKeyReleased

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        // The text starts with <HTML>, so Swing renders it as HTML. Only YES_OPTION leads to a
        // save. No, Cancel or closing the prompt leaves the data untouched.
        int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea modificar el importe de cuota </b>?\n confirmación requerida");
        if (opo == JOptionPane.YES_OPTION) {
            Grabar();
        }
    }//GEN-LAST:event_btnAceptarActionPerformed

    private void txtImpInteresFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtImpInteresFocusLost
    }//GEN-LAST:event_txtImpInteresFocusLost

    private void txtImpInteresKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImpInteresKeyReleased
    }//GEN-LAST:event_txtImpInteresKeyReleased

    private void txtImpCapitalFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtImpCapitalFocusLost
    }//GEN-LAST:event_txtImpCapitalFocusLost

    private void txtImpCapitalKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImpCapitalKeyReleased
    }//GEN-LAST:event_txtImpCapitalKeyReleased

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Looks for Nimbus among the installed look and feels. If none matches, the loop ends
            // and the default stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE and startup continues with the
            // default look.
            java.util.logging.Logger.getLogger(frmEditarCuota.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmEditarCuota.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmEditarCuota.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmEditarCuota.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Runs on the event dispatch thread. It builds the two-argument dialog, so the form
            // shows with no row loaded and no sum listener.
            public void run() {
                frmEditarCuota dialog = new frmEditarCuota(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing this standalone dialog ends the whole JVM, not just the window.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Attaches one DocumentListener to the given field's document. It is called once for capital
     * and once for interest. Calling it again on the same field would add a second listener and
     * run txtChanged twice per edit.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);

    }

    /**
     * Inserts and removes go to txtChanged, and CHANGE events are ignored. Typing "5" after "10"
     * in capital fires one INSERT, and the sum is recomputed from "105". txtChanged writes to a
     * different document, txtImpCuota's, so the listener does not trigger itself.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    /**
     * Cuota = capital + interest, computed as BigDecimal, with a blank field counted as 0. For
     * example, "" and "12.50" give "12.50". Text that BigDecimal cannot parse throws
     * NumberFormatException inside the document listener, and the cuota field keeps its previous
     * text.
     */
    private void txtChanged() {
        // The text is read from the field at event time. During a setText on capital, the interest
        // field still holds its previous value.
        String imp_capital = format.QuitarFormatNumer(txtImpCapital.getText());
        if (!util.Gutil.isNotBlank(imp_capital)) imp_capital = "0";
        String imp_interes = format.QuitarFormatNumer(txtImpInteres.getText());
        if (!util.Gutil.isNotBlank(imp_interes)) imp_interes = "0";
        // BigDecimal.add keeps the larger scale of its operands. "100.00" plus "12.5" gives
        // 112.50, while "100" plus "12" gives 112 with no decimals.
        BigDecimal imp_cuota = new BigDecimal(imp_capital).add(new BigDecimal(imp_interes));
        // The result is written without money formatting, so a whole sum shows as "150.00".
        txtImpCuota.setText(imp_cuota + "");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel lblIdUbigeo;
    private javax.swing.JPanel pnlCab;
    /**
     * Editar fills this JDateChooser from column 1, and Grabar reads it with getDate.
     */
    private com.toedter.calendar.JDateChooser txtFecVencimiento;
    /**
     * Capital and interest are the only fields whose edits recompute the installment amount.
     */
    private javax.swing.JTextField txtImpCapital;
    /**
     * Grabar reads this field as the installment amount. It holds the capital-plus-interest sum,
     * not the row's original column 4 value.
     */
    private javax.swing.JTextField txtImpCuota;
    private javax.swing.JTextField txtImpInteres;
    private javax.swing.JTextField txtNroCuota;
    private javax.swing.JTextField txtNroLetra;
    private javax.swing.JTextField txtSaldo;
    private javax.swing.JTextField txtTotalCuota;
    // End of variables declaration//GEN-END:variables
}
