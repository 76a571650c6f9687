/*
 * Runs a touch-screen point of sale for table-based orders inside a Swing internal frame. The
 * operator picks a table button, then a family button, then a product button, adds lines to a
 * detail grid, and either saves the order as a preventa ("Enviar Pedido") or charges it as a sale
 * with its cash movement ("Cobrar"). Database reads run in SwingWorkers whose done() methods
 * rebuild the button panels or the grid on the event thread. The fields ID_MESA,
 * ID_COTIZAPREVENTA, ID_SUCURSAL, ID_MESACOMANDA and op carry the chosen table and the insert or
 * update mode between these steps, and Limpiar resets them. Every grid change runs through
 * CalularTotales, CalcularPrecios and calcularTotales, which leave the header amounts in the IMP_*
 * and VALOR_* strings that Grabar and Operaciones() send.
 */
package vista.gui.Spa;

import Common.EUsuarioDocumento;
import Common.IdSeries;
import Common.LIgv;
import Common.LSeries;
import Common.LTcambio;
import Common.LUsuarioDocumento;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.os.Export;

import Restaurant.LMesa;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.Gdinero;

import database.Conexion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.PopupMenuEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

import vista.gui.restaurant.Operaciones.Boton;
import vista.gui.restaurant.Operaciones.JKeyboardPane;
import vista.gui.restaurant.Operaciones.KeyboardNumeric;
import vista.gui.restaurant.Operaciones.WideComboBox;
import vista.gui.restaurant.Operaciones.frmCambiarMesa;
import vista.gui.restaurant.Operaciones.frmJuntarMesas;
import vista.gui.restaurant.Operaciones.frmNewVisorPagosTouch;
import vista.gui.restaurant.Operaciones.pnlOpcionesTpv;
import vista.gui.ventas.frmVisorFacMultiples;

/**
 * All screen state lives in instance fields that the event handlers and worker callbacks share.
 * Worker done() methods run on the event thread, so every grid and field update made from a query
 * result happens there.
 */
public class frmTPVSpa extends javax.swing.JInternalFrame {
    
    /**
     * Holds the seller list from LUsuario.Vendedor(). Grabar sends its selected value as both
     * vendedor and mesero, Operaciones() sends it as vendedor, and the join-tables dialog receives
     * it, so a seller must be selected before any of these run.
     */
    private ComboBoxModel cboVendedor;
    /**
     * Holds the order lines shown in tblGridDetalle. Cabecera creates its 35 columns in the same
     * order as the COLUM_ indexes, and every row added by Listar or AddRowProducto must supply its
     * values in that order. Grabar and Operaciones() send the whole model with the record they
     * save.
     */
    private ModelClass Model;
    /**
     * Serves as the common helper for money formatting, database parameters, company data, the
     * store id and table styling throughout the frame.
     */
    Gutil format = new Gutil();
    /**
     * Lists the vouchers the logged-in user may issue for process PROCESO. Its selected value
     * filters the series, enters the template query, and is saved by Grabar as the voucher id and
     * document type.
     */
    private ComboBoxModel cboComprobante;
    /**
     * Lists the series of the selected voucher. The selected item is part of the template query
     * and of the preventa that Grabar saves, and getAllComanda overwrites it with the series of a
     * loaded order.
     */
    private ComboBoxModel cboSeries;
    /**
     * Gives the process id that every document and series row must match to appear in
     * cboComprobante and cboSeries.
     */
    private int PROCESO = 4; //proceso documento de ventas
    /**
     * Holds the first user returned by LUsuario.Usuario(), taken once in the constructor. Its
     * lista_precio picks which of the three product prices is used, and its id filters the
     * vouchers and is saved with each preventa.
     */
    private final EUsuario ListUsuario;
    /**
     * Builds the detail grid in the constructor and places it in ScrollDetalle. It receives its
     * model only when Cabecera runs.
     */
    private final RTable tblGridDetalle;
    /**
     * Holds the one popup used for the keyboards and the operations panel. Each show method
     * replaces it with a new JPopupMenu, so hiding pop always hides the popup created most
     * recently.
     */
    private JPopupMenu pop;
    private JKeyboardPane teclado;
    private int op_show;
    private KeyboardNumeric tecladoNumeric;
    /**
     * Numbers the columns of Model, each one more than the one before, from COLUM_SELECT 0 to
     * COLUM_TOTSINPERCEP 34. They must stay in step with the addColumn order in Cabecera, since
     * every read and write of the grid uses them. For example, COLUM_TOTAL works out to 9, the
     * literal column that CalularTotales reads.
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
    private static int COLUM_IDPRODUCTO = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_DESCALTERNA = COLUM_IDPRODUCTO + 1;
    private static int COLUM_TV = COLUM_DESCALTERNA + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_TV + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;
    /**
     * Holds the filter and logic objects for the series configuration query.
     * getConfiguracionPlantilla recreates them on every run.
     */
    private IdSeries IdSer;
    private LogCommon LogCom;
    /**
     * Holds the result of the latest series configuration query. done() reads only its first row:
     * column 2 for the last correlative, column 3 for the printer and column 4 for the report
     * template.
     */
    private ListTableModel tblPlantilla;
    /**
     * Holds the report template path used by both ValidaImprecion overloads. It comes from the
     * series configuration, or from the payment dialog's data after a sale, and it becomes null
     * when the configuration query returns no row.
     */
    private String Plantilla;
    private String impresora;
    /**
     * Sets the save mode of the order. Value 1 inserts a new preventa and lets
     * getConfiguracionPlantilla show the next number. Value 2, set by getAllComanda when a header
     * is found, updates the loaded order. Grabar and Operaciones() both branch on it.
     */
    private int op = 1;
    /**
     * Sets the mode passed to both the invoice and the cash records in Operaciones(). Limpiar
     * resets it to 1.
     */
    private int opFac = 1;
    /**
     * Holds the next preventa number. getConfiguracionPlantilla pads it with zeros to seven digits
     * and Grabar sends it as the document number.
     */
    private String NUMERO_PERDIDO;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    /**
     * Holds the ids of the current IGV row and exchange-rate row. ListarIgv and ListarTipocambio
     * load them once at construction, and every preventa and sale carries them.
     */
    private int Id_igv, Id_Tipocambio;
    private Gdinero Gdn;
    private ListTableModel tblIgv;
    /**
     * Holds the IGV percentage with its formatting removed. CalcularPrecios writes it into each
     * row's COLUM_PORCENTIGV, and calcularTotales uses it to split the header total.
     */
    private String PORCENT_IGV;
    /**
     * These header amounts are kept as formatted money strings. calcularTotales computes them from
     * the grid, getAllComanda copies them from a loaded header, and Limpiar sets them to "0.00".
     * Grabar and Operaciones() strip the formatting before parsing them into BigDecimal.
     */
    private String VALOR_VENTA;
    private String VALOR_IGV;
    private String IMP_BRUTO;
    private String IMP_DSCTO;
    private String IMP_PERCEPCION;
    private String IMP_PAGAR;
    private String IMP_TOTAL;
    private ListTableModel tblTipocambio;
    /**
     * Holds the selected table. It is 0 until a table button is pressed, and tbnAgregar, the
     * numeric keypad and ValidaComanda refuse to add or save lines while it is 0.
     */
    private int ID_MESA;
    /**
     * Records whether the last pressed table already has an open order. True makes the button load
     * that order; false clears the screen first.
     */
    private boolean OCUPADO;
    /**
     * Holds the key of the loaded preventa, which together with ID_SUCURSAL identifies it. Both
     * are 0 after Limpiar. Grabar and the sale both send them, so the sale references the preventa
     * it charges.
     */
    private long ID_COTIZAPREVENTA;
    private int ID_SUCURSAL;
    private String NOMBREMESA;
    private IdCaja IdCaj;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * Holds the invoice id, parsed to an int and sent by Operaciones() together with opFac.
     */
    private String Id_facturacion = "0";
    /**
     * Holds the row that links the table to its order. The sale, the change-table dialog and the
     * join-tables dialog all receive it.
     */
    private long ID_MESACOMANDA;
    /**
     * Holds the line total of the product just selected. SelectProducto sets it to quantity 1
     * times the list price, and AddRowProducto stores it in COLUM_TOTAL until CalcularPrecios
     * recomputes the total from quantity and price.
     */
    private double IMP_TOTALDET;

