/*
 * Shows sales orders waiting to be invoiced, lets the user pick a carrier for each one, then
 * invoices the checked orders under one new dispatch record; it can also print two report sheets.
 * The constructor builds two tables, the left route list (tblRuta, backed by ModelZona) and the
 * right order grid (tblGrid, backed by ModelCab). It also loads the combo boxes and attaches a
 * listener to the grid's model. Buscar fills ModelCab in a background worker through CargarCliete.
 * Typing a carrier id in column 8 makes the listener look up the name and write it into column 9.
 * Generar Facturas calls Facturar, which first calls Despacho for a dispatch id and then sends
 * every checked row to LogCotizacion, writing each outcome into column 12. Many methods reassign
 * the fields IdC, LogC, IdS and LogS.
 */
package vista.gui.ventas;

import Common.LPersonal;
import Common.LTransportista;

import Components.ComboBox.ComboBoxModel;
import Components.JComboCheckBox.JComboCheckBox;
import Components.RTable;
import Components.os.Export;

import Reportes.ventas.frmVentasXporducto;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdTransportista;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogSector;
import sysgrif.logic.mantenimiento.LogTransportista;
import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

import vista.gui.listados.frmSearchTransportista;

/**
 * Internal frame with its title bar hidden; the order grid relies on fixed column positions that
 * Cabecera, CargarCliete, the model listener and Facturar must all agree on.
 */
public class frmNewfacturarPedidosPendientes extends JInternalFrame {
    
