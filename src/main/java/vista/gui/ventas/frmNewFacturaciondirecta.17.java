package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Components.os.Export;
import Reportes.ventas.frmVentasXporducto;
import Security.frmLogin;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableCellRenderer;

import net.sf.jasperreports.engine.JRException;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;
import util.Impresoras;

public class frmNewFacturaciondirecta extends JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelStock;
    /**
     * Each column index is the previous one plus one, so inserting or moving a constant shifts
     * every index after it. Some chains start from constants declared elsewhere in the class, and
     * static fields are set in textual order, so a referenced constant must be initialized before
     * this line or it is read as 0.
     */
    private static int COLUM_UNIDAD = frmNewFacturaciondirecta.COLUM_TOTAL + 1;
    private static int COLUM_LISTA = frmNewFacturaciondirecta.COLUM_UNIDAD + 1;
    private static int COLUM_SUBTOTAL = frmNewFacturaciondirecta.COLUM_LISTA + 1;
    private static int COLUM_IMPBRUTO = frmNewFacturaciondirecta.COLUM_PORCENTIGV + 1;
    private static int COLUM_CANTIDAD_EDITA = frmNewFacturaciondirecta.COLUM_IMPBRUTO + 1;
    private static int COLUM_CONTROLA_STOCK = frmNewFacturaciondirecta.COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = frmNewFacturaciondirecta.COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_ESTADO = frmNewFacturaciondirecta.COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = frmNewFacturaciondirecta.COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = frmNewFacturaciondirecta.COLUM_VALUNIDAD + 1;
    private static int COLUM_OP = frmNewFacturaciondirecta.COLUM_PDSCTO + 1;
    private static int COLUM_IDOLD = frmNewFacturaciondirecta.COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = frmNewFacturaciondirecta.COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = frmNewFacturaciondirecta.COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = frmNewFacturaciondirecta.COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = frmNewFacturaciondirecta.COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = frmNewFacturaciondirecta.COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = frmNewFacturaciondirecta.COLUM_LARGO + 1;
    private static int COLUM_PRESINPERCEP = frmNewFacturaciondirecta.COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = frmNewFacturaciondirecta.COLUM_PRESINPERCEP + 1;
    private static int COLUM_GESTIONASERIES = frmNewFacturaciondirecta.COLUM_TOTSINPERCEP + 1;
    private IdSistema IdS;
    private final RTable tblGridDetalle;
    private String Plantilla;
    private String impresora;
    boolean Imp_Directa;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    public static ModelClass ModelSeries;
    private ModelClass ModelDatosAdicionales;

    private boolean VerificateCantseriesProduct(String ProductId, String UnitId, BigDecimal count) {

        boolean result = false;
        double cantidadSeries = 0;
        // Counts the series rows whose column 4 (Id_Producto) equals ProductId, ignoring case.
        // UnitId is not used, so series of every unit of the product are counted together.
        for (int i = 0; i < ModelSeries.getRowCount(); i++) {
            if (ProductId.equalsIgnoreCase(ModelSeries.getValueAt(i, 4).toString())) {
                cantidadSeries += 1;
            }
        }
        // The doubles are compared exactly. True only when the series count equals count. Fewer or
        // more series both give false; the more-series case falls through with result still false.
        if (cantidadSeries == count.doubleValue()) {
            result = true;
        } else if (cantidadSeries < count.doubleValue()) {
            result = false;
        }

        return result;
    }

    /**
     * Removes every series row whose column 0 matches prod and whose column 11 matches unimed,
     * both trimmed and ignoring case. Column 11 must exist in ModelSeries or getValueAt fails.
     */
    private int indexSeries(String prod, String unimed) {
        int index = 0;
        for (int i = 0; i < ModelSeries.getRowCount(); i++) {
            System.err.println("CODIGO : " + prod.trim() + "----  " + ModelSeries.getValueAt(i, 0) + " unimed :" + unimed + "----" + ModelSeries.getValueAt(i, 11));
            if (prod.trim().equalsIgnoreCase(ModelSeries.getValueAt(i, 0).toString().trim()) && unimed.trim().equalsIgnoreCase(ModelSeries.getValueAt(i, 11).toString().trim())) {
                System.err.println(i);
                // Removing row i shifts the next row into index i, and the loop then moves on to
                // i+1, so a matching row right after a removed one is not checked in this pass.
                ModelSeries.removeRow(i);
            }
            // Returns the last index visited, not the index of a removed row. An empty model
            // returns 0.
            index = i;

        }
        return index;
    }

    /**
     * Builds a PostgreSQL escape-string literal: backslashes are doubled first and single quotes
     * doubled second, so the value cannot end the literal early. Null becomes an empty literal.
     * For example, O'Brien\x becomes E'O''Brien\\x'.
     */
    private static String textoLiteral(String valor) {
        String texto = (valor == null) ? "" : valor;
        return "E'" + texto.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    private JComboBox CreameCombo() {
        ComboBoxModel cboLp = new ComboBoxModel();

        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);

        JComboBox combo = new JComboBox(cboLp) {
            @Override
            public void updateUI() {
                super.updateUI();
                setBorder(BorderFactory.createEmptyBorder());
                setUI(new BasicComboBoxUI() {
                    @Override
                    protected JButton createArrowButton() {
                        JButton button = super.createArrowButton();
                        button.setContentAreaFilled(false);
                        button.setBorder(BorderFactory.createEmptyBorder());
                        return button;
                    }
                });
            }
        };
        return combo;
    }

    /**
     * Opens a new facturacion logic object on each call. Any failure is logged and null is
     * returned, so the report receives a null result set.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {

            this.IdFac = new IdFacturacion();
            this.LogFac = new LogFacturacion(format.paramsDatabase());
            // The key is id_facturacion and id_sucursal joined as text with no separator, so
            // nroMovimiento must be the same concatenation. For example, invoice 12 at branch 3 is
            // "123", which also matches invoice 1 at branch 23.
            this.IdFac.setCondicion(" where  id_facturacion::text ||  id_sucursal::text=" + textoLiteral(nroMovimiento) + " ");
            rs = this.LogFac.v_imprimircomprobantes_r(IdFac);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    //Genera el comprobante con la plantilla y lo imprime o lo muestra en pantalla
    private void ValidaImprecion(String nroMovimiento) throws JRException {

        // This connection is closed right after loadReport, so the report must be fully filled
        // before CerrarConexion.
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);

        report.setConnection(con.getConecion());
        report.setInput(this.Plantilla);
        report.setParameters(parametro);

        // The result set is set before loadReport so the template is filled from the
        // printable-voucher query for this movement.
        report.setResult(getResult(nroMovimiento));
        report.loadReport();
        con.CerrarConexion();

        if (this.Imp_Directa == true) {

            System.err.println("Imprime directamente en la impresora");
            // This prints the printer value from before the reassignment below, not the one used
            // for printing.
            System.err.println("Impresora: " + "impresora" + impresora);
            report.getReporView(null, false);

            // The printer is read again from configuration on every direct print, replacing any
            // earlier value.
            impresora = format.getImpresora();
            Impresoras.imprimir(report.getJasperPrint(), false, impresora);

        } else {
            report.getReporView(null, true);
        }
    }

    /**
     * The stock query runs off the event thread. done() runs on the event thread, where the table
     * is rebuilt and prices are then listed for the same product.
     */
    private void ListarStockAlmacenes(String Condicion) {

        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {

                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = " + textoLiteral(Condicion) + " and id_empresa=" + format.getIdEmpresa() + "");
                tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
                return tblStockAlmacen;
            }

            @Override
            protected void done() {

                // Clears existing rows first so the stock table shows only this product's
                // warehouses.
                ModelStock.removeAllRows();
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                        + "</style>";
                for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {
                    String cad_css = "<html><style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                            + "</style><span class='link_hover'>Convertir<span/></html>";
                    // The cell values are taken from columns 0, 1, 6, 7, 9, 8 and 10 of the stock
                    // query, in that order; columns 8 and 9 are swapped on purpose relative to
                    // source order. Quantity starts at 1, and the last cell is an HTML "Convertir"
                    // label.
                    ModelStock.addRow(new Object[]{
                        tblStockAlmacen.getValueAt(i, 0),
                        tblStockAlmacen.getValueAt(i, 1),
                        tblStockAlmacen.getValueAt(i, 6),
                        format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()),
                        tblStockAlmacen.getValueAt(i, 9),
                        tblStockAlmacen.getValueAt(i, 8),
                        tblStockAlmacen.getValueAt(i, 10),
                        1,
                        cad_css
                    });
                }
                ListarPrecios(Condicion);
            }
        };
        work.execute();
    }

    /**
     * The column order sets the indexes used elsewhere: 0 is IdSerie and 4 is Id_Producto. The
     * model is static, so creating it again replaces the series list for every instance.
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

    private void CabeceraDatosAdicionales() {
        ModelDatosAdicionales = new ModelClass();
        ModelDatosAdicionales.addColumn("IdProducto");
        ModelDatosAdicionales.addColumn("IdUnidad");
        ModelDatosAdicionales.addColumn("Item");
        ModelDatosAdicionales.addColumn("Key");
        ModelDatosAdicionales.addColumn("Valor");
        ModelDatosAdicionales.addColumn("IdEstado");
        ModelDatosAdicionales.addColumn("Op");
    }

    private void VisibleColumns() {
        // Calls Gutil.setVisibleColumnasJTable with these helper columns and 100. Each COLUM_*
        // value must point to an existing column of tblGridDetalle.
        Gutil.setVisibleColumnasJTable(tblGridDetalle, new int[]{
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
            COLUM_OP,
            COLUM_IDOLD,
            COLUM_IDUNIDADVENTA,
            COLUM_VALUNIDADVENTA,
            COLUM_IDPRODUCTO,
            COLUM_DESCALTERNA,
            COLUM_ANCHO,
            COLUM_LARGO,
            COLUM_GESTIONASERIES,
            COLUM_TOTSINPERCEP,
            COLUM_PRESINPERCEP
        }, 100);
    }

    /**
     * A single combo instance paints every cell in the column. Each call refills it with only the
     * cell's value and changes its colours to match the row.
     */
    class ComboCellRenderer extends JComboBox
            implements TableCellRenderer {

        private JTextField editor;
        private JButton button;

        private Color evenColor = new Color(240, 240, 250);

        public ComboCellRenderer() {
            super();
            this.setEditable(true);
        }

        @Override
        public void updateUI() {

            super.updateUI();

            this.setBorder(BorderFactory.createEmptyBorder());
            this.setUI(new BasicComboBoxUI() {
                @Override
                protected JButton createArrowButton() {
                    // The arrow button is kept because the renderer colours it per row. It is set
                    // only when the UI is installed, so updateUI must run before the first render.
                    ComboCellRenderer.this.button = super.createArrowButton();
                    ComboCellRenderer.this.button.setContentAreaFilled(false);
                    ComboCellRenderer.this.button.setBorder(BorderFactory.createEmptyBorder());
                    return ComboCellRenderer.this.button;
                }
            });

            // The editable combo's text field shows the value. It is made read-only and opaque so
            // its background can carry the row colour.
            this.editor = (JTextField) this.getEditor().getEditorComponent();
            this.editor.setBorder(BorderFactory.createEmptyBorder());
            this.editor.setOpaque(true);
            this.editor.setEditable(false);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            this.removeAllItems();

            if (isSelected) {
                this.editor.setForeground(table.getSelectionForeground());
                this.editor.setBackground(table.getSelectionBackground());
                this.button.setBackground(table.getSelectionBackground());
            } else {
                this.editor.setForeground(table.getForeground());
                // Even rows use the light stripe colour and odd rows the table background.
                Color bg = (row % 2 == 0 ? evenColor : table.getBackground());
                this.editor.setBackground(bg);
                this.button.setBackground(bg);
            }

            this.addItem((value == null) ? "" : value.toString());

            return this;
        }

        @Override
        //  Override isOpaque() method to avoid parent's color being used in
        //  the editor area for a combo box with a compound border
        public boolean isOpaque() {
            Color back = getBackground();
            Component p = getParent();

            if (p != null) {
                p = p.getParent();
            }

            // p should now be the JTable
            boolean colorMatch = (back != null) && (p != null)
                    && back.equals(p.getBackground()) && p.isOpaque();
            return !colorMatch && super.isOpaque();
        }

        /**
         * The property-change and repaint/revalidate overrides below are empty because a renderer
         * is only painted as a stamp. Skipping them stops the work that would otherwise run on
         * every cell paint.
         */
        @Override
        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        @Override
        public void repaint(long tm, int x, int y, int width, int height) {
        }

        @Override
        public void repaint(Rectangle r) {
        }

        @Override
        public void repaint() {
        }

        @Override
        public void revalidate() {
        }
    }
}
