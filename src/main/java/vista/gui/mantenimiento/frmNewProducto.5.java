package vista.gui.mantenimiento;

import Almacen.EAttributeValues;
import Almacen.EMarca;
import Almacen.EModeloProducto;
import Almacen.LAttribute;
import Almacen.LAttrubuteValues;
import Almacen.LColor;
import Almacen.LFamilia;
import Almacen.LMArca;
import Almacen.LModeloProducto;
import Almacen.LPrecios;

import Common.EEstado;
import Common.LEstado;
import Components.ComboBox.ComboBoxModel;
import Components.Image.StretchIcon;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.mantenimiento.LogUnimed;

import util.Gutil;
import vista.gui.almacen.frmNewGuiaTraslado;

public class frmNewProducto extends JDialog {
  private ModelClass Model;
  private ModelClass ModelCuentas;
  private ModelClass ModeInvent;
  private ModelClass ModelAtrrib;
  private LogProducto LogProd; 
  private IdSistema IdS;
  private IdProducto IdProd;  
  private LogUnimed  LogUm;
  private LogAlmacen LogAlm;
  private ListTableModel tblUm;
  private ListTableModel tblAlmOrigen;
  private ListTableModel tblInventario;
  private ComboBoxModel cboFamilia;
  private ComboBoxModel cboMarca;
  private ComboBoxModel cboModelo;
  private ComboBoxModel cboColores;
  private ComboBoxModel cboEstado;
  private ComboBoxDataModel cboAlmorigen;
  private ComboBoxDataModel cboInventario;
  private ComboBoxDataModel cboUnidad;
  private ComboBoxModel cboImpuesto;
  private ComboBoxModel cboAttributes;
  private ComboBoxModel cboAttributesValues;
  double IMP_COSTO = 0.00;
  double IMP_FLETE = 0.00;
  double IMP_COSTE = 0.00;
  Gutil format = new Gutil();
  int op = 1;
  String id_producto;
  String Id_marca;
  private byte[] Imagen;  
  private JCheckBox chkActivoFijo;
  private JCheckBox chkDevEmbase;
  private JCheckBox chkGenCorrel;
  private JCheckBox chkInventariado;
  private JCheckBox chkPerecible;
  private JCheckBox chkRetaceo;
  private JCheckBox chkSolicitaSerie;
  private JCheckBox chkSujPersepcion;
  private JCheckBox chkTratamientoLotes;
  private JCheckBox chkVendePack;
  private JComboBox cmUnidad;
  private JComboBox cmbAlmorigen;
  private JComboBox cmbAttributes;
  private JComboBox cmbAttributesValues;
  private JComboBox cmbColor;
  private JComboBox cmbEstado;
  private JComboBox cmbFamilia;
  private JComboBox cmbInventario;
  private JComboBox cmbMarca;
  private JComboBox cmbModelo;
  private JComboBox cmbTipoProducto;
  private JLabel lblFoto;
  private JLabel lblImageproducto;
  private JTable tblGridInventario;
  private JTextArea txtCaracteristicas;
  private JTextField txtCodBar;
  private JTextField txtCodigo;
  private JTextField txtCoste;
  private JTextField txtCosto;
  private JTextField txtFlete;
  private JTextField txtImpuesto;
  private JTextField txtNombre;
  private JTextField txtNombrecorto;

