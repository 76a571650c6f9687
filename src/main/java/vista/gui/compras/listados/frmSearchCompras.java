/*
 * Modal dialog that lists purchase records in a 13-column grid, loading each page in a background
 * SwingWorker through LogCompra.v_compras with a condition string built for one of three modes.
 * The constructor builds the header model, sets both date pickers to today and starts a date-range
 * load (mode 3). Each insert or removal in the filter field starts a text-match load (mode 1).
 * Only the most recently started worker may fill the grid. Aceptar records the selected row in
 * index, sets op to 1 and hides the dialog, while Esc hides it with op unchanged, so op, index and
 * tblCompras hold the outcome once the dialog is hidden.
 */
package vista.gui.compras.listados;

import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.gui.compras.frmListCompras;

/*
 * Clase Principal para el llamado de busqueda personalizada de Compras.
 */
public class frmSearchCompras extends javax.swing.JDialog {
    
    /**
     * Gutil helper used here for today's date, the company id, database parameters, money
     * formatting and table styling.
     */
    Gutil format = new Gutil();
    /**
     * Display model shown in tblGrid, rebuilt row by row each time a worker's result is applied.
     */
    private ModelClass ModelCab;
    private IdCompra IdC;
    private LogCompra LogC;
    /**
     * Raw result of the last applied query, so row i of the grid is built from row i of this
     * model.
     */
    public ListTableModel tblCompras;
    /**
     * Most recently started worker; done() compares against it to discard results from older,
     * superseded queries.
     */
    private SwingWorker ultimoListado;
    /**
     * Selected grid row captured when Aceptar is pressed; it is -1 if no row was selected.
     */
    public int index;
    /**
     * Stays 0 unless Aceptar is pressed, which sets it to 1, so it tells accept apart from Esc or
     * closing.
     */
    public int op = 0;
    
