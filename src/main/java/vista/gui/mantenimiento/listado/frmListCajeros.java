/*
 * Shows a table of rows that logC.v_ListaTipoCambio returns, with columns for code, date, buy,
 * sell, market, currency, default and state. The list is refiltered as the user types in the
 * search field. Each keystroke starts a SwingWorker that builds an ilike condition and queries in
 * the background. Only the most recently started worker repaints the grid. The full result is kept
 * in tblG, so the edit form can read columns the grid does not show. The toolbar buttons, a
 * double-click and the F2, F5 and Esc keys open the edit form, open the new-record form or close
 * the frame.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.mantenimiento.frmNewTipoCambio;
import vista.gui.ventas.frmNewVentaDirecta;

/**
 * All grid updates happen in done(), which runs on the event thread. The fields below are shared
 * between listar, done and Modificar.
 */
public class frmListCajeros extends JInternalFrame {

    /**
     * Model behind tblGrid, created in cargarCabecera. It must exist before any worker's done()
     * runs, because done() clears and refills it.
     */
    private ModelClass ModelCab;
    IdSistema IdS;
    LogCommon LogC;
    /**
     * Last successful query result, with more columns than the grid shows. Modificar reads it by
     * the grid's selected row index, which works because done() copies rows in the same order.
     */
    private ListTableModel tblG;
    /**
     * Latest worker started by listar. A worker whose done() finds a different value here discards
     * its result.
     */
    private SwingWorker workActual;
    Gutil format = new Gutil();

