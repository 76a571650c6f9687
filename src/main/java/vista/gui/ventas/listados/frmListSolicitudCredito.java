/*
 * Lists credit requests from the database, shows the detail lines of the selected request's
 * pre-sale, and turns an approved request into an invoice, with an optional credit plan and cash
 * movement. The constructor builds the table models, loads the exchange rate and starts Listar,
 * which fills tblSolicitud in the background and copies a summary of each row into the grid. A
 * single click runs getPreventa, which copies the selected row's client, seller and document-type
 * cells into fields and loads the serial numbers. It then runs EditarDetalleprev, which loads the
 * lines into ModelCab and calls calcularTotales to store formatted totals in string fields. The
 * Facturar button checks the row's status cells and calls grabar, which reads those fields plus
 * what a payment dialog returns, saves everything in one LogFacturacion call, then prints or sends
 * the document. tblGrid row indices double as tblSolicitud row indices, so grabar only has
 * complete data after the same row has been clicked.
 */
package vista.gui.ventas.listados;

import Common.EParametros;
import Common.LTcambio;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.os.Export;

import Reportes.ventas.frmVentasXporducto;

import Security.frmFavoritos;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;

import database.Conexion;
import database.DataSet;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogSolicitudCredito;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.restaurant.Operaciones.Boton;
import vista.gui.ventas.frmNewSolicitudCredito;
import vista.gui.ventas.frmVisorCredito;
import vista.gui.ventas.frmVisorFacMultiples;
import vista.gui.ventas.modales.frmAprobarSolicitudCredito;

public class frmListSolicitudCredito extends javax.swing.JInternalFrame {
    
    /**
     * Grid model for the summary of each request; Cabcera creates it and Listar's done step clears
     * and refills it.
     */
    private ModelClass Model;
    private sistema.IdSistema IdS;
    private LogSolicitudCredito LogS;
    /**
     * Raw result of the request query; every handler reads its cells by numeric column index,
     * using the tblGrid selection as the row index.
     */
    private ListTableModel tblSolicitud;
    private Date fechaFac;
    /**
     * Shared helper for table styling, number formatting, database parameters, store id and
     * company data used throughout the form.
     */
    Gutil format = new Gutil();
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    private IdCreditos IdCred;
    /**
     * Positional list handed to the payment dialogs; grabar replaces it with an empty list and
     * Seleccionapagos appends its 14 entries, so dialogs read fixed indexes.
     */
    private ArrayList Datos;
    private String Plantilla;
    private String serie;
    private Integer id_comprobante;
    private String numero;
    private String Impresora;
    private Integer id_moneda;
    /**
     * Exchange-rate id from ListarTipocambio, or 1 when the shared rate table is empty; sent with
     * the cash movement.
     */
    private int Id_Tipocambio;
    /**
     * The only assignment is this initializer, so grabar always sends op 1 and the "Insert" action
     * to the invoice, cash and credit objects.
     */
    private int op = 1;
    /**
     * PlantillaGenerica and ImpDirecta are assigned only in the non-credit branch of grabar, from
     * the dialog's parameters map, and are then passed to sendInvoice.
     */
    private Boolean PlantillaGenerica;
    private Boolean ImpDirecta;
    private String DOC_CLIENTE;
    private String NOMBRE_CLIENTE;
    private String Id_cliente;
    private int op_fac_vales;
    private String idVales;
    private String Id_cotizapreventa;
    private int Id_Sucursalprev;
    private String DIRECCION;
    private String IMP_PERCEPCION;
    private String Id_vendedor;
    /**
     * Copy of the first 18 header values returned by the credit viewer; grabar reads entries 0, 1,
     * 6, 7, 14, 15 and 17 from it.
     */
    private ArrayList CabCreditos;
    private String TIPDOCUMENTO;
    private String IMP_NETO;
    private String Id_direccion;
    /**
     * Installment table sent through IdCreditos; a row count above zero is what makes grabar send
     * credit header data with op_cred 1.
     */
    private ModelClass ModelCreditos;
    private IdFacturacion IdF;
    private LogFacturacion LogF;
    private int Id_Credito;
    private String IMP_BRUTO;
    private String IMP_DSCTO;
    private String IMP_IGV;
    private String IMP_TOTAL;
    private String VALOR_VENTA;
    /**
     * Detail-line model shown in tblGridDetalle; EditarDetalleprev fills it and calcularTotales
     * sums it.
     */
    private ModelClass ModelCab;
    /**
     * Column indices for ModelCab, each one more than the previous, so the chain must keep the
     * same order as the addColumn calls in Cabacera; for example COLUM_TOTAL is 10 ("Total") and
     * COLUM_TOTSINPERCEP is 35, the last of 36 columns.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_TIPO = COLUM_SELECT + 1;
    private static int COLUM_CODIGO = COLUM_TIPO + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_DSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_DSCTO + 1;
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
    private static int COLUM_ANCHO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_LARGO + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    /**
     * Recreated on every calcularTotales call, so valor venta and IGV always come from the latest
     * total.
     */
    private Gdinero Gdn;
    private String VENDEDOR;
    private String TIPO_VENTA;
    private String MONEDA;
    private ListTableModel tblTipocambio;
    /**
     * Serial-number rows for the selected pre-sale, filled by ListarSeries and attached to the
     * invoice in grabar.
     */
    private ModelClass ModelSeries;
    /**
     * Logic object used by getResultSolicitud to fetch the request preview data.
     */
    private LogSolicitudCredito LogSol;
    
    /** Creates new form frmListSolicitudCredito */
    public frmListSolicitudCredito() {
        // Must run first: every following step uses components this call creates.
        initComponents();
        
        // Shrinking the north pane to zero hides the internal frame's title bar, and the zero
        // matte border removes the frame edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // The date range pickers and the billing date all start at today's date.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        this.txtFecha.setDate(format.getDateOfDay());
        // Order matters: Model must exist before Listar's done step clears it, ModelCab before any
        // click, and ModelCreditos before grabar checks its row count.
        Cabcera();
        Cabacera();
        CabeceraModelCreditos();
        ListarTipocambio();
        Listar();
        CabSeriesSelect();
    }
    
    /**
     * Builds the seven-column summary model and binds it to tblGrid; only the first six columns
     * get preferred widths.
     */
    private void Cabcera() {
        Model = new ModelClass();
        Model.addColumn("Nr°.SOLICITUD");
        Model.addColumn("FECHA");
        Model.addColumn("NRO.DOCUMENTO");
        Model.addColumn("CLIENTE");
        Model.addColumn("ESTADO");
        Model.addColumn("OBSERVACION");
        Model.addColumn("APROBADO");
        this.tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(200);
    }
    
