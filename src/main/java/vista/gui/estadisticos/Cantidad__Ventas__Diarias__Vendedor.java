/*
 * Shows a month grid of per-seller daily figures with a one-row totals table under it, and can
 * export that grid to a spreadsheet. On construction the grid and totals models are built empty,
 * and the month list is loaded on a worker thread. Consultar and Exportar both call listar, which
 * runs the database query in a background SwingWorker and then refills ModelCab and ModelTotales
 * in done() on the event thread. Both workers write their results into fields of the frame
 * (tblMeses, tblFac) that the matching done() reads back. Listing reads cboMeses, so the month
 * loader's done() must have run first.
 */
package vista.gui.estadisticos;

import Components.JTableRender.RenderVentasDiarias;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import TableModel.ModelClass;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import sistema.IdSistema;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;
import util.toExportXls;

import vista.gui.compras.frmCompras;

/**
 * Internal frame with no visible title bar. The query result is laid out as 33 columns: a name,
 * day 1 to day 31, and a total.
 */
public class Cantidad__Ventas__Diarias__Vendedor extends javax.swing.JInternalFrame {

    /**
     * Model shown in tblGrid. CabModel replaces it with a new instance, and listar(1) keeps it and
     * only clears its rows.
     */
    private ModelClass ModelCab;
    /**
     * Shared helper, used here for database parameters, the company id, rounding and table
     * styling.
     */
    Gutil format = new Gutil();
    private ListTableModel tblMeses;
    /**
     * Combo model for cmbMes. It is null until llenarMeses' done() assigns it, and listar reads
     * the selected month from it.
     */
    private ComboBoxDataModel cboMeses;

    /**
     * Row sorter that FiltroEvento filters and FiltroDocumento installs on tblGrid. No assignment
     * to it appears in this class.
     */
    private TableRowSorter<DefaultTableModel> sorter;
    private RowFilter<Object, Object> filtroModelo;
    /**
     * Rebuilt over ModelCab on each filter change in FiltroDocumento, and it receives the regex
     * filter.
     */
    private TableRowSorter<TableModel> modeloOrdenado;
    /**
     * One-row model for tblGridTotal. getTotales replaces its single row on each listing.
     */
    private ModelClass ModelTotales;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * Raw result of the daily sales query. It is written in doInBackground and read in done(),
     * which SwingWorker runs after the background step returns.
     */
    private ListTableModel tblFac;

    /**
     * Call order matters. CabModel and ModelTotales must create the models before MetroTableUI
     * styles the tables, and ModelCab must exist before the filter listener can call txtChanged.
     */
    public Cantidad__Ventas__Diarias__Vendedor() {
        initComponents();

        // A zero preferred size on the north pane collapses the internal frame's title bar, so
        // closing goes through the Salir button.
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        Dimension d = new Dimension(0, 0);
        bi.getNorthPane().setPreferredSize(d);
        
         
        // A one-pixel gray line on the left edge of the frame only. The next line draws the same
        // gray as a line under the month panel.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153))); 
        jPanel5.setBorder(BorderFactory.createMatteBorder(0, 0, 1,0, new Color(153, 153, 153)));
        // With auto-resize off, columns keep their set widths (200 plus 31 × 60 for the days), and
        // the scroll pane scrolls horizontally instead of squeezing them.
        tblGrid.setAutoResizeMode(tblGrid.AUTO_RESIZE_OFF);
        tblGridTotal.setAutoResizeMode(tblGridTotal.AUTO_RESIZE_OFF);
        // An index of 0 builds the 33-column model with no rows. Only 2 adds the placeholder zero
        // row.
        CabModel(0);
        // Starts the background month load. The constructor returns before cmbMes gets its real
        // model.
        this.llenarMeses();
        // Listens to txtFiltrar's document. initComponents makes the field non-editable, so only
        // text set from code would fire the filter.
        this.setJTexFieldChanged_filtrar(txtFiltrar);
        ModelTotales();
        format.MetroTableUI(tblGrid, jScrollPane1);
        format.MetroTableUI(tblGridTotal, jScrollPane3);
    }

    /**
     * Builds the totals table with the same 33-column shape as the grid, so column a of both
     * tables is day a and column 32 is the total.
     */
    private void ModelTotales() {
        ModelTotales = new ModelClass();
        ModelTotales.addColumn("TOTALES");
        // Adds columns "1" to "31". Since the loop stops at 32, there is one column per possible
        // day of a month.
        for (int a = 1; a < 32; a++) {
            ModelTotales.addColumn("" + a);
        }
        ModelTotales.addColumn("TOTAL");
        tblGridTotal.setModel(ModelTotales);
        tblGridTotal.getColumnModel().getColumn(0).setPreferredWidth(200);
        // Widths are set for columns 0 to 31 only. Column 32 (TOTAL) keeps the table's default
        // width.
        for (int a = 1; a < 32; a++) {
            tblGridTotal.getColumnModel().getColumn(a).setPreferredWidth(60);
        }
    }

