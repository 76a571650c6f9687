package vista.gui.ventas;

import Utils.Gdinero;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import sistema.ModelClass;

import util.Gutil;

/**
 * Internal frame for a quick sale. Edits in the detail grid are validated here and each row's
 * amounts are recalculated from the Gdinero helper.
 */
public class frmNewVentaRapida extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();

    private ModelClass ModelDetalle;

    // Column indexes of the detail grid, chained from the columns declared elsewhere in the class
    private static int COLUM_CODIGO = frmNewVentaRapida.COLUM_SELECT + 1;
    /**
     * Each column index is one past the column it names, so the declaration order fixes the grid
     * layout. Adding or moving a column means re-chaining the indexes that follow it.
     */
    private static int COLUM_ALMACEN = frmNewVentaRapida.COLUM_CODIGO + 1;
    private static int COLUM_STOCK = frmNewVentaRapida.COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = frmNewVentaRapida.COLUM_UND + 1;
    private static int COLUM_LP = frmNewVentaRapida.COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = frmNewVentaRapida.COLUM_LP + 1;
    private static int COLUM_TOTAL = frmNewVentaRapida.COLUM_PDSCTO + 1;
    private static int COLUM_SUBTOTAL = frmNewVentaRapida.COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = frmNewVentaRapida.COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = frmNewVentaRapida.COLUM_PORCENTIGV + 1;
    private static int COLUM_IMPIGV = frmNewVentaRapida.COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = frmNewVentaRapida.COLUM_IMPIGV + 1;
    private static int COLUM_OP = frmNewVentaRapida.COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = frmNewVentaRapida.COLUM_OP + 1;
    private static int COLUM_IDPRODUCTO = frmNewVentaRapida.COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_IMPPERCEPCION = frmNewVentaRapida.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = frmNewVentaRapida.COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = frmNewVentaRapida.COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = frmNewVentaRapida.COLUM_PRESINPERCEP + 1;
    
    private Gdinero Gdn;
    private int op_det; //idoperacion
    
	 private JTable tblGridDetalle;
	 private String PORCENT_IGV;
	 private JScrollPane ScrollDetalle;
	private JCheckBox chkAfectoIgv;

	// Validates edited cells of the detail grid and recalculates the prices
	private void tableChangDetalle() {
		tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                // Type 0 is TableModelEvent.UPDATE, so inserted and deleted rows are ignored. Only
                // cell edits are handled.
                if (e.getType() == 0) //Captura el tipo de evento como editar celda
                {
                    // The row comes from the table selection and the column comes from the event.
                    // Both assume the edited cell is the selected one.
                    int row = tblGridDetalle.getSelectedRow();
                    int column = e.getColumn();

                    if (column == COLUM_ALMACEN) {
                        //Obteniendo código del producto
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();

                        //Obteniendo almacen value del producto
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();

                        // A blank warehouse is read as "0" so the comparison with the stored
                        // warehouse below still has a value.
                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                       
                             //Contro de almacen para no modificar items existentes
                             int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                             if (op_det != 1) {
                                 // IDOLD holds comma-separated values, and element 3 is the
                                 // original warehouse. The cell must split into at least four
                                 // parts.
                                 Object items[] = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
                                 if (!val_almacen_string.equalsIgnoreCase(items[3].toString())) {
                                      JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso",
                                              JOptionPane.ERROR_MESSAGE);
                                      // Writing the old warehouse back fires this listener again.
                                      // The value then matches items[3], so no second dialog
                                      // appears.
                                      model.setValueAt(items[3], row, COLUM_ALMACEN);
                                      ScrollDetalle.requestFocus();
                                      tblGridDetalle.requestFocus();
                                      tblGridDetalle.changeSelection(row, column, false, false);
                                 }
                             }                       
                        }
                    }

                    if (column == COLUM_CANTIDAD) {
                        // This reads the op_det field, not the local set in the warehouse branch.
                        // Quantity edits are only processed in mode 1.
                        if (op_det == 1) {//En edicion

                            String val_cantid_string = null;
                            val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());
                            if (Gutil.isBlank(val_cantid_string)) {
                                model.setValueAt(0.0, row, COLUM_CANTIDAD);
                                val_cantid_string = "0.0";
                            }

                            // More than one decimal point is rejected before the numeric check
                            // runs.
                            if (NumberPoints(val_cantid_string) <= 1) {

                                if (Gutil.isNumber(val_cantid_string)) {
                                    double val_cant = Double.parseDouble(val_cantid_string);

                                    //Stock
                                    String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                    // The warehouse is read from ModelDetalle rather than from the
                                    // event's model, and it must parse as an int.
                                    int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());

                                    // The stock shown is the warehouse stock minus the entered
                                    // quantity. For example, a stock of 10 with a quantity of 3
                                    // shows 7.
                                    double stock = Double.valueOf(stock(id_alm, id_prod)) - val_cant;
                                    model.setValueAt(stock, row, COLUM_STOCK);

                                    //cantidades negativas                                    
                                    if (val_cant > 0) {
                                        if (op_det == 1) {//Solo en edicion
                                             //Verificando si el producto tiene series
                                             SeriesProducto();
                                             if (isEstacionServicios()) {
                                            	 CalcularPreciosEstacion();
                                            } else {
                                            	 CalcularPrecios();
                                            }
                                        }
                                    }

                                } else {
                                     JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente la cantidad", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    // Resetting the cell to "0.00" re-fires the listener. That
                                    // value passes validation, so the reset does not loop.
                                    model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                    ScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            } else {
                                 JOptionPane.showMessageDialog(rootPane, "Cantidad ingresad incorrecta,multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);

                                model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        }
                    }

                    // The total is editable only in mode 3, where the quantity is derived from it.
                    if (column == COLUM_TOTAL) {
                        if (op_det == 3) {

                            String val_total_string = null;
                            val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                            if (Gutil.isBlank(val_total_string)) {
                                model.setValueAt(0.0, row, COLUM_TOTAL);
                                val_total_string = "0.0";
                            }

                            if (NumberPoints(val_total_string) <= 1) {

                                if (Gutil.isNumber(val_total_string)) {
                                    // The cell is parsed again instead of using val_total_string.
                                    // A blank cell was already replaced with 0.0 above.
                                    double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                                    if (val_total > 0) {
                                         if (isEstacionServicios()) {
                                        	 CalcularPreciosEstacion();
                                        } else {
                                        	 CalcularPrecios();
                                        }
                                    }
                                } else {
                                     JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el total", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    model.setValueAt("0.00", row, COLUM_TOTAL);
                                    ScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            } else {
                                 JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                                model.setValueAt("0.00", row, COLUM_TOTAL);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        }

                    }

                    // The price is editable only in mode 5. Any numeric price recalculates with
                    // CalcularPrecios, even for a service station.
                    if (column == COLUM_PRECIO) {
                        if (op_det == 5) {

                            String val_precio_string = null;
                            val_precio_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString());
                            if (Gutil.isBlank(val_precio_string)) {
                                model.setValueAt(0.0, row, COLUM_PRECIO);
                                val_precio_string = "0.0";
                            }

                            if (NumberPoints(val_precio_string) <= 1) {

                                if (Gutil.isNumber(val_precio_string)) {
                                    CalcularPrecios();
                                } else {
                                     JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el precio", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    model.setValueAt("0.00", row, COLUM_PRECIO);
                                    ScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            } else {
                                 JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                                model.setValueAt("0.00", row, COLUM_PRECIO);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }

                        }

                    }
                    if (column == COLUM_LP) {
                        // The price-list column must hold an integer list number, or
                        // Integer.valueOf throws.
                        int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                        EditarPrecios(lista);
                    }
                }
            }
        });
	}
	
	/**
	 * Recalculates every detail row, not just the edited one, using the formula chosen by op_det:
	 * 1 for quantity, 5 for price, 3 for total. Shop totals are refreshed afterwards.
	 */
	private void CalcularPreciosEstacion(){
			for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

				String cantidadString = null;
				String PrecioString = null;
				String porcenDscto = null;
				String ValueIgv = null;
				String ValueTotal = null;

				cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
				PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
				porcenDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();

				// cantidad
				if (cantidadString.length() == 0) {
					// Empty cells are normalised to 0.0 so the parse calls below do not fail on an
					// empty string.
					ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);
					cantidadString = "0.0";
				}

				// precio
				if (PrecioString.length() == 0) {
					ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);
					PrecioString = "0.0";
				}

				// porcent descuento
				if (porcenDscto.length() == 0) {
					ModelDetalle.setValueAt(0.0, i, COLUM_IMPDSCTO);
					porcenDscto = "0.0";
				}

				ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
				if (ValueTotal.length() == 0) {
					ModelDetalle.setValueAt(0.0, i, COLUM_TOTAL);
					ValueTotal = "0.0";
				}

				// A new Gdinero is made per row so no values carry over from the previous row.
				Gdn = new Gdinero();

				int idOperacion = 3;

				if (chkAfectoIgv.isSelected() == true) {
					idOperacion = 5;
				}
				//modificar cantidades
				if (op_det == 1) {
					
					// The IGV percent is 0 when the row is not subject to IGV. Otherwise it is the
					// configured PORCENT_IGV with formatting removed.
					if (chkAfectoIgv.isSelected() != true)
						ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
					
					if (chkAfectoIgv.isSelected() == true)
						ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
						
					Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
					Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
					Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
					
					//Se establece el total
					ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
					//Se instancia del total nuevamente
					Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

					//SubTotal
					ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
					//Importe IGV
					ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
					//Importe Bruto
					ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
					
					// The perception percent is parsed without removing formatting, so this cell
					// must hold a plain number.
					Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
					ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
					
					ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
					ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
					ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
				}

				//cantidad x precio
				if (op_det == 5) {
					System.err.println("Canculando totales desde precios");
					if (chkAfectoIgv.isSelected() != true)
						ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
					
					if (chkAfectoIgv.isSelected() == true)
						ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
					
					// Here the IGV percent is parsed without QuitarFormatNumer, unlike in the
					// quantity mode.
					Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
					Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
					Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
					
					//Se reemplaza el value del total
					ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
					//Se instancia del total nuevamente
					Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

					ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
					ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
					Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
					ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
					ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
					ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
					ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
				}

				//Total
				if (op_det == 3) {
					
					if (chkAfectoIgv.isSelected() != true)
						ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
					
					if (chkAfectoIgv.isSelected() == true)
						ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
					
					
						// In total mode the price and total are inputs, and the quantity is solved
						// from them.
						Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
						Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));			
						Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
					
						System.err.println("*****: "+Gdn.getPrecio());
						//Restaurar cantida
						System.err.println("Total : "+Gdn.resValcantidad());
						// The derived quantity is written to the grid and read back, so the later
						// amounts use the value actually stored in the cell.
						ModelDetalle.setValueAt(Gdn.resValcantidad(), i, COLUM_CANTIDAD);
						Gdn.setCantida(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()));				
	
						ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
						ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
	
						ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
						ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
						
						Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
						ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
						ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);						
						ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
					
				}

			 }
			// Runs once after all rows are recalculated, so the totals reflect the whole grid.
			calcularTotalesEstacion();
	}
    
}
