package vista.gui.ventas;
import Components.RTable;
import TableModel.ListTableModel;
import Utils.Gdinero;
import java.math.BigDecimal;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmNewFacturaciondirecta extends JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private final JTable tblGridProducto;

    // indices de columnas del detalle, encadenados a partir de las columnas base
    private static int COLUM_CODIGO = frmNewFacturaciondirecta.COLUM_SELECT + 1;
    private static int COLUM_CANTIDAD = frmNewFacturaciondirecta.COLUM_UND + 1;
    private static int COLUM_PRECIO = frmNewFacturaciondirecta.COLUM_LP + 1;
    private static int COLUM_IMPDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_IMPDSCTO + 1;
    private static int COLUM_SUBTOTAL = frmNewFacturaciondirecta.COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = COLUM_PORCENTIGV + 1;
    private static int COLUM_ESTADO = frmNewFacturaciondirecta.COLUM_COSTOALMACEN + 1;
    private static int COLUM_IMPIGV = frmNewFacturaciondirecta.COLUM_VALMIN + 1;
    private static int COLUM_IMPPERCEPCION = frmNewFacturaciondirecta.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    private static int COLUM_IMP_ICBPER = frmNewFacturaciondirecta.COLUM_ICBPER + 1;

    
    private IdSistema IdS;
    private Gdinero Gdn;
    private int op_det;
    private final RTable tblGridDetalle;
    private String PORCENT_IGV;
    private LogProducto LogProd;
    private ListTableModel __tblStockAlmacen;
    private JScrollPane ScrollDetalle;
    private JCheckBox chkAfectoIgv;
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    private void calcularTotales() {

        double valor_subtotal = 0.00d;
        double val_igv = 0.00d;
        double val_total = 0.00d;
        double val_bruto = 0.00d;
        double val_dcsto = 0.00d;
        double val_percep = 0.00d;
        double imp_total_r = 0.00d;
        double round = 0.00d;
        double imp_icbper = 0.0d;
        // Only rows with a non-empty code and estado 1 count toward the totals. A non-numeric
        // estado throws NumberFormatException and stops the whole recalculation.
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null && ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().length() > 0) {
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    imp_total_r = imp_total_r + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                    // The ICBPER amount is quantity times the unit ICBPER in each row. For
                    // example, 3 units at 0.50 give 1.50.
                    imp_icbper = imp_icbper + (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()))
                    *Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMP_ICBPER).toString())));
                }
            }
        }

        Gdn = new Gdinero();
        // round is the gap between the sum of row totals and the sum of totals without perception.
        // Adding it back makes the displayed total equal the summed row totals. For example, rows
        // totalling 118.00 with totsinpercep summing to 117.99 give round 0.01, so 118.00 is shown
        // before ICBPER is added.
        round = imp_total_r - val_total;
        txtTotal.setText(format.FormatMoney(String.valueOf((val_total + round) + imp_icbper)));
        // ICBPER is taken back out here, so the sale value and IGV are derived from the total
        // without the bag tax.
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) -imp_icbper);

        // With IGV unchecked the rate is 0, so the whole total is reported as sale value and IGV
        // shows 0.
        if (!chkAfectoIgv.isSelected()) {// estoy no afecto de igv
            Gdn.setPorcent_igv(0.00d);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }

        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        txtICBPER.setText(format.FormatMoney(String.valueOf(imp_icbper)));
        
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        // Perception is rounded to 2 decimals before display. The amount to pay below is built
        // from this displayed value.
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));

        // BigDecimal is built from the displayed texts, so the amount to pay adds exactly the
        // shown total and the shown perception.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        txtImpPagar.setText(format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2))));
    }

    /**
     * Recalculates every detail row according to op_det, then refreshes the form totals. Modes 1
     * and 5 derive amounts from quantity and price. Mode 3 derives quantity from total and price.
     */
    private void CalcularPreciosEstacion() {

        String cantidadString = null,
                PrecioString = null,
                porcenDscto = null,
                ValueIgv = null,
                ValueTotal = null;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();

            // Empty cells are written back as 0.0 in the model and in the local string. Later
            // parsing of these columns then never sees an empty text.
            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0.0d, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }

            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0.0d, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }

            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0.0d, i, COLUM_IMPDSCTO);
                porcenDscto = "0.0";
            }

            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();

            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0.0d, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            // A new Gdinero for each row keeps no values carried over from the previous row.
            Gdn = new Gdinero();
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {// afecto de igv
                idOperacion = 5;
            }

            // The IGV rate column is set from the checkbox before it is read back into Gdn.
            // Toggling the checkbox therefore takes effect on the next recalculation.
            if (op_det == 1) {
                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));

                // The row total must be stored and fed back as valtotal before subtotal, IGV and
                // perception are computed, since those values derive from it.
                ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                // The perception percent is parsed without removing formatting, so this column
                // must hold a plain number.
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }

            if (op_det == 5) {
                System.err.println("Canculando totales desde precios");

                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));

                ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);

                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);

                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }

            if (op_det == 3) {// la cantidad se calcula a partir del total y el precio
                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                // Price, rate and total are loaded first because the quantity is obtained from
                // them.
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));

                System.err.println("*****: " + Gdn.getPrecio());
                System.err.println("Total : " + Gdn.resValcantidad());

                // The computed quantity is written to the model and read back from it, so the
                // later amounts use the same value the grid shows.
                ModelDetalle.setValueAt(Gdn.resValcantidad(), i, COLUM_CANTIDAD);
                Gdn.setCantida(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);

                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
        }

        calcularTotalesEstacion();
    }

    /**
     * Totals variant used after the per-row recalculation. Unlike calcularTotales, it adds no
     * rounding difference and no ICBPER.
     */
    private void calcularTotalesEstacion() {

        double valor_subtotal = 0.00d;
        double val_igv = 0.00d;
        double val_total = 0.00d;
        double val_bruto = 0.00d;
        double val_dcsto = 0.00d;
        double val_percep = 0.00d;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            // Only a null code skips a row here, so a row with an empty code and estado 1 is still
            // summed.
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                System.err.println("Columna estado :" + COLUM_ESTADO);
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    // In this variant the gross amount is summed from the totals without
                    // perception.
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                }
            }
        }

        Gdn = new Gdinero();

        txtTotal.setText(format.FormatMoney(String.valueOf(val_total)));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));

        if (!chkAfectoIgv.isSelected()) {// estoy no afecto de igv
            Gdn.setPorcent_igv(0.00d);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }

        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));

        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));

        // The amount to pay is the shown total plus the rounded perception, displayed from the
        // BigDecimal text with no further rounding.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));

        txtImpPagar.setText(format.FormatMoney(neto.toString()));
    }

    /**
     * Commits any cell edit pending in the product grid, then moves focus to the quantity column
     * of the detail grid. Without stopCellEditing, the typed value would stay in the editor and
     * not reach the model.
     */
    private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0 && tblGridProducto.isEditing()) {
            TableCellEditor cellEditor = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(), tblGridProducto.getEditingColumn());
            cellEditor.stopCellEditing();
        }

        ScrollDetalle.requestFocus();
        ScrollDetalle.requestFocusInWindow();
        tblGridDetalle.requestFocusInWindow();
        tblGridDetalle.requestFocus();
        tblGridDetalle.setColumnSelectionInterval(COLUM_CANTIDAD, COLUM_CANTIDAD);
        int rowToSelect = tblGridDetalle.getRowCount() - 1;
        // The last row is selected only when the grid has at least three rows.
        if (rowToSelect > 1) {
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        }
    }

    /**
     * Returns the stock of a product in a warehouse as unformatted text, or "0" when no stock row
     * exists.
     */
    private String stock(int idalm, String codigo) {
        String val_stokc = "0";

        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        // se duplican las comillas simples para no romper el literal SQL
        String codigoSql = codigo == null ? null : codigo.replace("'", "''");
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + codigoSql + "'");
        __tblStockAlmacen = LogProd.listarStock(IdS);

        if (__tblStockAlmacen.getRowCount() > 0) {
            // Only the first row is used, and column 2 holds the available stock.
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 2).toString());
            val_stokc = Stock_dis;
        }

        return val_stokc;
    }

    /**
     * Returns the stock for an order of the given quantity and unit, taken from column 3 of the
     * first result row, or "0" when there is no result.
     */
    String stock(int idalm, String Id_producto, int id_unidad, BigDecimal cantidad) {
        IdProducto IdPr = new IdProducto();
        LogProducto LogPr = new LogProducto(format.paramsDatabase());
        IdPr.setId_producto(Id_producto);
        IdPr.setId_unimed(id_unidad);
        IdPr.setId_almacen(idalm);
        IdPr.setCantidad(cantidad);
        String stock = "0";
        ListTableModel data = LogPr.stock_pedido(IdPr);

        if (data.getRowCount() > 0) {
            stock = data.getValueAt(0, 3).toString();
        }

        return stock;
    }

}
