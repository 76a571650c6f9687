package vista.gui.ventas;

import Components.JTableRender.RenderTelefono;
import TableModel.ListTableModel;
import Utils.Gdinero;
import java.math.BigDecimal;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmNewFacturacionRapidaDirecta extends JInternalFrame {
    
    Gutil format = new Gutil();
    private ModelClass ModelDetalle, ModelStock;
    private final JTable tblGridProducto;
    private static  int COLUM_CODIGO        = frmNewFacturacionRapidaDirecta.COLUM_SELECT+1;
    
   
    private static  int COLUM_CANTIDAD      = frmNewFacturacionRapidaDirecta.COLUM_UND+1;
    private static  int COLUM_PRECIO        = frmNewFacturacionRapidaDirecta.COLUM_LP+1;
 
    private static  int COLUM_PDSCTO        = COLUM_PRECIO+1;
    private static  int COLUM_TOTAL         = COLUM_PDSCTO+1;
    private static  int COLUM_SUBTOTAL      = frmNewFacturacionRapidaDirecta.COLUM_LISTA+1;
    private static  int COLUM_PORCENTIGV    = COLUM_SUBTOTAL+1;
    private static  int COLUM_IMPBRUTO    = COLUM_PORCENTIGV+1;
    private static  int COLUM_ESTADO        = frmNewFacturacionRapidaDirecta.COLUM_COSTOALMACEN+1;
    private static  int COLUM_IMPIGV        = frmNewFacturacionRapidaDirecta.COLUM_VALMIN+1;
    private static  int COLUM_IMPDSCTO      = COLUM_IMPIGV+1;
    private static  int COLUM_IMPPERCEPCION = frmNewFacturacionRapidaDirecta.COLUM_SUJETOPERCEPCION+1;
    private static  int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION+1;
    private static  int COLUM_PRESINPERCEP  = COLUM_PORCENTPERCEP+1;
    private static  int COLUM_TOTSINPERCEP  = COLUM_PRESINPERCEP+1;
    private static  int COLUM_IMP_ICBPER    = frmNewFacturacionRapidaDirecta.COLUM_ICBPER+1;
    private IdSistema IdS;
    private Gdinero  Gdn;
    
    private int op_det;
    private String PORCENT_IGV;
    private BigDecimal IMPBASEPERCEPCION;
    private ModelClass ModelPrecios;
    private JCheckBox chkAfectoIgv;
    
    private JTable tblPrecios;
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    private void CabStock() {
        ModelStock = new ModelClass();
        ModelStock.addColumn("Nro.");
        ModelStock.addColumn("Almacen");
        ModelStock.addColumn("Unid");
        ModelStock.addColumn("Disponible");
        ModelStock.addColumn("Transito");
        ModelStock.addColumn("Comprometido");
        ModelStock.addColumn("Reparto");
        ModelStock.addColumn("id_Estado");
        ModelStock.addColumn("Convertir");
    }

    private void CabPrecios() {
        ModelPrecios = new ModelClass();
        ModelPrecios.addColumn("Unidad");
        ModelPrecios.addColumn("Valor");
        ModelPrecios.addColumn("P1");
        ModelPrecios.addColumn("P2");
        ModelPrecios.addColumn("P3");
        ModelPrecios.addColumn("P4");
        ModelPrecios.addColumn("Pred");
        ModelPrecios.addColumn("id_estado");
        tblPrecios.setModel(ModelPrecios);
        tblPrecios.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblPrecios.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(4).setPreferredWidth(60);
        Gutil.setOcultarColumnasJTable(tblPrecios, new int[]{6, 7});
        tblPrecios.setDefaultRenderer(Object.class, new RenderTelefono(7));
    }
     private void ListarPrecios(String Condicion) {
       
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ListTableModel tblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // las comillas simples se duplican para no romper el literal SQL
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "'");
                tblPre = LoProd.v_precios(IdS);
                return tblPre;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblPrecios, ModelPrecios);
                for (int i = 0; i < tblPre.getRowCount(); i++) {
                ModelPrecios.addRow(new Object[]{
                        tblPre.getValueAt(i, 2),
                        format.FormatMoney(tblPre.getValueAt(i, 3).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 9).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 17).toString()),
                        tblPre.getValueAt(i, 10),
                        tblPre.getValueAt(i, 14)
                    });
                }

            }
        };
        work.execute();

    }

    private void tableChangProducto() {
        tblGridProducto.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
            }
        });
        tblGridProducto.getModel().addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                int column = e.getColumn();
                if (e.getType() == TableModelEvent.UPDATE && column == 7) {
                    String[] datos = new String[20];
                    System.err.println("Row :" + tblGridProducto.getSelectedRow());
                    System.err.println("First Row :" + e.getFirstRow());
                }
                if (e.getType() == TableModelEvent.DELETE) {

                }

            }
        });
    }

