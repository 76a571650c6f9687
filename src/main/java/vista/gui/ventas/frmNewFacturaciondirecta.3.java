package vista.gui.ventas;

import Common.EMoneda;
import Common.EParametros;
import Common.IdSeries;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LPersonal;
import Common.LTcambio;
import Common.LTventa;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderExistenciaStock;
import Components.JTableRender.RenderTelefono;
import Reportes.ventas.frmVentasXporducto;
import Security.EUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import sistema.ModelClass;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

public class frmNewFacturaciondirecta extends javax.swing.JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelProducto, ModelDetalle;
    private EUsuario ListUsuario;
    private final javax.swing.JTable tblGridProducto;
    // Combo con los tipos de venta
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    // Indices de las columnas de la grilla de detalle
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = frmNewFacturaciondirecta.COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = frmNewFacturaciondirecta.COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = frmNewFacturaciondirecta.COLUM_ALMACEN + 1;
    /**
     * These indices are chained, each one plus the previous; COLUM_UND starts from COLUM_STOCK,
     * COLUM_TOTAL from COLUM_IMPDSCTO and COLUM_CANTIDAD_EDITA from COLUM_IMPBRUTO, so every index
     * must match the order of the addColumn calls in CabDetalle.
     */
    private static int COLUM_UND = frmNewFacturaciondirecta.COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = frmNewFacturaciondirecta.COLUM_UND + 1;
    private static int COLUM_LP = frmNewFacturaciondirecta.COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = frmNewFacturaciondirecta.COLUM_LP + 1;
    private static int COLUM_TOTAL = frmNewFacturaciondirecta.COLUM_IMPDSCTO + 1;
    private static int COLUM_UNIDAD = frmNewFacturaciondirecta.COLUM_TOTAL + 1;
    private static int COLUM_LISTA = frmNewFacturaciondirecta.COLUM_UNIDAD + 1;
    private static int COLUM_SUBTOTAL = frmNewFacturaciondirecta.COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = frmNewFacturaciondirecta.COLUM_SUBTOTAL + 1;
    private static int COLUM_CANTIDAD_EDITA = frmNewFacturaciondirecta.COLUM_IMPBRUTO + 1;
    private static int COLUM_CONTROLA_STOCK = frmNewFacturaciondirecta.COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = frmNewFacturaciondirecta.COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_ESTADO = frmNewFacturaciondirecta.COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = frmNewFacturaciondirecta.COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = frmNewFacturaciondirecta.COLUM_VALUNIDAD + 1;
    private static int COLUM_IMPIGV = frmNewFacturaciondirecta.COLUM_VALMIN + 1;
    private static int COLUM_PDSCTO = frmNewFacturaciondirecta.COLUM_IMPIGV + 1;
    private static int COLUM_OP = frmNewFacturaciondirecta.COLUM_PDSCTO + 1;
    private static int COLUM_IDOLD = frmNewFacturaciondirecta.COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = frmNewFacturaciondirecta.COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = frmNewFacturaciondirecta.COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = frmNewFacturaciondirecta.COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = frmNewFacturaciondirecta.COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = frmNewFacturaciondirecta.COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = frmNewFacturaciondirecta.COLUM_LARGO + 1;
    private static int COLUM_SUJETOPERCEPCION = frmNewFacturaciondirecta.COLUM_DESCALTERNA + 1;
    private static int COLUM_IMPPERCEPCION = frmNewFacturaciondirecta.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = frmNewFacturaciondirecta.COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = frmNewFacturaciondirecta.COLUM_PORCENTPERCEP + 1;
    private ComboBoxModel cboMoneda; // JCbo Moneda
    private ListTableModel tblIgv;
    private int Id_igv;
    private ListTableModel tblPlantilla;
    private String Plantilla,  impresora;
    boolean Imp_Directa;
    private IdSeries IdSer;
    private LogCommon LogCom;
    private String NUMERO_PERDIDO;
    private int op = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    private ComboBoxModel cboComprobante,cboSeries;
    boolean Plantilla_Generica;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbVendedor;
    private JLabel lblVenta;
    private JLabel txtCompra;
    private JTextField txtNumero;

    /**
     * Loads the sale types and then the document types; errors are only logged.
     */
    private void CargarTipoventa() {
        System.err.println("");
        try {
            //Cargamos en el combo los tipos de venta
            cboTipventa = LTventa.CboMoneda();
            cmbFP.setModel(cboTipventa);
            CargarComprobante();
        } catch (Exception e) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * True when any parameter with flag config 22 has operation enabled; an empty parameter list
     * gives false.
     */
    private boolean isDistribuidora() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 22;
                return returnValue;

            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    private boolean isEstacionServicios() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), frmNewFacturaciondirecta::_lambda$isEstacionServicios$1);
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Same check as isDistribuidora, with flag config 27.
     */
    private boolean isTiendaIformatica() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 27;
                return returnValue;
            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    private int MonedaPredeterminada() {
        // Falls back to currency id 1 when no currency is flagged as default; if several are
        // flagged, the last one in the list wins.
        int res = 1;
        List<EMoneda> search = UtilsClass.Filter(LMoneda.Moneda(), new Predicate<EMoneda>() {

            @Override
            public boolean CompareObject(EMoneda o) {
                boolean returnValue = false;
                returnValue = o.isPredeterminado();
                return returnValue;
            }
        });
        for (EMoneda o : search) {
            if (o.isPredeterminado()) {
                res = o.getId_moneda();
            }
        }
        return res;
    }

    private void CargarMoneda() {
        try {
            cboMoneda = LMoneda.CboMoneda();
            cmbMoneda.setModel(cboMoneda);
            cboMoneda.setSelectedValue(MonedaPredeterminada());
            //Una vez cargado el Tipo de Moneda Buscaremos nuestro igv
            ListarIgv(1);
        } catch (Exception e) {
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Row 0 of the exchange rate table is read as id, buy and sell in columns 0, 1 and 2. When the
     * table is empty the id falls back to 1 and only the buy field is reset; the sell label keeps
     * its previous text.
     */
    private void ListarTipocambio() {
        // Obtenermos la Tabla Tipo Cambio con sus valores                   
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            //consultamos el monto de la Compra y obtenemosm el monto de venta e id
            txtCompra.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            lblVenta.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtCompra.setText("0.00");

        }
        // Loading runs as a chain: exchange rate, then currency, then IGV, then seller, then
        // series template. A failure in any step is logged and stops the steps after it.
        CargarMoneda();

    }

    /**
     * Busca el listado del Igv, para obtener el registro del mismo
     */
    private void ListarIgv(int op) {
        try {
            // Busca el listado en el modelo listarIgv y obtiene todos los Valores de IGV
            tblIgv = LIgv.getIgv;
            // Obtenemos el porcentaje de Igv y su Id
            PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
            CargarVendedor();
        } catch (Exception e) {
            System.err.println("Verifique la configuracion de Igv");
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Cargara el nombre del Vendedor Seleccionado Que se encuentra logueado en
     * el sistema
     */
    private void CargarVendedor() {
        try {
            cboVendedor = LPersonal.CboColaborador();
            cmbVendedor.setModel(cboVendedor);

            // Seleccionamos como vendedor a la persona logueada
            cboVendedor.setSelectedValue(ListUsuario.getId_persona());
            getConfiguracionPlantilla(1);

        } catch (Exception e) {
            System.err.println("CargarVendedor");
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    private void getConfiguracionPlantilla(final int n) {
        // Loads the series configuration off the event thread; the parameter n is not read in the
        // shown code.
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // The filter is built by concatenating the selected comprobante, the selected
                // series and the company and branch ids into the condition text, so both combos
                // must already hold a selection before this worker runs.
                IdSer.setCondicion("where id_tranzaccion='" + "20" + "' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and serie='" + cboSeries.getSelectedItem() + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // done() calls doInBackground() again rather than get(), so the series query runs
                // a second time on the event thread; tblPlantilla is reassigned by that call, and
                // the column reads below use that second result.
                if (doInBackground().getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    // Column 2 holds the last correlative used for the series; the next document
                    // number is that value plus one, e.g. 41 gives 42.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    // The number field is only filled when op is 1; for any other op value the
                    // template, printer and flags are still loaded but the shown number is left as
                    // it is.
                    if (op == 1) {
                        NUMERO_PERDIDO = String.valueOf(correl);
                        // Left-pads the correlative with zeros to at least seven digits, e.g. 42
                        // becomes "0000042"; a value that already has seven or more digits is kept
                        // unchanged.
                        while (NUMERO_PERDIDO.length() < 7) {
                            NUMERO_PERDIDO = "0" + NUMERO_PERDIDO;
                        }

                        System.err.println("Pedido :" + NUMERO_PERDIDO);
                        txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
                    }
                } else {
                    Plantilla = null;
                    impresora = null;
                }
            }
        };
        work.execute();
    }

    /*
     *Crea el modelo Table (cabeceras)Producto
    */
    private void CabProducto() {
        ModelProducto = new ModelClass();
        ModelProducto.addColumn("Codigo");
        ModelProducto.addColumn("Descripci\u00f3n");
        ModelProducto.addColumn("Marca");
        ModelProducto.addColumn("Almacen");
        ModelProducto.addColumn("Tr\u00e1nsito");
        ModelProducto.addColumn("Precio venta");
        ModelProducto.addColumn("Stock.Disp");
        ModelProducto.addColumn("Seleccionar");
        ModelProducto.addColumn("U.M");
        ModelProducto.addColumn("E");
        ModelProducto.addColumn("Idproducto");
        ModelProducto.addColumn("Costo");
        ModelProducto.addColumn("Ctl.Stock");
        ModelProducto.addColumn("Fraccion");

        // Only column 7, "Seleccionar", can be edited in the product grid.
        ModelProducto.setEditable(7);
        // ahora le asignamos al Jtable el modelo
        tblGridProducto.setModel(ModelProducto);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridProducto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridProducto.getColumnModel().getColumn(8).setPreferredWidth(70);
        // The stock renderer is given column 6, "Stock.Disp"; it moves together with that header.
        tblGridProducto.setDefaultRenderer(Object.class, new RenderExistenciaStock(6));
        int sizeColumn = 0;
        // sizeColumn is never set to 1 by the sum, so in practice the widths of every column,
        // including column 1, are added up.
        for (int i = 0; i < tblGridProducto.getColumnCount(); i++) {
            if (sizeColumn != 1) {
                sizeColumn += tblGridProducto.getColumnModel().getColumn(i).getWidth();
            }
        }
        // The description column gets the screen width minus the other columns and a 100 pixel
        // margin; a narrow screen can make this value small or negative.
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth((screenSize.width - (sizeColumn)) - 100);
        // Columns 9, 10 and 11 ("E", "Idproducto", "Costo") are hidden but kept in the model.
        Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{9, 10, 11});
    }

    // Creamos la cabeceras de los modelos Table(grilla)
    private void CabDetalle() {
        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("#");
        ModelDetalle.addColumn("Codigo");
        ModelDetalle.addColumn("Alm");
        ModelDetalle.addColumn("Descripci\u00f3n");
        ModelDetalle.addColumn("Stock");
        ModelDetalle.addColumn("U.Media");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("L.P");
        ModelDetalle.addColumn("Precio");
        ModelDetalle.addColumn("Imp.dscto");
        ModelDetalle.addColumn("Total");
        ModelDetalle.addColumn("id_unidad");
        ModelDetalle.addColumn("id_lista");
        ModelDetalle.addColumn("Subtotal");
        ModelDetalle.addColumn("porcentigv");
        ModelDetalle.addColumn("Imp.Bruto");
        ModelDetalle.addColumn("cantidad_edita");
        ModelDetalle.addColumn("ctral_stock");
        ModelDetalle.addColumn("costo_alm");
        ModelDetalle.addColumn("estado");
        ModelDetalle.addColumn("valunidad");
        ModelDetalle.addColumn("valmin");
        ModelDetalle.addColumn("imp.igv");
        ModelDetalle.addColumn("%Dscto");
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
        ModelDetalle.addColumn("Ctrl Stock");
        ModelDetalle.addColumn("T.G");
        ModelDetalle.addColumn("ICBPER");  
        ModelDetalle.addColumn("IMP. ICBPER");
        ModelDetalle.addColumn("ANTICIPO");                               

        ModelDetalle.addColumn("FRACCION");  
        ModelDetalle.addColumn("ING.DATOS");  
        // Besides these, COLUM_IDPRODUCTO is also marked editable by index.
        ModelDetalle.setEditable(1);
        ModelDetalle.setEditable(2);
        ModelDetalle.setEditable(COLUM_IDPRODUCTO);
        tblGridDetalle.setModel(ModelDetalle);

        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TG).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ICBPER).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_IMP_ICBPER).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ANTICIPO).setPreferredWidth(40);
        // The renderer receives the index of the estado column, so moving that column means this
        // argument has to follow it.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
        // Ocultamos las columnas de uso interno
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{
        COLUM_LISTA,
        COLUM_UNIDAD,
        COLUM_CONTROLA_STOCK,
        COLUM_VALUNIDAD,
        COLUM_VALMIN,
        COLUM_ESTADO,
        COLUM_COSTOALMACEN,
        COLUM_SUBTOTAL,
        COLUM_CANTIDAD_EDITA,
        COLUM_IMPIGV,
        COLUM_OP,
        COLUM_IDOLD,
        COLUM_PORCENTIGV,
        COLUM_IDUNIDADVENTA,
        COLUM_VALUNIDADVENTA,
        COLUM_IDPRODUCTO,
        COLUM_DESCALTERNA,
        COLUM_ANCHO,
        COLUM_LARGO,
        COLUM_PORCENTPERCEP,
        COLUM_IMPPERCEPCION,
        COLUM_SUJETOPERCEPCION,
        COLUM_GESTIONASERIES,
        COLUM_CTRLSTOCK,
        COLUM_TOTSINPERCEP,
        COLUM_PRECIO_STATICO,
        COLUM_PRESINPERCEP});

    }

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

}
