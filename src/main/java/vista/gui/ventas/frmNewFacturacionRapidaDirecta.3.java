package vista.gui.ventas;

import Common.EMoneda;
import Common.EParametros;
import Common.IdSeries;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LTcambio;
import Common.LTventa;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderExistenciaStock;
import Components.JTableRender.RenderVentaRapidaDireccta;
import Components.RTable;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import sistema.ModelClass;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewFacturacionRapidaDirecta extends JInternalFrame {
   
    Gutil format = new Gutil();  
    private ModelClass ModelProducto, ModelDetalle;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    /**
     * Detail-grid column indexes are chained, each one more than the previous, so inserting or
     * removing a constant shifts every index after it. They must stay in step with the addColumn
     * order in CabDetalle, where "#" is column 0 and "FRACCION" is the last column.
     */
    private static int COLUM_UND = frmNewFacturacionRapidaDirecta.COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_IDUNIDAD = COLUM_TOTAL + 1;
    private static int COLUM_LISTA = COLUM_IDUNIDAD + 1;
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
    /**
     * COLUM_OP depends on COLUM_IMPDSCTO, so the "Imp.Dscto" column must stay just before "Op" in
     * CabDetalle for the hidden-column list to hide the intended columns.
     */
    private static int COLUM_OP = frmNewFacturacionRapidaDirecta.COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private int Id_igv;
    private ListTableModel tblPlantilla;
    private String Plantilla, impresora;
    boolean Imp_Directa;
    private IdSeries IdSer;
    private LogCommon LogCom;
    private String NUMERO_PERDIDO;
    private int op=1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    private ComboBoxModel cboComprobante, cboSeries;
    private int PROCESO=1;
    boolean Plantilla_Generica;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbVendedor;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JLabel txtCompra;
    private JTextField txtNumero;
    
    private String DefaultSerie() {
        String serie = "";
        // Keeps only the user's default, active series for this process, the selected comprobante
        // and the current branch. User ids are compared trimmed and case-insensitively.
        List search = UtilsClass.Filter((List) LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            
            boolean returnValue = false;
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                
                System.err.println("");               
                returnValue = o.getId_proceso() == PROCESO &&
                        o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) &&
                        o.isPredeterminado() &&
                        o.getId_estado() == 1 && 
                        o.getId_sucursal() == Integer.valueOf(format.getIdTienda())&&
                        o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
                
                
                return returnValue;
            }
        });
        
        
        // If several series match, the last one in list order wins. If none match, an empty string
        // is returned.
        for (ESeriesUsuario eDocumento : (List<ESeriesUsuario>) search) {
            serie = eDocumento.getSerie();
        }
        
        return serie;
    }
    
    /**
     * Loading runs as a chain: tipo de venta, then comprobante. ListarTipocambio in turn leads to
     * moneda, IGV, vendedor and the series template, so each step expects the models from the
     * earlier ones to be set.
     */
    private void CargarTipoventa() {
        cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);

        CargarComprobante();
    }
    
    /**
     * Each is* check looks for a parameter with a fixed flag id, here 22, and is true if any
     * matching entry has isOperacion set. With no matching entry the result is false.
     */
    private boolean isDistribuidora() {
        boolean res = false;
        List search = UtilsClass.Filter((List) LParametros.Parametros(), new Predicate<EParametros>() {
            
            boolean returnValue = false;
            
            @Override
            public boolean CompareObject(EParametros o) {
                returnValue = o.getIdflagconfig() == 22;
                return returnValue;
            }
        });
        
        
        for (EParametros o : (List<EParametros>) search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }
    
    private boolean isEstacionServicios() {
        boolean res = false;
        List search = UtilsClass.Filter((List) LParametros.Parametros(), new Predicate<EParametros>() {
            
            boolean returnValue = false;
            
            @Override
            public boolean CompareObject(EParametros o) {
                returnValue = o.getIdflagconfig() == 24;
                return returnValue;
            }
        });
        
        
        for (EParametros o : (List<EParametros>) search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }
    
    private boolean isTiendaIformatica() {
        boolean res = false;
        List search = UtilsClass.Filter((List) LParametros.Parametros(), new Predicate<EParametros>() {
            
            boolean returnValue = false;
            
            @Override
            public boolean CompareObject(EParametros o) {
                returnValue = o.getIdflagconfig() == 27;
                return returnValue;
            }
        });
        
        
        for (EParametros o : (List<EParametros>) search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }
    

    /**
     * Defaults to currency id 1 when no currency is flagged as default. If several are flagged,
     * the last one listed is used.
     */
    private int MonedaPredeterminada() {
        int res = 1;
        List search = UtilsClass.Filter((List) LMoneda.Moneda(), new Predicate<EMoneda>() {
            
            boolean returnValue = false;
            
            @Override
            public boolean CompareObject(EMoneda o) {
                returnValue = o.isPredeterminado();
                return returnValue;
            }
        });
        
        
        for (EMoneda o : (List<EMoneda>) search) {
            if (o.isPredeterminado()) {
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
        //Tipo de cambio
        tblTipocambio = LTcambio.getTCambio;
        // Row 0 holds the current rate: column 0 is its id, then buy, sell and market values in
        // columns 1 to 3.
        if (tblTipocambio.getRowCount() > 0) {
            txtCompra.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            lblVenta.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            lblMercado.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 3).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {

            // With no exchange rate loaded, id 1 is used and only the buy label is reset. The sell
            // and market labels keep whatever they showed before.
            Id_Tipocambio = 1;
            txtCompra.setText("0.00");
        }

        CargarMoneda();
    }

    /**
     * A missing or malformed IGV row is only logged. In that case the chain stops there, so
     * vendedor and the series template are not loaded.
     */
    private void ListarIgv(int op_) {

        try {
            tblIgv = LIgv.getIgv;

            // Row 0 supplies the IGV id in column 0 and the percentage in column 1.
            PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
            CargarVendedor();

        } catch (Exception e) {
            System.err.println("Verifique la configuracion de Igv");
        }

    }

    private void CargarVendedor() {
        cboVendedor = LUsuario.Vendedor();
        cmbVendedor.setModel(cboVendedor);
        // Preselects the logged-in user's person id as the seller.
        cboVendedor.setSelectedValue(ListUsuario.getId_persona());
        
        getConfiguracionPlantilla(1);
    }

    private void getConfiguracionPlantilla(int n) {

        // The configuration lookup runs in a SwingWorker so the database query is kept off the
        // event thread's synchronous path.
        final SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {

                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // The condition is built from the selected comprobante and series plus the current
                // company and branch. Only rows of transaction '20' with id_estado 1 are
                // considered.
                IdSer.setCondicion("where id_tranzaccion='20' and "
                        + "id_comprobante ='" + cboComprobante.getSelectedValue() + "' "
                        + "and serie='" + cboSeries.getSelectedItem() + "' "
                        + "and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  "
                        + "and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);

                return tblPlantilla;
            }

            @Override
            protected void done() {
                // done() runs on the event thread and calls doInBackground() again instead of
                // get(), so the series query runs a second time here. Fields read below come from
                // tblPlantilla, which this second call reassigns.
                ListTableModel model = doInBackground();
                if (model.getRowCount() > 0) {

                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Impresora : " + impresora);
                    // The stored correlative is the last number used, and the next document takes
                    // that value plus one.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    // The number field is only refreshed while op is 1. With any other op the
                    // template and printer settings still update, but the shown number is left as
                    // it is.
                    if (op == 1) {
                        // siguiente correlativo, rellenado con ceros a 7 digitos
                        NUMERO_PERDIDO = String.valueOf(correl);
                        // Left-pads the next correlative with zeros to at least seven characters,
                        // so 41 becomes "0000042". A value that already has seven or more digits
                        // is kept unchanged.
                        while (NUMERO_PERDIDO.length()<7) {
                            NUMERO_PERDIDO="0"+NUMERO_PERDIDO;
                        }
                        System.err.println("Pedido :"+NUMERO_PERDIDO);
                        txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
                    }
                } else {
                    // When no active series configuration matches, the template and printer are
                    // cleared so no stale setting from a previous comprobante or series carries
                    // over.
                    Plantilla=null;
                    impresora=null;
                }
            }

        };

        work.execute();

    }
    
    
    private void CabProducto() {
        ModelProducto = new ModelClass();
        ModelProducto.addColumn("Codigo");
        ModelProducto.addColumn("Descripción");
        ModelProducto.addColumn("Marca");
        ModelProducto.addColumn("Almacen");
        ModelProducto.addColumn("Tránsito");
        ModelProducto.addColumn("Precio venta");
        ModelProducto.addColumn("Stock.Disp");
        ModelProducto.addColumn("Seleccionar");
        ModelProducto.addColumn("U.M");
        ModelProducto.addColumn("E");
        ModelProducto.addColumn("Idproducto");
        ModelProducto.addColumn("Costo");
        ModelProducto.addColumn("Ctl.Stock");
        ModelProducto.addColumn("Fraccion");
        // Only column 7, "Seleccionar", is editable in the product grid.
        ModelProducto.setEditable(7);
        tblGridProducto.setModel(ModelProducto);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridProducto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridProducto.getColumnModel().getColumn(8).setPreferredWidth(70);
        
        // The stock renderer is given column 6, "Stock.Disp".
        tblGridProducto.setDefaultRenderer(Object.class, new RenderExistenciaStock(6));

        // la columna de descripcion ocupa el ancho restante de la pantalla
        int sizeColumn = 0;
        for (int i = 0; i < this.tblGridProducto.getColumnCount(); i++) {
            if (i != 1) {
                sizeColumn += this.tblGridProducto.getColumnModel().getColumn(i).getWidth();
            }
            
        }
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(screenSize.width - sizeColumn);
        // Hides "E" and "Idproducto", which are needed as data but not for display.
        Gutil.setOcultarColumnasJTable(tblGridProducto,new int[]{9,10});
    }

    
    private void CabDetalle() {
        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("#");
        ModelDetalle.addColumn("Codigo");
        ModelDetalle.addColumn("Alm");
        ModelDetalle.addColumn("Descripción");
        ModelDetalle.addColumn("Stock");
        ModelDetalle.addColumn("U.Media");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("L.P");
        ModelDetalle.addColumn("Precio");
        ModelDetalle.addColumn("%dscto");
        ModelDetalle.addColumn("Total");
        ModelDetalle.addColumn("id_unidad");
        ModelDetalle.addColumn("id_lista");
        ModelDetalle.addColumn("Subtotal");
        ModelDetalle.addColumn("porcentigv");
        ModelDetalle.addColumn("impbruto");
        ModelDetalle.addColumn("cantidad_edita");
        ModelDetalle.addColumn("ctral_stock");
        ModelDetalle.addColumn("costo_alm");
        ModelDetalle.addColumn("estado");
        ModelDetalle.addColumn("valunidad");
        ModelDetalle.addColumn("valmin");
        ModelDetalle.addColumn("imp.igv");
        ModelDetalle.addColumn("Imp.Dscto");
        ModelDetalle.addColumn("Op");
        ModelDetalle.addColumn("id_old");
        ModelDetalle.addColumn("id_unidadventa");
        ModelDetalle.addColumn("valunidad_venta");
        ModelDetalle.addColumn("id_producto");
        ModelDetalle.addColumn("Ancho");
        ModelDetalle.addColumn("Largo");
        ModelDetalle.addColumn("desc_alterna");
        ModelDetalle.addColumn("sujeto_percepcion");
        ModelDetalle.addColumn("Imp.Percepcion");
        ModelDetalle.addColumn("PorcentPercep");
        ModelDetalle.addColumn("PreSinPercep");
        ModelDetalle.addColumn("TotSinPercep");
        ModelDetalle.addColumn("GestionaSeries");
        ModelDetalle.addColumn("PrecioStatica");
        ModelDetalle.addColumn("ctrlStock");
        ModelDetalle.addColumn("T.G");
        ModelDetalle.addColumn("ICBPER");
        ModelDetalle.addColumn("IMP. ICBPER");
        ModelDetalle.addColumn("ANTICIPO");
        ModelDetalle.addColumn("FRACCION");

        // Columns 1 and 2 are made editable, which by the constants are the code and the warehouse
        // columns.
        ModelDetalle.setEditable(1);
        ModelDetalle.setEditable(2);

        tblGridDetalle.setModel(ModelDetalle);

        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TG).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ICBPER).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_IMP_ICBPER).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ANTICIPO).setPreferredWidth(40);

        tblGridDetalle.setDefaultRenderer(Object.class, new RenderVentaRapidaDireccta(COLUM_ESTADO,COLUM_TOTAL,COLUM_FRACCION));

        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{
            COLUM_LISTA, COLUM_IDUNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO, COLUM_COSTOALMACEN,
            COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_IMPIGV, COLUM_OP, COLUM_IDOLD, 
            COLUM_PORCENTIGV, COLUM_IDUNIDADVENTA, COLUM_VALUNIDADVENTA, COLUM_IDPRODUCTO, COLUM_DESCALTERNA,
            COLUM_ANCHO, COLUM_LARGO, COLUM_PORCENTPERCEP, COLUM_IMPPERCEPCION, COLUM_SUJETOPERCEPCION,
            COLUM_PRECIO_STATICO, COLUM_CTRLSTOCK, COLUM_GESTIONASERIES, COLUM_TOTSINPERCEP, COLUM_PRESINPERCEP,COLUM_ANTICIPO,COLUM_FRACCION });
        
        // Users without permission to see costs get the product grid's "Costo" column, index 11,
        // hidden.
        if (!ListUsuario.isVisualiza_costo()) {
            Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{11});
        }
    }

 
}
