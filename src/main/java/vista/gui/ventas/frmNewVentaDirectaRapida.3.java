package vista.gui.ventas;

import Components.JTableRender.RenderVentaDirectaRapida;
import Utils.Gdinero;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import sistema.ModelClass;

import util.Gutil;

/**
 * Swing internal frame for a quick direct sale: a detail grid of sale lines whose hidden columns
 * carry the values the visible totals are computed from.
 */
public class frmNewVentaDirectaRapida extends JInternalFrame {

    private ModelClass ModelDetalle;
    /**
     * Column indexes are chained so each one is the previous plus one; the chain must follow the
     * exact order of the addColumn calls in CabDetalle, or reads and writes land in the wrong
     * column.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = COLUM_PRODUCTO + 1;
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
    private static int COLUM_CANTIDAD_EDITA = COLUM_IMPBRUTO + 1;
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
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
    private static int COLUM_TV = COLUM_DESCALTERNA + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_TV + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    /**
     * Chained from COLUM_STOCK rather than COLUM_TOTSINPERCEP, so the "Stock" column added between
     * "TotSinPercep" and "GestionaSeries" keeps its own index and the following indexes stay
     * aligned with the model.
     */
    private static int COLUM_GESTIONASERIES = COLUM_STOCK + 1;
    private static int COLUM_RETACEO = COLUM_GESTIONASERIES + 1;
    private static int COLUM_IDRETAZO = COLUM_RETACEO + 1;

    /**
     * Selects which value the recalculation derives: 1 and 5 go from quantity and price to the
     * total, 3 goes from the total back to the unit price; any other value leaves the rows without
     * recalculation.
     */
    private int op_det;

