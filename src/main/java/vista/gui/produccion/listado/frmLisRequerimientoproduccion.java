/*
 * Lists production requisitions in a grid and lets the user search, create, edit, approve, annul
 * and preview them. Listar runs the requisition query on a SwingWorker and copies the first six
 * columns of each result row into the visible Model. The full result stays in tblRequerimiento,
 * where the other actions read hidden columns by the grid's selected row index: state at 6, series
 * at 10, id at 14, voucher type at 16 and branch at 17. Both tables must therefore keep the same
 * row order. Row clicks and key navigation call getPlantillas to cache a report template in
 * Plantilla, which the preview button then uses.
 */
package vista.gui.produccion.listado;

import Common.ESeries;
import Common.LSeries;

import Components.DisabledGlassPane;
import Components.JTextFieldHint;
import Components.TextBox.JTextBoxfocus;
import Components.os.Export;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.compras.IdRequerimiento;
import sysgrif.logic.compras.LogRequerimiento;

import util.Gutil;

import vista.gui.almacen.frmNotaSalida;
import vista.gui.produccion.frmNewRequerimientoproduccion;
import vista.gui.ventas.frmNewVentaDirecta;

/**
 * An internal frame whose title bar is collapsed in the constructor, with key bindings installed
 * through the overridden createRootPane.
 */
public class frmLisRequerimientoproduccion extends javax.swing.JInternalFrame {

    /**
     * Covers the frame while a message or dialog is open. Each action calls activate before the
     * blocking call and deactivate after it.
     */
    DisabledGlassPane glassPane = new DisabledGlassPane();
    /**
     * Field initializers run after the JInternalFrame constructor has already installed the pane
     * from createRootPane, so this lookup finds that pane. The field shadows the inherited
     * rootPane field.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    /**
     * Holds only the six displayed columns. It is rebuilt on each refresh from tblRequerimiento.
     */
    private ModelClass Model;
    Gutil format = new Gutil();
    private IdRequerimiento IdReq;
    private LogRequerimiento LogReq;
    /**
     * The last full query result. Hidden columns are read from here by the selected grid row, so
     * its rows must line up one-to-one with Model.
     */
    private ListTableModel tblRequerimiento;
    /**
     * Report template chosen by getPlantillas for the selected row. It keeps its previous value
     * when no series matches.
     */
    private String Plantilla;

    public frmLisRequerimientoproduccion() {
        initComponents();
        // Giving the north pane a zero preferred size hides the internal frame's title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        rootPane.setGlassPane(glassPane);
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Cabecera must run before Listar, because the worker's done() clears and fills Model,
        // which Cabecera creates.
        Cabecera();
        Listar("");
        // The document listener is attached after the first Listar, so every later edit to the
        // search box triggers a fresh query.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Replaces the placeholder model from initComponents with the six-column Model. The width set
     * for each column follows the addColumn order.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Nr°.Requi");
        Model.addColumn("Solicitante");
        Model.addColumn("Area");
        Model.addColumn("Fecha");
        Model.addColumn("Estado");
        Model.addColumn("Nr°.Orden Producción");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
    }

