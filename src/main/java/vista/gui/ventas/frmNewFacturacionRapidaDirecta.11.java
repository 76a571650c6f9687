package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Security.EUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;
import vista.gui.mantenimiento.frmNewPersona;

public class frmNewFacturacionRapidaDirecta extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelProducto, ModelDetalle;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    private String Id_Cliente;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private final RTable tblGridDetalle;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;
    private int Id_igv;
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    private int op = 1;
    private long Id_cotizapreventa = 0, Id_cotizacion;
    private int Id_sucursalcotizacion, ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    private ComboBoxModel cboComprobante;
    private LogFacturacion LogFac;
    private ArrayList Datos;
    private String Id_facturacion = "0", IMP_ANTICIPO = "0.00";
    private double IMP_PENDIENTE;
    private String Id_sucursal;
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboSeries;
    public static ModelClass ModelSeries;
    private boolean GESTIONA_LINEA_CREDITO;

    private void ListarProductos(String condicion) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                IdS.setCondicion(condicion);
                IdS.setId_sucursal(Integer.valueOf(format.getIdTienda()));

                if (chkOrdenBusqueda.isSelected()) {
                    IdS.setOp(2);
                } else {
                    IdS.setOp(1);
                }
                tblProducto = LogAlm.FN_PRODUCTOS_ALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();

                Gutil.limpiarDatos(tblGridProducto, ModelProducto);

                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblProducto.getRowCount(); i++) {

                    String precio = "0.0";
                    String costo = "0.0";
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
                        case 4:
                            precio = tblProducto.getValueAt(i, 33).toString();
                            break;
                        case 5:
                            precio = tblProducto.getValueAt(i, 34).toString();
                            break;
                        default:
                            JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                            break;
                    }

                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/></html>";
                    ModelProducto.addRow(new Object[]{
                        cad_css,
                        tblProducto.getValueAt(i, 2),
                        tblProducto.getValueAt(i, 3),
                        tblProducto.getValueAt(i, 4),
                        format.FormatMoney(tblProducto.getValueAt(i, 5).toString()),
                        format.FormatMoney(precio),
                        tblProducto.getValueAt(i, 6).toString(),
                        "1",
                        tblProducto.getValueAt(i, 10),
                        tblProducto.getValueAt(i, 11),
                        tblProducto.getValueAt(i, 0),
                        tblProducto.getValueAt(i, 18),
                        tblProducto.getValueAt(i, 31),
                        tblProducto.getValueAt(i, 36)});

                    if (tblProducto.getRowCount() == 1) {//si resultado de busqueda es con una coincidencia se agrega directamente al detalle
                        AddRowsDetails(tblProducto);
                    } else {
                        if (chkCodigoBarra.isSelected()) {//Buscar producto por codigo de barra
                            ScrollPaneProducto.requestFocus();
                            tblGridProducto.requestFocus();
                            tblGridProducto.changeSelection(0, 7, false, false);
                        }
                    }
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
            System.err.println("Cliente " + v.RAZON_SOCIAL);
            txtCliente.setText(v.RAZON_SOCIAL);
            txtDoccliente.setText(v.DOC_PERSONA);
            Id_Cliente = v.ID_PERSONA;
            GESTIONA_LINEA_CREDITO = v.GESTIONA_LINEA_CREDITO;

            if (v.Identificacion == 4) {
                chkFactura.setSelected(true);
                cboComprobante.setSelectedValue(3);

            } else {
                chkBoleta.setSelected(true);
                cboComprobante.setSelectedValue(2);
            }
          CargarDireccion(v.ID_PERSONA);
        }
    }

    private String tipDocumento() {
        String documento = "";
        if (chkFactura.isSelected()) {
            documento = "FAC";
        } else if (chkBoleta.isSelected()) {
            documento = "BVT";
        } else {
            documento = "BVL";
        }
        return documento;
    }

    private void Grabar() {
        IdPrev = new IdPreventa();
        LogPrev = new LogPreventa(format.paramsDatabase());
        IdPrev.setOp(op);
        IdPrev.setId_sucursal(1);
        IdPrev.setId_cotizapreventa(Id_cotizapreventa);
        IdPrev.setId_cotizacion(Id_cotizacion);
        IdPrev.setId_sucursalcotizacion(Id_sucursalcotizacion);
        IdPrev.setSerie(ListUsuario.getSerie_pedido());
        IdPrev.setNumero(NUMERO_PERDIDO);
        IdPrev.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdPrev.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setFecvalido_hasta(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(txtImporteBruto.getText())));
        IdPrev.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(txtTotdscto.getText())));
        IdPrev.setValor_venta(new BigDecimal(format.QuitarFormatNumer(txtSubTotal.getText())));
        IdPrev.setImp_igv(new BigDecimal(format.QuitarFormatNumer(txtvaligv.getText())));
        IdPrev.setImp_total(new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())));
        IdPrev.setCotizacion(false);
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

        Object[] obj = LogPrev.GrabarPedido(IdPrev);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");
            Limpiar();
            getConfiguracionPlantilla(1);
            txtProducto.requestFocusInWindow();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void Limpiar() {
        op = 1;
        QuitarEdicionProd();
        QuitarEdicion();
        ModelSeries.removeAllRows();
        ModelDetalle.removeAllRows();
        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(pnlTotales);
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        Id_Cliente = "000";
        txtDoccliente.setText("00000000");
        txtCliente.setText("CLIENTES VARIOS");
        GESTIONA_LINEA_CREDITO = false;
        txtLineaCredito.setText("0.00");
        txtSaldo.setText("0.00");
        txtUtilizado.setText("0.00");
        item = 1;
        chkBoleta.setSelected(true);
        txtProducto.requestFocusInWindow();
        cboComprobante.setSelectedValue(ListUsuario.getComprobante_predeterminado());
       String dd="";
    }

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

            @Override
            protected void done() {
                super.done();
                ModelMedidas.removeAllRows();
                for (int i = 0; i < tblItems.getRowCount(); i++) {
                    ModelMedidas.addRow(new Object[]{
                        tblItems.getValueAt(i, 12),
                        format.FormatMoney(tblItems.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 10).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 11).toString()),
                        tblItems.getValueAt(i, 13),
                        tblItems.getValueAt(i, 9),
                        tblItems.getValueAt(i, 15),
                        tblItems.getValueAt(i, 2),
                        tblItems.getValueAt(i, 1),
                        tblItems.getValueAt(i, 4),
                        tblItems.getValueAt(i, 3),
                        tblItems.getValueAt(i, 14),
                        2,
                        tblItems.getValueAt(i, 6),
                        tblItems.getValueAt(i, 5)});
                }
                if (op == 2) {
                    ListarSeries();
                }
            }
        };
        worker.execute();
    }

    private void ListarSeries() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdS.setCondicion(" where id_facturacion=" + Id_facturacion + " and id_sucursal=" + Id_sucursal + "");
                tblSeries = LogFac.v_serie_venta(IdS);
                return tblSeries;
            }

            @Override
            protected void done() {
                super.done();

                ModelSeries.removeAllRows();

                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    System.err.println("Rows :" + tblSeries.getRowCount());
                    ModelSeries.addRow(new Object[]{
                        tblSeries.getValueAt(i, 0),
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 4),
                        tblSeries.getValueAt(i, 5),
                        tblSeries.getValueAt(i, 6),
                        tblSeries.getValueAt(i, 7),
                        tblSeries.getValueAt(i, 8)
                    });
                    System.err.println("Row 1:" + i + ": " + ModelSeries.getRowCount());
                }
            }
        };
        System.err.println("Row 1:" + ModelSeries.getRowCount());
        worker.execute();
    }

    private boolean ValidateForm() {
        boolean result = true;

        if (ModelDetalle.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this,
                    "Para registrar un pedido de venta debe cargar al menos un detalle\n"
                    + "y asegurarse de que el importe de los productos no sean '0'.",
                    "Advertencia",
                    JOptionPane.WARNING_MESSAGE);
            txtProducto.requestFocus();
            result = false;
        } else if (!Gutil.isNotBlank(txtCliente)) {
            result = false;
            format.Message(this, "Información", "Ingrese el cliente", 2);
        } else {
            if (chkFactura.isSelected()) {
                System.err.println("Tipo de comprobante factura");
                if (txtDoccliente.getText().length() < 11) {
                    System.err.println("Error al ingresar datos del cliente");
                    result = false;
                    JOptionPane.showMessageDialog(rootPane, "Seleccione el cliente correctamente para el tipo de comprobante FACTURA", "Aviso", JOptionPane.WARNING_MESSAGE);
                }
            } else {
                if ((txtDoccliente.getText().length() < 8 || txtDoccliente.getText().equalsIgnoreCase("00000000")) && Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) >= 750.00) {
                    result = false;
                    JOptionPane.showMessageDialog(this, "Es obligatorio poner el DNI a partir de \n 750.00  soles",
                            "Aviso", JOptionPane.WARNING_MESSAGE);
                    txtDoccliente.requestFocus();
                }
            }
        }
        return result;
    }

    private void Seleccionapagos() {
        IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));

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
    static int item = 1;
    private ListTableModel tblSeries;
    private JScrollPane ScrollPaneProducto;
    private JCheckBox chkBoleta;
    private JCheckBox chkCodigoBarra;
    private JCheckBox chkFactura;
    private JCheckBox chkOrdenBusqueda;
    private JComboBox cmbDireccion;
    private JLabel lblVenta;
    private JPanel pnlTotales;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JDateChooser txtFecha;
    private JTextField txtImpPagar;
    private JTextField txtImporteBruto;
    private JTextField txtLineaCredito;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSaldo;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtUtilizado;
    private JTextField txtvaligv;
}
