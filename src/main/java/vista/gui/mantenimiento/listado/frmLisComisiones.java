/*
 * Lists sales commissions in a table filtered by a text box, and opens a modal dialog to add or
 * edit one. The constructor builds the grid's columns, runs an empty search, then listens to the
 * text box so each insertion or removal in it runs Listar with the whole current text. Listar
 * queries in a SwingWorker and, when it completes, copies the result into the grid; busquedaActual
 * numbers the searches so an older one that finishes late is discarded. tblList keeps the last
 * applied result, and Editar hands it to the edit dialog together with the selected row index.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;
import TableModel.ModelClass;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sysgrif.ident.mantenimiento.IdComision;
import sysgrif.logic.mantenimiento.LogMantComision;

import util.Gutil;

import vista.gui.mantenimiento.frmNewComisionventas;

public class frmLisComisiones extends javax.swing.JInternalFrame {

    private ModelClass Model;
    Gutil format = new Gutil();
    private IdComision IdCm;
    private LogMantComision LogCm;
    /**
     * Last result applied to the grid. It stays null until the first search completes, but the
     * grid has no rows before then either, so Editar, which needs a selected row, cannot run while
     * it is null.
     */
    private ListTableModel tblList;
    /**
     * Counts the searches started. Each Listar takes the next number, and only the worker holding
     * the latest number may write to the grid.
     */
    private int busquedaActual;

    public frmLisComisiones() {
        initComponents();
        //eliminamos la barra de tiulo
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size collapses the internal frame's title pane, so no title bar is
        // drawn.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        //quitamos los bordes 
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(0x999999)));
        // Cabecera must install Model before Listar runs, because the worker's done() fills that
        // model.
        Cabecera();
        format.MetroTableUI(tblGrid, jScrollPane1);
        Listar("");
        // The listener is attached after the first search, so the initial empty search is started
        // explicitly above rather than by a text event.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }
//cabecera de la tabla 

    private void Cabecera() {
        // A fresh model replaces the placeholder from initComponents; its ten columns match, in
        // order, the ten values each row gets in Listar.
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("T./Venta");
        Model.addColumn("Nombre");
        Model.addColumn("Porcentaje(%)");
        Model.addColumn("Fec.Inicio");
        Model.addColumn("Fec.Fin");
        Model.addColumn("Imp.Desde");
        Model.addColumn("Imp.Hasta");
        Model.addColumn("Estado");
        Model.addColumn("IdEstado");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(200);
        // IdEstado (index 9) stays in the model with each row but is not shown; Estado is the
        // visible status column.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{9});
    }
    //lstar las comisiones  por porcentaje

    private void Listar(final String condicion) {
        // Pre-increment, so this search's number equals busquedaActual right after the call. For
        // example, typing "ab" starts searches 2 and 3 after the initial 1; if 2 finishes after 3,
        // its done() sees 2 != 3 and returns.
        final int busqueda = ++busquedaActual;
        SwingWorker worker;
        worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Each worker builds its own IdComision and LogMantComision, so overlapping
                // searches do not share these objects.
                IdComision id = new IdComision();
                LogMantComision log = new LogMantComision(format.paramsDatabase());
                // barras y comillas duplicadas en un literal E'' para que el filtro no rompa el literal SQL
                id.setCondicion(" where descripcion || porcentaje::text ilike E'%" + escaparLiteral(condicion) + "%'");
                resultado = log.V_COMISIONPORCENT(id);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // done() runs on the event thread after doInBackground, so the table model is only
                // touched there. The grid is cleared first so each search replaces the rows rather
                // than appending to them. done() never calls get(), so an error in the query is
                // not reported here; a failed or superseded search leaves the grid as it was.
                if (busqueda != busquedaActual || resultado == null) {
                    return;
                }
                tblList = resultado;
                Model.removeAllRows();
                // Result columns 0-5 fill grid columns 0-5, and result columns 14 and 15 become
                // the money-formatted Imp.Desde and Imp.Hasta. Result columns 6 and 7 go to Estado
                // and the hidden IdEstado. Rows keep the result's order, so grid row i comes from
                // tblList row i.
                for (int i = 0; i < tblList.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblList.getValueAt(i, 0),
                        tblList.getValueAt(i, 1),
                        tblList.getValueAt(i, 2),
                        tblList.getValueAt(i, 3),
                        tblList.getValueAt(i, 4),
                        tblList.getValueAt(i, 5),
                        format.FormatMoney(tblList.getValueAt(i, 14).toString()),
                        format.FormatMoney(tblList.getValueAt(i, 15).toString()),
                        tblList.getValueAt(i, 6),
                        tblList.getValueAt(i, 7)
                    });
                }
            }
        };
        worker.execute();
    }

    /**
     * Doubles each backslash and each single quote, so a'b\ becomes a''b\\ and reads back as typed
     * inside E'...'. The % and _ characters are left as they are, so they still act as ILIKE
     * wildcards.
     */
    private static String escaparLiteral(String texto) {
        return texto.replace("\\", "\\\\").replace("'", "''");
    }

    private void Editar() {
        // btnEditar1ActionPerformed has already checked that a row is selected. The index is
        // passed with tblList because grid row i was copied from tblList row i.
        int row = tblGrid.getSelectedRow();
        frmNewComisionventas f = new frmNewComisionventas(null, true, row, tblList);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // The dialog is modal, so this refresh runs only after it closes. It reapplies the current
        // filter so the edit shows up. Nuevo refreshes the list the same way.
        Listar(txtFiltrar.getText());
    }

    private void Nuevo() {
        // The same dialog, opened without a row or a list, for a new record.
        frmNewComisionventas f = new frmNewComisionventas(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        Listar(txtFiltrar.getText());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de B\u00fasqueda...");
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

        txtFiltrar.setPreferredSize(new java.awt.Dimension(6, 27));
        jPanel2.add(txtFiltrar, java.awt.BorderLayout.PAGE_START);

        // Placeholder model from the form designer; Cabecera replaces it in the constructor.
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

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // setClosed(true) can be refused by a vetoable-change listener; the veto is then
            // logged and the frame stays open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmLisComisiones.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        // Editing needs a selected row; without one, only a warning is shown and nothing else
        // happens.
        if (tblGrid.getSelectedRowCount() > 0) {
            Editar();
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_btnEditar1ActionPerformed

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
        // Any change to the field's document, whether typed or set by code, reaches printIt. A
        // setText can fire a removal and then an insertion, which starts two searches; only the
        // second one updates the grid.
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events report attribute changes, not text changes, so only inserts and removals
        // trigger a new search. Each keystroke starts its own worker, and only the most recently
        // started one updates the grid.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        // Reads the field's whole current text rather than the event's single change, so each
        // search uses the full filter.
        Listar(txtFiltrar.getText());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
