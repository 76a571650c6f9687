package vista.gui.ventas;

import Almacen.EPrecios;
import Almacen.LPrecios;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Security.EUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;
import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;
import vista.gui.mantenimiento.frmNewPersona;

public class frmNewFacturaciondirecta extends JInternalFrame
{

    JRootPane rootPane=SwingUtilities.getRootPane(this);
      Gutil format=new Gutil();
    private ModelClass ModelProducto,ModelDetalle;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    private JScrollPane ScrollPaneProducto;
    private static int COLUM_CANTIDAD=COLUM_UND+1;
    private static int COLUM_PRECIO=COLUM_LP+1;
    private static int COLUM_IDUNIDADVENTA=COLUM_IDOLD+1;
    private static int COLUM_IDPRODUCTO=COLUM_VALUNIDADVENTA+1;
    private JCheckBox chkBoleta,chkCodigoBarra,chkFactura;
    private JLabel lblMensaje;
    private JTextField txtCliente,txtDoccliente;
    private JDateChooser txtFecha;
    private JTextField txtImporteBruto,txtProducto,txtSubTotal,txtTotal,txtTotdscto,txtvaligv;
    private String Id_Cliente;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private int op_det;
    private final RTable tblGridDetalle;

    private void EditarPrecios(final int lista) 
    {
        lblMensaje.setVisible(false);
        int rows=tblGridDetalle.getSelectedRow();
        final String Cod_prod=ModelDetalle.getValueAt(rows, COLUM_IDPRODUCTO).toString();
        final String unidad=ModelDetalle.getValueAt(rows, COLUM_IDUNIDADVENTA).toString();
        List<EPrecios> search= UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() 
        {
            @Override
            public boolean CompareObject(EPrecios o) 
            {
                boolean returnValue=false;
                returnValue=(o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa()==Integer.valueOf(unidad));
                return  returnValue;
            }
        });
        for (EPrecios Ep : search) 
        {            
            BigDecimal precio=new BigDecimal("0.00");
            switch(lista)
            {
                case 1:
                    precio=Ep.getPrecio1();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                case 2:
                    precio=Ep.getPrecio2();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                case 3:
                    precio=Ep.getPrecio3();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                case 4:
                    precio=Ep.getPrecio4();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                case 5:
                    precio=Ep.getPrecio5();
                    ModelDetalle.setValueAt(format.FormatMoney(precio.toString()),rows,COLUM_PRECIO);
                    op_det=5;CalcularPrecios();
                break;
                default:
                    lblMensaje.setVisible(true);
                    lblMensaje.setText("No existe la lista de precios: "+lista);
                    tblGridDetalle.changeSelection(rows, COLUM_CANTIDAD,false,false);
                    ModelDetalle.setValueAt("0.00",rows,COLUM_PRECIO);
                break;
            }
        }
    }

    private void AddNewLine(int op,String[] dat)
    {

        String precio="0.0",costo="0.0";
        switch(op)
        {
            case 1:
                ModelDetalle.addRow(new Object[]
                {
                item,
                "TXT-01",//Codigo
                DefaultALmacen(),
                        "0.00",
                        "0.00",
                        "UND",
                        "0.00",
                        ListUsuario.getLista_precio(),
                        "0.00",
                        "0.00",
                        "0.00",
                        "1",
                        "1",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        false,
                        "0.00",
                        "1",
                        "1",
                        "1",
                        "0.0",
                        "0.00",
                        "1",
                        "",
                        "1",
                        "1",
                        "TXT-01",//codigo
                        "0.00",
                        "0.00",
                        "--",
                        false,
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        false,
                        "0.00",
                        false,
                        false,
                        false,
                        0.0,
                        false,
                        false,
                        false                 
                });
                break;
            case 2:
                if(dat!=null)                        
                {
                    switch(Integer.valueOf(ListUsuario.getLista_precio()))
                    {
                        //precio segun la lista de precios del usuario
                        case 1:precio=dat[10];
                            break;
                        case 2:precio=dat[11];
                            break;
                        case 3:precio=dat[12];
                            break;
                        case 4:precio=dat[21];
                            break;
                        case 5:precio=dat[22];
                            break;
                        default:JOptionPane.showMessageDialog(rootPane,"No existe el precio de lista","Alerta",1);
                    }

                    switch(ListUsuario.getPrecio_minimo())
                    {
                        //costo segun el precio minimo del usuario
                        case 0:costo=dat[9];
                            break;
                        case 1:costo=dat[10];
                            break;
                        case 2:costo=dat[11];
                            break;
                        case 3:costo=dat[12];
                            break;

                        case 4:costo=dat[21];
                            break;

                        case 5:costo=dat[22];
                            break;
                        default:JOptionPane.showMessageDialog(rootPane,"No existe el precio de lista","Alerta",1);
                    }

                    System.err.println("Agreando detalle");
                    ModelDetalle.addRow(new Object[]
                    {
                    item,
                    dat[0].trim(),//Codigo
                    DefaultALmacen(),
                        dat[1].trim(),
                        format.QuitarFormatNumer(format.FormatMoney(format.QuitarFormatNumer(dat[15]))),
                        dat[6].trim(),
                        format.FormatMoney(dat[14].trim()),
                        ListUsuario.getLista_precio(),

                            format.FormatMoney(precio),
                            "0.0",

                            "0.0",
                            dat[5].trim(),
                            dat[4].trim(),
                            "0.00",
                            dat[3].trim(),
                            "0.00",
                            "0.00",
                            Boolean.valueOf(dat[2].trim()),
                            costo,
                            "1",
                            dat[7].trim(),
                            dat[8].trim(),
                            "0.00",
                            "0.00",
                            "1",
                            "",
                            dat[5].trim(),
                            dat[7].trim(),
                            dat[13].trim(),
                            "0.00",
                            "0.00",
                            dat[1].trim(),
                            format.AgentePercepcion()?Boolean.valueOf(dat[16]):false,
                            "0.00",
                            format.AgentePercepcion()? dat[17].trim():"0",
                            "0.00",
                            "0.00",
                        Boolean.valueOf(dat[18]),
                            "0.00",
                            Boolean.valueOf(dat[20]),
                            false,
                            Boolean.valueOf(dat[21]),
                            Boolean.valueOf(dat[21])?0.10:0.00, //aqui capturo el porcentage de ispp
                            false, //bolsa plastica
                            Boolean.valueOf(dat[22]),
                            Boolean.valueOf(dat[23]),
                    });
                }
            break;
            case 3:
                if(dat!=null)                        
                {
                    switch(Integer.valueOf(ListUsuario.getLista_precio()))
                    {
                        //precio segun la lista de precios del usuario
                        case 1:precio=dat[10];
                            break;
                        case 2:precio=dat[11];
                            break;
                        case 3:precio=dat[12];
                            break;
                        case 4:precio=dat[21];
                            break;
                        case 5:precio=dat[22];
                            break;
                        default:JOptionPane.showMessageDialog(rootPane,"No existe el precio de lista","Alerta",1);
                    }
                    System.err.println("Agreando detalle");
                    ModelDetalle.addRow(new Object[]
                    {
                    item,
                    dat[0].trim(),//Codigo
                    DefaultALmacen(),
                        dat[1].trim(),
                        format.QuitarFormatNumer(format.FormatMoney(format.QuitarFormatNumer(dat[15]))),
                        dat[6].trim(),
                        format.FormatMoney(dat[14].trim()),
                        ListUsuario.getLista_precio(),

                            format.FormatMoney(precio),
                            format.QuitarFormatNumer(format.FormatMoney(format.QuitarFormatNumer(dat[22]))),

                            "0.0",
                            dat[5].trim(),
                            dat[4].trim(),
                            "0.00",
                            dat[3].trim(),
                            "0.00",
                            "0.00",
                            Boolean.valueOf(dat[2].trim()),
                            dat[9].trim(),
                            "1",
                            dat[7].trim(),
                            dat[8].trim(),
                            "0.00",
                            "0.00",
                            "1",
                            "",
                            dat[5].trim(),
                            dat[7].trim(),
                            dat[13].trim(),
                            "0.00",
                            "0.00",
                            dat[1].trim(),
                            format.AgentePercepcion()?Boolean.valueOf(dat[16]):false,
                            "0.00",
                            format.AgentePercepcion()? dat[17].trim():"0",
                            "0.00",
                            "0.00",
                        Boolean.valueOf(dat[18]),
                            "0.00",
                            Boolean.valueOf(dat[20]),
                            false,
                            Boolean.valueOf(dat[23]),
                            Boolean.valueOf(dat[23])?0.10:0.00, //aqui capturo el porcentage de ispp
                            Boolean.valueOf(dat[21]),
                            Boolean.valueOf( dat[24])
                    });
                }
            break;
        }

         item++;
         int row=item+1;
         System.err.println("Fin registro");
    }

        private void ListarProductos(String condicion)
            {
SwingWorker worker = new SwingWorker()
                  {
                      @Override
                      protected Object doInBackground()
                      {
                           IdS=new IdSistema();
                    LogAlm=new LogAlmacen(format.paramsDatabase());
                    //se escapan las comillas simples del texto buscado
                    String filtro=condicion==null?null:condicion.replace("'", "''");
                    if(chkCodigoBarra.isSelected())
                    {
                        IdS.setCondicion("where id_sucursal="+format.getIdTienda()+" and  id_estado in(1,26) and cod_barra = '"+filtro+"' limit 100");
                    }
                    else
                    {
                        IdS.setCondicion("where id_sucursal="+format.getIdTienda()+" and  id_estado in(1,26) and  producto || trim(COALESCE(cod_barra,'')) || codigo ilike '%"+filtro+"%' limit 100");    
                    }
                    tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);
                          return tblProducto;
                      }

                      @Override
                      protected void done()
                      {
                            super.done();
                    Gutil.limpiarDatos(tblGridProducto,ModelProducto);
             String css="<style type='text/css'>"+
                 ".link {"
                + "text-decoration: none;"+
                 "font-weight: bold;"+
                 "color:#000000;"
                    + "}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                    for(int i=0;i<tblProducto.getRowCount();i++)
                    {
                        String precio="0.0";
                        switch(Integer.valueOf(ListUsuario.getLista_precio()))
                        {
                            //precio segun la lista de precios del usuario
                            case 1:precio=tblProducto.getValueAt(i, 7).toString();
                                break;
                            case 2:precio=tblProducto.getValueAt(i, 8).toString();
                                break;
                            case 3:precio=tblProducto.getValueAt(i, 9).toString();
                                break;
                            case 4:precio=tblProducto.getValueAt(i, 33).toString();
                                break;
                            case 5:precio=tblProducto.getValueAt(i, 34).toString();
                                break;
                            default:JOptionPane.showMessageDialog(rootPane,"No existe el precio de lista","Alerta",1);
                        }
                        String cad_css="<html><style type='text/css'>"+
                 ".link {"
                + "text-decoration: none;"+
                 "font-weight: bold;"+
                 "color:#000000;"
                    + "}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>"+
                        "<span class='link_hover'>"+tblProducto.getValueAt(i, 1).toString().trim()+"<span/>"
                        + "</html>";
                        ModelProducto.addRow(new Object[]
                        {
                            cad_css,
                            tblProducto.getValueAt(i, 2),
                            tblProducto.getValueAt(i, 3),
                            tblProducto.getValueAt(i, 4),
                            format.FormatMoney(tblProducto.getValueAt(i, 5).toString()),
                            format.FormatMoney(precio),
                            tblProducto.getValueAt(i, 6).toString(),
                            "0.00",
                            tblProducto.getValueAt(i, 10),
                            tblProducto.getValueAt(i, 11),

                            tblProducto.getValueAt(i, 0),
                            tblProducto.getValueAt(i,18),
                            tblProducto.getValueAt(i,31),
                            tblProducto.getValueAt(i, 36),
                        });
                        if(chkCodigoBarra.isSelected())
                        {
                            ScrollPaneProducto.requestFocus();
                            tblGridProducto.requestFocus();
                            tblGridProducto.changeSelection(0,7,false,false);
                        }
                    }
                      }
                  };
                    worker.execute();

        }

  private void Nuevo() {
          frmNewPersona persona=new frmNewPersona(null, true,true,2);
          persona.pack();
          persona.setLocationRelativeTo(this);
          persona.setVisible(true);
          if(persona.result==1)
          {
                
                System.err.println("Cliente "+persona.RAZON_SOCIAL);

              this.txtCliente.setText(persona.RAZON_SOCIAL);
              this.txtDoccliente.setText(persona.DOC_PERSONA);
              this.Id_Cliente=persona.ID_PERSONA;
              if(persona.Identificacion==4)
              {
                    this.chkFactura.setSelected(true);
                  this.cboComprobante.setSelectedValue(3);
              }
              else
              {
                this.chkBoleta.setSelected(true);
                  this.cboComprobante.setSelectedValue(2);
              }
              CargarDireccion(persona.ID_PERSONA);
          }
    
}

    private IdPreventa IdPrev;
