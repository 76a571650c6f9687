/*
 * Shows the line items of one pre-sale, picked from a row of a caller's table, in a dialog. The
 * caller passes its ListTableModel and a row index. The constructor builds a 26-column model on
 * tblGridDetalle and styles the grid. It then starts a SwingWorker that reads the pre-sale id and
 * branch id from that row, fetches the detail through LogCotizacion and, back on the event thread,
 * copies each result row into the grid model. The COLUM_ constants tie together the column order
 * in Cabacera, the widths and hidden set, and the copy order in done.
 */
package vista.gui.ventas;

import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.table.JTableHeader;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

public class frmDetallepreventa extends javax.swing.JDialog {

    private ModelClass ModelCab;
    Gutil format = new Gutil();

    /**
     * Each index is the previous one plus one, so COLUM_SELECT is 0 and COLUM_IDOLD is 25, giving
     * 26 positions. This order must match the addColumn calls in Cabacera and the value order in
     * the row copy in EditarDetalle. Inserting a constant shifts every later index.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_TIPO = COLUM_SELECT + 1;
    private static int COLUM_CODIGO = COLUM_TIPO + 1;
    private static int COLUM_PRODUCTO = COLUM_CODIGO + 1;
    private static int COLUM_UND = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_DSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_DSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;
    private static int COLUM_SUBTOTAL = COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = COLUM_PORCENTIGV + 1;
    private static int COLUM_CANTIDAD_EDITA = COLUM_IMPBRUTO + 1;
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_ESTADO = COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = COLUM_VALUNIDAD + 1;
    private static int COLUM_IMPIGV = COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1;
    private static int COLUM_OP = COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;

    /**
     * Row of data_ whose pre-sale is shown. It is read only by the background worker, so it must
     * be set before EditarDetalle runs.
     */
    int index_;
    ListTableModel data_;

