/*
 * A modal dialog for creating or editing one concept record. Origin and state choices are loaded
 * from the database by background workers, and the form is saved through LogCommon.GrabarConcepto.
 * The field op picks the mode: 1 inserts and 2 updates, and the second constructor preloads the
 * form from a row list before the combo boxes load. Loading is chained, because the origin
 * worker's done() starts the state worker. Saving always goes Guardar, then validar, then grabar,
 * and Guardar is reached from the Grabar button or F5. Arrow and Enter keys move focus through
 * Teclas, F2 clears the form and Escape hides the dialog.
 */
package vista.gui.mantenimiento;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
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

import sysgrif.ident.common.IdCommon;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewConcepto extends javax.swing.JDialog {

    
    /**
     * Mode flag: 1 means insert and 2 means update. It sets the action name sent by grabar,
     * whether the loaded combos preselect idOrigen and idestado, and whether the dialog hides
     * after a successful save. Nuevo sets it back to 1.
     */
    private  int op=1;
    /**
     * LogC and IdC are replaced each time by both workers' doInBackground and by grabar, so none
     * of them relies on a value left by another.
     */
    private LogCommon LogC;
    /**
     * Query results are stored in doInBackground and read back in done() instead of through get(),
     * so each model is built from whatever the last query stored.
     */
    private ListTableModel tblE ;
    private ListTableModel tblOri ;
    /**
     * Models are created only in the workers' done(). Until then cboEstado is null, and grabar and
     * Nuevo read it, so both expect loading to have finished.
     */
    private ComboBoxDataModel cboEstado;
    private ComboBoxDataModel cboOrigen;
    /**
     * Preselection values, set only by the edit constructor and applied once the matching combo
     * has loaded and op is 2.
     */
    private int idestado;
    private String idOrigen;
    private IdCommon IdC;
    /**
     * Supplies the database parameters for every LogCommon and the company id for saves.
     */
    Gutil format = new Gutil();

    /** Creates new form frmNewConcepto */
    public frmNewConcepto(java.awt.Frame parent, boolean modal) {
        
        super(parent, modal);
        initComponents();
        // A one-pixel grey line under the field panel separates it from the button bar, and the
        // root pane gets a matching frame on all four sides.
        pnlCab.setBorder( BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153) ) );
        getRootPane().setBorder( BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153) ) );
        op=1;
        // Returns at once: the combos are filled later on the event thread, so their designer
        // placeholder items show until the query ends.
        LlenarOrigen();
        cmdOrigen.requestFocus();
        // Only direct children of pnlCab get the navigation listener. The buttons live in
        // pnlBotones, so Teclas never sees their keys.
        java.awt.Component[] componentes=pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent evt) {
                    frmNewConcepto.this.Teclas(evt);
                }
            });            
        }
    }
    
    /**
     * Edit constructor. data holds the row by index: 0 id, 1 long description, 2 short
     * description, 3 transaction type, 4 comment, 5 origin id, 6 budget, 7 days, 8 adjust flag, 9
     * state id. Indexes 4, 6, 7 and 8 may be null, while 0, 1, 2, 3, 5 and 9 are dereferenced
     * directly.
     */
    public frmNewConcepto(java.awt.Frame parent, boolean modal,int op,ArrayList data) {
        
        super(parent, modal);
        initComponents();
        pnlCab.setBorder( BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153) ) );
        getRootPane().setBorder( BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153) ) );
        // Callers pass 2 here for editing. That keeps the "Update" action and makes the combos
        // select the stored origin and state.
        this.op=op;
        txtId.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Kept for LlenarEstado's done(), which selects it once the state combo is filled.
        idestado=Integer.valueOf(data.get(9).toString());
        // "I" selects INGRESO (index 0), and any other code selects SALIDA. grabar maps the
        // indexes back the same way.
        if (data.get(3).toString().equals("I")) {
            cmdTipoTrans.setSelectedIndex(0);
        }else{
            cmdTipoTrans.setSelectedIndex(1);
        }
        
        // A null flag is read as false. parseBoolean gives true only for "true" in any letter
        // case, so "1" or "S" would also leave the box unchecked.
        chkAjustar.setSelected(Boolean.parseBoolean(data.get(8)==null?"false":data.get(8).toString()));
        // Must be set before LlenarOrigen, because that worker's done() reads it to preselect the
        // origin.
        idOrigen=data.get(5).toString();
        LlenarOrigen();
        cmdOrigen.requestFocus();
        java.awt.Component[] componentes=pnlCab.getComponents();
        for (java.awt.Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    frmNewConcepto.this.Teclas(evt);
                }
            });
        }
        // A null day count shows as 0. Otherwise the value is parsed as a double, passed through
        // Gutil.Redondear with zero decimals, and the result is shown as text.
        txtnroDias.setText(Gutil.Redondear(Double.parseDouble(data.get(7)==null?"0":data.get(7).toString()),0)+"");
        txtPresupuesto.setText(data.get(6)==null?"":data.get(6).toString());
        txtComentario.setText(data.get(4)==null?"":data.get(4).toString());
    }
    
    /**
     * Focus map for the field panel. Enter or Down moves forward from text fields, and Enter or
     * Right moves forward from combos, leaving Down free for the list. Up and Left move back. The
     * forward order is origin, long description, short description, transaction type, budget,
     * days, comment, state, then the Grabar button.
     */
    private void Teclas(KeyEvent evt){
        if ((evt.getKeyCode()==KeyEvent.VK_ENTER) || (evt.getKeyCode()==KeyEvent.VK_DOWN)) {
            if (evt.getSource()==txtDescCompleta) {
                txtDescCorta.requestFocus();
            }
            if (evt.getSource()==txtDescCorta) {
                cmdTipoTrans.requestFocus();
            }
            if (evt.getSource()==txtPresupuesto) {
                txtnroDias.requestFocus();
            }
            if (evt.getSource()==txtnroDias) {
                txtComentario.requestFocus();
            }
            if (evt.getSource()==txtComentario) {
                cmdEstado.requestFocus();
            }
        }
        
        // Combos advance on Right instead of Down, so arrowing through a combo's items does not
        // leave it.
        if ((evt.getKeyCode()==KeyEvent.VK_ENTER) || (evt.getKeyCode()==KeyEvent.VK_RIGHT)) {
            if (evt.getSource()==cmdOrigen) {
                txtDescCompleta.requestFocus();
            }
            if (evt.getSource()==cmdTipoTrans) {
                txtPresupuesto.requestFocus();
            }
            
            if (evt.getSource()==cmdEstado) {
                btnGrabar.requestFocus();
            }
        }
        
        if ((evt.getKeyCode()==KeyEvent.VK_UP)  ) {
            if (evt.getSource()==txtDescCorta) {
                txtDescCompleta.requestFocus();
            }
            // Up from the comment goes to the budget field, skipping the days field.
            if (evt.getSource()==txtComentario) {
                txtPresupuesto.requestFocus();
            }
            
            if (evt.getSource()==txtPresupuesto) {
                cmdTipoTrans.requestFocus();
            }
            
            
            if (evt.getSource()==txtDescCompleta) {
                cmdOrigen.requestFocus();
            }
        }
        
        if ((evt.getKeyCode()==KeyEvent.VK_LEFT)  ) {
            if (evt.getSource()==cmdEstado) {
                txtComentario.requestFocus();
            }
            if (evt.getSource()==cmdTipoTrans) {
                txtDescCorta.requestFocus();
            }
        }
    }
    
    /**
     * Copies the form into a fresh IdCommon, sends it to GrabarConcepto and reports the result. It
     * runs only after validar has passed, so both descriptions are non-empty and both numeric
     * fields hold some text.
     */
    private void grabar(){
    
        IdC=new IdCommon();
        LogC=new LogCommon(format.paramsDatabase());  
        IdC.setOp(op); 
        // A new record has an empty code field and is sent with id 0. In edit mode the code comes
        // from data.get(0).
        IdC.setId(Integer.valueOf(txtId.getText().length()>0?txtId.getText():"0"));
        IdC.setNombreLargo(txtDescCompleta.getText());
        IdC.setNombreCorto(txtDescCorta.getText()); 
        IdC.setComentario(txtComentario.getText()); 
        // Reads the selected key from the loaded model, not the display text, so the state and
        // origin combos must already hold database models.
        IdC.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString())); 
        IdC.setIdorigen(cboOrigen.getSelectedValue().toString());
        // Mirrors the constructor's mapping: index 0 (INGRESO) is sent as "I" and index 1 (SALIDA)
        // as "S".
        IdC.setTipoTransac(cmdTipoTrans.getSelectedIndex()==0?"I":"S");
        try {
            // BigDecimal(double) keeps the double's exact binary value, so typing 0.1 stores
            // 0.1000000000000000055511151231257827021181583404541015625. Text that does not parse
            // shows the error and returns before anything is saved.
            IdC.setPresupuesto(new BigDecimal(Double.parseDouble(txtPresupuesto.getText())));
            IdC.setPresu_dias(new BigDecimal(Double.parseDouble(txtnroDias.getText())));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Ingrese valores numéricos en PRESUPUESTO y NRO. DIAS...!!!",
                    "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            return;
        }
        IdC.setAjustar(chkAjustar.isSelected());
        // The company id comes from Gutil as text and is parsed to an int, so a non-numeric value
        // throws here.
        IdC.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdC.setId_usuario("1");
        // Any op other than 1 is sent as "Update".
        if (op == 1) {
            IdC.setAccion("Insert");
        } else {
            IdC.setAccion("Update");
        }
        IdC.setTabla("TBL_CONCEPTO");
        IdC.setEje_x("1");
        IdC.setEje_y("1");
        IdC.setPcnombre(null);
 
        // The first element of the result decides the outcome: "Ok" in any letter case means
        // success. On any other value the whole array goes to JOptionPane, which shows each
        // element as its own line.
        Object obj[] = LogC.GrabarConcepto(IdC);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // After an update the dialog hides. After an insert the form is cleared and op stays
            // 1, so the next save inserts again.
            if (op == 2) {
                setVisible(false);
            } else {

                Nuevo();
                txtDescCompleta.requestFocus();
            }
        } else {
            JOptionPane.showMessageDialog(this, obj);
        }
    }
    
    /**
     * Runs the origin query off the event thread. Swing runs done() back on the event thread,
     * where the combo model is built, the stored origin is selected in edit mode, and the state
     * load starts.
     */
    private void LlenarOrigen(){  
        SwingWorker worker = new SwingWorker() {
        @Override
        protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                // Passed to v_origen as the query condition, ordering rows by id_origen.
                IdC.setCondicion("order by id_origen");
                tblOri = LogC.v_origen(IdC);
                return tblOri;
            }

            @Override
            protected void done() {
                try {
                    //llenar combo origen
                     cboOrigen=new ComboBoxDataModel();
                   cboOrigen.CargarDatosProcedure(1, 0, tblOri);
                   cmdOrigen.setModel(cboOrigen);
                   
                   // In insert mode no origin is preselected, so the model's default selection is
                   // kept.
                   if (op==2) {
                        cboOrigen.setSelectedValue(idOrigen);
                    }
                    
                    // Started here so the two loads run one after the other. If
                    // CargarDatosProcedure throws above, this line is skipped and the state combo
                    // keeps its placeholder items.
                    LlenarEstado();
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
        }
    
    /**
     * Same pattern as LlenarOrigen, for the state combo. It is started only from LlenarOrigen's
     * done(), never on its own.
     */
    private void LlenarEstado(){
          final SwingWorker worker_tipventa = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                // Restricts the state list to ids 1 and 2.
                IdC.setCondicion(" where id_estado in (1,2)");
                tblE = LogC.v_listar_estado(IdC);
                return tblE;
            }

            @Override
            protected void done() {
                try {
                    //llenar combo estado
                     cboEstado=new ComboBoxDataModel();
                   cboEstado.CargarDatosProcedure(1, 0, tblE);
                   cmdEstado.setModel(cboEstado);
                   if (op==2) {
                           // Selection is by value, using the integer read from data.get(9).
                           cboEstado.setSelectedValue(idestado);
                    }
                   
                   
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewConcepto.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
    }
    
    /**
     * Clears pnlCab's fields through Gutil.limpiartxt and sets op back to 1, so the next save
     * inserts. State 1 is then selected. It is reached from the Nuevo button, F2, and a successful
     * insert.
     */
    private void Nuevo(){
        Gutil.limpiartxt(pnlCab);
        op=1;
        // Needs the state model to be loaded. Pressing F2 before LlenarEstado has finished finds
        // cboEstado null.
        cboEstado.setSelectedValue(1);
        txtDescCompleta.requestFocus();
    }
    
    /**
     * Shared by the Grabar button and F5, so both apply the same required-field check before
     * grabar.
     */
    private void Guardar(){
        if (validar() ) {
            grabar();
        }else{
            JOptionPane.showMessageDialog(this,"Ingrese datos en los campos obligatorios (*)...!!!",
                    "INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescCompleta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmdEstado = new javax.swing.JComboBox();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        txtComentario = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        cmdOrigen = new javax.swing.JComboBox();
        jLabel5 = new javax.swing.JLabel();
        txtPresupuesto = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtnroDias = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        cmdTipoTrans = new javax.swing.JComboBox();
        jLabel8 = new javax.swing.JLabel();
        chkAjustar = new javax.swing.JCheckBox();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // Closing through the title bar disposes the dialog, while Escape (see createRootPane)
        // only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE CONCEPTOS");
        setPreferredSize(new java.awt.Dimension(600, 350));

        // Null layout: every field is placed by the setBounds calls below, so resizing the dialog
        // does not move them.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only: the code is filled only from the edit row, and a new record sends 0.
        txtId.setEditable(false);
        pnlCab.add(txtId);
        txtId.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DESCRIPCION COMPLETA :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 58, 150, 22);

        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 58, 370, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("DESCRIPCION CORTA :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 82, 150, 22);

        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlCab.add(txtDescCorta);
        txtDescCorta.setBounds(166, 81, 370, 22);

        // Placeholder items, replaced by the database model in LlenarEstado's done().
        cmdEstado.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdEstado);
        cmdEstado.setBounds(166, 216, 120, 24);

        // Empty until validar writes "*" next to a missing short description. The label beside the
        // long description works the same way.
        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 81, 10, 22);

        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 58, 10, 22);

        txtComentario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtComentarioKeyTyped(evt);
            }
        });
        pnlCab.add(txtComentario);
        txtComentario.setBounds(166, 154, 370, 60);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("COMENTARIO[OBS.] :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 154, 150, 22);

        // Placeholder items, replaced by the origin model in LlenarOrigen's done().
        cmdOrigen.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmdOrigen);
        cmdOrigen.setBounds(166, 33, 370, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("ORIGEN :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(0, 33, 150, 22);

        txtPresupuesto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtPresupuestoKeyTyped(evt);
            }
        });
        pnlCab.add(txtPresupuesto);
        txtPresupuesto.setBounds(166, 130, 120, 22);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("PRESUPUESTO :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 130, 150, 22);

        txtnroDias.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtnroDiasKeyTyped(evt);
            }
        });
        pnlCab.add(txtnroDias);
        txtnroDias.setBounds(360, 130, 60, 22);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("NRO. DIAS :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(290, 130, 70, 22);

        // Item order matters: index 0 stands for the "I" code and index 1 for "S", both in the
        // edit constructor and in grabar.
        cmdTipoTrans.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "INGRESO", "SALIDA" }));
        pnlCab.add(cmdTipoTrans);
        cmdTipoTrans.setBounds(166, 104, 120, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("TIPO DE TRANSACCION :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 104, 150, 22);

        chkAjustar.setText("Ajustar decimales");
        pnlCab.add(chkAjustar);
        chkAjustar.setBounds(420, 130, 110, 23);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // The button bar also uses absolute bounds. Its 40-pixel preferred height sets the bar's
        // height at the dialog's bottom edge.
        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        // Icons are loaded from the classpath, so the resource paths must exist in the packaged
        // jar.
        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 1, 100, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(100, 1, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 100, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        // Sizes the dialog from the preferred sizes set above, including the 600x350 preferred
        // size of the dialog itself.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
       Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed
    /**
     * Both descriptions are required. Each one is checked separately, so both red markers can show
     * at once, and a marker is cleared once its field is filled. Blank budget and days fields are
     * filled with "0.00" and "0" so that grabar can parse them. These defaults are written even
     * when the check fails.
     */
    boolean validar(){
        boolean conforme=true;
        if (txtDescCompleta.getText().isEmpty()) {
            conforme=false;
            LblDescComp.setText("*");
        }else{
            LblDescComp.setText("");
        }
        
        if (txtDescCorta.getText().isEmpty()) {
            conforme=false;
            LblDescCort.setText("*");
        }else{
            LblDescCort.setText("");
        }
        
        if (txtPresupuesto.getText().isEmpty()) {
            txtPresupuesto.setText("0.00");
        }
        if (txtnroDias.getText().isEmpty()) {
            txtnroDias.setText("0");
        }
        
        return conforme;
    }

    /**
     * Hides and also disposes, releasing the dialog's native resources, unlike the Escape key.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
      this.setVisible(false);
      this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
        // Consumes typed characters once the text holds exactly 100, so typing stops there. The
        // short description uses the same check with 50.
        if (txtDescCompleta.getText().length() == 100) {
           evt.consume();
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCortaKeyTyped
        if (txtDescCorta.getText().length() == 50) {
           evt.consume();
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    private void txtComentarioKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtComentarioKeyTyped
        
    }//GEN-LAST:event_txtComentarioKeyTyped

    private void txtPresupuestoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPresupuestoKeyTyped
      
    }//GEN-LAST:event_txtPresupuestoKeyTyped

    private void txtnroDiasKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtnroDiasKeyTyped
        
    }//GEN-LAST:event_txtnroDiasKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Uses Nimbus if it is installed and otherwise keeps the default look and feel. Every
        // failure here is only logged.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewConcepto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewConcepto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewConcepto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewConcepto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
               // A new hidden JFrame owns the dialog, and closing the dialog window ends the whole
               // program through System.exit.
               frmNewConcepto dialog = new frmNewConcepto(new javax.swing.JFrame(), true);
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
    
    /**
     * JDialog calls this while it is being built, before initComponents runs. The bindings use
     * WHEN_IN_FOCUSED_WINDOW, so Escape, F5 and F2 work whichever child has focus. Escape only
     * hides the dialog, F5 saves through Guardar, and F2 clears the form through Nuevo.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frmNewConcepto.this.setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Guardar();
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };
        // A new root pane is returned, so these three key bindings are the only ones registered on
        // it.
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
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkAjustar;
    private javax.swing.JComboBox cmdEstado;
    private javax.swing.JComboBox cmdOrigen;
    private javax.swing.JComboBox cmdTipoTrans;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtComentario;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtPresupuesto;
    private javax.swing.JTextField txtnroDias;
    // End of variables declaration//GEN-END:variables

}
