/*
 * Modal dialog for creating or editing one colour record: a read-only code, a full description, a
 * short description and a state chosen from a combo. Both constructors build the same form, hook
 * arrow and Enter navigation onto the header fields, and start a background load of states; the
 * edit constructor first copies the given row into the fields. Saving runs Guardar, then validar,
 * then grabar, which packs the form into an IdSistema and passes it to LogColores.Grabar. An "Ok"
 * reply either closes the dialog (edit) or clears the form for another entry. Escape, F5 and F2 on
 * the root pane hide the dialog, save, and start a new record.
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import sysgrif.logic.mantenimiento.LogColores;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewColor extends javax.swing.JDialog {
  private IdSistema IdS;
  private LogPersona LogP;
  private int op=1;                             //1 Nuevo Registro, 2 Editar Registro
  private LogColores LogC;
  private ListTableModel tblE;                 //guardara estados
  /**
   * Built only in the worker's done(), so it stays null until the states arrive or if loading
   * fails; Guardar checks for that null before saving.
   */
  private ComboBoxDataModel cboEstado;
  /**
   * Filled only by the edit constructor from data[3], and selected in the combo once the states
   * load when op is 2.
   */
  private int idestado;
  Gutil format = new Gutil();
  /**
   * Constructor for a new record: op is forced to 1, and the state combo is filled asynchronously,
   * so its selection is not ready when this returns.
   */
  public frmNewColor(java.awt.Frame parent,boolean modal){
        super(parent,modal);
        this.initComponents();
        pnlBotones.setBorder(BorderFactory.createMatteBorder( 1, 0, 0, 0, new Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder( 1, 1, 1, 1, new Color(153, 153, 153)));
      
        op=1;
        LlenarEstado();
      
        txtDescCompleta.requestFocus();         
         // Only direct children of pnlCab get the listener; Teclas picks the next field by event
         // source, so labels and the read-only code field are simply ignored.
         Component[] componentes = this.pnlCab.getComponents();
            for (int i = 0; i < componentes.length; i++) {
                componentes[i].addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyPressed(java.awt.event.KeyEvent evt) {
                      Teclas(evt);
                    }});}	
    }
  /**
   * Edit constructor: data must hold at least four elements in the order code, full description,
   * short description and state id, with the state id parseable as an int; a shorter list or a
   * non-numeric state throws before the dialog is usable.
   */
  public frmNewColor(java.awt.Frame parent,boolean modal,int op,ArrayList data){
        super(parent,modal);
        this.initComponents();
        pnlBotones.setBorder(BorderFactory.createMatteBorder( 1, 0, 0, 0, new Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder( 1, 1, 1, 1, new Color(153, 153, 153)));
          // 1 -> nuevo registro - 2 -> editar registro
        this.op=op;       
        txtIdGrupo.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());        
        // Set before LlenarEstado starts so done() can preselect it when op is 2.
        idestado=Integer.valueOf(data.get(3).toString());
        LlenarEstado();
     
         Component[] componentes = this.pnlCab.getComponents();
            for (int i = 0; i < componentes.length; i++) {
                componentes[i].addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyPressed(java.awt.event.KeyEvent evt) {
                      Teclas(evt);
                    }});}	
    }
 /**
  * Focus chain txtDescCompleta, txtDescCorta, cmdEstado, btnGrabar: Enter or Down moves forward
  * between the text fields, Enter or Right leaves the combo, and Up or Left step back once. Each
  * check tests the event's source, which stays the same after focus moves, so Enter in
  * txtDescCompleta jumps exactly one field and not two.
  */
 private void Teclas(java.awt.event.KeyEvent evt) {
     if((evt.getKeyCode()==KeyEvent.VK_ENTER)||(evt.getKeyCode()==KeyEvent.VK_DOWN)){
         if(evt.getSource()==txtDescCompleta)txtDescCorta.requestFocus();
         if(evt.getSource()==txtDescCorta)cmdEstado.requestFocus();
     }       
    if ((evt.getKeyCode()==KeyEvent.VK_ENTER)||(evt.getKeyCode()==KeyEvent.VK_RIGHT))
         if(evt.getSource()==cmdEstado)btnGrabar.requestFocus();    
    if(evt.getKeyCode()==KeyEvent.VK_UP)  
        if(evt.getSource()==txtDescCorta)txtDescCompleta.requestFocus();
    if(evt.getKeyCode()==KeyEvent.VK_LEFT)
        if(evt.getSource()==cmdEstado)txtDescCorta.requestFocus();
    
 }
 /**
  * Builds a fresh IdSistema on every save; the user id, both axes and the PC name are fixed here
  * rather than taken from the form.
  */
 private void  grabar(){
       IdS=new IdSistema();
       LogC=new LogColores(format.paramsDatabase());
       IdS.setOp(op);
       IdS.setCodigo(txtIdGrupo.getText());
       IdS.setNombreLargo(txtDescCompleta.getText());
       IdS.setNombreCorto(txtDescCorta.getText());
       // The selected combo value must print as an integer, as the state ids from LlenarEstado do.
       IdS.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
       IdS.setId_usuario("1");
       if(op==1) IdS.setAccion("Insert");  else IdS.setAccion("Update");
       IdS.setTabla("TBL_COLOR");
       IdS.setEje_x("1");
       IdS.setEje_y("1");
       IdS.setPcnombre(null);
       
       // The reply's first element decides success by a case-insensitive match on "Ok"; otherwise
       // the whole array is shown, one element per line, as JOptionPane does with an Object[]
       // message.
       Object[] obj=LogC.Grabar(IdS);
       if(obj[0].toString().equalsIgnoreCase("Ok")){
            JOptionPane.showMessageDialog(this,"Operación procesada exitosamente ...!!!");
          // After an edit the dialog only hides; after an insert Nuevo clears the form and keeps
          // op at 1 for the next record.
          if(op==2)this.setVisible(false);
          else {Nuevo();txtDescCompleta.requestFocus();}
          
       } else JOptionPane.showMessageDialog(this, obj); 
       
  }
   /**
    * doInBackground runs the state query off the event thread, limited by the condition to ids 1
    * and 2; done() runs back on the event thread, where it is safe to replace the combo's model.
    * If get() fails, cboEstado is never assigned and a message is shown; the other exception
    * branches are only logged.
    */
   private void LlenarEstado(){
        SwingWorker worker_tipventa = new SwingWorker<ListTableModel,Void>(){
            private LogCommon LogCm ;   
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS= new IdSistema();
                LogCm = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" where id_estado in (1,2)");
                tblE = LogCm.v_listar_estado(IdS);
                return tblE;
            }
            @Override
            protected void done(){
                try {
                    tblE = get();
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1,0,tblE);
                    cmdEstado.setModel(cboEstado);
                    if(op==2){
                        cboEstado.setSelectedValue(idestado);}
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(frmNewColor.this,"No se pudieron cargar los estados ...!!!","INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        worker_tipventa.execute();    
        
    }
    /**
     * Resetting op to 1 means a save after Nuevo inserts even when the dialog was opened for
     * editing. It relies on cboEstado already built by LlenarEstado, and selects state 1.
     */
    private void Nuevo(){
        op=1;
        Gutil.limpiartxt(pnlCab);
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }
  /**
   * Order matters: states must be loaded first, then validar marks empty required fields with "*",
   * and only a fully valid form reaches grabar.
   */
  private void Guardar(){
    if(cboEstado==null){JOptionPane.showMessageDialog(this,"No se pudieron cargar los estados ...!!!","INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);return;}
    if(validar()){
      grabar();
     }else {
           JOptionPane.showMessageDialog(this,"Ingrese datos en los campos obligatorios (*)...!!!","INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE); 
        }
    
       
 }
  @SuppressWarnings("unchecked")
    private void initComponents(){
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
        btnSalir = new JButton();
        btnGrabar = new JButton();
        btnNuevo = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE COLORES");
        setPreferredSize(new Dimension(600, 230));

        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        txtIdGrupo.setEditable(false);
        pnlCab.add(txtIdGrupo);
        txtIdGrupo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("DESCRIPCION COMPLETA :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 22);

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

        // Placeholder items, shown only until LlenarEstado's done() installs the loaded state
        // model.
        cmdEstado.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 87, 120, 24);

        // Empty red markers beside the two description fields; validar puts "*" in them when a
        // field is empty.
        LblDescCort.setForeground(new Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 57, 10, 22);

        LblDescComp.setForeground(new Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 33, 10, 22);

        getContentPane().add(pnlCab, BorderLayout.CENTER);

        // Buttons sit at x 0, 100 and 200 in the order Nuevo, Grabar, Salir inside this 40-pixel
        // strip.
        pnlBotones.setPreferredSize(new Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 1, 100, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGrabar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(100, 1, 100, 38);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png")));
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 100, 38);

        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);

        pack();
    }

    private void btnNuevoActionPerformed(ActionEvent evt) {
       Nuevo();
    }

    private void btnGrabarActionPerformed(ActionEvent evt) {
        Guardar();
    }
  /**
   * Both checks always run, so both markers update in a single pass; a field holding only spaces
   * is not empty and passes.
   */
  boolean validar(){
       boolean conforme=true;
       if(txtDescCompleta.getText().isEmpty()){conforme=false;LblDescComp.setText("*");}else LblDescComp.setText("");
       if(txtDescCorta.getText().isEmpty()){conforme=false;LblDescCort.setText("*");}else LblDescCort.setText("");
      
       return conforme;
  }
    /**
     * Unlike Escape, which only hides the dialog, Salir also disposes it.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {
    this.setVisible(false);
    dispose();
    }

    /**
     * Consuming the typed event blocks the next character once the text is exactly 100 long; text
     * set by the edit constructor or pasted in is not checked here.
     */
    private void txtDescCompletaKeyTyped(KeyEvent evt) {
      if(txtDescCompleta.getText().length()==100){
            evt.consume();
        }
    
    }

    /**
     * Same rule as the full description, with a limit of 50 characters.
     */
    private void txtDescCortaKeyTyped(KeyEvent evt) {
    if(txtDescCorta.getText().length()==50){
            evt.consume();
        }
    
    }
   /**
     * @param args the command line arguments
    */
    public static void main(String args[]) {
       
        // Nimbus is used if installed; any failure to set it is only logged and the default look
        // and feel stays.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewColor.class.getName()).log(Level.SEVERE, null, ex);
        }
       
        // Standalone launch on the event thread with a throwaway owner frame, for a new record;
        // closing the window ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewColor dialog = new frmNewColor(new javax.swing.JFrame(),true);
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
     * JDialog's constructor calls this before initComponents runs, so these bindings exist from
     * the start. WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 fire whichever child has focus; F5
     * and F2 take the same path as the Grabar and Nuevo buttons.
     */
    @Override
    protected JRootPane createRootPane(){
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frmNewColor.this.setVisible(false);
                
            }
        };
         ActionListener  F5= new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
               Guardar();
                
            }
        };
        ActionListener  F2= new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
               Nuevo();
                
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
    private JLabel LblDescComp;
    private JLabel LblDescCort;
    private JButton btnGrabar;
    private JButton btnNuevo;
    private JButton btnSalir;
    /**
     * Raw combo whose model LlenarEstado replaces with a ComboBoxDataModel; grabar reads the
     * selected value through cboEstado, not through this field.
     */
    private JComboBox cmdEstado;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JTextField txtDescCompleta;
    private JTextField txtDescCorta;
    private JTextField txtIdGrupo;      
 
}
