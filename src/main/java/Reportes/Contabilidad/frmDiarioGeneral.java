/*
 * Shows a general-journal grid inside an internal frame and fills it from a background query when
 * Consultar is pressed. The constructor builds the designer layout and styles the table. It then
 * loads the currency and auxiliary combo models, installs an eleven-column table model and takes
 * the first accounting process from LProceso__Contable. Listar turns the selected period radio
 * button and the month text fields into a where condition on that process id. It passes the
 * condition through an IdSistema to LAsiento__Contable.v__diario__general on a SwingWorker thread,
 * and done then copies each returned row into the shared table model.
 */
package Reportes.Contabilidad;

import Common.LMoneda;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;

import Contabilidad.EProceso__Contable;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LProceso__Contable;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import util.Gutil;

public class frmDiarioGeneral extends javax.swing.JInternalFrame {

    /**
     * Shared helper that styles the grid in the constructor and supplies the database parameters
     * each Listar query opens LAsiento__Contable with.
     */
    Gutil format = new Gutil();
    private ComboBoxModel cboMoneda;
    private ComboBoxModel cboDesde;
    private ComboBoxModel cboHasta;
    /**
     * Table model built by Cabecera and refilled by each finished Listar worker; it replaces the
     * designer placeholder as the model tblGrid shows.
     */
    private ModelClass Model;
    /**
     * Accounting process taken once, at construction; its id goes into every where condition
     * Listar builds, and nothing in this class reassigns it afterwards.
     */
    EProceso__Contable PROCESO;

    public frmDiarioGeneral() {
        // Must run first, because it creates tblGrid, the combos and the radio buttons that every
        // later step here and in Listar uses.
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size collapses the title pane, so the internal frame shows no title
        // bar; the matte border then draws only a one-pixel gray line on its left edge.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        LlenarMoneda();
        LlenarDesde();
        LlenarHasta();
        // Replaces the designer's four-column placeholder model with the eleven-column report
        // model.
        Cabecera();
        // Only the first process returned is used; if Proceso() yields nothing, Iterator.next
        // throws NoSuchElementException and construction fails.
        PROCESO = LProceso__Contable.Proceso().iterator().next();

    }

