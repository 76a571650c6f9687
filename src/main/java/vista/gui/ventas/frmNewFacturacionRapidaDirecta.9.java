package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Security.EUsuario;
import java.math.BigDecimal;
import java.util.ArrayList;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import sistema.ModelClass;

import util.Gutil;
import vista.gui.listados.frmSearchUnimedventa;

public class frmNewFacturacionRapidaDirecta extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private static int COLUM_CODIGO = frmNewFacturacionRapidaDirecta.COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_STOCK = frmNewFacturacionRapidaDirecta.COLUM_PRODUCTO + 1;
    private static int COLUM_UND = COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_IDUNIDAD = COLUM_TOTAL + 1;
    private static int COLUM_OP = frmNewFacturacionRapidaDirecta.COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_CTRLSTOCK = frmNewFacturacionRapidaDirecta.COLUM_PRECIO_STATICO + 1;
    private static int COLUM_ICBPER = frmNewFacturacionRapidaDirecta.COLUM_TG + 1;
    private static int COLUM_IMP_ICBPER = COLUM_ICBPER + 1;
    private static int COLUM_FRACCION = frmNewFacturacionRapidaDirecta.COLUM_ANTICIPO + 1;
    private int op_det;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboComprobante;
    private JScrollPane ScrollDetalle;
    private JLabel lblMensaje;

    private void tableChangDetalle() {
        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                // Only cell edits (UPDATE events) are handled; row inserts and deletes pass
                // through untouched. Each branch below checks the edited column, so one event runs
                // at most one branch.
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    if (column == COLUM_ALMACEN) {
                        // The product code comes from the selected row, while the checks below
                        // read the edited row. Both are expected to be the same row while the user
                        // edits the cell.
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }
                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("")
                                && (model.getValueAt(row, COLUM_CODIGO) != null)
                                && (!codProd.equals("") || codProd != null)) {
                            // This local op_det lives only inside this block. The quantity, total,
                            // discount and price checks further down read the frame's op_det field
                            // instead.
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
                            // Warehouse changes are only checked on rows where op_det is not 1.
                            // When op_det is 1, any warehouse value is accepted.
                            if (op_det != 1) {
                                // COLUM_IDOLD holds a comma-separated record of the item as it was
                                // loaded, and position 3 is compared as the warehouse. A value
                                // with fewer than four parts throws ArrayIndexOutOfBoundsException
                                // here.
                                Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");
                                if (!val_almacen_string.equalsIgnoreCase(items[3].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", 0);
                                    // Writing the old warehouse back fires tableChanged again for
                                    // this column. That second pass matches items[3], so it does
                                    // not loop.
                                    model.setValueAt(items[3], row, COLUM_ALMACEN);
                                    ScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            }
                        }
                    }
                    if (column == COLUM_CANTIDAD && op_det == 1) {
                        String val_cantid_string = null;
                        val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());
                        // A blank cell becomes 0.0 both in the model and in the local string, so
                        // parsing never sees an empty value.
                        if (Gutil.isBlank(val_cantid_string)) {
                            model.setValueAt(0.0, row, COLUM_CANTIDAD);
                            val_cantid_string = "0.0";
                        }
                        // More than one decimal point is rejected before Gutil.isNumber is tried.
                        // For example, "1.2.3" gets the multiple-points message.
                        if (NumberPoints(val_cantid_string) <= 1) {
                            if (Gutil.isNumber(val_cantid_string)) {
                                double val_cant = Double.parseDouble(val_cantid_string);
                                String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                                int id_unidad = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString());
                                // The stock figure is the one returned for this warehouse,
                                // product, sale unit and typed quantity. It is also the value
                                // tested for sufficiency below.
                                double stock = Double.valueOf(stock(id_alm, id_prod, id_unidad, new BigDecimal(val_cantid_string)));
                                /* actualizar el stock solo si el comprobante descuenta stock */
                                if (!noDsctaSctok()) {
                                    model.setValueAt(stock, row, COLUM_STOCK);
                                }
                                // A zero quantity only refreshes the stock column and never
                                // recalculates prices.
                                if (val_cant > 0 && op_det == 1) {
                                    // When RequiredStock() is true and noDsctaSctok() is false
                                    // with control enabled, CalcularPrecios can run twice for one
                                    // edit. The result is then recomputed rather than accumulated
                                    // only if CalcularPrecios is idempotent.
                                    if (RequiredStock()) {
                                        // The 1e-6 margin absorbs floating-point noise. A result
                                        // of -0.0000005 still counts as available, while -0.001 is
                                        // rejected.
                                        if ((stock + 1.e-6) > 0) {
                                            lblMensaje.setVisible(false);
                                            CalcularPrecios(row);
                                        } else {
                                            lblMensaje.setVisible(true);
                                            lblMensaje.setText("Stock Insuficiente");
                                            // Resetting the quantity to "0.00" fires another
                                            // UPDATE event. That pass parses 0, skips the stock
                                            // checks and recalculates nothing.
                                            model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                            ScrollDetalle.requestFocus();
                                            tblGridDetalle.requestFocus();
                                            tblGridDetalle.changeSelection(row, column, false, false);
                                        }
                                    } else {
                                        CalcularPrecios(row);
                                    }
                                    // The per-row stock-control flag applies only when the
                                    // selected voucher type deducts stock. Otherwise the price is
                                    // recalculated by the RequiredStock branch alone.
                                    boolean ctrl_stock = Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_CTRLSTOCK).toString());
                                    System.err.println("noDsctaSctok:" + noDsctaSctok());
                                    if (!noDsctaSctok()) {
                                        if (ctrl_stock) {
                                            if ((stock + 1.e-6) > 0) {
                                                lblMensaje.setVisible(false);
                                                CalcularPrecios(row);
                                            } else {
                                                lblMensaje.setVisible(true);
                                                lblMensaje.setText("Stock Insuficiente es Posible que debe realizar conversiòn de Unidades");
                                                model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                                ScrollDetalle.requestFocus();
                                                tblGridDetalle.requestFocus();
                                                tblGridDetalle.changeSelection(row, column, false, false);
                                            }
                                        } else {
                                            lblMensaje.setVisible(false);
                                            CalcularPrecios(row);
                                        }
                                    }
                                }
                            } else {
                                JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente la cantidad", "Aviso", 0);
                                model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Cantidad ingresad incorrecta,multiples puntos", "Aviso", 0);
                            model.setValueAt("0.00", row, COLUM_CANTIDAD);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    }
                    if (column == COLUM_TOTAL && op_det == 3) {
                        String val_total_string = null;
                        val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                        if (Gutil.isBlank(val_total_string)) {
                            model.setValueAt(0.0, row, COLUM_TOTAL);
                            val_total_string = "0.0";
                        }
                        if (NumberPoints(val_total_string) <= 1) {
                            if (Gutil.isNumber(val_total_string)) {
                                // The total is re-read and re-cleaned from the model rather than
                                // taken from val_total_string. After a blank cell that value is
                                // the 0.0 just written, so val_total is 0 and nothing is
                                // recalculated.
                                double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                                if (val_total > 0) {
                                    // Rows flagged as fractional go through
                                    // CalcularPreciosEstacion, which takes no row. All other rows
                                    // recalculate only the edited row.
                                    boolean fraccion = Boolean.valueOf(model.getValueAt(row, COLUM_FRACCION).toString());
                                    if (fraccion) {
                                        CalcularPreciosEstacion();
                                    } else {
                                        CalcularPrecios(row);
                                    }
                                }
                            } else {
                                JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el total", "Aviso", 0);
                                model.setValueAt("0.00", row, COLUM_TOTAL);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", 0);
                            model.setValueAt("0.00", row, COLUM_TOTAL);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    }
                    // For the discount percentage, only the format is validated here. No price
                    // recalculation follows a valid value.
                    if (column == COLUM_PDSCTO && op_det == 9) {
                        //PORCENTAJE DE DESCUENTO
                        String val_pdscto_string = null;
                        val_pdscto_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PDSCTO).toString());
                        if (Gutil.isBlank(val_pdscto_string)) {
                            model.setValueAt(0.0, row, COLUM_PDSCTO);
                            val_pdscto_string = "0.0";
                        }
                        if (NumberPoints(val_pdscto_string) <= 1) {
                            if (!Gutil.isNumber(val_pdscto_string)) {
                                JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el %dscto", "Aviso", 0);
                                model.setValueAt("0.00", row, COLUM_PDSCTO);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", 0);
                            model.setValueAt("0.00", row, COLUM_PDSCTO);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    }
                    if (column == COLUM_PRECIO && op_det == 5) {
                        String val_precio_string = null;
                        val_precio_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_PRECIO).toString());
                        if (Gutil.isBlank(val_precio_string)) {
                            // A blank price zeroes the TOTAL column, not the price cell. The local
                            // string is then treated as 0.0 and prices are recalculated.
                            model.setValueAt(0.0, row, COLUM_TOTAL);
                            val_precio_string = "0.0";
                        }
                        if (NumberPoints(val_precio_string) <= 1) {
                            if (Gutil.isNumber(val_precio_string)) {
                                CalcularPrecios(row);
                            } else {
                                JOptionPane.showMessageDialog(rootPane, "Ingrese correctamente el precio", "Aviso", 0);
                                model.setValueAt("0.00", row, COLUM_PRECIO);
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, column, false, false);
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Multiples puntos", "Aviso", 0);
                            model.setValueAt("0.00", row, COLUM_PRECIO);
                            ScrollDetalle.requestFocus();
                            tblGridDetalle.requestFocus();
                            tblGridDetalle.changeSelection(row, column, false, false);
                        }
                    }

                    if (column == COLUM_LP) {
                        int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                        // Any list number up to 5 is passed on, including 0 and negatives. A
                        // non-numeric value throws NumberFormatException.
                        if (lista <= 5)//lista precios 
                        {
                            EditarPrecios(lista);
                        }
                    }
                    if (column == COLUM_UND) {//ver unimedvnta
                        String unidad = model.getValueAt(row, COLUM_UND).toString();
                        // Typing a single "." in the unit cell opens the sale-unit picker instead
                        // of being stored as a unit name.
                        if (unidad.equalsIgnoreCase(".")) {
                            ViewUniMed(row);
                        }
                    }
                    if (column == COLUM_ICBPER) {
                        // This sets the frame's op_det field to 8. It stays 8 after this edit,
                        // which disables the quantity, total, discount and price branches until
                        // something else changes it.
                        op_det = 8;
                        boolean icbper = Boolean.valueOf(model.getValueAt(row, COLUM_ICBPER).toString());
                        if (icbper == true) {
                            // A checked bag-tax flag stores a fixed 0.10 per row, and an unchecked
                            // one stores 0.00. Prices are then recalculated so totals include it.
                            model.setValueAt("0.10", row, COLUM_IMP_ICBPER);
                        } else {
                            model.setValueAt("0.00", row, COLUM_IMP_ICBPER);
                        }
                        CalcularPrecios(row);

                    }
                }
            }
        });
    }

    /**
     * Returns true when the selected voucher id appears in the user's comma-separated list of
     * voucher types that do not deduct stock. For example, with "3,7" and voucher 7 the result is
     * true.
     */
    boolean noDsctaSctok() {
        // The combo's selected value must parse as an int, or NumberFormatException is thrown.
        int id_comprobante = Integer.valueOf(cboComprobante.getSelectedValue().toString());
        // An empty list means every voucher type deducts stock. Entries must be plain integers
        // with no spaces, because " 7" fails to parse.
        if (ListUsuario.getComprobantes_no_dscta_stock().length() > 0) {
            String[] item_comprobante = ListUsuario.getComprobantes_no_dscta_stock().split(",");
            for (String item_comprobante1 : item_comprobante) {
                System.err.println("item_comprobante1:" + item_comprobante1);
                if (Integer.valueOf(item_comprobante1) == id_comprobante) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens a modal picker of sale units for the row's product. Returning with op == 1 copies the
     * chosen unit into the row.
     */
    private void ViewUniMed(int row) {
        ArrayList data = new ArrayList();
        data.add(tblGridDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.setVisible(true);
        if (f.op == 1) {
            // The picker result is read by position: 0 is the unit id, which goes to both unit-id
            // columns; 1 is the name; 2 is the unit value; 3 is the price.
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDAD);
            ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
            ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
            // Each of these setValueAt calls fires tableChanged. Writing the UND column with a
            // real name does not reopen the picker, because only "." does.
            ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            // Focus moves to the quantity column of the same row so the amount can be typed next.
            tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD,
                    COLUM_CANTIDAD);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(row, row);

        }
    }
}
