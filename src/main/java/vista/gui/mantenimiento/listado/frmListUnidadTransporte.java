/*
 * Lists transport units in a five-column grid with a live text filter, and opens
 * frmNewUnidadTransporte to add or edit one. The constructor builds the model in Cabecera, loads
 * every row with Listar(""), then attaches a document listener so each insertion or removal in
 * txtFiltrar re-runs Listar with the field's text. Listar queries through LogUnidadTransporte on a
 * SwingWorker, and only the newest worker stores its result in tblUnd and refills Model. Modificar
 * hands the dialog the selected grid row index together with tblUnd, so grid rows must keep
 * tblUnd's order.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogUnidadTransporte;

import util.Gutil;

import vista.gui.mantenimiento.frmNewUnidadTransporte;

public class frmListUnidadTransporte extends javax.swing.JInternalFrame {
    /**
     * Model behind tblGridUnidad; it is created in Cabecera and refilled by each accepted Listar
     * result.
     */
    private ModelClass Model;
    Gutil format = new Gutil();
    private IdSistema IdS;
    private LogUnidadTransporte LogUnd;
    /**
     * Result of the newest accepted query; null until the first one completes. Modificar reads it
     * only with a row selected, and rows exist only after it has been set.
     */
    private ListTableModel tblUnd;
    /**
     * Worker from the latest Listar call; it is set and compared only on the event thread.
     */
    private SwingWorker ultimoListado;

    public frmListUnidadTransporte() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0)); //Alto y ancho
        // All four border widths are 0, so the colour has no visible effect and no border line is
        // drawn.
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        // Cabecera must run before any Listar result is drawn, since done() writes into Model.
        Cabecera();
        format.MetroTableUI(tblGridUnidad, jScrollPane2);
        Listar("");
        this.setJTexFieldChanged_filtrar(txtFiltrar);
    }
    
    private void Nuevo(){
        frmNewUnidadTransporte U = new frmNewUnidadTransporte(null, true);
        U.pack();
        U.setLocationRelativeTo(this);
        U.setVisible(true);
        // Runs after setVisible returns and reloads with an empty filter, so all rows are listed
        // even if txtFiltrar still holds text.
        Listar("");        
    }
    
    /**
     * Replaces the placeholder four-column model from initComponents; no column widths are set, so
     * the JTable's default sizing applies.
     */
    private void Cabecera(){
        Model = new ModelClass();
        Model.addColumn("Modelo");
        Model.addColumn("Marca");
        Model.addColumn("Placa");
        Model.addColumn("Capacidad");
        Model.addColumn("Color");
        tblGridUnidad.setModel(Model);
    }
    
    /**
     * Each call starts its own worker with no cancellation; only the latest one replaces tblUnd
     * and draws the grid.
     */
    private void Listar(final String filtro){
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogUnidadTransporte LogUnd = new LogUnidadTransporte(format.paramsDatabase());
                // single quotes are doubled so the filter text stays inside the SQL literal
                IdS.setCondicion("where modelo || marca || placa ilike '%"+filtro.replace("'", "''")+"%'");
                resultado = LogUnd.v__unidad__transporte(IdS);
                return resultado;
            }

            @Override
            protected void done() {
                // SwingWorker.done() does nothing by default, so this call does not affect the
                // result.
                super.done();
                // A worker superseded by a newer Listar call drops its result, so an earlier,
                // slower query cannot overwrite the rows for a later filter.
                if (this != ultimoListado) {
                    return;
                }
                tblUnd = resultado;
                // Old rows are removed first so each result replaces the grid's contents rather
                // than adding to them.
                Model.removeAllRows();
                for(int i=0; i< tblUnd.getRowCount(); i++){
                    // Source columns 1 to 5 fill the grid; column 0 is not shown but stays in
                    // tblUnd, which the edit dialog receives whole.
                    Model.addRow(new Object[]{ 
                                tblUnd.getValueAt(i, 1),
                                tblUnd.getValueAt(i, 2),
                                tblUnd.getValueAt(i, 3),
                                tblUnd.getValueAt(i, 4),
                                tblUnd.getValueAt(i, 5),
                        
                        });
                }
                
            }
        };
        ultimoListado = worker;
        worker.execute();
    }
    
    private void Modificar(){
        // With no selection an information message appears; when several rows are selected only
        // the first (getSelectedRow) is edited.
        if(tblGridUnidad.getSelectedRowCount()>0){
            // The grid row index serves as an index into tblUnd, which is valid because done()
            // adds one grid row per tblUnd row in the same order.
            frmNewUnidadTransporte U = new frmNewUnidadTransporte(null, true, tblGridUnidad.getSelectedRow(), tblUnd);
            U.pack();
            U.setLocationRelativeTo(this);
            U.setVisible(true);
            // Reloads with an empty filter after the dialog returns, which drops any filter that
            // was active.
            Listar("");            
        }else{
            JOptionPane.showMessageDialog(rootPane, 
                    "Seleccione un registro para realizar este proceso", 
                    title, 
                    JOptionPane.INFORMATION_MESSAGE);
        }
        
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridUnidad = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel3.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel3.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel6.setPreferredSize(new java.awt.Dimension(738, 32));
        // BorderLayout.CENTER lets the filter field stretch across the full width of the panel.
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        // Placeholder model; Cabecera replaces it in the constructor.
        tblGridUnidad.setModel(new javax.swing.table.DefaultTableModel(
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
        tblGridUnidad.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridUnidadMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tblGridUnidad);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition( SwingConstants.RIGHT );
        btnNuevo1.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition( SwingConstants.RIGHT );
        btnEditar1.setVerticalAlignment(SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition( SwingConstants.RIGHT );
        jButton8.setVerticalAlignment(SwingConstants.TOP);
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition( SwingConstants.RIGHT );
        jButton4.setVerticalAlignment(SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tblGridUnidadMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridUnidadMouseClicked
        // A double click takes the same path as the Modificar button.
        if(evt.getClickCount()==2){
            Modificar();
        }
    }//GEN-LAST:event_tblGridUnidadMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
       try {
            // Closes the frame unless a listener vetoes it; a veto is logged and the frame stays
            // open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListUnidadTransporte.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void setJTexFieldChanged_filtrar(final JTextField txt) {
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

            private void printIt(DocumentEvent documentEvent) {
                DocumentEvent.EventType type = documentEvent.getType();
                // Only INSERT and REMOVE run a query, since CHANGE reports attribute changes. Each
                // keystroke runs one query, and typing over selected text runs two: first the
                // removal, then the insertion.
                if (!type.equals(DocumentEvent.EventType.CHANGE)) {
                    if (type.equals(DocumentEvent.EventType.INSERT)) {
                        txtChanged();
                    } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                        txtChanged();
                    }
                }
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void txtChanged() {
        // Reads the whole current text of the field at event time.
        Listar(txtFiltrar.getText());
    }
    
        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGridUnidad;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
