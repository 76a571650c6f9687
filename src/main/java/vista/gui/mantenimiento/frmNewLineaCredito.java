/*
 * A modal Swing dialog that shows and saves a customer's credit line: its currency, limit,
 * approval date, an extra amount to add to the limit, and whether the line is active. With a
 * customer id, construction loads that customer's active line on a SwingWorker and, if one exists,
 * fills the form and switches the dialog from create mode to update mode. Saving builds an
 * IdFacturacion from the form and the state loaded earlier (line id, branch, mode) and passes it
 * to LLineaCredito.Grabar. The Grabar button must first pass validation and a confirmation prompt.
 */
package vista.gui.mantenimiento;

import Common.LMoneda;

import Components.ComboBox.ComboBoxModel;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.ventas.LLineaCredito;

import util.Gutil;

public class frmNewLineaCredito extends javax.swing.JDialog 
{

    /**
     * Shared helper for table and button styling, database parameters, the store id, number
     * parsing and the confirmation dialog.
     */
    Gutil format = new Gutil();
    /**
     * Currency model loaded by CargarMoneda; Listar's done() selects a value in it, so it must
     * exist before a load finishes.
     */
    private ComboBoxModel cboMoneda;
    private IdFacturacion IdFa;
    /**
     * Id of the loaded credit line; stays 0 in create mode and is sent to Grabar either way.
     */
    private long ID_LINEA;
    /**
     * Save mode: 1 creates a line; Listar's done() sets 2 once an active line is found, which also
     * makes Grabar use the loaded branch.
     */
    private int op = 1;
    private String ID_CLIENTE;
    private LLineaCredito LogLi;
    /**
     * Branch of the loaded line; null until Listar finds a row, and read by Grabar only when op is
     * 2.
     */
    private Integer ID_SUCURSAL;
    /**
     * First user returned by LUsuario.Usuario(); its approval permission controls the date chooser
     * and is passed on with each save.
     */
    private EUsuario ListUsuario;
    /**
     * Grid model built in cabecera; Listar's done() appends rows to it.
     */
    private ModelClass Model;
    /**
     * Creates new form frmNewLineaCredito
     * @param parent
     * @param modal
     */
    public frmNewLineaCredito(java.awt.Frame parent, boolean modal) 
    {
        // Builds a dialog with no customer and no load, so op stays 1 and ID_CLIENTE stays null.
        super(parent, modal);
        initComponents();
        Init();
    }
    public frmNewLineaCredito(java.awt.Frame parent, boolean modal, ArrayList data) 
    {
        // Init runs before ID_CLIENTE is set and Listar starts, so the currency model and grid
        // model exist by the time the background load completes.
        super(parent, modal);
        initComponents();
        Init();
        // Only the first element of data is used, as the customer id string.
        ID_CLIENTE = data.get(0).toString();
        Listar();
    }

