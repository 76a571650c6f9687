package vista.gui.compras;

import Components.RTable;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import sistema.ModelClass;
import util.Gutil;

public class frmNewCompra extends javax.swing.JFrame {

    private ModelClass ModelDetalle;
    private int op = 1;
    private int op_det;
    private RTable tblGridDetalle;
    private Gdinero x = new Gdinero();
    private ArrayList dat;
    Gutil format = new Gutil();
    
    private boolean modifico = false;
    JRootPane rootPane = SwingUtilities.getRootPane(this); 
    
    private boolean detalleConforme;

    /**
     * Installs the listener that drives all per-cell behaviour of the detail grid. It reacts only
     * to UPDATE events, so inserted and deleted rows do not recalculate here. Each handled column
     * may call setValueAt again, which can re-enter this listener if the model fires on every set.
     */
    private void CalcularTotales_tableChang() {
        this.tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                
                if (e.getType() == TableModelEvent.UPDATE) {
                    int row = e.getFirstRow();
                    int column = e.getColumn();
                    if (column == 0) {
                        // The product code comes from the selected row, while the other checks use
                        // the event row. The two differ if the model is updated for a row other
                        // than the selection.
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), 0).toString();
                        if (!model.getValueAt(row, 0).toString().equals("")) {
                            if (model.getValueAt(row, 0) != null && (!codProd.equals("") || codProd != null)) {
                                // Column 27 holds the per-row mode. A value of 1 is a line added
                                // in this session and may look up any product. Any other value is
                                // a loaded line whose original values sit in column 28 as a
                                // comma-separated list.
                                int op_det = Integer.valueOf(model.getValueAt(row, 27).toString());
                                if (op_det == 1) {
                                    ListarProductos(codProd, row);
                                } else {
                                    // Index 5 of the column 28 list is the original product code.
                                    // Writing it back undoes the user's change, so a loaded line
                                    // can only be changed by removing it and adding a new one.
                                    Object items[] = model.getValueAt(row, 28).toString().split(",");
                                    if (!codProd.equalsIgnoreCase(items[5].toString())) {
                                        JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el Producto elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", 0);
                                        model.setValueAt(items[5], row, 0);
                                        jScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                }
                            }
                        } else if (op == 2) {
                            Object items[] = model.getValueAt(row, 28).toString().split(",");
                            if (items.length > 0) {
                                model.setValueAt(items[5], row, 0);
                            }
                        }
                    }

                    if (column == 2) {
                        IngresarLotes();
                    }

                    if (column == 1) {
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), 0).toString();
                        // A blank warehouse is treated as "0" so the comparison and lookup below
                        // always get a value.
                        String val_almacen_string = model.getValueAt(row, 1).toString();

