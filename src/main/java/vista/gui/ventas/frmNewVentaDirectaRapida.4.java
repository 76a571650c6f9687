package vista.gui.ventas;
import Components.RTable;
import TableModel.ListTableModel;
import Utils.Gdinero;
import java.math.BigDecimal;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import sistema.ModelClass;

import util.Gutil;

public class frmNewVentaDirectaRapida
        extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    util.Gutil format = new Gutil();

    private ModelClass ModelDetalle;
    private ModelClass ModelStock;
    private Security.EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private static int COLUM_CODIGO = frmNewVentaDirectaRapida.COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = frmNewVentaDirectaRapida.COLUM_CODIGO + 1;
    private static int COLUM_CANTIDAD = frmNewVentaDirectaRapida.COLUM_UND + 1;
    private static int COLUM_TOTAL = frmNewVentaDirectaRapida.COLUM_PDSCTO + 1;
    private static int COLUM_SUBTOTAL = frmNewVentaDirectaRapida.COLUM_LISTA + 1;
    private static int COLUM_ESTADO = frmNewVentaDirectaRapida.COLUM_COSTOALMACEN + 1;
    private static int COLUM_IMPIGV = frmNewVentaDirectaRapida.COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = frmNewVentaDirectaRapida.COLUM_IMPIGV + 1;
    private static int COLUM_IMPPERCEPCION = frmNewVentaDirectaRapida.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_TOTSINPERCEP = frmNewVentaDirectaRapida.COLUM_PRESINPERCEP + 1;
    private static int COLUM_IMP_ICBPER = frmNewVentaDirectaRapida.COLUM_ICBPER + 1;
    private ListTableModel tblProducto;
    private Gdinero Gdn;
    private int op_det;
    private final RTable tblGridDetalle;
    private String PORCENT_IGV;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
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

        double valor_subtotal = 0.00;
        double val_igv = 0.00;
        double val_total = 0.00;
        double val_bruto = 0.00;
        double val_dcsto = 0.00;
        double val_percep = 0.00;
        double imp_total_r = 0.00;
        double round = 0.00;
        double imp_icbper = 0;
        for (int i = 0; i < this.ModelDetalle.getRowCount(); i++) {
            // Rows with a null or empty code are skipped. Only rows whose estado is 1 count toward
            // the totals. Every counted cell must parse as a number once its formatting is
            // stripped.
            if ((this.ModelDetalle.getValueAt(i, COLUM_CODIGO) != null) && (this.ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().length() > 0)) {
                if (Integer.valueOf(this.ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    // Importe bruto is summed from the same pre-perception column as val_total.
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    imp_total_r = imp_total_r + Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                    // ICBPER is charged per unit: quantity times the per-unit amount in the row.
                    imp_icbper = imp_icbper + (Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())) * (Double.parseDouble(format.QuitarFormatNumer(this.ModelDetalle.getValueAt(i, COLUM_IMP_ICBPER).toString()))));

                }
            }

        }
        this.Gdn = new Gdinero();
        // The difference between the summed row totals and the summed pre-perception totals is
        // added back, so the shown total equals the sum of the row totals plus ICBPER. For
        // example, row totals of 118.00 and pre-perception totals of 117.99 give round = 0.01.
        // Three units at 0.50 ICBPER add 1.50, for a shown total of 119.50.
        round = imp_total_r - val_total;
        this.txtTotal.setText(format.FormatMoney(String.valueOf(val_total + round + imp_icbper)));
        // The taxable total is read back from the formatted text, so it matches what is displayed.
        // ICBPER is subtracted so the bag tax stays out of the IGV base.
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(this.txtTotal.getText())) - imp_icbper);
        // With the IGV checkbox cleared the rate is 0, so the whole total becomes valor venta and
        // IGV shows zero. PORCENT_IGV must parse as a double when the box is checked.
        if (this.chkAfectoIgv.isSelected() != true) {
            Gdn.setPorcent_igv((double) 0);
        } else {
            Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV));
        }
        this.txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        this.txtICBPER.setText(format.FormatMoney(String.valueOf(imp_icbper)));
        System.err.println("Valor del Igv :");
        this.txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));
        this.txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));
        this.txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));
        this.txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));
        // The net to pay is built from the two displayed fields with BigDecimal, so it equals the
        // sum of what the user sees rather than the unrounded doubles.
        BigDecimal neto = (new BigDecimal(format.QuitarFormatNumer(this.txtTotal.getText()))).add(new BigDecimal(format.QuitarFormatNumer(this.txtImpPercepcion.getText())));
        this.txtImpPagar.setText(format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2))));

    }

    /**
     * Stops any active edit in the product grid so the typed value is committed to the model
     * before it is read.
     */
    private void QuitarEdicionProd() {
        TableCellEditor cellEditor;
        if (this.tblGridProducto.getRowCount() > 0) {
            if (this.tblGridProducto.isEditing()) {
                cellEditor = this.tblGridProducto.getCellEditor(this.tblGridProducto.getEditingRow(), this.tblGridProducto.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    /**
     * Stops any active edit in the detail grid so the typed value is committed to the model before
     * totals are computed.
     */
    private void QuitarEdicionDetalle() {
        TableCellEditor cellEditor;
        if (this.tblGridDetalle.getRowCount() > 0) {
            if (this.tblGridDetalle.isEditing()) {
                cellEditor = this.tblGridDetalle.getCellEditor(this.tblGridDetalle.getEditingRow(), this.tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }

    private boolean ExistsAlmacen() {
        boolean res = false;
        int row = this.tblGridDetalle.getSelectedRow();
        for (int i = 0; i < this.ModelStock.getRowCount(); i++) {
            // Reads the detail row selected in the grid, so a detail row must be selected. With no
            // selection the row is -1 and the lookup fails. The result is true if any stock row's
            // first column holds the same almacen id.
            int almacen = Integer.valueOf(this.ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
            System.err.println("Almacen detalle :" + almacen + " Almacen Stock : " + this.ModelStock.getValueAt(i, 0).toString());
            if (Integer.valueOf(this.ModelStock.getValueAt(i, 0).toString()) == almacen) {
                res = true;
            }

        }
        return res;
    }

    private void RendererPrefs() {

        this.tblGridProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent e) {
                // Enter (10), Left (37), Right (39), Up (38) and Down (40) open the editor on the
                // selected cell. This keeps keyboard navigation landing in edit mode.
                if (e.getKeyCode() == 10 || e.getKeyCode() == 37 || e.getKeyCode() == 39 || e.getKeyCode() == 38 || e.getKeyCode() == 40) {
                    tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();
                }
                if (e.getKeyCode() == 10 || e.getKeyCode() == 37 || e.getKeyCode() == 39 || e.getKeyCode() == 9) {
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                }

            }
        });
        for (int idx = 0; idx < this.tblGridProducto.getColumnCount(); idx++) {

            // Column 7 is the quantity column and gets a numeric editor that opens on a single
            // click.
            if (idx == 7) {
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new java.awt.event.KeyAdapter() {
                    @Override
                    public void keyTyped(java.awt.event.KeyEvent evt) {
                        KeyTypedNumber(evt);
                    }
                });
                txtCod.setHorizontalAlignment(JTextField.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);

                txtCod.addFocusListener(new java.awt.event.FocusAdapter() {
                    @Override
                    public void focusGained(java.awt.event.FocusEvent evt) {
                        // Focusing the quantity editor refreshes the per-warehouse stock list for
                        // the product code in column 0 of the selected row.
                        int indice = tblGridProducto.getSelectedRow();
                        ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                    }
                });
                txtCod.addKeyListener(new java.awt.event.KeyAdapter() {
                    @Override
                    public void keyPressed(java.awt.event.KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == 10) {
                            // Pending edits are committed before the row is read, so the values
                            // copied below are current.
                            LlenarLp();
                            QuitarEdicion();
                            // The datos slots map product columns to the positions AddNewLine
                            // expects. Slot 14 carries the typed quantity, and slots 21 to 29 are
                            // left null.
                            String datos[] = new String[30];
                            int row = tblGridProducto.getSelectedRow();
                            datos[0] = tblProducto.getValueAt(row, 1).toString();
                            datos[1] = tblProducto.getValueAt(row, 2).toString();
                            datos[2] = tblProducto.getValueAt(row, 12).toString();
                            datos[3] = tblProducto.getValueAt(row, 13).toString();
                            datos[4] = tblProducto.getValueAt(row, 14).toString();
                            datos[5] = tblProducto.getValueAt(row, 15).toString();
                            datos[6] = tblProducto.getValueAt(row, 10).toString();
                            datos[7] = tblProducto.getValueAt(row, 16).toString();
                            datos[8] = tblProducto.getValueAt(row, 17).toString();
                            datos[9] = tblProducto.getValueAt(row, 18).toString();
                            datos[10] = tblProducto.getValueAt(row, 7).toString();
                            datos[11] = tblProducto.getValueAt(row, 8).toString();
                            datos[12] = tblProducto.getValueAt(row, 9).toString();
                            datos[13] = tblProducto.getValueAt(row, 0).toString();
                            datos[14] = txtCod.getText();

                            Integer.valueOf(ListUsuario.getId_almacen());
                            datos[15] = tblProducto.getValueAt(row, 25).toString();
                            datos[16] = tblProducto.getValueAt(row, 23).toString();
                            datos[17] = tblProducto.getValueAt(row, 24).toString();
                            datos[18] = tblProducto.getValueAt(row, 27).toString();
                            datos[19] = tblProducto.getValueAt(row, 29).toString();
                            datos[20] = tblProducto.getValueAt(row, 31).toString();

                            // The quantity must parse as a number. Only a positive quantity adds a
                            // line; zero or less shows an alert and sends focus back to the
                            // product grid.
                            if (Double.valueOf(txtCod.getText()) > 0) {
                                AddNewLine(2, datos);
                                QuitarEdicionProd();
                                QuitarEdicion();
                                op_det = 1;
                                // Prices are recalculated after the new line is added. Focus then
                                // moves to the almacen cell of the last detail row, which is the
                                // line just added.
                                CalcularPrecios();
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.setColumnSelectionInterval(COLUM_ALMACEN, COLUM_ALMACEN);
                                int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                            } else {
                                format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                // Selection returns to the quantity column one row above the
                                // current one.
                                tblGridProducto.changeSelection(row - 1, 7, false, false);

                            }

                        }
                    }
                });
                cellCod.setClickCountToStart(1);
                this.tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

        }

    }

    // Swallows letters and most symbols so the quantity cell takes digits and separators
    private void KeyTypedNumber(java.awt.event.KeyEvent evt) {
        int k = evt.getKeyChar();
        // Only comma (44), period (46), digits (48 to 57), the code 0 and codes above 129 get
        // through; everything else typed is consumed.
        if ((k >= 97 && k <= 129) || (k >= 58 && k <= 96) || (k == 47) || (k == 45) || (k >= 1 && k <= 43)) {
            evt.consume();
        }
    }
}
