package vista.gui.ventas;

import Components.ComboBox.ComboBoxModel;
import Components.RTable;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

public class frmNewFacturaciondirecta extends javax.swing.JInternalFrame {
     JRootPane rootPane = javax.swing.SwingUtilities.getRootPane(this);
   Gutil format = new Gutil();
    
    private ModelClass  ModelDetalle;
    private int Id_Tipocambio;
    private String Id_Cliente;
    private IdSistema IdS;
    private final RTable tblGridDetalle;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;
    private LogPreventa LogPrev;
    private int op = 1;//1:Registrar,2:Modificar
    private ComboBoxModel cboComprobante;
    private LogFacturacion LogFac;
    private ArrayList Datos;
    private String Id_facturacion = "0";
    private String IMP_ANTICIPO = "0.00";
    private double IMP_PENDIENTE;
    private ModelClass ModelAnticipo;
    private String Id_sucursal;
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboSeries;
    public static ModelClass ModelSeries;
    private String ID_CTA_X_COBRAR = "0";
    private String ID_CUOTA = "0";
    private String ID_SUCURSAL_CREDITO = "0";
    private ModelClass ModelDatosAdicionales;
     
    static int item = 1;
    
    private javax.swing.JCheckBox chkFactura;
    private javax.swing.JCheckBox chkGenAnticipo;
    private javax.swing.JCheckBox chkTieneAnticipo;
    private javax.swing.JComboBox cmbDireccion;
    private ListTableModel tblSeries;
    private javax.swing.JLabel lblVenta;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtImpPagar;
    private javax.swing.JTextField txtNroOrden;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtTotal;

    
    private void Limpiar() {
        op = 1;
        QuitarEdicionProd();
        QuitarEdicion();
        ModelSeries.removeAllRows();
        ModelDetalle.removeAllRows();
        ModelAnticipo.removeAllRows();

        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(pnlTotales);
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        Id_Cliente = "000";
        txtDoccliente.setText("00000000");
        txtCliente.setText("CLIENTES VARIOS");
        item=1;
        ID_CTA_X_COBRAR = "0"; 
        ID_CUOTA = "0";
        ID_SUCURSAL_CREDITO = "0";
        txtNroOrden.setText("");
        chkGenAnticipo.setSelected(false);
        chkGenAnticipo.setSelected(false);
        chkTieneAnticipo.setSelected(false);
        txtFecha.setDate(format.getDateOfDay());
        ModelDatosAdicionales.removeAllRows();
        txtProducto.requestFocusInWindow();        
          
    }

