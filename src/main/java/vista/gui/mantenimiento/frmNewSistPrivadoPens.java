/*
 * Collects a full and a short description plus a state for a pension system record, and sends them
 * to LogPersona.GrabarSistPrivPensiones with the table name TBL_SISTEMAPRIVPENS. The field op
 * picks the mode: the two-argument constructor always inserts, and the four-argument constructor
 * takes a mode and a list of existing values for editing. LlenarEstado loads the state choices
 * from LogCommon on a SwingWorker and sets the combo model later on the event thread. Saving goes
 * Guardar, then validar, then grabar, and the result decides whether the dialog hides or clears
 * for another entry. Enter and the arrow keys move focus between fields; Escape hides, F5 saves
 * and F2 clears.
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

/**
 * A dialog whose fields IdS, LogP, LogC, tblE and cboEstado are shared between the save path and
 * the state-loading worker, so each of them holds whatever the most recent call assigned.
 */
public class frmNewSistPrivadoPens extends javax.swing.JDialog {
    /**
     * A new object is assigned to this field on every save and on every state load, both in grabar
     * and in the worker's background thread.
     */
    private IdSistema IdS;
    private LogPersona LogP;                                                 // CLASE LOGICA DE PROCESOS CON LA BASE DE DATOS
    /**
     * A value of 1 sends "Insert" and clears the form after a successful save. Any other value
     * sends "Update", but only 2 also hides the dialog after success and preselects idestado in
     * the combo.
     */
    private int op=1;                                                        // VARIABLE GLOBAL (VALIDA SI GRABA O EDITA)
    private LogCommon LogC;                                                  // CLASE LOGICA DE PROCESOS CON LA BASE DE DATOS
    /**
     * The background thread writes this field and done() reads it on the event thread; the value
     * returned by doInBackground is not used.
     */
    private ListTableModel tblE;                                             // TABLA MODELO DE ESTADO  
    /**
     * This is created only inside done(), so Nuevo and grabar depend on the state list having
     * loaded before they run.
     */
    private ComboBoxDataModel cboEstado;                                     // COMBO MODELO DE ESTADO
    /**
     * Only the edit constructor sets this; done() reads it to preselect the combo when op is 2.
     */
    private int idestado;                                                    // ID DEL ESTADO (VALIDA SI GRABA O EDITA)
    Gutil format = new Gutil();                                              // OBJETO PARA DAR FORMATO A LOS DATO DE LOS COMPONENTES
    
