package vista.gui.ventas;
import Almacen.EPrecios;
import Almacen.LPrecios;
import Common.EParametros;
import Common.LParametros;
import Components.DisabledGlassPane;

import Security.EUssAlmacen;
import Security.EUsuario;
import Security.LUssAlmacen;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.listados.frmSeriesProductosVentas;

public class frmNewVentaRapida extends javax.swing.JInternalFrame {
   
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;

    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = frmNewVentaRapida.COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_SUBTOTAL = frmNewVentaRapida.COLUM_LISTA + 1;
    private static int COLUM_ESTADO = frmNewVentaRapida.COLUM_COSTOALMACEN + 1;
    private static int COLUM_IMPIGV = frmNewVentaRapida.COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1;
    private static int COLUM_IDUNIDADVENTA = frmNewVentaRapida.COLUM_IDOLD + 1;
    private static int COLUM_IDPRODUCTO = frmNewVentaRapida.COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_IMPPERCEPCION = frmNewVentaRapida.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_TOTSINPERCEP = frmNewVentaRapida.COLUM_PRESINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = COLUM_TOTSINPERCEP + 1;
    private LogProducto LogProd;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private Gdinero Gdn;
    private int op_det;
    private JTable tblGridDetalle;
    private String PORCENT_IGV;
    private ListTableModel __tblStockAlmacen;

