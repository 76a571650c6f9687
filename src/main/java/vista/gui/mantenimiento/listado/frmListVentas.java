/*
 * Lists the current branch's sales documents in an internal frame and opens the dialogs that
 * create, modify, annul, preview and export them. Each listing builds a SQL WHERE text from the
 * filter controls and the user's permissions, runs it in a SwingWorker and copies chosen columns
 * of the result, kept in tblFac, into the top grid, so grid row i is tblFac row i. Selecting a row
 * starts a worker for its items, and that worker then starts one for the print template path the
 * preview needs. The fields ultimoListado, ultimoDetalle and ultimaPlantilla hold the newest
 * worker of each kind, and an older worker discards its result.
 */
package vista.gui.mantenimiento.listado;

import Common.IdSeries;
import Common.LPersonal;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.Ireport.JasperView;
import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;

import Reportes.ventas.frmRegistroventas;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import Services.SyncStock;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormat;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONObject;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.frmNewGuiaremisionventas;
import vista.gui.ventas.Utilidades.frmChangeCustomer;
import vista.gui.ventas.Utilidades.frmChangeStatusComprobante;
import vista.gui.ventas.consultas.frmRalacionDocumentos;
import vista.gui.ventas.frmDetVenta;
import vista.gui.ventas.frmNewAutorizaProceso;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmNewVentaDirecta;
import vista.gui.ventas.frmTpvProductos;
import vista.gui.ventas.listados.frmImprimirDocumentos;
import vista.gui.ventas.listados.frmListViewGuias;
import vista.gui.ventas.listados.frmSolicitaOperacionesVenta;

/**
 * Most row actions take the selected grid row index and read tblFac with it by raw column
 * position: 0 for the document id, 16 for the branch id, 8 for the state id, 6 for the client id.
 * These positions must match the columns returned by v_listar_cabecera_facturacion. The grid must
 * also keep the same row order as tblFac, which holds because no sorter is installed and done()
 * refills both together.
 */
public class frmListVentas extends javax.swing.JInternalFrame {

   
    
    /**
     * Model of the top grid. Its 15 columns are declared in CabeceraVentas and filled row by row
     * from tblFac in the listing worker's done().
     */
    private ModelClass ModelV;
   /**
    * Helper that supplies the database parameters, company and branch ids, money formatting and
    * table styling. It is created first in the constructor because almost every later step calls
    * it.
    */
   Gutil format;
    /**
     * These two fields are shared by AnularVenta, VistaPreviaDetallado and setExportExcel. Each of
     * those methods assigns fresh instances before use, so nothing carries over from one call to
     * the next.
     */
    private LogFacturacion LogF;
    private IdFacturacion IdF;
    /**
     * Raw result of the newest listing that was applied. It is replaced only inside the listing
     * worker's done(), together with the grid refill.
     */
    private ListTableModel tblFac;
    /**
     * Newest listing worker. A listing whose done() finds a different worker here was superseded
     * by a later call, so it drops its rows.
     */
    private SwingWorker ultimoListado;
    /**
     * Newest item-load worker started by listDet. It uses the same newest-wins rule as the
     * listing.
     */
    private SwingWorker ultimoDetalle;
    /**
     * Newest template-lookup worker. A lookup that finishes after a newer one has started leaves
     * Plantilla untouched.
     */
    private SwingWorker ultimaPlantilla;
    /**
     * Items of the selected sale: warehouse, product, unit and quantity. listDet rebuilds this
     * model and AnularVenta hands it to the annul call. It is never attached to a visible grid.
     */
    private ModelClass ModelDet;
    /**
     * Path of the print template for the selected sale's series. The template worker sets it, and
     * sets it to null when no active configuration row exists; the preview refuses to print while
     * it is null.
     */
    private String Plantilla;
    /**
     * Rows for the preview report. Every preview call fetches this again before filling the
     * report.
     */
    private ResultSet rsgFac;
    private JasperPrint jasperPrint;
    /**
     * Raw item rows of the last applied item load. listDet's done() reads columns 1 to 4 of it
     * into ModelDet.
     */
    private ListTableModel tlbDetF;
    /**
     * Branch and document ids of the selected sale, held as strings. Nearly every row action
     * overwrites them just before use, so they carry no meaning between actions.
     */
    private String Id_Sucursal;
    private String Id_Facturacion;
    /**
     * Four-column model of the series popup grid. It is filled from tblSeries in the same row
     * order.
     */
    private ModelClass ModelSerie;
    /**
     * Grid inside the New popup that lists invoice series. Because its rows follow tblSeries
     * order, Nuevo can map the selected row straight back to the raw series data.
     */
    private final RTable tblGridSeries;
    private final JScrollPane jScrollDetalle;
    /**
     * Popup opened by the New button or F2. It holds only the scroll pane with the series grid.
     */
    JPopupMenu menu ;
    private IdSistema IdS;
    private LogCommon LogCom;
    /**
     * Raw invoice series list loaded in the background. Nuevo reads columns 1, 2 and 4 of it for
     * the chosen series.
     */
    ListTableModel tblSeries;
    /**
     * Grid of guide series shown inside the guide submenu of the row popup. Clicking its link
     * column starts a guide for the selected sale.
     */
    private final RTable tblGridSeriesguia;
    private final JScrollPane jScrollDetalleguia;
    private ModelClass ModelSerieGuia;
    private ListTableModel tblSeriesGuia;
    /**
     * Filter kinds keyed 0 to 6. The keys drive both the SQL branches in ListarVentas and
     * setExportExcel and the layout chosen in loadFilter.
     */
    private ComboBoxModel cboFiltro;
    /**
     * Logged-in user's record. Its flags decide whether listings cover every vendor and whether
     * annulling or editing needs an authorization code.
     */
    private EUsuario ListUsuario;
    private ModelClass ModelCab;
    /**
     * Vendor choices for filter kind 6. The selected value is written straight into the vendor
     * condition.
     */
    private final ComboBoxModel cboVendedor;
    /**
     * State id and glosa copied from the selected row. They are passed to the status-change
     * dialog.
     */
    private String Id_Estado;
    private String Id_Glosa;
    private String Glosa;


