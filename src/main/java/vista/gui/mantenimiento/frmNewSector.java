/*
 * Dialog for creating or editing a sector, which is a named area tied to one zone inside a ubigeo.
 * A ubigeo id is typed or picked, and CargaUbigeo looks it up on a SwingWorker. A match fills the
 * ubigeo name and then CargarZonas, which fills the zone combo. No match opens the
 * frmListadoUbigeos picker instead. The field op selects the mode: 1 inserts and 2 updates. Grabar
 * sends an IdSector to LogSector.GrabarSector, but only after validateForm passes. The three
 * background steps share the fields tableListado and cboZona, so a save is only possible once the
 * zone model has been built.
 */
package vista.gui.mantenimiento;

import Components.JTextFieldHint;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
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
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.ident.ventas.IdSector;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;

/**
 * The form lays out pnlDatos with absolute bounds, and desplazamientos relies on every input
 * sitting directly in that panel.
 */
public class frmNewSector extends javax.swing.JDialog {

    /**
     * IdS, LogC and LogS are rebuilt on each query or save, using the connection parameters from
     * format, so they carry no state between calls.
     */
    private IdSistema IdS;
    private LogCommon LogC;
    /**
     * Zone id from the row being edited. The zone worker reselects it once its model is loaded.
     */
    private int idZona;
    private int idSector;
    /**
     * 1 means insert and 2 means update. Limpiar resets this to 1, so after clearing an edit the
     * next save inserts a new sector.
     */
    int op = 1;
    private LogSector LogS;
    /**
     * Written by the ubigeo worker's doInBackground and read in its done, which runs later on the
     * event thread.
     */
    private ListTableModel tableListado;
    /**
     * Null until the first zone load finishes. validateForm treats null or empty as "no zone",
     * which blocks Grabar from reading a selection that does not exist.
     */
    private ComboBoxDataModel cboZona;
    private IdSector IdSec;
    Gutil format = new util.Gutil();
    
    public frmNewSector(java.awt.Frame parent, boolean modal) { 
        super(parent, modal);
        initComponents();
        // Draws a 1-pixel gray outline around the dialog.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op = 1;
        desplazamientos();
        txtIdUbigeo.requestFocus();
        
    }
        
    /**
     * Edit constructor. The expected row layout is: index 0 is the sector id, 1 the description, 2
     * the zone id and 3 the ubigeo id. All are read with toString, so any missing index fails
     * here.
     */
    public frmNewSector(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        this.op = op;
        idSector = Integer.parseInt(data.get(0).toString());
        txtId.setText(data.get(0).toString());
        txtIdUbigeo.setText(data.get(3).toString());
        txtDescSector.setText(data.get(1).toString());                
        // idZona must be set before CargaUbigeo runs, because the zone worker it starts selects
        // this id when op is 2.
        idZona = Integer.parseInt(data.get(2).toString());
	CargaUbigeo(txtIdUbigeo.getText());
        txtDescSector.requestFocus();
        desplazamientos();
    }
    
