/*
 * Shows a searchable list of transfer guides in an internal frame with no title bar, and opens the
 * frmNewGuiaTraslado dialog to create or edit one. The grid is filled by Listar, which queries
 * LogGuiaventas.v_guiaremtraslado on a SwingWorker. Listar reruns on every insertion or removal in
 * the filter field, and only the newest worker's result is kept in tblGuia. A popup under the
 * "new" button lists the series rows that LogCommon.V_SERIESLIST returns. Double-clicking one of
 * those rows passes its values to the dialog. Both the edit action and the double-click look up
 * values by row index in tblGuia or tblSeries, so the shown rows must keep the order of those
 * results.
 */
package vista.gui.almacen;

import Components.ButtonColumn;
import Components.JTextFieldHint;
import Components.RTable;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.ventas.frmNewVentaDirecta;

public class frmListGuiaRemisionTraslados extends JInternalFrame {

    /**
     * Popup opened by the new button; its only content is jScrollDetalle, which holds the series
     * table.
     */
    JPopupMenu menu;
    private RTable tblGridSeries;
    private ModelClass ModelSerie;
    private final javax.swing.JScrollPane jScrollDetalle;
    private ModelClass ModelCab;
    Gutil format = new Gutil();
    private LogGuiaventas LogG;
    private IdSistema IdS;
    /**
     * Latest accepted listing result; row i here is row i of tblGrid, because done() copies rows
     * in order.
     */
    private ListTableModel tblGuia;
    /**
     * The most recently started listing worker; done() compares itself against this to drop
     * results that are out of date.
     */
    private SwingWorker ultimoListado;
    private LogCommon LogCom;
    /**
     * Series rows loaded by getConfiguracionPlantilla; row i matches row i of tblGridSeries, which
     * Nuevo depends on.
     */
    ListTableModel tblSeries;
    public frmListGuiaRemisionTraslados() {
        initComponents();
        // Fetched before the title bar is changed below; giving its north pane a zero preferred
        // size hides the frame's title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        tblGridSeries = new RTable();
        jScrollDetalle = new javax.swing.JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        this.jScrollDetalle.setViewportView(tblGridSeries);
        this.jScrollDetalle.setPreferredSize(new Dimension(300, 130));
        // The series model is set here, before MetroTableUI styles tblGridSeries and before the
        // asynchronous series load fills ModelSerie.
        this.CabSeries();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        ui.getNorthPane().setBorder(null);
        UIManager.getBorder("InternalFrame.paletteBorder");
        UIManager.getBorder("InternalFrame.optionDialogBorder");
        menu = new JPopupMenu();
        menu.add(jScrollDetalle);
        // Runs in the background; the popup table stays empty until the worker's done() runs.
        getConfiguracionPlantilla();
        format.MetroTableUI(tblGrid, jScrollPane1);
        format.MetroTableUI(this.tblGridSeries, jScrollDetalle);
        // Action given to ButtonColumn for column 0 of tblGrid; when triggered it only shows a
        // message dialog.
        Action delete = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(rootPane, "oks");
                
            }
        };
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ButtonColumn buttonColumn = new ButtonColumn(tblGrid, delete, 0);
        buttonColumn.setMnemonic(KeyEvent.VK_D);
        // Must run before Listar, because Listar's done() adds its rows to the ModelCab created
        // here.
        cabecera();
        Listar(this.txtFiltrar.getText());
        // The listener is attached after the first load, so that load is not started twice.
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.EnterGrid(tblGridSeries);
        this.tblGridSeries.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                nuevaguia(evt);

            }
        });

    }

    /**
     * Reacts only to double clicks; a single click just selects a series row.
     */
    public void nuevaguia(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Nuevo();
        }
    }

    /**
     * Replaces the placeholder model from initComponents with seven columns and sets their
     * preferred widths; AUTO_RESIZE_OFF keeps these widths as set.
     */
    private void cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Distinatario");
        ModelCab.addColumn("Alm.Origen");
        ModelCab.addColumn("Alm.Destino");
        ModelCab.addColumn("Ini.Traslado");
        ModelCab.addColumn("Motivo");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(200);
    }

    /**
     * Each call starts a new worker and makes it the only one whose result is shown; workers that
     * finish late return without touching the grid.
     */
    private void Listar(String condicion) {
        // backslashes and quotes doubled so the filter text stays inside the SQL escape-string literal
        String filtro = String.valueOf(condicion).replace("\\", "\\\\").replace("'", "''");
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() {
                // Listar() starts a new worker on every keystroke, so several can run at once;
                // each uses its own LogG, IdS and result, and only the latest one replaces tblGuia.
                LogGuiaventas LogG = new LogGuiaventas(format.paramsDatabase());
                IdSistema IdS = new IdSistema();
                // Matches the filter anywhere in the joined document, recipient and
                // recipient-document text, ignoring case; typing "ab" gives ilike E'%ab%'.
                IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and documento || distinatario || doc_dictinatario ilike E'%" + filtro + "%'");
                resultado = LogG.v_guiaremtraslado(IdS);

                return resultado;
            }

            @Override
            protected void done() {
                // Stale worker: a newer Listar call has replaced ultimoListado, so this result is
                // thrown away.
                if (this != ultimoListado) {
                    return;
                }
                tblGuia = resultado;
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblGuia.getRowCount(); i++) {
                    // Maps the seven grid columns to result columns 0, 1, 2, 41, 42, 5 and 6, so
                    // the origin and destination warehouse columns come from columns 41 and 42.
                    ModelCab.addRow(new Object[]{tblGuia.getValueAt(i, 0), tblGuia.getValueAt(i, 1), tblGuia.getValueAt(i, 2),tblGuia.getValueAt(i, 41),tblGuia.getValueAt(i, 42),tblGuia.getValueAt(i, 5),tblGuia.getValueAt(i, 6)});
                    
                }
            }
        };
        // Set before execute() and on the same thread that later runs done(), so the identity
        // check above sees the newest worker.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Four columns, filled from tblSeries columns 1, 2, 3 and 5.
     */
    private void CabSeries() {
        ModelSerie = new ModelClass();
        ModelSerie.addColumn("Documento");
        ModelSerie.addColumn("Serie");
        ModelSerie.addColumn("Numero");
        ModelSerie.addColumn("Sucursal");
        this.tblGridSeries.setModel(ModelSerie);
    }

    /**
     * The popup is shown first and then moved to the button's screen position, 130 pixels up,
     * which matches the scroll pane's preferred height of 130.
     */
    private void showPopup(java.awt.event.ActionEvent ae) {
        Component b = (Component) ae.getSource();
        Point p = b.getLocationOnScreen();
        menu.show(this, 0, 0);
        menu.setLocation(p.x, p.y - 130);
    }

    /**
     * Loads the series list once, when the frame is built; nothing reloads it afterwards.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                // The worker sets the IdS, LogCom and tblSeries fields from the background thread;
                // done() reads tblSeries only after doInBackground has returned.
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                // Filters on transaction '20', state 1, the current company and DOCUMENTO 'DIT'.
                IdS.setCondicion("where id_tranzaccion='20'  and id_estado =1 and id_empresa=" + format.getIdEmpresa() + " and DOCUMENTO='DIT'");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                return tblSeries;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGrid, ModelSerie);
                // Copies columns 1, 2, 3 and 5 of each series row, in order, so that grid row
                // indexes match tblSeries.
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    ModelSerie.addRow(new Object[]{tblSeries.getValueAt(i, 1), tblSeries.getValueAt(i, 2), tblSeries.getValueAt(i, 3),tblSeries.getValueAt(i, 5)});
                }
            }
        };
        work.execute();
    }

    /**
     * Uses the selected series-grid row as an index into tblSeries and collects its columns 1, 2,
     * 4 and 8, in that order, for the dialog.
     */
    private void Nuevo() {
        java.util.ArrayList data_ = new java.util.ArrayList();
        data_.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
        data_.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
        data_.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
        data_.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 8));
        // Opens the modal dialog with the extra argument 1; the edit path calls a different
        // constructor that takes no such argument.
        frmNewGuiaTraslado v = new frmNewGuiaTraslado(null, true, data_, 1);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    /**
     * Layout: the toolbar goes at the top of the content pane, and below it is a panel with the
     * filter field above the scrollable grid.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...",1);
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo1 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder four-column model, replaced by cabecera() when the constructor runs.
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

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo1.setText("Anular");
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {

    }

    /**
     * Opens the series popup instead of a dialog; the dialog opens only after a series row is
     * double-clicked.
     */
    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {
        showPopup(evt);
    }

    /**
     * Uses the selected grid row as an index into tblGuia, because grid rows are copied from
     * tblGuia in the same order.
     */
    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {
        int row = this.tblGrid.getSelectedRow();
        java.util.ArrayList data = new java.util.ArrayList();
        // The key sent to the dialog is column 10 joined directly to column 11; for example,
        // values "A" and "7" give "A7".
        data.add(tblGuia.getValueAt(row, 10).toString() + tblGuia.getValueAt(row, 11).toString());
        frmNewGuiaTraslado v = new frmNewGuiaTraslado(null, true, data);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    /**
     * Requires at least one selected row, otherwise it shows an error notice; with a selection it
     * shows a confirmation dialog and ignores the answer.
     */
    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        if (tblGrid.getSelectedRowCount() > 0) {
            JOptionPane.showConfirmDialog(new JInternalFrame(),
                    "<HTML>¿Está seguro que desea anular el documento de  venta ?\n confirmación requerida");
        } else {
            JOptionPane.showMessageDialog(rootPane,
                    "Seleccione un registro para realizar este proceso",
                    "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Closes the internal frame; if a listener vetoes the close, the exception is logged and the
     * frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (java.beans.PropertyVetoException ex) {
            java.util.logging.Logger.getLogger(frmNewVentaDirecta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;

    /**
     * Turns every edit of the filter text into a new Listar call, so each keystroke starts its own
     * query.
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

            // CHANGE events, which report attribute changes rather than text changes, are ignored;
            // inserts and removals both refresh the list.
            private void printIt(DocumentEvent documentEvent) {
                DocumentEvent.EventType type = documentEvent.getType();
                if (type.equals(DocumentEvent.EventType.CHANGE)) {

                } else if (type.equals(DocumentEvent.EventType.INSERT)) {
                    txtChanged();
                } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    txtChanged();
                }
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void txtChanged() {
        Listar(txtFiltrar.getText());
    }

}
