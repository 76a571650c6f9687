/*
 * An internal Swing screen where the user finds a client through a live search popup, moves
 * product families into a selected list, and sees that client's vales reloaded for those families
 * under one of three period filters: all, a date range or a month. Database reads run in
 * SwingWorkers whose done() methods rebuild the ModelClass table models on the event thread, and
 * some loaders chain: the series load starts the month load, which starts the family list load.
 * Billing combines the selected vale row with a series picked in a popup and hands a positional
 * list to frmNewFacturacion. Three toolbar buttons instead fill JasperReports templates with the
 * same filters and show them in a viewer. Fields such as Id_Cliente, tblVales and tblSeries carry
 * state between these steps, and grid row indexes are used directly as indexes into the query
 * results behind them.
 */
package vista.gui.ventas;

import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;

import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.JTableHeader;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdValeConsumo;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LogValeConsumo;

import util.Gutil;

import vista.gui.compras.frmCompras;

/**
 * The constructor shrinks the internal frame's north pane to zero, so the frame shows no caption.
 * It closes through the Salir button and hides on Escape through createRootPane.
 */
public class frmFacturarVales extends javax.swing.JInternalFrame {
    
    /**
     * ModelFam backs tblGridF with every family that can be chosen: column 0 is the user's tick,
     * column 1 the code and column 4 an A/I mark. ModelCab backs the vales grid, and its row i is
     * built from row i of tblVales.
     */
    private ModelClass ModelFam ,  ModelCab;
    /**
     * Gutil supplies the database parameters, today's date, money formatting and the grid helpers
     * used by every loader here.
     */
    Gutil format = new Gutil();  
    /**
     * IdS and LogCom are replaced from worker threads on every series load and every month load.
     */
    private IdSistema IdS;
    private LogCommon LogCom;
    /**
     * Months query result, read only by CargarMeses' done() when it builds cboMes.
     */
    private ListTableModel tblMeses;
    /**
     * Model of cmbMes. Its selected value is written into every month filter and is passed as the
     * fifth item of the billing data.
     */
    private ComboBoxDataModel cboMes;
    /**
     * Families the user has chosen, shown in tblGridselec. Column 1 holds the code that
     * getIdFamilia joins into every SQL family filter.
     */
    private ModelClass ModelFams;
    private IdSistema IdF;
    private LogFamilia LogF;
    /**
     * Family query result that listar copies into ModelFam.
     */
    private ListTableModel tblM;
    private IdValeConsumo IdV;
    private LogValeConsumo LogV;
    /**
     * Holds the template path of the last report preview.
     */
    private String orden;
    /**
     * ResultSet that feeds the current report. Each preview method replaces it before filling.
     */
    private ResultSet tlbrVales;
    private JasperPrint jasperPrint;
    /**
     * Backs the series popup. Its row i is a copy of tblSeries row i, which lets NuevoFact use the
     * popup's row index on tblSeries.
     */
    private ModelClass ModelSerie;
    private RTable tblGridSeries;
    private JScrollPane jScrollDetalle;
    private JPopupMenu menu;
    /**
     * Series query result. NuevoFact reads its columns 1, 2 and 4 at the row selected in the
     * popup.
     */
    private ListTableModel tblSeries;
    /**
     * Last vales query result. NuevoFact reads its columns 31 and 10 through the vales grid's
     * selected row index.
     */
    private ListTableModel tblVales;
    private ModelClass ModeFac;
    private ModelClass ModelCli;
    /**
     * Client search result table. It is final and is created in the constructor just before
     * iniCliente, which configures it.
     */
    private final RTable tblGridCliente;
    private final JScrollPane jScrollCliente;
    /**
     * Popup that holds jScrollCliente under the search field.
     */
    private JPopupMenu menucliente;
    /**
     * Set to 1 by showPopupsearch and back to 0 by Seleccionar. txtClienteKeyPressed moves focus
     * into the client list only while it is 1.
     */
    private int op_show;
    private IdPersona IdP;
    private LogPersona LogP;
    /**
     * Last client search result. Seleccionar reads the client code from column 0 and the display
     * name from column 2.
     */
    private ListTableModel tblPer;
    /**
     * Code of the chosen client. It is null until Seleccionar runs, and it filters listarVales and
     * the per-client report.
     */
    private String Id_Cliente;
    