private void CalcularPrecios(int i) {
        
        String cantidadString=null, PrecioString=null, porcenDscto=null, ValueIgv=null, ValueTotal=null;
        cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
        PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
        porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();
        if(cantidadString.length()==0){ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);cantidadString="0.0";}
        if(PrecioString.length()==0){ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);PrecioString="0.0";}
        if(porcenDscto.length()==0){ModelDetalle.setValueAt(0.0, i, COLUM_PDSCTO);porcenDscto="0.0";}
        ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
        if(ValueTotal.length()==0){ModelDetalle.setValueAt(0.0, i, COLUM_TOTAL);ValueTotal="0.0";}
    
    Gdn = new Gdinero();

        int idOperacion = 3;
        if (chkAfectoIgv.isSelected()) {
            idOperacion = 5;
        }
        ////1 PRECIOS
        if (op_det == 1) {
            
             if (idOperacion == 3) { ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);} 
            if (idOperacion == 5) { ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}
           
            //////////////////// Calcular Importe Bruto ///////
            Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            ////////////////////////////////////////////////////////////////
            
            if(ModelDetalle.getRowCount()==1){
                if(Double.valueOf(cantidadString) >1){
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            }else{
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);  
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            
        }
        ////5 PRECIO + APLICA FORMULA DESDE TOTALES
        if (op_det == 5) {
        
             System.err.println("Canculando totales desde precios");
            if (idOperacion == 3) { ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
            if (idOperacion == 5) { ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}
          
            //////////////////// Calcular Importe Bruto ///////
            Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i,COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            ////////////////////////////////////////////////////////////////
            
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            if(ModelDetalle.getRowCount()==1){
                if(Double.valueOf(cantidadString) >1){
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            }else{
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
         
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);  
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
           
        }
        ////3 VALOR TOTAL
        if (op_det == 3) {

            if (idOperacion == 3) { ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);}
            if (idOperacion == 5) { ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);}

            //////////////////// Calcular Precio e Importe Bruto ///////

            Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));

            ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);

            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));

            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                
            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            
            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            
            if(ModelDetalle.getRowCount()==1){
                if(Double.valueOf(cantidadString) >1){
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            }else{
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
                   
            
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);  
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
                
        }
        calcularTotales();
        
    }
    private void calcularTotales() {
        double valor_subtotal = 0,
                val_igv = 0,
                val_total = 0,
                val_bruto = 0,
                val_dcsto = 0,
                val_percep = 0,
                ImpBasePercepcion = 0,
                imp_icbper = 0,
                imp_total_r = 0,
                round = 0;
        String Valor_existencia = "1";
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                Valor_existencia = ModelDetalle.getValueAt(i, COLUM_ESTADO).toString();
                if (Integer.valueOf(Valor_existencia) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    if (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())) > 0) {
                        ImpBasePercepcion = ImpBasePercepcion + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    }
                    imp_total_r = imp_total_r + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                    imp_icbper += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())) * Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMP_ICBPER).toString()));
                }
            }
        }
        IMPBASEPERCEPCION = new BigDecimal(String.valueOf(ImpBasePercepcion));
        System.err.println("Base de la Percepcion :: " + ImpBasePercepcion);
        Gdn = new Gdinero();
        round = imp_total_r -val_total;
        txtTotal.setText(format.FormatMoney(String.valueOf(val_total + round+imp_icbper)));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText()))-imp_icbper);
        if (chkAfectoIgv.isSelected() == false) {
            Gdn.setPorcent_igv(0.0);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }
        
        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        txtICBPER.setText(format.FormatMoney(String.valueOf(imp_icbper)));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        txtImpPagar.setText(format.FormatMoney(neto.toString()));
    }
 
}