    /**
     * Builds the detail model column by column; the order of the addColumn calls defines the
     * indexes the COLUM_ constants point to.
     */
    private void CabDetalle() {

        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("#");
        ModelDetalle.addColumn("Codigo");
        ModelDetalle.addColumn("Alm");
        ModelDetalle.addColumn("Descripción del artículo");
        ModelDetalle.addColumn("U.Media");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("L.P");
        ModelDetalle.addColumn("Precio unitario");
        ModelDetalle.addColumn("%Dscto");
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
        ModelDetalle.addColumn("TV");
        ModelDetalle.addColumn("sujeto_percepcion");
        ModelDetalle.addColumn("Imp.Percepcion");
        ModelDetalle.addColumn("PorcentPercep");
        ModelDetalle.addColumn("PreSinPercep");
        ModelDetalle.addColumn("TotSinPercep");

        ModelDetalle.addColumn("Stock");
        ModelDetalle.addColumn("GestionaSeries");
        //para retaceo
        ModelDetalle.addColumn("Retaceo");
        ModelDetalle.addColumn("Id_retazo");
        ModelDetalle.addColumn("Ctrl Stock");
        ModelDetalle.addColumn("T.G");
        ModelDetalle.addColumn("ICBPER");
        ModelDetalle.addColumn("IMP. ICBPER");
        // The model is given an editing mode before it is attached, so the table uses it from its
        // first render.
        ModelDetalle.setEditable(1);
        tblGridDetalle.setModel(ModelDetalle);

        //definiendo tamaño de las columnas
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(20);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TG).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ICBPER).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_IMP_ICBPER).setPreferredWidth(80);


        // The renderer receives the index of the hidden status column, so any shift in the chain
        // also changes how rows are rendered.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderVentaDirectaRapida(COLUM_ESTADO));
        //ocultando columnas
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{
            COLUM_LISTA,
            COLUM_UNIDAD,
            COLUM_CONTROLA_STOCK,
            COLUM_VALUNIDAD,
            COLUM_VALMIN,
            COLUM_ESTADO,
            COLUM_COSTOALMACEN,
            COLUM_IMPBRUTO,
            COLUM_SUBTOTAL,
            COLUM_CANTIDAD_EDITA,
            COLUM_IMPIGV,
            COLUM_OP,
            COLUM_IDOLD,
            COLUM_PORCENTIGV,
            COLUM_IDUNIDADVENTA,
            COLUM_VALUNIDADVENTA,
            COLUM_IDPRODUCTO,
            COLUM_DESCALTERNA,
            COLUM_PORCENTPERCEP,
            COLUM_IMPPERCEPCION, COLUM_SUJETOPERCEPCION,
            COLUM_PRESINPERCEP,
            COLUM_TOTSINPERCEP,
            COLUM_AGREGA,
            COLUM_ANCHO,
            COLUM_LARGO,
            COLUM_TV,
            COLUM_IMPDSCTO,
            COLUM_CTRLSTOCK,
            COLUM_IDRETAZO,
            COLUM_GESTIONASERIES,
            COLUM_RETACEO});

    }

    /**
     * Builds the column layout for the stock model; this method only defines the columns and does
     * not attach the model to a table.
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
    }

    private void tableChangProducto() {
        tblGridProducto.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
            }
        });
        tblGridProducto.getModel().addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {

                // The source is the table model that fired the event.
                TableModel model = (TableModel) e.getSource();
                int column = e.getColumn();
                if (e.getType() == TableModelEvent.UPDATE) {
                    // The editor component is only present while a cell is being edited; the cast
                    // assumes a text field editor.
                    JTextField text = (JTextField) tblGridProducto.getEditorComponent();
                    if (column == 7) {
                        String[] valores = new String[20];
                    }
                }
                if (e.getType() == TableModelEvent.DELETE) {

                }
            }
        });
    }

    /**
     * Recalculates every detail row according to op_det and then refreshes the totals. Blank
     * quantity, price, discount or total cells are written back as 0.0 first, so the parsing below
     * does not fail on an empty string. Any exception stops the loop and is only logged, so rows
     * before the failing one keep their new values, and the totals are not refreshed.
     */
    private void CalcularPrecios() {
        try {
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                String cantidadString = null;
                String PrecioString = null;
                String porcenDscto = null;
                String ValueIgv = null;
                String ValueTotal = null;

                // toString() on an empty cell throws NullPointerException; the catch below ends
                // the whole recalculation in that case.
                cantidadString = ModelDetalle.getValueAt(i, this.COLUM_CANTIDAD).toString();
                PrecioString = ModelDetalle.getValueAt(i, this.COLUM_PRECIO).toString();
                porcenDscto = ModelDetalle.getValueAt(i, this.COLUM_PDSCTO).toString();
                if (cantidadString.length() == 0) {
                    ModelDetalle.setValueAt(0.0, i, this.COLUM_CANTIDAD);
                    cantidadString = "0.0";
                }
                if (PrecioString.length() == 0) {
                    ModelDetalle.setValueAt(0.0, i, this.COLUM_PRECIO);
                    PrecioString = "0.0";
                }
                if (porcenDscto.length() == 0) {
                    ModelDetalle.setValueAt(0.0, i, this.COLUM_PDSCTO);
                    porcenDscto = "0.0";
                }
                ValueTotal = ModelDetalle.getValueAt(i, this.COLUM_TOTAL).toString();
                if (ValueTotal.length() == 0) {
                    ModelDetalle.setValueAt(0.0, i, this.COLUM_TOTAL);
                    ValueTotal = "0.0";
                }
                // A new calculator per row, so IGV, discount and perception rates from one row
                // never carry into the next.
                Gdn = new Gdinero();
                // 3: sin IGV, 5: afecto a IGV
                int idOperacion = 3;
                // The checkbox decides the IGV rate for every row: 0 when it is unselected, the
                // configured rate when it is selected.
                if (chkAfectoIgv.isSelected()) {
                    idOperacion = 5;
                }

                if (op_det == 1) {
                    if (idOperacion == 3) {
                        ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                    } else {
                        ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                    }
                    // Rates and amounts are set on the calculator before reading its results; each
                    // getter depends on the values set above it.
                    Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PORCENTIGV).toString()));
                    Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_CANTIDAD).toString())));
                    Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                    ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, this.COLUM_IMPBRUTO);
                    Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PDSCTO).toString()));
                    ModelDetalle.setValueAt(Gdn.getDescuento(), i, this.COLUM_IMPDSCTO);

                    // percepcion
                    if (ModelDetalle.getRowCount() == 1) {
                        if (Double.valueOf(cantidadString) > 1) {
                            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                        }
                    } else {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                    // The total is stored formatted for display; setValtotal then reads the raw
                    // result again so the subtotal and IGV are computed from the unformatted
                    // value.
                    ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, this.COLUM_TOTAL);
                    Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                    ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                    ModelDetalle.setValueAt(Gdn.resValIgv(), i, this.COLUM_IMPIGV);

                    // percepcion
                    ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, this.COLUM_IMPPERCEPCION);
                    ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, this.COLUM_PRESINPERCEP);
                    ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, this.COLUM_TOTSINPERCEP);
                }
                // Same computation as op_det 1, except that perception is set after the subtotal
                // and IGV have been taken, so those two values never see the perception rate.
                if (op_det == 5) {
                    System.err.println("Canculando totales desde precios");
                    if (idOperacion == 3) {
                        ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                    } else {
                        ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                    }
                    Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PORCENTIGV).toString()));
                    Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_CANTIDAD).toString())));
                    Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                    ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, this.COLUM_IMPBRUTO);
                    Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PDSCTO).toString()));

                    ModelDetalle.setValueAt(Gdn.getDescuento(), i, this.COLUM_IMPDSCTO);
                    ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, this.COLUM_TOTAL);
                    Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                    ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                    ModelDetalle.setValueAt(Gdn.resValIgv(), i, this.COLUM_IMPIGV);

                    // percepcion
                    if (ModelDetalle.getRowCount() == 1) {
                        if (Double.valueOf(cantidadString) > 1) {
                            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                        }
                    } else {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }
                    ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, this.COLUM_IMPPERCEPCION);
                    ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, this.COLUM_PRESINPERCEP);
                    ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, this.COLUM_TOTSINPERCEP);

                }

                //3 importe a precio
                if (op_det == 3) {
                    if (idOperacion == 3) {
                        ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                    } else {
                        ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                    }
                    // Unlike the other branches, the IGV percentage is unformatted before parsing
                    // here, because it is read back as text from the model.
                    Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_PORCENTIGV).toString())));
                    Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_CANTIDAD).toString())));
                    Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, this.COLUM_TOTAL).toString())));

                    // Price is derived from total and quantity, stored formatted, and then read
                    // back, so later amounts use the rounded price. For example, a total of 10.00
                    // over a quantity of 3 stores a price of 3.33, and the gross amount becomes 3
                    // × 3.33 = 9.99 rather than 10.00.
                    ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, this.COLUM_PRECIO);
                    Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));//redondea

                    ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, this.COLUM_IMPBRUTO);
                    Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, this.COLUM_PDSCTO).toString()));
                    ModelDetalle.setValueAt(Gdn.getDescuento(), i, this.COLUM_IMPDSCTO);

                    ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                    ModelDetalle.setValueAt(Gdn.resValIgv(), i, this.COLUM_IMPIGV);
                    // Repeats the gross-amount write from above with the same calculator state, so
                    // the stored value does not change.
                    ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                    //percepcion

                    if (ModelDetalle.getRowCount() == 1) {
                        if (Double.valueOf(cantidadString) > 1) {
                            Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                        }
                    } else {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                    }

                    ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, this.COLUM_IMPPERCEPCION);
                    ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, this.COLUM_PRESINPERCEP);
                    ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, this.COLUM_TOTSINPERCEP);

                }

            }//end for
            // Runs only after every row has been recalculated, since the totals are summed from
            // the row columns.
            calcularTotales();//total de precios

        } catch (Exception e) {
            // Printing the message together with the SEVERE log keeps the failure visible on the
            // console, because the exception is not passed on to the caller.
            System.err.println(":::: " + e.getMessage());
            Logger.getLogger(frmNewVentaDirectaRapida.class.getName()).log(Level.SEVERE, null, e);
        }

    }

}
