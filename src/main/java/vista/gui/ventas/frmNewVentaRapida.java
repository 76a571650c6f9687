package vista.gui.ventas;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Common.EDocumento;
import Common.EMoneda;
import Common.EParametros;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LTcambio;
import Common.LTventa;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;

import Security.EUssAlmacen;
import Security.EUssSucursal;
import Security.EUsuario;
import Security.LUssAlmacen;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

public class frmNewVentaRapida extends JInternalFrame {

    private JScrollPane ScrollDetalle;
    private JCheckBox chkAfectoIgv;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbVendedor;
    private JScrollPane jScrollPane3;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JTable tblGridAlmacen;
    private JTextField txtCantidad;
    private JLabel txtCompra;
    private JDateChooser txtFecha;
    private JTextField txtProducto;
    JRootPane rootPane = SwingUtilities.getRootPane(frmNewVentaRapida.this);
    Gutil format = new Gutil();
    private ModelClass ModelProducto;
    private ModelClass ModelDetalle;
    private ModelClass ModelStock;
    private EUsuario ListUsuario;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    //Variables de posicion de las columnas detalle de la facturacion
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_STOCK = COLUM_PRODUCTO + 1;
    private static int COLUM_UND = COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;
    private static int COLUM_SUBTOTAL = COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = COLUM_PORCENTIGV + 1;
    private static int COLUM_CANTIDAD_EDITA = COLUM_IMPBRUTO + 1;
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_ESTADO = COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = COLUM_VALUNIDAD + 1;
    private static int COLUM_IMPIGV = COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1;
    private static int COLUM_OP = COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD= COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA= COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA= COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO= COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO= COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO= COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA= COLUM_LARGO + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_DESCALTERNA+ 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION+ 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION+ 1;
    private static int COLUM_PRESINPERCEP= COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP= COLUM_PRESINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = COLUM_TOTSINPERCEP + 1;
    
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    private ModelClass ModelCliente;
    private int op_show;
    JPopupMenu menucliente;
    private ModelClass ModelCli;
    private String NOMBRE_COMERCIAL;
    private String DIRECCION;
    private String PROVINCIAL;
    private String DISTRITO;
    private String DEPARTAMENTO;
    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private Gdinero Gdn;
    private int op_det;
    private JTable tblGridDetalle;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private boolean ExisteCliente;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private Integer Id_igv;
    private ComboBoxModel cboComprobantes;
    private ListTableModel tblPlantilla;
    private String Plantilla;
    private String impresora;
    private IdSeries IdSer;
    private LogCommon LogCom;
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    private int op = 1;
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev;
    private Vector DatCorel;
    private ComboBoxModel cboLp;
    private String TIPO_DOCUMENTO;
    private String TIPDOCUMENTO;
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboAlmacen;
    private String Impresora;
    private EUssSucursal UssSucursal;
    public static ModelClass ModelRetazos;
    private ModelClass Retazos;
    private String NUMERO_PEDIDO;
    private String NUMERO;
    private ListTableModel __tblStockAlmacen;
    private ModelClass ModelCreditos;
    private ArrayList CabCreditos;

    public frmNewVentaRapida() {
        initComponents();
       
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        CabSeriesSelect();
        tblGridDetalle = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                if (column == 1) {
                    return false;
                }               
                return true;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        pnlDatos.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        format.MetroTableUI(tblGridAlmacen, jScrollPane3);
        ListUsuario = (EUsuario) LUsuario.Usuario().iterator().next();
        CabDetalle();
        CabStock();
        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);
        CargarTipoventa();
        RendererDetalle();
        
