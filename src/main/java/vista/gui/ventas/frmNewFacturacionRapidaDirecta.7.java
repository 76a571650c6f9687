package vista.gui.ventas;
import Components.RTable;
import Security.EUsuario;
import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.json.JSONArray;
import org.json.JSONObject;

import util.Gutil;

public class frmNewFacturacionRapidaDirecta extends javax.swing.JInternalFrame {
    JRootPane rootPane= SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private EUsuario ListUsuario;
    /**
     * Static fields are set in textual order, so COLUM_UND and COLUM_PDSCTO must be assigned
     * before these lines. The quantity column sits right after the unit column and the total right
     * after the discounted price.
     */
    private static int COLUM_CANTIDAD=frmNewFacturacionRapidaDirecta.COLUM_UND+1;
    private static int COLUM_TOTAL=frmNewFacturacionRapidaDirecta.COLUM_PDSCTO+1;

    private ListTableModel tblProducto;
    private int op_det;
    
    private final RTable tblGridDetalle;
    
    private JScrollPane ScrollDetalle;
    private JTextField txtProducto;
      
    /**
     * Reads only the first row of data. With positive stock it adds a detail line and sets the
     * selection. With zero stock it either warns or falls back to AddItemRows.
     */
    private void AddRowsDetails(ListTableModel data){
        String [] datos = new String[30]; 
        Map<String, Object> info = new HashMap<>();
        int row = 0;
         
        // Column 6 holds the stock. A blank or non-numeric value throws NumberFormatException
        // before anything is added.
        if(Double.valueOf(data.getValueAt(row, 6).toString().trim())> 0){//STOCK
            QuitarEdicionProd();
            
        String precios = data.getValueAt(row, 35).toString();
        System.err.println("data: "+ precios);
        JSONArray asiento = new JSONArray(precios);
        // Each entry overwrites the same keys, so only the last price entry stays in info. The
        // array needs at least one entry, because unitVentaId is read back later to look for an
        // existing row.
        for(int i = 0; i < asiento.length(); i++){
            JSONObject obj = asiento.getJSONObject(i);
            info.put("unitName", obj.getString("unidad"));
            info.put("listPriceId", obj.getInt("id_listaprecio"));
            info.put("unitVentaId", obj.getInt("id_unidadventa"));
            info.put("valUnit", obj.getBigDecimal("val_unidad"));//FACTOR
            info.put("valMin", obj.getBigDecimal("val_minimo_venta"));//VALOR MINIMO VENTA POR UNIDAD
            info.put("costo", obj.getBigDecimal("coste"));
            info.put("price1", obj.getBigDecimal("precio1"));
            info.put("price2", obj.getBigDecimal("precio2"));
            info.put("price3", obj.getBigDecimal("precio3"));
            info.put("price4", obj.getBigDecimal("precio4"));
            info.put("price5", obj.getBigDecimal("precio5"));
  
        }
         int id_alm=ListUsuario.getId_almacen();
           // A stock of exactly 0 is stored as the literal "0". Any other value goes through
           // QuitarFormatNumer, which calls stock a second time.
           String stock_disponible=Double.valueOf(stock(id_alm, data.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal("1")))==0 ? "0": format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal("1")));
                // A new line always starts with quantity 1.
                info.put("cantidad", 1);
                info.put("productId", data.getValueAt(row, 0).toString());
                info.put("productCode", data.getValueAt(row, 1).toString().trim());
                info.put("productName", data.getValueAt(row, 2).toString());
                info.put("bran", data.getValueAt(row, 3).toString());
                info.put("almacenId",id_alm);                
                info.put("stock", stock_disponible);
                info.put("servicio", Boolean.valueOf(data.getValueAt(row, 12).toString()));
                info.put("impuesto",new BigDecimal(data.getValueAt(row, 13).toString()));//SUMA PORCENTAJE IMPOSITIVO
                info.put("sujeto_percepcion", false);
                info.put("agente_perceptor", false);
                info.put("PorcentPercep", new BigDecimal(data.getValueAt(row, 24).toString()));
                info.put("tipo_venta_id", Integer.valueOf(data.getValueAt(row, 25).toString()));
                info.put("gestiona_series", Boolean.valueOf(data.getValueAt(row, 27).toString()));
                info.put("gestiona_lotes", Boolean.valueOf(data.getValueAt(row, 28).toString()));
                info.put("venta_retaceo", Boolean.valueOf(data.getValueAt(row, 29).toString()));
                info.put("ctl_stock",Boolean.valueOf(data.getValueAt(row, 31).toString()));
                info.put("cod_barra", data.getValueAt(row, 32));
                info.put("precios", data.getValueAt(row, 35));    
                info.put("fraccion", data.getValueAt(row, 36));    
                AddNewLine(2, null, info);                
                QuitarEdicionProd();
                // Runs after AddNewLine, so the line just added is already in the grid when
                // existing rows are checked.
                rowExistsProducts(info.get("productId").toString(), info.get("productCode").toString().toString().trim(), Integer.valueOf(info.get("unitVentaId").toString()), DefaultALmacen());
                