    /**
     * Creates new form frmDetallepreventa
     */
    public frmDetallepreventa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }

    /**
     * Order matters here. initComponents creates tblGridDetalle, which Cabacera needs. Cabacera
     * must create ModelCab before EditarDetalle starts the worker, whose done() adds rows to it.
     * data_ and index_ are assigned before the worker reads them.
     */
    public frmDetallepreventa(java.awt.Frame parent, boolean modal, int index, ListTableModel data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153))); 
        this.data_=data;
        this.index_=index;     
        
        Cabacera();
        EditarDetalle();   
        MetroTableUI(); 
    }

    /**
     * Replaces the placeholder model from initComponents with the 26 named columns, one addColumn
     * per COLUM_ index in the same order.
     */
    private void Cabacera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("#");
        ModelCab.addColumn("Tipo");
        ModelCab.addColumn("Número de artículo");
        ModelCab.addColumn("Descripción del artículo");
        ModelCab.addColumn("U.Media");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("L.P");
        ModelCab.addColumn("Precio unitario");
        ModelCab.addColumn("%de descuento");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("+");
        ModelCab.addColumn("id_unidad");
        ModelCab.addColumn("id_lista");
        ModelCab.addColumn("Subtotal");
        ModelCab.addColumn("porcentigv");
        ModelCab.addColumn("impbruto");
        ModelCab.addColumn("cantidad_edita");
        ModelCab.addColumn("ctral_stock");
        ModelCab.addColumn("costo_alm");
        ModelCab.addColumn("estado");
        ModelCab.addColumn("valunidad");
        ModelCab.addColumn("valmin");
        ModelCab.addColumn("imp.igv");
        ModelCab.addColumn("imp.dscto");
        ModelCab.addColumn("Op");
        ModelCab.addColumn("id_old");
        ModelCab.setEditable(1);
        tblGridDetalle.setModel(ModelCab);

        // These calls come after setModel because JTable creates its column objects from the model
        // when the model is set. Before that, getColumn for these indices has no column to return.
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TIPO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(120);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DSCTO).setPreferredWidth(120);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(30);
        // The renderer is built with COLUM_OP (24) and set for every Object-typed column, so it
        // applies to all columns whose class resolves to Object.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_OP));        
        // The array holds 17 of the 26 indices. Indices 2 to 9 and COLUM_IMPDSCTO (23) are not in
        // it.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_UNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO,
            COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_IMPIGV, COLUM_OP, COLUM_IDOLD, COLUM_PORCENTIGV, COLUM_AGREGA, COLUM_SELECT, COLUM_TIPO});
    }
    
    /**
     * Styles the grid and its header. It runs after Cabacera, so the widths set there are already
     * on the columns when the header renderer is installed.
     */
    void MetroTableUI() {
        tblGridDetalle.setAutoCreateColumnsFromModel(true);
        tblGridDetalle.setAutoscrolls(true);
        tblGridDetalle.setVisible(true);
        JTableHeader jtableHeader = tblGridDetalle.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGridDetalle.setTableHeader(jtableHeader);
        tblGridDetalle.setBackground(new java.awt.Color(255, 255, 255));
        tblGridDetalle.setSelectionBackground(new java.awt.Color(231, 247, 252));
        tblGridDetalle.setSelectionForeground(new java.awt.Color(0, 0, 0));
        tblGridDetalle.setGridColor(new java.awt.Color(221, 221, 221));
        jScrollPaneDet.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    }

    /**
     * Loads the detail off the event thread so the dialog stays responsive while the query runs.
     * Results reach the grid only in done(), which SwingWorker runs on the event thread.
     */
    private void EditarDetalle() {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblDetalle;
            private IdCotizacion IdC;
            private LogCotizacion LogCta;

            @Override
            protected Object doInBackground() {
                // Both helpers are created per load. LogCotizacion gets its connection parameters
                // from the shared Gutil instance.
                IdC = new IdCotizacion();
                LogCta = new LogCotizacion(format.paramsDatabase());
                // columns 26 and 27 of the selected row hold the pre-sale id and the branch id
                System.err.println("id_cotizapreventa=" + data_.getValueAt(index_, 26));
                System.err.println("id_sucursal=" + data_.getValueAt(index_, 27));
                // Both ids pass through numeroLiteral before being joined into the condition. A
                // value that does not parse as a number throws here, and get() in done() rethrows
                // it. For example, " 15 " and " 3 " give the condition "where id_cotizapreventa=15
                // and  id_sucursal=3".
                IdC.setCondicion(" where id_cotizapreventa=" + numeroLiteral(data_.getValueAt(index_, 26)) + " and  id_sucursal=" + numeroLiteral(data_.getValueAt(index_, 27)) + "");
                tblDetalle = LogCta.v_detcotizaprevente(IdC);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                // get() rethrows any exception from doInBackground wrapped in an
                // ExecutionException. That exception is logged, a message dialog is shown and the
                // method returns before any rows are touched.
                try {
                    get();
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(frmDetallepreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(frmDetallepreventa.this, "No se pudo cargar el detalle de la preventa.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The grid is cleared before the copy, so a repeated load does not append to
                // earlier rows.
                Gutil.limpiarDatos(tblGridDetalle, ModelCab);
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    // Source columns 0 to 23 and 25 are copied by position into the matching grid
                    // columns. Position 24 (COLUM_OP) is always set to "1" instead of the source
                    // value. The result table must therefore have at least 26 columns.
                    ModelCab.addRow(new Object[]{tblDetalle.getValueAt(i, 0), tblDetalle.getValueAt(i, 1), tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 3), tblDetalle.getValueAt(i, 4), tblDetalle.getValueAt(i, 5), tblDetalle.getValueAt(i, 6),
                        tblDetalle.getValueAt(i, 7), tblDetalle.getValueAt(i, 8), tblDetalle.getValueAt(i, 9), tblDetalle.getValueAt(i, 10),
                        tblDetalle.getValueAt(i, 11), tblDetalle.getValueAt(i, 12), tblDetalle.getValueAt(i, 13), tblDetalle.getValueAt(i, 14),
                        tblDetalle.getValueAt(i, 15), tblDetalle.getValueAt(i, 16), tblDetalle.getValueAt(i, 17), tblDetalle.getValueAt(i, 18),
                        tblDetalle.getValueAt(i, 19), tblDetalle.getValueAt(i, 20), tblDetalle.getValueAt(i, 21), tblDetalle.getValueAt(i, 22),
                        tblDetalle.getValueAt(i, 23), "1", tblDetalle.getValueAt(i, 25)
                    });
                }
            }
        };
        work.execute();
    }


    /**
     * Turns a cell value into a plain decimal string by parsing it as BigDecimal after trimming.
     * toPlainString avoids exponent notation, so "1E+3" becomes "1000". A null cell becomes the
     * text "null" and, like any non-numeric text, throws NumberFormatException.
     */
    private static String numeroLiteral(Object valor) {
        return new java.math.BigDecimal(String.valueOf(valor).trim()).toPlainString();
    }

    /**
     * Builds the widgets: the grid in a scroll pane at the center and the exit button at the
     * bottom. The four-by-four model set here is a placeholder; the full constructor replaces it
     * in Cabacera.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPaneDet = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // pack() at the end honours this preferred size, so the dialog opens at 1000 by 350.
        setPreferredSize(new java.awt.Dimension(1000, 350));

        jPanel1.setLayout(new java.awt.BorderLayout());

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
        jScrollPaneDet.setViewportView(tblGridDetalle);

        jPanel1.add(jScrollPaneDet, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(315, 40));
        // With a null layout the panel places nothing itself, which is why btnSalir gets explicit
        // bounds below.
        jPanel2.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel2.add(btnSalir);
        btnSalir.setBounds(0, 0, 100, 40);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only hides the dialog. DISPOSE_ON_CLOSE applies to closing the window, not to this button.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses the first installed look and feel named Nimbus. If none matches, the loop ends
            // without a change and the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmDetallepreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmDetallepreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmDetallepreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmDetallepreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The two-argument constructor skips Cabacera, EditarDetalle and MetroTableUI, so
                // the dialog launched here shows the placeholder grid. Closing it exits the JVM
                // through the listener below.
                frmDetallepreventa dialog = new frmDetallepreventa(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnSalir;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPaneDet;
    private javax.swing.JTable tblGridDetalle;
    // End of variables declaration//GEN-END:variables
}
