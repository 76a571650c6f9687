/*
 * Lists carriers in a filterable grid inside an internal frame and opens frmNewTransportista to
 * add or edit one, from toolbar buttons, a double click or the F2 and F5 keys. Listar queries
 * through LogTransportista on a SwingWorker. Only the worker kept in ultimoListado may store its
 * result in tblTran and refill Model with seven of its columns. Modificar passes the selected grid
 * row index together with tblTran to the dialog, so the grid rows must stay in tblTran's order.
 * Each text insertion or removal in the filter field calls Listar again.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdTransportista;
import sysgrif.logic.mantenimiento.LogTransportista;

import util.Gutil;

import vista.gui.mantenimiento.frmNewTransportista;

public class frmListTransportista extends javax.swing.JInternalFrame {

    /**
     * Helper used for table styling and for the database parameters each query needs.
     */
    Gutil format = new Gutil();
    /**
     * Grid model created in Cabecera; the done step of Listar empties and refills it.
     */
    private ModelClass Model;
    private IdTransportista IdTr;
    private LogTransportista LogTr;
    /**
     * Full result of the newest finished query. Modificar hands it to the edit dialog, so it keeps
     * result columns the grid omits, such as column 4.
     */
    private ListTableModel tblTran;
    /**
     * The most recently started worker. In done(), each worker compares itself with this reference
     * and drops its result when a newer Listar has replaced it.
     */
    private SwingWorker ultimoListado;

    public frmListTransportista() {
        // The components built by initComponents must exist before the restyling and the model
        // swap below.
        initComponents();
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size hides the internal frame's title bar.
        bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGridUnidad, jScrollPane2);
        // Cabecera must run before Listar, because the done step writes rows into Model.
        Cabecera();
        Listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    
    /**
     * Swaps the designer's placeholder model for the seven-column carrier model; column widths are
     * left to the table's defaults.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("DNI");
        Model.addColumn("Transportista");
        Model.addColumn("Nro.Licencia");
        Model.addColumn("Plac.Vehiculo");
        Model.addColumn("Modelo");
        Model.addColumn("Marca");
        tblGridUnidad.setModel(Model);
    }

    /**
     * Loads carriers whose DNI, name or plate contain the text, on a background thread. The result
     * of the latest call only is stored in the tblTran field, which Modificar later reads.
     */
    private void Listar(final String filtro) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // New query objects are built for each run, shadowing the fields of the same name,
                // so no two workers share them.
                IdTransportista IdTr = new IdTransportista();
                LogTransportista LogTr = new LogTransportista(format.paramsDatabase());
                // quotes are doubled so the filter stays inside the SQL literal
                IdTr.setCondicion(" where dni"
                        + "||transportista "
                        + "  || placa ilike '%" + filtro.replace("'", "''") + "%'");
                // dni, transportista and placa are joined before the case-insensitive ilike test,
                // so "ABC" matches a plate "abc-123". No order by is given, so rows keep whatever
                // order the query returns.
                resultado = LogTr.v__transportista(IdTr);
                return resultado;
            }

            @Override
            protected void done() {
                // Example: typing "p" and then "pe" starts two workers. Only the "pe" worker is
                // still ultimoListado, so only it may fill the grid, whichever one finishes first.
                if (this != ultimoListado) {
                    return;
                }
                // tblTran is replaced only here, on the event thread, so Modificar sees the result
                // that matches the rows on screen.
                tblTran = resultado;
                super.done();
                // The rows are cleared before the refill, so successive filters don't pile up.
                Model.removeAllRows();
                for (int i = 0; i < tblTran.getRowCount(); i++) {
                    // The grid shows result columns 0, 1, 2, 3, 7, 5 and 6, in that order. The
                    // plate comes from column 7, the model from column 5 and the brand from column
                    // 6.
                    Model.addRow(new Object[]{tblTran.getValueAt(i, 0),
                                tblTran.getValueAt(i, 1),
                                tblTran.getValueAt(i, 2),
                                tblTran.getValueAt(i, 3),
                                tblTran.getValueAt(i, 7),
                                tblTran.getValueAt(i, 5),
                                tblTran.getValueAt(i, 6)});
                }
            }
        };
        // The worker is registered before execute, so the identity check in done() already sees it
        // as the latest.
        ultimoListado = worker;
        worker.execute();
    }

    private void Nuevo() {
        frmNewTransportista f = new frmNewTransportista(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        // Nothing here reloads the grid after the dialog returns; new rows appear on the next
        // Listar, for example when the filter text changes.
        f.setVisible(true);

    }

    private void Modificar() {
        // A selection is required, and without one an error dialog appears. The grid's view index
        // goes straight into tblTran, which is valid while the grid keeps the query's row order.
        if (tblGridUnidad.getSelectedRowCount() > 0) {
            frmNewTransportista f = new frmNewTransportista(null, true, tblGridUnidad.getSelectedRow(), tblTran);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione correctamente el registro", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // txtFiltrar is created as a JTextFieldHint. setJTexFieldChanged_filtrar listens to its
        // document, so each edit reruns Listar.
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridUnidad = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel3.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel3.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel6.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        // Placeholder model only; Cabecera replaces it during construction.
        tblGridUnidad.setModel(new javax.swing.table.DefaultTableModel(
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
        tblGridUnidad.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridUnidadMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tblGridUnidad);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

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

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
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

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tblGridUnidadMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridUnidadMouseClicked
        // A double click edits the selected row; by then the first click has already selected it.
        if (evt.getClickCount() == 2) {
            Modificar();

        }
    }//GEN-LAST:event_tblGridUnidadMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // A listener can veto setClosed; the veto is logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListUnidadTransporte.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void setJTexFieldChanged_filtrar(final JTextField txt) {
        // Every callback goes through printIt, which filters events by their type.
        DocumentListener documentListener = new javax.swing.event.DocumentListener() {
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

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // Only INSERT and REMOVE, the events for text edits, reload the list; CHANGE carries
        // attribute changes only. Replacing the whole text fires both events, so two Listar calls
        // start, and ultimoListado lets only the second one fill the grid.
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();

        }
    }

    private void txtChanged() {
        // The whole current text is sent, so the query reflects the field as it is shown.
        Listar(txtFiltrar.getText());
    }

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc just hides the frame; the Salir button closes it through setClosed.
                setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes the keys work while focus is anywhere inside, including the
        // filter field.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGridUnidad;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