        //AGREGA LISTENER PARA LOS JCOMBOBOX
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);     
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        desplazamientos();
        tableChangDetalle();
        CabeceraModelCreditos();
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);

        JComboBox comboBox = new JComboBox<>(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
        Medidas();   
        chkAfectoIgv.setSelected(isIgvDefualt());
    }

    private void CabSeriesSelect() {
        frmNewFacturaciondirecta.ModelSeries = new ModelClass();
        frmNewFacturaciondirecta.ModelSeries.addColumn("IdSerie");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Nro.Motor");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Nro.Chasis");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Id_Estado");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Id_Producto");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Id_Unidad");
        frmNewFacturaciondirecta.ModelSeries.addColumn("Id_Almacen");
        frmNewFacturaciondirecta.ModelSeries.addColumn("OP");
        frmNewFacturaciondirecta.ModelSeries.addColumn("id_serieventa");
    }
    
    private boolean FilterProductsSucursal(){        
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 27 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });
        for (EParametros o: search){
            if(o.isOperacion()){
                res = true;
            }
        }        
        return  res;
    }
    
   private boolean isIgvDefualt(){        
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 20 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });
        for (EParametros o: search){
            if(o.isOperacion()){
                res = true;
            }
        }        
        return  res;
    } 

    private void LlenarLp() {
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);

        JComboBox comboBox = new JComboBox<>(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
    }
    
    private ComboBoxModel llenarAlmacen() {
        cboAlmacen = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {
            @Override
            public boolean CompareObject(EAlmacen o) {
                boolean returnValue = false;
                returnValue = o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
                return returnValue;
            }
        });
        for (EAlmacen eDocumento : search) {
            cboAlmacen.Add(eDocumento.getId_almacen(), eDocumento.getId_almacen());
        }
        return cboAlmacen;
    }

 private void ListarStockAlmacenes(final String Condicion) {

        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // escape quotes so the product id cannot break out of the SQL literal
                String idProducto = Condicion == null ? null : Condicion.replace("'", "''");
                IdS.setCondicion(" WHERE id_producto  = '" + idProducto + "' and id_empresa=" + format.getIdEmpresa() + "");
                tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
                return tblStockAlmacen;
            }

            @Override
            protected void done() {
                ModelStock.removeAllRows();
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                        + "</style>";

                for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {

                    String cad_css = "<html>" + css
                            + "<span class='link_hover'>Convertir<span/>"
                            + "</html>";

                    ModelStock.addRow(new Object[]{tblStockAlmacen.getValueAt(i, 0),
                                tblStockAlmacen.getValueAt(i, 1),
                                tblStockAlmacen.getValueAt(i, 6),
                                format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()),
                                tblStockAlmacen.getValueAt(i, 9),
                                tblStockAlmacen.getValueAt(i, 8),
                                tblStockAlmacen.getValueAt(i, 10),
                                1,
                                cad_css});
                }
            }
        };
        work.execute();
    }

    private void desplazamientos() {

        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] compventa = pnlBuesqueda.getComponents();
        for (int i = 0; i < compventa.length; i++) {
            compventa[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });

        }
    }

    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {

        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
        }

        if (evt.getKeyCode() == 10 || evt.getKeyCode() == 39) {

            if (evt.getSource() == cmbVendedor) {
                txtProducto.requestFocus();
            }

        }

        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP) {
            if (evt.getSource() == txtCantidad) {
                txtProducto.requestFocus();
            }

        }
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT) {

        }

    }

    private void CargarTipoventa() {
        cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);
        ListarTipocambio();
    }
    
    private int MonedaPredeterminada(){
        int res = 1;
        List<EMoneda> search = UtilsClass.Filter(LMoneda.Moneda(), new Predicate<EMoneda>() {
            @Override
            public boolean CompareObject(EMoneda o) {
                boolean returnValue = false;
                returnValue = o.isPredeterminado();
                return returnValue;
            }
        });
        
        for (EMoneda o:search){
            if(o.isPredeterminado()){
                res = o.getId_moneda();
            }
        }
          
        return res;
    }
    
    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        ListarIgv(1);
    }

    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            txtCompra.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            lblVenta.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
             lblMercado.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 3).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtCompra.setText("0.00");

        }

        CargarMoneda();
    }

    private void ListarIgv(int op_) {
        tblIgv = LIgv.getIgv;
        PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        ComprobantesPre();

    }

    private void ComprobantesPre() {
        cboComprobantes = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                boolean returnValue = false;
                returnValue = o.getDescripcionCorta().equalsIgnoreCase("PRE");
                return returnValue;
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobantes.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        CargarVendedor();

    }
    
    private int AlmacenUsuario(){
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {
                boolean returnValue = false;
                returnValue = o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario()) && o.isPredeterminado() && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });
        for (EUssAlmacen o:search){
            id_almacen = o.getId_Almacen();
        }
        return id_almacen;
    }

    private void ComprobantesCotizacion() {
        cboComprobantes = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                boolean returnValue = false;
                returnValue = o.getDescripcionCorta().equalsIgnoreCase("CTV");
                return returnValue;
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobantes.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        CargarVendedor();

    }

}