    /**
     * Sums columns 1 to 32 over every row of the raw query result, not the rounded strings in
     * ModelCab, and shows the sums as the single row of ModelTotales. For example, two rows with
     * day 1 values "3" and "4.5" give t1 = 7.5. Every cell from 1 to 32 must hold text
     * Double.parseDouble accepts, otherwise a NumberFormatException ends the method before the
     * totals row is replaced. A null table leaves the previous totals in place.
     */
    private void getTotales(ListTableModel tbl) {
        if (tbl != null) {
            double t1 = 0, t2 = 0, t3 = 0, t4 = 0, t5 = 0, t6 = 0, t7 = 0, t8 = 0, t9 = 0, t10 = 0, t11 = 0,
                    t12 = 0, t13 = 0, t14 = 0, t15 = 0, t16 = 0, t17 = 0, t18 = 0,
                    t19 = 0, t20 = 0, t21 = 0, t22 = 0, t23 = 0, t24 = 0, t25 = 0, t26 = 0, t27 = 0, t28 = 0, t29 = 0, t30 = 0, t31 = 0,
                    tot = 0;
            // Column 0 is skipped because it holds the seller name. Index 32 goes into tot, not
            // into a day sum.
            for (int i = 0; i < tbl.getRowCount(); i++) {
                t1 = t1 + Double.parseDouble(tbl.getValueAt(i, 1).toString());
                t2 = t2 + Double.parseDouble(tbl.getValueAt(i, 2).toString());
                t3 = t3 + Double.parseDouble(tbl.getValueAt(i, 3).toString());
                t4 = t4 + Double.parseDouble(tbl.getValueAt(i, 4).toString());
                t5 = t5 + Double.parseDouble(tbl.getValueAt(i, 5).toString());
                t6 = t6 + Double.parseDouble(tbl.getValueAt(i, 6).toString());
                t7 = t7 + Double.parseDouble(tbl.getValueAt(i, 7).toString());
                t8 = t8 + Double.parseDouble(tbl.getValueAt(i, 8).toString());
                t9 = t9 + Double.parseDouble(tbl.getValueAt(i, 9).toString());
                t10 = t10 + Double.parseDouble(tbl.getValueAt(i, 10).toString());
                t11 = t11 + Double.parseDouble(tbl.getValueAt(i, 11).toString());
                t12 = t12 + Double.parseDouble(tbl.getValueAt(i, 12).toString());
                t13 = t13 + Double.parseDouble(tbl.getValueAt(i, 13).toString());
                t14 = t14 + Double.parseDouble(tbl.getValueAt(i, 14).toString());
                t15 = t15 + Double.parseDouble(tbl.getValueAt(i, 15).toString());
                t16 = t16 + Double.parseDouble(tbl.getValueAt(i, 16).toString());
                t17 = t17 + Double.parseDouble(tbl.getValueAt(i, 17).toString());
                t18 = t18 + Double.parseDouble(tbl.getValueAt(i, 18).toString());
                t19 = t19 + Double.parseDouble(tbl.getValueAt(i, 19).toString());
                t20 = t20 + Double.parseDouble(tbl.getValueAt(i, 20).toString());
                t21 = t21 + Double.parseDouble(tbl.getValueAt(i, 21).toString());
                t22 = t22 + Double.parseDouble(tbl.getValueAt(i, 22).toString());
                t23 = t23 + Double.parseDouble(tbl.getValueAt(i, 23).toString());
                t24 = t24 + Double.parseDouble(tbl.getValueAt(i, 24).toString());
                t25 = t25 + Double.parseDouble(tbl.getValueAt(i, 25).toString());
                t26 = t26 + Double.parseDouble(tbl.getValueAt(i, 26).toString());
                t27 = t27 + Double.parseDouble(tbl.getValueAt(i, 27).toString());
                t28 = t28 + Double.parseDouble(tbl.getValueAt(i, 28).toString());
                t29 = t29 + Double.parseDouble(tbl.getValueAt(i, 29).toString());
                t30 = t30 + Double.parseDouble(tbl.getValueAt(i, 30).toString());
                t31 = t31 + Double.parseDouble(tbl.getValueAt(i, 31).toString());
                tot = tot + Double.parseDouble(tbl.getValueAt(i, 32).toString());
            }
            // Clearing first keeps the totals table at exactly one row after repeated listings.
            ModelTotales.removeAllRows();
            ModelTotales.addRow(new Object[]{"Totales", t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15,
                t16, t17, t18, t19, t20, t21, t22, t23, t24, t25, t26, t27, t28, t29, t30, t31, tot});
        }
    }

