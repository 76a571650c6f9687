/*
 * Shows a monthly report of daily sales per seller in an internal frame: each seller is a row,
 * with one column per day of the month and a total column, plus a one-row totals table underneath.
 * The constructor builds both grids, starts a background load of the month list and gets the year
 * list from LProceso__Contable. Consultar runs listar, which loads the data for the selected year
 * and month off the Swing thread and fills the grid and totals in done(). Export rebuilds the
 * grid, writes ModelCab to an .xls file and opens it. A document listener on txtFiltrar re-applies
 * a regex row filter on the seller column.
 */
package vista.gui.estadisticos;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderVentasDiarias;

import Contabilidad.LProceso__Contable;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import TableModel.ModelClass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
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

public class VentasPorVendedorDiario extends JInternalFrame{

    /**
     * Model behind tblGrid, laid out as column 0 seller name, columns 1 to 31 day values, column
     * 32 TOTAL, 33 columns in all. CabModel replaces it with a new instance, so no reference to an
     * old instance should be kept.
     */
    private ModelClass ModelCab;
    Gutil format = new Gutil();
    /**
     * Month rows returned by LogCommon.lista_Meses; written on the worker thread and read in
     * done() to fill cboMeses.
     */
    private ListTableModel tblMeses;
    /**
     * Stays null until the month loader's done() has run, and listar reads the selected month from
     * it, so querying before the months arrive fails on it.
     */
    private ComboBoxDataModel cboMeses;
    private TableRowSorter<DefaultTableModel> sorter;
    private RowFilter<Object, Object> filtroModelo;
    private TableRowSorter<TableModel> modeloOrdenado;
    private ModelClass ModelTotales;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * Latest result of cur_ventas_diarias, shared between listar's background step and its done()
     * step; getTotales sums it as well.
     */
    private ListTableModel tblFac;
    /**
     * Final, so it has to be assigned in the constructor; it backs cmbYear and is the source of
     * the year that listar sends.
     */
    private final ComboBoxModel cboProceso;
    private JComboBox cmbMes;
    private JComboBox cmbYear;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JToolBar jToolBar1;
    private JTable tblGrid;
    private JTable tblGridTotal;
    private JTextField txtFiltrar;

    public VentasPorVendedorDiario() {//Constructor//
        this.initComponents();
        // A zero preferred size on the north pane hides the internal frame's title bar, so the
        // frame shows no caption or frame buttons.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // Keeps only a 1-pixel gray line on the left edge in place of the usual frame border.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        // Auto-resize off lets the 33 columns keep their set widths (200 for the name, 60 per day)
        // and scroll sideways instead of being squeezed.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridTotal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // initComponents has to run first, because CabModel, ModelTotales and the listener setup
        // all use the components it creates. Passing 0 builds an empty grid.
        this.CabModel(0);
        // Returns at once; the combo gets its month model later on the event thread, in the
        // worker's done().
        this.llenarMeses();
        this.setJTexFieldChanged_filtrar(txtFiltrar);
        this.ModelTotales();
        // Assigned after the other setup calls; the year combo shows the model returned here.
        cboProceso = LProceso__Contable.cboProceso();
        cmbYear.setModel(cboProceso);
        // Applies Gutil's table styling to each grid and its scroll pane after their models are in
        // place.
        format.MetroTableUI(tblGrid,jScrollPane1);
        format.MetroTableUI(tblGridTotal,jScrollPane3);
    }

    /**
     * Builds the one-row totals table with the same 33-column layout as the main grid, so column j
     * of both tables is the same day.
     */
    private void ModelTotales() {
        this.ModelTotales = new ModelClass();
        ModelTotales.addColumn("TOTALES");
        // Adds day columns "1" to "31", so the day numbers run 1 to 31 and TOTAL ends up at index
        // 32.
        for (int i = 1; i < 32; i++) {
            ModelTotales.addColumn("" + i);
        }
        ModelTotales.addColumn("TOTAL");
        tblGridTotal.setModel(this.ModelTotales);
        tblGridTotal.getColumnModel().getColumn(0).setPreferredWidth(200);
        // Only columns 0 to 31 get a set width; TOTAL at index 32 keeps the default width.
        for (int j = 1; j < 32; j++) {
            tblGridTotal.getColumnModel().getColumn(j).setPreferredWidth(60);
        }

    }