  private void CargarUnidad(){   
    SwingWorker work = new SwingWorker() {
      @Override
      protected Object doInBackground() {
          IdS = new IdSistema();
          IdS.setCondicion("order by id_unidadventa::integer");
          LogUm =  new LogUnimed(format.paramsDatabase());
          tblUm = LogUm.V_UNIDAD(IdS);
          return tblUm;
      }

      @Override
      protected void done() {
        try {
          cboUnidad = new ComboBoxDataModel();
          cboUnidad.CargarDatosProcedure(1, 0, tblUm);
          cmUnidad.setModel(cboUnidad);
        } catch (SQLException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    };
    work.execute();
  }

  private void CalculoCostes(){
    String imp_costo = format.QuitarFormatNumer(txtCosto.getText());
    String imp_flete = txtFlete.getText();
    if (!Gutil.isNotBlank(imp_costo)) {
        imp_costo = "0.00";
    }

    if (!Gutil.isNotBlank(imp_flete)) {
        imp_flete = "0.00";
    }
    IMP_COSTO = Double.parseDouble(imp_costo);
    IMP_FLETE = Double.parseDouble(imp_flete);
    IMP_COSTE = IMP_COSTO + IMP_FLETE;     
    txtCoste.setText(format.FormatMoney(String.valueOf(IMP_COSTE)));
  }

  private void CargarColores(){    
    cboColores = LColor.cboColores();
    cmbColor.setModel(cboColores);
    cboAttributes  = LAttribute.CboAttribute();
    cmbAttributes.setModel(cboAttributes);
    CargarFamilia();
  }

  private void CargarFamilia() {
    cboFamilia = LFamilia.cboFamilia();
    cmbFamilia.setModel(cboFamilia);
    CargarEstado();
 }

  private void CargarMarca(String condicion){     
      cboMarca = new ComboBoxModel();
      List<EMarca> search = UtilsClass.Filter(LMArca.Marca(), marca -> _lambda$CargarMarca$0(condicion, (EMarca) marca));      
      search.forEach(eDocumento -> {
        cboMarca.Add(eDocumento.getIdMarca(), eDocumento.getDescripcionLarga());
      });
    cmbMarca.setModel(cboMarca);    
    if(op==2)
    if(Id_marca!=null)  
        cboMarca.setSelectedValue(Id_marca);
  }

  private void CargarValuesAttributes(long attribute_id){
    cboAttributesValues = new ComboBoxModel();
    List<EAttributeValues> search = UtilsClass.Filter(LAttrubuteValues.AttributeValues(),new Predicate<EAttributeValues>() {
      @Override
      public boolean CompareObject(EAttributeValues o) {
        boolean  returnValue = false;
        System.err.println(": "+o.getAttribute_id()+" - "+attribute_id);
        if(o.getAttribute_id()==attribute_id){
          returnValue=true;                
        }             
        return returnValue;
      }
    });
    for(EAttributeValues eDocumento:search) {
      cboAttributesValues.Add(eDocumento.getId(), eDocumento.getName());
    }
     cmbAttributesValues.setModel(cboAttributesValues);
  }

  private void  CargarModelo(String condicion){
    cboModelo = new ComboBoxModel();
    List<EModeloProducto> search = UtilsClass.Filter(LModeloProducto.ModeloProducto(),new Predicate<EModeloProducto>() {
      @Override
      public boolean CompareObject(EModeloProducto o) {
        boolean  returnValue = false;
        if(o.getId_marca().equalsIgnoreCase(condicion)){
          returnValue=true;                
        }             
        return returnValue;
      }
    });
    for(EModeloProducto eDocumento:search)
      cboModelo.Add(eDocumento.getId_modelo(), eDocumento.getDescripcion_larga());
    cmbModelo.setModel(cboModelo);
  }
  
  private void CargarEstado(){
    cboEstado = new ComboBoxModel();
     List<EEstado> search = UtilsClass.Filter(LEstado.Estado(),new Predicate<EEstado>() {
      @Override
      public boolean CompareObject(EEstado o) {
        boolean  returnValue = false;
        if( (o.getId_estado() ==  1) || (o.getId_estado() ==  2) ||  (o.getId_estado() ==  9) || (o.getId_estado() ==  26))
            returnValue=true;
        return returnValue;
      }
    });   
    for(EEstado eDocumento:search)
      cboEstado.Add(eDocumento.getId_estado(), eDocumento.getDes_estado());
    cmbEstado.setModel(cboEstado);
    if(op == 2)
       Editar(id_producto); 
  }

  private void CargarAlmacenOrigen(String Condicion){
    SwingWorker worker = new SwingWorker(){
      @Override
      protected ListTableModel doInBackground() throws Exception {
        IdS = new IdSistema();                     
        LogAlm = new  LogAlmacen(format.paramsDatabase()); 
        IdS.setCondicion(" where id_almacen="+Condicion+"");
        tblAlmOrigen = LogAlm.v_inven_almacen(IdS);
        return tblAlmOrigen;                
      }              
      @Override
      protected void done() {
        try {
          super.done();
          cboAlmorigen = new ComboBoxDataModel();
          cboAlmorigen.CargarDatosProcedure(0, 2, tblAlmOrigen);
          cmbAlmorigen.setModel(cboAlmorigen);
        } catch (SQLException ex) {
          Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
         } catch (ClassNotFoundException ex) {
          Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
         } catch (InstantiationException ex) {
          Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
         } catch (IllegalAccessException ex) {
          Logger.getLogger(frmNewGuiaTraslado.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    };
    worker.execute();        
  }

  private void CargarInventario(){
    SwingWorker worker = new SwingWorker(){
      @Override
      protected ListTableModel doInBackground() throws Exception {      
        IdS = new IdSistema();                      
        LogAlm = new  LogAlmacen(format.paramsDatabase());                             
        IdS.setCondicion(" where id_empresa="+format.getIdEmpresa()+"");
        tblInventario = LogAlm.v_inventario(IdS);
        return tblInventario;
      }

      @Override
      protected void done() {
        try{
          cboInventario = new ComboBoxDataModel();
          cboInventario.CargarDatosProcedure(1, 4, tblInventario);
          cmbInventario.setModel(cboInventario);
          CargarAlmacenOrigen(tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 5).toString());
        } catch (SQLException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }   catch (ClassNotFoundException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }   catch (InstantiationException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }   catch (IllegalAccessException ex) {
          Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    };
    worker.execute();  
  }

  private void grabar(){
    IdProd = new IdProducto();
    LogProd = new LogProducto(format.paramsDatabase());
    IdProd.setOp(op);
    IdProd.setId_producto(id_producto);
    IdProd.setIdFamilia(cboFamilia.getSelectedValue().toString());
    IdProd.setId_marca(cboMarca.getSelectedValue().toString());
    IdProd.setNombreLargo(txtNombre.getText());
    IdProd.setNombreCorto(txtNombrecorto.getText());
    IdProd.setCod_barra(this.txtCodBar.getText());
    if(cmbTipoProducto.getSelectedIndex()== 0 ){
      IdProd.setServicio(false);
    }else
        IdProd.setServicio(true);    
    IdProd.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
    IdProd.setImpuesto(Double.valueOf(txtImpuesto.getText()));
    IdProd.setReintegro_tributario(false);
    IdProd.setPartida_arancelaria("");
    IdProd.setDev_envases(chkDevEmbase.isSelected());
    IdProd.setPerecible(chkPerecible.isSelected());
    IdProd.setSujet_percepcion(chkSujPersepcion.isSelected());
    IdProd.setVende_pack(chkVendePack.isSelected());
    IdProd.setObs_compra("");
    IdProd.setObs_venta("");
    IdProd.setCarateristicas(txtCaracteristicas.getText());
    IdProd.setFavorito(false);
    IdProd.setGen_correl(chkGenCorrel.isSelected());
    if(op == 1)
      IdProd.setAccion("Insert");
    else
      IdProd.setAccion("Update");
    IdProd.setTabla("almacen.tbl_producto");
    IdProd.setId_usuario(frmLogin.Id_Usuario);
    IdProd.setModelo(Model);    
    IdProd.setCodigo(txtCodigo.getText());  
    IdProd.setImagen(Imagen);
    IdProd.setModelAlmacen(ModeInvent);
    IdProd.setId_color(Integer.valueOf(cboColores.getSelectedValue().toString()));
    IdProd.setId_impuesto(Integer.valueOf(cboImpuesto.getSelectedValue().toString()));
    IdProd.setInventariado(chkInventariado.isSelected());
    IdProd.setModelCuenta(ModelCuentas);    
    IdProd.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
    IdProd.setId_sucursal(Integer.valueOf(format.getIdTienda()));    
    IdProd.setActivo_fijo(chkActivoFijo.isSelected());
    IdProd.setGestiona_lotes(chkTratamientoLotes.isSelected());
    IdProd.setGestiona_series(chkSolicitaSerie.isSelected());
    IdProd.setVenta_retaceo(chkRetaceo.isSelected());
    IdProd.setModelAttributes(ModelAtrrib);

  Object[] obj = LogProd.Grabar(IdProd);
  if (obj[0].toString().equalsIgnoreCase("Ok")){
      JOptionPane.showMessageDialog(rootPane, "Operacion efectuada con exito...!!"); 
      LeerTablas();
      Limpiar();
  }else
    JOptionPane.showMessageDialog(rootPane, obj, "", JOptionPane.ERROR_MESSAGE);
}

private void EliminarInventario(){
  IdProd=new IdProducto();
  LogProd=new LogProducto(format.paramsDatabase());    
  IdProd.setOp(op);
  IdProd.setId_producto(id_producto);
  IdProd.setModelAlmacen(ModeInvent);
  int index = tblGridInventario.getSelectedRow();
  IdProd.setId_almacen(Integer.valueOf(ModeInvent.getValueAt(index,7).toString()));
  IdProd.setId_unimed(Integer.valueOf(ModeInvent.getValueAt(index,8).toString()));
  IdProd.setId_inventario(Integer.valueOf(ModeInvent.getValueAt(index, 0).toString()));
  IdProd.setId_estado(Integer.valueOf(ModeInvent.getValueAt(index, 9).toString()));

  Object[] obj= LogProd.EliminarInventario(IdProd);
  if (obj[0].toString().equalsIgnoreCase("Ok")){
    JOptionPane.showMessageDialog(rootPane, "Operacion efectuada con exito...!!");
    DatosInventario(id_producto);
  } else
    JOptionPane.showMessageDialog(rootPane, obj);
}

private void LeerTablas(){
  SwingWorker worker = new SwingWorker() {
    @Override
    protected Object doInBackground() throws Exception {
        LPrecios.LPrecios(format.paramsDatabase());
        return null;
    }
  };
  worker.execute();
}

private static String textoLiteral(String valor){
  return valor == null ? null : valor.replace("'", "''");
}

private void Editar(String Condicion){
    SwingWorker work = new SwingWorker() {

      private LogProducto LoProd;
      private ResultSet rsProd;

    @Override
    protected Object doInBackground() throws Exception {
		IdS = new IdSistema();
		LoProd = new LogProducto(format.paramsDatabase());		
                IdS.setCondicion(" WHERE id_producto  = '" + textoLiteral(Condicion) + "'");
		rsProd = LoProd.v_producto_r(IdS);
                return rsProd;
          }

    @Override
    protected void done() {
      try{
        while (rsProd.next()) {
          id_producto = rsProd.getString("id_producto");
          txtCodigo.setText(rsProd.getString("codigo").trim());
          txtNombre.setText(rsProd.getString("nombreCompleto"));
          txtNombrecorto.setText(rsProd.getString("nombreCorto"));
          cboFamilia.setSelectedValue(rsProd.getString("id_familia"));
          Id_marca = rsProd.getString("id_marca");           
          CargarMarca(rsProd.getString("id_familia"));	    
          cboEstado.setSelectedValue(Integer.valueOf(rsProd.getString("id_estado")));
          cmbTipoProducto.setSelectedItem(rsProd.getString("tipo_producto")); 
          txtCodBar.setText(rsProd.getString("cod_barra"));  
          txtImpuesto.setText(format.FormatMoney(rsProd.getString("impuesto")));
          txtCaracteristicas.setText(rsProd.getString("caracteristicas"));
          chkPerecible.setSelected(Boolean.valueOf(rsProd.getString("perecible")));
          chkDevEmbase.setSelected(Boolean.valueOf(rsProd.getString("dev_envases")));
          chkVendePack.setSelected(Boolean.valueOf(rsProd.getString("vende_pack")));
          chkSujPersepcion.setSelected(Boolean.valueOf(rsProd.getString("sujet_percepcion")));
          cboImpuesto.setSelectedValue(rsProd.getInt("id_impuesto"));
          chkInventariado.setSelected(rsProd.getBoolean("inventariado"));
          chkActivoFijo.setSelected(rsProd.getBoolean("activo_fijo"));
          chkTratamientoLotes.setSelected(rsProd.getBoolean("gestiona_lotes"));
          chkSolicitaSerie.setSelected(rsProd.getBoolean("gestiona_series"));
          EditarPrecios(rsProd.getString("id_producto"));
          cboColores.setSelectedValue(rsProd.getInt("id_color"));            
          if(rsProd.getBytes("image")!=null){         
                Imagen = rsProd.getBytes("image");
                lblFoto.setIcon(new StretchIcon(rsProd.getBytes("image"), ""));
                lblImageproducto.setIcon(new StretchIcon(rsProd.getBytes("image"), ""));
            }else {
                lblFoto.setIcon(new StretchIcon(getClass().getResource("/res/avatares/placeholder.png")));          
                lblImageproducto.setIcon(new StretchIcon(getClass().getResource("/res/avatares/placeholder.png")));  
            }
            chkRetaceo.setSelected(rsProd.getBoolean("venta_retaceo"));              
            ListarAttributes(rsProd.getString("id_producto")); 
        }
         } catch (SQLException ex) {
            Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
         }
       }
    };
  work.execute();  
}
}
