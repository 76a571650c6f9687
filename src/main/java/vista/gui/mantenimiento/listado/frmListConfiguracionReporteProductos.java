/*
 * Shows product report configurations in a three-column grid, filtered live by the text in the
 * search field. The constructor builds the widgets, swaps the placeholder table model for a
 * ModelClass in Cabecera, hooks the filter field, then loads the first list. Listar queries the
 * database in a SwingWorker using the filter text as a case-insensitive match on nombre, and fills
 * the grid on completion; the listarActual field makes sure only the latest query's result is
 * shown. Modificar passes the selected row to the edit dialog and reloads the list when setVisible
 * returns, while Nuevo opens the same dialog without reloading.
 */
package vista.gui.mantenimiento.listado;

import Common.LReportesProducto;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import util.Gutil;

import vista.gui.mantenimiento.frmNewConfiguracionReporteProductos;
import vista.gui.mantenimiento.frmNewTipoReporte;

public class frmListConfiguracionReporteProductos extends javax.swing.JInternalFrame {

    /**
     * Shared helper used both to style the grid and to supply the database parameters for every
     * query.
     */
    Gutil format = new Gutil();
    private ModelClass Model;
    /**
     * Worker of the most recent Listar call; each finished worker compares itself to this field to
     * decide whether its rows may replace the grid.
     */
    private SwingWorker listarActual;

    public frmListConfiguracionReporteProductos() {

        initComponents();
        // Must follow initComponents because tblGrid only exists after it, and must precede Listar
        // because done writes into Model.
        Cabecera();
        // From here on every insert or removal in the filter field starts a new query.
        setJTexFieldChanged_filtrar(txtFiltrar);

        format.MetroTableUI(tblGrid, jScrollPane1);

        Listar();

    }

    /**
     * Replaces the placeholder model from initComponents with three columns; the width calls use
     * indexes 0 to 2, which must stay in step with the columns added here.
     */
    private void Cabecera() {

        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Nombre");
        Model.addColumn("IdEstado");

        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);

        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(250);

        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(50);
    }

    /**
     * Each call starts a fresh worker without cancelling earlier ones; older workers still run to
     * completion, but their rows are dropped in done, so rapid typing shows only the result for
     * the last text.
     */
    private void Listar() {

        SwingWorker ap = new SwingWorker() {

            private ListTableModel tblData;
            private IdSistema IdS;
            private LReportesProducto LogR;

            @Override
            protected Object doInBackground() throws Exception {

                IdS = new IdSistema();
                // A new LReportesProducto is built per query from the current database parameters.
                LogR = new LReportesProducto(format.paramsDatabase());

                // Backslashes and single quotes are doubled inside an escape string literal so the filter text stays inside the SQL literal
                String filtro = txtFiltrar.getText().replace("\\", "\\\\").replace("'", "''");
                // With the text ab'c the condition becomes where nombre ilike E'%ab''c%'; an empty
                // field yields E'%%', which matches every non-null nombre.
                String CondText = "where nombre ilike E'%" + filtro + "%'";
                IdS.setCondicion(CondText);

                // The condition reaches v_tiporeporte only through IdS, so IdS must be filled
                // before this call.
                tblData = LogR.v_tiporeporte(IdS);

                return tblData;
            }

            @Override
            protected void done() {
                super.done();
                // Only the most recently started query may fill the grid.
                if (listarActual != this) {
                    return;
                }
                // Runs on the event dispatch thread, so clearing and refilling Model here is safe
                // for Swing.
                Model.removeAllRows();

                for (int i = 0; i < tblData.getRowCount(); i++) {
                    
                    // Takes result columns 0, 1 and 3 into grid columns Id, Nombre and IdEstado;
                    // result column 2 is not shown. Row i of tblData becomes row i of the grid.
                    Model.addRow(new Object[]{tblData.getValueAt(i, 0), tblData.getValueAt(i, 1), tblData.getValueAt(i, 3)});
                }
            }
        };

        // Assigned before execute so that by the time done runs the field already names this
        // worker or a later one.
        listarActual = ap;
        ap.execute();
    }

    private void Modificar() {

        // With an empty grid nothing happens and no warning is shown; the warning below is only
        // for a non-empty grid with no selection.
        if (tblGrid.getRowCount() > 0) {

            if (tblGrid.getSelectedRowCount() > 0) {
                //Create a parameter list

                ArrayList data = new ArrayList();

                // With several rows selected only the first one is edited; the index is a view
                // row, read back through the table itself.
                int index = tblGrid.getSelectedRow();

                data.add(tblGrid.getValueAt(index, 0));
                data.add(tblGrid.getValueAt(index, 1));
                data.add(tblGrid.getValueAt(index, 2));

                // Mode 2 with the row values in grid order Id, Nombre, IdEstado; the dialog relies
                // on that order.
                frmNewConfiguracionReporteProductos v = new frmNewConfiguracionReporteProductos(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with the current filter text so edits made in the dialog appear in the
                // grid.
                Listar();
            } else {
                // title is the internal frame's own title, used as the dialog caption.
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Opens the dialog with no row data; the grid is not refreshed afterwards, so a new record
     * appears only on the next Listar.
     */
    private void Nuevo() {
        frmNewConfiguracionReporteProductos v = new frmNewConfiguracionReporteProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint( new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda..." );
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());
        jPanel5.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder four-column model; Cabecera replaces it right after initComponents returns.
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

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        btnExportar.setText("Exportar");
        btnExportar.setFocusable(false);
        btnExportar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(btnExportar);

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
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {

        }
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
        Modificar();
    }

    /**
     * Closes this internal frame; if a listener vetoes the close, the exception is logged at
     * SEVERE and the frame stays open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewTipoReporte.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;

    /**
     * Hooks the filter field's document so that text insertions and removals reload the list
     * through Listar.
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

            // Routes the three listener callbacks by event type: attribute CHANGE events are
            // ignored, while INSERT and REMOVE each start a query, so pasting text triggers one
            // query and each typed character triggers one.
            private void printIt(DocumentEvent documentEvent) {
                DocumentEvent.EventType type = documentEvent.getType();
                if (type.equals(DocumentEvent.EventType.CHANGE)) {
                    // attribute changes do not refresh the list
                } else if (type.equals(DocumentEvent.EventType.INSERT)) {
                    txtChanged();

                } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    txtChanged();
                }
            }

            // Single point where text edits reach Listar, which reads the field again itself
            // instead of taking the event's text.
            private void txtChanged() {
                Listar();
            }
        };

        txt.getDocument().addDocumentListener(documentListener);
    }
}
