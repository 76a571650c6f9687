package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Security.EUsuario;
import TableModel.ListTableModel;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import sistema.ModelClass;

import util.Gutil;

public class frmNewFacturacionRapidaDirecta extends JInternalFrame {
    private ModelClass ModelProducto;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    /**
     * Detail-table column indexes are offsets from the stock, quantity and price columns: unit
     * sits right after stock, price-list right after quantity, and the discount column right after
     * price. Moving any base column shifts these too.
     */
    private static int COLUM_UND = COLUM_STOCK + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private ListTableModel tblProducto;
    private int op_det;
    
    private final RTable tblGridDetalle;
    private ComboBoxModel cboLp;
    static int item=1;
    
    
    /**
     * Sets key navigation on the product grid and installs the quantity editor on column 7.
     * Pressing Enter in that editor validates stock and quantity, then turns the selected product
     * row into a new detail line.
     */
    private void RendererPrefs() {
        tblGridProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Enter and the arrow keys open the editor on whatever cell is now selected after
                // the key moved the selection.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP
                        || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();
                }
                // Enter, left, right and Tab also ask to edit column 7 at getRowCount(), which is
                // one past the last row. The second request comes after the first one in the same
                // key event.
                if (e.getKeyCode() == KeyEvent.VK_ENTER||e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {                  
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                }
            }
        });
        // Only column 7 gets the custom editor. Every other column keeps the table's default
        // editor.
        for (int idx = 0; idx < tblGridProducto.getColumnCount(); idx++) {
           
            if (idx == 7) {
                JTextField txtCantidad = new JTextField();
                txtCantidad.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyTyped(KeyEvent evt) {
                        // Filters typed characters through KeyTypedNumber before they reach the
                        // quantity field.
                        KeyTypedNumber(evt);
                    }
                });
                // When the quantity editor gains focus, the warehouse stock of the selected
                // product is refreshed. Any failure, such as no row being selected, is only
                // printed, so the editor still opens.
                txtCantidad.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent evt) {
                        try {
                            int indice = tblGridProducto.getSelectedRow();
                            System.err.println("Indice : " + indice);
                            ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                        } catch (Exception ex) {
                            System.err.println(":::" + ex.getMessage());
                        }
                    }
                });
                txtCantidad.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCantidad);
                // Enter builds the detail item from the selected product row. Every cell read here
                // is converted with toString() and parsed, so a null cell or non-numeric text
                // throws inside the key handler and no line gets added.
                txtCantidad.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                            Map<String, Object> item = new HashMap();                            
                            int row = tblGridProducto.getSelectedRow();
                            int id_alm = ListUsuario.getId_almacen();
                            // Available stock comes from the user's warehouse, the product id in
                            // column 0, the sale unit in column 15 and the typed quantity. The
                            // quantity is parsed as BigDecimal, so an empty or non-numeric entry
                            // throws here.
                            double stock_disponible = Double.valueOf(stock(id_alm,tblProducto.getValueAt(row, 0).toString(),Integer.valueOf(tblProducto.getValueAt(row, 15).toString()),new BigDecimal(txtCantidad.getText())));
                            System.err.println("Disponible: "+stock_disponible);
                            
                            item.put("cantidad", txtCantidad.getText());
                            item.put("productId", tblProducto.getValueAt(row, 0).toString());
                            item.put("productCode", tblProducto.getValueAt(row, 1).toString().trim());
                            item.put("productName", tblProducto.getValueAt(row, 2).toString().trim());
                            item.put("bran", tblProducto.getValueAt(row, 3).toString());
                            item.put("almacenId", id_alm);
                            item.put("stock", stock_disponible);
                            // Price levels 1-3 come from columns 7-9. Levels 4 and 5 come from
                            // columns 33 and 34, not from the columns that follow.
                            item.put("price1", new BigDecimal(tblProducto.getValueAt(row,7).toString()));
                            item.put("price2", new BigDecimal(tblProducto.getValueAt(row,8).toString()));
                            item.put("price3", new BigDecimal(tblProducto.getValueAt(row,9).toString()));
                            item.put("price4", new BigDecimal(tblProducto.getValueAt(row,33).toString()));
                            item.put("price5", new BigDecimal(tblProducto.getValueAt(row,34).toString()));
                            item.put("unitName", tblProducto.getValueAt(row,10).toString());
                            item.put("servicio", Boolean.valueOf(tblProducto.getValueAt(row, 12).toString()));
                            item.put("impuesto", new BigDecimal(tblProducto.getValueAt(row, 13).toString()));
                            item.put("listPriceId", Integer.valueOf(tblProducto.getValueAt(row, 14).toString()));
                            item.put("unitVentaId", Integer.valueOf(tblProducto.getValueAt(row, 15).toString()));
                            item.put("valUnit", new BigDecimal(tblProducto.getValueAt(row, 16).toString()));
                            item.put("valMin", new BigDecimal(tblProducto.getValueAt(row, 17).toString()));
                            item.put("costo", new BigDecimal(tblProducto.getValueAt(row, 18).toString()));
                            // Both perception flags are always false here, whatever the product
                            // row holds. Only the perception percentage in column 24 is copied
                            // over.
                            item.put("sujeto_percepcion", false);
                            item.put("agente_perceptor", false);
                            item.put("PorcentPercep", new BigDecimal(tblProducto.getValueAt(row, 24).toString()));
                            item.put("tipo_venta_id", Integer.valueOf(tblProducto.getValueAt(row, 25).toString()));
                            item.put("gestiona_series", Boolean.valueOf(tblProducto.getValueAt(row, 27).toString()));
                            item.put("gestiona_lotes", Boolean.valueOf(tblProducto.getValueAt(row, 28).toString()));
                            item.put("venta_retaceo", Boolean.valueOf(tblProducto.getValueAt(row, 29).toString()));
                            item.put("ctl_stock", Boolean.valueOf(tblProducto.getValueAt(row, 31).toString()));
                            item.put("cod_barra", tblProducto.getValueAt(row, 32).toString());  
                            item.put("precios",tblProducto.getValueAt(row, 35).toString());
                            item.put("fraccion",tblProducto.getValueAt(row, 36).toString());
                        
                            
                            // This check is keyed on column 12 of ModelProducto, which is the
                            // value stored as "servicio". A negative stock result is rejected only
                            // when that flag is true.
                            if (Boolean.valueOf(ModelProducto.getValueAt(row, 12).toString())) {
                                if (stock_disponible < 0) {
                                    format.Message(rootPane, "Alerta..!!", "Stock insuficiente", 0).setVisible(true);
                               
                                    ScrollPaneProducto.requestFocus();   
                                    tblGridProducto.requestFocus();
                                    // After an error, the selection goes back to quantity column 7
                                    // one row above the current row. On row 0 that target is -1.
                                    tblGridProducto.changeSelection(row - 1, 7, false, false);
                                    return;                                    
                                }
                            }
                            // A non-blank column 6 counts as having stock. In that case only a
                            // positive quantity is needed to add the line.
                            if ((ModelProducto.getValueAt(row, 6).toString()).trim().length() > 0) {
                                System.err.println("Con stock");
                                System.err.println("Ta");
                                // The quantity is parsed again as a double, so zero or a negative
                                // value shows a prompt instead of adding a line.
                                if (Double.valueOf(txtCantidad.getText()) > 0) {
                                    //Agregar Linea de Detalle en Tabla
                                    AddNewLine(2, null,item);
                                    //Quitar Edicion
                                    QuitarEdicionProd();
                                    QuitarEdicion();
                                    op_det = 1;
                                    // AddNewLine appends, so the new detail line is always the
                                    // last row, and prices are calculated for that row.
                                    int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                    //Calcular precios
                                    CalcularPrecios(rowToSelect);
                                    //Puntear en ScrollPane
                                   if(Boolean.valueOf(tblProducto.getValueAt(row, 36).toString())){
                                       ScrollDetalle.requestFocus();
                                       tblGridDetalle.requestFocus();                                       
                                       tblGridDetalle.setColumnSelectionInterval(COLUM_PDSCTO, COLUM_PDSCTO);
                                       tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                    }else{
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();                                       
                                        tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
                                        tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                    }
                                    
                                } else {          
                                    format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
                                   
                                    ScrollPaneProducto.requestFocus();
                                    tblGridProducto.requestFocus();
                                    tblGridProducto.changeSelection(row - 1, 7, false, false);
                                }
                            } else {
                                System.err.println("ctl_stock:" + ModelProducto.getValueAt(row, 12).toString());
                                // When column 6 is blank, the line is still allowed as long as the
                                // product does not control stock (column 31 is false). If it does
                                // control stock, the line is refused.
                                if (Boolean.valueOf(tblProducto.getValueAt(row, 31).toString()) != true) {
                                    //si no controla stock
                                    System.err.println("Seleccionando items sin stcok");
                                    if (Double.valueOf(txtCantidad.getText()) > 0) {
                                        //Agregar Linea de Detalle en Tabla
                                        System.err.println("Agregando Lineas Productos que no controlan stock");
                                        AddNewLine(2, null,item);
                                        // In this branch the row index is captured right after
                                        // appending and before the edit state is cleared. Prices
                                        // are calculated after focus moves, which is the reverse
                                        // of the stock branch.
                                        int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                        //Quitar Edicion
                                        System.err.println("Quitando Edicion del producto en productos que no controlan stock");
                                        QuitarEdicionProd();
                                        QuitarEdicion();
                                        op_det = 1;
                                        System.err.println("Calculando los precios sin controlar stock");
                                        //Puntear en ScrollPane
                                        if(Boolean.valueOf(tblProducto.getValueAt(row, 36).toString())){
                                            ScrollDetalle.requestFocus();
                                            tblGridDetalle.requestFocus();                                       
                                            tblGridDetalle.setColumnSelectionInterval(COLUM_PDSCTO, COLUM_PDSCTO);
                                            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                          }else{
                                             ScrollDetalle.requestFocus();
                                             tblGridDetalle.requestFocus();                                       
                                             tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
                                             tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                         }
                                        //Calcular precios
                                        CalcularPrecios(rowToSelect);
                                    } else {     
                                        format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
                        
                                        ScrollPaneProducto.requestFocus();
                                        tblGridProducto.requestFocus();
                                        tblGridProducto.changeSelection(row - 1, 7, false, false);
                                    }
                                } else {            
                                    format.Message(rootPane, "Alerta..!!", "Verifique que exista stock", 2).setVisible(true);
                                    
                                    ScrollPaneProducto.requestFocus();
                                    tblGridProducto.requestFocus();
                                    tblGridProducto.changeSelection(row - 1, 7, false, false);
                                }
                            }
                        }
                    }
                });
                // A single click is enough to start editing the quantity.
                cellCod.setClickCountToStart(1);
                tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
        }
    }
    /**
     * Fills the price-list editor of the detail grid with the fixed choices 1 to 5, one for each
     * price level carried by an item.
     */
    private void LlenarLp() {
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
    }
    /**
     * Adds the first row of data as a detail line with quantity 1. The unit, price list, cost and
     * prices come from the JSON array in column 35.
     */
    private void AddItemRows(ListTableModel data) {
        int row=0;
        QuitarEdicionProd();
        String precios =data.getValueAt(row, 35).toString();
        System.err.println("data: "+precios); 
        JSONArray asiento = new JSONArray(precios);
        Map<String, Object> info = new HashMap<String, Object>();
        // Every JSON entry writes to the same keys, so only the last entry in the array survives.
        // An empty array leaves those keys unset.
        for (int i = 0; i < asiento.length(); i++) {
                JSONObject obj = asiento.getJSONObject(i);
                info.put("unitName", obj.getString("unidad"));
                info.put("listPriceId", obj.getInt("id_listaprecio"));
                info.put("unitVentaId", obj.getInt("id_unidadventa"));
                info.put("valUnit", obj.getBigDecimal("val_unidad"));
                info.put("valMin", obj.getBigDecimal("val_minimo_venta"));
                info.put("costo", obj.getBigDecimal("coste"));               
                info.put("price1", obj.getBigDecimal("precio1"));
                info.put("price2", obj.getBigDecimal("precio2"));
                info.put("price3", obj.getBigDecimal("precio3"));
                info.put("price4", obj.getBigDecimal("precio4"));
                info.put("price5", obj.getBigDecimal("precio5"));               
        }        
        int id_alm = ListUsuario.getId_almacen();
        // Stock is checked with quantity 1. A result of exactly 0.0 is stored as "0", and anything
        // else is passed through QuitarFormatNumer. The stock call is made twice, and the product
        // id and unit are read from both data and tblProducto row 0.
        String stock_disponible=Double.valueOf(stock(id_alm, data.getValueAt(row, 0).toString(),Integer.valueOf(tblProducto.getValueAt(row, 15).toString()),new BigDecimal("1"))) == 0.0?"0":format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(),Integer.valueOf(tblProducto.getValueAt(row, 15).toString()),new BigDecimal("1"))  );
        // Unlike the Enter path, quantity is the integer 1 and stock is a String here. Code
        // reading these keys has to handle both types.
        info.put("cantidad", 1 );  
        info.put("productId", data.getValueAt(row, 0).toString());
        info.put("productCode", data.getValueAt(row, 1).toString().trim());
        info.put("productName", data.getValueAt(row, 2).toString());
        info.put("bran", data.getValueAt(row, 3).toString());
        info.put("almacenId", id_alm);
        info.put("stock", stock_disponible);    
        info.put("servicio", Boolean.valueOf(data.getValueAt(row, 12).toString()));
        info.put("impuesto", new BigDecimal(data.getValueAt(row, 13).toString()));
        info.put("sujeto_percepcion", false);
        info.put("agente_perceptor", false);
        info.put("PorcentPercep", new BigDecimal(data.getValueAt(row, 24).toString()));
        info.put("tipo_venta_id", Integer.valueOf(data.getValueAt(row, 25).toString()));
        info.put("gestiona_series", Boolean.valueOf(data.getValueAt(row, 27).toString()));
        info.put("gestiona_lotes", Boolean.valueOf(data.getValueAt(row, 28).toString()));
        info.put("venta_retaceo", Boolean.valueOf(data.getValueAt(row, 29).toString()));
        info.put("ctl_stock", Boolean.valueOf(data.getValueAt(row, 31).toString()));
        // These three values are stored as the raw cell objects, not converted to String as the
        // Enter path does.
        info.put("cod_barra", data.getValueAt(row, 32));
        info.put("precios",data.getValueAt(row, 35));
        info.put("fraccion",data.getValueAt(row, 36));
        System.err.println("Iniciado add");
        //Quitar Edicion
        QuitarEdicion();
        //Agregar Linea de Detalle en Tabla
        AddNewLine(2, null,info);
        // Edit state is cleared both before and after adding the line, so neither grid is left
        // with an open editor once the new row is selected.
        QuitarEdicionProd();
        QuitarEdicion();
        op_det = 1;
        int rowToSelect = tblGridDetalle.getRowCount() - 1;
        //Calcular precios
        CalcularPrecios(rowToSelect);
        //Puntear en ScrollPane                                    
        ScrollDetalle.requestFocus();
        tblGridDetalle.requestFocus();                                       
        tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
        tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        // Focus goes back to an emptied product field, ready for the next scan or search.
        txtProducto.requestFocus();
        txtProducto.setText("");
    }
    /**
     * This root pane is looked up while the frame is being built, before it belongs to any window,
     * so the value stored here can be null.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(frmNewFacturacionRapidaDirecta.this);   
    Gutil format = new Gutil();

    private JScrollPane ScrollDetalle;

    private JScrollPane ScrollPaneProducto;

    private JTextField txtProducto;

}
