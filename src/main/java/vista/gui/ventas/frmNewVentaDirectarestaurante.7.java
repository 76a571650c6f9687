package vista.gui.ventas;
import Almacen.EPrecios;
import Almacen.LPrecios;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Components.os.Export;
import Security.EUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import database.Conexion;
import database.DataSet;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;
import vista.gui.mantenimiento.frmNewPersona;

public class frmNewVentaDirectarestaurante extends javax.swing.JInternalFrame {

    JRootPane rootPane = javax.swing.SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private Integer Id_igv;
    private ModelClass ModelProducto;
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private final javax.swing.JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    private static int COLUM_UND = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;

    /**
     * Loads the price of the given price list into the selected detail row.
     */
    private void EditarPrecios(final int lista) {
        int row = tblGridDetalle.getSelectedRow();
        final String Cod_prod = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString();
        final String unidad = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString();
        System.err.println("Cod_prod : " + Cod_prod + "  Unidad: " + unidad);
        List<Almacen.EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            @Override
            public boolean CompareObject(EPrecios o) {
                boolean returnValue = false;
                returnValue = (o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() == Integer.valueOf(unidad)) ? true : false;
                return returnValue;
            }
        });
        for (Almacen.EPrecios Ep : search) {
            BigDecimal precio = new BigDecimal("0.00");
            switch (lista) {
                case 1:
                    precio = Ep.getPrecio1();
                    break;
                case 2:
                    precio = Ep.getPrecio2();
                    break;
                case 3:
                    precio = Ep.getPrecio3();
                    System.err.println("Precio  03 : " + precio);
                    break;
                case 4:
                    precio = Ep.getPrecio4();
                    break;
                case 5:
                    precio = Ep.getPrecio5();
                    break;
                default:
                    javax.swing.JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", javax.swing.JOptionPane.ERROR_MESSAGE);
                    tblGridDetalle.changeSelection(row, COLUM_CANTIDAD, false, false);
                    ModelDetalle.setValueAt("0.00", row, COLUM_PRECIO);
                    ModelDetalle.setValueAt(ListUsuario.getLista_precio(), row, COLUM_LP);
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_UND);
                    break;
            }
            ModelDetalle.setValueAt(format.FormatMoney(precio.toString()), row, COLUM_PRECIO);
            op_det = 5;
        }
        CalcularPrecios();

    }

    private String Id_Cliente;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private int op_det;
    private final RTable tblGridDetalle;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;
    private ComboBoxModel cboComprobantes;
    private String Plantilla;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    private int op = 1;
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    public static ModelClass ModelMedidas, ModelRetazos;

    private int item = 1;
    private JCheckBox Cotizacion;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBloquea;
    private JCheckBox chkBoleta;
    private JCheckBox chkCotizacion;
    private JCheckBox chkFactura;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbVendedor;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JLabel lblMensaje;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JPanel pnlTotales;
    private JTable tblGridAlmacen;
    private JTable tblRetazos;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtDoccliente;
    private JTextField txtEstado;
    private JDateChooser txtFecha;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSerie;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtTotdscto2;
    private JTextField txtvaligv;

    private void AddNewLine(int op, String[] dat) {
        if (op == 1) {
            ModelDetalle.addRow(new Object[]{item, "TXT-01", AlmacenUsuario(), "0.00", "UND", "0.00", ListUsuario.getLista_precio(),
                "0.00", "0.00", "0.00", "+", "1",
                "1", "0.00", "0.00", "0.00", "0.00", false, "0.00", "1", "1", "1", "0.0", "0.00", "1", "", "1", "1", "TXT-01", "0.00", "0.00","--","0",false,"0.00","0.00","0.00","0.00","0",false,false,"0",false});
            item = item + 1;
            int row = item + 1;
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, 3, false, false);
        } else {
            String precio = "0.0";
            if (dat != null) {
                switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                    case 1:
                        precio = dat[10];
                        break;
                    case 2:
                        precio = dat[11];
                        break;
                    case 3:
                        precio = dat[12];
                        break;
                    default:
                        javax.swing.JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
                ModelDetalle.addRow(new Object[]{item, dat[0].trim(), AlmacenUsuario(), dat[1].trim(), dat[6].trim(), format.FormatMoney(dat[14].trim()),
                    ListUsuario.getLista_precio(), format.FormatMoney(precio), "0.0",
                    "0.0", "+", dat[5].trim(), dat[4].trim(), "0.00", dat[3].trim(), "0.00", "0.00", Boolean.valueOf(dat[2].trim()), dat[9].trim(), "1", dat[7].trim(), dat[8].trim(),
                    "0.00", "0.00", "1", "", dat[5].trim(), dat[7].trim(), dat[13].trim(), "0.00", "0.00", dat[1].trim(), dat[15].trim(), Boolean.valueOf(dat[16]), "0.1", dat[17].trim(), "0.2", "0.3", "0.0", Boolean.valueOf(dat[18]), Boolean.valueOf(dat[19]), "0", Boolean.valueOf(dat[20])});
                item = item + 1;
            }
        }
    }

    private void ListarProductos(final String condicion) {
        javax.swing.SwingWorker worker = new javax.swing.SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // quotes in the search text are doubled so it stays inside the SQL literal
                String filtro = condicion == null ? null : condicion.replace("'", "''");
                if (FilterProductsSucursal() == false) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and  id_estado in(1,26) and producto || codiGo ilike '%" + filtro + "%'");
                } else {
                    IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and  id_estado in (1,26) and producto || codiGo ilike '%" + filtro + "%'");
                }
                tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridProducto, ModelProducto);
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblProducto.getRowCount(); i++) {
                    String precio = "0.0";
                    switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                        case 1:
                            precio = tblProducto.getValueAt(i, 7).toString();
                            break;
                        case 2:
                            precio = tblProducto.getValueAt(i, 8).toString();
                            break;
                        case 3:
                            precio = tblProducto.getValueAt(i, 9).toString();
                            break;
                        default:
                            javax.swing.JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                            break;
                    }
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/></html>";
                    ModelProducto.addRow(new Object[]{cad_css,
                        tblProducto.getValueAt(i, 2),
                        tblProducto.getValueAt(i, 3),
                        tblProducto.getValueAt(i, 4),
                        tblProducto.getValueAt(i, 5).toString(),
                        precio,
                        tblProducto.getValueAt(i, 6).toString(),
                        "0.00", tblProducto.getValueAt(i, 10), tblProducto.getValueAt(i, 11), tblProducto.getValueAt(i, 0), tblProducto.getValueAt(i, 18)});
                }

            }

        };
        worker.execute();
    }

    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        if (v.result == 1) {
            txtCliente.setText(v.RAZON_SOCIAL);
            txtDoccliente.setText(v.DOC_PERSONA);
            Id_Cliente = v.ID_PERSONA;
            CargarDireccion(v.ID_PERSONA);
        }

    }

    private String tipDocumento() {
        String documento = "";
        if (chkFactura.isSelected()) { // Factura
            documento = "FAC";
        } else if (chkBoleta.isSelected()) { // Boleta
            documento = "BVT";
        } else {
            documento = "TCK";
        }
        return documento;

    }

    private void Grabar() {
        Common.LSeries.LSeries(format.getIdEmpresa(),format.paramsDatabase());
        NumeroNI();
        IdPrev = new IdPreventa();
        LogPrev = new LogPreventa(format.paramsDatabase());
        IdPrev.setOp(op);
        IdPrev.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdPrev.setId_cotizapreventa(Id_cotizapreventa);
        IdPrev.setId_cotizacion(Id_cotizacion);
        IdPrev.setId_sucursalcotizacion(Id_sucursalcotizacion);
        IdPrev.setSerie(ListUsuario.getSerie_pedido());
        IdPrev.setNumero(txtNumero.getText());
        IdPrev.setId_comprobante(Integer.valueOf(cboComprobantes.getSelectedValue().toString()));
        IdPrev.setFecha(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setFecvalido_hasta(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
        IdPrev.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
        IdPrev.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
        IdPrev.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
        IdPrev.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdPrev.setCotizacion(chkCotizacion.isSelected());
        IdPrev.setPreventa(true);
        IdPrev.setId_estado(ID_ESTADO);
        IdPrev.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdPrev.setId_cliente(Id_Cliente);
        IdPrev.setId_usuario(ListUsuario.getId_usuario());
        IdPrev.setId_tipoventa(Integer.valueOf(cboTipventa.getSelectedValue().toString()));
        IdPrev.setGlosa("Venta Realizada con la session iniciada del usuario:" + ListUsuario.getUsuario());
        IdPrev.setId_igv(Id_igv);
        IdPrev.setId_tipocambio(Id_Tipocambio);
        IdPrev.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdPrev.setRedondeo(new BigDecimal("0.00"));
        IdPrev.setId_tranzaccion("20");
        IdPrev.setId_operacion(1);
        IdPrev.setModelo(ModelDetalle);
        String id_vendedor = cboVendedor.getSelectedItem().toString().replace("-", ",");
        IdPrev.setId_vendedor(id_vendedor.split(",")[0]);
        IdPrev.setAtencion_para(null);
        IdPrev.setDNI_CLIENTE(txtDoccliente.getText());
        IdPrev.setNOMAPE_CLIENTE(txtCliente.getText());
        IdPrev.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        IdPrev.setTIPDOCUMENTO(tipDocumento());
        IdPrev.setBloquear_encaja(chkBloquea.isSelected());
        IdPrev.setModelMedidas(ModelMedidas);
        IdPrev.setTipo_documento((chkFactura.isSelected()) ? "F" : "B");
        IdPrev.setImp_percepcion(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        IdPrev.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtImpPagar.getText())));
        IdPrev.setModelRetazo(ModelRetazos);
        Object[] obj = LogPrev.GrabarPedido(IdPrev);
        if (obj[0].equals("Ok")) {
            Limpiar();
            Common.LSeries.LSeries(format.getIdEmpresa(),format.paramsDatabase());
            NumeroNI();
            item = 1;
            int opo = JOptionPane.showConfirmDialog(new javax.swing.JInternalFrame().getRootPane(), "<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
            if (opo == 0) {
                ValidaImprecion(obj[1].toString() + obj[2].toString());
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void ValidaImprecion(String nroMovimiento) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(nroMovimiento));
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

}
