/*
 * Modal dialog that registers or reloads one work-shift assignment: a shift, an island, a date and
 * a collaborator, which Grabar sends to LogGestionturno.GrabarTurno. Data arrives through chained
 * SwingWorkers: the constructor starts CargarIsla, whose done() fills the island combo and then
 * starts CargarTurno, whose done() fills the shift combo and then runs either Listar (op 2, an
 * existing record) or ListarVendedor (op 1, the logged-in person). The workers write shared fields
 * (tblTurno, cboIsla, cboTurno, Id_Colaborador) that the event handlers and Grabar read later.
 * Separately, every edit of txtNompersonal runs a person search whose rows fill a popup table.
 */
package vista.gui.grifo;

import Components.RTable;

import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdGestionturno;
import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.common.LogGestionturno;
import sysgrif.logic.grifo.LogIsla;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;

/**
 * Grabar and the shift-combo handler read models that only exist once the background loaders have
 * finished, so they depend on that load order having completed.
 */
public class frmNewProgrmacionTurno extends javax.swing.JDialog {
    private IdSistema IdS;
    private LogCommon LogC;
    /**
     * Shift rows from LogCommon.v_turno; cmbTurnoActionPerformed indexes it by the combo's
     * selected index, so its row order must match the combo entries built from it.
     */
    private ListTableModel tblTurno;

    private LogIsla LogIs;
    private ListTableModel tblIsla;
    /**
     * Island combo model, created in CargarIsla's done(); Grabar reads its selected value as an
     * Integer id.
     */
    ComboBoxDataModel cboIsla;
    private IdGestionturno IdGest;
    private LogGestionturno LogGest;
    /**
     * Shift combo model, created in CargarTurno's done(); both Listar and Grabar go through it, so
     * it must be set before either runs.
     */
    private ComboBoxDataModel cboTurno;

    /**
     * Grid and scroll pane of the person search popup; they are built in the constructor after
     * initComponents and CargarIsla, because iniCliente needs txtNompersonal to exist.
     */
    private final RTable tblGridCliente;
    private final JScrollPane jScrollCliente;
    private JPopupMenu menucliente;
    private ModelClass ModelCli;

    /**
     * Set only by Seleccionar; Grabar uses it as the title of the success message, so it stays
     * null unless a popup row was chosen.
     */
    private String Id_Cliente;
    /**
     * Becomes 1 once showPopupsearch has run; while it is 1, Teclas no longer moves focus from
     * txtNompersonal to the shift combo. It starts at 0.
     */
    private int op_show;
    /**
     * Collaborator id written by Listar, ListarVendedor and SeccionarVendedor; Grabar sends
     * whatever it holds when saving.
     */
    private String Id_Colaborador;
    Gutil format = new Gutil();
    /**
     * Mode flag: 1 from the first constructor, 2 from the second. CargarTurno uses it to pick
     * which loader runs, and Grabar passes it on through setOp.
     */
    int op;
    /**
     * Key of the record to reload, taken from the second constructor's data; it is passed to
     * Listar as its full match string.
     */
    private String Id_Turno;
    /** Creates new form frmNewProgrmacionTurno */
    public frmNewProgrmacionTurno(java.awt.Frame parent, boolean modal) {
        // initComponents must run before CargarIsla, because the worker's done() writes into
        // cmbIsla.
        super(parent, modal);
        initComponents();
        
        CargarIsla();
        
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        // Writes to the shared UIManager defaults table, so it affects every component that reads
        // this key afterwards, not only this dialog.
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
        desplazamientos();
        // op is assigned after the loaders start. That still works because done() runs on the
        // event thread, and when the dialog is built there, as main does, done() cannot run before
        // the constructor returns.
        op=1;
    }
    /**
     * data must hold at least one element; its first element, as text, becomes Id_Turno. An empty
     * list throws IndexOutOfBoundsException.
     */
    public frmNewProgrmacionTurno(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        
        CargarIsla();
        
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
        desplazamientos();
        Id_Turno=data.get(0).toString();
        op=2;
    }
    