    /**
     * Runs the filtered query off the event thread, then refreshes the grid in done(), which Swing
     * calls on the event thread. An empty filter yields the pattern '%%', which matches any row
     * whose concatenated text is not null.
     */
    private void Listar(final String filtro) {
        SwingWorker worker = new SwingWorker() {
            // Written in doInBackground and read in done(). SwingWorker makes the background
            // result visible to done().
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() {
                // These objects are local to this worker, so concurrent searches share no query
                // state with each other or with the other actions.
                IdRequerimiento idReq = new IdRequerimiento();
                LogRequerimiento logReq = new LogRequerimiento(format.paramsDatabase());
                // Backslashes and single quotes are doubled inside an escape string literal so the filter text stays inside the SQL literal
                idReq.setCondicion("WHERE  (NROREQUERIMEINTO || SOLICITANTE || AREA || ORDENPRODUCCION) ilike E'%" + filtro.replace("\\", "\\\\").replace("'", "''") + "%'");
                resultado = logReq.V_REQUERIMIENTOPRODUCCION(idReq);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // The shared result is swapped only here on the event thread, so the actions,
                // which also run on that thread, never see a half-filled table.
                tblRequerimiento = resultado;
                // Clears the old rows before appending, so rows from the previous search don't
                // remain.
                Gutil.limpiarDatos(tblGrid, Model);
                // Copies columns 0 to 5 in order. Row i of Model corresponds to row i of
                // tblRequerimiento.
                for (int i = 0; i < tblRequerimiento.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblRequerimiento.getValueAt(i, 0),
                        tblRequerimiento.getValueAt(i, 1),
                        tblRequerimiento.getValueAt(i, 2),
                        tblRequerimiento.getValueAt(i, 3),
                        tblRequerimiento.getValueAt(i, 4),
                        tblRequerimiento.getValueAt(i, 5)
                    });

                }

            }

        };
        worker.execute();
    }

    /**
     * Opens the editor dialog with no record for a new requisition. The list is not re-queried
     * after it closes.
     */
    private void Nuevo() {
        glassPane.activate("Procesando...!!");
        frmNewRequerimientoproduccion v = new frmNewRequerimientoproduccion(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        glassPane.deactivate();

    }

    /**
     * Edits the selected requisition unless its displayed state text (column 4) equals APROBADO,
     * ignoring case. The checks run in order: an empty grid, then no selection, then the approved
     * state, and each shows its own alert.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                if (!Model.getValueAt(tblGrid.getSelectedRow(), 4).toString().equalsIgnoreCase("APROBADO")) {
                    glassPane.activate("Procesando...!!");
                    // Passes the selected row index and the full result, so the editor can read
                    // that row's hidden columns.
                    frmNewRequerimientoproduccion v = new frmNewRequerimientoproduccion(null, true, tblGrid.getSelectedRow(), tblRequerimiento);
                    v.pack();
                    v.setLocationRelativeTo(this);
                    v.setVisible(true);
                    glassPane.deactivate();
                    // Runs once setVisible returns, reloading with an empty filter rather than the
                    // current search text.
                    Listar("");
                } else {
                    glassPane.activate("Procesando...!!");
                    format.Message(this, "Alerta", "La orden de compra ya ha sido aprobada\n este proceso no esta permitido", 0).setVisible(true);
                    glassPane.deactivate();
                }
            } else {
                glassPane.activate("Procesando...!!");
                format.Message(this, "Alerta", "Seleccione un registro para realizar este procceso", 0).setVisible(true);
                glassPane.deactivate();
            }
        } else {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Alerta", "No existe ningun registro para realizar este proceso", 0).setVisible(true);
            glassPane.deactivate();

        }
    }

    /**
     * Finds the report template for the selected row. It matches the cached series list on voucher
     * type (column 16), series text (column 10, ignoring case) and branch (column 17).
     */
    private void getPlantillas() {
        final int row = tblGrid.getSelectedRow();
        // Assumes a selected row. With no selection the row is -1.
        final String serie = tblRequerimiento.getValueAt(row, 10).toString();
        // Integer.valueOf throws NumberFormatException if the cell text is not a whole number.
        final int sucursal = Integer.valueOf(tblRequerimiento.getValueAt(row, 17).toString());
        final int id_comprobante = Integer.valueOf(tblRequerimiento.getValueAt(row, 16).toString());
        final List<ESeries> series = LSeries.Series();
        List<ESeries> search = UtilsClass.Filter(series, new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return ((id_comprobante == o.getId_comprobante()) && (serie.equalsIgnoreCase(o.getSerie())) && (sucursal == o.getId_sucursal()));
            }
        });
        // When several series match, the last one wins. When none match, Plantilla keeps its
        // previous value.
        for (ESeries o : search) {
            this.Plantilla = o.getPlantilla();
        }
    }

    /**
     * Fetches the print rows for one requisition id. Any exception is logged and null is returned,
     * and the report receives that null as its result.
     */
    private ResultSet getResult(String id_cotizaorden) {
        ResultSet rs = null;
        try {
            IdReq = new IdRequerimiento();
            LogReq = new LogRequerimiento(format.paramsDatabase());
            // The id is inserted as an unquoted number, so it must be numeric text, such as the
            // column 14 value passed from jButton8ActionPerformed.
            IdReq.setCondicion(" where id_requecompra=" + id_cotizaorden + "");
            rs = LogReq.V_REQUERIMIENTOPRODUCCIONIMP(IdReq);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmNotaSalida.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Builds and shows the preview report for one requisition, using the template last picked by
     * getPlantillas. It opens its own database connection, passes it both as a report parameter
     * and as the export connection, and closes it after getReporView returns.
     */
    private void ValidaImprecion(String id_movimiento) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // en_US is fixed for the report locale, whatever the default locale is.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        // getResult reuses the IdReq and LogReq fields, replacing whatever Anular or Aprobar left
        // there.
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Nota de salida de almacen");
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Sends state 7 for the selected requisition through AnularRequerimiento, with the typed
     * reason as the glosa and the logged-in user id.
     */
    private void Anular(String glosa) {
        int row = tblGrid.getSelectedRow();
        // The requisition id comes from hidden column 14, not from the displayed number in column
        // 0.
        long ID_REQUERIMIENTO = Long.valueOf(tblRequerimiento.getValueAt(row, 14).toString());
        IdReq = new IdRequerimiento();
        LogReq = new LogRequerimiento(format.paramsDatabase());
        IdReq.setId_requecompra(ID_REQUERIMIENTO);
        IdReq.setId_estado(7);
        IdReq.setGlosa(glosa);
        IdReq.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = LogReq.AnularRequerimiento(IdReq);
        // The logic layer returns an array whose first element is the string Ok on success.
        // Otherwise element 0 is shown as a heading and element 1 as the detail.
        if (obj[0].equals("Ok")) {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Informacón", "El registro ha sido anulado", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
            // Reloads with the current search text, so the grid keeps the user's filter.
            Listar(txtFiltrar.getText());
            glassPane.deactivate();
        } else {
            format.Message(this, "Alerta", "<HTML><body><h1><b>" + obj[0] + "</b></h1></body></HTML>\n" + obj[1], 0).setVisible(true);
        }

    }

    /**
     * Follows the same path as Anular, with state 28 and an approval message. Both requests go
     * through the same AnularRequerimiento call and differ only in the state id.
     */
    private void Aprobar(String glosa) {
        int row = tblGrid.getSelectedRow();
        long ID_REQUERIMIENTO = Long.valueOf(tblRequerimiento.getValueAt(row, 14).toString());
        IdReq = new IdRequerimiento();
        LogReq = new LogRequerimiento(format.paramsDatabase());
        IdReq.setId_requecompra(ID_REQUERIMIENTO);
        IdReq.setId_estado(28);
        IdReq.setGlosa(glosa);
        IdReq.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = LogReq.AnularRequerimiento(IdReq);
        if (obj[0].equals("Ok")) {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Informacón", "El registro ha sido aprobado", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
            Listar(txtFiltrar.getText());
            glassPane.deactivate();
        } else {
            format.Message(this, "Alerta", "<HTML><body><h1><b>" + obj[0] + "</b></h1></body></HTML>\n" + obj[1], 0).setVisible(true);
        }
    }

    /**
     * Asks for an annulment reason in a modal option dialog with a custom text field. The typed
     * text is read only after the dialog closes.
     */
    private void DialogAnular() {
        JTextBoxfocus jpf = new JTextBoxfocus();
        // Passing an array as the message makes the option pane stack the label above the text
        // field.
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("<HTML><body><h2><b> Ingrese el motivo que anula el requerimiento de compra </b></h2></body></HTML>"), jpf}, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog(this, "Anular requerimiento de compra");
        dialog.setSize(450, 150);
        dialog.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        // Only OK continues, with the typed reason as the glosa.
        Object value = jop.getValue();
        int result = (value instanceof Integer) ? ((Integer) value).intValue() : JOptionPane.CLOSED_OPTION;
        if (result == JOptionPane.OK_OPTION) {
            Anular(jpf.getText());
        }
    }

    /**
     * Same flow as DialogAnular, but it leads to Aprobar.
     */
    private void DialogAprobar() {
        JTextBoxfocus jpf = new JTextBoxfocus();
        JOptionPane jop = new JOptionPane(new Object[]{new JLabel("<HTML><body><h3><b> Ingrese una breve descripción que aprueba el requerimiento  </b></h3></body></HTML>"), jpf}, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog(this, "Aprobar requerimiento de compra.");
        dialog.setSize(450, 150);
        dialog.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        // On OK the typed description becomes the approval glosa.
        Object value = jop.getValue();
        int result = (value instanceof Integer) ? ((Integer) value).intValue() : JOptionPane.CLOSED_OPTION;
        if (result == JOptionPane.OK_OPTION) {
            Aprobar(jpf.getText());
        }
    }
/**
 * Generated layout code. The table model set here is a placeholder that Cabecera replaces.
 */
@SuppressWarnings("unchecked")
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
private void initComponents() {

    jPanel2 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    tblGrid = new javax.swing.JTable();
    jToolBar1 = new javax.swing.JToolBar();
    btnNuevo1 = new javax.swing.JButton();
    btnEditar1 = new javax.swing.JButton();
    jButton1 = new javax.swing.JButton();
    btnAnular = new javax.swing.JButton();
    jButton8 = new javax.swing.JButton();
    jButton4 = new javax.swing.JButton();
    // The search box is a hint field. Its document listener, added in the constructor, drives live
    // filtering.
    txtFiltrar = new JTextFieldHint(new JTextField(), "search", "Ingrese los datos que desea buscar..!!", 1);

    jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
    jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
    jPanel2.setLayout(new java.awt.BorderLayout());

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
    // Clicks and key events on the grid refresh the cached template for the newly selected row.
    tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(java.awt.event.MouseEvent evt) {
            tblGridMouseClicked(evt);
        }
    });
    tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(java.awt.event.KeyEvent evt) {
            tblGridKeyPressed(evt);
        }
        public void keyReleased(java.awt.event.KeyEvent evt) {
            tblGridKeyReleased(evt);
        }
    });
    jScrollPane1.setViewportView(tblGrid);

    jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

    jToolBar1.setBorder(null);
    jToolBar1.setFloatable(false);
    jToolBar1.setRollover(true);
    jToolBar1.setBorderPainted(false);
    jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

    btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
    btnNuevo1.setText("NUEVO->F2");
    btnNuevo1.setFocusable(false);
    btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            btnNuevo1ActionPerformed(evt);
        }
    });
    jToolBar1.add(btnNuevo1);

    btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
    btnEditar1.setText("Modificar->F5  ");
    btnEditar1.setFocusable(false);
    btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    btnEditar1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            btnEditar1ActionPerformed(evt);
        }
    });
    jToolBar1.add(btnEditar1);

    jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png"))); // NOI18N
    jButton1.setText("Aprobar Requerimiento");
    jButton1.setFocusable(false);
    jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    jButton1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButton1ActionPerformed(evt);
        }
    });
    jToolBar1.add(jButton1);

    btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/unlock.png"))); // NOI18N
    btnAnular.setText("Anular");
    btnAnular.setToolTipText("Anular Comprobante");
    btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    btnAnular.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    btnAnular.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            btnAnularActionPerformed(evt);
        }
    });
    jToolBar1.add(btnAnular);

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

    // Enter or Down in the search box moves focus into the grid.
    txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(java.awt.event.KeyEvent evt) {
            txtFiltrarKeyPressed(evt);
        }
    });
    jToolBar1.add(txtFiltrar);

    getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

    pack();
}// </editor-fold>//GEN-END:initComponents

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // Only the first click of a sequence reloads the template. The second click of a
        // double-click has a count of 2, and the row is already selected by then.
        if (evt.getClickCount() == 1) {
            getPlantillas();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // setClosed can be vetoed by a listener with PropertyVetoException. In that case the
            // frame stays open and the exception is only logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        // Enter or Down arrow moves focus from the search box to the grid
        // and selects the first row.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    /**
     * Fires before the key moves the selection, so it reads the row selected before the key.
     * keyReleased reads it again afterwards.
     */
    private void tblGridKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyPressed
        getPlantillas();
    }//GEN-LAST:event_tblGridKeyPressed

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        // Up, Down and Enter change the selected row, and by release
        // time the selection has already moved.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            getPlantillas();
        }
    }//GEN-LAST:event_tblGridKeyReleased

    /**
     * Previews the selected requisition, using its id from hidden column 14.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        if (tblGrid.getSelectedRow() < 0) {
            format.Message(this, "Alerta", "Seleccione un registro para realizar este procceso", 0).setVisible(true);
            return;
        }
        String id = tblRequerimiento.getValueAt(tblGrid.getSelectedRow(), 14).toString();
        ValidaImprecion(id);
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Annulling is refused only when hidden column 6 holds state 28, which the messages treat as
     * approved. Any other state opens the reason dialog.
     */
    private void btnAnularActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnularActionPerformed
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            format.Message(this, "Alerta", "Seleccione un registro para realizar este procceso", 0).setVisible(true);
            return;
        }
        // Uses the numeric state id from the full result rather than the state text shown in
        // column 4.
        int estado = Integer.valueOf(tblRequerimiento.getValueAt(row, 6).toString());
        if (estado != 28) {
            DialogAnular();
        } else {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Alerta", "Proceso no permitido\n el requerimiento de compra esta aprobado", 0).setVisible(true);
            glassPane.deactivate();
        }
    }//GEN-LAST:event_btnAnularActionPerformed

    /**
     * Approval opens the description dialog only when the state is neither 7 (shown as annulled)
     * nor 28 (shown as already approved). For example, state 7 shows the annulled alert and state
     * 28 the approved alert.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            format.Message(this, "Alerta", "Seleccione un registro para realizar este procceso", 0).setVisible(true);
            return;
        }
        int estado = Integer.valueOf(tblRequerimiento.getValueAt(row, 6).toString());
        if (estado != 7) {
            if (estado != 28) {
                DialogAprobar();
            } else {
                glassPane.activate("Procesando...!!");
                format.Message(this, "Alerta", " El requerimiento ya esta aprobado", 0).setVisible(true);
                glassPane.deactivate();
            }
        } else {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Alerta", " El requerimiento de compra esta anulado", 0).setVisible(true);
            glassPane.deactivate();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Any insert or removal in the field reruns the query with the field's full text. Each
     * keystroke starts its own SwingWorker.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events report attribute changes, not text changes, so they are ignored. A setText
     * call usually fires a remove followed by an insert, which runs two queries.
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

    private void txtChanged() {
        Listar(txtFiltrar.getText());
    }

    /**
     * Called by the JInternalFrame constructor, before this class's field initializers, so the
     * bindings here can't use instance fields.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the frame. The Salir button closes it with setClosed instead.
                setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW lets these keys fire while focus is anywhere in the window,
        // including the grid or the search box.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAnular;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables

}
