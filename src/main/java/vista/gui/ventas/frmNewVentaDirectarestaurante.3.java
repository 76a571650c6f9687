package vista.gui.ventas;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Utils.Gdinero;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import sistema.ModelClass;

import util.Gutil;

/**
 * Sales-detail window. Every row of the detail grid is addressed through the COLUM_* indices
 * below, so their order is the column layout.
 */
public class frmNewVentaDirectarestaurante extends JInternalFrame {
Gutil format = new Gutil();

private ModelClass ModelDetalle;
private ModelClass ModelStock;
private final JTable tblGridProducto;
/**
 * Each index is the previous one plus one, giving 0 (COLUM_SELECT) up to 37 (COLUM_TOTSINPERCEP).
 * This chain must list columns in exactly the order CabDetalle adds its headers. Inserting or
 * moving a constant without doing the same there shifts every later index onto the wrong column.
 */
private static int COLUM_SELECT=0;
private static int COLUM_CODIGO=COLUM_SELECT+1;
private static int COLUM_ALMACEN=COLUM_CODIGO+1;

private static int COLUM_PRODUCTO=COLUM_ALMACEN+1;
private static int COLUM_UND=COLUM_PRODUCTO+1;
private static int COLUM_CANTIDAD=COLUM_UND+1;

private static int COLUM_LP=COLUM_CANTIDAD+1;
private static int COLUM_PRECIO=COLUM_LP+1;
private static int COLUM_PDSCTO=COLUM_PRECIO+1;
private static int COLUM_TOTAL=COLUM_PDSCTO+1;
private static int COLUM_AGREGA=COLUM_TOTAL+1;
private static int COLUM_UNIDAD=COLUM_AGREGA+1;
private static int COLUM_LISTA=COLUM_UNIDAD+1;

private static int COLUM_SUBTOTAL=COLUM_LISTA+1;
private static int COLUM_PORCENTIGV=COLUM_SUBTOTAL+1;
private static int COLUM_IMPBRUTO=COLUM_PORCENTIGV+1;
private static int COLUM_CANTIDAD_EDITA=COLUM_IMPBRUTO+1;
private static int COLUM_CONTROLA_STOCK=COLUM_CANTIDAD_EDITA+1;
private static int COLUM_COSTOALMACEN=COLUM_CONTROLA_STOCK+1;
private static int COLUM_ESTADO=COLUM_COSTOALMACEN+1;
private static int COLUM_VALUNIDAD=COLUM_ESTADO+1;
private static int COLUM_VALMIN=COLUM_VALUNIDAD+1;
private static int COLUM_IMPIGV=COLUM_VALMIN+1;

private static int COLUM_IMPDSCTO=COLUM_IMPIGV+1;
private static int COLUM_OP=COLUM_IMPDSCTO+1;
private static int COLUM_IDOLD=COLUM_OP+1;
private static int COLUM_IDUNIDADVENTA=COLUM_IDOLD+1;
private static int COLUM_VALUNIDADVENTA=COLUM_IDUNIDADVENTA+1;
private static int COLUM_IDPRODUCTO=COLUM_VALUNIDADVENTA+1;
private static int COLUM_ANCHO=COLUM_IDPRODUCTO+1;
private static int COLUM_LARGO=COLUM_ANCHO+1;
private static int COLUM_DESCALTERNA=COLUM_LARGO+1;
private static int COLUM_TV=COLUM_DESCALTERNA+1;
private static int COLUM_SUJETOPERCEPCION=COLUM_TV+1;
private static int COLUM_IMPPERCEPCION=COLUM_SUJETOPERCEPCION+1;
private static int COLUM_PORCENTPERCEP=COLUM_IMPPERCEPCION+1;
private static int COLUM_PRESINPERCEP=COLUM_PORCENTPERCEP+1;
private static int COLUM_TOTSINPERCEP=COLUM_PRESINPERCEP+1;
    private Gdinero Gdn;
    private int op_det;
    private final RTable tblGridDetalle;
    private String PORCENT_IGV;
    private JTable tblGridAlmacen;

/**
* Columnas del detalle de la venta
*/ 
private void CabDetalle(){
  // Header order here defines the indices used everywhere else, e.g. "Precio unitario" is column 7
  // = COLUM_PRECIO and "TotSinPercep" is 37. The last five headers (Stock to Ctrl Stock, 38 to 42)
  // have no COLUM_* constant, so they are only reachable by literal index.
  ModelDetalle=new ModelClass();
  ModelDetalle.addColumn("#");
  ModelDetalle.addColumn("Codigo");
  ModelDetalle.addColumn("Alm");

  ModelDetalle.addColumn("Descripci\u00f3n del art\u00edculo"); 
  ModelDetalle.addColumn("U.Media");
  ModelDetalle.addColumn("Cantidad");  
  ModelDetalle.addColumn("L.P");
  ModelDetalle.addColumn("Precio unitario");    
  ModelDetalle.addColumn("%Dscto");
  

  
  ModelDetalle.addColumn("Total");
  ModelDetalle.addColumn("+");  
  ModelDetalle.addColumn("id_unidad");
  ModelDetalle.addColumn("id_lista");
  ModelDetalle.addColumn("Subtotal");
  ModelDetalle.addColumn("porcentigv");
  ModelDetalle.addColumn("impbruto");
  ModelDetalle.addColumn("cantidad_edita");
  ModelDetalle.addColumn("ctral_stock");
  ModelDetalle.addColumn("costo_alm");
   ModelDetalle.addColumn("estado");
 ModelDetalle.addColumn("valunidad");
  ModelDetalle.addColumn("valmin");  
  ModelDetalle.addColumn("imp.igv");  
  ModelDetalle.addColumn("imp.dscto");  
  ModelDetalle.addColumn("Op");
  ModelDetalle.addColumn("id_old");
  ModelDetalle.addColumn("id_unidadventa");
  ModelDetalle.addColumn("valunidad_venta");
  ModelDetalle.addColumn("id_producto");
  ModelDetalle.addColumn("Ancho");
  ModelDetalle.addColumn("Largo");
  ModelDetalle.addColumn("desc_alterna");
  ModelDetalle.addColumn("TV");
  ModelDetalle.addColumn("sujeto_percepcion");
ModelDetalle.addColumn("Imp.Percepcion");
ModelDetalle.addColumn("PorcentPercep"); 
ModelDetalle.addColumn("PreSinPercep"); 
ModelDetalle.addColumn("TotSinPercep"); 
  ModelDetalle.addColumn("Stock");  
  ModelDetalle.addColumn("GestionaSeries");    
  ModelDetalle.addColumn("Retaceo");    
  ModelDetalle.addColumn("Id_retazo");    
   ModelDetalle.addColumn("Ctrl Stock");  
  ModelDetalle.setEditable(1);
  
  // Widths are set after setModel because assigning a model rebuilds the column model, which would
  // discard earlier widths.
  tblGridDetalle.setModel(ModelDetalle);
  tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);//#
  tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);//Almacén
  tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(80);//Código
  tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);//Descripción del artículo
 
  tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);//%Dscto
  tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);//L P
  
  tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);//Unidad
  tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);//Cantidad
  tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(90);//Precio
  tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);//Total
  tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(20);//+
  // The renderer is given the hidden estado column (19) so it can style rows from that value.
  tblGridDetalle.setDefaultRenderer( Object.class, new RenderTelefono(COLUM_ESTADO));
  // These columns stay in the model for the price calculations but are hidden from the user.
  // Columns 38 to 42 are not in this list and stay visible.
  Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA,COLUM_UNIDAD,COLUM_CONTROLA_STOCK,COLUM_VALUNIDAD,COLUM_VALMIN,COLUM_ESTADO,COLUM_COSTOALMACEN,COLUM_IMPBRUTO,COLUM_SUBTOTAL,COLUM_CANTIDAD_EDITA,COLUM_IMPIGV,COLUM_OP,COLUM_IDOLD,COLUM_PORCENTIGV,COLUM_IDUNIDADVENTA,COLUM_VALUNIDADVENTA,COLUM_IDPRODUCTO,COLUM_DESCALTERNA,COLUM_PORCENTPERCEP,COLUM_IMPPERCEPCION,COLUM_SUJETOPERCEPCION,COLUM_PRESINPERCEP,COLUM_ANCHO,COLUM_LARGO,COLUM_TV});
}
 /**
  * Stock-by-warehouse grid. Columns are addressed by literal index here, so the header order must
  * not change.
  */
 private void CabStock(){
  ModelStock=new ModelClass();
  ModelStock.addColumn("Id");    
  ModelStock.addColumn("Almacen");
  ModelStock.addColumn("Unid");
  ModelStock.addColumn("Stock");
  ModelStock.addColumn("Transito");
  ModelStock.addColumn("Comprometido");
  ModelStock.addColumn("Reparto");
  ModelStock.addColumn("id_Estado");
  ModelStock.addColumn("Convertir");
 
  tblGridAlmacen.setModel(ModelStock);
  tblGridAlmacen.getColumnModel().getColumn(0).setPreferredWidth(20);//Id
  tblGridAlmacen.getColumnModel().getColumn(1).setPreferredWidth(80);//Almacen
  tblGridAlmacen.getColumnModel().getColumn(2).setPreferredWidth(40);
  tblGridAlmacen.getColumnModel().getColumn(3).setPreferredWidth(50);
  
 
   // Columns 4 to 7 (Transito, Comprometido, Reparto, id_Estado) are kept in the model but hidden.
   Gutil.setOcultarColumnasJTable(tblGridAlmacen, new int[]{4,5,6,7});
   // Column 7 is id_Estado, which the renderer reads to style each row.
   tblGridAlmacen.setDefaultRenderer( Object.class, new RenderTelefono(7));
}
private void tableChangProducto(){
   tblGridProducto.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
           
        }
    });
    tblGridProducto.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {//este codigo me toma todos los eventos que se produsca a lo largo de la tabla
                TableModel model = (TableModel)e.getSource();//capturo el modelo de la tabla
                int column = e.getColumn();//capturo la columna o la posecion
                if(e.getType() ==TableModelEvent.UPDATE)
                {//verifico si se esta editando algunos cambios                  
                   JTextField text = (JTextField)tblGridProducto.getEditorComponent();
                    
                    // Column 7 of the product grid, the same position as COLUM_PRECIO in the
                    // detail grid.
                    if(column==7){ String[] vect=new String[20];
                    
                                   
                    }                   
                   
                }
                if(e.getType() ==TableModelEvent.DELETE)
                {  
                }
            }
        });


    }
   /**
    * Recalculates every detail row according to op_det, then refreshes the document totals. Rows
    * are processed independently.
    */
   private void CalcularPrecios(){
     for(int i=0;i<ModelDetalle.getRowCount();i++){     
     String cantidadString=null;   
     String PrecioString=null;     
     String porcenDscto=null;
     String ValueIgv=null;
     String ValueTotal=null;
      
    cantidadString=ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
    PrecioString=ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
    porcenDscto=ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();

   // Empty cells are written back as 0.0 and replaced locally, so the Double parsing below never
   // sees an empty string.
   if(cantidadString.length()==0){ ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);cantidadString="0.0";}
   if(PrecioString.length()==0){ ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);PrecioString="0.0";}   
   if(porcenDscto.length()==0){ ModelDetalle.setValueAt(0.0, i, COLUM_PDSCTO);porcenDscto="0.0";}    
     
    ValueTotal=ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();//total 
   if(ValueTotal.length()==0){ ModelDetalle.setValueAt(0.0, i, COLUM_TOTAL);ValueTotal="0.0";}    
     
    // A new Gdinero per row, so a percepción percentage set for one row is never carried into the
    // next.
    Gdn=new Gdinero();
    // 3 means the sale is not subject to IGV and 5 means it is, depending on the checkbox. Each
    // branch below stores 0 or PORCENT_IGV in the row before computing.
    int idOperacion=3;
    if(chkAfectoIgv.isSelected()){idOperacion=5;}
    
    // Mode 1 (quantity changed): gross, discount and total are derived from quantity × price.
    if(op_det==1){//1 CAntidad
       
        if(idOperacion==3){  ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
        if(idOperacion==5){  ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}
            
        // The IGV percentage was just written as plain text, so it is parsed without
        // QuitarFormatNumer.
        Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
        Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
        Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));        
        
        
        ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);            
        // %Dscto and PorcentPercep are parsed directly, not through QuitarFormatNumer, so those
        // cells must hold plain numbers with no thousands separators.
        Gdn.setPorcentdscto( Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));           
        ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);               
        // With a single row, percepción only applies when its quantity is above 1. For quantity 1
        // it is left unset on this fresh Gdinero. With several rows it always applies.
        if(ModelDetalle.getRowCount()==1){
            if(Double.valueOf(cantidadString)>1){
             Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
            }      
        }else{
            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
        }     
        
        // The displayed total is the formatted money string, while Gdinero receives the
        // unformatted result string parsed as a double.
        ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);     
        Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
        ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL); 

        ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV); 
        
        ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
        ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
        ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
    } 
     
    // Mode 5 (totals from prices) repeats mode 1, except that subtotal and IGV are computed before
    // the percepción percentage is set.
    if(op_det==5){//5 totales desde precios
         System.err.println("Canculando totales desde precios");   
        if(idOperacion==3){  ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
        if(idOperacion==5){  ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}  
             
         Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
        Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
        Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));        
        
        
        ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);            
        Gdn.setPorcentdscto( Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));           
        ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);  
        
        ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);     
        Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
        ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL); 
        ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);      

        if(ModelDetalle.getRowCount()==1){
            if(Double.valueOf(cantidadString)>1){
             Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
            }      
        }else{
            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
        }
        
        
        ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
        ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
        ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            
    }         
    
    // Mode 3 (price from total): the unit price is back-calculated from the typed total and
    // quantity.
    if(op_det==3){//3 precio calculado desde el total
        if(idOperacion==3){  ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
        if(idOperacion==5){  ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}
        
        Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));//porcentigv
        Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));//cantidad
        Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
        
        // The price is stored formatted and then re-read and parsed, so the gross amount and
        // everything after it use the rounded displayed price rather than the unrounded division
        // result.
        ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);   
        Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
        ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
        
        Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString())); 
                
        ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);        
        ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);  
        ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);      
        // The gross amount is written a second time. Nothing between the two writes changes the
        // price or quantity.
        ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
        
        // Same percepción rule as the other modes: with a single row, it applies only when the
        // quantity is above 1.
        if(ModelDetalle.getRowCount()==1){
            if(Double.valueOf(cantidadString)>1){
             Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
            }      
        }else{
            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())); 
        } 
        
        ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
        ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
        ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
    }
    
    }   
    // Runs once after all rows are updated, so document totals add up the freshly recalculated row
    // values.
    this.calcularTotales();
   }
  
}
