package vista.gui.ventas;
import Common.EParametros;
import Common.LParametros;
import Components.RTable;
import Security.EUssSucursal;
import Security.EUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.ModelClass;

import util.Gutil;
import vista.gui.listados.frmSearchUnimedventa;

public class frmNewFacturaciondirecta extends JInternalFrame {
JRootPane rootPane = SwingUtilities.getRootPane(this);
Gutil format = new Gutil();
private ModelClass ModelDetalle;
private EUsuario ListUsuario;
private final JTable tblGridProducto;
/**
 * Column indexes form a chain: each is the previous constant plus one, so inserting or removing a
 * column means relinking its neighbour; the order of these declarations is not the column order.
 */
private static int COLUM_CODIGO = frmNewFacturaciondirecta.COLUM_SELECT + 1;
private static int COLUM_ALMACEN = frmNewFacturaciondirecta.COLUM_CODIGO + 1;
private static int COLUM_PRODUCTO = frmNewFacturaciondirecta.COLUM_ALMACEN + 1;
private static int COLUM_UND = frmNewFacturaciondirecta.COLUM_STOCK + 1;
private static int COLUM_CANTIDAD = frmNewFacturaciondirecta.COLUM_UND + 1;
private static int COLUM_LP= frmNewFacturaciondirecta.COLUM_CANTIDAD + 1;
private static int COLUM_PRECIO = frmNewFacturaciondirecta.COLUM_LP + 1;
private static int COLUM_IMPDSCTO = frmNewFacturaciondirecta.COLUM_PRECIO + 1;
private static int COLUM_TOTAL = frmNewFacturaciondirecta.COLUM_IMPDSCTO + 1;
private static int COLUM_UNIDAD = frmNewFacturaciondirecta.COLUM_TOTAL + 1;
private static int COLUM_COSTOALMACEN = frmNewFacturaciondirecta.COLUM_CONTROLA_STOCK + 1;
private static int COLUM_VALUNIDAD = frmNewFacturaciondirecta.COLUM_ESTADO + 1;
private static int COLUM_PDSCTO = frmNewFacturaciondirecta.COLUM_IMPIGV + 1;
private static int COLUM_IDUNIDADVENTA = frmNewFacturaciondirecta.COLUM_IDOLD + 1;
private static int COLUM_VALUNIDADVENTA = frmNewFacturaciondirecta.COLUM_IDUNIDADVENTA + 1;
private static int COLUM_IDPRODUCTO = frmNewFacturaciondirecta.COLUM_VALUNIDADVENTA + 1;
private static int COLUM_DESCALTERNA = frmNewFacturaciondirecta.COLUM_LARGO + 1;
private static int COLUM_GESTIONASERIES = frmNewFacturaciondirecta.COLUM_TOTSINPERCEP + 1;
private static int COLUM_ICBPER = frmNewFacturaciondirecta.COLUM_TG + 1;
private static int COLUM_ING_DATOS_ADICIONALES = frmNewFacturaciondirecta.COLUM_FRACCION + 1;
private int op_det;

private final RTable tblGridDetalle;
private int op = 1;
private final EUssSucursal UssSucursal;
private JScrollPane ScrollPaneProducto;
private JTextField txtTotdscto;

/**
 * Installs the detail-grid key handling and one cell editor per editable column. Each editor sets
 * op_det on focus and on text edits so later recalculation knows which value the user changed.
 */
private void RendererDetalle() {

	tblGridDetalle.addKeyListener(new KeyAdapter() {
		@Override
		public void keyReleased(KeyEvent e) {
			// Enter and the arrow keys open the editor on the newly selected cell on key release,
			// after the table has already moved the selection, so navigation goes straight into
			// editing.
			if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT
				|| e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP
				|| e.getKeyCode() == KeyEvent.VK_DOWN) {
				tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
				e.consume();
			}
		}

		@Override
		public void keyPressed(KeyEvent evt) {
			// Delete removes the selected line through QuitarItem.
			if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
				QuitarItem();
			}
		}
	});
	for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {
		if (idx == COLUM_CODIGO) {
			final JTextField txtCod = new JTextField();				
			DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
			txtCod.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					// A double-click on the code cell opens a text dialog seeded with the current
					// description and product id; the description is replaced only when the dialog
					// reports ok == 1.
					if (evt.getClickCount() == 2) {
						int row = tblGridDetalle.getSelectedRow();
						String texto = ModelDetalle.getValueAt(row, COLUM_PRODUCTO).toString();
						String codigo = ModelDetalle.getValueAt(row,COLUM_IDPRODUCTO).toString();
						ArrayList data = new ArrayList();
						data.add(texto);
						data.add(codigo);
						frmNewTexto f = new frmNewTexto(null, true, data);
						f.pack();
						f.setLocationRelativeTo(rootPane);
						f.setVisible(true);
						if (f.ok == 1) {
							ModelDetalle.setValueAt(f.texto, tblGridDetalle.getSelectedRow(),COLUM_PRODUCTO);
						}
					}
				}
			});			
			cellCod.setClickCountToStart(1);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
		}

		if (idx == COLUM_LP) {
			final JTextField txtCod = new JTextField();				
			DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
			cellCod.setClickCountToStart(1);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
		}
		
		if (idx == COLUM_PRODUCTO) {
			final JTextField txtCod = new JTextField();				
			txtCod.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyPressed(java.awt.event.KeyEvent e) {
					super.keyPressed(e);
					// Enter on the description checks the row's code; any code other than TXT-01
					// (case-insensitive, trimmed) restores the alternate description and moves
					// focus to the product grid one row above, column 3.
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						
						int row = tblGridDetalle.getSelectedRow();
						// Only free-text items (TXT-01) may have their description edited
						if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01")) {
							txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
							format.Message(rootPane,"Alerta..!!", "Esta descripción no puede ser modificada", 2).setVisible(true);
							ScrollPaneProducto.requestFocus();
							tblGridProducto.requestFocus();
							// At row 0 this targets row -1.
							tblGridProducto.changeSelection(row-1, 3, true, true); 
							tblGridProducto.editCellAt(row-1, 3);
						}
					}
				}
			});
			DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
		}
		
		if (idx == COLUM_UND) {
			final JTextField txtCod = new JTextField();				
			DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
			txtCod.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {					
					// A double-click on the unit cell opens the sales-unit search for the row's
					// product. On op == 1 the result list supplies: index 0 unit id (stored in
					// both unit-id columns), 1 unit name, 2 unit value (both value columns), 3
					// price, 7 warehouse cost.
					if(evt.getClickCount() == 2){ 
						ArrayList data = new ArrayList();
						data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
						frmSearchUnimedventa f = new frmSearchUnimedventa(null, true,data);
						f.pack();
						f.setLocationRelativeTo(rootPane);
						f.setVisible(true);
						if (f.op == 1) {
							int row = tblGridDetalle.getSelectedRow();
							// The editor text is set as well as the model, because the open editor
							// would otherwise write its old text back over COLUM_UND when editing
							// stops.
							txtCod.setText(f.data.get(1).toString());
							ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
							ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
							ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
							ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDAD);
							ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
							ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
							ModelDetalle.setValueAt(f.data.get(7), row, COLUM_COSTOALMACEN);
						}
					}	
				}
			});				
			cellCod.setClickCountToStart(1);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
		}	
		
		if (idx == COLUM_CANTIDAD) {
			final JTextField txtCant = new JTextField();				 
			txtCant.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					// Every numeric editor filters input through JustNumber on each keystroke.
					format.JustNumber(txtCant);						
				}
			});
			txtCant.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {					
					// A double-click on quantity opens series selection when the row manages
					// series, and the extra-data entry when the row requires it; both may run for
					// one row, series first. Each flag is read as text, so only "true" (any case)
					// enables it.
					if(evt.getClickCount() == 2){ 
						int row = tblGridDetalle.getSelectedRow();						
						if(Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_GESTIONASERIES).toString())) {
							SelectSeries();
						}
						if(Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_ING_DATOS_ADICIONALES).toString())) {
							IngDatosAdicionales(row);
						}
					}
				}
			});	
			DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
			cellCanti.setClickCountToStart(1);
			txtCant.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {					
					op_det = 1;
				}
			});	
			txtCant.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					printIt(e, 1);
				}
				public void removeUpdate(DocumentEvent e) {
					printIt(e, 1);
				}
				public void changedUpdate(DocumentEvent e) {
					printIt(e, 1);
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
		}					

		if (idx == COLUM_TOTAL) {
			final JTextField txtValTotal = new JTextField();
			txtValTotal.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtValTotal);						
				}
			});
			// Total and price editors stay read-only for users without price-change rights; the
			// cell still opens but its text cannot be typed into.
			if (!ListUsuario.isModifica_precio()) {
				txtValTotal.setEditable(false);
			}
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {					
					op_det = 3;
				}
			});	
			txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					printIt(e, 3);
				}
				public void removeUpdate(DocumentEvent e) {
					printIt(e, 3);
				}
				public void changedUpdate(DocumentEvent e) {
					printIt(e, 3);
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);	
		}			

		if (idx == COLUM_PDSCTO) {
			final JTextField txtValTotal = new JTextField();
			txtValTotal.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtValTotal);						
				}
			});
			// Without discount rights both discount editors and the header discount total become
			// read-only. The two blocks repeat the same check, so either column alone enforces it.
			if (!ListUsuario.isOtorga_descuentos()) {
				txtValTotal.setEditable(false);
				txtTotdscto.setEditable(false);
			}
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {					
					op_det = 9;
				}
			});	
			txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					printIt(e, 9);
				}
				public void removeUpdate(DocumentEvent e) {
					printIt(e, 9);
				}
				public void changedUpdate(DocumentEvent e) {
					printIt(e, 9);
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);		
		}								
			
		if (idx == COLUM_IMPDSCTO) {
			final JTextField txtValTotal = new JTextField();
			txtValTotal.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtValTotal);						
				}
			});
			if (!ListUsuario.isOtorga_descuentos()) {
				txtValTotal.setEditable(false);
				txtTotdscto.setEditable(false);
			}
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					// Discount amount and price share code 5, so the recalculation cannot tell
					// them apart from op_det alone.
					op_det = 5;
				}
			});	
			txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
				public void removeUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
				public void changedUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);								
		}								
			
		if (idx == COLUM_PRECIO) {
			final JTextField txtValTotal = new JTextField();
			txtValTotal.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent evt) {
					format.JustNumber(txtValTotal);						
				}
			});
			if (!ListUsuario.isModifica_precio()) {
				txtValTotal.setEditable(false);					
			}
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {					
					op_det = 5;
				}
			});	
			txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
				public void removeUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
				public void changedUpdate(DocumentEvent e) {
					printIt(e, 5);
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);	
		}								
		
		if (idx == COLUM_ICBPER) {
			// The bag-tax column uses a checkbox editor; it sets op_det only on focus because a
			// checkbox has no document to listen to.
			final JCheckBox txtValTotal = new JCheckBox();
			DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
			cellValTotal.setClickCountToStart(1);
			txtValTotal.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					op_det = 8;
				}
			});	
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);	
		}								
		
		// The warehouse column is given a plain one-click text editor with no extra handling.
		if (idx == COLUM_ALMACEN) {
			final JTextField txtAgre = new JTextField();
            DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
			cellAgre.setClickCountToStart(1);
			tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);           
		} 
	}
}	
	
/**
 * Records which detail cell was last edited: insert or remove in a cell's text sets op_det to the
 * code passed; attribute-only CHANGE events leave it untouched. Codes: 1 quantity, 3 total, 5
 * price or discount amount, 9 discount percent.
 */
private void printIt(DocumentEvent documentEvent, int op) {
	DocumentEvent.EventType type = documentEvent.getType();
	if (type.equals(DocumentEvent.EventType.CHANGE)) {
	} else if (type.equals(DocumentEvent.EventType.INSERT)) {
		op_det = op;
	} else if (type.equals(DocumentEvent.EventType.REMOVE)) {
		op_det = op;
	}
}  

/**
 * Returns the isOperacion flag of the parameter with flag id 12 for the user's branch. When
 * several match, the last one in the list decides; when none match the result is false.
 */
private boolean RequiredStock(){
	boolean res = false;
	
	List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>(){
		@Override
		public boolean CompareObject(EParametros o) {
			boolean returnValue = false;
			returnValue = o.getIdflagconfig() == 12 && o.getId_sucursal() == UssSucursal.getId_sucursal();
			return returnValue;
		}
	});
	
	for(EParametros o : search){
		res = o.isOperacion();
		if(o.isOperacion()){
		}
	}
	
	return res;
}

}
