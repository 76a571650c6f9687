/*
 * Shows a searchable list of cash registers in an internal frame and opens the create and edit
 * dialogs for them. The constructor builds the widgets, puts ten columns on the grid and starts a
 * first load with an empty filter. After that, each insert or removal in the filter field calls
 * listar, which runs the query on a SwingWorker; done then copies chosen columns into the grid,
 * but only for the newest query. The raw result stays in tblG, where Modificar reads fields by the
 * selected grid row. Buttons, a double click and the F2, F5 and Esc keys lead to the same
 * handlers.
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
import java.awt.event.KeyAdapter;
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

import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.logic.caja.LogCaja;

import util.Gutil;

import vista.gui.mantenimiento.frmNewCaja;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListCajas extends JInternalFrame {

    /**
     * Model behind tblGrid, built in cargarCabecera; done() empties it and refills it with ten
     * values per row.
     */
    private ModelClass ModelCab;
    private LogCaja LogC;
    private IdCaja IdC;
    /**
     * Full result of the last listing that was applied. Its rows line up one to one with the grid
     * rows, so Modificar can read columns that the grid does not show.
     */
    private ListTableModel tblG;
    /**
     * The newest worker started by listar; a worker's done() compares itself with this field so
     * that results from older queries are dropped.
     */
    private SwingWorker ultimoListado;
    Gutil format = new Gutil();

    /**
     * The order matters: initComponents creates tblGrid, cargarCabecera must install ModelCab
     * before any done() adds rows to it, and the document listener is attached last, so the first
     * load comes only from the explicit listar("") call.
     */
    public frmListCajas() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero-sized north pane hides the internal frame's title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        cargarCabecera();
        listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Runs the cash register query off the event thread and refreshes the grid when it ends; the
     * grid and tblG keep the previous result until then.
     */
    private void listar(String condicion) {
        // escapar comillas simples para que el filtro no altere la consulta
        String filtro = String.valueOf(condicion).replace("'", "''");
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdCaja IdC = new IdCaja();
                LogCaja LogC = new LogCaja(format.paramsDatabase());
                // The pattern is matched against descripcion and sucursal joined into one string,
                // so text anywhere in either value matches, as does text across the point where
                // they meet. Rows where caja_banco is true are left out, and the ordering by
                // id_cajabanco sets the row order that Modificar depends on.
                IdC.setCondicion("where descripcion || sucursal ilike "
                        + " '%" + filtro + "%'"
                        + " and caja_banco is false order by id_cajabanco");
                //capturar los datos obtenidos en la base de datos y almacenarlos
                //en un array para ser utilizado posteriormente
                resultado = LogC.v_cajas(IdC);
                return resultado;

            }

            @Override
            protected void done() {
                // Typing "ab" starts two workers; if the one for "a" ends last, it sees it is no
                // longer ultimoListado and returns without touching the grid.
                if (this != ultimoListado) {
                    return;
                }
                // tblG is replaced only here, on the event thread, together with the grid, so both
                // always hold the same result.
                tblG = resultado;
                // limpiar la tabla
                Gutil.limpiarDatos(tblGrid, ModelCab);
                // listar los datos obtenidos
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    // The ten values follow the column order from cargarCabecera: source columns
                    // 0, 1, 8, 10, 2, 5, 3, 4, 15 and 12 feed Codigo through Estado.
                    ModelCab.addRow(new Object[]{
                                tblG.getValueAt(i, 0),
                                tblG.getValueAt(i, 1),
                                tblG.getValueAt(i, 8),
                                tblG.getValueAt(i, 10),
                                tblG.getValueAt(i, 2),
                                tblG.getValueAt(i, 5),
                                tblG.getValueAt(i, 3),
                                tblG.getValueAt(i, 4),
                                tblG.getValueAt(i, 15),
                                tblG.getValueAt(i, 12)
                            });
                }
            }
        };
        // ultimoListado is set on the event thread before execute, so a newer call always replaces
        // it before any older done() can run.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Replaces the placeholder model from initComponents with ten named columns and sets their
     * preferred widths; it must be called after initComponents.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción ");
        ModelCab.addColumn("Moneda");
        ModelCab.addColumn("Sucursal");
        ModelCab.addColumn("V. Contado");
        ModelCab.addColumn("V. Credito");
        ModelCab.addColumn("Cobranzas");
        ModelCab.addColumn("Pagos");
        ModelCab.addColumn("Correo");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(45);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(160);
    }

    /**
     * Opens the edit dialog for the selected row. With an empty grid it does nothing, and with no
     * selection it shows a warning.
     */
    private void Modificar() {

        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                // The selected grid index is used directly on tblG, which works only while the
                // grid rows stay in the same order as the result rows.
                int index = tblGrid.getSelectedRow();
                // The values are read from tblG in the order 0, 1, 5, 2, 4, 3, 7, 13, 9, 11, 15,
                // which includes columns the grid does not display.
                data.add(tblG.getValueAt(index, 0));
                data.add(tblG.getValueAt(index, 1));
                data.add(tblG.getValueAt(index, 5));
                data.add(tblG.getValueAt(index, 2));
                data.add(tblG.getValueAt(index, 4));
                data.add(tblG.getValueAt(index, 3));
                data.add(tblG.getValueAt(index, 7));
                data.add(tblG.getValueAt(index, 13));
                data.add(tblG.getValueAt(index, 9));
                data.add(tblG.getValueAt(index, 11));
                data.add(tblG.getValueAt(index, 15));
                // The 2 and the data list go to frmNewCaja; listar("") below then reloads the
                // whole list with an empty filter.
                frmNewCaja v = new frmNewCaja(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(this.rootPane, "No se ha seleccionado ningun registro", this.title, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Opens frmNewCaja without data, then reloads the list with an empty filter, whatever text is
     * in the filter field.
     */
    private void Nuevo() {
        frmNewCaja v = new frmNewCaja(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jToolBar1 = new JToolBar();
        btnNuevo1 = new JButton();
        btnEditar1 = new JButton();
        jButton8 = new JButton();
        jButton4 = new JButton();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        // The filter field is a JTextFieldHint, and its document gets the listener from
        // setJTexFieldChanged_filtrar in the constructor.
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de Catalogo de Cajas");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(SwingConstants.TOP);
        jButton8.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(SwingConstants.TOP);
        jButton4.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new BorderLayout());

        txtFiltrar.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar, BorderLayout.CENTER);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Placeholder model with four columns; cargarCabecera replaces it.
        tblGrid.setModel(new DefaultTableModel(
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
        tblGrid.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double click opens the same edit flow as the Modificar button and F5.
     */
    private void tblGridMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void txtFiltrarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        // Enter or Down Arrow in the filter field moves focus to the grid and selects the first
        // row, so the user can go from searching to picking a row with the keyboard.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void btnNuevo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Closes the frame for good, unlike Esc, which only hides it; a vetoed close is logged and
        // the frame stays open.
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
    }//GEN-LAST:event_jButton8ActionPerformed
    /**
     * Method that activates the Events The Change events, by default they are
     * not activated
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        // All three callbacks go to printIt, which decides which event types cause a reload.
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
     * Insert and remove events reload the list with the current text; CHANGE events, which report
     * attribute changes and not text changes, are ignored. A setText that replaces text fires a
     * remove and then an insert, which starts two queries; the first one is discarded through
     * ultimoListado.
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
     * Each edit starts a new query with the whole field text, not only the changed part.
     */
    private void txtChanged() {
        listar(txtFiltrar.getText());
    }

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc only hides the frame, so it stays open and keeps its state, while the Salir
                // button closes it.
                setVisible(false);
            }
        };
        // Evento de llamada al dialogo de Modificar
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }
        };
        // Evento de llamado de dialodo Nuevo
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
        // WHEN_IN_FOCUSED_WINDOW makes Esc, F5 and F2 work wherever focus is inside the frame,
        // including the filter field and the grid.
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
