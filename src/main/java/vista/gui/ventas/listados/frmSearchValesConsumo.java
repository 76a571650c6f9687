/*
 * Shows the rows returned by LogValeConsumo.v_valesconsumosinfac in a grid and passes the
 * double-clicked row's identifiers back to the caller through the public HasData map. The
 * constructor builds the Swing controls, then the grid header, then the month list, and loading
 * the month list runs the first search. listar builds a SQL condition from the selected radio
 * button and the filter text, runs the query on a SwingWorker background thread and refills the
 * grid's model in done(). The tblVales field holds the full result. SelectData depends on grid row
 * i being the same record as tblVales row i.
 */
package vista.gui.ventas.listados;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdValeConsumo;
import sysgrif.logic.ventas.LogValeConsumo;

import util.Gutil;

import vista.gui.ventas.frmListValesConsumo;

public class frmSearchValesConsumo extends javax.swing.JDialog
{

    /**
     * Visible model of the grid with eight columns. It is created once in cargarCabecera and
     * refilled by every finished search.
     */
    private ModelClass ModelCab;
    private ComboBoxModel cboMes;
    /**
     * Instance helper used for the table styling, the database parameters and money formatting,
     * alongside Gutil's static helpers.
     */
    Gutil format = new Gutil();
    /**
     * Full query result, with more columns than the grid shows (SelectData reads indexes up to
     * 30). Each finished search replaces it.
     */
    private ListTableModel tblVales;
    /**
     * Filled by SelectData with the same ten keys on every selection, so each pick overwrites the
     * previous values.
     */
    public Map<String, Object> HasData = new HashMap();

    /**
     * Creates new form frmSearchValesConsumo
     */
    public frmSearchValesConsumo(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        // cargarCabecera needs tblGrid from initComponents. It must run before CargarMeses,
        // because CargarMeses starts the first search, and that search's done() adds rows to
        // ModelCab.
        cargarCabecera();
        CargarMeses();
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Draws a one-pixel grey frame around the whole dialog.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
    }

