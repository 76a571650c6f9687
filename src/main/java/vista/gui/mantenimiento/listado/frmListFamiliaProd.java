/*
 * Lists product families in a filterable grid and opens an editor to add a family or change the
 * selected one. Filter edits and returns from the editor call listar, which builds an ilike
 * condition over four columns and fetches rows on a SwingWorker; only the most recently started
 * worker's done() may replace tblM and refill ModelCab. The grid shows five of the result's
 * columns while Modificar hands a different five from tblM to the editor, so both rely on the
 * result's column positions. cargarCabecera runs before the first listar because done() writes
 * into ModelCab.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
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

import sysgrif.logic.mantenimiento.LogFamilia;

import util.Gutil;

import vista.gui.mantenimiento.frmNewFamiliaProd;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListFamiliaProd extends javax.swing.JInternalFrame {

    private ModelClass ModelCab;
    /**
     * Result of the last worker allowed to publish; grid row i was copied from tblM row i, which
     * is how Modificar finds the full record behind a selected grid row.
     */
    private ListTableModel tblM;
    /**
     * The worker started by the latest listar call; only the worker that is still this one
     * publishes in done().
     */
    private SwingWorker ultimoListado;
    private LogFamilia LogF;
    private IdSistema IdF;
    Gutil format = new Gutil();

    public frmListFamiliaProd() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // Collapsing the north pane, the internal frame's title bar, leaves the toolbar as the top
        // edge.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // One-pixel grey line on the left edge only.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Creates ModelCab and puts it on tblGrid before listar, whose done() adds rows to it.
        cargarCabecera();
        // An empty condition gives '%%', which ilike matches against any non-null text, so every
        // family is listed.
        listar("");
        // After this, each insert or removal in the filter field reruns listar with the field's
        // whole text.
        setJTexFieldChanged_filtrar(this.txtFiltrar);
    }

    /**
     * Opens the editor for a new family, then reloads the list with no condition regardless of the
     * filter text still shown.
     */
    private void Nuevo() {
        frmNewFamiliaProd v = new frmNewFamiliaProd(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setTitle("Grupo de de Familias de productos");

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder only; cargarCabecera replaces it with ModelCab.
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

    /**
     * Starts a background query and returns at once; the grid is updated later in done(), on the
     * event dispatch thread.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Locals that shadow the frame's LogF and IdF fields, so the background thread
                // writes only this worker's resultado.
                IdSistema IdF = new IdSistema();
                LogFamilia LogF = new LogFamilia(format.paramsDatabase());
                // Single quotes are doubled to stay inside the SQL literal, e.g. O'Neil becomes
                // O''Neil. Four columns are joined with no separator: ACEITES, ACE, G1 and 07 give
                // ACEITESACEG107, so the filter "ceg1" matches across the boundary. Rows come back
                // sorted by descripcion_larga ascending.
                IdF.setCondicion("where  "
                        + "descripcion_larga || descripcion_corta || grupo || id_familia "
                        + "ilike '%" + condicion.replace("'", "''") + "%' ORDER BY descripcion_larga asc ");
                // tblM is replaced by the latest call's done(), and Modificar indexes into it, so
                // its row order must match the grid's.
                resultado = LogF.Listado(IdF);
                return resultado;
            }

            @Override
            protected void done() {
                // Example: typing "ab" quickly starts workers for "a" and then "ab"; if "a"
                // finishes last, it finds ultimoListado is the "ab" worker and returns without
                // touching tblM or the grid.
                if (this != ultimoListado) {
                    return;
                }
                tblM = resultado;
                Gutil.limpiarDatos(tblGrid, ModelCab);
                // Each grid row takes result columns 0, 1, 2, 6 and 4 in that order, so columns 3
                // and 5 stay hidden; the row order still matches tblM.
                for (int i = 0; i < tblM.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblM.getValueAt(i, 0),
                        tblM.getValueAt(i, 1),
                        tblM.getValueAt(i, 2),
                        tblM.getValueAt(i, 6),
                        tblM.getValueAt(i, 4)
                    });
                }
            }
        };
        // Recorded before execute(), so any earlier worker now fails the check in done().
        ultimoListado = work;
        work.execute();
    }

    /**
     * Builds the five-column display model; its column order must follow the five values done()
     * adds per row.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Nombre Completo");
        ModelCab.addColumn("Nombre Corto");
        ModelCab.addColumn("Grupo");
        ModelCab.addColumn("Estado");

        this.tblGrid.setModel(ModelCab);
        this.tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // With AUTO_RESIZE_ALL_COLUMNS these act as shares of the visible width: of 387 in total
        // the full-name column gets 200, about 52%.
        this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(3).setPreferredWidth(50);
        this.tblGrid.getColumnModel().getColumn(4).setPreferredWidth(12);
    }

    /**
     * Opens the editor with 2 and columns 0, 1, 2, 3 and 5 of the selected tblM row, which include
     * the two columns the grid hides and leave out 6 and 4, shown as Grupo and Estado. An empty
     * grid and a missing selection each give their own warning. With several rows selected, the
     * first one is used.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList<Object> data = new ArrayList<>();
                int index = tblGrid.getSelectedRow();
                data.add(tblM.getValueAt(index, 0));
                data.add(tblM.getValueAt(index, 1));
                data.add(tblM.getValueAt(index, 2));
                data.add(tblM.getValueAt(index, 3));
                data.add(tblM.getValueAt(index, 5));
                frmNewFamiliaProd v = new frmNewFamiliaProd(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with an empty condition, so all families return even if the filter field
                // still shows text.
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showInternalMessageDialog(rootPane, "No existe ningun registro", title, JOptionPane.WARNING_MESSAGE);
        }
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // A double click edits the selected row; the first click of the pair has already selected
        // it.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // A vetoed close throws PropertyVetoException, which is logged and leaves the frame
            // open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables

    private void setJTexFieldChanged_filtrar(JTextField txt) {
        // Sends all three document event kinds to printIt, which decides which of them reload the
        // list.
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

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events are ignored. Each insert or remove reruns the query with the full field
        // text, one worker per edit; the results may finish in any order, only the latest draws.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Reads the whole current field text, not just the inserted or removed part, so each query
     * reflects the full filter.
     */
    private void txtChanged() {
        listar(this.txtFiltrar.getText());
    }
}
