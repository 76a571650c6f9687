/*
 * Lists sales with their perception amounts for the current company, queries them off the Swing
 * event thread, and lets the user open a perception dialog for a selected row. The constructor
 * builds the grid header, sets both date pickers to today and starts a date-range listing. After
 * that, typing in the filter field starts a text-only listing, and the Consultar button starts a
 * date-range listing with an empty filter. Each listing builds a WHERE condition into an
 * IdSistema, fetches rows through LogFacturacion, and copies a formatted subset into the grid only
 * if no newer listing has started since. The raw rows stay in tblPercep so that Nuevo and
 * Seleccionar can read the invoice and branch ids from columns the grid does not show.
 */
package vista.gui.ventas.listados;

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
import java.awt.event.KeyAdapter;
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

import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.gui.mantenimiento.listado.frmListVentas;
import vista.gui.ventas.frmNewPercepcion;

public class frmListImprimirPerceciones extends javax.swing.JInternalFrame {

    /**
     * Ten-column display model built by CabeceraDocs; each finished listing empties and refills
     * it.
     */
    private ModelClass ModelDoc;
    /**
     * Shared helper used for table styling, today's date, the company id, database parameters and
     * money formatting.
     */
    Gutil format = new Gutil();
    private IdSistema IdS;
    private LogFacturacion LogF;
    /**
     * Raw rows of the latest finished listing. Its row order matches ModelDoc because done()
     * copies rows in order, so a grid row index can be used here to read columns 9 and 10.
     */
    private ListTableModel tblPercep;
    /**
     * The most recently started worker. A worker whose done() finds it is no longer this one drops
     * its result, so a slow earlier query cannot overwrite a newer listing.
     */
    private SwingWorker ultimoListado;
    /**
     * Public so that code holding this frame can read the ids of the chosen sale.
     */
    public String Id_Facturacion, Id_Sucursal;
    /**
     * Starts at 0 and becomes 1 only in Seleccionar; the op parameter of Listar is a separate
     * value that hides this field inside that method.
     */
    public int op = 0;