    /**
     * Adds up columns 1 to 32 of the query result over all rows and writes them as the single row
     * of ModelTotales, labelled "Totales". A null table leaves the totals unchanged.
     */
    private void getTotales(ListTableModel tbl) {
        if (tbl != null) {
            // One running sum per day plus tot for the TOTAL column; each starts at 0, so an empty
            // result yields a row of zeros.
            double t1 = 0, t2 = 0, t3 = 0, t4 = 0, t5 = 0, t6 = 0, t7 = 0, t8 = 0, t9 = 0, t10 = 0,
                    t11 = 0, t12 = 0, t13 = 0, t14 = 0, t15 = 0, t16 = 0, t17 = 0, t18 = 0, t19 = 0, t20 = 0,
                    t21 = 0, t22 = 0, t23 = 0, t24 = 0, t25 = 0, t26 = 0, t27 = 0, t28 = 0, t29 = 0, t30 = 0, t31 = 0, tot = 0;
            // Every cell in columns 1 to 32 must have a toString that Double.parseDouble accepts;
            // a null cell or non-numeric text throws and stops the totals update. Example: two
            // rows with 120 and 80 in column 5 give t5 = 200.0.
            for (int i = 0; i < tbl.getRowCount(); i++) {
                t1 += Double.parseDouble(tbl.getValueAt(i, 1).toString());//dia 1
                t2 += Double.parseDouble(tbl.getValueAt(i, 2).toString());
                t3 += Double.parseDouble(tbl.getValueAt(i, 3).toString());
                t4 += Double.parseDouble(tbl.getValueAt(i, 4).toString());
                t5 += Double.parseDouble(tbl.getValueAt(i, 5).toString());
                t6 += Double.parseDouble(tbl.getValueAt(i, 6).toString());
                t7 += Double.parseDouble(tbl.getValueAt(i, 7).toString());
                t8 += Double.parseDouble(tbl.getValueAt(i, 8).toString());
                t9 += Double.parseDouble(tbl.getValueAt(i, 9).toString());
                t10 += Double.parseDouble(tbl.getValueAt(i, 10).toString());
                t11 += Double.parseDouble(tbl.getValueAt(i, 11).toString());
                t12 += Double.parseDouble(tbl.getValueAt(i, 12).toString());
                t13 += Double.parseDouble(tbl.getValueAt(i, 13).toString());
                t14 += Double.parseDouble(tbl.getValueAt(i, 14).toString());
                t15 += Double.parseDouble(tbl.getValueAt(i, 15).toString());
                t16 += Double.parseDouble(tbl.getValueAt(i, 16).toString());
                t17 += Double.parseDouble(tbl.getValueAt(i, 17).toString());
                t18 += Double.parseDouble(tbl.getValueAt(i, 18).toString());
                t19 += Double.parseDouble(tbl.getValueAt(i, 19).toString());
                t20 += Double.parseDouble(tbl.getValueAt(i, 20).toString());
                t21 += Double.parseDouble(tbl.getValueAt(i, 21).toString());
                t22 += Double.parseDouble(tbl.getValueAt(i, 22).toString());
                t23 += Double.parseDouble(tbl.getValueAt(i, 23).toString());
                t24 += Double.parseDouble(tbl.getValueAt(i, 24).toString());
                t25 += Double.parseDouble(tbl.getValueAt(i, 25).toString());
                t26 += Double.parseDouble(tbl.getValueAt(i, 26).toString());
                t27 += Double.parseDouble(tbl.getValueAt(i, 27).toString());
                t28 += Double.parseDouble(tbl.getValueAt(i, 28).toString());
                t29 += Double.parseDouble(tbl.getValueAt(i, 29).toString());
                t30 += Double.parseDouble(tbl.getValueAt(i, 30).toString());
                t31 += Double.parseDouble(tbl.getValueAt(i, 31).toString());
                // Sums the source's own TOTAL column rather than adding t1..t31, so tot is
                // whatever the query's per-row totals add up to.
                tot += Double.parseDouble(tbl.getValueAt(i, 32).toString());
            }
            // Clears the old row first so that the table always holds just one totals row after
            // each query.
            ModelTotales.removeAllRows();
            ModelTotales.addRow(new Object[]{"Totales", t1, t2, t3, t4, t5, t6, t7, t8, t9, t10,
                t11, t12, t13, t14, t15, t16, t17, t18, t19, t20,
                t21, t22, t23, t24, t25, t26, t27, t28, t29, t30, t31, tot});
        }
    }

