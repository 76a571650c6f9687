package vista.gui.compras;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;
import TableModel.ListTableModel;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import sistema.ModelClass;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.planillas.LogPersona;
import util.Gutil;
import vista.gui.mantenimiento.listado.frmListadoVendedores;

public class frmNewCompra extends JFrame {
    Gutil format = new Gutil();
    DisabledGlassPane glassPane = new DisabledGlassPane();
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    private String Id_responsable = "";
    private JCheckBox chkAplicaDsctoTotal;
    private JTextField txtDiasCredito;
    private JTextField txtFactor;
    private JTextField txtIdVendedor;
    private JTextField txtIgv;
    private JTextField txtIsc;
    private JTextField txtMontoDscto;
    private JTextField txtMontoFlete;
    private JTextField txtPeso;
    private JTextField txtPorcDscto;
    private JTextField txtPorcentigv;
    private JTextField txtResponsable;
    private JTextField txtTotal;
    private JTextField txtValorBruto;
    private JTextField txtValorVentaAfecto;
    private JTextField txtValorVentaExoner;

    /**
     * Recomputes the discount percentage, IGV and total from the header fields. A blank amount
     * counts as zero. The checkbox chooses a global discount, taken off a gross value that
     * includes IGV, or a per-item discount, taken off an affected value that excludes it.
     */
    private void TotalDescuntos() {
        String val_dscto = null;
        val_dscto = format.QuitarFormatNumer(txtMontoDscto.getText());
        if (Gutil.isBlank(val_dscto)) {
            val_dscto = "0.00";
        }
        if (chkAplicaDsctoTotal.isSelected()) {
            //descuentos totales            
            String val_venta_string = null;
            val_venta_string = format.QuitarFormatNumer(txtValorBruto.getText());
            if (Gutil.isBlank(val_venta_string)) {
                val_venta_string = "0.00";
            }

            BigDecimal imp_dsct = new BigDecimal(val_dscto);
            BigDecimal val_venta = new BigDecimal(format.QuitarFormatNumer(val_venta_string));
            // The rate is divided by 100 with ROUND_HALF_EVEN, scale taken from the dividend, so a
            // whole-number rate such as "18" is rounded to a whole number before use. A blank or
            // formatted rate field throws NumberFormatException, because the text goes straight
            // into BigDecimal.
            BigDecimal PorcentIgv = new BigDecimal(txtPorcentigv.getText()).divide(new BigDecimal("100"), 2);
            System.err.println("");
            // Dividing by (1 + rate) treats the gross value as already including IGV, so this
            // backs the tax out. Example: gross 118.00, discount 0, rate 18 gives rate 0.18 and
            // subtotal 118.00 / 1.18 = 100.00.
            BigDecimal SubTotal = val_venta.subtract(imp_dsct).divide(PorcentIgv.add(new BigDecimal("1")), 2);
            System.err.println("SubTotal ::"+SubTotal.floatValue());
            BigDecimal ImpVenta = (val_venta.subtract(imp_dsct)).divide(PorcentIgv.add(new BigDecimal("1")), 2);
            BigDecimal imp_igv = ImpVenta.multiply(new BigDecimal(txtPorcentigv.getText()).divide(new BigDecimal("100"), 2));
            BigDecimal porcenDscto = new BigDecimal("0.00");
            // The guard looks at the net amount, but the division below is by the gross value. A
            // zero gross with a nonzero discount gives a nonzero net, so the division by zero
            // still happens and throws ArithmeticException.
            if (ImpVenta.doubleValue() != 0.00) {
                // The percentage is taken against the gross value, not the net. Example: discount
                // 10, gross 200 gives 10/200 = 0.05, times 100 = 5.00.
                porcenDscto = imp_dsct.divide(val_venta, 2).multiply(new BigDecimal("100"));
            }
            // The total is rebuilt as net plus recomputed IGV, so rounding in the two divisions
            // can leave it a cent away from gross minus discount.
            BigDecimal imp_total = ImpVenta.add(imp_igv);
            txtValorVentaExoner.setText(format.FormatMoney(ImpVenta.toString()));//monto exonerado(si amerita)
            txtPorcDscto.setText(format.FormatMoney(String.valueOf(porcenDscto)));
            txtIgv.setText(format.FormatMoney(String.valueOf(imp_igv)));
            txtTotal.setText(format.FormatMoney(String.valueOf(imp_total)));
        } else {
            //Descuentos x item                      
            String val_venta_string = null;
            val_venta_string = format.QuitarFormatNumer(txtValorVentaAfecto.getText());
            if (Gutil.isBlank(val_venta_string)) {
                val_venta_string = "0.00";
            }
            String val_venta_exo_string = null;
            val_venta_exo_string = format.QuitarFormatNumer(txtValorVentaExoner.getText());
            if (Gutil.isBlank(val_venta_exo_string)) {
                val_venta_exo_string = "0.00";
            }

            BigDecimal imp_dsct = new BigDecimal(val_dscto);
            BigDecimal val_venta = new BigDecimal(format.QuitarFormatNumer(val_venta_string));
            BigDecimal val_venta_exo = new BigDecimal(format.QuitarFormatNumer(val_venta_exo_string));
            // In this branch the affected value is treated as net of tax, and IGV is added on top
            // of it, unlike the global branch.
            BigDecimal ImpVenta = val_venta.subtract(imp_dsct);
            BigDecimal imp_igv = ImpVenta.multiply(new BigDecimal(txtPorcentigv.getText()).divide(new BigDecimal("100"), 2));
            // The ISC field has no blank fallback, so an empty field throws NumberFormatException.
            BigDecimal imp_isc = new BigDecimal(format.QuitarFormatNumer(txtIsc.getText()));
            BigDecimal porcenDscto = new BigDecimal("0.00");
            if (ImpVenta.doubleValue() != 0.00) {
                porcenDscto = imp_dsct.divide(val_venta, 2).multiply(new BigDecimal("100"));
            }
            // Example: affected 100, discount 0, rate 18 gives rate 0.18 and IGV 18.00. With ISC 5
            // and exonerated 20, the total is 100 + 18 + 5 + 20 = 143.
            BigDecimal imp_total = ImpVenta.add(imp_igv).add(imp_isc).add(val_venta_exo);
            // The affected field is overwritten with the discounted value. Running this branch
            // again subtracts the same discount a second time.
            txtValorVentaAfecto.setText(format.FormatMoney(ImpVenta.toString()));
            txtPorcDscto.setText(format.FormatMoney(String.valueOf(porcenDscto)));
            txtIgv.setText(format.FormatMoney(String.valueOf(imp_igv)));
            txtTotal.setText(format.FormatMoney(String.valueOf(imp_total)));
        }
    }

