/*
 * Shows product brands in a grid that can be filtered, and opens modal dialogs to add or edit a
 * brand. Each text edit in the search field starts a background query through LogMarca. When the
 * query finishes, its result is copied into the grid's own model. The raw result is also kept, so
 * editing can read a column the grid does not show. Only the newest query may update the grid, so
 * a slow earlier query cannot overwrite a later one. After either dialog closes, the full list is
 * reloaded.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogMarca;

import util.Gutil;

import vista.gui.mantenimiento.frmNewMarcaProd;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListMarcaProd extends javax.swing.JInternalFrame {

    /**
     * Display model bound to tblGrid; created by cargarCabecera and refilled each time a listing
     * is accepted.
     */
    private ModelClass ModelCab;
    /**
     * Raw result of the last accepted listing. Grid row i is its row i because the grid is filled
     * from it in order, and Modificar relies on that.
     */
    private ListTableModel tblM;
    /**
     * Most recently started listing worker. It is written in listar and compared in done(), both
     * on the event thread.
     */
    private SwingWorker ultimoListado;
    IdSistema IdG;
    LogMarca LogM;
    Gutil format = new Gutil();

    public frmListMarcaProd() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero-size north pane hides the internal frame's title bar, and the matte border draws
        // one grey line on the left edge only.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        //Llamadas da inicio
        format.MetroTableUI(tblGrid, jScrollPane1);
        // The header must exist before any listing completes, because done() writes into ModelCab.
        cargarCabecera();
        // An empty filter matches every row, so the form opens listing all brands.
        this.listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Starts a background query for brands whose text contains condicion, and shows the result
     * when it arrives.
     */
    private void listar(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdG = new IdSistema();
                LogMarca LogM = new LogMarca(format.paramsDatabase());
                // Single quotes are doubled so the text stays inside the SQL literal; for example
                // O'Neil becomes O''Neil. The three columns are joined before the case-insensitive
                // ILIKE, so one pattern is tested against long name, short name and id together,
                // and rows come back sorted by long name.
                IdG.setCondicion("where  descripcion_larga || descripcion_corta || id_marca ilike '%" + condicion.replace("'", "''") + "%' order by descripcion_larga");
                resultado = LogM.Listado(IdG);
                return resultado;
            }

            @Override
            protected void done() {
                // Several workers can run at once while the user types, and one that is no longer
                // the latest drops its result. For example, typing "ab" starts worker A for "a"
                // and then B for "ab"; if A finishes after B, A returns here and the grid keeps
                // B's rows.
                if (this != ultimoListado) {
                    return;
                }
                tblM = resultado;
                // Clears the grid first so rows from the previous listing do not remain.
                format.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblM.getRowCount(); i++) {
                    // Result columns 0, 1, 2 and 4 fill the four grid columns. Result column 3 is
                    // not shown, but Modificar still reads it.
                    ModelCab.addRow(new Object[]{
                        tblM.getValueAt(i, 0),
                        tblM.getValueAt(i, 1),
                        tblM.getValueAt(i, 2),
                        tblM.getValueAt(i, 4)});
                }
            }
        };
        // Set before execute, so when this worker's done() runs it finds itself recorded as the
        // latest.
        ultimoListado = work;
        work.execute();

    }

    /**
     * Replaces the form builder's placeholder model with the four visible columns.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Nombre Completo");
        ModelCab.addColumn("Nombre Corto");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);

        // With AUTO_RESIZE_ALL_COLUMNS, the preferred widths act as proportions of the table
        // width, here 25:200:100:12.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(12);

    }

    /**
     * Does nothing on an empty grid. If rows exist but none is selected, it shows a warning
     * instead of opening the dialog.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                // The view row index is used directly in tblM. This holds because no sorter is set
                // and rows were added in result order.
                int index = tblGrid.getSelectedRow();
                // Passes result columns 0 to 3, including column 3, which the grid hides.
                data.add(tblM.getValueAt(index, 0));
                data.add(tblM.getValueAt(index, 1));
                data.add(tblM.getValueAt(index, 2));
                data.add(tblM.getValueAt(index, 3));

                // The dialog is modal, so setVisible blocks until it closes and the reload below
                // sees any saved change. Mode 2 is passed together with the row data.
                frmNewMarcaProd M = new frmNewMarcaProd(null, true, 2, data);
                M.pack();
                M.setLocationRelativeTo(this);
                M.setVisible(true);
                // Reloads with an empty filter, so the grid shows all brands even if txtFiltrar
                // still holds text.
                this.listar("");
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro",this.getTitle(),JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Opens the modal creation dialog and reloads the whole list once it closes.
     */
    private void Nuevo() {
        frmNewMarcaProd M = new frmNewMarcaProd(null, true);
        M.pack();
        M.setLocationRelativeTo(this);
        M.setVisible(true);
        this.listar("");
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setTitle("Grupo de de Marcas de productos");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model from the form builder; cargarCabecera replaces it in the constructor.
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

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
        Modificar();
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

    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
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
        // query. Each keystroke or deletion therefore starts its own background listing, and the
        // ultimoListado check sorts out their order.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        this.listar(txtFiltrar.getText());
    }

}
