package vista.gui.ventas;
import Common.EParametros;
import Common.LParametros;
import Common.LSeries;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.os.Export;

import Reportes.ventas.frmVentasXporducto;
import Security.EUssSucursal;
import Security.EUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.mantenimiento.frmNewPersona;

public class frmNewVentaRapida extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private JTable tblGridDetalle;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;
    private Integer Id_igv;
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
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev;
    private String TIPDOCUMENTO;
    public static ModelClass ModelMedidas;
    private EUssSucursal UssSucursal;
    public static ModelClass ModelRetazos;
    private String NUMERO_PEDIDO;

    private int item = 1;
    private javax.swing.JCheckBox Cotizacion;
    private javax.swing.JCheckBox chkAfectoIgv;
    private javax.swing.JCheckBox chkBloquea;
    private javax.swing.JCheckBox chkBoleta;
    private javax.swing.JCheckBox chkCotizacion;
    private javax.swing.JCheckBox chkFactura;
    private javax.swing.JPanel pnlTotales;
    private javax.swing.JTextField txtCantidad;
    private javax.swing.JTextField txtEstado;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtImpPagar;
    private javax.swing.JTextField txtImpPercepcion;
    private javax.swing.JTextField txtImporte;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtPrecio;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtSubTotal;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotdscto;
    private javax.swing.JTextField txtvaligv;

    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }

    private String tipDocumento() {
        String documento = "";

        if (chkFactura.isSelected()) {
            documento = "FAC";
        } else if (chkBoleta.isSelected()) {
            documento = "BVT";
        } else {
            documento = "TCK";
        }
        return documento;
    }

    private void Grabar() {


        IdPrev = new IdPreventa();
        LogPrev = new LogPreventa(format.paramsDatabase());
        IdPrev.setOp(op);
        IdPrev.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdPrev.setId_cotizapreventa(Id_cotizapreventa);
        IdPrev.setId_cotizacion(Id_cotizacion);
        IdPrev.setId_sucursalcotizacion(Id_sucursalcotizacion);
        IdPrev.setSerie(ListUsuario.getSerie_pedido());
        IdPrev.setId_comprobante(Integer.valueOf(cboComprobantes.getSelectedValue().toString()));
        IdPrev.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setFecvalido_hasta(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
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
        IdPrev.setDNI_CLIENTE(txtPrecio.getText());
        IdPrev.setNOMAPE_CLIENTE(txtCantidad.getText());
        IdPrev.setDIRECCION_CLIENTE(cboDireccion.getSelectedItem().toString());
        IdPrev.setTIPDOCUMENTO(tipDocumento());
        IdPrev.setBloquear_encaja(chkBloquea.isSelected());
        IdPrev.setModelMedidas(ModelMedidas);
        IdPrev.setTipo_documento(chkFactura.isSelected() ? "F" : "B");
        IdPrev.setImp_percepcion(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        IdPrev.setImp_neto(new BigDecimal(format.QuitarFormatNumer(txtImpPagar.getText())));
        IdPrev.setModelRetazo(ModelRetazos);
       	 Object[] obj =LogPrev.GrabarPedido(IdPrev);
		if (obj[0].equals("Ok")) {
                Limpiar();
                LSeries.LSeries(this.format.getIdEmpresa(), this.format.paramsDatabase());
                item = 1;
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Desea imprimir el comprobante de venta..!! </b>?\n confirmación requerida");
                if (opo == 0) {
                  ValidaImprecion(obj[1].toString() + obj[2].toString());
                }
		} else {
                JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
             }
	 }




    private void ValidaImprecion(String nroMovimiento) {
		DataSet con=new DataSet();
		con.setDatos(Conexion.USUARIO, Conexion.PASWORD,
				Conexion.URL, Conexion.DRIVER);
		con.Conectarse();
		Map parametro = new HashMap<>();
		Locale locale = new Locale("en", "US");
		Export report = new Export();
		parametro.put("empresa", format.getEmpresa());
		parametro.put("ruc", format.getRuc());
                parametro.put("usuario", frmLogin.USUARIO );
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


    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdPrev = new IdPreventa();
            LogPrev = new LogPreventa(format.paramsDatabase());
            IdPrev.setCondicion(" where  idpk_cotizacion='" + nroMovimiento + "' ");
            rs = LogPrev.v_impreventas_r(IdPrev);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }
    

   

    private void Limpiar() {
        op = 1;
        item = 1;
        QuitarEdicion();
        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(pnlTotales);
        Id_Cliente = "000";
        txtPrecio.setText("0.00");
        txtProducto.requestFocusInWindow();
        cboVendedor.setSelectedItem(ListUsuario.getId_persona() + "-" +  ListUsuario.getUsuario());
        Medidas();

        ModelMedidas.removeAllRows();
        LSeries.LSeries(this.format.getIdEmpresa(), this.format.paramsDatabase());
    }

    private void ListarItems() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblItems;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogPrev = new LogPreventa(format.paramsDatabase());
                IdS.setCondicion("where id_cotizapreventa=" + Id_cotizapreventa + "");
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
                        tblItems.getValueAt(i, 1), tblItems.getValueAt(i, 4),
                        tblItems.getValueAt(i, 3),
                        tblItems.getValueAt(i, 14),
                        2, tblItems.getValueAt(i, 6),
                        tblItems.getValueAt(i, 5),
                        tblItems.getValueAt(i, 19),});
                }
            }
        };
        worker.execute();
    }

  

    

    private boolean ValidateForm() {
        boolean result = true;
        if (!Gutil.isNotBlank(txtCantidad)) {
            result = false;
            format.Message(this, "Información", "Ingrese el cliente", JOptionPane.WARNING_MESSAGE);
        } else if (ModelDetalle.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Para registrar un pedido de venta debe cargar al menos un detalle\n" + "y asegurarse de que el importe de los productos no sean '0'.", "Advertencia", JOptionPane.WARNING_MESSAGE);
            txtProducto.requestFocus();
            result = false;
        }
        return result;
    }

    boolean ValidateCount() {
        boolean res = true;
        for (int i = 0; i < this.ModelDetalle.getRowCount(); i++) {
            if (Double.valueOf(this.ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()) == 0) {
                res = false;
                break;
            }
        }
        return res;
    }

    private void OpGrabar() {
        if (ValidateForm()) {
            if (PasswordRequest()) {
                boolean res = LoginConfirm();
                if (!res) {
                    return;
                }
            }
            if (!ValidateCount()) {
                JOptionPane.showMessageDialog(rootPane, "Verefique que las cantidades del detalle \n esten ingresados correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (txtPrecio.getText().equalsIgnoreCase("000")) {
                if (chkFactura.isSelected()) {
                    JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                    txtCantidad.requestFocus();
                    return;
                }
            }
            int result = format.Confirm(this, "Aviso!", "Grabar e imprimir DOCUMENTO N° <b>" + ListUsuario.getSerie_pedido() + "-" + NUMERO_PEDIDO + "</b>");

            if (result == JOptionPane.YES_OPTION) {
                Grabar();
            } else {
                txtProducto.requestFocusInWindow();
            }

            txtProducto.requestFocusInWindow();
        }
    }

    private void getPreventa(final int row, final ListTableModel data) {

        op = 2;
        txtPrecio.setText(data.getValueAt(row, 2).toString());
        txtCantidad.setText(data.getValueAt(row, 3).toString());
        txtImporte.setText(data.getValueAt(row, 13).toString());
        NUMERO_PEDIDO=data.getValueAt(row, 14).toString();
        if (data.getValueAt(row, 15) != null) {
            cboVendedor.setSelectedItem(data.getValueAt(row, 16).toString() + "-" + data.getValueAt(row, 11).toString());
        }
        txtEstado.setText(data.getValueAt(row, 12).toString());
        txtImporteBruto.setText(format.FormatMoney(data.getValueAt(row, 6).toString()));
        txtTotdscto.setText(format.FormatMoney(data.getValueAt(row, 7).toString()));
        txtSubTotal.setText(format.FormatMoney(data.getValueAt(row, 8).toString()));
        txtvaligv.setText(format.FormatMoney(data.getValueAt(row, 9).toString()));
        txtTotal.setText(format.FormatMoney(data.getValueAt(row, 10).toString()));
        Id_Direccion = data.getValueAt(row, 20).toString();
        Id_Cliente = data.getValueAt(row, 19).toString();
        cboMoneda.setSelectedValue(Integer.valueOf(data.getValueAt(row, 22).toString()));
        cboTipventa.setSelectedValue(Integer.valueOf(data.getValueAt(row, 23).toString()));
        ID_ESTADO = Integer.valueOf(data.getValueAt(row, 24).toString());
        txtImpPercepcion.setText(format.FormatMoney(data.getValueAt(row, 39).toString()));
        txtImpPagar.setText(format.FormatMoney(data.getValueAt(row, 40).toString()));
        if (Integer.valueOf(data.getValueAt(row, 25).toString()) == 1) {
            chkAfectoIgv.setSelected(true);
        } else {
            chkAfectoIgv.setSelected(false);
        }
        Id_cotizapreventa = Integer.valueOf(data.getValueAt(row, 26).toString());
        Id_Sucursalprev = Integer.valueOf(data.getValueAt(row, 27).toString());
        if (data.getValueAt(row, 28) != null) {
            Id_cotizacion = Integer.valueOf(data.getValueAt(row, 28).toString());
            Id_sucursalcotizacion = Integer.valueOf(data.getValueAt(row, 29).toString());
        }
        TIPDOCUMENTO = data.getValueAt(row, 35).toString();

        if (TIPDOCUMENTO.trim().contains("BVT") || TIPDOCUMENTO.trim().contains("BV") || TIPDOCUMENTO.trim().contains("B")) {
            chkBoleta.setSelected(true);
        } else if (TIPDOCUMENTO.trim().contains("FAC") || TIPDOCUMENTO.trim().contains("FAV") || TIPDOCUMENTO.trim().contains("FA") || TIPDOCUMENTO.trim().contains("F")) {
            chkFactura.setSelected(true);
        } else {
            Cotizacion.setSelected(true);
        }
        chkBloquea.setSelected(Boolean.valueOf(data.getValueAt(row, 37).toString()));
        EditarDetalleprev(row);
    }

    private void EditarDetalleprev(final int rowIndex) {

        SwingWorker work = new SwingWorker() {
            private ListTableModel tblDetalle;
            private IdCotizacion IdC;
            private LogCotizacion LogCta;

            @Override
            protected Object doInBackground() {
                IdC = new IdCotizacion();
                LogCta = new LogCotizacion(format.paramsDatabase());
                IdC.setCondicion(" where id_cotizapreventa=" + TBL_PREVENTA.getValueAt(rowIndex, 26) + " and  id_sucursal=" + TBL_PREVENTA.getValueAt(rowIndex, 27) + "");
                tblDetalle = LogCta.v_detcotizaprevente(IdC);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);

                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    ModelDetalle.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0), tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 29), tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 4), format.FormatMoney(tblDetalle.getValueAt(i, 5).toString()),
                        tblDetalle.getValueAt(i, 6), format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()),
                        tblDetalle.getValueAt(i, 10),
                        tblDetalle.getValueAt(i, 11), tblDetalle.getValueAt(i, 12),
                        tblDetalle.getValueAt(i, 13), tblDetalle.getValueAt(i, 14),
                        tblDetalle.getValueAt(i, 15), tblDetalle.getValueAt(i, 16),
                        tblDetalle.getValueAt(i, 17), tblDetalle.getValueAt(i, 18),
                        tblDetalle.getValueAt(i, 19), tblDetalle.getValueAt(i, 20),
                        tblDetalle.getValueAt(i, 21), tblDetalle.getValueAt(i, 22),
                        tblDetalle.getValueAt(i, 23), tblDetalle.getValueAt(i, 24),
                        tblDetalle.getValueAt(i, 25), tblDetalle.getValueAt(i, 30),
                        tblDetalle.getValueAt(i, 31), tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 32), tblDetalle.getValueAt(i, 33),
                        tblDetalle.getValueAt(i, 3), tblDetalle.getValueAt(i, 35),
                        tblDetalle.getValueAt(i, 36), tblDetalle.getValueAt(i, 38),
                        tblDetalle.getValueAt(i, 37), tblDetalle.getValueAt(i, 39),
                        tblDetalle.getValueAt(i, 40), "0.00",
                        tblDetalle.getValueAt(i, 41), "0",
                        tblDetalle.getValueAt(i, 42),
                        Boolean.valueOf(tblDetalle.getValueAt(i, 43).toString())
                    });

                }
            }
        };
        work.execute();
    }

    private boolean LoginConfirm() {
        boolean res = false;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....");
        frmConfirmacionVentaRapida f = new frmConfirmacionVentaRapida(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();
         return res;
    }


    private boolean PasswordRequest() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                System.err.println("Id_sucursal" + UssSucursal.getId_sucursal());
                returnValue = o.getIdflagconfig() == 26 && o.getId_sucursal() == UssSucursal.getId_sucursal();
                return returnValue;
            }
        });
        for (EParametros o : search) {
            System.err.println("Operacion: " + o.isOperacion());
            res = o.isOperacion();
            if (o.isOperacion()) {
            }
        }
        return res;
    }

    private boolean RequiredStock() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 12 && o.getId_sucursal() == UssSucursal.getId_sucursal();
                return returnValue;
            }
        });
        for (EParametros o : search) {
            res = o.isOperacion();
            if (o.isOperacion()) {
            }
        }
        return res;
    }
}