                        if (format.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (!model.getValueAt(row, 0).toString().equals("") && model.getValueAt(row, 0) != null && (!codProd.equals("") || codProd != null)) {
                            int op_det = Integer.valueOf(model.getValueAt(row, 27).toString());
                            if (op_det == 1) {
                                ListarAlmacen(val_almacen_string, codProd, row);
                            } else {
                                // Index 4 of the column 28 list is the original warehouse. It is
                                // restored the same way as the product.
                                Object items[] = model.getValueAt(row, 28).toString().split(",");
                                if (!val_almacen_string.equalsIgnoreCase(items[4].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", 0);
                                    model.setValueAt(items[4], row, 1);
                                    jScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            }
                        }
                    }

                    if (column == 6) {
                        String val_cantid_string = null;
                        val_cantid_string = model.getValueAt(row, 6).toString();
                        // A blank quantity is written back as "0.0" so the parseDouble below and
                        // later totals never see empty text. Series and lots are only requested
                        // for a quantity above zero.
                        if (format.isBlank(val_cantid_string)) // es valido Nulo
                        {
                            model.setValueAt("0.0", row, 6);
                            val_cantid_string = "0.0";
                        }
                        double val_cant = Double.parseDouble(model.getValueAt(row, 6).toString());
                        System.out.println("cantidad :"+val_cant);
                        if (val_cant > 0) {

                            IngresarSeries();
                            IngresarLotes();                            
                        }
                    }

                    if (column == 4) {
                        int op_det = Integer.valueOf(model.getValueAt(row, 27).toString());
                        if (op_det == 2) {
                            String descUnidad_string = ModelDetalle.getValueAt(row, 4).toString();
                            // Index 6 of the column 28 list is the original unit description. Only
                            // loaded lines (mode 2) are guarded against unit changes.
                            Object items[] = ModelDetalle.getValueAt(row, 28).toString().split(",");

                            if (format.isBlank(descUnidad_string)) {
                                descUnidad_string = "0";
                            }

                            if (!descUnidad_string.equalsIgnoreCase(items[6].toString())) {
                                JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar estos valores \n si desea cambiar la Unidad de Medida: elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", 0);
                                ModelDetalle.setValueAt(items[6], row, 4);
                                jScrollDetalle.requestFocus();
                                tblGridDetalle.requestFocus();
                                tblGridDetalle.changeSelection(row, 4, false, false);
                            }
                        }
                    }

                    // This and the following price checks compare the field op_det, not the column
                    // 27 value read above. The locals of that name are scoped to their own blocks.
                    if (column == 9 && op_det == 1) {
                        CalcularPrecios();
                    }

                    if (column == 10 && op_det == 2) {
                        CalcularPrecios();
                    }
                    if (column == 21) {
                        String lista_string = null;
                        lista_string = model.getValueAt(row, 21).toString();
                        if (format.isBlank(lista_string)) // es valido Nulo
                        {
                            model.setValueAt(0, row, 21);
                            lista_string = "0";
                        }
                        // The result is discarded. Parsing here only makes non-integer text in
                        // column 21 throw NumberFormatException.
                        Integer.parseInt(lista_string);
                    }

                    if (column == 11 && op_det == 3) {
                        CalcularPrecios();
                    }

                    // Column 13 acts as the end of a line. A new line is appended only if every
                    // row has a product code and this row's quantity is above zero. Otherwise the
                    // selection is sent back to the quantity or product column.
                    if (column == 13) {
                        IsImpituIdProd();
                        if (format.isNotEmpty(model.getValueAt(row, 0).toString())) {
                            if (IsImpituIdProd()) {

                                double val_cant = Double.parseDouble(model.getValueAt(row, 6).toString());
                                if (val_cant > 0) {
                                    AgregandoLineas(1, null);
                                    modifico = true;
                                } else {
                                    tblGridDetalle.setColumnSelectionInterval(6, 6);
                                }
                            }
                        } else {
                            tblGridDetalle.setColumnSelectionInterval(0, 0);
                        }

                    }

                    if (column == 7 && op_det == 9) {
                        CalcularPrecios();
                    }

                    if (column == 18 && op_det == 10) {
                        CalcularPrecios();
                    }
                    // Final cost (column 17) is price (column 15) plus freight (column 16), with
                    // blank freight counted as 0. Example: price 10.50 and freight 1.25 give
                    // 11.75.
                    if (column == 16) {
                        String txt_flete = model.getValueAt(row, 16).toString();
                        if (format.isBlank(txt_flete)) {
                            txt_flete = "0.00";
                        }
                        double precio = Double.valueOf(model.getValueAt(row, 15).toString());
                        double costoFinal = precio + Double.valueOf(txt_flete);

                        ModelDetalle.setValueAt(costoFinal, row, 17);
                    }

                    // Totals are recomputed after every handled update, including columns with no
                    // specific branch.
                    Calcular_Total();

                }
            }
        });
    }

    /**
     * Commits any cell still being edited so that the model holds the typed value before rows are
     * read or removed.
     */
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Rows whose state (column 26) is "3" are already marked removed, so nothing happens and no
     * confirmation is shown.
     */
    private void QuitarItem() {
        QuitarEdicion();

        int res;
        int selectedRow = tblGridDetalle.getSelectedRow();
        if (tblGridDetalle.getRowCount() > 0 && selectedRow > -1) {
            String estado = ModelDetalle.getValueAt(selectedRow, 26).toString();
            if(estado.equals("3")){
                return;
            }
        }

        res = javax.swing.JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?",
                "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);

        if (res != javax.swing.JOptionPane.YES_OPTION) {
            return;
        }

        if (tblGridDetalle.getRowCount() > 0) {
            if (selectedRow > -1) 
            {
                // New lines (mode "1") are deleted outright. Loaded lines under op 2 are kept and
                // only marked with state 3, so they stay in the model but drop out of totals.
                String op_edit = ModelDetalle.getValueAt(selectedRow, 27).toString();
                if (op_edit.equals("1")) {
                    ModelDetalle.removeRow(selectedRow);
                } else if (op == 2) {
                    ModelDetalle.setValueAt(3, selectedRow, 26);
                }
            }
            Calcular_Total();
            ModelDetalle.fireTableDataChanged();
        }
    }

    /**
     * Sets detalleConforme to false if any row lacks a product (column 0), warehouse (column 1) or
     * unit (column 4). The indexes collected in the local list shadow the field dat and are not
     * used afterwards.
     */
    private void QuitarItemVacios() {
        detalleConforme = true;
        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) 
            {
                if (!format.isNotEmpty(ModelDetalle.getValueAt(i, 0).toString()) || !format.isNotEmpty(ModelDetalle.getValueAt(i, 1).toString()) || !format.isNotEmpty(ModelDetalle.getValueAt(i, 4).toString())) 
                {
                    dat.add(i);
                    detalleConforme = false;
                }

            }
        }
    }

    /**
     * Attaches the keyboard navigation handler to every direct child of the header panels.
     * pnlDocReferencia is registered twice, so its components receive two Teclas calls per key
     * press.
     */
    private void desplazamientos() {
        Component[] componente_1 = pnlDatosProveedor.getComponents();
        for (int i = 0; i < componente_1.length; i++) {

            componente_1[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] componente_2 = pnlDatosCompra.getComponents();
        for (int i = 0; i < componente_2.length; i++) 
        {

            componente_2[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] componente_3 = pnlDocReferencia.getComponents();
        for (int i = 0; i < componente_3.length; i++) 
        {

            componente_3[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] componente_4 = pnlDocReferencia.getComponents();
        for (int i = 0; i < componente_4.length; i++) 
        {
            componente_4[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    
    /**
     * Moves focus between header fields. ENTER is checked in both the down block and the right
     * block. Because each source appears in only one of them, a single ENTER still moves focus
     * once.
     */
    private void Teclas(KeyEvent evt) {
           //abajo o enter
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN)
        {
            if (evt.getSource() == txtDocProveedor) 
            {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtSerie) 
            {
                this.txtNumero.requestFocus();
            }
            if (evt.getSource() == txtNumero) 
            {
                this.txtFechaCompra.getDateEditor().getUiComponent().requestFocus();
            }
            if (evt.getSource() == txtTotalCompra) 
            {
                txtIdVendedor.requestFocus();
            }

            if (evt.getSource() == txtIdVendedor) 
            {
                txtGuiaProveedor.requestFocus();
            }
            if (evt.getSource() == txtGuiaProveedor) 
            {
                txtNotaIngreso.requestFocus();
            }
            if (evt.getSource() == txtNotaIngreso) 
            {
                txtOrdenCompra.requestFocus();
            }
            // Leaving the order field enters the grid. An empty grid gets its first line, which
            // opens directly for editing in the product column. Otherwise focus goes to the last
            // row. Nothing happens while any row lacks a product code.
            if (evt.getSource() == txtOrdenCompra) {
                boolean isNotNull = IsImpituIdProd();
                if (isNotNull) {
                    if (ModelDetalle.getRowCount() == 0) {
                        AgregandoLineas(1, null);
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, -1, false, false);
                        tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), 0);
                    } else {
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(tblGridDetalle.getRowCount() - 1, 0, false, false);
                    }
                }
            }
            
            if (evt.getSource() == txtMontoFlete) 
            {
                btnGrabar.requestFocus();

            }
            
            if (evt.getSource() == txtFactor) 
            {
                btnGrabar.requestFocus();

            }
        }

        //derecha o enter
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT)
        {
            if (evt.getSource() == cmbDireccion) 
            {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == cmbComprobante) 
            {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == cmbTipoventa) 
            {
                txtDiasCredito.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) 
            {
                this.cmbTipoventa.requestFocus();
            }
            if (evt.getSource() == cmbOperacion) 
            {
                this.txtTotalCompra.requestFocus();
            }
            
            if (evt.getSource() == txtDiasCredito) 
            {
                txtFecIngAlmacen.getDateEditor().getUiComponent().requestFocus();
            }
        }

        //arriba
        if (evt.getKeyCode() == KeyEvent.VK_UP) 
        {
            if (evt.getSource() == txtNumero) 
            {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == txtSerie) {
                cmbComprobante.requestFocus();
            }

            if (evt.getSource() == txtTotalCompra) {
                cmbOperacion.requestFocus();
            }

            if (evt.getSource() == txtOrdenCompra) {
                txtNotaIngreso.requestFocus();
            }
            if (evt.getSource() == txtNotaIngreso) {
                txtGuiaProveedor.requestFocus();
            }
            if (evt.getSource() == txtGuiaProveedor) {
                this.txtTotalCompra.requestFocus();
            }

        }

        //izquierda
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) 
        {
            if (evt.getSource() == cmbMoneda) 
            {
                cmbTipoventa.requestFocus();
            }
            if (evt.getSource() == cmbOperacion) 
            {
                txtFecIngAlmacen.getDateEditor().getUiComponent().requestFocus();

            }
            if (evt.getSource() == cmbDireccion) {
                txtDocProveedor.requestFocus();
            }
            if (evt.getSource() == cmbComprobante)
            {
                cmbDireccion.requestFocus();
            }

            if (evt.getSource() == cmbTipoventa) 
            {
                cmbMoneda.requestFocus();
            }

        }

    }

    /**
     * Returns true when every row has a non-empty product code. An empty grid also returns true.
     */
    private boolean IsImpituIdProd() {
        boolean res = true;
        //recorro la tabla del detalle del documento
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, 0).toString().equals("")) {
                 System.out.println("codigosss . "+ModelDetalle.getValueAt(i, 0));
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Rebuilds every footer total from the rows not marked removed (state "3"). Weight is quantity
     * (column 6) times column 5. Lines whose IGV (column 14) is exactly 0 count as exonerated. All
     * others count as affected.
     */
    private void Calcular_Total() {
        x = new Gdinero();
        double peso;
        double total = 0;
        peso = 0;
        double bruto = 0;
        double monDscto = 0;
        double porDscto = 0;

        double monto_igv = 0;       
        double igv = 0;
        double val_venta_afecto = 0;
        double val_venta_exo = 0;

        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (!ModelDetalle.getValueAt(i, 26).toString().equals("3")) {           
                 igv = 0;
                total = total + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 12).toString()));

                peso = peso + (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 6).toString())) * Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 5).toString())));
                bruto = bruto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 9).toString()));
                monDscto = monDscto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 11).toString()));
                porDscto = porDscto + Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 18).toString()));
                igv = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 14).toString()));
                monto_igv += igv;
                if(igv == 0){
                    val_venta_exo += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 12).toString()));
                }else{
                    val_venta_afecto += Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, 12).toString()));
                }

            }
        }

        // Each figure is rounded to 2 decimals only for display. The sums themselves stay
        // unrounded.
        txtValorVentaAfecto.setText(String.valueOf(x.redondear(val_venta_afecto, 2)));
        txtValorVentaExoner.setText(String.valueOf(x.redondear(val_venta_exo, 2)));        
        txtValorBruto.setText(String.valueOf(x.redondear(bruto, 2)));
        txtMontoDscto.setText(String.valueOf(x.redondear(monDscto, 2)));
        txtPorcDscto.setText(String.valueOf(x.redondear(porDscto, 2)));
        txtIgv.setText(String.valueOf(x.redondear(monto_igv, 2)));
        // This total is overwritten a few lines below by the BigDecimal total.
        txtTotal.setText(format.FormatMoney(String.valueOf(total)));
        txtPeso.setText(format.FormatMoney(String.valueOf(peso)));
        
        
        // The final total is the rounded affected value plus the rounded exonerated value plus the
        // unrounded IGV. Building each BigDecimal from String.valueOf keeps the decimal text
        // rather than the binary expansion of the double. Example: affected 100.004 rounds to
        // 100.0, exonerated is 50.0 and IGV is 18.0, giving 168.0.
        BigDecimal imp_total = new BigDecimal(String.valueOf(x.redondear(val_venta_afecto, 2)));
        imp_total = imp_total.add( new BigDecimal(String.valueOf(x.redondear(val_venta_exo, 2))) );
        imp_total = imp_total.add( new BigDecimal( String.valueOf(monto_igv) ) );
        txtTotal.setText(format.FormatMoney( imp_total.toString() ) );
        
        // Any recalculation marks the form as modified, even when no value changed.
        modifico = true;
    }

    
    private JButton btnGrabar;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbMoneda;
    private JComboBox cmbOperacion;
    private JComboBox cmbTipoventa;
    private JScrollPane jScrollDetalle;
    private JPanel pnlDatosCompra;
    private JPanel pnlDatosProveedor;
    private JPanel pnlDocReferencia;
    private JTextField txtDiasCredito;
    private JTextField txtDocProveedor;
    private JTextField txtFactor;
    private JDateChooser txtFecIngAlmacen;
    private JDateChooser txtFechaCompra;
    private JTextField txtGuiaProveedor;
    private JTextField txtIdVendedor;
    private JTextField txtIgv;
    private JTextField txtMontoDscto;
    private JTextField txtMontoFlete;
    private JTextField txtNotaIngreso;
    private JTextField txtNumero;
    private JTextField txtOrdenCompra;
    private JTextField txtPeso;
    private JTextField txtPorcDscto;
    private JTextField txtSerie;
    private JTextField txtTotal;
    private JTextField txtTotalCompra;
    private JTextField txtValorBruto;
    private JTextField txtValorVentaAfecto;
    private JTextField txtValorVentaExoner;
}
