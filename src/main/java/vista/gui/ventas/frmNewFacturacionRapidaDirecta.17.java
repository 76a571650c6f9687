package vista.gui.ventas;
import Components.RTable;
import javax.swing.JInternalFrame;
import sistema.ModelClass;

import util.Gutil;

public class frmNewFacturacionRapidaDirecta extends javax.swing.JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    /**
     * Column indices form a chain: each one is its predecessor plus one, so inserting or removing
     * a model column means shifting every index after it. Static fields initialize in textual
     * order, so the chain only works if every referenced index is already set when this line runs.
     */
    private static int COLUM_PRECIO = frmNewFacturacionRapidaDirecta.COLUM_LP + 1; 
    private static int COLUM_IDUNIDAD = frmNewFacturacionRapidaDirecta.COLUM_TOTAL + 1;
    private static int COLUM_LISTA = COLUM_IDUNIDAD + 1;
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
    /**
     * COLUM_OP continues from COLUM_IMPDSCTO rather than COLUM_IMPIGV, so the two chains can
     * overlap or leave gaps.
     */
    private static int COLUM_OP = frmNewFacturacionRapidaDirecta.COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_DESCALTERNA + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = COLUM_TOTSINPERCEP + 1;    
    private static int COLUM_FRACCION = frmNewFacturacionRapidaDirecta.COLUM_ANTICIPO + 1;
    private final RTable tblGridDetalle;
    public static ModelClass ModelSeries;

    /**
     * Rebuilds the shared static series model, replacing any rows it held. Column order here must
     * match the positions other code reads by index.
     */
    private void CabSeriesSelect() {
        ModelSeries = new ModelClass();
        ModelSeries.addColumn("IdSerie");
        ModelSeries.addColumn("Nro.Motor");
        ModelSeries.addColumn("Nro.Chasis");
        ModelSeries.addColumn("Id_Estado");
        ModelSeries.addColumn("Id_Producto");
        ModelSeries.addColumn("Id_Unidad");
        ModelSeries.addColumn("Id_Almacen");
        ModelSeries.addColumn("OP");
        ModelSeries.addColumn("id_serieventa");
    }

    // True when some non-fractional row has a price of zero or less
    private boolean validatePrice() {
        boolean res = false;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // Every row must hold non-null price and fraction values, or toString throws. An
            // unparseable price throws NumberFormatException; "0.00" counts as invalid unless the
            // row's fraction flag is "true".
            if (Double.valueOf(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())) <= 0
                    && !Boolean.valueOf(ModelDetalle.getValueAt(i, COLUM_FRACCION).toString())) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Passes the helper-only model columns to Gutil.setVisibleColumnasJTable with 100; the indices
     * must match the table model's layout.
     */
    private void VisibleColumns() {
        Gutil.setVisibleColumnasJTable(tblGridDetalle, new int[]{
            COLUM_LISTA, COLUM_IDUNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO,
            COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA, COLUM_IMPIGV, COLUM_OP,
            COLUM_IDOLD, COLUM_PORCENTIGV, COLUM_IDUNIDADVENTA, COLUM_VALUNIDADVENTA, COLUM_IDPRODUCTO,
            COLUM_DESCALTERNA, COLUM_ANCHO, COLUM_LARGO, COLUM_PORCENTPERCEP, COLUM_IMPPERCEPCION,
            COLUM_SUJETOPERCEPCION, COLUM_GESTIONASERIES, COLUM_TOTSINPERCEP, COLUM_PRESINPERCEP, COLUM_FRACCION
        }, 100);
    }

}