    /**
     * Creates new form frmTPVSpa
     */
    @SuppressWarnings("override")
    public frmTPVSpa() {
        // Must run first, because every line below uses the components it creates.
        initComponents();
        //Ocultamos panel del jframecontentpane
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // Setting a zero preferred size on the north pane hides the internal frame's title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        PnlMesas.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        PnlFamilia.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        pnlItems.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        pblBotones.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        pnlDocumento.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        pnlDetalle.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        pnlRigth.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(153, 153, 153)));
        // Creates the grid here rather than in initComponents and sets it up for touch use: 30 px
        // rows, select-all when editing starts, and no automatic column resizing.
        tblGridDetalle = new RTable();
        txtFecha.setDate(format.getDateOfDay());
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        ScrollDetalle.setViewportView(tblGridDetalle);
        tblGridDetalle.setRowHeight(30);
        ScrollDetalle.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Keeps Delete disabled until a grid row is pressed. RemoveRowProducto disables it again
        // after every removal attempt.
        btnDelete.setEnabled(false);
        // Enables Delete on any press. A press always comes before a click, so the single-click
        // branch adds nothing new.
        tblGridDetalle.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 1) {
                    btnDelete.setEnabled(true);
                }
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                btnDelete.setEnabled(true);
            }
        });
        // Creates an empty popup up front, so the handlers that hide pop work before any keyboard
        // has been shown.
        pop = new JPopupMenu();
        JScrollBar scrollBar = ScrollDetalle.getVerticalScrollBar();
        // Widens the grid's vertical scroll bar to 50 px for finger use and keeps its preferred
        // height.
        Dimension scrollBarDim = new Dimension(50, scrollBar.getPreferredSize().height);
        scrollBar.setPreferredSize(scrollBarDim);
        // Uses only the first user from the list. An empty list makes next() throw
        // NoSuchElementException, which stops construction.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // CargarVendedor also loads the IGV and exchange rate and starts the template query, so
        // they are ready before the first line is priced. CargarComprobante then fills the
        // vouchers and their series.
        CargarVendedor();
        CargarComprobante();
        // Choosing another voucher (the kitchen's COMANDA) loads its series and their template.
        cmbComprobante.addActionListener(e -> {
            // This listener is registered after CargarComprobante, so only later voucher changes
            // reach it. The series list is rebuilt before the template query because that query
            // reads the selected series.
            CargarSeries();
            getConfiguracionPlantilla(1);
        });
        // The date chooser is set to today and then hidden. Grabar, Operaciones() and the join
        // dialog still read their date from it.
        txtFecha.setVisible(false);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        // Cabecera must create Model before AddMesas, because table buttons call Limpiar and
        // getAllComanda, and both use Model.
        Cabecera();
        // Passing 1 makes AddMesas load the families after the tables. Refreshes from elsewhere
        // pass 0, so the families are loaded only here.
        AddMesas(1);
        format.JustNumber(txtCantidad);
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(
                true, false);
        // Both action buttons start disabled. AddRowProducto or loading an occupied table enables
        // them.
        btnCobrar.setEnabled(false);
        btnComanda.setEnabled(false);
    }

    //Funcion para mostrar el scroll en el JcomboBox
    public void adjustScrollBar(JComboBox comboBox) {
        cmbVendedor = comboBox;
        // With no items there is no list to adjust.
        if (comboBox.getItemCount() == 0) {
            return;
        }
        // get the popup menu 
        Object comp = comboBox.getUI().getAccessibleChild(comboBox, 0);
        // Returns early unless the UI's first accessible child is a JPopupMenu, since the scroll
        // pane is looked up inside it.
        if (!(comp instanceof JPopupMenu)) {
            return;
        }
        JPopupMenu popup = (JPopupMenu) comp;
        // get the scrollpane that contains the items 
        JScrollPane scrollPane = (JScrollPane) popup.getComponent(0);
        // replace the horizontal scrollbar; it shows up only when needed 
        scrollPane.setHorizontalScrollBar(new JScrollBar(JScrollBar.HORIZONTAL));
        // Shows the replacement horizontal bar only when an item is wider than the popup.
        scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Runs from cmbVendedor's popup listener each time the list opens. If the popup's first
     * component is a JScrollPane, it widens that pane's vertical bar to 50 px, matching the grid's
     * bar.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        JComboBox comboSbBox = (JComboBox) e.getSource();
        Object popup = comboSbBox.getUI().getAccessibleChild(comboSbBox, 0);
        Component c = ((Container) popup).getComponent(0);
        if (c instanceof JScrollPane) {
            JScrollPane spane = (JScrollPane) c;
            JScrollBar scrollBar = spane.getVerticalScrollBar();
            Dimension scrollBarDim = new Dimension(50, scrollBar.getPreferredSize().height);
            scrollBar.setPreferredSize(scrollBarDim);
        }
    }

    /**
     * Fills cboComprobante with the vouchers assigned to process PROCESO for the logged-in user,
     * comparing user ids after trimming and ignoring case. It then loads the series for the
     * voucher the new model selects.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(), new Predicate<EUsuarioDocumento>() {
            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                return o.getId_proceso() == PROCESO && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });
        for (EUsuarioDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getId_comprobante(), eDocumento.getComprobante());
        }
        // The model must be set before CargarSeries, which parses the selected voucher id to an
        // int.
        cmbComprobante.setModel(cboComprobante);
        CargarSeries();
    }

    /**
     * Rebuilds cboSeries from the series of the selected voucher and process for
     * frmLogin.Id_Usuario, then selects the default series that DefaultSerie finds.
     */
    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        List<ESeriesUsuario> search = UtilsClass.Filter(
                LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                // A series matches only on the same process and the same voucher id (the selected
                // value parsed to an int) and for the same user (ids trimmed, case ignored).
                return o.getId_proceso() == PROCESO
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            cboSeries.Add(eDocumento.getSerie(), eDocumento.getSerie());
        }
        cmbSerie.setModel(cboSeries);
        // Selects the default only after setModel, so the selection is made in the new list.
        cboSeries.setSelectedItem(DefaultSerie());
    }

    /**
     * Returns the series flagged predeterminado for the selected voucher, process and user. If
     * several are flagged, the loop keeps the last one in list order; if none is flagged, the
     * initial value is returned.
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                return o.getId_proceso() == PROCESO
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.isPredeterminado()
                        && o.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    static class CustomComboBox extends javax.swing.JLabel implements javax.swing.ListCellRenderer {

        @Override
        public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            new JLabel() {
                @Override
                public Dimension getPreferredSize() {
                    return new Dimension(200, 30);
                }
            };
            return getComponentPopupMenu();
        }
    }
    int Next = 7;
    int Previos = -7;
    /**
     * Rows is the OFFSET of the current page of table buttons and moves in steps of 14. ContRows
     * is the row count of the last page loaded, and btnNext reads it to decide whether to advance.
     */
    int Rows = 0;
    int ContRows = 0;

    /**
     * Loads the sellers, then the IGV and exchange rate, then starts the series template query.
     * The constructor relies on this chain running before CargarComprobante.
     */
    private void CargarVendedor() {
        cboVendedor = LUsuario.Vendedor();
        cmbVendedor.setModel(cboVendedor);
        ListarIgv();
        getConfiguracionPlantilla(1);
    }

    /**
     * Reads the series configuration off the event thread. On the event thread it then keeps the
     * template and printer and, for a new order, shows the next number. The query uses whatever
     * voucher and series are selected when the worker runs.
     */
    private void getConfiguracionPlantilla(final int n) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // Builds the filter by string concatenation: transaction 20, the selected voucher
                // and series, active state 1, and the company id.
                IdSer.setCondicion("where id_tranzaccion='" + 20 + "' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and serie='" + cboSeries.getSelectedItem() + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // With no configuration row, both template and printer become null.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    // Column 2 holds the last correlative used, and the next number is one more.
                    // For example, 41 becomes 42.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    // Only a new order (op 1) takes the next number. A loaded order keeps the
                    // number that getAllComanda put in txtNumero.
                    if (op == 1) {
                        NUMERO_PERDIDO = String.valueOf(correl);
                        // Pads with zeros on the left up to seven characters, so 42 becomes
                        // "0000042". Numbers with seven or more digits are left as they are.
                        while (NUMERO_PERDIDO.length() < 7) {
                            NUMERO_PERDIDO = "0" + NUMERO_PERDIDO;
                        }
                        System.err.println("Pedido :" + NUMERO_PERDIDO);
                        txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
                    }
                } else {
                    Plantilla = null;
                    impresora = null;
                }
            }
        };
        work.execute();
    }

    /**
     * Loads the lines of one preventa and branch off the event thread. It then replaces every grid
     * row with those lines and recomputes the totals.
     */
    private void Listar(final long id_cotizapreventa, final int id_sucursal) {
        SwingWorker work = new SwingWorker() {
            private IdCotizacion IdC;
            private LogCotizacion LogCta;
            private ListTableModel tblDetalle;

            @Override
            protected Object doInBackground() throws Exception {
                IdC = new IdCotizacion();
                LogCta = new LogCotizacion(format.paramsDatabase());
                // Both ids are numbers concatenated into the filter, so the query returns only
                // this order's lines.
                IdC.setCondicion(" where id_cotizapreventa=" + id_cotizapreventa + " and  id_sucursal=" + id_sucursal + "");
                tblDetalle = LogCta.v_detcotizaprevente(IdC);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                // Clears existing rows first, so reloading a table never mixes two orders.
                Model.removeAllRows();
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    // Remaps source columns into the COLUM_ order. Source 29 fills the warehouse
                    // column. Quantity, price, discount and total (sources 5, 7, 8 and 9) pass
                    // through FormatMoney. Sources 2 and 3 fill both the code and product columns
                    // and the id_producto and desc_alterna columns. Sources 38 and 37 fill
                    // percepción amount and percentage, in that order.
                    Model.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 29),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 4),
                        format.FormatMoney(tblDetalle.getValueAt(i, 5).toString()),
                        tblDetalle.getValueAt(i, 6),
                        format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()),
                        tblDetalle.getValueAt(i, 10),
                        tblDetalle.getValueAt(i, 11),
                        tblDetalle.getValueAt(i, 12),
                        tblDetalle.getValueAt(i, 13),
                        tblDetalle.getValueAt(i, 14),
                        tblDetalle.getValueAt(i, 15),
                        tblDetalle.getValueAt(i, 16),
                        tblDetalle.getValueAt(i, 17),
                        tblDetalle.getValueAt(i, 18),
                        tblDetalle.getValueAt(i, 19),
                        tblDetalle.getValueAt(i, 20),
                        tblDetalle.getValueAt(i, 21),
                        tblDetalle.getValueAt(i, 22),
                        tblDetalle.getValueAt(i, 23),
                        tblDetalle.getValueAt(i, 24),
                        tblDetalle.getValueAt(i, 25),
                        tblDetalle.getValueAt(i, 30),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 35),
                        tblDetalle.getValueAt(i, 36),
                        tblDetalle.getValueAt(i, 38),
                        tblDetalle.getValueAt(i, 37),
                        tblDetalle.getValueAt(i, 39),
                        tblDetalle.getValueAt(i, 40)
                    });
                }
                // Recomputing here replaces the header amounts that getAllComanda just copied with
                // values derived from the loaded lines.
                CalularTotales();
            }
        };
        work.execute();
    }

    /**
     * Loads the header of an open order off the event thread. On completion it sets the mode,
     * enables both buttons, restores the series, number and seller, copies the header amounts and
     * ids, and finally starts Listar for the lines.
     */
    private void getAllComanda(final long id_cotizapreventa, final int id_sucursal) {
        SwingWorker worker = new SwingWorker() {
            private sistema.IdSistema IdC;
            private LogCotizacion LogC;
            private ListTableModel data;
            private String DOC_CLIENTE;
            private String NOMAPE_CLIENTE;
            private String Id_Direccion;
            private String Id_Cliente;
            private Integer ID_ESTADO;
            private Integer ID_MONEDA;
            private Integer ID_TIPOVENTA;

            @Override
            protected Object doInBackground() throws Exception {
                IdC = new sistema.IdSistema();
                LogC = new LogCotizacion(format.paramsDatabase());
                // Selects the header by preventa id and branch, the pair stored in the table
                // button's data.
                IdC.setCondicion("where id_cotizapreventa=" + id_cotizapreventa + " and  id_sucursal=" + id_sucursal + "");
                data = LogC.V_CABPREVENTA(IdC);
                return data;
            }

            @Override
            protected void done() {
                super.done();
                // A found header switches to update mode, so Grabar sends op 2 and
                // getConfiguracionPlantilla leaves txtNumero as loaded here.
                if (data.getRowCount() > 0) {
                    op = 2; //enviar update                    
                } else {
                    op = 1; //enviar insert
                }
                // Enables both buttons so an open order can be re-sent or charged without adding
                // lines.
                btnComanda.setEnabled(true);
                btnCobrar.setEnabled(true);
                NOMAPE_CLIENTE = data.getValueAt(0, 3).toString();
                DOC_CLIENTE = data.getValueAt(0, 2).toString();
                cboSeries.setSelectedItem(data.getValueAt(0, 13).toString()); // Codigo Serie
                txtNumero.setText(data.getValueAt(0, 14).toString()); // Numero preventa                
                // Reselects the seller only when column 15 holds a value; the value it selects
                // comes from column 16.
                if (data.getValueAt(0, 15) != null) {
                    // Seleccionar Atencion para
                    cboVendedor.setSelectedValue(data.getValueAt(0, 16).toString());
                }
                //Montos                
                IMP_BRUTO = format.FormatMoney(data.getValueAt(0, 5).toString()); // Imp Bruto
                IMP_DSCTO = format.FormatMoney(data.getValueAt(0, 6).toString()); // descuento bruto
                VALOR_VENTA = format.FormatMoney(data.getValueAt(0, 7).toString()); // Valor_VENTA
                VALOR_IGV = format.FormatMoney(data.getValueAt(0, 8).toString()); // VALOR igv
                IMP_TOTAL = format.FormatMoney(data.getValueAt(0, 10).toString()); // Imp total
                Id_Direccion = data.getValueAt(0, 19).toString(); // id direccion del cliente
                Id_Cliente = data.getValueAt(0, 18).toString(); //id cliente (RUC/DNI)
                ID_MONEDA = Integer.valueOf(data.getValueAt(0, 20).toString()); //moneda PEN/USD(dolares)
                ID_TIPOVENTA = Integer.valueOf(data.getValueAt(0, 21).toString()); // tipo de venta Perorden / consiganado
                ID_ESTADO = Integer.valueOf(data.getValueAt(0, 24).toString());
                // Percepción comes from column 9 and the amount to pay from column 10, the same
                // column used for IMP_TOTAL.
                IMP_PERCEPCION = format.FormatMoney(data.getValueAt(0, 9).toString());
                IMP_PAGAR = format.FormatMoney(data.getValueAt(0, 10).toString());
                // Rereads the preventa id and branch from the header's columns 26 and 27 before
                // the lines are loaded.
                ID_COTIZAPREVENTA = Long.valueOf(data.getValueAt(0, 26).toString());
                ID_SUCURSAL = Integer.valueOf(data.getValueAt(0, 27).toString());
                // Starts Listar last, so its total recomputation runs after these header fields
                // are set.
                Listar(id_cotizapreventa, id_sucursal);
            }
        };
        worker.execute();
    }
    /**
     * Colors for the table and family buttons: light grey with black text at rest, darker grey on
     * hover, and blue with white text while pressed.
     */
    Color button_pressed = new Color(7, 82, 153);
    Color button_released = new Color(226, 226, 226);
    Color button_entered = new Color(195, 195, 195);
    Color texto_released = new Color(0, 0, 0);
    Color texto_pressed = new Color(255, 255, 255);

    /**
     * Loads one page of at most 14 tables off the event thread and rebuilds PnlMesas as a grid
     * seven buttons wide. When _op is 1 it also starts ListFamilias once the tables are shown.
     */
    private void AddMesas(final int _op) {
        SwingWorker worker = new SwingWorker() {
            private sistema.IdSistema IdS;
            private LMesa LogM;
            private ListTableModel tblModelo;
            int maxColumnas = 7;
            private int rowsMesas;
            private boolean nextPageMesas;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new sistema.IdSistema();
                LogM = new LMesa(format.paramsDatabase());
                // Takes tables in first-column order with LIMIT 14 and OFFSET Rows. For example,
                // Rows 14 shows the 15th to 28th tables.
                IdS.setCondicion(" order by 1 LIMIT 14 OFFSET " + Rows);
                tblModelo = LogM.v_mesacomanda(IdS);
                ContRows = tblModelo.getRowCount();
                rowsMesas = tblModelo.getRowCount();
                // Treats only a full page of 14 as a sign that another page may exist, so btnNext
                // is disabled after a shorter page.
                nextPageMesas = rowsMesas == (maxColumnas * 2);
                return tblModelo;
            }

            @Override
            protected void done() {
                super.done();
                int filas = tblModelo.getRowCount();
                int columnas = 0;
                // Removes the old buttons before adding the new page, so paging never leaves stale
                // tables behind.
                PnlMesas.removeAll();
                int PosX = 0;
                int PosY = 0;
                int countBtn = 0;
                int CountFila = 0;
                btnNext.setEnabled(nextPageMesas);
                btnPrevios.setEnabled(Rows > 0);
                for (int fila = 0; fila < filas; fila++) {
                    // Wraps every seventh button to a new row. For the ninth table (fila 8), the
                    // wrap at fila 7 sets PosY to 1 and PosX back to 0, so it lands at x 89, y 63.
                    if (columnas == 7) {
                        PosY++;
                        PosX = 0;
                        columnas = 0;
                    }
                    System.err.println("(X,Y): " + PosX + "," + PosY);
                    // Makes each button 87 by 61 inside an 89 by 63 cell, leaving a 2 px gap.
                    Boton btn = new Boton(PosX * 89, PosY * 63, 87, 61);
                    btn.setText(tblModelo.getValueAt(fila, 1).toString());
                    btn.setBorderPainted(false);
                    btn.setContentAreaFilled(false);
                    btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    btn.setBackground(button_released); // Color cuando se activa
                    btn.setForeground(texto_released);
                    // Hacer el botón opaco
                    btn.setOpaque(true);
                    btn.setVisible(true);
                    // Stores the table id in the name. The map below carries every value the
                    // action listener needs, so a press needs no further query.
                    btn.setName(tblModelo.getValueAt(fila, 0).toString());
                    // Column 10 is the occupied flag; occupied tables are drawn in bold red.
                    if (Boolean.valueOf(tblModelo.getValueAt(fila, 10).toString())) {
                        btn.setForeground(Color.red);
                        btn.setFont(new Font("Tahoma", Font.BOLD, 12));
                    }
                    btn.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/masaje.png")));
                    btn.setHorizontalTextPosition(SwingConstants.CENTER);
                    btn.setVerticalAlignment(SwingConstants.TOP);
                    btn.setVerticalTextPosition(SwingConstants.BOTTOM);
                    Dimension dim = new Dimension();
                    dim.height = 63;
                    dim.width = 89;
                    btn.setPreferredSize(dim);
                    // Stores ids as strings; the action listener parses them back into int and
                    // long.
                    Map<String, Object> map = new HashMap<>();
                    map.put("MesaId", tblModelo.getValueAt(fila, 0).toString());
                    map.put("Ocupado", tblModelo.getValueAt(fila, 10).toString());
                    map.put("id_cotizapreventa", tblModelo.getValueAt(fila, 11).toString());
                    map.put("id_sucursal", tblModelo.getValueAt(fila, 12).toString());
                    map.put("id_mesacomanda", tblModelo.getValueAt(fila, 13).toString());
                    map.put("Mesa", tblModelo.getValueAt(fila, 1).toString());
                    btn.setData(map);
                    // Hover and press only change colors, and releasing or leaving restores the
                    // resting colors.
                    btn.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseReleased(MouseEvent evt) {
                            System.err.println("a");
                            btn.setBackground(button_released);
                            btn.setForeground(texto_released);
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            super.mouseExited(e);
                            btn.setBackground(button_released);
                            btn.setForeground(texto_released);
                        }

                        @Override
                        public void mouseEntered(MouseEvent evt) {
                            btn.setBackground(button_entered);
                            btn.setForeground(texto_released);
                        }

                        @Override
                        public void mousePressed(MouseEvent e) {
                            btn.setForeground(texto_pressed);
                            btn.setBackground(button_pressed);
                        }
                    });
                    btn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            Boton botoncito = (Boton) evt.getSource();
                            OCUPADO = Boolean.valueOf(botoncito.getData().get("Ocupado").toString());
                            // Runs Limpiar before the table ids are stored, because Limpiar resets
                            // ID_MESA and the other ids to 0. In the other order, a free table
                            // could never be selected.
                            if (!OCUPADO) {
                                Limpiar();
                            }
                            ID_MESA = Integer.valueOf(botoncito.getData().get("MesaId").toString());
                            NOMBREMESA = botoncito.getData().get("Mesa").toString();
                            System.err.println("Mesa::" + NOMBREMESA);
                            ID_SUCURSAL = Integer.valueOf(botoncito.getData().get("id_sucursal").toString());
                            ID_COTIZAPREVENTA = Long.valueOf(botoncito.getData().get("id_cotizapreventa").toString());
                            ID_MESACOMANDA = Long.valueOf(botoncito.getData().get("id_mesacomanda").toString());
                            // An occupied table loads its open order; a free one stays empty in
                            // insert mode.
                            if (OCUPADO) {
                                getAllComanda(ID_COTIZAPREVENTA, ID_SUCURSAL);
                            }
                        }
                    });
                    PnlMesas.add(btn);
                    if (columnas <= 7) {
                        PosX++;
                    }
                    columnas++;
                }
                // Refreshes the panel after removeAll and the new buttons.
                PnlMesas.updateUI();
                // Only the first load, from the constructor, goes on to the families.
                if (_op == 1) {
                    ListFamilias();
                }
            }
        };
        worker.execute();
    }

    /**
     * Reads the first row of LIgv.getIgv. Column 1 is the percentage, passed through FormatMoney
     * and then QuitarFormatNumer; column 0 is its id. It then loads the exchange rate.
     */
    private void ListarIgv() {
        tblIgv = LIgv.getIgv;
        PORCENT_IGV = (format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString())));
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        ListarTipocambio();
    }

    /**
     * Uses the id of the first exchange-rate row, or 1 when the list is empty.
     */
    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
        }
    }

    /**
     * Loads every family ordered by its first column off the event thread and lays them out in
     * PnlFamilia seven buttons wide, using the same cell sizes as the tables. Each button carries
     * only the trimmed family id.
     */
    private void ListFamilias() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblModelo;
            private sistema.IdSistema IdF;
            private LogFamilia LogF;
            private ListTableModel tblFamilia;

            @Override
            protected Object doInBackground() throws Exception {
                IdF = new sistema.IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                IdF.setCondicion(" order by 1");
                tblFamilia = LogF.Listado(IdF);
                return tblFamilia;
            }

            @Override
            protected void done() {
                super.done();
                int filas = tblFamilia.getRowCount();
                int columnas = 0;
                PnlFamilia.removeAll();
                int PosX = 0;
                int PosY = 0;
                int countBtn = 0;
                int CountFila = 0;
                for (int fila = 0; fila < filas; fila++) {
                    if (columnas == 7) {
                        PosY++;
                        PosX = 0;
                        columnas = 0;
                    }
                    System.err.println("(X,Y): " + PosX + "," + PosY);
                    Boton btn = new Boton(PosX * 89, PosY * 63, 87, 61);
                    // Wraps the name in html so long family names break across lines inside the
                    // button.
                    btn.setText("<html>" + tblFamilia.getValueAt(fila, 1).toString() + "</html>");
                    btn.setBorderPainted(false);
                    btn.setContentAreaFilled(false);
                    btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    btn.setBackground(button_released); // Color cuando se activa
                    btn.setForeground(texto_released);
                    // Hacer el botón opaco
                    btn.setOpaque(true);
                    btn.setVisible(true);
                    btn.setHorizontalTextPosition(SwingConstants.CENTER);
                    btn.setVerticalAlignment(SwingConstants.CENTER);
                    btn.setVerticalTextPosition(SwingConstants.CENTER);
                    Dimension dim = new Dimension();
                    dim.height = 63;
                    dim.width = 89;
                    btn.setPreferredSize(dim);
                    Map<String, Object> map = new HashMap<>();
                    map.put("categoryId", tblFamilia.getValueAt(fila, 0).toString().trim());
                    btn.setData(map);
                    btn.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseReleased(MouseEvent evt) {
                            System.err.println("a");
                            btn.setBackground(button_released);
                            btn.setForeground(texto_released);
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            super.mouseExited(e);
                            btn.setBackground(button_released);
                            btn.setForeground(texto_released);
                        }

                        @Override
                        public void mouseEntered(MouseEvent evt) {
                            btn.setBackground(button_entered);
                            btn.setForeground(texto_released);
                        }

                        @Override
                        public void mousePressed(MouseEvent e) {
                            btn.setForeground(texto_pressed);
                            btn.setBackground(button_pressed);
                        }
                    });
                    btn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            Boton botoncito = (Boton) evt.getSource();
                            // Each press runs a new product query for that family.
                            LoadProductos(botoncito.getData().get("categoryId").toString());
                        }
                    });
                    PnlFamilia.add(btn);
                    if (columnas <= 7) {
                        PosX++;
                    }
                    columnas++;
                }
                PnlFamilia.updateUI();
            }
        };
        worker.execute();
    }

    /**
     * Saves the grid as an order through LogPreventa.GrabarComanda, using fixed cash-sale customer
     * data, the IMP_* header amounts and the whole Model. On "Ok" it clears the screen, refreshes
     * the tables and shows the ticket; otherwise it shows the returned array as the error.
     */
    private void Grabar() {
        // Reloads the series before the record is built and again after a successful save.
        LSeries.LSeries(format.getIdEmpresa(), format.paramsDatabase());
        IdPrev = new IdPreventa();
        LogPrev = new LogPreventa(format.paramsDatabase());
        IdPrev.setOp(op);
        // A new order is stored under the current store id, while an update keeps the branch read
        // from the loaded header.
        if (op == 1) {
            IdPrev.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        } else {
            IdPrev.setId_sucursal(ID_SUCURSAL);
        }
        IdPrev.setId_cotizapreventa(ID_COTIZAPREVENTA);
        IdPrev.setId_cotizacion(0L);
        IdPrev.setId_sucursalcotizacion(0);
        // Sends the serie, number and voucher as currently selected; a loaded order carries those
        // restored by getAllComanda.
        IdPrev.setSerie(cboSeries.getSelectedItem().toString());
        IdPrev.setNumero(NUMERO_PERDIDO);
        IdPrev.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        // Uses the hidden chooser's date for both the order date and its valid-until date.
        IdPrev.setFecha(new Timestamp(new Utils.DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdPrev.setFecvalido_hasta(new Timestamp(new Utils.DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        // The IMP_* strings carry money formatting, so QuitarFormatNumer must run before
        // BigDecimal parses them.
        IdPrev.setImp_bruto(new java.math.BigDecimal(format.QuitarFormatNumer(IMP_BRUTO)));
        IdPrev.setImp_dscto(new java.math.BigDecimal(format.QuitarFormatNumer(IMP_DSCTO)));
        IdPrev.setValor_venta(new java.math.BigDecimal(format.QuitarFormatNumer(VALOR_VENTA)));
        IdPrev.setImp_igv(new java.math.BigDecimal(format.QuitarFormatNumer(VALOR_IGV)));
        IdPrev.setImp_total(new java.math.BigDecimal(format.QuitarFormatNumer(IMP_TOTAL)));
        IdPrev.setCotizacion(false);
        IdPrev.setPreventa(true);
        IdPrev.setId_estado(1);
        IdPrev.setId_direccion(0L);
        // Saves the customer as fixed values: id and DNI "000", name "VENTA EN EFECTIVO", and
        // address "-".
        IdPrev.setId_cliente("000");
        IdPrev.setId_usuario(ListUsuario.getId_usuario());
        IdPrev.setId_tipoventa(1);
        IdPrev.setGlosa("Venta Realizada con la session iniciada del usuario:" + ListUsuario.getUsuario());
        IdPrev.setId_igv(Id_igv);
        IdPrev.setId_tipocambio(Id_Tipocambio);
        IdPrev.setId_moneda(1);
        IdPrev.setRedondeo(new BigDecimal("0.00"));
        IdPrev.setId_tranzaccion("20"); // documento de venta
        IdPrev.setId_operacion(1);
        IdPrev.setModelo(Model);
        // id_vendedor is only printed. The saved seller id comes from the combo's selected value.
        String id_vendedor = cboVendedor.getSelectedItem().toString().replace("-", ",");
        System.err.println("Id_vendedor : " + id_vendedor);
        IdPrev.setId_vendedor(cboVendedor.getSelectedValue().toString());
        IdPrev.setAtencion_para(null);
        IdPrev.setDNI_CLIENTE("000");
        IdPrev.setNOMAPE_CLIENTE("VENTA EN EFECTIVO");
        IdPrev.setDIRECCION_CLIENTE("-");
        IdPrev.setTIPDOCUMENTO(cboComprobante.getSelectedValue().toString());
        IdPrev.setBloquear_encaja(false);
        IdPrev.setTipo_documento("B");
        IdPrev.setImp_percepcion(new java.math.BigDecimal(format.QuitarFormatNumer(IMP_PERCEPCION)));
        IdPrev.setImp_neto(new java.math.BigDecimal(format.QuitarFormatNumer(IMP_PAGAR)));
        // Saves the selected table and marks it occupied, so the next AddMesas shows it in red.
        IdPrev.setId_mesa(ID_MESA);
        IdPrev.setOcupado(true);
        IdPrev.setId_estado(1);
        IdPrev.setId_mesero(cboVendedor.getSelectedValue().toString());
        Object[] obj = LogPrev.GrabarComanda(IdPrev);
        // obj[0] is the status. On success, obj[1] and obj[2] are joined as text; for example, 15
        // and 2 give "152". getResult(String) matches that string against the preventa id and
        // branch concatenated in SQL.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");
            // Limpiar switches back to insert mode. AddMesas(0) then redraws the current page of
            // tables without reloading the families.
            Limpiar(); // limpiamos pantalla
            AddMesas(0);
            LSeries.LSeries(format.getIdEmpresa(), format.paramsDatabase());
            txtProducto.requestFocusInWindow();
            // Llamamos a reimprimir ticket de venta
            getConfiguracionPlantilla(1);
            // Looks up the ticket by the joined ids and shows it with the current Plantilla.
            ValidaImprecion(obj[1].toString() + obj[2].toString());
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens its own connection from the Conexion settings and passes company data, user,
     * connection and an en-US locale as report parameters. It loads the template in Plantilla with
     * the ticket rows of the given preventa, shows the preview, and closes the connection after
     * getReporView returns.
     */
    private void ValidaImprecion(String id_movimiento) {
        System.err.println("Plantilla :" + Plantilla);
        database.DataSet con = new database.DataSet();
        // Uses a separate connection for the report, closed at the end of this method.
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con.getConecion());
        parametro.put("REPORT_LOCALE", locale);
        // The connection is given both to the report object and as a parameter.
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Vista previa de documento de venta");
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Looks up the ticket rows of the preventa whose id and branch, concatenated as text, equal
     * nroMovimiento. Any exception is logged and null is returned, and the caller hands that on to
     * the report.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdSistema IdS = new IdSistema();
            LogPrev = new LogPreventa(format.paramsDatabase());
            // The match works on the text concatenation, so the caller must build nroMovimiento in
            // the same id-then-branch order.
            IdS.setCondicion(" where  id_cotizapreventa::text ||  id_sucursal::text='" + nroMovimiento + "' ");
            rs = LogPrev.V_IMP_CABPREVENTA_TICKET(IdS);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Blocks saving or charging with a warning when the grid is empty or no table is selected, and
     * returns focus to the product field.
     */
    private boolean ValidaComanda() {
        boolean res = true;
        // Checks the grid first, so an empty order is reported before a missing table.
        if (Model.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Para registrar una comanda debe cargar al menos un detalle"
                    + "\n" + "y asegurarse de que el importe de los productos no sean '0'.", "Advertencia", JOptionPane.WARNING_MESSAGE);
            txtProducto.requestFocus();
            res = false;
        } else if (ID_MESA == 0) {
            JOptionPane.showMessageDialog(this, "Seleccione correctamente una mesa para ingresar la comanda", "Advertencia", JOptionPane.WARNING_MESSAGE);
            txtProducto.requestFocus();
            res = false;
        }
        return res;
    }

    /**
     * Returns the screen to a new, empty order. It clears the rows, sets both modes to insert,
     * zeroes the table ids and header amounts, resets the line counter and entry fields, and
     * reruns the template query so the next number appears.
     */
    private void Limpiar() {
        Model.removeAllRows();
        op = 1; //modo insert
        opFac = 1; //modo insert
        // Zeroing the table means lines cannot be added until a table is pressed again.
        ID_MESA = 0;
        txtImpCobrar.setText("0.00");
        ID_COTIZAPREVENTA = 0; // id de la comanda
        ID_SUCURSAL = 0; //Id sucursal de la comanda
        ID_MESACOMANDA = 0; //Id de la tabla spa.tbl_mesacomanda        
        IMP_BRUTO = "0.00";
        IMP_DSCTO = "0.00";
        IMP_PAGAR = "0.00";
        IMP_PERCEPCION = "0.00";
        IMP_TOTAL = "0.00";
        VALOR_IGV = "0.00";
        VALOR_VENTA = "0.00";
        item = 0;
        Gutil.limpiartxt(pnlItems);
        // The mode is already back to 1, so the query's completion writes the next number into
        // txtNumero.
        getConfiguracionPlantilla(1);
    }

    /**
     * Recomputes every line from its quantity, price and discount with a new Gdinero per row. It
     * writes gross, discount, total, subtotal, IGV, percepción and the amounts without percepción
     * back into the hidden columns, then builds the header amounts.
     */
    private void CalcularPrecios() {
        for (int i = 0; i < Model.getRowCount(); i++) {
            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;

            cantidadString = Model.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = Model.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = Model.getValueAt(i, COLUM_PDSCTO).toString();
            // Blank cells become 0.0 both in the grid and in the local strings, so the later
            // parses do not fail on empty text.
            if (cantidadString.length() == 0) {
                Model.setValueAt(0.0, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }
            if (PrecioString.length() == 0) {
                Model.setValueAt(0.0, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }
            if (porcenDscto.length() == 0) {
                Model.setValueAt(0.0, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }
            ValueTotal = Model.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                Model.setValueAt(0.0, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            Gdn = new Gdinero();
            // With idOperacion set to 5, every row takes PORCENT_IGV; the branch for 3 would set
            // 0.
            int idOperacion = 5;
            if (idOperacion == 3) { // exonerado
                Model.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                Model.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }
            Gdn.setPorcent_igv(Double.parseDouble(Model.getValueAt(i, COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_PRECIO).toString())));
            // Computes gross from quantity and price before the discount percentage is set on the
            // Gdinero.
            Model.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            Gdn.setPorcentdscto(Double.parseDouble(Model.getValueAt(i, COLUM_PDSCTO).toString()));
            Model.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);
            // With a single line, percepción is applied only when its quantity is above 1. For
            // example, one line of quantity 1 leaves the percentage unset on this Gdinero. With
            // two or more lines, every line sets it.
            if (Model.getRowCount() == 1) {
                if (Double.valueOf(cantidadString) > 1) {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(Model.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(Model.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            // Writes the total formatted, then feeds it back as Valtotal, from which subtotal,
            // IGV, percepción and the amounts without percepción are split.
            Model.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble((Gdn.getResTotal())));
            Model.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            Model.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            Model.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            Model.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            Model.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
        }
        // Header totals are built only after every row has been updated.
        calcularTotales();
    }

    /**
     * Sums the active lines and derives the header strings. The amount to collect is the total
     * without percepción plus the rounded percepción.
     */
    private void calcularTotales() {

        double valor_subtotal = 0;
        double val_igv = 0;
        double val_total = 0;
        double val_bruto = 0;
        double val_dcsto = 0;
        double val_percep = 0;
        double imp_total_r = 0;
        double round = 0;

        for (int i = 0; i < Model.getRowCount(); i++) {
            // Counts only rows with a non-empty code and estado 1; AddRowProducto writes estado
            // "1".
            if ((Model.getValueAt(i, COLUM_CODIGO) != null && Model.getValueAt(i, COLUM_CODIGO).toString().length() > 0)
                    && Integer.valueOf(Model.getValueAt(i, COLUM_ESTADO).toString()) == 1) {
                valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_SUBTOTAL).toString()));
                val_igv += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_IMPIGV).toString()));
                val_total += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                // IMP_BRUTO is summed from the gross amount column, before discounts.
                val_bruto += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_IMPBRUTO).toString()));
                val_dcsto += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_IMPDSCTO).toString()));
                val_percep += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                imp_total_r += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_TOTAL).toString()));
            }
        }
        // Uses a fresh Gdinero for the header, independent of the per-row ones.
        Gdn = new Gdinero();
        // IMP_TOTAL is the sum of the totals without percepción, since percepción is added once
        // to the amount to collect below.
        round = imp_total_r - val_total;

        // For example, lines with totals without percepción of 60 and 40 and percepción of 0 and 2
        // give IMP_TOTAL 100, IMP_PERCEPCION 2 and IMP_PAGAR 102.
        IMP_TOTAL = format.FormatMoney(String.valueOf(val_total));
        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(IMP_TOTAL)));
        // The IGV split of the header uses PORCENT_IGV, as the per-row split in CalcularPrecios.
        Gdn.setPorcent_igv(Double.valueOf(PORCENT_IGV)); //PORCENTAJE IGV

        //              SETTEANDO EN LOS CAMPOS
        VALOR_VENTA = format.FormatMoney(Gdn.getValorVenta());
        // VALOR_VENTA and VALOR_IGV come from Gdinero splitting IMP_TOTAL by PORCENT_IGV, not from
        // summing the row subtotal and IGV columns.
        VALOR_IGV = format.FormatMoney(Gdn.getValIgv());
        IMP_BRUTO = format.FormatMoney(String.valueOf(val_bruto));
        IMP_DSCTO = format.FormatMoney(String.valueOf(val_dcsto));
        // Rounds percepción to 2 places before formatting, so the amount to collect adds the
        // rounded value.
        IMP_PERCEPCION = format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2)));
        // Adds the two unformatted strings as BigDecimal, then rounds the sum to 2 places.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(IMP_TOTAL)).add(new BigDecimal(format.QuitarFormatNumer(IMP_PERCEPCION)));
        IMP_PAGAR = format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2)));
        // The value shown here is the final amount to collect and the one the payment dialog
        // receives.
        txtImpCobrar.setText(IMP_PAGAR);
    }
    /**
     * rowShowProducto is the OFFSET of the product page that LoadProductos requests.
     */
    int rowsProducto = 0;
    int rowShowProducto = 0;
    int productId = 0;

    //Metodos para Agregar productos
    private boolean ValidateGForm() {
        boolean res = true;
        if (rootPaneCheckingEnabled) {

        }
        return res;
    }

    /**
     * Queries up to 25 products (5 by 5) of one family off the event thread, or of every family
     * when categoria is empty. It lays them out in pnlProductos five buttons wide with 60 px
     * images, and each button's data map carries the fields SelectProducto and AddRowProducto
     * read.
     */
    private void LoadProductos(final String categoria) {
        SwingWorker worker = new SwingWorker() {
            private sistema.IdSistema IdS;
            private LMesa LogM;
            private LogProducto LogProd;
            private ResultSet rsProducto;
            int maxColumnas = 5;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new sistema.IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // The WHERE clause is added only for a non-empty family and quotes the trimmed id;
                // LIMIT is maxColumnas times 5.
                IdS.setCondicion((("".equals(categoria) ? "" : " where id_familia ='" + categoria.trim() + "' ") + " order by 1 LIMIT " + (maxColumnas * 5) + " OFFSET " + rowShowProducto));
                rsProducto = LogProd.V_PRODUCTOSTPVREST(IdS);
                return rsProducto;
            }

            @Override
            protected void done() {
                super.done();
                int columnas = 0;
                // Removes the previous family's products before the new ones are added.
                pnlProductos.removeAll();
                int PosX = 0;
                int PosY = 0;
                int countBtn = 0;
                int CountFila = 0;
                Boton btn = null;
                try {
                    // Reads the ResultSet on the event thread in done(). An SQLException stops the
                    // layout and is logged, leaving the buttons added so far.
                    while (rsProducto.next()) {
                        // Wraps every fifth product. For example, the sixth product lands at x 0,
                        // y 90, in a 128 by 90 cell.
                        if (columnas == 5) {
                            PosY++;
                            PosX = 0;
                            columnas = 0;
                        }
                        System.err.println("(X,Y): " + PosX + "," + PosY);
                        btn = new Boton(PosX * 128, PosY * 90, 126, 88);
                        // Builds the icon from the image column's bytes and scales it to 60 by 60
                        // with smooth scaling.
                        ImageIcon imageIcon = new ImageIcon(rsProducto.getBytes("image"));
                        format.FlatButton(btn);// Set default JButton Design 
                        Image originalImage = imageIcon.getImage();
                        Image scaledImage = originalImage.getScaledInstance(60, 60, java.awt.Image.SCALE_SMOOTH);
                        ImageIcon newIconImage = new ImageIcon(scaledImage);
                        btn.setIcon(newIconImage);
                        Map<String, Object> Info = new HashMap<>();
                        Info.put("productId", rsProducto.getString("id_producto"));
                        Info.put("producto", rsProducto.getString("producto"));
                        Info.put("precio1", rsProducto.getString("precio1"));
                        Info.put("precio2", rsProducto.getString("precio2"));
                        Info.put("precio3", rsProducto.getString("precio3"));
                        Info.put("unidad", rsProducto.getString("unidad"));
                        Info.put("id_listaprecio", rsProducto.getString("id_listaprecio"));
                        Info.put("id_unidadventa", rsProducto.getString("id_unidadventa"));
                        Info.put("val_unidad", rsProducto.getString("val_unidad"));
                        Info.put("val_minimo", rsProducto.getString("val_minimo"));
                        Info.put("coste", rsProducto.getString("coste"));
                        Info.put("id_empresa", rsProducto.getString("id_empresa"));
                        Info.put("sujet_percepcion", rsProducto.getString("sujet_percepcion"));
                        Info.put("tipoventa", rsProducto.getString("id_tipoventa"));
                        Info.put("imp_igv", rsProducto.getString("imp_igv"));
                        // The ctrl_stck key holds the servicio column; AddRowProducto stores it as
                        // a Boolean in COLUM_CONTROLA_STOCK.
                        Info.put("ctrl_stck", rsProducto.getString("servicio"));
                        btn.setData(Info);
                        btn.setText("<html>" + rsProducto.getString("producto") + "</html>");
                        btn.setFont(new Font("Tahoma", Font.BOLD, 10));
                        // Stores the product id and first price in the name; the data map above is
                        // what the handlers read.
                        btn.setName(rsProducto.getString("id_producto") + "," + rsProducto.getString("precio1"));
                        btn.setMargin(new Insets(0, 0, 0, 0));
                        btn.setHorizontalTextPosition(SwingConstants.CENTER);
                        btn.setVerticalAlignment(SwingConstants.BOTTOM);
                        btn.setVerticalTextPosition(SwingConstants.BOTTOM);
                        Dimension dim = new Dimension();
                        dim.height = 90;
                        dim.width = 128;
                        btn.setPreferredSize(dim);

                        // A single press stores and selects the product, and a double-click also
                        // adds it as a line.
                        btn.addActionListener(AcctionProductos());
                        btn.addMouseListener(MouseActionProducto());
                        pnlProductos.add(btn);
                        if (columnas <= 5) {
                            PosX++;
                        }
                        columnas++;
                    }
                } catch (SQLException ex) {
                    // The exception is logged, and the panel is still refreshed below.
                    Logger.getLogger(frmTPVSpa.class.getName()).log(Level.SEVERE, null, ex);
                }

                pnlProductos.updateUI();
            }
        };
        worker.execute();
    }

    /**
     * Each press stores the product's map as the frame's shared data and fills the entry fields,
     * so a later tbnAgregar or keypad confirm adds this product.
     */
    private ActionListener AcctionProductos() {
        ActionListener accion = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Boton b = (Boton) e.getSource();
                setData(b.getData());
                SelectProducto(b.getData());
            }
        };
        return accion;
    }

    /**
     * Fills the entry fields for a product. It hides any popup, picks price 1, 2 or 3 by the
     * user's lista_precio, sets quantity 1 and computes IMP_TOTALDET; for example, price 25.50
     * gives 25.5.
     */
    private void SelectProducto(Map<String, Object> Info) {
        pop.setVisible(false);
        String precio = "0";
        switch (Integer.valueOf(ListUsuario.getLista_precio())) {
            case 1:
                precio = Info.get("precio1").toString();
                break;
            case 2:
                precio = Info.get("precio2").toString();
                break;
            case 3:
                precio = Info.get("precio3").toString();
                break;
            // With any list value other than 1, 2 or 3, a message is shown and the price stays
            // "0".
            default:
                JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                break;
        }
        txtCantidad.setText("1");
        txtProducto.setText(Info.get("producto").toString());
        txtPrecio.setText(format.FormatMoney(precio));
        IMP_TOTALDET = (Double.valueOf(txtCantidad.getText()) * Double.valueOf(precio));
        // Focusing the quantity field fires txtCantidadFocusGained, which opens the numeric
        // keypad.
        txtCantidad.requestFocus();
    }

    /**
     * Handles the double-click on a product button: it selects the product and adds it as a line
     * at once. Each click also fires the action listener.
     */
    private MouseAdapter MouseActionProducto() {
        MouseAdapter accion = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Boton b = (Boton) evt.getSource();
                // Reacts only to the second click of a double-click; single clicks are left to the
                // action listener.
                if (evt.getClickCount() == 2) {
                    SelectProducto(b.getData());
                    setData(b.getData());
                    AddRowProducto(b.getData());
                }
            }
        };
        return accion;
    }

    /**
     * Builds Model's 35 columns and binds the model to the grid. It sets widths and hides every
     * column except #, description, quantity, price, discount and total.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("#");
        Model.addColumn("Codigo");
        Model.addColumn("Alm");
        Model.addColumn("Descripción del artículo");
        Model.addColumn("U.Media");
        Model.addColumn("Cant.");
        Model.addColumn("L.P");
        Model.addColumn("Precio");
        Model.addColumn("%Dscto");
        Model.addColumn("Total");
        Model.addColumn("+");
        Model.addColumn("id_unidad");
        Model.addColumn("id_lista");
        Model.addColumn("Subtotal");
        Model.addColumn("porcentigv");
        Model.addColumn("impbruto");
        Model.addColumn("cantidad_edita");
        Model.addColumn("ctral_stock");
        Model.addColumn("costo_alm");
        Model.addColumn("estado");
        Model.addColumn("valunidad");
        Model.addColumn("valmin");
        Model.addColumn("imp.igv");
        Model.addColumn("imp.dscto");
        Model.addColumn("Op");
        Model.addColumn("id_old");
        Model.addColumn("id_unidadventa");
        Model.addColumn("id_producto");
        Model.addColumn("desc_alterna");
        Model.addColumn("TV");
        Model.addColumn("sujeto_percepcion");
        Model.addColumn("Imp.Percepcion");
        Model.addColumn("PorcentPercep");
        Model.addColumn("PreSinPercep");
        Model.addColumn("TotSinPercep");
        // The model must be bound before column widths are set, since they are looked up in the
        // grid's column model.
        tblGridDetalle.setModel(Model);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(20);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(160);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SUBTOTAL).setPreferredWidth(60);
        // Hides the columns but keeps them in the model, because the pricing and save code read
        // them by index.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{
            COLUM_CODIGO, COLUM_ALMACEN, COLUM_UND, COLUM_LP, COLUM_AGREGA, COLUM_UNIDAD,
            COLUM_LISTA, COLUM_SUBTOTAL, COLUM_PORCENTIGV, COLUM_IMPBRUTO, COLUM_CANTIDAD_EDITA,
            COLUM_CONTROLA_STOCK, COLUM_COSTOALMACEN, COLUM_ESTADO, COLUM_VALUNIDAD,
            COLUM_VALMIN, COLUM_IMPIGV, COLUM_IMPDSCTO, COLUM_OP, COLUM_IDOLD,
            COLUM_IDUNIDADVENTA, COLUM_IDPRODUCTO, COLUM_DESCALTERNA, COLUM_TV, COLUM_SUJETOPERCEPCION,
            COLUM_IMPPERCEPCION, COLUM_PORCENTPERCEP,
            COLUM_PRESINPERCEP, COLUM_TOTSINPERCEP
        });
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(19));
    }
    /**
     * Holds the line number shown in the # column. It is static, so all instances share it; it
     * increments after each added line and Limpiar resets it.
     */
    private static int item = 1;

    /**
     * Appends the stored product as a new line with the entered quantity and the user's list
     * price. It then enables the action buttons, recomputes every line and the header, and clears
     * the entry fields.
     */
    private void AddRowProducto(Map<String, Object> data) {
        String precio = "0";
        pop.setVisible(false);
        // Picks the price again from the user's price list, the same way SelectProducto does,
        // rather than reading txtPrecio.
        switch (Integer.valueOf(ListUsuario.getLista_precio())) {
            case 1:
                precio = data.get("precio1").toString();
                break;
            case 2:
                precio = data.get("precio2").toString();
                break;
            case 3:
                precio = data.get("precio3").toString();
                break;
            default:
                JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                break;
        }
        // Hidden defaults are discount "0.0", estado "1" and Op "1", with zeros for the amounts
        // that CalcularPrecios fills in.
        Model.addRow(new Object[]{
            item,
            data.get("productId"),
            1,
            txtProducto.getText(),
            data.get("unidad"), //U.media
            format.FormatMoney(txtCantidad.getText()),
            ListUsuario.getLista_precio(),
            format.FormatMoney(precio),
            "0.0",
            IMP_TOTALDET,
            "+",
            data.get("id_unidadventa"),
            data.get("id_listaprecio"),
            "0.00",
            data.get("18"),
            "0.00",
            "0.00",
            Boolean.valueOf(data.get("ctrl_stck").toString()),
            data.get("coste"),
            "1",
            data.get("val_unidad"),
            data.get("val_unidad"),
            "0.00",
            "0.00",
            "1",
            "",
            data.get("id_unidadventa"),
            data.get("productId"),
            txtProducto.getText(),
            Boolean.valueOf(data.get("tipoventa").toString()),
            Boolean.valueOf(data.get("sujet_percepcion").toString()),
            "0",//Imp.Percepcion
            data.get("imp_igv"),//Porcentaje de percepcion
            "0.00",
            "0.00" // Total  sin percepcion
        });
//Boton grabar de la comanda
        if (Model.getRowCount() > 0) {
            btnCobrar.setEnabled(true);
            btnComanda.setEnabled(true);
        }
        // Increments the counter only after the row has been added, so each line shows the value
        // it had before.
        item++;
        // Recomputing reprices every line, not just the new one, and the entry fields are cleared
        // afterwards.
        CalularTotales();
        Gutil.limpiartxt(pnlItems);
    }

    /**
     * Quantity must be a non-zero number. Empty counts as 0, and decimals such as "1.5" are
     * accepted.
     */
    private boolean ValidateValDetalle() {
        boolean res = true;
        // Checks description first, then quantity, then price, and shows only the first failure.
        if (txtProducto.getText().trim().length() == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la Descripcion del Producto", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (("".equals(txtCantidad.getText()) ? 0 : Double.parseDouble(format.QuitarFormatNumer(txtCantidad.getText()))) == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la Cantidad", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (txtPrecio.getText().trim().length() == 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el Precio", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }

    /**
     * Sums column 9 (COLUM_TOTAL) into txtImpCobrar, then calls CalcularPrecios. That chain ends
     * in calcularTotales, which overwrites txtImpCobrar with IMP_PAGAR.
     */
    private void CalularTotales() {
        double ImpTotal = 0.0;
        for (int i = 0; i < Model.getRowCount(); i++) {
            // Strips money formatting before parsing each total.
            ImpTotal = (ImpTotal + Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 9).toString())));
        }
        txtImpCobrar.setText(format.FormatMoney(ImpTotal + ""));
        CalcularPrecios();
    }

    /**
     * Shows the text keyboard popup 25 px below the component. With op 1 it binds to a JSpinner;
     * with op 2 it binds to a text field and is sized 650 by 250. Any other op re-adds the
     * keyboard kept from an earlier call.
     */
    private void showPopupsearch(FocusEvent ae, Component c, int op) {
        Point p = c.getLocationOnScreen();
        op_show = 1;
        pop = new JPopupMenu();
        if (op == 1) {
            teclado = new JKeyboardPane((JSpinner) c, 1);
        }
        if (op == 2) {
            teclado = new JKeyboardPane((JTextField) c);
            teclado.setPreferredSize(new Dimension(650, 250));
        }
        pop.add(teclado);
        pop.setVisible(true);
        pop.setLocation(p.x, p.y + 25);
    }

    /**
     * Opens the operations panel 220 px above jButton1, at 349 by 200, after wiring its buttons
     * through Operaciones(JPanel).
     */
    private void showPopupOpcionesTPV(FocusEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        op_show = 1;
        pop = new JPopupMenu();
        pop.setBorderPainted(false);
        pop.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlOpcionesTpv Pnl = new pnlOpcionesTpv();
        // Wires the buttons before the panel is shown. The panel is new on each call, so no button
        // collects duplicate listeners.
        Operaciones(Pnl);
        Pnl.setPreferredSize(new Dimension(349, 200));
        pop.add(Pnl);
        pop.setVisible(true);
        pop.setLocation(p.x, p.y - 220);
    }

    /**
     * Wires the panel's buttons by component name. btnExit closes the popup, btnCambiaMesa opens
     * the change-table dialog, and btnJuntarMesas opens the join-tables dialog. Any other button
     * is only printed.
     */
    private void Operaciones(JPanel pnl) {
        System.err.println("inicial");
        Component[] componentes = pnl.getComponents();
        //Recorremos los componentes en un bucle
        for (Component c : componentes) {
            if (c instanceof JButton) {
                final JButton btn = (JButton) c;
                // Each name is compared ignoring case.
                if (btn.getName().equalsIgnoreCase("btnExit")) {
                    btn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            pop.setVisible(false);
                            txtImpCobrar.requestFocus();
                        }
                    });
                }
                if (btn.getName().equalsIgnoreCase("btnCambiaMesa")) {
                    btn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            pop.setVisible(false);
                            txtImpCobrar.requestFocus();
                            // Gives the dialog the current table id, name and link id as strings.
                            HashMap<String, String> Parmeters = new HashMap<String, String>();
                            Parmeters.put("Id", String.valueOf(ID_MESA));
                            Parmeters.put("Name", NOMBREMESA);
                            Parmeters.put("IdComanda", String.valueOf(ID_MESACOMANDA));
                            frmCambiarMesa f = new frmCambiarMesa(null, true, Parmeters);
                            f.pack();
                            f.setLocationRelativeTo(getRootPane());
                            f.setVisible(true);
                            // Reads flag after setVisible returns. When it is set, the current
                            // page of tables is reloaded so their occupied state is redrawn.
                            if (f.flag) {
                                AddMesas(0);
                            }
                        }
                    });
                }
                if (btn.getName().equalsIgnoreCase("btnJuntarMesas")) {
                    btn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            pop.setVisible(false);
                            txtImpCobrar.requestFocus();
                            HashMap<String, String> Parmeters = new HashMap<String, String>();
                            Parmeters.put("Id", String.valueOf(ID_MESA));
                            Parmeters.put("Name", NOMBREMESA);
                            Parmeters.put("IdComanda", String.valueOf(ID_MESACOMANDA));
                            // Besides the table data, the join dialog also receives the preventa
                            // id, the selected seller and the hidden chooser's date.
                            Parmeters.put("IdPreventa", String.valueOf((ID_COTIZAPREVENTA)));
                            Parmeters.put("IdMesero", cboVendedor.getSelectedValue().toString());
                            Parmeters.put("Fecha", new Timestamp(new Utils.DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
                            
                            frmJuntarMesas f = new frmJuntarMesas(null, true, Parmeters);
                            f.pack();
                            f.setLocationRelativeTo(getRootPane());
                            f.setVisible(true);
                            if (f.flag) {
                                AddMesas(0);
                            }
                        }
                    });
                }
                System.err.println("Nombre::" + c.getName());
            }
        }

    }

    /**
     * Opens a numeric keypad below a text field with extra "." and "," keys. Its confirm action
     * runs the same checks as tbnAgregar before adding the stored product.
     */
    private void showPopupNumeric(java.awt.event.FocusEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        op_show = 1;
        pop = new JPopupMenu();
        tecladoNumeric = new KeyboardNumeric((JTextField) c, new String[]{".", ","}, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Adds the line only when the entry is valid and a table has been chosen;
                // otherwise it shows a message.
                if (ValidateValDetalle()) {
                    if (ID_MESA != 0) {
                        AddRowProducto(getData());
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Seleccione una Mesa", "Validacón", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
        tecladoNumeric.setPreferredSize(new Dimension(300, 200));
        pop.add(tecladoNumeric);
        pop.setVisible(true);
        pop.setLocation(p.x, p.y + 25);
    }

    /**
     * Charges the current order. It opens the payment dialog with the amount to collect; when the
     * dialog returns Ok 1, it builds the invoice and cash movement records from the dialog's data
     * and the header amounts, and saves both through LogFacturacion.GrabarPuntoVentaRapida.
     */
    private void Operaciones() {
        Map<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("Importe", txtImpCobrar.getText());
        frmNewVisorPagosTouch f = new frmNewVisorPagosTouch(null, true, mapData);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Any other result from the dialog leaves the order untouched.
        if (f.Ok == 1) {
            // Replaces the shared map that held the selected product with the dialog's data; every
            // getData() below reads payment keys.
            setData(f.getData());
            IdFac = new IdFacturacion();
            LogFac = new LogFacturacion(format.paramsDatabase());
            IdCaj = new IdCaja();
            System.err.println("IMP_BRUTO" + IMP_BRUTO);
            System.err.println("IMP_PAGAR" + IMP_PAGAR);
            System.err.println("VALOR_IGV" + VALOR_IGV);
            System.err.println("IMP_TOTAL" + IMP_TOTAL);
            System.err.println("VALOR_VENTA" + VALOR_VENTA);
            System.err.println("IMP_PERCEPCION" + IMP_PERCEPCION);
            // The invoice and the cash movement both take opFac as their mode.
            IdFac.setOp(opFac);
            IdFac.setNumdoc_facturacion(getData().get("Numero").toString());
            IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
            IdFac.setId_detatencion("");
            IdFac.setId_tipoventa(1);//1)Al y 2)consignación
            IdFac.setId_tipocambio(Id_Tipocambio);
            IdFac.setId_igv(Id_igv);
            IdFac.setId_vendedor(cboVendedor.getSelectedValue().toString());
            // Takes customer, address, voucher, serie and number from the dialog, not from the
            // combos on this screen.
            IdFac.setId_direccion(Long.valueOf(getData().get("DireccionId").toString()));
            IdFac.setId_pedido(null);
            IdFac.setId_comprobante(Integer.valueOf(getData().get("ComprobanteId").toString()));
            IdFac.setId_tranzaccion("20");
            IdFac.setSerie_facturacion(getData().get("Serie").toString());
            IdFac.setFecha_venta(new Timestamp(new Utils.DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
            // Gross, net, IGV, total and valor venta come from the header strings, while discount,
            // rounding and percepción rate are sent as 0.00.
            IdFac.setImp_bruto(new java.math.BigDecimal(String.valueOf(format.QuitarFormatNumer(IMP_BRUTO))));
            IdFac.setImp_dscto(new java.math.BigDecimal("0.00"));
            IdFac.setImp_neto(new java.math.BigDecimal(String.valueOf(format.QuitarFormatNumer(IMP_PAGAR))));
            IdFac.setImp_igv(new java.math.BigDecimal(String.valueOf(format.QuitarFormatNumer(VALOR_IGV))));                        
            IdFac.setImp_redondeo(new java.math.BigDecimal("0.00"));
            IdFac.setImp_total(new java.math.BigDecimal(format.QuitarFormatNumer(IMP_TOTAL)));
            IdFac.setTasa_persepcion(new java.math.BigDecimal("0.00"));
            IdFac.setValor_venta(new java.math.BigDecimal(String.valueOf(format.QuitarFormatNumer(VALOR_VENTA))));
            IdFac.setId_moneda(1); //1.Soles,2.dolares
            IdFac.setId_estado(1);
            IdFac.setId_cliente(getData().get("ClienteId").toString());
            IdFac.setId_operacion(1); //Op 1)Venta
            IdFac.setId_sucursal(Integer.valueOf(format.getIdTienda()));
            IdFac.setModelo(Model);
            // Insert is used for a new order and Update after getAllComanda has loaded one.
            if (op == 1) {// nuevo
                IdFac.setAccion("Insert");
            } else {
                IdFac.setAccion("Update");
            }
            IdFac.setTabla("almacen.tbl_familia");
            IdFac.setId_usuario(frmLogin.Id_Usuario);
            // Insert cabecera de caja
            IdCaj.setId_caja_destino(Integer.valueOf(getData().get("CajaId").toString()));
            // The cash movement goes to the cash box chosen in the dialog, at the current store,
            // for the logged-in person and shift.
            IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
            IdCaj.setId_vendedor(frmLogin.Id_Persona);
            IdCaj.setDescargo(false);
            IdCaj.setImp_mora(new BigDecimal("0.00")); //imp.mora
            // Amount, amount received and change are all taken from the dialog, with their
            // formatting stripped.
            IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(getData().get("ImpCobrar").toString())));
            IdCaj.setImp_recibido(new java.math.BigDecimal(format.QuitarFormatNumer(getData().get("ImpPagos").toString())));
            IdCaj.setImp_vuelto(new java.math.BigDecimal(format.QuitarFormatNumer(getData().get("ImpVuelto").toString())));
            IdCaj.setGlosa("Ventas en efectivo");
            IdCaj.setId_comprobante_caja(Integer.valueOf(getData().get("ComprobanteId").toString()));
            IdCaj.setId_moneda(Integer.valueOf(getData().get("MonedaId").toString()));
            IdCaj.setId_tipocambio(Id_Tipocambio);
            IdCaj.setId_usuario(frmLogin.Id_Usuario);
            IdCaj.setDoc_referencia("");
            IdCaj.setId_estado(1);
            IdCaj.setOp(opFac);
            // The dialog's payment lines become the detail of the cash movement.
            IdCaj.setModelMov(f.getModelPayments());
            IdCaj.setGenMov(true);
            IdCaj.setOp_contado(1); //pagos de documentos generador de venta al contado (ingreso de caja)
            IdCaj.setPuntos(new java.math.BigDecimal("0.00"));
            IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
            IdCaj.setSerie(getData().get("Serie").toString());
            IdCaj.setNumero(getData().get("Numero").toString());
            IdCaj.setId_tranzaccion("32");
            IdCaj.setId_comprobante_caja(Integer.valueOf(getData().get("ComprobanteId").toString()));
            IdFac.setPendiente(false);

            System.err.println("Turno seleccionado :" + frmLogin.Id_Turno);
            // Links the sale to the preventa, its branch and the table-to-order row.
            IdFac.setId_cotizapreventa(ID_COTIZAPREVENTA);
            IdFac.setId_sucursalpreventa(ID_SUCURSAL);
            IdFac.setDNI_CLIENTE(getData().get("NroDocIndetidad").toString());
            IdFac.setNOMAPE_CLIENTE(getData().get("Cliente").toString());
            IdFac.setDIRECCION_CLIENTE(getData().get("Direccion").toString());
            IdFac.setImp_percepcion(new java.math.BigDecimal(format.QuitarFormatNumer(IMP_PERCEPCION)));
            IdFac.setId_mesacomanda(ID_MESACOMANDA);// para referenciar id_mesacomanda de spa.tbl_mesacomanda
            // Sends the state of the "Por Servicio" checkbox with the sale.
            IdFac.setPorConsumo(chkPorConsumo.isSelected());
            // Both records are passed in the same call; obj[0] reports the status.
            Object[] obj = LogFac.GrabarPuntoVentaRapida(IdFac, IdCaj);

            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(rootPane, "El proceso ha sido efectuado con exito",
                        "Informacion del sistema", JOptionPane.INFORMATION_MESSAGE);
                // After a sale, the report template is the one supplied by the payment dialog.
                Plantilla = getData().get("Plantilla").toString();
                // obj[1] and obj[2] are parsed as the invoice id and branch for the printed
                // document.
                ValidaImprecion(Integer.valueOf(obj[1].toString()), Integer.valueOf(obj[2].toString()));
                // Redraws the tables before clearing, then Limpiar resets the ids and modes for
                // the next order.
                AddMesas(0);
                Limpiar();
            } else {
                JOptionPane.showMessageDialog(rootPane, obj,
                        "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Uses the same report setup as ValidaImprecion(String), but the result rows are those of the
     * invoice identified by id and branch.
     */
    private void ValidaImprecion(int id_facturacion, int id_sucursal) {
        System.err.println("Plantilla :" + Plantilla);
        database.DataSet con = new database.DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con.getConecion());
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        // A null result from getResult is passed to the report unchanged.
        report.setResult(getResult(id_facturacion, id_sucursal));
        report.loadReport();
        report.setTitle("Vista previa de documento de venta");
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Loads the print rows of one invoice through FN_IMPDOCUMENVENTAS. Any exception is logged and
     * null is returned.
     */
    private ResultSet getResult(int id_facturacion, int id_sucursal) {
        ResultSet rs = null;
        try {
            IdFacturacion IdF;
            LogFacturacion LogF;
            IdF = new IdFacturacion();
            LogF = new LogFacturacion(format.paramsDatabase());
            IdF.setId_facturacion(id_facturacion);
            IdF.setId_sucursal(id_sucursal);
            rs = LogF.FN_IMPDOCUMENVENTAS(IdF);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Anything but an explicit Yes cancels. With no selected row
     * nothing is removed, yet the totals are still recomputed. The # numbers of the remaining rows
     * are not renumbered.
     */
    private void RemoveRowProducto() {
        int respuesta = JOptionPane.showConfirmDialog(this, "Está seguro que desea eliminar el producto selecciconado.\n¿Desea Continuar?", "Confirmación Requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (respuesta != JOptionPane.YES_OPTION) {
            return;
        }
        // Removes the selected row if there is one. The grid's row index is used directly as the
        // model row.
        if (tblGridDetalle.getRowCount() > 0) {
            int selectedRow = tblGridDetalle.getSelectedRow();
            if (selectedRow > -1) {
                Model.removeRow(selectedRow);
            }
        }
        // Refreshes the whole grid after the removal.
        this.Model.fireTableDataChanged();
        // Calls calcularTotales directly, so the header is rebuilt from the remaining rows without
        // repricing them.
        calcularTotales();
        // Disables Delete until another row is pressed.
        btnDelete.setEnabled(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlRigth = new javax.swing.JPanel();
        pnlDetalle = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        pnlItems = new javax.swing.JPanel();
        txtProducto = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtCantidad = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        tbnAgregar = new javax.swing.JButton();
        txtPrecio = new javax.swing.JTextField();
        jPanel14 = new javax.swing.JPanel();
        ScrollDetalle = new javax.swing.JScrollPane();
        jToolBar1 = new javax.swing.JToolBar();
        btnDelete = new javax.swing.JButton();
        pblBotones = new javax.swing.JPanel();
        btnComanda = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        btnCobrar = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        txtImpCobrar = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        pnlDocumento = new javax.swing.JPanel();
        cmbVendedor = new WideComboBox();
        jLabel4 = new javax.swing.JLabel();
        chkPorConsumo = new javax.swing.JCheckBox();
        jLabel16 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        txtNumero = new javax.swing.JTextField();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        pnlProductos = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        PnlFamilia = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        Panel = new javax.swing.JPanel();
        PnlMesas = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        btnNext = new javax.swing.JButton();
        btnPrevios = new javax.swing.JButton();
        jPanel11 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        // Prefers 1250 by 700 and lays out the content pane along the line axis. pnlRigth is added
        // first and jPanel2 second, so the order panel sits before the table, family and product
        // panels.
        setPreferredSize(new java.awt.Dimension(1250, 700));
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        // Caps pnlRigth at 480 wide while letting it grow in height.
        pnlRigth.setMaximumSize(new java.awt.Dimension(480, 2147483647));
        pnlRigth.setPreferredSize(new java.awt.Dimension(480, 485));
        pnlRigth.setLayout(new java.awt.BorderLayout());

        pnlDetalle.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlDetalle.setPreferredSize(new java.awt.Dimension(104, 230));
        pnlDetalle.setLayout(new java.awt.BorderLayout());

        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlItems.setPreferredSize(new java.awt.Dimension(100, 90));
        // Uses a null layout, so each entry control is placed by its own setBounds.
        pnlItems.setLayout(null);

        // Makes the description read-only; SelectProducto fills it.
        txtProducto.setEditable(false);
        txtProducto.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        pnlItems.add(txtProducto);
        txtProducto.setBounds(120, 2, 290, 24);

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Producto :");
        jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlItems.add(jLabel6);
        jLabel6.setBounds(0, 2, 110, 24);

        // Starts quantity and price at "0.00"; SelectProducto replaces both.
        txtCantidad.setText("0.00");
        // Gaining focus opens the numeric keypad and losing focus hides it.
        txtCantidad.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCantidadFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCantidadFocusLost(evt);
            }
        });
        txtCantidad.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCantidadKeyTyped(evt);
            }
        });
        pnlItems.add(txtCantidad);
        txtCantidad.setBounds(120, 50, 100, 35);

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel7.setText("Cantidad");
        jLabel7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlItems.add(jLabel7);
        jLabel7.setBounds(120, 30, 100, 20);

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("Precio");
        jLabel8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        pnlItems.add(jLabel8);
        jLabel8.setBounds(240, 30, 100, 20);

        tbnAgregar.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
        tbnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Completed_32x32.png"))); // NOI18N
        // Keeps the add button from taking focus when pressed.
        tbnAgregar.setFocusable(false);
        tbnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        tbnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        tbnAgregar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbnAgregarMouseClicked(evt);
            }
        });
        tbnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tbnAgregarActionPerformed(evt);
            }
        });
        pnlItems.add(tbnAgregar);
        tbnAgregar.setBounds(350, 36, 60, 50);

        // Makes the price read-only, so only the price list chosen in SelectProducto sets it.
        txtPrecio.setEditable(false);
        txtPrecio.setText("0.00");
        txtPrecio.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPrecioFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPrecioFocusLost(evt);
            }
        });
        pnlItems.add(txtPrecio);
        txtPrecio.setBounds(240, 50, 100, 35);

        jPanel7.add(pnlItems, java.awt.BorderLayout.PAGE_START);

        jPanel14.setLayout(new java.awt.BorderLayout());

        // Never shows a horizontal bar and always shows the vertical one; the constructor sets the
        // vertical policy again after replacing the view.
        ScrollDetalle.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        ScrollDetalle.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel14.add(ScrollDetalle, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setPreferredSize(new java.awt.Dimension(107, 40));

        btnDelete.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/48x48/deleterow.fw.png"))); // NOI18N
        // Starts Delete disabled; the grid's mouse listener enables it.
        btnDelete.setEnabled(false);
        btnDelete.setFocusable(false);
        btnDelete.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnDelete.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });
        jToolBar1.add(btnDelete);

        jPanel14.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel7.add(jPanel14, java.awt.BorderLayout.CENTER);

        pnlDetalle.add(jPanel7, java.awt.BorderLayout.CENTER);

        pblBotones.setPreferredSize(new java.awt.Dimension(466, 64));
        pblBotones.setLayout(null);

        btnComanda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/icon-expand-collapse-32.png"))); // NOI18N
        btnComanda.setText("Enviar Pedido");
        btnComanda.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnComanda.setMargin(new java.awt.Insets(2, 0, 2, 0));
        btnComanda.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnComanda.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Runs ValidaComanda and then Grabar.
        btnComanda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnComandaActionPerformed(evt);
            }
        });
        pblBotones.add(btnComanda);
        btnComanda.setBounds(210, 0, 100, 60);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir");
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton4.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jButton4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        pblBotones.add(jButton4);
        jButton4.setBounds(0, 0, 100, 60);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/newAppointment32.png"))); // NOI18N
        jButton5.setText("Limpiar Pantalla");
        jButton5.setToolTipText("");
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton5.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jButton5.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        pblBotones.add(jButton5);
        jButton5.setBounds(100, 0, 110, 60);

        btnCobrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/payment-icon.png"))); // NOI18N
        btnCobrar.setText("Cobrar");
        btnCobrar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnCobrar.setMargin(new java.awt.Insets(2, 0, 2, 0));
        btnCobrar.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnCobrar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnCobrar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btnCobrarMouseReleased(evt);
            }
        });
        btnCobrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCobrarActionPerformed(evt);
            }
        });
        pblBotones.add(btnCobrar);
        btnCobrar.setBounds(310, 0, 100, 60);

        pnlDetalle.add(pblBotones, java.awt.BorderLayout.PAGE_START);

        jPanel9.setPreferredSize(new java.awt.Dimension(496, 64));
        jPanel9.setLayout(null);

        // Makes the amount to collect read-only; calcularTotales and Limpiar write it.
        txtImpCobrar.setEditable(false);
        txtImpCobrar.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtImpCobrar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpCobrar.setText("0.00");
        jPanel9.add(txtImpCobrar);
        txtImpCobrar.setBounds(280, 12, 140, 40);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("IMP.COBRAR :");
        jPanel9.add(jLabel9);
        jLabel9.setBounds(140, 10, 130, 40);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/CustomizeMergeField_32x32.png"))); // NOI18N
        jButton1.setText("Operaciones");
        jButton1.setMargin(new java.awt.Insets(2, 1, 2, 1));
        // Opens the operations popup when jButton1 gains focus; its click and action handlers do
        // nothing.
        jButton1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jButton1FocusGained(evt);
            }
        });
        jButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton1MouseClicked(evt);
            }
        });
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel9.add(jButton1);
        jButton1.setBounds(10, 10, 130, 50);

        pnlDetalle.add(jPanel9, java.awt.BorderLayout.PAGE_END);

        pnlRigth.add(pnlDetalle, java.awt.BorderLayout.CENTER);

        pnlDocumento.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlDocumento.setPreferredSize(new java.awt.Dimension(4, 130));
        pnlDocumento.setLayout(null);

        cmbVendedor.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        // These placeholder models are replaced in the constructor by CargarVendedor,
        // CargarComprobante and CargarSeries.
        cmbVendedor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbVendedor.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                cmbVendedorPopupMenuWillBecomeVisible(evt);
            }
        });
        pnlDocumento.add(cmbVendedor);
        cmbVendedor.setBounds(160, 50, 250, 40);

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("CLIENTE :");
        jLabel4.setToolTipText("");
        pnlDocumento.add(jLabel4);
        jLabel4.setBounds(10, 50, 140, 40);

        chkPorConsumo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        chkPorConsumo.setText("Por Servicio");
        pnlDocumento.add(chkPorConsumo);
        chkPorConsumo.setBounds(160, 90, 160, 35);

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Nro.Pedido :");
        pnlDocumento.add(jLabel16);
        jLabel16.setBounds(10, 10, 140, 34);

        cmbComprobante.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDocumento.add(cmbComprobante);
        cmbComprobante.setBounds(160, 10, 80, 34);

        cmbSerie.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        cmbSerie.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDocumento.add(cmbSerie);
        cmbSerie.setBounds(240, 10, 70, 34);

        // Makes the number read-only; the template query or a loaded order sets it.
        txtNumero.setEditable(false);
        txtNumero.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        pnlDocumento.add(txtNumero);
        txtNumero.setBounds(310, 10, 100, 34);
        pnlDocumento.add(txtFecha);
        txtFecha.setBounds(10, 100, 130, 20);

        pnlRigth.add(pnlDocumento, java.awt.BorderLayout.PAGE_START);

        // Adds the order panel to the content pane before the left side.
        getContentPane().add(pnlRigth);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel12.setLayout(new java.awt.BorderLayout());

        // Gives the product panel a GroupLayout with only gaps; LoadProductos replaces its
        // children on each family press.
        javax.swing.GroupLayout pnlProductosLayout = new javax.swing.GroupLayout(pnlProductos);
        pnlProductos.setLayout(pnlProductosLayout);
        pnlProductosLayout.setHorizontalGroup(
            pnlProductosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 754, Short.MAX_VALUE)
        );
        pnlProductosLayout.setVerticalGroup(
            pnlProductosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 350, Short.MAX_VALUE)
        );

        jPanel12.add(pnlProductos, java.awt.BorderLayout.CENTER);

        jPanel16.setBackground(new java.awt.Color(102, 102, 102));
        jPanel16.setLayout(new java.awt.BorderLayout());

        jLabel3.setBackground(new java.awt.Color(255, 255, 255));
        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("PRODUCTOS/SERVICIOS");
        jLabel3.setPreferredSize(new java.awt.Dimension(71, 20));
        jPanel16.add(jLabel3, java.awt.BorderLayout.CENTER);

        jPanel12.add(jPanel16, java.awt.BorderLayout.PAGE_START);

        jPanel5.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel13.setMinimumSize(new java.awt.Dimension(89, 200));
        jPanel13.setPreferredSize(new java.awt.Dimension(754, 150));
        jPanel13.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout PnlFamiliaLayout = new javax.swing.GroupLayout(PnlFamilia);
        PnlFamilia.setLayout(PnlFamiliaLayout);
        PnlFamiliaLayout.setHorizontalGroup(
            PnlFamiliaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 754, Short.MAX_VALUE)
        );
        PnlFamiliaLayout.setVerticalGroup(
            PnlFamiliaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 130, Short.MAX_VALUE)
        );

        jPanel13.add(PnlFamilia, java.awt.BorderLayout.CENTER);

        jPanel15.setBackground(new java.awt.Color(0, 120, 53));
        jPanel15.setLayout(new java.awt.BorderLayout());

        jLabel2.setBackground(new java.awt.Color(255, 255, 255));
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("CATEGORIAS");
        jLabel2.setPreferredSize(new java.awt.Dimension(71, 20));
        jPanel15.add(jLabel2, java.awt.BorderLayout.CENTER);

        jPanel13.add(jPanel15, java.awt.BorderLayout.PAGE_START);

        jPanel5.add(jPanel13, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        Panel.setPreferredSize(new java.awt.Dimension(4, 150));
        Panel.setLayout(new java.awt.BorderLayout());

        PnlMesas.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Sets the table panel's preferred size to 750 by 130, enough for two rows of 63 px
        // buttons.
        PnlMesas.setPreferredSize(new java.awt.Dimension(750, 130));

        javax.swing.GroupLayout PnlMesasLayout = new javax.swing.GroupLayout(PnlMesas);
        PnlMesas.setLayout(PnlMesasLayout);
        PnlMesasLayout.setHorizontalGroup(
            PnlMesasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        PnlMesasLayout.setVerticalGroup(
            PnlMesasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        Panel.add(PnlMesas, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(50, 146));
        jPanel6.setLayout(new java.awt.BorderLayout());

        // btnNext shows the down arrow and btnPrevios the up arrow, stacked on the east side of
        // the table panel.
        btnNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Flecha-hacia-abajo.png"))); // NOI18N
        btnNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNextActionPerformed(evt);
            }
        });
        jPanel6.add(btnNext, java.awt.BorderLayout.CENTER);

        btnPrevios.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/flecha-hacia-arriba.png"))); // NOI18N
        btnPrevios.setPreferredSize(new java.awt.Dimension(57, 63));
        btnPrevios.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreviosActionPerformed(evt);
            }
        });
        jPanel6.add(btnPrevios, java.awt.BorderLayout.PAGE_START);

        Panel.add(jPanel6, java.awt.BorderLayout.EAST);

        jPanel11.setBackground(new java.awt.Color(0, 120, 53));
        jPanel11.setPreferredSize(new java.awt.Dimension(754, 23));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("MODULOS");
        jLabel1.setPreferredSize(new java.awt.Dimension(71, 20));
        jPanel11.add(jLabel1, java.awt.BorderLayout.CENTER);

        Panel.add(jPanel11, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(Panel, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2);

        pack();
    }
    // </editor-fold>//GEN-END:initComponents

    private void btnPreviosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreviosActionPerformed
        // Steps back one page of 14 and clamps at 0. For example, Rows 14 becomes 0, and Rows 0
        // stays 0.
        Rows -= 14;
        if (Rows < 0) {
            Rows = 0;
        }
        AddMesas(0);
    }//GEN-LAST:event_btnPreviosActionPerformed

    private void btnNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNextActionPerformed
        // Advances only when the last page held at least 14 tables. After a page of 9, Rows stays
        // the same and the same page reloads.
        if (ContRows >= 14) {
            Rows += 14;
        }
        AddMesas(0);
    }//GEN-LAST:event_btnNextActionPerformed

    private void cmbVendedorPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {//GEN-FIRST:event_cmbVendedorPopupMenuWillBecomeVisible
        popupMenuWillBecomeVisible(evt);
    }//GEN-LAST:event_cmbVendedorPopupMenuWillBecomeVisible

    private void txtCantidadFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCantidadFocusGained
        // Opens the keypad whenever the quantity field gains focus, including the focus requested
        // by SelectProducto.
        showPopupNumeric(evt, txtCantidad);
    }//GEN-LAST:event_txtCantidadFocusGained

    private void txtCantidadFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCantidadFocusLost
        // Hides whatever popup pop refers to at the moment.
        pop.setVisible(false);
    }//GEN-LAST:event_txtCantidadFocusLost

    private void txtPrecioFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPrecioFocusGained
    }//GEN-LAST:event_txtPrecioFocusGained

    private void txtPrecioFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPrecioFocusLost
    }//GEN-LAST:event_txtPrecioFocusLost

    private void txtCantidadKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCantidadKeyTyped
        // Calls the same number filter the constructor installs, now on each typed key.
        format.JustNumber(txtCantidad);
    }//GEN-LAST:event_txtCantidadKeyTyped

    private void tbnAgregarMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbnAgregarMouseClicked
    }//GEN-LAST:event_tbnAgregarMouseClicked

    private void tbnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tbnAgregarActionPerformed
        // Adds a line only after validation and with a table chosen; getData() must hold the
        // product map stored by a product button.
        if (ValidateValDetalle()) {
            if (ID_MESA != 0) {
                AddRowProducto(getData());
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione una Mesa", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }//GEN-LAST:event_tbnAgregarActionPerformed

    private void btnCobrarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCobrarActionPerformed
        // Charging needs the same checks as saving: at least one line and a selected table.
        if (ValidaComanda()) {
            // No, Cancel or closing the dialog does nothing.
            int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(),
                    "<HTML>¿Está seguro de realizar este operación </b>?\n confirmación requerida");
            if (opo == JOptionPane.YES_OPTION) {
                Operaciones();
            }
        }
    }//GEN-LAST:event_btnCobrarActionPerformed

    private void btnComandaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnComandaActionPerformed
        // Saving the order needs at least one line and a selected table.
        if (ValidaComanda()) {
            Grabar();
        }
    }//GEN-LAST:event_btnComandaActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Clears the screen without saving anything.
        Limpiar();
    }//GEN-LAST:event_jButton5ActionPerformed

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        // RemoveRowProducto asks for confirmation before removing anything.
        RemoveRowProducto();
    }//GEN-LAST:event_btnDeleteActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Asks for confirmation and hides the frame on Yes. The frame is not disposed, so its
        // state remains.
        int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desa salir </b>?\n confirmación requerida");
        if (opo == JOptionPane.YES_OPTION) {
            setVisible(false);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButton1MouseClicked
    }//GEN-LAST:event_jButton1MouseClicked

    private void jButton1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jButton1FocusGained
        // Opens the operations popup positioned relative to this button.
        showPopupOpcionesTPV(evt, jButton1);
    }//GEN-LAST:event_jButton1FocusGained

    private void btnCobrarMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnCobrarMouseReleased
    }//GEN-LAST:event_btnCobrarMouseReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel Panel;
    private javax.swing.JPanel PnlFamilia;
    private javax.swing.JPanel PnlMesas;
    private javax.swing.JScrollPane ScrollDetalle;
    private javax.swing.JButton btnCobrar;
    private javax.swing.JButton btnComanda;
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnNext;
    private javax.swing.JButton btnPrevios;
    private javax.swing.JCheckBox chkPorConsumo;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JComboBox cmbVendedor;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pblBotones;
    private javax.swing.JPanel pnlDetalle;
    private javax.swing.JPanel pnlDocumento;
    private javax.swing.JPanel pnlItems;
    private javax.swing.JPanel pnlProductos;
    private javax.swing.JPanel pnlRigth;
    private javax.swing.JButton tbnAgregar;
    private javax.swing.JTextField txtCantidad;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtImpCobrar;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtPrecio;
    private javax.swing.JTextField txtProducto;
    // End of variables declaration//GEN-END:variables
    private Map<String, Object> map;

    /**
     * Returns the shared map. Product buttons store the chosen product in it, and Operaciones()
     * replaces it with the payment dialog's data.
     */
    public Map<String, Object> getData() {
        return map;
    }

    /**
     * Replaces the shared map. tbnAgregar and the keypad then add whatever product this map
     * describes.
     */
    public void setData(Map<String, Object> map) {
        this.map = map;
    }

}