    /**
     * Creates new form frmListVentas
     */
    public frmListVentas() {
        // The constructor's order matters. initComponents must create the widgets before any model
        // is set. TipoFiltro and ListUsuario must be ready before the first ListarVentas, because
        // its worker reads both. The series grid needs the model from CabSeries before
        // getConfiguracionPlantilla fills it.
        this.format = new Gutil();
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // Shrinking the north pane to zero height hides the internal frame's title bar. The frame
        // is then closed through Escape or the Salir button.
        ui.getNorthPane().setPreferredSize(new Dimension(0,0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0,new Color(153,153,153))); 
        TipoFiltro();
        // Throws NoSuchElementException if LUsuario.Usuario() yields nothing, so a logged-in user
        // must exist before this frame is built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        tblGridSeries = new RTable();
        jScrollDetalle = new JScrollPane();
        // The series grid keeps its own column widths inside the popup and selects the whole cell
        // content on edit and on key events.
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        /** Establecer las dimensiones al scroll */
        jScrollDetalle.setViewportView(tblGridSeries);
        // A scroll area of 350 by 200 pixels sets the size of the popup that menu.show later
        // displays.
        jScrollDetalle.setPreferredSize(new Dimension(350,200));   
        /** instanciamos la ventana emergente */
        menu = new JPopupMenu();
        // The popup holds only the scroll pane, so it shows nothing but the series grid.
        menu.add(jScrollDetalle);
        
        /** Iniciar el combo vendedor */
        cmbVendedor.setBounds(670,1500,370,32);
        cboVendedor = LPersonal.CboColaborador();
        cmbVendedor.setModel(cboVendedor);
       
        // Each of these calls installs a fresh model on its grid. getConfiguracionPlantilla then
        // loads the invoice series in the background, and its done() starts the guide-series load.
        CabeceraVentas();
        CabSeries();
        cargarCabecera();
        getConfiguracionPlantilla();
        // Both dates default to today. Inc.Fecha starts checked, so any filter kind that uses the
        // date range starts with today's sales only.
        this.txtFecDesde.setDate(format.getDateOfDay());
        this.txtFecHasta.setDate(format.getDateOfDay());
        // The value 3 is not a filter kind. ListarVentas uses op only to decide whether to show
        // the glass pane, which it does for 1 alone, so this first load does not block the window.
        ListarVentas("",3);
        // From here on, every insertion into or removal from the search box starts a new listing.
        setJTexFieldChanged_filtrar(this.txtFiltrar);
        // Gives ModelDet a model even before any row is selected, since AnularVenta passes it
        // along.
        cabDetalle();
        format.EnterGrid(tblGridSeries);
        // A double-click on a series row opens the new-document dialog for that series. The key
        // listener below does the same for Enter.
        tblGridSeries.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                nuevaventa(evt);
            }
        });
        tblGridSeries.addKeyListener(new KeyAdapter() {
            public void keyReleased( KeyEvent evt){
                if(evt.getKeyCode() == KeyEvent.VK_ENTER){                    
                   Nuevo(); 
                }
            }
        });
        // Applies the header renderer and colours to the top grid. AUTO_RESIZE_OFF keeps the
        // widths set in CabeceraVentas and lets the grid scroll sideways instead of squeezing its
        // 15 columns.
        MetroTableUI();
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                /** iniciar el jtable de las series de las guias de remison */
        tblGridSeriesguia = new RTable();
        jScrollDetalleguia = new JScrollPane();
        tblGridSeriesguia.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeriesguia.setSelectAllForEdit(true);
        tblGridSeriesguia.setSelectAllForKeyEvent(true);
        /** Establecer las dimensiones al scroll */
        jScrollDetalleguia.setViewportView(tblGridSeriesguia);
        // A 155 by 135 pixel viewport sizes the guide-series list inside the submenu.
        jScrollDetalleguia.setPreferredSize(new Dimension(155,135));   
        /** agregamos la tabla de series al menu de guias */
        JMenuItem item = new JMenuItem();
        item.add(jScrollDetalleguia);
        // A Swing component can have only one parent, so adding the scroll pane to jMenu1 takes it
        // out of item. The guide-series grid therefore shows inside the "Generar Guia de remisión"
        // submenu of the row popup.
        jMenu1.add(jScrollDetalleguia);
        // Must run before the renderer lines below, which reach column 4 of the model installed
        // here.
        CabSeriesguia();
         // Fixed locale and pattern make both date choosers show day/month/year whatever the
         // system locale is.
         this.txtFecDesde.setLocale(Locale.US);
        this.txtFecDesde.setDateFormatString("dd/MM/yyyy");
        this.txtFecHasta.setLocale(Locale.US);
        this.txtFecHasta.setDateFormatString("dd/MM/yyyy");
        
        // The add icon marks column 4, the link cell, as the click target. The motion listener
        // below shows a hand cursor over that column only.
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
       seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png")));
       tblGridSeriesguia.getColumnModel().getColumn(4).setCellRenderer(seleccione); 
       MouseMotionAdapter mserie = new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent e) {
            Point p = e.getPoint();
            if(tblGridSeriesguia.columnAtPoint(p)==4){
                tblGridSeriesguia.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                tblGridSeriesguia.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
          }
        };
        tblGridSeriesguia.addMouseMotionListener(mserie);
        tblGridSeriesguia.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked( MouseEvent evt )
            {
               Point p = evt.getPoint();               
               if(tblGridSeriesguia.columnAtPoint(p)== 4){
                   // Only an explicit Yes continues. No, Cancel or closing the dialog leave the
                   // guide untouched.
                   int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea editar la cotización?\n confirmación requerida");
                               if (op_g == JOptionPane.YES_OPTION)
                               {    
                                  ValidGuiaRemision();
                                } 
                   
               }
            }
        });    
    MouseMotionAdapter m = new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent e) {
            Point p = e.getPoint();
            if(tblGrid.columnAtPoint(p)==8){
                tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
          }
       };  
       format.MetroTableUI(tblGridSeries, jScrollDetalle);
       format.MetroTableUI(tblGridSeriesguia, jScrollDetalleguia);
       item.setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));
       // Columns 12 and 0 receive icons next to the constant texts "Detalle" and "Opciones" that
       // the listing puts there. Both columns act as click targets.
       DefaultTableCellRenderer detalle = new DefaultTableCellRenderer();
       detalle.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Table.png")));
       tblGrid.getColumnModel().getColumn(12).setCellRenderer(detalle);  
       DefaultTableCellRenderer opciones = new DefaultTableCellRenderer();
       opciones.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Application.png")));
       tblGrid.getColumnModel().getColumn(0).setCellRenderer(opciones);
       format.MetroTableUI(tblGridDetalle, jScrollPane2);
       MouseMotionAdapter Detalle = new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent e) {
            Point p = e.getPoint();
            if(tblGrid.columnAtPoint(p)==12){
                tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
          }
       }; 
       tblGrid.addMouseMotionListener(Detalle);
        // This listener runs alongside tblGridMouseClicked, which initComponents registers. A
        // click on column 12 therefore fills the lower item grid here and also starts listDet
        // there. By the time mouseClicked fires, the table has already moved the selection to the
        // clicked row.
        tblGrid.addMouseListener(new MouseAdapter() {
         public void mouseClicked( MouseEvent evt )
        {
            
            Point p = evt.getPoint();
            if(tblGrid.columnAtPoint(p)== 12){
               int row = tblGrid.getSelectedRow();
                // Branch from column 16 and document id from column 0 identify the sale whose
                // lines EditarDetalle loads.
                Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                Id_Facturacion = tblFac.getValueAt(row, 0).toString();    
                          EditarDetalle(Id_Facturacion,Id_Sucursal);
            }          
        }
        });
    }
       
     /**
      * Opens the guide dialog only when a guide-series row is chosen and the listing holds rows.
      * The sale used is the top grid's current selection.
      */
     private void ValidGuiaRemision(){
            if(tblGridSeriesguia.getSelectedRowCount()>0){
                  if (tblFac.getRowCount() > 0) {
                      GenerarDocumento(tblGrid.getSelectedRow());
                  }
            } else {
                  JOptionPane.showMessageDialog(getRootPane(),"Seleccione un registro para realizar este proceso","Aviso",javax.swing.JOptionPane.ERROR_MESSAGE);
            }
    } 
     
     private void GenerarDocumento(int index){
           // The dialog receives a positional list: "3", guide-series columns 1 to 4 and 8, column
           // 20 of the sale, guide-series column 10, and "3" again. Changing the order or length
           // changes what each position means to frmNewGuiaremisionventas.
           ArrayList data = new  ArrayList();
           data.add("3");
           data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(),1));
           data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(),2));
           data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(),3));
           data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(),4));
           data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(),8));
           data.add(tblFac.getValueAt(tblGrid.getSelectedRow(), 20));
           data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(),10));
           data.add("3");
            // With a null owner and the modal flag set, setVisible returns only after the dialog
            // closes.
            frmNewGuiaremisionventas v = new frmNewGuiaremisionventas(null, true, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
            
    }
     
      /**
       * Uses the same first four columns as the invoice-series grid, plus the HTML link in column
       * 4.
       */
      private void CabSeriesguia(){
         this.ModelSerieGuia = new ModelClass();
         this.ModelSerieGuia.addColumn("Documento");
         this.ModelSerieGuia.addColumn("Serie");
         this.ModelSerieGuia.addColumn("Numero");
         this.ModelSerieGuia.addColumn("Sucursal");
         this.ModelSerieGuia.addColumn("Documento");
         this.tblGridSeriesguia.setModel(ModelSerieGuia);                     
         this.tblGridSeriesguia.setDefaultRenderer(Object.class, new RenderTelefono(1));
         // Columns 0 to 3 are hidden but kept in the model, so GenerarDocumento can still use the
         // row position while only the link is visible.
         Gutil.setOcultarColumnasJTable(tblGridSeriesguia, new int[]{0,1,2,3});
        tblGridSeriesguia.getColumnModel().getColumn(4).setPreferredWidth(150);     
      }
     
     
    /**
     * Only a click count of 2 opens the dialog; a single click just moves the selection.
     */
    public void nuevaventa(MouseEvent evt){
        if(evt.getClickCount()==2){
               Nuevo();
           }
    }
   
    private void Nuevo(){
        // A null frmLogin.Id_Turno means the user has no scheduled shift, so no document is
        // started and a warning is shown.
        if( (frmLogin.Id_Turno == null) )
          {
              JOptionPane.showMessageDialog(null, "No tiene ninguna programacion de turnos,\n verefique que su turno este programado,\n" +
                                                  "si presiste este aviso consulte con el administrador","Alerat",javax.swing.JOptionPane.ERROR_MESSAGE);
          }
          else
          {
            ArrayList data = new  ArrayList();
            // Columns 1, 2 and 4 of tblSeries are passed by position. This works because
            // ModelSerie rows were added in tblSeries order, so the selected grid row is also the
            // tblSeries row.
            data.add(tblSeries.getValueAt(this.tblGridSeries.getSelectedRow(),1));
            data.add(tblSeries.getValueAt(this.tblGridSeries.getSelectedRow(),2)); 
            data.add(tblSeries.getValueAt(this.tblGridSeries.getSelectedRow(),4));
            frmNewFacturacion v = new frmNewFacturacion(null, true, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Once the modal dialog closes, the listing reloads with empty search text and no
                // glass pane, so the new document shows up in the list.
                ListarVentas("",3); 
          }
     }
    
    /**
     * Four columns matching the values copied from tblSeries in getConfiguracionPlantilla's
     * done().
     */
    private void CabSeries(){
         this.ModelSerie = new ModelClass();
         this.ModelSerie.addColumn("Documento");
         this.ModelSerie.addColumn("Serie");
         this.ModelSerie.addColumn("Numero");
         this.ModelSerie.addColumn("Sucursal");
         this.tblGridSeries.setModel(ModelSerie);       
    }
    
    /**
     * Shows the popup at the frame's origin, then moves it to 150 pixels above the New button's
     * screen position. With the button at screen point (200, 600), the popup lands at (200, 450).
     */
    private void showPopup(java.awt.event.ActionEvent ae){	
        Component b = (Component)ae.getSource();
        Point p = this.btnNuevo2.getLocationOnScreen();             
        // simpre es bueno ponerle el cursor al scroll cuando abrimos el ventana emergente
        menu.show( this, 0, 0 );				
        menu.setLocation( p.x, p.y- 150);	
        jScrollDetalle.requestFocus(); // ponermos el enfoque al scrol
        // Focus on the grid and selection of cell (0,0) let Enter or a double-click choose the
        // first series at once, without using the mouse first.
        tblGridSeries.requestFocus(); // al contenedor del jscroll 
        tblGridSeries.changeSelection( 0,0, false, false ); // le decimos que la celda 0,0 seleccione la primera fila
    }
       
            
        /**
         * Styles the top grid: custom header renderer, white background, light-blue selection with
         * black text, light grid lines, and CellRenderer as the default renderer for Object
         * columns.
         */
        void MetroTableUI(){
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        JTableHeader tableHeader = tblGrid.getTableHeader();
        tableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(tableHeader);
        tblGrid.setBackground(new java.awt.Color(255, 255, 255));
        tblGrid.setSelectionBackground(new java.awt.Color(231, 247, 252)); 
        tblGrid.setSelectionForeground(new java.awt.Color(0, 0, 0)); 
        tblGrid.setGridColor(new java.awt.Color(221, 221, 221));
        tblGrid.setDefaultRenderer(Object.class,new CellRenderer());
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153,153,153)));  
        }
        
 
      /**
       * Loads in the background the active invoice series (state 1) of transaction 20 for the
       * current company, limited to document codes BVT, FAC, TCK and BVL. Both this load and the
       * guide load assign the shared IdS and LogCom fields. Because the guide load starts only
       * from this worker's done(), the two never write those fields at the same time.
       */
      private void getConfiguracionPlantilla(){
        SwingWorker work = new SwingWorker(){            
            @Override
            protected ListTableModel doInBackground(){                    
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                // The company id comes from format, and the document codes fix which series appear
                // in the New popup.
                IdS.setCondicion("where id_tranzaccion='"+20+"' and id_empresa="+format.getIdEmpresa()+
                        " and id_estado =1 and documento in('BVT','FAC','TCK','BVL')");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                return tblSeries;
            }  
                 // Runs on the event thread. It clears the popup grid and copies columns 1, 2, 3
                 // and 5 of tblSeries into it, keeping tblSeries row order.
                 public void done() {                       
                     Gutil.limpiarDatos(tblGridSeries, ModelSerie);
                            for (int i = 0; i < tblSeries.getRowCount(); i++) {
                                   ModelSerie.addRow(new Object[]{
                                        tblSeries.getValueAt(i, 1), /** Documento **/
                                        tblSeries.getValueAt(i, 2), /** Serie **/
                                        tblSeries.getValueAt(i, 3), /** Numero **/
                                        tblSeries.getValueAt(i, 5), /** Sucursal **/
                                                    }); 
                         }                                 
                        // Starting the guide-series load here, rather than in the constructor,
                        // makes the two loads run one after the other.
                        getConfiguracionPlantillaGuia();               
                 }
         };
        work.execute();        
      }
          
      /**
       * Same series query as above, restricted to the GRM code. Its result stays in tblSeriesGuia,
       * which GenerarDocumento reads at the selected guide-grid row.
       */
      private void getConfiguracionPlantillaGuia(){
        SwingWorker work = new SwingWorker(){            
            @Override
            protected ListTableModel doInBackground(){                    
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                // Transaction, company and active state match the invoice-series query; only the
                // document code differs.
                IdS.setCondicion("where id_tranzaccion='"+20+"' and id_empresa="+format.getIdEmpresa()+"  and id_estado =1 and documento in('GRM')");
                tblSeriesGuia = LogCom.V_SERIESLIST(IdS);
                return tblSeriesGuia;
            }  
                 public void done() {                       
                     Gutil.limpiarDatos(tblGridSeriesguia, ModelSerieGuia);
                     // The style block is embedded in every cell's HTML. The span uses the
                     // link_hover class, so the link renders red and underlined.
                     String css = "<style type='text/css'>" +  
                                  ".link {" + 
                                  "text-decoration: none;" + 
                                  "font-weight: bold;" + 
                                  "color:#000000;" + 
                                  "}" + 
                                  ".link_hover{" + 
                                  "color:rgb(255,0,0);" + 
                                  "text-decoration:underline;" + 
                                  "}" + 
                                  "</style>";
                            for (int i = 0; i < tblSeriesGuia.getRowCount(); i++) {
                    
                                    // With Documento "GRM", Serie "T001" and Numero "45", the
                                    // visible link reads GRM/T001-45.
                                    String link = tblSeriesGuia.getValueAt(i, 1)+"/"+tblSeriesGuia.getValueAt(i, 2)+"-"+tblSeriesGuia.getValueAt(i, 3);
                                    String cad_css = "<html>" +  css + "<span class='link_hover'>"+link+"<span/></html>";
                                   ModelSerieGuia.addRow(new Object[]{
                                       
                                        tblSeriesGuia.getValueAt(i, 1), /** Documento **/
                                        tblSeriesGuia.getValueAt(i, 2), /** Serie **/
                                        tblSeriesGuia.getValueAt(i, 3), /** Numero **/
                                        tblSeriesGuia.getValueAt(i, 5), /** Sucursal **/
                                        cad_css, /** link SERIE**/
                                                    }); 
                         }                                 
                 }
         };
        work.execute();        
      }
        
      /**
       * Declares the 15 top-grid columns. Their positions differ from tblFac's, and the listing's
       * done() maps one onto the other.
       */
      private void CabeceraVentas(){
        this.ModelV = new ModelClass();
        this.ModelV.addColumn("");
        this.ModelV.addColumn("Nro.Comprobante");
        this.ModelV.addColumn("Fec.Emision");
        this.ModelV.addColumn("Cliente");
        this.ModelV.addColumn("M");
        this.ModelV.addColumn("T.Venta");
        this.ModelV.addColumn("TC");
        this.ModelV.addColumn("Importe");
          this.ModelV.addColumn("Guia");
        this.ModelV.addColumn("Estado");
        this.ModelV.addColumn("Id_estado");
        this.ModelV.addColumn("Pre-venta");
        this.ModelV.addColumn("Detalle");
        this.ModelV.addColumn("Nro.Orden");
        this.ModelV.addColumn("Hora");
        this.tblGrid.setModel(ModelV);       
         tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
         tblGrid.getColumnModel().getColumn(1).setPreferredWidth(130);
         tblGrid.getColumnModel().getColumn(2).setPreferredWidth(120);
         tblGrid.getColumnModel().getColumn(3).setPreferredWidth(350);
         tblGrid.getColumnModel().getColumn(4).setPreferredWidth(50);
         tblGrid.getColumnModel().getColumn(5).setPreferredWidth(120);
         tblGrid.getColumnModel().getColumn(6).setPreferredWidth(60);
         tblGrid.getColumnModel().getColumn(7).setPreferredWidth(120);
         tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
         tblGrid.getColumnModel().getColumn(14).setPreferredWidth(100);
         // Column 10, the raw state id, is hidden but stays in the model at that position.
         Gutil.setOcultarColumnasJTable(tblGrid,new int[]{10});
         this.tblGrid.setDefaultRenderer(String.class, new RenderTelefono(10,12));
      }   
    
      /**
       * Item model used for annulment, with columns warehouse, product, unit and quantity. listDet
       * replaces it for each selected row.
       */
      private void cabDetalle(){
        ModelDet = new ModelClass();
        ModelDet.addColumn("id_almacen");
        ModelDet.addColumn("id_producto");
        ModelDet.addColumn("id_unidad");
        ModelDet.addColumn("cantidad");
    }
    
    /**
     * Loads the selected sale in two steps. First the worker fetches its items by branch and
     * document id. Then done() copies them into ModelDet and requests the print template for the
     * sale's transaction (column 17), series (column 13) and document type (column 11). Until both
     * workers finish, ModelDet and Plantilla can still describe the previous selection.
     */
    private void listDet(int row){
          // The previous ModelDet is replaced at once, before the new items arrive.
          cabDetalle();
          SwingWorker work = new SwingWorker(){            
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground(){                    
             String Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                 String Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                  LogFacturacion LogF = new LogFacturacion(format.paramsDatabase());
                  IdFacturacion IdF = new IdFacturacion();
                  IdF.setCondicion("where id_sucursal="+Id_Sucursal+" and id_facturacion="+Id_Facturacion+" ");
                  resultado =  LogF.v_detfacturacion(IdF);
                return resultado;
            }  
                 public void done() {                       
                     // A later listDet call has replaced ultimoDetalle, so this older result is
                     // dropped and no template lookup is started for it.
                     if (this != ultimoDetalle) {
                         return;
                     }
                     tlbDetF = resultado;
                     ModelDet.removeAllRows();
                     for (int i = 0; i < tlbDetF.getRowCount(); i++) {
                         ModelDet.addRow(new Object[]{     
                             tlbDetF.getValueAt(i, 1), /** id_almacen **/                         
                             tlbDetF.getValueAt(i, 2), /** id_producto **/
                             tlbDetF.getValueAt(i, 3), /** id_unidad **/
                             tlbDetF.getValueAt(i, 4), /** cantidad **/
                         });
                     }
                         // Integer.valueOf in the call below throws NumberFormatException if this
                         // text is not numeric.
                         String tipcomp = tblFac.getValueAt(row, 11).toString();
                         String serie = tblFac.getValueAt(row, 13).toString();
                         String id_tranzaccion = tblFac.getValueAt(row, 17).toString();
                         getConfiguracionPlantilla(id_tranzaccion,serie,Integer.valueOf(tipcomp));
                    }
                };
        // Recorded before execute(), so this worker is already the newest when its done() runs.
        ultimoDetalle = work;
        work.execute();
}
 
    /**
     * Lays out the search row for the chosen filter kind, and is called from the filter combo's
     * action listener. Kind 6 shows the vendor combo at x 240 and shrinks the search box to 220
     * pixels at x 440. Every other kind pushes the combo to y 1500, out of view, and gives the box
     * 370 pixels, starting at x 260 for kind 0 and x 240 otherwise.
     */
    private void loadFilter(){
      int op = Integer.valueOf(this.cboFiltro.getSelectedValue().toString());
        switch(op){
            case 0:
                this.txtFiltrar.setBounds(260,40,370,32);
                this.cmbVendedor.setBounds(670,1500,250,32);
                   break;
            case 1:
             this.txtFiltrar.setBounds(240,40,370,32);
             this.cmbVendedor.setBounds(670,1500,230,32);
               break;
            case 2:   
                this.txtFiltrar.setBounds(240,40,370,32);
                this.cmbVendedor.setBounds(670,1500,230,32);
                  break;
            case 3:
                this.txtFiltrar.setBounds(240,40,370,32);
                this.cmbVendedor.setBounds(670,1500,230,32);
                 break;
           case 4:
                this.txtFiltrar.setBounds(240,40,370,32);
                this.cmbVendedor.setBounds(670,1500,230,32);
               break;
            case 5:   
                this.txtFiltrar.setBounds(240,40,370,32);
                this.cmbVendedor.setBounds(670,1500,230,32);
                   break;
          // Only the vendor kind places both controls on the visible row.
          case 6:   
                 this.txtFiltrar.setBounds(440,40,220,32);
                 this.cmbVendedor.setBounds(240,40,200,32);
                   break;
        }   
    }
    
     
      /**
       * Starts a background listing. texto is the search text; op affects only the glass pane,
       * which is shown for 1 (the Consultar button and the reload after an annulment). The WHERE
       * text depends on four things: the search mode (Dinamica or Especifica), the filter kind,
       * the Inc.Fecha box, and whether the user may see every vendor's sales.
       */
      private void ListarVentas(String texto,int op){
         // se duplican las comillas para que el texto no rompa la condicion SQL
         final String Filtro = texto.replace("'", "''");
         // Each call creates its own glass pane, so done() of the same call must turn it off, even
         // when its result is discarded.
         final DisabledGlassPane      glassPane  = new DisabledGlassPane();
        SwingWorker work = new SwingWorker() {
          private ListTableModel resultado;

          // Because quotes are doubled first, the search text A'B enters the literal as A''B,
          // which SQL reads back as A'B.
          protected ListTableModel doInBackground() throws Exception {
                LogFacturacion LogF = new LogFacturacion( format.paramsDatabase() );
                IdFacturacion IdF = new IdFacturacion();
             // The glass pane goes on the main window's root pane, found through
             // VentanaPrincipal.pnlRootPane, so it covers the whole application and not just this
             // frame.
             if(op==1){             
                final JRootPane   rootPane   = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);                           
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
             }               
             // Dinamica mode uses ilike with '%text%', so a match may fall anywhere in the field
             // and letter case is ignored. Especifica mode is the else branch further down.
             if(rdbDinamida.isSelected()){               
                   switch(Integer.valueOf(cboFiltro.getSelectedValue().toString())){
                      // Vendor kind: filters by the vendor chosen in cmbVendedor whatever the
                      // user's Todas_ventas flag is. It searches the joined document number, id
                      // document and client text, and has no limit clause.
                      case 6:
                          if(!chkFecha.isSelected()){  
                            IdF.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"' and id_sucursal="+format.getIdTienda()+" and "
                                   + "  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' ");
                          } else {
                            DateTime desde = new DateTime(txtFecDesde.getDate());
                            DateTime hasta = new DateTime(txtFecHasta.getDate());
                            IdF.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"' and COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' and "
                                   + "id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+desde.getDate()+"' and fecha_venta::date<= '"+hasta.getDate()+"') ");
                              } 
                        break;
                        case 0:
                         if(!chkFecha.isSelected()){  
                               if(ListUsuario.isTodas_ventas()){
                                    IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' limit 1000");
                               } else{
                                    IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' limit 1000");
                            }
                         } else {
                          // Both ends of the range are inclusive, because fecha_venta is cast to a
                          // date and compared with >= and <=. A range from one day to the same day
                          // returns that whole day.
                          DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                          DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                           if(ListUsuario.isTodas_ventas()){
                                 IdF.setCondicion(" where doc_persona || cliente||COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and "
                                        + "(fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                           } else {
                              IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and doc_persona || cliente||COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and "
                                       + "fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                           }
                          }               
                        break;
                      case 1:
                        if(!chkFecha.isSelected()){  
                        if(ListUsuario.isTodas_ventas()){
                            IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   cliente ilike '%"+Filtro+"%' limit 1000");
                        }   else{
                            IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   cliente ilike '%"+Filtro+"%' limit 1000");
                            }
                          } else {
                            DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                         if(ListUsuario.isTodas_ventas()){
                               IdF.setCondicion(" where cliente ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              }
                              else {
                               IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and cliente ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                                   }
                         }     
                        break;
                      // Identity-document kind: the pattern is tested against doc_persona alone.
                      case 2:
                         if(!chkFecha.isSelected()){  
                          if(ListUsuario.isTodas_ventas()){
                             IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   doc_persona ilike '%"+Filtro+"%'  limit 1000");
                           } else {
                             IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   doc_persona ilike '%"+Filtro+"%'  limit 1000");
                            }
                         }  else {
                            DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                         if(ListUsuario.isTodas_ventas()){
                              IdF.setCondicion(" where doc_persona ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              } else {
                             IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and doc_persona ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              }
                         }
                       break;
                      // Document-number kind: the pattern is tested against COMPROBANTE alone.
                      case 3:
                         if(!chkFecha.isSelected()){  
                             if(ListUsuario.isTodas_ventas()){
                                    IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   COMPROBANTE ilike '%"+Filtro+"%'  limit 1000");
                              }  else {
                                    IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   COMPROBANTE ilike '%"+Filtro+"%' limit 1000");
                                 }
                         } else {
                            DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                           if(ListUsuario.isTodas_ventas()){
                                IdF.setCondicion(" where COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                                 } else {
                                IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                            }
                         }        
                        break;
                      // Date kind: ignores both the search text and the Inc.Fecha box and always
                      // applies the date range.
                      case 4:
                             DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                             DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                             if(ListUsuario.isTodas_ventas()){                     
                                IdF.setCondicion(" where  id_sucursal="+format.getIdTienda()+"  and (FECHA::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              } else {
                                IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              }
                          break;
                      }
             } else{                   
                   switch(Integer.valueOf(cboFiltro.getSelectedValue().toString())){
                      case 6:
                          if(!chkFecha.isSelected()){  
                            IdF.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"' and id_sucursal="+format.getIdTienda()+
                                    " and   COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%'");
                          } else {
                            DateTime desde = new DateTime(txtFecDesde.getDate());
                            DateTime hasta = new DateTime(txtFecHasta.getDate());
                            IdF.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"' and COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%'"
                                    + " and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+desde.getDate()+"' and fecha_venta::date<= '"+hasta.getDate()+"') ");  
                              } 
                        break;
                      case 0:
                         if(!chkFecha.isSelected()){  
                               if(ListUsuario.isTodas_ventas()){
                                    IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' limit 1000");
                               } else{
                                    IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' limit 1000");
                            }
                         } else {
                          DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                          DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                           if(ListUsuario.isTodas_ventas()){
                                 IdF.setCondicion(" where doc_persona || cliente||COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and "
                                        + "(fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                           } else { IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and doc_persona || cliente||COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and "
                                       + "fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                           }
                          }    
                        break;
                      // Client kind in exact mode: the whole client text must match, so part of a
                      // name finds nothing.
                      case 1:
                        if(!chkFecha.isSelected()){  
                        if(ListUsuario.isTodas_ventas()){
                            IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   cliente = '"+Filtro+"' limit 1000");
                            } else{
                            IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   cliente = '"+Filtro+"' limit 1000");
                            }
                          } else {
                            DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                         if(ListUsuario.isTodas_ventas()){
                               IdF.setCondicion(" where cliente = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              } else {
                               IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and cliente = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              }
                         }  
                        break;
                      case 2:
                         if(!chkFecha.isSelected()){  
                          if(ListUsuario.isTodas_ventas()){
                             IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   doc_persona = '"+Filtro+"' limit 1000");
                           } else {
                             IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   doc_persona = '"+Filtro+"' limit 1000");
                            }
                         }  else {
                            DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                         if(ListUsuario.isTodas_ventas()){
                              IdF.setCondicion(" where doc_persona = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              } else {
                             IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and doc_persona = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              }
                         }
                       break;
                      case 3:
                         if(!chkFecha.isSelected()){  
                             if(ListUsuario.isTodas_ventas()){
                                    IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   COMPROBANTE = '"+Filtro+"'  limit 1000");
                              }  else {
                                    IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and  id_sucursal="+format.getIdTienda()+" and   COMPROBANTE = '"+Filtro+"' limit 1000");
                                 }
                         } else {
                            DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                           if(ListUsuario.isTodas_ventas()){
                                 IdF.setCondicion(" where COMPROBANTE = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                                 } else {
                                 IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and COMPROBANTE = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                            }
                         }    
                        break;
                      // Date kind in exact mode builds the same range as in Dinamica mode. Here
                      // the vendor restriction is written with lower-case id_vendedor.
                      case 4:
                             DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                             DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if(ListUsuario.isTodas_ventas()){ 
                            IdF.setCondicion(" where  id_sucursal="+format.getIdTienda()+"  and (FECHA::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"')  limit 1000");
                              } else {
                                IdF.setCondicion(" where id_vendedor='"+ListUsuario.getId_persona()+"' and  id_sucursal="+format.getIdTienda()+"  and (FECHA::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000 ");
                              }
                          break;
                      }
             }        
                  // The condition set by whichever branch ran goes to the query. Its result is
                  // returned to done() through the resultado field.
                  resultado = LogF.v_listar_cabecera_facturacion(IdF);
                  return resultado;
              }            
                protected void done() {
                    // A later ListarVentas call has replaced ultimoListado, so this result is
                    // dropped. Its own glass pane is still turned off when op was 1.
                    if (this != ultimoListado) {
                        if(op==1){glassPane.deactivate();}
                        return;
                    }
                    // tblFac is replaced only here, on the event thread, together with the grid
                    // refill below. This keeps row indexes of the two aligned.
                    tblFac = resultado;
                    Gutil.limpiarDatos(tblGrid, ModelV);
                    String css = "<style type='text/css'>" +  
                                  ".link {" + 
                                  "text-decoration: none;" + 
                                  "font-weight: bold;" + 
                                  "color:#000000;" + 
                                  "}" + 
                                  ".link_hover{" + 
                                  "color:rgb(255,0,0);" + 
                                  "text-decoration:underline;" + 
                                  "}" + 
                                  "</style>";
                    // Copies tblFac columns into grid positions: 2 number, 1 date, 10 client, 3
                    // currency, 12 sale type, 5 exchange rate, 4 amount, 15 state text, 8 state
                    // id, 41 pre-sale, 51 order number, 54 time. "Opciones", the Guias link and
                    // "Detalle" are constant texts that serve as click targets.
                    for (int i = 0; i < tblFac.getRowCount(); i++) {                 
                        String cad_css = "<html>" +  css + "<span class='link_hover'>Guias<span/></html>";
                        ModelV.addRow(new Object[]{
                                "Opciones",   
                                tblFac.getValueAt(i, 2), /** nro.comprobante **/                         
                                tblFac.getValueAt(i, 1), /** Fecha **/
                                tblFac.getValueAt(i, 10),/** CLIENTE **/
                                tblFac.getValueAt(i, 3), /** Moneda **/
                                tblFac.getValueAt(i, 12), /** T.VENTA **/
                                format.FormatMoney(tblFac.getValueAt(i, 5).toString()), /** TC **/
                                format.FormatMoney(tblFac.getValueAt(i, 4).toString()),/** IMPORTE **/
                                cad_css,/* GUIA **/
                                tblFac.getValueAt(i, 15),/** ESTADO **/
                                tblFac.getValueAt(i, 8),  /** ID ESTADO **/
                                tblFac.getValueAt(i, 41),  /** PRE-VENTA **/                    
                                "Detalle",
                                tblFac.getValueAt(i, 51),  /** N°orden **/  
                                tblFac.getValueAt(i, 54),  /** Hora **/                     
                            });
                        }
                      // Turns off the glass pane for the op 1 case once the grid has been
                      // refilled.
                      if(op==1){glassPane.deactivate();}
               }    
            };
        // Recorded before execute(), so a finished worker always finds itself here unless a newer
        // call replaced it.
        ultimoListado = work;
        work.execute();   
        
    }
      
     /**
      * Annuls the selected sale by sending state 7 with its document and branch ids and the items
      * in ModelDet. The selected row's items must therefore have finished loading through listDet.
      */
     private void AnularVenta(){
    int row = tblGrid.getSelectedRow();
               IdF = new IdFacturacion();
               LogF = new LogFacturacion(format.paramsDatabase());
               IdF.setId_facturacion(Integer.valueOf(tblFac.getValueAt(row, 0).toString()));
               IdF.setIdEstado(7);
               IdF.setId_sucursal(Integer.valueOf(tblFac.getValueAt(row, 16).toString()));
               IdF.setModelo(ModelDet);
               // Column 18 supplies id_cotizapreventa. A null value sends 0, non-empty text is
               // parsed as a long, and empty text leaves the value unset.
               if(tblFac.getValueAt(row, 18)!=null){
                   if(tblFac.getValueAt(row, 18).toString().length()>0){
                       IdF.setId_cotizapreventa(Long.valueOf(tblFac.getValueAt(row, 18).toString()));
                   }
               } else{
                   IdF.setId_cotizapreventa(0L);
               }
               // The first element of the reply is the status. "Ok" in any letter case counts as
               // success and reloads the list with the glass pane. Any other reply is shown as an
               // error that displays the whole array.
               Object[] obj = LogF.AnularVentaofic(IdF);
               if(obj[0].toString().equalsIgnoreCase("Ok")){
                   JOptionPane.showMessageDialog(getRootPane(),"El documento de venta ha sido anulado...!!","Información del sistema",
                                                 javax.swing.JOptionPane.INFORMATION_MESSAGE);
                   ListarVentas(txtFiltrar.getText(),1);
               } else{
                   JOptionPane.showMessageDialog(getRootPane(),obj,"Información del sistema",javax.swing.JOptionPane.ERROR_MESSAGE);
               }
  }
     
     /**
      * Looks up the active series configuration for one transaction, document type and series of
      * the company. The first row's column 4 becomes Plantilla; no rows sets it to null, so the
      * preview warns instead of printing.
      */
     private void getConfiguracionPlantilla(String id_tranzaccion, String serie, int comprobante){
        SwingWorker work = new SwingWorker(){   
            // These private fields shadow the frame's IdS and LogCom, so this lookup never touches
            // the ones the series loads write.
            private IdSistema IdS;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;
            private IdSeries IdSer;
            @Override
            protected ListTableModel doInBackground(){ 
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_tranzaccion='"+id_tranzaccion+"' and id_comprobante ="+comprobante+""
                        + " and serie='"+serie+"' and  id_estado =1 and id_empresa="+format.getIdEmpresa()+"");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }  
                 public void done() {    
                     // A template lookup started for an earlier selection is ignored, so Plantilla
                     // always follows the newest request.
                     if (this != ultimaPlantilla) {
                         return;
                     }
                     // With several matching configuration rows, only the first is used.
                     if(tblPlantilla.getRowCount() >0){    
                    Plantilla =  tblPlantilla.getValueAt(0, 4).toString();                                    
                    System.err.println("Plantillas :"+Plantilla);
                     } else{ Plantilla=null;}
                 }
         };
        ultimaPlantilla = work;
        work.execute();        
      }
     
     /**
      * Entry point for the preview. It needs a non-empty listing and a selected row, and warns
      * otherwise.
      */
     private void getPlantilla(){
          if (this.tblFac.getRowCount() > 0) {
                if(this.tblGrid.getSelectedRowCount()>0){
                  int row = tblGrid.getSelectedRow();
                Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                 Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                 // The key is the document id written directly before the branch id: 1520 and 3
                 // give "15203". VistaPreviaDetallado compares it with id_facturacion::text ||
                 // id_sucursal::text, the same concatenation done on the database side.
                 ValidaImprecion( Id_Facturacion+""+Id_Sucursal);
                 } else {
                    JOptionPane.showMessageDialog(this,"No ha seleccionado ningun registro","Alerta",JOptionPane.WARNING_MESSAGE);
                 }
           }else{
                JOptionPane.showMessageDialog(this,"No existe ningun registro en la Lista","Alerta",JOptionPane.WARNING_MESSAGE);
           }   
     }
     
     /**
      * Opens a separate JDBC connection from the static Conexion settings for the report to use,
      * and closes it once the viewer has been built and shown.
      */
     private void ValidaImprecion( String idfactu ){      
        try {            
             DataSet con = new DataSet();
             // User, password, URL and driver all come from Conexion's static fields, not from
             // format.paramsDatabase().
             con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
                con.Conectarse();
                // The true flag makes the viewer visible. An SQLException on the way is logged and
                // no preview appears.
                VistaPreviaDetallado(true,idfactu,con.getConecion());
             con.CerrarConexion();   
            }catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     
     /**
      * tr is passed to the viewer's setVisible. Report rows come from v_imprimircomprobantes_r for
      * the given key. With a template path, the report is loaded through
      * Components.os.Export.load, filled from that result set with the parameters below, and
      * opened in a JasperView.
      */
     private void VistaPreviaDetallado(boolean tr,String nroMovimiento,Connection con) throws SQLException {
        try {       
            // Plantilla is read once here, so a template lookup that finishes later does not
            // change this preview.
            String master  = Plantilla;
             System.err.println("Plantilas de Imp :"+Plantilla);
           SimpleDateFormat Format = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            Format.format(fechac);
            // The map gives the report the company name, tax id, address and user name.
            // REPORT_CONNECTION and REPORT_LOCALE are JasperReports' built-in parameters for the
            // report's own queries and for number and date formatting, here US English.
            Map parametro = new HashMap();
            Locale locale = new Locale ("en", "US");
            parametro.put("", "");           
            parametro.put("fecha", "");
            parametro.put("empresa", format.getEmpresa());  
            parametro.put("ruc", format.getRuc());
            parametro.put("direccion",format.getDireccion());
            parametro.put("usuario", ListUsuario.getUsuario());
            System.err.println("Nro de movimiento :"+nroMovimiento);
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
             IdF = new IdFacturacion();
             LogF = new LogFacturacion(format.paramsDatabase());
             // Matches the concatenated key built by getPlantilla against the same concatenation
             // of the two id columns.
             IdF.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='"+nroMovimiento+"' "); 
             rsgFac = LogF.v_imprimircomprobantes_r(IdF);                
                // Without a template, only the warning at the end is shown and nothing is printed.
                if (master != null) {
                JasperReport masterReport = null;
                try {
                    File file = new File(master);  
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                // JRResultSetDataSource reads rsgFac forward a single time, so each preview needs
                // the fresh result set fetched just above.
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(rsgFac);
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                JasperView jviewer = new JasperView(jasperPrint,false);
                jviewer.getPrint();
                jviewer.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153))); 
                jviewer.setIconImage(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/text_page.png")).getImage());
                jviewer.setTitle("VISTA PREVIA DE COMPROBANTE DE VENTA");
                // APPLICATION_EXCLUDE keeps the viewer usable while other modal dialogs of the
                // application are open.
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE );
                jviewer.setLocationRelativeTo(getRootPane());
                jviewer.setVisible(tr);
              Component[] components = jviewer.getComponents();
                final int length = components.length;
                 for (int i = 0; i < length; ++i) {
                Object c = components[i];
                if (c instanceof JButton) {
                  System.err.println("****** : " + ((JButton) c).getName());                  
                }
             }         
              Component[] cpo =  jviewer.getContentPane().getComponents();
              for(int i=0; i<cpo.length;i++){
                  JPanel p =  (JPanel)cpo[i];
                  Component[] js = p.getComponents(); 
              } 
              jviewer.getComponents(); 
                             } else {
                  JOptionPane.showMessageDialog(this,"El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada","Advertencia",JOptionPane.WARNING_MESSAGE);
                             }
        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);      
        }
    }
        
    /**
     * Hands the modal edit dialog the whole tblFac and the selected index.
     */
    private void Modificar(){
        frmNewFacturacion f = new frmNewFacturacion(null, true, tblFac,tblGrid.getSelectedRow());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);   
        // Once the dialog closes, the list reloads with the current search text and no glass pane.
        ListarVentas(txtFiltrar.getText(),3);
    }
    
    
    /**
     * Columns of the lower grid: code, warehouse, product, unit, quantity, unit price, discount,
     * total, a state column, and two columns with blank headers.
     */
    private void cargarCabecera() {
        this.ModelCab = new ModelClass();
        this.ModelCab.addColumn("Codigo");
        this.ModelCab.addColumn("Alm");
        this.ModelCab.addColumn("Producto");
        this.ModelCab.addColumn("Und");
        this.ModelCab.addColumn("Cantidad");
        this.ModelCab.addColumn("P. Unit");
        this.ModelCab.addColumn("Imp.Dscto");
        this.ModelCab.addColumn("Total");
        this.ModelCab.addColumn("estado");
        this.ModelCab.addColumn("");
        this.ModelCab.addColumn("");
        this.tblGridDetalle.setModel(ModelCab);
        // AUTO_RESIZE_ALL_COLUMNS stretches the columns to the panel width; the preferred widths
        // below only set their proportions.
        this.tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(40);
        this.tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(350);
        this.tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(80);
        this.tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(80);
        this.tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(80);
        this.tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(80);
          this.tblGridDetalle.getColumnModel().getColumn(9).setPreferredWidth(30);
          this.tblGridDetalle.getColumnModel().getColumn(10).setPreferredWidth(30);
        // The state column stays in the model at position 8 but is hidden from view.
        Gutil.setOcultarColumnasJTable(this.tblGridDetalle,new int[]{8});     
        this.tblGridDetalle.setDefaultRenderer(String.class, new RenderTelefono(8));
    }
     
    
    /**
     * Loads a document's lines into the lower grid while the glass pane blocks the application.
     * done() puts detail columns 1, 0, 2 and 7 into code, warehouse, product and unit, formats
     * columns 3 to 6 as money, and places column 10 in the hidden state column.
     */
    private void EditarDetalle(String Id_Facturacion,String id_sucursal) {
    final DisabledGlassPane glassPane = new DisabledGlassPane();
    SwingWorker work = new SwingWorker() {
        private IdFacturacion IdFac;
        private LogFacturacion LogFac;
        private ListTableModel tblDFac;
            protected ListTableModel doInBackground() {
                final JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdFac.setCondicion(" where id_sucursal="+id_sucursal+" and id_facturacion="+Id_Facturacion+" ");
                tblDFac = LogFac.v_detdocventas(IdFac);
                return tblDFac;
            }

            protected void done() {
                // Clearing before adding means that if two loads overlap, the rows of whichever
                // finishes last remain.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblDFac.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                                        tblDFac.getValueAt(i, 1),
                                        tblDFac.getValueAt(i, 0),
                                        tblDFac.getValueAt(i, 2),
                                        tblDFac.getValueAt(i, 7),
                                        format.FormatMoney(tblDFac.getValueAt(i, 3).toString()),
                                        format.FormatMoney(tblDFac.getValueAt(i, 4).toString()),
                                        format.FormatMoney(tblDFac.getValueAt(i, 5).toString()),
                                        format.FormatMoney(tblDFac.getValueAt(i, 6).toString()),
                                        tblDFac.getValueAt(i, 10),
                                        "",    ""  });
                                } 
               glassPane.deactivate();
              }
            };
            work.execute();  
        }
    
    
    /**
     * Covers the application with a glass pane while the modal attachments dialog is open.
     * setVisible returns only when that dialog closes, so the pane is removed right after.
     */
    private void Documentos(Map<String, String> map ){
           DisabledGlassPane glassPane = new DisabledGlassPane(); 
           JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
           rootPane.setGlassPane(glassPane);
           glassPane.activate("Procesando...!!");
          
            frmImprimirDocumentos f = new frmImprimirDocumentos(null, true, map);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            glassPane.deactivate();
    }
    
    /**
     * Asks for confirmation first. Annulment then proceeds only for a row whose state id is 1.
     */
    private void Anular(){
           int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular el documento de  venta ?\n confirmación requerida");
           if (op == JOptionPane.YES_OPTION) {
               // Column 8 of tblFac holds the numeric state id. Any value other than 1 is reported
               // as already annulled.
               int estado = Integer.valueOf(this.tblFac.getValueAt(tblGrid.getSelectedRow(), 8).toString());
               if (estado == 1) {
                    AnularVenta();
               } else {
                    JOptionPane.showMessageDialog(getRootPane(), "El registro ya se encuentra anulado", "Aviso", javax.swing.JOptionPane.INFORMATION_MESSAGE);
               }
            }	
        }
    
      /**
       * Handler for the socket connect event; it only prints to standard error.
       */
      private Emitter.Listener onConnect = new Emitter.Listener () {
        @Override
        public void call(Object... args) {
          System.err.println("Oks");
          }
      };
    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content
     * of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        mnuDatosCliente = new javax.swing.JMenuItem();
        mnuEstadoCuenta = new javax.swing.JMenuItem();
        mnuDocsEmitidos = new javax.swing.JMenuItem();
        mnuTrajetaMovimientos = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel1 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        // Changing the filter kind triggers loadFilter, which moves the search controls around.
        cmbFiltro = new javax.swing.JComboBox<>();
        // Search box with a hint text. Its document listener, attached in the constructor, drives
        // the live listing.
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        chkFecha = new javax.swing.JCheckBox();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton2 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cmbVendedor = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();

        jPopupMenu1.setBackground(new java.awt.Color(255, 255, 255));

        mnuDatosCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/datoscliente.png"))); // NOI18N
        mnuDatosCliente.setText("Ver datos del cliente");
        jPopupMenu1.add(mnuDatosCliente);

        mnuEstadoCuenta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/statuscuenta.png"))); // NOI18N
        mnuEstadoCuenta.setText("Estado de cuenta");
        jPopupMenu1.add(mnuEstadoCuenta);

        mnuDocsEmitidos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/verdocumentos.png"))); // NOI18N
        mnuDocsEmitidos.setText("Ver documentos emitidos");
        mnuDocsEmitidos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuDocsEmitidosActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mnuDocsEmitidos);

        mnuTrajetaMovimientos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/card.png"))); // NOI18N
        mnuTrajetaMovimientos.setText("Tarjeta de movimientos");
        jPopupMenu1.add(mnuTrajetaMovimientos);

        jMenu1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/guia.png"))); // NOI18N
        jMenu1.setText("Generar Guia de remisión");
        // The submenu starts empty here; the constructor adds the guide-series grid to it.
        jPopupMenu1.add(jMenu1);

        jMenuItem1.setText("Cambiar cliente");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        jMenuItem2.setText("Cambiar estado del comprobante");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem2);

        setPreferredSize(new java.awt.Dimension(900, 500));

        // Vertical split: the sales list with toolbar and filters on top, the lines of a document
        // below.
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jPanel1.setMinimumSize(new java.awt.Dimension(581, 350));
        jPanel1.setLayout(new java.awt.BorderLayout());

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

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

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

        // btnNuevo is labelled "Anular" and calls btnNuevoActionPerformed, which annuls. btnEditar
        // is "Anexos" and btnEditar2 is "Modificar".
        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar.setText("Anexos");
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton1.setText("Exportar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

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
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        // jButton4 and jButton6 open the socket connection and run the stock sync through their
        // handlers further down.
        jButton4.setText("jButton4");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setText("jButton6");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 80));
        jPanel5.setLayout(null);

        // rdbDinamida and rdbEspecifica share buttonGroup1, so only one search mode is active at a
        // time. Dinamica is selected at start.
        buttonGroup1.add(rdbDinamida);
        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel5.add(rdbDinamida);
        rdbDinamida.setBounds(140, 5, 80, 32);

        buttonGroup1.add(rdbEspecifica);
        rdbEspecifica.setText("Especifica");
        rdbEspecifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEspecificaActionPerformed(evt);
            }
        });
        jPanel5.add(rdbEspecifica);
        rdbEspecifica.setBounds(250, 5, 90, 32);

        cmbFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFiltroActionPerformed(evt);
            }
        });
        jPanel5.add(cmbFiltro);
        cmbFiltro.setBounds(140, 40, 100, 32);
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(240, 40, 420, 32);

        // Inc.Fecha starts checked, so listings include the date range until the user clears it.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel5.add(chkFecha);
        chkFecha.setBounds(340, 5, 90, 32);
        jPanel5.add(txtFecDesde);
        txtFecDesde.setBounds(430, 5, 120, 30);
        jPanel5.add(txtFecHasta);
        txtFecHasta.setBounds(550, 5, 110, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton2);
        jButton2.setBounds(660, 40, 100, 32);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Criterio de  Busqueda :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(10, 40, 120, 32);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Tipo de Busqueda :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(10, 5, 120, 32);
        jPanel5.add(cmbVendedor);
        // The constructor overrides these bounds and moves the combo out of view.
        cmbVendedor.setBounds(670, 10, 230, 32);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model; CabeceraVentas replaces it with ModelV.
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
        // A right-click on the grid opens jPopupMenu1 with the client, document, guide and status
        // actions.
        tblGrid.setComponentPopupMenu(jPopupMenu1);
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

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanel1);

        jPanel3.setMinimumSize(new java.awt.Dimension(10, 300));
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 200));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model; cargarCabecera replaces it with ModelCab.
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
        jScrollPane2.setViewportView(tblGridDetalle);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel3);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
          // Users with the annul flag go straight to the confirmation. Others must pass
          // frmNewAutorizaProceso with process code 1, and f.result, read after that modal dialog
          // closes, decides whether annulment goes on.
          if(ListUsuario.isAnular_docsventa()){
               Anular();
          } else {
              if(this.tblGrid.getSelectedRowCount()>0){
                      int row = tblGrid.getSelectedRow();
                         Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                             Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                             // Document and branch ids are parsed to integers for the
                             // authorization dialog.
                             frmNewAutorizaProceso f = new frmNewAutorizaProceso(null, true,1,Integer.valueOf(Id_Facturacion),Integer.valueOf(Id_Sucursal));
                             f.pack();
                             f.setLocationRelativeTo(this);
                             f.setVisible(true); 
                             if(f.result){
                                 Anular();
                             } else {
                                 JOptionPane.showMessageDialog(getRootPane(),"Verifique de haber ingresado correctamente el codigo de autorizacion","Aviso",javax.swing.JOptionPane.INFORMATION_MESSAGE);
                             }
              } else {
                             JOptionPane.showMessageDialog(getRootPane(),"Seleccione un registro para realizar este proceso","Aviso",javax.swing.JOptionPane.ERROR_MESSAGE);
                        }
          }           
        
    }//GEN-LAST:event_btnNuevoActionPerformed

    /**
     * Opens the attachments dialog for the selected sale, passing its ids in a string map.
     */
    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        if(this.tblGrid.getSelectedRowCount()>0){
           int row = tblGrid.getSelectedRow();
              Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                Map<String,String> MapParam = new HashMap<String, String>();
                MapParam.put("IdFacturacion", Id_Facturacion);
                MapParam.put("IdSucursal", Id_Sucursal);
                // An empty Plantilla entry is passed along with the two ids.
                MapParam.put("Plantilla", "");  
              Documentos(MapParam);
          }else{
            JOptionPane.showMessageDialog(getRootPane(),"Seleccione un registro para realizar este proceso","Aviso",javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnEditarActionPerformed

    /**
     * Opens the sale detail dialog for the selected row.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        int row = tblGrid.getSelectedRow();
         Id_Sucursal = this.tblFac.getValueAt(row, 16).toString();
         Id_Facturacion = tblFac.getValueAt(row, 0).toString();  
         ArrayList data = new  ArrayList();
         // frmDetVenta receives the same concatenated document-and-branch key used by the preview,
         // e.g. "15203" for document 1520 in branch 3.
         data.add(Id_Facturacion+""+Id_Sucursal);     
         frmDetVenta f = new frmDetVenta(null, true, data);
         f.pack();
         f.setLocationRelativeTo(this);
         f.setVisible(true);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * A double-click delivers an event with a click count of 1 first, so the item load starts for
     * either kind of click.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
               if(evt.getClickCount()==2){
               }
               
               // Loads items and the template for the clicked row, so the preview and annulment
               // use that row's data.
               if(evt.getClickCount()==1){
                   listDet(tblGrid.getSelectedRow());
               }
                      Point p = evt.getPoint();                  
           // Column 8 is the Guias link cell. It opens the modal guide list for the concatenated
           // document-and-branch key, with the glass pane covering the application until it
           // closes.
           if(tblGrid.columnAtPoint(p)== 8 ){  //OBTENER GUIAS ASOCIADAS A LA FACTURA SELECCIONADA
                         final    DisabledGlassPane glassPane = new DisabledGlassPane();
                         JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                         rootPane.setGlassPane(glassPane);
                         glassPane.activate(".");
                         int row = tblGrid.getSelectedRow();                      
                          Id_Sucursal = this.tblFac.getValueAt(row, 16).toString();
                         Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                         String id_preventa =  (Id_Facturacion+""+Id_Sucursal);
                           frmListViewGuias f = new frmListViewGuias(null, true, id_preventa);
                             f.pack();
                             f.setLocationRelativeTo(VentanaPrincipal.pnlRootPane);
                             f.setVisible(true);
                            glassPane.deactivate();
                         }  
          // Column 0 is the Opciones cell. It opens the operations request dialog with the
          // document and branch ids as integers.
          if(tblGrid.columnAtPoint(p)== 0 ){  //OPERACIONES SOBRE LA VENTA SELECCIONADA
                         final    DisabledGlassPane glassPane = new DisabledGlassPane();
                         JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                         rootPane.setGlassPane(glassPane);
                         glassPane.activate(".");
                         int row = tblGrid.getSelectedRow();                      
                         Id_Sucursal = this.tblFac.getValueAt(row, 16).toString();
                         Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                          String id_preventa =  (Id_Facturacion+""+Id_Sucursal);
                          frmSolicitaOperacionesVenta f = new frmSolicitaOperacionesVenta(null, true, Integer.valueOf(Id_Facturacion), Integer.valueOf(Id_Sucursal));
                             f.pack();
                             f.setLocationRelativeTo(VentanaPrincipal.pnlRootPane);
                             f.setVisible(true);
                            glassPane.deactivate();
                         }       
    }//GEN-LAST:event_tblGridMouseClicked

    /**
     * Keeps the item load in step with keyboard navigation.
     */
    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        // keyReleased fires after the arrow key has moved the selection, so getSelectedRow already
        // names the new row.
        if((evt.getKeyCode()==KeyEvent.VK_UP)||(evt.getKeyCode()==KeyEvent.VK_DOWN)){
            listDet(tblGrid.getSelectedRow());
          } 
    }//GEN-LAST:event_tblGridKeyReleased

    /**
     * Same action as the F2 binding in createRootPane.
     */
    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        showPopup(evt);
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        // Users with the edit flag go straight to the edit dialog. Others must pass
        // frmNewAutorizaProceso with process code 2, while annulling uses code 1, and f.result
        // decides whether editing goes on.
        if(ListUsuario.isEditar_ventas()){
            Modificar();
          } else{
                if(this.tblGrid.getSelectedRowCount()>0){
                    int row = tblGrid.getSelectedRow();
                           Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                             Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                             frmNewAutorizaProceso f = new frmNewAutorizaProceso(null, true,2,Integer.valueOf(Id_Facturacion),Integer.valueOf(Id_Sucursal));
                             f.pack();
                             f.setLocationRelativeTo(this);
                             f.setVisible(true); 
                             if(f.result){
                                 Modificar();
                             } else {
                                 JOptionPane.showMessageDialog(getRootPane(),"Verifique de haber ingresado correctamente el codigo de autorizacion","Aviso",javax.swing.JOptionPane.INFORMATION_MESSAGE);
                             }
                }  else {
                    JOptionPane.showMessageDialog(getRootPane(),"Seleccione un registro para realizar este proceso","Aviso",javax.swing.JOptionPane.ERROR_MESSAGE);
                    }
            }
    }//GEN-LAST:event_btnEditar2ActionPerformed

    /**
     * Salir button; closes the frame the same way the Escape binding does.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
         try {
            // setClosed(true) lets vetoable listeners refuse. A veto is only logged, and the frame
            // stays open.
            this.setClosed(true);
            } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
         }   
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Vista Previa button; uses the Plantilla found for the last selected row.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
          getPlantilla();
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * The Consultar button lists with op 1, so the glass pane blocks the application until the
     * rows arrive.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        ListarVentas(this.txtFiltrar.getText(),1);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Lists the documents issued to the selected sale's client.
     */
    private void mnuDocsEmitidosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuDocsEmitidosActionPerformed
        int row = tblGrid.getSelectedRow();
        String id_cliente = tblFac.getValueAt(row, 6).toString();
        frmRalacionDocumentos f = new frmRalacionDocumentos(id_cliente,format.getIdEmpresa());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);       
    }//GEN-LAST:event_mnuDocsEmitidosActionPerformed

    /**
     * Opens the change-customer dialog for the selected sale.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        if (this.tblGrid.getSelectedRowCount() > 0) {
            int row = this.tblGrid.getSelectedRow();
             String id_cliente = tblFac.getValueAt(row, 6).toString();
             Id_Sucursal = this.tblFac.getValueAt(row, 16).toString();
             Id_Facturacion = this.tblFac.getValueAt(row, 0).toString();
            frmChangeCustomer f = new frmChangeCustomer(null, true);
            // The ids are set before setVisible, because for a modal dialog setVisible does not
            // return until it closes.
            f.ID_FACTURACION = Integer.valueOf(Id_Facturacion);
            f.ID_SUCURSAL = Integer.valueOf(Id_Sucursal);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(getRootPane(), "Seleccione correctamente el registro", "Aviso", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }

    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Export sequence: setOutputFile names the jxl output, write creates and then post-processes
     * it, and llama_excel_det opens the post-processed copy. Any failure is logged and the
     * remaining steps are skipped.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
              try {
            // write's post-processing step reads the fixed path C:\TEMP\ventas.xls, which this
            // output path names as well on Windows.
            setOutputFile("c:/temp/ventas.xls");
            write();          
            llama_excel_det();
           
            } catch (IOException ex) {          
            Logger.getLogger(frmListClientes.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
             Logger.getLogger(frmListClientes.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
             Logger.getLogger(frmListClientes.class.getName()).log(Level.SEVERE, null, ex);
        }    
    }//GEN-LAST:event_jButton1ActionPerformed

    private void rdbEspecificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbEspecificaActionPerformed
           
    }//GEN-LAST:event_rdbEspecificaActionPerformed

    private void cmbFiltroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbFiltroActionPerformed
          loadFilter();
    }//GEN-LAST:event_cmbFiltroActionPerformed

    /**
     * The server URI comes from the "socket" entry of format.Template().
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
       URI uri = URI.create(format.Template().get("socket").toString());
        // Connects by polling and then upgrades to WebSocket. It reconnects without an attempt
        // limit, waiting about one second at first and at most five, each delay randomized by up
        // to half, and gives up a connection attempt after 20 seconds.
        IO.Options options = IO.Options.builder()
        // IO factory options
        .setForceNew(false)
        .setMultiplex(true)
        // low-level engine options
        .setTransports(new String[]{"polling", "websocket"})
        .setUpgrade(true)
        .setRememberUpgrade(false)
        // HTTP options
        .setPath("/socket.io/")
        .setQuery(null)
        .setExtraHeaders(null)
        // reconnection options
        .setReconnection(true)
        .setReconnectionAttempts(Integer.MAX_VALUE)
        .setReconnectionDelay(1000)
        .setReconnectionDelayMax(5000)
        .setRandomizationFactor(0.5)
        .setTimeout(20000)
        .build();
        Socket socket = IO.socket(uri,options);      
        // Handlers are registered and the stock update emitted before connect(). The socket.io
        // client buffers emits made while disconnected and sends them once the connection is up.
        socket.on(Socket.EVENT_CONNECT, onConnect);      
         socket.on("order/status", statusOrder);
        socket.on("order/new",newOrder);      
         // The payload is built on this thread from a database query for order 5 before anything
         // is sent.
         socket.emit("update/stock",new Object[]{stockOrderEmmit(5)});
         socket.connect();
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * run() is an ordinary call, so the event handler waits for the stock sync to return before
     * the interface responds again.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        SyncStock c = new SyncStock(5L, 1);
               c.run();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Opens the status-change dialog for the selected sale, passing its state id (column 8) and
     * glosa (column 36).
     */
    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
          if (this.tblGrid.getSelectedRowCount() > 0) {
            int row = this.tblGrid.getSelectedRow();
             Id_Sucursal = this.tblFac.getValueAt(row, 16).toString();
             Id_Facturacion = this.tblFac.getValueAt(row, 0).toString();           
             Id_Estado =  this.tblFac.getValueAt(row, 8).toString();
             Glosa = this.tblFac.getValueAt(row, 36).toString();
             
             
             // The dialog gets the values both in this map and, for the two ids, in its public
             // fields set before setVisible.
             Map<String,Object> items = new HashMap<>();
             items.put("IdFacturacion", Id_Facturacion);
             items.put("IdSucursal", Id_Sucursal);
             items.put("IdEstado", Id_Estado);
             items.put("Glosa", Glosa);          
           frmChangeStatusComprobante f = new frmChangeStatusComprobante(null, true,items);
           f.ID_FACTURACION  = Integer.valueOf(Id_Facturacion);
           f.ID_SUCURSAL = Integer.valueOf(Id_Sucursal);
           f.pack();
           f.setLocationRelativeTo(this);
           f.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(getRootPane(), "Seleccione correctamente el registro", "Aviso", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_jMenuItem2ActionPerformed
    
    /**
     * Queries stock rows for OrderId through update_Stock_mobil and turns each row, in order, into
     * a map with productoId, unitId, stock and booking taken from columns 0 to 3.
     */
    private JSONObject  stockOrderEmmit(long OrderId){
         LogAlmacen LAlm = new LogAlmacen(this.format.paramsDatabase());
         IdSistema IdS = new IdSistema();
         IdS.setOrderId(OrderId);
         IdS.setCondicion("");
         ListTableModel model = LAlm.update_Stock_mobil(IdS);  
         List<Map<String,Object>> items = new ArrayList();
             for(int i=0; i<model.getRowCount();i++){
                 Map<String,Object> item = new HashMap<>();
                 item.put("productoId",model.getValueAt(i, 0));
                 item.put("unitId",model.getValueAt(i, 1));
                 item.put("stock", model.getValueAt(i, 2));
                 item.put("booking", model.getValueAt(i, 3));
                items.add(item);
             }
              return new JSONObject(items);
    }
    
    private void stock(){
        
          ScheduledExecutorService executor =
                              Executors.newScheduledThreadPool(5);
        executor.schedule(() -> {
             System.out.println("Hello World");
        }, 500, TimeUnit.MILLISECONDS);
    }
     
        /**
         * Listener for "order/status". It expects a JSONObject as its first argument, prints it,
         * and shows a fixed notice.
         */
        private Emitter.Listener statusOrder = new Emitter.Listener() {

      @Override
      public void call(Object... args) {
          JSONObject object = (JSONObject)args[0];
          System.err.println(":::"+object);   
          JOptionPane.showMessageDialog(rootPane,"Nueva Orden Asgnada");
        }
      };
      
        /**
         * Listener for "order/new". getInt, getString and getBigDecimal throw JSONException when a
         * key is missing or has the wrong type. The amount is shown through doubleValue, so 125.50
         * appears as 125.5.
         */
        private Emitter.Listener newOrder = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
               JSONObject params = (JSONObject)args[0];
               int statuscode =  params.getInt("statuscode"); /** estado **/
               String tipo = params.getString("tipo"); /** tipo de comprobante **/
               BigDecimal amount = params.getBigDecimal("amount");  /** importe a cancelar **/
               String orderNumber = params.getString("orderNumber"); /** nro. orden **/
               System.err.println(":::"+params);          
            JOptionPane.showMessageDialog(rootPane,"Nro. Pedido: "+orderNumber+"\n"
                    + "Monto a cancelar: S/ "+amount.doubleValue(),"PEDIDO DE VENTA GENERADO",javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
        };
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JComboBox cmbVendedor;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JMenuItem mnuDatosCliente;
    private javax.swing.JMenuItem mnuDocsEmitidos;
    private javax.swing.JMenuItem mnuEstadoCuenta;
    private javax.swing.JMenuItem mnuTrajetaMovimientos;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTable tblGridDetalle;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
 
 @Override
 protected JRootPane createRootPane() {
        // JInternalFrame calls createRootPane while it is being constructed, so these bindings
        // exist before the constructor body runs. The listeners touch fields only when a key is
        // actually pressed.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                      setClosed(true);
                    } catch (PropertyVetoException ex) {
                Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
            }
       }   
      };
      ActionListener F5 = new ActionListener() {
          public void actionPerformed(ActionEvent actionEvent) {
            }   
      };
      ActionListener F2 = new ActionListener() {
          public void actionPerformed(ActionEvent actionEvent) {
                showPopup(actionEvent);
            }   
      };
        // WHEN_IN_FOCUSED_WINDOW makes the keys work from any focused child of the frame,
        // including the grids and the search box.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // Escape closes the frame, with a veto only logged. F2 opens the series popup like the New
        // button.
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

