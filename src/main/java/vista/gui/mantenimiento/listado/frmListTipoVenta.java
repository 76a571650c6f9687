/*
 * Shows the sales-type catalogue in a filterable grid inside an internal frame, with toolbar
 * buttons and the F2, F5 and Esc keys to add, edit or hide. listar runs the query on a
 * SwingWorker, and its done step copies four of the result's columns into ModelCab on the event
 * thread. The full result stays in tblG, so Modificar can hand the selected row's values to
 * frmNewTipoVenta. Every insertion or removal in the filter field starts a new listar, and the
 * generacion counter lets only the newest one repaint the grid. cargarCabecera has to build
 * ModelCab before the first listar, because done writes into it.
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
import javax.swing.JTable;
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

import vista.gui.mantenimiento.frmNewTipoVenta;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListTipoVenta extends javax.swing.JInternalFrame {

    /**
     * Grid model built by cargarCabecera; listar clears it and refills it with result columns 0,
     * 1, 2 and 4 of each row.
     */
    private ModelClass ModelCab;
    IdSistema IdS;
    LogCommon LogC;
    /**
     * Latest query result adopted by listar. It keeps columns the grid omits, and Modificar reads
     * from it by the grid's selected index, so both must stay in the same row order.
     */
    private ListTableModel tblG;
    /**
     * Counts listar calls; each worker captures the value at its start, and done() ignores its
     * result unless that value still equals this field.
     */
    private int generacion;
    /**
     * Helper used for table styling and for the database parameters each query needs.
     */
    Gutil format = new Gutil();

    @SuppressWarnings("element-type-mismatch")
    public frmListTipoVenta() {
        // initComponents must come first, because the steps below restyle components it creates
        // and replace their models.
        initComponents();
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size collapses the internal frame's title bar, so the toolbar sits at
        // the very top.
        bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // ModelCab must exist before listar runs, since its done step adds rows to it; the filter
        // listener is attached last, after the first unfiltered load has started.
        cargarCabecera();
        listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Loads rows whose code or descriptions contain the text, on a background thread. Each call
     * starts a new SwingWorker; only the most recent one updates tblG and the grid.
     */
    private void listar(final String condicion) {
        // Worked example: the constructor's load takes 1, then typing "a" and then "ab" takes 2
        // and 3. If the "a" query finishes after the "ab" one, its gen of 2 no longer equals 3, so
        // its rows are dropped.
        final int gen = ++generacion;
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // A fresh IdSistema and LogCommon are built for each run, so concurrent workers
                // share no query objects.
                IdSistema ids = new IdSistema();
                LogCommon logC = new LogCommon(format.paramsDatabase());
                // quotes are doubled so the filter stays inside the SQL literal
                ids.setCondicion("where descripcion_larga || "
                        + "descripcion_corta || "
                        + "id_tipoventa ilike '%" + condicion.replace("'", "''") + "%' order by id_tipoventa");
                // The three fields are joined before the case-insensitive ilike test, so "VEN"
                // finds a row whose short description holds "venta". An empty filter gives the
                // pattern '%%', which matches any non-null joined text.
                resultado = logC.v_tipoventa(ids);
                return resultado;
            }

            @Override
            protected void done() {
                // done() runs on the event thread. If doInBackground threw, resultado is still
                // null and the exception stays inside the worker, so the grid and tblG keep their
                // previous contents.
                if (gen != generacion || resultado == null) {
                    return;
                }
                tblG = resultado;
                // The old rows are cleared before the refill, so repeated filters don't stack
                // their results.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); ++i) {
                    // Result column 3 is skipped here; the fourth grid column, Estado, takes
                    // result column 4.
                    ModelCab.addRow(new Object[]{tblG.getValueAt(i, 0),
                                tblG.getValueAt(i, 1),
                                tblG.getValueAt(i, 2),
                                tblG.getValueAt(i, 4)});
                }

            }
        };
        work.execute();
    }

    private void cargarCabecera() {
        // Replaces the four-column placeholder model that initComponents set.
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción Completa");
        ModelCab.addColumn("Descripción Corta");
        ModelCab.addColumn("Estado");

        tblGrid.setModel(ModelCab);
        // With AUTO_RESIZE_ALL_COLUMNS the table stretches the columns to fill the viewport, so
        // the preferred widths below work as relative weights rather than exact pixels.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(12);

    }

    private void Modificar() {
        // Nothing happens on an empty grid; when there are rows but none is selected, a warning
        // dialog appears instead.
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                // The view row index is used directly on tblG. That holds only while the grid rows
                // stay in tblG's order, as listar fills them.
                int i = tblGrid.getSelectedRow();
                // Result columns 0 to 3 go to the dialog, including column 3, which the grid does
                // not show.
                data.add(tblG.getValueAt(i, 0));
                data.add(tblG.getValueAt(i, 1));
                data.add(tblG.getValueAt(i, 2));
                data.add(tblG.getValueAt(i, 3));
                frmNewTipoVenta v = new frmNewTipoVenta(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Once setVisible returns, the list is reloaded with an empty filter, whatever
                // text the filter field still holds.
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(this.rootPane, "No se ha seleccionado ningun registro", this.getTitle(), JOptionPane.WARNING_MESSAGE);
            }

        }
    }

    private void Nuevo() {
        frmNewTipoVenta v = new frmNewTipoVenta(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // Same reload as in Modificar: every row is listed again after the dialog's setVisible
        // call returns.
        listar("");
    }


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        // txtFiltrar is created as a JTextFieldHint. setJTexFieldChanged_filtrar later listens to
        // its document, so each edit reruns listar.
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de Catalogo de Tipos de Venta");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());
        jPanel5.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model only; cargarCabecera replaces it in the constructor.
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
        // Only a double click opens the edit dialog; by then the first click of the pair has
        // already selected the row.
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
            // A listener can veto setClosed; the veto is logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed
    private void setJTexFieldChanged_filtrar(final JTextField txt) {
        // All three callbacks route through printIt, which decides which event types reload the
        // list.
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
        // CHANGE reports attribute changes, not text changes, so it is ignored. Replacing the
        // whole text fires a REMOVE and then an INSERT, which starts two listar calls, and
        // generacion keeps only the second.
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();

        }
    }

    private void txtChanged() {
        // The whole current text is sent, not the edited fragment, so the query always matches
        // what the field shows.
        listar(txtFiltrar.getText());
    }

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc only hides the frame, while the Salir button closes it through setClosed.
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
        // WHEN_IN_FOCUSED_WINDOW makes the keys work whichever component inside holds focus,
        // including the filter field.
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
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