    /**
     * Looks up a person by id off the event thread and shows the name from column 2 of the first
     * matching row.
     */
    private void ListarVendedor(String idpersona) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                // single quotes are doubled so the id cannot break out of the SQL literal
                IdPer.setCondicion(" where id_persona='" + String.valueOf(idpersona).replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                // doInBackground() is called again here on the event thread, so the lookup query
                // runs a second time. tblPer then refers to the result of that second call.
                if (doInBackground().getRowCount() > 0) {
                    txtResponsable.setText(tblPer.getValueAt(0, 2).toString());
                } else {
                    // No matching person opens the modal seller picker instead.
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * The picker is modal, so its fields are read only after it closes. Both the stored
     * responsible id and the visible id field take the picker's selection.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        this.Id_responsable = v.idcopersonal;
        txtIdVendedor.setText(v.idcopersonal);
        txtResponsable.setText(v.nom_personal);
    }

    /**
     * Stops at the first invalid row and shows one dialog for it. Checks run in order: unit code
     * (column 20) must not be 0, warehouse (column 1) must not be blank, and quantity (column 6)
     * must not be 0. A non-numeric unit or quantity throws instead of returning false.
     */
    private boolean ValidateUnidad() {
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (Integer.valueOf(ModelDetalle.getValueAt(i, 20).toString()) == 0) {
                res = false;
                String texto = "<html>Verifique la <b>unidad de medidad</b> del producto" + " <br/>" + "  <b>" + ModelDetalle.getValueAt(i, 3).toString() + "</b></html>";
                JLabel label = new JLabel(texto);
                label.setFont(new Font("TimesRoman", Font.PLAIN, 12));
                JOptionPane.showMessageDialog(rootPane, label, "Alerta", JOptionPane.ERROR_MESSAGE);
                break;
            }
            if (!Gutil.isNotEmpty(ModelDetalle.getValueAt(i, 1).toString().trim())) {
                res = false;
                String texto = "<html>Verifique el <b>almacen</b> del producto" + " <br/>" + "<b>" + ModelDetalle.getValueAt(i, 3).toString() + "</b></html>";
                JLabel label = new JLabel(texto);
                label.setFont(new Font("TimesRoman", Font.PLAIN, 12));
                JOptionPane.showMessageDialog(rootPane, label, "Alerta", JOptionPane.ERROR_MESSAGE);
                break;
            }
            if (!(Double.valueOf(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 6).toString())) != 0)) {
                res = false;
                String texto = "<html>Verifique la <b>cantidad</b> del producto" + " <br/>" + "  <b>" + ModelDetalle.getValueAt(i, 3).toString() + "</b></html>";
                JLabel label = new JLabel(texto);
                label.setFont(new Font("TimesRoman", Font.PLAIN, 12));
                JOptionPane.showMessageDialog(rootPane, label, "Alerta", JOptionPane.ERROR_MESSAGE);
                break;
            }
        }
        return res;
    }

    /**
     * Uses the selected row, so with no selection the row is -1 and reading the model fails.
     */
    private boolean ValidaProductoManejaLotes() {
        boolean res = false;
        int row = tblGridDetalle.getSelectedRow();
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, 35).toString())) {
            res = true;//true si maneja lote
        }
        return res;
    }

    private boolean ValidaProductoManejaSeries() {
        boolean res = false;
        int row = tblGridDetalle.getSelectedRow();
        if (Boolean.valueOf(ModelDetalle.getValueAt(row, 36).toString())) {
            res = true;
        }
        return res;
    }

    /**
     * Opens the lot dialog only for lot-managed products whose unit is set. The row is updated
     * only when the dialog reports OP == 1, which writes the expiry date, observation, state, and
     * the lot number into column 2.
     */
    private void IngresarLotes() {
        if (ValidaProductoManejaLotes()) {
            int row = tblGridDetalle.getSelectedRow();
            System.err.println("Unidad : " + ModelDetalle.getValueAt(row, 20).toString());
            if (Integer.valueOf(ModelDetalle.getValueAt(row, 20).toString()) != 0) {
                if (!ModelDetalle.getValueAt(row, 20).toString().trim().equalsIgnoreCase("0")) {
                    String codProd = ModelDetalle.getValueAt(row, 2).toString();
                    // Both sides require the code column to be "-". The date comparison therefore
                    // has no effect, and a row that already holds a lot number is skipped.
                    if (codProd.equalsIgnoreCase("-") && (ModelDetalle.getValueAt(row, 30).toString().equalsIgnoreCase("01/01/2001") || codProd.equalsIgnoreCase("-"))) {
                        ArrayList data = new ArrayList();
                        data.add(ModelDetalle.getValueAt(row, 0));
                        data.add(ModelDetalle.getValueAt(row, 3));//descripcion                                
                        data.add(ModelDetalle.getValueAt(row, 6));//cantidad
                        data.add(ModelDetalle.getValueAt(row, 2));//cod producto
                        data.add(ModelDetalle.getValueAt(row, 20));//codunidad Medida
                        DisabledGlassPane glassPane = new DisabledGlassPane();
                        JRootPane rootPane = SwingUtilities.getRootPane(this);
                        // The glass pane blocks this frame while the modal dialog is open.
                        // Deactivation runs only after setVisible returns, once the dialog has
                        // closed.
                        rootPane.setGlassPane(glassPane);
                        glassPane.activate("Procesando...!!");

                        frmNewLoteCompras v = new frmNewLoteCompras(null, true, data);
                        v.pack();
                        v.setLocationRelativeTo(rootPane);
                        v.setVisible(true);
                        glassPane.deactivate();
                        if (v.OP == 1) {
                            ModelDetalle.setValueAt(v.FECHA, row, 30);//fecha vencimiento
                            ModelDetalle.setValueAt(v.OBS, row, 31);//observacion
                            ModelDetalle.setValueAt(v.ID__ESTADO, row, 32);//Estado
                            ModelDetalle.setValueAt(v.NRO__LOTE, row, 2);//lote
                        }

                    }
                } else {
                    JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Same unit checks as lots, and a warehouse is also required because series are registered per
     * warehouse. The dialog's result is not copied back into the row.
     */
    private void IngresarSeries() {
        if (ValidaProductoManejaSeries()) {
            int row = tblGridDetalle.getSelectedRow();
            System.err.println("Unidad : " + ModelDetalle.getValueAt(row, 20).toString());
            if (Integer.valueOf(ModelDetalle.getValueAt(row, 20).toString()) != 0) {
                if (!ModelDetalle.getValueAt(row, 20).toString().trim().equalsIgnoreCase("0")) {
                    if (ModelDetalle.getValueAt(row, 1).toString().trim().length() > 0) {
                        ArrayList data = new ArrayList();
                        data.add(ModelDetalle.getValueAt(row, 0));
                        data.add(ModelDetalle.getValueAt(row, 3));//descripcion                                
                        data.add(ModelDetalle.getValueAt(row, 6));//cantidad
                        data.add(ModelDetalle.getValueAt(row, 20));//codunidad Medida
                        data.add(ModelDetalle.getValueAt(row, 1));//almacen
                        // The trailing 3 is passed to frmIngresoSeries as it stands.
                        data.add(3);
                        DisabledGlassPane glassPane = new DisabledGlassPane();
                        JRootPane rootPane = SwingUtilities.getRootPane(this);
                        rootPane.setGlassPane(glassPane);
                        glassPane.activate("Procesando...!!");
                        frmIngresoSeries v = new frmIngresoSeries(null, true, data);
                        v.pack();
                        v.setLocationRelativeTo(rootPane);
                        v.setVisible(true);
                        glassPane.deactivate();

                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Seleccione el almacen correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Spreads the freight cost by weight. factor = freight / total weight, and each row gets unit
     * weight times factor in column 16. Example: freight 50.00 and weight 200 give factor 0.250,
     * so a row weighing 4 gets 1.0.
     */
    private void CalculatFletePeso() {

        String flete_text = format.FormatMoney(txtMontoFlete.getText());
        String peso_text = txtPeso.getText();
        if (Gutil.isBlank(flete_text)) {
            flete_text = "0.00";
        }
        if (Gutil.isBlank(peso_text)) {
            peso_text = "0.00";
        }

        double factor = 0;
        double total_peso = Double.valueOf(format.QuitarFormatNumer(peso_text));
        double Imp_flete = Double.valueOf(format.QuitarFormatNumer(flete_text));
        // A weight of zero or less yields factor 0 and avoids division by zero.
        if (total_peso > 0.00) {
            factor = Imp_flete / total_peso;
        } else {
            factor = 0.00;
        }
        // Shown with 3 decimals.
        txtFactor.setText(format.FormatMoney(factor + "", 3) + "");

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            double costo_flete = 0;
            String peso_unit_tex = format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 5).toString());
            if (Gutil.isBlank(peso_unit_tex)) {
                peso_unit_tex = "0.00";
            }
            // Rows reuse the factor text from the field, so the rounded value is applied. The
            // field is read with no format stripping, so this relies on FormatMoney producing text
            // that Double.valueOf accepts.
            ModelDetalle.setValueAt(Double.valueOf(peso_unit_tex) * Double.valueOf(txtFactor.getText()), i, 16);
        }
    }

    private void EnableDiasCredito() {
        // Sale type 1 (cash) forces zero credit days and locks the field. Any other type allows
        // editing. A non-numeric selection throws.
        switch (Integer.valueOf(cboTipventa.getSelectedValue().toString())) {
            case 1:
                //contado
                txtDiasCredito.setEditable(false);
                txtDiasCredito.setText("0");
                break;
            default:
                //credito                
                txtDiasCredito.setEditable(true);
                break;
        }
    }
// Variables declaration - do not modify                     //GEN-BEGIN:variables
    private ComboBoxModel cboTipventa;
    private ModelClass ModelDetalle;
    private RTable tblGridDetalle;
    private ArrayList data;
    // End of variables declaration//GEN-END:variables

}
