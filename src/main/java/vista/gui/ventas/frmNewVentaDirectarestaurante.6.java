package vista.gui.ventas;

import Components.RTable;
import TableModel.ListTableModel;
import java.util.ArrayList;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;
import vista.gui.listados.frmListarAlmacen;

public class frmNewVentaDirectarestaurante extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();

    private ModelClass ModelDetalle;
    private static int COLUM_CODIGO = frmNewVentaDirectarestaurante.COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_CANTIDAD = frmNewVentaDirectarestaurante.COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_OP = frmNewVentaDirectarestaurante.COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_IDPRODUCTO = frmNewVentaDirectarestaurante.COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_STOCK = frmNewVentaDirectarestaurante.COLUM_TOTSINPERCEP + 1;
    private static int COLUM_CTRLSTOCK = frmNewVentaDirectarestaurante.COLUM_IDRETAZO + 1;
    private LogProducto LogProd;
    private IdSistema IdS;

    private int op_det;
    private final RTable tblGridDetalle;

    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            op_det = op;

        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            op_det = op;
        }
    }

    private int op = 1;
    public static ModelClass ModelRetazos;

    private void CabeceraRetazos() {
        ModelRetazos = new ModelClass();
        ModelRetazos.addColumn("Convertir");
        ModelRetazos.addColumn("Und.Base");
        ModelRetazos.addColumn("Valor");
        ModelRetazos.addColumn("Cant./Convertida");
        ModelRetazos.addColumn("Und.Venta");
        ModelRetazos.addColumn("Valor");
        ModelRetazos.addColumn("Cant./Venta");
        ModelRetazos.addColumn("Saldo");
        ModelRetazos.addColumn("Retaceo");
        ModelRetazos.addColumn("ID_COMPROBANTE_NI");
        ModelRetazos.addColumn("SERIE_NI");
        ModelRetazos.addColumn("NUMERO_NI");
        ModelRetazos.addColumn("ID_COMPROBANTE_NS");
        ModelRetazos.addColumn("SERIE_NS");
        ModelRetazos.addColumn("NUMERO_NS");
        ModelRetazos.addColumn("ID_CLIENTE_REF");
        ModelRetazos.addColumn("ID_DIRECCION_REF");
        ModelRetazos.addColumn("COSTO_BASE");
        ModelRetazos.addColumn("COSTO_DESTINO");
        ModelRetazos.addColumn("DESCRIPCION_LINEA");
        ModelRetazos.addColumn("ID_TRANZACCION");
        ModelRetazos.addColumn("ID_UNIDAD_BASE");
        ModelRetazos.addColumn("ID_UNIDAD_DESTINO");
        ModelRetazos.addColumn("ID_PRODUCTO");
        ModelRetazos.addColumn("ITEM");
        ModelRetazos.addColumn("ID_ALMACEN");

    }

    /**
     * Lista los Almacenes disponibles, segun el ITEM seleccionado por para su
     * Edicion
     *
     * @param almacen
     * @param Condicion
     * @param row
     */
    private void ListarAlmacen(String almacen, String Condicion, int row) {
        SwingWorker work = new SwingWorker() {
            private LogProducto LogProd;
            private ListTableModel tblProd;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                int idAlmacen = Integer.parseInt(almacen.trim());
                IdS.setCondicion(" WHERE id_producto = '" + Condicion.replace("'", "''") + "' and id_almacen=" + idAlmacen + "");
                tblProd = LogProd.v_producto_stock_detallado(IdS);
                return tblProd;
            }

            @Override
            protected void done() {
                if (tblProd != null && tblProd.getRowCount() < 1) {
                    AgregarAlmacen(row);
                }

            }
        };
        work.execute();
    }

    /**
     * Abre frmListarAlmacen para escoger el almacen correspondiente del producto
     * seleccionado
     *
     * @param row ,ItemRow seleccionado
     */
    private void AgregarAlmacen(int row) {
        ArrayList data = new ArrayList();
        data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0) {
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_ALMACEN);
        }

    }

    private JScrollPane ScrollDetalle;
    private JLabel lblMensaje;

    /**
     * Asigna Listener a la tabla Detalle de la vta. y segun su evento se
     * ejecutara las acciones correspondientes.
     *
     */
    private void tableChangDetalle() {

        tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                if (e.getType() == 0) {//update

                    final int row = tblGridDetalle.getSelectedRow();
                    final int column = e.getColumn();

                    if (column == COLUM_ALMACEN) {//LISTAR ALMACEN SEGUN PRODUCTO SELECCIONADO
                        String codProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CODIGO).toString();
                        String idProd = model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO).toString();
                        String val_almacen_string = model.getValueAt(row, COLUM_ALMACEN).toString();
                        if (Gutil.isBlank(val_almacen_string)) {
                            val_almacen_string = "0";
                        }

                        if (model.getValueAt(row, COLUM_CODIGO).toString().equals("") || model.getValueAt(row, COLUM_CODIGO) == null || codProd.equals("") || codProd == null) {
                            //Metodo para listar y validar que el item seleccionado tenga un almacen de producto
                        } else {
                            int op_det = Integer.valueOf(model.getValueAt(row, COLUM_OP).toString());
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
                                Object[] items = model.getValueAt(row, COLUM_IDOLD).toString().split(",");

                                if (!val_almacen_string.equalsIgnoreCase(items[3].toString())) {
                                    JOptionPane.showMessageDialog(rootPane, "No esta permitido cambiar items\n"
                                            + " si desea cambiar el almacen elimine el item seleccionado \n"
                                            + " y agrege el nuevo producto que desea actualizar", "Aviso", JOptionPane.ERROR_MESSAGE);
                                    model.setValueAt(items[3], row, COLUM_ALMACEN);
                                    ScrollDetalle.requestFocus();
                                    tblGridDetalle.requestFocus();
                                    tblGridDetalle.changeSelection(row, column, false, false);
                                }
                            }

                        }
                    }

                    if (column == COLUM_CANTIDAD) {
                        if (op_det == 1) {
                            double val_cant, stock;
                            String val_cantid_string = null;
                            val_cantid_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_CANTIDAD).toString());

                            if (Gutil.isBlank(val_cantid_string)) {
                                model.setValueAt(0.0, row, COLUM_CANTIDAD);
                                val_cantid_string = "0.0";
                            }

                            if (NumberPoints(val_cantid_string) <= 1) {
                                if (Gutil.isNumber(val_cantid_string)) {

                                    val_cant = Double.parseDouble(val_cantid_string);
                                    String id_prod = model.getValueAt(row, COLUM_IDPRODUCTO).toString();
                                    int id_alm = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
                                    int id_unidad = Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_IDUNIDADVENTA).toString());
                                    stock = Double.valueOf(stock(id_alm, id_prod, id_unidad)) - val_cant;
                                    model.setValueAt(stock, row, COLUM_STOCK);
                                    if (val_cant > 0 && op_det == 1) {
                                        if (RequiredStock()) {// cuendo este activo el Check de Control 
                                            System.err.println("Stock :" + stock);
                                            if ((stock + 0.000001) > 0.0) {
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
                                        boolean ctrl_stock = Boolean.valueOf(ModelDetalle.getValueAt(row, COLUM_CTRLSTOCK).toString());
                                        if (ctrl_stock) {//cuando se vendan los productos descritos en la tabla de producto
                                            System.err.println("Stock :" + stock);
                                            if ((stock + 0.000001) > 0.0) {
                                                lblMensaje.setVisible(false);
                                                CalcularPrecios();
                                            } else {
                                                lblMensaje.setVisible(true);
                                                lblMensaje.setText("Stock Insuficiente es Posible que debe realizar conversi\u00f2n de Unidades");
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
                    if (column == COLUM_TOTAL) {
                        if (op_det == 3) {

                            double val_total;
                            String val_total_string = null;
                            val_total_string = format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString());
                            if (Gutil.isBlank(val_total_string)) {
                                model.setValueAt(0.0, row, COLUM_TOTAL);
                                val_total_string = "0.0";
                            }
                            val_total = Double.parseDouble(format.QuitarFormatNumer(model.getValueAt(row, COLUM_TOTAL).toString()));

                            if (val_total > 0) {
                                double cantidad = Double.valueOf(ModelDetalle.getValueAt(row, COLUM_CANTIDAD).toString());

                                if (cantidad > 0) {
                                    CalcularPrecios();
                                }
                            }
                        }
                    }

                    if (column == COLUM_PRECIO) {
                        if (op_det == 5) {
                            CalcularPrecios();
                        }
                    }
                    if (column == COLUM_AGREGA) {
                        if (op == 1) {
                            if (!Gutil.isNotEmpty(model.getValueAt(row, COLUM_CODIGO).toString())) {
                                tblGridDetalle.setColumnSelectionInterval(COLUM_CODIGO, COLUM_CODIGO);
                            }
                        }
                    }
                    if (column == COLUM_LP) {
                        try {
                            int lista = Integer.valueOf(model.getValueAt(row, COLUM_LP).toString());
                            EditarPrecios(lista);
                        } catch (Exception ex) {
                            System.err.println("Colum_lp:tablechange " + ex.getMessage());
                        }

                    }

                }

            }

        }
        );

    }

    private String stock(int idalm, String codigo, int id_unidad) {

        String val_stokc = "0";
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_almacen=" + idalm + " and id_producto='" + codigo.replace("'", "''") + "' and id_unidad=" + id_unidad + "");
        ListTableModel tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
        if (tblStockAlmacen.getRowCount() > 0) {
            String Stock_dis = format.QuitarFormatNumer(tblStockAlmacen.getValueAt(0, 7).toString());
            val_stokc = Stock_dis;
        }
        return val_stokc;
    }

    /**
     * cuantos puntos tiene una cadena
     *
     * @param cad numerica.
     * @return cantidad de puntos
     */
    private int NumberPoints(String cad) {
        return Gutil.cantidadOcurrencias(cad, ".");
    }

}