    //Metodo para cargar los items de la facturacion en la tabla de medidas
    private void ListarItems() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblItems;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogPrev = new LogPreventa(format.paramsDatabase());
                IdS.setCondicion("where id_facturacion::text || id_sucursalfac::text='" + Id_facturacion + "" + Id_sucursal + "'"); 
                tblItems = LogPrev.v_items(IdS);
                return tblItems;
            }  
            
          protected void done() {
                super.done(); 
                ModelMedidas.removeAllRows();
                for (int i = 0; i < tblItems.getRowCount(); i++) {
                    ModelMedidas.addRow(new Object[]{tblItems.getValueAt(i, 12),  format.FormatMoney(tblItems.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 10).toString()), format.FormatMoney(tblItems.getValueAt(i, 11).toString()), tblItems.getValueAt(i, 13), tblItems.getValueAt(i, 9),tblItems.getValueAt(i, 15),
                        tblItems.getValueAt(i, 2), tblItems.getValueAt(i, 1), tblItems.getValueAt(i, 4),
                        tblItems.getValueAt(i, 3),tblItems.getValueAt(i, 14),2,tblItems.getValueAt(i, 6),tblItems.getValueAt(i, 5)});
                }
                //si es modificar, se listan las series
                if (op == 2) {
                    ListarSeries();
                }
            }
            
        };
        worker.execute();
    }

    private void ListarAnticipos(){
        javax.swing.SwingWorker woker=new javax.swing.SwingWorker(){
        private ListTableModel tblAnticipos;
            @Override
            protected Object doInBackground() throws Exception {
               IdS =new IdSistema(); 
               LogFac=new LogFacturacion(format.paramsDatabase());
               IdS.setCondicion(" where id_facturacion="+Id_facturacion+" and id_sucursal="+Id_sucursal+"");
                tblAnticipos=LogFac.v_facturacionanticipo(IdS);
               return tblAnticipos;
            }
           protected void done(){
            super.done();
                ModelAnticipo.removeAllRows();
                for (int i = 0; i < tblAnticipos.getRowCount(); i++) {
                    ModelAnticipo.addRow(new Object[]{"",tblAnticipos.getValueAt(i, 0),
                    tblAnticipos.getValueAt(i, 1),tblAnticipos.getValueAt(i, 2),
                    tblAnticipos.getValueAt(i, 3),tblAnticipos.getValueAt(i, 4),
                    tblAnticipos.getValueAt(i, 5),tblAnticipos.getValueAt(i, 6),
                        tblAnticipos.getValueAt(i, 9),tblAnticipos.getValueAt(i, 10)});
                }
            } 
             
        };woker.execute();
        
    }
    
    
    private void ListarSeries() {
        javax.swing.SwingWorker worker = new javax.swing.SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdS.setCondicion(" where id_facturacion=" + Id_facturacion + " and id_sucursal=" + Id_sucursal + ""); 
                tblSeries = LogFac.v_serie_venta(IdS);
                return tblSeries;
            }
            protected void done() {
                super.done();
                ModelSeries.removeAllRows();
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    System.err.println("Rows :"+tblSeries.getRowCount());
                    ModelSeries.addRow(new Object[]{
                        tblSeries.getValueAt(i, 0),
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 4),
                        tblSeries.getValueAt(i, 5), 
                        tblSeries.getValueAt(i, 6), 
                        tblSeries.getValueAt(i, 7),
                        tblSeries.getValueAt(i, 8)});
                        System.err.println("Row 1:"+i + ": " + ModelSeries.getRowCount());
                }
                if (op == 2) {
                    ListarAnticipos();
                }
            }
        };
         System.err.println("Row 1:" + ModelSeries.getRowCount());
        worker.execute();
    }
    
    
    private boolean ValidateForm(){
       boolean result=true;
       if(ModelDetalle.getRowCount()==0){
           JOptionPane.showMessageDialog(this, "Para registrar un pedido de venta debe cargar al menos un detalle\ny asegurarse de que el importe de los productos no sean '0'.","Advertencia", JOptionPane.WARNING_MESSAGE);
           txtProducto.requestFocus();
           result=false;
       }else if(!Gutil.isNotBlank(txtCliente)){
           result=false;
            format.Message(this, "Información", "Ingrese el cliente", JOptionPane.WARNING_MESSAGE);       
       }else if (chkFactura.isSelected()) {
            System.err.println("Tipo de comprobante factura");
            if (txtDoccliente.getText().length() < 11) {
                System.err.println("Error al ingresar datos del cliente");
                result = false;
                JOptionPane.showMessageDialog(rootPane, "Seleccione el cliente correctamente para el tipo de comprobante FACTURA", "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        }else if ((txtDoccliente.getText().length() < 8 || txtDoccliente.getText().equalsIgnoreCase("00000000")) && Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) >= 750.00) {
            result = false;
            JOptionPane.showMessageDialog(this, "Es obligatorio poner el DNI a partir de \n 750.00  soles", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
        }
       return result;
    }

    private void Seleccionapagos() {
        IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText()))
                - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));
        Datos.add(txtImpPagar.getText());
        Datos.add(cboMoneda.getSelectedValue());
        Datos.add(Id_Cliente);
        Datos.add(cboDireccion.getSelectedValue());
        Datos.add(Id_Tipocambio);
        Datos.add(lblVenta.getText());
        Datos.add(cboMoneda.getSelectedItem());
        Datos.add(IMP_PENDIENTE);
        Datos.add(txtCliente.getText());
        Datos.add(txtDoccliente.getText());
        Datos.add(cboComprobante.getSelectedItem());
        Datos.add(cboSeries.getSelectedItem());
        Datos.add(txtNumero.getText());
        Datos.add(op);
    }
    
      private void SelectPayments() {
        IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText()))
                - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));
        Map map = new HashMap();
        map.put("ImpPagar",txtImpPagar.getText());
        map.put("Moneda", cboMoneda.getSelectedValue());
        map.put("IdCliente", Id_Cliente);
        map.put("IdDireccion", cboDireccion.getSelectedValue());
        map.put("IdTipocambio", Id_Tipocambio);
        map.put("TipoCambio", lblVenta.getText());
        map.put("ImpPendiente", IMP_PENDIENTE);
        map.put("Cliente", txtCliente.getText());
        map.put("DocCliente", txtDoccliente.getText());
        map.put("NameComprobante", cboComprobante.getSelectedItem());
        map.put("Serie", cboSeries.getSelectedItem());
        map.put("Numero", txtNumero.getText());
        map.put("Op", op);
    }
      

}
