/*
 * A dialog that creates or edits a carrier record, which links a collaborator found by DNI to a
 * transport unit found by plate and adds licence and certificate numbers. The first constructor
 * sets OP to 1 (insert); the second sets it to 2 (update) and preloads the fields from a table
 * row. Pressing Enter in the DNI or plate field runs a background query that fills the first
 * matching row, or opens a modal search dialog when nothing matches; F1 opens that dialog
 * directly. The lookups write the hidden ids ID_COLABORADOR and ID_UNIDAD, and saving (Grabar
 * button or F5) reads them. Saving validates, sends an IdTransportista request to
 * LogTransportista.Grabar, and on success clears the form back to insert mode.
 */
package vista.gui.mantenimiento;

import Security.frmLogin;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import sistema.IdSistema;

import sysgrif.ident.mantenimiento.IdTransportista;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.mantenimiento.LogTransportista;
import sysgrif.logic.mantenimiento.LogUnidadTransporte;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListColaboradores;
import vista.gui.listados.frmSearchUnidadesTransporte;
import vista.gui.ventas.frmNewFacturacion;

public class frmNewCajero extends javax.swing.JDialog {

    /**
     * Shared helper used for button styling in Init, for the database parameters handed to every
     * Log* object, and for the store id sent with each save.
     */
    Gutil format =new Gutil();
    /**
     * Hidden collaborator id. It is written by Editar, by ListarColaborador (column 0 of the first
     * row) or by the picker, cleared by Limpiar and required by Validar.
     */
    private String ID_COLABORADOR;
    /**
     * IdS, LogUnd and tblUnd are used only by the ListarUnidadTransporte worker: they are assigned
     * in doInBackground and read back in done().
     */
    private IdSistema IdS;
    private LogUnidadTransporte LogUnd;
    private ListTableModel tblUnd;
    /**
     * Hidden transport unit id. It is filled the same three ways as ID_COLABORADOR and is also
     * required before saving.
     */
    private String ID_UNIDAD;
    private IdTransportista IdTran;
    private LogTransportista LogTran;
    /**
     * 1 means insert and 2 means update. Grabar passes it to setOp and uses it to choose the
     * "Insert" or "Update" action text.
     */
    private int OP;
    /**
     * Starts at "0" for a new record; Editar replaces it with column 0 of the selected row.
     */
    private String ID_TRANSPORTISTA="0";
    
    /**
     * New-record mode. Init has to run after initComponents because it styles pnlBotones and
     * pnlCab and attaches key listeners to pnlCab's children.
     */
    public frmNewCajero(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        OP=1;
        Init();
    }
    