    /**
     * Helper for database parameters, today's date, store and company ids, money formatting and
     * table styling.
     */
    Gutil format = new Gutil();
    /**
     * Model of the order grid, with 13 columns. Index 0 is the check flag, 8 the carrier id, 9 the
     * carrier name, 11 the order id passed to invoicing and 12 the per-row status.
     */
    private ModelClass ModelCab;
    /**
     * Carrier list shown in cmbCobrador, loaded by LTransportista.cboTransportista().
     */
    private ComboBoxModel cboCobrador;
    /**
     * Staff list shown in cmbVendedor; its selected value goes into the report filters, the order
     * search and the dispatch record.
     */
    private ComboBoxModel cboVendedor;
    /**
     * Reassigned by getResult, getResultDespacho and Facturar; CargarCliete uses its own local of
     * the same name instead.
     */
    private LogCotizacion LogC;
    /**
     * Same as LogC: getResult, getResultDespacho and Facturar each replace it before use.
     */
    private IdCotizacion IdC;
    /**
     * Assigned once in the constructor to an RTable subclass that controls which cells edit and
     * how.
     */
    private final RTable tblGrid;
    private EUsuario ListUsuario;
    /**
     * Not the same as cmbzona, the zone combo placed in jPanel8; the two names differ only in
     * letter case.
     */
    JComboCheckBox cmbZona;
    /**
     * Model of tblRuta, with columns S, Ruta, Id and IdEstado; the last two are hidden.
     */
    private ModelClass ModelZona;
    /**
     * Shared by listarZona and listar; each background run replaces it with a new instance.
     */
    private IdSistema IdS;
    private LogSector LogS;
    /**
     * Sector rows for one zone, read by listar's done() to refill ModelZona.
     */
    private ListTableModel tblUbigeo;
    /**
     * Built from tblZona in listarZona's done(); cmbzonaActionPerformed reads its selected value
     * as the zone id.
     */
    private ComboBoxModel cboZona;
    /**
     * Zone rows fetched by listarZona; the first two columns of each row feed cboZona.
     */
    private ListTableModel tblZona;
    /**
     * Request object for Despacho, recreated on every call.
     */
    private IdFacturacion IdF;
    private LogFacturacion LogF;

   
    /**
     * Order matters here. initComponents must run first so ScrollPaneList and the date pickers
     * exist. Cabecera must create the columns before the icon renderer (column 9) and the editor
     * (column 8) are attached. tableChangDetalle attaches its listener to the model Cabecera set,
     * so a later setModel on tblGrid would drop that listener.
     */
    public frmNewfacturarPedidosPendientes() {
         
        initComponents();
        
        // The cast assumes a Basic look-and-feel UI. A north pane of zero size hides the title
        // bar, so the frame has no caption or window buttons.
        BasicInternalFrameUI ui=(BasicInternalFrameUI)this.getUI(); 
        ui.getNorthPane().setPreferredSize(new Dimension(0,0)); 
        // A matte border of zero width removes the frame border; panels 3, 4 and 8 each get a
        // one-pixel grey line along the bottom only.
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        jPanel3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        jPanel4.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        jPanel8.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        // Takes the first user from LUsuario.Usuario(). If that collection is empty, next() throws
        // NoSuchElementException and the frame cannot be built. The user's id is later stored on
        // the dispatch and on each invoice.
        ListUsuario=LUsuario.Usuario().iterator().next();
        /*Inicializando la Tabla de Resultados */
        this.tblGrid = new RTable(){                
            @Override
           public boolean isCellEditable(int row, int column) {
                // Only columns 0, 8 and 9 accept edits: the check flag, the carrier id and the
                // carrier name cell. Zona, dates, totals, the hidden id and the status column stay
                // read-only.
                if(column==10 || column==1 || column==2 || column==3 || column==4 || column==5 || column==6 || column==7 || column==11 || column==12 )
                    return false;
               return true;
            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend); 
                    // The two-argument editCellAt passes a null event to the override below, so
                    // the text is selected right away.
                    if (editCellAt(rowIndex, columnIndex)) {
                        Component editor = getEditorComponent();
                        editor.requestFocusInWindow();
                     }
                } catch (Exception ex ) {
                    Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
                    System.err.println("Codigo de error : " + ex.getMessage());
                }
           }
           @Override
           public boolean editCellAt(int row, int column, EventObject e) {
                 if (row < 0 || row >= getRowCount() || column < 0 || column >= getColumnCount())
                    {
                        System.err.println("No existe Ningun registro");
                        return false;
                    }
                    if (!isCellEditable(row, column))
                        return false;
                    // cellEditor is JTable's current editor; stopCellEditing returns false when it
                    // cannot accept its current value.
                    if (cellEditor != null && !cellEditor.stopCellEditing())
                        return false;
                    boolean result=super.editCellAt(row, column, e);
                    final Component editor=getEditorComponent();
                    // Only text editors get their content selected; a checkbox editor in column 0
                    // passes through unchanged.
                    if (editor == null || !(editor instanceof JTextComponent)) 
                    {
                    }
                    else 
                    {
                        // With no event the selection happens now. When a mouse or key event
                        // started the edit, selectAll is queued with invokeLater and runs after
                        // that event has been handled.
                        if (e == null) 
                        {
                            ((JTextComponent)editor).selectAll();                       
                        } 
                        else 
                        {                         
                            SwingUtilities.invokeLater(new Runnable() 
                            {
                                public void run() 
                                {
                                    ((JTextComponent)editor).selectAll();
                                }
                            });
                        }
                    }
                    System.err.println("Result :"+result);
                    return result;
                    
           }
             
           
           @Override
           public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ( (JTextField)c ).selectAll();
                }
                 return c;
            }
        };
       // The custom grid replaces whatever the builder put in ScrollPaneList, and styling is
       // applied to both the grid and its scroll pane.
       ScrollPaneList.setViewportView(tblGrid);
       this.format.MetroTableUI(this.tblGrid, this.ScrollPaneList);
       // With auto-resize off, the preferred widths set in Cabecera are kept and the grid scrolls
       // horizontally instead of squeezing columns.
       this.tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       this.tblGrid.setSelectAllForEdit(true);
       this.tblGrid.setSelectAllForKeyEvent(true);
       this.tblGrid.setRowSelectionAllowed(true);
       //Instaciando la Cabezera del Grid
       this.Cabecera();
       // All four date pickers start on today's date from the helper.
       this.txtFechaDesde.setDate(this.format.getDateOfDay());
       this.txtFechaHasta.setDate(this.format.getDateOfDay());
       this.txtFechaReparto.setDate(this.format.getDateOfDay());
       txtFechaActual.setDate(this.format.getDateOfDay());
       Vector v=new Vector();
       v.add(new javax.swing.JCheckBox("Brussels",false));
       v.add(new javax.swing.JCheckBox("Paris",false));
       v.add(new javax.swing.JCheckBox("London",false));
       v.add(new javax.swing.JCheckBox("New York",false));
       v.add(new javax.swing.JCheckBox("Detroit",false));
       v.add(new javax.swing.JCheckBox("San Francisco",false));   

       cmbZona=new JComboCheckBox(v);
       cmbZona.setBounds(170, 2, 170, 25);
       
       // Replaces the builder's placeholder items in cmbVendedor and cmbCobrador; unlike the zone
       // list, this load runs directly in the constructor.
       this.LLenarVendedores();
       this.CabZonas();
       // Column 9 draws an icon beside its text; DefaultTableCellRenderer shows both the icon and
       // the value's string.
       DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
       seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/shoping24.png"))); // NOCI18N
       this.tblGrid.getColumnModel().getColumn(9).setCellRenderer(seleccione);       
       // Attaches the listener that turns a typed carrier id into a name.
       this.tableChangDetalle();
       this.RendererPrefs();
       this.format.MetroTableUI(this.tblRuta, jScrollPane2);
       // The zone combo gets its real items later, when the background worker finishes.
       this.listarZona();
    }
    /**
     * Sets up the route table, with a check column and a route name visible. Id and IdEstado are
     * hidden by Gutil.setOcultarColumnasJTable but still hold the values listar adds. Column 0 is
     * marked through ModelClass.setEditable, the same call Cabecera uses.
     */
    private void CabZonas(){
         ModelZona=new ModelClass();
         ModelZona.addColumn("S");
         ModelZona.addColumn("Ruta");
         ModelZona.addColumn("Id");  
         ModelZona.addColumn("IdEstado");  
         this.tblRuta.setModel(ModelZona);
         ModelZona.setEditable(0);
         this.tblRuta.getColumnModel().getColumn(0).setPreferredWidth(40);
         this.tblRuta.getColumnModel().getColumn(1).setPreferredWidth(160);
         Gutil.setOcultarColumnasJTable(tblRuta, new int[]{2,3});    
         this.tblRuta.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    
    
    /**
     * Fetches zones off the event thread and fills cmbzona in done(), which Swing runs on the
     * event thread. The condition leaves out any zone whose name contains NO PRECISA in any letter
     * case, since ilike is PostgreSQL's case-insensitive LIKE.
     */
    private void listarZona(){       
         SwingWorker work= new SwingWorker(){
             @Override
             protected Object doInBackground() throws Exception {
                IdS=new IdSistema();
                LogS=new LogSector(format.paramsDatabase());
                IdS.setCondicion("where   zona not ilike '%NO PRECISA%'");
                tblZona=LogS.v_zona(IdS);
                return tblZona;
             }

             @Override
             protected void done() {
                cboZona=new ComboBoxModel(); 
                 for (int i = 0; i < tblZona.getRowCount(); i++) {
                     // Add takes the first and second columns of each zone row;
                     // cmbzonaActionPerformed later passes getSelectedValue() to listar as
                     // id_zona.
                     cboZona.Add(tblZona.getValueAt(i, 0), tblZona.getValueAt(i, 1));
                }               
                 // Swapping the model here is what replaces the builder's four placeholder items.
                 cmbzona.setModel(cboZona);
             }
         };
         work.execute();
    }
    
    /**
     * Lists the sectors of one zone. condicion is placed unquoted after id_zona=, so it must be
     * the numeric zone id taken from cboZona, and the same NO PRECISA exclusion applies.
     */
    private void listar(String condicion){
        SwingWorker work= new SwingWorker(){
             @Override
             protected Object doInBackground() throws Exception {
                IdS=new IdSistema();
                LogS=new LogSector(format.paramsDatabase());
                IdS.setCondicion("where id_zona="+condicion+" and  zona not ilike '%NO PRECISA%'");
                tblUbigeo=LogS.v_zona_sector(IdS);
                return tblUbigeo;
             }

             @Override
             protected void done() {
                // Clears the previous zone's sectors so choosing another zone replaces the list
                // instead of appending to it.
                ModelZona.removeAllRows();
                for (int i = 0; i < tblUbigeo.getRowCount(); i++) {
                    // Each sector row starts unchecked, shows result column 2 as its name, keeps
                    // result column 0 as Id, and gets IdEstado 1. For example, a result row whose
                    // column 0 is 7 becomes {false, name, 7, 1}.
                    ModelZona.addRow(new Object[]{false,tblUbigeo.getValueAt(i, 2),tblUbigeo.getValueAt(i, 0),1});
                }                      
             }
         };
         work.execute();
    }
    
    /**
     * The vendor and carrier combos must be filled before any search, report or invoice, because
     * those read cboVendedor's selected value.
     */
    private void LLenarVendedores() {
        cboVendedor=LPersonal.CboColaborador();
        cboCobrador=LTransportista.cboTransportista();
        cmbVendedor.setModel(cboVendedor);
        cmbCobrador.setModel(cboCobrador);
    }
    /**
     * Defines the 13 grid columns in the order every other method indexes them. Only columns 0 to
     * 9 get a preferred width; Opciones, IdPedido and Estado keep the table default. Columns 0 and
     * 8 are marked through ModelClass.setEditable, and the grid's own isCellEditable also decides
     * editing.
     */
    private void Cabecera(){
        ModelCab=new ModelClass();
        ModelCab.addColumn("S");
        ModelCab.addColumn("Zona");
        ModelCab.addColumn("Distrito");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Nro.Pedido");
        ModelCab.addColumn("Cliente");
        ModelCab.addColumn("M");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("Id");
        ModelCab.addColumn("Repartidor");
        ModelCab.addColumn("Opciones");  
        ModelCab.addColumn("IdPedido");
        ModelCab.addColumn("Estado");  
        this.tblGrid.setModel(ModelCab);
        ModelCab.setEditable(0);
        ModelCab.setEditable(8);
        this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(150);
        this.tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        this.tblGrid.getColumnModel().getColumn(4).setPreferredWidth(120);
        this.tblGrid.getColumnModel().getColumn(5).setPreferredWidth(300);       
        this.tblGrid.getColumnModel().getColumn(6).setPreferredWidth(40);
        this.tblGrid.getColumnModel().getColumn(7).setPreferredWidth(80);
        this.tblGrid.getColumnModel().getColumn(8).setPreferredWidth(60);
        this.tblGrid.getColumnModel().getColumn(9).setPreferredWidth(200);
    }
     /**
      * Walks every column but acts only at index 8. There it installs a right-aligned text editor
      * that starts on a single click and filters keystrokes through KeyTypedNumber.
      */
     private void RendererPrefs(){
        for (int idx = 0; idx < this.tblGrid.getColumnCount(); idx++) {
              if(idx==8){
                JTextField txtCod=new JTextField();
                txtCod.addKeyListener(new java.awt.event.KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                       KeyTypedNumber(evt);
                    }
                });
                // The focus listener only prints the selected row index; it changes no state.
                txtCod.addFocusListener(new FocusAdapter(){
                    @Override
                    public void focusGained(FocusEvent evt) {
                        try {
                             int indice =tblGrid.getSelectedRow();
                             System.err.println("Indice : " + indice);
                        } catch (Exception ex) {
                            Logger.getLogger(frmNewfacturarPedidosPendientes.class.getName()).log(Level.SEVERE, null, ex);
                              System.err.println(":::" + ex.getMessage());
                        } 
                    }
             
                });
                txtCod.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod=new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                this.tblGrid.getColumnModel().getColumn(idx).setCellEditor(cellCod);
               
              }
        }
    }
     
      /**
       * Listens for cell updates on ModelCab. When column 8 changes, it looks up the carrier and
       * writes the name into column 9 of the selected row. The lookup runs on the event thread, so
       * the grid waits for the database. Writing column 9 raises another UPDATE, but the column 8
       * test ignores it, so there is no loop. Rows added by CargarCliete raise INSERT events,
       * which the switch skips.
       */
      private void tableChangDetalle() {
         tblGrid.getModel().addTableModelListener(new TableModelListener() {
                @Override
                public void tableChanged(TableModelEvent e) {
                    TableModel model =(TableModel )e.getSource();
                    switch(e.getType()){
                           case TableModelEvent.UPDATE:
                                 // Uses the selected row, not e.getFirstRow(); this matches
                                 // because editing column 8 happens on the row changeSelection
                                 // just selected.
                                 int row=tblGrid.getSelectedRow();
                                 int column=e.getColumn();  
                                 if(column==8){
                                     String id_repartido=model.getValueAt(row, 8).toString();
                                     // A cleared cell becomes "0", which matches no carrier and so
                                     // produces the not-found message.
                                     if(Gutil.isBlank(id_repartido)){
                                        id_repartido="0";
                                     }
                                     Map<String,Object> result=ListarTransportista(id_repartido,row);
                                     // An empty map means no carrier was found;
                                     // ListarTransportista has already written the message into
                                     // column 9.
                                     if(result.size()>0){
                                        model.setValueAt(result.get("Name"), row, 9);
                                     }                                  
                                 }                                 
                             break;
                     }              
                }
        });
    }
     
    /**
     * Looks up one carrier by id and returns a map with Id, Document and Name taken from columns 0
     * to 2 of the first row found. If nothing matches, it writes "No existe el Transportista" into
     * column 9 of row and returns an empty map.
     */
    private Map<String,Object> ListarTransportista(String doc_transportista,int row){
        Map<String,Object> result=new HashMap<>();
        // solo se aceptan ids numericos en la condicion
        if(!doc_transportista.matches("\\d+")){
            doc_transportista="0";
        }
        IdTransportista IdT=new IdTransportista();
        LogTransportista LogT=new LogTransportista(format.paramsDatabase());
        IdT.setCondicion("where id_transportista="+doc_transportista+"");
        ListTableModel tblTrasn=LogT.v__transportista(IdT);
        if(tblTrasn.getRowCount()>0){
            result.put("Id",tblTrasn.getValueAt(0, 0).toString());   
            result.put("Document",tblTrasn.getValueAt(0, 1).toString());
            result.put("Name",tblTrasn.getValueAt(0, 2).toString());      
        }else{
            ModelCab.setValueAt("No existe el Transportista", row,9);
        }  
        return result;
    }
    
    /**
     * Opens the carrier search dialog modally, so the next lines run only after it closes. The map
     * is filled from f.data only when the dialog sets op to 1; otherwise it comes back empty.
     */
    private Map<String,Object> SeleccionarTransportista(){
        Map<String,Object> result=new HashMap<>();
        frmSearchTransportista f=new frmSearchTransportista(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if(f.op==1){
            result.put("Id",f.data.get(0).toString());
            result.put("Document",f.data.get(1).toString());
            result.put("Name",f.data.get(2).toString());
        }   
        return result;
    }
    
    /**
     * Filters the carrier id editor by ASCII code. It consumes codes 1 to 43, 45, 47, 58 to 96 and
     * 97 to 129, which covers letters, most symbols and control characters. Digits 48 to 57 pass.
     * So do ',' (44) and '.' (46), and ListarTransportista then turns any such value into "0".
     */
    private void KeyTypedNumber(java.awt.event.KeyEvent evt) { 
            int k = (int) evt.getKeyChar();
             if (k >= 97 && k <= 129 || k >= 58 && k <= 96 || k==47 || k==45 || k >= 1 && k <= 43) { // numeros
              evt.consume();
           }
    }
    /**
     * Builds the row source for the pre-load report. The filter is limited to the selected vendor
     * when rdbVendedor is on, and has no filter otherwise. Any exception is logged and null is
     * returned, and that null then goes to the report as its result.
     */
    private ResultSet getResult(){
         ResultSet rs=null;
         try {
            IdC=new IdCotizacion();
            LogC=new LogCotizacion(format.paramsDatabase());
            if(rdbVendedor.isSelected()){
              IdC.setCondicion(" where id_vendedor='"+cboVendedor.getSelectedValue()+"'");  
            }else{
              IdC.setCondicion("");  
            }            
            rs=LogC.v_pre_orden_carga(IdC);                               
        } catch (Exception ex) {
            rs=null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
         
        return rs;
    }
    
  /**
   * Builds the row source for the definitive dispatch report. It uses the Desde and Hasta dates,
   * the store id and the selected vendor. If no vendor is selected, toString() throws, the catch
   * logs it, and null is returned.
   */
  private ResultSet getResultDespacho(){
         ResultSet rs=null;
         try {
            IdC=new IdCotizacion();
            LogC=new LogCotizacion(format.paramsDatabase());
            DateTime desde=new DateTime(this.txtFechaDesde.getDate());
            DateTime hasta=new DateTime(this.txtFechaHasta.getDate());
            IdC.setFecha_ini(desde.getDate());
            IdC.setFecha_fin(hasta.getDate());
            IdC.setId_sucursal(Integer.valueOf(format.getIdTienda()));
            IdC.setId_vendedor(cboVendedor.getSelectedValue().toString());
            if(rdbVendedor.isSelected()){
              IdC.setCondicion("where id_vendedr="+cboVendedor.getSelectedValue());  
            }            
            rs=LogC.fn_despacho_almacen_definitivo(IdC);                               
        } catch (Exception ex) {
            rs=null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
         
        return rs;
    }
   
   /**
    * Prints the pre-load sheet. It opens a DataSet connection from the Conexion settings and
    * passes it both as the report connection and as REPORT_CONNECTION. It sets the company, tax
    * id, user and an en_US REPORT_LOCALE, and feeds the rows from getResult. The connection stays
    * open until getReporView returns and is closed after that, so the report must finish using it
    * by then.
    */
   private void ValidaImprecion(){
        DataSet con=new DataSet();
        con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);                   
        con.Conectarse();    
        Map parametro=new HashMap();    
        Locale locale = new Locale("en", "US");      
        Export report=new Export();
        parametro.put("empresa",format.getEmpresa());
        parametro.put("ruc",format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\almacen\\Reportes\\PreOrderCarja.jasper");
        report.setParameters(parametro);
        report.setResult(getResult());                      
        report.loadReport();
        report.getReporView(this);   
         con.CerrarConexion();
    
    }
   
  /**
   * Same sequence as ValidaImprecion, but for the definitive load order: a different template and
   * rows from getResultDespacho, closing the connection once the view call returns.
   */
  private void ValidaImprecionDespacho(){
        DataSet con=new DataSet();
        con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);                   
        con.Conectarse();    
        Map parametro=new HashMap();    
        Locale locale = new Locale("en", "US");      
        Export report=new Export();
        parametro.put("empresa",format.getEmpresa());
        parametro.put("ruc",format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\almacen\\Reportes\\orden_carga_definitiva.jasper");
        report.setParameters(parametro);
        report.setResult(getResultDespacho());                      
        report.loadReport();
        report.getReporView(this);   
         con.CerrarConexion();
    
    }
    
   /**
    * Creates one dispatch header, with op 1 and id 0. It uses the Reparto date, the selected
    * vendor, the current user and the store. It returns obj[1] as text only when obj[0] equals
    * "Ok". Any other reply or any exception returns null, and Facturar then invoices nothing.
    */
   private String Despacho(){
       String IdDespacho=null;
       try {
           IdF=new IdFacturacion();
           LogF=new LogFacturacion(format.paramsDatabase());
           IdF.setOp(1);
           IdF.setIdDespacho(0L);
           IdF.setFechaDespacho(new DateTime(txtFechaReparto.getDate()).getDate());
           IdF.setId_vendedor(cboVendedor.getSelectedValue().toString());
           IdF.setId_usuario(ListUsuario.getId_usuario());
           IdF.setId_sucursal(Integer.valueOf(format.getIdTienda()));
           Object[] obj=LogF.GenerarDespacho(IdF);
           if(obj[0].equals("Ok")){
               IdDespacho=obj[1].toString();
           }
       } catch (Exception ex) {
           Logger.getLogger(frmNewfacturarPedidosPendientes.class.getName()).log(Level.SEVERE, null, ex);
       }
       
       return IdDespacho;
   }
     
    /**
     * Invoices the checked rows in grid order under the dispatch id from Despacho. Each row sends
     * its order id (column 11), its carrier id (column 8), the Reparto date, the store, the user
     * and the dispatch id. The row's status cell then shows "Facturado", the returned message, or
     * "Error: " with the exception text. It runs on the event thread, so the frame waits until
     * every row is done.
     */
    private void Facturar(){
      String IdDespacho=Despacho();
      System.err.println("::IdDespacho::"+IdDespacho);
      // When Despacho fails, nothing is invoiced and no message is shown.
      if(IdDespacho!=null){
          for (int i = 0; i < ModelCab.getRowCount(); i++) {
                // A row counts as checked only when its column 0 value prints as "true";
                // Boolean.valueOf treats anything else as false.
                if(Boolean.valueOf(ModelCab.getValueAt(i, 0).toString())){
                    try {
                        LogC=new LogCotizacion(format.paramsDatabase());
                        IdC=new IdCotizacion();
                        DateTime fecha=new DateTime(txtFechaReparto.getDate());
                        IdC.setFecha(fecha.getDate());
                        IdC.setId_cotizapreventa(Integer.valueOf(ModelCab.getValueAt(i, 11).toString()));
                        // A checked row with an empty carrier id stops the whole loop after the
                        // warning. Rows above it stay invoiced under the dispatch, and rows below
                        // it are not processed.
                        if(ModelCab.getValueAt(i, 8).toString().length()>0){
                            IdC.setId_Transportista(Integer.valueOf(ModelCab.getValueAt(i, 8).toString()));                        
                            IdC.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                            IdC.setId_usuario(ListUsuario.getId_usuario());
                            IdC.setIdDespacho(Long.valueOf(IdDespacho));
                            Object[] obj=LogC.FacturarPedidos(IdC);
                            if(obj[0].equals("Ok")){
                               ModelCab.setValueAt("Facturado", i, 12);
                            }else{
                              ModelCab.setValueAt(obj[0].toString(), i, 12);  
                            }
                        }else{
                          JOptionPane.showMessageDialog(this, "Verifique que el transpoortista este seleccionado", "Aviso", JOptionPane.ERROR_MESSAGE);
                          return;
                        }                                                                                                                                         
                    } catch (Exception ex) {
                        Logger.getLogger(frmNewfacturarPedidosPendientes.class.getName()).log(Level.SEVERE, null, ex);
                        ModelCab.setValueAt("Error: "+ex.getMessage(), i, 12);
                    }
                }
            }
      }       
    }
    
  /**
   * Searches orders in a background worker. It declares its own IdC, LogC and result table, so the
   * query never replaces the form's fields of the same name that Facturar uses. filtro is matched
   * anywhere in documento, doc_persona and cliente joined together. Buscar passes "", which makes
   * the pattern '%%', and because each part goes through COALESCE, every order that meets the
   * other conditions matches.
   */
  private void CargarCliete(final String filtro){
       SwingWorker work= new SwingWorker(){
           private IdSistema IdC;
           private LogCotizacion LogC;
           private ListTableModel tblListPreventa;
           @Override
           protected Object doInBackground() throws Exception {
                IdC=new IdSistema();
                LogC=new LogCotizacion(format.paramsDatabase());
                DateTime fecha_desde=new DateTime(txtFechaDesde.getDate());
                DateTime fecha_hasta=new DateTime(txtFechaHasta.getDate());   
                if(chkPeriodo.isSelected()){                    
                    if(rdbTodosPedidos.isSelected()){
                        // With Periodo checked, both dates are compared against fecha cast to a
                        // date, so Desde and Hasta are each inclusive.
                        if(rdbVendedor.isSelected()){                            
                          IdC.setCondicion(" where id_estado=1 and fecha::Date>='"+fecha_desde.getDate()+"' and  fecha::Date<='"+fecha_hasta.getDate()+"' and id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+cboVendedor.getSelectedValue()+"'  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%'");
                       
                        }else{
                          IdC.setCondicion(" where id_estado=1 and fecha::Date>='"+fecha_desde.getDate()+"' and  fecha::Date<='"+fecha_hasta.getDate()+"' and id_empresa="+format.getIdEmpresa()+"  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%'");                     
                        }
                    }else if(rdbPendientesFacturar.isSelected()){                        
                        if(rdbVendedor.isSelected()){                            
                           IdC.setCondicion(" where id_estado=1 and fecha::Date>='"+fecha_desde.getDate()+"' and  fecha::Date<='"+fecha_hasta.getDate()+"' and id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+cboVendedor.getSelectedValue()+"'  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%' and cantidad_pendiente>0");                       
                        }else{                           
                            IdC.setCondicion(" where id_estado=1 and fecha::Date>='"+fecha_desde.getDate()+"' and  fecha::Date<='"+fecha_hasta.getDate()+"' and id_empresa="+format.getIdEmpresa()+"  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%' and cantidad_pendiente>0");                     
                        }                       
                    }else if(rdbFacturados.isSelected()){
                      
                        if(rdbVendedor.isSelected()){
                            IdC.setCondicion(" where id_estado=1 and  fecha::Date>='"+fecha_desde.getDate()+"' and  fecha::Date<='"+fecha_hasta.getDate()+"' and  id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+cboVendedor.getSelectedValue()+"'  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%' and cantidad_pendiente=0");                        
                        }else{
                            IdC.setCondicion(" where id_estado=1 and fecha::Date>='"+fecha_desde.getDate()+"' and  fecha::Date<='"+fecha_hasta.getDate()+"' and  id_empresa="+format.getIdEmpresa()+"  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%' and cantidad_pendiente=0");                     
                        }                        
                    }
                }else{
                    // Same six status and vendor branches as above, without any date limits. If no
                    // status button is selected, which is the state initComponents leaves,
                    // setCondicion is not called in either half.
                    if(rdbTodosPedidos.isSelected()){
                        if(rdbVendedor.isSelected()){
                          IdC.setCondicion(" where id_estado=1 and id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+cboVendedor.getSelectedValue()+"'  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%'");
                       
                        }else{
                          IdC.setCondicion(" where id_estado=1 and id_empresa="+format.getIdEmpresa()+"  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%'");                     
                        }
                    }else if(rdbPendientesFacturar.isSelected()){
                        if(rdbVendedor.isSelected()){                           
                            IdC.setCondicion(" where id_estado=1 and id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+cboVendedor.getSelectedValue()+"'  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%' and cantidad_pendiente>0");                       
                        }else{
                            IdC.setCondicion(" where id_estado=1 and id_empresa="+format.getIdEmpresa()+"  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%' and cantidad_pendiente>0");                    
                        }
                    }else if(rdbFacturados.isSelected()){
                        if(rdbVendedor.isSelected()){
                            IdC.setCondicion(" where id_estado=1 and id_empresa="+format.getIdEmpresa()+" and id_vendedor='"+cboVendedor.getSelectedValue()+"'  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%' and cantidad_pendiente=0");                        
                        }else{
                            IdC.setCondicion(" where id_estado=1 and id_empresa="+format.getIdEmpresa()+"  and BLOQUEAR_ENCAJA =false and COALESCE(documento,'') || COALESCE(doc_persona,'') || COALESCE(cliente,'') ilike '%"+filtro.toString()+"%' and cantidad_pendiente=0");                    
                        }
                    }                     
                }
                 

                // Runs the search with whatever condition was set above.
                tblListPreventa=LogC.V_PEDIDOSPENDIENTESFACTURACION(IdC);               
                return tblListPreventa;
           }

           @Override
           protected void done() {
                super.done();
                String css="<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";              
                 // Clears the grid before refilling it, so repeated searches do not stack rows.
                 // Carrier names are not looked up here, because addRow raises INSERT events,
                 // which the listener skips.
                 ModelCab.removeAllRows();
                for (int i = 0; i < tblListPreventa.getRowCount(); i++) {      
                  String cad_css="<html>"+css+"<span class='link_hover'>Documentos<span/></html>";
                  // Maps result columns to grid columns. 39 and 40 go to Zona and Distrito, 1 to
                  // Fecha, 0 to Nro.Pedido, 3 to Cliente, 4 to M, and 10 to Total through
                  // FormatMoney. 41 and 42 go to the carrier id and name, and 26 to IdPedido.
                  // Opciones and Estado start empty and the check flag starts false.
                  ModelCab.addRow(new Object[]{false,tblListPreventa.getValueAt(i, 39),tblListPreventa.getValueAt(i, 40),tblListPreventa.getValueAt(i, 1),tblListPreventa.getValueAt(i, 0),tblListPreventa.getValueAt(i, 3),tblListPreventa.getValueAt(i, 4),format.FormatMoney(tblListPreventa.getValueAt(i, 10).toString()),tblListPreventa.getValueAt(i, 41),tblListPreventa.getValueAt(i, 42),"",tblListPreventa.getValueAt(i, 26).toString(),""});
                } 
             
           }
        };
        work.execute();
     
   }
  
    
    
    
    

    /**
     * Builds the layout, mostly with null layouts and absolute bounds. The top holds three filter
     * strips: dates, status buttons with carrier, and zone with vendor. The center is a split pane
     * with routes on the left and orders on the right. Below that sit the notes, the billing-date
     * choice and the print buttons, and the footer holds the action buttons. The table and combo
     * models set here are placeholders that the constructor and workers replace.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jRadioButton3 = new javax.swing.JRadioButton();
        txtFechaActual = new com.toedter.calendar.JDateChooser();
        txtFechaReparto = new com.toedter.calendar.JDateChooser();
        jRadioButton4 = new javax.swing.JRadioButton();
        jButton2 = new javax.swing.JButton();
        btnOrdenDespacho = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel11 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblRuta = new javax.swing.JTable();
        jPanel10 = new javax.swing.JPanel();
        ScrollPaneList = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        rdbRaprtidor = new javax.swing.JRadioButton();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        chkPeriodo = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        cmbCobrador = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        rdbTodosPedidos = new javax.swing.JRadioButton();
        rdbPendientesFacturar = new javax.swing.JRadioButton();
        rdbFacturados = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        cmbzona = new javax.swing.JComboBox<>();
        rdbVendedor = new javax.swing.JRadioButton();
        cmbVendedor = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("OBSERVACIONES"));
        jPanel5.setPreferredSize(new java.awt.Dimension(0, 150));
        jPanel5.setLayout(null);

        jLabel2.setText("a) El Sistema generara BOLETA VTA en el caso el cliente NO tenga  RUC registrado en el maestro de clientes");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(30, 50, 580, 22);

        jLabel3.setText("a) El Sistema generara FACTURA en el caso el cliente tenga RUC y este registrado en el maestro de clientes");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(30, 30, 580, 22);

        // Actual and Reparto share buttonGroup3; Facturar and Despacho always read
        // txtFechaReparto, whichever of the two is selected.
        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("Fecha de facturación"));
        jPanel7.setLayout(null);

        buttonGroup3.add(jRadioButton3);
        jRadioButton3.setText("Actual");
        jPanel7.add(jRadioButton3);
        jRadioButton3.setBounds(20, 20, 70, 23);
        jPanel7.add(txtFechaActual);
        txtFechaActual.setBounds(90, 20, 100, 20);
        jPanel7.add(txtFechaReparto);
        txtFechaReparto.setBounds(300, 20, 100, 20);

        buttonGroup3.add(jRadioButton4);
        // Reparto starts selected.
        jRadioButton4.setSelected(true);
        jRadioButton4.setText("Reparto");
        jRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton4ActionPerformed(evt);
            }
        });
        jPanel7.add(jRadioButton4);
        jRadioButton4.setBounds(230, 20, 70, 23);

        jPanel5.add(jPanel7);
        jPanel7.setBounds(40, 80, 520, 60);

        jButton2.setText("Imprimir pre-Hoja de Reparto");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton2);
        jButton2.setBounds(790, 20, 200, 40);

        btnOrdenDespacho.setText("Orden de despacho");
        btnOrdenDespacho.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOrdenDespachoActionPerformed(evt);
            }
        });
        jPanel5.add(btnOrdenDespacho);
        btnOrdenDespacho.setBounds(790, 70, 200, 40);

        jPanel1.add(jPanel5, java.awt.BorderLayout.PAGE_END);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Listado de Pedidos Pendientes de facturacion", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 14))); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(0, 200));
        jPanel6.setLayout(new java.awt.BorderLayout());

        // Caps the route panel at 200 pixels wide, so the split pane gives any extra width to the
        // order grid.
        jPanel11.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        jPanel11.setMinimumSize(new java.awt.Dimension(23, 200));
        jPanel11.setPreferredSize(new java.awt.Dimension(200, 200));
        jPanel11.setLayout(new java.awt.BorderLayout());

        // Placeholder four-column model; CabZonas replaces it in the constructor.
        tblRuta.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblRuta);

        jPanel11.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanel11);

        jPanel10.setMinimumSize(new java.awt.Dimension(400, 23));
        jPanel10.setLayout(new java.awt.BorderLayout());
        jPanel10.add(ScrollPaneList, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel10);

        jPanel6.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel6, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(739, 95));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel3.setPreferredSize(new java.awt.Dimension(241, 30));
        jPanel3.setLayout(null);

        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Todos");
        jPanel3.add(jRadioButton1);
        jRadioButton1.setBounds(20, 2, 130, 25);

        buttonGroup1.add(rdbRaprtidor);
        rdbRaprtidor.setText("Por repartidor");
        jPanel3.add(rdbRaprtidor);
        rdbRaprtidor.setBounds(160, 2, 120, 25);
        jPanel3.add(txtFechaDesde);
        txtFechaDesde.setBounds(410, 2, 100, 25);
        jPanel3.add(txtFechaHasta);
        txtFechaHasta.setBounds(540, 2, 100, 25);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Al");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(510, 2, 30, 25);

        // Periodo starts checked, so by default searches are limited to the Desde to Hasta range,
        // which starts at today.
        chkPeriodo.setSelected(true);
        chkPeriodo.setText("Periodo");
        jPanel3.add(chkPeriodo);
        chkPeriodo.setBounds(310, 2, 100, 25);

        jPanel2.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Buscar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(340, 5, 90, 25);

        cmbCobrador.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbCobrador);
        cmbCobrador.setBounds(170, 5, 170, 25);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Repartidor/Cobrador :");
        jPanel4.add(jLabel1);
        jLabel1.setBounds(20, 5, 140, 25);

        // buttonGroup4 starts with no button selected, so a status must be picked before a search
        // sets any condition.
        buttonGroup4.add(rdbTodosPedidos);
        rdbTodosPedidos.setText("Todos los pendidos");
        jPanel4.add(rdbTodosPedidos);
        rdbTodosPedidos.setBounds(440, 10, 150, 23);

        buttonGroup4.add(rdbPendientesFacturar);
        rdbPendientesFacturar.setText("Pendientes por facturar");
        jPanel4.add(rdbPendientesFacturar);
        rdbPendientesFacturar.setBounds(610, 10, 160, 23);

        buttonGroup4.add(rdbFacturados);
        rdbFacturados.setText("Facturdos");
        jPanel4.add(rdbFacturados);
        rdbFacturados.setBounds(790, 10, 160, 23);

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel8.setPreferredSize(new java.awt.Dimension(991, 30));
        jPanel8.setLayout(null);

        // Placeholder items until listarZona's done() sets the real model; each selection change
        // calls cmbzonaActionPerformed.
        cmbzona.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbzona.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbzonaActionPerformed(evt);
            }
        });
        jPanel8.add(cmbzona);
        cmbzona.setBounds(170, 2, 170, 25);

        // rdbVendedor is alone in buttonGroup2, so once clicked it stays selected, and every later
        // search, report and dispatch filters by the selected vendor.
        buttonGroup2.add(rdbVendedor);
        rdbVendedor.setText("Vendedor");
        jPanel8.add(rdbVendedor);
        rdbVendedor.setBounds(710, 2, 90, 25);

        cmbVendedor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel8.add(cmbVendedor);
        cmbVendedor.setBounds(810, 2, 170, 25);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Zona : ");
        jPanel8.add(jLabel5);
        jLabel5.setBounds(80, 4, 80, 20);

        jPanel2.add(jPanel8, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 40));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(240, 0, 90, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Generar Facturas y Boletas");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel9.add(btnAceptar);
        btnAceptar.setBounds(20, 0, 220, 38);

        getContentPane().add(jPanel9, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Empty: choosing Reparto triggers nothing, because the billing date is read only when
     * invoicing.
     */
    private void jRadioButton4ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Only hides the frame. Its grid, filters and models keep their state if it is shown again.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    /**
     * Searches with an empty text filter, so only the date, status and vendor choices restrict the
     * rows.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        CargarCliete("");
    }

    /**
     * Invoices and updates the status cells synchronously on the event thread.
     */
    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        Facturar();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
      ValidaImprecion();  
    }

    private void btnOrdenDespachoActionPerformed(java.awt.event.ActionEvent evt) {
        ValidaImprecionDespacho();
    }

    private void cmbzonaActionPerformed(java.awt.event.ActionEvent evt) {
          // Passes the selected zone's value to listar, where it becomes id_zona in the sector
          // query.
          listar(cboZona.getSelectedValue().toString());
    }

    // Variables declaration - do not modify
    private javax.swing.JScrollPane ScrollPaneList;
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnOrdenDespacho;
    private javax.swing.JButton btnSalir;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    /**
     * Switches the date range filter in CargarCliete on or off.
     */
    private javax.swing.JCheckBox chkPeriodo;
    private javax.swing.JComboBox cmbCobrador;
    private javax.swing.JComboBox cmbVendedor;
    /**
     * The combo shown in the Zona strip; it gets its items from cboZona.
     */
    private javax.swing.JComboBox cmbzona;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JRadioButton rdbFacturados;
    private javax.swing.JRadioButton rdbPendientesFacturar;
    private javax.swing.JRadioButton rdbRaprtidor;
    private javax.swing.JRadioButton rdbTodosPedidos;
    private javax.swing.JRadioButton rdbVendedor;
    /**
     * Route list on the left of the split pane; its model is ModelZona.
     */
    private javax.swing.JTable tblRuta;
    private com.toedter.calendar.JDateChooser txtFechaActual;
    /**
     * Start of the search range and of the dispatch report range.
     */
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    /**
     * Date stored on the dispatch and on each invoice that Facturar creates.
     */
    private com.toedter.calendar.JDateChooser txtFechaReparto;
    // End of variables declaration
}