    private void Init()
    {
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        jPanel3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        format.MetroButton(jPanel2);
        // Iterator.next() throws NoSuchElementException if LUsuario.Usuario() returns an empty
        // collection.
        ListUsuario = LUsuario.Usuario().iterator().next();
        CargarMoneda();
        // Users without approval permission cannot pick an approval date, so their saves send
        // whatever date the chooser already holds, or null.
        if(!ListUsuario.isAprobar_lineacredito()){
            txtFecParobacion.setEnabled(false);
        }
        // Replaces the table model that initComponents put on tblGrid with the four-column
        // ModelClass used by Listar.
        cabecera();
    }
    private void cabecera()
    {
        Model = new ModelClass();
        Model.addColumn("Codigo");
        Model.addColumn("Fecha");
        Model.addColumn("Importe");
        Model.addColumn("");
        tblGrid.setModel(Model);
    }
    /**
     * Queries on a background thread and updates Swing components in done(), which SwingWorker
     * runs on the event dispatch thread.
     */
    private void Listar()
    {
        SwingWorker worker = new SwingWorker<ListTableModel, Void>() {
            
            private ListTableModel tblLinea;
            
            @Override
            protected ListTableModel doInBackground()
            {
                // These writes reach the dialog's shared fields; Grabar creates fresh instances
                // before using them.
                IdFa         = new IdFacturacion();
                LogLi        = new LLineaCredito(format.paramsDatabase());
                // Single quotes in the customer id are doubled, so an id such as O'Brien becomes
                // O''Brien and stays inside the quoted literal; the condition asks only for an
                // active line (id_estado=1), at most one row.
                IdFa.setCondicion("where id_cliente='"+ ID_CLIENTE.replace("'", "''") +"' and id_estado=1 limit 1");
                tblLinea = LogLi.V_LINEACREDITO(IdFa);
                return tblLinea;
            }
            @Override
            protected void done() 
            {
                super.done(); 
                // No active row leaves op at 1, so the form keeps its defaults and a save creates
                // a new line.
                if(tblLinea.getRowCount() > 0){
                    op         = 2;
                    // Columns are read by position: 0 line id, 1 branch, 2 limit, 3 approval date,
                    // 5 currency id, 11 status.
                    ID_LINEA   = Long.valueOf(tblLinea.getValueAt(0, 0).toString());
                    ID_SUCURSAL   = Integer.valueOf(tblLinea.getValueAt(0, 1).toString());
                    txtLimite.setText(tblLinea.getValueAt(0, 2).toString());
                    cboMoneda.setSelectedValue(Integer.valueOf(tblLinea.getValueAt(0, 5).toString()));
                    // A null approval date leaves the chooser unchanged instead of failing in
                    // Timestamp.valueOf, which expects the yyyy-mm-dd hh:mm:ss[.f...] text form.
                    if(tblLinea.getValueAt(0, 3) != null)
                    txtFecParobacion.setDate(Timestamp.valueOf(tblLinea.getValueAt(0, 3).toString()));
                    // Status 1 ticks the active box; any other value clears it, matching Grabar's
                    // 1/2 mapping.
                    chkVigencia.setSelected(Integer.valueOf(tblLinea.getValueAt(0, 11).toString())==1);
                }
                for(int i = 0; i<tblLinea.getRowCount(); i++)
                {
                    // Each grid row shows code, date, limit and a blank fourth cell.
                    Model.addRow(new Object[]{tblLinea.getValueAt(0, 0),tblLinea.getValueAt(0, 3),tblLinea.getValueAt(0, 2),""});
                }
            }
        };
        worker.execute();
    }
    private void CargarMoneda()
    {
        // Replaces the model that initComponents gave cmbMoneda and keeps a reference so values
        // can be selected and read by id.
        cboMoneda =  LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
    }
    /**
     * Reads the whole form and state from Listar, sends one save call, and reports the result in a
     * dialog; nothing is reset afterwards.
     */
    private void Grabar()
    {
        IdFa         = new IdFacturacion();
        LogLi        = new LLineaCredito(format.paramsDatabase());
        IdFa.setOp(op);
        IdFa.setId_linea(ID_LINEA);
        //ID_SUCURSAL
        if(op == 1){
            // A new line is tied to the current store; an existing one keeps the branch loaded
            // from the database.
            IdFa.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        }else{
            IdFa.setId_sucursal(ID_SUCURSAL);
        }
        /*
          Si se egregar una ampliacion de linea de credito
        */
       
        try {
            // The stored limit is limit plus extension: limit 1000.00 and extension 250.00 give
            // 1250.00, computed exactly with BigDecimal; if either text fails to parse, the user
            // is warned and nothing is saved.
            IdFa.setLimite_linea(new BigDecimal(format.QuitarFormatNumer(txtLimite.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpAmpliacion.getText()))));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese un importe num\u00e9rico v\u00e1lido en el limite y en la ampliaci\u00f3n","Aviso",JOptionPane.ERROR_MESSAGE);
            return;
        }
        /*
          Trae la fecha del formulario
       */
        try {
            
            // The chosen date is passed through DateTime and stored as Timestamp text such as
            // 2020-05-01 00:00:00.0.
            IdFa.setFec_aprobacion(new Timestamp(new DateTime(txtFecParobacion.getDate()).GetDate().getTime()).toString());
            
        } catch (NullPointerException ex) {
            
            // A NullPointerException in the line above, as when the chooser holds no date, saves
            // the line with no approval date.
            IdFa.setFec_aprobacion(null);
            
        }
        
