package vista.gui.compras;

import Almacen.EInventario;
import Components.RTable;

import Security.EUssAlmacen;
import Security.EUsuario;
import Security.LUssAlmacen;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;
import java.awt.Color;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.json.JSONArray;
import org.json.JSONObject;
import sistema.ModelClass;
import util.Gutil;
import vista.gui.listados.frmListarAlmacen;

public class frmNewCompra extends JFrame {

    private ModelClass ModelDetalle; // Modelo de detalle
    private int item = 1;
    private RTable tblGridDetalle;
    private Gdinero x = new Gdinero();
    private ArrayList dat; // arreglo
    Gutil format = new Gutil();
    private boolean modifico = false;
    private ModelClass ModelDoc;
    // Variable de información del inventario
    private EInventario ListInventario;
    // Variable de información del usuario
    private EUsuario ListUsuario;
    // Id del responsable de la compra
    private String Id_responsable = "";
    public static ModelClass ModelSeries;
    private boolean detalleConforme;
    private JButton btnGrabar;
    private JLabel lblFechaIngAlmacen;
    private JLabel lblTablaDetalle;
    private JRadioButton rbPeso;
    private JTextField txtDiasCredito;
    private JTextField txtDocProveedor;
    private JTextField txtFactor;
    private JDateChooser txtFecIngAlmacen;
    private JDateChooser txtFechaCompra;
    private JTextField txtIdVendedor;
    private JTextField txtMontoFlete;
    private JTextField txtNombre;
    private JTextField txtNumCompra;
    private JTextField txtNumero;
    private JTextField txtPeso;
    private JTextField txtPorcentigv;
    private JTextField txtSerie;
    private JTextField txtTipoCambio;
    private JTextField txtTotal;
    private JTextField txtTotalCompra;

    /**
     * Returns the warehouse flagged as default among the user's warehouses for the current branch;
     * if none is flagged, the last one in the filtered list wins, and -1 if the user has no
     * warehouse in this branch.
     */
    public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {
                boolean returnValue = false;

                //Agregando criterios de filtro 
                returnValue = o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());

