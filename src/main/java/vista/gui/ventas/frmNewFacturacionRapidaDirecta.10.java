package vista.gui.ventas;

import Almacen.EPrecios;
import Almacen.LPrecios;
import Common.EParametros;
import Common.LParametros;
import Components.RTable;
import Security.EUssAlmacen;
import Security.EUssSucursal;
import Security.EUsuario;
import Security.LUssAlmacen;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;

import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;
import vista.gui.ventas.listados.frmSeriesProductosVentas;

public class frmNewFacturacionRapidaDirecta extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    /**
     * Each column index is one past another column constant, so moving or inserting a column
     * shifts every index that follows it.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_ALMACEN = frmNewFacturacionRapidaDirecta.COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = frmNewFacturacionRapidaDirecta.COLUM_ALMACEN + 1;
    private static int COLUM_UND = frmNewFacturacionRapidaDirecta.COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = frmNewFacturacionRapidaDirecta.COLUM_UND + 1;
    private static int COLUM_LP = frmNewFacturacionRapidaDirecta.COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = frmNewFacturacionRapidaDirecta.COLUM_LP + 1;
    private static int COLUM_IDUNIDADVENTA = frmNewFacturacionRapidaDirecta.COLUM_IDOLD + 1;
    private static int COLUM_IDPRODUCTO = frmNewFacturacionRapidaDirecta.COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_GESTIONASERIES = frmNewFacturacionRapidaDirecta.COLUM_TOTSINPERCEP + 1;
    private IdSistema IdS;
    private ListTableModel tblProducto;
    private int op_det;
    private final RTable tblGridDetalle;
    private LogProducto LogProd;
    public static ModelClass ModelSeries;
    private EUssSucursal UssSucursal;
    private ModelClass ModelAnticipo;

    String stock(int idalm, String Id_producto, int id_unidad, BigDecimal cantidad) {
        IdProducto IdPr = new IdProducto();
        LogProducto LogPr = new LogProducto(format.paramsDatabase());
        IdPr.setId_producto(Id_producto);
        IdPr.setId_unimed(id_unidad);
        IdPr.setId_almacen(idalm);
        IdPr.setCantidad(cantidad);
        String stock = "0";
        ListTableModel data = LogPr.stock(IdPr);
        if (data.getRowCount() > 0) {
            // Only the first row is read, and column 3 holds the stock. The result is "0" when the
            // query returns no rows.
            stock = data.getValueAt(0, 3).toString();

        }
        return stock;

    }

    private boolean RequiredStock() {
        boolean res = false;

        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(final EParametros o) {
                boolean returnValue = false;
                // Flag 12 is read per branch, so the stock requirement can differ between the
                // user's branches.
                returnValue = o.getIdflagconfig() == 12 && o.getId_sucursal() == UssSucursal.getId_sucursal();
                return returnValue;
            }
        });

        // When several parameters match, the last one decides. With no match the result stays
        // false and stock is not required.
        for (EParametros o : search) {
            res = o.isOperacion();
            if (o.isOperacion()) {

            }
        }

        return res;

    }

    private String stock(int idalm, String codigo, int id_unidad) {
        String val_stokc = "0";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        // Single quotes are doubled so the code cannot break out of the SQL literal
        String codigoSql = codigo == null ? null : codigo.replace("'", "''");
        // Only the product code is quoted and escaped; the warehouse and unit ids are ints, so
        // they cannot carry a quote into the condition.
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + codigoSql + "' and id_unidad=" + id_unidad + "");

        ListTableModel __tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
        if (__tblStockAlmacen.getRowCount() > 0) {

            // Column 7 of the detailed stock view is the available stock. Its display formatting
            // is removed before it is returned, and "0" is returned when no rows come back.
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 7).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

    /**
     * Opens the series picker for the selected line with its product, name, unit, warehouse,
     * selection and quantity, followed by the constant "1".
     */
    private void SelectSeries() {
        
        int row = tblGridDetalle.getSelectedRow();
        ArrayList data = new ArrayList();
        data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
        data.add(ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA));
        data.add(ModelDetalle.getValueAt(row, COLUM_ALMACEN));
        data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
        data.add(ModelDetalle.getValueAt(row, COLUM_CANTIDAD));
        data.add("1");
        
        // The dialog is modal, so this method returns only after it is closed.
        frmSeriesProductosVentas f = new frmSeriesProductosVentas(null, true, data);

        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);    
    }

    public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(final EUssAlmacen o) {
                boolean returnValue = false;
                returnValue = o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario()) && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });

        // A default warehouse ends the search at once. Otherwise the last matching warehouse is
        // used, and -1 is returned when the user has none in the current store.
        for (EUssAlmacen o : search) {
            if (o.isPredeterminado()) {
                id_almacen = o.getId_Almacen();
                break;
            } else {
                id_almacen = o.getId_Almacen();
            }
        }
        return id_almacen;
    }


    private void SeriesProducto() {
        int row = tblGridDetalle.getSelectedRow();
        // The series check runs only for lines whose product manages series; other lines ignore
        // this action.
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_GESTIONASERIES).toString()) == true) {
            /*Verificar si la cantidad de series seleccionadas es igual a la cantidad vendida*/
            double cant = 0;
            double cantidad = 0;
            String ID_PRODUCTO = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString().trim();
            String ID_UNIDAD = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString().trim();
            // Counts the series already chosen for this product and unit, matched on columns 4 and
            // 5 of ModelSeries.
            for (int i = 0; i < ModelSeries.getRowCount(); i++) {
                if (ModelSeries.getValueAt(i, 4).equals(ID_PRODUCTO) && ModelSeries.getValueAt(i, 5).toString().equalsIgnoreCase(ID_UNIDAD)) {
                    cant++;
                }
            }
            // The quantity limit adds up the quantity of every detail line, not just the selected
            // one.
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                cantidad += Double.valueOf(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
            }
            // The picker opens only while one more series still fits. With a summed quantity of 3:
            // two chosen series give 3 <= 3 and the picker opens; three give 4 <= 3 and the
            // warning shows.
            if ((cant + 1) <= cantidad) {
                SelectSeries();
            } else {
                JOptionPane.showMessageDialog(this, "Se ha Ingresado en Su totalidad\n el Nro de Series", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private int NumberPoints(String cad) {
        int cant = 0;

        // Counts the dots in the text, for example 2 for "1.2.3".
        cant = Gutil.cantidadOcurrencias(cad, ".");

        return cant;
    }

    private void EditarPrecios(int lista) {
        int row = tblGridDetalle.getSelectedRow();

        String Cod_prod = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString();
        String unidad = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString();

        List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            @Override
            public boolean CompareObject(final EPrecios o) {
                boolean returnValue = false;
                returnValue = o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() == Integer.valueOf(unidad);
                return returnValue;
            }
        });
        
        // Each matching price row overwrites the previous one, so the last match wins. With no
        // match the current price stays, and CalcularPrecios still recalculates it.
        for (EPrecios Ep : search) {
            BigDecimal precio = new BigDecimal("0.00");
            // List numbers 1 to 5 pick that price column. Any other value resets the line to 0.00
            // and the user's own list, then returns before CalcularPrecios runs.
            switch (lista) {
                case 1:
                    precio = Ep.getPrecio1();
                    break;
                case 2:
                    precio = Ep.getPrecio2();
                    break;
                case 3:
                    precio = Ep.getPrecio3();
                    break;
                case 4:
                    precio = Ep.getPrecio4();
                    break;
                case 5:
                    precio = Ep.getPrecio5();
                    break;
                default:
                    // Selection moves to the quantity cell before the reset, so the user continues
                    // on the same line.
                    tblGridDetalle.changeSelection(row, COLUM_CANTIDAD, false, false);
                    ModelDetalle.setValueAt("0.00", row, COLUM_PRECIO);
                    ModelDetalle.setValueAt(ListUsuario.getLista_precio(), row, COLUM_LP);
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_UND);
                    return;
            }
            ModelDetalle.setValueAt(format.FormatMoney(precio.toString()), row, COLUM_PRECIO);
            // op_det 5 is set only when a listed price was applied.
            op_det = 5;
        }
        CalcularPrecios(row);
    }
    static int item = 1;
    private ListTableModel tblSeries;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBoleta;
    private JCheckBox chkCodigoBarra;
    private JCheckBox chkCotizacion;
    private JCheckBox chkFactura;
    private JCheckBox chkMovCaja;
    private JCheckBox chkOrdenBusqueda;
    private JCheckBox chkPendiente;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbSerie;
    private JComboBox cmbVendedor;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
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
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JTextField jTextField1;
    private JToolBar jToolBar1;
    private JLabel lblMensaje;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JPanel pnlPrecios;
    private JPanel pnlTotal;
    private JPanel pnlTotales;
    private JTable tblPrecios;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtDoccliente;
    private JDateChooser txtFecha;
    private JTextArea txtGlosa;
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtLineaCredito;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSaldo;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtTotdscto2;
    private JTextField txtUtilizado;
    private JTextField txtvaligv;

    private int rowExistsProducts(String IdProducto, String codigo, int IdUnidad, int IdAlmacen) {
        int row = -1;
        // Free-text lines coded TXT-01 never merge, so each one always becomes a new row.
        if (!codigo.equalsIgnoreCase("TXT-01")) {

            // Only a row with the same product, sale unit and warehouse counts as a match. If
            // several match, the last index is returned.
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                if (ModelDetalle.getValueAt(i, COLUM_IDPRODUCTO).toString().equalsIgnoreCase(IdProducto)
                        && Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_IDUNIDADVENTA).toString()) == IdUnidad
                        && Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ALMACEN).toString()) == IdAlmacen) {
                    row = i;
                }
            }
        } else {
            row = -1;
        }

        return row;
    }

    private void CabAnticipos() {

        // The column order fixes the indexes that code reading advances uses, so new columns go at
        // the end.
        ModelAnticipo = new ModelClass();
        ModelAnticipo.addColumn("");
        ModelAnticipo.addColumn("Fecha");
        ModelAnticipo.addColumn("Documento");
        ModelAnticipo.addColumn("Cliente");
        ModelAnticipo.addColumn("Moneda");
        ModelAnticipo.addColumn("Importe");
        ModelAnticipo.addColumn("IdAnticipo");
        ModelAnticipo.addColumn("IdSucursal");
        ModelAnticipo.addColumn("Op");
        ModelAnticipo.addColumn("IdEstado");
    }

    /**
     * op 1 adds a blank free-text line. Any other op adds the product described by info, and does
     * nothing when info is null.
     */
    private void AddNewLine(int op, String[] dat1, Map<String, Object> info) {
        System.err.println(info);
        if (op == 1) {
            // The cell order must follow the detail column positions, because the COLUM_* indexes
            // read these cells by position.
            ModelDetalle.addRow(new Object[]{item, "TXT-01", DefaultALmacen(), "0.00", "0.00", "UND", "0.00", ListUsuario.getLista_precio(), "0.00", "0.00", "0.00", "1", "1", "0.00", "0.00","0.00","0.00", false, "0.00", "1", "1", "1", "0.0", "0.00", "1", "", "1", "1", "TXT-01", "0.00", "0.00", "--", false, "0.00", "0.00", "0.00", "0.00", "0.00", false, false, false, false, 0.0, false, false});
            // item is static, so line numbering continues across every open instance of this form.
            item++;
            
            // The row is computed after the increment, so it points two past the item number just
            // used.
            int row = item + 1;
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, 3, false, false);
        } else {
            
            String precio = "0.0";
            String costo = "0.0";
            if (info != null) {

                // The sale price follows the user's price list. An unknown list shows an alert and
                // keeps the price at "0.0".
                switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                    case 1:
                        precio = info.get("price1").toString();
                        break;
                    case 2:
                        precio = info.get("price2").toString();
                        break;
                    case 3:
                        precio = info.get("price3").toString();
                        break;
                    case 4:
                        precio = info.get("price4").toString();
                        break;
                    case 5:
                        precio = info.get("price5").toString();
                        break;
                    default:
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
                // The minimum price follows the user's setting: 0 uses the product cost and 1 to 5
                // use that list price. Any other value shows an alert and keeps "0.0".
                switch (ListUsuario.getPrecio_minimo()) {
                    case 0:
                        costo = info.get("costo").toString();
                        break;
                    case 1:
                        costo = info.get("price1").toString();
                        break;
                    case 2:
                        costo = info.get("price2").toString();
                        break;
                    case 3:
                        costo = info.get("price3").toString();
                        break;
                    case 4:
                        costo = info.get("price4").toString();
                        break;
                    case 5:
                        costo = info.get("price5").toString();
                        break;
                    default:
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
                // Lines merge on product, sale unit and the user's default warehouse, so the same
                // product from the same place raises the quantity instead of adding a row.
                int index = rowExistsProducts(info.get("productId").toString(), info.get("productCode").toString().trim(), Integer.valueOf(info.get("unitVentaId").toString()), DefaultALmacen());
                System.err.println("Index: " + index);
                if (index == -1) {
                    System.err.println("Agreando detalle");
                    
                    // The perception flag and percentage stay false and "0" unless the company
                    // acts as a perception agent.
                    ModelDetalle.addRow(new Object[]{item, info.get("productCode"), DefaultALmacen(), info.get("productName"), info.get("stock"), info.get("unitName"), info.get("cantidad"), ListUsuario.getLista_precio(), format.FormatMoney(precio), "0.0", "0.0", info.get("unitVentaId"), info.get("listPriceId"), "0.00", info.get("impuesto"),"0.00","0.00", Boolean.valueOf(info.get("ctl_stock").toString()), costo, "1", info.get("valUnit"), info.get("valMin"), "0.00", "0.00", "1", "", info.get("unitVentaId"), info.get("valUnit"), info.get("productId"), "0.00", "0.00", info.get("productName"),
                        format.AgentePercepcion() ? Boolean.valueOf(info.get("sujeto_percepcion").toString()) : false, "0.00", format.AgentePercepcion() ? info.get("PorcentPercep").toString() : "0", "0.00", "0.00", Boolean.valueOf(info.get("gestiona_series").toString()), format.FormatMoney(precio), Boolean.valueOf(info.get("ctl_stock").toString()),false,false , 0.00 , false,Boolean.valueOf(info.get("fraccion").toString())});
                    item++;
                    
                    int row = item + 1;
                    System.err.println("Fin registro");
                    // With a single search result, focus goes back to the emptied search field,
                    // ready for the next code. Otherwise it moves into the detail grid.
                    if (tblProducto.getRowCount() == 1) {
                        txtProducto.requestFocus();
                        txtProducto.setText("");
                    } else {
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, 3, false, false);
                    }
                } else {

                    // A merge only adds the new quantity. Price, cost and the other cells of the
                    // existing row are left as they were.
                    double cantidad = Double.valueOf(ModelDetalle.getValueAt(index, COLUM_CANTIDAD).toString());
                    cantidad += Double.valueOf(info.get("cantidad").toString());
                    ModelDetalle.setValueAt(String.valueOf(cantidad), index, COLUM_CANTIDAD);
                    System.err.println("Fin registro");
                    if (tblProducto.getRowCount() == 1) {
                        txtProducto.requestFocus();
                        txtProducto.setText("");
                    } else {
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(index, 3, false, false);
                    }
                }
            }

        }
    }
}