    /**
     * Insert-mode constructor: op is forced to 1 whatever the caller wants, and the code field is
     * left empty.
     */
    public frmNewSistPrivadoPens(java.awt.Frame parent, boolean modal) {     // CONSTRUCTOR
        super(parent, modal);
        initComponents();
        // The root pane here is the one built by the createRootPane override during super(), so
        // the Escape/F5/F2 bindings already exist when this border is added.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(153,153,153)));
        op=1;
        // Returns at once; the combo keeps its placeholder items until the worker's done() runs.
        LlenarEstado();                                                      // LLENA EL COMBOBOX 
        txtDescCompleta.requestFocus();                                      // DA EL FOCO AL COMPONENTE TXTDESCCOMPLETA
        // Only direct children of pnlCab receive the focus-moving listener; the buttons sit in
        // pnlBotones and get none.
        Component[] componentes=pnlCab.getComponents();                      // ARRAY CON LOS COMPONENTES DEL PANEL
        for (int i = 0; i < componentes.length; i++) {                       // RECORRE LOS COMPONENTES DEL PANEL
            componentes[i].addKeyListener(new KeyAdapter()                   // AÑADE UN KeyListener A CADA COMPONENTE
            {
                public void keyPressed(KeyEvent evt)                        // SE ACTIVA AL PRESIONAR LAS TECLAS
                {
                    Teclas(evt);                                            // MANDA A LA FUNCION TECLAS CUAL FUE LA TECLA PRESIONADA
                }
            }
            );
        }
    } 
    /**
     * Edit constructor: data must hold at least four elements, with index 0 the code, 1 the full
     * description, 2 the short description and 3 the state id as integer text. For example
     * ["7","FULL NAME","SHORT","2"] fills code 7 and sets idestado to 2. A shorter list throws
     * IndexOutOfBoundsException, and non-numeric text at index 3 throws NumberFormatException.
     */
    public frmNewSistPrivadoPens(java.awt.Frame parent, boolean modal,int op,ArrayList data) { // CONSTRUCTOR
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(153,153,153)));
        // The caller passes 2 to get the edit behaviour described at the op field.
        this.op=op;
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Set before LlenarEstado starts, so done() finds the id when it preselects the state.
        idestado=Integer.valueOf(data.get(3).toString());
        LlenarEstado();                                                      // LLENA EL COMBOBOX 
        Component[] componentes=pnlCab.getComponents();                      // ARRAY CON LOS COMPONENTES DEL PANEL
        for (int i = 0; i < componentes.length; i++) {                       // RECORRE LOS COMPONENTES DEL PANEL
            componentes[i].addKeyListener(new KeyAdapter()                   // AÑADE UN KeyListener A CADA COMPONENTE
            {
                public void keyPressed(KeyEvent evt)                        // SE ACTIVA AL PRESIONAR LAS TECLAS
                {
                    Teclas(evt);                                            // MANDA A LA FUNCION TECLAS CUAL FUE LA TECLA PRESIONADA
                }
            }
            );
        }
    }
    /**
     * Forward chain: Enter or Down moves from full description to short description to combo, and
     * Enter or Right moves from the combo to Grabar. Up goes back from the short description, and
     * Left goes back from the combo. Any other key or source is ignored.
     */
    private void Teclas(KeyEvent evt)                                        // FUNCION TECLAS (REALIZA UNA ACCION YA SEA MOVER DE FOCO U OTRA COSA)
    {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER||evt.getKeyCode()==KeyEvent.VK_DOWN) {
            if (evt.getSource()==txtDescCompleta) {
                txtDescCorta.requestFocus();
            }
            if (evt.getSource()==txtDescCorta) {
                cmdEstado.requestFocus();
            }
        } 
        // Right is checked only for the combo, so inside the text fields it still just moves the
        // caret.
        if (evt.getKeyCode()==KeyEvent.VK_ENTER||evt.getKeyCode()==KeyEvent.VK_RIGHT) {
            if (evt.getSource()==cmdEstado) {
                btnGrabar.requestFocus();
            }
        }
        if (evt.getKeyCode()==KeyEvent.VK_UP) {
            if (evt.getSource()==txtDescCorta) {
                txtDescCompleta.requestFocus();
            }
        }
        if (evt.getKeyCode()==KeyEvent.VK_LEFT) {
            if (evt.getSource()==cmdEstado) {
                txtDescCorta.requestFocus();
            }
        }
    }
    /**
     * Fills an IdSistema from the form, opens a LogPersona with Gutil's connection parameters, and
     * checks whether the first element of the returned array is "Ok".
     */
    private void grabar()                                                    // FUNCION GRABAR (MANDA LOS DATOS A LA BASE DE DATOS)
    {
        IdS= new IdSistema();                                    // INSTANCIA LA CLASE ENTIDAD
        LogP= new LogPersona(format.paramsDatabase());              // INTANCIA LA CLASE LOGICA (VISTA) HACIA LA BASE DE DATOS
        IdS.setOp(op);                                           // MANDA EL DATO PARA VALIDAR SI ES INSERT O UPDATE
        // In insert mode this field is empty because only the edit constructor sets it, and the
        // user cannot edit it.
        IdS.setCodigo(txtIdGrupo.getText());                     // MANDA EL CODIGO DE GRUPO
        IdS.setNombreLargo(txtDescCompleta.getText());                // MANDA LA DESCRIPCION COMPLETA DEL SISTEMA PRIVADO DE PENSIONES
        IdS.setNombreCorto(txtDescCorta.getText());                // MANDA LA DESCRIPCION CORTA DEL SISTEMA PRIVADO DE PENSIONES 
        // The selected value of the combo model is parsed as an integer; for example, a selected
        // value of "2" sends state 2.
        IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));                      // MANDA EL ID DEL ESTADO
        IdS.setId_usuario("1");                                   // MANDA EL ID DEL USUARIO
        // Only op 1 maps to "Insert"; every other op value maps to "Update".
        if(op==1){
            IdS.setAccion("Insert");                                  // MANDA LA ACCION DE INSERT
        }else{
            IdS.setAccion("Update");                                  // MANDA LA ACCION DE UPDATE
        }
        IdS.setTabla("TBL_SISTEMAPRIVPENS");                                   // MANDA LA TABLA 
        IdS.setEje_x("1");                                        // MANDA EL PARAMETRO 1
        IdS.setEje_y("1");                                        // MANDA EL PARAMETRO 1
        IdS.setPcnombre(null);                                       // MANDA EL NOMBRE DEL COMPUTADOR
        // The first element of the result is compared to "Ok" ignoring case, so "OK" and "ok" also
        // count as success.
        Object [] obj=LogP.GrabarSistPrivPensiones(IdS);                    // INSTANCIA EL METODO PARA GRABAR 
        if (obj[0].toString().equalsIgnoreCase("Ok")) {          
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!"); 
            // After a successful edit the dialog is hidden but not disposed; after an insert the
            // form is cleared for the next record.
            if(op==2){
                this.setVisible(false);
            }else{
                Nuevo();                                       // LIMPIA LOS COMPONENTES
                txtDescCompleta.requestFocus();                          // DA FOCO EN EL TXTDESCCOMPLETA
            }
        }
        else
        {
            // The whole result array is passed as the message, and JOptionPane shows each element
            // on its own row.
            JOptionPane.showMessageDialog(this, obj);         // MUESTRA UN MENSAJE
        }
    }
    /**
     * Runs the state query off the event thread and builds the combo model in done(), which Swing
     * runs on the event thread.
     */
    private void LlenarEstado()                                             // PROCEDIMIENTO PARA LLENAR EL COMBOBOX
    {
        SwingWorker worker_tipventa=new SwingWorker()
        {

            protected Object doInBackground() throws Exception
            {
               IdS= new IdSistema();                   // INSTANCIA LA CLASE ENTIDAD
               LogC= new LogCommon(format.paramsDatabase());    // INTANCIA LA CLASE LOGICA (VISTA) HACIA LA BASE DE DATOS
               // Limits the listed states to ids 1 and 2.
               IdS.setCondicion(" where id_estado in (1,2)");
               tblE=LogC.v_listar_estado(IdS);         // LISTA LOS ESTADOS
               return tblE;
            }

            // done() never calls get(), so an exception thrown in doInBackground is not reported
            // here.
            protected void done()
            {
                 try
                    {
                     cboEstado=new ComboBoxDataModel();              // INSTANCIA LA CLASE DE COMBOBOXDATAMODEL COMO COMBOMODEL
                     // The catch clauses below exist for the checked exceptions that this call or
                     // the model constructor declares.
                     cboEstado.CargarDatosProcedure(1,0,tblE);       // CARGA LOS DATOS DEL PROCEDURE EXECUTE
                     // Replaces the placeholder model that initComponents installed.
                     cmdEstado.setModel(cboEstado);                          // ASIGNA AL COMBOCBOX EL SU DATAMODEL RESPECTIVO
                     // In insert mode the model keeps its own default selection; only edit mode
                     // selects the stored state.
                     if(op==2){
                         cboEstado.setSelectedValue(idestado);
                     }
                     try {
                            this.finalize();
                        } catch (Throwable ex) {
                            Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
                        }
                }
                catch(SQLException ex)                                             // OCURRE CUANDO HAY ERROR CON LA INSTRUCCION SQL
                {
                    Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch(ClassNotFoundException ex)                                       // OCURRE CUANDO NO SE ENCUENTRA LA CLASE
                {
                    Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch(InstantiationException ex)                                   // ERROR AL INSTANCIAR LA CLASE
                {
                    Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch(IllegalAccessException ex)
                {
                    Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();                                               // INICIA EL SWINGWORKER
    }
    /**
     * Hands the header panel to Gutil.limpiartxt, sets the state back to value 1 and refocuses the
     * full description. op is left unchanged, so in an edit dialog a save after Nuevo still sends
     * "Update".
     */
    private void Nuevo(){
        Gutil.limpiartxt(pnlCab);
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus(); 
    }
    /**
     * Shared by the Grabar button and F5; nothing reaches the database unless both descriptions
     * pass validar.
     */
    private void Guardar(){
        if(this.validar()){
            this.grabar();
        }else{
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!","INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Builds the widgets with absolute positions; the combo gets placeholder items that are
     * replaced once the states load.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents

        pnlCab = new JPanel();
        jLabel1 = new JLabel();
        txtIdGrupo = new JTextField();
        jLabel2 = new JLabel();
        txtDescCompleta = new JTextField();
        jLabel3 = new JLabel();
        txtDescCorta = new JTextField();
        cmdEstado = new JComboBox<>();
        LblDescCort = new JLabel();
        LblDescComp = new JLabel();
        pnlBotones = new JPanel();
        jPanel9 = new JPanel();
        btnSalir = new JButton();
        btnGrabar = new JButton();
        btnNuevo = new JButton();

        // Closing from the title bar disposes the dialog, whereas Escape only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE CARGOS");
        setPreferredSize(new Dimension(600, 220));

        // With a null layout, each setBounds call below is the only thing that places and sizes a
        // component.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only; only the edit constructor puts a value here.
        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("DESCRIPCION COMPLETA :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

        // Enforces the 100-character limit on typed input.
        txtDescCompleta.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 22);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("DESCRIPCION CORTA :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 57, 150, 22);

        txtDescCorta.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(166, 57, 370, 22);

        // Placeholder items that stay visible only until done() installs cboEstado.
        cmdEstado.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // Stays blank until validar puts a red "*" here when the short description is empty.
        LblDescCort.setForeground(new Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        // Marker for the full description, set and cleared by validar.
        LblDescComp.setForeground(new Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        getContentPane().add(pnlCab, BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new Dimension(800, 60));
        pnlBotones.setLayout(new BoxLayout(pnlBotones, BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new Dimension(190, 100));
        jPanel9.setLayout(null);

        // Icons come from the classpath; if a resource is missing, getResource returns null and
        // building the icon fails, so the dialog cannot be built.
        btnSalir.setIcon(new ImageIcon(getClass().getResource("/resources/nortsmart/exit1.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(SwingConstants.CENTER);
        btnSalir.setVerticalAlignment(SwingConstants.TOP);
        btnSalir.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(180, 5, 90, 50);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/resources/nortsmart/ok1.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGrabar.setVerticalAlignment(SwingConstants.TOP);
        btnGrabar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGrabar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel9.add(btnGrabar);
        btnGrabar.setBounds(90, 5, 90, 50);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/resources/nortsmart/New1.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 5, 90, 50);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);

        // Because a preferred size of 600x220 was set on the dialog, pack sizes the dialog to
        // that.
        pack();
    }//GEN-END:initComponents

    private void btnNuevoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed
      
    /**
     * Both fields are checked, so both markers are refreshed in one call. For example, full "ABC"
     * and short "" returns false, with "*" only beside the short description. Text made only of
     * spaces is not empty and passes.
     */
    boolean validar(){
    boolean conforme = true;
    if(txtDescCompleta.getText().isEmpty()){
        conforme = false;
        LblDescComp.setText("*");
    }else{
        LblDescComp.setText("");      
    }
    if(txtDescCorta.getText().isEmpty()){
        conforme = false;
        LblDescCort.setText("*");
    }else{
        LblDescCort.setText("");
    }
    return conforme;
    }
    /**
     * Unlike Escape, which only hides, this also disposes the dialog.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * At 99 characters a keystroke is still accepted and makes 100; once the text is at 100, each
     * typed character is consumed.
     */
    private void txtDescCompletaKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
        if(txtDescCompleta.getText().length()==100){
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    /**
     * Same rule as the full description, with a limit of 50 characters.
     */
    private void txtDescCortaKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtDescCortaKeyTyped
        if(txtDescCorta.getText().length()==50){
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    /**
     * Standalone launcher that opens an insert-mode dialog under Nimbus when that look and feel is
     * installed.
     */
    public static void main(String args[]) {
        try 
        {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
            {
                // If Nimbus is not installed, the loop ends without a match and the default look
                // and feel stays.
                if ("Nimbus".equals(info.getName())) 
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } 
        catch (ClassNotFoundException ex) 
        {
            Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (InstantiationException ex) 
        {
            Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (IllegalAccessException ex) 
        {
            Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (javax.swing.UnsupportedLookAndFeelException ex) 
        {
            Logger.getLogger(frmNewSistPrivadoPens.class.getName()).log(Level.SEVERE, null, ex);
        }
        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Owned by a new JFrame that is never shown.
                frmNewSistPrivadoPens dialog = new frmNewSistPrivadoPens(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    // Fires only on a title-bar close request, not when Escape or Salir hides the
                    // dialog.
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * JDialog calls this while it is being constructed, so these bindings exist before
     * initComponents runs.
     */
    @Override
    protected JRootPane createRootPane() {
        // Escape only hides the dialog; it is not disposed.
        ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
        setVisible(false);
        }
        };
        ActionListener F5 = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
        Guardar();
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
        // WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 work whichever component in the dialog
        // has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel LblDescComp;
    /**
     * Red "*" marker beside the short description.
     */
    private JLabel LblDescCort;
    private JButton btnGrabar;
    private JButton btnNuevo;
    private JButton btnSalir;
    /**
     * Declared as a raw JComboBox so that its placeholder model can be swapped for cboEstado.
     */
    private JComboBox cmdEstado;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel9;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JTextField txtDescCompleta;
    private JTextField txtDescCorta;
    private JTextField txtIdGrupo;
    // End of variables declaration//GEN-END:variables
}
