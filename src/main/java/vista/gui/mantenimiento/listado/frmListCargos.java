/*
 * Lists job positions ("cargos") in an internal frame with a grid that filters as the user types,
 * and opens an editor dialog to add or change one. The constructor builds the widgets, then the
 * grid columns, then starts an unfiltered load, and only then attaches the filter listener. Each
 * edit of the filter text calls listar, which runs the query on a SwingWorker. Only the newest
 * worker fills the grid. The full result rows are kept in tblG, and Modificar reads the selected
 * record from tblG, not from the grid. After the editor dialog returns, the list is reloaded with
 * no filter.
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

import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.mantenimiento.frmNewCargo;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListCargos extends javax.swing.JInternalFrame {

    /**
     * Model actually shown in the grid; it holds four of the result columns.
     */
    private ModelClass ModelCab;
    IdPersona IdP;
    LogPersona LogP;
    /**
     * Latest query result, replaced only by the newest worker's done(); Modificar indexes it by
     * the grid's selected row.
     */
    private ListTableModel tblG;
    /**
     * Most recently started worker; done() compares itself to this to discard the results of
     * older, slower queries.
     */
    private SwingWorker ultimoListado;
    Gutil format = new Gutil();

    /**
     * Creates new form frmListCargos
     */
    public frmListCargos() {
        initComponents();
        // Giving the title bar a zero preferred size hides it, so the frame shows no caption or
        // frame buttons.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // Must follow initComponents because tblGrid has to exist; it replaces the placeholder
        // model set there.
        cargarCabecera();
        listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * The query runs off the event thread and only done() touches the grid. Every call starts a
     * new worker, and only the latest one replaces tblG. An empty condition becomes '%%' and lists every row.
     */
    private void listar(final String condicion) {

        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Fresh locals per worker, so concurrent queries started by fast typing share no
                // query object.
                IdPersona IdP = new IdPersona();
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                // backslashes and single quotes are escaped in an E'' literal so the filter text stays inside it
                IdP.setCondicion("where descripcion_larga || descripcion_corta || id_cargo ilike E'%" + escaparLiteral(condicion) + "%' order by id_cargo");
                resultado = LogP.v_cargos(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                // Typing "ab" quickly starts two workers; if the "a" query finishes last it sees
                // ultimoListado is the "ab" worker and drops its rows.
                if (this != ultimoListado) {
                    return;
                }
                tblG = resultado;
                // The grid is cleared before refilling so rows from the previous filter don't
                // remain.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    // Result columns 0, 1, 2 and 4 feed Codigo, the two descriptions and Estado;
                    // result column 3 is not shown.
                    ModelCab.addRow(new Object[]{tblG.getValueAt(i, 0), tblG.getValueAt(i, 1),
                        tblG.getValueAt(i, 2),  tblG.getValueAt(i, 4)});
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Backslashes are doubled and each quote becomes two quotes, so a'b turns into a''b and c:\d
     * into c:\\d, which the E'' literal reads back as the typed text.
     */
    private static String escaparLiteral(String texto) {
        return texto.replace("\\", "\\\\").replace("'", "''");
    }

    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción Completa");
        ModelCab.addColumn("Descripción Corta");
        ModelCab.addColumn("Estado");

        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // With AUTO_RESIZE_ALL_COLUMNS these widths act as proportions, so the descriptions take
        // most of the space.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(12);
    }

    /**
     * Opens the editor for the selected row, passing mode 2 and a list of result columns 0 to 3
     * from tblG. An empty grid does nothing at all. A non-empty grid with no selection shows a
     * warning.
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
                frmNewCargo dialogo = new frmNewCargo(null, true, 2, data);
                dialogo.pack();
                dialogo.setLocationRelativeTo(this);
                dialogo.setVisible(true);
                // Reloads with an empty condition, so any text still in the filter box is not
                // reapplied until it is edited again.
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }
        }

    }

    /**
     * Opens the editor with no data, then reloads the full list once setVisible returns.
     */
    private void Nuevo() {
        frmNewCargo dialogo = new frmNewCargo(null, true);
        dialogo.pack();
        dialogo.setLocationRelativeTo(this);
        dialogo.setVisible(true);
        listar("");
    }

    private void initComponents() {
        jToolBar1 = new JToolBar();
        btnNuevo1 = new JButton();
        btnEditar1 = new JButton();
        jButton8 = new JButton();
        jButton4 = new JButton();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        // Filter field with a search icon name and hint text; its document drives the live
        // filtering.
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de de Catalogo de cargos");
        setPreferredSize(new Dimension(742, 450));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(606, 30));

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

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 32));
        jPanel5.setLayout(new BorderLayout());
        jPanel5.add(txtFiltrar, BorderLayout.CENTER);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Placeholder four-by-four model that cargarCabecera replaces in the constructor.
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
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        pack();
    }

    private void tblGridMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // Only a double click opens the editor; single clicks just change the selection.
        if (evt.getClickCount() == 2) {
            this.Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        this.Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        this.Modificar();

    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // If a listener vetoes the close, the exception is logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed
    /**
     * Inserts, removals and attribute changes in the field's document all go to printIt, which
     * decides whether to query.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // Attribute-only CHANGE events are ignored, so only real text insertions or deletions
        // start a new query.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        // Each keystroke starts a full query; stale ones are discarded in listar's done().
        listar(txtFiltrar.getText());
    }

    /**
     * JInternalFrame's constructor obtains its root pane from this method, so these key bindings
     * exist before initComponents runs. Esc hides the frame with setVisible(false) instead of
     * closing it as the Salir button does. F5 and F2 run the same actions as the Modificar and
     * Nuevo buttons.
     */
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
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
        // WHEN_IN_FOCUSED_WINDOW lets the keys work while the window holding this frame has focus,
        // not only when the grid or filter field has it.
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
    /**
     * Displays ModelCab, while the selected row index is applied to tblG.
     */
    private JTable tblGrid;
    /**
     * Its text is passed to listar after each insertion or deletion.
     */
    private JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
