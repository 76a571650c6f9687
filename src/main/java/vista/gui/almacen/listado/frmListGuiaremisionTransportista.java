/*
 * Lists transport waybills in an internal frame and lets the user filter them, create new ones,
 * edit, void and print them. Each query to the list runs in a SwingWorker that builds a SQL where
 * clause from the filter text and the date pickers. When it finishes, the worker copies selected
 * columns from the full result, kept in tblGuia, into the visible grid model. A second worker
 * loads the available document series into a popup table whose double-click opens the creation
 * dialog. Clicking or arrowing through the grid loads a report template into Plantilla, and
 * preview later prints with it. Grid row indexes are reused directly as tblGuia row indexes.
 */
package vista.gui.almacen.listado;

import Common.IdSeries;

import Components.ButtonColumn;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;
import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.BoxLayout;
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
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JasperPrint;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdGuia;
import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.frmNewGuiaremisionTransportista;
import vista.gui.almacen.frmNotaSalida;
import vista.gui.ventas.frmNewVentaDirecta;

/**
 * Internal frame whose title bar is collapsed, so it shows only the toolbar, the filter row and
 * the grid.
 */
public class frmListGuiaremisionTransportista extends JInternalFrame {
	JPopupMenu menu;
	JMenuItem m1;
	JMenuItem m2;
	JMenuItem m3;
	JMenuItem m4;
	private RTable tblGridSeries;   
	private ModelClass ModelSerie;
	private final JScrollPane jScrollDetalle;
	private ModelClass ModelCab;
	Gutil format=new Gutil();
	private LogGuiaventas LogG;
	private IdSistema IdS;
	
	/**
	 * Full rows of the last applied listing, with many more columns than the grid shows; read by
	 * row index in the print, void, edit and template handlers.
	 */
	private ListTableModel tblGuia;
	/**
	 * Most recently started listing worker; a worker whose done() sees another worker stored here
	 * discards its result.
	 */
	private SwingWorker ultimoListado;
	private LogCommon LogCom;
	ListTableModel tblSeries;
	
    private String Id_guiaventa;
    Gutil Format = new Gutil();
    private ResultSet rsGuia;
    private JasperPrint jasperPrint;	
	private ListTableModel tblPlantilla;
	private IdSeries IdSer;
	/**
	 * Report template path set by the per-row template worker; null when no active configuration
	 * matched the clicked row.
	 */
	private String Plantilla;
	private IdGuia IdG;
	private String Id_sucursal;
	private JButton btnEditar2;
	private JButton btnNuevo1;
	private JButton btnNuevo2;
	private JButton jButton1;
	private JButton jButton5;
	private JButton jButton9;
	private JPanel jPanel2;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JScrollPane jScrollPane1;
	private JToolBar jToolBar1;
	private JTable tblGrid;
	private JDateChooser txtFecDesde;
	private JDateChooser txtFecHasta;
	private JTextField txtFiltrar;