    /**
     * Order matters here: initComponents creates tblGrid, cargarCabecera replaces its placeholder
     * model, and only then can listar("") fill it with every row.
     */
    public frmListCajeros() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size on the north pane hides the internal frame's title bar, leaving
        // only the toolbar at the top.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        cargarCabecera();
        listar("");
        this.setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Each call starts a new worker, and only the most recent one updates tblG and the grid.
     * Typing several characters quickly can leave several queries running at once.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                // Each worker builds its own IdSistema and LogCommon from format.paramsDatabase(),
                // so concurrent workers share no query objects.
                IdSistema ids = new IdSistema();
                LogCommon logC = new LogCommon(format.paramsDatabase());
                // escape backslashes and single quotes so the filter text stays inside the SQL literal,
                // using an E'' literal so the result does not depend on standard_conforming_strings
                ids.setCondicion("where fecha || moneda || id_tipocambio ilike  E'%" + condicion.replace("\\", "\\\\").replace("'", "''") + "%' order by id_tipocambio");
                return logC.v_ListaTipoCambio(ids);
            }

            @Override
            protected void done() {
                // Runs on the event thread after doInBackground. Only the latest worker draws, and
                // it uses its own result from get().
                if (this != workActual) {
                    return;
                }
                // The grid is cleared before get() is called. If the query failed, the grid stays
                // empty and the exception is only logged.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                try {
                    tblG = (ListTableModel) get();
                } catch (Exception ex) {
                    Logger.getLogger(frmListCajeros.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    // Copies source columns 0 to 4, 6, 7 and 9 into the eight grid columns; for
                    // example, grid column 5, Moneda, comes from source column 6. Source columns 5
                    // and 8 stay only in tblG.
                    ModelCab.addRow(new Object[]{tblG.getValueAt(i, 0), tblG.getValueAt(i, 1), tblG.getValueAt(i, 2), tblG.getValueAt(i, 3), tblG.getValueAt(i, 4), tblG.getValueAt(i, 6), tblG.getValueAt(i, 7), tblG.getValueAt(i, 9)});
                }
            }
        };
        // This is assigned before execute(), so when this worker finishes it recognises itself as
        // current, and every earlier worker's done() returns early.
        workActual = work;
        work.execute();
    }

    /**
     * Column order must match the eight values added per row in done(). With
     * AUTO_RESIZE_ALL_COLUMNS, the preferred widths are starting proportions that JTable stretches
     * or shrinks to fill the viewport.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Compre");
        ModelCab.addColumn("Venta");
        ModelCab.addColumn("Mercado");
        ModelCab.addColumn("Moneda");
        ModelCab.addColumn("Predeterminado");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(12);
    }

    /**
     * Does nothing when the grid is empty and warns when rows exist but none is selected.
     * Otherwise it takes the selected row from tblG, not from the grid. It passes source columns 0
     * to 5, 7 and 8 to frmNewTipoCambio with mode 2.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                int index = tblGrid.getSelectedRow();
                data.add(tblG.getValueAt(index, 0));
                data.add(tblG.getValueAt(index, 1));
                data.add(tblG.getValueAt(index, 2));
                data.add(tblG.getValueAt(index, 3));
                data.add(tblG.getValueAt(index, 4));
                data.add(tblG.getValueAt(index, 5));
                data.add(tblG.getValueAt(index, 7));
                data.add(tblG.getValueAt(index, 8));
                frmNewTipoCambio v = new frmNewTipoCambio(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with an empty condition, so the grid shows every row again even if
                // txtFiltrar still holds text.
                listar("");
            } else {
                // title is the frame title inherited from JInternalFrame, used here as the dialog
                // caption.
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Opens the form with only the two-argument constructor, then reloads the unfiltered list in
     * the same way as Modificar.
     */
    private void Nuevo() {
        frmNewTipoCambio v = new frmNewTipoCambio(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jToolBar1 = new JToolBar();
        btnNuevo1 = new JButton();
        btnEditar1 = new JButton();
        jButton8 = new JButton();
        jButton4 = new JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de Catalogo de Tipos de Cambio");
        setPreferredSize(new Dimension(742, 450));

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 32));
        jPanel5.setLayout(new BorderLayout());
        jPanel5.add(txtFiltrar, BorderLayout.CENTER);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Placeholder model, replaced by cargarCabecera right after initComponents returns.
        tblGrid.setModel(new DefaultTableModel(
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
        tblGrid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Only a double-click opens the edit form; a single click just selects the row.
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(606, 30));

        // getResource must find each icon on the classpath. A null URL makes new ImageIcon throw,
        // and the frame cannot be built.
        btnNuevo1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(SwingConstants.TOP);
        btnEditar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(SwingConstants.TOP);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(SwingConstants.TOP);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tblGridMouseClicked(MouseEvent evt)//GEN-FIRST:event_tblGridMouseClicked
    {//GEN-HEADEREND:event_tblGridMouseClicked
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnNuevo1ActionPerformed
    {//GEN-HEADEREND:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(ActionEvent evt) //GEN-FIRST:event_btnEditar1ActionPerformed
    {//GEN-HEADEREND:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
    {//GEN-HEADEREND:event_jButton4ActionPerformed
        try {
            // Fully closes the frame. A vetoable-change listener can refuse the close, and that
            // refusal is only logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton8ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton8ActionPerformed
    {//GEN-HEADEREND:event_jButton8ActionPerformed
        // Opens the same form as Nuevo, but does not reload the list when it returns.
        frmNewTipoCambio f = new frmNewTipoCambio(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }//GEN-LAST:event_jButton8ActionPerformed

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
        // Listens on the field's document, so both typing and setText() changes trigger a query.
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events, which report attribute changes, are ignored; only text insertions and
     * removals requery. Pasting over a selection fires a remove and then an insert, which starts
     * two workers, and only the second one draws.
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
        // Sends the whole current text, not just the typed character, so each query reflects the
        // field as it stands.
        listar(txtFiltrar.getText());
    }

    /**
     * JInternalFrame's constructor calls this before this class's field initializers run, so the
     * method only creates listeners. Those listeners call Modificar and Nuevo later, when a key is
     * pressed.
     */
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc only hides the frame, while the Salir button closes it with setClosed(true).
                setVisible(false);
            }
        };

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
        // WHEN_IN_FOCUSED_WINDOW lets Esc, F5 and F2 fire while focus is in the table, the filter
        // field or any other component of the window holding this frame. F5 and F2 match the
        // labels on the Modificar and Nuevo buttons.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnEditar1;
    private JButton btnNuevo1;
    private JButton jButton4;
    private JButton jButton8;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JTable tblGrid;
    private JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
