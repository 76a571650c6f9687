/*
 * Lists the current company's remission guides, filtered by text and dates, and opens dialogs to
 * create, edit, void, print or send the selected guide. Listar runs the query on a SwingWorker,
 * replaces the shared tblGuia model and copies selected columns into the visible grid, so handlers
 * read hidden values such as ids from tblGuia at the grid's selected row index. Finishing a search
 * also reloads the transport-guide series shown in the grid's right-click menu. Selecting a grid
 * row by click or arrow key starts a background lookup that stores the print template in
 * Plantilla, which the print, send and regenerate actions then pass on. The fields ultimoListado
 * and ultimaPlantilla hold the latest search and template workers, so an older worker that
 * finishes late cannot overwrite a newer result.
 */
package vista.gui.almacen;

import Common.IdSeries;

import Components.ButtonColumn;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;
import Components.os.Export;

import BelmeRa.GuiaRemision;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.jasperreports.engine.JasperPrint;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdGuia;
import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListGuiaremisionventas extends javax.swing.JInternalFrame {
    /**
     * Popup opened by the NUEVO button; the constructor puts the GRM series grid inside it, and
     * showPopup places it.
     */
    JPopupMenu menu;
    JMenuItem m1,m2,m3,m4;
    /**
     * Grid of GRM series shown in the popup; its row indexes match tblSeries, and a double-click
     * on a row opens the new-guide dialog through Nuevo.
     */
    private RTable tblGridSeries;
    private ModelClass ModelSerie;
    private final JScrollPane jScrollDetalle;
    /**
     * Model of tblGrid. Columns 0–6 copy tblGuia columns 0–6, column 7 holds an HTML link built
     * from tblGuia column 38, and hidden column 8 holds tblGuia column 39.
     */
    private ModelClass ModelCab;
    /**
     * Shared helper that supplies database parameters, company and branch ids, today's date and
     * table styling.
     */
    Gutil format=new Gutil(); 
    private LogGuiaventas LogG;
    private IdSistema IdS;
    /**
     * Latest search result, replaced only in Listar's done(). Each of its rows becomes one grid
     * row in the same order, so tblGrid's selected row index reads the same record here, including
     * columns 10 and 11, which Anular uses as guide id and branch id.
     */
    private ListTableModel tblGuia;
    /**
     * Worker started by the most recent Listar call; the done() of any other search worker returns
     * without touching the grid.
     */
    private SwingWorker ultimoListado;
    /**
     * Worker started by the most recent template lookup; the done() of any earlier lookup returns
     * without changing Plantilla.
     */
    private SwingWorker ultimaPlantilla;
    private LogCommon LogCom;
    /**
     * GRM series rows read by getConfiguracionPlantilla; Nuevo reads columns 1, 2, 3, 4, 8 and 10
     * at tblGridSeries' selected row.
     */
    ListTableModel tblSeries;
    /**
     * Id of the guide the last action worked on; getPlantilla fills it from column 40 and Anular
     * from column 10.
     */
    private String Id_guiaventa;
    Gutil Format=new Gutil();
    private ResultSet rsGuia;
    private JasperPrint jasperPrint;
    /**
     * Result of the latest template lookup; only row 0, column 4 is read from it.
     */
    private ListTableModel tblPlantilla;
    private IdSeries IdSer;
    /**
     * Template name from the first matching series configuration, or null when the lookup finds
     * none. It keeps the value of the row last clicked or arrowed to until another lookup
     * finishes.
     */
    private String Plantilla;
    private IdGuia IdG;
    private String Id_sucursal;
    /**
     * Model of the transport-guide series grid inside jMenu1; only column 4, an HTML link, is
     * visible.
     */
    private ModelClass ModelSerieGuia;
    /**
     * Transport-guide series grid; its row indexes match tblSeriesGuia, which ValidGuiaRemision
     * reads at the selected row.
     */
    private RTable tblGridSeriesguia;
    private JScrollPane jScrollDetalleguia;
    /**
     * GRT series rows loaded after every search; ValidGuiaRemision reads columns 1, 2, 3, 4 and 8
     * of the selected row.
     */
    private ListTableModel tblSeriesGuia;
    /** Creates new form frmListGuiaremisionventas */
    public frmListGuiaremisionventas() {
        // initComponents must run first because it creates tblGrid, txtFiltrar and both date
        // choosers used below.
        initComponents();
        // Cast to the basic UI so the title pane can be shrunk to zero size further down.
        BasicInternalFrameUI ui = (BasicInternalFrameUI)getUI();
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,new Color(153,153,153)));
        
        tblGridSeries=new RTable();
        jScrollDetalle=new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);       
        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new Dimension(370,150));
        // CabSeries builds ModelSerie before the worker started by getConfiguracionPlantilla fills
        // it in done().
        CabSeries();
        // Both choosers start at today, so the first op 3 search lists only guides dated today
        // that match the filter.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        
        format.MetroTableUI(tblGrid,jScrollPane1);
        
        // A zero preferred size hides the title bar, and removing its border leaves no gap.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        ui.getNorthPane().setBorder(null);
        
        UIManager.getBorder("InternalFrame.paletteBorder");
        UIManager.getBorder("InternalFrame.optionDialogBorder");
        
        // The popup holds only the series scroll pane, so opening it shows the GRM series grid
        // directly.
        menu =new JPopupMenu();
        menu.add(jScrollDetalle);
        menu.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,new Color(153,153,153)));
        getConfiguracionPlantilla();
        // Action for the column 0 buttons; when run it only shows a message dialog.
        Action delete = new AbstractAction()
        {
        public void actionPerformed(ActionEvent e)
            {
            JOptionPane.showMessageDialog(rootPane, "oks");
            }
        };
      tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      ButtonColumn buttonColumn = new ButtonColumn(tblGrid, delete, 0);
      buttonColumn.setMnemonic(KeyEvent.VK_D);
       // cabecera replaces the designer's four-column model with the real nine-column layout
       // before the first search fills it.
       cabecera();
       // First load uses op 3, so it applies both the filter text and the date range.
       Listar(txtFiltrar.getText(),3);
       // From here on, each insertion or removal in the filter field starts an op 1 search.
       setJTexFieldChanged_filtrar(txtFiltrar);
       format.EnterGrid(tblGridSeries);
       
       // Only a double-click reaches Nuevo; nuevaguia ignores single clicks.
       tblGridSeries.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent evt) {
                        nuevaguia(evt);
                    }});
       format.MetroTableUI(tblGridSeries,jScrollDetalle);
       
        
       // Second series grid, for transport guides, placed in jMenu1 of tblGrid's right-click
       // popup.
       tblGridSeriesguia=new RTable();
        jScrollDetalleguia=new JScrollPane();
        tblGridSeriesguia.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeriesguia.setSelectAllForEdit(true);
        tblGridSeriesguia.setSelectAllForKeyEvent(true);
        jScrollDetalleguia.setViewportView(tblGridSeriesguia);
        jScrollDetalleguia.setPreferredSize(new Dimension(155,135));
        // A Swing component has one parent, so the scroll pane stays in jMenu1, the last container
        // it is added to.
        JMenuItem item=new JMenuItem();
        item.add(jScrollDetalleguia);
        jMenu1.add(jScrollDetalleguia);
        // CabSeriesguia must run before column 4 is looked up on the next lines, because the
        // column does not exist until then.
        CabSeriesguia();
        // Column 4 shows an add icon beside the link text.
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png")));        // NOI18N
        tblGridSeriesguia.getColumnModel().getColumn(4).setCellRenderer(seleccione);
       // The hand cursor over column 4 marks it as the clickable cell; other columns show the
       // default cursor.
       MouseMotionAdapter mserie = new MouseMotionAdapter(){
            public void mouseMoved(MouseEvent e){
            Point p = e.getPoint();
            if(tblGridSeriesguia.columnAtPoint(p)==4){
                tblGridSeriesguia.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }else{
                tblGridSeriesguia.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }};
        tblGridSeriesguia.addMouseMotionListener(mserie);
        // A click on column 4 asks for confirmation and then opens the transport-guide dialog.
        // showConfirmDialog returns YES_OPTION for Yes, which has the same value as OK_OPTION, so
        // Yes passes the check.
        tblGridSeriesguia.addMouseListener(new MouseAdapter() {
             public void mouseClicked(MouseEvent evt) {
               Point p = evt.getPoint();
                 if(tblGridSeriesguia.columnAtPoint(p)==4){
                     int op_g=JOptionPane.showConfirmDialog(new JInternalFrame(),  "<HTML>¿Está seguro que desea editar la cotización?\n confirmación requerida");
                       if (op_g == JOptionPane.OK_OPTION)
                       {
                        ValidGuiaRemision();
                       }
                 }
             }
        });    
        
    }
    /**
     * Loads the active GRT series of transaction 20 for the current company and branch in the
     * background, then refills the transport-guide grid on the event thread. Listar's done() calls
     * it, so it reruns after every search, and no guard drops late workers. It writes the shared
     * fields IdS, LogCom and tblSeriesGuia from the worker thread.
     */
    private void getConfiguracionPlantillaGuia() {                              
        SwingWorker work=new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom=new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_tranzaccion='20' and id_empresa="+format.getIdEmpresa() +" and id_sucursal="+format.getIdTienda()+"  and id_estado =1 and documento in('GRT')");
                tblSeriesGuia = LogCom.V_SERIESLIST(IdS);
                
                return tblSeriesGuia;
            }
            @Override
            protected void done() {
            // Clearing first keeps rows from earlier loads from piling up on each search.
            Gutil.limpiarDatos(tblGridSeriesguia, ModelSerieGuia);
             String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
            for (int i = 0; i < tblSeriesGuia.getRowCount(); i++) {
                // Link text joins columns 1, 2 and 3; values A, B and C give A/B-C.
                String link=tblSeriesGuia.getValueAt(i, 1)+"/"+tblSeriesGuia.getValueAt(i, 2)+"-"+tblSeriesGuia.getValueAt(i, 3);
                String cad_css= "<html>" + css + "<span class='link_hover'>" +link+ "<span/></html>";
                // Columns 0–3 copy series columns 1, 2, 3 and 5 and stay hidden; column 4 is the
                // styled link shown to the user.
                ModelSerieGuia.addRow(new Object[]{  
                                        tblSeriesGuia.getValueAt(i, 1),
                                        tblSeriesGuia.getValueAt(i, 2),
                                        tblSeriesGuia.getValueAt(i, 3),
                                        tblSeriesGuia.getValueAt(i, 5),
                                        cad_css,
                                        
                                        
                     
                });
            } 
            }
        };
       work.execute();        
    }                             
                                   