    /**
     * Creates a fresh grid model with the 33-column layout and installs it on tblGrid. An ind of 2
     * also puts in a first row with a blank name and zero in every numeric column.
     */
    private void CabModel(int ind) {
        this.ModelCab = new ModelClass();
        ModelCab.addColumn("Vendedores");
        for (int i = 1; i < 32; i++) {
            ModelCab.addColumn("" + i);
        }
        ModelCab.addColumn("TOTAL");
        tblGrid.setModel(this.ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(200);
        for (int j = 1; j < 32; j++) {
            tblGrid.getColumnModel().getColumn(j).setPreferredWidth(60);
        }
        if (ind == 2) {
            // One blank name followed by 32 zeros, to fill columns 1 to 32.
            ModelCab.addRow(new Object[]{"", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

        }
        for (int colIndex = 2; colIndex < 33; colIndex++) {
            tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(colIndex));
        }
        // Puts RenderVentasDiarias, given 32 (the TOTAL column index), in charge of Object-typed
        // cells. setDefaultRenderer keeps a single renderer per class, so this is the one tblGrid
        // uses.
        tblGrid.setDefaultRenderer(Object.class, new RenderVentasDiarias(32));

    }

    /**
     * Loads the month list on a worker thread and installs it as cmbMes's model on the event
     * thread in done().
     */
    private void llenarMeses() {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCommon LogCom;

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                // The connection parameters come from format.paramsDatabase() at the moment the
                // worker runs.
                LogCom = new LogCommon(format.paramsDatabase());
                // Ordering by id_mes gives the combo the months in ascending id order.
                IdS.setCondicion(" order by id_mes asc");
                tblMeses = LogCom.lista_Meses(IdS);

                return tblMeses;
            }

            @Override
            protected void done() {
                try {
                    cboMeses = new ComboBoxDataModel();
                    // Loads the combo from tblMeses using columns 1 and 0 as
                    // CargarDatosProcedure's first two arguments; listar later reads the selected
                    // month through getSelectedValue. Any of the four checked exceptions is only
                    // logged, which leaves cmbMes with its placeholder items and cboMeses without
                    // data.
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
     * Runs the daily-sales query in the background and fills the grid in done(). op 1 clears the
     * current model's rows; any other value, such as 2 from Export, rebuilds the model via
     * CabModel(2), which starts with the zero row.
     */
    private void listar(int op) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                // Year and month come from the combo models, not from the combo components, and
                // are parsed with Integer.valueOf; a null selection or non-numeric text throws
                // here on the worker thread.
                IdFac.setAnio(Integer.valueOf(cboProceso.getSelectedItem().toString()));
                IdFac.setId_mes(Integer.valueOf(cboMeses.getSelectedValue().toString()));
                // The company id comes from Gutil as a string and is parsed the same way.
                IdFac.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdFac.setId_vendedor("11");
                // The result is expected to have column 0 as a label and columns 1 to 32 as
                // numeric values, matching the grid layout.
                tblFac = LogFac.cur_ventas_diarias(IdFac);
                System.err.println("Rows :" + tblFac.getRowCount());
                return tblFac;
            }

            @Override
            protected void done() {
                // done() runs on the event thread, so changing the grid model here is done on the
                // thread Swing expects.
                if (op == 1) {
                    ModelCab.removeAllRows();
                } else {
                    CabModel(2);
                }
                // An empty result leaves the grid as reset above and does not touch the totals
                // row, so the totals from the previous query stay on screen.
                if (tblFac.getRowCount() > 0) {
                    for (int i = 0; i < tblFac.getRowCount(); i++) {//Imprimo fila x fila//
                        // Each numeric cell is parsed as a double, passed through format.redondear
                        // with 0 as its second argument and stored as a String. Column 0 is copied
                        // as it is.
                        ModelCab.addRow(new Object[]{
                            tblFac.getValueAt(i, 0),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 1).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 2).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 3).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 4).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 5).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 6).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 7).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 8).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 9).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 10).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 11).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 12).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 13).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 14).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 15).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 16).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 17).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 18).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 19).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 20).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 21).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 22).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 23).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 24).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 25).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 26).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 27).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 28).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 29).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 30).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 31).toString()), 0)),
                            String.valueOf(format.redondear(Double.parseDouble(tblFac.getValueAt(i, 32).toString()), 0))
                        });
                    }
                    // Totals are summed from tblFac's raw values, not from the formatted strings
                    // just added to ModelCab.
                    getTotales(tblFac);
                }
            }
        };
        work.execute();
    }

    /**
     * Asks Windows, via rundll32 and the url.dll FileProtocolHandler, to open the exported file
     * with the application registered for .xls. An IOException from exec is only printed.
     */
    public void llama_excel() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler D:\\DATOS_EXPORTADOS.xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        txtFiltrar = new JTextField();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jPanel4 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton3 = new JButton();
        jButton2 = new JButton();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        cmbMes = new JComboBox<>();
        jButton4 = new JButton();
        jLabel3 = new JLabel();
        cmbYear = new JComboBox<>();
        jPanel3 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblGridTotal = new JTable();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setTitle("Reporte de Ventas Diarias");
        setPreferredSize(new Dimension(1024, 600));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setPreferredSize(new Dimension(882, 30));
        jPanel2.setLayout(new BorderLayout());

        // The filter field is not editable, so the user can't type into it; the filter runs only
        // when its text is changed from code.
        txtFiltrar.setEditable(false);
        jPanel2.add(txtFiltrar, BorderLayout.CENTER);

        jPanel1.add(jPanel2, BorderLayout.PAGE_START);

        // Placeholder model; CabModel installs the real model once the constructor goes on after
        // initComponents.
        tblGrid.setModel(new DefaultTableModel(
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

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel4.setLayout(new BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setRollover(true);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/resources/Excel_metro.png"))); // NOI18N
        jButton3.setText("Exportar");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/resources/cancel16.png"))); // NOI18N
        jButton2.setText("Salir");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel4.add(jToolBar1, BorderLayout.PAGE_START);

        jPanel5.setPreferredSize(new Dimension(10, 45));
        // A null layout means the controls in jPanel5 are placed by the setBounds calls below:
        // year at x=70, month at x=290, Consultar at x=420.
        jPanel5.setLayout(null);

        jLabel2.setText("Mes :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(230, 10, 50, 30);

        cmbMes.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbMes);
        cmbMes.setBounds(290, 10, 130, 30);

        jButton4.setText("Consultar");
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton4);
        jButton4.setBounds(420, 10, 90, 30);

        jLabel3.setText("Año :");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(10, 10, 50, 30);

        cmbYear.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbYear);
        cmbYear.setBounds(70, 10, 130, 30);

        jPanel4.add(jPanel5, BorderLayout.CENTER);

        getContentPane().add(jPanel4, BorderLayout.PAGE_START);

        // A height of 100 keeps the totals table as a short strip under the main grid.
        jPanel3.setPreferredSize(new Dimension(452, 100));
        jPanel3.setLayout(new BorderLayout());

        tblGridTotal.setModel(new DefaultTableModel(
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
        jScrollPane3.setViewportView(tblGridTotal);

        jPanel3.add(jScrollPane3, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Export: starts a rebuild of the grid, writes ModelCab to the .xls file on the D: drive,
     * shows a message when export() returns true and then opens the file.
     */
    private void jButton3ActionPerformed(ActionEvent evt){//GEN-FIRST:event_jButton3ActionPerformed
        // listar only starts a worker and returns, so the export below runs against ModelCab as it
        // stands at this moment.
        listar(2);//Exportando//
        try {
            List<ModelClass> tb = new ArrayList<>();
            tb.add(ModelCab);
            // toExportXls gets a list of models; here it holds only the main grid, so the totals
            // table is not part of the file.
            toExportXls excelExporter = new toExportXls(tb, new File("D:\\DATOS_EXPORTADOS.xls"));
            if (excelExporter.export()) {
                JOptionPane.showMessageDialog(null, "DATOS EXPORTADOS CON EXITO!");
            }
            // Opens the file even when export() returned false; any exception from the export
            // steps is logged and nothing more.
            llama_excel();
        } catch (Exception ex) {
            Logger.getLogger(VentasPorVendedorDiario.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Consultar: listar(1) reuses the current model and clears its rows before filling it.
     */
    private void jButton4ActionPerformed(ActionEvent evt){//GEN-FIRST:event_jButton4ActionPerformed
        listar(1);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt){//GEN-FIRST:event_jButton2ActionPerformed
        try {
            // setClosed(true) can be vetoed by a listener, in which case the frame stays open and
            // the veto is logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(VentasPorVendedorDiario.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    ////////////////Metodos DocumentListener////////////////
    private void setJTexFieldChanged_filtrar(JTextField txt) {//Permite realizar cambios instantaneos sobre el documento//
        // All three callbacks go to printIt, which works out which kind of change happened.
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

    /**
     * Acts only on text inserts and removals; CHANGE events, which are about attributes, are
     * ignored. Both handled kinds lead to the same refresh.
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
    }//Fin DocumentListener//////////////////////

    /**
     * Builds a regex filter on column 0 from the field's text; a pattern that does not compile
     * makes it return without changing the sorter.
     */
    private void FiltroEvento(JTextField busqueda) {
        RowFilter<DefaultTableModel, Object> filtro = null;
        try {
            //Busqueda desde la primera columna de la tabla//
            filtro = RowFilter.regexFilter(busqueda.getText(), 0);
        } catch (PatternSyntaxException e) {
            return;
        }
        sorter.setRowFilter(filtro);
    }

    /**
     * Creates a new sorter over mod, builds a regex filter from the field's text on column 0 and
     * applies it. An invalid pattern returns before the table's sorter is touched.
     */
    private void FiltroDocumento(JTable tbl, ModelClass mod, JTextField busqueda) {
        // A new sorter object is made on each call, so no state is carried over from the previous
        // filter.
        modeloOrdenado = new TableRowSorter<>(mod);
        try {
            //Busqueda desde la primera columna de la tabla//
            filtroModelo = RowFilter.regexFilter(busqueda.getText(), 0);
        } catch (PatternSyntaxException e) {
            return;
        }
        tbl.setRowSorter(sorter);
        modeloOrdenado.setRowFilter(filtroModelo);
    }

    /**
     * Always filters the current ModelCab, so it follows whichever model CabModel installed last.
     */
    private void txtChanged() {
        FiltroDocumento(tblGrid, ModelCab, txtFiltrar);
    }

}
