package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Security.LUsuario;
import Utils.Gdinero;
import java.math.BigDecimal;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.ModelClass;

import util.Gutil;

public class frmNewVentaRapida extends JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private ModelClass ModelStock;
    /**
     * Each index is the previous one plus one, so the constants must follow the same order as the
     * addColumn calls in CabDetalle. Inserting a column in one place and not the other shifts
     * every later index.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;
    private static int COLUM_SUBTOTAL = COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = COLUM_PORCENTIGV + 1;
    /**
     * Hidden control column; in the model it sits after impbruto and before ctral_stock.
     */
    private static int COLUM_CANTIDAD_EDITA = COLUM_IMPBRUTO + 1;    //ctrl: si se esta usando el codigo para editar la cantidad ,
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1;    //ctrl: si se esta usando el codigo para controlar el stock,0:no usado,1:usado
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;    //Suma del costo acumulado del almacen
    private static int COLUM_ESTADO = COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = COLUM_VALUNIDAD + 1;
    private static int COLUM_IMPIGV = COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1;
    private static int COLUM_OP = COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = COLUM_TOTSINPERCEP + 1;
    private Gdinero Gdn;
    private int op_det;
    private JTable tblGridDetalle;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    private JCheckBox chkAfectoIgv;
    private JComboBox cmbVendedor;
    private JTable tblGridAlmacen;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    /**
     * Replaces the seller combo model with the one LUsuario builds, dropping any earlier
     * selection.
     */
    private void CargarVendedor() {

        cboVendedor = LUsuario.cboUssVendedor();
        cmbVendedor.setModel(cboVendedor);

    }

    /**
     * Builds the detail grid. Column order here defines the COLUM_* indices, so keep both in step.
     */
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
        ModelDetalle.addColumn("+");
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
        ModelDetalle.addColumn("imp.dscto");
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

        // Only the Codigo (1) and Alm (2) columns are marked editable through ModelClass.
        ModelDetalle.setEditable(1);
        ModelDetalle.setEditable(2);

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
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(30);


        // The renderer gets the estado column index so it can colour each row by its state value.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));

        // Columns in this list only carry data for the calculations and totals. They stay in the
        // model and are only hidden from view. COLUM_AGREGA appears twice, which hides the same
        // column twice.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_UNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN,
                    COLUM_ESTADO, COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_OP, COLUM_IDOLD, COLUM_IDUNIDADVENTA,
                    COLUM_VALUNIDADVENTA, COLUM_IDPRODUCTO, COLUM_DESCALTERNA, COLUM_AGREGA, COLUM_ANCHO, COLUM_LARGO, COLUM_AGREGA,
                    COLUM_GESTIONASERIES, COLUM_TOTSINPERCEP, COLUM_PRESINPERCEP});

    }

    /**
     * Builds the per-warehouse stock grid with fixed column positions 0 to 8.
     */
    private void CabStock() {

        ModelStock = new ModelClass();
        ModelStock.addColumn("Id");
        ModelStock.addColumn("Almacen");
        ModelStock.addColumn("Unid");
        ModelStock.addColumn("Stock");
        ModelStock.addColumn("Transito");
        ModelStock.addColumn("Comprometido");
        ModelStock.addColumn("Reparto");
        ModelStock.addColumn("id_Estado");
        ModelStock.addColumn("Convertir");

        tblGridAlmacen.setModel(ModelStock);
        tblGridAlmacen.getColumnModel().getColumn(0).setPreferredWidth(20);
        tblGridAlmacen.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGridAlmacen.getColumnModel().getColumn(2).setPreferredWidth(40);
        tblGridAlmacen.getColumnModel().getColumn(3).setPreferredWidth(50);

        //COLUMNAS A OCULTAR
        Gutil.setOcultarColumnasJTable(tblGridAlmacen, new int[]{4, 5, 6, 7});

        //COLOS DE LAS TABLAS SEGUN EL ESTADO
        tblGridAlmacen.setDefaultRenderer(Object.class, new RenderTelefono(7));

    }

    /**
     * Recomputes every detail row and then the header totals. op_det picks the direction: 1 and 5
     * work from quantity and price, 3 works back from the total to the price.
     */
    private void CalcularPrecios() {

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;

            // toString() on a null cell would throw here, so every row must hold values, even
            // empty strings, in these columns.
            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();

            // Blank cells are written back as 0.00 so the parses below never see an empty string.
            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0.00, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }

            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0.00, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }

            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0.00, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }


            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();

            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0.00, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            // A fresh Gdinero for each row, so values set for an earlier row never carry over.
            Gdn = new Gdinero();

            // 3 means no IGV and 5 means IGV applies; the checkbox decides which rate is written
            // into the row.
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {
                idOperacion = 5;
            }

            //Calculando los totales desde el precio, con la percepcion antes del total
            if (op_det == 1) {

                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(this.PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

                // With a single row, the perception rate is only set when the quantity is above 1.
                // Otherwise the Gdinero keeps whatever rate it has by default.
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);

                // The total is parsed back from Gdinero's result so the subtotal and IGV are split
                // from that same total.
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);

                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);

            }

            //Calculando los totales desde el precio
            if (op_det == 5) {

                System.err.println("Canculando totales desde precios");

                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(this.PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);

                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);

                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);


            }

            //Calculando los precios desde el total
            if (op_det == 3) {

                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }

                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(this.PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));

                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
                // The price is stored formatted and then read back, so the rounded, displayed
                // price is what feeds the gross amount below.
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);

                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);


                Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);

            }

        }
        // The header fields are only refreshed here, after every row is recomputed.
        calcularTotales();
    }

    //==================Calcula lo TOTALES de la cabecera=================
    private void calcularTotales() {

        double valor_subtotal = 0.00;    //Suma
        double val_igv = 0.00;    //Suma
        double val_total = 0.00;    //Suma
        double val_bruto = 0.00;    //Suma
        double val_dcsto = 0.00;    //Suma
        double val_percep = 0.00;    //Suma
        double imp_total_r = 0.00;    //Suma
        double round = 0.00;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {

            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null && ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().length() > 0) {

                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {

                    valor_subtotal += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    // The header total starts from the totals without perception, and val_bruto
                    // uses that same column.
                    val_total += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_dcsto += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));

                    val_percep += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));

                    imp_total_r += Double.parseDouble(this.format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));

                }
            }
        }

        Gdn = new Gdinero();
        // The rounding gap is the sum of the displayed row totals minus the sum without
        // perception. Adding it back makes the header total equal to the row totals. Example: rows
        // totalling 100.50 with 99.00 without perception give round = 1.50, and the header shows
        // 100.50.
        round = imp_total_r - val_total;
        txtTotal.setText(this.format.FormatMoney(String.valueOf(val_total + round)));
        // The total is read back from the formatted text, so the subtotal and IGV come from the
        // displayed figure.
        Gdn.setValtotal(Double.valueOf(this.format.QuitarFormatNumer(this.txtTotal.getText())));
        // The split into sale value and IGV here always uses 18.00, whatever the checkbox or
        // PORCENT_IGV hold.
        Gdn.setPorcent_igv(Double.valueOf("18.00"));
        txtSubTotal.setText(this.format.FormatMoney(this.Gdn.getValorVenta()));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(this.format.FormatMoney(this.Gdn.getValIgv()));
        txtImporteBruto.setText(this.format.FormatMoney(String.valueOf(val_bruto)));
        txtTotdscto.setText(this.format.FormatMoney(String.valueOf(val_dcsto)));
        // Perception is rounded to 2 decimals before display.
        txtImpPercepcion.setText(this.format.FormatMoney(String.valueOf(this.Gdn.redondear(val_percep, 2))));

        // Net to pay is built from the two displayed amounts using BigDecimal, so it equals what
        // the user sees added together. Example: 100.50 + 2.01 = 102.51.
        BigDecimal neto = new BigDecimal(this.format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(this.format.QuitarFormatNumer(txtImpPercepcion.getText())));
        txtImpPagar.setText(this.format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2))));

    }

}
