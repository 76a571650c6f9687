/*
 * Shows the rows returned by LogCommon.v_sucursal in a six-column grid inside a title-less
 * internal frame, filtered by text typed into a search box. Each insert or removal in txtFiltrar
 * calls listar. listar queries on a SwingWorker, then on the event thread keeps the full result in
 * tblG and copies six of its columns into ModelCab. Modificar reads the selected row back out of
 * tblG to fill frmNewSucursal, and Nuevo opens that dialog empty; both reload the list afterwards.
 * ModelCab must exist before a result lands, and ultimoListado decides which result is shown.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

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

import vista.gui.mantenimiento.frmNewSucursal;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListSucursal extends javax.swing.JInternalFrame {

    /**
     * Table model shown by tblGrid. It holds only the six display columns and is rebuilt in
     * cargarCabecera before the first listar result can land.
     */
    private ModelClass ModelCab;
    IdSistema IdS;
    LogCommon LogC;
    /**
     * Last accepted query result, with every column of each row. Modificar reads edit values from
     * it by the same row index the grid uses.
     */
    private ListTableModel tblG;
    /**
     * Most recently started listing worker. done() compares itself against this field so that only
     * the newest search fills the grid.
     */
    private SwingWorker ultimoListado;
    Gutil format = new Gutil();

    /**
     * Order matters here. initComponents creates tblGrid, cargarCabecera installs ModelCab, and
     * only then does listar("") start the first load. The document listener is attached last, so
     * this initial load is not triggered by a text event.
     */
    public frmListSucursal() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size for the north pane hides the internal frame's title bar. Without a
        // title bar, the toolbar and keyboard shortcuts are the way to close or hide the frame.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        cargarCabecera();
        listar("");
        setJTexFieldChanged_filtrar(this.txtFiltrar);

    }

    /**
     * Each call starts its own SwingWorker with no cancellation, so fast typing can run several
     * queries at once; only the latest one replaces tblG and draws the grid.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Each worker keeps its own IdS, LogC and result, so overlapping searches do not
                // overwrite each other's values.
                IdSistema IdS = new IdSistema();
                LogCommon LogC = new LogCommon(format.paramsDatabase());

                // ilike does a case-insensitive substring match on the four columns joined with no
                // separator, so a term can also match across a boundary, such as the end of nombre
                // and the start of email. Single quotes are doubled to stay inside the literal:
                // typing O'Brien produces ilike '%O''Brien%'.
                IdS.setCondicion(" where nombre || email || empresa || direccion ilike  '%" + condicion.replace("'", "''") + "%' order by id_sucursal");
                resultado = LogC.v_sucursal(IdS);

                return resultado;
            }

            @Override
            protected void done() {
                // Example: typing "a" then "ab" starts two workers. If the "a" worker finishes
                // last, it returns here and leaves the "ab" rows in place.
                if (this != ultimoListado) {
                    return;
                }
                tblG = resultado;
                // done() runs on the event thread, so the grid is cleared and refilled here, never
                // from doInBackground.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    // Grid columns map to result columns 0, 1, 2, 4, 6 and 8. For example, the
                    // grid's Direccion column (index 3) shows tblG column 4, and Estado (index 5)
                    // shows tblG column 8.
                    ModelCab.addRow(new Object[]{tblG.getValueAt(i, 0),
                        tblG.getValueAt(i, 1),
                        tblG.getValueAt(i, 2),
                        tblG.getValueAt(i, 4),
                        tblG.getValueAt(i, 6),
                        tblG.getValueAt(i, 8)
                    });

                }

            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Replaces the placeholder four-column model from initComponents with the six headers that
     * done() fills. The widths are only relative weights, because AUTO_RESIZE_ALL_COLUMNS
     * stretches all columns to fit the viewport.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Nombre");
        ModelCab.addColumn("Email");
        ModelCab.addColumn("Direccion");
        ModelCab.addColumn("Empresa");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);

        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);

        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(12);
    }

    /**
     * Does nothing when the grid is empty. When rows exist but none is selected, it shows a
     * warning instead of opening the dialog.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {

            if (tblGrid.getSelectedRowCount() > 0) {

                ArrayList data = new ArrayList();
                int index = tblGrid.getSelectedRow();
                // The selected view row is used as a row index into tblG, which holds every column
                // of the last result. This only matches while the grid rows are in the same order
                // as tblG; a newer search replaces both together, in its done().
                data.add(tblG.getValueAt(index, 0));
                // Sixteen values go to the dialog: result columns 0 to 5, 7, and 9 to 17. Columns
                // 6 and 8, shown in the grid as Empresa and Estado, are not passed. The dialog is
                // built with mode 2 and this list.
                data.add(tblG.getValueAt(index, 1));
                data.add(tblG.getValueAt(index, 2));
                data.add(tblG.getValueAt(index, 3));
                data.add(tblG.getValueAt(index, 4));
                data.add(tblG.getValueAt(index, 5));
                data.add(tblG.getValueAt(index, 7));
                data.add(tblG.getValueAt(index, 9));
                data.add(tblG.getValueAt(index, 10));
                data.add(tblG.getValueAt(index, 11));
                data.add(tblG.getValueAt(index, 12));
                data.add(tblG.getValueAt(index, 13));
                data.add(tblG.getValueAt(index, 14));
                data.add(tblG.getValueAt(index, 15));
                data.add(tblG.getValueAt(index, 16));
                data.add(tblG.getValueAt(index, 17));
                frmNewSucursal v = new frmNewSucursal(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with an empty condition, so the grid lists every row even if txtFiltrar
                // still holds filter text, until the next edit of that text.
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);

            }
        }
    }

    /**
     * Opens the dialog without data or a mode, then reloads the unfiltered list in the same way as
     * Modificar.
     */
    private void Nuevo() {
        frmNewSucursal v = new frmNewSucursal(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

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
        setTitle("Grupo de Catalogo de Sucursal");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());
        jPanel5.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // A double click reaches Modificar after its first click has already selected the row
        // under the pointer.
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

        // This button is added to the toolbar without an action listener here.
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

    /**
     * Closes the internal frame through setClosed. If a listener vetoes the close, the frame stays
     * open and the veto is logged at SEVERE level.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
             setClosed(true);
} catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed


    /**
     * One listener receives every document event of the field. printIt decides which events start
     * a search.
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
     * Only INSERT and REMOVE events start a search, and both take the same path. CHANGE events,
     * which report attribute changes rather than text edits, are ignored. Every keystroke
     * therefore starts a new query, and ultimoListado keeps the grid on the newest one.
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
     * Passes the raw field text to listar, which does the quote doubling and wildcard wrapping.
     */
    private void txtChanged() {

        listar(txtFiltrar.getText());

    }

    // Keyboard shortcuts: Esc hides the frame, F5 edits, F2 creates a new record
    protected JRootPane createRootPane() {
        // Unlike the Salir button, which calls setClosed, Esc only hides the frame, so it keeps
        // its state and can be shown again.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                frmListSucursal.this.setVisible(false);
            }
        };

        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                frmListSucursal.this.Modificar();
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                frmListSucursal.this.Nuevo();
            }
        };
        // JInternalFrame's constructor calls createRootPane before this class's field initializers
        // run. The listeners touch frame members only when a key fires, so they see the finished
        // frame.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // With WHEN_IN_FOCUSED_WINDOW, the three keys work wherever focus is inside the window
        // holding this root pane, including inside the search box.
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
