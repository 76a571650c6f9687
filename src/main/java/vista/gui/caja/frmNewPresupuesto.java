/*
 * Modal Swing dialog that captures one presupuesto record (responsible person, assigned amount,
 * date, branch, currency, status and notes) and sends it to LogPresupuesto.Grabar. The short
 * constructor starts a new record with op 1 and the current day's date, and the longer one sets op
 * 2 and fills the form from one row of a ListTableModel. Both call Init, which installs the
 * currency and status models, starts a background SwingWorker that loads the branch list, and
 * wires arrow and Enter keys to move focus. Row prefill runs only from that worker's done(),
 * because it selects a branch in the model the worker builds.
 */
package vista.gui.caja;

import Common.LEstado;
import Common.LMoneda;

import Components.ComboBox.ComboBoxModel;

import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sysgrif.ident.caja.IdPresupuesto;
import sysgrif.ident.common.IdCommon;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.caja.LogPresupuesto;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.compras.frmCompras;
import vista.gui.mantenimiento.frmNewCaja;
import vista.gui.mantenimiento.listado.frmListadoVendedores;

public class frmNewPresupuesto extends javax.swing.JDialog {
    /**
     * Combo models for currency and status, kept in fields because Editar selects into them and
     * Grabar reads their selected values as integers.
     */
    private ComboBoxModel cboMoneda,cboEstado;
    /**
     * Shared helper used for database parameters, the company id, the current day's date, and in
     * Init for the button panel.
     */
    Gutil format = new Gutil();
    /**
     * Query parameters and logic object for the branch lookup; LlenarSucursal creates both anew
     * inside the worker thread on each run.
     */
    private IdCommon IdC;
    private LogCommon LogC;
    /**
     * Branch rows returned by the background query; done() reads this field rather than the
     * worker's result, which works because SwingWorker runs done() only after doInBackground has
     * returned.
     */
    private ListTableModel tblSuc;
    /**
     * Branch combo model; it stays null until the worker's done() builds it, so Editar and Grabar
     * both depend on that load having finished.
     */
    private ComboBoxDataModel cboSucursal;
    /**
     * Request object and logic used by Grabar, rebuilt on every save.
     */
    private IdPresupuesto IdPre;
    private LogPresupuesto LogPre;
    /**
     * Key of the record being edited, parsed from column 0 in Editar; on the new-record path it
     * keeps the default 0 and is still sent along with op 1.
     */
    private long ID_PRESUPUESTO;
    /**
     * Set to the id chosen in the vendor picker; ValidateForm also uses it as the title of its
     * message dialogs.
     */
    private String Id_responsable;
    /**
     * op is handed to IdPresupuesto.setOp: 1 from the new-record constructor, 2 from the edit one;
     * row is the index into data when editing.
     */
    int op=1;int row;
    /**
     * Source table for the edit constructor; a non-null value here is what makes the branch worker
     * call Editar.
     */
    ListTableModel data;
    /* CARGA INICIAL */
    public frmNewPresupuesto(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // New records default to this date; the edit path overwrites the chooser with the row's
        // column 1 in Editar.
        txtFecha.setDate(format.getDateOfDay());
        Init();
    }
    /* CARGA PARA MODIFICAR EL PRESUPUESTO */
    public frmNewPresupuesto(java.awt.Frame parent, boolean modal,int row,ListTableModel data) {
        super(parent, modal);
        initComponents();Init();
        // These fields are set after Init has already started the branch worker; this still works
        // because done() is posted to the event thread and, when the dialog is built there, cannot
        // run until this constructor returns.
        op=2;this.row=row;this.data=data;
    }
    /**
     * Copies one table row into the form by fixed column: 0 id and code, 14 responsible id, 2
     * name, 3 amount, 1 date, 7 branch, 15 status, 16 currency, 6 notes. Every cell is read
     * through toString(), so a null cell throws NullPointerException, and the id, branch, status
     * and currency cells must parse as Long or Integer.
     */
    private void Editar(int row,ListTableModel data){
        ID_PRESUPUESTO= Long.valueOf(data.getValueAt(row, 0).toString());
        txtCodigo.setText(data.getValueAt(row, 0).toString());
        txtIdResponsable.setText(data.getValueAt(row, 14).toString());
        txtResponsable.setText(data.getValueAt(row, 2).toString());
        txtImpAsignado.setText(data.getValueAt(row, 3).toString());
        // Timestamp.valueOf accepts only text of the form yyyy-[m]m-[d]d hh:mm:ss[.f...]; any
        // other format in column 1 throws IllegalArgumentException.
        txtFecha.setDate(Timestamp.valueOf(data.getValueAt(row, 1).toString()));
        // Selection goes through the models by integer value, so all three combos must already
        // hold the models from LlenarTablas and the branch worker.
        cboSucursal.setSelectedValue(Integer.valueOf(data.getValueAt(row, 7).toString()));
        cboEstado.setSelectedValue(Integer.valueOf(data.getValueAt(row, 15).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(data.getValueAt(row, 16).toString()));
        txtObservaciones.setText(data.getValueAt(row, 6).toString());
    }
    /**
     * Order matters: the currency and status models are installed before the worker starts, so by
     * the time done() calls Editar all three models exist; key routing is attached last, once
     * every header component is in place.
     */
    private void Init() {
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        jPanel9.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroButton(jPanel9);
        LlenarTablas();
        LlenarSucursal(format.getIdEmpresa());
        desplazamientos();
    }
    /**
     * Attaches the Teclas handler to every direct child of pnlCab, on top of any listener
     * registered in initComponents; txtIdResponsable therefore reacts to Enter both by moving
     * focus and by its own lookup.
     */
    private void desplazamientos(){
        Component [] componentes=pnlCab.getComponents();
        for ( int i=0;i< componentes.length;i++){
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        
    }
    /**
     * Moves focus one step through the header: Enter or Down walks id, amount, date, branch; Enter
     * or Right walks branch, currency, status, notes; Up and Left step back along the same chains.
     * Each block tests the original event source, so one key press moves focus at most one step,
     * e.g. Enter on the branch combo matches nothing in the first block and lands on currency in
     * the second.
     */
    private void Teclas(KeyEvent evt){
       //---------------Enter o flecha abajo-----------------------
        if(evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN){
            if(evt.getSource()==txtIdResponsable){txtImpAsignado.requestFocus();}
            // The date chooser is a compound component, so focus goes to its inner editor via
            // requestFocusInWindow, and the source checks compare against that same editor
            // component.
            if(evt.getSource()==txtImpAsignado){ txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==txtFecha.getDateEditor().getUiComponent()){cmdSucursal.requestFocus();}
        }
        if(evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT){
            if(evt.getSource()==cmdSucursal){cmbMoneda.requestFocus();}
            if(evt.getSource()==cmbMoneda){cmbEstado.requestFocus();}
            if(evt.getSource()==cmbEstado){txtObservaciones.requestFocus();}
        }
        if(evt.getKeyCode() == KeyEvent.VK_UP){
            if(evt.getSource()==txtImpAsignado){txtIdResponsable.requestFocus();}
            if(evt.getSource()==txtFecha.getDateEditor().getUiComponent()){txtImpAsignado.requestFocus();}
            if(evt.getSource()==txtObservaciones){cmbEstado.requestFocus();}
        }
        if(evt.getKeyCode() == KeyEvent.VK_LEFT){
            if(evt.getSource()==cmdSucursal){txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==cmbMoneda){cmdSucursal.requestFocus();}
            if(evt.getSource()==cmbEstado){cmbMoneda.requestFocus();}
        }
    }
    /**
     * Replaces the designer's placeholder item models with the models built by LMoneda and
     * LEstado.
     */
    private void LlenarTablas(){
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
    }
    /**
     * Loads the branches of one company off the event thread and then, on the event thread,
     * installs them as the branch combo model; condi is the company id, inserted into the where
     * clause as given.
     */
    private void LlenarSucursal(final String condi){
        SwingWorker worker = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                IdC.setCondicion("where id_empresa = "+ condi +" order by id_sucursal");
                tblSuc = LogC.v_sucursal(IdC);
                return tblSuc;
            }
            @Override
            protected void done() {
                try {
                    cboSucursal = new ComboBoxDataModel();
                    cboSucursal.CargarDatosProcedure(1, 0, tblSuc);
                    cmdSucursal.setModel(cboSucursal);
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewCaja.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // Edit prefill happens here, only after cboSucursal exists, so that the saved
                    // branch can be selected.
                    if(data!=null){Editar(row,data);}
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(frmNewCaja.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    java.util.logging.Logger.getLogger(frmNewCaja.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    java.util.logging.Logger.getLogger(frmNewCaja.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    java.util.logging.Logger.getLogger(frmNewCaja.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }
    /**
     * Builds the save request from the current form with no checks beyond ValidateForm. Each
     * combo's selected value goes through toString() and Integer.valueOf, so a combo with no
     * selection throws NullPointerException; the amount goes through new BigDecimal, so "1,500.00"
     * throws NumberFormatException while "1500.00" is accepted. None of these exceptions are
     * caught here.
     */
    private void Grabar(){
        this.IdPre = new IdPresupuesto();
        this.LogPre = new LogPresupuesto(format.paramsDatabase());
        IdPre.setOp(op);
        IdPre.setID_PRESUPUESTO(ID_PRESUPUESTO);
        IdPre.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
        // The chooser's date is wrapped in DateTime, turned into a Timestamp and sent as its
        // toString() text, which has the form yyyy-mm-dd hh:mm:ss.fffffffff.
        IdPre.setFecha(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPre.setImp_total(new BigDecimal(txtImpAsignado.getText()));
        IdPre.setObservaciones(txtObservaciones.getText());
        // The user id comes from the static field frmLogin.Id_Usuario, so login must have set it
        // before a save.
        IdPre.setId_usuario(frmLogin.Id_Usuario);
        IdPre.setId_vendedor(txtIdResponsable.getText());
        IdPre.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdPre.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        // Element 0 of the returned array is the status, and "Ok" means success. Any other value
        // shows the whole array as the error message, which JOptionPane lays out one entry per
        // element. The dialog stays open either way.
        Object[] obj = LogPre.Grabar(IdPre);
        if(obj[0].equals("Ok")){
            JOptionPane.showMessageDialog(this, "Proceso efecutado con exito", "Aviso",JOptionPane.INFORMATION_MESSAGE);
        }else{
            JOptionPane.showMessageDialog(this, obj, "Aviso",JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Looks a person up by exact id in the background; on a hit it fills the name from column 2 of
     * the first row, and when no rows come back it opens the picker so the user can choose
     * instead.
     */
    private void ListarVendedor(final String idpersona) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;
            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                // Single quotes in the id are doubled so the value stays inside one SQL string
                // literal, e.g. A'1 is sent as A''1.
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }
            @Override
            protected void done() {
                // done() runs on the event thread, so filling the text field or opening the modal
                // picker from here is allowed.
                if (tblPer.getRowCount() > 0) {
                    txtResponsable.setText(tblPer.getValueAt(0,2).toString());
                }else{
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }
    /**
     * Opens the vendor list as a modal dialog; setVisible blocks until it closes, and only then
     * are its idcopersonal and nom_personal fields copied into the form, so the form takes
     * whatever those hold after closing.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null,true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);Id_responsable = v.idcopersonal;
        txtIdResponsable.setText(v.idcopersonal);
        txtResponsable.setText(v.nom_personal);
    }
    /**
     * Checks the responsible id first and the amount second, showing a message only for the first
     * missing one; it returns true only when both are non-blank. It checks neither that the amount
     * is numeric nor that a branch is selected.
     */
    private boolean ValidateForm(){
        boolean res=true;
        if (!Gutil.isNotBlank(txtIdResponsable.getText())){
            res=false;
            JOptionPane.showMessageDialog(pnlBotones, "Seleccione el responsable",Id_responsable,JOptionPane.INFORMATION_MESSAGE);
        }else if (!Gutil.isNotBlank(txtImpAsignado.getText())){
            res=false;
            JOptionPane.showMessageDialog(pnlBotones, "Ingrese el importe",Id_responsable,JOptionPane.INFORMATION_MESSAGE);
        }
        return res;
    }

    /**
     * Designer-built layout: pnlCab uses a null layout, so every component is placed by absolute
     * setBounds coordinates, and the fixed preferred size keeps them in view.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        txtImpAsignado = new javax.swing.JTextField();
        LblError1 = new javax.swing.JLabel();
        LblError2 = new javax.swing.JLabel();
        LblError3 = new javax.swing.JLabel();
        LblError4 = new javax.swing.JLabel();
        LblError5 = new javax.swing.JLabel();
        LblError6 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblDescripcion = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        cmbEstado = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        txtIdResponsable = new javax.swing.JTextField();
        txtResponsable = new javax.swing.JTextField();
        cmdSucursal = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtObservaciones = new javax.swing.JTextArea();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // Closing the window disposes the dialog rather than only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(613, 350));

        pnlCab.setLayout(null);

        txtCodigo.setEditable(false);
        pnlCab.add(txtCodigo);
        txtCodigo.setBounds(170, 10, 50, 22);

        txtImpAsignado.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpAsignado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImpAsignadoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtImpAsignadoKeyTyped(evt);
            }
        });
        pnlCab.add(txtImpAsignado);
        txtImpAsignado.setBounds(170, 58, 110, 22);

        LblError1.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError1);
        LblError1.setBounds(590, 34, 10, 22);

        LblError2.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblError2);
        LblError2.setBounds(590, 60, 10, 22);

        LblError3.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError3);
        LblError3.setBounds(590, 84, 10, 22);

        LblError4.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError4);
        LblError4.setBounds(590, 108, 10, 22);

        LblError5.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError5);
        LblError5.setBounds(590, 134, 10, 22);

        LblError6.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError6);
        LblError6.setBounds(590, 159, 10, 22);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Imp.Asignado :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 58, 150, 22);

        lblDescripcion.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblDescripcion.setText("Sucursal :");
        pnlCab.add(lblDescripcion);
        lblDescripcion.setBounds(0, 83, 150, 22);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Responsable :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 34, 150, 22);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("MONEDA :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(0, 110, 150, 24);

        // Placeholder models here and for the status combo are replaced at runtime by
        // LlenarTablas.
        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbMoneda);
        cmbMoneda.setBounds(170, 110, 160, 24);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbEstado);
        cmbEstado.setBounds(446, 110, 140, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("ESTADO:");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(330, 110, 110, 24);

        txtIdResponsable.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdResponsableKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdResponsableKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdResponsable);
        txtIdResponsable.setBounds(170, 34, 70, 22);

        txtResponsable.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtResponsableKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtResponsableKeyTyped(evt);
            }
        });
        pnlCab.add(txtResponsable);
        txtResponsable.setBounds(240, 34, 350, 22);

        // Placeholder shown until the branch worker installs the real model; if that load throws,
        // this is what stays.
        cmdSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Seleccione Sucursal ....!!!" }));
        pnlCab.add(cmdSucursal);
        cmdSucursal.setBounds(170, 83, 420, 24);

        txtObservaciones.setColumns(20);
        txtObservaciones.setRows(5);
        jScrollPane1.setViewportView(txtObservaciones);

        pnlCab.add(jScrollPane1);
        jScrollPane1.setBounds(166, 140, 430, 96);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Observaciones :");
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        pnlCab.add(jLabel3);
        jLabel3.setBounds(44, 140, 100, 14);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Fecha :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(360, 58, 100, 22);

        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        pnlCab.add(txtFecha);
        txtFecha.setBounds(470, 58, 120, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 40));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(199, 2, 100, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel9.add(btnGrabar);
        btnGrabar.setBounds(100, 2, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_to_folder.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 2, 100, 38);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtImpAsignadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImpAsignadoKeyPressed
    }//GEN-LAST:event_txtImpAsignadoKeyPressed

    /**
     * Blocks typing only while the text length is exactly 50, by consuming the key event before
     * the field inserts the character.
     */
    private void txtImpAsignadoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImpAsignadoKeyTyped
        int cantidad = txtImpAsignado.getText().length();
        if (cantidad==50){ evt.consume();}
    }//GEN-LAST:event_txtImpAsignadoKeyTyped

    /**
     * Hides and then disposes the dialog, so any input not yet saved is discarded.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
         this.setVisible(false);
         this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * Saves only when ValidateForm passes; a failed check has already shown its own message.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
       if(ValidateForm()){Grabar();}
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void txtIdResponsableKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdResponsableKeyPressed
        // F1 opens the vendor picker directly, whatever the field currently holds.
        if(evt.getKeyCode() == KeyEvent.VK_F1){SeccionarVendedor();}
        // Enter with an id looks that person up, and Enter on an empty field opens the picker
        // instead.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            if (Gutil.isNotBlank(txtIdResponsable.getText())){
                ListarVendedor(txtIdResponsable.getText());
            }else{ SeccionarVendedor(); }
        }
    }//GEN-LAST:event_txtIdResponsableKeyPressed

    private void txtIdResponsableKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdResponsableKeyTyped
    }//GEN-LAST:event_txtIdResponsableKeyTyped

    private void txtResponsableKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtResponsableKeyPressed
    }//GEN-LAST:event_txtResponsableKeyPressed

    private void txtResponsableKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtResponsableKeyTyped
    }//GEN-LAST:event_txtResponsableKeyTyped

    private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaKeyPressed
    }//GEN-LAST:event_txtFechaKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus only if it is installed; otherwise the loop ends with no change and the
            // default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewPresupuesto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewPresupuesto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewPresupuesto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewPresupuesto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Building the dialog inside invokeLater puts the constructor on the event thread,
            // which is what keeps the branch worker's done() from running before the constructor
            // returns.
            public void run() {
                frmNewPresupuesto dialog = new frmNewPresupuesto(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // When launched from main, closing the dialog ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblError1;
    private javax.swing.JLabel LblError2;
    private javax.swing.JLabel LblError3;
    private javax.swing.JLabel LblError4;
    private javax.swing.JLabel LblError5;
    private javax.swing.JLabel LblError6;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmdSucursal;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblDescripcion;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCodigo;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtIdResponsable;
    private javax.swing.JTextField txtImpAsignado;
    private javax.swing.JTextArea txtObservaciones;
    private javax.swing.JTextField txtResponsable;
    // End of variables declaration//GEN-END:variables
}