    private void cargarCabecera()
    {
        ModelCab = new ModelClass();
        ModelCab.addColumn("VALE");
        ModelCab.addColumn("FEC. EMISIÓN");
        ModelCab.addColumn("CLIENTE");
        ModelCab.addColumn("CONCEPTO");
        ModelCab.addColumn("IMP. VALE");
        ModelCab.addColumn("IMP. PENDIENTE");
        ModelCab.addColumn("ESTADO");
        ModelCab.addColumn("IDESTADO");
        tblGrid.setModel(ModelCab);
        // In this resize mode the preferred widths act as proportions. CLIENTE and CONCEPTO at 250
        // each get twelve and a half times the room of VALE at 20.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(20);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(30);
        // The renderer for String cells is built with 7, the index of the IDESTADO column.
        tblGrid.setDefaultRenderer(String.class, new RenderTelefono(7));
        // IDESTADO stays in the model so its value travels with every row. Only columns 0 to 6
        // were given widths, and index 7 is handed to this helper.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]
        {
            7
        });
    }

    /**
     * Copies identifiers from the stored result rather than from the grid, because the grid holds
     * only eight of the columns. index must be a valid row, and it works only because done() added
     * grid rows in the same order as tblVales.
     */
    private void SelectData(int index)
    {
        HasData.put("IdVale", tblVales.getValueAt(index, 0));
        HasData.put("IdSucursal", tblVales.getValueAt(index, 16));
        HasData.put("IdDireccion", tblVales.getValueAt(index, 28));
        HasData.put("IdCliente", tblVales.getValueAt(index, 27));
        HasData.put("IdMoneda", tblVales.getValueAt(index, 6));
        HasData.put("SerieVale", tblVales.getValueAt(index, 17));
        HasData.put("NroVale", tblVales.getValueAt(index, 7));
        HasData.put("DocPersona", tblVales.getValueAt(index, 29));
        HasData.put("Cliente", tblVales.getValueAt(index, 30));
        HasData.put("Concepto", tblVales.getValueAt(index, 2));
        // Hiding keeps the dialog and HasData alive. For a modal dialog, hiding also returns
        // control from the setVisible(true) call that opened it, so the opener can then read
        // HasData.
        this.setVisible(false);
    }

    private void CargarMeses()
    {
        // Replaces the placeholder items that initComponents put in cmbMes.
        this.cboMes = LMes.CboMes();
        this.cmbMes.setModel(cboMes);
        listar(this.txtFiltrar.getText());
    }

    /**
     * Returns immediately. The query runs on a worker thread and the grid is rebuilt later on the
     * event thread. The three radio buttons share buttonGroup1, so exactly one of the three
     * condition branches is taken.
     */
    private void listar(final String condicion)
    {
        // escape backslashes and single quotes so the filter text cannot break out of the SQL escape-string literal
        final String filtro = condicion == null ? null : condicion.replace("\\", "\\\\").replace("'", "''");
        // doInBackground runs off the event thread so the query does not freeze the dialog. done()
        // runs on the event thread after it finishes, which is why the Swing model is touched only
        // there.
        SwingWorker work = new SwingWorker()
        {
            private IdValeConsumo IdV;
            private LogValeConsumo LogV;

            @Override
            protected ListTableModel doInBackground() throws Exception
            {
                IdV = new IdValeConsumo();
                LogV = new LogValeConsumo(format.paramsDatabase());
                if (rdbTodos.isSelected())
                {
                    // Joining five columns and using PostgreSQL's case-insensitive ilike with %…%
                    // matches the filter anywhere in the joined text. An empty filter gives '%%',
                    // which matches any text.
                    IdV.setCondicion("where vale || concepto || fec_emision || cliente || doc_persona ilike E'%" + filtro + "%' order by id_vale");
                } else if (rdbFechas.isSelected())
                {
                    // Both bounds come from the date choosers. Casting fec_emision to date makes
                    // both comparisons include the boundary days, so from the 1st to the 31st
                    // covers the whole month.
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    // The try covers building the date condition. If it throws, the error is
                    // logged and the worker goes on to run the query.
                    try
                    {
                        IdV.setCondicion(" where vale || concepto || fec_emision || cliente || doc_persona ilike E'%" + filtro + "%' and "
                                + "  fec_emision::date >= '" + fec_desde.getDate() + "' and fec_emision::date <='" + fec_hasta.getDate() + "'");
                    } catch (Exception ex)
                    {
                        Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (rdbMes.isSelected())
                {
                    // date_part('month') compares the month number only, ignoring the year. If the
                    // combo yields 3, rows from March of every year match.
                    IdV.setCondicion(" where vale || concepto || fec_emision || cliente || doc_persona ilike E'%" + filtro + "%' and "
                            + "  date_part('month'::text, fec_emision::date )=" + cboMes.getSelectedValue() + "");
                }
                // The query runs with the condition text set on IdV. The result goes to the field
                // so that done() and SelectData can read it.
                tblVales = LogV.v_valesconsumosinfac(IdV);
               
                return tblVales;
            }

            @Override
            protected void done()
            {
                // Gutil.limpiarDatos is applied to the grid and its model before any row of this
                // search is added.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                // Grid columns 0 to 7 take result columns 24, 1, 11, 2, 4, 8, 20 and 19. Only the
                // two amounts, 4 and 8, are turned to text with toString and passed through
                // FormatMoney. The others are copied as they are.
                for (int i = 0; i < tblVales.getRowCount(); i++)
                {
                    ModelCab.addRow(new Object[]
                    {tblVales.getValueAt(i, 24), tblVales.getValueAt(i, 1), tblVales.getValueAt(i, 11), tblVales.getValueAt(i, 2), format.FormatMoney(tblVales.getValueAt(i, 4).toString()), format.FormatMoney(tblVales.getValueAt(i, 8).toString())
                                , tblVales.getValueAt(i, 20), tblVales.getValueAt(i, 19)
                    });
                }
            }
        };

        // Hands the worker to SwingWorker's executor. listar and the button handler return without
        // waiting for the result.
        work.execute();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel4 = new javax.swing.JPanel();
        pnlSearch = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbFechas = new javax.swing.JRadioButton();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jComboBox1 = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        jButton4 = new javax.swing.JButton();
        rdbMes = new javax.swing.JRadioButton();
        cmbMes = new javax.swing.JComboBox<>();

        // Closing the window disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(1024, 440));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder model from the form editor, replaced by cargarCabecera in the constructor.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.setPreferredSize(new java.awt.Dimension(1600, 60));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        pnlSearch.setPreferredSize(new java.awt.Dimension(600, 60));
        // With a null layout each control sits at the bounds given by its setBounds. Moving or
        // widening one means adjusting its neighbours by hand: for example, txtFiltrar ends at
        // x=590, where jButton4 begins.
        pnlSearch.setLayout(null);

        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        pnlSearch.add(rdbTodos);
        rdbTodos.setBounds(10, 5, 60, 24);

        buttonGroup1.add(rdbFechas);
        rdbFechas.setText("Entre fechas ");
        pnlSearch.add(rdbFechas);
        rdbFechas.setBounds(80, 5, 100, 24);
        pnlSearch.add(txtFecDesde);
        txtFecDesde.setBounds(190, 5, 100, 24);
        pnlSearch.add(txtFecHasta);
        txtFecHasta.setBounds(290, 5, 100, 24);

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nro.Documento", "Cliente", "Fecha" }));
        pnlSearch.add(jComboBox1);
        jComboBox1.setBounds(80, 33, 90, 24);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Condicion :");
        pnlSearch.add(jLabel1);
        jLabel1.setBounds(10, 33, 70, 24);

        txtFiltrar.setToolTipText("");
        pnlSearch.add(txtFiltrar);
        txtFiltrar.setBounds(170, 33, 420, 24);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Database.png"))); // NOI18N
        jButton4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton4ActionPerformed(evt);
            }
        });
        pnlSearch.add(jButton4);
        jButton4.setBounds(590, 33, 40, 24);

        buttonGroup1.add(rdbMes);
        rdbMes.setText("Por mes");
        pnlSearch.add(rdbMes);
        rdbMes.setBounds(400, 5, 80, 24);

        // Placeholder items, replaced by the model from LMes.CboMes in CargarMeses.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlSearch.add(cmbMes);
        cmbMes.setBounds(480, 5, 110, 24);

        jPanel4.add(pnlSearch);

        jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tblGridMouseClicked
    {//GEN-HEADEREND:event_tblGridMouseClicked
        // A single click only selects the row. A double click takes the selected row and closes
        // the dialog through SelectData.
        if (evt.getClickCount() == 2)
        {
            SelectData(tblGrid.getSelectedRow());
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
    {//GEN-HEADEREND:event_jButton4ActionPerformed
        // Runs a new search with the current radio choice, the date or month fields and the filter
        // text.
        listar(this.txtFiltrar.getText());
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try
        {
            // Switches to Nimbus when it is installed. If it is not found, the loop ends and the
            // default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex)
        {
            java.util.logging.Logger.getLogger(frmSearchValesConsumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex)
        {
            java.util.logging.Logger.getLogger(frmSearchValesConsumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex)
        {
            java.util.logging.Logger.getLogger(frmSearchValesConsumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex)
        {
            java.util.logging.Logger.getLogger(frmSearchValesConsumo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                // Standalone launch: the dialog gets a new, never-shown JFrame as its owner.
                frmSearchValesConsumo dialog = new frmSearchValesConsumo(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter()
                {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e)
                    {
                        // Ends the JVM when the dialog's window is closed, because no other window
                        // keeps this test launch alive.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton4;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlSearch;
    private javax.swing.JRadioButton rdbFechas;
    private javax.swing.JRadioButton rdbMes;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
