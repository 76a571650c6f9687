package vista.gui.compras;
import Components.RTable;
import Utils.Gdinero;
import javax.swing.JFrame;
import javax.swing.JTextField;
import sistema.ModelClass;
import util.Gutil;

/**
 * Purchase entry window; CalcularPrecios keeps the detail grid's derived price columns in step
 * with whichever column the user last edited, as chosen by op_det.
 */
public class frmNewCompra extends JFrame 
	{
	
	// ========================= C=A=M=P=O=S ====================================	
		
	private ModelClass ModelDetalle;
		
	/**
	 * Read by CalcularPrecios: 1 = IGV-inclusive value edited, 2 = net sale value edited, 3 =
	 * discount amount edited, 9 = inclusive value recalculated with unformatted reads, 10 =
	 * discount percentage edited. Any other value leaves the grid untouched.
	 */
	private int op_det;  // modo de recalculo de los precios del detalle
	
	private RTable	tblGridDetalle;
	
	private		Gdinero x = new Gdinero();
	
	Gutil	format     = new Gutil();//con esto puedo hacer el formato numerico de cualquier caja de texto	o neustra cualquier variable
	
	/**
	 * Set to true whenever a row's derived columns are rewritten; it is never cleared here.
	 */
	private boolean modifico=false;

	private JTextField txtFactor; // factor de incremento para el costo final.
	
	//=============== M=E=T=O=D=O=S ================================
	
	  private void  CalcularPrecios() {
		  
		  System.err.println("Op_det"+ op_det);
		  
		   // Rows are counted from the table view but read and written through ModelDetalle, so
		   // the view and model must hold the same number of rows with no filtering or sorting.
		   for(int row=0;row<tblGridDetalle.getRowCount();row++){
		                   			 
			  // Derives the net sale value from the IGV-inclusive value: 118.00 with IGV 18 gives
			  // 118 / 1.18 = 100.00.
			  if(op_det==1){
		          
				  String val_incluid_string=ModelDetalle.getValueAt(row, 9).toString();
					// A blank cell is written back as 0.00 so the grid shows a number and the
					// parse below cannot fail on an empty string.
					if(Gutil.isBlank(val_incluid_string)){
					  ModelDetalle.setValueAt(0.00, row, 9);
					  val_incluid_string="0.00";
					}
					
				   String val_porc_igv_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 7).toString());
				   if(Gutil.isBlank(val_porc_igv_String)){
					   ModelDetalle.setValueAt(0.00, row, 7);
					  val_porc_igv_String="0.00";
					} 
				   
				   String val_dscto_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 11).toString());
				   if(Gutil.isBlank(val_dscto_String)){
					   ModelDetalle.setValueAt(0.00, row, 11);
					   val_dscto_String="0.00";
					} 
				   
				   String val_canti_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 6).toString());
				   if(Gutil.isBlank(val_canti_String)){
					   ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					} 
				    
				   String val_peso_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 5).toString());				
				   if(Gutil.isBlank(val_peso_String)){
					   ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
				    
				   String factorfleteString=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 16).toString());				
				   if(Gutil.isBlank(factorfleteString)){
					   ModelDetalle.setValueAt(0.00, row, 16);
					   factorfleteString="0.00";
					}
				       
				   double val_inclui=x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_incluid_string)),2);
				   
				  double val_venta= x.redondear(  ( val_inclui /((Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String))/100) + 1)),2);
					  
				   // Unlike the other values here, the discount is parsed straight from the string
				   // that had its format stripped once above, not stripped a second time.
				   double imp_dsct=Double.parseDouble(val_dscto_String);				  
				   				   
				  // IGV is charged on the value after discount: (100 - 10) * 18 / 100 = 16.20.
				  double imp_igv=((val_venta-imp_dsct)*Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String)))/100;
				  
				  double cantid=x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_canti_String)),3);
				  
				  double peso=x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_peso_String)),3);
				  
				 double factorflete=Double.parseDouble(format.QuitarFormatNumer(factorfleteString)); //  aun no se va  ocupar.....
				 double costoFinal=0.00;
				 double precio=0.0;  // precio  con igv de a producto
				  // With quantity zero or negative the unit price stays 0, which avoids division
				  // by zero and also makes the final cost 0.
				  if(cantid>0){
					  // Unit price with IGV: (100 - 10 + 16.20) / 2 units = 53.10.
					  precio = ((val_venta - imp_dsct) + imp_igv)/cantid;
				  }
				  // txtFactor must hold a plain decimal; a blank or formatted text throws
				  // NumberFormatException and aborts the remaining rows. Factor 0.05 turns 53.10
				  // into 55.755.
				  costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));
				 
				  double porcenDscto=0.0;
				  // Guard against division by zero; the percentage is 10 / 100 * 100 = 10 when the
				  // net value is 100 and the discount is 10.
				  if(val_venta!=0){
				   porcenDscto=(imp_dsct/val_venta)*100;
				  }
				 
				  // Only the derived columns (14 IGV, 10 net value, 12 net after discount, 15 unit
				  // price, 17 final cost, 18 discount %) are written; the edited column 9 keeps
				  // the user's value.
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( imp_igv )), row, 14);
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta )), row, 10);
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta - imp_dsct   )), row, 12);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(porcenDscto,3)), row, 18);
				  
				  modifico=true;
			  }
			  
			  // The reverse of mode 1: the inclusive value is rebuilt from the net value, 100.00
			  // with IGV 18 gives 118.00.
			  if(op_det==2){
				  
				  String val_venta_string=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 10).toString());
					if(Gutil.isBlank(val_venta_string)){
					  ModelDetalle.setValueAt(0.00, row, 10);
					  val_venta_string="0.00";
					}
					
				   String val_porc_igv_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 7).toString());
				   if(Gutil.isBlank(val_porc_igv_String)){
					   ModelDetalle.setValueAt(0.00, row, 7);
					  val_porc_igv_String="0.00";
					} 
				   
				   String val_dscto_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 11).toString());
				   if(Gutil.isBlank(val_dscto_String)){
					   ModelDetalle.setValueAt(0.00, row, 11);
					   val_dscto_String="0.00";
					} 
				   
				   String val_canti_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 6).toString());
				   if(Gutil.isBlank(val_canti_String)){
					   ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					} 
				    
				   String val_peso_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 5).toString());				
				   if(Gutil.isBlank(val_peso_String)){
					   ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
				    
				   String factorfleteString=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 16).toString());				
				   if(Gutil.isBlank(factorfleteString)){
					   ModelDetalle.setValueAt(0.00, row, 16);
					   factorfleteString="0.00";
					}
				   
				   System.err.println("val_venta_string"+val_venta_string);
			   
				   double val_venta=x.redondear(Double.parseDouble(format.QuitarFormatNumer(val_venta_string)),2);
				   
				  double val_inclui= x.redondear((val_venta *((Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String))/100) + 1)),2);
					  
				   double imp_dsct=Double.parseDouble(format.QuitarFormatNumer(val_dscto_String));	
				   
				  double imp_igv=((val_venta-imp_dsct)*Double.parseDouble(format.QuitarFormatNumer(val_porc_igv_String)))/100;
				  
				  double cantid=x.redondear(Double.parseDouble(val_canti_String),3);
				  
				  double peso=x.redondear(Double.parseDouble(val_peso_String),3);
				  
				 double factorflete=Double.parseDouble(factorfleteString); //  aun no se va  ocupar.....
				 double costoFinal=0.00;
				 double precio=0.0;
				  if(cantid>0){
					  precio = ((val_venta - imp_dsct) + imp_igv)/cantid;
				  }
				  
				  costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));
				  
				  double porcenDscto=0.0;
				  if(val_venta!=0){
				   porcenDscto=(imp_dsct/val_venta)*100;
				  }
				 		 
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( imp_igv )), row, 14);
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_inclui )), row, 9);
				  ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta - imp_dsct   )), row, 12);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);
				  ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
				  // In this mode, column 18 receives a number, whereas mode 1 writes it as a
				  // String.
				  ModelDetalle.setValueAt(x.redondear(porcenDscto,3), row, 18);
				  
				 					  
				  modifico=true;
			  }
			  
			  
			  // Neither the net value nor the inclusive value is recomputed here; only the totals
			  // affected by a changed discount amount are.
			  if(op_det==3){
				  
				  String val_dscto=null;
				  val_dscto=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 11).toString());		
				   if(Gutil.isBlank(val_dscto)){
					   ModelDetalle.setValueAt(0.00, row, 11);
					   val_dscto="0.00";
					} 
				   
				   String val_venta_string=null;
				   val_venta_string=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 10).toString());			
				   if(Gutil.isBlank(val_venta_string)){
					   ModelDetalle.setValueAt(0.0, row, 10);
					   val_venta_string="0.00";
					} 
				    
				   String val_porc_igv_String=null;
				   val_porc_igv_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 7).toString());				
				   if(Gutil.isBlank(val_porc_igv_String)){
					   ModelDetalle.setValueAt(0.00, row, 7);
					  val_porc_igv_String="0.00";
					}
				    
				   String val_canti_String=null;
				   val_canti_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 6).toString());				
				   if(Gutil.isBlank(val_canti_String)){
					   ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					}
					
				   
				   String val_peso_String=null;
				   val_peso_String=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 5).toString());				
				   if(Gutil.isBlank(val_peso_String)){
					   ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
				   
				   String factorfleteString=null;//  aun no se va  ocupar.....
				   factorfleteString=format.QuitarFormatNumer(ModelDetalle.getValueAt(row, 16).toString());				
				   if(Gutil.isBlank(factorfleteString)){
					   ModelDetalle.setValueAt(0.00, row, 16);
					   factorfleteString="0.00";
					}
				    double factorflete=Double.parseDouble(factorfleteString);
				   
				  double cantid=x.redondear(Double.parseDouble(val_canti_String),3);					
				  double imp_dscto=Double.parseDouble(val_dscto);					 
				  double val_venta=Double.parseDouble(format.QuitarFormatNumer(val_venta_string)); 
				  double imp_igv = ((val_venta - imp_dscto)* Double.parseDouble(val_porc_igv_String))/ 100;
				  double precio=0.00;
				  double peso=x.redondear(Double.parseDouble(val_peso_String),3);  
				  double porcenDscto=0.0;
				  if(val_venta!=0){
					   porcenDscto=(imp_dscto/val_venta)*100;
					  }
				  double costoFinal=0.00;	
				  if(cantid>0){
					  precio = ((val_venta - imp_dscto) + imp_igv)/cantid;
					}

					// This repeats the division above with the same inputs, so the result does not
					// change.
					if(cantid>0){
						  precio = ((val_venta - imp_dscto) + imp_igv)/cantid;
						}
					costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));					
					
					ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);	
					ModelDetalle.setValueAt(format.FormatMoney(String.valueOf(val_venta-imp_dscto)), row, 12);
					ModelDetalle.setValueAt(x.redondear(porcenDscto,3), row, 18);
					ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
					ModelDetalle.setValueAt(format.FormatMoney(String.valueOf(imp_igv)), row, 14);
					  
					 
					modifico=true;
			  }
			  
			  // Cells are parsed without QuitarFormatNumer, so a formatted value such as one with
			  // a thousands separator in columns 7, 6, 5 or 16 throws NumberFormatException.
			  if(op_det==9){
				  
				  String val_porc_igv_String=null;
				  val_porc_igv_String=ModelDetalle.getValueAt(row, 7).toString();
				   if(Gutil.isBlank(val_porc_igv_String)){
					   ModelDetalle.setValueAt(0.00, row, 7);
					   val_porc_igv_String="0.00";
					} 
				   String val_incluido_String=null;
				   val_incluido_String=ModelDetalle.getValueAt(row, 9).toString();
				   if(Gutil.isBlank(val_incluido_String)){
					   ModelDetalle.setValueAt(0.00, row, 9);
					   val_incluido_String="0.00";
					} 
				   
				   String val_canti_String=null;
				   val_canti_String=ModelDetalle.getValueAt(row, 6).toString();
				   if(Gutil.isBlank(val_canti_String)){
					   ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					} 
				    
				   String val_peso_String=null;
				   val_peso_String=ModelDetalle.getValueAt(row, 5).toString();				
				   if(Gutil.isBlank(val_peso_String)){
					   ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
				    
				   String factorfleteString=null;//  aun no se va  ocupar.....
				   factorfleteString=ModelDetalle.getValueAt(row, 16).toString();				
				   if(Gutil.isBlank(factorfleteString)){
					   ModelDetalle.setValueAt(0.00, row, 16);
					   factorfleteString="0.00";
					}
				    double factorflete=Double.parseDouble(factorfleteString);
				   
				    double imp_porc_igv=Double.parseDouble(val_porc_igv_String);
				   	double val_inclui=Double.parseDouble(format.QuitarFormatNumer(val_incluido_String));
				   	
				  // Column 11 is neither blank-checked nor unformatted, so an empty or formatted
				  // discount throws.
				  double imp_dsct=Double.parseDouble(ModelDetalle.getValueAt(row, 11).toString());				 				  
				  double val_venta= x.redondear(val_inclui/ ((imp_porc_igv/100) + 1),2);				  
					  
				  // IGV here is taken on the full net value, not on the value after discount as in
				  // modes 1 to 3, so the same row yields a different IGV under this mode.
				  double imp_igv =(val_venta * imp_porc_igv)/100;				  
				  double cantid=x.redondear(Double.parseDouble(val_canti_String),3);				  
				  double peso=x.redondear(Double.parseDouble(val_peso_String),3);
				  
				  double costoFinal=0.0;
				  double precio=0.0;
					if(cantid>0){
						  precio = ((val_venta - imp_dsct) + imp_igv)/cantid;
						}
					costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));
					
		
					 ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( imp_igv )), row, 14);
					 ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta )),row, 10);
					 ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);
					ModelDetalle.setValueAt(format.FormatMoney(String.valueOf( val_venta - imp_dsct   )), row, 12);
					ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
					 
					modifico=true;
				  
			  }
			  
			  // The discount amount is derived from the percentage: 10 % of 100.00 is 10.00, and
			  // it is written back to column 11.
			  if(op_det==10){  
				     String val_pordscto_string=null;
					   val_pordscto_string=ModelDetalle.getValueAt(row, 18).toString();
					 if(Gutil.isBlank( val_pordscto_string)){
					  ModelDetalle.setValueAt(0.0, row, 18);
					   val_pordscto_string="0.00";
					}
					
					String val_venta_string=null;
				    val_venta_string=ModelDetalle.getValueAt(row, 10).toString();
					if(Gutil.isBlank(val_venta_string)){
					  ModelDetalle.setValueAt(0.00, row, 10);
					  val_venta_string="0.00";
					} 
					
					String val_canti_String=null;
		  		    val_canti_String=ModelDetalle.getValueAt(row, 6).toString();
					if(Gutil.isBlank(val_canti_String)){
						ModelDetalle.setValueAt(0.00, row, 6);
					   val_canti_String="0.00";
					} 
					
					String val_porc_igv_String=null;
				    val_porc_igv_String=ModelDetalle.getValueAt(row, 7).toString();
					if(Gutil.isBlank(val_porc_igv_String)){
						ModelDetalle.setValueAt(0.00, row, 7);
					  val_porc_igv_String="0.00";
					}
					
					String val_peso_String=null;
					val_peso_String=ModelDetalle.getValueAt(row, 5).toString();				
					if(Gutil.isBlank(val_peso_String)){
						ModelDetalle.setValueAt(0.00, row, 5);
					   val_peso_String="0.00";
					}
					
					String factorfleteString=null;//  aun no se va  ocupar.....
					factorfleteString=ModelDetalle.getValueAt(row, 16).toString();				
					if(Gutil.isBlank(factorfleteString)){
						ModelDetalle.setValueAt(0.00, row, 16);
						factorfleteString="0.00";
					}
					double factorflete=Double.parseDouble(factorfleteString);
			    
				    double imp_porc_igv=Double.parseDouble(val_porc_igv_String);
				    double cantid=x.redondear(Double.parseDouble(val_canti_String),3);				  
					
					double imp_por_dsct=Double.parseDouble(val_pordscto_string);
					double val_venta=Double.parseDouble(format.QuitarFormatNumer(val_venta_string));
					 double imp_dscto= (imp_por_dsct/100)*val_venta;
					 // As in mode 9, IGV is computed before discount; column 14 is not written, so
					 // the grid keeps the previous IGV while the unit price uses this figure.
					 double imp_igv = (val_venta *imp_porc_igv)/100;
					 double costoFinal=0.0;
					 
						double peso=x.redondear(Double.parseDouble(val_peso_String),3);
						double precio=0.0;
						if(cantid>0){
					 precio =((val_venta - imp_dscto)+imp_igv)/cantid;
					}
						costoFinal= (precio + (precio * Double.valueOf(this.txtFactor.getText())));
				   
					 ModelDetalle.setValueAt(format.FormatMoney(String.valueOf(imp_dscto)), row, 11);
					 ModelDetalle.setValueAt(String.valueOf(x.redondear(precio,4)), row, 15);
					 ModelDetalle.setValueAt(format.FormatMoney(String.valueOf(val_venta-imp_dscto)), row, 12);
					 ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal,4)), row, 17);
					  
			  modifico=true;
			  }
		   }
	}
	  
	}
