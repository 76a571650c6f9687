/*
 * Lists weighing tickets ("pesaje") in an internal frame and lets the user filter them, open a new
 * one, or preview a printed ticket. The constructor builds the Swing layout, replaces the
 * designer's placeholder table model with a seven-column one, and runs an initial load. Each
 * insert or remove in the filter box calls Listar, which queries on a SwingWorker and copies only
 * the newest worker's rows into the grid. The preview button reads the hidden id of the selected
 * row from tblData and passes it to ValidaImprecion. That method fills a Jasper template with a
 * connection, fixed parameters and the ticket's ResultSet from getResult.
 */
package vista.gui.ventas.listados;

import Components.JTextFieldHint;
import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import net.sf.jasperreports.engine.JRException;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.gui.ventas.frmNewPesaje;

public class frmListPesaje extends javax.swing.JInternalFrame {

    /**
     * Grid model built by Cabecera; Listar clears and refills it in done() on the event thread.
     */
    private ModelClass ModelCab;
    /**
     * Shared helper that supplies database parameters, table styling, and the empresa and ruc
     * report parameters.
     */
    Gutil format = new Gutil();
    /**
     * Path of the compiled Jasper template; jButton9ActionPerformed must set it before calling
     * ValidaImprecion.
     */
    private String Plantilla;
    /**
     * Overwritten on each getResult call, so it only reflects the last ticket queried.
     */
    private IdSistema IdS;
    private LogFacturacion LogF;
    /**
     * Last listing applied by done(). Row i here matches grid row i, and column 0 holds the ticket
     * id the grid does not show.
     */
    private ListTableModel tblData;
    /**
     * Most recently started listing worker; done() compares against it so results from older,
     * slower queries are thrown away.
     */
    private SwingWorker workListar;
    /**
     * Creates new form frmListPesaje
     */
    public frmListPesaje() {

        // initComponents must run first because Cabecera and the table styling use tblGrid and
        // jScrollPane1.
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size on the north pane hides the internal frame's title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // Cabecera must install ModelCab before Listar, because the worker's done() writes rows
        // into ModelCab.
        Cabecera();
        format.MetroTableUI(tblGrid, jScrollPane1);
        Listar();
        // The listener is attached after the first Listar call, so building the frame starts only
        // one query.
        setJTexFieldChanged_filtrar(txtFiltrar);

    }

    private void Cabecera() {

        ModelCab = new ModelClass();
        ModelCab.addColumn("Serie");
        ModelCab.addColumn("Numero");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Cliente");
        ModelCab.addColumn("Peso Bruto");
        ModelCab.addColumn("Tara");
        ModelCab.addColumn("Peso Neto");
        tblGrid.setModel(ModelCab);
        // Column 3 (Cliente) gets 300 and the rest 100, matching the order of addColumn above.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
    }

    private void newPesaje() {
        
        frmNewPesaje f= new frmNewPesaje(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        
    }

    /**
     * Runs the filtered query off the event thread. Every keystroke starts a new worker, and
     * earlier ones are not cancelled; they finish but have no effect.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblLista;

            @Override
            protected Object doInBackground() throws Exception {
                // Local IdS and LogF shadow the fields, so a background query never touches the
                // objects getResult uses.
                IdSistema IdS = new IdSistema();
                LogFacturacion LogF = new LogFacturacion(format.paramsDatabase());
                // escape single quotes so the filter text stays inside the SQL literal
                IdS.setCondicion("where serie || numero || cliente ilike '%" + txtFiltrar.getText().replace("'", "''") + "%'");
                // Runs in the background thread. tblLista is read only in done(), which
                // SwingWorker runs after this returns.
                tblLista = LogF.v_pesaje(IdS);
                return tblLista;
            }

            @Override
            protected void done() {
                super.done();
                // Example: typing "ab" starts worker A, then worker B. If A finishes last,
                // workListar is already B, so A returns here and the grid keeps B's rows.
                if (this != workListar) {
                    return;
                }
                tblData = tblLista;
                ModelCab.removeAllRows();
                for (int i = 0; i < tblData.getRowCount(); i++) {
                    // Source columns 1 to 7 map to grid columns 0 to 6. Column 0 of tblData is the
                    // id, which stays in tblData only.
                    ModelCab.addRow(new Object[]{tblData.getValueAt(i, 1), tblData.getValueAt(i, 2),
                        tblData.getValueAt(i, 3), tblData.getValueAt(i, 4),
                        tblData.getValueAt(i, 5),tblData.getValueAt(i, 6), tblData.getValueAt(i, 7)});
                }
            }

        };
        workListar = worker;
        worker.execute();

    }
    
    /**
     * Package-private. It also replaces the IdS and LogF fields each time it is called.
     */
    ResultSet getResult(String nroMovimiento) {
        IdS = new IdSistema();
        LogF = new LogFacturacion(format.paramsDatabase());
        // The id comes from tblData column 0 and is placed unquoted, so the condition treats it as
        // a numeric value, e.g. "where pesaje_id= 57".
        IdS.setCondicion("where pesaje_id= "+ nroMovimiento);

        return LogF.v_ticket_pesaje_r(IdS);
    }

    /**
     * Opens its own connection for the report, then closes it once loadReport has run and before
     * the viewer opens. Fill work that needs the connection must therefore happen inside
     * loadReport.
     */
    private void ValidaImprecion(String nroMovimiento) throws JRException {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // REPORT_LOCALE is en_US, so numbers in the ticket use a decimal point whatever the
        // default locale is.
        Locale locale = new Locale("en", "US");
        Export report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        // REPORT_CONNECTION and REPORT_LOCALE are JasperReports built-in parameter names, which
        // the engine reads directly.
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);

        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        // The report data come from the ticket query, while the connection stays available for the
        // template's own queries.
        report.setResult(getResult(nroMovimiento));
        report.loadReport();
        con.CerrarConexion();
        report.getReporView(null, true);
    }

