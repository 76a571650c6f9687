package vista.gui.ventas;

import Components.JTableRender.RenderTelefono;
import TableModel.ListTableModel;
import Utils.Gdinero;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmNewFacturaciondirecta extends JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private final JTable tblGridProducto;
    /**
     * Each column index is defined from another one, one place to its right. Changing one index
     * shifts every index chained from it.
     */
    private static int COLUM_CANTIDAD = frmNewFacturaciondirecta.COLUM_UND + 1;
    private static int COLUM_PRECIO = frmNewFacturaciondirecta.COLUM_LP + 1;
    private static int COLUM_IMPDSCTO = frmNewFacturaciondirecta.COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = frmNewFacturaciondirecta.COLUM_IMPDSCTO + 1;
    private static int COLUM_SUBTOTAL = frmNewFacturaciondirecta.COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = frmNewFacturaciondirecta.COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = frmNewFacturaciondirecta.COLUM_PORCENTIGV + 1;
    private static int COLUM_IMPIGV = frmNewFacturaciondirecta.COLUM_VALMIN + 1;
    private static int COLUM_PDSCTO = frmNewFacturaciondirecta.COLUM_IMPIGV + 1;
    private static int COLUM_IMPPERCEPCION = frmNewFacturaciondirecta.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = frmNewFacturaciondirecta.COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = frmNewFacturaciondirecta.COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = frmNewFacturaciondirecta.COLUM_PRESINPERCEP + 1;
    private static int COLUM_PRECIO_STATICO = frmNewFacturaciondirecta.COLUM_GESTIONASERIES + 1;
    private IdSistema IdS;
    private Gdinero Gdn;
    private int op_det;
    private String PORCENT_IGV;
    private ModelClass ModelPrecios;
    private JCheckBox chkAfectoIgv;
    private JTable tblPrecios;

    /**
     * Builds the price lookup grid. The column order here must match the array built in
     * ListarPrecios.done. Columns 5 and 6, the preferred price and the id state, are kept in the
     * model but hidden from view.
     */
    private void CabPrecios() {
        ModelPrecios = new ModelClass();
        ModelPrecios.addColumn("Unidad");
        ModelPrecios.addColumn("Valor");
        ModelPrecios.addColumn("P1");
        ModelPrecios.addColumn("P2");
        ModelPrecios.addColumn("P3");
        ModelPrecios.addColumn("Pred");
        ModelPrecios.addColumn("id_estado");
        tblPrecios.setModel(ModelPrecios);
        tblPrecios.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblPrecios.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(3).setPreferredWidth(60);

        Gutil.setOcultarColumnasJTable(tblPrecios, new int[]{6, 5});
        // The renderer is given column 6, the state column, which is hidden but still readable
        // from the model.
        tblPrecios.setDefaultRenderer(Object.class, new RenderTelefono(6));
    }

    /**
     * Loads the price list for one product off the event thread. The grid is cleared and refilled
     * in done, which SwingWorker runs on the event dispatch thread.
     */
    private void ListarPrecios(final String Condicion) {
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ListTableModel tblPre;

            @Override
            protected Object doInBackground() throws Exception {
                // IdS is a field, so this replaces the shared condition object on the worker
                // thread.
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // quotes doubled so the id stays a single SQL literal
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "'");
                // v_precios returns its rows by source column position. Columns 2, 3, 7 to 10 and
                // 14 are the ones copied below.
                tblPre = LoProd.v_precios(IdS);
                return tblPre;
            }

            @Override
            protected void done() {
                // Existing rows are cleared first so that repeated lookups do not pile up rows.
                Gutil.limpiarDatos(tblPrecios, ModelPrecios);
                for (int i = 0; i < tblPre.getRowCount(); i++) {
                    // Price columns are passed through FormatMoney for display. The preferred
                    // price and id are copied unformatted.
                    ModelPrecios.addRow(new Object[]{tblPre.getValueAt(i, 2), format.FormatMoney(tblPre.getValueAt(i, 3).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 7).toString()),//p1
                        format.FormatMoney(tblPre.getValueAt(i, 8).toString()),//p2
                        format.FormatMoney(tblPre.getValueAt(i, 9).toString()),//p3
                        tblPre.getValueAt(i, 10),// precio de venta
                        tblPre.getValueAt(i, 14)//id
                    });
                }
            }
        };
        work.execute();
    }

    /**
     * Listens for edits in the product grid. Only updates to column 7 are singled out, and only
     * their row positions are logged.
     */
    private void tableChangProducto() {
        tblGridProducto.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

            }

        });
        tblGridProducto.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                TableModel model = (TableModel) e.getSource();
                int column = e.getColumn();
                if (e.getType() == TableModelEvent.UPDATE) {
                    // Casts the active editor to a text field, so it assumes the grid edits with a
                    // JTextField editor.
                    JTextField text = (JTextField) tblGridProducto.getEditorComponent();
                    if (column == 7) {
                        String[] datos = new String[20];
                        System.err.println("Row :" + tblGridProducto.getSelectedRow());
                        System.err.println("First Row :" + e.getFirstRow());

                    }
                }
                if (e.getType() == TableModelEvent.DELETE) {

                }
            }
        });

    }

    /**
     * Recalculates every detail row in place, then the document totals. Values go into the model
     * through setValueAt, so model listeners fire for each cell written.
     */
    private void CalcularPrecios() {
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String impDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;
            cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();
            impDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();
            // Blank cells are stored and read as zero so the parseDouble calls below do not throw
            // on an empty string. A cell must hold a non-null value, because each one is read with
            // toString.
            if (cantidadString.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }
            if (PrecioString.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }
            if (porcenDscto.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }
            // The total and the discount amount are checked for blanks here too, because the later
            // branches parse them.
            ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }
            impDscto = ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString();
            if (impDscto.length() == 0) {
                ModelDetalle.setValueAt(0d, i, COLUM_IMPDSCTO);
                impDscto = "0.0";
            }
            Gdn = new Gdinero();
            // Operation 3 means the line is not subject to IGV and its percent is written as 0.
            // Operation 5, chosen by the checkbox, writes the configured PORCENT_IGV.
            int idOperacion = 3;
            if (chkAfectoIgv.isSelected()) {
                idOperacion = 5;
            }
            // op_det picks how a row is recalculated: 1 and 5 go from quantity and price to the
            // total, 9 from discount percent to amount, and 3 from total back to price. Any other
            // value leaves the row untouched.
            if (op_det == 1) {
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                /*----------------Calcula Importe Bruto------------*/
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                // With a single detail row, the perception percent is applied only when the
                // quantity is above 1. With several rows it is always applied. Otherwise Gdn keeps
                // its default perception percent, since a new Gdn is built for every row.
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(format.QuitarFormatNumer(cantidadString)) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                }
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                /*-------------Setea precio solo para descuentos------------------*/
                double precio = 0;
                if (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())) > 0.0) {
                    // When the row carries a discount amount, the unit price is rebuilt from the
                    // static price column so the discount is not taken off an already discounted
                    // price. For example, static 50.00 with discount 5.00 gives 45.00 however many
                    // times this runs.
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO_STATICO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                } else {
                    // With no positive discount the current price is used as is, less the discount
                    // amount, which is zero after the blank check above.
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                }
                Gdn.setPrecio(precio);
                /*----------------Calcula el total------------------------------*/
                Gdn.setImp_dscto(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())));
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
                // The formatted total is written to the grid, but Gdn gets the raw total back,
                // because the subtotal, IGV and perception values below are derived from it.
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                // The undiscounted price goes back into Gdn before the total without perception is
                // taken. The three values above used the discounted price.
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
            // Same steps as mode 1, but the perception percent is set after the total, subtotal
            // and IGV are written, just before the perception amount.
            if (op_det == 5) {
                System.err.println("Canculando totales desde precios");
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }

                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
                /*--------------Setea precio solo para descuentos-------------*/
                double precio = 0;
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                if (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())) > 0.0) {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO_STATICO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                } else {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                }
                Gdn.setPrecio(precio);
                Gdn.setImp_dscto(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())));
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
                Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                }
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
            // This mode only fills in the discount amount from the discount percent. It leaves the
            // total and tax columns to be recalculated on a later pass.
            if (op_det == 9) {
                System.err.println("Canculando totales desde precios");
                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                double precio = 0;
                precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()));
                Gdn.setPrecio(precio);
                // Discount percent to amount, taken on the gross amount. For example, gross 200 at
                // 10 percent gives 20. The value passed to setImp_dscto is the amount already in
                // the cell, read before it is overwritten.
                double PDSCTO = Double.valueOf(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
                double impbruto = Double.valueOf(Gdn.getResImporteBruto());
                double ImpDscto = Double.valueOf(Gdn.getResImporteBruto()) * (PDSCTO / 100);
                Gdn.setImp_dscto(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())));
                ModelDetalle.setValueAt(String.valueOf(ImpDscto), i, COLUM_IMPDSCTO);
            }
            // Reverse mode: the unit price is derived from the total typed into the row, then the
            // rest of the row is recalculated from that price.
            if (op_det == 3) {

                if (idOperacion == 3) {
                    ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
                }
                if (idOperacion == 5) {
                    ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
                }
                Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
                Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
                // The total must be set before resValPrecio, which derives the price from it and
                // from the quantity and IGV percent set above.
                Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));
                ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);
                /*-------------Setea precio solo para descuentos------------------*/
                double precio = 0;
                if (Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())) > 0.0) {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO_STATICO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                } else {
                    precio = Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()))
                            - Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString()));
                }
                Gdn.setPrecio(precio);
                Gdn.setImp_dscto(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_IMPDSCTO).toString())));
                /*--------------------------------------representacion pantalla------------------------------*/
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
                ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
                ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
                if (ModelDetalle.getRowCount() == 1) {
                    if (Double.valueOf(cantidadString) > 1) {
                        Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                    }
                } else {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString())));
                }
                ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
                ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
                ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
            }
        }
        // Totals are computed once, after every row has been updated.
        calcularTotales();
    }

}