    /**
     * Creates a new ModelCab and attaches it to tblGrid, which also discards any rows and filter
     * state tied to the old model. Column widths must be set again after setModel, because the
     * table rebuilds its columns from the new model.
     */
    private void CabModel(int ind) {
        ModelCab = new ModelClass();

        ModelCab.addColumn("Vendedores");
        for (int a = 1; a < 32; a++) {
            ModelCab.addColumn("" + a);
        }
        ModelCab.addColumn("TOTAL");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(200);
        for (int a = 1; a < 32; a++) {
            tblGrid.getColumnModel().getColumn(a).setPreferredWidth(60);
        }
        // With ind 2 the model starts with a row of an empty name and 32 zeros, one per day column
        // plus the total, ahead of the query rows.
        if (ind == 2) {
            ModelCab.addRow(new Object[]{"", 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        }
        // Each setDefaultRenderer call for Object.class replaces the previous one, so the renderer
        // tblGrid keeps after the next line is the one built with 32.
        for (int h = 2; h < 33; h++) {
            tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(h));
        }
        tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(32));

    }

    /**
     * Fetches the month list from the database on a worker thread, then builds cmbMes' model on
     * the event thread.
     */
    private void llenarMeses() {
        // Raw SwingWorker, so get() is never called here. The result travels through the tblMeses
        // field instead.
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCommon LogCom;

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                // The condition text is passed as-is to the month query, so the months come back
                // sorted by id_mes ascending.
                IdS.setCondicion(" order by id_mes asc");
                tblMeses = LogCom.lista_Meses(IdS);
                return tblMeses;
            }