    /**
     * Defines the eleven report columns in the order done() copies them, from index 0 (year) to
     * index 10 (IdEstado). Widths are set for indexes 0 to 9, so IdEstado keeps the default width.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Año");
        Model.addColumn("Mes");
        Model.addColumn("Dia");
        Model.addColumn("Aux");
        Model.addColumn("Documento");
        Model.addColumn("Cuenta");
        Model.addColumn("Denominación");
        Model.addColumn("Debe");
        Model.addColumn("haber");
        Model.addColumn("Fec/Documento");
        Model.addColumn("IdEstado");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(90);
        // Installed as the default renderer for Object-class cells, so it applies to every column
        // the model reports as Object.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(10));

    }

    // Keeps only the digits of a month field so it can be placed safely in the SQL condition
    private String soloDigitos(String texto) {
        return texto == null ? "" : texto.replaceAll("[^0-9]", "");
    }

    /**
     * Runs the journal query off the event thread: doInBackground builds the condition and fetches
     * rows, then done, on the event thread, replaces the grid contents. Each call creates a new
     * worker, so rapid clicks can run several; each done clears Model before adding rows, so the
     * worker that finishes last decides what stays.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            private IdSistema IdS;
            private LAsiento__Contable LAsi;
            private ListTableModel tblAsi;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                // A new LAsiento__Contable is created for each query from the current database
                // parameters.
                LAsi = new LAsiento__Contable(format.paramsDatabase());
                // rdbMesActivo starts selected and all three buttons share buttonGroup1, so in the
                // shown code exactly one of these branches sets the condition.
                if (rdbTodos.isSelected() == true) {
                    IdS.setCondicion(" where id_proceso=" + PROCESO.getId_proceso() + "");
                } else if (rdbMeses.isSelected() == true) {
                    // Example: txtMesDesde "03" and txtMesHasta "6a" become "and mes>=03 and
                    // mes<=6" after soloDigitos, an inclusive range on the mes column.
                    IdS.setCondicion("where id_proceso=" + PROCESO.getId_proceso() + " and mes>="+soloDigitos(txtMesDesde.getText())+" and mes<="+soloDigitos(txtMesHasta.getText())+"");
                } else if (rdbMesActivo.isSelected() == true) {
                    // "Mes activo" reads the month from txtMesDesde; txtMesHasta is ignored in
                    // this branch. A month field without digits gives the current month
                    // (Calendar counts months from 0).
                    String mes = soloDigitos(txtMesDesde.getText());
                    // Example: an empty or letters-only field in March gives MONTH 2, plus 1, so
                    // the condition ends with "mes=3"; a field holding "11" gives "mes=11".
                    IdS.setCondicion("where id_proceso=" + PROCESO.getId_proceso() + " and mes=" + (mes.isEmpty() ? Calendar.getInstance().get(Calendar.MONTH) + 1 : mes) + "");
                }
                // The IdSistema carries the condition to v__diario__general; the result is kept in
                // the worker field so done can read it after this method returns.
                tblAsi = LAsi.v__diario__general(IdS);
                return tblAsi;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first keeps a repeated query from appending to the previous results.
                Model.removeAllRows();

                // Columns 0 through 10 are copied by index into the matching header positions, so
                // the result table needs at least eleven columns in Cabecera's order.
                for (int i = 0; i < tblAsi.getRowCount(); i++) {
                    Model.addRow(new Object[]{tblAsi.getValueAt(i, 0), tblAsi.getValueAt(i, 1), tblAsi.getValueAt(i, 2), tblAsi.getValueAt(i, 3), tblAsi.getValueAt(i, 4), tblAsi.getValueAt(i, 5),
                        tblAsi.getValueAt(i, 6), tblAsi.getValueAt(i, 7), tblAsi.getValueAt(i, 8), tblAsi.getValueAt(i, 9), tblAsi.getValueAt(i, 10)});
                }

            }

        };
        worker.execute();

    }

    /**
     * Replaces cmbMoneda's designer placeholder items with the model from LMoneda.CboMoneda and
     * keeps that model in cboMoneda.
     */
    private void LlenarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
    }

    /**
     * Fills cmbDesde with the auxiliary list from LAuxiliar.CboAuxiliar and keeps the model in
     * cboDesde.
     */
    private void LlenarDesde() {
        cboDesde = LAuxiliar.CboAuxiliar();
        cmbDesde.setModel(cboDesde);
    }

    /**
     * Loads cmbHasta through its own CboAuxiliar call, stored in cboHasta, instead of reusing
     * cboDesde.
     */
    private void LlenarHasta() {
        cboHasta = LAuxiliar.CboAuxiliar();
        cmbHasta.setModel(cboHasta);
    }

    /**
     * Designer-built layout with the toolbar on top, then jPanel5, which holds the
     * absolute-positioned filter panel jPanel2 above the filter field and the grid. The
     * placeholder table and combo models set here are overwritten by the constructor once this
     * method returns.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        jButton8 = new javax.swing.JButton();
        btnNuevo1 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        txtFiltro = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        rdbResumido = new javax.swing.JRadioButton();
        rdbDetallado = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        cmbDesde = new javax.swing.JComboBox<>();
        cmbHasta = new javax.swing.JComboBox<>();
        jPanel7 = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbMeses = new javax.swing.JRadioButton();
        rdbMesActivo = new javax.swing.JRadioButton();
        txtMesDesde = new javax.swing.JTextField();
        txtMesHasta = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/excel1.png"))); // NOI18N
        btnNuevo1.setText("Exportar Excel");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnNuevo1);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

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

        jPanel6.setLayout(new java.awt.BorderLayout());

        txtFiltro.setPreferredSize(new java.awt.Dimension(59, 30));
        txtFiltro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtFiltroKeyTyped(evt);
            }
        });
        jPanel6.add(txtFiltro, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jPanel5.add(jPanel1, java.awt.BorderLayout.CENTER);

        // jPanel2 uses a null layout, so each child is placed by the setBounds calls below within
        // its fixed 120-pixel height.
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 120));
        jPanel2.setLayout(null);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Opcion"));
        jPanel3.setLayout(null);

        rdbResumido.setSelected(true);
        rdbResumido.setText("Resumido");
        jPanel3.add(rdbResumido);
        rdbResumido.setBounds(30, 20, 80, 23);

        rdbDetallado.setText("Detallado");
        jPanel3.add(rdbDetallado);
        rdbDetallado.setBounds(143, 20, 80, 23);

        jPanel2.add(jPanel3);
        jPanel3.setBounds(690, 10, 230, 50);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Auxiliars(Sub Diarios)"));
        jPanel4.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Desde :");
        jPanel4.add(jLabel1);
        jLabel1.setBounds(10, 20, 60, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Hasta :");
        jPanel4.add(jLabel2);
        jLabel2.setBounds(10, 50, 60, 24);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbMoneda);
        cmbMoneda.setBounds(80, 78, 120, 25);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Moneda :");
        jPanel4.add(jLabel3);
        jLabel3.setBounds(10, 78, 60, 24);

        cmbDesde.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbDesde);
        cmbDesde.setBounds(80, 20, 270, 25);

        cmbHasta.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbHasta);
        cmbHasta.setBounds(80, 50, 270, 25);

        jPanel2.add(jPanel4);
        jPanel4.setBounds(10, 5, 430, 110);

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel7.setLayout(null);

        // Only the three period buttons join buttonGroup1, which keeps them mutually exclusive;
        // their choice picks the where clause in Listar.
        buttonGroup1.add(rdbTodos);
        rdbTodos.setText("Todos");
        jPanel7.add(rdbTodos);
        rdbTodos.setBounds(10, 7, 55, 23);

        buttonGroup1.add(rdbMeses);
        rdbMeses.setText("Entre meses");
        jPanel7.add(rdbMeses);
        rdbMeses.setBounds(10, 40, 100, 23);

        buttonGroup1.add(rdbMesActivo);
        // Default period, so a first Consultar without changes queries the month typed in
        // txtMesDesde or, if it has no digits, the current month.
        rdbMesActivo.setSelected(true);
        rdbMesActivo.setText("Mes activo");
        jPanel7.add(rdbMesActivo);
        rdbMesActivo.setBounds(10, 70, 77, 23);
        jPanel7.add(txtMesDesde);
        // txtMesDesde and txtMesHasta sit beside "Entre meses"; Listar keeps only their digits.
        txtMesDesde.setBounds(120, 40, 50, 20);
        jPanel7.add(txtMesHasta);
        txtMesHasta.setBounds(170, 40, 50, 20);

        jPanel2.add(jPanel7);
        jPanel7.setBounds(440, 10, 240, 100);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);
        jButton1.setBounds(690, 70, 150, 40);

        jPanel5.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel5, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks the frame to close. A VetoableChangeListener can refuse through PropertyVetoException,
     * which is logged at SEVERE and leaves the frame open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmDiarioGeneral.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtFiltroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroKeyPressed
        
    }//GEN-LAST:event_txtFiltroKeyPressed

    private void txtFiltroKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroKeyTyped
        
    }//GEN-LAST:event_txtFiltroKeyTyped

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Starts Listar and returns at once; the grid changes only when that worker's done runs.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
           Listar();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnNuevo1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cmbDesde;
    private javax.swing.JComboBox cmbHasta;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbDetallado;
    private javax.swing.JRadioButton rdbMesActivo;
    private javax.swing.JRadioButton rdbMeses;
    private javax.swing.JRadioButton rdbResumido;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltro;
    /**
     * Read by both the Entre meses and Mes activo branches of Listar, while txtMesHasta is read
     * only by Entre meses.
     */
    private javax.swing.JTextField txtMesDesde;
    private javax.swing.JTextField txtMesHasta;
    // End of variables declaration//GEN-END:variables
}
