/*
 * Lists vaccine types in a table whose rows are narrowed by name while the user types in a filter
 * field. The constructor builds the form, hides the internal frame's title bar, installs the table
 * columns, loads the first list and only then attaches the filter listener. Each text insert or
 * removal calls Listar, which queries on a SwingWorker; only the most recently started worker may
 * fill the table. The last shown result is kept in tblList so the edit dialog can receive it with
 * the selected row index. Toolbar buttons open the create or edit dialog, or close the frame.
 */
package vista.gui.veterinaria.Listados;

import Components.JTextFieldHint;

import TableModel.ListTableModel;
import TableModel.ModelClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.ecody.logic.vetrianaria.LTipoDiagnostico;
import org.ecody.logic.vetrianaria.LTipoProcedimiento;
import org.ecody.logic.vetrianaria.LTipoVacuna;

import sistema.IdSistema;

import util.Gutil;

import vista.gui.veterinaria.Operaciones.frmNewTipoVacuna;

/**
 * Shared state is the displayed table model, the last loaded result and the newest worker; all
 * three are written on the Swing event thread, in Listar and in the worker's done().
 */
public class frmListTipoVacuna extends javax.swing.JInternalFrame {

    /**
     * Table model shown in tblGrid; created once in Cabcera and cleared and refilled by each
     * accepted worker.
     */
    private ModelClass Model;
    /**
     * Helper that styles the table and supplies the database parameters used by each query.
     */
    Gutil format = new Gutil();
    private IdSistema Ids, IdS;
    /**
     * Result of the last accepted query; null until the first worker finishes, and its row order
     * matches the grid's rows.
     */
    private ListTableModel tblList;
    private LTipoDiagnostico LogDg;
    private LTipoProcedimiento LogPro;
    private LTipoVacuna LogTva;
    /**
     * Newest worker started by Listar; done() compares itself against this to drop results of
     * queries that were overtaken.
     */
    private javax.swing.SwingWorker ultimoWorker;

    /**
     * Order matters: initComponents must create tblGrid before Cabcera replaces its model, and the
     * table is styled before the first load fills it.
     */
    public frmListTipoVacuna() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size collapses the north pane, so the frame shows no title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        Cabcera();
        format.MetroTableUI(tblGrid, jScrollPane1);
        Listar();
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Two columns are both titled "Id" (indices 0 and 5); the six columns must stay in step with
     * the six values copied per row in done().
     */
    private void Cabcera() {
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Nombre");
        Model.addColumn("Dias Expiración");
        Model.addColumn("Apuntes");
        Model.addColumn("Estado");
        Model.addColumn("Id");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(30);
        // Only the first five columns get a preferred width; the sixth keeps the table's default.
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);

    }

    /**
     * Every call starts a new query, so fast typing can leave several running at once; each one
     * replaces ultimoWorker, and only the one started last is allowed to update the table.
     */
    private void Listar() {
        javax.swing.SwingWorker worker = new javax.swing.SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Runs off the event thread. The results are kept in this worker, and done()
                // copies them to the tblList field, which Editar() reads later.
                IdSistema ids = new IdSistema();
                LTipoVacuna logTva = new LTipoVacuna(format.paramsDatabase());
                // Backslashes and single quotes are doubled so the text stays inside the E'...'
                // literal, and ilike with % on both sides gives a case-insensitive contains match;
                // typing O'Br yields where nombre ilike E'%O''Br%', while an empty field yields
                // '%%', which matches every non-null name.
                ids.setCondicion("where nombre ilike E'%" + txtFiltrar.getText().replace("\\", "\\\\").replace("'", "''") + "%'");
                resultado = logTva.v_tipovacuna(ids);
                return resultado;
            }

            // can safely update the GUI from this method.
            @Override
            protected void done() {
                super.done(); 
                // If A starts, then B, and A finishes last, A is discarded because ultimoWorker is
                // B; a null result also returns early, leaving the previous rows on screen.
                if (this != ultimoWorker || resultado == null) {
                    return;
                }
                tblList = resultado;
                // Rows are cleared first so each filter replaces the list instead of adding to it.
                Model.removeAllRows();
                //verificando el contenido esta devuelto
                for (int i = 0; i < tblList.getRowCount(); i++) {
                    // Columns 0 to 5 are copied in order, so grid row i is row i of tblList, which
                    // Editar relies on when it passes the selected row index.
                    Model.addRow(new Object[]{
                        tblList.getValueAt(i, 0),
                        tblList.getValueAt(i, 1),
                        tblList.getValueAt(i, 2),
                        tblList.getValueAt(i, 3),
                        tblList.getValueAt(i, 4),
                        tblList.getValueAt(i, 5)
                    });
                }
            }

        };
        // Recorded before execute, so the worker's done() compares against a value that is already
        // set.
        ultimoWorker = worker;
        worker.execute();
    }

    private void Nuevo() {
        // The dialog is modal, so this call returns only after it closes; the list is not reloaded
        // here afterwards.
        frmNewTipoVacuna f = new frmNewTipoVacuna(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    private void Editar() {
        // Passes the whole last result plus the selected grid row; the dialog reads the record
        // from tblList at that index.
        frmNewTipoVacuna f = new frmNewTipoVacuna(null, true, tblList, tblGrid.getSelectedRow());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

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

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());

        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Designer placeholder with four columns; Cabcera replaces it right after initComponents
        // returns.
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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // setClosed throws PropertyVetoException when a listener vetoes the close; the error
            // is logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListTipoVacuna.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        // Enter or Down moves focus from the filter into the grid and selects its first row, so
        // the keyboard can move straight to the results.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || (evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        // Two guards give distinct messages: an empty grid, then a grid with rows but no
        // selection; Editar runs only when both pass.
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                Editar();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Avisp", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No existe registros", "Avisp", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnEditar1ActionPerformed

    /**
     * Reloads the list whenever text is inserted into or removed from the filter field.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        // Listens on the field's Document, so typed, pasted and programmatically set text all
        // trigger a reload.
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

            // CHANGE events report attribute changes, not text, and are ignored; INSERT and REMOVE
            // reload the list, so replacing a selection can fire a remove and an insert, starting
            // two workers of which only the second is shown.
            private void printIt(DocumentEvent documentEvent) {
                DocumentEvent.EventType type = documentEvent.getType();
                if (type.equals(DocumentEvent.EventType.CHANGE)) {
                } else if (type.equals(DocumentEvent.EventType.INSERT)) {
                    txtChanged();
                } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    txtChanged();
                }
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Separate hook so any text change goes through one reload path.
     */
    private void txtChanged() {
        Listar();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
