package vista.gui.ventas;
import Components.RTable;
import Security.EUssAlmacen;
import Security.EUsuario;
import Security.LUssAlmacen;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;
import sistema.ModelClass;

import util.Gutil;
import vista.gui.listados.frmSearchUnimedventa;
import vista.gui.ventas.listados.frmIngDatosAdicionalesProducto;
import vista.gui.ventas.listados.frmSeriesProductosVentas;

@SuppressWarnings({"serial", "unchecked"})
public class frmNewFacturaciondirecta extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_STOCK = COLUM_PRODUCTO + 1;
    private static int COLUM_UND = COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_IMPDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_IMPDSCTO + 1;
    private static int COLUM_UNIDAD = COLUM_TOTAL + 1;
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_PDSCTO = COLUM_IMPIGV + 1;
    private static int COLUM_OP = COLUM_PDSCTO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_GESTIONASERIES = COLUM_TOTSINPERCEP + 1;
    private static int COLUM_PRECIO_STATICO = COLUM_GESTIONASERIES + 1;
    private static int COLUM_CTRLSTOCK = COLUM_PRECIO_STATICO + 1;
    private static int COLUM_TG = COLUM_CTRLSTOCK + 1;
    private static int COLUM_ICBPER = COLUM_TG + 1;
    private static int COLUM_IMP_ICBPER = COLUM_ICBPER + 1;
    private static int COLUM_FRACCION = COLUM_ANTICIPO + 1;

    private int op_det;
    private final RTable tblGridDetalle;
    public static ModelClass ModelSeries;
    private ModelClass ModelDatosAdicionales;
    private JScrollPane ScrollDetalle;
    private JLabel lblMensaje;

    // Recalculation hangs off UPDATE events on the detail model, so this listener is where each
    // edited cell is checked and re-priced. The op_det field decides which edits count: quantity
    // edits only when it is 1, total edits only when it is 3, and price edits only when it is 5.
    private void tableChangDetalle() {
        tblGridDetalle.getModel().addTableModelListener(e -> {
            TableModel model = (TableModel) e.getSource();
            if (e.getType() == TableModelEvent.UPDATE) {
                int row = tblGridDetalle.getSelectedRow();
                int column = e.getColumn();

                // A row whose COLUM_OP is not 1 keeps its saved warehouse. Editing the warehouse
                // of such a row is undone, and the user has to delete the item and add it again
                // instead.
                if (column == COLUM_ALMACEN) {
                    String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                    String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                    // A blank warehouse is read as "0", so it is compared as a value and not as an
                    // empty string.
                    if (Gutil.isBlank(val_almacen_string)) {
                        val_almacen_string = "0";
                    }

                    if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("")
                            && model.getValueAt(row, COLUM_CODIGO) != null && (!codProd.equals("") || codProd != null)) {
                        int op_det1 = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                        if (op_det1 != 1) {
                            // COLUM_IDOLD holds a comma-separated record. Its fourth field, index
                            // 3, is the warehouse the row was saved with, and both the comparison
                            // and the rollback use it. Fewer than four fields would throw here.
                            Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
                            if (!(val_almacen_string).equalsIgnoreCase(items[3].toString())) {
                                JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                model.setValueAt(items[3], row, COLUM_ALMACEN);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        }
                    }
                }
                if (column == COLUM_IMPDSCTO) {
                    // Editing the discount amount sets op_det to 5. After that, later price edits
                    // are also handled by the COLUM_PRECIO branch below.
                    op_det = 5;
                    CalcularPrecios();
                }

                if (column == COLUM_PDSCTO) {
                    op_det = 9;
                    CalcularPrecios();
                }

                if (column == COLUM_UND) {
                    String unidad = model.getValueAt(row, COLUM_UND).toString();
                    // Typing "." or "-" in the unit cell opens the sale-unit picker instead of
                    // keeping the text.
                    if (unidad.equalsIgnoreCase(".") || unidad.equalsIgnoreCase("-")) {
                        ViewUniMed(row);
                    }
                }

                if (column == COLUM_ICBPER) {
                    op_det = 8;
                    // The bag charge is a fixed 0.10 per line when the flag is true and 0.00
                    // otherwise. The price is then recalculated so the charge is included.
                    boolean icbper = Boolean.valueOf(model.getValueAt(row, COLUM_ICBPER).toString());
                    if (icbper) {
                        model.setValueAt("0.10", row, COLUM_IMP_ICBPER);
                    } else {
                        model.setValueAt("0.00", row, COLUM_IMP_ICBPER);
                    }
                    CalcularPrecios();
                }

                if (column == COLUM_CANTIDAD && (op_det == 1)) {
                    String val_cantid_string = null;
                    val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());
                    // An empty quantity is written back as 0.0, so the cell never stays blank.
                    if (Gutil.isBlank(val_cantid_string)) {
                        model.setValueAt(0.0, row, COLUM_CANTIDAD);
                        val_cantid_string = "0.0";
                    }
                    // More than one decimal point is rejected before the number check. For
                    // example, "1.2.3" has two points and is refused here.
                    if (NumberPoints(val_cantid_string) <= 1) {
                        if (Gutil.isNumber(val_cantid_string)) {
                            double val_cant = Double.parseDouble(val_cantid_string);
                            String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                            String id_unidad = model.getValueAt(row, COLUM_IDUNIDADVENTA).toString();
                            int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                            // The stock lookup uses the warehouse, the product, the sale unit and
                            // the requested quantity, so the value written back depends on the
                            // unit chosen.
                            double stock = Double.valueOf(stock(id_alm, id_prod,
                                    Integer.valueOf(id_unidad).intValue(),
                                    new BigDecimal(val_cantid_string)));
                            model.setValueAt(stock, row, COLUM_STOCK);

                            if ((val_cant > 0 && op_det == 1)) {
                                if (RequiredStock()) {
                                    // The 1.0E-6 margin lets a balance that is only a
                                    // floating-point residue below zero count as available. For
                                    // example, -0.0000005 + 0.000001 is greater than 0, so it
                                    // passes.
                                    if ((stock + 1.0E-6) > 0) {
                                        lblMensaje.setVisible(false);
                                        SeriesProducto();
                                        if (isEstacionServicios()) {
                                            CalcularPreciosEstacion();
                                        } else {
                                            CalcularPrecios();
                                        }
                                    } else {
                                        lblMensaje.setVisible(true);
                                        lblMensaje.setText("Stock Insuficiente");
                                        // With too little stock the quantity is reset to "0.00",
                                        // and focus goes back to the same cell so the user can
                                        // type it again.
                                        model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                } else {
                                    CalcularPrecios();
                                    SeriesProducto();
                                }

                                // Besides the global RequiredStock setting, each row has its own
                                // stock-control flag, and the stock check runs again for it. When
                                // both are active, series selection and price calculation can each
                                // run twice for one edit.
                                boolean ctrl_stock = Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_CTRLSTOCK).toString());
                                if (ctrl_stock) {
                                    if ((stock + 1.0E-6) > 0) {
                                        lblMensaje.setVisible(false);
                                        SeriesProducto();
                                        if (isEstacionServicios()) {
                                            CalcularPreciosEstacion();
                                        } else {
                                            CalcularPrecios();
                                        }
                                    } else {
                                        lblMensaje.setVisible(true);
                                        // This message points to a unit conversion, because stock
                                        // was looked up in the row's sale unit.
                                        lblMensaje.setText("Stock Insuficiente es Posible que debe realizar conversi\u00f2n de Unidades");
                                        model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                } else {
                                    lblMensaje.setVisible(false);
                                    CalcularPrecios();
                                    SeriesProducto();
                                }

                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente la cantidad", "Aviso", JOptionPane.ERROR_MESSAGE);
                            model.setValueAt("0.00", row, COLUM_CANTIDAD);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Cantidad ingresad incorrecta,multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                        model.setValueAt("0.00", row, COLUM_CANTIDAD);
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, column, false, false);
                    }
                }

                //************TOTAL*************
                if (column == COLUM_TOTAL && (op_det == 3)) {
                    // The total is parsed the same way as the quantity: blank becomes 0.0, and
                    // more than one decimal point or a non-number is refused.
                    String val_total_string = null;
                    val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                    if (Gutil.isBlank(val_total_string)) {
                        model.setValueAt(0.0, row, COLUM_TOTAL);
                        val_total_string = "0.0";
                    }
                    String val_dscto_string = null;
                    val_dscto_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                    if (Gutil.isBlank(val_dscto_string)) {
                        val_dscto_string = "0.0";
                    }
                    if (NumberPoints(val_total_string) <= 1) {
                        if (Gutil.isNumber(val_total_string)) {
                            double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                            if (val_total > 0) {
                                {
                                    // Rows marked as fractional are priced with the
                                    // service-station calculation. All other rows use the standard
                                    // one.
                                    boolean fraccion = Boolean.valueOf(model.getValueAt(row, COLUM_FRACCION).toString());
                                    if (fraccion) {
                                        CalcularPreciosEstacion();
                                    } else {
                                        CalcularPrecios();
                                    }
                                }
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el total", "Aviso", JOptionPane.ERROR_MESSAGE);
                            model.setValueAt("0.00", row, COLUM_TOTAL);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                        model.setValueAt("0.00", row, COLUM_TOTAL);
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, column, false, false);
                    }
                }

                //************PRECIO*************
                if (column == COLUM_PRECIO && (op_det == 5)) {
                    String val_precio_string = null;
                    val_precio_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString());

                    String val_costo_string = null;
                    val_costo_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_COSTOALMACEN).toString());
                    if (Gutil.isBlank(val_costo_string)) {
                        val_costo_string = "0.0";
                    }
                    if (Gutil.isBlank(val_precio_string)) {
                        model.setValueAt(0.0, row, COLUM_PRECIO);
                        val_precio_string = "0.0";
                    }
                    // The typed price is copied to COLUM_PRECIO_STATICO before it is validated, so
                    // the copy is kept even when the price is then reset to "0.00".
                    model.setValueAt(val_precio_string, row, COLUM_PRECIO_STATICO);

                    if (NumberPoints(val_precio_string) <= 1) {
                        if (Gutil.isNumber(val_precio_string)) {
                            CalcularPrecios();
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el precio", "Aviso", JOptionPane.ERROR_MESSAGE);
                            model.setValueAt("0.00", row, COLUM_PRECIO);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
                        model.setValueAt("0.00", row, COLUM_PRECIO);
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, column, false, false);
                    }
                }

                //************LISTA DE PRECIO*************
                if (column == COLUM_LP) {
                    // The price-list cell must hold an integer, because Integer.valueOf throws on
                    // any other text.
                    int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                    EditarPrecios(lista);
                }
            }
        });
    }

    // Opens the unit picker for the row's product. The row is updated only when the picker closes
    // with op == 1.
    private void ViewUniMed(int row) {
        ArrayList data = new ArrayList();
        data.add(tblGridDetalle.getValueAt(row, COLUM_IDPRODUCTO));

        frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.setVisible(true);
        if (f.op == 1) {
            // Positions in f.data are fixed: 0 is the unit id, 1 is the unit label, 2 is the unit
            // factor, 3 is the price and 7 is the cost. The unit id goes into both
            // COLUM_IDUNIDADVENTA and COLUM_UNIDAD.
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
            ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
            ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
            ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
            ModelDetalle.setValueAt(f.data.get(7), row, COLUM_COSTOALMACEN);
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            // Selection moves to the quantity column of the same row, ready for the next entry.
            tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(row, row);

        }
    }

    // Returns false at the first row whose price is below its warehouse cost, after showing which
    // product it is. Rows with COLUM_TG true are not checked. A blank price or cost counts as 0.0,
    // and an empty table returns true.
    private boolean ValidaCosto() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            String val_precio_string = null;
            val_precio_string = format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString());

            String val_costo_string = null;
            val_costo_string = format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_COSTOALMACEN).toString());
            if (Gutil.isBlank(val_costo_string)) {
                val_costo_string = "0.0";
            }
            if (Gutil.isBlank(val_precio_string)) {
                val_precio_string = "0.0";
            }

            if (!Boolean.valueOf(ModelDetalle.getValueAt(i, COLUM_TG).toString())) {
                if (Double.valueOf(val_precio_string) < Double.valueOf(val_costo_string)) {
                    JOptionPane.showMessageDialog(rootPane, "El precio del Producto " + ModelDetalle.getValueAt(i, COLUM_PRODUCTO) + " es menor al costo", title, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }
        return true;
    }

    // The series dialog reads this list by position. The order is product id, name, unit id,
    // warehouse, item, quantity, and then the constant "1".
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
        frmSeriesProductosVentas f = new frmSeriesProductosVentas(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

    }

    // The additional-data model is passed in and is replaced only when the dialog closes with OP
    // == 1. Any other result keeps the previous model.
    private void IngDatosAdicionales(int row) {
        Map<String, Object> data = new HashMap();
        data.put("IdProducto", ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        data.put("Producto", ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
        data.put("IdUnidadVenta", ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA));
        data.put("Item", ModelDetalle.getValueAt(row, COLUM_SELECT));
        data.put("Model", ModelDatosAdicionales);
        frmIngDatosAdicionalesProducto f = new frmIngDatosAdicionalesProducto(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.OP == 1) {
            ModelDatosAdicionales = (ModelClass) f.Data.get("Model");
        }
    }

    // Picks from the warehouses assigned to the current user in the current store. The first one
    // marked as default wins. If none is marked, the last match is used, and -1 means there was no
    // match at all.
    public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {
                boolean returnValue = false;
                returnValue = ((o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario()))
                        && (o.getId_sucursal() == Integer.valueOf(format.getIdTienda()).intValue()));
                return returnValue;
            }
        });

        for (EUssAlmacen o : search) {
            System.err.println("Predeterminado :: " + o.isPredeterminado());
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
        // This runs only for products managed by series. It counts series already chosen for the
        // same product and unit, using column 4 for the product and column 5 for the unit.
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_GESTIONASERIES).toString())) {
            double cant = 0.0;
            double cantidad = 0.0;
            String ID_PRODUCTO = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString().trim();
            String ID_UNIDAD = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString().trim();
            for (int i = 0; i < ModelSeries.getRowCount(); i++) {
                if (ModelSeries.getValueAt(i, 4).equals(ID_PRODUCTO)) {
                    if (ModelSeries.getValueAt(i, 5).toString().equalsIgnoreCase(ID_UNIDAD)) {
                        cant += 1.0;
                    }
                }
            }
            cantidad = Double.valueOf(ModelDetalle.getValueAt(row, COLUM_CANTIDAD).toString());
            // The series dialog opens only while fewer series are chosen than the quantity. For
            // example, a quantity of 3 with 2 series opens it again. Otherwise focus moves to the
            // column after quantity.
            if (cant < cantidad) {
                SelectSeries();
            } else {
                ScrollDetalle.requestFocus();
                tblGridDetalle.requestFocus();
                tblGridDetalle.changeSelection(row, COLUM_CANTIDAD + 1, false, false);

            }
        }
    }

    // Counts the "." characters in the text. Callers accept at most one.
    private int NumberPoints(String cad) {
        return Gutil.cantidadOcurrencias(cad, ".");
    }
}
