package vista.gui.ventas;

import TableModel.ListTableModel;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

/**
 * Diálogo de solo lectura con el detalle de un documento de venta.
 */
public class frmDetVenta extends javax.swing.JDialog {

    private ModelClass ModelCab;
    private ListTableModel tblFac;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    Gutil format = new Gutil();
    /**
     * Creates new form frmDetVenta
     */
    public frmDetVenta(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // With no document given, the table only gets its headers and stays empty.
        cargarCabecera();
    }
    /**
     * Muestra el detalle del documento cuyo identificador llega como primer elemento de data.
     */
    public frmDetVenta(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        // A 1-pixel grey matte border around the root pane outlines the window.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));
        cargarCabecera();
        // The worker only starts here. Rows appear later in done(), once the query finishes.
        EditarDetalle(data.get(0).toString());
        // Styles the table after the model has been set, so the new columns are already in place.
        format.MetroTableUI(tblGridDetalle, jScrollPane1);
    }
    
    private void cargarCabecera()
    {
        // A new model replaces the designer's placeholder four-column model.
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Almacen");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Und");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("P. Unit");
        ModelCab.addColumn("Imp.Dscto");
        ModelCab.addColumn("Total");
        tblGridDetalle.setModel(ModelCab);
        // Column 7 (Total) gets no preferred width and keeps the default, which
        // AUTO_RESIZE_ALL_COLUMNS then adjusts along with the rest.
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(80);
    }
     /**
      * Consulta en segundo plano el detalle del documento y lo vuelca en la tabla.
      */
    private void EditarDetalle(String condicion)
    {
        SwingWorker work = new SwingWorker()
        {
            @Override
            protected ListTableModel doInBackground() {
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                // The key is matched as the id's text followed by the branch's text, so ids 12 and
                // 3 give "123". Doubling single quotes keeps the value inside the SQL string
                // literal.
                IdFac.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='"+ condicion.replace("'", "''") +"' ");
                tblFac = LogFac.v_detdocventas(IdFac);
                return tblFac;
            }

            @Override
            protected void done() 
            {
                // done() runs on the event thread, so clearing and filling the table model here is
                // allowed.
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                // Reads tblFac as set by doInBackground. If the query threw, tblFac may still be
                // null here and this loop fails.
                for(int i = 0; i < tblFac.getRowCount(); i++)
                {
                    // The source column order differs from the display order: code=1, warehouse=0,
                    // product=2, unit=7, quantity=3, unit price=4, discount=5, total=6.
                    ModelCab.addRow(new Object[] { tblFac.getValueAt(i, 1),tblFac.getValueAt(i, 0),tblFac.getValueAt(i, 2),
                        tblFac.getValueAt(i,7),tblFac.getValueAt(i, 3),tblFac.getValueAt(i, 4),tblFac.getValueAt(i, 5),
                        tblFac.getValueAt(i, 6)});
                }
            }
        };
        work.execute();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton9 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The preferred size is set before pack(), so the dialog opens at 800x310.
        setPreferredSize(new java.awt.Dimension(800, 310));
        getContentPane().setLayout(new java.awt.BorderLayout());

        jPanel1.setPreferredSize(new java.awt.Dimension(100, 30));
        jPanel1.setLayout(null);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png"))); // NOI18N
        jButton9.setText("SALIR");
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton9);
        jButton9.setBounds(10, 0, 100, 30);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setLayout(new java.awt.BorderLayout());

        tblGridDetalle.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGridDetalle);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // Hides the dialog without disposing it, so the instance and its data stay alive for the
        // caller.
        setVisible(false);
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmDetVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmDetVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmDetVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmDetVenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the constructor without data, so the standalone run shows an empty table.
                frmDetVenta dialog = new frmDetVenta(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButton9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGridDetalle;
    // End of variables declaration//GEN-END:variables
}