    /**
     * Sums only detail rows that have a code and whose state column reads 1; any other state
     * leaves the row out of every total. A row with a code but a null or non-integer state throws
     * here, as does a null or non-numeric amount cell.
     */
    private void calcularTotalesEstacion() {

        double  valor_subtotal = 0.00;
        double val_igv = 0.00;
        double val_total = 0.00;
        double val_bruto = 0.00;
        double val_dcsto = 0.00;
        double val_percep=0.00;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                
                System.err.println("Columna estado :" + COLUM_ESTADO);
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    // The total and the gross amount both read the same before-perception column,
                    // so they stay equal; the perception amount is summed on its own and added
                    // only to the amount to pay.
                    val_total += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep+=Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                }
            }
        }
        Gdn = new Gdinero();
        txtTotal.setText(format.FormatMoney(String.valueOf(val_total)));
        // The total is reparsed from the formatted text, so the tax split below works on the value
        // the user sees, at its display precision.
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));
        // With tax unticked the rate is zero, so the whole total counts as sale value and the tax
        // field shows zero.
        if (chkAfectoIgv.isSelected() == false) {
            Gdn.setPorcent_igv(0.00);
        } else {
            // The rate comes from a text field, so it must hold a parseable number whenever tax is
            // ticked, or Double.valueOf throws.
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }

        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));
        // BigDecimal adds the two displayed amounts without binary rounding, e.g. 118.00 + 2.36
        // gives 120.36 to pay.
        BigDecimal Neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        
        txtImpPagar.setText(format.FormatMoney(Neto.toString()));
    }



    /**
     * True when any parameter with flag id 22 has its operation set; false when no such parameter
     * exists.
     */
    private boolean isDistribuidora() {
        boolean res = false;

        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = (o.getIdflagconfig()== 22);
                return returnValue;
            }
        });

        for (EParametros o : search) {
            if (o.isOperacion() == true) {
                res = true;
            }
        }

        return res;

    }
    
    
    /**
     * Same check as isDistribuidora, on flag id 24.
     */
    private boolean isEstacionServicios(){
    boolean res = false;

        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = (o.getIdflagconfig()== 24);
                return returnValue;
            }
        });

        for (EParametros o : search) {
            if (o.isOperacion() == true) {
                res = true;
            }
        }

        return res;
         }
  
    // Opens the series picker while fewer series are registered than the quantity in the detail
    private void SeriesProducto() {
        int row = tblGridDetalle.getSelectedRow();

        // Only rows that manage series go on; for any other row nothing happens.
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_GESTIONASERIES).toString())) {
            double cant = 0.00, cantidad = 0.00;
            String ID_PRODUCTO = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString().trim();
            String ID_UNIDAD = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString().trim();

            // Counts the series already picked for this product and unit, matching column 4 on the
            // product id and column 5 on the unit, case-insensitively.
            for (int i = 0; i < frmNewFacturaciondirecta.ModelSeries.getRowCount(); i++) {
                if (frmNewFacturaciondirecta.ModelSeries.getValueAt(i, 4).equals(ID_PRODUCTO) && frmNewFacturaciondirecta.ModelSeries.getValueAt(i, 5).toString().equalsIgnoreCase(ID_UNIDAD)) {
                    cant = cant + 1.00;
                }
            }
            // The quantity sums every detail row, not only the selected product, so the limit is
            // the quantity of the whole sale.
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                cantidad = cantidad + Double.valueOf(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
            }

            // Opens the picker only while one more series still fits, e.g. 2 picked with 3 units
            // in the sale allows a third.
            if (cant + 1 <= cantidad) {
                SelectSeries();
            } else {

                JOptionPane.showMessageDialog(this, "Se ha Ingresado en Su totalidad\n el Nro de Series", "Aviso", JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Passes the selected row to the series dialog in a fixed order: product id, product, unit id,
     * warehouse, row number, quantity and the literal "1".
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
        // The glass pane covers the main window while the modal dialog is open; setVisible blocks
        // until the dialog closes, so deactivation runs only after that.
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmSeriesProductosVentas f = new frmSeriesProductosVentas(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();
    }

    /**
     * Returns the stock of one product and unit in one warehouse, read from column 7 of the first
     * matching row, or "0" when none match.
     */
    private String stock(int idalm, String codigo, int id_unidad) {
        String val_stokc = "0";


        IdS = new IdSistema();
       

        LogProd = new LogProducto(format.paramsDatabase());
        // Doubling single quotes keeps a quote in the code from ending the SQL string literal.
        IdS.setCondicion(" WHERE id_almacen=" + idalm+ " and id_producto='" + String.valueOf(codigo).replace("'", "''") + "' and id_unidad="+id_unidad+"");
        ListTableModel __tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0,7).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

    private int NumberPoints(String cad) {
        return Gutil.cantidadOcurrencias(cad, ".");
    }

    /**
     * Sets the selected row's price from the price list numbered 1 to 5 for its product and unit,
     * then recalculates prices.
     */
    private void EditarPrecios(int lista) {
        /*
         * 1 Precio 1 2 Precio 2 3 Precio 3 4 Precio 4 5 Precio 5
         */
        int row = tblGridDetalle.getSelectedRow();
        String Cod_prod = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString();
        String unidad = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString();

        System.err.println("Cod_prod : " + Cod_prod + "  Unidad: " + unidad);

        List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
            public boolean CompareObject(EPrecios o) {
                boolean returnValue = false;
                // The unit column text must parse as an integer, or Integer.valueOf throws inside
                // the filter.
                returnValue = o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() == Integer.valueOf(unidad);
                return returnValue;
            }
        });

        // Every matching price record writes the price in turn, so with duplicates the last one
        // wins; with no match the price is left unchanged.
        for (EPrecios Ep : search) {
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


                    // An unknown list number resets the price to zero and the list back to the
                    // user's own, but the code still falls through to the write below, which then
                    // stores the zero default.
                    JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", JOptionPane.ERROR_MESSAGE);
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

    private int item = 1;

    private JCheckBox Cotizacion;
    private JScrollPane ScrollDetalle;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBloquea;
    private JCheckBox chkBoleta;
    private JCheckBox chkCotizacion;
    private JCheckBox chkFactura;
    private JComboBox cmbFP;
    private JComboBox cmbLista;
    private JComboBox cmbMoneda;
    private JComboBox cmbUnidad;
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
    private JLabel jLabel20;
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
    private JPanel jPanel4;
    private JPanel jPanel5;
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
    private JTextField txtCantidad;
    private JLabel txtCompra;
    private JTextField txtEstado;
    private JDateChooser txtFecha;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporte;
    private JTextField txtImporteBruto;
    private JTextField txtPrecio;
    private JTextField txtProducto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtTotdscto2;
    private JTextField txtvaligv;

    /**
     * Option 1 adds a blank text line with code TXT-01; any other option adds the product in dat,
     * and does nothing when dat is null.
     */
    private void AddNewLine(int op, String[] dat) {


        if (op == 1) {
            // The cell order in this array must follow the COLUM_ constants, since totals and
            // series read cells by those indexes.
            ModelDetalle.addRow(new Object[]{item, "TXT-01", DefaultALmacen(), "0.00", "0.00", "UND", "0.00", ListUsuario.getLista_precio(), "0.00", "0.00", "0.00", "+", "1", "1", "0.00", "0.00", "0.00", "0.00", false, "0.00", "1", "1", "1","0.0","0.00","1","","1","1","TXT-01","0.00","0.00","--",false,"0.00","0.00","0.00","0.00",false});

            item++;
            // The row to select is two past the new item counter, not the index of the row just
            // added.
            int row = item + 1;

            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, 3, false, false);

        } else {

            String precio = "0.0";
            if (dat != null) {

                // Only user lists 1 to 3 pick a price from dat; any other list shows a warning and
                // keeps the price at 0.0.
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
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
                
                System.err.println("Agreando detalle");
                // Perception flag and rate are taken from dat only when the perception-agent
                // setting is on; otherwise the row gets false and "0".
                ModelDetalle.addRow(new Object[]{item, dat[0].trim(), DefaultALmacen(), dat[1].trim(), format.FormatMoney(dat[15]), dat[6].trim(), format.FormatMoney( dat[14].trim()), ListUsuario.getLista_precio(), format.FormatMoney(precio), "0.0", "0.0", "+", dat[5].trim(), dat[4].trim(), "0.00", dat[3].trim(), "0.00", "0.00", Boolean.valueOf(dat[2].trim()), dat[9].trim(), "1", dat[7].trim(), dat[8].trim(), "0.00", "0.00", "1", "",dat[5].trim() ,dat[7].trim(),dat[13].trim(),"0.00","0.00",dat[1].trim(),format.AgentePercepcion()?Boolean.valueOf(dat[16]):false,"0.00",format.AgentePercepcion()?dat[17].trim():"0","0.00","0.00",Boolean.valueOf(dat[18])});
                item++;
                int row = item + 1;
                
                System.err.println("Fin registro");

                ScrollDetalle.requestFocus();
                tblGridDetalle.requestFocus();
                tblGridDetalle.changeSelection(row, 3, false, false);

            }
        }
    }

    /**
     * Returns the user's default warehouse for the current store; with no default, the last match;
     * with no match, -1.
     */
    public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            public boolean CompareObject(EUssAlmacen o) {
                boolean returnValue = false;
                returnValue = o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario()) && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });

        for (EUssAlmacen o : search) {
            System.err.println("Predeterminado :: " + o.isPredeterminado());
            if (o.isPredeterminado()) {
                id_almacen = o.getId_Almacen();
                break;
            }
            id_almacen = o.getId_Almacen();
        }
        return id_almacen;
    }

    /**
     * Runs the product search off the event thread and, in done(), adds only the first of at most
     * 100 matches as a new line.
     */
    private void ListarProductos(final String condicion) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {

                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // Matches the text anywhere in product name, bar code and code joined together,
                // case-insensitively, over products in state 1 or 26.
                IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and  id_estado in(1,26) and  producto || trim(COALESCE(cod_barra,'')) || codigo ilike '%" + String.valueOf(condicion).replace("'", "''") + "%' limit 100");
                tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {

                super.done();
                 if (tblProducto == null || tblProducto.getRowCount() == 0) {
                     return;
                 }
                 // Array slots follow the dat indexes that AddNewLine reads: 10 to 12 are list
                 // prices, 14 the quantity typed, 15 the stock.
                 String[] datos = new String[20];
                 datos[0] = tblProducto.getValueAt(0, 1).toString();
                 datos[1] = tblProducto.getValueAt(0, 2).toString();
                 datos[2] = tblProducto.getValueAt(0, 12).toString();
                 datos[3] = tblProducto.getValueAt(0,13).toString();
                 datos[4] = tblProducto.getValueAt(0,14).toString();
                 datos[5] = tblProducto.getValueAt(0, 15).toString();
                 datos[6] = tblProducto.getValueAt(0, 10).toString();
                 datos[7] = tblProducto.getValueAt(0,16).toString();
                 datos[8] = tblProducto.getValueAt(0, 17).toString();
                 datos[9] = tblProducto.getValueAt(0, 18).toString();
                 datos[10] = tblProducto.getValueAt(0, 7).toString();
                 datos[11] = tblProducto.getValueAt(0, 8).toString(); //l2
                 datos[12] = tblProducto.getValueAt(0, 9).toString(); //l3
                 datos[13] = tblProducto.getValueAt(0,0).toString(); //id
                 datos[14] = txtCantidad.getText(); //cantidad
                 int id_alm=ListUsuario.getId_almacen();
                 // Stock is queried twice; any value that parses to zero is stored as "0", any
                 // other as the returned text.
                 datos[15] = Double.valueOf(stock(id_alm,tblProducto.getValueAt(0, 0).toString()))==0.00?"0":stock(id_alm,tblProducto.getValueAt(0, 0).toString()); //stock
                 datos[16] = tblProducto.getValueAt(0, 23).toString();
                 datos[17] = "0.00";
                 datos[18] = tblProducto.getValueAt(0, 27).toString();
                 datos[19] = tblProducto.getValueAt(0, 29).toString();
                 AddNewLine(2, datos);
            }
        };
        worker.execute();
    }

    /**
     * Returns the first row's available stock from column 2 for the product in the warehouse, over
     * all units, or "0" when there is none.
     */
    private String stock(int idalm, String codigo) {
        String val_stokc = "0";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + String.valueOf(codigo).replace("'", "''") + "'");
        __tblStockAlmacen = LogProd.listarStock(IdS);
        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 2).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

}