	/**
	 * Creates new form frmListGuiaremisionTransportista
	 */
	public frmListGuiaremisionTransportista() {
		initComponents();

		// The frame UI is cast so its north pane (the title bar) can be shrunk to zero size and
		// left without a border further down.
		BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
		this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,new Color(153,153,153)));
		
		tblGridSeries = new RTable();
		jScrollDetalle = new JScrollPane();
		tblGridSeries.setAutoResizeMode(tblGridSeries.AUTO_RESIZE_OFF);
		tblGridSeries.setSelectAllForEdit(true);
		tblGridSeries.setSelectAllForKeyEvent(true);
		jScrollDetalle.setViewportView(tblGridSeries);
		jScrollDetalle.setPreferredSize(new Dimension(370, 150));
		
		// The series model is installed on the popup table before the series worker runs, so that
		// worker's done() always has ModelSerie to fill.
		CabSeries();
		txtFecDesde.setDate(format.getDateOfDay());
		txtFecHasta.setDate(format.getDateOfDay());

		format.MetroTableUI(tblGrid,jScrollPane1);
		ui.getNorthPane().setPreferredSize(new Dimension(0,0));
		ui.getNorthPane().setBorder(null);

		UIManager.getBorder("InternalFrame.paletteBorder");
		UIManager.getBorder("InternalFrame.optionDialogBorder");

		menu = new JPopupMenu();
		menu.add(jScrollDetalle);
		menu.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,new Color(153,153,153)));

		getConfiguracionPlantilla();
		Action delete = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(rootPane, "oks");
			}
		};
		tblGrid.setAutoResizeMode(tblGrid.AUTO_RESIZE_OFF);
		// Column 0 of the grid is rendered as buttons with D as mnemonic; pressing one only shows
		// a message dialog.
		ButtonColumn buttonColumn = new ButtonColumn(tblGrid, delete, 0);
		buttonColumn.setMnemonic(KeyEvent.VK_D);

		// cabecera replaces the placeholder model from initComponents, so it has to run before the
		// first Listar fills ModelCab.
		cabecera();
		// Initial load uses op 3, so the empty filter text is combined with today's date in both
		// pickers.
		Listar(txtFiltrar.getText(),3);
		setJTexFieldChanged_filtrar(txtFiltrar);
		format.EnterGrid(tblGridSeries);
		
		// Double-clicking a series row in the popup starts a new waybill for that series.
		tblGridSeries.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt){
				nuevaguia(evt);
			}
		});
		format.MetroTableUI(tblGridSeries,jScrollDetalle);
	}

	/**
	 * Only a double click goes on to Nuevo; single clicks just select the series row that Nuevo
	 * reads.
	 */
	public void nuevaguia(MouseEvent evt){
		if(evt.getClickCount()==2){
			Nuevo();
		}
	}
	/**
	 * Builds the grid model with ten columns; column 9 holds the state id from result column 39
	 * and is hidden.
	 */
	private void cabecera() {
		ModelCab = new ModelClass();
		ModelCab.addColumn("Documento");
		ModelCab.addColumn("Fecha");
		ModelCab.addColumn("Distinatario");
		ModelCab.addColumn("Pto.Partida");
		ModelCab.addColumn("Pto.Llegada");
		ModelCab.addColumn("Ini.Traslado");
		ModelCab.addColumn("Motivo");
		ModelCab.addColumn("Documento");
		ModelCab.addColumn("G.Remitente");
		ModelCab.addColumn("Idestado");
		tblGrid.setModel(ModelCab);
		
		tblGrid.getColumnModel().getColumn(0).setPreferredWidth(130);
		tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
		tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
		tblGrid.getColumnModel().getColumn(3).setPreferredWidth(250);
		tblGrid.getColumnModel().getColumn(4).setPreferredWidth(250);
		tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
		tblGrid.getColumnModel().getColumn(6).setPreferredWidth(200);
		tblGrid.getColumnModel().getColumn(7).setPreferredWidth(120);
		tblGrid.getColumnModel().getColumn(8).setPreferredWidth(120);

		// The renderer is given column index 9, the hidden state column.
		tblGrid.setDefaultRenderer(Object.class,new RenderTelefono(9));

		Gutil.setOcultarColumnasJTable(tblGrid, new int[] { 9 });
	}
	
	
	/**
	 * Runs one listing query in the background. op 1 filters by text only, op 2 by client id and
	 * date range, and op 3 by text plus date range; every variant is capped at 100 rows.
	 */
	private void Listar(final String condicion, final int op) {

		SwingWorker work = new SwingWorker() {
			private ListTableModel resultado;

			@Override
			protected Object doInBackground() throws Exception {
				
				LogGuiaventas LogG = new LogGuiaventas(format.paramsDatabase());
				IdSistema IdS = new IdSistema();
				
				if (op==1) {
					// Single quotes are doubled before the filter text is embedded in the ilike
					// pattern. The three columns are concatenated, so the text may match across
					// them; an empty filter gives '%%', which matches every row whose
					// concatenation is non-null.
					IdS.setCondicion(" where id_empresa="+ format.getIdEmpresa()+" and doc_dictinatario||distinatario||documento ilike '%" + String.valueOf(condicion).replace("'", "''") + "%' limit 100");
				} else {
					if (op==2) {
						try {
							DateTime fec_desde = new DateTime(txtFecDesde.getDate());
							DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
							// An exception while reading the date pickers is logged, and the query
							// below still runs.
							IdS.setCondicion(" where id_empresa="+ format.getIdEmpresa()+" and  id_cliente ='" + String.valueOf(condicion).replace("'", "''") +"'  and fecha between '"
									+ fec_desde.getDate()+ "' and '"+ fec_hasta.getDate() + "' limit 100");
						} catch (Exception ex) {
							Logger.getLogger(frmListGuiaremisionTransportista.class.getName()).log(Level.SEVERE, null, ex);
						}
					}
					if (op==3) {
						try {
							DateTime fec_desde = new DateTime(txtFecDesde.getDate());
							DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
							// Casting fecha to date makes the range inclusive on whole days. With
							// both pickers on the same day, every row from that day qualifies
							// whatever its time.
							IdS.setCondicion(" where doc_dictinatario||distinatario||documento ilike '%" + String.valueOf(condicion).replace("'", "''") + "%' and id_empresa="+ format.getIdEmpresa()+
									"  and (fecha::date>= '" +fec_desde.getDate()+ "' and fecha::date<= '"+ fec_hasta.getDate() + "') limit 100");
						} catch (Exception ex) {
							Logger.getLogger(frmListGuiaremisionTransportista.class.getName()).log(Level.SEVERE, null, ex);
						}
					}	
				}
				resultado = LogG.v_guiaremisionTransportista(IdS);
				return resultado;
			}
			@Override 
			protected void done(){
				// Several listings can overlap, since each filter keystroke starts one. Only the
				// worker stored last may touch the grid, so a slow earlier query cannot overwrite
				// newer results.
				if (this != ultimoListado) {
					return;
				}
				tblGuia = resultado;
				String css= "<style type='text/css'>"
	              +".link {text-decoration: none;font-weight: bold;color:#000000;}"
                  +".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                  +"</style>"; 
				// The grid model is cleared before it is refilled, so rows from the previous
				// listing never stay behind.
				Gutil.limpiarDatos(tblGrid,ModelCab);
				 // Grid row i is built from tblGuia row i, and the handlers rely on that
				 // one-to-one index mapping.
				 for(int i=0;i<tblGuia.getRowCount();i++){
					 String cad_css="<html>"
							         +"<style type='text/css'>"
							         +".link {text-decoration: none;font-weight: bold;color:#000000;}"
							         +".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
							         +"</style>"
							         +"<span class='link_hover'>"
							         + tblGuia.getValueAt(i, 38) 
							         +"<span/>"
							         +"</html>";
					 String cad_r="<html>"
					             +"<style type='text/css'>"
							     +".link {text-decoration: none;font-weight: bold;color:#000000;}"
							     +".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
							     +"</style>"
							     +"<span class='link_hover'>"
							     + tblGuia.getValueAt(i,47)//grem
							     +"<span/>"
							     +"</html>";
					 // Columns 38 and 47 of the result are shown wrapped in HTML with the
					 // link_hover style (red and underlined); column 39 goes to the hidden state
					 // column.
					 ModelCab.addRow(new Object[]{
							 tblGuia.getValueAt(i, 0),
							 tblGuia.getValueAt(i, 1),
							 tblGuia.getValueAt(i, 2),
							 tblGuia.getValueAt(i, 3),
							 tblGuia.getValueAt(i, 4),
							 tblGuia.getValueAt(i, 5),
							 tblGuia.getValueAt(i, 6),
							 cad_css,
							 cad_r,
							 tblGuia.getValueAt(i, 39),
					 });
				 }
			}
		};
		// The worker is recorded before execute, so the staleness check in done() can already see
		// it.
		ultimoListado = work;
		work.execute();	
	}
	/**
	 * Four-column model for the series popup; only the branch column gets a wider preferred width.
	 */
	private void CabSeries() {
		ModelSerie = new ModelClass();
		ModelSerie.addColumn("Documento");
		ModelSerie.addColumn("Serie");
		ModelSerie.addColumn("Numero");
		ModelSerie.addColumn("Sucursal");
		tblGridSeries.setModel(ModelSerie);
		tblGridSeries.getColumnModel().getColumn(3).setPreferredWidth(200);
	}
    /**
     * The popup is shown relative to the frame first and then moved to the button's screen
     * position, 130 pixels higher, so it appears above the toolbar button.
     */
    private void showPopup(ActionEvent evt) {
        Component comp = (Component) evt.getSource();
        Point p = comp.getLocationOnScreen();
        menu.show(this, 0, 0);
        menu.setLocation(p.x, p.y-130);
    }	
	/**
	 * Loads the active series for document GRT and transaction '20' of the current company into
	 * tblSeries, then mirrors columns 1, 2, 3 and 5 into the popup table.
	 */
	private void getConfiguracionPlantilla() {
		SwingWorker work = new SwingWorker() {
			@Override
			protected ListTableModel  doInBackground() throws Exception {
				IdS = new IdSistema();
				LogCom = new LogCommon(format.paramsDatabase());
				IdS.setCondicion("where id_tranzaccion='20' AND Id_empresa="+ format.getIdEmpresa()+"   and id_estado =1 and documento='GRT'");
				tblSeries = LogCom.V_SERIESLIST(IdS);
				return tblSeries;
			}
			
			@Override
			protected void done(){
				// Rows are copied in order with no reordering, so a selected popup row index can
				// be used directly against tblSeries in Nuevo.
				Gutil.limpiarDatos(tblGridSeries,ModelSerie);
				 for(int i=0;i<tblSeries.getRowCount();i++){
					 ModelSerie.addRow(new Object[]{
							 tblSeries.getValueAt(i, 1),
							 tblSeries.getValueAt(i, 2),
							 tblSeries.getValueAt(i, 3),
							 tblSeries.getValueAt(i, 5),
					 });
				 }
			}
		};
		work.execute();
	}	
	
	/**
	 * Gathers the chosen series from tblSeries and opens the creation dialog, covering the main
	 * window with a busy glass pane while it is open.
	 */
	private void Nuevo(){
		DisabledGlassPane glassPane = new DisabledGlassPane();
		// The glass pane goes on the root pane of the main window panel, not on this frame, so the
		// whole application appears busy.
		JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
		glassPane.activate("Please Wait...");
		
		System.err.println("Row :"+tblGridSeries.getSelectedRow());
		System.err.println("Documento :"+tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 10).toString());
		// Payload for the dialog: the flag "1" followed by tblSeries columns 1, 2, 3, 4, 8 and 10
		// of the selected series row. The edit handler sends "2" with a different payload.
		ArrayList data=new ArrayList();
		data.add("1");
		data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
		data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
		data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 3));
		data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));//idsucursal
		data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 8));//tranzaccioIddoc
		data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 10));//es grt
		
		frmNewGuiaremisionTransportista v =new frmNewGuiaremisionTransportista(null, true,data);
		v.pack();
		v.setLocationRelativeTo(this);
		v.setVisible(true);
		// Once setVisible returns, the glass pane is removed and the list is reloaded with op 3,
		// so a newly saved waybill can appear.
		glassPane.deactivate();
		Listar(txtFiltrar.getText(),3);
	}
	
	/**
	 * Preview entry point; it warns when the listing is empty or nothing is selected, and
	 * otherwise prints the selected row using the id in result column 40.
	 */
	private void getPlantilla(){
		if(tblGuia.getRowCount()>0){
			if(tblGrid.getSelectedRowCount()>0){
				int row=tblGrid.getSelectedRow();
				Id_guiaventa=tblGuia.getValueAt(row, 40).toString();
				ValidaImpresion(Id_guiaventa);
			}
			else{
    	        JOptionPane.showMessageDialog(this,
                      "No ha seleccionado ningun registro",
                      "Alerta", JOptionPane.WARNING_MESSAGE);
			} 
		}else{
    	JOptionPane.showMessageDialog(this,
                  "No existe ningun registro en la Lista",
                  "Alerta", JOptionPane.WARNING_MESSAGE);
		}
	}
	/**
	 * Fetches the report rows for one document id; any exception is logged and null is returned.
	 */
	private ResultSet getResult(String IdG){
		ResultSet rs = null;
		try {
			   LogG = new LogGuiaventas(format.paramsDatabase());
			   IdS = new IdSistema();
			   // Quotes in the id are doubled before it is embedded in the condition.
			   IdS.setCondicion("where  id_documentoguia='"+String.valueOf(IdG).replace("'", "''")+"'");
			   rs = LogG.v_guiaremisionventa_r(IdS);
			
			 return rs;
		} catch (Exception ex) {
			   rs =null;
	           Logger.getLogger(frmNotaSalida.class.getName()).log(Level.SEVERE, null, ex);
	           return rs;
		}
	}
	 /**
	  * Opens its own database connection, fills the report parameters, runs the template held in
	  * Plantilla over the rows from getResult, and shows the viewer.
	  */
	 private void ValidaImpresion(String id_movimiento) {
		 
			
		   DataSet con=new DataSet();
	       con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
	       con.Conectarse();
	    	
	        Map parametro = new HashMap();
	        Locale locale = new Locale("en", "US");
	        Export report = new Export();
	        parametro.put("empresa", format.getEmpresa());
	        parametro.put("ruc", format.getRuc());
            parametro.put("direccion", format.getDireccion());        
            parametro.put("usuario", frmLogin.USUARIO);      
	        parametro.put("REPORT_CONNECTION", con);
	        // The connection is passed as a parameter and also set on the exporter, so the report
	        // and anything it queries can use it.
	        parametro.put("REPORT_LOCALE", locale);
	        
	        report.setConnection(con.getConecion());
	        // Plantilla comes from the template worker started by the last grid click or arrow
	        // key, and it is null if that lookup found no active configuration.
	        report.setInput(Plantilla);
	        report.setParameters(parametro);
	        report.setResult(getResult(id_movimiento));
	        report.loadReport();
	        report.setTitle("Guia de Remisión");
	        report.getReporView(this);
	        
	        // The connection is closed once getReporView returns.
	        con.CerrarConexion();
	}
	/**
	 * Reads the row's branch (column 11), receipt type (column 12) and series (column 29) and
	 * starts the template lookup for them. The receipt type goes through Integer.valueOf, so
	 * non-numeric text throws NumberFormatException.
	 */
	private void listDet(int row){	    
		     String serie = tblGuia.getValueAt(row, 29).toString();
		     String tipcomp = tblGuia.getValueAt(row, 12).toString();
		     String documento = tblGuia.getValueAt(row, 13).toString();
		     String id_sucursal = tblGuia.getValueAt(row, 11).toString();
			 getConfiguracionPlantilla(id_sucursal,serie,Integer.valueOf(tipcomp));
	}
 	/**
 	 * Looks up the active series configuration matching branch, receipt type and series. Plantilla
 	 * is overwritten when the worker finishes, so a preview started before then prints with the
 	 * previous template.
 	 */
 	private void getConfiguracionPlantilla(final String  id_sucursal,final String serie,final int comprobante) {
		SwingWorker work = new SwingWorker() {
			@Override
			protected ListTableModel  doInBackground() throws Exception {
				IdSer = new IdSeries();
				LogCom = new LogCommon(format.paramsDatabase());
				IdSer.setCondicion("where id_sucursal="+Integer.valueOf(id_sucursal)+" and id_comprobante ="+comprobante+" and serie='"+String.valueOf(serie).replace("'", "''")+"' and  id_estado =1");
			    tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
				return tblPlantilla;
			}	
			@Override
			protected void done(){
				 // Only the first matching row is used, and its column 4 is taken as the template.
				 if(tblPlantilla.getRowCount()>0){
					 Plantilla = tblPlantilla.getValueAt(0, 4).toString();
				 }else{
					 Plantilla = null; 
				 }
			}
		};
		work.execute();
	}
 	/**
 	 * Voids the selected waybill by sending its guide id (column 10) and branch (column 11) with
 	 * state 7. The caller checks first that a row is selected.
 	 */
 	private void Anular(){
		IdG = new IdGuia();
		LogG = new LogGuiaventas(format.paramsDatabase());
		int row=tblGrid.getSelectedRow();
		Id_guiaventa=tblGuia.getValueAt(row, 10).toString();
		Id_sucursal=tblGuia.getValueAt(row, 11).toString();
		IdG.setId_guia(Integer.valueOf(Id_guiaventa));
		IdG.setId_sucursal(Integer.valueOf(Id_sucursal));
		IdG.setId_estado(7);
		Object[] obj = LogG.Anular(IdG);
		// Anular returns an array whose first element is "Ok" on success; otherwise the whole
		// array is handed to MessageBox for display.
		if(obj[0].equals("Ok")){
			format.Message(this, "Aviso", "Proceso efectuado con exito", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
		}else{
			format.MessageBox(this, "Aviso", obj, JOptionPane.INFORMATION_MESSAGE).setVisible(true);
		}
 	}

	@SuppressWarnings("unchecked")
	private void initComponents() {

		jPanel2 = new JPanel();
		jPanel5 = new JPanel();
		jPanel6 = new JPanel();
		txtFiltrar = new JTextFieldHint(new JTextField(),"buscar", "Ingrese el Criterio de Búsqueda...",1);
		jPanel4 = new JPanel();
		txtFecDesde = new JDateChooser();
		txtFecHasta = new JDateChooser();
		jButton1 = new JButton();
		jScrollPane1 = new JScrollPane();
		tblGrid = new JTable();
		jToolBar1 = new JToolBar();
		btnNuevo2 = new JButton();
		btnEditar2 = new JButton();
		btnNuevo1 = new JButton();
		jButton9 = new JButton();
		jButton5 = new JButton();

		

		setBorder(null);
		setTitle("Guia de Remision Transportista");

		jPanel2.setMinimumSize(new Dimension(100, 200));
		jPanel2.setPreferredSize(new Dimension(742, 300));
		jPanel2.setLayout(new BorderLayout());

		jPanel5.setPreferredSize(new Dimension(738, 32));
		jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

		jPanel6.setPreferredSize(new Dimension(400, 20));
		jPanel6.setLayout(new BorderLayout());
		jPanel6.add(txtFiltrar, BorderLayout.CENTER);
		jPanel5.add(jPanel6);

		jPanel4.setPreferredSize(new Dimension(400, 10));
		// jPanel4 has a null layout, so the date pickers and the query button are placed only by
		// their setBounds values.
		jPanel4.setLayout(null);
		jPanel4.add(txtFecDesde);
		txtFecDesde.setBounds(50, 0, 110, 30);
		jPanel4.add(txtFecHasta);
		txtFecHasta.setBounds(170, 0, 100, 30);

		jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
		jButton1.setText("Consultar");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel4.add(jButton1);
		jButton1.setBounds(270, 0, 100, 30);
		jPanel5.add(jPanel4);
		jPanel2.add(jPanel5, BorderLayout.PAGE_START);

		// Placeholder model only; cabecera installs the real one from the constructor.
		tblGrid.setModel(new DefaultTableModel(
				new Object[][] { { null, null, null, null },
						{ null, null, null, null }, { null, null, null, null },
						{ null, null, null, null }, }, new String[] {
						"Title 1", "Title 2", "Title 3", "Title 4" }));
		tblGrid.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				tblGridMouseClicked(evt);
			}
		});
		tblGrid.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				tblGridKeyReleased(evt);
			}
		});
		jScrollPane1.setViewportView(tblGrid);

		jPanel2.add(jScrollPane1, BorderLayout.CENTER);

		getContentPane().add(jPanel2, BorderLayout.CENTER);

		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setBorderPainted(false);
		jToolBar1.setPreferredSize(new Dimension(606, 30));

		btnNuevo2.setIcon(new ImageIcon(getClass().getResource( "/res/iconos/var/24x24/add_page.png"))); // NOI18N
		btnNuevo2.setText("NUEVO->F2");
		btnNuevo2.setFocusable(false);
		btnNuevo2.setHorizontalTextPosition(SwingConstants.RIGHT);
		btnNuevo2.setVerticalAlignment(SwingConstants.TOP);
		btnNuevo2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnNuevo2ActionPerformed(evt);
			}
		});
		jToolBar1.add(btnNuevo2);

		btnEditar2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
		btnEditar2.setText("Modificar->F5  ");
		btnEditar2.setFocusable(false);
		btnEditar2.setHorizontalTextPosition(SwingConstants.RIGHT);
		btnEditar2.setVerticalAlignment(SwingConstants.TOP);
		btnEditar2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnEditar2ActionPerformed(evt);
			}
		});
		jToolBar1.add(btnEditar2);

		btnNuevo1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
		btnNuevo1.setText("Anular");
		btnNuevo1.setHorizontalTextPosition(SwingConstants.RIGHT);
		btnNuevo1.setVerticalAlignment(SwingConstants.TOP);
		btnNuevo1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnNuevo1ActionPerformed(evt);
			}
		});
		jToolBar1.add(btnNuevo1);

		jButton9.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
		jButton9.setText("Vista Previa ");
		jButton9.setFocusable(false);
		jButton9.setHorizontalTextPosition(SwingConstants.RIGHT);
		jButton9.setVerticalAlignment(SwingConstants.TOP);
		jButton9.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton9ActionPerformed(evt);
			}
		});
		jToolBar1.add(jButton9);

		jButton5.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
		jButton5.setText("Salir->Esc");
		jButton5.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jButton5.setFocusable(false);
		jButton5.setHorizontalTextPosition(SwingConstants.RIGHT);
		jButton5.setVerticalAlignment(SwingConstants.TOP);
		jButton5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}
		});
		jToolBar1.add(jButton5);

		getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

		pack();

	}

	/**
	 * A single click loads the template for the clicked row.
	 */
	private void tblGridMouseClicked(MouseEvent evt) {
     if(evt.getClickCount()==1){
     	listDet(tblGrid.getSelectedRow());
     }
	}

	private void tblGridKeyReleased(KeyEvent evt) {
     // Handled on key release, after the up or down arrow has already moved the selection, so
     // listDet receives the new row.
     if(evt.getKeyCode()==KeyEvent.VK_UP||evt.getKeyCode()==KeyEvent.VK_DOWN){	 
      	listDet(tblGrid.getSelectedRow());
     }
	}

	private void btnNuevo2ActionPerformed(ActionEvent evt) {
    showPopup(evt);
	}

	/**
	 * Opens the dialog in edit mode with "2" and a key made by joining the text of columns 10 and
	 * 11. For example, guide 15 at branch 3 gives "153". The list is not reloaded afterwards.
	 */
	private void btnEditar2ActionPerformed(ActionEvent evt) {
		int row=tblGrid.getSelectedRow();
		ArrayList data=new ArrayList();
		data.add("2");
		data.add(tblGuia.getValueAt(row, 10).toString()+tblGuia.getValueAt(row, 11).toString());
		
		frmNewGuiaremisionTransportista v =new frmNewGuiaremisionTransportista(null, true,data);
		v.pack();
		v.setLocationRelativeTo(this);
		v.setVisible(true);
	}

	private void btnNuevo1ActionPerformed(ActionEvent evt) {
    // Voiding asks for confirmation and runs only on YES; with no selection an error message is
    // shown instead.
    if (tblGrid.getSelectedRowCount() > 0) {
	String message = "<HTML>¿Está seguro que desea anular el documento de  venta ?\n confirmación requerida";
	int op = JOptionPane.showConfirmDialog(new JInternalFrame(),message);
	if (op == JOptionPane.YES_OPTION) {
		Anular();
	}
		} else {
			JOptionPane.showMessageDialog(rootPane,
					"Seleccione un registro para realizar este proceso",
					"Aviso", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void jButton9ActionPerformed(ActionEvent evt) {
    getPlantilla();
	}

	private void jButton5ActionPerformed(ActionEvent evt) {
		try {
			// Closing can be vetoed by a listener; a veto is only logged and the frame stays open.
			this.setClosed(true);
		} catch (PropertyVetoException ex) {
			Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE,null, ex);
		}
	}

	private void jButton1ActionPerformed(ActionEvent evt) {
		// The query button ignores the filter text: an empty pattern with op 3 lists the date
		// range alone.
		Listar("",3);	
	}
   /**
    * Registers a listener that refilters on every insert or removal in the filter field.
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
   private void printIt(DocumentEvent documentEvent) {
		DocumentEvent.EventType type = documentEvent.getType();

		// CHANGE events report attribute changes, not text changes, so they trigger no query.
		if (type.equals(DocumentEvent.EventType.CHANGE)) {

		} else if (type.equals(DocumentEvent.EventType.INSERT)) {
			txtChanged();
		} else if (type.equals(DocumentEvent.EventType.REMOVE)) {
			txtChanged();
		}
	}
	private void txtChanged() {
		// Typing uses op 1, which searches by text without the date range, unlike the query button
		// and the initial load.
		Listar(txtFiltrar.getText(),1);
	}

}
