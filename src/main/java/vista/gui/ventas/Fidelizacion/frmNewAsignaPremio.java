/*
 * Shows a modal dialog in which a client's points are exchanged for a prize. Two background
 * SwingWorkers do the loading: one fills the prize combo from v_premios, and the other sets the
 * next voucher number from the series configuration for voucher type 42, series 0001. The
 * map-taking constructor also fills the client id, name and points labels and picks the current
 * user. Choosing a prize copies its points from the cached prize rows into lblPuntosPremio. The
 * save button runs Validate and then Grabar, which sends the form values to GrabarCanjePuntos.
 * ListPremios sets the shared IdFac and LogFac fields, and Grabar later replaces them.
 */
package vista.gui.ventas.Fidelizacion;

import Common.IdSeries;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewAsignaPremio extends javax.swing.JDialog {
    
    /**
     * Shared helper used for database parameters, today's date, the company id and
     * QuitarFormatNumer on the point labels.
     */
    Gutil format=new Gutil();
    /**
     * Combo model built from the prize rows. Grabar parses its selected value as a Long for
     * premio_id, so it has to hold numeric ids.
     */
    private Components.ComboBox.ComboBoxModel cboOperacion;
    /**
     * Prize rows from v_premios, kept after loading. cmbPremioActionPerformed reads column 4 by
     * the combo's selected index, which matches the row order because the combo is filled row by
     * row.
     */
    private ListTableModel tblData;
    private sysgrif.ident.ventas.IdFacturacion IdFac;
    private sysgrif.logic.facturacion.LogFacturacion LogFac;
    String CLIENTE_ID;
    /**
     * Sent unchanged as the op value of every save.
     */
    int OP=1;
    /**
     * First element of LUsuario.Usuario(). Only the map constructor sets it, and Grabar reads its
     * id.
     */
    private EUsuario ListUsuario;
    /**
     * Creates new form frmNewAsignaPremio
     */
    public frmNewAsignaPremio(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new java.awt.Color(153,153,153)));
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1,0,0,0, new java.awt.Color(153,153,153)));
        // Only the prize list is loaded here. The date, client labels and voucher number keep
        // their initial values, and ListUsuario stays unset.
        ListPremios();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        this.cmbPremio.addPopupMenuListener(listener);
    }

    
    /**
     * Expects the keys clienteId, cliente and puntos in the map. Their values go straight into the
     * labels, and puntos is later compared with the prize points in Validate.
     */
    public frmNewAsignaPremio(java.awt.Frame parent, boolean modal, Map<String,String>map) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new java.awt.Color(153,153,153)));
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1,0,0,0, new java.awt.Color(153,153,153)));
        ListPremios();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        this.cmbPremio.addPopupMenuListener(listener);
        // Defaults the voucher date to format.getDateOfDay(); the user may change it before
        // saving.
        txtFecha.setDate(format.getDateOfDay());
        
        lblIdCliente .setText(map.get("clienteId")) ;
        lblCliente.setText(map.get("cliente"));
        lblPuntos.setText(map.get("puntos"));
        ListUsuario=LUsuario.Usuario().iterator().next();
        // Starts the voucher number lookup in the background. Until it finishes, lblBumero shows
        // its initial 0000001, and Grabar saves whatever that label holds at the moment the button
        // is pressed.
        getConfiguracionPlantilla();
    }

 /**
  * Queries the prizes off the event thread. Then, in done on the event thread, it builds a new
  * combo model with column 0 as the value and column 1 as the shown text.
  */
 private void ListPremios(){
        SwingWorker worker = new SwingWorker(){
                       @Override
            protected Object doInBackground() throws Exception {
                IdFac=new sysgrif.ident.ventas.IdFacturacion ();
                LogFac=new sysgrif.logic.facturacion.LogFacturacion(format.paramsDatabase());
                // The blank condition is passed as is to v_premios.
                IdFac.setCondicion("  ");
                tblData = LogFac.v_premios(IdFac);
                return tblData;
            }
            @Override
            protected void done() {
                super.done();
                cboOperacion = new ComboBoxModel();
                for(int i=0;i<tblData.getRowCount();i++){
                    cboOperacion.Add(tblData.getValueAt(i,0), tblData.getValueAt(i,1).toString());
                }
                // Replacing the model discards any earlier list, so the combo and tblData keep the
                // same rows.
                cmbPremio.setModel(cboOperacion);
            }      
        };
        worker.execute(); 
    }

 
