package vista.gui.ventas;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import Reportes.Creditos.frmLisSaldosCreditos;
import Security.EUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

import org.json.JSONArray;
import org.json.JSONObject;
import sistema.ModelClass;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.VentanaPrincipal;

public class frmNewFacturaciondirecta extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();//CLASE UTIL
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    
    /*Posicion de las columnas de las tablas*/
    private static int 
            COLUM_SELECT            = 0,
            COLUM_PRODUCTO          = frmNewFacturaciondirecta.COLUM_ALMACEN + 1,
            COLUM_CANTIDAD          = frmNewFacturaciondirecta.COLUM_UND + 1,
            COLUM_ESTADO            = frmNewFacturaciondirecta.COLUM_COSTOALMACEN + 1,
            COLUM_OP                = frmNewFacturaciondirecta.COLUM_PDSCTO + 1,
            COLUM_IDPRODUCTO        = frmNewFacturaciondirecta.COLUM_VALUNIDADVENTA + 1,
            COLUM_GESTIONASERIES    = frmNewFacturaciondirecta.COLUM_TOTSINPERCEP + 1;

    private RTable tblGridCliente;
    private int op_show;
    //POPPU CLIENTE
    JPopupMenu menucliente;
    private ModelClass ModelCli;           //MODELO DE DATOS CLIENTE
    private ListTableModel tblPer;   //TABLA DE DATOS MODELO CLIENTE
    private IdPersona IdP;
    private LogPersona LogP;
    private String  Id_Cliente;
    private final RTable tblGridDetalle;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private int op = 1;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * "0" means no invoice has been loaded yet.
     */
    private String Id_facturacion = "0";
    private String Id_sucursal;

    public static ModelClass ModelMedidas; //MODELO DE MEDIDAS AREA DE VENTA
    public static ModelClass ModelSeries; //MODELO DE SERIES DETALLE VENTA

    /**
     * These hold "0" until a credit balance is selected in ListCreditosSaldos.
     */
    private String  ID_CTA_X_COBRAR         ="0", 
                    ID_CUOTA                ="0", 
                    ID_SUCURSAL_CREDITO     ="0", 
                    ID_FACTURACION_CREDITO  ="0";

    private JComboBox cmbDireccion;
    private JTextField txtCliente;
    private JTextField txtDocumentoSaldo;
    private JTextField txtIdCtacobrar;
    private JTextField txtImporte;
    private JTextField txtProducto;
    
    /**
     * LISTA LOS SALDOS DEL CREDITOS DEL CLIENTE PARA SER FACTURADOS
     */
    private int ListCreditosSaldos() {
        int res = 0;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        // The glass pane of the main window blocks input while the modal credit-balance dialog is
        // open and is deactivated on every path before returning.
        glassPane.activate("Procesando...!!");
        // Built with a null owner and modal, so setVisible blocks until the dialog closes and its
        // op, select and data fields are read afterwards.
        frmLisSaldosCreditos f = new frmLisSaldosCreditos(null, true,Id_Cliente);

        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // res becomes 1 whenever the dialog reports op 1, even if nothing was selected; fields are
        // only filled when select is also true.
        if(f.op == 1){
            res = 1;
            if(f.select){
                ID_CTA_X_COBRAR = f.data.get("Id_credito").toString();
                ID_SUCURSAL_CREDITO = f.data.get("Id_sucursal").toString();
                ID_FACTURACION_CREDITO = f.data.get("Id_facturacion").toString();

                txtIdCtacobrar.setText(ID_CTA_X_COBRAR);
                txtDocumentoSaldo.setText(f.data.get("Documento").toString());
                String CUOTAS = f.data.get("Cuotas").toString();
                String DETALLE = f.data.get("Detalle").toString();
                System.err.println("Cuotas : " + CUOTAS);
                // FAIL_ON_UNKNOWN_PROPERTIES is on, so any property in the quotas JSON that Cuota
                // does not map raises an IOException, which is only logged and leaves the quota
                // fields unchanged.
                ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true);

                List<Cuota> listCuotas;
                try {
                    listCuotas = mapper.readValue(CUOTAS, mapper.getTypeFactory().constructCollectionType(List.class, Cuota.class));
                    String dd = "";
                    // Every quota in the list overwrites ID_CUOTA and the amount field in order,
                    // so after the loop both hold the values of the last quota; with an empty list
                    // both keep their earlier values.
                    listCuotas.stream().map(o -> {
                        ID_CUOTA = String.valueOf(o.getCuota_id());
                        return o;
                    }).forEachOrdered(o -> txtImporte.setText(format.FormatMoney(String.valueOf(o.getSaldo_debito()))));
                } catch (IOException ex) {
                    Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                // The detail JSON is parsed even if the quotas failed to parse; a malformed detail
                // string throws from the JSON library and is not caught here.
                JSONArray detelle = new JSONArray(DETALLE);

                // Each detail entry becomes one fixed "TXT-01" line with quantity 1 and price 0;
                // the product text gets the serial appended unless the serial is "-". For example
                // producto "Motor" with serie "A1" gives "Motor A1".
                for (int i = 0; i < detelle.length(); i++) {
                    JSONObject detalleObject = detelle.getJSONObject(i);
                    String datos[];
                    datos = new String[30];
                    datos[0] = "TXT-01"; //Id_Producto
                    datos[1] = 
                            detalleObject.getString("serie").equalsIgnoreCase("-") ? 
                            detalleObject.getString("producto") : 
                            detalleObject.getString("producto") + " " + detalleObject.getString("serie"); //Producto
                    datos[2] = "false"; //Afecto
                    datos[3] = "0"; //Precio
                    datos[4] = "1"; //Cantidad
                    datos[5] = "1"; //Tipo costo
                    datos[6] = "UND"; //Unidad
                    datos[7] = "1"; //Idunidad
                    datos[8] = "1"; //Idalmacen
                    datos[9] = "0"; //str_precio_compra
                    
                    datos[10] = "0"; //str_subtotal CALCULADO EN LA LINEA
                    datos[11] = "0"; //str_total CALCULADO EN LA LINEA
                    datos[12] = "0"; //str_importe
                    datos[13] = "TXT-01"; //CODIGO UNIDAD PRODUCTO
                    datos[14] = "1"; //IDLISTAPRECIOS
                    ListUsuario.getId_almacen();
                    datos[15] = "0"; //IDCATEGORIA
                    datos[16] = "false"; //ARCHIVO ADJUNTO
                    datos[17] = "0"; //IDALMACEN
                    datos[18] = "false"; //ESTADO AFECTO DE LA LINEA
                    datos[19] = "false"; //ESTADO INAFECTO DE LA LINEA
                    datos[20] = "false"; //ESTADO SERIE INVENTARIABLE
                    datos[21] = "false"; //COSTO UNITARIO
                    datos[22] = "false"; //ESTADO UNIDAD DEL PRODUCTO
                    datos[23] = "false"; //ESTADO PRODUCTO COMPUESTO

                    String dd = "";
                    AddNewLine(2, datos);
                }
                
            String s = "";
            }
        }
        glassPane.deactivate();
        return res;
    }

    private void CargarDireccion(String condicion){
        SwingWorker work = new SwingWorker(){
            @Override
            protected Object doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                // Single quotes are doubled before the id is put inside the quoted literal of the
                // condition.
                IdP.setCondicion("where id_persona='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblDireccion = LogP.V_DIRECCION(IdP);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);

                    if (op == 2) {
                        // The key is the invoice id and branch id joined as text, matching the
                        // id_facturacion::text || id_sucursal::text condition used in
                        // editarDetalle. For example invoice "15" and branch "3" give "153".
                        editarDetalle(Id_facturacion + Id_sucursal);
                    }
                    
                    if (op == 1) {
                        ListarLineaCredito(); //LISTA LA LINEA DE CREDITOS
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }
    
    private void editarDetalle(String filtro){
        final SwingWorker worker = new SwingWorker(){
            private ListTableModel tblFact;
            
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                // The filter is compared against the concatenation of both ids as text, so
                // different id pairs that join to the same string select the same rows.
                IdFac.setCondicion("where (id_facturacion::text || id_sucursal::text)='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblFact = LogFac.v_editfacturacion(IdFac);
                return tblFact;
            }
            
            @Override
            protected void done() {
                System.err.println("Detalle de la facturacion ");
                super.done();
                // The detail model is emptied first, so loading an invoice replaces the current
                // lines instead of adding to them.
                ModelDetalle.removeAllRows();
                txtProducto.requestFocusInWindow();
                for (int i=0 ; i<tblFact.getRowCount(); i++) {
                    // Source columns are not taken in order: the product name comes from column
                    // 32, quantity is always "0", source column 9 feeds both positions 9 and 23,
                    // column 8 both 8 and 38, and column 3 both 3 and 31. The target positions
                    // must keep matching the detail column constants.
                    ModelDetalle.addRow(new Object[]{
                        tblFact.getValueAt(i, 0), // IdProducto 
                        tblFact.getValueAt(i, 32),// Producto
                        tblFact.getValueAt(i, 2), // Afecto o inafecto
                        tblFact.getValueAt(i, 3), // Precio
                        "0", // Cantidad
                        tblFact.getValueAt(i, 5), // Tipo de unidad Simple o Compuesta
                        format.FormatMoney(tblFact.getValueAt(i, 6).toString()), // Presiones
                        tblFact.getValueAt(i, 7), //Nombre Unidad Producto 
                       /*8*/format.FormatMoney(tblFact.getValueAt(i, 8).toString()), //Id_unidad
                        /*9*/format.FormatMoney(tblFact.getValueAt(i, 9).toString()), //Almacen
                       /*10*/format.FormatMoney(tblFact.getValueAt(i, 10).toString()), //Costo Unitario
                       /*11*/tblFact.getValueAt(i, 12), //IsAfecto 
                       /*12*/ tblFact.getValueAt(i, 13), //IsInAfecto
                       /*13*/format.FormatMoney(tblFact.getValueAt(i, 14).toString()), //Importe
                       /*14*/tblFact.getValueAt(i, 15), //Codigo de la Unidad en el producto
                       /*15*/tblFact.getValueAt(i, 16), //IDLISTAPRECIOS
                       /*16*/tblFact.getValueAt(i, 17), //IDALMACEN
                       /*17*/ tblFact.getValueAt(i, 18), //IDCATEGORIA
                       /*18*/tblFact.getValueAt(i, 19),  //ARCHIVOADJUNTO
                       /*19*/tblFact.getValueAt(i, 20), //TIPOFACT
                       /*20*/tblFact.getValueAt(i, 21), //ALMACENBD
                       /*21*/tblFact.getValueAt(i, 22), //IDESTADO
                       /*22*/tblFact.getValueAt(i, 23), //COSTO UNITARIO
                       /*23*/format.FormatMoney(tblFact.getValueAt(i, 9).toString()), //COSTO ALMACEN
                       /*24*/tblFact.getValueAt(i, 24), //FACTOR CONVERSION
                       /*25*/tblFact.getValueAt(i, 25),  //PRECIO X UNIDAD
                       /*26*/tblFact.getValueAt(i, 28),/*27*/tblFact.getValueAt(i, 29),
                       /*28*/tblFact.getValueAt(i, 1),   // ID DETALLE 
                       /*29*/tblFact.getValueAt(i, 30),   // ECOMMERCE 
                       /*30*/tblFact.getValueAt(i, 31),  //NUM COMMERCE
                       /*31*/tblFact.getValueAt(i, 3),  //PRECIO SIMPlE
                       /*32*/tblFact.getValueAt(i, 33), // CODIGO ITEM EN FAC_DETALLE
                       /*33*/tblFact.getValueAt(i, 35), // ID_DET_FAC_ATENDIDO
                       /*34*/tblFact.getValueAt(i, 34), // ID_FAC_ATENDIDO
                       /*35*/tblFact.getValueAt(i, 36), // CANTIDAD ORIGINAL
                       /*36*/tblFact.getValueAt(i, 37), //DIFERENCIA GUIA
                       /*37*/tblFact.getValueAt(i, 38), //CANTIDAD FINAL
                       /*38*/format.FormatMoney(tblFact.getValueAt(i, 8).toString()),  //DESCUENTO NIIF
                       /*39*/Boolean.valueOf(tblFact.getValueAt(i, 39).toString()),    //PRODUCTO COMPUESTO
                       /*40*/Boolean.valueOf(tblFact.getValueAt(i, 41).toString()),    //INAFECTO
                       /*41*/Boolean.valueOf(tblFact.getValueAt(i, 42).toString()),    //AFECTO
                       /*42*/tblFact.getValueAt(i, 43).toString(),                   //TIPO_PERCEPCION ej 0,1,2
                       /*43*/Boolean.valueOf(tblFact.getValueAt(i, 44).toString()),    //EXILIBRE
                       /*44*/Boolean.valueOf(tblFact.getValueAt(i, 45).toString())     //ISPERCEPCION
                    });
                }
                
                // Items are listed only after the detail rows exist, and only while editing (op
                // 2).
                if(op==2){ListarItems();}
            }
        };
        worker.execute();
    }
    
    //POP-UP BUSQUEDA DE CLIENTES
    private void Cabecera(){
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");       //0
        ModelCli.addColumn("RUC/DNI");      //1
        ModelCli.addColumn("RAZON/SOCIAL"); //2
        ModelCli.addColumn("NOM.COMERCIAL");//3
        ModelCli.addColumn("CONFIDENCIAL"); //4
        ModelCli.addColumn("NO.APTO "); //5
        ModelCli.addColumn("SALDO");      //6
        ModelCli.addColumn("ESTADO");//7
        ModelCli.addColumn("IDESTADO");//8
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);  
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);  
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);   
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);   
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);   
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGridCliente.setDefaultRenderer(Object.class,new RenderTelefono(8));
        // Columns 4, 5 and 8 stay in the model but are hidden from view; the renderer gets column
        // 8 as its reference.
        Gutil.setOcultarColumnasJTable(tblGridCliente, new int[]{4,5,8});
    }
    
    //BUSCAR CLIENTE
    private void CargarCliete(final String condi){
        SwingWorker work = new SwingWorker(){
            @Override
            protected Object doInBackground() throws Exception {
                IdP = new IdPersona();
                // The search text is upper-cased and single quotes are doubled, and it is matched
                // anywhere in the joined document, name and trade name; an empty text matches
                // every person.
                IdP.setCondicion( 
                        " where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + 
                        condi.toUpperCase().replace("'", "''") + "%'");
                LogP = new LogPersona(format.paramsDatabase());
                tblPer = LogP.v_persona_serach(IdP);
                return tblPer;
            }
            @Override
            protected void done() {
                // Earlier results are cleared before the new ones are added; the balance in column
                // 6 is formatted as money.
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i=0 ; i<tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{
                        tblPer.getValueAt(i, 0),
                        tblPer.getValueAt(i, 1),
                        tblPer.getValueAt(i, 2),
                        tblPer.getValueAt(i, 3),
                        tblPer.getValueAt(i, 4),
                        tblPer.getValueAt(i, 5),
                        format.FormatMoney(tblPer.getValueAt(i, 6).toString()),
                        tblPer.getValueAt(i, 7),
                        tblPer.getValueAt(i, 8)
                    });
                }
            }
        };
        work.execute();
    }
    //INSTANCIO CAMPO TXT RUC
    private void setJTexFieldChanged_cliente(final JTextField txt){
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {printIt(documentEvent);}
            @Override
            public void insertUpdate(DocumentEvent documentEvent) {printIt(documentEvent);}
            @Override
            public void removeUpdate(DocumentEvent documentEvent) {printIt(documentEvent);}
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events (attribute changes) are ignored; every insert or removal starts a new
        // client search, so each keystroke runs its own background query.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }
        }
    }
    private void ChangedCliente(){
        CargarCliete(txtCliente.getText());
    }
        
    private void showPopupsearch(final KeyEvent ae,final Component c){
        Point p = c.getLocationOnScreen();
        // The popup is shown first so it exists on screen, then moved 25 pixels below the field's
        // screen position; focus goes back to the field so typing continues.
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        // op_show set to 1 marks that the client popup is open.
        op_show=1;
    } 
    
    private void QuitarEdicion(){
        if (tblGridDetalle.getRowCount() > 0) {
            if (tblGridDetalle.isEditing()) {
                // Reaching for the editor only while editing avoids a null editor; stopCellEditing
                // commits the value.
                TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    private void Medidas(){
        // Builds a new shared static model; column 8 (idproducto) and 14 (item_det) are the keys
        // QuitarItem uses to find a line's measures.
        ModelMedidas = new ModelClass();
        ModelMedidas.addColumn("MEDIDA"); //0
        ModelMedidas.addColumn("Cantidad"); //1
        ModelMedidas.addColumn("Ancho"); //2
        ModelMedidas.addColumn("Largo"); //3
        ModelMedidas.addColumn("Area"); //4
        ModelMedidas.addColumn("Precio"); //5
        ModelMedidas.addColumn("Total"); //6
        ModelMedidas.addColumn("IDMEDIDA"); //7
        ModelMedidas.addColumn("idproducto"); //8
        ModelMedidas.addColumn("idlista"); //9
        ModelMedidas.addColumn("id_unidaditem"); //10
        ModelMedidas.addColumn("estado"); //11
        ModelMedidas.addColumn("op"); //12
        ModelMedidas.addColumn("items"); //13
        ModelMedidas.addColumn("item_det"); //14
    }

    private void QuitarItem(){
        // Any cell still being edited is committed before the selected row is read, so the values
        // used below include the pending edit.
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this,
                "Está de quitar la linea del detalle.\n¿Desea continuar?",
                "Confirmación requerida", JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        // Only an explicit No returns here; closing the dialog gives CLOSED_OPTION and the removal
        // still goes ahead.
        if (res == JOptionPane.NO_OPTION) {
            return;
        }
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.getSelectedRow() > -1) {
            int selectedRow = tblGridDetalle.getSelectedRow();            
            String COL_CODIGO = ModelDetalle.getValueAt(selectedRow, frmNewFacturaciondirecta.COLUM_IDPRODUCTO).toString();
            String COL_ITEM = ModelDetalle.getValueAt(selectedRow, frmNewFacturaciondirecta.COLUM_SELECT).toString();
            
            if (selectedRow > -1) {
                // The line's op value decides the removal: op 1 rows are taken out of the model,
                // op 2 rows stay and get state "7" in the state column; any other op leaves the
                // row as it is.
                int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString() );
                if (op_i == 1) {
                    ModelDetalle.removeRow(selectedRow);}
                else if (op_i == 2) {
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), frmNewFacturaciondirecta.COLUM_ESTADO);
                }
            }
            System.err.println("Codigo :"+COL_CODIGO);
            System.err.println("Item :"+COL_ITEM);
            
            // Walks the measures model from the last row down so that removing a row does not
            // shift the indexes still to be visited; a row goes only when its product code (column
            // 8) matches ignoring case and its item number (column 14) equals the removed line's
            // item.
            for (int i = (ModelMedidas.getRowCount()-1) ; i>=0 ; i--) {
                if(COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString())
                    && Integer.valueOf(COL_ITEM).equals(Integer.valueOf(ModelMedidas.getValueAt(i, 14).toString())))
                ModelMedidas.removeRow(i);
            }
            // Same backward walk for the series model, matching only on the product code in column
            // 4, so every series of that product is dropped whatever its item number.
            for (int i = (ModelSeries.getRowCount()-1) ; i>=0 ; i--) {
                if( COL_CODIGO.equalsIgnoreCase(ModelSeries.getValueAt(i, 4).toString())){
                    ModelSeries.removeRow(i);}
            }
        }
        // Totals are recalculated and the table is told its data changed even when no row was
        // selected or removed.
        CalcularPrecios();
        ModelDetalle.fireTableDataChanged();
    }
    
    /**
     * Verifica que las series seleccionadas sea la misma cantidad del producto
     * @return True: si las cantidad de los producto son iguales a las series seleccionadas 
     */
    private boolean ValidateSeries(){
        boolean result = true;
        for(int i=0; i<ModelDetalle.getRowCount(); i++){
            // The flag text goes through Boolean.valueOf, so anything other than "true" ignoring
            // case counts as false.
            if(Boolean.valueOf(ModelDetalle.getValueAt(i, COLUM_GESTIONASERIES).toString())){
                boolean response 
                        = VerificateCantseriesProduct(
                                ModelDetalle.getValueAt(i, COLUM_IDPRODUCTO).toString(), 
                                "", 
                                new BigDecimal(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()));
                if(!response)
                {
                    result = false;
                    JOptionPane.showMessageDialog(rootPane, 
                            "Verifique que las series del producto \n<b>" 
                            + ModelDetalle.getValueAt(i, COLUM_PRODUCTO).toString()
                            + "</b>\n Esten seleccionadas correctamente", "Aviso",JOptionPane.ERROR_MESSAGE);
                    break; //rompo la ejecucion del bucle
                }
            }
        }
        System.err.println("Nro. Series : " + ModelSeries.getRowCount());
        return result;
    }
    
}