private LogPreventa LogPrev;
private int op=1,Id_igv;
private long Id_cotizapreventa=0;
private long Id_cotizacion;
private int Id_sucursalcotizacion;
private int ID_ESTADO=1;
private ComboBoxModel cboMoneda;
    private ComboBoxDataModel cboDireccion;
private String NUMERO_PERDIDO;
private ComboBoxModel cboVendedor;
private ComboBoxModel cboComprobante;

    private String tipDocumento() {
        String documento="";
        if(this.chkFactura.isSelected())
        {
            documento="FAC";
        }
        else if(this.chkBoleta.isSelected())
        {
            documento="BVT";
        }
        else
        {
            documento="BVL";
        }
        return documento;
      }

    static int item=1;
private void Grabar() 
{
          IdPrev=new IdPreventa();
          LogPrev=new LogPreventa(format.paramsDatabase());
          IdPrev.setOp(op);
          IdPrev.setId_sucursal(1);
          IdPrev.setId_cotizapreventa(Id_cotizapreventa);
          IdPrev.setId_cotizacion(Id_cotizacion);
          IdPrev.setId_sucursalcotizacion(Id_sucursalcotizacion);
          IdPrev.setSerie(ListUsuario.getSerie_pedido());
          IdPrev.setNumero(NUMERO_PERDIDO);
          IdPrev.setId_comprobante(Integer.valueOf(this.cboComprobante.getSelectedValue().toString()));
          IdPrev.setFecha(new Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
          IdPrev.setFecvalido_hasta(new Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
          IdPrev.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
          IdPrev.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
          IdPrev.setValor_venta(new java.math.BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
          IdPrev.setImp_igv(new java.math.BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
          IdPrev.setImp_total(new java.math.BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
          IdPrev.setCotizacion(false);
          IdPrev.setPreventa(true);
          IdPrev.setId_estado(ID_ESTADO);
          IdPrev.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
          IdPrev.setId_cliente(Id_Cliente);
          IdPrev.setId_usuario(ListUsuario.getId_usuario());
          IdPrev.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
          IdPrev.setGlosa("Venta Realizada con la session iniciada del usuario:"+ListUsuario.getUsuario());
          IdPrev.setId_igv(Id_igv);
          IdPrev.setId_tipocambio(Id_Tipocambio);
          IdPrev.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
          IdPrev.setRedondeo(new BigDecimal("0.00"));
          IdPrev.setId_tranzaccion("20");
          IdPrev.setId_operacion(1);
          IdPrev.setModelo(ModelDetalle);
          //el id del vendedor es el texto antes del primer guion o coma
          String id_vendedor=cboVendedor.getSelectedItem().toString().replace("-", ",");
          IdPrev.setId_vendedor(id_vendedor.split(",")[0]);
          IdPrev.setAtencion_para(null);
          IdPrev.setDNI_CLIENTE(txtDoccliente.getText());
          IdPrev.setNOMAPE_CLIENTE(txtCliente.getText());
          IdPrev.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
          IdPrev.setTIPDOCUMENTO(tipDocumento());
          Object[] obj = LogPrev.GrabarPedido(IdPrev);                   
          if(obj[0].equals("Ok"))
              {
                  JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");
                  Limpiar();
                  getConfiguracionPlantilla(1);
                  txtProducto.requestFocusInWindow();
              }
              else
              {
                  JOptionPane.showMessageDialog(rootPane, obj,"Aviso",JOptionPane.ERROR_MESSAGE);
              }
    }
    
}