/**
 * Runs on the event thread from the save button, so the dialog waits for GrabarCanjePuntos. It
 * builds a fresh IdFacturacion with id 0 and voucher type 42, plus the series, number, date,
 * client, prize points, user and prize id read from the form.
 */
private void Grabar(){
    IdFac=new sysgrif.ident.ventas.IdFacturacion ();
    LogFac=new sysgrif.logic.facturacion.LogFacturacion(format.paramsDatabase());
    IdFac.setOp(OP);IdFac.setId(0L);
    IdFac.setSerie(lblSerie.getText());
    IdFac.setNumero(lblBumero.getText());
    // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff text that is sent as the date.
    IdFac.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
    IdFac.setId_comprobante(42);
    IdFac.setId_cliente(lblIdCliente.getText());
    IdFac.setPuntos(new BigDecimal(format.QuitarFormatNumer(lblPuntosPremio.getText())));
    IdFac.setId_usuario(ListUsuario.getId_usuario());
    IdFac.setPremio_id(Long.valueOf(cboOperacion.getSelectedValue().toString()));
    // A first element of "Ok" means success, and the dialog is then hidden. Anything else shows
    // the whole array as the error message, which JOptionPane lays out one element per line.
    Object[] obj=LogFac.GrabarCanjePuntos(IdFac);
    if(obj[0].equals("Ok")){
        JOptionPane.showMessageDialog(this, "Registro grabado");
        this.setVisible(false);
    }else{
        JOptionPane.showMessageDialog(this, obj, "Advertencia", JOptionPane.ERROR_MESSAGE);
    }
}

/**
 * Returns false and warns about one problem at a time: first too few points, then zero prize
 * points. For example, client 150 with prize 200 fails the first check. Client 150 with prize 0
 * passes the first check, since 150 is not below 0, and fails the second. The second check catches
 * the initial "0.00" left when no prize has been picked.
 */
private boolean Validate(){
boolean res=true;
// Both labels go through QuitarFormatNumer and are compared as doubles. Equal values pass, so a
// client with exactly the prize's points may redeem it.
if(Double.valueOf(format.QuitarFormatNumer(lblPuntos.getText()))<Double.valueOf(format.QuitarFormatNumer(lblPuntosPremio.getText()))){
    res=false;
    JOptionPane.showMessageDialog(null, "No cuenta con suficientes puntos", "Aviso",JOptionPane.ERROR_MESSAGE);
}else if(Double.valueOf(lblPuntosPremio.getText())==0){
    res=false;
    JOptionPane.showMessageDialog(null, "Seleccione correctamente el premio", "Aviso",JOptionPane.ERROR_MESSAGE);
}
return res;
}

/**
 * Reads the series configuration on a background thread, then in done sets lblBumero to the stored
 * correlative plus one.
 */