     /**
      * Edit mode. index is a row of data, read with the column layout that Editar expects, and
      * Editar runs last so the loaded values land in fields that already exist.
      */
     public frmNewCajero(java.awt.Frame parent, boolean modal,int index,ListTableModel data) {
        super(parent, modal);
        initComponents();
        OP=2;
        Init();
        Editar(index,data);
    }
    
    
    // Moves focus between the header fields with Enter and the arrow keys
    private void desplazamientos() {
        // Only the direct children of pnlCab get this listener, and Teclas ignores every source
        // except the four input fields. txtDni and txtPlaca also keep their own keyPressed
        // handlers, so one Enter press both starts a lookup and moves focus.
        Component[] c=pnlCab.getComponents();        
        for (int i = 0; i <c.length; i++) {
           c[i].addKeyListener(new KeyAdapter(){
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                } 
           });
        }
    }
    
    /**
     * Enter or Down moves focus forward along txtDni, txtNroLicencia, txtNroConstancia, txtPlaca,
     * btnGrabar; Up walks the same chain backwards. At most one branch in each group matches,
     * because each compares against a different source.
     */
    private void Teclas(KeyEvent evt){
        if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN) {
            if (evt.getSource()==txtDni) {
                txtNroLicencia.requestFocus();
            }
            
            if (evt.getSource()==txtNroLicencia) {
                txtNroConstancia.requestFocus();
            }
            
            if (evt.getSource()==txtNroConstancia) {
                txtPlaca.requestFocus();
            }
            
            if (evt.getSource()==txtPlaca) {
                btnGrabar.requestFocus();
            }
            
        }
        
        if (evt.getKeyCode()==KeyEvent.VK_UP) {
            
            if (evt.getSource()==txtNroLicencia) {
                txtDni.requestFocus();
            }
            
            if (evt.getSource()==txtNroConstancia) {
                txtNroLicencia.requestFocus();
            }
            
            if (evt.getSource()==txtPlaca) {
                txtNroConstancia.requestFocus();
            }
            
            if (evt.getSource()==btnGrabar) {
                txtPlaca.requestFocus();
            }
        }
        
    }
    
    /**
     * Row layout read here: 0 carrier id, 1 DNI, 2 name, 3 licence, 4 certificate, 5 model, 6
     * make, 7 plate, 10 unit id, 11 collaborator id. toString() fails on a null cell, while the
     * summary line uses concatenation, which prints null as "null". Example: model X, make Y,
     * plate ABC-123 gives "Modelo->X Marca->Y Placa->ABC-123".
     */
    private void Editar(int index,ListTableModel data){
        
        ID_TRANSPORTISTA=data.getValueAt(index, 0).toString();
        ID_UNIDAD=data.getValueAt(index, 10).toString();
        ID_COLABORADOR=data.getValueAt(index, 11).toString();
        txtDni.setText(data.getValueAt(index, 1).toString());
        txtColaborador.setText(data.getValueAt(index, 2).toString());
        txtNroLicencia.setText(data.getValueAt(index, 3).toString());
        txtNroConstancia.setText(data.getValueAt(index, 4).toString());
        txtPlaca.setText(data.getValueAt(index, 7).toString());
        String datos="Modelo->"+data.getValueAt(index, 5)+" Marca->"+data.getValueAt(index, 6)+" Placa->"+data.getValueAt(index, 7);
        txtUnidad.setText(datos);
    }
    
    /**
     * Draws a grey one-pixel frame around the whole dialog and a bottom rule under the header
     * panel, then wires the arrow and Enter navigation.
     */
    private void Init(){
        getRootPane().setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1,new Color(153,153,153)));
        format.MetroButton(pnlBotones);
        pnlCab.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0,new Color(153,153,153)));
        desplazamientos();
    }
    
    /**
     * The picker is modal, so setVisible blocks until it closes and the op check then reads the
     * final choice. Any value other than 1 leaves the fields and ID_COLABORADOR unchanged.
     */
    private void ListColaborador() {
        frmListColaboradores f=new frmListColaboradores(null,true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        
        if (f.op==1) {
            txtDni.setText(f.NroDocumento);
            txtColaborador.setText(f.ApeNombres);
            ID_COLABORADOR=f.Id_Colaborador;
        }
    }
    
    /**
     * The query runs off the event thread in doInBackground, and done() runs on the event thread,
     * so only done() touches the text fields.
     */
    private void ListarColaborador(String dni){
         javax.swing.SwingWorker worker=new javax.swing.SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;
            @Override
            protected ListTableModel doInBackground() {
                
                 IdPer=new IdPersona();
                 // Single quotes are doubled so the DNI stays inside the SQL literal; for example,
                 // 12345678 gives " where dni='12345678' order by id_persona".
                 IdPer.setCondicion(" where dni='"+dni.replace("'", "''")+"' order by id_persona");
                 LogPer=new LogPersona(format.paramsDatabase());
                 tblPer=LogPer.v_empleado(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                // Only the first row is used, ordered by id_persona. Columns 27, 28 and 29 are
                // joined as "A B, C" for the display name.
                if (tblPer.getRowCount() > 0) {
                    ID_COLABORADOR=tblPer.getValueAt(0, 0).toString();
                    String datos="";
                    datos=tblPer.getValueAt(0, 27)+" "+tblPer.getValueAt(0, 28)+", "+tblPer.getValueAt(0, 29);
                    txtColaborador.setText(datos);
                }else{
                    // When nothing matches, the modal collaborator picker opens from done(), on
                    // the event thread.
                    ListColaborador();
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
     * Same background-then-done pattern as ListarColaborador, but for transport units and driven
     * by free text instead of an exact DNI.
     */
    private void ListarUnidadTransporte(String filtro){
         javax.swing.SwingWorker worker=new javax.swing.SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdS =new IdSistema();
                LogUnd=new LogUnidadTransporte(format.paramsDatabase());
                // The filter is matched with ilike against model, make and plate joined end to
                // end, so it is case-insensitive and may even span a field boundary. For example,
                // "abc" becomes "where modelo || marca || placa ilike '%abc%'".
                IdS.setCondicion("where modelo || marca || placa ilike '%"+filtro.replace("'", "''")+"%'");
                tblUnd=LogUnd.v__unidad__transporte(IdS);
                return tblUnd ;
            }

            @Override
            protected void done() {
                // Takes the first row: column 0 is the unit id, 1 the model, 2 the make and 3 the
                // plate. The summary text uses the same format as Editar.
                if (tblUnd.getRowCount() > 0) {
                    ID_UNIDAD=tblUnd.getValueAt(0, 0).toString();
                    txtPlaca.setText(tblUnd.getValueAt(0, 3).toString());
                    String datos="Modelo->"+tblUnd.getValueAt(0, 1)+" Marca->"+tblUnd.getValueAt(0, 2)+" Placa->"+tblUnd.getValueAt(0, 3);
                    txtUnidad.setText(datos);
                }else{
                    UnidadTransporte();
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
     * Modal unit picker with the same op==1 convention as the collaborator picker; its Datos
     * string is shown in txtUnidad exactly as returned.
     */
    private void UnidadTransporte(){
        frmSearchUnidadesTransporte f=new  frmSearchUnidadesTransporte(null,true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op==1) {
            ID_UNIDAD=f.ID_UNIDAD;
            txtPlaca.setText(f.PLACA);
            txtUnidad.setText(f.Datos);
        }
    }
    
    /**
     * The checks stop at the first failure, so only one message appears. Both the visible text and
     * the matching hidden id must pass, which means a DNI or plate typed without a completed
     * lookup or pick still fails. The certificate number is not checked and may be saved empty.
     */
    private boolean Validar(){
        boolean res=true;
        if (!Gutil.isNotBlank(txtDni.getText())) {
            res=false;
            javax.swing.JOptionPane.showInternalMessageDialog(rootPane, "Seleccione el colaborador", "Aviso",  javax.swing.JOptionPane.ERROR_MESSAGE);
        }else if (!Gutil.isNotBlank(ID_COLABORADOR)) {
            res=false;
            javax.swing.JOptionPane.showInternalMessageDialog(rootPane, "Seleccione el colaborador", "Aviso",  javax.swing.JOptionPane.ERROR_MESSAGE);
        }else if (!Gutil.isNotBlank(txtNroLicencia.getText())) {
            res=false;
            javax.swing.JOptionPane.showInternalMessageDialog(rootPane, "Ingrese el numero de licencia de conducir", "Aviso",  javax.swing.JOptionPane.ERROR_MESSAGE);
        }else if (!Gutil.isNotBlank(txtPlaca.getText())) {
            res=false;
            javax.swing.JOptionPane.showInternalMessageDialog(rootPane, "Seleccione la unidad de transporte", "Aviso",  javax.swing.JOptionPane.ERROR_MESSAGE);
        }else if (!Gutil.isNotBlank(ID_UNIDAD)) {
            res=false;
            javax.swing.JOptionPane.showInternalMessageDialog(rootPane, "Seleccione la unidad de transporte", "Aviso",  javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }
    
    /**
     * Builds a fresh request on every save. The status is always 1, the table name is fixed, and
     * the user id comes from frmLogin. Integer.valueOf throws if the store id is not numeric.
     */
    private void Grabar(){
        IdTran=new IdTransportista();
        LogTran=new LogTransportista(format.paramsDatabase());
        IdTran.setOp(OP);
        IdTran.setId_transportista(ID_TRANSPORTISTA);
        IdTran.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdTran.setId_unidadVehicular(ID_UNIDAD);
        IdTran.setId_Colaborador(ID_COLABORADOR);
        IdTran.setNro_licencia(txtNroLicencia.getText());
        IdTran.setNrocostinscrip(txtNroConstancia.getText());
        IdTran.setId_estado(1);
        if (OP==1) {
            IdTran.setAccion("Insert");
        }else{
            IdTran.setAccion("Update");
        }

        IdTran.setTabla("VENTAS.TBL_TRANSPORTISTA");
        IdTran.setId_usuario(frmLogin.Id_Usuario);
        // The result array's first element decides the outcome; only the exact string "Ok" counts
        // as success.
        Object[] obj=LogTran.Grabar(IdTran);

        if (obj[0].equals("Ok")) {
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
            Limpiar();
        }else{
            // Passing the whole array as the message makes JOptionPane show each element on its
            // own line.
            javax.swing.JOptionPane.showMessageDialog(rootPane, obj, "Aviso", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Returns the form to insert mode and clears the header text fields and both hidden ids, so
     * after an update the dialog carries on as a new-record form.
     */
    private void Limpiar(){
        OP=1;
        txtDni.requestFocus();
        Gutil.limpiartxt(pnlCab);
        ID_UNIDAD="";
        ID_COLABORADOR="";
    }
    
    /**
     * Single save entry point shared by the Grabar button and the F5 key, so both paths validate
     * before anything is written.
     */
    private void OpGrabar(){
        if (Validar()) {
            Grabar();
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
        jLabel8 = new javax.swing.JLabel();
        txtNroLicencia = new javax.swing.JTextField();
        txtColaborador = new javax.swing.JTextField();
        txtPlaca = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtNroConstancia = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        txtCapacidad = new javax.swing.JTextField();
        txtDni = new javax.swing.JTextField();
        txtCapacidad1 = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtUnidad = new javax.swing.JTextField();
        pnlBotones = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        BtnNuevo = new javax.swing.JButton();

        // Closing with the window button disposes the dialog; the Escape key in createRootPane
        // only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pnlCab.setPreferredSize(new java.awt.Dimension(695, 220));
        // Null layout: every header component is positioned by its own setBounds call below.
        pnlCab.setLayout(null);

        jLabel8.setForeground(new java.awt.Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Nro.Licencia :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 33, 90, 23);
        pnlCab.add(txtNroLicencia);
        txtNroLicencia.setBounds(100, 30, 330, 23);

        // Read-only: the name is filled only by a lookup, the picker or Editar, never typed.
        txtColaborador.setEditable(false);
        txtColaborador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtColaboradorActionPerformed(evt);
            }
        });
        txtColaborador.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtColaboradorKeyReleased(evt);
            }
        });
        pnlCab.add(txtColaborador);
        txtColaborador.setBounds(160, 5, 270, 23);

        txtPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPlacaActionPerformed(evt);
            }
        });
        txtPlaca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
        });
        pnlCab.add(txtPlaca);
        txtPlaca.setBounds(100, 81, 70, 23);

        jLabel12.setForeground(new java.awt.Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Unidad :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 81, 90, 23);
        pnlCab.add(txtNroConstancia);
        txtNroConstancia.setBounds(100, 55, 330, 23);

        jLabel9.setForeground(new java.awt.Color(83, 83, 98));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Colavorador :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 8, 90, 23);

        jLabel20.setForeground(new java.awt.Color(83, 83, 98));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Nro.Constancia :");
        pnlCab.add(jLabel20);
        jLabel20.setBounds(0, 55, 90, 23);

        jLabel13.setForeground(new java.awt.Color(83, 83, 98));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Placa :");
        pnlCab.add(jLabel13);
        jLabel13.setBounds(0, 106, 90, 23);

        txtCapacidad.setEditable(false);
        txtCapacidad.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pnlCab.add(txtCapacidad);
        txtCapacidad.setBounds(100, 106, 120, 23);

        txtDni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDniActionPerformed(evt);
            }
        });
        txtDni.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDniKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDniKeyReleased(evt);
            }
        });
        pnlCab.add(txtDni);
        txtDni.setBounds(100, 5, 60, 23);

        txtCapacidad1.setEditable(false);
        txtCapacidad1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pnlCab.add(txtCapacidad1);
        txtCapacidad1.setBounds(310, 106, 120, 23);

        jLabel14.setForeground(new java.awt.Color(83, 83, 98));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Modelo :");
        pnlCab.add(jLabel14);
        jLabel14.setBounds(220, 106, 80, 23);

        // Read-only summary of the chosen unit in the form "Modelo->... Marca->... Placa->...".
        txtUnidad.setEditable(false);
        txtUnidad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtUnidadActionPerformed(evt);
            }
        });
        pnlCab.add(txtUnidad);
        txtUnidad.setBounds(170, 81, 260, 23);

        // The header panel fills the centre and the button bar sits along the bottom edge.
        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        pnlBotones.add(jButton3);
        jButton3.setBounds(210, 1, 110, 38);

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

        BtnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        BtnNuevo.setText("Nuevo");
        BtnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlBotones.add(BtnNuevo);
        BtnNuevo.setBounds(0, 1, 110, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtColaboradorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtColaboradorActionPerformed
    }//GEN-LAST:event_txtColaboradorActionPerformed

    private void txtColaboradorKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtColaboradorKeyReleased
    }//GEN-LAST:event_txtColaboradorKeyReleased

    private void txtPlacaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPlacaActionPerformed
    }//GEN-LAST:event_txtPlacaActionPerformed

    private void txtDniActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDniActionPerformed
        
    }//GEN-LAST:event_txtDniActionPerformed

    private void txtDniKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDniKeyReleased
        
    }//GEN-LAST:event_txtDniKeyReleased

    private void txtUnidadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtUnidadActionPerformed
    }//GEN-LAST:event_txtUnidadActionPerformed

    /**
     * Salir hides and then disposes the dialog, which releases it; Escape only hides it.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        setVisible(false);dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * F1 always opens the picker. Enter runs the background lookup when the field has text and
     * opens the picker when it does not. Teclas also reacts to the same Enter press.
     */
    private void txtDniKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDniKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_F1) {
            ListColaborador();
        }
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtDni.getText())) {
                ListarColaborador(txtDni.getText());
            }else{
                ListColaborador();
            }
        }
    }//GEN-LAST:event_txtDniKeyPressed

    /**
     * Mirrors the DNI handler for the plate field, with the text used as a partial filter rather
     * than an exact match.
     */
    private void txtPlacaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPlacaKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_F1) {
            UnidadTransporte();
        }
        
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtPlaca.getText())) {
                ListarUnidadTransporte(txtPlaca.getText());
            }else{
                UnidadTransporte();
            }
        }
    }//GEN-LAST:event_txtPlacaKeyPressed

    /**
     * Delegates to OpGrabar so the button shares validation with F5.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        OpGrabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to Nimbus when it is installed; otherwise the default look and feel stays
            // and any failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewCajero.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewCajero.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewCajero.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewCajero.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch in new-record mode, owned by an unseen frame; closing the
                // dialog exits the JVM.
                frmNewCajero dialog = new frmNewCajero(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Esc hides the dialog, F5 saves, F2 clears the form
    @Override
    protected JRootPane createRootPane() {
        // JDialog's constructor calls createRootPane before this subclass's fields are set. That
        // causes no trouble because these listeners call OpGrabar and Limpiar only when a key is
        // pressed, after construction has finished. WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2
        // work whichever component in the dialog has focus.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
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
        
        // This local variable hides the inherited rootPane field; the returned pane becomes the
        // dialog's root pane.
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
    private javax.swing.JButton BtnNuevo;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCapacidad;
    private javax.swing.JTextField txtCapacidad1;
    private javax.swing.JTextField txtColaborador;
    private javax.swing.JTextField txtDni;
    private javax.swing.JTextField txtNroConstancia;
    private javax.swing.JTextField txtNroLicencia;
    private javax.swing.JTextField txtPlaca;
    private javax.swing.JTextField txtUnidad;
    // End of variables declaration//GEN-END:variables
}
