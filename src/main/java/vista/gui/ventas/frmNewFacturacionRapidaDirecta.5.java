package vista.gui.ventas;
import TableModel.ListTableModel;
import Utils.Gdinero;
import java.math.BigDecimal;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmNewFacturacionRapidaDirecta extends javax.swing.JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private final JTable tblGridProducto;
    /**
     * Each column index is one past another column, so inserting or moving a column shifts every
     * index that follows it in the chain.
     */
    private static int COLUM_CODIGO = frmNewFacturacionRapidaDirecta.COLUM_SELECT + 1;
    private static int COLUM_CANTIDAD = frmNewFacturacionRapidaDirecta.COLUM_UND + 1;
    private static int COLUM_PRECIO = frmNewFacturacionRapidaDirecta.COLUM_LP + 1;
    private static int COLUM_TOTAL = frmNewFacturacionRapidaDirecta.COLUM_PDSCTO + 1;
    private static int COLUM_SUBTOTAL = frmNewFacturacionRapidaDirecta.COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = frmNewFacturacionRapidaDirecta.COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = frmNewFacturacionRapidaDirecta.COLUM_PORCENTIGV + 1;
    private static int COLUM_ESTADO = frmNewFacturacionRapidaDirecta.COLUM_COSTOALMACEN + 1;
    private static int COLUM_IMPIGV = frmNewFacturacionRapidaDirecta.COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = frmNewFacturacionRapidaDirecta.COLUM_IMPIGV + 1;
    private static int COLUM_IMPPERCEPCION = frmNewFacturacionRapidaDirecta.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = frmNewFacturacionRapidaDirecta.COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = frmNewFacturacionRapidaDirecta.COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = frmNewFacturacionRapidaDirecta.COLUM_PRESINPERCEP + 1;
    private IdSistema IdS;
    private Gdinero Gdn;
    private int op_det;
    private String PORCENT_IGV;
    private LogProducto LogProd;
    private ListTableModel __tblStockAlmacen;
    private javax.swing.JCheckBox chkAfectoIgv;
    private javax.swing.JTextField txtImpPagar;
    private javax.swing.JTextField txtImpPercepcion;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtSubTotal;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotdscto;
    private javax.swing.JTextField txtvaligv;

    /**
     * Recomputes every detail row, then the footer totals. op_det picks the direction: 1 and 5
     * derive the total from quantity and price, 3 derives quantity from the entered total.
     */
    private void CalcularPreciosEstacion() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            String cantidadString = null, PrecioString = null, porcenDscto = null, ValueIgv = null, ValueTotal = null;
            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();
            // Empty cells are written back as 0.0 in the model as well as the local string, so
            // later reads of the same cell parse cleanly.
            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }
            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }
            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_IMPDSCTO);
                porcenDscto = "0.0";
            }
            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0.0, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }
            Gdn = new Gdinero();
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {
                idOperacion = 5;
            }
            // The IGV percent is written into the row first because the calculation below reads it
            // back from that cell. It is 0 when the item is not subject to IGV.
            if (op_det == 1) {
                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i,
                        COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.getResTotal(), i, COLUM_TOTAL);
                // The computed total is fed back in, so subtotal, IGV and gross amount are split
                // out of that total rather than computed independently.
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                // The perception percent must be set before resValPercepcion and the values
                // without perception are read.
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
                // Unlike mode 1, this percent is parsed without removing number formatting, so the
                // cell must already hold a plain number.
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
            if (op_det == 3) {
                // the quantity is derived from the entered total and the price
                if (!chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (chkAfectoIgv.isSelected()) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));

                // The entered total is the input here, and the price is set before it.
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
                System.err.println("*****: " + Gdn.getPrecio());
                System.err.println("Total : " + ModelDetalle.getValueAt(i, COLUM_TOTAL).toString());
                // Quantity is formatted to 4 decimals and read back, so the subtotal and IGV are
                // based on the quantity shown in the cell rather than the unrounded quotient.
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValcantidad(), 4), i, COLUM_CANTIDAD);
                Gdn.setCantida(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));

                // The gross amount cell ends up holding the row total, which replaces the value
                // computed just above.
                ModelDetalle.setValueAt(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);

            }
        }

        calcularTotalesEstacion();
    }

    /**
     * Only rows that have a code and a state of 1 count toward the footer.
     */
    private void calcularTotalesEstacion() {
        double valor_subtotal = 0;
        double val_igv = 0;
        double val_total = 0;
        double val_bruto = 0;
        double val_dcsto = 0;
        double val_percep = 0;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) {
                System.err.println("Columna estado :" + COLUM_ESTADO);

                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                    val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                }
            }
        }
        Gdn = new Gdinero();

        txtTotal.setText(format.FormatMoney(String.valueOf(val_total)));
        // The footer subtotal and IGV are split from the grand total, not summed per row, so they
        // can differ from the row sums by rounding.
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));
        if (!chkAfectoIgv.isSelected()) {
            Gdn.setPorcent_igv(0.00);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }
        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        // Perception is rounded to 2 decimals before display.
        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));
        // The net amount is added in BigDecimal from the displayed texts, so it matches the
        // figures shown. For example, 118.00 + 2.36 = 120.36.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));
        txtImpPagar.setText(format.FormatMoney(neto.toString()));

    }

    /**
     * Ends any in-progress cell edit so the typed value is committed to the model before it is
     * read.
     */
    private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0) {
            if (tblGridProducto.isEditing()) {
                TableCellEditor cellEditor = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(),
                        tblGridProducto.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    /**
     * Returns the available stock for the product in the given warehouse as an unformatted number
     * string. It returns "0" when there is no stock row.
     */
    private String stock(int idalm, String codigo) {
        String val_stokc = "0";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        // Single quotes in the code are doubled so the value stays inside the SQL string literal.
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + String.valueOf(codigo).replace("'", "''") + "'");
        __tblStockAlmacen = LogProd.listarStock(IdS);
        if (__tblStockAlmacen.getRowCount() > 0) {
            // Only the first row is used, and its third column holds the stock.
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 2).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }
}