    /**
     * Installs the arrow and Enter navigation on every direct child of pnlDatos, labels included.
     * Teclas ignores any source it does not check.
     */
    private void desplazamientos() {
        Component[] componentes = pnlDatos.getComponents();

        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt){
                    Teclas(evt);
                }
            });
        }
    }
    
    /**
     * Focus moves between fields. From the zone combo, Enter or Right goes to the description.
     * From the description, Enter or Down goes to Grabar. From the zone combo, Left goes to the
     * ubigeo id.
     */
    private void Teclas(KeyEvent evt){
        if(((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_DOWN)) && evt.getSource() == txtDescSector){
         btnGrabar.requestFocus();   
        }
        
        if(((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_RIGHT)) && evt.getSource() == cmbZona){
         txtDescSector.requestFocus();   
        }
        
        // Up arrow handling only reacts when the key comes from the description field.
        if (evt.getKeyCode() == KeyEvent.VK_UP ){
             if (evt.getSource() == txtDescSector){txtIdUbigeo.requestFocus();}
             if (evt.getSource() == txtDescSector){cmbZona.requestFocus();}              
        }   
        
        if (evt.getKeyCode() == KeyEvent.VK_LEFT && evt.getSource() == cmbZona){
          txtIdUbigeo.requestFocus();  
        }
        
    } 
    
    /**
     * Builds the save request from the form. The code comes from txtId, which is blank for a new
     * sector. The zone id is taken from the selected entry of cboZona, and the user id is fixed at
     * "1".
     */
    private void Grabar(){
        IdSec = new IdSector();
        LogS  =  new LogSector(format.paramsDatabase());
        IdSec.setCodigo(txtId.getText());
        IdSec.setNombreLargo(txtDescSector.getText());
        // Assumes the combo has a selection. validateForm only checks that the model is non-empty,
        // so a null selection would throw here.
        IdSec.setIdzona(Integer.parseInt(cboZona.getSelectedValue().toString()));
        IdSec.setOp(op);
        if (op == 1){IdSec.setAccion("Insert");} else {IdSec.setAccion("Update");}
        IdSec.setTabla("ventas.tbl_sector");
        IdSec.setId_usuario("1");
        
        // The first element of the result decides the outcome. "Ok" means success, "1" means the
        // sector already exists for that zone and district, and anything else shows the whole
        // array as the error text.
        Object[] obj = LogS.GrabarSector(IdSec);
        if (obj[0].toString().equalsIgnoreCase("Ok")){
                JOptionPane.showMessageDialog(this, "Operacion procesada exitosamente!!!");
                 // A successful edit closes the dialog. A successful insert clears the form for
                 // the next entry.
                 if (op == 2){setVisible(false);
                               dispose();
                             } else {Limpiar();}
             } else {
                  if (obj[0].toString().equalsIgnoreCase("1")){
                  JOptionPane.showMessageDialog(this, "El Sector ya ha sido agregado a ZONA  y DISTRITO seleccionados !!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
              } else {JOptionPane.showMessageDialog(this, obj, "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);}
         }
        
        
    }
    
    /**
     * Resets the form to insert mode and passes the data panel to util.Gutil.limpiartxt. The zone
     * model in cboZona is left in place.
     */
    private void Limpiar(){
        idZona=0;
        op = 1;
        util.Gutil.limpiartxt(pnlDatos);
        txtDescSector.requestFocus();
    }
    
     /**
      * Every check runs without stopping early, so each red "*" marker is set or cleared on every
      * call. For example, a blank description with a loaded ubigeo and zones returns false and
      * marks only the description.
      */
     private boolean validateForm() {

        boolean ret;
        ret = true;

        if (!util.Gutil.isNotBlank(txtDescSector.getText())) {
            error_desSector.setText("*");

            ret = false;
        } else {
            error_desSector.setText("");
        }
        if (cboZona == null || cboZona.getSize() == 0){
          error_deszona.setText("*");
          ret = false;
        } else {
                error_deszona.setText("");
               }
        
        // The ubigeo is judged by the read-only name field. That field is filled only by a
        // successful lookup or by the picker, not by the typed id.
        if(!util.Gutil.isNotBlank(txtUbigeo.getText())){
          error_ubigeo.setText("*");
          ret = false;
        }else {
              error_ubigeo.setText("");
             }
        
        return ret;
    }

    /**
     * Looks up one ubigeo by id off the event thread. An empty result opens the picker. A match
     * shows the name from column 4 of the first row and chains into the zone load.
     */
    private void CargaUbigeo(final String condicion){
        
        // Cleared first so a result from an earlier lookup is not reused.
        tableListado = null;
        SwingWorker work = new SwingWorker(){

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
		LogC = new LogCommon(format.paramsDatabase());

		// Single quotes in the id are doubled so the value stays inside the SQL string literal.
		// For example, 12'3 becomes '12''3'.
		IdS.setCondicion("where ID_UBIGEO = '"+ condicion.replace("'", "''")  +"'");
		tableListado = LogC.v_ubigeo(IdS);
		return tableListado;
            }
            @Override
            protected void done(){
                // done runs on the event thread, which makes it safe to open the modal picker or
                // update fields here.
                if (tableListado.getRowCount() == 0){
                 seleccionarUbigeo();
                } else {
                        txtUbigeo.setText(tableListado.getValueAt(0, 4).toString());
                        // Zones are loaded for the id now in the text field, which is the one the
                        // lookup just matched.
                        CargarZonas(txtIdUbigeo.getText()); 
                       }

            }
        };
        work.execute();
    }
    
    /**
     * Loads the zones for a ubigeo into a new combo model on each call. Any earlier model and
     * selection are replaced.
     */
    private void CargarZonas(final String condicion){
        
    SwingWorker work = new SwingWorker() {
         // Kept inside the worker, so overlapping zone loads do not share their result table.
         private ListTableModel tblDatos;
           @Override
              protected Object doInBackground() {
                            IdS = new IdSistema();
                            LogS = new LogSector(format.paramsDatabase());
                            IdS.setCondicion("where id_ubigeo = '"+condicion.replace("'", "''")+"'");			
                            tblDatos = LogS.v_zona(IdS);			
                            return tblDatos;
                 }
                protected void done(){
                    try {
                            cboZona = new ComboBoxDataModel();
                            cboZona.CargarDatosProcedure(1,0,tblDatos);
                            cmbZona.setModel(cboZona);
                            // In edit mode the stored zone is preselected. In insert mode focus
                            // goes to the combo so the user can choose.
                            if (op == 2) { cboZona.setSelectedValue(idZona);} else {cmbZona.requestFocus();}

                        } catch (    SQLException | ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
                        Logger.getLogger(frmNewSector.class.getName()).log(Level.SEVERE, null, ex);
                        }
                 }          
       };
       work.execute();    
    }
    
    /**
     * The picker is modal, so setVisible blocks until it closes. Its idUbigeo and Ubigeo fields
     * are then copied into the form, and zones are loaded for the chosen id.
     */
    private void seleccionarUbigeo(){
      frmListadoUbigeos dialogoUbigeo = new frmListadoUbigeos(null, true);
      dialogoUbigeo.pack();
      dialogoUbigeo.setLocationRelativeTo(this);
      dialogoUbigeo.setVisible(true);
      txtIdUbigeo.setText(dialogoUbigeo.idUbigeo);
      txtUbigeo.setText(dialogoUbigeo.Ubigeo);
      CargarZonas(txtIdUbigeo.getText()); 
    }
    
    private void opGrabar(){
        if (validateForm()){Grabar();} else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*) ...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Builds the layout. pnlDatos uses a null layout with fixed bounds: labels sit at x 0 to 150,
     * inputs start at x 166, and the red error markers sit at x 684, just right of the inputs.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        error_deszona = new javax.swing.JLabel();
        error_ubigeo = new javax.swing.JLabel();
        // The ubigeo fields are JTextFieldHint instances, each built from a fresh JTextField with
        // its hint text.
        txtIdUbigeo = new JTextFieldHint(new JTextField(), "", "Id ubigeo");
        txtUbigeo = new JTextFieldHint(new JTextField() ,"", "Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        txtDescSector = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        cmbZona = new javax.swing.JComboBox<>();
        error_desSector = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE SECTORES");
        setPreferredSize(new java.awt.Dimension(760, 220));

        pnlCab.setLayout(new java.awt.BorderLayout());

        pnlDatos.setPreferredSize(new java.awt.Dimension(100, 180));
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field is read-only. It only shows the id of the sector being edited.
        txtId.setEditable(false);
        pnlDatos.add(txtId);
        txtId.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("UBIGEO :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 24);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("ZONA :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(0, 58, 150, 24);

        error_deszona.setFont(new java.awt.Font("Tahoma", 1, 18));
        error_deszona.setForeground(new java.awt.Color(255, 0, 0));
        error_deszona.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_deszona.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_deszona);
        error_deszona.setBounds(684, 58, 20, 24);

        error_ubigeo.setFont(new java.awt.Font("Tahoma", 1, 18));
        error_ubigeo.setForeground(new java.awt.Color(255, 0, 0));
        error_ubigeo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_ubigeo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_ubigeo);
        error_ubigeo.setBounds(684, 33, 20, 23);

        // This listener comes on top of the one from desplazamientos. Enter and F1 on the ubigeo
        // id are handled here.
        txtIdUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        pnlDatos.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(166, 33, 102, 23);

        // Read-only. Only the lookup or the picker fills it, and validateForm checks it.
        txtUbigeo.setEditable(false);
        pnlDatos.add(txtUbigeo);
        txtUbigeo.setBounds(270, 33, 416, 23);

        txtDescSector.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescSectorKeyTyped(evt);
            }
        });
        pnlDatos.add(txtDescSector);
        txtDescSector.setBounds(166, 84, 520, 24);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("DESCRIPCIÓN DEL SECTOR :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(0, 84, 150, 24);

        pnlDatos.add(cmbZona);
        cmbZona.setBounds(166, 58, 520, 24);

        error_desSector.setFont(new java.awt.Font("Tahoma", 1, 18));
        error_desSector.setForeground(new java.awt.Color(255, 0, 0));
        error_desSector.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_desSector.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_desSector);
        error_desSector.setBounds(684, 84, 20, 24);

        pnlCab.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // The buttons sit in one etched panel with fixed bounds, ordered Nuevo, Grabar and Salir
        // from left to right.
        pnlBotones.setPreferredSize(new java.awt.Dimension(760, 60));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/exit1.png"))); // NOI18N
        btnSalir.setText("Salir->Esc");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSalir.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnSalir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(180, 5, 90, 50);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/ok1.png"))); // NOI18N
        btnGrabar.setText("Grabar->F5");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnGrabar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnGrabar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel9.add(btnGrabar);
        btnGrabar.setBounds(90, 5, 90, 50);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/New1.png"))); // NOI18N
        btnNuevo.setText("Nuevo->F2");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 5, 90, 50);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

       private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Limpiar();
    }

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        opGrabar();
    }

    /**
     * Hides and releases the dialog. The Escape binding in createRootPane only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
        
    }

    /**
     * Stops typing once the description reaches 50 characters.
     */
    private void txtDescSectorKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDescSector.getText().length()==50) {
            evt.consume();
        }
    }

    /**
     * Enter with an id starts the asynchronous lookup, and Enter on an empty field opens the
     * picker. F1 always opens the picker. The lookup path asks for combo focus right away, before
     * its worker has finished.
     */
    private void txtIdUbigeoKeyPressed(KeyEvent evt) {
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
           if (txtIdUbigeo.getText().length() > 0){ 
		CargaUbigeo(txtIdUbigeo.getText());
		cmbZona.requestFocus();
 		  } else {
			   seleccionarUbigeo();
			   cmbZona.requestFocus();		
 		       }
		} else if (evt.getKeyCode() == KeyEvent.VK_F1) {
			    seleccionarUbigeo();
			    cmbZona.requestFocus();
		        }
    }

    private void txtIdUbigeoKeyTyped(java.awt.event.KeyEvent evt) {
        // Allows at most 6 characters and only the digits 0 to 9. Key codes 48 to 57 are those
        // characters.
        if (txtIdUbigeo.getText().length()==6){
            evt.consume();

        } else {
                int k = (int) evt.getKeyChar();
                if (k<48 || k>57){
                  evt.consume();
                }
               }

    }
      
    /**
     * Standalone launcher. It tries to switch to the Nimbus look and feel, logs any failure, and
     * then shows a dialog on the event thread. Closing that dialog exits the JVM.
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
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewFamiliaProd dialog = new frmNewFamiliaProd(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    // Atajos de teclado: Esc oculta el dialogo, F5 graba, F2 limpia
    @Override
    protected JRootPane createRootPane() {
        // Bound to Escape. The dialog is hidden but not disposed.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                opGrabar();
            }
        };
        
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        
        // JDialog creates its root pane while it is being constructed, so these window-wide key
        // bindings work as soon as the dialog is built. Because they use WHEN_IN_FOCUSED_WINDOW,
        // F5 and F2 fire no matter which field has focus.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * Shows cboZona once the zone worker installs it. Before that the combo has no data.
     */
    private javax.swing.JComboBox cmbZona;
    private javax.swing.JLabel error_desSector;
    private javax.swing.JLabel error_deszona;
    private javax.swing.JLabel error_ubigeo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JTextField txtDescSector;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtIdUbigeo;
    private javax.swing.JTextField txtUbigeo;
    // End of variables declaration
}
