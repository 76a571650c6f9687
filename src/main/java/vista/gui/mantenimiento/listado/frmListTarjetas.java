/*
 * Shows the card catalogue as a filterable three-column grid inside an internal frame, and opens
 * the frmNewTarjetas dialog to add or edit entries. The constructor builds the widgets, sets the
 * grid's columns, runs an unfiltered search and only then hooks the filter field, so each later
 * insert or removal of text starts a new background search through listar. A finished search keeps
 * its full rows in tblG, while ModelCab holds only the columns shown. Nuevo and Modificar reload
 * the list once their dialog's setVisible call returns, and F2, F5 and Escape are bound on the
 * root pane.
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

import vista.gui.mantenimiento.frmNewTarjetas;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListTarjetas extends javax.swing.JInternalFrame {

    /**
     * Model behind tblGrid, created by cargarCabecera and refilled by each search that finishes as
     * the latest one.
     */
    private ModelClass ModelCab;
    IdSistema IdS;

    LogCommon LogC;
    /**
     * Grid row i and tblG row i describe the same record, because done() copies tblG's rows into
     * the grid in order; Modificar relies on this match.
     */
    private ListTableModel tblG;
    /**
     * Replaced on every listar call; done() compares itself with this to tell whether a newer
     * search has started since.
     */
    private SwingWorker ultimoListado;
    Gutil format = new Gutil();

    /**
     * cargarCabecera must run before listar, because done() adds rows to ModelCab and an unset
     * model would break the refill.
     */
    public frmListTarjetas() {
        initComponents();
        // Giving the title bar's north pane a zero preferred size hides it, so the toolbar sits at
        // the top of the frame.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        cargarCabecera();
        listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    private void listar(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            protected Object doInBackground() throws Exception {
                // Each search creates its own IdSistema and LogCommon, which shadow the fields, so
                // overlapping workers never share these objects.
                IdSistema IdS = new IdSistema();
                // denominacion and id_tarjeta are joined, so one pattern matches either column;
                // typing ab'c gives ilike E'%ab''c%', a case-insensitive substring match in
                // PostgreSQL.
                LogCommon LogC = new LogCommon(format.paramsDatabase());
                // the filter text goes into an escape-string SQL literal, so backslashes and single quotes are doubled
                IdS.setCondicion("where denominacion || id_tarjeta ilike E'%" + condicion.replace("\\", "\\\\").replace("'", "''") + "%' order by id_tarjeta");
                // The full result goes to tblG in done() because Modificar later reads the selected
                // row from it, including column 2, which the grid does not show.
                resultado = LogC.v_lista_Tarjetas(IdS);
                return resultado;
            }

            // When several searches overlap, only the latest one puts its own result in tblG and
            // shows it.
            protected void done() {
                if (this != ultimoListado) {
                    return;
                }
                tblG = resultado;
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    // Grid columns Codigo, Denominación and Estado take result columns 0, 1 and 3,
                    // so grid column 2 shows result column 3.
                    ModelCab.addRow(new Object[]{tblG.getValueAt(i, 0), tblG.getValueAt(i, 1), tblG.getValueAt(i, 3)});
                }
            }
        };
        // Registered before execute, so when this worker's done() runs it finds itself here unless
        // a later listar call has replaced it.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Replaces the placeholder model set in initComponents. With AUTO_RESIZE_ALL_COLUMNS the
     * widths 25, 400 and 12 act as proportions, so the name column takes most of the space.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Denominación de la Tarjeta");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(400);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(12);

    }

    /**
     * Does nothing on an empty grid and warns when no row is selected. Otherwise it copies all
     * four columns of the selected row from tblG, not from the grid, and opens frmNewTarjetas with
     * the value 2 and that list; selecting grid row 3, for example, reads tblG row 3.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                int index = tblGrid.getSelectedRow();
                data.add(tblG.getValueAt(index, 0)); //0
                data.add(tblG.getValueAt(index, 1)); //1
                data.add(tblG.getValueAt(index, 2)); //2
                data.add(tblG.getValueAt(index, 3)); //3

                frmNewTarjetas v = new frmNewTarjetas(null, true,2,data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with an empty filter whatever the filter field holds.
                listar("");  
            } else {
                // title is the frame's own title, so the warning carries the window's caption.
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }

        }
    }

    /**
     * Opens frmNewTarjetas without row data, then reloads the unfiltered list once setVisible
     * returns.
     */
    private void Nuevo() {
        frmNewTarjetas v = new frmNewTarjetas(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

    /**
     * Puts the filter field above the grid in jPanel2, in the centre, with the toolbar along the
     * top of the content pane.
     */
    @SuppressWarnings("unchecked")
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
        setTitle("Grupo de Catalogo de Tarjetas");
        setPreferredSize(new Dimension(742, 450));

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 32));
        jPanel5.setLayout(new BorderLayout());
        jPanel5.add(txtFiltrar, BorderLayout.CENTER);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Four-column placeholder; the constructor swaps it for ModelCab straight after
        // initComponents returns.
        tblGrid.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        tblGrid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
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

        pack();
    }

    private void tblGridMouseClicked(MouseEvent evt) {
        // Only a double click opens the editor; single clicks just change the selection.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }

    private void btnNuevo1ActionPerformed(ActionEvent evt) {
        Nuevo();
    }

    private void btnEditar1ActionPerformed(ActionEvent evt) {
        Modificar();
    }

    /**
     * Closes the frame through setClosed; if a listener vetoes the close, the exception is logged
     * and the frame stays open.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    // Variables declaration - do not modify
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
    // End of variables declaration

    private void setJTexFieldChanged_filtrar(JTextField txt) {
        // All three callbacks go to printIt, which decides whether the change calls for a new
        // search.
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
     * Attribute-only CHANGE events are ignored; insertions and removals both search again with the
     * field's full text. Each keystroke starts a new worker, and results from earlier workers that
     * finish later are dropped in done().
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
        String x = txtFiltrar.getText();
        listar(x);
    }

    /**
     * JInternalFrame builds its root pane through this method during construction, so the keys are
     * bound before initComponents runs. WHEN_IN_FOCUSED_WINDOW makes them fire wherever focus sits
     * in the window holding this frame; Escape only hides the frame with setVisible(false), while
     * the Salir button closes it.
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
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

}
