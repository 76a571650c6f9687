/*
 * Lists product models in a filterable grid and opens a modal dialog to add or edit one. Each text
 * edit in the search field calls Listar, which queries LModeloProducto on a background thread. A
 * sequence number lets only the newest query refill the grid. The raw result is kept in tblModelo
 * and handed, with the selected row, to the edit dialog. While a dialog is open, the main window
 * is covered by a glass pane, and the list is reloaded with the current filter once the dialog
 * closes.
 */
package vista.gui.mantenimiento.listado;

import Components.DisabledGlassPane;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.mantenimiento.EModeloProducto;
import sysgrif.logic.mantenimiento.LModeloProducto;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.mantenimiento.frmNewModeloProducto;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListModelos extends javax.swing.JInternalFrame {

    Gutil format = new Gutil();
    /**
     * Display model for tblGrid; created in Cabecera and refilled each time a listing is accepted.
     */
    private ModelClass Model;
    private EModeloProducto IdMod;
    private LModeloProducto LMod;
    /**
     * Last accepted raw result. Grid row i is its row i, and the whole result is passed to the
     * edit dialog.
     */
    private ListTableModel tblModelo;
    /**
     * Counter of started listings, touched only on the event thread. The value a worker captures
     * tells it whether it is still the newest.
     */
    private int listarSeq;

    public frmListModelos() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero-size north pane hides the title bar, and the matte border draws one grey line on
        // the left edge only.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // The header must be built before the first listing completes, because done() fills Model.
        Cabecera();
        Listar();
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * The five columns follow the same order as result columns 0 to 4, so rows are copied straight
     * across.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Modelo");
        Model.addColumn("Abreviatura");
        Model.addColumn("Marca");
        Model.addColumn("Estado");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
    }

    private void Listar() {
        // The counter is incremented before the worker starts, so each call gets a larger number.
        // For example, if calls 1 and 2 overlap, listarSeq is 2 when worker 1 ends, so worker 1
        // returns without touching the grid.
        final int seq = ++listarSeq;
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                EModeloProducto idMod = new EModeloProducto();
                LModeloProducto lMod = new LModeloProducto(format.paramsDatabase());
                // The filter is read on the worker thread when the query runs, not when Listar is
                // called. Quotes are doubled so O'Neil stays one literal. Only descripcion_larga
                // is matched, case-insensitively.
                idMod.setCondicion(" WHERE descripcion_larga ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%'");
                resultado = lMod.v_modelo(idMod);
                return resultado;
            }

            @Override
            protected void done() {
                // SwingWorker's own done() does nothing, so this call does not affect the result.
                super.done();
                if (seq != listarSeq) {
                    return;
                }
                // A null result keeps the previous tblModelo, so the grid is redrawn from the last
                // data that arrived.
                if (resultado != null) {
                    tblModelo = resultado;
                }
                // Clears old rows before copying so none are left from an earlier filter.
                Model.removeAllRows();
                for (int i = 0; i < tblModelo.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblModelo.getValueAt(i, 0),
                        tblModelo.getValueAt(i, 1),
                        tblModelo.getValueAt(i, 2),
                        tblModelo.getValueAt(i, 3),
                        tblModelo.getValueAt(i, 4)
                    });
                }
            }
        };
        worker.execute();

    }

    /**
     * Opens the creation dialog behind a glass pane and reloads once it closes.
     */
    private void Nuevo() {
        DisabledGlassPane dgp = new DisabledGlassPane();
        // The glass pane goes on the root pane that holds VentanaPrincipal.pnlRootPane, so the
        // main window shows the message while the dialog is open.
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(dgp);
        dgp.activate("Procesando...!!");

        frmNewModeloProducto M = new frmNewModeloProducto(null, true);
        M.pack();
        M.setLocationRelativeTo(this);
        // The dialog is modal, so deactivate and Listar run only after it has closed.
        M.setVisible(true);

        dgp.deactivate();
        // Reloads using the current filter text, so the grid keeps the user's search.
        Listar();
    }

    private void Modificar() {
        DisabledGlassPane dgp = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(dgp);
        dgp.activate("Procesando...!!");

        // Passes the selected view row, or -1 when no row is selected, along with the whole
        // tblModelo. The index matches tblModelo because the grid was filled from it in order and
        // no sorter is set.
        frmNewModeloProducto M = new frmNewModeloProducto(null, true, tblGrid.getSelectedRow(), tblModelo);
        M.pack();
        M.setLocationRelativeTo(this);
        M.setVisible(true);
        dgp.deactivate();
        // Reloads after the dialog closes so edits show in the grid.
        Listar();
    }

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

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());
        jPanel5.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model from the form builder; Cabecera replaces it in the constructor.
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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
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
            @Override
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
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double click opens the editor; a single click just selects the row.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    
    /**
     * Closes the internal frame. If the close is vetoed, the exception is only logged and the
     * frame stays open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
        Modificar();
    }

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

    /**
     * Attaches a listener that turns every text edit in txt into a new listing.
     */
    private void setJTexFieldChanged_filtrar(final JTextField txt) {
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
        // CHANGE events report attribute changes, not text, so only INSERT and REMOVE re-run the
        // query, once per keystroke or deletion.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        // Listar reads txtFiltrar itself, so no text needs to be passed.
        this.Listar();
    }

}