    /** Creates new form frmFacturarVales */
    public frmFacturarVales() {
        // The generated components must exist first, because every later step styles them or
        // replaces their models.
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        // A zero preferred size for the title pane hides the caption and its buttons.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,new Color(153, 153,153)));
        this.MetroTableUI();
        this.MetroTableUI1();
        this.MetroTableUI2();
        // Installs ModelFam on tblGridF before any worker tries to fill it.
        this.cargarCabecera();
        // Both pickers start at today, so the date-range filter initially covers only the current
        // day.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // Starts the series load. Its done() refills ModelSerie through tblGridSeries, both of
        // which InitPop below creates, and then chains into CargarMeses and listar.
        this.getConfiguracionPlantilla();
        this.cargarCabeceraVales();
        this.cargarCabeceraselect();
        // InitPop creates the series popup and starts a second series load. The month and family
        // loads therefore run twice during construction.
        this.InitPop();
        // The final client fields are assigned here, after the other setup and before iniCliente,
        // which wires them into the popup.
        this.tblGridCliente = new RTable();
        this.jScrollCliente = new javax.swing.JScrollPane();
        this.iniCliente();
    }
     /**
      * Gives the available-families grid the shared header and cell renderers, white background,
      * light-blue selection and grey grid lines. It also borders its scroll pane and the lower
      * panel.
      */
     void MetroTableUI() {
        tblGridF.setAutoCreateColumnsFromModel(true);
        tblGridF.setAutoscrolls(true);
        tblGridF.setVisible(true);
        JTableHeader jtableHeader = tblGridF.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGridF.setTableHeader(jtableHeader);
        tblGridF.setBackground(new Color(255, 255, 255));
        tblGridF.setSelectionBackground(new Color(231, 247, 252));
        tblGridF.setSelectionForeground(new Color(0, 0, 0));
        tblGridF.setGridColor(new Color(221, 221, 221));
        tblGridF.setDefaultRenderer(Object.class, new CellRenderer());
        PaneT.setBorder(BorderFactory.createLineBorder(new Color(153, 153,153)));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153,153)));
    }
   /**
    * Applies the same styling to the selected-families grid. It borders jPanel1 again, with the
    * same color MetroTableUI already used.
    */
   void MetroTableUI1() {
        tblGridselec.setAutoCreateColumnsFromModel(true);
        tblGridselec.setAutoscrolls(true);
        tblGridselec.setVisible(true);
        JTableHeader jtableHeader = tblGridselec.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGridselec.setTableHeader(jtableHeader);
        tblGridselec.setBackground(new Color(255, 255, 255));
        tblGridselec.setSelectionBackground(new Color(231, 247, 252));
        tblGridselec.setSelectionForeground(new Color(0, 0, 0));
        tblGridselec.setGridColor(new Color(221, 221, 221));
        tblGridselec.setDefaultRenderer(Object.class, new CellRenderer());
         jScrollPane2.setBorder(BorderFactory.createLineBorder(new Color(153, 153,153)));
          jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153,153)));
    }
   /**
    * Applies the same styling to the vales grid and its scroll pane.
    */
   void MetroTableUI2() {
        tblGridvales.setAutoCreateColumnsFromModel(true);
        tblGridvales.setAutoscrolls(true);
        tblGridvales.setVisible(true);
        JTableHeader jtableHeader = tblGridvales.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGridvales.setTableHeader(jtableHeader);
        tblGridvales.setBackground(new Color(255, 255, 255));
        tblGridvales.setSelectionBackground(new Color(231, 247, 252));
        tblGridvales.setSelectionForeground(new Color(0, 0, 0));
        tblGridvales.setGridColor(new Color(221, 221, 221));
        tblGridvales.setDefaultRenderer(Object.class, new CellRenderer());
         jScrollPane3.setBorder(BorderFactory.createLineBorder(new Color(153, 153,153)));
    }
    /**
     * Builds the series popup, a JPopupMenu holding a 300 by 130 scrollable table. A double click
     * or Enter on a row then opens the billing dialog through NuevoFact.
     */
    private void InitPop() {
        tblGridSeries = new RTable();
        jScrollDetalle = new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new java.awt.Dimension(300, 130));
        menu = new JPopupMenu();
        menu.add(jScrollDetalle);
        // CabSeries must run before the load below, because that load's done() refills ModelSerie.
        this.CabSeries();
        this.getConfiguracionPlantilla();
        format.EnterGrid(tblGridSeries);
        tblGridSeries.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                nuevaventa(evt);
            }
        });
        // Enter on a series row bills with that series, the keyboard equivalent of the double
        // click.
        tblGridSeries.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                   NuevoFact();
                }
            }
        });
    }

    /**
     * Needs a live btnNuevo2 on screen, because getLocationOnScreen requires the component to be
     * showing.
     */
    private void showPopup(ActionEvent ae) {
        Component b = (Component) ae.getSource();
        Point p = btnNuevo2.getLocationOnScreen();
        // show needs an invoker, so the menu is first opened at this frame's origin. It is then
        // moved in screen coordinates to 150 pixels above the Facturar button.
        menu.show(this, 0,0);
        menu.setLocation(p.x,
                p.y - 150);
        jScrollDetalle.requestFocus();
        tblGridSeries.requestFocus();
        // Selecting the first row at once lets a plain Enter bill with the first listed series.
        tblGridSeries.changeSelection(0, 0, false, false);
    }
    
     /**
      * Bills only on a double click; a single click just selects the series row.
      */
     public void nuevaventa(MouseEvent evt) {
        if (evt.getClickCount() == 2) {           
          NuevoFact();
        }
    }
     /**
      * Refuses to bill without an active shift in frmLogin.Id_Turno. Otherwise it builds a
      * positional list for frmNewFacturacion in this order: document, serie and number of the
      * chosen series; column 31 of the selected vale; the month; the family code list; every
      * listed vale id; every listed branch id; and last, column 10 of the selected vale.
      */
     private void NuevoFact() {
        if (frmLogin.Id_Turno == null) {
            JOptionPane.showMessageDialog(null, "No tiene ninguna programacion de turnos,"
                    + "\n verefique que su turno este programado,"
                    + "\nsi presiste este aviso consulte con el administrador", "Alerat", JOptionPane.ERROR_MESSAGE);
        } else {
           ArrayList data=new ArrayList();
            // The popup row index is used directly on tblSeries. This works because
            // getConfiguracionPlantilla copied tblSeries rows into ModelSerie in the same order.
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
            // tblGridvales' selected row indexes tblVales, relying on listarVales having added
            // ModelCab rows in tblVales order. btnNuevo2 opens this popup only when a vale row is
            // selected.
            data.add(tblVales.getValueAt(tblGridvales.getSelectedRow(), 31));
            data.add(cboMes.getSelectedValue());
            data.add(this.getIdFamilia());
            // getIdVale and getIdSucursalVale join every row of the vales grid, not just the
            // selected one.
            data.add(getIdVale());
            data.add(getIdSucursalVale());
            data.add(tblVales.getValueAt(tblGridvales.getSelectedRow(),10));
            // Opened with a null parent, the flag true and mode value 5, then sized with pack and
            // centered over this frame before being shown.
            frmNewFacturacion v = new frmNewFacturacion(null, true, data,5);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
        }
    }
    /*Carga las series de comprobantes en la tabla del popup*/
    private void getConfiguracionPlantilla() {        
        // Queries the series off the event thread. The condition keeps transaction '20' series
        // with id_estado 1 whose document is BVT, FAC or TCK.
        SwingWorker work = new SwingWorker() {

            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_tranzaccion='20'  and id_estado =1 and documento in('BVT','FAC','TCK')");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                return tblSeries;
            }

            protected void done() {
                format.limpiarDatos(tblGridSeries, ModelSerie);
                // Copies tblSeries columns 1, 2, 3 and 5 into the four popup columns. Column 4,
                // which NuevoFact sends as the number, is not displayed.
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    ModelSerie.addRow(new Object[]{tblSeries.getValueAt(i, 1),
                                tblSeries.getValueAt(i, 2),
                                tblSeries.getValueAt(i, 3),
                                tblSeries.getValueAt(i, 5)});
                }
                // The month load is chained here, so it starts only after the series have arrived.
                CargarMeses();
            }
        };
        work.execute();
    }
    /**
     * Defines the popup's four columns (document, serie, number, branch) and installs the model on
     * tblGridSeries.
     */
    private void CabSeries(){
        ModelSerie = new ModelClass();
        ModelSerie.addColumn("Documento");
        ModelSerie.addColumn("Serie");
        ModelSerie.addColumn("Numero");
        ModelSerie.addColumn("Sucursal");
        tblGridSeries.setModel(ModelSerie);
    }
   /*Carga Meses en el Combo box*/
    private void CargarMeses() {
        // Loads months ordered by id_mes. On the event thread it then rebuilds cmbMes' model and
        // loads the family list.
        SwingWorker work = new SwingWorker() {

            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" order by id_mes asc");
                tblMeses = LogCom.lista_Meses(IdS);
                return tblMeses;
            }

            protected void done() {
                try {
                    cboMes = new ComboBoxDataModel();
                    cboMes.CargarDatosProcedure(1, 0, tblMeses);
                    cmbMes.setModel(cboMes);
                    // An empty filter becomes ilike '%%', which matches any non-null text, so
                    // every family outside the fixed id exclusion is listed.
                    listar("");
                } catch (SQLException ex) {
                    // If building the combo model throws, the exception is only logged: cmbMes
                    // keeps its previous model and listar is not reached.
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
     * Defines ten columns. Hidden columns 0 and 1 carry the vale and branch ids that getIdVale and
     * getIdSucursalVale join, and hidden column 9 carries the state id.
     */
    private void cargarCabeceraVales() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("IdVale");
        ModelCab.addColumn("IdSucursal");
        ModelCab.addColumn("VALE");
        ModelCab.addColumn("FEC. EMISI\u00d3N");
        ModelCab.addColumn("CLIENTE");
        ModelCab.addColumn("CONCEPTO");
        ModelCab.addColumn("IMP. VALE");
        ModelCab.addColumn("IMP. PENDIENTE");
        ModelCab.addColumn("ESTADO");
        ModelCab.addColumn("IDESTADO");
       
        tblGridvales.setModel(ModelCab);
        tblGridvales.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridvales.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGridvales.getColumnModel().getColumn(1).setPreferredWidth(30);
        tblGridvales.getColumnModel().getColumn(2).setPreferredWidth(120);      
        tblGridvales.getColumnModel().getColumn(3).setPreferredWidth(50);
        tblGridvales.getColumnModel().getColumn(4).setPreferredWidth(250);
         tblGridvales.getColumnModel().getColumn(5).setPreferredWidth(250);
        tblGridvales.getColumnModel().getColumn(6).setPreferredWidth(50);
        tblGridvales.getColumnModel().getColumn(7).setPreferredWidth(50);
        tblGridvales.getColumnModel().getColumn(8).setPreferredWidth(30);
        tblGridvales.setDefaultRenderer(String.class, new RenderTelefono(9));
      // Hides columns 0, 1 and 9; they stay in ModelCab, so code can still read them by index.
      format.setOcultarColumnasJTable(tblGridvales, new int[]{0,1, 9});
        
    }
    /**
     * Builds the two-column ModeFac model but attaches it to no grid.
     */
    private void CabValesFac() {
        ModeFac = new ModelClass();
        ModeFac.addColumn("Idvale");
        ModeFac.addColumn("Idfacvale");
       
    }
    /**
     * Reloads tblVales through v_valesconsumo with a text search over client name and document
     * plus the families and period. It defines no done(), so only tblVales is replaced and no grid
     * is rebuilt.
     */
    private void getFacvale() {
        SwingWorker worker = new SwingWorker() {

            protected Object doInBackground() {
                IdV = new IdValeConsumo();
                LogV = new LogValeConsumo(format.paramsDatabase());
                if (rdbTodos.isSelected()) {//con esta opcion lista todos los vales
                    // literal doubles single quotes so the typed text stays inside one SQL string
                    // literal. The family list goes in unquoted, since it is a comma list of
                    // codes.
                    IdV.setCondicion("where cliente || doc_persona ilike '%" + literal(txtCliente.getText()) + "%'  and "
                            + "id_familia::integer in (" + getIdFamilia() + ") "
                            + "order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
                } else if (rdbFechas.isSelected()) {//con esta opcion lista todos los vales entree fechas
                    // If building the date text throws, the exception is logged and IdV is left
                    // without a condition.
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    try {
                        IdV.setCondicion(" where cliente || doc_persona ilike '%" + literal(txtCliente.getText()) + "%' and "
                                + "  fec_emision >= '" + fec_desde.getDate() + "' and fec_emision" + " <='" + fec_hasta.getDate() + "'"
                                + " and id_familia::integer in (" + getIdFamilia() + ")"
                                + "order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (rdbMes.isSelected()) {//con esta opcion lista todos los vales por meses
                    IdV.setCondicion("where cliente || doc_persona ilike '%" + literal(txtCliente.getText()) + "%' and "
                            + "  date_part('month'::text, fec_emision )=" + cboMes.getSelectedValue() + " and "
                            + "id_familia::integer in ("+ getIdFamilia() +")  order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
                }
                 tblVales = LogV.v_valesconsumo(IdV);
                return tblVales;
            }
        };
        worker.execute();
    }
/**
 * Loads one client's vales for the chosen families under the selected period, then rebuilds
 * ModelCab. It is called with Id_Cliente after a client or family change and with the raw typed
 * text from txtChanged.
 */
private void listarVales(final String condicion) {
        SwingWorker work = new SwingWorker() {

            protected ListTableModel doInBackground() throws Exception {
                IdV = new IdValeConsumo();
                LogV = new LogValeConsumo(format.paramsDatabase());
                if (rdbTodos.isSelected()) {//con esta opcion lista todos los vales
                    // While Id_Cliente is still null, literal returns null and the concatenation
                    // writes the text null between the quotes.
                    IdV.setCondicion("where id_cliente= '" + literal(condicion) + "'  and id_familia::integer in (" + getIdFamilia() + ") order by id_vale");
                } else if (rdbFechas.isSelected()) {//con esta opcion lista todos los vales entree fechas
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    try {
                        // Casting fec_emision to date makes both ends whole days, so a vale issued
                        // late on the Hasta day still matches. getFacvale and the report filters
                        // compare fec_emision without this cast.
                        IdV.setCondicion(" where id_cliente= '" + literal(condicion) + "'and "
                                + "  fec_emision::date >= '" + fec_desde.getDate() + "' and fec_emision" + "::date <='" + fec_hasta.getDate() + "'"
                                + " and id_familia::integer in (" + getIdFamilia() + ")");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (rdbMes.isSelected()) {//con esta opcion lista todos los vales por meses
                    // date_part('month') compares only the month number, so a vale from that month
                    // in any year matches.
                    IdV.setCondicion(" where id_cliente= '" + literal(condicion) + "' and "
                            + "  date_part('month'::text, fec_emision::date )=" + cboMes.getSelectedValue() + " and "
                            + "id_familia::integer in (" + getIdFamilia() + ")");
                }
                // Uses v_valesconsumofact, a different source from the v_valesconsumo and
                // v_valesconsumo_r sources the other loaders use.
                tblVales = LogV.v_valesconsumofact(IdV);
                return tblVales;
            }

            @Override
            protected void done() {
           
                // Rebuilds ModelCab from tblVales in the same row order, which NuevoFact's index
                // lookups depend on.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblVales.getRowCount(); i++) {
                    // Result columns map to grid columns as follows: 0 to IdVale, 1 to IdSucursal,
                    // 24 to VALE, 2 to emission date, 12 to client, 28 to concept, 5 and 9 to the
                    // two money amounts, 20 to state text and 19 to state id.
                    ModelCab.addRow(new Object[]{tblVales.getValueAt(i, 0),
                                tblVales.getValueAt(i, 1),
                                tblVales.getValueAt(i, 24),
                                tblVales.getValueAt(i, 2),
                                tblVales.getValueAt(i, 12),
                                tblVales.getValueAt(i, 28),
                             format.FormatMoney(tblVales.getValueAt(i, 5).toString()),
                                 format.FormatMoney(tblVales.getValueAt(i, 9).toString()),
                                tblVales.getValueAt(i, 20),
                                tblVales.getValueAt(i, 19)
                                });
                }
               
            }
        };
        work.execute();
    }
 /**
  * Column 0 ('S') holds the tick the user sets. Column 1 (code) is hidden but read by the
  * selection logic, and column 4 holds the A/I mark written by validarTrabajos and QuitarItemT.
  */
 private void cargarCabecera() {
        ModelFam = new ModelClass();
        ModelFam.addColumn("S");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Familia");
        ModelFam.addColumn("Grupo");
        ModelFam.addColumn("estado");    
        ModelFam.setEditable(0);
        tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridF.getColumnModel().getColumn(3).setPreferredWidth(250);
        format.setOcultarColumnasJTable(tblGridF, new int[]{1});
    }
 /**
  * Same layout as the available-families grid but without the mark column. QuitarItemT reads the
  * column 0 tick to decide which rows to remove.
  */
 private void cargarCabeceraselect() {
        ModelFams = new ModelClass();
        ModelFams.addColumn("S");
        ModelFams.addColumn("Codigo");
        ModelFams.addColumn("Familia");
        ModelFams.addColumn("Grupo");       
        ModelFams.setEditable(0);
        tblGridselec.setModel(ModelFams);
        tblGridselec.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridselec.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridselec.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridselec.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridselec.getColumnModel().getColumn(3).setPreferredWidth(250);
        format.setOcultarColumnasJTable(tblGridselec, new int[]{1});
    }
 /**
  * Family search that excludes ids '0' and '1'. It matches the filter against the long and short
  * descriptions, the group and the id joined into one string.
  */
 private void listar(final String condicion) {
        SwingWorker work = new SwingWorker() {

            protected Object doInBackground() throws Exception {
                IdF = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                // condicion is inserted as given, with no quote doubling; the only shown caller
                // passes an empty string.
                IdF.setCondicion("where id_familia not in('0','1') and descripcion_larga || descripcion_corta || grupo || id_familia ilike '%" + condicion + "%'");
                tblM = LogF.Listado(IdF);
                return tblM;
            }

            @Override
            protected void done() { 
                format.limpiarDatos(tblGridF,ModelFam);
                for (int i = 0; i < tblM.getRowCount(); i++) {                     
                     // Each family row starts unticked and marked "A", with code from result
                     // column 0, name from column 1 and group from column 6.
                     ModelFam.addRow(new Object[]{
                        false,
                        tblM.getValueAt(i, 0),
                        tblM.getValueAt(i, 1),
                        tblM.getValueAt(i, 6),
                        "A"
                     });
                }
             
            }
        };
        work.execute();
    }
 /**
  * Copies each ticked family into the selected list, unticked, then clears every tick so the next
  * Agregar starts clean. It does not check for duplicates itself; jButton1 calls it only when
  * validarTrabajos finds none.
  */
 private void AddSelect() {
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            // Reads the tick through its text, so only a value whose text is "true" in any case
            // counts as ticked.
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                ModelFams.addRow(new Object[]{
                            false,                          
                            ModelFam.getValueAt(i, 1),
                            ModelFam.getValueAt(i, 2),
                            ModelFam.getValueAt(i, 3),
                        });
                
            }
        }
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            ModelFam.setValueAt(false, j, 0);
        }
    }

/*Indica si alguna familia marcada ya esta seleccionada y marca con "I" las familias ya agregadas*/
private boolean validarTrabajos() {
    // res becomes true when any ticked family's code equals a code already in ModelFams. Focus and
    // selection then move to the last such family row.
    boolean res = false;
    for(int j = 0; j < ModelFam.getRowCount(); j++) {
        if(Boolean.valueOf(ModelFam.getValueAt(j, 0).toString())){
                for(int i = 0; i < ModelFams.getRowCount(); i++) {
                    // equals compares the code's text with the raw selected value, so it matches
                    // only when that value is a String with the same text. The second pass below
                    // trims both sides.
                    if(ModelFam.getValueAt(j,1).toString().equals(ModelFams.getValueAt(i, 1))) {
                        res=true;
                        PaneT.requestFocus();
                        tblGridF.requestFocus();
                        tblGridF.changeSelection(j,0,false, false);
                    }
                }
            }
    }    
         // The second pass marks every family row, ticked or not, whose trimmed code is in the
         // selected list. It never sets marks back to A; QuitarItemT does that before calling
         // here.
         ArrayList dat=new ArrayList();   
        for(int j=0;j<ModelFam.getRowCount();j++){
            for(int i=0;i<ModelFams.getRowCount();i++){
                if (ModelFam.getValueAt(j,1).toString().trim().equals(ModelFams.getValueAt(i, 1).toString().trim())) {
                    dat.add(j);
                }
            }
        }       
        for(int i=dat.size()-1;i>=0;i--){
            ((ModelClass)tblGridF.getModel()).setValueAt("I",Integer.valueOf(dat.get(i).toString()), 4);
    }
        return res;
}
 
private void QuitarItemT() {
       if(tblGridselec.getRowCount()>0){
            ArrayList dat=new ArrayList();
               for(int i=0; i < ModelFams.getRowCount(); i++) {
                if(Boolean.valueOf(ModelFams.getValueAt(i, 0).toString())) {
                    dat.add(i);
                }                
            }
               // Removes from the highest index down. With rows 1 and 3 ticked, removing row 1
               // first would shift old row 3 to index 2, and the second removal would hit the
               // wrong row.
               for(int i=dat.size()-1;i>=0;i--){
                        ((ModelClass)tblGridselec.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
               ModelFams.fireTableDataChanged();
               for(int j=0; j<ModelFam.getRowCount();j++){
                  ((ModelClass)tblGridF.getModel()).setValueAt("A" ,j, 4);
               }
        }
      // Runs even when the selected list was already empty, so the marks and the vales list are
      // always recomputed.
      validarTrabajos();
              listarVales(Id_Cliente);
     }

   /**
    * Opens a connection from the static Conexion settings, hands it to the per-client report and
    * closes it afterwards. The report's fillReport runs synchronously inside VistaPreviaDetallado,
    * so filling has finished before the close.
    */
   private void ValidaImprecionagrupado(String idfactu) {
        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
             this.VistaPreviaDetallado(true, idfactu, con.getConecion());
            con.CerrarConexion();
        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     /**
      * Joins the trimmed codes in column 1 of every selected family with commas; for example,
      * codes 12 and 15 give "12,15" for the SQL IN lists. With no selected families it returns an
      * empty string.
      */
     private String getIdFamilia() {
        String cadena = "";
        int totalItem = ModelFams.getRowCount();
        for (int i = 0; i < totalItem; i++) {
            // Only the last item is written without a trailing comma.
            if (i < totalItem - 1) {
                cadena = cadena + ModelFams.getValueAt(i, 1).toString().trim() + ",";
            } else {
                cadena = cadena + ModelFams.getValueAt(i, 1).toString().trim();
            }
        }
      
        return cadena;
    }
     /**
      * Joins column 0 of every row in the vales grid, selected or not; for example, rows with ids
      * 101 and 102 give "101,102".
      */
     private String getIdVale() {
        String cadena = "";
        int totalItem = ModelCab.getRowCount();
         for (int i = 0; i < totalItem; i++) {
            if (i < totalItem - 1) {
                cadena = cadena + ModelCab.getValueAt(i, 0).toString().trim() + ",";
            } else {
                cadena = cadena + ModelCab.getValueAt(i, 0).toString().trim();
            }
        }
          return cadena;
     }
     
     /**
      * Doubles single quotes so text ends up inside one SQL string literal; for example, abc'd
      * becomes abc''d. A null passes through unchanged.
      */
     private static String literal(String valor) {
        return valor == null ? null : valor.replace("'", "''");
     }

     /**
      * Same join over column 1, the hidden branch id of each listed vale, in the same row order as
      * getIdVale.
      */
     private String getIdSucursalVale() {
        String cadena = "";
        int totalItem = ModelCab.getRowCount();
         for (int i = 0; i < totalItem; i++) {
            if (i < totalItem - 1) {
                cadena = cadena + ModelCab.getValueAt(i, 1).toString().trim() + ",";
            } else {
                cadena = cadena + ModelCab.getValueAt(i, 1).toString().trim();
            }
        }
          return cadena;
     }
     //METODO AGRUPA POR CLIENTE
      private void VistaPreviaDetallado(boolean tr, String nroMovimiento, Connection con) throws SQLException {
        try {
            // The template path is absolute and is read by Components.os.Export.load below.
            this.orden = "D:\\Sistemas\\grifo\\platillas\\CreditosVales.jasper";
            String master = this.orden;
            SimpleDateFormat formatF = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            String fecha = formatF.format(fechac);
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            // The en-US REPORT_LOCALE fixes how the template formats numbers and dates, whatever
            // the machine's default locale.
            parametro.put(JRParameter.REPORT_LOCALE, locale);
            parametro.put("", "");
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("fecha", "");
             // Company name, tax id and address come from Gutil and are passed as template
             // parameters.
             parametro.put("empresa",format.getEmpresa());
             parametro.put("ruc",format.getRuc());
             parametro.put("direccion",format.getDireccion());
            System.err.println("Nro de movimiento :" + nroMovimiento);
            // The connection opened by ValidaImprecionagrupado is passed as REPORT_CONNECTION,
            // separately from the data source, which comes from LogV.
            parametro.put(JRParameter.REPORT_CONNECTION, con);
          IdV = new IdValeConsumo();
          LogV = new LogValeConsumo(format.paramsDatabase());
             System.err.println(":: "+ this.getIdFamilia());
            // Same three period branches as listarVales. The date branch here compares fec_emision
            // without the date cast.
            if (rdbTodos.isSelected()) {//con esta opcion imprime todos los vales
               IdV.setCondicion("where id_cliente= '" +literal(Id_Cliente)+"'  and id_familia::integer in (" + this.getIdFamilia() + ") "
                       + "order by id_venta,id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
            } else if (rdbFechas.isSelected()) {//con esta opcion imprime todos los vales entree fechas
                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                try {
                    IdV.setCondicion(" where id_cliente= '" +literal(Id_Cliente)+"' "
                             + "  and   fec_emision >= '" + fec_desde.getDate() + "' and fec_emision" + " <='" + fec_hasta.getDate() + "'"
                             + " and id_familia::integer in (" + this.getIdFamilia() + ")"
                             + "order by id_venta,id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
                } catch (Exception ex) {
                    Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (rdbMes.isSelected()) {//con esta opcion imprime todos los vales por meses
       IdV.setCondicion("where id_cliente= '" +literal(Id_Cliente)+"' "
               + "  and   date_part('month'::text, fec_emision )=" + cboMes.getSelectedValue() + " "
                + "and id_familia::integer in (" + this.getIdFamilia() + ") "
                + " order by id_venta,id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
                    
            }
            // v_valesconsumo_r returns a live ResultSet that JRResultSetDataSource reads row by
            // row during the fill.
            tlbrVales = LogV.v_valesconsumo_r(IdV);          
            if (master != null) {
                JasperReport masterReport = null;
                try {
                    File file = new File(master);
                    // If the load throws, only the message is printed, and masterReport is still
                    // null when it reaches fillReport.
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(tlbrVales);                                      
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                // false keeps the application running when the viewer window is closed.
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("CUENTAS POR COBRAR VALES");
                // APPLICATION_EXCLUDE keeps the viewer usable while a modal dialog such as the
                // billing dialog is open.
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);
                // Every shown caller passes true, so the viewer is always displayed.
                jviewer.setVisible(tr);
            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada", "Advertencia", JOptionPane.WARNING_MESSAGE);
            }

        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     /**
     * Muestra el panel de resultado del buscador.
     */
    private void showPopupsearch(java.awt.event.KeyEvent ae,Component c) {
        // Opens the client popup 25 pixels below the search field and gives focus back to the
        // field so typing continues. It then sets op_show, letting Enter or Down move into the
        // list.
        Point p = c.getLocationOnScreen();
        menucliente.show(this,0,0);
        menucliente.setLocation(p.x,
                p.y + 25);
       c.requestFocus();
        op_show = 1;
    }
    /**
     * Opens a connection, runs the grouped report over all clients and closes the connection once
     * the synchronous fill and display have returned.
     */
    private void ValidaImprecion(String idfactu) {
        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            this.VistaPreviaDetalladoagrupa(true, idfactu, con.getConecion());
            con.CerrarConexion();
          } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);          
        }
    }
     //METODO AGRUPA POR VENTA
    private void VistaPreviaDetalladoagrupa(boolean tr, String nroMovimiento, Connection con) throws SQLException {
        // Same flow as VistaPreviaDetallado but with no client filter, the CreditosAgrupadosVales
        // template and ordering by client and then sale. It passes no empresa, ruc or direccion
        // parameters.
        try {
            this.orden = "D:\\Sistemas\\grifo\\platillas\\creditos\\CreditosAgrupadosVales.jasper";
            String master = this.orden;
            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            String fecha = formater.format(fechac);
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            parametro.put(JRParameter.REPORT_LOCALE, locale);
            parametro.put("", "");
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("fecha", "");
            System.err.println("Nro de movimiento :" + nroMovimiento);
            parametro.put(JRParameter.REPORT_CONNECTION, con);
          IdV = new IdValeConsumo();
          LogV = new LogValeConsumo(format.paramsDatabase());
            if (rdbTodos.isSelected()) {//con esta opcion imprime todos los vales
               IdV.setCondicion("where id_familia::integer in (" + this.getIdFamilia() + ") "
                       + "order by id_cliente::numeric,id_venta,id_producto,nro_vale::numeric,  fec_emision::date");
            } else if (rdbFechas.isSelected()) {//con esta opcion imprime todos los vales entree fechas
                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                try {
                    IdV.setCondicion(" where id_familia::integer in (" + this.getIdFamilia() + ")"
                            + "and  fec_emision >= '" + fec_desde.getDate() + "' and fec_emision" + " <='" + fec_hasta.getDate() + "' "
                            + " order by id_cliente::numeric,id_venta,id_producto,nro_vale::numeric,  fec_emision::date");
                } catch (Exception ex) {
                    Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (rdbMes.isSelected()) {//con esta opcion imprime todos los vales por meses
       IdV.setCondicion(" where id_familia::integer in (" + this.getIdFamilia() + ")"
               + " and  date_part('month'::text, fec_emision )=" + cboMes.getSelectedValue() + "  "
                + " order by id_cliente::numeric,id_venta,id_producto,nro_vale::numeric,  fec_emision::date");
                    
            }
            tlbrVales = LogV.v_valesconsumo_r(IdV);           
            if (master != null) {
                JasperReport masterReport = null;
                try {
                    File file = new File(master);
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(tlbrVales);                                  
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("CUENTAS POR COBRAR VALES");
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);
                jviewer.setVisible(tr);
            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada", "Advertencia", JOptionPane.WARNING_MESSAGE);
            }

        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    //FACTURACION
      private void ValidaImprecionFacturacion(String idfactu) {
        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            this.VistaPreviaDetalladoFacturacion(true, idfactu, con.getConecion());
            con.CerrarConexion();
          } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);          
        }
    }
       private void VistaPreviaDetalladoFacturacion(boolean tr, String nroMovimiento, Connection con) throws SQLException {
        // Uses the same template as the grouped report and adds the company parameters. Its date
        // branch filters on fecha_venta instead of fec_emision and has no order by, while the
        // other branches order by client.
        try {
            this.orden = "D:\\Sistemas\\grifo\\platillas\\creditos\\CreditosAgrupadosVales.jasper";
            String master = this.orden;
            SimpleDateFormat formatF = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            String fecha = formatF.format(fechac);
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            parametro.put(JRParameter.REPORT_LOCALE, locale);
            parametro.put("", "");
            parametro.put("usuario", frmLogin.USUARIO);
             parametro.put("empresa",format.getEmpresa());
             parametro.put("ruc",format.getRuc());
             parametro.put("direccion",format.getDireccion());
            System.err.println("Nro de movimiento :" + nroMovimiento);
            parametro.put(JRParameter.REPORT_CONNECTION, con);
          IdV = new IdValeConsumo();
          LogV = new LogValeConsumo(format.paramsDatabase());
            if (rdbTodos.isSelected()) {//con esta opcion imprime todos los vales
               IdV.setCondicion("where id_familia::integer in (" + this.getIdFamilia() + ") "
                       + "order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
            } else if (rdbFechas.isSelected()) {//con esta opcion imprime todos los vales entree fechas
                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                try {
                    IdV.setCondicion(" where id_familia::integer in (" + this.getIdFamilia() + ")"
                            + "and  fecha_venta >= '" + fec_desde.getDate() + "' and fecha_venta" + " <='" + fec_hasta.getDate() + "'");
                } catch (Exception ex) {
                    Logger.getLogger(frmListValesConsumo.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (rdbMes.isSelected()) {//con esta opcion imprime todos los vales por meses
       IdV.setCondicion(" where id_familia::integer in (" + this.getIdFamilia() + ")"
               + " and  date_part('month'::text, fec_emision )=" + cboMes.getSelectedValue() + " "
               + " order by id_cliente::numeric,id_producto,nro_vale::numeric,  fec_emision::date");
                    
            }
              tlbrVales = LogV.v_valesconsumo_r(IdV);            
            if (master != null) {
                JasperReport masterReport = null;
                try {
                    File file = new File(master);
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(tlbrVales);                                      
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("CUENTAS POR COBRAR VALES");
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);
                jviewer.setVisible(tr);
            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada", "Advertencia", JOptionPane.WARNING_MESSAGE);
            }

        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // buttonGroup1 makes the three period radios mutually exclusive.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel7 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblGridvales = new javax.swing.JTable();
        pnlSearch = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbFechas = new javax.swing.JRadioButton();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        jButton11 = new javax.swing.JButton();
        // JTextFieldHint wraps a new JTextField with hint text. iniCliente later attaches the
        // client search listener to its document.
        txtCliente = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de B\u00fasqueda...",1);
        rdbMes = new javax.swing.JRadioButton();
        cmbMes = new javax.swing.JComboBox();
        jCheckBox1 = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        PaneT = new javax.swing.JScrollPane();
        tblGridF = new javax.swing.JTable();
        jTextField1 = new JTextFieldHint(new javax.swing.JTextField(),"buscar", "Ingrese el nombre la familia del producto...!!", 1);
        jPanel4 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridselec = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();

        setPreferredSize(new java.awt.Dimension(900, 650));

        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel6.setPreferredSize(new java.awt.Dimension(905, 300));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setBorder(null);

        // Placeholder model; cargarCabeceraVales replaces it with ModelCab.
        tblGridvales.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane3.setViewportView(tblGridvales);

        jPanel6.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        pnlSearch.setPreferredSize(new java.awt.Dimension(500, 60));
        // The search panel uses a null layout, so every child is placed by the setBounds calls
        // below.
        pnlSearch.setLayout(null);

        buttonGroup1.add(rdbTodos);
        // rdbTodos starts selected, so the filters take the all-dates branch until the user picks
        // another radio.
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        pnlSearch.add(rdbTodos);
        rdbTodos.setBounds(10, 5, 70, 24);

        buttonGroup1.add(rdbFechas);
        rdbFechas.setText("Entre fechas ");
        pnlSearch.add(rdbFechas);
        rdbFechas.setBounds(110, 5, 140, 24);
        pnlSearch.add(txtFecDesde);
        txtFecDesde.setBounds(290, 5, 100, 24);
        pnlSearch.add(txtFecHasta);
        txtFecHasta.setBounds(390, 5, 100, 24);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Condicion :");
        pnlSearch.add(jLabel1);
        jLabel1.setBounds(10, 30, 70, 24);

        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Database.png"))); // NOI18N
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        pnlSearch.add(jButton11);
        jButton11.setBounds(719, 30, 60, 24);

        txtCliente.setPreferredSize(new java.awt.Dimension(59, 30));
        // Key presses in the search field drive showing of the client popup and moving focus into
        // it.
        txtCliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt){
                txtClienteKeyPressed(evt);
            }
        });
        pnlSearch.add(txtCliente);
        txtCliente.setBounds(85, 30, 630, 24);

        buttonGroup1.add(rdbMes);
        rdbMes.setText("Por mes");
        pnlSearch.add(rdbMes);
        rdbMes.setBounds(510, 5, 100, 24);

        // Placeholder items; CargarMeses replaces this model with cboMes.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlSearch.add(cmbMes);
        cmbMes.setBounds(610, 5, 110, 24);

        jCheckBox1.setText("Por cliente");
        pnlSearch.add(jCheckBox1);
        jCheckBox1.setBounds(750, 5, 120, 23);

        jPanel6.add(pnlSearch, java.awt.BorderLayout.PAGE_START);

        jPanel7.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(1074, 200));
        // The lower panel lays out the available families, the Agregar and Quitar buttons and the
        // selected families from left to right.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanel3.setLayout(new java.awt.BorderLayout());

        tblGridF.setModel(new javax.swing.table.DefaultTableModel(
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
        PaneT.setViewportView(tblGridF);

        jPanel3.add(PaneT, java.awt.BorderLayout.CENTER);

        jTextField1.setPreferredSize(new java.awt.Dimension(6, 30));
        jPanel3.add(jTextField1, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(jPanel3);

        jPanel4.setPreferredSize(new java.awt.Dimension(170, 263));
        jPanel4.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png"))); // NOI18N
        jButton1.setText("Agregar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(10, 80, 120, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete_folder.png"))); // NOI18N
        jButton2.setText("Quitar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton2);
        jButton2.setBounds(10, 120, 120, 30);

        jPanel1.add(jPanel4);

        jPanel5.setLayout(new java.awt.BorderLayout());

        tblGridselec.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridselec);

        jPanel5.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel5);

        jPanel7.add(jPanel1, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("Facturar->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Vales Facturados");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Vales por cliente");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar.setText("Reporte General de vales");
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);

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

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton10.setText("Salir->Esc");
        jButton10.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton10.setFocusable(false);
        jButton10.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton10.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton10);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // pack sizes the frame from the 900 by 650 preferred size set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds ticked families only when none is already selected. It then re-marks and reloads the
     * current client's vales even if nothing was added.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
         if(!this.validarTrabajos()) {
            this.AddSelect();
        }
        validarTrabajos();
                listarVales(Id_Cliente);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
         this.QuitarItemT();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Shows the client popup on key presses and moves focus into it on Enter or Down.
     */
    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyPressed
      // The first test is true for every key code, since no key equals both Enter and Down. Any
      // key press therefore shows the popup whenever the client list has rows.
      if ((evt.getKeyCode() != java.awt.event.KeyEvent.VK_ENTER || (evt.getKeyCode() != java.awt.event.KeyEvent.VK_DOWN)) && (tblGridCliente.getRowCount() > 0)) {
            this.showPopupsearch(evt, txtCliente);}
       // Enter or Down moves focus to the client list's first row only once the popup has been
       // shown, i.e. when op_show is 1.
       if (op_show == 1 && ((evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN)) && tblGridCliente.getRowCount() > 0) {
            jScrollCliente.requestFocus();
            tblGridCliente.requestFocus();
            tblGridCliente.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtClienteKeyPressed

    /**
     * Both radio branches open the same series popup, so the period mode does not change this
     * step. Without a selected vale row only an error message is shown.
     */
    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        if (tblGridvales.getSelectedRowCount() > 0) {
            if(rdbMes.isSelected()){
               showPopup(evt);
            }else{
                showPopup(evt);
            }          
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }       
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    /**
     * Shows the billed-vales report for all clients under the current families and period.
     */
    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
       this.ValidaImprecionFacturacion("");
       
    }//GEN-LAST:event_btnEditar2ActionPerformed

    /**
     * The per-client report needs a client chosen through Seleccionar, which is what sets
     * Id_Cliente.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
         if (Id_Cliente != null) {
            ValidaImprecionagrupado("");
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un cliente para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnNuevoActionPerformed

    /**
     * Shows the grouped report across all clients.
     */
    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
         this.ValidaImprecion("");
    }//GEN-LAST:event_btnEditarActionPerformed

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        try {
            // setClosed(true) can be vetoed by a listener; a veto is only logged and the frame
            // stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton10ActionPerformed

    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        // Reloads the vales list with the current client, families and period.
        listarVales(Id_Cliente);
    }//GEN-LAST:event_jButton11ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
       
    }//GEN-LAST:event_jButton9ActionPerformed
    //+++++++++++++++++++INICIA FILTRAR+++++++++++++++++++
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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
     * Acts only on INSERT and REMOVE. CHANGE events, which report attribute changes rather than
     * text edits, are ignored.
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

    private void txtChanged() {
        // Passes the raw field text to listarVales, where it is compared with id_cliente.
        listarVales(txtCliente.getText());
    }
    //+++++++++++++++++++FIN FILTRAR+++++++++++++++++++
    /**
    Create the main frame's content
    @return the JRootPane that contains the main frame's content       
     */
    @Override
    protected JRootPane createRootPane() {
        // Escape anywhere in the focused window hides the frame with setVisible(false). Unlike
        // Salir it does not close the frame, so its tables and selections remain.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frmFacturarVales.this.setVisible(false);
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
     /**
      * Builds the client popup, a bordered 550 by 250 scrollable table under the search field. It
      * defines the popup's columns and starts the live search on txtCliente's document.
      */
     private void iniCliente(){
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
       jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new java.awt.Dimension(550, 250));       
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153,153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153,153)));
        this.Cabecera();
        this.setJTexFieldChanged_cliente(txtCliente);
        // Enter in the client list picks the selected client through Seleccionar.
        tblGridCliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }  
        });
     }
     
     /**
     * Selecciona un Item de la lista de resultados.
     * Toma el Id del cliente seleccionado y lista sus vales.
     */
    private void Seleccionar() {
        // Takes the client code and name from tblPer at the grid's selected row, relying on
        // CargarCliete having copied tblPer rows in order.
        int row = tblGridCliente.getSelectedRow();
            Id_Cliente = tblPer.getValueAt(row,0).toString();
            // Setting the text fires the document listener again, which starts a new client search
            // for the chosen name. The popup is hidden a few lines below.
            txtCliente.setText(tblPer.getValueAt(row,2).toString());
            // Loading the vales before the popup is hidden is harmless, since listarVales only
            // schedules a worker.
            this.listarVales(Id_Cliente);
            menucliente.setVisible( false );
            op_show = 0;
            }
    
      /**
       * Defines seven client columns with fixed preferred widths. AUTO_RESIZE_OFF in iniCliente
       * keeps these widths, so the list scrolls sideways.
       */
      private void Cabecera() {
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
         ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("ESTADO");
         tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
    }
       /**
        * Searches clients whose document, name or trade name contain the typed text. The event
        * thread then refills the client list only if the field still holds that text.
        */
       private void CargarCliete(final String condi) {
        SwingWorker work = new SwingWorker() {
            protected Object doInBackground() throws Exception {
             IdPersona idp = new IdPersona();
             // Upper-cases the text and doubles single quotes before embedding it; ilike already
             // ignores case.
             idp.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
             LogPersona logp = new LogPersona(format.paramsDatabase());
             return logp.v_persona(idp);
            }
            @Override
            protected void done() {
                try {                 
                      // Drops stale results. If "A" and then "AB" are typed quickly and the search
                      // for "A" finishes last, its condi no longer equals the field, so it returns
                      // without touching the list.
                      if (!condi.equals(txtCliente.getText())) {
                          return;
                      }
                      // get() returns the worker's result; a failure in the query surfaces here as
                      // ExecutionException and is logged.
                      tblPer = (ListTableModel) get();
                      format.limpiarDatos(tblGridCliente, ModelCli);
                        for (int i = 0; i < tblPer.getRowCount(); i++) {
                            // Result columns 0, 1, 2, 3, 10, 11 and 18 fill the seven client
                            // columns in order.
                            ModelCli.addRow(new Object[]{
                                        tblPer.getValueAt(i, 0),
                                        tblPer.getValueAt(i, 1),
                                        tblPer.getValueAt(i, 2),
                                        tblPer.getValueAt(i, 3),
                                        tblPer.getValueAt(i, 10),
                                         tblPer.getValueAt(i, 11),
                                        tblPer.getValueAt(i, 18)
                                    });
                        }                    
                } catch (NullPointerException e) {
                } catch (InterruptedException e) {
                    Logger.getLogger(frmFacturarVales.class.getName()).log(Level.SEVERE, null, e);
                } catch (ExecutionException e) {
                    Logger.getLogger(frmFacturarVales.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        };  
        work.execute();
    }
       /**
        * Registers the live client search on the field's document: insertions and removals go
        * through printItcli to CargarCliete.
        */
       private void setJTexFieldChanged_cliente(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
    /**
     * Acts only on INSERT and REMOVE, so each typed or deleted character starts one client search.
     */
    private void printItcli(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }
        }
    }
    private void ChangedCliente() {
        try {
            // Each edit starts its own worker; the stale check in CargarCliete keeps only the
            // result that matches the current text.
            CargarCliete(txtCliente.getText());
        } catch (NullPointerException e) {
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane PaneT;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton9;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlSearch;
    private javax.swing.JRadioButton rdbFechas;
    private javax.swing.JRadioButton rdbMes;
    /**
     * Together with rdbFechas and rdbMes, this radio selects the branch of every period filter in
     * the queries and reports.
     */
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JTable tblGridF;
    private javax.swing.JTable tblGridselec;
    private javax.swing.JTable tblGridvales;
    /**
     * Drives the client search. Seleccionar overwrites its text with the chosen client's name.
     */
    private javax.swing.JTextField txtCliente;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    // End of variables declaration//GEN-END:variables
    
}
