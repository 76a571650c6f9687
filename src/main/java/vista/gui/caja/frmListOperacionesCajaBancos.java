/*
 * Lists the bank operations of one bank account within a date range, inside an internal frame
 * whose title bar is hidden. The constructor builds the grid's ten-column model, sets both dates
 * to today and runs a first query. Listar runs the query through LogCaja.V_OPERACIONBANCOS on a
 * SwingWorker background thread, keeps the full result in tblOperacion, and then copies ten of its
 * columns into the grid in done(). That shared result is also what the edit action hands to
 * frmNewTrasnferenciaBancaria, together with the selected row index. Pressing F1 in the account id
 * field fills the account fields from a lookup dialog.
 */
package vista.gui.caja;

import Components.DisabledGlassPane;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.caja.EOperacionBancos;
import sysgrif.ident.caja.IdCaja;
import sysgrif.logic.caja.LogCaja;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.Contabilidad.Reportes.frmAnalsisPorCuentaContable;

public class frmListOperacionesCajaBancos extends javax.swing.JInternalFrame {
    /**
     * Grid model created by Cabecera and refilled by each query; each row added in done() must
     * supply exactly its ten columns.
     */
    private ModelClass Model;
    /**
     * Helper that supplies today's date, the database parameters and the table styling used by
     * this frame.
     */
    Gutil format = new Gutil();
    private EOperacionBancos IdOP;
    private LogCaja LogCa;
    private IdCaja Idc;
    /**
     * Result of the latest query, replaced on each Listar run and read both by done() and by the
     * edit action.
     */
    private ListTableModel tblOperacion;
    /**
     * Order matters here: components must exist before they are touched, and Cabecera must install
     * Model before Listar, because done() clears and fills Model.
     */
    public frmListOperacionesCajaBancos() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size for the north pane hides the internal frame's title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // The matte border has zero width on every side, so the frame shows no border.
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153))); 
        Cabecera();
        // Both dates default to today, so the first listing covers only the current day for the
        // account id "0" set in initComponents.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        format.MetroTableUI(tblGrid, jScrollPane1);
        Listar("");
    }
    /**
     * Creates a fresh model with ten headers and installs it on tblGrid, replacing the four-column
     * placeholder from initComponents; width indexes 0 to 9 follow the addColumn order.
     */
    private void Cabecera(){
		Model =new ModelClass();
		Model.addColumn("Serie");
                Model.addColumn("Numero");
		Model.addColumn("Fecha");
		Model.addColumn("Banco");
		Model.addColumn("Cuenta");
		Model.addColumn("Nro. Operacion");
		Model.addColumn("Importe");
		Model.addColumn("Moneda");
		Model.addColumn("Transacción");
		Model.addColumn("Operación");
                // The model must be set before widths are assigned, because setModel rebuilds the
                // table's column model from the new model's ten columns; indexes above 3 would not
                // exist on the placeholder.
                tblGrid.setModel(Model);
                tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
		tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
		tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
		tblGrid.getColumnModel().getColumn(3).setPreferredWidth(140);
		tblGrid.getColumnModel().getColumn(4).setPreferredWidth(150);
		tblGrid.getColumnModel().getColumn(5).setPreferredWidth(80);
		tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
		tblGrid.getColumnModel().getColumn(7).setPreferredWidth(60);
                tblGrid.getColumnModel().getColumn(8).setPreferredWidth(80);
		tblGrid.getColumnModel().getColumn(9).setPreferredWidth(80);
	}
    /**
     * Builds the SQL condition from the two date choosers and the account id field, fetches the
     * rows off the event thread, then refills the grid when the worker finishes.
     */
    private void Listar(String filtro) {
        SwingWorker worker;
        worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                // A new IdCaja and LogCaja are created for every query and stored in fields, so
                // each run works on its own condition and connection parameters.
                Idc = new IdCaja();
                LogCa = new LogCaja(format.paramsDatabase());
                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                // account id is written as an escape string literal (backslashes and quotes escaped) so the typed text cannot alter the query
                Idc.setCondicion(" where fecha::date>='"+fec_desde.getDate()+"' and fecha::date<='"+fec_hasta.getDate()+"' and id_cuentabancaria=E'"+txtIdCta.getText().replace("\\", "\\\\").replace("'", "''")+"'");
                // Kept in the field rather than only returned, because done() and the edit action
                // read tblOperacion directly.
                tblOperacion = LogCa.V_OPERACIONBANCOS(Idc);               
                return tblOperacion;
            }
            @Override
            protected void done() {
                super.done();
                Model.removeAllRows();
                for(int i = 0; i < tblOperacion.getRowCount(); i++) {
                    // Result columns 0 to 7 map to grid columns 0 to 7, and result columns 10 and
                    // 11 map to Transacción and Operación. Result columns 8 and 9 are not shown,
                    // yet stay available in tblOperacion. Rows are copied in order, so grid row i
                    // is result row i.
                    Model.addRow(new Object[]{tblOperacion.getValueAt(i,0),
                        tblOperacion.getValueAt(i,1),
                        tblOperacion.getValueAt(i,2),
                        tblOperacion.getValueAt(i,3),
                        tblOperacion.getValueAt(i,4),
                        tblOperacion.getValueAt(i,5),
                        tblOperacion.getValueAt(i,6),
                        tblOperacion.getValueAt(i,7),
                        tblOperacion.getValueAt(i,10),
                        tblOperacion.getValueAt(i,11)});
                }
            }   
        };
        // Returns immediately; the grid changes only later, when done() runs.
        worker.execute();
    }
    /**
     * Covers the main window with a glass pane showing a processing message while the new-transfer
     * dialog is open. The pane is deactivated once setVisible returns.
     */
    void Nuevo() {
        DisabledGlassPane glassPane = new DisabledGlassPane();                    
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....!!");
        frmNewTrasnferenciaBancaria newNota = new frmNewTrasnferenciaBancaria(null, true);
        newNota.pack();
        newNota.setLocationRelativeTo(this);
        newNota.setVisible(true);
        glassPane.deactivate();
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
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jButton6 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        txtCta = new javax.swing.JTextField();
        txtIdCta = new javax.swing.JTextField();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder model that Cabecera replaces right after initComponents returns.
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

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // Top strip, 99 pixels high, that holds the toolbar above the filter panel.
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 99));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // With no layout manager, each filter component is placed by the absolute setBounds call
        // that follows it.
        jPanel3.setLayout(null);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Checkmark_24px.png"))); // NOI18N
        jButton6.setText("Consultar");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton6);
        jButton6.setBounds(430, 40, 110, 26);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Cuenta Bancos :");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(10, 10, 120, 28);

        // Shows the chosen account's name only; the query reads txtIdCta, not this field.
        txtCta.setText("-");
        jPanel3.add(txtCta);
        txtCta.setBounds(220, 10, 320, 28);

        // Its text becomes the id_cuentabancaria value in the query condition; F1 here opens the
        // account lookup.
        txtIdCta.setText("0");
        txtIdCta.setToolTipText("");
        txtIdCta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdCtaKeyPressed(evt);
            }
        });
        jPanel3.add(txtIdCta);
        txtIdCta.setBounds(130, 10, 90, 28);

        txtFecHasta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecHastaKeyPressed(evt);
            }
        });
        jPanel3.add(txtFecHasta);
        txtFecHasta.setBounds(330, 40, 100, 26);

        txtFecDesde.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFecDesdeKeyPressed(evt);
            }
        });
        jPanel3.add(txtFecDesde);
        txtFecDesde.setBounds(130, 40, 100, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Fecha Inicial :");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(30, 40, 90, 26);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Fecha  final :");
        jPanel3.add(jLabel7);
        jLabel7.setBounds(240, 40, 80, 26);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 30));

        // Opens the new-transfer dialog through Nuevo.
        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        // Opens the selected operation for editing.
        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular->Supr");
        btnNuevo.setFocusable(false);
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnNuevo);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton2.setText("Exportar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton2);

        // Closes this internal frame.
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Does nothing; Enter or other keys in the date choosers do not start a query.
     */
    private void txtFecHastaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFecHastaKeyPressed
    }//GEN-LAST:event_txtFecHastaKeyPressed

    private void txtFecDesdeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFecDesdeKeyPressed
    }//GEN-LAST:event_txtFecDesdeKeyPressed

    /**
     * setClosed can be vetoed by a listener through PropertyVetoException; in that case the error
     * is logged and the frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmAnalsisPorCuentaContable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Delegates to Nuevo, which handles the glass pane and the dialog.
     */
    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();    }//GEN-LAST:event_btnNuevo1ActionPerformed

    /**
     * Reruns the query with the dates and account id currently shown.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Listar("");
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Only F1 is handled, and other keys are ignored. The lookup's select flag is true when the
     * user picked an account. If it was closed without a choice, both fields keep their values.
     */
    private void txtIdCtaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCtaKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_F1){
            frmListCuentaBancaria f = new frmListCuentaBancaria(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if(f.select==true){
                txtIdCta.setText(f.ID_CUENTABANCO);
                txtCta.setText(f.CUENTABANCO);
            }
        }
    }//GEN-LAST:event_txtIdCtaKeyPressed

    /**
     * getSelectedRow returns -1 when nothing is selected, so both checks must pass. The dialog
     * receives the row index and the whole tblOperacion, and it relies on grid row i being result
     * row i.
     */
    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        if(tblGrid.getRowCount()>0 && tblGrid.getSelectedRow()>=0){
            int row = tblGrid.getSelectedRow();
            frmNewTrasnferenciaBancaria newNota = new frmNewTrasnferenciaBancaria(null, true, row, tblOperacion);
            newNota.pack();
            newNota.setLocationRelativeTo(this);
            newNota.setVisible(true);
        }else{
            // Warning shown when the grid is empty or no row is selected, titled with this frame's
            // title.
            javax.swing.JOptionPane.showMessageDialog(rootPane,"Seleccione un registro para realizar este proceso",this.getTitle(),javax.swing.JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_btnEditar1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtCta;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtIdCta;
    // End of variables declaration//GEN-END:variables
}