                return returnValue;
            }
        });
        for (EUssAlmacen o : search) {
            System.err.println("Predeterminado :: " + o.isPredeterminado());
            // The loop stops at the first default entry; without one it keeps overwriting, so list
            // order decides the result.
            if (o.isPredeterminado()) {
                id_almacen = o.getId_Almacen();
                break;
            } else {
                id_almacen = o.getId_Almacen();
            }
        }
        return id_almacen;
    }

    /**
     * opcion 1 adds a blank placeholder row; any other value needs a non-null dat array with at
     * least 20 elements and copies the product from it.
     */
    private void AgregandoLineas(int opcion, String[] dat) {
        if (!lblTablaDetalle.getText().equalsIgnoreCase("")) {
            lblTablaDetalle.setText("");
        }
        if (opcion == 1) {
            // The column order of this row must match ModelDetalle, which other methods read by
            // index: 1 warehouse, 5 weight, 6 quantity, 9 amount, 10 sale value, 11 discount, 15
            // price, 16 factor, 17 final cost, 29 inventory id.
            ModelDetalle.addRow(new Object[]{"", DefaultALmacen(),
                "-", "Descripcion del producto ...", "Unid/Med", "0.00", "0.00", txtPorcentigv.getText(), "0.00",
                format.FormatMoney("0.00"), "0.00", "0.00", "0.00", "+", "0.00", "0.00", "0.00", "0.00", "0.00", "1", "1", "1", item, "0.00",
                "0.00", true, "1", "1", "", ListInventario.getId_inventario(),
                "01/01/2001", "", "1", "0",
                "0", false, false});
            // item numbers each new row and only grows, so deleted rows leave gaps rather than
            // being renumbered.
            item++;
            // Seleccionando la celda del producto
            tblGridDetalle.setColumnSelectionInterval(0, 0);
            // The new row is always last, so getRowCount() - 1 selects it; this assumes the table
            // view is not sorted differently from the model.
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        } else if (dat != null) {
            // Element 24 is either "-" (no purchase history, cost stays 0.00) or a JSON array;
            // only the "costo" of its first object is used, and an empty array also leaves cost at
            // 0.00.
            String _c = dat[24].trim();
            System.err.println("compras : " + _c);
            BigDecimal _costo = new BigDecimal("0.00");
            String _utilidad = "";
            if (!_c.equalsIgnoreCase("-")) {
                JSONArray c = new JSONArray(_c);
                if (c.length() > 0) {
                    JSONObject obj = c.getJSONObject(0);
                    _costo = obj.getBigDecimal("costo");
                    _utilidad = "";
                }
            }
            ModelDetalle.addRow(new Object[]{
                dat[0].trim(),
                DefaultALmacen(),
                "-",
                dat[1].trim(),
                "Unid/Med",
                "0.00",
                "0.00",
                txtPorcentigv.getText(),
                _costo,
                format.FormatMoney("0.00"),
                "0.00",
                "0.00",
                "0.00",
                "+",
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                "1",
                dat[3].trim(),
                dat[4].trim(),
                item,
                "0.00",
                "0.00",
                true,
                "1",
                "1",
                "",
                ListInventario.getId_inventario(),
                "01/01/2001",
                "",
                "1",
                "0",
                "0",
                dat[18].trim(),
                dat[19].trim()
            });
            item++;
            // Listando los precios
            ListarPrecios(dat[0].trim(), tblGridDetalle.getRowCount() - 1);
            // Seleccionando la celda del producto
            tblGridDetalle.setColumnSelectionInterval(0, 0);

            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        }

    }

    /**
     * Opens a modal warehouse picker for the row; the values are written only if the dialog
     * returned a selection, otherwise the row is left unchanged.
     */
    private void AgregarAlmacen(int row) {
        ArrayList data = new ArrayList();
        data.add(ModelDetalle.getValueAt(row, 0));
        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0) {
            // The chosen warehouse id goes into both column 1 and column 19.
            ModelDetalle.setValueAt(f.data.get(0), row, 1);
            ModelDetalle.setValueAt(f.data.get(0), row, 19);
            ModelDetalle.setValueAt(ListInventario.getId_inventario(), row, 29);
        }
    }

    /**
     * Computes the freight amount from the entered factor: factor times total weight in weight
     * mode, or factor times the overall total otherwise. Example: factor 0.05 and total 1200.00
     * give freight 60.0.
     */
    void calculoFlete() {
        String monto_factor_String = null;
        monto_factor_String = txtFactor.getText().trim();
        if (Gutil.isBlank(monto_factor_String)) {
            monto_factor_String = "0.00";
        }
        String PesoTotal_String = null;
        PesoTotal_String = txtPeso.getText().trim();
        if (Gutil.isBlank(PesoTotal_String)) {
            PesoTotal_String = "0.00";
        }
        String TotalGral_String = null;
        TotalGral_String = txtTotal.getText().trim();
        if (Gutil.isBlank(TotalGral_String)) {
            TotalGral_String = "0.00";
        }

        double monto_factor = Double.parseDouble(monto_factor_String); // Factor ingresado
        double pesoTotal = Double.parseDouble(format.QuitarFormatNumer(PesoTotal_String));
        double totalGral = Double.parseDouble(format.QuitarFormatNumer(TotalGral_String));

        // A zero or blank factor leaves the freight untouched and just moves focus to Save.
        if (monto_factor == 0) {
            btnGrabar.requestFocus();
            return;
        }

        if (rbPeso.isSelected()) {
            // In weight mode with no total weight, it falls back to the overall total as the base.
            if (pesoTotal == 0) {
                txtMontoFlete.setText(String.valueOf(x.redondear((monto_factor * totalGral), 2)));
            } else {
                txtMontoFlete.setText(String.valueOf(x.redondear((monto_factor * pesoTotal), 2)));
            }
        } else {
            txtMontoFlete.setText(String.valueOf(x.redondear((monto_factor * totalGral), 2)));
        }
        // Normaliza las celdas vacías del detalle y valida sus valores numéricos
        double costoFinal = 0;
        // Blank cells in columns 5, 6, 10, 11 and 15 are rewritten as 0.0 so later parsing does
        // not fail; the parsed values are not used further here.
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            costoFinal = 0;
            String val_peso_String = null;
            val_peso_String = ModelDetalle.getValueAt(i, 5).toString();
            if (Gutil.isBlank(val_peso_String)) {
                ModelDetalle.setValueAt(0.0, i, 5);
                val_peso_String = "0.00";
            }

            String val_venta_string = null;
            val_venta_string = ModelDetalle.getValueAt(i, 10).toString();
            if (Gutil.isBlank(val_venta_string)) {
                ModelDetalle.setValueAt(0.0, i, 10);
                val_venta_string = "0.00";
            }

            String val_canti_String = null;
            val_canti_String = ModelDetalle.getValueAt(i, 6).toString();
            if (Gutil.isBlank(val_canti_String)) {
                ModelDetalle.setValueAt(0.0, i, 6);
                val_canti_String = "0.00";
            }
            String val_dscto_String = null;
            val_dscto_String = ModelDetalle.getValueAt(i, 11).toString();
            if (Gutil.isBlank(val_dscto_String)) {
                ModelDetalle.setValueAt(0.0, i, 11);
                val_dscto_String = "0.00";
            }

            String val_precio_String = null;
            val_precio_String = ModelDetalle.getValueAt(i, 15).toString();
            if (Gutil.isBlank(val_precio_String)) {
                ModelDetalle.setValueAt(0.0, i, 15);
                val_precio_String = "0.00";
            }

            double precio = Double.parseDouble(val_precio_String);
            double peso = Double.parseDouble(val_peso_String);
            double cantidad = Double.parseDouble(format.QuitarFormatNumer(val_venta_string));
            double valor_cantidad = Double.parseDouble(val_canti_String);
            double valor_Dscto = Double.parseDouble(val_dscto_String);
        }
    }

    /**
     * Computes the factor from the entered freight and then applies it to every row's final cost.
     */
    void calculoFactor() {
        String monto_flete_String = null;
        monto_flete_String = txtMontoFlete.getText().trim();
        if (Gutil.isBlank(monto_flete_String)) {
            monto_flete_String = "0.00";
        }
        String PesoTotal_String = null;
        PesoTotal_String = txtPeso.getText().trim();
        if (Gutil.isBlank(PesoTotal_String)) {
            PesoTotal_String = "0.00";
        }
        String TotalGral_String = null;
        TotalGral_String = txtTotal.getText().trim();
        if (Gutil.isBlank(TotalGral_String)) {
            TotalGral_String = "0.00";
        }

        // Sumatorias
        double tot_peso = 0.0, tot_cantidad = 0.0;
        double cantidad = 0, tot_kilos = 0, factor = 0, total_peso = 0, importe = 0;

        // Obtener total de cantidades
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // The totals of quantity, weight and amount (column 9) run over all rows; total_peso
            // multiplies the running sums, not each row's quantity times weight.
            cantidad = cantidad + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 6).toString()));
            tot_kilos = tot_kilos + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 5).toString()));
            importe = importe + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 9).toString()));
            // Multiplicamos los kilos cantidades
            total_peso = cantidad * tot_kilos;
            System.out.println(" Peso" + cantidad + "*" + tot_kilos + "=" + total_peso);
        }

        double monto_flete = Double.parseDouble(monto_flete_String); // FLETE ingresado
        double pesoTotal = Double.parseDouble(format.QuitarFormatNumer(PesoTotal_String));
        double totalGral = Double.parseDouble(format.QuitarFormatNumer(TotalGral_String));

        // Zero or blank freight skips both the factor and the final-cost update.
        if (monto_flete == 0) {
            btnGrabar.requestFocus();
            return;
        }

        if (rbPeso.isSelected()) {
            if (pesoTotal == 0) {
                // The overall total is only checked for zero, but the divisor is the summed row
                // amount. If that sum is 0, the division gives Infinity or NaN.
                if (totalGral == 0) {
                    txtFactor.setText("0.00");
                } else {
                    System.err.println("Factor : " + (monto_flete / cantidad));
                    // Factor = freight / summed amount, rounded to 4 places. Example: freight 60
                    // over amount 1200 gives 0.05.
                    txtFactor.setText(String.valueOf(x.redondear((monto_flete / importe), 4)));
                }
            } else {
                txtFactor.setText(String.valueOf(x.redondear((monto_flete / importe), 4)));
            }
        } else {
            if (totalGral == 0) {
                txtFactor.setText("0.00");
            } else {
                txtFactor.setText(String.valueOf(x.redondear((monto_flete / cantidad), 4)));
                // This second assignment overrides the one above, so the factor shown is always
                // freight / amount.
                txtFactor.setText(String.valueOf(x.redondear((monto_flete / importe), 4)));
            }
        }
        // set Costo FInal
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            double costoFinal = 0;
            String val_peso_String = null;
            val_peso_String = ModelDetalle.getValueAt(i, 5).toString();
            if (Gutil.isBlank(val_peso_String)) {
                ModelDetalle.setValueAt(0.0, i, 5);
                val_peso_String = "0.00";
            }

            String val_venta_string = null;
            val_venta_string = ModelDetalle.getValueAt(i, 10).toString();
            if (Gutil.isBlank(val_venta_string)) {
                ModelDetalle.setValueAt(0.0, i, 10);
                val_venta_string = "0.00";
            }

            String val_canti_String = null;
            val_canti_String = ModelDetalle.getValueAt(i, 6).toString();
            if (Gutil.isBlank(val_canti_String)) {
                ModelDetalle.setValueAt(0.0, i, 6);
                val_canti_String = "0.00";
            }
            String val_dscto_String = null;
            val_dscto_String = ModelDetalle.getValueAt(i, 11).toString();
            if (Gutil.isBlank(val_dscto_String)) {
                ModelDetalle.setValueAt(0.0, i, 11);
                val_dscto_String = "0.00";
            }

            String val_precio_String = null;
            val_precio_String = ModelDetalle.getValueAt(i, 15).toString();
            if (Gutil.isBlank(val_precio_String)) {
                ModelDetalle.setValueAt(0.0, i, 15);
                val_precio_String = "0.00";
            }

            double precio = Double.parseDouble(val_precio_String);
            double peso = Double.parseDouble(format.QuitarFormatNumer(val_peso_String));
            double cantidad1 = Double.parseDouble(format.QuitarFormatNumer(val_venta_string));
            double valor_cantidad = Double.parseDouble(val_canti_String);
            double valor_Dscto = Double.parseDouble(val_dscto_String);

            // The factor is read back from the text field, so it must already hold a plain number;
            // "0.00" from the zero branches yields unchanged costs.
            double monto_factor = Double.parseDouble(txtFactor.getText());
            // Final cost = price × (1 + factor). Example: price 10.00 with factor 0.05 gives 10.5.
            costoFinal = precio + (precio * monto_factor);

            ModelDetalle.setValueAt(txtFactor.getText(), i, 16);
            ModelDetalle.setValueAt(String.valueOf(x.redondear(costoFinal, 4)), i, 17);
            modifico = false;
            btnGrabar.requestFocus();
        }

    }

    /**
     * The order matters: the unit check comes first, then the header fields, then empty detail
     * rows are dropped before detalleConforme is checked, and the totals are compared last, before
     * saving.
     */
    private void Guardar() {
        if (!ValidateUnidad()) {
            return;
        }

        if (validar()) {
            // QuitarItemVacios is expected to set detalleConforme; the flag is read right after.
            QuitarItemVacios();

            if (!detalleConforme) {
                JOptionPane.showMessageDialog(
                        this,
                        "EN EL DETALLE DE LA COMPRA HAY CAMPOS NECESARIOS VACIOS  \n"
                        + "VERIFIQUE POR FAVOR !!!!! ",
                        "INFORMACIÓN DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
                lblTablaDetalle.setText(" VERIFIQUE POR FAVOR !!!!!");

                return;
            }
            // Validamos el monto de la compra 
            if (Double.parseDouble(format.QuitarFormatNumer(txtTotalCompra.getText())) != Double.parseDouble(format.QuitarFormatNumer(txtTotal.getText()))) {
                txtTotalCompra.setForeground(new Color(7, 7, 61));
                txtTotalCompra.setBackground(new Color(255, 159, 159));
                JOptionPane.showMessageDialog(this,
                        "MONTO DE LA COMPRA INGRESADO NO COINCIDE CON TOTAL DE COMPRA CALCULADO \n"
                        + "VERIFIQUE EL MONTO QUE HA INGRESADO POR FAVOR !!!!! ",
                        "INFORMACIÓN DEL SISTEMA", JOptionPane.INFORMATION_MESSAGE);
                txtTotalCompra.requestFocus();
                return;
            }
            grabarCompra();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Checks the required header fields and keeps going after a failure, so every problem is
     * flagged in one pass; it returns false if any check failed.
     */
    boolean validar() {
        boolean conforme = true;
        if (!Gutil.isNotBlank(txtNumCompra)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtNumero)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtSerie)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtTotalCompra)) {
            conforme = false;
        }
        if (Gutil.isBlank(txtNombre.getText())) {
            conforme = false;
            Gutil.PintarTxt(txtDocProveedor);
        } else {
            Gutil.PintarTxt(txtDocProveedor);
        }
        if (!Gutil.isNotBlank(txtMontoFlete)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtFactor)) {
            conforme = false;
        }
        if (!Gutil.isNotBlank(txtDiasCredito)) {
            conforme = false;
            Gutil.PintarTxtRed(txtDocProveedor);
        }
        if (!Gutil.isNotBlank(txtTipoCambio)) {
            conforme = false;
            Gutil.PintarTxtRed(txtTipoCambio);
        }
        // Validamos que la tabla tenga datos
        if (tblGridDetalle.getRowCount() <= 0) {
            conforme = false;
            lblTablaDetalle.setText(" **** Agregue Productos al detalle **** ");
        } else {
            lblTablaDetalle.setText("");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // The formatted value is unused; formatting a null date throws NullPointerException,
            // and that is how a missing purchase date is detected.
            String fecha = sdf.format(txtFechaCompra.getDate());
        } catch (NullPointerException ex) {
            // No hay selección de fecha
            conforme = false;
        }
        // A null responsible id shows the notice, but the length check below would then throw
        // NullPointerException; an empty string shows the same notice through that check.
        if (Id_responsable == null) {
            conforme = false;
            JOptionPane.showMessageDialog(this, "Seleccione el responsable de la compra", "Aviso", 0);
            txtIdVendedor.requestFocus();
        }
        if (Id_responsable.length() == 0) {
            conforme = false;
            JOptionPane.showMessageDialog(this, "Seleccione el responsable de la compra", "Aviso", 0);
        }

        try {
            // The warehouse entry date uses the same null-date trick; the label shows "*" while it
            // is missing.
            String fecha = sdf.format(txtFecIngAlmacen.getDate());
            lblFechaIngAlmacen.setText("");
        } catch (NullPointerException ex) {
            // No hay selección de fecha
            conforme = false;
            lblFechaIngAlmacen.setText("*");
        }

        return conforme;
    }

    /**
     * The loop has no effect, so this always returns 0.
     */
    private int ValidadUnidadMedida() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, 4).toString().equalsIgnoreCase("Unid/Med")) {
            }
        }
        return 0;
    }

    /**
     * Rebuilds ModelDoc from scratch; the column order must match the rows GetAllCabDocumentos
     * adds.
     */
    private void Cabecera_Docs() {
        ModelDoc = new ModelClass();
        ModelDoc.addColumn("anio");
        ModelDoc.addColumn("idmes");
        ModelDoc.addColumn("idcompra");
        ModelDoc.addColumn("id_sucursal");
        ModelDoc.addColumn("op_inic");
        ModelDoc.addColumn("importe");
        ModelDoc.addColumn("id_creditocompra");
        ModelDoc.addColumn("op");
    }

    /**
     * ModelSeries is static, so every instance of this form shares it, and calling this method
     * replaces the shared model.
     */
    private void ModelSeries() {
        ModelSeries = new ModelClass();
        ModelSeries.addColumn("Index");
        ModelSeries.addColumn("Nro.Serie");
        ModelSeries.addColumn("Nro.Chasis");
        ModelSeries.addColumn("Año./Modelo");
        ModelSeries.addColumn("Año./Fabricación");
        ModelSeries.addColumn("Id_serie");
        ModelSeries.addColumn("Id_Producto");
        ModelSeries.addColumn("Id_unidad");
        ModelSeries.addColumn("Idestado");
        ModelSeries.addColumn("Idalmacen");
        ModelSeries.addColumn("op");
    }

    /**
     * Maps the source columns into ModelDoc: 3→anio, 4→idmes, 5→idcompra, branch fixed to 1,
     * 6→op_inic, 2→importe, 8→id_creditocompra, 7→op. Any earlier ModelDoc contents are discarded.
     */
    private void GetAllCabDocumentos(ModelClass model) {
        Cabecera_Docs();
        for (int i = 0; i < model.getRowCount(); i++) {
            ModelDoc.addRow(new Object[]{model.getValueAt(i, 3),
                model.getValueAt(i, 4),
                model.getValueAt(i, 5),
                1,
                model.getValueAt(i, 6),
                model.getValueAt(i, 2),
                model.getValueAt(i, 8),
                model.getValueAt(i, 7)});
        }
    }

}