    public frmListImprimirPerceciones() {
        initComponents();
        // Giving the title pane zero preferred size hides the internal frame's title bar; the cast
        // requires a Basic-based look and feel.
        BasicInternalFrameUI bas = (BasicInternalFrameUI) this.getUI();
        bas.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));

        format.MetroTableUI(tblGrid, jScrollPane1);
        CabeceraDocs();
        // Both dates must be set before the first Listar, because mode 3 reads the pickers inside
        // doInBackground.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // Initial load in mode 3 with an empty filter, which restricts the rows only by company
        // and by today's date.
        Listar("", 3); 
        // The document listener is attached after the first load, so only later edits of the
        // filter text start mode 1 listings.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Replaces the placeholder model from initComponents with the real header. The width indexes
     * follow the order of the addColumn calls.
     */
    private void CabeceraDocs() {
        ModelDoc = new ModelClass();
        ModelDoc.addColumn("Documento");
        ModelDoc.addColumn("Fec/Venta");
        ModelDoc.addColumn("Fecha/Pago");
        ModelDoc.addColumn("Cliente");
        ModelDoc.addColumn("TV");
        ModelDoc.addColumn("Imp.Venta");        
        ModelDoc.addColumn("M");
        ModelDoc.addColumn("%Percep");
        ModelDoc.addColumn("Imp.Percep");
        ModelDoc.addColumn("Imp.Cobrar");
                
        tblGrid.setModel(ModelDoc);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(100);
        
        
    }
    
    /**
     * Stores the invoice and branch ids of the selected row, sets op to 1 and hides the frame. It
     * reads tblPercep at the grid's selected index, so the two must stay in the same row order.
     */
    private void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        Id_Facturacion = tblPercep.getValueAt(row, 9).toString();
        Id_Sucursal = tblPercep.getValueAt(row, 10).toString();
        op = 1;
        setVisible(false);
    }

    /**
     * Filter modes: 1 matches the text against cliente and nrocomprobante with no dates; 2 matches
     * id_cliente exactly within the date range; 3 matches the text within the date range. Every
     * mode restricts to the current company and caps the result at 200 rows, and any other value
     * leaves the condition unset.
     */
    private void Listar(final String Filtro, final int op) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
        
                // Fresh local instances for each call, so workers running at the same time never
                // share one condition object.
                IdSistema IdS = new IdSistema();
                LogFacturacion LogF = new LogFacturacion(format.paramsDatabase());
                if (op == 1) {
                    // Single quotes are doubled before the text is embedded, so a filter of O'Neil
                    // becomes '%O''Neil%'. The PostgreSQL ilike operator then matches it
                    // case-insensitively anywhere in the joined client and document text.
                    IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and cliente||nrocomprobante ilike '%" + Filtro.replace("'", "''") + "%' limit 200");
                } else if (op == 2) {
                    try {
                    // The pickers are read from the background thread. If building the dates
                    // throws, the error is logged and the condition stays unset.
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    // between is inclusive on both ends and compares fecha_venta without casting
                    // it.
                    IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  id_cliente ='" + Filtro.replace("'", "''") + "'  and fecha_venta between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' limit 200");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                if (op == 3) {
                    try {
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // Casting fecha_Venta to date lets a sale at any time on the last day
                        // still match. For example, with desde and hasta both set to one day,
                        // every sale on that day is included.
                        IdS.setCondicion(" where cliente||nrocomprobante ilike '%" + Filtro.replace("'", "''") + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_Venta::date>= '" + fec_desde.getDate() + "' and fecha_Venta::date<= '" + fec_hasta.getDate() + "') limit 200");
                        // Echoes the final condition to standard error.
                        System.err.println("" + IdS.getCondicion());
                    } catch (Exception ex) {
                        Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
        // The query runs here, off the event thread; the result is kept in the field for done() to
        // read.
        resultado =LogF.V__PERCEPCION__X__VENTA(IdS);
        return resultado;
            } 

            @Override
            protected void done() {
                // done() runs on the event thread, so touching the grid here is allowed.
                super.done(); 
                // A stale worker returns without touching tblPercep or the grid.
                if (this != ultimoListado) {
                    return;
                }
                // Swapped in before the grid is refilled, so grid indexes and tblPercep indexes
                // agree again.
                tblPercep = resultado;
                ModelDoc.removeAllRows();
                for (int i = 0; i < tblPercep.getRowCount(); i++) {
                    // Result columns map to the grid as 0 to Documento, 19 to Fec/Venta, 1 to
                    // Fecha/Pago, 2 to Cliente, 3 to TV, 4 to Imp.Venta, 5 to M, 6 to %Percep, 7
                    // to Imp.Percep and 8 to Imp.Cobrar. Columns 4, 6, 7 and 8 are turned into
                    // strings for FormatMoney, so they must be non-null.
                    ModelDoc.addRow(new Object[]{tblPercep.getValueAt(i, 0), tblPercep.getValueAt(i, 19),
                             tblPercep.getValueAt(i, 1), tblPercep.getValueAt(i, 2),
                             tblPercep.getValueAt(i, 3),format. FormatMoney(tblPercep.getValueAt(i, 4).toString()),                             
                             tblPercep.getValueAt(i, 5),format. FormatMoney(tblPercep.getValueAt(i, 6).toString()),
                             format.FormatMoney(tblPercep.getValueAt(i, 7).toString()),format.FormatMoney(tblPercep.getValueAt(i, 8).toString())
                    });
                }
            }
        };
        // Recorded before execute, so this worker's done() will see itself as the latest unless
        // another listing starts first.
        ultimoListado = worker;
        worker.execute();
         
    }
      /**
       * Passes a two-element list holding the invoice id and then the branch id to
       * frmNewPercepcion. After the dialog is shown, the list is reloaded in mode 3 using the
       * current filter text and the current dates.
       */
      private void Nuevo() {
        ArrayList dato = new ArrayList();
        int row = tblGrid.getSelectedRow();
        Id_Facturacion = tblPercep.getValueAt(row, 9).toString();
        Id_Sucursal = tblPercep.getValueAt(row, 10).toString();
        dato.add(Id_Facturacion);
        dato.add(Id_Sucursal);
        frmNewPercepcion f = new frmNewPercepcion(null, true,dato);
        f.pack();
        f.setLocationRelativeTo(this);
        f.toFront();
        f.setVisible(true);
        this.Listar(txtFiltrar.getText(), 3);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // A hint-decorated text field with placeholder text. Its document drives the mode 1
        // listings.
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(), "buscar","Ingrese el Criterio de Búsqueda...",1);;
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 10));
        // Null layout: the date pickers and the Consultar button are placed with the fixed bounds
        // set below.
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

        jPanel5.add(jPanel4);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model that CabeceraDocs replaces during construction.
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
        tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridKeyReleased(evt);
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

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/attachment.png"))); // NOI18N
        jButton3.setText("Detalle");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Ignores the typed filter. With the pattern '%%', mode 3 restricts only by company and date
     * range; rows whose joined cliente and nrocomprobante is null still fail the ilike test.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
     Listar("",3);   
    }//GEN-LAST:event_jButton1ActionPerformed

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked

    }//GEN-LAST:event_tblGridMouseClicked

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased

    }//GEN-LAST:event_tblGridKeyReleased

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
      // Needs rows in the grid first and then a selected row; otherwise it shows a matching
      // warning and does not call Nuevo.
      if(tblGrid.getRowCount()>0){
      if(tblGrid.getSelectedRowCount()>0){
      Nuevo();
      }else{ JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso","Aviso",JOptionPane.ERROR_MESSAGE);}
      }else{JOptionPane.showMessageDialog(rootPane, "Verfique que existe registros en la lista","Aviso",JOptionPane.ERROR_MESSAGE);}
      
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed

    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Closes the internal frame; a vetoed close is only logged and the frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListPercepciones.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Sends every kind of document event to printIt, which decides which ones trigger a reload.
     */
    private void setJTexFieldChanged_filtrar(final javax.swing.JTextField txt) {
        DocumentListener documentListener;
        documentListener = new DocumentListener() {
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

    /**
     * Attribute-only CHANGE events are ignored, while each insert or removal starts a new listing.
     * Fast typing therefore starts several workers, and only the last one to start updates the
     * grid.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Mode 1 ignores the date pickers, so searching by text covers every date, up to 200 rows.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText(), 1);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    /**
     * Read as the lower and upper date bounds by modes 2 and 3.
     */
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    /**
     * Declared as JTextField but created as a JTextFieldHint in initComponents.
     */
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