/**
 * Opens the transport-guide dialog for the selected series and the selected guide. It needs a
 * selected series row, otherwise it warns. If the list holds no guides it does nothing. The data
 * list goes in a fixed order: mode "3", series columns 1, 2, 3, 4 and 8, the guide and branch ids
 * joined, then each id alone.
 */
private void ValidGuiaRemision(){
        if (tblGridSeriesguia.getSelectedRowCount() > 0) {
        if(tblGuia.getRowCount()> 0){
                // tblGrid and tblGuia share row indexes, so the grid's selection picks the
                // matching guide.
                int row = tblGrid.getSelectedRow();
                ArrayList data = new ArrayList(); 
                data.add("3");
                data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 1));
                data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 2));
                data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 3));
                data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 4));
                data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 8));
                // The guide id and branch id are joined as strings; guide 15 in branch 2 gives
                // "152".
                data.add(tblGuia.getValueAt(row, 10).toString()+tblGuia.getValueAt(row, 11).toString());
                data.add(tblGuia.getValueAt(row, 10).toString());
                data.add(tblGuia.getValueAt(row, 11).toString());
                
                frmNewGuiaremisionTransportista v=new frmNewGuiaremisionTransportista(null, true, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
        }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso",JOptionPane.ERROR_MESSAGE);
        }     
    }
    /**
     * Handler for clicks on the GRM series grid; a click count of 2 means a double-click.
     */
    public void nuevaguia(MouseEvent evt){
    if(evt.getClickCount()==2){
        Nuevo();
    }
    }
    /**
     * Builds the main grid model. Both column 0 and column 7 are titled Documento. Column 8 is
     * hidden and is the column index passed to RenderTelefono.
     */
    private void cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Documento");//0
        ModelCab.addColumn("Fecha");//1
        ModelCab.addColumn("Distinatario");//2
        ModelCab.addColumn("Pto.Partida");//3
        ModelCab.addColumn("Pto.Llegada");//4
        ModelCab.addColumn("Ini.Traslado");//5
        ModelCab.addColumn("Motivo");//6
        ModelCab.addColumn("Documento");//7
        ModelCab.addColumn("Idestado");  //8
        
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(120);
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(8));
        Gutil.setOcultarColumnasJTable(tblGrid,  new int[]{8});
    }

    /**
     * Searches guides in the background and refills the grid on the event thread. op 1 matches the
     * text against the joined recipient document, recipient name and document number for the
     * company, with no dates. op 2 takes the text as an exact client id within the date range. op
     * 3 applies the text match and the date range. Any other op leaves no condition. Every branch
     * caps the result at 1000 rows.
     */
    private void Listar(final String condicion,final int op) {
        SwingWorker work=new SwingWorker(){
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() {
                LogGuiaventas LogG=new LogGuiaventas(format.paramsDatabase());
                IdSistema IdS = new IdSistema();
                // backslashes and single quotes are escaped inside E'' literals so the filter text cannot alter the query
                String filtro = condicion == null ? null : condicion.replace("\\", "\\\\").replace("'", "''");
                if(op==1){
                // ilike is PostgreSQL's case-insensitive LIKE, and the surrounding % signs match
                // the text anywhere; an empty filter gives '%%', which matches every row whose
                // joined text is not null.
                IdS.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and doc_dictinatario||distinatario||documento ilike E'%" + filtro + "%' limit 1000");
                }else{
                if(op==2){
                try {
                    // If reading either date throws, the error is logged and no condition is set,
                    // so the query runs with the unset condition.
                    DateTime fec_desde=new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta=new DateTime(txtFecHasta.getDate());
                    IdS.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and  id_cliente =E'" + filtro + "'  and fecha between '"+fec_desde.getDate()+"' and '"+fec_hasta.getDate()+"' limit 1000");
                } catch (Exception ex) {
                    Logger.getLogger(frmListGuiaremisionventas.class.getName()).log(Level.SEVERE, null, ex);
                }
               
            }
                if(op==3){
                try {
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    // Casting fecha to date drops the time, so both bounds cover whole days; with
                    // both choosers on the same day, every guide of that day matches.
                    IdS.setCondicion(" where doc_dictinatario||distinatario||documento ilike E'%" + filtro + "%' and id_empresa="+format.getIdEmpresa()+"  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                }catch (Exception ex) {
                    Logger.getLogger(frmListGuiaremisionventas.class.getName()).log(Level.SEVERE, null, ex);
                }
                }
                }
                // The database call runs on the worker thread, keeping the window responsive while
                // it waits.
                resultado = LogG.v_guiaremisionventa(IdS);
                return resultado;
            }
            @Override
            protected void done() {
                // Typing starts a new search on every keystroke, so only the worker saved in
                // ultimoListado may write its result.
                if (this != ultimoListado) {
                    return;
                }
                // tblGuia is replaced here on the event thread, before the grid is rebuilt from
                // it, so grid rows and tblGuia rows keep the same order.
                tblGuia = resultado;
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblGuia.getRowCount(); i++) {
                    // Column 38 is wrapped in HTML with the link style for display in grid column
                    // 7.
                    String cad_css= "<html>" + css + "<span class='link_hover'>" +tblGuia.getValueAt(i, 38) + "<span/></html>";
                    ModelCab.addRow(new Object[]{
                                            tblGuia.getValueAt(i, 0),
                                            tblGuia.getValueAt(i, 1),
                                            tblGuia.getValueAt(i, 2),
                                            tblGuia.getValueAt(i, 3),
                                            tblGuia.getValueAt(i, 4),
                                            tblGuia.getValueAt(i, 5),
                                            tblGuia.getValueAt(i, 6), 
                                            cad_css,
                                            tblGuia.getValueAt(i, 39)
                                                     
                });
            } 
                // Reloads the transport-guide series after each applied search, so the right-click
                // menu reflects the current state.
                getConfiguracionPlantillaGuia();
            }
        };
        // The field is set before execute so this worker passes its own check in done(); the call
        // runs on the thread that started the search.
        ultimoListado = work;
        work.execute();       
    }
    
    /**
     * Four visible columns that take series columns 1, 2, 3 and 5 from getConfiguracionPlantilla.
     */
    private void CabSeries() {
        ModelSerie = new ModelClass();
        ModelSerie.addColumn("Documento");//0
        ModelSerie.addColumn("Serie");//1
        ModelSerie.addColumn("Numero");//2
        ModelSerie.addColumn("Sucursal");//3
        
        tblGridSeries.setModel(ModelSerie);
        tblGridSeries.getColumnModel().getColumn(3).setPreferredWidth(200);        
    }
     /**
      * Same layout as CabSeries plus link column 4. Columns 0–3 are hidden, so only the link shows
      * in the 155-pixel-wide menu grid. The renderer is built with index 1.
      */
     private void CabSeriesguia() {
        ModelSerieGuia = new ModelClass();
        ModelSerieGuia.addColumn("Documento");//0
        ModelSerieGuia.addColumn("Serie");//1
        ModelSerieGuia.addColumn("Numero");//2
        ModelSerieGuia.addColumn("Sucursal");//3
        ModelSerieGuia.addColumn("Documento");//4
        
        tblGridSeriesguia.setModel(ModelSerieGuia);
        tblGridSeriesguia.setDefaultRenderer(Object.class, new RenderTelefono(1));
        Gutil.setOcultarColumnasJTable(tblGridSeriesguia, new int[]{0,1,2,3});
        tblGridSeriesguia.getColumnModel().getColumn(4).setPreferredWidth(150);        
    }
  
  /**
   * show() first makes the popup visible at the frame's corner; setLocation then moves it to
   * screen coordinates 130 pixels above the button's top-left, roughly the height of the 150-pixel
   * series pane.
   */
  private void showPopup(java.awt.event.ActionEvent ae) {   
        Component b = (Component)ae.getSource();
        Point p = b.getLocationOnScreen();   
        menu.show(this, 0, 0);
        menu.setLocation(p.x, p.y-130);       
    }
    
    /**
     * Loads the active GRM series of transaction 20 for the company, across all branches, unlike
     * the GRT query, and refills the popup grid. Only the constructor calls it, so the list is not
     * refreshed later.
     */
    private void getConfiguracionPlantilla() {                              
        SwingWorker work=new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom=new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_tranzaccion='20' AND Id_empresa="+format.getIdEmpresa() +"   and id_estado =1 and documento='GRM'");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                
                return tblSeries;
            }
            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridSeries, ModelSerie);
            for (int i = 0; i < tblSeries.getRowCount(); i++) {
                        
                ModelSerie.addRow(new Object[]{  
                                        tblSeries.getValueAt(i, 1),
                                        tblSeries.getValueAt(i, 2),
                                        tblSeries.getValueAt(i, 3),
                                        tblSeries.getValueAt(i, 5)
                                        
                     
                });
            } 
            }
        };
       work.execute();        
    }                             
                                   
    /**
     * Covers the main window with a waiting glass pane and builds the new-guide dialog's data from
     * the selected GRM series: mode "1", then series columns 1, 2, 3, 4, 8 and 10. Once setVisible
     * returns, the glass pane is removed and the list is reloaded with op 3, so a newly saved
     * guide can appear.
     */
    private void Nuevo() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Please Wait...");   
            
         // Diagnostic output to standard error of the selected row and its column 10.
         System.err.println("Row :"+tblGridSeries.getSelectedRow());
         System.err.println("Documento :"+tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 10).toString());
         
        ArrayList data = new ArrayList(); 
            data.add("1"); 
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 3));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 8));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 10));
        frmNewGuiaremisionventas v=new frmNewGuiaremisionventas(null, true, data);
        v.pack();
        v.setLocationRelativeTo(rootPane);
        v.setVisible(true);
        glassPane.deactivate();
        Listar(txtFiltrar.getText(),3); 
         
        
     
    }

    /**
     * Needs a non-empty list and a selected row, and warns otherwise. It takes the guide id from
     * tblGuia column 40 and prints it with ValidaImpresion.
     */
    private void getPlantilla(){
        if(tblGuia.getRowCount()>0){
            if(tblGrid.getSelectedRowCount()>0){
                int row=tblGrid.getSelectedRow();
                Id_guiaventa=tblGuia.getValueAt(row, 40).toString();
                ValidaImpresion(Id_guiaventa);
            }else{JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro","Alerta",JOptionPane.WARNING_MESSAGE);}
        }else{JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista","Alerta",JOptionPane.WARNING_MESSAGE);}
         
    }
    /**
     * Fetches the report rows for one guide by id_documentoguia. Any exception is logged and null
     * is returned, so the report receives a null result set.
     */
    private ResultSet getResult(String IdG){
        ResultSet rs = null;
        try {
            LogG = new LogGuiaventas(format.paramsDatabase());
            IdS = new IdSistema();
            IdS.setCondicion("where  id_documentoguia='" + IdG + "'");
            rs = LogG.v_guiaremisionventa_r(IdS);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmNotaSalida.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }
    /**
     * Opens a separate connection from the static settings in Conexion, sets company, RUC, address
     * and user parameters, and loads the report from the Plantilla template with the rows from
     * getResult. The same connection goes in as REPORT_CONNECTION and through setConnection. It is
     * closed only after getReporView returns.
     */
    private void ValidaImpresion(String id_movimiento) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();

        // A fixed en_US locale makes the report format numbers and dates the same on every
        // machine.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_movimiento));

        report.loadReport();
        
            report.setTitle("Guia de Remisión");
            report.getReporView(this);
        
        con.CerrarConexion();
    }
    /**
     * Reads the guide's series from column 29, its voucher type from column 12 and its branch from
     * column 11, then starts the template lookup. Integer.valueOf throws if column 12 is not
     * numeric. Column 13 is read but not passed on.
     */
    private void listDet(int row){
        String serie = tblGuia.getValueAt(row, 29).toString();
        String tipcomp = tblGuia.getValueAt(row, 12).toString();
        String tipo = tblGuia.getValueAt(row, 13).toString();
        String id_sucursal = tblGuia.getValueAt(row, 11).toString();
        getConfiguracionPlantilla(id_sucursal, serie, Integer.valueOf(tipcomp));
    }
    
    /**
     * Looks up the active series configuration for a branch, voucher type and series in the
     * background. The latest lookup sets Plantilla to column 4 of the first row, or to null when
     * nothing matches. Clicking rows quickly starts several lookups, and the ultimaPlantilla check
     * keeps only the newest one's result.
     */
    private void getConfiguracionPlantilla(final String id_sucursal,final String serie,final int comprobante) {                              
        SwingWorker work=new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() {
                IdSeries IdSer = new IdSeries();
                LogCommon LogCom=new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_sucursal="+id_sucursal+" and id_comprobante ="+comprobante+" and serie='"+serie+"' and  id_estado =1");
                resultado = LogCom.V_CONFIGSERIES(IdSer);
                
                return resultado;
            }
            @Override
            protected void done() {
                if (this != ultimaPlantilla) {
                    return;
                }
                tblPlantilla = resultado;
                if(tblPlantilla.getRowCount()>0){
                    Plantilla=tblPlantilla.getValueAt(0, 4).toString();
                }else{
                    Plantilla=null;
                }
            
            }
        };
        ultimaPlantilla = work;
       work.execute();        
    }                              
    /**
     * Sets the selected guide, identified by its id in column 10 and its branch in column 11, to
     * state 7. A first result element of "Ok" shows a success message; otherwise the whole result
     * array is shown. The grid is not reloaded afterwards.
     */
    private void Anular() {
        IdG = new IdGuia();
        LogG = new LogGuiaventas(format.paramsDatabase());
        int row = tblGrid.getSelectedRow();
        Id_guiaventa = tblGuia.getValueAt(row, 10).toString();
        Id_sucursal = tblGuia.getValueAt(row, 11).toString();
        IdG.setId_guia(Integer.valueOf(Id_guiaventa));
        IdG.setId_sucursal(Integer.valueOf(Id_sucursal));
        IdG.setId_estado(7); //anular
        Object obj[] = LogG.Anular(IdG);
        if (obj[0].equals("Ok")) {
            format.Message(this, "Aviso", "Proceso efectuado con exito", JOptionPane.INFORMATION_MESSAGE).setVisible(true);

        } else {
            format.MessageBox(this, "Aviso", obj, JOptionPane.INFORMATION_MESSAGE).setVisible(true);
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenu1 = new javax.swing.JMenu();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // Filter field; its document listener, added in the constructor, drives the op 1 search.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);

        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        jMenu1.setText("Guia de remision transportista");
        jPopupMenu1.add(jMenu1);

        setBorder(null);
        getContentPane().setLayout(new java.awt.BorderLayout());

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
        // Null layout, so the date choosers and the Consultar button are placed with the fixed
        // bounds given below.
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

        // Placeholder model; cabecera replaces it in the constructor.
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
        // Right-click on the grid opens jPopupMenu1, whose jMenu1 holds the transport-guide series
        // grid.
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

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo1.setText("Anular");
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/send32.png"))); // NOI18N
        jButton2.setText("Enviar SUNAT");
        jButton2.setFocusable(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Xml32.png"))); // NOI18N
        jButton9.setText("Regenerar XML");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/imprimir (1).png"))); // NOI18N
        jButton3.setText("Representacion Impresa");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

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
     * A double-click also delivers a click count of 1 first, so every click, single or double,
     * starts a template lookup once for the new selection.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
       if (evt.getClickCount() == 1) {                    
           listDet(tblGrid.getSelectedRow());
        }
    }//GEN-LAST:event_tblGridMouseClicked

    /**
     * On key release JTable has already moved the selection, so the lookup uses the row just
     * reached with the up or down arrow.
     */
    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) 
            listDet(tblGrid.getSelectedRow());
    }//GEN-LAST:event_tblGridKeyReleased

    /**
     * NUEVO only opens the series popup; the new guide starts when a series row there is
     * double-clicked.
     */
    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        showPopup(evt);
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    /**
     * Opens the guide dialog in mode "2" with the joined guide and branch ids, for example "152"
     * for guide 15 in branch 2. The list is not reloaded after the dialog closes.
     */
    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        int row = tblGrid.getSelectedRow();
        ArrayList data = new ArrayList(); 
            data.add("2"); 
            data.add(tblGuia.getValueAt(row, 10).toString()+tblGuia.getValueAt(row, 11).toString());
        frmNewGuiaremisionventas v=new frmNewGuiaremisionventas(null, true, data); 
        v.pack();
        v.setLocationRelativeTo(rootPane);
        v.setVisible(true);
    }//GEN-LAST:event_btnEditar2ActionPerformed

    /**
     * Voiding needs a selected row and a Yes or OK answer before Anular runs.
     */
    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        if (tblGrid.getSelectedRowCount() > 0) {
            int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular el documento de  venta ?\n confirmación requerida");

            if (op_g == JOptionPane.OK_OPTION) {
                Anular();
            }

        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    /**
     * Calls sendDespatchAdvice with flag 0 for the joined ids, passing the Plantilla from the row
     * last clicked or arrowed to.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        BelmeRa.GuiaRemision fac = new GuiaRemision();
            int row = tblGrid.getSelectedRow();
            String id_guia = tblGuia.getValueAt(row, 10).toString();
            String id_sucursal = tblGuia.getValueAt(row, 11).toString();
        fac.sendDespatchAdvice(id_guia+id_sucursal,Plantilla,0);
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * setClosed can be vetoed by a listener; the veto is only logged and the frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Consultar ignores the filter text and searches with "", so op 3 lists every guide in the
     * date range.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Listar("",3);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Same call as Regenerar XML but with flag 1, run from the Enviar SUNAT button.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        GuiaRemision fac = new GuiaRemision();
            int row = tblGrid.getSelectedRow();
            String id_guia = tblGuia.getValueAt(row, 10).toString();
            String id_sucursal = tblGuia.getValueAt(row, 11).toString();
        fac.sendDespatchAdvice(id_guia+id_sucursal,Plantilla,1);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Reprints the selected guide through GuiaRemision using the joined ids and the current
     * Plantilla.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        GuiaRemision fac = new GuiaRemision();
            int row = tblGrid.getSelectedRow();
            String id_guia = tblGuia.getValueAt(row, 10).toString();
            String id_sucursal = tblGuia.getValueAt(row, 11).toString();
        fac.reImprimir(id_guia+id_sucursal,Plantilla);
    }//GEN-LAST:event_jButton3ActionPerformed

     /**
      * The same handler gets all three document events; printIt decides which ones start a search.
      */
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
     * CHANGE events report attribute changes, not text changes, so they are ignored; insertions
     * and removals both start an op 1 search.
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
      * Each call starts a new worker, and the ultimoListado check in done() makes sure only the
      * last keystroke's result reaches the grid.
      */
     private void txtChanged() {
       Listar(txtFiltrar.getText(), 1);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
