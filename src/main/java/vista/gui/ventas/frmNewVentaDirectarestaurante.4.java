package vista.gui.ventas;
import Components.RTable;
import Security.EUsuario;
import TableModel.ListTableModel;
import Utils.Gdinero;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import javax.swing.DefaultCellEditor;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import sistema.ModelClass;

import util.Gutil;

public class frmNewVentaDirectarestaurante extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle, ModelStock;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    /**
     * These column indexes are chained from other constants, so moving one column shifts every
     * index that is built on it.
     */
    private static int COLUM_CODIGO = frmNewVentaDirectarestaurante.COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_TOTAL = frmNewVentaDirectarestaurante.COLUM_PDSCTO + 1;
    private static int COLUM_SUBTOTAL = frmNewVentaDirectarestaurante.COLUM_LISTA + 1;
    private static int COLUM_ESTADO = frmNewVentaDirectarestaurante.COLUM_COSTOALMACEN + 1;
    private static int COLUM_IMPIGV = frmNewVentaDirectarestaurante.COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1;
    private static int COLUM_IMPPERCEPCION = frmNewVentaDirectarestaurante.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_TOTSINPERCEP = frmNewVentaDirectarestaurante.COLUM_PRESINPERCEP + 1;
    private ListTableModel tblProducto;
    private Gdinero Gdn;
    private int op_det;
    private final RTable tblGridDetalle;
    private JScrollPane ScrollDetalle, ScrollPaneProducto;
    private JTextField txtImpPagar, txtImpPercepcion, txtImporteBruto, txtSubTotal, txtTotal, txtTotdscto, txtvaligv;

    /**
     * Rebuilds every total field from the detail rows, and replaces Gdn with a new Gdinero on each
     * call.
     */
    private void calcularTotales() {
        double valor_subtotal = 0, val_igv = 0, val_total = 0, val_bruto = 0, val_dcsto = 0, val_percep = 0,
                imp_total_r = 0, round = 0;

        // Only rows with a non-empty code and a COLUM_ESTADO of 1 are summed. An empty table
        // leaves every total at 0.
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO) != null && ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().length() > 0) {
                if (Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    imp_total_r += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString()));
                }

            }

        }
        Gdn = new Gdinero();

        // Subtracting the summed COLUM_TOTSINPERCEP from the summed COLUM_TOTAL and adding it back
        // below means the shown total always equals the summed COLUM_TOTAL. For example, 99.99
        // against 100.00 gives a round of 0.01 and a total of 100.00.
        round = imp_total_r - val_total;

        txtTotal.setText(format.FormatMoney(String.valueOf(val_total + round)));

        // The total is read back from the formatted field, so the subtotal and tax below are
        // derived from the same rounded figure the user sees.
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())));

        // The tax rate is fixed here at 18 percent, and the sub-total and tax fields are taken
        // from Gdinero after the total is set.
        Gdn.setPorcent_igv(Double.valueOf("18.00"));
        txtSubTotal.setText(format.FormatMoney(Gdn.getValorVenta()));
        System.err.println("Valor del Igv :");
        txtvaligv.setText(format.FormatMoney(Gdn.getValIgv()));

        txtImporteBruto.setText(format.FormatMoney(String.valueOf(val_bruto)));

        txtTotdscto.setText(format.FormatMoney(String.valueOf(val_dcsto)));

        txtImpPercepcion.setText(format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2))));

        // BigDecimal is used for the amount payable: the shown total plus the rounded perception.
        // For example, 100.00 plus 2.00 gives 102.00, rounded to 2 decimals.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(txtTotal.getText())).add(new BigDecimal(format.QuitarFormatNumer(txtImpPercepcion.getText())));

        txtImpPagar.setText(format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2))));

    }

     /**
      * Ending the edit commits the typed value to the model, so later reads of the product grid
      * see it. Nothing happens when the grid is empty or not being edited.
      */
     private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0) {
            if (tblGridProducto.isEditing()) {
                TableCellEditor cellEditor = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(), tblGridProducto.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }

    }

    /**
     * Same as the product grid: commits any open cell edit in the detail grid before its values
     * are read.
     */
    private void QuitarEdicionDetalle() {
        if (tblGridDetalle.getRowCount() > 0) {
            if (tblGridDetalle.isEditing()) {
                TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                cellEditor.stopCellEditing();
            }
        }
    }
    
     /**
      * Returns true when any stock row's warehouse in column 0 matches the warehouse of the
      * selected detail row. It returns false when the stock model is empty.
      */
     private boolean ExistsAlmacen() {

        boolean res = false;
        int row = tblGridDetalle.getSelectedRow();
        for (int i = 0; i < ModelStock.getRowCount(); i++) {
            int almacen = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
            System.err.println("Almacen detalle :" + almacen + " Almacen Stock : " + ModelStock.getValueAt(i, 0).toString());
            if (Integer.valueOf(ModelStock.getValueAt(i, 0).toString()) == almacen) {
                
                res = true;
               
            }

        }
        return res;
    }


    private void RendererPrefs() {

        tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridProducto.editCellAt(tblGridProducto.getSelectedRow(), tblGridProducto.getSelectedColumn());
                    e.consume();
                }
                // Enter, Left and Right are handled by both checks. This second check asks for an
                // edit at the row index equal to the row count, one past the last row.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_TAB) {
                    tblGridProducto.editCellAt(tblGridProducto.getRowCount(), 7);
                    e.consume();
                }

            }

        });

        for (int idx = 0; idx < tblGridProducto.getColumnCount(); idx++) {
            // column 7 holds the quantity to sell
            if (idx == 7) {
                JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyTyped(KeyEvent evt) {
                        KeyTypedNumber(evt);
                    }

                });

                txtCod.setHorizontalAlignment(SwingConstants.RIGHT);
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addFocusListener(new FocusAdapter() {
                    
                    // Entering the quantity editor loads the stock per warehouse for the product
                    // code in column 0 of the selected row.
                    @Override
                    public void focusGained(FocusEvent evt) {
                        int indice = tblGridProducto.getSelectedRow();
                        ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());

                    }
                  
                });
                txtCod.addKeyListener(new KeyAdapter() {

                    @Override
                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            LlenarLp();
                            // The array has 30 slots, but only indexes 0 to 20 are filled here.
                            // Each one maps a fixed tblProducto column to the position AddNewLine
                            // expects.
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
                            int Coalmacen = Integer.valueOf(ListUsuario.getId_almacen());
                            datos[15] = tblProducto.getValueAt(row, 25).toString();
                            datos[16] = tblProducto.getValueAt(row, 23).toString();
                            datos[17] = tblProducto.getValueAt(row, 24).toString();
                            datos[18] = tblProducto.getValueAt(row, 27).toString();
                            datos[19] = tblProducto.getValueAt(row, 29).toString();
                            datos[20] = tblProducto.getValueAt(row, 31).toString();

                            // A new detail line is added only for a quantity above 0. Otherwise a
                            // warning is shown and focus goes back to the product grid.
                            if (Double.valueOf(txtCod.getText()) > 0) {
                                AddNewLine(2, datos);
                                QuitarEdicionProd();
                                // Edits in both grids are ended before prices are recalculated, so
                                // that no value is still pending in an open editor.
                                QuitarEdicion();
                                op_det = 1;
                                CalcularPrecios();
                                ScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.setColumnSelectionInterval(COLUM_ALMACEN, COLUM_ALMACEN);
                                // The new line is the last row of the detail grid, so it is
                                // selected with the warehouse column, ready for the next entry.
                                final int rowToSelect = tblGridDetalle.getRowCount() - 1;
                                tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
                                
                            } else {
                                format.Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
                                ScrollPaneProducto.requestFocus();
                                tblGridProducto.requestFocus();
                                // Selection goes back to quantity column 7 on the row above the
                                // current one.
                                tblGridProducto.changeSelection(row - 1, 7, false, false);
                            }

                        }
                    }

                });
                // A single click opens the quantity editor.
                cellCod.setClickCountToStart(1);
                tblGridProducto.getColumnModel().getColumn(idx).setCellEditor(cellCod);

            }

        }
    }

    
    private void KeyTypedNumber(java.awt.event.KeyEvent evt) {
        int k = evt.getKeyChar();
        // drop letters, symbols and control characters; digits and '.' pass
        if ((k >= 97 && k <= 129) || (k >= 58 && k <= 96) || k == 47 || k == 45 || (k >= 1 && k <= 43)) {
            evt.consume();
        }

    }

}