    /**
     * Designer-generated layout. jPanel5 uses absolute bounds, so moving a filter control means
     * editing its setBounds values.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        // The filter box is a hint-text field; its document listener is attached in the
        // constructor, not here.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        chkFecha = new javax.swing.JCheckBox();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton2 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        jPanel1.setMinimumSize(new java.awt.Dimension(581, 350));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnEditar2);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnNuevo);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton1.setText("Exportar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton1);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 80));
        jPanel5.setLayout(null);

        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel5.add(rdbDinamida);
        rdbDinamida.setBounds(140, 5, 80, 32);

        rdbEspecifica.setText("Especifica");
        rdbEspecifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEspecificaActionPerformed(evt);
            }
        });
        jPanel5.add(rdbEspecifica);
        rdbEspecifica.setBounds(250, 5, 90, 32);
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(150, 40, 510, 32);

        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel5.add(chkFecha);
        chkFecha.setBounds(340, 5, 90, 32);
        jPanel5.add(txtFecDesde);
        txtFecDesde.setBounds(430, 5, 120, 30);
        jPanel5.add(txtFecHasta);
        txtFecHasta.setBounds(550, 5, 110, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton2.setText("Consultar");
        jPanel5.add(jButton2);
        jButton2.setBounds(660, 40, 100, 32);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Criterio de  Busqueda :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(10, 40, 120, 32);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Tipo de Busqueda :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(10, 5, 120, 32);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder four-column model, replaced by ModelCab when the constructor calls Cabecera.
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

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed

        try {
            // Closing can be vetoed by a listener; the veto is only logged, and the frame stays
            // open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListPesaje.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    private void rdbEspecificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbEspecificaActionPerformed
    }//GEN-LAST:event_rdbEspecificaActionPerformed

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        // The list is not reloaded here; it changes only on the next filter edit.
        newPesaje();
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // The test needs tblData, which stays null until the first listing has finished on the
        // event thread. getSelectedRow returns -1 when nothing is selected.
        if (tblData.getRowCount() > 0 && tblGrid.getSelectedRow() >= 0) {
            try {
                int row = tblGrid.getSelectedRow();
                // Uses the same row index in tblData as in the grid, which holds because done()
                // adds rows in tblData order.
                String id = tblData.getValueAt(row, 0).toString();

                Plantilla = "D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\JAZ\\tiketPesaje.jasper";
                ValidaImprecion(id);
            } catch (JRException ex) {
                Logger.getLogger(frmListPesaje.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Connects every document event of the filter field to printIt, so each edit triggers a fresh
     * listing.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {

        javax.swing.event.DocumentListener documentListener
                = new javax.swing.event.DocumentListener() {

                    public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                        printIt(documentEvent);
                    }

                    public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                        printIt(documentEvent);
                    }

                    public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                        printIt(documentEvent);
                    }

                };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events report attribute changes, not text changes, so they are ignored. INSERT and
     * REMOVE both reload, e.g. typing one character and then deleting it runs two queries.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Passes edits straight to Listar; the identity check in done() settles any overlap between
     * queries.
     */
    private void txtChanged() {
        Listar();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