    /**
     * Runs the request query on a SwingWorker thread and updates the grid in done, which Swing
     * runs on the event thread.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                // Each run creates new query objects and replaces the IdS and LogS fields.
                IdS = new IdSistema();
                LogS = new LogSolicitudCredito(format.paramsDatabase());
                // las comillas simples se duplican para no romper el literal SQL
                IdS.setCondicion(" where doc_persona||cliente||serie||numero ilike '%" + txtFiltrar.getText().replace("'", "''") + "%'");
                // The result is stored in the field so click and button handlers can read the same
                // rows later.
                tblSolicitud = LogS.v_solicitud_credito(IdS);
                
                return tblSolicitud;
            }
            
            @Override
            protected void done() {
                super.done();
                // Rows are removed before refilling, so repeated searches do not pile up
                // duplicates.
                Model.removeAllRows();
                for (int i = 0; i < tblSolicitud.getRowCount(); i++) {
                    // Grid row i is built from result row i, which keeps the two tables aligned;
                    // the first cell joins columns 2 and 3 with a dash ("A" and "7" give "A-7"),
                    // and the last shows column 39 when column 50 parses to 0 and "Facturado" for
                    // any other number.
                    Model.addRow(new Object[]{tblSolicitud.getValueAt(i, 2).toString() + "-" + tblSolicitud.getValueAt(i, 3).toString(),
                                tblSolicitud.getValueAt(i, 4), tblSolicitud.getValueAt(i, 5), tblSolicitud.getValueAt(i, 6), tblSolicitud.getValueAt(i, 7), tblSolicitud.getValueAt(i, 6), (Integer.valueOf(tblSolicitud.getValueAt(i, 50).toString()) == 0 ? tblSolicitud.getValueAt(i, 39) : "Facturado")});
                }
            }
        };
        worker.execute();
    }
    
    /**
     * Opens the new-request dialog with a glass pane that blocks input on this frame and on the
     * main window while it is shown.
     */
    private void Nuevo() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        this.getRootPane().setGlassPane(glassPane);
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        // The text passed to activate is the message shown on the glass pane.
        glassPane.activate("Nueva solicitud de credito");
        frmNewSolicitudCredito f = new frmNewSolicitudCredito(null, true, true, 1);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Runs once setVisible returns; the grid is not reloaded here, so a new request appears
        // after the search button runs Listar again.
        glassPane.deactivate();
    }
    
    /**
     * Builds the 36-column detail model whose order the COLUM_ constants mirror, then binds,
     * sizes, renders and hides columns.
     */
    private void Cabacera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("#");
        ModelCab.addColumn("Tipo");
        ModelCab.addColumn("Número de artículo");
        ModelCab.addColumn("Alm");
        ModelCab.addColumn("Descripción del artículo");
        ModelCab.addColumn("U.Media");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("L.P");
        ModelCab.addColumn("Precio unitario");
        ModelCab.addColumn("%Dcto");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("+");
        ModelCab.addColumn("id_unidad");
        ModelCab.addColumn("id_lista");
        ModelCab.addColumn("Subtotal");
        ModelCab.addColumn("porcentigv");
        ModelCab.addColumn("impbruto");
        ModelCab.addColumn("cantidad_edita");
        ModelCab.addColumn("ctral_stock");
        ModelCab.addColumn("costo_alm");
        ModelCab.addColumn("estado");
        ModelCab.addColumn("valunidad");
        ModelCab.addColumn("valmin");
        ModelCab.addColumn("imp.igv");
        ModelCab.addColumn("imp.dscto");
        ModelCab.addColumn("Op");
        ModelCab.addColumn("id_old");
        ModelCab.addColumn("id_unidadventa");
        ModelCab.addColumn("valunidad_venta");
        ModelCab.addColumn("ancho");
        ModelCab.addColumn("largo");
        ModelCab.addColumn("sujeto_percepcion");
        ModelCab.addColumn("Imp.Percepcion");
        ModelCab.addColumn("PorcentPercep");
        ModelCab.addColumn("PreSinPercep");
        ModelCab.addColumn("TotSinPercep");
        
        // Marks column 1 editable through ModelClass.setEditable.
        ModelCab.setEditable(1);
        tblGridDetalle.setModel(ModelCab);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(35);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TIPO).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(120);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DSCTO).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(30);
        // The renderer gets the index of the Op column (25) for every cell of type Object.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_OP));
        
        // Every column except SELECT, CODIGO, PRODUCTO, UND, CANTIDAD, LP, PRECIO, DSCTO and TOTAL
        // is passed to the hiding helper; the hidden ones still carry the values calcularTotales
        // and grabar need.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_LISTA, COLUM_TIPO, COLUM_ALMACEN,
                    COLUM_UNIDAD, COLUM_CONTROLA_STOCK, COLUM_VALUNIDAD, COLUM_VALMIN, COLUM_ESTADO,
                    COLUM_COSTOALMACEN, COLUM_IMPBRUTO, COLUM_SUBTOTAL, COLUM_CANTIDAD_EDITA,
                    COLUM_IMPIGV,COLUM_OP,COLUM_IDOLD,COLUM_PORCENTIGV,COLUM_ANCHO,COLUM_LARGO,COLUM_VALUNIDADVENTA,COLUM_IDUNIDADVENTA,
                    COLUM_AGREGA,COLUM_IMPDSCTO,COLUM_IMPPERCEPCION,
                    COLUM_LARGO,COLUM_PRESINPERCEP,COLUM_SUJETOPERCEPCION,COLUM_TOTSINPERCEP,COLUM_PORCENTPERCEP});
        format.MetroTableUI(tblGridDetalle, jScrollPane2);
        // With auto-resize off, the columns keep their preferred widths and the scroll pane
        // scrolls sideways instead of squeezing them.
        this.tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    
    /**
     * Reads the shared exchange-rate table: column 1 of the first row is the rate shown and column
     * 0 its id.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            this.txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            // With no rate rows the id falls back to 1 and the field shows "0.00".
            Id_Tipocambio = 1;
            this.txtTipoCambio.setText("0.00");
        }
    }
    
    /**
     * Builds the invoice, cash and credit objects from fields set by getPreventa and
     * calcularTotales and from a payment dialog, then saves them in one call; a row must have been
     * clicked first, or Id_direccion is still null and Long.valueOf throws NumberFormatException,
     * which btnFacturar catches.
     */
    private void grabar() {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        IdCaj = new IdCaja();
        IdCred = new IdCreditos();
        // A fresh list ensures Seleccionapagos fills positions 0 to 13 and not beyond.
        Datos = new ArrayList();
        IdFac.setOp(1);
        this.IdFac.setId_detatencion("");
        // The selected grid row indexes tblSolicitud directly; column 42 holds the sale type id.
        IdFac.setId_tipoventa(Integer.valueOf(tblSolicitud.getValueAt(tblGrid.getSelectedRow(), 42).toString()));
        // The invoice always gets exchange-rate id 1, while the cash movement uses Id_Tipocambio.
        IdFac.setId_tipocambio(1);
        IdFac.setId_igv(1);
        IdFac.setId_direccion(Long.valueOf(Id_direccion));
        IdFac.setId_pedido(null);
        IdFac.setId_tranzaccion("20");
        // The picker date becomes a Timestamp string in the form yyyy-mm-dd hh:mm:ss.fffffffff.
        IdFac.setFecha_venta(new java.sql.Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
        // The totals are the formatted strings stored by calcularTotales; QuitarFormatNumer turns
        // them back into text that BigDecimal can parse.
        IdFac.setImp_bruto(new BigDecimal(format.QuitarFormatNumer(format.QuitarFormatNumer(IMP_BRUTO))));
        IdFac.setImp_dscto(new BigDecimal(format.QuitarFormatNumer(IMP_DSCTO)));
        IdFac.setImp_neto(new BigDecimal(format.QuitarFormatNumer(format.QuitarFormatNumer(IMP_NETO))));
        IdFac.setImp_igv(new BigDecimal(format.QuitarFormatNumer(format.QuitarFormatNumer(IMP_IGV))));
        IdFac.setImp_redondeo(new BigDecimal("0.00"));
        IdFac.setImp_total(new BigDecimal(format.QuitarFormatNumer(format.QuitarFormatNumer(IMP_TOTAL))));
        IdFac.setTasa_persepcion(new BigDecimal("0.00"));
        IdFac.setValor_venta(new BigDecimal(format.QuitarFormatNumer(format.QuitarFormatNumer(VALOR_VENTA))));
        IdFac.setId_estado(1);
        IdFac.setId_cliente(Id_cliente);
        IdFac.setId_operacion(Integer.valueOf(tblSolicitud.getValueAt(this.tblGrid.getSelectedRow(), 43).toString()));
        IdFac.setId_sucursal(Integer.valueOf(tblSolicitud.getValueAt(this.tblGrid.getSelectedRow(), 1).toString()));
        IdFac.setOp(op);
        // The displayed detail model is sent as the invoice lines.
        IdFac.setModelo(this.ModelCab);
        if (op == 1) {
            IdFac.setAccion("Insert");
        } else {
            IdFac.setAccion("Update");
        }
        IdFac.setTabla("almacen.tbl_familia");
        IdFac.setId_usuario(frmLogin.Id_Usuario);

        // Column 45 is split on "->" and only the first part is tested; for "CREDITO->30" it is
        // "CREDITO".
        String[] ob = tblSolicitud.getValueAt(this.tblGrid.getSelectedRow(), 45).toString().split("->");
        System.out.println("Object :" + ob[0]);
        // matches() requires the whole text to equal CREDITO ignoring case: "credito" takes the
        // credit path, while "CREDITO 30" and "CONTADO" take the other path.
        Pattern email = Pattern.compile("CREDITO", Pattern.CASE_INSENSITIVE);
        String CadenaObtenida = ob[0];
        Matcher fit = email.matcher(CadenaObtenida);
        if (fit.matches()) {
            // Datos must be filled before the viewer is built, because the viewer receives the
            // list.
            Seleccionapagos();
            fechaFac = txtFecha.getDate();
            frmVisorCredito v = new frmVisorCredito(null, true, fechaFac, Datos);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            // Any result other than 1 stops here, before anything is saved.
            if (v.op_ok != 1) {
                return;
            }
            Plantilla="";
            // Header and installments are copied out of the dialog before its Datos indexes are
            // read.
            ObtenerCabCreditos(v.CabCreditos);
            CuotasCreditos(v.ModelCreditos);
            // The credit viewer returns comprobante id at index 13, series at 14, number at 15,
            // template and printer at 11 and currency at 1.
            id_comprobante = Integer.valueOf(v.Datos.get(13).toString());
            serie = v.Datos.get(14).toString();
            numero = v.Datos.get(15).toString();
            Plantilla = v.Datos.get(11).toString();
            Impresora = v.Datos.get(11).toString();
            id_moneda = Integer.valueOf(v.Datos.get(1).toString());
            // The cash movement is filled only when the dialog returned payment rows; otherwise
            // IdCaj gets only series, number and comprobante below.
            if (v.ModelPag.getRowCount() > 0) {
                IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                IdCaj.setId_vendedor(frmLogin.Id_Persona);
                IdCaj.setDescargo(false);
                IdCaj.setImp_mora(new BigDecimal("0.00"));
                // Datos index 2 is the movement amount, 4 the amount received and 3 the change.
                IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                IdCaj.setGlosa("");
                IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                IdCaj.setId_moneda(id_moneda);
                IdCaj.setId_tipocambio(Id_Tipocambio);
                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                IdCaj.setId_usuario(frmLogin.Id_Usuario);
                IdCaj.setDoc_referencia("");
                IdCaj.setId_estado(1);
                IdCaj.setOp(op);
                IdCaj.setModelMov(v.ModelPag);
                IdCaj.setGenMov(true);
                IdCaj.setOp_contado(1);
                IdCaj.setPuntos(new BigDecimal("0.00"));
                IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
            }
        } else {
            // Resetting ModelCreditos to an empty model makes the credit check below take its else
            // branch and send op_cred 0.
            CabeceraModelCreditos();
            Seleccionapagos();
            frmVisorFacMultiples v = new frmVisorFacMultiples(null, true, Datos);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            // In this dialog the series is at index 8, the number at 9 and the comprobante id at
            // 7.
            if (v.op == 1) {
                serie = v.Datos.get(8).toString();
                numero = v.Datos.get(9).toString();
                id_comprobante = Integer.valueOf(v.Datos.get(7).toString());
                Plantilla = v.Datos.get(11).toString();
                // The template from the parameters map replaces the index 11 value read just
                // before.
                Plantilla = v.parameters.get("Plantilla").toString();
                Impresora = v.parameters.get("Impresora").toString();
                PlantillaGenerica = Boolean.valueOf(v.parameters.get("PlantillaGenerica").toString());
                ImpDirecta = Boolean.valueOf(v.parameters.get("ImpDirecta").toString());
                id_moneda = Integer.valueOf(v.Datos.get(1).toString());
                IdCaj.setId_caja_destino(Integer.valueOf(v.Datos.get(6).toString()));
                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                IdCaj.setId_vendedor(frmLogin.Id_Persona);
                IdCaj.setDescargo(false);
                IdCaj.setImp_mora(new BigDecimal("0.00"));
                IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(2).toString())));
                IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(4).toString())));
                IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(v.Datos.get(3).toString())));
                IdCaj.setGlosa("");
                IdCaj.setId_comprobante_caja(Integer.valueOf(v.Datos.get(7).toString()));
                IdCaj.setId_moneda(id_moneda);
                IdCaj.setId_tipocambio(Id_Tipocambio);
                IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                IdCaj.setId_usuario("0001");
                IdCaj.setDoc_referencia("");
                IdCaj.setId_estado(1);
                IdCaj.setOp(op);
                IdCaj.setModelMov(v.ModelPag);
                IdCaj.setGenMov(true);
                IdCaj.setOp_contado(1);
                IdCaj.setPuntos(new BigDecimal("0.00"));
                IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
                // Only this branch sends a bank account (index 12), a concept (index 13) and the
                // client's document and name to the cash movement.
                IdCaj.setId_cuentabanco(Integer.valueOf(v.Datos.get(12).toString()));
                IdCaj.setId_concepto(v.Datos.get(13).toString());
                IdCaj.setDni_cliente(DOC_CLIENTE);
                IdCaj.setNomape_cliente(NOMBRE_CLIENTE);
                IdCaj.setId_personaingdiv(Id_cliente);
            }
            // Any result other than 1 ends the method without saving.
            if (v.op != 1) {
                return;
            }
        }
        // Both paths meet here, so series, number and comprobante come from whichever dialog was
        // used.
        IdCaj.setSerie(serie);
        IdCaj.setNumero(numero);
        IdCaj.setId_comprobante_caja(id_comprobante);
        // Credit data is sent only when installment rows exist; for example, 6 rows give
        // Nro_cuotas 6.
        if (this.ModelCreditos.getRowCount() > 0) {
            IdCred.setOp(op);
            IdCred.setId_credito(Id_Credito);
            IdCred.setFec_emision(new java.sql.Timestamp(new DateTime(this.txtFecha.getDate()).GetDate().getTime()).toString());
            // CabCreditos index 0 is the credit amount, 14 the capital installment, 15 the
            // installment amount, 1 the amortization, 6 the interval, 7 the interest installment
            // count and 17 the grace days.
            IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(0).toString())));
            IdCred.setNro_cuotas(ModelCreditos.getRowCount());
            // new BigDecimal(BigInteger.ONE) is 1 with scale 0.
            IdCred.setImp_recargo(new BigDecimal(BigInteger.ONE));
            IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(14).toString())));
            System.err.println("**** " + CabCreditos.get(15).toString());
            IdCred.setImp_cuota(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(15).toString())));
            IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(CabCreditos.get(1).toString())));
            IdCred.setIntervalo_cuota(Integer.parseInt(CabCreditos.get(6).toString()));
            IdCred.setNro_cuotas_pago_interes(Integer.parseInt(CabCreditos.get(7).toString()));
            IdCred.setDias_gracia(Integer.parseInt(CabCreditos.get(17).toString()));
            IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
            IdCred.setId_estado(1);
            IdCred.setId_Prodcreditos(0);
            IdCred.setOp_cred(1);
        } else {
            IdCred.setOp_cred(0);
        }
        // The model is attached even when empty; op_cred tells the save logic whether to use it.
        IdCred.setCreditos(ModelCreditos);
        IdFac.setPendiente(false);
        IdFac.setId_moneda(id_moneda);
        IdFac.setNumdoc_facturacion(numero);
        IdFac.setId_vendedor(Id_vendedor);
        IdFac.setId_comprobante(id_comprobante);
        IdFac.setSerie_facturacion(serie);
        IdFac.setOp_vale(op_fac_vales);
        IdFac.setId_vales(idVales);
        System.err.println("Turno seleccionado :" + frmLogin.Id_Turno);
        // Integer.valueOf throws NumberFormatException if the pre-sale id from column 46 is not
        // numeric; btnFacturar catches it.
        IdFac.setId_cotizapreventa(Integer.valueOf(Id_cotizapreventa));
        IdFac.setId_sucursalpreventa(Id_Sucursalprev);
        IdFac.setDNI_CLIENTE(DOC_CLIENTE);
        IdFac.setNOMAPE_CLIENTE(NOMBRE_CLIENTE);
        IdFac.setDIRECCION_CLIENTE(DIRECCION);
        IdFac.setModelSeries(ModelSeries);
        IdFac.setImp_percepcion(new BigDecimal(format.QuitarFormatNumer(IMP_PERCEPCION)));
        // A single call saves invoice, cash movement and credit; obj[0] is "Ok" on success, and
        // obj[1] joined with obj[2] form the print key.
        Object[] obj = LogFac.GrabarFacturacionpreventa(IdFac, IdCaj, IdCred);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El proceso ha sido efectuado con exito", "Informacion del sistema", JOptionPane.INFORMATION_MESSAGE);
            // For an electronic issuer every comprobante id except 32 goes to sendInvoice, while
            // 32 and all non-electronic cases open the local report.
            if (format.isEmisorElectronico()) {
                if (id_comprobante != 32) {
                    BelmeRa.Facturacion fac = new BelmeRa.Facturacion();
                    // The key joins two values, for example "120" and "3" give "1203", matching
                    // the id_facturacion plus id_sucursal text that getResult filters on.
                    fac.sendInvoice(obj[1].toString() + obj[2].toString(),Plantilla, Impresora, ImpDirecta, 0, PlantillaGenerica);
                } else {
                    ValidaImprecion(obj[1].toString() + obj[2].toString());
                }
                
            } else {
                ValidaImprecion(obj[1].toString() + obj[2].toString());
            }
        } else {
            // On failure the whole returned array is passed as the dialog message.
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Fetches the preview rows for one request, matching id and id_sucursal joined as text, so id
     * 15 in branch 2 matches the key "152".
     */
    private ResultSet getResultSolicitud(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdS = new IdSistema();
            LogSol = new LogSolicitudCredito(format.paramsDatabase());
            IdS.setCondicion(" where  id::text ||  id_sucursal::text='" + nroMovimiento + "' ");
            rs = LogSol.v_listar_solicitud_credito(IdS);
            return rs;
        } catch (Exception ex) {
            // On any exception the error is logged and null is returned to the report.
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }
    
    /**
     * Opens its own connection, fills the report with the saved invoice's rows and shows it in a
     * viewer.
     */
    private void ValidaImprecion(String nroMovimiento) {
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // REPORT_CONNECTION and REPORT_LOCALE match JasperReports built-in parameter names; en-US
        // gives the report a dot as decimal separator.
        final Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        System.err.println("Plantilla : "+Plantilla);
        // Plantilla is whatever the last grabar run set from its dialog.
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(nroMovimiento));
        report.loadReport();
        report.getReporView(this);
        // The connection is closed after getReporView returns.
        con.CerrarConexion();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Everything below is widget creation and layout; the behaviour lives in the handlers
        // wired here.
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        txtFiltrar = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        pnlSearch = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jComboBox1 = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        jButton1 = new javax.swing.JButton();
        pnlBtn = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        btnFacturar = new javax.swing.JButton();

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar.setText("Aprobar");
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton10.setText("Vista Previa ");
        jButton10.setFocusable(false);
        jButton10.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton10.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton10);

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton12.setText("Salir->Esc");
        jButton12.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton12.setFocusable(false);
        jButton12.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton12.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton12);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 380));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(452, 250));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // This placeholder model is replaced by Cabcera's Model in the constructor.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Clicks load the selected request's details; the press and key handlers are empty.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                tblGridMousePressed(evt);
            }
        });
        tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // The filter box sits under the request grid; Listar reads it when the search button or
        // the constructor runs it.
        txtFiltrar.setMinimumSize(new java.awt.Dimension(6, 24));
        txtFiltrar.setPreferredSize(new java.awt.Dimension(6, 24));
        jPanel3.add(txtFiltrar, java.awt.BorderLayout.PAGE_END);

        jPanel2.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        jPanel5.setLayout(new java.awt.BorderLayout());

        // This placeholder model is replaced by ModelCab in Cabacera.
        tblGridDetalle.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane2.setViewportView(tblGridDetalle);

        jPanel5.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(200, 100));
        // A null layout places the date and rate fields by their absolute bounds.
        jPanel6.setLayout(null);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        jPanel6.add(jLabel2);
        jLabel2.setBounds(10, 10, 50, 30);
        jPanel6.add(txtFecha);
        txtFecha.setBounds(70, 10, 100, 30);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("T.C :");
        jPanel6.add(jLabel3);
        jLabel3.setBounds(0, 50, 60, 30);

        // The rate field is read-only; ListarTipocambio fills it.
        txtTipoCambio.setEditable(false);
        jPanel6.add(txtTipoCambio);
        txtTipoCambio.setBounds(70, 50, 100, 30);

        jPanel5.add(jPanel6, java.awt.BorderLayout.LINE_END);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(1600, 60));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        pnlSearch.setPreferredSize(new java.awt.Dimension(500, 60));
        pnlSearch.setLayout(null);

        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Todos");
        pnlSearch.add(jRadioButton1);
        jRadioButton1.setBounds(10, 5, 70, 24);

        jRadioButton2.setText("Entre fechas ");
        pnlSearch.add(jRadioButton2);
        jRadioButton2.setBounds(110, 5, 140, 24);
        pnlSearch.add(txtFecDesde);
        txtFecDesde.setBounds(290, 5, 100, 24);
        pnlSearch.add(txtFecHasta);
        txtFecHasta.setBounds(390, 5, 100, 24);

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlSearch.add(jComboBox1);
        jComboBox1.setBounds(80, 33, 90, 24);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Condicion :");
        pnlSearch.add(jLabel1);
        jLabel1.setBounds(10, 33, 70, 24);

        jTextField1.setToolTipText("");
        pnlSearch.add(jTextField1);
        jTextField1.setBounds(170, 33, 250, 24);

        // The database button reruns Listar with the current filter.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Database.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnlSearch.add(jButton1);
        jButton1.setBounds(420, 33, 49, 24);

        jPanel1.add(pnlSearch);

        pnlBtn.setPreferredSize(new java.awt.Dimension(600, 50));
        pnlBtn.setLayout(new java.awt.GridBagLayout());

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/User.png"))); // NOI18N
        jButton3.setText("ENTREGAR");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        // gridx decides the order on screen, not the add order: Facturar is at 0, NUEVO ITEM 1,
        // TERMINAR 2, ENTREGAR 3 and DOCUMENTOS 4.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        pnlBtn.add(jButton3, gridBagConstraints);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/Administrative.png"))); // NOI18N
        jButton6.setText("NUEVO ITEM");
        jButton6.setActionCommand("ITEMS");
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton6.setPreferredSize(new java.awt.Dimension(85, 49));
        jButton6.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        pnlBtn.add(jButton6, gridBagConstraints);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/tool1.png"))); // NOI18N
        jButton7.setText("TERMINAR");
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton7.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        pnlBtn.add(jButton7, gridBagConstraints);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/Search1.png"))); // NOI18N
        jButton9.setText("DOCUMENTOS");
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton9.setMaximumSize(new java.awt.Dimension(103, 49));
        jButton9.setMinimumSize(new java.awt.Dimension(103, 49));
        jButton9.setPreferredSize(new java.awt.Dimension(85, 49));
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        pnlBtn.add(jButton9, gridBagConstraints);

        btnFacturar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/print.fw.png"))); // NOI18N
        btnFacturar.setText("FACTURAR");
        btnFacturar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnFacturar.setPreferredSize(new java.awt.Dimension(85, 49));
        btnFacturar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnFacturar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnFacturar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFacturarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 25;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The 30-pixel left inset spaces Facturar away from the search panel.
        gridBagConstraints.insets = new java.awt.Insets(5, 30, 5, 0);
        pnlBtn.add(btnFacturar, gridBagConstraints);

        jPanel1.add(pnlBtn);

        jPanel4.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * F2 in the button text is a label; the action runs Nuevo.
     */
    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        // The edit dialog gets the whole result table plus the selected row index and reads that
        // row itself.
        frmNewSolicitudCredito f = new frmNewSolicitudCredito(null, true, true, tblSolicitud, tblGrid.getSelectedRow());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }//GEN-LAST:event_btnEditar2ActionPerformed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        // Column 40 holds the request state: 4 shows an error message and any other value opens
        // the approval dialog, for example state 2.
        int row = this.tblGrid.getSelectedRow();
        if (Integer.valueOf(tblSolicitud.getValueAt(row, 40).toString()) != 4) {
            frmAprobarSolicitudCredito f = new frmAprobarSolicitudCredito(null, true, row, tblSolicitud);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(rootPane, "La solicitud de credito no ha sido haprobada","Aviso",JOptionPane.ERROR_MESSAGE);
        }
       
    }//GEN-LAST:event_btnEditarActionPerformed

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        // Preview needs a selected row; the key joins columns 0 and 1, so "15" and "2" give "152"
        // for getResultSolicitud.
        if (tblGrid.getSelectedRowCount() > 0) {
            int row = tblGrid.getSelectedRow();
            String ID_SOLICITUD = tblSolicitud.getValueAt(row, 0).toString();
            String ID_SUCURSAL = tblSolicitud.getValueAt(row, 1).toString();
            ValidaImprecionSolicitud(ID_SOLICITUD + ID_SUCURSAL);
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton10ActionPerformed

    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        try {
            // setClosed can be vetoed by a listener; the veto is logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListSolicitudCredito.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton12ActionPerformed

    private void tblGridMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMousePressed

    }//GEN-LAST:event_tblGridMousePressed

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
      
    }//GEN-LAST:event_tblGridKeyReleased

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
    }//GEN-LAST:event_jButton9ActionPerformed

    private void btnFacturarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFacturarActionPerformed
        // A list with no rows shows a warning through format.Message.
        if (tblGrid.getRowCount() > 0) {
            try {
                int row = this.tblGrid.getSelectedRow();
                // Column 50 must be 0 or less (not yet billed) and column 40 must be 2; for
                // example, 0 and 2 call grabar, 1 and 2 give "ya se encuentra facturada", and 0
                // and 3 give "no ha sido haprobada".
                if (Integer.valueOf(tblSolicitud.getValueAt(row, 50).toString()) <= 0) {
                    if (Integer.valueOf(tblSolicitud.getValueAt(row, 40).toString()) == 2) {
                        grabar();
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "La solicitud no ha sido haprobada", "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(rootPane, "La Solicitud ya se encuentra facturada", "Aviso", JOptionPane.ERROR_MESSAGE);
                }

            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(rootPane, e.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(frmListSolicitudCredito.class.getName()).log(Level.SEVERE, null, e);
            }
        } else {
            format.Message(this, "Aviso", "No exite ningun registro para realizar este proceso", 2).setVisible(true);
        }
       
    }//GEN-LAST:event_btnFacturarActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // A count of 1 also fires on the first click of a double click, so each click reloads the
        // details.
        if (evt.getClickCount() == 1) {
            // getPreventa must run first: it sets TIPDOCUMENTO, which EditarDetalleprev's worker
            // reads.
            getPreventa(tblSolicitud);
            // The filter joins pre-sale id (column 46) and branch (column 47), for example "88"
            // and "1" give "881".
            EditarDetalleprev(tblSolicitud.getValueAt(tblGrid.getSelectedRow(), 46).toString() + tblSolicitud.getValueAt(tblGrid.getSelectedRow(), 47).toString());
        }
    }//GEN-LAST:event_tblGridMouseClicked
    /**
     * Opens an internal frame by class name in a new tab of the main window; the Boton data must
     * hold "Evento" (a class name with a no-argument constructor that is a JInternalFrame) and
     * "Title".
     */
    private void LlamarFormulario(Boton has) {
        try {
            Map map = has.getData();
            // A missing class, a failed construction or an inaccessible constructor lands in the
            // catch blocks below and is only logged.
            Class win = Class.forName(map.get("Evento").toString());
            JInternalFrame frame = (JInternalFrame) win.newInstance();
            // Each opened frame gets its own desktop pane, which is the tab's content.
            JDesktopPane panel = new JDesktopPane();
            VentanaPrincipal.tPane.addTab(map.get("Title").toString(), panel);
            VentanaPrincipal.tPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
            int inset = 0;
            Toolkit tk = Toolkit.getDefaultToolkit();
            Dimension screenSize = tk.getScreenSize();
            // Centers the frame in the area right of the left panel; a 1920 by 1080 screen, a 220
            // wide panel and an 800 by 600 frame give x = 1700/2 - 400 = 450 and y = 540 - 300 =
            // 240.
            int x = (screenSize.width - VentanaPrincipal.pnlLeft.getPreferredSize().width) / 2 - frame.getWidth() / 2;
            int y = screenSize.height / 2 - frame.getHeight() / 2;
            frame.setBounds(x, y, frame.getWidth(), frame.getHeight());
            panel.add(frame);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frame.getUI();
            // Hides the title bar the same way the constructor does for this form.
            ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
            try {
                frame.setMaximum(false);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(frmListSolicitudCredito.class.getName()).log(Level.SEVERE, null, ex);
            }
            frame.setVisible(true);
            frame.requestFocusInWindow();
            // The tab is selected before requesting focus so the frame is showing when it asks for
            // it.
            VentanaPrincipal.tPane.setSelectedComponent(panel);
            frame.requestFocus();
            // Removing the tab on closing and on closed takes the tab away whichever of the two
            // events arrives.
            frame.addInternalFrameListener(new InternalFrameAdapter() {
                @Override
                public void internalFrameClosing(InternalFrameEvent e) {
                    VentanaPrincipal.tPane.remove(panel);
                }
                
                @Override
                public void internalFrameClosed(InternalFrameEvent e) {
                    VentanaPrincipal.tPane.remove(panel);
                }
            });
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmFavoritos.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmFavoritos.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmFavoritos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Appends 14 values in fixed positions: 0 and 7 net amount, 1 column 41 of the selected row, 2
     * client id, 3 address id, 4 exchange-rate id, 5 "0.00", 6, 11 and 12 empty text, 8 name, 9
     * document, 10 document type, 13 the number 1.
     */
    private void Seleccionapagos() {
        // IMP_NETO is the formatted net total from calcularTotales, so the details must have been
        // loaded for this row.
        Datos.add(format.QuitarFormatNumer(IMP_NETO));
        Datos.add(tblSolicitud.getValueAt(this.tblGrid.getSelectedRow(), 41));
        Datos.add(Id_cliente);
        Datos.add(Id_direccion);
        Datos.add(Integer.valueOf(Id_Tipocambio));
        Datos.add("0.00");
        Datos.add("");
        Datos.add(format.QuitarFormatNumer(IMP_NETO));
        Datos.add(NOMBRE_CLIENTE);
        Datos.add(DOC_CLIENTE);
        Datos.add(TIPDOCUMENTO);
        Datos.add("");
        Datos.add("");
        Datos.add(Integer.valueOf(1));
    
    }
    
    /**
     * Copies entries 0 to 17 of the dialog's header in order; a list with fewer than 18 entries
     * throws IndexOutOfBoundsException.
     */
    private void ObtenerCabCreditos(ArrayList dat) {
        CabCreditos = new ArrayList();
        CabCreditos.add(dat.get(0));
        CabCreditos.add(dat.get(1));
        CabCreditos.add(dat.get(2));
        CabCreditos.add(dat.get(3));
        CabCreditos.add(dat.get(4));
        CabCreditos.add(dat.get(5));
        CabCreditos.add(dat.get(6));
        CabCreditos.add(dat.get(7));
        CabCreditos.add(dat.get(8));
        CabCreditos.add(dat.get(9));
        CabCreditos.add(dat.get(10));
        CabCreditos.add(dat.get(11));
        CabCreditos.add(dat.get(12));
        CabCreditos.add(dat.get(13));
        CabCreditos.add(dat.get(14));
        CabCreditos.add(dat.get(15));
        CabCreditos.add(dat.get(16));
        CabCreditos.add(dat.get(17));
    }//Extrae las cabeceras de Creditos
    
    /**
     * Replaces ModelCreditos with a new empty 12-column model and marks columns 2, 3 and 7
     * editable through setEditable.
     */
    private void CabeceraModelCreditos() {
        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn("Cuota");
        ModelCreditos.addColumn("Fecha");
        ModelCreditos.addColumn("Capital");
        ModelCreditos.addColumn("Intereses");
        ModelCreditos.addColumn("Monto Couta");
        ModelCreditos.addColumn("Pagos");
        ModelCreditos.addColumn("Saldo");
        ModelCreditos.addColumn("Dias");
        ModelCreditos.addColumn("id_estado");
        ModelCreditos.addColumn("id_cuota");
        ModelCreditos.addColumn("dias_gracia");
        ModelCreditos.addColumn("op");
        ModelCreditos.setEditable(2);
        ModelCreditos.setEditable(3);
        ModelCreditos.setEditable(7);
    }
    
    /**
     * Resets the installment model, then copies columns 0 to 11 of each source row in order; the
     * source needs at least 12 columns.
     */
    private void CuotasCreditos(ModelClass Model) {
        CabeceraModelCreditos();
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4), Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8), Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)});
        }
    }
    //Carga las cuotas al model de creditos
    
    private void ValidaImprecionSolicitud(String id_movimiento) {
        // Opens its own connection and shows the request preview; the template is loaded from a
        // fixed absolute file path, so the file must exist there on the machine running the form.
        System.err.println("Plantilla :"+Plantilla);
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        final Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        // Unlike the invoice report, this one also receives the company address.
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\empresa_demo\\pnlSolicitudCredito.jasper");
        report.setParameters(parametro);
        // A null result from getResultSolicitud is passed straight to the report.
        report.setResult(getResultSolicitud(id_movimiento));
        report.loadReport();
        report.setTitle("Vista previa de documento de venta");
        report.getReporView(this);
        System.err.println("Impresora : " + Impresora);
        con.CerrarConexion();
    }
    
    /**
     * Fetches printable invoice rows for a key made of id_facturacion and id_sucursal as text,
     * such as "1203".
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdF = new IdFacturacion();
            LogF = new LogFacturacion(format.paramsDatabase());
            IdF.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + nroMovimiento + "' ");
            rs = LogF.v_impdocventas_r(IdF);
            return rs;
        } catch (Exception ex) {
            // On any exception the error is logged and null is returned.
            rs = null;
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }
    
    /**
     * Line limit for a boleta detail query, from the last configuration parameter whose flag is
     * 18.
     */
    private int LineasBoleta() {
        List<EParametros> search = UtilsClass.Filter(Common.LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return (o.getIdflagconfig() == 18);
            }
        });
        String cadena = "0";
        for (EParametros o : search) {
            // The value's dot becomes a comma so the split keeps only the whole part: "25.00"
            // becomes "25,00", splits into "25" and "00", and returns 25.
            cadena = o.getValue().toString().replace('.', ',');
         
        }
        // With no matching parameter the text stays "0", so the query gets LIMIT 0 and PostgreSQL
        // returns no lines.
        Object[] line = cadena.split(",");
        return Integer.valueOf(line[0].toString());
    }
    
    /**
     * Same parsing as LineasBoleta, for the parameter whose flag is 19; "40.5" gives 40.
     */
    private int LineasFactura() {
        List<EParametros> search = UtilsClass.Filter(Common.LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return (o.getIdflagconfig() == 19);
            }
        });
        String cadena = "0";
        for (EParametros o : search) {
            cadena = o.getValue().toString().replace('.', ',');
        }
        Object[] line = cadena.split(",");
        return Integer.valueOf(line[0].toString());
    }
    
    /**
     * Same parsing as LineasBoleta, for the parameter whose flag is 21, printing each matching
     * parameter to standard error.
     */
    private int LineasTiket() {
        List<EParametros> search = UtilsClass.Filter(Common.LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                return (o.getIdflagconfig() == 21);
            }
        });
        String cadena = "0";
        for (EParametros o : search) {
            cadena = o.getValue().toString().replace('.', ',');
            System.err.println("Nombre :" + o.getNombre() + " value :" + o.getValue() + " id : " + o.getIdflagconfig());
        }
        Object[] line = cadena.split(",");
        return Integer.valueOf(line[0].toString());
    }

    
    /**
     * Copies the selected row's client id (24), address id (25), document (5), name (6), seller
     * (37, 36), sale type (45), currency (48), pre-sale id (46), branch (47), document type (44)
     * and address (32) into fields; a null cell throws NullPointerException on toString.
     */
    private void getPreventa(ListTableModel tblPreventa){
        
    int row = this.tblGrid.getSelectedRow();
    Id_cliente = tblPreventa.getValueAt(row, 24).toString();
    Id_direccion = tblPreventa.getValueAt(row, 25).toString();
    DOC_CLIENTE = tblPreventa.getValueAt(row, 5).toString();
    NOMBRE_CLIENTE = tblPreventa.getValueAt(row, 6).toString();
    VENDEDOR = tblPreventa.getValueAt(row,37).toString();
    TIPO_VENTA = tblPreventa.getValueAt(row,45).toString();
    MONEDA =tblPreventa.getValueAt(row,48).toString();
    Id_vendedor = tblPreventa.getValueAt(row, 36).toString();
    Id_cotizapreventa = tblPreventa.getValueAt(row, 46).toString();
    Id_Sucursalprev = Integer.valueOf(tblPreventa.getValueAt(row, 47).toString());
    TIPDOCUMENTO = tblPreventa.getValueAt(row, 44).toString().trim().length() == 0 ? "BVT" : tblPreventa.getValueAt(row, 44).toString();  //si el tipo de documento viene vacio se usa BVT
    DIRECCION = tblPreventa.getValueAt(row, 32).toString();
    System.err.println("TIPDOCUMENTO : "+TIPDOCUMENTO);
    // Loads the pre-sale's serial numbers in the background, using the branch number as text.
    ListarSeries(Id_cotizapreventa, Id_Sucursalprev+"");
    
    }
    
    /**
     * Loads the pre-sale lines in the background and limits their count by document type: after
     * trimming and ignoring case, "BVT" or "B" use LineasBoleta, "FAC", "FAV", "FA" or "F" use
     * LineasFactura, and anything else uses LineasTiket; " fav " takes the factura limit.
     */
    private void EditarDetalleprev(final String filtro) {
        SwingWorker work = new SwingWorker() {
            private IdCotizacion IdCt;
            private LogCotizacion LogCta;
            private ListTableModel tblDetalle;
            
            @Override
            protected Object doInBackground() {
                IdCt = new IdCotizacion();
                LogCta = new LogCotizacion(format.paramsDatabase());
                System.err.println(" : " + TIPDOCUMENTO + "  -" + TIPDOCUMENTO.length());
                if (TIPDOCUMENTO.trim().equalsIgnoreCase("BVT") || TIPDOCUMENTO.trim().equalsIgnoreCase("B")) {
                    // Only lines with id_estado 1 are fetched, matching pre-sale id and branch
                    // joined as text.
                    IdCt.setCondicion(" where id_estado=1 and id_cotizapreventa::text || id_sucursal::text='" + filtro + "'   limit " + LineasBoleta() + "");
                } else if (TIPDOCUMENTO.trim().equalsIgnoreCase("FAC") || TIPDOCUMENTO.trim().equalsIgnoreCase("FAV") || TIPDOCUMENTO.trim().equalsIgnoreCase("FA") || TIPDOCUMENTO.trim().equalsIgnoreCase("F")) {
                    IdCt.setCondicion(" where id_estado=1 and id_cotizapreventa::text || id_sucursal::text='" + filtro + "'   limit " + LineasFactura() + "");
                } else {
                    IdCt.setCondicion(" where id_estado=1 and id_cotizapreventa::text || id_sucursal::text='" + filtro + "'   limit " + LineasTiket() + "");
                }
                tblDetalle = LogCta.v_detcotizaprevente_solicitud_credito(IdCt);
                return tblDetalle;
            }
            
            @Override
            protected void done() {
                super.done();
                // Rows are cleared before refilling so lines from the previously clicked request
                // do not remain.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    // Result columns map to ModelCab positions in order, except that position 3
                    // takes column 29, positions 4 to 26 take columns 3 to 25, and positions 27 to
                    // 35 take columns 30, 31, 32, 33, 36, 38, 37, 39 and 40.
                    ModelCab.addRow(new Object[]{tblDetalle.getValueAt(i, 0), tblDetalle.getValueAt(i, 1),
                                tblDetalle.getValueAt(i, 2), tblDetalle.getValueAt(i, 29),
                                tblDetalle.getValueAt(i, 3), tblDetalle.getValueAt(i, 4),
                                tblDetalle.getValueAt(i, 5), tblDetalle.getValueAt(i, 6),
                                tblDetalle.getValueAt(i, 7), tblDetalle.getValueAt(i, 8),
                                tblDetalle.getValueAt(i, 9), tblDetalle.getValueAt(i, 10),
                                tblDetalle.getValueAt(i, 11), tblDetalle.getValueAt(i, 12),
                                tblDetalle.getValueAt(i, 13), tblDetalle.getValueAt(i, 14),
                                tblDetalle.getValueAt(i, 15), tblDetalle.getValueAt(i, 16),
                                tblDetalle.getValueAt(i, 17), tblDetalle.getValueAt(i, 18),
                                tblDetalle.getValueAt(i, 19), tblDetalle.getValueAt(i, 20),
                                tblDetalle.getValueAt(i, 21), tblDetalle.getValueAt(i, 22),
                                tblDetalle.getValueAt(i, 23), tblDetalle.getValueAt(i, 24), tblDetalle.getValueAt(i, 25),
                                tblDetalle.getValueAt(i, 30), tblDetalle.getValueAt(i, 31), tblDetalle.getValueAt(i, 32),
                                tblDetalle.getValueAt(i, 33),
                                tblDetalle.getValueAt(i, 36), tblDetalle.getValueAt(i, 38),
                                tblDetalle.getValueAt(i, 37), tblDetalle.getValueAt(i, 39),
                                tblDetalle.getValueAt(i, 40)});
                }
                // Totals are recomputed right after the lines change, so the stored amounts match
                // what the grid shows.
                calcularTotales();
            }
            
        };
        
        work.execute();
       
    }
    
    /**
     * Sums the lines that have a code and estado 1, then stores every total as a formatted string;
     * an empty model gives zero totals.
     */
    private void calcularTotales() {
        double valor_subtotal = 0;
        double val_igv = 0;
        double val_total = 0;
        double val_bruto = 0;
        double val_dcsto = 0;
        double val_percep=0;
        double imp_total_r=0;
        double round = 0;
        for (int i = 0; i < ModelCab.getRowCount(); i++) {
            // A null code skips the row, and a non-numeric estado throws NumberFormatException.
            if (ModelCab.getValueAt(i, COLUM_CODIGO) != null) {
                if (Integer.valueOf(ModelCab.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                    valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_SUBTOTAL).toString()));
                    val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPIGV).toString()));
                    val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                    val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPBRUTO).toString()));
                    val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPDSCTO).toString()));
                    val_percep= val_percep + Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                    imp_total_r=imp_total_r+Double.parseDouble(format.QuitarFormatNumer(ModelCab.getValueAt(i, COLUM_TOTAL).toString()));
                   
                }
            }
        }
        Gdn = new Gdinero();
        // round is the sum of Total minus the sum of TotSinPercep, so IMP_TOTAL equals the Total
        // sum: sums of 100.00 and 102.00 give round 2.00 and a total of 102.00.
        round=imp_total_r-val_total;
        IMP_TOTAL = format.FormatMoney(String.valueOf(val_total+round));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(IMP_TOTAL)));
        // The IGV rate is taken from the first row of Common.LIgv.getIgv only when isIgvDefualt is
        // true; otherwise 0.00 is used.
        if (isIgvDefualt()) {
            Gdn.setPorcent_igv(Double.valueOf(Common.LIgv.getIgv.getValueAt(0, 1).toString()));
        } else {
            Gdn.setPorcent_igv(Double.valueOf("0.00"));
        }
        // Valor venta and IGV come from Gdn after its total and rate are set, so these calls must
        // follow the two setters.
        VALOR_VENTA = format.FormatMoney(Gdn.getValorVenta());
        System.err.println("Valor del Igv :");
        IMP_IGV = format.FormatMoney(Gdn.getValIgv());
        this.IMP_BRUTO = format.FormatMoney(String.valueOf(val_bruto));
        this.IMP_DSCTO = format.FormatMoney(String.valueOf(val_dcsto));
        // The perception sum passes through Gdn.redondear with 2 before formatting.
        this.IMP_PERCEPCION = format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2)));
        // Net is total plus perception in BigDecimal: 102.00 and 2.00 give 104.00, which
        // Seleccionapagos later passes to the dialogs.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(IMP_TOTAL)).add(new BigDecimal(format.QuitarFormatNumer(IMP_PERCEPCION)));
        IMP_NETO = format.FormatMoney(neto.toString());

    }
    //Calcula los totales de las cabeceras
    
     private boolean isIgvDefualt() {
    // Returns true when any parameter with flag 20 for the current store has isOperacion set; with
    // no match the result is false.
    boolean res = false;
    List<EParametros> search = UtilsClass.Filter(Common.LParametros.Parametros(),new Predicate<EParametros>() {  
        @Override  
        public boolean CompareObject(EParametros o) {   
        return ((o.getIdflagconfig()==20)&&(o.getId_sucursal()==Integer.valueOf(format.getIdTienda())));  
        }});  
      for (EParametros o : search) {
        if(o.isOperacion()){
           res = true;
        } 
    }
    return res;
    }
    
      private void CabSeriesSelect() {
    // Nine-column model for the serial numbers; grabar sends it with the invoice.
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

  /**
   * Fetches serial rows for a pre-sale and branch in the background and refills ModelSeries on the
   * event thread.
   */
  private void ListarSeries(final String Id_cotizapreventa, final String Id_sucursalcotizacion) {

    SwingWorker worker = new SwingWorker() {

      private LogFacturacion LogFac;
      private ListTableModel tblSeries;

      @Override
      protected Object doInBackground() throws Exception {
        IdS = new IdSistema();
        LogFac = new LogFacturacion(format.paramsDatabase());
        // Both ids are put in the SQL without quotes, so they are compared as numbers and must be
        // numeric text.
        IdS.setCondicion(" where id_cotizapreventa=" + Id_cotizapreventa + " and id_sucursal=" + Id_sucursalcotizacion + "");
        tblSeries = LogFac.v_serie_preventa(IdS);
        return tblSeries;
      }

      @Override
      protected void done() {
        super.done();
        // Clearing first keeps serials from the previously clicked request out of the invoice.
        ModelSeries.removeAllRows();
        for (int i = 0; i < tblSeries.getRowCount(); i++) {
          System.err.println("Rows :" + tblSeries.getRowCount());
          // Columns 0 to 6 are copied, position 7 (OP) is always 1, and result column 8 fills the
          // last position; result column 7 is not used.
          ModelSeries.addRow(new Object[]{tblSeries.getValueAt(i, 0),
                tblSeries.getValueAt(i, 1),
                tblSeries.getValueAt(i, 2),
                tblSeries.getValueAt(i, 3),
                tblSeries.getValueAt(i, 4),
                tblSeries.getValueAt(i, 5),
                tblSeries.getValueAt(i, 6), 1, tblSeries.getValueAt(i, 8)});
          System.err.println("Row 1:" + i + ": " + ModelSeries.getRowCount());
        }
      }
    };
    // Runs before the worker starts, so it prints the count left from the previous load.
    System.err.println("Row 1:" + ModelSeries.getRowCount());
    worker.execute();
  }
    
   
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnFacturar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton9;
    private javax.swing.JComboBox<String> jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlBtn;
    private javax.swing.JPanel pnlSearch;
    /**
     * Its row indices are used as tblSolicitud row indices, which holds because Listar adds one
     * grid row per result row in order.
     */
    private javax.swing.JTable tblGrid;
    /**
     * Shows ModelCab; its hidden columns carry the amounts calcularTotales sums.
     */
    private javax.swing.JTable tblGridDetalle;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    /**
     * This date is the invoice date, the credit emission date and the date passed to the credit
     * viewer.
     */
    private com.toedter.calendar.JDateChooser txtFecha;
    /**
     * The only search input Listar reads; its quotes are doubled before going into the SQL.
     */
    private javax.swing.JTextField txtFiltrar;
    /**
     * Read-only; shows the exchange rate from ListarTipocambio.
     */
    private javax.swing.JTextField txtTipoCambio;
    // End of variables declaration//GEN-END:variables
  
}
