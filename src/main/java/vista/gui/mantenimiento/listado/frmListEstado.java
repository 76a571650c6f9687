/*
 * Lists rows of the estado table in a filterable grid and opens an editor to add a row or change
 * the selected one. Each edit in the filter field, and each return from the editor, calls listar,
 * which builds a case-insensitive ilike condition and fetches the rows on a SwingWorker thread.
 * Only the most recently started worker may publish: its done() stores the result in tblG and
 * copies it into ModelCab, the model tblGrid shows. Modificar reads the selected row back out of
 * tblG, so tblG and the grid must hold the same rows in the same order. The constructor runs
 * cargarCabecera before listar because done() writes into ModelCab.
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
import java.util.ArrayList;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.mantenimiento.frmNewEstado;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListEstado extends javax.swing.JInternalFrame {

    private ModelClass ModelCab;
    IdSistema IdS;
    LogCommon LogC;
    /**
     * Result of the last worker allowed to publish; done() fills the grid from it row by row, so
     * grid row i is tblG row i until the next publish replaces both together.
     */
    private ListTableModel tblG;
    /**
     * The worker started by the latest listar call; listar assigns it and each worker's done()
     * compares itself against it to decide whether to publish or drop its result.
     */
    private SwingWorker ultimoListado;
    Gutil format = new Gutil();

    public frmListEstado() {
        initComponents();
        // Shrinking the north pane, the internal frame's title bar, to zero preferred size hides
        // it, so the toolbar becomes the frame's top edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // Draws a one-pixel grey line on the left edge only; top, bottom and right widths are
        // zero.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Must precede listar: cargarCabecera creates ModelCab and puts it on tblGrid in place of
        // the placeholder model from initComponents, and done() adds its rows to ModelCab.
        cargarCabecera();
        // An empty condition gives the pattern '%%', which ilike matches against any non-null
        // text, so the first load shows all rows.
        listar("");
        // From here on every insert or removal in the filter field starts a new listar with the
        // field's whole text.
        setJTexFieldChanged_filtrar(this.txtFiltrar);
    }

    /**
     * Starts a background query for rows whose description followed by id contains condicion,
     * ignoring case, and returns at once; the grid changes later, in done().
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // These are locals that shadow the frame's fields of the same names, so the
                // background thread writes nothing on the frame except this worker's own
                // resultado.
                IdSistema IdS = new IdSistema();
                LogCommon LogC = new LogCommon(format.paramsDatabase());
                // Single quotes are doubled so they stay inside the SQL string literal, e.g.
                // O'Neil becomes O''Neil. The text is matched against des_estado and id_estado
                // joined with no separator: for ACTIVO and 01 the joined value is ACTIVO01, so the
                // filter vo0 matches. % and _ typed by the user keep their ilike wildcard meaning.
                IdS.setCondicion("where des_estado || id_estado ilike '%"
                        + condicion.replace("'", "''") + "%' order by id_estado");
                // Each worker keeps its own result; only the latest one replaces tblG, which
                // Modificar later reads rows from, so the grid and tblG line up.
                resultado = LogC.v_listar_estado(IdS);
                return resultado;
            }

            @Override
            protected void done() {
                // Example: typing "ab" quickly starts a worker for "a" and then one for "ab"; if
                // "a" finishes last, its done() finds ultimoListado is the "ab" worker and
                // returns, so the older list never overwrites the newer one.
                if (this != ultimoListado) {
                    return;
                }
                tblG = resultado;
                // done() runs on the event dispatch thread, so the grid is cleared and refilled
                // here rather than in doInBackground.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                // Copies columns 0 to 2 of each result row in order, keeping grid row i aligned
                // with tblG row i for Modificar.
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblG.getValueAt(i, 0),
                        tblG.getValueAt(i, 1),
                        tblG.getValueAt(i, 2)});
                }
            }
        };
        // Recorded before execute(), so any worker started earlier now fails the check in done().
        ultimoListado = work;
        work.execute();
    }

    /**
     * Builds the three-column display model and replaces the table's placeholder model with it;
     * listar's done() fills it.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción");
        ModelCab.addColumn("Estado");

        this.tblGrid.setModel(ModelCab);
        this.tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Under AUTO_RESIZE_ALL_COLUMNS these preferred widths act as shares of the visible width:
        // out of 437 in total the description column gets 400, about 92%.
        this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(400);
        this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(12);
    }

    /**
     * Opens the editor with 2 and the selected row's three values, read from tblG rather than from
     * the grid, then reloads the list. With an empty grid it does nothing; with rows but no
     * selection it shows a warning. If several rows are selected, getSelectedRow gives the first
     * one.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList<Object> data = new ArrayList<>();
                int index = tblGrid.getSelectedRow();
                data.add(tblG.getValueAt(index, 0));
                data.add(tblG.getValueAt(index, 1));
                data.add(tblG.getValueAt(index, 2));
                frmNewEstado v = new frmNewEstado(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // The reload uses an empty condition, so all rows come back even though the filter
                // field still shows its text.
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningún registro", title, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Opens the editor through its two-argument constructor for a new row, then reloads the full
     * list as Modificar does.
     */
    private void Nuevo() {
        frmNewEstado v = new frmNewEstado(null, true);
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
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de Catalogo de Estados");
        setPreferredSize(new java.awt.Dimension(742, 450));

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

        // Placeholder only; cargarCabecera swaps in ModelCab right after initComponents.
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

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // A double click edits the selected row; the first click of the pair has already selected
        // it.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        // Enter or Down Arrow moves focus from the filter to the grid and selects row 0, column 0,
        // so the arrow keys then move through the list.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            this.jScrollPane1.requestFocus();
            this.tblGrid.requestFocus();
            this.tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // Closes the frame, whereas Escape in createRootPane only hides it. A vetoed close
            // throws PropertyVetoException, which is logged and leaves the frame open.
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
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables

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

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events report attribute changes and are ignored; INSERT and REMOVE both reload
        // with the field's full text, so each typed or deleted character starts one new worker.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        listar(this.txtFiltrar.getText());
    }

    /**
     * JInternalFrame's constructor calls createRootPane, so these bindings exist before
     * initComponents runs; they are registered on the root pane with WHEN_IN_FOCUSED_WINDOW.
     */
    @Override
    protected JRootPane createRootPane() {
        // Escape hides the frame with setVisible(false) instead of closing it as the Salir button
        // does.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        // F5 and F2 do the same as the Modificar and Nuevo toolbar buttons, matching their labels.
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
