/*
 * Shows the product groups of the catalogue in a grid and lets the user filter, create and edit
 * them. listar runs the database query in a SwingWorker and copies the rows into ModelCab on the
 * event thread. Every insert or removal in txtFiltrar calls listar with the field's text. Only the
 * most recently started worker may fill the grid; the ultimoListado field records which one that
 * is. Modificar reads the selected row from tblG, which holds the last applied result, and opens
 * frmNewGrupoProd with it. After the dialog, Modificar and Nuevo reload the list with an empty
 * filter.
 */
package vista.gui.mantenimiento.listado;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogGrupo;

import util.Gutil;

import vista.gui.mantenimiento.frmNewGrupoProd;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListGrupoProd extends javax.swing.JInternalFrame {

    /**
     * Declaracion de Variables de Clases-Paquetes
     */
    private ModelClass ModelCab;
    IdSistema IdG;
    LogGrupo LogG;
    /**
     * Result that done() last applied. Modificar indexes it with the grid's row number, which is
     * valid because done() adds grid rows in tblG's order.
     */
    private ListTableModel tblG;
    /**
     * Newest worker started by listar. Each done() compares itself with this field and returns
     * early if a later call has replaced it.
     */
    private SwingWorker ultimoListado;
    /**
     * Helper used to style the table and to supply database parameters for LogGrupo.
     */
    Gutil format = new Gutil();

    /**
     * Creates new form frmListGrupoProd
     */
    public frmListGrupoProd() {
        // initComponents must run first so tblGrid exists. cargarCabecera must run before listar
        // because done() writes into ModelCab.
        initComponents();
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        // Giving the internal frame's title pane a 0x0 preferred size hides its title bar.
        bi.getNorthPane().setPreferredSize(new java.awt.Dimension(0, 0));
        // The matte border draws only a 1-pixel grey line on the left edge.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        cargarCabecera();
        // An empty filter gives the pattern '%%', so the first load is not narrowed by text.
        listar("");
        // The listener is attached after the first load, so later typing drives the reloads.
        this.setJTexFieldChanged_filtrar(txtFiltrar);
    }
    
    
    /**
     * - Entorno: Disponible
     * - Proposito: Realizar el listado de Grupos de Productos del catalogo
     */
    private void listar(final String condicion) {
        // Se duplican las barras invertidas y las comillas simples para que el filtro no altere la consulta
        final String filtro = condicion == null ? null : condicion.replace("\\", "\\\\").replace("'", "''");
        // Each call builds a new worker, so several can run at once while the user types.
        SwingWorker work = new SwingWorker<Object, Object>() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Local IdSistema and LogGrupo are created inside doInBackground, so the query
                // objects are built on the worker thread for each run.
                IdSistema IdG = new IdSistema();
                LogGrupo LogG = new LogGrupo(format.paramsDatabase());
                // The three columns are concatenated before matching, so a match can span their
                // boundary. With filter O'Neil, the escaped text gives the condition "where
                // descripcion_larga || descripcion_corta || id_grupo ilike E'%O''Neil%'", a
                // case-insensitive PostgreSQL match anywhere in the joined text.
                IdG.setCondicion("where  descripcion_larga || descripcion_corta || id_grupo ilike E'%"+filtro+"%'");
                resultado = LogG.Listado(IdG);
                return resultado;
            }

            @Override
            protected void done() {
                // Example: typing "ab" starts worker A for "a" and then worker B for "b". If A
                // finishes last, ultimoListado is already B, so A's rows are discarded and B's
                // stay.
                if (this != ultimoListado) {
                    return;
                }
                // tblG is replaced only by the accepted worker, so Modificar always reads the same
                // rows the grid shows.
                tblG = resultado;
                // The old rows are cleared before refilling, so the grid never mixes two results.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    // The grid's four columns take source columns 0, 1, 2 and 4. Source column 3
                    // is not shown, but Modificar passes it to the dialog.
                    ModelCab.addRow(new Object[]{
                        tblG.getValueAt(i, 0),
                        tblG.getValueAt(i,1),
                        tblG.getValueAt(i,2),
                        tblG.getValueAt(i,4)
                    });
                }
            }
        };
        // Marking this worker as newest before it starts makes every earlier worker's done()
        // return without touching the grid.
        ultimoListado = work;
        work.execute();
    }
    
    
    
    
    /**
     * - Entorno: Disponible
     * - Proposito: Definir Cabecera de tblGrid
     */
    private void cargarCabecera() {
        // A new model replaces the generated placeholder. Its four columns match the four values
        // that done() adds per row.
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Nombre Completo");
        ModelCab.addColumn("Nombre Corto");
        ModelCab.addColumn("Estado");
        
        tblGrid.setModel(ModelCab);
        
        // With AUTO_RESIZE_ALL_COLUMNS the widths below act as proportions. For example,
        // 25:200:100:12 leaves the Nombre Completo column about eight times as wide as Codigo.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(12);

    }
    
    /**
     * - Entorno: Disponible
     * - Proposito: Realizar una actualizacion de datos de acuerdo al seleccionado en la tabla
     */
    private void Modificar(){
        // With an empty grid the method does nothing, and shows no warning.
        if (this.tblGrid.getRowCount()>0) {
                if (this.tblGrid.getSelectedRowCount()>0) {
                ArrayList data=new ArrayList();
                // getSelectedRow returns the lowest selected index, so with several rows selected
                // only the first is edited.
                int index=this.tblGrid.getSelectedRow();
                // Source columns 0 to 3 go into the list in this order, and the dialog receives
                // them positionally.
                data.add(tblG.getValueAt(index, 0));
                data.add(tblG.getValueAt(index, 1));
                data.add(tblG.getValueAt(index, 2));
                data.add(tblG.getValueAt(index, 3));
                // The dialog receives the number 2 and the selected row's values.
                frmNewGrupoProd v=new frmNewGrupoProd(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // The reload uses an empty filter whatever txtFiltrar holds. If the dialog is
                // modal, this runs only after it closes.
                listar("");
            }else{
                    // The warning is shown as an internal dialog over the root pane and titled
                    // with this frame's title.
                    JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro",title,JOptionPane.WARNING_MESSAGE);
                }
        }
    }
    /**
     * - Entorno: Disponible
     * - Proposito: Para Crear un nuevo registro de Grupo de Productos
     * - CAPAS: UI->Interfaz
     */
    private void Nuevo(){
            // frmNewGrupoProd is opened without row data. The list is reloaded with an empty
            // filter once setVisible returns.
            frmNewGrupoProd v=new frmNewGrupoProd(null, true);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            listar("");
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de de Catalogo de productos");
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

        // Placeholder model from the form editor. cargarCabecera replaces it with ModelCab in the
        // constructor.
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
        // Clicks on the grid go to tblGridMouseClicked, where only double clicks start editing.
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
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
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
        // A double click edits the row under the current selection, the same path as the Modificar
        // button.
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
            // setClosed(true) can be vetoed by a listener. The PropertyVetoException is then
            // logged at SEVERE and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
    }//GEN-LAST:event_jButton8ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    // End of variables declaration//GEN-END:variables

    
    
    
     /**
     * - Entorno: Disponible
     * - Proposito: Filtrar el listado cada vez que cambia el texto del campo
     */
    
        private void setJTexFieldChanged_filtrar(final JTextField txt){
        // One listener handles all three notification kinds by passing them to printIt, which
        // decides what triggers a reload.
        DocumentListener dl = new DocumentListener() {
            // Gives notification that an attribute or set of attributes changed.
            @Override
            public void changedUpdate(DocumentEvent ev) {
                printIt(ev);
            }

            // Gives notification that there was an insert into the document.
            @Override
            public void insertUpdate(DocumentEvent ev) {
                printIt(ev);
            }

            // Gives notification that a portion of the document has been
            // removed.
            @Override
            public void removeUpdate(DocumentEvent ev) {
                printIt(ev);
            }
        };
        txt.getDocument().addDocumentListener(dl);
    }
        
    /**
     * Attribute-only CHANGE events are ignored. INSERT and REMOVE both call txtChanged, so typing
     * or deleting a character re-runs the query.
     */
    private void printIt(DocumentEvent ev){
            DocumentEvent.EventType type = ev.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
                if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {

                 txtChanged();
            }
        }
        
                
        }
       
    private void txtChanged(){
        // Each keystroke starts its own SwingWorker. Results from several workers may finish in
        // any order; only the latest one replaces tblG and rewrites the grid.
        listar(txtFiltrar.getText());
    }      
    
}