            @Override
            protected void done() {
                try {
                    // A failure while loading the combo model is logged, and cmbMes then keeps the
                    // placeholder items from initComponents.
                    cboMeses = new ComboBoxDataModel();
                    cboMeses.CargarDatosProcedure(1, 0, tblMeses);
                    cmbMes.setModel(cboMeses);
                } catch (SQLException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    /**
     * Runs the daily-sales query for the selected month and company off the event thread, then
     * fills the grid in done(), which runs on the event thread. With op 1 the existing model is
     * kept and only its rows are cleared. Any other op rebuilds the model through CabModel(2),
     * which leaves the zero row first, and op 2 then exports it.
     */
    private void listar(int op) {
        // Each call creates new IdFac and LogFac instances and overwrites tblFac. Two quick clicks
        // therefore start two workers that write the same fields.
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                ArrayList data;
                data = new ArrayList();
                // The parameter list is positional: the "otrocursor" string first, then the
                // selected month value, then the company id, all handed to setParams in that
                // order.
                data.add("otrocursor");
                data.add(cboMeses.getSelectedValue());
                data.add(format.getIdEmpresa());
                System.err.println("Id_empresa :"+format.getIdEmpresa());
                IdFac.setParams(data);
                // The returned table is expected to have the name in column 0 and numeric text in
                // columns 1 to 32, because done() and getTotales parse exactly those indexes.
                tblFac = LogFac.cur_cantidad_ventas_diarias(IdFac);
                return tblFac;
            }

            @Override
            protected void done() {
                // For op 1 the model object stays the same, so tblGrid needs no new column setup.
                // Any other op goes through CabModel(2) and gets fresh widths and the zero row.
                if (op == 1) {
                    ModelCab.removeAllRows();
                } else {
                    CabModel(2);
                }

                // With no result rows the grid stays empty (or holds only the zero row), and
                // getTotales is skipped, so the totals row from the previous listing stays
                // visible.
                if (tblFac.getRowCount() > 0) {
                    for (int a = 0; a < (tblFac.getRowCount()); a++) {
                        // Each cell from 1 to 32 is parsed as a double, rounded by
                        // format.redondear with 0 as the second argument, and stored as a String.
                        // Column 0 is copied unchanged. A cell that does not parse throws inside
                        // done(), and the rows after it are not added.
                        ModelCab.addRow(new Object[]{tblFac.getValueAt(a, 0), String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 1).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 2).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 3).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 4).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 5).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 6).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 7).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 8).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 9).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 10).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 11).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 12).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 13).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 14).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 15).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 16).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 17).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 18).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 19).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 20).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 21).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 22).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 23).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 24).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 25).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 26).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 27).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 28).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 29).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 30).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 31).toString()), 0)),
                        String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(a, 32).toString()), 0))});
                    }
                    // Totals come from tblFac, so the zero row that CabModel(2) adds does not
                    // count toward them.
                    getTotales(tblFac);
                }
                // Exportar (op 2) writes ModelCab as just filled, in a list with that one table. Any
                // exception is logged, and in that case no success message is shown.
                if (op == 2) {
                    try {
                        List<ModelClass> tb = new ArrayList<ModelClass>();
                        tb.add(ModelCab);
                        toExportXls excelExporter = new toExportXls(tb, new File("D:\\DATOS_EXPORTADOS.xls"));
                        if (excelExporter.export()) {
                            JOptionPane.showMessageDialog(null, "DATOS EXPORTADOS CON EXITO!");
                        }

                        llama_excel();
                    } catch (Exception ex) {
                        Logger.getLogger(Cantidad__Ventas__Diarias__Vendedor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        };
        work.execute();
    }

    /**
     * Hands the fixed export path to the Windows rundll32 FileProtocolHandler, which opens the
     * file with whatever program the system associates with .xls. An IOException from starting the
     * process is only printed.
     */
    public void llama_excel() {
        try {
            // exec returns as soon as the process starts, so this call does not wait for the
            // spreadsheet program.
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler D:\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    // Variables declaration - do not modify
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTable tblGridTotal;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration

    private void initComponents() {

        // Form layout. tblGrid sits in the center, the toolbar with the month panel at the top,
        // and tblGridTotal at the bottom in a panel 100 pixels high.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        txtFiltrar = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel4 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblGridTotal = new javax.swing.JTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setTitle("Reporte de Ventas Diarias");
        setPreferredSize(new java.awt.Dimension(1024, 600));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(882, 30));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // The filter field is shown but cannot be typed into, so the document listener in
        // setJTexFieldChanged_filtrar does not fire from user typing.
        txtFiltrar.setEditable(false);
        jPanel2.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // Placeholder model. The constructor replaces it right after initComponents through
        // CabModel.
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
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setRollover(true);

        // Each icon path is resolved from the classpath. getResource returns null when the
        // resource is absent, and the ImageIcon constructor fails on that null.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Excel_metro.png"))); // NOI18N
        jButton3.setText("Exportar");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
        jButton2.setText("Salir");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel4.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel5.setPreferredSize(new java.awt.Dimension(10, 50));
        // Null layout, so the label, combo and Consultar button are placed by the absolute
        // setBounds calls that follow.
        jPanel5.setLayout(null);

        jLabel2.setText("Mes :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(40, 10, 50, 28);

        // Placeholder items, shown until llenarMeses' done() installs the month model.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel5.add(cmbMes);
        cmbMes.setBounds(100, 10, 130, 28);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/folder_with_exchange.png"))); // NOI18N
        jButton4.setText("Consultar");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton4);
        jButton4.setBounds(340, 5, 110, 38);

        jPanel4.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new java.awt.Dimension(452, 100));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by the ModelTotales method in the constructor.
        tblGridTotal.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane3.setViewportView(tblGridTotal);

        jPanel3.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Lists the month again; listar's done() then exports the grid it filled to a fixed .xls path
     * and opens that file.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        this.listar(2);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Consultar. Reuses the current ModelCab, clearing its rows before adding the selected month's
     * rows.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        this.listar(1);
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Salir. setClosed(true) fires a vetoable change, and if a listener vetoes it the frame stays
     * open and the veto is logged.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(Cantidad__Ventas__Diarias__Vendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * One listener handles all three document events and sends them to printIt, which decides
     * whether to filter.
     */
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
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Insert and remove events both refilter. Change events report attribute changes, not text
     * changes, so they are ignored.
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
     * Applies the field text as a regular expression to column 0 (the seller name) through the
     * sorter field. Text that is not a valid regex leaves the current filter unchanged.
     */
    private void FiltroEvento(JTextField busqueda) {
        RowFilter<DefaultTableModel, Object> filtro = null;
        try {
            // regexFilter matches anywhere in the cell text, so "an" keeps any name that contains
            // "an".
            filtro = RowFilter.regexFilter(busqueda.getText(), 0);
        } catch (java.util.regex.PatternSyntaxException e) {
            return;
        }
        sorter.setRowFilter(filtro);
    }

    /**
     * Builds a new sorter over mod and gives it a regex filter on column 0. An invalid pattern
     * returns after the new sorter has been created but before anything is installed on tbl.
     */
    private void FiltroDocumento(JTable tbl, ModelClass mod, JTextField busqueda) {
        // The new sorter is stored in modeloOrdenado each time, so only the latest one carries the
        // filter.
        modeloOrdenado = new TableRowSorter<TableModel>(mod);
        try {
            filtroModelo = RowFilter.regexFilter(busqueda.getText(), 0);
        } catch (java.util.regex.PatternSyntaxException e) {
            return;
        }
        // The table gets the sorter field, and the filter is then set on modeloOrdenado, the
        // sorter created above.
        tbl.setRowSorter(sorter);
        modeloOrdenado.setRowFilter(filtroModelo);
    }

    /**
     * Always filters the grid model that is current at the time of the call. After CabModel
     * replaces ModelCab, the next change uses the new model.
     */
    private void txtChanged() {
        this.FiltroDocumento(tblGrid, ModelCab, txtFiltrar);
    }
}
