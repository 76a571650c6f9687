package vista.gui.ventas;
import Components.RTable;
import Reportes.ventas.frmVentasXporducto;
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
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.DefaultCellEditor;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import sistema.ModelClass;

import util.Gutil;

public class frmNewFacturaciondirecta  extends JInternalFrame
{

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelProducto;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    /**
     * The unit column sits one position after the stock column in the detail grid. For example,
     * stock at 5 puts units at 6.
     */
    private static int COLUM_UND = frmNewFacturaciondirecta.COLUM_STOCK + 1;
    /**
     * The discount-amount column sits one position after the price column.
     */
    private static int COLUM_IMPDSCTO = frmNewFacturaciondirecta.COLUM_PRECIO + 1;
    private ListTableModel tblProducto;
    private int op_det;
    private final RTable tblGridDetalle;
    private boolean AGENTE_PERCEPTOR = false;
    private double PORCENT_PERCEPCION = 0.00;
    static int item = 1;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private JTextField txtProducto;

    private void RendererPrefs() {

        tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
              
                 // Enter and arrow keys reopen the editor on the selected cell, so typing
                 // continues without a click.
                 if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT 
                      || e.getKeyCode() == KeyEvent.VK_RIGHT
                      || e.getKeyCode() == KeyEvent.VK_UP
                      || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    
                   tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();

                } 
                 // Enter, Left and Right match both conditions, so this second editCellAt also
                 // runs for them. It targets row getRowCount(), one past the last row.
                 if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT 
                      || e.getKeyCode() == KeyEvent.VK_RIGHT
                      || e.getKeyCode() == KeyEvent.VK_TAB) {
                   
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                   
                }
            }
        });
      

        for (int idx = 0; idx < tblGridProducto.getColumnCount(); idx++) {
         
            // Only column 7, the quantity column, gets the numeric editor built below.
            if (idx == 7) {
                 
                final JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {
                        // Filters typed characters so the quantity field takes numeric input.
                        KeyTypedNumber(evt);
                    }
                });

                txtCod.addFocusListener(new FocusAdapter() {

                    @Override
                    public void focusGained(FocusEvent evt) {
                        try {
                            // On entering the quantity editor, the selected row's product id
                            // (column 0) drives the per-warehouse stock listing.
                            int indice = tblGridProducto.getSelectedRow();
                            System.err.println("Indice : "+indice);
                            ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                        } catch (Exception ex) {
                            // Failures are logged and printed only, so editing continues even if
                            // the listing cannot be loaded.
                            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
                            System.err.println(":::"+ex.getMessage());
                        }
                    }
                });
                
                txtCod.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
             

                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {

                        super.keyPressed(e);

                        // Only Enter commits a quantity. Other keys just edit the text.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                             String[] datos;
                             // There are 30 slots, and indexes 0 through 23 are filled before
                             // AddNewLine reads them. The slot order is the contract with
                             // AddNewLine.
                             datos = new String[30];
                             List<Map<String, Object>> list = new ArrayList<>();
                             // This local map shadows the static item counter inside this handler,
                             // so the counter is not touched here.
                             Map<String, Object> item = new HashMap<>();
                            
                             
                            int row = tblGridProducto.getSelectedRow();
                            int id_alm = ListUsuario.getId_almacen();
                            
                            // The available stock after this sale is the warehouse, product id
                            // (column 0), column 15 and the typed quantity. A negative result
                            // means the quantity exceeds stock. new BigDecimal throws on a blank
                            // or non-numeric entry.
                            double stock_disponible = Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText())));
                             
                           
                             System.err.println("Disponible: *************************"+ stock_disponible);
                          
                            // VERIFICCION DE STOCK
                            if (Boolean.valueOf(ModelProducto.getValueAt(row, 12).toString())
                                    && stock_disponible < 0) {
                                    format.Message(rootPane, "Alerta..!!", "Stock insuficiente", JOptionPane.ERROR_MESSAGE).setVisible(true);

                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                // Returns the selection to the quantity column (7) of the product
                                // grid so the user can correct the entry.
                                tblGridProducto.changeSelection(row - 1, 7, false, false);
                                
                                return;
                            } 
                            // SI ES SERIE
                            if (ModelProducto.getValueAt(row, 6).toString().trim().length() > 0) {
                                  datos[0] = tblProducto.getValueAt(row, 1).toString();
                                  item.put("codigo", tblProducto.getValueAt(row, 1).toString());
                                  datos[1] = tblProducto.getValueAt(row, 2).toString();
                                  datos[2] = tblProducto.getValueAt(row, 12).toString();
                                  datos[3] = tblProducto.getValueAt(row, 13).toString();
                                  datos[4] = tblProducto.getValueAt(row, 14).toString();
                                  datos[5] = tblProducto.getValueAt(row, 15).toString();
                                  datos[6] = tblProducto.getValueAt(row, 10).toString();
                                  datos[7] = tblProducto.getValueAt(row, 16).toString();
                                  datos[8] = tblProducto.getValueAt(row, 17).toString();
                                  datos[9] = tblProducto.getValueAt(row, 18).toString();
                                  datos[10] = tblProducto.getValueAt(row, 7).toString(); //OTROS TRIBUTOS;
                                  datos[11] = tblProducto.getValueAt(row, 8).toString(); //SOLO VENTA DE BOLETA
                                  datos[12] = tblProducto.getValueAt(row, 9).toString(); //TIPO AFECTACION ACTIVO FIJO

                                  datos[13] = tblProducto.getValueAt(row, 0).toString(); //Idproducto
                                  datos[14] = txtCod.getText(); //Cantidad a vender
                                  // stock is evaluated again for each use, so the value shown can
                                  // differ from stock_disponible if stock changes in between. A
                                  // zero result is stored as "0"; anything else has its number
                                  // formatting removed.
                                  datos[15] = Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText()))) == 0.00 ? "0"
                                      : format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText())));

                                    //PRECIO DE VENTA MINIMA
                                    datos[16] = tblProducto.getValueAt(row, 23).toString();

                                    //PORCENTAJE DE PERCEPCION
                                    datos[17] = AGENTE_PERCEPTOR && PORCENT_PERCEPCION > 0 ? PORCENT_PERCEPCION + "" : tblProducto.getValueAt(row, 24).toString();

                                    //BANDERA PARA BUSCAR EL PRODUCTO EN LOS EQUIVALENTES
                                    datos[18] = tblProducto.getValueAt(row, 27).toString();

                                    //DESCUENTO EN VENTA
                                    datos[19] = tblProducto.getValueAt(row, 29).toString();

                                    //Check STOCK
                                    datos[20] = tblProducto.getValueAt(row, 31).toString();
                                    
                                    // CTRL SOBRE STOCK
                                    datos[21] = tblProducto.getValueAt(row, 36).toString();
                                    
                                    
                                    // valor igv
                                    datos[22] = tblProducto.getValueAt(row, 35).toString();
                                    
                                    // dscto maximo
                                    datos[23] = tblProducto.getValueAt(row, 38).toString();
   
                               
                                    System.err.println("Ta");
                              
                                    // Only a quantity above zero adds a detail line. Zero or
                                    // negative shows a warning and returns to the product grid.
                                    if (Double.valueOf(txtCod.getText()) > 0) {

                                        AddNewLine(2, datos);

                                        QuitarEdicionProd();
                                        QuitarEdicion();
                                       
                                        op_det = 1;
                                        // Taken after AddNewLine, so it is the line just added.
                                        // With 3 existing rows it becomes 3.
                                        int rowToSelect =tblGridDetalle.getRowCount() - 1;
                                        CalcularPrecios(rowToSelect);

                                        // Column 36 is passed on in datos[21]. When true, the
                                        // cursor lands on the discount-amount cell of the new
                                        // line; otherwise it lands on the unit cell.
                                        if (Boolean.valueOf(tblProducto.getValueAt(row, 36).toString())) {
                                            ScrollDetalle.requestFocus();

                                            tblGridDetalle.requestFocus();
                                            tblGridDetalle.setColumnSelectionInterval(COLUM_IMPDSCTO, COLUM_IMPDSCTO);
                                            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                            
                                            
                                        } else {

                                            ScrollDetalle.requestFocus();
                                            tblGridDetalle.requestFocus();
                                            tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
                                            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                            
                                        }
                                    } else {
                                        
                                       format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", JOptionPane.WARNING_MESSAGE).setVisible(true);

                                        ScrollPaneProducto.requestFocus();
                                        tblGridProducto.requestFocus();
                                        tblGridProducto.changeSelection(row - 1, 7, false, false);
                                    }

                            } else {

                                // Stock
                                System.err.println("ctl_stock:"+ModelProducto.getValueAt(row, 12).toString());
                                    // Only products without stock control reach this branch.
                                    // Otherwise the user is asked to verify stock.
                                    if (!Boolean.valueOf(ModelProducto.getValueAt(row, 12).toString())) {

                                      datos[0] = tblProducto.getValueAt(row, 1).toString();
                                      datos[1] = tblProducto.getValueAt(row, 2).toString();
                                      datos[2] = tblProducto.getValueAt(row, 12).toString();
                                      datos[3] = tblProducto.getValueAt(row, 13).toString();
                                      datos[4] = tblProducto.getValueAt(row, 14).toString();
                                      datos[5] = tblProducto.getValueAt(row, 15).toString();
                                      datos[6] = tblProducto.getValueAt(row, 10).toString();
                                      datos[7] = tblProducto.getValueAt(row, 16).toString();
                                      datos[8] = tblProducto.getValueAt(row, 17).toString();
                                      datos[9] = tblProducto.getValueAt(row, 18).toString();

                                      // OTROS TRIBUTOS;
                                      datos[10] = tblProducto.getValueAt(row, 7).toString(); 
                                     
                                      // SOLO VENTA DE BOLETA
                                      datos[11] = tblProducto.getValueAt(row, 8).toString(); 
                                     
                                      // TIPO AFECTACION ACTIVO FIJO
                                      datos[12] = tblProducto.getValueAt(row, 9).toString(); 
                                    
                                      // Idproducto
                                      datos[13] = tblProducto.getValueAt(row, 0).toString(); 
                                      // Cantidad a vender
                                      datos[14] = txtCod.getText(); 
                                    
                                      datos[15] = Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText()))) == 0.00 
                                                      ? 
                                                          "0" : format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal(txtCod.getText())));

                                      //PRECIO DE VENTA MINIMA
                                      datos[16] = tblProducto.getValueAt(row, 23).toString();

                                      //PORCENTAJE DE PERCEPCION
                                      datos[17] = AGENTE_PERCEPTOR && PORCENT_PERCEPCION > 0 ? PORCENT_PERCEPCION + "" : tblProducto.getValueAt(row, 24).toString();

                                      //BANDERA PARA BUSCAR EL PRODUCTO EN LOS EQUIVALENTES
                                      datos[18] = tblProducto.getValueAt(row, 27).toString();

                                      //DESCUENTO EN VENTA
                                      datos[19] = tblProducto.getValueAt(row, 29).toString();

                                      //Check STOCK
                                      datos[20] = tblProducto.getValueAt(row, 31).toString();
                                      
                                      datos[21] = tblProducto.getValueAt(row, 36).toString();
                                      datos[22] = tblProducto.getValueAt(row, 35).toString();
                                      datos[23] = tblProducto.getValueAt(row,38).toString();


                                      
                                      // In this branch column 31 decides the stock check. Here a
                                      // remainder of exactly zero also blocks, unlike the check
                                      // above, which only blocks when it is negative.
                                      if (Boolean.valueOf(tblProducto.getValueAt(row, 31).toString())
                                              && Double.valueOf(datos[15]) <= 0) {
                                            JOptionPane.showMessageDialog(rootPane, "Stock Insufisiente", "Alerta", JOptionPane.ERROR_MESSAGE);
                                            txtProducto.requestFocus();
                                        return;

                                      }
                                    

                                      
                                      
                                     // This index is taken before AddNewLine runs, so it points at
                                     // the detail row that was last before the new line. With 3
                                     // existing rows it is 2, not 3.
                                     int rowToSelect =tblGridDetalle.getRowCount() - 1;
                                        if (Double.valueOf(txtCod.getText()) > 0) {

                                            AddNewLine(2, datos);

                                            QuitarEdicionProd();
                                            QuitarEdicion();
                           
                                            op_det = 1;
                                            CalcularPrecios(rowToSelect);

                                            if (Boolean.valueOf(tblProducto.getValueAt(row, 36).toString())) {
                                                ScrollDetalle.requestFocus();

                                                tblGridDetalle.requestFocus();
                                                tblGridDetalle.setColumnSelectionInterval(COLUM_IMPDSCTO, COLUM_IMPDSCTO);
                                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                                
                                                
                                            } else {

                                                ScrollDetalle.requestFocus();
                                                tblGridDetalle.requestFocus();
                                                tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
                                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                                
                                            }
                                        } else {
                                            
                                             format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", JOptionPane.WARNING_MESSAGE).setVisible(true);

                                            ScrollPaneProducto.requestFocus();
                                            tblGridProducto.requestFocus();
                                            tblGridProducto.changeSelection(row - 1, 7, false, false);
                                        }

                                    } else {
                                        
                                        format.Message(rootPane, "Alerta..!!", "Verifique que exista stock", JOptionPane.WARNING_MESSAGE).setVisible(true);
                                      

                                        ScrollPaneProducto.requestFocus();
                                        tblGridProducto.requestFocus();
                                        tblGridProducto.changeSelection(row - 1, 7, false, false);
                                     
                                    }

                            }

                        }

                    }
                });

                // One click opens the editor instead of the default two.
                cellCod.setClickCountToStart(1);
                // The same editor instance, with all its listeners, serves every row of column 7.
                tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);

            }

           

        }

      
    }

}
