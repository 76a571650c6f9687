package vista.gui.ventas;
import Almacen.EPrecios;
import Almacen.LPrecios;
import Components.RTable;
import Security.EUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;
import vista.gui.listados.frmListarAlmacen;

public class frmNewVentaDirectaRapida extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();

    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    /**
     * Each column index is the previous constant plus one, so inserting or removing a column here
     * shifts every index after it. Static fields are initialised in textual order, so a constant
     * must come after the one it is built from.
     */
    private static int COLUM_CODIGO = frmNewVentaDirectaRapida.COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = frmNewVentaDirectaRapida.COLUM_CODIGO + 1; 
    private static int COLUM_UND = frmNewVentaDirectaRapida.COLUM_PRODUCTO + 1; 
    private static int COLUM_CANTIDAD = frmNewVentaDirectaRapida.COLUM_UND + 1;
    private static int COLUM_LP = frmNewVentaDirectaRapida.COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = frmNewVentaDirectaRapida.COLUM_LP + 1;
   
    private static int COLUM_PDSCTO = frmNewVentaDirectaRapida.COLUM_PRECIO + 1;
   
    private static int COLUM_TOTAL = frmNewVentaDirectaRapida.COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = frmNewVentaDirectaRapida.COLUM_TOTAL + 1;
    private static int COLUM_OP = frmNewVentaDirectaRapida.COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = frmNewVentaDirectaRapida.COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = frmNewVentaDirectaRapida.COLUM_IDOLD + 1; 
    private static int COLUM_IDPRODUCTO = frmNewVentaDirectaRapida.COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_STOCK = frmNewVentaDirectaRapida.COLUM_TOTSINPERCEP + 1;
    private static int COLUM_CTRLSTOCK = frmNewVentaDirectaRapida.COLUM_IDRETAZO + 1;
    private static int COLUM_ICBPER = frmNewVentaDirectaRapida.COLUM_TG + 1;
    private static int COLUM_IMP_ICBPER = frmNewVentaDirectaRapida.COLUM_ICBPER + 1;

    private LogProducto LogProd;
    private IdSistema IdS;

    private int op_det;

    private final RTable tblGridDetalle;
    private int op = 1;
    public static ModelClass ModelRetazos;
    private javax.swing.JLabel lblMensaje;

    /**
     * Builds the shared static model for the conversion (retazo) rows. Its columns are read by
     * position, so the order of these addColumn calls must not change. New columns belong at the
     * end.
     */
    private void CabeceraRetazos() {
        ModelRetazos = new ModelClass();
        ModelRetazos.addColumn("Convertir"); //0---
        ModelRetazos.addColumn("Und.Base");  //1---
        ModelRetazos.addColumn("Valor");  //2---
        ModelRetazos.addColumn("Cant./Convertida"); //3
        ModelRetazos.addColumn("Und.Venta"); // 4----
        ModelRetazos.addColumn("Valor"); //5---
        ModelRetazos.addColumn("Cant./Venta"); //6
        ModelRetazos.addColumn("Saldo"); //7---
        ModelRetazos.addColumn("Retaceo");//8 
        ModelRetazos.addColumn("ID_COMPROBANTE_NI"); // 9--
        ModelRetazos.addColumn("SERIE_NI"); //--10
        ModelRetazos.addColumn("NUMERO_NI"); //--11
        ModelRetazos.addColumn("ID_COMPROBANTE_NS"); //12--
        ModelRetazos.addColumn("SERIE_NS"); //13
        ModelRetazos.addColumn("NUMERO_NS"); //14
        ModelRetazos.addColumn("ID_CLIENTE_REF"); //15
        ModelRetazos.addColumn("ID_DIRECCION_REF"); //16
        ModelRetazos.addColumn("COSTO_BASE"); //17
        ModelRetazos.addColumn("COSTO_DESTINO"); //18
        ModelRetazos.addColumn("DESCRIPCION_LINEA"); //19
        ModelRetazos.addColumn("ID_TRANZACCION"); //20
        ModelRetazos.addColumn("ID_UNIDAD_BASE"); //21
        ModelRetazos.addColumn("ID_UNIDAD_DESTINO");//22
        ModelRetazos.addColumn("ID_PRODUCTO");//23
        ModelRetazos.addColumn("ITEM");
        ModelRetazos.addColumn("ID_ALMACEN");

    }
  //METODO DERIVADA DE LA TABLA CHANGE

  private void ListarAlmacen(final String almacen, final String Condicion, final int row) {

        SwingWorker work = new SwingWorker() {
            private LogProducto LogProd;
            private ListTableModel tblProd;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();

                LogProd = new LogProducto(format.paramsDatabase());
                // Solo se aceptan valores numericos para el almacen y se escapan las comillas del producto
                String almacenSeguro = almacen.matches("\\d+") ? almacen : "0";
                IdS.setCondicion(" WHERE id_producto = '" + Condicion.replace("'", "''") + "' and id_almacen=" + almacenSeguro + "");
                tblProd = LogProd.v_producto_stock_detallado(IdS);
                return tblProd;
            }

            @Override
            protected void done() {

                if (tblProd.getRowCount() < 1) {
                    AgregarAlmacen(row);

                }
            }

        };
        work.execute();
    }

    /**
     * Opens a modal warehouse list for the row's product and waits until it closes. Only the first
     * chosen value is written to the warehouse cell. With no selection, the cell keeps its old
     * value.
     */
    private void AgregarAlmacen(int row) {
        ArrayList data = new ArrayList<>();
        data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));

        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0) {
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_ALMACEN);
        }
    }
    //Metodo para escuchar los eventos de los cambios que sufre la tabla

 private void tableChangDetalle() {

        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {

                TableModel model = (TableModel) e.getSource();

                // Insert and delete events are ignored; only cell edits are handled.
                if (e.getType() == TableModelEvent.UPDATE) {

                    // The row comes from the table selection, not from the event. The column is
                    // the one reported by the event.
                    int row = tblGridDetalle.getSelectedRow(); //Fila Selec
                    int column = e.getColumn();

                    //Validando si el almacen ha sido cambiado manualmente.
                    if (column == COLUM_ALMACEN) {

                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String idProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();

                        // A blank warehouse is treated as "0" so that the lookup below still gets
                        // a numeric code.
                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (!model.getValueAt(row, COLUM_CODIGO).toString().equals("") && model.getValueAt(row, COLUM_CODIGO) != null) {
                            if (!codProd.equals("") || codProd != null) {
                                int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());

                                // op_det 1 marks a line entered in this session, whose warehouse
                                // may be checked and changed. Any other value means an existing
                                // line, whose warehouse is locked.
                                if (op_det == 1) {
                                
                                ListarAlmacen(val_almacen_string, idProd, row);

                                 if (!ExistsAlmacen()) {

                                        lblMensaje.setVisible(true);
                                        lblMensaje.setText("Almacen Incorrecto");
                                        ScrollDetalle.requestFocus();                                               
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, COLUM_ALMACEN, false, false);
                                    } else {
                                        lblMensaje.setVisible(false);
                                        lblMensaje.setText("");
                                   }

                                } else {
                                    // COLUM_IDOLD holds a comma-separated string. Its fourth
                                    // element (index 3) is the line's original warehouse, which is
                                    // restored if the user typed another one.
                                    Object[] items = (model.getValueAt(row, COLUM_IDOLD).toString()).split(",");
                                    //El valor de  items[3] determina el almacen
                                    if (!val_almacen_string.equalsIgnoreCase(items[3].toString())) {
                                        JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n si desea cambiar el almacen elimine el item seleccionado \n y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                        model.setValueAt(items[3], row, COLUM_ALMACEN);
                                        ScrollDetalle.requestFocus();
                                        tblGridDetalle.requestFocus();
                                        tblGridDetalle.changeSelection(row, column, false, false);
                                    }
                                }
                            }
                        }
                    }
                    

                    //Para calcular el ICBPER
                   if (column == COLUM_ICBPER) {
                        // Setting op_det to 8 stops the quantity, discount and price branches,
                        // which all require a specific op_det value, until something sets it back.
                        op_det = 8;
                        boolean  icbper = Boolean.valueOf(model.getValueAt(row, COLUM_ICBPER).toString());
                        
                        // A ticked ICBPER box puts a fixed 0.10 charge on the line; unticked puts
                        // 0.00. Prices are recalculated in both cases.
                        if (icbper) {
                            model.setValueAt("0.10", row, COLUM_IMP_ICBPER);
                        }else{
                            model.setValueAt("0.00", row, COLUM_IMP_ICBPER);
                        }
		       CalcularPrecios(); 
                   }

                    // Revisando si la Cantidad si se esta cambiando manualmente 
                    if (column == COLUM_CANTIDAD) {
                        if (op_det == 1) {
                            //Entonces se valida la cantida y se calcula
                            String val_cantid_string = null;
                            // Number formatting is stripped first. A blank quantity becomes 0 in
                            // both the cell and the working string.
                            val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());

                            if (Gutil.isBlank(val_cantid_string)) {
                                model.setValueAt(0.0, row, COLUM_CANTIDAD);
                                val_cantid_string = "0.0";
                            }

                            // More than one dot is rejected before the numeric check. For example,
                            // "1.5" passes and "1.5.2" shows the multiple-points message.
                            if (NumberPoints(val_cantid_string) <= 1) {

                                if (Gutil.isNumber(val_cantid_string)) {
                                    double val_cant = Double.parseDouble(val_cantid_string);


                                    String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                    int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                                    int id_unidad = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString());
                                    //hallando el stock
                                    double stock = Double.valueOf(stock(id_alm, id_prod, id_unidad)) - val_cant;
                                    model.setValueAt(stock, row, COLUM_STOCK);

                                    // Stock is checked only for positive quantities. A zero
                                    // quantity just updates the stock cell and does not
                                    // recalculate.
                                    if (val_cant > 0 && op_det == 1) {

                                        if (RequiredStock()) {

                                            System.err.println("Stock :" + stock);

                                            // The 0.000001 margin lets a request that uses up
                                            // exactly all stock pass despite double rounding. For
                                            // example, 5 - 5 = 0 passes, while 5 - 5.5 = -0.5
                                            // resets the quantity to 0.00.
                                            if ((stock + 0.000001) > 0) {
                                                lblMensaje.setVisible(false);
                                                CalcularPrecios();
                                            } else {

                                                lblMensaje.setVisible(true);
                                                lblMensaje.setText("Stock Insuficiente");
                                                model.setValueAt("0.00", row, COLUM_CANTIDAD);
                                                ScrollDetalle.requestFocus();
                                                tblGridDetalle.requestFocus();
                                                tblGridDetalle.changeSelection(row, column, false, false);

                                            }
                                        } else {
                                            CalcularPrecios();

                                        }

                                        // The per-product stock-control flag is checked separately
                                        // from RequiredStock(). When it is set, the message points
                                        // to a unit conversion as the likely cause of the
                                        // shortfall.
                                        boolean ctrl_stock = Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_CTRLSTOCK).toString());
                                        if (ctrl_stock) {
                                            System.err.println("Stock :" + stock);

                                            if ((stock + 0.000001) > 0) {
                                                lblMensaje.setVisible(false);
                                                CalcularPrecios();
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
                                            CalcularPrecios();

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
                    }

                    if (column == COLUM_PDSCTO) {
                        if (op_det == 1) {

                            CalcularPrecios();
                        }
                    }



                    //Capturando el codigo por el cambio del total
                    if (column == COLUM_TOTAL && op_det == 3) {


                        String val_total_string = null;
                        val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());

                        if (Gutil.isBlank(val_total_string)) {

                            model.setValueAt(0.0, row, COLUM_TOTAL);
                            val_total_string = "0.0";
                        }

                        double val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));
                        if (val_total > 0) {

                            double cantidad = Double.valueOf(ModelDetalle.getValueAt(row, COLUM_CANTIDAD).toString());
                            if (cantidad > 0) {
                                CalcularPrecios();
                            }


                        }

                    }

                    
                    if (column == COLUM_PRECIO) {
                        // A price edit recalculates only when op_det is 5, which EditarPrecios
                        // sets after writing a list price.
                        if (op_det == 5) {
                            CalcularPrecios();
                        }

                    }

                    if (column == COLUM_AGREGA) {
                        if (op == 1) {

                            // When the add column is edited and the line has no product code yet,
                            // column selection moves to the code column.
                            if (!Gutil.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString())) {
                                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                            }
                        }
                    }


                    if (column == COLUM_LP) {
                        try {

                            // A non-numeric list number throws here. It is caught and logged, so
                            // the price is left unchanged.
                            int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());

                            EditarPrecios(lista);

                        } catch (Exception ex) {
                            System.err.println("Colum_lp:tablechange " + ex.getMessage());
                        }


                    }


                }
            }
        });
    }
    /**
     * Returns the available stock of a product in one warehouse and sale unit. The value is read
     * from column 7 of the first matching row with its formatting stripped. If nothing matches, it
     * returns "0".
     */
    private String stock(int idalm, String codigo, int id_unidad) {
        String val_stokc = "0";
        IdS = new IdSistema();
        
        LogProd = new LogProducto(format.paramsDatabase());
        // The product id is quoted with its single quotes doubled. The warehouse and unit are
        // ints, so they cannot alter the condition text.
        IdS.setCondicion(" WHERE id_almacen=" + (idalm) + " and id_producto='" + codigo.replace("'", "''") + "' and id_unidad=" + id_unidad + "");
        ListTableModel __tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);

        if (__tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(__tblStockAlmacen.getValueAt(0, 7).toString());
            val_stokc = Stock_dis;
        }
        
        return val_stokc;
    }

    
    /**
     * Counts the dots in the string; used to reject quantities with more than one decimal point.
     */
    private int NumberPoints(String cad) {
        return Gutil.cantidadOcurrencias(cad, ".");
    }

    /**
     * Fills the selected row's price from price list 1 to 5. The price comes from the cached price
     * entries that match the row's product, compared without case, and its sale unit.
     */
    private void EditarPrecios(int lista) {

        int row = tblGridDetalle.getSelectedRow();
        String Cod_prod = ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString();
        final String unidad = ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString();

        System.err.println("Cod_prod : " + Cod_prod + "  Unidad: " + unidad);

        List<Almacen.EPrecios> search = UtilsClass.Filter(Almacen.LPrecios.Precios(), new Predicate<EPrecios>() {

            @Override
            public boolean CompareObject(EPrecios o) {
                boolean returnValue = false;
                returnValue = (o.getId_producto().equalsIgnoreCase(Cod_prod) && o.getId_unidadventa() == Integer.valueOf(unidad).intValue());
                return returnValue;
            }
        });

        // When no price entry matches, the loop body never runs and the old price stays. Prices
        // are still recalculated afterwards.
        for (EPrecios Ep : search) {
            BigDecimal precio = new BigDecimal("0.00");

            switch (lista) {
                case 1:
                    precio = Ep.getPrecio1();

                    break;
                case 2:
                    precio = Ep.getPrecio2();
                    break;
                case 3:
                    precio = Ep.getPrecio3();
                    System.err.println("Precio  03 : " + precio);
                    break;
                case 4:
                    precio = Ep.getPrecio4();
                    break;
                case 5:
                    precio = Ep.getPrecio5();

                    break;
                // An unknown list number shows an error, zeroes the price and puts back the user's
                // default price list. The formatted zero price below is then written over the same
                // cell.
                default:
                    JOptionPane.showMessageDialog(rootPane, "No existe la lista de precios", "Aviso", JOptionPane.ERROR_MESSAGE);
                    tblGridDetalle.changeSelection(row, COLUM_CANTIDAD, false, false);
                    ModelDetalle.setValueAt("0.00", row, COLUM_PRECIO);
                    ModelDetalle.setValueAt(ListUsuario.getLista_precio(), row, COLUM_LP);
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_UND);

                    break;
            }



            ModelDetalle.setValueAt((format.FormatMoney(precio.toString())), row, COLUM_PRECIO);

            // op_det 5 tells the table listener that the price cell was changed here, so the
            // COLUM_PRECIO branch recalculates.
            op_det = 5; // para que sepa que se esta cambiando en el precrio de la tabla

        }

        // Runs even when no price entry matched, so totals always reflect the current cell values.
        CalcularPrecios();
    }

    private int item = 1;
    private JCheckBox Cotizacion;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBoleta;
    private JCheckBox chkFactura;
    private JCheckBox chkMovCaja;
    private JCheckBox chkPendiente;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbSerie;
    private JComboBox cmbVendedor;
    private JButton jButton2;
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
    private JLabel jLabel1;
    private JLabel jLabel10;
}