    /**
     * Loads one saved assignment and copies it into the form. The SQL matches the text of
     * id_turno, item, id_colaborador and fecha joined with no separator, so condicion must be
     * exactly that run-together text; for example, turno 3, item 1 and colaborador A7 followed by
     * the date text. Single quotes are doubled before the value is embedded.
     */
    private void Listar(String condicion){
        SwingWorker work=new SwingWorker(){
            private ListTableModel tblGestion;
            private String Item;
            private String fecha;

            @Override
            protected ListTableModel doInBackground() {
               IdGest=new IdGestionturno();
               LogGest=new LogGestionturno(format.paramsDatabase());
               System.err.println(" items : "+condicion);
               IdGest.setCondicion("where id_turno::text || item::text || id_colaborador::text || fecha::text= '"+String.valueOf(condicion).replace("'", "''")+"'");
               tblGestion=LogGest.v_gestionturnos(IdGest);
               return tblGestion;
            }
            @Override
            protected void done() {
                // Results are read from the worker's own field, not through get(). With no
                // matching row nothing in the form changes.
                if (tblGestion.getRowCount()>0) {
                    // Column 11 holds the shift id; it is parsed as an Integer and used to select
                    // by value in the shift combo, so text that is not numeric throws
                    // NumberFormatException.
                    cboTurno.setSelectedValue(Integer.valueOf(tblGestion.getValueAt(0, 11).toString()));
                    // Item and fecha are kept only in this worker's fields; the form gets the date
                    // through txtFecMovimiento.
                    Item=tblGestion.getValueAt(0, 12).toString();
                    Id_Colaborador=tblGestion.getValueAt(0, 13).toString();
                    fecha=tblGestion.getValueAt(0, 0).toString();
                    txtFecMovimiento.setDate(format.getDateStr(fecha));
                    // Column 13 feeds both the id field and Id_Colaborador, and column 2 gives the
                    // displayed name. Setting that text also fires the search listener on
                    // txtNompersonal.
                    txtIdVendedor.setText(tblGestion.getValueAt(0, 13).toString());
                    txtNompersonal.setText(tblGestion.getValueAt(0, 2).toString());
                    
                    
                }
            }
        
        };
        work.execute();
    }
    /**
     * Adds a key listener to each direct child of pnlDatos. txtNompersonal and txtIdVendedor also
     * keep the listeners from initComponents, so both handlers run for each key.
     */
    private void desplazamientos() {
        Component[] componentes = pnlDatos.getComponents();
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
     * Enter or Down inside txtNompersonal moves focus to the shift combo unless the search popup
     * has been shown. Keys in any other component do nothing here.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtNompersonal && op_show != 1) {
                cmbTurno.requestFocus();
            }
        }
    }
    /**
     * An empty condition asks LogIsla for all islands. The background part only fetches; the Swing
     * models are built in done() on the event thread.
     */
    private void CargarIsla(){
        SwingWorker worker=new SwingWorker(){
            @Override
            protected ListTableModel doInBackground() {
               IdS=new IdSistema();
               LogIs=new LogIsla(format.paramsDatabase());
               IdS.setCondicion(""); 
               tblIsla=LogIs.v_isla(IdS);
               return tblIsla;
            }
            @Override
            protected void done() {
                try {
                    cboIsla=new ComboBoxDataModel();
                    cboIsla.CargarDatosProcedure(1, 0, tblIsla);
                    cmbIsla.setModel(cboIsla);
                    // The shift load starts only from here, after the island model is set, so when
                    // Listar or ListarVendedor later run, both combos are filled. If
                    // CargarDatosProcedure throws, this call is skipped and the shift combo and
                    // collaborator never load.
                    CargarTurno();
                    
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }
    /**
     * Same pattern as CargarIsla, for shifts. tblTurno is kept in a field because the shift
     * combo's action handler reads hours from it later.
     */
    private void CargarTurno(){
        SwingWorker worker=new SwingWorker(){
            @Override
            protected ListTableModel doInBackground() {
               IdS=new IdSistema();
               LogC=new LogCommon(format.paramsDatabase());
               IdS.setCondicion(""); 
               tblTurno=LogC.v_turno(IdS);
               return tblTurno;
            }
            @Override
            protected void done() {
                try {
                    cboTurno=new ComboBoxDataModel();
                    cboTurno.CargarDatosProcedure(1, 0, tblTurno);
                    cmbTurno.setModel(cboTurno);
                    // Mode 2 reloads the stored record by Id_Turno. Otherwise the collaborator is
                    // prefilled from frmLogin.Id_Persona, the logged-in person.
                    if (op==2) {
                        Listar(Id_Turno);
                    }else{
                        ListarVendedor(frmLogin.Id_Persona);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }
    /**
     * Opens the seller list and copies its idcopersonal and nom_personal fields. Those reads
     * happen after setVisible(true) returns, which, for a modal dialog, is when it closes; the
     * fields are copied as they are at that moment.
     */
    private void SeccionarVendedor(){
        frmListadoVendedores v=new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtIdVendedor.setText(v.idcopersonal);
        Id_Colaborador=v.idcopersonal;
        txtNompersonal.setText(v.nom_personal);
    }
     /**
      * Looks up one person by exact id_persona, with single quotes doubled. A match fills the name
      * from column 2 and the id from column 0; no match, for example an id that does not exist,
      * opens the seller picker instead.
      */
     private void ListarVendedor(String idpersona){
        SwingWorker worker=new SwingWorker() {
           private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;
            
            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                IdPer.setCondicion(" where id_persona='"+String.valueOf(idpersona).replace("'", "''")+"' order by id_persona"); 
                LogPer= new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }
            @Override
            protected void done() {
                if (tblPer.getRowCount()>0) {
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                    txtIdVendedor.setText(tblPer.getValueAt(0, 0).toString());
                    Id_Colaborador=tblPer.getValueAt(0, 0).toString();
                }else{
                    SeccionarVendedor();
                }
                try {
                    // Calls the worker's inherited finalize(); any Throwable is logged under
                    // frmNewFacturacion's logger name.
                    finalize();
                } catch (Throwable ex) {
                     Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        
        };
        worker.execute();
    }
     /**
      * Builds the assignment from the form and saves it on the calling thread, so the dialog waits
      * for GrabarTurno. Item, estado and sucursal are fixed at 1, observacion is empty, and
      * asistio and turno_cerrado start false.
      */
     private void Grabar(){
         IdGest=new IdGestionturno();
         LogGest=new LogGestionturno(format.paramsDatabase());
         
         IdGest.setOp(op);
         // Needs a selected shift; the selected value's text must parse as an Integer.
         IdGest.setId_turno(Integer.valueOf(cboTurno.getSelectedValue().toString()));
         IdGest.setItem(1);
         // Timestamp.toString gives the JDBC form yyyy-mm-dd hh:mm:ss.fffffffff. A date picked at
         // midnight therefore ends in 00:00:00.0.
         IdGest.setFecha(new Timestamp(new DateTime(txtFecMovimiento.getDate()).GetDate().getTime()).toString());
         IdGest.setFecha_registro("");
         IdGest.setId_usuario(frmLogin.Id_Usuario);
         IdGest.setId_estado(1);
         // May still be null if no loader or picker has set it.
         IdGest.setId_colaborador(Id_Colaborador);
         IdGest.setObservacion("");
         IdGest.setAsistio(false);
         IdGest.setTurno_cerrado(false);
         IdGest.setId_sucursal(1);
         IdGest.setId_Isla(Integer.valueOf(cboIsla.getSelectedValue().toString()));
         Object[] obj=LogGest.GrabarTurno(IdGest);
         // A first element equal to "Ok" means success. Any other result shows the whole returned
         // array in a message box.
         if (obj[0].equals("Ok")) {
         JOptionPane.showMessageDialog(rootPane, "El proceso de apertura de turnos ha sido defectuado con exito", Id_Cliente, JOptionPane.INFORMATION_MESSAGE);
         }else{
              JOptionPane.showMessageDialog(rootPane, obj);
         }
     }
    
    /**
     * NetBeans-generated layout. Both panels use a null layout with absolute setBounds positions,
     * and the combos hold placeholder items until the loaders replace their models.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cmbTurno = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        txtHoraini = new javax.swing.JTextField();
        txtHoraFin = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtFecMovimiento = new com.toedter.calendar.JDateChooser();
        jTextField4 = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        cmbIsla = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        cmbIsla1 = new javax.swing.JComboBox<>();
        txtNompersonal = new javax.swing.JTextField();
        txtIdVendedor = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registrar turnos");
        setPreferredSize(new java.awt.Dimension(547, 250));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel1.setPreferredSize(new java.awt.Dimension(425, 40));
        jPanel1.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png"))); // NOI18N
        jButton1.setText("Grabar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(10, 3, 100, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png"))); // NOI18N
        jButton2.setText("Cancelar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);
        jButton2.setBounds(110, 3, 103, 30);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        pnlDatos.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Colaborador");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(5, 20, 90, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Turno :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(5, 50, 90, 26);

        // The placeholder items stay until CargarTurno installs cboTurno. Setting a model can also
        // fire cmbTurnoActionPerformed.
        cmbTurno.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbTurno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTurnoActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbTurno);
        cmbTurno.setBounds(110, 50, 100, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Hora Inicio :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(210, 50, 70, 26);
        pnlDatos.add(txtHoraini);
        txtHoraini.setBounds(290, 50, 70, 26);
        pnlDatos.add(txtHoraFin);
        txtHoraFin.setBounds(430, 50, 90, 26);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Hora Fin :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(360, 50, 60, 26);

        jLabel5.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Glosa :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(10, 140, 80, 26);
        pnlDatos.add(txtFecMovimiento);
        txtFecMovimiento.setBounds(110, 110, 100, 26);
        pnlDatos.add(jTextField4);
        jTextField4.setBounds(110, 140, 410, 26);

        jLabel6.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Fecha :");
        pnlDatos.add(jLabel6);
        jLabel6.setBounds(40, 110, 70, 26);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Isla :");
        pnlDatos.add(jLabel7);
        jLabel7.setBounds(370, 80, 50, 26);

        cmbIsla.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbIsla);
        cmbIsla.setBounds(430, 80, 90, 26);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Caja :");
        pnlDatos.add(jLabel8);
        jLabel8.setBounds(10, 80, 90, 26);

        cmbIsla1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbIsla1);
        cmbIsla1.setBounds(110, 80, 250, 26);

        // Forwards to txtNompersonalKeyPressed and txtNompersonalKeyTyped. The listener from
        // desplazamientos runs as well.
        txtNompersonal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNompersonalKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNompersonalKeyTyped(evt);
            }
        });
        pnlDatos.add(txtNompersonal);
        txtNompersonal.setBounds(200, 20, 290, 22);

        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyTyped(evt);
            }
        });
        pnlDatos.add(txtIdVendedor);
        txtIdVendedor.setBounds(110, 20, 90, 22);

        getContentPane().add(pnlDatos, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Copies the start and end hours (columns 2 and 3) of the shift row at the combo's selected
     * index. This needs tblTurno loaded and a selection; index -1 is not a valid row.
     */
    private void cmbTurnoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbTurnoActionPerformed
        txtHoraini.setText(tblTurno.getValueAt(cmbTurno.getSelectedIndex(), 2).toString());
        txtHoraFin.setText(tblTurno.getValueAt(cmbTurno.getSelectedIndex(), 3).toString());
    }//GEN-LAST:event_cmbTurnoActionPerformed

    /**
     * Confirms the save first: it needs a date, formats it in long form for the prompt, and calls
     * Grabar only on Yes.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
       
        // The day and month names come from the JVM's default locale.
        SimpleDateFormat formateador = new SimpleDateFormat("EEEE dd 'de' MMMM 'del' yyyy");
        if (txtFecMovimiento.getDate() == null) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione una fecha");
            return;
        }
        String fecha = formateador.format(txtFecMovimiento.getDate());

        // This local op holds the dialog's answer and hides the field op. Grabar still reads the
        // field, so the mode is unaffected.
        int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea iniciar "
                + "\nTURNO : " + cboTurno.getSelectedItem()
                + "\nISLA : " + cboIsla.getSelectedItem()
                + "\nUSUARIO : " + frmLogin.USUARIO
                + "\nGRIFERO : " + txtNompersonal.getText()
                + "\nFECHA : " + fecha
                + "?"
                + "\n confirmación requerida", "", JOptionPane.YES_NO_OPTION);

        if (op == JOptionPane.YES_OPTION) {
            Grabar();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtNompersonalKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNompersonalKeyPressed
    }//GEN-LAST:event_txtNompersonalKeyPressed

    private void txtNompersonalKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNompersonalKeyTyped
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            evt.consume();
        }
    }//GEN-LAST:event_txtNompersonalKeyTyped

    /**
     * Only hides the dialog, which lets a caller blocked on a modal setVisible(true) continue.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * F1 always opens the seller picker. Enter looks up the typed id, or opens the picker when the
     * field is blank.
     */
    private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedorKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtIdVendedor.getText())) {
                ListarVendedor(txtIdVendedor.getText());
            }else{
               SeccionarVendedor();
            }
        }
    }//GEN-LAST:event_txtIdVendedorKeyPressed

    private void txtIdVendedorKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedorKeyTyped
    }//GEN-LAST:event_txtIdVendedorKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Switches to Nimbus if it is installed; otherwise the current look and feel stays.
        // Failures are only logged.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Built on the event thread, which keeps op set before the loaders' done() methods
                // run.
                frmNewProgrmacionTurno dialog = new frmNewProgrmacionTurno(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // In this standalone launch, closing the dialog ends the JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
     /**
      * Builds the person search popup: a grid in a scroll pane inside a JPopupMenu. It is shown
      * only through showPopupsearch. Every text change in txtNompersonal, including setText calls
      * made by the loaders, starts a new search.
      */
     private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(550, 250));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(Color.decode("#999999")));
        menucliente.add(jScrollCliente);
        txtNompersonal.setBorder(BorderFactory.createLineBorder(Color.decode("#999999")));
        jScrollCliente.setBorder(BorderFactory.createLineBorder(Color.decode("#999999")));
        Cabecera();
        setJTexFieldChanged_cliente(txtNompersonal);
        // Forma en la que se realizan los movimientos en la grilla
        tblGridCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                }
            }
        });
    }

    /**
     * Seven columns, in the same order as the row arrays built in CargarCliete.
     */
    private void Cabecera() {
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("ESTADO");
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
    }
    private IdPersona IdP;
    private LogPersona LogP;
    /**
     * The last applied search result. Seleccionar reads it by the grid's selected row, which works
     * because grid rows are added in this model's order without sorting.
     */
    private ListTableModel tblPer;
    /**
     * The most recently started search worker. Older workers compare themselves to it and drop
     * their results.
     */
    private SwingWorker ultimoListado;
     /**
      * Matches the text case-insensitively anywhere in doc_persona, nombre_razon and
      * razon_comercial joined together; typing "ab", for example, searches for '%AB%'. Each
      * keystroke starts a worker, and the local IdP and LogP hide the fields of the same name.
      */
     private void CargarCliete(final String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) "
                        + "ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                // Workers can finish out of order; only the latest one may fill the grid, so a
                // slow earlier search cannot overwrite newer results.
                if (this != ultimoListado) {
                    return;
                }
                tblPer = resultado;
                // Clears the old rows before the refill, so an empty result leaves the grid empty.
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    // Maps source columns 0, 1, 2, 3, 10, 11 and 18 onto the seven grid headers.
                    ModelCli.addRow(new Object[]{
                        tblPer.getValueAt(i, 0),
                        tblPer.getValueAt(i, 1),
                        tblPer.getValueAt(i, 2), tblPer.getValueAt(i, 3),
                        tblPer.getValueAt(i, 10),
                        tblPer.getValueAt(i, 11),
                        tblPer.getValueAt(i, 18)
                    });
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Needs a selected grid row, because row -1 is not valid in tblPer. Setting the name text
     * starts another search through the document listener.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtNompersonal.setText(tblPer.getValueAt(row, 2).toString());
        menucliente.setVisible(false);
    }
    /**
     * Only insert and remove events start a search; attribute-only CHANGE events are ignored.
     * setText on a non-empty field produces a remove and then an insert, so two searches start and
     * the second one wins.
     */
    private void setJTexFieldChanged_cliente(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            private void printIt(DocumentEvent documentEvent) {
                DocumentEvent.EventType type = documentEvent.getType();
                if (!type.equals(DocumentEvent.EventType.CHANGE)) {
                    if (type.equals(DocumentEvent.EventType.INSERT)) {
                        ChangedCliente();
                    } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                        ChangedCliente();
                    }
                }
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void ChangedCliente() {
        CargarCliete(txtNompersonal.getText());
    }

    /**
     * Shows the popup relative to the dialog, then moves it 25 pixels below c's screen position,
     * and gives focus back to c so typing continues. It also turns on op_show, which stops Teclas
     * from moving focus.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        this.op_show = 1;
    }
     
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbIsla;
    private javax.swing.JComboBox cmbIsla1;
    private javax.swing.JComboBox cmbTurno;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JPanel pnlDatos;
    private com.toedter.calendar.JDateChooser txtFecMovimiento;
    private javax.swing.JTextField txtHoraFin;
    private javax.swing.JTextField txtHoraini;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtNompersonal;
    // End of variables declaration//GEN-END:variables

}