    public frmSearchCompras(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must run after initComponents, since it replaces the generated placeholder model on
        // tblGrid.
        cargarCabecera();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153,153,153)));
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // Mode 3 ignores the filter text, so the empty string only fills the parameter; with both
        // dates set to today this loads today's records.
        listar("",3);
        format.MetroTableUI(tblGrid, jScrollPane1);
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Overrides the AUTO_RESIZE_ALL_COLUMNS set in cargarCabecera, so the preferred widths
        // stay fixed and the grid scrolls horizontally.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("EJERCICIO");
        ModelCab.addColumn("DOCUMENTO");
        ModelCab.addColumn("F./DOC.");
        ModelCab.addColumn("F./REG.");
        ModelCab.addColumn("DNI / RUC");
        ModelCab.addColumn("PROVEEDOR");
        ModelCab.addColumn("M");
        ModelCab.addColumn("AFECTO");
        ModelCab.addColumn("EXONERADO");
        ModelCab.addColumn("IGV");
        ModelCab.addColumn("TOTAL");
        ModelCab.addColumn("TIPO COMPRA");
        ModelCab.addColumn("ESTADO");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Widths are set only for columns 0 to 10; columns 11 and 12 keep the table's default
        // width.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(65);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(65);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(80);
        // Passes column indexes 0 (EJERCICIO) and 12 (ESTADO) to the Gutil helper.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{0,12});
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(12));
    }

    /**
     * Builds a condition for the chosen mode, runs the query off the event thread and applies the
     * result in done(): 1 matches text across document, provider name and provider document, 2
     * matches a provider id within the date range, 3 takes the date range alone.
     */
    private void listar(final String Filtro,final int op) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdCompra IdC = new IdCompra();
                LogCompra LogC = new LogCompra(format.paramsDatabase());
                
                if(op==1){
                   // Doubling single quotes keeps the filter inside the SQL literal, e.g. d'or
                   // becomes d''or; empty text gives '%%', which matches every row for the
                   // company, capped at 100 rows in insertion-date order.
                   IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and DOC_COMPRA || nom_proveedor || doc_proveedor ilike '%" + Filtro.replace("'", "''") + "%' order by fec_ingsistema,anio, id_mes, id_compra limit 100"); 
                }else if(op==2){
                    try {
                           DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                           DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                           // BETWEEN is inclusive at both ends; unlike mode 1 this condition has
                           // no ORDER BY.
                           IdC.setCondicion(" where   id_empresa="+format.getIdEmpresa()+" and  id_proveedor ='" + Filtro.replace("'", "''")+ "'  and fec_ingsistema between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' limit 100");
                        } catch (Exception ex) {
                            // On failure the condition keeps whatever a new IdCompra holds, and
                            // the query below still runs.
                            Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // A separate if rather than else-if, but op has one value, so at most one branch
                // sets the condition; any op other than 1, 2 or 3 sets none.
                if(op==3){
                    try {
                           DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                           DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                           // Casting fec_ingsistema to date compares whole days, so records from
                           // any time on the end date are included; a start date after the end
                           // date yields no rows.
                           IdC.setCondicion(" where  id_empresa="+format.getIdEmpresa()+"  and (fec_ingsistema::date>= '" + fec_desde.getDate() + "' and fec_ingsistema::date<= '" + fec_hasta.getDate()+"') limit 100");
                        } catch (Exception ex) {
                            Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
               
                resultado = LogC.v_compras(IdC);
                return resultado;
            }
            @Override
            protected void done() {
                // Each keystroke starts a new worker, and a slower older query could finish last;
                // returning here keeps the grid showing the newest search.
                if (this != ultimoListado) {
                    return;
                }
                tblCompras = resultado;
                // The grid is cleared before refilling, so a result with zero rows leaves it
                // empty.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblCompras.getRowCount(); i++) {
                    // Values are picked by fixed column positions of the query result; the first
                    // entry joins columns 6, 31 and 7 with "-", and F./DOC. takes the first ten
                    // characters of column 1, which must therefore be at least ten characters
                    // long.
                    ModelCab.addRow(new Object[]{
                            tblCompras.getValueAt(i, 6) + "-" +  tblCompras.getValueAt(i, 31) + "-"+ tblCompras.getValueAt(i, 7),
                            tblCompras.getValueAt(i, 50),
                            tblCompras.getValueAt(i, 1).toString().substring(0,10),
                            tblCompras.getValueAt(i, 8),
                            tblCompras.getValueAt(i, 41),
                            tblCompras.getValueAt(i, 42),
                            tblCompras.getValueAt(i, 44),
                            format.FormatMoney(tblCompras.getValueAt(i, 37).toString()),
                            format.FormatMoney(tblCompras.getValueAt(i, 25).toString()),
                            format.FormatMoney(tblCompras.getValueAt(i, 12).toString()),
                            format.FormatMoney(tblCompras.getValueAt(i, 24).toString()),
                            tblCompras.getValueAt(i, 46),
                            tblCompras.getValueAt(i, 47)});
                }
            }
        };
        // Assigned before execute, so by the time this worker's done() runs it is the current one
        // unless a later listar call replaced it.
        ultimoListado = work;
        work.execute();
    }
 
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar", "Ingrese el Criterio de Búsqueda...", 1)
        ;
        cmbFiltro = new javax.swing.JComboBox<>();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        chkFecha = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();

        // Closing the window disposes the dialog, whereas Aceptar and Esc only hide it, leaving
        // its public fields readable.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(841, 382));

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder model that cargarCabecera replaces right after construction.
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
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(785, 40));
        // Null layout: every child of this panel is placed by the setBounds calls that follow.
        jPanel3.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/next.png"))); // NOI18N
        jButton1.setText("Aceptar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(710, 5, 110, 30);

        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel7.setPreferredSize(new java.awt.Dimension(738, 70));
        jPanel7.setLayout(null);
        jPanel7.add(txtFiltrar);
        txtFiltrar.setBounds(110, 40, 590, 26);

        // Placeholder items set by the form designer.
        cmbFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbFiltro);
        cmbFiltro.setBounds(660, 10, 130, 26);

        rdbDinamida.setText("Dinamica");
        jPanel7.add(rdbDinamida);
        rdbDinamida.setBounds(350, 10, 80, 26);

        rdbEspecifica.setSelected(true);
        rdbEspecifica.setText("Especifica");
        jPanel7.add(rdbEspecifica);
        rdbEspecifica.setBounds(430, 10, 90, 26);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Condicion :");
        jPanel7.add(jLabel1);
        jLabel1.setBounds(540, 10, 110, 26);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Database.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2);
        jButton2.setBounds(700, 40, 100, 26);
        jPanel7.add(txtFecHasta);
        txtFecHasta.setBounds(230, 10, 110, 26);
        jPanel7.add(txtFecDesde);
        txtFecDesde.setBounds(110, 10, 120, 26);

        chkFecha.setSelected(true);
        chkFecha.setText("Por fecha");
        chkFecha.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        chkFecha.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel7.add(chkFecha);
        chkFecha.setBounds(10, 10, 90, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Filtro :");
        jPanel7.add(jLabel2);
        jLabel2.setBounds(20, 40, 80, 26);

        getContentPane().add(jPanel7, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Marks the dialog as accepted; hiding a modal dialog returns control to the code that
        // showed it.
        op = 1;
        // View row index; it matches the row in tblCompras because both are filled in the same
        // order.
        index = tblGrid.getSelectedRow();
        setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmSearchCompras.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmSearchCompras.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmSearchCompras.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmSearchCompras.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmSearchCompras dialog = new frmSearchCompras(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * All three DocumentListener callbacks go through printIt, which decides which event types
     * trigger a reload.
     */
    private void setJTexFieldChanged_filtrar(javax.swing.JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {
            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events report attribute changes rather than text edits, so only INSERT and REMOVE
     * start a new query.
     */
    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {

        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    private void txtChanged() {
        // Runs one mode-1 query per edit; the ultimoListado check in done() keeps overlapping
        // queries from showing out of order.
        listar(txtFiltrar.getText(),1);
    }
       @Override
    protected javax.swing.JRootPane createRootPane() {
        javax.swing.KeyStroke stroke;
        java.awt.event.ActionListener actionListener = new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        javax.swing.JRootPane rootPane = new javax.swing.JRootPane();
        // ESC oculta el dialogo
        stroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
        javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0);
        javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