private void getConfiguracionPlantilla () {
    SwingWorker work = new SwingWorker() {
        private IdSeries IdSer;
        private LogCommon LogCom;
        private ListTableModel tblPlantilla;
        private String Plantilla;
        private String Impresora;
        @Override
        protected ListTableModel doInBackground() {

            IdSer = new IdSeries();
            LogCom = new LogCommon(format.paramsDatabase());

            // Filters on voucher type 42 and series 0001, the same values Grabar sends and
            // lblSerie shows. It also requires active state 1 and the current company.
            IdSer.setCondicion("where  id_comprobante =" + 42 + " and serie='0001' and id_estado =1 and id_empresa="+format.getIdEmpresa()+"");
            tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
            return tblPlantilla;
        }

        @Override
        protected void done() {
            // With no matching row nothing changes, and lblBumero keeps 0000001.
            if(tblPlantilla.getRowCount()>0){
            // Columns 4 and 3 are read into worker fields and only printed; column 2 holds the
            // last correlative used.
            Plantilla = tblPlantilla.getValueAt(0, 4).toString();
            Impresora = tblPlantilla.getValueAt(0, 3).toString();
            
            System.err.println("Plantillas :"+Plantilla);
            int correl=Integer.valueOf( tblPlantilla.getValueAt(0, 2).toString());
                correl=correl+1;
                // next number, left-padded with zeros to 7 digits
                String codigo=String.valueOf(correl);
                // For example, a stored 41 becomes 42 and is padded to 0000042. A value that
                // already has seven or more digits is left as it is.
                while (codigo.length()<7) {
                    codigo="0"+codigo;
                    }
     lblBumero.setText(String.valueOf(codigo));
            }
        }
    };
    work.execute();
}
    /**
     * Both panels use null layouts, and each component is placed with setBounds, so moving or
     * resizing a control means editing its bounds here.
     */
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        lblSerie = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jPanel1 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        cmbPremio = new javax.swing.JComboBox<String>();
        jLabel7 = new javax.swing.JLabel();
        lblPuntosPremio = new javax.swing.JLabel();
        lblIdCliente = new javax.swing.JLabel();
        lblPuntos = new javax.swing.JLabel();
        lblCliente = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        lblBumero = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(447, 300));

        pnlCab.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("Fecha :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(240, 10, 80, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("Puntaje Obtenido :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(20, 80, 110, 22);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel3.setText("Numero de cliente :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(20, 32, 110, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel4.setText("Apellidos y Nombres :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(20, 57, 110, 22);

        lblSerie.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // This series text is what Grabar sends, and it matches series 0001 in the configuration
        // query.
        lblSerie.setText("0001");
        pnlCab.add(lblSerie);
        lblSerie.setBounds(140, 10, 50, 22);

        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        pnlCab.add(txtFecha);
        txtFecha.setBounds(330, 10, 110, 24);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Premio a Entrejar"));
        jPanel1.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Puntaje a descontar :");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(10, 50, 140, 22);

        cmbPremio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbPremioActionPerformed(evt);
            }
        });
        jPanel1.add(cmbPremio);
        cmbPremio.setBounds(160, 20, 210, 24);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Premios Disponibles :");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(10, 20, 140, 24);

        lblPuntosPremio.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // Stays at 0.00 until a prize selection replaces it, which makes Validate reject a save
        // before any prize is chosen.
        lblPuntosPremio.setText("0.00");
        jPanel1.add(lblPuntosPremio);
        lblPuntosPremio.setBounds(160, 50, 210, 22);

        pnlCab.add(jPanel1);
        jPanel1.setBounds(30, 110, 390, 90);

        lblIdCliente.setText("0000");
        pnlCab.add(lblIdCliente);
        lblIdCliente.setBounds(140, 32, 160, 22);

        lblPuntos.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblPuntos.setText("0.00");
        pnlCab.add(lblPuntos);
        lblPuntos.setBounds(150, 80, 160, 22);

        lblCliente.setText("----------------");
        pnlCab.add(lblCliente);
        lblCliente.setBounds(150, 57, 160, 22);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel8.setText("Comprobante :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(20, 10, 110, 22);

        lblBumero.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lblBumero.setText("0000001");
        pnlCab.add(lblBumero);
        lblBumero.setBounds(190, 10, 60, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(0, 40));
        pnlBotones.setLayout(null);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton2.setText("Salir");
        jButton2.setToolTipText("");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        pnlBotones.add(jButton2);
        jButton2.setBounds(340, 5, 100, 33);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png"))); // NOI18N
        btnGrabar.setText("Asignar Premio");
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(10, 5, 150, 33);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Salir only hides the dialog, while the window close button disposes it through
     * DISPOSE_ON_CLOSE.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        this.setVisible(false);
    }                                        

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Saving happens only when Validate passes. On failure the dialog stays open with its
        // values.
        if(Validate()==true){
            Grabar();
    }
    }                                         

    private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {                                    
       
    }                                   

    private void cmbPremioActionPerformed(java.awt.event.ActionEvent evt) {                                          
// The combo index is used as the tblData row index, and column 4 of that row becomes the prize
// points that are shown, validated and saved.
lblPuntosPremio.setText(tblData.getValueAt(cmbPremio.getSelectedIndex(), 4).toString());
    }                                         
             
    /**
     * Standalone start: tries the Nimbus look and feel and logs any failure. It then shows the
     * dialog built by the two-argument constructor and exits the process when that dialog is
     * closed.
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
            Logger.getLogger(frmNewAsignaPremio.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewAsignaPremio.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewAsignaPremio.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewAsignaPremio.class.getName()).log(Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewAsignaPremio dialog = new frmNewAsignaPremio(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private javax.swing.JButton btnGrabar;
    private javax.swing.JComboBox<String> cmbPremio;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblBumero;
    private javax.swing.JLabel lblCliente;
    private javax.swing.JLabel lblIdCliente;
    private javax.swing.JLabel lblPuntos;
    private javax.swing.JLabel lblPuntosPremio;
    private javax.swing.JLabel lblSerie;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private com.toedter.calendar.JDateChooser txtFecha;
}