/**
 * Routes all three document callbacks to printIt, which decides which of them start a listing.
 */
private void setJTexFieldChanged_filtrar(javax.swing.JTextField txt){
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
     * CHANGE events, which report attribute changes, are ignored; insertions and removals both
     * start a listing. Replacing the whole text fires a remove and then an insert, so two listings
     * start, and only the later one is applied.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
                if (type.equals(DocumentEvent.EventType.CHANGE)); else {
                    if (type.equals(DocumentEvent.EventType.INSERT))
                        txtChanged();
                    else if (type.equals(DocumentEvent.EventType.REMOVE))
                        txtChanged();
                }
    }
    
    /**
     * Uses op 0, so no glass pane: typing is not blocked while each keystroke's query runs. The
     * newest-worker check keeps a slower earlier query from overwriting a later result.
     */
    private void txtChanged(){
        ListarVentas(this.txtFiltrar.getText(),0);
    }
    
    
        /**
         * Keys 0 to 6 are what ListarVentas and setExportExcel switch on and what loadFilter uses
         * for layout; the texts are only labels.
         */
        private void TipoFiltro(){
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");
        cboFiltro.Add(6, "Vendedor");
        this.cmbFiltro.setModel(this.cboFiltro);
    }
 
   /**
    * Reopens the exported workbook with Apache POI and sets an autofilter on its second sheet
    * across A1:N1, which is row 1 for the 14 columns A to N. It saves the result as
    * DATOS_EXPORTADOS.xls, the file llama_excel_det opens. Errors are logged and rethrown to
    * write().
    */
   private void LeerArchivo() throws IOException{
        
         try {
            java.io.FileInputStream file = new java.io.FileInputStream(new java.io.File("C:\\TEMP\\ventas.xls" ));
        try {

            // HSSFWorkbook reads the whole stream in its constructor, so the input can be closed
            // before the output is written to a different file.
            HSSFWorkbook workbook = new HSSFWorkbook(file);
            // Apuntamos a la segunda hoja para cambiar la opción de
            // autofiltro de los datos
            HSSFSheet sheet = workbook.getSheetAt(1);
            // Ahora aplicamos el autofiltro al rango
            sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));

            // Guardamos el fichero
            file.close();
            // Writes to a second file, which leaves ventas.xls as jxl produced it.
            FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
            workbook.write(out);
            out.close();
          } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
            
    }

   
    /**
     * Cell formats created by createLabel and read by the add helpers, so createLabel must run
     * before any cell is written.
     */
    private WritableCellFormat times;
      private WritableCellFormat timesBoldUnderline;
      private WritableCellFormat timesBold;
      private WritableCellFormat timesBoldTot;
      private WritableCellFormat totales;
      private WritableCellFormat timesNumber;
      private WritableCellFormat totCab;
      private WritableCellFormat timesTable;
      private WritableCellFormat totCabfecha;
      /**
       * Target path set by setOutputFile and read by write.
       */
      private String inputFile;
      private WritableCellFormat timesCaption;
      private WritableCellFormat dateFormat;
      private WritableCellFormat totHeder;

    
  
  /**
   * Builds every cell format, sets autosizing column views, and writes the title block and column
   * headings of the export sheet.
   */
  private void createLabel(WritableSheet sheet) throws WriteException
       {
         // Arial 9 is the font of the ordinary data cells (times) and of the numeric cells
         // (timesNumber).
         WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
          DateFormat customDateFormat = new DateFormat ("d/m/yy h:mm");
           dateFormat = new WritableCellFormat(customDateFormat);
         // Define the cell format
         times = new WritableCellFormat(times10pt);
          times.setBorder(Border.ALL, BorderLineStyle.THIN);
          times.setBackground(Colour.WHITE);
          WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD,false);
          timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
          WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD,false);
         timesBold = new WritableCellFormat(times10ptBold);
         // Define the cell format
          WritableCellFormat numberFormat= new WritableCellFormat(new NumberFormat("###,###,##0.00"));
          timesBoldTot = new WritableCellFormat(numberFormat);
         // Define the cell format
          WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD,false);
           times10ptCaption.setColour(Colour.WHITE);    
           timesCaption = new WritableCellFormat(times10ptCaption);
           timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
           timesCaption.setBackground(Colour.getInternalColour(0));        
           timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
           // Define total
           WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD,false);
           times10ptTotales.setColour(Colour.WHITE);
           totales = new WritableCellFormat(times10ptTotales);
           totales.setBackground(Colour.getInternalColour(0));
           timesNumber = new WritableCellFormat(numberFormat);
           timesNumber.setFont(times10pt);
           timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
           timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
           timesBold.setBackground(Colour.GRAY_25);
           
            // Bold Cambria 9 in black is used both for the left-aligned title values (totCab) and
            // for the right-aligned captions (totHeder).
            WritableFont  times10Cab = new WritableFont(WritableFont.createFont("Cambria"),9, WritableFont.BOLD,false);
            times10Cab.setColour(Colour.BLACK);
            totCab = new WritableCellFormat(times10Cab);
            totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
            totCab.setAlignment(Alignment.LEFT);
            totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);    
            
           WritableFont  timesformat= new WritableFont(WritableFont.createFont("Cambria"),9, WritableFont.BOLD,false);
           timesformat.setColour(Colour.BLACK);
           totHeder= new WritableCellFormat(timesformat);
           totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
           totHeder.setAlignment(Alignment.RIGHT);
           totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);  
           
           timesTable= new WritableCellFormat(timesformat);
           timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
           timesTable.setAlignment(Alignment.CENTRE);
           timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
           timesTable.setWrap(true);
           
           WritableFont  timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD,false, UnderlineStyle.DOUBLE);
            timesTot.setColour(Colour.GREY_80_PERCENT);
            timesBoldTot.setBackground(Colour.getInternalColour(14540253));
           timesBoldTot.setFont(timesTot);
            timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);  
            numberFormat.setBackground(Colour.YELLOW);
             
           CellView cv = new  CellView();
           
          WritableFont  timesfeha= new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD,false);
          timesfeha.setColour(Colour.GREY_25_PERCENT);
          totCabfecha= new WritableCellFormat(timesfeha);
          totCabfecha.setVerticalAlignment(VerticalAlignment.CENTRE);
          totCabfecha.setAlignment(Alignment.CENTRE);
          totCabfecha.setBackground(Colour.WHITE);
          cv.setFormat(times);
          cv.setFormat(timesBoldUnderline);
          cv.setFormat(timesBold);
          cv.setFormat(timesBoldTot);
          cv.setFormat(timesNumber);
          cv.setFormat(totCabfecha);
          cv.setFormat(totCab);
          cv.setFormat(totHeder);
         cv.setAutosize(true); 
         // Autosizing column views on columns 1, 3 to 8, 10, 12, 13 and 18 let Excel widen them to
         // their content.
         CellView cvheader = new CellView();
         cvheader.setFormat(totHeder);
         cvheader.setAutosize(true);  
         sheet.setColumnView(1, cvheader);
         sheet.setColumnView(3, cvheader);
         sheet.setColumnView(4, cvheader);
         sheet.setColumnView(5, cvheader);
         sheet.setColumnView(6, cvheader);
         sheet.setColumnView(7, cvheader);
         sheet.setColumnView(8, cvheader);
         sheet.setColumnView(10, cvheader);
         sheet.setColumnView(12, cvheader);
         sheet.setColumnView(13, cvheader);
         sheet.setColumnView(18, cvheader);
         // Title block: rows 0 to 3 hold right-aligned captions in column 1 and left-aligned
         // values merged across columns 2 to 7, namely report name, period, company name and tax
         // id.
         sheet.mergeCells(1, 0, 1, 0);
         addLabelRight(sheet, 1, 0, "REPORTE");
         sheet.mergeCells(2, 0, 7, 0);
         addLabelLeft(sheet, 2, 0, "LISTADO DE VENTAS");
         sheet.mergeCells(1, 1, 1, 1);
         addLabelRight(sheet, 1, 1, "PERIODO:");
         sheet.mergeCells(2, 1, 7, 1);
         addLabelLeft(sheet, 2, 1, "2019");
         sheet.mergeCells(1, 2, 1, 2);
         addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
         sheet.mergeCells(2, 2, 7, 2);
         addLabelLeft(sheet, 2, 2, format.getEmpresa());
         sheet.mergeCells(1, 3, 1, 3);
         addLabelRight(sheet, 1, 3, "RUC:");
         sheet.mergeCells(2, 3, 7, 3);
         addLabelLeft(sheet, 2, 3, format.getRuc());
         // Column headings go on row 6 in columns 1 to 8, right above row 7 where setExportExcel
         // writes the first record. Column 0 stays empty.
         sheet.mergeCells(1, 6, 1, 6);
         addLabelHeader(sheet,1, 6, "COMPROBANTE");
         sheet.mergeCells(2, 6, 2, 6);
         addLabelHeader(sheet,2, 6, "FECHA");
         sheet.mergeCells(3, 6, 3, 6);
         addLabelHeader(sheet,3, 6, "CLIENTE");
         sheet.mergeCells(4, 6, 4, 6);
         addLabelHeader(sheet,4, 6, "MONEDA");
         sheet.mergeCells(5, 6, 5, 6);
         addLabelHeader(sheet,5, 6, "T.VENTA");
         sheet.mergeCells(6, 8, 6, 8);
         addLabelHeader(sheet, 6, 6, "IMPORTE");
         sheet.mergeCells(7, 8, 7, 8);
         addLabelHeader(sheet, 7,6, "Nro.ORDEN");
         sheet.mergeCells(8, 8, 8, 8);
         addLabelHeader(sheet, 8,6, "VENDEDOR");
       }
  
     /**
      * Builds the same WHERE text as ListarVentas from the current controls, but runs the query
      * directly on the calling thread. Its branches copy those of ListarVentas, so a change to one
      * belongs in the other for the file to match the screen.
      */
     private void setExportExcel(WritableSheet sheet) throws Exception{
              LogF = new LogFacturacion(format.paramsDatabase());
              IdF = new IdFacturacion();
              // se duplican las comillas para que el texto no rompa la condicion SQL
              String Filtro = this.txtFiltrar.getText().replace("'", "''"); 
             // Dinamica mode here uses the same ilike patterns, vendor restriction, date range and
             // 1000-row limit as the listing.
             if(rdbDinamida.isSelected()){
                     switch(Integer.valueOf(cboFiltro.getSelectedValue().toString())){
                     case 0:
                         if(!chkFecha.isSelected()){  
                                  if(ListUsuario.isTodas_ventas()){
                                       IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' limit 1000");
                                  } else{
                                       IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' limit 1000");
                               }
                            } else {
                             DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                             DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                              if(ListUsuario.isTodas_ventas()){
                                    IdF.setCondicion(" where doc_persona || cliente||COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and "
                                           + "(fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              } else {
                                 IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and doc_persona || cliente||COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and "
                                          + "fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              }
                             }                                       
                      break;
                     case 1:
                       if(!chkFecha.isSelected()){  
                       if(ListUsuario.isTodas_ventas()){
                           IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   cliente ilike '%"+Filtro+"%' limit 1000");
                       }   else{
                           IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   cliente ilike '%"+Filtro+"%' limit 1000");
                           }
                         } else {
                           DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                           DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        if(ListUsuario.isTodas_ventas()){
                              IdF.setCondicion(" where cliente ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             }
                             else {
                              IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and cliente ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                                  }
                        }           
                       break;
                     case 2:
                        if(!chkFecha.isSelected()){  
                         if(ListUsuario.isTodas_ventas()){
                            IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   doc_persona ilike '%"+Filtro+"%'  limit 1000");
                          } else {
                            IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   doc_persona ilike '%"+Filtro+"%'  limit 1000");
                           }
                        }  else {
                           DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                           DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        if(ListUsuario.isTodas_ventas()){
                             IdF.setCondicion(" where doc_persona ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             } else {
                            IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and doc_persona ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             }
                        }
                      break;
                     case 3:
                        if(!chkFecha.isSelected()){  
                            if(ListUsuario.isTodas_ventas()){
                                   IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   COMPROBANTE ilike '%"+Filtro+"%'  limit 1000");
                             }  else {
                                   IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   COMPROBANTE ilike '%"+Filtro+"%' limit 1000");
                                }
                        } else {
                           DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                           DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                          if(ListUsuario.isTodas_ventas()){
                               IdF.setCondicion(" where COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                                } else {
                               IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                           }
                        }        
                       break;
                     case 4:
                            DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if(ListUsuario.isTodas_ventas()){                     
                               IdF.setCondicion(" where  id_sucursal="+format.getIdTienda()+"  and (FECHA::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             } else {
                               IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             }
                         break;
                     case 6:
                         if(!chkFecha.isSelected()){  
                           IdF.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"' and id_sucursal="+format.getIdTienda()+" and "
                                  + "  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' ");
                         } else {
                           DateTime desde = new DateTime(txtFecDesde.getDate());
                           DateTime hasta = new DateTime(txtFecHasta.getDate());
                           IdF.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"' and COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' and "
                                  + "id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+desde.getDate()+"' and fecha_venta::date<= '"+hasta.getDate()+"') ");
                             } 
                       break;
                       }
             }  else {
                     switch(Integer.valueOf(cboFiltro.getSelectedValue().toString())){
                     case 0:
                         if(!chkFecha.isSelected()){  
                                  if(ListUsuario.isTodas_ventas()){
                                       IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' limit 1000");
                                  } else{
                                       IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' limit 1000");
                               }
                            } else {
                             DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                             DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                              if(ListUsuario.isTodas_ventas()){
                                    IdF.setCondicion(" where doc_persona || cliente||COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and "
                                           + "(fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                              } else IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and doc_persona || cliente||COMPROBANTE ilike '%"+Filtro+"%' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and "
                                      + "fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             }                                       
                      break;
                     case 1:
                       if(!chkFecha.isSelected()){  
                       if(ListUsuario.isTodas_ventas()){
                           IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   cliente = '"+Filtro+"' limit 1000");
                           } else{
                           IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   cliente = '"+Filtro+"' limit 1000");
                           }
                         } else {
                           DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                           DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        if(ListUsuario.isTodas_ventas()){
                              IdF.setCondicion(" where cliente = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             } else {
                              IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and cliente = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             }
                        }            
                       break;
                     case 2:
                        if(!chkFecha.isSelected()){  
                         if(ListUsuario.isTodas_ventas()){
                            IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   doc_persona = '"+Filtro+"' limit 1000");
                          } else {
                            IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and id_sucursal="+format.getIdTienda()+" and   doc_persona = '"+Filtro+"' limit 1000");
                           }
                        }  else {
                           DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                           DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        if(ListUsuario.isTodas_ventas()){
                             IdF.setCondicion(" where doc_persona = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             } else {
                            IdF.setCondicion(" where  ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and doc_persona = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                             }
                        }              
                      break;
                     case 3:
                        if(!chkFecha.isSelected()){  
                            if(ListUsuario.isTodas_ventas()){
                                   IdF.setCondicion(" where id_sucursal="+format.getIdTienda()+" and   COMPROBANTE = '"+Filtro+"'  limit 1000");
                             }  else {
                                   IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and  id_sucursal="+format.getIdTienda()+" and   COMPROBANTE = '"+Filtro+"' limit 1000");
                                }
                        } else {
                           DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                           DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                          if(ListUsuario.isTodas_ventas()){
                                IdF.setCondicion(" where COMPROBANTE = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                                } else {
                                IdF.setCondicion(" where ID_VENDEDOR='"+ListUsuario.getId_persona()+"' and COMPROBANTE = '"+Filtro+"' and id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000");
                           }
                        }             
                       break;
                     case 4:
                            DateTime fec_desde =  new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if(ListUsuario.isTodas_ventas()){ 
                            IdF.setCondicion(" where  id_sucursal="+format.getIdTienda()+"  and (FECHA::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"')  limit 1000");
                              } else {
                                IdF.setCondicion(" where id_vendedor='"+ListUsuario.getId_persona()+"' and  id_sucursal="+format.getIdTienda()+"  and (FECHA::date>= '"+fec_desde.getDate()+"' and fecha_venta::date<= '"+fec_hasta.getDate()+"') limit 1000 ");
                              }
                         break;
                     case 6:
                         if(!chkFecha.isSelected()){  
                           IdF.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"' and id_sucursal="+format.getIdTienda()+" and "
                                  + "  COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%'");
                         } else {
                           DateTime desde = new DateTime(txtFecDesde.getDate());
                           DateTime hasta = new DateTime(txtFecHasta.getDate());
                           IdF.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"' and COMPROBANTE || doc_persona || cliente ilike '%"+Filtro+"%' and "
                                  + "id_sucursal="+format.getIdTienda()+"  and (fecha_venta::date>= '"+desde.getDate()+"' and fecha_venta::date<= '"+hasta.getDate()+"') ");
                             } 
                       break;
                        }}
              
                    // Writes one row per record: column 1 number, 2 date, 3 client, 4 currency, 5
                    // sale type, 6 amount as money text, 7 order number, and 8 the value of column
                    // 24 under the VENDEDOR heading. Every value is written as a text cell.
                    ListTableModel tblData  = LogF.v_listar_cabecera_facturacion(IdF);
                    // Starting at 7 puts the first record just under the headings on row 6; the
                    // third record lands on row 9.
                    int k = 7;
                    for(int i=0; i< tblData.getRowCount(); i++){
                     addLabel(sheet, 1, k, tblData.getValueAt(i, 2).toString());
                     addLabel(sheet, 2, k, tblData.getValueAt(i, 1).toString());
                     addLabel(sheet, 3, k, tblData.getValueAt(i, 10).toString());
                     addLabel(sheet, 4, k, tblData.getValueAt(i, 3).toString());
                     addLabel(sheet, 5, k, tblData.getValueAt(i, 12).toString());
                     addLabel(sheet, 6, k, format.FormatMoney(tblData.getValueAt(i, 4).toString()));
                     addLabel(sheet, 7, k, tblData.getValueAt(i, 51).toString());
                     addLabel(sheet, 8, k, tblData.getValueAt(i, 24).toString());
                     
                    k++;
                   }             
    }
   
    /**
     * Must be called before write(), which opens inputFile.
     */
    public void setOutputFile(String inputFile) {
             this.inputFile = inputFile;
        }
  
     /**
      * Creates the workbook with two sheets, fills the first, and writes and closes it before
      * LeerArchivo reopens the file. LeerArchivo reads the fixed C:\TEMP\ventas.xls rather than
      * inputFile, so it finds this workbook only when inputFile names that same file.
      */
     public void write() throws IOException, WriteException,Exception
        {
                 File file = new File(inputFile);
         WorkbookSettings wbSettings = new WorkbookSettings();             
         // Allows the autofilter that LeerArchivo later adds to the second sheet.
         wbSettings.setAutoFilterDisabled(false);    
         wbSettings.setLocale(new Locale("en", "EN"));
         WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
         // Sheet 0 receives the data; sheet 1 is left empty here and gets only the autofilter from
         // LeerArchivo.
         workbook.createSheet("DETALLE-VENTAS", 0);
         workbook.createSheet("TOTAL-VENTAS", 1);
         WritableSheet excelSheet = workbook.getSheet(0);        
         // The headings must be written first; setExportExcel then adds data rows from row 7 down.
         createLabel(excelSheet);
         setExportExcel(excelSheet);
         workbook.write();
         workbook.close();
         // Runs only after workbook.close(), so the file on disk is complete when POI reads it.
         LeerArchivo();
        }
     
         /**
          * Asks the Windows shell, through rundll32 and its file protocol handler, to open the
          * post-processed file with the program linked to .xls. A failure to start the command is
          * printed, not rethrown.
          */
         public void llama_excel_det(){
        
           Runtime runtime = Runtime.getRuntime();
           try{
              // The path is fixed and matches the output name LeerArchivo writes.
              runtime.exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        
           } catch (IOException e){
              e.printStackTrace();
              }
    }
 
   
  /**
   * Writes a text cell in white bold Times with thin borders. Write errors are thrown to the
   * caller.
   */
  private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException
   {
         Label label;
         label = new Label(column, row, s, timesCaption);
         sheet.addCell(label);
   }
      
  /**
   * Writes a numeric cell with the thousands-and-two-decimals format and Arial 9 font. Write
   * errors are logged, not thrown.
   */
  private void addNumber(WritableSheet sheet,Integer column, int row, double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
   }

    /**
     * Writes a bordered Arial 9 text cell; every data cell of the export goes through here.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s)  {
        try {
            Label label;
            label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

     /**
      * Builds a new dd/MM/yyyy format on each call and stores it in dateFormat, replacing the one
      * createLabel set.
      */
     private void addFecha(WritableSheet sheet, int column, int row, Date s){       
         try {
            DateFormat df = new DateFormat("dd/MM/yyyy");
            dateFormat =  new WritableCellFormat(df);
            jxl.write.DateTime dateCell = new jxl.write.DateTime(column, row, s, dateFormat);
            sheet.addCell(dateCell);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
   }
    
    
   /**
    * Writes a caption cell right-aligned in bold Cambria, as used for the title captions in column
    * 1.
    */
   private void addLabelRight(WritableSheet sheet, int column, int row, String s)  {
        try {
            Label label;
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
   
     /**
      * Writes a value cell left-aligned in bold Cambria, as used for the title values merged
      * across columns 2 to 7.
      */
     private void addLabelLeft(WritableSheet sheet, int column, int row, String s)  {
        try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
       
        }
    }
     
      /**
       * Writes a column heading centred, wrapped and bordered on all sides.
       */
      private void addLabelHeader(WritableSheet sheet, int column, int row, String s)  {
        try {
            Label label;
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
       
        }
    }
    
}
