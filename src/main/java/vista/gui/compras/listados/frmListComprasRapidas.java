/*
 * Lists quick purchases for the current company in a table inside an internal frame, and lets the
 * user create, edit or annul them. The constructor builds the header model and loads today's
 * records. After that, typing in the search field, the Consultar button, and the return from the
 * new, edit and annul dialogs each call listar, which builds a WHERE clause and queries the
 * database on a SwingWorker. When the worker finishes, done() copies the chosen columns of the raw
 * result into the grid. Edit and annul read the raw result through the selected grid row, so grid
 * row i must always stay the same record as tblCompras row i. Escape, F2 and F5 are bound on the
 * frame's own root pane.
 */
package vista.gui.compras.listados;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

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
import javax.swing.BoxLayout;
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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.compras.frmCompras;
import vista.gui.compras.frmNewCompraRapida;

public class frmListComprasRapidas
        extends JInternalFrame {

    /**
     * Used only by AnularCompra; listar uses its own local IdCompra and LogCompra of the same
     * names, which hide these fields.
     */
    private IdCompra IdC;
    private ModelClass ModelCab;
    /**
     * The last applied query result, with every raw column, including ones the grid never shows
     * (indexes up to 56 are read). Modificar and AnularCompra index it with the grid's selected
     * row.
     */
    private ListTableModel tblCompras;
    /**
     * The most recently started listing worker; done() compares itself with this so that only the
     * newest query fills the grid.
     */
    private SwingWorker ultimoListado;
    /**
     * Supplies database parameters, the company id, today's date, money formatting and table
     * styling for the whole form.
     */
    Gutil format = new Gutil();
    LogCompra LogC;
    /**
     * Set only in Modificar, so the Escape handler can clear that overlay; Nuevo keeps its overlay
     * in a local variable instead.
     */
    DisabledGlassPane glassPane;

    public frmListComprasRapidas() {
        initComponents();
        // Giving the title bar a zero preferred size collapses it, so the frame shows no title
        // row.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        cargarCabecera();
        // Both date choosers start at the value of format.getDateOfDay(), so the first op 3
        // listing below covers a single day.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        listar("", 3);

        format.MetroTableUI(tblGrid, jScrollPane1);
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Runs after cargarCabecera switched to AUTO_RESIZE_ALL_COLUMNS and overrides it, so the
        // preferred widths set there become real widths and the scroll pane can scroll sideways.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Replaces the designer's placeholder model with the 13-column model that done() fills, and
     * sets column widths; it must run before any listing completes.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("EJERCICIO");
        ModelCab.addColumn("DOCUMENTO");
        ModelCab.addColumn("FEC/DOCUMENTO");
        ModelCab.addColumn("FEC/REGISTRO");
        ModelCab.addColumn("DNI / RUC");
        ModelCab.addColumn("PROVEEDOR");
        ModelCab.addColumn("MONEDA");
        ModelCab.addColumn("V. VENTA AFECTO");
        ModelCab.addColumn("V. VENTA EXONER");
        ModelCab.addColumn("IGV");
        ModelCab.addColumn("TOTAL");
        ModelCab.addColumn("TIPO COMPRA");
        ModelCab.addColumn("ESTADO");

        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(80);

        // Passes columns 0 (EJERCICIO) and 12 (ESTADO) to the Gutil column helper;
        // btnAnularActionPerformed still reads ESTADO from the model at index 12.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{0, 12});

        // The renderer is built with 12, the index of the ESTADO column, and set for every
        // Object-typed cell.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(12));

    }

    /**
     * Opens the new quick purchase dialog with the main window dimmed by a glass pane. Once
     * setVisible returns, it removes the pane and reloads with the current filter text so the new
     * record can appear.
     */
    private void Nuevo() {

        final DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmNewCompraRapida f = new frmNewCompraRapida(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();
        listar(txtFiltrar.getText(), 1);

    }

    /**
     * op selects the query: 1 searches text with Filtro, 2 matches a provider id within the date
     * range, and 3 uses only the date range. With op 3 the Filtro argument has no effect.
     */
    private void listar(final String Filtro, final int op) {

        // Each call starts a new worker. Rapid typing can therefore leave several queries in
        // flight, and ultimoListado decides which one is applied.
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() throws Exception {

                IdCompra IdC = new IdCompra();
                LogCompra LogC = new LogCompra(format.paramsDatabase());
                // barras invertidas y comillas simples duplicadas para que el filtro no rompa el literal SQL (E'...')
                String filtroSql = Filtro.replace("\\", "\\\\").replace("'", "''");
                if (op == 1) {
                    // The ILIKE runs against document, provider name and provider document joined
                    // with no separator. The filter "abc" matches any row whose joined text
                    // contains abc in any letter case, so a match can also span two fields. Rows
                    // come back in registration, year, month and id order, at most 100.
                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and DOC_COMPRA || nom_proveedor || doc_proveedor ilike E'%" + filtroSql + "%' order by fec_ingsistema,anio, id_mes, id_compra limit 100");
                } else if (op == 2) {
                    try {
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // Here filtroSql is compared exactly against id_proveedor, and
                        // fec_ingsistema must fall between the two chooser dates.
                        IdC.setCondicion(" where   id_empresa=" + format.getIdEmpresa() + " and  id_proveedor =E'" + filtroSql + "'  and fec_ingsistema between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' limit 100");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListComprasRapidas.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                if (op == 3) {

                    try {
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // Casting fec_ingsistema to date makes both ends inclusive for whole days;
                        // with both choosers on the same day, every record registered that day
                        // matches, up to 100.
                        IdC.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + "  and (fec_ingsistema::date>= '" + fec_desde.getDate() + "' and fec_ingsistema::date<= '" + fec_hasta.getDate() + "') limit 100");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListComprasRapidas.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // If a date branch logs an exception, no condition is set for that branch and the
                // query runs with whatever IdCompra holds by default.
                resultado = LogC.v_compras(IdC);
                return resultado;
            }

            @Override
            protected void done() {
                // A worker that is no longer the latest returns without touching the grid, so an
                // older, slower query cannot overwrite newer results.
                if (this != ultimoListado) {
                    return;
                }
                tblCompras = resultado;

                // Clears the grid rows before adding, so each listing replaces the previous one
                // instead of appending.
                Gutil.limpiarDatos(tblGrid, ModelCab);

                for (int i = 0; i < tblCompras.getRowCount(); i++) {
                    // Builds one grid row from fixed raw column indexes. EJERCICIO joins columns
                    // 6, 31 and 7 with dashes, so 10, 3 and 42 give "10-3-42". FEC/DOCUMENTO keeps
                    // the first 10 characters of column 1's text and throws if that text is
                    // shorter. The four amounts go through FormatMoney.
                    ModelCab.addRow(new Object[]{
                        tblCompras.getValueAt(i, 6) + "-" + tblCompras.getValueAt(i, 31) + "-" + tblCompras.getValueAt(i, 7),
                        tblCompras.getValueAt(i, 50),
                        tblCompras.getValueAt(i, 1).toString().substring(0, 10),
                        tblCompras.getValueAt(i, 8),
                        tblCompras.getValueAt(i, 41),
                        tblCompras.getValueAt(i, 42),
                        tblCompras.getValueAt(i, 44),
                        format.FormatMoney(tblCompras.getValueAt(i, 37).toString()),
                        format.FormatMoney(tblCompras.getValueAt(i, 25).toString()),
                        format.FormatMoney(tblCompras.getValueAt(i, 12).toString()),
                        format.FormatMoney(tblCompras.getValueAt(i, 24).toString()),
                        tblCompras.getValueAt(i, 46),
                        tblCompras.getValueAt(i, 47)
                    }
                    );

                }

            }

        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Does nothing on an empty grid and warns when no row is selected. Otherwise it passes every
     * raw column of the selected record to frmCompras, and reloads with op 1 after the dialog
     * returns.
     */
    private void Modificar() {

        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {

                ArrayList data = new ArrayList();
                int index = tblGrid.getSelectedRow();
                // Loops over tblCompras's column count, not the grid's, so the dialog gets all raw
                // fields, including those the grid leaves out.
                for (int i = 0; i < tblCompras.getColumnCount(); i++) {
                    data.add(tblCompras.getValueAt(index, i));
                }
                
                glassPane = new DisabledGlassPane();
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Procesando...!!");
                frmCompras v = new frmCompras(null, true, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                glassPane.deactivate();
                listar(txtFiltrar.getText(), 1);
            } else {
                JOptionPane.showInternalMessageDialog(this.rootPane, "No se ha seleccionado ningun registro",
                        title, JOptionPane.WARNING_MESSAGE);
            }
        }

    }

    /**
     * Marks the selected purchase as annulled in the database and refreshes the date-range listing
     * on success. The caller has already checked the selection and the ESTADO value.
     */
    private void AnularCompra() {
        try {
            IdC = new IdCompra();
            LogC = new LogCompra(format.paramsDatabase());
            Object[] obj;
            int row = tblGrid.getSelectedRow();

            // The record is identified by the raw columns 56, 6, 16 and 31, read as id, year,
            // branch and month. A non-numeric value throws and ends in the catch below.
            IdC.setId_compra(Integer.valueOf(tblCompras.getValueAt(row, 56).toString()));
            IdC.setAnio(Integer.valueOf(tblCompras.getValueAt(row, 6).toString()));
            IdC.setId_sucursal(Integer.valueOf(tblCompras.getValueAt(row, 16).toString()));
            IdC.setId_mes(Integer.valueOf(tblCompras.getValueAt(row, 31).toString()));
            // 7 is the state code sent with the annul request.
            IdC.setId_estado(7);
            obj = LogC.AnularCompra(IdC);

            // Success means the first element of the returned array equals "Ok"; any other result
            // shows the whole array to the user.
            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(rootPane, "El documento de compra ha sido anulado...!!", "Informaci\u00f3n del sistema", JOptionPane.INFORMATION_MESSAGE);
                listar(txtFiltrar.getText(), 3);
            } else {
                JOptionPane.showMessageDialog(rootPane, obj, "Informaci\u00f3n del sistema", JOptionPane.ERROR_MESSAGE);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(rootPane, e, "Informaci\u00f3n del sistema", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(frmListComprasRapidas.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnAnular = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel6.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel7.setLayout(new java.awt.BorderLayout());
        jPanel7.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel7);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 10));
        // Null layout: the date choosers and the Consultar button are placed by the absolute
        // setBounds calls below.
        jPanel4.setLayout(null);
        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(50, 0, 110, 30);
        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(170, 0, 100, 30);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(270, 0, 100, 30);

        jPanel6.add(jPanel4);

        jPanel5.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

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
        // A double click on any row opens the edit dialog through Modificar, the same path as F5
        // and the Modificar button.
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

        btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/unlock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setToolTipText("Anular Comprobante");
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAnular.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnAnular.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnular);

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

private void btnAnularActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnularActionPerformed

    if (tblGrid.getSelectedRowCount() > 0) {
        // Only an ESTADO value of 1 allows annulment; any other number gets the already-annulled
        // message, and a non-numeric value throws NumberFormatException.
        if (Integer.valueOf(ModelCab.getValueAt(tblGrid.getSelectedRow(), 12).toString()) == 1) {
            // showConfirmDialog offers yes, no and cancel; only yes continues.
            int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular el documento de  compra ?\n confirmación requerida");
            if (op == JOptionPane.YES_OPTION) {
                AnularCompra();
            }

        } else {
            JOptionPane.showMessageDialog(rootPane, "El documento de compra ya ha sido  anulada \n Operación Incorrecta", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    } else {
        JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
    }

}//GEN-LAST:event_btnAnularActionPerformed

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

private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
    try {
        // If a listener vetoes the close, the exception is logged and the frame stays open.
        this.setClosed(true);
    } catch (PropertyVetoException ex) {
        Logger.getLogger(frmListComprasRapidas.class.getName()).log(Level.SEVERE, null, ex);
    }
}//GEN-LAST:event_jButton4ActionPerformed

private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    // Lists by the date range; op 3 ignores the filter text passed along.
    listar(txtFiltrar.getText(), 3);
}//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Every insertion into or removal from the field's text starts a new op 1 listing, one per
     * keystroke.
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
        // CHANGE events report attribute changes, not text changes, so they are ignored; INSERT
        // and REMOVE both lead to txtChanged.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {

            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        listar(txtFiltrar.getText(), 1);
    }

    /**
     * JInternalFrame calls this while it is being constructed, before this class's field
     * initializers and initComponents run. The listeners below only use fields when a key is
     * pressed, so that is not a problem.
     */
    @Override
    protected JRootPane createRootPane() {
        // creamos una ActionListener.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    setClosed(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(frmListComprasRapidas.class.getName()).log(Level.SEVERE, null, ex);
                }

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
        // Removes the overlay left by Modificar, if any, before closing the frame by delegating to
        // the plain close listener.
        ActionListener dow = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (glassPane != null) {
                    glassPane.deactivate();
                }
                actionListener.actionPerformed(actionEvent);
            }
        };
        // jRootPane es el que contiene el internalFrame, panel , 
        //  barra de menus o cualquier otro elemento que formara parte
        // del internalFrame
        JRootPane rootPane = new JRootPane();

        //creo un KeyStroke para la tecla escape
        KeyStroke stroke_dow = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // stroke and stroke_dow are the same Escape key. The later registration replaces the
        // earlier binding in the root pane's input map, so pressing Escape runs dow.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        //y lo relaciono con la actionListener actionListener
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(dow, stroke_dow, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // devuelvo mi JRootPane con los atajos de teclado
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAnular;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
