/*
 * Runs a modal dialog that creates or edits one voucher record and saves it through
 * LogCommon.GrabarComprobante. The four-argument constructor fills the fields from a row list; the
 * two-argument one starts blank with op 1. Both then load the status combo in the background
 * through LlenarEstado. Saving goes Grabar, then validar, then grabar, which copies the fields
 * into an IdSistema and reads the result code. The fields op, idestado, cboEstado, tblE, IdS and
 * LogC are shared between the constructors, the background load and the save path. Arrow and Enter
 * keys move focus between the header fields, and F5, F2 and Esc act on the whole window.
 */
package vista.gui.mantenimiento;

import Common.LComprobantes;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewComprobante extends javax.swing.JDialog {

    private IdSistema         IdS;
    /**
     * Mode flag for the next save: 1 sends "Insert" and any other value sends "Update". Nuevo sets
     * it back to 1, so clearing the form after an edit makes the next save an insert.
     */
    private int               op    = 1;
    private LogCommon         LogC;
    private ListTableModel    tblE;
    private ComboBoxDataModel cboEstado;
    /**
     * Status id of the row being edited. Only the four-argument constructor sets it, and done() in
     * LlenarEstado reads it only when op is 2.
     */
    private int               idestado;

    /**
     * Supplies the database parameters that each LogCommon instance and the LComprobantes refresh
     * are built from.
     */
    Gutil format = new Gutil();

    public frmNewComprobante(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Draws a 1-pixel grey frame around the dialog and a grey line under the header panel,
        // separating it from the button bar.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153,153,153)));
        op = 1;
        // The load runs asynchronously, so until done() runs the combo still holds the placeholder
        // items set in initComponents and cboEstado is still null.
        LlenarEstado();
        txtDescCompleta.requestFocus();
        // The key listener is added to every child of the header panel, labels included. Teclas
        // reacts only to the few fields it tests.
        java.awt.Component[] componentes = pnlCab.getComponents();
        for (java.awt.Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(final KeyEvent evt) {                    
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Expects data in this order: 0 code, 1 long description, 2 short description, 3 status id, 4
     * SUNAT code, 5 prefix. Every element must be non-null, and element 3 must parse as an
     * integer, or the dialog fails to build.
     */
    public frmNewComprobante(java.awt.Frame parent, boolean modal,int op,ArrayList data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153,153,153)));
        this.op=op;
        
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Stored before LlenarEstado is called because the worker's done() selects this value once
        // the combo model exists.
        idestado =Integer.valueOf(data.get(3).toString());
        txtCodigoSunat.setText(data.get(4).toString());
        // Only the prefix is trimmed on load. The other fields are shown exactly as they appear in
        // the row.
        txtPrefix.setText(data.get(5).toString().trim());
        
        // Called after op and idestado are set, so when the list arrives done() sees op==2 and
        // preselects the record's status.
        LlenarEstado();
        txtDescCompleta.requestFocus();
        
        java.awt.Component[] componentes = pnlCab.getComponents();
        for (java.awt.Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(final KeyEvent evt) {                    
                    Teclas(evt);
                }
            });
        }
    }

    // Keyboard navigation between the header fields
    private void Teclas(final KeyEvent evt){
        // Enter or Down moves forward from the long description to the short one, then to the
        // status combo.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource()==txtDescCompleta) {txtDescCorta.requestFocus();}
            if (evt.getSource()==txtDescCorta) {cmdEstado.requestFocus();}
        }
        // From the combo, Enter or Right jumps to the save button. Both the code and prefix fields
        // are left out of this chain.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource()==cmdEstado) {btnGrabar.requestFocus();}}
        // Up and Left step back one field, reversing the forward moves above.
        if (evt.getKeyCode() == KeyEvent.VK_UP && evt.getSource()==txtDescCorta) {txtDescCompleta.requestFocus();}
        if (evt.getKeyCode() == KeyEvent.VK_LEFT && evt.getSource()==cmdEstado) {txtDescCorta.requestFocus();}
    }
    
    private void grabar(){
        
        // Creates a fresh IdSistema and LogCommon on each save, replacing the instances in the
        // same fields that the status loader also assigns.
        IdS = new IdSistema();
        LogC = new LogCommon(format.paramsDatabase());
        IdS.setOp(this.op);
        IdS.setCodigo(txtIdGrupo.getText());
        // Both descriptions are stored uppercased and trimmed, so " abc " is saved as "ABC". The
        // code, SUNAT code and prefix are sent unchanged.
        IdS.setNombreLargo(txtDescCompleta.getText().toUpperCase().trim());
        IdS.setNombreCorto(txtDescCorta.getText().toUpperCase().trim());
        // Reads the selected value from the model built in LlenarEstado and parses it as an int.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));      
        IdS.setId_usuario("1");
        // op 1 is sent as "Insert"; any other op, including 2 from the edit constructor, is sent
        // as "Update".
        if (op==1){IdS.setAccion("Insert");}
        else{IdS.setAccion("Update");}
        IdS.setTabla("TBL_COMPROBANTE");
        IdS.setEje_x("1");
        IdS.setEje_y("1");
        IdS.setPcnombre(null);
        IdS.setCodigo_sunat(txtCodigoSunat.getText());
        IdS.setPrefix(txtPrefix.getText());
        
        // Element 0 of the returned array carries the outcome: "Ok" (any case) means success and
        // "1" means a duplicate. Any other value causes the whole array to be shown as the error
        // message.
        Object[] obj=LogC.GrabarComprobante(IdS);

        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            javax.swing.JOptionPane.showMessageDialog(this,"Operación procesada exitosamente ...!!!");
            // Runs only after a successful save, using the same database parameters as the save
            // itself.
            LComprobantes.LComprobantes(format.paramsDatabase());
            // After an insert the form is cleared for the next entry and stays open. After an
            // update the dialog is hidden.
            if (op==1){
                Nuevo();
            } else {
                setVisible(false);
            }
        } else {
            if (obj[0].toString().equalsIgnoreCase("1")){
                javax.swing.JOptionPane.showMessageDialog(this,"Comprobante ya ha sido registrado","INFORMACIÓN DEL SISTEMA", javax.swing.JOptionPane.ERROR_MESSAGE);
            } else {
            javax.swing.JOptionPane.showMessageDialog(this,obj,"INFORMACIÓN DEL SISTEMA", javax.swing.JOptionPane.ERROR_MESSAGE);}
        }        
    }

    /**
     * Puts the form back into insert mode and clears the header panel's text through
     * Gutil.limpiartxt, then returns focus to the first editable field.
     */
    private void Nuevo(){
        op=1;
        Gutil.limpiartxt(pnlCab);        
        txtDescCompleta.requestFocus();
    }

    /**
     * Entry point for the button and F5. Nothing reaches the database unless both description
     * fields pass validar.
     */
    private void Grabar(){
        if (validar()) {
            grabar();
        }else{
            JOptionPane.showMessageDialog(this,"Ingrese datos en los campos obligatorios (*)...!!!","INFORMACIÓN DEL SISTEMA", javax.swing.JOptionPane.ERROR_MESSAGE);
        }        
    }

    /**
     * Queries the status list on a worker thread, then builds the combo model in done(), which
     * Swing runs on the event thread. Touching the combo anywhere else before then would race with
     * the query.
     */
    private void LlenarEstado() {
        SwingWorker worker_tipventa = new SwingWorker() {
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // Limits the list to status ids 1 and 2.
                IdS.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdS);
                return tblE;
            }
            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    // Builds the model from the tblE field filled by doInBackground, using column
                    // indices 1 and 0. Any SQL or reflection-style exception it throws is logged
                    // and the combo keeps its placeholder items.
                    cboEstado.CargarDatosProcedure(1, 0, tblE);                    
                    cmdEstado.setModel(cboEstado);
                    // In edit mode, selects the stored status id so the combo shows the record's
                    // current state.
                    if (op==2)cboEstado.setSelectedValue(idestado);
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewComprobante.class.getName()).log(Level.SEVERE, null, ex);
                    }   
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewComprobante.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewComprobante.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewComprobante.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewComprobante.class.getName()).log(Level.SEVERE, null, ex);
                }
                
            }
        };
        worker_tipventa.execute();
    }
    
    /**
     * Lays out both panels with null layouts and fixed pixel bounds, so moving or resizing a field
     * means editing its setBounds call.
     */
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdGrupo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescCompleta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox<>();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtCodigoSunat = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtPrefix = new javax.swing.JTextField();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE COMPROBANTES");
        setPreferredSize(new java.awt.Dimension(600, 220));

        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Codigo :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only. In edit mode it shows the record's code, which grabar sends back with the
        // update; for a new record it is blank.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Descripción :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Abreviatura :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 57, 150, 22);

        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(166, 57, 130, 22);

        // Placeholder items that stay until LlenarEstado's done() installs the real model.
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // Red marker next to the short description; validar sets it to "*" when the field is empty
        // and to "" when it is filled.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        // Same marker for the long description, also driven by validar.
        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Codigo SUNAT :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(230, 10, 100, 20);
        pnlCab.add(txtCodigoSunat);
        txtCodigoSunat.setBounds(340, 10, 80, 20);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Prefix Fac.Electronica :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(300, 57, 160, 22);

        txtPrefix.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtPrefixKeyTyped(evt);
            }
        });
        pnlCab.add(txtPrefix);
        txtPrefix.setBounds(470, 57, 60, 22);

        // The header panel fills the centre of the dialog and the button bar sits at the bottom
        // with a fixed height of 40.
        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(210, 1, 100, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 110, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        Grabar();
    }

    /**
     * Checks both fields without stopping at the first failure, so both markers update in one
     * pass. isEmpty does not trim, so text made only of spaces passes here.
     */
    boolean validar(){
        boolean conforme;
        conforme=true;
        if(txtDescCompleta.getText().isEmpty()){
            conforme=false;
            LblDescComp.setText("*");
        }else{
            LblDescComp.setText("");
        }
        if(txtDescCorta.getText().isEmpty()){
            conforme=false;
            LblDescCort.setText("*");
        }else{
            LblDescCort.setText("");
        }
        return conforme;
    }
    /**
     * Hides and also disposes the dialog, while Esc in createRootPane only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Caps the long description at 100 characters: when the field already holds 100, the typed key
     * is consumed and no 101st character appears.
     */
    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDescCompleta.getText().length()==100) {evt.consume();}
    }

    /**
     * Same cap at 3 characters for the short description.
     */
    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDescCorta.getText().length()==3) {evt.consume();}
    }


    /**
     * Caps the prefix at a single character.
     */
    private void txtPrefixKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtPrefix.getText().length()==1) {evt.consume();}
    }

    /**
     * Opens the dialog on its own for testing. It uses the Nimbus look and feel when installed,
     * logs any failure to set it, and exits the JVM when the window is closed.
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
            java.util.logging.Logger.getLogger(frmNewComprobante.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewComprobante.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewComprobante.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewComprobante.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Builds the blank-form version of the dialog with a throwaway frame as owner.
                frmNewComprobante dialog = new frmNewComprobante(new javax.swing.JFrame(), true);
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

    // Shortcuts: Esc hides, F5 saves, F2 starts a new record
    @Override
    protected JRootPane createRootPane() {
         // JDialog calls createRootPane while it is being constructed, before initComponents runs.
         // The listeners only call Grabar and Nuevo when a key is pressed, so the fields they use
         // exist by then.
         ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Grabar();
            }
        };
        
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Esc, F5 and F2 work from any focused field in the dialog.
        // F5 runs the same validation as the save button.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5,stroke_F5 , JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2,stroke_F2 , JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    } 

    private javax.swing.JLabel LblDescCort;
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * Holds the ComboBoxDataModel of statuses once LlenarEstado finishes; grabar reads the
     * selected status id from that model.
     */
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCodigoSunat;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtIdGrupo;
    private javax.swing.JTextField txtPrefix;
    
}