                // Column 36 decides the edit mode. Fractional products get op_det 3 with the total
                // column selected. Others get op_det 1 with the quantity column selected.
                boolean fraccion = Boolean.valueOf(data.getValueAt(row, 36).toString());
                
               if(fraccion){
                   op_det = 3;
                  CalcularPreciosEstacion();
                  ScrollDetalle.requestFocus();
                  tblGridDetalle.requestFocus();
                  tblGridDetalle.setColumnSelectionInterval(COLUM_TOTAL, COLUM_TOTAL);
                  // The last row is the line just added.
                  int rowToSelect = tblGridDetalle.getRowCount() - 1;      
                  tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);  
               }else{
                op_det = 1;
                int rowToSelect = tblGridDetalle.getRowCount() - 1;                 
                          // Prices are worked out for the new row before focus moves, so the grid
                          // shows updated values.
                          CalcularPrecios(rowToSelect);
                          ScrollDetalle.requestFocus();
                          tblGridDetalle.requestFocus();            
                          tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);            
                          tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                          // Focus goes back to the product field and the field is cleared so the
                          // next code can be typed right away.
                          txtProducto.requestFocus();
                          txtProducto.setText("");
               } 
            }else{//STOCK EN CERO
                // Column 31 is the stock-control flag. Only controlled products are refused when
                // the stock is zero or negative.
                if(Boolean.valueOf(data.getValueAt(row, 31).toString()))//CONTROLAR STOCK
                {
                   JOptionPane.showMessageDialog(rootPane,"Sin Stock","Aviso",JOptionPane.ERROR_MESSAGE);
                }else{//NO CONTROLAR STOCK,  SI STOCK ESTA EN CERO
                    AddItemRows(data);            
                }
            }}
    /**
     * Returns the dialog without showing it; the caller decides when to display it.
     */
    public JDialog Message(Component cp, String title1, String mensaje, int tipoMensaje){
        javax.swing.JPanel jPanel11 = new javax.swing.JPanel();
        javax.swing.JScrollPane jScrollPane11 = new javax.swing.JScrollPane();
        javax.swing.JTextField jTextField1 = new javax.swing.JTextField();
        JTable tblGrid= new javax.swing.JTable();
        
          setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
       setPreferredSize(new java.awt.Dimension(550, 350));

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
        jScrollPane11.setViewportView(tblGrid);

        // These components go into this frame's own content pane, not into the dialog.
        getContentPane().add(jScrollPane11, java.awt.BorderLayout.CENTER);

        jPanel11.setPreferredSize(new java.awt.Dimension(100, 32));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel11.add(jTextField1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel11, java.awt.BorderLayout.PAGE_START);
        
        JOptionPane optionPane = new JOptionPane(mensaje,tipoMensaje);
        // uses the frame's own title
        JDialog dialog = optionPane.createDialog(title);
        dialog.getRootPane().setBorder(BorderFactory.createMatteBorder( 1, 1, 1, 1, new Color(153, 153, 153)));
        dialog.setAlwaysOnTop(true);
        // A Swing component has a single parent, so this moves jPanel11 out of the frame and into
        // the option pane.
        optionPane.add(jPanel11, BorderLayout.PAGE_START);
        dialog.setLocationRelativeTo(cp);
        
        return dialog;
    } 
    // discards typed characters that are not part of a number
    private void KeyTypedNumber(KeyEvent evt){
            
        int k = (int) evt.getKeyChar();        
        // Consumes codes 1–43, '-', '/', 58–96 (':' through '`') and 97–129, which covers the
        // letters. Digits, ',' and '.' are kept, so minus signs cannot be typed. Codes 0, 44, 46
        // and those above 129 pass.
        if((k>=97&&k<=129)||(k>=58&&k<=96)||k==47||k==45||(k>=1&&k<=43)){
            evt.consume();
        }
    }
}