        // The selected currency value is converted to an int id; a non-numeric selection would
        // throw NumberFormatException here, outside any catch.
        IdFa.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdFa.setId_usuario(frmLogin.Id_Usuario);
        // Active box maps to status 1, unchecked to 2; only status 1 lines are reloaded by Listar.
        IdFa.setId_estado((chkVigencia.isSelected()?1:2));
        IdFa.setId_cliente(ID_CLIENTE);
        // This parse cannot fail here because the same text was already parsed successfully for
        // the limit above.
        IdFa.setImp_ampliacion(new BigDecimal(format.QuitarFormatNumer(txtImpAmpliacion.getText())));
        IdFa.setAprobar_lineacredito(ListUsuario.isAprobar_lineacredito());
        Object[] obj =LogLi.Grabar(IdFa);
        // The first element "Ok" means success; otherwise the whole returned array is shown as the
        // error message.
        if(obj[0].equals("Ok"))
        {
            JOptionPane.showMessageDialog(rootPane, "Linea de credito asignada");
        }else{
           JOptionPane.showMessageDialog(rootPane, obj, "Alerta",JOptionPane.ERROR_MESSAGE);
        }
        
    }
    
    /**
     * Only the extension field is checked, because Grabar always parses it; an empty limit is left
     * to Grabar's NumberFormatException handling.
     */
    private boolean ValidateForm()
    {
        boolean res = true;
        if(!Gutil.isNotBlank(txtImpAmpliacion))
        {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el importe de la ampliacion,\n si no existe un importe de ampliaci\u00f3n ingrese e valor '0'","Aviso",JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        txtUtilizado = new javax.swing.JTextField();
        txtImpSaldo = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        txtLimite = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtFecParobacion = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        chkVigencia = new javax.swing.JCheckBox();
        jPanel7 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        txtImpAmpliacion = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        btnGrabar = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        // Closing the window frees the dialog, the same as the Salir button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("L\u00ednea de Cr\u00e9dito");

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanel3.setPreferredSize(new java.awt.Dimension(310, 160));
        // Null layouts here and in the inner panels mean each component is placed only by its
        // setBounds call.
        jPanel3.setLayout(null);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Saldos"));
        jPanel5.setLayout(null);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Utilizado :");
        jLabel4.setToolTipText("");
        jPanel5.add(jLabel4);
        jLabel4.setBounds(6, 20, 70, 26);

        txtUtilizado.setEditable(false);
        txtUtilizado.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        txtUtilizado.setText("0.00");
        jPanel5.add(txtUtilizado);
        txtUtilizado.setBounds(80, 20, 140, 26);

        txtImpSaldo.setEditable(false);
        txtImpSaldo.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        txtImpSaldo.setText("0.00");
        jPanel5.add(txtImpSaldo);
        txtImpSaldo.setBounds(80, 50, 140, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Pendiente :");
        jLabel6.setToolTipText("");
        jPanel5.add(jLabel6);
        jLabel6.setBounds(6, 50, 70, 26);

        jPanel3.add(jPanel5);
        jPanel5.setBounds(10, 210, 290, 90);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("L\u00ednea de Cr\u00e9dito"));
        jPanel6.setLayout(null);

        txtLimite.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        txtLimite.setText("0.00");
        jPanel6.add(txtLimite);
        txtLimite.setBounds(80, 50, 130, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Fec.Aprob.");
        jPanel6.add(jLabel3);
        jLabel3.setBounds(6, 80, 70, 26);
        jPanel6.add(txtFecParobacion);
        txtFecParobacion.setBounds(80, 80, 140, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Limite :");
        jPanel6.add(jLabel2);
        jLabel2.setBounds(6, 50, 70, 26);

        // Replaced by the currency model in Init, after initComponents returns.
        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbMoneda);
        cmbMoneda.setBounds(80, 20, 130, 26);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Moneda :");
        jPanel6.add(jLabel1);
        jLabel1.setBounds(6, 20, 70, 26);

        jPanel3.add(jPanel6);
        jPanel6.setBounds(10, 20, 290, 120);

        // Starts ticked, so a new line is saved with status 1 unless the user clears it.
        chkVigencia.setSelected(true);
        chkVigencia.setText("Vigencia l\u00ednea de cr\u00e9dito");
        jPanel3.add(chkVigencia);
        chkVigencia.setBounds(10, 310, 190, 23);

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("Ampliar L\u00ednea de Cr\u00e9dito"));
        jPanel7.setLayout(null);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Importe :");
        jPanel7.add(jLabel5);
        jLabel5.setBounds(16, 20, 60, 26);

        txtImpAmpliacion.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Starts at 0.00, so validation passes and the limit is unchanged unless the user types an
        // extension.
        txtImpAmpliacion.setText("0.00");
        txtImpAmpliacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtImpAmpliacionKeyTyped(evt);
            }
        });
        jPanel7.add(txtImpAmpliacion);
        txtImpAmpliacion.setBounds(80, 20, 140, 26);

        jPanel3.add(jPanel7);
        jPanel7.setBounds(10, 140, 290, 60);

        jPanel1.add(jPanel3);

        jPanel4.setLayout(new java.awt.BorderLayout());

        // Replaced by cabecera's ModelClass during Init.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tblGrid);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(284, 40));
        jPanel2.setLayout(null);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel2.add(btnGrabar);
        btnGrabar.setBounds(10, 0, 100, 38);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3);
        jButton3.setBounds(110, 0, 100, 38);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // Hides the dialog first, then releases its native resources.
        this.setVisible(false);
	this.dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        // Saving needs both a non-blank extension and an OK in the confirmation dialog; cancelling
        // leaves the form as it is.
        if(ValidateForm()){
            int result = format.Confirm(this,"Aviso!","Esta seguro de generar la línea de credito..??");
            if (result==JOptionPane.OK_OPTION){                 
                Grabar();
            }
        }
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void txtImpAmpliacionKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtImpAmpliacionKeyTyped
        // Swallows letters and symbols except '.', ',' and '+'
        int k = (int) evt.getKeyChar();
              // Consumed key codes are 1–43, 45, 47 and 58–129; digits (48–57), ',' (44) and '.'
              // (46) fall outside every range and reach the field, while 'a' (97) is swallowed.
              if( ( k >= 97 && k <=  129 ) || ( k >=  58 && k <=  96  ) || ( k >=  47 && k <=  47 ) || ( k >=  45 && k <=  45 ) || ( k >=  01 && k <=  43 ) ){evt.consume();}
              
    }//GEN-LAST:event_txtImpAmpliacionKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to Nimbus when installed; otherwise the default look and feel remains.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Look-and-feel errors are only logged, and the dialog still opens.
            java.util.logging.Logger.getLogger(frmNewLineaCredito.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewLineaCredito.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewLineaCredito.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewLineaCredito.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Opened with no customer data, so no load runs and the form starts in create
                // mode.
                frmNewLineaCredito dialog = new frmNewLineaCredito(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing this standalone dialog ends the JVM, since the hidden parent
                        // frame would otherwise keep it running.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGrabar;
    /**
     * Read by Grabar to set status 1 or 2, and set by Listar's done() from the loaded row.
     */
    private javax.swing.JCheckBox chkVigencia;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGrid;
    /**
     * Disabled for users without approval permission; an empty selection is saved as a null
     * approval date.
     */
    private com.toedter.calendar.JDateChooser txtFecParobacion;
    /**
     * Key input is filtered by txtImpAmpliacionKeyTyped; its value is added to the limit and also
     * sent on its own as the extension amount.
     */
    private javax.swing.JTextField txtImpAmpliacion;
    private javax.swing.JTextField txtImpSaldo;
    /**
     * Holds the limit as loaded from the database or typed by the user, before the extension is
     * added.
     */
    private javax.swing.JTextField txtLimite;
    private javax.swing.JTextField txtUtilizado;
    // End of variables declaration//GEN-END:variables
}
