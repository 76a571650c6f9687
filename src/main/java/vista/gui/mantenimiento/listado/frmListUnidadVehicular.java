/*
 * Shows a searchable list of transport units in a Swing internal frame and opens a dialog to
 * create or edit one. The constructor builds the widgets, installs the five-column grid model and
 * loads the full list once. After that, each insert or removal in the search box calls Listar with
 * the current text. Listar queries in a background SwingWorker and copies the result into the grid
 * model. The most recent raw result is kept in tblUnd, and the edit action passes it to the dialog
 * together with the selected grid row.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogUnidadTransporte;

import vista.gui.mantenimiento.frmNewUnidadVehicular;

public class frmListUnidadVehicular extends javax.swing.JInternalFrame {

    private ModelClass Model;
    /**
     * Supplies the grid styling in the constructor and the database parameters that each
     * background query uses.
     */
    util.Gutil format = new util.Gutil();
    private IdSistema IdS;
    private LogUnidadTransporte LogUnd;
    /**
     * Raw result of the latest applied query. Grid row i is copied from row i of this table, so a
     * selected grid index also indexes this table.
     */
    private ListTableModel tblUnd;
    /**
     * Worker started by the most recent Listar call. done() compares itself against this
     * reference, so a slower earlier query cannot overwrite newer rows.
     */
    private SwingWorker ultimoListado;

    public frmListUnidadVehicular() {
        initComponents();
        // Shrinking the north pane to zero hides the internal frame's title bar, leaving the
        // toolbar as the top edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0,0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        // Must run before Listar, because the worker's done() fills Model, which Cabecera creates
        // and attaches to the grid.
        Cabecera();
        format.MetroTableUI(tblGridUnidad, jScrollPane2);
        Listar("");
        // The listener is attached after the initial Listar(""), so the first load is the only
        // unfiltered query at startup.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    private void Nuevo() {
        frmNewUnidadVehicular f = new frmNewUnidadVehicular(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Reloads with an empty filter once setVisible returns, whatever text is still in the
        // search box.
        Listar("");
    }

    private void Cabecera() {
        // Replaces the placeholder four-column model from initComponents with the five display
        // columns.
        Model = new ModelClass();
        Model.addColumn("Modelo");
        Model.addColumn("Marca");
        Model.addColumn("Placa");
        Model.addColumn("Capacidad");
        Model.addColumn("Color");
        tblGridUnidad.setModel(Model);
    }

    private void Listar(String filtro) {
        
        // The query runs off the Event Dispatch Thread. done() runs back on it, so touching Model
        // there is allowed. Each keystroke starts a new worker with its own result, and only the
        // latest one replaces tblUnd and the rows.
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogUnidadTransporte LogUnd = new LogUnidadTransporte(format.paramsDatabase());
                // Matches the filter case-insensitively against modelo, marca and placa joined
                // into one string, so a match may span two columns. Backslashes and single quotes
                // are doubled for the E'' literal. For example, O'Neil becomes where modelo ||
                // marca || placa ilike E'%O''Neil%'.
                IdS.setCondicion("where modelo || marca || placa ilike E'%"+filtro.replace("\\", "\\\\").replace("'", "''")+"%'");
                
                resultado = LogUnd.v__unidad__transporte(IdS);                
                return resultado;
            }

            @Override
            protected void done() {
                if (this != ultimoListado) {
                    return;
                }
                // Only the winning worker updates tblUnd, so tblUnd always matches the rows that
                // are shown.
                tblUnd = resultado;
                super.done();
                Model.removeAllRows();
                // Copies columns 1 through 5 of the result and skips column 0. A result row [id,
                // m, b, p, c, col] therefore appears as Modelo=m, Marca=b, Placa=p, Capacidad=c,
                // Color=col.
                for (int i = 0; i < tblUnd.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblUnd.getValueAt(i, 1),
                        tblUnd.getValueAt(i, 2),
                        tblUnd.getValueAt(i, 3),
                        tblUnd.getValueAt(i, 4),
                        tblUnd.getValueAt(i, 5)
                    });
                }
            }            
        };
        ultimoListado = worker;
        worker.execute();
    }

    private void Modificar() {
        // getSelectedRow returns the first selected index. With no selection the count is 0, and
        // the user gets a notice titled with this frame's title.
        if (tblGridUnidad.getSelectedRowCount() > 0) {
            // The row index and tblUnd are passed together, so the dialog can read the chosen
            // record from the same table the grid was filled from.
            frmNewUnidadVehicular f = new frmNewUnidadVehicular(null, true, tblGridUnidad.getSelectedRow(), tblUnd);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            // As in Nuevo, the list is reloaded without the current filter after the dialog
            // returns.
            Listar("");
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso", title, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // Search field with a hint text. Its document is observed by setJTexFieldChanged_filtrar
        // to drive live filtering.
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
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

        // Placeholder model from the form designer. Cabecera replaces it in the constructor.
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
        // Only a double click opens the edit dialog. A single click just selects the row.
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
            // setClosed(true) can be vetoed by a listener. The veto is logged, and the frame then
            // stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListUnidadVehicular.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * All three document callbacks go to printIt, which decides which change types trigger a new
     * query.
     */
    private void setJTexFieldChanged_filtrar(javax.swing.JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Each insert or removal starts a full query. Replacing the whole text fires a removal and
     * then an insertion, which starts two workers. Only the second one is applied.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
            // attribute-only changes leave the filter text unchanged
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    private void txtChanged() {
        // Reads the whole current text rather than the event's fragment, so the filter always
        // reflects the complete field content.
        Listar(txtFiltrar.getText());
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
    /**
     * No row sorter is set on this table, so view row indexes equal model row indexes, which
     * Modificar relies on.
     */
    private javax.swing.JTable tblGridUnidad;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
