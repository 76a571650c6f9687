/*
 * Lists units of measure in a five-column grid and lets the user filter, add and edit them. The
 * constructor builds the grid model, loads every row, then attaches a document listener so each
 * insertion or removal in the filter field re-runs listar with the field's text. listar queries
 * through LogUnimed on a SwingWorker, and only the newest worker copies its result into tblG and
 * the visible model ModelCab. Modificar reads the selected row back from tblG, so grid rows and
 * tblG rows must stay in the same order. Nuevo and Modificar open a frmNewUniMedida dialog and
 * reload the full list once setVisible returns; F2, F5 and Escape are bound on the root pane.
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
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdUnidMedida;
import sysgrif.logic.mantenimiento.LogUnimed;

import util.Gutil;

import vista.gui.mantenimiento.frmNewUniMedida;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListUniMedida extends javax.swing.JInternalFrame {
    /**
     * Model shown by tblGrid; it exists only after cargarCabecera runs, and each accepted listar
     * result is appended to it.
     */
    private ModelClass ModelCab;
    private IdUnidMedida IdU;
    private LogUnimed LogU;
    /**
     * Result of the newest accepted query; null until the first worker completes. Modificar reads
     * it only when ModelCab has rows, and rows appear only after tblG has been set, so it is
     * non-null whenever it is read.
     */
    private ListTableModel tblG;
    /**
     * Worker started by the most recent listar call; it is written in listar and compared in done,
     * both on the event thread, so no locking is needed.
     */
    private SwingWorker ultimoListado;
    /**
     * Supplies the database parameters for each query and is handed the table and scroll pane
     * through MetroTableUI in the constructor.
     */
    Gutil format = new Gutil();

    public frmListUniMedida() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // Giving the title pane a 0x0 preferred size hides the internal frame's title bar, so
        // closing relies on the toolbar button or the Escape key.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0)); //Alto y ancho
        // Only the left edge gets a 1-pixel grey line; the top, bottom and right widths are 0.
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // cargarCabecera must run before any listar result is drawn, because done() appends to
        // ModelCab; it also replaces the placeholder four-column model set in initComponents.
        cargarCabecera();
        listar("");
        // The listener is attached after the initial load, which already covers the empty field.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Runs the query off the event thread. Every keystroke in the filter starts a new worker and
     * nothing cancels earlier ones; only the latest worker replaces tblG and fills the grid. Each
     * worker keeps its own IdU, LogU and result.
     */
    private void listar(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdUnidMedida IdU = new IdUnidMedida();
                LogUnimed LogU = new LogUnimed(format.paramsDatabase());
                // single quotes are doubled so the filter text stays inside the SQL literal
                IdU.setCondicion("where desc_larga || desc_corta || id_unidadventa ilike '%" + condicion.replace("'", "''") + "%' order by id_unidadventa");
                resultado = LogU.v_unidadmedida(IdU);
                return resultado;
            }

            @Override
            protected void done() {
                // A worker that was superseded by a newer listar call drops its result, so a slow
                // query for "k" cannot overwrite the result for "kg", whichever finishes first.
                if (this != ultimoListado) {
                    return;
                }
                tblG = resultado;
                Gutil.limpiarDatos(tblGrid, ModelCab); 
                for(int i=0;i<tblG.getRowCount(); i++){
                    // Source columns 0, 1, 2, 3 and 5 fill the five grid columns; column 4 is not
                    // shown but is still passed to the edit dialog by Modificar.
                    ModelCab.addRow(new Object[]{
                                tblG.getValueAt(i, 0), 
                                tblG.getValueAt(i, 1), 
                                tblG.getValueAt(i, 2),
                                tblG.getValueAt(i, 3),
                                tblG.getValueAt(i, 5)
                        });                
                }
                
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Builds the five-column model. With AUTO_RESIZE_ALL_COLUMNS the preferred widths
     * 25/200/100/100/12 act as starting sizes that are scaled to fill the table width rather than
     * fixed pixel widths.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción Completa");
        ModelCab.addColumn("Descripción Corta");
        ModelCab.addColumn("Contenido");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(12);
    }
    
    
    /**
     * With an empty grid nothing happens and no message is shown; with rows but no selection a
     * warning appears. When several rows are selected only the first one is used.
     */
    private void Modificar(){
        if (tblGrid.getRowCount() > 0) {
                if (tblGrid.getSelectedRowCount() > 0) {
                    ArrayList Datos = new ArrayList<>();
                    final int i = tblGrid.getSelectedRow();
                    
                    // The grid row index is used directly as a tblG row index, which holds because
                    // done() adds exactly one grid row per tblG row in the same order; sorting the
                    // table's view would break that match.
                    Datos.add(tblG.getValueAt(i, 0));
                    Datos.add(tblG.getValueAt(i, 1));
                    Datos.add(tblG.getValueAt(i, 2));
                    Datos.add(tblG.getValueAt(i, 3));
                    Datos.add(tblG.getValueAt(i, 4));
                    // The dialog receives columns 0 to 4 of the chosen row together with the
                    // argument 2.
                    frmNewUniMedida UniMedida = new frmNewUniMedida(null, true, 2, Datos);
                    UniMedida.pack();
                    UniMedida.setLocationRelativeTo(this);
                    UniMedida.setVisible(true);
                    // Runs once setVisible returns and reloads with an empty filter, so every row
                    // is listed even if txtFiltrar still holds text.
                    listar("");                    
                } else {
                    JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
                }
        }
    }
    
    private void Nuevo(){
        frmNewUniMedida UniMedida = new frmNewUniMedida(null, true);
        UniMedida.pack();
        UniMedida.setLocationRelativeTo(this);
        UniMedida.setVisible(true);
        // As in Modificar, the reload ignores the current filter text.
        listar("");        
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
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
        setTitle("Grupo de Catalogo de Unidades de Medida");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model; cargarCabecera replaces it in the constructor.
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
        btnNuevo1.setHorizontalTextPosition( SwingConstants.RIGHT );
        btnNuevo1.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition( SwingConstants.RIGHT );
        btnEditar1.setVerticalAlignment(SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition( SwingConstants.RIGHT );
        jButton8.setVerticalAlignment(SwingConstants.TOP);
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition( SwingConstants.RIGHT );
        jButton4.setVerticalAlignment(SwingConstants.TOP);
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
        // A double click opens the editor for the selected row, the same path as the Modificar
        // button and F5.
        if(evt.getClickCount()==2){
            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        // Enter or the down arrow moves focus from the filter to the table and selects the first
        // cell, so the results can be browsed by keyboard.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER ) || (evt.getKeyCode() == KeyEvent.VK_DOWN)){
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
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
            // Closes the frame unless a listener vetoes it, in which case the
            // PropertyVetoException is logged and the frame stays open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void setJTexFieldChanged_filtrar(final JTextField txt) {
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

            // CHANGE events report attribute changes, not text changes, so only INSERT and REMOVE
            // start a query. Typing "kg" runs two queries, for "k" then "kg", and typing over a
            // selection fires a removal and an insertion, so it also runs two.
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
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void txtChanged() {
        // The whole current text is read at event time, not just the fragment that was inserted or
        // removed.
        listar(txtFiltrar.getText());
    }
      
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the frame with setVisible(false), whereas the Salir button
                // calls setClosed(true).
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
        // WHEN_IN_FOCUSED_WINDOW makes the three keys fire whichever component inside the window
        // has focus, including the filter field and the table.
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
